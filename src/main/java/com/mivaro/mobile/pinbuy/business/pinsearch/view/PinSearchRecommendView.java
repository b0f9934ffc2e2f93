/*
 * Renders one product from the search recommendation list into an inflated item layout: image,
 * name, price, struck-through original price, member count, sold count, sold-out marks and click
 * navigation. Callers first fill the lookup maps and the ICPS switch through the setters, then
 * call setGoodsData, which hands the product and the left-side views to dealDoubleNode. The maps
 * are read while rendering, except the sub-code map, which is read when the item is clicked. Price
 * comes either from the ind price map through TextViewUtil.displayIndPrice, or from the product
 * price plus the ICPS price map through displayPrice. Sold-out state combines price status, stock
 * and price reversal, and it decides whether a click opens the sold-out page or the goods detail
 * page.
 */
package com.mivaro.mobile.pinbuy.business.pinsearch.view;

import android.content.Context;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.mobile.commonview.shape.RoundImageView;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.pinbuy.business.R;
import com.mivaro.mobile.pinbuy.business.base.BaseActivity;
import com.mivaro.mobile.pinbuy.display.pinbuy.common.bean.PriceDisplayHelpBean;
import com.mivaro.mobile.pinbuy.business.coupons.bean.PinHomeListCouponInfo;
import com.mivaro.mobile.pinbuy.business.flashsale.model.FlashSaleBatchActivityModel;
import com.mivaro.mobile.pinbuy.business.flashsale.util.FlashSaleUtil;
import com.mivaro.mobile.pinbuy.business.goodsdetail.utils.GoodsDetailUtils;
import com.mivaro.mobile.pinbuy.business.groupdetail.bean.SubCodeBean;
import com.mivaro.mobile.pinbuy.display.pinbuy.home.bean.IndPriceBean;
import com.mivaro.mobile.pinbuy.business.home.bean.NormalPriceBean;
import com.mivaro.mobile.pinbuy.business.pinsearch.model.PinSearchRecModel;
import com.mivaro.mobile.pinbuy.business.task.PinGouProductConfigTask;
import com.mivaro.mobile.pinbuy.business.utils.ImageUtil;
import com.mivaro.mobile.pinbuy.business.utils.PinStatisticsUtil;
import com.mivaro.mobile.pinbuy.business.utils.ShowSysMgr;
import com.mivaro.mobile.pinbuy.business.utils.StringUtil;
import com.mivaro.mobile.pinbuy.business.utils.TextViewUtil;
import com.mivaro.mobile.pinbuy.util.ProductCodeUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 拼购搜索结果推荐列表界面
 */
public class PinSearchRecommendView extends LinearLayout {
    /**
     * Cast to BaseActivity in dealDoubleNode, so this view must be created with a BaseActivity
     * context.
     */
    private Context mContext;
    // 左侧包含商品的布局
    private View layoutLeft;
    /**
     * Only the left-side product slot is wired up; every view field is looked up once in initView.
     */
    private LinearLayout layoutProdLeft, groupAndNumLayoutLeft;
    private RoundImageView imgLeft;
    // 左侧商品规格textView
    private TextView txtNameLeft, txtPriceLeft, txtDelPriceLeft, txtMemberCountLeft, txtSoldNumLeft, txtSeeOtherLeft;
    private ImageView imgSoldoutLeft;
    /**
     * Currency text read from resources in initView and used as the prefix for the original price
     * and the ind price display.
     */
    private String yuan = "";

    /**
     * Stock per activity, keyed by actId; a stored value of 0 forces the item into the sold-out
     * state.
     */
    private Map<String, Integer> stockMap = new HashMap<String, Integer>();
    /**
     * 活动图片数据
     */
    private HashMap<String, String> actPic = new HashMap<String, String>();
    /**
     * 白底图数据
     */
    private HashMap<String, String> whitePic = new HashMap<String, String>();
    /**
     * 优惠券数据
     */
    private HashMap<String, PinHomeListCouponInfo> mCouponMap = new HashMap<String, PinHomeListCouponInfo>();
    /**
     * ind价格存储数据，key=商品编码+"_"+供应商编码，value是对应的价格信息
     */
    private HashMap<String, IndPriceBean> mIndPriceMap = new HashMap<String, IndPriceBean>();
    /**
     * pg价格存储数据，key=商品编码+"_"+供应商编码
     */
    private Map<String, NormalPriceBean> mPriceICPSMap = new HashMap<String, NormalPriceBean>();
    /**
     * 存储售卖量，key是处理后的商品编码
     */
    private HashMap<String, Integer> mSoldNumMap = new HashMap<String, Integer>();
    /**
     * 子料号存储数据
     */
    private Map<String, SubCodeBean> mSubCodeMap = new HashMap<String, SubCodeBean>();
    /**
     * 闪购活动存储数据
     */
    private HashMap<String, FlashSaleBatchActivityModel> mActMap = new HashMap<String, FlashSaleBatchActivityModel>();
    /**
     * ICPS价格开关，为1时使用ICPS返回的价格
     */
    private int icpsSwitch;

    public PinSearchRecommendView(Context context) {
        super(context);
        mContext = context;
        LayoutParams prams = new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // The item layout is added before initView, because findViewById only searches views that
        // are already children of this layout.
        addView(View.inflate(context, R.layout.pin_search_result_recommend_item, null), prams);
        initView();
    }

    public PinSearchRecommendView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        LayoutParams prams = new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        addView(View.inflate(context, R.layout.pin_search_result_recommend_item, null), prams);
        initView();
    }

    public PinSearchRecommendView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        LayoutParams prams = new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        addView(View.inflate(context, R.layout.pin_search_result_recommend_item, null), prams);
        initView();
    }

    /**
     * 提供外部设置数据
     */
    public void setICPSPriceData(Map<String, NormalPriceBean> priceBeanHashMap) {
        // Each setter merges into the map this view already holds rather than replacing it. Null
        // or empty input is ignored, entries from earlier calls stay, and equal keys are
        // overwritten by the newer value.
        if (priceBeanHashMap != null && !priceBeanHashMap.isEmpty()) {
            mPriceICPSMap.putAll(priceBeanHashMap);
        }
    }

    public void setActPic(HashMap<String, String> actPic) {
        if (actPic != null && !actPic.isEmpty()) {
            this.actPic.putAll(actPic);
        }
    }

    public void setWhitePic(HashMap<String, String> whitePic) {
        if (whitePic != null && !whitePic.isEmpty()) {
            this.whitePic.putAll(whitePic);
        }
    }

    public void setmSubCodeMap(Map<String, SubCodeBean> subCodeMap) {
        if (subCodeMap != null && !subCodeMap.isEmpty()) {
            mSubCodeMap.putAll(subCodeMap);
        }
    }

    public void setStockMap(Map<String, Integer> stockMap) {
        if (stockMap != null && !stockMap.isEmpty()) {
            this.stockMap.putAll(stockMap);
        }
    }

    public void setSoldNumMap(HashMap<String, Integer> soldNumMap) {
        if (soldNumMap != null && !soldNumMap.isEmpty()) {
            mSoldNumMap.putAll(soldNumMap);
        }
    }

    public void setIndPriceMap(HashMap<String, IndPriceBean> indPriceMap) {
        if (indPriceMap != null && !indPriceMap.isEmpty()) {
            mIndPriceMap.putAll(indPriceMap);
        }
    }

    public void setCouponMap(HashMap<String, PinHomeListCouponInfo> couponMap) {
        if (couponMap != null && !couponMap.isEmpty()) {
            mCouponMap.putAll(couponMap);
        }
    }

    public void setIPCSPriceSwitch(int icpsPriceSwitch) {
        // Only the value 1 selects the ICPS prices in displayPrice; any other value uses the
        // product's own price.
        this.icpsSwitch = icpsPriceSwitch;
    }

    public void setMActMap(HashMap<String, FlashSaleBatchActivityModel> actMap) {
        if (actMap != null && !actMap.isEmpty()) {
            mActMap.putAll(actMap);
        }
    }

    /**
     * 初始化控件
     */
    private void initView() {
        // Runs after the constructor has inflated the layout; a view id missing from that layout
        // would leave its field null.
        layoutLeft = findViewById(R.id.layout_left);
        layoutProdLeft = (LinearLayout) findViewById(R.id.layout_prod_left);
        imgLeft = (RoundImageView) findViewById(R.id.img_pin_home_cate_left);
        imgSoldoutLeft = (ImageView) findViewById(R.id.img_pin_home_sold_out_left);
        txtSeeOtherLeft = (TextView) findViewById(R.id.txt_pin_home_see_other_left);
        txtNameLeft = (TextView) findViewById(R.id.txt_pin_home_cate_left);
        txtPriceLeft = (TextView) findViewById(R.id.txt_pin_home_goods_price_left);
        txtDelPriceLeft = (TextView) findViewById(R.id.txt_pin_home_goods_origin_price_left);
        txtMemberCountLeft = (TextView) findViewById(R.id.txt_pin_home_group_cond_left);
        txtSoldNumLeft = (TextView) findViewById(R.id.txt_pin_home_sold_num_left);
        groupAndNumLayoutLeft = (LinearLayout) findViewById(R.id.layout_group_and_num_left);
        yuan = getResources().getString(R.string.global_yuan);
    }

    /**
     * 配置商品数据
     *
     * @param prod1 商品1
     */
    public void setGoodsData(PinSearchRecModel.SearchProdBean prod1, int beginIndex) {
        // Only prod1 is rendered. A null prod1 leaves the views as they were.
        dealDoubleNode(prod1, imgLeft, imgSoldoutLeft, txtNameLeft,
                txtPriceLeft, txtDelPriceLeft, txtMemberCountLeft,
                txtSoldNumLeft, txtSeeOtherLeft, layoutProdLeft, groupAndNumLayoutLeft);
    }

    /**
     * 设置已抢光，或者其他售罄文案
     */
    private void setSoldOutStatus(ImageView imgSoldout, TextView txtSeeOther, LinearLayout groupAndNumLayout, TextView txtPrice) {
        // Shows the sold-out icon and the see-other text, and greys the price. The group/count row
        // is INVISIBLE rather than GONE, so it keeps its space and the item height does not
        // change. Calling this more than once in a render gives the same result.
        imgSoldout.setVisibility(View.VISIBLE);
        txtSeeOther.setVisibility(View.VISIBLE);
        groupAndNumLayout.setVisibility(View.INVISIBLE);
        txtPrice.setTextColor(mContext.getResources().getColor(R.color.pin_color_a9a9a9));
        imgSoldout.setImageResource(R.drawable.icon_pin_nothing);
    }


    /**
     * 处理一个商品节点的数据
     */
    private void dealDoubleNode(final PinSearchRecModel.SearchProdBean searchProdBean, RoundImageView img, final ImageView imgSoldout, TextView txtName, TextView txtPrice, TextView txtDelPrice, TextView txtMemberCount, TextView txtSoldNum,
                                TextView txtSeeOther, final LinearLayout layoutProd, LinearLayout groupAndNumLayout) {
        // A null bean skips all rendering and leaves the click listener unchanged.
        if (searchProdBean != null) {
            final BaseActivity mActivity = (BaseActivity) mContext;
            final String venderCode = searchProdBean.venderCode;
            // 中划线
            txtDelPrice.setPaintFlags(
                    txtDelPrice.getPaintFlags() | TextPaint.STRIKE_THRU_TEXT_FLAG);
            // The image is chosen from the white-background and activity picture maps, using the
            // product code normalized by productCode18.
            ImageUtil.loadPictureForList(mActivity, img, whitePic, actPic,
                    ProductCodeUtil.productCode18(searchProdBean.productCode), venderCode, searchProdBean.supplierCode, searchProdBean.origin, searchProdBean.whiteBgPicFlag);

            txtName.setText(searchProdBean.itemName);

            // 隐藏售罄图标
            imgSoldout.setVisibility(View.GONE);
            txtSeeOther.setVisibility(View.GONE);
            groupAndNumLayout.setVisibility(View.VISIBLE);
            boolean isSoldOut = false;
            String priceStatus = null;
            txtPrice.setTextColor(mActivity.getResources().getColor(
                    R.color.color_ff3d33));
            // The lookup key joins the normalized product code and the normalized vendor code with
            // "_", the same format described for the ind and pg price maps. For example, codes
            // normalized to "P" and "V" give "P_V".
            final String key = ProductCodeUtil.productCode18(searchProdBean.productCode) + "_" + FlashSaleUtil.vendorCode10(searchProdBean.venderCode);
            // For ind goods the helper fills the price, original price and member count views, and
            // it reports the sold-out flag and price status back through the PriceDisplayHelpBean.
            if (GoodsDetailUtils.getInstance().isIndGoods(searchProdBean.origin)) {
                //ind商品
                IndPriceBean indPriceBean = mIndPriceMap.get(key);
                PriceDisplayHelpBean priceDisplayHelpBean = new PriceDisplayHelpBean();
                TextViewUtil.displayIndPrice(mActivity, priceDisplayHelpBean,
                        indPriceBean, txtPrice, txtDelPrice, txtMemberCount, yuan,
                        mActivity.getString(R.string.pin_member_num),
                        searchProdBean.actId, searchProdBean.venderCode, searchProdBean.productCode);
                isSoldOut = priceDisplayHelpBean.isSoldOut;
                priceStatus = priceDisplayHelpBean.priceBeanStatus;
                if (isSoldOut) {
                    setSoldOutStatus(imgSoldout, txtSeeOther, groupAndNumLayout, txtPrice);
                }
            } else {
                //非ind商品
                TextViewUtil.showPriceForNormal(mActivity, txtPrice,
                        searchProdBean.price);
                txtDelPrice.setText("");
                NormalPriceBean normalPriceBean = mPriceICPSMap.get(key);
                if (normalPriceBean != null) {
                    priceStatus = normalPriceBean.priceStatus;
                    isSoldOut = displayPrice(normalPriceBean, searchProdBean.price,
                            txtPrice, txtDelPrice, searchProdBean.actId, searchProdBean.venderCode,
                            searchProdBean.productCode, icpsSwitch);
                    if (isSoldOut) {
                        setSoldOutStatus(imgSoldout, txtSeeOther, groupAndNumLayout, txtPrice);
                    }
                }
                txtMemberCount.setText(searchProdBean.memberNum + mActivity.getString(R.string.pin_member_num));
            }

            if (stockMap != null) {
                Integer stock = stockMap.get(searchProdBean.actId);
                // A stock of 0 marks the item sold out even if the price data says it is
                // available; a missing stock entry leaves the flag as it is.
                if (stock != null && stock == 0) {
                    isSoldOut = true;
                }
                // The stock report needs both a known price status and a known stock, and it is
                // not sent for the vendor code compared on the next line.
                if (priceStatus != null && stock != null) {
                    //埋点上报
                    if (!"0000000000".equals(searchProdBean.venderCode)) {
                        PinStatisticsUtil.statisticStockReverse(searchProdBean.actId, searchProdBean.venderCode, searchProdBean.productCode,
                                priceStatus, stock.toString());
                    }
                }
            }
            // Applied again because the stock check can set the flag after the price branch has
            // already run.
            if (isSoldOut) {
                setSoldOutStatus(imgSoldout, txtSeeOther, groupAndNumLayout, txtPrice);
            }
            // The sold count is looked up by the normalized product code and shown, formatted by
            // convertSoldNumToMillion, only when it is present and non-zero; otherwise the view is
            // hidden.
            if (mSoldNumMap.get(ProductCodeUtil.productCode18(searchProdBean.productCode)) != null && mSoldNumMap.get(ProductCodeUtil.productCode18(searchProdBean.productCode)) != 0) {
                txtSoldNum.setText(String.format(mActivity.getString(R.string.pin_home_daily_rc_sold_num),
                                StringUtil.convertSoldNumToMillion(mActivity, "" + String.valueOf(mSoldNumMap.get(ProductCodeUtil.productCode18(searchProdBean.productCode))))
                        )
                );
                txtSoldNum.setVisibility(View.VISIBLE);
            }else{
                txtSoldNum.setVisibility(View.GONE);
            }

            // Final copy of the sold-out state captured by the click listener, so a click uses the
            // state from the render that set the listener.
            final boolean flagSoldOut = isSoldOut;
            // Each render replaces the listener. On click, the product config is requested first,
            // and its result pf is passed on to the detail page.
            layoutProd.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {
                    // 拼团详情请求配置数据
                    new PinGouProductConfigTask(mActivity).getPgProductConfig(
                            new PinGouProductConfigTask.IPgProductConfig() {

                                @Override
                                public void onResult(String pf) {
                                    // Sold-out items open the sold-out page for the activity.
                                    // Other items record a click event and then open the goods
                                    // detail page with the sub-code map as it stands at click
                                    // time.
                                    if (flagSoldOut) {
                                        mActivity.toSoldOutPage(searchProdBean.actId);
                                    } else {
                                        PinStatisticsUtil.setPinSortCustomEvent("click",
                                                searchProdBean.actId, searchProdBean.venderCode,
                                                searchProdBean.productCode);
                                        ShowSysMgr.startToGoodsDetailPage(
                                                mActivity,
                                                searchProdBean.actId, pf,
                                                searchProdBean.productCode,
                                                searchProdBean.venderCode,
                                                mSubCodeMap,
                                                mActivity
                                                        .getString(R.string.pin_search_title),
                                                searchProdBean.origin, searchProdBean.getType());
                                    }
                                }
                            });
                }
            });
        }
    }

    /**
     * Fills the price and original-price views from one ICPS price entry and returns whether the
     * item counts as sold out.
     */
    private boolean displayPrice(NormalPriceBean normalPriceBean, double pgPost, TextView priceTxt,
                                 TextView contactPriceTxt, String actId, String venderCode, String productCode, int icpsPriceSwitch) {
        String shopPrice = null;
        String activePrice = null;
        boolean isSoldOut = false;
        if (normalPriceBean != null) {
            //开关为1时使用ICPS返回的价格，否则使用商品自带价格
            if (icpsPriceSwitch == 1) {
                shopPrice = normalPriceBean.pgPrice;
                activePrice = normalPriceBean.promotionPrice;
            } else {
                shopPrice = String.valueOf(pgPost);
                activePrice = normalPriceBean.price;
            }
            //status不为1时视为售罄
            if (!"1".equals(normalPriceBean.status)) {
                isSoldOut = true;
            }
            //价格不为空时格式化显示，否则显示无货
            if (!TextUtils.isEmpty(shopPrice)) {
                double shopPriceValue = 0;
                // A price that cannot be parsed is logged and shown as 0.
                try {
                    shopPriceValue = Double.valueOf(shopPrice);
                } catch (NumberFormatException e) {
                    SuningLog.e(this, e);
                }

                TextViewUtil.splitZeroDoublePrice(mContext, priceTxt,
                        shopPriceValue);
            } else {
                // With no shop price the no-goods text is shown, and the original price is cleared
                // by the else branch below.
                priceTxt.setText(R.string.pin_goodsdetail_no_goods);
            }
            //设置原价
            if (!TextUtils.isEmpty(activePrice) && !TextUtils.isEmpty(shopPrice)) {
                float actFloat = 0;
                try {
                    actFloat = Float.valueOf(activePrice);
                } catch (NumberFormatException e) {
                    SuningLog.e("Pin TextViewUtil", e);
                }

                float shopFloat = 0;
                try {
                    shopFloat = Float.valueOf(shopPrice);
                } catch (NumberFormatException e) {
                    SuningLog.e("TextViewUtil", e);
                }

                // Both prices are multiplied by 100 and truncated to int before comparing. For
                // example, shop 9.9 and original 12.0 give 990 < 1200, so 12 is shown with the
                // currency prefix; shop 10 and original 10 give 1000 < 1000, which is false.
                if ((int) (shopFloat * 100) < (int) (actFloat * 100)) {
                    //拼购价低于原价，显示原价
                    TextViewUtil.splitZeroDoublePriceWithPrefix(mContext,
                            contactPriceTxt, yuan, actFloat);
                } else {
                    //原价不高于拼购价，不显示原价
                    contactPriceTxt.setText("");
                    // A shop price not below the original price counts as sold out, and the
                    // reversal is reported except for the vendor code compared below.
                    isSoldOut = true;
                    //价格倒挂上报
                    if (!"0000000000".equals(venderCode)) {
                        PinStatisticsUtil.statisticPriceReversed(actId, venderCode, productCode, activePrice,
                                shopPrice);
                    }
                }
            } else {
                contactPriceTxt.setText("");
            }
        } else {
            // Reached only with a null bean; dealDoubleNode calls this method only with a non-null
            // one.
            contactPriceTxt.setText("");
        }
        return isSoldOut;
    }

}
