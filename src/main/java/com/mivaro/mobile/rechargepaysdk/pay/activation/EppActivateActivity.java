/*
 * Chooses which activation fragment to show from the launch extras. Back presses unwind the
 * fragment back stack before asking whether to abandon activation. Every fragment shown gets the
 * same args Bundle, after "activateMobileNo" is set to the user name and "code" is cleared. A
 * presenter is created in onCreate and released in onDestroy.
 */
package com.mivaro.mobile.rechargepaysdk.pay.activation;

import android.os.Bundle;

import com.mivaro.mobile.paysdk.pay.common.CustomDialog;
import com.mivaro.mobile.paysdk.pay.common.utils.ResUtil;
import com.mivaro.mobile.rechargepaysdk.pay.R;
import com.mivaro.mobile.rechargepaysdk.pay.base.BaseActivity;
import com.mivaro.mobile.rechargepaysdk.pay.qpayfirst.presenter.QPayFirstPresenter;

public class EppActivateActivity extends BaseActivity {


    Bundle args;
    QPayFirstPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Extras are read without a null check, and "userName" must be present because contains is
        // called on it.
        args = getIntent().getExtras();

        String userName = args.getString("userName");
        args.putString("activateMobileNo",args.getString("userName"));
        args.putString("code","");
        // A user name with "@" goes to phone binding when "isBindPhone" is set, and to email
        // activation otherwise.
        if (userName.contains("@")){
            if(args.getBoolean("isBindPhone")) {
                showBindPhoneFragment();
            }else {
                showEmailFragment();
            }
        }else {
            if(args.getBoolean("isBindPhone")){
                showBindPhoneFragment();
            }else if(args.getBoolean("isNeedBankPhone")){
                // "mobileNo" must be present when "isNeedBankPhone" is true. Example: userName
                // "x", isBindPhone false, isNeedBankPhone true and mobileNo "x" shows the
                // bind-phone fragment; mobileNo "y" shows the bank-phone fragment.
                if(args.getString("mobileNo").equals(args.getString("userName"))){
                    showBindPhoneFragment();
                }else {
                    showBankPhoneFragment();
                }

            }else {
                showBankPhoneFragment();
            }
        }

        presenter = new QPayFirstPresenter();
        setBackClickListener(new BackClickListener(this));
        
    }

    private void showEmailFragment(){
        EmailActivateFragment fragment = new EmailActivateFragment();
        fragment.setArguments(args);
        showFragment(fragment);
    }

    private void showBindPhoneFragment(){
        BindPhoneActivateFragment fragment;
        fragment = new BindPhoneActivateFragment();
        fragment.setArguments(args);
        showFragment(fragment);
    }

    private void showBankPhoneFragment(){
        BankPhoneActivateFragment fragment  = new BankPhoneActivateFragment();
        args.putString("activateMobileNo",args.getString("userName"));
        fragment.setArguments(args);
        // Unlike the other two, this fragment is added through addFragment under
        // EmailActivateFragment's tag.
        addFragment(fragment, EmailActivateFragment.TAG, true);
    }

    @Override
    public void onBackPressed() {
        // Each press pops one entry while the back stack has any; only an empty stack leads to the
        // discard dialog.
        if (getSupportFragmentManager().getBackStackEntryCount() != 0) {
            getSupportFragmentManager().popBackStack();
        } else {
            showDiscardDialog();
        }
    }



    @Override
    protected void onDestroy() {
        if(presenter != null){
            presenter.release();
        }
        super.onDestroy();
    }


    /**
     * The button texts are written into data and also passed to CustomDialog's static setters.
     * The listeners are set on the class before show, so this dialog uses them.
     */
    final void showDiscardDialog() {

        Bundle data = new Bundle();
        data.putString("content", "是否放弃完善资料?");
        data.putString("leftTxt", ResUtil.getString(R.string.paysdk_no));
        data.putString("rightTxt", ResUtil.getString(R.string.paysdk_yes));

        CustomDialog.setLeftBtnTxt(data, ResUtil.getString(R.string.paysdk_no));
        CustomDialog.setRightBtnTxt(data, ResUtil.getString(R.string.paysdk_yes));

        CustomDialog.setLeftBtnListener(new DiscardNoListener(this));
        CustomDialog.setRightBtnListener(new DiscardYesListener(this));
        CustomDialog.show(getSupportFragmentManager(), data);
    }

}
