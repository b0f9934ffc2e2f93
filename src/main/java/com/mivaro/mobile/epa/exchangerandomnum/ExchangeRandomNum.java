/*
 * Wraps ExchangeRmdNumUtil.exchangeRmdNum with a two-method listener. Source maps to SourceType by
 * its string value, sessionId is sent as the version, and no cookie store is passed. A SUCCESS
 * result calls onSuccess with the user object, while NEED_LOGON and FAIL both call onFail with the
 * message.
 */
package com.mivaro.mobile.epa.exchangerandomnum;

import android.content.Context;

import com.mivaro.mobile.epa.exchangerandomnum.connector.ExchangeRmdNumInterface;

/**
 * 换取随机数的简化入口: 成功时回调用户信息, 其他结果回调失败信息
 */
public class ExchangeRandomNum {

    /**
     * @param environment 接入方编号
     * @param channel     渠道 (换取请求不需要)
     * @param sessionId   宿主的会话标识, 作为接入方版本发送
     */
    public static void exchange(String environment, Source source, String channel, String businessType,
                                Context context, String sessionId, final ExchangeRmdNumListener listener) {
        // A null source gives a null SourceType, which the request sends as an empty sourceType.
        ExchangeRmdNumUtil.SourceType sourceType = source == null ? null
                : ExchangeRmdNumUtil.SourceType.fromString(source.getValue());
        ExchangeRmdNumUtil.exchangeRmdNum(environment, sourceType, sessionId, businessType, context, null,
                new ExchangeRmdNumUtil.ExchangeRmdNumListener() {
                    @Override
                    public void callBack(ExchangeRmdNumUtil.ExchangeRmdNumResult result, ExchangeRmdNumInterface userInfo,
                                         String message) {
                        // With a null listener the exchange still runs and still updates the
                        // current user on success; only the callback is dropped.
                        if (listener == null) {
                            return;
                        }
                        if (result == ExchangeRmdNumUtil.ExchangeRmdNumResult.SUCCESS) {
                            listener.onSuccess(userInfo);
                        } else {
                            listener.onFail(message);
                        }
                    }
                });
    }

    public enum Source {
        EPP_ANDROID("EPP_ANDROID"), SN_ANDROID("SN_ANDROID");

        private final String value;

        Source(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }

        /**
         * No match, including a null value, returns null.
         */
        public static Source fromValue(String value) {
            for (Source source : values()) {
                if (source.value.equals(value)) {
                    return source;
                }
            }
            return null;
        }
    }

    public interface ExchangeRmdNumListener {
        void onSuccess(Object result);

        void onFail(Object result);
    }
}
