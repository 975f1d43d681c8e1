/*
 * Runs a title-less activity whose job is to show the storage selection dialog through the managed
 * dialog API. On every resume, DialogStationFactory removes and re-shows its single dialog id, and
 * onCreateDialog and onPrepareDialog are passed to DialogHubDelegate. The factory produces a
 * DialogStation for that id, and the station builds the dialog with a DialogController over a
 * fresh PageManager. The dialog lists storage labels as single-choice items and stores a tapped
 * item in the PageManager. On cancel or the negative button it reports whether a default index
 * exists, and the station records that as a positive or negative result. The factory and the
 * DialogHub are each created lazily, once, and tracked by bits in initFlags.
 */
package jp.co.ixnerex.toaster.misc;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;

import dialog.DialogHub;
import app.dialog.DialogHubHolder;
import dialog.DialogResults;
import dialog.StationFactory;
import scala.Function1;
import scala.Option;
import scala.PartialFunction;
import fn.RangeOps;
import scala.runtime.AbstractFunction1;
import functional.AbstractIntAction;
import scala.runtime.AbstractPartialFunction;
import functional.ActivityStarter;
import functional.UnitValue;
import functional.ZeroArgAction;
import lifecycle.LifecycleHelper;
import lifecycle.LifecycleOwner;
import listener.DialogClickAction;
import scala.collection.mutable.StringBuilder;
import logging.NotificationBus;
import app.pager.DialogHubDelegate;
import app.pager.DialogHubOwner;
import reflect.ClassRouter;
import res.StringRes;
import app.storage.PageManager;
import app.storage.StorageEntry;
import app.storage.StorageModule;
import util.CollectionBuilders;

import java.io.Serializable;

/**
 * Activityクラス（ストレージ選択ダイアログ表示用）
 * 
 */
public class StorageSelectActivity extends Activity implements LifecycleOwner, DialogHubOwner, DialogHubHolder {
	// ===========================================================
	// Fields
	// ===========================================================
	/**
	 * ダイアログ制御用
	 */
	private DialogStationFactory stationFactory;
	
	/**
	 * ダイアログ管理用
	 */
	private DialogHub dialogHub;
	
	/**
	 * Bit set recording which lazy fields exist: 0x01 for stationFactory and 0x02 for dialogHub.
	 * It is volatile so the unlocked checks see the bits set under the lock.
	 */
	private volatile byte initFlags;
	
	private static final byte STATION_FACTORY_INITIALIZED = 0x01;
	
	private static final byte DIALOG_HUB_INITIALIZED = 0x02;
	
	// ===========================================================
	// Constructors
	// ===========================================================
	public StorageSelectActivity() {
		// Both delegates are attached in the constructor, before any lifecycle or dialog callback
		// can run.
		LifecycleHelper.init(this);
		DialogHubDelegate.attach(this);
	}
	
	// ===========================================================
	// Getter & Setter
	// ===========================================================
	/**
	 * ダイアログ管理オブジェクトを取得する
	 * @return ダイアログの管理オブジェクト。
	 */
	@Override
	public DialogHub getDialogHub() {
		// If the hub bit is clear, creation takes the locked path; otherwise the stored hub is
		// returned without locking.
		if ((initFlags & DIALOG_HUB_INITIALIZED) == 0) {
			return initDialogHub();
		} else {
			return dialogHub;
		}
	}
	
	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================
	/**
	 * {@link Activity#onStart()}を直接呼び出す
	 * @see LifecycleOwner#superOnStart()
	 */
	@Override
	public void superOnStart() {
		// Forwards to the base onStart, which the onStart override below bypasses in favour of
		// LifecycleHelper.
		super.onStart();
	}
	
	/**
	 * {@link Activity#onStop()}を直接呼び出す
	 * @see LifecycleOwner#superOnStop()
	 */
	@Override
	public void superOnStop() {
		super.onStop();
	}
	
	/**
	 * {@link Activity#onCreateDialog(int)}を直接呼び出す
	 * 
	 * @see Activity#onCreateDialog(int)
	 */
	@Override
	public Dialog jp$co$ixnerex$toolbox$scala$app$DialogHubOwnerActivity$$super$onCreateDialog(int dialogId) {
		// Lets the dialog delegate reach the base Activity dialog creation, which the
		// onCreateDialog override below replaces.
		return super.onCreateDialog(dialogId);
	}
	
	/**
	 * {@link Activity#onPrepareDialog(int, Dialog)}を直接呼び出す
	 * 
	 * @see Activity#onPrepareDialog(int, Dialog)
	 */
	@Override
	public void jp$co$ixnerex$toolbox$scala$app$DialogHubOwnerActivity$$super$onPrepareDialog(int dialogId, Dialog dialog) {
		// Gives the same kind of direct access to the base onPrepareDialog, which the override
		// below replaces.
		super.onPrepareDialog(dialogId, dialog);
	}
	
	/** {@inheritDoc} */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// ストレージの初期化
		StorageModule.MODULE$.initStorage(this);
		// 基底クラスの呼出
		super.onCreate(savedInstanceState);
		// タイトルバー非表示
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	}
	
	/** {@inheritDoc} */
	@Override
	public Dialog onCreateDialog(int dialogId) {
		// Dialog creation for every id is handed to DialogHubDelegate.
		return DialogHubDelegate.createDialog(this, dialogId);
	}
	
	/** {@inheritDoc} */
	@Override
	public void onPrepareDialog(int dialogId, Dialog dialog) {
		DialogHubDelegate.prepareDialog(this, dialogId, dialog);
	}
	
	/** {@inheritDoc} */
	@Override
	public void onResume() {
		// Refreshing on every resume drops the cached dialog and shows a newly built one, so each
		// return to the front rebuilds the list from a new PageManager.
		super.onResume();
		// ダイアログの更新
		getStationFactory().refreshDialog();
	}
	
	/** {@inheritDoc} */
	@Override
	public void onStart() {
		LifecycleHelper.onStart(this);
	}
	
	/** {@inheritDoc} */
	@Override
	public void onStop() {
		LifecycleHelper.onStop(this);
	}
	
	// ===========================================================
	// Methods
	// ===========================================================
	/**
	 * ダイアログ制御オブジェクトを取得する
	 * @return ダイアログの制御オブジェクト。
	 */
	private DialogStationFactory getStationFactory() {
		// If the factory bit is clear, creation takes the locked path; otherwise the stored
		// factory is returned.
		if ((initFlags & STATION_FACTORY_INITIALIZED) == 0) {
			return initStationFactory();
		} else {
			return stationFactory;
		}
	}
	
	/**
	 * ダイアログ管理オブジェクトの初期化
	 * @return ダイアログの管理オブジェクト。
	 */
	private DialogHub initDialogHub() {
		// Java monitors are reentrant, so getStationFactory can take this same lock from inside
		// the block. This guarantees the factory exists before the hub is built with it.
		synchronized (this) {
			if ((initFlags & DIALOG_HUB_INITIALIZED) == 0) {
				dialogHub = DialogHub.create(this, getStationFactory());
				// OR-ing in the bit keeps the factory bit if it is already set; the two flags
				// share one byte.
				initFlags |= DIALOG_HUB_INITIALIZED;
			}
		}
		return dialogHub;
	}
	
	/**
	 * ダイアログ制御オブジェクトの初期化
	 * @return ダイアログの制御オブジェクト。
	 */
	private DialogStationFactory initStationFactory() {
		// Same rechecked, locked creation for the factory, recorded under its own bit.
		synchronized (this) {
			if ((initFlags & STATION_FACTORY_INITIALIZED) == 0) {
				stationFactory = new DialogStationFactory(this);
				initFlags |= STATION_FACTORY_INITIALIZED;
			}
		}
		return stationFactory;
	}
	
	// ===========================================================
	// Inner Static Classes
	// ===========================================================
	public static class DialogStationFactory implements StationFactory {
		// ===========================================================
		// Fields
		// ===========================================================
		/**
		 * ダイアログを表示するActivity
		 */
		public final Activity activity;
		
		/**
		 * ダイアログID
		 */
		private final int dialogId;
		
		// ===========================================================
		// Constructors
		// ===========================================================
		/**
		 * コンストラクタ
		 * @param activity ダイアログを表示するActivity
		 */
		public DialogStationFactory(Activity activity) {
			this.activity = activity;
			// Every factory uses this one fixed id; both newStation and refreshDialog compare
			// against or use it.
			this.dialogId = 123;
		}
		
		// ===========================================================
		// Getter & Setter
		// ===========================================================
		public int getDialogId() {
			return dialogId;
		}
		
		// ===========================================================
		// Methods for/from SuperClass/Interfaces
		// ===========================================================
		/** {@inheritDoc} */
		@Override
		public dialog.DialogStation newStation(int dialogId) {
			// Lifting the partial function gives Some(station) when the id matches the factory's
			// id and None otherwise. For a non-matching id, getOrElse returns
			// RangeOps.MODULE$.defaultIdentity(), which is then cast to DialogStation.
			Option station = (Option) this.createPartialFunction().lift().apply(ActivityStarter.boxInt(dialogId));
			return (dialog.DialogStation) station.getOrElse(RangeOps.MODULE$.defaultIdentity());
		}
		
		@SuppressWarnings("serial")
		private PartialFunction<Object, dialog.DialogStation> createPartialFunction() {
			// Local partial function defined at only one point, the factory's dialog id;
			// isDefinedAt and applyOrElse both unbox the Object argument to an int first.
			class DialogIdPartialFunction extends AbstractPartialFunction<Object, dialog.DialogStation> implements Serializable {
				@Override
				public final boolean isDefinedAt(Object x) {
					return isDialogId(ActivityStarter.toInt(x));
				}
				
				public final boolean isDialogId(int dialogId) {
					return (getDialogId() == dialogId);
				}
				
				@Override
				public final Object applyOrElse(Object x, Function1 default1) {
					return applyOrElseDialog(ActivityStarter.toInt(x), default1);
				}
				
				/**
				 * A matching id gets a new inner DialogStation on each call. Any other id is boxed
				 * again and passed to the fallback function.
				 */
				public final Object applyOrElseDialog(int dialogId, Function1 default1) {
					if (getDialogId() == dialogId) {
						return new DialogStation();
					}
					return default1.apply(ActivityStarter.boxInt(dialogId));
				}
			}
			return new DialogIdPartialFunction();
		}
		
		/**
		 * ダイアログの制御用
		 */
		public class DialogStation implements dialog.DialogStation {
			// ===========================================================
			// Getter & Setter
			// ===========================================================
			/**
			 * {@link Dialog}を構築する
			 * @return ダイアログ。
			 */
			@Override
			public Dialog onCreateDialog(Context context) {
				// ダイアログの結果を受け取る処理
				@SuppressWarnings("serial")
				class DialogResultHandler extends AbstractFunction1 implements Serializable {
					@Override
					public final Object apply(Object v1) {
						// The boolean comes from DialogController.reportSelection, which passes
						// true when a default index exists.
						handleResult(ActivityStarter.toBool(v1));
						return UnitValue.VALUE;
					}
					
					public final void handleResult(boolean ok) {
						// The result is recorded against the factory's activity: ok=true maps to
						// POSITIVE and ok=false to NEGATIVE.
						DialogResults.record(activity,
								ok ? DialogResults.POSITIVE : DialogResults.NEGATIVE);
						NotificationBus.forContext(DialogStation.this);
						// 結果のログ文字列を組み立てる（出力はしない）
						new StringBuilder().append("onResult: ok=").append(ActivityStarter.boxBool(ok)).toString();
					}
				}
				// A new PageManager is made on every build, so the storage list is read again each
				// time the dialog is recreated.
				return new DialogController(new PageManager(context)).createDialog(
						context, new DialogResultHandler());
			}
			
			// ===========================================================
			// Methods
			// ===========================================================
			/**
			 * このステーションを生成したファクトリを取得する
			 * @return ダイアログ制御オブジェクト。
			 */
			public DialogStationFactory getOwner() {
				// The qualified this refers to the factory instance that created this station.
				return DialogStationFactory.this;
			}
		}
		
		public void refreshDialog() {
			// Removing the dialog first discards the cached Dialog, so showDialog goes back
			// through onCreateDialog and builds a new instance instead of reusing the old one.
			activity.removeDialog(getDialogId());
			activity.showDialog(getDialogId());
		}
	}
	
	/**
	 * ダイアログのコントローラ
	 */
	public static class DialogController {
		// ===========================================================
		// Fields
		// ===========================================================
		private final PageManager controller;
		
		// ===========================================================
		// Constructors
		// ===========================================================
		/**
		 * コンストラクタ
		 * 
		 * @param controller ストレージ管理ページ
		 */
		public DialogController(PageManager controller) {
			this.controller = controller;
		}
		
		// ===========================================================
		// Methods
		// ===========================================================
		/**
		 * ストレージ選択ダイアログを構築する
		 * @param context コンテキスト
		 * @param callback 選択状況の通知先
		 * @return ダイアログ。
		 */
		public Dialog createDialog(Context context, final Function1<Object, UnitValue> callback) {
			// The dialog is cancelable, so pressing back fires the cancel listener set below.
			AlertDialog.Builder builder = new AlertDialog.Builder(context)
					.setTitle(StringRes.DIALOG_TITLE)
					.setCancelable(true);
			DialogClickAction clickAction = DialogClickAction.MODULE$;
			
			// Cancel and the negative button follow the same path: apply and run both end in
			// apply$mcV$sp, which calls reportSelection with the stored callback.
			@SuppressWarnings("serial")
			class CancelCallback extends ZeroArgAction implements Serializable {
				private final Function1<Object, UnitValue> resultCallback;
				
				public CancelCallback(Function1<Object, UnitValue> resultCallback) {
					this.resultCallback = resultCallback;
				}
				
				public final void run() {
					apply$mcV$sp();
				}
				
				@Override
				public final Object apply() {
					run();
					return UnitValue.VALUE;
				}
				
				@Override
				public void apply$mcV$sp() {
					reportSelection(resultCallback);
				}
			}
			
			// Same as CancelCallback, used for the negative button.
			@SuppressWarnings("serial")
			class NegativeCallback extends ZeroArgAction implements Serializable {
				private final Function1<Object, UnitValue> resultCallback;
				
				public NegativeCallback(Function1<Object, UnitValue> resultCallback) {
					this.resultCallback = resultCallback;
				}
				
				public final void run() {
					apply$mcV$sp();
				}
				
				@Override
				public final Object apply() {
					run();
					return UnitValue.VALUE;
				}
				
				@Override
				public void apply$mcV$sp() {
					reportSelection(resultCallback);
				}
			}
			
			// The cancel listener and negative button are set before the branch below, so both the
			// empty-message dialog and the list dialog report a result when dismissed through
			// them.
			builder.setOnCancelListener(clickAction.cancelAction(new CancelCallback(callback)))
					.setNegativeButton(
							StringRes.NEGATIVE_LABEL,
							clickAction.negativeAction(new NegativeCallback(callback)));
			
			// With no sources, the dialog shows only a message and the negative button; no list
			// items are added.
			if (controller.hasNoSources()) {
				builder.setMessage(StringRes.EMPTY_MESSAGE);
			} else {
				// Maps each StorageEntry from the page list to the label shown for it.
				@SuppressWarnings("serial")
				class ItemLabelFunction extends AbstractFunction1<StorageEntry, String> implements Serializable {
					
					@Override
					public final String apply(StorageEntry v1) {
						return v1.getLabel();
					}
					
				}
				
				// Single-choice click handler: the boxed position is unboxed and passed through
				// apply$mcVI$sp to selectItem.
				@SuppressWarnings("serial")
				class ItemSelectionFunction extends AbstractIntAction implements Serializable {
					@Override
					public final Object apply(Object v1) {
						handleSelection(ActivityStarter.toInt(v1));
						return UnitValue.VALUE;
					}
					
					@Override
					public void apply$mcVI$sp(int v1) {
						selectItem(v1);
					}
					
					public final void handleSelection(int which) {
						apply$mcVI$sp(which);
					}
				}
				
				// Labels are getPageList mapped through ItemLabelFunction and converted to a
				// CharSequence array, and findDefaultIndex gives the initially checked row. For
				// example, pages labelled A, B and C with a default index of 1 open with B
				// checked.
				builder.setSingleChoiceItems(
						(CharSequence[]) controller.getPageList().map(new ItemLabelFunction(),
								CollectionBuilders.MODULE$.stringBuilder()).toArray(
								ClassRouter.MODULE$.arrayTag(CharSequence.class)),
						controller.findDefaultIndex(),
						clickAction.selectionAction(new ItemSelectionFunction()));
			}
			return builder.create();
		}
		
		/**
		 * ストレージの選択状況を通知
		 * @param callback ストレージの選択状況の更新処理
		 */
		public final void reportSelection(final Function1<Object, UnitValue> callback) {
			// The callback receives true when findDefaultIndex is 0 or more and false when it is
			// negative; the station records this as POSITIVE or NEGATIVE.
			callback.apply(ActivityStarter.boxBool(controller.findDefaultIndex() >= 0));
		}
		
		/**
		 * 項目選択ハンドラ
		 * @param which 項目の選択番号
		 */
		public void selectItem(int which) {
			// Positions line up with getPageList order, because the item array was built from that
			// list.
			controller.setSelectedPage(which);
		}
	}
}
