// Stand-in for the com.bytedance.sdk.openadsdk ad SDK's TTAdSdk: init does nothing and start reports success.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdSdk {

    public interface Callback {
        void success();

        void fail(int code, String msg);
    }

    public static void init(Context context, TTAdConfig config) {
    }

    public static void start(Callback callback) {
        callback.success();
    }
}
