/*
 * Only closes the shared dialog. The activity passed in is ignored, so the user stays on the page.
 */
package com.mivaro.mobile.rechargepaysdk.pay.activation;

import android.view.View;

import com.mivaro.mobile.paysdk.pay.common.CustomDialog;

/**
 * 不放弃: 关闭提示, 留在激活页
 */
class DiscardNoListener implements View.OnClickListener {

    DiscardNoListener(EppActivateActivity activity) {
    }

    @Override
    public void onClick(View v) {
        CustomDialog.dismissDialog();
    }
}
