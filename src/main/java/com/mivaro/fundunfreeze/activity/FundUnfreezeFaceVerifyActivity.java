/*
 * Drives a face-verification screen: a click on the verify button starts liveness detection if the
 * intent carried a validateid extra. submitUnfreeze uploads the images held by LivenessUtil
 * through FileUploader. Results arrive through the UnfreezeCallback methods. onResult dismisses
 * the shared ProgressViewDialog and then does one of four things: opens a success, fail or
 * under-review screen, signals that login is required, or shows a toast. When one of those screens
 * returns, onActivityResult finishes this activity with RESULT_OK. A back press shows a
 * confirmation dialog and does not close the screen directly.
 */
package com.mivaro.fundunfreeze.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.mivaro.fundunfreeze.FundUnfreezeManager;
import com.mivaro.fundunfreeze.R;
import com.mivaro.fundunfreeze.controller.UnfreezeController;
import com.mivaro.fundunfreeze.model.LoginTypes;
import com.mivaro.fundunfreeze.util.ActivityGuard;
import com.mivaro.fundunfreeze.util.ResourceUtil;
import com.mivaro.fundunfreeze.view.ConfirmDialog;
import com.mivaro.mobile.epa.kits.utils.ToastUtil;
import com.mivaro.mobile.epa.kits.view.ProgressViewDialog;
import com.mivaro.mobile.epa.upload.FileUploader;
import com.mivaro.mobile.faceid.LivenessUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class FundUnfreezeFaceVerifyActivity extends BaseActivity2 implements View.OnClickListener,
        UnfreezeController.UnfreezeCallback {
    private Button verifyButton;
    /**
     * Read from the validateid intent extra in onCreate. onClick will not start liveness while it
     * is null or empty.
     */
    String validateId;
    UnfreezeController unfreezeController;
    String delta;
    
    /**
     * Both upload listeners are built at field initialisation and hold a reference to this
     * activity. Every upload started by submitUnfreeze reports to them.
     */
    private FileUploader.UploadListener faceCallback = new FaceUploadListener(this);
    private FileUploader.UploadErrorListener requestCallback = new FaceUploadErrorListener(this);
    

    private void loadValidateId() {
        validateId = getIntent().getStringExtra("validateid");
    }

    private void initViews() {
        verifyButton = (Button) findViewById(R.id.face_verify_id);
    }

    /**
     * 资金解冻
     */
    final void submitUnfreeze(String faceBestData) {
    	
    	ArrayList<String> imageKeys = new ArrayList<>();
    	HashMap images = new HashMap<>();
    	
    	imageKeys.add("unfreezeface.jpg");  
    	imageKeys.add("unfreezeface.jpg");  
    	imageKeys.add("unfreezeface.jpg");  
    	imageKeys.add("unfreezeface.jpg");  
    	imageKeys.add("unfreezeface.jpg");
    	
    	// Reads whatever images LivenessUtil.instance holds at the moment of the call, so this
    	// must run after liveness has produced them.
    	images.put("FaceServerBest", LivenessUtil.instance.getImage_best());
    	images.put("FaceServerAction1", LivenessUtil.instance.getImage_action1());
    	images.put("FaceServerAction2", LivenessUtil.instance.getImage_action2());
    	images.put("FaceServerAction3", LivenessUtil.instance.getImage_action3());
    	images.put("FaceServerEnv", LivenessUtil.instance.getImage_env());
    	delta = LivenessUtil.instance.getDelta();
    	
    	// The outcome is delivered to faceCallback or requestCallback, not returned here.
    	FileUploader.getInstance().upload(
                "unFreeBalance",  // 请求ID
                imageKeys, // key
                images, // value
                faceCallback,
                requestCallback);
    }


    private void bindListeners() {
        verifyButton.setOnClickListener(this);
    }

    @Override
    public void onError(String errNo) {
        // If ActivityGuard reports the activity invalid, a late callback returns before touching
        // the dialog or showing a toast.
        if (ActivityGuard.isInvalid(FundUnfreezeFaceVerifyActivity.this))
            return;
        ProgressViewDialog.getInstance().dismissProgressDialog();
        ToastUtil.showMessage(errNo);
    }

    @Override
    public void onResult(String resultCode, String rspDesc) {
        if (ActivityGuard.isInvalid(FundUnfreezeFaceVerifyActivity.this))
            return;
        ProgressViewDialog.getInstance().dismissProgressDialog();
        // A null or empty code only dismisses the dialog: there is no toast and no navigation.
        if (TextUtils.isEmpty(resultCode))
            return;
        // Each matched code opens a result screen under its own request code, which
        // onActivityResult later turns into finishing. For example, code 1786 opens
        // FundUnfreezeFailActivity with request code 106.
        if (resultCode.equals("0000")) {
            Intent intent = new Intent(this,FundUnfreezeSuccessActivity.class);
            startActivityForResult(intent, 105);
        } else if (resultCode.equals("1784")
                || resultCode.equals("1786")) {
            Intent intent = new Intent(this,FundUnfreezeFailActivity.class);
            startActivityForResult(intent, 106);
        } else if (resultCode.equals("1765")) {
            Intent intent = new Intent(this,FundUnfreezeUnderReviewActivity.class);
            startActivityForResult(intent, 107);
        }else if(resultCode.equals("5015")){
        	// If no callback is registered in FundUnfreezeManager, code 5015 does nothing and the
        	// activity stays open.
        	if(FundUnfreezeManager.callback!=null){
        		//用户未登陆
        		FundUnfreezeManager.callback.onLoginRequired(LoginTypes.LoginType.NEED_LOGIN);
        		Intent intent = new Intent();
        		this.setResult(RESULT_OK, intent);
        		finish();
        	}
        }
        else {
        	// Any code not matched above only shows rspDesc as a toast and keeps the screen open.
        	ToastUtil.showMessage(rspDesc);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes 105, 106 and 107 all finish this activity with RESULT_OK and an empty
        // intent, whatever result the child screen returned. Other request codes are ignored.
        if (requestCode == 107) {
        	Intent intent = new Intent();
        	setResult(RESULT_OK, intent);
            this.finish();
        } else if (requestCode == 106) {
            Intent intent = new Intent();
        	setResult(RESULT_OK, intent);
            this.finish();
        }else if (requestCode == 105) {
            Intent intent = new Intent();
        	setResult(RESULT_OK, intent);
            this.finish();
        }
    }

    @Override
    public void onBackPressed() {
        // super is never called, so back cannot close the screen directly. The bundle keys supply
        // the exit prompt and the two button labels.
        Bundle bundle = new Bundle();
        bundle.putString("content", ResourceUtil.getString(R.string.fuf_exit));
        bundle.putString("leftBtnTxt", ResourceUtil.getString(R.string.fuf_ok));
        bundle.putString("rightBtnTxt", ResourceUtil.getString(R.string.fuf_cancel));

        // The listener is registered through a static method before show, so the dialog reports to
        // this activity.
        ConfirmDialog.setListener(new ExitConfirmListener(this));
        ConfirmDialog.show(getFragmentManager(), bundle, false);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.face_verify_id) {
            if (TextUtils.isEmpty(validateId)) {
                ToastUtil.showMessage("短信随机串为空");
            } else {
                LivenessUtil.instance.callLiveness(FundUnfreezeFaceVerifyActivity.this, new LivenessCallback(this));
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fuf_activity_face_verify);
        // initViews must run before bindListeners, which dereferences verifyButton.
        initViews();
        bindListeners();
        loadValidateId();
    }
}
