// Stand-in for the Cast framework's SessionProvider (Google Play services, not served); the stand-in only
// knows Cast sessions, so none is ever used.
package com.google.android.gms.cast.framework;

public abstract class SessionProvider {
}
