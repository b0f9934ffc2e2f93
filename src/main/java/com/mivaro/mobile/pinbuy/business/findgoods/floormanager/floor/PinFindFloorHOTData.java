/*
 * Renders one hot category item as a floor view, showing its title, selling point and rounded
 * image, and falling back to a default drawable when no image URL is set. Tapping the container
 * reports a click statistic, then asks the owning fragment to open the category. bindData and
 * uiMeasure use the view fields that findViews fills, so findViews has to run before either of
 * them.
 */
package com.mivaro.mobile.pinbuy.business.findgoods.floormanager.floor;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.mobile.commonview.shape.RoundImageView;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.pinbuy.business.R;
import com.mivaro.mobile.pinbuy.business.base.BaseActivity;
import com.mivaro.mobile.pinbuy.business.findgoods.bean.CategoryInfoBean;
import com.mivaro.mobile.pinbuy.business.findgoods.floormanager.bean.FloorItemBean;
import com.mivaro.mobile.pinbuy.business.utils.ImageUtil;
import com.mivaro.mobile.pinbuy.business.utils.PinStatisticsUtil;
import com.mivaro.service.ebuy.utils.DimenUtils;

public class PinFindFloorHOTData extends PinFindBaseView {
    RoundImageView mImage;
    TextView mTitle;
    TextView mMaidian;
    LinearLayout mContainer;

    private Context mContext;
    public PinFindFloorHOTData(Context context) {
        super(context);
        mContext = context;
    }

    public PinFindFloorHOTData(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    public PinFindFloorHOTData(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
    }

    @Override
    public void bindData(final FloorItemBean data) {
        // A null bean or category returns early, so the views keep whatever they showed before.
        if (null == data) {
            return;
        }
        final CategoryInfoBean item = data.getCategory();
        if (null == item) {
            return;
        }
        //赋值
        mTitle.setText(item.getTitle());
        mMaidian.setText(item.getSellingPoint());

        //填充图片
        mImage.setRoundRadius(DimenUtils.dip2px(mContext, 6f));
        // A null or empty URL shows the default drawable directly, and the same drawable is also
        // the placeholder while a real image loads.
        if (!TextUtils.isEmpty(item.getImgApp())) {
            Meteor.with(getContext()).loadImage(item.getImgApp(), mImage,R.drawable.pin_default_backgroud);
        }else {
            mImage.setImageResource(R.drawable.pin_default_backgroud);
        }

        mContainer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                //埋点-点击事件
                int sectionNum = 883000 + 4;
                String pageid = String.valueOf(sectionNum);
                // The model id appends the hot position as three digits after the section number:
                // position 2 gives 883004 * 1000 + 2 = 883004002.
                String modelid = String.valueOf(sectionNum * 1000 + data.getHot_position());
                PinStatisticsUtil.setSPMClickForProd("883", pageid, modelid, "prd", "");

                // Navigation happens only after the click statistic has been sent.
                mFragment.gotoPage(item);
            }
        });
    }

    @Override
    public int getLayoutResId() {
        return R.layout.pin_find_floor_hot_data;
    }

    @Override
    public void findViews() {
        mImage = (RoundImageView) findViewById(R.id.image_hot);
        mTitle = (TextView) findViewById(R.id.title);
        mMaidian = (TextView) findViewById(R.id.maidian);
        mContainer = (LinearLayout) findViewById(R.id.container_pin_find_floor_hot_data);

    }

    @Override
    public void uiMeasure() {

        Context context = getContext();
        // The image is only resized when the host is a BaseActivity; otherwise it keeps its layout
        // size.
        if (context instanceof BaseActivity) {
            ImageUtil.init720pDimens((BaseActivity) context, mImage, 80f, 80f);
        }
    }

    @Override
    public void onInitFinish() {

    }
}
