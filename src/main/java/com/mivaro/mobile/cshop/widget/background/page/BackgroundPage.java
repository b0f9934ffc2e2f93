package com.mivaro.mobile.cshop.widget.background.page;

import com.mivaro.mobile.ucwv.ui.WebViewActivity;

/**
 * The page that shows an activity background: the web view screen, which loads the address handed to it
 * in the "background" extra.
 */
public class BackgroundPage {

    public static final String ACTIVITY_CLASS_NAME = WebViewActivity.class.getName();
}
