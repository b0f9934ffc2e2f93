/*
 * Holds only a listener type: onCertInfoSuccess carries the recognised fields plus raw certInfo,
 * onReviewed an error message with them.
 */
package com.mivaro.fundunfreeze.request;

/**
 * 证件识别结果
 */
public class CertInfoRequest {

    public interface CertInfoListener {
        void onCertInfoSuccess(String name, String idNo, String validDateStart, String validDateEnd, String certInfo);

        void onReviewed(String errorMessage, String name, String idNo, String validDateStart, String validDateEnd);
    }
}
