package com.fennorix.engine.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ByteConverterKeysTest {

    @Test
    public void pressIsSeenOnceInTheNextFrameAndHeldUntilReleased() {
        ByteConverter.initialize();
        ByteConverter.keyDown(16);
        // keyDown alone is not seen until the next update; isKeyPressed takes a mask, and 65536 is
        // 1 << 16.
        assertFalse(ByteConverter.isKeyPressed(65536));
        ByteConverter.update();
        assertTrue(ByteConverter.isKeyPressed(65536));
        assertTrue(ByteConverter.checkFlag((byte) 16, (byte) 0, true));
        assertTrue(ByteConverter.checkFlag((byte) 16, (byte) 1, true));
        assertFalse(ByteConverter.isKeyPressed(1));
        ByteConverter.update();
        // The press shows for one update only, while flag 1 stays true until keyUp.
        assertFalse(ByteConverter.isKeyPressed(65536));
        assertTrue(ByteConverter.checkFlag((byte) 16, (byte) 1, true));
        ByteConverter.keyUp(16);
        ByteConverter.update();
        assertTrue(ByteConverter.checkFlag((byte) 16, (byte) 2, true));
        assertTrue(ByteConverter.checkFlag((byte) 16, (byte) 1, false));
    }

    @Test
    public void tapWithinOneFrameStillCountsAndInitializeClears() {
        ByteConverter.initialize();
        ByteConverter.keyDown(3);
        // A down and up before one update still count as a press.
        ByteConverter.keyUp(3);
        ByteConverter.update();
        assertTrue(ByteConverter.isKeyPressed(1 << 3));
        assertTrue(ByteConverter.checkFlag((byte) 3, (byte) 1, false));
        ByteConverter.keyDown(4);
        ByteConverter.initialize();
        ByteConverter.update();
        assertFalse(ByteConverter.isKeyPressed(1 << 4));
    }

    @Test
    public void codesPast31AreNoGameKeys() {
        ByteConverter.initialize();
        ByteConverter.keyDown(36);
        ByteConverter.keyDown(51);
        ByteConverter.update();
        // Java masks an int shift to five bits, so 36 and 51 would alias bits 4 and 19; neither
        // may be set.
        assertFalse(ByteConverter.isKeyPressed(1 << 4 | 1 << 19));
        assertTrue(ByteConverter.checkFlag((byte) 36, (byte) 1, false));
    }
}
