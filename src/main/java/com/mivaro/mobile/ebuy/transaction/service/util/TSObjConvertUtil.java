/*
 * Converts between two same-named ProductParam classes and two same-named ErrorInfo classes from
 * different packages by serializing one with fastjson and parsing the JSON into the other. Fields
 * therefore carry over by their JSON names. The new-to-old and old-to-new methods form pairs that
 * use the same round trip.
 */
package com.mivaro.mobile.ebuy.transaction.service.util;

import com.alibaba.fastjson.JSON;
import com.mivaro.mobile.ebuy.transaction.service.model.ErrorInfo;
import com.mivaro.mobile.ebuy.transaction.service.model.ProductParam;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class TSObjConvertUtil {
    public static List<com.mivaro.service.ebuy.service.transaction.modle.ProductParam> convertProductParamToOld(List<ProductParam> productParams) {
        List<com.mivaro.service.ebuy.service.transaction.modle.ProductParam> oldProductParams = new ArrayList<>();
        // Each element is round-tripped on its own into a new list; a null list throws
        // NullPointerException at size().
        for (int i = 0, size = productParams.size(); i < size; i++) {
            oldProductParams.add(JSON.parseObject(JSON.toJSONString(productParams.get(i)), com.mivaro.service.ebuy.service.transaction.modle.ProductParam.class));
        }
        return oldProductParams;
    }

    public static ErrorInfo convertErrorInfoToNew(com.mivaro.service.ebuy.service.transaction.modle.ErrorInfo errorInfo) {
        return JSON.parseObject(JSON.toJSONString(errorInfo), ErrorInfo.class);
    }

    /**
     * The reverse of convertProductParamToOld, by the same JSON round trip. A null list throws.
     */
    public static List<ProductParam> convertProductParamToNew(List<com.mivaro.service.ebuy.service.transaction.modle.ProductParam> productParams) {
        return JSON.parseArray(JSON.toJSONString(productParams), ProductParam.class);
    }

    /**
     * The reverse of convertErrorInfoToNew; null stays null.
     */
    public static com.mivaro.service.ebuy.service.transaction.modle.ErrorInfo convertErrorInfoToOld(ErrorInfo errorInfo) {
        // The old ErrorInfo is built through its org.json JSONObject constructor; fastjson's
        // JSONObject is a Map, so it can be wrapped into an org.json JSONObject.
        return errorInfo == null ? null : new com.mivaro.service.ebuy.service.transaction.modle.ErrorInfo(
                new JSONObject(JSON.parseObject(JSON.toJSONString(errorInfo))));
    }
}
