/*
 * Fluent holder of string resource ids for the rejection dialog, plus whether it can be dismissed
 * by touching outside it.
 */
package com.mivaro.mobile.ebuy.snsdk.permission.ui;

/**
 * 权限被拒绝时提示框的文字（字符串资源id，0表示不显示）
 */
public class UIConfig {

    /**
     * Defaults to true.
     */
    private boolean outsideCancelable = true;
    /**
     * 0 means the dialog has no title.
     */
    private int rejectExplainTip;
    /**
     * 0 means UIRejectPolicy shows no dialog after a plain denial and delivers RESULT_DENIED
     * directly.
     */
    private int rejectExplain;
    /**
     * 0 means no dialog after a completely-denied result, so RESULT_DENIED_COMPLETELY is delivered
     * directly.
     */
    private int rejectExplainCompletely;

    public UIConfig setOutsideCancelable(boolean outsideCancelable) {
        this.outsideCancelable = outsideCancelable;
        return this;
    }

    public boolean isOutsideCancelable() {
        return outsideCancelable;
    }

    /** 提示框的标题 */
    public UIConfig withRejectExplainTip(int resId) {
        this.rejectExplainTip = resId;
        return this;
    }

    public int getRejectExplainTip() {
        return rejectExplainTip;
    }

    /** 被拒绝时的说明 */
    public UIConfig withRejectExplain(int resId) {
        this.rejectExplain = resId;
        return this;
    }

    public int getRejectExplain() {
        return rejectExplain;
    }

    /** 被拒绝且不再询问时的说明 */
    public UIConfig withRejectExplainCompletely(int resId) {
        this.rejectExplainCompletely = resId;
        return this;
    }

    public int getRejectExplainCompletely() {
        return rejectExplainCompletely;
    }
}
