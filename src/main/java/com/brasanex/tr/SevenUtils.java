/*
 * Decides whether ads may show and shows them through several ad SDKs, using a stored cut-off
 * time, per-channel day offsets and a day counter kept in shared preferences. init() must run
 * first because it fills the CommonData times, the endDay value and the ad slot IDs that the other
 * methods read. init2() then starts analytics, the backend config and the GDT and TTAdSdk SDKs,
 * but only when the gate allows it. Each show* method asks isload() again on every call and sends
 * the work to a per-SDK YYUtils helper. All state is static and shared by every caller.
 */
package com.brasanex.tr;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.qq.e.ads.cfg.MultiProcessFlag;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.managers.setting.GlobalSetting;
import com.umeng.analytics.AnalyticsConfig;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.yyes.CommonData;
import com.yyes.MyAppActivity;
import com.yyes.MyBackDialog;
import com.yyes.MyXieyiDialog;
import com.yyes.ParamManager;
import com.yyes.csj.TTCustomController;
import com.yyes.gdt.YYUtils;
import com.yyes.utils.CommonUtils;
import com.yyes.utils.SPUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;

public class SevenUtils {

    /**
     * Ad type key given to the back and agreement dialogs; init2 passes the same value as the
     * literal "209" and the int 209.
     */
    private static String TYPE_AD = "209";

    /**
     * Ad source codes that the show* methods compare with the result of isShowAdType.
     */
    public static int TYPE_WJ = 1;
    public static int TYPE_AI = 2;
    public static int TYPE_APPX = 3;
    public static int TYPE_GDT = 4;
    public static int TYPE_SSP = 5;
    public static int TYPE_MYAD = 6;
    public static int TYPE_360 = 7;
    public static int TYPE_CSJ = 8;

    /**
     * Days after CommonData.endTime before isEndDay returns true; init overwrites it for the
     * listed channels, and other channels keep 30.
     */
    public static int endDay = 30;

    //广告是否显示 2是都不显示  1是全部显示   3 是部分显示
    public static String showAd = "1";
    public static String showAdNoInt = "3";
    public static String hindAd = "2";

    /**
     * Slot keys passed to isShowAdType; that method ignores them.
     */
    public static String isShowAdType = "pj_splash";
    public static String isShowAdType2 = "pj_pic";
    public static String isShowAdType3 = "pj_pic_world";
    public static String isShowAdType4 = "pj_banner";

    //当前时间是否已超过 endTime 加 endDay 天
    public static boolean isEndDay(Context context) {
        // Works in seconds. With endDay 30, c is positive once now is more than 30*86400 =
        // 2,592,000 seconds past endTime. The context argument is not read.
        long now = System.currentTimeMillis();
        String time = CommonData.endTime;
        int end = endDay;
        // If endTime fails to parse, getTime returns 0, so the threshold starts at the epoch and
        // the result is true.
        int day = getTime(time);
        // end*24*3600 is int arithmetic. The largest value init sets (100 days, 8,640,000) fits
        // easily.
        long c = now / 1000 - (day + (end * 24 * 3600));
        if (c > 0) {
            return true;
        } else {
            return false;
        }
    }

    //当前时间是否已超过 endTime 加渠道对应的天数
    public static boolean isload2(Context context) {
        long now = System.currentTimeMillis();
        String time = CommonData.endTime;
        int day = getTime(time);
        int b = 0;
        // Channel matching ignores case. An unlisted channel leaves b at 0, so the threshold is
        // endTime itself.
        String id = AnalyticsConfig.getChannel(context);
        if (id.equalsIgnoreCase("oppo")) {
            b = CommonData.day_oppo;
        } else if (id.equalsIgnoreCase("vivo")) {
            b = CommonData.day_vivo;
        } else if (id.equalsIgnoreCase("xiaomi")) {
            b = CommonData.day_xiaomi;
        } else if (id.equalsIgnoreCase("baidu")) {
            b = CommonData.day_baidu;
        } else if (id.equalsIgnoreCase("qq")) {
            b = CommonData.day_qq;
        } else if (id.equalsIgnoreCase("360")) {
            b = CommonData.day_360;
        } else if (id.equalsIgnoreCase("huawei")) {
            b = CommonData.day_huawei;
        }
        // After init, vivo gives 1*86400, so ads unlock one day after endTime.
        int da = b * 24 * 3600;
        long c = now / 1000 - (day + da);
        return c > 0;
    }

    //优先使用后台配置的开关，没有配置时按渠道天数判断
    public static String isload(Context context) {
        // A non-empty backend value always wins and is returned as is. Callers compare it with
        // showAd ("1") and showAdNoInt ("3"), so any other value turns ads off.
        String startOrEnd = ParamManager.getInstance().getChannelIsOpen();
        // The equalsIgnoreCase("") and length() checks test the same thing. Only a null or empty
        // string falls through to the time check.
        if (startOrEnd == null || startOrEnd.equalsIgnoreCase("") || startOrEnd.length() == 0) {
            //用户时间大于xxx天，可以正常展示广告
            if (isload2(context)) {
                startOrEnd = showAd;
            } else {
                startOrEnd = hindAd;
            }
        }
        return startOrEnd;
    }

    public static int getTime(String str) {
        String str2 = "";
        // The pattern must match the dashed form that init writes into CommonData.endTime. Parsing
        // uses the device's default time zone.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
        try {
            java.util.Date date = simpleDateFormat.parse(str);
            long ts = date.getTime();
            str2 = String.valueOf(ts);
            // For current dates the millisecond string has 13 digits, so its first 10 are whole
            // epoch seconds, which fits in an int.
            str2 = str2.substring(0, 10);
        } catch (ParseException e) {
            e.printStackTrace();
            // On a parse failure the result is 0, which makes every time comparison above count as
            // passed.
            return 0;
        }
        return Integer.valueOf(str2);
    }

    /**
     * Returns "" when the package info has no version name or the lookup throws. The exception is
     * logged, not rethrown.
     */
    public static String getAppVersionName(Context context) {
        String versionName = "";
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            versionName = pi.versionName;
            if (versionName == null || versionName.length() <= 0) {
                return "";
            }
        } catch (Exception e) {
            Log.e("VersionInfo", "Exception", e);
        }
        return versionName;
    }

    //配置审核时间和各广告位
    public static void init(Context context) {

        // Every day offset below counts from this cut-off.
        CommonData.endTime = "2025-10-18-18-00-00";
        CommonData.day_oppo = 0;

        CommonData.day_vivo = 1;
        CommonData.day_xiaomi = 1;
        CommonData.day_huawei = 2;
        CommonData.day_360 = 1;

        CommonData.day_qq = 0;
        CommonData.day_baidu = 0;


        // Only pre-initialises Umeng with the key and channel read from manifest metadata; the
        // full UMConfigure.init happens later in init2.
        UMConfigure.preInit(context, CommonUtils.getMetaDataFromAppication(context, "UMENG_APPKEY"), CommonUtils.getMetaDataFromAppication(context, "UMENG_CHANNEL"));
        YYUtils.APPID ="1106494109";
        String name = AnalyticsConfig.getChannel(context);
        // Uses a case-sensitive contains, unlike the equalsIgnoreCase checks elsewhere. This split
        // survives only when isBaiduAdShow is true, because the else branch below overwrites both
        // GDT IDs.
        if (name.contains("huawei")) {
            YYUtils.SplashPosID = "5117063210474805";
            YYUtils.BannerPosID2 = "1011203020402540";
        }else {
            YYUtils.SplashPosID = "8187669240972874";
            YYUtils.BannerPosID2 = "1011203020402540";
        }
        YYUtils.InterteristalPosID2 = "7177167240493167";
        YYUtils.PicOrWorldID = "1070935736224285";

        //穿山甲
        com.yyes.csj.YYUtils.APPID = "5206536";
        com.yyes.csj.YYUtils.PicID = "946546551";
        com.yyes.csj.YYUtils.BannerPosID2 = "946546543";
        com.yyes.csj.YYUtils.InterteristalPosID2 = "946546659";
        com.yyes.csj.YYUtils.PicXiaohuaID = "946546557";
        com.yyes.csj.YYUtils.PicOrWorldID = "946546560";
        com.yyes.csj.YYUtils.RewardVideo = "946546651";
        // isBaiduAdShow may write to preferences here (it bumps the day counter), so calling init
        // counts as a visit.
        if (isBaiduAdShow(context)) {
            com.yyes.csj.YYUtils.SplashPosID = "887539860";
        } else {
            com.yyes.csj.YYUtils.SplashPosID = "891809448";
            com.yyes.csj.YYUtils.PicID = "969581015";
            //展示banner
            com.yyes.csj.YYUtils.BannerPosID2 = "946546543";
            //展示插屏
            com.yyes.csj.YYUtils.InterteristalPosID2 = "969580892";
            //展示信息流
            com.yyes.csj.YYUtils.PicXiaohuaID = "969581015";
            //图文和信息流一样
            com.yyes.csj.YYUtils.PicOrWorldID = "969581015";
            //视频
            com.yyes.csj.YYUtils.RewardVideo = "969580982";
            //广点通
            YYUtils.SplashPosID = "6129651073633019";
            YYUtils.BannerPosID2 = "3129556033633238";
            YYUtils.InterteristalPosID2 = "1169250043935255";
            YYUtils.PicOrWorldID = "8119253003834355";
        }


        // Unmatched channels keep the previous endDay, which is 30 unless a prior init changed it.
        if (name.equalsIgnoreCase("oppo")) {

            endDay = 100;
        } else if (name.equalsIgnoreCase("vivo")) {

            endDay = 90;
        } else if (name.equalsIgnoreCase("xiaomi")) {

            endDay = 5;

        } else if (name.equalsIgnoreCase("baidu")) {

            endDay = 1;
        } else if (name.equalsIgnoreCase("qq")) { //qq

            endDay = 1;
        } else if (name.equalsIgnoreCase("360")) {

            endDay = 1;
        } else if (name.equalsIgnoreCase("huawei")) {

            endDay = 5;
        }
    }

    /**
     * Set on every init2 call, even when the gates below stop the SDKs from starting.
     */
    public static boolean isInit2;

    //放在第一个页面中，或才初始化需要的数据，放一些配置信息
    public static void init2(Context context) {
        isInit2 = true;
        // First gate: the user has accepted the agreement, or the day counter has passed 1.
        if (SPUtils.getXieyi(context) || isBaiduAdShow(context)) {
            //是否展示广告
            if (isload(context).equalsIgnoreCase("1")) {
                //初始化umeng，统计
                UMConfigure.init(context, null, null, UMConfigure.DEVICE_TYPE_PHONE, "");
                UMConfigure.setLogEnabled(false);
                //获取后台广告配置
                ParamManager.getInstance().getSetAd(context, 209);
                MyAppActivity.typeApp = "209";
                String version = getAppVersionName(context);
                String name = AnalyticsConfig.getChannel(context);
                // Reported version has the form channel_versionName, for example "vivo_1.0".
                version = name + "_" + version;
                ParamManager.getInstance().init(context, "209", version, 209);

                //初始化全局的弹窗
                CommonUtils.initMyBackDialog(context, TYPE_AD);
                Map<String, Boolean> map = new HashMap<>();
                // Each isBaiduAdShow call can advance the counter, but once it writes the current
                // time, later calls in the same run see less than a day and leave it unchanged.
                if (!isBaiduAdShow(context)) {
                    //关闭sdk 获取的mac地址
                    map.put("mac_address", false);
                    //关闭sdk 获取的androidId相关的设备信息
                    map.put("android_id", false);
                    //关闭sdk 获取的oaid相关的设备信息
                    map.put("oaid", false);
                    //关闭sdk 获取的huawei OAID 相关的设备信息
                    map.put("hieib", false);
                    map.put("mipaddr", false);
                    // These GlobalSetting calls are made before GDTAdSdk.initWithoutStart below.
                    GlobalSetting.setAgreeReadPrivacyInfo(map);
                    GlobalSetting.setEnableCollectAppInstallStatus(true);
                    Map<String, Boolean> map2 = new HashMap<>();
                    //huawei oaid 相关的设备信息
                    map2.put("hieib", false);
                    GlobalSetting.setConvOptimizeInfo(map2);
                    Map<String, String> map3 = new HashMap<>();
                    map3.put("shakable", "0");
                    GlobalSetting.setExtraUserData(map3);
                }

                //初始化广点通
                MultiProcessFlag.setMultiProcess(false);
                // initWithoutStart followed by start; a start failure is only logged, and success
                // does nothing.
                GDTAdSdk.initWithoutStart(context, YYUtils.APPID);
                GDTAdSdk.start(new GDTAdSdk.OnStartListener() {
                    @Override
                    public void onStartFailed(Exception e) {
                        Log.e("gdt onStartFailed:", e.toString());
                    }

                    @Override
                    public void onStartSuccess() {

                    }
                });

                // buildConfig reads com.yyes.csj.YYUtils.APPID, so init must have run. The TTAdSdk
                // callbacks ignore both outcomes.
                TTAdSdk.init(context, buildConfig(context));
                TTAdSdk.start(new TTAdSdk.Callback() {
                    @Override
                    public void success() {
                    }

                    @Override
                    public void fail(int code, String msg) {
                    }
                });


            }
        }
    }

    private static TTAdConfig buildConfig(Context context) {
        // The two branches differ only in the controller class: the com.yyes.csj subclass or the
        // SDK's own TTCustomController. Both return the inherited isCanUseAndroidId value.
        if (!isBaiduAdShow(context)) {
            return new TTAdConfig.Builder()
                    .appId(com.yyes.csj.YYUtils.APPID)
                    .allowShowNotify(true) //是否允许sdk展示通知栏提示
                    .debug(false) //测试阶段打开，可以通过日志排查问题，上线时去除该调用
                    .directDownloadNetworkType(TTAdConstant.NETWORK_STATE_WIFI, TTAdConstant.NETWORK_STATE_3G) //允许直接下载的网络状态集合
                    .supportMultiProcess(false) //是否支持多进程，true支持
                    .customController(new TTCustomController() {

                        @Override
                        public boolean isCanUseAndroidId() {
                            return super.isCanUseAndroidId();
                        }
                    })
                    .build();
        } else {
            return new TTAdConfig.Builder()
                    .appId(com.yyes.csj.YYUtils.APPID)
                    .allowShowNotify(true) //是否允许sdk展示通知栏提示
                    .debug(false) //测试阶段打开，可以通过日志排查问题，上线时去除该调用
                    .directDownloadNetworkType(TTAdConstant.NETWORK_STATE_WIFI, TTAdConstant.NETWORK_STATE_3G) //允许直接下载的网络状态集合
                    .supportMultiProcess(false) //是否支持多进程，true支持
                    .customController(new com.bytedance.sdk.openadsdk.TTCustomController() {

                        @Override
                        public boolean isCanUseAndroidId() {
                            return super.isCanUseAndroidId();
                        }
                    })
                    .build();
        }
    }

    /**
     * Always returns TYPE_CSJ whatever type is passed, so every dispatcher below takes its CSJ
     * branch.
     */
    public static int isShowAdType(Context context, String type) {
        return TYPE_CSJ;
    }

    // 首页 - 广告在底部
    public static void showBannerByHome(Activity context, ViewGroup viewGroup) {
        // isload is evaluated up to twice here, and each call re-reads the backend value and the
        // channel days.
        if (isload(context).equalsIgnoreCase(showAd) || isload(context).equalsIgnoreCase(showAdNoInt)) {
            // The first if stands alone. The if/else that follows runs whatever its result, so a
            // GDT result would also reach the myad banner.
            if (isShowAdType(context, isShowAdType4) == TYPE_GDT)
                YYUtils.showBanner2(context, viewGroup);
            if (isShowAdType(context, isShowAdType4) == TYPE_CSJ)
                com.yyes.csj.YYUtils.showBanner2(context, viewGroup);
            else
                com.yyes.myad.YYUtils.showBanner(context, viewGroup);
        }
    }

    //首页 - 广告(小图) - 选择
    public static void showPic(Activity context, ViewGroup bannerParent) {
        // Runs for both "1" and "3". The else branch falls back to the myad banner for any other
        // source code.
        if (isload(context).equalsIgnoreCase(showAd) || isload(context).equalsIgnoreCase(showAdNoInt)) {
            if (isShowAdType(context, isShowAdType2) == TYPE_GDT) {
                YYUtils.showNativeExpressAd(context, bannerParent);
            } else if (isShowAdType(context, isShowAdType2) == TYPE_CSJ) {
                com.yyes.csj.YYUtils.showPicXiaoHua(context, bannerParent);
            } else {
                com.yyes.myad.YYUtils.showBanner(context, bannerParent);
            }
        }
    }

    //首页 - 广告(大图)
    public static void showPicAndWorld(Activity context, ViewGroup bannerParent) {
        if (isload(context).equalsIgnoreCase(showAd) || isload(context).equalsIgnoreCase(showAdNoInt)) {
            if (isShowAdType(context, isShowAdType3) == TYPE_GDT) {
                YYUtils.showNativeTuWeng(context, bannerParent);
            } else if (isShowAdType(context, isShowAdType3) == TYPE_CSJ) {
                com.yyes.csj.YYUtils.showPicOrWorld(context, bannerParent);
            } else {
                com.yyes.myad.YYUtils.showBanner(context, bannerParent);
            }
        }
    }

    //后退键 - 广告图片
    public static void showBack(final Activity context) {
        // Holds the dialog only locally; the method returns nothing.
        MyBackDialog myBackDialog;
        if (isload(context).equalsIgnoreCase(showAd) || isload(context).equalsIgnoreCase(showAdNoInt)) {
            // Only the "1" and "3" paths make the close button visible and fill the dialog's ad
            // area.
            myBackDialog = CommonUtils.getMyBackDialog(context, TYPE_AD, true);
            myBackDialog.mBtnClose.setVisibility(View.VISIBLE);
            String id = AnalyticsConfig.getChannel(context);
            // For this channel the picture ad shows only after the day counter passes 1; other
            // channels always get it.
            if (id.equalsIgnoreCase("huawei")) {
                if (isBaiduAdShow(context))
                    showPic(context, myBackDialog.getViewAd());
            } else {
                showPic(context, myBackDialog.getViewAd());
            }
        } else {
            myBackDialog = CommonUtils.getMyBackDialog(context, TYPE_AD, false);
        }
    }

    public static void showPingjia(final Activity context) {
        MyBackDialog myBackDialog;

        // The dialog flag follows the "1" value only; "3" gets the same dialog as ads off.
        if (isload(context).equalsIgnoreCase("1")) {
            myBackDialog = CommonUtils.getMyBackDialog(context, TYPE_AD, true);
        } else {
            myBackDialog = CommonUtils.getMyBackDialog(context, TYPE_AD, false);
        }

        myBackDialog.mTvTitle.setText("请到市场评价哦!");
        // Final copy of the dialog so the click listener can dismiss it.
        final MyBackDialog dialog = myBackDialog;
        myBackDialog.mTvOK.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                dialog.dismiss();
                Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    context.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    // no app store on this device
                }
            }
        });
        myBackDialog.mTvOK.setText("评价");
        // Unlike showBack, the ad picture here needs exactly "1".
        if (isload(context).equalsIgnoreCase(showAd)) {

            String id = AnalyticsConfig.getChannel(context);
            if (id.equalsIgnoreCase("huawei")) {
                if (isBaiduAdShow(context))
                    showPic(context, myBackDialog.getViewAd());
            } else {
                showPic(context, myBackDialog.getViewAd());
            }
        }

    }

    // 首页 - 插屏
    public static UnifiedInterstitialAD showInerstitialByHome2(final Activity context, final UnifiedInterstitialADListener listener) {
        UnifiedInterstitialAD u = null;
        if (isload(context).equalsIgnoreCase(showAd)) {
            // Always uses the GDT helper, even though isShowAdType reports CSJ.
            u = YYUtils.showInerstitial2(context, listener, null);
        }
        // Null unless isload is "1"; callers must check before using it.
        return u;
    }

    //首页 - 协议弹窗
    public static MyXieyiDialog showXieyi(final Activity context) {
        MyXieyiDialog myBackDialog;
        // The ad-bearing agreement dialog needs both "1" and an agreement not yet accepted.
        if (isload(context).equalsIgnoreCase(showAd) && !SPUtils.getXieyi(context)) {
            myBackDialog = CommonUtils.getMyXieyiDialog(context, TYPE_AD, true);
            // A null dialog is checked on this branch only; whatever the else branch returns is
            // passed through unchecked.
            if (myBackDialog != null) {
                LinearLayout linearLayout = myBackDialog.getViewAd();
                myBackDialog.mBtnClose.setVisibility(View.VISIBLE);
                String id = AnalyticsConfig.getChannel(context);
                if (id.equalsIgnoreCase("huawei")) {
                    if (isBaiduAdShow(context))
                        showPic(context, linearLayout);
                } else {
                    showPic(context, linearLayout);
                }
            }
        } else {
            myBackDialog = CommonUtils.getMyXieyiDialog(context, TYPE_AD, false);
        }
        return myBackDialog;
    }

    //加密解锁弹窗
    public static MyBackDialog showSuo(final Activity context) {
        MyBackDialog myBackDialog;
        if (isload(context).equalsIgnoreCase(showAd)) {
            // Both branches request the dialog with false. Only "1" also shows the close button
            // and sets the video-unlock texts.
            myBackDialog = CommonUtils.getMyBackDialog(context, TYPE_AD, false);
            myBackDialog.mBtnClose.setVisibility(View.VISIBLE);
            myBackDialog.mTvTitle.setText("看完视频就可以解锁哦！");
            myBackDialog.mTvOK.setText("看视频");
        } else {
            myBackDialog = CommonUtils.getMyBackDialog(context, TYPE_AD, false);
        }
        return myBackDialog;
    }

    //每隔一天计数加一，计数大于1时返回true
    public static boolean isBaiduAdShow(Context context) {
        // Uses the com.jaltevo.tripleafree preferences helper, not the com.yyes.utils one imported
        // above. The stored time is a string of epoch seconds, and Long.valueOf throws if it is
        // not numeric.
        String numss = com.jaltevo.tripleafree.SPUtils.getHuaweiTime(context);
        long nums = 0;
        if (numss != null)
            nums = Long.valueOf(numss);
        int type = com.jaltevo.tripleafree.SPUtils.getHuaweiNum(context);
        long now = System.currentTimeMillis();
        now = now / 1000;
        long end = nums;
        long day = 24 * 3600;
        // With no stored time, nums is 0, so the first call always passes this check.
        long time = now - (end + day);
        // The counter advances at most once per stored day and resets the reference time to now.
        // Starting from a stored count of 0, the first call sets it to 1 and returns false. A call
        // more than 86,400 seconds later sets it to 2 and returns true from then on.
        if (time > 0) {
            type += 1;
            com.jaltevo.tripleafree.SPUtils.setHuaweiNum(context, type);
            com.jaltevo.tripleafree.SPUtils.setHuaweiTime(context, now + "");
        }
        return type > 1;
    }

    public static void onResume(Context context) {
        // || short-circuits, so isBaiduAdShow, and its counter update, runs only when the
        // agreement is not accepted and isEndDay is false.
        if (SPUtils.getXieyi(context) || isEndDay(context) || isBaiduAdShow(context))
            MobclickAgent.onResume(context);
    }

    public static void onPause(Context context) {
        // Same three-part check as onResume, so resume and pause events are reported under the
        // same conditions.
        if (SPUtils.getXieyi(context) || isEndDay(context) || isBaiduAdShow(context))
            MobclickAgent.onPause(context);
    }
}
