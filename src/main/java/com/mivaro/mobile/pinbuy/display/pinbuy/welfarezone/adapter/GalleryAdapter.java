/*
 * Binds a list of group-buy items into RecyclerView rows, each with a product image, a title with
 * icon spans, a current price, a struck-through reference price, a member count and an action
 * button. The owning fragment supplies the list, a price map and a stock map through setUpdate,
 * and merges extra data in through setmSubCodeMap and setIndPriceMap. onBindViewHolder reads all
 * of these on every bind, so they should be set before the list is shown. Each row is judged sold
 * out from its sale status, a price comparison or zero stock. Tapping the row or its button then
 * either opens the fragment's sold-out page or fetches product config and opens the detail page.
 */
package com.mivaro.mobile.pinbuy.display.pinbuy.welfarezone.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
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
import com.mivaro.mobile.pinbuy.display.pinbuy.groupdetail.bean.PriceBean;
import com.mivaro.mobile.pinbuy.display.pinbuy.groupdetail.bean.SubCodeBean;
import com.mivaro.mobile.pinbuy.display.pinbuy.home.bean.IndPriceBean;
import com.mivaro.mobile.pinbuy.display.pinbuy.home.bean.InviteNewBean;
import com.mivaro.mobile.pinbuy.business.home.util.TextUtil;
import com.mivaro.mobile.pinbuy.display.pinbuy.task.PinGouProductConfigTask;
import com.mivaro.mobile.pinbuy.display.pinbuy.utils.ShowSysMgr;
import com.mivaro.mobile.pinbuy.business.utils.TextViewUtil;
import com.mivaro.mobile.pinbuy.display.pinbuy.welfarezone.activity.WelfFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GalleryAdapter extends RecyclerView.Adapter<GalleryAdapter.ViewHolder> {

    Context mContext;
    WelfFragment mWelfFragment;
    /**
     * Keyed by product code and read only for items whose origin is not "6". setUpdate replaces
     * this reference outright.
     */
    private Map<String, PriceBean> singleBuyPrice = new HashMap<String, PriceBean>();
    /**
     * Keyed by activity id, not product code. A stored value of exactly 0 marks the item sold out.
     * It may be null after setUpdate, which the bind checks for.
     */
    private Map<String, Integer> stockMap = new HashMap<String, Integer>();
    private LayoutInflater mInflater;
    /**
     * Grows across calls and is never cleared. The whole map is passed to the detail page on every
     * jump.
     */
    Map<String, SubCodeBean> mSubCodeMap = new HashMap<String, SubCodeBean>();
    List<InviteNewBean.EnrollsBean.ListBean> mListDataAll = new ArrayList<>();
    /**
     * Rebuilt from scratch on every bind, so its value outside onBindViewHolder is just the last
     * row bound.
     */
    private SpannableStringBuilder ssb;
    /**
     * Keyed by product code and used only for items whose origin is "6".
     */
    private HashMap<String, IndPriceBean> mIndPriceMap = new HashMap<String, IndPriceBean>();

    public GalleryAdapter(WelfFragment welfFragment) {
        this.mContext = welfFragment.getActivity();
        this.mWelfFragment = welfFragment;
        mInflater = LayoutInflater.from(welfFragment.getActivity());
    }

    /**
     * Stores the caller's references rather than copies, so later changes the caller makes to
     * these maps or the list show up on the next bind. getItemCount calls size on the list, so it
     * must not be null.
     */
    public void setUpdate(Map<String, PriceBean> map, Map<String, Integer> map1, List<InviteNewBean.EnrollsBean.ListBean> listData) {
        singleBuyPrice = map;
        stockMap = map1;
        mListDataAll = listData;
    }

    /**
     * Merges into the existing map. A null or empty argument is ignored, and a key that is already
     * present takes the new value.
     */
    public void setmSubCodeMap(Map<String, SubCodeBean> set) {
        if (null != set && !set.isEmpty()) {
            mSubCodeMap.putAll(set);
        }
    }

    /**
     * Merges rather than replaces, so earlier entries stay unless the new map has the same product
     * code.
     */
    public void setIndPriceMap(HashMap<String, IndPriceBean> mMap) {
        mIndPriceMap.putAll(mMap);
    }

    @Override
    public int getItemCount() {
        return mListDataAll.size();
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        View view = mInflater.inflate(
                R.layout.activity_welf_item, parent, false);
        ViewHolder holder = new ViewHolder(view);

        holder.mImg = (ImageView) view.findViewById(R.id.img_goods);
        holder.mGoodsName = (TextView) view.findViewById(R.id.tx_goods_name);
        holder.mPinNum = (TextView) view.findViewById(R.id.tx_pin_num);
        holder.mPrice = (TextView) view.findViewById(R.id.tx_price);
        holder.mRealPrice = (TextView) view.findViewById(R.id.tx_real_price);
        holder.mButton = (Button) view.findViewById(R.id.btn_pin);
        holder.mImgSoldOut = (ImageView) view.findViewById(R.id.img_sold_out);
        holder.lyPin = (LinearLayout) view.findViewById(R.id.ly_pin);

        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final InviteNewBean.EnrollsBean.ListBean bean = mListDataAll.get(position);
        // ORs the strike-through flag into the existing paint flags, so other flags such as
        // anti-aliasing are kept.
        holder.mRealPrice.setPaintFlags(holder.mRealPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        holder.mRealPrice.setTextColor(ContextCompat.getColor(mContext,R.color.color_black_333333));
        // The white-background image URL is loaded into mImg, and the normal image URL is passed
        // along in the load options.
        String imgUrl = FlashSaleUtil.structWhiteBackgroudProdImage200(bean.getProductCode(), bean.getVenderCode());
        String backImgUrl = FlashSaleUtil.structNormalProdImage200(bean.getProductCode(),bean.getVenderCode());
        Meteor.with(mContext).loadImage(imgUrl, LoadOptions.with(holder.mImg, backImgUrl));
        Drawable drawable = ContextCompat.getDrawable(mContext,R.drawable.pin_remark_translate_free);
        // An ImageSpan draws nothing useful unless its drawable has bounds, so each icon gets its
        // intrinsic size.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        Drawable haiwaigouDrawable = ContextCompat.getDrawable(mContext,R.drawable.pin_remark_haiwaigou);
        haiwaigouDrawable.setBounds(0, 0, haiwaigouDrawable.getIntrinsicWidth(), haiwaigouDrawable.getIntrinsicHeight());
        // The leading characters are placeholders for icon spans. For origin "5" the text is "*
        // name": index 0 gets the first icon, index 2 (a space) gets the second, and spaces remain
        // on either side. Other origins use "*  name", with one icon at index 0.
        if(bean.getOrigin().equals("5")){//海外购
            ssb = new SpannableStringBuilder("*    " + bean.getItemName());
        }else {
            ssb = new SpannableStringBuilder("*  " + bean.getItemName());
        }
        ssb.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        if(bean.getOrigin().equals("5")){//海外购
            ssb.setSpan(new ImageSpan(haiwaigouDrawable, ImageSpan.ALIGN_BASELINE), 2, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        holder.mGoodsName.setText(ssb);
        setColorButton(holder);
        boolean isSoldOut = false;
        holder.mImgSoldOut.setVisibility(View.GONE);
        // Origin "6" takes its price, reference price, sale status and member count from
        // mIndPriceMap. All other origins use the bean's price and singleBuyPrice.
        if ("6".equals(bean.getOrigin())) {

            IndPriceBean pbOut = mIndPriceMap.get(bean.getProductCode());
            // Cleared first because the price is only written when pbOut.price is non-empty.
            holder.mPrice.setText("");
            if (pbOut != null) {
                String saleStatus = pbOut.saleStatus;
                // Any saleStatus other than "1", including null, counts as sold out.
                if (!"1".equals(pbOut.saleStatus)) {
                    setGrayButton(holder);
                    isSoldOut = true;
                    holder.mImgSoldOut.setVisibility(View.VISIBLE);
                }
                if (!TextUtils.isEmpty(pbOut.price)) {
                    // Both price strings must parse as floats, or Float.valueOf throws
                    // NumberFormatException.
                    TextViewUtil.showPriceForNormal(mContext, holder.mPrice, Float.valueOf(pbOut.price));
                }
                if (!TextUtils.isEmpty(pbOut.snPrice) && !TextUtils.isEmpty(pbOut.price)) {
                    float minPrice = Float.valueOf(pbOut.snPrice);
                    // The reference price appears only when it is strictly higher than the price.
                    // For price "9.9" and snPrice "19.9" it shows the currency sign plus the
                    // formatted 19.9. For 19.9 against 19.9 the row is grayed and marked sold out
                    // instead.
                    if (Float.valueOf(pbOut.price) < minPrice) {
                            holder.mRealPrice.setText(mContext.getString(R.string.global_yuan)+ TextUtil.formatPrice(pbOut.snPrice));
                    } else {
                        setGrayButton(holder);
                        isSoldOut = true;
                        holder.mRealPrice.setText("");
                        holder.mImgSoldOut.setVisibility(View.VISIBLE);
                    }
                } else {
                    holder.mRealPrice.setText("");
                }
                holder.mPinNum.setText(pbOut.memberNum + mContext.getString
                        (R.string.pin_group_member_condition));
            } else {
                holder.mRealPrice.setText("");
                holder.mPinNum.setText("");
            }
        } else {
            TextViewUtil.showPriceForNormal(mContext, holder.mPrice, bean.getPrice());
            PriceBean pb = singleBuyPrice.get(bean.getProductCode());
            if (pb != null) {
                String status = pb.status;
                // Only status "2" marks the item sold out; any other value, or null, leaves it
                // available.
                if ("2".equals(pb.status)) {
                    setGrayButton(holder);
                    isSoldOut = true;
                    holder.mImgSoldOut.setVisibility(View.VISIBLE);
                }
                if (!TextUtils.isEmpty(pb.getmPrice())) {
                    float minPrice = Float.valueOf(pb.getmPrice());
                    // Same rule as the origin "6" branch, but the bean's numeric price is compared
                    // against pb.getmPrice(). For example, 5.0 against "8.0" shows the reference
                    // price, while 8.0 against "8.0" marks the row sold out.
                    if (bean.getPrice() < minPrice) {
                            holder.mRealPrice.setText(mContext.getString(R.string.global_yuan)+ TextUtil.formatPrice(pb.getmPrice()));
                    } else {
                        setGrayButton(holder);
                        isSoldOut = true;
                        holder.mRealPrice.setText("");
                        holder.mImgSoldOut.setVisibility(View.VISIBLE);
                    }
                } else {
                    holder.mRealPrice.setText("");
                }
            } else {
                holder.mRealPrice.setText("");
            }
            holder.mPinNum.setText(bean.getMemberNum()+mContext.getString(R.string.pin_member_num));
        }
        // The stock check applies to both branches. A missing entry is ignored. Unlike the checks
        // above, zero stock grays the button but leaves the sold-out image as it was.
        if (stockMap != null) {
            Integer integer = stockMap.get(bean.getActId());
            if (integer != null && integer == 0) {
                setGrayButton(holder);
                isSoldOut = true;
            }
        }
        // isSoldOut is reassigned above, so its final value is copied into a final local that the
        // anonymous listeners can capture.
        final boolean soldOutFlag = isSoldOut;
        // The row and the button share the same click logic, so tapping either has the same
        // effect.
        holder.lyPin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (soldOutFlag) {
                    //跳转至提醒页
                    mWelfFragment.toSoldOutPage(bean.getActId());
                    return;
                }
                // Uses the position captured when the row was bound; jumpToDetial then reads the
                // item at that index.
                jumpToDetial(position);
            }
        });
        holder.mButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //立即开团
                if (soldOutFlag) {
                    //跳转至提醒页
                    mWelfFragment.toSoldOutPage(bean.getActId());
                    return;
                }
                jumpToDetial(position);
            }
        });
    }

    /**
     * Only the text and background change. The button stays clickable, and the listeners route a
     * sold-out tap to the fragment's sold-out page through soldOutFlag.
     */
    public void setGrayButton(ViewHolder holder) {
        holder.mButton.setText("拼光啦");
        holder.mButton.setBackgroundResource(R.drawable.pin_flashsale_notice_disable);
    }

    public void setColorButton(ViewHolder holder) {
        holder.mButton.setText("立即开拼");
        holder.mButton.setBackgroundResource(R.drawable.user_center_exit_button);
    }

    /**
     * This fetches the product config first and opens the detail page when the result arrives. The
     * item is read from mListDataAll by position when this method is called.
     */
    final void jumpToDetial(final int position) {
        final InviteNewBean.EnrollsBean.ListBean item = mListDataAll.get(position);
        // A new task is created on every tap. The detail page opens only once onResult delivers
        // the config, carrying the item's codes and origin, the shared mSubCodeMap and the
        // invite-new statistics label.
        PinGouProductConfigTask pinGouProductConfigTask = new PinGouProductConfigTask(mContext);
        pinGouProductConfigTask.getPgProductConfig(new PinGouProductConfigTask.IPgProductConfig() {
            @Override
            public void onResult(String pgProductConfig) {
                ShowSysMgr.startToGoodsDetailPageInInviteNew(mContext,
                        item.getActId(), pgProductConfig,
                        item.getProductCode(), item.getVenderCode(), mSubCodeMap, mContext.getResources().getString(R.string.statistics_invite_new),
                        item.getOrigin());
            }
        });
    }


    /**
     * Its view fields are filled in onCreateViewHolder, not in the constructor, and are read
     * directly by the adapter.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView mImg;
        TextView mGoodsName;
        TextView mPinNum;
        TextView mPrice;
        TextView mRealPrice;
        Button mButton;
        ImageView mImgSoldOut;
        LinearLayout lyPin;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

}
