package com.mivaro.mobile.epa.paymentcode;

public final class R {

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
