/*
 * Renders one third-level category cell. bindData fills in the name, tints it with the category's
 * color, and loads the category image or a default drawable. It then sets a click listener that
 * sends a click statistic and asks mFragment to open the category. findViews must run before
 * bindData, because bindData writes straight into the three view fields. A null floor item or null
 * category makes bindData return and leaves the views as they were.
 */
package com.mivaro.mobile.pinbuy.business.findgoods.floormanager.floor;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.pinbuy.business.R;
import com.mivaro.mobile.pinbuy.business.findgoods.bean.CategoryInfoBean;
import com.mivaro.mobile.pinbuy.business.findgoods.floormanager.bean.FloorItemBean;
import com.mivaro.mobile.pinbuy.business.utils.PinStatisticsUtil;

public class PinFindFloorDir3 extends PinFindBaseView {

    LinearLayout mContainer;
    ImageView mImage;
    TextView mName;

    public PinFindFloorDir3(Context context) {
        super(context);
    }


    public PinFindFloorDir3(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PinFindFloorDir3(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void bindData(final FloorItemBean data) {
        if (null == data || null == data.getCategory()) {
            return;
        }
        final CategoryInfoBean item = data.getCategory();
        //填充数据
        mName.setText(item.getDirName());
        //动态改变颜色
        String color = item.getColor();
        // Values without a "#" get one prepended, so "FF6600" becomes "#FF6600"; a null or empty
        // value is left as it is.
        if (!TextUtils.isEmpty(color) && !color.contains("#")) {
            color = "#" + color;
        }
        // An empty, null or malformed color makes parseColor throw, and the catch keeps the text
        // color the view already had so the bind still completes.
        try {
            mName.setTextColor(Color.parseColor(color));
        } catch (Exception ignored) {
        }

        //填充图片
        if (!TextUtils.isEmpty(item.getImgApp())) {
            // With an image URL the default drawable serves as the loader's placeholder; without
            // one it is set directly.
            Meteor.with(getContext()).loadImage(item.getImgApp(), mImage, R.drawable.pin_default_backgroud);
        }else {
            mImage.setImageResource(R.drawable.pin_default_backgroud);
        }

        mContainer.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                //埋点-点击事件
                getContext();
                // With getPosition_dir1() at 2, sectionNum is 883000 + 2 + 4 = 883006, and for
                // element position 3 modelid is 883006 * 1000 + 3 = 883006003.
                int sectionNum = 883000 + mFragment.getPosition_dir1() + 4;
                String pageid = String.valueOf(sectionNum);
                String modelid = String.valueOf((sectionNum * 1000 + data.getDir3_ele_positon()));
                PinStatisticsUtil.setSPMClickForProd("883", pageid, modelid, "prd", "");



                // Navigation happens after the statistic is sent and uses the category captured
                // when the cell was bound.
                mFragment.gotoPage(item);
            }
        });

    }

    @Override
    public int getLayoutResId() {
        return R.layout.pin_find_level3_item;
    }

    @Override
    public void findViews() {
        mContainer = (LinearLayout) findViewById(R.id.container_dir3);
        mImage = (ImageView) findViewById(R.id.app_image);
        mName = (TextView) findViewById(R.id.dir3_name);
    }

    @Override
    public void uiMeasure() {
    }

    @Override
    public void onInitFinish() {

    }
}
