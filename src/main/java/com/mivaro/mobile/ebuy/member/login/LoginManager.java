/*
 * Holds login state shared across the member module in one eagerly created singleton: the owning
 * module, a handler, a session id and a login mode. MemberModule's constructor stores itself here
 * through setModule, and getDatabaseHelper depends on that. The application, device info and
 * location services come from static Module accessors instead. The fields are plain values with no
 * synchronization.
 */
package com.mivaro.mobile.ebuy.member.login;

import android.app.Application;
import android.os.Handler;

import com.mivaro.mobile.ebuy.snsdk.database.DatabaseHelper;
import com.mivaro.mobile.module.Module;
import com.mivaro.service.ebuy.service.location.LocationService;
import com.mivaro.service.ebuy.service.system.DeviceInfoService;

public class LoginManager {

    private static final LoginManager instance = new LoginManager();

    public static LoginManager getInstance() {
        return instance;
    }

    private Module module;

    private Handler handler;

    private String sessionId;

    /**
     * Defaults to 1 until setLoginMode changes it.
     */
    private int loginMode = 1;

    private int pollCount = 0;

    private int errorCount = 0;

    private int refreshCount = 0;

    private String lastMessage = "";

    private LoginManager() {

    }

    public void setModule(Module module) {
        this.module = module;
    }

    public Application getApplication() {
        return Module.getApplication();
    }

    public DatabaseHelper getDatabaseHelper() {
        // Throws NullPointerException if called before setModule has stored a module.
        return this.module.getDatabaseHelper();
    }

    public DeviceInfoService getDeviceInfoService() {
        return Module.getDeviceInfoService();
    }

    public String getDeviceId() {
        // Returns an empty string when no device info service is available, instead of failing.
        return getDeviceInfoService() == null ? "" : getDeviceInfoService().deviceId;
    }

    public LocationService getLocationService() {
        return Module.getLocationService();
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getSessionId() {
        return this.sessionId;
    }

    public Handler getHandler() {
        return this.handler;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public void setLoginMode(int loginMode) {
        this.loginMode = loginMode;
    }

    public int getLoginMode() {
        return this.loginMode;
    }

    public int getRefreshCount() {
        return refreshCount;
    }
}
