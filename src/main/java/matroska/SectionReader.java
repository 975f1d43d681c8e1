/*
 * Contract for reading input section by section and reporting to an ElementListener.
 */
package matroska;

import java.io.IOException;

import extractor.ExtractorInput;

interface SectionReader {
  void init(ElementListener listener);

  boolean readSection(ExtractorInput input) throws IOException;

  void reset();
}
