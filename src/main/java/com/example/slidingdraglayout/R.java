package com.example.slidingdraglayout;

public final class R {
	
    public static final class attr {
        public static final int drag_flag = 0x7f01045a;
        public static final int progessbar_drawable = 0x7f01045b;
        public static final int textview_dragfinish_text = 0x7f01045c;
        public static final int textview_text = 0x7f01045d;
        public static final int textview_textcolor = 0x7f01045e;
        public static final int textview_dragfinish_textcolor = 0x7f01045f;
        public static final int textview_dragfinish_backgroundColor = 0x7f010460;
        public static final int textview_dragfinish_backgroundColor2 = 0x7f010461;
        public static final int textview_backgroundColor = 0x7f010462;
        public static final int textview_backgroundDrawable = 0x7f010463;
        public static final int textview_dragfinish_backgroundDrawable = 0x7f010464;
        public static final int textview_dragfinish_backgroundDrawable2 = 0x7f010465;
        public static final int imageview_background = 0x7f010466;
        public static final int imageview_dragfinish_background = 0x7f010467;
        public static final int imageview_dragfinish_background2 = 0x7f010468;
        public static final int imageview_backgroundColor = 0x7f010469;
        public static final int imageview_dragfinish_backgroundColor = 0x7f01046a;
        public static final int textview_text_size = 0x7f01046b;
        public static final int appCode = 0x7f01046c;
        public static final int imageview_width = 0x7f01046d;
    }
    
    public static final class id {
        public static final int parent_group = 0x7f100919;
        public static final int content_textview = 0x7f10091a;
        public static final int drag_button = 0x7f10091c;
        public static final int progressbar = 0x7f100318;
    }
    
    public static final class layout {
        public static final int sliding_layout = 0x7f040582;
    }
    
    public static final class string {
        public static final int app_name = 0x7f090394;
    }
    
    public static final class styleable {
        public static final int[] slidingButtonLayout = {
        	0x7f01045a, 0x7f01045b,
        	0x7f01045c, 0x7f01045d,
        	0x7f01045e, 0x7f01045f,
        	0x7f010460, 0x7f010461,
        	0x7f010462, 0x7f010463,
        	0x7f010464, 0x7f010465,
        	0x7f010466, 0x7f010467,
        	0x7f010468, 0x7f010469,
        	0x7f01046a, 0x7f01046b,
        	0x7f01046c, 0x7f01046d,
        	0x7f01046e, 0x7f01046f, 0x7f010470,
        };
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
        public static final int slidingButtonLayout_appCode = 18;
        public static final int slidingButtonLayout_imageview_width = 19;
        public static final int slidingButtonLayout_imageview_slider_guider = 20;
        public static final int slidingButtonLayout_slide_guider_margin_left = 21;
        public static final int slidingButtonLayout_slide_guider_enable = 22;
    };
}
