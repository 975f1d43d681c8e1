/*
 * Contract for the main navigation activity, combining the menu, orientation, dialog hub, progress
 * and web window roles. Its nested classes supply the parts an implementing activity wires up.
 * WebWinManager keeps the page operator registry, serial counter and homepage store and delegates
 * each operation to WebMasterImpl. FragmentTraits picks the home fragment class lazily,
 * PluginRegistrar fills a dialog hub with stations, and TabIndexHandler plays content for launch
 * signals. The abstract methods expose setters and superclass lifecycle calls to the static
 * helpers that implement the behaviour.
 */
package app.navigation;

import S3.C_2;
import S3.V_2;
import S3.z0_2;

import W3.D_2;

import app.deeplink.LaunchWithContentIdSignal;
import app.deeplink.TabDialogHub;
import app.dialog.DialogHubHolder;
import app.download.dialog.WifiPauseStationFactory;
import app.home.HomeScreen;
import app.orientation.OrientationHost;
import app.pagecache.Counter;
import app.pagecache.CmdMsgTarget;
import app.pager.DialogHubOwner;
import app.pager.Section;
import app.webpages.PageOperator;
import app.webpages.TitleStore;
import app.webpages.TraitsHelper;
import app.webpages.WebMaster;
import app.webpages.WebMasterActivity;
import app.webpages.WebMasterImpl;
import app.webview.ProgressListener;
import app.webview.StationFactory;
import ui.drawer.ActionModeActivity;
import offline.DialogStation;

import j4.j_2;
import j4.p_2;
import scala.runtime.BoxedUnit;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import java.io.Serializable;

public interface NavigationActivity extends ActionModeActivity, BaseMenuActivity, OrientationHost, TabTagActivator, DialogHubOwner, DialogHubHolder, ProgressListener.ActivityHost, WebMasterActivity {

    /**
     * Web window registry owned by one host activity. Its three mutable fields change only through
     * the setter-style methods below, while the host and traits are fixed.
     */
    public final class WebWinManager implements WebMaster {
        private D_2<z0_2, PageOperator> operators;
        private Counter serial;
        private TitleStore homepageRegistry;
        private final NavigationActivity host;
        private final WebMaster.Traits traits;

        public WebWinManager(NavigationActivity host) {
            host.getClass();
            this.host = host;
            // initialize fills the registry fields through the setter methods; traits is created
            // afterwards and keeps a back-reference to this manager.
            WebMasterImpl.initialize(this);
            this.traits = new FragmentTraits(this);
        }

        @Override
        public void closeWindow(int windowId) {
            WebMasterImpl.closeWindowImpl(this, windowId);
        }

        @Override
        public V_2<PageOperator> findOperator(int operatorId) {
            return WebMasterImpl.findOperatorById(this, operatorId);
        }

        @Override
        public V_2<PageOperator> findOperator(Section section) {
            return WebMasterImpl.findOperatorBySection(this, section);
        }

        /**
         * The two resetOperator overloads take different paths: this one calls
         * WebMasterImpl.addOperator, and the one taking a z0_2 key calls
         * WebMasterImpl.removeOperator.
         */
        @Override
        public void resetOperator(PageOperator operator) {
            WebMasterImpl.addOperator(this, operator);
        }

        @Override
        public void resetOperator(z0_2 sectionId) {
            WebMasterImpl.removeOperator(this, sectionId);
        }

        @Override
        public Section newCreator() {
            return WebMasterImpl.newCreatorImpl(this);
        }

        @Override
        public V_2<WebView> popWebView(int windowId) {
            return WebMasterImpl.popWebViewImpl(this, windowId);
        }

        @Override
        public void restoreOperator(PageOperator operator, Bundle bundle) {
            WebMasterImpl.restoreOperatorImpl(this, operator, bundle);
        }

        @Override
        public void restoreRegistry(Bundle bundle) {
            WebMasterImpl.restoreRegistryImpl(this, bundle);
        }

        @Override
        public void saveOperator(PageOperator operator, Bundle bundle) {
            WebMasterImpl.saveOperatorImpl(this, operator, bundle);
        }

        @Override
        public void saveRegistry(Bundle bundle) {
            WebMasterImpl.saveRegistryImpl(this, bundle);
        }

        @Override
        public TitleStore homepages() {
            return this.homepageRegistry;
        }

        @Override
        public void jp$co$ixnerex$toaster$general$webwins$WebMaster$_setter_$homepages_$eq(TitleStore titleStore) {
            this.homepageRegistry = titleStore;
        }

        /**
         * WebMasterImpl reads and replaces the operator map through this accessor pair, because
         * the field itself is private to this class.
         */
        @Override
        public D_2<z0_2, PageOperator> jp$co$ixnerex$toaster$general$webwins$WebMaster$$mOperators() {
            return this.operators;
        }

        @Override
        public void jp$co$ixnerex$toaster$general$webwins$WebMaster$$mOperators_$eq(D_2<z0_2, PageOperator> registry) {
            this.operators = registry;
        }

        @Override
        public Counter jp$co$ixnerex$toaster$general$webwins$WebMaster$$mSerial() {
            return this.serial;
        }

        @Override
        public void jp$co$ixnerex$toaster$general$webwins$WebMaster$$mSerial_$eq(Counter counter) {
            this.serial = counter;
        }

        /**
         * Exposes the host so that FragmentTraits can use the activity as a Context when it
         * resolves the fragment class.
         */
        public NavigationActivity jp$co$ixnerex$toaster$navigation$NavigationActivity$$anon$$$outer() {
            return this.host;
        }

        @Override
        public V_2<WebView> createWindow(int windowId, Context context) {
            return WebMasterImpl.createWindowImpl(this, windowId, context);
        }

        @Override
        public WebMaster.Traits traits() {
            return this.traits;
        }

        /**
         * Traits for the manager: the section name is held in a field set through its setter,
         * creators come from TraitsHelper, and the fragment class is computed on the first
         * request.
         */
        public static final class FragmentTraits implements WebMaster.Traits {
            private z0_2 sectionName;
            private WebWinManager owner;
            private Class<? extends Fragment> fragmentClass;
            /**
             * The field is volatile so that the unlocked check in fragment() sees a true written
             * inside the lock, together with the fragmentClass written just before it.
             */
            private volatile boolean fragmentResolved;

            public FragmentTraits(WebWinManager webWinManager) {
                webWinManager.getClass();
                this.owner = webWinManager;
                TraitsHelper.initialize(this);
            }

            @Override // app.webpages.WebMaster.Traits
            public V_2<Section> getCreator(int registryId) {
                return TraitsHelper.getCreatorImpl(this, registryId);
            }

            @Override // app.webpages.WebMaster.Traits
            public Section newCreator(int registryId) {
                return TraitsHelper.newCreatorImpl(this, registryId);
            }

            @Override // app.webpages.WebMaster.Traits
            public z0_2 sectionName() { return this.sectionName; }

            @Override // app.webpages.WebMaster.Traits
            public void jp$co$ixnerex$toaster$general$webwins$WebMaster$Traits$_setter_$sectionName_$eq(z0_2 name) {
                this.sectionName = name;
            }

            // Resolves the fragment class once, then drops the reference to the owner.
            private Class fragment$lzycompute() {
                synchronized (this) {
                    // Checking again inside the lock stops two racing threads from both querying
                    // HomeScreen; only the first one resolves the class.
                    if (!fragmentResolved) {
                        // The owner's host is cast to Context for the home screen lookup, and its
                        // fragmentType becomes the class that every later call returns.
                        fragmentClass = HomeScreen.INSTANCE.of((Context) owner.jp$co$ixnerex$toaster$navigation$NavigationActivity$$anon$$$outer()).fragmentType();
                        fragmentResolved = true;
                    }
                    BoxedUnit unit = BoxedUnit.UNIT;
                }
                owner = null;
                return this.fragmentClass;
            }

            @Override // app.webpages.WebMaster.Traits
            public Class<? extends Fragment> fragment() {
                // The fast path reads the volatile flag without locking, so only calls made before
                // resolution pay for synchronization.
                return fragmentResolved ? this.fragmentClass : fragment$lzycompute();
            }
        }
    }

    /**
     * Function applied to a fresh TabDialogHub: it ignores its constructor argument, and applying
     * it registers three stations and returns unit.
     */
    public static final class PluginRegistrar extends j_2 implements Serializable {
        public PluginRegistrar(NavigationActivity host) {
        }

        @Override 
        public final Object apply_2(Object obj) {
            registerStations((TabDialogHub) obj);
            return BoxedUnit.UNIT;
        }

        /**
         * Each call creates new DialogStation and WifiPauseStationFactory instances, while
         * StationFactory.MODULE$ is the same object on every call.
         */
        public final void registerStations(TabDialogHub hub) {
            hub.register(new DialogStation());
            hub.register(new WifiPauseStationFactory());
            hub.register(StationFactory.MODULE$);
        }
    }

    /**
     * Partial function over command messages that is defined only for LaunchWithContentIdSignal.
     */
    public static final class TabIndexHandler extends p_2<Object, Object> implements Serializable {
        private final NavigationActivity host;

        public TabIndexHandler(NavigationActivity host) {
            host.getClass();
            this.host = host;
        }

        @Override 
        public final <A1, B1> B1 applyOrElse(A1 a1, C_2<A1, B1> function1) {
            // A launch signal plays its value through the host's OfflineLibraryFragment and yields
            // unit; any other message goes to function1, whose result is returned.
            if (a1 instanceof LaunchWithContentIdSignal) {
                NavigationHelpers.getOfflineManager(host).playContent(((LaunchWithContentIdSignal) a1).getValue());
                return (B1) BoxedUnit.UNIT;
            } else {
                return function1.apply_2(a1);
            }
        }

        @Override 
        public final boolean isDefinedAt(Object obj) {
            // Must match the instanceof test in applyOrElse, so callers checking isDefinedAt agree
            // with what applyOrElse actually handles.
            return obj instanceof LaunchWithContentIdSignal;
        }
    }

    /**
     * Hub for this activity's dialogs; NavigationHelpers.getDialogHub returns it as is.
     */
    TabDialogHub dialogHub();

    /**
     * NavigationHelpers.initBridges calls these setters to install the media bridge and the
     * WebWinManager.
     */
    void jp$co$ixnerex$toaster$navigation$NavigationActivity$_setter_$getWebMaster_$eq(WebMaster webMaster);

    void jp$co$ixnerex$toaster$navigation$NavigationActivity$_setter_$jp$co$ixnerex$toaster$navigation$NavigationActivity$$mediaOperationBridge_$eq(CmdMsgTarget broadcaster);

    CmdMsgTarget jp$co$ixnerex$toaster$navigation$NavigationActivity$$mediaOperationBridge();

    /**
     * Reach the activity's superclass lifecycle methods, so the helpers can run their own steps
     * before or after them.
     */
    void jp$co$ixnerex$toaster$navigation$NavigationActivity$$super$onActivityResult(int requestCode, int resultCode, Intent intent);

    void jp$co$ixnerex$toaster$navigation$NavigationActivity$$super$onCreate(Bundle savedInstanceState);

    void jp$co$ixnerex$toaster$navigation$NavigationActivity$$super$onPause();

    /**
     * Called by NavigationHelpers.handleActivityResult when a result arrives carrying the settings
     * request code.
     */
    void onSettingActivityResult();
}
