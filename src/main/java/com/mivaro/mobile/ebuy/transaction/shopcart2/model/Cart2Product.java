/*
 * Abstract base for cart line items: subclasses must supply item number, code, name, image,
 * quantity and price, while the other flags and values default to false, empty strings or zero
 * until a subclass overrides them. Callers can treat ordinary products and service items alike
 * through these methods.
 */
package com.mivaro.mobile.ebuy.transaction.shopcart2.model;

/**
 * 商品
 *
 */
public abstract class Cart2Product extends Cart2BaseModel {
    /**
     * 是否是延保商品
     * @return
     */
    public boolean isExtend() {
        return false;
    }
    /**
     * 是否是乐享延保
     * @return
     */
    public boolean isCollectionExtend() {
        return false;
    }

    /**
     * Removal id is empty unless a subclass overrides it.
     */
    public String getRemoveId() {
        return "";
    }

    /**
     * 是否超级会员
     * @return
     */
    public boolean isSuperMemberPrice() {
        return false;
    }

    /**
     * 毛重
     * @return
     */
    public double getGrossWeight() {
        return 0;
    }

    /**
     * 编号
     */
    public abstract String getItemNo();

    /**
     * 商品Id
     */
    public abstract String getCmmdtyCode();

    /**
     * 商品名称
     */
    public abstract String getCmmdtyName();

    /**
     * 商品图片
     */
    public abstract String getImageUrl();

    /**
     * 商品数量
     */
    public abstract int getCmmdtyQty();

    /**
     * 加入时价格
     */
    public abstract String getCmmdtyPrice();

    /**
     * 返回促销价或销售价
     * @return
     */
    public String getUsePrice() {
        // Empty by default; only overriding subclasses supply a real price here.
        return "";
    }

    /**
     * 是否是商品配件
     */
    public boolean isAccSub() {
        return false;
    }

    public String getNumColorsKey() {
        return "";
    }

    /**
     * 是否是套装商品
     */
    public boolean isPackage() {
        return false;
    }

    /**
     * 是否是服务品
     */
    public boolean isServeItem() {
        return false;
    }

}
