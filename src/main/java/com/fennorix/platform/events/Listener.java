/*
 * Receives each event that ListenerList.notifyListeners passes on.
 */
package com.fennorix.platform.events;

public interface Listener {
	public void onEvent(Object object);
}
