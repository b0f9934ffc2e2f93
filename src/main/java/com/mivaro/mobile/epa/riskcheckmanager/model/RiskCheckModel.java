/*
 * Groups an empty RiskItem type and a listener that receives one string code.
 */
package com.mivaro.mobile.epa.riskcheckmanager.model;

/**
 * 风险验证项
 */
public class RiskCheckModel {

    public static class RiskItem {
    }

    public interface RiskCodeListener {
        void onResult(String code);
    }
}
