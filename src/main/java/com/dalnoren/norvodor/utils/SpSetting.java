/*
 * Reads and writes the first-start flag in the app's default SharedPreferences, reached through
 * BaseApplication. The flag reads as true until setInstallFlag has stored a value. commit writes
 * the value before returning.
 */
package com.dalnoren.norvodor.utils;

import com.dalnoren.norvodor.base.BaseApplication;

public class SpSetting {

    public static final String IS_FIRST_START = "is_first_start";

    /**
     * 设置是否首次启动app
     *
     * @param installFlag
     */
    public static void setInstallFlag(boolean installFlag) {
        BaseApplication.getInstance().getDefaultSp()
                .edit().putBoolean(IS_FIRST_START, installFlag).commit();
    }

    /**
     * 获取是否首次启动app默认值为true
     *
     * @return preferences.getBoolean(IS_FIRST_START, true)
     */
    public static boolean getInstallFalg() {
        return BaseApplication.getInstance().getDefaultSp().getBoolean(IS_FIRST_START, true);
    }
}
