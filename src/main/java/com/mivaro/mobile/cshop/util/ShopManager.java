/*
 * Static helpers that shop screens call to route to product, search, category, info, home and chat
 * pages, to add goods to the cart or claim a coupon through the CSTORE transaction service, and to
 * format shop codes, sales counts and the cart badge. Several methods read the "shopType" string
 * from the private "shop_preference" preferences, with "0" as the default. The value "12" switches
 * product routing to the "1214" page and stops the cart badge from being touched, and isShopType16
 * tests for "16". Shop codes go through padShopCode before they join product or chat keys, so an
 * 8-character code is widened to 10 characters.
 */
package com.mivaro.mobile.cshop.util;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.mivaro.mobile.components.toast.SuningToaster;
import com.mivaro.mobile.cshop.R;
import com.mivaro.mobile.cshop.ui.Base.CShopBaseActivity;
import com.mivaro.mobile.cshop.ui.CShopInfoActivity;
import com.mivaro.mobile.cshop.ui.GoodsCategoryActivity;
import com.mivaro.mobile.cshop.ui.GoodsSearchActivity;
import com.mivaro.mobile.cshop.widget.TextViewHelper;
import com.mivaro.mobile.ebuy.transaction.service.TSService;
import com.mivaro.mobile.ebuy.transaction.service.callback.AddCartCallback;
import com.mivaro.mobile.ebuy.transaction.service.callback.GetEbuyCouponCallback;
import com.mivaro.mobile.ebuy.transaction.service.model.GetEbuyCouponParams;
import com.mivaro.mobile.ebuy.transaction.service.model.GetEbuyCouponResult;
import com.mivaro.mobile.ebuy.transaction.service.model.ProductParam;
import com.mivaro.mobile.ebuy.transaction.service.model.TSInjectSource;
import com.mivaro.mobile.module.BaseModule;
import com.mivaro.service.ebuy.service.user.LoginListener;

import java.text.DecimalFormat;

/**
 * <p>
 * 门店管理器
 */
public class ShopManager {

    /**
     * 跳转商品详情
     * @param activity
     * @param shopCode
     * @param goodsId
     */
    public static void routeToProduct(CShopBaseActivity activity, String shopCode, String goodsId){
        // Routing and preference errors are caught and only printed, so a failed jump leaves the
        // user on the current page. For shop code "12345678" and goods "A1" under type "12", the
        // bundle carries adId "0012345678_A1". Under any other type it carries shopCode
        // "0012345678" and productCode "A1" to page 252013.
        try {
            SharedPreferences shopPreferences = activity.getSharedPreferences("shop_preference", Context.MODE_PRIVATE);
            String shopType = shopPreferences.getString("shopType", "0");
            if ("12".equals(shopType)) { // 跳转到门店商品详情
                try {
                    shopCode = padShopCode(shopCode);
                    String goodidn = shopCode + "_" + goodsId;
                    Bundle bundle = new Bundle();
                    bundle.putString("adId",goodidn);
                    // The "12" route passes its page id as the string "1214", while the other
                    // branch passes the integer 252013.
                    BaseModule.pageRouter(activity, 0, "1214",bundle);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                Bundle bundle = new Bundle();
                bundle.putString("shopCode", padShopCode(shopCode));
                bundle.putString("productCode", goodsId);
                BaseModule.pageRouter(activity, 0, 252013, bundle);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取定位城市的PD码
     * @return
     */
    public static String getCityPdCode(CShopBaseActivity activity) {
        // Fallback returned when the activity has no location service; otherwise the service's own
        // value is returned.
        String cityPDCode = "025";
        if(activity.getLocationService() != null) {
            cityPDCode = activity.getLocationService().getCityPDCode();
        }
        return cityPDCode;
    }

    /**
     * 跳转搜索页
     * @param activity
     * @param shopId
     * @param searchFrom
     * @param keyword
     * @param categoryId
     * @param type
     * @param orderType
     * @param fromCategory
     */
    public static void startGoodsSearch(CShopBaseActivity activity,String shopId, String searchFrom,String keyword,String categoryId,String type,String orderType,boolean fromCategory) {
        try {
            // Every argument is passed as a bundle extra, null ones included. The boolean goes
            // under the key "fromGategory", so the receiving screen has to read that exact
            // spelling.
            Intent intent = new Intent(activity, GoodsSearchActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("shopId", shopId);
            bundle.putString("searchFrom", searchFrom);
            bundle.putString("keyword", keyword);
            bundle.putString("categoryId", categoryId);
            bundle.putString("type", type);
            bundle.putString("orderType", orderType);
            bundle.putBoolean("fromGategory", fromCategory);
            intent.putExtras(bundle);
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 添加商品到购物车
     * @param activity
     * @param shopCode
     * @param commodityCode
     * @param callback
     */
    public static void addToCart(CShopBaseActivity activity, String shopCode,String commodityCode, AddCartCallback callback){
        try {
            // Only the shop and commodity codes are set on the product parameter, and the outcome
            // is reported through callback. An exception thrown while building or sending the
            // request is logged here instead of being passed on.
            ProductParam baseProductParam = new ProductParam();
            baseProductParam.shopCode = shopCode;
            baseProductParam.cmmdtyCode = commodityCode;
            TSService.with(TSInjectSource.CSTORE).addCart(activity, baseProductParam, callback);
        } catch (Exception e) {
            Log.e("ShopManager","----" + e);
            e.printStackTrace();
        }
    }

    /**
     * 跳转到门店入口
     * @param activity
     */
    public static void openShopEntry(CShopBaseActivity activity) {
        try {
            Bundle bundle = new Bundle();
            // Routes to page "271001" with an empty bundle; failures are logged and swallowed.
            BaseModule.pageRouter(activity, 0, "271001", bundle);
        } catch (Exception e) {
            Log.e("ShopManager","----" + e);
            e.printStackTrace();
        }
    }

    /**
     * 填充购物车数量
     * @param activity
     * @param tvCartNum
     */
    public static void updateCartBadge(CShopBaseActivity activity, final TextView tvCartNum) {
        // The badge is updated only when shopType is not "12". For type "12" the view keeps
        // whatever text, visibility and background it already had.
        SharedPreferences shopPreferences = activity.getSharedPreferences("shop_preference", Context.MODE_PRIVATE);
        String shopType = shopPreferences.getString("shopType", "0");
        if (!"12".equals(shopType)) {
            int cartNum = activity.getShopcartService().getCartNum();
            // A count of zero or less empties and hides the badge.
            if (cartNum <= 0) {// 当不显示购物车图标上的数字
                tvCartNum.setText("");
                tvCartNum.setVisibility(View.GONE);
            } else if (cartNum > 99) { // 购物车数量大于99
                tvCartNum.setVisibility(View.VISIBLE);
                tvCartNum.setText(activity.getString(R.string.cshop_cart_manage_ninetynine_plus));
                tvCartNum.setBackgroundResource(R.drawable.cshop_shop_cart_num_two);
            } else { // 购物车数量1--99之间
                tvCartNum.setVisibility(View.VISIBLE);
                tvCartNum.setText(String.valueOf(cartNum));
                // Two-digit counts such as 42 take the wide background, and single digits such as
                // 5 take the narrow one. The text is set twice, first directly and then through
                // TextViewHelper.setBadgeText.
                if (cartNum > 9) { // 角标为大背景
                    TextViewHelper.setBadgeText(tvCartNum, String.valueOf(cartNum), "");
                    tvCartNum.setBackgroundResource(R.drawable.cshop_shop_cart_num_two);
                } else { // 小角标
                    TextViewHelper.setBadgeText(tvCartNum, String.valueOf(cartNum), "");
                    tvCartNum.setBackgroundResource(R.drawable.cshop_shop_cart_num_one);
                }
            }
        }
    }

    /**
     * 8位门店编码前补"00"
     * @param shopCode
     * @return
     */
    public static String padShopCode(String shopCode) {
        // Null or empty input becomes "". A code of exactly 8 characters gets "00" in front, so
        // "12345678" becomes "0012345678". Any other length, such as 7 or 10, is returned
        // unchanged.
        if (!TextUtils.isEmpty(shopCode)) {
            if (shopCode.length() == 8)
                shopCode = "00" + shopCode;
        } else {
            shopCode = "";
        }
        return shopCode;
    }

    /**
     * 格式化销量前带单位
     * @param context
     * @param count
     * @return
     */
    public static String formatCountWithUnit(Context context,String count){
        String ret = "";
        try {
            if (TextUtils.isEmpty(count)) {
                ret = "";
            } else {
                // Counts up to 9999 are returned as given. Larger ones are divided by 10000 and
                // formatted with one decimal before the unit string, so "15000" gives "1.5" plus
                // the unit and "100000" gives "10.0" plus the unit. Non-numeric text, or a number
                // outside the int range, is caught and yields "".
                int saleCount = Integer.parseInt(count);
                if (saleCount > 9999) {
                    double saleCounts = (double) saleCount / 10000;
                    DecimalFormat decimalFormat = new DecimalFormat("#.0");
                    String dd = decimalFormat.format(saleCounts);
                    ret = dd + context.getResources().getString(R.string.cshop_wan_txt);
                } else {
                    ret = count;
                }
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
            ret = "";
        }
        return ret;
    }

    /**
     * 领取优惠券
     *
     * @param actId
     * @param actKey
     * @param cityId
     */
    public static void receiveCoupon(final CShopBaseActivity activity, final String actId, final String actKey, String cityId) {
        // Action id, key and city come from the caller. The mode class name, source id and caller
        // id are fixed for every claim made from here.
        GetEbuyCouponParams param = new GetEbuyCouponParams();
        param.setActId(actId);
        param.setActKey(actKey);
        param.setCityId(cityId);
        param.setModeClassName("com.mivaro.mobile.cshop.cshop.ui.fragment.GoodsPromotionFragment");
        param.setSourceId("5003");
        param.setCallerId("1115");
        TSService.with(TSInjectSource.CSTORE)
                .getEbuyCoupon(activity, param,
                        new GetEbuyCouponCallback() {
                            @Override
                            public boolean result(GetEbuyCouponResult response) {
                                // Only a null response shows the cannot-receive toast; a non-null
                                // response produces no message here. The callback returns false in
                                // both cases.
                                if (response == null) {
                                    SuningToaster
                                            .showMessage(
                                                    activity,
                                                    activity.getString(R.string.cshop_promotion_hot_cant_receive));
                                }
                                return false;
                            }
                        });
    }

    /**
     * 对话事件处理
     * @param activity
     * @param goodsId
     * @param shopCode
     * @param shopName
     */
    public static void handleShopAction(final CShopBaseActivity activity, String goodsId, String shopCode,
                                        final String shopName) {
        // The chat key is the padded shop code and the goods id joined by "_", e.g.
        // "0012345678_A1". A logged-in user opens the chat at once. Otherwise login is requested,
        // and only result 1 continues, through checkLoginAndRun with the fixed code 131074; any
        // other result drops the chat.
        shopCode = ShopManager.padShopCode(shopCode);
        final String chatKey = shopCode + "_" + goodsId;
        if (activity.isLogin()) {
            activity.launchChat(chatKey,shopName);
        } else {
            activity.gotoLogin(new LoginListener() {
                @Override
                public void onLoginResult(int result) {
                    switch (result) {
                        case 1:
                            activity.checkLoginAndRun(131074,chatKey,shopName);
                            break;
                        default:
                            break;
                    }
                }
            });
        }
    }

    /**
     * Routes to page "1001" with an empty bundle. Unlike openShopEntry, errors here are not
     * caught.
     */
    public static void openHomeTab(CShopBaseActivity activity){
        Bundle bundle = new Bundle();
        BaseModule.pageRouter(activity, 0, "1001", bundle);
    }

    /**
     * Starts the shop info screen expecting a result with request code 1099; the collect status is
     * passed as a string.
     */
    public static void openShopInfo(CShopBaseActivity activity,String shopId,String isCollect,boolean isSelf){
        Bundle bundle = new Bundle();
        bundle.putString("shopId",shopId);
        bundle.putString("collectStatus", isCollect);
        bundle.putBoolean("isSelf", isSelf);
        activity.launchActivityForResult(CShopInfoActivity.class, bundle, 1099);
    }


    /**
     * Opens the category screen with "keyboard" fixed to false.
     */
    public static void openCategory(CShopBaseActivity activity,String shopId,boolean isSelf){
        Bundle bundle = new Bundle();
        bundle.putString("shopId", shopId);
        bundle.putBoolean("keyboard",false);
        bundle.putBoolean("isSelf",isSelf);
        activity.launchActivity(GoodsCategoryActivity.class, bundle);
    }

    /**
     * Same as openSearchFrom with searchFrom fixed to "category". Both start GoodsSearchActivity
     * through the activity's own launcher, not through a direct Intent as startGoodsSearch does.
     */
    public static void openCategorySearch(CShopBaseActivity activity,String shopId,String categoryId){
        Bundle bundle = new Bundle();
        bundle.putString("shopId", shopId);
        bundle.putString("categoryId", categoryId);
        bundle.putString("searchFrom", "category");
        activity.launchActivity(GoodsSearchActivity.class, bundle);
    }

    public static void openSearchFrom(CShopBaseActivity activity,String shopId,String categoryId,String searchFrom){
        Bundle bundle = new Bundle();
        bundle.putString("shopId", shopId);
        bundle.putString("categoryId", categoryId);
        bundle.putString("searchFrom", searchFrom);
        activity.launchActivity(GoodsSearchActivity.class, bundle);
    }

    /**
     * 店铺类型是否为"16"
     * @return
     */
    public static boolean isShopType16(CShopBaseActivity activity) {
        // Any failure reading the preferences keeps the default "0". The result is therefore false
        // unless the stored shopType is exactly "16".
        String shopType = "0";
        try {
            SharedPreferences sharedPreferences = activity.getSharedPreferences("shop_preference", Context.MODE_PRIVATE);
            if(sharedPreferences!=null){
                shopType = sharedPreferences.getString("shopType", "0");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if("16".equals(shopType)){
            return true;
        }else{
            return false;
        }
    }

}
