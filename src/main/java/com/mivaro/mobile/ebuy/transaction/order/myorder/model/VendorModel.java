/*
 * Builds one vendor section of an order from JSON: scalar fields, nested set meals, a flag object,
 * action buttons, a red-packet block, insurance entries and the vendor's products. Each nested
 * object or array entry is handed to its own model constructor, and list entries keep the order
 * they have in the JSON. A second set of getters exposes the same fields under other names, so two
 * screens can read one instance. The fold state is local view state: it starts unfolded and is
 * never read from JSON.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder.model;

import com.mivaro.mobile.ebuy.transaction.pay.model.CommBtnModel;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 供应商信息
 */
public class VendorModel {
    private String vendorCode;
    private String vendorName;
    private String vendorType;
    private String pkgNum;
    private List<OrderSetMealModel> cmmdtyVOList;//套餐列表
    private VendorFlagModel vendorFlag;//供应商标记
    private String transStatus;//物流信息-只有供应商维度
    private String transStatusColor;//物流信息颜色
    private String jnbtStatus;//申请加班头信息
    private List<CommBtnModel> vendorBtnList;
    private RedPkgInfo redPkgInfo;
    private List<CarriageAndInsuranceModel> insuranceInfoList;
    private List<VendorProductModel> itemList; //供应商下的商品列表
    private boolean isFoldShow;//是否折叠展示 本地数据

    public VendorModel(JSONObject json) {
        vendorCode = json.optString("vendorCode");
        vendorName = json.optString("vendorName");
        vendorType = json.optString("vendorType");
        pkgNum = json.optString("pkgNum");

        // cmmdtyVOList stays null when the array is absent or empty, so callers must null-check
        // it; entries that are not objects are skipped.
        JSONArray array = json.optJSONArray("cmmdtyVOList");
        if (array != null && array.length() > 0) {
            cmmdtyVOList = new ArrayList<>();
            OrderSetMealModel optionBean;
            int size = array.length();
            for (int i = 0; i < size; i++) {
                JSONObject jsonObject = array.optJSONObject(i);
                if (jsonObject != null) {
                    optionBean = new OrderSetMealModel(jsonObject);
                    cmmdtyVOList.add(optionBean);
                }
            }
        }
        // The flag object is built as a ShopFlagModel and stored in the VendorFlagModel field,
        // which is what lets getShopFlag cast it back; vendorFlag stays null when the key is
        // missing.
        JSONObject jsonObject = json.optJSONObject("vendorFlag");
        if (jsonObject != null) {
            vendorFlag = new ShopFlagModel(jsonObject);
        }

        transStatus = json.optString("transStatus");
        transStatusColor = json.optString("transStatusColor");
        jnbtStatus = json.optString("jnbtStatus");

        // Unlike cmmdtyVOList, vendorBtnList is always a non-null list, and it is empty when the
        // key is absent.
        JSONArray vendorBtnArray = json.optJSONArray("vendorBtnList");
        vendorBtnList = new ArrayList<>();
        if (vendorBtnArray != null && vendorBtnArray.length() > 0) {
            for (int i = 0; i < vendorBtnArray.length(); i++) {
                JSONObject jsonObject2 = vendorBtnArray.optJSONObject(i);
                if (jsonObject2 != null) {
                    vendorBtnList.add(new CommBtnModel(jsonObject2));
                }
            }
        }

        JSONObject object = json.optJSONObject("redPkgInfo");
        if (object != null) {
            redPkgInfo = new RedPkgInfo(object);
        }

        // insuranceInfoList follows the same null-when-empty rule as cmmdtyVOList.
        JSONArray insuranceInfoArray = json.optJSONArray("insuranceInfoList");
        if (insuranceInfoArray != null && insuranceInfoArray.length() > 0) {
            insuranceInfoList = new ArrayList<>();
            for (int i = 0; i < insuranceInfoArray.length(); i++) {
                JSONObject jsonObject3 = insuranceInfoArray.optJSONObject(i);
                if (jsonObject3 != null) {
                    insuranceInfoList.add(new CarriageAndInsuranceModel(jsonObject3));
                }
            }
        }
        // itemList is always non-null; each entry is built as an OrderProductItemModel and stored
        // as a VendorProductModel, so getPartNumbers and the product getters see every parsed
        // item.
        JSONArray itemListArray = json.optJSONArray("itemList");
        itemList = new ArrayList<>();
        if (itemListArray != null && itemListArray.length() > 0) {
            for (int i = 0; i < itemListArray.length(); i++) {
                JSONObject jsonObject4 = itemListArray.optJSONObject(i);
                if (jsonObject4 != null) {
                    itemList.add(new OrderProductItemModel(jsonObject4));
                }
            }
        }
        // Every freshly parsed vendor starts not folded; only setFoldShow changes this afterwards.
        isFoldShow = false;
    }

    public String getVendorCode() {
        return vendorCode;
    }

    public String getVendorName() {
        return vendorName;
    }

    public String getVendorType() {
        return vendorType;
    }

    public String getPkgNum() {
        return pkgNum;
    }

    public List<OrderSetMealModel> getCmmdtyVOList() {
        return cmmdtyVOList;
    }

    public VendorFlagModel getVendorFlag() {
        return vendorFlag;
    }

    public String getTransStatus() {
        return transStatus;
    }

    public String getTransStatusColor() {
        return transStatusColor;
    }

    public String getJnbtStatus() {
        return jnbtStatus;
    }

    public List<CommBtnModel> getVendorBtnList() {
        return vendorBtnList;
    }

    public RedPkgInfo getRedPkgInfo() {
        return redPkgInfo;
    }

    public List<CarriageAndInsuranceModel> getInsuranceInfoList() {
        return insuranceInfoList;
    }

    public List<VendorProductModel> getItemList() {
        return itemList;
    }

    public boolean isFoldShow() {
        return isFoldShow;
    }

    public void setFoldShow(boolean isShow) {
        this.isFoldShow = isShow;
    }

    /**
     * 获取商品编码，以"_"拼接
     */
    public String getPartNumbers() {
        // Joins each item's part number with "_" in list order, with no trailing separator.
        // Example: items with part numbers "101" and "202" give "101_202", one item gives "101",
        // and an empty itemList gives an empty string.
        StringBuilder partNumberBuilder = new StringBuilder();
        if (itemList != null && itemList.size() > 0) {
            List<VendorProductModel> productModelList = itemList;
            int size = productModelList.size();
            for (int i = 0; i < size; i++) {
                VendorProductModel productModel = productModelList.get(i);
                partNumberBuilder.append(productModel.getPartNumber());
                if (i != size - 1) {
                    partNumberBuilder.append("_");
                }
            }
        }
        return partNumberBuilder.toString();
    }

    // 新订单列表读取的名称

    public ShopFlagModel getShopFlag() {
        // The cast holds because the constructor only ever assigns a ShopFlagModel here; it
        // returns null when the JSON had no vendorFlag object.
        return (ShopFlagModel) vendorFlag;
    }

    public List<CommBtnModel> getButtons() {
        return vendorBtnList;
    }

    public List<VendorProductModel> getProducts() {
        return itemList;
    }

    public String getStatusText() {
        return transStatus;
    }

    public String getStatusDetailText() {
        return jnbtStatus;
    }

    public String getStatusColorFlag() {
        return transStatusColor;
    }

    /**
     * Exposes vendorType rather than a separate field, so both names always agree.
     */
    public String getCshopFlag() {
        return vendorType;
    }

    /**
     * Delegates to isFoldShow, so setFoldShow affects both readers.
     */
    public boolean isFolded() {
        return isFoldShow();
    }
}
