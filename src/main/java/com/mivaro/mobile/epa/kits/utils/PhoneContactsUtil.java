package com.mivaro.mobile.epa.kits.utils;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.util.Base64;

import com.mivaro.mobile.epa.kits.EpaKitsApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Collects phone contacts and reports them as JSON. All request state is static, so only one
 * request runs at a time; each new call replaces the listener, modes, task and pending timeout of
 * the previous one.
 */
public class PhoneContactsUtil {
    private static final String TAG = "PhoneContactsUtil";
    private static boolean callbackFlag;
    private static boolean exceptionFlag;
    private static Activity mActivity;
    private static GetContactsTask mAsyncTask;
    private static GetContactListener mListener;

    public static final String NAME_ENCODE_MODE_NO_BASE64 = "0"; // 联系人姓名不编码
    public static final String NAME_ENCODE_MODE_BASE64 = "1"; // 联系人姓名base64编码
    public static final String NUM_MODE_NO_FILTER = "0"; // 联系人号码过滤无效字符
    public static final String NUM_MODE_ONLY_MOBILE = "1"; // 只返回联系人号码中的手机号码
    public static final String NUM_ENCODE_MODE_NO_ENCODE = "0"; // 联系人号码不编码
    public static final String NUM_ENCODE_MODE_BASE64 = "1"; // 联系人号码base64编码
    public static final String LIST_MODE_NO_BASE64 = "0"; // 接口返回json数组
    public static final String LIST_MODE_BASE64 = "1"; // 接口返回json基于Base64编码
    public static final String RETURN_SUCCESS = "0";// 返回成功
    public static final String RETURN_NO_PERMISSION = "1";// 返回无权限
    public static final String RETURN_EXCEPTION = "2"; // 方法执行异常崩溃, 导致无接口返回, 返回为空
    public static final String RETURN_TIMEOUT = "3"; // 方法执行超时, 未取得联系人

    /**
     * Set by buildJson and by query failures; read back when the response is built.
     */
    private static String responseCode = RETURN_SUCCESS;
    private static String mNameEncodeMode = "";
    private static String mNumMode = "";
    private static String mNumEncodeMode = "";
    private static String mContactMode = "";
    private static String mErrorMsg = "";
    /**
     * Contact id to a Contact carrying only name and pinyin, filled by the first query of
     * getLocalContacts and read by the second.
     */
    private static Map<String, Object> mIdNameMap = new HashMap<>();
    private static ArrayList<Contact> mContactList = new ArrayList<>();

    /**
     * Created during class initialization, so its messages run on the Looper of the thread that
     * first loads this class.
     */
    private static MyHandler mMyHandler = new MyHandler();

    public static final int ASYNC_TASK_MSG = 1001;

    /**
     * 获取通讯录, 同步返回json字符串
     * @param activity
     * @return
     */
    @Deprecated
    public static String getMobileContacts(Activity activity) {
        // Runs the queries on the calling thread and reads only the local contact tables, not the
        // SIM ones.
        LogUtils.d(TAG, "getMobileContacts");
        mContactList.clear();
        mActivity = activity;
        exceptionFlag = false;

        // 默认姓名直接传, 无需转Base64传输
        mNameEncodeMode = NAME_ENCODE_MODE_NO_BASE64;
        // Mobile-only mode, so buildJson drops every number that is not 11 digits starting with 1.
        mNumMode = NUM_MODE_ONLY_MOBILE;

        getLocalContacts();

        JSONObject object = buildJson(mContactList, false);
        if (object != null) {
            return object.toString();
        } else {
            Map map = new HashMap();
            map.put("responseCode", RETURN_EXCEPTION);
            return new JSONObject(map).toString();
        }
    }

    /**
     * 获取通讯录, 异步返回
     * @param activity
     * @param nameMode  0: 姓名直接传, 1: 姓名Base64编码
     * @param numMode   0：非手机号码也传, 并自动过滤无效字符, 1：仅仅只返回手机号码
     * @param numEncodeMode   0: 联系人号码以明文传输, 1: 号码base64编码传输
     * @param contactMode   0: Json数组返回, 1: Json Base64返回
     * @param timeout   过期时间(单位: 秒, 超过时间, 直接回传当前集合)
     * @param listener
     */
    public static void getPhoneContacts(Activity activity, String nameMode, String numMode, String numEncodeMode,
                                        String contactMode, int timeout, GetContactListener listener) {
        LogUtils.d(TAG, "getPhoneContacts: nameMode: " + nameMode + ", numMode: " + numMode + ", numEncodeMode: "
                + numEncodeMode + ", contactMode: " + contactMode + ", timeout: " + timeout);
        // A null activity is ignored: no callback is ever made for that call.
        if (activity != null) {
            mActivity = activity;
            exceptionFlag = false;
            callbackFlag = false;
            mListener = listener;
            mNameEncodeMode = nameMode;
            mNumMode = numMode;
            mNumEncodeMode = numEncodeMode;
            mContactMode = contactMode;
            getAsyncPhoneContacts(timeout);
        }
    }

    private static void getAsyncPhoneContacts(int timeout) {
        // Drops the pending timeout and cancels the previous task first, so a stale timeout or
        // task cannot report into this request.
        mContactList.clear();
        mMyHandler.removeMessages(ASYNC_TASK_MSG);
        if (mAsyncTask != null) {
            mAsyncTask.cancel(true);
            mAsyncTask = null;
        }
        mAsyncTask = new GetContactsTask();
        mAsyncTask.execute();
        // A timeout of 0 or less means no timer, and the result comes only from onPostExecute. For
        // example, 5 schedules the timeout message after 5000 ms.
        if (timeout > 0) {
            mMyHandler.sendEmptyMessageDelayed(ASYNC_TASK_MSG, timeout * 1000);
        }
    }

    /**
     * Response codes: a non-empty input gives RETURN_SUCCESS even if every number is filtered out.
     * An empty input gives RETURN_EXCEPTION after a failed local query, RETURN_TIMEOUT on timeout,
     * and otherwise RETURN_SUCCESS. An empty input always yields contactList "".
     */
    private static JSONObject buildJson(ArrayList<Contact> contacts, boolean isTimeout) {
        Map map = new HashMap();
        List<Map<String, String>> list = new ArrayList<>();
        try {
            boolean isNoData = false;
            if (contacts != null && contacts.size() > 0) {
                for (Contact contact : contacts) {
                    Map<String, String> map2 = new HashMap<>();
                    if (TextUtils.equals(mNumEncodeMode, NUM_ENCODE_MODE_BASE64)) {
                        String number = contact.number;
                        number = FunctionUtil.filterSpecialSymbol(number);
                        // Example: "+86 138-0013-8000" loses dashes and spaces in getNumber, then
                        // "+86", leaving "13800138000", which passes isMobileNumber.
                        if (TextUtils.equals(mNumMode, NUM_MODE_ONLY_MOBILE)) {
                            number = getNumber(number);
                            if (!isMobileNumber(number)) {
                                continue;
                            }
                            if (!TextUtils.isEmpty(number)) {
                                String numBase64 = Base64.encodeToString(number.getBytes(), Base64.NO_WRAP);
                                map2.put("number", numBase64);
                            } else {
                                map2.put("number", number);
                            }
                        } else {
                            if (!TextUtils.isEmpty(number)) {
                                String numBase64 = Base64.encodeToString(number.getBytes(), Base64.NO_WRAP);
                                map2.put("number", numBase64);
                            } else {
                                map2.put("number", number);
                            }
                        }
                    } else {
                        String number = contact.number;
                        number = FunctionUtil.filterOnlyDigit(number);
                        if (TextUtils.equals(mNumMode, NUM_MODE_ONLY_MOBILE)) {
                            number = getNumber(number);
                            if (!isMobileNumber(number)) {
                                continue;
                            }
                            map2.put("number", number);
                        } else {
                            map2.put("number", number);
                        }
                    }
                    map2.put("name", contact.name);
                    map2.put("pinyin", contact.pinyin);
                    list.add(map2);
                }
                responseCode = RETURN_SUCCESS;
            } else {
                if (exceptionFlag) {
                    responseCode = RETURN_EXCEPTION;
                } else {
                    isNoData = true;
                    if (isTimeout) {
                        responseCode = RETURN_TIMEOUT;
                    } else {
                        responseCode = RETURN_SUCCESS;
                    }
                }
            }
            map.put("responseCode", responseCode);
            if (!isNoData) {
                // contactListToString returns "" for an empty list, so an all-filtered result is
                // sent as "" instead of an encoded "[]".
                if (TextUtils.equals(LIST_MODE_BASE64, mContactMode)) {
                    if (!TextUtils.isEmpty(contactListToString(list))) {
                        map.put("contactList", Base64.encodeToString(contactListToString(list).getBytes(), Base64.NO_WRAP));
                    } else {
                        map.put("contactList", contactListToString(list));
                    }
                } else {
                    map.put("contactList", list);
                }
            } else {
                map.put("contactList", "");
            }
            return new JSONObject(map);
        } catch (Exception e) {
            mErrorMsg = "buildJson-" + e.toString();
            map.put("responseCode", RETURN_EXCEPTION);
            map.put("contactList", "");
            return new JSONObject(map);
        }
    }

    static class GetContactsTask extends AsyncTask<Void, Void, Long> {

        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Long doInBackground(Void... params) {
            long costTime = System.currentTimeMillis();
            // Local contacts come first so the SIM passes can skip numbers already collected.
            getLocalContacts();
            if (DeviceInfoUtil.hasSimCard(mActivity)) {
                LogUtils.d(TAG, "phoneType: " + DeviceInfoUtil.getPhoneType());
                // Both SIM URIs are queried. A number found in both is added once, because each
                // pass checks the list built so far.
                getSimContacts("content://icc/adn");
                getSimContacts("content://sim/adn");
            }
            costTime = System.currentTimeMillis() - costTime;
            return costTime;
        }

        protected void onPostExecute(Long costTime) {
            super.onPostExecute(costTime);
            LogUtils.d(TAG, "onPostExecute");
            // Removing the timeout message before reporting means handleMessage cannot fire after
            // this point.
            mMyHandler.removeMessages(ASYNC_TASK_MSG);
            // Set by handleMessage when the timeout has already reported, so the listener is
            // called at most once per request.
            if (!callbackFlag) {
                sendBackResult(costTime);
                callbackFlag = true;
            }
            EpaKitsApplication.MsgCallback msgCallback = EpaKitsApplication.getMsgCallback();
            if (msgCallback != null) {
                msgCallback.onUpdate("JS调用通讯录", "cost time: " + costTime);
            }
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }
    }

    private static void sendBackResult(long costTime) {
        // 0 is the value the timeout handler passes; it turns an empty result into RETURN_TIMEOUT.
        boolean timeout = costTime == 0;
        ArrayList<Contact> contactList = new ArrayList<>();
        // On timeout the background task may still be adding, so the JSON is built from a copy.
        synchronized (mContactList) {
            contactList.addAll(mContactList);
        }
        JSONObject result = buildJson(contactList, timeout);
        if (result != null) {
            // The size passed to the listener counts collected entries before number filtering,
            // not the entries in the JSON.
            LogUtils.d(TAG, "getContacts size: " + (contactList != null ? contactList.size() : 0));
            if (mListener != null) {
                // Messages up to 100 chars pass unchanged; a 150-char message is cut to its first
                // 99.
                mListener.onUpdate(result, contactList != null ? contactList.size() : 0, mErrorMsg.length() <= 100 ? mErrorMsg
                        : mErrorMsg.substring(0, 99));
                LogUtils.d(TAG, "mErrorMsg: " + mErrorMsg);
            }
        } else {
            Map map = new HashMap();
            map.put("responseCode", RETURN_SUCCESS);
            map.put("contactList", "");
            if (mListener != null) {
                LogUtils.d(TAG, "contactList is null");
                mListener.onUpdate(new JSONObject(map), (contactList != null) ? contactList.size() : 0, "contactList is null");
            }
        }
    }

    /**
     * Two passes: names from the contacts table, then one entry per phone row. A contact with
     * three numbers yields three entries, and a contact with no number yields none.
     */
    private static void getLocalContacts() {
        EpaKitsApplication.MsgCallback msgCallback = EpaKitsApplication.getMsgCallback();
        ContentResolver contentResolver = mActivity.getContentResolver();
        Cursor phoneCursor = null;
        try { //在字段读取从联系人ID开始
            phoneCursor = contentResolver.query(
                    ContactsContract.Contacts.CONTENT_URI, null, null, null, "sort_key ASC");
        } catch (Exception e) {
            // A failed query sets exceptionFlag. With nothing collected, buildJson then reports
            // RETURN_EXCEPTION instead of an empty success.
            exceptionFlag = true;
            mErrorMsg = "CONTENT_URI-" + e.toString();
            LogUtils.logException(e);
            // 当读取通讯录异常, 表明手机厂商或是系统禁止读取通讯录, (比如通讯录权限被禁止), 告知H5, 返回通讯录异常.
            responseCode = RETURN_EXCEPTION;
            return;
        }
        if (phoneCursor != null) {
            while (phoneCursor.moveToNext()) {
                String contractID = phoneCursor.getString(
                        phoneCursor.getColumnIndex("_id"));
                String contractName = phoneCursor.getString(
                        phoneCursor.getColumnIndex("display_name"));
                Contact contact = new Contact();
                if (TextUtils.equals(mNameEncodeMode, NAME_ENCODE_MODE_BASE64)) {
                    if (!TextUtils.isEmpty(contractName)) {
                        contact.name = Base64.encodeToString(contractName.getBytes(), Base64.NO_WRAP);
                    } else {
                        contact.name = contractName;
                    }
                } else {
                    contact.name = FunctionUtil.filterSpecialSymbol(contractName);
                }
                // Pinyin is taken from the raw name, whichever name encoding is chosen.
                contact.pinyin = getPinYin(contractName);
                mIdNameMap.put(contractID, contact);
            }
            phoneCursor.close();
        }

        if (msgCallback != null && mContactList != null) {
            msgCallback.onUpdate("JS调用通讯录", "LocalContacts get name over");
        }

        try {
            phoneCursor = contentResolver.query(
                    ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, null, null, null);
        } catch (Exception e) {
            exceptionFlag = true;
            mErrorMsg = "CommonDataKinds-" + e.toString();
            LogUtils.logException(e);
            responseCode = RETURN_EXCEPTION;
            return;
        }
        if (phoneCursor != null) {
            while (phoneCursor.moveToNext()) {
                String contractID = phoneCursor.getString(
                        phoneCursor.getColumnIndex("contact_id"));
                String contractPhone = phoneCursor.getString(phoneCursor.
                        getColumnIndex("data1"));

                // Phone rows whose contact id was not read in the first pass are skipped.
                if (!mIdNameMap.containsKey(contractID)) {
                    continue;
                }

                Contact contact = new Contact();
                contact.number = contractPhone;
                Object name = null;
                name = mIdNameMap.get(contractID);
                if (mIdNameMap.get(contractID) != null && name != null) {
                    contact.name = ((Contact) name).name;
                    contact.pinyin = ((Contact) name).pinyin;
                }

                mContactList.add(contact);
            }
            phoneCursor.close();
        }

        if (msgCallback != null && mContactList != null) {
            msgCallback.onUpdate("JS调用通讯录", "LocalContacts over: " + mContactList.size());
        }
    }

    /* Uri: icc sim1, sim 双卡 */
    private static void getSimContacts(String simUri) {
        if (mActivity != null) {
            Intent intent = new Intent();
            intent.setData(Uri.parse(simUri));
            Uri simContactUri = intent.getData();
            Cursor simCursor = null;
            try {
                simCursor = mActivity.getContentResolver().query(simContactUri, null,
                        null, null, null);
            } catch (Exception e) {
                // A SIM query failure only records the message; it does not set exceptionFlag, so
                // local results are still reported as success.
                mErrorMsg = simUri + "-" + e.toString();
                LogUtils.logException(e);
                return;
            }
            if (simCursor != null) {
                while (simCursor.moveToNext()) {
                    Contact contact = new Contact();
                    String name = simCursor.getString(simCursor.getColumnIndex("name"));
                    String number = simCursor.getString(simCursor.getColumnIndex("number"));
                    // The match is an exact string compare with the raw number, so "138 0013 8000"
                    // and "13800138000" count as different.
                    if (TextUtils.isEmpty(number) || isContainUserPhoneNumber(mContactList, number)) {
                        continue;
                    }
                    contact.number = number;
                    if (TextUtils.equals(mNameEncodeMode, NAME_ENCODE_MODE_BASE64)) {
                        if (!TextUtils.isEmpty(name)) {
                            contact.name = Base64.encodeToString(name.getBytes(), Base64.NO_WRAP);
                        } else {
                            contact.name = name;
                        }
                    } else {
                        contact.name = FunctionUtil.filterSpecialSymbol(name);
                    }
                    contact.pinyin = getPinYin(name);
                    mContactList.add(contact);
                }
                simCursor.close();
            }

            EpaKitsApplication.MsgCallback msgCallback = EpaKitsApplication.getMsgCallback();
            if (msgCallback != null && mContactList != null) {
                msgCallback.onUpdate("JS调用通讯录", simUri + " SimContacts over: " + mContactList.size());
            }
        }
    }

    public static interface GetContactListener {
        void onUpdate(JSONObject jsonObject, int contactSize, String errorMsg);
    }

    /**
     *
     * @param src  源字符串
     * @return    首字的拼音, 字母返回小写字母, 其他返回#
     */
    private static String getPinYin(String src) {
        // Only the first character counts. For example, "张三" gives "zhang", "Amy" gives "a", and
        // "123" gives "#".
        if (TextUtils.isEmpty(src)) {
            return "";
        }
        try {
            char[] srcChar;
            String[] temp;
            String pinyinName;
            //汉字转换成拼音的选项
            HanyuPinyinOutputFormat pyFormat = new HanyuPinyinOutputFormat();
            //设置输出的拼音的格式
            pyFormat.setCaseType(HanyuPinyinCaseType.LOWERCASE);//小写
            pyFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);//不带声调
            pyFormat.setVCharType(HanyuPinyinVCharType.WITH_V);   //输出v

            src = src.trim();
            srcChar = src.toCharArray();
            if (srcChar.length == 0) {
                return "";
            }
            String firstWord = Character.toString(srcChar[0]);

            if (firstWord.matches("[\\u4E00-\\u9FA5]+")) {// 判断字符是否为汉字
                // A character with several readings returns several entries, and only the first
                // one is kept.
                temp = PinyinHelper.toHanyuPinyinStringArray(srcChar[0], pyFormat);
                pinyinName = temp[0].toLowerCase();
            } else if(firstWord.matches("[a-zA-Z]")){
                pinyinName = (srcChar[0] + "").toLowerCase();
            } else {
                pinyinName = "#";
            }
            return pinyinName;
        } catch (Exception e) {
            // Any failure gives "" and is recorded in mErrorMsg.
            mErrorMsg = "getPinYin-" + e.toString();
        }
        return "";
    }

    /**
     * Strips a leading "+86", "86" or "+" and returns the rest unchecked. Without such a prefix,
     * the number must be digits only or "" is returned. Any number beginning with 86 loses those
     * two digits.
     */
    public static String getNumber(String contractPhone) {
        String number = "";
        if (!TextUtils.isEmpty(contractPhone)) {
            number = contractPhone.replaceAll("-", "").replace(" ", "");
            if (number.startsWith("+86")) {
                number = number.substring(3);
            } else if (number.startsWith("86")) {
                number = number.substring(2);
            } else if (number.startsWith("+")) {
                number = number.substring(1);
            } else {
                if (TextUtils.isDigitsOnly(number)) {
                    return number;
                } else {
                    return "";
                }
            }
        }
        return number;
    }

    /**
     *  去除空格后不是以1开头的11位号码, 返回false
     */
    public static boolean isMobileNumber(String contractPhone) {
        if (!TextUtils.isEmpty(contractPhone)) {
            contractPhone = contractPhone.replaceAll(" ", "");
            if (contractPhone.length() != 11) {
                return false;
            }
            if (!contractPhone.startsWith("1")) {
                return false;
            }
            return true;
        } else {
            return false;
        }
    }

    private static boolean isContainUserPhoneNumber(ArrayList<Contact> list, String number) {
        if (list != null) {
            int len = list.size();
            for (int i = 0; i < len; i++) {
                if (number.equals(list.get(i).number)) {
                    return true;
                }
            }
            return false;
        } else {
            return false;
        }
    }

    private static class Contact {
        private String name;
        private String pinyin;
        private String number;
        private String id;
    }

    public static String contactListToString(List<Map<String, String>> list) {
        String contactListString = "";
        JSONArray jsonArray = new JSONArray();
        JSONObject jsonObject = null;
        if (list == null || list.isEmpty()) {
            return contactListString;
        }
        // Each map becomes one JSON object in the array, keeping its number, name and pinyin keys.
        for (int i = 0, size = list.size(); i < size; i++) {
            jsonObject = new JSONObject(list.get(i)) ;
            jsonArray.put(jsonObject);
        }
        contactListString = jsonArray.toString();
        LogUtils.d(TAG, "contactListString: " + contactListString);
        return contactListString;
    }

    static class MyHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            LogUtils.d(TAG, "timeout");
            sendBackResult(0);
            // Prevents onPostExecute from calling the listener a second time.
            callbackFlag = true;
            EpaKitsApplication.MsgCallback msgCallback = EpaKitsApplication.getMsgCallback();
            if (msgCallback != null) {
                msgCallback.onUpdate("JS调用通讯录", "timeout");
            }
        }
    }
}
