/*
 * Holds one spec tag's name, attribute id and item codes. select and available are the only fields
 * that can change after construction; available starts at 0 until setAvailable is called, because
 * the constructor does not take it.
 */
package com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.bean;

/**
 * 规格选择中的一个标签（颜色或版本）：名称、属性 id 与其所属子码商品；available 0 可选、1 不可选。
 */
public class TagInfo {
    private boolean select;
    private String name;
    private String id;
    private String itemCode;
    private String itemName;
    private String subCode;
    private int available;

    public TagInfo(boolean select, String name, String id, String itemCode, String itemName, String subCode) {
        this.select = select;
        this.name = name;
        this.id = id;
        this.itemCode = itemCode;
        this.itemName = itemName;
        this.subCode = subCode;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public String getName() {
        return name;
    }

    public String getId() {
        return id;
    }

    public String getItemCode() {
        return itemCode;
    }

    public String getItemName() {
        return itemName;
    }

    public String getSubCode() {
        return subCode;
    }

    public int getAvailable() {
        return available;
    }

    public void setAvailable(int available) {
        this.available = available;
    }
}
