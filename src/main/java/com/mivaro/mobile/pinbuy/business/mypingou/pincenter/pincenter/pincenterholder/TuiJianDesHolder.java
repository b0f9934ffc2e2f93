/*
 * Holder for type-4 rows. It wraps a PinCenterTuiDesItem, and its bindView takes no data and
 * changes nothing, so rebinding leaves the view as it was.
 */
package com.mivaro.mobile.pinbuy.business.mypingou.pincenter.pincenter.pincenterholder;

import android.support.v7.widget.RecyclerView;

import com.mivaro.mobile.pinbuy.business.mypingou.pincenter.pincenter.pincenteritem.PinCenterTuiDesItem;

public class TuiJianDesHolder extends RecyclerView.ViewHolder {

    private PinCenterTuiDesItem pinCenterTuiDesItem;

    public TuiJianDesHolder(PinCenterTuiDesItem view) {
        super(view);
        this.pinCenterTuiDesItem = view;
    }

    public void bindView() {

    }

}
