/*
 * Singleton registry of the four tabs, created when the class loads. It decides which tabs the app
 * shows and maps deep-link targets to tabs. getVisibleTabs reads AppConfig and adds tabs in a
 * fixed order: browser, then library and download together, then help, skipping each group whose
 * flag turns it off. getTabFor maps each of the four TabTarget values to its tab and anything else
 * to T_2.MODULE$.
 */
package app.storage;

import S3.T_2;
import S3.V_2;
import S3.b0_2;
import S3.u0_2;

import T3.Q2_2;
import T3.g1_2;

import W3.L_2;
import W3.q_2;

import X3.f_2;
import X3.g_2;

import app.browser2.PortalEntry;
import app.browser2.WebViewFragmentEntry;
import app.deeplink.TabTarget;
import app.dialog.SectionItem;
import app.ui2.AppSection;

import scala.runtime.BoxedUnit;

public final class TabRegistry {
    public static TabRegistry MODULE$ = null;
    private final Tab browserTab;
    private final Tab libraryTab;
    private final Tab downloadTab;
    private final Tab helpTab;

    public Tab getDownloadTab() {
        return downloadTab;
    }

    public Tab getHelpTab() {
        return helpTab;
    }

    public Tab getLibraryTab() {
        return libraryTab;
    }

    public Tab getBrowserTab() {
        return browserTab;
    }

    public final q_2<Tab> getVisibleTabs() {
        g_2 tabs = (g_2) f_2.MODULE$.a(L_2.MODULE$);
        // AppConfig.init must have run first; otherwise this is null and the flag reads below
        // throw NullPointerException.
        StorageConfigs.AppConfig config = StorageConfigs.getInstance();
        // Example: with a browser URL set, local tabs shown and an empty extra_dirs array, the
        // result is browser, library, download.
        if (config.isEmptyFlag()) {
            BoxedUnit unit = BoxedUnit.UNIT;
        } else {
            tabs.f_5(this.getBrowserTab());
        }

        if (config.isLocalTabsHidden()) {
            BoxedUnit unit = BoxedUnit.UNIT;
        } else {
            tabs.r2((Q2_2) g1_2.MODULE$.a(b0_2.MODULE$.j(
                    new Tab[]{this.getLibraryTab(), this.getDownloadTab()})));
        }

        if (config.hasNoExtraDirs()) {
            BoxedUnit unit = BoxedUnit.UNIT;
        } else {
            tabs.f_5(this.getHelpTab());
        }

        return tabs.toIndexedSeq();
    }

    public final V_2<Tab> getTabFor(TabTarget target) {
        V_2<Tab> tab;
        // Calling equals on the constant keeps a null target on the final branch instead of
        // throwing.
        if (TabTarget.BROWSER.equals(target)) {
            tab = new u0_2<>(this.getBrowserTab());
        } else if (TabTarget.LIBRARY.equals(target)) {
            tab = new u0_2<>(this.getLibraryTab());
        } else if (TabTarget.DOWNLOAD.equals(target)) {
            tab = new u0_2<>(this.getDownloadTab());
        } else if (TabTarget.HELP.equals(target)) {
            tab = new u0_2<>(this.getHelpTab());
        } else {
            tab = (V_2<Tab>) (V_2) T_2.MODULE$;
        }

        return tab;
    }

    private TabRegistry() {
        MODULE$ = this;
        this.browserTab = PortalEntry.MODULE$;
        this.libraryTab = SectionItem.FirstSectionItem.INSTANCE;
        this.downloadTab = AppSection.MODULE$;
        this.helpTab = WebViewFragmentEntry.MODULE$;
    }

    static {
        new TabRegistry();
    }
}
