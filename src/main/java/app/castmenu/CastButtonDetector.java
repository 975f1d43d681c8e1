package app.castmenu;

import android.view.Menu;

import app.cast2.CastMenuController;

/**
 * A screen with the cast button in its options menu. It keeps its CastMenuController and exposes
 * its superclass's menu callbacks; CastButtonDetectors does the rest.
 */
public interface CastButtonDetector {
    void jp$co$ixnerex$toaster$castplayer$CastButtonDetector$_setter_$jp$co$ixnerex$toaster$castplayer$CastButtonDetector$$castIntro_$eq(CastMenuController castIntro);

    CastMenuController jp$co$ixnerex$toaster$castplayer$CastButtonDetector$$castIntro();

    boolean jp$co$ixnerex$toaster$castplayer$CastButtonDetector$$super$onCreateOptionsMenu(Menu menu);

    boolean jp$co$ixnerex$toaster$castplayer$CastButtonDetector$$super$onPrepareOptionsMenu(Menu menu);
}
