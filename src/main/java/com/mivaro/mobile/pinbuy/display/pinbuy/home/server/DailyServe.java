/*
 * Binds one today's-hot-sale product card view to an enroll bean. The constructor finds the child
 * views, and setData fills image, name, price and member count and installs the click handler.
 * Results from later stock and price lookups arrive through setStockState, setPriceBean or
 * setIndPriceBean, and any of these can mark the card sold out through setGray. Once marked,
 * clicks open the sold-out page instead of fetching product config and opening the goods detail
 * page with the sub-code map supplied through setmSubCodeMap.
 */
package com.mivaro.mobile.pinbuy.display.pinbuy.home.server;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.pinbuy.R;
import com.mivaro.mobile.pinbuy.display.pinbuy.base.BaseActivity;
import com.mivaro.mobile.pinbuy.business.flashsale.util.FlashSaleUtil;
import com.mivaro.mobile.pinbuy.display.pinbuy.groupdetail.bean.PriceBean;
import com.mivaro.mobile.pinbuy.display.pinbuy.groupdetail.bean.SubCodeBean;
import com.mivaro.mobile.pinbuy.business.home.bean.HomeBean;
import com.mivaro.mobile.pinbuy.display.pinbuy.home.bean.IndPriceBean;
import com.mivaro.mobile.pinbuy.display.pinbuy.task.PinGouProductConfigTask;
import com.mivaro.mobile.pinbuy.business.utils.ImageUtil;
import com.mivaro.mobile.pinbuy.business.utils.PinStatisticsUtil;
import com.mivaro.mobile.pinbuy.display.pinbuy.utils.ShowSysMgr;
import com.mivaro.mobile.pinbuy.display.pinbuy.utils.StringUtil;
import com.mivaro.mobile.pinbuy.business.utils.TextViewUtil;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

/**
 * 首页 今日热卖组件
 */
public class DailyServe {
    BaseActivity mActivity;
    private View mView;
    private ImageView icon;
    private TextView name;
    private TextView price1;
    private TextView num;
    private String mCode;
    Map<String, SubCodeBean> mSubCodeMap = new HashMap<>();
    HomeBean.EnrollsBean enrollsBean;
    private TextView txtSoldNum;
    /**
     * The list price from setData, which later price results are compared against.
     */
    private double price;
    /**
     * This always prints two decimals with at least one integer digit. For example, 0.5 becomes
     * "0.50" and 12 becomes "12.00".
     */
    private DecimalFormat decimalFormat = new DecimalFormat("##0.00");
    private ImageView ivStamp;
    /**
     * Set only by setGray, and nothing in this class clears it. The click handler reads it at
     * click time to choose the target page.
     */
    boolean isShowSoldout;

    public DailyServe(BaseActivity activity, View view) {
        this.mActivity = activity;
        this.mView = view;
        findView(mView);
    }

    private void findView(View view) {
        icon = (ImageView) view.findViewById(R.id.iv_daily_icon);
        name = (TextView) view.findViewById(R.id.tv_daily_name);
        price1 = (TextView) view.findViewById(R.id.tv_daily_price1);
        num = (TextView) view.findViewById(R.id.tv_daily_num);
        ivStamp = (ImageView) view.findViewById(R.id.iv_stamp_sold_out);
        // The sold-out stamp starts hidden, and only setGray shows it.
        ivStamp.setVisibility(View.GONE);
        txtSoldNum = (TextView) view.findViewById(R.id.txt_daily_sold_num);
    }

    public HomeBean.EnrollsBean getEnrollsBean() {
        return enrollsBean;
    }

    /**
     * Both the white-background and the normal 400 image URLs go to the image loader, together
     * with the bean's whiteBgPicFlag.
     */
    public void setData(final HomeBean.EnrollsBean enrollsBean, int position) {
        String whiteProductUrl = FlashSaleUtil.structWhiteBackgroudProdImage400(enrollsBean.getProductCode()
                , enrollsBean.getVenderCode());
        String nomalProductUrl = FlashSaleUtil.structNormalProdImage400(enrollsBean.getProductCode()
                , enrollsBean.getVenderCode());
        ImageUtil.loadPictureForList(mActivity, icon, whiteProductUrl, nomalProductUrl, enrollsBean.whiteBgPicFlag);
        this.enrollsBean = enrollsBean;
        name.setText(enrollsBean.getItemName());
        price = enrollsBean.getPrice();
        String priceStr = decimalFormat.format(price);
        // The yen sign is prefixed to the formatted price. For example, 9.9 shows as ¥9.90.
        price1.setText("\u00A5" + priceStr);
        // The statistics id is 160401 plus the list position. For example, position 3 reports
        // 160404.
        final int statistics = position + 160401;
        mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsTools.setClickEvent(statistics + "");
                PinStatisticsUtil.setSPMClickForProd("16", "04", Integer.toString(statistics),
                        "prd", enrollsBean.getProductCode());
                if (isShowSoldout) {//显示售罄
                    mActivity.toSoldOutPage(enrollsBean.getActId());
                } else {
                    new PinGouProductConfigTask(mActivity).getPgProductConfig(new PinGouProductConfigTask.IPgProductConfig() {
                        @Override
                        public void onResult(String result) {
							// mSubCodeMap is read from the field when the config result arrives,
							// so a map set after setData is still the one passed.
							ShowSysMgr.startToGoodsDetailPage(mActivity, enrollsBean.getActId(), result,
									enrollsBean.getProductCode(),
									enrollsBean.getVenderCode(),
									mSubCodeMap, "",enrollsBean.getOrigin());

                        }
                    });

                }

            }
        });
        // Kept so getCode can report which product this card shows.
        mCode = enrollsBean.getProductCode();
        num.setText(enrollsBean.getMemberNum() + mActivity.getString(R.string.pin_member_num));
    }


    public String getCode() {
        return mCode;
    }


    public void setPrice(String s) {
        Float price = Float.valueOf(s);
    }

    /**
     * Only a state of exactly 0 marks the card sold out. Null or any other value leaves it
     * unchanged.
     */
    public void setStockState(Integer state) {
        if (state != null) {
            if (0 == state) {
                setGray();
            }
        }
    }


    /**
     * The card is greyed when status is "2", or when the list price is at least the returned
     * price. For example, a list price of 10.00 with "9.5" greys it. A non-numeric price string
     * throws NumberFormatException here.
     */
    public void setPriceBean(PriceBean priceBean) {
        if (priceBean != null) {
            if ("2".equals(priceBean.status)) {
                setGray();
            }
            if (!TextUtils.isEmpty(priceBean.getmPrice())) {
                float price = Float.valueOf(priceBean.getmPrice());
                if (this.price >= price) {
                    setGray();
                }
            }
        }


    }


    public void setIndPriceBean(IndPriceBean priceBean) {
        if (priceBean != null) {
            // Any saleStatus other than "1", including null, marks the card sold out.
            if (!"1".equals(priceBean.saleStatus)) {
                setGray();
            }
            if (!TextUtils.isEmpty(priceBean.price)) {
                TextViewUtil.showPriceForNormal(mActivity, price1, Float.valueOf(priceBean.price));
            } else {
                price1.setText(R.string.pin_goodsdetail_no_goods);
            }
            // If snPrice fails to parse, it stays 0.0, so any non-negative price greys the card.
            // For example, price "5" with snPrice "abc" gives 5 >= 0.
            if (!TextUtils.isEmpty(priceBean.snPrice) && !TextUtils.isEmpty(priceBean.price)) {
                float snPrice = 0.0f;
                try {
                    snPrice = Float.valueOf(priceBean.snPrice);
                } catch (NumberFormatException e) {
                    SuningLog.e(this, e);
                }
                if (Float.valueOf(priceBean.price) >= snPrice) {
                    setGray();
                }
            }
        }


    }

    public void setSoldNum(int txt_sold_num) {
        // The count goes through StringUtil's conversion before it is formatted into the
        // sold-number string resource.
        String txt = String.format(mActivity.getString(R.string.pin_home_daily_rc_sold_num), StringUtil.convertSoldNumToMillion(mActivity, Integer.toString(txt_sold_num)));
        txtSoldNum.setText(txt);
    }

    /**
     * This is one-way: it shows the stamp and switches clicks to the sold-out page for the life of
     * this card.
     */
    private void setGray() {
        ivStamp.setVisibility(View.VISIBLE);
        isShowSoldout = true;
    }

    /**
     * Replaces the field with the caller's map reference, and the next product-detail click uses
     * it.
     */
    public void setmSubCodeMap(Map<String, SubCodeBean> subCodeMap) {
        this.mSubCodeMap = subCodeMap;
    }
}
