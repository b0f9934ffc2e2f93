/*
 * Immutable holder for one EvaluateStatus; the getter returns whatever was passed in, null
 * included.
 */
package com.mivaro.mobile.ebuy.community.evaluate.model;

/**
 * 配送员主页对这一单的评价概况
 */
public class EvaluateSummary {
    private final EvaluateStatus status;

    public EvaluateSummary(EvaluateStatus status) {
        this.status = status;
    }

    public EvaluateStatus getStatus() {
        return status;
    }
}
