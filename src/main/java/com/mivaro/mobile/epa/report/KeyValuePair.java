/*
 * Pairs a string key with any value and prints them as a JSON-style member, escaping only the
 * value.
 */
package com.mivaro.mobile.epa.report;

public class KeyValuePair<T> {
    public String key;
    public T value;

    public KeyValuePair(String k, T v) {
        this.key = k;
        this.value = v;
    }

    @Override
    public String toString() {
        return "\"" + key + "\":\"" + String.valueOf(value).replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

}
