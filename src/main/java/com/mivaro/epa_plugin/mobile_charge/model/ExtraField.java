/*
 * Holds one extra field read from JSON, writes it back as JSON text with toString, and reads that
 * text back with fromEncodedString; encodeList joins several fields into one request parameter.
 */
package com.mivaro.epa_plugin.mobile_charge.model;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

/**
 * 缴费的附加字段(如账期): 名称、取值与格式(如 date:yyyyMM). 在页面间以 JSON 文本传递,
 * 一组字段各自 URL 编码后以 | 相连.
 */
public class ExtraField {

    private String name;
    private String value;
    private String format;

    public ExtraField(JSONObject json) {
        name = json.optString("name");
        value = json.optString("value");
        format = json.optString("format");
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getFormat() {
        return format;
    }

    @Override
    public String toString() {
        // Writes name, value and format as a JSON object. A null member is left out, and a
        // JSONException gives "{}".
        JSONObject json = new JSONObject();
        try {
            json.put("name", name);
            json.put("value", value);
            json.put("format", format);
        } catch (JSONException e) {
            return "{}";
        }
        return json.toString();
    }

    public static ExtraField fromEncodedString(String text) {
        // Expects the plain JSON from toString, not the URL-encoded form. Unparseable text yields
        // a field whose three members are empty strings.
        try {
            return new ExtraField(new JSONObject(text));
        } catch (JSONException e) {
            return new ExtraField(new JSONObject());
        }
    }

    public static String encodeList(List<ExtraField> fields) {
        // Each field is URL-encoded as UTF-8 before joining, which turns any | inside the JSON
        // into %7C, so | only separates fields. Two fields give "A|B", and an empty list gives an
        // empty string.
        StringBuilder sb = new StringBuilder();
        for (ExtraField field : fields) {
            if (sb.length() > 0) {
                sb.append('|');
            }
            try {
                sb.append(URLEncoder.encode(field.toString(), "utf-8"));
            } catch (UnsupportedEncodingException e) {
                sb.append(field.toString());
            }
        }
        return sb.toString();
    }
}
