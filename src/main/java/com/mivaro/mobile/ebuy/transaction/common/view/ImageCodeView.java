/*
 * Loads verification-code images into an ImageView and checks the text typed into an EditText.
 * Each instance makes one random uuid, puts it in every image URL and returns the same value from
 * getUuid, so a typed code can be sent along with the id its image was requested under. Tapping
 * the image loads a new one unless the taps come too fast.
 */
package com.mivaro.mobile.ebuy.transaction.common.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.mivaro.mobile.components.toast.SuningToaster;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.ebuy.snsdk.meteor.source.ImageInfo;
import com.mivaro.mobile.ebuy.snsdk.meteor.source.LoadListener;
import com.mivaro.mobile.ebuy.transaction.R;
import com.mivaro.mobile.util.FastClickUtil;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.Date;
import java.util.UUID;

public class ImageCodeView {
    private Context context;
    private ImageView mImgCheckShow;
    private EditText mEtCheckCode;
    private String uuid, imgCode;
    // Scene code
    private String sceneId;

    public ImageCodeView(Context context, ImageView gd_dialog_verified, EditText mEtCheckCodeInput) {
        this.context = context;
        this.mImgCheckShow = gd_dialog_verified;
        this.mEtCheckCode = mEtCheckCodeInput;
        // Made once per instance; a refresh reuses it and only the timestamp in the URL changes.
        uuid = UUID.randomUUID().toString();
        this.mImgCheckShow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 快速点击防护
                if (FastClickUtil.isFastClick()) {
                    return;
                }
                refreshCheckImg();
            }
        });
    }

    /**
     * 设置场景Id
     */
    public void setSceneId(String sceneId) {
        this.sceneId = sceneId;
    }

    /**
     * 刷新验证码
     */
    public void refreshCheckImg() {
        String url = SuningUrl.VCS_SUNING_COM + "vcs/imageCode.htm?uuid=" + uuid + "&yys="
                + new Date().getTime();
        if (!TextUtils.isEmpty(sceneId)) {
            url = url + "&sceneId=" + sceneId + "";
        }
        Meteor.with(context).loadImage(url, new LoadListener() {

            @Override
            public void onLoadCompleted(View view, ImageInfo imageInfo) {
                // On success the old input is cleared because it belonged to the previous image;
                // on failure a toast is shown and an error image takes the code's place.
                if (imageInfo != null && imageInfo.getBitmap() != null) {
                    Bitmap bm = imageInfo.getBitmap();
                    mImgCheckShow.setImageBitmap(bm);
                    if (mEtCheckCode != null) {
                        mEtCheckCode.setText("");
                    }
                } else {
                    SuningToaster.showMessage(context,
                            R.string.req_pic_error);
                    mImgCheckShow.setImageResource(R.drawable.ts_common_load_error);
                }
            }
        });
    }

    /**
     * 校验图形验证码是否输入正确
     *
     * @return 通过时为 -1，否则为提示文字的资源id
     */
    public int checkImgCodeIsOk() {
        int nRet = -1;
        // Stores the trimmed input as a side effect; getPicCode returns the value from the last
        // call to this method.
        imgCode = mEtCheckCode.getText().toString().trim();
        if (TextUtils.isEmpty(imgCode)) {
            nRet = R.string.pic_code_no_null;
        } else if (imgCode.length() > 8) {
            nRet = R.string.verificationcode_is_illegal;
            refreshCheckImg();
        }
        return nRet;
    }

    /**
     * 获取uuid
     */
    public String getUuid() {
        return uuid;
    }

    /**
     * 获取输入的验证码
     */
    public String getPicCode() {

        return imgCode;
    }

}
