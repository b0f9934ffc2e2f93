package com.mivaro.service.ebuy.service.user;

import android.text.TextUtils;

import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.ebuy.snsdk.net.SuningCaller;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.service.base.SuningService;
import com.mivaro.service.ebuy.service.base.event.EventBusProvider;
import com.mivaro.service.ebuy.service.base.event.MessageEvent;
import com.mivaro.service.ebuy.service.base.event.UserEvent;
import com.mivaro.service.ebuy.service.user.model.SNReceiver;
import com.mivaro.service.ebuy.service.user.model.UserInfo;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's session. The login flow tells it the login state (setLoginState, afterLogin); it then
 * answers isLogin, loads the user's account and addresses from the member server, keeps the login
 * cookies for the next start (autoLogin) and logs out. Each change of the login state is posted as
 * a {@link UserEvent}.
 */
public class UserService implements SuningService {

    /**
     * onQueryFail's code when nobody is logged in.
     */
    public static final int ERROR_NOT_LOGIN = 4353;

    private static final String SP_LOGIN_COOKIES = "user_login_cookies";
    private static final String SP_LOGON_ACCOUNT = "user_logon_account";
    private static final String[] LOGIN_COOKIES = {"ids_r_me", "TGC"};

    private boolean mLogin;
    private UserInfo mUserInfo;
    private List<SNReceiver> mReceiverList;
    private SNReceiver mSelectedReceiver;
    private MessageEvent mLatestMessage = new MessageEvent();

    /**
     * Told the user's account, or why it could not be had. A caller overrides either the two
     * methods or onQueryResult, which both lead to (result 0 on success, else the error code).
     */
    public interface QueryUserInfoCallback {
        default void onQuerySuccess(UserInfo userInfo) {
            onQueryResult(0, userInfo);
        }

        default void onQueryFail(int errorCode, String errorMessage) {
            onQueryResult(errorCode, null);
        }

        default void onQueryResult(int result, UserInfo userInfo) {
        }
    }

    public interface LogoutCallback {
        void onLogoutResult(boolean success);
    }

    public UserService() {
        EventBusProvider.register(this);
    }

    public boolean isLogin() {
        return mLogin;
    }

    /**
     * Logged in, and the member server has answered the user's account since.
     */
    public boolean isConvincedLogin() {
        return mLogin && mUserInfo != null;
    }

    /**
     * Sets the login state; a change is posted as a login or logout event. Logging out forgets the
     * user's account, addresses and messages.
     */
    public void setLoginState(boolean login) {
        changeLoginState(login, login ? UserEvent.TYPE_LOGIN : UserEvent.TYPE_LOGOUT);
    }

    private void changeLoginState(boolean login, int eventType) {
        if (mLogin == login) {
            return;
        }
        mLogin = login;
        if (!login) {
            mUserInfo = null;
            mReceiverList = null;
            mSelectedReceiver = null;
            mLatestMessage = new MessageEvent();
        }
        EventBusProvider.postEvent(new UserEvent(eventType));
    }

    /**
     * Called by the login flow when a login has succeeded: keeps the login cookies, marks the user
     * logged in and loads the account.
     */
    public void afterLogin(boolean autoLogin) {
        saveAccountLoginCookie();
        changeLoginState(true, autoLogin ? UserEvent.TYPE_AUTO_LOGIN : UserEvent.TYPE_LOGIN);
        queryUserInfo(true, null);
        updateReceiver(null);
    }

    /**
     * Logs in again with the login cookies kept from the last session, if there are any: the user
     * counts as logged in once the member server answers the account with them.
     */
    public void autoLogin() {
        if (mLogin) {
            return;
        }
        String saved = SuningSP.getInstance().getPreferencesVal(SP_LOGIN_COOKIES, "");
        if (TextUtils.isEmpty(saved)) {
            return;
        }
        try {
            JSONObject cookies = new JSONObject(saved);
            for (String name : LOGIN_COOKIES) {
                if (cookies.has(name)) {
                    SuningCaller.getInstance().addCookie(SuningUrl.PASSPORT_SUNING_COM, name, cookies.optString(name));
                    SuningCaller.getInstance().addCookie(SuningUrl.MY_API_SUNING_COM, name, cookies.optString(name));
                }
            }
        } catch (org.json.JSONException e) {
            SuningSP.getInstance().removeSP(SP_LOGIN_COOKIES);
            return;
        }
        loadUserInfo(new QueryUserInfoCallback() {
            @Override
            public void onQuerySuccess(UserInfo userInfo) {
                changeLoginState(true, UserEvent.TYPE_AUTO_LOGIN);
                updateReceiver(null);
            }

            @Override
            public void onQueryFail(int errorCode, String errorMessage) {
                SuningSP.getInstance().removeSP(SP_LOGIN_COOKIES);
            }
        });
    }

    /**
     * Keeps the current login cookies for autoLogin.
     */
    public void saveAccountLoginCookie() {
        JSONObject cookies = new JSONObject();
        try {
            for (String name : LOGIN_COOKIES) {
                String value = SuningCaller.getInstance().getCookieValue(name);
                if (!TextUtils.isEmpty(value)) {
                    cookies.put(name, value);
                }
            }
        } catch (org.json.JSONException e) {
            return;
        }
        if (cookies.length() > 0) {
            SuningSP.getInstance().putPreferencesVal(SP_LOGIN_COOKIES, cookies.toString());
        }
    }

    /**
     * Keeps the account name just registered, so the login page can offer it.
     */
    public void saveRegisterAccount(String account) {
        SuningSP.getInstance().putPreferencesVal(SP_LOGON_ACCOUNT, account);
    }

    public String getLogonAccount() {
        String account = SuningSP.getInstance().getPreferencesVal(SP_LOGON_ACCOUNT, "");
        if (TextUtils.isEmpty(account) && mUserInfo != null) {
            return mUserInfo.logonIdTM;
        }
        return account;
    }

    public UserInfo getUserInfo() {
        return mUserInfo;
    }

    public String getCustNum() {
        return mUserInfo == null || mUserInfo.custNum == null ? "" : mUserInfo.custNum;
    }

    /**
     * The customer number while logged in, "" otherwise.
     */
    public String getLoginCustNum() {
        return mLogin ? getCustNum() : "";
    }

    public String getCustLevel() {
        return mUserInfo == null || mUserInfo.custLevelNum == null ? "" : mUserInfo.custLevelNum;
    }

    /**
     * Answers the user's account: the one already loaded unless forceUpdate, else from the member
     * server. Fails with ERROR_NOT_LOGIN when nobody is logged in.
     */
    public void queryUserInfo(boolean forceUpdate, final QueryUserInfoCallback callback) {
        if (!mLogin) {
            if (callback != null) {
                callback.onQueryFail(ERROR_NOT_LOGIN, "");
            }
            return;
        }
        if (!forceUpdate && mUserInfo != null) {
            if (callback != null) {
                callback.onQuerySuccess(mUserInfo);
            }
            return;
        }
        loadUserInfo(callback);
    }

    private void loadUserInfo(final QueryUserInfoCallback callback) {
        UserTask task = new UserTask(SuningUrl.MY_API_SUNING_COM + "api/member/queryUserInfo.do");
        task.setOnResultListener(new SuningNetTask.OnResultListener() {
            @Override
            public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
                JSONObject data = result.isSuccess() ? (JSONObject) result.getData() : null;
                if (data != null) {
                    mUserInfo = new UserInfo(data);
                    if (callback != null) {
                        callback.onQuerySuccess(mUserInfo);
                    }
                } else {
                    if (result.getErrorCode() == ERROR_NOT_LOGIN) {
                        setLoginState(false);
                    }
                    if (callback != null) {
                        callback.onQueryFail(result.getErrorCode(), result.getErrorMessage());
                    }
                }
            }
        });
        task.execute();
    }

    /**
     * Logs out on the passport server; on success the user is logged out here too and the kept
     * login cookies are dropped.
     */
    public void logout(final LogoutCallback callback) {
        UserTask task = new UserTask(SuningUrl.PASSPORT_SUNING_COM + "ids/logout.do");
        task.setOnResultListener(new SuningNetTask.OnResultListener() {
            @Override
            public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
                if (result.isSuccess()) {
                    logoutByWeb();
                }
                if (callback != null) {
                    callback.onLogoutResult(result.isSuccess());
                }
            }
        });
        task.execute();
    }

    /**
     * A web page has logged the user out: the user is logged out here and the kept login cookies
     * are dropped.
     */
    public void logoutByWeb() {
        SuningSP.getInstance().removeSP(SP_LOGIN_COOKIES);
        setLoginState(false);
    }

    public List<SNReceiver> getReceiverList() {
        return mReceiverList;
    }

    public SNReceiver getSelectedReceiver() {
        return mSelectedReceiver;
    }

    /**
     * Reloads the user's addresses after one was added, changed or deleted, and selects the one
     * with this number; when it is null or gone, the default address.
     */
    public void updateReceiver(final String addressNo) {
        if (!mLogin) {
            return;
        }
        UserTask task = new UserTask(SuningUrl.MY_API_SUNING_COM + "api/address/queryAddressList.do");
        task.setOnResultListener(new SuningNetTask.OnResultListener() {
            @Override
            public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
                JSONObject data = result.isSuccess() ? (JSONObject) result.getData() : null;
                if (data == null) {
                    return;
                }
                List<SNReceiver> receivers = new ArrayList<>();
                JSONArray list = data.optJSONArray("addressList");
                for (int i = 0; list != null && i < list.length(); i++) {
                    JSONObject item = list.optJSONObject(i);
                    if (item != null) {
                        receivers.add(new SNReceiver(item));
                    }
                }
                mReceiverList = receivers;
                mSelectedReceiver = pickReceiver(receivers, addressNo);
            }
        });
        task.execute();
    }

    private static SNReceiver pickReceiver(List<SNReceiver> receivers, String addressNo) {
        SNReceiver preferred = null;
        for (SNReceiver receiver : receivers) {
            if (addressNo != null && addressNo.equals(receiver.getAddressNo())) {
                return receiver;
            }
            if (preferred == null && "100000000010".equals(receiver.getPreferFlag())) {
                preferred = receiver;
            }
        }
        if (preferred == null && !receivers.isEmpty()) {
            preferred = receivers.get(0);
        }
        return preferred;
    }

    /**
     * Selects this address; with reload the address list is loaded again too.
     */
    public void updateReceiver(SNReceiver receiver, boolean reload) {
        mSelectedReceiver = receiver;
        if (reload) {
            updateReceiver(receiver == null ? null : receiver.getAddressNo());
        }
    }

    /**
     * The user's latest message state, as last posted on the event bus.
     */
    public MessageEvent getLatestMessage() {
        return mLatestMessage;
    }

    public void onSuningEvent(MessageEvent event) {
        mLatestMessage = event;
    }

    /**
     * A GET to a member server. It answers {"code":"1","data":{...}}; code "4353" means the login
     * has expired, any other code fails with the answer's "msg".
     */
    private static class UserTask extends SuningJsonTask {

        private final String mUrl;

        UserTask(String url) {
            mUrl = url;
        }

        @Override
        public String getUrl() {
            return mUrl;
        }

        @Override
        public int getMethod() {
            return METHOD_GET;
        }

        @Override
        public List<NameValuePair> getRequestBody() {
            return null;
        }

        @Override
        public SuningNetResult onNetResponse(JSONObject response) {
            String code = response.optString("code");
            if ("1".equals(code)) {
                JSONObject data = response.optJSONObject("data");
                return new BasicNetResult(true, data == null ? new JSONObject() : data);
            }
            int errorCode = String.valueOf(ERROR_NOT_LOGIN).equals(code) ? ERROR_NOT_LOGIN : 0;
            return new BasicNetResult(errorCode, response.optString("msg"));
        }

        @Override
        public SuningNetResult onNetErrorResponse(SuningNetError error) {
            return new BasicNetResult(error.errorType, error.getMessage());
        }
    }
}
