// Stand-in for the ad-helper library's gdt.YYUtils: ad ids for the com.qq.e SDK; each show puts a placeholder in the slot.
package com.yyes.gdt;

import android.app.Activity;
import android.view.ViewGroup;

import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.yyes.utils.AdPlaceholder;

public class YYUtils {
    public static String APPID;
    public static String SplashPosID;
    public static String BannerPosID2;
    public static String InterteristalPosID2;
    public static String PicOrWorldID;
    public static String RewardVideo;

    public static void showBanner2(Activity context, ViewGroup viewGroup) {
        AdPlaceholder.show(viewGroup);
    }

    public static void showNativeExpressAd(Activity context, ViewGroup viewGroup) {
        AdPlaceholder.show(viewGroup);
    }

    public static void showNativeTuWeng(Activity context, ViewGroup viewGroup) {
        AdPlaceholder.show(viewGroup);
    }

    // The third argument (SevenUtils passes null) is not used.
    public static UnifiedInterstitialAD showInerstitial2(Activity context, UnifiedInterstitialADListener listener, String posId) {
        return new UnifiedInterstitialAD(context, InterteristalPosID2, listener);
    }
}
