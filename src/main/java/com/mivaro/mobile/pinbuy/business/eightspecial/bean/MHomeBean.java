/*
 * Models the special-event home page and parses parts of it from org.json objects. Ads and tags
 * are TagBean lists, cates are CatesBean, and two EnrollsData blocks each hold a product list with
 * a total count. The static parsers each build one object using opt getters, so a missing key
 * gives a default instead of an exception. The outer class only has getters and setters, so
 * callers parse each part and set it. EnrollsBean carries the product fields plus a mutable
 * white-background flag object.
 */
package com.mivaro.mobile.pinbuy.business.eightspecial.bean;

import com.mivaro.mobile.pinbuy.business.home.bean.AdsLanjie;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 8.8 专场首页数据：广告、分类、标签、精选与推荐商品
 */
public class MHomeBean {

    /**
     * ads and tags share TagBean because both carry only an image URL and a target URL.
     */
    private List<TagBean> ads;
    private List<CatesBean> cates;
    private List<TagBean> tags;
    private EnrollsData jxEnrolls;
    private EnrollsData tjEnrolls;

    public List<TagBean> getAds() {
        return ads;
    }

    public void setAds(List<TagBean> ads) {
        this.ads = ads;
    }

    public List<CatesBean> getCates() {
        return cates;
    }

    public void setCates(List<CatesBean> cates) {
        this.cates = cates;
    }

    public List<TagBean> getTags() {
        return tags;
    }

    public void setTags(List<TagBean> tags) {
        this.tags = tags;
    }

    public EnrollsData getJxEnrolls() {
        return jxEnrolls;
    }

    public void setJxEnrolls(EnrollsData jxEnrolls) {
        this.jxEnrolls = jxEnrolls;
    }

    public EnrollsData getTjEnrolls() {
        return tjEnrolls;
    }

    public void setTjEnrolls(EnrollsData tjEnrolls) {
        this.tjEnrolls = tjEnrolls;
    }

    /**
     * 解析商品列表：data 为 null 时返回没有商品的空数据，非对象的条目跳过
     */
    public static EnrollsData parseEnrollsData(JSONObject data) {
        // Always returns a non-null EnrollsData with a non-null list, even for null input, so
        // callers can iterate without a null check.
        EnrollsData enrollsData = new EnrollsData();
        List<EnrollsBean> enrollsBeen = new ArrayList<>();
        if (data != null) {
            // optInt gives 0 when realCount is missing or not convertible to a number. The count
            // is read as given, never from the number of entries parsed.
            enrollsData.setRealCount(data.optInt("realCount"));
            // A missing or non-array "list" leaves the product list empty but keeps realCount.
            JSONArray jsonArray = data.optJSONArray("list");
            if (jsonArray != null) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    // optJSONObject returns null for entries that are not objects, and those are
                    // skipped. For example, [obj, 5, obj] yields two beans, so bean positions need
                    // not match array indexes.
                    JSONObject datajo = jsonArray.optJSONObject(i);
                    if (datajo != null) {
                        EnrollsBean enrollsBean = new EnrollsBean();
                        enrollsBean.setActId(datajo.optString("actId"));
                        enrollsBean.setProductCode(datajo.optString("productCode"));
                        enrollsBean.setVenderCode(datajo.optString("venderCode"));
                        enrollsBean.setItemName(datajo.optString("itemName"));
                        // A missing price is stored as NaN, which is optDouble's default, while a
                        // missing memberNum becomes 0.
                        enrollsBean.setPrice(datajo.optDouble("price"));
                        enrollsBean.setMemberNum(datajo.optInt("memberNum"));
                        // The has() checks give explicit defaults for absent keys: an empty origin
                        // and supplierCode, and 0 for minAmount and actType.
                        enrollsBean.setOrigin(datajo.has("origin") ? datajo.optString("origin") : "");
                        enrollsBean.setMinAmount(datajo.has("minAmount") ? datajo.optInt("minAmount") : 0);
                        enrollsBean.setActType(datajo.has("actType") ? datajo.optInt("actType") : 0);
                        // supplierCode is a public field with no setter, so it is assigned
                        // directly.
                        enrollsBean.supplierCode = datajo.has("supplierCode") ? datajo.optString("supplierCode") : "";
                        enrollsBeen.add(enrollsBean);
                    }
                }
            }
        }
        enrollsData.setEnrollsBeen(enrollsBeen);
        return enrollsData;
    }

    /**
     * 解析广告位/标签
     */
    public static TagBean parseTagBean(JSONObject object) {
        // object must be non-null; missing keys give empty strings.
        TagBean tagBean = new TagBean();
        tagBean.setImgUrl(object.optString("imgUrl"));
        tagBean.setTargetUrl(object.optString("targetUrl"));
        return tagBean;
    }

    /**
     * 解析分类
     */
    public static CatesBean parseCateBean(JSONObject object) {
        CatesBean catesBean = new CatesBean();
        // A missing or non-numeric cateId becomes 0.
        catesBean.setCateId(object.optInt("cateId"));
        catesBean.setCateName(object.optString("cateName"));
        return catesBean;
    }

    /**
     * 商品
     */
    public static class EnrollsBean {
        private String actId;
        private int actType;
        private String productCode;
        private String venderCode;
        private String itemName;
        private String origin;
        private double price;
        private int memberNum;
        private int minAmount;
        private AdsLanjie adLanjie;
        public String supplierCode;
        /**
         * Each bean gets its own flag object, so changing it affects only this product.
         */
        public WhiteBgPicFlagBean whiteBgPicFlag = new WhiteBgPicFlagBean();

        public String getActId() {
            return actId;
        }

        public void setActId(String actId) {
            this.actId = actId;
        }

        public int getActType() {
            return actType;
        }

        public void setActType(int actType) {
            this.actType = actType;
        }

        public String getProductCode() {
            return productCode;
        }

        public void setProductCode(String productCode) {
            this.productCode = productCode;
        }

        public String getVenderCode() {
            return venderCode;
        }

        public void setVenderCode(String venderCode) {
            this.venderCode = venderCode;
        }

        public String getSupplierCode() {
            return supplierCode;
        }

        public String getItemName() {
            return itemName;
        }

        public void setItemName(String itemName) {
            this.itemName = itemName;
        }

        public String getOrigin() {
            return origin;
        }

        public void setOrigin(String origin) {
            this.origin = origin;
        }

        public double getPrice() {
            return price;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public int getMemberNum() {
            return memberNum;
        }

        public void setMemberNum(int memberNum) {
            this.memberNum = memberNum;
        }

        public int getMinAmount() {
            return minAmount;
        }

        public void setMinAmount(int minAmount) {
            this.minAmount = minAmount;
        }

        public AdsLanjie getAdLanjie() {
            return adLanjie;
        }
    }

    /**
     * 商品是否有白底图（加载失败后置为 false）
     */
    public static class WhiteBgPicFlagBean {
        /**
         * Starts true, so every newly parsed product is assumed to have a white-background picture
         * until something sets it false.
         */
        public boolean hasWhiteBgPic = true;
    }

    /**
     * 头部/猜你喜欢楼层的标签数据
     */
    public static class TagsBean {
    }

    /**
     * 广告楼层数据
     */
    public static class AdsBean {
    }

    /**
     * 商品列表及总数
     */
    public static class EnrollsData {
        private List<EnrollsBean> enrollsBeen;
        /**
         * Copied from the response's realCount, which can differ from the parsed list size when
         * entries are skipped.
         */
        private int realCount;

        public List<EnrollsBean> getEnrollsBeen() {
            return enrollsBeen;
        }

        public void setEnrollsBeen(List<EnrollsBean> enrollsBeen) {
            this.enrollsBeen = enrollsBeen;
        }

        public int getRealCount() {
            return realCount;
        }

        public void setRealCount(int realCount) {
            this.realCount = realCount;
        }
    }

    /**
     * 广告位/标签
     */
    public static class TagBean {
        private String imgUrl;
        private String targetUrl;

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public String getTargetUrl() {
            return targetUrl;
        }

        public void setTargetUrl(String targetUrl) {
            this.targetUrl = targetUrl;
        }
    }

    /**
     * 分类
     */
    public static class CatesBean {
        private int cateId;
        private String cateName;

        public int getCateId() {
            return cateId;
        }

        public void setCateId(int cateId) {
            this.cateId = cateId;
        }

        public String getCateName() {
            return cateName;
        }

        public void setCateName(String cateName) {
            this.cateName = cateName;
        }
    }
}
