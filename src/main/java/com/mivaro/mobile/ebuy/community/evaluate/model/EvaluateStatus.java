/*
 * Immutable wrapper around one integer state, set once in the constructor.
 */
package com.mivaro.mobile.ebuy.community.evaluate.model;

/**
 * 这一单是否已评价过配送员：0 未评价，1 已评价
 */
public class EvaluateStatus {
    private final int evaluateState;

    public EvaluateStatus(int evaluateState) {
        this.evaluateState = evaluateState;
    }

    public int getEvaluateState() {
        return evaluateState;
    }
}
