/*
 * Requests the channel home floor data for one city and turns the JSON reply into a single
 * MHomeBean. The network base class calls getMethod, getUrl and getRequestBody to build a GET to
 * channel88View.do. It then passes the parsed reply to onNetResponse or the failure to
 * onNetErrorResponse. The two constructor fields are the task's only state and exist to fill the
 * query parameters. parseHome reads three arrays (ads, cates, tags) and two enroll objects into
 * the bean, in that order.
 */
package com.mivaro.mobile.pinbuy.business.eightspecial.task;

import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.pinbuy.business.eightspecial.bean.MHomeBean;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class EightSpecialHomeFloorTask extends SuningJsonTask {
    private String mCityCode;
    private boolean mIsPinBuyAPP;


    /**
     * Neither value is checked: cityCode is sent as cityId exactly as given, null included, and
     * isPinAPP only decides the channel value.
     */
    public  EightSpecialHomeFloorTask(String cityCode ,boolean isPinAPP){
        mCityCode = cityCode;
        mIsPinBuyAPP = isPinAPP;
    }

    @Override
    public int getMethod() {
        // GET
        return 0;
    }

    @Override
    public String getUrl() {
        return SuningUrl.PGUA_SUNING_COM + "api/pgs/channel88View.do";
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> nameValuePairs = new ArrayList<>();
        nameValuePairs.add(new BasicNameValuePair("version", "12"));
        nameValuePairs.add(new BasicNameValuePair("cityId", mCityCode));
        // The channel parameter is "1" when built for the pin buy app and "4" otherwise; version
        // and snTerminal are fixed values sent on every request.
        if(!mIsPinBuyAPP){
            nameValuePairs.add(new BasicNameValuePair("channel", "4"));
        }else{
            nameValuePairs.add(new BasicNameValuePair("channel", "1"));
        }

        nameValuePairs.add(new BasicNameValuePair("snTerminal", "284000002003"));

        return nameValuePairs;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject jsonObject) {
        // Always reports success, even for a null jsonObject; in that case parseHome returns null
        // and that null becomes the payload.
        MHomeBean mHomeBean = parseHome(jsonObject);
        return new BasicNetResult(true, mHomeBean);
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        // Failure carries the error's message as its payload, so callers can tell a network error
        // from a reply that parsed.
        return new BasicNetResult(false, error.getMessage());
    }


    /**
     * Returns null only for a null reply; otherwise ads, cates and tags are each set to a list, so
     * a successful parse never leaves them null. A list is empty when its key is missing, is not
     * an array or holds no entries.
     */
    private MHomeBean parseHome(JSONObject result) {
        MHomeBean mHomeBean = null;
        if (result != null) {
            mHomeBean = new MHomeBean();
            //广告等信息
            JSONArray adsArray = result.optJSONArray("ads");
            ArrayList<MHomeBean.TagBean> adsBeanList = new ArrayList<>();
            if (adsArray != null && adsArray.length() > 0) {
                for (int i = 0; i < adsArray.length(); i++) {
                    JSONObject adsObj = adsArray.optJSONObject(i);
                    // Entries that are not JSON objects are skipped, so the list can be shorter
                    // than the array while keeping the array's order.
                    if (adsObj != null) {
                        MHomeBean.TagBean adsBean = MHomeBean.parseTagBean(adsObj);
                        adsBeanList.add(adsBean);
                    }
                }

            }
            mHomeBean.setAds(adsBeanList);

            // 分类
            JSONArray catesArray = result.optJSONArray("cates");
            ArrayList<MHomeBean.CatesBean> catesBeanList = new ArrayList<>();
            if (catesArray != null && catesArray.length() > 0) {
                for (int i = 0; i < catesArray.length(); i++) {
                    JSONObject catesObj = catesArray.optJSONObject(i);
                    if (catesObj != null) {
                        MHomeBean.CatesBean catesBean = MHomeBean.parseCateBean(catesObj);
                        catesBeanList.add(catesBean);
                    }
                }
            }
            mHomeBean.setCates(catesBeanList);

            // 标签
            JSONArray tagsArray = result.optJSONArray("tags");
            ArrayList<MHomeBean.TagBean> tagsBeanList = new ArrayList<>();
            if (tagsArray != null && tagsArray.length() > 0) {
                for (int i = 0; i < tagsArray.length(); i++) {
                    JSONObject tagsObj = tagsArray.optJSONObject(i);
                    if (tagsObj != null) {
                        MHomeBean.TagBean tagsBean = MHomeBean.parseTagBean(tagsObj);
                        tagsBeanList.add(tagsBean);
                    }
                }
            }
            mHomeBean.setTags(tagsBeanList);

            // optJSONObject yields null when the key is absent or not an object, and that null is
            // passed straight to parseEnrollsData, here and for tjEnrolls below.
            JSONObject jxEnrollsObj = result.optJSONObject("jxEnrolls");
            MHomeBean.EnrollsData jxEnrollsData = MHomeBean.parseEnrollsData(jxEnrollsObj);
            mHomeBean.setJxEnrolls(jxEnrollsData);

            JSONObject tjEnrollsObj = result.optJSONObject("tjEnrolls");
            MHomeBean.EnrollsData tjEnrollsData = MHomeBean.parseEnrollsData(tjEnrollsObj);
            mHomeBean.setTjEnrolls(tjEnrollsData);

        }

        return mHomeBean;
    }
}
