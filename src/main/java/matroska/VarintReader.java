package matroska;

import java.io.IOException;

import extractor.ExtractorInput;

/**
 * Reader for EBML varints.
 */
final class VarintReader {
  /**
   * Entry i is the marker bit of a varint that is i+1 bytes long.
   */
  private static final long[] lengthMasks = new long[]{0x80L, 0x40L, 0x20L, 0x10L, 0x08L, 0x04L, 0x02L, 0x01L};

  private final byte[] buffer;

  private int state;
  private int length;

  public VarintReader() {
    this.buffer = new byte[8];
  }

  /**
   * Decodes big-endian. removeMask clears the length marker: 0x40 0x02 gives 2, or 0x4002 = 16386
   * without removal. length must be 1 to 8.
   */
  public static long decodeVarint(byte[] src, int length, boolean removeMask) {
    long value = src[0] & 0xFF;
    if (removeMask) {
      value &= ~lengthMasks[length - 1];
    }
    for (int i = 1; i < length; i++) {
      value <<= 8;
      value |= src[i] & 0xFF;
    }
    return value;
  }

  /**
   * Returns -1 for a first byte of 0.
   */
  public static int lengthFromMask(int firstByte) {
    for (int i = 0; i < lengthMasks.length; i++) {
      if ((lengthMasks[i] & firstByte) != 0) {
        return (i + 1);
      }
    }
    return -1;
  }

  public int getLength() {
    return length;
  }

  /**
   * Reads a variable-length integer from an {@link ExtractorInput}.
   *
   * @param input         The {@link ExtractorInput} from which to read.
   * @param allowEndOfInput Passed on when reading the first byte; if that read fails, {@code -1}
   *                        is returned.
   * @param removeMask    Removes the variable length integer mask for the value when decoding.
   * @param maximumLength The expected maximum size of variable integer. If the length exceeds
   *                      {@code maximumLength}, -2 is returned.
   * @return The read value, {@code -1} if the first byte could not be read, or {@code -2} if the
   * length is too large.
   * @throws IOException If an error occurs reading from the input.
   */
  public long readVarint(ExtractorInput input, boolean allowEndOfInput, boolean removeMask, int maximumLength)
      throws IOException {
    // State 1 means the first byte is already consumed. If readFully throws, the next call resumes
    // without rereading it.
    if (state == 0) {
      if (!input.tryReadFully(buffer, 0, 1, allowEndOfInput)) {
        return -1;
      }
      length = lengthFromMask(buffer[0] & 0xFF);
      if (length == -1) {
        throw new IllegalStateException("No valid varint length mask found");
      }
      state = 1;
    }

    // Resets, but leaves the remaining length-1 bytes unread in the input.
    if (length > maximumLength) {
      state = 0;
      return -2;
    }
    if (length != 1) {
      input.readFully(buffer, 1, length - 1);
    }
    state = 0;
    return decodeVarint(buffer, length, removeMask);
  }

  public void reset() {
    state = 0;
    length = 0;
  }
}
