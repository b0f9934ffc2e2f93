/*
 * Maps integer module codes to display names held in string resources. Each constant stands for a
 * page or feature, and obtainModuleName switches on the code. It reads the matching resource from
 * the application singleton on every call, so nothing is cached and the text follows the current
 * configuration. The sub-codes 3001 and 3002 under 3, and 6001 and 6002 under 6, resolve to their
 * parent's name. Any code without a case falls to a default name.
 */
package com.mivaro.mobile.pinbuy.util;

import com.mivaro.mobile.pinbuy.R;
import com.mivaro.mobile.pinbuy.SuningApplication;

/**
 * 模块编码Util类
 */
public class ModuleCodeUtils {

    /** 买图页面 */
    public static final int MODULE_CODE_PICTURE_BUY = 1;
    /**  修改评价页面 */
    public static final int MODULE_CODE_MODIFY_EVALUATE = 2;
    /** 个人中心上传头像页面 */
    public static final int MODULE_CODE_PERSONAL_CENTER_EDITOR_HEAD = 3;
    /** 个人中心上传头像页面 相机拍照*/
    public static final int MODULE_CODE_PERSONAL_CENTER_EDITOR_HEAD_TAKE_PIC = 3001;
    /** 个人中心上传头像页面 相册*/
    public static final int MODULE_CODE_PERSONAL_CENTER_EDITOR_HEAD_ALBUM = 3002;
    /** 点击底部HOME键回到首页 */
    public static final int MODULE_CODE_HOME_PAGE = 4;
    /** 上传头像 */
    public static final int MODULE_CODE_UPLOAD_YOUR_HEAD = 5;
    /**  ask 问大家*/
    public static final int MODULE_CODE_ASK = 6;
    /** ask 语音提问*/
    public static final int MODULE_CODE_ASK_SOUND_RECORDING = 6001;
    /** ask 图片提问*/
    public static final int MODULE_CODE_ASK_TAKE_PIC = 6002;
    /**  登录获取位置 */
    public static final int MODULE_CODE_OBTAIN_LOGIN_LOCATION = 7;
    /**  直播*/
    public static final int MODULE_CODE_LIVE = 8;
    /**  门店 附近 获取信息*/
    public static final int MODULE_CODE_GET_INFORMATION_ABOUT_NEARBY_STORES = 9;
    /**  修改收货信息*/
    public static final int MODULE_CODE_MODIFY_ADDRESS_CONSIGNEE_INF = 10;
    /**  搜索周围门店*/
    public static final int MODULE_CODE_SEARCH_STORES_AROUND_YOU = 11;
    /**  预约门店*/
    public static final int MODULE_CODE_MAKE_AN_APPOINTMENT = 12;
    /**  保存图片*/
    public static final int MODULE_CODE_SAVE_IMG = 13;
    /**  扫一扫页面扫描*/
    public static final int MODULE_CODE_SCARN_SCARN = 14;
    /**  所见即所得页面扫描*/
    public static final int MODULE_CODE_AR_SCARN = 15;
    /**  商品晒单页面 短视频拍摄*/
    public static final int MODULE_CODE_SHORT_VIDEO_SHOOTING = 16;
    /**  商品晒单页面 视图发布*/
    public static final int MODULE_CODE_PUBLICATION_EVALUATION = 17;
    /**  商品晒单页面 短视频上传*/
    public static final int MODULE_CODE_SHORT_VIDEO_UPLOAD = 18;
    /**  商品晒单页面 回显发布*/
    public static final int MODULE_CODE_REVIEW_PUBLICATION = 19;
    /**  图片预览模块编码*/
    public static final int MODULE_CODE_BIG_PICTURE_PREVIEW = 20;
    /**  物流详情页模块编码*/
    public static final int MODULE_CODE_LOGISTICS_DETAILS = 21;

    /**  手机充值 模块编码*/
    public static final int MODULE_CODE_RECHARGE_PHONE = 22;
    /**  新增地址 模块编码*/
    public static final int MODULE_CODE_ADD_NEW_ADDR = 23;
    /**  语音输入地址 模块编码*/
    public static final int MODULE_CODE_VOICE_ADDRESS_INPUT = 24;
    /**  语音搜索 模块编码*/
    public static final int MODULE_CODE_VOICE_SEARCH = 25;
    /**  服务评价 发布模块编码*/
    public static final int MODULE_CODE_SERVICE_EVALUATION_PUBLICATION = 26;
    /**  云信聊天模块编码*/
    public static final int MODULE_CODE_JALNOLIA_CHAT = 27;
    /**  PIC上传模块编码*/
    public static final int MODULE_CODE_PIC_UPLOAD = 28;
    /**  下载电子发票模块编码*/
    public static final int MODULE_CODE_DOWNLOAD_ELECTRONIC_INVOICE = 29;
    /**  订单节能补贴页模块编码*/
    public static final int MODULE_CODE_ORDER_ENERGYSAVING_SUBSIDIES = 30;
    /**  充值、订单费用页面,收银台模块编码*/
    public static final int MODULE_CODE_ORDER_OTHER_PAY = 31;
    /** 添加日历,模块编码*/
    public static final int MODULE_CODE_CALENDAR = 32;
    /** 添加体验报告页面*/
    public static final int MODULE_CODE_ADD_TRIAL_REPORT = 33;
    /** 点击添加或者编辑地址页面*/
    public static final int MODULE_CODE_ADD_EDIT_ADDRESS = 34;
    /** 商品详情大图页*/
    public static final int MODULE_CODE_PIN_GOODS_DETAIL_BIG_PICS = 35;
    /** 评论页大图页*/
    public static final int MODULE_CODE_PIN_GOODS_COMMENTS_BIG_PICS = 36;
    /** 拼购app分享*/
    public static final int MODULE_CODE_PIN_SHARE_FUNC = 37;
    /** 拼购app搜索*/
    public static final int MODULE_CODE_PIN_SEARCH = 38;
    /** 拼购虚拟商品*/
    public static final int MODULE_CODE_PIN_VIRTUAL_GOODS = 39;
    /** 会员码截屏*/
    public static final int MODULE_CODE_SCREEN_CAPTURE_MEMBERSHIP_NUMBER = 40;
    /** 拼购购物车*/
    public static final int MODULE_CODE_PIN_SHOPCART = 41;
    /** 引导页面  模块编码*/
    public static final int MODULE_CODE_BOOTSTRAP_NAVIGATION = 42;
    /** 支付成功 模块编码*/
    public static final int MODULE_CODE_PAYMENT_ORDER = 43;
    /** 商品详情页二维码(QQ分享)*/
    public static final int MODULE_CODE_QR_CODE_QQ_SHARE = 44;
    /** 免费试用地址添加*/
    public static final int MODULE_CODE_TRIAL_ADDR_CONTACT = 45;



    /**
     * 根据模块码获取模块名称
     * @param moduleCode
     * @return
     */
    public static String obtainModuleName(int moduleCode){
        // No initializer is needed because every branch, default included, assigns it before its
        // break, so the definite-assignment rule proves it is set at the return; a new case that
        // omits the assignment will not compile, while one that omits only the break falls into
        // the next case and returns that case's name.
        String moduleCodeName;

        // Case labels must be distinct compile-time constants, so giving two constants the same
        // value would stop this switch from compiling; every constant declared above has its own
        // label here, and since they are static final ints their values are inlined into calling
        // classes, which must be recompiled if a number changes.
        switch (moduleCode){
            // Each case makes a fresh getString call on SuningApplication.getInstance(), so the
            // application instance must exist before this method runs; a null instance would throw
            // NullPointerException here.
            case MODULE_CODE_PICTURE_BUY:
                moduleCodeName = SuningApplication.getInstance().getString(R.string.module_code_picture_bug);
                break;
            case MODULE_CODE_MODIFY_EVALUATE:
                moduleCodeName = SuningApplication.getInstance().getString(R.string.module_code_modify_evaluate);
                break;
            // Base code 3 and its sub-codes 3001 (camera) and 3002 (album) all resolve to
            // module_code_personal_center_editor_head, so the returned name cannot tell which
            // entry point was used; a caller that needs that distinction must keep the numeric
            // code.
            case MODULE_CODE_PERSONAL_CENTER_EDITOR_HEAD:
                moduleCodeName = SuningApplication.getInstance().getString(R.string.module_code_personal_center_editor_head);
                break;
            // 3001 is 3 × 1000 + 1, the camera path, and the same arithmetic links 3002 to 3 and
            // 6001 and 6002 to 6.
            case MODULE_CODE_PERSONAL_CENTER_EDITOR_HEAD_TAKE_PIC:
                moduleCodeName = SuningApplication.getInstance().getString(R.string.module_code_personal_center_editor_head);
                break;
            // 3002 is 3 × 1000 + 2, the album path, and it reports the same name as 3001 and 3.
            case MODULE_CODE_PERSONAL_CENTER_EDITOR_HEAD_ALBUM:
                moduleCodeName = SuningApplication.getInstance().getString(R.string.module_code_personal_center_editor_head);
                break;
            case MODULE_CODE_HOME_PAGE:
                moduleCodeName = SuningApplication.getInstance().getString(R.string.module_code_home_page);
                break;
            // Code 5 reads module_code_upload_your_head, a different resource from code 3's, so
            // the two head-related modules report different names.
            case MODULE_CODE_UPLOAD_YOUR_HEAD:
                moduleCodeName = SuningApplication.getInstance().getString(R.string.module_code_upload_your_head);
                break;
            // The ask family repeats the pattern of code 3: 6, 6001 (voice question) and 6002
            // (picture question) all return the module_code_ask text.
            case MODULE_CODE_ASK:
                moduleCodeName = SuningApplication.getInstance().getString(R.string.module_code_ask);
                break;
            // 6001 is 6 × 1000 + 1; the voice-recording path reports the same name as plain ask.
            case MODULE_CODE_ASK_SOUND_RECORDING:
                moduleCodeName = SuningApplication.getInstance().getString(R.string.module_code_ask);
                break;
            // 6002 is 6 × 1000 + 2 for the picture-question path, again mapped to the ask name.
            case MODULE_CODE_ASK_TAKE_PIC:
                moduleCodeName = SuningApplication.getInstance().getString(R.string.module_code_ask);
                break;
            // From code 7 onward each code maps one-to-one to its own resource, and the declared
            // numbers run without gaps up to 45.
            case MODULE_CODE_OBTAIN_LOGIN_LOCATION:
                moduleCodeName = SuningApplication.getInstance().getString(R.string.module_code_obtain_login_location);
                break;
            case MODULE_CODE_LIVE:
                moduleCodeName = SuningApplication.getInstance().getString(R.string.module_code_live);
                break;
            // Codes 9 and 11 both concern nearby stores yet read separate resources,
            // module_code_get_information_about_nearby_stores and
            // module_code_search_stores_around, so their names can differ.
            case MODULE_CODE_GET_INFORMATION_ABOUT_NEARBY_STORES:
                moduleCodeName = SuningApplication.getInstance().getString(R.string.module_code_get_information_about_nearby_stores);
                break;
            case MODULE_CODE_MODIFY_ADDRESS_CONSIGNEE_INF:
                moduleCodeName = SuningApplication.getInstance().getString(R.string.module_code_modify_address_consignee_inf);
                break;
            case MODULE_CODE_SEARCH_STORES_AROUND_YOU:
                moduleCodeName = SuningApplication.getInstance().getString(R.string.module_code_search_stores_around);
                break;
            case MODULE_CODE_MAKE_AN_APPOINTMENT:
                moduleCodeName = SuningApplication.getInstance().getString(R.string.module_code_make_an_appointment);
                break;
            case MODULE_CODE_SAVE_IMG:
                moduleCodeName = SuningApplication.getInstance().getString(R.string.module_code_save_img);
                break;
            // Codes 14 and 15 are two scanning modules with separate resources, so a scan from
            // each page reports a different name.
            case MODULE_CODE_SCARN_SCARN:
                moduleCodeName = SuningApplication.getInstance().getString(R.string.module_code_scarn_scarn);
                break;
            case MODULE_CODE_AR_SCARN:
                moduleCodeName = SuningApplication.getInstance().getString(R.string.module_code_ar_scarn);
                break;
            // Codes 16 to 19 all belong to the product share-order page according to their
            // constant comments, but shooting, publishing, uploading and re-publishing each read
            // their own resource.
            case MODULE_CODE_SHORT_VIDEO_SHOOTING:
                moduleCodeName = SuningApplication.getInstance().getString(R.string.module_code_short_video_shooting);
                break;
            case MODULE_CODE_PUBLICATION_EVALUATION:
                moduleCodeName = SuningApplication.getInstance().getString(R.string.module_code_publication_evaluation);
                break;
            case MODULE_CODE_SHORT_VIDEO_UPLOAD:
                moduleCodeName = SuningApplication.getInstance().getString(R.string.module_code_short_video_upload);
                break;
            case MODULE_CODE_REVIEW_PUBLICATION:
                moduleCodeName = SuningApplication.getInstance().getString(R.string.module_code_review_publication);
                break;
            // Codes 20, 35 and 36 all involve large-picture views yet stay apart: 20 is the
            // general preview, 35 the goods-detail page and 36 the comments page.
            case MODULE_CODE_BIG_PICTURE_PREVIEW:
                moduleCodeName = SuningApplication.getInstance().getString(R.string.module_code_big_picture_preview);
                break;
            case MODULE_CODE_LOGISTICS_DETAILS:
                moduleCodeName = SuningApplication.getInstance().getString(R.string.module_code_logistics_details);
                break;
            case MODULE_CODE_RECHARGE_PHONE:
                moduleCodeName = SuningApplication.getInstance().getString(R.string.module_code_recharge_phone);
                break;
            // Codes 10, 23, 34 and 45 all touch address entry (modify consignee, new address, add
            // or edit, trial address), and each reads a distinct resource.
            case MODULE_CODE_ADD_NEW_ADDR:
                moduleCodeName = SuningApplication.getInstance().getString(R.string.module_code_add_new_addr);
                break;
            case MODULE_CODE_VOICE_ADDRESS_INPUT:
                moduleCodeName = SuningApplication.getInstance().getString(R.string.module_code_voice_address_input);
                break;
            // Codes 24 and 25 are both voice input, one for address and one for search, with
            // separate names.
            case MODULE_CODE_VOICE_SEARCH:
                moduleCodeName = SuningApplication.getInstance().getString(R.string.module_code_voice_search);
                break;
            case MODULE_CODE_SERVICE_EVALUATION_PUBLICATION:
                moduleCodeName = SuningApplication.getInstance().getString(R.string.module_code_service_evaluation_publication);
                break;
            case MODULE_CODE_JALNOLIA_CHAT:
                moduleCodeName = SuningApplication.getInstance().getString(R.string.module_code_jalnolia_chat);
                break;
            case MODULE_CODE_PIC_UPLOAD:
                moduleCodeName = SuningApplication.getInstance().getString(R.string.module_code_pic_upload);
                break;
            case MODULE_CODE_DOWNLOAD_ELECTRONIC_INVOICE:
                moduleCodeName = SuningApplication.getInstance().getString(R.string.module_code_download_electronic_invoice);
                break;
            // Code 30's resource drops the ORDER_ prefix of its constant and is named
            // module_code_energysaving_subsidies; code 31 likewise reads module_code_other_pay.
            case MODULE_CODE_ORDER_ENERGYSAVING_SUBSIDIES:
                moduleCodeName = SuningApplication.getInstance().getString(R.string.module_code_energysaving_subsidies);
                break;
            case MODULE_CODE_ORDER_OTHER_PAY:
                moduleCodeName = SuningApplication.getInstance().getString(R.string.module_code_other_pay);
                break;
            case MODULE_CODE_CALENDAR:
                moduleCodeName = SuningApplication.getInstance().getString(R.string.module_code_calendar);
                break;
            case MODULE_CODE_ADD_TRIAL_REPORT:
                moduleCodeName = SuningApplication.getInstance().getString(R.string.module_code_add_trial_report);
                break;
            case MODULE_CODE_ADD_EDIT_ADDRESS:
                moduleCodeName = SuningApplication.getInstance().getString(R.string.module_code_add_edit_address);
                break;
            case MODULE_CODE_PIN_GOODS_DETAIL_BIG_PICS:
                moduleCodeName = SuningApplication.getInstance().getString(R.string.module_code_pin_goods_detail_big_pics);
                break;
            case MODULE_CODE_PIN_GOODS_COMMENTS_BIG_PICS:
                moduleCodeName = SuningApplication.getInstance().getString(R.string.module_code_pin_goods_comments_big_pics);
                break;
            case MODULE_CODE_PIN_SHARE_FUNC:
                moduleCodeName = SuningApplication.getInstance().getString(R.string.module_code_pin_share_func);
                break;
            case MODULE_CODE_PIN_SEARCH:
                moduleCodeName = SuningApplication.getInstance().getString(R.string.module_code_pin_search);
                break;
            case MODULE_CODE_PIN_VIRTUAL_GOODS:
                moduleCodeName = SuningApplication.getInstance().getString(R.string.module_code_pin_virtula_goods);
                break;
            case MODULE_CODE_SCREEN_CAPTURE_MEMBERSHIP_NUMBER:
                moduleCodeName = SuningApplication.getInstance().getString(R.string.module_code_screen_capture_membership_number);
                break;
            // Codes 37, 38, 39 and 41 carry the PIN_ prefix and map to resources whose names begin
            // with module_code_pin_.
            case MODULE_CODE_PIN_SHOPCART:
                moduleCodeName = SuningApplication.getInstance().getString(R.string.module_code_pin_shopcart);
                break;
            case MODULE_CODE_BOOTSTRAP_NAVIGATION:
                moduleCodeName = SuningApplication.getInstance().getString(R.string.module_code_bootstrap_navigation);
                break;
            case MODULE_CODE_PAYMENT_ORDER:
                moduleCodeName = SuningApplication.getInstance().getString(R.string.module_code_payment_order);
                break;
            case MODULE_CODE_QR_CODE_QQ_SHARE:
                moduleCodeName = SuningApplication.getInstance().getString(R.string.module_code_qr_code_share_qq);
                break;
            // Code 45 is the last declared constant; a new code needs both a constant and a case
            // here, or it drops to the default name.
            case MODULE_CODE_TRIAL_ADDR_CONTACT:
                moduleCodeName = SuningApplication.getInstance().getString(R.string.module_code_trial_address_add);
                break;
            default:
                // Any code without a case, such as 0, a negative value or 46, returns the
                // module_name_default text instead of failing.
                moduleCodeName = SuningApplication.getInstance().getString(R.string.module_name_default);
                break;
        }

        // The single return point hands back whichever resource text the switch selected, and the
        // method has no side effects.
        return moduleCodeName;
    }

}
