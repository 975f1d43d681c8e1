/*
 * Singleton that decides which player launchers a context gets: one fresh DefaultLauncher when
 * either resume setting is enabled, otherwise the fallback array.
 */
package app.deeplink;

import app.media.parse.PlayerLauncher;
import app.resume.prefs.ResumeSupport;
import app.resume.prefs.ResumePrefs;

import android.content.Context;

public final class LauncherProvider2
        implements PlayerLauncher.LauncherProvider 
{
    public static LauncherProvider2 MODULE$;

    static {
        new LauncherProvider2();
    }

    private LauncherProvider2() {
        MODULE$ = this;
    }

    public boolean isEnabled(Context context) {
        // Either source being enabled is enough; ResumePrefs is consulted only when ResumeSupport
        // reports disabled.
        return ResumeSupport.MODULE$.of(context).isEnabled() 
            || ResumePrefs.MODULE$.from(context).isEnabled();
    }

    @Override // PlayerLauncher.LauncherProvider
    public PlayerLauncher.Launcher[] getLaunchers(Context context) {
        PlayerLauncher.Launcher[] launchers;
        // A new DefaultLauncher is created on every call, not shared between callers.
        launchers = isEnabled(context) ?
                (new PlayerLauncher.Launcher[] { new DefaultLauncher() }) :
                getFallbackLaunchers();
        return launchers;
    }

    // An empty launcher array.
    private PlayerLauncher.Launcher[] getFallbackLaunchers() {
        return (PlayerLauncher.Launcher[]) S3.a_2.MODULE$.a(
                W3.L_2.MODULE$, i4.e_2.MODULE$.r(PlayerLauncher.Launcher.class));
    }
}
