package com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.activity;

import android.os.Bundle;

import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.mvp.presenter.TokenPresenter;
import com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.utils.GoodsDetailUtils;
import com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.utils.IGoodsDetailCallback;

class GoodsDetailActivity$8 implements IGoodsDetailCallback {
    final GoodsDetailActivity activity;

    GoodsDetailActivity$8(GoodsDetailActivity activity) {
        this.activity = activity;
    }

    /**
     * Only type 1001 is handled, as a city change; other types are ignored.
     */
    public void onCallBackListener(int type, Bundle bundle) {
        switch (type) {
            case 1001:
                SuningLog.e("------", "do onCallBackListener");
                this.changeCity();
            default:
        }
    }

    /**
     * Ensures a token presenter exists and requests a token. Rechecks goods for the new city and
     * district codes, then refreshes the shown city.
     */
    private void changeCity() {
        if (this.activity.tokenPresenter == null) {
            this.activity.tokenPresenter = new TokenPresenter(this.activity, this.activity);
        }

        this.activity.tokenPresenter.requestToken(this.activity);
        SuningLog.e("------", "prepare do interface");
        SuningLog.e("------", "getLocationService().getCityPDCode()" + this.activity.getLocationService().getCityPDCode());
        // subFlag 0 checks general goods with "0" and 1 checks by subcode with "1". Any other
        // value skips the check, but the city label still updates.
        if (this.activity.subFlag == 0) {
            this.activity.goodsCheckPresenter.requestGeneralGoodsCheck(this.activity.productCode, this.activity.shopCode, this.activity.getLocationService().getCityPDCode(), this.activity.getLocationService().getDistrictPDCode(), this.activity.actId, "0", null, this.activity.origin);
        } else if (this.activity.subFlag == 1) {
            this.activity.goodsCheckPresenter.requestSubcodeGoodsCheck(this.activity.productCode, this.activity.shopCode, this.activity.getLocationService().getCityPDCode(), this.activity.getLocationService().getDistrictPDCode(), this.activity.actId, "1", null, this.activity.origin);
        }

        GoodsDetailUtils.getInstance().showGoodsCity(this.activity, this.activity.tvCityContent);
    }

    /**
     * No data types are served; always returns a new empty Bundle.
     */
    public Bundle onGetDataListener(int type, Bundle bundle) {
        Bundle data = new Bundle();
        switch (type) {
            default:
                return data;
        }
    }
}
