// Stand-in for the Cast framework's resource ids (Google Play services, not served): the button types of the
// expanded controller's slots. Package 0x7e keeps them apart from the app's own ids.
package com.google.android.gms.cast.framework;

public final class R {
    private R() {
    }

    public static final class id {
        public static final int cast_button_type_empty = 0x7e0a0001;
        public static final int cast_button_type_custom = 0x7e0a0002;

        private id() {
        }
    }
}
