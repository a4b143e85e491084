// Stand-in for the com.umeng statistics SDK's MobclickAgent: page statistics are not sent; only the calls are counted.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {
    public static int resumed;
    public static int paused;

    public static void onResume(Context context) {
        resumed++;
    }

    public static void onPause(Context context) {
        paused++;
    }
}
