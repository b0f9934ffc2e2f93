/*
 * Lists the user's water, electricity or gas payment records, chosen by the "queryCode" intent
 * extra ("01", "02" or "03"). That code sets the header title and the two statistics titles, and
 * is sent with the query. loadData shows the loading view and sends QuerySDMHistoryTask with the
 * code and the user's account number. The result handler hides the loading view, builds and
 * attaches the adapter on the first result, and passes it the rows or a failure. Error code 3
 * opens login, and the login listener reloads or closes the page.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder;

import android.os.Bundle;
import android.text.TextUtils;

import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.ebuy.transaction.R;
import com.mivaro.mobile.ebuy.transaction.order.myorder.adapter.MyQuerySDMListAdapter;
import com.mivaro.mobile.ebuy.transaction.order.myorder.adapter.subpageadapter.PullUploadListViewOrder;
import com.mivaro.mobile.ebuy.transaction.order.myorder.task.QuerySDMHistoryTask;
import com.mivaro.service.ebuy.service.statistics.StatisticsData;
import com.mivaro.service.ebuy.service.user.LoginListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyQuerySDMListAcitivity extends SuningBaseActivity {

    /**
     * Task id checked by onResultListener; it is the only id this page sends.
     */
    private static final int QUERY_SDM_LIST_TASK = 20001;
    private String mTypeCode;
    private PullUploadListViewOrder mListView;
    private MyQuerySDMListAdapter mAdapter;

    /**
     * 统计标题
     */
    private String statisticsTitle;
    /**
     * Page name for layer 4 of the statistics data, set from the query code; it stays null for any
     * code other than the three handled.
     */
    private String newStatisticsTitle;

    /**
     * Keeps the field and the list's adapter pointing at the same object.
     */
    private void updateAdapter(MyQuerySDMListAdapter adapter) {
        mAdapter = adapter;
        mListView.setAdapter(mAdapter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTypeCode = getIntent().getStringExtra("queryCode");
        SuningLog.e("mTypeCode=====>", mTypeCode);
        String titleName = "";
        // Each known code sets all three titles; any other code leaves the header title as "" and
        // both statistics titles as null.
        if(mTypeCode.equals("01")){
            statisticsTitle = getResources().getString(R.string.order_list_water_statistic);
            titleName=getResources().getString(R.string.order_pay_water);
            newStatisticsTitle = getString(R.string.page_order_other_water_point);
        }
        if(mTypeCode.equals("02")){
            statisticsTitle = getResources().getString(R.string.order_list_elec_statistic);
            titleName = getResources().getString(R.string.order_pay_electric);
            newStatisticsTitle = getString(R.string.page_order_other_elec_point);
        }
        if(mTypeCode.equals("03")){
            statisticsTitle = getResources().getString(R.string.order_list_gas_statistic);
            titleName = getResources().getString(R.string.order_pay_gas);
            newStatisticsTitle = getString(R.string.page_order_other_gas_point);
        }
        setContentView(R.layout.activity_query_sdm, true);
        setHeaderTitle(titleName);
        mListView = (PullUploadListViewOrder) findViewById(R.id.querySdmList);
        // The list has no adapter until the first result arrives.
        loadData();
    }

    private SuningNetTask.OnResultListener onResultListener = new SuningNetTask.OnResultListener() {

        @Override
        public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
            switch (task.getId()) {
                case QUERY_SDM_LIST_TASK:
                    disposeQuerySDMResult(result);
                    break;
            }
        }
    };

    private void disposeQuerySDMResult(SuningNetResult result) {
        hideLoadingView();
        // The adapter is created lazily on the first result, success or failure, so both branches
        // below have one to call.
        if (mAdapter == null) {
            mAdapter = new MyQuerySDMListAdapter(MyQuerySDMListAcitivity.this, mTypeCode);
            updateAdapter(mAdapter);
        }
        if (result.isSuccess() ) {
            // A missing or empty "accountInfo" reaches the adapter as null rows with a success
            // flag.
            mAdapter.onLoadCompleted(true, getJsonObject((JSONObject) result.getData()));
        } else if( 3 == result.getErrorCode()){
            // For error code 3, the adapter gets no completion call; the reload after login
            // supplies one.
            gotoLogin(loginListener);
        } else {
            mAdapter.onLoadCompleted(false,null);
        }
    }

    /**
     * JSONArray 转 List
     * @param object JSONObject
     * @return JSONObject-List
     */
    private List<JSONObject> getJsonObject(JSONObject object) {
        JSONArray jsonArray = object.optJSONArray("accountInfo");
        List<JSONObject> list = null;
        if (jsonArray != null && jsonArray.length() > 0) {
            list = new ArrayList<>();
            int length = jsonArray.length();
            for (int i = 0; i < length; i++) {
                list.add(jsonArray.optJSONObject(i));
            }
        }
        return list;
    }

    private LoginListener loginListener = new LoginListener() {

        @Override
        public void onLoginResult(int result) {
            // A completed login repeats the same query; otherwise the page closes, which avoids
            // prompting again.
            if (getUserService().isLogin()) {
                loadData();
            } else {
                finish();
            }
        }
    };

    private void loadData() {
        showLoadingView();
        // The account number is read fresh on each load, so a reload after login uses the new
        // user's number, or "" when there is none.
        String accountNo = getUserService().getUserInfo() != null && !TextUtils.isEmpty(getUserService().getUserInfo().custNum) ? getUserService().getUserInfo().custNum : "";
        QuerySDMHistoryTask task = new QuerySDMHistoryTask();
        task.setId(QUERY_SDM_LIST_TASK);
        task.setOnResultListener(onResultListener);
        // The activity name and context go through setParams here, not through the task
        // constructor as on the other pages.
        task.setParams(MyQuerySDMListAcitivity.class.getName(), MyQuerySDMListAcitivity.this, mTypeCode, "3", accountNo);
        task.execute();
    }

    @Override
    public String getStatisticsTitle() {
        return statisticsTitle;
    }

    @Override
    public StatisticsData getPageStatisticsData() {
        StatisticsData pageStatisticsData = super.getPageStatisticsData();
        pageStatisticsData.setPageName(statisticsTitle);
        pageStatisticsData.setLayer1("10009");
        pageStatisticsData.setLayer3(getString(R.string.layer3_null_null));
        pageStatisticsData.setLayer4(newStatisticsTitle);
        return pageStatisticsData;
    }
}
