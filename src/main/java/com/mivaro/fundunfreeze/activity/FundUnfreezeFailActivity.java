/*
 * Shows the unfreeze-failure screen. Both back press and the finish button set the login type to
 * FAILURE, return RESULT_OK and close, which lets FundUnfreezeFaceVerifyActivity finish in turn
 * when it receives request code 106.
 */
package com.mivaro.fundunfreeze.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.mivaro.fundunfreeze.R;
import com.mivaro.fundunfreeze.model.LoginTypes;

public class FundUnfreezeFailActivity extends BaseActivity2 implements View.OnClickListener{

    private Button finishButton;
    private TextView phoneText;
    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fuf_unfreeze_fail);
        finishButton = (Button) findViewById(R.id.fail_finish_id);
        finishButton.setOnClickListener(this);
        phoneText = (TextView)findViewById(R.id.fuf_phone_txt_id);
        phoneText.setOnClickListener(this);
    }

    @Override
    public void onBackPressed(){
    	// Kept identical to the finish-button branch, so both exits report the same outcome.
    	setLoginType(LoginTypes.LoginType.FAILURE);
    	Intent intent = new Intent();
    	this.setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.fail_finish_id) {
            setLoginType(LoginTypes.LoginType.FAILURE);
            Intent intent = new Intent();
            this.setResult(RESULT_OK, intent);
            finish();
        } else if (id == R.id.fuf_phone_txt_id) {
        }
    }
}
