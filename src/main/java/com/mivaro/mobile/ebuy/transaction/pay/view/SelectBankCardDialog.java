/*
 * Shows a dialog anchored to the bottom of the screen that lists payment cards and an add-card
 * row. The constructor works out the window height from the number of cards and the screen height.
 * `onCreate` then inflates the layout, and `initView` wires the close button, the list and the
 * add-card row, capping the list at the space left over. The inner adapter draws each entry from
 * the shared `mPayInfos` list and checks it against the shared `mPayInfo`. Tapping a usable card
 * that is not already selected changes both of these, reports the choice to the listener and
 * dismisses the dialog.
 */
package com.mivaro.mobile.ebuy.transaction.pay.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.ebuy.transaction.R;
import com.mivaro.mobile.ebuy.transaction.service.util.TSCommonUtil;
import com.mivaro.mobile.ebuy.transaction.pay.model.Cart3EppPayInfo;
import com.mivaro.mobile.ebuy.transaction.pay.util.Utils;

import java.util.List;

/**
 * 选择银行卡弹窗
 */
public class SelectBankCardDialog extends Dialog {

    private String bindCardDoc;
    private List<Cart3EppPayInfo> mPayInfos;
    /**
     * The currently selected entry. Rows compare against it by reference, not with `equals`, so it
     * must be an instance from `mPayInfos` for any checkbox to show as checked.
     */
    private Cart3EppPayInfo mPayInfo;

    private DialogClickListener mListener;
    private int listViewHeight, marginHeight;

    /**
     * Dialog height in pixels, set by `getHeight`: either a third of the screen or the screen
     * minus a third. It is used both for the window height and for the list cap in `initView`.
     */
    private int height70or30, screenHeight;

    /**
     * `isAddCard` is true when the add-card row was tapped, which also passes the current
     * selection. It is false when a card row was tapped, which passes the newly chosen card.
     */
    public interface DialogClickListener {
        public abstract void onItemClicked(boolean isAddCard, Cart3EppPayInfo mPayInfo);
    }

    public SelectBankCardDialog(Context context, String bindCardDoc, List<Cart3EppPayInfo> mPayInfos, Cart3EppPayInfo mPayInfo, DialogClickListener mListener) {
        super(context, R.style.dialog_float_up);
        this.bindCardDoc = bindCardDoc;
        this.mPayInfo = mPayInfo;
        this.mPayInfos = mPayInfos;
        this.mListener = mListener;
        setCanceledOnTouchOutside(true);

        // This estimates the list height before any view exists, at 76dp per card, so `getHeight`
        // can choose the window size. `marginHeight` is the 116dp reserved for the rest of the
        // layout.
        listViewHeight = mPayInfos.size() * Utils.dip2px(getContext(), 76f);
        marginHeight = Utils.dip2px(getContext(), 116f);
        // This must run after `listViewHeight` and `marginHeight` are set, because `getHeight`
        // reads both.
        getHeight();
        Window window = getWindow();
        WindowManager.LayoutParams params;
        if (window != null) {
            params = getWindow().getAttributes();
            params.gravity = Gravity.BOTTOM;
            params.height = height70or30;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_cart3_select_bankcard);
        initView();
    }

    /**
     * dialog的高度
     */
    private void getHeight() {
        screenHeight = TSCommonUtil.getScreenHeight(getContext());
        // Suppose the screen is 1920px, 76dp is 228px and 116dp is 348px. Three cards then need
        // 684 + 348 = 1032px. A third of the screen is 640px, which is not larger, so the height
        // becomes 1920 - 640 = 1280px. One card needs 228 + 348 = 576px, which is under 640, so
        // the height stays 640px. The divisions are integer divisions.
        if ((screenHeight / 3) > (listViewHeight + marginHeight)) {
            height70or30 = screenHeight / 3;
        } else {
            height70or30 = screenHeight - screenHeight / 3;
        }
    }

    private void initView() {
        TextView textView = (TextView) findViewById(R.id.tv_add_card_desc);
        if (!TextUtils.isEmpty(bindCardDoc)) {
            textView.setText(bindCardDoc);
        }

        findViewById(R.id.iv_title_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        ListView listView = (ListView) findViewById(R.id.lv_pay);
        if (listViewHeight > (height70or30 - marginHeight)) {// 实际使用的间隙
            listViewHeight = height70or30 - marginHeight;
        }
        listView.setFooterDividersEnabled(false);
        listView.setAdapter(new SelectBankCardAdapter(getContext(), mPayInfos));
        // This measures the list as actually laid out with the adapter. If the rows exceed the
        // space left inside the dialog (1280 - 348 = 932px in the example above), the list is
        // given that fixed height so it scrolls instead of pushing the layout past the window.
        if (Utils.getTotalHeightofListView(listView) > (height70or30 - marginHeight)) {
            listView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, height70or30 - marginHeight));
        }

        findViewById(R.id.rl_add_card).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onItemClicked(true, mPayInfo);
                }
                dismiss();
            }
        });
    }

    public class SelectBankCardAdapter extends BaseAdapter {
        private Context mContext;
        private List<Cart3EppPayInfo> mPayInfos;

        public SelectBankCardAdapter(Context context, List<Cart3EppPayInfo> mPayInfos) {
            this.mContext = context;
            this.mPayInfos = mPayInfos;
        }

        @Override
        public int getCount() {
            return mPayInfos.size();
        }

        @Override
        public Cart3EppPayInfo getItem(int position) {
            return mPayInfos.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every item reports id 0, and `hasStableIds` returns false.
            return 0;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ItemHolder holder;
            // Recycled rows reuse the `ItemHolder` stored in the view's tag, so `findViewById`
            // runs only when a row is first inflated.
            if (convertView == null) {
                holder = new ItemHolder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.list_item_cart3_pay_child_info, null, false);
                holder.rlPay = convertView.findViewById(R.id.rl_pay);
                holder.ivPayIcon = (ImageView) convertView.findViewById(R.id.iv_pay_icon);
                holder.ivPayIconLocal = (ImageView) convertView.findViewById(R.id.iv_pay_icon_local);
                holder.tvPayName = (TextView) convertView.findViewById(R.id.tv_pay_name);
                holder.tvPayPromotion = (TextView) convertView.findViewById(R.id.tv_pay_promotion);
                holder.tvPayDesc = (TextView) convertView.findViewById(R.id.tv_pay_desc);
                holder.tvSupportInstallments = (TextView) convertView.findViewById(R.id.tv_pay_support_installments);
                holder.cbPayCheck = (CheckBox) convertView.findViewById(R.id.cb_pay_check);
                holder.childPayLine = convertView.findViewById(R.id.v_pay_child_line);
                convertView.setTag(holder);
            } else {
                holder = (ItemHolder) convertView.getTag();
            }
            // The divider under the last row is hidden. Every other row sets it visible again,
            // because recycled views may carry the hidden state.
            if (mPayInfos.size() > 0 && position == mPayInfos.size() - 1) {
                holder.childPayLine.setVisibility(View.GONE);
            } else {
                holder.childPayLine.setVisibility(View.VISIBLE);
            }
            final Cart3EppPayInfo payInfo = getItem(position);
            // With no icon URL, the local default drawable is shown. Otherwise the remote image
            // loads into the other view, with the same drawable passed as the placeholder. One of
            // the two views is always hidden.
            if (TextUtils.isEmpty(payInfo.getIconUrl())) {
                holder.ivPayIcon.setVisibility(View.GONE);
                holder.ivPayIconLocal.setVisibility(View.VISIBLE);
                holder.ivPayIconLocal.setImageResource(R.drawable.icon_pay_bank_default);
            } else {
                holder.ivPayIcon.setVisibility(View.VISIBLE);
                holder.ivPayIconLocal.setVisibility(View.GONE);
                Meteor.with(SelectBankCardDialog.this.getContext()).loadImage(payInfo.getIconUrl(), holder.ivPayIcon, R.drawable.icon_pay_bank_default);
            }
            holder.tvPayName.setText(payInfo.getPayTypeName());
            if (!TextUtils.isEmpty(payInfo.getPayTypePromotion())) {
                holder.tvPayPromotion.setVisibility(View.VISIBLE);
                holder.tvPayPromotion.setText(payInfo.getPayTypePromotion());
            } else {
                holder.tvPayPromotion.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(payInfo.getPayTypeDesc())) {
                holder.tvPayDesc.setVisibility(View.VISIBLE);
                holder.tvPayDesc.setText(payInfo.getPayTypeDesc());
            } else {
                holder.tvPayDesc.setVisibility(View.GONE);
            }
            // The checkbox only displays state. Making it non-clickable lets taps fall through to
            // the row listener. Unusable cards are disabled and never shown as checked.
            holder.cbPayCheck.setClickable(false);
            if (payInfo.isUsable()) {
                holder.cbPayCheck.setEnabled(true);
                holder.cbPayCheck.setChecked(mPayInfo == payInfo);
            } else {
                holder.cbPayCheck.setEnabled(false);
                holder.cbPayCheck.setChecked(false);
            }
            if (payInfo.isSupportQuickPayInstallment()) {
                holder.tvSupportInstallments.setVisibility(View.VISIBLE);
            } else {
                holder.tvSupportInstallments.setVisibility(View.GONE);
            }
            holder.rlPay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps on an unusable card, or on the card already selected, do nothing and
                    // the dialog stays open. `remove` followed by `add(0, …)` moves the card to
                    // the front. The adapter's list is the same object the constructor received,
                    // so the caller sees the new order.
                    if (!(mPayInfo == payInfo) && payInfo.isUsable()) {
                        mPayInfo = payInfo;
                        // 选中卡放到第一位
                        mPayInfos.remove(payInfo);
                        mPayInfos.add(0, payInfo);
                        if (mListener != null) {
                            mListener.onItemClicked(false, payInfo);
                        }
                        dismiss();
                    }
                }
            });
            return convertView;
        }
    }

    /**
     * Holds the row's child views, attached to the row as its tag, so recycled rows can be rebound
     * without looking the views up again.
     */
    private class ItemHolder {
        View rlPay, childPayLine;
        ImageView ivPayIcon;
        ImageView ivPayIconLocal;
        TextView tvPayName;
        TextView tvPayPromotion;
        TextView tvPayDesc;
        TextView tvSupportInstallments;
        CheckBox cbPayCheck;
    }

}
