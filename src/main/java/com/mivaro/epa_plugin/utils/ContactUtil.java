/*
 * Picks a phone contact for the H5 layer and reports it back as a JSON object through
 * JsonResultCallback. pickContact checks READ_CONTACTS and either opens the system contact picker,
 * asks for the permission, or shows a notice. The picker's result Intent then goes to
 * handleContactIntent, which reads the contact's name and phone numbers and calls back with
 * responseCode "0", the Base64 name and one number. With several numbers it defers to
 * showContactChoice, whose buttons make the call instead. Failures report responseCode "4" and
 * cancelling the choice reports "1".
 */
package com.mivaro.epa_plugin.utils;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Build;
import android.provider.ContactsContract;
import android.util.Base64;
import android.view.View;

import com.mivaro.epa_plugin.R;
import com.mivaro.epa_plugin.utils.base_classes.h5.EPAPluginH5BaseActivity;
import com.mivaro.mobile.faceid.View.MyHintDialog;
import com.mivaro.mobile.epa.kits.utils.PermissionUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ContactUtil {

    /**
     * 启动选择联系人界面
     * @param activity
     */
    public static void pickContact(final Activity activity) {
        //判断“读取电话联系人”权限
        Map<String, Boolean> resultMap = PermissionUtil.checkAppPermissions(activity, Manifest.permission.READ_CONTACTS);
        // Without the permission, API 23+ with a pending rationale or not yet asked gets a button
        // that asks (request code 115). Every other case gets a notice that only closes.
        if (resultMap != null && (Boolean) resultMap.values().toArray()[0]) {// 只检查了一个权限，取第一个结果
            //成功获取读取联系人权限,打开本地电话本
            Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
            // The picked contact arrives at the activity's onActivityResult under request code
            // 102.
            activity.startActivityForResult(intent, 102);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && (activity.shouldShowRequestPermissionRationale(Manifest.permission.READ_CONTACTS)
                || !activity.getSharedPreferences("contact_util", Activity.MODE_PRIVATE)
                        .getBoolean("contacts_permission_requested", false))) {
            //用户禁用权限申请,两个按钮: 确认按钮 -->申请权限
            MyHintDialog.showMyHintDialog(
                    activity.getResources().getString(R.string.contact_permission_tip),
                    activity.getResources().getString(R.string.permission_confirm),
                    "",
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The flag is written before asking because
                            // shouldShowRequestPermissionRationale is false both before the first
                            // request and after the user chooses not to be asked again; once set,
                            // a later call with the rationale false falls through to the
                            // close-only notice instead of asking again.
                            activity.getSharedPreferences("contact_util", Activity.MODE_PRIVATE)
                                    .edit().putBoolean("contacts_permission_requested", true).apply();
                            // The answer goes to the activity under request code 115; pickContact
                            // is not called again from here, so the picker opens only on a later
                            // call.
                            PermissionUtil.applyAppPermissions(
                                    activity,
                                    115,
                                    Manifest.permission.READ_CONTACTS);
                            MyHintDialog.dismissDialog();
                        }
                    },
                    null,
                    activity.getFragmentManager(),
                    false
            );
        } else {
            //用户禁用权限申请,一个按钮: 确认按钮 -->关闭提示
            MyHintDialog.showMyHintDialog(
                    activity.getResources().getString(R.string.contact_permission_tip_without_pop),
                    activity.getResources().getString(R.string.permission_confirm),
                    "",
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            MyHintDialog.dismissDialog();
                        }
                    },
                    null,
                    activity.getFragmentManager(),
                    false
            );
        }
    }


    /**
     * 处理返回的联系人信息，回调给H5层
     * @param activity
     * @param data
     */
    public static void handleContactIntent(final Activity activity,
                                    Intent data,
                                    final EPAPluginH5BaseActivity.JsonResultCallback callback) {
        //无效请求处理
        if (data == null || data.getData() == null) {
            //手机号码提取失败
            callback.onJsonResult(buildResponse("4"));
            // Null data or a null data Uri reports "4" at once without querying the resolver.
            return;
        }

        //获取电话本的一个内容提供者
        ContentResolver resolver = activity.getContentResolver();

        //获取点击的联系人的Uri
        Cursor cursor = resolver.query(data.getData(), null, null, null, null);

        ArrayList<String> numArray = new ArrayList<String>();
        // An empty or null cursor gets both a dialog pointing to system settings and an immediate
        // "4" callback; the callback does not wait for the user to answer the dialog.
        if (cursor == null || cursor.getCount() <= 0) {
            MyHintDialog.showMyHintDialog("号码读取失败，请确认是否已开启通讯录权限",
                    "知道了",
                    "去设置",
                    null,
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(android.provider.Settings.ACTION_SETTINGS);
                            activity.startActivity(intent);
                            MyHintDialog.dismissDialog();
                        }
                    },
                    activity.getFragmentManager(),
                    true, "获取通讯录失败");
            if (cursor != null) {
                cursor.close();
            }
            //手机号码提取失败
            callback.onJsonResult(buildResponse("4"));
        }
        else {
            //将Uri中的数据放到游标中
            cursor.moveToFirst();
            // Only the first row is read; the contact's _ID is then used to look up every phone
            // row of that contact in the Phone table.
            String contackName = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
            String contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone._ID));
            // The selection matches rows whose CONTACT_ID equals the id read above; a null
            // numsCursor leaves numArray empty and ends in "4".
            Cursor numsCursor = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                    ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = " + contactId, null, null);
            if(numsCursor != null) {
                while (numsCursor.moveToNext()) {
                    String num = numsCursor.getString(numsCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                    // Spaces and dashes are stripped, e.g. "12 34-56" becomes "123456"; duplicates
                    // are kept, so a contact with the same number twice still gets the choice
                    // dialog.
                    numArray.add(num.replace(" ", "").replaceAll("-", "").trim());
                }
                numsCursor.close();
            }
            // Both cursors are closed before any callback or dialog, since showContactChoice
            // returns before the user answers.
            cursor.close();
            // 有多个联系电话时让用户选择后确定
            if (numArray.size() > 1) {
                // The callback is not called here; it runs later from one of the dialog's buttons.
                showContactChoice(activity, contackName, numArray, callback);
            }
            //1个手机联系号码
            else if (numArray.size() == 1) {
                Map<String,Object> resultMap = new HashMap<String, Object>();
                resultMap.put("responseCode", "0");
                // The name is sent as Base64 of getBytes() in the platform default charset,
                // without line breaks, while the number is sent as plain text.
                resultMap.put("contactName", Base64.encodeToString(contackName.getBytes(), Base64.NO_WRAP));
                resultMap.put("phoneNumber", numArray.get(0));
                JSONObject responseJSONObject = new JSONObject(resultMap);
                callback.onJsonResult(responseJSONObject);
            }else {
                //手机号码提取失败
                callback.onJsonResult(buildResponse("4"));
            }
        }

    }


    /**
     * 构建返回数据
     * @param retCode
     * @return
     */
    public static JSONObject buildResponse(String retCode) {
        //返回码
        Map<String,Object> resultMap = new HashMap<String, Object>();
        // Gives a JSON object holding only responseCode, e.g. buildResponse("4") yields
        // {"responseCode":"4"}.
        resultMap.put("responseCode", retCode);
        JSONObject responseJSONObject = new JSONObject(resultMap);
        return responseJSONObject;
    }


    /**
     * Remembers the last row tapped in the single-choice list; it starts at 0 to match the row
     * checked by default in showContactChoice, so confirming without tapping returns the first
     * number.
     */
    private static class SingleChoiceListener implements DialogInterface.OnClickListener{
        private int selectedIndex = 0;

        @Override
        public void onClick(DialogInterface dialog, int which) {
            selectedIndex = which;
        }

        public int getSelectedIndex(){
            return selectedIndex;
        }

    }

    private static void showContactChoice(Activity activity,
                                          final String title,
                                          ArrayList<String> numArray,
                                          final EPAPluginH5BaseActivity.JsonResultCallback callback)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, AlertDialog.THEME_HOLO_LIGHT);
        // Copies the numbers into an array for setSingleChoiceItems; indexes match numArray, so
        // the tapped index picks the same number.
        final String[] items = new String[numArray.size()];
        for(int index = 0; index < numArray.size(); index++){
            items[index] = numArray.get(index);
        }

        builder.setTitle(title);
        final SingleChoiceListener listener = new SingleChoiceListener();
        builder.setSingleChoiceItems(items, 0,listener);
        // One map serves both buttons; a button click closes the dialog, so only one of them
        // writes to it.
        final Map<String,Object> resultMap = new HashMap<String, Object>();
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick (DialogInterface dialog, int which) {
                int selectedIndex = listener.getSelectedIndex();
                resultMap.put("responseCode", "0");
                resultMap.put("contactName", Base64.encodeToString(title.getBytes(), Base64.NO_WRAP));
                resultMap.put("phoneNumber", items[selectedIndex]);
                JSONObject responseJSONObject = new JSONObject(resultMap);
                callback.onJsonResult(responseJSONObject);
            }
        });


        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick (DialogInterface dialog, int which) {
                // Cancelling reports responseCode "1" with no name or number.
                resultMap.put("responseCode", "1");
                JSONObject responseJSONObject = new JSONObject(resultMap);
                callback.onJsonResult(responseJSONObject);
            }
        });

        // With cancelling disabled, back presses and outside taps cannot close the dialog, so it
        // closes only through one of the two buttons, each of which calls the callback.
        builder.setCancelable(false);
        builder.show();
    }

}
