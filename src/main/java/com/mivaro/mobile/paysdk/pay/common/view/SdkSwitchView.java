/*
 * Switch whose state is stored as a boolean preference under SDKPAYSETTING_NAME. Turning it on
 * saves at once. Turning it off while a SwitchOffInterface is set snaps it back on and asks the
 * page, which must call confirmSwitchOff to turn it off and save. Changes made in code go through
 * setCheckedQuietly, so the listener ignores them.
 */
package com.mivaro.mobile.paysdk.pay.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CompoundButton;
import android.widget.Switch;

import com.mivaro.mobile.paysdk.pay.CashierApplication;
import com.mivaro.mobile.paysdk.pay.common.utils.SdkPreferenceUtil;

/**
 * 支付设置开关（任性付分期营销优先），状态保存在收银台的偏好设置里；关闭前交给页面确认
 */
public class SdkSwitchView extends Switch {

    public interface SwitchOffInterface {
        /**
         * 用户关闭开关；确认后调用 {@link SdkSwitchView#confirmSwitchOff()}
         */
        void onSwitchOff(SdkSwitchView switchView);
    }

    private SwitchOffInterface switchOffInterface;
    /**
     * Set only while setCheckedQuietly runs; it stops the listener from treating changes made in
     * code as user actions.
     */
    private boolean updating;

    public SdkSwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnCheckedChangeListener(new OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (updating) {
                    return;
                }
                if (isChecked) {
                    save(true);
                } else if (switchOffInterface != null) {
                    // Reverting first keeps the switch on, and the stored value unchanged, if the
                    // page never confirms.
                    setCheckedQuietly(true);
                    switchOffInterface.onSwitchOff(SdkSwitchView.this);
                } else {
                    save(false);
                }
            }
        });
    }

    public void initSdkSwitchStatus() {
        // Defaults to on when nothing has been saved yet; set quietly so loading does not write
        // the value back.
        setCheckedQuietly(SdkPreferenceUtil.getBoolean(CashierApplication.getInstance(), SdkPreferenceUtil.SDKPAYSETTING_NAME, true));
    }

    public void setSwitchOffInterface(SwitchOffInterface switchOffInterface) {
        this.switchOffInterface = switchOffInterface;
    }

    public void confirmSwitchOff() {
        setCheckedQuietly(false);
        save(false);
    }

    private void save(boolean on) {
        SdkPreferenceUtil.putBoolean(CashierApplication.getInstance(), SdkPreferenceUtil.SDKPAYSETTING_NAME, on);
    }

    private void setCheckedQuietly(boolean checked) {
        updating = true;
        setChecked(checked);
        updating = false;
    }
}
