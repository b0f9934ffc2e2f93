/*
 * Shows the account already linked to the login session and lets the user confirm it or pick
 * another. initViews finds the views and then fills them from LoginHelper.LoginParams. The confirm
 * button opens code verification with the session's certificate type. The other button opens the
 * manual input screen in a ContainerActivity.
 */
package com.mivaro.mobile.epa.authenticate.login.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.mobile.epa.authenticate.login.R;
import com.mivaro.mobile.epa.authenticate.login.activity.ContainerActivity;
import com.mivaro.mobile.epa.authenticate.login.activity.VerifyCodeActivity;
import com.mivaro.mobile.epa.authenticate.login.constants.AuthFields;
import com.mivaro.mobile.epa.authenticate.login.helper.BundleUtil;
import com.mivaro.mobile.epa.authenticate.login.helper.PageNavigator;
import com.mivaro.mobile.epa.authenticate.login.helper.ViewUtil;
import com.mivaro.mobile.epa.authenticate.login.session.LoginHelper;
import com.mivaro.mobile.epa.kits.utils.LogUtils;

public class BindAccountFragment extends BaseFragment2 implements View.OnClickListener {

    private static final String TAG = BindAccountFragment.class.getSimpleName();

    String phone;
    String name;


    EditText phoneEt, nameEt;
    Button notMyAccountBtn, myAccountBtn;
    TextView brandDesTv;
    View divider;
    LinearLayout nameLayout;

    @Override
    protected int getLayoutId() {
        return R.layout.authenticate_login_frag_bind;
    }

    @Override
    protected void initViews() {
        super.initViews();
        brandDesTv = findView(R.id.brand_des_tv);
        brandDesTv.setVisibility(View.VISIBLE);

        phoneEt = findView(R.id.phone_et);
        nameEt = findView(R.id.name_et);
        notMyAccountBtn = findView(R.id.not_my_account_btn);
        myAccountBtn = findView(R.id.my_account_btn);
        divider = findView(R.id.divider_v);
        nameLayout = findView(R.id.name_layout);

        notMyAccountBtn.setOnClickListener(this);
        myAccountBtn.setOnClickListener(this);

        // Runs after every findView because it writes into phoneEt, nameEt and the name row.
        loadArguments(getArguments());
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.not_my_account_btn) {
            openBindInput();
        } else if (v.getId() == R.id.my_account_btn) {
            openVerifyCode();
        }
    }

    private void loadArguments(Bundle arguments) {
        // The bundle is only checked for the PHONE key; the values shown come from
        // LoginHelper.LoginParams, not from the arguments.
        if (!BundleUtil.hasAllKeys(arguments, AuthFields.PHONE)) {
            LogUtils.d(TAG, "error: has no phone and name!");
            return;
        }
        phone = LoginHelper.LoginParams.userAlias;
        name = LoginHelper.LoginParams.name;

        // An empty or null name hides both the divider and the name row, so only the formatted
        // phone is shown.
        if (TextUtils.isEmpty(name)) {
            divider.setVisibility(View.GONE);
            nameLayout.setVisibility(View.GONE);
        } else {
            divider.setVisibility(View.VISIBLE);
            nameLayout.setVisibility(View.VISIBLE);
            nameEt.setText(ViewUtil.formatUserName(name));
        }
        phoneEt.setText(ViewUtil.formatId(phone));

    }

    private void openBindInput() {
        // The request code 0 and null arguments give BindInputFragment an empty start.
        ContainerActivity.startContainerForResult(this, BindInputFragment.class, null, 0);
    }

    private void openVerifyCode() {
        Bundle bundle = new Bundle();
        // The session's certType is forwarded as PAPER_TYPE so the verify screen knows the id type
        // without a new lookup.
        bundle.putString(AuthFields.PAPER_TYPE, LoginHelper.LoginParams.certType);
        PageNavigator.startPage(getContext(), VerifyCodeActivity.class, bundle);
    }
}
