// Stand-in for LitePal's LitePalApplication: holds the context LitePal.initialize was given.
package org.litepal;

import android.content.Context;

public class LitePalApplication {
    static Context context;

    public static Context getContext() {
        return context;
    }
}
