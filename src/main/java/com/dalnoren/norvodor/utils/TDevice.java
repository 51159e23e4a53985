/*
 * Device helpers that read through the BaseApplication instance. Network state comes from the
 * connectivity service's active network. Unit conversions and screen size come from the display
 * metrics. The keyboard helpers use the input method service of the given view's context.
 * hasInternet is built on getNetworkType, and dp2px on dpToPixel.
 */
package com.dalnoren.norvodor.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.dalnoren.norvodor.base.BaseApplication;

/**
 * Device state and units, read through the application context.
 */
public class TDevice {

    private static final int NETTYPE_NONE = 0;
    private static final int NETTYPE_WIFI = 1;
    private static final int NETTYPE_MOBILE = 2;

    private static NetworkInfo activeNetwork() {
        ConnectivityManager cm = (ConnectivityManager) BaseApplication.getInstance()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service and a missing active network both yield null, which getNetworkType
        // reads as no network.
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static boolean hasInternet() {
        return getNetworkType() != NETTYPE_NONE;
    }

    /**
     * NETTYPE_NONE (0) without a connected network, else NETTYPE_WIFI or NETTYPE_MOBILE.
     */
    public static int getNetworkType() {
        NetworkInfo info = activeNetwork();
        // An active network that is not yet connected also counts as none.
        if (info == null || !info.isConnected()) {
            return NETTYPE_NONE;
        }
        // Any connected type other than Wi-Fi, such as Ethernet, is reported as mobile.
        return info.getType() == ConnectivityManager.TYPE_WIFI ? NETTYPE_WIFI : NETTYPE_MOBILE;
    }

    private static DisplayMetrics metrics() {
        return BaseApplication.getInstance().getResources().getDisplayMetrics();
    }

    public static float dpToPixel(float dp) {
        // density is pixels per dp: at density 3.0, 16 dp gives 48 px.
        return dp * metrics().density;
    }

    public static int dp2px(int dp) {
        // Rounds to the nearest pixel: 3 dp at density 1.5 is 4.5, which becomes 5.
        return Math.round(dpToPixel(dp));
    }

    public static int getScreenWidth() {
        return metrics().widthPixels;
    }

    public static int getScreenHeight() {
        return metrics().heightPixels;
    }

    public static void HideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // Needs the token of the view's window; flags 0 place no restriction on hiding the
        // keyboard.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void showSoftKeyboard(View view) {
        // Focus comes first, because the input method shows only for a focused view.
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) view.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }
}
