/*
 * Shows the packages of one order that are awaiting receipt confirmation, and lets the user
 * confirm them one at a time or all at once. The intent supplies the package list and packageFlag.
 * A flag of "0" sends OrderConfirmReceptTask with order item ids and a supplier code; any other
 * flag sends FactoryConfirmAcceptTask with oms item ids. Both requests come back through
 * onResultListener to disposeOrderConfirmReceptResult, and then cofirmSuccess. On success the
 * confirmed packages are removed from the shared list, or the page closes with RESULT_OK. The
 * omsItemIds and isAllConfirm fields are set on each tap and are read later when the result
 * arrives.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.ebuy.transaction.R;
import com.mivaro.mobile.ebuy.transaction.order.myorder.adapter.MyOrderConfirmReceptAdapter;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.MyOrderPackage;
import com.mivaro.mobile.ebuy.transaction.order.myorder.task.FactoryConfirmAcceptTask;
import com.mivaro.mobile.ebuy.transaction.order.myorder.task.OrderConfirmReceptTask;
import com.mivaro.mobile.ebuy.transaction.order.myorder.utils.OrderCommUtils;
import com.mivaro.service.ebuy.service.statistics.StatisticsData;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

import java.util.ArrayList;
import java.util.List;

/**
 * 确认签收
 */
public class MyOrderComfirmReceptActivity extends SuningBaseActivity {
    public static final int ACTIVITY_FLAG = 2;
    /**
     * The two task ids only tag which request was sent, because the listener routes both to the
     * same result handler.
     */
    private static final int ORDER_CONFIRM_RECEPT_TASK_ID = 1000;
    private static final int ORDER_CONFIRM_FACTORY_RECEPT_TASK_ID = 1001;
    private static final String TAG = MyOrderComfirmReceptActivity.class.getSimpleName();

    private List<MyOrderPackage> packageList;
    private String packageFlag; //"0" 走确认收货弹窗，其他值走工厂签收
    private String omsItemIds; // 确认收货成功后跳转时使用（只有一个包裹时omsItemIdsSplitWithComma组成的字符串、多个包裹时把全部包裹的omsItemIdsSplitWithComma串联成的字符串）
    private MyOrderConfirmReceptAdapter mAdapter;
    /**
     * Set on the first successful confirmation and never cleared, so a later failure does not undo
     * it; onBackKeyPressed turns it into RESULT_OK.
     */
    private boolean confirmedFlag;
    //标识是否是点击全部签收
    private boolean isAllConfirm;

    /**
     * Callback given to the adapter; the activity's implementation receives the package to confirm
     * and starts that single-package flow.
     */
    public interface OnConfirmClickLisener {
        void onClcik(MyOrderPackage mPackage);
    }

    private SuningNetTask.OnResultListener onResultListener = new SuningNetTask.OnResultListener() {
        @Override
        public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
            switch (task.getId()) {
                case ORDER_CONFIRM_RECEPT_TASK_ID:
                case ORDER_CONFIRM_FACTORY_RECEPT_TASK_ID:
                    disposeOrderConfirmReceptResult(result);
                    break;
            }
        }
    };

    /**
     * Hides the loading view shown before the request and maps the outcome onto cofirmSuccess.
     * Only success passes the returned id string and true. Every failure passes an empty id
     * string, so the list stays as it is and only a toast appears.
     */
    private void disposeOrderConfirmReceptResult(SuningNetResult result) {
        hideLoadingView();
        if (result.isSuccess()) {
            confirmedFlag = true;
            // On success the data is cast to String and used as the id string of the confirmed
            // items, matched later against each package.
            cofirmSuccess(getString(R.string.act_myebuy_order_confirm_recept_success),
                    (String) result.getData(), true);
        } else if (3 == result.getErrorCode()) {
            gotoLogin();
        } else {
            // A data type of -1 means the data holds a string code: "2" shows the
            // act_myebuy_order_confirmed_already text, and "1" or any other code shows the failure
            // text.
            if (-1 == result.getDataType()) {
                String errorCode = (String) result.getData();
                if ("1".equals(errorCode)) {
                    cofirmSuccess(getString(R.string.act_myebuy_order_confirm_recept_failure), "", false);
                } else if ("2".equals(errorCode)) {
                    cofirmSuccess(getString(R.string.act_myebuy_order_confirmed_already), "", false);
                } else {
                    cofirmSuccess(getResources().getString(R.string.act_myebuy_order_confirm_recept_failure), "", false);
                }
            } else {
                cofirmSuccess(getResources().getString(R.string.act_myebuy_order_confirm_recept_failure), "", false);
            }
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_confirm_recept, true);
        setHeaderTitle(R.string.order_item_confirm_accept);
        confirmedFlag = false;
        isAllConfirm = false;
        // May be null when the intent carries no "orderPack" extra; updateList and the all-confirm
        // button both check for null.
        packageList = getIntent().getParcelableArrayListExtra("orderPack");
        packageFlag = getIntent().getStringExtra("packageFlag");
        if (TextUtils.isEmpty(packageFlag)) {
            packageFlag = "0";
        }
        // Filtering runs before the adapter is built, so the list never shows packages flagged
        // "false".
        updateList();
        ListView confirmListView = (ListView) findViewById(R.id.view_order_confirm_recept);
        confirmListView.setDivider(null);
        // The adapter is handed the same list instance, so later removeAll calls followed by
        // notifyDataSetChanged change what it shows.
        mAdapter = new MyOrderConfirmReceptAdapter(this, packageList, new OnConfirmClickLisener() {

            @Override
            public void onClcik(MyOrderPackage mPackage) {
                // A single tap clears all-confirm mode, so a success here updates the list instead
                // of closing the page.
                isAllConfirm = false;
                // Kept for the success page: if the tap succeeds, cofirmSuccess passes this comma
                // string to toConfirmReceiptSuccessActivity.
                omsItemIds = mPackage.getOmsItemIdsSplitWithComma();
                if ("0".equals(packageFlag)) {
                    displayCShopConfirmDialog(mPackage.getOrderId(),
                            mPackage.getOrderItemIds(),
                            mPackage.getSupplierCode());
                } else {
                    factoryConfirm(mPackage.getOrderId(), mPackage.getOmsItemIds());
                }
            }
        });
        confirmListView.setAdapter(mAdapter);

        TextView allConfirmBtn = (TextView) findViewById(R.id.text_all_confirm_accept);
        allConfirmBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                StatisticsTools.setClickEvent("778014002");
                StatisticsTools.setSPMClick("778", "014", "778014002", null, null);
                isAllConfirm = true;
                // An empty or null list makes the button do nothing apart from the click
                // statistics.
                if (null != packageList && packageList.size() > 0) {
                    omsItemIds = getAllOmsItemIds();
                    if ("0".equals(packageFlag)) {
                        // All packages are sent under the first package's order id and supplier
                        // code, with the item ids of every package joined by "_".
                        displayCShopConfirmDialog(packageList.get(0).getOrderId(),
                                getAllOrderItemIds(), packageList.get(0).getSupplierCode());
                    } else {
                        factoryConfirm(packageList.get(0).getOrderId(), getAllFactoryItemIds());
                    }
                }
            }
        });
    }

    @Override
    protected boolean onBackKeyPressed() {
        SuningLog.e(TAG, "onBackKeyPressed");
        // RESULT_OK is reported only if at least one confirmation succeeded; the back key is
        // always consumed and the page always finishes.
        if (confirmedFlag) {
            setResult(RESULT_OK);
        }
        finish();
        return true;
    }

    /**
     * 修改数据源
     */
    private void updateList() {
        if (null != packageList) {
            List<MyOrderPackage> removeList = new ArrayList<MyOrderPackage>();
            for (MyOrderPackage temp : packageList) {
                // Only the exact string "false" removes a package, so a null or any other value
                // keeps it in the list.
                if ("false".equals(temp.getIsconfirmReceipt())) {
                    removeList.add(temp);
                }
            }
            packageList.removeAll(removeList);
        }
    }

    /**
     * 处理确认收货结果的更新操作
     * @param message 提示信息
     * @param orderItemIds 订单子项id
     * @param isSuccess 是否确认成功
     */
    private void cofirmSuccess(String message, String orderItemIds, boolean isSuccess) {
        // This runs for failures too. In all-confirm mode it finishes with RESULT_OK only on
        // success, and it still opens the success page or shows the toast afterwards.
        if (isAllConfirm && isSuccess) {
            setResult(RESULT_OK);
            finish();
        } else if ("0".equals(packageFlag)) {
            // Flag "0" matches the returned string against order item ids; other flags match it
            // against oms item ids.
            updateList(orderItemIds);
        } else {
            updateListByOmsItemIds(orderItemIds);
        }

        if (isSuccess) {
            // Reached even after finish() in all-confirm mode, so the success page opens as this
            // activity closes.
            OrderCommUtils.toConfirmReceiptSuccessActivity(this, omsItemIds);
        }
        else {
            displayToast(message);
        }
    }

    /**
     * 更新列表
     * @param orderItemIds
     */
    private void updateList(String orderItemIds) {
        // An empty string, as passed on every failure, skips removal and keeps the page open.
        if (!TextUtils.isEmpty(orderItemIds)) {
            List<MyOrderPackage> removeList = new ArrayList<MyOrderPackage>();
            for (MyOrderPackage temp2 : packageList) {
                // The whole returned string must equal one package's id string. For example,
                // "11_12" removes only a package whose getOrderItemIds is "11_12", never two
                // packages "11" and "12".
                if (orderItemIds.equals(temp2.getOrderItemIds())) {
                    removeList.add(temp2);
                }
            }
            packageList.removeAll(removeList);
            // Once the last package is confirmed, the page closes with RESULT_OK so the caller can
            // refresh.
            if (packageList.size() == 0) {
                setResult(RESULT_OK);
                finish();
            } else {
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Same as updateList(String), but compares against getOmsItemIds for the non-"0" flag.
     */
    private void updateListByOmsItemIds(String omsItemIds) {
        if (!TextUtils.isEmpty(omsItemIds)) {
            List<MyOrderPackage> removeList = new ArrayList<MyOrderPackage>();
            for (MyOrderPackage temp2 : packageList) {
                if (omsItemIds.equals(temp2.getOmsItemIds())) {
                    removeList.add(temp2);
                }
            }
            packageList.removeAll(removeList);
            if (packageList.size() == 0) {
                setResult(RESULT_OK);
                finish();
            } else {
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Parameters are final because the confirm listener captures them; the request is sent only
     * when the confirm button is pressed.
     */
    private void displayCShopConfirmDialog(final String orderId,
                                           final String itemIds, final String supplierCode) {
        View.OnClickListener confirmListener = new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                comfirmReciept(orderId, itemIds,
                        supplierCode);
            }
        };

        // Cancel does nothing here, so no request is sent and the fields set on the tap stay as
        // they were.
        View.OnClickListener cancelListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        };

        OrderCommUtils.displayDialog(this, null, getString(R.string.act_myebuy_order_cshop_confirm),
                getString(R.string.no_get_thing), cancelListener,
                getString(R.string.geted_thing), confirmListener);
    }

    /**
     * 确认订单收货
     *
     * @param orderId
     * @param itemIds
     * @param supplierCode
     */
    private void comfirmReciept(String orderId, String itemIds,
                                String supplierCode) {
        // Network is checked before the loading view is shown, so a failed check leaves no spinner
        // that would need hiding.
        if (!isNetworkAvailable()) {
            showNetworkErrorToast();
            return;
        } else {
            showLoadingView();
            OrderConfirmReceptTask task = new OrderConfirmReceptTask(
                    MyOrderComfirmReceptActivity.class.getName(), this);
            task.setId(ORDER_CONFIRM_RECEPT_TASK_ID);
            task.setOnResultListener(onResultListener);
            task.setParams(orderId, itemIds, supplierCode);
            task.execute();
        }
    }

    /*签收确认*/
    private void factoryConfirm(final String orderId, final String omsOrderItemIds) {
        // Same dialog as displayCShopConfirmDialog, but confirming sends the factory task with oms
        // item ids and no supplier code.
        View.OnClickListener confirmListener = new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                if (!isNetworkAvailable()) {
                    showNetworkErrorToast();
                    return;
                } else {
                    showLoadingView();
                    FactoryConfirmAcceptTask task = new FactoryConfirmAcceptTask(
                            MyOrderComfirmReceptActivity.class.getName(), MyOrderComfirmReceptActivity.this);
                    task.setId(ORDER_CONFIRM_FACTORY_RECEPT_TASK_ID);
                    task.setOnResultListener(onResultListener);
                    task.setParams(orderId, omsOrderItemIds);
                    task.execute();
                }
            }
        };

        View.OnClickListener cancelListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        };

        OrderCommUtils.displayDialog(this, null, getString(R.string.act_myebuy_order_cshop_confirm),
                getString(R.string.no_get_thing), cancelListener,
                getString(R.string.geted_thing), confirmListener);
    }

    /**
     * get FactoryItemIds list
     * id1_id2_id3
     */
    private String getAllFactoryItemIds() {
        // Joins each package's getOmsItemIds with "_" between entries, e.g. "a", "b", "c" gives
        // "a_b_c" and a single package gives "a". An empty or null list returns null.
        String omsItemIds = null;
        if (null != packageList && packageList.size() > 0) {
            StringBuilder allOmsItemIds = new StringBuilder();
            for (int i = 0; i < packageList.size(); i++) {
                allOmsItemIds.append(packageList.get(i).getOmsItemIds());
                if (i != packageList.size() - 1) {
                    allOmsItemIds.append("_");
                }
            }
            omsItemIds = allOmsItemIds.toString();
        }
        return omsItemIds;
    }

    /**
     * ids
     * id1_id2_id3
     */
    private String getAllOrderItemIds() {
        String itemIds = null;
        if (null != packageList && packageList.size() > 0) {
            StringBuilder allItemIds = new StringBuilder();
            for (int i = 0; i < packageList.size(); i++) {
                allItemIds.append(packageList.get(i).getOrderItemIds());
                if (i != packageList.size() - 1) {
                    allItemIds.append("_");
                }
            }
            itemIds = allItemIds.toString();
        }
        return itemIds;
    }

    /**
     * ids
     * id1,id2,id3
     */
    private String getAllOmsItemIds() {
        // Uses the comma-split form of each package and joins them with ",", e.g. "a,b" and "c"
        // give "a,b,c". This is the form the success page receives, while the request ids use "_".
        String omItemIds = null;
        if (null != packageList && packageList.size() > 0) {
            StringBuilder allItemIds = new StringBuilder();
            for (int i = 0; i < packageList.size(); i++) {
                allItemIds.append(packageList.get(i).getOmsItemIdsSplitWithComma());
                if (i != packageList.size() - 1) {
                    allItemIds.append(",");
                }
            }
            omItemIds = allItemIds.toString();
        }
        return omItemIds;
    }

    @Override
    public String getStatisticsTitle() {
        return getString(R.string.order_confirm_recept_statistic_title);
    }

    @Override
    public StatisticsData getPageStatisticsData() {
        StatisticsData pageStatisticsData = super.getPageStatisticsData();
        pageStatisticsData.setPageName(getString(R.string.order_confirm_recept_statistic_title));
        // Fills the page name and layers 1, 3 and 4 on the base statistics data.
        pageStatisticsData.setLayer1("10009");
        pageStatisticsData.setLayer3(getString(R.string.layer3_null_null));
        pageStatisticsData.setLayer4(getString(R.string.page_confirm_goods_point));
        return pageStatisticsData;
    }
}
