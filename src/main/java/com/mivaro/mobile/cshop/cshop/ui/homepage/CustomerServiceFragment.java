/*
 * Provides a lazily created content view for a customer service page inside a CShopBaseActivity.
 * Either onAttach overload first records the hosting activity. onCreateContentView then inflates
 * the layout, creates a LocalActivityManager bound to that activity, passes it the saved state and
 * calls the empty setupViews hook.
 */
package com.mivaro.mobile.cshop.cshop.ui.homepage;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mivaro.mobile.cshop.R;
import com.mivaro.mobile.cshop.ui.Base.CShopBaseActivity;
import com.mivaro.mobile.cshop.ui.Base.LazyFragment;

public class CustomerServiceFragment extends LazyFragment {
    private LocalActivityManager localActivityManager;
    private CShopBaseActivity activity;

    @Override
    protected View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.cshop_fragmet_customer_service,container,false);//使用inflater填充item的对应布局文件
        // The activity argument is the field set in onAttach. Passing false for singleMode lets
        // several embedded activities stay resumed at the same time.
        localActivityManager=new LocalActivityManager(activity,false);
        localActivityManager.dispatchCreate(savedInstanceState);
        setupViews();
        return rootView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        try {
            // If the context is not a CShopBaseActivity, this falls back to getActivity(). A
            // failing cast is caught and printed, and the activity field keeps its previous value.
            if (context instanceof CShopBaseActivity) {
                activity = (CShopBaseActivity) context;
            } else {
                activity = (CShopBaseActivity) getActivity();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            if (activity instanceof CShopBaseActivity) {
                this.activity = (CShopBaseActivity) activity;
            } else {
                this.activity = (CShopBaseActivity) getActivity();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void setupViews() {
    }

    @Override
    protected void initData() {

    }

    @Override
    public View getScrollableView() {
        return null;
    }
}
