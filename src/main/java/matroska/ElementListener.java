/*
 * Callback set for an element reader: it classifies element IDs, reports integer, float, string
 * and binary values, and brackets master elements with start and end calls, where start also gives
 * position and size.
 */
package matroska;

import media.ParserException;

import java.io.IOException;

import extractor.ExtractorInput;

public interface ElementListener {
    int getElementType(int type);

    void handleBinaryElement(int type, int size, ExtractorInput input) throws IOException;

    void handleFloatElement(int type, double value) throws ParserException;

    void handleIntegerElement(int type, long value) throws ParserException;

    void handleStringElement(int type, String value) throws ParserException;

    boolean isLevelOne(int type);

    void endMasterElement(int type) throws ParserException;

    void startMasterElement(int type, long position, long size) throws ParserException;
}
