/*
 * Runnable that reads the device clock once and sends the current epoch time in milliseconds to
 * its TimeCallback, on whichever thread runs it.
 */
package com.fennorix.engine.game;

import com.fennorix.platform.entry.TimeCallback;

final class LocalMillisTask implements Runnable {
	final GameFacade owner;
	private final TimeCallback callback;

	LocalMillisTask(GameFacade parent, TimeCallback timeCallback) {
		owner = parent;
		callback = timeCallback;
	}
	
	@Override
	public final void run() {
		long currentMillis = System.currentTimeMillis();
		
		callback.onTime(currentMillis);
	}
}
