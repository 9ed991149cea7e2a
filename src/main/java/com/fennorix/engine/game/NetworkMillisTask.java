/*
 * Runnable that passes the time from StatsClient.getServerTime unchanged to its TimeCallback;
 * GameFacade starts one on a new thread per request.
 */
package com.fennorix.engine.game;

import com.fennorix.base.net.StatsClient;
import com.fennorix.platform.entry.TimeCallback;

final class NetworkMillisTask implements Runnable {
	final GameFacade owner;
	private final TimeCallback callback;
	
	NetworkMillisTask(GameFacade parent, TimeCallback timeCallback) {
		owner = parent;
		callback = timeCallback;
	}
	
	@Override
	public final void run() {
		long currentMillis = StatsClient.getServerTime();
		callback.onTime(currentMillis);
	}
}
