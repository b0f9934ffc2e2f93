/*
 * Hands out a settings-write request for a given source. The request factory is chosen once, when
 * the class loads: one factory for Android M (API 23) and later, another for earlier versions. All
 * instances share that factory, and each instance only holds its source.
 */
package com.mivaro.mobile.permission.setting;

import android.os.Build;

import com.mivaro.mobile.permission.setting.write.LWriteRequestFactory;
import com.mivaro.mobile.permission.setting.write.MWriteRequestFactory;
import com.mivaro.mobile.permission.setting.write.WriteRequest;
import com.mivaro.mobile.permission.source.Source;

/**
 * 系统权限相关设置
 */

public class Setting {
    private static SettingRequestFactory SETTING_REQUEST_FACTORY;

    static {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            SETTING_REQUEST_FACTORY = new MWriteRequestFactory();
        } else {
            SETTING_REQUEST_FACTORY = new LWriteRequestFactory();
        }
    }

    public interface SettingRequestFactory {
        WriteRequest create(Source source);
    }

    private Source mSource;

    public Setting(Source source) {
        mSource = source;
    }

    /**
     * Delegates to the factory picked in the static block and passes it this instance's source.
     */
    public WriteRequest write() {
        return SETTING_REQUEST_FACTORY.create(mSource);
    }
}
