/*
 * Shows two subscription notice lists, arrival and price drop, behind a radio group inflated into
 * the header stub, plus a banner asking the user to enable notifications. onFirstLoad builds one
 * SubscribeNoticeListHelper per type and checks the first button, which runs onCheckedChanged to
 * start that helper and store it in currentNotice. Refresh and load-more callbacks go to whichever
 * helper currentNotice holds, and both helpers draw into the same list view. The banner is shown
 * at most once per fifteen days, tracked by a timestamp in SuningSP.
 */
package com.mivaro.mobile.ebuy.community.collect.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.community.ModuleCommunity;
import com.mivaro.mobile.ebuy.community.R;
import com.mivaro.mobile.ebuy.community.collect.custom.pulltorefresh.RestoreRecycleView;
import com.mivaro.mobile.ebuy.community.collect.ui.widget.CollectRecyclerView;
import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;
import com.mivaro.service.ebuy.view.RemindOpenNotifiDialog;

public class SubscribeNoticeFragment extends CategoryFragment implements RadioGroup.OnCheckedChangeListener {
    /**
     * Assigned only in onFirstLoad; index 0 is arrival and index 1 is price drop, matching the
     * radio ids in onCheckedChanged.
     */
    private SubscribeNoticeListHelper[] noticeTypes;
    /** 顶部按钮 */
    private RadioGroup noticeRadioGroup;

    /**
     * Null until a known button is checked; package-visible because each helper compares itself to
     * it before attaching its first adapter.
     */
    SubscribeNoticeListHelper currentNotice;
    private RelativeLayout notifyLayout;
    private ImageView closeNotifyButton;
    private TextView openNoticeText;

    public static SubscribeNoticeFragment newInstance() {
        Bundle args = new Bundle();
        args.putString("tag", "subscriber");
        SubscribeNoticeFragment fragment = new SubscribeNoticeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 判断距离上次提醒去开启通知开关的时间是否超过15天
     */
    private boolean loadRecommend() {
        // Fifteen days in milliseconds: 15 × 24 × 60 × 60 × 1000 = 1,296,000,000.
        final long time = 15L * 24 * 60 * 60 * 1000;
        // With no stored time the default 0 leaves the difference equal to the current epoch time,
        // so the first check passes.
        final long notifyTime = SuningSP.getInstance().getPreferencesVal(
                "dialog_collect_remind_notice_time", 0L);
        final long now = System.currentTimeMillis();
        return now - notifyTime > time;
    }

    @Override protected void initView(View view) {
        super.initView(view);
        ViewStub stub = (ViewStub) view.findViewById(R.id.vs_fragment_good_category);
        stub.setLayoutResource(R.layout.fragment_good_collect_subscribe_head);
        // The layout must be set before inflate(); the radio group is then looked up inside the
        // inflated header.
        noticeRadioGroup = (RadioGroup) stub.inflate().findViewById(R.id.rg_collect_subscribe_arrival_notice);
        noticeRadioGroup.setOnCheckedChangeListener(this);

        /** 打开消息通知，给出提示 */
        notifyLayout = (RelativeLayout) view.findViewById(R.id.rl_notify);
        closeNotifyButton = (ImageView) view.findViewById(R.id.iv_notify_close);
        openNoticeText = (TextView) view.findViewById(R.id.tv_notify_open);
        // Closing writes no timestamp; the one saved when the banner was shown already keeps it
        // hidden for fifteen days.
        closeNotifyButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                StatisticsTools.setClickEvent("18000069");
                StatisticsTools.setSPMClick("WRY", "58", "001", null, null);
                notifyLayout.setVisibility(View.GONE);
            }
        });
        // collapseAppBar opens the system settings screen.
        openNoticeText.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                StatisticsTools.setClickEvent("18000068");
                StatisticsTools.setSPMClick("WRY", "57", "001", null, null);
                notifyLayout.setVisibility(View.GONE);
                collapseAppBar();
            }
        });
    }

    /**
     * Load-more and refresh do nothing until a known button has been checked.
     */
    @Override public void onLoadMore(RestoreRecycleView recycleView) {
        if (currentNotice != null) {
            currentNotice.loadNextPage(recycleView);
        }
    }

    @Override public void onRefreshData(RestoreRecycleView recycleView) {
        if (currentNotice != null) {
            currentNotice.reloadFirstPage(recycleView);
        }
    }

    @Override protected void onFirstLoad() {
        noticeTypes = new SubscribeNoticeListHelper[]{
                new SubscribeNoticeListHelper(this, "arrival_notice"),
                new SubscribeNoticeListHelper(this, "depreciate_notice"),
        };
        // Checking fires onCheckedChanged, which indexes noticeTypes, so the array must be
        // assigned first.
        noticeRadioGroup.check(R.id.rb_collect_subscribe_arrival_notice);
    }

    /** 打开系统设置 */
    protected void collapseAppBar() {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_SETTINGS);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getActivity().startActivity(intent);
    }

    /**
     * Returns the inherited listView; each helper calls this in its constructor to reach the
     * shared list.
     */
    public CollectRecyclerView clearSelection() {
        return listView;
    }

    /**
     * The helper starts or reattaches before currentNotice is updated; an unknown id sets
     * currentNotice to null and loads nothing.
     */
    @Override public void onCheckedChanged(RadioGroup group, int checkedId) {
        SubscribeNoticeListHelper listHelper = null;
        if (checkedId == R.id.rb_collect_subscribe_arrival_notice) {
            listHelper = noticeTypes[0];
        } else if (checkedId == R.id.rb_collect_subscribe_depreciate_notice) {
            listHelper = noticeTypes[1];
        }
        if (listHelper != null) {
            listHelper.startLoading();
        }
        currentNotice = listHelper;
    }

    @Override public void onLoad(Object receiver) {
        onLoadMore((RestoreRecycleView) receiver);
    }

    @Override public void onRefresh(Object receiver) {
        onRefreshData((RestoreRecycleView) receiver);
    }

    /**
     * Each time the page becomes visible the banner is hidden first, then shown only if the
     * notification status check returns 2 and more than fifteen days have passed.
     */
    @Override public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            notifyLayout.setVisibility(View.GONE);
            if (RemindOpenNotifiDialog.checkAppNofityStatus(ModuleCommunity.getApplication()) == 2
                    && loadRecommend()) {
                StatisticsTools.setClickEvent("18000067");
                StatisticsTools.setSPMClick("WRY", "56", "001", null, null);
                notifyLayout.setVisibility(View.VISIBLE);
                // Saving now restarts the fifteen-day window.
                SuningSP.getInstance().putPreferencesVal(
                        "dialog_collect_remind_notice_time", System.currentTimeMillis());
            }
        }
    }
}
