/*
 * Passes the page's name and number handling types to PhoneContactsUtil, asking for unencoded
 * numbers and a list without Base64. The JSON result is forwarded through AddressBookCallback.
 */
package com.mivaro.epa_plugin.utils;

import android.app.Activity;

import com.mivaro.mobile.epa.kits.utils.PhoneContactsUtil;

import org.json.JSONObject;

/**
 * 读取通讯录给 H5 页面; 姓名与号码的处理方式由页面指定
 */
public class AddressBookLoader {

    /**
     * Given to PhoneContactsUtil as its timeout argument.
     */
    private static final int TIMEOUT = 10000;

    public interface AddressBookCallback {
        void onResult(JSONObject result);
    }

    public static void loadAddressBook(Activity activity, String nameHandleType, String numberHandleType,
                                       final AddressBookCallback callback) {
        PhoneContactsUtil.getPhoneContacts(activity, nameHandleType, numberHandleType,
                PhoneContactsUtil.NUM_ENCODE_MODE_NO_ENCODE, PhoneContactsUtil.LIST_MODE_NO_BASE64, TIMEOUT,
                new PhoneContactsUtil.GetContactListener() {
                    @Override
                    public void onUpdate(JSONObject jsonObject, int contactSize, String errorMsg) {
                        // Only the JSON object is forwarded, as received; the contact count and
                        // errorMsg are not passed on.
                        callback.onResult(jsonObject);
                    }
                });
    }
}
