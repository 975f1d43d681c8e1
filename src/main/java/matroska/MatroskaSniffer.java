/*
 * Decides whether an input looks like an EBML/Matroska stream by peeking, without consuming, at up
 * to 1024 bytes. The input is scanned for the header ID, then the header size is read, and its
 * child elements are walked as ID and size pairs. The result is true only if the walk lands
 * exactly on the header's end. The position field counts the bytes examined so far, and readVarint
 * and sniff both advance it.
 */
package matroska;

import util.ParsableByteArray;

import java.io.IOException;

import extractor.ExtractorInput;

final class MatroskaSniffer {
  private final ParsableByteArray scratch;
  /**
   * Bytes examined from the start of the input, compared against the search limit and the header
   * end.
   */
  private int position;

  public MatroskaSniffer() {
    this.scratch = new ParsableByteArray(8);
  }

  /**
   * The number of leading zero bits in the first byte gives the count of extra bytes. For example,
   * 0x42 stops at mask 0x40 with one extra byte, so the value is 0x02 followed by the next byte.
   */
  private long readVarint(ExtractorInput input) throws IOException {
    byte firstByte = 0;
    input.peekFully(this.scratch.getData(), 0, 1);
    int firstByteValue = this.scratch.getData()[0] & 255;
    if (firstByteValue == 0) {
      // A zero first byte has no length marker, and this sentinel makes the caller reject the
      // input.
      return Long.MIN_VALUE;
    }
    int varintLength = 0;
    int mask = 128;
    while ((mask & firstByteValue) == 0) {
      mask >>= 1;
      varintLength++;
    }
    firstByteValue &= ~mask;
    input.peekFully(this.scratch.getData(), 1, varintLength);
    while (firstByte < varintLength) {
      firstByteValue = (firstByteValue << 8) + (this.scratch.getData()[firstByte + 1] & 255);
      firstByte = (byte) (firstByte + 1);
    }
    this.position += varintLength + 1;
    return firstByteValue;
  }

  public boolean sniff(ExtractorInput input) throws IOException {
    long end;
    long length = input.getLength();
    // An unknown length (-1) or any length over 1024 caps the search at 1024 bytes.
    long searchLength = (length == -1 || length > 1024) ? 1024L : length;
    int bytesToSearch = (int) searchLength;
    input.peekFully(this.scratch.getData(), 0, 4);
    long value = this.scratch.readUnsignedInt();
    this.position = 4;
    // Scan for the EBML header element ID (0x1A45DFA3).
    while (value != 440786851) {
      this.position++;
      if (this.position == bytesToSearch) {
        return false;
      }
      input.peekFully(this.scratch.getData(), 0, 1);
      // Shifts the newly peeked byte into the low end of the running value.
      value = ((value << 8) & -256) | (this.scratch.getData()[0] & 255);
    }
    long headerSize = readVarint(input);
    long headerStart = this.position;
    if (headerSize == Long.MIN_VALUE) {
      return false;
    }
    if (length != -1) {
      end = headerStart + headerSize;
      // The header must end before the end of the input, not at it.
      if (end >= length) {
        return false;
      }
    }
    while (true) {
      int currentPosition = this.position;
      end = headerStart + headerSize;
      if (!(((long) currentPosition) < end)) {
        // Reaching exactly the header end means a well-formed header, and overshooting it means a
        // child's size was wrong.
        return currentPosition == end;
      }
      if (readVarint(input) == Long.MIN_VALUE) {
        return false;
      }
      long elementSize = readVarint(input);
      // Negative sizes and sizes above Integer.MAX_VALUE reject the input, and a zero size skips
      // nothing.
      if ((elementSize < 0 ? 1 : 0) == 0) {
        if ((elementSize > 2147483647L ? 1 : 0) == 0) {
          if ((elementSize == 0 ? 1 : 0) == 0) {
            int skip = (int) elementSize;
            input.advancePeekPosition(skip);
            this.position += skip;
          }
        } else {
          return false;
        }
      } else {
        return false;
      }
    }
  }
}
