package com.mivaro.mobile.epa.paymentcode;

public final class R {

    public static final class id {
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
    }
}
