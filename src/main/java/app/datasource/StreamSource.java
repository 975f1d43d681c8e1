/*
 * Contract for a media source: prepare does the possibly blocking setup first, after which
 * metadata, info and HTTP entities for byte ranges can be requested.
 */
package app.datasource;

import app.rights.MediaInfo2;

import drm.BufferedStream;

import java.io.IOException;

import org.apache.http.HttpEntity;

public interface StreamSource {

    /**
     * Does any required IO operations which might block.
     */
    void prepare() throws IOException;

    BufferedStream getMetadata();

    MediaInfo2 getInfo();

    boolean isRemote();

    boolean isStreaming();

    HttpEntity createEntity(byte[] data, long start, Long end);
}
