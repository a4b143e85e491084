/*
 * Reads and writes one on/off music flag in a private preferences file; the flag reads as true
 * until it is first set.
 */
package com.gc.materialdesign.views;

import android.content.Context;
import android.content.SharedPreferences;

public class SPUtils {

    private static final String DB = "zijian";
    private static final String IS_MUSIC_OPEN = "isMusicOpen";

    public static boolean getMusicIsOpen(Context context) {
        return context.getSharedPreferences(DB, Context.MODE_PRIVATE).getBoolean(IS_MUSIC_OPEN, true);
    }

    public static void setMusicIsOpen(Context context, boolean isOpen) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(DB, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(IS_MUSIC_OPEN, isOpen);
        // commit writes synchronously, so a read right after returning sees the new value.
        editor.commit();
    }

}
