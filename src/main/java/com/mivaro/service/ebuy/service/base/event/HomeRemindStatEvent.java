/*
 * Adds four boolean flags to a SuningEvent, each written and read through a plain setter and
 * getter, while the constructors pass the type and optional info to SuningEvent's constructors.
 */
package com.mivaro.service.ebuy.service.base.event;

import com.mivaro.service.ebuy.service.base.SuningEvent;

public class HomeRemindStatEvent extends SuningEvent {

    public HomeRemindStatEvent() {
    }

    public HomeRemindStatEvent(int type) {
        super(type);
    }

    public HomeRemindStatEvent(int type, Object info) {
        super(type, info);
    }

    /**
     * All four flags start false and stay false until their setter is called with true.
     */
    private boolean isDmShow;
    private boolean isPushDialog;
    private boolean isCheckPrivacyDialog;

    public boolean isFromUpdateDialog() {
        return isFromUpdateDialog;
    }

    public void setFromUpdateDialog(boolean fromUpdateDialog) {
        isFromUpdateDialog = fromUpdateDialog;
    }

    /**
     * Java fields may be declared after the methods that use them, so this field works like the
     * others.
     */
    private boolean isFromUpdateDialog;

    public boolean isDmShow() {
        return isDmShow;
    }

    public void setDmShow(boolean dmShow) {
        isDmShow = dmShow;
    }

    public boolean isPushDialog() {
        return isPushDialog;
    }

    public void setPushDialog(boolean pushDialog) {
        isPushDialog = pushDialog;
    }

    public boolean isCheckPrivacyDialog() {
        return isCheckPrivacyDialog;
    }

    public void setCheckPrivacyDialog(boolean checkPrivacyDialog) {
        isCheckPrivacyDialog = checkPrivacyDialog;
    }
}
