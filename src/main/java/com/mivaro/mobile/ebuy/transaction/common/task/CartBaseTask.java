/*
 * Base for JSON network tasks that report per-request statistics through TSStatisticTool. A
 * subclass names a module at construction and a module class through setModuleClass. Only when
 * both are non-empty does onStart stamp the uptime clock and open a record. onResponsSuccess then
 * reports the elapsed milliseconds, and the failure paths report an error code plus a '#'-joined
 * message built from the error text, customer number and level, city and request body.
 * onNetErrorResponse routes network errors of type 1 into that failure path. The code and message
 * fields persist on the instance, so each failure report appends to whatever earlier calls stored.
 */
package com.mivaro.mobile.ebuy.transaction.common.task;

import android.app.Application;
import android.os.SystemClock;
import android.text.TextUtils;

import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.ebuy.transaction.common.TransactionApplication;
import com.mivaro.mobile.ebuy.transaction.service.model.ErrorCode;
import com.mivaro.mobile.ebuy.transaction.service.util.TSCommonUtil;
import com.mivaro.mobile.ebuy.transaction.service.util.TSStatisticTool;
import com.mivaro.mobile.manager.odin.OdinManager;
import com.mivaro.service.ebuy.service.location.LocationService;
import com.mivaro.service.ebuy.service.system.DeviceInfoService;
import com.mivaro.service.ebuy.service.user.UserService;
import com.mivaro.service.ebuy.service.user.model.UserInfo;

public abstract class CartBaseTask extends SuningJsonTask {
    /**
     * Application instance used to resolve string resources and to resync the session when the
     * MINERR_0003 code arrives.
     */
    private Application mContext;
    /**
     * 模块名称
     */
    private String mEmodule;
    /**
     * 模块类名称，相对module更下一级
     */
    private String mModuleClassName;
    /**
     * 任务的模块错误代码
     */
    private String mEModuleCode;
    /**
     * 任务的模块错误具体信息
     */
    private String mEModuleMessage;

    private String mAreaName;

    /**
     * Uptime in milliseconds taken in onStart; onResponsSuccess subtracts it to get the request
     * duration, and it keeps its default 0 if onStart skipped the stamp.
     */
    private long mRequestTimeTLS;

    /**
     * Optional statistic category passed with every start, success and fail call; the one-argument
     * deprecated overload leaves it as it was, and the three-argument one clears it.
     */
    TSStatisticTool.ModuleTypeEnum mModuleTypeEnum;

    public CartBaseTask(int resource) {
        mContext = TransactionApplication.getApplication();
        // -1 means no module; mEmodule then stays null and every statistics call is skipped until
        // setEmodule supplies one.
        if (resource != -1) {
            mEmodule = mContext.getString(resource);
        }
    }

    public CartBaseTask(String moduleName) {
        mContext = TransactionApplication.getApplication();
        // An empty name leaves mEmodule null, which disables statistics the same way -1 does in
        // the other constructor.
        if (!TextUtils.isEmpty(moduleName)) {
            mEmodule = moduleName;
        }
    }

    /**
     * 设置统计模块
     *
     * @param resource
     */
    protected void setEmodule(int resource) {
        if (resource != -1) {
            mEmodule = mContext.getString(resource);
        }
    }

    /**
     * 设置统计模块类名称
     *
     * @param moduleClass
     */
    @Deprecated
    public void setModuleClass(String moduleClass) {
        if (moduleClass != null) {
            mModuleClassName = moduleClass;
            // The class name is also passed to the inherited setPageName; a null name changes
            // neither.
            setPageName(mModuleClassName);
        }
    }

    public void setModuleClass(TSStatisticTool.ModuleTypeEnum moduleTypeEnum, String moduleClass,
                               String moduleErrCode, String moduleErrMessage) {
        mModuleTypeEnum = moduleTypeEnum;
        if (moduleClass != null) {
            mModuleClassName = moduleClass;
            setPageName(mModuleClassName);
        }
        mEModuleCode = moduleErrCode;
        mEModuleMessage = moduleErrMessage;
    }

    public void setModuleClass(TSStatisticTool.ModuleTypeEnum moduleTypeEnum, String moduleClass,
                               String moduleErrCode, int moduleErrMessageInt) {
        mModuleTypeEnum = moduleTypeEnum;
        if (moduleClass != null) {
            mModuleClassName = moduleClass;
            setPageName(mModuleClassName);
        }
        mEModuleCode = moduleErrCode;
        // Here the message is resolved from a string resource id, unlike the String overload.
        mEModuleMessage = mContext.getString(moduleErrMessageInt);
    }

    /**
     * 设置模块名称，错误代码，错误具体信息
     *
     * @param moduleClass
     * @param moduleErrCode
     * @param moduleErrMessage
     */
    @Deprecated
    public void setModuleClass(String moduleClass, String moduleErrCode, String moduleErrMessage) {
        // Clears any category an earlier overload set, so later reports go out without one.
        mModuleTypeEnum = null;
        if (moduleClass != null) {
            mModuleClassName = moduleClass;
            setPageName(mModuleClassName);
        }
        mEModuleCode = moduleErrCode;
        mEModuleMessage = moduleErrMessage;
    }

    /**
     * 设置错误代码，错误具体信息
     *
     * @param moduleErrCode
     * @param moduleErrMessage
     */
    @Deprecated
    public void setModuleErrCode(String moduleErrCode, String moduleErrMessage) {
        mEModuleCode = moduleErrCode;
        mEModuleMessage = moduleErrMessage;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Both names are required; without them no timing starts, and the same check later skips
        // the success and fail reports.
        if (!TextUtils.isEmpty(mEmodule) && !TextUtils.isEmpty(mModuleClassName)) {
            mRequestTimeTLS = SystemClock.uptimeMillis();
            TSStatisticTool.start(mEmodule, mModuleClassName, mModuleTypeEnum);
        }
    }

    /**
     * 发送mta成功统计信息
     */
    protected void onResponsSuccess() {
        if (!TextUtils.isEmpty(mEmodule) && !TextUtils.isEmpty(mModuleClassName)) {
            // Duration is sent as a decimal string, e.g. a start at 1000 ms and a response at 1250
            // ms gives "250".
            TSStatisticTool.success(mEmodule, mModuleClassName, getUrl(), (SystemClock.uptimeMillis() - mRequestTimeTLS) + "", this, mModuleTypeEnum);
        }
    }

    /**
     * 发送mta失败统计信息
     *
     * @param errorCode
     * @param errorMessage
     */
    public void sendFailReport(String errorCode, String errorMessage, String method) {
        // This code triggers a session resync even when no statistics are sent.
        if ("MINERR_0003".equals(errorCode)) {
            OdinManager.initAndSyncSession(mContext);
        }
        if (!TextUtils.isEmpty(mEmodule) && !TextUtils.isEmpty(mModuleClassName)) {
            String currentErrorCode = "";
            if (!TextUtils.isEmpty(errorCode)) {
                // Dashes become underscores, e.g. "-1" turns into "_1".
                currentErrorCode = errorCode.replace("-", "_");
            }
            if (!TextUtils.isEmpty(mEModuleCode)) {
                if (!TextUtils.isEmpty(currentErrorCode)) {
                    // Appends to the stored code: a stored "C01" with "_1" becomes "C01__1"; an
                    // empty incoming code leaves the stored one unchanged.
                    mEModuleCode = mEModuleCode + "_" + currentErrorCode;
                }
            } else {
                mEModuleCode = currentErrorCode;
            }

            String cityName;
            // An explicitly set area name wins; otherwise the city comes from the location
            // service, and if that service is null the empty area name is used as is.
            if (TextUtils.isEmpty(mAreaName) && getLocationService() != null) {
                cityName = getLocationService().getCityName();
            } else {
                cityName = mAreaName;
            }

            // Message layout is text#custNum-level#city, e.g. error text "timeout", customer
            // "123-L" and city "X" give "timeout#123-L#X".
            String message = errorMessage + "#" + getCustNumAndLevel() + "#" + cityName;

            if (!TextUtils.isEmpty(mEModuleMessage)) {
                // A preset module message stays in front, separated by '#'.
                mEModuleMessage = mEModuleMessage + "#" + message;
            } else {
                mEModuleMessage = message;
            }
            // A structured request body is preferred; the plain post body is appended only when
            // there is no request body.
            if (getRequestBody() != null) {
                mEModuleMessage = mEModuleMessage + "#" + TSCommonUtil.buildRequestBody(getRequestBody());
            } else if (getPostBody() != null) {
                mEModuleMessage = mEModuleMessage + "#" + getPostBody().toString();
            }
            TSStatisticTool.fail(mEmodule, mModuleClassName, getUrl(), mEModuleCode, mEModuleMessage, this, mModuleTypeEnum);
        }
    }

    /**
     * 发送mta失败统计信息
     *
     * @param errorCode
     * @param errorMessage
     */
    protected void onResponsFail(String errorCode, String errorMessage) {

        // Same steps as sendFailReport: an optional session resync, then merging the code and
        // message and sending the fail report.
        if ("MINERR_0003".equals(errorCode)) {
            OdinManager.initAndSyncSession(mContext);
        }
        if (!TextUtils.isEmpty(mEmodule) && !TextUtils.isEmpty(mModuleClassName)) {
            String currentErrorCode = "";
            if (!TextUtils.isEmpty(errorCode)) {
                currentErrorCode = errorCode.replace("-", "_");
            }
            if (!TextUtils.isEmpty(mEModuleCode)) {
                if (!TextUtils.isEmpty(currentErrorCode)) {
                    // The stored code grows on every call, so a second failure on the same
                    // instance appends again.
                    mEModuleCode = mEModuleCode + "_" + currentErrorCode;
                }
            } else {
                mEModuleCode = currentErrorCode;
            }
            String cityName = "";
            if (TextUtils.isEmpty(mAreaName) && getLocationService() != null) {
                cityName = getLocationService().getCityName();
            } else {
                cityName = mAreaName;
            }

            String message = errorMessage + "#" + getCustNumAndLevel() + "#" + cityName;

            if (!TextUtils.isEmpty(mEModuleMessage)) {
                mEModuleMessage = mEModuleMessage + "#" + message;
            } else {
                mEModuleMessage = message;
            }
            if (getRequestBody() != null) {
                mEModuleMessage = mEModuleMessage + "#" + TSCommonUtil.buildRequestBody(getRequestBody());
            } else if (getPostBody() != null) {
                mEModuleMessage = mEModuleMessage + "#" + getPostBody().toString();
            }
            TSStatisticTool.fail(mEmodule, mModuleClassName, getUrl(), mEModuleCode, mEModuleMessage, this, mModuleTypeEnum);

        }
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {

        // The text comes from ErrorCode, looked up by status code and error type.
        String errorMessage = ErrorCode.getErrorMessage(error.statusCode, error.errorType);

        // Only error type 1 is reported as a failure statistic; other types only produce the
        // result below.
        if (error.errorType == 1) {
            onResponsFail(error.errorType + "", errorMessage);
        }

        // Every network error yields a failed result carrying the message, whether or not it was
        // reported.
        return new BasicNetResult(errorMessage);
    }

    public void setAreaName(String areaName) {
        mAreaName = areaName;
    }

    /**
     * 获取用户信息
     *
     * @return
     */
    private String getCustNumAndLevel() {
        String custLevelAndNum = "";
        UserInfo userInfo = getUserService().getUserInfo();
        if (userInfo != null) {
            // Formatted as custNum-custLevelCN, e.g. "123-L"; it stays an empty string when the
            // user service has no user info.
            custLevelAndNum = userInfo.custNum + "-" + userInfo.custLevelCN;
        }
        return custLevelAndNum;
    }

    /**
     * The three service getters delegate to TransactionApplication, so subclasses reach the
     * services without holding their own references.
     */
    public DeviceInfoService getDeviceInfoService() {
        return TransactionApplication.getDeviceInfoService();
    }

    public UserService getUserService() {
        return TransactionApplication.getUserService();
    }

    public LocationService getLocationService() {
        return TransactionApplication.getLocationService();
    }
}
