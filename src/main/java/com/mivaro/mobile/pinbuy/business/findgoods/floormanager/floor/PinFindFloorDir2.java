/*
 * Second-level category heading: bindData writes the category's dirName into one TextView and
 * tints it with the category's color, doing nothing when the bean or its category is null.
 */
package com.mivaro.mobile.pinbuy.business.findgoods.floormanager.floor;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.TextView;

import com.mivaro.mobile.pinbuy.business.R;
import com.mivaro.mobile.pinbuy.business.findgoods.bean.CategoryInfoBean;
import com.mivaro.mobile.pinbuy.business.findgoods.floormanager.bean.FloorItemBean;

/**
 * 二级分类
 *
 */
public class PinFindFloorDir2 extends PinFindBaseView {

    TextView name;

    public PinFindFloorDir2(Context context) {
        super(context);
    }

    public PinFindFloorDir2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PinFindFloorDir2(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void bindData(FloorItemBean bean) {
        if(bean!=null && bean.getCategory()!=null){
            CategoryInfoBean item = bean.getCategory();
            name.setText(item.getDirName());
            String color = item.getColor();
            // The color is read as hex without '#', so "FF5000" becomes #FF5000; a null or
            // malformed value makes parseColor throw, the exception is ignored and the text keeps
            // its current color.
            try {
                name.setTextColor(Color.parseColor("#"+color));
            } catch (Exception e) {}

        }
    }


    @Override
    public int getLayoutResId() {
        return R.layout.pin_find_floor_dir2;
    }

    @Override
    public void findViews() {
        name = (TextView) findViewById(R.id.dir_name_2);
    }


    @Override
    public void uiMeasure() {

    }

    @Override
    public void onInitFinish() {

    }

}
