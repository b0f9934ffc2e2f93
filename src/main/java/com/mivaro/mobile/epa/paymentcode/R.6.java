package com.mivaro.mobile.epa.paymentcode;

/**
 * Excerpt of the resource class R: this part holds the drawable and dimen
 * resource identifier constants. The rest of the class is declared elsewhere.
 */
public final class R {
	public static final class dimen {
		/** Default screen margins, per the Android Design guidelines. */
		public static final int activity_horizontal_margin=0x7f0a003c;

		public static final int common_margins=0x7f0a0192;

		public static final int paysdk_comm_padding_size_1=0x7f0a0004;
		public static final int paysdk_comm_padding_size_6=0x7f0a0009;
		public static final int paysdk_comm_padding_size_7=0x7f0a000a;
		public static final int paysdk_comm_padding_size_9=0x7f0a000c;

		public static final int common_button_height=0x7f0a0191;

		public static final int epakit_default_thickness=0x7f0a0226;

		/**
		 * 12sp
		 */
		public static final int text_size_12sp=0x7f0a03e3;
		/**
		 * 13sp
		 */
		public static final int text_size_13sp=0x7f0a03e4;
		/**
		 * 17sp
		 */
		public static final int text_size_17sp=0x7f0a03e8;

		/**
		 * 16sp
		 */
		public static final int text_size_16sp=0x7f0a03e7;

		/**
		 * 15sp
		 */
		public static final int text_size_15sp=0x7f0a03e6;

		/**
		 * 14sp
		 */
		public static final int text_size_14sp=0x7f0a03e5;

		/**
		 * 24sp
		 */
		public static final int text_size_24sp=0x7f0a03f1;

		public static final int text_size_28sp=0x7f0a03f4;	//28sp

		public static final int paysdk_comm_padding_size_2=0x7f0a0005;
		public static final int paysdk_comm_padding_size_3=0x7f0a0006;
		public static final int paysdk_comm_padding_size_4=0x7f0a0007;
		public static final int paysdk_comm_padding_size_5=0x7f0a0008;
		public static final int paysdk_comm_padding_size_8=0x7f0a000b;

		public static final int paysdk_channel_item=0x7f0a0003;
		public static final int paysdk_btn_height=0x7f0a0002;
		public static final int paysdk_btn_height_transfer_new=0x7f0a0019;
		public static final int activity_vertical_margin=0x7f0a0078;

		public static final int comm_padding_size_1=0x7f0a017a;
		public static final int comm_padding_size_1_2=0x7f0a0183;
		public static final int comm_padding_size_2=0x7f0a0184;
		public static final int comm_padding_size_2_3=0x7f0a0185;
		public static final int comm_padding_size_3=0x7f0a0186;
		public static final int comm_padding_size_3_5=0x7f0a0187;
		public static final int comm_padding_size_4=0x7f0a0188;
		public static final int comm_padding_size_5=0x7f0a0189;
		public static final int comm_padding_size_6=0x7f0a018a;
		public static final int comm_padding_size_7=0x7f0a018b;
		public static final int comm_padding_size_8=0x7f0a018c;
		public static final int comm_padding_size_9=0x7f0a018d;
		public static final int common_radius=0x7f0a0194;

		public static final int customsecurity_safe_keyboard_bottom_text_size=0x7f0a01d5;
		public static final int customsecurity_safe_keyboard_character_text_size=0x7f0a01d6;
		public static final int customsecurity_safe_keyboard_num_text_size=0x7f0a01d7;
		public static final int customsecurity_safe_keyboard_text_size=0x7f0a01d8;
		public static final int customsecurity_safe_keyboard_top_text_size=0x7f0a01d9;
		public static final int customsecurity_text_18sp=0x7f0a01da;

		public static final int fp_sdk_comm_padding_size_1=0x7f0a022b;
		public static final int fp_sdk_comm_padding_size_2=0x7f0a022c;
		public static final int fp_sdk_comm_padding_size_3=0x7f0a022d;
		public static final int fp_sdk_comm_padding_size_4=0x7f0a022e;
		public static final int fp_sdk_comm_padding_size_5=0x7f0a022f;
		public static final int fp_sdk_comm_padding_size_6=0x7f0a0230;
		public static final int fp_sdk_comm_padding_size_7=0x7f0a0231;
		public static final int fp_sdk_comm_padding_size_8=0x7f0a0232;
		public static final int fp_sdk_comm_padding_size_9=0x7f0a0233;
		public static final int fp_sdk_pwd_check_title_height=0x7f0a0234;
		public static final int fp_sdk_title_bar_height=0x7f0a0235;

		public static final int kits_safe_keyboard_bottom_text_size=0x7f0a0304;
		public static final int kits_safe_keyboard_character_text_size=0x7f0a0305;
		public static final int kits_safe_keyboard_num_text_size=0x7f0a0306;
		public static final int kits_safe_keyboard_text_size=0x7f0a0307;
		public static final int kits_safe_keyboard_top_text_size=0x7f0a0308;
		public static final int kits_text_18sp=0x7f0a0309;
		public static final int kits_title_bar_content_size=0x7f0a030a;
		public static final int kits_title_bar_left_content_size=0x7f0a030b;
		public static final int kits_title_bar_left_padding=0x7f0a030c;
		public static final int kits_title_bar_right_content_size=0x7f0a030d;
		public static final int kits_title_bar_right_padding=0x7f0a030e;
		public static final int kits_title_height=0x7f0a030f;

		public static final int paysdk_safe_keyboard_bottom_text_size=0x7f0a033f;
		public static final int paysdk_safe_keyboard_character_text_size=0x7f0a0340;
		public static final int paysdk_safe_keyboard_num_text_size=0x7f0a0341;
		public static final int paysdk_safe_keyboard_text_size=0x7f0a0342;
		public static final int paysdk_safe_keyboard_top_text_size=0x7f0a0343;
		public static final int paysdk_title_bar=0x7f0a000d;
		public static final int paysdk_title_bar_icon_height=0x7f0a0344;
		public static final int paysdk_title_bar_icon_margin_right=0x7f0a0345;
		public static final int paysdk_title_bar_icon_separate=0x7f0a0346;
		public static final int paysdk_title_bar_icon_width=0x7f0a0347;
		public static final int paysdk_title_hight=0x7f0a0348;

		public static final int pickerview_textsize=0x7f0a0349;
		public static final int pickerview_topbar_btn_textsize=0x7f0a034a;
		public static final int pickerview_topbar_height=0x7f0a034b;
		public static final int pickerview_topbar_padding=0x7f0a034c;
		public static final int pickerview_topbar_title_textsize=0x7f0a034d;

		public static final int ppwdiv_sdk_comm_padding_size_1=0x7f0a0350;
		public static final int ppwdiv_sdk_comm_padding_size_2=0x7f0a0351;
		public static final int ppwdiv_sdk_comm_padding_size_3=0x7f0a0352;
		public static final int ppwdiv_sdk_comm_padding_size_4=0x7f0a0353;
		public static final int ppwdiv_sdk_comm_padding_size_5=0x7f0a0354;
		public static final int ppwdiv_sdk_comm_padding_size_6=0x7f0a0355;
		public static final int ppwdiv_sdk_comm_padding_size_7=0x7f0a0356;
		public static final int ppwdiv_sdk_comm_padding_size_8=0x7f0a0357;
		public static final int ppwdiv_sdk_comm_padding_size_9=0x7f0a0358;
		public static final int ppwdiv_sdk_pwd_check_title_height=0x7f0a0359;
		public static final int ppwdiv_sdk_title_bar_height=0x7f0a035a;

		public static final int prn_sdk_padding_size_10=0x7f0a035b;
		public static final int prn_sdk_padding_size_125=0x7f0a035c;
		public static final int prn_sdk_padding_size_13=0x7f0a035d;
		public static final int prn_sdk_padding_size_14=0x7f0a035e;
		public static final int prn_sdk_padding_size_15=0x7f0a035f;
		public static final int prn_sdk_padding_size_160=0x7f0a0360;
		public static final int prn_sdk_padding_size_18=0x7f0a0361;
		public static final int prn_sdk_padding_size_20=0x7f0a0362;
		public static final int prn_sdk_padding_size_23=0x7f0a0363;
		public static final int prn_sdk_padding_size_25=0x7f0a0364;
		public static final int prn_sdk_padding_size_30=0x7f0a0365;
		public static final int prn_sdk_padding_size_40=0x7f0a0366;
		public static final int prn_sdk_padding_size_42=0x7f0a0367;
		public static final int prn_sdk_padding_size_45=0x7f0a0368;
		public static final int prn_sdk_padding_size_5=0x7f0a0369;
		public static final int prn_sdk_padding_size_50=0x7f0a036a;
		public static final int prn_sdk_padding_size_60=0x7f0a036b;
		public static final int prn_sdk_padding_size_7_5=0x7f0a036c;
		public static final int prn_sdk_padding_size_8=0x7f0a036d;
		public static final int prn_sdk_text_size_12=0x7f0a036e;
		public static final int prn_sdk_text_size_13=0x7f0a036f;
		public static final int prn_sdk_text_size_14=0x7f0a0370;
		public static final int prn_sdk_text_size_15=0x7f0a0371;
		public static final int prn_sdk_text_size_16=0x7f0a0372;
		public static final int prn_sdk_text_size_17=0x7f0a0373;
		public static final int prn_sdk_text_size_19=0x7f0a0374;
		public static final int prn_sdk_text_size_24=0x7f0a0375;

		public static final int recharge_safe_keyboard_bottom_text_size=0x7f0a03ae;
		public static final int recharge_safe_keyboard_character_text_size=0x7f0a03af;
		public static final int recharge_safe_keyboard_num_text_size=0x7f0a03b0;
		public static final int recharge_safe_keyboard_text_size=0x7f0a03b1;
		public static final int recharge_safe_keyboard_top_text_size=0x7f0a03b2;

		public static final int sheet_pay_container=0x7f0a03b7;

		/**
		 * 18sp
		 */
		public static final int text_size_18sp=0x7f0a03ea;

		public static final int title_hight=0x7f0a0406;

		public static final int transfersdk_safe_keyboard_bottom_text_size=0x7f0a040f;
		public static final int transfersdk_safe_keyboard_character_text_size=0x7f0a0410;
		public static final int transfersdk_safe_keyboard_num_text_size=0x7f0a0411;
		public static final int transfersdk_safe_keyboard_text_size=0x7f0a0412;
		public static final int transfersdk_safe_keyboard_top_text_size=0x7f0a0413;
	}

	public static final class drawable {
		public static final int sheet_pay_btn_gray_rec_bg=0x7f020c1f;
		public static final int sheet_pay_com=0x7f020c20;
		public static final int sheet_pay_init_load_ovl_bg=0x7f020c21;
		public static final int sdk_refresh_progress=0x7f020bba;
		public static final int sheet_pay_sdk_success_bg=0x7f020c2b;
		public static final int sheet_pay_success_com=0x7f020c2c;

		public static final int sheet_pay_tv=0x7f020c2d;
		public static final int sheet_recharge_btn_blue_bg=0x7f020c2f;
		public static final int sheet_recharge_btn_gray_bg=0x7f020c30;
		public static final int sheet_recharge_init_load_ovl_bg=0x7f020c31;
		public static final int sheet_transfer_btn_blue_bg=0x7f020c32;
		public static final int sheet_transfer_btn_gray_bg=0x7f020c33;
		public static final int sheet_transfer_init_load_ovl_bg=0x7f020c34;

		public static final int sheet_pay_btn_blue_rec_bg=0x7f020c1e;
		public static final int sheet_transfer_tv=0x7f020c35;

		public static final int sheet_pay_btn_blue_bg=0x7f020c1c;
		public static final int sheet_pay_btn_blue_ovl_bg=0x7f020c1d;
		public static final int verify_sms_selector=0x7f020e53;

		public static final int rechargepaysdk_load_progressbar=0x7f020b97;
		public static final int payment_bg_round_bottom_white;
		public static final int payment_bg_round_corner_white;
		public static final int payment_bg_round_top_white;
		public static final int rechargepaysdk_tab_left_background=0x7f020b98;
		public static final int rechargepaysdk_tab_right_background=0x7f020b99;
		public static final int toast=0x7f020ccd;
		public static final int rechargepaysdk2_back_black=0x7f020b96;
		public static final int payment_code_shortcut;
		public static final int payment_collect_code_introduction_crash;
		public static final int payment_collect_code_introduction_notice;
		public static final int payment_collect_code_introduction_receive;
		public static final int payment_collect_code_introduction_statistic;
		public static final int payment_collect_money_pay_success;
		public static final int payment_suning_icon;
		public static final int payment_head_portrait;
		public static final int selector_pickerview_new_btn=0x7f020bda;
		//银行卡icon加载默认图
		public static final int payment_bank_default;
		public static final int prn_sdk_dialog_bg = 0x7f020b01;
		public static final int prn_sdk_dialog_btn = 0x7f020b02;
		public static final int prn_sdk_dialog_btn_left = 0x7f020b03;
		public static final int prn_sdk_dialog_btn_normal = 0x7f020b04;
		public static final int prn_sdk_dialog_btn_press = 0x7f020b05;
		public static final int prn_sdk_dialog_btn_right = 0x7f020b06;
		public static final int prn_sdk_dialog_button = 0x7f020b07;
		public static final int prn_sdk_dialog_left_btn_normal = 0x7f020b08;
		public static final int prn_sdk_dialog_left_btn_press = 0x7f020b09;
		public static final int prn_sdk_dialog_right_btn_normal = 0x7f020b0a;
		public static final int prn_sdk_dialog_right_btn_press = 0x7f020b0b;

		public static final int prn_sdk_do_success = 0x7f020b0c;

		public static final int prn_sdk_edit_error = 0x7f020b0d;

		public static final int prn_sdk_edit_text_bg = 0x7f020b0e;

		public static final int prn_sdk_error = 0x7f020b0f;

		public static final int prn_sdk_explain_icon = 0x7f020b10;

		public static final int prn_sdk_fp_open = 0x7f020b11;

		public static final int prn_sdk_full = 0x7f020b12;

		public static final int prn_sdk_goto_advance_info_img = 0x7f020b13;

		public static final int prn_sdk_guide = 0x7f020b14;

		public static final int prn_sdk_guide_bankcard_tip = 0x7f020b15;

		public static final int prn_sdk_h5_close = 0x7f020b16;

		public static final int prn_sdk_h5_goback = 0x7f020b17;

		public static final int prn_sdk_hold_card_bg = 0x7f020b18;

		public static final int prn_sdk_ic_launcher = 0x7f020b19;

		public static final int prn_sdk_ic_not_pass = 0x7f020b1a;

		public static final int prn_sdk_ic_submit_finish = 0x7f020b1b;

		public static final int prn_sdk_ic_under_review = 0x7f020b1c;

		public static final int prn_sdk_icon_wrong = 0x7f020b1d;

		public static final int prn_sdk_id_back_bg = 0x7f020b1e;

		public static final int prn_sdk_id_bank_bg = 0x7f020b1f;

		public static final int prn_sdk_id_card_back_bg = 0x7f020b20;

		public static final int prn_sdk_id_card_front_bg = 0x7f020b21;

		public static final int prn_sdk_id_front_bg = 0x7f020b22;

		public static final int prn_sdk_id_passport_bg = 0x7f020b23;

		public static final int prn_sdk_id_person_bg = 0x7f020b24;

		public static final int prn_sdk_identification_item_bg = 0x7f020b25;

		public static final int prn_sdk_info_icon = 0x7f020b26;

		public static final int prn_sdk_number_picker_down_btn = 0x7f020b27;

		public static final int prn_sdk_number_picker_down_disabled = 0x7f020b28;

		public static final int prn_sdk_number_picker_down_disabled_focused = 0x7f020b29;

		public static final int prn_sdk_number_picker_down_normal = 0x7f020b2a;

		public static final int prn_sdk_number_picker_down_pressed = 0x7f020b2b;

		public static final int prn_sdk_number_picker_down_selected = 0x7f020b2c;

		public static final int prn_sdk_number_picker_input = 0x7f020b2d;

		public static final int prn_sdk_number_picker_input_disabled = 0x7f020b2e;

		public static final int prn_sdk_number_picker_input_pressed = 0x7f020b2f;

		public static final int prn_sdk_number_picker_input_selected = 0x7f020b30;

		public static final int prn_sdk_number_picker_up_btn = 0x7f020b31;

		public static final int prn_sdk_number_picker_up_disabled = 0x7f020b32;

		public static final int prn_sdk_number_picker_up_disabled_focused = 0x7f020b33;

		public static final int prn_sdk_number_picker_up_normal = 0x7f020b34;

		public static final int prn_sdk_number_picker_up_pressed = 0x7f020b35;

		public static final int prn_sdk_number_picker_up_selected = 0x7f020b36;

		public static final int prn_sdk_ocr_icon = 0x7f020b37;

		public static final int prn_sdk_protocol_checkbox_bg = 0x7f020b38;

		public static final int prn_sdk_protocol_checked_bg = 0x7f020b39;

		public static final int prn_sdk_protocol_unchecked_bg = 0x7f020b3a;

		public static final int prn_sdk_rectangle_background = 0x7f020b3b;

		public static final int prn_sdk_rectangle_background_normal = 0x7f020b3c;

		public static final int prn_sdk_rectangle_background_press = 0x7f020b3d;

		public static final int prn_sdk_rectangle_background_unclick = 0x7f020b3e;

		public static final int prn_sdk_rectangle_bg = 0x7f020b3f;

		public static final int prn_sdk_register_complete = 0x7f020b40;

		public static final int prn_sdk_relative_auth = 0x7f020b41;

		public static final int prn_sdk_repay_result_status_bg = 0x7f020b42;

		public static final int prn_sdk_reupload_photo = 0x7f020b43;

		public static final int prn_sdk_scan_idcard_guide_ocr = 0x7f020b44;

		public static final int prn_sdk_scan_idcard_guide_tip = 0x7f020b45;

		public static final int prn_sdk_select_popup_window = 0x7f020b46;

		public static final int prn_sdk_select_popup_window_add_icon = 0x7f020b47;

		public static final int prn_sdk_select_popup_window_cancel = 0x7f020b48;

		public static final int prn_sdk_select_popup_window_down = 0x7f020b49;

		public static final int prn_sdk_select_popup_window_down_press = 0x7f020b4a;

		public static final int prn_sdk_select_popup_window_press = 0x7f020b4b;

		public static final int prn_sdk_sms_digits_rect_corners_white_bg = 0x7f020b4c;

		public static final int prn_sdk_snbank_ad_placeholder_img = 0x7f020b4d;

		public static final int prn_sdk_tab_left = 0x7f020b4e;

		public static final int prn_sdk_tab_left_selected = 0x7f020b4f;

		public static final int prn_sdk_tab_left_unselect = 0x7f020b50;

		public static final int prn_sdk_tab_right = 0x7f020b51;

		public static final int prn_sdk_tab_right_selected = 0x7f020b52;

		public static final int prn_sdk_tab_right_unselect = 0x7f020b53;

		public static final int prn_sdk_text_cursor = 0x7f020b54;

		public static final int prn_sdk_text_edit = 0x7f020b55;

		public static final int prn_sdk_text_edit_focused = 0x7f020b56;

		public static final int prn_sdk_text_edit_normal = 0x7f020b57;

		public static final int prn_sdk_text_id_validity_select_date_background = 0x7f020b58;

		public static final int prn_sdk_text_view_bg_bottom = 0x7f020b59;

		public static final int prn_sdk_text_view_bg_top = 0x7f020b5a;

		public static final int prn_sdk_un_approved = 0x7f020b5b;

		public static final int prn_sdk_update_checkbox_bg = 0x7f020b5c;

		public static final int prn_sdk_update_checked_bg = 0x7f020b5d;

		public static final int prn_sdk_update_unchecked_bg = 0x7f020b5e;

		// These ids are assigned at class initialization, so they are not inlined as compile-time constants.
		static {
			payment_bank_default = 0x7f020840;
			payment_bg_round_bottom_white = 0x7f020842;
			payment_bg_round_corner_white = 0x7f020844;
			payment_bg_round_top_white = 0x7f020845;
			payment_code_shortcut = 0x7f020855;
			payment_collect_code_introduction_crash = 0x7f020857;
			payment_collect_code_introduction_notice = 0x7f020859;
			payment_collect_code_introduction_receive = 0x7f02085a;
			payment_collect_code_introduction_statistic = 0x7f02085b;
			payment_collect_money_pay_success = 0x7f02085c;
			payment_head_portrait = 0x7f020863;
			payment_suning_icon = 0x7f020877;
		}
	}
}
