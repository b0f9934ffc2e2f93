/*
 * Models one shop's part of an order. The JSON constructor copies the shop-level fields from a
 * shop order object, takes the order ids and time from its caller, and builds one MyProductOrder
 * for each entry of the "productlist" array. Instances pass between Android components as a
 * Parcelable, so the private Parcel constructor must read fields in exactly the order
 * writeToParcel writes them. Shop position and the factory-confirmation values are not in the JSON
 * and are set afterwards through setters. The query methods flatten, filter or map the product
 * list for actions such as logistics, evaluation and shop-type checks.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyShopOrder extends MyOrderBaseModel implements Parcelable {

    /**
     * Parcel uses this to rebuild single instances and arrays. It delegates to the private Parcel
     * constructor, which is the only path back from a parcel.
     */
    public static final Creator<MyShopOrder> CREATOR = new Creator<MyShopOrder>() {
        @Override
        public MyShopOrder createFromParcel(Parcel in) {
            return new MyShopOrder(in);
        }

        @Override
        public MyShopOrder[] newArray(int size) {
            return new MyShopOrder[size];
        }
    };

    private String ishwg;    //是否是海外购（1:是海外购，真值）

    /**
     * 我的订单》订单详情参考参数 订单处理状态(0待支付，1已支付等待发货，2配货中，3出库中，4已出库待收货，5维修退货)
     */
    private String supplierstate;
    /**
     * 订单的状态文字颜色
     */
    private String statusColor;
    /**
     * suppliertype 店铺类型; B为苏宁物流(SWL)，A为苏宁, 其他为C店铺
     */
    private String suppliertype;
    /**
     * 订单号
     */
    private String orderId;
    /**
     * 子订单集合
     */
    private List<MyProductOrder> productOrderList;

    /**
     * 用来支付的omsorderid
     */
    private String omsorderid;

    /**
     * 供应商code
     */
    private String suppliercode;

    /**
     * 店铺名称
     */
    private String suppliername;

    /**
     * btnconfirm	确认收货	是否显示确认收货按钮,0：不显示,1：显示
     */
    private String showbtnconfirm;

    /**
     * btnlogistics	查看物流	是否显示查看物流按钮,0：不显示,1：显示
     */
    private String showbtnlogistics;

    /**
     * ormOrderId	 父订单	父订单号
     */
    private String ormOrderId;

    /**
     * showbtnmodifyorder	修改订单	是否显示修改订单按钮，0：不显示，1：显示
     */
    private String showbtnmodifyorder;

    /**
     * modifyorderurl	修改订单url	跳转去修改页面的url
     */
    private String modifyorderurl;
    /**
     * isshowapplicationbtn 订单产品的申请售后按钮是否展示
     */
    private String isshowapplicationbtn;
    /**
     * energysavingorderstate	是否显示购买节能补贴按钮，true：显示，false：不显示
     */
    private String energysavingorderstate;

    /**
     * isSx	订单类型，值为’SX’：苏鲜生订单
     */
    private String isSx;

    /**
     * mptmFlag	复杂货号(金色摇钱树)	0默认，普通订单，1，表示复杂货号Y商品，
     */
    private String mptmFlag;

    /**
     * 订单中的红包信息，部分店铺订单不包含该字段
     */
    private RedPkgInfo redPkgInfo;

    //用于厂家配送方式确认
    private String canShowFactoryConfirm;
    /**
     * Stored only through setFactoryConfirmParams, whose argument order puts the item ids before
     * the OMS item ids, the reverse of these declarations.
     */
    private String factoryConfirmOmsItemIds;
    private String factoryConfirmItemIds;

    /**
     * 订单时间
     */
    private String orderTime;

    /**
     * 店铺位置
     **/
    private int shopPosition;

    /**
     * Derived from suppliertype by getSNShopType rather than stored.
     */
    public enum ShopType {
        SUNING, SWL, CSHOP//苏宁，苏宁物流，C店铺
    }

    /**
     * Reads fields in the same sequence writeToParcel writes them. Adding, removing or reordering
     * a field in one method without the other shifts every later read. A list that was written as
     * null comes back null here, whereas the JSON constructor always creates a list.
     */
    private MyShopOrder(Parcel in) {
        omsorderid = in.readString();
        orderId = in.readString();
        suppliercode = in.readString();
        suppliername = in.readString();
        showbtnconfirm = in.readString();
        supplierstate = in.readString();
        showbtnlogistics = in.readString();
        statusColor = in.readString();
        suppliertype = in.readString();
        ishwg = in.readString();
        ormOrderId = in.readString();
        showbtnmodifyorder = in.readString();
        modifyorderurl = in.readString();
        energysavingorderstate = in.readString();
        isshowapplicationbtn = in.readString();
        isSx = in.readString();
        mptmFlag = in.readString();
        // The class loader lets the nested Parcelable be instantiated. A null written by
        // writeParcelable is read back as null.
        redPkgInfo = in.readParcelable(RedPkgInfo.class.getClassLoader());
        canShowFactoryConfirm = in.readString();
        factoryConfirmOmsItemIds = in.readString();
        factoryConfirmItemIds = in.readString();
        orderTime = in.readString();
        shopPosition = in.readInt();
        productOrderList = in.createTypedArrayList(MyProductOrder.CREATOR);
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(omsorderid);
        dest.writeString(orderId);
        dest.writeString(suppliercode);
        dest.writeString(suppliername);
        dest.writeString(showbtnconfirm);
        dest.writeString(supplierstate);
        dest.writeString(showbtnlogistics);
        dest.writeString(statusColor);
        dest.writeString(suppliertype);
        dest.writeString(ishwg);
        dest.writeString(ormOrderId);
        dest.writeString(showbtnmodifyorder);
        dest.writeString(modifyorderurl);
        dest.writeString(energysavingorderstate);
        dest.writeString(isshowapplicationbtn);
        dest.writeString(isSx);
        dest.writeString(mptmFlag);
        dest.writeParcelable(redPkgInfo, flags);
        dest.writeString(canShowFactoryConfirm);
        dest.writeString(factoryConfirmOmsItemIds);
        dest.writeString(factoryConfirmItemIds);
        dest.writeString(orderTime);
        dest.writeInt(shopPosition);
        dest.writeTypedList(productOrderList);
    }

    /**
     * Only stores the three values without checking them, so a caller must pass the item ids
     * second and the OMS item ids third.
     */
    public void setFactoryConfirmParams(String canShowFactoryConfirm, String factoryConfirmItemIds, String factoryConfirmOmsItemIds) {
        this.canShowFactoryConfirm = canShowFactoryConfirm;
        this.factoryConfirmItemIds = factoryConfirmItemIds;
        this.factoryConfirmOmsItemIds = factoryConfirmOmsItemIds;

    }


    /**
     * 构造方法
     *
     * @param shopOrderJson 店铺订单json
     * @param ormOrderId    ormOrderId
     * @param orderId       订单号
     * @param omsorderid    支付omsorderid
     * @param orderTime     订单时间
     */
    public MyShopOrder(JSONObject shopOrderJson, String ormOrderId, String orderId, String omsorderid, String orderTime) {
        // The ids are assigned before the product loop because that loop passes this.omsorderid to
        // each product. Moving the assignment below the loop would hand every product a null id.
        this.orderId = orderId;
        this.ormOrderId = ormOrderId;
        this.omsorderid = omsorderid;
        this.orderTime = orderTime;
        statusColor = getString(shopOrderJson, "statusColor");
        suppliercode = getString(shopOrderJson, "suppliercode");
        suppliername = getString(shopOrderJson, "suppliername");
        supplierstate = getString(shopOrderJson, "supplierstate");
        suppliertype = getString(shopOrderJson, "suppliertype");
        ishwg = getString(shopOrderJson, "ishwg");
        showbtnconfirm = getString(shopOrderJson, "showbtnconfirm");// 确认收货
        showbtnlogistics = getString(shopOrderJson, "showbtnlogistics");// 物流查询
        showbtnmodifyorder = getString(shopOrderJson, "showbtnmodifyorder");
        modifyorderurl = getString(shopOrderJson, "modifyorderurl");
        energysavingorderstate = getString(shopOrderJson, "energysavingorderstate");
        isshowapplicationbtn = getString(shopOrderJson, "isshowapplicationbtn");
        isSx = getString(shopOrderJson, "isSx");
        mptmFlag = getString(shopOrderJson, "mptmFlag");

        // 红包信息
        JSONObject redPkgInfoJson = getJSONObject(shopOrderJson, "redPkgInfo");
        // When the lookup yields null, redPkgInfo stays null, so readers must check it before use.
        if (redPkgInfoJson != null) {
            redPkgInfo = new RedPkgInfo(redPkgInfoJson);
        }


        // The list is created even when the array is missing, so a JSON-built instance has an
        // empty list rather than a null one.
        productOrderList = new ArrayList<>();
        JSONArray productArray = getJSONArray(shopOrderJson, "productlist");
        if (productArray != null) {
            for (int index = 0; index < productArray.length(); index++) {
                // Products are built in array index order, so the list keeps the JSON order.
                JSONObject productOrderJson = getJSONObject(productArray, index);
                // 订单详情，需要orderId与omsorderid
                productOrderList.add(new MyProductOrder(productOrderJson, orderId, this.omsorderid));
            }
        }
    }


    /**
     * Not read from JSON: it stays 0 until a caller sets it, and it survives parcelling.
     */
    public void setShopPosition(int shopPosition) {
        this.shopPosition = shopPosition;
    }

    /**
     * The comparisons are case-sensitive and tolerate null. For example, null, "" or "a" all fall
     * through to CSHOP.
     */
    public ShopType getSNShopType() {
        if ("B".equals(suppliertype)) {
            return ShopType.SWL;
        } else if ("A".equals(suppliertype)) {
            return ShopType.SUNING;
        } else {
            return ShopType.CSHOP;
        }
    }

    public boolean getishwg() {
        // Only the exact string "1" gives true. Null, "0" or "true" give false.
        return "1".equals(ishwg) ? true : false;
    }

    public String getsuppliercode() {
        return suppliercode;
    }

    public String getsupplierstate() {
        return supplierstate;
    }

    private String getsuppliertype() {
        return suppliertype;
    }

    /**
     * 获取子订单集合，包含下面的组合孙订单
     */
    public List<MyProductOrder> getProductOrderList() {
        // Builds a new list on every call, placing each top-level product directly before its
        // sub-products, one level deep. For example, P1 with subs S1 and S2 followed by P2 gives
        // [P1, S1, S2, P2]. Changing the returned list leaves the stored list untouched.
        List<MyProductOrder> productOrderIncludingCombinationList = new ArrayList<MyProductOrder>();
        for (MyProductOrder pro : productOrderList) {
            productOrderIncludingCombinationList.add(pro);
            if (pro.getSubproductlist() != null && pro.getSubproductlist().size() > 0) {
                productOrderIncludingCombinationList.addAll(pro.getSubproductlist());
            }
        }
        return productOrderIncludingCombinationList;
    }

    /**
     * 获取子订单的产品编号集合
     */
    public List<String> getProductCodeList() {
        // Covers top-level products only, unlike getProductOrderList, and copies codes as stored,
        // including nulls or repeats.
        List<String> productIdList = new ArrayList<String>();
        for (MyProductOrder order : productOrderList) {
            productIdList.add(order.getProductCode());
        }
        return productIdList;
    }

    /**
     * 获取可查询物流的商品，遇到YB商品即停止
     */
    public List<MyProductOrder> getQueryLogisticsOrder() {
        List<MyProductOrder> productOrderIncludingCombinationList = new ArrayList<MyProductOrder>();
        // Scans the flattened list, so a sub-product can end the scan. For example, [P1, S1 (YB),
        // S2, P2] yields only [P1], and P2 is dropped even though it is not YB.
        List<MyProductOrder> productOrderList = getProductOrderList();
        int size = productOrderList.size();
        for (int index = 0; index < size; index++) {
            MyProductOrder productOrder = productOrderList.get(index);
            // YB商品不展示物流
            if (productOrder.getYbSpecial()) {
                break;
            } else {
                productOrderIncludingCombinationList.add(productOrder);
            }
        }
        return productOrderIncludingCombinationList;
    }

    /**
     * 是否普通C店铺
     */
    public boolean getIsNormalCShop() {
        // True only when the supplier code is non-empty and the type is not "B". An "A" shop with
        // a code therefore counts, while an empty code gives false whatever the type.
        return !TextUtils.isEmpty(getsuppliercode()) && !"B".equals(getsuppliertype());
    }


    /**
     * 获取可评论和追评的商品
     */
    public List<MyProductOrder> getCanEvaAndReviewProducts() {
        // Walks the top-level products and one level of sub-products directly, keeping the
        // parent-then-children order of getProductOrderList but filtering each entry. A
        // sub-product that qualifies is added even when its parent does not.
        List<MyProductOrder> productList = new ArrayList<>();
        int size = productOrderList.size();
        for (int i = 0; i < size; i++) {
            MyProductOrder productOrder = productOrderList.get(i);
            if (productOrder.getShowbtnevaluate() || productOrder.getShowbtnreview()) {
                productList.add(productOrder);
            }
            if (productOrder.getSubproductlist() != null && productOrder.getSubproductlist().size() > 0) {
                int subCount = productOrder.getSubproductlist().size();
                List<MyProductOrder> subProductList = productOrder.getSubproductlist();
                for (int j = 0; j < subCount; j++) {
                    MyProductOrder subProductOrder = subProductList.get(j);
                    if (subProductOrder.getShowbtnevaluate() || subProductOrder.getShowbtnreview()) {
                        productList.add(subProductOrder);
                    }
                }
            }
        }
        return productList;
    }


    public String getOrderId() {
        return orderId;
    }

    public String getOmsOrderId() {
        return omsorderid;
    }


    public String getIsSx() {
        return isSx;
    }

    public String getOrderTime() {
        return orderTime;
    }
}
