/*
 * Uploads queued rows of t_notify to the configured URL as a started and bound Android service.
 * scheduleTaskLoop creates a HandlerThread whose runnable repeats: it flags the oldest rows as
 * sending, waits briefly for LogClient's receiver when nothing is flagged, posts the flagged data
 * with postPending and reschedules itself using nextDelayMillis. The failed and lastPostTime
 * fields link each HTTP outcome to the next delay, and rows are deleted only after an HTTP 200
 * response. LogClient drives it through LocalBinder, setSettings and startSending, and a local
 * broadcast with the action SenderService is the signal back.
 */
package jp.co.ixnerex.cencplayerlib.player.logger;

import android.app.Service;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Binder;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.MessageFormat;
import java.util.Date;

import org.json.JSONObject;

/**
 * 通知送信ハンドラ
 */
public class SenderService extends Service {
    final String tag = "SenderService";

    // バインダ系
    private final IBinder binder = new LocalBinder();

    // 通知送信ハンドラ
    protected LogClient.DbLogger dbLogger = new LogClient.DbLogger();
    protected LogClient.Settings2 settings = new LogClient.Settings2();
    /**
     * Non-null while a task loop exists; stopTask quits it and sets it to null, and the runnable
     * reschedules only while it is non-null.
     */
    protected HandlerThread thread;
    protected boolean posting = false;
    /**
     * Set by onPostError or a status of 300 or more and cleared after a good response; it selects
     * the retry interval and makes LogClient.postIfFull skip early flushes.
     */
    protected boolean failed = false;
    /**
     * Starting point for nextDelayMillis; set when a post begins and again when postJson finishes.
     */
    protected Date lastPostTime = new Date();
    protected boolean restartPending = false;
    /**
     * Counts down the wait after a broadcast; NotifyReceiver sets it to zero from the main thread
     * to end the wait early.
     */
    private int remainingCount = 100;

    private void logToDb(String action, String desc, Object... o){
        // Opens a separate handle for one log line, for callers that hold no database.
        SQLiteDatabase database = LogClient.Db.openDatabase(getApplicationContext());
        try {
            dbLogger.log(database, action, desc, o);
        }finally {
            database.close();
        }
    }

    private void scheduleTaskLoop(long i) {
        // Each call starts a new thread; startSending calls this only when thread is null, after
        // stopTask has quit any earlier one.
        thread = new HandlerThread("taskThread");
        thread.start();
        final Handler handler = new Handler(thread.getLooper());


        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                // hasPendingNotify also flags the oldest rows as sending, so the following
                // postPending usually finds the same rows.
                if(!hasPendingNotify()){
                    // 送信イベントレシーバーにブロードキャスト
                    resetCounterAndBroadcast();
                    // 受信側がカウンタを0にするか、カウンタが尽きるまで待機
                    boolean loop;
                    do{
                        // decrementRemaining returns the value before decrementing: from 100 the
                        // loop sleeps 1 ms for 100, 99 … 1 and stops when it returns 0, so the
                        // wait is at most 100 sleeps; once the receiver sets 0, the next call
                        // returns 0 and the loop ends.
                        loop = decrementRemaining()>0;
                        if(loop) {
                            try {
                                Thread.sleep(1);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }while(loop);
                    String.valueOf(remainingCount);
                }

                try {
                    // postPending returns 1 after a successful post, 0 when no flagged row holds
                    // data, and -1 on a missing URL or a failed post.
                    int rc = postPending();
                    if(rc == 0){
                        logToDb("SenderService", "NoData");
                    }else if(rc == -1){
                        logToDb("SenderService", "Error, wait %d msec", nextDelayMillis());
                    }
                    else if(rc==1){
                        logToDb("SenderService", "Send data succeeded");
                    }else{
                        logToDb("SenderService", "rc:%d", rc);
                    }

                } catch (Exception e) {
                    // Any exception is logged with its stack trace, so the round still reaches the
                    // rescheduling below.
                    logToDb("SenderService", "run excetption:%s", stackTraceString(e));
                }
                // スレッドが実行中なら、次のタスクを実行
                if(thread != null) {
                    // After a success this is about DefaultIntervalMillis, after a failure
                    // RetryIntervalMillis; a negative value makes the handler run the round at
                    // once.
                    handler.postDelayed(this, nextDelayMillis());
                }
            }
        }, i);
    }

    private int decrementRemaining() {
        // Post-decrement: returns the current count, then lowers it by one.
        return remainingCount--;
    }

    private String stackTraceString(Exception e){
        StringWriter writer = new StringWriter();
        PrintWriter printWriter = new PrintWriter(writer);
        e.printStackTrace(printWriter);
        printWriter.flush();
        return writer.toString();
    }

    private void resetCounterAndBroadcast() {
        // Resetting before sending gives the wait a full 100 steps, and a receiver that answers at
        // once can still set it to 0.
        remainingCount = 100;
        Intent intent = new Intent("SenderService");
        // Delivered only within this app; LogClient's NotifyReceiver listens for this action.
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    /**
     * 送信済みの通知を削除
     */
    protected void clearSendingFlags(SQLiteDatabase database){
        // Removes every row flagged as sending, which are the rows claimed for the post that just
        // got its response.
        String sql = "delete from t_notify where sending=1;";
        database.execSQL(sql);
        dbLogger.log(database, "clearSendingNotify", "");


    }

    /**
     * 送信中ペイロードを取り出す
     */
    protected JSONObject loadSendingJson(SQLiteDatabase database){
        JSONObject result = new JSONObject();

        Cursor cursor = database.rawQuery("select id,notify from t_notify where sending=1;", new String[0]);
        try {
            int idxNotify =cursor.getColumnIndex("notify");
            // Each row that parses as a JSON object replaces result, so the returned object comes
            // from the last such row, or is empty when none parse.
            while (cursor.moveToNext()){
                String s = cursor.getString(idxNotify);
                try{
                    JSONObject notifyObj = new JSONObject(s);
                    result = notifyObj;
                }catch (Exception e){
                }
            }
        } finally {
            cursor.close();
        }
        return result;
    }

    public boolean hasPendingNotify(){
        SQLiteDatabase database = LogClient.Db.openDatabase(getApplicationContext());
        try {
            markSendingNotify(database);
            JSONObject json = loadSendingJson(database);
            // True when that object has at least one key; an empty object counts as nothing
            // pending.
            return json.keys().hasNext();
        } finally {
            database.close();
        }
    }

    /**
     * 前回の通知で送信失敗したとマークされたか否か
     */
    public boolean isFailed() {
        return failed;
    }

    /**
     * 送信中のペイロードを取り出し、更新
     */
    protected void markSendingNotify(SQLiteDatabase database){
        // Flags the MaxSendCountPerPost oldest rows by date text; with the default 100 and 150
        // rows, the 100 oldest are flagged. Rows left flagged after a failed post stay flagged and
        // are sent again.
        String sql = "update t_notify set sending=1 where id in (select id from t_notify order by date limit ?);";
        database.execSQL(sql, new String[]{Integer.toString(settings.getMaxSendCountPerPost())});

        dbLogger.log(database, "markSendingNotify", "");
    }

    /**
     * 保留中ペイロードの送信
     */
    protected synchronized int postPending() {
        // データベースからSQLiteDatabaseインスタンスを生成
        SQLiteDatabase database = LogClient.Db.openDatabase(getApplicationContext());

        // synchronized keeps two rounds of marking and posting from overlapping on this instance.
        try {
            // 処理時間を記憶
            lastPostTime = new Date();

			// 送信ペイロードを取り出す
            markSendingNotify(database);

			// 送信中ペイロードを取得
            JSONObject json = loadSendingJson(database);

            // json.length() counts keys, so a flagged row holding {} is treated as no data.
            if (json.length() > 0) {
                String jsonString = json.toString();

                // URL取得
                String urlString = settings.getUrl();

                // URL未定義ならエラー
                if (urlString == null) {
                    dbLogger.log(database, "postNotify", "error(URL == null)");
                    // The flags set above remain, so these rows are sent once a URL is configured.
                    return -1;
                }

                posting = true;
                try {
                    boolean succeeded = postJson(database, urlString, jsonString);

                    if (!succeeded) {
                        dbLogger.log(database, "postNotify", "post failed");
                        return -1;
                    }
                    dbLogger.log(database, "postNotify", "succeeded");

                } finally {
                    posting = false;
                }
                return 1;
            }else{
                dbLogger.log(database, "postNotify", "no data");
            }
        } finally {
            database.close();
        }


        return 0;
    }

    @Override
    public void onCreate() {
        // サービス生成時の処理
        logToDb("SenderService", "create");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // サービス実行時の処理
        logToDb("SenderService", "onStartCommand");
        // START_STICKY asks the system to recreate the service after it is killed.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // バインド時の処理
        logToDb(tag, "onBind");

        // サービスからクライントにIBinder経由でメソッド呼出が可能
        return binder;
    }

    @Override
    public void onRebind(Intent intent) {
        // 再バインド時の処理
        logToDb(tag, "onRebind");
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // アンバインド時の処理
        logToDb(tag, "onUnbind");
        // Returning true makes later binds call onRebind instead of onBind.
        return true;
    }

    @Override
    public void onDestroy() {
        // サービス終了時の処理
        logToDb(tag, "onDestroy");
        // Quits the task thread and stops the service.
        shutdown();
    }

    public class LocalBinder extends Binder {
        /**
         * Package-private, so only classes in this package, such as LogClient, can fetch the
         * instance.
         */
        SenderService getService() {

            // クライアントからサービスのパブリックメソッドを呼び出し可能
            return SenderService.this;
        }
    }

    protected boolean postJson(  SQLiteDatabase database, String urlString, String jsonString) {
        // Both connect and read timeouts use this value; the default 5 gives 5000 ms each.
        int timeoutSeconds = settings.getTimeoutSeconds();

        String authString =
                settings.getAccount() + ":" +
                        settings.getPassword();
        // NO_WRAP keeps the Base64 text on one line, as a header value needs.
        String encodedAuthString =
                android.util.Base64.encodeToString(
                        authString.getBytes(),
                        android.util.Base64.NO_WRAP);

        HttpURLConnection connection = null;
        OutputStream output = null;
        try {
            URL url = new URL(urlString);
            connection = (HttpURLConnection)url.openConnection();

            // Basic認証に使用するユーザ情報を送信用ヘッダにセット
            connection.setRequestProperty(
                    "Authorization",
                    "Basic " + encodedAuthString);

            // タイムアウト設定
            connection.setConnectTimeout(timeoutSeconds * 1000);
            connection.setReadTimeout(timeoutSeconds * 1000);
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            // Redirects are not followed, so a 3xx answer fails the status check below.
            connection.setInstanceFollowRedirects(false);

            // ヘッダ設定
            connection.setRequestProperty("Content-Type", "application/json");

            // ヘッダ送信
            connection.connect();

            // POSTデータ送信
            try {
                // A write error is only printed; the outcome is then decided by getResponseCode,
                // which may throw into the outer catch.
                output = connection.getOutputStream();
                output.write(jsonString.getBytes(StandardCharsets.UTF_8));
                output.flush();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if(output != null) {
                    output.close();
                }
            }

            // レスポンス取得
            int rc = connection.getResponseCode();
            // Only 200 counts as success; any other code becomes an exception handled by
            // onPostError, which leaves the rows flagged.
            if (rc != HttpURLConnection.HTTP_OK) {
                throw new Exception(MessageFormat.format("HttpResponse{0}", rc));
            }
            // Reached only with 200, so the sending rows are deleted and failed is cleared.
            onResponseCode(database, "postRequest", rc);

            connection.disconnect();
            // Nulling the reference stops the finally block from disconnecting a second time.
            connection = null;

            // 処理時間を記憶
            lastPostTime = new Date();
            return true;
        }
        catch(Exception exception) {
            // onPostError sets failed, so the next round waits RetryIntervalMillis, measured from
            // the lastPostTime set after this block.
            onPostError(database, "postRequest", exception);
        }
        finally {
            if(connection != null) {
                connection.disconnect();
            }
        }
        // 処理時間を記憶
        lastPostTime = new Date();
        return false;
    }

    /**
     * 通知のPOSTをやめる
     */
    public void stopTask() {
        if(thread != null){
            // quit discards queued callbacks, so a scheduled round that has not started yet never
            // runs.
            thread.quit();
            thread = null;
            restartPending = false;

            logToDb("SenderService", "stop task");
        }
    }

    /**
     * 設定をセットする
     */
    public void setSettings(LogClient.Settings2 s) {
        // This is the same Settings2 instance that LogClient holds, so its later loadJson calls
        // take effect here too.
        settings = s;
        dbLogger.applySettings(s);
    }

    /**
     * 待機ループの残りカウントを設定する
     */
    public void setRemainingCount(int i) {

        // Called from LogClient's receiver on the main thread while the task thread may be in its
        // wait loop.
        remainingCount = i;
    }

    /**
     * 送信タスクを開始
     */
    public int startSending(boolean nowait) {
        // nowait always tears down the current loop, so the new round starts at once and the call
        // returns 2.
        if(nowait){
            stopTask();
            restartPending = true;
        }

        if(thread == null) {

            // Without nowait a running loop is left alone and 3 is returned; otherwise the first
            // round waits the rest of the interval: 100 ms default with 40 ms since the last post
            // gives 60 ms and result 0, while 150 ms elapsed gives -50 and result 2.
            long delay = nowait ? 0 : nextDelayMillis();
            // 待機なしなら2、待機ありなら0
            int result = (delay <= 0) ? 2 : 0;
            // すぐにあるいは次の時間までにタイマーを生成
            scheduleTaskLoop(delay);
            logToDb("SenderService", "start task");
            return result;
        }
        return 3;
    }

    /**
     * 通知送信ハンドラをシャットダウン
     */
    public void shutdown(){
        stopTask();
        stopSelf();
    }

    /**
     * POSTでエラーが発生したときの処理
     */
    protected void onPostError(SQLiteDatabase database, String action, Exception exception) {
        dbLogger.log(database, action, "error:%s", exception.toString());

        // 失敗したものと扱う
        failed = true;
    }

    /**
     * サーバからレスポンスが返ってきたとき
     * @param rc 　ステータスコード、200はOKなので失敗ではない
     */
    protected void onResponseCode(SQLiteDatabase database, String action, int rc) {
        dbLogger.log(database, action, "status:%d", rc);

        // A status of 300 or more keeps the rows flagged and marks the post failed.
        if(rc >= 300){
            failed = true;
            return;
        }
        clearSendingFlags(database);
        failed = false;
    }

    /**
     * 次のタイマー処理までの時間を計算
     */
    protected long nextDelayMillis() {
        if(lastPostTime != null) {
            Date now = new Date();
            long elapsed = now.getTime() - lastPostTime.getTime();

            long delay = failed
                    ? settings.getRetryIntervalMillis()
                    : settings.getDefaultIntervalMillis();

            // The remaining part of the interval; negative once the interval has already passed.
            return delay - elapsed;
        }
        return 0;
    }
}
