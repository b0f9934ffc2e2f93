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

		public static final int pickerview_cancel = 2131296277;
		public static final int pickerview_day = 2131296278;
		public static final int pickerview_hours = 2131296279;
		public static final int pickerview_minutes = 2131296280;
		public static final int pickerview_month = 2131296281;
		public static final int pickerview_seconds = 2131296282;
		public static final int pickerview_submit = 2131296283;
		public static final int pickerview_year = 2131296284;
		public static final int pos_detection = 2131302038;
		public static final int ppwdiv_check_text = 2131302039;
		public static final int ppwdiv_forget_pwd = 2131302040;
		public static final int ppwdiv_normal_pwd_submit = 2131302041;
		public static final int ppwdiv_pwd_input_title = 2131302042;
		public static final int ppwdiv_simple_pwd_input_title = 2131302043;
		public static final int prn_sdk_agree = 2131302078;
		public static final int prn_sdk_bank_list = 2131302088;
		public static final int prn_sdk_cancel = 2131302092;
		public static final int prn_sdk_complete = 2131302095;
		public static final int prn_sdk_date_picker_title = 2131302101;
		public static final int prn_sdk_dialog_call = 2131302104;
		public static final int prn_sdk_dialog_cancel = 2131302105;
		public static final int prn_sdk_dialog_ok = 2131302106;
		public static final int prn_sdk_error_tip = 2131302108;
		public static final int prn_sdk_fp_pay_open_success = 2131302110;
		public static final int prn_sdk_fp_protocol = 2131302111;
		public static final int prn_sdk_have_not_camera = 2131302114;
		public static final int prn_sdk_kefu_tip = 2131302140;
		public static final int prn_sdk_list_item_unfreeze_image_not_approve = 2131302141;
		public static final int prn_sdk_loading = 2131302142;
		public static final int prn_sdk_long_term = 2131302143;
		public static final int prn_sdk_lqb_fp_protocol = 2131302144;
		public static final int prn_sdk_lqb_protocol = 2131302145;
		public static final int prn_sdk_lqb_snbank_fp_protocol = 2131302146;
		public static final int prn_sdk_lqb_snbank_protocol = 2131302147;
		public static final int prn_sdk_name_explain_dialog_content = 2131302148;
		public static final int prn_sdk_name_explain_dialog_ok = 2131302149;
		public static final int prn_sdk_name_explain_dialog_title = 2131302150;
		public static final int prn_sdk_next = 2131302153;
		public static final int prn_sdk_not_find_page = 2131302154;
		public static final int prn_sdk_ok = 2131302155;
		public static final int prn_sdk_photo_uploading = 2131302165;
		public static final int prn_sdk_phone_num_explain_title = 2131302159;
		public static final int prn_sdk_real_name_auth_success_to_advance = 2131302173;
		public static final int prn_sdk_refresh_certificate = 2131302183;
		public static final int prn_sdk_return = 2131302186;
		public static final int prn_sdk_security_code_explain_title = 2131302190;
		public static final int prn_sdk_select_end_date = 2131302191;
		public static final int prn_sdk_select_id_validity = 2131302192;
		public static final int prn_sdk_select_start_date = 2131302195;
		public static final int prn_sdk_sms_verify_code_sent = 2131302196;
		public static final int prn_sdk_submit_to_review = 2131302210;
		public static final int prn_sdk_real_name_support_bank_list = 2131302178;
		public static final int rechargepaysdk_str_limit_first_stamp = 2131302333;
		public static final int rechargepaysdk_str_limit_second_stamp = 2131302334;
		public static final int server_bussy_please_try_later = 2131302526;
		public static final int sheet_pay_salse_detail_money = 2131302575;
		public static final int sheet_pay_salse_tip = 2131302576;
		public static final int sheet_pay_salse_tip2 = 2131302577;
		public static final int sheet_salse_item_name = 2131302578;
		public static final int slow_network_speed = 2131302706;
		public static final int sn_300403 = 2131302915;
		public static final int sn_300404 = 2131302916;
		public static final int sn_300405 = 2131302917;
		public static final int sn_300406 = 2131302918;
		public static final int sn_300407 = 2131302919;
		public static final int sn_300408 = 2131302920;
		public static final int sn_300409 = 2131302921;
		public static final int sn_300410 = 2131302922;
		public static final int sn_300411 = 2131302923;
		public static final int sn_300412 = 2131302924;
		public static final int sn_740001 = 2131302925;
		public static final int sn_740002 = 2131302926;
		public static final int sn_740003 = 2131302927;
		public static final int sn_740004 = 2131302928;
		public static final int sn_740005 = 2131302929;
		public static final int sn_740006 = 2131302930;
		public static final int sn_740007 = 2131302931;
		public static final int steps = 2131303189;
		public static final int str_sheet_loading_transfer = 2131303193;
		public static final int str_sheet_title_channel = 2131303194;
		public static final int str_sheet_title_pay = 2131303195;
		public static final int timeout = 2131303235;
		public static final int tipblink = 2131303236;
		
		public static final int paysdk_mobile_pwd_sucess_tip = 2131301264;
		public static final int paysdk_mobile_pwd_skip = 2131301263;
		public static final int paysdk_mobile_pwd_title_yfb = 2131301266;
		public static final int paysdk_mobile_pwd_title_setting = 2131301265;
		public static final int paysdk_netWorkTimeOut = 2131301268;
		public static final int paysdk_net_noconnection = 2131301269;
		public static final int paysdk_network_response_parse_error = 2131301270;
		public static final int paysdk_networkerror = 2131301271;
		public static final int paysdk_next = 2131301272;
		public static final int paysdk_money_rmb = 2131301267;
		public static final int paysdk_no = 2131301273;
		public static final int paysdk_no_internet = 2131301274;
		public static final int paysdk_no_sms_tip = 2131301275;
		public static final int paysdk_nopwd_tip = 2131301276;
		public static final int paysdk_pay = 2131301278;
		public static final int paysdk_pay_addcard_tip = 2131301280;
		public static final int paysdk_pay_not_complete = 2131301281;
		public static final int paysdk_pay_orignal_money = 2131301282;
		public static final int paysdk_pay_password_setting = 2131301284;
		public static final int paysdk_pay_pwd_new = 2131301285;
		public static final int paysdk_pay_select = 2131301286;
		public static final int paysdk_pay_setting = 2131301287;
		public static final int paysdk_pay_success = 2131301289;
		public static final int paysdk_pay_success_str = 2131301290;
		public static final int paysdk_paying = 2131301291;
		public static final int paysdk_paying_str = 2131301293;
		public static final int paysdk_phone_null_function = 2131301294;
		public static final int paysdk_phone_send_success = 2131301295;
		public static final int paysdk_phone_sim_disabled = 2131301296;
		public static final int paysdk_phone_wrong_tip = 2131301297;
		public static final int paysdk_phonenum_asepp_safephone = 2131301298;
		public static final int paysdk_phonestate_permission_tip_text = 2131301299;
		public static final int paysdk_pay_sms_error_str = 2131301288;
		
		public static final int paysdk_qpay_agreement = 2131301304;
		public static final int paysdk_qpay_changephone_tip_text = 2131301305;
		public static final int paysdk_qpay_changephone_title = 2131301306;
		public static final int paysdk_qpay_delegate_title = 2131301307;
		public static final int paysdk_qpay_protocol = 2131301308;
		
		public static final int paysdk_qpay_protocol_title = 2131301309;
		public static final int paysdk_register_pwd_rule = 2131301318;
		public static final int paysdk_reserved_bank_mobile_phone = 2131301320;
		public static final int paysdk_retry = 2131301321;
		public static final int paysdk_safety_testing = 2131301322;
		public static final int paysdk_select_occupation = 2131301324;
		public static final int paysdk_select_other_payment = 2131301325;
		public static final int paysdk_server = 2131301326;
		public static final int paysdk_set_simplepwd_edit_tip = 2131301327;
		public static final int paysdk_set_simplepwd_reg_edit_tip = 2131301328;
		public static final int paysdk_set_simplepwd_tip = 2131301329;
		public static final int paysdk_setting_password_tip = 2131301330;
		
		public static final int paysdk_sign_sec_tip = 2131301332;
		public static final int paysdk_signcard_phone_tip = 2131301334;
		public static final int paysdk_slow_network_speed = 2131301339;
		public static final int paysdk_small_pay_headtitle = 2131301340;
		public static final int paysdk_small_pay_tip = 2131301341;
		public static final int paysdk_sms_check_code = 2131301342;
		public static final int paysdk_sms_check_tip = 2131301343;
		public static final int paysdk_sms_error_tip = 2131301344;
		public static final int paysdk_sms_lab_text = 2131301345;
		public static final int paysdk_sms_phone_text = 2131301347;
		public static final int paysdk_sms_phone_tip = 2131301348;
		public static final int paysdk_sms_send_succ = 2131301350;
		public static final int paysdk_sms_send_success = 2131301351;
		
		public static final int paysdk_smscode_dialog_title = 2131301352;
		public static final int paysdk_sms_no_phone_text = 2131301346;
		public static final int paysdk_start_mobile_pwd = 2131301353;
		public static final int paysdk_start_mobile_pwd_info = 2131301354;
		public static final int paysdk_static_ebuy_direct_addcard_pay = 2131301355;
		public static final int paysdk_static_ebuy_direct_finger_pay = 2131301356;
		public static final int paysdk_static_ebuy_direct_sign_pay = 2131301357;
		public static final int paysdk_static_ebuy_direct_signsms_pay = 2131301358;
		public static final int paysdk_static_ebuy_direct_simple_pay = 2131301359;
		public static final int paysdk_static_ebuy_standard_addcard_pay = 2131301360;
		public static final int paysdk_static_ebuy_standard_finger_lead = 2131301361;
		public static final int paysdk_static_ebuy_standard_finger_pay = 2131301362;
		public static final int paysdk_static_ebuy_standard_fir_activate = 2131301363;
		public static final int paysdk_static_ebuy_standard_nopwd_lead = 2131301364;
		public static final int paysdk_static_ebuy_standard_pay_channel = 2131301365;
		public static final int paysdk_static_ebuy_standard_pay_home = 2131301366;
		public static final int paysdk_static_ebuy_standard_sec_activate = 2131301367;
		public static final int paysdk_static_ebuy_standard_sign_pay = 2131301368;
		public static final int paysdk_static_ebuy_standard_signsms_pay = 2131301369;
		public static final int paysdk_static_ebuy_standard_simple_pay = 2131301370;
		public static final int paysdk_support_bank_list = 2131301377;
		public static final int paysdk_support_bank_tip = 2131301378;
		public static final int paysdk_sweet_tips_details = 2131301379;
		public static final int paysdk_ticket_all_tip = 2131301381;
		public static final int paysdk_title_bind_phone = 2131301382;
		public static final int paysdk_title_phone_sms = 2131301383;
		public static final int paysdk_title_scap_install = 2131301384;
		public static final int paysdk_yes = 2131301385;
		public static final int paysdk_yuan = 2131301386;
		
		public static final int prn_sdk_account_info_realname_phone_err = 2131302062;
		public static final int prn_sdk_account_realname_prime = 2131302063;
		public static final int prn_sdk_activate_id_info = 2131302064;
		public static final int prn_sdk_activate_id_info_cannot_verify = 2131302065;
		public static final int prn_sdk_activate_id_info_submit_finish = 2131302066;
		public static final int prn_sdk_activate_id_info_submit_finish_tips1 = 2131302067;
		public static final int prn_sdk_already_remain_info_and_finish_advance_auth = 2131302079;
		public static final int prn_sdk_activate_id_info_submit_finish_tips2 = 2131302068;
		public static final int prn_sdk_activate_id_info_submit_tips = 2131302069;
		public static final int prn_sdk_activate_id_info_under_review = 2131302070;
		public static final int prn_sdk_activate_online_service_tel = 2131302071;
		public static final int prn_sdk_activate_online_service_tips = 2131302072;
		public static final int prn_sdk_advance_real_name = 2131302073;
		public static final int prn_sdk_advance_real_name_auth = 2131302074;
		public static final int prn_sdk_advance_real_name_submit_success = 2131302075;
		public static final int prn_sdk_advance_real_name_success_desc = 2131302076;
		public static final int prn_sdk_advance_real_name_upload_success = 2131302077;
		public static final int prn_sdk_association_auth_desc = 2131302080;
		public static final int prn_sdk_auth_association_unbind_complain = 2131302081;
		public static final int prn_sdk_auth_association_unbind_phone_content = 2131302082;
		public static final int prn_sdk_auth_declaration = 2131302083;
		public static final int prn_sdk_auth_fail_tips = 2131302084;
		public static final int prn_sdk_auth_success = 2131302085;
		public static final int prn_sdk_bank_card_info_phone_num_hint = 2131302086;
		public static final int prn_sdk_bank_card_phone_binded_explain = 2131302087;
		public static final int prn_sdk_bank_security_code_explain_title = 2131302089;
		public static final int prn_sdk_bank_validity_date_explain = 2131302090;
		public static final int prn_sdk_bank_validity_date_explain_content = 2131302091;
		public static final int prn_sdk_card_info_phone_num = 2131302093;
		public static final int prn_sdk_card_info_phonenum = 2131302094;
		public static final int prn_sdk_confirm_open_simple_pwd_suggest_str = 2131302096;
		public static final int prn_sdk_credit_card = 2131302097;
		public static final int prn_sdk_credit_cvv2_hint = 2131302098;
		public static final int prn_sdk_credit_safe_code = 2131302099;
		public static final int prn_sdk_credit_validate_date = 2131302100;
		public static final int prn_sdk_debit_card = 2131302102;
		public static final int prn_sdk_deposit_card = 2131302103;
		public static final int prn_sdk_end_date_err = 2131302107;
		public static final int prn_sdk_fp_pay_description = 2131302109;
		public static final int prn_sdk_pay_open_fail = 2131302158;
		public static final int prn_sdk_goto_advance_hint = 2131302112;
		public static final int prn_sdk_goto_advance_real_name = 2131302113;
		public static final int prn_sdk_photo_format_not_correct = 2131302162;
		public static final int prn_sdk_id_card_auth_info_1 = 2131302116;
		public static final int prn_sdk_id_card_auth_info_2 = 2131302117;
		public static final int prn_sdk_id_card_auth_info_3 = 2131302118;
		public static final int prn_sdk_id_card_info_1 = 2131302119;
		public static final int prn_sdk_id_card_info_2 = 2131302120;
		public static final int prn_sdk_id_card_info_3 = 2131302121;
		public static final int prn_sdk_id_card_info_4 = 2131302122;
		public static final int prn_sdk_id_card_info_5 = 2131302123;
		public static final int prn_sdk_id_empty_error_tips = 2131302124;
		public static final int prn_sdk_id_validity_kind_reminder = 2131302125;
		public static final int prn_sdk_id_validity_kind_reminder_1 = 2131302126;
		public static final int prn_sdk_id_validity_kind_reminder_5 = 2131302127;
		public static final int prn_sdk_identification_agree = 2131302128;
		public static final int prn_sdk_identification_id = 2131302129;
		public static final int prn_sdk_identification_id_hint = 2131302130;
		public static final int prn_sdk_identification_info_id_card = 2131302131;
		public static final int prn_sdk_identification_name = 2131302132;
		public static final int prn_sdk_identification_name_hint = 2131302133;
		public static final int prn_sdk_identification_protocol = 2131302134;
		public static final int prn_sdk_photo_size_not_correct = 2131302163;
		public static final int prn_sdk_photo_check_ensure = 2131302160;
		public static final int prn_sdk_photo_data_error = 2131302161;
		public static final int prn_sdk_photo_type_error = 2131302164;
		public static final int prn_sdk_i_agree = 2131302115;
		public static final int prn_sdk_security_code_explain = 2131302189;
		public static final int prn_sdk_select_id_validity_start = 2131302194;
		public static final int prn_sdk_select_id_validity_end = 2131302193;
		public static final int prn_sdk_snbank_agree = 2131302197;
		public static final int prn_sdk_snbank_fp_protocol = 2131302198;
		public static final int prn_sdk_snbank_protocol = 2131302199;
		public static final int prn_sdk_statistics_realauth_result_gotoAdvanced = 2131302205;
		public static final int prn_sdk_input_cvvnum = 2131302136;
		public static final int prn_sdk_statistics_realauth_result_skip = 2131302206;
		public static final int prn_sdk_input_pay_pwd_1 = 2131302138;
		public static final int prn_sdk_input_account_pay_pwd = 2131302135;
		public static final int prn_sdk_input_pay_pwd = 2131302137;
		public static final int prn_sdk_input_sms_verify_code = 2131302139;
		public static final int prn_sdk_statistics_realauth_revlence_getsms = 2131302208;
		public static final int prn_sdk_statistics_realauth_revlence_shensu = 2131302209;
		public static final int prn_sdk_statistics_realauth_revlence = 2131302207;
		public static final int prn_sdk_statistics_ocr_identification_camera = 2131302200;
		public static final int prn_sdk_statistics_ocr_shiming_backcard = 2131302201;
		public static final int prn_sdk_statistics_realauth_bank = 2131302202;
		public static final int prn_sdk_statistics_realauth_bank_suppot = 2131302203;
		public static final int prn_sdk_statistics_realauth_fill_next = 2131302204;
		public static final int prn_sdk_real_name_input_card_num = 2131302176;
		public static final int prn_sdk_real_name_complain = 2131302174;
		public static final int prn_sdk_real_name_fail = 2131302175;
		public static final int prn_sdk_real_name_input_user_info = 2131302177;
		public static final int prn_sdk_real_name_user_name = 2131302179;
		public static final int prn_sdk_title_name = 2131302211;
		public static final int prn_sdk_real_name_version_5point6_phone_num = 2131302180;
		public static final int prn_sdk_real_name_version_5point6_success = 2131302181;
		public static final int prn_sdk_real_name_view_support_bank = 2131302182;
		public static final int prn_sdk_verify_bank_card = 2131302219;
		public static final int prn_sdk_with_camera = 2131302221;
		public static final int prn_sdk_yifubao_account = 2131302222;
		public static final int prn_sdk_with_album = 2131302220;
		public static final int prn_sdk_user_real_name_bank_card_previous = 2131302218;
		public static final int prn_sdk_user_real_name = 2131302217;
		public static final int prn_sdk_update_identity_card = 2131302212;
		public static final int prn_sdk_user_advance_real_name_retain = 2131302214;
		public static final int prn_sdk_real_name_auth_success = 2131302172;
		public static final int prn_sdk_user_advance_real_name_appeal = 2131302213;
		public static final int prn_sdk_user_advance_real_name_upload = 2131302216;
		public static final int prn_sdk_user_advance_real_name_submit_ok = 2131302215;
		public static final int prn_sdk_need_finish_advance_for_wealth_locked = 2131302151;
		public static final int prn_sdk_need_upload_photo = 2131302152;
		public static final int prn_sdk_open_simple_pwd_suggest_str = 2131302156;
		public static final int prn_sdk_pay_bank_card = 2131302157;
		public static final int prn_sdk_pwd_diff_error = 2131302166;
		public static final int prn_sdk_pwd_id_error_tips = 2131302167;
		public static final int prn_sdk_pwd_iphone_no_error_tips = 2131302168;
		public static final int prn_sdk_pwd_open_msg = 2131302169;
		public static final int prn_sdk_pwd_rule_msg = 2131302170;
		public static final int prn_sdk_pwd_server_rule_error_tips = 2131302171;
		public static final int prn_sdk_register_get_verify_code = 2131302184;
		public static final int prn_sdk_register_get_verify_code_again = 2131302185;
		public static final int prn_sdk_right_name_error_tips = 2131302187;
		public static final int prn_sdk_save_certificate = 2131302188;
		public static final int recharge_paysdk_support_bank_list = 2131302324;
		public static final int recharge_sdk_static_pay_addcard_no = 2131302325;
		public static final int recharge_sdk_static_pay_bank_input = 2131302326;
		public static final int recharge_sdk_static_pay_bank_list = 2131302327;
		public static final int recharge_sdk_static_pay_home = 2131302328;
		public static final int recharge_sdk_static_pay_input_indify = 2131302329;
		public static final int recharge_sdk_static_pay_input_sms = 2131302330;
		public static final int recharge_sdk_static_pay_select = 2131302331;
		public static final int rechargesdk_dialog_tip_text = 2131302335;
		public static final int rechargesdk_fingerprint_topwd_text = 2131302336;
		public static final int rechargesdk_phonestate_permission_tip_text = 2131302337;
		public static final int rechargesdk_setting_text = 2131302338;
		public static final int rechargesdk_sms_phone_text = 2131302339;
		public static final int rechargesdk_smscode_dialog_title = 2131302340;
		public static final int transdk_static_pay_addcard_no = 2131303256;
		public static final int transdk_static_pay_bank_input = 2131303257;
		public static final int transdk_static_pay_bank_list = 2131303258;
		public static final int transdk_static_pay_home = 2131303259;
		public static final int transdk_static_pay_input_indify = 2131303260;
		public static final int transdk_static_pay_input_sms = 2131303261;
		public static final int transdk_static_pay_select = 2131303262;
		public static final int transfer_efubao_weijihuo = 2131303265;
		public static final int setting_pay_yi_tips = 2131302539;
		public static final int sdk_static_pay_findpwd_card = 2131302448;
		public static final int sdk_static_pay_addcard_idfy = 2131302441;
		public static final int sdk_static_pay_addcard_sms = 2131302444;
		public static final int setting_pay_yi_etic = 2131302538;
		public static final int setting_pay_etic = 2131302537;
		public static final int sdk_static_pay_addcard_no = 2131302442;
		public static final int sdk_static_pay_rxf = 2131302456;
		public static final int sdk_static_pay_sec_activate = 2131302458;
		public static final int sdk_static_pay_findpwd_msg = 2131302449;
		public static final int sdk_static_pay_fir_pwdguide = 2131302452;
		public static final int sdk_static_pay_salse = 2131302457;
		public static final int sdk_static_pay_fastpay_guide = 2131302447;
		public static final int sdk_static_pay_simplepwd_one = 2131302463;
		public static final int sdk_static_pay_select = 2131302462;
		public static final int sdk_static_pay_home = 2131302454;
		public static final int sdk_static_pay_simplepwd_two = 2131302464;
		public static final int sdk_static_pay_sec_pwdguide = 2131302460;
		public static final int sdk_static_pay_cardlist = 2131302445;
		public static final int sdk_static_pay_ticket = 2131302465;
		public static final int sdk_static_pay_fir_activate = 2131302450;
		public static final int sdk_static_pay_input = 2131302455;
		public static final int tickets_full_charge_error = 2131303233;
		public static final int tippose = 2131303237;
		public static final int tipsmouth = 2131303238;
        public static final int collect_money_introduction_cash = 0x7f092000;
        public static final int collect_money_introduction_cash_hint = 0x7f092001;
        public static final int collect_money_introduction_notice = 0x7f092002;
        public static final int collect_money_introduction_notice_hint = 0x7f092003;
        public static final int collect_money_introduction_receive = 0x7f092004;
        public static final int collect_money_introduction_receive_hint = 0x7f092005;
        public static final int collect_money_introduction_statistic = 0x7f092006;
        public static final int collect_money_introduction_statistic_hint = 0x7f092007;
        public static final int collect_money_introduction_title = 0x7f092008;
        public static final int collect_money_pay_instruction = 0x7f092009;
        public static final int collect_money_pay_record = 0x7f09200a;
        public static final int collect_money_pay_remind_close = 0x7f09200b;
        public static final int collect_money_pay_remind_open = 0x7f09200c;
        public static final int payment_barcode_click_view = 0x7f09200d;
        public static final int payment_code_shortcut = 0x7f09200e;
        public static final int payment_statistics_collect = 0x7f09200f;
        public static final int payment_statistics_collect_info = 0x7f092010;
        public static final int payment_statistics_home = 0x7f092011;
        public static final int payment_statistics_open = 0x7f092012;
    }

    public static final class layout {
        public static final int activity_payment_code_big = 0x7f04008e;
        public static final int activity_payment_code_coupon = 0x7f04008f;
        public static final int activity_payment_code_main = 0x7f040090;
        public static final int activity_payment_code_open = 0x7f040091;
        public static final int activity_payment_collect_code_introduction = 0x7f040092;
        public static final int activity_payment_collect_code_introduction_header = 0x7f040093;
        public static final int activity_payment_collect_code_introduction_item = 0x7f040094;
        public static final int activity_payment_collect_history_day = 0x7f040095;
        public static final int activity_payment_collect_history_day_item = 0x7f040096;
        public static final int activity_payment_collect_money = 0x7f04009c;
        public static final int activity_payment_sms_verify = 0x7f04009e;
        public static final int fragment_payment_code_main = 0x7f040700;
        public static final int fragment_payment_collect_qrcode = 0x7f040701;
        public static final int item_payment_code_method = 0x7f040702;
        public static final int item_payment_collect_money_list = 0x7f040703;
        public static final int popup_window_payment_code = 0x7f040704;
        public static final int popup_window_payment_code_method = 0x7f040705;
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

    public static final class id {
        public static final int AllNum = 2131755248;
        public static final int BlankNum = 2131755249;
        public static final int Card_success = 2131756717;
        public static final int CharacterType = 2131755250;
        public static final int IDCardNo = 2131755207;
        public static final int IDCardNum = 2131755251;
        public static final int PhoneNum = 2131755252;
        public static final int PointNum = 2131755253;
        public static final int Prn_sdk_h5_base_layout = 2131760810;
        public static final int action_settings = 2131761607;
        public static final int add_bank_card = 2131756954;
        public static final int add_bankcard_supporthint = 2131756947;
        public static final int advanced_auth_call_capture = 2131756729;
        public static final int advanced_auth_call_live = 2131756728;
        public static final int advanced_auth_cert_result = 2131756724;
        public static final int advanced_auth_id_result = 2131756723;
        public static final int advanced_auth_info_id = 2131756727;
        public static final int advanced_auth_info_name = 2131756726;
        public static final int advanced_auth_status_dark = 2131756734;
        public static final int advanced_auth_status_leftbuff = 2131756731;
        public static final int advanced_auth_status_light = 2131756733;
        public static final int advanced_auth_status_line = 2131756735;
        public static final int advanced_auth_status_rightbuff = 2131756732;
        public static final int agree_protocol = 2131760884;
        public static final int apply_credit_card_img = 2131756846;
        public static final int apply_credit_card_layout = 2131756953;
        public static final int auth_confirm = 2131760886;
        public static final int auth_normal_style = 2131756718;
        public static final int auth_result_area_advance = 2131760876;
        public static final int auth_result_area_no_advance = 2131760874;
        public static final int back_account = 2131760836;
        public static final int back_icon = 2131755584;
        public static final int bank_abbr_info = 2131760022;
        public static final int bank_card_num = 2131760843;
        public static final int bank_card_num_layout = 2131756857;
        public static final int bank_credit_list = 2131756891;
        public static final int bank_debit_credit = 2131756890;
        public static final int bank_debit_list = 2131756892;
        public static final int bank_end_info = 2131760023;
        public static final int bank_holder_layout = 2131756854;
        public static final int bank_icon = 2131758642;
        public static final int bank_layout = 2131756848;
        public static final int bank_list = 2131760113;
        public static final int bank_logo_img = 2131760848;
        public static final int bank_name = 2131758644;
        public static final int bank_name_tv = 2131760849;
        public static final int bank_num = 2131760873;
        public static final int bank_only_debit_list = 2131756889;
        public static final int bank_protocol = 2131759885;
        public static final int bank_reservedphone_delete = 2131759858;
        public static final int bank_reservedphone_value = 2131760048;
        public static final int bank_type_tv = 2131760850;
        public static final int bankcard_cedidt_icon = 2131760021;
        public static final int bankcard_delete = 2131760104;
        public static final int bankcard_hold_name_value = 2131760042;
        public static final int bankcard_holder_name = 2131756856;
        public static final int bankcard_holdname_delete = 2131760043;
        public static final int bankcard_manage_frame = 2131756949;
        public static final int bankcard_num = 2131760103;
        public static final int bankcard_phone_explain = 2131760049;
        public static final int bankcardnum = 2131756860;
        public static final int bankicon = 2131756849;
        public static final int banklist = 2131756948;
        public static final int bankname = 2131756850;
        public static final int banktip = 2131756851;
        public static final int bcm_card_item_bankname = 2131756936;
        public static final int bcm_card_item_icon = 2131756935;
        public static final int bcm_card_item_userinfo = 2131756937;
        public static final int bcm_open_success_btn = 2131756901;
        public static final int bcm_open_success_linear_agree = 2131756899;
        public static final int bcm_open_success_linkcontent = 2131756900;
        public static final int blue_bg = 2131755200;
        public static final int bottom_tab = 2131756282;
        public static final int btnCancel = 2131758807;
        public static final int btnScan = 2131756859;
        public static final int btnSubmit = 2131758809;
        public static final int btn_back1 = 2131759744;
        public static final int btn_cancel_scan = 2131759119;
        public static final int btn_next = 2131756586;
        public static final int btn_ok = 2131756447;
        public static final int btn_right_text = 2131756966;
        public static final int btn_scan = 2131760864;
        public static final int btn_scan_bank_card = 2131760842;
        public static final int btn_tab_payment = 2131756284;
        public static final int btn_toCommPwd = 2131759788;
        public static final int capture_transparent = 2131759143;
        public static final int cardFail = 2131756719;
        public static final int card_details_cardholder = 2131756871;
        public static final int card_details_cardicon = 2131756866;
        public static final int card_details_cardname = 2131756867;
        public static final int card_details_cardtype = 2131756868;
        public static final int card_details_linear = 2131756865;
        public static final int card_details_tailnum = 2131756872;
        public static final int card_info_relative = 2131756902;
        public static final int card_num = 2131756941;
        public static final int card_period_validity = 2131760852;
        public static final int card_type_tv = 2131760872;
        public static final int cardinfo_bankname = 2131756904;
        public static final int cardinfo_credit_edit = 2131756908;
        public static final int cardinfo_credit_linear = 2131756906;
        public static final int cardinfo_cvv2_edit = 2131756912;
        public static final int cardinfo_cvv2_linear = 2131756910;
        public static final int cardinfo_link_content = 2131756918;
        public static final int cardinfo_next = 2131756919;
        public static final int cardinfo_phonenum_edit = 2131756916;
        public static final int cardinfo_phonenum_linear = 2131756914;
        public static final int cardinfo_type_edit = 2131756905;
        public static final int cardinfo_type_img = 2131756903;
        public static final int cardmanage_add_card = 2131756946;
        public static final int category = 2131756847;
        public static final int cause = 2131756730;
        public static final int cb_agreement = 2131760867;
        public static final int center = 2131755146;
        public static final int change_check_method = 2131757010;
        public static final int change_phone_tip = 2131759856;
        public static final int change_verify_method = 2131760816;
        public static final int checkBox = 2131756709;
        public static final int checked_jot = 2131760914;
        public static final int circle = 2131755163;
        public static final int close = 2131757994;
        public static final int close_icon = 2131758447;
        public static final int code_check = 2131756922;
        public static final int collect_money_code_introduction_header_welcome = 2131756297;
        public static final int collect_money_code_introduction_header_welcome_code = 2131756298;
        public static final int collect_money_history_month_item_arrow = 2131756313;
        public static final int comm_del_input_img = 2131757048;
        public static final int comm_input_edit_layout = 2131757043;
        public static final int comm_input_txt = 2131757046;
        public static final int comm_noti_img = 2131757044;
        public static final int comm_noti_input_txt = 2131757045;
        public static final int comm_safe_input_txt = 2131757047;
        public static final int comm_show_img = 2131757049;
        public static final int confirm = 2131756722;
        public static final int confirm_btn = 2131755850;
        public static final int content_container = 2131759165;
        public static final int content_textview = 2131757338;
        public static final int contentpage = 2131756271;
        public static final int contract = 2131756882;
        public static final int credit_card_install_lv = 2131759841;
        public static final int credit_card_install_titlebar = 2131759840;
        public static final int credit_cvv2_delete = 2131760039;
        public static final int credit_cvv2_value = 2131760038;
        public static final int credit_vaild_value = 2131760035;
        public static final int cvv2 = 2131760854;
        public static final int cvv_layout = 2131760853;
        public static final int date_container = 2131760825;
        public static final int date_display = 2131760827;
        public static final int date_explain = 2131760036;
        public static final int date_minus = 2131760828;
        public static final int date_plus = 2131760826;
        public static final int day = 2131760143;
        public static final int dd_left = 2131759770;
        public static final int dd_right = 2131759771;
        public static final int delegate_protocal_lay = 2131760976;
        public static final int delegate_protocol = 2131759883;
        public static final int delete = 2131756968;
        public static final int dialog_content = 2131758133;
        public static final int dialog_hint_content = 2131760832;
        public static final int dialog_hint_title = 2131760830;
        public static final int dialog_left_btn = 2131760833;
        public static final int dialog_leftbtn = 2131756755;
        public static final int dialog_myhint_content = 2131756754;
        public static final int dialog_myhint_title = 2131756753;
        public static final int dialog_right_btn = 2131760834;
        public static final int dialog_rightbtn = 2131756756;
        public static final int dialog_title = 2131757992;
        public static final int divider_line = 2131759947;
        public static final int drag_button = 2131757340;
        public static final int epp_getsms_code = 2131759993;
        public static final int epp_phone = 2131759857;
        public static final int epp_phonenumber = 2131759999;
        public static final int epp_phonenumber_delete = 2131760000;
        public static final int epp_sms_code = 2131759991;
        public static final int errorMsg = 2131760135;
        public static final int errorTx = 2131760136;
        public static final int et_identification_id = 2131760865;
        public static final int et_name = 2131760862;
        public static final int expiry_explain = 2131756909;
        public static final int face_id_hand_capture_file = 2131758353;
        public static final int face_id_hand_capture_transparent = 2131758354;
        public static final int face_id_hand_close = 2131758352;
        public static final int face_id_hand_reCapture = 2131758355;
        public static final int face_id_hand_tv_confirm = 2131758360;
        public static final int face_id_hand_tv_end = 2131758359;
        public static final int face_id_hand_tv_layout = 2131758357;
        public static final int face_id_hand_tv_start = 2131758358;
        public static final int face_id_hand_tv_tip = 2131758356;
        public static final int face_id_toast = 2131758361;
        public static final int fail = 2131756721;
        public static final int fill_info = 2131756327;
        public static final int flashing_check = 2131760003;
        public static final int fp_dialog_content = 2131758366;
        public static final int fp_dialog_large_content = 2131758365;
        public static final int fp_dialog_left_btn = 2131758367;
        public static final int fp_dialog_right_btn = 2131758368;
        public static final int fp_dialog_small_content = 2131758364;
        public static final int fp_dialog_title = 2131758363;
        public static final int fp_dialog_top_img = 2131758362;
        public static final int fp_sdk_pwd_container = 2131758369;
        public static final int fp_sdk_pwd_edit = 2131758371;
        public static final int fp_sdk_pwd_edit_simple = 2131758384;
        public static final int fp_sdk_pwd_five_img = 2131758382;
        public static final int fp_sdk_pwd_four_img = 2131758381;
        public static final int fp_sdk_pwd_input_title_left = 2131758385;
        public static final int fp_sdk_pwd_input_title_right = 2131758387;
        public static final int fp_sdk_pwd_input_title_text = 2131758386;
        public static final int fp_sdk_pwd_loading = 2131758373;
        public static final int fp_sdk_pwd_one_img = 2131758378;
        public static final int fp_sdk_pwd_six_img = 2131758383;
        public static final int fp_sdk_pwd_three_img = 2131758380;
        public static final int fp_sdk_pwd_titlebar = 2131758370;
        public static final int fp_sdk_pwd_two_img = 2131758379;
        public static final int fp_sdk_simple_container = 2131758374;
        public static final int fp_sdk_simple_edit = 2131758376;
        public static final int fp_sdk_simple_loading = 2131758377;
        public static final int fp_sdk_simple_titlebar = 2131758375;
        public static final int fp_sdk_submit_btn = 2131758372;
        public static final int fragment_carbin_container = 2131756864;
        public static final int frame = 2131756573;
        public static final int framelayout_bankcard_add = 2131756887;
        public static final int framelayout_bankcard_list = 2131756886;
        public static final int framelayout_bankcard_net_error = 2131756888;
        public static final int framelayout_quickcard_success = 2131756894;
        public static final int get_sms = 2131756923;
        public static final int goto_advanced_auth = 2131760875;
        public static final int head_image_help = 2131755339;
        public static final int head_right_image = 2131756965;
        public static final int header_layout = 2131756276;
        public static final int heet_pay_main_salse_name = 2131760951;
        public static final int heet_pay_main_salse_val = 2131760952;
        public static final int hour = 2131760144;
        public static final int icon_delete = 2131756337;
        public static final int id_No = 2131756714;
        public static final int id_image_back = 2131756713;
        public static final int id_image_front = 2131756712;
        public static final int id_info_confirm = 2131760900;
        public static final int id_info_finish = 2131760896;
        public static final int id_info_submit = 2131760897;
        public static final int id_people_value = 2131760045;
        public static final int id_peoplevalue_delete = 2131760046;
        public static final int id_pic_layer = 2131756759;
        public static final int id_security_tip = 2131760050;
        public static final int id_validity = 2131756715;
        public static final int id_view = 2131756758;
        public static final int idcard_num = 2131760132;
        public static final int idcardscan_layout_indicator = 2131758702;
        public static final int idcardscan_layout_surface = 2131758701;
        public static final int image = 2131755269;
        public static final int imageView2 = 2131758449;
        public static final int imageView_backToPreviousPage = 2131760811;
        public static final int imageView_exitWebView = 2131760812;
        public static final int image_bank_icon = 2131756853;
        public static final int image_bank_security_code = 2131760831;
        public static final int image_large_icon = 2131756940;
        public static final int image_quick_icon = 2131756939;
        public static final int img = 2131755228;
        public static final int img2 = 2131756707;
        public static final int img_add_photo_icon = 2131760902;
        public static final int img_change_image_icon = 2131760905;
        public static final int img_delete_all = 2131760866;
        public static final int img_delete_name_all = 2131760863;
        public static final int img_pop_btn_first = 2131760906;
        public static final int img_pop_btn_second = 2131760909;
        public static final int img_pop_btn_third = 2131760908;
        public static final int img_tips = 2131760911;
        public static final int invisible = 2131755145;
        public static final int item = 2131756964;
        public static final int item_layout = 2131756757;
        public static final int iv_kit_title_bar_back = 2131759130;
        public static final int iv_kit_title_bar_exit = 2131759131;
        public static final int iv_kit_title_bar_right = 2131759133;
        public static final int jot_layout = 2131760913;
        public static final int key_123 = 2131757801;
        public static final int key_ABC = 2131757789;
        public static final int key_a = 2131757780;
        public static final int key_b = 2131757795;
        public static final int key_bottom = 2131757800;
        public static final int key_c = 2131757793;
        public static final int key_d = 2131757782;
        public static final int key_del1 = 2131757799;
        public static final int key_del1_linearlayout = 2131757798;
        public static final int key_e = 2131757771;
        public static final int key_enter = 2131757806;
        public static final int key_f = 2131757783;
        public static final int key_g = 2131757784;
        public static final int key_h = 2131757785;
        public static final int key_i = 2131757776;
        public static final int key_j = 2131757786;
        public static final int key_k = 2131757787;
        public static final int key_l = 2131757788;
        public static final int key_m = 2131757797;
        public static final int key_n = 2131757796;
        public static final int key_o = 2131757777;
        public static final int key_p = 2131757778;
        public static final int key_q = 2131757769;
        public static final int key_r = 2131757772;
        public static final int key_s = 2131757781;
        public static final int key_space = 2131757804;
        public static final int key_t = 2131757773;
        public static final int key_u = 2131757775;
        public static final int key_v = 2131757794;
        public static final int key_w = 2131757770;
        public static final int key_x = 2131757792;
        public static final int key_y = 2131757774;
        public static final int key_z = 2131757791;
        public static final int keyboard_charerter_layout = 2131757767;
        public static final int keyboard_charerter_sign_ll_key_area = 2131757766;
        public static final int keyboard_dianhao = 2131757805;
        public static final int keyboard_douhao = 2131757803;
        public static final int keyboard_goto_sign = 2131757802;
        public static final int keyboard_number_button_delete = 2131757824;
        public static final int keyboard_number_button_enter = 2131757825;
        public static final int keyboard_number_row_four = 2131757820;
        public static final int keyboard_number_row_one = 2131757808;
        public static final int keyboard_number_row_three = 2131757816;
        public static final int keyboard_number_row_two = 2131757812;
        public static final int keyboard_number_style_layout = 2131757807;
        public static final int keyboard_number_text_character = 2131757821;
        public static final int keyboard_number_text_eight = 2131757818;
        public static final int keyboard_number_text_fine = 2131757814;
        public static final int keyboard_number_text_four = 2131757813;
        public static final int keyboard_number_text_nine = 2131757819;
        public static final int keyboard_number_text_one = 2131757809;
        public static final int keyboard_number_text_seven = 2131757817;
        public static final int keyboard_number_text_sign = 2131757823;
        public static final int keyboard_number_text_six = 2131757815;
        public static final int keyboard_number_text_three = 2131757811;
        public static final int keyboard_number_text_two = 2131757810;
        public static final int keyboard_number_text_zero = 2131757822;
        public static final int keyboard_sign_aitehao = 2131757829;
        public static final int keyboard_sign_andhao = 2131757834;
        public static final int keyboard_sign_baifenhao = 2131757832;
        public static final int keyboard_sign_bolanghao = 2131757846;
        public static final int keyboard_sign_del_button = 2131757857;
        public static final int keyboard_sign_dengyuhao = 2131757841;
        public static final int keyboard_sign_dianhao = 2131757850;
        public static final int keyboard_sign_dingjiaohao = 2131757833;
        public static final int keyboard_sign_dollor = 2131757831;
        public static final int keyboard_sign_douhao = 2131757849;
        public static final int keyboard_sign_fenhao = 2131757844;
        public static final int keyboard_sign_gantanhao = 2131757828;
        public static final int keyboard_sign_jiahao = 2131757839;
        public static final int keyboard_sign_jianhao = 2131757840;
        public static final int keyboard_sign_jinhao = 2131757830;
        public static final int keyboard_sign_layout = 2131757826;
        public static final int keyboard_sign_maohao = 2131757843;
        public static final int keyboard_sign_row1 = 2131757827;
        public static final int keyboard_sign_row2 = 2131757838;
        public static final int keyboard_sign_row3 = 2131757848;
        public static final int keyboard_sign_shuhao = 2131757847;
        public static final int keyboard_sign_wenhao = 2131757845;
        public static final int keyboard_sign_xiahuaxianhao = 2131757842;
        public static final int keyboard_sign_xinghao = 2131757835;
        public static final int keyboard_sign_youdakuohao = 2131757856;
        public static final int keyboard_sign_youjianjiaohao = 2131757852;
        public static final int keyboard_sign_youkuohao = 2131757837;
        public static final int keyboard_sign_youzhongkuohao = 2131757854;
        public static final int keyboard_sign_zuodakuohao = 2131757855;
        public static final int keyboard_sign_zuojianjiaohao = 2131757851;
        public static final int keyboard_sign_zuokuohao = 2131757836;
        public static final int keyboard_sign_zuozhongkuohao = 2131757853;
        public static final int kit_title_bar_line = 2131759135;
        public static final int kits_auto_focus = 2131755052;
        public static final int kits_decode = 2131755053;
        public static final int kits_decode_failed = 2131755054;
        public static final int kits_decode_pause = 2131755055;
        public static final int kits_decode_succeeded = 2131755056;
        public static final int kits_dialog_content = 2131759123;
        public static final int kits_dialog_large_content = 2131759122;
        public static final int kits_dialog_left_btn = 2131759125;
        public static final int kits_dialog_right_btn = 2131759126;
        public static final int kits_dialog_small_content = 2131759121;
        public static final int kits_dialog_title = 2131759120;
        public static final int kits_encode_failed = 2131755057;
        public static final int kits_encode_succeeded = 2131755058;
        public static final int kits_launch_product_query = 2131755059;
        public static final int kits_quit = 2131755060;
        public static final int kits_restart_preview = 2131755061;
        public static final int addBankCard = 2131760758;

        public static final int back_btn = 2131755645;

        public static final int bar_code_click = 2131758548;

        public static final int bar_code_number = 2131758547;

        public static final int bt_virtual_ticket_restitution_finish = 2131756275;

        public static final int btn_back = 2131755341;

        public static final int btn_right = 2131755340;

        public static final int btn_tab_metro = 2131756286;

        public static final int btn_tab_sncard = 2131756290;

        public static final int btn_tab_staff = 2131756288;

        public static final int cancel = 2131757919;

        public static final int collect_money_amount = 2131756328;

        public static final int collect_money_amount_text = 2131759263;

        public static final int collect_money_amount_textview = 2131758560;

        public static final int collect_money_code_head_img = 2131758559;

        public static final int collect_money_code_introduction_help = 2131756296;

        public static final int collect_money_code_introduction_item_hint = 2131756301;

        public static final int collect_money_code_introduction_item_icon = 2131756299;

        public static final int collect_money_code_introduction_item_title = 2131756300;

        public static final int collect_money_code_introduction_recyclerView = 2131756295;

        public static final int collect_money_head_img = 2131759260;

        public static final int collect_money_history_day_item_amount = 2131756307;

        public static final int collect_money_history_day_item_date = 2131756306;

        public static final int collect_money_history_day_item_head = 2131756304;

        public static final int collect_money_history_day_item_name = 2131756305;

        public static final int collect_money_history_day_recyclerView = 2131756303;

        public static final int collect_money_history_day_refreshView = 2131756302;

        public static final int collect_money_history_month_emptyView = 2131756310;

        public static final int collect_money_history_month_empty_text = 2131756311;

        public static final int collect_money_history_month_item_amount = 2131756314;

        public static final int collect_money_history_month_item_count = 2131756315;

        public static final int collect_money_history_month_item_date = 2131756312;

        public static final int collect_money_history_month_recyclerView = 2131756309;

        public static final int collect_money_history_month_refreshView = 2131756308;

        public static final int collect_money_history_statistic_amount = 2131756317;

        public static final int collect_money_history_statistic_count = 2131756318;

        public static final int collect_money_history_statistic_date = 2131756316;

        public static final int collect_money_history_text = 2131756326;

        public static final int collect_money_list = 2131756325;

        public static final int collect_money_name_text = 2131759261;

        public static final int collect_money_reason_text = 2131759262;

        public static final int collect_money_reason_textview = 2131758561;

        public static final int collect_money_save_amount_text = 2131758569;

        public static final int collect_money_save_layout = 2131758564;

        public static final int collect_money_save_name_text = 2131758565;

        public static final int collect_money_save_phone_text = 2131758566;

        public static final int collect_money_save_qrcode_head_img = 2131758568;

        public static final int collect_money_save_qrcode_img = 2131758567;

        public static final int collect_money_save_qrcode_textview = 2131758563;

        public static final int collect_money_save_reason_text = 2131758570;

        public static final int collect_money_set_amount_textview = 2131758562;

        public static final int dialog_confirm_btn_left_text = 2131759800;

        public static final int dialog_confirm_btn_line = 2131759801;

        public static final int dialog_confirm_btn_right_text = 2131759802;

        public static final int dialog_confirm_content_text = 2131759799;

        public static final int dialog_information_img = 2131759803;

        public static final int dialog_information_text = 2131759804;

        public static final int face_check_layout = 2131756292;

        public static final int first = 2131760751;

        public static final int fl_payment = 2131756291;

        public static final int head_image = 2131759086;

        public static final int last = 2131760755;

        public static final int ll_tab_metro = 2131756285;

        public static final int ll_tab_sncard = 2131756289;

        public static final int ll_tab_staff = 2131756287;

        public static final int more_btn = 2131756321;

        public static final int name = 2131756450;

        public static final int network_error = 2131755245;

        public static final int open_face_checkbox = 2131756293;

        public static final int pay_checked = 2131759085;

        public static final int pay_img = 2131759082;

        public static final int pay_info = 2131759084;

        public static final int pay_list = 2131760759;

        public static final int pay_name = 2131759083;

        public static final int paylist_layout = 2131756324;

        public static final int payment_bar_layout = 2131758545;

        public static final int payment_bar_view = 2131758546;

        public static final int payment_code_head_back = 2131756277;

        public static final int payment_code_head_more = 2131756281;

        public static final int payment_code_img = 2131756268;

        public static final int payment_code_refresh = 2131758550;

        public static final int payment_code_title_collect = 2131756280;

        public static final int payment_code_title_pay = 2131756279;

        public static final int payment_code_txt = 2131756269;

        public static final int payment_code_update_success = 2131758551;

        public static final int payment_code_view = 2131758544;

        public static final int payment_face_close = 2131758543;

        public static final int payment_face_pay = 2131758541;

        public static final int payment_main_layout = 2131756323;

        public static final int payment_method = 2131758552;

        public static final int payment_method_icon = 2131758553;

        public static final int payment_method_info = 2131758555;

        public static final int payment_method_name = 2131758554;

        public static final int payment_open_button = 2131756294;

        public static final int payment_pop_middle_layout = 2131760752;

        public static final int payment_qr_view = 2131758549;

        public static final int payment_qrcode = 2131758558;

        public static final int payment_title = 2131756278;

        public static final int paystatus = 2131759087;

        public static final int refresh = 2131758556;

        public static final int root_view = 2131755524;

        public static final int second = 2131760146;

        public static final int sheet_success_pay_txt = 2131759851;

        public static final int sheet_transfer_base_container = 2131761046;

        public static final int sheet_transpay_init_pb = 2131759769;

        public static final int shortcut_layout = 2131756876;

        public static final int simple_pwd_edit = 2131758615;

        public static final int skd_pwd_set_edit = 2131759787;

        public static final int slider_guide = 2131757339;

        public static final int smsTab = 2131759937;

        public static final int sms_digits = 2131756930;

        public static final int sms_hide_digits = 2131756929;

        public static final int sms_no_phone_tip = 2131759988;

        public static final int sms_phone_lab = 2131759990;

        public static final int sms_phone_tip = 2131759989;

        public static final int sms_resend = 2131760891;

        public static final int sms_resend_count_down_frame = 2131760892;

        public static final int sms_resend_frame = 2131760890;

        public static final int sms_resend_second_count_down = 2131760893;

        public static final int sms_send_hint = 2131760887;

        public static final int sms_send_phone_num = 2131760889;

        public static final int sms_send_phone_num_frame = 2131760888;

        public static final int sms_six_digit_num = 2131760894;

        public static final int snCard_balance_query = 2131756874;

        public static final int snCard_bill_query = 2131756875;

        public static final int snbank_ad_img = 2131760879;

        public static final int snbank_ad_rl = 2131760878;

        public static final int snbank_agree_protocol = 2131760881;

        public static final int snbank_protocol_area = 2131760880;

        public static final int snbank_protocol_content = 2131760882;

        public static final int snbankcard_deposit = 2131756873;

        public static final int snbc_sms_digit_five = 2131756960;

        public static final int snbc_sms_digit_four = 2131756959;

        public static final int snbc_sms_digit_one = 2131756956;

        public static final int snbc_sms_digit_six = 2131756961;

        public static final int snbc_sms_digit_three = 2131756958;

        public static final int snbc_sms_digit_two = 2131756957;

        public static final int snbc_sms_not_receive = 2131756931;

        public static final int snbc_sms_phoneno = 2131756925;

        public static final int snbc_sms_retry_get = 2131756926;

        public static final int snbc_sms_time = 2131756927;

        public static final int snbc_sms_time_count = 2131756928;

        public static final int snbc_sms_tips = 2131756924;

        public static final int space_view = 2131759942;

        public static final int submit_btn = 2131756744;

        public static final int submit_online_tel = 2131760899;

        public static final int success = 2131756322;

        public static final int suggest_info = 2131760912;

        public static final int supportBank = 2131756862;

        public static final int supportBankLayout = 2131756861;

        public static final int support_verify_bank = 2131756863;

        public static final int switchlistview = 2131756963;

        public static final int switchviewgroup = 2131756962;

        public static final int tab_content = 2131759899;

        public static final int text = 2131755118;

        public static final int text1 = 2131756708;

        public static final int textPassword = 2131755205;

        public static final int textView = 2131760157;

        public static final int textView5 = 2131756749;

        public static final int textVisiblePassword = 2131755206;

        public static final int text_advanced_auth_desc = 2131760877;

        public static final int text_bottom = 2131756950;

        public static final int text_card_holder_title = 2131756855;

        public static final int text_cardno_title = 2131756858;

        public static final int text_credit_repayment = 2131756869;

        public static final int text_expiry_title = 2131756907;

        public static final int text_guide_info = 2131758557;

        public static final int text_large_day_limit = 2131756881;

        public static final int text_large_single_limit = 2131756880;

        public static final int text_phone_title = 2131756915;

        public static final int text_shortcut_day_limit = 2131756878;

        public static final int text_shotcut_single_limit = 2131756877;

        public static final int text_transfer_tobankcard = 2131756870;

        public static final int text_vv2_title = 2131756911;

        public static final int textview_auth_status_desc = 2131760835;

        public static final int textview_bank_info = 2131756898;

        public static final int textview_certvalidity_end = 2131759146;

        public static final int textview_certvaliditystart = 2131759145;

        public static final int textview_notice = 2131756967;

        public static final int third = 2131760754;

        public static final int third_layout = 2131760753;

        public static final int timepicker = 2131760142;

        public static final int tip2 = 2131759637;

        public static final int title_divide_line = 2131759798;

        public static final int title_lay = 2131760756;

        public static final int title_view = 2131756843;

        public static final int toCardId = 2131756711;

        public static final int to_face_live = 2131756725;

        public static final int to_normal_auth = 2131756720;

        public static final int toast = 2131759136;

        public static final int transfer_loading_logo = 2131761137;

        public static final int transferletterlistview = 2131760940;

        public static final int treaty = 2131756710;

        public static final int tvTitle = 2131758808;

        public static final int tv_add_photo_hint = 2131760904;

        public static final int tv_bank_card_user_name = 2131760839;

        public static final int tv_credit_card_list = 2131760859;

        public static final int tv_debit_card_list = 2131760860;

        public static final int tv_foreign_tips = 2131760870;

        public static final int tv_installment_info = 2131760033;

        public static final int tv_kit_title_bar_back = 2131759129;

        public static final int tv_kit_title_bar_content = 2131759132;

        public static final int tv_kit_title_bar_right = 2131759134;

        public static final int tv_not_approve = 2131760903;

        public static final int tv_only_debit_card_list = 2131760857;

        public static final int tv_pay_success = 2131760019;

        public static final int tv_pay_success_tip = 2131760020;

        public static final int tv_phone_number_info = 2131756921;

        public static final int tv_pop_btn_first = 2131760907;

        public static final int tv_pop_btn_second = 2131760910;

        public static final int tv_protocol = 2131760868;

        public static final int tv_sales = 2131758309;

        public static final int tv_support_bank_more = 2131760845;

        public static final int tv_support_verify_bank = 2131760846;

        public static final int tv_tips = 2131760765;

        public static final int tv_user_card_title = 2131760841;

        public static final int tv_user_name_title = 2131760838;

        public static final int tv_virtual_ticket_restitution_coupon_amount = 2131756272;

        public static final int tv_virtual_ticket_restitution_coupon_name = 2131756273;

        public static final int unbind_layout = 2131756942;

        public static final int unbind_type = 2131756943;

        public static final int under_review_online_tel = 2131760901;

        public static final int uppercase_letter = 2131759995;

        public static final int user_name = 2131760131;

        public static final int valid_date_layout = 2131760851;

        public static final int verification_code_btn = 2131760856;

        public static final int viewfinder_view = 2131755367;

        public static final int visible = 2131755212;

        public static final int voice_sms = 2131760895;

        public static final int vv2_explain = 2131756913;

        public static final int wapview = 2131759747;

        public static final int webView = 2131755343;

        public static final int wholepage = 2131756270;

        public static final int xrefreshview_footer_click_textview = 2131759808;

        public static final int xrefreshview_footer_content = 2131759805;

        public static final int xrefreshview_footer_hint_textview = 2131759807;

        public static final int xrefreshview_footer_progressbar = 2131759806;

        public static final int xrefreshview_header_arrow = 2131759811;

        public static final int xrefreshview_header_hint_textview = 2131759814;

        public static final int xrefreshview_header_progressbar = 2131759812;

        public static final int xrefreshview_header_text = 2131759809;

        public static final int xrefreshview_header_time = 2131759815;

        public static final int year = 2131757964;

        public static final int year_container = 2131760817;

        public static final int year_display = 2131760819;

        public static final int year_minus = 2131760820;

        public static final int year_plus = 2131760818;

        public static final int yifubao_title = 2131755845;

        public static final int amount_del_input_img = 2131756329;

        public static final int reason_del_input_img = 2131756333;

        public static final int add_reason_layout = 2131756330;

        public static final int collect_money_reason_layout = 2131756331;

        public static final int collect_money_reanson = 2131756332;

        public static final int set_amount_btn = 2131756334;

        public static final int phoneNum = 2131756335;

        public static final int smsCode = 2131756336;

        public static final int verifySms = 2131756339;

        public static final int getSms = 2131756338;

        public static final int not_receive_sms = 2131756340;

        public static final int title = 2131755122;

        public static final int tip = 2131756274;
    }

    public static final class integer {
        public static final int animation_default_duration = 2131558403;
        public static final int epakit_default_anim_duration = 2131558415;
        public static final int epakit_default_anim_steps = 2131558416;
        public static final int epakit_default_anim_swoop_duration = 2131558417;
        public static final int epakit_default_anim_sync_duration = 2131558418;
        public static final int epakit_default_max_progress = 2131558419;
        public static final int epakit_default_progress = 2131558420;
        public static final int epakit_default_start_angle = 2131558421;
    }

    public static final class drawable {
        public static final int advanced_auth_action1 = 2130837594;
        public static final int advanced_auth_action2 = 2130837595;
        public static final int advanced_auth_action3 = 2130837596;
        public static final int advanced_auth_arrow_left = 2130837597;
        public static final int advanced_auth_bg_rect_wite = 2130837598;
        public static final int advanced_auth_btn = 2130837599;
        public static final int advanced_auth_btn_blue = 2130837600;
        public static final int advanced_auth_btn_grey = 2130837601;
        public static final int advanced_auth_capture = 2130837602;
        public static final int advanced_auth_capture_transparent = 2130837603;
        public static final int advanced_auth_checkbox_bg = 2130837604;
        public static final int advanced_auth_checked = 2130837605;
        public static final int advanced_auth_dialog_btn = 2130837606;
        public static final int advanced_auth_fragment_checking = 2130837607;
        public static final int advanced_auth_fragment_success = 2130837608;
        public static final int advanced_auth_guide = 2130837609;
        public static final int advanced_auth_id_exist = 2130837610;
        public static final int advanced_auth_idcard_fail = 2130837611;
        public static final int advanced_auth_lock_tip = 2130837612;
        public static final int advanced_auth_lodding = 2130837613;
        public static final int advanced_auth_realman = 2130837614;
        public static final int advanced_auth_shenfengzheng = 2130837615;
        public static final int advanced_auth_status_dark = 2130837616;
        public static final int advanced_auth_status_light = 2130837617;
        public static final int advanced_auth_success = 2130837618;
        public static final int advanced_auth_unchecked = 2130837619;
        public static final int bc_add_icon = 2130837738;
        public static final int bc_add_item_right = 2130837739;
        public static final int bc_back_icon = 2130837740;
        public static final int bc_bank_default = 2130837741;
        public static final int bc_bank_home_safe = 2130837742;
        public static final int bc_bank_safe = 2130837743;
        public static final int bc_base_btn_bg = 2130837744;
        public static final int bc_base_btnbg_press = 2130837745;
        public static final int bc_bg = 2130837746;
        public static final int bc_bg_btn_credit = 2130837747;
        public static final int bc_bg_sms_digits_white = 2130837748;
        public static final int bc_btn_back = 2130837749;
        public static final int bc_btn_drawable = 2130837750;
        public static final int bc_btn_selectpopwin_cancel = 2130837751;
        public static final int bc_btn_selectpopwin_down = 2130837752;
        public static final int bc_btn_selectpopwin_up = 2130837753;
        public static final int bc_btn_selpopwin_center = 2130837754;
        public static final int bc_btnbg_normal = 2130837755;
        public static final int bc_btnbg_press = 2130837756;
        public static final int bc_btnbg_unclick = 2130837757;
        public static final int bc_card = 2130837758;
        public static final int bc_complete = 2130837759;
        public static final int bc_content_bg = 2130837760;
        public static final int bc_credit_apply = 2130837761;
        public static final int bc_credit_backgrand = 2130837762;
        public static final int bc_credit_bg_4 = 2130837763;
        public static final int bc_credit_bg_5 = 2130837764;
        public static final int bc_credit_bg_6 = 2130837765;
        public static final int bc_credit_bg_apply = 2130837766;
        public static final int bc_credit_bg_blue = 2130837767;
        public static final int bc_credit_bg_default = 2130837768;
        public static final int bc_credit_bg_gray = 2130837769;
        public static final int bc_credit_bg_green = 2130837770;
        public static final int bc_credit_bg_red = 2130837771;
        public static final int bc_credit_logo_bg = 2130837772;
        public static final int bc_details_more = 2130837773;
        public static final int bc_dialog_bg = 2130837774;
        public static final int bc_dialog_btn = 2130837775;
        public static final int bc_dialog_btn_left = 2130837776;
        public static final int bc_dialog_btn_normal = 2130837777;
        public static final int bc_dialog_btn_press = 2130837778;
        public static final int bc_dialog_btn_right = 2130837779;
        public static final int bc_dlg_leftbtn_normal = 2130837780;
        public static final int bc_dlg_leftbtn_press = 2130837781;
        public static final int bc_dlg_rightbtn_normal = 2130837782;
        public static final int bc_dlg_rightbtn_press = 2130837783;
        public static final int bc_drak_bg = 2130837784;
        public static final int bc_error = 2130837785;
        public static final int bc_et_bg = 2130837786;
        public static final int bc_expiry = 2130837787;
        public static final int bc_head_bg = 2130837788;
        public static final int bc_icon = 2130837789;
        public static final int bc_icon_bg = 2130837790;
        public static final int bc_icon_press = 2130837791;
        public static final int bc_item_bg = 2130837792;
        public static final int bc_large_pay_icon = 2130837793;
        public static final int bc_manage_add = 2130837794;
        public static final int bc_manage_bg = 2130837795;
        public static final int bc_manage_icon = 2130837796;
        public static final int bc_manager_home = 2130837797;
        public static final int bc_manager_home_add = 2130837798;
        public static final int bc_manager_safe_green = 2130837799;
        public static final int bc_manager_unsafe = 2130837800;
        public static final int bc_manager_vv2 = 2130837801;
        public static final int bc_notice_close = 2130837802;
        public static final int bc_notice_loudspeaker = 2130837803;
        public static final int bc_ocr_icon = 2130837804;
        public static final int bc_phone_detail = 2130837805;
        public static final int bc_pop_add_icon = 2130837806;
        public static final int bc_pop_cancel = 2130837807;
        public static final int bc_pop_cancel_press = 2130837808;
        public static final int bc_pop_center = 2130837809;
        public static final int bc_pop_center_press = 2130837810;
        public static final int bc_pop_down = 2130837811;
        public static final int bc_pop_down_press = 2130837812;
        public static final int bc_pop_up = 2130837813;
        public static final int bc_pop_up_press=0x7f020136;
        public static final int bc_quick_pay_icon=0x7f020137;
        public static final int bc_result_status_bg=0x7f020138;
        public static final int bc_safe_ic=0x7f020139;

        public static final int bc_sms_vertify=0x7f02013a;
        public static final int bc_sms_vertity_disable=0x7f02013b;
        public static final int bc_sms_vertivy_enable=0x7f02013c;
        public static final int bc_snbc_balance=0x7f02013d;
        public static final int bc_snbc_bill=0x7f02013e;
        public static final int bc_snbc_call=0x7f02013f;
        public static final int bc_snbc_draw=0x7f020140;
        public static final int bc_snbc_qrcode_process=0x7f020141;
        public static final int bc_snbc_qrcode_scan=0x7f020142;
        public static final int bc_snbc_review=0x7f020143;
        public static final int bc_tab_left=0x7f020144;
        public static final int bc_tab_left_selected=0x7f020145;
        public static final int bc_tab_left_x=0x7f020146;
        public static final int bc_tab_right=0x7f020147;
        public static final int bc_tab_right_selected=0x7f020148;
        public static final int bc_tab_right_x=0x7f020149;
        public static final int bc_text_view_bg=0x7f02014a;
        public static final int bc_tv_bg_bottom=0x7f02014b;
        public static final int bc_tv_bg_top=0x7f02014c;
        public static final int bct_base_btnbg_unclick=0x7f02014d;
        public static final int btn_blue=0x7f0201e1;
        public static final int btn_selectpopwin_cancel=0x7f0201f0;
        public static final int customsecurity_keyboard_character_delete_botton=0x7f020482;
        public static final int customsecurity_keyboard_character_enter=0x7f020483;
        public static final int customsecurity_keyboard_character_enter_bg_style=0x7f020484;
        public static final int customsecurity_keyboard_character_larger_button=0x7f020485;
        public static final int customsecurity_keyboard_character_small_button=0x7f020486;
        public static final int customsecurity_keyboard_enter_textcolor_style=0x7f020487;
        public static final int customsecurity_keyboard_item_bg=0x7f020488;
        public static final int customsecurity_keyboard_item_bg_down=0x7f020489;
        public static final int customsecurity_keyboard_key_bg=0x7f02048a;
        public static final int customsecurity_keyboard_new_bg=0x7f02048b;
        public static final int customsecurity_keyboard_new_pop_show=0x7f02048c;
        public static final int customsecurity_keyboard_num_bg=0x7f02048d;
        public static final int customsecurity_keyboard_num_bg_hover=0x7f02048e;
        public static final int customsecurity_keyboard_num_bg_style=0x7f02048f;
        public static final int customsecurity_keyboard_num_delete_bg_style=0x7f020490;
        public static final int customsecurity_keyboard_num_delete_botton=0x7f020491;
        public static final int customsecurity_keyboard_num_enter_bg_style=0x7f020492;
        public static final int customsecurity_keyboard_top_text_bg=0x7f020493;
        public static final int face_id_bg_rect_wite=0x7f02057a;
        public static final int face_id_bg_white=0x7f02057b;
        public static final int face_id_close=0x7f02057c;
        public static final int face_id_dialog_btn=0x7f02057d;
        public static final int face_id_dialog_btn_left=0x7f02057e;
        public static final int face_id_dialog_btn_right=0x7f02057f;
        public static final int face_id_grey_leftdown_radio=0x7f020580;
        public static final int face_id_grey_rightdown_radio=0x7f020581;
        public static final int face_id_hand_btn_blue=0x7f020582;
        public static final int face_id_hand_btn_grey=0x7f020583;
        public static final int face_id_hand_capture=0x7f020584;
        public static final int face_id_hand_capture_transparent=0x7f020585;
        public static final int face_id_hand_guide=0x7f020586;
        public static final int face_id_hand_lock_tip=0x7f020587;
        public static final int face_id_hand_submit_btn=0x7f020588;
        public static final int face_id_head_image=0x7f020589;
        public static final int face_id_header_bg_new=0x7f02058a;
        public static final int face_id_light=0x7f02058b;
        public static final int face_id_load_progressbar=0x7f02058c;
        public static final int face_id_national_emblem=0x7f02058d;
        public static final int face_id_white_leftdown_radio=0x7f02058e;
        public static final int face_id_white_rightdown_radio=0x7f02058f;
        public static final int fp_sdk_btn_rectangle_bg=0x7f02059d;
        public static final int fp_sdk_circle_icon=0x7f02059e;
        public static final int fp_sdk_close=0x7f02059f;
        public static final int fp_sdk_dialog_bg=0x7f0205a0;
        public static final int fp_sdk_dialog_btn=0x7f0205a1;
        public static final int fp_sdk_dialog_btn_left=0x7f0205a2;
        public static final int fp_sdk_dialog_btn_normal=0x7f0205a3;
        public static final int fp_sdk_dialog_btn_press=0x7f0205a4;
        public static final int fp_sdk_dialog_btn_right=0x7f0205a5;
        public static final int fp_sdk_dialog_fingerprint_top=0x7f0205a6;
        public static final int fp_sdk_dialog_leftbtn_normal=0x7f0205a7;
        public static final int fp_sdk_dialog_leftbtn_press=0x7f0205a8;
        public static final int fp_sdk_dialog_rightbtn_normal=0x7f0205a9;
        public static final int fp_sdk_dialog_rightbtn_press=0x7f0205aa;
        public static final int fp_sdk_edit_text_bg=0x7f0205ab;
        public static final int fp_sdk_load_progressbar=0x7f0205ac;
        public static final int fp_sdk_rectangle_bg=0x7f0205ad;
        public static final int fp_sdk_rectangle_bg_enabled=0x7f0205ae;
        public static final int fp_sdk_rectangle_bg_unenabled=0x7f0205af;
        public static final int fp_sdk_refresh_progress=0x7f0205b0;
        public static final int fp_sdk_simple_pwd_bg=0x7f0205b2;
        public static final int kits_bg_del_edit_input=0x7f0206ef;
        public static final int kits_bg_round_corner_black=0x7f0206f0;
        public static final int kits_comm_edit_bg=0x7f0206f1;
        public static final int kits_dialog_bg=0x7f0206f2;
        public static final int kits_dialog_btn=0x7f0206f3;
        public static final int kits_dialog_btn_left=0x7f0206f4;
        public static final int kits_dialog_btn_normal=0x7f0206f5;
        public static final int kits_dialog_btn_press=0x7f0206f6;
        public static final int kits_dialog_btn_right=0x7f0206f7;
        public static final int kits_dialog_leftbtn_normal=0x7f0206f8;
        public static final int kits_dialog_leftbtn_press=0x7f0206f9;
        public static final int kits_dialog_rightbtn_normal=0x7f0206fa;
        public static final int kits_dialog_rightbtn_press=0x7f0206fb;
        public static final int kits_ic_del_edit_input_normal=0x7f0206fc;
        public static final int kits_ic_del_edit_input_press=0x7f0206fd;
        public static final int kits_key_bg=0x7f0206ff;
        public static final int kits_keyboard_character_delete_botton=0x7f020700;
        public static final int kits_keyboard_character_enter=0x7f020701;
        public static final int kits_keyboard_character_enter_bg_style=0x7f020702;
        public static final int kits_keyboard_character_larger_button=0x7f020703;
        public static final int kits_keyboard_character_small_button=0x7f020704;
        public static final int kits_keyboard_enter_textcolor_style=0x7f020705;
        public static final int kits_keyboard_item_bg=0x7f020706;
        public static final int kits_keyboard_item_bg_down=0x7f020707;
        public static final int kits_keyboard_new_bg=0x7f020708;
        public static final int kits_keyboard_new_pop_show=0x7f020709;
        public static final int kits_keyboard_num_bg=0x7f02070a;
        public static final int kits_keyboard_num_bg_hover=0x7f02070b;
        public static final int kits_keyboard_num_bg_style=0x7f02070c;
        public static final int kits_keyboard_num_delete_bg_style=0x7f02070d;
        public static final int kits_keyboard_num_delete_botton=0x7f02070e;
        public static final int kits_keyboard_num_enter_bg_style=0x7f02070f;
        public static final int kits_keyboard_top_text_bg=0x7f020710;
        public static final int kits_load_progressbar=0x7f020711;
        public static final int kits_navbar=0x7f020712;
        public static final int kits_title_bar_back=0x7f020713;
        public static final int kits_title_bar_close=0x7f020714;
        public static final int kits_toast=0x7f020715;
        public static final int pay_sdk_init_loading=0x7f02083c;
        public static final int pay_sdk_number_picker_input_normal=0x7f02083d;
        public static final int payment_add_bank_card=0x7f02083e;
        public static final int payment_background=0x7f02083f;
        public static final int payment_bg_del_edit_input=0x7f020841;
        public static final int payment_bg_round_corner_black_half=0x7f020843;
        public static final int payment_bill_list_no_record_icon=0x7f020846;
        public static final int payment_button_background=0x7f020847;
        public static final int payment_check_box_button=0x7f020848;
        public static final int payment_checked=0x7f020849;
        public static final int payment_code_arrow_right=0x7f02084a;
        public static final int payment_code_checked=0x7f02084b;
        public static final int payment_code_close=0x7f02084c;
        public static final int payment_code_coupon_background=0x7f02084d;
        public static final int payment_code_coupon_bottom_frame_bg=0x7f02084e;
        public static final int payment_code_coupon_name_bg=0x7f02084f;
        public static final int payment_code_coupon_ticket_bg=0x7f020850;
        public static final int payment_code_coupon_top_frame_bg=0x7f020851;
        public static final int payment_code_coupon_yellow_btn_bg=0x7f020852;
        public static final int payment_code_refresh=0x7f020853;
        public static final int payment_code_save_bg=0x7f020854;
        public static final int payment_code_update_success=0x7f020856;
        public static final int payment_collect_code_introduction_header=0x7f020858;
        public static final int payment_collect_money_success=0x7f02085d;
        public static final int payment_del_edit_input_normal=0x7f02085e;
        public static final int payment_del_edit_input_press=0x7f02085f;
        public static final int payment_edit_bg=0x7f020860;
        public static final int payment_face_close=0x7f020861;
        public static final int payment_face_loudspeaker=0x7f020862;
        public static final int payment_icon_delete=0x7f020864;
        public static final int payment_metro_tab_normal_bg=0x7f020865;
        public static final int payment_metro_tab_pre_bg=0x7f020866;
        public static final int payment_more=0x7f020867;
        public static final int payment_no_network=0x7f020868;
        public static final int payment_no_network_remind=0x7f020869;
        public static final int payment_open_icon=0x7f02086a;
        public static final int payment_pop_bottom_background=0x7f02086b;
        public static final int payment_pop_button_background=0x7f02086c;
        public static final int payment_pop_middle_background=0x7f02086d;
        public static final int payment_pop_top_background=0x7f02086e;
        public static final int payment_refresh_background=0x7f02086f;
        public static final int payment_right_skip=0x7f020870;
        public static final int payment_scan_tab_normal_bg=0x7f020871;
        public static final int payment_scan_tab_pre_bg=0x7f020872;
        public static final int payment_sncard_code_normal_bg=0x7f020873;
        public static final int payment_sncard_code_pre_bg=0x7f020874;
        public static final int payment_staff_code_normal_bg=0x7f020875;
        public static final int payment_staff_code_pre_bg=0x7f020876;
        public static final int payment_tab_bg=0x7f020878;
        public static final int payment_tab_metro_bg=0x7f020879;
        public static final int payment_tab_scan_bg=0x7f02087a;
        public static final int payment_tab_sncard_bg=0x7f02087b;
        public static final int payment_tab_staff_bg=0x7f02087c;
        public static final int payment_tab_text=0x7f02087d;
        public static final int payment_title_back_icon=0x7f02087e;
        public static final int payment_title_back_icon_black=0x7f02087f;
        public static final int payment_title_background=0x7f020880;
        public static final int payment_title_left_background=0x7f020881;
        public static final int payment_unchecked=0x7f020882;
        public static final int payment_view_background=0x7f020883;
        public static final int payment_xlistview_arrow=0x7f020884;
        public static final int paysdk2_add=0x7f020886;
        public static final int paysdk2_arrow_right=0x7f020887;
        public static final int paysdk2_back=0x7f020888;
        public static final int paysdk2_back_black=0x7f020889;
        public static final int paysdk2_bg_bottom=0x7f02088a;
        public static final int paysdk2_bg_top=0x7f02088b;
        public static final int paysdk2_change_arrow=0x7f02088c;
        public static final int paysdk2_close=0x7f02088d;
        public static final int paysdk2_fastpay_btn_bg=0x7f020890;
        public static final int paysdk2_pay_bank_gb=0x7f02089d;
        public static final int paysdk2_pb_style=0x7f02089e;
        public static final int paysdk2_pwd_off=0x7f0208a4;
        public static final int paysdk2_pwd_on=0x7f0208a5;
        public static final int paysdk2_sel_icon=0x7f0208a6;
        public static final int paysdk2_simple_pwd_bg_=0x7f0208a7;
        public static final int paysdk2_small_free_=0x7f0208a8;
        public static final int paysdk2_sms_tip_bottom=0x7f0208a9;
        public static final int paysdk2_web_back=0x7f0208aa;
        public static final int paysdk_addcard_expirydata=0x7f0208b0;
        public static final int paysdk_addcard_safecode=0x7f0208b5;
        public static final int paysdk_addcard_youhui=0x7f0208b6;
        public static final int paysdk_agree_check_bg=0x7f0208b7;
        public static final int paysdk_arrow_left=0x7f0208b8;
        public static final int paysdk_bank_default=0x7f0208b9;
        public static final int paysdk_base_btnbg_unclick=0x7f0208bb;
        public static final int paysdk_base_btnbgred_normal=0x7f0208bc;
        public static final int paysdk_base_btnbgred_press=0x7f0208bd;
        public static final int paysdk_base_btnblue_background=0x7f0208be;
        public static final int paysdk_base_btngray_background=0x7f0208c0;
        public static final int paysdk_base_btnred_background=0x7f0208c1;
        public static final int paysdk_bg_button_enable=0x7f0208c2;
        public static final int paysdk_bg_buttonblue_normal=0x7f0208c4;
        public static final int paysdk_bg_buttonblue_pressed=0x7f0208c5;
        public static final int paysdk_bg_buttongray_normal=0x7f0208c6;
        public static final int paysdk_bg_buttongray_pressed=0x7f0208c7;
        public static final int paysdk_bg_del_edit_input=0x7f0208c8;
        public static final int paysdk_bg_dialog=0x7f0208c9;
        public static final int paysdk_bg_item=0x7f0208cb;
        public static final int paysdk_bg_order_subject=0x7f0208cc;
        public static final int paysdk_bg_success=0x7f0208cd;
        public static final int paysdk_bg_tab_left_normal=0x7f0208ce;
        public static final int paysdk_bg_tab_left_pressed=0x7f0208cf;
        public static final int paysdk_bg_tab_right_normal=0x7f0208d0;
        public static final int paysdk_bg_tab_right_pressed=0x7f0208d1;
        public static final int paysdk_bg_whole_gray=0x7f0208d2;
        public static final int paysdk_card_bg=0x7f0208d4;
        public static final int paysdk_card_content=0x7f0208d5;
        public static final int paysdk_card_content_bg=0x7f0208d6;
        public static final int paysdk_channel_new_lj=0x7f0208db;
        public static final int paysdk_check_bg=0x7f0208dc;
        public static final int paysdk_circle_icon=0x7f0208df;
        public static final int paysdk_comm_edit_bg=0x7f0208e0;
        public static final int paysdk_credit_nopwd_icon=0x7f0208e3;
        public static final int paysdk_delete_ic=0x7f0208e4;
        public static final int paysdk_delete_icon=0x7f0208e5;
        public static final int paysdk_dialog_btn=0x7f0208e6;
        public static final int paysdk_dialog_btn_left=0x7f0208e7;
        public static final int paysdk_dialog_btn_left_pressed=0x7f0208e8;
        public static final int paysdk_dialog_btn_normal=0x7f0208e9;
        public static final int paysdk_dialog_btn_press=0x7f0208ea;
        public static final int paysdk_dialog_btn_right=0x7f0208eb;
        public static final int paysdk_dialog_btn_right_pressed=0x7f0208ec;
        public static final int paysdk_dialog_left_background=0x7f0208ed;
        public static final int paysdk_dialog_main_bg=0x7f0208ee;
        public static final int paysdk_dialog_right_background=0x7f0208ef;
        public static final int paysdk_edit_gray_bg=0x7f0208f0;
        public static final int paysdk_edittext_bg=0x7f0208f1;
        public static final int paysdk_error_prompt=0x7f0208f3;
        public static final int paysdk_fastpay_guide_bg=0x7f0208f5;
        public static final int paysdk_fastpayguide_icon=0x7f0208fa;
        public static final int paysdk_fingerprint_guide_bg=0x7f0208fb;
        public static final int paysdk_freepay_bg=0x7f0208fc;
        public static final int paysdk_freepay_tip_icon=0x7f0208fd;
        public static final int paysdk_helpcenter=0x7f020901;
        public static final int paysdk_ic_del_edit_input_normal=0x7f020902;
        public static final int paysdk_ic_del_edit_input_press=0x7f020903;
        public static final int paysdk_init_progress_bar=0x7f020906;
        public static final int paysdk_keyboard_character_delete_botton=0x7f020907;
        public static final int paysdk_keyboard_character_enter=0x7f020908;
        public static final int paysdk_keyboard_character_enter_bg_style=0x7f020909;
        public static final int paysdk_keyboard_character_small_button=0x7f02090b;
        public static final int paysdk_keyboard_enter_textcolor_style=0x7f02090c;
        public static final int paysdk_keyboard_new_bg=0x7f02090d;
        public static final int paysdk_keyboard_num_bg=0x7f02090f;
        public static final int paysdk_keyboard_num_bg_hover=0x7f020910;
        public static final int paysdk_keyboard_num_bg_style=0x7f020911;
        public static final int paysdk_keyboard_num_delete_bg_style=0x7f020912;
        public static final int paysdk_keyboard_num_delete_botton=0x7f020913;
        public static final int paysdk_keyboard_num_enter_bg_style=0x7f020914;
        public static final int paysdk_keyboard_top_text_bg=0x7f020915;
        public static final int paysdk_load_progressbar=0x7f020917;
        public static final int paysdk_login_tab_line=0x7f020918;
        public static final int paysdk_login_tab_line_normal=0x7f020919;
        public static final int paysdk_login_tab_line_press=0x7f02091a;
        public static final int paysdk_loudspeaker=0x7f02091b;
        public static final int paysdk_main_dialog_bg=0x7f02091c;
        public static final int paysdk_pay_pwd_bg_style=0x7f02091f;
        public static final int paysdk_pay_success=0x7f020920;
        public static final int paysdk_pop_progress_bar=0x7f020923;
        public static final int paysdk_pwd_select_normal=0x7f020924;
        public static final int paysdk_pwd_select_press=0x7f020925;
        public static final int paysdk_qpay_delegate_guide_bg=0x7f020926;
        public static final int paysdk_red_dot=0x7f02092b;
        public static final int paysdk_register_complete=0x7f02092c;
        public static final int paysdk_sdk_refresh_progress=0x7f02092e;
        public static final int paysdk_select_normal=0x7f02092f;
        public static final int paysdk_setting_item_bg=0x7f020930;
        public static final int paysdk_siwtchon=0x7f020931;
        public static final int paysdk_slide_full=0x7f020932;
        public static final int paysdk_slidebutton=0x7f020933;
        public static final int paysdk_slider_guide_big=0x7f020934;
        public static final int paysdk_start_mobilepwd=0x7f020935;
        public static final int paysdk_switchoff=0x7f020936;
        public static final int paysdk_tab_left_background=0x7f020937;
        public static final int paysdk_tab_right_background=0x7f020938;
        public static final int paysdk_text_cursor=0x7f020939;
        public static final int paysdk_text_edit=0x7f02093a;
        public static final int paysdk_toast_dialog_view_bg=0x7f02093b;
        public static final int paysdk_transfer_pwd_bg_style=0x7f02093c;
        public static final int paysdk_unagree_check_bg=0x7f02093d;
        public static final int paysdk_virtual_ticket_bg=0x7f02093f;
        public static final int paysdkbtn_selectpopwin_cancel=0x7f020940;
        public static final int paysdkselectpopwin_cancel=0x7f020942;
        public static final int paysdkselectpopwin_cancel_press=0x7f020943;
        public static final int ppwdiv_sdk_btn_rectangle_bg=0x7f020ad2;
        public static final int ppwdiv_sdk_circle_icon=0x7f020ad3;
        public static final int ppwdiv_sdk_close=0x7f020ad4;
        public static final int ppwdiv_sdk_rectangle_bg=0x7f020ad5;
        public static final int ppwdiv_sdk_rectangle_bg_enabled=0x7f020ad6;
        public static final int ppwdiv_sdk_rectangle_bg_unenabled=0x7f020ad7;
        public static final int ppwdiv_sdk_refresh_progress_anim=0x7f020ad8;
        public static final int ppwdiv_sdk_refresh_progress_p=0x7f020ad9;
        public static final int ppwdiv_sdk_simple_pwd_bg=0x7f020ada;
        public static final int prn_sdk_account=0x7f020adf;
        public static final int prn_sdk_active_jot_checked=0x7f020ae0;
        public static final int prn_sdk_active_jot_unchecked=0x7f020ae1;
        public static final int prn_sdk_add_bank_phone_detail=0x7f020ae2;
        public static final int prn_sdk_add_photo=0x7f020ae3;
        public static final int prn_sdk_arrow_right=0x7f020ae4;
        public static final int prn_sdk_auth_fail=0x7f020ae5;
        public static final int prn_sdk_back_icon=0x7f020ae6;
        public static final int prn_sdk_bank_card_photo_bg=0x7f020ae7;
        public static final int prn_sdk_bank_logo=0x7f020ae8;
        public static final int prn_sdk_bank_manager_phone_detail=0x7f020ae9;
        public static final int prn_sdk_bank_safe_guard=0x7f020aea;
        public static final int prn_sdk_bank_security_code_bg=0x7f020aeb;
        public static final int prn_sdk_bank_validity_expiration=0x7f020aec;
        public static final int prn_sdk_blue_radio_bg=0x7f020aed;
        public static final int prn_sdk_btn_sms_code_selector=0x7f020aee;
        public static final int prn_sdk_button_bg_normal=0x7f020aef;
        public static final int prn_sdk_button_bg_press=0x7f020af0;
        public static final int prn_sdk_button_bg_unclick=0x7f020af1;
        public static final int prn_sdk_button_camp_select_popup_window_center=0x7f020af2;
        public static final int prn_sdk_button_red_background=0x7f020af3;
        public static final int prn_sdk_button_select_popup_window=0x7f020af4;
        public static final int prn_sdk_button_select_popup_window_down=0x7f020af5;
        public static final int prn_sdk_button_submit_background=0x7f020af6;
        public static final int prn_sdk_button_submit_layout_background=0x7f020af7;
        public static final int prn_sdk_card_content_bg=0x7f020af8;
        public static final int prn_sdk_card_hcn_next_access=0x7f020af9;
        public static final int prn_sdk_change_icon=0x7f020afa;
        public static final int prn_sdk_checkbox_background=0x7f020afb;
        public static final int prn_sdk_checkbox_checked=0x7f020afc;
        public static final int prn_sdk_checkbox_unchecked=0x7f020afd;
        public static final int prn_sdk_comm_edit_bg=0x7f020afe;
        public static final int prn_sdk_complete_register=0x7f020aff;
        public static final int prn_sdk_delete_icon=0x7f020b00;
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

    public static final class color {
        public static final int T_black = 2131623941;
        public static final int advanced_color_333333 = 2131623979;
        public static final int advanced_color_999999 = 2131623980;
        public static final int advanced_color_transparent = 2131623981;
        public static final int bc_228fff = 2131624047;
        public static final int bc_3399ff = 2131624048;
        public static final int bc_353d44 = 2131624049;
        public static final int bc_4284df = 2131624050;
        public static final int bc_666666 = 2131624051;
        public static final int bc_909090 = 2131624052;
        public static final int bc_999999 = 2131624053;
        public static final int bc_bg_light_gray = 2131624054;
        public static final int bc_bg_whole_gray = 2131624055;
        public static final int bc_black = 2131624056;
        public static final int bc_cacaca = 2131624057;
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
        public static final int colorWhite = 2131624175;
        public static final int color_1172D2 = 2131624186;
        public static final int color_1F86ED = 2131624190;
        public static final int color_333333 = 2131624204;
        public static final int color_3399FF = 2131624205;
        public static final int color_353d44 = 2131624209;
        public static final int color_4FB7E0 = 2131624211;
        public static final int color_666666 = 2131624224;
        public static final int color_999999 = 2131624243;
        public static final int color_CACACA = 2131624248;
        public static final int color_E0E0E0 = 2131624254;
        public static final int color_E8E8E8 = 2131624255;
        public static final int color_EDEDED = 2131624256;
        public static final int color_F9F9F9 = 2131624259;
        public static final int color_FF1111 = 2131624262;
        public static final int color_FF8000 = 2131624273;
        public static final int color_FFECCC = 2131624278;
        public static final int color_sheet_initbg = 2131624432;
        public static final int color_sheet_title_bg_color = 2131624433;
        public static final int color_sheet_trans_load = 2131624434;
        public static final int color_sheet_transparent = 2131624435;
        public static final int customsecurity_keyboard_T_black = 2131624580;
        public static final int customsecurity_keyboard_enter_text_color = 2131624581;
        public static final int customsecurity_keyboard_text_color = 2131624582;
        public static final int customsecurity_keyboard_top_text_color = 2131624583;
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
        public static final int paysdk_color_light_gray = 2131624902;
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
        public static final int semitransparent = 2131625155;
        public static final int title_bar_text_button_color = 2131625361;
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
        public static final int white = 2131625297;
        public static final int white70 = 2131625298;
    }

    public static final class bool {
        public static final int epakit_default_anim_autostart = 2131492871;
        public static final int epakit_default_is_indeterminate = 2131492872;
    }

    public static final class attr {
        public static final int autoLoadMore = 2130772759;
        public static final int autoRefresh = 2130772758;
        public static final int checked_bkg = 2130772652;
        public static final int checked_disabled = 2130772654;
        public static final int default_state = 2130772651;
        public static final int del_img_type = 2130772389;
        public static final int digits = 2130772388;
        public static final int dividerColor = 2130772751;
        public static final int dividerHeight = 2130772752;
        public static final int dividerOffsetEnd = 2130772754;
        public static final int dividerOffsetStart = 2130772753;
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
        public static final int inputType = 2130772387;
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
        public static final int kit_showRight = 2130772671;
        public static final int kit_showLine = 2130772673;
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
        public static final int ratio = 2130772062;
        public static final int show_img = 2130772377;
        public static final int sn_textColor = 2130772381;
        public static final int textHintColor = 2130772382;
        public static final int textHintSize = 2130772379;
        public static final int text_Size = 2130772383;
        public static final int text_color_type = 2130772384;
        public static final int unchecked_bkg = 2130772653;
        public static final int viewMode = 2130772749;
    }

    public static final class anim {
        public static final int bc_push_bottom_in = 0x7f05001e;
        public static final int bc_push_bottom_out = 0x7f05001f;
        public static final int customsecurity_keyboard_push_down_out = 0x7f050034;
        public static final int customsecurity_keyboard_push_up_in = 0x7f050035;
        public static final int kits_keyboard_popwindow_in = 0x7f05003c;
        public static final int kits_keyboard_popwindow_out = 0x7f05003d;
        public static final int kits_push_down_out = 0x7f05003e;
        public static final int kits_push_up_in = 0x7f05003f;
        public static final int liveness_leftout = 0x7f050040;
        public static final int liveness_rightin = 0x7f050041;
        public static final int paysdk_down_up = 0x7f050048;
        public static final int paysdk_marquee_in = 0x7f050049;
        public static final int paysdk_marquee_out = 0x7f05004a;
        public static final int paysdk_push_bottom_in = 0x7f05004b;
        public static final int paysdk_push_bottom_out = 0x7f05004c;
        public static final int paysdk_push_down_out = 0x7f05004d;
        public static final int pickerview_new_dialog_scale_in = 0x7f05004f;
        public static final int pickerview_new_dialog_scale_out = 0x7f050050;
        public static final int pickerview_new_slide_in_bottom = 0x7f050051;
        public static final int pickerview_new_slide_out_bottom = 0x7f050052;
        public static final int prn_sdk_push_bottom_in = 0x7f05005f;
        public static final int prn_sdk_push_bottom_out = 0x7f050060;
        public static final int sheet_pay_horizontal_left_in = 0x7f050067;
        public static final int sheet_pay_horizontal_left_out = 0x7f050068;
        public static final int sheet_pay_horizontal_right_in = 0x7f050069;
        public static final int sheet_pay_horizontal_right_out = 0x7f05006a;
        public static final int sheet_pay_sdk_alpha = 0x7f05006b;
        public static final int sheet_pay_sdk_down_up = 0x7f05006c;
        public static final int sheet_pay_sdk_scale = 0x7f05006d;
    }

    public static final class array {
        public static final int customsecurity_keyboard_row1_abc_shift_up = 0x7f0f0001;
        public static final int customsecurity_keyboard_row1_num_shift_up = 0x7f0f0002;
        public static final int customsecurity_keyboard_row2_abc_shift_up = 0x7f0f0003;
        public static final int customsecurity_keyboard_row2_num_shift_down = 0x7f0f0004;
        public static final int customsecurity_keyboard_row2_num_shift_up = 0x7f0f0005;
        public static final int customsecurity_keyboard_row3_abc_shift_up = 0x7f0f0006;
        public static final int customsecurity_keyboard_row3_num_shift_down = 0x7f0f0007;
        public static final int customsecurity_keyboard_row3_num_shift_up = 0x7f0f0008;
        public static final int customsecurity_keyboard_sign_row1_array = 0x7f0f0009;
        public static final int customsecurity_keyboard_sign_row2_array = 0x7f0f000a;
        public static final int customsecurity_keyboard_sign_row3_array = 0x7f0f000b;
        public static final int detect_result = 0x7f0f000e;
        public static final int detect_type = 0x7f0f000f;
        public static final int kits_keyboard_row1_abc_shift_up = 0x7f0f001a;
        public static final int kits_keyboard_row1_num_shift_up = 0x7f0f001b;
        public static final int kits_keyboard_row2_abc_shift_up = 0x7f0f001c;
        public static final int kits_keyboard_row2_num_shift_down = 0x7f0f001d;
        public static final int kits_keyboard_row2_num_shift_up = 0x7f0f001e;
        public static final int kits_keyboard_row3_abc_shift_up = 0x7f0f001f;
        public static final int kits_keyboard_row3_num_shift_down = 0x7f0f0020;
        public static final int kits_keyboard_row3_num_shift_up = 0x7f0f0021;
        public static final int kits_sign_row1_array = 0x7f0f0022;
        public static final int kits_sign_row2_array = 0x7f0f0023;
        public static final int kits_sign_row3_array = 0x7f0f0024;
        public static final int paysdk_bank_array = 0x7f0f0026;
        public static final int paysdk_jobs_arry = 0x7f0f0028;
        public static final int paysdk_keyboard_row1_abc_shift_up = 0x7f0f0029;
        public static final int paysdk_keyboard_row1_num_shift_up = 0x7f0f002a;
        public static final int paysdk_keyboard_row2_abc_shift_up = 0x7f0f002b;
        public static final int paysdk_keyboard_row2_num_shift_down = 0x7f0f002c;
        public static final int paysdk_keyboard_row2_num_shift_up = 0x7f0f002d;
        public static final int paysdk_keyboard_row3_abc_shift_up = 0x7f0f002e;
        public static final int paysdk_keyboard_row3_num_shift_down = 0x7f0f002f;
        public static final int paysdk_keyboard_row3_num_shift_up = 0x7f0f0030;
        public static final int paysdk_sign_row1_array = 0x7f0f0031;
        public static final int paysdk_sign_row2_array = 0x7f0f0032;
        public static final int paysdk_sign_row3_array = 0x7f0f0033;
        public static final int paysdk_uppercase_letters = 0x7f0f0034;
        public static final int paysdk_week_change_format = 0x7f0f0036;
        public static final int rechargesdk_jobs_arry = 0x7f0f0038;
        public static final int rechargesdk_keyboard_row1_abc_shift_up = 0x7f0f0039;
        public static final int rechargesdk_keyboard_row1_num_shift_up = 0x7f0f003a;
        public static final int rechargesdk_keyboard_row2_abc_shift_up = 0x7f0f003b;
        public static final int rechargesdk_keyboard_row2_num_shift_down = 0x7f0f003c;
        public static final int rechargesdk_keyboard_row2_num_shift_up = 0x7f0f003d;
        public static final int rechargesdk_keyboard_row3_abc_shift_up = 0x7f0f003e;
        public static final int rechargesdk_sign_row1_array = 0x7f0f003f;
        public static final int rechargesdk_sign_row2_array = 0x7f0f0040;
        public static final int rechargesdk_sign_row3_array = 0x7f0f0041;
        public static final int rechargesdk_week_change_format = 0x7f0f0042;
    }
}
