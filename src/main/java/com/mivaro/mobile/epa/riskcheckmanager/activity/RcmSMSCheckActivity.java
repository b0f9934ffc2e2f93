/*
 * Hosts SmsCheckFragment in layout_frament, choosing the header text from the "isAddBankCardSms"
 * extra and forwarding all extras to the fragment. Back does not finish the screen. It opens a
 * hint dialog whose two buttons go to SmsWaitClickListener and SmsGiveUpClickListener.
 */
package com.mivaro.mobile.epa.riskcheckmanager.activity;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.widget.TextView;

import com.mivaro.mobile.epa.riskcheckmanager.R;
import com.mivaro.mobile.epa.riskcheckmanager.fragment.SmsCheckFragment;
import com.mivaro.mobile.epa.modifymobile.view.HintDialogFragment;

public class RcmSMSCheckActivity extends Activity {
	/**
	 * 添加银行卡到验证短信
	 */
	boolean addBankCardFlag = false;

    @Override
    public void onBackPressed() {
        Bundle bundle = new Bundle();
        bundle.putString("content", "短信可能有延迟，请再等一会");
        bundle.putString("leftBtnTxt", "再等等");
        bundle.putString("rightBtnTxt", "放弃");

        // Back never finishes directly here. What happens next depends on which dialog button is
        // pressed.
        HintDialogFragment.showHintDialog(this.getFragmentManager(), bundle, false);
        HintDialogFragment.setLeftClickListener(new SmsWaitClickListener(this));
        HintDialogFragment.setRightClickListener(new SmsGiveUpClickListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rcm_sms_check);
		Fragment fragment = new SmsCheckFragment();
		Bundle bundle = this.getIntent().getExtras();
		TextView smstitle = (TextView)findViewById(R.id.rcm_sms_title);
		// With no extras the flag stays false and the title keeps its layout text, and the
		// fragment receives null arguments.
		if (bundle != null) {
		    addBankCardFlag = bundle.getBoolean("isAddBankCardSms",false);
		    if (addBankCardFlag) {
                smstitle.setText(R.string.rcm_sdk_verify_sms_code_info);
            } else {
                smstitle.setText(R.string.rcm_sdk_sms_title);
            }
        }
		fragment.setArguments(bundle);
		getFragmentManager().beginTransaction().replace(R.id.layout_frament, fragment).commit();
	}

}
