package com.mivaro.mobile.epa.NetworkKits.net;

public final class R {
    public static final class dimen {
        public static final int activity_horizontal_margin = 0x7f0a003c;
        public static final int activity_vertical_margin = 0x7f0a0078;
    }
    public static final class layout {
        public static final int activity_main = 0x7f040080;
    }
    public static final class menu {
        public static final int menu_main = 0x7f110000;
    }
    public static final class string {
        public static final int hello_world = 0x7f090b8d;
        public static final int networkerror = 0x7f09115e;
        public static final int netWorkTimeOut = 0x7f091154;
        public static final int click_refresh = 0x7f0905f5;
        public static final int network_response_parse_error = 0x7f09115c;
        public static final int no_network = 0x7f091182;
        public static final int slow_network_speed = 0x7f091932;
        public static final int action_settings = 0x7f090358;
        public static final int app_name = 0x7f090394;
        public static final int generic_server_error = 0x7f090b20;
        public static final int no_internet = 0x7f091181;
    }
    public static final class id {
        public static final int action_settings = 0x7f1019c7;
    }
}
