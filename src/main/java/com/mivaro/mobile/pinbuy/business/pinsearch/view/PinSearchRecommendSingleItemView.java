/*
 * One product row in a search result list. It inflates pin_search_result_item into itself, and
 * callers push lookup maps (ICPS and Ind prices, stock, pictures, sold counts, sub codes) through
 * setters that merge into the row's own maps before calling setGoodsData. setGoodsData hands a
 * SearchProdBean to setSingleRecommendNode, which loads the image and chooses a price path: Ind
 * goods go through TextViewUtil, others show the search price and may refine it with displayPrice.
 * It then derives sold-out from price status, a reversed price or zero stock, sets the badges and
 * sold count, and installs a click handler. The maps are only ever added to, so earlier entries
 * persist across binds.
 */
package com.mivaro.mobile.pinbuy.business.pinsearch.view;

import com.mivaro.mobile.pinbuy.business.common.bean.WhiteBgPicFlagBean;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.pinbuy.business.R;
import com.mivaro.mobile.pinbuy.display.pinbuy.common.bean.PriceDisplayHelpBean;
import com.mivaro.mobile.pinbuy.business.coupons.bean.PinHomeListCouponInfo;
import com.mivaro.mobile.pinbuy.business.flashsale.model.FlashSaleBatchActivityModel;
import com.mivaro.mobile.pinbuy.business.flashsale.util.FlashSaleUtil;
import com.mivaro.mobile.pinbuy.business.goodsdetail.utils.GoodsDetailUtils;
import com.mivaro.mobile.pinbuy.business.groupdetail.bean.SubCodeBean;
import com.mivaro.mobile.pinbuy.display.pinbuy.home.bean.IndPriceBean;
import com.mivaro.mobile.pinbuy.business.home.bean.NormalPriceBean;
import com.mivaro.mobile.pinbuy.business.pinsearch.PinSearchActivity;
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

public class PinSearchRecommendSingleItemView extends LinearLayout {
    private PinSearchActivity mContext;
    private RelativeLayout layoutSearchResult;
    private ImageView imgProduct;
    private ImageView imgSoldOut;
    private TextView txtProdName;
    private TextView txtPinPrice;
    private TextView txtEbuyPrice;
    private ImageView imgRemarkSelfish;
    private ImageView imgHaiwaigou;
    private ImageView imgHwgSN;
    private ImageView imgSNOutlets;
    private TextView txtMemberNum;
    private TextView txtDot;
    private TextView txtSoldCount;
    private View vSplitLine;
    /**
     * Filled from global_yuan in initView; appended to the single-buy label used as the
     * strike-price prefix.
     */
    private String yuan = "";
    /**
     * Keyed by activity id (actId); a stored value of 0 forces the row into sold-out.
     */
    private Map<String, Integer> stockMap = new HashMap<String, Integer>();
    private HashMap<String, String> actPic = new HashMap<String, String>();
    private HashMap<String, String> whitePic = new HashMap<String, String>();
    private HashMap<String, PinHomeListCouponInfo> mCouponMap = new HashMap<String, PinHomeListCouponInfo>();
    /**
     * Like mPriceICPSMap, keyed by productCode18 + "_" + FlashSaleUtil.vendorCode10(vendor), the
     * key built in setSingleRecommendNode.
     */
    private HashMap<String, IndPriceBean> mIndPriceMap = new HashMap<String, IndPriceBean>();
    private Map<String, NormalPriceBean> mPriceICPSMap = new HashMap<String, NormalPriceBean>();
    /**
     * Keyed by the 18-digit product code alone; a missing or zero count hides the sold line.
     */
    private HashMap<String, Integer> mSoldNumMap = new HashMap<String, Integer>();
    private Map<String, SubCodeBean> mSubCodeMap = new HashMap<String, SubCodeBean>();
    private HashMap<String, FlashSaleBatchActivityModel> mActMap = new HashMap<>();
    /**
     * When 1, displayPrice takes the group price and promotion price from NormalPriceBean; any
     * other value uses the search price and NormalPriceBean.price.
     */
    private int icpsSwitch;
    /**
     * Takes PinSearchActivity rather than any Context because the click handler navigates through
     * its methods.
     */
    public PinSearchRecommendSingleItemView(PinSearchActivity context) {
        super(context);
        this.mContext = context;
        LayoutParams rootParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        View view = View.inflate(context, R.layout.pin_search_result_item, null);
        addView(view, rootParams);
        initView();
    }

    public PinSearchRecommendSingleItemView(PinSearchActivity context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        LayoutParams rootParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        View view = View.inflate(context, R.layout.pin_search_result_item, null);
        addView(view, rootParams);
        initView();
    }


    public PinSearchRecommendSingleItemView(PinSearchActivity context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        LayoutParams rootParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        View view = View.inflate(context, R.layout.pin_search_result_item, null);
        addView(view, rootParams);
        initView();
    }

    public void setICPSPriceData(Map<String, NormalPriceBean> priceMap) {
        // Null or empty input is ignored; otherwise putAll merges, so equal keys are overwritten
        // and all others stay from earlier calls.
        if (null == priceMap || priceMap.isEmpty()) {
            return;
        }
        mPriceICPSMap.putAll(priceMap);
    }

    public void setActPic(HashMap<String, String> actDes) {
        if (null == actDes || actDes.isEmpty()) {
            return;
        }
        actPic.putAll(actDes);
    }

    public void setWhitePic(HashMap<String, String> whitePic) {
        if (null == whitePic || whitePic.isEmpty()) {
            return;
        }
        this.whitePic.putAll(whitePic);
    }

    public void setmSubCodeMap(Map<String, SubCodeBean> subCodeMap) {
        if (null == subCodeMap || subCodeMap.isEmpty()) {
            return;
        }
        mSubCodeMap.putAll(subCodeMap);
    }
    public void setStockMap(Map<String, Integer> stockMap) {
        if (null == stockMap || stockMap.isEmpty()) {
            return;
        }
        this.stockMap.putAll(stockMap);
    }

    public void setSoldNumMap(HashMap<String, Integer> soldNumPriceMap) {
        if (null == soldNumPriceMap || soldNumPriceMap.isEmpty()) {
            return;
        }
        mSoldNumMap.putAll(soldNumPriceMap);
    }
    public void setIndPriceMap(HashMap<String, IndPriceBean> priceMap) {
        if (null == priceMap || priceMap.isEmpty()) {
            return;
        }
        mIndPriceMap.putAll(priceMap);
    }

    public void setCouponMap(HashMap<String, PinHomeListCouponInfo> couponMap) {
        if (null == couponMap || couponMap.isEmpty()) {
            return;
        }
        mCouponMap.putAll(couponMap);
    }

    public void setIPCSPriceSwitch(int icpsSwitch) {
        this.icpsSwitch = icpsSwitch;
    }

    public void setMActMap(HashMap<String, FlashSaleBatchActivityModel> actMap) {
        if (null == actMap || actMap.isEmpty()) {
            return;
        }
        mActMap.putAll(actMap);
    }

    private void initView() {
        layoutSearchResult = (RelativeLayout) findViewById(R.id.layout_search_result);
        imgProduct = (ImageView) findViewById(R.id.img_product);
        imgSoldOut = (ImageView) findViewById(R.id.img_sold_out);
        txtProdName = (TextView) findViewById(R.id.txt_prod_name);
        txtPinPrice = (TextView) findViewById(R.id.txt_pin_price);
        txtEbuyPrice = (TextView) findViewById(R.id.txt_ebuy_price);
        // The compared price is always drawn struck through; the flag is added to, not replacing,
        // the existing paint flags.
        txtEbuyPrice.setPaintFlags(txtEbuyPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        imgRemarkSelfish = (ImageView) findViewById(R.id.img_selfish_prod);
        imgHaiwaigou = (ImageView) findViewById(R.id.img_tax_free);
        imgHwgSN = (ImageView) findViewById(R.id.img_hwg_sn);
        imgSNOutlets = (ImageView) findViewById(R.id.img_sn_outlets);
        txtMemberNum = (TextView) findViewById(R.id.txt_member_num);
        txtDot = (TextView) findViewById(R.id.txt_dot);
        txtSoldCount = (TextView) findViewById(R.id.txt_sold_count);
        vSplitLine = findViewById(R.id.v_search_split_line);
        yuan = getResources().getString(R.string.global_yuan);
    }

    public void setGoodsData(PinSearchRecModel.SearchProdBean info, int childPosition) {

        // Passes the cached child views; txtDot is not a parameter, so setSingleRecommendNode uses
        // that field directly.
        setSingleRecommendNode(info, childPosition, layoutSearchResult, imgProduct, imgSoldOut, txtProdName, txtPinPrice, txtEbuyPrice, txtMemberNum, txtSoldCount, vSplitLine, imgHaiwaigou, imgRemarkSelfish, imgHwgSN, imgSNOutlets);
    }

    /**
     * UI处理
     *
     */

    private void setSoldOutStatus(ImageView imgSoldOut, TextView txtSoldOut, LinearLayout layoutRushBuy, TextView txtProductName) {
        imgSoldOut.setVisibility(View.VISIBLE);
        txtSoldOut.setVisibility(View.VISIBLE);
        layoutRushBuy.setVisibility(View.INVISIBLE);
        txtProductName.setTextColor(mContext.getResources().getColor(R.color.pin_color_a9a9a9));
        imgSoldOut.setImageResource(R.drawable.icon_pin_nothing);

    }

    private void setSingleRecommendNode(PinSearchRecModel.SearchProdBean pcbTemp, int childPosition, RelativeLayout layoutItem,
                                        ImageView imgProduct, ImageView imgSoldOut, TextView txtProdName,
                                        TextView txtPinPrice, TextView txtEbuyPrice, TextView txtMemberNum,
                                        TextView txtSoldCount, View vSplitLine, ImageView imgTaxfree, ImageView imgRemarkSelfish,
                                        ImageView imgHwgSN, ImageView imgSNOutlets) {
        // A null bean returns at once, leaving the row showing whatever it was last bound to.
        if (null == pcbTemp)
            return;

        final PinSearchRecModel.SearchProdBean searchProdBean = pcbTemp;
        String mSellerNo = searchProdBean.venderCode;
        // The normalized 18-digit code is used for the picture lookup and every map key, while the
        // vendor code is passed on raw.
        String productCode18 = ProductCodeUtil.productCode18(searchProdBean.productCode);
        String vendorCode10 = searchProdBean.venderCode;
        WhiteBgPicFlagBean blackPic = searchProdBean.whiteBgPicFlag;
        ImageUtil.loadPictureForList(mContext, imgProduct, whitePic, actPic, productCode18, vendorCode10, searchProdBean.supplierCode, searchProdBean.origin,blackPic);
        txtProdName.setText(searchProdBean.itemName);
        // Each bind first restores the defaults (icon hidden, red price) so a row bound again
        // after a sold-out item does not keep its grey look.
        imgSoldOut.setVisibility(View.GONE);
        boolean isSoldOut = false;
        String status = null;
        txtPinPrice.setTextColor(mContext.getResources().getColor(R.color.color_ff3d33));
        // Key form is <productCode18>_<vendorCode10 result>, which must match how callers key
        // mIndPriceMap and mPriceICPSMap or the lookups return null.
        String key = productCode18 + "_" + FlashSaleUtil.vendorCode10(vendorCode10);
        if (GoodsDetailUtils.getInstance().isIndGoods(searchProdBean.origin)) {
            IndPriceBean indPriceBean = mIndPriceMap.get(key);
            PriceDisplayHelpBean priceDisplayHelpBean = new PriceDisplayHelpBean();
            // The helper bean is an output: after the call its isSoldOut and priceBeanStatus carry
            // the Ind price result back to this method.
            TextViewUtil.displayIndPrice(mContext, priceDisplayHelpBean, indPriceBean, txtPinPrice, txtEbuyPrice, txtMemberNum, mContext.getString(R.string.pinbuy_flashsale_detail_single_buy) + yuan, mContext.getString(R.string.pin_member_num), searchProdBean.actId, vendorCode10, searchProdBean.productCode);
            isSoldOut = priceDisplayHelpBean.isSoldOut;
            status = priceDisplayHelpBean.priceBeanStatus;
        } else {
            // The search price is shown first; displayPrice may overwrite it when ICPS data exists
            // for the key.
            TextViewUtil.showPriceForNormal(mContext, txtPinPrice, searchProdBean.price);
            NormalPriceBean normalPriceBean = mPriceICPSMap.get(key);
            if (normalPriceBean != null) {
                isSoldOut = displayPrice(normalPriceBean, searchProdBean.price, txtPinPrice, txtEbuyPrice, searchProdBean.actId, vendorCode10, searchProdBean.productCode, icpsSwitch);
                status = normalPriceBean.priceStatus;
            } else {
                // With no ICPS entry, the compared price is blank and isSoldOut stays false, so
                // only stock can mark the row sold out.
                txtEbuyPrice.setText("");
            }
            txtMemberNum.setText(searchProdBean.memberNum + mContext.getString(R.string.pin_member_num));
        }
        Integer stockCount = null;
        if (stockMap != null) {
            stockCount = stockMap.get(searchProdBean.actId);
            // Zero stock overrides a price-based result; an absent entry leaves isSoldOut as the
            // price path set it.
            if (stockCount != null && stockCount == 0) {
                isSoldOut = true;
            }
            // Stock is reported only when both price status and stock are known and the seller
            // code is not "0000000000".
            if (status != null && stockCount != null && !"0000000000".equals(mSellerNo)) {
                PinStatisticsUtil.statisticStockReverse(searchProdBean.actId, vendorCode10, searchProdBean.productCode, status, stockCount.toString());
            }
        }
        // Only the sold-out case changes the icon and price colour; the normal case relies on the
        // reset done at the top of this method.
        if (isSoldOut) {
            imgSoldOut.setImageResource(R.drawable.icon_pin_nothing);
            imgSoldOut.setVisibility(View.VISIBLE);
            txtPinPrice.setTextColor(mContext.getResources().getColor(R.color.pin_color_a9a9a9));
        }

        showRemarks(imgTaxfree, imgRemarkSelfish, imgHwgSN, imgSNOutlets, searchProdBean.origin, searchProdBean.venderCode);

        // Example: an entry of 0 or no entry hides the dot and count; an entry of 1200 is
        // converted by convertSoldNumToMillion and formatted into pin_home_daily_rc_sold_num.
        if (mSoldNumMap.get(productCode18) == null || mSoldNumMap.get(productCode18) == 0) {

            txtDot.setVisibility(View.GONE);
            txtSoldCount.setVisibility(View.GONE);
        } else {
            String productSold = String.format(mContext.getString(R.string.pin_home_daily_rc_sold_num), StringUtil.convertSoldNumToMillion(mContext, "" + String.valueOf(mSoldNumMap.get(productCode18))));
            txtSoldCount.setText(productSold);
            txtDot.setVisibility(View.VISIBLE);
            txtSoldCount.setVisibility(View.VISIBLE);
        }

        // Copied to a final local so the listener sees the sold-out result computed for this bind.
        final boolean flagSoldOut = isSoldOut;
        layoutItem.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each click first requests the product config; navigation happens only in the
                // callback, using the returned config string.
                PinGouProductConfigTask productConfigTask = new PinGouProductConfigTask(mContext);
                productConfigTask.getPgProductConfig(new PinGouProductConfigTask.IPgProductConfig() {
                    @Override
                    public void onResult(String config) {
                        //进入商品详情页面
                        if (flagSoldOut) {
                            // A sold-out item goes to the sold-out page with only its actId;
                            // otherwise a click event is recorded and the detail page opens with
                            // config, codes, origin and sub-code map.
                            mContext.toSoldOutPage(searchProdBean.actId);
                        } else {
                            PinStatisticsUtil.setPinSortCustomEvent("click", searchProdBean.actId, searchProdBean.venderCode, searchProdBean.productCode);
                            ShowSysMgr.startToGoodsDetailPage(mContext, searchProdBean.actId, config, searchProdBean.productCode, searchProdBean.venderCode, mSubCodeMap, mContext.getString(R.string.pin_search_title), searchProdBean.origin,searchProdBean.getType());
                        }

                    }
                });
            }
        });

    }

    /**
     * Hides all four badges, then shows badges for only the first matching origin check: tax-free,
     * overseas self-run, outlets (which also shows the selfish badge), or the selfish badge alone
     * when the seller code is "0000000000" or empty.
     */
    private void showRemarks(ImageView imgTaxfree, ImageView imgRemarkSelfish, ImageView imgHwgSN, ImageView imgSNOutlets,
                             String origin, String mSellerNo) {
        imgTaxfree.setVisibility(View.GONE);
        imgRemarkSelfish.setVisibility(View.GONE);
        imgHwgSN.setVisibility(View.GONE);
        imgSNOutlets.setVisibility(View.GONE);
        if (GoodsDetailUtils.getInstance().isHWGProdForC(origin)) { //免税购
            imgTaxfree.setVisibility(View.VISIBLE);
        } else if (GoodsDetailUtils.getInstance().isHWGProdForSelf(origin)) { //自营海外购
            imgHwgSN.setVisibility(View.VISIBLE);
        } else if (GoodsDetailUtils.getInstance().isSNOutlets(origin)) {
            imgRemarkSelfish.setVisibility(View.VISIBLE);
            imgSNOutlets.setVisibility(View.VISIBLE);
        } else if ("0000000000".equals(mSellerNo) || TextUtils.isEmpty(mSellerNo)) {
            imgRemarkSelfish.setVisibility(View.VISIBLE);
        }


    }

    /**
     * Returns whether the row should be sold out. Example: with icpsSwitch 1, status "1", pgPrice
     * "59.5" and promotionPrice "79", cents 5950 < 7900, so the struck price shows 79 and false is
     * returned. Swapping the prices gives 7900 >= 5950: the struck price is blanked, true is
     * returned and a reversed-price event is sent.
     */
    private boolean displayPrice(NormalPriceBean normalPriceBean, double price, TextView pinPriceView, TextView ebuyPriceView, String aid, String vendorCode10, String productCode10, int icpsSwitch) {
        boolean isSoldOut = false;
        if (normalPriceBean == null) {
            ebuyPriceView.setText("");
        } else {
            String pgPrice = "";
            String ebuyPrice = "";
            if (icpsSwitch == 1) {
                pgPrice = normalPriceBean.pgPrice;
                ebuyPrice = normalPriceBean.promotionPrice;
            } else {
                // Uses the search price, so String.valueOf turns a double such as 59.5 into "59.5"
                // for the parse below.
                pgPrice = String.valueOf(price);
                ebuyPrice = normalPriceBean.price;
            }
            // Any status other than "1", including null, marks the item sold out, even if the
            // prices look valid.
            if (!"1".equals(normalPriceBean.status)) {
                isSoldOut = true;
            }
            if (!TextUtils.isEmpty(pgPrice)) {
                double pgPriceTemp = 0;
                try {
                    // An unparsable price is logged and left at 0, so 0 is displayed rather than
                    // the row failing.
                    pgPriceTemp = Double.valueOf(pgPrice);
                } catch (NumberFormatException e) {
                    SuningLog.e(this, e);
                }
                TextViewUtil.splitZeroDoublePrice(mContext, pinPriceView, pgPriceTemp);
            } else {
                // With no group price, the no-goods text replaces the price, and the comparison
                // below is skipped.
                pinPriceView.setText(R.string.pin_goodsdetail_no_goods);
            }
            if (!TextUtils.isEmpty(ebuyPrice) && !TextUtils.isEmpty(pgPrice)) {
                float ebuyPriceTemp = 0;
                try {
                    ebuyPriceTemp = Float.valueOf(ebuyPrice);
                } catch (NumberFormatException e) {
                    SuningLog.e("Pin TextViewUtil", e);
                }
                float pgPriceTemp = 0;
                try {
                    pgPriceTemp = Float.valueOf(pgPrice);
                } catch (NumberFormatException e) {
                    SuningLog.e("TextViewUtil", e);
                }
                // Prices are compared as truncated integer cents; a parse failure leaves that side
                // at 0, which can flip the comparison.
                int ebuyPriceCent = (int) (ebuyPriceTemp * 100);
                int pgPriceCent = (int) (pgPriceTemp * 100);
                if (pgPriceCent < ebuyPriceCent) {
                    TextViewUtil.splitZeroDoublePriceWithPrefix(mContext, ebuyPriceView, mContext.getString(R.string.pinbuy_flashsale_detail_single_buy) + yuan, ebuyPriceTemp);
                } else {
                    ebuyPriceView.setText("");
                    // A group price equal to or above the compared price is treated as sold out,
                    // not just hidden.
                    isSoldOut = true;
                    if (!"0000000000".equals(vendorCode10)) {
                        PinStatisticsUtil.statisticPriceReversed(aid, vendorCode10, productCode10, ebuyPrice, pgPrice);
                    }
                }
            } else {
                ebuyPriceView.setText("");
            }
        }
        return isSoldOut;
    }

}
