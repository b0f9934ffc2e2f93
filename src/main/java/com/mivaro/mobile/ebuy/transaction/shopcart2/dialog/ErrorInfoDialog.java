/*
 * Shows a bottom-anchored dialog listing cart products that cannot be settled, with a close button
 * and one action button whose meaning depends on whether every item in the cart is invalid. The
 * constructor stores the products and cart info, onCreate sets up the window, and initView fills
 * the list, the title and the button text. A click on the action button reads that button's text
 * to pick its path. Either it calls the registered listener with true and closes, or it sends the
 * error item numbers to a cart modify task and, on success, calls the listener with false and
 * closes.
 */
package com.mivaro.mobile.ebuy.transaction.shopcart2.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.transaction.R;
import com.mivaro.mobile.ebuy.transaction.shopcart2.model.Cart2Info;
import com.mivaro.mobile.ebuy.transaction.shopcart2.model.Cart2Product;
import com.mivaro.mobile.ebuy.transaction.shopcart2.task.ModifySettleCartTask;
import com.mivaro.mobile.ebuy.transaction.shopcart2.util.Cart2Util;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

import java.util.List;

/**
 * Title: 商品提示框
 * <p>
 * Description:商品下架，售完，缺货时显示的dialog
 */
public class ErrorInfoDialog extends Dialog implements View.OnClickListener {
    /**
     * Products shown in the list, and the source of the remove ids and item numbers sent when
     * removing.
     */
    private List<Cart2Product> mErrorProducts;
    /**
     * Its text, set in initView, is compared again in onRightBtnClick to choose between removing
     * items and continuing, so the two places must stay in step.
     */
    private TextView tvGoOn;
    /**
     * 左侧按钮回调
     */
    private OnBtnLeftClickListener mBtnLeftListener;
    /**
     * Dereferenced in initView and in the removal request without a null check, so it must be
     * non-null before onCreate runs.
     */
    private Cart2Info mCart2Info;

    /**
     * The flag is true when the user continues with every item invalid, and false after a removal
     * request succeeds.
     */
    public interface OnBtnLeftClickListener {
        /**
         * 左侧按钮回调
         */
        void onBtnLeftClick(boolean isImmediately);
    }

    public ErrorInfoDialog(Context context, List<Cart2Product> data, Cart2Info cart2Info) {
        super(context, R.style.dialog_float_up);
        mCart2Info = cart2Info;
        mErrorProducts = data;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_cart2_error);
        // Anchors the dialog at the bottom of the screen with a height that wraps its content.
        if (getWindow() != null) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.gravity = Gravity.BOTTOM;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        }
        initView();
    }

    private void initView() {
        ListView listView = (ListView) findViewById(R.id.lv_product);
        tvGoOn = (TextView) findViewById(R.id.tv_go_on);
        tvGoOn.setOnClickListener(this);
        findViewById(R.id.tv_close).setOnClickListener(this);
        listView.setAdapter(new ErrorInfoAdapter(getContext(), LayoutInflater.from(getContext()), mErrorProducts));
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        if (mCart2Info.isAllItemInvalid()) {
            tvTitle.setText(R.string.act_cart2_error_title1);
            tvGoOn.setText(R.string.act_cart2_error_btn_right);
        } else {
            tvTitle.setText(R.string.act_cart2_error_title2);
            tvGoOn.setText(R.string.act_cart2_error_btn_right1);
        }
        // Applied after the title choice above, so a non-empty message from the cart replaces
        // either title.
        String needDeleteMsg = mCart2Info.getNeedDeleteMsg();
        if (!TextUtils.isEmpty(needDeleteMsg)) {
            tvTitle.setText(needDeleteMsg);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_go_on) {
            onRightBtnClick();
        } else if (id == R.id.tv_close) {
            StatisticsTools.setClickEvent("1211509");
            Cart2Util.setSPMClick("24", "772024005");
            dismiss();
        }
    }

    private void onRightBtnClick() {
        // The second button label means some items are still valid, so the invalid ones are
        // removed. Any other label continues without removal.
        if (tvGoOn.getText().equals(getContext().getString(R.string.act_cart2_error_btn_right1))) {
            StatisticsTools.setClickEvent("1211508");
            Cart2Util.setSPMClick("24", "772024004");
            removeInvoidProduct();
        } else {
            StatisticsTools.setClickEvent("1211510");
            Cart2Util.setSPMClick("24", "772024006");
            if (mBtnLeftListener != null) {
                mBtnLeftListener.onBtnLeftClick(true);
            }
            dismiss();
        }
    }

    private void removeInvoidProduct() {
        ModifySettleCartTask mTask = new ModifySettleCartTask(mCart2Info.basicInfo.cart2No, getErrorItemNos());
        mTask.setOnResultListener(new SuningNetTask.OnResultListener() {
            @Override
            public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
                // Hides the loading view before checking the result, so it is also cleared on
                // failure, where the dialog stays open and the listener is not called.
                if (getContext() instanceof SuningBaseActivity) {
                    ((SuningBaseActivity) getContext()).hideLoadingView();
                }
                if (result.isSuccess()) {
                    if (mBtnLeftListener != null) {
                        mBtnLeftListener.onBtnLeftClick(false);
                    }
                    dismiss();
                }
            }
        });
        mTask.execute();
        // The loading view is shown after the task starts, and only when the dialog's context is
        // that activity type.
        if (getContext() instanceof SuningBaseActivity) {
            ((SuningBaseActivity) getContext()).showLoadingView(false);
        }
    }

    public void setBtnLeftClickListener(OnBtnLeftClickListener listener) {
        mBtnLeftListener = listener;
    }

    /**
     * Starts from the cart's own list and appends each product's non-empty remove id and its item
     * number, each followed by a comma. A value is skipped if the string already holds it as an entry. E.g.
     * from "", products (item 101, no remove id) and (item 102, remove id 9) give "101,9,102,".
     */
    private String getErrorItemNos() {
        String itemNos = mCart2Info.getErrorItemNos();
        for (Cart2Product p : mErrorProducts) {
            if (!TextUtils.isEmpty(p.getRemoveId()) && !containsEntry(itemNos, p.getRemoveId())) {
                itemNos += p.getRemoveId() + ",";
            }
            if (!containsEntry(itemNos, p.getItemNo())) {
                itemNos += p.getItemNo() + ",";
            }
        }
        return itemNos;
    }

    /**
     * Matches whole comma-separated entries only, so looking for 10 in "101,9," returns false,
     * while looking for 9 returns true.
     */
    private static boolean containsEntry(String list, String value) {
        for (String entry : list.split(",")) {
            if (entry.equals(value)) {
                return true;
            }
        }
        return false;
    }
}
