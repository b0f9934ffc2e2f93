package android.support.graphics.drawable;

public final class R {

    public static final class attr {
        public static final int font = 2130772622;
        public static final int fontProviderAuthority = 2130772615;
        public static final int fontProviderCerts = 2130772618;
        public static final int fontProviderFetchStrategy = 2130772619;
        public static final int fontProviderFetchTimeout = 2130772620;
        public static final int fontProviderPackage = 2130772616;
        public static final int fontProviderQuery = 2130772617;
        public static final int fontStyle = 2130772621;
        public static final int fontWeight = 2130772623;
    }

    public static final class bool {
        public static final int abc_action_bar_embed_tabs = 2131492864;
    }

    public static final class color {
        public static final int notification_action_color_filter = 2131623936;
        public static final int notification_icon_bg_color = 2131624862;
        public static final int ripple_material_light = 2131625094;
        public static final int secondary_text_default_material_light = 2131625148;
    }

    public static final class dimen {
        public static final int compat_button_inset_horizontal_material = 2131362198;
        public static final int compat_button_inset_vertical_material = 2131362199;
        public static final int compat_button_padding_horizontal_material = 2131362200;
        public static final int compat_button_padding_vertical_material = 2131362201;
        public static final int compat_control_corner_material = 2131362202;
        public static final int notification_action_icon_size = 2131362612;
        public static final int notification_action_text_size = 2131362613;
        public static final int notification_big_circle_margin = 2131362614;
        public static final int notification_content_margin_start = 2131361849;
        public static final int notification_large_icon_height = 2131362615;
        public static final int notification_large_icon_width = 2131362616;
        public static final int notification_main_column_padding_top = 2131361850;
        public static final int notification_media_narrow_margin = 2131361851;
        public static final int notification_right_icon_size = 2131362617;
        public static final int notification_right_side_padding_top = 2131361847;
        public static final int notification_small_icon_background_padding = 2131362618;
        public static final int notification_small_icon_size_as_large = 2131362619;
        public static final int notification_subtext_size = 2131362620;
        public static final int notification_top_pad = 2131362621;
        public static final int notification_top_pad_large_text = 2131362622;
    }

    public static final class drawable {
        public static final int notification_action_background = 2130839542;
        public static final int notification_bg = 2130839543;
        public static final int notification_bg_low = 2130839544;
        public static final int notification_bg_low_normal = 2130839545;
        public static final int notification_bg_low_pressed = 2130839546;
        public static final int notification_bg_normal = 2130839547;
        public static final int notification_bg_normal_pressed = 2130839548;
        public static final int notification_icon_background = 2130839549;
        public static final int notification_template_icon_bg = 2130841400;
        public static final int notification_template_icon_low_bg = 2130841401;
        public static final int notification_tile_bg = 2130839550;
        public static final int notify_panel_notification_icon_bg = 2130839551;
    }

    public static final class id {
        public static final int action_container = 2131759712;
        public static final int action_divider = 2131759719;
        public static final int action_image = 2131759713;
        public static final int action_text = 2131759714;
        public static final int actions = 2131759727;
        public static final int async = 2131755223;
        public static final int blocking = 2131755224;
        public static final int chronometer = 2131759723;
        public static final int forever = 2131755225;
        public static final int icon = 2131755272;
        public static final int icon_group = 2131759728;
        public static final int info = 2131759724;
        public static final int italic = 2131755226;
        public static final int line1 = 2131755064;
        public static final int line3 = 2131755065;
        public static final int normal = 2131755166;
        public static final int notification_background = 2131759726;
        public static final int notification_main_column = 2131759721;
        public static final int notification_main_column_container = 2131759720;
        public static final int right_icon = 2131759725;
        public static final int right_side = 2131759722;
        public static final int text = 2131755118;
        public static final int text2 = 2131755119;
        public static final int time = 2131757355;
        public static final int title = 2131755122;
    }

    public static final class integer {
        public static final int status_bar_notification_info_maxnum = 2131558424;
    }

    public static final class layout {
        public static final int notification_action = 2130969610;
        public static final int notification_action_tombstone = 2130969611;
        public static final int notification_template_custom_big = 2130969618;
        public static final int notification_template_icon_group = 2130969619;
        public static final int notification_template_part_chronometer = 2130969623;
        public static final int notification_template_part_time = 2130969624;
    }

    public static final class string {
        public static final int status_bar_notification_info_overflow = 2131296276;
    }

    public static final class style {
        public static final int TextAppearance_Compat_Notification = 2131427472;
        public static final int TextAppearance_Compat_Notification_Info = 2131427473;
        public static final int TextAppearance_Compat_Notification_Line2 = 2131427643;
        public static final int TextAppearance_Compat_Notification_Time = 2131427476;
        public static final int TextAppearance_Compat_Notification_Title = 2131427478;
        public static final int Widget_Compat_NotificationActionContainer = 2131427480;
        public static final int Widget_Compat_NotificationActionText = 2131427481;
    }

    public static final class styleable {
        public static final int[] FontFamily = {2130772615, 2130772616, 2130772617, 2130772618, 2130772619, 2130772620};
        public static final int[] FontFamilyFont = {2130772621, 2130772622, 2130772623};
        public static final int FontFamilyFont_font = 1;
        public static final int FontFamilyFont_fontStyle = 0;
        public static final int FontFamilyFont_fontWeight = 2;
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 3;
        public static final int FontFamily_fontProviderFetchStrategy = 4;
        public static final int FontFamily_fontProviderFetchTimeout = 5;
        public static final int FontFamily_fontProviderPackage = 1;
        public static final int FontFamily_fontProviderQuery = 2;
    }
}
