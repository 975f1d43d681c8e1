/*
 * Service that takes copy jobs from start intents and queues them on a CopyServiceHandler running
 * on its own HandlerThread. Every start, bind, rebind and unbind touches the handler, and the bind
 * callbacks also start the service with a job-less intent. START_STICKY together with the null
 * check in onStartCommand covers a system restart, which delivers no intent.
 */
package jp.co.ixnerex.toaster.content.copy.service;

import logging.NotificationBus;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Binder;
import android.os.HandlerThread;
import android.os.IBinder;

import java.io.File;

import app.copy.FileCopyParameter;

/**
 * ファイルコピーを行うサービス。
 */
public class FileCopyService extends Service {
	private static final String EXTRA_DESTINATION = "copy_destination";

	private final NotificationBus watcher = NotificationBus.forService(this);
	private final LocalBinder binder = new LocalBinder();
	private CopyServiceHandler copier;

	private void restartCopy() {
		this.copier.touch();
		startService(createIntent(this));
	}

	private class LocalBinder extends Binder implements IBinder {
		// nop.
	}

	/**
	 * コピー開始用のIntentを生成する。
	 */
	public static Intent createIntent(Context context) {
		return new Intent(context, FileCopyService.class);
	}

	/**
	 * Starts the service with a job that copies source to destination.
	 */
	public static Intent createIntent(Context context, File source, File destination) {
		return createIntent(context).setData(Uri.fromFile(source))
				.putExtra(EXTRA_DESTINATION, destination.getPath());
	}

	@Override
	public IBinder onBind(Intent intent) {
		restartCopy();
		return this.binder;
	}

	@Override
	public void onCreate() {
		super.onCreate();

		// The handler uses this thread's looper, so its work runs off the main thread.
		HandlerThread thread = new HandlerThread(getClass().getName());
		thread.start();

		this.copier = new CopyServiceHandler(thread.getLooper(), this);
	}

	@Override
	public void onDestroy() {
		this.copier.shutdown();
		super.onDestroy();
	}

	@Override
	public void onRebind(Intent intent) {
		super.onRebind(intent);
		restartCopy();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Only intents from createIntent(context, source, destination) carry a job.
		if (intent != null && intent.getData() != null && intent.hasExtra(EXTRA_DESTINATION)) {
			this.copier.enqueue(new FileCopyParameter(new File(intent.getData().getPath()),
					new File(intent.getStringExtra(EXTRA_DESTINATION)), false));
		}
		this.copier.touch();
		// After the process is killed, the system recreates the service and calls this method with
		// a null intent, which only touches the handler.
		return START_STICKY;
	}

	@Override
	public boolean onUnbind(Intent intent) {
		restartCopy();
		// Returning true makes the system call onRebind when clients bind again.
		return true;
	}
}
