/*
 * Parses an information-collection response into flags, an invoice title and a list of
 * organizations. Each organization holds the certificates it requires and the number of pictures
 * per certificate. The error message is passed in by the caller instead of being read from the
 * JSON. OrgItem and CertInfo are inner classes, so each instance keeps a reference to the
 * enclosing model, and serializing one also serializes that model.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder.model;

import com.mivaro.mobile.ebuy.transaction.R;
import com.mivaro.mobile.ebuy.transaction.common.TransactionApplication;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * es新增型信息采集订单对象
 */
public class ESinfoOrderModel implements Serializable {
    private String errorMsg;//错误信息
    private String invoiceTitle;//发票抬头
    private String uploadSwitch;//图片认证开关
    /**
     * optBoolean reads a missing or non-boolean value as false.
     */
    private boolean resultFlag;//结果标记
    private List<OrgItem> orgItemList;

    public ESinfoOrderModel(JSONObject response, String errorMsg) {
        this.errorMsg = errorMsg;
        invoiceTitle = response.optString("invoiceTitle");
        uploadSwitch = response.optString("uploadSwitch");
        resultFlag = response.optBoolean("resultFlag");
        // Created before the array is read, so the list is never null; a missing or empty orgList
        // gives an empty list.
        orgItemList = new ArrayList<OrgItem>();
        JSONArray orgArray = response.optJSONArray("orgList");
        if (null != orgArray && orgArray.length() > 0) {
            int length = orgArray.length();
            for (int i = 0; i < length; i++) {
                // Each element is passed on as optJSONObject returns it, in array order, with no
                // null filter here.
                orgItemList.add(new OrgItem(orgArray.optJSONObject(i)));
            }
        }
    }

    /**
     * 默认证件信息（身份证，需两张图片）
     */
    public CertInfo getNewCertInfo() {
        // Builds a new instance on each call, bound to this model as its outer instance and filled
        // from app string resources instead of JSON.
        return new CertInfo();
    }

    public class OrgItem implements Serializable {
        /**
         * 机构
         */
        private String orgName;
        /**
         * 机构认证内容
         */
        private List<CertInfo> certInfoList;

        public OrgItem(JSONObject response) {
            orgName = response.optString("orgName");
            JSONArray certArray = response.optJSONArray("certInfoList");
            // Unlike the outer orgItemList, certInfoList stays null when the array is absent or
            // empty, so callers must check it for null.
            if (null != certArray && certArray.length() > 0) {
                certInfoList = new ArrayList<CertInfo>();
                int length = certArray.length();
                for (int i = 0; i < length; i++) {
                    certInfoList.add(new CertInfo(certArray.optJSONObject(i)));
                }
            }
        }

        public String getOrgName() {
            return orgName;
        }

        public List<CertInfo> getCertInfoList() {
            return certInfoList;
        }
    }

    public class CertInfo implements Serializable {
        private String certName;
        private String certType;
        private String picName;
        private int needPicNum;//相应证件需要上传的图片张数

        public CertInfo() {
            // Reads a string resource through TransactionApplication.getApplication(); certName
            // and picName get the same text.
            certName = TransactionApplication.getApplication().getString(R.string.es_activity_page_id_card);
            certType = "1";
            picName = TransactionApplication.getApplication().getString(R.string.es_activity_page_id_card);
            // A fixed count, independent of any response.
            needPicNum = 2;
        }

        public CertInfo(JSONObject response) {
            certName = response.optString("certName");
            certType = response.optString("certType");
            // optInt gives 0 when the key is missing or not a number, so such a certificate asks
            // for zero pictures.
            needPicNum = response.optInt("needPicNum");
            picName = response.optString("picName");
        }

        public String getCertName() {
            return certName;
        }

        public String getCertType() {
            return certType;
        }

        public String getPicName() {
            return picName;
        }

        public int getNeedPicNum() {
            return needPicNum;
        }
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public String getInvoiceTitle() {
        return invoiceTitle;
    }

    public String getUploadSwitch() {
        return uploadSwitch;
    }

    public boolean getResultFlag() {
        return resultFlag;
    }

    public List<OrgItem> getOrgItemList() {
        return orgItemList;
    }

}
