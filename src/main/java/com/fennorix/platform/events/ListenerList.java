/*
 * Keeps an insertion-ordered list of listeners with no duplicates and delivers an event to each
 * one. Both methods lock on the list. Because the loop rereads the size, a listener added from
 * onEvent is reached in the same pass.
 */
package com.fennorix.platform.events;

import java.util.ArrayList;
import java.util.List;

public class ListenerList {

	List listeners;

	boolean dirty;

	public ListenerList() {
		listeners = new ArrayList();
		dirty = false;
	}

	public final void addListener(Listener listener) {
		if (listener == null) {
			throw new NullPointerException();
		}
		synchronized (this) {
			// Duplicates are detected by equals, so adding an equal listener twice has no effect.
			if (!listeners.contains(listener)) {
				listeners.add(listener);
			}
		}
	}

	public final void notifyListeners(Object event) {
		synchronized (this) {
		for (int i = 0; i < listeners.size(); i++) {
			Listener listener = (Listener) listeners.get(i);
			if (listener != null) {
				listener.onEvent(event);
			}
		}
		}
	}

}
