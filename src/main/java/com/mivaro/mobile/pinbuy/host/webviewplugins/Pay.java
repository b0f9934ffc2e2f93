/*
 * Exposes payment, identity-check and fingerprint actions to JavaScript running in a web view.
 * execute maps each action name to a method that either builds a PayInfo and runs a PayAssistant,
 * or hands order info straight to an SDK cashier. Results go back to the page by loading
 * javascript:payResult(...), or, with the native listener, appear as a dialog that leads to the
 * order list. pluginInitialize must run before execute because every flow reads the host activity
 * it stores, and the assistant-based flows do nothing unless that activity is the base activity
 * type. Face checks run in this order: liveness capture, confirm, multipart upload, then a
 * faceIdCheck call into the page. epaFusionListener supplies login, account, device token and
 * location to the fusion proxy for the real-name, advanced-auth and fingerprint actions.
 */
package com.mivaro.mobile.pinbuy.host.webviewplugins;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.mivaro.epa_plugin.EPAFusionProxy;
import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.components.toast.SuningToaster;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.ebuy.transaction.order.myorder.TSOrderListActivity;
import com.mivaro.mobile.ebuy.transaction.pay.PayAssistant;
import com.mivaro.mobile.faceid.View.MyHintDialog;
import com.mivaro.mobile.epa.advancedauth.View.ProgressDialogUtil;
import com.mivaro.mobile.epa.advancedauth.bean.BasicBean;
import com.mivaro.mobile.epa.advancedauth.net.UploadRequest;
import com.mivaro.mobile.faceid.ILiveness;
import com.mivaro.mobile.faceid.LivenessUtil;
import com.mivaro.mobile.module.BaseModule;
import com.mivaro.mobile.paysdk.pay.CashierInterface;
import com.mivaro.mobile.paysdk.pay.SNPay;
import com.mivaro.mobile.paysdk.kernel.utils.ActivityStateUtil;
import com.mivaro.mobile.paysdk.kernel.utils.net.NetErrorHelper;
import com.mivaro.mobile.paysdk.kernel.utils.net.RequestQueueManager;
import com.mivaro.mobile.paysdk.pay.common.utils.SDKUtils;
import com.mivaro.mobile.pinbuy.R;
import com.mivaro.mobile.pinbuy.SuningApplication;
import com.mivaro.mobile.pinbuy.util.StringUtil;
import com.mivaro.mobile.ucwv.plugin.Args;
import com.mivaro.mobile.ucwv.plugin.CallbackContext;
import com.mivaro.mobile.ucwv.plugin.Plugin;
import com.mivaro.mobile.ucwv.ui.WebViewActivity;
import com.mivaro.mobile.util.FastClickUtil;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.service.location.LocationService;
import com.mivaro.service.ebuy.service.location.localization.EBuyLocation;
import com.mivaro.service.ebuy.service.switchs.util.SwitchManager;
import com.mivaro.service.ebuy.service.transaction.modle.PayFrom;
import com.mivaro.service.ebuy.service.transaction.modle.PayInfo;
import com.mivaro.service.ebuy.service.transaction.modle.PayType;
import com.mivaro.service.ebuy.service.user.LoginListener;
import com.mivaro.service.ebuy.utils.DeviceFpManager;

import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 进行支付功能的插件
 */
public class Pay extends Plugin {

    protected static final String TAG = "SnappApp";
    /**
     * Holds only the most recently started assistant, so a second payment request overwrites it.
     * The posted runnables read this field when they run, not when they are posted, so they
     * execute whichever assistant is current at that moment.
     */
    private PayAssistant mPayAssistant;
    /**
     * Set once in pluginInitialize from the web view interface and null before that. Nearly every
     * method type-checks or dereferences it.
     */
    Activity mActivity;
    public Pay() {
    }


    /**
     * Native-result listener. A failure or cancel is shown as a dialog whose confirm button opens
     * the order list. Success returns false and does nothing else here.
     */
    private PayAssistant.OnPayResultListener mPayResultLitener = new PayAssistant.OnPayResultListener() {

        @Override
        public boolean onPaySuccess(PayAssistant assistant) {
            return false;
        }

        @Override
        public void onPayFail(PayAssistant assistant, String errCode, String errMsg) {
            // An empty or null errMsg falls back to the generic pay-failed string. For example, ""
            // shows the pay_order_fail text, while "balance low" is shown as given.
            String showMessage = TextUtils.isEmpty(errMsg)?(mActivity.getString(R.string.pay_order_fail)):errMsg;
            showToOrderInfoDialog(showMessage);
        }

        @Override
        public void onPayCancel(PayAssistant assistant) {
            showToOrderInfoDialog(mActivity.getString(R.string.act_cart2_pay_canceled));
        }

    };

    /**
     * Page-result listener. Every outcome becomes payResult with 'success', 'fail' or 'cancel'.
     * Each call is posted to the main looper so the web view is touched on the main thread,
     * whichever thread invokes the callback.
     */
    private PayAssistant.OnPayResultListener mPayResultLitener2 = new PayAssistant.OnPayResultListener() {

        @Override
        public boolean onPaySuccess(PayAssistant assistant) {

            new Handler(Looper.getMainLooper()).post(new Runnable() {

                @Override
                public void run() {
                    webView.loadUrl("javascript:payResult('success')");
                }
            });
            // Returns true here, whereas the native-result listener returns false from the same
            // callback.
            return true;

        }

        @Override
        public void onPayFail(PayAssistant assistant, String errCode, String errMsg) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {

                @Override
                public void run() {
                    webView.loadUrl("javascript:payResult('fail')");
                }
            });
        }

        @Override
        public void onPayCancel(PayAssistant assistant) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {

                @Override
                public void run() {
                    webView.loadUrl("javascript:payResult('cancel')");
                }
            });
        }

    };


    /**
     * Declines every URL, so all navigation is left to the web view's normal handling.
     */
    @Override
    public boolean onOverrideUrlLoading(String url){
        return false;
    };

    /**
     * Builds a two-button success dialog. One button opens the order list and finishes the host
     * activity. The other routes to the page named by the "GoAround" switch value, with "" as the
     * default. The dialog appears only when the host is the base activity.
     */
    private void displayDialogAfterSuccess(){
        View.OnClickListener clickListener = new View.OnClickListener() {
            public void onClick(View v) {
                queryOrder();
                mActivity.finish();
            }
        };
        View.OnClickListener clickListener2= new View.OnClickListener() {
            public void onClick(View v) {
                // The destination is read from the switch manager at click time, so the current
                // switch value is used rather than the value at dialog creation.
                BaseModule.getDirectionActivity(mActivity, SwitchManager.getInstance(SuningApplication.getInstance()).getSwitchValue("GoAround", ""));
            }
        };

        if (mActivity instanceof SuningBaseActivity) {
//			发布提示的信息：
        	String success_prompt_str = mActivity.getString(R.string.pay_success_prompt_treaty);

            ((SuningBaseActivity) mActivity).displayDialog(null, success_prompt_str, mActivity.getString(R.string.pay_query_order_aftersuccess_prompt), clickListener, mActivity.getString(R.string.pay_go_around_aftersuccess_prompt), clickListener2);
        }
    }

    /**
     * Opens the order list with CLEAR_TOP, so an existing instance in the task is brought forward
     * and the activities above it are cleared instead of stacking a second list. The extras mark
     * this entry as coming after a successful payment.
     */
    private void queryOrder(){
        Intent intent = new Intent();
        intent.putExtra("enter_from_flag", 0);
        intent.setClass(mActivity, TSOrderListActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("updateAgain", true);
        intent.putExtra("fromFlag", "afterSuccess");
        mActivity.startActivity(intent);
    }

    @Override
    protected void pluginInitialize() {
        // Every later call reads this activity, so this must happen before any action is executed.
        mActivity = mWebviewInterface.getActivity();
    }

    /**
     * Payment actions start their flow and immediately answer the callback with an empty success,
     * so the page learns the real outcome only through a later payResult. The real-name,
     * advanced-auth, face-check and camera actions never complete the callback. The three
     * fingerprint actions pass it on to be completed when the proxy answers. Unknown actions get
     * an empty error.
     */
    @Override
    public boolean execute(String action, Args args, CallbackContext callbackId) throws JSONException  {
        // Ends true for every recognised action and stays false only in the final fallback branch.
        boolean readCallback = false;
        if ("openSDK".equals(action)) {
            openSDK(args.optString(0));
            callbackId.success("");
            readCallback =  true;
        } else if ("preparePayWithSDK".equals(action)) {
            //orderInfo,businId,orderAmount,callBackPage,type
            preparePayWithSDK(args.optString(0), args.optString(1), args.optString(2), args.optString(3), args.optString(4));
            callbackId.success("");
            readCallback =  true;
        } else if ("coffeePayWithSDK".equals(action)) {
            //orderId,orderAmount
            coffeePayWithSDK(args.optString(0), args.optString(1), args.optString(2));
            callbackId.success("");
            readCallback =  true;
        } else if ("seckillPayWithSDK".equals(action)) {
            //orderId,orderAmount
            seckillPayWithSDK(args.optString(0), args.optString(1), args.optString(2));
            callbackId.success("");
            readCallback =  true;
        } else if ("payWithOrderInfo".equals(action)) {
        	payWithOrderInfo(args.optString(0), args.optString(1));
            callbackId.success("");
            readCallback =  true;
        } else if ("aliPayWithOrderInfo".equals(action)) {
        	aliPayWithOrderInfo(args.optString(0), args.optBoolean(1));
            callbackId.success("");
            readCallback =  true;
        } else if ("commonPayWithSDK".equals(action)) {
        	commonPayWithSDK(args.optString(0), args.optString(1), args.optString(2), args.optString(3));
            callbackId.success("");
            readCallback =  true;
        } else if("payWithJsonStr".equals(action)){
			//{"orderId":"6939677","orderPrice":"1345.00","successType":"0"}
			payWithJsonStr(args.optString(0));
            callbackId.success("");
            readCallback =  true;
		} else if("wxPayWithOrderInfo".equals(action)){
			wxPayWithOrderInfo(args.optString(0));
            callbackId.success("");
            readCallback =  true;
		} else if("wxPayWap".equals(action)){
			//{"orderId":"6939677","payFlag":"2","successType":"0"}
			wxPayWap(args.optString(0));
            callbackId.success("");
            readCallback =  true;
		}//金融实名认证
		else if ("SNCallRealName".equals(action)) {
			if (mActivity != null) {
				// Launched only when an activity exists. Login needs and results travel through
				// epaFusionListener and the proxy, never through callbackId.
				EPAFusionProxy.launchService(mActivity, EPAFusionProxy.EPAFusionSourceType.EBUY_ANDROID, EPAFusionProxy.CallServiceType.REALNAMEAUTH, null, epaFusionListener);
			}
			readCallback =  true;
		}else if("SNAdvancedAuth".equals(action)) {//高级认证
			toAdvancedAuth();
			readCallback =  true;
		}

		else if ("SNFaceIdcheck".equals(action)) {// 人脸检查
			faceIdcheck(args.optString(0));
			readCallback = true;
		}else if("SNGetCameraPermission".equals(action)){// 权限检查
			accessCameraPermission();
			readCallback = true;
		}else if("yfbIsDeviceSupportTouchID".equals(action)){//指纹检查
            // The same callbackId is completed later from the proxy's result callback, so the
            // page's reply arrives asynchronously.
            checkEppFingerPay(callbackId,1);
            readCallback = true;
        }else if("yfbIsUserSupportTouchID".equals(action)){
            checkEppFingerPay(callbackId,2);
            readCallback = true;
        }else if("yfbOpenTouchIDPay".equals(action)){
            checkEppFingerPay(callbackId,3);
            readCallback = true;
        }else{
            // An unrecognised action is rejected here, and the method returns false.
            callbackId.error("");
		}

        return readCallback;
    }

	private void toAdvancedAuth() {
		// Passes an empty string and the web view to the proxy. Any login it needs is served by
		// epaFusionListener.
		EPAFusionProxy.checkAdvancedAuth(mActivity,"",webView,epaFusionListener);
	}

    /**
     * Reads authInfo from a JSON string and hands it to the SDK cashier, with a callback that
     * turns each result into payResult. If parsing fails or the key is absent, getString throws,
     * the error is only logged, and authInfo stays null, which is still passed on.
     */
    public void openSDK(String dataStr) {
    	String authInfo = null;
    	try {
    		SuningLog.d(TAG, dataStr);
    		JSONObject json = new JSONObject(dataStr);
    		authInfo = json.getString("authInfo");
    	} catch (JSONException e) {
    		SuningLog.d(TAG, e.toString());
    	}
    	
    	com.mivaro.mobile.ebuy.transaction.service.util.PayAssistant.turnToYfbSDKPay(authInfo,new CashierInterface() {
    		
    		@Override
    		public void onCashierUpdate(SNPay.SDKResult result, Map<String, Object> resultParams) {
    			// On FAILURE, a toast is shown before 'fail' is reported. On NEEDLOGON, the user
    			// is sent to login only when the host is the base activity, and nothing is
    			// reported to the page. Any other result is ignored.
    			switch(result) {
    			case SUCCESS:
    				webView.loadUrl("javascript:payResult('success')");
    				break;
    			case FAILURE:
    				SuningToaster.showMessage(mActivity, R.string.act_cart3_sdk_v1_deprecated);
    				webView.loadUrl("javascript:payResult('fail')");
    				break;
    			case ABORT:
    				webView.loadUrl("javascript:payResult('cancel')");
    				// 用户放弃支付，包括取消、转入充值页等，如需跳转到订单列表的，请在此处设置
    				break;
    			case NEEDLOGON:
    				if (mActivity instanceof SuningBaseActivity) {
    					((SuningBaseActivity) mActivity).gotoLogin();
    				}
    				break;
    			default:
    				break;
    			}
    		}
    	}, mActivity);
    }


    /**
     * 支付宝独立使用开放平台sdk接口
     * @param orderInfo
     * @param isNoSign
     */
	public void aliPayWithOrderInfo(final String orderInfo, boolean isNoSign) {
		// Debounce guard: a repeated call inside the fast-click window returns without paying,
		// although execute still reports success to the page.
		if (FastClickUtil.isFastClick())
			return;
		if (mActivity instanceof SuningBaseActivity) {
			// The no-sign flag is passed through from the page, and the outcome is reported
			// through the page-result listener.
			mPayAssistant = new PayAssistant(mActivity, new PayInfo(orderInfo, isNoSign, PayFrom.WAP, PayType.ALIPAY_WITH_ORDERINFO));
			mPayAssistant.setOnPayResultListener(mPayResultLitener2);
			// excutePay is run on the UI thread. The runnable reads mPayAssistant at run time.
			mActivity.runOnUiThread(new Runnable() {

				@Override
				public void run() {
					mPayAssistant.excutePay();
				}
			});
		}
	}
    
    /**
     * 微信独立使用开放平台sdk接口
     * @param orderInfo
     */
    public void wxPayWithOrderInfo(final String orderInfo) {
		if (FastClickUtil.isFastClick()) {
			return;
		}
        if (mActivity instanceof SuningBaseActivity) {
        	// Same flow as the previous method, but the sign flag is fixed to false and the
        	// order-info pay type for this channel is used.
        	mPayAssistant = new PayAssistant(mActivity, new PayInfo(orderInfo, false, PayFrom.WAP, PayType.WXPAY_WITH_ORDERINFO));
        	mPayAssistant.setOnPayResultListener(mPayResultLitener2);
        	mActivity.runOnUiThread(new Runnable() {

    			@Override
    			public void run() {
    				mPayAssistant.excutePay();
    			}
    		});
        }
    }
    
    /**
     * 微信h5支付
     * @param dataStr
     */
    public void wxPayWap(String dataStr) {
		if (FastClickUtil.isFastClick()) {
			return;
		}

		JSONObject json = null;
		try {
			json = new JSONObject(dataStr);
		} catch (JSONException e) {
			// invalid JSON: nothing to pay
		}
		// Invalid JSON leaves json null, so the call ends quietly even though execute has already
		// told the page success.
		if (json != null) {
			String orderId = "";
			String payFlag = "";
			// has() guards keep missing keys as empty strings.
			if (json.has("orderId"))
				orderId = json.optString("orderId");
			if (json.has("payFlag"))
				payFlag = json.optString("payFlag");

			PayInfo payInfo = new PayInfo(orderId, PayFrom.WAP,
					PayType.WXPAY_WAP);
			// Maps payFlag to a prepare type: "2" gives "01", "3" gives "02", and anything else,
			// including a missing flag, gives "". For example, {"orderId":"6939677","payFlag":"2"}
			// sets mPrepareType to "01".
			payInfo.mPrepareType = "2".equals(payFlag) ? "01" : "3".equals(payFlag) ? "02" : "";

			if (mActivity instanceof SuningBaseActivity) {
				mPayAssistant = new PayAssistant(mActivity, payInfo);
				mPayAssistant.setOnPayResultListener(mPayResultLitener2);
				mActivity.runOnUiThread(new Runnable() {

					@Override
					public void run() {
						mPayAssistant.excutePay();
					}
				});
			}
		}
	}
    
    
    /**
     * 提供给订单模块使用的功能是，获取到orderInfo，再调用此方法即可以将YFB的付款页拉起
     * @param dataStr
     * @param epayVersion
     */
    public void payWithOrderInfo(String dataStr,String epayVersion) {

        // Callback for the 1.0 route. On FAILURE it shows the deprecated-v1 toast and reports
        // 'fail'. On NEEDLOGON it opens login only for the base activity.
        CashierInterface SDKCashierInterface1 = new CashierInterface() {

            @Override
            public void onCashierUpdate(SNPay.SDKResult result, Map<String, Object> data) {

                switch (result) {
                case SUCCESS:
                    webView.loadUrl("javascript:payResult('success')");
                    break;
                case FAILURE:
                    SuningToaster.showMessage(mActivity, R.string.act_cart3_sdk_v1_deprecated);
                    webView.loadUrl("javascript:payResult('fail')");
                    break;
                case ABORT:
                    webView.loadUrl("javascript:payResult('cancel')");
                    // 用户放弃支付，包括取消、转入充值页等，如需跳转到订单列表的，请在此处设置
                    break;
                case NEEDLOGON:
                    if (mActivity instanceof SuningBaseActivity) {
                        ((SuningBaseActivity) mActivity).gotoLogin();
                    }
                    break;
                default:
                    break;
                }
            }
        };
        

        // Callback for the 2.0 route. ERROR and FAILURE share one branch, which toasts the SDK's
        // payErrorMsg from the result data before reporting 'fail'.
        com.mivaro.mobile.paysdk.pay.CashierInterface SDKCashierInterface2 = new com.mivaro.mobile.paysdk.pay.CashierInterface() {

            @Override
            public void onCashierUpdate(com.mivaro.mobile.paysdk.pay.SNPay.SDKResult result, Map<String, Object> data) {
                switch (result) {
                case SUCCESS:

                    webView.loadUrl("javascript:payResult('success')");
                    break;
                case ERROR:
                case FAILURE:
					String errorMsg = (String)data.get("payErrorMsg");
					// An empty or missing payErrorMsg falls back to the pay-failed string, and
					// "EA08" is appended either way. For example, "card declined" becomes "card
					// declinedEA08".
					String  showMsg = TextUtils.isEmpty(errorMsg)?StringUtil.getString(R.string.pay_order_fail):errorMsg;
                    SuningToaster.showMessage(mActivity, showMsg+"EA08");
                    webView.loadUrl("javascript:payResult('fail')");
                    break;
                case ABORT:
                    webView.loadUrl("javascript:payResult('cancel')");
                    // 用户放弃支付，包括取消、转入充值页等，如需跳转到订单列表的，请在此处设置
                    break;
                case NEEDLOGON:
                    if (mActivity instanceof SuningBaseActivity) {
                        ((SuningBaseActivity) mActivity).gotoLogin();
                    }
                    break;
                default:
                    break;
                }
            }
        };
		String orderInfo = dataStr;
		String businessType = "";
		boolean isJson = false;
		// Only strings containing "authInfo" or "orderInfo" are tried as JSON. Any other string is
		// used unchanged as raw order info.
		if(dataStr.contains("authInfo") || dataStr.contains("orderInfo")){
			JSONObject json = null;
			try {
				json = new JSONObject(dataStr);
			} catch (JSONException e) {
				// not JSON: the raw string is used as order info
			}
			// isJson stays true only if parsing succeeded and one of the two keys exists, and
			// authInfo wins when both are present. For example,
			// {"orderInfo":"abc","businessType":"x"} gives orderInfo "abc" and businessType "x".
			// By contrast, "orderInfo=abc" fails to parse, leaves the raw string as orderInfo, and
			// keeps isJson false.
			if (json != null) {
				isJson = true;
				if (json.has("authInfo")) {
					orderInfo = json.optString("authInfo");
				} else if (json.has("orderInfo")) {
					orderInfo = json.optString("orderInfo");
				}else{
					isJson = false;
				}
				// Both key spellings are accepted, and the first one takes precedence if both are
				// present.
				if (json.has("busiessType")) {
					businessType = json.optString("busiessType");
				} else if (json.has("businessType")) {
					businessType = json.optString("businessType");
				}

			}
		}else{
			orderInfo = dataStr;
			isJson = false;
		}
     // JSON input is paid only when epayVersion is "2.0", and it carries businessType. Raw input
     // goes to the 2.0 call with a false flag, or to the 1.0 call with the v1 callback. Any other
     // version starts nothing.
     if(isJson){
         if("2.0".equals(epayVersion)){
        	 com.mivaro.mobile.ebuy.transaction.service.util.PayAssistant.turnToYfbSDKPay2(orderInfo, businessType, SDKCashierInterface2, mActivity);
         }
		}else{
            if("2.0".equals(epayVersion)){
                com.mivaro.mobile.ebuy.transaction.service.util.PayAssistant.turnToYfbSDKPay2(orderInfo, false ,SDKCashierInterface2, mActivity);
            }else if("1.0".equals(epayVersion)){
                com.mivaro.mobile.ebuy.transaction.service.util.PayAssistant.turnToYfbSDKPay(orderInfo, SDKCashierInterface1, mActivity);
            }
		}
    }
    

	/**
	 * Builds the PayInfo from order info, business code and amount. It uses the native-result
	 * listener, so failures and cancels appear as a dialog rather than as payResult.
	 */
	public void preparePayWithSDK(String orderInfo, String businessCode,
			String orderAmount, String callbackPage, String type) {
    	PayInfo info = new PayInfo(orderInfo, businessCode, orderAmount, PayFrom.WAP);
    	if (mActivity instanceof SuningBaseActivity) {
    		mPayAssistant = new PayAssistant(mActivity, info);
    		mPayAssistant.setOnPayResultListener(mPayResultLitener);
    		mActivity.runOnUiThread(new Runnable() {

    			@Override
    			public void run() {
    				mPayAssistant.excutePay();
    			}
    		});
    	}
    }
    
    /**
     * Runs an EPAY_SDK payment for the given order number and amount, with outcomes shown through
     * the native-result listener.
     */
    public void coffeePayWithSDK(String orderNo, String orderAmount, String size) {
    	PayInfo info = new PayInfo(orderNo, orderAmount, PayFrom.WAP, PayType.EPAY_SDK);
    	if (mActivity instanceof SuningBaseActivity) {
    		mPayAssistant = new PayAssistant(mActivity, info);
    		mPayAssistant.setOnPayResultListener(mPayResultLitener);
    		mActivity.runOnUiThread(new Runnable() {

    			@Override
    			public void run() {
    				mPayAssistant.excutePay();
    			}
    		});
    	}
    }
    
    /**
     * Follows the same route as the previous method: an EPAY_SDK payment for order number and
     * amount, with the native-result listener.
     */
    public void seckillPayWithSDK(String orderNo, String orderAmount, String tel) {
    	PayInfo info = new PayInfo(orderNo, orderAmount, PayFrom.WAP, PayType.EPAY_SDK);
    	if (mActivity instanceof SuningBaseActivity) {
    		mPayAssistant = new PayAssistant(mActivity, info);
    		mPayAssistant.setOnPayResultListener(mPayResultLitener);
    		mActivity.runOnUiThread(new Runnable() {

    			@Override
    			public void run() {
    				mPayAssistant.excutePay();
    			}
    		});
    	}
    }
    
    public void commonPayWithSDK(String orderNo, String orderAmount, String param, String resultNotice) {
    	PayInfo info = new PayInfo(orderNo, orderAmount, PayFrom.WAP, PayType.EPAY_SDK);
    	if (mActivity instanceof SuningBaseActivity) {
    		mPayAssistant = new PayAssistant(mActivity, info);
    		// 0原生提示  1、外部提示
    		mPayAssistant.setOnPayResultListener(("0".equals(resultNotice)?mPayResultLitener:mPayResultLitener2));
    		mActivity.runOnUiThread(new Runnable() {

    			@Override
    			public void run() {
    				mPayAssistant.excutePay();
    			}
    		});
    	}
    }
    
    /**
     * 通过一个json字符串进行支付
     * json实例如下
     * {"orderId":"6939677","orderPrice":"1345.00","successType":"0"}
     * @param param
     */
    public void payWithJsonStr(String param) {
		
		JSONObject json = null;
    	try {
    		json = new JSONObject(param);
    	} catch (JSONException e) {
    		SuningLog.d(this, e.toString());
    	}
    	// A parse failure is logged and nothing is paid. An empty orderId also skips payment.
    	if (json != null) {
	    	String orderId = json.optString("orderId");// 订单号
	        String orderPrice = json.optString("orderPrice");// 订单价格
	        String successType = json.optString("successType"); // 支付成功返回(直接提示 or 原生提示)
	        if (!TextUtils.isEmpty(orderId)) {
	        	PayInfo info = new PayInfo(orderId, orderPrice, PayFrom.WAP, PayType.EPAY_SDK);
	        	if (mActivity instanceof SuningBaseActivity) {
	        		mPayAssistant = new PayAssistant(mActivity, info);
	        		// 0原生提示  1、外部提示
	        		mPayAssistant.setOnPayResultListener(("0".equals(successType)?mPayResultLitener:mPayResultLitener2));
	        		mActivity.runOnUiThread(new Runnable() {
	        			@Override
	        			public void run() {
	        				mPayAssistant.excutePay();
	        			}
	        		});
	        	}

	        }
		}
    }
    
    
    /**
     * 显示订单详情
     */
    private void showToOrderInfoDialog(String str) {
    	// The confirm button opens the order list with fromFlag "notPay" and CLEAR_TOP, so the
    	// list reuses an existing instance in the task.
    	View.OnClickListener clickListener = new View.OnClickListener() {
            public void onClick(View v) {
            	Intent intent = new Intent();
				intent.putExtra("enter_from_flag", 0);
				intent.setClass(mActivity,TSOrderListActivity.class);
				intent.putExtra("fromFlag", "notPay");
				intent.putExtra("updateAgain", true);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				mActivity.startActivity(intent);
            }
        };
        // The message is shown only when the host is the base activity; otherwise it is dropped.
        if (mActivity instanceof SuningBaseActivity) {
			((SuningBaseActivity) mActivity).displayDialog(null, str, null, null, mActivity.getString(R.string.pub_confirm), clickListener);
        }
    }
    
    /**
     * 访问摄像头权限
     */
    private void accessCameraPermission() {
    	// Probes camera access by opening the default camera. On success it reports 'true' and
    	// releases the camera at once so the probe does not keep it open. A null camera or any
    	// exception reports 'false'.
    	try {
    		android.hardware.Camera camera = android.hardware.Camera.open();
			if(camera == null) {
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override public void run() {
						webView.loadUrl("javascript:cameraPession('false')");
					}
				});
			} else {
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override public void run() {
						webView.loadUrl("javascript:cameraPession('true')");
					}
				});
				camera.release();
			}
    	} catch(Exception e) {
    		new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override public void run() {
					webView.loadUrl("javascript:cameraPession('false')");
				}
			});
    	}
    }
    
    private void faceIdcheck(String faceIdChannelType) {
		// A final copy is kept so the anonymous liveness callback can capture the channel type.
		final String fifaceIdChannelType = faceIdChannelType;
		LivenessUtil.instance.callLiveness(mActivity, new ILiveness() {

			@Override
			public void confirm() {
				// The progress dialog opened here is dismissed on the empty-data path, on a
				// network error, and on a response while the activity is still valid.
				ProgressDialogUtil.show(mActivity.getFragmentManager());
				/** 发送认证请求 */
				sendAuthRequest(fifaceIdChannelType);
			}
		});
	}
    
    /**
     * 发送认证请求
     */
    private void sendAuthRequest(String channelCode) {
    	
    	// All six capture values must be non-null. If any is missing, the progress dialog is
    	// dismissed, a toast asks to retry, liveness restarts, and nothing is uploaded.
    	if (LivenessUtil.instance.getDelta() == null || LivenessUtil.instance.getImage_action1() == null
    			|| LivenessUtil.instance.getImage_action2() == null || LivenessUtil.instance.getImage_action3() == null 
    			|| LivenessUtil.instance.getImage_env() == null || LivenessUtil.instance.getImage_best() == null) {
    		ProgressDialogUtil.dismiss();
    		SuningToaster.showMessage(mActivity, "拍摄数据为空，请重试。");
            LivenessUtil.instance.retryLiveness();
    		return;
    	}
    	
    	// A LinkedHashMap keeps the parts in insertion order when iterated.
    	Map<String, byte[]> map = new LinkedHashMap<String, byte[]>();
    	// String parts are encoded with the platform default charset, which is UTF-8 on Android.
    	map.put("channelCode", channelCode.getBytes()); // 渠道
    	map.put("delta", LivenessUtil.instance.getDelta().getBytes());
    	map.put("imageAction1", LivenessUtil.instance.getImage_action1());
    	map.put("imageAction2", LivenessUtil.instance.getImage_action2());
    	map.put("imageAction3", LivenessUtil.instance.getImage_action3());
    	map.put("imageEnvLive", LivenessUtil.instance.getImage_env());
    	map.put("imageBestLive", LivenessUtil.instance.getImage_best());

		// Kept final because the same URL is reused as the login target in the response handler.
		final String verifyUrl = SuningUrl.FIAPP_SUNING_COM + "phonepad/ocr/megviiVerify.do?service=megviiVerify";
    	UploadRequest request = new UploadRequest(verifyUrl, map, new Response.Listener<BasicBean>() {
    		@Override
    		public void onResponse(BasicBean response) {
    			// If the activity is no longer valid, the response is ignored entirely, including
    			// the dismissal and the page callback.
    			if (!ActivityStateUtil.isActivityInvalid(mActivity)) {
    				ProgressDialogUtil.dismiss();

					// Response code "5015" closes liveness and navigates the web view to a login
					// page. "0000" passes the validateCode to the page. Any other code reports
					// failure with that code.
					if("5015".equals(response.getResponseCode())){//需要登录
						LivenessUtil.instance.closeLive(mActivity);
						StringBuilder sb = new StringBuilder();
						// The login URL is the passport base plus a targetUrl set to the
						// URL-encoded verify address, so after login the flow can return to the
						// verify service.
						sb.append(SuningUrl.PASSPORT_SUNING_COM)
								.append("ids/trustLogin?sysCode=epp&targetUrl=")
								.append(URLEncoder.encode(verifyUrl))
								.append("&mode=restrict&cancelOptimize=true&agentType=wap");
						webView.loadUrl(sb.toString());
					}else if ("0000".equals(response.getResponseCode())){
						LivenessUtil.instance.closeLive(mActivity);
						// 成功
						try {
							JSONObject jsonObject = response.getJSONObjectData();
							if (jsonObject.has("validateCode")) {
								String validateCode = jsonObject.getString("validateCode");
								// The validateCode is spliced directly into the JavaScript call as
								// a quoted string argument.
								webView.loadUrl("javascript:faceIdCheck('true','"+validateCode+"')");
							} else {
								SuningToaster.showMessage(mActivity, "validateCode 缺失.");
							}
						} catch (JSONException e) {
							SuningLog.e(TAG, e.getMessage());
						}
					}else{
						LivenessUtil.instance.closeLive(mActivity);
						// The raw response code becomes the second argument, letting the page tell
						// failure reasons apart.
						webView.loadUrl("javascript:faceIdCheck('false','"+response.getResponseCode()+"')");
					}
    			}
    		}
    	}, new Response.ErrorListener() {
    		@Override
    		public void onErrorResponse(VolleyError error) {
    			// The first button closes liveness and the second retries capture. The dialog is
    			// attached to the liveness activity's fragment manager rather than the host's.
    			MyHintDialog.showMyHintDialog(NetErrorHelper.getErrorMessage(error), "放弃", "再试一次", new View.OnClickListener() {

							@Override
							public void onClick(View view) {
								MyHintDialog.dismissDialog();
								LivenessUtil.instance.closeLive(mActivity);
							}
						}, new View.OnClickListener() {

							@Override
							public void onClick(View view) {
								MyHintDialog.dismissDialog();
								LivenessUtil.instance.retryLiveness();
							}
						},
						LivenessUtil.instance.getActivity().getFragmentManager(), false);
    			ProgressDialogUtil.dismiss();
    		}
    	});
    	RequestQueueManager.getInstance().addToRequestQueue(request);
    }

	/**
	 * epp指纹检查
	 * @param type 1 ：是否支持指纹支持 2 ：是否用户支持指纹支付， 3 ：是否打开指纹支付
	 */
	private void checkEppFingerPay(final CallbackContext callbackId,int type){
		// Forwards the proxy's result string unchanged as the callback's success value. The
		// callback completes only when the proxy calls back.
		EPAFusionProxy.openJsRouting(mActivity, type, new EPAFusionProxy.ResultCallback(){

			@Override
			public void getCallBackResult(String result) {
				SuningLog.e("getCallBackResult=="+result);
				callbackId.success(result);
			}
		}, epaFusionListener);

	}



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
      // Request code 2 reports authCheck 'true' for RESULT_OK and 'false' for any other result
      // code. Other request codes are ignored.
      switch (requestCode) {
      case 2:
    	  if(resultCode==Activity.RESULT_OK)
      webView.loadUrl("javascript:authCheck('true')");
    	  else
    		  webView.loadUrl("javascript:authCheck('false')");
      break;
      default:
      break;
      }
    }

	/**
	 * Host services for the fusion proxy. Login answers are given only when the host is a
	 * WebViewActivity, and location is taken from the application's location service.
	 */
	EPAFusionProxy.ExternalService epaFusionListener = new EPAFusionProxy.ExternalService() {
		@Override
		public void callExternalLogin(final EPAFusionProxy.LoginCallback epaExternalLoginListener) {
			// When the host is not a WebViewActivity, the login callback is never invoked.
			if(mActivity!=null&&mActivity instanceof WebViewActivity){
				if(((WebViewActivity) mActivity).isLogin()){
					epaExternalLoginListener.onLoginResult(true);
				}else{
					((WebViewActivity) mActivity).gotoLogin(new LoginListener() {
						@Override
						public void onLoginResult(int result) {
							// Only a result of 1 counts as a successful login.
							if (result == LoginListener.SUCCESS) {
								epaExternalLoginListener.onLoginResult((true));
							} else {
								epaExternalLoginListener.onLoginResult(false);
							}
						}
					});
				}
			}
		}

		// The share, page-route and share-popup hooks do nothing.
		@Override
		public void callExternalShare(Context context,int i, String s, String s1, String s2, Bitmap bitmap) {
		}

		@Override
		public void callPageRoute(int i, int i1, Bundle bundle) {
		}

		@Override
		public void callExternalSharePopupWindow(Context context, String shareCallName, String shareTitle, String shareContent, String shareUrl, String shareIcon, int business, EPAFusionProxy.PopupCallback popupCallback) {
		}

		@Override
		public boolean getLoginStatus() {
			// Reports logged out whenever the host is null or not a WebViewActivity.
			if(mActivity!=null&&mActivity instanceof WebViewActivity){
				return ((WebViewActivity) mActivity).isLogin();
			}
			return false;
		}

		@Override
		public String getLoginAccount() {
			// The account comes from a static field in SDKUtils, not from the activity.
			return SDKUtils.loginAccount;
		}

		@Override
		public String getFPToken() {
			return DeviceFpManager.getToken();
		}

		@Override
		public Bundle getLocationInfo() {
			// Returns null when there is no location service or no fix. Otherwise it fills
			// longitude, latitude, city and province.
			Bundle bundle = null;
			LocationService locationService = SuningApplication.getInstance().getLocationService();
			if (locationService != null && locationService.getLocation() != null) {
				EBuyLocation mLocationInfo = locationService.getLocation();
				bundle = new Bundle();
				bundle.putDouble("longitude", mLocationInfo.longitude);
				bundle.putDouble("latitude", mLocationInfo.latitude);
				bundle.putString("city", mLocationInfo.cityName);
				bundle.putString("province", mLocationInfo.province);
			}
			return bundle;
		}
	};

}
