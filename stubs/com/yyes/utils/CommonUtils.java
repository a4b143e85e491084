// Stand-in for the ad-helper library's CommonUtils: manifest meta-data and the back-key and privacy dialogs.
package com.yyes.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.yyes.MyBackDialog;
import com.yyes.MyXieyiDialog;

public class CommonUtils {

    // The manifest's <meta-data> value for key as text; null when absent.
    public static String getMetaDataFromAppication(Context context, String key) {
        try {
            Bundle metaData = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            return metaData == null ? null : metaData.getString(key);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    // The dialogs are built on demand, so there is nothing to prepare.
    public static void initMyBackDialog(Context context, String type) {
    }

    // showAd: whether the caller will fill the ad slot; the slot stays empty until it does.
    public static MyBackDialog getMyBackDialog(Activity activity, String type, boolean showAd) {
        MyBackDialog dialog = new MyBackDialog(activity);
        dialog.show();
        return dialog;
    }

    // Null, and nothing shown, once the user has agreed.
    public static MyXieyiDialog getMyXieyiDialog(Activity activity, String type, boolean showAd) {
        if (SPUtils.getXieyi(activity)) {
            return null;
        }
        MyXieyiDialog dialog = new MyXieyiDialog(activity);
        dialog.show();
        return dialog;
    }
}
