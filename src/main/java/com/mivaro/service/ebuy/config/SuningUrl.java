/*
 * Builds every server URL from one base that is read again on each lookup. The base comes from the
 * SERVER_PROPERTY system property, falling back to DEFAULT_SERVER. The static block calls
 * initEnvironment at class load, so every field is set before other code can read it. Each later
 * call re-reads the property and overwrites every field. The fields are public, static and
 * non-final: readers see the last assignment, while anyone who copied a URL earlier keeps the old
 * one. The environment string is only stored; no URL depends on it.
 */
package com.mivaro.service.ebuy.config;

/**
 * The URLs of the app's servers. Every host comes from one setting, the system property
 * "pinbuy.server" (a base URL ending with '/', by default a server on this machine): each host is a
 * folder under it. initEnvironment reads the setting again, so a run or a test that changes the
 * property and calls initEnvironment points every URL at its own server.
 */
public class SuningUrl {

    /**
     * Looked up by host on every call, so setting it before the class loads also affects the first
     * build.
     */
    public static final String SERVER_PROPERTY = "pinbuy.server";

    /**
     * Used only when the property is unset. host appends '/' to the base only if it is missing.
     */
    private static final String DEFAULT_SERVER = "http://localhost:8080/";

    /**
     * The server environment: "prd", "pre", "prexg" or "sit".
     */
    public static String ENVIRONMENT = "prd";

    /**
     * Unlike the other fields, this one holds a full path, not just a folder: the base plus
     * "detect/device/info.do".
     */
    public static String mDetectUrl;

    /**
     * initEnvironment assigns this field and the ones below as base + folder + "/". With base B,
     * this one becomes B + "api-m/".
     */
    public static String API_M_SUNING_COM;
    public static String APPAPI_SUNING_COM;
    public static String AQ_SUNING_COM;
    public static String ASSSS_SUNING_COM;
    public static String CMS_API_SUNING_COM;
    public static String CUXIAO_SUNING_COM;
    public static String C_M_SUNING_COM;
    public static String DS_SUNING_CN;
    public static String EBUY_SUNING_COM;
    public static String FAVORITE_SUNING_COM;
    public static String FIAPP_SUNING_COM;
    public static String HQ_SUNING_COM;
    public static String HX_SUNING_COM;
    public static String ICPS_SUNING_COM;
    public static String IMAGE_SUNING_CN;
    public static String IMAGE_SUNING_CN_EVA;
    public static String JU_M_SUNING_COM;
    public static String LIB_SUNING_COM;
    public static String LSSNXD_SUNING_COM;
    public static String LUCKY_SUNING_COM;
    public static String MESSAGE_SUNING_COM;
    public static String MFS_SUNING_COM;
    public static String MPAY_SUNING_COM;
    /**
     * The scheme comes from the base, not the folder name, so this shares the scheme of every
     * other field.
     */
    public static String MPAY_SUNING_COM_HTTPS;
    public static String MVS_CNSUNING_COM;
    public static String MY_API_SUNING_COM;
    public static String MY_SUNING_COM;
    public static String M_PAI_SUNING_COM;
    public static String M_SUNING_COM;
    public static String NEWMEM_SUNING_COM;
    public static String ORDER_SUNING_COM;
    public static String PASSPORT_SUNING_COM;
    public static String PAYPASSPORT_SUNING_COM;
    public static String PGPS_SUNING_COM;
    public static String PGUA_SUNING_COM;
    public static String PIN_BUY_URL;
    public static String PIN_M_SUNING_COM;
    public static String PRODUCT_M_SUNING_COM;
    public static String PTH_SUNING_COM;
    public static String QUAN_SUNING_COM;
    public static String REC_SUNING_COM;
    public static String REG_SUNING_COM;
    public static String RES_M_SUNING_COM;
    public static String RES_SUNING_CN;
    public static String REVIEW_LOADIMAGE_SUNING_COM;
    public static String REVIEW_SUNING_COM;
    public static String RODS_SUNING_COM;
    public static String SERVE_M_SUNING_COM;
    public static String SHOPPING_SUNING_COM;
    public static String SHOP_M_SUNING_COM;
    public static String SHOW_M_SUNING_COM;
    public static String SHP_SUNING_COM;
    public static String SIGN_SUNING_COM;
    public static String SMA_SUNING_COM;
    public static String SNBOOK_SUNING_COM;
    public static String SUMFS_SUNING_COM;
    public static String SUPERVIP_SUNING_COM;
    public static String S_SUNING_COM;
    public static String TH_SUNING_COM;
    public static String TRACE_SUNING_COM;
    public static String TRIP_M_SUNING_COM;
    public static String TSS_SUNING_COM;
    public static String TUIJIAN_SUNING_COM;
    public static String T_SUNING_CN;
    public static String T_SUNING_CN2;
    public static String VCS_SUNING_COM;
    public static String VFAST_SUNING_COM;
    public static String VIP_SUNING_COM;
    public static String YXGATHER_SUNING_COM;
    public static String YZDH_SUNING_COM;
    public static String ZC_M_SUNING_COM;

    static {
        // Runs once at class load with the default "prd". Static initializers run in textual
        // order, so ENVIRONMENT's initializer, which appears earlier, is already applied.
        initEnvironment(ENVIRONMENT);
    }

    /**
     * Sets the environment and builds every URL from the server setting.
     */
    public static void initEnvironment(String environment) {
        // Only stored. Calling with a different environment rebuilds the same URLs unless the
        // property has changed.
        ENVIRONMENT = environment;
        API_M_SUNING_COM = host("api-m");
        APPAPI_SUNING_COM = host("appapi");
        AQ_SUNING_COM = host("aq");
        ASSSS_SUNING_COM = host("assss");
        CMS_API_SUNING_COM = host("cms-api");
        CUXIAO_SUNING_COM = host("cuxiao");
        C_M_SUNING_COM = host("c-m");
        DS_SUNING_CN = host("ds-cn");
        EBUY_SUNING_COM = host("ebuy");
        FAVORITE_SUNING_COM = host("favorite");
        FIAPP_SUNING_COM = host("fiapp");
        HQ_SUNING_COM = host("hq");
        HX_SUNING_COM = host("hx");
        ICPS_SUNING_COM = host("icps");
        IMAGE_SUNING_CN = host("image-cn");
        IMAGE_SUNING_CN_EVA = host("image-cn-eva");
        JU_M_SUNING_COM = host("ju-m");
        LIB_SUNING_COM = host("lib");
        LSSNXD_SUNING_COM = host("lssnxd");
        LUCKY_SUNING_COM = host("lucky");
        MESSAGE_SUNING_COM = host("message");
        MFS_SUNING_COM = host("mfs");
        MPAY_SUNING_COM = host("mpay");
        MPAY_SUNING_COM_HTTPS = host("mpay-https");
        MVS_CNSUNING_COM = host("mvs-cn");
        MY_API_SUNING_COM = host("my-api");
        MY_SUNING_COM = host("my");
        M_PAI_SUNING_COM = host("m-pai");
        M_SUNING_COM = host("m");
        NEWMEM_SUNING_COM = host("newmem");
        ORDER_SUNING_COM = host("order");
        PASSPORT_SUNING_COM = host("passport");
        PAYPASSPORT_SUNING_COM = host("paypassport");
        PGPS_SUNING_COM = host("pgps");
        PGUA_SUNING_COM = host("pgua");
        PIN_BUY_URL = host("pin-buy");
        PIN_M_SUNING_COM = host("pin-m");
        PRODUCT_M_SUNING_COM = host("product-m");
        PTH_SUNING_COM = host("pth");
        QUAN_SUNING_COM = host("quan");
        REC_SUNING_COM = host("rec");
        REG_SUNING_COM = host("reg");
        RES_M_SUNING_COM = host("res-m");
        RES_SUNING_CN = host("res-cn");
        REVIEW_LOADIMAGE_SUNING_COM = host("review-loadimage");
        REVIEW_SUNING_COM = host("review");
        RODS_SUNING_COM = host("rods");
        SERVE_M_SUNING_COM = host("serve-m");
        SHOPPING_SUNING_COM = host("shopping");
        SHOP_M_SUNING_COM = host("shop-m");
        SHOW_M_SUNING_COM = host("show-m");
        SHP_SUNING_COM = host("shp");
        SIGN_SUNING_COM = host("sign");
        SMA_SUNING_COM = host("sma");
        SNBOOK_SUNING_COM = host("snbook");
        SUMFS_SUNING_COM = host("sumfs");
        SUPERVIP_SUNING_COM = host("supervip");
        S_SUNING_COM = host("s");
        TH_SUNING_COM = host("th");
        TRACE_SUNING_COM = host("trace");
        TRIP_M_SUNING_COM = host("trip-m");
        TSS_SUNING_COM = host("tss");
        TUIJIAN_SUNING_COM = host("tuijian");
        T_SUNING_CN = host("t-cn");
        T_SUNING_CN2 = host("t-cn2");
        VCS_SUNING_COM = host("vcs");
        VFAST_SUNING_COM = host("vfast");
        VIP_SUNING_COM = host("vip");
        YXGATHER_SUNING_COM = host("yxgather");
        YZDH_SUNING_COM = host("yzdh");
        ZC_M_SUNING_COM = host("zc-m");
        // With base B this becomes B + "detect/device/info.do".
        mDetectUrl = host("detect") + "device/info.do";
    }

    private static String host(String name) {
        // Read on every call, so each field reflects the property at the moment it is built. A
        // system property is process-wide, so changing it affects all code in the same JVM on the
        // next initEnvironment.
        String server = System.getProperty(SERVER_PROPERTY, DEFAULT_SERVER);
        // Normalizes the base: "B" and "B/" both give "B/name/", so the setting may omit its
        // trailing slash.
        if (!server.endsWith("/")) {
            server = server + "/";
        }
        return server + name + "/";
    }
}
