/*
 * Fills a RecyclerView in which each row comes from a PinCenterBean, and the bean's integer type
 * (1 to 7) picks the item view and holder to build. Callers hand over the row list with
 * setmListData and push lookup data (prices, stock, sales, coupons, pictures, sub-codes) through
 * setters that merge it into maps the adapter owns. At bind time, those maps and the switch value
 * are passed whole to each recommend-row holder. onCreateViewHolder and onBindViewHolder share the
 * same type codes, so a new row kind needs a case in both.
 */
package com.mivaro.mobile.pinbuy.business.mypingou.pincenter.pincenter.pincenteradapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.mivaro.mobile.pinbuy.business.base.BaseActivity;
import com.mivaro.mobile.pinbuy.business.coupons.bean.PinHomeListCouponInfo;
import com.mivaro.mobile.pinbuy.business.groupdetail.bean.SubCodeBean;
import com.mivaro.mobile.pinbuy.display.pinbuy.home.bean.IndPriceBean;
import com.mivaro.mobile.pinbuy.business.home.bean.NormalPriceBean;
import com.mivaro.mobile.pinbuy.business.home.holder.SuperValueBottomHolder;
import com.mivaro.mobile.pinbuy.business.home.view.SuperValueItemBottomView;
import com.mivaro.mobile.pinbuy.business.mypingou.holder.MyCollectRecommendHolder;
import com.mivaro.mobile.pinbuy.business.mypingou.pincenter.pincenter.pincenterbean.PinCenterBean;
import com.mivaro.mobile.pinbuy.business.mypingou.pincenter.pincenter.pincenterholder.PinCenterADSHolder;
import com.mivaro.mobile.pinbuy.business.mypingou.pincenter.pincenter.pincenterholder.PinCenterFunctionHolder;
import com.mivaro.mobile.pinbuy.business.mypingou.pincenter.pincenter.pincenterholder.PinCenterTopItemHolder;
import com.mivaro.mobile.pinbuy.business.mypingou.pincenter.pincenter.pincenterholder.PinCenterTuikeHolder;
import com.mivaro.mobile.pinbuy.business.mypingou.pincenter.pincenter.pincenterholder.TuiJianDesHolder;
import com.mivaro.mobile.pinbuy.business.mypingou.pincenter.pincenter.pincenteritem.MyCenterAdsnewItem;
import com.mivaro.mobile.pinbuy.business.mypingou.pincenter.pincenter.pincenteritem.MyCenterFunctionItem;
import com.mivaro.mobile.pinbuy.business.mypingou.pincenter.pincenter.pincenteritem.MyCenterTopItem;
import com.mivaro.mobile.pinbuy.business.mypingou.pincenter.pincenter.pincenteritem.PinCenterTuiDesItem;
import com.mivaro.mobile.pinbuy.business.mypingou.pincenter.pincenter.pincenteritem.PinCenterTuiKeItem;
import com.mivaro.mobile.pinbuy.business.mypingou.view.MyPinCollectRecommendItemView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyPinCenterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private BaseActivity activity;
    /**
     * Stays 0 until setIPCSPriceSwitch is called, and is passed unchanged to every recommend-row
     * bind.
     */
    private int icpsSwitch;
    private List<PinCenterBean> mListData;
    /**
     * These maps are keyed by string and are filled only through the setters below using putAll;
     * nothing here clears them. Entries therefore build up across refreshes, and a repeated key
     * keeps the newest value.
     */
    private Map<String, Integer> stockMap = new HashMap<>();//库存
    private HashMap<String, String> actPic = new HashMap<>();//活动图片
    private HashMap<String, String> whitePic = new HashMap<>();


    private HashMap<String, PinHomeListCouponInfo> mCouponMap = new HashMap<>();//优惠券
    private HashMap<String, IndPriceBean> mIndPriceMap = new HashMap<>();//价格
    private Map<String, NormalPriceBean> mPriceICPSMap = new HashMap<>();//一般商品价格
    private HashMap<String, Integer> mSoldNumMap = new HashMap<>();//销量
    private Map<String, SubCodeBean> mSubCodeMap = new HashMap<>();

    /**
     * Stores the caller's list reference itself and does not notify the view, so the caller must
     * trigger a refresh; later changes to that list show up at the next bind.
     */
    public void setmListData(List<PinCenterBean> mListData) {
        this.mListData = mListData;
    }

    public MyPinCenterAdapter(BaseActivity activity) {
        this.activity = activity;
    }

    /**
     * set icps price
     */
    public void setICPSPriceData(Map<String, NormalPriceBean> priceMap_icps) {
        // Null or empty input is ignored, so earlier entries survive; the same guard-then-merge
        // rule holds for every map setter in this class.
        if (priceMap_icps != null && !priceMap_icps.isEmpty()) {
            mPriceICPSMap.putAll(priceMap_icps);
        }
    }

    /**
     * set actpic show
     */
    public void setActPic(HashMap<String, String> pic) {
        if (pic != null && !pic.isEmpty()) {
            actPic.putAll(pic);
        }
    }

    /**
     * set whitepricecut
     */
    public void setWhitePic(HashMap<String, String> pic) {
        if (pic != null && !pic.isEmpty()) {
            whitePic.putAll(pic);
        }
    }

    /**
     * set icps price switch
     */
    public void setIPCSPriceSwitch(int sw) {
        // The only setter that overwrites instead of merging, so the last call wins.
        this.icpsSwitch = sw;
    }

    /**
     * set subCode bean
     */
    public void setmSubCodeMap(Map<String, SubCodeBean> subCodeBeanMap) {
        if (subCodeBeanMap != null && !subCodeBeanMap.isEmpty()) {
            mSubCodeMap.putAll(subCodeBeanMap);
        }
    }

    /**
     * set stock
     */
    public void setStockMap(Map<String, Integer> stockMap) {
        if (stockMap != null && !stockMap.isEmpty()) {
            this.stockMap.putAll(stockMap);
        }
    }

    /**
     * set soldnum
     */
    public void setSoldNumMap(HashMap<String, Integer> soldNumMap) {
        if (soldNumMap != null && !soldNumMap.isEmpty()) {
            this.mSoldNumMap.putAll(soldNumMap);
        }
    }

    /**
     * set indPriceMap
     */
    public void setIndPriceMap(HashMap<String, IndPriceBean> indPriceMap) {
        if (indPriceMap != null && !indPriceMap.isEmpty()) {
            this.mIndPriceMap.putAll(indPriceMap);
        }
    }

    /**
     * set Coupon
     */
    public void setCouponMap(HashMap<String, PinHomeListCouponInfo> couponMap) {
        if (couponMap != null && !couponMap.isEmpty()) {
            this.mCouponMap.putAll(couponMap);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder holder = null;
        // Codes match PinCenterBean.getType(): 1 top, 2 collect recommend, 3 ads, 4 recommend
        // description, 5 function, 6 bottom, 7 tuike. Any other code, including the -1 from
        // getItemViewType, reaches default and leaves holder null.
        switch (viewType) {
            case 1: // top
                MyCenterTopItem myCollectTopItem = new MyCenterTopItem(activity);
                holder = new PinCenterTopItemHolder(myCollectTopItem);
                break;
            case 2: // collect recommend
                MyPinCollectRecommendItemView myCollectRecommendItemView = new MyPinCollectRecommendItemView(activity);
                myCollectRecommendItemView.setComeType(1);
                holder = new MyCollectRecommendHolder(myCollectRecommendItemView);
                break;
            case 3: // ads
                MyCenterAdsnewItem myCenterAdsnewItem = new MyCenterAdsnewItem(activity);
                holder = new PinCenterADSHolder(myCenterAdsnewItem);
                break;
            case 4: // recommend description
                PinCenterTuiDesItem tuiJianDesItem = new PinCenterTuiDesItem(activity);
                holder = new TuiJianDesHolder(tuiJianDesItem);
                break;
            case 5: // function
                MyCenterFunctionItem centerFunctionItem = new MyCenterFunctionItem(activity);
                holder = new PinCenterFunctionHolder(centerFunctionItem);
                break;
            case 6: // bottom
                // Unlike the other rows, this view and its holder come from the home package.
                SuperValueItemBottomView bottomView = new SuperValueItemBottomView(this.activity);
                holder = new SuperValueBottomHolder(bottomView);
                break;
            case 7: // tuike
                PinCenterTuiKeItem centerTuiKeItem = new PinCenterTuiKeItem(activity);
                holder = new PinCenterTuikeHolder(centerTuiKeItem);
                break;
            default:
                break;
        }


        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The bean and the view type are both read at the bind position, so the cast
        // below matches the holder built for that row.
        int realPosition = position;
        // A null entry skips binding altogether, so a recycled holder keeps whatever it showed
        // before.
        PinCenterBean bean = mListData.get(realPosition);
        if (bean == null) {
            return;
        }
        int viewType = getItemViewType(realPosition);

        // Each cast relies on onCreateViewHolder having built that holder class for the same code;
        // changing a code in only one switch breaks the cast.
        switch (viewType) {
            case 1:
                ((PinCenterTopItemHolder) holder).bindView(mListData.get(realPosition));
                break;
            case 2:
                MyCollectRecommendHolder collectRecommendHolder = (MyCollectRecommendHolder) holder;
                // With no recommendBean or no goods item, the holder is still bound with null
                // goods, so it handles the empty row itself; the shared maps are passed in either
                // case.
                if (bean.recommendBean == null || bean.recommendBean.getGoodsItem() == null) {
                    // The adapter position is passed so the holder knows where in the list it
                    // sits.
                    collectRecommendHolder.bindView(null, realPosition,
                            mPriceICPSMap, mIndPriceMap, mSubCodeMap, stockMap, mSoldNumMap, mCouponMap, actPic, whitePic, icpsSwitch);
                } else {
                    collectRecommendHolder.bindView(bean.recommendBean.getGoodsItem(), realPosition,
                            mPriceICPSMap, mIndPriceMap, mSubCodeMap, stockMap, mSoldNumMap, mCouponMap, actPic, whitePic, icpsSwitch);
                }
                break;
            case 3:
                ((PinCenterADSHolder) holder).bindView(mListData.get(realPosition));
                break;
            // Description and bottom rows take no bean data; their content comes entirely from the
            // holder.
            case 4:
                ((TuiJianDesHolder) holder).bindView();
                break;
            case 5:
                ((PinCenterFunctionHolder) holder).bindView(mListData.get(realPosition));
                break;
            case 6:
                ((SuperValueBottomHolder) holder).bindView();
                break;
            case 7:
                ((PinCenterTuikeHolder) holder).bindView(mListData.get(realPosition));
                break;
            default:
                break;
        }
    }

    @Override
    public int getItemCount() {
        // A null list and an empty list both give 0, so the view asks for no rows before
        // setmListData is called.
        return mListData != null && mListData.size() > 0 ? mListData.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // With three rows, position 1 returns the second bean's type and position 3 returns -1.
        // Because -1 matches no case, no holder is built and nothing is bound.
        return mListData != null && mListData.size() > position ? mListData.get(position).getType() : -1;
    }


}
