/*
 * Maps a numeric page id to a pin-buy activity and starts it, with the caller's bundle as intent
 * extras. route builds one Intent, adds FLAG_ACTIVITY_NEW_TASK when the context is not an
 * Activity, copies the bundle in, and hands the intent to the per-page starter the switch picks.
 * Starters rewrite or add extras before setting the target class. Several of them derive values
 * from the "adId" string through splitParam, inherited from BasePageRouter. route returns false
 * only for ids the switch does not list.
 */
package com.mivaro.mobile.pinbuy.business;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.mivaro.mobile.module.BaseModule;
import com.mivaro.mobile.pageroute.BasePageRouter;
import com.mivaro.mobile.pinbuy.display.pinbuy.marketingplay.newpersondetail.activity.NewPersonEnjoyListActivity;
import com.mivaro.mobile.pinbuy.display.pinbuy.marketingplay.helpgroupdetail.activity.GroupFreeEnjoyListActivity;
import com.mivaro.mobile.pinbuy.business.virtualgoods.VirtualActivity;
import com.mivaro.mobile.pinbuy.business.shopcart.activity.ShopCartActivity;
import com.mivaro.mobile.pinbuy.business.home.activity.OrderActivity;
import com.mivaro.mobile.pinbuy.business.eightspecial.EightSpecialActivity;
import com.mivaro.mobile.pinbuy.business.goodsdetail.activity.GoodsDetailActivity;
import com.mivaro.mobile.pinbuy.display.pinbuy.groupdetail.activity.GroupDetailActivity;
import com.mivaro.mobile.pinbuy.display.pinbuy.home.activity.InviteNewActivity;
import com.mivaro.mobile.pinbuy.business.pinsearch.PinSearchActivity;
import com.mivaro.mobile.pinbuy.business.popularize.activity.PopularizeHome.PopularizeHomeActivity;

public class PinBuyLibRouter extends BasePageRouter {

    @Override
    public boolean route(Context context, int desModuleId, int page, Bundle bundle) {
        // Stays true for every listed id, even when the starter forwards to another router instead
        // of starting an activity; only the default case clears it.
        boolean success = true;
        Intent intent = new Intent();
        //start activity must addFlags FLAG_ACTIVITY_NEW_TASK
        if (!(context instanceof Activity)) {
            // The platform rejects startActivity from an Application or Service context unless
            // this flag is set.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        if (bundle != null) {
            // From here on, starters read caller values through intent.getStringExtra rather than
            // from the bundle itself.
            intent.putExtras(bundle);
        }

        // Some ids share a target. 1165 and 1214 both open GoodsDetailActivity with different
        // extras, and 390004 and 390005 both open PinSearchActivity.
        switch (page) {
            case 390001:
                startShopCartPage(context, intent);
                break;
            case 1165:
                startPinBuyGoodsDetailPage(context, intent);
                break;
            case 1166:
                startPinBuyGroupDetailPage(context, intent);
                break;
            case 1169:
                startPinBuyOrderActivity(context, intent);
                break;
            case 1182:
                startInviteNewActivity(context, intent);
                break;
            case 1183:
                startFlashSaleIndexActivity(context, intent);
                break;
            case 1199:
                startPopularizeHome(context, intent);
                break;
            case 1214:
                startNewPinGouGoodsDetailActivity(context, intent);
                break;
            case 1246:
                startGroupFreeEnjoyListPage(context, intent);
                break;
            case 1242:
                startNewPersonEnjoyActivity(context, intent);
                break;
            case 390004:
                startPinSearchKwActivity(context, intent);
                break;
            case 390005:
                startPinSearchListActivity(context, intent);
                break;
            case 390008:
                startEightSpecialActivity(context, intent);
                break;
            case 390007:
                startVirtualActivity(context, intent);
                break;
            default:
                success = false;
                break;
        }
        return success;
    }

    /**
     * Fills firstfrom and secondaryfrom from the first two parts of adId. For example, if
     * splitParam returns ["a", "b"] and the bundle already has firstfrom, only secondaryfrom is
     * set, to "b". A single-part result can set only firstfrom.
     */
    private void startShopCartPage(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            String adId = intent.getStringExtra("adId");
            String[] adIdArr = splitParam(adId);
            if (adIdArr != null) {
                int num = adIdArr.length;
                // The containsKey checks use the extras read before any put, so keys the caller
                // supplied always win.
                if (!bundle.containsKey("firstfrom") && num > 0) {
                    intent.putExtra("firstfrom", adIdArr[0]);
                }
                if (!bundle.containsKey("secondaryfrom") && num > 1) {
                    intent.putExtra("secondaryfrom", adIdArr[1]);
                }

            }
        }
        intent.setClass(context, ShopCartActivity.class);
        context.startActivity(intent);
    }

    /**
     * Copies adId into actId. When extras exist but adId is missing or not a String, actId is
     * stored as null.
     */
    public void startPinBuyGoodsDetailPage(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            String actid = intent.getStringExtra("adId");
            intent.putExtra("actId", actid);
        }
        intent.setClass(context, GoodsDetailActivity.class);
        context.startActivity(intent);
    }

    /**
     * Follows the same pattern as the goods detail starter, with adId copied into groupId.
     */
    public void startPinBuyGroupDetailPage(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            String groupId = intent.getStringExtra("adId");
            intent.putExtra("groupId", groupId);
        }
        intent.setClass(context, GroupDetailActivity.class);
        context.startActivity(intent);
    }

    /**
     * This starter and the other plain ones (invite, popularize, group-free list, eight-special,
     * virtual) only set the class and leave the caller's extras as they are.
     */
    protected void startPinBuyOrderActivity(Context context, Intent intent) {
        intent.setClass(context, OrderActivity.class);
        context.startActivity(intent);
    }

    protected void startInviteNewActivity(Context context, Intent intent) {
        intent.setClass(context, InviteNewActivity.class);
        context.startActivity(intent);
    }

    protected void startFlashSaleIndexActivity(Context context, Intent intent) {
    }

    protected void startPopularizeHome(Context context, Intent intent) {
        intent.setClass(context, PopularizeHomeActivity.class);
        context.startActivity(intent);
    }

    /**
     * Opens the same GoodsDetailActivity as the 1165 starter, but passes vendor and product codes
     * split from adId instead of actId.
     */
    protected void startNewPinGouGoodsDetailActivity(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            String adId = intent.getStringExtra("adId");
            String[] adIdArr = splitParam(adId);
            // With no split result, the original bundle goes to BaseModule.pageRouter with module
            // 0 and page 100001. The method then returns without starting GoodsDetailActivity, so
            // the prepared intent and its flag go unused.
            if (adIdArr == null) {
                BaseModule.pageRouter(context, 0, 100001, bundle);
                return;
            }
            int num = adIdArr.length;
            // With parts such as ["v", "p"], "v" becomes pin_vendor_code and "p" becomes
            // pin_product_code, and any parts past the second are ignored. A single part still
            // starts GoodsDetailActivity, but without either code.
            if (num > 1) {
                String vendorCode = adIdArr[0];
                String productCode = adIdArr[1];
                intent.putExtra("pin_vendor_code", vendorCode);
                intent.putExtra("pin_product_code", productCode);
            }
        }
        intent.setClass(context, GoodsDetailActivity.class);
        context.startActivity(intent);
    }

    protected void startNewPersonEnjoyActivity(Context context, Intent intent) {
        // Always overwrites cate_id with this fixed value, replacing anything the caller put in
        // the bundle.
        intent.putExtra("cate_id", "2011");
        intent.setClass(context, NewPersonEnjoyListActivity.class);
        context.startActivity(intent);
    }

    protected void startGroupFreeEnjoyListPage(Context context, Intent intent) {
        intent.setClass(context, GroupFreeEnjoyListActivity.class);
        context.startActivity(intent);
    }

    /**
     * Each of the five keys is read and written back under the same name, so a key the caller left
     * out ends up present with a null value. Other extras pass through untouched.
     */
    protected void startPinSearchKwActivity(Context context, Intent intent) {
        Bundle extras = intent.getExtras();
        if (extras != null) {
            String kw = intent.getStringExtra("kw");
            String bigPic = intent.getStringExtra("bigPic");
            String isFromFind = intent.getStringExtra("isFromFind");
            String origin = intent.getStringExtra("origin");
            String isKw = intent.getStringExtra("isKw");
            intent.putExtra("kw", kw);
            intent.putExtra("bigPic", bigPic);
            intent.putExtra("isFromFind", isFromFind);
            intent.putExtra("origin", origin);
            intent.putExtra("isKw", isKw);

        }
        intent.setClass(context, PinSearchActivity.class);
        context.startActivity(intent);
    }

    /**
     * Does the same read-and-rewrite as the keyword starter, with ci and cf in place of kw. Both
     * go to PinSearchActivity, so that activity tells the two entries apart only by the extras
     * they carry.
     */
    protected void startPinSearchListActivity(Context context, Intent intent) {
        Bundle extras = intent.getExtras();
        if (extras != null) {
            String ci = intent.getStringExtra("ci");
            String cf = intent.getStringExtra("cf");
            String bigPic = intent.getStringExtra("bigPic");
            String isFromFind = intent.getStringExtra("isFromFind");
            String origin = intent.getStringExtra("origin");
            String isKw = intent.getStringExtra("isKw");
            intent.putExtra("ci", ci);
            intent.putExtra("cf", cf);
            intent.putExtra("bigPic", bigPic);
            intent.putExtra("isFromFind", isFromFind);
            intent.putExtra("origin", origin);
            intent.putExtra("isKw", isKw);

        }
        intent.setClass(context, PinSearchActivity.class);
        context.startActivity(intent);
    }

    /**
     * Like the other plain starters, this forwards the caller's extras unchanged.
     */
    private void startEightSpecialActivity(Context context, Intent intent) {
        intent.setClass(context, EightSpecialActivity.class);
        context.startActivity(intent);
    }

    private void startVirtualActivity(Context context, Intent intent) {
        intent.setClass(context, VirtualActivity.class);
        context.startActivity(intent);
    }
}
