/*
 * Builds the home page list from HomeListItem entries, where each item's type picks one of six
 * floor holders or an empty placeholder. setData replaces the list. setProductMaps stores stock,
 * price, coupon, sold-count, sub-code and picture maps plus a switch, and marks details as set so
 * that later binds forward them to selected-product holders. Every bind hands the activity,
 * fragment, this adapter, the position and the item to the holder. setData must run before the
 * RecyclerView first asks for items, since the list is read without a null check.
 */
package com.mivaro.mobile.pinbuy.business.eightspecial.fragment.home.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mivaro.mobile.pinbuy.business.R;
import com.mivaro.mobile.pinbuy.business.coupons.bean.PinHomeListCouponInfo;
import com.mivaro.mobile.pinbuy.business.eightspecial.EightSpecialActivity;
import com.mivaro.mobile.pinbuy.business.eightspecial.bean.HomeListItem;
import com.mivaro.mobile.pinbuy.business.eightspecial.bean.MHomeBean;
import com.mivaro.mobile.pinbuy.business.eightspecial.fragment.home.EightHomeFragment;
import com.mivaro.mobile.pinbuy.business.eightspecial.fragment.home.floor.BannerFloor;
import com.mivaro.mobile.pinbuy.business.eightspecial.fragment.home.floor.BaseRvViewHolder;
import com.mivaro.mobile.pinbuy.business.eightspecial.fragment.home.floor.EmptyHolder;
import com.mivaro.mobile.pinbuy.business.eightspecial.fragment.home.floor.JingXuanProductFloor;
import com.mivaro.mobile.pinbuy.business.eightspecial.fragment.home.floor.JingXuanTitleFloor;
import com.mivaro.mobile.pinbuy.business.eightspecial.fragment.home.floor.PageBottomFloor;
import com.mivaro.mobile.pinbuy.business.eightspecial.fragment.home.floor.TodayProductFloor;
import com.mivaro.mobile.pinbuy.business.eightspecial.fragment.home.floor.TodayTitleFloor;
import com.mivaro.mobile.pinbuy.business.eightspecial.utils.DimenUtils;
import com.mivaro.mobile.pinbuy.business.groupdetail.bean.SubCodeBean;
import com.mivaro.mobile.pinbuy.display.pinbuy.home.bean.IndPriceBean;
import com.mivaro.mobile.pinbuy.business.home.bean.NormalPriceBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeRVAdapter extends BaseRvAdapter {

    /**
     * Null until setData, so getItemCount and getItemViewType throw a NullPointerException if they
     * are called earlier.
     */
    private List<HomeListItem> mList;
    private MHomeBean mData;
    /**
     * Becomes true in setProductMaps and is never reset here, so once set, every later
     * JingXuanProductFloor bind receives the maps.
     */
    private boolean isSetDetail = false;

    /**
     * The maps below are kept as passed, not copied, and are only forwarded to
     * JingXuanProductFloor holders.
     */
    private Map<String, Integer> stockMap;
    private HashMap<String, IndPriceBean> mIndPriceMap;
    private HashMap<String, PinHomeListCouponInfo> mCouponMap;
    private Map<String, NormalPriceBean> mPriceICPSMap;
    private HashMap<String, Integer> mSoldNumMap;
    private HashMap<String, String> actPic;
    private HashMap<String, String> whitePic;
    private Map<String, SubCodeBean> mSubCodeMap;
    private int ipcsSwitch;

    public HomeRVAdapter(EightSpecialActivity activity, EightHomeFragment fragment) {
       super(fragment, activity);
    }

    /**
     * Swaps the whole list reference and redraws every row; no diffing is done.
     */
    public void setData(List<HomeListItem> list){
        this.mList = list;
        notifyDataSetChanged();
    }

    /**
     *设置详情
     * */
    public void setProductMaps(Map<String, Integer> stockMap,
                               HashMap<String, PinHomeListCouponInfo> mCouponMap,
                               HashMap<String, IndPriceBean> mIndPriceMap,
                               Map<String, NormalPriceBean> mPriceICPSMap,
                               HashMap<String, Integer> mSoldNumMap,
                               Map<String, SubCodeBean> mSubCodeMap,
                               HashMap<String, String> actPic,
                               HashMap<String, String> whitePic,
                               int ipcsSwitch){
        this.stockMap = stockMap;
        this.mCouponMap = mCouponMap;
        this.mIndPriceMap = mIndPriceMap;
        this.mPriceICPSMap = mPriceICPSMap;
        this.mSoldNumMap = mSoldNumMap;
        this.mSubCodeMap = mSubCodeMap;
        this.actPic = actPic;
        this.whitePic = whitePic;
        this.ipcsSwitch = ipcsSwitch;

        // The flag is set before the refresh so that the rebinds it triggers already forward the
        // new maps.
        isSetDetail = true;
        notifyDataSetChanged();
    }


    @Override
    public BaseRvViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        DimenUtils.auto720Density(mActivity);
        // Types 0 to 5 each inflate their own layout; any other type, e.g. 7, gets an EmptyHolder
        // around a plain View, so unknown types don't throw here.
        return viewType == 0 ? new TodayTitleFloor(getViewByLayout(parent,R.layout.eight_special_home_today_title))
                : viewType == 1 ? new TodayProductFloor(getViewByLayout(parent,R.layout.eight_special_home_tuijian_product_list))
                : viewType == 2 ? new BannerFloor(getViewByLayout(parent,R.layout.eight_special_banner_image))
                : viewType == 3 ? new JingXuanTitleFloor(getViewByLayout(parent,R.layout.eight_special_home_jingxuan_title))
                : viewType == 4 ? new JingXuanProductFloor(getViewByLayout(parent,R.layout.eight_special_home_jingxuan_product_double))
                : viewType == 5 ? new PageBottomFloor(getViewByLayout(parent, R.layout.eight_special_footer_view))
                : new EmptyHolder(new View(parent.getContext()));
    }

    @Override
    public void onBindViewHolder(BaseRvViewHolder holder, int position) {
        // This position, not the position argument, is used for both the background choice and the
        // item lookup below.
        int pos = holder.getAdapterPosition();
        if (holder instanceof JingXuanProductFloor && isSetDetail){
            ((JingXuanProductFloor)holder).setProductMaps(stockMap,mCouponMap,mIndPriceMap,mPriceICPSMap,mSoldNumMap,mSubCodeMap,actPic,whitePic,ipcsSwitch);
        }

        if (holder instanceof JingXuanProductFloor){
            // index of the first selected-products item, 0 if none
            int tmp = 0;
            // A full scan on every bind of such a holder; for item types [0,1,3,4,4] it stops at
            // index 3.
            for (int i=0;i<mList.size();i++){
                if (mList.get(i).getType() == 4){
                    tmp = i;
                    break;
                }
            }
            ((JingXuanProductFloor)holder).setBeforeIndex(tmp);
        }

        // Position 0 gets the page-head background; every other row is set to a fully transparent
        // colour (alpha 0), so a recycled holder that once sat at position 0 doesn't keep the head
        // drawable.
        if (pos == 0) {
            holder.itemView.setBackgroundResource(R.drawable.eight_special_page_head_bg_above1);
        } else {
            //解决复用的问题
            holder.itemView.setBackgroundColor(Color.argb(0, 255, 0, 0));
        }
        holder.setData(mActivity,mFragment,this,pos,mList.get(pos));
    }

    private View getViewByLayout(ViewGroup parent,int layoutId){
        return LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
    }
    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The item's own type is the value onCreateViewHolder switches on, so list items decide
        // their floor.
        return mList.get(position).getType();
    }

}
