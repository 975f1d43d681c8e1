/*
 * Supplies the default string set from the string_source_defaults array resource through toSet_2;
 * PreferenceStringSource extends it and falls back to it.
 */
package app.storage;

import S3.b0_2;

import app.R;

import W3.U_2;

import android.content.Context;

public class StringArraySource {
    private final Context context;

    /**
     * Reads the resource on every call, with no caching.
     */
    public String[] getResourceStrings() {
        return getContext().getResources().getStringArray(R.array.string_source_defaults);
    }

    public StringArraySource(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return this.context;
    }

    public U_2<String> getStrings() {
        return b0_2.MODULE$.K(getResourceStrings()).toSet_2();
    }
}
