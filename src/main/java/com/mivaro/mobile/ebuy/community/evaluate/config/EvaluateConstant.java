/*
 * Collects shared constants for the evaluation module: integer codes for results, states, task
 * slots and pages, string ids and keys for page tracking, upload type values and one request URL.
 * Interface fields are implicitly public, static and final, so callers read them by name; nothing
 * here runs any logic.
 */
package com.mivaro.mobile.ebuy.community.evaluate.config;

import com.mivaro.service.ebuy.config.SuningUrl;

public interface EvaluateConstant {

    /**
     * The codes from 256 to 275 each appear exactly once, declared out of order (271 and 272 come
     * after 275), so a single switch can list them all as cases.
     */
    public static final int GET_CONSULTLIST_SUCESS_EMPTY = 257;//咨询与评价列表请求成功，但数据为空

    public static final int NO_SHOPSCONTENT_MSG = 259;//评价列表请求成功,但无内容
    public static final int PUBLISHEVALUATE_SUCESS_BACK = 260;//评价发布成功
    public static final int WAIT_EVA_ADS_REFRESH = 261;//主评页顶端轮播广告刷新

    public static final int SEND_LOGON = 256;//发起登录

    public static final int EVA_LIST_SELECT_LABEL = 258;

    /**
     * 提交评价时选择图片预览上传返回值
     */
    public static final int UPLOAD_IMAGE_SUCCESS = 262;
    /**
     * 提交评价时选择图片上传失败
     */
    public static final int UPLOAD_IMAGE_FILED = 263;

    /**
     * 上传评论音频返回结果的标识
     */
    public static final int EVA_ADDEVA_RETURN = 264;

    /**
     * 上传评论音频结果的成功的返回标识
     */
    public static final int UPLOAD_VOICE_SUCCESS = 265;

    /**
     * The three voice states are consecutive, 266 to 268, for default, downloading and downloaded.
     */
    public static final int VOICE_STATE_DEFAULT = 266;

    public static final int VOICE_STATE_DOWNLOADING = 267;

    public static final int VOICE_STATE_DOWNLOADED = 268;

    public static final int EVA_COURIEREVA_RETURN = 269;

    public static final int MSG_TARGET_TO_NEXT = 270;


    /**
     * 配送评价返回
     **/
    public static final int EVA_SERVE_RETURN = 273;
    /**
     * 配送服务测评页面返回结果
     **/
    public static final int EVA_SERVE_RESULT = 274;

    /**
     * 配送评价返回result异常
     **/
    public static final int EVA_SERVE_ERROR = 275;

    /**
     * 提交足迹和提交的数据重复
     **/
    public static final int UPLOAD_IMAGE_REPEAT = 271;


    /**
     * 安心购手机端展示数据界面返回结果的标识
     */
    public static final int EVA_SETTEREVA_RETURN = 272;

    /**
     * G反馈顿客的touID
     */
    public static final long EVA_MODELS_UID = 1;
    /**
     * 产品与顾问G反馈顿客的touID
     **/
    public static final long PRODUCT_MODELS_UID = 11;
    /**
     * 主题圈G反馈顿客的touID
     */
    public static final long THEME_CLUB_MODELS_UID = 16;

    /**
     * 商品详情页
     **/
    public static final int COMMODITY_MAIN_PAGE = 252013;

    /**
     * Six-digit page codes such as 252013, 270008, 270001 and 272402 sit far above the small
     * result codes, so they cannot collide with them.
     */
    public static final int ALWAYS_BUY_LIST_ACTIVITY = 270008;

    public static final String EvaluteListSwitch = "ccalertshow";

    public static final String EvaluteListVersion = "evaappversion";

    /**
     * These two have no modifiers but are still public static final as interface fields. Their
     * values 5002 and 5004 equal EVA_TASK_COURIER and EVA_TASK_HASEVA below. So one switch cannot
     * have both names as cases, and a receiver seeing 5002 cannot tell from the value which was
     * sent.
     */
    int MSG_WEATHER_GETINFO_FAIL = 5002;//切换门店 获取商品天气信息失败
    int MSG_WEATHER_RECOMMEND_FAIL = 5004;//推荐商品列表数据加载失败

    public static final String LABEL = "label";

    public static final String QUALITYSTAR = "qualitystar";

    /**
     * 添加美丽说晒单
     */
    public static final int EVA_TASK_COMMENTMLYM = 5011;

    /**
     * 添加晒单成功
     */
    public static final int EVA_TASK_SHARESUCCESS = 5012;

    /**
     * 底部banner广告
     */
    public static final int EVA_TASK_SCHOOLBANNER = 5013;

    /**
     * 顶部广告
     **/
    public static final int EVA_TASK_ADS = 5014;

    /**
     * 推荐代金券列表
     **/
    public static final int EVA_TASK_RECOMMEND_QUAN = 5015;

    /**
     * 懒人工具箱——商品附加列表
     **/
    public static final int EVA_TASK_ADDITIONAL_LIST = 5016;

    /**
     * 活动信息
     **/
    public static final int EVA_TASK_ACTIVITY = 5007;
    /**
     * 配送服务测评
     **/
    public static final int EVA_TASK_COURIER = 5002;
    /**
     * 特卖
     **/
    public static final int EVA_TASK_SETTER = 5003;
    /**
     * 已评价
     **/
    public static final int EVA_TASK_HASEVA = 5004;
    /**
     * 评价任务广告位
     **/
    public static final int EVA_TASK_COMMENT = 5005;
    /**
     * 评价任务长购广告位
     **/
    public static final int EVA_TASK_COMMENTCHANGGOU = 5006;
    /**
     * 待评价数未N的任务广告位
     **/
    public static final int EVA_TASK_WAITEVANUM = 5008;

    /**
     * 待评价数是N的任务广告位的标题
     **/
    public static final int EVA_TASK_COMMENTZTHEAD = 5009;
    /**
     * 待评价数是N的任务广告位的内容
     **/
    public static final int EVA_TASK_COMMENTZT = 5010;
    /**
     * 评价任务待评价广告位
     **/
    public static final int EVA_TASK_WAITEVA = 5001;

    //维度码
    public static final String PAGECODE = "10009";
    /**
     * Same value as PAGECODE, "10009"; the two are interchangeable by value.
     */
    public static final String PAGE_ID_TRADE = "10009";
    public static final String PAGELAYER3 = "100052/null";
    //评论查询
    public static final String URL_PPTV_GET_TOKEN = SuningUrl.REVIEW_SUNING_COM
            + "mobile/getToken.do";

    // 评价页主页
    public static final String SPM_PAGEID_EVA = "122";
    //评价中心
    public static final String SPM_MODID_EVA_CENTER = "1";
    //长购按钮
    public static final String SPM_MODID_EVA_CHANGGOU = "2";
    //评价列表推荐商品位
    public static final String SPM_MODID_EVA_RECOMMEND = "3";
    //待评商品
    public static final String SPM_MODID_EVA_WAITPRO = "4";
    //待评服务
    public static final String SPM_MODID_EVA_WAITSERVE = "5";
    //铃声提示
    public static final String SPM_MODID_EVA_WAITMIN = "6";

    /**
     * Module ids under page id "122" are the strings "1" to "11", each used once; being strings,
     * they must be compared with equals rather than ==.
     */
    public static final String SPM_MODID_EVA_EVAPUBLISH = "7";//评价发布

    public static final String SPM_MODID_EVA_EVASUCCESS = "8";//评价发布成功

    public static final String SPM_MODID_EVA_EVAADD = "9";//追加评价

    public static final String SPM_MODID_EVA_SERVE_PUBLISH = "10";//评价配送评价发布

    public static final String SPM_MODID_EVA_EVALIST = "11";//待评价商品列表

    /**
     * The three element-type strings are distinct lowercase words and, like the module ids, need
     * equals for comparison.
     */
    public static final String SPM_ELETP_PRD = "prd";
    public static final String SPM_ELETP_ADDTOCART = "addtocart";
    public static final String SPM_ELETP_BUYNOW = "buynow";

    /**
     * 获取金币说明页面 2037;
     */
    public static final int GET_SIMILAR_GOODS_ZERO = 2037;
    /**
     * 调取失败 2026;
     */
    public static final int MSG_GOODS_CHECK_BOOK_ZIGE_FAIL = 2026;
    /**
     * 预约接口失败 2025;
     */
    public static final int MSG_GOODS_RESERVATION_CHECK_FAIL = 2025;

    /**
     * 买后晒问答分享图片上传
     **/
    public static final int PICUPLOADTYPE_MODIFY = 2;//修改（上传图片或语音）
    /**
     * Picture upload types are 1 submit, 2 modify and 3 add; the voice upload types below reuse 1
     * and 2 with the same two meanings and have no 3.
     */
    public static final int PICUPLOADTYPE_SUBMIT = 1;//主动提交上传图片（目前用于买后晒弹窗）
    public static final int PICUPLOADTYPE_ADD = 3;//追加上传图片
    /**
     * 买后晒提交语音
     **/
    public static final int VOICEUPLOADTYPE_SUBMIT = 1;//主动提交上传语音
    public static final int VOICEUPLOADTYPE_MODIFY = 2;//修改（上传图片或语音）

    /**
     * 添加商品规格，详细分类属性 2039;
     */
    public static final int MSG_GOODS_ADD_CAT_SUCCESS = 2039;
    /**
     * 2040 is the failure code paired with 2039 above; 2044 below pairs with 2043 the same way.
     */
    public static final int MSG_GOODS_ADD_CAT_FAIL = 2040;

    /**
     * 我的收藏，收藏商品/取消 2043;
     */
    public static final int MSG_FAVORITY_DEL_SUCCESS = 2043;
    public static final int MSG_FAVORITY_DEL_FAIL = 2044;

    /***************************商品详情的常量**********************************/
    /**
     * 加入收藏 2005;
     */
    public static final int MSG_GOODS_DETAIL_ADD_FAVOR_LOGIN_ERROR = 2005;
    /**
     * With 2005, these form the run 2005 to 2007 for the add-to-favourites outcomes: login error,
     * error, success.
     */
    public static final int MSG_GOODS_DETAIL_ADD_FAVOR_ERROR = 2006;
    public static final int MSG_GOODS_DETAIL_ADD_FAVOR_SUCCESS = 2007;

    /**
     * 返回页面配送信息改变了。
     */
    public static final int MSG_GOODS_DETAIL__NOT_CHANGECITYED = 2004;

    /**
     * Pairs with 2004 above; the favourite run separates the two city codes, so they are not
     * adjacent values.
     */
    public static final int MSG_GOODS_DETAIL_CHANGECITYED = 2008;

    public static final int NEW_PIN_GOU_GOODS_DETAIL_ACTIVITY = 1214;//新商详返回


    /******************零售通********************/
    public static final int MSG_GOODS_DETAIL_LOAD_OUT_OF_STOCK = 2000;//商品无货或地区不支持
    /**
     * 2000 and 2001 are distinct from the other 20xx codes; 3002 and 3003 begin a 3000 run
     * continued by 3006, 3008 and 3009.
     */
    public static final int MSG_GOODS_DETAIL_LOAD_FAIL = 2001;
    public static final int MSG_GOODS_DETAIL_DEM_PRO_ERROE = 3002;
    public static final int MSG_GOODS_DETAIL_FU_SHU_FAIL = 3003;

    /**
     * 购物车加购时调取失败
     **/
    public static final int MSG_ADD_GOONSALE_FAIL = 3006;

    /**
     * 历史记录列表
     **/
    public static final int MSG_HISTORY_LIST = 3008;
    /**
     * 删除当前某一条历史记录项
     **/
    public static final int MSG_HISTORY_DELETE_ITEM = 3009;


    public static final String COMMUNITY_AB = "pjzxgbAB";

    /** 点评发帖 **/
    public static final String COMMUNITY_FB_AB = "review_spfbAB";

    /** 点评建话题 **/
    public static final String COMMUNITY_JH_AB = "review_pjjhAB";

    /** 点评录音 **/
    public static final String COMMUNITY_RECORD_AB = "review_videoAB";

    /**
     * Shares the 2700xx prefix with ALWAYS_BUY_LIST_ACTIVITY (270008) but is a different value.
     */
    public static final int ORDER_LIST_ALL_PAGE = 270001;
    /**
     * 小额用券_优惠券列表常量
     **/
    public static final int PAGE_MY_COUPON_PAGE = 272402;

}
