/*
 * Holds one row of the personal-center list. The type decides which view the adapter builds for
 * the row, and the public fields carry whatever that view needs. The adapter reads only the type,
 * plus recommendBean for type-2 rows. The other row types pass the whole bean to their item view.
 */
package com.mivaro.mobile.pinbuy.business.mypingou.pincenter.pincenter.pincenterbean;

import com.mivaro.mobile.pinbuy.business.mypingou.bean.CouponCountsBean;
import com.mivaro.mobile.pinbuy.business.mypingou.bean.MyCenterAdsNewBean;
import com.mivaro.mobile.pinbuy.business.mypingou.bean.MyCenterFuncAdsBean;
import com.mivaro.mobile.pinbuy.business.mypingou.bean.OrderNumberBean;
import com.mivaro.mobile.pinbuy.business.mypingou.bean.PinTuanDataBeanItem;
import com.mivaro.mobile.pinbuy.business.mypingou.bean.QianDaoBean;
import com.mivaro.mobile.pinbuy.business.mypingou.bean.SignGiftCountsBean;
import com.mivaro.mobile.pinbuy.business.mypingou.bean.TopFuntionBean;
import com.mivaro.mobile.pinbuy.business.mypingou.bean.TuiKeBean;
import com.mivaro.mobile.pinbuy.business.mypingou.bean.UserCenterInfoBean;
import com.mivaro.mobile.pinbuy.business.recommend.bean.RecommendBean;

import java.util.List;

public class PinCenterBean {
    /**
     * The adapter handles the values 1 to 7. The default 0 matches none of them, so setType must
     * be called before the row is shown.
     */
    private int type;

    public List<PinTuanDataBeanItem> pinTuanDataBeanItems;

    public QianDaoBean appSign;

    public OrderNumberBean waitAndReciveOrder_count;

    public String collectNumbe;

    public SignGiftCountsBean signGiftCounts;

    public CouponCountsBean couponCounts;

    /**
     * Only type-2 rows read this. If it is null, or its goods item is null, the adapter binds a
     * null item.
     */
    public RecommendBean recommendBean;

    public List<TopFuntionBean> signCollectCashGift;

    public UserCenterInfoBean userInfoBean;

    public String currentTimeMillis;

    public TuiKeBean tuiKeBean;

    public List<MyCenterAdsNewBean> adsNew;

    public List<MyCenterFuncAdsBean> funcAds;


    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }



}
