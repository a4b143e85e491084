/*
 * Shows a settings list under a custom header, and closes the screen on the header's left button
 * or on a tap on any list row. A banner ad goes into the viewAd container. When SevenUtils.isload
 * returns "1", the header's right button is shown and plays a rewarded video ad. That ad is first
 * loaded at the end of onCreate and loaded again after every close, so a tap always has an ad
 * ready to show.
 */
package com.jaltevo.tripleafree;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;
import com.brasanex.tr.SevenUtils;
import com.yyes.Header;
import com.yyes.gdt.YYUtils;

import java.util.Map;

public class SettingsActivity extends Activity {
    private RewardVideoAD rewardVideoAD;
    private String title;
    Header mHeader;
    SettingAdapter mSettingAdapter;
    ListView mListView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.brasanex.tr.R.layout.activity_setting);

        mHeader = (Header) this.findViewById(com.brasanex.tr.R.id.header);
        mListView = (ListView) findViewById(com.brasanex.tr.R.id.listView);

        mListView.setHeaderDividersEnabled(false);

        mSettingAdapter = new SettingAdapter(this);
        mListView.setAdapter(mSettingAdapter);

        mListView.setOnItemClickListener(mOnItemClickListener);
        // The title field is only read here. When it is null, empty or the text "null" (any case),
        // the header falls back to the built-in label.
        if(title!=null && !title.equalsIgnoreCase("") && !title.equalsIgnoreCase("null")){
            mHeader.mTvTitle.setText(title);
        }else{
            mHeader.mTvTitle.setText("设置");
        }
        mHeader.mBtnLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // The right button is set up only when isload returns "1"; otherwise it keeps the layout's
        // visibility. The same check runs again at click time, so the ad plays only if the flag
        // still holds then.
        if(SevenUtils.isload(SettingsActivity.this).equalsIgnoreCase("1")){
            mHeader.mBtnRight.setVisibility(View.VISIBLE);
            mHeader.mBtnRight.setText("推荐");
            mHeader.mBtnRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(SevenUtils.isload(SettingsActivity.this).equalsIgnoreCase("1")){
                        // rewardVideoAD is assigned further down in onCreate. Click events come in
                        // only after onCreate has returned, so the field is set by the time this
                        // runs.
                        rewardVideoAD.showAD();
                    }
                }
            });
        }


        SevenUtils.showBannerByHome(this,(ViewGroup) this.findViewById(com.tuoniu.R.id.viewAd));

         rewardVideoAD = new RewardVideoAD(this, YYUtils.RewardVideo, new RewardVideoADListener() {
            @Override
            public void onADLoad() {

            }

            @Override
            public void onVideoCached() {

            }

            @Override
            public void onADShow() {

            }

            @Override
            public void onADExpose() {

            }

            @Override
            public void onReward(Map<String, Object> map) {

            }

            @Override
            public void onADClick() {

            }

            @Override
            public void onVideoComplete() {

            }

            @Override
            public void onADClose() {
                // Loading again on close gets the next ad ready, so the next tap on the right
                // button has something to show.
                rewardVideoAD.loadAD();
            }

            @Override
            public void onError(AdError adError) {

            }
        });
        rewardVideoAD.loadAD();
    }


    Handler       mHandler                 = new Handler();
    /**
     * The position and id are ignored, so every row does the same thing: it closes the screen.
     */
    AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, final int position, final long id) {
            finish();
        }
    };


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
