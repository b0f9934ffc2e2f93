/*
 * Maps numeric page ids to member screens: login, a login that slides up as a floating page,
 * registration, a third-party double check, and a receiving-address list opened only after a login
 * callback. route dispatches on pageId and returns true for each of the five handled ids and false
 * for any other. Each branch starts its Intent through startLoginActivity or a direct
 * startActivity call. Each adds FLAG_ACTIVITY_NEW_TASK when the Context is not an Activity,
 * because Android needs a new task to start an activity from a non-Activity context. The
 * double-check branch may instead run a ticket task, and that task's result picks the URL or
 * screen that opens next.
 */
package com.mivaro.mobile.ebuy.member;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.text.TextUtils;

import com.mivaro.mobile.ebuy.member.login.common.ui.LoginActivity;
import com.mivaro.mobile.ebuy.member.login.doublechecklogin.DoubleCheck2Activity;
import com.mivaro.mobile.ebuy.member.login.doublechecklogin.DoubleCheckActivity;
import com.mivaro.mobile.ebuy.member.login.doublechecklogin.model.DoubleCheckResult;
import com.mivaro.mobile.ebuy.member.login.doublechecklogin.task.ThirdTicketUserTask;
import com.mivaro.mobile.ebuy.member.myebuy.receiver.ui.manager.ReceiveAddrListNewActivity;
import com.mivaro.mobile.ebuy.snsdk.net.SuningCaller;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.pageroute.BasePageRouter;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.service.user.LoginListener;

import java.net.HttpCookie;
import java.net.URI;
import java.net.URISyntaxException;

public class MemberPageRouter extends BasePageRouter {

    @Override
    public boolean route(Context context, int requestCode, int pageId, Bundle data) {
        // Stays false for unknown page ids so the caller can tell the page was not handled here.
        boolean routed = false;
        switch (pageId) {
            case 1052:
                routed = routeLogin(context, data, requestCode);
                break;
            case 280001:
                routed = routeFloatingLogin(context, data, requestCode);
                break;
            case 1053:
                routed = routeRegister(context, data, requestCode);
                break;
            case 280002:
                routed = routeDoubleCheck(context, data, requestCode);
                break;
            case 1043:
                // The address list goes through SkipLoginLauncher, which starts it only once the
                // login callback reports success; routed is set to true before that result is
                // known.
                new SkipLoginLauncher(context, data, ReceiveAddrListNewActivity.class).launch();
                routed = true;
                break;
        }
        return routed;
    }

    /**
     * Stores the MA cookie from the bundle. When a user is logged in it requests the ticket
     * exchange at once; otherwise it opens DoubleCheckActivity with the bundle as extras. With a
     * null bundle nothing starts, yet true is still returned.
     */
    private boolean routeDoubleCheck(Context context, Bundle data, int requestCode){
        if(data != null){
            Intent intent = new Intent(context, DoubleCheckActivity.class);
            if(!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            intent.putExtras(data);
            // Runs before the branch so the cookie is in place for both the ticket request and the
            // page opened; an empty name or value makes setMaCookie do nothing.
            setMaCookie(data.getString("MAName", ""), data.getString("MAValue", ""));
            if(MemberModule.getUserService().isLogin()){
                //如果当前已登录状态,直接调用第三方联合接口
                String targetUrl = data.getString("adId", "");
                // The target URL comes from the "adId" key; every missing key defaults to an empty
                // string.
                String sysCode = data.getString("sysCode", "");
                String ticket = data.getString("ticket", "");
                String providerType = data.getString("providerType", "");
                String sourceApp = data.getString("sourceApp", "");
                requestThirdPartyLogin(context, sysCode, ticket, providerType, targetUrl, sourceApp);
            }else {
                // The Intent built above is used only on this path; the logged-in path hands the
                // bundle values to the task instead.
                startLoginActivity(context, DoubleCheckActivity.class, intent);
            }
        }
        return true;
    }

    /**
     * 登录
     */
    private boolean routeLogin(Context context, Bundle data, int requestCode) {
        // Opens LoginActivity with any caller extras and returns true in every case, including a
        // null bundle.
        Intent intent = new Intent(context, LoginActivity.class);
        if(!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        if (data != null) {
            intent.putExtras(data);
        }
        startLoginActivity(context, LoginActivity.class, intent);
        return true;
    }

    /**
     * 浮动登录
     */
    private boolean routeFloatingLogin(Context context, Bundle data, int requestCode) {
        Intent intent = new Intent(context, LoginActivity.class);
        if(!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        if (data != null) {
            intent.putExtras(data);
        }
        // ActivityCompat.startActivity needs an Activity, so a non-Activity context gets a plain
        // start; an Activity gets the slide-up enter animation with no exit animation (0).
        if(!(context instanceof Activity)) {
            startLoginActivity(context, LoginActivity.class, intent);
        }else{
            ActivityOptionsCompat activityOptions = ActivityOptionsCompat.makeCustomAnimation(context, R.anim.login_floating_push_up_in, 0);
            ActivityCompat.startActivity((Activity)context, intent,activityOptions.toBundle());
        }
        return true;
    }

    /**
     * 注册
     */
    private boolean routeRegister(Context context, Bundle data, int requestCode) {
        // Either way the extras carry toRegister=true; with a caller bundle the flag is written
        // into that Bundle object itself, so the caller's bundle is changed.
        Intent intent = new Intent(context, LoginActivity.class);
        if(!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        if (data == null) {
            Bundle extras = new Bundle();
            extras.putBoolean("toRegister", true);
            intent.putExtras(extras);
        } else {
            data.putBoolean("toRegister", true);
            intent.putExtras(data);
        }
        startLoginActivity(context, LoginActivity.class, intent);
        return true;
    }

    /**
     * 启动页面
     */
    private void startLoginActivity(Context context, Class clazz, Intent intent ){
        // setClass replaces any component already on the Intent, so callers may pass an Intent
        // built without one, as SkipLoginLauncher does.
        intent.setClass(context, clazz);
        context.startActivity(intent);
    }

    /**
     * Holds the context, extras and target screen until the login callback fires, then starts the
     * screen only on success.
     */
    private class SkipLoginLauncher {
        private final Context context;
        private Bundle extras;
        private Class targetClass;

        public SkipLoginLauncher(Context context, Bundle extras, Class targetClass) {
            this.context = context;
            this.extras = extras;
            this.targetClass = targetClass;
        }

        public void launch() {
            // Built with no component because startLoginActivity sets the target class later;
            // final so the anonymous callback can read it.
            final Intent intent = new Intent();
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            if (extras != null) {
                intent.putExtras(extras);
            }
            pageSkipLogin(context, new LoginCallback() {
                @Override
                public void invoke(int resultCode) {
                    // Any result other than LoginListener.SUCCESS leaves the user where they are.
                    if (resultCode == LoginListener.SUCCESS) {
                        MemberPageRouter.this.startLoginActivity(context, targetClass, intent);
                    }
                }
            });
        }
    }

    /**
     * 第三方登录
     *
     * @param context    上下文
     * @param sysCode    系统编码
     * @param ticket     第三方会话
     * @param targetUrl  跳转的URL
     */
    private void requestThirdPartyLogin(final Context context, String sysCode,
                                        final String ticket ,final String providerType,
                                        final String targetUrl, final String sourceApp) {
        // Exchanges the third-party ticket, then picks the next page from the DoubleCheckResult:
        // the binding page when isNeedBind, targetUrl when isOwn or when no ticket comes back, and
        // DoubleCheck2Activity with the returned ticket otherwise.
        ThirdTicketUserTask task = new ThirdTicketUserTask(sysCode, ticket);
        task.setLoadingType(1);
        task.setOnResultListener(new SuningNetTask.OnResultListener() {
            @Override
            public <T> void onResult(SuningNetTask<T> netTask, SuningNetResult result) {
                // A canceled task ends here with no navigation.
                if(netTask.isCanceled()){
                    return;
                }
                // Any failure, including a null result, forwards to targetUrl; the -2 / "0002"
                // case takes the same path as every other failure.
                if (result == null || !result.isSuccess()) {
                    if(result != null && result.getDataType() == -2 && "0002".equals(result.getErrorMessage())) {
                        forwardToUrl(context, targetUrl);
                        return;
                    }else{
                        forwardToUrl(context, targetUrl);
                        return;
                    }
                }
                // The cast relies on ThirdTicketUserTask placing a DoubleCheckResult in successful
                // results.
                DoubleCheckResult checkResult = (DoubleCheckResult) result.getData();
                if (checkResult.isNeedBind()) {
                    // Each value is Uri-encoded so an & or = inside it cannot split the query; for
                    // example a targetUrl of a?b=1 is sent as a%3Fb%3D1.
                    final String url = SuningUrl.REG_SUNING_COM + "srs-web/thirdPartyLogOrReg.do?bindingTicket="
                            + Uri.encode(checkResult.getTicket()) + "&providerType=" + Uri.encode(providerType)
                            + "&agentType=wap&targetUrl=" + Uri.encode(targetUrl);
                    forwardToUrl(context, url);
                } else if (checkResult.isOwn()) {
                    forwardToUrl(context, targetUrl);
                } else {
                    if (TextUtils.isEmpty(checkResult.getTicket())) {
                        forwardToUrl(context, targetUrl);
                    } else {
                        // Carries the new ticket along with the original provider type, target URL
                        // and source app to the second check screen.
                        Intent intent = new Intent(context, DoubleCheck2Activity.class);
                        if(!(context instanceof Activity)) {
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        }
                        intent.putExtra("ticket", checkResult.getTicket());
                        intent.putExtra("targetUrl", targetUrl);
                        intent.putExtra("providerType", providerType);
                        intent.putExtra("sourceApp", sourceApp);
                        context.startActivity(intent);
                    }
                }
            }
        });
        task.execute();
    }

    /**
     * 跳转页面
     * @param context   上下文
     * @param url       页面
     */
    private void forwardToUrl(Context context, String url){
        // A null or empty URL is dropped, so an empty adId leads to no navigation.
        if(!TextUtils.isEmpty(url)){
            MemberModule.homeBtnForward(context, url);
        }
    }

    /**
     * 处理cookie
     */
    private void setMaCookie(String key, String value) {
        // Both name and value are required; a bundle lacking either adds no cookie.
        if(TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
            return;
        }

        String url;
        // Production and other environments use different cookie domains; the leading dot lets the
        // cookie match subdomains.
        if ("prd".equals(SuningUrl.ENVIRONMENT)) {
            url = ".mivaro.com";
        } else {
            url = ".cnsuning.com";
        }
        URI uri;
        try {
            // The same domain string is also the URI the cookie is stored under; if it fails to
            // parse, the error is logged and no cookie is added.
            uri = new URI(url);
        } catch (URISyntaxException e) {
            SuningLog.e("setTradeMaCookie", e);
            return;
        }

        HttpCookie cookie = new HttpCookie(key, value);
        // Version 0 makes this a Netscape-style cookie rather than an RFC 2965 one.
        cookie.setVersion(0);
        cookie.setDomain(url);
        cookie.setPath("/");
        SuningCaller.getInstance().addCookie(uri, cookie);
    }
}
