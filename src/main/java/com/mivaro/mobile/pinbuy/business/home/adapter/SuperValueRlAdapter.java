/*
 * Drives a RecyclerView of home enroll entries using two row types chosen by each entry's getType.
 * Type 0 rows are SuperValueItemView cells, bound from the entry, several lookup maps and the
 * price switch. Type 1 rows are a bottom view bound with no data. Each map setter merges non-empty
 * input into the adapter's own map with putAll, so new values overwrite matching keys and older
 * keys stay until clear. No setter notifies the RecyclerView, so the caller must refresh it.
 */
package com.mivaro.mobile.pinbuy.business.home.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.mivaro.mobile.pinbuy.business.base.BaseActivity;
import com.mivaro.mobile.pinbuy.business.coupons.bean.PinHomeListCouponInfo;
import com.mivaro.mobile.pinbuy.business.groupdetail.bean.SubCodeBean;
import com.mivaro.mobile.pinbuy.business.home.bean.HomeBean;
import com.mivaro.mobile.pinbuy.display.pinbuy.home.bean.IndPriceBean;
import com.mivaro.mobile.pinbuy.business.home.bean.NormalPriceBean;
import com.mivaro.mobile.pinbuy.business.home.holder.SuperValueBottomHolder;
import com.mivaro.mobile.pinbuy.business.home.holder.SuperValueHolder;
import com.mivaro.mobile.pinbuy.business.home.view.SuperValueItemBottomView;
import com.mivaro.mobile.pinbuy.business.home.view.SuperValueItemView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SuperValueRlAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected Map<String, Integer> stockMap = new HashMap<>();
    protected Map<String, NormalPriceBean> mPriceICPSMap = new HashMap<>();
    protected Map<String, SubCodeBean> mSubCodeMap = new HashMap<>();
    protected HashMap<String, Integer> mSoldNumMap = new HashMap<>();
    private HashMap<String, PinHomeListCouponInfo> mCouponMap = new HashMap<>();
    protected  HashMap<String,IndPriceBean> mIndPriceMap=new HashMap<>();
    private HashMap<String,String> actPic=new HashMap<>();
    private HashMap<String,String> whitePic=new HashMap<>();
    private BaseActivity mActivity;
    private List<HomeBean.EnrollsBean> mDataList = new ArrayList<>();
    private int icpsSwitch;

    public SuperValueRlAdapter(BaseActivity activity) {
        mActivity = activity;
    }

    public void setmListData(List<HomeBean.EnrollsBean> listData) {
        // The list is replaced by reference rather than merged. A null list makes getItemCount
        // return 0.
        mDataList = listData;
    }

    public void setICPSPriceData(Map<String, NormalPriceBean> priceData) {
        // Null or empty input is ignored, so stored prices are not wiped. For example, if {"A"} is
        // stored and then {"A","B"} arrives, "A" is overwritten and "B" is added.
        if (priceData != null && !priceData.isEmpty()) {
            mPriceICPSMap.putAll(priceData);
        }
    }

    public void setmSubCodeMap(Map<String, SubCodeBean> mSubCodeMap) {
        if (mSubCodeMap != null && !mSubCodeMap.isEmpty()) {
            this.mSubCodeMap.putAll(mSubCodeMap);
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

    public void setIndPriceMap(HashMap<String, IndPriceBean> indPriceMap){
        if(indPriceMap!=null && !indPriceMap.isEmpty()){
            mIndPriceMap.putAll(indPriceMap);
        }
    }

    public void setActPic(HashMap<String, String> map){
        if(map!=null && !map.isEmpty()){
            actPic.putAll(map);
        }
    }
    public void setWhitePic(HashMap<String, String> map){
        if(map!=null && !map.isEmpty()){
            whitePic.putAll(map);
        }
    }
    public void setCouponMap(HashMap<String, PinHomeListCouponInfo> couponMap) {
        if (couponMap != null && !couponMap.isEmpty()) {
            mCouponMap.putAll(couponMap);
        }
    }

    /**
     * Stored unchanged and passed to every type 0 bind.
     */
    public void setIPCSPriceSwitch(int switchStatus) {
        this.icpsSwitch = switchStatus;
    }

    @Override
    public int getItemCount() {
        // Returns the list size, or 0 when the list is null or empty.
        return (mDataList == null || mDataList.size() <= 0) ? 0 : mDataList.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // The view type comes from getItemViewType. Type 0 creates a normal cell and type 1 a
        // bottom cell. Any other value, such as -1, returns a null holder.
        switch (viewType){
            case 0:
                SuperValueItemView view = new SuperValueItemView(mActivity);
                holder = new SuperValueHolder(view);
                break;
            case 1:
                SuperValueItemBottomView bottomView = new SuperValueItemBottomView(mActivity);
                holder = new SuperValueBottomHolder(bottomView);
                break;
            default:
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        HomeBean.EnrollsBean bean = mDataList.get(position);
        // A null entry, or a holder that was never created, is skipped and nothing is bound.
        if(bean==null||holder==null){
            return;
        }
        // The holder's own type decides the cast. This matches the row type chosen by
        // onCreateViewHolder for this position.
        switch (holder.getItemViewType()){
            case 0://普通
                SuperValueHolder superValueHolder = (SuperValueHolder) holder;
                // The adapter's own maps are passed in, so each row reads whatever has been merged
                // into them up to this bind.
                superValueHolder.bindView(bean,position,mPriceICPSMap,mIndPriceMap,mSubCodeMap,stockMap,mSoldNumMap,mCouponMap,actPic,whitePic,icpsSwitch);
                break;
            case 1://底部
                SuperValueBottomHolder bottomHolder = (SuperValueBottomHolder) holder;
                bottomHolder.bindView();
                break;
            default:
                break;
        }

    }

    @Override
    public int getItemViewType(int position) {
        // Returns the entry's type when the position is in range, otherwise -1.
        return mDataList!=null&&position<mDataList.size() ? mDataList.get(position).getType() : -1;
    }

    /**
     * Empties five of the maps. stockMap, actPic, whitePic, the data list and the switch are kept,
     * so their entries survive this call.
     */
    public void clear(){
        mIndPriceMap.clear();
        mPriceICPSMap.clear();
        mCouponMap.clear();
        mSoldNumMap.clear();
        mSubCodeMap.clear();
    }


}
