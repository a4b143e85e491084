// Stand-in for the ad-helper library's csj.YYUtils: ad ids for the com.bytedance.sdk.openadsdk SDK; each show puts a placeholder in the slot.
package com.yyes.csj;

import android.app.Activity;
import android.view.ViewGroup;

import com.yyes.utils.AdPlaceholder;

public class YYUtils {
    public static String APPID;
    public static String SplashPosID;
    public static String BannerPosID2;
    public static String InterteristalPosID2;
    public static String PicID;
    public static String PicXiaohuaID;
    public static String PicOrWorldID;
    public static String RewardVideo;

    public static void showBanner2(Activity context, ViewGroup viewGroup) {
        AdPlaceholder.show(viewGroup);
    }

    public static void showPicXiaoHua(Activity context, ViewGroup viewGroup) {
        AdPlaceholder.show(viewGroup);
    }

    public static void showPicOrWorld(Activity context, ViewGroup viewGroup) {
        AdPlaceholder.show(viewGroup);
    }
}
