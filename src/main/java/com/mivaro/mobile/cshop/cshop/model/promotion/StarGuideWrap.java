/*
 * Wraps a StarGuideResult payload with an api name and a code string, as an envelope whose payload
 * is reached through getData.
 */
package com.mivaro.mobile.cshop.cshop.model.promotion;

import java.io.Serializable;

public class StarGuideWrap implements Serializable {
    private String api;
    private String code;
    /**
     * A single object reference that stays null until setData is called.
     */
    private StarGuideResult data;

    public String getApi() {
        return api;
    }

    public String getCode() {
        return code;
    }

    public void setApi(String api) {
        this.api = api;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setData(StarGuideResult data) {
        this.data = data;
    }

    @Override
    public String toString() {
        // data is rendered by its own toString, while api and code are quoted.
        return "StarGuideWrap{" +
                "api='" + api + '\'' +
                ", code='" + code + '\'' +
                ", data=" + data +
                '}';
    }

    public StarGuideResult getData() {
        return data;
    }
}
