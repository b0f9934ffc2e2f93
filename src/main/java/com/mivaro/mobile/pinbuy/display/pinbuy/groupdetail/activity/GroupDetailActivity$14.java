/*
 * Fills the activity's stranger-group section from a network result. A failed result or an empty
 * list hides the section. Otherwise the first group's logo, quota, nickname and a countdown to its
 * end time are shown. A click listener that receives the whole list is attached last.
 */
package com.mivaro.mobile.pinbuy.display.pinbuy.groupdetail.activity;

import android.text.SpannableString;

import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.pinbuy.R;
import com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.bean.DataGroupBasicBean;
import com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.bean.StrangerGroupListBean;
import com.mivaro.mobile.pinbuy.business.utils.TextViewUtil;

import java.text.SimpleDateFormat;
import java.util.List;

class GroupDetailActivity$14 implements SuningNetTask.OnResultListener {
    final GroupDetailActivity this$0;

    GroupDetailActivity$14(GroupDetailActivity this$0) {
        this.this$0 = this$0;
    }

    @Override // com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask.OnResultListener
    public <T> void onResult(SuningNetTask<T> suningNetTask, SuningNetResult result) {
        if (result.isSuccess()) {
            List<DataGroupBasicBean> list = ((StrangerGroupListBean) result.getData()).data;
            SpannableString help;
            // 8 is View.GONE and 0 is View.VISIBLE. Returning here keeps list.get(0) from running
            // on an empty list.
            if (list == null || list.isEmpty()) {
                this.this$0.mStrangerGroupLayout.setVisibility(8);
                return;
            }
            this.this$0.mStrangerGroupLayout.setVisibility(0);
            String headUrl = list.get(0).memberLogo;
            if (!headUrl.startsWith("http:") && !headUrl.startsWith("https:")) {
                headUrl = "http:" + list.get(0).memberLogo;
            }
            Meteor.with(this.this$0).loadImage(headUrl, this.this$0.iv_head, (int) R.mipmap.groupdetail_headerview);
            String num = list.get(0).groupQuota + "";
            // Only characters 2 to 3 of the formatted string are coloured, however many digits the
            // quota has.
            help = TextViewUtil.getForegroundColorSpan(this.this$0, String.format(this.this$0.getString(R.string.goodsdetail_group_num), num), 2, 3, this.this$0.getResources().getColor(R.color.color_eb272a));
            this.this$0.tv_num_group.setText(help);
            this.this$0.tv_tel.setText(list.get(0).memberNick);
            try {
                // A bad endTime is caught below, so only the countdown is skipped and the click
                // listener is still set.
                long noticeTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(list.get(0).endTime).getTime();
                // A systime of -1 skips the countdown. A past end time is clamped to 0 remaining
                // milliseconds.
                if (this.this$0.systime != -1) {
                    long currentTime = this.this$0.systime;
                    long countDown = noticeTime - currentTime;
                    if (countDown < 0) {
                        countDown = 0;
                    }
                    this.this$0.tv_endtime.startCountDown(countDown);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            this.this$0.mStrangerGroupItemLayout.setOnClickListener(new GroupDetailActivity$14$1(this, list));
        } else {
            this.this$0.mStrangerGroupLayout.setVisibility(8);
        }
    }
}
