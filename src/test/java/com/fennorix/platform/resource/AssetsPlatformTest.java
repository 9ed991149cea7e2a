package com.fennorix.platform.resource;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.fennorix.TestAssets;

import java.io.DataInputStream;
import java.io.DataOutputStream;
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
    public void assetOpensByPathAndByDirAndName() throws Exception
    {
        TestAssets assets = new TestAssets();
        DataOutputStream out = assets.file("configs/platform.bin");
        for (int i = 0; i < 5000; i++)
            out.writeShort(i);
        out.close();
        assets.install(RuntimeEnvironment.getApplication());
        Assets.setContext(RuntimeEnvironment.getApplication());

        byte[] byPath = read(Assets.open("configs/platform.bin"));
        assertEquals(10000, byPath.length);
        assertArrayEquals(byPath, read(Assets.open("configs/", "platform.bin")));
        assertArrayEquals(byPath, read(Assets.openStream("configs/platform.bin")));
    }

    @Test(expected = IOException.class)
    public void missingAssetThrows() throws IOException
    {
        Assets.setContext(RuntimeEnvironment.getApplication());
        Assets.open("configs/", "missing.bin");
    }
}
