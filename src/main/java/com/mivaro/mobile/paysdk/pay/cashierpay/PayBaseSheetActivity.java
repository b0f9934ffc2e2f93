/*
 * Base for cashier pages shown as a bottom sheet. onCreate inflates the sheet layout and caches
 * the support FragmentManager. Every add or replace method builds a transaction on the
 * paysdk_sheet_container view and passes it to commit. Subclasses must call these methods only
 * after onCreate, because mFragmentManager is null before then.
 */
package com.mivaro.mobile.paysdk.pay.cashierpay;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.mivaro.mobile.paysdk.pay.R;
import com.mivaro.mobile.paysdk.pay.common.RootActivity;

/**
 * 底部弹出的收银台页面基类，页面内容由 Fragment 承载
 */
public abstract class PayBaseSheetActivity extends RootActivity {

    protected FragmentManager mFragmentManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.paysdk_activity_sheet);
        mFragmentManager = getSupportFragmentManager();
    }

    /**
     * If the container view is not found, the call is ignored.
     */
    public void setContainerPadding(int left, int top, int right, int bottom) {
        View container = findViewById(R.id.paysdk_sheet_container);
        if (container != null) {
            container.setPadding(left, top, right, bottom);
        }
    }

    public void addFragment(Fragment fragment, String tag, boolean addToBackStack) {
        commit(mFragmentManager.beginTransaction().add(R.id.paysdk_sheet_container, fragment, tag), addToBackStack);
    }

    public void replaceFragment(Fragment fragment, String tag, boolean addToBackStack) {
        commit(mFragmentManager.beginTransaction().replace(R.id.paysdk_sheet_container, fragment, tag), addToBackStack);
    }

    /**
     * 从右侧滑入的方式添加
     */
    public void addFragmentWithAnim(Fragment fragment, String tag, boolean addToBackStack) {
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        // The four values are enter, exit, pop-enter and pop-exit, so popping the back stack plays
        // the same platform slide animations again.
        transaction.setCustomAnimations(android.R.anim.slide_in_left, android.R.anim.slide_out_right,
                android.R.anim.slide_in_left, android.R.anim.slide_out_right);
        commit(transaction.add(R.id.paysdk_sheet_container, fragment, tag), addToBackStack);
    }

    public void replaceFragmentWithAnim(Fragment fragment, String tag, boolean addToBackStack, int enterAnim) {
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        // An exit value of 0 means the replaced fragment leaves with no animation, and no pop
        // animations are set.
        transaction.setCustomAnimations(enterAnim, 0);
        commit(transaction.replace(R.id.paysdk_sheet_container, fragment, tag), addToBackStack);
    }

    /**
     * With addToBackStack true the transaction is recorded without a name, so Back reverses it
     * before the activity itself is finished.
     */
    private void commit(FragmentTransaction transaction, boolean addToBackStack) {
        if (addToBackStack) {
            transaction.addToBackStack(null);
        }
        // commitAllowingStateLoss does not throw when called after state is saved, but such a
        // transaction can be lost if the activity is later restored.
        transaction.commitAllowingStateLoss();
    }
}
