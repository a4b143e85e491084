// Stand-in helper for the ad-helper library's show methods: an ad slot gets one plain "AD" view in place of a served ad.
package com.yyes.utils;

import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

public class AdPlaceholder {

    public static void show(ViewGroup viewGroup) {
        TextView view = new TextView(viewGroup.getContext());
        view.setText("AD");
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(Color.LTGRAY);
        viewGroup.removeAllViews();
        viewGroup.addView(view, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }
}
