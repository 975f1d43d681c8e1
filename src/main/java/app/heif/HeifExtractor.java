/*
 * Recognises a HEIF image by its leading file-type box and otherwise delegates all extraction to a
 * OneSampleExtractor set up with the image/heif type. sniff only peeks at the input; seek, init
 * and read are forwarded unchanged.
 */
package app.heif;

import bytes.ScratchArray;

import demux.ContainerExtractor;
import demux.ExtractorSink;
import demux.OneSampleExtractor;
import demux.PeekableInput;
import demux.SeekPosition;

import java.io.IOException;

public final class HeifExtractor implements ContainerExtractor {

  private final ScratchArray scratch = new ScratchArray(4);
  private final OneSampleExtractor extractor = new OneSampleExtractor(-1, -1, "image/heif");

  /**
   * Peeks four bytes into the scratch buffer and compares them, read as one int, with the expected
   * value.
   */
  private boolean matchBrand(PeekableInput input, int success) throws IOException {
    scratch.reset(4);
    input.peekFully(scratch.getData(), 0, 4);
    return scratch.readInt() == success;
  }

  @Override
  public void seek(long position, long timeUs) {
    extractor.seek(position, timeUs);
  }

  @Override
  public void init(ExtractorSink output) {
    extractor.init(output);
  }

  @Override
  public boolean sniff(PeekableInput input) throws IOException {
    // The first four bytes are skipped before the two checks.
    input.advancePeekPosition(4);
    // 'ftyp' box type followed by the 'heic' brand
    return matchBrand(input, 1718909296) && matchBrand(input, 1751476579);
  }

  @Override
  public int read(PeekableInput extractorInput, SeekPosition seekPosition) throws IOException {
    return extractor.read(extractorInput, seekPosition);
  }

  @Override
  public void release() {
    // nothing
  }
}
