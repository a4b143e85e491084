// Stand-in for the ad-helper library's CommonData: the review end time and per-channel day counts SevenUtils.init sets.
package com.yyes;

public class CommonData {
    public static String endTime;
    public static int day_oppo;
    public static int day_vivo;
    public static int day_xiaomi;
    public static int day_huawei;
    public static int day_360;
    public static int day_qq;
    public static int day_baidu;
}
