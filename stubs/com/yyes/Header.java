// Stand-in for the ad-helper library's Header: the title bar with a back button, a title and a right button that starts hidden.
package com.yyes;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class Header extends LinearLayout {
    public final Button mBtnLeft;
    public final TextView mTvTitle;
    public final Button mBtnRight;

    public Header(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);

        mBtnLeft = new Button(context);
        mBtnLeft.setText("返回");
        addView(mBtnLeft);

        mTvTitle = new TextView(context);
        mTvTitle.setGravity(Gravity.CENTER);
        addView(mTvTitle, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        mBtnRight = new Button(context);
        mBtnRight.setVisibility(View.GONE);
        addView(mBtnRight);
    }
}
