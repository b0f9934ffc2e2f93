/*
 * Binds a list of invite-new enrollment items into RecyclerView rows, each showing an image, a
 * name with inline icons, prices, a member count and an action button. The owning WelfFragment
 * supplies the item list and lookup maps through setUpdate, setmSubCodeMap and setIndPriceMap
 * before rows are bound. For each row, onBindViewHolder picks a price source by the item's origin,
 * decides whether the row counts as sold out, and sets the button style. The row and its button
 * then either open the fragment's sold-out page or call jumpToDetial, which fetches a product
 * config before opening the detail page.
 */
package com.mivaro.mobile.pinbuy.business.welfarezone.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.ebuy.snsdk.meteor.options.LoadOptions;
import com.mivaro.mobile.pinbuy.R;
import com.mivaro.mobile.pinbuy.business.flashsale.util.FlashSaleUtil;
import com.mivaro.mobile.pinbuy.business.groupdetail.bean.PriceBean;
import com.mivaro.mobile.pinbuy.business.groupdetail.bean.SubCodeBean;
import com.mivaro.mobile.pinbuy.display.pinbuy.home.bean.IndPriceBean;
import com.mivaro.mobile.pinbuy.display.pinbuy.home.bean.InviteNewBean;
import com.mivaro.mobile.pinbuy.business.home.util.TextUtil;
import com.mivaro.mobile.pinbuy.business.task.PinGouProductConfigTask;
import com.mivaro.mobile.pinbuy.business.utils.ShowSysMgr;
import com.mivaro.mobile.pinbuy.business.utils.TextViewUtil;
import com.mivaro.mobile.pinbuy.business.welfarezone.activity.WelfFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GalleryAdapter extends RecyclerView.Adapter<GalleryAdapter.ViewHolder> {
    /**
     * Prices keyed by product code, read only for items whose origin is not "6". setUpdate
     * replaces this map by reference.
     */
    private Map<String, PriceBean> singleBuyPrice = new HashMap<>();
    /**
     * Stock counts keyed by activity id; a count of 0 greys the button. setUpdate can make this
     * null, so the bind step checks for null.
     */
    private Map<String, Integer> stockMap = new HashMap<>();
    WelfFragment mWelfFragment;
    /**
     * Sub-code map merged by setmSubCodeMap and never cleared; it is passed whole to every detail
     * page opened.
     */
    Map<String, SubCodeBean> mSubCodeMap = new HashMap<>();
    /**
     * Backing list for the rows; getItemCount calls size() on it, so setUpdate must never pass
     * null.
     */
    List<InviteNewBean.EnrollsBean.ListBean> mListDataAll = new ArrayList<>();
    /**
     * Prices keyed by product code, used only for origin "6" items; entries accumulate across
     * calls.
     */
    private HashMap<String, IndPriceBean> mIndPriceMap = new HashMap<>();
    Context mContext;
    private LayoutInflater mInflater;
    /**
     * Rebuilt on every bind and used only within that bind.
     */
    private SpannableStringBuilder ssb;

    /**
     * Both the context and the inflater come from getActivity(), so the fragment must already be
     * attached when this runs.
     */
    public GalleryAdapter(WelfFragment welfFragment) {
        mContext = welfFragment.getActivity();
        mWelfFragment = welfFragment;
        mInflater = LayoutInflater.from(welfFragment.getActivity());
    }

    /**
     * Stores the given references without copying them and does not notify the RecyclerView of the
     * change.
     */
    public void setUpdate(Map<String, PriceBean> data, Map<String, Integer> stockMap, List<InviteNewBean.EnrollsBean.ListBean> listInviteNewDatas) {
        singleBuyPrice = data;
        this.stockMap = stockMap;
        this.mListDataAll = listInviteNewDatas;
    }

    /**
     * Null or empty maps are ignored. Keys already present are overwritten by the new values.
     */
    public void setmSubCodeMap(Map<String, SubCodeBean> map) {
        if (map != null && !map.isEmpty()) {
            mSubCodeMap.putAll(map);
        }
    }

    /**
     * putAll is called without a null check, so the argument must be non-null.
     */
    public void setIndPriceMap(HashMap<String, IndPriceBean> indPriceMap) {
        mIndPriceMap.putAll(indPriceMap);
    }

    /**
     * 返回大小
     */
    @Override
    public int getItemCount() {
        return mListDataAll.size();
    }

    /**
     * Plain view cache; onCreateViewHolder fills every field right after construction.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView mImg;
        TextView mGoodsName;
        TextView mPinNum;
        TextView mPrice;
        Button mButton;
        TextView mRealPrice;
        ImageView mImgSoldOut;
        LinearLayout lyPin;

        public ViewHolder(View arg0) {
            super(arg0);
        }
    }

    /**
     * 创建ViewHolder
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup,
                                         int i) {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        View view = mInflater.inflate(R.layout.activity_welf_item, viewGroup,
                false);
        ViewHolder holder = new ViewHolder(view);
        holder.mImg = view.findViewById(R.id.img_goods);
        holder.mGoodsName = view.findViewById(R.id.tx_goods_name);
        holder.mPinNum = view.findViewById(R.id.tx_pin_num);
        holder.mPrice = view.findViewById(R.id.tx_price);
        holder.mRealPrice = view.findViewById(R.id.tx_real_price);
        holder.mButton = view.findViewById(R.id.btn_pin);
        holder.mImgSoldOut = view.findViewById(R.id.img_sold_out);
        holder.lyPin = view.findViewById(R.id.ly_pin);
        return holder;
    }

    /**
     * 绑定ViewHolder
     */
    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
        final InviteNewBean.EnrollsBean.ListBean bean = mListDataAll
                .get(position);
        // OR-ing keeps the existing paint flags and adds strike-through to the original-price
        // text.
        viewHolder.mRealPrice.setPaintFlags(viewHolder.mRealPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        viewHolder.mRealPrice.setTextColor(ContextCompat.getColor(mContext, R.color.color_black_333333));
        String imageUrlWhite = FlashSaleUtil.structWhiteBackgroudProdImage200(bean.getProductCode(), bean.getVenderCode());
        String imageUrl = FlashSaleUtil.structNormalProdImage200(bean.getProductCode(), bean.getVenderCode());
        // The white-background URL is the one loaded; the normal-image URL is passed along in the
        // load options for the same target view.
        Meteor.with(mContext).loadImage(imageUrlWhite, LoadOptions.with(viewHolder.mImg, imageUrl));
        Drawable customDrawable =
                ContextCompat.getDrawable(mContext,
                        R.drawable.pin_remark_translate_free);
        // An ImageSpan needs bounds on its drawable, or the icon would not take its intrinsic
        // size.
        customDrawable.setBounds(0, 0, customDrawable.getIntrinsicWidth(), customDrawable.getIntrinsicHeight());
        Drawable customDrawableHaiWai =
                ContextCompat.getDrawable(mContext,
                        R.drawable.pin_remark_haiwaigou);
        customDrawableHaiWai.setBounds(0, 0, customDrawableHaiWai.getIntrinsicWidth(), customDrawableHaiWai.getIntrinsicHeight());
        // The first character is a placeholder for the first icon. For origin "5", "*    Name"
        // leaves index 2 free for the second icon: 0=icon, 1=space, 2=icon, 3–4=spaces.
        // getOrigin() must not be null here.
        if (bean.getOrigin().equals("5")) {
            ssb = new SpannableStringBuilder("*    " + bean.getItemName());
        } else {
            ssb = new SpannableStringBuilder("*  " + bean.getItemName());
        }
        ssb.setSpan(new ImageSpan(customDrawable, DynamicDrawableSpan.ALIGN_BASELINE), 0, 1,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        if (bean.getOrigin().equals("5")) {
            ssb.setSpan(new ImageSpan(customDrawableHaiWai, DynamicDrawableSpan.ALIGN_BASELINE), 2, 3,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        viewHolder.mGoodsName.setText(ssb);
        // Recycled holders keep their old button and sold-out image, so both are reset here before
        // any check can grey them.
        boolean soldOutFlag = false;
        setColorButton(viewHolder);
        viewHolder.mImgSoldOut.setVisibility(View.GONE);
        if ("6".equals(bean.getOrigin())) {
            IndPriceBean indPriceBean = mIndPriceMap.get(bean.getProductCode());
            viewHolder.mPrice.setText("");
            if (indPriceBean != null) {
                String saleStatus = indPriceBean.saleStatus;
                // Any saleStatus other than "1", including null, marks the row sold out.
                if (!"1".equals(indPriceBean.saleStatus)) {
                    soldOutFlag = true;
                    setGrayButton(viewHolder);
                    viewHolder.mImgSoldOut.setVisibility(View.VISIBLE);
                }
                if (!TextUtils.isEmpty(indPriceBean.price)) {
                    // Float.valueOf throws NumberFormatException if the price string is not
                    // numeric.
                    TextViewUtil.showPriceForNormal(mContext, viewHolder.mPrice, Float.valueOf(indPriceBean.price));
                }
                if (!TextUtils.isEmpty(indPriceBean.snPrice) && !TextUtils.isEmpty(indPriceBean.price)) {
                    float snPrice = Float.valueOf(indPriceBean.snPrice);
                    // Example: price "9.9" with snPrice "19.9" shows the struck-through yuan 19.9.
                    // Price "19.9" with snPrice "19.9" fails the strict less-than, so the row is
                    // treated as sold out.
                    if (Float.valueOf(indPriceBean.price) < snPrice) {
                        viewHolder.mRealPrice.setText(mContext.getString(R.string.global_yuan) + TextUtil
                                .formatPrice(indPriceBean.snPrice));
                    } else {
                        soldOutFlag = true;
                        setGrayButton(viewHolder);
                        viewHolder.mRealPrice.setText("");
                        viewHolder.mImgSoldOut.setVisibility(View.VISIBLE);
                    }
                } else {
                    viewHolder.mRealPrice.setText("");
                }
                viewHolder.mPinNum.setText(indPriceBean.memberNum + mContext.getString(R.string.pin_member_num));
            } else {
                viewHolder.mRealPrice.setText("");
                viewHolder.mPinNum.setText("");
            }
        } else {
            // The displayed price comes from the item itself; the map supplies only the comparison
            // price.
            TextViewUtil.showPriceForNormal(mContext, viewHolder.mPrice, bean.getPrice());
            PriceBean priceBean = singleBuyPrice.get(bean.getProductCode());

            if (priceBean != null) {
                String status = priceBean.status;
                // Only status "2" marks the row sold out in this branch.
                if ("2".equals(priceBean.status)) {
                    soldOutFlag = true;
                    setGrayButton(viewHolder);
                    viewHolder.mImgSoldOut.setVisibility(View.VISIBLE);
                }
                if (!TextUtils.isEmpty(priceBean.getmPrice())) {
                    float sbgPrice = Float.valueOf(priceBean.getmPrice());
                    // Uses the same strict comparison as the origin "6" branch. An item price
                    // equal to or above the map price greys the row and hides the original price.
                    if (bean.getPrice() < sbgPrice) {
                        viewHolder.mRealPrice.setText(mContext.getString(R.string.global_yuan) + TextUtil
                                .formatPrice(priceBean.getmPrice()));
                    } else {
                        soldOutFlag = true;
                        setGrayButton(viewHolder);
                        viewHolder.mRealPrice.setText("");
                        viewHolder.mImgSoldOut.setVisibility(View.VISIBLE);
                    }

                } else {
                    viewHolder.mRealPrice.setText("");
                }

            } else {
                // Without map data, the original price is blank, but the member count below is
                // still filled from the item.
                viewHolder.mRealPrice.setText("");
            }
            viewHolder.mPinNum.setText(bean.getMemberNum() + mContext.getString(R.string.pin_member_num));
        }

        // This check greys the button but leaves the sold-out image as it is. A missing stock
        // entry is ignored.
        if (stockMap != null) {
            Integer stock = stockMap.get(bean.getActId());
            if (stock != null && stock == 0) {
                soldOutFlag = true;
                setGrayButton(viewHolder);
            }
        }
        // Anonymous listeners can only capture final locals. The flag is frozen at bind time until
        // the row is bound again.
        final boolean soldOutFlag_ = soldOutFlag;
        // The row and the button get identical handlers. Each bind replaces the listeners left on
        // a recycled holder.
        viewHolder.lyPin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (soldOutFlag_) {
                    mWelfFragment.toSoldOutPage(bean.getActId());
                } else {
                    // bean is the one captured at bind time.
                    jumpToDetial(bean);
                }
            }
        });
        viewHolder.mButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (soldOutFlag_) {
                    mWelfFragment.toSoldOutPage(bean.getActId());
                } else {
                    jumpToDetial(bean);
                }
            }
        });
    }

    /**
     * Sets the sold-out label and the disabled background as a pair. setColorButton undoes both.
     */
    public void setGrayButton(ViewHolder viewHolder) {
        viewHolder.mButton.setText("拼光啦");
        viewHolder.mButton.setBackgroundResource(R.drawable.pin_flashsale_notice_disable);
    }

    /**
     * Resets the label and background to the active style.
     */
    public void setColorButton(ViewHolder viewHolder) {
        viewHolder.mButton.setText("立即开拼");
        viewHolder.mButton.setBackgroundResource(R.drawable.user_center_exit_button);
    }

    /**
     * Fetches the product config first, then opens the detail page with the returned final price.
     * The item is the one bound to the tapped row, so later list changes do not affect it.
     */
    final void jumpToDetial(final InviteNewBean.EnrollsBean.ListBean item) {
        // A new task is created for each tap. The detail page opens only from the callback,
        // receiving the price string that the task returns.
        PinGouProductConfigTask task = new PinGouProductConfigTask(mContext);
        task.getPgProductConfig(new PinGouProductConfigTask.IPgProductConfig() {
            @Override
            public void onResult(String pgfinalPrice) {
                ShowSysMgr.startToGoodsDetailPageInInviteNew(mContext, item.getActId(),
                        pgfinalPrice, item.getProductCode(), item.getVenderCode(), mSubCodeMap,
                        mContext.getResources().getString(R.string.statistics_invite_new), item.getOrigin());
            }
        });

    }

}
