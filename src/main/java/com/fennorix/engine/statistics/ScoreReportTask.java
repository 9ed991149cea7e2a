/*
 * Runs on its own thread to upload one named score. It builds a request from the owner's game key,
 * player id, channel, platform and player name plus the score, then posts it to the owner's
 * ranking upload URL with the caller's callback.
 */
package com.fennorix.engine.statistics;

import com.fennorix.base.net.StatsCallback;
import com.fennorix.base.net.StatsClient;

import java.util.HashMap;

final class ScoreReportTask implements Runnable {

	/**
	 * The owner's fields are read when run executes, not when the task is built, so they reflect
	 * the owner's state at that time.
	 */
	final StatisticsReporter owner;

    private final String scoreName;
    private final int score;
    private final StatsCallback callback;

    ScoreReportTask(StatisticsReporter owner, String name, int score, StatsCallback callback) {
    	this.owner = owner;
    	scoreName = name;
    	this.score = score;
    	this.callback = callback;
    }

	@Override
	public final void run() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("Game", owner.gameKey);
        params.put("UUID", owner.playerId);
        params.put("channel", owner.channel);
        params.put("platform", owner.platform);
        params.put("playerName", owner.playerName);
        params.put("scoreName", scoreName);
        // The score is sent as decimal text, for example 1500 becomes "1500".
        params.put("score", String.valueOf(score));

        StatsClient.post(owner.rankingUploadUrl, params, callback);
    }
}
