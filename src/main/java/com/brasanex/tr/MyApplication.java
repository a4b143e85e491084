package com.brasanex.tr;

import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;

import com.gc.materialdesign.views.MusicReceiver;

public class MyApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        SevenUtils.init(this);
        SevenUtils.init2(this);
        // The floating menu's item 1 sends "music" from any screen; one receiver serves the app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(new MusicReceiver(), new IntentFilter("music"), Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(new MusicReceiver(), new IntentFilter("music"));
        }
    }
}
