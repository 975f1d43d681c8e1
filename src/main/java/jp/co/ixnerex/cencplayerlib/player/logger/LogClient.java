/*
 * Queues notification strings in a local SQLite database and hands their upload to SenderService.
 * Each public operation opens the database, does its work, writes an audit row through DbLogger
 * and closes the database again. Settings are JSON kept in m_settings: the constructor reloads the
 * newest row, and the same Settings2 object is handed to the bound service, so both sides read one
 * configuration. The first call that needs sending starts and binds the service and registers a
 * local broadcast receiver. Later calls go straight to the bound service until stopService or a
 * disconnect clears that link.
 */
package jp.co.ixnerex.cencplayerlib.player.logger;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.IBinder;
import android.os.Messenger;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class LogClient {

	// 通知ハンドラの通知送信に関する設定
	public static class Settings2 {
		/**
		 * Holds the parsed settings; loadJson replaces it, and a key that is absent or of another
		 * type makes each getter fall back to its default.
		 */
		protected JSONObject json;

		public Settings2() {

			// 設定
			json = new JSONObject();
		}

		/// POSTするURL
		protected String getUrl() {
			return getStringOption("URL", null);
		}

		/// ベーシック認証ユーザID
		protected String getAccount() {

			return getStringOption("Account", null);
		}

		/// ベーシック認証パスワード
		protected String getPassword() {
			return getStringOption("Password", null);
		}

		/// 保留数がこの数を超過すると、古いものから破棄
		protected int getMaxPoolCount() {
			// デフォルトは100通知が上限
			return getNumberOption("MaxPoolCount", 100).intValue();
		}

		/// 保留数がこの数以上になるとすぐに送信処理を開始
		protected int getFlushPoolCount() {
			// デフォルトは50通知
			return getNumberOption("FlushPoolCount", 50).intValue();
		}

		/// runのタイマーループの時間間隔
		protected int getDefaultIntervalMillis() {
			// Base wait between timer rounds in milliseconds; SenderService subtracts the time
			// already spent since the last post, so with 100 and 30 ms elapsed the next round
			// starts after 70 ms.
			return getNumberOption("DefaultIntervalMilliseconds", 100).intValue();
		}

		/// 前回失敗時、runのタイマーループの時間間隔
		protected int getRetryIntervalMillis() {
			// Used instead of the default interval while the service's last post is marked failed.
			return getNumberOption("RetryIntervalMilliseconds", 1000).intValue();
		}

		/// タイムアウト時間
		public int getTimeoutSeconds() {
			return getNumberOption("TimeoutSeconds", 5).intValue();
		}

		/// 1回のPOSTに含める通知の件数
		protected int getMaxSendCountPerPost() {
			// Caps how many of the oldest rows markSendingNotify flags as sending in one round.
			return getNumberOption("MaxSendCountPerPost", 100).intValue();
		}

		
		protected int getLogDays(){
			// Retention of t_log rows in days; DbLogger deletes old rows only when this is above
			// zero.
			return getNumberOption("logDays", 1).intValue();
		}

		public boolean isLogToDb(){
			// Must be a JSON boolean; a string such as "false" is not a Boolean and yields the
			// default true.
			return getOption("logToDB", true, Boolean.class);
		}

		public boolean isLogToOs(){
			return getOption("logToOS", true, Boolean.class);
		}

		
		protected String getStringOption(String name, String defaultValue) {
			return getOption(name, defaultValue, String.class);
		}

		protected Number getNumberOption(String name, Number defaultValue) {
			return getOption(name, defaultValue, Number.class);
		}

		/**
		 * Returns the value only when the key exists and is an instance of clazz; JSONObject.get
		 * throws on a missing key, which is caught and leads to the default. Any Number passes for
		 * numeric options, so {"TimeoutSeconds":2.5} yields a Double and intValue truncates it to
		 * 2.
		 */
		protected <T> T getOption(String name, T defaultValue, Class<T> clazz) {
			if(json != null) {
				try {

					Object o = json.get(name);
					if(o != null) {
						if(clazz.isInstance(o)) {
							return clazz.cast(o);
						}
					}
				}catch(JSONException exception) {
				}
			}

			return defaultValue;
		}

		/**
		 * On invalid text the JSONObject constructor throws before the assignment, so the previous
		 * settings stay in place.
		 */
		protected void loadJson(String settingsJson) throws JSONException {

			json = new JSONObject(settingsJson);
		}
	}

	/**
	 * Shared with the bound service through setSettings, so later loadJson calls on it reach the
	 * service as well.
	 */
	protected Settings2 settings = null;


	/// ブロードキャストレシーバーで受信するメッセージの行き先
	public interface Listener {
		void onSendEvent();
	}
	/**
	 * Called from NotifyReceiver without a null check, so it has to be set before the service
	 * broadcasts.
	 */
	private Listener listener;


	/**
	 * Field initializers run before this body, so dbLogger still has database logging switched off
	 * while getSettingsJson runs here and the GetSettings entry is not written during
	 * construction; applySettings then turns it on.
	 */
	public LogClient(Context context) {
		this.context = context;

		settings = new Settings2();

		String settingsJson = getSettingsJson();
		applySettings(settingsJson);
	}

	/**
	 * 通知の追加
	 */
	public void addNotify(String notify) {
		// Each call opens its own database handle and closes it in the finally block.
		SQLiteDatabase database = Db.openDatabase(context);

		try {
			String sql = "insert into t_notify (date,notify) values (?,?);";
			// New rows start with a null sending column; SenderService flags them later.
			database.execSQL(sql, new String[] {
					Db.formatDate(new Date()),
					notify });

			dbLogger.log(database, "AddNotify", "%s", notify);

            // Trimming runs before the count check, so the count compared with FlushPoolCount is
            // at most MaxPoolCount.
            trimNotify(database);
            postIfFull(database);

		} finally {
			database.close();
		}


	}

	/**
	 * 通知の全削除
	 */
	public void clearNotify() {
		SQLiteDatabase database = Db.openDatabase(context);

		try {
			// Removes rows whether or not SenderService has already flagged them as sending.
			String sql = "delete from t_notify;";
			database.execSQL(sql);

			dbLogger.log(database, "ClearNotify", "");

		} finally {
			database.close();
		}
	}

	/**
	 * 設定の追加
	 */
	public void setSettingsJson(String settings) {
		// The text is stored even when it is not valid JSON; applySettings then leaves the current
		// settings unchanged, while a later instance reads this row, fails to parse it and uses
		// defaults.
		SQLiteDatabase database = Db.openDatabase(context);

		try {
			{
				// Deleting first keeps at most one settings row.
				String sql = "delete from m_settings;";
				database.execSQL(sql);
			}

			{
				String sql = "insert into m_settings (settings) values (?);";
				database.execSQL(sql, new String[] {
						settings });
			}

			// Applying before the log call makes that entry follow the new logToDB setting.
			applySettings(settings);

			dbLogger.log(database, "SetSettings", "%s", settings);

		} finally {
			database.close();
		}
	}

	/**
	 * 設定の取得
	 */
	public String getSettingsJson() {
		SQLiteDatabase database = Db.openDatabase(context);

		try {
			// Returned when the table is empty or the column is null; it parses to an object for
			// which every getter gives its default.
			String settingsJson = "{}";
			{
				String sql = "select * from m_settings order by id desc limit 1;";
				Cursor cursor = database.rawQuery(sql, new String[0]);
				if(cursor.moveToFirst()) {
					int index = cursor.getColumnIndex("settings");
					String s = cursor.getString(index);
					if(s != null) {
						settingsJson = s;
					}
				}
				cursor.close();
			}

			dbLogger.log(database, "GetSettings", "%s", settingsJson );

			return settingsJson;

		} finally {
			database.close();
		}
	}

	/**
	 * 送信処理の開始
	 */
	public int postAll(boolean nowait) {
		SQLiteDatabase database = Db.openDatabase(context);

		try {
			int rc = 0;
			// URLチェック
			{
				// Only the URL is checked here; without it the service is not started and -1 is
				// returned.
				String urlString = settings.getUrl();
				if (urlString == null) {
					dbLogger.log(database, "PostAll", "error(URL == null)");
					return -1;
				}
			}

			dbLogger.log(database, "PostAll", "inImmediately=%s", nowait?"yes":"no");

			// startOrSend returns 2 when the service was just started and bound or a loop starts
			// at once, 0 when a loop is scheduled for later, and 3 when a loop is already running.
			rc = startOrSend(nowait);

			if (rc == 0) {
				dbLogger.log(database, "PostAll", "Pending");
			} else if (rc == 3) {
				dbLogger.log(database, "PostAll", "Uploading");
			} else if (rc == 2) {
				dbLogger.log(database, "PostAll", "StartAsync");
			} else {
				dbLogger.log(database, "PostAll", "unknown(%d)", rc);
			}

			return rc;

		} finally {
			database.close();
		}
	}

	/**
	 * サービスの開始
	 */
	public void startService() {
		SQLiteDatabase database = Db.openDatabase(context);
		try {
			dbLogger.log(database, "StartService", "");
			startOrSend(false);
		} finally {
			database.close();
		}
	}

	/**
	 * サービスの停止
	 */
	public void stopService() {
		// unbindService does not trigger onServiceDisconnected, so the service reference and
		// receiver are cleared here by hand.
		if(service != null || receiver != null) {
			SQLiteDatabase database = Db.openDatabase(context);
			try {
				dbLogger.log(database, "StopService", "");

				context.unbindService(connection);
				Intent intent = new Intent(context, SenderService.class);
				context.stopService(intent);

				service = null;

				unregisterNotifyReceiver();
			} finally {
				database.close();
			}
		}
	}

	/**
	 * 保留数の上限を超えた古い通知を削除
	 */
    protected void trimNotify(SQLiteDatabase database){
        {
            // Keeps only the MaxPoolCount rows with the newest date text; with the default 100 and
            // 101 rows, the oldest one is deleted.
            String sql = "delete from t_notify where not (id in (select id from t_notify order by date desc limit ?))";
            database.execSQL(sql, new Object[]{settings.getMaxPoolCount()});
        }
    }

    /**
     * 保留数がいっぱいになったら送信を開始
     */
	protected void postIfFull(SQLiteDatabase database) {
		// 前回Postで失敗したかどうかチェック
		if(service != null && service.isFailed()){
			// After a failed post the service's timer retries on its own interval, so a full pool
			// does not force an immediate restart.
			return;
		}
        Cursor cursor2 = database.rawQuery("select count(*) from t_notify", new String[0]);
        if(cursor2.moveToFirst()){
            int count = cursor2.getInt(0);

            // With the default 50, the fiftieth queued row calls startOrSend(true), which restarts
            // the service's loop with no delay.
            if(count >= settings.getFlushPoolCount()){
                startOrSend(true);
            }
        }
        cursor2.close();
    }

    protected int startOrSend(boolean nowait) {
		// The reference stays null until onServiceConnected runs, so calls in between repeat
		// startService and bindService and return 2; the receiver is registered only once.
		if(service == null) {
			registerNotifyReceiver();

			Intent intent = new Intent(context, SenderService.class);
			context.startService(intent);
			// Binding completes asynchronously; onServiceConnected then pushes the settings and
			// starts sending.
			context.bindService(intent, connection,
					Context.BIND_AUTO_CREATE);
			// バインドしたあと更新をかける
			return 2;
		}
		else{
			return service.startSending(nowait);
		}
	}

	public void setListener(Listener listener) {
		this.listener = listener;
	}

	protected DbLogger dbLogger = new DbLogger();

	/**
	 * DBへのログ出力
	 */
	public static class DbLogger {
		/**
		 * -1 disables log pruning until applySettings supplies logDays.
		 */
		protected int retentionDays = -1;
		protected boolean logToDb = false;
		protected boolean logToOs = false;

		/**
		 * ログ保持期間を超えたデータを削除
		 */
		protected void deleteOldLogs(SQLiteDatabase db) {
			long days = this.retentionDays;
			if(days > 0) {
				Calendar calendar = Calendar.getInstance();
				// days is a long, so the product is computed in long arithmetic; one day subtracts
				// 86,400,000 ms.
				long timeMillis = calendar.getTimeInMillis() - days * 24 * 3600 * 1000;
				Date date = new Date(timeMillis);
				String s = Db.formatDate(date);
				String sql = "delete from t_log where date<?;";
				// Dates are compared as text in the formatDate pattern.
				db.execSQL(sql, new String[] { s });
			}
		}

		/**
		 * 指定された設定でロガーを初期化する
		 */
		public void applySettings(Settings2 settings){
			retentionDays = settings.getLogDays();
			logToDb = settings.isLogToDb();
			logToOs = settings.isLogToOs();
		}


		public void log(SQLiteDatabase database, String action, String desc, Object... o) {
			// Formatting runs even when logToDB is off, and old rows are pruned on every call
			// either way.
			String message = String.format(desc, o);
			if (logToDb) {
				String sql = "insert into t_log (date,action,desc) values (?,?,?);";
				database.execSQL(sql, new String[]{
						Db.formatDate(new Date()),
						action,
						message
				});
			}

			deleteOldLogs(database);
		}
	}

	// 通知ハンドラとの接続
	protected Context context;
	private Messenger messenger;
	protected SenderService service = null;

	private ServiceConnection connection = new ServiceConnection() {

		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
            // The cast holds because onBind returns the service's LocalBinder, which works only
            // within the same process.
            SenderService.LocalBinder localBinder = (SenderService.LocalBinder)service;
            LogClient.this.service = localBinder.getService();
            LogClient.this.service.setSettings(LogClient.this.settings);
			// Starting with nowait true stops any running task thread and schedules a new round at
			// once.
			LogClient.this.service.startSending(true);
		}

		@Override
		public void onServiceDisconnected(ComponentName arg0) {

			// Called when the service is lost unexpectedly; clearing the reference makes the next
			// startOrSend start and bind again.
			LogClient.this.service = null;
			messenger = null;
            unregisterNotifyReceiver();
		}
	};

	/**
	 * 設定を適用する
	 */
	protected void applySettings(String settingsJson) {
		// Invalid JSON is swallowed: the settings, the logger flags and the service stay as they
		// were.
		try {

			settings.loadJson(settingsJson);
			dbLogger.applySettings(settings);

            // サービスにも設定を
            if(service != null)
            {
                // The service already shares this Settings2 object; the call also refreshes the
                // service's own DbLogger flags.
                service.setSettings(settings);
            }
		} catch (JSONException exception) {
		}
	}

    /**
     * 送信サービスからのブロードキャストを受信し、リスナーへ通知して待機を解除する
     */
    public class NotifyReceiver extends BroadcastReceiver{
        @Override
        public void onReceive(Context context, Intent intent) {
            // リスナーへ通知
            LogClient.this.listener.onSendEvent();
            // Setting the count to zero ends the service's wait loop on its next check instead of
            // after about 100 ms.
            if(service != null) {
                service.setRemainingCount(0);
            }
        }
    }

	private NotifyReceiver receiver;

    private void registerNotifyReceiver() {
        if(receiver != null) {
            // Prevents a second registration, since startOrSend may run several times before
            // binding completes.
            return;
        }
        // The action string matches the Intent that SenderService broadcasts.
        IntentFilter filter = new IntentFilter("SenderService");
        receiver = new NotifyReceiver();

        LocalBroadcastManager.getInstance(context).registerReceiver(receiver, filter);
    }

    private void unregisterNotifyReceiver() {
        if(receiver != null) {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
            receiver = null;
        }
    }

    // 通知ハンドラのＤＢ処理ヘルパクラス
	static class Db {
		/**
		 * A new helper is created per call; the caller owns the returned handle and must close it.
		 */
		public static SQLiteDatabase openDatabase(Context context) {
			// SQLiteOpenHelperを生成
			SQLiteOpenHelper helper = new PoolOpenHelper(context);

			// SQLiteOpenHelperからSQLiteDatabaseインスタンスを生成
			SQLiteDatabase db = helper.getWritableDatabase();

			return db;
		}

		public static String formatDate(Date date) {
			// Creating the formatter per call means no SimpleDateFormat instance is shared between
			// the client and the service thread.
			SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss.SSS Z", Locale.getDefault());
			return formatter.format(date);
		}

		public static class PoolOpenHelper extends SQLiteOpenHelper {
			public PoolOpenHelper(Context context) {
				// onCreate runs only when the database file does not exist yet.
				super(context, "pool.db", null, 1);
			}

			@Override
			public void onCreate(SQLiteDatabase db) {
				{
					// sending is null for new rows and 1 once SenderService has claimed them for a
					// post.
					String sql = "CREATE TABLE IF NOT EXISTS t_notify (id INTEGER PRIMARY KEY AUTOINCREMENT,date TEXT,notify TEXT,sending INTEGER)";
					db.execSQL(sql);
				}
				{
					String sql = "CREATE TABLE IF NOT EXISTS m_settings (id INTEGER PRIMARY KEY AUTOINCREMENT,settings TEXT)";
					db.execSQL(sql);
				}
				{
					String sql = "CREATE TABLE IF NOT EXISTS t_log (id INTEGER PRIMARY KEY AUTOINCREMENT,date TEXT,action TEXT,desc TEXT)";
					db.execSQL(sql);
				}
			}

			@Override
			public void onUpgrade(SQLiteDatabase arg0, int arg1, int arg2) {
			}
		}
	}
}
