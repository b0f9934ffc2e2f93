/*
 * Decodes query-string messages sent from H5 pages through callJava and forwards them to
 * StatisticsProcessor. callJava splits the string on '&', parseParams turns the pieces into a key
 * map, decodeFields URL-decodes the fields that the t value needs, and a switch on t picks the
 * target: page info, a named custom event built from the evdl JSON, a search, or an order. No
 * state is kept, and every exception is caught and logged.
 */
package com.mivaro.sastatistics.jsbridge;

import android.text.TextUtils;

import com.mivaro.sastatistics.StatisticsProcessor;
import com.mivaro.sastatistics.http.HttpTools;
import com.mivaro.sastatistics.tools.GsonUtil;
import com.mivaro.sastatistics.tools.SaLogger;

import java.util.HashMap;
import java.util.Map;

// 处理H5数据信息
public final class JsCallDecoder {

    /**
     * Returns a copy of fields with selected values URL-decoded, leaving the caller's map
     * unchanged. For t=1 (page info) five page keys are decoded; for any other t only evdl, the
     * JSON payload the event branches read, is decoded. Absent keys stay absent.
     */
    private static Map<String, String> decodeFields(String type, Map<String, String> fields) {
        Map attributes = new HashMap(fields);
        if (type.equals("1")) {
            String[] keyArray = new String[]{"curl", "pn", "ext", "ab_test", "_snadtp"};
            for (int i = 0; i < keyArray.length; ++i) {
                String attr = (String) attributes.get(keyArray[i]);
                if (attr != null) {
                    attributes.put(keyArray[i], HttpTools.urlDecode(attr));
                }
            }
        } else {
            String evdl = (String) attributes.get("evdl");
            if (evdl != null) {
                attributes.put("evdl", HttpTools.urlDecode(evdl));
            }
        }

        return attributes;
    }

    /**
     * Turns "k=v" pieces into a map without decoding values. "a=b" gives a→b and "a=" gives a→"",
     * while "=b" and pieces with no '=' are skipped. Only the first '=' splits, so "a=b=c" gives
     * a→"b=c"; a repeated key keeps its last value.
     */
    private static Map<String, String> parseParams(String[] params) {
        HashMap<String, String> kvs = new HashMap<>();
        for (String param : params) {
            int identifier = param.indexOf("=");
            if (identifier <= 0) {
                continue;
            }
            if (identifier < param.length() - 1) {
                kvs.put(param.substring(0, identifier), param.substring(identifier + 1));
            } else {
                kvs.put(param.substring(0, identifier), "");
            }
        }
        return kvs;
    }


    /**
     * Entry point for H5 data. Only a non-empty string longer than three characters that contains
     * "t=" is processed; anything else is ignored.
     */
    public static void callJava(String data) {
        try {
            SaLogger.logInfo("JSDecoder", "callJava data = " + data);
            if (!TextUtils.isEmpty(data) && data.contains("t=") && data.length() > 3) {
                // Splitting happens before any decoding, so an encoded '&' inside a value stays
                // within that value.
                Map<String, String> parsed = parseParams(data.split("&"));
                // If no piece has the key exactly t (for example, only "ext=" matched the check
                // above), type is null and the resulting exception ends in the catch block.
                String type = parsed.get("t");
                Map<String, String> map = decodeFields(type, parsed);
                int v = 0;
                switch (type) {
                    case "1":
                        StatisticsProcessor.onPageInfo(map);
                        break;
                    case "2":
                    case "8":
                    case "9":
                    case "13":
                        Object eventName;
                        // The two switches map t to an event name: 2 → comclick, 8 → stock, 9 →
                        // exposure, and 13 → the message's event_type field, or "" when it is
                        // absent.
                        switch (type) {
                            case "2":
                                v = 0;
                                break;
                            case "8":
                                v = 1;
                                break;
                            case "9":
                                v = 2;
                                break;
                            case "13":
                                v = 3;
                                break;
                            default:
                                v = -1;
                                break;
                        }

                        switch (v) {
                            case 0:
                                eventName = "comclick";
                                break;
                            case 1:
                                eventName = "stock";
                                break;
                            case 2:
                                eventName = "exposure";
                                break;
                            case 3:
                                eventName = map.containsKey("event_type") ? map.get("event_type") : "";
                                break;
                            default:
                                eventName = "";
                                break;
                        }

                        String evdl = (String) eventName;
                        // An empty name, such as t=13 without event_type, sends nothing.
                        if (!TextUtils.isEmpty(evdl)) {
                            String json = map.get("evdl");
                            Map<String, String> params = GsonUtil.getMapFromJson(json);
                            if (params != null && !params.isEmpty()) {
                                // Click events carry extra detail: sa_data is URL-decoded a second
                                // time, its JSON keys are merged into params, and the decoded text
                                // is stored back under sa_data.
                                if (type.equals("2")) {
                                    String sa_data = params.get("sa_data");
                                    if (sa_data != null) {
                                        String str = HttpTools.urlDecode(sa_data);
                                        params.putAll(GsonUtil.getMapFromJson(str));
                                        params.put("sa_data", str);
                                    }
                                    String safp = params.get("safp");
                                    if (safp != null) {
                                        // safp must split on dots into exactly four parts;
                                        // "a.b.c.d" yields pageid=b, modid=c and eleid=d, and the
                                        // first part is unused. Any other part count adds nothing.
                                        String[] values = safp.split("\\.");
                                        if (values.length == 4) {
                                            params.put("pageid", values[1]);
                                            params.put("modid", values[2]);
                                            params.put("eleid", values[3]);
                                        }
                                    }
                                }
                                StatisticsProcessor.setH5CustomEvent(evdl, params);
                            }
                        }
                        break;
                    case "3":
                        String json = map.get("evdl");
                        Map<String, String> datas = GsonUtil.getMapFromJson(json);
                        if (datas != null && !datas.isEmpty()) {
                            String content = datas.get("keyword");
                            String results = datas.get("resultnum");
                            String searchType = datas.get("searchType");
                            String abtest = datas.get("ab_test");
                            // Only keyword, result count, search type and ab_test come from the
                            // page; the four middle arguments are always empty.
                            StatisticsProcessor.setH5Search(content, results, searchType, "", "", "", "", abtest);
                        }
                        break;
                    case "11":
                        String value = map.get("evdl");
                        Map<String, String> mapFromJson = GsonUtil.getMapFromJson(value);
                        if (mapFromJson != null && !mapFromJson.isEmpty()) {
                            StatisticsProcessor.setH5Order(mapFromJson.get("order_id"), mapFromJson.get("item_id"));
                        }
                        break;
                    default:
                        break;
                }
            }
        } catch (Exception e) {
            SaLogger.logError("JSDecoder", e.getMessage(), e);
        }
    }
}
