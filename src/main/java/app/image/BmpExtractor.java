/*
 * Extractor that forwards seek, init, sniff and read to an ImageExtractor configured with the file
 * signature value, a signature length of 2 and the MIME type image/bmp. release does nothing and
 * is not forwarded, so any cleanup the delegate might need is left out.
 */
package app.image;

import v0.Extractor;
import v0.ExtractorInput;
import v0.ExtractorOutput;
import v0.ImageExtractor;
import v0.PositionHolder;

import java.io.IOException;

/**
 * Extracts image data from a BMP file.
 */
public final class BmpExtractor implements Extractor {

  // File signature "BM" (0x424D), two bytes long.
  private final ImageExtractor delegate =
          new ImageExtractor(16973,
                  2, "image/bmp");

  @Override
  public void seek(long position, long timeUs) {
    delegate.seek(position, timeUs);
  }

  @Override
  public void release() {

  }

  @Override
  public void init(ExtractorOutput output) {
    delegate.init(output);
  }

  @Override
  public boolean sniff(ExtractorInput input) throws IOException {
      return delegate.sniff(input);
  }

  @Override
  public int read(ExtractorInput input, PositionHolder seekPosition) throws IOException {
      return delegate.read(input, seekPosition);
  }
}
