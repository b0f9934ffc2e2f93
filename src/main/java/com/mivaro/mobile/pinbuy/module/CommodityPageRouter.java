/*
 * Turns two commodity page ids into calls to ShowSysMgr.toWapCommodityPage. route reads the
 * bundle's isToCommonPage flag, which defaults to false, and picks a helper by page id. Each
 * helper reads the product and shop codes from the bundle. Any other id returns false.
 */
package com.mivaro.mobile.pinbuy.module;

import android.content.Context;
import android.os.Bundle;

import com.mivaro.mobile.pageroute.BasePageRouter;
import com.mivaro.mobile.pinbuy.business.utils.ShowSysMgr;

public class CommodityPageRouter extends BasePageRouter {

    public static final String KEY_PRODUCTCODE = "productCode";
    public static final String KEY_SHOP_CODE = "shopCode";
    public static final String KEY_IS_TO_COMMON_PAGE = "isToCommonPage";

    private static final int COMMODITY_MAIN_PAGE = 252013;
    private static final int COMMODITY_MAIN_PAGE_FOR_RESOUNT = 252014;

    @Override
    public boolean route(Context context, int requestCode, int pageId, Bundle bundle) {
        // The result is whatever ShowSysMgr.toWapCommodityPage returns for the two known ids, and
        // false for any other id.
        boolean isFinish = true;
        boolean isToCommonPage = bundle.getBoolean(KEY_IS_TO_COMMON_PAGE,
                false);
        switch (pageId) {
            case COMMODITY_MAIN_PAGE:
                isFinish = toNewCommodityDetail(context, bundle, requestCode, isToCommonPage);
                break;

            case COMMODITY_MAIN_PAGE_FOR_RESOUNT:
                isFinish = toNewCommodityDetailForResoult(context, bundle, requestCode, isToCommonPage);
                break;

            default:
                isFinish = false;
                break;
        }
        return isFinish;
    }

    public boolean toNewCommodityDetail(Context context, Bundle bundle, int requestCode, boolean isToCommonPage) {
        boolean isFinish = false;
        // A missing key comes back as null from getString and is passed on as null.
        String productCode = bundle.getString(KEY_PRODUCTCODE);
        String shopCode = bundle.getString(KEY_SHOP_CODE);
        isFinish = ShowSysMgr.toWapCommodityPage(context, shopCode,productCode, isToCommonPage);
        return isFinish;
    }

    /**
     * This does the same thing as toNewCommodityDetail: requestCode is not passed on, so both page
     * ids open the page in the same way.
     */
    private boolean toNewCommodityDetailForResoult(Context context, Bundle bundle, int requestCode, boolean isToCommonPage) {
        boolean isFinish = false;
        String productCode = bundle.getString(KEY_PRODUCTCODE);
        String shopCode = bundle.getString(KEY_SHOP_CODE);
        isFinish = ShowSysMgr.toWapCommodityPage(context, shopCode,productCode, isToCommonPage);
        return isFinish;
    }
}
