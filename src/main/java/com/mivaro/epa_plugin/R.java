package com.mivaro.epa_plugin;

public final class R {

	public static final class styleable {
		public static final int[] AufRoundImageView = { 2130771970,
				2130772245 };
		public static final int AufRoundImageView_borderRadius = 0;
		public static final int AufRoundImageView_imageType = 1;

		public static final int[] AutoRatioImageView = { 2130772062,
				2130772246 };
		public static final int AutoRatioImageView_ratio = 0;
		public static final int AutoRatioImageView_prefer = 1;

		public static final int[] CircularProgressView = { 2130772342,
				2130772343, 2130772344,
				2130772345, 2130772346,
				2130772347, 2130772348,
				2130772349, 2130772350,
				2130772351, 2130772352 };
		public static final int CircularProgressView_customui_progress = 0;
		public static final int CircularProgressView_customui_maxProgress = 1;
		public static final int CircularProgressView_customui_animDuration = 2;
		public static final int CircularProgressView_customui_animSwoopDuration = 3;
		public static final int CircularProgressView_customui_animSyncDuration = 4;
		public static final int CircularProgressView_customui_color = 5;
		public static final int CircularProgressView_customui_thickness = 6;
		public static final int CircularProgressView_customui_indeterminate = 7;
		public static final int CircularProgressView_customui_animAutostart = 8;
		public static final int CircularProgressView_customui_animSteps = 9;
		public static final int CircularProgressView_customui_startAngle = 10;

		public static final int[] CommEdit = { 2130772372, 2130772373,
				2130772374, 2130772375, 2130772376,
				2130772377, 2130772378, 2130772379,
				2130772380, 2130772381,
				2130772382, 2130772383, 2130772384,
				2130772385, 2130772386, 2130772387, 2130772388,
				2130772389, 2130772390, 2130772391,
				2130772392, 2130772393,
				2130772394, 2130772395,
				2130772396, 2130772397,
				2130772398, 2130772399,
				2130772400, 2130772401,
				2130772402, 2130772403,
				2130772404 };
		public static final int CommEdit_layout_bg = 0;
		public static final int CommEdit_noti_img = 1;
		public static final int CommEdit_noti_txt = 2;
		public static final int CommEdit_noti_txt_size = 3;
		public static final int CommEdit_noti_txt_color = 4;
		public static final int CommEdit_show_img = 5;
		public static final int CommEdit_hint_txt = 6;
		public static final int CommEdit_textHintSize = 7;
		public static final int CommEdit_edit_layout_left_padding = 8;
		public static final int CommEdit_sn_textColor = 9;
		public static final int CommEdit_textHintColor = 10;
		public static final int CommEdit_text_Size = 11;
		public static final int CommEdit_text_color_type = 12;
		public static final int CommEdit_maxLenth = 13;
		public static final int CommEdit_edit_type = 14;
		public static final int CommEdit_inputType = 15;
		public static final int CommEdit_digits = 16;
		public static final int CommEdit_del_img_type = 17;
		public static final int CommEdit_del_img = 18;
		public static final int CommEdit_paysdk_layout_bg = 19;
		public static final int CommEdit_paysdk_noti_img = 20;
		public static final int CommEdit_paysdk_noti_txt = 21;
		public static final int CommEdit_paysdk_show_img = 22;
		public static final int CommEdit_paysdk_hint_txt = 23;
		public static final int CommEdit_paysdk_sn_textColor = 24;
		public static final int CommEdit_paysdk_textHintColor = 25;
		public static final int CommEdit_paysdk_text_Size = 26;
		public static final int CommEdit_paysdk_text_color_type = 27;
		public static final int CommEdit_paysdk_maxLenth = 28;
		public static final int CommEdit_paysdk_edit_type = 29;
		public static final int CommEdit_paysdk_inputType = 30;
		public static final int CommEdit_paysdk_digits = 31;
		public static final int CommEdit_paysdk_del_img_type = 32;

		public static final int[] EpaKitCircularProgressView = { 2130772545,
				2130772546, 2130772547,
				2130772548, 2130772549,
				2130772550, 2130772551,
				2130772552, 2130772553,
				2130772554, 2130772555 };
		public static final int EpaKitCircularProgressView_epakit_progress = 0;
		public static final int EpaKitCircularProgressView_epakit_maxProgress = 1;
		public static final int EpaKitCircularProgressView_epakit_animDuration = 2;
		public static final int EpaKitCircularProgressView_epakit_animSwoopDuration = 3;
		public static final int EpaKitCircularProgressView_epakit_animSyncDuration = 4;
		public static final int EpaKitCircularProgressView_epakit_color = 5;
		public static final int EpaKitCircularProgressView_epakit_thickness = 6;
		public static final int EpaKitCircularProgressView_epakit_indeterminate = 7;
		public static final int EpaKitCircularProgressView_epakit_animAutostart = 8;
		public static final int EpaKitCircularProgressView_epakit_animSteps = 9;
		public static final int EpaKitCircularProgressView_epakit_startAngle = 10;

		public static final int[] EpaKitEarthMoonSystem = { 2130772556,
				2130772557, 2130772558,
				2130772559, 2130772560,
				2130772561,
				2130772562,
				2130772563, 2130772564,
				2130772565, 2130772566,
				2130772567, 2130772568 };
		public static final int EpaKitEarthMoonSystem_epakit_earthDiameter = 0;
		public static final int EpaKitEarthMoonSystem_epakit_orbitDiameter = 1;
		public static final int EpaKitEarthMoonSystem_epakit_moonDiameter = 2;
		public static final int EpaKitEarthMoonSystem_epakit_earthSurfaceThickness = 3;
		public static final int EpaKitEarthMoonSystem_epakit_orbitThickness = 4;
		public static final int EpaKitEarthMoonSystem_epakit_earthSurfaceBgColor = 5;
		public static final int EpaKitEarthMoonSystem_epakit_earthSurfaceProgressBgColor = 6;
		public static final int EpaKitEarthMoonSystem_epakit_orbitBgColor = 7;
		public static final int EpaKitEarthMoonSystem_epakit_orbitProgressBgColor = 8;
		public static final int EpaKitEarthMoonSystem_epakit_moonBgColor = 9;
		public static final int EpaKitEarthMoonSystem_epakit_maxAngle = 10;
		public static final int EpaKitEarthMoonSystem_epakit_maxSplitNumber = 11;
		public static final int EpaKitEarthMoonSystem_epakit_splitLineAngle = 12;

		public static final int[] EpaKitPagerSlidingTabStrip = { 2130772569,
				2130772570, 2130772571,
				2130772572, 2130772573,
				2130772574, 2130772575,
				2130772576, 2130772577,
				2130772578, 2130772579,
				2130772580, 2130772581 };
		public static final int EpaKitPagerSlidingTabStrip_epakitSelectedTabTextColor = 0;
		public static final int EpaKitPagerSlidingTabStrip_epakitPstsPadding = 1;
		public static final int EpaKitPagerSlidingTabStrip_epakitPstsIndicatorColor = 2;
		public static final int EpaKitPagerSlidingTabStrip_epakitPstsUnderlineColor = 3;
		public static final int EpaKitPagerSlidingTabStrip_epakitPstsDividerColor = 4;
		public static final int EpaKitPagerSlidingTabStrip_epakitPstsIndicatorHeight = 5;
		public static final int EpaKitPagerSlidingTabStrip_epakitPstsUnderlineHeight = 6;
		public static final int EpaKitPagerSlidingTabStrip_epakitPstsDividerPadding = 7;
		public static final int EpaKitPagerSlidingTabStrip_epakitPstsTabPaddingLeftRight = 8;
		public static final int EpaKitPagerSlidingTabStrip_epakitPstsScrollOffset = 9;
		public static final int EpaKitPagerSlidingTabStrip_epakitPstsTabBackground = 10;
		public static final int EpaKitPagerSlidingTabStrip_epakitPstsShouldExpand = 11;
		public static final int EpaKitPagerSlidingTabStrip_epakitPstsTextAllCaps = 12;

		public static final int[] ImageViewCheckBox = { 2130772651,
				2130772652, 2130772653, 2130772654 };
		public static final int ImageViewCheckBox_default_state = 0;
		public static final int ImageViewCheckBox_checked_bkg = 1;
		public static final int ImageViewCheckBox_unchecked_bkg = 2;
		public static final int ImageViewCheckBox_checked_disabled = 3;

		public static final int[] KitRoundImageView = { 2130772655,
				2130772656 };
		public static final int KitRoundImageView_kitBorderRadius = 0;
		public static final int KitRoundImageView_kitType = 1;

		public static final int[] KitTitleBar = { 2130772657,
				2130772658, 2130772659,
				2130772660, 2130772661,
				2130772662, 2130772663,
				2130772664, 2130772665,
				2130772666, 2130772667, 2130772668,
				2130772669, 2130772670, 2130772671,
				2130772672, 2130772673 };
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
		public static final int KitTitleBar_kit_showBack = 11;
		public static final int KitTitleBar_kit_backType = 12;
		public static final int KitTitleBar_kit_showExit = 13;
		public static final int KitTitleBar_kit_showRight = 14;
		public static final int KitTitleBar_kit_rightType = 15;
		public static final int KitTitleBar_kit_showLine = 16;

		public static final int[] NewSafeEditText = { 2130772742 };
		public static final int NewSafeEditText_myKeyboardType = 0;

		public static final int[] PaymentRecyclerView = { 2130772749,
				2130772750, 2130772751, 2130772752,
				2130772753, 2130772754,
				2130772755 };
		public static final int PaymentRecyclerView_viewMode = 0;
		public static final int PaymentRecyclerView_orientate = 1;
		public static final int PaymentRecyclerView_dividerColor = 2;
		public static final int PaymentRecyclerView_dividerHeight = 3;
		public static final int PaymentRecyclerView_dividerOffsetStart = 4;
		public static final int PaymentRecyclerView_dividerOffsetEnd = 5;
		public static final int PaymentRecyclerView_numColumns = 6;

		public static final int[] PaymentRefreshView = { 2130772756,
				2130772757, 2130772758, 2130772759 };
		public static final int PaymentRefreshView_isHeightMatchParent = 0;
		public static final int PaymentRefreshView_isWidthMatchParent = 1;
		public static final int PaymentRefreshView_autoRefresh = 2;
		public static final int PaymentRefreshView_autoLoadMore = 3;

		public static final int[] PaysdkCircleProgressBar = { 2130772760,
				2130772761, 2130772762,
				2130772763, 2130772764,
				2130772765, 2130772766,
				2130772767, 2130772768,
				2130772769, 2130772770,
				2130772771, 2130772772 };
		public static final int PaysdkCircleProgressBar_mlpb_inner_radius = 0;
		public static final int PaysdkCircleProgressBar_mlpb_background_color = 1;
		public static final int PaysdkCircleProgressBar_mlpb_progress_color = 2;
		public static final int PaysdkCircleProgressBar_mlpb_progress_stoke_width = 3;
		public static final int PaysdkCircleProgressBar_mlpb_show_arrow = 4;
		public static final int PaysdkCircleProgressBar_mlpb_enable_circle_background = 5;
		public static final int PaysdkCircleProgressBar_mlpb_arrow_width = 6;
		public static final int PaysdkCircleProgressBar_mlpb_arrow_height = 7;
		public static final int PaysdkCircleProgressBar_mlpb_progress = 8;
		public static final int PaysdkCircleProgressBar_mlpb_max = 9;
		public static final int PaysdkCircleProgressBar_mlpb_progress_text_size = 10;
		public static final int PaysdkCircleProgressBar_mlpb_progress_text_color = 11;
		public static final int PaysdkCircleProgressBar_mlpb_progress_text_visibility = 12;

		public static final int[] PaysdkMarqueeViewStyle = { 2130772773,
				2130772774, 2130772775, 2130772776,
				2130772777, 2130772778 };
		public static final int PaysdkMarqueeViewStyle_mvInterval = 0;
		public static final int PaysdkMarqueeViewStyle_mvAnimDuration = 1;
		public static final int PaysdkMarqueeViewStyle_mvTextSize = 2;
		public static final int PaysdkMarqueeViewStyle_mvTextColor = 3;
		public static final int PaysdkMarqueeViewStyle_mvBackground = 4;
		public static final int PaysdkMarqueeViewStyle_mvGravity = 5;

		public static final int[] PrnRoundImageView = { 2130772794,
				2130772795 };
		public static final int PrnRoundImageView_prnBorderRadius = 0;
		public static final int PrnRoundImageView_prnType = 1;

		public static final int[] RecyclerView = { android.R.attr.orientation,
				android.R.attr.descendantFocusability, 2130772859,
				2130772860, 2130772861, 2130772862,
				2130772863, 2130772864,
				2130772865,
				2130772866,
				2130772867 };
		public static final int RecyclerView_android_orientation = 0;
		public static final int RecyclerView_android_descendantFocusability = 1;
		public static final int RecyclerView_layoutManager = 2;
		public static final int RecyclerView_spanCount = 3;
		public static final int RecyclerView_reverseLayout = 4;
		public static final int RecyclerView_stackFromEnd = 5;
		public static final int RecyclerView_fastScrollEnabled = 6;
		public static final int RecyclerView_fastScrollVerticalThumbDrawable = 7;
		public static final int RecyclerView_fastScrollVerticalTrackDrawable = 8;
		public static final int RecyclerView_fastScrollHorizontalThumbDrawable = 9;
		public static final int RecyclerView_fastScrollHorizontalTrackDrawable = 10;

		public static final int[] RoundImageView = { 2130771970, 2130772069,
				2130772870 };
		public static final int RoundImageView_borderRadius = 0;
		public static final int RoundImageView_type = 1;
		public static final int RoundImageView_viewRadius = 2;

		public static final int[] TitleView = { 2130772067 };
		public static final int TitleView_title = 0;

		public static final int[] irregularCircle = { 2130773065,
				2130773066, 2130773067, 2130773068,
				2130773069 };
		public static final int irregularCircle_normalcolor = 0;
		public static final int irregularCircle_irregularcolor = 1;
		public static final int irregularCircle_innerSize = 2;
		public static final int irregularCircle_ringSize = 3;
		public static final int irregularCircle_imageId = 4;

		public static final int[] pickerview = { 2130773070,
				2130773071, 2130773072,
				2130773073, 2130773074,
				2130773075 };
		public static final int pickerview_pickerview_gravity = 0;
		public static final int pickerview_pickerview_textSize = 1;
		public static final int pickerview_pickerview_textColorOut = 2;
		public static final int pickerview_pickerview_textColorCenter = 3;
		public static final int pickerview_pickerview_dividerColor = 4;
		public static final int pickerview_pickerview_lineSpacingMultiplier = 5;

		public static final int[] slidingButtonLayout = { 2130773082,
				2130773083, 2130773084,
				2130773085, 2130773086,
				2130773087,
				2130773088,
				2130773089,
				2130773090, 2130773091,
				2130773092,
				2130773093,
				2130773094, 2130773095,
				2130773096, 2130773097,
				2130773098, 2130773099,
				2130773100, 2130773101, 2130773102,
				2130773103, 2130773104 };
		public static final int slidingButtonLayout_drag_flag = 0;
		public static final int slidingButtonLayout_progessbar_drawable = 1;
		public static final int slidingButtonLayout_textview_dragfinish_text = 2;
		public static final int slidingButtonLayout_textview_text = 3;
		public static final int slidingButtonLayout_textview_textcolor = 4;
		public static final int slidingButtonLayout_textview_dragfinish_textcolor = 5;
		public static final int slidingButtonLayout_textview_dragfinish_backgroundColor = 6;
		public static final int slidingButtonLayout_textview_dragfinish_backgroundColor2 = 7;
		public static final int slidingButtonLayout_textview_backgroundColor = 8;
		public static final int slidingButtonLayout_textview_backgroundDrawable = 9;
		public static final int slidingButtonLayout_textview_dragfinish_backgroundDrawable = 10;
		public static final int slidingButtonLayout_textview_dragfinish_backgroundDrawable2 = 11;
		public static final int slidingButtonLayout_imageview_background = 12;
		public static final int slidingButtonLayout_imageview_dragfinish_background = 13;
		public static final int slidingButtonLayout_imageview_dragfinish_background2 = 14;
		public static final int slidingButtonLayout_imageview_backgroundColor = 15;
		public static final int slidingButtonLayout_imageview_dragfinish_backgroundColor = 16;
		public static final int slidingButtonLayout_textview_text_size = 17;
		public static final int slidingButtonLayout_imageview_width = 19;
		public static final int slidingButtonLayout_appCode = 18;
		public static final int slidingButtonLayout_imageview_slider_guider = 20;
		public static final int slidingButtonLayout_slide_guider_margin_left = 21;
		public static final int slidingButtonLayout_slide_guider_enable = 22;

		public static final int[] slidingButtonLoginLayout = { 2130773105,
				2130773106,
				2130773107, 2130773108,
				2130773109,
				2130773110,
				2130773111, 2130773112,
				2130773113,
				2130773114,
				2130773115, 2130773116,
				2130773117, 2130773118,
				2130773119 };
		public static final int slidingButtonLoginLayout_login_drag_flag = 0;
		public static final int slidingButtonLoginLayout_login_progessbar_drawable = 1;
		public static final int slidingButtonLoginLayout_login_textview_dragfinish_text = 2;
		public static final int slidingButtonLoginLayout_login_textview_text = 3;
		public static final int slidingButtonLoginLayout_login_textview_textcolor = 4;
		public static final int slidingButtonLoginLayout_login_textview_dragfinish_textcolor = 5;
		public static final int slidingButtonLoginLayout_login_imageview_background = 6;
		public static final int slidingButtonLoginLayout_login_imageview_dragfinish_background = 7;
		public static final int slidingButtonLoginLayout_login_imageview_backgroundColor = 8;
		public static final int slidingButtonLoginLayout_login_imageview_dragfinish_backgroundColor = 9;
		public static final int slidingButtonLoginLayout_login_textview_text_size = 10;
		public static final int slidingButtonLoginLayout_login_appCode = 11;
		public static final int slidingButtonLoginLayout_login_imageview_width = 12;
		public static final int slidingButtonLoginLayout_login_margin_left = 14;
		public static final int slidingButtonLoginLayout_login_imageview_slider_guide = 13;
	}

    public static final class style {
        public static final int AnimBottom = 2131427507;
        public static final int AnimationFade = 2131427512;
        public static final int AppBaseTheme = 2131427340;
        public static final int AppTheme = 2131427513;
        public static final int BottomDialogAnimation = 2131427562;
        public static final int Dialog_Fullscreen = 2131427572;
        public static final int EpapluginBottomSheet = 2131427574;
        public static final int FaceId_dialog = 2131427575;
        public static final int FaceId_load_progress_style = 2131427576;
        public static final int LetterIndexTextViewStyle = 2131427579;
        public static final int LetterIndexTextViewStyle2 = 2131427580;
        public static final int PaySDK_Theme_PrepareCashierActivity = 2131427586;
        public static final int PayStyle_Channel = 2131427588;
        public static final int advanced_auth_Translucent = 2131427787;
        public static final int advanced_auth_dialog = 2131427788;
        public static final int applicationTheme = 2131427789;
        public static final int auf_sdk_Dialog_Fullscreen = 2131427790;
        public static final int auf_sdk_base_btn_red = 2131427791;
        public static final int auf_sdk_dialog = 2131427792;
        public static final int auf_sdk_dialog_change_fund = 2131427793;
        public static final int auth_textview_style = 2131427794;
        public static final int authenticate_login_btn_blue = 2131427795;
        public static final int authenticate_login_btn_ok = 2131427796;
        public static final int authenticate_login_btn_white = 2131427797;
        public static final int authenticate_login_btn_white_rect = 2131427798;
        public static final int authenticate_login_btn_white_rect_radius = 2131427799;
        public static final int authenticate_login_divider = 2131427800;
        public static final int authenticate_login_input_edit = 2131427801;
        public static final int authenticate_login_input_label = 2131427802;
        public static final int authenticate_login_input_layout = 2131427803;
        public static final int authenticate_login_label = 2131427804;
        public static final int authenticate_login_layout_linear = 2131427805;
        public static final int authenticate_login_layout_pop = 2131427806;
        public static final int bank_card_bottom_text = 2131427807;
        public static final int base_btn_blue = 2131427808;
        public static final int base_btn_red = 2131427809;
        public static final int bc_dialog = 2131427810;
        public static final int card_padding = 2131427813;
        public static final int commEdit_img_style = 2131427817;
        public static final int comm_btn_long_style = 2131427818;
        public static final int common_hm_vm = 2131427820;
        public static final int common_hm_vw = 2131427821;
        public static final int common_ho_vm = 2131427822;
        public static final int common_ho_vw = 2131427823;
        public static final int common_hw_vm = 2131427824;
        public static final int common_hw_vo = 2131427825;
        public static final int common_hw_vw = 2131427826;
        public static final int custom_dialog2 = 2131427842;
        public static final int dark_dialog = 2131427845;
        public static final int dialog = 2131427846;
        public static final int dialog_change_fund = 2131427847;
        public static final int dialog_error_retry = 2131427848;
        public static final int dialog_fullscreen = 2131427851;
        public static final int dialog_txt_size = 2131427856;
        public static final int dialog_view = 2131427857;
        public static final int epacu_dialog2 = 2131427859;
        public static final int epafusion_customdialog = 2131427860;
        public static final int flat_edit_text = 2131427868;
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
        public static final int housing_loan_dialog_common = 2131427883;
        public static final int item_setting_padding = 2131427884;
        public static final int kits_dialog = 2131427888;
        public static final int load_progress_style = 2131427895;
        public static final int logon_img_style = 2131427902;
        public static final int mBtDialog = 2131427903;
        public static final int mm_sdk_comm_btn_long_style = 2131427904;
        public static final int mm_sdk_dialog = 2131427905;
        public static final int mm_sdk_no_change = 2131427906;
        public static final int mySpinnerStyle = 2131427909;
        public static final int new_pwdcheck_common_hm_vm = 2131427910;
        public static final int new_pwdcheck_common_hm_vo = 2131427911;
        public static final int new_pwdcheck_common_hm_vw = 2131427912;
        public static final int new_pwdcheck_common_ho_vm = 2131427913;
        public static final int new_pwdcheck_common_ho_vw = 2131427914;
        public static final int new_pwdcheck_common_hw_vm = 2131427915;
        public static final int new_pwdcheck_common_hw_vo = 2131427916;
        public static final int new_pwdcheck_common_hw_vw = 2131427917;
        public static final int new_pwdcheck_dialog_fullscreen = 2131427918;
        public static final int pay_common_hm_vm = 2131427919;
        public static final int pay_common_hm_vo = 2131427920;
        public static final int pay_common_hm_vw = 2131427921;
        public static final int pay_common_ho_vm = 2131427922;
        public static final int pay_common_ho_vw = 2131427923;
        public static final int pay_common_hw_vm = 2131427924;
        public static final int pay_common_hw_vo = 2131427925;
        public static final int pay_common_hw_vw = 2131427926;
        public static final int payment_anim_dialog = 2131427928;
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
        public static final int picker_dialog_animation = 2131427946;
        public static final int pickerview_dialogAnim = 2131427947;
        public static final int plugin_dialog_txt_size = 2131427951;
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
        public static final int sncard_anim_center = 2131427999;
        public static final int sncard_anim_from_bottom = 2131428000;
        public static final int sncard_dialog_common = 2131428001;
        public static final int sncard_dialog_fullscreen = 2131428002;
        public static final int text_18 = 2131428006;
        public static final int text_20 = 2131428007;
        public static final int text_22 = 2131428008;
        public static final int text_23 = 2131428009;
        public static final int text_24 = 2131428010;
        public static final int text_26 = 2131428011;
        public static final int text_28 = 2131428012;
        public static final int text_dark_gray_26 = 2131428013;
        public static final int text_gray_22 = 2131428014;
        public static final int text_gray_24 = 2131428015;
        public static final int text_light_gray_18 = 2131428016;
        public static final int text_light_gray_20 = 2131428017;
        public static final int text_white_28 = 2131428019;
        public static final int title = 2131428020;
        public static final int title_blue = 2131428021;
        public static final int tl_common_hm_vm = 2131428022;
        public static final int tl_common_hm_vw = 2131428023;
        public static final int tl_customdialog = 2131428024;
        public static final int tl_text_20 = 2131428025;
        public static final int tl_text_26 = 2131428026;
        public static final int tl_title = 2131428027;
    }

    public static final class string {
        public static final int account = 2131296314;
        public static final int account_bankcard_num = 2131296315;
        public static final int account_insurance = 2131296316;
        public static final int account_locked_info;
        public static final int account_locked_info_simple;
        public static final int account_next = 2131296319;
        public static final int action_settings = 2131297112;
        public static final int add;
        public static final int add_account = 2131297139;
        public static final int addbankcard_wrongnumber = 2131297142;
        public static final int advanced_auth_id_info = 2131297145;
        public static final int advanced_auth_idno = 2131297146;
        public static final int advanced_auth_idvalidity = 2131297147;
        public static final int advanced_auth_name_info = 2131297148;
        public static final int advanced_auth_nonechecked_tip = 2131297149;
        public static final int advanced_auth_tip_blank = 2131297150;
        public static final int advanced_permission_confirm = 2131297151;
        public static final int advanced_permission_tip = 2131297152;
        public static final int advanced_permission_tip_without_pop2 = 2131297153;
        public static final int agree = 2131297155;
        public static final int agree_protocol_hint;
        public static final int all_recharge = 2131297158;
        public static final int all_transfer = 2131297159;
        public static final int app_name = 2131297172;
        public static final int assets_format_no_logon = 2131297186;
        public static final int assets_total_assets = 2131297187;
        public static final int assets_yesterday_income = 2131297188;
        public static final int auf_sdk_account_unfreeze = 2131297192;
        public static final int auf_sdk_account_unfreeze_add = 2131297193;
        public static final int auf_sdk_account_unfreeze_status = 2131297194;
        public static final int auf_sdk_account_unfreeze_submit = 2131297195;
        public static final int auf_sdk_account_unfreeze_tips = 2131297196;
        public static final int auf_sdk_account_unfreeze_unfreeze = 2131297197;
        public static final int auf_sdk_apply_again = 2131297198;
        public static final int auf_sdk_auth_card_info_1 = 2131297199;
        public static final int auf_sdk_auth_card_info_2 = 2131297200;
        public static final int auf_sdk_auth_card_info_3 = 2131297201;
        public static final int auf_sdk_btn_ok = 2131297202;
        public static final int auf_sdk_cancel = 2131297203;
        public static final int auf_sdk_current_logonId = 2131297204;
        public static final int auf_sdk_dialog_call = 2131297205;
        public static final int auf_sdk_dialog_cancel = 2131297206;
        public static final int auf_sdk_dialog_confirm = 2131297207;
        public static final int auf_sdk_go_back_info = 2131297208;
        public static final int auf_sdk_go_back_title = 2131297209;
        public static final int auf_sdk_home_error = 2131297210;
        public static final int auf_sdk_id_card_info_1 = 2131297211;
        public static final int auf_sdk_id_card_info_2 = 2131297212;
        public static final int auf_sdk_id_card_info_3 = 2131297213;
        public static final int auf_sdk_id_card_info_4 = 2131297214;
        public static final int auf_sdk_id_card_info_5 = 2131297215;
        public static final int auf_sdk_image_type_not_pass = 2131297216;
        public static final int auf_sdk_image_uploading = 2131297217;
        public static final int auf_sdk_jsonerror = 2131297218;
        public static final int auf_sdk_keyboard_enter_text = 2131297219;
        public static final int auf_sdk_keyboard_space_tetx = 2131297220;
        public static final int auf_sdk_keyboatextAppearanceMediumrd_top_text = 2131297221;
        public static final int auf_sdk_network_not_normal = 2131297222;
        public static final int auf_sdk_networkerror = 2131297223;
        public static final int auf_sdk_not_apply = 2131297224;
        public static final int auf_sdk_not_pass = 2131297225;
        public static final int auf_sdk_ok = 2131297226;
        public static final int auf_sdk_open_success_finish = 2131297227;
        public static final int auf_sdk_pay_bank_card = 2131297228;
        public static final int auf_sdk_pay_code = 2131297229;
        public static final int auf_sdk_payment_code_safe_forget_pwd = 2131297230;
        public static final int auf_sdk_permission_camera_explain = 2131297231;
        public static final int auf_sdk_permission_camera_explain_rejection = 2131297232;
        public static final int auf_sdk_permission_camera_tip = 2131297233;
        public static final int auf_sdk_permission_storage_explain = 2131297234;
        public static final int auf_sdk_permission_storage_explain_rejection = 2131297235;
        public static final int auf_sdk_permission_storage_tip = 2131297236;
        public static final int auf_sdk_photo_not_pass = 2131297237;
        public static final int auf_sdk_photo_not_pass_1m = 2131297238;
        public static final int auf_sdk_photo_shot_error = 2131297239;
        public static final int auf_sdk_pic_load_info = 2131297240;
        public static final int auf_sdk_pic_reload = 2131297241;
        public static final int auf_sdk_refuse = 2131297242;
        public static final int auf_sdk_reject_info = 2131297243;
        public static final int auf_sdk_retry = 2131297244;
        public static final int auf_sdk_server_busy = 2131297245;
        public static final int auf_sdk_settingsrexianNumber = 2131297246;
        public static final int auf_sdk_submit_info = 2131297247;
        public static final int auf_sdk_submit_pic = 2131297248;
        public static final int auf_sdk_submit_success = 2131297249;
        public static final int auf_sdk_submit_success_info = 2131297250;
        public static final int auf_sdk_tel_tips = 2131297251;
        public static final int auf_sdk_to_camera = 2131297252;
        public static final int auf_sdk_to_photos = 2131297253;
        public static final int auf_sdk_under_review_info = 2131297254;
        public static final int auf_sdk_unfreeze_logonId = 2131297255;
        public static final int auf_sdk_unfreeze_rejected = 2131297256;
        public static final int auf_sdk_unfreeze_result = 2131297257;
        public static final int auf_sdk_unfreeze_under_review = 2131297258;
        public static final int auf_sdk_warm_info = 2131297259;
        public static final int auf_sdk_warm_info_1 = 2131297260;
        public static final int auf_sdk_warm_info_2 = 2131297261;
        public static final int auf_sdk_warm_info_3 = 2131297262;
        public static final int auf_sdk_warm_info_4 = 2131297263;
        public static final int auf_sdk_warm_info_5 = 2131297264;
        public static final int auf_sdk_warm_info_phone = 2131297265;
        public static final int auf_sdk_yifubao_account = 2131297266;
        public static final int aufail = 2131297267;
        public static final int auth = 2131297268;
        public static final int authenticate_login_bind_title = 2131297270;
        public static final int authenticate_login_bind_verify_title = 2131297271;
        public static final int authenticate_login_brand_des = 2131297272;
        public static final int authenticate_login_btn_cancel = 2131297273;
        public static final int authenticate_login_dialog_content = 2131297274;
        public static final int authenticate_login_dialog_register = 2131297275;
        public static final int authenticate_login_img_description = 2131297276;
        public static final int authenticate_login_input_hint = 2131297277;
        public static final int authenticate_login_input_label = 2131297278;
        public static final int authenticate_login_input_register = 2131297279;
        public static final int authenticate_login_input_slider_hint = 2131297280;
        public static final int authenticate_login_input_tips = 2131297281;
        public static final int authenticate_login_input_title = 2131297282;
        public static final int authenticate_login_register_account_hint = 2131297283;
        public static final int authenticate_login_register_account_label = 2131297284;
        public static final int authenticate_login_register_agreement_check = 2131297285;
        public static final int authenticate_login_register_agreement_name = 2131297286;
        public static final int authenticate_login_register_btn = 2131297287;
        public static final int authenticate_login_register_code_get = 2131297288;
        public static final int authenticate_login_register_code_hint = 2131297289;
        public static final int authenticate_login_register_code_label = 2131297290;
        public static final int authenticate_login_register_slider_hint = 2131297291;
        public static final int authenticate_login_register_title = 2131297292;
        public static final int authenticate_login_risk_paper_input_tip = 2131297293;
        public static final int authenticate_login_risk_paper_title = 2131297294;
        public static final int authenticate_login_sms_get = 2131297295;
        public static final int authenticate_login_sms_get_again = 2131297296;
        public static final int authenticate_login_tip_no_phone = 2131297297;
        public static final int authenticate_login_type_131000000010 = 2131297298;
        public static final int authenticate_login_type_131000000030 = 2131297299;
        public static final int authenticate_login_type_131000000050 = 2131297300;
        public static final int authenticate_login_type_131000000060 = 2131297301;
        public static final int authenticate_login_type_131000000100 = 2131297302;
        public static final int authenticate_login_type_131000000160 = 2131297303;
        public static final int authenticate_login_verify_txt = 2131297304;
        public static final int authok = 2131297305;
        public static final int balance_fp_guide_new;
        public static final int balance_limited = 2131297317;
        public static final int balance_withdraw_banklist_new;
        public static final int balance_withdraw_bill_detail_new;
        public static final int balance_withdraw_finish_new;
        public static final int balance_withdraw_new;
        public static final int balance_withdraw_sms_verify_new = 2131297322;
        public static final int bank_check_tip = 2131297323;
        public static final int bank_check_tip2 = 2131297324;
        public static final int bank_check_tip3 = 2131297325;
        public static final int bank_check_tip4 = 2131297326;
        public static final int bank_expiry_explain = 2131297327;
        public static final int bank_manager_phone_explain = 2131297328;
        public static final int bank_manager_support_banklist = 2131297329;
        public static final int bank_safe_explain = 2131297330;
        public static final int bank_safe_explain_title = 2131297331;
        public static final int bankcard_open_quick = 2131297332;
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
        public static final int bc_bankcard_no_pwd_alert = 2131297389;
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
        public static final int bc_card_info_credit_hint = 2131297403;
        public static final int bc_card_info_cvv2 = 2131297404;
        public static final int bc_card_info_cvv2_hint = 2131297405;
        public static final int bc_card_info_name = 2131297406;
        public static final int bc_card_info_name_hint = 2131297407;
        public static final int bc_card_info_name_point = 2131297408;
        public static final int bc_card_info_phonenum = 2131297409;
        public static final int bc_card_info_phonenum_activatequick = 2131297410;
        public static final int bc_card_info_phonenum_hint = 2131297411;
        public static final int bc_card_info_type = 2131297412;
        public static final int bc_card_pay_next = 2131297413;
        public static final int bc_card_sms_get_verify = 2131297414;
        public static final int bc_card_sms_hint = 2131297415;
        public static final int bc_card_sms_putnumber = 2131297416;
        public static final int bc_card_sms_putnumber_default = 2131297417;
        public static final int bc_cardinfo_verify_cvvnum_point = 2131297418;
        public static final int bc_cardinfo_verify_id_point = 2131297419;
        public static final int bc_cardinfo_verify_name_point = 2131297420;
        public static final int bc_cardinfo_verify_phonenum_point = 2131297421;
        public static final int bc_cardmanage_add_card = 2131297422;
        public static final int bc_complete_bank_info = 2131297423;
        public static final int bc_credit_card_head = 2131297424;
        public static final int statisticsdata0009 = 0x7f091abf;
        public static final int statisticsdata0010 = 0x7f091ac0;
        public static final int statisticsdata0011 = 0x7f091ac1;
        public static final int statisticsdata0012 = 0x7f091ac2;
        public static final int statisticsdata0013 = 0x7f091ac3;
        public static final int statisticsdata0014;
        public static final int statisticsdata0015;
        public static final int statisticsdata0016 = 0x7f091ac6;
        public static final int statisticsdata0017 = 0x7f091ac7;
        public static final int statisticsdata0018 = 0x7f091ac8;
        public static final int statisticsdata0019 = 0x7f091ac9;
        public static final int statisticsdata0020 = 0x7f091aca;
        public static final int statisticsdata0021 = 0x7f091acb;
        public static final int statisticsdata0022 = 0x7f091acc;
        public static final int statisticsdata0023 = 0x7f091acd;
        public static final int statisticsdata0024 = 0x7f091ace;
        public static final int statisticsdata0025 = 0x7f091acf;
        public static final int statisticsdata0026 = 0x7f091ad0;
        public static final int statisticsdata0027 = 0x7f091ad1;
        public static final int statisticsdata0028;
        public static final int statisticsdata0029 = 0x7f091ad3;
        public static final int statisticsdata0030 = 0x7f091ad4;
        public static final int statisticsdata0031 = 0x7f091ad5;
        public static final int statisticsdata0032 = 0x7f091ad6;
        public static final int statisticsdata0033;
        public static final int statisticsdata0034 = 0x7f091ad8;
        public static final int statisticsdata0035 = 0x7f091ad9;
        public static final int statisticsdata0036 = 0x7f091ada;
        public static final int statisticsdata0037 = 0x7f091adb;
        public static final int statisticsdata0038 = 0x7f091adc;
        public static final int statisticsdata0039 = 0x7f091add;
        public static final int statisticsdata0040 = 0x7f091ade;
        public static final int statisticsdata0041 = 0x7f091adf;
        public static final int statisticsdata0042 = 0x7f091ae0;
        public static final int statisticsdata0043 = 0x7f091ae1;
        public static final int statisticsdata0044;
        public static final int statisticsdata0046;
        public static final int statisticsdata0047;
        public static final int statisticsdata0048 = 0x7f091ae5;
        public static final int statisticsdata0049;
        public static final int statisticsdata0050 = 0x7f091ae7;
        public static final int statisticsdata0051;
        public static final int statisticsdata0052 = 0x7f091ae9;
        public static final int statisticsdata0053;
        public static final int statisticsdata0054;
        public static final int statisticsdata0055 = 0x7f091aec;
        public static final int statisticsdata0056 = 0x7f091aed;
        public static final int statisticsdata0057 = 0x7f091aee;
        public static final int statisticsdata0058 = 0x7f091aef;
        public static final int statisticsdata0059 = 0x7f091af0;
        public static final int statisticsdata0060 = 0x7f091af1;
        public static final int statisticsdata0061;
        public static final int statisticsdata0062;
        public static final int statisticsdata0063;
        public static final int statisticsdata0064;
        public static final int statisticsdata10050;
        public static final int statisticsdata10051 = 0x7f091af7;
        public static final int statisticsdata10052 = 0x7f091af8;
        public static final int statisticsdata10053 = 0x7f091af9;
        public static final int statisticsdata10054;
        public static final int statisticsdata10055 = 0x7f091afb;
        public static final int statisticsdata10056 = 0x7f091afc;
        public static final int statisticsdata10057;
        public static final int statisticsdata10058;
        public static final int statisticsdata10059;
        public static final int statisticsdata10060;
        public static final int statisticsdata10061 = 0x7f091b01;
        public static final int statisticsdata10062 = 0x7f091b02;
        public static final int statisticsdata10063 = 0x7f091b03;
        public static final int statisticsdata10064 = 0x7f091b04;
        public static final int statisticsdata10065;
        public static final int statisticsdata10066;
        public static final int statisticsdata10067;
        public static final int statisticsdata10068;
        public static final int statisticsdata10069;
        public static final int statisticsdata10070;
        public static final int statisticsdata10071;
        public static final int statisticsdata10072;
        public static final int statisticsdata10073;
        public static final int statisticsdata10074;
        public static final int statisticsdata10075 = 0x7f091b0f;
        public static final int statisticsdata10076;
        public static final int statisticsdata10077;
        public static final int statisticsdata10078;
        public static final int statisticsdata10079;
        public static final int statisticsdata10080;
        public static final int steps = 0x7f091b15;
        public static final int str_sheet_loading_transfer = 0x7f091b19;
        public static final int str_sheet_title_channel = 0x7f091b1a;
        public static final int str_sheet_title_pay = 0x7f091b1b;
        public static final int sum_wrong_input_tip;
        public static final int text_when_order_list_off;
        public static final int text_when_order_list_on;
        public static final int tickets_full_charge_error = 0x7f091b41;
        public static final int timeout = 0x7f091b43;
        public static final int tipblink = 0x7f091b44;
        public static final int tippose = 0x7f091b45;
        public static final int tipsmouth = 0x7f091b46;
        public static final int tl_register_get_verify_code = 0x7f091b49;
        public static final int to_be_opened = 0x7f091b4a;
        public static final int toauth_hint1;
        public static final int toauth_hint2;
        public static final int trail_number;
        public static final int transdk_static_pay_addcard_no = 0x7f091b58;
        public static final int transdk_static_pay_bank_input = 0x7f091b59;
        public static final int transdk_static_pay_bank_list = 0x7f091b5a;
        public static final int transdk_static_pay_home = 0x7f091b5b;
        public static final int transdk_static_pay_input_indify = 0x7f091b5c;
        public static final int transdk_static_pay_input_sms = 0x7f091b5d;
        public static final int transdk_static_pay_select = 0x7f091b5e;
        public static final int transfer_account_tip = 0x7f091b5f;
        public static final int transfer_amount = 0x7f091b60;
        public static final int transfer_efubao_weijihuo = 0x7f091b61;
        public static final int transfer_friendly_tip = 0x7f091b62;
        public static final int transfer_head_title_pay = 0x7f091b63;
        public static final int transfer_head_title_pay_phone = 0x7f091b64;
        public static final int transfer_pay_dense_hint = 0x7f091b65;
        public static final int transfer_paysdk2_pay_change_str = 0x7f091b66;
        public static final int transfer_paysdk2_str_format_tail = 0x7f091b67;
        public static final int transfer_paysdk2_str_format_tail_new = 0x7f091b68;
        public static final int transfer_paysdk2_str_pay_tip_new = 0x7f091b69;
        public static final int transfer_paysdk_support_bank_list = 0x7f091b6a;
        public static final int transfersdk_activation_title = 0x7f091b6b;
        public static final int transfersdk_add_sec_tip = 0x7f091b6c;
        public static final int transfersdk_auth_indentify = 0x7f091b6d;
        public static final int transfersdk_dense_pay_protol_pay = 0x7f091b6e;
        public static final int transfersdk_dense_pay_tip = 0x7f091b6f;
        public static final int transfersdk_dialog_tip_text = 0x7f091b70;
        public static final int transfersdk_fingerprint_topwd_text = 0x7f091b71;
        public static final int transfersdk_first_protal = 0x7f091b72;
        public static final int transfersdk_keyboard_enter_text = 0x7f091b73;
        public static final int transfersdk_keyboard_space_tetx = 0x7f091b74;
        public static final int transfersdk_keyboard_top_text = 0x7f091b75;
        public static final int transfersdk_phonestate_permission_tip_text = 0x7f091b76;
        public static final int transfersdk_set_simplepwd_edit_tip = 0x7f091b77;
        public static final int transfersdk_set_simplepwd_reg_edit_tip = 0x7f091b78;
        public static final int transfersdk_set_simplepwd_tip = 0x7f091b79;
        public static final int transfersdk_setting_text = 0x7f091b7a;
        public static final int transfersdk_sign_sec_tip = 0x7f091b7b;
        public static final int transfersdk_signcard_phone_tip = 0x7f091b7c;
        public static final int transfersdk_sms_phone_text = 0x7f091b7d;
        public static final int transfersdk_smscode_dialog_title = 0x7f091b7e;
        public static final int verify_error = 0x7f091d26;
        public static final int verify_success = 0x7f091d27;
        public static final int warm_hint;
        public static final int waterelecgas_accountisnull_string;
        public static final int waterelecgas_agreeisnull_string;
        public static final int waterelecgas_areaisnull_string;
        public static final int waterelecgas_barcodeisnull_string;
        public static final int waterelecgas_companyisnull_string;
        public static final int waterelecgas_heatisnull_string;
        public static final int what_is_face_pay = 0x7f091d68;
        public static final int withdraw = 0x7f091d69;
        public static final int withdraw_bankcard_tips_active_quickcard;
        public static final int withdraw_bankcard_tips_add_quickcard;
        public static final int withdraw_expalin = 0x7f091d6c;
        public static final int withdraw_remain;
        public static final int withdraw_update_fp_info_tips;
        public static final int withdraw_verify_tips;
        public static final int xlistview_footer_hint_normal = 0x7f091d76;
        public static final int xlistview_footer_hint_ready = 0x7f091d77;
        public static final int xlistview_header_hint_loading = 0x7f091d78;
        public static final int xlistview_header_hint_normal = 0x7f091d79;
        public static final int xlistview_header_hint_ready = 0x7f091d7a;
        public static final int xlistview_header_last_time = 0x7f091d7b;
        public static final int xrefreshview_footer_hint_click = 0x7f091d7c;
        public static final int xrefreshview_footer_hint_complete = 0x7f091d7d;
        public static final int xrefreshview_footer_hint_fail = 0x7f091d7e;
        public static final int xrefreshview_footer_hint_normal = 0x7f091d7f;
        public static final int xrefreshview_footer_hint_ready = 0x7f091d80;
        public static final int xrefreshview_footer_hint_release = 0x7f091d81;
        public static final int xrefreshview_header_hint_loaded = 0x7f091d82;
        public static final int xrefreshview_header_hint_loaded_fail = 0x7f091d83;
        public static final int xrefreshview_header_hint_loading = 0x7f091d84;
        public static final int xrefreshview_header_hint_normal = 0x7f091d85;
        public static final int xrefreshview_header_hint_ready = 0x7f091d86;
        public static final int xrefreshview_header_hint_refreshing = 0x7f091d87;
        public static final int xrefreshview_header_last_time = 0x7f091d88;
        public static final int xrefreshview_never_refresh = 0x7f091d89;
        public static final int xrefreshview_refresh_days_ago = 0x7f091d8a;
        public static final int xrefreshview_refresh_hours_ago = 0x7f091d8b;
        public static final int xrefreshview_refresh_justnow = 0x7f091d8c;
        public static final int xrefreshview_refresh_minutes_ago = 0x7f091d8d;
        public static final int yfb_charge;
        public static final int yfb_confirm_withdraw = 0x7f091d8f;
        public static final int yfb_recharge_success;
        public static final int yfb_withdraw_all = 0x7f091d92;
        public static final int yuan;
        public static final int beyond_withdraw_limit;
        public static final int bill;
        public static final int cancel;
        public static final int close_success;
        public static final int contact_permission_tip;
        public static final int contact_permission_tip_without_pop;
        public static final int cp_located_failed;
        public static final int cp_locating;
        public static final int credit_card;
        public static final int credit_card_head;
        public static final int current_account_opened_face_pay;
        public static final int custom_sort_pay_method;
        public static final int debit_card;
        public static final int delete_success;
        public static final int deposit_card_head;
        public static final int dialog_btn_pay_order_declare;
        public static final int dialog_cancel;
        public static final int dialog_confirm2;
        public static final int dialog_content_pay_order_declare;
        public static final int dialog_title_pay_order_declare;
        public static final int epafusion_toauth;
        public static final int epafusion_toauth_cancel;
        public static final int epafusion_toauth_go;
        public static final int epaplugin_home_back;
        public static final int epaplugin_home_close_notice;
        public static final int epaplugin_home_header;
        public static final int epaplugin_settings_advance;
        public static final int epaplugin_settings_bind_phone;
        public static final int epaplugin_settings_find_pwd;
        public static final int epaplugin_settings_help_center;
        public static final int epaplugin_settings_id_update;
        public static final int epaplugin_settings_id_update_cancel;
        public static final int epaplugin_settings_id_update_confirm;
        public static final int epaplugin_settings_pay_setting;
        public static final int epaplugin_settings_primary;
        public static final int epaplugin_tab_entrance;
        public static final int epaplugin_wallet_entrance;
        public static final int face_pay_sms_hint;
        public static final int face_upload_fail;
        public static final int freeze_amount;
        public static final int get_sms_code;
        public static final int get_sms_code_again;
        public static final int jsonerror;
        public static final int life_recharge_title;
        public static final int load;
        public static final int mobile_charge_input_right_phonenumber;
        public static final int mobileverify_resend;
        public static final int my_balance_card_list;
        public static final int my_bill_detail_fail_reason;
        public static final int my_cash_limit_amount;
        public static final int my_cash_wrong_amount;
        public static final int network_not_normal;
        public static final int network_response_error;
        public static final int networkerror;
        public static final int new_pwdcheck_pwd_input_title;
        public static final int new_pwdcheck_simple_pwd_input_title;
        public static final int new_redpkg_detail_balamount;
        public static final int new_redpkg_detail_list_nomore;
        public static final int new_redpkg_sms_verify_fail;
        public static final int new_redpkg_sms_verify_tips_sent;
        public static final int new_redpkg_withdraw_hint_amount;
        public static final int new_redpkg_withdraw_hint_noamount;
        public static final int new_redpkg_withdraw_max_error;
        public static final int not_open_quick;
        public static final int not_support_withdraw_add_new_card;
        public static final int open_success;
        public static final int open_success_withdraw;
        public static final int operation_has_been_cancelled;
        public static final int other_account_opened_face_pay;
        public static final int other_account_review_face_pay;
        public static final int payPassword_wrong;
        public static final int pay_manage;
        public static final int pay_pwd_empty;
        public static final int payment_failure;
        public static final int payment_failure_1;
        public static final int paysdk_errorhint;
        public static final int permission_confirm;
        public static final int permission_fail;
        public static final int plguin_cityswitch;
        public static final int primary_success_go_to_adavance_auth;
        public static final int setting_paysettinghint;
        public static final int setting_paysettinghint_fppay;
        public static final int setting_small_face;
        public static final int setting_small_face_fp;
        public static final int small_free_change_amount;
        public static final int small_free_hint;
        public static final int small_free_open_amout;
        public static final int sms_code_empty;
        public static final int sn030110;
        public static final int sn040001;
        public static final int sn040003;
        public static final int sn040004;
        public static final int sn040005;
        public static final int sn050302;
        public static final int sn050304;
        public static final int sn050306;
        public static final int sn080001;
        public static final int sn090008;
        public static final int sn090009;
        public static final int sn090010;
        public static final int sn090017;
        public static final int sn090018;
        public static final int sn090023;
        public static final int sn300002;
        public static final int sn300003;
        public static final int sn420001;
        public static final int sn470003;
        public static final int sn470004;
        public static final int sn470006;
        public static final int sn480003;
        public static final int sn480004;
        public static final int sn480005;
        public static final int sn480006;
        public static final int sn480007;
        public static final int sn480008;
        public static final int sn480009;
        public static final int sn480010;
        public static final int sn480012;
        public static final int sn490001;
        public static final int sn490002;
        public static final int sn500004;
        public static final int sn510001;
        public static final int sn510002;
        public static final int sn530001;
        public static final int sn530002;
        public static final int sn530003;
        public static final int sn530004;
        public static final int sn530005;
        public static final int sn540001;
        public static final int sn540002;
        public static final int sn540003;
        public static final int sn540004;
        public static final int sn540005;
        public static final int sn600001;
        public static final int sn600002;
        public static final int sn620001;
        public static final int sn620002;
        public static final int sn620003;
        public static final int sn620004;
        public static final int sn620005;
        public static final int sn620006;
        public static final int sn620007;
        public static final int sn620008;
        public static final int sn620009;
        public static final int sn630001;
        public static final int sn630003;
        public static final int snbc_sms_verify_phoneno;
        public static final int snpage00010;
        public static final int snpage00014;
        public static final int snpage00015;
        public static final int snpage00016;
        public static final int snpage00019;
        public static final int snpage00020;
        public static final int snpage00021;
        public static final int snpage00023;
        public static final int spinnerText_address;
        public static final int statisticsData_Layer1;
        public static final int statisticsData_Layer3;
        public static final int statisticsdata0001;
        public static final int statisticsdata0002;
        public static final int statisticsdata0004;
        public static final int statisticsdata0005;

        static {
            account_locked_info = 2131296317;
            account_locked_info_simple = 2131296318;
            add = 2131297138;
            agree_protocol_hint = 2131297156;
            balance_fp_guide_new = 2131297316;
            balance_withdraw_banklist_new = 2131297318;
            balance_withdraw_bill_detail_new = 2131297319;
            balance_withdraw_finish_new = 2131297320;
            balance_withdraw_new = 2131297321;
            beyond_withdraw_limit = 2131297484;
            bill = 2131297485;
            cancel = 2131297558;
            close_success = 2131297785;
            contact_permission_tip = 2131298413;
            contact_permission_tip_without_pop = 2131298414;
            cp_located_failed = 2131298509;
            cp_locating = 2131298510;
            credit_card = 2131298563;
            credit_card_head = 2131298564;
            current_account_opened_face_pay = 2131298899;
            custom_sort_pay_method = 2131298900;
            debit_card = 2131298906;
            delete_success = 2131298912;
            deposit_card_head = 2131298917;
            dialog_btn_pay_order_declare = 2131298920;
            dialog_cancel = 2131298921;
            dialog_confirm2 = 2131298923;
            dialog_content_pay_order_declare = 2131298924;
            dialog_title_pay_order_declare = 2131298928;
            epafusion_toauth = 2131299000;
            epafusion_toauth_cancel = 2131299001;
            epafusion_toauth_go = 2131299002;
            epaplugin_home_back = 2131299003;
            epaplugin_home_close_notice = 2131299004;
            epaplugin_home_header = 2131299005;
            epaplugin_settings_advance = 2131299006;
            epaplugin_settings_bind_phone = 2131299007;
            epaplugin_settings_find_pwd = 2131299008;
            epaplugin_settings_help_center = 2131299009;
            epaplugin_settings_id_update = 2131299010;
            epaplugin_settings_id_update_cancel = 2131299011;
            epaplugin_settings_id_update_confirm = 2131299012;
            epaplugin_settings_pay_setting = 2131299013;
            epaplugin_settings_primary = 2131299014;
            epaplugin_tab_entrance = 2131299015;
            epaplugin_wallet_entrance = 2131299016;
            face_pay_sms_hint = 2131299063;
            face_upload_fail = 2131299064;
            freeze_amount = 2131299101;
            get_sms_code = 2131299108;
            get_sms_code_again = 2131299109;
            jsonerror = 2131299308;
            life_recharge_title = 2131299409;
            load = 2131299415;
            mobile_charge_input_right_phonenumber = 2131299959;
            mobileverify_resend = 2131299961;
            my_balance_card_list = 2131300019;
            my_bill_detail_fail_reason = 2131300022;
            my_cash_limit_amount = 2131300023;
            my_cash_wrong_amount = 2131300026;
            network_not_normal = 2131300696;
            network_response_error = 2131300699;
            networkerror = 2131300702;
            new_pwdcheck_pwd_input_title = 2131300715;
            new_pwdcheck_simple_pwd_input_title = 2131300716;
            new_redpkg_detail_balamount = 2131300717;
            new_redpkg_detail_list_nomore = 2131300720;
            new_redpkg_sms_verify_fail = 2131300724;
            new_redpkg_sms_verify_tips_sent = 2131300725;
            new_redpkg_withdraw_hint_amount = 2131300726;
            new_redpkg_withdraw_hint_noamount = 2131300727;
            new_redpkg_withdraw_max_error = 2131300728;
            not_open_quick = 2131300742;
            not_support_withdraw_add_new_card = 2131300743;
            open_success = 2131300773;
            open_success_withdraw = 2131300777;
            operation_has_been_cancelled = 2131300778;
            other_account_opened_face_pay = 2131300868;
            other_account_review_face_pay = 2131300869;
            payPassword_wrong = 2131300937;
            pay_manage = 2131300950;
            pay_pwd_empty = 2131300968;
            payment_failure = 2131300987;
            payment_failure_1 = 2131300988;
            paysdk_errorhint = 2131301202;
            permission_confirm = 2131301393;
            permission_fail = 2131301399;
            plguin_cityswitch = 2131302035;
            primary_success_go_to_adavance_auth = 2131302051;
            setting_paysettinghint = 2131302540;
            setting_paysettinghint_fppay = 2131302541;
            setting_small_face = 2131302543;
            setting_small_face_fp = 2131302544;
            small_free_change_amount = 2131302707;
            small_free_hint = 2131302708;
            small_free_open_amout = 2131302709;
            sms_code_empty = 2131302710;
            sn030110 = 2131302712;
            sn040001 = 2131302717;
            sn040003 = 2131302719;
            sn040004 = 2131302720;
            sn040005 = 2131302721;
            sn050302 = 2131302757;
            sn050304 = 2131302758;
            sn050306 = 2131302759;
            sn080001 = 2131302762;
            sn090008 = 2131302768;
            sn090009 = 2131302769;
            sn090010 = 2131302770;
            sn090017 = 2131302776;
            sn090018 = 2131302777;
            sn090023 = 2131302780;
            sn300002 = 2131302802;
            sn300003 = 2131302803;
            sn420001 = 2131302830;
            sn470003 = 2131302859;
            sn470004 = 2131302860;
            sn470006 = 2131302862;
            sn480003 = 2131302865;
            sn480004 = 2131302866;
            sn480005 = 2131302867;
            sn480006 = 2131302868;
            sn480007 = 2131302869;
            sn480008 = 2131302870;
            sn480009 = 2131302871;
            sn480010 = 2131302872;
            sn480012 = 2131302873;
            sn490001 = 2131302874;
            sn490002 = 2131302875;
            sn500004 = 2131302878;
            sn510001 = 2131302879;
            sn510002 = 2131302880;
            sn530001 = 2131302882;
            sn530002 = 2131302883;
            sn530003 = 2131302884;
            sn530004 = 2131302885;
            sn530005 = 2131302886;
            sn540001 = 2131302887;
            sn540002 = 2131302888;
            sn540003 = 2131302889;
            sn540004 = 2131302890;
            sn540005 = 2131302891;
            sn600001 = 2131302901;
            sn600002 = 2131302902;
            sn620001 = 2131302903;
            sn620002 = 2131302904;
            sn620003 = 2131302905;
            sn620004 = 2131302906;
            sn620005 = 2131302907;
            sn620006 = 2131302908;
            sn620007 = 2131302909;
            sn620008 = 2131302910;
            sn620009 = 2131302911;
            sn630001 = 2131302912;
            sn630003 = 2131302914;
            snbc_sms_verify_phoneno = 2131302952;
            snpage00010 = 2131303026;
            snpage00014 = 2131303030;
            snpage00015 = 2131303031;
            snpage00016 = 2131303032;
            snpage00019 = 2131303035;
            snpage00020 = 2131303036;
            snpage00021 = 2131303037;
            snpage00023 = 2131303039;
            spinnerText_address = 2131303045;
            statisticsData_Layer1 = 2131303057;
            statisticsData_Layer3 = 2131303058;
            statisticsdata0001 = 2131303097;
            statisticsdata0002 = 2131303098;
            statisticsdata0004 = 2131303100;
            statisticsdata0005 = 2131303101;
            statisticsdata0014 = 2131303108;
            statisticsdata0015 = 2131303109;
            statisticsdata0028 = 2131303122;
            statisticsdata0033 = 2131303127;
            statisticsdata0044 = 2131303138;
            statisticsdata0046 = 2131303139;
            statisticsdata0047 = 2131303140;
            statisticsdata0049 = 2131303142;
            statisticsdata0051 = 2131303144;
            statisticsdata0053 = 2131303146;
            statisticsdata0054 = 2131303147;
            statisticsdata0061 = 2131303154;
            statisticsdata0062 = 2131303155;
            statisticsdata0063 = 2131303156;
            statisticsdata0064 = 2131303157;
            statisticsdata10050 = 2131303158;
            statisticsdata10054 = 2131303162;
            statisticsdata10057 = 2131303165;
            statisticsdata10058 = 2131303166;
            statisticsdata10059 = 2131303167;
            statisticsdata10060 = 2131303168;
            statisticsdata10065 = 2131303173;
            statisticsdata10066 = 2131303174;
            statisticsdata10067 = 2131303175;
            statisticsdata10068 = 2131303176;
            statisticsdata10069 = 2131303177;
            statisticsdata10070 = 2131303178;
            statisticsdata10071 = 2131303179;
            statisticsdata10072 = 2131303180;
            statisticsdata10073 = 2131303181;
            statisticsdata10074 = 2131303182;
            statisticsdata10076 = 2131303184;
            statisticsdata10077 = 2131303185;
            statisticsdata10078 = 2131303186;
            statisticsdata10079 = 2131303187;
            statisticsdata10080 = 2131303188;
            sum_wrong_input_tip = 2131303200;
            text_when_order_list_off = 2131303225;
            text_when_order_list_on = 2131303226;
            toauth_hint1 = 2131303245;
            toauth_hint2 = 2131303246;
            trail_number = 2131303250;
            warm_hint = 2131303776;
            waterelecgas_accountisnull_string = 2131303777;
            waterelecgas_agreeisnull_string = 2131303778;
            waterelecgas_areaisnull_string = 2131303779;
            waterelecgas_barcodeisnull_string = 2131303780;
            waterelecgas_companyisnull_string = 2131303781;
            waterelecgas_heatisnull_string = 2131303782;
            withdraw_bankcard_tips_active_quickcard = 2131303786;
            withdraw_bankcard_tips_add_quickcard = 2131303787;
            withdraw_remain = 2131303789;
            withdraw_update_fp_info_tips = 2131303790;
            withdraw_verify_tips = 2131303791;
            yfb_charge = 2131303822;
            yfb_recharge_success = 2131303824;
            yuan = 2131303830;
        }
        public static final int http_error = 0x7f091500;
    }

    public static final class raw {
        public static final int bank01 = 2131230722;
        public static final int bank02 = 2131230723;
        public static final int bank03 = 2131230724;
        public static final int bank04 = 2131230725;
        public static final int bank05 = 2131230726;
        public static final int bank06 = 2131230727;
        public static final int bank07 = 2131230728;
        public static final int bank08 = 2131230729;
        public static final int bank09 = 2131230730;
        public static final int bank10 = 2131230731;
        public static final int bank11 = 2131230732;
        public static final int bank12 = 2131230733;
        public static final int bank13 = 2131230734;
        public static final int bank15 = 2131230735;
        public static final int bank16 = 2131230736;
        public static final int bank40 = 2131230737;
        public static final int bank_default = 2131230738;
        public static final int idcardmodel = 2131230762;
        public static final int kits_beep = 2131230765;
        public static final int meglive_eye_blink = 2131230768;
        public static final int meglive_failed = 2131230769;
        public static final int meglive_mouth_open = 2131230770;
        public static final int meglive_pitch_down = 2131230771;
        public static final int meglive_success = 2131230772;
        public static final int meglive_well_done = 2131230773;
        public static final int meglive_yaw = 2131230774;
        public static final int model = 2131230775;
    }

    public static final class mipmap {
        public static final int auf_sdk_account_unfreeze_guide = 2130903040;
        public static final int auf_sdk_add_photo = 2130903041;
        public static final int auf_sdk_back = 2130903042;
        public static final int auf_sdk_bank_card_photo_bg = 2130903043;
        public static final int auf_sdk_camp_pop_center = 2130903044;
        public static final int auf_sdk_camp_pop_center_press = 2130903045;
        public static final int auf_sdk_hold_card_bg = 2130903046;
        public static final int auf_sdk_ic_not_pass = 2130903047;
        public static final int auf_sdk_ic_submit_finish = 2130903048;
        public static final int auf_sdk_ic_under_review = 2130903049;
        public static final int auf_sdk_id_card_back_bg = 2130903050;
        public static final int auf_sdk_id_card_front_bg = 2130903051;
        public static final int auf_sdk_modify_icon = 2130903052;
        public static final int auf_sdk_reupload_photo = 2130903053;
        public static final int auf_sdk_selectpopwin_add_icon = 2130903054;
        public static final int auf_sdk_selectpopwin_cancel = 2130903055;
        public static final int auf_sdk_selectpopwin_cancel_press = 2130903056;
        public static final int auf_sdk_selectpopwin_down = 2130903057;
        public static final int auf_sdk_selectpopwin_down_press = 2130903058;
        public static final int auf_sdk_selectpopwin_up = 2130903059;
        public static final int auf_sdk_selectpopwin_up_press = 2130903060;
        public static final int auf_sdk_un_pass = 2130903061;
        public static final int ic_launcher = 2130903088;
        public static final int ic_launcher_round = 2130903089;
        public static final int mm_sdk_about_right_icon = 2130903096;
        public static final int mm_sdk_arrow_right = 2130903097;
        public static final int mm_sdk_dialog_leftbtn_normal = 2130903098;
        public static final int mm_sdk_dialog_leftbtn_press = 2130903099;
        public static final int mm_sdk_dialog_open_insurance_back = 2130903100;
        public static final int mm_sdk_dialog_rightbtn_normal = 2130903101;
        public static final int mm_sdk_dialog_rightbtn_press = 2130903102;
        public static final int mm_sdk_icon_back = 2130903103;
        public static final int mm_sdk_logon_edit_text_bg = 2130903104;
        public static final int mm_sdk_mobile_bind = 2130903105;
        public static final int mm_sdk_mobile_change = 2130903106;
        public static final int mm_sdk_mobile_new = 2130903107;
        public static final int mm_sdk_nochange_activity = 2130903108;
        public static final int mm_sdk_red_envelope_disable_btn = 2130903109;
        public static final int mm_sdk_red_envolope_enable_btn = 2130903110;
        public static final int mm_sdk_text_view_bg_bottom = 2130903111;
        public static final int mm_sdk_text_view_bg_top = 2130903112;
    }

    public static final class menu {
        public static final int menu_main = 0x7f110000;
    }

    public static final class layout {
        public static final int activity_advanced_auth = 2130968610;
        public static final int activity_advanced_auth_treaty = 2130968611;
        public static final int activity_charge_home = 2130968629;
        public static final int activity_main = 2130968704;
        public static final int activity_payment_code_big = 2130968718;
        public static final int activity_payment_code_coupon = 2130968719;
        public static final int activity_payment_code_main = 2130968720;
        public static final int activity_payment_code_open = 2130968721;
        public static final int activity_payment_collect_code_introduction = 2130968722;
        public static final int activity_payment_collect_code_introduction_header = 2130968723;
        public static final int activity_payment_collect_code_introduction_item = 2130968724;
        public static final int activity_payment_collect_history_day = 2130968725;
        public static final int activity_payment_collect_history_day_item = 2130968726;
        public static final int activity_payment_collect_history_footer = 2130968727;
        public static final int activity_payment_collect_history_month = 2130968728;
        public static final int activity_payment_collect_history_month_item = 2130968729;
        public static final int activity_payment_collect_history_month_splitor = 2130968730;
        public static final int activity_payment_collect_history_statistic = 2130968731;
        public static final int activity_payment_collect_money = 2130968732;
        public static final int activity_payment_collect_set_amount = 2130968733;
        public static final int activity_payment_sms_verify = 2130968734;
        public static final int advanced_auth_1 = 2130968789;
        public static final int advanced_auth_2 = 2130968790;
        public static final int advanced_auth_3 = 2130968791;
        public static final int advanced_auth_fragment_checking = 2130968792;
        public static final int advanced_auth_fragment_fail = 2130968793;
        public static final int advanced_auth_fragment_id_result = 2130968794;
        public static final int advanced_auth_fragment_idchecked = 2130968795;
        public static final int advanced_auth_fragment_nonechecked = 2130968796;
        public static final int advanced_auth_fragment_realmanchecked = 2130968797;
        public static final int advanced_auth_fragment_success = 2130968798;
        public static final int advanced_auth_id_exist = 2130968799;
        public static final int advanced_auth_idcard_fail = 2130968800;
        public static final int advanced_auth_statusbar = 2130968801;
        public static final int advanced_auth_success = 2130968802;
        public static final int auf_sdk_activity_accounnt_unfreeze_guide = 2130968804;
        public static final int auf_sdk_activity_title = 2130968805;
        public static final int auf_sdk_activity_unfreeze_home = 2130968806;
        public static final int auf_sdk_activity_unfreeze_rejected = 2130968807;
        public static final int auf_sdk_activity_unfreeze_result = 2130968808;
        public static final int auf_sdk_activity_unfreeze_underview = 2130968809;
        public static final int auf_sdk_dialog_hot_line = 2130968810;
        public static final int auf_sdk_list_item_unfreeze_iamge = 2130968811;
        public static final int auf_sdk_popup_window_select = 2130968812;
        public static final int auth_dialog_myhint = 2130968813;
        public static final int auth_dialog_progress = 2130968814;
        public static final int authenticate_login_activity_base = 2130968815;
        public static final int authenticate_login_activity_title = 2130968816;
        public static final int authenticate_login_bind_input = 2130968817;

    public static final int activity_bankcard = 0x7f040027;

    public static final int activity_charge_inspur = 0x7f040036;

    public static final int activity_charge_transfer = 0x7f040037;

    public static final int activity_confirm_pay = 0x7f040049;

    public static final int activity_empty = 0x7f040053;

    public static final int activity_epaplugin_home = 0x7f040055;

    public static final int activity_fp_gudie = 0x7f040068;

    public static final int activity_fp_open = 0x7f040069;

    public static final int activity_layout_base = 0x7f040077;

    public static final int activity_my_bill = 0x7f040081;

    public static final int activity_notice = 0x7f040085;

    public static final int activity_open_face_pay = 0x7f040086;

    public static final int activity_open_face_pay_result = 0x7f040087;

    public static final int activity_pay_order_setting = 0x7f04008d;

    public static final int activity_paypwd_manage = 0x7f04009f;

    public static final int activity_pwd_check = 0x7f0400a7;

    public static final int activity_qrcode_handler = 0x7f0400a8;

    public static final int activity_scan_guide_auth = 0x7f0400b7;

    public static final int activity_simple_password = 0x7f0400bb;

    public static final int activity_suning_finance = 0x7f0400be;

    public static final int activity_title_fragment = 0x7f0400c0;

    public static final int activity_update_id_card = 0x7f0400c6;

    public static final int activity_update_idcard_guild = 0x7f0400c7;

    public static final int activity_water_electricity_gas = 0x7f0400ce;

    public static final int activity_withdraw = 0x7f0400d0;

    public static final int cp_item_city_listview = 0x7f040152;

    public static final int cp_item_hot_city_gridview = 0x7f040153;

    public static final int cp_item_search_result_listview = 0x7f040154;

    public static final int cp_view_hot_city = 0x7f040155;

    public static final int cp_view_locate_city = 0x7f040156;

    public static final int dialog_datepicker = 0x7f040222;

    public static final int dialog_normal_picker = 0x7f04022b;

    public static final int epaplugin_activity_account_balance = 0x7f04024f;

    public static final int epaplugin_activity_epa_h5_base_layout = 0x7f040250;

    public static final int epaplugin_activity_merchant_consume = 0x7f040251;

    public static final int epaplugin_activity_new_redpacket_detail_list = 0x7f040252;

    public static final int epaplugin_activity_new_redpacket_pwdcheck = 0x7f040253;

    public static final int epaplugin_activity_new_redpacket_withdraw = 0x7f040254;

    public static final int epaplugin_activity_pwd_check = 0x7f040255;

    public static final int epaplugin_dialog_confirm_info = 0x7f040256;

    public static final int epaplugin_dialog_myhint = 0x7f040257;

    public static final int epaplugin_dialog_progress_new = 0x7f040258;

    public static final int epaplugin_fragment_home = 0x7f040259;

    public static final int epaplugin_fragment_new_redpacket_detail_list = 0x7f04025a;

    public static final int epaplugin_fragment_new_redpacket_smscode_check = 0x7f04025b;

    public static final int epaplugin_fragment_new_redpacket_withdraw = 0x7f04025c;

    public static final int epaplugin_fragment_new_redpacket_withdraw_success = 0x7f04025d;

    public static final int epaplugin_h5_popup_menu_layout = 0x7f04025e;

    public static final int epaplugin_h5_popwindow = 0x7f04025f;

    public static final int epaplugin_h5_title_bar_layout = 0x7f040260;

    public static final int epaplugin_item_new_redpacket_detail = 0x7f040262;

    public static final int epaplugin_itemview_home_asset = 0x7f040263;

    public static final int epaplugin_itemview_home_tool = 0x7f040264;

    public static final int epaplugin_view_home_navigation_bar = 0x7f040269;

    public static final int epaplugin_view_home_notice = 0x7f04026b;

    public static final int epaplugin_view_pull_refresh = 0x7f04026e;

    public static final int epaplugin_webview_menu_list_item = 0x7f04026f;

    public static final int error_retry_dialog = 0x7f040271;

    public static final int extendsion_layout = 0x7f0402a9;

    public static final int fragment_account_info = 0x7f0402b6;

    public static final int fragment_activate_quickbard_info = 0x7f0402b7;

    public static final int fragment_bank_card = 0x7f0402b8;

    public static final int fragment_city_switch = 0x7f0402ba;

    public static final int fragment_face_pay_protocol = 0x7f0402c0;

    public static final int fragment_life_charge_home = 0x7f0402c7;

    public static final int fragment_mobileverify = 0x7f0402c9;

    public static final int fragment_new_sms_verify_dialog = 0x7f0402ca;

    public static final int fragment_normalpwd_check = 0x7f0402cb;

    public static final int fragment_open_card_success = 0x7f0402cc;

    public static final int fragment_open_face_pay_failed = 0x7f0402cd;

    public static final int fragment_open_face_pay_result = 0x7f0402ce;

    public static final int fragment_open_face_pay_review = 0x7f0402cf;

    public static final int fragment_pay_pwd_input = 0x7f0402d4;

    public static final int fragment_recharge_result = 0x7f0402da;

    public static final int fragment_sdm_service_agreement = 0x7f0402db;

    public static final int fragment_shortcut_activation_info = 0x7f0402de;

    public static final int fragment_simplepwd_check = 0x7f0402e0;

    public static final int fragment_sms_verify = 0x7f0402e1;

    public static final int fragment_withdraw = 0x7f0402e3;

    public static final int fragmnet_free_pwd_layout = 0x7f0402e4;

    public static final int item_extendsion_layout = 0x7f040325;

    public static final int item_mysetting = 0x7f04032f;

    public static final int item_paymethod = 0x7f040337;

    public static final int letter_list_container = 0x7f04039e;

    public static final int letter_list_position = 0x7f04039f;

    public static final int list_item_bind_bank_card = 0x7f0403a3;

    public static final int list_item_life_charge_account = 0x7f0403ad;

    public static final int loadepa = 0x7f0403c6;

    public static final int mobileverify_edittext = 0x7f0403f6;

    public static final int my_account_recharge = 0x7f0403f8;

    public static final int my_bills_detail_info_item_new = 0x7f0403fb;

    public static final int my_bills_detail_info_item_new_right_icon = 0x7f0403fc;

    public static final int my_bills_detail_info_new = 0x7f0403fd;

    public static final int new_pwdcheck_fragment_pay_pwd_input = 0x7f040404;

    public static final int new_pwdcheck_fragment_simple_password = 0x7f040405;

    public static final int new_pwdcheck_loading_view = 0x7f040406;

    public static final int new_pwdcheck_pwd_input_titlebar = 0x7f040407;

    public static final int new_pwdcheck_simple_pwd_widget = 0x7f040408;

    public static final int new_redpacket_detail_group_head = 0x7f040409;

    public static final int tab = 0x7f0405a3;

    public static final int view_banner_content = 0x7f04060c;

    public static final int view_notice = 0x7f04061d;

    public static final int withdraw_not_have_coincident_bankcard_fragment = 0x7f04063b;

    public static final int withdraw_result_timeline_activity = 0x7f04063c;
    }

  public static final class integer {
    public static final int animation_default_duration = 0x7f0d0003;

    public static final int customui_default_anim_duration = 0x7f0d0008;

    public static final int customui_default_anim_steps = 0x7f0d0009;

    public static final int customui_default_anim_swoop_duration = 0x7f0d000a;

    public static final int customui_default_anim_sync_duration = 0x7f0d000b;

    public static final int customui_default_max_progress = 0x7f0d000c;

    public static final int customui_default_progress = 0x7f0d000d;

    public static final int customui_default_start_angle = 0x7f0d000e;

    public static final int epakit_default_anim_duration = 0x7f0d000f;

    public static final int epakit_default_anim_steps = 0x7f0d0010;

    public static final int epakit_default_anim_swoop_duration = 0x7f0d0011;

    public static final int epakit_default_anim_sync_duration = 0x7f0d0012;

    public static final int epakit_default_max_progress = 0x7f0d0013;

    public static final int epakit_default_progress = 0x7f0d0014;

    public static final int epakit_default_start_angle = 0x7f0d0015;
  }

  public static final class id {
    public static final int AllNum = 0x7f1000f0;

    public static final int BlankNum = 0x7f1000f1;

    public static final int Card_success = 0x7f1006ad;

    public static final int CharacterType = 0x7f1000f2;

    public static final int IDCardNo = 0x7f1000c7;

    public static final int IDCardNum = 0x7f1000f3;

    public static final int PhoneNum = 0x7f1000f4;

    public static final int PointNum = 0x7f1000f5;

    public static final int Prn_sdk_h5_base_layout = 0x7f1016aa;

    public static final int account;

    public static final int account_info_name_layout = 0x7f100d34;

    public static final int account_unfreeze = 0x7f1006c2;

    public static final int account_unfreeze_finish_btn = 0x7f1006ce;

    public static final int action_settings = 0x7f1019c7;

    public static final int activity_base_container = 0x7f1006ed;

    public static final int activity_base_root = 0x7f1006ec;

    public static final int activity_title_left_btn = 0x7f1006f2;

    public static final int activity_title_right_btn = 0x7f1006f1;

    public static final int activity_title_right_img = 0x7f1006f0;

    public static final int activity_title_root = 0x7f1006ee;

    public static final int activity_title_text = 0x7f1006ef;

    public static final int ad_rl = 0x7f10192b;

    public static final int addBankCard = 0x7f101676;

    public static final int add_bank_card = 0x7f10079a;

    public static final int add_bankcard_supporthint = 0x7f100793;

    public static final int add_photo_hint = 0x7f1006da;

    public static final int add_photo_icon = 0x7f1006d8;

    public static final int add_reason_layout = 0x7f10052a;

    public static final int advanced_auth_call_capture = 0x7f1006b9;

    public static final int advanced_auth_call_live = 0x7f1006b8;

    public static final int advanced_auth_cert_result = 0x7f1006b4;

    public static final int advanced_auth_id_result = 0x7f1006b3;

    public static final int advanced_auth_info_id = 0x7f1006b7;

    public static final int advanced_auth_info_name = 0x7f1006b6;

    public static final int advanced_auth_status_dark = 0x7f1006be;

    public static final int advanced_auth_status_leftbuff = 0x7f1006bb;

    public static final int advanced_auth_status_light = 0x7f1006bd;

    public static final int advanced_auth_status_line = 0x7f1006bf;

    public static final int advanced_auth_status_rightbuff = 0x7f1006bc;

    public static final int agree_protocol = 0x7f1016f4;

    public static final int agreement_checkbox;

    public static final int amount_del_input_img = 0x7f100529;

    public static final int amount_without_pwd;

    public static final int apply_credit_card_img = 0x7f10072e;

    public static final int apply_credit_card_layout = 0x7f100799;

    public static final int area_name_value;

    public static final int arrival_time;

    public static final int arrow = 0x7f100e37;

    public static final int assert_visiable = 0x7f100c21;

    public static final int auth_confirm = 0x7f1016f6;

    public static final int auth_goto_img = 0x7f100d3f;

    public static final int auth_normal_style = 0x7f1006ae;

    public static final int auth_result_area_advance = 0x7f1016ec;

    public static final int auth_result_area_no_advance = 0x7f1016ea;

    public static final int auth_status_layout;

    public static final int auth_status_layout_top;

    public static final int authenticate_login_input_edit = 0x7f1006f4;

    public static final int authenticate_login_input_logo = 0x7f1006f3;

    public static final int authenticate_login_register_account_edit = 0x7f10070e;

    public static final int authenticate_login_register_agreement_check = 0x7f100713;

    public static final int authenticate_login_register_agreement_layout = 0x7f100712;

    public static final int authenticate_login_register_btn = 0x7f100715;

    public static final int authenticate_login_register_code_edit = 0x7f100710;

    public static final int authenticate_login_register_code_get = 0x7f100711;

    public static final int authenticate_login_register_layout = 0x7f10070c;

    public static final int authenticate_login_register_logo = 0x7f10070d;

    public static final int authenticate_login_register_sliding_btn = 0x7f10070f;

    public static final int authenticate_login_register_text = 0x7f1006f6;

    public static final int authenticate_login_sliding_btn = 0x7f1006f5;

    public static final int back = 0x7f100dba;

    public static final int back_account = 0x7f1016c4;

    public static final int back_btn = 0x7f10027d;

    public static final int back_icon;

    public static final int balance_amount;

    public static final int bank_abbr_info = 0x7f101396;

    public static final int bank_card_num = 0x7f1016cb;

    public static final int bank_card_num_layout = 0x7f100739;

    public static final int bank_credit_list = 0x7f10075b;

    public static final int bank_debit_credit = 0x7f10075a;

    public static final int bank_debit_list = 0x7f10075c;

    public static final int bank_end_info = 0x7f101397;

    public static final int bank_holder_layout = 0x7f100736;

    public static final int bank_icon;

    public static final int bank_layout = 0x7f100730;

    public static final int bank_list = 0x7f1013f1;

    public static final int bank_logo_img = 0x7f1016d0;

    public static final int bank_name;

    public static final int bank_name_tv = 0x7f1016d1;

    public static final int bank_num = 0x7f1016e9;

    public static final int bank_only_debit_list = 0x7f100759;

    public static final int bank_protocol = 0x7f10130d;

    public static final int bank_reservedphone_delete = 0x7f1012f2;

    public static final int bank_reservedphone_value = 0x7f1013b0;

    public static final int bank_type_tv = 0x7f1016d2;

    public static final int bankcard_cedidt_icon = 0x7f101395;

    public static final int bankcard_delete = 0x7f1013e8;

    public static final int bankcard_hold_name_value = 0x7f1013aa;

    public static final int bankcard_holder_name = 0x7f100738;

    public static final int bankcard_holdname_delete = 0x7f1013ab;

    public static final int bankcard_manage_frame = 0x7f100795;

    public static final int bankcard_num = 0x7f1013e7;

    public static final int bankcard_phone_explain = 0x7f1013b1;

    public static final int bankcardnum = 0x7f10073c;

    public static final int bankicon = 0x7f100731;

    public static final int banklist = 0x7f100794;

    public static final int bankname = 0x7f100732;

    public static final int banktip = 0x7f100733;

    public static final int banner = 0x7f1001d3;

    public static final int bar_code_click = 0x7f100dd4;

    public static final int bar_code_number = 0x7f100dd3;

    public static final int barcode_btn;

    public static final int barcode_edit;

    public static final int bcm_card_item_bankname = 0x7f100788;

    public static final int bcm_card_item_icon = 0x7f100787;

    public static final int bcm_card_item_userinfo = 0x7f100789;

    public static final int bcm_open_success_btn;

    public static final int bcm_open_success_linear_agree;

    public static final int bcm_open_success_linkcontent;

    public static final int bcm_open_success_txt = 0x7f100db3;

    public static final int bcm_open_withdraw_success_btn;

    public static final int bill_bar_code = 0x7f101234;

    public static final int bill_code_content = 0x7f101235;

    public static final int bill_code_view = 0x7f101233;

    public static final int bind_btn = 0x7f100702;

    public static final int bithday_layout = 0x7f100b8a;

    public static final int blue_bg = 0x7f1000c0;

    public static final int bottomText = 0x7f1017bd;

    public static final int bottom_tab = 0x7f1004fa;

    public static final int brand_des_tv = 0x7f100716;

    public static final int bt_virtual_ticket_restitution_finish = 0x7f1004f3;

    public static final int btnCancel = 0x7f100ed7;

    public static final int btnScan = 0x7f10073b;

    public static final int btnSubmit = 0x7f100ed9;

    public static final int btn_back = 0x7f10014d;

    public static final int btn_back1 = 0x7f101280;

    public static final int btn_cancel_scan = 0x7f10100f;

    public static final int btn_confirm_withdraw;

    public static final int btn_del;

    public static final int btn_next = 0x7f10062a;

    public static final int btn_ok = 0x7f10059f;

    public static final int btn_open_insurance = 0x7f100bb0;

    public static final int btn_right = 0x7f10014c;

    public static final int btn_right_text = 0x7f1007a6;

    public static final int btn_scan = 0x7f1016e0;

    public static final int btn_scan_bank_card = 0x7f1016ca;

    public static final int btn_submit_to_confirm;

    public static final int btn_tab_metro = 0x7f1004fe;

    public static final int btn_tab_payment = 0x7f1004fc;

    public static final int btn_tab_sncard = 0x7f100502;

    public static final int btn_tab_staff = 0x7f100500;

    public static final int btn_toCommPwd = 0x7f1012ac;

    public static final int btn_withdraw_add_bankcard;

    public static final int btn_withdraw_view_balance;

    public static final int button_next;

    public static final int button_ok;

    public static final int button_open_quickpay;

    public static final int call_number = 0x7f1006c7;

    public static final int cancel;

    public static final int cancel_btn = 0x7f10070b;

    public static final int capture_transparent = 0x7f101027;

    public static final int cardFail = 0x7f1006af;

    public static final int card_details_cardholder = 0x7f100747;

    public static final int card_details_cardicon = 0x7f100742;

    public static final int card_details_cardname = 0x7f100743;

    public static final int card_details_cardtype = 0x7f100744;

    public static final int card_details_linear = 0x7f100741;

    public static final int card_details_tailnum = 0x7f100748;

    public static final int card_icon;

    public static final int card_info;

    public static final int card_info_relative;

    public static final int card_management;

    public static final int card_num = 0x7f10078d;

    public static final int card_period_validity = 0x7f1016d4;

    public static final int card_sms_next;

    public static final int card_tail_no;

    public static final int card_type;

    public static final int card_type_tv = 0x7f1016e8;

    public static final int cardinfo_bank_name;

    public static final int cardinfo_bank_type;

    public static final int cardinfo_bankname = 0x7f100768;

    public static final int cardinfo_credit_edit = 0x7f10076c;

    public static final int cardinfo_credit_linear = 0x7f10076a;

    public static final int cardinfo_cvv2_edit = 0x7f100770;

    public static final int cardinfo_cvv2_linear = 0x7f10076e;

    public static final int cardinfo_link_content;

    public static final int cardinfo_next;

    public static final int cardinfo_phonenum;

    public static final int cardinfo_phonenum_edit = 0x7f100774;

    public static final int cardinfo_phonenum_linear = 0x7f100772;

    public static final int cardinfo_type_edit = 0x7f100769;

    public static final int cardinfo_type_img;

    public static final int cardinfo_user_id;

    public static final int cardinfo_user_name;

    public static final int cardmanage_add_card = 0x7f100792;

    public static final int cash_charge = 0x7f100dfb;

    public static final int category = 0x7f10072f;

    public static final int cause = 0x7f1006ba;

    public static final int cb_agreement = 0x7f1016e3;

    public static final int center = 0x7f10008a;

    public static final int change_check_method;

    public static final int change_mobile = 0x7f101214;

    public static final int change_phone_tip = 0x7f1012f0;

    public static final int change_verify_method = 0x7f1016b0;

    public static final int charge;

    public static final int checkBox = 0x7f1006a5;

    public static final int check_method;

    public static final int check_method_line = 0x7f101218;

    public static final int check_methods = 0x7f10121a;

    public static final int checked_jot = 0x7f101712;

    public static final int choose_item_parent = 0x7f1017c3;

    public static final int choose_payment_date;

    public static final int circle = 0x7f10009b;

    public static final int circularprogressview = 0x7f101273;

    public static final int close;

    public static final int close_icon;

    public static final int code_check = 0x7f10077a;

    public static final int code_et = 0x7f100700;

    public static final int collect_money_amount = 0x7f100528;

    public static final int collect_money_amount_text = 0x7f10109f;

    public static final int collect_money_amount_textview = 0x7f100de0;

    public static final int collect_money_code_head_img = 0x7f100ddf;

    public static final int collect_money_code_introduction_header_welcome = 0x7f100509;

    public static final int collect_money_code_introduction_header_welcome_code = 0x7f10050a;

    public static final int collect_money_code_introduction_help = 0x7f100508;

    public static final int collect_money_code_introduction_item_hint = 0x7f10050d;

    public static final int collect_money_code_introduction_item_icon = 0x7f10050b;

    public static final int collect_money_code_introduction_item_title = 0x7f10050c;

    public static final int collect_money_code_introduction_recyclerView = 0x7f100507;

    public static final int collect_money_head_img = 0x7f10109c;

    public static final int collect_money_history_day_item_amount = 0x7f100513;

    public static final int collect_money_history_day_item_date = 0x7f100512;

    public static final int collect_money_history_day_item_head = 0x7f100510;

    public static final int collect_money_history_day_item_name = 0x7f100511;

    public static final int collect_money_history_day_recyclerView = 0x7f10050f;

    public static final int collect_money_history_day_refreshView = 0x7f10050e;

    public static final int collect_money_history_month_emptyView = 0x7f100516;

    public static final int collect_money_history_month_empty_text = 0x7f100517;

    public static final int collect_money_history_month_item_amount = 0x7f10051a;

    public static final int collect_money_history_month_item_arrow = 0x7f100519;

    public static final int collect_money_history_month_item_count = 0x7f10051b;

    public static final int collect_money_history_month_item_date = 0x7f100518;

    public static final int collect_money_history_month_recyclerView = 0x7f100515;

    public static final int collect_money_history_month_refreshView = 0x7f100514;

    public static final int collect_money_history_statistic_amount = 0x7f10051d;
		public static final int rl_water;
		public static final int root=0x7f10051f;
		public static final int root_view=0x7f100204;
		public static final int round=0x7f10009c;
		public static final int row1_frame=0x7f100ac8;
		public static final int row2_frame=0x7f100ad3;
		public static final int row3_frame=0x7f100ade;
		public static final int rule=0x7f100c6e;
		public static final int rv_home_my_assets;
		public static final int rv_home_tools;
		public static final int rv_topbar=0x7f100ed6;
		public static final int safe=0x7f1000c2;
		public static final int safeNote=0x7f100ac4;
		public static final int safe_guard_tv;
		public static final int safe_img;
		public static final int safecode_explain=0x7f1013a8;
		public static final int sdk2_banklist_restrict=0x7f10134a;
		public static final int sdk2_chanell_add_img=0x7f1012c8;
		public static final int sdk2_channel_msg__bottom_checked_balance2=0x7f1012d8;
		public static final int sdk2_channel_msg_bottom_checked_balance3=0x7f1012d9;
		public static final int sdk2_channel_msg_checked_balance2=0x7f1012d4;
		public static final int sdk2_channel_msg_checked_bank_=0x7f1012d5;
		public static final int sdk2_channel_msg_checked_bank_name=0x7f1012d6;
		public static final int sdk2_channel_msg_checked_bank_tail=0x7f1012d7;
		public static final int sdk2_channel_msg_checked_icon2=0x7f1012dc;
		public static final int sdk2_channel_msg_checked_type2=0x7f1012d3;
		public static final int sdk2_h5_content_lay=0x7f101296;
		public static final int sdk2_img_content=0x7f101297;
		public static final int sdk2_installment_check=0x7f10131a;
		public static final int sdk2_installment_content_lay=0x7f101312;
		public static final int sdk2_installment_num=0x7f101311;
		public static final int sdk2_nopwd_tv=0x7f101335;
		public static final int sdk2_pop_bottom=0x7f10133f;
		public static final int sdk2_pop_content=0x7f10133e;
		public static final int sdk2_pwd_edit_dense=0x7f1012e2;
		public static final int sdk2_pwd_edit_simple=0x7f1012b4;
		public static final int sdk2_pwd_five_img=0x7f1012b2;
		public static final int sdk2_pwd_four_img=0x7f1012b1;
		public static final int sdk2_pwd_one_img=0x7f1012ae;
		public static final int sdk2_pwd_six_img=0x7f1012b3;
		public static final int sdk2_pwd_three_img=0x7f1012b0;
		public static final int sdk2_pwd_two_img=0x7f1012af;
		public static final int sdk2_setting_switch=0x7f10131d;
		public static final int sdk2_top_img_left=0x7f1012cc;
		public static final int sdk2_top_text_right=0x7f1012ce;
		public static final int sdk2_top_text_setting=0x7f1012cf;
		public static final int sdk2_top_title=0x7f1012cd;
		public static final int sdk_addbank_add_arrow=0x7f1012ca;
		public static final int sdk_addbank_btn=0x7f1012c9;
		public static final int sdk_addbank_recommond=0x7f1012cb;
		public static final int sdk_bank_list_line=0x7f1012d2;
		public static final int sdk_bank_list_name=0x7f1012d0;
		public static final int sdk_bank_list_tail=0x7f1012d1;
		public static final int sdk_channel_salse_container=0x7f1012da;
		public static final int sdk_date_Picker=0x7f1016bd;
		public static final int sdk_installment_salse_container=0x7f101319;
		public static final int sdk_login_tv_pay_success=0x7f101409;
		public static final int sdk_login_tv_pay_success_tip=0x7f10140a;
		public static final int sdk_pay_install_layout=0x7f101313;
		public static final int sdk_pay_instalment_mxq = 0x7f101316;
		public static final int sdk_pay_instalment_paymoney=0x7f101314;
		public static final int sdk_pay_instalment_sxf=0x7f101315;
		public static final int sdk_pay_one=0x7f101318;
		public static final int sdk_pb_pop_loading=0x7f101405;
		public static final int sdk_protol_title=0x7f10133d;
		public static final int sdk_recommond_layout=0x7f10137c;
		public static final int sdk_setting_titlebar=0x7f10131c;
		public static final int sdk_wv_pop_sdk=0x7f101406;
		public static final int sdm_account_point;
		public static final int sdm_need;
		public static final int sdm_need_pay;
		public static final int sdm_need_paymoney;
		public static final int sdm_needpay;
		public static final int sdm_service_agreement_content;
		public static final int second=0x7f101412;
		public static final int select_bank_card_layout;
		public static final int send_mobile_info;
		public static final int service_proto_tv=0x7f100714;
		public static final int set_amount_btn=0x7f10052e;
		public static final int sheet_layout_base=0x7f101739;
		public static final int sheet_pay_bank_delegate_protoltv=0x7f101752;
		public static final int sheet_pay_base_container=0x7f100601;
		public static final int sheet_pay_bottom_line=0x7f10174f;
		public static final int sheet_pay_channel_listView=0x7f10173b;
		public static final int sheet_pay_channel_titlebar=0x7f10173a;
		public static final int sheet_pay_delegate_protoltv=0x7f101753;
		public static final int sheet_pay_dense_btn=0x7f101366;
		public static final int sheet_pay_dense_edit=0x7f101365;
		public static final int sheet_pay_dense_loading=0x7f101367;
		public static final int sheet_pay_dense_titlebar=0x7f101362;
		public static final int sheet_pay_foreign_container=0x7f10174a;
		public static final int sheet_pay_foreign_desc_line=0x7f10174b;
		public static final int sheet_pay_foreign_desc_linear=0x7f101749;
		public static final int sheet_pay_iffa_tip=0x7f101364;
		public static final int sheet_pay_init_pb=0x7f101345;
		public static final int sheet_pay_install_listView=0x7f101741;
		public static final int sheet_pay_install_titlebar=0x7f101740;
		public static final int sheet_pay_main_account_layout=0x7f101744;
		public static final int sheet_pay_main_account_line=0x7f101743;
		public static final int sheet_pay_main_account_name_tv=0x7f101745;
		public static final int sheet_pay_main_btn=0x7f10173f;
		public static final int sheet_pay_main_changeChannel_ll=0x7f101747;
		public static final int sheet_pay_main_changeChannel_name_tv=0x7f101748;
		public static final int sheet_pay_main_fastpayerror_lab=0x7f101757;
		public static final int sheet_pay_main_money_tv=0x7f10173d;
		public static final int sheet_pay_main_orignal_money_tv=0x7f101742;
		public static final int sheet_pay_main_protoltv_hwg=0x7f10175b;
		public static final int sheet_pay_main_protoltv_lqd=0x7f101759;
		public static final int sheet_pay_main_protoltv_rxd=0x7f10175a;
		public static final int sheet_pay_main_protoltv_rxf=0x7f101758;
		public static final int sheet_pay_main_salse_line=0x7f101746;
		public static final int sheet_pay_main_titlebar=0x7f10173c;
		public static final int sheet_pay_marquee=0x7f101795;
		public static final int sheet_pay_pwdtip_tv=0x7f10173e;
		public static final int sheet_pay_salse_arrow=0x7f10174e;
		public static final int sheet_pay_salse_container=0x7f10174d;
		public static final int sheet_pay_salse_item_title=0x7f101794;
		public static final int sheet_pay_salse_item_val=0x7f101793;
		public static final int sheet_pay_salse_linear=0x7f10174c;
		public static final int sheet_pay_salse_titlebar=0x7f10178a;
		public static final int sheet_pay_simple_edit;
		public static final int sheet_pay_simple_loading=0x7f101369;
		public static final int sheet_pay_simple_titlebar=0x7f101368;
		public static final int sheet_pay_success_titlebar=0x7f1012e8;
		public static final int sheet_pay_title_iv=0x7f10178b;
		public static final int sheet_pay_title_right=0x7f10178d;
		public static final int sheet_pay_title_tv=0x7f10178c;
		public static final int sheet_pay_wapview_title_tv=0x7f101282;
		public static final int sheet_recharge_base_container=0x7f101791;
		public static final int sheet_success_pay_comp=0x7f1012ea;
		public static final int sheet_success_pay_img=0x7f1012e9;
		public static final int sheet_success_pay_txt=0x7f1012eb;
		public static final int sheet_transfer_base_container=0x7f101796;
		public static final int sheet_transpay_init_pb=0x7f101299;
		public static final int shortcut_layout=0x7f10074c;
		public static final int side_letter_bar;
		public static final int simple_pwd_edit;
		public static final int simple_pwd_verify_edit=0x7f100bdc;
		public static final int simplepwd;
		public static final int single_click_pay_switch;
		public static final int skd_pwd_set_edit=0x7f1012ab;
		public static final int slider_guide=0x7f10091b;
		public static final int small_free;
		public static final int small_free_check_1;
		public static final int small_free_check_2;
		public static final int small_free_check_3;
		public static final int small_free_check_4;
		public static final int small_free_item_1;
		public static final int small_free_item_2;
		public static final int small_free_item_3;
		public static final int small_free_item_4;
		public static final int small_free_on_off;
		public static final int small_free_onoff;
		public static final int small_free_savebtn;
		public static final int smsCode=0x7f100530;
		public static final int smsTab=0x7f101341;
		public static final int sms_code_edit;
		public static final int sms_digits=0x7f100782;
		public static final int sms_edit;
		public static final int sms_hide_digits=0x7f100781;
		public static final int sms_no_phone_tip=0x7f101374;
		public static final int sms_phone_lab=0x7f101376;
		public static final int sms_phone_tip=0x7f101375;
		public static final int sms_resend=0x7f1016fb;
		public static final int sms_resend_count_down_frame=0x7f1016fc;
		public static final int sms_resend_frame=0x7f1016fa;
		public static final int sms_resend_second_count_down=0x7f1016fd;
		public static final int sms_send_hint=0x7f1016f7;
		public static final int sms_send_phone_num=0x7f1016f9;
		public static final int sms_send_phone_num_frame=0x7f1016f8;
		public static final int sms_six_digit_num=0x7f1016fe;
		public static final int sms_tip=0x7f101107;
		public static final int sms_tip_tv=0x7f100707;
		public static final int snCard_balance_query=0x7f10074a;
		public static final int snCard_bill_query=0x7f10074b;
		public static final int snbank_ad_img=0x7f1016ef;
		public static final int snbank_ad_rl=0x7f1016ee;
		public static final int snbank_agree_protocol=0x7f1016f1;
		public static final int snbank_protocol_area=0x7f1016f0;
		public static final int snbank_protocol_content=0x7f1016f2;
		public static final int snbankcard_deposit=0x7f100749;
		public static final int snbc_sms_digit_five=0x7f1007a0;
		public static final int snbc_sms_digit_four=0x7f10079f;
		public static final int snbc_sms_digit_one=0x7f10079c;
		public static final int snbc_sms_digit_six=0x7f1007a1;
		public static final int snbc_sms_digit_three=0x7f10079e;
		public static final int snbc_sms_digit_two=0x7f10079d;
		public static final int snbc_sms_not_receive=0x7f100783;
		public static final int snbc_sms_phoneno=0x7f10077d;
		public static final int snbc_sms_retry_get=0x7f10077e;
		public static final int snbc_sms_time=0x7f10077f;
		public static final int snbc_sms_time_count=0x7f100780;
		public static final int snbc_sms_tips=0x7f10077c;
		public static final int sncard_home_amount=0x7f1017e4;
		public static final int sncard_home_bar_code=0x7f1017de;
		public static final int sncard_home_bar_code_content=0x7f1017df;
		public static final int sncard_home_bar_code_layout=0x7f1017dd;
		public static final int sncard_home_code_layout=0x7f1017dc;
		public static final int sncard_home_code_refresh_img=0x7f1017e2;
		public static final int sncard_home_code_refresh_layout=0x7f1017e1;
		public static final int sncard_home_code_refresh_text=0x7f1017e3;
		public static final int sncard_home_error_view=0x7f1017e5;
		public static final int sncard_home_menu_card=0x7f1017c9;
		public static final int sncard_home_menu_help=0x7f1017ca;
		public static final int sncard_home_qr_code=0x7f1017e0;
		public static final int space_view=0x7f101346;
		public static final int submit;
		public static final int submit_btn;
		public static final int submit_online_tel=0x7f101703;
		public static final int success=0x7f100522;
		public static final int suggest_info=0x7f101710;
		public static final int supportBank=0x7f10073e;
		public static final int supportBankLayout=0x7f10073d;
		public static final int support_verify_bank=0x7f10073f;
		public static final int switchlistview=0x7f1007a3;
		public static final int switchviewgroup=0x7f1007a2;
		public static final int tab_cash=0x7f100df0;
		public static final int tab_charge_life=0x7f1001d8;
		public static final int tab_charge_phone=0x7f1001d5;
		public static final int tab_charge_recreation=0x7f1001de;
		public static final int tab_content=0x7f10131b;
		public static final int tab_fuel_card=0x7f1001db;
		public static final int tab_gprs=0x7f100df2;
		public static final int tb_epa_h5_base;
		public static final int text=0x7f10006e;
		public static final int text1;
		public static final int text2;
		public static final int textPassword=0x7f1000c5;
		public static final int textView=0x7f10141d;
		public static final int textView3=0x7f100346;
		public static final int textView5=0x7f1006cd;
		public static final int textVisiblePassword=0x7f1000c6;
		public static final int text_advanced_auth_desc=0x7f1016ed;
		public static final int text_bottom=0x7f100796;
		public static final int text_card_holder_title=0x7f100737;
		public static final int text_cardno_title=0x7f10073a;
		public static final int text_charge_life=0x7f1001d9;
		public static final int text_charge_phone=0x7f1001d6;
		public static final int text_charge_recreation=0x7f1001df;
		public static final int text_credit_repayment=0x7f100745;
		public static final int text_expiry_title=0x7f10076b;
		public static final int text_fuel_card=0x7f1001dc;
		public static final int text_guide_info=0x7f100ddd;
		public static final int text_large_day_limit=0x7f100751;
		public static final int text_large_single_limit=0x7f100750;
		public static final int text_phone_title=0x7f100773;
		public static final int text_shortcut_day_limit=0x7f10074e;
		public static final int text_shotcut_single_limit=0x7f10074d;
		public static final int text_tab;
		public static final int text_transfer_tobankcard=0x7f100746;
		public static final int text_vv2_title=0x7f10076f;
		public static final int textview=0x7f100bae;
		public static final int textview_100=0x7f100baf;
		public static final int textview_account_name;
		public static final int textview_auth_status;
		public static final int textview_auth_status_desc=0x7f1016c3;
		public static final int textview_bank_info;
		public static final int textview_bank_name;
		public static final int textview_bank_no;
		public static final int textview_bank_type;
		public static final int textview_certvalidity_end=0x7f10102a;
		public static final int textview_certvaliditystart=0x7f101029;
		public static final int textview_notice;
		public static final int third=0x7f101672;
		public static final int third_layout=0x7f101671;
		public static final int time_hint_tv;
		public static final int timepicker=0x7f10140e;
		public static final int tip=0x7f1004f2;
		public static final int tip1=0x7f101212;
		public static final int tip2=0x7f101215;
		public static final int tips;
		public static final int tips_single_click_pay;
		public static final int tips_small_free;
		public static final int title;
		public static final int title_content=0x7f101229;
		public static final int title_content_detail_type;
		public static final int title_content_discount_Amount;
		public static final int title_content_discount_Amount_desc=0x7f101230;
		public static final int title_content_discount_Amount_layout;
		public static final int title_content_icon;
		public static final int title_content_relativelayout=0x7f10122a;
		public static final int title_divide_line=0x7f1012b6;
		public static final int title_lay=0x7f101674;
		public static final int title_layout;
		public static final int title_view=0x7f10072b;
		public static final int toCardId=0x7f1006a7;
		public static final int to_face_live=0x7f1006b5;
		public static final int to_normal_auth=0x7f1006b0;
		public static final int to_ok=0x7f101217;
		public static final int toast=0x7f101020;
		public static final int tohelp_text;
		public static final int tr_ps_balance=0x7f100243;
		public static final int transfer_loading_logo=0x7f1017f1;
		public static final int transferletterlistview=0x7f10172c;
		public static final int treaty=0x7f1006a6;
		public static final int tvConfirm;
		public static final int tvName;
		public static final int tvSet;
		public static final int tvSetLater;
		public static final int tvTitle=0x7f100ed8;
		public static final int tv_account_family;
		public static final int tv_account_name;
		public static final int tv_account_number;
		public static final int tv_add_broadband=0x7f100da2;
		public static final int tv_add_broadband_account=0x7f100da1;
		public static final int tv_add_elec;
		public static final int tv_add_elec_account;
		public static final int tv_add_gas;
		public static final int tv_add_gas_account;
		public static final int tv_add_phone=0x7f100d9c;
		public static final int tv_add_phone_account=0x7f100d9b;
		public static final int tv_add_photo_hint=0x7f101708;
		public static final int tv_add_tv=0x7f100da8;
		public static final int tv_add_tv_account=0x7f100da7;
		public static final int tv_add_water;
		public static final int tv_add_water_account;
		public static final int tv_all_pay;
		public static final int tv_amount_1;
		public static final int tv_amount_2;
		public static final int tv_amount_3;
		public static final int tv_amount_4;
		public static final int tv_bank_card_user_name=0x7f1016c7;
		public static final int tv_broadband_charge=0x7f100da0;
		public static final int tv_card_type;
		public static final int tv_category=0x7f1014e1;
		public static final int tv_choose_inconformity=0x7f1017c5;
		public static final int tv_close;
		public static final int tv_confirm=0x7f1017c2;
		public static final int tv_content=0x7f1011f1;
		public static final int tv_credit_card_list=0x7f1016db;
		public static final int tv_debit_card_list=0x7f1016dc;
		public static final int tv_deduct_money=0x7f1017c1;
		public static final int tv_deduct_money_tip=0x7f1017c0;
		public static final int tv_default_method;
		public static final int tv_discount_line;
		public static final int tv_electricity_charge=0x7f100d8e;
		public static final int tv_foreign_tips=0x7f1016e6;
		public static final int tv_friendly_tip;
		public static final int tv_gas_charge=0x7f100d94;
		public static final int tv_h5_pop_cancel;
		public static final int tv_h5_pop_choose_from_album;
		public static final int tv_h5_pop_take_photo;
		public static final int tv_home_head_helloworld;
		public static final int tv_home_head_username;
		public static final int tv_home_tools_title;
		public static final int tv_hot_city_name;
		public static final int tv_icon_warn=0x7f100df6;
		public static final int tv_installment_info=0x7f1013a1;
		public static final int tv_item_city_listview_letter;
		public static final int tv_item_city_listview_name;
		public static final int tv_item_result_listview_name;
		public static final int tv_itemview_description;
		public static final int tv_itemview_title;
		public static final int tv_kit_title_bar_back=0x7f101019;
		public static final int tv_kit_title_bar_content=0x7f10101c;
		public static final int tv_kit_title_bar_right=0x7f10101e;
		public static final int tv_letter_overlay;
		public static final int tv_line;
		public static final int tv_located_city;
		public static final int tv_money=0x7f100e1e;
		public static final int tv_nav_bar_title;
		public static final int tv_no_bind_bank_card;
		public static final int tv_not_approve=0x7f101707;
		public static final int tv_only_debit_card_list=0x7f1016d9;
		public static final int tv_pay_order_hint;
		public static final int tv_pay_success=0x7f101393;
		public static final int tv_pay_success_tip=0x7f101394;
		public static final int tv_phone_charge=0x7f100d9a;
		public static final int tv_phone_coupon=0x7f100df7;
		public static final int tv_phone_number_info=0x7f100779;
		public static final int tv_pop_btn_first=0x7f10170b;
		public static final int tv_pop_btn_second=0x7f10170e;
		public static final int tv_protocol=0x7f1016e4;
		public static final int tv_right;
		public static final int tv_sales=0x7f100ce5;
		public static final int tv_security_insurance_description;
		public static final int tv_see_more;
		public static final int tv_service_permission_content=0x7f1008eb;
		public static final int tv_service_permission_nice=0x7f1008ee;
		public static final int tv_service_permission_tip=0x7f1008ec;
		public static final int tv_support_bank_more=0x7f1016cd;
		public static final int tv_support_verify_bank=0x7f1016ce;
		public static final int tv_system_tip=0x7f1017bf;
		public static final int tv_tips=0x7f10167d;
		public static final int tv_title;
		public static final int tv_title_home_tool;
		public static final int tv_total_amount_content;
		public static final int tv_total_amount_title=0x7f100c77;
		public static final int tv_tv_charge=0x7f100da6;
		public static final int tv_type_charge;
		public static final int tv_user_card_title=0x7f1016c9;
		public static final int tv_user_name_title=0x7f1016c6;
		public static final int tv_version;
		public static final int tv_virtual_ticket_restitution_coupon_amount=0x7f1004f0;
		public static final int tv_virtual_ticket_restitution_coupon_name=0x7f1004f1;
		public static final int tv_water_charge=0x7f100d88;
		public static final int tv_withdraw_all;
		public static final int tv_withdraw_amount=0x7f100e1c;
		public static final int tv_withdraw_result_timeline_item_subtitle_1;
		public static final int tv_withdraw_result_timeline_item_subtitle_2;
		public static final int tv_withdraw_result_timeline_item_title;
		public static final int tv_withdraw_warning;
		public static final int tv_yesterday_income_content;
		public static final int tv_yesterday_income_title=0x7f100c7b;
		public static final int txt_content;
		public static final int txt_cost_detail_state;
		public static final int txt_cost_detil_money;
		public static final int txt_submit;
		public static final int txt_title;
		public static final int type_flag_tv=0x7f100705;
		public static final int unbind_layout=0x7f10078e;
		public static final int unbind_type=0x7f10078f;
		public static final int under_review_online_tel=0x7f101705;
		public static final int underline1=0x7f100df1;
		public static final int underline2=0x7f100df4;
		public static final int underline_charge_life=0x7f1001da;
		public static final int underline_charge_phone=0x7f1001d7;
		public static final int underline_charge_recreation=0x7f1001e0;
		public static final int underline_fuel_card=0x7f1001dd;
		public static final int unfreeze_account_tv=0x7f1006c1;
		public static final int unfreeze_hot_line_tv=0x7f1006d0;
		public static final int unfreeze_layout=0x7f1006c3;
		public static final int unfreeze_ok_btn=0x7f1006cf;
		public static final int uppercase_letter=0x7f10137b;
		public static final int user_name=0x7f101403;
		public static final int valid_date_layout=0x7f1016d3;
		public static final int verification_code_btn=0x7f1016d8;
		public static final int verifySms=0x7f100533;
		public static final int viewGroup;
		public static final int view_home_my_assets_divide;
		public static final int view_new_user_advert_divide;
		public static final int view_pager_process=0x7f10123d;
		public static final int viewfinder_view=0x7f100167;
		public static final int visible=0x7f1000cc;
		public static final int voice_sms=0x7f1016ff;
		public static final int vv2_explain=0x7f100771;
		public static final int wait_back_money_detail;
		public static final int wapview=0x7f101283;
		public static final int warm_hint_tv=0x7f100695;
		public static final int webView=0x7f10014f;
		public static final int wholepage=0x7f1004ee;
		public static final int withdraw;
		public static final int withdraw_amount_delete;
		public static final int withdraw_bankcard_divide_line;
		public static final int withdraw_limit;
		public static final int wv_epa_h5_base;
		public static final int xlistview_footer_content=0x7f100d02;
		public static final int xlistview_footer_hint_textview=0x7f100d04;
		public static final int xlistview_footer_progressbar=0x7f100d03;
		public static final int xlistview_header_arrow=0x7f100d0a;
		public static final int xlistview_header_content=0x7f100d05;
		public static final int xlistview_header_hint_textview=0x7f100d09;
		public static final int xlistview_header_progressbar=0x7f100d0b;
		public static final int xlistview_header_text=0x7f101718;
		public static final int xlistview_header_time=0x7f100d06;
		public static final int xrefreshview_footer_click_textview=0x7f1012c0;
		public static final int xrefreshview_footer_content=0x7f1012bd;
		public static final int xrefreshview_footer_hint_textview=0x7f1012bf;
		public static final int xrefreshview_footer_progressbar=0x7f1012be;
        public static final int commShowIdCard;
        public static final int company_name_value;
        public static final int confirm;
        public static final int confirm_btn;
        public static final int consume_money_edit;
        public static final int contract_layout;
        public static final int contract_no;
        public static final int copper_layout;
        public static final int copper_switch;
        public static final int cpv_home_refresh;
        public static final int data_picker;
        public static final int delete;
        public static final int dialog_confirm;
        public static final int dialog_content;
        public static final int dialog_leftbtn;
        public static final int dialog_myhint_content;
        public static final int dialog_myhint_title;
        public static final int dialog_rightbtn;
        public static final int dialog_smallfree_warn;
        public static final int dialog_title;
        public static final int divider;
        public static final int empty_layout;
        public static final int empty_view;
        public static final int error;
        public static final int et_search;
        public static final int et_withdraw_amount;
        public static final int extendsion_edit;
        public static final int extension_listview;
        public static final int extension_name;
        public static final int extension_value;
        public static final int face_free_switch;
        public static final int fl_notice;
        public static final int forget_pwd;
        public static final int fp_cancel;
        public static final int fp_open;
        public static final int fp_pay;
        public static final int fp_pay_protocal;
        public static final int fp_pay_tip;
        public static final int fp_switch;
        public static final int fragment;
        public static final int fragment_container;
        public static final int fragment_layout;
        public static final int frame;
        public static final int frame_inspur_charge;
        public static final int framelayout_have_card;
        public static final int framelayout_quickcard_success;
        public static final int framelayout_withdraw_success;
        public static final int freeze_amount;
        public static final int freeze_layout;
        public static final int get_sms;
        public static final int gridview_hot_city;
        public static final int head_right;
        public static final int hill_home_head_tools;
        public static final int home_slogo;
        public static final int hometab_bottomlayout;
        public static final int ic_id;
        public static final int icon;
        public static final int image_auth_status;
        public static final int image_bank_icon;
        public static final int image_right;
        public static final int image_tab;
        public static final int img_first;
        public static final int img_right;
        public static final int img_second;
        public static final int img_third;
        public static final int img_type_icon;
        public static final int info_auth_status;
        public static final int info_auth_status_desc;
        public static final int info_auth_status_desc_top;
        public static final int info_auth_status_top;
        public static final int info_text;
        public static final int items;
        public static final int iv_back;
        public static final int iv_bottom_advert;
        public static final int iv_eye;
        public static final int iv_icon_home_tool;
        public static final int iv_itemview_goto;
        public static final int iv_itemview_icon;
        public static final int iv_left;
        public static final int iv_nav_bar_icon;
        public static final int iv_new_user_ad_1;
        public static final int iv_new_user_ad_2;
        public static final int iv_new_user_ad_3;
        public static final int iv_notice_close;
        public static final int iv_one_click_pay_advert;
        public static final int iv_search_clear;
        public static final int iv_security_insurance_icon;
        public static final int iv_withdraw_result_timeline_first_image;
        public static final int iv_withdraw_result_timeline_second_image;
        public static final int later;
        public static final int layout;
        public static final int layout_discount;
        public static final int layout_frament;
        public static final int layout_infos;
        public static final int layout_locate;
        public static final int layout_notice_add_bankcard;
        public static final int layout_wait_back_money_detail;
        public static final int layout_withdraw;
        public static final int limit_tip;
        public static final int list_elec;
        public static final int list_gas;
        public static final int list_water;
        public static final int listview_all_city;
        public static final int listview_search_result;
        public static final int ll_bottom_advert;
        public static final int ll_content;
        public static final int ll_custom_pay_order;
        public static final int ll_eye;
        public static final int ll_home_head_view;
        public static final int ll_home_my_assets;
        public static final int ll_home_tools;
        public static final int ll_home_total_amount;
        public static final int ll_letter;
        public static final int ll_new_user_advert;
        public static final int ll_pay_order_declare;
        public static final int ll_pay_order_parent;
        public static final int ll_phone_number_info;
        public static final int ll_root;
        public static final int ll_see_more;
        public static final int ll_title_view_home;
        public static final int ll_whole_parent;
        public static final int ll_withdraw_result_timeline_first_item;
        public static final int ll_withdraw_result_timeline_second_layout;
        public static final int load_epa;
        public static final int lv_my_bank_card;
        public static final int main_account_text;
        public static final int merchant_amount_delete;
        public static final int merchant_name_tv;
        public static final int mobileverify_close;
        public static final int mobileverify_edit;
        public static final int mobileverify_number;
        public static final int mobileverify_question;
        public static final int mobileverify_resendSMS;
        public static final int month;
        public static final int mqtv_notice_content;
        public static final int mv_text1;
        public static final int mv_text2;
        public static final int mv_text3;
        public static final int mv_text4;
        public static final int mv_text5;
        public static final int mv_text6;
        public static final int myaccount_container;
        public static final int myaccount_idnolayout;
        public static final int myaccount_idtype;
        public static final int myaccount_namelayout;
        public static final int mysetting_hint;
        public static final int mysetting_text;
        public static final int name;
        public static final int new_pwdcheck_pwd_edit;
        public static final int new_pwdcheck_pwd_edit_simple;
        public static final int new_pwdcheck_pwd_five_img;
        public static final int new_pwdcheck_pwd_four_img;
        public static final int new_pwdcheck_pwd_input_title_left;
        public static final int new_pwdcheck_pwd_input_title_right;
        public static final int new_pwdcheck_pwd_input_title_text;
        public static final int new_pwdcheck_pwd_loading;
        public static final int new_pwdcheck_pwd_one_img;
        public static final int new_pwdcheck_pwd_six_img;
        public static final int new_pwdcheck_pwd_three_img;
        public static final int new_pwdcheck_pwd_titlebar;
        public static final int new_pwdcheck_pwd_two_img;
        public static final int new_pwdcheck_simple_edit;
        public static final int new_pwdcheck_simple_loading;
        public static final int new_pwdcheck_simple_titlebar;
        public static final int new_pwdcheck_submit_btn;
        public static final int new_redpgk_detail_item_line;
        public static final int new_redpkg_detail_amount;
        public static final int new_redpkg_detail_balamount;
        public static final int new_redpkg_detail_date;
        public static final int new_redpkg_detail_error_txt;
        public static final int new_redpkg_detail_img;
        public static final int new_redpkg_detail_list_container;
        public static final int new_redpkg_detail_network_error_layout;
        public static final int new_redpkg_detail_no_datalayout;
        public static final int new_redpkg_detail_ordertype;
        public static final int new_redpkg_detail_pinnedListView;
        public static final int new_redpkg_detail_pkgtype;
        public static final int new_redpkg_pwdcheck_container;
        public static final int new_redpkg_sms_digits;
        public static final int new_redpkg_sms_hide_digits;
        public static final int new_redpkg_sms_not_receive;
        public static final int new_redpkg_sms_phoneno;
        public static final int new_redpkg_sms_retry_get;
        public static final int new_redpkg_sms_time;
        public static final int new_redpkg_sms_time_count;
        public static final int new_redpkg_sms_tips;
        public static final int new_redpkg_sms_wrong_notice;
        public static final int new_redpkg_submit_icon_left;
        public static final int new_redpkg_submit_icon_right;
        public static final int new_redpkg_withdraw_all;
        public static final int new_redpkg_withdraw_amount;
        public static final int new_redpkg_withdraw_container;
        public static final int new_redpkg_withdraw_max_error;
        public static final int next;
        public static final int next_btn;
        public static final int normal_pwd;
        public static final int not_receive_sms;
        public static final int notice_content;
        public static final int notice_title;
        public static final int ok;
        public static final int one_button_pay_layout;
        public static final int pager_banner;
        public static final int pay_order_list;
        public static final int payment_account_edit;
        public static final int payment_account_layout;
        public static final int payment_barcode_layout;
        public static final int payment_bill_edit;
        public static final int payment_bill_layout;
        public static final int payment_conform_btn;
        public static final int payment_extension_layout;
        public static final int payment_home_layout;
        public static final int payment_time_layout;
        public static final int payment_treaty;
        public static final int pb_webview_loading;
        public static final int pop_btn_cancel;
        public static final int pop_btn_first;
        public static final int pop_btn_second;
        public static final int progress_txt;
        public static final int protocol;
        public static final int protocol_cb_checked;
        public static final int protocol_cb_unchecked;
        public static final int protocol_question;
        public static final int ptrsv_home;
        public static final int pwd_edit;
        public static final int pwd_edit_simple;
        public static final int pwd_tips;
        public static final int pwd_visiable;
        public static final int recharge_btn;
        public static final int recharge_edit;
        public static final int recharge_money;
        public static final int recharge_need_pay;
        public static final int recharge_number_info;
        public static final int recharge_phone_number;
        public static final int recharge_success_btn;
        public static final int refund_point_layout;
        public static final int refund_process_layout;
        public static final int reget_pwd;
        public static final int result_info;
        public static final int retry;
        public static final int riv_home_head_userhead;
        public static final int rl_electricity;
        public static final int rl_gas;
        public static final int rl_new_user_advert;
        public static final int rl_security_insurance;
        public static final int year;
        public static final int year_container = 2131760817;
        public static final int year_display = 2131760819;
        public static final int year_minus = 2131760820;
        public static final int year_plus = 2131760818;
        public static final int yfb_balance;
        public static final int yifubao_title = 2131755845;
        public static final int xrefreshview_header_arrow = 2131759811;
        public static final int xrefreshview_header_hint_textview = 2131759814;
        public static final int xrefreshview_header_progressbar = 2131759812;
        public static final int xrefreshview_header_text = 2131759809;
        public static final int xrefreshview_header_time = 2131759815;

        static {
            account = 2131755313;
            agreement_checkbox = 2131756696;
            amount_without_pwd = 2131756346;
            area_name_value = 2131756681;
            arrival_time = 2131758648;
            auth_status_layout = 2131758396;
            auth_status_layout_top = 2131758393;
            back_icon = 2131755584;
            balance_amount = 2131758114;
            bank_icon = 2131758642;
            bank_name = 2131758644;
            barcode_btn = 2131756689;
            barcode_edit = 2131756688;
            bcm_open_success_btn = 2131756901;
            bcm_open_success_linear_agree = 2131756899;
            bcm_open_success_linkcontent = 2131756900;
            bcm_open_withdraw_success_btn = 2131758516;
            btn_confirm_withdraw = 2131758410;
            btn_del = 2131759463;
            btn_submit_to_confirm = 2131758160;
            btn_withdraw_add_bankcard = 2131761595;
            btn_withdraw_view_balance = 2131758164;
            button_next = 2131758408;
            button_ok = 2131756484;
            button_open_quickpay = 2131759409;
            cancel = 2131757919;
            card_icon = 2131759406;
            card_info = 2131758643;
            card_info_relative = 2131756902;
            card_management = 2131759405;
            card_sms_next = 2131758616;
            card_tail_no = 2131758646;
            card_type = 2131758645;
            cardinfo_bank_name = 2131758608;
            cardinfo_bank_type = 2131758609;
            cardinfo_link_content = 2131756918;
            cardinfo_next = 2131756919;
            cardinfo_phonenum = 2131758612;
            cardinfo_type_img = 2131756903;
            cardinfo_user_id = 2131758611;
            cardinfo_user_name = 2131758610;
            change_check_method = 2131757010;
            charge = 2131758119;
            check_method = 2131756434;
            choose_payment_date = 2131758350;
            close = 2131757994;
            close_icon = 2131758447;
            commShowIdCard = 2131756591;
            company_name_value = 2131756682;
            confirm = 2131756722;
            confirm_btn = 2131755850;
            consume_money_edit = 2131758124;
            contract_layout = 2131755592;
            contract_no = 2131755593;
            copper_layout = 2131756353;
            copper_switch = 2131756356;
            cpv_home_refresh = 2131758226;
            data_picker = 2131757993;
            delete = 2131756968;
            dialog_confirm = 2131757996;
            dialog_content = 2131758133;
            dialog_leftbtn = 2131756755;
            dialog_myhint_content = 2131756754;
            dialog_myhint_title = 2131756753;
            dialog_rightbtn = 2131756756;
            dialog_smallfree_warn = 2131758540;
            dialog_title = 2131757992;
            divider = 2131756179;
            empty_layout = 2131755650;
            empty_view = 2131757218;
            error = 2131755243;
            et_search = 2131757219;
            et_withdraw_amount = 2131758623;
            extendsion_edit = 2131758349;
            extension_listview = 2131755595;
            extension_name = 2131758992;
            extension_value = 2131758993;
            face_free_switch = 2131756263;
            fl_notice = 2131758141;
            forget_pwd = 2131758537;
            fp_cancel = 2131755848;
            fp_open = 2131755847;
            fp_pay = 2131756357;
            fp_pay_protocal = 2131756359;
            fp_pay_tip = 2131756358;
            fp_switch = 2131756360;
            fragment = 2131755653;
            fragment_container = 2131756156;
            fragment_layout = 2131755364;
            frame = 2131756573;
            frame_inspur_charge = 2131755490;
            framelayout_have_card = 2131758618;
            framelayout_quickcard_success = 2131756894;
            framelayout_withdraw_success = 2131758514;
            freeze_amount = 2131758117;
            freeze_layout = 2131758116;
            get_sms = 2131756923;
            gridview_hot_city = 2131757215;
            head_right = 2131758171;
            hill_home_head_tools = 2131758140;
            home_slogo = 2131758142;
            hometab_bottomlayout = 2131756571;
            ic_id = 2131758392;
            icon = 2131755272;
            image_auth_status = 2131756482;
            image_bank_icon = 2131756853;
            image_right = 2131758169;
            image_tab = 2131761129;
            img_first = 2131755493;
            img_right = 2131758173;
            img_second = 2131755494;
            img_third = 2131755495;
            img_type_icon = 2131755585;
            info_auth_status = 2131758397;
            info_auth_status_desc = 2131758398;
            info_auth_status_desc_top = 2131758395;
            info_auth_status_top = 2131758394;
            info_text = 2131758351;
            items = 2131757285;
            iv_back = 2131755529;
            iv_bottom_advert = 2131758195;
            iv_eye = 2131758202;
            iv_icon_home_tool = 2131758185;
            iv_itemview_goto = 2131758183;
            iv_itemview_icon = 2131758181;
            iv_left = 2131758221;
            iv_nav_bar_icon = 2131758210;
            iv_new_user_ad_1 = 2131758214;
            iv_new_user_ad_2 = 2131758216;
            iv_new_user_ad_3 = 2131758217;
            iv_notice_close = 2131758219;
            iv_one_click_pay_advert = 2131756350;
            iv_search_clear = 2131757220;
            iv_security_insurance_icon = 2131758208;
            iv_withdraw_result_timeline_first_image = 2131761596;
            iv_withdraw_result_timeline_second_image = 2131761598;
            later = 2131755851;
            layout = 2131759039;
            layout_discount = 2131759672;
            layout_frament = 2131755342;
            layout_infos = 2131759679;
            layout_locate = 2131757216;
            layout_notice_add_bankcard = 2131758619;
            layout_wait_back_money_detail = 2131759674;
            layout_withdraw = 2131758617;
            limit_tip = 2131758115;
            list_elec = 2131758481;
            list_gas = 2131758487;
            list_water = 2131758475;
            listview_all_city = 2131758416;
            listview_search_result = 2131758419;
            ll_bottom_advert = 2131758194;
            ll_content = 2131756433;
            ll_custom_pay_order = 2131756341;
            ll_eye = 2131758201;
            ll_home_head_view = 2131758136;
            ll_home_my_assets = 2131758196;
            ll_home_tools = 2131758222;
            ll_home_total_amount = 2131758198;
            ll_letter = 2131756933;
            ll_new_user_advert = 2131758215;
            ll_pay_order_declare = 2131756267;
            ll_pay_order_parent = 2131756265;
            ll_phone_number_info = 2131756920;
            ll_root = 2131755583;
            ll_see_more = 2131761600;
            ll_title_view_home = 2131758143;
            ll_whole_parent = 2131756262;
            ll_withdraw_result_timeline_first_item = 2131761597;
            ll_withdraw_result_timeline_second_layout = 2131761599;
            load_epa = 2131759529;
            lv_my_bank_card = 2131758412;
            main_account_text = 2131758613;
            merchant_amount_delete = 2131758125;
            merchant_name_tv = 2131758122;
            mobileverify_close = 2131758506;
            mobileverify_edit = 2131758510;
            mobileverify_number = 2131758508;
            mobileverify_question = 2131758507;
            mobileverify_resendSMS = 2131758509;
            month = 2131757965;
            mqtv_notice_content = 2131758220;
            mv_text1 = 2131759644;
            mv_text2 = 2131759645;
            mv_text3 = 2131759646;
            mv_text4 = 2131759647;
            mv_text5 = 2131759648;
            mv_text6 = 2131759649;
            myaccount_container = 2131758401;
            myaccount_idnolayout = 2131758390;
            myaccount_idtype = 2131758391;
            myaccount_namelayout = 2131758389;
            mysetting_hint = 2131759041;
            mysetting_text = 2131759040;
            name = 2131756450;
            new_pwdcheck_pwd_edit = 2131759694;
            new_pwdcheck_pwd_edit_simple = 2131759710;
            new_pwdcheck_pwd_five_img = 2131759708;
            new_pwdcheck_pwd_four_img = 2131759707;
            new_pwdcheck_pwd_input_title_left = 2131759701;
            new_pwdcheck_pwd_input_title_right = 2131759703;
            new_pwdcheck_pwd_input_title_text = 2131759702;
            new_pwdcheck_pwd_loading = 2131759696;
            new_pwdcheck_pwd_one_img = 2131759704;
            new_pwdcheck_pwd_six_img = 2131759709;
            new_pwdcheck_pwd_three_img = 2131759706;
            new_pwdcheck_pwd_titlebar = 2131759693;
            new_pwdcheck_pwd_two_img = 2131759705;
            new_pwdcheck_simple_edit = 2131759699;
            new_pwdcheck_simple_loading = 2131759700;
            new_pwdcheck_simple_titlebar = 2131759698;
            new_pwdcheck_submit_btn = 2131759695;
            new_redpgk_detail_item_line = 2131758180;
            new_redpkg_detail_amount = 2131758177;
            new_redpkg_detail_balamount = 2131758179;
            new_redpkg_detail_date = 2131758178;
            new_redpkg_detail_error_txt = 2131758147;
            new_redpkg_detail_img = 2131758174;
            new_redpkg_detail_list_container = 2131758127;
            new_redpkg_detail_network_error_layout = 2131758146;
            new_redpkg_detail_no_datalayout = 2131758145;
            new_redpkg_detail_ordertype = 2131758176;
            new_redpkg_detail_pinnedListView = 2131758144;
            new_redpkg_detail_pkgtype = 2131758175;
            new_redpkg_pwdcheck_container = 2131758128;
            new_redpkg_sms_digits = 2131758154;
            new_redpkg_sms_hide_digits = 2131758153;
            new_redpkg_sms_not_receive = 2131758156;
            new_redpkg_sms_phoneno = 2131758149;
            new_redpkg_sms_retry_get = 2131758150;
            new_redpkg_sms_time = 2131758151;
            new_redpkg_sms_time_count = 2131758152;
            new_redpkg_sms_tips = 2131758148;
            new_redpkg_sms_wrong_notice = 2131758155;
            new_redpkg_submit_icon_left = 2131758162;
            new_redpkg_submit_icon_right = 2131758163;
            new_redpkg_withdraw_all = 2131758158;
            new_redpkg_withdraw_amount = 2131758157;
            new_redpkg_withdraw_container = 2131758129;
            new_redpkg_withdraw_max_error = 2131758159;
            next = 2131755601;
            next_btn = 2131756698;
            normal_pwd = 2131758130;
            not_receive_sms = 2131756340;
            notice_content = 2131756180;
            notice_title = 2131756178;
            ok = 2131758513;
            one_button_pay_layout = 2131756348;
            pager_banner = 2131761452;
            pay_order_list = 2131756266;
            payment_account_edit = 2131756686;
            payment_account_layout = 2131756685;
            payment_barcode_layout = 2131756687;
            payment_bill_edit = 2131756684;
            payment_bill_layout = 2131756683;
            payment_conform_btn = 2131758126;
            payment_extension_layout = 2131756695;
            payment_home_layout = 2131756680;
            payment_time_layout = 2131756692;
            payment_treaty = 2131756697;
            pb_webview_loading = 2131758170;
            pop_btn_cancel = 2131756777;
            pop_btn_first = 2131756765;
            pop_btn_second = 2131756774;
            progress_txt = 2131756779;
            protocol = 2131758453;
            protocol_cb_checked = 2131758452;
            protocol_cb_unchecked = 2131758451;
            protocol_question = 2131758454;
            ptrsv_home = 2131758135;
            pwd_edit = 2131758539;
            pwd_edit_simple = 2131759650;
            pwd_tips = 2131758538;
            pwd_visiable = 2131758512;
            recharge_btn = 2131759656;
            recharge_edit = 2131759655;
            recharge_money = 2131755591;
            recharge_need_pay = 2131755594;
            recharge_number_info = 2131755590;
            recharge_phone_number = 2131755589;
            recharge_success_btn = 2131758603;
            refund_point_layout = 2131759678;
            refund_process_layout = 2131759676;
            reget_pwd = 2131758132;
            result_info = 2131756897;
            retry = 2131758227;
            riv_home_head_userhead = 2131758139;
            rl_electricity = 2131758476;
            rl_gas = 2131758482;
            rl_new_user_advert = 2131758212;
            rl_security_insurance = 2131758205;
            rl_water = 2131758470;
            rv_home_my_assets = 2131758209;
            rv_home_tools = 2131758224;
            safe_guard_tv = 2131756362;
            safe_img = 2131756361;
            sdm_account_point = 2131756691;
            sdm_need = 2131755598;
            sdm_need_pay = 2131755596;
            sdm_need_paymoney = 2131755597;
            sdm_needpay = 2131755599;
            sdm_service_agreement_content = 2131758604;
            select_bank_card_layout = 2131758640;
            send_mobile_info = 2131759368;
            sheet_pay_simple_edit = 2131758614;
            side_letter_bar = 2131758418;
            simple_pwd_edit = 2131758615;
            simplepwd = 2131758131;
            single_click_pay_switch = 2131756352;
            small_free = 2131756345;
            small_free_check_1 = 2131758629;
            small_free_check_2 = 2131758632;
            small_free_check_3 = 2131758635;
            small_free_check_4 = 2131758638;
            small_free_item_1 = 2131758627;
            small_free_item_2 = 2131758630;
            small_free_item_3 = 2131758633;
            small_free_item_4 = 2131758636;
            small_free_on_off = 2131756343;
            small_free_onoff = 2131756344;
            small_free_savebtn = 2131758639;
            sms_code_edit = 2131758511;
            sms_edit = 2131759369;
            submit = 2131757963;
            submit_btn = 2131756744;
            tb_epa_h5_base = 2131758120;
            text1 = 2131756708;
            text2 = 2131755119;
            text_tab = 2131761130;
            textview_account_name = 2131758406;
            textview_auth_status = 2131756483;
            textview_bank_info = 2131756898;
            textview_bank_name = 2131758403;
            textview_bank_no = 2131758407;
            textview_bank_type = 2131758404;
            textview_notice = 2131756967;
            time_hint_tv = 2131756694;
            tips = 2131759408;
            tips_single_click_pay = 2131756351;
            tips_small_free = 2131756347;
            title = 2131755122;
            title_content_detail_type = 2131759660;
            title_content_discount_Amount = 2131759665;
            title_content_discount_Amount_layout = 2131759663;
            title_content_icon = 2131759659;
            title_layout = 2131758168;
            tohelp_text = 2131759680;
            tvConfirm = 2131756592;
            tvName = 2131756590;
            tvSet = 2131756594;
            tvSetLater = 2131756595;
            tv_account_family = 2131759462;
            tv_account_name = 2131759461;
            tv_account_number = 2131759460;
            tv_add_elec = 2131758480;
            tv_add_elec_account = 2131758479;
            tv_add_gas = 2131758486;
            tv_add_gas_account = 2131758485;
            tv_add_water = 2131758474;
            tv_add_water_account = 2131758473;
            tv_all_pay = 2131755600;
            tv_amount_1 = 2131758628;
            tv_amount_2 = 2131758631;
            tv_amount_3 = 2131758634;
            tv_amount_4 = 2131758637;
            tv_card_type = 2131759407;
            tv_close = 2131757888;
            tv_default_method = 2131756342;
            tv_discount_line = 2131759673;
            tv_friendly_tip = 2131756690;
            tv_h5_pop_cancel = 2131758167;
            tv_h5_pop_choose_from_album = 2131758166;
            tv_h5_pop_take_photo = 2131758165;
            tv_home_head_helloworld = 2131758137;
            tv_home_head_username = 2131758138;
            tv_home_tools_title = 2131758223;
            tv_hot_city_name = 2131757213;
            tv_item_city_listview_letter = 2131757211;
            tv_item_city_listview_name = 2131757212;
            tv_item_result_listview_name = 2131757214;
            tv_itemview_description = 2131758184;
            tv_itemview_title = 2131758182;
            tv_letter_overlay = 2131758417;
            tv_line = 2131755872;
            tv_located_city = 2131757217;
            tv_nav_bar_title = 2131758211;
            tv_no_bind_bank_card = 2131758411;
            tv_pay_order_hint = 2131756264;
            tv_right = 2131757040;
            tv_security_insurance_description = 2131758207;
            tv_see_more = 2131761601;
            tv_title = 2131755530;
            tv_title_home_tool = 2131758186;
            tv_total_amount_content = 2131758200;
            tv_type_charge = 2131755492;
            tv_version = 2131758402;
            tv_withdraw_all = 2131758625;
            tv_withdraw_result_timeline_item_subtitle_1 = 2131761603;
            tv_withdraw_result_timeline_item_subtitle_2 = 2131761604;
            tv_withdraw_result_timeline_item_title = 2131761602;
            tv_withdraw_warning = 2131758626;
            tv_yesterday_income_content = 2131758204;
            txt_content = 2131759671;
            txt_cost_detail_state = 2131759662;
            txt_cost_detil_money = 2131759661;
            txt_submit = 2131758161;
            txt_title = 2131759670;
            viewGroup = 2131761453;
            view_home_my_assets_divide = 2131758197;
            view_new_user_advert_divide = 2131758213;
            wait_back_money_detail = 2131759675;
            withdraw = 2131758118;
            withdraw_amount_delete = 2131758624;
            withdraw_bankcard_divide_line = 2131759410;
            withdraw_limit = 2131758621;
            wv_epa_h5_base = 2131758121;
            year = 2131757964;
            yfb_balance = 2131755588;
        }
  }

    public static final class drawable {
		public static final int logon_pwd_visible = 2130839444;
		public static final int logon_pwd_invisible = 2130839443;
		public static final int icon_flag_arrows_down = 2130839070;
		public static final int icon_flag_arrows_up = 2130839071;
		public static final int icon_friendly_tip= 2130839076;
		public static final int icon_life_broadband_black = 2130839093;
		public static final int icon_life_elec = 2130839094;
		public static final int icon_life_gas = 2130839095;
		public static final int icon_life_phone_black = 2130839096;
		public static final int icon_life_tv_black = 2130839097;
		public static final int icon_life_water = 2130839098;
		public static final int icon_point = 2130839099;
		public static final int icon_point_pre = 2130839100;
		public static final int icon_popupwindow_close = 2130839136;
		public static final int icon_system_not_found = 2130839146;
		public static final int icon_warn = 2130839169;
		public static final int icon_withdraw_status_unfinished = 2130839170;
		public static final int icon_wrong = 2130839171;
		public static final int id_check = 2130839176;
		public static final int item_bg_shape = 2130839230;
		public static final int item_bg_shape_quehuo = 2130839231;
		public static final int item_bg_shape_selected = 2130839232;
		public static final int item_bounce = 2130839233;
		public static final int item_white_bg = 2130839234;
		public static final int key_bg = 2130839257;
		public static final int key_hcn_smsvert = 2130839258;
		public static final int keyboard_character_delete_botton = 2130839259;
		public static final int keyboard_character_enter = 2130839260;
		public static final int keyboard_character_enter_bg_style = 2130839261;
		public static final int keyboard_character_larger_button = 2130839262;
		public static final int keyboard_character_small_button = 2130839263;
		public static final int keyboard_enter_textcolor_style = 2130839264;
		public static final int keyboard_item_bg = 2130839265;
		public static final int keyboard_item_bg_down = 2130839266;
		public static final int keyboard_new_bg = 2130839267;
		public static final int keyboard_new_pop_show = 2130839268;
		public static final int keyboard_num_bg = 2130839269;
		public static final int keyboard_num_bg_hover = 2130839270;
		public static final int keyboard_num_bg_style = 2130839271;
		public static final int keyboard_num_delete_bg_style = 2130839272;
		public static final int keyboard_num_delete_botton = 2130839273;
		public static final int keyboard_num_enter_bg_style = 2130839274;
		public static final int keyboard_top_text_bg = 2130839275;
		public static final int kits_bg_del_edit_input = 2130839279;
		public static final int kits_bg_round_corner_black = 2130839280;
		public static final int kits_comm_edit_bg = 2130839281;
		public static final int kits_dialog_bg = 2130839282;
		public static final int kits_dialog_btn = 2130839283;
		public static final int kits_dialog_btn_left = 2130839284;
		public static final int kits_dialog_btn_normal = 2130839285;
		public static final int kits_dialog_btn_press = 2130839286;
		public static final int kits_dialog_btn_right = 2130839287;
		public static final int kits_dialog_leftbtn_normal = 2130839288;
		public static final int kits_dialog_leftbtn_press = 2130839289;
		public static final int kits_dialog_rightbtn_normal = 2130839290;
		public static final int kits_dialog_rightbtn_press = 2130839291;
		public static final int kits_ic_del_edit_input_normal = 2130839292;
		public static final int kits_ic_del_edit_input_press = 2130839293;
		public static final int kits_key_bg = 2130839295;
		public static final int kits_keyboard_character_delete_botton = 2130839296;
		public static final int kits_keyboard_character_enter = 2130839297;
		public static final int kits_keyboard_character_enter_bg_style = 2130839298;
		public static final int kits_keyboard_character_larger_button = 2130839299;
		public static final int kits_keyboard_character_small_button = 2130839300;
		public static final int kits_keyboard_enter_textcolor_style = 2130839301;
		public static final int kits_keyboard_item_bg = 2130839302;
		public static final int kits_keyboard_item_bg_down = 2130839303;
		public static final int kits_keyboard_new_bg = 2130839304;
		public static final int kits_keyboard_new_pop_show = 2130839305;
		public static final int kits_keyboard_num_bg = 2130839306;
		public static final int kits_keyboard_num_bg_hover = 2130839307;
		public static final int kits_keyboard_num_bg_style = 2130839308;
		public static final int kits_keyboard_num_delete_bg_style = 2130839309;
		public static final int kits_keyboard_num_delete_botton = 2130839310;
		public static final int kits_keyboard_num_enter_bg_style = 2130839311;
		public static final int kits_keyboard_top_text_bg = 2130839312;
		public static final int kits_load_progressbar = 2130839313;
		public static final int kits_navbar = 2130839314;
		public static final int kits_title_bar_back = 2130839315;
		public static final int kits_title_bar_close = 2130839316;
		public static final int kits_toast = 2130839317;
		public static final int life_payment = 2130839322;
		public static final int lifepaycost_draw_confirm_btn_normal = 2130839323;
		public static final int lifepaycost_draw_confirm_btn_pressed = 2130839324;
		public static final int lifepaycost_new_redpacket_draw_confirm_btn_bg = 2130839325;
		public static final int list_selector_common = 2130839331;
		public static final int loadepa_delete = 2130839332;
		public static final int loadepa_head = 2130839333;
		public static final int loadepa_mid = 2130839334;
		public static final int logon_del_edit_input = 2130839439;
		public static final int logon_del_edit_input_normal = 2130839440;
		public static final int logon_del_edit_input_press = 2130839441;
		public static final int logon_edit_text_bg = 2130839442;
		public static final int logon_select_normal = 2130839445;
		public static final int loudspeaker = 2130839446;
		public static final int merchant_title = 2130839452;
		public static final int mm_sdk_base_btnbg_normal = 2130839453;
		public static final int mm_sdk_base_btnbg_press = 2130839454;
		public static final int mm_sdk_base_btnbg_unclick = 2130839455;
		public static final int mm_sdk_base_btnred_background = 2130839456;
		public static final int mm_sdk_bg_rectangle_with_corners_white = 2130839457;
		public static final int mm_sdk_dialog_btn = 2130839458;
		public static final int mm_sdk_dialog_btn_left = 2130839459;
		public static final int mm_sdk_dialog_btn_right = 2130839460;
		public static final int mm_sdk_fuf_base_btnred_background = 2130839461;
		public static final int mm_sdk_sms_verify_normal = 2130839462;
		public static final int mm_sdk_sms_verify_press = 2130839463;
		public static final int mobileverifycode_selector = 2130839464;
		public static final int my_bill_detail_all_new = 2130839465;
		public static final int my_bill_detail_btn_pay_bg = 2130839473;
		public static final int my_bill_no_order = 2130839474;
		public static final int mybill_right_icon = 2130839483;
		public static final int neterror = 2130839512;
		public static final int new_pwdcheck_btn_rectangle_bg = 2130839519;
		public static final int new_pwdcheck_circle_icon = 2130839520;
		public static final int new_pwdcheck_close = 2130839521;
		public static final int new_pwdcheck_rectangle_bg = 2130839522;
		public static final int new_pwdcheck_rectangle_bg_enabled = 2130839523;
		public static final int new_pwdcheck_rectangle_bg_unenabled = 2130839524;
		public static final int new_pwdcheck_refresh_progress_anim = 2130839525;
		public static final int new_pwdcheck_refresh_progress_p = 2130839526;
		public static final int new_pwdcheck_simple_pwd_bg = 2130839527;
		public static final int new_redpacket_detail_duihuan = 2130839528;
		public static final int new_redpacket_detail_hongbao = 2130839529;
		public static final int new_redpacket_detail_zhuanchu = 2130839530;
		public static final int new_redpacket_no_detail = 2130839531;
		public static final int new_redpacket_rect_corners_bg = 2130839532;
		public static final int new_redpkg_submit_icon_disable = 2130839533;
		public static final int new_redpkg_submit_icon_enable = 2130839534;
		public static final int off = 2130839552;
		public static final int on = 2130839553;
		public static final int open_face_pay_failed = 2130839557;
		public static final int open_face_pay_review = 2130839558;
		public static final int pay_order_declare = 2130839609;
		public static final int pay_sdk_init_loading = 2130839612;
		public static final int pay_sdk_number_picker_input_normal = 2130839613;
		public static final int payment_add_bank_card = 2130839614;
		public static final int payment_background = 2130839615;
		public static final int payment_bank_default = 2130839616;
		public static final int payment_bg_del_edit_input = 2130839617;
		public static final int payment_bg_round_bottom_white = 2130839618;
		public static final int payment_bg_round_corner_black_half = 2130839619;
		public static final int payment_bg_round_corner_white = 2130839620;
		public static final int payment_bg_round_top_white = 2130839621;
		public static final int payment_bill_list_no_record_icon = 2130839622;
		public static final int payment_button_background = 2130839623;
		public static final int payment_check_box_button = 2130839624;
		public static final int payment_checked = 2130839625;
		public static final int payment_code_arrow_right = 2130839626;
		public static final int payment_code_checked = 2130839627;
		public static final int payment_code_close = 2130839628;
		public static final int payment_code_coupon_background = 2130839629;
		public static final int payment_code_coupon_bottom_frame_bg = 2130839630;
		public static final int payment_code_coupon_name_bg = 2130839631;
		public static final int payment_code_coupon_ticket_bg = 2130839632;
		public static final int payment_code_coupon_top_frame_bg = 2130839633;
		public static final int payment_code_coupon_yellow_btn_bg = 2130839634;
		public static final int payment_code_refresh = 2130839635;
		public static final int payment_code_save_bg = 2130839636;
		public static final int payment_code_shortcut = 2130839637;
		public static final int payment_code_update_success = 2130839638;
		public static final int payment_collect_code_introduction_crash = 2130839639;
		public static final int payment_collect_code_introduction_header = 2130839640;
		public static final int payment_collect_code_introduction_notice = 2130839641;
		public static final int payment_collect_code_introduction_receive = 2130839642;
		public static final int payment_collect_code_introduction_statistic = 2130839643;
		public static final int payment_collect_money_pay_success = 2130839644;
		public static final int payment_collect_money_success = 2130839645;
		public static final int payment_del_edit_input_normal = 2130839646;
		public static final int payment_del_edit_input_press = 2130839647;
		public static final int payment_edit_bg = 2130839648;
		public static final int payment_face_close = 2130839649;
		public static final int payment_face_loudspeaker = 2130839650;
		public static final int payment_head_portrait = 2130839651;
		public static final int payment_icon_delete = 2130839652;
		public static final int payment_metro_tab_normal_bg = 2130839653;
		public static final int payment_metro_tab_pre_bg = 2130839654;
		public static final int payment_more = 2130839655;
		public static final int payment_no_network = 2130839656;
		public static final int payment_no_network_remind = 2130839657;
		public static final int payment_open_icon = 2130839658;
		public static final int payment_pop_bottom_background = 2130839659;
		public static final int payment_pop_button_background = 2130839660;
		public static final int payment_pop_middle_background = 2130839661;
		public static final int payment_pop_top_background = 2130839662;
		public static final int payment_refresh_background = 2130839663;
		public static final int payment_right_skip = 2130839664;
		public static final int payment_scan_tab_normal_bg = 2130839665;
		public static final int payment_scan_tab_pre_bg = 2130839666;
		public static final int payment_sncard_code_normal_bg = 2130839667;
		public static final int payment_sncard_code_pre_bg = 2130839668;
		public static final int payment_staff_code_normal_bg = 2130839669;
		public static final int payment_staff_code_pre_bg = 2130839670;
		public static final int payment_suning_icon = 2130839671;
		public static final int payment_tab_bg = 2130839672;
		public static final int payment_tab_metro_bg = 2130839673;
		public static final int payment_tab_scan_bg = 2130839674;
		public static final int payment_tab_sncard_bg = 2130839675;
		public static final int payment_tab_staff_bg = 2130839676;
		public static final int payment_tab_text = 2130839677;
		public static final int payment_title_back_icon = 2130839678;
		public static final int payment_title_back_icon_black = 2130839679;
		public static final int payment_title_background = 2130839680;
		public static final int payment_title_left_background = 2130839681;
		public static final int payment_unchecked = 2130839682;
		public static final int payment_view_background = 2130839683;
		public static final int payment_xlistview_arrow = 2130839684;
		public static final int paysdk2_add = 2130839686;
		public static final int paysdk2_arrow_right = 2130839687;
		public static final int paysdk2_back = 2130839688;
		public static final int paysdk2_back_black = 2130839689;
		public static final int paysdk2_bg_bottom = 2130839690;
		public static final int paysdk2_bg_top = 2130839691;
		public static final int paysdk2_change_arrow = 2130839692;
		public static final int paysdk2_close = 2130839693;
		public static final int paysdk2_fastpay_btn_bg = 2130839696;
		public static final int paysdk2_pay_bank_gb = 2130839709;
		public static final int paysdk2_pb_style = 2130839710;
		public static final int paysdk2_pwd_off = 2130839716;
		public static final int paysdk2_pwd_on = 2130839717;
		public static final int paysdk2_sel_icon = 2130839718;
		public static final int paysdk2_simple_pwd_bg_ = 2130839719;
		public static final int paysdk2_small_free_ = 2130839720;
		public static final int paysdk2_sms_tip_bottom = 2130839721;
		public static final int paysdk2_web_back = 2130839722;
		public static final int paysdk_addcard_expirydata = 2130839728;
		public static final int paysdk_addcard_safecode = 2130839733;
		public static final int paysdk_addcard_youhui = 2130839734;
		public static final int paysdk_agree_check_bg = 2130839735;
		public static final int paysdk_arrow_left = 2130839736;
		public static final int paysdk_bank_default = 2130839737;
		public static final int paysdk_base_btnbg_unclick = 2130839739;
		public static final int paysdk_base_btnbgred_normal = 2130839740;
		public static final int paysdk_base_btnbgred_press = 2130839741;
		public static final int paysdk_base_btnblue_background = 2130839742;
		public static final int paysdk_base_btngray_background = 2130839744;
		public static final int paysdk_base_btnred_background = 2130839745;
		public static final int paysdk_bg_button_enable = 2130839746;
		public static final int paysdk_bg_buttonblue_normal = 2130839748;
		public static final int paysdk_bg_buttonblue_pressed = 2130839749;
		public static final int paysdk_bg_buttongray_normal = 2130839750;
		public static final int paysdk_bg_buttongray_pressed = 2130839751;
		public static final int paysdk_bg_del_edit_input = 2130839752;
		public static final int paysdk_bg_dialog = 2130839753;
		public static final int paysdk_bg_item = 2130839755;
		public static final int paysdk_bg_order_subject = 2130839756;
		public static final int paysdk_bg_success = 2130839757;
		public static final int paysdk_bg_tab_left_normal = 2130839758;
		public static final int paysdk_bg_tab_left_pressed = 2130839759;
		public static final int paysdk_bg_tab_right_normal = 2130839760;
		public static final int paysdk_bg_tab_right_pressed = 2130839761;
		public static final int paysdk_bg_whole_gray = 2130839762;
		public static final int paysdk_card_bg = 2130839764;
		public static final int paysdk_card_content = 2130839765;
		public static final int paysdk_card_content_bg = 2130839766;
		public static final int paysdk_channel_new_lj = 2130839771;
		public static final int paysdk_check_bg = 2130839772;
		public static final int paysdk_circle_icon = 2130839775;
		public static final int paysdk_comm_edit_bg = 2130839776;
		public static final int paysdk_credit_nopwd_icon = 2130839779;
		public static final int paysdk_delete_ic = 2130839780;
		public static final int paysdk_delete_icon = 2130839781;
		public static final int paysdk_dialog_btn = 2130839782;
		public static final int paysdk_dialog_btn_left = 2130839783;
		public static final int paysdk_dialog_btn_left_pressed = 2130839784;
		public static final int paysdk_dialog_btn_normal = 2130839785;
		public static final int paysdk_dialog_btn_press = 2130839786;
		public static final int paysdk_dialog_btn_right = 2130839787;
		public static final int paysdk_dialog_btn_right_pressed = 2130839788;
		public static final int paysdk_dialog_left_background = 2130839789;
		public static final int paysdk_dialog_main_bg = 2130839790;
		public static final int paysdk_dialog_right_background = 2130839791;
		public static final int paysdk_edit_gray_bg = 2130839792;
		public static final int paysdk_edittext_bg = 2130839793;
		public static final int paysdk_error_prompt = 2130839795;
		public static final int paysdk_fastpay_guide_bg = 2130839797;
		public static final int paysdk_fastpayguide_icon = 2130839802;
		public static final int paysdk_fingerprint_guide_bg = 2130839803;
		public static final int paysdk_freepay_bg = 2130839804;
		public static final int paysdk_freepay_tip_icon = 2130839805;
		public static final int paysdk_helpcenter = 2130839809;
		public static final int paysdk_ic_del_edit_input_normal = 2130839810;
		public static final int paysdk_ic_del_edit_input_press = 2130839811;
		public static final int paysdk_init_progress_bar = 2130839814;
		public static final int paysdk_keyboard_character_delete_botton = 2130839815;
		public static final int paysdk_keyboard_character_enter = 2130839816;
		public static final int paysdk_keyboard_character_enter_bg_style = 2130839817;
		public static final int paysdk_keyboard_character_small_button = 2130839819;
		public static final int paysdk_keyboard_enter_textcolor_style = 2130839820;
		public static final int paysdk_keyboard_new_bg = 2130839821;
		public static final int paysdk_keyboard_num_bg = 2130839823;
		public static final int paysdk_keyboard_num_bg_hover = 2130839824;
		public static final int paysdk_keyboard_num_bg_style = 2130839825;
		public static final int paysdk_keyboard_num_delete_bg_style = 2130839826;
		public static final int paysdk_keyboard_num_delete_botton = 2130839827;
		public static final int paysdk_keyboard_num_enter_bg_style = 2130839828;
		public static final int paysdk_keyboard_top_text_bg = 2130839829;
		public static final int paysdk_load_progressbar = 2130839831;
		public static final int paysdk_login_tab_line = 2130839832;
		public static final int paysdk_login_tab_line_normal = 2130839833;
		public static final int paysdk_login_tab_line_press = 2130839834;
		public static final int paysdk_loudspeaker = 2130839835;
		public static final int paysdk_main_dialog_bg = 2130839836;
		public static final int paysdk_pay_pwd_bg_style = 2130839839;
		public static final int paysdk_pay_success = 2130839840;
		public static final int paysdk_pop_progress_bar = 2130839843;
		public static final int paysdk_pwd_select_normal = 2130839844;
		public static final int paysdk_pwd_select_press = 2130839845;
		public static final int paysdk_qpay_delegate_guide_bg = 2130839846;
		public static final int paysdk_red_dot = 2130839851;
		public static final int paysdk_register_complete = 2130839852;
		public static final int paysdk_sdk_refresh_progress = 2130839854;
		public static final int paysdk_select_normal = 2130839855;
		public static final int paysdk_setting_item_bg = 2130839856;
		public static final int paysdk_siwtchon = 2130839857;
		public static final int paysdk_slide_full = 2130839858;
		public static final int paysdk_slidebutton = 2130839859;
		public static final int paysdk_slider_guide_big = 2130839860;
		public static final int paysdk_start_mobilepwd = 2130839861;
		public static final int paysdk_switchoff = 2130839862;
		public static final int paysdk_tab_left_background = 2130839863;
		public static final int paysdk_tab_right_background = 2130839864;
		public static final int paysdk_text_cursor = 2130839865;
		public static final int paysdk_text_edit = 2130839866;
		public static final int paysdk_toast_dialog_view_bg = 2130839867;
		public static final int paysdk_transfer_pwd_bg_style = 2130839868;
		public static final int paysdk_unagree_check_bg = 2130839869;
		public static final int paysdk_virtual_ticket_bg = 2130839871;
		public static final int paysdkbtn_selectpopwin_cancel = 2130839872;
		public static final int paysdkselectpopwin_cancel = 2130839874;
		public static final int paysdkselectpopwin_cancel_press = 2130839875;
		public static final int pb_style = 2130839876;
		public static final int phone_charge = 2130839883;
		public static final int picker_dialog_shadow_center = 2130839884;
		public static final int picker_dialog_shadow_down = 2130839885;
		public static final int picker_dialog_shadow_up = 2130839886;
		public static final int ppwdiv_sdk_btn_rectangle_bg = 2130840274;
		public static final int ppwdiv_sdk_circle_icon = 2130840275;
		public static final int ppwdiv_sdk_close = 2130840276;
		public static final int ppwdiv_sdk_rectangle_bg = 2130840277;
		public static final int ppwdiv_sdk_rectangle_bg_enabled = 2130840278;
		public static final int ppwdiv_sdk_rectangle_bg_unenabled = 2130840279;
		public static final int ppwdiv_sdk_refresh_progress_anim = 2130840280;
		public static final int ppwdiv_sdk_refresh_progress_p = 2130840281;
		public static final int ppwdiv_sdk_simple_pwd_bg = 2130840282;
		public static final int prn_sdk_account = 2130840287;
		public static final int prn_sdk_active_jot_checked = 2130840288;
		public static final int prn_sdk_active_jot_unchecked = 2130840289;
		public static final int prn_sdk_add_bank_phone_detail = 2130840290;
		public static final int prn_sdk_add_photo = 2130840291;
		public static final int prn_sdk_arrow_right = 2130840292;
		public static final int prn_sdk_auth_fail = 2130840293;
		public static final int prn_sdk_back_icon = 2130840294;
		public static final int prn_sdk_bank_card_photo_bg = 2130840295;
		public static final int prn_sdk_bank_logo = 2130840296;
		public static final int prn_sdk_bank_manager_phone_detail = 2130840297;
		public static final int prn_sdk_bank_safe_guard = 2130840298;
		public static final int prn_sdk_bank_security_code_bg = 2130840299;
		public static final int prn_sdk_bank_validity_expiration = 2130840300;
		public static final int prn_sdk_blue_radio_bg = 2130840301;
		public static final int prn_sdk_btn_sms_code_selector = 2130840302;
		public static final int prn_sdk_button_bg_normal = 2130840303;
		public static final int prn_sdk_button_bg_press = 2130840304;
		public static final int prn_sdk_button_bg_unclick = 2130840305;
		public static final int prn_sdk_button_camp_select_popup_window_center = 2130840306;
		public static final int prn_sdk_button_red_background = 2130840307;
		public static final int prn_sdk_button_select_popup_window = 2130840308;
		public static final int prn_sdk_button_select_popup_window_down = 2130840309;
		public static final int prn_sdk_button_submit_background = 2130840310;
		public static final int prn_sdk_button_submit_layout_background = 2130840311;
		public static final int prn_sdk_card_content_bg = 2130840312;
		public static final int prn_sdk_card_hcn_next_access = 2130840313;
		public static final int prn_sdk_change_icon = 2130840314;
		public static final int prn_sdk_checkbox_background = 2130840315;
		public static final int prn_sdk_checkbox_checked = 2130840316;
		public static final int appicon = 0x7f020a00;
		public static final int bank_default = 0x7f020a01;
		public static final int epaplugin_tab1 = 0x7f020a02;
		public static final int epaplugin_tab1_secleted = 0x7f020a03;
		public static final int epaplugin_tab2 = 0x7f020a04;
		public static final int epaplugin_tab2_secleted = 0x7f020a05;
		public static final int epaplugin_tab3 = 0x7f020a06;
		public static final int epaplugin_tab3_secleted = 0x7f020a07;
		public static final int epaplugin_tab4 = 0x7f020a08;
		public static final int epaplugin_tab4_secleted = 0x7f020a09;
		public static final int question = 0x7f020a0a;
		public static final int red_dot = 0x7f020a0b;
		public static final int scan_guide_auth_1 = 0x7f020a0c;
		public static final int scan_guide_auth_2 = 0x7f020a0d;
	}

    public static final class color {
        public static final int black_text;
        public static final int bc_e8e8e8 = 2131624058;
        public static final int bc_ff0000 = 2131624059;
        public static final int bc_ffcacaca = 2131624060;
        public static final int bc_ffffff = 2131624061;
        public static final int bc_first_lever_item = 2131624062;
        public static final int bc_grgray = 2131624063;
        public static final int bc_letter_item = 2131624064;
        public static final int bc_letter_list_pressed = 2131624065;
        public static final int bc_notice_backgrand = 2131624066;
        public static final int bc_notice_bg = 2131624067;
        public static final int bc_notice_text = 2131624068;
        public static final int bc_pop_text_blue = 2131624069;
        public static final int bc_transparent = 2131624070;
        public static final int bc_tready_font = 2131624071;
        public static final int bc_white = 2131624072;
        public static final int bgColor_overlay = 2131624074;
        public static final int bg_title_blue = 2131624076;
        public static final int bg_whole_gray = 2131624077;
        public static final int black_alpha50 = 2131624084;
        public static final int blue_txt = 2131624090;
        public static final int c_00ca74 = 2131624099;
        public static final int c_4f4f4f = 2131624100;
        public static final int c_909090 = 2131624101;
        public static final int c_C3C3C3 = 2131624102;
        public static final int c_E0E0E0 = 2131624103;
        public static final int c_EE6723 = 2131624104;
        public static final int c_F9FAFB = 2131624105;
        public static final int c_cacaca;
        public static final int c_cccccc = 2131624107;
        public static final int c_cecece = 2131624108;
        public static final int c_d5d5d5 = 2131624109;
        public static final int c_dddddd = 2131624110;
        public static final int c_dfdfdf = 2131624111;
        public static final int c_fe3824 = 2131624112;
        public static final int c_ff5a00 = 2131624113;
        public static final int c_fff2d0 = 2131624114;
        public static final int color1f86ed = 2131624162;
        public static final int color333;
        public static final int color3399ff = 2131624164;
        public static final int color353d44;
        public static final int color666 = 2131624166;
        public static final int color999 = 2131624168;
        public static final int colorBlack = 2131624170;
        public static final int colorGray = 2131624171;
        public static final int colorLightGray = 2131624172;
        public static final int colorWhite = 2131624175;
        public static final int colorYellow = 2131624176;
        public static final int color_111111 = 2131624185;
        public static final int color_1172D2 = 2131624186;
        public static final int color_1F86ED;
        public static final int color_228fff = 2131624195;
        public static final int color_333333;
        public static final int color_3399FF = 2131624205;
        public static final int color_3399ff = 2131624206;
        public static final int color_353D44 = 2131624208;
        public static final int color_353d44;
        public static final int color_4FB7E0 = 2131624211;
        public static final int color_666666 = 2131624224;
        public static final int color_999999 = 2131624243;
        public static final int color_CACACA = 2131624248;
        public static final int color_CCCCCC = 2131624250;
        public static final int color_DCDCDC = 2131624253;
        public static final int color_E0E0E0 = 2131624254;
        public static final int color_E8E8E8 = 2131624255;
        public static final int color_EDEDED = 2131624256;
        public static final int color_F9F9F9 = 2131624259;
        public static final int color_FF1111 = 2131624262;
        public static final int color_FF8000 = 2131624273;
        public static final int color_FFECCC = 2131624278;
        public static final int color_bg_divide_item;
        public static final int color_bg_divide_page = 2131624298;
        public static final int color_bg_home_advert;
        public static final int color_bg_notice = 2131624301;
        public static final int color_bg_title_gradient_end = 2131624302;
        public static final int color_bg_title_gradient_start = 2131624303;
        public static final int color_ff8000 = 2131624373;
        public static final int color_ffa500 = 2131624377;
        public static final int color_font_00c29e = 2131624406;
        public static final int color_font_333333 = 2131624407;
        public static final int color_font_666666 = 2131624408;
        public static final int color_font_999999 = 2131624409;
        public static final int color_font_ff5a00 = 2131624410;
        public static final int color_font_ff8000 = 2131624411;
        public static final int color_sheet_initbg = 2131624432;
        public static final int color_sheet_title_bg_color = 2131624433;
        public static final int color_sheet_trans_load = 2131624434;
        public static final int color_sheet_transparent = 2131624435;
        public static final int colorbbb;
        public static final int colorcacaca = 2131624443;
        public static final int colorddd = 2131624444;
        public static final int colored4829 = 2131624445;
        public static final int colorf2f2f2 = 2131624446;
        public static final int comm_edit_blue_bg_hint_txt_color = 2131624447;
        public static final int comm_edit_blue_bg_txt_color = 2131624448;
        public static final int comm_edit_normal_hint_txt_color = 2131624449;
        public static final int comm_edit_normal_txt_color = 2131624450;
        public static final int common_btn_bg_pressed = 2131624460;
        public static final int common_btn_bg_released = 2131624461;
        public static final int cp_blue;
        public static final int cp_colorAccent = 2131624497;
        public static final int cp_content_bg = 2131624498;
        public static final int cp_divider = 2131624499;
        public static final int cp_f2f2f2 = 2131624500;
        public static final int cp_gray = 2131624501;
        public static final int cp_gray_deep = 2131624502;
        public static final int cp_shadow = 2131624511;
        public static final int customsecurity_keyboard_T_black = 2131624580;
        public static final int customsecurity_keyboard_enter_text_color = 2131624581;
        public static final int customsecurity_keyboard_text_color = 2131624582;
        public static final int customsecurity_keyboard_top_text_color = 2131624583;
        public static final int customui_default_color = 2131624584;
        public static final int dark_orange = 2131624585;
        public static final int dialog_confirm;
        public static final int epa_bg_gold = 2131624636;
        public static final int epa_text_gold = 2131624637;
        public static final int epakit_default_color = 2131624638;
        public static final int fp_deep_gray = 2131624651;
        public static final int fp_sdk_colorLightGray = 2131624652;
        public static final int fp_sdk_colorWhite = 2131624653;
        public static final int fp_sdk_color_black = 2131624654;
        public static final int fp_sdk_color_cacaca = 2131624655;
        public static final int fp_sdk_color_line = 2131624656;
        public static final int fp_sdk_color_little_gray = 2131624657;
        public static final int fp_sdk_color_pwd_line = 2131624658;
        public static final int fp_sdk_half_transparent = 2131624659;
        public static final int fp_sdk_install_text_color = 2131624660;
        public static final int fp_sdk_transparent = 2131624661;
        public static final int gray_f8 = 2131624683;
        public static final int gray_item_pressed = 2131624684;
        public static final int home_launcher_item_line_bg = 2131624706;
        public static final int keyboard_enter_text_color = 2131624729;
        public static final int keyboard_text_color = 2131624730;
        public static final int keyboard_top_text_color = 2131624731;
        public static final int kits_black = 2131624732;
        public static final int kits_color_353d44 = 2131624733;
        public static final int kits_color_deep_gray = 2131624734;
        public static final int kits_comm_edit_blue_bg_hint_txt_color = 2131624735;
        public static final int kits_comm_edit_blue_bg_txt_color = 2131624736;
        public static final int kits_comm_edit_normal_hint_txt_color = 2131624737;
        public static final int kits_comm_edit_normal_txt_color = 2131624738;
        public static final int kits_contents_text = 2131624739;
        public static final int kits_encode_view = 2131624740;
        public static final int kits_half_translucent = 2131624741;
        public static final int kits_keyboard_enter_text_color = 2131624742;
        public static final int kits_keyboard_text_color = 2131624743;
        public static final int kits_keyboard_top_text_color = 2131624744;
        public static final int kits_possible_result_points = 2131624745;
        public static final int kits_recharge_bule = 2131624746;
        public static final int kits_red = 2131624747;
        public static final int kits_result_minor_text = 2131624748;
        public static final int kits_result_view = 2131624749;
        public static final int kits_title_bar_bg_color = 2131624750;
        public static final int kits_title_bar_content_color = 2131624751;
        public static final int kits_title_bar_left_content_color = 2131624752;
        public static final int kits_title_bar_line_color = 2131624753;
        public static final int kits_title_bar_right_content_color = 2131624754;
        public static final int kits_transparent = 2131624755;
        public static final int kits_transparent_background = 2131624756;
        public static final int kits_viewfinder_mask = 2131624757;
        public static final int letter_item;
        public static final int letter_list_pressed;
        public static final int light_black = 2131624760;
        public static final int line = 2131624762;
        public static final int line_divider = 2131624763;
        public static final int line_divider_e8e8e8 = 2131624764;
        public static final int list_divider_color = 2131624765;
        public static final int mm_sdk_bg_light_gray = 2131624807;
        public static final int mm_sdk_bg_title_blue = 2131624808;
        public static final int mm_sdk_bg_whole_gray = 2131624809;
        public static final int mm_sdk_black = 2131624810;
        public static final int mm_sdk_broken_money_title_color = 2131624811;
        public static final int mm_sdk_colorBlack = 2131624812;
        public static final int mm_sdk_color_1F86ED = 2131624813;
        public static final int mm_sdk_color_353D44 = 2131624814;
        public static final int mm_sdk_color_353d44 = 2131624815;
        public static final int mm_sdk_color_5b5b5b = 2131624816;
        public static final int mm_sdk_color_666666 = 2131624817;
        public static final int mm_sdk_color_909090 = 2131624818;
        public static final int mm_sdk_color_C3C3C3 = 2131624819;
        public static final int mm_sdk_color_F2F2F2 = 2131624820;
        public static final int mm_sdk_color_FFD600 = 2131624821;
        public static final int mm_sdk_color_cacaca = 2131624822;
        public static final int mm_sdk_color_ffffff = 2131624823;
        public static final int mm_sdk_colorprotocal = 2131624824;
        public static final int mm_sdk_comm_edit_blue_bg_hint_txt_color = 2131624825;
        public static final int mm_sdk_e8e8e8e = 2131624826;
        public static final int mm_sdk_list_divider_color = 2131624827;
        public static final int mm_sdk_my_account_btn_unclick_color = 2131624828;
        public static final int mm_sdk_selectpopwin_text_blue = 2131624829;
        public static final int mm_sdk_transparent = 2131624830;
        public static final int mm_sdk_white = 2131624831;
        public static final int my_bill_discount_amount_color;
        public static final int new_bottom_bar_bg = 2131624847;
        public static final int new_pwdcheck_colorLightGray = 2131624848;
        public static final int new_pwdcheck_colorWhite = 2131624849;
        public static final int new_pwdcheck_color_black = 2131624850;
        public static final int new_pwdcheck_color_cacaca = 2131624851;
        public static final int new_pwdcheck_color_line = 2131624852;
        public static final int new_pwdcheck_color_little_gray = 2131624853;
        public static final int new_pwdcheck_color_pwd_line = 2131624854;
        public static final int new_pwdcheck_half_transparent = 2131624855;
        public static final int new_pwdcheck_install_text_color = 2131624856;
        public static final int no_transparent_white;
        public static final int payment_first_lever_item = 2131624870;
        public static final int payment_other_lever_item = 2131624871;
        public static final int paysdk2_color_black = 2131624872;
        public static final int paysdk2_color_edit_hint_text = 2131624873;
        public static final int paysdk2_color_edit_text = 2131624874;
        public static final int paysdk2_color_green = 2131624875;
        public static final int paysdk2_color_little_gray = 2131624876;
        public static final int paysdk2_textColor_agree = 2131624877;
        public static final int paysdk2_textColor_darkHint = 2131624878;
        public static final int paysdk2_textColor_hint = 2131624879;
        public static final int paysdk_689dff_color = 2131624880;
        public static final int paysdk_707070_color = 2131624881;
        public static final int paysdk_assets_divider_color = 2131624882;
        public static final int paysdk_base_bg_color = 2131624883;
        public static final int paysdk_bg_whole_gray = 2131624884;
        public static final int paysdk_black_alpha50 = 2131624886;
        public static final int paysdk_colorBlack = 2131624889;
        public static final int paysdk_colorGray = 2131624890;
        public static final int paysdk_colorLightGray = 2131624891;
        public static final int paysdk_colorWhite = 2131624892;
        public static final int paysdk_color_background = 2131624894;
        public static final int paysdk_color_bg_letter = 2131624895;
        public static final int paysdk_color_black50 = 2131624896;
        public static final int paysdk_color_blue = 2131624897;
        public static final int paysdk_color_border_line = 2131624898;
        public static final int paysdk_color_free_line = 2131624899;
        public static final int paysdk_color_hint = 2131624900;
        public static final int paysdk_color_light_black = 2131624901;
        public static final int paysdk_color_light_gray;
        public static final int paysdk_color_line = 2131624903;
        public static final int paysdk_color_little_black = 2131624904;
        public static final int paysdk_color_little_gray = 2131624905;
        public static final int paysdk_color_orange = 2131624906;
        public static final int paysdk_color_pwd_line = 2131624907;
        public static final int paysdk_color_salse_desc_bg = 2131624908;
        public static final int paysdk_color_salse_promotion_bg = 2131624909;
        public static final int paysdk_color_salse_promotion_bottom = 2131624910;
        public static final int paysdk_color_salse_promotion_text = 2131624911;
        public static final int paysdk_color_tip = 2131624912;
        public static final int paysdk_color_title = 2131624913;
        public static final int paysdk_color_title_bar = 2131624914;
        public static final int paysdk_color_title_line = 2131624915;
        public static final int paysdk_color_title_white = 2131624916;
        public static final int paysdk_color_virtual_ticket_unusable = 2131624917;
        public static final int paysdk_color_virtual_ticket_value_txt = 2131624918;
        public static final int paysdk_install_text_color = 2131624925;
        public static final int paysdk_keyboard_enter_text_color = 2131624928;
        public static final int paysdk_keyboard_text_color = 2131624929;
        public static final int paysdk_keyboard_top_text_color = 2131624930;
        public static final int paysdk_link_blue = 2131624931;
        public static final int paysdk_login_tab_text_color = 2131625342;
        public static final int paysdk_second_smscode_text_color = 2131625343;
        public static final int paysdk_semitransparent = 2131624937;
        public static final int paysdk_sheet_init_load = 2131624939;
        public static final int paysdk_sheet_init_load_er = 2131624940;
        public static final int paysdk_sheet_init_load_yi = 2131624941;
        public static final int paysdk_sheet_setting_eitx = 2131624942;
        public static final int paysdk_text_color_blue = 2131624943;
        public static final int paysdk_transparent = 2131624944;
        public static final int paysdk_transparent2 = 2131624945;
        public static final int percent_10_transparent_white = 2131624949;
        public static final int pickerview_bgColor_default = 2131624969;
        public static final int pickerview_bgColor_overlay = 2131624970;
        public static final int pickerview_bg_topbar = 2131624971;
        public static final int pickerview_timebtn_nor = 2131624972;
        public static final int pickerview_timebtn_pre = 2131624973;
        public static final int pickerview_topbar_title = 2131624974;
        public static final int pickerview_wheelview_textcolor_center = 2131624975;
        public static final int pickerview_wheelview_textcolor_divider = 2131624976;
        public static final int pickerview_wheelview_textcolor_out = 2131624977;
        public static final int ppwdiv_deep_gray = 2131624992;
        public static final int ppwdiv_sdk_colorLightGray = 2131624993;
        public static final int ppwdiv_sdk_colorWhite = 2131624994;
        public static final int ppwdiv_sdk_color_black = 2131624995;
        public static final int ppwdiv_sdk_color_cacaca = 2131624996;
        public static final int ppwdiv_sdk_color_line = 2131624997;
        public static final int ppwdiv_sdk_color_little_gray = 2131624998;
        public static final int ppwdiv_sdk_color_pwd_line = 2131624999;
        public static final int ppwdiv_sdk_half_transparent = 2131625000;
        public static final int ppwdiv_sdk_install_text_color = 2131625001;
        public static final int ppwdiv_sdk_transparent = 2131625002;
        public static final int prn_sdk_bg_title_blue = 2131625011;
        public static final int prn_sdk_bg_whole_gray = 2131625012;
        public static final int prn_sdk_black = 2131625013;
        public static final int prn_sdk_blue = 2131625014;
        public static final int prn_sdk_color_000000 = 2131625015;
        public static final int prn_sdk_color_00A1E6 = 2131625016;
        public static final int prn_sdk_color_010101 = 2131625017;
        public static final int prn_sdk_color_111111 = 2131625018;
        public static final int prn_sdk_color_1F86ED = 2131625019;
        public static final int prn_sdk_color_228FFF = 2131625020;
        public static final int prn_sdk_color_2A2A2A = 2131625021;
        public static final int prn_sdk_color_333333 = 2131625022;
        public static final int prn_sdk_color_353D44 = 2131625023;
        public static final int prn_sdk_color_4284DF = 2131625024;
        public static final int prn_sdk_color_4F4F4F = 2131625025;
        public static final int prn_sdk_color_5B5B5B = 2131625026;
        public static final int prn_sdk_color_666666 = 2131625027;
        public static final int prn_sdk_color_909090 = 2131625028;
        public static final int prn_sdk_color_959595 = 2131625029;
        public static final int prn_sdk_color_C3C3C3 = 2131625030;
        public static final int prn_sdk_color_CACACA = 2131625031;
        public static final int prn_sdk_color_CCCCCC = 2131625032;
        public static final int prn_sdk_color_D8D8D8 = 2131625033;
        public static final int prn_sdk_color_DDDDDD = 2131625034;
        public static final int prn_sdk_color_E8E8E8 = 2131625035;
        public static final int prn_sdk_color_F2F2F2 = 2131625036;
        public static final int prn_sdk_color_F3F3F3 = 2131625037;
        public static final int prn_sdk_color_FF5A00 = 2131625038;
        public static final int prn_sdk_color_FF8000 = 2131625039;
        public static final int prn_sdk_gray = 2131625040;
        public static final int prn_sdk_gray_bg = 2131625041;
        public static final int prn_sdk_transparent = 2131625042;
        public static final int prn_sdk_white = 2131625043;
        public static final int prn_sdk_white_bg = 2131625044;
        public static final int redpacket_desc = 2131625091;
        public static final int selectpopwin_text_blue = 2131625154;
        public static final int semitransparent = 2131625155;
        public static final int shallow_grey = 2131625156;
        public static final int skip_color = 2131625162;
        public static final int sncard_choose_card_text_color_bg = 2131625349;
        public static final int sncard_color_count_down = 2131625350;
        public static final int text_black = 2131625235;
        public static final int text_blue = 2131625236;
        public static final int text_color_blue_gray = 2131625358;
        public static final int text_gray = 2131625237;
        public static final int title_bar_text_button_color = 2131625361;
        public static final int tl_1F86ED = 2131625244;
        public static final int tl_228fff = 2131625245;
        public static final int tl_color333 = 2131625246;
        public static final int tl_color666 = 2131625247;
        public static final int tl_d5d5d5 = 2131625248;
        public static final int tl_f2f2f2 = 2131625249;
        public static final int tl_h5bg = 2131625250;
        public static final int tl_light_gray = 2131625251;
        public static final int tl_line_divider = 2131625252;
        public static final int tl_text_blue = 2131625253;
        public static final int transfer_color_background = 2131625259;
        public static final int transfer_color_sheet_353d44 = 2131625260;
        public static final int transfer_textColor_darkHint = 2131625261;
        public static final int transfer_textColor_hint = 2131625262;
        public static final int transfersdk_color_blue = 2131625263;
        public static final int transfersdk_keyboard_enter_text_color = 2131625264;
        public static final int transfersdk_keyboard_text_color = 2131625265;
        public static final int transfersdk_keyboard_top_text_color = 2131625266;
        public static final int transparent = 2131625269;
        public static final int transparent_30 = 2131625270;
        public static final int tready_font = 2131625275;
        public static final int ui_c_353d44 = 2131625286;
        public static final int version_name_color = 2131625291;
        public static final int white;
        public static final int white70 = 2131625298;
        public static final int withdraw_bankcard_list_backcolor;

        static {
            black_text = 2131624087;
            c_cacaca = 2131624106;
            color333 = 2131624163;
            color353d44 = 2131624165;
            color_1F86ED = 2131624190;
            color_333333 = 2131624204;
            color_353d44 = 2131624209;
            color_bg_divide_item = 2131624297;
            color_bg_home_advert = 2131624300;
            colorbbb = 2131624442;
            cp_blue = 2131624496;
            dialog_confirm = 2131624596;
            letter_item = 2131624758;
            letter_list_pressed = 2131624759;
            my_bill_discount_amount_color = 2131624833;
            no_transparent_white = 2131624858;
            paysdk_color_light_gray = 2131624902;
            white = 2131625297;
            withdraw_bankcard_list_backcolor = 2131625301;
        }
    }

    public static final class bool {
        public static final int customui_default_anim_autostart = 2131492869;
        public static final int customui_default_is_indeterminate = 2131492870;
        public static final int epakit_default_anim_autostart = 2131492871;
        public static final int epakit_default_is_indeterminate = 2131492872;
    }

    public static final class anim {
        public static final int auf_sdk_push_bottom_in = 2131034140;
        public static final int auf_sdk_push_bottom_out = 2131034141;
        public static final int bc_push_bottom_in = 2131034142;
        public static final int bc_push_bottom_out = 2131034143;
        public static final int customsecurity_keyboard_push_down_out = 2131034164;
        public static final int customsecurity_keyboard_push_up_in = 2131034165;
        public static final int kits_keyboard_popwindow_in = 2131034172;
        public static final int kits_keyboard_popwindow_out = 2131034173;
        public static final int kits_push_down_out = 2131034174;
        public static final int kits_push_up_in = 2131034175;
        public static final int liveness_leftout = 2131034176;
        public static final int liveness_rightin = 2131034177;
        public static final int paysdk_down_up = 2131034184;
        public static final int paysdk_marquee_in = 2131034185;
        public static final int paysdk_marquee_out = 2131034186;
        public static final int paysdk_push_bottom_in = 2131034187;
        public static final int paysdk_push_bottom_out = 2131034188;
        public static final int paysdk_push_down_out = 2131034189;
        public static final int pickerview_new_dialog_scale_in = 2131034191;
        public static final int pickerview_new_dialog_scale_out = 2131034192;
        public static final int pickerview_new_slide_in_bottom = 2131034193;
        public static final int pickerview_new_slide_out_bottom = 2131034194;
        public static final int plugin_push_bottom_in = 2131034197;
        public static final int plugin_push_bottom_out = 2131034198;
        public static final int popin = 2131034203;
        public static final int popout = 2131034204;
        public static final int popup_enter = 2131034205;
        public static final int popup_exit = 2131034206;
        public static final int prn_sdk_push_bottom_in = 2131034207;
        public static final int prn_sdk_push_bottom_out = 2131034208;
        public static final int push_bottom_in = 2131034209;
        public static final int push_bottom_out = 2131034210;
        public static final int push_down_out = 2131034211;
        public static final int push_up_in = 2131034212;
        public static final int sheet_pay_horizontal_left_in = 2131034215;
        public static final int sheet_pay_horizontal_left_out = 2131034216;
        public static final int sheet_pay_horizontal_right_in = 2131034217;
        public static final int sheet_pay_horizontal_right_out = 2131034218;
        public static final int sheet_pay_sdk_alpha = 2131034219;
        public static final int sheet_pay_sdk_down_up = 2131034220;
        public static final int sheet_pay_sdk_scale = 2131034221;
        public static final int sncard_in_from_bottom = 2131034226;
        public static final int sncard_in_from_middle = 2131034227;
        public static final int sncard_out_to_bottom = 2131034228;
        public static final int sncard_out_to_middle = 2131034229;
    }

    public static final class array {
        public static final int account_job_array = 2131689472;
        public static final int customsecurity_keyboard_row1_abc_shift_up = 2131689473;
        public static final int customsecurity_keyboard_row1_num_shift_up = 2131689474;
        public static final int customsecurity_keyboard_row2_abc_shift_up = 2131689475;
        public static final int customsecurity_keyboard_row2_num_shift_down = 2131689476;
        public static final int customsecurity_keyboard_row2_num_shift_up = 2131689477;
        public static final int customsecurity_keyboard_row3_abc_shift_up = 2131689478;
        public static final int customsecurity_keyboard_row3_num_shift_down = 2131689479;
        public static final int customsecurity_keyboard_row3_num_shift_up = 2131689480;
        public static final int customsecurity_keyboard_sign_row1_array = 2131689481;
        public static final int customsecurity_keyboard_sign_row2_array = 2131689482;
        public static final int customsecurity_keyboard_sign_row3_array = 2131689483;
        public static final int date;
        public static final int detect_result = 2131689486;
        public static final int detect_type = 2131689487;
        public static final int epaplugin_js_method;
        public static final int keyboard_row1_abc_shift_up = 2131689490;
        public static final int keyboard_row1_num_shift_up = 2131689491;
        public static final int keyboard_row2_abc_shift_up = 2131689492;
        public static final int keyboard_row2_num_shift_down = 2131689493;
        public static final int keyboard_row2_num_shift_up = 2131689494;
        public static final int keyboard_row3_abc_shift_up = 2131689495;
        public static final int keyboard_row3_num_shift_down = 2131689496;
        public static final int keyboard_row3_num_shift_up = 2131689497;
        public static final int kits_keyboard_row1_abc_shift_up = 2131689498;
        public static final int kits_keyboard_row1_num_shift_up = 2131689499;
        public static final int kits_keyboard_row2_abc_shift_up = 2131689500;
        public static final int kits_keyboard_row2_num_shift_down = 2131689501;
        public static final int kits_keyboard_row2_num_shift_up = 2131689502;
        public static final int kits_keyboard_row3_abc_shift_up = 2131689503;
        public static final int kits_keyboard_row3_num_shift_down = 2131689504;
        public static final int kits_keyboard_row3_num_shift_up = 2131689505;
        public static final int kits_sign_row1_array = 2131689506;
        public static final int kits_sign_row2_array = 2131689507;
        public static final int kits_sign_row3_array = 2131689508;
        public static final int paysdk_bank_array = 2131689510;
        public static final int paysdk_jobs_arry = 2131689512;
        public static final int paysdk_keyboard_row1_abc_shift_up = 2131689513;
        public static final int paysdk_keyboard_row1_num_shift_up = 2131689514;
        public static final int paysdk_keyboard_row2_abc_shift_up = 2131689515;
        public static final int paysdk_keyboard_row2_num_shift_down = 2131689516;
        public static final int paysdk_keyboard_row2_num_shift_up = 2131689517;
        public static final int paysdk_keyboard_row3_abc_shift_up = 2131689518;
        public static final int paysdk_keyboard_row3_num_shift_down = 2131689519;
        public static final int paysdk_keyboard_row3_num_shift_up = 2131689520;
        public static final int paysdk_sign_row1_array = 2131689521;
        public static final int paysdk_sign_row2_array = 2131689522;
        public static final int paysdk_sign_row3_array = 2131689523;
        public static final int paysdk_uppercase_letters = 2131689524;
        public static final int paysdk_week_change_format = 2131689526;
        public static final int rechargesdk_jobs_arry = 2131689528;
        public static final int rechargesdk_keyboard_row1_abc_shift_up = 2131689529;
        public static final int rechargesdk_keyboard_row1_num_shift_up = 2131689530;
        public static final int rechargesdk_keyboard_row2_abc_shift_up = 2131689531;
        public static final int rechargesdk_keyboard_row2_num_shift_down = 2131689532;
        public static final int rechargesdk_keyboard_row2_num_shift_up = 2131689533;
        public static final int rechargesdk_keyboard_row3_abc_shift_up = 2131689534;
        public static final int rechargesdk_sign_row1_array = 2131689535;
        public static final int rechargesdk_sign_row2_array = 2131689536;
        public static final int rechargesdk_sign_row3_array = 2131689537;
        public static final int rechargesdk_week_change_format = 2131689538;
        public static final int red_packet_search_type = 2131689539;
        public static final int sign_row1_array = 2131689542;
        public static final int sign_row2_array = 2131689543;
        public static final int sign_row3_array = 2131689544;
        public static final int week_change_format = 2131689545;

        static {
            date = 2131689484;
            epaplugin_js_method = 2131689488;
        }
    }

    public static final class attr {
        public static final int appCode = 2130773100;
        public static final int autoLoadMore = 2130772759;
        public static final int autoRefresh = 2130772758;
        public static final int borderRadius = 2130771970;
        public static final int checked_bkg = 2130772652;
        public static final int checked_disabled = 2130772654;
        public static final int customui_animAutostart = 2130772350;
        public static final int customui_animDuration = 2130772344;
        public static final int customui_animSteps = 2130772351;
        public static final int customui_animSwoopDuration = 2130772345;
        public static final int customui_animSyncDuration = 2130772346;
        public static final int customui_color = 2130772347;
        public static final int customui_indeterminate = 2130772349;
        public static final int customui_maxProgress = 2130772343;
        public static final int customui_progress = 2130772342;
        public static final int customui_startAngle = 2130772352;
        public static final int customui_thickness = 2130772348;
        public static final int default_state = 2130772651;
        public static final int del_img = 2130772390;
        public static final int del_img_type = 2130772389;
        public static final int digits = 2130772388;
        public static final int dividerColor = 2130772751;
        public static final int dividerHeight = 2130772752;
        public static final int dividerOffsetEnd = 2130772754;
        public static final int dividerOffsetStart = 2130772753;
        public static final int drag_flag = 2130773082;
        public static final int edit_layout_left_padding = 2130772380;
        public static final int edit_type = 2130772386;
        public static final int epakitPstsDividerColor = 2130772573;
        public static final int epakitPstsDividerPadding = 2130772576;
        public static final int epakitPstsIndicatorColor = 2130772571;
        public static final int epakitPstsIndicatorHeight = 2130772574;
        public static final int epakitPstsPadding = 2130772570;
        public static final int epakitPstsScrollOffset = 2130772578;
        public static final int epakitPstsShouldExpand = 2130772580;
        public static final int epakitPstsTabBackground = 2130772579;
        public static final int epakitPstsTabPaddingLeftRight = 2130772577;
        public static final int epakitPstsTextAllCaps = 2130772581;
        public static final int epakitPstsUnderlineColor = 2130772572;
        public static final int epakitPstsUnderlineHeight = 2130772575;
        public static final int epakitSelectedTabTextColor = 2130772569;
        public static final int epakit_animAutostart = 2130772553;
        public static final int epakit_animDuration = 2130772547;
        public static final int epakit_animSteps = 2130772554;
        public static final int epakit_animSwoopDuration = 2130772548;
        public static final int epakit_animSyncDuration = 2130772549;
        public static final int epakit_color = 2130772550;
        public static final int epakit_earthDiameter = 2130772556;
        public static final int epakit_earthSurfaceBgColor = 2130772561;
        public static final int epakit_earthSurfaceProgressBgColor = 2130772562;
        public static final int epakit_earthSurfaceThickness = 2130772559;
        public static final int epakit_indeterminate = 2130772552;
        public static final int epakit_maxAngle = 2130772566;
        public static final int epakit_maxProgress = 2130772546;
        public static final int epakit_maxSplitNumber = 2130772567;
        public static final int epakit_moonBgColor = 2130772565;
        public static final int epakit_moonDiameter = 2130772558;
        public static final int epakit_orbitBgColor = 2130772563;
        public static final int epakit_orbitDiameter = 2130772557;
        public static final int epakit_orbitProgressBgColor = 2130772564;
        public static final int epakit_orbitThickness = 2130772560;
        public static final int epakit_progress = 2130772545;
        public static final int epakit_splitLineAngle = 2130772568;
        public static final int epakit_startAngle = 2130772555;
        public static final int epakit_thickness = 2130772551;
        public static final int hint_txt = 2130772378;
        public static final int imageId = 2130773069;
        public static final int imageType = 2130772245;
        public static final int imageview_background = 2130773094;
        public static final int imageview_backgroundColor = 2130773097;
        public static final int imageview_dragfinish_background = 2130773095;
        public static final int imageview_dragfinish_background2 = 2130773096;
        public static final int imageview_dragfinish_backgroundColor = 2130773098;
        public static final int imageview_width = 2130773101;
        public static final int innerSize = 2130773067;
        public static final int inputType = 2130772387;
        public static final int irregularcolor = 2130773066;
        public static final int isHeightMatchParent = 2130772756;
        public static final int isWidthMatchParent = 2130772757;
        public static final int kitBorderRadius = 2130772655;
        public static final int kitType = 2130772656;
        public static final int kit_backType = 2130772669;
        public static final int kit_bg = 2130772657;
        public static final int kit_lContentText = 2130772658;
        public static final int kit_lContentTextColor = 2130772659;
        public static final int kit_lContentTextSize = 2130772660;
        public static final int kit_mContentText = 2130772661;
        public static final int kit_mContentTextColor = 2130772662;
        public static final int kit_mContentTextSize = 2130772663;
        public static final int kit_rContentText = 2130772664;
        public static final int kit_rContentTextColor = 2130772665;
        public static final int kit_rContentTextSize = 2130772666;
        public static final int kit_rImg = 2130772667;
        public static final int kit_rightType = 2130772672;
        public static final int kit_showBack = 2130772668;
        public static final int kit_showExit = 2130772670;
        public static final int kit_showLine = 2130772673;
        public static final int kit_showRight = 2130772671;
        public static final int layoutManager = 2130772859;
        public static final int layout_bg = 2130772372;
        public static final int login_appCode = 2130773116;
        public static final int login_drag_flag = 2130773105;
        public static final int login_imageview_background = 2130773111;
        public static final int login_imageview_backgroundColor = 2130773113;
        public static final int login_imageview_dragfinish_background = 2130773112;
        public static final int login_imageview_dragfinish_backgroundColor = 2130773114;
        public static final int login_imageview_slider_guide = 2130773118;
        public static final int login_imageview_width = 2130773117;
        public static final int login_margin_left = 2130773119;
        public static final int login_progessbar_drawable = 2130773106;
        public static final int login_textview_dragfinish_text = 2130773107;
        public static final int login_textview_dragfinish_textcolor = 2130773110;
        public static final int login_textview_text = 2130773108;
        public static final int login_textview_text_size = 2130773115;
        public static final int login_textview_textcolor = 2130773109;
        public static final int maxLenth = 2130772385;
        public static final int mlpb_arrow_height = 2130772767;
        public static final int mlpb_arrow_width = 2130772766;
        public static final int mlpb_background_color = 2130772761;
        public static final int mlpb_enable_circle_background = 2130772765;
        public static final int mlpb_inner_radius = 2130772760;
        public static final int mlpb_max = 2130772769;
        public static final int mlpb_progress = 2130772768;
        public static final int mlpb_progress_color = 2130772762;
        public static final int mlpb_progress_stoke_width = 2130772763;
        public static final int mlpb_progress_text_color = 2130772771;
        public static final int mlpb_progress_text_size = 2130772770;
        public static final int mlpb_progress_text_visibility = 2130772772;
        public static final int mlpb_show_arrow = 2130772764;
        public static final int mvAnimDuration = 2130772774;
        public static final int mvInterval = 2130772773;
        public static final int mvTextColor = 2130772776;
        public static final int mvTextSize = 2130772775;
        public static final int myKeyboardType = 2130772742;
        public static final int normalcolor = 2130773065;
        public static final int noti_img = 2130772373;
        public static final int noti_txt = 2130772374;
        public static final int noti_txt_color = 2130772376;
        public static final int noti_txt_size = 2130772375;
        public static final int numColumns = 2130772755;
        public static final int orientate = 2130772750;
        public static final int pickerview_dividerColor = 2130773074;
        public static final int pickerview_gravity = 2130773070;
        public static final int pickerview_lineSpacingMultiplier = 2130773075;
        public static final int pickerview_textColorCenter = 2130773073;
        public static final int pickerview_textColorOut = 2130773072;
        public static final int pickerview_textSize = 2130773071;
        public static final int prefer = 2130772246;
        public static final int prnBorderRadius = 2130772794;
        public static final int prnType = 2130772795;
        public static final int progessbar_drawable = 2130773083;
        public static final int ratio = 2130772062;
        public static final int reverseLayout = 2130772861;
        public static final int ringSize = 2130773068;
        public static final int show_img = 2130772377;
        public static final int sn_textColor = 2130772381;
        public static final int spanCount = 2130772860;
        public static final int stackFromEnd = 2130772862;
        public static final int textHintColor = 2130772382;
        public static final int textHintSize = 2130772379;
        public static final int text_Size = 2130772383;
        public static final int text_color_type = 2130772384;
        public static final int textview_backgroundColor = 2130773090;
        public static final int textview_backgroundDrawable = 2130773091;
        public static final int textview_dragfinish_backgroundColor = 2130773088;
        public static final int textview_dragfinish_backgroundColor2 = 2130773089;
        public static final int textview_dragfinish_backgroundDrawable = 2130773092;
        public static final int textview_dragfinish_backgroundDrawable2 = 2130773093;
        public static final int textview_dragfinish_text = 2130773084;
        public static final int textview_dragfinish_textcolor = 2130773087;
        public static final int textview_text = 2130773085;
        public static final int textview_textcolor = 2130773086;
        public static final int textview_text_size = 2130773099;
        public static final int title = 2130772067;
        public static final int type = 2130772069;
        public static final int unchecked_bkg = 2130772653;
        public static final int viewMode = 2130772749;
    }
}
