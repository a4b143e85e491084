// Stand-in for the com.bytedance.sdk.openadsdk ad SDK's TTAdConstant: the network-state flags the app passes to the config builder.
package com.bytedance.sdk.openadsdk;

public class TTAdConstant {
    public static final int NETWORK_STATE_WIFI = 4;
    public static final int NETWORK_STATE_3G = 3;
}
