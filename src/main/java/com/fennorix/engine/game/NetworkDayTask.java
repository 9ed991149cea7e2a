/*
 * Works like LocalDayTask, but takes the time from StatsClient.getServerTime and rounds it down to
 * a whole multiple of 86,400,000 ms before sending it.
 */
package com.fennorix.engine.game;

import com.fennorix.base.net.StatsClient;
import com.fennorix.platform.entry.TimeCallback;

final class NetworkDayTask implements Runnable {
	final GameFacade owner;
	private final TimeCallback callback;
	
	NetworkDayTask(GameFacade parent, TimeCallback timeCallback) {
		owner = parent;
		callback = timeCallback;
	}
	
	@Override
	public final void run() {
		long currentMillis = StatsClient.getServerTime();
		long day = currentMillis / 86400000;
		long dayStartMillis = day * 86400000;
		
		callback.onTime(dayStartMillis);
	}
}
