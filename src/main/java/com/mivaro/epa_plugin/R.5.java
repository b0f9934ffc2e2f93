package com.mivaro.epa_plugin;

public final class R {

  public static final class layout {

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
  }
}
