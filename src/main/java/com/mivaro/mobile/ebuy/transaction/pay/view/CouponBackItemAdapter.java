/*
 * Binds a list of coupon-back entries to rows, each with a tip text and a link button. getView
 * reuses recycled rows through a ViewHolder stored as the row's tag and formats the tip by bonus
 * type. It also wires the button to log a click event and open the entry's link in a web view.
 */
package com.mivaro.mobile.ebuy.transaction.pay.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mivaro.mobile.SuningBaseIntent;
import com.mivaro.mobile.ebuy.transaction.R;
import com.mivaro.mobile.ebuy.transaction.pay.model.CouponBackModel;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;
import com.mivaro.service.ebuy.utils.DimenUtils;

import java.util.List;

public class CouponBackItemAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private List<CouponBackModel> couponBackModelList;

    public CouponBackItemAdapter(Context context, List<CouponBackModel> couponBackModels) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
        this.couponBackModelList = couponBackModels;
    }

    /**
     * The list given to the constructor must not be null, because its size is read directly.
     */
    @Override
    public int getCount() {
        return couponBackModelList.size();
    }

    @Override
    public Object getItem(int position) {
        return couponBackModelList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public static class ViewHolder {
        public View rootView;
        public TextView textCouponBackTip;
        public TextView textCouponBackBtn;

        public ViewHolder(View rootView) {
            this.rootView = rootView;
            this.textCouponBackTip = (TextView) rootView
                    .findViewById(R.id.text_coupon_back_tip);
            this.textCouponBackBtn = (TextView) rootView
                    .findViewById(R.id.text_coupon_back_btn);
        }

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // A row is inflated only when no recycled row is offered, and the holder is stored as the
        // tag so a recycled row skips the findViewById lookups.
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(
                    R.layout.item_list_coupon_back, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final CouponBackModel couponBackModel = (CouponBackModel) getItem(position);
        if (couponBackModel != null) {

            // Bonus type 2 shows a 15 dp square icon to the left of the raw bonus detail; every
            // other type shows the detail inside the djh_char_rmb format string, with no icon.
            if ("2".equals(couponBackModel.getBonusType())) {
                Drawable drawable = mContext.getResources().getDrawable(R.drawable.cart4_yunzuan);
                drawable.setBounds(0, 0, DimenUtils.dip2px(mContext, 15), DimenUtils.dip2px(mContext, 15));
                viewHolder.textCouponBackTip.setCompoundDrawables(drawable, null, null, null);
                viewHolder.textCouponBackTip.setText(couponBackModel
                        .getBonusDetail());
            } else {
                // Clearing the drawables matters for recycled rows, which may still carry the icon
                // from a type 2 entry.
                viewHolder.textCouponBackTip.setCompoundDrawables(null, null, null, null);
                viewHolder.textCouponBackTip.setText(mContext.getString(
                        R.string.djh_char_rmb, couponBackModel.getBonusDetail()));
            }
            viewHolder.textCouponBackBtn.setText(couponBackModel
                    .getBonusLinkContent());
            // A new listener is set on each bind so a recycled button acts on the entry now shown,
            // not on the one it was built for.
            viewHolder.textCouponBackBtn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Types 3 and 1 each log their own click event code, and every other type
                    // shares a third; the link is opened whichever code was logged.
                    if ("3".equals(couponBackModel.getBonusType())) {
                        StatisticsTools
                                .setClickEvent("1221017");
                    } else if ("1".equals(couponBackModel.getBonusType())) {
                        StatisticsTools
                                .setClickEvent("1221016");
                    } else {
                        StatisticsTools
                                .setClickEvent("1221018");
                    }

                    SuningBaseIntent shopIntent = new SuningBaseIntent(mContext);
                    shopIntent.toWebView(couponBackModel.getBonusLinkUrl());
                }
            });
        }
        return convertView;
    }

}
