package com.mivaro.accountunfreeze;

public final class R {

    public static final class anim {
        public static final int auf_sdk_push_bottom_in = 2131034140;

        public static final int auf_sdk_push_bottom_out = 2131034141;

        public static final int kits_keyboard_popwindow_in = 2131034172;

        public static final int kits_keyboard_popwindow_out = 2131034173;

        public static final int kits_push_down_out = 2131034174;

        public static final int kits_push_up_in = 2131034175;

    }

    public static final class array {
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

    }

    public static final class attr {
        /** 圆角大小
         <p>Must be a dimension value, which is a floating point number appended with a
         unit such as <code>"14.5sp"</code>.
         Available units are: px (pixels), dp (density-independent pixels),
         sp (scaled pixels based on preferred font size), in (inches), and
         mm (millimeters).</p>

         This may also be a reference to a resource (in the form
         <code>"@[<i>package</i>:]<i>type</i>:<i>name</i>"</code>) or
         theme attribute (in the form
         <code>"?[<i>package</i>:][<i>type</i>:]<i>name</i>"</code>)
         containing a value of this type.

         @attr ref com.mivaro.accountunfreeze.R.styleable#AufRoundImageView_borderRadius
         */
        public static final int borderRadius = 2130771970;

        public static final int del_img = 2130772390;

        public static final int del_img_type = 2130772389;

        public static final int digits = 2130772388;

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

        /** 图片类型 此处需要与`AufRoundImageView`中的类型值一致
         <p>Must be one of the following constant values.</p>

         <table>
         <colgroup align="left" />
         <colgroup align="left" />
         <colgroup align="left" />
         <tr><th>Constant</th><th>Value</th><th>Description</th></tr>
         <tr><td><code>circle</code></td><td>1</td><td></td></tr>
         <tr><td><code>round</code></td><td>2</td><td></td></tr>
         </table>

         @attr ref com.mivaro.accountunfreeze.R.styleable#AufRoundImageView_imageType
         */
        public static final int imageType = 2130772245;

        public static final int inputType = 2130772387;

        /** 圆角大小
         <p>Must be a dimension value, which is a floating point number appended with a
         unit such as <code>"14.5sp"</code>.
         Available units are: px (pixels), dp (density-independent pixels),
         sp (scaled pixels based on preferred font size), in (inches), and
         mm (millimeters).</p>

         This may also be a reference to a resource (in the form
         <code>"@[<i>package</i>:]<i>type</i>:<i>name</i>"</code>) or
         theme attribute (in the form
         <code>"?[<i>package</i>:][<i>type</i>:]<i>name</i>"</code>)
         containing a value of this type.

         @attr ref com.mivaro.accountunfreeze.R.styleable#KitRoundImageView_kitBorderRadius
         */
        public static final int kitBorderRadius = 2130772655;

        /** 图片类型 此处需要与`AufRoundImageView`中的类型值一致
         <p>Must be one of the following constant values.</p>

         <table>
         <colgroup align="left" />
         <colgroup align="left" />
         <colgroup align="left" />
         <tr><th>Constant</th><th>Value</th><th>Description</th></tr>
         <tr><td><code>circle</code></td><td>1</td><td></td></tr>
         <tr><td><code>round</code></td><td>2</td><td></td></tr>
         </table>

         @attr ref com.mivaro.accountunfreeze.R.styleable#KitRoundImageView_kitType
         */
        public static final int kitType = 2130772656;

        /** 返回键的显示类型
         <p>Must be one of the following constant values.</p>

         <table>
         <colgroup align="left" />
         <colgroup align="left" />
         <colgroup align="left" />
         <tr><th>Constant</th><th>Value</th><th>Description</th></tr>
         <tr><td><code>both</code></td><td>1</td><td></td></tr>
         <tr><td><code>backOnly</code></td><td>2</td><td></td></tr>
         <tr><td><code>exitOnly</code></td><td>3</td><td></td></tr>
         <tr><td><code>none</code></td><td>4</td><td></td></tr>
         </table>

         @attr ref com.mivaro.accountunfreeze.R.styleable#KitTitleBar_kit_backType
         */
        public static final int kit_backType = 2130772669;

        /** 标题栏背景
         <p>Must be a reference to another resource, in the form "<code>@[+][<i>package</i>:]<i>type</i>:<i>name</i></code>"
         or to a theme attribute in the form "<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>".</p>



         @attr ref com.mivaro.accountunfreeze.R.styleable#KitTitleBar_kit_bg
         */
        public static final int kit_bg = 2130772657;

        /** 标题栏的中间内容文本左侧区域
         <p>Must be a reference to another resource, in the form "<code>@[+][<i>package</i>:]<i>type</i>:<i>name</i></code>"
         or to a theme attribute in the form "<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>".</p>



         @attr ref com.mivaro.accountunfreeze.R.styleable#KitTitleBar_kit_lContentText
         */
        public static final int kit_lContentText = 2130772658;

        /** 标题栏的中间内容文本左侧区域的文本颜色
         <p>Must be a reference to another resource, in the form "<code>@[+][<i>package</i>:]<i>type</i>:<i>name</i></code>"
         or to a theme attribute in the form "<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>".</p>



         @attr ref com.mivaro.accountunfreeze.R.styleable#KitTitleBar_kit_lContentTextColor
         */
        public static final int kit_lContentTextColor = 2130772659;

        /** 标题栏的中间内容文本左侧区域的文本大小
         <p>Must be a dimension value, which is a floating point number appended with a
         unit such as <code>"14.5sp"</code>.
         Available units are: px (pixels), dp (density-independent pixels),
         sp (scaled pixels based on preferred font size), in (inches), and
         mm (millimeters).</p>

         This may also be a reference to a resource (in the form
         <code>"@[<i>package</i>:]<i>type</i>:<i>name</i>"</code>) or
         theme attribute (in the form
         <code>"?[<i>package</i>:][<i>type</i>:]<i>name</i>"</code>)
         containing a value of this type.

         @attr ref com.mivaro.accountunfreeze.R.styleable#KitTitleBar_kit_lContentTextSize
         */
        public static final int kit_lContentTextSize = 2130772660;

        /** 标题栏的中间内容文本
         <p>Must be a reference to another resource, in the form "<code>@[+][<i>package</i>:]<i>type</i>:<i>name</i></code>"
         or to a theme attribute in the form "<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>".</p>



         @attr ref com.mivaro.accountunfreeze.R.styleable#KitTitleBar_kit_mContentText
         */
        public static final int kit_mContentText = 2130772661;

        /** 标题栏的中间内容文本
         <p>Must be a reference to another resource, in the form "<code>@[+][<i>package</i>:]<i>type</i>:<i>name</i></code>"
         or to a theme attribute in the form "<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>".</p>



         @attr ref com.mivaro.accountunfreeze.R.styleable#KitTitleBar_kit_mContentTextColor
         */
        public static final int kit_mContentTextColor = 2130772662;

        /** 文本大小
         <p>Must be a dimension value, which is a floating point number appended with a
         unit such as <code>"14.5sp"</code>.
         Available units are: px (pixels), dp (density-independent pixels),
         sp (scaled pixels based on preferred font size), in (inches), and
         mm (millimeters).</p>

         This may also be a reference to a resource (in the form
         <code>"@[<i>package</i>:]<i>type</i>:<i>name</i>"</code>) or
         theme attribute (in the form
         <code>"?[<i>package</i>:][<i>type</i>:]<i>name</i>"</code>)
         containing a value of this type.

         @attr ref com.mivaro.accountunfreeze.R.styleable#KitTitleBar_kit_mContentTextSize
         */
        public static final int kit_mContentTextSize = 2130772663;

        /** 标题栏的右侧文本
         <p>Must be a reference to another resource, in the form "<code>@[+][<i>package</i>:]<i>type</i>:<i>name</i></code>"
         or to a theme attribute in the form "<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>".</p>



         @attr ref com.mivaro.accountunfreeze.R.styleable#KitTitleBar_kit_rContentText
         */
        public static final int kit_rContentText = 2130772664;

        /** 标题栏的右侧文本文本颜色
         <p>Must be a reference to another resource, in the form "<code>@[+][<i>package</i>:]<i>type</i>:<i>name</i></code>"
         or to a theme attribute in the form "<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>".</p>



         @attr ref com.mivaro.accountunfreeze.R.styleable#KitTitleBar_kit_rContentTextColor
         */
        public static final int kit_rContentTextColor = 2130772665;

        /** 文本大小
         <p>Must be a dimension value, which is a floating point number appended with a
         unit such as <code>"14.5sp"</code>.
         Available units are: px (pixels), dp (density-independent pixels),
         sp (scaled pixels based on preferred font size), in (inches), and
         mm (millimeters).</p>

         This may also be a reference to a resource (in the form
         <code>"@[<i>package</i>:]<i>type</i>:<i>name</i>"</code>) or
         theme attribute (in the form
         <code>"?[<i>package</i>:][<i>type</i>:]<i>name</i>"</code>)
         containing a value of this type.

         @attr ref com.mivaro.accountunfreeze.R.styleable#KitTitleBar_kit_rContentTextSize
         */
        public static final int kit_rContentTextSize = 2130772666;

        /** 标题栏的右侧图像
         <p>Must be a reference to another resource, in the form "<code>@[+][<i>package</i>:]<i>type</i>:<i>name</i></code>"
         or to a theme attribute in the form "<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>".</p>



         @attr ref com.mivaro.accountunfreeze.R.styleable#KitTitleBar_kit_rImg
         */
        public static final int kit_rImg = 2130772667;

        /** 标题栏左侧区域是否显示
         <p>Must be a boolean value, either "<code>true</code>" or "<code>false</code>".</p>



         @attr ref com.mivaro.accountunfreeze.R.styleable#KitTitleBar_kit_showBack
         */
        public static final int kit_showBack = 2130772668;

        /** 是否显示其下的分隔线
         <p>Must be a boolean value, either "<code>true</code>" or "<code>false</code>".</p>



         @attr ref com.mivaro.accountunfreeze.R.styleable#KitTitleBar_kit_showExit
         */
        public static final int kit_showExit = 2130772670;

        /** 标题栏右侧区域是否显示
         <p>Must be a boolean value, either "<code>true</code>" or "<code>false</code>".</p>



         @attr ref com.mivaro.accountunfreeze.R.styleable#KitTitleBar_kit_showRight
         */
        public static final int kit_showRight = 2130772671;

        /** 右侧的显示类型
         <p>Must be one of the following constant values.</p>

         <table>
         <colgroup align="left" />
         <colgroup align="left" />
         <colgroup align="left" />
         <tr><th>Constant</th><th>Value</th><th>Description</th></tr>
         <tr><td><code>both</code></td><td>1</td><td></td></tr>
         <tr><td><code>androidImg</code></td><td>2</td><td></td></tr>
         <tr><td><code>androidText</code></td><td>3</td><td></td></tr>
         <tr><td><code>none</code></td><td>4</td><td></td></tr>
         </table>

         @attr ref com.mivaro.accountunfreeze.R.styleable#KitTitleBar_kit_rightType
         */
        public static final int kit_rightType = 2130772672;

        /** 是否显示其下的分隔线
         <p>Must be a boolean value, either "<code>true</code>" or "<code>false</code>".</p>



         @attr ref com.mivaro.accountunfreeze.R.styleable#KitTitleBar_kit_showLine
         */
        public static final int kit_showLine = 2130772673;

        public static final int layout_bg = 2130772372;

        public static final int maxLenth = 2130772385;

        public static final int myKeyboardType = 2130772742;

        public static final int noti_img = 2130772373;

        public static final int noti_txt = 2130772374;

        public static final int noti_txt_color = 2130772376;

        public static final int noti_txt_size = 2130772375;

        public static final int show_img = 2130772377;

        public static final int sn_textColor = 2130772381;

        public static final int textHintColor = 2130772382;

        public static final int textHintSize = 2130772379;

        public static final int text_Size = 2130772383;

        public static final int text_color_type = 2130772384;

        /** 标题栏标题文本内容
         <p>Must be a reference to another resource, in the form "<code>@[+][<i>package</i>:]<i>type</i>:<i>name</i></code>"
         or to a theme attribute in the form "<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>".</p>



         @attr ref com.mivaro.accountunfreeze.R.styleable#TitleView_title
         */
        public static final int title = 2130772067;

    }

    public static final class bool {
        public static final int epakit_default_anim_autostart = 2131492871;

        public static final int epakit_default_is_indeterminate = 2131492872;

    }

    public static final class color {
        /** 黑色文字主色调
         */
        public static final int T_black = 2131623941;

        public static final int auf_sdk_base_btn_unclick = 2131623990;

        public static final int auf_sdk_bg_light_gray = 2131623991;

        public static final int auf_sdk_bg_title_blue = 2131623992;

        public static final int auf_sdk_bg_whole_gray = 2131623993;

        public static final int auf_sdk_black = 2131623994;

        public static final int auf_sdk_blue_txt = 2131623995;

        public static final int auf_sdk_broken_money_title_color = 2131623996;

        public static final int auf_sdk_colorBlack = 2131623997;

        public static final int auf_sdk_color_1F86ED = 2131623998;

        public static final int auf_sdk_color_228fff = 2131623999;

        public static final int auf_sdk_color_333333 = 2131624000;

        public static final int auf_sdk_color_3399ff = 2131624001;

        public static final int auf_sdk_color_353D44 = 2131624002;

        public static final int auf_sdk_color_353d44 = 2131624003;

        public static final int auf_sdk_color_5b5b5b = 2131624004;

        public static final int auf_sdk_color_666666 = 2131624005;

        public static final int auf_sdk_color_909090 = 2131624006;

        public static final int auf_sdk_color_C3C3C3 = 2131624007;

        public static final int auf_sdk_color_F2F2F2 = 2131624008;

        public static final int auf_sdk_color_FFD600 = 2131624009;

        public static final int auf_sdk_color_cacaca = 2131624010;

        public static final int auf_sdk_color_cccccc = 2131624011;

        public static final int auf_sdk_color_e8e8e8 = 2131624012;

        public static final int auf_sdk_color_ffffff = 2131624013;

        public static final int auf_sdk_colorprotocal = 2131624014;

        public static final int auf_sdk_comm_edit_blue_bg_hint_txt_color = 2131624015;

        public static final int auf_sdk_home_launcher_item_line_bg = 2131624016;

        public static final int auf_sdk_keyboard_enter_text_color = 2131624017;

        public static final int auf_sdk_keyboard_text_color = 2131624018;

        public static final int auf_sdk_keyboard_top_text_color = 2131624019;

        public static final int auf_sdk_list_divider_color = 2131624020;

        public static final int auf_sdk_my_account_btn_unclick_color = 2131624021;

        public static final int auf_sdk_no_transparent_white = 2131624022;

        public static final int auf_sdk_selectpopwin_text_blue = 2131624023;

        public static final int auf_sdk_transparent = 2131624024;

        public static final int auf_sdk_white = 2131624025;

        public static final int colorWhite = 2131624175;

        public static final int epakit_default_color = 2131624638;

        public static final int kits_black = 2131624732;

        public static final int kits_color_353d44 = 2131624733;

        public static final int kits_color_deep_gray = 2131624734;

        public static final int kits_comm_edit_blue_bg_hint_txt_color = 2131624735;

        public static final int kits_comm_edit_blue_bg_txt_color = 2131624736;

        public static final int kits_comm_edit_normal_hint_txt_color = 2131624737;

        public static final int kits_comm_edit_normal_txt_color = 2131624738;

        public static final int kits_contents_text = 2131624739;

        public static final int kits_encode_view = 2131624740;

        /** 蒙版半透明
         */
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

        public static final int semitransparent = 2131625155;

    }

    public static final class dimen {
        public static final int activity_horizontal_margin = 2131361852;

        public static final int activity_vertical_margin = 2131361912;

        public static final int auf_sdk_comm_padding_size_1 = 2131362120;

        public static final int auf_sdk_comm_padding_size_2 = 2131362121;

        public static final int auf_sdk_comm_padding_size_3 = 2131362122;

        public static final int auf_sdk_comm_padding_size_4 = 2131362123;

        public static final int auf_sdk_comm_padding_size_5 = 2131362124;

        public static final int auf_sdk_comm_padding_size_6 = 2131362125;

        public static final int auf_sdk_comm_padding_size_8 = 2131362126;

        public static final int auf_sdk_comm_padding_size_9 = 2131362127;

        public static final int auf_sdk_default_left_margin = 2131362128;

        public static final int auf_sdk_default_right_margin = 2131362129;

        public static final int auf_sdk_default_top_margin = 2131362130;

        public static final int auf_sdk_home_default_side_margin = 2131362131;

        public static final int auf_sdk_item_height = 2131362132;

        public static final int auf_sdk_safe_keyboard_bottom_text_size = 2131362133;

        public static final int auf_sdk_safe_keyboard_character_text_size = 2131362134;

        public static final int auf_sdk_safe_keyboard_num_text_size = 2131362135;

        public static final int auf_sdk_safe_keyboard_top_text_size = 2131362136;

        public static final int auf_sdk_side_margin_default = 2131362137;

        public static final int auf_sdk_text_13sp = 2131362138;

        public static final int auf_sdk_text_14sp = 2131362139;

        public static final int auf_sdk_text_15sp = 2131362140;

        public static final int auf_sdk_text_16sp = 2131362141;

        public static final int auf_sdk_text_18sp = 2131362142;

        public static final int auf_sdk_text_20sp = 2131362143;

        public static final int auf_sdk_text_size_14sp = 2131362144;

        public static final int auf_sdk_text_size_16sp = 2131362145;

        public static final int auf_sdk_title_height = 2131362146;

        public static final int epakit_default_thickness = 2131362342;

        public static final int kits_safe_keyboard_bottom_text_size = 2131362564;

        public static final int kits_safe_keyboard_character_text_size = 2131362565;

        public static final int kits_safe_keyboard_num_text_size = 2131362566;

        public static final int kits_safe_keyboard_text_size = 2131362567;

        public static final int kits_safe_keyboard_top_text_size = 2131362568;

        public static final int kits_text_18sp = 2131362569;

        public static final int kits_title_bar_content_size = 2131362570;

        public static final int kits_title_bar_left_content_size = 2131362571;

        public static final int kits_title_bar_left_padding = 2131362572;

        public static final int kits_title_bar_right_content_size = 2131362573;

        public static final int kits_title_bar_right_padding = 2131362574;

        public static final int kits_title_height = 2131362575;

    }

    public static final class drawable {
        public static final int auf_sdk_account_unfreeze_btn = 2130837632;

        public static final int auf_sdk_base_btnbg_normal = 2130837633;

        public static final int auf_sdk_base_btnbg_press = 2130837634;

        public static final int auf_sdk_base_btnbg_unclick = 2130837635;

        public static final int auf_sdk_base_btnred_background = 2130837636;

        public static final int auf_sdk_bg_rectangle_with_corners_white = 2130837637;

        public static final int auf_sdk_btn_camp_selpopwin_center = 2130837638;

        public static final int auf_sdk_btn_selectpopwin_cancel = 2130837639;

        public static final int auf_sdk_btn_selectpopwin_down = 2130837640;

        public static final int auf_sdk_btn_selectpopwin_up = 2130837641;

        public static final int auf_sdk_dialog_bg = 2130837642;

        public static final int auf_sdk_dialog_btn = 2130837643;

        public static final int auf_sdk_dialog_btn_left = 2130837644;

        public static final int auf_sdk_dialog_btn_normal = 2130837645;

        public static final int auf_sdk_dialog_btn_press = 2130837646;

        public static final int auf_sdk_dialog_btn_right = 2130837647;

        public static final int auf_sdk_dialog_leftbtn_normal = 2130837648;

        public static final int auf_sdk_dialog_leftbtn_press = 2130837649;

        public static final int auf_sdk_dialog_rightbtn_normal = 2130837650;

        public static final int auf_sdk_dialog_rightbtn_press = 2130837651;

        public static final int auf_sdk_id_back_bg = 2130837652;

        public static final int auf_sdk_id_bank_bg = 2130837653;

        public static final int auf_sdk_id_front_bg = 2130837654;

        public static final int auf_sdk_id_passport_bg = 2130837655;

        public static final int auf_sdk_id_person_bg = 2130837656;

        public static final int auf_sdk_register_btn_bg = 2130837657;

        public static final int auf_sdk_text_view_bg = 2130837658;

        public static final int bg_whole_gray = 2130837972;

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

        public static final int snsdk_draw_background_bottom = 2130840709;

        public static final int snsdk_draw_background_top_gray = 2130840710;

        public static final int snsdk_draw_background_top_yellow = 2130840711;

    }

    public static final class id {
        public static final int AllNum = 2131755248;

        public static final int BlankNum = 2131755249;

        public static final int CharacterType = 2131755250;

        public static final int IDCardNo = 2131755207;

        public static final int IDCardNum = 2131755251;

        public static final int PhoneNum = 2131755252;

        public static final int PointNum = 2131755253;

        public static final int account_unfreeze = 2131756738;

        public static final int account_unfreeze_finish_btn = 2131756750;

        public static final int action_settings = 2131761607;

        public static final int add_photo_hint = 2131756762;

        public static final int add_photo_icon = 2131756760;

        public static final int back_icon = 2131755584;

        public static final int blue_bg = 2131755200;

        public static final int btn_cancel_scan = 2131759119;

        public static final int call_number = 2131756743;

        public static final int circle = 2131755163;

        /** 公共输入框剩余元素
         */
        public static final int comm_del_input_img = 2131757048;

        public static final int comm_input_edit_layout = 2131757043;

        public static final int comm_input_txt = 2131757046;

        public static final int comm_noti_img = 2131757044;

        public static final int comm_noti_input_txt = 2131757045;

        public static final int comm_safe_input_txt = 2131757047;

        public static final int comm_show_img = 2131757049;

        public static final int dialog_leftbtn = 2131756755;

        public static final int dialog_myhint_content = 2131756754;

        public static final int dialog_myhint_title = 2131756753;

        public static final int dialog_rightbtn = 2131756756;

        public static final int hot_line_tv = 2131756748;

        public static final int id_pic_layer = 2131756759;

        public static final int id_view = 2131756758;

        public static final int image_list_view = 2131756742;

        public static final int img = 2131755228;

        public static final int item_layout = 2131756757;

        public static final int iv_kit_title_bar_back = 2131759130;

        public static final int iv_kit_title_bar_exit = 2131759131;

        public static final int iv_kit_title_bar_right = 2131759133;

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

        public static final int kits_return_scan_result = 2131755062;

        public static final int layout_header = 2131755338;

        public static final int line = 2131756852;

        public static final int ll_key_area = 2131757765;

        public static final int logonId = 2131756741;

        public static final int logonId_layout = 2131756740;

        public static final int moneyNum = 2131755208;

        public static final int modify_image_icon = 2131756763;

        public static final int myKeyboard = 2131755201;

        public static final int newkeyboard = 2131757763;

        public static final int none = 2131755160;

        public static final int normal = 2131755166;

        public static final int not_pass_info = 2131756761;

        public static final int not_reapply_tv = 2131756747;

        public static final int number = 2131755203;

        /** 公共ID
         */
        public static final int numAndChars = 2131755209;

        public static final int phone = 2131755204;

        public static final int pop_btn_cancel = 2131756777;

        public static final int pop_btn_first = 2131756765;

        public static final int pop_btn_first_img = 2131756766;

        public static final int pop_btn_first_txt = 2131756767;

        public static final int pop_btn_forth = 2131756771;

        public static final int pop_btn_forth_img = 2131756772;

        public static final int pop_btn_forth_txt = 2131756773;

        public static final int pop_btn_second = 2131756774;

        public static final int pop_btn_second_img = 2131756775;

        public static final int pop_btn_second_txt = 2131756776;

        public static final int pop_btn_third = 2131756768;

        public static final int pop_btn_third_img = 2131756769;

        public static final int pop_btn_third_txt = 2131756770;

        public static final int pop_layout = 2131756504;

        public static final int pop_linear_layout = 2131756764;

        public static final int preview_view = 2131755366;

        public static final int progress_txt = 2131756779;

        public static final int reapply_btn = 2131756746;

        public static final int reject_reason_tv = 2131756745;

        public static final int rl_kit_title_bar = 2131759127;

        public static final int rl_kit_title_bar_back = 2131759128;

        public static final int round = 2131755164;

        public static final int row1_frame = 2131757768;

        public static final int row2_frame = 2131757779;

        public static final int row3_frame = 2131757790;

        /** 密码键盘类型
         */
        public static final int safe = 2131755202;

        public static final int safeNote = 2131757764;

        public static final int submit_btn = 2131756744;

        public static final int text = 2131755118;

        public static final int textPassword = 2131755205;

        public static final int textView5 = 2131756749;

        public static final int textVisiblePassword = 2131755206;

        public static final int title = 2131755122;

        public static final int toast = 2131759136;

        public static final int tv_kit_title_bar_back = 2131759129;

        public static final int tv_kit_title_bar_content = 2131759132;

        public static final int tv_kit_title_bar_right = 2131759134;

        public static final int tv_service_permission_content = 2131757291;

        public static final int tv_service_permission_nice = 2131757294;

        public static final int tv_service_permission_tip = 2131757292;

        public static final int unfreeze_account_tv = 2131756737;

        public static final int unfreeze_hot_line_tv = 2131756752;

        public static final int unfreeze_layout = 2131756739;

        public static final int unfreeze_ok_btn = 2131756751;

        public static final int viewfinder_view = 2131755367;

    }

    public static final class integer {
        public static final int epakit_default_anim_duration = 2131558415;

        public static final int epakit_default_anim_steps = 2131558416;

        public static final int epakit_default_anim_swoop_duration = 2131558417;

        public static final int epakit_default_anim_sync_duration = 2131558418;

        public static final int epakit_default_max_progress = 2131558419;

        public static final int epakit_default_progress = 2131558420;

        public static final int epakit_default_start_angle = 2131558421;

    }

    public static final class layout {
        public static final int activity_main = 2130968704;

        public static final int auf_sdk_activity_accounnt_unfreeze_guide = 2130968804;

        public static final int auf_sdk_activity_title = 2130968805;

        public static final int auf_sdk_activity_unfreeze_home = 2130968806;

        public static final int auf_sdk_activity_unfreeze_rejected = 2130968807;

        public static final int auf_sdk_activity_unfreeze_result = 2130968808;

        public static final int auf_sdk_activity_unfreeze_underview = 2130968809;

        public static final int auf_sdk_dialog_hot_line = 2130968810;

        public static final int auf_sdk_list_item_unfreeze_iamge = 2130968811;

        public static final int auf_sdk_popup_window_select = 2130968812;

        public static final int cpt_layout_suning_permission = 2130968940;

        public static final int kits_camera = 2130969418;

        public static final int kits_comm_input_edit_layout = 2130969419;

        public static final int kits_dialog_custom_alert = 2130969420;

        public static final int kits_dialog_progress = 2130969421;

        public static final int kits_keyboard_new_layout = 2130969422;

        public static final int kits_keyboard_number_style_layout = 2130969423;

        public static final int kits_keyboard_sign_style_layout = 2130969424;

        public static final int kits_title_bar_view_layout = 2130969425;

        public static final int kits_toast = 2130969426;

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

    }

    public static final class menu {
        public static final int menu_main = 2131820544;

    }

    public static final class raw {
        public static final int kits_beep = 2131230765;

    }

    public static final class string {
        public static final int action_settings = 2131297112;

        public static final int app_name = 2131297172;

        public static final int auf_sdk_account_unfreeze = 2131297192;

        /** 自助解冻
         */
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

        /** 公共
         */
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

        public static final int click_refresh = 2131297781;

        public static final int comp_list_retry_text = 2131298404;

        public static final int generic_server_error = 2131299104;

        public static final int hello_world = 2131299213;

        /** 键盘
         */
        public static final int kits_app_name = 2131299314;

        public static final int kits_keyboard_enter_text = 2131299316;

        public static final int kits_keyboard_space_tetx = 2131299317;

        public static final int kits_keyboard_top_text = 2131299318;

        public static final int kits_pub_cancel = 2131299321;

        public static final int kits_pub_confirm = 2131299322;

        public static final int kits_title_bar_left_content = 2131299323;

        /** 二维码识别
         */
        public static final int kits_zxing_toast_cancel = 2131299324;

        public static final int netWorkTimeOut = 2131300692;

        public static final int network_response_parse_error = 2131300700;

        public static final int networkerror = 2131300702;

        public static final int no_internet = 2131300737;

        public static final int no_network = 2131300738;

        public static final int slow_network_speed = 2131302706;

    }

    public static final class style {
        /** 这个是按住也有效果的动画
         */
        public static final int AnimBottom = 2131427507;

        public static final int auf_sdk_Dialog_Fullscreen = 2131427790;

        public static final int auf_sdk_base_btn_red = 2131427791;

        public static final int auf_sdk_dialog = 2131427792;

        public static final int auf_sdk_dialog_change_fund = 2131427793;

        public static final int commEdit_img_style = 2131427817;

        public static final int kits_dialog = 2131427888;

        public static final int load_progress_style = 2131427895;

        public static final int text_22 = 2131428008;

        public static final int text_28 = 2131428012;

        public static final int text_white_28 = 2131428019;

    }

    public static final class styleable {
        /** Attributes that can be used with a AufRoundImageView.
         <p>Includes the following attributes:</p>
         <table>
         <colgroup align="left" />
         <colgroup align="left" />
         <tr><th>Attribute</th><th>Description</th></tr>
         <tr><td><code>{@link #AufRoundImageView_borderRadius com.mivaro.authunfreeze:borderRadius}</code></td><td> 圆角大小</td></tr>
         <tr><td><code>{@link #AufRoundImageView_imageType com.mivaro.authunfreeze:imageType}</code></td><td> 图片类型 此处需要与`AufRoundImageView`中的类型值一致</td></tr>
         </table>
         @see #AufRoundImageView_borderRadius
         @see #AufRoundImageView_imageType
         */
        public static final int[] AufRoundImageView = new int[] {
                2130771970,
                2130772245
        };

        /**
         <p>This symbol is the offset where the {@link com.mivaro.accountunfreeze.R.attr#borderRadius}
         attribute's value can be found in the {@link #AufRoundImageView} array.


         <p>Must be a dimension value, which is a floating point number appended with a
         unit such as <code>"14.5sp"</code>.
         Available units are: px (pixels), dp (density-independent pixels),
         sp (scaled pixels based on preferred font size), in (inches), and
         mm (millimeters).</p>

         This may also be a reference to a resource (in the form
         <code>"@[<i>package</i>:]<i>type</i>:<i>name</i>"</code>) or
         theme attribute (in the form
         <code>"?[<i>package</i>:][<i>type</i>:]<i>name</i>"</code>)
         containing a value of this type.

         @attr name com.mivaro.authunfreeze:borderRadius
         */
        public static final int AufRoundImageView_borderRadius = 0;

        /**
         <p>This symbol is the offset where the {@link com.mivaro.accountunfreeze.R.attr#imageType}
         attribute's value can be found in the {@link #AufRoundImageView} array.


         <p>Must be one of the following constant values.</p>

         <table>
         <colgroup align="left" />
         <colgroup align="left" />
         <colgroup align="left" />
         <tr><th>Constant</th><th>Value</th><th>Description</th></tr>
         <tr><td><code>circle</code></td><td>1</td><td></td></tr>
         <tr><td><code>round</code></td><td>2</td><td></td></tr>
         </table>

         @attr name com.mivaro.authunfreeze:imageType
         */
        public static final int AufRoundImageView_imageType = 1;

        /** Attributes that can be used with a CommEdit.
         <p>Includes the following attributes:</p>
         <table>
         <colgroup align="left" />
         <colgroup align="left" />
         <tr><th>Attribute</th><th>Description</th></tr>
         <tr><td><code>{@link #CommEdit_layout_bg com.mivaro.authunfreeze:layout_bg}</code></td><td></td></tr>
         <tr><td><code>{@link #CommEdit_noti_img com.mivaro.authunfreeze:noti_img}</code></td><td></td></tr>
         <tr><td><code>{@link #CommEdit_noti_txt com.mivaro.authunfreeze:noti_txt}</code></td><td></td></tr>
         <tr><td><code>{@link #CommEdit_noti_txt_size com.mivaro.authunfreeze:noti_txt_size}</code></td><td></td></tr>
         <tr><td><code>{@link #CommEdit_noti_txt_color com.mivaro.authunfreeze:noti_txt_color}</code></td><td></td></tr>
         <tr><td><code>{@link #CommEdit_show_img com.mivaro.authunfreeze:show_img}</code></td><td></td></tr>
         <tr><td><code>{@link #CommEdit_hint_txt com.mivaro.authunfreeze:hint_txt}</code></td><td></td></tr>
         <tr><td><code>{@link #CommEdit_textHintSize com.mivaro.authunfreeze:textHintSize}</code></td><td></td></tr>
         <tr><td><code>{@link #CommEdit_sn_textColor com.mivaro.authunfreeze:sn_textColor}</code></td><td></td></tr>
         <tr><td><code>{@link #CommEdit_textHintColor com.mivaro.authunfreeze:textHintColor}</code></td><td></td></tr>
         <tr><td><code>{@link #CommEdit_text_Size com.mivaro.authunfreeze:text_Size}</code></td><td></td></tr>
         <tr><td><code>{@link #CommEdit_text_color_type com.mivaro.authunfreeze:text_color_type}</code></td><td></td></tr>
         <tr><td><code>{@link #CommEdit_maxLenth com.mivaro.authunfreeze:maxLenth}</code></td><td></td></tr>
         <tr><td><code>{@link #CommEdit_edit_type com.mivaro.authunfreeze:edit_type}</code></td><td></td></tr>
         <tr><td><code>{@link #CommEdit_inputType com.mivaro.authunfreeze:inputType}</code></td><td></td></tr>
         <tr><td><code>{@link #CommEdit_digits com.mivaro.authunfreeze:digits}</code></td><td></td></tr>
         <tr><td><code>{@link #CommEdit_del_img_type com.mivaro.authunfreeze:del_img_type}</code></td><td></td></tr>
         <tr><td><code>{@link #CommEdit_del_img com.mivaro.authunfreeze:del_img}</code></td><td></td></tr>
         </table>
         @see #CommEdit_layout_bg
         @see #CommEdit_noti_img
         @see #CommEdit_noti_txt
         @see #CommEdit_noti_txt_color
         @see #CommEdit_noti_txt_size
         @see #CommEdit_show_img
         @see #CommEdit_hint_txt
         @see #CommEdit_sn_textColor
         @see #CommEdit_textHintColor
         @see #CommEdit_textHintSize
         @see #CommEdit_text_Size
         @see #CommEdit_text_color_type
         @see #CommEdit_maxLenth
         @see #CommEdit_edit_type
         @see #CommEdit_inputType
         @see #CommEdit_digits
         @see #CommEdit_del_img_type
         @see #CommEdit_del_img
         */
        public static final int[] CommEdit = new int[] {
                2130772372,
                2130772373,
                2130772374,
                2130772375,
                2130772376,
                2130772377,
                2130772378,
                2130772379,
                2130772380,
                2130772381,
                2130772382,
                2130772383,
                2130772384,
                2130772385,
                2130772386,
                2130772387,
                2130772388,
                2130772389,
                2130772390,
                2130772391,
                2130772392,
                2130772393,
                2130772394,
                2130772395,
                2130772396,
                2130772397,
                2130772398,
                2130772399,
                2130772400,
                2130772401,
                2130772402,
                2130772403,
                2130772404
        };

        /**
         <p>This symbol is the offset where the {@link com.mivaro.accountunfreeze.R.attr#del_img}
         attribute's value can be found in the {@link #CommEdit} array.


         <p>Must be a reference to another resource, in the form "<code>@[+][<i>package</i>:]<i>type</i>:<i>name</i></code>"
         or to a theme attribute in the form "<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>".</p>



         @attr name com.mivaro.authunfreeze:del_img
         */
        public static final int CommEdit_del_img = 18;

        /**
         <p>This symbol is the offset where the {@link com.mivaro.accountunfreeze.R.attr#del_img_type}
         attribute's value can be found in the {@link #CommEdit} array.


         <p>Must be a reference to another resource, in the form "<code>@[+][<i>package</i>:]<i>type</i>:<i>name</i></code>"
         or to a theme attribute in the form "<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>".</p>



         @attr name com.mivaro.authunfreeze:del_img_type
         */
        public static final int CommEdit_del_img_type = 17;

        /**
         <p>This symbol is the offset where the {@link com.mivaro.accountunfreeze.R.attr#digits}
         attribute's value can be found in the {@link #CommEdit} array.


         <p>Must be a reference to another resource, in the form "<code>@[+][<i>package</i>:]<i>type</i>:<i>name</i></code>"
         or to a theme attribute in the form "<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>".</p>



         @attr name com.mivaro.authunfreeze:digits
         */
        public static final int CommEdit_digits = 16;

        /**
         <p>This symbol is the offset where the {@link com.mivaro.accountunfreeze.R.attr#edit_type}
         attribute's value can be found in the {@link #CommEdit} array.


         <p>Must be a reference to another resource, in the form "<code>@[+][<i>package</i>:]<i>type</i>:<i>name</i></code>"
         or to a theme attribute in the form "<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>".</p>



         @attr name com.mivaro.authunfreeze:edit_type
         */
        public static final int CommEdit_edit_type = 14;

        /**
         <p>This symbol is the offset where the {@link com.mivaro.accountunfreeze.R.attr#hint_txt}
         attribute's value can be found in the {@link #CommEdit} array.


         <p>Must be a reference to another resource, in the form "<code>@[+][<i>package</i>:]<i>type</i>:<i>name</i></code>"
         or to a theme attribute in the form "<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>".</p>



         @attr name com.mivaro.authunfreeze:hint_txt
         */
        public static final int CommEdit_hint_txt = 6;

        /**
         <p>This symbol is the offset where the {@link com.mivaro.accountunfreeze.R.attr#inputType}
         attribute's value can be found in the {@link #CommEdit} array.


         <p>Must be a reference to another resource, in the form "<code>@[+][<i>package</i>:]<i>type</i>:<i>name</i></code>"
         or to a theme attribute in the form "<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>".</p>



         @attr name com.mivaro.authunfreeze:inputType
         */
        public static final int CommEdit_inputType = 15;

        /**
         <p>This symbol is the offset where the {@link com.mivaro.accountunfreeze.R.attr#layout_bg}
         attribute's value can be found in the {@link #CommEdit} array.


         <p>Must be a reference to another resource, in the form "<code>@[+][<i>package</i>:]<i>type</i>:<i>name</i></code>"
         or to a theme attribute in the form "<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>".</p>



         @attr name com.mivaro.authunfreeze:layout_bg
         */
        public static final int CommEdit_layout_bg = 0;

        /**
         <p>This symbol is the offset where the {@link com.mivaro.accountunfreeze.R.attr#maxLenth}
         attribute's value can be found in the {@link #CommEdit} array.


         <p>Must be a reference to another resource, in the form "<code>@[+][<i>package</i>:]<i>type</i>:<i>name</i></code>"
         or to a theme attribute in the form "<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>".</p>



         @attr name com.mivaro.authunfreeze:maxLenth
         */
        public static final int CommEdit_maxLenth = 13;

        /**
         <p>This symbol is the offset where the {@link com.mivaro.accountunfreeze.R.attr#noti_img}
         attribute's value can be found in the {@link #CommEdit} array.


         <p>Must be a reference to another resource, in the form "<code>@[+][<i>package</i>:]<i>type</i>:<i>name</i></code>"
         or to a theme attribute in the form "<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>".</p>



         @attr name com.mivaro.authunfreeze:noti_img
         */
        public static final int CommEdit_noti_img = 1;

        /**
         <p>This symbol is the offset where the {@link com.mivaro.accountunfreeze.R.attr#noti_txt}
         attribute's value can be found in the {@link #CommEdit} array.


         <p>Must be a reference to another resource, in the form "<code>@[+][<i>package</i>:]<i>type</i>:<i>name</i></code>"
         or to a theme attribute in the form "<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>".</p>



         @attr name com.mivaro.authunfreeze:noti_txt
         */
        public static final int CommEdit_noti_txt = 2;

        /**
         <p>This symbol is the offset where the {@link com.mivaro.accountunfreeze.R.attr#noti_txt_color}
         attribute's value can be found in the {@link #CommEdit} array.


         <p>Must be a reference to another resource, in the form "<code>@[+][<i>package</i>:]<i>type</i>:<i>name</i></code>"
         or to a theme attribute in the form "<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>".</p>



         @attr name com.mivaro.authunfreeze:noti_txt_color
         */
        public static final int CommEdit_noti_txt_color = 4;

        /**
         <p>This symbol is the offset where the {@link com.mivaro.accountunfreeze.R.attr#noti_txt_size}
         attribute's value can be found in the {@link #CommEdit} array.


         <p>Must be a reference to another resource, in the form "<code>@[+][<i>package</i>:]<i>type</i>:<i>name</i></code>"
         or to a theme attribute in the form "<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>".</p>



         @attr name com.mivaro.authunfreeze:noti_txt_size
         */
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

        /**
         <p>This symbol is the offset where the {@link com.mivaro.accountunfreeze.R.attr#show_img}
         attribute's value can be found in the {@link #CommEdit} array.


         <p>Must be a reference to another resource, in the form "<code>@[+][<i>package</i>:]<i>type</i>:<i>name</i></code>"
         or to a theme attribute in the form "<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>".</p>



         @attr name com.mivaro.authunfreeze:show_img
         */
        public static final int CommEdit_show_img = 5;

        /**
         <p>This symbol is the offset where the {@link com.mivaro.accountunfreeze.R.attr#sn_textColor}
         attribute's value can be found in the {@link #CommEdit} array.


         <p>Must be a reference to another resource, in the form "<code>@[+][<i>package</i>:]<i>type</i>:<i>name</i></code>"
         or to a theme attribute in the form "<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>".</p>



         @attr name com.mivaro.authunfreeze:sn_textColor
         */
        public static final int CommEdit_sn_textColor = 9;

        /**
         <p>This symbol is the offset where the {@link com.mivaro.accountunfreeze.R.attr#text_color_type}
         attribute's value can be found in the {@link #CommEdit} array.


         <p>Must be a reference to another resource, in the form "<code>@[+][<i>package</i>:]<i>type</i>:<i>name</i></code>"
         or to a theme attribute in the form "<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>".</p>



         @attr name com.mivaro.authunfreeze:text_color_type
         */
        public static final int CommEdit_text_color_type = 12;

        /**
         <p>This symbol is the offset where the {@link com.mivaro.accountunfreeze.R.attr#text_Size}
         attribute's value can be found in the {@link #CommEdit} array.


         <p>Must be a reference to another resource, in the form "<code>@[+][<i>package</i>:]<i>type</i>:<i>name</i></code>"
         or to a theme attribute in the form "<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>".</p>



         @attr name com.mivaro.authunfreeze:text_Size
         */
        public static final int CommEdit_text_Size = 11;

        /**
         <p>This symbol is the offset where the {@link com.mivaro.accountunfreeze.R.attr#textHintColor}
         attribute's value can be found in the {@link #CommEdit} array.


         <p>Must be a reference to another resource, in the form "<code>@[+][<i>package</i>:]<i>type</i>:<i>name</i></code>"
         or to a theme attribute in the form "<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>".</p>



         @attr name com.mivaro.authunfreeze:textHintColor
         */
        public static final int CommEdit_textHintColor = 10;

        /**
         <p>This symbol is the offset where the {@link com.mivaro.accountunfreeze.R.attr#textHintSize}
         attribute's value can be found in the {@link #CommEdit} array.


         <p>Must be a reference to another resource, in the form "<code>@[+][<i>package</i>:]<i>type</i>:<i>name</i></code>"
         or to a theme attribute in the form "<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>".</p>



         @attr name com.mivaro.authunfreeze:textHintSize
         */
        public static final int CommEdit_textHintSize = 7;

        /** Attributes that can be used with a CircularProgressView.
         <p>Includes the following attributes:</p>
         <table>
         <colgroup align="left" />
         <colgroup align="left" />
         <tr><th>Attribute</th><th>Description</th></tr>
         <tr><td><code>{@link #EpaKitCircularProgressView_epakit_progress com.mivaro.authunfreeze:epakit_progress}</code></td><td></td></tr>
         <tr><td><code>{@link #EpaKitCircularProgressView_epakit_maxProgress com.mivaro.authunfreeze:epakit_maxProgress}</code></td><td></td></tr>
         <tr><td><code>{@link #EpaKitCircularProgressView_epakit_animDuration com.mivaro.authunfreeze:epakit_animDuration}</code></td><td></td></tr>
         <tr><td><code>{@link #EpaKitCircularProgressView_epakit_animSwoopDuration com.mivaro.authunfreeze:epakit_animSwoopDuration}</code></td><td></td></tr>
         <tr><td><code>{@link #EpaKitCircularProgressView_epakit_animSyncDuration com.mivaro.authunfreeze:epakit_animSyncDuration}</code></td><td></td></tr>
         <tr><td><code>{@link #EpaKitCircularProgressView_epakit_color com.mivaro.authunfreeze:epakit_color}</code></td><td></td></tr>
         <tr><td><code>{@link #EpaKitCircularProgressView_epakit_thickness com.mivaro.authunfreeze:epakit_thickness}</code></td><td></td></tr>
         <tr><td><code>{@link #EpaKitCircularProgressView_epakit_indeterminate com.mivaro.authunfreeze:epakit_indeterminate}</code></td><td></td></tr>
         <tr><td><code>{@link #EpaKitCircularProgressView_epakit_animAutostart com.mivaro.authunfreeze:epakit_animAutostart}</code></td><td></td></tr>
         <tr><td><code>{@link #EpaKitCircularProgressView_epakit_animSteps com.mivaro.authunfreeze:epakit_animSteps}</code></td><td></td></tr>
         <tr><td><code>{@link #EpaKitCircularProgressView_epakit_startAngle com.mivaro.authunfreeze:epakit_startAngle}</code></td><td></td></tr>
         </table>
         @see #EpaKitCircularProgressView_epakit_progress
         @see #EpaKitCircularProgressView_epakit_maxProgress
         @see #EpaKitCircularProgressView_epakit_animDuration
         @see #EpaKitCircularProgressView_epakit_animSwoopDuration
         @see #EpaKitCircularProgressView_epakit_animSyncDuration
         @see #EpaKitCircularProgressView_epakit_color
         @see #EpaKitCircularProgressView_epakit_thickness
         @see #EpaKitCircularProgressView_epakit_indeterminate
         @see #EpaKitCircularProgressView_epakit_animAutostart
         @see #EpaKitCircularProgressView_epakit_animSteps
         @see #EpaKitCircularProgressView_epakit_startAngle
         */
        public static final int[] EpaKitCircularProgressView = new int[] {
                2130772545,
                2130772546,
                2130772547,
                2130772548,
                2130772549,
                2130772550,
                2130772551,
                2130772552,
                2130772553,
                2130772554,
                2130772555
        };

        /**
         <p>This symbol is the offset where the {@link com.mivaro.accountunfreeze.R.attr#epakit_animAutostart}
         attribute's value can be found in the {@link #EpaKitCircularProgressView} array.


         <p>Must be a boolean value, either "<code>true</code>" or "<code>false</code>".</p>



         @attr name com.mivaro.authunfreeze:epakit_animAutostart
         */
        public static final int EpaKitCircularProgressView_epakit_animAutostart = 8;

        /**
         <p>This symbol is the offset where the {@link com.mivaro.accountunfreeze.R.attr#epakit_animDuration}
         attribute's value can be found in the {@link #EpaKitCircularProgressView} array.


         <p>Must be an integer value, such as "<code>100</code>".</p>



         @attr name com.mivaro.authunfreeze:epakit_animDuration
         */
        public static final int EpaKitCircularProgressView_epakit_animDuration = 2;

        /**
         <p>This symbol is the offset where the {@link com.mivaro.accountunfreeze.R.attr#epakit_animSteps}
         attribute's value can be found in the {@link #EpaKitCircularProgressView} array.


         <p>Must be an integer value, such as "<code>100</code>".</p>



         @attr name com.mivaro.authunfreeze:epakit_animSteps
         */
        public static final int EpaKitCircularProgressView_epakit_animSteps = 9;

        /**
         <p>This symbol is the offset where the {@link com.mivaro.accountunfreeze.R.attr#epakit_animSwoopDuration}
         attribute's value can be found in the {@link #EpaKitCircularProgressView} array.


         <p>Must be an integer value, such as "<code>100</code>".</p>



         @attr name com.mivaro.authunfreeze:epakit_animSwoopDuration
         */
        public static final int EpaKitCircularProgressView_epakit_animSwoopDuration = 3;

        /**
         <p>This symbol is the offset where the {@link com.mivaro.accountunfreeze.R.attr#epakit_animSyncDuration}
         attribute's value can be found in the {@link #EpaKitCircularProgressView} array.


         <p>Must be an integer value, such as "<code>100</code>".</p>



         @attr name com.mivaro.authunfreeze:epakit_animSyncDuration
         */
        public static final int EpaKitCircularProgressView_epakit_animSyncDuration = 4;

        /**
         <p>This symbol is the offset where the {@link com.mivaro.accountunfreeze.R.attr#epakit_color}
         attribute's value can be found in the {@link #EpaKitCircularProgressView} array.


         <p>May be a color value, in the form of "<code>#<i>rgb</i></code>",
         "<code>#<i>argb</i></code>", "<code>#<i>rrggbb</i></code>", or
         "<code>#<i>aarrggbb</i></code>".</p>



         @attr name com.mivaro.authunfreeze:epakit_color
         */
        public static final int EpaKitCircularProgressView_epakit_color = 5;

        /**
         <p>This symbol is the offset where the {@link com.mivaro.accountunfreeze.R.attr#epakit_indeterminate}
         attribute's value can be found in the {@link #EpaKitCircularProgressView} array.


         <p>Must be a boolean value, either "<code>true</code>" or "<code>false</code>".</p>



         @attr name com.mivaro.authunfreeze:epakit_indeterminate
         */
        public static final int EpaKitCircularProgressView_epakit_indeterminate = 7;

        /**
         <p>This symbol is the offset where the {@link com.mivaro.accountunfreeze.R.attr#epakit_maxProgress}
         attribute's value can be found in the {@link #EpaKitCircularProgressView} array.


         <p>Must be an integer value, such as "<code>100</code>".</p>



         @attr name com.mivaro.authunfreeze:epakit_maxProgress
         */
        public static final int EpaKitCircularProgressView_epakit_maxProgress = 1;

        /**
         <p>This symbol is the offset where the {@link com.mivaro.accountunfreeze.R.attr#epakit_progress}
         attribute's value can be found in the {@link #EpaKitCircularProgressView} array.


         <p>Must be an integer value, such as "<code>100</code>".</p>



         @attr name com.mivaro.authunfreeze:epakit_progress
         */
        public static final int EpaKitCircularProgressView_epakit_progress = 0;

        /**
         <p>This symbol is the offset where the {@link com.mivaro.accountunfreeze.R.attr#epakit_startAngle}
         attribute's value can be found in the {@link #EpaKitCircularProgressView} array.


         <p>Must be an integer value, such as "<code>100</code>".</p>



         @attr name com.mivaro.authunfreeze:epakit_startAngle
         */
        public static final int EpaKitCircularProgressView_epakit_startAngle = 10;

        /**
         <p>This symbol is the offset where the {@link com.mivaro.accountunfreeze.R.attr#epakit_thickness}
         attribute's value can be found in the {@link #EpaKitCircularProgressView} array.


         <p>Must be a dimension value, which is a floating point number appended with a
         unit such as <code>"14.5sp"</code>.
         Available units are: px (pixels), dp (density-independent pixels),
         sp (scaled pixels based on preferred font size), in (inches), and
         mm (millimeters).</p>

         This may also be a reference to a resource (in the form
         <code>"@[<i>package</i>:]<i>type</i>:<i>name</i>"</code>) or
         theme attribute (in the form
         <code>"?[<i>package</i>:][<i>type</i>:]<i>name</i>"</code>)
         containing a value of this type.

         @attr name com.mivaro.authunfreeze:epakit_thickness
         */
        public static final int EpaKitCircularProgressView_epakit_thickness = 6;

        /** Attributes that can be used with a EarthMoonSystem.
         <p>Includes the following attributes:</p>
         <table>
         <colgroup align="left" />
         <colgroup align="left" />
         <tr><th>Attribute</th><th>Description</th></tr>
         <tr><td><code>{@link #EpaKitEarthMoonSystem_epakit_earthDiameter com.mivaro.authunfreeze:epakit_earthDiameter}</code></td><td></td></tr>
         <tr><td><code>{@link #EpaKitEarthMoonSystem_epakit_orbitDiameter com.mivaro.authunfreeze:epakit_orbitDiameter}</code></td><td></td></tr>
         <tr><td><code>{@link #EpaKitEarthMoonSystem_epakit_moonDiameter com.mivaro.authunfreeze:epakit_moonDiameter}</code></td><td></td></tr>
         <tr><td><code>{@link #EpaKitEarthMoonSystem_epakit_earthSurfaceThickness com.mivaro.authunfreeze:epakit_earthSurfaceThickness}</code></td><td></td></tr>
         <tr><td><code>{@link #EpaKitEarthMoonSystem_epakit_orbitThickness com.mivaro.authunfreeze:epakit_orbitThickness}</code></td><td></td></tr>
         <tr><td><code>{@link #EpaKitEarthMoonSystem_epakit_earthSurfaceBgColor com.mivaro.authunfreeze:epakit_earthSurfaceBgColor}</code></td><td></td></tr>
         <tr><td><code>{@link #EpaKitEarthMoonSystem_epakit_earthSurfaceProgressBgColor com.mivaro.authunfreeze:epakit_earthSurfaceProgressBgColor}</code></td><td></td></tr>
         <tr><td><code>{@link #EpaKitEarthMoonSystem_epakit_orbitBgColor com.mivaro.authunfreeze:epakit_orbitBgColor}</code></td><td></td></tr>
         <tr><td><code>{@link #EpaKitEarthMoonSystem_epakit_orbitProgressBgColor com.mivaro.authunfreeze:epakit_orbitProgressBgColor}</code></td><td></td></tr>
         <tr><td><code>{@link #EpaKitEarthMoonSystem_epakit_moonBgColor com.mivaro.authunfreeze:epakit_moonBgColor}</code></td><td></td></tr>
         <tr><td><code>{@link #EpaKitEarthMoonSystem_epakit_maxAngle com.mivaro.authunfreeze:epakit_maxAngle}</code></td><td></td></tr>
         <tr><td><code>{@link #EpaKitEarthMoonSystem_epakit_maxSplitNumber com.mivaro.authunfreeze:epakit_maxSplitNumber}</code></td><td></td></tr>
         <tr><td><code>{@link #EpaKitEarthMoonSystem_epakit_splitLineAngle com.mivaro.authunfreeze:epakit_splitLineAngle}</code></td><td></td></tr>
         </table>
         @see #EpaKitEarthMoonSystem_epakit_earthDiameter
         @see #EpaKitEarthMoonSystem_epakit_orbitDiameter
         @see #EpaKitEarthMoonSystem_epakit_moonDiameter
         @see #EpaKitEarthMoonSystem_epakit_earthSurfaceThickness
         @see #EpaKitEarthMoonSystem_epakit_orbitThickness
         @see #EpaKitEarthMoonSystem_epakit_earthSurfaceBgColor
         @see #EpaKitEarthMoonSystem_epakit_earthSurfaceProgressBgColor
         @see #EpaKitEarthMoonSystem_epakit_orbitBgColor
         @see #EpaKitEarthMoonSystem_epakit_orbitProgressBgColor
         @see #EpaKitEarthMoonSystem_epakit_moonBgColor
         @see #EpaKitEarthMoonSystem_epakit_maxAngle
         @see #EpaKitEarthMoonSystem_epakit_maxSplitNumber
         @see #EpaKitEarthMoonSystem_epakit_splitLineAngle
         */
        public static final int[] EpaKitEarthMoonSystem = new int[] {
                2130772556,
                2130772557,
                2130772558,
                2130772559,
                2130772560,
                2130772561,
                2130772562,
                2130772563,
                2130772564,
                2130772565,
                2130772566,
                2130772567,
                2130772568
        };

        /**
         <p>This symbol is the offset where the {@link com.mivaro.accountunfreeze.R.attr#epakit_earthDiameter}
         attribute's value can be found in the {@link #EpaKitEarthMoonSystem} array.


         <p>Must be a dimension value, which is a floating point number appended with a
         unit such as <code>"14.5sp"</code>.
         Available units are: px (pixels), dp (density-independent pixels),
         sp (scaled pixels based on preferred font size), in (inches), and
         mm (millimeters).</p>

         This may also be a reference to a resource (in the form
         <code>"@[<i>package</i>:]<i>type</i>:<i>name</i>"</code>) or
         theme attribute (in the form
         <code>"?[<i>package</i>:][<i>type</i>:]<i>name</i>"</code>)
         containing a value of this type.

         @attr name com.mivaro.authunfreeze:epakit_earthDiameter
         */
        public static final int EpaKitEarthMoonSystem_epakit_earthDiameter = 0;

        /**
         <p>This symbol is the offset where the {@link com.mivaro.accountunfreeze.R.attr#epakit_earthSurfaceBgColor}
         attribute's value can be found in the {@link #EpaKitEarthMoonSystem} array.


         <p>Must be a boolean value, either "<code>true</code>" or "<code>false</code>".</p>



         @attr name com.mivaro.authunfreeze:epakit_earthSurfaceBgColor
         */
        public static final int EpaKitEarthMoonSystem_epakit_earthSurfaceBgColor = 5;

        /**
         <p>This symbol is the offset where the {@link com.mivaro.accountunfreeze.R.attr#epakit_earthSurfaceProgressBgColor}
         attribute's value can be found in the {@link #EpaKitEarthMoonSystem} array.


         <p>Must be a color value, in the form of "<code>#<i>rgb</i></code>",
         "<code>#<i>argb</i></code>", "<code>#<i>rrggbb</i></code>", or
         "<code>#<i>aarrggbb</i></code>".</p>



         @attr name com.mivaro.authunfreeze:epakit_earthSurfaceProgressBgColor
         */
        public static final int EpaKitEarthMoonSystem_epakit_earthSurfaceProgressBgColor = 6;

        /**
         <p>This symbol is the offset where the {@link com.mivaro.accountunfreeze.R.attr#epakit_earthSurfaceThickness}
         attribute's value can be found in the {@link #EpaKitEarthMoonSystem} array.


         <p>Must be a dimension value, which is a floating point number appended with a
         unit such as <code>"14.5sp"</code>.
         Available units are: px (pixels), dp (density-independent pixels),
         sp (scaled pixels based on preferred font size), in (inches), and
         mm (millimeters).</p>

         This may also be a reference to a resource (in the form
         <code>"@[<i>package</i>:]<i>type</i>:<i>name</i>"</code>) or
         theme attribute (in the form
         <code>"?[<i>package</i>:][<i>type</i>:]<i>name</i>"</code>)
         containing a value of this type.

         @attr name com.mivaro.authunfreeze:epakit_earthSurfaceThickness
         */
        public static final int EpaKitEarthMoonSystem_epakit_earthSurfaceThickness = 3;

        /**
         <p>This symbol is the offset where the {@link com.mivaro.accountunfreeze.R.attr#epakit_maxAngle}
         attribute's value can be found in the {@link #EpaKitEarthMoonSystem} array.


         <p>Must be an integer value, such as "<code>100</code>".</p>



         @attr name com.mivaro.authunfreeze:epakit_maxAngle
         */
        public static final int EpaKitEarthMoonSystem_epakit_maxAngle = 10;

        /**
         <p>This symbol is the offset where the {@link com.mivaro.accountunfreeze.R.attr#epakit_maxSplitNumber}
         attribute's value can be found in the {@link #EpaKitEarthMoonSystem} array.


         <p>Must be an integer value, such as "<code>100</code>".</p>



         @attr name com.mivaro.authunfreeze:epakit_maxSplitNumber
         */
        public static final int EpaKitEarthMoonSystem_epakit_maxSplitNumber = 11;

        /**
         <p>This symbol is the offset where the {@link com.mivaro.accountunfreeze.R.attr#epakit_moonBgColor}
         attribute's value can be found in the {@link #EpaKitEarthMoonSystem} array.


         <p>Must be a color value, in the form of "<code>#<i>rgb</i></code>",
         "<code>#<i>argb</i></code>", "<code>#<i>rrggbb</i></code>", or
         "<code>#<i>aarrggbb</i></code>".</p>



         @attr name com.mivaro.authunfreeze:epakit_moonBgColor
         */
        public static final int EpaKitEarthMoonSystem_epakit_moonBgColor = 9;

        /**
         <p>This symbol is the offset where the {@link com.mivaro.accountunfreeze.R.attr#epakit_moonDiameter}
         attribute's value can be found in the {@link #EpaKitEarthMoonSystem} array.


         <p>Must be a dimension value, which is a floating point number appended with a
         unit such as <code>"14.5sp"</code>.
         Available units are: px (pixels), dp (density-independent pixels),
         sp (scaled pixels based on preferred font size), in (inches), and
         mm (millimeters).</p>

         This may also be a reference to a resource (in the form
         <code>"@[<i>package</i>:]<i>type</i>:<i>name</i>"</code>) or
         theme attribute (in the form
         <code>"?[<i>package</i>:][<i>type</i>:]<i>name</i>"</code>)
         containing a value of this type.

         @attr name com.mivaro.authunfreeze:epakit_moonDiameter
         */
        public static final int EpaKitEarthMoonSystem_epakit_moonDiameter = 2;

        /**
         <p>This symbol is the offset where the {@link com.mivaro.accountunfreeze.R.attr#epakit_orbitBgColor}
         attribute's value can be found in the {@link #EpaKitEarthMoonSystem} array.


         <p>Must be a color value, in the form of "<code>#<i>rgb</i></code>",
         "<code>#<i>argb</i></code>", "<code>#<i>rrggbb</i></code>", or
         "<code>#<i>aarrggbb</i></code>".</p>



         @attr name com.mivaro.authunfreeze:epakit_orbitBgColor
         */
        public static final int EpaKitEarthMoonSystem_epakit_orbitBgColor = 7;

        /**
         <p>This symbol is the offset where the {@link com.mivaro.accountunfreeze.R.attr#epakit_orbitDiameter}
         attribute's value can be found in the {@link #EpaKitEarthMoonSystem} array.


         <p>Must be a dimension value, which is a floating point number appended with a
         unit such as <code>"14.5sp"</code>.
         Available units are: px (pixels), dp (density-independent pixels),
         sp (scaled pixels based on preferred font size), in (inches), and
         mm (millimeters).</p>

         This may also be a reference to a resource (in the form
         <code>"@[<i>package</i>:]<i>type</i>:<i>name</i>"</code>) or
         theme attribute (in the form
         <code>"?[<i>package</i>:][<i>type</i>:]<i>name</i>"</code>)
         containing a value of this type.

         @attr name com.mivaro.authunfreeze:epakit_orbitDiameter
         */
        public static final int EpaKitEarthMoonSystem_epakit_orbitDiameter = 1;

        /**
         <p>This symbol is the offset where the {@link com.mivaro.accountunfreeze.R.attr#epakit_orbitProgressBgColor}
         attribute's value can be found in the {@link #EpaKitEarthMoonSystem} array.


         <p>Must be a color value, in the form of "<code>#<i>rgb</i></code>",
         "<code>#<i>argb</i></code>", "<code>#<i>rrggbb</i></code>", or
         "<code>#<i>aarrggbb</i></code>".</p>



         @attr name com.mivaro.authunfreeze:epakit_orbitProgressBgColor
         */
        public static final int EpaKitEarthMoonSystem_epakit_orbitProgressBgColor = 8;

        /**
         <p>This symbol is the offset where the {@link com.mivaro.accountunfreeze.R.attr#epakit_orbitThickness}
         attribute's value can be found in the {@link #EpaKitEarthMoonSystem} array.


         <p>Must be a dimension value, which is a floating point number appended with a
         unit such as <code>"14.5sp"</code>.
         Available units are: px (pixels), dp (density-independent pixels),
         sp (scaled pixels based on preferred font size), in (inches), and
         mm (millimeters).</p>

         This may also be a reference to a resource (in the form
         <code>"@[<i>package</i>:]<i>type</i>:<i>name</i>"</code>) or
         theme attribute (in the form
         <code>"?[<i>package</i>:][<i>type</i>:]<i>name</i>"</code>)
         containing a value of this type.

         @attr name com.mivaro.authunfreeze:epakit_orbitThickness
         */
        public static final int EpaKitEarthMoonSystem_epakit_orbitThickness = 4;

        /**
         <p>This symbol is the offset where the {@link com.mivaro.accountunfreeze.R.attr#epakit_splitLineAngle}
         attribute's value can be found in the {@link #EpaKitEarthMoonSystem} array.


         <p>Must be an integer value, such as "<code>100</code>".</p>



         @attr name com.mivaro.authunfreeze:epakit_splitLineAngle
         */
        public static final int EpaKitEarthMoonSystem_epakit_splitLineAngle = 12;

        /** Attributes that can be used with a PagerSlidingTabStrip.
         <p>Includes the following attributes:</p>
         <table>
         <colgroup align="left" />
         <colgroup align="left" />
         <tr><th>Attribute</th><th>Description</th></tr>
         <tr><td><code>{@link #EpaKitPagerSlidingTabStrip_epakitSelectedTabTextColor com.mivaro.authunfreeze:epakitSelectedTabTextColor}</code></td><td></td></tr>
         <tr><td><code>{@link #EpaKitPagerSlidingTabStrip_epakitPstsPadding com.mivaro.authunfreeze:epakitPstsPadding}</code></td><td></td></tr>
         <tr><td><code>{@link #EpaKitPagerSlidingTabStrip_epakitPstsIndicatorColor com.mivaro.authunfreeze:epakitPstsIndicatorColor}</code></td><td></td></tr>
         <tr><td><code>{@link #EpaKitPagerSlidingTabStrip_epakitPstsUnderlineColor com.mivaro.authunfreeze:epakitPstsUnderlineColor}</code></td><td></td></tr>
         <tr><td><code>{@link #EpaKitPagerSlidingTabStrip_epakitPstsDividerColor com.mivaro.authunfreeze:epakitPstsDividerColor}</code></td><td></td></tr>
         <tr><td><code>{@link #EpaKitPagerSlidingTabStrip_epakitPstsIndicatorHeight com.mivaro.authunfreeze:epakitPstsIndicatorHeight}</code></td><td></td></tr>
         <tr><td><code>{@link #EpaKitPagerSlidingTabStrip_epakitPstsUnderlineHeight com.mivaro.authunfreeze:epakitPstsUnderlineHeight}</code></td><td></td></tr>
         <tr><td><code>{@link #EpaKitPagerSlidingTabStrip_epakitPstsDividerPadding com.mivaro.authunfreeze:epakitPstsDividerPadding}</code></td><td></td></tr>
         <tr><td><code>{@link #EpaKitPagerSlidingTabStrip_epakitPstsTabPaddingLeftRight com.mivaro.authunfreeze:epakitPstsTabPaddingLeftRight}</code></td><td></td></tr>
         <tr><td><code>{@link #EpaKitPagerSlidingTabStrip_epakitPstsScrollOffset com.mivaro.authunfreeze:epakitPstsScrollOffset}</code></td><td></td></tr>
         <tr><td><code>{@link #EpaKitPagerSlidingTabStrip_epakitPstsTabBackground com.mivaro.authunfreeze:epakitPstsTabBackground}</code></td><td></td></tr>
         <tr><td><code>{@link #EpaKitPagerSlidingTabStrip_epakitPstsShouldExpand com.mivaro.authunfreeze:epakitPstsShouldExpand}</code></td><td></td></tr>
         <tr><td><code>{@link #EpaKitPagerSlidingTabStrip_epakitPstsTextAllCaps com.mivaro.authunfreeze:epakitPstsTextAllCaps}</code></td><td></td></tr>
         </table>
         @see #EpaKitPagerSlidingTabStrip_epakitSelectedTabTextColor
         @see #EpaKitPagerSlidingTabStrip_epakitPstsPadding
         @see #EpaKitPagerSlidingTabStrip_epakitPstsIndicatorColor
         @see #EpaKitPagerSlidingTabStrip_epakitPstsUnderlineColor
         @see #EpaKitPagerSlidingTabStrip_epakitPstsDividerColor
         @see #EpaKitPagerSlidingTabStrip_epakitPstsIndicatorHeight
         @see #EpaKitPagerSlidingTabStrip_epakitPstsUnderlineHeight
         @see #EpaKitPagerSlidingTabStrip_epakitPstsDividerPadding
         @see #EpaKitPagerSlidingTabStrip_epakitPstsTabPaddingLeftRight
         @see #EpaKitPagerSlidingTabStrip_epakitPstsScrollOffset
         @see #EpaKitPagerSlidingTabStrip_epakitPstsTabBackground
         @see #EpaKitPagerSlidingTabStrip_epakitPstsShouldExpand
         @see #EpaKitPagerSlidingTabStrip_epakitPstsTextAllCaps
         */
        public static final int[] EpaKitPagerSlidingTabStrip = new int[] {
                2130772569,
                2130772570,
                2130772571,
                2130772572,
                2130772573,
                2130772574,
                2130772575,
                2130772576,
                2130772577,
                2130772578,
                2130772579,
                2130772580,
                2130772581
        };

        /**
         <p>This symbol is the offset where the {@link com.mivaro.accountunfreeze.R.attr#epakitPstsDividerColor}
         attribute's value can be found in the {@link #EpaKitPagerSlidingTabStrip} array.


         <p>Must be a reference to another resource, in the form "<code>@[+][<i>package</i>:]<i>type</i>:<i>name</i></code>"
         or to a theme attribute in the form "<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>".</p>



         @attr name com.mivaro.authunfreeze:epakitPstsDividerColor
         */
        public static final int EpaKitPagerSlidingTabStrip_epakitPstsDividerColor = 4;

        /**
         <p>This symbol is the offset where the {@link com.mivaro.accountunfreeze.R.attr#epakitPstsDividerPadding}
         attribute's value can be found in the {@link #EpaKitPagerSlidingTabStrip} array.


         <p>Must be a dimension value, which is a floating point number appended with a
         unit such as <code>"14.5sp"</code>.
         Available units are: px (pixels), dp (density-independent pixels),
         sp (scaled pixels based on preferred font size), in (inches), and
         mm (millimeters).</p>

         This may also be a reference to a resource (in the form
         <code>"@[<i>package</i>:]<i>type</i>:<i>name</i>"</code>) or
         theme attribute (in the form
         <code>"?[<i>package</i>:][<i>type</i>:]<i>name</i>"</code>)
         containing a value of this type.

         @attr name com.mivaro.authunfreeze:epakitPstsDividerPadding
         */
        public static final int EpaKitPagerSlidingTabStrip_epakitPstsDividerPadding = 7;

        /**
         <p>This symbol is the offset where the {@link com.mivaro.accountunfreeze.R.attr#epakitPstsIndicatorColor}
         attribute's value can be found in the {@link #EpaKitPagerSlidingTabStrip} array.


         <p>Must be a reference to another resource, in the form "<code>@[+][<i>package</i>:]<i>type</i>:<i>name</i></code>"
         or to a theme attribute in the form "<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>".</p>



         @attr name com.mivaro.authunfreeze:epakitPstsIndicatorColor
         */
        public static final int EpaKitPagerSlidingTabStrip_epakitPstsIndicatorColor = 2;

        /**
         <p>This symbol is the offset where the {@link com.mivaro.accountunfreeze.R.attr#epakitPstsIndicatorHeight}
         attribute's value can be found in the {@link #EpaKitPagerSlidingTabStrip} array.


         <p>Must be a dimension value, which is a floating point number appended with a
         unit such as <code>"14.5sp"</code>.
         Available units are: px (pixels), dp (density-independent pixels),
         sp (scaled pixels based on preferred font size), in (inches), and
         mm (millimeters).</p>

         This may also be a reference to a resource (in the form
         <code>"@[<i>package</i>:]<i>type</i>:<i>name</i>"</code>) or
         theme attribute (in the form
         <code>"?[<i>package</i>:][<i>type</i>:]<i>name</i>"</code>)
         containing a value of this type.

         @attr name com.mivaro.authunfreeze:epakitPstsIndicatorHeight
         */
        public static final int EpaKitPagerSlidingTabStrip_epakitPstsIndicatorHeight = 5;

        /**
         <p>This symbol is the offset where the {@link com.mivaro.accountunfreeze.R.attr#epakitPstsPadding}
         attribute's value can be found in the {@link #EpaKitPagerSlidingTabStrip} array.


         <p>Must be a dimension value, which is a floating point number appended with a
         unit such as <code>"14.5sp"</code>.
         Available units are: px (pixels), dp (density-independent pixels),
         sp (scaled pixels based on preferred font size), in (inches), and
         mm (millimeters).</p>

         This may also be a reference to a resource (in the form
         <code>"@[<i>package</i>:]<i>type</i>:<i>name</i>"</code>) or
         theme attribute (in the form
         <code>"?[<i>package</i>:][<i>type</i>:]<i>name</i>"</code>)
         containing a value of this type.

         @attr name com.mivaro.authunfreeze:epakitPstsPadding
         */
        public static final int EpaKitPagerSlidingTabStrip_epakitPstsPadding = 1;

        /**
         <p>This symbol is the offset where the {@link com.mivaro.accountunfreeze.R.attr#epakitPstsScrollOffset}
         attribute's value can be found in the {@link #EpaKitPagerSlidingTabStrip} array.


         <p>Must be a dimension value, which is a floating point number appended with a
         unit such as <code>"14.5sp"</code>.
         Available units are: px (pixels), dp (density-independent pixels),
         sp (scaled pixels based on preferred font size), in (inches), and
         mm (millimeters).</p>

         This may also be a reference to a resource (in the form
         <code>"@[<i>package</i>:]<i>type</i>:<i>name</i>"</code>) or
         theme attribute (in the form
         <code>"?[<i>package</i>:][<i>type</i>:]<i>name</i>"</code>)
         containing a value of this type.

         @attr name com.mivaro.authunfreeze:epakitPstsScrollOffset
         */
        public static final int EpaKitPagerSlidingTabStrip_epakitPstsScrollOffset = 9;

        /**
         <p>This symbol is the offset where the {@link com.mivaro.accountunfreeze.R.attr#epakitPstsShouldExpand}
         attribute's value can be found in the {@link #EpaKitPagerSlidingTabStrip} array.


         <p>Must be a boolean value, either "<code>true</code>" or "<code>false</code>".</p>



         @attr name com.mivaro.authunfreeze:epakitPstsShouldExpand
         */
        public static final int EpaKitPagerSlidingTabStrip_epakitPstsShouldExpand = 11;

        /**
         <p>This symbol is the offset where the {@link com.mivaro.accountunfreeze.R.attr#epakitPstsTabBackground}
         attribute's value can be found in the {@link #EpaKitPagerSlidingTabStrip} array.


         <p>Must be a reference to another resource, in the form "<code>@[+][<i>package</i>:]<i>type</i>:<i>name</i></code>"
         or to a theme attribute in the form "<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>".</p>



         @attr name com.mivaro.authunfreeze:epakitPstsTabBackground
         */
        public static final int EpaKitPagerSlidingTabStrip_epakitPstsTabBackground = 10;

        /**
         <p>This symbol is the offset where the {@link com.mivaro.accountunfreeze.R.attr#epakitPstsTabPaddingLeftRight}
         attribute's value can be found in the {@link #EpaKitPagerSlidingTabStrip} array.


         <p>Must be a dimension value, which is a floating point number appended with a
         unit such as <code>"14.5sp"</code>.
         Available units are: px (pixels), dp (density-independent pixels),
         sp (scaled pixels based on preferred font size), in (inches), and
         mm (millimeters).</p>

         This may also be a reference to a resource (in the form
         <code>"@[<i>package</i>:]<i>type</i>:<i>name</i>"</code>) or
         theme attribute (in the form
         <code>"?[<i>package</i>:][<i>type</i>:]<i>name</i>"</code>)
         containing a value of this type.

         @attr name com.mivaro.authunfreeze:epakitPstsTabPaddingLeftRight
         */
        public static final int EpaKitPagerSlidingTabStrip_epakitPstsTabPaddingLeftRight = 8;

        /**
         <p>This symbol is the offset where the {@link com.mivaro.accountunfreeze.R.attr#epakitPstsTextAllCaps}
         attribute's value can be found in the {@link #EpaKitPagerSlidingTabStrip} array.


         <p>Must be a boolean value, either "<code>true</code>" or "<code>false</code>".</p>



         @attr name com.mivaro.authunfreeze:epakitPstsTextAllCaps
         */
        public static final int EpaKitPagerSlidingTabStrip_epakitPstsTextAllCaps = 12;

        /**
         <p>This symbol is the offset where the {@link com.mivaro.accountunfreeze.R.attr#epakitPstsUnderlineColor}
         attribute's value can be found in the {@link #EpaKitPagerSlidingTabStrip} array.


         <p>Must be a reference to another resource, in the form "<code>@[+][<i>package</i>:]<i>type</i>:<i>name</i></code>"
         or to a theme attribute in the form "<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>".</p>



         @attr name com.mivaro.authunfreeze:epakitPstsUnderlineColor
         */
        public static final int EpaKitPagerSlidingTabStrip_epakitPstsUnderlineColor = 3;

        /**
         <p>This symbol is the offset where the {@link com.mivaro.accountunfreeze.R.attr#epakitPstsUnderlineHeight}
         attribute's value can be found in the {@link #EpaKitPagerSlidingTabStrip} array.


         <p>Must be a dimension value, which is a floating point number appended with a
         unit such as <code>"14.5sp"</code>.
         Available units are: px (pixels), dp (density-independent pixels),
         sp (scaled pixels based on preferred font size), in (inches), and
         mm (millimeters).</p>

         This may also be a reference to a resource (in the form
         <code>"@[<i>package</i>:]<i>type</i>:<i>name</i>"</code>) or
         theme attribute (in the form
         <code>"?[<i>package</i>:][<i>type</i>:]<i>name</i>"</code>)
         containing a value of this type.

         @attr name com.mivaro.authunfreeze:epakitPstsUnderlineHeight
         */
        public static final int EpaKitPagerSlidingTabStrip_epakitPstsUnderlineHeight = 6;

        /**
         <p>This symbol is the offset where the {@link com.mivaro.accountunfreeze.R.attr#epakitSelectedTabTextColor}
         attribute's value can be found in the {@link #EpaKitPagerSlidingTabStrip} array.


         <p>Must be a reference to another resource, in the form "<code>@[+][<i>package</i>:]<i>type</i>:<i>name</i></code>"
         or to a theme attribute in the form "<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>".</p>



         @attr name com.mivaro.authunfreeze:epakitSelectedTabTextColor
         */
        public static final int EpaKitPagerSlidingTabStrip_epakitSelectedTabTextColor = 0;

        /** Attributes that can be used with a KitRoundImageView.
         <p>Includes the following attributes:</p>
         <table>
         <colgroup align="left" />
         <colgroup align="left" />
         <tr><th>Attribute</th><th>Description</th></tr>
         <tr><td><code>{@link #KitRoundImageView_kitBorderRadius com.mivaro.authunfreeze:kitBorderRadius}</code></td><td> 圆角大小</td></tr>
         <tr><td><code>{@link #KitRoundImageView_kitType com.mivaro.authunfreeze:kitType}</code></td><td> 图片类型 此处需要与`AufRoundImageView`中的类型值一致</td></tr>
         </table>
         @see #KitRoundImageView_kitBorderRadius
         @see #KitRoundImageView_kitType
         */
        public static final int[] KitRoundImageView = new int[] {
                2130772655,
                2130772656
        };

        /**
         <p>This symbol is the offset where the {@link com.mivaro.accountunfreeze.R.attr#kitBorderRadius}
         attribute's value can be found in the {@link #KitRoundImageView} array.


         <p>Must be a dimension value, which is a floating point number appended with a
         unit such as <code>"14.5sp"</code>.
         Available units are: px (pixels), dp (density-independent pixels),
         sp (scaled pixels based on preferred font size), in (inches), and
         mm (millimeters).</p>

         This may also be a reference to a resource (in the form
         <code>"@[<i>package</i>:]<i>type</i>:<i>name</i>"</code>) or
         theme attribute (in the form
         <code>"?[<i>package</i>:][<i>type</i>:]<i>name</i>"</code>)
         containing a value of this type.

         @attr name com.mivaro.authunfreeze:kitBorderRadius
         */
        public static final int KitRoundImageView_kitBorderRadius = 0;

        /**
         <p>This symbol is the offset where the {@link com.mivaro.accountunfreeze.R.attr#kitType}
         attribute's value can be found in the {@link #KitRoundImageView} array.


         <p>Must be one of the following constant values.</p>

         <table>
         <colgroup align="left" />
         <colgroup align="left" />
         <colgroup align="left" />
         <tr><th>Constant</th><th>Value</th><th>Description</th></tr>
         <tr><td><code>circle</code></td><td>1</td><td></td></tr>
         <tr><td><code>round</code></td><td>2</td><td></td></tr>
         </table>

         @attr name com.mivaro.authunfreeze:kitType
         */
        public static final int KitRoundImageView_kitType = 1;

        /** Attributes that can be used with a KitTitleBar.
         <p>Includes the following attributes:</p>
         <table>
         <colgroup align="left" />
         <colgroup align="left" />
         <tr><th>Attribute</th><th>Description</th></tr>
         <tr><td><code>{@link #KitTitleBar_kit_bg com.mivaro.authunfreeze:kit_bg}</code></td><td> 标题栏背景</td></tr>
         <tr><td><code>{@link #KitTitleBar_kit_lContentText com.mivaro.authunfreeze:kit_lContentText}</code></td><td> 标题栏的中间内容文本左侧区域</td></tr>
         <tr><td><code>{@link #KitTitleBar_kit_lContentTextColor com.mivaro.authunfreeze:kit_lContentTextColor}</code></td><td> 标题栏的中间内容文本左侧区域的文本颜色</td></tr>
         <tr><td><code>{@link #KitTitleBar_kit_lContentTextSize com.mivaro.authunfreeze:kit_lContentTextSize}</code></td><td> 标题栏的中间内容文本左侧区域的文本大小</td></tr>
         <tr><td><code>{@link #KitTitleBar_kit_mContentText com.mivaro.authunfreeze:kit_mContentText}</code></td><td> 标题栏的中间内容文本</td></tr>
         <tr><td><code>{@link #KitTitleBar_kit_mContentTextColor com.mivaro.authunfreeze:kit_mContentTextColor}</code></td><td> 标题栏的中间内容文本</td></tr>
         <tr><td><code>{@link #KitTitleBar_kit_mContentTextSize com.mivaro.authunfreeze:kit_mContentTextSize}</code></td><td> 文本大小</td></tr>
         <tr><td><code>{@link #KitTitleBar_kit_rContentText com.mivaro.authunfreeze:kit_rContentText}</code></td><td> 标题栏的右侧文本</td></tr>
         <tr><td><code>{@link #KitTitleBar_kit_rContentTextColor com.mivaro.authunfreeze:kit_rContentTextColor}</code></td><td> 标题栏的右侧文本文本颜色</td></tr>
         <tr><td><code>{@link #KitTitleBar_kit_rContentTextSize com.mivaro.authunfreeze:kit_rContentTextSize}</code></td><td> 文本大小</td></tr>
         <tr><td><code>{@link #KitTitleBar_kit_rImg com.mivaro.authunfreeze:kit_rImg}</code></td><td> 标题栏的右侧图像</td></tr>
         <tr><td><code>{@link #KitTitleBar_kit_showBack com.mivaro.authunfreeze:kit_showBack}</code></td><td> 标题栏左侧区域是否显示</td></tr>
         <tr><td><code>{@link #KitTitleBar_kit_backType com.mivaro.authunfreeze:kit_backType}</code></td><td> 返回键的显示类型</td></tr>
         <tr><td><code>{@link #KitTitleBar_kit_showExit com.mivaro.authunfreeze:kit_showExit}</code></td><td> 是否显示其下的分隔线</td></tr>
         <tr><td><code>{@link #KitTitleBar_kit_showRight com.mivaro.authunfreeze:kit_showRight}</code></td><td> 标题栏右侧区域是否显示</td></tr>
         <tr><td><code>{@link #KitTitleBar_kit_rightType com.mivaro.authunfreeze:kit_rightType}</code></td><td> 右侧的显示类型</td></tr>
         <tr><td><code>{@link #KitTitleBar_kit_showLine com.mivaro.authunfreeze:kit_showLine}</code></td><td> 是否显示其下的分隔线</td></tr>
         </table>
         @see #KitTitleBar_kit_bg
         @see #KitTitleBar_kit_lContentText
         @see #KitTitleBar_kit_lContentTextColor
         @see #KitTitleBar_kit_lContentTextSize
         @see #KitTitleBar_kit_mContentText
         @see #KitTitleBar_kit_mContentTextColor
         @see #KitTitleBar_kit_mContentTextSize
         @see #KitTitleBar_kit_rContentText
         @see #KitTitleBar_kit_rContentTextColor
         @see #KitTitleBar_kit_rContentTextSize
         @see #KitTitleBar_kit_rImg
         @see #KitTitleBar_kit_showBack
         @see #KitTitleBar_kit_backType
         @see #KitTitleBar_kit_showExit
         @see #KitTitleBar_kit_showRight
         @see #KitTitleBar_kit_rightType
         @see #KitTitleBar_kit_showLine
         */
        public static final int[] KitTitleBar = new int[] {
                2130772657,
                2130772658,
                2130772659,
                2130772660,
                2130772661,
                2130772662,
                2130772663,
                2130772664,
                2130772665,
                2130772666,
                2130772667,
                2130772668,
                2130772669,
                2130772670,
                2130772671,
                2130772672,
                2130772673
        };

        /**
         <p>This symbol is the offset where the {@link com.mivaro.accountunfreeze.R.attr#kit_backType}
         attribute's value can be found in the {@link #KitTitleBar} array.


         <p>Must be one of the following constant values.</p>

         <table>
         <colgroup align="left" />
         <colgroup align="left" />
         <colgroup align="left" />
         <tr><th>Constant</th><th>Value</th><th>Description</th></tr>
         <tr><td><code>both</code></td><td>1</td><td></td></tr>
         <tr><td><code>backOnly</code></td><td>2</td><td></td></tr>
         <tr><td><code>exitOnly</code></td><td>3</td><td></td></tr>
         <tr><td><code>none</code></td><td>4</td><td></td></tr>
         </table>

         @attr name com.mivaro.authunfreeze:kit_backType
         */
        public static final int KitTitleBar_kit_backType = 12;

        /**
         <p>This symbol is the offset where the {@link com.mivaro.accountunfreeze.R.attr#kit_bg}
         attribute's value can be found in the {@link #KitTitleBar} array.


         <p>Must be a reference to another resource, in the form "<code>@[+][<i>package</i>:]<i>type</i>:<i>name</i></code>"
         or to a theme attribute in the form "<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>".</p>



         @attr name com.mivaro.authunfreeze:kit_bg
         */
        public static final int KitTitleBar_kit_bg = 0;

        /**
         <p>This symbol is the offset where the {@link com.mivaro.accountunfreeze.R.attr#kit_lContentText}
         attribute's value can be found in the {@link #KitTitleBar} array.


         <p>Must be a reference to another resource, in the form "<code>@[+][<i>package</i>:]<i>type</i>:<i>name</i></code>"
         or to a theme attribute in the form "<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>".</p>



         @attr name com.mivaro.authunfreeze:kit_lContentText
         */
        public static final int KitTitleBar_kit_lContentText = 1;

        /**
         <p>This symbol is the offset where the {@link com.mivaro.accountunfreeze.R.attr#kit_lContentTextColor}
         attribute's value can be found in the {@link #KitTitleBar} array.


         <p>Must be a reference to another resource, in the form "<code>@[+][<i>package</i>:]<i>type</i>:<i>name</i></code>"
         or to a theme attribute in the form "<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>".</p>



         @attr name com.mivaro.authunfreeze:kit_lContentTextColor
         */
        public static final int KitTitleBar_kit_lContentTextColor = 2;

        /**
         <p>This symbol is the offset where the {@link com.mivaro.accountunfreeze.R.attr#kit_lContentTextSize}
         attribute's value can be found in the {@link #KitTitleBar} array.


         <p>Must be a dimension value, which is a floating point number appended with a
         unit such as <code>"14.5sp"</code>.
         Available units are: px (pixels), dp (density-independent pixels),
         sp (scaled pixels based on preferred font size), in (inches), and
         mm (millimeters).</p>

         This may also be a reference to a resource (in the form
         <code>"@[<i>package</i>:]<i>type</i>:<i>name</i>"</code>) or
         theme attribute (in the form
         <code>"?[<i>package</i>:][<i>type</i>:]<i>name</i>"</code>)
         containing a value of this type.

         @attr name com.mivaro.authunfreeze:kit_lContentTextSize
         */
        public static final int KitTitleBar_kit_lContentTextSize = 3;

        /**
         <p>This symbol is the offset where the {@link com.mivaro.accountunfreeze.R.attr#kit_mContentText}
         attribute's value can be found in the {@link #KitTitleBar} array.


         <p>Must be a reference to another resource, in the form "<code>@[+][<i>package</i>:]<i>type</i>:<i>name</i></code>"
         or to a theme attribute in the form "<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>".</p>



         @attr name com.mivaro.authunfreeze:kit_mContentText
         */
        public static final int KitTitleBar_kit_mContentText = 4;

        /**
         <p>This symbol is the offset where the {@link com.mivaro.accountunfreeze.R.attr#kit_mContentTextColor}
         attribute's value can be found in the {@link #KitTitleBar} array.


         <p>Must be a reference to another resource, in the form "<code>@[+][<i>package</i>:]<i>type</i>:<i>name</i></code>"
         or to a theme attribute in the form "<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>".</p>



         @attr name com.mivaro.authunfreeze:kit_mContentTextColor
         */
        public static final int KitTitleBar_kit_mContentTextColor = 5;

        /**
         <p>This symbol is the offset where the {@link com.mivaro.accountunfreeze.R.attr#kit_mContentTextSize}
         attribute's value can be found in the {@link #KitTitleBar} array.


         <p>Must be a dimension value, which is a floating point number appended with a
         unit such as <code>"14.5sp"</code>.
         Available units are: px (pixels), dp (density-independent pixels),
         sp (scaled pixels based on preferred font size), in (inches), and
         mm (millimeters).</p>

         This may also be a reference to a resource (in the form
         <code>"@[<i>package</i>:]<i>type</i>:<i>name</i>"</code>) or
         theme attribute (in the form
         <code>"?[<i>package</i>:][<i>type</i>:]<i>name</i>"</code>)
         containing a value of this type.

         @attr name com.mivaro.authunfreeze:kit_mContentTextSize
         */
        public static final int KitTitleBar_kit_mContentTextSize = 6;

        /**
         <p>This symbol is the offset where the {@link com.mivaro.accountunfreeze.R.attr#kit_rContentText}
         attribute's value can be found in the {@link #KitTitleBar} array.


         <p>Must be a reference to another resource, in the form "<code>@[+][<i>package</i>:]<i>type</i>:<i>name</i></code>"
         or to a theme attribute in the form "<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>".</p>



         @attr name com.mivaro.authunfreeze:kit_rContentText
         */
        public static final int KitTitleBar_kit_rContentText = 7;

        /**
         <p>This symbol is the offset where the {@link com.mivaro.accountunfreeze.R.attr#kit_rContentTextColor}
         attribute's value can be found in the {@link #KitTitleBar} array.


         <p>Must be a reference to another resource, in the form "<code>@[+][<i>package</i>:]<i>type</i>:<i>name</i></code>"
         or to a theme attribute in the form "<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>".</p>



         @attr name com.mivaro.authunfreeze:kit_rContentTextColor
         */
        public static final int KitTitleBar_kit_rContentTextColor = 8;

        /**
         <p>This symbol is the offset where the {@link com.mivaro.accountunfreeze.R.attr#kit_rContentTextSize}
         attribute's value can be found in the {@link #KitTitleBar} array.


         <p>Must be a dimension value, which is a floating point number appended with a
         unit such as <code>"14.5sp"</code>.
         Available units are: px (pixels), dp (density-independent pixels),
         sp (scaled pixels based on preferred font size), in (inches), and
         mm (millimeters).</p>

         This may also be a reference to a resource (in the form
         <code>"@[<i>package</i>:]<i>type</i>:<i>name</i>"</code>) or
         theme attribute (in the form
         <code>"?[<i>package</i>:][<i>type</i>:]<i>name</i>"</code>)
         containing a value of this type.

         @attr name com.mivaro.authunfreeze:kit_rContentTextSize
         */
        public static final int KitTitleBar_kit_rContentTextSize = 9;

        /**
         <p>This symbol is the offset where the {@link com.mivaro.accountunfreeze.R.attr#kit_rImg}
         attribute's value can be found in the {@link #KitTitleBar} array.


         <p>Must be a reference to another resource, in the form "<code>@[+][<i>package</i>:]<i>type</i>:<i>name</i></code>"
         or to a theme attribute in the form "<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>".</p>



         @attr name com.mivaro.authunfreeze:kit_rImg
         */
        public static final int KitTitleBar_kit_rImg = 10;

        /**
         <p>This symbol is the offset where the {@link com.mivaro.accountunfreeze.R.attr#kit_rightType}
         attribute's value can be found in the {@link #KitTitleBar} array.


         <p>Must be one of the following constant values.</p>

         <table>
         <colgroup align="left" />
         <colgroup align="left" />
         <colgroup align="left" />
         <tr><th>Constant</th><th>Value</th><th>Description</th></tr>
         <tr><td><code>both</code></td><td>1</td><td></td></tr>
         <tr><td><code>androidImg</code></td><td>2</td><td></td></tr>
         <tr><td><code>androidText</code></td><td>3</td><td></td></tr>
         <tr><td><code>none</code></td><td>4</td><td></td></tr>
         </table>

         @attr name com.mivaro.authunfreeze:kit_rightType
         */
        public static final int KitTitleBar_kit_rightType = 15;

        /**
         <p>This symbol is the offset where the {@link com.mivaro.accountunfreeze.R.attr#kit_showBack}
         attribute's value can be found in the {@link #KitTitleBar} array.


         <p>Must be a boolean value, either "<code>true</code>" or "<code>false</code>".</p>



         @attr name com.mivaro.authunfreeze:kit_showBack
         */
        public static final int KitTitleBar_kit_showBack = 11;

        /**
         <p>This symbol is the offset where the {@link com.mivaro.accountunfreeze.R.attr#kit_showExit}
         attribute's value can be found in the {@link #KitTitleBar} array.


         <p>Must be a boolean value, either "<code>true</code>" or "<code>false</code>".</p>



         @attr name com.mivaro.authunfreeze:kit_showExit
         */
        public static final int KitTitleBar_kit_showExit = 13;

        /**
         <p>This symbol is the offset where the {@link com.mivaro.accountunfreeze.R.attr#kit_showLine}
         attribute's value can be found in the {@link #KitTitleBar} array.


         <p>Must be a boolean value, either "<code>true</code>" or "<code>false</code>".</p>



         @attr name com.mivaro.authunfreeze:kit_showLine
         */
        public static final int KitTitleBar_kit_showLine = 16;

        /**
         <p>This symbol is the offset where the {@link com.mivaro.accountunfreeze.R.attr#kit_showRight}
         attribute's value can be found in the {@link #KitTitleBar} array.


         <p>Must be a boolean value, either "<code>true</code>" or "<code>false</code>".</p>



         @attr name com.mivaro.authunfreeze:kit_showRight
         */
        public static final int KitTitleBar_kit_showRight = 14;

        /** Attributes that can be used with a MyKeyboard.
         <p>Includes the following attributes:</p>
         <table>
         <colgroup align="left" />
         <colgroup align="left" />
         <tr><th>Attribute</th><th>Description</th></tr>
         <tr><td><code>{@link #NewSafeEditText_myKeyboardType com.mivaro.authunfreeze:myKeyboardType}</code></td><td></td></tr>
         </table>
         @see #NewSafeEditText_myKeyboardType
         */
        public static final int[] NewSafeEditText = new int[] {
                2130772742
        };

        /**
         <p>This symbol is the offset where the {@link com.mivaro.accountunfreeze.R.attr#myKeyboardType}
         attribute's value can be found in the {@link #NewSafeEditText} array.


         <p>Must be one of the following constant values.</p>

         <table>
         <colgroup align="left" />
         <colgroup align="left" />
         <colgroup align="left" />
         <tr><th>Constant</th><th>Value</th><th>Description</th></tr>
         <tr><td><code>numAndChars</code></td><td>1</td><td></td></tr>
         <tr><td><code>numAndPoint</code></td><td>2</td><td></td></tr>
         <tr><td><code>character</code></td><td>3</td><td></td></tr>
         <tr><td><code>idCardNo</code></td><td>4</td><td></td></tr>
         <tr><td><code>allNum</code></td><td>5</td><td></td></tr>
         <tr><td><code>phone</code></td><td>6</td><td></td></tr>
         </table>

         @attr name com.mivaro.authunfreeze:myKeyboardType
         */
        public static final int NewSafeEditText_myKeyboardType = 0;

        /** Attributes that can be used with a TitleView.
         <p>Includes the following attributes:</p>
         <table>
         <colgroup align="left" />
         <colgroup align="left" />
         <tr><th>Attribute</th><th>Description</th></tr>
         <tr><td><code>{@link #TitleView_title com.mivaro.authunfreeze:title}</code></td><td> 标题栏标题文本内容</td></tr>
         </table>
         @see #TitleView_title
         */
        public static final int[] TitleView = new int[] {
                2130772067
        };

        /**
         <p>This symbol is the offset where the {@link com.mivaro.accountunfreeze.R.attr#title}
         attribute's value can be found in the {@link #TitleView} array.


         <p>Must be a reference to another resource, in the form "<code>@[+][<i>package</i>:]<i>type</i>:<i>name</i></code>"
         or to a theme attribute in the form "<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>".</p>



         @attr name com.mivaro.authunfreeze:title
         */
        public static final int TitleView_title = 0;
    }
}
