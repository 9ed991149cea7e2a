package com.fennorix.app.module.guard;

import static com.fennorix.app.StartMain.close;
import static com.fennorix.app.StartMain.launch;
import static com.fennorix.app.StartMain.loop;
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

    private static AlertDialog waitForDialog() throws InterruptedException
    {
        for (int i = 0; i < 20 && ShadowAlertDialog.getLatestAlertDialog() == null; i++) {
            Thread.sleep(50);
            loop(20);
        }
        return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void guardDialogOnlyWhenAListedProcessRunsAndConfirmExits() throws Exception
    {
        launch();
        assertNull(waitForDialog());
        close();

        ActivityManager.RunningAppProcessInfo cheat = new ActivityManager.RunningAppProcessInfo();
        cheat.processName = "cn.mm.gk";
        ActivityManager manager = (ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(manager).setProcesses(Arrays.asList(cheat));
        Launcher app = launch().get();
        AlertDialog dialog = waitForDialog();
        assertEquals(app.getString(StringIds.guardMessage), shadowOf(dialog).getMessage());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        loop(100);
        assertTrue(app.isFinishing());
    }
}
