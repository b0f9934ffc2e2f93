/*
 * Shows a floating dialog that lists bundle entries in a vertical RecyclerView under a header
 * built from a total amount, with a close icon that dismisses it. Only the constructor that takes
 * the list and the amount fills the dialog, and onCreate reads both, so they must be in place
 * before the dialog is first shown. Showing posts an open event and each closing path posts a
 * closed event, but only when the host is the goods detail activity.
 */
package com.mivaro.mobile.pinbuy.business.goodsdetail.view;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.mobile.pinbuy.business.R;
import com.mivaro.mobile.pinbuy.business.base.BaseActivity;
import com.mivaro.mobile.pinbuy.business.goodsdetail.activity.GoodsDetailActivity;
import com.mivaro.mobile.pinbuy.business.goodsdetail.adapter.DiscountPackageDialogAdapter;
import com.mivaro.mobile.pinbuy.business.goodsdetail.bean.BundleInfos;
import com.mivaro.mobile.pinbuy.business.goodsdetail.event.EventUtils;

import java.util.ArrayList;
import java.util.List;

public class DiscountPackageDialog extends Dialog {
    private BaseActivity mActivity;
    private TextView mGoodsNumTv;
    private ImageView mCloseIv;
    private RecyclerView mGoodsRecyclerView;
    /**
     * Starts as an empty list, so dialogs built by the other constructors render no rows; the
     * second constructor replaces it with the caller's list, which onCreate hands to the adapter.
     */
    private List<BundleInfos> fixedSetMealBeanList = new ArrayList<>();
    private DiscountPackageDialogAdapter discountPackageDialogAdapter;
    /**
     * Stays 0 with the other constructors, so their header is formatted with 0.
     */
    private int totalAmount;

    public DiscountPackageDialog(BaseActivity context, int themeResId) {
        super(context, themeResId);
        mActivity = context;
    }

    public DiscountPackageDialog(BaseActivity activity, List<BundleInfos> fixedSetMealBeanList, int totalAmount) {
        super(activity, R.style.dialog_float_up);
        this.mActivity = activity;
        this.fixedSetMealBeanList = fixedSetMealBeanList;
        this.totalAmount = totalAmount;
    }

    protected DiscountPackageDialog(BaseActivity context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        mActivity = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(mActivity).inflate(R.layout.pin_dialog_discount_package, null, false);
        setContentView(view);
        mGoodsNumTv = view.findViewById(R.id.tv_num);
        mCloseIv = view.findViewById(R.id.iv_close);
        mGoodsRecyclerView = view.findViewById(R.id.recycler_goods_view);
        // The amount is concatenated with an empty string so it reaches the format as text; an
        // amount of 3 fills the placeholder with "3".
        mGoodsNumTv.setText(String.format(mActivity.getString(R.string.pin_dialog_number_condition), totalAmount + ""));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        mGoodsRecyclerView.setLayoutManager(linearLayoutManager);
        discountPackageDialogAdapter = new DiscountPackageDialogAdapter(mActivity, fixedSetMealBeanList);
        mGoodsRecyclerView.setAdapter(discountPackageDialogAdapter);
        mCloseIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    public void show() {
        super.show();
        postDialogStatusEvent(true);
    }

    @Override
    public void dismiss() {
        // The closed event goes out before super.dismiss. The framework's back handling calls
        // cancel, and cancel calls dismiss, so a single close can post the closed event more than
        // once.
        postDialogStatusEvent(false);
        super.dismiss();
    }

    @Override
    public void onBackPressed() {
        postDialogStatusEvent(false);
        super.onBackPressed();
    }

    @Override
    public void cancel() {
        postDialogStatusEvent(false);
        super.cancel();
    }

    /**
     * 在商品详情页发送弹窗显示状态事件
     *
     * @param open 弹窗是否显示
     */
    public void postDialogStatusEvent(boolean open) {
        // Any other host posts nothing, so only the goods detail page hears about this dialog's
        // visibility.
        if (mActivity instanceof GoodsDetailActivity) {
            EventUtils.postDialogStatusEvent(open);
        }
    }
}
