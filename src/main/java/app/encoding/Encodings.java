/*
 * Holds the encoding names used by XmlEncodingDetector in a singleton exposed as MODULE$. The
 * static initializer creates it and the constructor assigns it. The three UCS-4 getters all return
 * the same name, "UCS-4".
 */
package app.encoding;

public class Encodings {
  private final String ucs4Be;
  private final String ucs4Le;
  private final String ucs4Order;
  private final String utf16Be;
  private final String utf16Le;
  private final String utf8;
  private final String defaultEncoding;

  public static Encodings MODULE$ = null;

  static {
    new Encodings();
  }

  public Encodings() {
    super();
    MODULE$ = this;
    ucs4Be = "UCS-4";
    ucs4Le = "UCS-4";
    ucs4Order = "UCS-4";
    utf16Be = "UTF-16BE";
    utf16Le = "UTF-16LE";
    utf8 = "UTF-8";
    // Must follow the utf8 assignment; placed earlier, it would store null.
    defaultEncoding = getUtf8();
  }

  public String getUcs4Be() {
    return ucs4Be;
  }

  public String getUcs4Le() {
    return ucs4Le;
  }

  public String getDefaultEncoding() {
    return defaultEncoding;
  }

  public String getUtf16Be() {
    return utf16Be;
  }

  public String getUtf16Le() {
    return utf16Le;
  }

  public String getUcs4Order() {
    return ucs4Order;
  }

  public String getUtf8() {
    return utf8;
  }
}
