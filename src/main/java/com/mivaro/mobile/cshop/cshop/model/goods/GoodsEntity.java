/*
 * Holds either one product listing or one banner slot in a goods list, and itemType picks one of
 * four layouts for it. A product uses the name, code, image, price, sales and label fields. A
 * banner is built through the only constructor from image, link and link type. When isLiner is
 * true it overrides both and selects the business-line waterfall layout, so set it before the list
 * asks for itemType.
 */
package com.mivaro.mobile.cshop.cshop.model.goods;

import android.text.TextUtils;

import com.mivaro.mobile.cshop.widget.PracticalRecyclerView.PayTypeInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 商品列表实体
 */
public class GoodsEntity implements PayTypeInfo, Serializable {
    private String pname;// 商品名称
    private String pcode;// 商品code 编码
    private String pimg;// 商品图片 url
    private String priceTxt;// 商品价格
    private String purl;// 商品 url
    private String pcnum;// 评论数
    private String psale;// 出售品数量 销量
    private boolean go2cart;// 是否显示加入购物车
    /**
     * Starts null, unlike attrShow, so callers must check for null before iterating.
     */
    private List<String> plabel;// 商品标签 item
    /**
     * Defaults to false when not set, which means not sold out.
     */
    private boolean saleout;// true：售罄   false：非售罄
    private String ptuan;
    private String praiseRate;
    private String picSizeType;
    // 是否是瀑布流 业务线布局显示
    private boolean isLiner = false;
    private String spcode10g0;

    /*********************      广告插图       *********************/
    // 广告插图url 广告插图跳转链接 广告插图跳转类型
    private String activeImg, activeUrl, activeUrlType;
    /**
     * Starts as an empty list, so getAttrShow returns null only after setAttrShow(null).
     */
    private List<AttrEntity> attrShow = new ArrayList<>();

    /**
     * The only constructor. A plain product can pass null or empty banner values, because itemType
     * treats both the same way and falls through to the product layouts.
     */
    public GoodsEntity(String activeImg, String activeUrl, String activeUrlType) {
        this.activeImg = activeImg;
        this.activeUrl = activeUrl;
        this.activeUrlType = activeUrlType;
    }

    public String getPname() {
        return pname;
    }

    public void setPname(String pname) {
        this.pname = pname;
    }

    public String getPcode() {
        return pcode;
    }

    public void setPcode(String pcode) {
        this.pcode = pcode;
    }

    public String getPimg() {
        return pimg;
    }

    public void setPimg(String pimg) {
        this.pimg = pimg;
    }

    public String getPriceTxt() {
        return priceTxt;
    }

    public void setPriceTxt(String priceTxt) {
        this.priceTxt = priceTxt;
    }

    public String getPurl() {
        return purl;
    }

    public void setPurl(String purl) {
        this.purl = purl;
    }

    public String getPcnum() {
        return pcnum;
    }

    public void setPcnum(String pcnum) {
        this.pcnum = pcnum;
    }

    public String getPsale() {
        return psale;
    }

    public void setPsale(String psale) {
        this.psale = psale;
    }

    public boolean isGo2cart() {
        return go2cart;
    }

    public void setGo2cart(boolean go2cart) {
        this.go2cart = go2cart;
    }

    public List<String> getPlabel() {
        return plabel;
    }

    public void setPlabel(List<String> plabel) {
        this.plabel = plabel;
    }

    public boolean isSaleout() {
        return saleout;
    }

    public void setSaleout(boolean saleout) {
        this.saleout = saleout;
    }

    public void setPtuan(String ptuan) {
        this.ptuan = ptuan;
    }

    public String getPtuan() {
        return ptuan;
    }

    public String getPraiseRate() {
        return praiseRate;
    }

    public void setPraiseRate(String praiseRate) {
        this.praiseRate = praiseRate;
    }

    public String getPicSizeType() {
        return picSizeType;
    }

    public void setPicSizeType(String picSizeType) {
        this.picSizeType = picSizeType;
    }

    public boolean isLiner() {
        return isLiner;
    }

    public void setLiner(boolean liner) {
        isLiner = liner;
    }

    public String getSpcode10g0() {
        return spcode10g0;
    }

    public void setSpcode10g0(String spcode10g0) {
        this.spcode10g0 = spcode10g0;
    }

    public String getActiveImg() {
        return activeImg;
    }

    public void setActiveImg(String activeImg) {
        this.activeImg = activeImg;
    }

    public String getActiveUrl() {
        return activeUrl;
    }

    public void setActiveUrl(String activeUrl) {
        this.activeUrl = activeUrl;
    }

    public String getActiveUrlType() {
        return activeUrlType;
    }

    public void setActiveUrlType(String activeUrlType) {
        this.activeUrlType = activeUrlType;
    }
    /**
     * 1： 普通item ；2: 普通瀑布流
     * 3：广告插图瀑布流 ； 4：业务线瀑布流
     */
    @Override
    public int itemType() {
        // Starts at 1, the plain item, which is returned when no later case matches.
        int itemType = 1;
        if (isLiner) {
            itemType = 4;
        } else {
            // Both the image and the link must be non-empty for the banner type. For example,
            // activeImg set, activeUrl empty and picSizeType "1" gives 2, not 3.
            if (!TextUtils.isEmpty(activeImg) && !TextUtils.isEmpty(activeUrl)) {
                itemType = 3;
            } else if (!TextUtils.isEmpty(picSizeType) && "1".equals(picSizeType)) {
                itemType = 2;
            }
        }
        return itemType;
    }

    public List<AttrEntity> getAttrShow() {
        // Returns the live list, so changes made through it show up in this entity.
        return attrShow;
    }

    public void setAttrShow(List<AttrEntity> attrShow) {
        this.attrShow = attrShow;
    }

}
