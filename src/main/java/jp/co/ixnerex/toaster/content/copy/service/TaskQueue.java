package jp.co.ixnerex.toaster.content.copy.service;

import app.copy.FileCopyParameter;

import java.util.ArrayList;

/**
 * コピーキュー。
 */
class TaskQueue {
	private static class TaskList extends ArrayList<CopyWorker> {
		// nop.
	}

	private final CopyWorker.WorkerFactory factory;
	private TaskList tasks = new TaskList();

	TaskQueue(CopyWorker.WorkerFactory factory) {
		this.factory = factory;
	}

	/**
	 * Builds a new list instead of removing in place, so loops over the old list are undisturbed;
	 * the field is replaced only when something was removed.
	 */
	synchronized void removeFinished() {
		TaskList list = new TaskList();
		for (CopyWorker task : this.tasks) {
			if (!task.isFinished()) {
				list.add(task);
			}
		}
		if (this.tasks.size() != list.size()) {
			this.tasks = list;
		}
	}

	/**
	 * Adds a worker for the job to a new list, like removeFinished, so a running loop is not
	 * disturbed.
	 */
	synchronized void add(FileCopyParameter job) {
		TaskList list = new TaskList();
		list.addAll(this.tasks);
		list.add(new CopyWorker(job, this.factory));
		this.tasks = list;
	}

	boolean hasNoTasks() {
		return this.tasks.isEmpty();
	}

	/**
	 * startThread does nothing for workers that were already started.
	 */
	void startAll() {
		for (CopyWorker task : this.tasks) {
			task.startThread();
		}
	}
}
