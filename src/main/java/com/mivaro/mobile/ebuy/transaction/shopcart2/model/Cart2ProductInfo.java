/*
 * Turns one cart entry from a JSON response into a product model, picking a main item, a package
 * sub-item or a gift by which head object is present, and building nested sub-products and gifts
 * by recursive construction. After the head fields are read, list parsers fill delivery, install,
 * payment and service data, and setLocalField turns the service properties into flags. Most other
 * methods either read these fields and compare them with literal codes, or write them back into
 * JSON objects for later requests. updateDelAndIns later refreshes the delivery and install state
 * from another response and rebuilds the selectable arrival dates. Delivery slots move between a
 * display form such as "09:00-14:00" and a digit suffix appended to a date, as in "date-2".
 */
package com.mivaro.mobile.ebuy.transaction.shopcart2.model;

import android.text.TextUtils;

import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.ebuy.transaction.R;
import com.mivaro.mobile.ebuy.transaction.common.config.CartConstants;
import com.mivaro.mobile.ebuy.transaction.common.config.TradeSwitchs;
import com.mivaro.mobile.ebuy.transaction.service.util.TSCommonUtil;
import com.mivaro.mobile.ebuy.transaction.shopcart2.util.Cart2Util;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Overrides the Cart2Product getters for item number, code, name, quantity, price, weight and
 * image URL. Many fields are package-private, so other classes in this package can read and
 * overwrite them directly.
 */
public class Cart2ProductInfo extends Cart2Product {
    /*header*/
    private String activityItemNo;
    private String activityType;
    private String activityId;
    private String subActivityType;
    public String supplierTel;
    public String shopCode;

    private String priceType;
    private String supplierCode;

    /**
     * Read by getCmmdtyQty, and written as a string by productJson.
     */
    public int cmmdtyQty;
    private String swlFlag;
    /**
     * 0：苏宁物流
     * 1:供应商物流
     * 2:快递递送
     */
    private String supplierDeliveryFlag;


    /*info*/
    public String itemNo;
    public String cmmdtyCode;
    public String cmmdtyName;
    /**
     * Filled only for sub and gift entries, from their own head object. Main entries leave it
     * null.
     */
    String accessoryRelationID;

    /**
     * These four counts default to 0 when absent. They feed setLimitQty and getMinQty, which turn
     * zero into defaults.
     */
    private int remanentQty;
    private int availableQty;
    private int arrivalQty;
    private int startCount;


    /*cmmdtyheadinfo*/
    private String cmmdtyBrand;
    private String cmmdtyGroup;
    private String locatCode;
    /**
     * Matched exactly by isHWG2 and isHWG1, and echoed unchanged by productJson.
     */
    private String overSeasFlag; //美美达标识：927HWG；  日日顺标识：927HWG1
    public String salesPrice;
    private String salesAmount;
    public String energySubsidiesAmount;
    private String isSellerInSurance;

    private String needInstall;
    /**
     * Filled from the key "selectedArrivalTime" and sent back under that same key. It holds a date
     * with a slot digit appended after a dash, which parseDateStr and parseDateX split apart.
     */
    String selectedDeliverTime;
    private String selectedInstallTime;
    private String selectedInstallInterval;
    /**
     * For PPTV card sub-items, parserSubProductInfoList replaces this with a sibling's value after
     * the sibling has been constructed.
     */
    String combinedRelation;
    private String isReasonReturn;
    private String imageVersion;
    private String grossWeight;
    String punctualityFee;

    String serviceStoreCode;
    String serviceStoreName;

    private String usePrice;
    /**
     * isEngySubChecked treats "1" as ticked. updateEnerygyInfo overwrites it.
     */
    String energySubsidiesTickStatus;
    public String gbCountDown;
    public String panicBuyType;

    public String itemDiscountTaxFare;

    public boolean isPPtvCard;
    public boolean isNoReasonReturn;
    public String noReasonReturnText;
    public boolean supportMonthReturn;
    public String monthReturnLabelCode;
    public boolean supportYearChange;
    public String yearChangeLabelCode;

    /*当前商品包括的商品列表*/
    List<Cart2ProductInfo> subProductInfoList;
    /*当前商品含有的赠品信息*/
    public List<Cart2ProductInfo> giftInfoList;
    /*当前商品不可选的配送时间*/
    private List<String> unavailableDeliverDateList;
    /**
     * Stays null until a "distributionStrategys" array is seen, and is not cleared when a later
     * response lacks one. For that reason every reader checks it for null first.
     */
    private List<Cart2Strategy> availableStrategyList;
    /**
     * Always created by parseAvailDeliveryTypes during a full parse, so the support* methods
     * iterate it without a null check.
     */
    List<Cart2DeliveryType> availableDeliveryTypeList;
    /*对应支付方式的代码对应，不需要进行详细解析*/
    List<String> availablePayTypeList;
    List<String> availableInvoiceTypeList;
    /*安装信息*/
    public List<Cart2Date> installDates;
    /**
     * Built only when TradeSwitchs.isZSDOn() is true and an array is present. Otherwise it keeps
     * its earlier value, which is null after construction.
     */
    List<Cart2Date> arrivalDates;
    /**
     * A derived list rebuilt by parseStandardArrivalDates, never read from JSON. It holds up to
     * seven days, each with its remaining slots.
     */
    List<Cart2Date> standardArrivalDates;
    /*退货服务*/
    public List<Cart2RefundGood> refundGoods;
    /*编码服务*/
    public List<Cart2ServeCodeItem> serveCodeItems;
    /*商品属性，判断是可售还是服务项*/
    private List<Cart2ServicePropertie> serviceProperties;
    /* 延保等关联商品列表 */
    public List<Cart2ExtendProductInfo> extendProductInfoList;
    /**
     * isSelectedTempNotInstall compares this with "0", the same value getInstallInfo writes when
     * the user declines installation.
     */
    private String selectedInstallStrategy;

    /*local field*/
    String removeId;        //从接口回来的removeId
    /**
     * Despite the boolean-like name, this holds the cold-property service type string. Any
     * non-empty value makes productJson send serviceFlag "1" with this value as serviceType.
     */
    private String isCold;
    /**
     * Holds the store-pick property's service text. canQuickPick returns it, with "" in place of
     * null.
     */
    private String isStorePick;
    private boolean isEnergySubsidies;
    /**
     * Takes the service type of the energy-subsidy property in setLocalField. getCmmdCate returns
     * it, with "" in place of null.
     */
    private String cmmdCate;

    /**
     * Set on a child by the parent's orderSubProdcut, never by the child's own parsing.
     */
    private boolean isAccSub;
    boolean isNoCodeSub;
    private boolean isSnFresh;

    private boolean isPoolPropertie;

    private boolean isDonate;
    private boolean isMedicareCard;

    private String saleOrg;

    private String providerFlag;//服务商标识

    boolean isO2OCoupon;

    private boolean isService;

    /**
     * Compared with literal codes by isSelectedQuickDel ("40"), isSelectedArrivalDate ("70") and
     * getStrategyName ("60" to "62"). updateDelAndIns may overwrite it from savedInfo.
     */
    String selectStrategy;

    //最早送货时间
    String earliestDeliverDate;
    /**
     * Stored from the install-time object, but no method in this class reads it.
     */
    private String earliestInstallDate;
    private String installStrategy;
    //指定配送日期及时间段
    String selectedArrivalDate;
    String selectedArrivalInterval;


    /**
     * parserProduct must run first, because orderSubProdcut depends on the activityType,
     * cmmdtyCode and subProductInfoList it fills. Each nested sub or gift goes through this same
     * constructor, so the whole tree is built depth first.
     */
    public Cart2ProductInfo(JSONObject jsonObject) {
        parserProduct(jsonObject);
        orderSubProdcut();
    }


    /**
     * The head key is chosen in priority order: mainCmmdtyHeadInfo, then subCmmdtyHeadInfo, then
     * giftInfoHeader. If none is present, the method returns before any list is created, so every
     * field keeps its Java default.
     */
    private void parserProduct(JSONObject jsonObject) {
        JSONObject cmmdObject;

        boolean isMain = true;      //判断是否为主活动
        boolean isGift = false;     //判断是否为赠品商品
        if (jsonObject.has("mainCmmdtyHeadInfo")) {
            cmmdObject = getJSONObject(jsonObject, "mainCmmdtyHeadInfo");
        } else if (jsonObject.has("subCmmdtyHeadInfo")) {
            cmmdObject = getJSONObject(jsonObject, "subCmmdtyHeadInfo");
            isMain = false;
        } else if (jsonObject.has("giftInfoHeader")) {
            cmmdObject = getJSONObject(jsonObject, "giftInfoHeader");
            isMain = false;
            isGift = true;
        } else {
            return;
        }

        // Only main entries read activity data and sub-products. Sub and gift entries parse just
        // their own gifts and the accessory relation, so their subProductInfoList stays null and
        // isPackage returns false for them.
        if (isMain) {
            parserActivity(jsonObject);
            parserSubProductInfoList(jsonObject);
            parserGiftInfoList(jsonObject);
        } else {
            parserGiftInfoList(jsonObject);
            this.accessoryRelationID = getString(cmmdObject, "accessoryRelationID");
        }

        this.itemNo = getString(cmmdObject, "itemNo");
        this.cmmdtyCode = getString(cmmdObject, "cmmdtyCode");
        this.cmmdtyName = getString(cmmdObject, "cmmdtyName");
        this.shopCode = getString(cmmdObject, "shopCode");
        this.cmmdtyQty = getInt(cmmdObject, "cmmdtyQty");
        this.cmmdtyBrand = getString(cmmdObject, "cmmdtyBrand");
        this.cmmdtyGroup = getString(cmmdObject, "cmmdtyGroup");
        this.priceType = getString(cmmdObject, "priceType");
        this.salesPrice = getString(cmmdObject, "salesPrice");
        this.salesAmount = getString(cmmdObject, "salesAmount");
        this.energySubsidiesAmount = getString(cmmdObject, "energySubsidiesAmount");
        this.energySubsidiesTickStatus = getString(cmmdObject, "energySubsidiesTickStatus");
        this.swlFlag = getString(cmmdObject, "swlFlag");
        this.locatCode = getString(cmmdObject, "locatCode");
        this.overSeasFlag = getString(cmmdObject, "overSeasFlag");
        this.supplierDeliveryFlag = getString(cmmdObject, "supplierDeliveryFlag");
        this.saleOrg = getString(cmmdObject, "saleOrg");
        this.supplierCode = getString(cmmdObject, "supplierCode");

        this.needInstall = getString(cmmdObject, "needInstall");
        // The JSON key differs from the field name: "selectedArrivalTime" lands in
        // selectedDeliverTime.
        this.selectedDeliverTime = getString(cmmdObject, "selectedArrivalTime");
        this.selectedInstallTime = getString(cmmdObject, "selectedInstallTime");
        this.selectedInstallInterval = getString(cmmdObject, "selectedInstallInterval");
        this.combinedRelation = getString(cmmdObject, "combinedRelation");
        this.selectStrategy = getString(cmmdObject, "selectStrategy");

        this.removeId = getString(cmmdObject, "removeId");
        this.imageVersion = getString(cmmdObject, "imageVersion");
        this.grossWeight = getString(cmmdObject, "grossWeight");
        this.remanentQty = getInt(cmmdObject, "remanentQty");
        this.availableQty = getInt(cmmdObject, "availableQty");
        this.arrivalQty = getInt(cmmdObject, "arrivalQty");
        this.startCount = getInt(cmmdObject, "startCount");
        this.selectedArrivalDate = getString(cmmdObject, "selectedArrivalDate");
        this.selectedArrivalInterval = getString(cmmdObject, "selectedArrivalInterval");

        this.punctualityFee = getString(cmmdObject, "punctualityFee");
        this.providerFlag = getString(cmmdObject, "providerFlag");
        this.selectedInstallStrategy = getString(cmmdObject, "selectedInstallStrategy");

        this.serviceStoreCode = getString(cmmdObject, "serviceStoreCode");
        this.serviceStoreName = getString(cmmdObject, "serviceStoreName");
        this.usePrice = getString(cmmdObject, "usePrice");

        this.gbCountDown = getString(cmmdObject, "gbCountDown");
        this.panicBuyType = getString(cmmdObject, "panicBuyType");
        this.itemDiscountTaxFare = getString(cmmdObject, "itemDiscountTaxFare");

        /*设置Property属性*/
        parseServiceProperties(jsonObject);
        // The order of these calls matters. Service properties must exist before setLocalField
        // runs, and shopCode must be set before parseExtendCmmdtyItems passes it on. Strategies,
        // arrival times and unavailable dates must all be parsed before parseStandardArrivalDates,
        // which reads them.
        parseDistributionStrategys(jsonObject);
        parseAvailDeliveryTypes(jsonObject);
        parseAvailPayTypes(jsonObject);
        parseAvailInvoiceTypes(jsonObject);
        parseArrivalDates(jsonObject);
        parseRefundGoodsItems(jsonObject);
        parseServeCodeItems(jsonObject);
        parseAvailArrivalTimes(jsonObject, isMain, isGift);
        parseAvailInstallTimes(jsonObject, isMain, isGift);
        parseExtendCmmdtyItems(jsonObject, isMain, isGift);
        parseStandardArrivalDates();

        // Iterates serviceProperties, which parseServiceProperties has just created, so the list
        // is never null here.
        setLocalField();
    }

    /**
     * Runs only for activityType "04" or "23". Every sub-item whose code differs from this entry's
     * cmmdtyCode is flagged, as isAccSub or isNoCodeSub depending on the type. The sub-item whose
     * code matches is moved to the front; if several match, the last one is moved. Example: for
     * pack code A with subs [B, A, C], the result is [A, B, C], with B and C flagged.
     */
    private void orderSubProdcut() {
        if (!isAccPack() && !isNoCodePack()) {
            return;
        }

        if (subProductInfoList == null || TextUtils.isEmpty(cmmdtyCode)) {
            return;
        }

        Cart2ProductInfo info = null;
        for (Cart2ProductInfo sub : subProductInfoList) {
            if (sub == null) {
                continue;
            }

            if (!cmmdtyCode.equals(sub.cmmdtyCode)) {
                if (isAccPack()) {
                    sub.isAccSub = true;
                } else if (isNoCodePack()) {
                    sub.isNoCodeSub = true;
                }
                continue;
            }

            info = sub;
        }


        if (info != null) {
            subProductInfoList.remove(info);
            subProductInfoList.add(0, info);
        }
    }

    /**
     * Without cmmdtyHeadInfo all activity fields stay null, so isBigSale, isAccPack, isPack and
     * the other activity checks all return false. activityItemNo is kept separate from the
     * product's own itemNo.
     */
    private void parserActivity(JSONObject jsonObject) {
        JSONObject headObject = getJSONObject(jsonObject, "cmmdtyHeadInfo");
        if (headObject == null) {
            return;
        }

        this.activityItemNo = getString(headObject, "itemNo");
        this.activityType = getString(headObject, "activityType");
        this.activityId = getString(headObject, "activityId");
        this.subActivityType = getString(headObject, "subActivityType");
        this.supplierTel = getString(headObject, "supplierTel");
    }


    /**
     * The list is created even when "subCmmdtyItems" is absent, so every main entry has a
     * non-null, possibly empty list.
     */
    private void parserSubProductInfoList(JSONObject jsonObject) {
        this.subProductInfoList = new ArrayList<>();
        JSONArray jsonArray = getJSONArray(jsonObject, "subCmmdtyItems");
        if (jsonArray == null) {
            return;
        }

        int length = jsonArray.length();
        String combinedRelation = "";
        boolean hasPPtvCard = false;
        for (int i = 0; i < length; ++i) {
            // Each sub-item is fully constructed, setLocalField included, before it is added, so
            // its isPPtvCard flag can already be read here.
            JSONObject item = getJSONObject(jsonArray, i);
            if (item != null) {
                Cart2ProductInfo info = new Cart2ProductInfo(item);
                this.subProductInfoList.add(info);

                /*
                 * PPTV卡的捆绑关系取其它子商品的捆绑关系
                 * */
                if (info.isPPtvCard) {
                    hasPPtvCard = true;
                } else {
                    // Because the last non-card sub-item wins, subs [X with relation r1, card, Y
                    // with relation r2] give the card r2. If every sub-item is a card, each one
                    // gets "".
                    combinedRelation = info.combinedRelation;
                }
            }
        }

        if (hasPPtvCard) {
            for (Cart2ProductInfo info : this.subProductInfoList) {
                if (info.isPPtvCard) {
                    info.combinedRelation = combinedRelation;
                }
            }
        }
    }

    /**
     * Gift entries are parsed through the gift-header branch of parserProduct, so a gift may in
     * turn carry gifts of its own.
     */
    private void parserGiftInfoList(JSONObject jsonObject) {
        this.giftInfoList = new ArrayList<>();

        JSONArray jsonArray = getJSONArray(jsonObject, "giftInfos");
        if (jsonArray == null) {
            return;
        }

        int length = jsonArray.length();
        for (int i = 0; i < length; ++i) {
            JSONObject item = getJSONObject(jsonArray, i);
            if (item != null) {
                this.giftInfoList.add(new Cart2ProductInfo(item));
            }
        }
    }

    /**
     * Recreated on every call, so setLocalField and updateEnerygyInfo always find a list.
     */
    private void parseServiceProperties(JSONObject jsonObject) {
        this.serviceProperties = new ArrayList<>();

        JSONArray jsonArray = getJSONArray(jsonObject, "serviceProperties");
        if (jsonArray == null) {
            return;
        }

        int length = jsonArray.length();
        for (int i = 0; i < length; ++i) {
            JSONObject item = getJSONObject(jsonArray, i);
            if (item != null) {
                Cart2ServicePropertie serviceProperty = new Cart2ServicePropertie(item);
                this.serviceProperties.add(serviceProperty);
            }
        }

    }

    /**
     * Unlike the other list parsers, this one creates the list only after it finds an array. A
     * missing array leaves the earlier strategies in place.
     */
    private void parseDistributionStrategys(JSONObject jsonObject) {
        JSONArray jsonArray = getJSONArray(jsonObject, "distributionStrategys");
        if (jsonArray == null) {
            return;
        }

        this.availableStrategyList = new ArrayList<>();
        int length = jsonArray.length();
        for (int i = 0; i < length; ++i) {
            JSONObject item = getJSONObject(jsonArray, i);
            if (item != null) {
                Cart2Strategy add = new Cart2Strategy(item);
                this.availableStrategyList.add(add);
            }
        }
    }


    /**
     * Always resets the list, so a response without "availDeliveryTypes" leaves it empty rather
     * than null.
     */
    private void parseAvailDeliveryTypes(JSONObject jsonObject) {
        //初始化
        this.availableDeliveryTypeList = new ArrayList<>();

        JSONArray jsonArray = getJSONArray(jsonObject, "availDeliveryTypes");
        if (jsonArray == null) {
            return;
        }

        int length = jsonArray.length();
        for (int i = 0; i < length; ++i) {
            JSONObject item = getJSONObject(jsonArray, i);
            if (item != null) {
                Cart2DeliveryType deliveryType = new Cart2DeliveryType(item);
                this.availableDeliveryTypeList.add(deliveryType);
            }
        }
    }

    /**
     * Returns true as soon as any delivery type reports isPick. An empty list gives false.
     */
    public boolean supportPick() {
        for (Cart2DeliveryType deli : availableDeliveryTypeList
                ) {
            if (deli.isPick()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Works the same way as supportPick, but tests isShip.
     */
    public boolean supportShip() {
        for (Cart2DeliveryType deli : availableDeliveryTypeList
                ) {
            if (deli.isShip()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Works the same way as supportPick, but tests isCenterPick.
     */
    public boolean supportCenterPick() {
        for (Cart2DeliveryType deli : availableDeliveryTypeList
                ) {
            if (deli.isCenterPick()) {
                return true;
            }
        }
        return false;
    }


    /**
     * Stores only each entry's "availablePayType" string. Whatever the helper returns for that key
     * is added, even when the key is missing.
     */
    private void parseAvailPayTypes(JSONObject jsonObject) {
        //初始化
        this.availablePayTypeList = new ArrayList<>();

        JSONArray jsonArray = getJSONArray(jsonObject, "availPayTypes");
        if (jsonArray == null) {
            return;
        }

        int length = jsonArray.length();
        for (int i = 0; i < length; ++i) {
            JSONObject item = getJSONObject(jsonArray, i);
            if (item != null) {
                String payType = getString(item, "availablePayType");
                this.availablePayTypeList.add(payType);
            }
        }
    }


    /**
     * Has the same shape as parseAvailPayTypes, but is package-private rather than private.
     */
    void parseAvailInvoiceTypes(JSONObject jsonObject) {
        //初始化
        this.availableInvoiceTypeList = new ArrayList<>();

        JSONArray jsonArray = getJSONArray(jsonObject, "availInvoiceTypes");
        if (jsonArray == null) {
            return;
        }

        int length = jsonArray.length();
        for (int i = 0; i < length; ++i) {
            JSONObject item = getJSONObject(jsonArray, i);
            if (item != null) {
                String invoiceType = getString(item, "availableInvoiceType");
                this.availableInvoiceTypeList.add(invoiceType);
            }
        }
    }

    /**
     * When the switch is off, arrivalDates is left untouched, so after construction it is null and
     * isSupportArrivalDate returns false.
     */
    private void parseArrivalDates(JSONObject jsonObject) {
        if (!TradeSwitchs.isZSDOn()) {
            return;
        }

        JSONArray jsonArray = getJSONArray(jsonObject, "arrivalDates");
        if (jsonArray == null) {
            return;
        }

        this.arrivalDates = new ArrayList<>();
        int length = jsonArray.length();
        for (int i = 0; i < length; ++i) {
            JSONObject item = getJSONObject(jsonArray, i);
            if (item != null) {
                Cart2Date arrivalDate = new Cart2Date(item);
                this.arrivalDates.add(arrivalDate);
            }
        }
    }

    /**
     * The object key depends on the entry kind: main and gift entries read "arrivalTime" and sub
     * entries read "subArrivalTime". The inner array name depends only on isActivity, so a gift
     * reads "arrivalTime" together with "subUnarrivalTimes". If the object is missing,
     * earliestDeliverDate and the unavailable list keep their earlier values.
     */
    private void parseAvailArrivalTimes(JSONObject jsonObject, boolean isActivity, boolean isGift) {
        String key;
        if (isActivity || isGift) {
            key = "arrivalTime";
        } else {
            key = "subArrivalTime";
        }

        JSONObject timeObj = getJSONObject(jsonObject, key);
        if (timeObj == null) {
            return;
        }

        this.earliestDeliverDate = getString(timeObj, "earliestServiceDate");

        this.unavailableDeliverDateList = new ArrayList<>();
        String name;
        //如果是主活动
        if (isActivity) {
            name = "unArrivalTimes";
        } else {
            name = "subUnarrivalTimes";
        }
        JSONArray jsonArray = getJSONArray(timeObj, name);
        if (jsonArray == null) {
            return;
        }

        int length = jsonArray.length();
        for (int i = 0; i < length; ++i) {
            JSONObject item = getJSONObject(jsonArray, i);
            if (item == null) {
                continue;
            }

            String time;
            // Both the "unavailable" and the "unavaliable" spellings of the key are accepted. If
            // both are present, the first one wins; entries with neither key are skipped.
            if (item.has("unavailableServiceTime")) {
                time = getString(item, "unavailableServiceTime");
                this.unavailableDeliverDateList.add(time);
            } else if (item.has("unavaliableServiceTime")) {
                time = getString(item, "unavaliableServiceTime");
                this.unavailableDeliverDateList.add(time);
            }
        }
    }

    /**
     * installDates is reset before anything is checked, so it is never null after a call, even
     * when "installTime" is missing.
     */
    private void parseAvailInstallTimes(JSONObject jsonObject, boolean isActivity, boolean isGift) {
        this.installDates = new ArrayList<>();
        String key;
        if (isActivity || isGift) {
            key = "installTime";
        } else {
            key = "subInstallTime";
        }

        JSONObject timeObj = getJSONObject(jsonObject, key);
        if (timeObj == null) {
            return;
        }

        this.earliestInstallDate = getString(timeObj, "earliestServiceDate");
        this.installStrategy = getString(timeObj, "installStrategy");

        JSONArray jsonArray = getJSONArray(timeObj, "availableServiceDates");
        if (jsonArray == null) {
            return;
        }

        int length = jsonArray.length();
        for (int i = 0; i < length; ++i) {
            JSONObject item = getJSONObject(jsonArray, i);
            if (item == null) {
                continue;
            }

            JSONArray timeArray = item.optJSONArray("availableServiceTimes");
            // A date with no slots, or with none carrying "availableServiceTime", is left out
            // entirely.
            if (timeArray == null || timeArray.length() == 0) {
                continue;
            }

            List<Cart2Interval> tmp = new ArrayList<>();
            for (int j = 0; j < timeArray.length(); j++) {
                JSONObject timeObject = timeArray.optJSONObject(j);
                if (timeObject == null || !timeObject.has("availableServiceTime")) {
                    continue;
                }
                String time = getString(timeObject, "availableServiceTime");
                // Each slot keeps its raw code next to display text from getShowInstallInterval.
                // For example, "2" becomes Cart2Interval("14:00-18:00", "2").
                tmp.add(new Cart2Interval(getShowInstallInterval(time), time));
            }

            String date = getString(item, "availableServiceDate");
            Cart2Date interval = new Cart2Date(date, tmp);
            this.installDates.add(interval);
        }
    }


    /**
     * Main and gift entries read "extendCmmdtyItems" and sub entries read "subExtendCmmdtyItems".
     * Each extension receives this entry's shopCode.
     */
    private void parseExtendCmmdtyItems(JSONObject jsonObject, boolean isMain, boolean isGift) {
        String key;
        if (isMain || isGift) {
            key = "extendCmmdtyItems";
        } else {
            key = "subExtendCmmdtyItems";
        }

        this.extendProductInfoList = new ArrayList<>();

        JSONArray jsonArray = getJSONArray(jsonObject, key);
        if (jsonArray == null) {
            return;
        }

        int length = jsonArray.length();
        for (int i = 0; i < length; ++i) {
            JSONObject item = getJSONObject(jsonArray, i);
            if (item != null) {
                Cart2ExtendProductInfo extendProductInfo = new Cart2ExtendProductInfo(this.shopCode, item);
                this.extendProductInfoList.add(extendProductInfo);
            }
        }
    }

    /**
     * Always recreates the list, so hasRefundGood only has to check whether it is empty.
     */
    private void parseRefundGoodsItems(JSONObject jsonObject) {
        this.refundGoods = new ArrayList<>();

        JSONArray jsonArray = getJSONArray(jsonObject, "refundGoods");
        if (jsonArray == null) {
            return;
        }

        int length = jsonArray.length();
        for (int i = 0; i < length; ++i) {
            JSONObject item = getJSONObject(jsonArray, i);
            if (item != null) {
                Cart2RefundGood refundGood = new Cart2RefundGood(item);
                this.refundGoods.add(refundGood);
            }
        }
    }

    /**
     * Has the same pattern as parseRefundGoodsItems, feeding hasServeCodeItem.
     */
    private void parseServeCodeItems(JSONObject jsonObject) {
        this.serveCodeItems = new ArrayList<>();

        JSONArray jsonArray = getJSONArray(jsonObject, "serveCodeItems");
        if (jsonArray == null) {
            return;
        }

        int length = jsonArray.length();
        for (int i = 0; i < length; ++i) {
            JSONObject item = getJSONObject(jsonArray, i);
            if (item != null) {
                Cart2ServeCodeItem serveCodeItem = new Cart2ServeCodeItem(item);
                this.serveCodeItems.add(serveCodeItem);
            }
        }
    }

    /*能否快速配送*/
    String canQuickPick() {
        return isStorePick == null ? "" : isStorePick;
    }

    /**
     * Only the exact string "1" counts; a null or any other flag gives false.
     */
    public boolean isSwl() {
        return "1".equals(swlFlag);
    }

    /**
     * An exact match against the ten-zero literal; a null shopCode gives false.
     */
    public boolean isSn() {
        return "0000000000".equals(shopCode);
    }

    /**
     * True for any shop that passes neither isSn nor isSwl, including a null shopCode.
     */
    public boolean isCShop() {
        return !isSn() && !isSwl();
    }

    /**
     * Returns the interval flag of the first strategy that reports isSelectedDate, or "" when none
     * does. getIntervals turns that flag into slots.
     */
    private String getIntervalFlag() {
        if (availableStrategyList == null || availableStrategyList.isEmpty()) {
            return "";
        }

        String interval = "";
        for (Cart2Strategy strategy : availableStrategyList) {
            if (strategy.isSelectedDate()) {
                interval = strategy.getIntervalFlag();
                break;
            }
        }

        return interval;
    }

    //是否支持指定配送日期
    boolean isSupportSelectedDate() {
        // All of the following are required: isSuningDelivery, a strategy with isSelectedDate, and
        // a non-empty standardArrivalDates. The last one is empty when no day in the window kept
        // any slot.
        if (!isSuningDelivery()) {
            return false;
        }

        if (availableStrategyList == null || availableStrategyList.isEmpty()) {
            return false;
        }

        boolean isSupportSelectedDate = false;
        for (Cart2Strategy strategy : availableStrategyList) {
            if (strategy.isSelectedDate()) {
                isSupportSelectedDate = true;
                break;
            }
        }
        if (!isSupportSelectedDate) {
            return false;
        }

        if (isSupportSelectedDate && standardArrivalDates != null && !standardArrivalDates.isEmpty()) {
            return true;
        }

        return false;
    }

    /*判断是否支持最早可配*/
    boolean isSupportArrivalDate() {
        // Requires the switch to be on, at least one strategy with isArrivalDate, and a non-empty
        // arrivalDates list.
        if (!TradeSwitchs.isZSDOn()) {
            return false;
        }
        if (availableStrategyList == null || availableStrategyList.isEmpty()) {
            return false;
        }

        for (Cart2Strategy strategy : availableStrategyList) {
            if (strategy.isArrivalDate() && arrivalDates != null && !arrivalDates.isEmpty()) {
                return true;
            }
        }
        return false;
    }


    /*判断是否快速配送跟是否支持快速配送不一样，让逻辑便于理解*/
    boolean isSupportQuickDel() {
        if (availableStrategyList == null || availableStrategyList.isEmpty()) {
            return false;
        }

        // Only reports whether a quick-delivery strategy is offered. Whether it was chosen is what
        // isSelectedQuickDel answers.
        boolean isSupport = false;
        for (Cart2Strategy strategy : availableStrategyList) {
            if (strategy.isQuickDel()) {
                isSupport = true;
                break;
            }
        }
        return isSupport;
    }


    /**
     * Matches "40", the value getDelAndInsInfoJson(boolean) writes when its argument is true.
     */
    boolean isSelectedQuickDel() {
        return "40".equals(selectStrategy);
    }


    /**
     * Matches "70", the value the three-argument getDelAndInsInfoJson writes for an arrival-date
     * choice.
     */
    boolean isSelectedArrivalDate() {
        return "70".equals(selectStrategy);
    }

    /**
     * Returns "" when the switch is off or selectStrategy is anything other than "60", "61" or
     * "62".
     */
    String getStrategyName() {
        if (!TradeSwitchs.isZSDOn()) {
            return "";
        }
        String text = "";
        if ("60".equals(selectStrategy)) {
            text = TSCommonUtil.getString(R.string.act_cart2_strategy_60);
        } else if ("61".equals(selectStrategy)) {
            text = TSCommonUtil.getString(R.string.act_cart2_strategy_61);
        } else if ("62".equals(selectStrategy)) {
            text = TSCommonUtil.getString(R.string.act_cart2_strategy_62);
        }

        return text;
    }

    /*节能补贴选中*/
    public boolean isEngySubChecked() {
        return "1".equals(energySubsidiesTickStatus);
    }

    /**
     * Becomes true in setLocalField, and updateEnerygyInfo recomputes it.
     */
    boolean isSupportESub() {
        return isEnergySubsidies;
    }

    String getCmmdCate() {
        return cmmdCate == null ? "" : cmmdCate;
    }

    boolean isSnFresh() {
        return isSnFresh;
    }

    boolean isMedicareCard() {
        return isMedicareCard;
    }

    /*美美达商品*/
    boolean isSnOverSea() {
        return isSn() && isHWG2();
    }

    /**
     * Decides from shopCode against a value taken from CartConstants rather than from
     * overSeasFlag.
     */
    boolean isSnOverSeaOld() {
        return CartConstants.getSnOverSeaShopCode().equals(shopCode);
    }

    /**
     * 在配送和安装调用接口返回后，更新对应的配送和安装信息
     */
    void updateDelAndIns(JSONObject stationJson) {
        if (stationJson == null) {
            return;
        }

        // Passes isActivity true, so this always reads "arrivalTime", "unArrivalTimes" and
        // "installTime", whatever kind of entry this is.
        parseAvailArrivalTimes(stationJson, true, false);
        parseDistributionStrategys(stationJson);
        parseAvailInstallTimes(stationJson, true, false);
        parseArrivalDates(stationJson);

        // When savedInfo is present, the confirmed choices replace the current ones. Its
        // "deliveryDate" and "deliveryTime" keys fill selectedArrivalDate and
        // selectedArrivalInterval.
        JSONObject savedJson = getJSONObject(stationJson, "savedInfo");
        if (savedJson != null) {
            this.combinedRelation = getString(savedJson, "combinedRelation");
            this.needInstall = getString(savedJson, "needInstall");
            this.selectStrategy = getString(savedJson, "selectStrategy");
            this.selectedDeliverTime = getString(savedJson, "selectedArrivalTime");
            this.selectedInstallTime = getString(savedJson, "selectedInstallTime");
            this.selectedInstallInterval = getString(savedJson, "selectedInstallInterval");
            this.selectedArrivalDate = getString(savedJson, "deliveryDate");
            this.selectedArrivalInterval = getString(savedJson, "deliveryTime");
            this.selectedInstallStrategy = getString(savedJson, "selectedInstallStrategy");
        }

        // Runs last because it depends on the refreshed earliestDeliverDate, unavailable dates and
        // strategies.
        parseStandardArrivalDates();
    }

    /**
     * True for either overseas flag value.
     */
    public boolean isHWG() {
        return isHWG1() || isHWG2();
    }

    /*美美达*/
    boolean isHWG2() {
        return "927HWG".equals(overSeasFlag);
    }

    /*日日顺*/
    private boolean isHWG1() {
        return "927HWG1".equals(overSeasFlag);
    }

    /**
     * Returns the seller-insurance service text from setLocalField, or null when no such property
     * exists.
     */
    public String sellerInSuranceText() {
        return isSellerInSurance;
    }


    /**
     * activityType "02". canCountDown and isSnSale build on this check.
     */
    public boolean isBigSale() {
        return "02".equals(activityType);
    }

    public boolean canCountDown() {
        if (!isBigSale()) {
            return false;
        }

        // A countdown also needs both gbCountDown and panicBuyType to be non-empty.
        return !TextUtils.isEmpty(gbCountDown) && !TextUtils.isEmpty(panicBuyType);
    }

    public boolean isSnSale() {
        return isBigSale() && "14".equals(subActivityType);
    }

    public boolean isXn() {
        return "06".equals(activityType);
    }

    /**
     * The accessory-pack type "04" drives orderSubProdcut's isAccSub flagging.
     */
    boolean isAccPack() {
        return "04".equals(activityType);
    }

    private boolean isNoCodePack() {
        return "23".equals(activityType);
    }

    /**
     * Either "12" or "13" counts.
     */
    boolean isPack() {
        return "12".equals(activityType) ||
                "13".equals(activityType);
    }

    @Override
    public boolean isAccSub() {
        return isAccSub;
    }

    boolean isChangeBuy() {
        return "16".equals(activityType);
    }

    /*海外购保税仓*/
    private boolean isSnHwgPool() {
        return isSnOverSea() && isPoolPropertie;
    }


    /**
     * Keeps serviceProperties in step with energyInfo. A synthesized property is added when a
     * subsidy appears and none exists, and the first existing one is removed when the subsidy is
     * gone. energyInfo must not be null; cmmdCate is left unchanged.
     */
    void updateEnerygyInfo(Cart2EnergySubInfo energyInfo) {
        if (serviceProperties == null) {
            serviceProperties = new ArrayList<>();
        }

        Cart2ServicePropertie energyIndex = null;
        for (Cart2ServicePropertie property : serviceProperties) {
            if (property.isEnergySubsidies()) {
                energyIndex = property;
                break;
            }
        }

        isEnergySubsidies = "1".equals(energyInfo.isEnergySubsidies);

        if (isEnergySubsidies) {
            if (energyIndex == null) {
                energyIndex = new Cart2ServicePropertie(energyInfo.cmmdtyType);
                serviceProperties.add(energyIndex);
            }
        } else if (energyIndex != null) {
            serviceProperties.remove(energyIndex);
        }

        this.energySubsidiesAmount = energyInfo.energySubsidiesAmount;
        this.energySubsidiesTickStatus = energyInfo.energySubsidiesTickStatus;

    }

    /**
     * Joins code and shop with a dash; code "123" with shopCode "0000000000" gives
     * "123-0000000000". Java concatenation writes "null" for a missing part.
     */
    @Override
    public String getNumColorsKey() {
        return cmmdtyCode + "-" + shopCode;
    }

    /**
     * On a JSONException the partly filled object is returned. A null field simply leaves its key
     * absent, since org.json removes a key whose value is null.
     */
    JSONObject getEppProduct() {
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("shopCode", shopCode);
            jsonObject.put("productNumber", cmmdtyCode);
            jsonObject.put("categoryCode", cmmdtyGroup);
            jsonObject.put("brandCode", cmmdtyBrand);
            jsonObject.put("productType", getGoodsType());
        } catch (JSONException e) {
            return jsonObject;
        }
        return jsonObject;
    }

    /**
     * shopType is always "1". The merchant number and order type are derived by the helpers below.
     */
    public JSONObject getGoods() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("sellerMerchantNo", getSellerMerchantNo());
            jsonObject.put("merchantCode", shopCode);
            jsonObject.put("goodsCode", cmmdtyCode);
            jsonObject.put("cmmdtyCtgry", cmmdtyGroup);
            jsonObject.put("cmmdtyBand", cmmdtyBrand);
            jsonObject.put("goodsType", getGoodsType());
            jsonObject.put("orderType", getOrderType());
            jsonObject.put("shopType", "1");
        } catch (JSONException e) {
            return jsonObject;
        }

        return jsonObject;
    }

    /**
     * Own-shop items get "RE" followed by saleOrg. Other shops drop the first two characters of
     * shopCode, so "7012345678" gives "12345678", and an empty shopCode gives "".
     */
    private String getSellerMerchantNo() {
        if (isSn()) {
            return "RE" + saleOrg;
        } else if (!TextUtils.isEmpty(shopCode)) {
            return shopCode.substring(2);
        } else {
            return "";
        }
    }


    /**
     * Picks one of two fixed product-type codes according to isSwl alone.
     */
    private String getGoodsType() {
        if (isSwl()) {
            return "181003";
        } else {
            return "011001";
        }
    }

    /**
     * Returns "01" for isSwl items and for own-shop items that are not services, and "02" for
     * everything else. For example, a service item sold by the own shop gets "02".
     */
    private String getOrderType() {
        if (isSwl() || (isSn() && !isService())) {
            return "01";
        } else {
            return "02";
        }
    }

    public boolean isService() {
        return isService;
    }


    //退货服务
    public String returnReson() {
        return isReasonReturn;
    }

    //延保服务
    public boolean hasExtend() {
        return extendProductInfoList != null && !extendProductInfoList.isEmpty();
    }

    //赠品服务
    public boolean hasGift() {
        return giftInfoList != null && !giftInfoList.isEmpty();
    }

    //退货服务
    public boolean hasRefundGood() {
        return refundGoods != null && !refundGoods.isEmpty();
    }

    /**
     * True only when the list exists and holds at least one item.
     */
    public boolean hasServeCodeItem() {
        return serveCodeItems != null && !serveCodeItems.isEmpty();
    }


    @Override
    public boolean isPackage() {
        // Only main entries with at least one sub-item count as packages.
        return subProductInfoList != null && !subProductInfoList.isEmpty();
    }

    public String getSelectedInstallTime() {
        // The interval code is converted by getShowInstallInterval, so "1" shows as 09:00-14:00,
        // and a null or unknown code shows as 09:00-18:00.
        if (TextUtils.isEmpty(selectedInstallTime)) {
            return "";
        } else {
            return Cart2Util.getCart2DiliveryTime(selectedInstallTime, getShowInstallInterval(selectedInstallInterval));
        }
    }

    String getSelectedArrivalTime() {
        if (TextUtils.isEmpty(selectedDeliverTime)) {
            return "";
        }

        // Splits the stored value at its dashes; a value ending in "-2" yields the date part plus
        // the slot 09:00-14:00. A value without a fourth part gives an empty slot.
        String date = parseDateStr(selectedDeliverTime);
        String interval = parseDateX(selectedDeliverTime);

        return Cart2Util.getCart2DiliveryTime(date, interval);
    }

    String getSelectedArrivalDate() {
        // Both the date and the interval must be set; otherwise "" is returned.
        if (TextUtils.isEmpty(selectedArrivalDate) || TextUtils.isEmpty(selectedArrivalInterval)) {
            return "";
        }

        String time = getShowInterval();
        return Cart2Util.getCart2DiliveryTime(selectedArrivalDate, time);
    }

    /**
     * With three or more dash parts, only the first two are kept, so "p-q-r" gives "p-q". Shorter
     * values are returned as they are, and an empty one gives "".
     */
    private String getShowInterval() {
        String tmp = selectedArrivalInterval;
        if (TextUtils.isEmpty(selectedArrivalInterval)) {
            tmp = "";
        } else {
            String[] strs = selectedArrivalInterval.split("-");
            if (strs.length >= 3) {
                tmp = strs[0] + "-" + strs[1];
            }
        }

        return tmp;
    }


    public boolean canEditInstallTime() {
        // Relies on installDates being non-null, which every full parse guarantees.
        if (TextUtils.isEmpty(selectedInstallTime) || installDates.isEmpty()) {
            return false;
        }

        return true;
    }

    public boolean isSupportTempNotInstall() {
        // Compares the offered strategy with "0", while isSelectedTempNotInstall checks the user's
        // choice against the same value.
        return "0".equals(installStrategy);
    }

    public boolean isSelectedTempNotInstall() {
        return "0".equals(selectedInstallStrategy);
    }


    /**
     * Activity fields are null when cmmdtyHeadInfo was missing, and those keys are then left out
     * of the object.
     */
    JSONObject activityJson() {
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("itemNo", activityItemNo);
            jsonObject.put("activityType", activityType);
            jsonObject.put("activityId", activityId);
            jsonObject.put("subActivityType", subActivityType);
        } catch (JSONException e) {
            return jsonObject;
        }
        return jsonObject;
    }


    JSONObject productJson() {
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("itemNo", itemNo);
            jsonObject.put("cmmdtyCode", cmmdtyCode);
            jsonObject.put("shopCode", shopCode);
            jsonObject.put("cmmdtyQty", String.valueOf(cmmdtyQty));
            jsonObject.put("salesPrice", salesPrice);
            jsonObject.put("salesAmount", salesAmount);
            jsonObject.put("locatCode", locatCode);
            jsonObject.put("overSeasFlag", overSeasFlag);
            jsonObject.put("saleOrg", saleOrg);
            jsonObject.put("supplierCode", supplierCode);
            // A donation takes precedence: serviceFlag "2" is written and the cold service type is
            // skipped even when it is set.
            if (isDonate) {
                jsonObject.put("serviceFlag", "2");
            } else if (!TextUtils.isEmpty(isCold)) {
                jsonObject.put("serviceFlag", "1");
                jsonObject.put("serviceType", isCold);
            }

            // Sends "2" for isSwl items and an empty string for all others.
            jsonObject.put("commdtyType", isSwl() ? "2" : "");
        } catch (JSONException e) {
            return jsonObject;
        }

        return jsonObject;
    }

    /**
     * Carries only the code and catalog group used for a card query.
     */
    JSONObject jsonForQueryCard() {
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("cmmdtyCode", cmmdtyCode);
            jsonObject.put("catalogCode", cmmdtyGroup);
        } catch (JSONException e) {
            return jsonObject;
        }

        return jsonObject;
    }


    /**
     * Boolean flags are only ever set to true, never cleared. For string values, the last matching
     * property wins. The method is called once per construction, after parseServiceProperties.
     */
    private void setLocalField() {
        for (Cart2ServicePropertie property : serviceProperties
                ) {
            if (property.isCold()) {
                isCold = property.getServiceType();
            }
            if (property.isStorePick()) {
                isStorePick = property.getServiceText();
            }

            if (property.isService()) {
                isService = true;
            }
            if (property.isSellerInSurance()) {
                isSellerInSurance = property.getServiceText();
            }
            if (property.isDonate()) {
                isDonate = true;
            }
            if (property.isMedicareCard()) {
                isMedicareCard = true;
            }
            if (property.isEnergySubsidies()) {
                isEnergySubsidies = true;
                cmmdCate = property.getServiceType();
            }
            if (property.isSnFresh()) {
                isSnFresh = true;
            }
            if (property.hasReasonReturn()) {
                isReasonReturn = property.getServiceText();
            }
            if (property.isPPtvCard()) {
                isPPtvCard = true;
            }
            if (property.isNoReasonReturn()) {
                this.isNoReasonReturn = true;
                noReasonReturnText = property.getServiceType();
            }
            if (property.isPoolPropertie()) {
                isPoolPropertie = true;
            }

            if (property.isO2OCoupon()) {
                isO2OCoupon = true;
            }

            if (property.isMonthReturn()) {
                this.supportMonthReturn = true;
                this.monthReturnLabelCode = property.getServiceType();
            }
            if (property.isYearChange()) {
                this.supportYearChange = true;
                this.yearChangeLabelCode = property.getServiceType();
            }
        }
    }

    //是送装同配
    public boolean isDelIns() {
        // needInstall "3". needInstall() treats this, "1", "2" and any other non-empty value
        // except "0" as needing installation.
        return "3".equals(needInstall);
    }

    public boolean isFactInstall() {
        return "2".equals(needInstall);
    }

    public boolean isSNInstall() {
        return "1".equals(needInstall);
    }

    public boolean needInstall() {
        // Any non-empty value other than "0" counts, unknown codes included.
        return !TextUtils.isEmpty(needInstall) && !"0".equals(needInstall);
    }


    /**
     * Writes strategy "40" when the argument is true and "10" otherwise. The current arrival and
     * install selections are echoed unchanged.
     */
    JSONObject getDelAndInsInfoJson(boolean isSelectedDate) {
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("itemNo", itemNo);
            jsonObject.put("selectedInstallTime", selectedInstallTime);
            jsonObject.put("combinedRelation", combinedRelation);
            jsonObject.put("selectStrategy", isSelectedDate ? "40" : "10");

            jsonObject.put("selectedArrivalTime", selectedDeliverTime);
        } catch (JSONException e) {
            SuningLog.e(this, e);
            return jsonObject;
        }

        return jsonObject;
    }


    JSONObject getDelAndInsInfoJson(boolean isArrivalDate, String selectDate, String selectInterval) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("itemNo", itemNo);
            jsonObject.put("combinedRelation", combinedRelation);
            jsonObject.put("selectedInstallTime", selectedInstallTime);

            // For an arrival-date choice, strategy "70" is sent with deliveryDate and
            // deliveryTime, and the arrival time is blank. Otherwise strategy "10" is sent and the
            // slot is encoded into the arrival time: date D with "14:00-18:00" gives "D-3", and an
            // unrecognized slot gives "D-1".
            if (isArrivalDate) {
                jsonObject.put("selectStrategy", "70");
                jsonObject.put("selectedArrivalTime", "");
                jsonObject.put("deliveryDate", selectDate);
                jsonObject.put("deliveryTime", selectInterval);
            } else {    //选择提货日期，时间段转换为标识拼接在日期后
                jsonObject.put("selectStrategy", "10");
                jsonObject.put("selectedArrivalTime", selectDate + "-" + timeToX(selectInterval));
                jsonObject.put("deliveryDate", "");
                jsonObject.put("deliveryTime", "");
            }
        } catch (JSONException e) {
            SuningLog.e(this, e);
            return jsonObject;
        }

        return jsonObject;
    }

    /**
     * Returns a one-element JSON array as a string. A temporary no-install choice writes only
     * selectedInstallStrategy "0" and leaves out date and interval. If a put throws, the object
     * has not yet been added, so "[]" is returned.
     */
    public String getInstallInfo(boolean isTempNotInstall, String date, String interval) {
        JSONArray jsonArray = new JSONArray();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("itemNo", itemNo);
            jsonObject.put("selectedArrivalTime", selectedDeliverTime);
            jsonObject.put("selectStrategy", selectStrategy);
            jsonObject.put("combinedRelation", combinedRelation);

            /**
             * 用户选择了暂不安装
             * 暂不安装 0
             */
            if (isTempNotInstall) {
                jsonObject.put("selectedInstallStrategy", "0");
            } else {
                jsonObject.put("selectedInstallTime", date);
                jsonObject.put("selectedInstallInterval", interval);
            }

            jsonArray.put(jsonObject);
        } catch (JSONException e) {
            SuningLog.e(this, e);
            return jsonArray.toString();
        }

        return jsonArray.toString();
    }


    boolean isSupplierDelivery() {
        // Each of these three checks compares supplierDeliveryFlag with a single digit; a null
        // flag fails all of them.
        return "1".equals(supplierDeliveryFlag);
    }

    public boolean isSuningDelivery() {
        return "0".equals(supplierDeliveryFlag);
    }

    /*快递配送*/
    public boolean isExpress() {
        return "2".equals(supplierDeliveryFlag);
    }

    @Override
    public String getItemNo() {
        return itemNo;
    }

    @Override
    public String getCmmdtyCode() {
        return cmmdtyCode;
    }

    @Override
    public String getCmmdtyName() {
        return cmmdtyName;
    }

    @Override
    public String getImageUrl() {
        String code = shopCode;
        // Own-shop sale items and bonded-pool overseas items build their image URL with
        // supplierCode instead of shopCode.
        if (isSnSale() || isSnHwgPool()) {
            code = supplierCode;
        }

        return TSCommonUtil.getUrl(code, cmmdtyCode, imageVersion);
    }

    @Override
    public int getCmmdtyQty() {
        return cmmdtyQty;
    }

    @Override
    public String getRemoveId() {
        return removeId;
    }

    @Override
    public String getCmmdtyPrice() {
        return salesPrice;
    }

    @Override
    public double getGrossWeight() {
        // Conversion of the raw weight string is left to Cart2Util.parserDouble.
        return Cart2Util.parserDouble(grossWeight);
    }

    /**
     * Stays 0 until setLimitQty runs, and getlimitQty reads 0 as 99.
     */
    private int limitQty; //数量
    private String limitQtyMsg; //文字提示

    //最大购买数量
    void setLimitQty(boolean useAvailableQty) {
        // Uses the smaller of available and remaining, or arrivalQty otherwise; for example,
        // availableQty 5 and remanentQty 3 give 3 with a message. A result of 99 or more, such as
        // 120, is capped to 99 and the message cleared. A result of 0 or less leaves the earlier
        // message unchanged.
        if (useAvailableQty) {
            limitQty = Math.min(availableQty, remanentQty);
            if (limitQty > 0) {
                limitQtyMsg = TSCommonUtil.getString(R.string.cart1_product_available_qty, limitQty);
            }
        } else { //取arrivalQty
            limitQty = arrivalQty;
            if (limitQty > 0) {
                limitQtyMsg = TSCommonUtil.getString(R.string.cart1_product_arrival_qty, limitQty);
            }
        }

        if (limitQty >= 99) {
            limitQty = 99;
            limitQtyMsg = "";
        }
    }

    public int getlimitQty() {
        // A limit of zero or below means no limit was set, and 99 is returned instead.
        return limitQty > 0 ? limitQty : 99;
    }

    public String getlimitQtyMsg() {
        return limitQtyMsg;
    }

    public int getMinQty() {
        // A missing or zero start count means a minimum of 1.
        return startCount > 0 ? startCount : 1;
    }

    public int getStartCount() {
        return startCount;
    }

    public String getStartCountMsg() {
        // The message is formatted even when startCount is 0, so callers decide whether to show
        // it.
        return TSCommonUtil.getString(R.string.cart1_product_start_count, startCount);
    }

    //保存可选择的时间，用于手工设置配送时间
    private void parseStandardArrivalDates() {
        // Always recreated, so readers see an empty list rather than null when there is no
        // earliest date.
        this.standardArrivalDates = new ArrayList<>();
        if (TextUtils.isEmpty(earliestDeliverDate)) {
            return;
        }

        String dateStr = parseDateStr(earliestDeliverDate);
        Date date = Cart2Util.stringToDate(dateStr);
        Calendar calendar = Cart2Util.getCalendar(date);

        // The earliest day is checked first, then the loop below checks the next six days, so the
        // window covers at most seven days. Days with no remaining slot are left out. Example:
        // with flag "12" and an unavailable entry ending "-2" on the first day, that day keeps
        // only 14:00-18:00.
        List<Cart2Interval> availIntervals = getIntervals(calendar.getTime());

        if (!availIntervals.isEmpty()) {
            Cart2Date beginInterval = new Cart2Date(Cart2Util.getTime(calendar), availIntervals);
            this.standardArrivalDates.add(beginInterval);
        }

        for (int i = 0; i < 6; i++) {
            // The loop reads the calendar after getAfterDay, so each pass depends on that call
            // advancing it by one day.
            Cart2Util.getAfterDay(calendar);
            Date afterDate = calendar.getTime();
            availIntervals = getIntervals(afterDate);
            if (!availIntervals.isEmpty()) {
                String showAfterDate = Cart2Util.getTime(calendar);
                Cart2Date tmpAfterInterval = new Cart2Date(showAfterDate, availIntervals);
                standardArrivalDates.add(tmpAfterInterval);
            }
        }
    }

    private List<Cart2Interval> getIntervals(Date date) {
        // Starts each day from the full slot set, so blocked slots on one day never affect another
        // day.
        List<Cart2Interval> availIntervals = getIntervals();
        if (availIntervals.isEmpty() || unavailableDeliverDateList == null) {
            return availIntervals;
        }

        Date tmpDate;
        String tmpInterval;
        for (String dateStr : unavailableDeliverDateList) {
            if (TextUtils.isEmpty(dateStr)) {
                continue;
            }
            tmpDate = Cart2Util.stringToDate(parseDateStr(dateStr));
            tmpInterval = parseDateX(dateStr);
            // Only unavailable entries whose date part compares equal to this day remove a slot.
            if (date.compareTo(tmpDate) == 0) {
                removeInterval(availIntervals, tmpInterval);
            }
        }
        return availIntervals;
    }

    //intervalFlag=11 全天；12 上午、下午；13 上午、下午、晚上
    private List<Cart2Interval> getIntervals() {
        // An empty or unrecognized flag gives no slots, so every day is dropped and
        // isSupportSelectedDate fails.
        List<Cart2Interval> availIntervals = new ArrayList<>();

        String intervalFlag = getIntervalFlag();

        if ("11".equals(intervalFlag)) {
            availIntervals.add(new Cart2Interval("09:00-18:00"));
        } else if ("12".equals(intervalFlag)) {
            availIntervals.add(new Cart2Interval("09:00-14:00"));
            availIntervals.add(new Cart2Interval("14:00-18:00"));
        } else if ("13".equals(intervalFlag)) {
            availIntervals.add(new Cart2Interval("09:00-14:00"));
            availIntervals.add(new Cart2Interval("14:00-18:00"));
            availIntervals.add(new Cart2Interval("18:00-22:00"));
        }
        return availIntervals;
    }

    private void removeInterval(List<Cart2Interval> allIntervals, String unavailInterval) {
        if (allIntervals.isEmpty()) {
            return;
        }

        // An entry with no usable slot code blocks the whole day.
        if (TextUtils.isEmpty(unavailInterval)) {
            allIntervals.clear();
            return;
        }

        //只有全天时间段时，按上午/下午拆分
        if (allIntervals.size() == 1 && "09:00-18:00".equals(allIntervals.get(0).arrivalInterval)) {
            // A full-day slot is split rather than removed outright: blocking 09:00-14:00 leaves
            // 14:00-18:00. Blocking 18:00-22:00 changes nothing here.
            if ("09:00-18:00".equals(unavailInterval)) {
                allIntervals.clear();
            } else if ("09:00-14:00".equals(unavailInterval)) {
                allIntervals.clear();
                allIntervals.add(new Cart2Interval("14:00-18:00"));
            } else if ("14:00-18:00".equals(unavailInterval)) {
                allIntervals.clear();
                allIntervals.add(new Cart2Interval("09:00-14:00"));
            }
        } else {
            // Otherwise only the first slot whose text matches exactly is removed.
            Cart2Interval removeInterval = null;
            for (Cart2Interval interval : allIntervals) {
                if (interval.arrivalInterval.equals(unavailInterval)) {
                    removeInterval = interval;
                    break;
                }
            }
            if (removeInterval != null) {
                allIntervals.remove(removeInterval);
            }
        }
    }

    //将2016-11-03-13这种格式拆分为2016-11-03
    private String parseDateStr(String earliestDeliverDate) {
        // Keeps the first three dash parts, so "a-b-c-d" gives "a-b-c". With fewer than three
        // parts the result is "--".
        String[] strs = earliestDeliverDate.split("-");
        String year = "";
        String month = "";
        String day = "";
        if (strs.length >= 3) {
            year = strs[0];
            month = strs[1];
            day = strs[2];
        }

        return year + "-" + month + "-" + day;
    }

    //将2016-11-03-1这种格式拆分为1然后转换出09：00-18：00
    private String parseDateX(String str) {
        // Takes the fourth dash part as the slot code; a value without one maps to "".
        String[] strs = str.split("-");
        String tmp = "";
        if (strs.length >= 4) {
            tmp = strs[3];
        }

        return xToTime(tmp);
    }

    private String xToTime(String str) {
        // Maps codes 1 to 4 onto the four slot texts; any other code gives "".
        String out = "";
        if ("1".equals(str)) {
            out = "09:00-18:00";
        } else if ("2".equals(str)) {
            out = "09:00-14:00";
        } else if ("3".equals(str)) {
            out = "14:00-18:00";
        } else if ("4".equals(str)) {
            out = "18:00-22:00";
        }

        return out;
    }

    private String timeToX(String str) {
        // The inverse of xToTime, except that an unknown slot falls back to "1" instead of "".
        String outStr = "1";
        if ("09:00-18:00".equals(str)) {
            outStr = "1";
        } else if ("09:00-14:00".equals(str)) {
            outStr = "2";
        } else if ("14:00-18:00".equals(str)) {
            outStr = "3";
        } else if ("18:00-22:00".equals(str)) {
            outStr = "4";
        }

        return outStr;
    }

    private String getShowInstallInterval(String str) {
        // Uses a different code table from xToTime: here "1" is 09:00-14:00 and "3" is the full
        // day. Anything unknown, null included, also gives the full day.
        String outStr = "09:00-18:00";
        if ("1".equals(str)) {
            outStr = "09:00-14:00";
        } else if ("2".equals(str)) {
            outStr = "14:00-18:00";
        } else if ("3".equals(str)) {
            outStr = "09:00-18:00";
        } else if ("4".equals(str)) {
            outStr = "18:00-22:00";
        }

        return outStr;
    }

    //优先使用已选配送时间，不存在时使用最早配送时间
    String getEarliestDeliverDateHint() {
        String hintDate = "";
        // For overseas own-shop items the hint shows the date, its weekday and the slot. Other
        // items show the date alone.
        if (!TextUtils.isEmpty(selectedDeliverTime)) {
            hintDate = selectedDeliverTime;
        } else if (!TextUtils.isEmpty(earliestDeliverDate)) {
            hintDate = earliestDeliverDate;
        } else {
            return "";
        }
        String tip;
        if (isSnOverSea()) {
            String time = parseDateStr(hintDate);
            String inter = parseDateX(hintDate);
            tip = TSCommonUtil.getString(R.string.act_cart2_delivery_hwg_hint,
                    time + "(" + Cart2Util.getWeek(time) + ")" + inter);
        } else {
            tip = TSCommonUtil.getString(R.string.act_cart2_delivery_express_hint, parseDateStr(hintDate));
        }

        return tip;
    }

    /**
     * 供应商配送时间提示
     */
    String getSupplierDeliverDateHint() {
        String hint;
        // The dated supplier tip is used only for own-shop sale items that have an earliest date;
        // everything else gets the generic tip.
        if (isSnSale() && !TextUtils.isEmpty(earliestDeliverDate)) {
            hint = TSCommonUtil.getString(R.string.act_cart2_delivery_time_supplier_tip,
                    parseDateStr(earliestDeliverDate));
        } else {
            hint = TSCommonUtil.getString(R.string.act_cart2_delivery_supplier_tip);
        }
        return hint;
    }

    public boolean hasInstallProvider() {
        // Only the exact code "01" counts as having an install provider.
        return "01".equals(providerFlag);
    }

    @Override
    public boolean isSuperMemberPrice() {
        // Only priceType "02" counts as a super-member price.
        return "02".equals(priceType);
    }

    /*通过itemNo，找到对应的product,查找范围包括，赠品，套餐等*/
    Cart2Product getProductWithItemNo(String itemNo) {
        // itemNo must not be null. The search runs in this order: this entry, its gifts, its
        // extensions, then each sub-item recursively, which covers the sub-item's own gifts and
        // extensions. Gifts of gifts are not searched.
        if (itemNo.equals(getItemNo())) {
            return this;
        }

        if (hasGift()) {
            for (Cart2ProductInfo info : giftInfoList
                    ) {
                if (itemNo.equals(info.getItemNo())) {
                    return info;
                }
            }
        }


        if (hasExtend()) {
            for (Cart2ExtendProductInfo info : extendProductInfoList) {
                if (itemNo.equals(info.getItemNo())) {
                    return info;
                }
            }
        }


        if (isPackage()) {
            for (Cart2ProductInfo product : subProductInfoList) {
                Cart2Product product1 = product.getProductWithItemNo(itemNo);
                if (product1 != null) {
                    return product1;
                }
            }
        }

        return null;
    }


    public int getServeHint() {
        // Chooses between two hint strings according to isCShop.
        return isCShop() ? R.string.act_cart2_c_serve_item_hint : R.string.act_cart2_sn_serve_item_hint;
    }

    @Override
    public String getUsePrice() {
        return usePrice;
    }

    public long getCountDownMs() {
        long result = 0L;
        if (TextUtils.isEmpty(gbCountDown)) {
            return result;
        }

        // Reads "H:M:S", so "01:02:03" gives 3600000 + 120000 + 3000 = 3723000 ms. Extra parts are
        // ignored, and fewer than three give 0. The long literals keep the multiplication from
        // overflowing int.
        String[] strs = gbCountDown.split(":");

        if (strs.length < 3) {
            return result;
        }

        result = Cart2Util.parserInt(strs[0]) * 60L * 60 * 1000 + Cart2Util.parserInt(strs[1]) * 60L * 1000 + Cart2Util.parserInt(strs[2]) * 1000L;
        return result;
    }

    public boolean isTaxFareFree() {
        // True only for overseas own-shop items whose parsed tax discount is above zero.
        return isSnOverSea() && Cart2Util.parserDouble(itemDiscountTaxFare) > 0;
    }
}
