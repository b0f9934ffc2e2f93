/*
 * Binds bank card activity entries into list rows that show a bank icon, bank name, instalment
 * label, pay-return label and a promotion or error tag. While getView fills a row, setBankIcon and
 * setTextContent add the widths of what they show to itemCurrentTextWidth. setBankPromotion then
 * uses that running total to decide whether the promotion fits on the first line or moves to a
 * second-line set of views. The total is reset after each row, so within one getView these calls
 * must run in this order. When an item has more than one promotion detail, tapping the row opens a
 * dialog that lists them.
 */
package com.mivaro.mobile.paysdk.pay.qpayfirst.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.mivaro.mobile.paysdk.kernel.utils.DensityUtil;
import com.mivaro.mobile.paysdk.kernel.utils.LogUtil;
import com.mivaro.mobile.paysdk.kernel.utils.ResUtil2;
import com.mivaro.mobile.paysdk.pay.R;
import com.mivaro.mobile.paysdk.pay.cashierpay.adapter.SdkAdapter;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.CardActivityInfo;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.PromotionDetails;
import com.mivaro.mobile.paysdk.pay.common.CustomDialog;
import com.mivaro.mobile.paysdk.pay.common.imagework.ImageNetListener;
import com.mivaro.mobile.paysdk.pay.common.imagework.ImageWorker;

import java.util.ArrayList;

/**
 * 类描述：快捷支付二期添加新卡页面促销弹层adapter
 */
public class QPayAddCardPromotionAdapter extends SdkAdapter<CardActivityInfo> {

    private LayoutInflater inflater;
    private Context mContext;
    /**
     * Fetches bank logos by URL; the constructor creates it as an ImageWorker.
     */
    ImageLoader mImageLoader;
    /**
     * Running pixel width of the current row's visible icon and labels, built up during one
     * getView and reset to zero before it returns.
     */
    private float itemCurrentTextWidth = 0;
    /**
     * Used only to show the promotion details dialog.
     */
    private FragmentManager fragmentManager;

    /**
     * Starts with an empty item list; the activity supplies the inflater and the context used for
     * resources and dp conversions.
     */
    public QPayAddCardPromotionAdapter(Activity context, FragmentManager fm) {
        this.datas = new ArrayList<CardActivityInfo>();
        this.inflater = LayoutInflater.from(context);
        this.mContext = context;
        mImageLoader = new ImageWorker();
        this.fragmentManager = fm;
    }

    /**
     * Empties the item list and drops the inflater, so getView must not be called after this.
     */
    public void destory() {
        super.clearList();
        this.inflater = null;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated and its views are looked up once, then kept in the tag so recycled
        // rows skip findViewById.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.paysdk_fragment_qpaysecond_addcard_item, null);
            holder = new ViewHolder();
            holder.addCardItem = (LinearLayout) convertView.findViewById(R.id.addcard_item);
            holder.addCardItemBankIcon = (ImageView) convertView.findViewById(R.id.addcard_item_bank_icon);
            holder.addCardItemBank = (TextView) convertView.findViewById(R.id.addcard_item_bank);
            holder.addCardItemAllPromotionLayout = (LinearLayout) convertView.findViewById(R.id.addcard_item_all_promotion_layout);
            holder.addCardItemInstalments = (TextView) convertView.findViewById(R.id.addcard_item_instalments);
            holder.addCardItemPromotionLayout = (LinearLayout) convertView.findViewById(R.id.addcard_item_promotion_layout);
            holder.addCardItemPromotion = (TextView) convertView.findViewById(R.id.addcard_item_promotion);
            holder.addCardItemPromotionDetail = (ImageView) convertView.findViewById(R.id.addcard_item_promotion_detail);
            holder.addCardItemPayReturn = (TextView) convertView.findViewById(R.id.addcard_item_payreturn);
            holder.addCardItemAllPromotionLayoutSecond = (LinearLayout) convertView.findViewById(R.id.addcard_item_all_promotion_layout_second);
            holder.addCardItemInstalmentsSecond = (TextView) convertView.findViewById(R.id.addcard_item_instalments_second);
            holder.addCardItemPromotionLayoutSecond = (LinearLayout) convertView.findViewById(R.id.addcard_item_promotion_layout_second);
            holder.addCardItemPromotionSecond = (TextView) convertView.findViewById(R.id.addcard_item_promotion_second);
            holder.addCardItemPromotionDetailSecond = (ImageView) convertView.findViewById(R.id.addcard_item_promotion_detail_second);
            holder.addCardItemPayReturnSecond = (TextView) convertView.findViewById(R.id.addcard_item_payreturn_second);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The icon and the three labels are bound before setBankPromotion because each adds its
        // width to itemCurrentTextWidth, which the promotion fit test reads.
        setBankIcon(holder, position);
        setTextContent(holder.addCardItemBank, getItem(position).getBankName(), true);
        setTextContent(holder.addCardItemInstalments, getItem(position).getBankLable(), true);
        setTextContent(holder.addCardItemPayReturn, getItem(position).getPayReturnLable(), true);
        setBankPromotion(holder, position);
        // Reset so the next row starts measuring from zero.
        itemCurrentTextWidth = 0;
        return convertView;
    }


    /**
     * Caches one row's views; the Second fields are a duplicate group used when the promotion
     * wraps to a second line.
     */
    class ViewHolder {
        LinearLayout addCardItem;
        TextView addCardItemBank;
        TextView addCardItemInstalments;
        TextView addCardItemPromotion;
        TextView addCardItemPayReturn;
        LinearLayout addCardItemAllPromotionLayout;
        LinearLayout addCardItemPromotionLayout;
        ImageView addCardItemBankIcon;
        ImageView addCardItemPromotionDetail;
        TextView addCardItemInstalmentsSecond;
        TextView addCardItemPromotionSecond;
        TextView addCardItemPayReturnSecond;
        LinearLayout addCardItemAllPromotionLayoutSecond;
        LinearLayout addCardItemPromotionLayoutSecond;
        ImageView addCardItemPromotionDetailSecond;
    }


    private void setBankPromotion(ViewHolder holder, int position) {
        // A recycled row may still carry the previous item's detail-dialog listener, so the
        // listener is cleared and the row made non-clickable; showPromotion sets it again only
        // when there are several details.
        holder.addCardItem.setOnClickListener(null);
        holder.addCardItem.setClickable(false);
        // An error tip takes priority over any promotion and is shown on the first line.
        if (!TextUtils.isEmpty(getItem(position).getErrorTips())) {
            setBankPromotionError(holder, position);
            holder.addCardItemAllPromotionLayoutSecond.setVisibility(View.GONE);
            holder.addCardItemAllPromotionLayout.setVisibility(View.VISIBLE);
        } else {
            if (TextUtils.isEmpty(getItem(position).getPromotionTips())) {
                holder.addCardItemPromotionLayout.setVisibility(View.GONE);
                holder.addCardItemPromotionLayoutSecond.setVisibility(View.GONE);
                holder.addCardItemAllPromotionLayoutSecond.setVisibility(View.GONE);
                holder.addCardItemAllPromotionLayout.setVisibility(View.VISIBLE);
            } else {
                // The text size is set before measuring because the paint reflects the current
                // size, and a recycled row may still be at 13sp from the error path.
                holder.addCardItemPromotion.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
                float promotionWidth = getTextViewWidth(holder.addCardItemPromotion, getItem(position).getPromotionTips());
                // Example: on a 1080px screen at density 3, an icon (54px) plus labels measured at
                // 200px and 150px, each with a 12px gap, gives 428px. Taking off 135px for the
                // 45dp margin leaves 517px, so a 300px promotion fits here and a 600px one moves
                // to the second line.
                if (isWidthEnough(promotionWidth)) {
                    showPromotion(holder.addCardItemPromotionLayout, holder.addCardItemPromotion, holder.addCardItemPromotionDetail, holder.addCardItem, position);
                    holder.addCardItemAllPromotionLayoutSecond.setVisibility(View.GONE);
                    holder.addCardItemAllPromotionLayout.setVisibility(View.VISIBLE);
                } else {
                    // Labels are copied into the second group without counting their width, since
                    // the fit decision is already made.
                    setTextContent(holder.addCardItemInstalmentsSecond, getItem(position).getBankLable(), false);
                    setTextContent(holder.addCardItemPayReturnSecond, getItem(position).getPayReturnLable(), false);
                    showPromotion(holder.addCardItemPromotionLayoutSecond, holder.addCardItemPromotionSecond, holder.addCardItemPromotionDetailSecond, holder.addCardItem, position);
                    holder.addCardItemAllPromotionLayoutSecond.setVisibility(View.VISIBLE);
                    holder.addCardItemAllPromotionLayout.setVisibility(View.GONE);
                }
            }
        }
    }

    private boolean isWidthEnough(float promotionWidth) {
        // The leftover space must be strictly positive; a promotion that exactly fills the row
        // wraps.
        return DensityUtil.getScreenWidth() - itemCurrentTextWidth - ResUtil2.dip2px(mContext, 45) - promotionWidth > 0;
    }


    /**
     * Shows the promotion text at 10sp on its tag background. With more than one promotion detail
     * it shows the detail arrow and attaches a row click that opens the details dialog; with zero
     * or one detail, or a null list, the arrow stays hidden and no listener is added.
     */
    private void showPromotion(LinearLayout promotionLayout, TextView promotionTextView, ImageView promotionDetail, LinearLayout itemLayout, final int position) {
        promotionLayout.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.paysdk_addcard_item_promotion_bg));
        promotionLayout.setVisibility(View.VISIBLE);
        promotionTextView.setText(getItem(position).getPromotionTips());
        promotionTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        final String bankName = getItem(position).getBankName();
        // Details are copied into a new list that the click listener captures, together with the
        // bank name used as the dialog title.
        final ArrayList<PromotionDetails> promotionDetails = new ArrayList<PromotionDetails>();
        promotionDetail.setVisibility(View.GONE);
        if (getItem(position).getPromotionDetails() != null) {
            promotionDetails.addAll(getItem(position).getPromotionDetails());
            if (promotionDetails.size() > 1) {
                final ArrayList<String> listContent = new ArrayList<String>();
                for (PromotionDetails details : promotionDetails) {
                    listContent.add(details.getActivityDescription());
                }
                promotionDetail.setVisibility(View.VISIBLE);
                itemLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showPromotionDetailDialog(bankName, listContent, promotionDetails);
                    }
                });
            } else {
                promotionDetail.setVisibility(View.GONE);
            }
        }
    }


    /**
     * The list height is 35dp per detail, so three details ask for 105dp (315px at density 3); the
     * left button only dismisses the dialog.
     */
    private void showPromotionDetailDialog(String title, ArrayList<String> content, final ArrayList<PromotionDetails> promotionDetails) {
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putInt("listViewHight", ResUtil2.dip2px(mContext, promotionDetails.size() * 35));
        bundle.putString("listType", CustomDialog.DIALOG_LIST_PROMOTION);
        bundle.putStringArrayList("listContent", content);
        CustomDialog.setLeftBtnTxt(bundle, "知道了");
        CustomDialog.setLeftBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomDialog.dismissDialog();
            }
        });
        CustomDialog.show(fragmentManager, bundle);
    }

    /**
     * 银行异常提示显示
     */
    private void setBankPromotionError(ViewHolder holder, int position) {
        // Error text reuses the first-line promotion view, but on a transparent background at 13sp
        // with the detail arrow hidden.
        holder.addCardItemPromotion.setText(getItem(position).getErrorTips());
        holder.addCardItemPromotionDetail.setVisibility(View.GONE);
        holder.addCardItemPromotionLayout.setVisibility(View.VISIBLE);
        holder.addCardItemPromotionLayout.setBackgroundColor(ResUtil2.getColor(R.color.paysdk_transparent));
        holder.addCardItemPromotion.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
    }

    /**
     * Shows non-empty text and hides the view otherwise. Only when isCalcWidth is set does it add
     * the measured width plus a 4dp gap to the running row width, and hidden views add nothing.
     */
    private void setTextContent(TextView holder, String tips, boolean isCalcWidth) {
        if (!TextUtils.isEmpty(tips)) {
            holder.setVisibility(View.VISIBLE);
            holder.setText(tips);
            if (isCalcWidth) {
                itemCurrentTextWidth = itemCurrentTextWidth + getTextViewWidth(holder, tips) + ResUtil2.dip2px(mContext, 4);
            }
        } else {
            holder.setVisibility(View.GONE);
        }
    }

    /**
     * Returns the width in pixels at the view's current paint settings, or 0 for a null view or
     * empty text.
     */
    private float getTextViewWidth(TextView textView, String txt) {
        float width = 0f;
        if (textView != null && !TextUtils.isEmpty(txt)) {
            TextPaint paint = textView.getPaint();
            width = paint.measureText(txt);
        }
        return width;
    }

    /**
     * A missing logo URL hides the icon and adds no width; otherwise the icon loads with the
     * default bank drawable as placeholder and 18dp is counted toward the row width.
     */
    private void setBankIcon(ViewHolder holder, int position) {
        String logoUrl = getItem(position).getBankIconUrl();
        if (TextUtils.isEmpty(logoUrl)) {
            holder.addCardItemBankIcon.setVisibility(View.GONE);
            return;
        }
        holder.addCardItemBankIcon.setVisibility(View.VISIBLE);
        com.android.volley.toolbox.ImageLoader.ImageListener mImageListener = ImageNetListener.getImageListener(
                holder.addCardItemBankIcon, R.drawable.paysdk_bank_default);
        // A failing load request is logged and does not stop the row from binding; the 18dp is
        // still counted.
        try {
            mImageLoader.get(logoUrl, mImageListener);
        } catch (Exception e) {
            LogUtil.log("logoUrl is illegal " + e.getMessage());
        }
        itemCurrentTextWidth = itemCurrentTextWidth + ResUtil2.dip2px(mContext, 18);
    }
}
