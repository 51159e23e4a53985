// Stand-in for the Reservoir library: a size-limited disk cache of Gson-serialised objects in the app's cache dir.
package com.anupcowkur.reservoir;

import android.content.Context;

import com.google.gson.Gson;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Comparator;

/**
 * Stores each value as a Gson JSON file named by the hex of its key's UTF-8 bytes, and after each
 * put deletes the least recently touched other files until the total fits maxSize; get refreshes a
 * file's time so it counts as recently used. Every public method but init throws IOException until
 * init has run.
 */
public class Reservoir {
    private static File dir;
    private static long maxSize;
    private static Gson gson;

    public static synchronized void init(Context context, long maxSize, Gson gson) throws IOException {
        File d = new File(context.getCacheDir(), "Reservoir");
        if (!d.isDirectory() && !d.mkdirs()) {
            throw new IOException("cannot create " + d);
        }
        dir = d;
        Reservoir.maxSize = maxSize;
        Reservoir.gson = gson;
    }

    public static synchronized void put(String key, Object object) throws IOException {
        byte[] json = gson().toJson(object).getBytes(StandardCharsets.UTF_8);
        if (json.length > maxSize) {
            throw new IOException("object is larger than the cache");
        }
        File f = file(key);
        try (OutputStream out = new FileOutputStream(f)) {
            out.write(json);
        }
        trim(f);
    }

    public static synchronized boolean contains(String key) throws IOException {
        return file(key).isFile();
    }

    public static synchronized <T> T get(String key, Type typeOfT) throws IOException {
        File f = file(key);
        if (!f.isFile()) {
            throw new IOException("no entry for " + key);
        }
        f.setLastModified(System.currentTimeMillis());
        return gson().fromJson(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8), typeOfT);
    }

    public static synchronized void delete(String key) throws IOException {
        File f = file(key);
        if (f.exists() && !f.delete()) {
            throw new IOException("cannot delete " + key);
        }
    }

    private static Gson gson() throws IOException {
        if (gson == null) {
            throw new IOException("Reservoir.init was not called");
        }
        return gson;
    }

    private static File file(String key) throws IOException {
        if (dir == null) {
            throw new IOException("Reservoir.init was not called");
        }
        StringBuilder name = new StringBuilder();
        for (byte b : key.getBytes(StandardCharsets.UTF_8)) {
            name.append(String.format("%02x", b));
        }
        return new File(dir, name.toString());
    }

    /** Drops the least recently used entries, other than the one just written, until the cache fits its size. */
    private static void trim(File kept) {
        File[] files = dir.listFiles();
        long total = 0;
        for (File f : files) {
            total += f.length();
        }
        Arrays.sort(files, Comparator.comparingLong(File::lastModified));
        for (int i = 0; total > maxSize && i < files.length; i++) {
            if (!files[i].equals(kept)) {
                total -= files[i].length();
                files[i].delete();
            }
        }
    }
}
