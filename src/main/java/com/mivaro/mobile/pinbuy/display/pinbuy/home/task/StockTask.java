/*
 * Asks the server how much stock remains for a list of activity ids and requested amounts, and
 * packs both lists into the URL path rather than into a query or body. The constructor flattens
 * each list into a dash-joined string, getUrl puts the two strings into the file name, and
 * onNetResponse turns the reply's data array into a list of integers.
 */
package com.mivaro.mobile.pinbuy.display.pinbuy.home.task;

import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class StockTask extends SuningJsonTask {

    private String actIDs;
    private String amounts ;

    public StockTask(List<String> actIDs, List<Integer> list) {
        super();
        // A null or empty id still adds a dash, so the ids after it keep their positions: ["A",
        // null, "B"] becomes "A--B" once the leading dash is removed.
        if (actIDs != null && actIDs.size() >= 1) {
            StringBuffer sb=new StringBuffer();
            for (int a = 0; a < actIDs.size(); a++) {
                if(actIDs.get(a)!= null&&!"".equals(actIDs.get(a))){
                    sb.append("-").append(actIDs.get(a));
                }else{
                    sb.append("-").append("");
                }
            }
            // replaceFirst takes a regex, but "-" matches only a literal dash, so this removes
            // just the leading separator.
            this.actIDs=sb.toString().replaceFirst("-", "");
        } else {
            this.actIDs = "";
        }

        // Amounts are joined the same way, so [2, null, 5] gives "2--5". A null or empty list
        // gives "".
        if(list != null && !list.isEmpty()) {
            StringBuffer sb=new StringBuffer();
            for (int a = 0; a < list.size(); a++) {
                if(list.get(a) == null){
                    sb.append("-").append("");
                }else{
                    sb.append("-").append(list.get(a));
                }

            }
            this.amounts = sb.toString().replaceFirst("-", "");
        }else{
            amounts = "";
        }
    }

    @Override
    public String getUrl() {
        // With ids "A-B" and amounts "2-5", the path ends in hasStockAmount_A-B_2-5.json.
        return MessageFormat.format("{0}pgs/channel/enrolls/hasStockAmount_{1}_{2}.json", SuningUrl.PIN_BUY_URL,actIDs,amounts);
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        return null;
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject response) {
        // Success needs code "1" and a non-empty data array. Otherwise the reply's msg is returned
        // with a failed result.
        if("1".equals(response.optString("code"))){
            JSONArray jsonData = response.optJSONArray("data");
            if(jsonData!=null&&jsonData.length()>0){
                List<Integer> res=new ArrayList<Integer>();
                for(int a=0;a<jsonData.length();a++){
                    // optInt gives 0 for an entry that is not a number, so the list always has the
                    // same length as the array.
                    res.add(jsonData.optInt(a));
                }
                return new BasicNetResult(true,res);
            }
        }
        String msg = response.optString("msg");
        return new BasicNetResult(false,msg);
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        return new BasicNetResult(false,error.getMessage());
    }

}
