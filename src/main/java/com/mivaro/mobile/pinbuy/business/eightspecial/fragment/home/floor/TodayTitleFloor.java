/*
 * Shows a rounded title image for a list item of type 0 or 3 whose tag is a TagBean, loading the
 * tag's image URL into it. Any other item, including null, collapses the row to zero size.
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

public class TodayTitleFloor extends BaseRvViewHolder {
    private RoundImageView mIv;

    public TodayTitleFloor(View itemView) {
        super(itemView);
        // Rounding is set once at construction; each bind only swaps the image.
        mIv = (RoundImageView) itemView.findViewById(R.id.iv);
        mIv.setRoundType(1);
        mIv.setRoundRadius(11.5f);
    }

    @Override
    public void setData(EightSpecialActivity mActivity, EightHomeFragment fragment, BaseRvAdapter adapter, int position, HomeListItem bean) {
        if (bean == null) {
            setVisibility(false);
            return;
        }
        // Both type 0 and type 3 are accepted here; every other type collapses the row.
        if (bean.getType() != 0 && bean.getType() != 3) {
            setVisibility(false);
            return;
        }
        if (bean.getTag() != null && bean.getTag() instanceof MHomeBean.TagBean) {
            // Visibility is set again on each valid bind, so a recycled holder that an earlier
            // item collapsed reappears.
            setVisibility(true);
            MHomeBean.TagBean tagBean = (MHomeBean.TagBean) bean.getTag();
            Meteor.with(mActivity).loadImage(tagBean.getImgUrl(), mIv);
        } else {
            setVisibility(false);
        }
    }
}
