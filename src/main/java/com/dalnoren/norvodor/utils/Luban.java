/*
 * Compresses one image file into a new JPEG in the app cache. load and putGear fill in the
 * builder's state, and asObservable defers the work until subscription. compress first reads only
 * the image bounds and picks a power-of-two sample size from them, then decodes for real and
 * writes the file. decode reopens the file on each call, so the file is read twice.
 */
package com.dalnoren.norvodor.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import rx.Observable;

/**
 * Image compressor: {@code Luban.get(ctx).load(file).putGear(3).asObservable()} emits a JPEG copy
 * in the cache dir, scaled down by powers of two until its long side is at most 1280 px; a higher
 * gear writes a lower quality.
 */
public class Luban {

    private static final int MAX_SIDE = 1280;

    private final File cacheDir;
    private File file;
    /**
     * If putGear is never called, this default gives quality 100 − 45 = 55.
     */
    private int gear = 3;

    private Luban(Context context) {
        cacheDir = context.getCacheDir();
    }

    public static Luban get(Context context) {
        return new Luban(context);
    }

    public Luban load(File file) {
        this.file = file;
        return this;
    }

    public Luban putGear(int gear) {
        this.gear = gear;
        return this;
    }

    public Observable<File> asObservable() {
        // fromCallable runs compress on every subscription, so each subscription writes a new
        // file; an IOException arrives as onError.
        return Observable.fromCallable(this::compress);
    }

    private File compress() throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        decode(options);
        // Zero or negative bounds mean the file could not be read as an image.
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            throw new IOException("not an image: " + file);
        }
        int sample = 1;
        // Example: a 4000×3000 image gives 4000/2 = 2000, then 4000/4 = 1000 ≤ 1280, so sample is
        // 4 and the decoded long side is about 1000.
        while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = decode(options);
        if (bitmap == null) {
            throw new IOException("cannot decode " + file);
        }
        File out = new File(cacheDir, "luban_" + System.currentTimeMillis() + ".jpg");
        try (OutputStream os = new FileOutputStream(out)) {
            // Quality drops by 15 per gear and never falls below 30: gear 1 gives 85, and gear 5
            // gives 25, raised to 30.
            bitmap.compress(Bitmap.CompressFormat.JPEG, Math.max(30, 100 - 15 * gear), os);
        } finally {
            // recycle runs even when writing fails, so the pixel memory is released either way.
            bitmap.recycle();
        }
        return out;
    }

    private Bitmap decode(BitmapFactory.Options options) throws IOException {
        try (InputStream in = new FileInputStream(file)) {
            return BitmapFactory.decodeStream(in, null, options);
        }
    }
}
