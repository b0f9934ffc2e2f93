/*
 * Lists the caller source types, each with a text value and a reverse lookup from that text.
 */
package com.mivaro.mobile.epa.kits.common;

import java.util.HashMap;
import java.util.Map;

/**
 * 调用来源配置
 */
public class SourceConfig {

    public enum SourceType {
        EPP_ANDROID("EPP_ANDROID"), SN_ANDROID("SN_ANDROID"), SDK_ANDROID("SDK_ANDROID"), OTHER_ANDROID("OTHER_ANDROID");

        private final String result;

        private static final Map<String, SourceType> stringToEnum = new HashMap<String, SourceType>();

        static {
            // Filled once when the enum class loads, after all constants exist.
            for (SourceType sourceType : values()) {
                stringToEnum.put(sourceType.getResult(), sourceType);
            }
        }

        SourceType(String result) {
            this.result = result;
        }

        public String getResult() {
            return result;
        }

        public static SourceType fromString(String result) {
            // Exact, case-sensitive match on the text. Unknown or null input gives null rather
            // than an exception.
            return stringToEnum.get(result);
        }
    }
}
