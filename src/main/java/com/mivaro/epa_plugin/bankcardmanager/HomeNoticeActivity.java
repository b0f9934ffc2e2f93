/*
 * Shows a notice detail screen: on create it binds the title and content views and fills them from
 * the "noticeTitle" and "getNoticeInfo" Intent extras.
 */
package com.mivaro.epa_plugin.bankcardmanager;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.mivaro.EPAPluginBaseActivity;
import com.mivaro.epa_plugin.R;

public class HomeNoticeActivity extends EPAPluginBaseActivity {
    private TextView noticeTitleView;
    private TextView dividerView;
    private TextView noticeContentView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice);
        // Page name and page code are both set from the same string resource.
        setStatisticsPageName(getString(R.string.statisticsdata10054));
        setStatisticsPageCode(getString(R.string.statisticsdata10054));
        noticeTitleView = (TextView) findViewById(R.id.notice_title);
        dividerView = (TextView) findViewById(R.id.divider);
        noticeContentView = (TextView) findViewById(R.id.notice_content);
        setHeadTitle("公告详情");
        showNoticeDetails();
    }

    private void showNoticeDetails() {
        // Each extra is applied only when non-empty, so a missing or blank value leaves the text
        // defined in the layout in place.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("noticeTitle"))) {
            noticeTitleView.setText(getIntent().getStringExtra("noticeTitle"));
        }
        if (!TextUtils.isEmpty(getIntent().getStringExtra("getNoticeInfo"))) {
            noticeContentView.setText(getIntent().getStringExtra("getNoticeInfo"));
        }
    }
}
