package com.fennorix.platform.resource;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AssetsPlatformTest
{
    private static byte[] read(InputStream in) throws IOException
    {
        byte[] data = new byte[in.available()];
        new DataInputStream(in).readFully(data);
        assertEquals(-1, in.read());
        return data;
    }

    @Test
    public void assetOpensByPathAndByDirAndName() throws IOException
    {
        Assets.setContext(RuntimeEnvironment.getApplication());
        byte[] byPath = read(Assets.open("configs/mmbillings.config.xml"));
        assertArrayEquals(byPath, read(Assets.open("configs/", "mmbillings.config.xml")));
        assertArrayEquals(new byte[] { 3, 32, 1, (byte) 224 }, read(Assets.openStream("config.bin")));
    }

    @Test(expected = IOException.class)
    public void missingAssetThrows() throws IOException
    {
        Assets.setContext(RuntimeEnvironment.getApplication());
        Assets.open("configs/", "missing.bin");
    }
}
