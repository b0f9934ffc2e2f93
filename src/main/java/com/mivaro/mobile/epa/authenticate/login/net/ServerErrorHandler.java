/*
 * Forwards only code "LC00001" to LoginHelper.onFailure as SERVER_ERROR with the same message;
 * other codes are ignored.
 */
package com.mivaro.mobile.epa.authenticate.login.net;

import com.mivaro.mobile.epa.authenticate.login.session.LoginHelper;

public class ServerErrorHandler extends Object {
    public static void handleCommonError(final String code, String msg) {
        if ("LC00001".equals(code)) {
            LoginHelper.onFailure("SERVER_ERROR", msg);
        }
    }
}
