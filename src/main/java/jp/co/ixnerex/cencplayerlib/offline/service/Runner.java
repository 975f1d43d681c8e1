/*
 * Base for background tasks that keeps one process-wide count of runs in progress. run increments
 * the count under LOCK, calls the subclass's execute, then decrements it, so isEmpty is true only
 * when no Runner of any subclass is between those two steps.
 */
package jp.co.ixnerex.cencplayerlib.offline.service;

import jp.co.ixnerex.cencplayerlib.offline.core.OfflineUtils;

public abstract class Runner implements Runnable {
    private static final String TAG = Runner.class.getSimpleName();
    /**
     * Shared by all subclasses; each change is made under LOCK.
     */
    private static volatile int sRunnerCount = 0;
    private static final Object LOCK = new Object();

    /**
     * Runnable数のカウントを増やす。
     */
    private void incrementCount() {
        // 数の排他制御
        synchronized (LOCK) {
            sRunnerCount++;
            OfflineUtils.logDebug(TAG, TAG + "#incrementCount(" + getClass().getSimpleName() + "): sRunnerCount: " + sRunnerCount);
        }
    }

    /**
     * Runnable数のカウントを減らす。
     */
    private void decrementCount() {
        // 数の排他制御
        synchronized (LOCK) {
            sRunnerCount--;
            OfflineUtils.logDebug(TAG, TAG + "#decrementCount(" + getClass().getSimpleName() + "): sRunnerCount: " + sRunnerCount);
        }
    }

    /**
     * Runnable数のカウントがなくなったかチェック。
     *
     * @return 実行中のRunnableがない
     */
    static boolean isEmpty() {
        // 数の排他制御
        synchronized (LOCK) {
            OfflineUtils.logDebug(TAG, TAG + "#isEmpty: sRunnerCount: " + sRunnerCount);
            // Read under the same lock as the updates, so it reflects a finished increment or
            // decrement.
            return 0 == sRunnerCount;
        }
    }

    protected abstract void execute();

    @Override
    public void run() {
        OfflineUtils.logDebug(getClass().getSimpleName(), getClass().getSimpleName() + "#run start runner: " + Thread.currentThread().getId());
        // カウントを増やす
        incrementCount();
        // 処理
        execute();
        // カウントを減らす
        decrementCount();
        OfflineUtils.logDebug(getClass().getSimpleName(), getClass().getSimpleName() + "#run end runner: " + Thread.currentThread().getId());
    }
}
