package com.mivaro.service.ebuy.utils;

import android.content.Context;

import com.mivaro.mobile.util.ChannelUtils;

/**
 * Small app facts.
 */
public class FunctionUtils {

    /**
     * The channel the app was published through.
     */
    public static String getChannelId(Context context) {
        return ChannelUtils.getChannelId(context);
    }
}
