package com.fennorix.platform.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.fennorix.engine.game.GameFacade;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RecordStorePlatformTest
{
    @Test
    public void recordWrittenClosedAndReopenedReadsBack()
    {
        RecordStore.setContext(RuntimeEnvironment.getApplication());
        assertNotNull(RecordStore.open("rec"));
        assertEquals(0, RecordStore.getNumRecords());
        assertNull(RecordStore.getRecord(0));
        RecordStore.setRecord(2, new byte[] { 7, 8, 9, 10 }, 3);
        RecordStore.close();

        RecordStore.open("rec");
        assertArrayEquals(new byte[] { 7, 8, 9 }, RecordStore.getRecord(2));
        assertNull(RecordStore.getRecord(1));
        assertEquals(3, RecordStore.getNumRecords());
        RecordStore.close();

        // the engine's save-slot calls on the same store
        GameFacade engine = GameFacade.getInstance();
        assertTrue(engine.gameArchiveExist(2));
        assertTrue(engine.deleteGameArchive(2));
        assertFalse(engine.deleteGameArchive(2));
        RecordStore.open("rec");
        assertFalse(RecordStore.exists(2));
        assertEquals(0, RecordStore.getNumRecords());
    }
}
