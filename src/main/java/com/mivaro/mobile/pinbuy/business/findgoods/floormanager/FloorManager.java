/*
 * Turns an integer floor type into a new floor view for the discovery page, with one constant per
 * floor kind and the owning activity passed to each view as its Context. The numbers do not follow
 * screen order (the bottom floor is 3, the hot floor 2), so callers should compare against these
 * constants rather than rely on their values.
 */
package com.mivaro.mobile.pinbuy.business.findgoods.floormanager;

import com.mivaro.mobile.pinbuy.business.base.BaseActivity;
import com.mivaro.mobile.pinbuy.business.findgoods.floormanager.floor.PinFindBaseView;
import com.mivaro.mobile.pinbuy.business.findgoods.floormanager.floor.PinFindBottomFloor;
import com.mivaro.mobile.pinbuy.business.findgoods.floormanager.floor.PinFindFloorAD;
import com.mivaro.mobile.pinbuy.business.findgoods.floormanager.floor.PinFindFloorDir2;
import com.mivaro.mobile.pinbuy.business.findgoods.floormanager.floor.PinFindFloorDir3;
import com.mivaro.mobile.pinbuy.business.findgoods.floormanager.floor.PinFindFloorHOTData;

/**
 * 不同楼层管理类
 *
 */
public class FloorManager {

    /**
     * 广告楼层
     */
    public static final int VIEW_TYPE_FLOOR_AD = 1;
    /**
     * 底部楼层
     */
    public static final int VIEW_TYPE_FLOOR_BOTTOM = 3;
    /**
     * 特卖楼层
     */
    public static final int VIEW_TYPE_FLOOR_DATA_HOT = 2;
    /**
     * 二级分类楼层
     */
    public static final int VIEW_TYPE_FLOOR_DATA_DIR2 = 4;
    /**
     * 三级分类楼层
     */
    public static final int VIEW_TYPE_FLOOR_DATA_DIR3 = 5;


    private BaseActivity mActivity;

    public FloorManager(BaseActivity activity) {
        mActivity = activity;
    }

    /**
     * Each call builds a fresh view whose constructor already inflates its layout; a type matching
     * no case leaves findBaseView null, so a caller must check the result before adding it to a
     * parent.
     */
    public PinFindBaseView getFloorViewBy(int viewType) {
        PinFindBaseView findBaseView = null;
        switch (viewType) {
            case VIEW_TYPE_FLOOR_AD:
                findBaseView = new PinFindFloorAD(mActivity);
                break;
            case VIEW_TYPE_FLOOR_DATA_HOT:
                findBaseView = new PinFindFloorHOTData(mActivity);
                break;
            case VIEW_TYPE_FLOOR_BOTTOM:
                findBaseView = new PinFindBottomFloor(mActivity);
                break;
            case VIEW_TYPE_FLOOR_DATA_DIR2:
                findBaseView = new PinFindFloorDir2(mActivity);
                break;
            case VIEW_TYPE_FLOOR_DATA_DIR3:
                findBaseView = new PinFindFloorDir3(mActivity);
                break;
        }
        return findBaseView;
    }
}
