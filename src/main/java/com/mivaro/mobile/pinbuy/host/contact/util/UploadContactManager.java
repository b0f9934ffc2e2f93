package com.mivaro.mobile.pinbuy.host.contact.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.service.ebuy.SNApplication;
import com.mivaro.service.ebuy.config.SuningUrl;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 通讯录同步：已登录且已授权读取通讯录时，把联系人（姓名、号码）上传到会员服务；
 * 按时间检查时一天内只同步一次
 */
public class UploadContactManager {
    private static final String TAG = "UploadContactManager";
    private static final String SP_LAST_SYNC = "contact_last_sync_time";
    private static final long SYNC_INTERVAL = 24 * 60 * 60 * 1000L;

    private static UploadContactManager instance;
    private static Context sContext;

    public static synchronized UploadContactManager getInstance(Context context) {
        if (context != null) {
            sContext = context.getApplicationContext();
        }
        if (instance == null) {
            instance = new UploadContactManager();
        }
        return instance;
    }

    /**
     * 权限刚获得时同步，不看上次同步时间
     */
    public static void synchContactWithCheckPermisson() {
        synchContactInfo(false);
    }

    /**
     * @param checkTime true时距上次同步不足一天则不同步
     */
    public static void synchContactInfo(boolean checkTime) {
        final Context context = sContext;
        if (context == null || !(context instanceof SNApplication)
                || ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED
                || !((SNApplication) context).getUserService().isLogin()) {
            return;
        }
        if (checkTime && System.currentTimeMillis() - SuningSP.getInstance().getPreferencesVal(SP_LAST_SYNC, 0L) < SYNC_INTERVAL) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                JSONArray contacts = readContacts(context);
                if (contacts.length() > 0) {
                    new UploadContactTask(contacts).execute();
                }
            }
        }).start();
    }

    private static JSONArray readContacts(Context context) {
        JSONArray contacts = new JSONArray();
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER},
                    null, null, null);
            while (cursor != null && cursor.moveToNext()) {
                String number = cursor.getString(1);
                if (!TextUtils.isEmpty(number)) {
                    JSONObject contact = new JSONObject();
                    contact.put("name", cursor.getString(0));
                    contact.put("phone", number.replaceAll("[^0-9+]", ""));
                    contacts.put(contact);
                }
            }
        } catch (SecurityException | JSONException e) {
            SuningLog.e(TAG, e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return contacts;
    }

    private static class UploadContactTask extends SuningJsonTask {
        private final JSONArray mContacts;

        UploadContactTask(JSONArray contacts) {
            mContacts = contacts;
        }

        @Override
        public int getMethod() {
            return METHOD_POST;
        }

        @Override
        public String getUrl() {
            return SuningUrl.MY_API_SUNING_COM + "api/member/uploadContacts.do";
        }

        @Override
        public List<NameValuePair> getRequestBody() {
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("contacts", mContacts.toString()));
            return params;
        }

        @Override
        public SuningNetResult onNetResponse(JSONObject jsonObject) {
            boolean success = "success".equals(jsonObject.optString("status"));
            if (success) {
                SuningSP.getInstance().putPreferencesVal(SP_LAST_SYNC, System.currentTimeMillis());
            }
            return new BasicNetResult(success);
        }

        @Override
        public SuningNetResult onNetErrorResponse(SuningNetError error) {
            return new BasicNetResult(false);
        }
    }
}
