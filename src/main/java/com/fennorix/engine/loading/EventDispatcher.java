/*
 * Holds scene-loading steps in a list and runs each one in insertion order with the same progress
 * arguments. release empties and drops the list, so no call may follow it.
 */
package com.fennorix.engine.loading;

import java.util.ArrayList;

// Runs the scene-loading steps in the order they were added
public final class EventDispatcher {
    private ArrayList listeners = new ArrayList();

    public final void addListener(SceneListener listener) {
        listeners.add(listener);
    }

    public final void dispatch(Progress progress, float progressOffset, int progressScale, int sceneIndex) {
        for (int i = 0; i < listeners.size(); i++) {
            ((SceneListener) listeners.get(i)).run(progress, progressOffset, progressScale, sceneIndex);
        }
    }

    public final void release() {
        listeners.clear();
        listeners = null;
    }
}
