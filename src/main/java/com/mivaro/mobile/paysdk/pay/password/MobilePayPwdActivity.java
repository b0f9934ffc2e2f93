/*
 * Hosts the payment-password setup flow. It hides the header's left button and shows
 * PwdEntryFragment with the launching Intent's extras as arguments. While a PwdSetFragment is
 * attached under its simple class name as tag, that fragment gets the first chance at each key
 * press.
 */
package com.mivaro.mobile.paysdk.pay.password;

import android.os.Bundle;
import android.view.KeyEvent;

import com.mivaro.mobile.paysdk.pay.common.BaseActivity;
import com.mivaro.mobile.paysdk.pay.common.BaseFragment;

public class MobilePayPwdActivity extends BaseActivity {
    
    BaseFragment entryFragment;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        this.dismissHeadLeftBtn();
        
        entryFragment = new PwdEntryFragment();
        
        // PwdSetFragment later writes the password into this Bundle, so the Intent must carry
        // extras; startPwdActivity supplies them.
        entryFragment.setArguments(getIntent().getExtras());
        initFragment(entryFragment, entryFragment.getClass().getSimpleName());
    }
    
    /**
     * 设置密码页面存在时，优先交给它处理按键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // The tag matches the one PwdEntryFragment uses in replaceFragment, so this lookup finds
        // the set step only after the open button was tapped.
        if (mFragmentManager.findFragmentByTag(PwdSetFragment.class.getSimpleName()) != null) {
            boolean result = ((PwdSetFragment) mFragmentManager.findFragmentByTag(PwdSetFragment.class.getSimpleName())).handleBackKey(keyCode, event);
            if(result) {
                return true;
            }
            return super.onKeyDown(keyCode, event);
        }
        
        return super.onKeyDown(keyCode, event);
    }
    
}
