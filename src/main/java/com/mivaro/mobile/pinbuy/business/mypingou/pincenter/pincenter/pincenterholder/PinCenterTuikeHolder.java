/*
 * Holder for type-7 rows. bindView passes the full PinCenterBean to the wrapped
 * PinCenterTuiKeItem, which renders it through setData.
 */
package com.mivaro.mobile.pinbuy.business.mypingou.pincenter.pincenter.pincenterholder;

import android.support.v7.widget.RecyclerView;

import com.mivaro.mobile.pinbuy.business.mypingou.pincenter.pincenter.pincenterbean.PinCenterBean;
import com.mivaro.mobile.pinbuy.business.mypingou.pincenter.pincenter.pincenteritem.PinCenterTuiKeItem;

public class PinCenterTuikeHolder extends RecyclerView.ViewHolder {

    /**
     * This is the same view given to super, kept with its own type for the setData call.
     */
    private  PinCenterTuiKeItem centerTuiKeItem;

    public PinCenterTuikeHolder(PinCenterTuiKeItem view) {
        super(view);
        this.centerTuiKeItem = view;
    }

    public void bindView(PinCenterBean bean) {
        centerTuiKeItem.setData(bean);
    }

}
