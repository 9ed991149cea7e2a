package com.fennorix.engine.statistics;

import static com.fennorix.app.StartMain.close;
import static com.fennorix.app.StartMain.js;
import static com.fennorix.app.StartMain.launch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.fennorix.TestAssets;
import com.fennorix.app.entry.Launcher;
import com.fennorix.base.net.StatsClient;
import com.fennorix.engine.game.GameFacade;
import com.fennorix.platform.core.RecordStore;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import statsserver.StatsServer;

@RunWith(RobolectricTestRunner.class)
public class StatisticsTest
{
    /**
     * The game id that requests and the ranking URLs carry.
     */
    private static final String GAME = "game_0051007500690063006b0044006500760065006c006f007000320044";
    private StatsServer server;

    @Before
    public void setUp() throws Exception
    {
        // Local stats server on port 18765, the port the ranking URLs below name.
        server = StatsServer.start(18765);
    }

    @After
    public void tearDown()
    {
        close();
        server.stop();
    }

    /** The next request sent with the player UUID kept in the "uuid" record store (other runs on the machine may post to the same port). */
    private Map<String, String> received(long millis) throws Exception
    {
        String uuid = storedUuid();
        // Polls with the time left and skips requests with other UUIDs; answers null once the time
        // runs out.
        long end = System.currentTimeMillis() + millis;
        for (Map<String, String> request; (request = server.received.poll(end - System.currentTimeMillis(), TimeUnit.MILLISECONDS)) != null; )
            if (uuid.equals(request.get("UUID")))
                return request;
        return null;
    }

    /** Waits for the script array to hold the given number of answers, then returns them joined. */
    private static String answers(String array, int count) throws Exception
    {
        // Up to 100 waits of 50 ms; after that, answers whatever has arrived.
        for (int i = 0; i < 100 && ((Number) js(array + ".length")).intValue() < count; i++)
            Thread.sleep(50);
        return (String) js(array + ".join(',')");
    }

    private static String storedUuid() throws Exception
    {
        RecordStore.open("uuid");
        // Record 0 holds the UUID as one UTF string.
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(RecordStore.getRecord(0)));
        return in.readUTF();
    }

    @Test
    public void tagsReachTheServerWithTheGameAndPlayer() throws Exception
    {
        launch();
        Map<String, String> start = received(5000);
        assertEquals("/stats", start.get("path"));
        assertEquals("tag_start", start.get("tag"));
        assertEquals("1", start.get("value"));
        assertEquals(GAME, start.get("Game"));
        assertEquals("local", start.get("channel"));
        assertEquals("android", start.get("platform"));

        // The tag is tag_ followed by each character's code point in hex: 5173 and 5361.
        GameFacade.getInstance().statisticalData("\u5173\u5361", "3");
        assertEquals("tag_51735361", received(5000).get("tag"));
    }

    /** Waits for times[i] and asserts that it is the clock, cut to whole units, between before and now. */
    private static void assertClock(int i, long before, long unit) throws Exception
    {
        answers("times", i + 1);
        long t = ((Number) js("times[" + i + "]")).longValue();
        // Both bounds are cut to whole units as well; for days (86400000 ms), t must be a UTC
        // midnight between them.
        assertTrue(t + " from " + before, t % unit == 0 && t >= before / unit * unit && t <= System.currentTimeMillis() / unit * unit);
    }

    @Test
    public void rankingUploadAnswersTheRankAndViewOpensTheTableWithTagsOff() throws Exception
    {
        // statistics off: no tags (not even tag_start), rankings still go
        TestAssets a = new TestAssets();
        InputStream shipped = RuntimeEnvironment.getApplication().getAssets().open("configs/statistics.config.xml");
        try (DataOutputStream o = a.file("configs/statistics.config.xml")) {
            // The shipped config, with ENABLE=true turned to false.
            o.write(new String(shipped.readAllBytes(), "UTF-8").replace("ENABLE=true", "ENABLE=false").getBytes("UTF-8"));
        }
        a.install(RuntimeEnvironment.getApplication());
        Launcher app = launch().get();
        // With tags off this sends nothing, so the next request received is the upload.
        GameFacade.getInstance().statisticalData("start", "1");
        // another player's best is 50
        StatsClient.post("http://127.0.0.1:18765/ranking/upload", new HashMap<String, String>(Map.of("Game", GAME, "UUID", "other",
                "playerName", "Other", "scoreName", "best", "score", "50")), null);
        js("var ranks = []; function onRank(status, answer) { ranks.push(status + ':' + answer); }");
        GameFacade.getInstance().uploadRankingData("best", 42, "onRank");
        Map<String, String> upload = received(5000);
        assertEquals("/ranking/upload", upload.get("path"));
        assertEquals("best", upload.get("scoreName"));
        assertEquals("42", upload.get("score"));
        assertEquals(app.getPlayerName(), upload.get("playerName"));
        // Status 0 and rank 2, behind the other player's 50.
        assertEquals("0:2", answers("ranks", 1));

        GameFacade.getInstance().viewRankingData();
        Intent view = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://127.0.0.1:18765/ranking/view?Game=" + GAME + "&UUID=" + storedUuid(), view.getDataString());
        try (InputStream page = new URL(view.getDataString()).openStream()) {
            // One line per rank: place, name, score; * marks the viewing player.
            assertEquals("best\n1 Other 50\n2 " + app.getPlayerName() + " 42 *\n", new String(page.readAllBytes(), "UTF-8"));
        }
    }

    @Test
    public void timeFromLocalAndNetworkCallsTheScriptBack() throws Exception
    {
        launch();
        js("var times = []; function onTime(t) { times.push(t); }");
        long before = System.currentTimeMillis();
        // Network times first, then local; each answer is checked before the next call.
        GameFacade.getInstance().getCurrentMillionSecondsFromNetwork("onTime");
        assertClock(0, before, 1);
        GameFacade.getInstance().getCurrentDayFromNetwork("onTime");
        assertClock(1, before, 86400000L);
        GameFacade.getInstance().getCurrentMillionSecondsFromLocal("onTime");
        assertClock(2, before, 1);
        GameFacade.getInstance().getCurrentDayFromLocal("onTime");
        assertClock(3, before, 86400000L);
    }
}
