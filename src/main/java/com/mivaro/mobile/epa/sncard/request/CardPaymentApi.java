/*
 * Issues the server calls of a scan-order flow and reports each reply to one CardPresenter
 * callback. Every overridden method builds a small JSON object, encrypts it with
 * EpaEncrypt.pbeLocalEncrypt, appends it as the data parameter of a service URL and sends it
 * through CardHelper.sendRequestWithToken. The method names do not describe what they request, so
 * the service value in each URL is the guide. Replies share one convention: a parsed model or
 * null, the server's code and message, "-1" when the reply has no result, and "-2" with the
 * transport error text. Only showToast and showNotice keep their request in a field, so a repeated
 * call can cancel the one still running.
 */
package com.mivaro.mobile.epa.sncard.request;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.mivaro.mobile.epa.NetworkKits.net.NetworkBeanRequest;
import com.mivaro.mobile.epa.NetworkKits.net.basic.EpaEncrypt;
import com.mivaro.mobile.epa.NetworkKits.net.basic.NetworkBean;
import com.mivaro.mobile.epa.kits.common.Environment_Config;
import com.mivaro.mobile.epa.kits.utils.DeviceInfoUtil;
import com.mivaro.mobile.epa.kits.utils.LogUtils;
import com.mivaro.mobile.epa.sncard.contract.CardContract;
import com.mivaro.mobile.epa.sncard.util.CardHelper;
import com.mivaro.mobile.epa.sncard.model.BaseModel2;
import com.mivaro.mobile.epa.sncard.model.CardCalculateModel;
import com.mivaro.mobile.epa.sncard.model.CardUsableModel;
import com.mivaro.mobile.epa.sncard.model.PayOrderModel;
import com.mivaro.mobile.epa.sncard.model.ScanCardModel;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CardPaymentApi implements CardContract.CardView2 {

    /**
     * Used only to read the device id sent as devId.
     */
    private Context context;
    private CardContract.CardPresenter callback;
    /**
     * statusRequest belongs to showToast and pollRequest to showNotice. Each is cancelled if still
     * running and then replaced on the next call of its method.
     */
    private NetworkBeanRequest statusRequest;
    private NetworkBeanRequest pollRequest;

    public CardPaymentApi(Context context, CardContract.CardPresenter callback) {
        this.context = context;
        this.callback = callback;
    }

    /**
     * Calls service queryAccountTotal with the fixed payload {"A":"A"} and no order data. A
     * successful reply goes to queryCardInfo as a CardUsableModel; anything else goes as null.
     */
    @Override
    public void showLoading() {
        String param = "";
        try {
            JSONObject obj = new JSONObject();
            obj.put("A", "A");
            // An exception here leaves param empty, so the request goes out with an empty data
            // value; every method in this class behaves the same way.
            param = EpaEncrypt.pbeLocalEncrypt(obj.toString());
        } catch (Exception e) {
            LogUtils.logException(e);
        }
        // The encrypted string is appended to the query as it is. All services here except showTip
        // share this ftisUrl path and differ only in the service value.
        String urlPath = Environment_Config.getInstance().ftisUrl + "paymentOrder/suNingCard.do?service=queryAccountTotal&data=" + param;
        NetworkBeanRequest request = new NetworkBeanRequest(urlPath, new Response.Listener() {
            @Override
            public void onResponse(Object o) {
                handleBean((NetworkBean) o);
            }

            public void handleBean(NetworkBean netBean) {
                // A reply counts as present only when both the bean and its result exist. The
                // model's isSuccess then decides between passing the model and passing null.
                if (netBean != null && netBean.result != null) {
                    CardUsableModel payOrder = new CardUsableModel(netBean.result);
                    if (payOrder.isSuccess())
                        callback.queryCardInfo(payOrder, payOrder.getResponseCode(), payOrder.getResponseMsg());
                    else {
                        callback.queryCardInfo((CardUsableModel) null, payOrder.getResponseCode(), payOrder.getResponseMsg());
                    }
                } else {
                    callback.queryCardInfo((CardUsableModel) null, "-1", null);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // "-2" covers any Volley error, and a null error gives an empty message rather
                // than null.
                callback.queryCardInfo((CardUsableModel) null, "-2", volleyError != null ? volleyError.getMessage() : "");
            }
        });
        CardHelper.sendRequestWithToken(request, this);
    }

    /**
     * Calls service createScanOrderNo, sending scanOrderNo when it is given and {"A":"A"} when it
     * is null. The reply reaches deductCards as a ScanCardModel on success and null otherwise.
     */
    @Override
    public void showToast(String scanOrderNo) {
        // isCanceled is checked so a request that was already cancelled is not cancelled again.
        if (statusRequest != null && !statusRequest.isCanceled()) {
            statusRequest.cancel();
        }
        String param = "";
        try {
            JSONObject obj = new JSONObject();
            if (scanOrderNo != null) {
                obj.put("scanOrderNo", scanOrderNo);
            } else {
                obj.put("A", "A");
            }
            param = EpaEncrypt.pbeLocalEncrypt(obj.toString());
        } catch (Exception e) {
            LogUtils.logException(e);
        }
        String urlPath = Environment_Config.getInstance().ftisUrl + "paymentOrder/suNingCard.do?service=createScanOrderNo&data=" + param;
        // The field is assigned before sending, so the next showToast call can find this request
        // and cancel it.
        statusRequest = new NetworkBeanRequest(urlPath, new Response.Listener() {
            @Override
            public void onResponse(Object o) {
                handleBean((NetworkBean) o);
            }

            public void handleBean(NetworkBean netBean) {
                if (netBean != null && netBean.result != null) {
                    ScanCardModel payOrder = new ScanCardModel(netBean.result);
                    if (payOrder.isSuccess()) {
                        callback.deductCards(payOrder, payOrder.getResponseCode(), payOrder.getResponseMsg());
                    } else {
                        callback.deductCards((ScanCardModel) null, payOrder.getResponseCode(), payOrder.getResponseMsg());
                    }
                } else {
                    callback.deductCards((ScanCardModel) null, "-1", null);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                callback.deductCards((ScanCardModel) null, "-2", volleyError != null ? volleyError.getMessage() : "");
            }
        });
        CardHelper.sendRequestWithToken(statusRequest, this);
    }

    /**
     * Calls service scanConfirmPay with the order number and the device id. When the list is not
     * empty, it also sends the card numbers as a JSON array.
     */
    @Override
    public void showCardList(String scanOrderNo, List<String> cardList) {
        String param = "";
        try {
            JSONObject obj = new JSONObject();
            obj.put("scanOrderNo", scanOrderNo);
            obj.put("devId", DeviceInfoUtil.getDeviceId(context));
            if (cardList != null && cardList.size() > 0) {
                JSONArray array = new JSONArray();
                for (String string : cardList) {
                    array.put(string);
                }
                obj.put("cardList", array);
            }
            param = EpaEncrypt.pbeLocalEncrypt(obj.toString());
        } catch (Exception e) {
            LogUtils.logException(e);
        }
        String urlPath = Environment_Config.getInstance().ftisUrl + "paymentOrder/suNingCard.do?service=scanConfirmPay&data=" + param;
        NetworkBeanRequest request = new NetworkBeanRequest(urlPath, new Response.Listener() {
            @Override
            public void onResponse(Object o) {
                handleBean((NetworkBean) o);
            }

            public void handleBean(NetworkBean netBean) {
                if (netBean != null && netBean.result != null) {
                    // Both branches make the same requestCardList call with only a code and a
                    // message, so the presenter must tell success from failure by the code.
                    BaseModel2 payOrder = new BaseModel2(netBean.result);
                    if (payOrder.isSuccess()) {
                        callback.requestCardList(payOrder.getResponseCode(), payOrder.getResponseMsg());
                    } else {
                        callback.requestCardList(payOrder.getResponseCode(), payOrder.getResponseMsg());
                    }
                } else {
                    callback.requestCardList("-1", null);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                callback.requestCardList("-2", volleyError != null ? volleyError.getMessage() : "");
            }
        });
        CardHelper.sendRequestWithToken(request, this);
    }

    /**
     * Calls scanPollingToPay on the address from getFTIS2Url(true, trade), not on the ftisUrl the
     * other methods use. It sends the order number and the device id.
     */
    @Override
    public void showTip(String scanOrderNo) {
        String param = "";
        try {
            JSONObject obj = new JSONObject();
            obj.put("scanOrderNo", scanOrderNo);
            obj.put("devId", DeviceInfoUtil.getDeviceId(context));
            param = EpaEncrypt.pbeLocalEncrypt(obj.toString());
        } catch (Exception e) {
            LogUtils.logException(e);
        }
        String urlPath = Environment_Config.getInstance().getFTIS2Url(true, Environment_Config.FTIS2ServerName.trade)
                + "suningCard/scanPollingToPay.do?data=" + param;
        NetworkBeanRequest request = new NetworkBeanRequest(urlPath, new Response.Listener() {
            @Override
            public void onResponse(Object o) {
                handleBean((NetworkBean) o);
            }

            public void handleBean(NetworkBean netBean) {
                // Unlike the other methods, any parsed reply goes to calculateCards with its
                // model, even when it does not report success; only a missing result or a
                // transport error passes null.
                if (netBean != null && netBean.result != null) {
                    CardCalculateModel payOrder = new CardCalculateModel(netBean.result);
                    callback.calculateCards(payOrder, payOrder.getResponseCode(), payOrder.getResponseMsg());
                } else {
                    callback.calculateCards((CardCalculateModel) null, "-1", null);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                callback.calculateCards((CardCalculateModel) null, "-2", volleyError != null ? volleyError.getMessage() : "");
            }
        });
        CardHelper.sendRequestWithToken(request, this);
    }

    /**
     * Calls service scanConfirmPayAgain with the order number, the device id and a password. With
     * isEnc the password is replaced by EpaEncrypt.getMD5Str of it and pwdType is "1"; otherwise
     * it is sent as given with pwdType "0". The whole object is then encrypted like every other
     * payload.
     */
    @Override
    public void updateAmount(String scanOrderNo, String password, boolean isEnc) {
        String param = "";
        try {
            JSONObject obj = new JSONObject();
            obj.put("scanOrderNo", scanOrderNo);
            obj.put("devId", DeviceInfoUtil.getDeviceId(context));
            obj.put("pwdType", isEnc ? "1" : "0");
            obj.put("password", isEnc ? EpaEncrypt.getMD5Str(password) : password);
            param = EpaEncrypt.pbeLocalEncrypt(obj.toString());
        } catch (Exception e) {
            LogUtils.logException(e);
        }
        String urlPath = Environment_Config.getInstance().ftisUrl + "paymentOrder/suNingCard.do?service=scanConfirmPayAgain&data=" + param;
        NetworkBeanRequest request = new NetworkBeanRequest(urlPath, new Response.Listener() {
            @Override
            public void onResponse(Object o) {
                handleBean((NetworkBean) o);
            }

            public void handleBean(NetworkBean netBean) {
                if (netBean != null && netBean.result != null) {
                    BaseModel2 payOrder = new BaseModel2(netBean.result);
                    if (payOrder.isSuccess()) {
                        callback.confirmCards(payOrder.getResponseCode(), payOrder.getResponseMsg());
                    } else {
                        callback.confirmCards(payOrder.getResponseCode(), payOrder.getResponseMsg());
                    }
                } else {
                    callback.confirmCards("-1", null);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                callback.confirmCards("-2", volleyError != null ? volleyError.getMessage() : "");
            }
        });
        CardHelper.sendRequestWithToken(request, this);
    }

    /**
     * Calls service scanSendMsg with only the order number. cancelCards receives the code and the
     * message, and both branches make the same call.
     */
    @Override
    public void showError(String scanOrderNo) {
        String param = "";
        try {
            JSONObject obj = new JSONObject();
            obj.put("scanOrderNo", scanOrderNo);
            param = EpaEncrypt.pbeLocalEncrypt(obj.toString());
        } catch (Exception e) {
            LogUtils.logException(e);
        }
        String urlPath = Environment_Config.getInstance().ftisUrl + "paymentOrder/suNingCard.do?service=scanSendMsg&data=" + param;
        NetworkBeanRequest request = new NetworkBeanRequest(urlPath, new Response.Listener() {
            @Override
            public void onResponse(Object o) {
                handleBean((NetworkBean) o);
            }

            public void handleBean(NetworkBean netBean) {
                if (netBean != null && netBean.result != null) {
                    BaseModel2 payOrder = new BaseModel2(netBean.result);
                    if (payOrder.isSuccess()) {
                        callback.cancelCards(payOrder.getResponseCode(), payOrder.getResponseMsg());
                    } else {
                        callback.cancelCards(payOrder.getResponseCode(), payOrder.getResponseMsg());
                    }
                } else {
                    callback.cancelCards("-1", null);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                callback.cancelCards("-2", volleyError != null ? volleyError.getMessage() : "");
            }
        });
        CardHelper.sendRequestWithToken(request, this);
    }

    /**
     * Calls service scanCheckMsg with the order number and validateCode. refreshCards gets only
     * the code and the message, so the code alone tells success from failure.
     */
    @Override
    public void showMessage(String scanOrderNo, String validateCode) {
        String param = "";
        try {
            JSONObject obj = new JSONObject();
            obj.put("scanOrderNo", scanOrderNo);
            obj.put("validateCode", validateCode);
            param = EpaEncrypt.pbeLocalEncrypt(obj.toString());
        } catch (Exception e) {
            LogUtils.logException(e);
        }
        String urlPath = Environment_Config.getInstance().ftisUrl + "paymentOrder/suNingCard.do?service=scanCheckMsg&data=" + param;
        NetworkBeanRequest request = new NetworkBeanRequest(urlPath, new Response.Listener() {
            @Override
            public void onResponse(Object o) {
                handleBean((NetworkBean) o);
            }

            public void handleBean(NetworkBean netBean) {
                if (netBean != null && netBean.result != null) {
                    BaseModel2 payOrder = new BaseModel2(netBean.result);
                    if (payOrder.isSuccess()) {
                        callback.refreshCards(payOrder.getResponseCode(), payOrder.getResponseMsg());
                    } else {
                        callback.refreshCards(payOrder.getResponseCode(), payOrder.getResponseMsg());
                    }
                } else {
                    callback.refreshCards("-1", null);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                callback.refreshCards("-2", volleyError != null ? volleyError.getMessage() : "");
            }
        });
        CardHelper.sendRequestWithToken(request, this);
    }

    /**
     * Calls service pollingPayResult and first cancels any earlier poll still running. Any parsed
     * reply reaches allocateCards with its PayOrderModel, whether it succeeded or not; only a
     * missing result or a transport error passes null.
     */
    @Override
    public void showNotice(String scanOrderNo) {
        if (pollRequest != null && !pollRequest.isCanceled()) {
            pollRequest.cancel();
        }
        String param = "";
        try {
            JSONObject obj = new JSONObject();
            obj.put("scanOrderNo", scanOrderNo);
            param = EpaEncrypt.pbeLocalEncrypt(obj.toString());
        } catch (Exception e) {
            LogUtils.logException(e);
        }
        String urlPath = Environment_Config.getInstance().ftisUrl + "paymentOrder/suNingCard.do?service=pollingPayResult&data=" + param;
        // Assigned before sending so that a following showNotice call can cancel this poll.
        pollRequest = new NetworkBeanRequest(urlPath, new Response.Listener() {
            @Override
            public void onResponse(Object o) {
                handleBean((NetworkBean) o);
            }

            public void handleBean(NetworkBean netBean) {
                if (netBean != null && netBean.result != null) {
                    PayOrderModel payOrder = new PayOrderModel(netBean.result);
                    if (payOrder.isSuccess()) {
                        callback.allocateCards(payOrder, payOrder.getResponseCode(), payOrder.getResponseMsg());
                    } else {
                        callback.allocateCards(payOrder, payOrder.getResponseCode(), payOrder.getResponseMsg());
                    }
                } else {
                    callback.allocateCards((PayOrderModel) null, "-1", null);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                callback.allocateCards((PayOrderModel) null, "-2", volleyError != null ? volleyError.getMessage() : "");
            }
        });
        CardHelper.sendRequestWithToken(pollRequest, this);
    }

}
