/*
 * Holder for type-1 rows. It keeps the MyCenterTopItem it wraps, and bindView hands that item the
 * full PinCenterBean through setData.
 */
package com.mivaro.mobile.pinbuy.business.mypingou.pincenter.pincenter.pincenterholder;

import android.support.v7.widget.RecyclerView;

import com.mivaro.mobile.pinbuy.business.mypingou.pincenter.pincenter.pincenterbean.PinCenterBean;
import com.mivaro.mobile.pinbuy.business.mypingou.pincenter.pincenter.pincenteritem.MyCenterTopItem;

public class PinCenterTopItemHolder extends RecyclerView.ViewHolder {

    /**
     * This is the same object as itemView, typed so that setData needs no cast.
     */
    private MyCenterTopItem collectNoDataTopItem;

    public PinCenterTopItemHolder(MyCenterTopItem view) {
        super(view);
        this.collectNoDataTopItem = view;
    }

    public void bindView(PinCenterBean bean) {
        collectNoDataTopItem.setData(bean);
    }

}
