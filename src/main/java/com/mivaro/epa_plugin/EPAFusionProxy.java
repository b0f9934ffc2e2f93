/*
 * Entry points that a host app calls to open screens of this plugin. launchService maps a
 * CallServiceType to a target activity, copies the caller's Bundle into the Intent and starts it.
 * openJsRouting, checkAdvancedAuth and openChannelRouting each start NewRoutingActivity with a
 * fixed PayCode extra ("9999", "9997" and "9998"). launchService, openJsRouting and
 * checkAdvancedAuth first store the context and the host-provided ExternalService in
 * EPAFusionState and call AppStateUtil.init(), so screens started afterwards read the host's login
 * data and callbacks from that shared static state. For services that need a login, the host's
 * callExternalLogin is called and the launch waits for its LoginCallback.
 */
package com.mivaro.epa_plugin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.mivaro.epa_plugin.assets.PwdCheckActivity;
import com.mivaro.epa_plugin.auth.GoAdvancedRealNameProxyActivity;
import com.mivaro.epa_plugin.auth.RealNameAuthActivity;
import com.mivaro.epa_plugin.auth.RealNameCallback;
import com.mivaro.epa_plugin.bankcardmanager.BankcardLauncher;
import com.mivaro.epa_plugin.common.ActionChecker;
import com.mivaro.epa_plugin.config.UrlConfig;
import com.mivaro.epa_plugin.h5.AccountRelateH5Activity;
import com.mivaro.epa_plugin.home.HomeActivity;
import com.mivaro.epa_plugin.home_mobile_charge.ChargeLifeActivity;
import com.mivaro.epa_plugin.redpackets.ui.NewRedPacketDetailListActivity;
import com.mivaro.epa_plugin.redpackets.ui.NewRedPacketWithdrawActivity;
import com.mivaro.epa_plugin.router.NewRoutingActivity;
import com.mivaro.epa_plugin.router.RoutingActivity;
import com.mivaro.epa_plugin.scan_code.EpappQRCodeHandlerActivity;
import com.mivaro.epa_plugin.utils.AccountUtils;
import com.mivaro.epa_plugin.utils.AppStateUtil;
import com.mivaro.epa_plugin.utils.ActivityStateUtil;
import com.mivaro.epa_plugin.utils.base_classes.h5.CommonH5EbuyActivity;
import com.mivaro.epa_plugin.utils.custom_view.CustomViewHelper;
import com.uc.webview.export.WebView;

import java.util.HashMap;
import java.util.Map;

/**
 * EPA融合调用入口类
 *
 */
public class EPAFusionProxy {

    /**
     * Starts NewRoutingActivity with PayCode "9998" and the four channel strings as extras, null
     * values included. launchService calls it for the RXD service, which reads these strings from
     * the caller's Bundle. Unlike the other entry points it does not touch EPAFusionState.
     */
    public static void openChannelRouting(Context context, String channel, String channelType, String channelCode,
                                          String cooCode) {
        Bundle bundle = new Bundle();
        bundle.putString("channel", channel);
        bundle.putString("channelType", channelType);
        bundle.putString("channelCode", channelCode);
        bundle.putString("cooCode", cooCode);
        Intent intent = new Intent(context, NewRoutingActivity.class);
        intent.putExtra("PayCode", "9998");
        intent.putExtras(bundle);
        // Starting an activity from a non-Activity context such as the Application needs
        // FLAG_ACTIVITY_NEW_TASK; without it Android throws at startActivity.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * 唤起服务intent的枚举注册 <br>
     * HOME :首页 <br>
     * HOME_CHARGE：手机充值缴费 <br>
     * REALNAMEAUTH：实名认证 <br>
     * ROUTING：通用路由 <br>
     */
    public enum CallServiceType{
        /**
         * Each constant carries a string equal to its own name, so fromString("HOME") returns
         * HOME.
         */
        HOME("HOME"),HOME_CHARGE("HOME_CHARGE"),REALNAMEAUTH("REALNAMEAUTH"),ROUTING("ROUTING"),COMMONH5EBUY("COMMONH5EBUY"),NEWREDPACKET_DETAILLIST("NEWREDPACKET_DETAILLIST"),NEWREDPACKET_WITHDRAW("NEWREDPACKET_WITHDRAW"),NEWROUTING("NEWROUTING"),EPAPPQRCODE("EPAPPQRCODE"),ACCOUNTRELATEH5("ACCOUNTRELATEH5"),PWDCHECK("PWDCHECK"),RXD("RXD"),PAYMENTCODE("PAYMENTCODE"),BANKCARDMANAGER("BANKCARDMANAGER"),COMMONFUNCTION("COMMONFUNCTION"),SNCARDCODE("SNCARDCODE");

        private String value;

        private CallServiceType(String value) {
            this.value = value;
        }

        public String getResult() {
            return value;
        }

        @Override
        public String toString() {
            return value;
        }

        /**
         * Filled once by the static block below from values(), keyed by toString(). A string that
         * is not registered makes fromString return null, and launchService then launches nothing.
         */
        private static final Map<String, CallServiceType> lookup = new HashMap<String, CallServiceType>();

        static {
            for (CallServiceType s : CallServiceType.values()) {
                lookup.put(s.toString(), s);
            }
        }

        public static CallServiceType fromString(String s) {
            return lookup.get(s);
        }
    }

    /**
     * 融合来源的枚举注册 <br>
     * OTHER_ANDROID：其它android来源 <br>
     */
    public enum EPAFusionSourceType {
        /**
         * Unlike CallServiceType, the string each constant carries differs from its name; for
         * example, INSPUR_ANDROID carries "Inspur". EPAFusionState stores this string as the
         * source type and compares against it.
         */
        EBUY_ANDROID("SNEbuy"),DOUYA_ANDROID("SNIM"),XIAODIAN_ANDROID("SNStore"),PPTV_ANDROID("PPTV"),PPSPORTS_ANDROID("PPSports"),ZHIYE_ANDROID("SNRealEstate"),INSPUR_ANDROID("Inspur"),SNSQUARE_ANDROID("SNSquare"),SNREDBABY_ANDROID("SNRedbaby"),OTHER_ANDROID("OTHER_ANDROID");

        private String value;

        private EPAFusionSourceType(String v) {
            value = v;
        }

        public String getResult() {
            return value;
        }

        @Override
        public String toString() {
            return value;
        }

        /**
         * Keyed by the carried string, so fromString("Inspur") returns INSPUR_ANDROID while
         * fromString("INSPUR_ANDROID") returns null.
         */
        private static final Map<String, EPAFusionSourceType> lookup = new HashMap<String, EPAFusionSourceType>();

        static {
            for (EPAFusionSourceType s : EPAFusionSourceType.values()) {
                lookup.put(s.toString(), s);
            }
        }

        public static EPAFusionSourceType fromString(String s) {
            return lookup.get(s);
        }
    }


    /**
     * Declares no methods; it is only passed through to callExternalSharePopupWindow.
     */
    public interface PopupCallback {
    }

    public interface LoginCallback {
        public void onLoginResult(boolean isSuccess);
    }

    /**
     * Implemented by the host app and held in EPAFusionState. The plugin calls it for login,
     * sharing and page routing, and to read the login status, account, FP token and location.
     */
    public interface ExternalService {
        public void callExternalSharePopupWindow(Context context, String shareUrl, String previewUrl, String shareTitle, String shareContent, String shareImageName, int remindShareType, PopupCallback popupCallback);
        public void callExternalShare(Context context, int shareType, String shareTitle, String shareContent, String shareUrl, Bitmap shareImage);
        /**
         * The implementation reports the outcome through loginCallback; launchService starts its
         * deferred target only when onLoginResult receives true.
         */
        public void callExternalLogin(LoginCallback loginCallback);
        public void callPageRoute(int routePageType, int isPromotionPage, Bundle params);
        public boolean getLoginStatus();
        public String getLoginAccount();
        public String getFPToken();
        public Bundle getLocationInfo();

    }

    /**
     * 融合跳转总入口
     *
     */
    public static void launchService(Context context, EPAFusionSourceType type, CallServiceType serviceType,
                                     Bundle bundle, ExternalService service) {
        // Nothing is launched and no state changes when context, serviceType or service is null;
        // bundle may be null for most service types.
        if (context == null || serviceType == null || service == null) {
            return;
        }
        // This state is set before the switch because the login branches read the service back
        // through EPAFusionState.getExternalService().
        EPAFusionState.setContextAndService(context, service);
        EPAFusionState.setSourceType(type);
        AppStateUtil.init();

        // Placeholder only: every case either replaces it or returns before the tail starts it.
        Intent intent = new Intent();
        switch (serviceType) {
            case HOME:
                intent = new Intent(context, HomeActivity.class);
                String showTab = "";
                if (bundle != null && bundle.containsKey("showTab") && !TextUtils.isEmpty(bundle.getString("showTab"))) {
                    showTab = bundle.getString("showTab");
                }
            	// A non-empty showTab other than "0", for a logged-in user, clears
            	// ActionChecker.returnToHome and opens NewRoutingActivity with PayCode "9996"
            	// instead. For example, showTab "2" while logged in routes there, but showTab "0",
            	// no showTab, or a logged-out user gets HomeActivity.
            	if (!TextUtils.isEmpty(showTab) && !showTab.equals("0") && CustomViewHelper.isLoggedIn()) {
					ActionChecker.returnToHome = false;
            		intent = new Intent(context, NewRoutingActivity.class);
            		intent.putExtra("PayCode", "9996");
				}
                break;
            case HOME_CHARGE:
        		// Read before the typeCode check because the login callback below captures it.
        		String url = UrlConfig.getInstance().chongInitPageUrl();
        		String text = "";
        		if (bundle != null && bundle.containsKey("typeCode") && !TextUtils.isEmpty(bundle.getString("typeCode"))) {
        			text = bundle.getString("typeCode");
        		}
        		// typeCode "1" opens ChargeLifeActivity at once with no login check. Any other
        		// value, or none, leads to the H5 recharge page at url.
        		if (!TextUtils.isEmpty(text) && text.equals("1")) {
					intent = new Intent(context, ChargeLifeActivity.class);
					break;
        		}
                // When logged out, the launch is handed to the host login. The callback repeats
                // the flag and requestCode logic of the method tail but puts only the url extra,
                // not the caller's Bundle. Nothing starts if login fails.
                if (!CustomViewHelper.isLoggedIn()) {
                    EPAFusionState.getExternalService().callExternalLogin(new LoginCallback() {

                        @Override
                        public void onLoginResult(boolean isSuccess) {
                            if (isSuccess) {
                                Intent intent = new Intent(context,
                                        CommonH5EbuyActivity.class);
                                intent.putExtra("url", url);
                                if (!(context instanceof Activity)) {
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                }
                                int requestCode = bundle == null ? -1 : bundle.getInt("requestCode", -1);
                                if (requestCode != -1 && context instanceof Activity) {
                                    ((Activity) context).startActivityForResult(intent, requestCode);
                                } else {
                                    context.startActivity(intent);
                                }
                            }
                        }
                    });
                    // Returns so the tail does not start an activity before login has finished.
                    return;
                } else {
                    intent = new Intent(context,
                            CommonH5EbuyActivity.class);
                    intent.putExtra("url", url);
                }
                break;
            case REALNAMEAUTH:
                intent = new Intent(context, RealNameAuthActivity.class);
                break;
            case ROUTING:
            	intent = new Intent(context, RoutingActivity.class);
            	// The URI comes from the bundle's "data" string; for this type the tail does not
            	// copy the bundle into the extras.
            	intent.setData(Uri.parse(bundle.getString("data", "")));
                break;
            case COMMONH5EBUY:
            	// Requires a non-empty "url" in the bundle; without one nothing is launched.
            	if (bundle != null && !TextUtils.isEmpty(bundle.getString("url"))) {
            		 // 如果未登录，需要先登录
                    if (!CustomViewHelper.isLoggedIn()) {
                        EPAFusionState.getExternalService().callExternalLogin(new LoginCallback() {

                            @Override
                            public void onLoginResult(boolean isSuccess) {
                                if (isSuccess) {
                                    Intent intent = new Intent(context,
                                            CommonH5EbuyActivity.class);
                                    // Copies the whole caller Bundle so the H5 page receives url
                                    // and any other extras, requestCode included.
                                    if (bundle != null) {
                                        if (serviceType != CallServiceType.ROUTING) {
                                            intent.putExtras(bundle);
                                        }
                                    }
                                    if (!(context instanceof Activity)) {
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    }
                                    // An absent requestCode or -1 means a plain start; a result is
                                    // requested only when the context is an Activity.
                                    int requestCode = bundle == null ? -1 : bundle.getInt("requestCode", -1);
                                    if (requestCode != -1 && context instanceof Activity) {
                                        ((Activity) context).startActivityForResult(intent, requestCode);
                                    } else {
                                        context.startActivity(intent);
                                    }
                                }
                            }
                        });
                        return;
                    } else {
                    	// The tail copies the bundle, which carries url, into this intent.
                    	intent = new Intent(context,
                                CommonH5EbuyActivity.class);
                    }
            	} else {
            		return;
            	}
				break;

            case NEWREDPACKET_DETAILLIST:
                intent = new Intent(context, NewRedPacketDetailListActivity.class);
                break;
            case NEWREDPACKET_WITHDRAW:
                intent = new Intent(context, NewRedPacketWithdrawActivity.class);
                break;
            case NEWROUTING:
                intent = new Intent(context, NewRoutingActivity.class);
                break;
            case EPAPPQRCODE:
                intent = new Intent(context, EpappQRCodeHandlerActivity.class);
                break;
            case ACCOUNTRELATEH5:
                intent = new Intent(context, AccountRelateH5Activity.class);
                break;
            case PWDCHECK:
                intent = new Intent(context, PwdCheckActivity.class);
                break;
            case RXD:
                // Forwards four channel strings from the bundle to openChannelRouting and returns,
                // skipping the common tail.
                openChannelRouting(context, bundle.getString("channel"), bundle.getString("channelType"),
                        bundle.getString("channelCode"), bundle.getString("cooCode"));
                return;
            case PAYMENTCODE:
            	// PAYMENTCODE and SNCARDCODE set no PayCode here; NewRoutingActivity receives only
            	// the caller's extras copied by the tail.
            	intent = new Intent(context, NewRoutingActivity.class);
            	break;
            case SNCARDCODE:
            	intent = new Intent(context, NewRoutingActivity.class);
            	break;
            case BANKCARDMANAGER:
            	// Bank card management needs an Activity and does nothing with any other context.
            	// In both cases the common tail is skipped.
            	if (context instanceof Activity) {
            		BankcardLauncher.startBankcard((Activity) context);
				}
            	return;
            case COMMONFUNCTION:
            	// Only adId "0001" is mapped, to NewRoutingActivity with PayCode "0001"; a missing
            	// or any other adId launches nothing.
            	if (bundle != null && !TextUtils.isEmpty(bundle.getString("adId"))) {
            		switch (bundle.getString("adId")) {
					case "0001":
						intent = new Intent(context, NewRoutingActivity.class);
						intent.putExtra("PayCode", "0001");
						break;

					default:
						return;
					}
				}else {
					return;
				}
            	break;
            default:
                // Every current constant has its own case; HomeActivity is the fallback for any
                // other.
                intent = new Intent(context, HomeActivity.class);
                break;
        }

        // Caller extras, requestCode included, are copied for every type except ROUTING, whose
        // bundle only supplies the URI.
        if (bundle != null) {
            if (serviceType != CallServiceType.ROUTING) {
                intent.putExtras(bundle);
            }
        }


        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        // Example: a bundle requestCode of 100 with an Activity context calls
        // startActivityForResult(intent, 100), so the result returns to that Activity. With an
        // Application context the same bundle gives a plain startActivity.
        int requestCode = bundle == null ? -1 : bundle.getInt("requestCode", -1);
        if (requestCode != -1 && context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            context.startActivity(intent);
        }
    }

    /**
     * 融合跳转JS
     */
    public static void openJsRouting(Activity activity, int jsType, ResultCallback resultCallback,
                                     ExternalService service) {
        // All three arguments are required. The ResultCallback is kept in EPAFusionState so the
        // routing flow can report a string result later. jsType travels to NewRoutingActivity as
        // an extra.
        if (activity == null || resultCallback == null || service == null) {
            return;
        }
        EPAFusionState.setContextAndService(activity, service);
        EPAFusionState.setResultCallback(resultCallback);
        AppStateUtil.init();
        Intent intent = new Intent(activity, NewRoutingActivity.class);
        intent.putExtra("PayCode", "9999");
        intent.putExtra("jsType", jsType);
        // No NEW_TASK flag is added because the caller is always an Activity here.
        activity.startActivity(intent);
    }

    /**
     * 检查高级实名认证结果
     *
     */
    public static void checkAdvancedAuth(Activity activity, String customerId, final WebView webView,
                                         ExternalService service) {
        // Two steps. NewRoutingActivity with PayCode "9997" runs first, and the RealNameCallback
        // stored here continues the flow when its onRealNameVerified is called. Nothing happens if
        // activity or service is null.
        if (activity != null && service != null) {
            EPAFusionState.setContextAndService(activity, service);
            AppStateUtil.init();
            EPAFusionState.setRealNameCallback(new RealNameCallback() {
                @Override
                public void onRealNameVerified() {
                    // Registered before GoAdvancedRealNameProxyActivity starts, so that activity
                    // can find the callback in EPAFusionState when it has a result.
                    EPAFusionState.setAdvancedAuthCallback(new GoAdvancedRealNameProxyActivity.AuthResultCallback() {

                        @Override
                        public void onResult(GoAdvancedRealNameProxyActivity.AuthResult result) {
                            // The page is notified only while the activity is still valid.
                            // advancedAuthCheck receives '0' for success, '1' for pending review
                            // and '2' for failure, and a pending result is also recorded through
                            // AccountUtils.
                            if (ActivityStateUtil.isActivityInvalid(activity) == false) {
                                switch (result) {
                                    case FAILURE:
                                        webView.loadUrl("javascript:advancedAuthCheck('2')");
                                        break;
                                    case PENGDING_REVIEW:
                                        AccountUtils.setAdvancedAuthPending(true);
                                        webView.loadUrl("javascript:advancedAuthCheck('1')");
                                        break;
                                    case SUCCESS:
                                        webView.loadUrl("javascript:advancedAuthCheck('0')");
                                        break;
                                }
                            }

                        }

                    });
                    Intent intent = new Intent(activity, GoAdvancedRealNameProxyActivity.class);
                    activity.startActivity(intent);
                }
            });

            Intent intent = new Intent(activity, NewRoutingActivity.class);
            intent.putExtra("PayCode", "9997");
            activity.startActivity(intent);
        }
    }

    /**
     * js 执行操作 返回结果回调
     *
     */
    public interface ResultCallback {
        /**
         * Receives, as a string, the result of the operation started through openJsRouting.
         */
        void getCallBackResult(String result);
    }
}
