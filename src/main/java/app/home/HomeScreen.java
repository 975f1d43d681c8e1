package app.home;

import android.content.Context;

import androidx.fragment.app.Fragment;

import app.browser2.BrowserFragment;

/**
 * The web home page of the hosts: new web windows are opened in its fragment.
 */
public final class HomeScreen {
    public static final HomeScreen INSTANCE = new HomeScreen();

    private HomeScreen() {
    }

    public HomeScreen of(Context context) {
        return this;
    }

    public Class<? extends Fragment> fragmentType() {
        return BrowserFragment.class;
    }
}
