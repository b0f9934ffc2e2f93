/*
 * Keeps the state of one image captcha: a random uuid made at construction, the scene id, and the
 * last checked input. refreshCheckImg loads a new picture into the ImageView from a URL built from
 * the uuid, a timestamp and the optional scene id, and clears the input once the picture arrives.
 * A tap on the image also refreshes it unless it counts as a fast click. checkImgCodeIsOk reads
 * and stores the input, which getPicCode then returns alongside getUuid.
 */
package com.mivaro.mobile.ebuy.transaction.service.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.mivaro.mobile.components.toast.SuningToaster;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.ebuy.snsdk.meteor.source.ImageInfo;
import com.mivaro.mobile.ebuy.snsdk.meteor.source.LoadListener;
import com.mivaro.mobile.ebuy.transaction.service.R;
import com.mivaro.mobile.util.FastClickUtil;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.Date;
import java.util.UUID;

/**
 * 根据uuid 生成的图片验证码View
 * 依赖checkCode(EditText)、imgCheckShow(ImageView)
 */
public class ImageCodeView {

    private EditText mEtCheckCode;

    private ImageView mImgCheckShow;

    private String imgCode;

    private Context context;

    private String uuid;
    private String sceneId;

    /**
     * The uuid stays the same for this instance, so every refresh asks for a new image under the
     * same uuid.
     */
    public ImageCodeView(Context context, ImageView imgCheckShow, EditText checkCode) {
        this.context = context;
        mImgCheckShow = imgCheckShow;
        mEtCheckCode = checkCode;
        uuid = UUID.randomUUID().toString();
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!FastClickUtil.isFastClick()) {
                    refreshCheckImg();
                }
            }
        };
        mImgCheckShow.setOnClickListener(listener);
    }

    public void setSceneId(String sceneId) {
        this.sceneId = sceneId;
    }

    /**
     * 刷新图像验证码
     */
    public void refreshCheckImg() {
        // The current time in milliseconds makes each refresh's URL different even though the uuid
        // is the same.
        String codeAddress = SuningUrl.VCS_SUNING_COM + "vcs/imageCode.htm?uuid=" + uuid + "&yys=" + (new Date()).getTime();
        if (!TextUtils.isEmpty(sceneId)) {
            codeAddress = codeAddress + "&sceneId=" + sceneId;
        }
        Meteor.with(context).loadImage(codeAddress, new LoadListener() {
            @Override
            public void onLoadCompleted(View v, ImageInfo info) {
                // A failed load shows a toast and an error image but leaves the input as it is.
                if (info == null || info.getBitmap() == null) {
                    SuningToaster.showMessage(context, R.string.req_pic_error);
                    mImgCheckShow.setImageResource(R.drawable.ts_common_load_error);
                } else {
                    mImgCheckShow.setImageBitmap(info.getBitmap());
                    if (mEtCheckCode != null) {
                        mEtCheckCode.setText("");
                    }
                }
            }
        });
    }

    /**
     * 检查图像 是否正确
     */
    public int checkImgCodeIsOk() {
        // Returns -1 for a trimmed, non-empty code of at most 8 characters. Empty input gives the
        // no-null message, and 9 or more characters give the illegal message and also reload the
        // image. For example, " ab12 " stores "ab12" and returns -1.
        int result = -1;
        imgCode = mEtCheckCode.getText().toString().trim();
        if (TextUtils.isEmpty(imgCode)) {
            result = R.string.pic_code_no_null;
        } else if (imgCode.length() > 8) {
            result = R.string.verificationcode_is_illegal;
            refreshCheckImg();
        }
        return result;
    }

    /**
     * 返回uuid
     */
    public String getUuid() {
        return uuid;
    }

    /**
     * 返回图像验证码
     */
    public String getPicCode() {
        // Null until checkImgCodeIsOk has run; after that it holds the trimmed input from the last
        // check.
        return imgCode;
    }
}
