/*
 * Browse-history record stored in the table named by HistoryDao, with the timestamp string tims as
 * its id. Only the annotated fields (shop code, goods code, picture URL, goods name, old price and
 * tims) are persisted; the rest, such as the selection and edit flags, live in memory for display.
 * Equality and hash code use only goods code and shop code, so two visits to the same goods in the
 * same shop compare equal despite different timestamps. getTime_date turns the timestamp into
 * display text with a date pattern from resources.
 */
package com.mivaro.mobile.ebuy.history;

import android.content.Context;
import android.text.TextUtils;

import com.mivaro.mobile.ebuy.communitygoods.R;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 浏览记录
 */
@DatabaseTable(tableName = HistoryDao.TABLE_NAME)
public class HistoryInfo {

    @DatabaseField
    private String shopCode;

    /**
     * Not annotated, so not stored; like the other unannotated fields it holds its default on rows
     * read back from the database.
     */
    private String textName;

    private String catentryType;

    private String vendorType;

    /**
     * Fallback display time, returned only when tims is empty.
     */
    private String time_date;// 查看时间

    @DatabaseField
    private String goodsCode;

    @DatabaseField
    private String pictureUrl;

    @DatabaseField
    private String goodsName;

    @DatabaseField
    private String oldPrice;

    private String newPrice;

    private String traceVlue;

    private boolean isText = false;

    /**
     * Primary key of the table; rows are told apart by this value, while equals ignores it.
     */
    @DatabaseField(id = true)
    private String tims = ""; // 时间戳

    private boolean isAddFave = false;
    private boolean isEditAble;
    private boolean isSelected; // 是否被选中
    /**
     * True for every new instance, including those built when rows are read back.
     */
    private boolean isLocalData = true;
    
    
    /**
     * 将时间戳字符串按资源中的日期格式转换，解析失败时返回 "0"
     */
    private String getStringToDate(String data, Context context) {
        // The only caller passes a non-empty tims. A 14-character value is cut to its first 13
        // characters before parsing.
        if (data.length() == 14) {
            data = data.substring(0, 13);
        }
        Date date;
        long lo;
        String dateFormat = "0";
        try {
            // Parsed as milliseconds since the epoch; a non-numeric value throws
            // NumberFormatException, which is caught and leaves "0" as the result.
            lo = Long.parseLong(data);
            date = new Date(lo);
            SimpleDateFormat formatter = new SimpleDateFormat(context.getResources().getString(R.string.cmuty_eva_his_new_date), Locale.getDefault());
            dateFormat = formatter.format(date);
        } catch (NumberFormatException e) {
        }

        return dateFormat;
    }
    
    @Override
    public boolean equals(Object obj) {
        // Timestamps and every other field are ignored; TextUtils.equals treats two nulls as
        // equal.
        return obj instanceof HistoryInfo 
                && TextUtils.equals(this.goodsCode, ((HistoryInfo) obj).goodsCode)
                && TextUtils.equals(this.shopCode, ((HistoryInfo) obj).shopCode);
    }

    public String getCatentryType() {
        return catentryType;
    }

    public String getGoodsCode() {
        return goodsCode;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getNewPrice() {
        return newPrice;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public String getShopCode() {
        return shopCode;
    }

    public String getTextName() {
        return textName;
    }

    public String getTime_date(Context context) {
        // A non-empty tims wins; time_date is returned only when tims is null or empty.
        if (!TextUtils.isEmpty(tims)) {
            return getStringToDate(tims, context);
        }
        return time_date;
    }

    public String getTims() {
        return tims;
    }

    public String getTraceVlue() {
        return traceVlue;
    }

    public String getVendorType() {
        return vendorType;
    }

    @Override
    public int hashCode() {
        // Matches equals on the same two codes. A null code counts as 0.
        return ((goodsCode == null ? 0 : goodsCode.hashCode()) * 31 + (shopCode == null ? 0 : shopCode.hashCode()));
    }

    public boolean isAddFave() {
        return isAddFave;
    }

    public boolean isEditAble() {
        return isEditAble;
    }

    public boolean isLocalData() {
        return isLocalData;
    }

    /**
     * 判断是否被选中
     */
    public boolean isSelected() {
        return isSelected;
    }

    public boolean isText() {
        return isText;
    }

    public void setCatentryType(String catentryType) {
        this.catentryType = catentryType;
    }

    public void setEditAble(boolean isEditAble) {
        this.isEditAble = isEditAble;
    }

    public void setGoodsCode(String goodsCode) {
        this.goodsCode = goodsCode;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public void setIsAddFave(boolean isAddFave) {
        this.isAddFave = isAddFave;
    }

    public void setIsText(boolean isText) {
        this.isText = isText;
    }

    public void setLocalData(boolean isLocalData) {
        this.isLocalData = isLocalData;
    }

    public void setNewPrice(String newPrice) {
        this.newPrice = newPrice;
    }

    public void setOldPrice(String oldPrice) {
        this.oldPrice = oldPrice;
    }

    public void setPictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
    }

    /**
     * 设置商品是否被选中
     */
    public void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    public void setShopCode(String shopCode) {
        this.shopCode = shopCode;
    }

    public void setTextName(String textName) {
        this.textName = textName;
    }

    public void setTims(String tims) {
        this.tims = tims;
    }

    public void setTraceVlue(String traceVlue) {
        this.traceVlue = traceVlue;
    }

    public void setVendorType(String vendorType) {
        this.vendorType = vendorType;
    }
}
