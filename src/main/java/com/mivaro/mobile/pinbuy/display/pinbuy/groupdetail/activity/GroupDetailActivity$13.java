/*
 * Login callback that reloads the group detail data when login finishes, whatever result code is
 * reported, so the page reflects the new login state.
 */
package com.mivaro.mobile.pinbuy.display.pinbuy.groupdetail.activity;

import com.mivaro.service.ebuy.service.user.LoginListener;

class GroupDetailActivity$13 implements LoginListener {
    final GroupDetailActivity this$0;

    GroupDetailActivity$13(GroupDetailActivity this$0) {
        this.this$0 = this$0;
    }

    @Override // com.mivaro.service.ebuy.service.user.LoginListener
    public void onLoginResult(int result) {
        this.this$0.reFreshData();
    }
}
