/*
 * Guesses the character encoding of an XML stream from its first bytes, and from the declared
 * encoding attribute when those bytes open a declaration. detectEncoding marks the stream, reads
 * four bytes and tests them against fixed patterns in order. The first match sets the result, and
 * the null checks skip every later test. Names come from the Encodings singleton. The stream is
 * reset before returning, so the caller reads again from the first byte; this needs a stream that
 * supports mark.
 */
package app.encoding;

import S3.DefaultSink;
import S3.Found;
import scala.MatchError;
import scala.Option;
import S3.Quad;
import S3.RangeOps;
import W3.RegexMatcher;

import j4.ValueRef;

import o4.Regex;

import java.io.IOException;
import java.io.InputStream;

import static j4.ActivityStarter.unwrap;
import static j4.ActivityStarter.wrap;

public final class XmlEncodingDetector {

  /**
   * Singleton assigned by the private constructor, which the static initializer runs.
   */
  public static XmlEncodingDetector MODULE$ = null;

  static {
    new XmlEncodingDetector();
  }

  private XmlEncodingDetector() {
    super();
    MODULE$ = this;
  }

  public String detectEncoding(final InputStream stream) throws IOException {
    final ValueRef result = ValueRef.create((String) null);
    // 1024 is the read-ahead limit: the four bytes read here plus at most 1020 in
    // findDeclaredEncoding keep the reset valid.
    stream.mark(1024);

    // The four bytes are read once, and every test below reuses them.
    final Quad quad =
            new Quad<>(
                    wrap(stream.read()),
                    wrap(stream.read()),
                    wrap(stream.read()),
                    wrap(stream.read()));

    {
      final int w, x, y, z;
      w = unwrap(quad.first());
      x = unwrap(quad.second());
      y = unwrap(quad.third());
      z = unwrap(quad.fourth());
      // Four-byte patterns are tested before two-byte ones, so a shared two-byte prefix cannot win
      // first.
      if ( 0 == w && 0 == x && 0xFE == y && 0xFF == z ) {
        result.value = Encodings.MODULE$.getUcs4Be();
      }
    }

    if ( result.value == null ) {
      final int a, b, c, d;
      a = unwrap(quad.first());
      b = unwrap(quad.second());
      c = unwrap(quad.third());
      d = unwrap(quad.fourth());
      if ( 0xFF == a && 0xFE == b && 0 == c && 0 == d ) {
        result.value = Encodings.MODULE$.getUcs4Le();
      }
    }

    if ( result.value == null ) {
      final int w, x, y, z;
      w = unwrap(quad.first());
      x = unwrap(quad.second());
      y = unwrap(quad.third());
      z = unwrap(quad.fourth());
      if ( 0 == w && 0 == x && 0xFF == y && 0xFE == z ) {
        result.value = Encodings.MODULE$.getUcs4Order();
      }
    }

    if ( result.value == null ) {
      final int w, x, y, z;
      w = unwrap(quad.first());
      x = unwrap(quad.second());
      y = unwrap(quad.third());
      z = unwrap(quad.fourth());
      // Example: FE FF 00 00 matches here and yields the UCS-4 name, so the UTF-16BE test below,
      // which its first two bytes would also match, is never reached.
      if ( 0xFE == w && 0xFF == x && 0 == y && 0 == z ) {
        result.value = Encodings.MODULE$.getUcs4Order();
      }
    }

    if ( result.value == null ) {
      final int u, v;
      u = unwrap(quad.first());
      v = unwrap(quad.second());
      // Only the first two bytes are compared; the third and fourth are ignored.
      if ( 0xFE == u && 0xFF == v ) {
        result.value = Encodings.MODULE$.getUtf16Be();
      }
    }

    if ( result.value == null ) {
      final int u, v;
      u = unwrap(quad.first());
      v = unwrap(quad.second());
      if ( 0xFF == u && 0xFE == v ) {
        result.value = Encodings.MODULE$.getUtf16Le();
      }
    }

    if ( result.value == null ) {
      final int u, v, w;
      u = unwrap(quad.first());
      v = unwrap(quad.second());
      w = unwrap(quad.third());
      // Three-byte test; the fourth byte is ignored.
      if ( 0xEF == u && 0xBB == v && 0xBF == w ) {
        result.value = Encodings.MODULE$.getUtf8();
      }
    }

    if ( result.value == null ) {
      final int w, x, y, z;
      w = unwrap(quad.first());
      x = unwrap(quad.second());
      y = unwrap(quad.third());
      z = unwrap(quad.fourth());
      if ( 0 == w && 0 == x && 0 == y && 0x3C == z ) {
        result.value = Encodings.MODULE$.getUcs4Be();
      }
    }

    if ( result.value == null ) {
      final int w, x, y, z;
      w = unwrap(quad.first());
      x = unwrap(quad.second());
      y = unwrap(quad.third());
      z = unwrap(quad.fourth());
      if ( 0x3C == w && 0 == x && 0 == y && 0 == z ) {
        result.value = Encodings.MODULE$.getUcs4Le();
      }
    }

    if ( result.value == null ) {
      final int w, x, y, z;
      w = unwrap(quad.first());
      x = unwrap(quad.second());
      y = unwrap(quad.third());
      z = unwrap(quad.fourth());
      if ( 0 == w && 0 == x && 0x3C == y && 0 == z ) {
        result.value = Encodings.MODULE$.getUcs4Order();
      }
    }

    if ( result.value == null ) {
      final int w, x, y, z;
      w = unwrap(quad.first());
      x = unwrap(quad.second());
      y = unwrap(quad.third());
      z = unwrap(quad.fourth());
      if ( 0 == w && 0x3C == x && 0 == y && 0 == z ) {
        result.value = Encodings.MODULE$.getUcs4Order();
      }
    }

    if ( result.value == null ) {
      final int w, x, y, z;
      w = unwrap(quad.first());
      x = unwrap(quad.second());
      y = unwrap(quad.third());
      z = unwrap(quad.fourth());
      if ( 0 == w && 0x3C == x && 0 == y && 0x3F == z ) {
        result.value = Encodings.MODULE$.getUtf16Be();
      }
    }

    if ( result.value == null ) {
      final int w, x, y, z;
      w = unwrap(quad.first());
      x = unwrap(quad.second());
      y = unwrap(quad.third());
      z = unwrap(quad.fourth());
      if ( 0x3C == w && 0 == x && 0x3F == y && 0 == z ) {
        result.value = Encodings.MODULE$.getUtf16Le();
      }
    }

    if ( result.value == null ) {
      final int w, x, y, z;
      w = unwrap(quad.first());
      x = unwrap(quad.second());
      y = unwrap(quad.third());
      z = unwrap(quad.fourth());
      // Only this pattern reads further into the stream; the result then comes from the
      // declaration text, not from the byte pattern.
      if ( 0x3C == w && 0x3F == x && 0x78 == y && 0x6D == z ) {
        result.value = findDeclaredEncoding(stream, 1024);
      }
    }

    if ( result.value == null ) {
      final int w, x, y, z;
      w = unwrap(quad.first());
      x = unwrap(quad.second());
      y = unwrap(quad.third());
      z = unwrap(quad.fourth());
      /*
        On an EBCDIC machine the byte sequence
        would be the following four:
        0x4C, 0x6F, 0xA7, 0x94.
       */
      if ( 0x4C == w && 0x6F == x && 0xA7 == y && 0x94 == z ) {
        result.value = Encodings.MODULE$.getUtf8();
      }
    }

    // No pattern matched, so UTF-8 is assumed.
    if ( result.value == null )
      result.value = Encodings.MODULE$.getUtf8();

    return resetAndReturn(stream, result);
  }

  /**
   * Every path, including the declared-encoding one, returns through here, so the stream is always
   * left at its mark.
   */
  private String resetAndReturn(final InputStream stream, final ValueRef ref) throws IOException {
    stream.reset();
    return (String) ref.value;
  }

  private String findDeclaredEncoding(final InputStream stream, final int bufferSize) throws IOException {
    // bufferSize minus the four bytes already read keeps the total within the mark limit: 1024 - 4
    // = 1020.
    final byte[] bytes = new byte[bufferSize - 4];
    final int read = stream.read(bytes, 0, bytes.length);
    // ISO-8859-1 maps each byte to one char, so the attribute can be found before the real
    // encoding is known.
    final String content = new String(bytes, 0, read, "ISO-8859-1");

    // The lazy prefix and lazy quoted group take the first encoding attribute and stop at the
    // first closing quote of either kind; for encoding = 'UTF-16' the group is UTF-16.
    final Option onMatch = new RegexMatcher(RangeOps.MODULE$.regex("(?m).*?encoding\\s*=\\s*[\"'](.+?)['\"]")).compile().matchFirst(content);
    // No match found: fall back to the default encoding, UTF-8.
    if (DefaultSink.MODULE$.equals(onMatch))
      return Encodings.MODULE$.getDefaultEncoding();

    if (!(onMatch instanceof Found))
      throw new MatchError(onMatch);

    // The pattern has one capture group, and the declared name is returned as written, without
    // checking it.
    return (String) ((Regex.Match) ((Found) onMatch).get()).groups().apply(0);
  }
}
