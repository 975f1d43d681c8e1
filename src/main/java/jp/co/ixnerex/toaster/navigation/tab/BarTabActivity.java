/*
 * An AppCompat activity that shows a pager of tabs run by a TabController and hands most
 * lifecycle, menu, dialog and action-mode callbacks to static helper objects, passing itself as
 * the host. The constructor registers the activity with each helper before any framework callback.
 * The helpers then reach its state through the prefixed accessor and setter methods, and reach the
 * base-class behaviour through the forwarding methods whose names contain "super". Four members
 * are built lazily on first access, each guarded by one bit of a shared volatile byte. Selecting a
 * tab by target chains a TabRegistry lookup, TabController selection and the pager adapter's
 * current primary item.
 */
package jp.co.ixnerex.toaster.navigation.tab;

import app.deeplink.TabDialogHub;
import app.deeplink.TabTarget;

import app.navigation.ActyCmdHelper;
import app.navigation.NavigationHelpers;
import app.navigation.NavigationHost;
import app.navigation.NavigationMenus;

import app.orientation.OrientationHelper;
import app.orientation.OrientationHost;

import app.pagecache.CmdMsgTarget;

import app.pager.DialogHubDelegate;

import common.AppResourceIds;

import app.storage.ActivityMixinHelper;
import app.storage.PagerHelper;
import app.storage.SwipePageSetting;
import app.storage.Tab;
import app.storage.TabRegistry;

import app.webpages.ActivityHelper;
import app.webpages.WebMaster;

import app.webview.ActionBarProgressMixin;

import app.bundle.codec.UiHandlerInit;

import ui.drawer.ActionModeSupport;

import app.tabs.TabController;

import dialog.DialogHub;

import scala.Function1;
import scala.Option;
import scala.Some;

import logging.NotificationBus;

import scala.runtime.AbstractFunction1;
import scala.runtime.BoxedUnit;
import scala.runtime.BoxesRunTime;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ActionMode;
import androidx.fragment.app.Fragment;

import jp.co.ixnerex.toolbox.support.v4.view.SwipelessViewPager;

import java.io.Serializable;

public class BarTabActivity extends AppCompatActivity
implements NavigationHost, SwipePageSetting.SwipeActivity {

	// Bits telling which lazily created members are already initialized.
	private volatile byte bitmap$init$0;

	/**
	 * Runs each helper's init with this activity during construction, so every helper has been set
	 * up before onCreate or any other lifecycle method delegates to it.
	 */
	public BarTabActivity() {
		ActionModeSupport.init(this);
		NavigationMenus.bindContext(this);
		OrientationHelper.install(this);
		UiHandlerInit.initUiHandler(this);
		ActyCmdHelper.init(this);
		DialogHubDelegate.attach(this);
		ActionBarProgressMixin.initMixin(this);
		ActivityHelper.initialize(this);
		NavigationHelpers.initBridges(this);
		PagerHelper.init(this);
		ActivityMixinHelper.init(this);
	}

	/**
	 * Lazily built members, each guarded by one bit of bitmap$init$0: 1 is the tab controller, 2
	 * the swipe setting, 4 the dialog hub and 8 the command handler; read them only through their
	 * getters.
	 */
	private TabController tabController;
	private TabDialogHub dialogHub;
	private Handler actyCmdHandler;
	private Option<SwipePageSetting> swipePageSetting;

	/**
	 * The getter tests the bit without locking, so the bit is tested again under the monitor. This
	 * way only one TabController is created even if two threads race. The bit is set after the
	 * field is written, and because the byte is volatile, a thread that sees the bit also sees the
	 * field.
	 */
	private TabController initTabController() {
		synchronized (this) {
			if ((byte) (bitmap$init$0 & 1) == 0) {
				tabController = new TabController(this);
				bitmap$init$0 = (byte) (bitmap$init$0 | 1);
			}
			return tabController;
		}
	}

	/**
	 * Same double-checked scheme as initTabController, using bit 4 for the dialog hub built by
	 * NavigationHelpers.
	 */
	private TabDialogHub initDialogHub() {
		synchronized (this) {
			if ((byte) (bitmap$init$0 & 4) == 0) {
				dialogHub = NavigationHelpers.createDialogHub(this);
				bitmap$init$0 = (byte) (bitmap$init$0 | 4);
			}
			return dialogHub;
		}
	}

	/**
	 * Same scheme with bit 8; the handler is built once and then reused for every later
	 * getActyCmdHandler call.
	 */
	private Handler initActyCmdHandler() {
		synchronized (this) {
			if ((byte) (bitmap$init$0 & 8) == 0) {
				actyCmdHandler = ActyCmdHelper.createActyCmdHandler(this);
				bitmap$init$0 = (byte) (bitmap$init$0 | 8);
			}
			return actyCmdHandler;
		}
	}

	/**
	 * Same scheme with bit 2; the cached Option may be empty, and an empty result is still cached
	 * and not recomputed.
	 */
	private Option initSwipePageSetting() {
		synchronized (this) {
			if ((byte) (bitmap$init$0 & 2) == 0) {
				swipePageSetting = PagerHelper.toSettings(this);
				bitmap$init$0 = (byte) (bitmap$init$0 | 2);
			}
			return swipePageSetting;
		}
	}

	/**
	 * Fast path without locking. For example, bitmap 0b0101 & 1 = 1, so the cached controller is
	 * returned; with bitmap 0b0100, the & gives 0 and the call goes through initTabController.
	 */
	public TabController getTabController() {
		return (byte) (bitmap$init$0 & 0x1) == 0 ? initTabController() : tabController;
	}

	@Override
	public TabDialogHub dialogHub() {
		return (byte) (bitmap$init$0 & 0x4) == 0 ? initDialogHub() : dialogHub;
	}

	@Override
	public void finishActionMode() {
		ActionModeSupport.finishIfActive(this);
	}

	@Override
	public Handler getActyCmdHandler() {
		return (byte) (bitmap$init$0 & 0x8) == 0 ? initActyCmdHandler() : actyCmdHandler;
	}

	/**
	 * Unlike the lazily cached members, this builds a new bridge on every call.
	 */
	@Override
	public CmdMsgTarget.Broadcaster getActyCmdTargets() {
		return NavigationHelpers.createBridge(this);
	}

	/**
	 * Goes through NavigationHelpers on each call; this is separate from dialogHub(), which caches
	 * its own TabDialogHub.
	 */
	@Override
	public DialogHub getDialogHub() {
		return NavigationHelpers.getDialogHub(this);
	}

	/**
	 * For example, bitmap 0b0101 & 2 = 0, so the first call takes the locked path and sets bit 2.
	 */
	@Override
	public Option<SwipePageSetting> getSwipePageSetting() {
		return (byte) (bitmap$init$0 & 0x2) == 0 ? initSwipePageSetting() : swipePageSetting;
	}

	/**
	 * Returns whatever setUiHandler last stored; the field is null until that setter runs.
	 */
	@Override
	public Option<Handler> getUiHandler() {
		return uiHandler;
	}

	/**
	 * The result is always a Some, and the call forces creation of the tab controller if it does
	 * not exist yet.
	 */
	@Override
	public Some<SwipelessViewPager> getSwipelessViewPager() {
		return new Some<>(getTabController().getPager());
	}

	@Override
	public OrientationHost.PreferenceListener jp$co$ixnerex$toaster$general$app$ManagedOrientationActivity$$listener() {
		return orientationListener;
	}

	/**
	 * Goes straight to AppCompatActivity.onCreate, bypassing this class's own override, which
	 * delegates to NavigationHelpers.
	 */
	@Override
	public void jp$co$ixnerex$toaster$general$app$ManagedOrientationActivity$$super$onCreate(Bundle bundle) {
		super.onCreate(bundle);
	}

	/**
	 * Reaches the framework's onDestroy, which the override below does not call directly.
	 */
	@Override
	public void jp$co$ixnerex$toaster$general$app$ManagedOrientationActivity$$super$onDestroy() {
		super.onDestroy();
	}

	@Override
	public void jp$co$ixnerex$toaster$general$app$ManagedOrientationActivity$_setter_$jp$co$ixnerex$toaster$general$app$ManagedOrientationActivity$$listener_$eq(OrientationHost.PreferenceListener listener) {
		orientationListener = listener;
	}

	/**
	 * This hook continues into another helper instead of the framework: the progress mixin's
	 * onCreate step leads into OrientationHelper.create.
	 */
	@Override
	public void jp$co$ixnerex$toaster$general$webkit$ProgressChromeClient$ActionBarActivityMixin$$super$onCreate(Bundle bundle) {
		OrientationHelper.create(this, bundle);
	}

	/**
	 * Continues into ActyCmdHelper.onPostCreate instead of the framework's onPostCreate.
	 */
	@Override
	public void jp$co$ixnerex$toaster$general$webkit$ProgressChromeClient$ActionBarActivityMixin$$super$onPostCreate(Bundle bundle) {
		ActyCmdHelper.onPostCreate(this, bundle);
	}

	/**
	 * The WebMaster onCreate step continues into the progress mixin's onCreateMixin.
	 */
	@Override
	public void jp$co$ixnerex$toaster$general$webwins$WebMasterActivity$$super$onCreate(Bundle bundle) {
		ActionBarProgressMixin.onCreateMixin(this, bundle);
	}

	@Override
	public void jp$co$ixnerex$toaster$general$webwins$WebMasterActivity$$super$onSaveInstanceState(Bundle bundle) {
		super.onSaveInstanceState(bundle);
	}

	/**
	 * The swipe-setting pause step continues into NavigationHelpers.handlePause, while its resume
	 * step below goes straight to the framework.
	 */
	@Override
	public void jp$co$ixnerex$toaster$model$SwipePageSetting$ActivityMixin$$super$onPause() {
		NavigationHelpers.handlePause(this);
	}

	@Override
	public void jp$co$ixnerex$toaster$model$SwipePageSetting$ActivityMixin$$super$onResume() {
		super.onResume();
	}

	@Override
	public Function1<Message, BoxedUnit> jp$co$ixnerex$toaster$navigation$ActyCmdHandlerActivity$$dispatch() {
		return messageDispatcher;
	}

	@Override
	public NotificationBus jp$co$ixnerex$toaster$navigation$ActyCmdHandlerActivity$$mLog() {
		return log;
	}

	@Override
	public void jp$co$ixnerex$toaster$navigation$ActyCmdHandlerActivity$$super$onNewIntent(Intent intent) {
		super.onNewIntent(intent);
	}

	@Override
	public void jp$co$ixnerex$toaster$navigation$ActyCmdHandlerActivity$$super$onPostCreate(Bundle bundle) {
		super.onPostCreate(bundle);
	}

	/**
	 * Stores the dispatcher that the accessor above returns; the field stays null until this is
	 * called.
	 */
	@Override
	public void jp$co$ixnerex$toaster$navigation$ActyCmdHandlerActivity$_setter_$jp$co$ixnerex$toaster$navigation$ActyCmdHandlerActivity$$dispatch_$eq(Function1 dispatch) {
		messageDispatcher = dispatch;
	}

	@Override
	public void jp$co$ixnerex$toaster$navigation$ActyCmdHandlerActivity$_setter_$jp$co$ixnerex$toaster$navigation$ActyCmdHandlerActivity$$mLog_$eq(NotificationBus logBus) {
		log = logBus;
	}

	/**
	 * The stored bridge is what tabTagActivatorBridge() returns.
	 */
	@Override
	public void jp$co$ixnerex$toaster$navigation$ActyCmdHandlerActivity$_setter_$tabTagActivatorBridge_$eq(CmdMsgTarget bridge) {
		tabTagBridge = bridge;
	}

	@Override
	public boolean jp$co$ixnerex$toaster$navigation$BaseMenuActivity$$super$onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean jp$co$ixnerex$toaster$navigation$BaseMenuActivity$$super$onOptionsItemSelected(MenuItem item) {
		return super.onOptionsItemSelected(item);
	}

	@Override
	public boolean jp$co$ixnerex$toaster$navigation$BaseMenuActivity$$super$onPrepareOptionsMenu(Menu menu) {
		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	public void jp$co$ixnerex$toaster$navigation$BaseMenuActivity$_setter_$jp$co$ixnerex$toaster$navigation$BaseMenuActivity$$context_$eq(Context context) {
		this.context = context;
	}

	@Override
	public CmdMsgTarget jp$co$ixnerex$toaster$navigation$NavigationActivity$$mediaOperationBridge() {
		return mediaOperationBridge;
	}

	@Override
	public void jp$co$ixnerex$toaster$navigation$NavigationActivity$$super$onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * The navigation onCreate step continues into ActivityHelper.onCreate, not the framework.
	 */
	@Override
	public void jp$co$ixnerex$toaster$navigation$NavigationActivity$$super$onCreate(Bundle bundle) {
		ActivityHelper.onCreate(this, bundle);
	}

	@Override
	public void jp$co$ixnerex$toaster$navigation$NavigationActivity$$super$onPause() {
		super.onPause();
	}

	/**
	 * Fills the field read by getWebMaster(); until then, getWebMaster() returns null.
	 */
	@Override
	public void jp$co$ixnerex$toaster$navigation$NavigationActivity$_setter_$getWebMaster_$eq(WebMaster webmaster) {
		webMaster = webmaster;
	}

	@Override
	public void jp$co$ixnerex$toaster$navigation$NavigationActivity$_setter_$jp$co$ixnerex$toaster$navigation$NavigationActivity$$mediaOperationBridge_$eq(CmdMsgTarget bridge) {
		mediaOperationBridge = bridge;
	}

	@Override
	public Dialog jp$co$ixnerex$toolbox$scala$app$DialogHubOwnerActivity$$super$onCreateDialog(int id) {
		return super.onCreateDialog(id);
	}

	@Override
	public void jp$co$ixnerex$toolbox$scala$app$DialogHubOwnerActivity$$super$onPrepareDialog(int id, Dialog dialog) {
		super.onPrepareDialog(id, dialog);
	}

	@Override
	public void setUiHandler(Option uiHandlerOption) {
		this.uiHandler = uiHandlerOption;
	}

	@Override
	public Option<ActionMode> jp$co$ixnerex$toolbox$scala$support$v7$app$ActionModeActivity$$mActionMode() {
		return actionMode;
	}

	@Override
	public void jp$co$ixnerex$toolbox$scala$support$v7$app$ActionModeActivity$$mActionMode_$eq(Option<ActionMode> mode) {
		actionMode = mode;
	}

	@Override
	public void jp$co$ixnerex$toolbox$scala$support$v7$app$ActionModeActivity$$super$onSupportActionModeFinished(ActionMode mode) {
		super.onSupportActionModeFinished(mode);
	}

	@Override
	public void jp$co$ixnerex$toolbox$scala$support$v7$app$ActionModeActivity$$super$onSupportActionModeStarted(ActionMode mode) {
		super.onSupportActionModeStarted(mode);
	}

	/**
	 * State that the helpers fill through the setter methods above; each field is null until its
	 * setter has run.
	 */
	private WebMaster webMaster;
	private CmdMsgTarget mediaOperationBridge;
	private Option<Handler> uiHandler;
	private Context context;
	private Option<ActionMode> actionMode;
	private OrientationHost.PreferenceListener orientationListener;
	private Function1<Message, BoxedUnit> messageDispatcher;
	private NotificationBus log;
	private CmdMsgTarget tabTagBridge;

	@Override
	public WebMaster getWebMaster() {
		return webMaster;
	}

	@Override
	public CmdMsgTarget tabTagActivatorBridge() {
		return tabTagBridge;
	}

	/**
	 * Compares by reference identity, not equals, so an equal but distinct Fragment does not
	 * match. The method is false when the adapter has no primary item, because exists on an empty
	 * Option is false.
	 */
	@Override
	public boolean isCurrentTab(Fragment fragment) {
		class CurrentTabPredicate extends AbstractFunction1<Object, Object> implements Serializable {
			private final Fragment fragment;
			public CurrentTabPredicate(BarTabActivity activity, Fragment fragment) {
				this.fragment = fragment;
			}
			@Override
			public final Object apply(Object dst) {
				return BoxesRunTime.boxToBoolean(matches(dst));
			}
			public final boolean matches(Object dst) {
				return (fragment == dst);
			}
		}

		// Calling getTabController here builds the controller if needed.
		final Option<Fragment> tab = getTabController().getPagerAdapter().getCurrentPrimaryItem();
		return tab.exists((Function1) new CurrentTabPredicate(this, fragment));
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		NavigationHelpers.handleActivityResult(this, requestCode, resultCode, data);
	}

	@Override
	public void onCreate(Bundle bundle) {
		// The theme is applied before handleCreate and before the layout is inflated, so those
		// views pick up its attributes. Passing false keeps attributes that are already set
		// instead of forcing the style's values over them.
		getTheme().applyStyle(AppResourceIds.style.appTheme, false);

		NavigationHelpers.handleCreate(this, bundle);

		// bindViews runs only after setContentView has attached the layout that createLayout
		// built.
		setContentView(getTabController().createLayout(getTabController()
						.getLayoutId()));
		getTabController().bindViews();
	}

	@Override
	public Dialog onCreateDialog(int id) {
		return DialogHubDelegate.createDialog(this, id);
	}

	/**
	 * Only delegates; the framework's onDestroy is reached through the forwarding method above,
	 * not from here.
	 */
	@Override
	public void onDestroy() {
		OrientationHelper.destroy(this);
	}

	@Override
	public void onNewIntent(Intent intent) {
		ActyCmdHelper.onNewIntent(this, intent);
	}

	/**
	 * Delegates entirely; the framework's onPause is reachable only through the forwarding methods
	 * above.
	 */
	@Override
	public void onPause() {
		ActivityMixinHelper.onActivityPause(this);
	}

	@Override
	public void onPostCreate(Bundle bundle) {
		ActionBarProgressMixin.onPostCreateMixin(this, bundle);
	}

	@Override
	public void onPrepareDialog(int id, Dialog dialog) {
		DialogHubDelegate.prepareDialog(this, id, dialog);
	}

	@Override
	public void onResume() {
		ActivityMixinHelper.onActivityResume(this);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		ActivityHelper.onSaveInstanceState(this, outState);
	}

	@Override
	public void onSettingActivityResult() {
		NavigationHelpers.checkSettingsInstance(this);
	}

	@Override
	public void onSupportActionModeFinished(ActionMode mode) {
		ActionModeSupport.onActionModeFinished(this, mode);
	}

	@Override
	public void onSupportActionModeStarted(ActionMode mode) {
		ActionModeSupport.onActionModeStarted(this, mode);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return NavigationMenus.inflateOptionsMenu(this, menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return NavigationMenus.handleOptionsItem(this, item);
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		return NavigationMenus.prepareOptionsMenu(this, menu);
	}

	@Override
	public void onMenuCommand_about() {
		NavigationMenus.showDialog(this);
	}

	@Override
	public void onMenuCommand_help() {
		// Selects the registry's help tab through the same TabController path used by
		// setCurrentTabByTag.
		getTabController().selectTab(TabRegistry.MODULE$.getHelpTab());
	}

	@Override
	public void onMenuCommand_quit() {
		NavigationMenus.closeActivity(this);
	}

	@Override
	public void onMenuCommand_settings() {
		NavigationHelpers.launchSettings(this);
	}

	/**
	 * Trace: if the target is unknown to TabRegistry, the result is empty. If selectTab returns
	 * false, the filter drops the tab and the result is empty. Otherwise TabPageMapper returns the
	 * adapter's current primary item, for example Some(F), or an empty Option if there is none.
	 */
	@Override
	public Option<Fragment> setCurrentTabByTag(TabTarget target) {
		// The filter predicate selects the tab as a side effect, so the selection happens while
		// filtering, before the page is read.
		class TabSelectFunction extends AbstractFunction1 implements Serializable {
			@Override
			public final Object apply(Object tab) {
				return BoxesRunTime.boxToBoolean(selectTab((Tab) tab));
			}

			public final boolean selectTab(Tab t) {
				return getTabController().selectTab(t);
			}
		}

		// The current page is returned only when the tab could be selected.
		return TabRegistry.MODULE$.getTabFor(target)
		.withFilter(new TabSelectFunction())
		.flatMap(new TabPageMapper(this));
	}
}
