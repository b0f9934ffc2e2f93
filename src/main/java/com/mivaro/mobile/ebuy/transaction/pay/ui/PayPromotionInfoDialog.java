/*
 * Shows a dialog listing promotion texts. The caller stores the strings with setCouponList; when
 * TSBaseDialog asks for its view, getCurrentView inflates the layout and init binds the list to a
 * Cart3PromotionDetailAdapter. The list is read only inside init, so strings set after the view is
 * built are not shown. The confirm text dismisses the dialog, the width is a fixed dimension and
 * the height wraps content.
 */
package com.mivaro.mobile.ebuy.transaction.pay.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.transaction.R;
import com.mivaro.mobile.ebuy.transaction.common.dialog.TSBaseDialog;
import com.mivaro.mobile.ebuy.transaction.pay.adapter.Cart3PromotionDetailAdapter;

import java.util.ArrayList;

/**
 * "支付选择页"优惠信息Dialog
 */
public class PayPromotionInfoDialog extends TSBaseDialog {

    private ListView mLvPromotionContent;
    private View mMainView;
    private TextView mTextConfirm;
    private ArrayList<String> couponList ;
    /**
     * Shared click listener; only a view with the confirm text's id triggers dismiss.
     */
    private View.OnClickListener mClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.text_confirm) {
                dismiss();
            }
        }
    };

    @Override
    protected View getCurrentView(LayoutInflater mInflatter, ViewGroup mContainer) {

        // Inflates against mContainer without attaching to it; the mInflatter parameter is not
        // used.
        mMainView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_promotiom_info,
                mContainer, false);
        init();
        return mMainView;
    }

    @Override
    protected int getDialogHeight() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    @Override
    protected int getDialogWeith() {
        return getResources().getDimensionPixelOffset(R.dimen.ios_public_space_540px);
    }


    /**
     * 初始化页面上的控件
     */
    private void init() {
        mLvPromotionContent = (ListView) mMainView.findViewById(R.id.lv_promotion_content);
        mTextConfirm = (TextView) mMainView.findViewById(R.id.text_confirm);
        mTextConfirm.setOnClickListener(mClickListener);

        // With a null list no adapter is set, so the list view stays empty.
        if (couponList != null){
           Cart3PromotionDetailAdapter adapter = new Cart3PromotionDetailAdapter(getActivity(),couponList);
            mLvPromotionContent.setAdapter(adapter);
        }

    }

    public void setCouponList(ArrayList<String> couponList) {
        this.couponList = couponList;
    }
}
