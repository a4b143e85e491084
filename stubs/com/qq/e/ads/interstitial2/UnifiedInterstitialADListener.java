// Stand-in for the com.qq.e ad SDK's UnifiedInterstitialADListener: the app passes one along and never implements a callback.
package com.qq.e.ads.interstitial2;

public interface UnifiedInterstitialADListener {
}
