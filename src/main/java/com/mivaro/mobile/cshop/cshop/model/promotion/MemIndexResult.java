/*
 * Carries a result code, a message and a flag as three strings; no method here parses, checks or
 * interprets any of them.
 */
package com.mivaro.mobile.cshop.cshop.model.promotion;

import java.io.Serializable;

public class MemIndexResult implements Serializable {
    private String result;
    private String resultMsg;
    private String flag;

    public String getResult() {
        return result;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    public String getFlag() {
        return flag;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public void setResultMsg(String resultMsg) {
        this.resultMsg = resultMsg;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    @Override
    public String toString() {
        // Every field is quoted in the output, so null and empty values stay distinguishable, for
        // example 'null' versus ''.
        return "MemIndexResult{" +
                "result='" + result + '\'' +
                ", resultMsg='" + resultMsg + '\'' +
                ", flag='" + flag + '\'' +
                '}';
    }
}
