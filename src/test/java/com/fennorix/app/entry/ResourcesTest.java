package com.fennorix.app.entry;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import java.io.DataInputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest
{
    @Test
    public void activityReadsTheAppStringsAndAssets() throws Exception
    {
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        assertEquals("Exit the game?", activity.getString(StringIds.exitMessage));
        try (DataInputStream in = new DataInputStream(activity.getAssets().open("config.bin"))) {
            assertEquals(800, in.readShort());
            assertEquals(480, in.readShort());
        }
    }
}
