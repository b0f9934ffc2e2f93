/*
 * Binds a list item of type 2 to a rounded banner image. When the item's tag is a TagBean, it
 * records an exposure event, loads the tag's image URL into the view and sets a click that records
 * a click event and routes to the tag's target URL. A null item, any other type or any other tag
 * collapses the row through the base class.
 */
package com.mivaro.mobile.pinbuy.business.eightspecial.fragment.home.floor;

import android.view.View;

import com.mivaro.mobile.commonview.shape.RoundImageView;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.pinbuy.business.R;
import com.mivaro.mobile.pinbuy.business.eightspecial.EightSpecialActivity;
import com.mivaro.mobile.pinbuy.business.eightspecial.bean.HomeListItem;
import com.mivaro.mobile.pinbuy.business.eightspecial.bean.MHomeBean;
import com.mivaro.mobile.pinbuy.business.eightspecial.fragment.home.EightHomeFragment;
import com.mivaro.mobile.pinbuy.business.eightspecial.fragment.home.adapter.BaseRvAdapter;
import com.mivaro.mobile.pinbuy.business.utils.PinStatisticsUtil;
import com.mivaro.mobile.pinbuy.business.utils.ShowSysMgr;

public class BannerFloor extends BaseRvViewHolder {
    private RoundImageView mIv;

    public BannerFloor(View view) {
        super(view);
        // Round type and radius are set once at construction, so each later bind only swaps the
        // image.
        mIv = (RoundImageView) view.findViewById(R.id.iv);
        mIv.setRoundType(1);
        mIv.setRoundRadius(11.5F);
    }

    @Override
    public void setData(final EightSpecialActivity activity, EightHomeFragment fragment, BaseRvAdapter adapter, int index, HomeListItem bean) {
        // A null item, a non-banner type and a tag of another class each collapse the row to zero
        // size instead of leaving an empty image.
        if (bean == null) {
            setVisibility(false);
            return;
        }
        if (bean.getType() != 2) {
            setVisibility(false);
            return;
        }
        if (bean.getTag() instanceof MHomeBean.TagBean) {
            final MHomeBean.TagBean tagBean = (MHomeBean.TagBean) bean.getTag();
            // The exposure event is recorded on every bind, so a recycled row that is bound again
            // logs again. The third argument concatenates to the string "00301".
            PinStatisticsUtil.snpmExposure("BKB01", "003", "00" + String.valueOf(301), "", "", "");
            Meteor.with(activity).loadImage(tagBean.getImgUrl(), mIv);
            // Each bind replaces the previous listener, and the final tagBean is captured, so a
            // click always opens the URL of the item bound last.
            mIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PinStatisticsUtil.setSPMClickForProd("BKB01", "003", "00" + String.valueOf(301), "prd", "");
                    ShowSysMgr.toWebWithJudegePageRouter(activity, tagBean.getTargetUrl());
                }
            });
        } else {
            setVisibility(false);
        }
    }
}
