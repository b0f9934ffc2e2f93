/*
 * Parses the pay-methods query response into string flags, EPP parameters and an optional list of
 * credit-pay installment options, then answers which methods are available through checks that
 * treat only the string "1" as on. The constructor reads every flag first, then the creditPayVO
 * block, and only then calls assembleHuabeiInfo, because that step reads creditPayMethodFlag,
 * creditPayFlag, creditPayMergeShowFlag, payAmt and periodList. When the merged credit-pay display
 * applies, a built AL_HUABEI_PAY entry goes to the head of periodList, so consumers find it at
 * index 0. getSupppotCods turns the four cash-on-delivery flags into pay entries for a given
 * amount.
 */
package com.mivaro.mobile.ebuy.transaction.pay.model;

import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.service.ebuy.service.transaction.modle.PayType;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 支付方式查询–响应参数
 */

public class QueryPayMethodsResult {
    private String alipayFlag;
    private String codCashFlag;
    private String codPosFlag;
    private String codScanPickupFlag;
    private String codScanSendFlag;
    private String otherPayFlag;
    private String eppParamStr;
    private String tokenId;
    private String sourceId;
    private String unionPayFlag;
    private String payAmt;
    private String singlePayFlag;
    private String wxPayFlag;
    private String wxOtherPayFlag;
    private String rxPayCreditPayFlag;
    private String creditPayMethodFlag;
    private String creditPayFlag;
    private String creditPayMergeShowFlag;
    private String freeInterestText;
    /**
     * Null when the response has no creditPayVO object; otherwise a list, possibly empty, that may
     * gain a leading AL_HUABEI_PAY entry.
     */
    private List<CreditPayInfo> periodList;

    public QueryPayMethodsResult(JSONObject jsonObject) {
        alipayFlag = jsonObject.optString("alipayFlag");
        codCashFlag = jsonObject.optString("codCashFlag");
        codPosFlag = jsonObject.optString("codPosFlag");
        codScanPickupFlag = jsonObject.optString("codScanPickupFlag");
        codScanSendFlag = jsonObject.optString("codScanSendFlag");
        otherPayFlag = jsonObject.optString("otherPayFlag");
        eppParamStr = jsonObject.optString("eppParamStr");
        tokenId = jsonObject.optString("tokenId");
        sourceId = jsonObject.optString("sourceId");
        unionPayFlag = jsonObject.optString("unionPayFlag");
        payAmt = jsonObject.optString("payAmt");
        singlePayFlag = jsonObject.optString("singlePayFlag");
        wxPayFlag = jsonObject.optString("wxPayFlag");
        wxOtherPayFlag = jsonObject.optString("wxOtherPayFlag");
        rxPayCreditPayFlag = jsonObject.optString("rxPayCreditPayFlag");
        creditPayMethodFlag = jsonObject.optString("creditPayMethodFlag");
        creditPayFlag = jsonObject.optString("creditPayFlag");
        creditPayMergeShowFlag = jsonObject.optString("creditPayMergeShowFlag");

        // freeInterestText and periodList are set only inside this branch, so both stay null when
        // creditPayVO is absent.
        JSONObject creditPayVO = jsonObject.optJSONObject("creditPayVO");
        if (creditPayVO != null) {
            freeInterestText = creditPayVO.optString("freeInterestText");
            periodList = new ArrayList<>();

            JSONArray jsonArrayPeriodList;
            // optJSONArray does not throw; an array element that is not an object gives null from
            // optJSONObject, the CreditPayInfo constructor then throws NullPointerException, and
            // this catch logs it, ending the loop with the entries already added kept.
            try {
                jsonArrayPeriodList = creditPayVO.optJSONArray("periodList");
                if (jsonArrayPeriodList != null) {
                    for (int i = 0; i < jsonArrayPeriodList.length(); i++) {
                        periodList.add(new CreditPayInfo(jsonArrayPeriodList.optJSONObject(i)));
                    }
                }
            } catch (Exception e) {
                SuningLog.e(e.getMessage());
            }
        }

        // Must run last, after every flag and periodList are set.
        assembleHuabeiInfo();
    }

    /**
     * Adds an AL_HUABEI_PAY entry with interest "0.00" and the full payAmt as real total, other
     * fields null. Inserting at index 0 is reached only when supportCreditPayMerge holds, which
     * through hasAliCreditPay ensures periodList is non-null and non-empty. Example:
     * creditPayMethodFlag, creditPayFlag and creditPayMergeShowFlag all "1" with two parsed
     * periods give three entries, the AL_HUABEI_PAY one first.
     */
    private void assembleHuabeiInfo() {
        if (supportCreditPayMerge()) {
            CreditPayInfo info = new CreditPayInfo();
            info.setPayType(PayType.AL_HUABEI_PAY);
            info.setInterestTotalAmout("0.00");
            info.setRealPayTotalAmount(payAmt);
            periodList.add(0, info);
        }
    }

    /**
     * Needs all three: creditPayMethodFlag "1", creditPayFlag "1" with a non-empty periodList, and
     * creditPayMergeShowFlag "1".
     */
    public boolean supportCreditPayMerge() {
        return "1".equals(creditPayMethodFlag) && hasAliCreditPay() && hasCreditPayMergeShowFlag();
    }

    public boolean supportCash() {
        return "1".equals(codCashFlag);
    }

    public boolean supportPos() {
        return "1".equals(codPosFlag);
    }

    public boolean supportScan() {
        return "1".equals(codScanPickupFlag);
    }

    public boolean supportScanShip() {
        return "1".equals(codScanSendFlag);
    }

    public boolean supportAli() {
        return "1".equals(alipayFlag);
    }

    public boolean supportSinglePay() {
        return "1".equals(singlePayFlag);
    }

    /**
     * The list order is fixed as cash, POS, scan pickup, scan ship, each entry getting the same
     * orderAmount. Example: codCashFlag "1" and codScanSendFlag "1" give [COD_CASH,
     * COD_SCAN_SHIP]; no flags set gives an empty list, not null.
     */
    public List<Cart3PayInfo> getSupppotCods(String orderAmount) {
        List<Cart3PayInfo> list = new ArrayList<Cart3PayInfo>();
        if (supportCash())
            list.add(new Cart3PayInfo(PayType.COD_CASH, orderAmount));
        if (supportPos())
            list.add(new Cart3PayInfo(PayType.COD_POS, orderAmount));
        if (supportScan())
            list.add(new Cart3PayInfo(PayType.COD_SCAN, orderAmount));
        if (supportScanShip())
            list.add(new Cart3PayInfo(PayType.COD_SCAN_SHIP, orderAmount));
        return list;
    }

    public boolean supportOtherPay() {
        return "1".equals(otherPayFlag);
    }

    public String getEppParamStr() {
        return eppParamStr;
    }

    public String getSourceId() {
        return sourceId;
    }

    public String getTokenId() {
        return tokenId;
    }

    public boolean supportUnionPay() {
        return "1".equals(unionPayFlag);
    }

    public String getPayAmt() {
        return payAmt;
    }

    public boolean supportWx() {
        return "1".equals(wxPayFlag);
    }

    public boolean supportWXOtherPay() {
        return "1".equals(wxOtherPayFlag);
    }

    public boolean supportAliCreditPay() {
        return "1".equals(creditPayFlag);
    }

    /**
     * Never true together with supportCreditPayMerge: with creditPayMethodFlag "1", creditPayFlag
     * "1" and creditPayMergeShowFlag "0", the merge is false so this is true; once the merge
     * applies, this turns false.
     */
    public boolean supportAliCreditMethodPay() {
        return !supportCreditPayMerge() && "1".equals(creditPayMethodFlag);
    }

    public String getFreeInterestText() {
        return freeInterestText;
    }

    public boolean hasRxPayCreditPayFlag() {
        return "1".equals(rxPayCreditPayFlag);
    }

    public boolean hasCreditPayMergeShowFlag() {
        return "1".equals(creditPayMergeShowFlag);
    }

    /**
     * Returns the list object itself, including any leading AL_HUABEI_PAY entry; it is null when
     * creditPayVO was absent.
     */
    public List<CreditPayInfo> getPeriodList() {
        return periodList;
    }

    /**
     * creditPayFlag "1" alone is not enough; periodList must also hold at least one entry, so a
     * missing creditPayVO or an empty periodList makes this false.
     */
    public boolean hasAliCreditPay() {
        if (supportAliCreditPay())
            return periodList != null && !periodList.isEmpty();
        return false;
    }
}
