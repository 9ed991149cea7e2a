/*
 * Runnable that sends the device clock's start of the current UTC day, in epoch milliseconds, to a
 * TimeCallback.
 */
package com.fennorix.engine.game;

import com.fennorix.platform.entry.TimeCallback;

final class LocalDayTask implements Runnable {
	final GameFacade owner;
	private final TimeCallback callback;

	LocalDayTask(GameFacade parent, TimeCallback timeCallback) {
		owner = parent;
		callback = timeCallback;
	}
	
	@Override
	public final void run() {
		long currentMillis = System.currentTimeMillis();
		// Integer division drops the part of the day; for example, 90,000,000 ms gives day 1, so
		// 86,400,000 is sent.
		long day = currentMillis / 86400000;
		long dayStartMillis = day * 86400000;
		
		callback.onTime(dayStartMillis);
	}
}
