/*
 * Public static int ids that are not final. Other code can reassign them at runtime, and every
 * reader sees the latest value.
 */
package app.core2;

public final class StringIds {
  public static int first = 2131820629;
  public static int second = 2131820995;
  public static int third = 2131820997;
  public static int fourth = 2131820998;
  public static int fifth = 2131821000;
  public static int castError = 2131821776;
  public static int castIntroTitle = 2131821777;
  public static int castUnsupportedMessage = 2131821778;
  public static int castUnsupportedTitle = 2131821779;
}
