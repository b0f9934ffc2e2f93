/*
 * Screen that lists red packet details: onCreate binds the views and the adapter, then
 * queryDetails posts an encrypted empty request to queryRedPacketDetail.do. The success listener
 * copies each details entry into the list the adapter reads, then shows either the list or the
 * no-data view. A failure code or network error instead hides the list and shows the error view
 * with the message. The loading dialog is shown before the request, and both listeners dismiss it
 * first, before the activity-state check.
 */
package com.mivaro.epa_plugin.redpackets.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.mivaro.EPAPluginBaseActivity;
import com.mivaro.epa_plugin.R;
import com.mivaro.epa_plugin.config.UrlConfig;
import com.mivaro.epa_plugin.net.ApiRequest;
import com.mivaro.epa_plugin.net.ErrorHelper;
import com.mivaro.epa_plugin.net.RequestManager;
import com.mivaro.epa_plugin.net.model.ApiResponse;
import com.mivaro.epa_plugin.utils.ActivityStateUtil;
import com.mivaro.epa_plugin.utils.DataEncoder;
import com.mivaro.epa_plugin.utils.custom_view.LoadingManager2;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 红包明细: 每笔红包的类型、订单类型、金额、时间与当时余额
 */
public class NewRedPacketDetailListActivity extends EPAPluginBaseActivity {

    /**
     * Only appended to, never cleared; it holds the rows of the single query started in onCreate.
     */
    private final List<JSONObject> details = new ArrayList<>();
    private ListView listView;
    private View noDataView;
    private View errorView;
    private TextView errorText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.epaplugin_activity_new_redpacket_detail_list);
        setHeadTitle("红包明细");
        listView = (ListView) findViewById(R.id.new_redpkg_detail_pinnedListView);
        noDataView = findViewById(R.id.new_redpkg_detail_no_datalayout);
        errorView = findViewById(R.id.new_redpkg_detail_network_error_layout);
        errorText = (TextView) findViewById(R.id.new_redpkg_detail_error_txt);
        // The adapter field is already built here because field initializers run during
        // construction.
        listView.setAdapter(adapter);
        queryDetails();
    }

    private void queryDetails() {
        LoadingManager2.getInstance().show(activity);
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("service", "queryRedPacketDetail"));
        // No business fields are sent: data is an encrypted empty JSON object.
        params.add(new BasicNameValuePair("data", DataEncoder.encrypt(new JSONObject().toString())));
        ApiRequest request = new ApiRequest(UrlConfig.getInstance().couponsBaseUrl + "queryRedPacketDetail.do",
                params, new Response.Listener<ApiResponse>() {
            @Override
            public void onResponse(ApiResponse response) {
                // Dismissed before the validity check, so the dialog closes even when the screen
                // has gone away.
                LoadingManager2.getInstance().dismiss();
                // The UI is not touched once the activity is invalid.
                if (ActivityStateUtil.isActivityInvalid(activity)) {
                    return;
                }
                // Any code other than "0000" is an error, and the reply's own message goes to
                // showError.
                if (!"0000".equals(response.getResponseCode())) {
                    showError(response.getResponseMsg());
                    return;
                }
                // A null data object or a missing details array adds nothing and leads to the
                // no-data view.
                JSONArray list = response.getData() == null ? null : response.getData().optJSONArray("details");
                for (int i = 0; list != null && i < list.length(); i++) {
                    details.add(list.optJSONObject(i));
                }
                // These two views toggle opposite each other; the error view is left as it was.
                noDataView.setVisibility(details.isEmpty() ? View.VISIBLE : View.GONE);
                listView.setVisibility(details.isEmpty() ? View.GONE : View.VISIBLE);
                adapter.notifyDataSetChanged();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Dismissed unconditionally, as on the success path.
                LoadingManager2.getInstance().dismiss();
                if (!ActivityStateUtil.isActivityInvalid(activity)) {
                    showError(ErrorHelper.getErrorMessage(error));
                }
            }
        });
        // Tagged with this activity; the response cache is bypassed.
        RequestManager.getInstance().addToRequestQueueWithoutCache(request, this);
    }

    /**
     * The no-data view is not touched here, and an empty message keeps the layout's default error
     * text.
     */
    private void showError(String message) {
        listView.setVisibility(View.GONE);
        errorView.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(message)) {
            errorText.setText(message);
        }
    }

    private final BaseAdapter adapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return details.size();
        }

        @Override
        public Object getItem(int position) {
            return details.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id, since rows carry no id of their own.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled rows get every text view refilled below, so no stale values remain.
            View view = convertView != null ? convertView : LayoutInflater.from(activity)
                    .inflate(R.layout.epaplugin_item_new_redpacket_detail, parent, false);
            // optString shows "" for any missing field.
            JSONObject detail = details.get(position);
            ((TextView) view.findViewById(R.id.new_redpkg_detail_pkgtype)).setText(detail.optString("packetType"));
            ((TextView) view.findViewById(R.id.new_redpkg_detail_ordertype)).setText(detail.optString("orderType"));
            ((TextView) view.findViewById(R.id.new_redpkg_detail_amount)).setText(detail.optString("amount"));
            ((TextView) view.findViewById(R.id.new_redpkg_detail_date)).setText(detail.optString("date"));
            ((TextView) view.findViewById(R.id.new_redpkg_detail_balamount)).setText(
                    getString(R.string.new_redpkg_detail_balamount, detail.optString("balance")));
            return view;
        }
    };
}
