package com.mivaro.mobile.pinbuy.display.pinbuy.order.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.pinbuy.R;
import com.mivaro.mobile.pinbuy.business.shopcart.bean.SubOrderVOListBean;
import com.mivaro.service.ebuy.utils.ImageUrlBuilder;

import java.util.List;

/**
 * One goods item of an order or of the order being confirmed: the head (shop and state, order
 * detail only), the goods with its price and count, and the bottom (check or shipping). A
 * self-operated goods' picture is read by its code alone, a shop's by code and shop.
 */
public class PinBuyItemView extends BaseLinearLayoutView {

    private PinBuyItemHeadView headView;
    private PinBuyItemBottomView bottomView;
    private ImageView ivGoods;
    private TextView tvName;
    private TextView tvPrice;
    private TextView tvNum;
    private TextView tvMemberNum;
    private TextView tvFreightFree;
    private TextView tvDiscountNum;
    private ImageView ivJump;

    public PinBuyItemView(Context context) {
        super(context);
        addView(View.inflate(context, R.layout.view_pinbuy_item, null));
        initView();
    }

    public PinBuyItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addView(View.inflate(context, R.layout.view_pinbuy_item, null));
        initView();
    }

    @Override
    protected void initView() {
        headView = (PinBuyItemHeadView) findViewById(R.id.view_pinbuy_item_head);
        bottomView = (PinBuyItemBottomView) findViewById(R.id.view_pinbuy_item_bottom);
        ivGoods = (ImageView) findViewById(R.id.iv_pinbuy_item_goods);
        tvName = (TextView) findViewById(R.id.tv_pinbuy_item_name);
        tvPrice = (TextView) findViewById(R.id.tv_pinbuy_item_price);
        tvNum = (TextView) findViewById(R.id.tv_pinbuy_item_num);
        tvMemberNum = (TextView) findViewById(R.id.tv_pinbuy_item_member_num);
        tvFreightFree = (TextView) findViewById(R.id.tv_pinbuy_item_freight_free);
        tvDiscountNum = (TextView) findViewById(R.id.tv_pinbuy_item_discount_num);
        ivJump = (ImageView) findViewById(R.id.iv_pinbuy_item_jump);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void setListener() {
    }

    public void setData(DataForPinBuyItemView data) {
        if (data == null) {
            return;
        }
        if (data.headData != null) {
            headView.setVisibility(VISIBLE);
            headView.setData(data.headData);
        } else {
            headView.setVisibility(GONE);
        }
        bottomView.setData(data.bottomData);
        tvName.setText(data.name);
        setTvPrice(data.price);
        tvNum.setText(getContext().getString(R.string.number, data.num));
        if (data.memberNum > 0) {
            tvMemberNum.setVisibility(VISIBLE);
            tvMemberNum.setText(data.memberNum + getContext().getString(R.string.pin_member_num));
        } else {
            tvMemberNum.setVisibility(GONE);
        }
        if (!TextUtils.isEmpty(data.actPic)) {
            Meteor.with(getContext()).loadImage(data.actPic, ivGoods);
        } else if (!TextUtils.isEmpty(data.code)) {
            String url = data.isSuningSelf ? ImageUrlBuilder.buildImgURI(data.code, 1, 200)
                    : ImageUrlBuilder.buildImgMoreURI(data.code, data.vendorCode, 1, 200);
            Meteor.with(getContext()).loadImage(url, ivGoods);
        }
    }

    public void setPinBuyItemHeadViewInfo(String shopName, String groupStatus, int orderStatus,
                                          String groupStatusDesc, String orderStatusDesc) {
        headView.setInfo(shopName, orderStatus, groupStatusDesc, orderStatusDesc);
    }

    /**
     * An empty price shows no price.
     */
    public void setTvPrice(String price) {
        tvPrice.setText(TextUtils.isEmpty(price) ? "" : getContext().getString(R.string.global_yuan) + price);
    }

    public void setTvShippingMethod(String method) {
        bottomView.showShipping(true);
        bottomView.setTvShopMethod(method);
    }

    public void setShippingMethodHide() {
        bottomView.showShipping(false);
    }

    /**
     * The arrow to the discount package's item list.
     */
    public void isShowJumpPic(boolean show) {
        ivJump.setVisibility(show ? VISIBLE : GONE);
    }

    public void setDiscountTotalNum(String num, boolean show) {
        tvDiscountNum.setText(getContext().getString(R.string.pin_shop_cart_item_discount_num, num));
        tvDiscountNum.setVisibility(show ? VISIBLE : GONE);
    }

    public void setFrightShow() {
        tvFreightFree.setVisibility(VISIBLE);
    }

    public static class DataForPinBuyItemView {
        String num;
        int memberNum;
        String name;
        String price;
        String code;
        String vendorCode;
        PinBuyItemBottomView.DataForPinbuyItemBottomView bottomData;
        PinBuyItemHeadView.DataForPinBuyItemHeadView headData;
        boolean isSuningSelf;
        int pageFrom;
        String actPic;

        public DataForPinBuyItemView(String num, String name, String price, String code, String vendorCode,
                                     PinBuyItemBottomView.DataForPinbuyItemBottomView bottomData,
                                     PinBuyItemHeadView.DataForPinBuyItemHeadView headData,
                                     boolean isSuningSelf, int pageFrom) {
            this(num, 0, name, price, code, vendorCode, bottomData, headData, isSuningSelf, pageFrom);
        }

        /**
         * The order page's form: the activity picture is shown instead of the one read by goods
         * code; the package items (bundleInfos) open in their own page.
         */
        public DataForPinBuyItemView(String num, String name, String price, String code, String vendorCode,
                                     PinBuyItemBottomView.DataForPinbuyItemBottomView bottomData,
                                     PinBuyItemHeadView.DataForPinBuyItemHeadView headData,
                                     boolean isSuningSelf, int pageFrom, String actPic, List<SubOrderVOListBean> bundleInfos) {
            this(num, 0, name, price, code, vendorCode, bottomData, headData, isSuningSelf, pageFrom);
            this.actPic = actPic;
        }

        public DataForPinBuyItemView(String num, int memberNum, String name, String price, String code, String vendorCode,
                                     PinBuyItemBottomView.DataForPinbuyItemBottomView bottomData,
                                     PinBuyItemHeadView.DataForPinBuyItemHeadView headData,
                                     boolean isSuningSelf, int pageFrom) {
            this.num = num;
            this.memberNum = memberNum;
            this.name = name;
            this.price = price;
            this.code = code;
            this.vendorCode = vendorCode;
            this.bottomData = bottomData;
            this.headData = headData;
            this.isSuningSelf = isSuningSelf;
            this.pageFrom = pageFrom;
        }
    }
}
