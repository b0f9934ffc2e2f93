/*
 * Shows a read-only list of the sub-orders that make up a bundle package handed in by the caller.
 * onCreate inflates the layout without the shared header, initView binds the back button, title,
 * total label and list, and initData then reads the "bundleInfos" list and "totalNum" count from
 * the launching Intent, gives the list to DiscountPackageAdapter in a vertical list and fills the
 * condition text. initView must run first because initData writes into the views it binds.
 */
package com.mivaro.mobile.pinbuy.business.shopcart.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.mobile.pinbuy.business.R;
import com.mivaro.mobile.pinbuy.business.base.BaseActivity;
import com.mivaro.mobile.pinbuy.business.shopcart.adapter.DiscountPackageAdapter;
import com.mivaro.mobile.pinbuy.business.shopcart.bean.SubOrderVOListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 满赠套餐
 */

public class DiscountPackageActivity extends BaseActivity{

    /**
     * This empty list is replaced in initData by the Intent extra, which is null when the caller
     * does not pass "bundleInfos".
     */
    private List<SubOrderVOListBean> bundleInfos = new ArrayList<SubOrderVOListBean>();
    private ImageView mDiscountBackIv;
    private TextView mDiscountTitleTv;
    private TextView mTotalNumTv;
    private RecyclerView mGoodsListView;
    private int totalNum;

    private DiscountPackageAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pin_activity_discount_package);

        setHeaderVisibility(View.GONE);

        initView();
        initData();
    }

    private void initView(){
        mDiscountBackIv = (ImageView) findViewById(R.id.iv_discount_back);
        mDiscountTitleTv = (TextView) findViewById(R.id.pin_iv_title);
        mDiscountTitleTv.setText(getString(R.string.pin_shopcart_discount_package));
        mTotalNumTv = (TextView) findViewById(R.id.tv_goods_total_num);
        mGoodsListView = (RecyclerView) findViewById(R.id.recycler_goods_list_view);
    }

    private void initData(){
        bundleInfos = (List<SubOrderVOListBean>) getIntent().getSerializableExtra("bundleInfos");
        // Defaults to 0 when the caller passes no count, so the label then shows "0".
        totalNum = getIntent().getIntExtra("totalNum", 0);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        mGoodsListView.setLayoutManager(manager);
        adapter = new DiscountPackageAdapter(this, bundleInfos);
        mGoodsListView.setAdapter(adapter);
        // The count is passed to the format resource as a String, so totalNum 3 is substituted as
        // "3".
        mTotalNumTv.setText(String.format(getString(R.string.pin_goods_discount_condition), "" + totalNum));
        mDiscountBackIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the screen without setting a result.
                DiscountPackageActivity.this.finish();
            }
        });
    }
}
