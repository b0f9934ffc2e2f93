/*
 * Shows enroll items in a two-column grid, with each RecyclerView row holding two list entries,
 * and can add an optional footer row. Callers fill the list with setData and the lookup maps with
 * setProductMaps. Each row's two slots are then handed to PriceUtils.dealDoubleNodeForEnrolls,
 * together with every map and the ipcs switch. The footer is shown or hidden with
 * addLastLine/removeLastLine, which only changes the row count and the view type.
 */
package com.mivaro.mobile.pinbuy.business.eightspecial.fragment.othertab;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mivaro.mobile.pinbuy.business.R;
import com.mivaro.mobile.pinbuy.business.coupons.bean.PinHomeListCouponInfo;
import com.mivaro.mobile.pinbuy.business.eightspecial.EightSpecialActivity;
import com.mivaro.mobile.pinbuy.business.eightspecial.bean.MHomeBean;
import com.mivaro.mobile.pinbuy.business.eightspecial.utils.DimenUtils;
import com.mivaro.mobile.pinbuy.business.eightspecial.utils.PriceUtils;
import com.mivaro.mobile.pinbuy.business.groupdetail.bean.SubCodeBean;
import com.mivaro.mobile.pinbuy.display.pinbuy.home.bean.IndPriceBean;
import com.mivaro.mobile.pinbuy.business.home.bean.NormalPriceBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 适配器--双排
 */

public class DoubleAdapter extends RecyclerView.Adapter<OtherTabBaseHolder> {
    /**
     * Flat list of entries; row r shows entries 2r and 2r+1.
     */
    private List<MHomeBean.EnrollsBean> mList = new ArrayList<>();
    private EightSpecialActivity mActivity;
    private int mTabIndex = 0;
    private int ipcsSwitch;
    /**
     * When true, one extra row of view type 1 (the footer) follows the product rows.
     */
    private boolean IsHaveLastLine = false;
    /**
     * The lookup maps below are passed unchanged to PriceUtils for every bound slot; the adapter
     * itself never reads them.
     */
    private Map<String, Integer> stockMap = new HashMap<>();
    private HashMap<String, PinHomeListCouponInfo> mCouponMap = new HashMap<>();
    private HashMap<String, IndPriceBean> mIndPriceMap = new HashMap<>();
    private Map<String, NormalPriceBean> mPriceICPSMap = new HashMap<>();
    private HashMap<String, Integer> mSoldNumMap = new HashMap<>();
    private Map<String, SubCodeBean> mSubCodeMap = new HashMap<>();
    private HashMap<String, String> actPic = new HashMap<>();
    private HashMap<String, String> whitePic = new HashMap<>();

    public DoubleAdapter(EightSpecialActivity mActivity, int mTabIndex) {
        this.mActivity = mActivity;
        this.mTabIndex = mTabIndex;
    }

    /**
     * Replaces the list instead of appending to it, then redraws every row.
     */
    public void setData(MHomeBean.EnrollsData data) {
        mList.clear();
        mList.addAll(data.getEnrollsBeen());
        notifyDataSetChanged();
    }

    //显示最后一行
    public void addLastLine() {
        if (mList.size() != 0) {
            IsHaveLastLine = true;
            notifyDataSetChanged();
        }
    }

    //移除最后一行
    public void removeLastLine() {
        if (mList.size() != 0) {
            IsHaveLastLine = false;
            notifyDataSetChanged();
        }
    }

    /**
     * Merges the given maps into the adapter's own with putAll, so entries from earlier calls stay
     * and only keys that appear again are overwritten; the switch value is replaced each time.
     */
    public void setProductMaps(Map<String, Integer> stockMapForEnrolls,
                               HashMap<String, PinHomeListCouponInfo> couponMapForEnrolls,
                               HashMap<String, IndPriceBean> indPriceMapForEnrolls,
                               Map<String, NormalPriceBean> priceMapForICPS,
                               HashMap<String, Integer> soldNumMapForEnrolls,
                               Map<String, SubCodeBean> productMapForDetail,
                               HashMap<String, String> actPicForDetail,
                               HashMap<String, String> whitePicMapForDetail, int ipcsSwitch) {
        stockMap.putAll(stockMapForEnrolls);
        mCouponMap.putAll(couponMapForEnrolls);
        mIndPriceMap.putAll(indPriceMapForEnrolls);
        mPriceICPSMap.putAll(priceMapForICPS);
        mSoldNumMap.putAll(soldNumMapForEnrolls);
        mSubCodeMap.putAll(productMapForDetail);
        actPic.putAll(actPicForDetail);
        whitePic.putAll(whitePicMapForDetail);

        this.stockMap.putAll(stockMapForEnrolls);
        this.stockMap.putAll(stockMapForEnrolls);
        this.stockMap.putAll(stockMapForEnrolls);
        this.stockMap.putAll(stockMapForEnrolls);
        this.ipcsSwitch = ipcsSwitch;
        notifyDataSetChanged();

    }

    @Override
    public OtherTabBaseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        DimenUtils.auto720Density(mActivity);
        // Type 0 is a two-slot product row and any other type is the footer; the types come from
        // getItemViewType.
        OtherTabBaseHolder holder = null;
        View view;
        if (viewType == 0) {
            view = LayoutInflater.from(mActivity).inflate(R.layout.eight_special_home_jingxuan_product_double, parent, false);
            holder = new DoubleViewHolder(view);
        } else {
            view = LayoutInflater.from(mActivity).inflate(R.layout.eight_special_footer_view, parent, false);
            holder = new LastPageViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(OtherTabBaseHolder holder, int position) {


        // The holder's adapter position is used for the row index instead of the position
        // parameter.
        int pos = holder.getAdapterPosition();
        if (holder instanceof DoubleViewHolder) {
            DoubleViewHolder doubleViewHodler = (DoubleViewHolder) holder;
            // Only the first row gets the header background. Every other row has to be reset
            // explicitly because holders are recycled; 0x00ff0000 has alpha zero, so it is
            // transparent.
            if (pos == 0) {
                holder.itemView.setBackgroundResource(R.drawable.eight_special_page_head_bg_above1);
            } else {
                holder.itemView.setBackgroundColor(0x00ff0000);
            }


            // Both slots are filled only when a right-hand entry exists. For example, with 5
            // entries, row 1 checks 3 < 5 and fills entries 2 and 3, while row 2 checks 5 < 5,
            // which is false.
            if (pos * 2 + 1 < mList.size()) {
                for (int i = 0; i < 2; i++) {
                    MHomeBean.EnrollsBean enrollsBean = mList.get(pos * 2 + i);
                    PriceUtils.dealDoubleNodeForEnrolls(mActivity, enrollsBean, mTabIndex, pos, i,
                            doubleViewHodler.mIvProducts[i], doubleViewHodler.mIvFlag[i], doubleViewHodler.mTvTitle[i], doubleViewHodler.mTvPrice[i], doubleViewHodler.mTvGreyPrice[i],
                            doubleViewHodler.mTvPinHomeGroupCond[i], doubleViewHodler.mTvPinHomeSoldNum[i], doubleViewHodler.mTvSeeOther[i], doubleViewHodler.mItems[i],
                            doubleViewHodler.mLayoutGroupNum[i], doubleViewHodler.mIvPriceLogo[i],
                            stockMap, mCouponMap, mIndPriceMap, mPriceICPSMap, mSoldNumMap, mSubCodeMap, actPic, whitePic, ipcsSwitch);

                }
            } else {
                MHomeBean.EnrollsBean enrollsBean = mList.get(pos * 2 + 0);
                PriceUtils.dealDoubleNodeForEnrolls(mActivity, enrollsBean, mTabIndex, pos, 0,
                        doubleViewHodler.mIvProducts[0], doubleViewHodler.mIvFlag[0], doubleViewHodler.mTvTitle[0], doubleViewHodler.mTvPrice[0], doubleViewHodler.mTvGreyPrice[0],
                        doubleViewHodler.mTvPinHomeGroupCond[0], doubleViewHodler.mTvPinHomeSoldNum[0], doubleViewHodler.mTvSeeOther[0], doubleViewHodler.mItems[0],
                        doubleViewHodler.mLayoutGroupNum[0], doubleViewHodler.mIvPriceLogo[0], stockMap, mCouponMap, mIndPriceMap, mPriceICPSMap, mSoldNumMap, mSubCodeMap, actPic, whitePic, ipcsSwitch);
                // When the count is odd, the last row fills only the left slot. The right slot is
                // set to INVISIBLE rather than GONE, so it keeps its space and the left card stays
                // in its column.
                doubleViewHodler.mItems[1].setVisibility(View.INVISIBLE);
            }


        } else if (holder instanceof LastPageViewHolder) {


        }

    }

    @Override
    public int getItemCount() {
        // Each row holds two entries, rounded up, plus one footer row when it is enabled. For
        // example, 4 entries give 2 rows or 3 with the footer, and 5 entries give 3 rows or 4 with
        // the footer.
        if (mList.size() == 0) {
            return 0;
        } else {
            if (mList.size() % 2 == 0) {
                return IsHaveLastLine ? mList.size() / 2 + 1 : mList.size() / 2;
            } else {
                return IsHaveLastLine ? (mList.size() / 2 + 2) : (mList.size() / 2 + 1);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // A row whose first index, position*2, lies past the list is the footer. With 5 entries,
        // positions 0–2 map to indices 0, 2 and 4 and get type 0, while position 3 maps to 6 and
        // gets type 1.
        if (IsHaveLastLine && (position * 2) >= mList.size()) {
            return 1;
        } else {
            return 0;
        }
    }
}
