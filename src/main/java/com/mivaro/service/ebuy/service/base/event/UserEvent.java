package com.mivaro.service.ebuy.service.base.event;

import com.mivaro.service.ebuy.service.base.SuningEvent;

/**
 * Posted when the login state changes, and when the login screen closes without a login (those
 * waiting for a login are then answered "not logged in").
 */
public class UserEvent extends SuningEvent {

    public static final int TYPE_LOGIN = 1;

    public static final int TYPE_LOGOUT = 2;

    public static final int TYPE_AUTO_LOGIN = 3;

    public static final int TYPE_LOGIN_CANCEL = 4;

    public UserEvent(int type) {
        super(type);
    }
}
