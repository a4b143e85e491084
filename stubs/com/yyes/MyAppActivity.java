// Stand-in for the ad-helper library's MyAppActivity: only the app type field SevenUtils sets.
package com.yyes;

public class MyAppActivity {
    public static String typeApp;
}
