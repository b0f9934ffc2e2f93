package com.mivaro.mobile.ebuy.member.login.register.ui;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.ebuy.member.login.custom.ImageCodeHelper;

/**
 * 获取验证码前的图片验证码弹框：输入4~8位图片验证码后，把它和图片的uuid交给监听
 */
public class ImageVerifyDialog extends Dialog {

    private final ImageCodeHelper imageCodeHelper;
    private VerifyListener verifyListener;

    public interface VerifyListener {
        void onVerify(String code, String uuid);
    }

    public ImageVerifyDialog(SuningBaseActivity activity) {
        super(activity);
        setContentView(R.layout.member_dialog_image_verify);
        EditText input = (EditText) findViewById(R.id.et_image_verify_code);
        imageCodeHelper = new ImageCodeHelper(activity, (ImageView) findViewById(R.id.img_image_verify_code), input);
        findViewById(R.id.btn_image_verify_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.btn_image_verify_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!imageCodeHelper.checkInputCode()) {
                    return;
                }
                dismiss();
                if (verifyListener != null) {
                    verifyListener.onVerify(imageCodeHelper.getInputCode(), imageCodeHelper.getUuid());
                }
            }
        });
    }

    @Override
    public void show() {
        super.show();
        imageCodeHelper.loadImageCode();
    }

    public void setVerifyListener(VerifyListener listener) {
        this.verifyListener = listener;
    }
}
