/*
 * Hosts the quick-payment add-card fragment, passing the launching intent's extras to it as
 * arguments. It also adds a help-center title button and a back button that goes through
 * onBackPressed. Back handling looks up the fragment by tag and, in debug mode, reports a result
 * through BankcardConfig before the default back behaviour runs.
 */
package com.mivaro.mobile.epa.bankcard.view.activity;

import android.os.Bundle;
import android.view.View;

import com.mivaro.mobile.epa.bankcard.GoBankcardProxy;
import com.mivaro.mobile.epa.bankcard.R;
import com.mivaro.mobile.epa.bankcard.common.BankcardConfig;
import com.mivaro.mobile.epa.bankcard.view.BaseBankcardActivity;
import com.mivaro.mobile.epa.bankcard.view.addcard.AddBankCardFragment;
import com.mivaro.mobile.epa.kits.common.Environment_Config;

/**
 * 添加快捷支付银行卡页面
 */
public class BCAddShortCutCardActivity extends BaseBankcardActivity {

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void onBackPressed() {
        // When a fragment tagged "add_shortcut_card" is present, debug mode reports SUCCESS with
        // the current JSON config string, then sets BankcardConfig.jsonConfig to null before the
        // activity finishes.
        if (getFragmentManager().findFragmentByTag("add_shortcut_card") != null) {
            if (BankcardConfig.isDebugMode()){
                BankcardConfig.notifyBankcardResult(GoBankcardProxy.BankCardResult.SUCCESS,
                        BankcardConfig.getJsonConfigString());
                BankcardConfig.jsonConfig = null;
            }
            finish();
        } else if (getFragmentManager().findFragmentByTag(
                "BCAddShortCutCardFragment") != null) {
            // This is the tag that onCreate uses when it adds the fragment; in debug mode the
            // result is reported as CANCEL with an empty payload.
            if (BankcardConfig.isDebugMode()){
                BankcardConfig.notifyBankcardResult(GoBankcardProxy.BankCardResult.CANCEL,"");
            }
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRightButton(R.string.bc_help_center, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The environment's help-center URL gets fixed query parameters appended and is
                // handed out as a jump-to-H5 result rather than opened in this activity.
                String urlh5 = Environment_Config.getInstance().getHelpCenterUrl()+ "chnCd=all&sndCatCd=kjzf";
                BankcardConfig.notifyJumpResult(GoBankcardProxy.JumpResult.TOH5,urlh5);
            }
        });
        setBackButton(R.drawable.bc_btn_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Going through onBackPressed lets the title-bar back button report the same debug
                // results as the hardware key.
                onBackPressed();
            }
        }, "");
        AddBankCardFragment fragment = new AddBankCardFragment();
        // Extras are forwarded only when present; otherwise the fragment has no arguments.
        if (getIntent().getExtras() != null) {
            fragment.setArguments(getIntent().getExtras());
        }
        addFragment(fragment, "BCAddShortCutCardFragment");
    }
}
