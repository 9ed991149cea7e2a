package com.fennorix.common.event;

import com.fennorix.toolkit.event.EventHandler;

/**
 * A script handler of an event that carries NoticeArgs.
 */
public abstract class NoticeListener implements EventHandler {

    public abstract void onNotice(Object sender, NoticeArgs e);

    @Override
    public final void handle(Object... params) {
        onNotice(params[0], (NoticeArgs) params[1]);
    }
}
