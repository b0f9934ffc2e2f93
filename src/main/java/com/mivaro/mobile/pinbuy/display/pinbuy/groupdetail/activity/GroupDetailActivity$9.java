package com.mivaro.mobile.pinbuy.display.pinbuy.groupdetail.activity;

import com.mivaro.mobile.pinbuy.display.pinbuy.groupdetail.bean.GroupDetailBean;
import com.mivaro.service.ebuy.service.user.UserService;
import com.mivaro.service.ebuy.service.user.model.UserInfo;

import java.util.Iterator;

class GroupDetailActivity$9 implements UserService.QueryUserInfoCallback {
    final GroupDetailActivity this$0;

    GroupDetailActivity$9(GroupDetailActivity groupDetailActivity) {
        this.this$0 = groupDetailActivity;
    }

    @Override // com.mivaro.service.ebuy.service.user.UserService.QueryUserInfoCallback
    public void onQuerySuccess(UserInfo user) {
        boolean alreadyJoinGroupSucc = false;
        // With no detail bean the user counts as not in the group.
        if (this.this$0.mDetailBean == null) {
            alreadyJoinGroupSucc = false;
        } else {
            Iterator it = this.this$0.mMemberBeanList.iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                } else if (user.custNum.equals(((GroupDetailBean.GroupMemberBean.DataBeanX) it.next()).getCustNo())) {
                    alreadyJoinGroupSucc = true;
                    break;
                }
            }
        }
        // Set before showText and showHelpTxt run below.
        this.this$0.mIsInGroup = alreadyJoinGroupSucc;
        if (this.this$0.mDetailBean != null) {
            this.this$0.showText(this.this$0.mDetailBean.getGroupStatus());
            this.this$0.showHelpTxt(this.this$0.mDetailBean.getGroupStatus());
        }
    }

    @Override // com.mivaro.service.ebuy.service.user.UserService.QueryUserInfoCallback
    public void onQueryFail(int errCode, String errMsg) {
        // A failed user query counts as not joined. The status texts are still redrawn whenever
        // detail data exists.
        this.this$0.mIsInGroup = false;
        if (this.this$0.mDetailBean != null) {
            this.this$0.showText(this.this$0.mDetailBean.getGroupStatus());
            this.this$0.showHelpTxt(this.this$0.mDetailBean.getGroupStatus());
        }
    }
}
