/*
 * Lists the banks available for quick card adding and opens the signing fragment for the bank the
 * user taps. onCreateView reads a NoCardResponseInfoBean from the arguments, fills the adapter
 * from its bank list and sets the page title. onResume and onPause mark the start and end of the
 * page for statistics.
 */
package com.mivaro.mobile.paysdk.pay.qpayfirst;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.mivaro.mobile.paysdk.kernel.utils.PageStatUtil;
import com.mivaro.mobile.paysdk.pay.R;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.NoCardResponseInfoBean;
import com.mivaro.mobile.paysdk.pay.common.BaseActivity;
import com.mivaro.mobile.paysdk.pay.common.BaseFragment;
import com.mivaro.mobile.paysdk.pay.common.utils.ResUtil;
import com.mivaro.mobile.paysdk.pay.qpayfirst.adapter.QPayQuickAddCardAdapter;

/**
 * 快捷加卡 添加银行卡列表
 */
public class QPayQuickAddCardFragment extends BaseFragment {

    /**
     * Passed as the tag when the page end is recorded in onPause.
     */
    public final static String TAG = "QPayQuickAddCardFragment";
    private ListView quickAddCardlist;
    private TextView quickAddCardlistTips;
    private QPayQuickAddCardAdapter adapter;
    private NoCardResponseInfoBean noCardResponseInfoBean;
    private BaseActivity mBaseActivity;
    private Bundle mBundle;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.paysdk_fragment_qpayquick_addcard_layout, container, false);
        interceptViewClickListener(view);
        // The arguments must contain "noCardResponseInfoBean"; the bean's bank list is read
        // without null checks.
        mBundle = getArguments();
        noCardResponseInfoBean = mBundle.getParcelable("noCardResponseInfoBean");
        initView(view);
        return view;
    }


    /**
     * 注册组件
     */
    private void initView(View view) {
        // The host activity must be a BaseActivity, because it both supplies the adapter's
        // fragment manager and adds the next fragment.
        mBaseActivity = (BaseActivity) getActivity();
        quickAddCardlistTips = (TextView) view.findViewById(R.id.quickadd_cardlist_tips);
        quickAddCardlist = (ListView) view.findViewById(R.id.quickadd_cardlist);
        quickAddCardlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                QPayQuickAddCardSignFragment payQuickAddCardSignFragment = new QPayQuickAddCardSignFragment();
                // The tapped position indexes the same bank list that filled the adapter. The
                // original argument bundle is reused, so the sign fragment receives every incoming
                // argument plus "bankCardItem", and a later tap overwrites that key.
                mBundle.putParcelable("bankCardItem", noCardResponseInfoBean.getNoCardBankInfo().get(position));
                payQuickAddCardSignFragment.setArguments(mBundle);
                mBaseActivity.addFragment(payQuickAddCardSignFragment, "QPayQuickAddCardSignFragment", true);
            }
        });
        mountData();
    }

    private void mountData() {
        setQpayQuickAddCardFragmentTitle();
        adapter = new QPayQuickAddCardAdapter(mBaseActivity, mBaseActivity.getSupportFragmentManager());
        adapter.addAll(noCardResponseInfoBean.getNoCardBankInfo());
        quickAddCardlist.setAdapter(adapter);
    }

    public void setQpayQuickAddCardFragmentTitle() {
        setHeadTitle(ResUtil.getString(R.string.paysdk_quickaddcard_choosebank_title));
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with onPageStart in onResume, so each visible stretch of the page is recorded as
        // one start and one end.
        PageStatUtil.onPageEnd(this, ResUtil.getString(R.string.paysdk_static_quickadd_bank), TAG);
    }

    @Override
    public void onResume() {
        super.onResume();
        PageStatUtil.onPageStart(this, ResUtil.getString(R.string.paysdk_static_quickadd_bank));
    }
}
