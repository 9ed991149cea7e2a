package com.fennorix.app.entry;

import static com.fennorix.app.StartMain.close;
import static com.fennorix.app.StartMain.js;
import static com.fennorix.app.StartMain.launch;
import static com.fennorix.app.StartMain.loop;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;

import com.fennorix.TestAssets;
import com.fennorix.TestScenes;
import com.fennorix.app.module.guard.ProcessGuard;
import com.fennorix.app.module.payment.sms.SmsPaymentModule;
import com.fennorix.engine.game.GameFacade;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ShellTest
{
    @After
    public void tearDown()
    {
        // Ends each test's activity so the next launch starts fresh.
        close();
    }

    private static AlertDialog latestDialog()
    {
        // Runs the looper first so that a dialog posted to it has been shown.
        loop(100);
        return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    }

    private static void click(AlertDialog dialog, int button)
    {
        dialog.getButton(button).performClick();
        // Lets the click's posted work run before the test checks the result.
        loop(100);
    }

    @Test
    public void startCreatesModulesAndRunsHsMain() throws Exception
    {
        Launcher app = launch().get();
        // The modules are expected in this order: payment first, guard second.
        assertEquals(2, app.modules.length);
        assertTrue(app.modules[0] instanceof SmsPaymentModule);
        assertTrue(app.modules[1] instanceof ProcessGuard);
        assertSame(app, GameFacade.getInstance().getApplication());
        // The script scope sees the same engine object under the name engine.
        assertSame(GameFacade.getInstance(), js("engine"));
    }

    @Test
    public void exitDialogCancelKeepsRunningConfirmExits()
    {
        Launcher app = launch().get();
        GameFacade.getInstance().exitGameMessageBox();
        AlertDialog dialog = latestDialog();
        assertEquals(app.getString(StringIds.dialogTitle), shadowOf(dialog).getTitle());
        assertEquals(app.getString(StringIds.exitMessage), shadowOf(dialog).getMessage());
        click(dialog, AlertDialog.BUTTON_NEGATIVE);
        assertFalse(dialog.isShowing());
        assertFalse(app.isFinishing());

        GameFacade.getInstance().exitGameMessageBox();
        click(latestDialog(), AlertDialog.BUTTON_POSITIVE);
        assertTrue(app.isFinishing());
    }

    @Test
    public void messageBoxButtonsCallTheScriptWithTheChoice() throws Exception
    {
        launch();
        // Records each choice the callback receives, in order.
        js("var choices = []; function onChoice(choice) { choices.push(choice); }");
        GameFacade.getInstance().showMessageBox("Title", "Message", "onChoice");
        AlertDialog dialog = latestDialog();
        assertEquals("Title", shadowOf(dialog).getTitle());
        assertEquals("Message", shadowOf(dialog).getMessage());
        click(dialog, AlertDialog.BUTTON_POSITIVE);
        GameFacade.getInstance().showMessageBox("Title", "Message", "onChoice");
        click(latestDialog(), AlertDialog.BUTTON_NEGATIVE);
        // Positive sends 0 and negative sends 1.
        assertEquals("0,1", js("choices.join(',')"));
    }

    @Test
    public void shareStartsAChooserWithSubjectAndText()
    {
        Launcher app = launch().get();
        GameFacade.getInstance().share();
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(app.getString(StringIds.shareSubject), send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals(app.getString(StringIds.shareText), send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void showOpensTheBrowserForPrefixedAndPlainUrls()
    {
        Launcher app = launch().get();
        GameFacade.getInstance().show("[systemBrowser]http://127.0.0.1/a");
        Intent first = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, first.getAction());
        assertEquals("http://127.0.0.1/a", first.getDataString());
        GameFacade.getInstance().show("http://127.0.0.1/b");
        assertEquals("http://127.0.0.1/b", shadowOf(app).getNextStartedActivity().getDataString());
    }

    /** Frames the game screen runs in 100 ms. */
    private static int frames()
    {
        // state is read as a frame counter: its change over 100 ms gives the frames run.
        int s = GameFacade.getInstance().state;
        loop(100);
        return GameFacade.getInstance().state - s;
    }

    @Test
    public void pauseAndResumeReachTheEngineScreenLockHoldsThePauseAndTurningKeepsTheGame() throws Exception
    {
        TestAssets a = new TestAssets();
        TestScenes.playerOnly(a);
        TestScenes.gameData(a, 0, 0, null);
        // The assets must be installed before launch so the game reads these files.
        a.install(RuntimeEnvironment.getApplication());
        ActivityController<Launcher> app = launch();
        TestScenes.newGame(GameFacade.getInstance(), 0);
        assertTrue(frames() > 0);
        app.pause();
        // While paused, no frames may run.
        assertEquals(0, frames());
        app.resume();
        assertTrue(frames() > 0);
        // A loading dialog was shown during the load and must be hidden after resume.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertNotNull(loading);
        assertFalse(loading.isShowing());

        // locked: the app resumes, the game stays paused until the user unlocks
        app.get().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        // Lets the screen-off broadcast arrive before the pause.
        loop(20);
        app.pause();
        app.resume();
        assertEquals(0, frames());
        app.get().sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        loop(100);
        assertTrue(frames() > 0);

        // turned: the activity handles the change itself and the game goes on
        Launcher activity = app.get();
        RuntimeEnvironment.setQualifiers("+land");
        app.configurationChange();
        // The same activity instance means it was not recreated on the turn.
        assertSame(activity, app.get());
        assertTrue(frames() > 0);
    }
}
