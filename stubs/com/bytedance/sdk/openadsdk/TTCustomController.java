// Stand-in for the com.bytedance.sdk.openadsdk ad SDK's TTCustomController: the privacy controller handed to the config builder.
package com.bytedance.sdk.openadsdk;

public abstract class TTCustomController {

    public boolean isCanUseAndroidId() {
        return true;
    }
}
