// Stand-in for the outside vendor push SDK: the push API; there is no push service here, so a token request answers a failure code.
package com.huawei.hms.support.api.push;

import com.huawei.hms.api.HuaweiApiClient;
import com.huawei.hms.support.api.client.PendingResult;
import com.huawei.hms.support.api.entity.push.TokenResp;

public class HuaweiPush {

    public static final Object PUSH_API = new Object();

    public static class HuaweiPushApi {

        public static PendingResult<TokenResult> getToken(HuaweiApiClient client) {
            return new PendingResult<TokenResult>() {
                @Override
                public TokenResult await() {
                    return new TokenResult(new TokenResp(HuaweiApiClient.ERROR_SERVICE_NOT_AVAILABLE));
                }
            };
        }
    }
}
