// Stand-in for the ad-helper library's ParamManager: the client of the ad-setting server, which is not rebuilt, so no switch is ever received.
package com.yyes;

import android.content.Context;

public class ParamManager {
    private static final ParamManager INSTANCE = new ParamManager();

    private String channelIsOpen;

    public static ParamManager getInstance() {
        return INSTANCE;
    }

    // The server's ad switch; null because no server answers.
    public String getChannelIsOpen() {
        return channelIsOpen;
    }

    public void getSetAd(Context context, int type) {
    }

    public void init(Context context, String type, String version, int code) {
    }
}
