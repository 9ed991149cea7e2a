/*
 * Runs on its own thread to upload one tag and value pair. It sends them with the owner's game
 * key, player id, channel and platform to the owner's url.
 */
package com.fennorix.engine.statistics;

import com.fennorix.base.net.StatsClient;

import java.util.HashMap;

final class TagReportTask implements Runnable {

	final StatisticsReporter owner;

    private final String tag;
    private final String value;

    TagReportTask(StatisticsReporter owner, String tag, String value) {
    	this.owner = owner;
    	this.tag = tag;
    	this.value = value;
    }

	@Override
	public final void run() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("Game", owner.gameKey);
        params.put("UUID", owner.playerId);
        params.put("channel", owner.channel);
        params.put("platform", owner.platform);
        params.put("tag", tag);
        params.put("value", value);

        // No callback is given, so the caller receives no result for this post.
        StatsClient.post(owner.url, params, null);
    }
}
