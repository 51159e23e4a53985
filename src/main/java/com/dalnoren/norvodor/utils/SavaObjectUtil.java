/*
 * Saves an object to the app's private files directory with Java serialization, reads it back the
 * same way, and deletes it. The key is used directly as the file name. Store and restore
 * synchronize on the class, so they do not overlap with each other. delete is not synchronized.
 */
package com.dalnoren.norvodor.utils;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class SavaObjectUtil {
    /**
     * 存储对象
     * @param context
     * @param key
     * @param obj
     * @throws IOException
     */
    public static synchronized void storeObject(Context context, String key, Object obj) throws IOException {
        // Mode 0 is private mode, which replaces any earlier file with the same key. obj and
        // everything it references must be Serializable.
        FileOutputStream fos = context.openFileOutput(key, 0);
        ObjectOutputStream oos = new ObjectOutputStream(fos);
        oos.writeObject(obj);
        oos.flush();
        oos.close();
    }
    /**
     * 提取对象
     * @param context
     * @param key
     * @return
     * @throws IOException
     * @throws ClassNotFoundException
     */
    public static synchronized Object resotreObject(Context context, String key) throws IOException, ClassNotFoundException {
        // Throws FileNotFoundException when nothing has been stored under this key. The caller
        // must cast the returned Object.
        FileInputStream fis = context.openFileInput(key);
        try {
            ObjectInputStream ois = new ObjectInputStream(fis);
            return ois.readObject();
        } finally {
            fis.close();
        }
    }

    public static void delete(Context context, String key) throws FileNotFoundException {
        File file = new File(context.getFilesDir(), key);
        if (file != null){
            // The boolean result is ignored, so deleting a missing key does nothing.
            file.delete();
        }
    }
}
