/*
 * Click handler for the stranger group row. It opens a new group detail screen for the first group
 * in the captured list and tags the launch with a share flag and a second-page source label.
 */
package com.mivaro.mobile.pinbuy.display.pinbuy.groupdetail.activity;

import android.content.Intent;
import android.view.View;

import com.mivaro.mobile.pinbuy.R;
import com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.bean.DataGroupBasicBean;

import java.util.List;

class GroupDetailActivity$14$1 implements View.OnClickListener {
    final GroupDetailActivity$14 this$1;
    final List val$list;

    GroupDetailActivity$14$1(GroupDetailActivity$14 this$1, List list) {
        this.this$1 = this$1;
        this.val$list = list;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        // Only the first entry is used, which matches the single row that GroupDetailActivity$14
        // fills from list.get(0).
        String groupId = ((DataGroupBasicBean) this.val$list.get(0)).groupId;
        Intent intent = new Intent(this.this$1.this$0, GroupDetailActivity.class);
        intent.putExtra("groupId", groupId);
        intent.putExtra("shareFlag", "GoodsDetailActivity");
        intent.putExtra("key_groupdetail_sencondary_page_source", this.this$1.this$0.getString(R.string.pin_statistic_group_detail_2nd_from_submit));
        this.this$1.this$0.startActivity(intent);
    }
}
