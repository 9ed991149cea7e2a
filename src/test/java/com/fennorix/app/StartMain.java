package com.fennorix.app;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.fennorix.app.entry.Launcher;
import com.fennorix.engine.game.GameFacade;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Assert;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/**
 * The start: launches the launcher activity under Robolectric, runs the main looper for a while and prints the log.
 * Not a test of anything (surefire does not pick it up by name); the tests use its launch and loop.
 */
@RunWith(RobolectricTestRunner.class)
public class StartMain
{
    public static void main(String[] args)
    {
        // Runs this class through JUnit so the Robolectric runner sets up Android.
        Result result = JUnitCore.runClasses(StartMain.class);
        for (Failure failure : result.getFailures())
            System.out.println(failure.getTrace());
        // The exit code is 1 if any failure was printed.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start()
    {
        ShadowLog.stream = System.out;
        System.out.println("start: launching " + Launcher.class.getName());
        launch();
        GameFacade engine = GameFacade.getInstance();
        System.out.println("start: engine initialised: " + (engine.getJsBridge() != null) + ", activity: " + engine.getApplication());
        // Prints systems 0 to 11; getResource(i) must not return null for these.
        for (int i = 0; i < 12; i++)
            System.out.println("start: system " + i + ": " + engine.getResource(i).getClass().getName());
        loop(3000);
        System.out.println("start: 3 s of frames run, closing");
        close();
    }

    private static ActivityController<Launcher> current;

    /** Starts the launcher and runs the main looper until the engine is initialised (a new script bridge). */
    public static ActivityController<Launcher> launch()
    {
        // A new bridge object marks initialisation, so the old one is kept for comparison.
        Object bridge = GameFacade.getInstance().getJsBridge();
        ActivityController<Launcher> app = Robolectric.buildActivity(Launcher.class).setup();
        // Waits at most 250 × 20 ms = 5 s simulated; a timeout is not reported.
        for (int i = 0; i < 250 && GameFacade.getInstance().getJsBridge() == bridge; i++)
            loop(20);
        loop(100);
        current = app;
        return app;
    }

    /** Pauses, stops and destroys the launched activity (which stops its modules), if there is one. */
    public static void close()
    {
        if (current != null)
            current.pause().stop().destroy();
        current = null;
    }

    /** Runs the main looper for the given simulated milliseconds, 20 ms at a time. */
    public static void loop(long millis)
    {
        // Rounds up to whole 20 ms steps. For example, 30 gives 40 ms.
        for (long t = 0; t < millis; t += 20)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    /** Runs the main looper, letting the game's own threads (loading, network) run too, until done holds. */
    public static void until(BooleanSupplier done)
    {
        // At most 3000 rounds: at least 30 s real time and 60 s simulated.
        for (int i = 0; i < 3000 && !done.getAsBoolean(); i++) {
            try {
                // The real sleep gives the game's own threads time, since the looper clock is
                // simulated.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            loop(20);
        }
        // Fails the test if done still does not hold after the last round.
        Assert.assertTrue("still waiting after 3000 rounds", done.getAsBoolean());
    }

    /** Evaluates JavaScript in the game's script scope (where ui/ui.js runs) and returns its value. */
    public static Object js(String code) throws Exception
    {
        return GameFacade.getInstance().getJsBridge().invoke("eval", code);
    }
}
