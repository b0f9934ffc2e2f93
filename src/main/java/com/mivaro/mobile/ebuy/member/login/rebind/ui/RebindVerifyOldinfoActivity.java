/*
 * Shows the original account's profile so that the user can say whether it is theirs during
 * rebind. onCreate binds the views, showAccountNotice reads account and token from the Intent and
 * shows a masked account, and requestCustInfo then starts a customer-info task. Both network tasks
 * report to onResult, which tells them apart by id. Customer info fills the profile, stores custId
 * and, when a province code is present, starts the address task; the address result fills in the
 * address line. One button goes to LoginActivity with the account, the other to
 * RebindFillNewInfoActivity with the account and custId. Back asks for confirmation.
 */
package com.mivaro.mobile.ebuy.member.login.rebind.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.ebuy.member.login.common.ui.LoginActivity;
import com.mivaro.mobile.ebuy.member.login.rebind.model.RebindAddressInfo;
import com.mivaro.mobile.ebuy.member.login.rebind.model.RebindCustInfo;
import com.mivaro.mobile.ebuy.member.login.rebind.task.RebindAddressTask;
import com.mivaro.mobile.ebuy.member.login.rebind.task.RebindCustInfoTask;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.view.CircleImageView;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;
import com.mivaro.service.ebuy.utils.ImageUrlBuilder;

/**
 * 重绑账号验证旧账号信息页面
 */
public class RebindVerifyOldinfoActivity extends SuningBaseActivity implements View.OnClickListener, SuningNetTask.OnResultListener {

    private TextView noticeText;//提示文案，显示旧账号
    private String token;//用于查询的唯一ID
    private String account;//原账号

    private CircleImageView headerImage;//头像
    private TextView nickNameText;//昵称
    private TextView userNameText;//用户名
    private TextView registerDateText;//注册时间
    private TextView realNameText;//姓名
    private TextView addressText;//注册地址
    private String custId;//用户内码
    private String cityCode;//地址查询用城市编码
    private String countyCode;//地址查询用县级地区编号

    /**
     * The two task ids let the single onResult callback tell the customer-info result from the
     * address result.
     */
    private final int custInfoTaskId = 1001;//获取用户信息Task ID
    private final int addressTaskId = 1002;//获取地址信息Task ID

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rebind_verify_oldinfo, true);
        setSatelliteMenuVisible(false);
        setHeaderTitle(R.string.rebind_verify_old_info);
        noticeText = (TextView) findViewById(R.id.code_sent_notice_tv);
        headerImage = (CircleImageView) findViewById(R.id.iv_old_header);
        nickNameText = (TextView) findViewById(R.id.tv_old_nick_name);
        userNameText = (TextView) findViewById(R.id.tv_old_user_name);
        registerDateText = (TextView) findViewById(R.id.tv_old_register_date);
        realNameText = (TextView) findViewById(R.id.tv_old_real_name);
        addressText = (TextView) findViewById(R.id.tv_old_address);

        findViewById(R.id.btn_isme_login).setOnClickListener(this);
        findViewById(R.id.btn_notme_register).setOnClickListener(this);

        // Must run before requestCustInfo, because it sets the account and token that the request
        // checks.
        showAccountNotice();
        requestCustInfo();
        getPageStatisticsData().setPageName(getStatisticsTitle());
        getPageStatisticsData().setLayer1("10009");
        getPageStatisticsData().setLayer3("null/null");
        getPageStatisticsData().setLayer4(getString(R.string.layer4_rebind_verify_info));
    }

    /**
     * 获取用户信息
     */

    private void requestCustInfo() {
        // If either value is missing no request is made, and the profile views keep their layout
        // defaults.
        if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(token)) {
            StringBuilder rd = new StringBuilder();
            // Builds a device id of the form "SRS-" + current milliseconds + "-" + ten random
            // decimal digits.
            for (int i = 0; i < 10; i++) {
                rd.append((int) (Math.random() * 10));
            }
            String mDeviceId = "SRS-" + System.currentTimeMillis() + "-" + rd;
            RebindCustInfoTask task = new RebindCustInfoTask(mDeviceId, account, token);
            task.setId(custInfoTaskId);
            task.setOnResultListener(this);
            task.execute();
        }
    }

    /**
     * 加载账号提示用户确认
     */
    private void showAccountNotice() {
        account = getIntent().getStringExtra("mAccount");
        token = getIntent().getStringExtra("token");
        // Masks an 11-digit run: "12345678901" becomes "123******01". Text with no such run is
        // shown unchanged.
        String accNotice = getString(R.string.login_confirm_user_info, account.replaceAll("(\\d{3})\\d{6}(\\d{2})", "$1******$2"));
        SpannableString accoutFormat = new SpannableString(accNotice);
        // Colours the first account.length() characters of the formatted notice.
        accoutFormat.setSpan(new ForegroundColorSpan(Color.parseColor("#222222")), 0, account.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        noticeText.setText(accoutFormat);
    }

    @Override
    public String getStatisticsTitle() {
        //重绑数据统计步骤2（验证原账号信息页面）
        return getString(R.string.page_rebind_statistic_step2);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_isme_login) {//登录确认按钮
            StatisticsTools.setClickEvent("899002001");
            Intent iIsme = new Intent(this, LoginActivity.class);
            // Source flag 1001 identifies this entry to LoginActivity; the password page uses
            // 1002.
            iIsme.putExtra("sourceFlag", "1001");
            iIsme.putExtra("account", account);
            startActivity(iIsme);
            finish();
        } else if (id == R.id.btn_notme_register) {//注册按钮
            StatisticsTools.setClickEvent("899002002");
            Intent iNotme = new Intent(this, RebindFillNewInfoActivity.class);
            iNotme.putExtra("mAccount", account);
            // Passes custId from the customer-info result under the "token" key; it is null if
            // that result has not arrived.
            iNotme.putExtra("token", custId);
            startActivity(iNotme);
            finish();
        }
    }

    /**
     * 绑定用户信息
     *
     * @param custInfo
     */
    private void bindCustInfo(RebindCustInfo custInfo) {
        // The image URL is the CMS prefix followed by the head image path from the response.
        Meteor.with(this).loadImage(ImageUrlBuilder.getCMSImgPrefixURI() + custInfo.getHeadImage(), headerImage);
        // Each empty field shows "--" instead of blank text.
        nickNameText.setText(TextUtils.isEmpty(custInfo.getNickName()) ? "--" : custInfo.getNickName());
        userNameText.setText(TextUtils.isEmpty(custInfo.getUserName()) ? "--" : custInfo.getUserName());
        registerDateText.setText(TextUtils.isEmpty(custInfo.getRegisterDate()) ? "--" : custInfo.getRegisterDate());
        realNameText.setText(TextUtils.isEmpty(custInfo.getRealName()) ? "--" : custInfo.getRealName());
        // The address shows "--" until the address task returns.
        addressText.setText("--");

        String provinceCode = custInfo.getProvinceCode();
        // City and county codes are kept in fields because bindAddress uses them to decide how
        // much of the address to show.
        cityCode = custInfo.getCityCode();
        countyCode = custInfo.getCountyCode();
        // With no province code no address request is made, and the address stays "--".
        if (!TextUtils.isEmpty(provinceCode)) {
            requestAddress(custInfo.getProvinceCode(), custInfo.getCityCode(), custInfo.getCountyCode());
        }
    }

    /**
     * 获取二级地址信息
     *
     * @param provinceCode
     * @param cityCode
     * @param countyCode
     */
    private void requestAddress(String provinceCode, String cityCode, String countyCode) {
        // Codes are joined with dashes. Java string concatenation turns null into "null", so
        // province "A", city "B" and county null give "A-B-null".
        String regCode = provinceCode + "-" + cityCode + "-" + countyCode;
        RebindAddressTask task = new RebindAddressTask(regCode);
        task.setId(addressTaskId);
        task.setOnResultListener(this);
        task.execute();
    }

    /**
     * 绑定地址信息
     *
     * @param info
     */
    private void bindAddress(RebindAddressInfo info) {
        // With no province name the other parts are not used and the address stays "--".
        if (TextUtils.isEmpty(info.getProvinceName())) {
            addressText.setText("--");
            return;
        }
        // An empty city code shows the province only; an empty county code shows province and
        // city; in each case the hidden-info suffix is added.
        if (TextUtils.isEmpty(cityCode)) {
            addressText.setText(info.getProvinceName() + getString(R.string.rebind_hide_info));
        } else if (TextUtils.isEmpty(countyCode)) {
            addressText.setText(info.getProvinceName() + info.getCityName() + getString(R.string.rebind_hide_info));
        } else {
            addressText.setText(info.getProvinceName() + info.getCityName() + info.getCountyName() + getString(R.string.rebind_hide_info));
        }
    }

    @Override
    public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
        if (task.getId() == custInfoTaskId) {
            // Only the customer-info result is dropped while the page is finishing; the address
            // branch has no such check.
            if (this.isFinishing()) {
                return;
            }
            if (result.isSuccess()) {
                if (result.getData() instanceof RebindCustInfo) {
                    RebindCustInfo custInfo = (RebindCustInfo) result.getData();
                    custId = custInfo.getCustId();
                    bindCustInfo(custInfo);
                }
            } else {
                // The server's error message is shown and the profile keeps its placeholders.
                displayToast(result.getErrorMessage());
            }
        } else if (task.getId() == addressTaskId) {
            // A failed address request is ignored and the address stays "--".
            if (result.isSuccess() && result.getData() instanceof RebindAddressInfo) {
                RebindAddressInfo addressInfo = (RebindAddressInfo) result.getData();
                bindAddress(addressInfo);
            }
        }
    }

    @Override
    protected boolean onBackKeyPressed() {
        StatisticsTools.setClickEvent("899002003");
        showExitDialog();
        // Consumes the back key so that leaving goes through the confirmation dialog.
        return true;
    }

    /**
     * 退出确认弹框
     */
    private void showExitDialog() {
        // Choosing continue keeps the page open and runs no extra code.
        OnClickListener continueClickListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        };
        OnClickListener cancelRebindClickListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel closes the page without opening another screen.
                finish();
            }
        };
        displayDialog(null, getText(R.string.rebind_email_bind_cancel), false, getText(R.string.rebind_email_confirm_cancel),
                R.color.black, R.color.white, cancelRebindClickListener, getText(R.string.rebind_email_continue), R.color.white, R.color.login_tab_select_line,
                continueClickListener);
    }
}
