/*
 * Receives WeChat SDK callbacks for both login authorization and sharing, and routes each result
 * by whether LoginManager currently holds a handler. onCreate and onNewIntent pass the launching
 * intent to the SDK, which calls back onResp on this activity. If a handler is present, the result
 * goes to it as a message and the handler is then cleared. If not, the share listener is told of
 * success or failure, unregistered, and a toast shows the outcome. Any non-null response finishes
 * the activity.
 */
package com.mivaro.mobile.pinbuy.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.ebuy.member.login.LoginManager;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.pinbuy.R;
import com.mivaro.mobile.pinbuy.util.SuningToast;
import com.mivaro.mobile.share.util.ShareUtil;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;
    private static String TAG = "WXEntryActivity";

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wxentry);
        api = ShareUtil.getWXapi(getApplicationContext());
        try {
            api.handleIntent(getIntent(), this);
        } catch (Exception e) {
            SuningLog.e(TAG, e);
        }
    }

    @Override
    public void onReq(BaseReq req) {

    }

    @Override
    public void onResp(BaseResp resp) {
        ShareUtil.WXShareLisener listener = ShareUtil.getWXLisener();
        // Every branch sets this when no handler is waiting. It stays empty only on the login
        // path, where no toast is shown.
        String message = "";
        if (resp != null) {
            // A non-null handler means a login is waiting for the auth result
            Handler handler = LoginManager.getInstance().getHandler();
            switch (resp.errCode) {
                case BaseResp.ErrCode.ERR_AUTH_DENIED:
                    if (handler == null) {
                        message = getString(R.string.act_share_send_reject);
                        if (listener != null) {
                            listener.onWXShareFailed();
                        }
                    } else {
                        // For both denial and cancel, the login side gets the same empty message 5
                        // and no toast.
                        handler.sendEmptyMessage(5);
                    }
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    if (handler == null) {
                        message = getString(R.string.act_share_send_cancel);
                        if (listener != null) {
                            listener.onWXShareFailed();
                        }
                    } else {
                        handler.sendEmptyMessage(5);
                    }
                    break;
                case BaseResp.ErrCode.ERR_OK:
                    if (handler != null) {
                        // The auth code travels as the obj of message 4 for the waiting login
                        // handler to consume.
                        String code = ((SendAuth.Resp) resp).code;
                        Message msg = handler.obtainMessage();
                        msg.what = 4;
                        msg.obj = code;
                        handler.sendMessage(msg);
                    } else {
                        message = getString(R.string.act_share_send_success);
                        if (listener != null) {
                            listener.onWXshareSuccess();
                        }
                    }
                    break;
                // Any other error code is reported to sharing as a cancel. A waiting login handler
                // gets no message here but is still cleared below.
                default:
                    if (handler == null) {
                        message = getString(R.string.act_share_send_cancel);
                        if (listener != null) {
                            listener.onWXShareFailed();
                        }
                    }
            }
            if (handler == null) {
                if (listener != null) {
                    // Clearing the listener makes it one-shot, so a later share must register it
                    // again.
                    ShareUtil.setWXLisener(null);
                }
                SuningToast.showMessage(message);
            }
            if (handler != null) {
                // Dropping the handler means the next response is treated as a share unless a
                // login sets a new one.
                LoginManager.getInstance().setHandler(null);
            }
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Storing the new intent keeps getIntent in step with the response being handled when this
        // activity instance is reused.
        setIntent(intent);
        try {
            api.handleIntent(intent, this);
        } catch (Exception ignored) {
        }
    }
}
