/*
 * Requests new-group tags for a set of activity ids. The constructor joins the ids into one
 * dash-separated token, getUrl puts that token in the request path, and onNetResponse turns the
 * JSON reply into a GetNewGropTagsBean. No request body is sent, so every parameter travels in the
 * URL.
 */
package com.mivaro.mobile.pinbuy.business.marketingplay.newpersondetail.task;

import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.pinbuy.business.marketingplay.newpersondetail.bean.GetNewGropTagsBean;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetNewGroupTagsTask extends SuningJsonTask {

    private String actIDs;

    public GetNewGroupTagsTask(List<String> actIds) {
       // A null or empty list gives an empty token, so the path ends in "getNewGroupTags_.json".
       if (actIds == null || actIds.size() < 1){
           actIDs = "";
       } else {
           StringBuffer buffer = new StringBuffer();
           for (int i = 0; i < actIds.size(); i++) {
               // A null or empty id still adds a separator, which keeps every id in its slot;
               // ["a", null, "b"] builds "-a--b".
               if (actIds.get(i) == null || "".equals(actIds.get(i))) {
                   buffer.append("-").append("");
               } else {
                   buffer.append("-").append(actIds.get(i));
               }
           }
           String actids = buffer.toString();
           // Only the leading dash is dropped, so "-a--b" becomes "a--b"; replaceFirst takes a
           // regex, but a lone dash matches itself literally.
           actIDs = actids.replaceFirst("-", "");
       }
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public String getUrl() {
        // MessageFormat puts PIN_BUY_URL in {0} and the joined ids in {1}, so "a--b" ends the path
        // in getNewGroupTags_a--b.json.
        return MessageFormat.format("{0}pgs/act/app/getNewGroupTags_{1}.json", SuningUrl.PIN_BUY_URL, actIDs);
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        return null;
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        return null;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject jsonObject) {
        GetNewGropTagsBean bean = parseJson(jsonObject);
        return new BasicNetResult(true,bean);
    }

    private GetNewGropTagsBean parseJson(JSONObject json) {
        // Only code "1" yields a bean. Any other code, including a missing one read as "", returns
        // null, and onNetResponse still wraps that null in a result marked true.
        String code = json.optString("code");
        GetNewGropTagsBean bean = new GetNewGropTagsBean();
        List<GetNewGropTagsBean.ExtraInfo> list = new ArrayList<>();
        if ("1".equals(code)){
            JSONArray listJson=json.optJSONArray("data");
            // When data is absent or empty, the bean is returned with its list left null rather
            // than as an empty list.
            if(listJson!=null&&listJson.length()>0){
                for (int i = 0; i <listJson.length() ; i++) {
                    JSONObject object =listJson.optJSONObject(i);
                    if(object!=null) {
                        GetNewGropTagsBean.ExtraInfo extraInfo = new GetNewGropTagsBean.ExtraInfo();
                        // Each entry takes only newGroupTag, which is an empty string when
                        // missing; null array elements are skipped, so the list can be shorter
                        // than data.
                        extraInfo.setNewGroupTag(object.optString("newGroupTag"));
                        list.add(extraInfo);
                    }
                }
                bean.setList(list);
            }
        }else {
            bean = null;
        }
        return bean;
    }
}
