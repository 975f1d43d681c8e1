// Stand-in for the Cast framework's OptionsProvider (Google Play services, not served): the app class named
// in the manifest meta-data OPTIONS_PROVIDER_CLASS_NAME, asked once for the options.
package com.google.android.gms.cast.framework;

import android.content.Context;

import java.util.List;

public interface OptionsProvider {
    CastOptions getCastOptions(Context context);

    List<SessionProvider> getAdditionalSessionProviders(Context context);
}
