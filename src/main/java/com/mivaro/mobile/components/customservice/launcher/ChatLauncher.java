/*
 * Opens the online customer-service page through the module page router, packing either a shop
 * chat or a self-operated chat request into a Bundle. Both methods route to the same page id, so
 * the two requests differ only in the Bundle keys they set.
 */
package com.mivaro.mobile.components.customservice.launcher;

import android.app.Activity;
import android.os.Bundle;

import com.mivaro.mobile.components.customservice.model.B2CChatInfo;
import com.mivaro.mobile.components.customservice.model.ShopChatInfo;
import com.mivaro.mobile.module.BaseModule;

/**
 * 打开客服聊天：店铺客服或自营客服，都在在线客服页面中
 */
public class ChatLauncher {

    /** 应用内进入客服的渠道 */
    public static final String SOURCE_CHANNEL = "1";

    /** 在线客服页面 */
    private static final int PAGE_ONLINE_SERVICE = 240002;

    private ChatLauncher() {
    }

    /**
     * Copies the fields as they are; null strings go into the Bundle unchanged.
     */
    public static void startShopChat(Activity activity, ShopChatInfo chatInfo) {
        Bundle bundle = new Bundle();
        bundle.putString("shopCode", chatInfo.shopCode);
        bundle.putBoolean("fromWeb", chatInfo.fromWeb);
        bundle.putString("extraInfo", chatInfo.extraInfo);
        bundle.putString("sourceChannel", chatInfo.sourceChannel);
        BaseModule.pageRouter(activity, 0, PAGE_ONLINE_SERVICE, bundle);
    }

    /**
     * The B2CChatInfo fields go in under their own field names.
     */
    public static void startB2CChat(Activity activity, B2CChatInfo chatInfo) {
        Bundle bundle = new Bundle();
        bundle.putString("userId", chatInfo.userId);
        bundle.putString("skillId", chatInfo.skillId);
        bundle.putString("receiptId", chatInfo.receiptId);
        bundle.putString("type", chatInfo.type);
        bundle.putString("sourceChannel", chatInfo.sourceChannel);
        BaseModule.pageRouter(activity, 0, PAGE_ONLINE_SERVICE, bundle);
    }
}
