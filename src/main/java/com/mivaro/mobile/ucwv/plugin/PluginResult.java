/*
 * Holds a status and a message already rendered as a js literal, ready for the webview to send
 * back.
 */
package com.mivaro.mobile.ucwv.plugin;

import org.json.JSONObject;

/**
 * 插件回传给js的结果，message为js字面量
 */
public class PluginResult {

    public enum Status {
        NO_RESULT,
        OK,
        CLASS_NOT_FOUND_EXCEPTION,
        INVALID_ACTION,
        JSON_EXCEPTION,
        ERROR
    }

    private final Status status;

    private final String message;

    private boolean keepCallback = false;

    public PluginResult(Status status) {
        // The status name becomes the message; for example, INVALID_ACTION yields the quoted text
        // "INVALID_ACTION".
        this(status, status.name());
    }

    public PluginResult(Status status, String message) {
        this.status = status;
        // Strings are quoted and escaped, so a"b becomes "a\"b", and null becomes the
        // two-character literal "".
        this.message = JSONObject.quote(message == null ? "" : message);
    }

    public PluginResult(Status status, JSONObject message) {
        this.status = status;
        this.message = message == null ? "null" : message.toString();
    }

    public PluginResult(Status status, boolean message) {
        this.status = status;
        this.message = String.valueOf(message);
    }

    public void setKeepCallback(boolean keepCallback) {
        this.keepCallback = keepCallback;
    }

    public boolean getKeepCallback() {
        return keepCallback;
    }

    public int getStatus() {
        // The ordinal is what gets sent: NO_RESULT is 0, OK is 1 and ERROR is 5, so reordering the
        // enum changes these numbers.
        return status.ordinal();
    }

    public String getMessage() {
        return message;
    }
}
