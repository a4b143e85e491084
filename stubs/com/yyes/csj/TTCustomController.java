// Stand-in for the ad-helper library's csj.TTCustomController: the privacy controller SevenUtils hands to the config builder, as the SDK's own.
package com.yyes.csj;

public abstract class TTCustomController extends com.bytedance.sdk.openadsdk.TTCustomController {
}
