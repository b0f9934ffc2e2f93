/*
 * Hosts SmsCheckFragment in layout_container and passes this activity's intent extras (such as
 * "idNo") to it as arguments. A result for request code 104 or 101 closes the screen with
 * RESULT_OK. The verify screen receives that return as 106 and closes too. Back asks for
 * confirmation first.
 */
package com.mivaro.fundunfreeze.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.mivaro.fundunfreeze.R;
import com.mivaro.fundunfreeze.fragment.SmsCheckFragment;
import com.mivaro.fundunfreeze.util.ResourceUtil;
import com.mivaro.fundunfreeze.view.ConfirmDialog;

public class FundUnfreezeSMSCheckActivity extends BaseActivity2 {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fuf_activity_sms_check);
        findViewById(R.id.layout_container);
        SmsCheckFragment fragment = SmsCheckFragment.newInstance(getIntent().getExtras());
        // replace leaves only this fragment in the container.
        getFragmentManager().beginTransaction().replace(R.id.layout_container, fragment).commit();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 104) {
            setResult(Activity.RESULT_OK, new Intent());
            finish();
        } else if (requestCode == 101) {
            setResult(Activity.RESULT_OK, new Intent());
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        Bundle data = new Bundle();
        data.putString("content", ResourceUtil.getString(R.string.fuf_exit));
        data.putString("leftBtnTxt", ResourceUtil.getString(R.string.fuf_ok));
        data.putString("rightBtnTxt", ResourceUtil.getString(R.string.fuf_cancel));

        ConfirmDialog.setListener(new ExitConfirmListener(this));
        ConfirmDialog.show(getFragmentManager(), data, false);
    }
}
