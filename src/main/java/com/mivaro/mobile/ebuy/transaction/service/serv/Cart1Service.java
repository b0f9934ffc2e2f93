/*
 * Runs add-to-cart and quick-buy requests. Each public entry point turns a single product into a
 * one-item list and ignores null or empty input. It then reads a remote demotion switch. When the
 * switch is off, it runs its own network task with this object as the result listener. When it is
 * on, it converts the parameters and hands them to the older TransactionService, adapting that
 * service's callback. Pending callbacks sit in per-operation maps keyed by task, and onResult
 * sends each finished task to a handler. The handler either stores the temp cart id and cart
 * count, or shows a verification dialog whose answer resends the request, routes to an error page,
 * or shows a toast.
 */
package com.mivaro.mobile.ebuy.transaction.service.serv;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.mivaro.captcha.SnCaptchaApp;
import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.components.dialog.CustomDialog;
import com.mivaro.mobile.components.dialog.SuningDialogFragment;
import com.mivaro.mobile.components.toast.SuningToaster;
import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.ebuy.snsdk.net.SuningCaller;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.transaction.service.R;
import com.mivaro.mobile.ebuy.transaction.service.callback.AddCartCallback;
import com.mivaro.mobile.ebuy.transaction.service.callback.QuickBuyCallback;
import com.mivaro.mobile.ebuy.transaction.service.database.SaleSourceDao;
import com.mivaro.mobile.ebuy.transaction.service.model.Cart1BuyResult;
import com.mivaro.mobile.ebuy.transaction.service.model.Cart1CloudAdd;
import com.mivaro.mobile.ebuy.transaction.service.model.Cart1QuickBuyProductParam;
import com.mivaro.mobile.ebuy.transaction.service.model.CartRecommendModel;
import com.mivaro.mobile.ebuy.transaction.service.model.ErrorInfo;
import com.mivaro.mobile.ebuy.transaction.service.model.ProductParam;
import com.mivaro.mobile.ebuy.transaction.common.model.SaleSourceInfo;
import com.mivaro.mobile.ebuy.transaction.service.task.Cart1AddTask;
import com.mivaro.mobile.ebuy.transaction.service.task.Cart1BuyTask;
import com.mivaro.mobile.ebuy.transaction.service.util.ConstantUtil;
import com.mivaro.mobile.ebuy.transaction.service.util.TSCommonUtil;
import com.mivaro.mobile.ebuy.transaction.service.util.TSObjConvertUtil;
import com.mivaro.mobile.ebuy.transaction.service.util.TransactionIntent;
import com.mivaro.mobile.ebuy.transaction.service.view.ImageCodeDialog;
import com.mivaro.mobile.ebuy.transaction.service.view.TSCustomDialog;
import com.mivaro.mobile.ebuy.transaction.service.view.TSSliderDialog;
import com.mivaro.mobile.module.BaseModule;
import com.mivaro.mobile.module.Module;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.service.base.event.EventBusProvider;
import com.mivaro.service.ebuy.service.sale.SaleService;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;
import com.mivaro.service.ebuy.service.statistics.custom.CustomLogManager;
import com.mivaro.service.ebuy.service.transaction.TransactionService;
import com.mivaro.service.ebuy.service.transaction.event.CartEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 购物车1.0服务实现类
 */
public final class Cart1Service extends ICart1Service implements SuningNetTask.OnResultListener {
    
    /**
     * Task ids set on each task and read back in onResult to choose the result handler; any other
     * id gets no handling there.
     */
    private static final int TASK_ADD = 2;
    private static final int TASK_BUY = 5;
    /**
     * Preference key under which the temp cart id from a successful add is saved;
     * setTempCartIdCookie reads it back before the next add.
     */
    private static final String KEY_TEMPCART_ID = "tempCartId";
    

    /**
     * Tasks started through excuteTask and not yet delivered to onResult. In this class only add
     * tasks go through excuteTask, because buy tasks call execute directly.
     */
    private List<Object> currentTaskList = new ArrayList<Object>();
    /**
     * Maps each running add task to its caller's callback. While the map is non-empty,
     * addCartWithNew starts nothing. A request with a null callback is never put here, so it does
     * not block later requests.
     */
    private Map<SuningJsonTask, AddCartCallback> addTaskMap = new HashMap<SuningJsonTask, AddCartCallback>();
    /**
     * Same role as addTaskMap for quick-buy tasks. It gates buy(Activity, String,
     * QuickBuyCallback) the same way.
     */
    private Map<SuningJsonTask, QuickBuyCallback> buyTaskMap = new HashMap<SuningJsonTask, QuickBuyCallback>();
    
    private List<CartRecommendModel> recommands;
    /**
     * Cart item count, written only by updateProductTotalNum; it falls to 0 when the server value
     * is empty or not a number.
     */
    private int productTotalNum;

    @Override
    public int getCartNum() {
        return productTotalNum;
    }
    
    /**
     * A null param is ignored without calling the callback. Otherwise the product is wrapped in a
     * one-element list and goes through the list overload.
     */
    @Override
    public void buy(Activity activity, ProductParam param, QuickBuyCallback callback) {
        if (param != null) {
            List<ProductParam> productParams = new ArrayList<ProductParam>();
            productParams.add(param);
            buy(activity, productParams, callback);
        }
    }
    
    @Override
    public void buy(Activity activity, List<ProductParam> paramList, QuickBuyCallback callback) {

        if (paramList == null || paramList.isEmpty()) {
            return;
        }

        // With the demotion switch off, the products are turned into a request string by
        // Cart1QuickBuyProductParam and sent by this class's own buy task. With it on, the older
        // transaction service handles the request.
        if (!isTSSDKDemotionOn()) {
            buy(activity, Cart1QuickBuyProductParam.getQuickBuyParams(paramList), callback);
        } else {
            buyWithOld(activity, paramList, callback);
        }
    }
    
    /**
     * Sends an already-built quick-buy request string. The verification dialogs call it again with
     * an edited string, which is why it takes raw data and not product params.
     */
    @Override
    void buy(Activity activity, String data, QuickBuyCallback callback) {
        // While an earlier buy callback is still pending, the call does nothing. onBuyResult
        // removes the entry before a dialog's retry can run, so retries pass this check.
        if (buyTaskMap.isEmpty()) {
            Cart1BuyTask buyTask = new Cart1BuyTask(activity, data);
            buyTask.setTag(false);
            buyTask.setId(TASK_BUY);
            buyTask.setOnResultListener(this);
            buyTask.execute();
            if (callback != null) {
                buyTaskMap.put(buyTask, callback);
            }
            // The loading view shows only for SuningBaseActivity hosts. onBuyResult hides it
            // unless it routes to the no-stock or no-activity page.
            showLoadingView(activity);
        }
    }

    /**
     * Delegation path used while the demotion switch is on. Nothing is sent, and the callback is
     * never called, if the service is missing or the conversion yields no items.
     */
    private void buyWithOld(Activity activity, List<ProductParam> paramList, final QuickBuyCallback buyCallback) {
        TransactionService transactionService = BaseModule.getTransactionService();

        List<com.mivaro.service.ebuy.service.transaction.modle.ProductParam> paramList_Old = TSObjConvertUtil.convertProductParamToOld(paramList);

        if (transactionService != null && paramList_Old != null && !paramList_Old.isEmpty()) {
            // The old service reports success, cart id and an old-style ErrorInfo; the adapter
            // converts the error with TSObjConvertUtil before passing all three to the caller's
            // callback.
            transactionService.buyV3(activity, paramList_Old, new com.mivaro.service.ebuy.service.transaction.modle.QuickBuyCallback() {

                @Override
                public boolean result(boolean success, String cartId, com.mivaro.service.ebuy.service.transaction.modle.ErrorInfo errorInfo) {
                    if (buyCallback != null) {
                        buyCallback.result(success, cartId, TSObjConvertUtil.convertErrorInfoToNew(errorInfo));
                    }
                    return false;
                }
            });
        }
    }

    /**
     * Single-product form of addCart. A null param is dropped without calling the callback.
     */
    @Override
    public void addCart(Activity activity, ProductParam param, AddCartCallback callback) {
        if (param != null) {
            List<ProductParam> productParams = new ArrayList<ProductParam>();
            productParams.add(param);
            addCart(activity, productParams, callback);
        }
    }
    
    @Override
    public void addCart(Activity activity, List<ProductParam> paramList, AddCartCallback callback) {

        if (paramList == null || paramList.isEmpty()) {
            return;
        }

        // Chooses the path by the same demotion switch as buy. This is read on every call, so a
        // dialog retry can take a different path from the first attempt.
        if (!isTSSDKDemotionOn()) {
            addCartWithNew(activity, paramList, callback);
        } else {
            addCartWithOld(activity, paramList, callback);
        }
    }

    /**
     * Starts a Cart1AddTask for the whole list. The stored temp cart id is set as a cookie first
     * so the request carries it.
     */
    void addCartWithNew(Activity activity, List<ProductParam> paramsList, AddCartCallback callback) {
        if (addTaskMap.isEmpty()) {
            setTempCartIdCookie();

            SuningJsonTask task = new Cart1AddTask(activity, paramsList);
            task.setId(TASK_ADD);
            task.setOnResultListener(this);
            // Add tasks go through excuteTask so they are tracked in currentTaskList. The callback
            // is stored only after execute returns.
            excuteTask(task);
            if (callback != null) {
                addTaskMap.put(task, callback);
            }
            showLoadingView(activity);
        }
    }

    /**
     * Mirror of buyWithOld for adding to the cart. The old service's cartTotalQty string is passed
     * through to the new callback unchanged.
     */
    private void addCartWithOld(Activity activity, List<ProductParam> paramList, final AddCartCallback addCartCallback) {
        TransactionService transactionService = BaseModule.getTransactionService();

        List<com.mivaro.service.ebuy.service.transaction.modle.ProductParam> paramList_Old = TSObjConvertUtil.convertProductParamToOld(paramList);

        if (transactionService != null && paramList_Old != null && !paramList_Old.isEmpty()) {

            transactionService.addCartV3(activity, paramList_Old, new com.mivaro.service.ebuy.service.transaction.modle.AddCartCallback() {

                @Override
                public boolean result(boolean success, String cartTotalQty, com.mivaro.service.ebuy.service.transaction.modle.ErrorInfo errorInfo) {
                    if (addCartCallback != null) {
                        addCartCallback.result(success, cartTotalQty, TSObjConvertUtil.convertErrorInfoToNew(errorInfo));
                    }
                    return false;
                }
            });
        }
    }
    
    /**
     * Starts the task and records it as running. A null task is ignored.
     */
    private <T> void excuteTask(SuningNetTask<T> task) {
        if (task != null) {
            task.execute();
            currentTaskList.add(task);
        }
    }

    /**
     * True while any task started through excuteTask has not yet reached onResult.
     */
    public boolean hasTaskRunning() {
        return !currentTaskList.isEmpty();
    }

    @Override
    public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
        // The task is removed before the canceled check, so a canceled task no longer counts as
        // running even though no handler runs for it.
        currentTaskList.remove(task);
        if (!task.isCanceled()) {
            // Cast safety relies on the id matching the task type: TASK_ADD is set only on
            // Cart1AddTask, TASK_BUY only on Cart1BuyTask. After each handler a custom log entry
            // is collected with a string resource naming the operation.
            switch (task.getId()) {
                case TASK_ADD:
                    onAddResult((Cart1AddTask) task, result);
                    CustomLogManager.get(Module.getApplication()).collect(task, Module.getApplication().getString(R.string.ts_cart1_add), "");
                    break;
                case TASK_BUY:
                    onBuyResult((Cart1BuyTask) task, result);
                    CustomLogManager.get(Module.getApplication()).collect(task, Module.getApplication().getString(R.string.ts_cart1_quick), "");
                    break;
            }
        }
    }
    
    /**
     * 快速购买结果回调
     * @param task
     * @param result
     */
    private <T> void onBuyResult(Cart1BuyTask task, SuningNetResult result) {
        // Starts true and is cleared only when the result routes to the no-stock or no-activity
        // page; in those two cases the loading view stays shown.
        boolean closeLoadView = true;
        Activity activity = task.getActivity();
        if (result.isSuccess()) {
            // A network-level success still carries a business result. buyResult.isSuccess tells
            // the order outcome, and cart2No is passed to the callback on success.
            Cart1BuyResult buyResult = (Cart1BuyResult) result.getData();
            if (buyResult.isSuccess()) {
                // On success the callback is removed before it is called, so a new buy may start
                // from inside the callback.
                QuickBuyCallback callback = buyTaskMap.remove(task);
                if (callback != null) {
                    callback.result(true, buyResult.cart2No, null);
                }
            } else {
                ErrorInfo errorInfo = buyResult.getErrorInfo();
                
                // get, not remove: the verification dialogs below read the same entry to reuse the
                // callback on retry. The entry is removed afterwards.
                QuickBuyCallback callback = buyTaskMap.get(task);
                // consumed is true when the caller's callback asks to handle the result itself.
                // The generic toasts are then skipped, and the no-stock page gets isResult false.
                boolean consumed = (callback != null && callback.dispatchResult());
                // Feedback runs only for a live SuningBaseActivity. Otherwise the callback is not
                // called at all, though the entry is still removed below.
                if (isActivityRunning(activity) && activity instanceof SuningBaseActivity) {
                    if (callback != null) {
                        callback.result(false, "", errorInfo);
                    }
                    // The checks run in a fixed order and only the first match acts. The
                    // cloud-restore switch wins over any errorInfo, and a null errorInfo gets only
                    // the generic toast.
                    if (buyResult.isSafeDpsOn()) { /* 云购物车恢复开关开启时弹出恢复提示 */
                        displayCloudCartRestoreDialog(task.getMainCmmdty_ShopCode(), activity);
                    } else if (errorInfo == null) {
                        if (!consumed) {
                            SuningToaster.showMessage(activity, R.string.ts_cart1_system_not_normal);
                        }
                    } else if (errorInfo.needImageCode()) {
                        //需要图片验证码
                        displayImageDialog(task, errorInfo);
                    } else if (errorInfo.needSlideValid()) {
                        //需要滑动验证码
                        displaySliderDialog(task, errorInfo);
                    } else if (errorInfo.needJigsawValid()) {
                        //新版拼图验证码
                        displayJigsawDialog(task, errorInfo);
                    } else if (errorInfo.needSCode()) {
                        //需要SCode
                        displaySCodeDialog(activity, errorInfo.errorMessage);
                    } else if (errorInfo.needMobileCheck()) {
                        //需要手机验证
                        TransactionIntent.toMobileCheck(activity);
                    } else if (errorInfo.isNoStock()) { // 商品库存不足
                        // If the error has no commodity code, it is looked up from the task by the
                        // error's itemNo.
                        settleNoStock(activity, "type_no_stock", TextUtils.isEmpty(errorInfo.cmmdtyCode) ? task.getCmmdtyCode(errorInfo.itemNo) : errorInfo.cmmdtyCode, errorInfo.errorMessage, !consumed);
                        // The loading view is left shown because control moves to the routed page.
                        closeLoadView = false;
                    } else if (errorInfo.isNoActivity()) { // 商品活动已结束
                        settleNoStock(activity, "type_no_activity", TextUtils.isEmpty(errorInfo.cmmdtyCode) ? task.getCmmdtyCode(errorInfo.itemNo) : errorInfo.cmmdtyCode, errorInfo.errorMessage, !consumed);
                        closeLoadView = false;
                    } else if (isServeItemErr(errorInfo.errorCode)) { // 服务类商品异常
                        ((SuningBaseActivity) activity).displayDialog(Module.getApplication().getString(R.string.ts_cart1_err_serve_text), errorInfo.errorMessage, null, null, Module.getApplication().getString(R.string.ts_cart1_settle_i_know), null);
                    } else {
                        if (!consumed) {
                            SuningToaster.showMessage(activity, errorInfo.errorMessage);
                        }
                    }
                }
                // Runs after any dialog has captured the callback, so a later retry from that
                // dialog finds the map empty and is allowed to start.
                buyTaskMap.remove(task);
            }
        } else { // 快速购买请求失败
            // Transport-level failure: the server message is shown if present, else a generic
            // string. The callback is not invoked on this path.
            String errorMessage = result.getErrorMessage();
            if (!TextUtils.isEmpty(errorMessage)) {
                SuningToaster.showMessage(Module.getApplication(), errorMessage);
            } else {
                SuningToaster.showMessage(Module.getApplication(), R.string.ts_cart1_system_not_normal);
            }
            // Clears the pending entry so a new buy can start.
            buyTaskMap.remove(task);
        }

        // Skipped only for the no-stock and no-activity routes.
        if (closeLoadView) {
            hideLoadingView(activity);
        }
    }
    
    /**
     * 加车结果回调
     * @param task
     * @param result
     */
    private void onAddResult(Cart1AddTask task, SuningNetResult result) {
        // Follows the same pattern as onBuyResult. It differs in that success also updates the
        // temp cart id, the cart count, an event and sale-source records. The no-stock page always
        // gets isResult true, and there is an extra overrun route but no jigsaw captcha.
        boolean closeLoadView = true;
        Activity activity = task.getActivity();
        if (result.isSuccess()) {
            Cart1CloudAdd addResult = (Cart1CloudAdd) result.getData();
            if (addResult.isSuccess()) {
                // Stores the server's temp cart id so the next add sends it as a cookie.
                updateTempCartId(addResult.tempCartId);
                TransactionService transactionService = BaseModule.getTransactionService();
                if (transactionService != null) {
                    // The count is pushed to the old transaction service and to this object, so
                    // both getCartNum results match.
                    transactionService.updateProductTotalNum(addResult.cartTotalQty);
                }
                
                updateProductTotalNum(addResult.cartTotalQty);

                // Posts an ID_CART_NUM event after the count is stored, so listeners that read
                // getCartNum see the new value.
                EventBusProvider.postEvent(new CartEvent(CartEvent.ID_CART_NUM));
                // Writes one sale-source row per product in the request, using the task's own
                // parameter list.
                insertSaleSource(task.getProductInfos());
                // Removed before the callback runs, so the callback can start another add. It
                // receives the success flag, the total quantity string and the result's error
                // info.
                AddCartCallback cartCallback = addTaskMap.remove(task);
                if (cartCallback != null) {
                    cartCallback.result(addResult.isSuccess(), addResult.cartTotalQty, addResult.getErrorInfo());
                }
            } else {
                // get, not remove, so the image and slider dialogs can reuse the callback for
                // their retry; removal follows at the end of this branch.
                AddCartCallback callback = addTaskMap.get(task);
                boolean consumed = (callback != null && callback.dispatchResult());
                // Unlike the buy handler, this does not require SuningBaseActivity, because the
                // dialogs used here work with any live activity.
                if (isActivityRunning(activity)) {
                    ErrorInfo errorInfo = addResult.getErrorInfo();
                    if (callback != null) {
                        callback.result(false, "", errorInfo);
                    }
                    
                    if (addResult.isSafeDpsOn()) { /* 云购物车恢复开关开启时弹出恢复提示 */
                        displayCloudCartRestoreDialog(task.getMainCmmdty_ShopCode(), activity);
                    } else if (errorInfo == null) {
                        if (!consumed) {
                            SuningToaster.showMessage(activity, R.string.rush_addcart_failed);
                        }
                    } else if (errorInfo.needImageCode()) {
                        //需要图片验证码
                        displayImageDialog(task, errorInfo);
                    } else if (errorInfo.needSlideValid()) {
                        //需要滑动验证码
                        displaySliderDialog(task, errorInfo);
                    } else if (errorInfo.needSCode()) {
                        //需要SCode
                        displaySCodeDialog(activity, errorInfo.errorMessage);
                    } else if (errorInfo.needMobileCheck()) {
                        //需要手机验证
                        TransactionIntent.toMobileCheck(activity);
                    } else if (errorInfo.isNoStock()) { // 商品库存不足
                        // isResult is always true here, whatever consumed is.
                        settleNoStock(activity, "type_no_stock", TextUtils.isEmpty(errorInfo.cmmdtyCode) ? task.getCmmdtyCode(errorInfo.itemNo) : errorInfo.cmmdtyCode, errorInfo.errorMessage, true);
                        closeLoadView = false;
                    } else if (errorInfo.isNoActivity()) { // 商品活动已结束
                        settleNoStock(activity, "type_no_activity", TextUtils.isEmpty(errorInfo.cmmdtyCode) ? task.getCmmdtyCode(errorInfo.itemNo) : errorInfo.cmmdtyCode, errorInfo.errorMessage, true);
                        closeLoadView = false;
                    } else if (isServeItemErr(errorInfo)) { // 服务类商品异常
                        displayDialog(activity, Module.getApplication().getString(R.string.ts_cart1_err_serve_text), errorInfo.errorMessage, false, null, null, Module.getApplication().getString(R.string.ts_cart1_settle_i_know), null);
                    } else if (addResult.isAddOverrun() && "CSC-10-0001".equals(errorInfo
                            .errorCode)) {
                        Bundle bundle = new Bundle();
                        bundle.putString("errorMessage", errorInfo.errorMessage);
                        bundle.putBoolean("isResult", true);
                        Module.pageRouter(activity, 0, 271004, bundle);
                    } else {
                        if (!consumed) {
                            SuningToaster.showMessage(activity, errorInfo.errorMessage);
                        }
                    }
                }
                // Clears the pending add entry once all feedback has been set up.
                addTaskMap.remove(task);
            }
        } else {
            // Transport-level failure: the server message is shown if there is one, otherwise the
            // add-failed string; the callback is not invoked on this path.
            String errorMessage = result.getErrorMessage();
            if (!TextUtils.isEmpty(errorMessage)) {
                SuningToaster.showMessage(Module.getApplication(), errorMessage);
            } else {
                SuningToaster.showMessage(Module.getApplication(), R.string.rush_addcart_failed);
            }
            addTaskMap.remove(task);
        }

        if (closeLoadView) {
            hideLoadingView(activity);
        }
    }
    
    /**
     * 购物车云备份恢复弹窗
     * @param codeList 店铺编码和商品编码
     * @param activity
     */
    private void displayCloudCartRestoreDialog(final List<String> codeList, final Activity activity) {
        // The left button only records click statistics. The right button records statistics and
        // opens the restore page. Shop and commodity codes go in the bundle only when codeList has
        // exactly two entries: index 0 is the shop code and index 1 is the commodity code.
        final TSCustomDialog dialog = new TSCustomDialog(activity, Module.getApplication().getString(
                R.string.cart_restore_dialog_title), Module.getApplication().getString(R.string.cart_restore_dialog_message),
                Module.getApplication().getString(R.string.cart_restore_dialog_left), Module.getApplication().getString(
                        R.string.cart_restore_dialog_right), new TSCustomDialog.OnDialogClickListener() {

                    @Override
                    public void onBtnClick(boolean isLeftButton) {
                        if (isLeftButton) {
                            StatisticsTools.setClickEvent("773002001");
                            StatisticsTools.setSPMClick("771", "16", "771016001", null, null);
                        } else {
                            StatisticsTools.setClickEvent("773002002");
                            StatisticsTools.setSPMClick("771", "16", "771016002", null, null);
                            Bundle bundle = new Bundle();
                            // Any other list size, or null, opens the page with an empty bundle.
                            if (codeList != null && codeList.size() == 2) {
                                bundle.putString("key_cart_restore_shop_code", codeList.get(0));
                                bundle.putString("key_cart_restore_commdy_code", codeList.get(1));
                            }
                            BaseModule.pageRouter(activity, 0, 273002, bundle);
                        }
                    }
                }, true);
        dialog.show();

    }
    
    /**
     * Captures the request string and callback now, because the map entry is removed right after
     * the handler returns.
     */
    private void displayJigsawDialog(final Cart1BuyTask task, final ErrorInfo errorInfo) {
        final String data = task.getData();
        final QuickBuyCallback buyCallback = buyTaskMap.get(task);

        // Sets up the jigsaw captcha with the error's ticket and the current environment. Of all
        // the listener hooks, only snGetDialogResult acts.
        SnCaptchaApp.getInstance().init(task.getActivity(), errorInfo.ticket, 0, 0, TSCommonUtil.getEvn());
        SnCaptchaApp.getInstance().setSnListener(new SnCaptchaApp.SnListener() {
            @Override
            public void snDialogReady() {
                // 拼图验证码弹窗出现时触发
            }

            @Override
            public void snDialogSuccess() {
                // 成功回调
            }

            @Override
            public void snGetDialogResult(String s) {
                // 验证码结果
                if (!TextUtils.isEmpty(s)) {
                    // A non-empty result resends the purchase with dareType 3, an empty uuid, the
                    // result as imageCode and the error's sceneId.
                    buy(task.getActivity(), updateData(data, "", s, errorInfo.sceneId, "3"), buyCallback);
                }
            }

            @Override
            public void snDialogClose() {
                // 关闭回调
            }

            @Override
            public void snDialogOnError() {
                // 拼图验证码弹窗加载错误
            }

            @Override
            public void snCancelDialog() {
            }
        });
    }
    
    /**
     * Buy-side image captcha. On submit, it resends the captured request with dareType 1, the
     * dialog's value as uuid and the entered code as imageCode.
     */
    private void displayImageDialog(final Cart1BuyTask task, ErrorInfo errorInfo) {
        final String data = task.getData();
        final QuickBuyCallback buyCallback = buyTaskMap.get(task);
        ImageCodeDialog imageDialog = new ImageCodeDialog(task.getActivity(), new ImageCodeDialog.OnVfyCodeViewListener() {
            @Override
            public void OnCodeViewListener(String key, String value, String verifyCode, String sceneId) {
                buy(task.getActivity(), updateData(data, value, verifyCode, sceneId, "1"), buyCallback);
            }
        });
        // The dialog appears only when a callback exists and its dispatchResult returns true.
        if (buyCallback != null && buyCallback.dispatchResult()) {
            imageDialog.showDialog(errorInfo.sceneId, errorInfo.getImageCodePrompt());
        }
    }

    /**
     * A non-empty slider code resends the purchase with dareType 2 and an empty uuid. onOk always
     * returns false.
     */
    private void displaySliderDialog(final Cart1BuyTask task, final ErrorInfo errorInfo) {
        final String data = task.getData();
        final QuickBuyCallback buyCallback = buyTaskMap.get(task);
        new TSSliderDialog(task.getActivity(), errorInfo.errorMessage, null,
                new TSSliderDialog.OnOKSliderListener() {
                    @Override
                    public boolean onOk(String code) {
                        if (!TextUtils.isEmpty(code)) {
                            buy(task.getActivity(), updateData(data, "", code, errorInfo.sceneId, "2"), buyCallback);
                        }
                        return false;
                    }
                }).show();
    }

    /**
     * Add-side image captcha. It edits the task's own parameter list in place and sends it again
     * through addCart.
     */
    private void displayImageDialog(final Cart1AddTask task, ErrorInfo errorInfo) {
        final List<ProductParam> productInfos = task.getProductInfos();
        final AddCartCallback addCallback = addTaskMap.get(task);
        Activity activity = task.getActivity();
        // No dialog is shown for a null or finishing activity, and then no retry happens.
        if (activity != null && !activity.isFinishing()) {
            ImageCodeDialog dialog = new ImageCodeDialog(task.getActivity(), new ImageCodeDialog.OnVfyCodeViewListener() {
                @Override
                public void OnCodeViewListener(String key, String value, String verfifyCode, String sceneId) {
                    // Only the first product carries the verification fields: value goes to uuid,
                    // the typed code to verfifyCode, and dareType is set to 1.
                    ProductParam productParam = productInfos.get(0);
                    productParam.uuid = value;
                    productParam.dareType = "1";
                    productParam.verfifyCode = verfifyCode;
                    productParam.sceneId = sceneId;
                    addCart(task.getActivity(), productInfos, addCallback);
                }
            });
            dialog.showDialog(errorInfo.sceneId, errorInfo.getImageCodePrompt());
        }
    }
    
    /**
     * Slider version of the add-side retry: the first product gets an empty uuid, dareType 2, the
     * slider code and the error's sceneId.
     */
    private void displaySliderDialog(final Cart1AddTask task, final ErrorInfo errorInfo) {
        final List<ProductParam> productInfos = task.getProductInfos();
        final AddCartCallback addCallback = addTaskMap.get(task);
        Activity activity = task.getActivity();
        if (activity != null && !activity.isFinishing()) {
            new TSSliderDialog(task.getActivity(), errorInfo.errorMessage, null,
                    new TSSliderDialog.OnOKSliderListener() {
                        @Override
                        public boolean onOk(String verfifyCode) {
                            // An empty slider code sends nothing; onOk always returns false.
                            if (!TextUtils.isEmpty(verfifyCode)) {
                                ProductParam productParam = productInfos.get(0);
                                productParam.uuid = "";
                                productParam.dareType = "2";
                                productParam.verfifyCode = verfifyCode;
                                productParam.sceneId = errorInfo.sceneId;
                                addCart(task.getActivity(), productInfos, addCallback);
                            }
                            return false;
                        }
                    }).show();
        }
    }

    /**
     * @param data
     * @param key     图片验证码时的uuid
     * @param value   图片、滑动或拼图验证码的校验码
     * @param sceneId 验证码的 sceneId
     * @param type    1：图片的dareType      2：滑动的dareType      3：拼图的dareType
     * @return
     */
    private String updateData(String data, String key, String value, String sceneId, String type) {

        // 如果是图片 type -- 1
        if ("1".equals(type) && !TextUtils.isEmpty(key)) {
            // Type 1 changes data only when key is non-empty. Types 2 and 3 always try. Any other
            // type returns data unchanged. Example: type "2" with value "v" and sceneId "s" sets
            // cartHeadInfo's dareType "2", imageCode "v", uuid "" and sceneId "s".
            try {
                // data is reassigned only after the whole edit succeeds, so on a JSONException the
                // original string is returned.
                JSONObject allCartObj = new JSONObject(data);
                JSONObject cartHeadInfo = allCartObj.optJSONObject("cartHeadInfo");
                cartHeadInfo.remove("imageCode");
                cartHeadInfo.put("dareType", type);
                cartHeadInfo.put("imageCode", value);
                cartHeadInfo.remove("uuid");
                cartHeadInfo.put("uuid", key);
                // An old sceneId is always dropped, and a new one is written only when given, so
                // an empty sceneId removes the key.
                if (cartHeadInfo.has("sceneId")) {
                    cartHeadInfo.remove("sceneId");
                }
                if (!TextUtils.isEmpty(sceneId)) {
                    cartHeadInfo.put("sceneId", sceneId);
                }
                // cartHeadInfo is edited in place, then put back under the same key before the
                // object is turned into a string.
                allCartObj.remove("cartHeadInfo");
                allCartObj.put("cartHeadInfo", cartHeadInfo);
                data = allCartObj.toString();
            } catch (JSONException e) {
            }
        } // 如果为滑动 type -- 2 或拼图 type -- 3
        else if ("2".equals(type) || "3".equals(type)) {
            try {
                JSONObject allCartObj = new JSONObject(data);
                JSONObject cartHeadInfo = allCartObj.optJSONObject("cartHeadInfo");
                cartHeadInfo.remove("imageCode");
                cartHeadInfo.put("dareType", type);
                cartHeadInfo.put("imageCode", value);
                cartHeadInfo.remove("uuid");
                // Slider and jigsaw answers carry no image uuid, so uuid is reset to an empty
                // string.
                cartHeadInfo.put("uuid", "");
                if (cartHeadInfo.has("sceneId")) {
                    cartHeadInfo.remove("sceneId");
                }
                if (!TextUtils.isEmpty(sceneId)) {
                    cartHeadInfo.put("sceneId", sceneId);
                }
                allCartObj.remove("cartHeadInfo");
                allCartObj.put("cartHeadInfo", cartHeadInfo);
                data = allCartObj.toString();
            } catch (JSONException e) {
            }
        }
        return data;
    }

    /**
     * Only the right button acts, opening the SCode binding page; the left one just closes the
     * dialog.
     */
    private void displaySCodeDialog(final Activity activity, String errorMessage) {
        displayDialog(activity, "", errorMessage, false, activity.getString(R.string.act_goods_detail_sma_cancle_bt), null, activity.getString(R.string.act_goods_detail_sma_ok_bt), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TransactionIntent.toBindSCode(activity);
            }
        });
    }
    
    /**
     * touch sets whether the dialog can be cancelled. showAllowingStateLoss lets it appear even
     * after the activity has saved its state.
     */
    public void displayDialog(Activity activity, CharSequence title, CharSequence msg, boolean touch, CharSequence btnLeftText, View.OnClickListener btnLeftLister, CharSequence btnRightText, View.OnClickListener btnRightListener) {
        SuningDialogFragment dialogFragment = new CustomDialog.Builder().setTitle(title).setMessage(msg).setLeftButton(btnLeftText, btnLeftLister)
                .setRightButton(btnRightText, btnRightListener).setCancelable(touch).create();
        dialogFragment.showAllowingStateLoss(activity.getFragmentManager(), dialogFragment.getName());
    }

    /**
     * 进入无货页面
     * @param act
     * @param pagetype 判断进入页面类型 type_no_stock-库存不足 type_no_activity-活动已结束
     * @param cmmdtyCode 商品编码
     * @param errorMessage 下单接口返回的提示语句
     * @param isResult 页面的 isResult 参数
     */
    private void settleNoStock(Activity act, String pagetype, String cmmdtyCode, String errorMessage, boolean isResult) {
        // Opens the stock or activity error page through the router. The bundle carries the page
        // type, the commodity code, the server message and isResult.
        Bundle bundle = new Bundle();
        bundle.putString("pagetype", pagetype);
        bundle.putString("cmmdtyCode", cmmdtyCode);
        bundle.putString("errorMessage", errorMessage);
        bundle.putBoolean("isResult", isResult);
        Module.pageRouter(act, 0, 271003, bundle);
    }
    
    /**
     * Does nothing while no temp cart id is stored, for example before the first successful add.
     */
    private void setTempCartIdCookie() {
        String tempCartId = getTempCartId();
        if (!TextUtils.isEmpty(tempCartId)) {
            // Attaches the id as cookie mtisTempCartId to the cart gateway URL built from
            // SuningUrl.SHOPPING_SUNING_COM.
            SuningCaller.getInstance().addCookie(SuningUrl.SHOPPING_SUNING_COM + "app/cart1/gateway/showTempCartInfo.do", "mtisTempCartId", tempCartId);
        }
    }
    
    /**
     * Builds one SaleSourceInfo per product from its commodity code, shop code and twoSource, and
     * inserts each through a new SaleSourceDao.
     */
    private void insertSaleSource(List<ProductParam> paramList) {
        SaleService saleService = Module.getSaleService();
        SaleSourceDao saleSourceDao = new SaleSourceDao();
        for (ProductParam param : paramList) {
            SaleSourceInfo sourceInfo = new SaleSourceInfo(param.cmmdtyCode, param.shopCode, param.twoSource, saleService);
            saleSourceDao.insert(sourceInfo);
        }
    }

    /**
     * Returns an empty string when no id has been saved.
     */
    public String getTempCartId() {
        return SuningSP.getInstance().getPreferencesVal(KEY_TEMPCART_ID, "");
    }

    /**
     * Called on each successful add; it overwrites any earlier id.
     */
    @Override
    public void updateTempCartId(String tempCartId) {
        SuningSP.getInstance().putPreferencesVal(KEY_TEMPCART_ID, tempCartId);
    }

    @Override
    public void updateProductTotalNum(String productTotalNum) {
        // Null or empty gives 0, "12" gives 12, and "abc" fails to parse and also gives 0.
        if (TextUtils.isEmpty(productTotalNum)) {
            this.productTotalNum = 0;
        } else {
            try {
                this.productTotalNum = Integer.valueOf(productTotalNum);
            } catch (NumberFormatException e) {
                this.productTotalNum = 0;
            }
        }
    }
    
    /**
     * Both overloads match the same four service-item error codes; the buy handler passes the
     * code, the add handler passes the ErrorInfo.
     */
    private boolean isServeItemErr(String ercode) {
        return "CSC-84-0001".equals(ercode) || "CSC-84-0002".equals(ercode)
                || "CSC-84-0003".equals(ercode) || "CSC-84-0004".equals(ercode);
    }

    private boolean isServeItemErr(ErrorInfo errorInfo) {
        return "CSC-84-0001".equals(errorInfo.errorCode) || "CSC-84-0002".equals(errorInfo.errorCode)
                || "CSC-84-0003".equals(errorInfo.errorCode) || "CSC-84-0004".equals(errorInfo.errorCode);
    }

    /**
     * Only SuningBaseActivity hosts have a loading view; any other activity is ignored.
     */
    private void showLoadingView(Activity activity) {
        if (activity instanceof SuningBaseActivity) {
            ((SuningBaseActivity) activity).showLoadingView(false);
        }
    }
    
    private void hideLoadingView(Activity activity) {
        if (activity instanceof SuningBaseActivity) {
            ((SuningBaseActivity) activity).hideLoadingView();
        }
    }

    /**
     * False for null, finishing or, from API 17 on, destroyed activities. isDestroyed does not
     * exist below API 17, so older devices count any non-finishing activity as running.
     */
    private boolean isActivityRunning(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return false;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return !activity.isDestroyed();
        } else {
            return true;
        }
    }


    /**
     * 是否开启降级开关，开启时使用旧的交易服务
     * @return true ： 开启；false ： 未开启
     */
    public static boolean isTSSDKDemotionOn() {
        // Only the value "1" turns demotion on. A missing switch falls back to "0", so by default
        // the new task path is used.
        return "1".equals(ConstantUtil.getSwitchValue("tssdkdemotion", "0"));
    }

}
