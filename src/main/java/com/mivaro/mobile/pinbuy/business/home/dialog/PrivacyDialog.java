/*
 * Shows a centred privacy-agreement dialog built from a PrivcyBean given at construction, with up
 * to three agreement links, a change notice, and cancel and OK buttons. onCreate sets the layout
 * and then calls initView, which copies the bean's data into fields and shows each link only when
 * its switch equals 1 and both its title and URL are non-empty. A single listener class routes
 * taps by view id. Link taps forward to the matching URL. Cancel writes "0" under the "versionNum"
 * preference and notifies the registered PrivacyCancle. OK stores the bean's versionNum under that
 * key and dismisses.
 */
package com.mivaro.mobile.pinbuy.business.home.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.module.BaseModule;
import com.mivaro.mobile.pinbuy.business.R;
import com.mivaro.mobile.pinbuy.business.mypingou.bean.PrivcyBean;

public class PrivacyDialog extends Dialog {

    private Context mContext;
    private PrivcyBean privcyBean;
    /**
     * All three switches keep their int default of 0 when the bean or its data is null, so in that
     * case initView leaves every link hidden.
     */
    private int privacyPolicySwitch;//1:开启 0关闭
    private String privacyPolicy;//协议1
    private String privacyPolicyURL;
    private int privacyStatementSwitch;
    private String privacyStatement;//协议2
    private String privacyStatementURL;
    private int memberRulesSwitch;
    private String memberRules;//协议3
    private String memberRulesURLl;

    private String agreementChange;//提示文案
    private String versionNum;

    TextView privcyDetail;
    TextView detailOne;
    TextView detailTwo;
    TextView detailThree;
    TextView detailCancle;
    TextView detailOk;

    /**
     * Optional. If it is never set, cancel only writes the preference, and the dialog stays open
     * because that branch does not call dismiss.
     */
    private PrivacyCancle mPrivacyCancle;

    /**
     * The listener is read when cancel is tapped, not in onCreate, so it can be set either before
     * or after the dialog is shown.
     */
    public void setmPrivacyCancle(PrivacyCancle mPrivacyCancle) {
        this.mPrivacyCancle = mPrivacyCancle;
    }

    /**
     * Uses the customdialog style as the theme. A null bean is accepted and simply leaves every
     * link hidden.
     */
    public PrivacyDialog(Context context,PrivcyBean bean) {
        super(context, R.style.customdialog);
        this.mContext = context;
        this.privcyBean = bean;
    }

    public PrivacyDialog(Context context, int theme,PrivcyBean bean) {
        super(context, theme);
        this.mContext = context;
        this.privcyBean = bean;
    }

    protected PrivacyDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener,PrivcyBean bean) {
        super(context, cancelable, cancelListener);
        this.mContext = context;
        this.privcyBean = bean;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getWindow is used after super.onCreate so the window exists before its gravity is
        // changed to centre.
        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        setContentView(com.mivaro.mobile.pinbuy.R.layout.pinbuy_privacy_dialog);
        //设置点击屏幕外区域Dialog不消失
        setCanceledOnTouchOutside(false);
        // Must run after setContentView, because initView looks up its views by id in the content
        // set just above.
        initView();
    }

    private void initView() {
        // The fields are filled only when both the bean and its data are present, so later checks
        // see defaults rather than throwing.
        if(privcyBean != null && privcyBean.data != null){
            privacyPolicySwitch = privcyBean.data.privacyPolicySwitch;
            privacyPolicy = privcyBean.data.privacyPolicy;
            privacyPolicyURL = privcyBean.data.privacyPolicyURL;
            privacyStatementSwitch = privcyBean.data.privacyStatementSwitch;
            privacyStatement = privcyBean.data.privacyStatement;
            privacyStatementURL = privcyBean.data.privacyStatementURL;
            memberRulesSwitch = privcyBean.data.memberRulesSwitch;
            memberRules = privcyBean.data.memberRules;
            memberRulesURLl = privcyBean.data.memberRulesURL;
            agreementChange = privcyBean.data.agreementChange;
            versionNum = privcyBean.data.versionNum;
        }

        detailOne = (TextView) findViewById(com.mivaro.mobile.pinbuy.R.id.privacy_detail_one);
        // Each link view starts hidden, so a disabled or incomplete entry never shows the layout's
        // placeholder text.
        detailOne.setVisibility(View.GONE);
        detailTwo = (TextView) findViewById(com.mivaro.mobile.pinbuy.R.id.privacy_detail_two);
        detailTwo.setVisibility(View.GONE);
        detailThree = (TextView) findViewById(com.mivaro.mobile.pinbuy.R.id.privacy_detail_three);
        detailThree.setVisibility(View.GONE);
        detailCancle = (TextView) findViewById(com.mivaro.mobile.pinbuy.R.id.privacy_cancle);
        detailOk = (TextView) findViewById(com.mivaro.mobile.pinbuy.R.id.privacy_ok);
        privcyDetail = (TextView) findViewById(com.mivaro.mobile.pinbuy.R.id.tv_privcy_txt);

        // Example: with privacyPolicySwitch 1 and a title but an empty privacyPolicyURL, detailOne
        // stays GONE, so it can never forward with no address.
        if(privacyPolicySwitch == 1 && !TextUtils.isEmpty(privacyPolicy) && !TextUtils.isEmpty(privacyPolicyURL) ){
            detailOne.setText(privacyPolicy);
            detailOne.setVisibility(View.VISIBLE);
        }
        if(privacyStatementSwitch == 1 && !TextUtils.isEmpty(privacyStatement) && !TextUtils.isEmpty(privacyStatementURL) ){
            detailTwo.setText(privacyStatement);
            detailTwo.setVisibility(View.VISIBLE);
        }
        if(memberRulesSwitch == 1 && !TextUtils.isEmpty(memberRules) && !TextUtils.isEmpty(memberRulesURLl) ){
            detailThree.setText(memberRules);
            detailThree.setVisibility(View.VISIBLE);
        }
        // When agreementChange is empty, tv_privcy_txt keeps whatever text the layout gives it.
        if(!TextUtils.isEmpty(agreementChange)){
            privcyDetail.setText(agreementChange);
        }
        // Listeners are attached even to hidden links. A GONE view receives no taps, so only the
        // visible entries can forward.
        detailOne.setOnClickListener(new MyClick());
        detailTwo.setOnClickListener(new MyClick());
        detailThree.setOnClickListener(new MyClick());
        detailCancle.setOnClickListener(new MyClick());
        detailOk.setOnClickListener(new MyClick());
    }

    /**
     * Dispatches on the tapped view's id. The three link cases pass the stored URL and the
     * dialog's context to BaseModule.homeBtnForward.
     */
    public class MyClick implements View.OnClickListener{

        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case com.mivaro.mobile.pinbuy.R.id.privacy_detail_one:
                    //隐私政策
                    BaseModule.homeBtnForward(mContext,privacyPolicyURL);
                    break;
                case com.mivaro.mobile.pinbuy.R.id.privacy_detail_two:
                    //隐私声明
                    BaseModule.homeBtnForward(mContext,privacyStatementURL);
                    break;
                case com.mivaro.mobile.pinbuy.R.id.privacy_detail_three:
                    //会员规则
                    BaseModule.homeBtnForward(mContext,memberRulesURLl);
                    break;
                case com.mivaro.mobile.pinbuy.R.id.privacy_cancle:
                    //取消
                    SuningSP.getInstance().putPreferencesVal("versionNum","0");
                    if(mPrivacyCancle != null){
                        mPrivacyCancle.cancleLogin();
                    }
                    break;
                case com.mivaro.mobile.pinbuy.R.id.privacy_ok:
                    // Stores the versionNum copied from the bean under the same key that cancel
                    // resets to "0", and only then closes the dialog.
                    SuningSP.getInstance().putPreferencesVal("versionNum",versionNum);
                    dismiss();
                    break;
            }
        }
    }
}
