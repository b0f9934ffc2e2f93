/*
 * Binds a list row that shows up to two product cards side by side, each built from the same set
 * of child views inside one of two item layouts. The constructor looks up every card's views once
 * and stores them in parallel arrays indexed by card slot. setProductMaps should run before
 * setData. If it has not, setData passes null stock, coupon, price, sold-count, combination and
 * picture maps and a zero switch, together with each card's views, to
 * PriceUtils.dealDoubleNodeForEnrolls. setBeforeIndex shifts the position value sent with every
 * card.
 */
package com.mivaro.mobile.pinbuy.business.eightspecial.fragment.home.floor;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.mobile.commonview.shape.RoundImageView;
import com.mivaro.mobile.pinbuy.business.R;
import com.mivaro.mobile.pinbuy.business.coupons.bean.PinHomeListCouponInfo;
import com.mivaro.mobile.pinbuy.business.eightspecial.EightSpecialActivity;
import com.mivaro.mobile.pinbuy.business.eightspecial.bean.HomeListItem;
import com.mivaro.mobile.pinbuy.business.eightspecial.bean.MHomeBean;
import com.mivaro.mobile.pinbuy.business.eightspecial.fragment.home.EightHomeFragment;
import com.mivaro.mobile.pinbuy.business.eightspecial.fragment.home.adapter.BaseRvAdapter;
import com.mivaro.mobile.pinbuy.business.eightspecial.utils.PriceUtils;
import com.mivaro.mobile.pinbuy.business.groupdetail.bean.SubCodeBean;
import com.mivaro.mobile.pinbuy.display.pinbuy.home.bean.IndPriceBean;
import com.mivaro.mobile.pinbuy.business.home.bean.NormalPriceBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JingXuanProductFloor extends BaseRvViewHolder {
    private Map<String, Integer> stockMap;
    private HashMap<String, PinHomeListCouponInfo> mCouponMap;
    private HashMap<String, IndPriceBean> mIndPriceMap;
    private Map<String, NormalPriceBean> mPriceICPSMap;
    private HashMap<String, Integer> mSoldNumMap;
    private Map<String, SubCodeBean> mSubCodeMap;
    private HashMap<String, String> actPic;
    private HashMap<String, String> whitePic;
    private int ipcsSwitch;
    private EightSpecialActivity mActivity;
    /**
     * Subtracted from the adapter position before it reaches PriceUtils. Left at -1, a row at
     * position 5 sends 6; after setBeforeIndex(3) the same row sends 2.
     */
    private int beforeIndex = -1;

    public void setBeforeIndex(int beforeIndex) {
        this.beforeIndex = beforeIndex;
    }

    /**
     * The field initializers below run after super() and before this body, so the arrays already
     * have MAX slots when the loop fills them, even though they are declared later. Each item
     * layout must contain every listed id, because mItems[i] is dereferenced directly.
     */
    public JingXuanProductFloor(View itemView) {
        super(itemView);
        for (int i = 0; i < MAX; i++) {
            mItems[i] = itemView.findViewById(items_id[i]);
            mIvProducts[i] = (RoundImageView) mItems[i].findViewById(R.id.iv_product);
            mIvFlag[i] = (ImageView) mItems[i].findViewById(R.id.iv_flag);
            mLayoutGroupNum[i] = mItems[i].findViewById(R.id.layout_group_and_num);
            mTvPinHomeGroupCond[i] = (TextView) mItems[i].findViewById(R.id.txt_pin_home_group_cond);
            mTvPinHomeSoldNum[i] = (TextView) mItems[i].findViewById(R.id.txt_pin_home_sold_num);
            mTvSeeOther[i] = (TextView) mItems[i].findViewById(R.id.tv_see_other);
            mTvPrice[i] = (TextView) mItems[i].findViewById(R.id.tv_price);
            mTvGreyPrice[i] = (TextView) mItems[i].findViewById(R.id.tv_grey_price);
            mTvTitle[i] = (TextView) mItems[i].findViewById(R.id.tv_title);
            mIvPriceLogo[i] = (ImageView) mItems[i].findViewById(R.id.iv_price_logo);
        }
    }

    /**
     * Sizes every per-card array at construction and must match the length of items_id, which
     * holds one layout id per card slot.
     */
    int MAX = 2;
    private int[] items_id = new int[]{R.id.item1, R.id.item2};
    private View[] mItems = new View[MAX];
    private RoundImageView[] mIvProducts = new RoundImageView[MAX];//商品图片
    private ImageView[] mIvFlag = new ImageView[MAX];//推荐标示
    private View[] mLayoutGroupNum = new View[MAX];
    private TextView[] mTvPinHomeGroupCond = new TextView[MAX];
    private TextView[] mTvPinHomeSoldNum = new TextView[MAX];
    private TextView[] mTvSeeOther = new TextView[MAX];
    private TextView[] mTvPrice = new TextView[MAX];
    private TextView[] mTvGreyPrice = new TextView[MAX];
    private TextView[] mTvTitle = new TextView[MAX];
    private ImageView[] mIvPriceLogo = new ImageView[MAX];

    @Override
    public void setData(EightSpecialActivity mActivity, EightHomeFragment fragment, BaseRvAdapter adapter, int position, HomeListItem bean) {
        this.mActivity = mActivity;
        // Only rows of type 4 are drawn here; any other type hides the row through the base class
        // and stops.
        if (bean.getType() != 4) {
            setVisibility(false);
            return;
        }
        // A null or empty list, or one whose first element is not an EnrollsBean, hides the row
        // the same way.
        if (bean.getList() == null || bean.getList().isEmpty() || !(bean.getList().get(0) instanceof MHomeBean.EnrollsBean)) {
            setVisibility(false);
            return;
        }
        List<MHomeBean.EnrollsBean> list = bean.getList();
        // With exactly two entries, each one fills the card slot of the same index, and i is
        // passed so the helper knows which slot it is drawing.
        if (list.size() == 2) {
            for (int i = 0; i < list.size(); i++) {
                PriceUtils.dealDoubleNodeForEnrolls(mActivity, list.get(i), 0, position - beforeIndex, i, mIvProducts[i], mIvFlag[i], mTvTitle[i], mTvPrice[i], mTvGreyPrice[i], mTvPinHomeGroupCond[i], mTvPinHomeSoldNum[i], mTvSeeOther[i], mItems[i], mLayoutGroupNum[i], mIvPriceLogo[i], stockMap, mCouponMap, mIndPriceMap, mPriceICPSMap, mSoldNumMap, mSubCodeMap, actPic, whitePic, ipcsSwitch);
            }
        } else {
            // Any other size, one entry or more than two, binds only the first entry to slot 0.
            PriceUtils.dealDoubleNodeForEnrolls(mActivity, list.get(0), 0, position - beforeIndex, 0, mIvProducts[0], mIvFlag[0], mTvTitle[0], mTvPrice[0], mTvGreyPrice[0], mTvPinHomeGroupCond[0], mTvPinHomeSoldNum[0], mTvSeeOther[0], mItems[0], mLayoutGroupNum[0], mIvPriceLogo[0], stockMap, mCouponMap, mIndPriceMap, mPriceICPSMap, mSoldNumMap, mSubCodeMap, actPic, whitePic, ipcsSwitch);
            // INVISIBLE rather than GONE keeps the empty slot's space in the layout, so the first
            // card stays where it would sit in a pair.
            mItems[1].setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Stores the caller's map references rather than copies, so changes the caller makes to those
     * maps show up on the next setData.
     */
    public void setProductMaps(Map<String, Integer> stockMap, HashMap<String, PinHomeListCouponInfo> mCouponMap,
                               HashMap<String, IndPriceBean> mIndPriceMap, Map<String, NormalPriceBean> mPriceICPSMap,
                               HashMap<String, Integer> mSoldNumMap, Map<String, SubCodeBean> mSubCodeMap, HashMap<String, String> actPic, HashMap<String, String> whitePic, int ipcsSwitch) {
        this.stockMap = stockMap;
        this.mCouponMap = mCouponMap;
        this.mIndPriceMap = mIndPriceMap;
        this.mPriceICPSMap = mPriceICPSMap;
        this.mSoldNumMap = mSoldNumMap;
        this.mSubCodeMap = mSubCodeMap;
        this.actPic = actPic;
        this.whitePic = whitePic;
        this.ipcsSwitch = ipcsSwitch;

    }


}
