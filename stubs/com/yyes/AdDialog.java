// Stand-in for the ad-helper library's dialog content shared by MyBackDialog and MyXieyiDialog: close button, title, OK text and an ad slot, built in code.
package com.yyes;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

abstract class AdDialog extends Dialog {
    public final Button mBtnClose;
    public final TextView mTvTitle;
    public final TextView mTvOK;
    private final LinearLayout mViewAd;

    AdDialog(Context context, String title, String ok) {
        super(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);

        mBtnClose = new Button(context);
        mBtnClose.setText("X");
        mBtnClose.setVisibility(View.GONE);
        mBtnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        root.addView(mBtnClose);

        mTvTitle = new TextView(context);
        mTvTitle.setText(title);
        mTvTitle.setGravity(Gravity.CENTER);
        root.addView(mTvTitle);

        mViewAd = new LinearLayout(context);
        mViewAd.setOrientation(LinearLayout.VERTICAL);
        root.addView(mViewAd);

        mTvOK = new TextView(context);
        mTvOK.setText(ok);
        mTvOK.setGravity(Gravity.CENTER);
        mTvOK.setClickable(true);
        root.addView(mTvOK);

        setContentView(root);
    }

    public LinearLayout getViewAd() {
        return mViewAd;
    }
}
