/*
 * Runs one file copy for a CopyWorker and publishes how it ended. executeCopy returns the
 * listener's cached result, if it has one, or else copies the main file through copyData and then
 * handles the DataStore companion files. The nested step actions open and close the output stream,
 * output channel, input stream and input channel in that order. During the chunk loop,
 * KeepAliveTimer reports progress on a Timer thread and ThrottleCheck polls the listener.
 * Cancellation and aborts travel as checked exceptions thrown unchecked through sneakyThrow and
 * become CopyServerRequest values in executeCopy.
 */
package jp.co.ixnerex.toaster.content.copy.service;

import app.copy.CopyServerRequest;
import app.copy.FileCopyParameter;
import app.dialog.DataStore;

import java.io.Closeable;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.util.Timer;
import java.util.TimerTask;

/**
 * コンテンツコピー処理を実行する。
 */
class CopyTask implements Runnable {
	private final CopyWorker worker;
	private final ProgressListener listener;
	/**
	 * Size of the source being copied; it is 0 until copyData or copyWithThrottle sets it, and it
	 * is read by reportProgress and ThrottleCheck.
	 */
	private long totalSize;

	/**
	 * ファイルコピーの進捗を外部通知するためのインターフェイス。
	 */
	public static interface ProgressListener {
		/**
		 * 途中経過を取得する。
		 *
		 * @param remains 残り転送量（バイト単位）。
		 * @return メッセージ。コピーを続行する場合はnull。
		 *         非null値はコピーの中止メッセージとなる。
		 */
		String formatProgress(long remains);

		/**
		 * 例外発生時の処理。
		 *
		 * @param e 発生した例外情報。
		 * @return 中止メッセージ。nullの場合は例外のメッセージを使う。
		 */
		String describeError(Exception e);

		/**
		 * コッピーせずに結果を取得する。
		 */
		String getCachedResult();
	}

	public static interface ListenerFactory {
		ProgressListener createListener(FileCopyParameter value);
	}

	/**
	 * Used when no factory is given: it never aborts, has no cached result, and leaves the error
	 * text to the exception.
	 */
	private static class NullProgressListener implements ProgressListener {
		@Override
		public String formatProgress(long remains) {
			return null;
		}

		@Override
		public String describeError(Exception e) {
			return null;
		}

		@Override
		public String getCachedResult() {
			return null;
		}
	}

	private static class CancelledException extends Exception {
	}

	private static class CopyFailedException extends Exception {
		CopyFailedException(String message) {
			super(message);
		}
	}

	interface IoAction<T> {
		void apply(T resource) throws IOException;
	}

	interface ChannelCopier {
		void transfer(FileChannel src, FileChannel dst) throws IOException;
	}

	static void useResource(Closeable resource, IoAction action) throws FileNotFoundException {
		closeAfterUse(resource, action);
	}

	/**
	 * Applies action and closes resource however apply ends. Every Throwable, IOException
	 * included, is rethrown unchanged, so executeCopy still sees the original class despite the
	 * FileNotFoundException clause.
	 */
	private static <T extends Closeable> void closeAfterUse(T resource, IoAction<T> action)
			throws FileNotFoundException {
		try {
			try {
				action.apply(resource);
				// After a successful apply, an IOException from close propagates as the copy's
				// error.
				resource.close();
			} finally {
				// Covers the path where apply threw; an error from this close is dropped so it
				// cannot replace the original exception.
				try {
					resource.close();
				} catch (Throwable ignore) {
					// nop.
				}
			}
		} catch (Throwable e) {
			throw sneakyThrow(e);
		}
	}

	/**
	 * 検査例外を宣言せずにそのまま投げる。
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The cast to T is erased, so the throwable leaves as-is; the return type only lets
		// callers write throw sneakyThrow(e), and the method never returns.
		throw (T) thrown;
	}

	/**
	 * Defaults to false, which makes executeCopy use copyFiles.
	 */
	private static boolean useLegacyCopy;

	CopyTask(CopyWorker worker, ListenerFactory factory) {
		this.worker = worker;
		// The listener is fixed for the task's life; the factory receives the worker's
		// FileCopyParameter.
		this.listener = (factory != null)
				? factory.createListener(worker.getInput())
				: new NullProgressListener();
	}

	/**
	 * While the copy runs, no outcome is stored, so canStart depends on the worker's cancelled
	 * flag. The throw is unchecked because copyData declares only IOException.
	 */
	private void checkNotCancelled() {
		if (!this.worker.canStart()) {
			throw sneakyThrow(new CancelledException());
		}
	}

	/**
	 * FileOutputStream truncates dst; if it cannot be opened it throws before closeAfterUse, and
	 * nothing else is open yet.
	 */
	private static void copyFileChannels(File src, File dst, ChannelCopier copier)
			throws FileNotFoundException {
		closeAfterUse(
			new FileOutputStream(dst),
			new OutputCopyStep(src, copier)
		);
	}

	private void copyData(FileChannel src, FileChannel ch) throws IOException {
		long totalSize = src.size();
		this.totalSize = totalSize;
		ThrottleCheck check = new ThrottleCheck();
		KeepAliveTimer timer = new KeepAliveTimer();
		// 0x400_0000 / 0x100 = 67,108,864 / 256 = 262,144 bytes; copyMapped uses the same window.
		ByteBuffer buff = ByteBuffer.allocateDirect(0x400_0000 / 0x100);
		try {
			// progress grows by capacity, not by bytes read: for 600,000 bytes the passes start at
			// 0, 262,144 and 524,288, and 786,432 ends the loop.
			for (long progress = 0; progress < totalSize; progress += buff.capacity()) {
				check.throttle(progress);
				timer.onProgress(progress);

				buff.clear();
				// A negative read means end of file, so the loop stops even if size() reported
				// more.
				if (src.read(buff) >= 0) {
					buff.flip();
					ch.write(buff);
				} else {
					break;
				}
				checkNotCancelled();
			}
		} catch (Throwable e) {
			timer.stopTimer();
			throw e;
		}
		timer.stopTimer();
		reportProgress(totalSize);
	}

	/**
	 * Main file copy; only this part reports progress and can be cancelled or aborted.
	 */
	private void copyMirror(FileCopyParameter fp) throws FileNotFoundException {
		copyFileChannels(
			fp.getSource(),
			fp.getDestination(),
			new ChannelCopier() {
				@Override
				public void transfer(FileChannel src, FileChannel dst) throws IOException {
					copyData(src, dst);
				}
			}
		);
	}

	private static void copyMapped(File src, File dst) throws FileNotFoundException {
		copyFileChannels(
			src,
			dst,
			new ChannelCopier() {
				@Override
				public void transfer(FileChannel src, FileChannel dst) throws IOException {
					long srcSize = src.size();
					long pos = 0;
					while (pos < srcSize) {
						// The window is the smaller of the bytes left and 262,144; for 600,000
						// bytes the windows start at 0, 262,144 and 524,288, the last one 75,712
						// long.
						ByteBuffer buf = src.map(FileChannel.MapMode.READ_ONLY, pos, Math.min(srcSize - pos, 0x400_0000 / 0x100));
						dst.write(buf);
						pos += 0x400_0000 / 0x100;
					}
				}
			}
		);
	}

	/**
	 * Writes nothing and paces progress over the source length, 512,000 bytes per half second: a
	 * 1,200,000-byte source reports 0, 512,000 and 1,024,000, then 1,200,000.
	 */
	private void copyWithThrottle() throws CancelledException, CopyFailedException {
		this.totalSize = this.worker.getInput().getSource().length();
		long remains;
		for (remains = 0; remains < this.totalSize; remains += 512000) {
			reportProgress(remains);
			try {
				Thread.sleep(500);
			} catch (InterruptedException ignore) {
				// nop.
			}
			checkNotCancelled();
		}
		reportProgress(this.totalSize);
	}

	private CopyServerRequest executeCopy() {
		// A non-null cached result becomes a failure before any file is touched.
		String message = this.listener.getCachedResult();
		if (message != null) {
			return CopyServerRequest.failed(message);
		}
		try {
			if (useLegacyCopy) {
				copyWithThrottle();
			} else {
				copyFiles();
			}
			return CopyServerRequest.COMPLETED;
		} catch (CancelledException e) {
			return CopyServerRequest.CANCELLED;
		} catch (CopyFailedException e) {
			return CopyServerRequest.failed(e.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			// The listener may supply text; when it returns null, the exception message is used,
			// which can itself be null.
			message = this.listener.describeError(e);
			if (message == null) {
				message = e.getMessage();
			}
			return CopyServerRequest.failed(message);
		}
	}

	/**
	 * Copies the main file and gives it the source's modification time. It then copies the
	 * DataStore data file if present, otherwise the backup file, and otherwise deletes the
	 * destination's files. A move then clears the source store; on any failure the destination
	 * store is cleared and the error is rethrown.
	 */
	private void copyFiles() throws FileNotFoundException, CancelledException, CopyFailedException {
		FileCopyParameter fp = this.worker.getInput();
		DataStore srcDs = DataStore.openStoredFile(fp.getSource());
		final DataStore dstDs = DataStore.openStoredFile(fp.getDestination());

		try {
			copyMirror(fp);
			fp.getDestination().setLastModified(fp.getSource().lastModified());
			if (srcDs.getDataFile().exists()) {
				copyMapped(srcDs.getDataFile(), dstDs.getDataFile());
			} else if (srcDs.getBackupFile().exists()) {
				copyMapped(srcDs.getBackupFile(), dstDs.getBackupFile());
			} else {
				dstDs.deleteFiles();
			}
			if (fp.isMove()) {
				srcDs.clear();
			}
		} catch (Throwable e) {
			dstDs.clear();
			throw e;
		}
	}

	private void reportProgress(long remains) {
		// Observers run on the calling thread, either the copy thread or a KeepAliveTimer thread.
		this.worker.getResult().setProgress(remains, this.totalSize);
		this.worker.notifyProgress();
	}

	@Override
	public void run() {
		this.worker.publish(executeCopy());
	}

	/**
	 * Re-reports the latest chunk start on a Timer every 100 ms for the first 20 s after creation,
	 * then every 500 ms.
	 */
	private class KeepAliveTimer {
		private Timer timer;
		private final long startTime = System.currentTimeMillis();
		private long progress;
		private int currentInterval;

		private int pollInterval() {
			long elapsed = System.currentTimeMillis() - this.startTime;
			return (elapsed < 20000) ? 100 : 500;
		}

		private Timer startTimer(int interval) {
			final Timer timer = new Timer();
			TimerTask task = new TimerTask() {
				@Override
				public void run() {
					synchronized (KeepAliveTimer.this) {
						// A task whose timer was cancelled or replaced finds a different field
						// value and does nothing.
						if (KeepAliveTimer.this.timer != timer) {
							return;
						}
						reportProgress(progress);
						adjustInterval();
					}
				}
			};
			timer.schedule(task, 0, interval);
			return timer;
		}

		/**
		 * At 21 s, for example, a currentInterval of 100 no longer equals 500, so the timer stops;
		 * the next onProgress starts a 500 ms one.
		 */
		private void adjustInterval() {
			if (this.currentInterval != pollInterval()) {
				stopTimer();
			}
		}

		synchronized void stopTimer() {
			this.currentInterval = 0;
			if (this.timer == null) {
				return;
			}
			this.timer.cancel();
			this.timer = null;
		}

		void onProgress(long progress) {
			this.progress = progress;
			synchronized (this) {
				if (this.timer == null) {
					this.currentInterval = pollInterval();
					this.timer = startTimer(this.currentInterval);
				}
			}
		}
	}

	/**
	 * Asks the listener at most once per 15 s, first 15 s after construction.
	 */
	private class ThrottleCheck {
		private long lastCheckTime = System.currentTimeMillis();

		/**
		 * 一定間隔ごとに進捗を問い合わせ、中止メッセージがあれば例外を投げる。
		 *
		 * @param progress 直前のコピー済みサイズ。
		 */
		void throttle(long progress) {
			long elapsed = System.currentTimeMillis();
			if (elapsed - this.lastCheckTime < 15 * 1000) {
				return;
			}
			this.lastCheckTime = elapsed;

			// Passes remaining bytes: a total of 1,000,000 with progress 262,144 gives 737,856.
			String message = listener.formatProgress(totalSize - progress);
			if (message != null) {
				throw sneakyThrow(new CopyFailedException(message));
			}
		}
	}
}
