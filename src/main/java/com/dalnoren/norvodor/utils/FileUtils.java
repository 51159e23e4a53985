/*
 * Stream and file helpers: readInStream drains a stream into a UTF-8 string and closes it even on
 * failure, and deleteFile deletes a file, returning false for null.
 */
package com.dalnoren.norvodor.utils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class FileUtils {

    /**
     * Reads the whole stream as UTF-8 text and closes it.
     */
    public static String readInStream(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            // Decoding once at the end keeps multi-byte characters intact even when they are split
            // across two 8192-byte reads.
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }

    public static boolean deleteFile(File file) {
        return file != null && file.delete();
    }
}
