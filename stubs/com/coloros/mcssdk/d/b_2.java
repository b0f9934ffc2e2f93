// Stand-in for the outside vendor push SDK: receives the push manager's answers.
package com.coloros.mcssdk.d;

import com.coloros.mcssdk.e.e;

import java.util.List;

public interface b_2 {

    void onRegister(int code, String response);

    void onUnRegister(int code);

    void onGetPushStatus(int code, int status);

    void onGetNotificationStatus(int code, int status);

    void onGetAliases(int code, List<e> list);

    void onSetAliases(int code, List<e> list);

    void onUnsetAliases(int code, List<e> list);

    void onSetUserAccounts(int code, List<e> list);

    void onUnsetUserAccounts(int code, List<e> list);

    void onGetUserAccounts(int code, List<e> list);

    void onSetTags(int code, List<e> list);

    void onUnsetTags(int code, List<e> list);

    void onGetTags(int code, List<e> list);

    void onSetPushTime(int code, String response);
}
