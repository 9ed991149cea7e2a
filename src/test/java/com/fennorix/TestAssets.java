package com.fennorix;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** Test inputs (scenes, forms, rules) made by a test and handed to the app's AssetManager as an extra asset path. */
public final class TestAssets
{
    private final ByteArrayOutputStream zip = new ByteArrayOutputStream();
    private final ZipOutputStream entries = new ZipOutputStream(zip);

    /** Starts the asset file at path (e.g. "scene/map/0.map") and returns a stream to write its content with. */
    public DataOutputStream file(String path) throws IOException
    {
        // Each path gets the assets/ prefix, which is where AssetManager looks inside an apk.
        entries.putNextEntry(new ZipEntry("assets/" + path));
        return new DataOutputStream(entries) {
            // Closing ends only this entry, not the zip, so more files can follow.
            @Override public void close() throws IOException { flush(); entries.closeEntry(); }
        };
    }

    /** Adds an empty file stored uncompressed, as sounds and music are, which the app opens by file descriptor. */
    public void stored(String path) throws IOException
    {
        ZipEntry e = new ZipEntry("assets/" + path);
        // ZipOutputStream needs the size and CRC before a STORED entry is written; an empty file
        // has both at 0.
        e.setMethod(ZipEntry.STORED);
        e.setSize(0);
        e.setCrc(0);
        entries.putNextEntry(e);
        entries.closeEntry();
    }

    /** Adds the files written so far to the context's assets. */
    public void install(Context context) throws Exception
    {
        // This writes the zip's central directory; after this, putNextEntry throws.
        entries.close();
        File apk = File.createTempFile("assets", ".apk");
        apk.deleteOnExit();
        try (FileOutputStream f = new FileOutputStream(apk)) {
            zip.writeTo(f);
        }
        // Reflection is used because addAssetPath is not public API.
        AssetManager.class.getMethod("addAssetPath", String.class).invoke(context.getAssets(), apk.getPath());
    }
}
