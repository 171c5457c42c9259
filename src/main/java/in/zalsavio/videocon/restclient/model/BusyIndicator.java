/*
 * Counts pending requests in an AtomicInteger, so several callers can mark work as started and
 * finished. isBusy() is true while the count is above zero, and a message is kept beside it.
 */
package in.zalsavio.videocon.restclient.model;

import java.util.concurrent.atomic.AtomicInteger;

public class BusyIndicator {
	protected AtomicInteger _pendingRequests = new AtomicInteger();
	public boolean isBusy;
	public String message;

	public void setBusy(boolean busy) {
		if (busy) {
			_pendingRequests.incrementAndGet();
		} else {
			// Decrements with compare-and-set so the count never drops below zero. With 0 pending,
			// setBusy(false) leaves it at 0, and a change by another thread between get and
			// compareAndSet only makes the loop retry.
			int current;
			do {
				current = _pendingRequests.get();
			} while (current > 0 && !_pendingRequests.compareAndSet(current, current - 1));
		}
	}

	public boolean isBusy() {
		return _pendingRequests.get() > 0;
	}

	public void setBusy(boolean busy, String message) {
		setBusy(busy);
		this.message = message;
	}

	public String getMessage() {
		return message;
	}
}
