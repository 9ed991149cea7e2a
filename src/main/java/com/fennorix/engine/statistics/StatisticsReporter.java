/*
 * Reports statistics to remote endpoints configured in statistics.config.xml. Load reads the
 * enable flag, URLs, channel, game name and platform, and builds a hex game key. It reuses a
 * player UUID from the uuid record store or generates and saves a new one. reportScore and
 * reportTag each start a new thread running a task that reads these package-visible fields and
 * posts them, so load should complete first. reportTag honours the enable flag, while reportScore
 * posts regardless. openRankingView builds a ranking page URL from the same key and id.
 */
package com.fennorix.engine.statistics;

import com.fennorix.base.net.StatsCallback;
import com.fennorix.engine.ai.AiAgent;
import com.fennorix.engine.game.GameFacade;
import com.fennorix.platform.entry.Application;
import com.fennorix.platform.entry.Platform;
import com.fennorix.platform.resource.Assets;
import com.fennorix.platform.core.RecordStore;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.Properties;
import java.util.UUID;

/**
 * Statistics reporter.
 */
public class StatisticsReporter extends AiAgent {

    String url;
    String playerId;
    String gameKey;
    String channel;
    String platform;
    private boolean enabled;
    String rankingUploadUrl;
    private String rankingViewUrl;
    String playerName;

    /**
     * Converts each character to two UTF-16 big-endian bytes without a byte order mark, then each
     * byte to two uppercase hex digits. Example: "A" becomes bytes 0x00 0x41 and so "0041".
     */
    private static String toHex(String s) {
        char[] hexDigits = "0123456789ABCDEF".toCharArray();
        StringBuffer ret = new StringBuffer("");
        byte[] b = null;

        try {
            b = s.getBytes("UnicodeBigUnmarked");
        }
        catch (UnsupportedEncodingException ex) {
            ex.printStackTrace();
        }

        for (int i = 0; i < b.length; i++) {
            // Masking first stops the signed byte from sign-extending, for example byte -1 (0xFF)
            // gives 0xF0 >> 4 = 15, which is 'F'.
            ret.append(hexDigits[(b[i] & 0xF0) >> 4]);
            ret.append(hexDigits[(b[i] & 0x0F)]);
        }

        return ret.toString();
    }

    @Override
    public final void release() {
        // Only these five strings are cleared; enabled, both ranking URLs and playerName keep
        // their values.
        url = null;
        playerId = null;
        channel = null;
        gameKey = null;
        platform = null;
    }

	@Override
    public final void attach(Object context) {
    }

	public final void reportScore(String name, int score, StatsCallback callback) {
    	// Each call starts a fresh thread, and the callback is handed on to StatsClient.post by
    	// the task.
    	Thread t = new Thread(new ScoreReportTask(this, name, score, callback));
    	t.start();
    }

    public final void reportTag(String name, String value) {
        if (!enabled) {
            return;
        }

        String tag;
        // The names "fee" and "start" are sent as written. Any other name is hex-encoded, so "lv"
        // becomes "tag_006C0076".
        if (name.equals("fee") || name.equals("start")) {
            tag = "tag_" + name;
        }
        else {
            tag = "tag_" + toHex(name);
        }

    	// Tag reports go to url, not the ranking URL, and are posted without a callback.
    	Thread t = new Thread(new TagReportTask(this, tag, value));
    	t.start();
    }

    @Override
    public final void load() {
        try {
            String uuid = null;
            InputStream is = Assets.open("configs/", "statistics.config.xml");
			Properties p = new Properties();
            p.load(is);
            is.close();

            Application app = GameFacade.getInstance().getApplication();
            // A missing property makes getProperty return null. The resulting NullPointerException
            // ends load in the catch below, leaving later fields unset.
            enabled = p.getProperty("ENABLE").equalsIgnoreCase("true");
            url = p.getProperty("URL");
            // Properties.load reads the file as ISO-8859-1, so re-encoding to those bytes and
            // decoding as UTF-8 recovers UTF-8 text stored in the file.
            channel = new String(p.getProperty("CHANNEL").getBytes("ISO-8859-1"), "utf8");
            Platform p1 = Application.getPlatform();
            if (p1 == Platform.Android) {
                platform = "android";
            }
            else if (p1 == Platform.PC) {
                platform = "pc";
            }
            else if (p1 == Platform.iOS) {
                platform = "ios";
            }
            else {
                platform = "unknown";
            }

            rankingUploadUrl = p.getProperty("UPLOAD_RANKING_URL");
            rankingViewUrl = p.getProperty("VIEW_RANKING_URL");
            String gameName = new String(p.getProperty("GAME").getBytes("ISO-8859-1"), "utf8");
            // Example: game name "Go" gives hex "0047006F", stored as "game_0047006f".
            gameKey = "game_" + toHex(gameName).toLowerCase();

            if (RecordStore.open("uuid") != null && RecordStore.getNumRecords() >= 0) {
                // The id is read from record 0, written with writeUTF, and read back with the
                // matching readUTF.
                byte[] data = RecordStore.getRecord(0);
                RecordStore.close();
                if (data != null) {
                    ByteArrayInputStream bais = new ByteArrayInputStream(data);
                    DataInputStream dis = new DataInputStream(bais);
                    uuid = dis.readUTF();
                    dis.close();
                    bais.close();
                }
            }
            playerId = uuid;

            // The id is generated only when no stored id was read, and is saved to record 0 so
            // later loads reuse it.
            if (playerId == null) {
            	playerId = UUID.randomUUID().toString();
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                DataOutputStream dos = new DataOutputStream(baos);
                dos.writeUTF(playerId);
                byte[] data = baos.toByteArray();
                RecordStore.open("uuid");
                RecordStore.setRecord(0, data, data.length);
                RecordStore.close();
                dos.close();
                baos.close();
            }

            playerName = app.getPlayerName();
            p.clear();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void openRankingView() {
        // The values are joined into the query string as they are, with no URL encoding.
        String url = rankingViewUrl + "?Game=" + gameKey + "&UUID=" + playerId;
        GameFacade.getInstance().show(url);
    }
}
