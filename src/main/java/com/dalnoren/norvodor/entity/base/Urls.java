/*
 * Holds the server base URLs as one process-wide instance, restored from and saved to local
 * storage under the key "Urls". Gson fills each field from the JSON key named in its
 * SerializedName annotation, and the field initializers supply the values used when nothing was
 * stored. Callers read through getInstance and replace the whole set through setInstance, which
 * also persists it.
 */
package com.dalnoren.norvodor.entity.base;

import com.google.gson.annotations.SerializedName;
import com.dalnoren.norvodor.base.BaseApplication;
import com.dalnoren.norvodor.utils.SavaObjectUtil;

import java.io.IOException;
import java.io.Serializable;

public class Urls implements Serializable {
    private static final String TAG = "Urls";

    private static Urls instance;

    @SerializedName(value = "phpQuesUrl")
    public String QUS_LINK = "http://203.0.113.12/app/admin/question_tpl.php?";
    @SerializedName(value = "phpOeUrl")
    public String EXAM_LINK = "http://203.0.113.12/app/admin/question_tpl.php?";
    @SerializedName(value = "phpBsUrl")
    public String PHP_OTHER = "http://203.0.113.11";

    @SerializedName(value = "javaIUrl")
    public String JAVA_URL = "http://203.0.113.11";
    @SerializedName(value = "phpMainUrl")
    public String PHP_URL = "http://203.0.113.11";
    @SerializedName(value = "javaDnUrl")
    public String PAPER_URL = "http://203.0.113.145:8080/";

    public static Urls getInstance() {
        // Loads lazily: a restore that throws or returns null falls back to a new Urls with the
        // default values.
        if (instance == null) {
            Object object = null;
            try {
                object = SavaObjectUtil.resotreObject(BaseApplication.getInstance().getApplicationContext(), TAG);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (object == null) {
                object = new Urls();
            }
            // The cast throws ClassCastException if the stored object under this key is not a
            // Urls.
            instance = (Urls) object;
        }
        return instance;
    }

    public static void save() {
        try {
            // Writes whatever instance currently holds under the same key that getInstance
            // restores from.
            SavaObjectUtil.storeObject(BaseApplication.getInstance().getApplicationContext(), TAG, instance);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void setInstance(Urls urls) {
        instance = urls;
        // A failed write is only printed, so the in-memory instance still changes.
        save();
    }
}
