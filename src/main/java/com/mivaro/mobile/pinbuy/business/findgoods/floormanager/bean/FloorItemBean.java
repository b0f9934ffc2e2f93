/*
 * Data for one floor of the discovery list: a category, an ad list, an int type and two position
 * counters, read through plain accessors. Which fields are filled depends on the floor: the banner
 * floor reads only the ad list, while the bottom and second-level floors read only the category.
 */
package com.mivaro.mobile.pinbuy.business.findgoods.floormanager.bean;

import com.mivaro.mobile.pinbuy.business.findgoods.bean.AdvtsBean;
import com.mivaro.mobile.pinbuy.business.findgoods.bean.CategoryInfoBean;

import java.util.List;

/**
 * 楼层bean
 *
 */
public class FloorItemBean {

    private CategoryInfoBean category;

    private List<AdvtsBean> advts;

    private int type;

    /**
     * Both counters start at 1, not 0.
     */
    private int hot_position=1;

    private int dir3_ele_positon=1;

    public int getHot_position() {
		return hot_position;
	}

	public void setHot_position(int hot_position) {
		this.hot_position = hot_position;
	}

	public int getDir3_ele_positon() {
		return dir3_ele_positon;
	}

	public void setDir3_ele_positon(int dir3_ele_positon) {
		this.dir3_ele_positon = dir3_ele_positon;
	}

	public CategoryInfoBean getCategory() {
        return category;
    }

    public void setCategory(CategoryInfoBean category) {
        this.category = category;
    }

    public List<AdvtsBean> getAdvts() {
        return advts;
    }

    public void setAdvts(List<AdvtsBean> advts) {
        this.advts = advts;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
