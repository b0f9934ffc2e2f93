/*
 * Network task that fetches the logistics map track for one order item and returns a parsed
 * TudeList. switchFlag selects between two endpoints. setParams stores the item id and delivery
 * number and switches to the query-parameter endpoint. getUrl, getRequestBody and onNetResponse
 * all branch on that same flag, so setParams must run before the request is built.
 */
package com.mivaro.mobile.ebuy.transaction.order.logisticsmap.task;

import android.content.Context;

import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.transaction.R;
import com.mivaro.mobile.ebuy.transaction.common.task.CartBaseTask;
import com.mivaro.mobile.ebuy.transaction.service.util.TSStatisticTool;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class LogisticsLineTask extends CartBaseTask {
    private static final String ACTION="logisticsQuery";
    private String mOmsOrderItemId;
    private String mHost = SuningUrl.M_SUNING_COM+"logistics/private/";
    private String deliNumber;//投递单号

    /**
     * Starts at 0; setParams sets it to 1 and nothing resets it, so an instance stays in that mode
     * afterwards.
     */
    private int switchFlag = 0;//切换标志

    public LogisticsLineTask(String code, Context context) {
        super(R.string.logistics_map);
        setModuleClass(TSStatisticTool.ModuleTypeEnum.ORDER, code, "ofs-wldt-20039", context.getString(R.string.ts_order_sys_or_net_errors));
    }

    public void setParams(String omsOrderItemId,String deliNumber){
        this.mOmsOrderItemId = omsOrderItemId;
        this.switchFlag = 1;
        this.deliNumber = deliNumber;
    }
    @Override
    public int getMethod() {
        // GET
        return 0;
    }

    @Override
    public String getUrl() {
        if(switchFlag ==  1) {
            return SuningUrl.ORDER_SUNING_COM+"mobile/v2/logistic/queryLogisticMap.do";
        }else {
            return mHost + ACTION + "_" + mOmsOrderItemId + "_1_.do";
        }
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        // Null means no parameters; only mode 1 sends omsItemId and deliNumber.
        List<NameValuePair> params  = null;

        if(switchFlag == 1) {
            params = new ArrayList<>();
            params.add(new BasicNameValuePair("omsItemId",mOmsOrderItemId));
            params.add(new BasicNameValuePair("deliNumber",deliNumber));
        }
       return params;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject json) {
        String retCode = json.optString("retCode");
        String errMsg = json.optString("errMsg");
        if(switchFlag ==  1) {
           JSONObject jsonObe = json.optJSONObject("routeInfo");
            boolean mflag = false;
           if(jsonObe != null) {
               mflag = jsonObe.optBoolean("flag");
           }
            // Mode 1 succeeds only with retCode "0" and routeInfo.flag true; otherwise the error
            // code and message go to onResponsFail and no data is returned.
            if("0".equals(retCode)&&mflag){
                onResponsSuccess();
                // The whole response is passed because parseTudeListNew reads routeInfo and the
                // cities from the top level.
                return new BasicNetResult(true, 1, LogisticsLineJsonPaserFactory.parseTudeListNew(json));
            }else{
                onResponsFail(retCode,errMsg);
                return new BasicNetResult(false);
            }
        }else {
            JSONObject data = json.optJSONObject("data");
            // The other mode nests the track under data.tTudeList; parseTudeList can still return
            // null if drawgData is absent.
            if(data!=null&&data.optJSONObject("tTudeList")!=null){
                onResponsSuccess();
                return new BasicNetResult(true, 1, LogisticsLineJsonPaserFactory.parseTudeList(data.optJSONObject("tTudeList")));
            }else{
                onResponsFail(retCode,errMsg);
                return new BasicNetResult(false);
            }

        }

    }
}
