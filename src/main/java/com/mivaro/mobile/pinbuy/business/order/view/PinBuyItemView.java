package com.mivaro.mobile.pinbuy.business.order.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.pinbuy.business.R;
import com.mivaro.mobile.pinbuy.business.shopcart.bean.SubOrderVOListBean;
import com.mivaro.mobile.pinbuy.display.pinbuy.order.view.PinBuyItemBottomView;
import com.mivaro.service.ebuy.utils.ImageUrlBuilder;

import java.util.List;

/**
 * The goods row of the order page: picture, name, price and count, the shipping line below, and,
 * for a discount package, the package count with an arrow to its item list.
 */
public class PinBuyItemView extends LinearLayout {

    private ImageView goodsPic;
    private TextView goodsName;
    private TextView goodsPrice;
    private TextView goodsCount;
    private TextView freightFree;
    private TextView discountNum;
    private ImageView jumpPic;
    private PinBuyItemBottomView bottomView;

    public PinBuyItemView(Context context) {
        super(context);
        init(context);
    }

    public PinBuyItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
        addView(View.inflate(context, R.layout.pin_view_buy_item, null));
        goodsPic = (ImageView) findViewById(R.id.pin_item_goods_pic);
        goodsName = (TextView) findViewById(R.id.pin_item_goods_name);
        goodsPrice = (TextView) findViewById(R.id.pin_item_goods_price);
        goodsCount = (TextView) findViewById(R.id.pin_item_goods_count);
        freightFree = (TextView) findViewById(R.id.pin_item_freight_free);
        discountNum = (TextView) findViewById(R.id.pin_item_discount_num);
        jumpPic = (ImageView) findViewById(R.id.pin_item_jump);
        bottomView = (PinBuyItemBottomView) findViewById(R.id.pin_item_bottom);
    }

    /**
     * A null argument is ignored. Without an activity picture the goods code builds the picture
     * address.
     */
    public void setData(DataForPinBuyItemView data) {
        if (data == null) {
            return;
        }
        goodsName.setText(data.name);
        setTvPrice(data.price);
        goodsCount.setText("x" + data.count);
        if (!TextUtils.isEmpty(data.actPic)) {
            Meteor.with(getContext()).loadImage(data.actPic, goodsPic, R.mipmap.default_node_bg);
        } else {
            Meteor.with(getContext()).loadImage(ImageUrlBuilder.buildImgMoreURI(data.code, data.vendorCode, 1, 200),
                    goodsPic, R.mipmap.default_node_bg);
        }
        bottomView.setData(data.bottomData);
    }

    /**
     * An empty price leaves the price line blank.
     */
    public void setTvPrice(String price) {
        goodsPrice.setText(TextUtils.isEmpty(price) ? "" : getContext().getString(R.string.global_yuan) + price);
    }

    public void setTvShippingMethod(String method) {
        bottomView.showShipping(true);
        bottomView.setTvShopMethod(method);
    }

    public void setShippingMethodHide() {
        bottomView.showShipping(false);
    }

    public void isShowJumpPic(boolean show) {
        jumpPic.setVisibility(show ? VISIBLE : GONE);
    }

    public void setDiscountTotalNum(String num, boolean show) {
        discountNum.setText(String.format(getContext().getString(R.string.pin_shop_cart_item_discount_num), num));
        discountNum.setVisibility(show ? VISIBLE : GONE);
    }

    public void setFrightShow() {
        freightFree.setVisibility(VISIBLE);
    }

    public static class DataForPinBuyItemView {
        String count;
        String name;
        String price;
        String code;
        String vendorCode;
        PinBuyItemBottomView.DataForPinbuyItemBottomView bottomData;
        String actPic;

        /**
         * The order page passes no head line, and the package items (bundleInfos) open in their own
         * page, so only the goods fields are kept.
         */
        public DataForPinBuyItemView(String count, String name, String price, String code, String vendorCode,
                                     PinBuyItemBottomView.DataForPinbuyItemBottomView bottomData, Object headData,
                                     boolean isSuningSelf, int pageFrom, String actPic, List<SubOrderVOListBean> bundleInfos) {
            this.count = count;
            this.name = name;
            this.price = price;
            this.code = code;
            this.vendorCode = vendorCode;
            this.bottomData = bottomData;
            this.actPic = actPic;
        }
    }
}
