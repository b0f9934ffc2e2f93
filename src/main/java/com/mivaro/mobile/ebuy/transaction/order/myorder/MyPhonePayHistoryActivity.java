/*
 * Shows the current user's phone recharge history as a paged list. The adapter holds the paging
 * state: loadMoreData asks it for the page number, sends QueryPhoneHistoryTask with that page and
 * mAccountNo, and disposeQueryHistoryResult returns rows and the total page count to it.
 * MyHandler, which the adapter receives, maps QUERY_PHONE_RECHARGE_HISTORY_TASK_MORE_ID messages
 * to loadMoreData. onCreate sends no request itself, so requests start from such a message or from
 * the login listener. An error code of 3 opens login, and a successful login refreshes the account
 * number and requests again.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.transaction.R;
import com.mivaro.mobile.ebuy.transaction.order.myorder.adapter.MyPhonePayHistoryAdapter;
import com.mivaro.mobile.ebuy.transaction.order.myorder.adapter.subpageadapter.PullUploadListViewOrder;
import com.mivaro.mobile.ebuy.transaction.order.myorder.task.QueryPhoneHistoryTask;
import com.mivaro.service.ebuy.service.statistics.StatisticsData;
import com.mivaro.service.ebuy.service.user.LoginListener;
import com.mivaro.service.ebuy.service.user.UserService;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 话费充值历史
 */
public class MyPhonePayHistoryActivity extends SuningBaseActivity {
    /**
     * Created with the field initialisers, before onCreate, so it already exists when the adapter
     * is built in initCompent.
     */
    private MyHandler mHandler = new MyHandler(this);

    private static final int QUERY_PHONE_RECHARGE_HISTORY_TASK_ID = 30001;
    /**
     * The what value that MyHandler turns into a loadMoreData call; it is not used as a task id.
     */
    public static final int QUERY_PHONE_RECHARGE_HISTORY_TASK_MORE_ID = 30002;
    private PullUploadListViewOrder mListView;
    private MyPhonePayHistoryAdapter mAdapter;
    private String mAccountNo;

    private SuningNetTask.OnResultListener onResultListener = new SuningNetTask.OnResultListener() {
        @Override
        public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
            switch (task.getId()) {
                case QUERY_PHONE_RECHARGE_HISTORY_TASK_ID:
                    disposeQueryHistoryResult(result);
                    break;
            }
        }
    };

    /**
     * A login triggers another page request; without one the page is closed.
     */
    private LoginListener loginListener = new LoginListener() {

        @Override
        public void onLoginResult(int result) {
            UserService userService = getUserService();
            // If login did not complete, the page closes instead of retrying, which prevents a
            // loop of login prompts.
            if (!userService.isLogin()) {
                finish();
                return;
            }
            mAccountNo = userService.getUserInfo() != null && !TextUtils.isEmpty(userService.getUserInfo().custNum) ? userService.getUserInfo().custNum : "";
            // Requests the adapter's current page again with the refreshed account number.
            loadMoreData();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_recharge, true);
        setHeaderTitle(getResources().getString(R.string.phone_recharge_history));
        initCompent();
    }

    private void initCompent() {
        UserService userService = getUserService();
        mListView = (PullUploadListViewOrder) findViewById(R.id.history_listview);
        // The account number is read here and again after each login, and reused by later
        // requests. It is an empty string when there is no user info or no custNum.
        mAccountNo = userService.getUserInfo() != null && !TextUtils.isEmpty(userService.getUserInfo().custNum) ? userService.getUserInfo().custNum : "";
        mAdapter = new MyPhonePayHistoryAdapter(this, mHandler);
        mListView.setAdapter(mAdapter);
    }

    /**
     * 处理查询话费历史纪录
     * @param result result
     */
    private void disposeQueryHistoryResult(SuningNetResult result) {
        // Only successes update paging; the loading view is neither shown nor hidden on this path.
        if (result.isSuccess()) {
            if (mAdapter == null) {
                mAdapter = new MyPhonePayHistoryAdapter(MyPhonePayHistoryActivity.this, mHandler);
                mListView.setAdapter(mAdapter);
            } else {
                String totalPage = ((JSONObject)result.getData()).optString("totalPages");
                // An empty or missing "totalPages" counts as one page, e.g. "" gives 1 and "4"
                // gives 4.
                String tmpTotalPage = TextUtils.isEmpty(totalPage)?"1":totalPage;
                mAdapter.setTotalPages(Integer.parseInt(tmpTotalPage));
                List<JSONObject> jsonObjects = getJsonObject((JSONObject) result.getData());
                // A null list means "accountInfo" was missing or empty; any "errorDesc" from the
                // server is shown, and the adapter still gets a successful load with no rows.
                if (jsonObjects == null) {
                    String errorInfo = ((JSONObject)result.getData()).optString("errorDesc");
                    if (!TextUtils.isEmpty(errorInfo)) {
                        displayToast(errorInfo);
                    }
                }
                mAdapter.onLoadCompleted(true, jsonObjects);
            }
        } else {
            if (3 == result.getErrorCode()) {
                gotoLogin(loginListener);
            } else {
                // Non-login failures tell the adapter the load failed, with no rows.
                mAdapter.onLoadCompleted(false, null);
            }
        }
    }

    /**
     * 加载更多数据
     */
    private void loadMoreData() {
        // Builds an adapter when none exists, so getLoadPageNum has an object to read; this copy
        // is not attached to the list here.
        if (mAdapter == null) {
            mAdapter = new MyPhonePayHistoryAdapter(this, mHandler);
        }
        int loadPageNum = mAdapter.getLoadPageNum();
        QueryPhoneHistoryTask task = new QueryPhoneHistoryTask(MyPhonePayHistoryActivity.class.getName(), MyPhonePayHistoryActivity.this);
        task.setId(QUERY_PHONE_RECHARGE_HISTORY_TASK_ID);
        task.setOnResultListener(onResultListener);
        // The page number is sent as a decimal string.
        task.setParams(mAccountNo, "" + loadPageNum);
        task.execute();
    }

    /**
     * JSONArray 转 List
     * @param object JSONObject
     * @return 返回JSONObject-List
     */
    private List<JSONObject> getJsonObject(JSONObject object) {
        // Returns null, not an empty list, when the array is missing or empty. optJSONObject adds
        // null for any entry that is not an object.
        JSONArray jsonArray = object.optJSONArray("accountInfo");
        List<JSONObject> list = null;
        if (jsonArray != null && jsonArray.length() > 0) {
            list = new ArrayList<JSONObject>();
            int length = jsonArray.length();
            for (int i = 0; i < length; i++) {
                list.add(jsonArray.optJSONObject(i));
            }
        }
        return list;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first key-down of a back press finishes the page; held-key repeats are ignored.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            finish();
        }
        return false;
    }

    @Override
    public String getStatisticsTitle() {
        return getString(R.string.phone_recharge_history_title);
    }

    @Override
    public StatisticsData getPageStatisticsData() {
        StatisticsData pageStatisticsData = super.getPageStatisticsData();
        pageStatisticsData.setPageName(getString(R.string.phone_recharge_history_title));
        pageStatisticsData.setLayer1("10009");
        pageStatisticsData.setLayer3(getString(R.string.layer3_null_null));
        pageStatisticsData.setLayer4(getString(R.string.page_order_other_phone_point));
        return pageStatisticsData;
    }

    private static class MyHandler extends Handler {
        /**
         * A weak reference lets the activity be collected while messages are still queued;
         * messages arriving after that, or while it is finishing, are dropped.
         */
        private WeakReference<MyPhonePayHistoryActivity> myPhonePayHistoryActivityWeakReference;
        public MyHandler(MyPhonePayHistoryActivity activity) {
            this.myPhonePayHistoryActivityWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            MyPhonePayHistoryActivity myPhonePayHistoryActivity = myPhonePayHistoryActivityWeakReference.get();
            if (myPhonePayHistoryActivity == null || myPhonePayHistoryActivity.isFinishing()) {
                return;
            }
            switch (msg.what) {
                case QUERY_PHONE_RECHARGE_HISTORY_TASK_MORE_ID:
                    myPhonePayHistoryActivity.loadMoreData();
                    break;
                default:
                    break;
            }
        }
    }
}
