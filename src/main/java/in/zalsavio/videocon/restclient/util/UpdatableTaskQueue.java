/*
 * Queues task ids so that re-enqueueing an id that is still pending replaces its task instead of
 * adding a second entry, which means a consumer sees each pending id once and gets the latest
 * task. Consumers call dequeueKey to block until an id arrives, then get to take and remove that
 * id's task.
 */
package in.zalsavio.videocon.restclient.util;

import androidx.collection.SimpleArrayMap;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicReference;

public class UpdatableTaskQueue<T> {
	private BlockingQueue<String> mQueue = new LinkedBlockingQueue<String>();
	private SimpleArrayMap<String, AtomicReference<T>> mMapTaskIdToTask = new SimpleArrayMap<String, AtomicReference<T>>();

	public UpdatableTaskQueue() {
	}

	/**
	 * For an id already in the map, only the stored task is swapped and nothing new is queued.
	 */
	public synchronized void enqueue(String id, T job) {
		AtomicReference<T> refTask = this.mMapTaskIdToTask.get(id);
		if (refTask == null) {
			refTask = new AtomicReference<T>(job);
			this.mMapTaskIdToTask.put(id, refTask);
			mQueue.offer(id);
		} else {
			refTask.set(job);
		}
	}

	/**
	 * Left unsynchronized so that the blocking take does not hold the monitor that enqueue needs;
	 * it returns null if the thread is interrupted.
	 */
	public String dequeueKey() {
		try {
			return mQueue.take();
		} catch (InterruptedException e) {
			return null;
		}
	}

	public synchronized T get(String id) {
		AtomicReference<T> refTask = this.mMapTaskIdToTask.get(id);
		if (refTask == null) {
			return null;
		}

		T task = refTask.getAndSet(null);
		this.mMapTaskIdToTask.remove(id);
		return task;
	}

	/**
	 * Checks pending tasks rather than queued ids, so a taken id whose task has not yet been
	 * fetched still counts as pending.
	 */
	public synchronized boolean isEmpty() {
		return mMapTaskIdToTask.isEmpty();
	}
}
