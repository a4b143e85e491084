package com.jaltevo.tripleafree;

import android.content.Context;
import android.widget.ArrayAdapter;

/**
 * The settings list's rows, one per entry of the setting_items array.
 */
public class SettingAdapter extends ArrayAdapter<String> {

    public SettingAdapter(Context context) {
        super(context, android.R.layout.simple_list_item_1,
                context.getResources().getStringArray(R.array.setting_items));
    }
}
