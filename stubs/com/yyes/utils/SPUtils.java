// Stand-in for the ad-helper library's SPUtils: whether the user agreed to the privacy agreement, kept in SharedPreferences.
package com.yyes.utils;

import android.content.Context;

public class SPUtils {
    private static final String FILE = "yyes";
    private static final String KEY_XIEYI = "xieyi";

    public static boolean getXieyi(Context context) {
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE).getBoolean(KEY_XIEYI, false);
    }

    // Written only by MyXieyiDialog's OK.
    public static void setXieyi(Context context, boolean agreed) {
        context.getSharedPreferences(FILE, Context.MODE_PRIVATE).edit().putBoolean(KEY_XIEYI, agreed).apply();
    }
}
