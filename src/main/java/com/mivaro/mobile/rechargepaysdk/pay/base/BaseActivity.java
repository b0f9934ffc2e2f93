/*
 * Base activity for the recharge screens. Fragments are placed in the content container, either
 * replacing it or stacked on top. The back listener is stored here so fragments can attach it to
 * their own back buttons.
 */
package com.mivaro.mobile.rechargepaysdk.pay.base;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

/**
 * 充值收银台页面的基类: 页面内容为一个或一叠 Fragment, 标题栏的返回键交给 setBackClickListener 设置的监听
 */
public class BaseActivity extends FragmentActivity {

    /**
     * Null until setBackClickListener is called, and fragments read it when they build their
     * views.
     */
    private View.OnClickListener backClickListener;

    public void setBackClickListener(View.OnClickListener listener) {
        backClickListener = listener;
    }

    public View.OnClickListener getBackClickListener() {
        return backClickListener;
    }

    public void showFragment(Fragment fragment) {
        // Replaces the fragments in the content container, and the change is not added to the back
        // stack.
        getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commit();
    }

    public void addFragment(Fragment fragment, String tag, boolean addToBackStack) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(android.R.id.content, fragment, tag);
        if (addToBackStack) {
            // The tag is also the back-stack entry name, so back removes this fragment again.
            transaction.addToBackStack(tag);
        }
        transaction.commit();
    }
}
