/*
 * Fetches a picture captcha into an ImageView and checks the answer the user types for it. Each
 * helper makes a random UUID at construction and sends it with every image request, so callers
 * read getUuid to pair the typed answer with the image shown. loadImageCode builds the request
 * URL, shows the host activity's loading view, and on completion puts in the new bitmap and clears
 * the input. Tapping the image calls loadImageCode again. checkInputCode stores the trimmed entry
 * for getInputCode and, when its length is out of range, loads a new image. The protected helpers
 * send loading and toast feedback through the activity, so a subclass can change that feedback.
 */
package com.mivaro.mobile.ebuy.member.login.custom;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.ebuy.member.login.common.ui.LoginActivity;
import com.mivaro.mobile.ebuy.member.login.register.ui.RegisterB1Activity;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.ebuy.snsdk.meteor.source.ImageInfo;
import com.mivaro.mobile.ebuy.snsdk.meteor.source.LoadListener;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;
import com.mivaro.service.ebuy.service.switchs.util.SwitchManager;
import com.mivaro.service.ebuy.service.system.NetConnectService;

import java.util.Date;
import java.util.UUID;

/**
 * 图片验证码实现类
 */
public class ImageCodeHelper {
    /**
     * Host screen that supplies the network service, the loading view and the toasts; every piece
     * of user feedback here goes through it.
     */
    private SuningBaseActivity activity;
    private ImageView imageView;
    private EditText inputView;
    /**
     * Sent as the uuid query parameter; setUuid replaces it, and the next loadImageCode then
     * requests against the new value.
     */
    private String uuid;
    /**
     * Set only by checkInputCode, so it stays null until that method has run once.
     */
    private String inputCode;
    private String sceneId;
    /**
     * Only the value "0" lets a non-empty sceneId be added to the request URL; any other value
     * leaves it out.
     */
    private String loginCodeSwitch;
    /**
     * When non-empty, each image load logs it as a click event.
     */
    private String statTag; //统计的名称

    /**
     * 构造方法
     *
     * @param activity
     * @param imgView   显示验证码图片
     * @param inputView 输入图片验证码
     */
    public ImageCodeHelper(SuningBaseActivity activity, ImageView imgView, EditText inputView) {
        this.activity = activity;
        this.imageView = imgView;
        this.inputView = inputView;
        //获取uuid码
        uuid = UUID.randomUUID().toString();
        // This constructor logs no statistics; a tap only reloads the image.
        this.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadImageCode();
            }
        });
        // Read once here with a default of "0" when the switch is unset; setLoginCodeSwitch can
        // override it later.
        loginCodeSwitch = SwitchManager.getInstance(activity).getSwitchValue("LoginCode", "0");
    }

    /**
     * 构造方法
     *
     * @param activity
     * @param imgView   显示验证码图片
     * @param inputView 输入图片验证码
     * @param pageTag   埋点tag
     */
    public ImageCodeHelper(final SuningBaseActivity activity, ImageView imgView, EditText inputView, final String pageTag) {
        this.activity = activity;
        this.imageView = imgView;
        this.inputView = inputView;
        //获取uuid码
        uuid = UUID.randomUUID().toString();
        // A click is logged here, and loadImageCode may log it again for a login page or when statTag
        // is set.
        this.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The register page logs fixed codes; every other page uses pageTag for both the
                // click event and the SPM click.
                if (activity instanceof RegisterB1Activity) {
                    StatisticsTools.setClickEvent("8990107");
                    StatisticsTools.setSPMClick("Ovjv", "2", "7", null, null);
                } else {
                    StatisticsTools.setClickEvent(pageTag);
                    StatisticsTools.setSPMClick("103", "2", pageTag, null, null);
                }
                loadImageCode();
            }
        });
        loginCodeSwitch = SwitchManager.getInstance(activity).getSwitchValue("LoginCode", "0");
    }

    /**
     * 设置请求图片验证码时附带的sceneId
     */
    public void setSceneId(String sceneId) {
        this.sceneId = sceneId;
    }

    /**
     * 控制获取图片验证码的参数
     *
     * @param loginCodeSwitch 为 0 时请求附带sceneId
     */
    public void setLoginCodeSwitch(String loginCodeSwitch) {
        this.loginCodeSwitch = loginCodeSwitch;
    }

    /**
     * 设置统计名称
     */
    public void setStatTag(String statTag) {
        this.statTag = statTag;
    }

    /**
     * 获取图片验证码接口
     */
    public void loadImageCode() {
        // The result of getService is cast, so the "net_connect" service must be a
        // NetConnectService. When offline, the method shows a toast and returns before any
        // logging, request or loading view, and the old image stays.
        final NetConnectService service = (NetConnectService) activity.getService("net_connect");
        if (!service.isNetworkAvailable()) {
            showToastRes(R.string.login_act_logon_net_error);
            return;
        }
        // On the login page every refresh is logged, including taps that the four-argument
        // constructor has already logged.
        if (activity instanceof LoginActivity) {
            StatisticsTools.setClickEvent("1140104");//刷新验证码
            StatisticsTools.setSPMClick("114", "1", "1140104", null, null);
        }
        if (!TextUtils.isEmpty(statTag)) {
            StatisticsTools.setClickEvent(statTag);
        }

        // The yys value is the current time in milliseconds, so two refreshes with the same uuid
        // still produce different URLs.
        String url = SuningUrl.VCS_SUNING_COM + "vcs/imageCode.htm?uuid=" + uuid + "&yys=" + new Date().getTime();
        // Both conditions must hold; for example, sceneId "x" with the switch at "1" leaves the
        // parameter out.
        if (!TextUtils.isEmpty(sceneId)) {
            if ("0".equals(loginCodeSwitch)) {
                url += "&sceneId=" + sceneId;
            }
        }
        // The loading view opened here is closed in the completion callback.
        showLoading();
        SuningLog.d(this, "pic_url = " + url);
        Meteor.with(activity).loadImage(url, new LoadListener() {
            @Override
            public void onLoadCompleted(View view, ImageInfo imageInfo) {
                hideLoading();
                // A null bitmap shows an error toast and a placeholder and keeps the typed text.
                // On success the old answer is cleared because it belonged to the previous image.
                if (imageInfo.getBitmap() != null) {
                    imageView.setImageBitmap(imageInfo.getBitmap());
                    if (inputView != null) {
                        inputView.setText("");
                    }
                } else {
                    showToast(activity.getString(R.string.myebuy_req_pic_error));
                    imageView.setImageResource(R.drawable.login_load_error);
                }
            }
        });

    }

    /**
     * Trims the entry and keeps it in inputCode. Empty input shows a toast and returns false
     * without a reload. A length of 4 to 8 passes, bounds included. For example, "abc" (length 3)
     * shows an error, requests a new image and returns false, and "abcd" returns true. Only the
     * length is checked here.
     */
    public boolean checkInputCode() {
        inputCode = inputView.getText().toString().trim();
        if (TextUtils.isEmpty(inputCode)) {
            showToastRes(R.string.myebuy_pic_code_no_null);
            return false;
        } else {
            int len = inputCode.length();
            if (len < 4 || len > 8) {
                showToastRes(R.string.login_get_voice_verify_code_pic_code_error);
                loadImageCode();
                return false;
            }
        }
        return true;
    }


    /**
     * Does not reload the image; the new value takes effect on the next loadImageCode.
     */
    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getUuid() {
        return uuid;
    }

    public String getInputCode() {
        return inputCode;
    }

    /**
     * This protected hook and the three below let a subclass handle loading and toast feedback
     * another way.
     */
    protected void showLoading() {
        activity.showLoadingView();
    }

    protected void hideLoading() {
        activity.hideLoadingView();
    }

    protected void showToast(CharSequence message) {
        activity.displayToast(message);
    }

    protected void showToastRes(int res) {
        activity.displayToast(res);
    }

}
