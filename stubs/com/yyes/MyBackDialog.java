// Stand-in for the ad-helper library's MyBackDialog: the back-key dialog; its OK leaves the screen unless the caller sets its own listener.
package com.yyes;

import android.app.Activity;
import android.content.Context;
import android.view.View;

public class MyBackDialog extends AdDialog {

    public MyBackDialog(final Context context) {
        super(context, "确定要退出吗？", "退出");
        mTvOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                if (context instanceof Activity) {
                    ((Activity) context).finish();
                }
            }
        });
    }
}
