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
}
