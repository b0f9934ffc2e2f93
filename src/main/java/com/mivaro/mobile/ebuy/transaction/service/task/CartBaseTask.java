/*
 * Wraps the transaction module's JSON network tasks with timing and with success and failure
 * statistics. The constructor or setEmodule resolves a service name from a string resource. A
 * setModuleClass overload supplies the module name, the module type and the error-code and message
 * prefixes. onStart records a start time, and subclasses call onResponsSuccess or onResponsFail
 * from their response handling, so TSStatisticTool receives either the elapsed time or an enriched
 * failure record. Reporting is skipped whenever the service name or module name is empty, but the
 * session resync on MINERR_0003 still runs.
 */
package com.mivaro.mobile.ebuy.transaction.service.task;

import android.app.Application;
import android.os.SystemClock;
import android.text.TextUtils;

import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.ebuy.transaction.service.model.ErrorCode;
import com.mivaro.mobile.ebuy.transaction.service.util.TSCommonUtil;
import com.mivaro.mobile.ebuy.transaction.service.util.TSStatisticTool;
import com.mivaro.mobile.manager.odin.OdinManager;
import com.mivaro.mobile.module.Module;
import com.mivaro.service.ebuy.service.location.LocationService;
import com.mivaro.service.ebuy.service.system.DeviceInfoService;
import com.mivaro.service.ebuy.service.user.UserService;
import com.mivaro.service.ebuy.service.user.model.UserInfo;

public abstract class CartBaseTask extends SuningJsonTask {

    /**
     * Uptime in milliseconds captured by onStart; onResponsSuccess subtracts it, so a success
     * report only gives a meaningful duration after onStart has run.
     */
    private long mRequestTimeTLS;
    private Application mContext;
    // 服务名称
    private String mEmodule;
    // 模块名称
    private String mModuleClassName;
    /**
     * Error-code prefix; on failure it is overwritten with the extended code, so a second failure
     * report on the same task appends the new code after the already-extended value.
     */
    private String mEModuleCode;
    /**
     * Error-message prefix; on failure it is likewise overwritten with the message joined to user,
     * area and request-body details by '#'.
     */
    private String mEModuleMessage;
    /**
     * City override for failure reports; when it is empty, the location service's current city
     * name is used instead.
     */
    private String mAreaName;
    /**
     * 模块类型
     */
    TSStatisticTool.ModuleTypeEnum mModuleTypeEnum;

    /**
     * A value of -1 skips the resource lookup and leaves the service name null, which turns off
     * all statistics until setEmodule supplies a name.
     */
    public CartBaseTask(int emodule) {
        mContext = Module.getApplication();
        if (emodule != -1) {
            mEmodule = mContext.getString(emodule);
        }
    }

    protected void setEmodule(int emodule) {
        if (emodule != -1) {
            mEmodule = mContext.getString(emodule);
        }
    }

    /**
     * 尽量不要调用，可以使用带ModuleTypeEnum参数的setModuleClass
     */
    @Deprecated
    public void setModuleClass(String className) {
        if (className != null) { // 不允许null覆盖初始化值
            mModuleClassName = className;
        }
    }

    public void setModuleClass(TSStatisticTool.ModuleTypeEnum moduleTypeEnum, String className, String
            moduleCode, String moduleMessage) {
        mModuleTypeEnum = moduleTypeEnum;
        if (className != null) { // 不允许null覆盖初始化值
            mModuleClassName = className;
        }
        mEModuleCode = moduleCode;
        mEModuleMessage = moduleMessage;
    }

    /**
     * Works like the String overload, except that the message prefix is read from a string
     * resource through the application context.
     */
    public void setModuleClass(TSStatisticTool.ModuleTypeEnum moduleTypeEnum, String className, String
            moduleCode, int resid) {
        mModuleTypeEnum = moduleTypeEnum;
        if (className != null) { // 不允许null覆盖初始化值
            mModuleClassName = className;
        }
        mEModuleCode = moduleCode;
        mEModuleMessage = mContext.getString(resid);
    }

    /**
     * @param className      模块名称
     * @param firModuleCode  服务错误码前缀
     * @param firModuleError 服务错误消息前缀
     */
    @Deprecated
    public void setModuleClass(String className, String firModuleCode, String
            firModuleError) {
        // Clears any module type set earlier, so later statistics calls pass a null type.
        mModuleTypeEnum = null;
        if (className != null) { // 不允许null覆盖初始化值
            mModuleClassName = className;
        }
        mEModuleCode = firModuleCode;
        mEModuleMessage = firModuleError;
    }

    /**
     * @param moduleCode  服务错误码前缀
     * @param moduleError 服务错误消息前缀
     */
    @Deprecated
    public void setModuleErrCode(String moduleCode, String moduleError) {
        mEModuleCode = moduleCode;
        mEModuleMessage = moduleError;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Both names are required for any statistics; without them no start time is recorded.
        if ((TextUtils.isEmpty(mEmodule) || TextUtils.isEmpty(mModuleClassName))) {
            // Empty mEmodule or mModuleClassName
            return;
        }
        mRequestTimeTLS = SystemClock.uptimeMillis();
        TSStatisticTool.start(mEmodule, mModuleClassName, mModuleTypeEnum);
    }

    protected void onResponsSuccess() {
        if ((TextUtils.isEmpty(mEmodule) || TextUtils.isEmpty(mModuleClassName))) {
            // Empty mEmodule or mModuleClassName;
            return;
        }
        // The elapsed time is sent as a decimal string; for example, a start at 5000 ms and a
        // response at 5320 ms give "320".
        String timeTLS = "" + (SystemClock.uptimeMillis() - mRequestTimeTLS);
        TSStatisticTool.success(mEmodule, mModuleClassName, getUrl(), timeTLS, this, mModuleTypeEnum);
    }

    /**
     * 对外提供的失败上报
     */
    public void sendFailReport(String originalCode, String showErrorMessage, String serviceCode) {
        // MINERR_0003 Session非法，登录状态没有建立，重新同步会话
        if ("MINERR_0003".equals(originalCode)) {
            OdinManager.initAndSyncSession(mContext);
        }
        if ((TextUtils.isEmpty(mEmodule) || TextUtils.isEmpty(mModuleClassName))) {
            // Empty mEmodule or mModuleClassName;
            return;
        }
        // Dashes in the server code become underscores, and the result is appended to the prefix.
        // Prefix "CART" with code "E-01" yields "CART_E_01". With no prefix, the bare "E_01" is
        // used, and with an empty code the prefix stays unchanged.
        String errorCodePosix = "";
        if (!TextUtils.isEmpty(originalCode)) {
            errorCodePosix = originalCode.replace("-", "_");
        }
        if (!TextUtils.isEmpty(mEModuleCode)) {
            mEModuleCode = !TextUtils.isEmpty(errorCodePosix) ? (mEModuleCode + "_" + errorCodePosix) : mEModuleCode;
        } else {
            mEModuleCode = errorCodePosix;
        }
        String customerLevel = "";
        String areaName = "";
        areaName = TextUtils.isEmpty(mAreaName) && getLocationService() != null
                ? getLocationService().getCityName() : mAreaName;
        // The segment is showErrorMessage, then custNum-custLevelCN (empty when there is no user),
        // then the area, all separated by '#'. An example is "busy#123-gold#Nanjing", which is
        // then placed after any message prefix.
        customerLevel = showErrorMessage + "#" + getCustNumAndLevel() + "#" + areaName;

        if (!TextUtils.isEmpty(mEModuleMessage)) {
            mEModuleMessage = mEModuleMessage + "#" + customerLevel;
        } else {
            mEModuleMessage = customerLevel;
        }
        // The request parameters are rebuilt by calling getRequestBody again and appended after a
        // further '#'. If that returns null, the post body's toString is used instead, and with
        // neither nothing is appended.
        if (getRequestBody() != null) {
            String body = TSCommonUtil.buildRequestBody(getRequestBody());
            mEModuleMessage = mEModuleMessage + "#" + body;
        } else if (getPostBody() != null) {
            mEModuleMessage = mEModuleMessage + "#" + getPostBody().toString();
        }
        TSStatisticTool.fail(mEmodule, mModuleClassName, getUrl(), mEModuleCode, mEModuleMessage, this, mModuleTypeEnum);
    }


    /**
     * Runs the same steps as sendFailReport; subclasses call it from their response handling,
     * while sendFailReport is the public counterpart.
     */
    protected void onResponsFail(String originalCode, String showErrorMessage) {
        // MINERR_0003 Session非法，登录状态没有建立，重新同步会话
        if ("MINERR_0003".equals(originalCode)) {
            OdinManager.initAndSyncSession(mContext);
        }
        if ((TextUtils.isEmpty(mEmodule) || TextUtils.isEmpty(mModuleClassName))) {
            // Empty mEmodule or mModuleClassName;
            return;
        }
        String errorCodePosix = "";
        if (!TextUtils.isEmpty(originalCode)) {
            errorCodePosix = originalCode.replace("-", "_");
        }
        if (!TextUtils.isEmpty(mEModuleCode)) {
            mEModuleCode = !TextUtils.isEmpty(errorCodePosix) ? (mEModuleCode + "_" + errorCodePosix) : mEModuleCode;
        } else {
            mEModuleCode = errorCodePosix;
        }

        String customerLevel = "";
        String areaName = "";
        areaName = TextUtils.isEmpty(mAreaName) && getLocationService() != null
                ? getLocationService().getCityName() : mAreaName;
        customerLevel = showErrorMessage + "#" + getCustNumAndLevel() + "#" + areaName;

        if (!TextUtils.isEmpty(mEModuleMessage)) {
            mEModuleMessage = mEModuleMessage + "#" + customerLevel;
        } else {
            mEModuleMessage = customerLevel;
        }
        if (getRequestBody() != null) {
            String body = TSCommonUtil.buildRequestBody(getRequestBody());
            mEModuleMessage = mEModuleMessage + "#" + body;
        } else if (getPostBody() != null) {
            mEModuleMessage = mEModuleMessage + "#" + getPostBody().toString();
        }
        TSStatisticTool.fail(mEmodule, mModuleClassName, getUrl(), mEModuleCode, mEModuleMessage, this, mModuleTypeEnum);
    }


    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        BasicNetResult returnResult = null;
        // The user-facing message comes from ErrorCode for every network error, but only errorType
        // 1 is reported as a failure, with the code string "1".
        String errStr = ErrorCode.getErrorMessage(error.statusCode, error.errorType);
        if (error.errorType == 1) {
            onResponsFail("" + error.errorType, errStr);
        }
        // Every network error yields a result built from that message, whether or not it was
        // reported.
        returnResult = new BasicNetResult(errStr);
        return returnResult;
    }

    public void setAreaName(String areaName) {
        mAreaName = areaName;
    }

    /**
     * Returns custNum and custLevelCN joined by '-', for example "123-gold", or an empty string
     * when there is no current user.
     */
    private String getCustNumAndLevel() {
        UserInfo userInfo = getUserService().getUserInfo();
        return userInfo != null ? (userInfo.custNum + "-" + userInfo.custLevelCN) : "";
    }

    public DeviceInfoService getDeviceInfoService() {
        return Module.getDeviceInfoService();
    }

    public UserService getUserService() {
        return Module.getUserService();
    }

    public LocationService getLocationService() {
        return Module.getLocationService();
    }
}
