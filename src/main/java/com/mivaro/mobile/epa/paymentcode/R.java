package com.mivaro.mobile.epa.paymentcode;

public final class R {
    public static final class string {
        public static final int action_settings = 2131297112;
        public static final int advanced_auth_id_info = 2131297145;
        public static final int advanced_auth_idno = 2131297146;
        public static final int advanced_auth_idvalidity = 2131297147;
        public static final int advanced_auth_name_info = 2131297148;
        public static final int advanced_auth_nonechecked_tip = 2131297149;
        public static final int advanced_auth_tip_blank = 2131297150;
        public static final int advanced_permission_confirm = 2131297151;
        public static final int advanced_permission_tip = 2131297152;
        public static final int advanced_permission_tip_without_pop2 = 2131297153;
        public static final int app_name = 2131297172;
        public static final int aufail = 2131297267;
        public static final int authok = 2131297305;
        public static final int bc_add_bankcard_success = 2131297378;
        public static final int bc_add_bankcard_success_page = 2131297379;
        public static final int bc_add_bankcard_verify_page = 2131297380;
        public static final int bc_bank_detail_manager = 2131297381;
        public static final int bc_bank_expiry_explain = 2131297382;
        public static final int bc_bank_manager_phone_explain = 2131297383;
        public static final int bc_bank_manager_support_banklist = 2131297384;
        public static final int bc_bank_manager_support_banklist_waiji = 2131297385;
        public static final int bc_bank_safe_explain = 2131297386;
        public static final int bc_bank_safe_explain_title = 2131297387;
        public static final int bc_bankcard_list = 2131297388;
        public static final int bc_bankcardmanage_cardinfo_detail = 2131297390;
        public static final int bc_bankcardmanage_home = 2131297391;
        public static final int bc_bc_datepicker_title = 2131297392;
        public static final int bc_call = 2131297393;
        public static final int bc_call_bankcard_service = 2131297394;
        public static final int bc_card_details = 2131297395;
        public static final int bc_card_details_cardholder = 2131297396;
        public static final int bc_card_details_tailnum = 2131297397;
        public static final int bc_card_holder_cert_no = 2131297398;
        public static final int bc_card_holder_name = 2131297399;
        public static final int bc_card_info_ID = 2131297400;
        public static final int bc_card_info_ID_hint = 2131297401;
        public static final int bc_card_info_credit = 2131297402;

    }

    public static final class style {
        public static final int AnimBottom = 2131427507;
        public static final int AppBaseTheme = 2131427340;
        public static final int AppTheme = 2131427513;
        public static final int FaceId_dialog = 2131427575;
        public static final int FaceId_load_progress_style = 2131427576;
        public static final int PaySDK_Theme_PrepareCashierActivity = 2131427586;
        public static final int PayStyle_Channel = 2131427588;
        public static final int advanced_auth_Translucent = 2131427787;
        public static final int advanced_auth_dialog = 2131427788;
        public static final int bank_card_bottom_text = 2131427807;
        public static final int base_btn_red = 2131427809;
        public static final int commEdit_img_style = 2131427817;
        public static final int comm_btn_long_style = 2131427818;
        public static final int custom_dialog2 = 2131427842;
        public static final int dialog = 2131427846;
        public static final int dialog_fullscreen = 2131427851;
        public static final int fp_dialog_fullscreen = 2131427869;
        public static final int fp_load_progress_style = 2131427870;
        public static final int fp_sdk_Translucent = 2131427871;
        public static final int fp_sdk_common_hm_vm = 2131427872;
        public static final int fp_sdk_common_hm_vo = 2131427873;
        public static final int fp_sdk_common_hm_vw = 2131427874;
        public static final int fp_sdk_common_ho_vm = 2131427875;
        public static final int fp_sdk_common_ho_vw = 2131427876;
        public static final int fp_sdk_common_hw_vm = 2131427877;
        public static final int fp_sdk_common_hw_vo = 2131427878;
        public static final int fp_sdk_common_hw_vw = 2131427879;
        public static final int fp_sk_dialog = 2131427880;
        public static final int kits_dialog = 2131427888;
        public static final int load_progress_style = 2131427895;
        public static final int pay_common_hm_vm = 2131427919;
        public static final int pay_common_hm_vo = 2131427920;
        public static final int pay_common_hm_vw = 2131427921;
        public static final int pay_common_ho_vm = 2131427922;
        public static final int pay_common_ho_vw = 2131427923;
        public static final int pay_common_hw_vm = 2131427924;
        public static final int pay_common_hw_vo = 2131427925;
        public static final int pay_common_hw_vw = 2131427926;
        public static final int payment_common_btn_style = 2131427929;
        public static final int paysdk_base_btn_blue = 2131427931;
        public static final int paysdk_base_btn_gray = 2131427932;
        public static final int paysdk_base_btn_red = 2131427933;
        public static final int paysdk_dialog = 2131427935;
        public static final int paysdk_dialog_txt_size = 2131427936;
        public static final int paysdk_dialog_view = 2131427937;
        public static final int paysdk_edittext_style = 2131427938;
        public static final int paysdk_init_progress_style = 2131427939;
        public static final int paysdk_load_progress_style = 2131427940;
        public static final int paysdk_pop_progress_style = 2131427941;
        public static final int paysdk_popwindow_style = 2131427942;
        public static final int paysdk_text_little_black = 2131427943;
        public static final int paysdk_text_little_blue = 2131427944;
        public static final int paysdk_text_little_gray = 2131427945;
        public static final int pickerview_dialogAnim = 2131427947;
        public static final int ppwdiv_dialog_fullscreen = 2131427956;
        public static final int ppwdiv_sdk_common_hm_vm = 2131427957;
        public static final int ppwdiv_sdk_common_hm_vo = 2131427958;
        public static final int ppwdiv_sdk_common_hm_vw = 2131427959;
        public static final int ppwdiv_sdk_common_ho_vm = 2131427960;
        public static final int ppwdiv_sdk_common_ho_vw = 2131427961;
        public static final int ppwdiv_sdk_common_hw_vm = 2131427962;
        public static final int ppwdiv_sdk_common_hw_vo = 2131427963;
        public static final int ppwdiv_sdk_common_hw_vw = 2131427964;
        public static final int prn_sdk_add_bank_card_fragment_bottom = 2131427965;
        public static final int prn_sdk_anim_bottom = 2131427966;
        public static final int prn_sdk_auth_text_view_style = 2131427967;
        public static final int prn_sdk_btn_long_style = 2131427968;
        public static final int prn_sdk_button_red = 2131427969;
        public static final int prn_sdk_card_padding = 2131427970;
        public static final int prn_sdk_common_hm_vm = 2131427971;
        public static final int prn_sdk_common_hm_vo = 2131427972;
        public static final int prn_sdk_common_hm_vw = 2131427973;
        public static final int prn_sdk_common_ho_vm = 2131427974;
        public static final int prn_sdk_common_ho_vw = 2131427975;
        public static final int prn_sdk_common_hw_vm = 2131427976;
        public static final int prn_sdk_common_hw_vo = 2131427977;
        public static final int prn_sdk_common_hw_vw = 2131427978;
        public static final int prn_sdk_dialog = 2131427979;
        public static final int prn_sdk_dialog_full_screen = 2131427980;
        public static final int prn_sdk_rectangle_button_style = 2131427981;
        public static final int prn_sdk_text_22 = 2131427982;
        public static final int prn_sdk_text_23 = 2131427983;
        public static final int prn_sdk_text_24 = 2131427984;
        public static final int sdk_simple_button_style = 2131427990;
        public static final int sdk_text_23 = 2131427991;
        public static final int sdk_text_24 = 2131427992;
        public static final int sdk_text_30 = 2131427993;
        public static final int sdk_text_light_gray_24 = 2131427994;
        public static final int sdk_text_white_30 = 2131427996;
        public static final int text_22 = 2131428008;
        public static final int text_23 = 2131428009;
        public static final int text_28 = 2131428012;
        public static final int text_white_28 = 2131428019;

    }

    public static final class styleable {
        public static final int AutoRatioImageView_prefer = 1;
        public static final int AutoRatioImageView_ratio = 0;
        public static final int CommEdit_del_img = 18;
        public static final int CommEdit_del_img_type = 17;
        public static final int CommEdit_digits = 16;
        public static final int CommEdit_edit_layout_left_padding = 8;
        public static final int CommEdit_edit_type = 14;
        public static final int CommEdit_hint_txt = 6;
        public static final int CommEdit_inputType = 15;
        public static final int CommEdit_layout_bg = 0;
        public static final int CommEdit_maxLenth = 13;
        public static final int CommEdit_noti_img = 1;
        public static final int CommEdit_noti_txt = 2;
        public static final int CommEdit_noti_txt_color = 4;
        public static final int CommEdit_noti_txt_size = 3;
        public static final int CommEdit_paysdk_del_img_type = 32;
        public static final int CommEdit_paysdk_digits = 31;
        public static final int CommEdit_paysdk_edit_type = 29;
        public static final int CommEdit_paysdk_hint_txt = 23;
        public static final int CommEdit_paysdk_inputType = 30;
        public static final int CommEdit_paysdk_layout_bg = 19;
        public static final int CommEdit_paysdk_maxLenth = 28;
        public static final int CommEdit_paysdk_noti_img = 20;
        public static final int CommEdit_paysdk_noti_txt = 21;
        public static final int CommEdit_paysdk_show_img = 22;
        public static final int CommEdit_paysdk_sn_textColor = 24;
        public static final int CommEdit_paysdk_textHintColor = 25;
        public static final int CommEdit_paysdk_text_Size = 26;
        public static final int CommEdit_paysdk_text_color_type = 27;
        public static final int CommEdit_show_img = 5;
        public static final int CommEdit_sn_textColor = 9;
        public static final int CommEdit_textHintColor = 10;
        public static final int CommEdit_textHintSize = 7;
        public static final int CommEdit_text_Size = 11;
        public static final int CommEdit_text_color_type = 12;
        public static final int EpaKitCircularProgressView_epakit_animAutostart = 8;
        public static final int EpaKitCircularProgressView_epakit_animDuration = 2;
        public static final int EpaKitCircularProgressView_epakit_animSteps = 9;
        public static final int EpaKitCircularProgressView_epakit_animSwoopDuration = 3;
        public static final int EpaKitCircularProgressView_epakit_animSyncDuration = 4;
        public static final int EpaKitCircularProgressView_epakit_color = 5;
        public static final int EpaKitCircularProgressView_epakit_indeterminate = 7;
        public static final int EpaKitCircularProgressView_epakit_maxProgress = 1;
        public static final int EpaKitCircularProgressView_epakit_progress = 0;
        public static final int EpaKitCircularProgressView_epakit_startAngle = 10;
        public static final int EpaKitCircularProgressView_epakit_thickness = 6;
        public static final int EpaKitEarthMoonSystem_epakit_earthDiameter = 0;
        public static final int EpaKitEarthMoonSystem_epakit_earthSurfaceBgColor = 5;
        public static final int EpaKitEarthMoonSystem_epakit_earthSurfaceProgressBgColor = 6;
        public static final int EpaKitEarthMoonSystem_epakit_earthSurfaceThickness = 3;
        public static final int EpaKitEarthMoonSystem_epakit_maxAngle = 10;
        public static final int EpaKitEarthMoonSystem_epakit_maxSplitNumber = 11;
        public static final int EpaKitEarthMoonSystem_epakit_moonBgColor = 9;
        public static final int EpaKitEarthMoonSystem_epakit_moonDiameter = 2;
        public static final int EpaKitEarthMoonSystem_epakit_orbitBgColor = 7;
        public static final int EpaKitEarthMoonSystem_epakit_orbitDiameter = 1;
        public static final int EpaKitEarthMoonSystem_epakit_orbitProgressBgColor = 8;
        public static final int EpaKitEarthMoonSystem_epakit_orbitThickness = 4;
        public static final int EpaKitEarthMoonSystem_epakit_splitLineAngle = 12;
        public static final int EpaKitPagerSlidingTabStrip_epakitPstsDividerColor = 4;
        public static final int EpaKitPagerSlidingTabStrip_epakitPstsDividerPadding = 7;
        public static final int EpaKitPagerSlidingTabStrip_epakitPstsIndicatorColor = 2;
        public static final int EpaKitPagerSlidingTabStrip_epakitPstsIndicatorHeight = 5;
        public static final int EpaKitPagerSlidingTabStrip_epakitPstsPadding = 1;
        public static final int EpaKitPagerSlidingTabStrip_epakitPstsScrollOffset = 9;
        public static final int EpaKitPagerSlidingTabStrip_epakitPstsShouldExpand = 11;
        public static final int EpaKitPagerSlidingTabStrip_epakitPstsTabBackground = 10;
        public static final int EpaKitPagerSlidingTabStrip_epakitPstsTabPaddingLeftRight = 8;
        public static final int EpaKitPagerSlidingTabStrip_epakitPstsTextAllCaps = 12;
        public static final int EpaKitPagerSlidingTabStrip_epakitPstsUnderlineColor = 3;
        public static final int EpaKitPagerSlidingTabStrip_epakitPstsUnderlineHeight = 6;
        public static final int EpaKitPagerSlidingTabStrip_epakitSelectedTabTextColor = 0;
        public static final int ImageViewCheckBox_checked_bkg = 1;
        public static final int ImageViewCheckBox_checked_disabled = 3;
        public static final int ImageViewCheckBox_default_state = 0;
        public static final int ImageViewCheckBox_unchecked_bkg = 2;
        public static final int KitRoundImageView_kitBorderRadius = 0;
        public static final int KitRoundImageView_kitType = 1;
        public static final int KitTitleBar_kit_backType = 12;
        public static final int KitTitleBar_kit_bg = 0;
        public static final int KitTitleBar_kit_lContentText = 1;
        public static final int KitTitleBar_kit_lContentTextColor = 2;
        public static final int KitTitleBar_kit_lContentTextSize = 3;
        public static final int KitTitleBar_kit_mContentText = 4;
        public static final int KitTitleBar_kit_mContentTextColor = 5;
        public static final int KitTitleBar_kit_mContentTextSize = 6;
        public static final int KitTitleBar_kit_rContentText = 7;
        public static final int KitTitleBar_kit_rContentTextColor = 8;
        public static final int KitTitleBar_kit_rContentTextSize = 9;
        public static final int KitTitleBar_kit_rImg = 10;
        public static final int KitTitleBar_kit_rightType = 15;
        public static final int KitTitleBar_kit_showBack = 11;
        public static final int KitTitleBar_kit_showExit = 13;
        public static final int KitTitleBar_kit_showLine = 16;
        public static final int KitTitleBar_kit_showRight = 14;
        public static final int NewSafeEditText_myKeyboardType = 0;
        public static final int PaymentRecyclerView_dividerColor = 2;
        public static final int PaymentRecyclerView_dividerHeight = 3;
        public static final int PaymentRecyclerView_dividerOffsetEnd = 5;
        public static final int PaymentRecyclerView_dividerOffsetStart = 4;
        public static final int PaymentRecyclerView_numColumns = 6;
        public static final int PaymentRecyclerView_orientate = 1;
        public static final int PaymentRecyclerView_viewMode = 0;
        public static final int PaymentRefreshView_autoLoadMore = 3;
        public static final int PaymentRefreshView_autoRefresh = 2;
        public static final int PaymentRefreshView_isHeightMatchParent = 0;
        public static final int PaymentRefreshView_isWidthMatchParent = 1;
        public static final int PaysdkCircleProgressBar_mlpb_arrow_height = 7;
        public static final int PaysdkCircleProgressBar_mlpb_arrow_width = 6;
        public static final int PaysdkCircleProgressBar_mlpb_background_color = 1;
        public static final int PaysdkCircleProgressBar_mlpb_enable_circle_background = 5;
        public static final int PaysdkCircleProgressBar_mlpb_inner_radius = 0;
        public static final int PaysdkCircleProgressBar_mlpb_max = 9;
        public static final int PaysdkCircleProgressBar_mlpb_progress = 8;
        public static final int PaysdkCircleProgressBar_mlpb_progress_color = 2;
        public static final int PaysdkCircleProgressBar_mlpb_progress_stoke_width = 3;
        public static final int PaysdkCircleProgressBar_mlpb_progress_text_color = 11;
        public static final int PaysdkCircleProgressBar_mlpb_progress_text_size = 10;
        public static final int PaysdkCircleProgressBar_mlpb_progress_text_visibility = 12;
        public static final int PaysdkCircleProgressBar_mlpb_show_arrow = 4;
        public static final int PaysdkMarqueeViewStyle_mvAnimDuration = 1;
        public static final int PaysdkMarqueeViewStyle_mvBackground = 4;
        public static final int PaysdkMarqueeViewStyle_mvGravity = 5;
        public static final int PaysdkMarqueeViewStyle_mvInterval = 0;
        public static final int PaysdkMarqueeViewStyle_mvTextColor = 3;
        public static final int PaysdkMarqueeViewStyle_mvTextSize = 2;
        public static final int PrnRoundImageView_prnBorderRadius = 0;
        public static final int PrnRoundImageView_prnType = 1;
        public static final int pickerview_pickerview_dividerColor = 4;
        public static final int pickerview_pickerview_gravity = 0;
        public static final int pickerview_pickerview_lineSpacingMultiplier = 5;
        public static final int pickerview_pickerview_textColorCenter = 3;
        public static final int pickerview_pickerview_textColorOut = 2;
        public static final int pickerview_pickerview_textSize = 1;
        public static final int slidingButtonLoginLayout_login_appCode = 11;
        public static final int slidingButtonLoginLayout_login_drag_flag = 0;
        public static final int slidingButtonLoginLayout_login_imageview_background = 6;
        public static final int slidingButtonLoginLayout_login_imageview_backgroundColor = 8;
        public static final int slidingButtonLoginLayout_login_imageview_dragfinish_background = 7;
        public static final int slidingButtonLoginLayout_login_imageview_dragfinish_backgroundColor = 9;
        public static final int slidingButtonLoginLayout_login_imageview_slider_guide = 13;
        public static final int slidingButtonLoginLayout_login_imageview_width = 12;
        public static final int slidingButtonLoginLayout_login_margin_left = 14;
        public static final int slidingButtonLoginLayout_login_progessbar_drawable = 1;
        public static final int slidingButtonLoginLayout_login_textview_dragfinish_text = 2;
        public static final int slidingButtonLoginLayout_login_textview_dragfinish_textcolor = 5;
        public static final int slidingButtonLoginLayout_login_textview_text = 3;
        public static final int slidingButtonLoginLayout_login_textview_text_size = 10;
        public static final int slidingButtonLoginLayout_login_textview_textcolor = 4;
        public static final int[] AutoRatioImageView = {
                2130772062, 2130772246
        };
        public static final int[] CommEdit = {
                2130772372, 2130772373, 2130772374, 2130772375,
                2130772376, 2130772377, 2130772378, 2130772379,
                2130772380, 2130772381, 2130772382, 2130772383,
                2130772384, 2130772385, 2130772386, 2130772387,
                2130772388, 2130772389, 2130772390, 2130772391,
                2130772392, 2130772393, 2130772394, 2130772395,
                2130772396, 2130772397, 2130772398, 2130772399,
                2130772400, 2130772401, 2130772402, 2130772403,
                2130772404
        };
        public static final int[] EpaKitCircularProgressView = {
                2130772545, 2130772546, 2130772547, 2130772548,
                2130772549, 2130772550, 2130772551, 2130772552,
                2130772553, 2130772554, 2130772555
        };
        public static final int[] EpaKitEarthMoonSystem = {
                2130772556, 2130772557, 2130772558, 2130772559,
                2130772560, 2130772561, 2130772562, 2130772563,
                2130772564, 2130772565, 2130772566, 2130772567,
                2130772568
        };
        public static final int[] EpaKitPagerSlidingTabStrip = {
                2130772569, 2130772570, 2130772571, 2130772572,
                2130772573, 2130772574, 2130772575, 2130772576,
                2130772577, 2130772578, 2130772579, 2130772580,
                2130772581
        };
        public static final int[] ImageViewCheckBox = {
                2130772651, 2130772652, 2130772653, 2130772654
        };
        public static final int[] KitRoundImageView = {
                2130772655, 2130772656
        };
        public static final int[] KitTitleBar = {
                2130772657, 2130772658, 2130772659, 2130772660,
                2130772661, 2130772662, 2130772663, 2130772664,
                2130772665, 2130772666, 2130772667, 2130772668,
                2130772669, 2130772670, 2130772671, 2130772672,
                2130772673
        };
        public static final int[] NewSafeEditText = {
                2130772742
        };
        public static final int[] PaymentRecyclerView = {
                2130772749, 2130772750, 2130772751, 2130772752,
                2130772753, 2130772754, 2130772755
        };
        public static final int[] PaymentRefreshView = {
                2130772756, 2130772757, 2130772758, 2130772759
        };
        public static final int[] PaysdkCircleProgressBar = {
                2130772760, 2130772761, 2130772762, 2130772763,
                2130772764, 2130772765, 2130772766, 2130772767,
                2130772768, 2130772769, 2130772770, 2130772771,
                2130772772
        };
        public static final int[] PaysdkMarqueeViewStyle = {
                2130772773, 2130772774, 2130772775, 2130772776,
                2130772777, 2130772778
        };
        public static final int[] PrnRoundImageView = {
                2130772794, 2130772795
        };
        public static final int[] pickerview = {
                2130773070, 2130773071, 2130773072, 2130773073,
                2130773074, 2130773075
        };
        public static final int[] slidingButtonLoginLayout = {
                2130773105, 2130773106, 2130773107, 2130773108,
                2130773109, 2130773110, 2130773111, 2130773112,
                2130773113, 2130773114, 2130773115, 2130773116,
                2130773117, 2130773118, 2130773119
        };

    }
}
