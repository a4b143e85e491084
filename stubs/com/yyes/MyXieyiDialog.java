// Stand-in for the ad-helper library's MyXieyiDialog: the privacy-agreement dialog; its OK records the agreement.
package com.yyes;

import android.content.Context;
import android.view.View;

import com.yyes.utils.SPUtils;

public class MyXieyiDialog extends AdDialog {

    public MyXieyiDialog(final Context context) {
        super(context, "请阅读并同意用户协议和隐私政策", "同意");
        mTvOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SPUtils.setXieyi(context, true);
                dismiss();
            }
        });
    }
}
