// Stand-in for the ad-helper library's myad.YYUtils: its own banner, shown as a placeholder in the slot.
package com.yyes.myad;

import android.app.Activity;
import android.view.ViewGroup;

import com.yyes.utils.AdPlaceholder;

public class YYUtils {

    public static void showBanner(Activity context, ViewGroup viewGroup) {
        AdPlaceholder.show(viewGroup);
    }
}
