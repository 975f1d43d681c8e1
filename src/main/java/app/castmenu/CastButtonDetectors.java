package app.castmenu;

import android.view.Menu;

import androidx.activity.ComponentActivity;

import app.cast2.CastMenuController;

/**
 * The cast button of a CastButtonDetector screen: added after the screen's own menu, and shown
 * or hidden as Cast devices come and go.
 */
public final class CastButtonDetectors {
    private CastButtonDetectors() {
    }

    public static void init(CastButtonDetector detector) {
        detector.jp$co$ixnerex$toaster$castplayer$CastButtonDetector$_setter_$jp$co$ixnerex$toaster$castplayer$CastButtonDetector$$castIntro_$eq(new CastMenuController());
    }

    /** The menu is always shown, since it carries the cast button. */
    public static boolean onCreateOptionsMenu(CastButtonDetector detector, Menu menu) {
        detector.jp$co$ixnerex$toaster$castplayer$CastButtonDetector$$super$onCreateOptionsMenu(menu);
        detector.jp$co$ixnerex$toaster$castplayer$CastButtonDetector$$castIntro().onCreateMenu((ComponentActivity) detector, menu);
        return true;
    }

    public static boolean onPrepareOptionsMenu(CastButtonDetector detector, Menu menu) {
        boolean shown = detector.jp$co$ixnerex$toaster$castplayer$CastButtonDetector$$super$onPrepareOptionsMenu(menu);
        detector.jp$co$ixnerex$toaster$castplayer$CastButtonDetector$$castIntro().onPrepareMenu(menu);
        return shown;
    }
}
