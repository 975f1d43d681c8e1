/*
 * Holds one copy job: its FileCopyParameter, the CopyResult sent to observers on each report and
 * on the final outcome, and the thread that runs it. Adding or removing an observer stamps
 * lastActive and calls the factory's onFinished so the owner can re-check its workers. isFinished
 * combines thread liveness, pending outcome, observers and a 10 s idle grace period.
 */
package jp.co.ixnerex.toaster.content.copy.service;

import app.copy.CopyResult;
import app.copy.CopyServerRequest;
import app.copy.FileCopyParameter;
import app.policy.CancelPolicy;

import java.util.Observable;
import java.util.Observer;

/**
 * コピー処理ワーカー。
 */
class CopyWorker extends Observable {
	private long lastActive;
	private Thread thread;
	private WorkerFactory threadFactory;
	private boolean cancelled;
	private CancelPolicy cancelPolicy;
	private final FileCopyParameter input;
	private final CopyResult result = new CopyResult();

	/**
	 * The worker keeps its job going until the copy has ended, whether or not anyone observes it.
	 */
	CopyWorker(FileCopyParameter input, WorkerFactory threadFactory) {
		this.input = input;
		this.threadFactory = threadFactory;
		// Reports busy while no outcome has been published.
		this.cancelPolicy = () -> this.result.getOutcome() == null;
	}

	boolean canStart() {
		return !this.cancelled && canStop();
	}

	boolean hasWork() {
		return this.cancelPolicy.isBusy() || 0 < countObservers();
	}

	/**
	 * 最後の操作からタイムアウトしたかを判定する。
	 */
	private boolean isStale() {
		// lastActive starts at 0, so a worker that was never observed counts as stale at once.
		return this.lastActive + 10 * 1000 < System.currentTimeMillis();
	}

	/**
	 * まだ必要とされているかを判定する。
	 */
	private boolean canStop() {
		return hasWork() || !isStale();
	}

	private void touchAndNotify() {
		this.lastActive = System.currentTimeMillis();
		threadFactory.onFinished();
	}

	@Override
	public void addObserver(Observer observer) {
		super.addObserver(observer);
		touchAndNotify();
	}

	@Override
	public void deleteObserver(Observer observer) {
		super.deleteObserver(observer);
		touchAndNotify();
	}

	boolean isFinished() {
		// If the outcome is set and the last observer leaves at time T, canStop stays true until T
		// + 10 s.
		return !isRunning() && !canStop();
	}

	boolean isRunning() {
		return this.thread != null && this.thread.isAlive();
	}

	/**
	 * Stores how the copy ended and tells the observers.
	 */
	void publish(CopyServerRequest value) {
		this.result.setOutcome(value);
		notifyProgress();
	}

	void notifyProgress() {
		setChanged();
		notifyObservers(this.result);
	}

	FileCopyParameter getInput() {
		return this.input;
	}

	public CopyResult getResult() {
		return this.result;
	}

	synchronized boolean startThread() {
		// Only the first call creates a thread; later calls return false even after it ends.
		if (this.thread != null) {
			return false;
		}

		this.thread = this.threadFactory.createThread(this);
		this.thread.start();
		return true;
	}

	interface WorkerFactory {
		/**
		 * ワーカースレッドを生成する。
		 */
		Thread createThread(CopyWorker worker);

		/**
		 * ワーカーの状態が変わった時に呼び出される。
		 */
		void onFinished();
	}
}
