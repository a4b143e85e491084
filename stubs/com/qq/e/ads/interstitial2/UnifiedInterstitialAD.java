// Stand-in for the com.qq.e ad SDK's UnifiedInterstitialAD: the handle the ad helper returns for an interstitial; it shows nothing.
package com.qq.e.ads.interstitial2;

import android.app.Activity;

public class UnifiedInterstitialAD {

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
    }
}
