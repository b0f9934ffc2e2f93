/*
 * Binds the recommendation rows to one of three views, a title row, goods rows or a footer row,
 * picked by each bean's type (1, 2 or 3). The row list arrives by reference through setmListData.
 * The goods rows also receive price, stock, sales, coupon, sub-code and picture maps that the
 * setters fill batch by batch. Each map starts out empty and only grows, so holders never receive
 * a null map, and entries from earlier batches stay.
 */
package com.mivaro.mobile.pinbuy.business.recommend.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.mivaro.mobile.pinbuy.business.coupons.bean.PinHomeListCouponInfo;
import com.mivaro.mobile.pinbuy.business.groupdetail.bean.SubCodeBean;
import com.mivaro.mobile.pinbuy.display.pinbuy.home.bean.IndPriceBean;
import com.mivaro.mobile.pinbuy.business.home.bean.NormalPriceBean;
import com.mivaro.mobile.pinbuy.business.recommend.bean.RecommendBean;
import com.mivaro.mobile.pinbuy.business.recommend.holder.RecommendBottomHolder;
import com.mivaro.mobile.pinbuy.business.recommend.holder.RecommendHolder;
import com.mivaro.mobile.pinbuy.business.recommend.holder.RecommendTitleHolder;
import com.mivaro.mobile.pinbuy.business.recommend.view.RecommendItemBottomView;
import com.mivaro.mobile.pinbuy.business.recommend.view.RecommendItemTopView;
import com.mivaro.mobile.pinbuy.business.recommend.view.RecommendItemView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Description
 * 大家都在拼   ---  商品列表数据适配器
 */

public class RecommendAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * The same list object the caller passes in, not a copy; it is null until setmListData is
     * first called.
     */
    private List<RecommendBean> mListData;
    private Activity mContext;

    private Map<String, Integer> stockMap = new HashMap<>();
    private HashMap<String, String> actPic = new HashMap<String, String>();
    private HashMap<String, String> whitePic = new HashMap<String, String>();
    private HashMap<String, PinHomeListCouponInfo> mCouponMap = new HashMap<String, PinHomeListCouponInfo>();
    private HashMap<String, IndPriceBean> mIndPriceMap = new HashMap<String, IndPriceBean>();
    private Map<String, NormalPriceBean> mPriceICPSMap = new HashMap<>();
    private HashMap<String, Integer> mSoldNumMap = new HashMap<>();
    private Map<String, SubCodeBean> mSubCodeMap = new HashMap<String, SubCodeBean>();
    /**
     * Replaced outright on each call to setIPCSPriceSwitch and passed unchanged to every goods
     * holder.
     */
    private int icpsSwitch;


    /**
     * Only stores the reference; the caller must call notifyDataSetChanged to redraw.
     */
    public void setmListData(List<RecommendBean> data) {
        mListData = data;
    }

    public RecommendAdapter(Activity mContext) {
        this.mContext = mContext;
    }
    public void setICPSPriceData(Map<String, NormalPriceBean> priceMap) {
        // Null or empty input is ignored; otherwise putAll adds new keys and overwrites matching
        // ones while keeping the rest. The other map setters below follow the same rule.
        if (priceMap != null && !priceMap.isEmpty()) {
            mPriceICPSMap.putAll(priceMap);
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

    public void setIPCSPriceSwitch(int icpsSwitch) {
        this.icpsSwitch = icpsSwitch;
    }

    public void setmSubCodeMap(Map<String, SubCodeBean> subCodeMap) {
        if (subCodeMap != null && !subCodeMap.isEmpty()) {
            this.mSubCodeMap.putAll(subCodeMap);
        }
    }

    public void setStockMap(Map<String, Integer> stockMap) {
        if (stockMap != null && !stockMap.isEmpty()) {
            this.stockMap.putAll(stockMap);
        }
    }

    public void setSoldNumMap(HashMap<String, Integer> soldNumMap) {
        if (soldNumMap != null && !soldNumMap.isEmpty()) {
            this.mSoldNumMap.putAll(soldNumMap);
        }
    }

    public void setIndPriceMap(HashMap<String, IndPriceBean> indPriceMap) {
        if (indPriceMap != null && !indPriceMap.isEmpty()) {
            this.mIndPriceMap.putAll(indPriceMap);
        }
    }

    public void setCouponMap(HashMap<String, PinHomeListCouponInfo> couponMap) {
        if (couponMap != null && !couponMap.isEmpty()) {
            this.mCouponMap.putAll(couponMap);
        }
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // The view type equals the bean type; any other value, including the -1 from
        // getItemViewType, matches no case and leaves the holder null.
        switch (viewType) {
            case 1: // 标题
                RecommendItemTopView topView = new RecommendItemTopView(mContext);
                holder = new RecommendTitleHolder(topView);
                break;
            case 2: // 商品
                RecommendItemView view = new RecommendItemView(mContext);
                holder = new RecommendHolder(view);
                break;
            case 3: // 底部
                RecommendItemBottomView bottomView = new RecommendItemBottomView(mContext);
                holder = new RecommendBottomHolder(bottomView);
                break;

        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        RecommendBean data = mListData.get(position);
        // A null bean or holder leaves the row unbound.
        if (data!=null && holder != null) {
            switch (holder.getItemViewType()) {
                case 1:
                    RecommendTitleHolder titleHolder = (RecommendTitleHolder) holder;
                    titleHolder.bindView();
                    break;
                case 2:
                    RecommendHolder commonHolder = (RecommendHolder) holder;
                    // A goods row gets its bean's goods item together with every extra-info map
                    // and the switch.
                    commonHolder.bindView(data.getGoodsItem(), position, mPriceICPSMap, mIndPriceMap,
                                          mSubCodeMap, stockMap, mSoldNumMap, mCouponMap, actPic,
                                          whitePic, icpsSwitch);
                    break;
                case 3:
                    RecommendBottomHolder bottomHolder = (RecommendBottomHolder) holder;
                    bottomHolder.bindView();
                    break;
            }
        }
    }

    @Override
    public int getItemCount() {
        // Zero when no list has been set; otherwise the list's size.
        return mListData != null && mListData.size() > 0 ? mListData.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Returns -1 when the list is null or the position is past its end.
        return mListData != null && position < mListData.size() ? mListData.get(position).getType() : -1;
    }

}
