/*
 * Feeds a RecyclerView from a list of search item models, choosing each row's view from the
 * model's type: type 4 becomes a PinSearchDoubleItemView inside a CouponContentHolder, and any
 * other type becomes a bottom view inside a RecommendBottomHolder. Side data arrives through
 * setters that merge into string-keyed maps: prices, sub codes, stock, sold counts, activity
 * pictures and coupon info. Every type-4 bind passes all of those maps to the holder. Rows and
 * maps only grow until clear() empties them together.
 */
package com.mivaro.mobile.pinbuy.business.user.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.mivaro.mobile.pinbuy.business.base.BaseActivity;
import com.mivaro.mobile.pinbuy.business.coupons.bean.PinHomeListCouponInfo;
import com.mivaro.mobile.pinbuy.business.groupdetail.bean.SubCodeBean;
import com.mivaro.mobile.pinbuy.display.pinbuy.home.bean.IndPriceBean;
import com.mivaro.mobile.pinbuy.business.home.bean.NormalPriceBean;
import com.mivaro.mobile.pinbuy.business.pinsearch.model.PinSearchItemModel;
import com.mivaro.mobile.pinbuy.business.recommend.holder.RecommendBottomHolder;
import com.mivaro.mobile.pinbuy.business.recommend.view.RecommendItemBottomView;
import com.mivaro.mobile.pinbuy.business.user.holder.CouponContentHolder;
import com.mivaro.mobile.pinbuy.business.pinsearch.view.PinSearchDoubleItemView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 双列搜索页面适配器
 *
 */
public class CouponSearchDoubleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Rows in display order. setData only appends to this list, and getItemViewType and
     * onBindViewHolder index it directly, so it must hold an entry for every position the view
     * asks about.
     */
    private List<PinSearchItemModel> mListData;
    private BaseActivity mActivity;

    /**
     * Side data for type-4 rows, keyed by string. Each map is handed whole to
     * CouponContentHolder.bindView, which does the lookups.
     */
    private Map<String, Integer> stockMap = new HashMap<>();
    private Map<String, NormalPriceBean> mPriceICPSMap = new HashMap<>();
    private Map<String, SubCodeBean> mSubCodeMap = new HashMap<>();
    private HashMap<String, Integer> mSoldNumMap = new HashMap<>();
    private HashMap<String, String> actPic = new HashMap<>();
    private HashMap<String, IndPriceBean> mIndPriceMap = new HashMap<>();
    private HashMap<String, PinHomeListCouponInfo> mCouponMap = new HashMap<>();

    public CouponSearchDoubleAdapter(BaseActivity activity) {
        this.mListData = new ArrayList<>();
        this.mActivity = activity;
    }

    /**
     * Merges into the existing map. A null or empty argument is ignored, so it cannot wipe earlier
     * data, and a key already present is overwritten by the new value. The other six setters
     * follow the same rule.
     */
    public void setICPSPriceData(Map<String, NormalPriceBean> priceMap) {
        if (priceMap == null || priceMap.isEmpty()) {
            return;
        }
        mPriceICPSMap.putAll(priceMap);
    }

    public void setActPic(HashMap<String, String> actPic) {
        if (actPic == null || actPic.isEmpty()) {
            return;
        }
        this.actPic.putAll(actPic);
    }

    public void setmSubCodeMap(Map<String, SubCodeBean> subCodeMap) {
        if (subCodeMap == null || subCodeMap.isEmpty()) {
            return;
        }
        mSubCodeMap.putAll(subCodeMap);
    }

    /**
     * 设置库存
     *
     */
    public void setStockMap(Map<String, Integer> stockMap) {
        if (stockMap == null || stockMap.isEmpty()) {
            return;
        }
        this.stockMap.putAll(stockMap);
    }

    /**
     * 设置销量
     *
     */
    public void setSoldNumMap(HashMap<String, Integer> soldNumMap) {
        if (soldNumMap == null || soldNumMap.isEmpty()) {
            return;
        }
        this.mSoldNumMap.putAll(soldNumMap);
    }

    public void setIndPriceMap(HashMap<String, IndPriceBean> indPriceMap) {
        if (indPriceMap == null || indPriceMap.isEmpty()) {
            return;
        }
        this.mIndPriceMap.putAll(indPriceMap);
    }

    public void setCouponMap(HashMap<String, PinHomeListCouponInfo> couponMap) {
        if (couponMap == null || couponMap.isEmpty()) {
            return;
        }
        this.mCouponMap.putAll(couponMap);
    }

    /**
     * Appends rather than replaces, and skips null. Nothing here notifies the RecyclerView, so the
     * caller does that after adding rows.
     */
    public void setData(List<PinSearchItemModel> data) {
        if (data != null) {
            mListData.addAll(data);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // Type 4 comes from PinSearchItemModel.getType through getItemViewType. Every other value,
        // including unknown ones, gets the bottom view.
        switch (viewType) {
            case 4:
                PinSearchDoubleItemView couponContentItemView = new PinSearchDoubleItemView(mActivity);
                holder = new CouponContentHolder(couponContentItemView);
                break;
            default:
                RecommendItemBottomView bottomView = new RecommendItemBottomView(mActivity);
                holder = new RecommendBottomHolder(bottomView);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // The row is read at the holder's current adapter position, not at the position argument.
        final int pos = holder.getAdapterPosition();
        PinSearchItemModel searchItemModel = mListData.get(pos);
        if (searchItemModel == null || holder == null) {
            return;
        }
        // Dispatches on the same view type that chose the holder in onCreateViewHolder, which is
        // what makes each cast match the holder's class.
        switch (holder.getItemViewType()) {
            case 4:
                ((CouponContentHolder) holder).bindView(searchItemModel, pos, mPriceICPSMap, mIndPriceMap, mSubCodeMap, stockMap, mSoldNumMap, mCouponMap, actPic);
                break;
            default:
                ((RecommendBottomHolder) holder).bindView();
                break;
        }

    }

    @Override
    public long getItemId(int position) {
        // Every row reports the same id, 0.
        return 0;
    }

    @Override
    public int getItemCount() {
        return mListData != null ? mListData.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // The view type is taken straight from the model; only the value 4 is treated specially.
        return mListData.get(position).getType();
    }

    /**
     * Empties the rows and all seven lookup maps together, so a following setData starts with no
     * side data left from the previous rows.
     */
    public void clear() {
        mListData.clear();
        mIndPriceMap.clear();
        mPriceICPSMap.clear();
        mCouponMap.clear();
        mSoldNumMap.clear();
        mSubCodeMap.clear();
        stockMap.clear();
        actPic.clear();
    }

}
