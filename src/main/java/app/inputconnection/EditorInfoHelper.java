/*
 * Fills an EditorInfo with the text around the cursor for input methods. On API 30 and later it
 * calls the platform method; before that it writes the text and selection offsets into the extras
 * bundle under compat keys. Invalid offsets and password fields store null text with zero offsets.
 * Text of at most 2048 chars is stored whole, and longer text is trimmed to a 2048-char window
 * around the selection.
 */
package app.inputconnection;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.inputmethod.EditorInfo;

import androidx.core.util.Preconditions;

@SuppressLint("PrivateConstructorForUtilityClass")
public final class EditorInfoHelper {

  private static final String[] EMPTY = new String[0];

  /**
   * Mode 0 tests for a low surrogate, mode 1 for a high surrogate, and any other mode gives false.
   */
  private static boolean isSurrogateAt(CharSequence charSequence, int i10, int i11) {
    if (i11 != 0) {
      if (i11 != 1) {
        return false;
      }
      return Character.isHighSurrogate(charSequence.charAt(i10));
    }
    return Character.isLowSurrogate(charSequence.charAt(i10));
  }

  private static boolean isPasswordInputType(int i10) {
    // Keeps the low 12 bits of the input type and compares them with three fixed values.
    int i11 = i10 & 4095;
    return i11 == 129 || i11 == 225 || i11 == 18;
  }

  public static void setContentMimeTypes(EditorInfo editorInfo, String[] strArr) {
    editorInfo.contentMimeTypes = strArr;
  }

  public static void setInitialSurroundingSubText(EditorInfo editorInfo,
      CharSequence charSequence, int i10) {
    Preconditions.checkNotNull(charSequence);
    if (Build.VERSION.SDK_INT >= 30) {
      Api30Helper.applyInitialSurroundingSubText(editorInfo, charSequence, i10);
      return;
    }
    int i11 = editorInfo.initialSelStart;
    int i12 = editorInfo.initialSelEnd;
    // Offsets are made relative to the sub text whichever way the selection runs: start 10, end 5
    // and offset 3 give 2 and 7.
    int i13 = i11 > i12 ? i12 - i10 : i11 - i10;
    int i14 = i11 > i12 ? i11 - i10 : i12 - i10;
    int length = charSequence.length();
    // A selection outside the sub text clears the extras.
    if (i10 < 0 || i13 < 0 || i14 > length) {
      putSurroundingExtras(editorInfo, null, 0, 0);
    } else if (isPasswordInputType(editorInfo.inputType)) {
      putSurroundingExtras(editorInfo, null, 0, 0);
    } else if (length <= 2048) {
      putSurroundingExtras(editorInfo, charSequence, i13, i14);
    } else {
      trimSurroundingExtras(editorInfo, charSequence, i13, i14);
    }
  }

  public static void setInitialSurroundingText(EditorInfo editorInfo, CharSequence charSequence) {
    if (Build.VERSION.SDK_INT >= 30) {
      Api30Helper.applyInitialSurroundingSubText(editorInfo, charSequence, 0);
    } else {
      setInitialSurroundingSubText(editorInfo, charSequence, 0);
    }
  }

  private static void putSurroundingExtras(EditorInfo editorInfo, CharSequence text, int i10,
      int i11) {
    // Creates the bundle if missing; null text is stored as null.
    if (editorInfo.extras == null) {
      editorInfo.extras = new Bundle();
    }
    SpannableStringBuilder spannableStringBuilder = null;
    if (text != null) {
      spannableStringBuilder = new SpannableStringBuilder(text);
    }
    editorInfo.extras.putCharSequence("androidx.core.view.inputmethod.EditorInfoCompat.CONTENT_SURROUNDING_TEXT",
        spannableStringBuilder);
    editorInfo.extras.putInt("androidx.core.view.inputmethod.EditorInfoCompat.CONTENT_SELECTION_HEAD", i10);
    editorInfo.extras.putInt("androidx.core.view.inputmethod.EditorInfoCompat.CONTENT_SELECTION_END", i11);
  }

  private static void trimSurroundingExtras(EditorInfo editorInfo, CharSequence charSequence,
      int i10, int i11) {
    // Selections longer than 1024 chars are dropped, keeping only the context around them. The
    // rest of the 2048 budget goes to text after the selection, capped so that text before may
    // take up to 80%. Example: length 5000 with selection 2000 to 2010 gives a budget of 2038,
    // 1630 chars before and 408 after. The window runs from 370 to 2418, with head 1630 and end
    // 1640.
    int i12 = i11 - i10;
    int i13 = i12 > 1024 ? 0 : i12;
    int length = charSequence.length() - i11;
    int i14 = 2048 - i13;
    int min = Math.min(length, i14 - Math.min(i10, (int) (i14 * 0.8d)));
    int min2 = Math.min(i10, i14 - min);
    int i15 = i10 - min2;
    // Moves the start past a low surrogate and drops a trailing high surrogate so that no
    // surrogate pair is split at the window edges.
    if (isSurrogateAt(charSequence, i15, 0)) {
      i15++;
      min2--;
    }
    if (isSurrogateAt(charSequence, (i11 + min) - 1, 1)) {
      min--;
    }
    int i16 = min2 + i13 + min;
    // When the selection was dropped, the text before and after it is joined, and head equals end.
    CharSequence subSequence = i13 != i12 ? TextUtils.concat(
        charSequence.subSequence(i15, i15 + min2), charSequence.subSequence(i11, min + i11)) : charSequence.subSequence(i15, i16 + i15);
    putSurroundingExtras(editorInfo, subSequence, min2, i13 + min2);
  }

  private static class Api30Helper {
    /**
     * A separate class, so the API 30 method is referenced only after the SDK check.
     */
    static void applyInitialSurroundingSubText(EditorInfo editorInfo, CharSequence charSequence, int i10) {
      editorInfo.setInitialSurroundingSubText(charSequence, i10);
    }
  }
}
