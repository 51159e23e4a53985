package com.dalnoren.norvodor.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LubanTest {

    @Test
    public void compressesAPictureIntoASmallerCopyInTheCacheDir() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File picture = new File(context.getFilesDir(), "picture.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(3000, 1500, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        File copy = Luban.get(context).load(picture).putGear(3).asObservable().toBlocking().single();

        assertEquals(context.getCacheDir(), copy.getParentFile());
        try (FileInputStream in = new FileInputStream(copy)) {
            Bitmap small = BitmapFactory.decodeStream(in);
            assertTrue(small.getWidth() > 0 && small.getWidth() <= 1280);
            assertEquals(small.getWidth() / 2, small.getHeight());
        }
    }

    @Test(expected = IOException.class)
    public void aFileThatIsNoPictureFails() throws Throwable {
        Context context = RuntimeEnvironment.getApplication();
        File text = new File(context.getFilesDir(), "note.txt");
        try (FileOutputStream out = new FileOutputStream(text)) {
            out.write("no picture".getBytes());
        }
        try {
            Luban.get(context).load(text).putGear(3).asObservable().toBlocking().single();
        } catch (RuntimeException e) {
            throw e.getCause();
        }
    }
}
