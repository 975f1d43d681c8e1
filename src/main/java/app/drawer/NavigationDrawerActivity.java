/*
 * Android activity that shows a navigation drawer beside a paged set of tab fragments, and hands
 * nearly every lifecycle, menu, dialog and result callback to static helper objects, each given
 * this activity. The helpers call back through the hook and setter methods here, which keep their
 * values in fields and pass each lifecycle step along a chain that ends in the AppCompatActivity
 * implementation. A NavigationDrawerController, built lazily on first use, supplies the drawer
 * layout, pager, adapter and scheduled tasks that most methods consult. Five values are cached
 * lazily behind one shared bit mask and lock. onCreate inflates the drawer layout, sets up the
 * controller and action bar icon, and on a first start with no saved pages opens the drawer and
 * schedules repeated title updates; a storage-list broadcast posts the controller's refresh task.
 */
package app.drawer;

import app.bundle.codec.UiHandlerInit;
import app.deeplink.TabDialogHub;
import app.deeplink.TabTarget;
import app.mixin.MixinActivity;
import app.mixin.ResumeMixin;
import app.navigation.ActyCmdHelper;
import app.navigation.NavigationHelpers;
import app.navigation.NavigationHost;
import app.navigation.NavigationMenus;
import app.orientation.OrientationHelper;
import app.orientation.OrientationHost;
import app.pagecache.CmdMsgTarget;
import app.pager.DialogHubDelegate;
import app.pager.Section;
import app.storage.ActivityMixinHelper;
import app.storage.PagerHelper;
import app.storage.PageManager;
import app.storage.SwipePageSetting;
import app.ui2.ActivityHelper;
import app.ui2.OfflineServiceHelperListener;
import app.webpages.WebMaster;
import app.webview.ActionBarProgressMixin;

import ui.drawer.ActionModeSupport;
import ui.drawer.DrawerActivity;
import ui.drawer.DrawerToggle;
import ui.drawer.DrawerToggleSupport;

import common.AppResourceIds;

import broadcast.BroadcastActivityMixin;
import broadcast.UnitedBroadcastReceiver;
import broadcast.UnitedBroadcastReceivers;

import scala.collection.immutable.StringOps;

import scala.Function1;
import core.Holder;
import scala.MatchError;
import scala.Option;
import core.OptionUtils;
import core.Pair2;
import core.RangeOps;

import logging.NotificationBus;

import runtime.AbstractIntMapFunction;
import runtime.AbstractMapFunction;
import runtime.ActivityStarter;
import runtime.IntRange;
import runtime.UnitValue;
import runtime.ZeroArgAction;

import dialog.DialogHub;

import layout.DrawerLayoutHelper;

import res.Drawables;
import res.Layouts;
import res.StringRes;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ActionMode;
import androidx.fragment.app.Fragment;

import java.io.Serializable;

import jp.co.ixnerex.toolbox.support.v4.view.SwipelessViewPager;

/**
 * The helpers work against the interfaces implemented here; methods whose names contain $$super$
 * are hooks a helper calls to continue a callback, and several of them route to another helper
 * rather than to the base class. The bitmap$0 bits are 1 controller, 2 drawer toggle, 4 swipe page
 * setting, 8 dialog hub and 16 command handler. No shown code clears a bit, so each value is built
 * at most once. Because the field is volatile, the accessors can test a bit without the lock and
 * still see the field written before that bit was set.
 */
public class NavigationDrawerActivity extends AppCompatActivity implements DrawerActivity, NavigationHost, SwipePageSetting.SwipeActivity, MixinActivity, OfflineServiceHelperListener {
    // Bit flags marking which lazily created fields are already initialised
    private volatile byte bitmap$0;
    private NotificationBus jp$co$ixnerex$toaster$navigation$ActyCmdHandlerActivity$$mLog;
    private Function1<Message, UnitValue> jp$co$ixnerex$toaster$navigation$ActyCmdHandlerActivity$$dispatch;
    private Option<ActionMode> jp$co$ixnerex$toolbox$scala$support$v7$app$ActionModeActivity$$mActionMode;
    /**
     * Assigned only through setUiHandler. With None the storage broadcast posts nothing, while
     * onCreate's first-start branch calls get() on it and throws NoSuchElementException.
     */
    private Option<Handler> uiHandler;
    private CmdMsgTarget tabTagActivatorBridge;
    private CmdMsgTarget mediaOperationBridge;
    private Context context;
    private WebMaster getWebMaster;
    private Option<SwipePageSetting> swipePageSetting;
    private Handler actyCmdHandler;
    private TabDialogHub dialogHub;
    private Holder<ActionBarDrawerToggle> drawerToggle;
    private NavigationDrawerController drawerController;
    /**
     * Final and assigned in the constructor, so unitedBroadcastReceiver() returns the same
     * receiver for the activity's whole life.
     */
    private final UnitedBroadcastReceiver unitedBroadcastReceiver;
    private OrientationHost.PreferenceListener jp$co$ixnerex$toaster$general$app$ManagedOrientationActivity$$listener;

    /**
     * Runs each helper's init with the partly built activity before Android calls any lifecycle
     * method, so any value they store through the setters below is present by onCreate. The
     * receiver field is assigned last; a helper that read it during its own init would get null.
     */
    public NavigationDrawerActivity() {
        super();
        DrawerToggleSupport.init(this);
        ActionModeSupport.init(this);
        NavigationMenus.bindContext(this);
        OrientationHelper.install(this);
        UiHandlerInit.initUiHandler(this);
        ActyCmdHelper.init(this);
        DialogHubDelegate.attach(this);
        ActionBarProgressMixin.initMixin(this);
        app.webpages.ActivityHelper.initialize(this);
        NavigationHelpers.initBridges(this);
        PagerHelper.init(this);
        ActivityMixinHelper.init(this);
        BroadcastActivityMixin.init(this);
        ResumeMixin.attach(this);
        ActivityHelper.onStart(this);
        // When the storage list is updated, post the controller's task on the UI handler
        this.unitedBroadcastReceiver = UnitedBroadcastReceivers.INSTANCE.register("jp.co.ixnerex.drm.intent.action.storage.LIST_UPDATED", new ZeroArgAction() {
            // Runnable entry point; it and apply both end in apply$mcV$sp, so the broadcast runs
            // the same body however it is invoked.
            public final void run() {
                apply$mcV$sp();
            }

            @Override
            public final Object apply() {
                run();
                return UnitValue.UNIT;
            }

            @Override
            public void apply$mcV$sp() {
                // The action runs only when a UI handler is present; with None, foreach skips it
                // and the update is dropped. The refresh task is fetched when the broadcast
                // arrives, which builds the controller if it does not exist yet.
                NavigationDrawerActivity.this.getUiHandler().foreach(new AbstractMapFunction() {
                    public final boolean postOpenDrawer(Handler handler) {
                        return handler.post(NavigationDrawerActivity.this.jp$co$ixnerex$toaster$navigation$drawer$DrawerActivity$$site().getRefreshTask());
                    }

                    @Override
                    public final Object apply(Object obj) {
                        // Boxes the Boolean from Handler.post, which is false when the handler's
                        // looper is quitting.
                        return ActivityStarter.boxBoolean(postOpenDrawer((Handler) obj));
                    }
                });
            }
        });
    }

    /**
     * The first call takes the locked path, which also builds the controller if needed, since the
     * toggle comes from it.
     */
    @Override
    public Holder<ActionBarDrawerToggle> drawerToggle() {
        if ((this.bitmap$0 & 2) == 0) {
            return computeDrawerToggle();
        }
        return this.drawerToggle;
    }

    @Override
    public Holder<SwipelessViewPager> getSwipelessViewPager() {
        // Wraps the controller's pager in a new Holder on every call; unlike drawerToggle, nothing
        // is cached.
        return new Holder<>(jp$co$ixnerex$toaster$navigation$drawer$DrawerActivity$$site().getPager());
    }

    /**
     * Guarded by bit 8; the hub is built once in computeDialogHub and reused afterwards.
     */
    @Override
    public TabDialogHub dialogHub() {
        if ((this.bitmap$0 & 8) == 0) {
            return computeDialogHub();
        }
        return this.dialogHub;
    }

    /**
     * Guarded by bit 16; ActyCmdHelper creates the handler once and all later commands share it.
     */
    @Override
    public Handler getActyCmdHandler() {
        if ((this.bitmap$0 & 16) == 0) {
            return computeActyCmdHandler();
        }
        return this.actyCmdHandler;
    }

    /**
     * This hook reaches AppCompatActivity.onConfigurationChanged, while onConfigurationChanged
     * itself goes to DrawerToggleSupport first.
     */
    @Override
    public void jp$co$ixnerex$toolbox$scala$support$v7$app$ActionBarActivity_withDrawerToggle$$super$onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
    }

    /**
     * Only this hook reaches AppCompatActivity.onOptionsItemSelected; onOptionsItemSelected starts
     * at NavigationMenus and the BaseMenu hook goes through DrawerToggleSupport.
     */
    @Override
    public boolean jp$co$ixnerex$toolbox$scala$support$v7$app$ActionBarActivity_withDrawerToggle$$super$onOptionsItemSelected(MenuItem menuItem) {
        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * The one onPostCreate hook that reaches the base class; onPostCreate itself starts at
     * ActionBarProgressMixin, and two other hooks route to ActyCmdHelper and DrawerToggleSupport.
     */
    @Override
    public void jp$co$ixnerex$toolbox$scala$support$v7$app$ActionBarActivity_withDrawerToggle$$super$onPostCreate(Bundle bundle) {
        super.onPostCreate(bundle);
    }

    @Override
    public void jp$co$ixnerex$toolbox$scala$support$v7$app$ActionModeActivity$$mActionMode_$eq(Option<ActionMode> actionMode) {
        this.jp$co$ixnerex$toolbox$scala$support$v7$app$ActionModeActivity$$mActionMode = actionMode;
    }

    @Override
    public void jp$co$ixnerex$toolbox$scala$support$v7$app$ActionModeActivity$$super$onSupportActionModeFinished(ActionMode actionMode) {
        super.onSupportActionModeFinished(actionMode);
    }

    @Override
    public void jp$co$ixnerex$toolbox$scala$support$v7$app$ActionModeActivity$$super$onSupportActionModeStarted(ActionMode actionMode) {
        super.onSupportActionModeStarted(actionMode);
    }

    /**
     * This hook forwards to NavigationHelpers.handleActivityResult rather than the base class;
     * onActivityResult starts at ActivityHelper, and the NavigationActivity hook is the one that
     * reaches super.
     */
    @Override
    public void jp$co$ixnerex$cenclib$OfflineServiceHelperListener$$super$onActivityResult(int i, int i2, Intent intent) {
        NavigationHelpers.handleActivityResult(this, i, i2, intent);
    }

    /**
     * Part of the resume chain: onResume starts at ResumeMixin, this step goes to
     * ActivityMixinHelper, and only the SwipePageSetting hook calls AppCompatActivity.onResume,
     * which Android requires on every resume.
     */
    @Override
    public void superOnResume() {
        ActivityMixinHelper.onActivityResume(this);
    }

    /**
     * The onCreate hooks lead to OrientationHelper.create, ActionBarProgressMixin.onCreateMixin
     * and the webpages ActivityHelper.onCreate; only the ManagedOrientation hook calls
     * AppCompatActivity.onCreate.
     */
    @Override
    public void jp$co$ixnerex$toaster$general$webkit$ProgressChromeClient$ActionBarActivityMixin$$super$onCreate(Bundle bundle) {
        OrientationHelper.create(this, bundle);
    }

    /**
     * Sends this onPostCreate step to ActyCmdHelper instead of the base class.
     */
    @Override
    public void jp$co$ixnerex$toaster$general$webkit$ProgressChromeClient$ActionBarActivityMixin$$super$onPostCreate(Bundle bundle) {
        ActyCmdHelper.onPostCreate(this, bundle);
    }

    @Override
    public void jp$co$ixnerex$toaster$general$webwins$WebMasterActivity$$super$onCreate(Bundle bundle) {
        ActionBarProgressMixin.onCreateMixin(this, bundle);
    }

    @Override
    public void jp$co$ixnerex$toaster$general$webwins$WebMasterActivity$$super$onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
    }

    /**
     * Pause chain: onPause goes to ActivityMixinHelper, this hook to
     * NavigationHelpers.handlePause, and the NavigationActivity hook is the one that calls
     * AppCompatActivity.onPause.
     */
    @Override
    public void jp$co$ixnerex$toaster$model$SwipePageSetting$ActivityMixin$$super$onPause() {
        NavigationHelpers.handlePause(this);
    }

    @Override
    public void jp$co$ixnerex$toaster$model$SwipePageSetting$ActivityMixin$$super$onResume() {
        super.onResume();
    }

    /**
     * Setters like this one let a helper store a value it builds in a field of the activity; the
     * matching getter further down returns it unchanged.
     */
    @Override
    public void jp$co$ixnerex$toaster$navigation$ActyCmdHandlerActivity$_setter_$jp$co$ixnerex$toaster$navigation$ActyCmdHandlerActivity$$mLog_$eq(NotificationBus notificationBus) {
        this.jp$co$ixnerex$toaster$navigation$ActyCmdHandlerActivity$$mLog = notificationBus;
    }

    @Override
    public void jp$co$ixnerex$toaster$navigation$ActyCmdHandlerActivity$_setter_$jp$co$ixnerex$toaster$navigation$ActyCmdHandlerActivity$$dispatch_$eq(Function1 function1) {
        this.jp$co$ixnerex$toaster$navigation$ActyCmdHandlerActivity$$dispatch = function1;
    }

    @Override
    public void jp$co$ixnerex$toaster$navigation$ActyCmdHandlerActivity$_setter_$tabTagActivatorBridge_$eq(CmdMsgTarget broadcaster) {
        this.tabTagActivatorBridge = broadcaster;
    }

    @Override
    public void jp$co$ixnerex$toaster$navigation$ActyCmdHandlerActivity$$super$onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    /**
     * Routes this onPostCreate step to DrawerToggleSupport.
     */
    @Override
    public void jp$co$ixnerex$toaster$navigation$ActyCmdHandlerActivity$$super$onPostCreate(Bundle bundle) {
        DrawerToggleSupport.onPostCreate(this, bundle);
    }

    public Context jp$co$ixnerex$toaster$navigation$BaseMenuActivity$$context() {
        return this.context;
    }

    @Override
    public void jp$co$ixnerex$toaster$navigation$BaseMenuActivity$_setter_$jp$co$ixnerex$toaster$navigation$BaseMenuActivity$$context_$eq(Context context) {
        this.context = context;
    }

    @Override
    public boolean jp$co$ixnerex$toaster$navigation$BaseMenuActivity$$super$onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * This menu hook hands the item to DrawerToggleSupport instead of the base class.
     */
    @Override
    public boolean jp$co$ixnerex$toaster$navigation$BaseMenuActivity$$super$onOptionsItemSelected(MenuItem menuItem) {
        return DrawerToggleSupport.onOptionsItemSelected(this, menuItem);
    }

    @Override
    public boolean jp$co$ixnerex$toaster$navigation$BaseMenuActivity$$super$onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void jp$co$ixnerex$toaster$navigation$NavigationActivity$_setter_$jp$co$ixnerex$toaster$navigation$NavigationActivity$$mediaOperationBridge_$eq(CmdMsgTarget broadcaster) {
        this.mediaOperationBridge = broadcaster;
    }

    @Override
    public void jp$co$ixnerex$toaster$navigation$NavigationActivity$_setter_$getWebMaster_$eq(WebMaster webMaster) {
        this.getWebMaster = webMaster;
    }

    /**
     * The only onActivityResult hook that calls the base class.
     */
    @Override
    public void jp$co$ixnerex$toaster$navigation$NavigationActivity$$super$onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);
    }

    @Override
    public void jp$co$ixnerex$toaster$navigation$NavigationActivity$$super$onCreate(Bundle bundle) {
        app.webpages.ActivityHelper.onCreate(this, bundle);
    }

    @Override
    public void jp$co$ixnerex$toaster$navigation$NavigationActivity$$super$onPause() {
        super.onPause();
    }

    @Override
    public CmdMsgTarget jp$co$ixnerex$toaster$navigation$NavigationActivity$$mediaOperationBridge() {
        return this.mediaOperationBridge;
    }

    @Override
    public Dialog jp$co$ixnerex$toolbox$scala$app$DialogHubOwnerActivity$$super$onCreateDialog(int i) {
        return super.onCreateDialog(i);
    }

    @Override
    public void jp$co$ixnerex$toolbox$scala$app$DialogHubOwnerActivity$$super$onPrepareDialog(int i, Dialog dialog) {
        super.onPrepareDialog(i, dialog);
    }

    /**
     * The start and stop hooks reach the base class, while the public onStart and onStop go
     * through BroadcastActivityMixin first.
     */
    @Override
    public void jp$co$ixnerex$toolbox$scala$content$UnitedBroadcastReceiver$ActivityMixin$$super$onStart() {
        super.onStart();
    }

    @Override
    public void jp$co$ixnerex$toolbox$scala$content$UnitedBroadcastReceiver$ActivityMixin$$super$onStop() {
        super.onStop();
    }

    /**
     * Stores whatever Option it is given; getUiHandler returns the same object.
     */
    @Override
    public void setUiHandler(Option option) {
        this.uiHandler = option;
    }

    /**
     * Android throws if Activity.onCreate is not reached during creation, so the chain begun in
     * onCreate must arrive at this hook.
     */
    @Override
    public void jp$co$ixnerex$toaster$general$app$ManagedOrientationActivity$$super$onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    /**
     * The only shown path to AppCompatActivity.onDestroy; onDestroy itself goes to
     * OrientationHelper.destroy.
     */
    @Override
    public void jp$co$ixnerex$toaster$general$app$ManagedOrientationActivity$$super$onDestroy() {
        super.onDestroy();
    }

    @Override
    public OrientationHost.PreferenceListener jp$co$ixnerex$toaster$general$app$ManagedOrientationActivity$$listener() {
        return this.jp$co$ixnerex$toaster$general$app$ManagedOrientationActivity$$listener;
    }

    @Override
    public void jp$co$ixnerex$toaster$general$app$ManagedOrientationActivity$_setter_$jp$co$ixnerex$toaster$general$app$ManagedOrientationActivity$$listener_$eq(OrientationHost.PreferenceListener preferenceListener) {
        this.jp$co$ixnerex$toaster$general$app$ManagedOrientationActivity$$listener = preferenceListener;
    }

    /**
     * The first call builds the controller; the answer comes from the start-edge drawer of its
     * layout.
     */
    @Override
    public boolean isDrawerOpen() {
        // 8388611 == Gravity.START
        return jp$co$ixnerex$toaster$navigation$drawer$DrawerActivity$$site().getDrawerLayout().isDrawerOpen(8388611);
    }

    /**
     * Builds the controller under bit 1 on first call; nearly every drawer, pager and task access
     * in this class goes through this accessor.
     */
    public NavigationDrawerController jp$co$ixnerex$toaster$navigation$drawer$DrawerActivity$$site() {
        if ((this.bitmap$0 & 1) == 0) {
            return computeDrawerController();
        }
        return this.drawerController;
    }

    /**
     * Compares by reference, so only the very same fragment instance counts; when the adapter has
     * no current primary item the result is false.
     */
    @Override
    public boolean isCurrentTab(final Fragment target) {
        return jp$co$ixnerex$toaster$navigation$drawer$DrawerActivity$$site().getPagerAdapter().getCurrentPrimaryItem().exists(new AbstractMapFunction<Object, Object>() {
            private final Fragment fragment;

            @Override
            public final Object apply(Object obj) {
                return ActivityStarter.boxBoolean(matches(obj));
            }

            final boolean matches(Object obj) {
                Fragment expected = this.fragment;
                return expected == obj;
            }

            {
                this.fragment = target;
            }
        });
    }

    /**
     * Delegates to DrawerToggleSupport with the fragment; the activity keeps no overlay state of
     * its own.
     */
    @Override
    public boolean isOverlaid(Fragment fragment) {
        return DrawerToggleSupport.isOpen(this, fragment);
    }

    @Override
    public UnitedBroadcastReceiver unitedBroadcastReceiver() {
        return this.unitedBroadcastReceiver;
    }

    @Override
    public Option<Handler> getUiHandler() {
        return this.uiHandler;
    }

    @Override
    public DialogHub getDialogHub() {
        return NavigationHelpers.getDialogHub(this);
    }

    @Override
    public CmdMsgTarget.Broadcaster getActyCmdTargets() {
        return NavigationHelpers.createBridge(this);
    }

    /**
     * Request codes come from ActivityHelper, and onActivityResult passes results back to the same
     * helper.
     */
    @Override
    public int REQUEST_CODE_STORAGE_SELECT() {
        return ActivityHelper.storageRequestCode(this);
    }

    @Override
    public int REQUEST_CODE_SETTINGS() {
        return ActivityHelper.settingsRequestCode(this);
    }

    /**
     * Returns whatever ActivityHelper.startStorageSelect reports.
     */
    @Override
    public boolean alreadySelectedStorage() {
        return ActivityHelper.startStorageSelect(this);
    }

    /**
     * Double-checked build: the bit is rechecked inside the lock, so two threads that both missed
     * the unlocked test create only one hub. The field is written before the volatile bit, so a
     * reader that sees the bit also sees the hub. Example: with only the controller built, bitmap
     * goes from 1 to 1 | 8 = 9.
     */
    private TabDialogHub computeDialogHub() {
        synchronized (this) {
            if ((this.bitmap$0 & 8) == 0) {
                this.dialogHub = NavigationHelpers.createDialogHub(this);
                this.bitmap$0 = (byte) (this.bitmap$0 | 8);
            }
            UnitValue unitValue = UnitValue.UNIT;
        }
        return this.dialogHub;
    }

    /**
     * Same pattern on bit 2. It reads the controller's toggle and builds the controller first if
     * needed, so one call can move bitmap from 0 to 3. Java locks are reentrant, so the nested
     * synchronized block in computeDrawerController does not deadlock.
     */
    private Holder computeDrawerToggle() {
        synchronized (this) {
            if ((this.bitmap$0 & 2) == 0) {
                this.drawerToggle = new Holder<>(jp$co$ixnerex$toaster$navigation$drawer$DrawerActivity$$site().getToggle());
                this.bitmap$0 = (byte) (this.bitmap$0 | 2);
            }
            UnitValue unitValue = UnitValue.UNIT;
        }
        return this.drawerToggle;
    }

    /**
     * Bit 16; ActyCmdHelper builds the handler while the lock is held.
     */
    private Handler computeActyCmdHandler() {
        synchronized (this) {
            if ((this.bitmap$0 & 16) == 0) {
                this.actyCmdHandler = ActyCmdHelper.createActyCmdHandler(this);
                this.bitmap$0 = (byte) (this.bitmap$0 | 16);
            }
            UnitValue unitValue = UnitValue.UNIT;
        }
        return this.actyCmdHandler;
    }

    /**
     * Bit 4; the result of PagerHelper.toSettings is cached even when it is None, so an absent
     * setting is never looked up again.
     */
    private Option computeSwipePageSetting() {
        synchronized (this) {
            if ((this.bitmap$0 & 4) == 0) {
                this.swipePageSetting = PagerHelper.toSettings(this);
                this.bitmap$0 = (byte) (this.bitmap$0 | 4);
            }
            UnitValue unitValue = UnitValue.UNIT;
        }
        return this.swipePageSetting;
    }

    /**
     * Constructed with this activity at most once; drawerToggle, the pager accessors and the
     * scheduled tasks all read from this instance.
     */
    private NavigationDrawerController computeDrawerController() {
        synchronized (this) {
            if ((this.bitmap$0 & 1) == 0) {
                this.drawerController = new NavigationDrawerController(this);
                this.bitmap$0 = (byte) (this.bitmap$0 | 1);
            }
            UnitValue unitValue = UnitValue.UNIT;
        }
        return this.drawerController;
    }

    /**
     * Navigation commands delegate to ActivityHelper, which receives the activity.
     */
    @Override
    public void openSettings() {
        ActivityHelper.openSettings(this);
    }

    @Override
    public void moveToLibrary() {
        ActivityHelper.openLibrary(this);
    }

    @Override
    public void moveToDownload() {
        ActivityHelper.openDownloadItem(this);
    }

    @Override
    public void serviceInitialized() {
        ActivityHelper.onStop(this);
    }

    @Override
    public void updateFragment() {
        ActivityHelper.updateFragment(this);
    }

    /**
     * Maps a tab target to a section, finds that section's page index and returns the adapter's
     * current primary fragment. The result is empty when the target has no destination, the
     * section is not in the adapter, or selecting its drawer entry returns false.
     */
    @Override
    public Option<Fragment> setCurrentTabByTag(TabTarget tabTarget) {
        return DrawerListElement.Destinations.MODULE$.destinationFor(tabTarget).flatMap(new AbstractMapFunction<Section, Option<Fragment>>() {
            @Override
            public Option<Fragment> apply(final Section section) {
                return jp$co$ixnerex$toaster$navigation$drawer$DrawerActivity$$site().getPagerAdapter().optIndexOf(section).withFilter(new AbstractIntMapFunction() {
                    @Override
                    public final Object apply(Object obj) {
                        return ActivityStarter.boxBoolean(applyIndex(ActivityStarter.unboxInt(obj)));
                    }

                    @Override
                    public boolean apply$mcZI$sp(int i) {
                        // When the section's page is not the one shown, this opens the drawer,
                        // schedules it to close after the controller's refresh delay, and lets the
                        // index through only if selectEntry returns true. If the page is already
                        // current, the drawer is left alone and the index passes. Example: a
                        // section at index 2 while the pager shows 0 goes through all three steps;
                        // while the pager shows 2 it returns true at once.
                        if (i != jp$co$ixnerex$toaster$navigation$drawer$DrawerActivity$$site().getPager().getCurrentItem()) {
                            jp$co$ixnerex$toaster$navigation$drawer$DrawerActivity$$site().getDrawerLayout().openDrawer(8388611);
                            jp$co$ixnerex$toaster$navigation$drawer$DrawerActivity$$site().postDelayedDrawerClose(jp$co$ixnerex$toaster$navigation$drawer$DrawerActivity$$site().getRefreshDelay());
                            return jp$co$ixnerex$toaster$navigation$drawer$DrawerActivity$$site().selectEntry(section);
                        }
                        return true;
                    }

                    public final boolean applyIndex(int i) {
                        return apply$mcZI$sp(i);
                    }
                }).flatMap(new AbstractMapFunction<Object, Option<Fragment>>() {
                    @Override
                    public final Option<Fragment> apply(Object obj) {
                        return currentFragment(ActivityStarter.unboxInt(obj));
                    }

                    // The index is not consulted; the result is whatever the adapter reports as
                    // the current primary item at this point, passed through an identity map.
                    public final Option<Fragment> currentFragment(int i) {
                        return jp$co$ixnerex$toaster$navigation$drawer$DrawerActivity$$site().getPagerAdapter().getCurrentPrimaryItem().map(new AbstractMapFunction<Fragment, Fragment>() {
                            @Override
                            public final Fragment apply(Fragment fragment) {
                                return fragment;
                            }
                        });
                    }
                });
            }
        });
    }

    @Override
    public CmdMsgTarget tabTagActivatorBridge() {
        return this.tabTagActivatorBridge;
    }

    /**
     * Menu creation, preparation and item handling go to NavigationMenus, which receives the
     * activity.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return NavigationMenus.inflateOptionsMenu(this, menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return NavigationMenus.prepareOptionsMenu(this, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        return NavigationMenus.handleOptionsItem(this, menuItem);
    }

    @Override
    public void onMenuCommand_quit() {
        NavigationMenus.closeActivity(this);
    }

    /**
     * Opens the drawer, selects the help entry, then schedules the drawer to close after the
     * refresh delay; unlike setCurrentTabByTag, it does this whether or not help is already shown.
     */
    @Override
    public void onMenuCommand_help() {
        jp$co$ixnerex$toaster$navigation$drawer$DrawerActivity$$site().getDrawerLayout().openDrawer(8388611);
        jp$co$ixnerex$toaster$navigation$drawer$DrawerActivity$$site().selectEntry(DrawerListElement.Destinations.MODULE$.getHelp());
        jp$co$ixnerex$toaster$navigation$drawer$DrawerActivity$$site().postDelayedDrawerClose(jp$co$ixnerex$toaster$navigation$drawer$DrawerActivity$$site().getRefreshDelay());
    }

    @Override
    public void onMenuCommand_settings() {
        NavigationHelpers.launchSettings(this);
    }

    @Override
    public void onMenuCommand_about() {
        NavigationMenus.showDialog(this);
    }

    @Override
    public void onSettingActivityResult() {
        NavigationHelpers.checkSettingsInstance(this);
    }

    @Override
    public void finishActionMode() {
        ActionModeSupport.finishIfActive(this);
    }

    @Override
    public WebMaster getWebMaster() {
        return this.getWebMaster;
    }

    @Override
    public NotificationBus jp$co$ixnerex$toaster$navigation$ActyCmdHandlerActivity$$mLog() {
        return this.jp$co$ixnerex$toaster$navigation$ActyCmdHandlerActivity$$mLog;
    }

    @Override
    public Function1<Message, UnitValue> jp$co$ixnerex$toaster$navigation$ActyCmdHandlerActivity$$dispatch() {
        return this.jp$co$ixnerex$toaster$navigation$ActyCmdHandlerActivity$$dispatch;
    }

    @Override
    public Option<ActionMode> jp$co$ixnerex$toolbox$scala$support$v7$app$ActionModeActivity$$mActionMode() {
        return this.jp$co$ixnerex$toolbox$scala$support$v7$app$ActionModeActivity$$mActionMode;
    }

    /**
     * Bit 4 accessor; the first call builds the setting under the lock.
     */
    @Override
    public Option<SwipePageSetting> getSwipePageSetting() {
        if ((this.bitmap$0 & 4) == 0) {
            return computeSwipePageSetting();
        }
        return this.swipePageSetting;
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        DrawerToggleSupport.onConfigChanged(this, configuration);
    }

    /**
     * NavigationHelpers.handleCreate runs before the content view is set, so anything it does
     * cannot rely on the drawer layout's views.
     */
    @Override
    public void onCreate(Bundle bundle) {
        // applyStyle with force false adds the style's attributes only where the theme has none
        // yet; it runs before setContentView so the inflated layout uses them.
        getTheme().applyStyle(AppResourceIds.theme.styleRes, false);
        NavigationHelpers.handleCreate(this, bundle);
        setContentView(Layouts.drawerActivity);
        // Controller setup follows setContentView, so any view it looks up in the drawer layout
        // exists by then; in this method this is also the first use of the controller.
        jp$co$ixnerex$toaster$navigation$drawer$DrawerActivity$$site().setup();
        // Reads a drawable name from resources; an empty name is filtered out and the icon is left
        // unchanged. A non-empty name becomes a resource id through getIdentifier, which returns 0
        // when no drawable has that name, and that id still goes to setIcon.
        OptionUtils.INSTANCE.of(getString(StringRes.actionBarIconName)).withFilter(new NonEmptyFilter(this)).map(new DrawableResolver()).foreach(new ActionBarTitleSetter());
        getSupportActionBar().setHomeAsUpIndicator(Drawables.actionBarHome);
        // Runs only on a fresh start without saved state and when PageManager reports no page
        // names.
        if (bundle == null && new PageManager(this).hasNoPageNames()) {
            jp$co$ixnerex$toaster$navigation$drawer$DrawerActivity$$site().getDrawerLayout().openDrawer(8388611);
            // Needs the UI handler set before onCreate; None here throws NoSuchElementException.
            final Handler uiHandler = getUiHandler().get();
            // Post the controller's task after 1000, 1500, ... 5000 ms
            IntRange.INSTANCE.inclusive(RangeOps.INSTANCE.wrapInt(1000), 5000, 500).foreach(new AbstractIntMapFunction() {
                private final Handler handler;

                @Override
                public final Object apply(Object obj) {
                    return ActivityStarter.boxBoolean(scheduleAt(ActivityStarter.unboxInt(obj)));
                }

                @Override
                public boolean apply$mcZI$sp(int i) {
                    return this.handler.postDelayed(NavigationDrawerActivity.this.jp$co$ixnerex$toaster$navigation$drawer$DrawerActivity$$site().getTitleUpdateTask(), i);
                }

                public final boolean scheduleAt(int i) {
                    return apply$mcZI$sp(i);
                }

                {
                    this.handler = uiHandler;
                }
            });
        }
        // Registers the start-edge drawer of the controller's layout with a DrawerLayoutHelper and
        // attaches it to this activity, after the controller's setup has run.
        DrawerLayoutHelper drawerLayoutHelper = new DrawerLayoutHelper();
        drawerLayoutHelper.setDrawer(jp$co$ixnerex$toaster$navigation$drawer$DrawerActivity$$site().getDrawerLayout(), 8388611);
        drawerLayoutHelper.attach(this);
    }

    @Override
    public void onSupportActionModeStarted(ActionMode actionMode) {
        ActionModeSupport.onActionModeStarted(this, actionMode);
    }

    @Override
    public void onSupportActionModeFinished(ActionMode actionMode) {
        ActionModeSupport.onActionModeFinished(this, actionMode);
    }

    /**
     * Since neither super nor any helper is called, Activity's default restoring of saved view
     * state does not run; the bundle is still passed to onCreate and onPostCreate.
     */
    @Override
    public void onRestoreInstanceState(Bundle bundle) {
        // State is not restored here
    }

    /**
     * Runs the resume chain first, then has the controller refresh its drawer items.
     */
    @Override
    public void onResume() {
        ResumeMixin.resumeMixin(this);
        jp$co$ixnerex$toaster$navigation$drawer$DrawerActivity$$site().refreshItems();
    }

    @Override
    public void onPause() {
        ActivityMixinHelper.onActivityPause(this);
    }

    /**
     * Destruction starts at OrientationHelper.destroy; the ManagedOrientation hook is the only
     * shown path to AppCompatActivity.onDestroy.
     */
    @Override
    public void onDestroy() {
        OrientationHelper.destroy(this);
    }

    @Override
    public void onActivityResult(int i, int i2, Intent intent) {
        ActivityHelper.handleActivityResult(this, i, i2, intent);
    }

    @Override
    public Dialog onCreateDialog(int i) {
        return DialogHubDelegate.createDialog(this, i);
    }

    @Override
    public void onPostCreate(Bundle bundle) {
        ActionBarProgressMixin.onPostCreateMixin(this, bundle);
    }

    /**
     * Saving goes to the webpages ActivityHelper; the WebMaster hook is the one that calls the
     * base class.
     */
    @Override
    public void onSaveInstanceState(Bundle bundle) {
        app.webpages.ActivityHelper.onSaveInstanceState(this, bundle);
    }

    @Override
    public void onStart() {
        BroadcastActivityMixin.onStart(this);
    }

    @Override
    public void onStop() {
        BroadcastActivityMixin.onStop(this);
    }

    /**
     * New intents go to ActyCmdHelper; the base class is reached through the ActyCmdHandler hook.
     */
    @Override
    public void onNewIntent(Intent intent) {
        ActyCmdHelper.onNewIntent(this, intent);
    }

    @Override
    public void onPrepareDialog(int i, Dialog dialog) {
        DialogHubDelegate.prepareDialog(this, i, dialog);
    }

    /**
     * Pairs a drawable name with its resource id, boxed to fit the Pair2<String, Object> that the
     * icon setter expects. Example: a name with no matching drawable yields (name, 0).
     */
    public class DrawableResolver extends AbstractMapFunction<String, Pair2<String, Object>> implements Serializable {
        public DrawableResolver() {
        }

        @Override
        public Pair2<String, Object> apply(String str) {
            return new Pair2<>(str, ActivityStarter.boxInt(NavigationDrawerActivity.this.getResources().getIdentifier(str, "drawable", NavigationDrawerActivity.this.getPackageName())));
        }
    }

    /**
     * Final step of the icon chain in onCreate; takes the resolved pair and sets the action bar
     * icon from its id.
     */
    public class ActionBarTitleSetter extends AbstractMapFunction implements Serializable {
        public ActionBarTitleSetter() {
        }

        @Override
        public final Object apply(Object obj) {
            setIcon((Pair2) obj);
            return UnitValue.UNIT;
        }

        public final void setIcon(Pair2<String, Object> pair) {
            // A null pair is rejected with MatchError instead of reaching the action bar.
            if (pair != null) {
                NavigationDrawerActivity.this.getSupportActionBar().setIcon(pair.secondAsInt());
                return;
            }
            throw new MatchError(pair);
        }
    }

    /**
     * Predicate for the icon name: true for any string with at least one character, so an empty
     * resource string stops the chain before any lookup.
     */
    public class NonEmptyFilter extends AbstractMapFunction implements Serializable {
        public NonEmptyFilter(NavigationDrawerActivity navigationDrawerActivity) {
        }

        @Override
        public Object apply(Object obj) {
            return ActivityStarter.boxBoolean(isNonEmpty((String) obj));
        }

        public final boolean isNonEmpty(String str) {
            return new StringOps(RangeOps.INSTANCE.wrapString(str)).nonEmpty();
        }
    }
}
