/*
 * Bottom-anchored dialog shown when the cart cannot be settled. It reuses the error dialog layout
 * and ErrorInfoAdapter, this time with per-item messages. The right button calls the optional
 * DialogClickListener and then dismisses; the close button only dismisses.
 */
package com.mivaro.mobile.ebuy.transaction.shopcart2.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.transaction.R;
import com.mivaro.mobile.ebuy.transaction.shopcart2.model.Cart2Product;

import java.util.List;
import java.util.Map;

/**
 * Title:  Dialog
 * <p>
 * Description:不能结算时显示的dialog
 */
public class InvalidProductsDialog extends Dialog {
    public interface DialogClickListener {
        /**
         * 右边按钮点击回调
         */
        void onClick();
    }

    private List<Cart2Product> mErrorProducts;
    private DialogClickListener mClickListener;
    /**
     * Map from item number to reason, passed straight to the adapter; null hides every reason
     * line.
     */
    private Map<String, String> mErrorMessages;

    public InvalidProductsDialog(Context context, List<Cart2Product> data, DialogClickListener listener, Map<String, String> messages) {
        super(context, R.style.dialog_float_up);
        mErrorProducts = data;
        mClickListener = listener;
        mErrorMessages = messages;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_cart2_error);
        if (getWindow() != null) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.gravity = Gravity.BOTTOM;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        }
        initView();
    }

    private void initView() {
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        // The title is fixed here, whereas ErrorInfoDialog chooses its title from the cart state.
        tvTitle.setText(R.string.cart_can_not_settle);
        ListView listView = (ListView) findViewById(R.id.lv_product);
        listView.setAdapter(new ErrorInfoAdapter(getContext(), LayoutInflater.from(getContext()), mErrorProducts, mErrorMessages));
        listView.setFooterDividersEnabled(false);
        TextView tvGoOn = (TextView) findViewById(R.id.tv_go_on);
        tvGoOn.setText(R.string.act_cart2_error_btn_right);
        tvGoOn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs before dismiss is called, and a null listener simply closes
                // the dialog.
                if (mClickListener != null) {
                    mClickListener.onClick();
                }
                dismiss();
            }
        });
        TextView tvClose = (TextView) findViewById(R.id.tv_close);
        tvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
