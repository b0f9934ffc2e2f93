/*
 * Read-only form of the favourite API's data object: a result code, a message and a CollectBody
 * payload, all filled by parsing because no setters exist.
 */
package com.mivaro.mobile.cshop.cshop.model.collect;

import java.io.Serializable;

/**
 * 收藏接口 data返回的形式
 */
public class CollectResut implements Serializable {

    private String result;
    private String resultMsg;
    private CollectBody body;

    public String getResult() {
        return result;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    public CollectBody getBody() {
        return body;
    }
}
