// Stand-in for the com.umeng statistics SDK's AnalyticsConfig: the store channel is the manifest's UMENG_CHANNEL meta-data.
package com.umeng.analytics;

import android.content.Context;

import com.yyes.utils.CommonUtils;

public class AnalyticsConfig {

    public static String getChannel(Context context) {
        return CommonUtils.getMetaDataFromAppication(context, "UMENG_CHANNEL");
    }
}
