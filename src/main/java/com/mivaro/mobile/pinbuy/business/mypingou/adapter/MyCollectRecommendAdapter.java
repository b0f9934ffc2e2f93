/*
 * Fills a RecyclerView of recommended goods with four row kinds, chosen by each RecommendBean's
 * getType(): 1 a no-data header, 2 a goods card, 3 a footer and 4 a description header. Prices,
 * stock, sold counts, coupons, sub codes and the corner and white-background images arrive through
 * separate setters that merge into maps held by the adapter. Only type-2 binds use this data,
 * passing every map and the ICPS switch to MyCollectRecommendHolder. The maps can therefore be
 * filled before or after setmListData, and a card shows whatever they hold when it is bound.
 */
package com.mivaro.mobile.pinbuy.business.mypingou.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.mivaro.mobile.pinbuy.business.base.BaseActivity;
import com.mivaro.mobile.pinbuy.business.coupons.bean.PinHomeListCouponInfo;
import com.mivaro.mobile.pinbuy.business.groupdetail.bean.SubCodeBean;
import com.mivaro.mobile.pinbuy.display.pinbuy.home.bean.IndPriceBean;
import com.mivaro.mobile.pinbuy.business.home.bean.NormalPriceBean;
import com.mivaro.mobile.pinbuy.business.mypingou.holder.CollectNodataTopItemHolder;
import com.mivaro.mobile.pinbuy.business.mypingou.holder.MyCollectRecommendHolder;
import com.mivaro.mobile.pinbuy.business.mypingou.pincenter.pincenter.pincenterholder.TuiJianDesHolder;
import com.mivaro.mobile.pinbuy.business.mypingou.pincenter.pincenter.pincenteritem.PinCenterTuiDesItem;
import com.mivaro.mobile.pinbuy.business.mypingou.view.MyPinCollectRecommendItemView;
import com.mivaro.mobile.pinbuy.business.mypingou.view.ProductCollectNoDataTopItem;
import com.mivaro.mobile.pinbuy.business.recommend.bean.RecommendBean;
import com.mivaro.mobile.pinbuy.business.recommend.holder.RecommendBottomHolder;
import com.mivaro.mobile.pinbuy.business.recommend.view.RecommendItemBottomView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyCollectRecommendAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private BaseActivity activity;
    private List<RecommendBean> mListData;
    /**
     * All side-data maps are created once and only grow. Each setter merges into them with putAll,
     * overwriting equal keys, and nothing in this class clears them.
     */
    private Map<String, Integer> stockMap = new HashMap<>();
    private HashMap<String ,String> actPic = new HashMap<>();
    private HashMap<String ,String> whitePic = new HashMap<>();
    //优惠券
    private HashMap<String, PinHomeListCouponInfo> mCouponMap = new HashMap<>();
    //开售价
    private HashMap<String, IndPriceBean> mIndPriceMap = new HashMap<>();
    //icps-优惠价
    private Map<String, NormalPriceBean> mPriceICPSMap = new HashMap<>();
    //已拼件数
    private HashMap<String,Integer> mSoldNumMap= new HashMap<>();
    //子编码
    private Map<String, SubCodeBean> mSubCodeMap = new HashMap<>();

    /**
     * Passed unchanged to every type-2 bind. What it controls is left to the holder.
     */
    private int icpsSwitch;

    /**
     * Keeps the caller's list itself, so later changes to that list show up in counts and binds
     * once the view refreshes.
     */
    public void setmListData(List<RecommendBean> mListData) {
        this.mListData = mListData;
    }

    public MyCollectRecommendAdapter(BaseActivity activity) {
        this.activity = activity;
    }

    /**
     * A null or empty map is ignored and does not clear the existing entries. The same rule holds
     * for every map setter below.
     */
    public void setICPSPriceData(Map<String, NormalPriceBean> mPriceICPSMap) {
        if (mPriceICPSMap != null && !mPriceICPSMap.isEmpty()) {
            this.mPriceICPSMap.putAll(mPriceICPSMap);
        }
    }

    //设置悬浮角标图片
    public void setActPic(HashMap<String,String> picMap){
        if(picMap!=null && !picMap.isEmpty()){
            this.actPic.putAll(picMap);
        }
    }

    //设置白底图
    public void setWhitePic(HashMap<String,String> picMap){
        if(picMap!=null && !picMap.isEmpty()){
            this.whitePic.putAll(picMap);
        }
    }

    //icps价格开关
    public void setIPCSPriceSwitch(int icpsSwitch) {
        this.icpsSwitch = icpsSwitch;
    }

    public void setmSubCodeMap(Map<String, SubCodeBean> mSubCodeMap) {
        if (mSubCodeMap != null && !mSubCodeMap.isEmpty()) {
            this.mSubCodeMap.putAll(mSubCodeMap);
        }
    }
    public void setStockMap(Map<String, Integer> map) {
        if(map!=null && !map.isEmpty()){
            this.stockMap.putAll(map);
        }
    }

    public void setSoldNumMap(HashMap<String, Integer> mSoldNumMap) {
        if (mSoldNumMap != null && !mSoldNumMap.isEmpty()) {
            this.mSoldNumMap.putAll(mSoldNumMap);
        }
    }

    public void setIndPriceMap(HashMap<String, IndPriceBean> mIndPriceMap) {
        if (mIndPriceMap != null && !mIndPriceMap.isEmpty()) {
            this.mIndPriceMap.putAll(mIndPriceMap);
        }
    }
    public void setCouponMap(HashMap<String, PinHomeListCouponInfo> mCouponMap) {
        if (mCouponMap != null && !mCouponMap.isEmpty()) {
            this.mCouponMap.putAll(mCouponMap);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder itemView = null;
        // Type-2 cards are given setComeType(2). The -1 from getItemViewType, and any other
        // unknown type, match no case and return null.
        switch (viewType) {
            case 1:
                ProductCollectNoDataTopItem productCollectNoDataTopItem = new ProductCollectNoDataTopItem(activity);
                itemView = new CollectNodataTopItemHolder(productCollectNoDataTopItem);
                break;
            case 2:
                MyPinCollectRecommendItemView itemViews = new MyPinCollectRecommendItemView(activity);
                itemViews.setComeType(2);
                itemView = new MyCollectRecommendHolder(itemViews);
                break;
            case 3:
                RecommendItemBottomView homeBottomItemView = new RecommendItemBottomView(activity);
                itemView = new RecommendBottomHolder(homeBottomItemView);
                break;
            case 4:
                PinCenterTuiDesItem desItem = new PinCenterTuiDesItem(activity);
                itemView = new TuiJianDesHolder(desItem);
                break;
        }
        return itemView;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The list is indexed by the position argument. The
        // view type is then re-read from the adapter for that same index.
        int clickPosition = position;
        final RecommendBean item = mListData.get(clickPosition);
        if (item == null) {
            return;
        }
        int viewType = getItemViewType(clickPosition);
        switch (viewType) {
            case 1:
                ((CollectNodataTopItemHolder) holder).bindView();
                break;
            // The holder receives the adapter's own map instances, not copies, so entries merged
            // later are seen on the next bind.
            case 2:
                ((MyCollectRecommendHolder) holder).bindView(item.getGoodsItem(),clickPosition, mPriceICPSMap, mIndPriceMap,
                        mSubCodeMap, stockMap,mSoldNumMap, mCouponMap,actPic,whitePic,icpsSwitch);
                break;
            case 3:
                ((RecommendBottomHolder) holder).bindView();
                break;
            case 4:
                ((TuiJianDesHolder) holder).bindView();
                break;
        }
    }

    @Override
    public int getItemCount() {
        return null != mListData && mListData.size() > 0 ? mListData.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Returns -1 for a null list or for a position past its end.
        return mListData != null && mListData.size() > position ? mListData.get(position).getType() : -1;
    }

}
