/*
 * Footer row holder with no views or logic beyond its base class.
 */
package com.mivaro.mobile.pinbuy.business.eightspecial.fragment.othertab;

import android.view.View;

/**
 * 列表到底的footer行
 */
public class LastPageViewHolder extends OtherTabBaseHolder {

    public LastPageViewHolder(View itemView) {
        super(itemView);
    }
}
