/*
 * Hosts the fast-pay assist flow. It first shows ScpGuideFragment with the launch extras, or with
 * the saved bundle after recreation. When the password flow marks a fragment as pending, the next
 * onResume pops the top back-stack entry and pushes SingleClickPasswordFragment with the same
 * arguments. onSaveInstanceState writes only "assistBean", so a recreated activity passes just
 * that entry on to its fragments. The header close button sends a click statistic and exits the
 * SDK with ABORT.
 */
package com.mivaro.mobile.paysdk.pay.assist.singleclick;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.mivaro.mobile.paysdk.kernel.utils.StatisticsUtil;
import com.mivaro.mobile.paysdk.pay.R;
import com.mivaro.mobile.paysdk.pay.SNPayAssist;
import com.mivaro.mobile.paysdk.pay.assist.singleclick.password.ScpGuideFragment;
import com.mivaro.mobile.paysdk.pay.assist.singleclick.password.SingleClickPasswordFragment;
import com.mivaro.mobile.paysdk.pay.common.BaseActivity;
import com.mivaro.mobile.paysdk.pay.common.utils.SDKUtils;
import com.mivaro.mobile.paysdk.pay.common.utils.fragmentBackManager.BackHandlerHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * 极速支付助手服务 免密服务入口activity
 */

public class PayAssistScpEnterActivity extends BaseActivity {

    /**
     * Either the launch extras or, after recreation, the saved bundle holding the "assistBean"
     * entry written in onSaveInstanceState. Both fragments receive this same Bundle.
     */
    private Bundle assistArgs;//传递给fragment的参数

    /**
     * Set through markPendingFragment, possibly while this activity is in the background, and used
     * up once in onResume. It is not saved, so recreation loses it.
     */
    private boolean pendingFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            assistArgs = getIntent().getExtras();
        } else {
            assistArgs = savedInstanceState;
        }
        initHeader();
        ScpGuideFragment fragment = new ScpGuideFragment();
        fragment.setArguments(assistArgs);
        initFragment(fragment, "PayAssistScpMainFragment");
    }

    private void initHeader() {
        setHeadTitle(R.string.paysdk_app_title_new_fastpay);
        setHeadBackground(R.color.paysdk_colorWhite);
        TextView titleView = findViewById(R.id.title);
        titleView.setTextColor(Color.BLACK);

        setHeadLeftBtn(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsUtil.clickEvent(getTrackingParams());
                SDKUtils.exitAssistSDK(SNPayAssist.SDKResult.ABORT);
            }
        });

        Button backBtn = findViewById(R.id.btn_back);
        // setCompoundDrawables draws using the drawable's existing bounds. Without setBounds the
        // close icon would have no size and would not show.
        Drawable drawable = getResources().getDrawable(R.drawable.paysdk2_act_close_black);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        backBtn.setCompoundDrawables(drawable, null, null, null);
    }

    //标记有待启动的fragment
    public void markPendingFragment() {
        pendingFragment = true;
    }

    @Override
    public void onBackPressed() {
        // With an empty back stack the back key does nothing, so leaving this screen goes through
        // the header close button.
        int count = getSupportFragmentManager().getBackStackEntryCount();
        if (count != 0) {
            // BackHandlerHelper gets the first chance to consume the press. The top entry is
            // popped only when it returns false.
            if (!BackHandlerHelper.handleAssistScpBackPress(this)) {
                getSupportFragmentManager().popBackStack();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared first so a later resume does not add the fragment again. The pop
        // removes the current top entry, the new fragment goes into the fullscreen container, and
        // it is pushed onto the back stack. commitAllowingStateLoss lets the commit proceed even
        // if state has already been saved.
        if (pendingFragment) {
            pendingFragment = false;
            getSupportFragmentManager().popBackStack();
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            FragmentTransaction fragmentTransaction = transaction;
            SingleClickPasswordFragment mainFragment = new SingleClickPasswordFragment();
            Bundle args = assistArgs;
            mainFragment.setArguments(args);
            fragmentTransaction.add(R.id.layout_fullscreen_fragment, mainFragment, null);
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.commitAllowingStateLoss();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The class loader is set so the app's Parcelable in "assistBean" can be unmarshalled when
        // the bundle is restored.
        outState.setClassLoader(getClass().getClassLoader());
        outState.putParcelable("assistBean", assistArgs.getParcelable("assistBean"));
    }

    /**
     * Fixed page, module and element ids sent with the close-button click event.
     */
    private Map<String, String> getTrackingParams() {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("pageid", "JR010101003100090001");
        paramsMap.put("modid", "div20191025144219378");
        paramsMap.put("eleid", "pit20191025144337259");
        return paramsMap;
    }
}
