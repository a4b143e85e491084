/*
 * Stores a count and the time of its last change in the "tripleafree" preferences file. Each
 * setter uses commit, which writes before it returns, so a read that follows straight after sees
 * the new value.
 */
package com.jaltevo.tripleafree;

import android.content.Context;
import android.content.SharedPreferences;

public class SPUtils {

    private static final String DB = "tripleafree";
    private static final String HUAWEI_TIME = "huaweiTime";
    private static final String HUAWEI_NUM = "huaweiNum";

    /**
     * Epoch seconds of the last count, null until the first one.
     */
    public static String getHuaweiTime(Context context) {
        return context.getSharedPreferences(DB, Context.MODE_PRIVATE).getString(HUAWEI_TIME, null);
    }

    public static void setHuaweiTime(Context context, String time) {
        SharedPreferences.Editor editor = context.getSharedPreferences(DB, Context.MODE_PRIVATE).edit();
        editor.putString(HUAWEI_TIME, time);
        editor.commit();
    }

    public static int getHuaweiNum(Context context) {
        // Reads 0 until a count has been stored.
        return context.getSharedPreferences(DB, Context.MODE_PRIVATE).getInt(HUAWEI_NUM, 0);
    }

    public static void setHuaweiNum(Context context, int num) {
        SharedPreferences.Editor editor = context.getSharedPreferences(DB, Context.MODE_PRIVATE).edit();
        editor.putInt(HUAWEI_NUM, num);
        editor.commit();
    }

}
