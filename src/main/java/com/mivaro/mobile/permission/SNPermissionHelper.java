/*
 * Decides per business module whether to show an explanation dialog before asking for Android
 * runtime permissions, then runs the request and reports results through SNPermissionCallBack. The
 * public start methods check their arguments, store the callback, and ask
 * isShowPermissionTipDialog whether the module still needs the tip. If it does not, they go
 * straight to requestPermission, or for the installed-app list simply report agreement; otherwise
 * a CustomDialog is shown, and its agree button records the module as agreed before the request
 * runs. requestPermission turns SNPermission results into PermissionResultModel lists and, on
 * denial, opens PermissionDialog to retry or to open settings. The whitelist and privacypopbyID
 * are static, loaded from SuningSP and shared by every helper.
 */
package com.mivaro.mobile.permission;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.mivaro.mobile.components.dialog.CustomDialog;
import com.mivaro.mobile.components.dialog.SuningDialogFragment;
import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

import java.util.ArrayList;
import java.util.List;

/**
 * 苏宁权限请求辅助类
 */
public class SNPermissionHelper {

    public static final String DIALOG_BUS_PERMISSION_SWITCH = "privacypop";
    /**权限提示Dialog是否开启,Switch开关的key*/
    public static final String KEY_SP_SHOW_BUS_DIALOG_PREFIX = "show_bus_dialog_prefix";
    /**权限弹出框 根据privacypopby判断权限*/
    public static final String KEY_SP_PRIVACYPOPBY_ID = "key_sp_privacypopby_id";
    /**sceneId*/
    public static final String KEY_SP_SCENE_ID = "key_sp_scene_id";
    /**白名单sceneId*/
    private static List<Integer> authorizeSceneIDs = null;
    /**
     * Starts as "1" and is overwritten from preferences by initModuleCode; the value "0" turns the
     * tip dialog off for every module.
     */
    private static String privacypopbyID = "1";

    /**
     * Static, so one converter set through setModuleCodeConvert serves every helper instance;
     * while it is null, module names passed to the tip text stay null.
     */
    public static IConvertModuleCode mConvertModuleCode = null;

    /**
     * Replaced on every start call and read only when a dialog button is clicked, so a later start
     * call on the same helper redirects an earlier, still-open dialog's results to the newer
     * callback.
     */
    private SNPermissionCallBack mOnPermClickListener;

    private Activity mActivity;

    public SNPermissionHelper(Activity activity) {
        mActivity = activity;
        // The static whitelist is loaded only while it is null or empty; when the stored scene set
        // is empty it stays null, so each new helper reads the preferences again.
        if (null == authorizeSceneIDs || authorizeSceneIDs.isEmpty())
            initModuleCode();
    }
    /**
     * 业务模块标示转换类
     *
     * @param convertModuleCode
     */
    public static void setModuleCodeConvert(IConvertModuleCode convertModuleCode) {
        mConvertModuleCode = convertModuleCode;
    }
    /**
     * 判断权限（使用默认请求码）
     * @param permissions   需要判断的权限列表
     * @param moduleCode    业务模块标识
     * @param permCallback  权限回调
     */
    public void startCheckPermission(final String[] permissions,
                                     final int moduleCode, SNPermissionCallBack permCallback)
            throws Exception {
        // Rejects a null or empty array and non-positive module codes before the stored callback
        // is touched.
        if (permissions == null || permissions.length <= 0 || moduleCode <= 0) {
            throw new Exception("Illegal parameters");
        }

        mOnPermClickListener = permCallback;
        boolean isAuthorization = isShowPermissionTipDialog(moduleCode);
        if (!isAuthorization) {
            requestPermission(mActivity, permissions, mOnPermClickListener);
        } else {
            showPermissionTipDialog(permissions, moduleCode);
        }
    }

    /**
     * 判断权限提示框是否显示
     * @param moduleCode    业务模块标识
     * @return
     */
    private boolean isShowPermissionTipDialog(int moduleCode) {

        // The key is the prefix plus the decimal module code, e.g. module 12 reads
        // "show_bus_dialog_prefix12"; the default true means a module with no stored value gets
        // the tip.
        boolean showTip = SuningSP.getInstance().getPreferencesVal(KEY_SP_SHOW_BUS_DIALOG_PREFIX + moduleCode,true);
        //白名单中的模块不显示提示框
        boolean openWhiteList = authorizeSceneIDs != null ? authorizeSceneIDs.contains(moduleCode) : false;
        // All three must hold for the tip: the module flag is still true, the global switch is not
        // "0", and the module is not whitelisted. Example: module 7 in the whitelist skips the tip
        // even if its flag was never cleared.
        boolean isAuthorization = showTip && !"0".equals(privacypopbyID) && !openWhiteList;
        return isAuthorization;

    }

    /**
     * 判断获取已安装应用列表的授权
     * @param moduleCode    业务模块标识
     * @param permCallback  权限回调
     */
    public void startCheckInstalldApp(int moduleCode, SNPermissionCallBack permCallback) throws Exception {
        // Only the module code is checked here, because the permission name is fixed below.
        if (moduleCode <= 0) {
            throw new Exception("Illegal parameters");
        }
        mOnPermClickListener = permCallback;
        boolean isAuthorization = isShowPermissionTipDialog(moduleCode);
        if (isAuthorization) {
            // The fixed name only feeds transformDialogTip for the text; isRequest false makes the
            // agree button record the flag and report true without starting a runtime request.
            showPermissionTipDialog(new String[] {"suning.permission.OBTAIN_INSTALLED_APP_LIST"},
                    moduleCode, false);
        } else {
            // When no tip is needed, agreement is reported synchronously from inside this call.
            if (null != mOnPermClickListener) {
                mOnPermClickListener.onDialogAgreeResult(true);
            }
        }
    }
    /**
     * 判断权限（使用自定义请求码）
     * @param permissions   需要判断的权限列表
     * @param moduleCode    业务模块标识
     * @param permCallback  权限回调
     * @param requestCode   请求码
     */
    public void startCheckPermission(final String[] permissions,
                                     final int moduleCode,int requestCode, SNPermissionCallBack permCallback)
            throws Exception {
        if (permissions == null || permissions.length <= 0 || moduleCode <= 0) {
            throw new Exception("Illegal parameters");
        }

        mOnPermClickListener = permCallback;
        boolean isAuthorization = isShowPermissionTipDialog(moduleCode);
        // Same flow as the default overload, except that requestCode reaches both the direct
        // request and the dialog's agree path.
        if (!isAuthorization) {
            requestPermission(mActivity, permissions, requestCode, mOnPermClickListener);
        } else {
            showPermissionTipDialog(permissions, moduleCode, requestCode);
        }
    }

    /**
     * 显示权限提示说明对话框请求权限
     */
    private void showPermissionTipDialog(final String[] permissions,
                                         final int moduleCode, final boolean isRequest) {
        //设置权限对应的提示语
        String permissionTip = Permission.transformDialogTip(mActivity, permissions);
        String moudleName = null;
        // Keeps moudleName null unless a converter has been registered.
        if (mConvertModuleCode != null) {
            moudleName = mConvertModuleCode.obtainModuleName(moduleCode);
        }
        //拼接业务权限提示语
        String permssionMsg = String.format(mActivity.getString(R.string.business_permission_tip),
                moudleName, permissionTip);
        // Non-cancelable, so the dialog closes only through its two buttons; refusing writes
        // nothing, so the same module gets the tip again on its next check.
        SuningDialogFragment dialog = new CustomDialog.Builder()
                .setTitle("")
                .setMessage(permssionMsg)
                .setLeftButton(mActivity.getString(R.string.permission_dialog_refuse), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnPermClickListener != null) {
                            mOnPermClickListener.onDialogAgreeResult(false);
                        }
                    }
                })
                .setRightButton(mActivity.getString(R.string.permission_dialog_agree), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The flag is stored before the callback and the request, so the module
                        // counts as agreed even if the user then denies the system prompt.
                        SuningSP.getInstance().putPreferencesVal(KEY_SP_SHOW_BUS_DIALOG_PREFIX + moduleCode, false);
                        if (mOnPermClickListener != null) {
                            mOnPermClickListener.onDialogAgreeResult(true);
                        }
                        // True for the permission path, false for the installed-app path, which
                        // has nothing to request.
                        if(isRequest){
                            requestPermission(mActivity, permissions, mOnPermClickListener);
                        }
                    }
                })
                .setCancelable(false)
                .setContentTextGravity(Gravity.LEFT)
                .create();
        // Shown through the activity's framework FragmentManager, keyed by the dialog's own name.
        dialog.show(mActivity.getFragmentManager(), dialog.getName());
    }

    /**
     * 显示权限提示说明对话框请求权限
     *
     */
    private void showPermissionTipDialog(final String[] permissions, final int moduleCode) {
        // The two-argument form always requests after agreement, using the default-code request.
        showPermissionTipDialog(permissions,moduleCode, true);
    }
    /**
     * 显示权限提示说明对话框
     *
     */
    private void showPermissionTipDialog(final String[] permissions, final int moduleCode,
                                         final int requestCode) {
        //设置权限对应的提示语
        String permissionTip = Permission.transformDialogTip(mActivity, permissions);
        // Builds the same text as the boolean variant; the difference is that agreement always
        // requests, passing requestCode.
        String moudleName = null;
        if (mConvertModuleCode != null) {
            moudleName = mConvertModuleCode.obtainModuleName(moduleCode);
        }
        //拼接业务权限提示语
        String permssionMsg = String.format(mActivity.getString(R.string.business_permission_tip),
                moudleName, permissionTip);
        SuningDialogFragment dialog = new CustomDialog.Builder()
                .setTitle("")
                .setMessage(permssionMsg)
                .setLeftButton(mActivity.getString(R.string.permission_dialog_refuse), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnPermClickListener != null) {
                            mOnPermClickListener.onDialogAgreeResult(false);
                        }
                    }
                })
                .setRightButton(mActivity.getString(R.string.permission_dialog_agree), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SuningSP.getInstance().putPreferencesVal(KEY_SP_SHOW_BUS_DIALOG_PREFIX + moduleCode, false);
                        if (mOnPermClickListener != null) {
                            mOnPermClickListener.onDialogAgreeResult(true);
                        }
                        requestPermission(mActivity, permissions, requestCode, mOnPermClickListener);
                    }
                })
                .setCancelable(false)
                .setContentTextGravity(Gravity.LEFT)
                .create();
        dialog.show(mActivity.getFragmentManager(), dialog.getName());
    }

    /**
     * 默认请求码
     *
     * @param context
     * @param callBack 回调结果
     */
    public void requestPermission(final Context context, final String[] permission, final SNPermissionCallBack callBack) {
        // Uses the default-code path; a retry from the denial dialog later goes through the
        // requestCode overload with the dialog's requestCode left at 0.
        SNPermission.with(context)
                .runtime()
                .permission(permission)
                .onGranted(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> data) {
                        // On full grant the result list mirrors the granted names that
                        // SNPermission supplies, each marked granted.
                        List<PermissionResultModel> list = new ArrayList<>();
                        for (int i = 0; i < data.size(); i++) {
                            PermissionResultModel permissionResultModel = new PermissionResultModel();
                            permissionResultModel.setGrant(true);
                            permissionResultModel.setPermissionName(data.get(i));
                            list.add(permissionResultModel);
                        }
                        callBack.onPermissionResult(list);
                    }
                })
                .onDenied(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> data) {
                        List<PermissionResultModel> list = new ArrayList<>();
                        // The denial list covers every requested permission, rechecked one by one.
                        // Example: asking for camera and location where only location is refused
                        // gives two entries, camera granted and location not granted.
                        for (int i = 0; i < permission.length; i++) {
                            PermissionResultModel permissionResultModel = new PermissionResultModel();
                            if (SNPermission.hasPermissions(context, new String[]{permission[i]})) {
                                permissionResultModel.setGrant(true);
                                permissionResultModel.setPermissionName(permission[i]);
                            } else {
                                permissionResultModel.setGrant(false);
                                permissionResultModel.setPermissionName(permission[i]);
                            }
                            list.add(permissionResultModel);
                        }
                        callBack.onPermissionResult(list);
                        // 用户否勾选了不在提示并且拒绝权限，那么提示用户到设置中授权。
                        if (SNPermission.hasAlwaysDeniedPermission(context, data)) {
                            String msg1 = context.getResources().getString(R.string.sndl_string_if_stop);
                            String msg2 = Permission.transformDialogTip(mActivity,data);
                            String msg3 = context.getResources().getString(R.string.sndl_string_setting_function);
                            // The settings variant needs no permission names, so this constructor
                            // leaves them null.
                            PermissionDialog dialog=new PermissionDialog(context, msg1+ msg2 +msg3,true,callBack);
                            dialog.show();
                        } else {
                            String msg4 = context.getResources().getString(R.string.sndl_string_if_stop);
                            String msg5 = Permission.transformDialogTip(mActivity,data)  ;
                            String msg6 = context.getResources().getString(R.string.sndl_string_no_function);
                            // Copies the refused names into an array so the retry asks again for
                            // just those.
                            String[] msg7 = new String[data.size()];
                            for (int i = 0; i < data.size(); i++) {
                                msg7[i] = data.get(i);
                            }
                            PermissionDialog dialog=new PermissionDialog(context, msg4 + msg5 + msg6,false,msg7,callBack);
                            dialog.show();
                        }
                    }
                })
                .start();
    }
    /**
     * 自定义请求码
     *
     * @param context
     * @param callBack 回调结果
     */
    public void requestPermission(final Context context, final String[] permission,final int requestCode, final SNPermissionCallBack callBack) {
        // Mirrors the default overload step by step, but hands requestCode to both dialog variants
        // so opening settings or retrying carries the caller's code.
        SNPermission.with(context)
                .runtime()
                .permission(permission)
                .onGranted(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> data) {
                        List<PermissionResultModel> list = new ArrayList<>();
                        for (int i = 0; i < data.size(); i++) {
                            PermissionResultModel permissionResultModel = new PermissionResultModel();
                            permissionResultModel.setGrant(true);
                            permissionResultModel.setPermissionName(data.get(i));
                            list.add(permissionResultModel);
                        }
                        callBack.onPermissionResult(list);
                    }
                })
                .onDenied(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> data) {
                        List<PermissionResultModel> list = new ArrayList<>();
                        for (int i = 0; i < permission.length; i++) {
                            PermissionResultModel permissionResultModel = new PermissionResultModel();
                            if (SNPermission.hasPermissions(context, new String[]{permission[i]})) {
                                permissionResultModel.setGrant(true);
                                permissionResultModel.setPermissionName(permission[i]);
                            } else {
                                permissionResultModel.setGrant(false);
                                permissionResultModel.setPermissionName(permission[i]);
                            }
                            list.add(permissionResultModel);
                        }
                        callBack.onPermissionResult(list);
                        // 用户否勾选了不在提示并且拒绝权限，那么提示用户到设置中授权。
                        if (SNPermission.hasAlwaysDeniedPermission(context, data)) {
                            String msg1 = context.getResources().getString(R.string.sndl_string_if_stop);
                            String msg2 = Permission.transformDialogTip(mActivity,data);
                            String msg3 = context.getResources().getString(R.string.sndl_string_setting_function);

                            // Settings is launched with requestCode, so the caller can match the
                            // result in its activity result handling.
                            PermissionDialog dialog=new PermissionDialog(context, msg1+ msg2 +msg3,true,requestCode,callBack);
                            dialog.show();
                        } else {
                            String msg4 = context.getResources().getString(R.string.sndl_string_if_stop);
                            String msg5 = Permission.transformDialogTip(mActivity,data)  ;
                            String msg6 = context.getResources().getString(R.string.sndl_string_no_function);
                            String[] msg7 = new String[data.size()];
                            for (int i = 0; i < data.size(); i++) {
                                msg7[i] = data.get(i);
                            }
                            // A retry from this dialog calls this same overload again and can show
                            // another PermissionDialog if the user refuses again.
                            PermissionDialog dialog=new PermissionDialog(context, msg4 + msg5 + msg6,false,msg7,requestCode,callBack);
                            dialog.show();
                        }
                    }
                })
                .start();
    }
    /**
     * 权限说明弹窗
     */
    private class PermissionDialog extends Dialog {

        /**
         * Chooses both the positive button text and its action: true opens settings, false repeats
         * the request.
         */
        private boolean isRejectCompletely ;//  false:拒绝非完全拒绝  true、完全拒绝
        private String msg;
        /**
         * Stays null for the two constructors without it; only the retry path (isRejectCompletely
         * false) reads it.
         */
        private String[] permissions;
        SNPermissionCallBack callBack;
        /**
         * Stays 0 for the constructors without it, and 0 is then what settings or retry receive.
         */
        private int requestCode;

        PermissionDialog(Context context,String msg,boolean isRejectCompletely,String[] permissions, SNPermissionCallBack callBack){
            super(context);
            this.msg = msg;
            this.isRejectCompletely = isRejectCompletely;
            this.permissions = permissions;
            this.callBack = callBack;
        }
        PermissionDialog(Context context,String msg,boolean isRejectCompletely, SNPermissionCallBack callBack){
            super(context);
            this.msg = msg;
            this.isRejectCompletely = isRejectCompletely;
            this.callBack = callBack;
        }
        PermissionDialog(Context context,String msg,boolean isRejectCompletely,int requestCode, SNPermissionCallBack callBack){
            super(context);
            this.msg = msg;
            this.isRejectCompletely = isRejectCompletely;
            this.callBack = callBack;
            this.requestCode = requestCode;
        }
        PermissionDialog(Context context,String msg,boolean isRejectCompletely,String[] permissions,int requestCode, SNPermissionCallBack callBack){
            super(context);
            this.msg = msg;
            this.isRejectCompletely = isRejectCompletely;
            this.permissions = permissions;
            this.callBack = callBack;
            this.requestCode = requestCode;
        }
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
           // The no-title feature must be requested before any content is set, which is why
           // setContentView comes last in this method.
           Window window = this.getWindow();
           if (window != null){
               window.requestFeature(Window.FEATURE_NO_TITLE);
               window.setBackgroundDrawableResource(android.R.color.transparent);
           }
            WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);

            Point out = new Point();
            assert wm != null;
            // The display size gives the dialog width below.
            wm.getDefaultDisplay().getSize(out);
            // The decor view is passed only so layout parameters resolve; the view is attached
            // later by setContentView.
            View view = getLayoutInflater().inflate(R.layout.sndl_layout_suning_permission, (ViewGroup) getWindow().getDecorView(), false);
            TextView tv_service_permission_nice = view.findViewById(R.id.tv_service_permission_nice);
            TextView tv_service_permission_no = view.findViewById(R.id.tv_service_permission_no);
            TextView tv_service_permission_tip = view.findViewById(R.id.tv_service_permission_tip);
            TextView tv_service_permission_content = view.findViewById(R.id.tv_service_permission_content);

            tv_service_permission_nice.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // After either action the dialog dismisses itself; a retry runs on the
                    // dialog's own context, not on the helper's activity.
                    if (isRejectCompletely){
                        SNPermission.with(getContext()).runtime().setting().start(requestCode);
                    }else {
                        requestPermission(getContext(),permissions,requestCode,callBack);
                    }
                    dismiss();
                }
            });

            tv_service_permission_no.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports refusal through the same onDialogAgreeResult(false) that the tip
                    // dialog's refuse button uses, so callers cannot tell the two apart.
                    callBack.onDialogAgreeResult(false);
                    dismiss();
                }
            });

            if (isRejectCompletely){
                tv_service_permission_nice.setText(R.string.sndl_string_permisson_set);
            }else {
                tv_service_permission_nice.setText(R.string.sndl_string_permisson_allow);
            }
            tv_service_permission_content.setText(msg);
            // Width is four fifths of the display width using integer maths, e.g. 1080 px gives
            // 864 px; height wraps the content.
            setContentView(view, new ViewGroup.LayoutParams( out.x*4/5, ViewGroup.LayoutParams.WRAP_CONTENT));

        }

    }

    /**
     * 初始化业务模块标识
     */
    private void initModuleCode() {
        // Loaded into the static field, so it affects every helper made after this point.
        privacypopbyID = SuningSP.getInstance().getPreferencesVal(KEY_SP_PRIVACYPOPBY_ID, "1");
        String sceneSet = SuningSP.getInstance().getPreferencesVal(KEY_SP_SCENE_ID, "");
        String[]sceneIdArray;
        try {
            // An empty or missing set leaves the whitelist null, so no module is whitelisted.
            if (!TextUtils.isEmpty(sceneSet)) {
                authorizeSceneIDs = new ArrayList<>();
                // Empty pieces are skipped, so "3,,7" yields [3, 7].
                sceneIdArray = sceneSet.split(",");
                for (int i = 0; i < sceneIdArray.length; i++) {
                    String sceneId = sceneIdArray[i];
                    if (!TextUtils.isEmpty(sceneId)) {
                        // Parsing stops at the first piece that is not an integer; e.g. "3,a,7"
                        // keeps 3 only, and a piece with spaces such as " 7" also fails.
                        int itemId = Integer.parseInt(sceneId);
                        authorizeSceneIDs.add(itemId);
                    }
                }
            }
        }catch(NumberFormatException e){
            // The failure is only logged; the list keeps whatever was parsed before it and later
            // helpers do not reload it because it is non-empty.
            SuningLog.e("sceneId Included child elements are not numbers");
        } finally {
            // Logs the resulting list whether or not parsing failed, skipping only when no set was
            // stored.
            if (authorizeSceneIDs != null){
                SuningLog.d("initModuleCode:" + authorizeSceneIDs.toString());
            }
        }
    }
}
