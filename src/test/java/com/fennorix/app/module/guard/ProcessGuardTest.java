package com.fennorix.app.module.guard;

import static com.fennorix.app.StartMain.close;
import static com.fennorix.app.StartMain.launch;
import static com.fennorix.app.StartMain.loop;
import static com.fennorix.app.StartMain.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;

import com.fennorix.app.entry.Launcher;
import com.fennorix.app.entry.StringIds;

import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ProcessGuardTest
{
    @After
    public void tearDown()
    {
        close();
    }

    @Test
    public void guardDialogOnlyWhenAListedProcessRunsAndConfirmExits() throws Exception
    {
        // the guard looks at the processes on its own thread as it starts, then every 5 s
        launch();
        // Twenty rounds of a 50 ms sleep and queued work give the guard's thread about a second
        // for its first check. With no listed process running, no dialog may appear.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            loop(20);
        }
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // Closed before the process list changes, so the next launch starts a guard whose first
        // check, made as it starts, already sees the listed process.
        close();

        ActivityManager.RunningAppProcessInfo cheat = new ActivityManager.RunningAppProcessInfo();
        cheat.processName = "cn.mm.gk";
        ActivityManager manager = (ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(manager).setProcesses(Arrays.asList(cheat));
        Launcher app = launch().get();
        until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(StringIds.guardMessage), shadowOf(dialog).getMessage());
        // The positive button is the confirm. Pressing it must leave the Activity finishing.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        loop(100);
        assertTrue(app.isFinishing());
    }
}
