package com.mivaro.mobile.pinbuy.business.home.bean;

import com.mivaro.mobile.pinbuy.business.common.bean.WhiteBgPicFlagBean;
import com.mivaro.mobile.pinbuy.business.marketingplay.newpersondetail.bean.NewPersonGroupBean;

import java.util.List;

/**
 * 拼购首页数据（HomeDetailTask.parseHome 解析而来）
 */
public class HomeBean {

    private String currentTimeMillis;
    public String bannerAdsSwitch;
    private List<AdsBean> ads;
    private List<CatesBean> cates;
    private List<CategoriesBean> categories;
    private List<FuncAdsBean> funcAds;
    private CityChannelRelBean cityChannelRel;
    private EnrollsData enrolls;
    private EnrollsData enrolls_1;
    public EnrollsData enrolls_2;
    private AdsLanjie adsLanjie;
    private TopLogoBean newTopLogo;
    private TopLogoBean ads99;
    private NewPersonGroupBean newPersonGroupBean;
    public List<AdsLanjie> tagLogo;
    public String videoSwitch;
    public List<EnrollsBean> mReccomendData;
    public String hotGoodsSwitch;
    public String picSwitch;
    public List<HotGoodsBean.SugGoods.Skus> sugGoods;
    public Labels88TransFree labels_88;
    public String homePageRecommendSwitch;
    public HomePageRecommendCates homePageRecommendCates;
    public String homePageLabelSwitch;
    public List<homePageLabel> homePageLabels;

    public String getCurrentTimeMillis() {
        return currentTimeMillis;
    }

    public void setCurrentTimeMillis(String currentTimeMillis) {
        this.currentTimeMillis = currentTimeMillis;
    }

    public void setBannerAdsSwitch(String bannerAdsSwitch) {
        this.bannerAdsSwitch = bannerAdsSwitch;
    }

    public List<AdsBean> getAds() {
        return ads;
    }

    public void setAds(List<AdsBean> ads) {
        this.ads = ads;
    }

    public List<CatesBean> getCates() {
        return cates;
    }

    public void setCates(List<CatesBean> cates) {
        this.cates = cates;
    }

    public List<CategoriesBean> getCategories() {
        return categories;
    }

    public void setCategories(List<CategoriesBean> categories) {
        this.categories = categories;
    }

    public List<FuncAdsBean> getFuncAds() {
        return funcAds;
    }

    public void setFuncAds(List<FuncAdsBean> funcAds) {
        this.funcAds = funcAds;
    }

    public void setCityChannelRel(CityChannelRelBean cityChannelRel) {
        this.cityChannelRel = cityChannelRel;
    }

    public EnrollsData getEnrolls() {
        return enrolls;
    }

    public void setEnrolls(EnrollsData enrolls) {
        this.enrolls = enrolls;
    }

    public EnrollsData getEnrolls_1() {
        return enrolls_1;
    }

    public void setEnrolls_1(EnrollsData enrolls_1) {
        this.enrolls_1 = enrolls_1;
    }

    public AdsLanjie getAdsLanjie() {
        return adsLanjie;
    }

    public void setAdsLanjie(AdsLanjie adsLanjie) {
        this.adsLanjie = adsLanjie;
    }

    public void setNewTopLogo(TopLogoBean newTopLogo) {
        this.newTopLogo = newTopLogo;
    }

    public TopLogoBean getAds99() {
        return ads99;
    }

    public void setAds99(TopLogoBean ads99) {
        this.ads99 = ads99;
    }

    public NewPersonGroupBean getNewPersonGroupBean() {
        return newPersonGroupBean;
    }

    public void setNewPersonGroupBean(NewPersonGroupBean newPersonGroupBean) {
        this.newPersonGroupBean = newPersonGroupBean;
    }

    /**
     * 首页列表中每一行的基类
     */
    public static class BaseBean {
    }

    /**
     * 拼团商品
     */
    public static class EnrollsBean extends BaseBean {
        private String actId;
        private int actType;
        private String productCode;
        private String venderCode;
        private String itemName;
        private String itemDesc;
        private String origin;
        private String imgUrl;
        private String pgTag;
        private String assisNum;
        private double price;
        private double score;
        private double sort;
        private int memberNum;
        private int minAmount;
        private int cateId;
        private int enrollId;
        private int flag;
        private int auditStatus;
        private long createTime;
        private long auditTime;
        private long auditStartTime;
        private long auditEndTime;
        private long preheatStartTime;
        private long preheatEndTime;
        private long enrollStartTime;
        private long enrollEndTime;
        private long activityStartTime;
        private long activityEndTime;
        private AdsLanjie adLanjie;
        private int type;
        public String handwork;
        public int sourceFrom;
        public String supplierCode;
        public String videoUrl;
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

        public String getItemDesc() {
            return itemDesc;
        }

        public void setItemDesc(String itemDesc) {
            this.itemDesc = itemDesc;
        }

        public String getOrigin() {
            return origin;
        }

        public void setOrigin(String origin) {
            this.origin = origin;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public String getPgTag() {
            return pgTag;
        }

        public void setPgTag(String pgTag) {
            this.pgTag = pgTag;
        }

        public String getAssisNum() {
            return assisNum;
        }

        public void setAssisNum(String assisNum) {
            this.assisNum = assisNum;
        }

        public double getPrice() {
            return price;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public void setScore(double score) {
            this.score = score;
        }

        public void setSort(double sort) {
            this.sort = sort;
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

        public void setCateId(int cateId) {
            this.cateId = cateId;
        }

        public void setEnrollId(int enrollId) {
            this.enrollId = enrollId;
        }

        public void setFlag(int flag) {
            this.flag = flag;
        }

        /**
         * 超值列表的行类型：0 商品，1 底部
         */
        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setAuditStatus(int auditStatus) {
            this.auditStatus = auditStatus;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public void setAuditTime(long auditTime) {
            this.auditTime = auditTime;
        }

        public void setAuditStartTime(long auditStartTime) {
            this.auditStartTime = auditStartTime;
        }

        public void setAuditEndTime(long auditEndTime) {
            this.auditEndTime = auditEndTime;
        }

        public void setPreheatStartTime(long preheatStartTime) {
            this.preheatStartTime = preheatStartTime;
        }

        public void setPreheatEndTime(long preheatEndTime) {
            this.preheatEndTime = preheatEndTime;
        }

        public void setEnrollStartTime(long enrollStartTime) {
            this.enrollStartTime = enrollStartTime;
        }

        public void setEnrollEndTime(long enrollEndTime) {
            this.enrollEndTime = enrollEndTime;
        }

        public long getActivityStartTime() {
            return activityStartTime;
        }

        public void setActivityStartTime(long activityStartTime) {
            this.activityStartTime = activityStartTime;
        }

        public long getActivityEndTime() {
            return activityEndTime;
        }

        public void setActivityEndTime(long activityEndTime) {
            this.activityEndTime = activityEndTime;
        }

        public AdsLanjie getAdLanjie() {
            return adLanjie;
        }

        public void setAdLanjie(AdsLanjie adLanjie) {
            this.adLanjie = adLanjie;
        }
    }

    /**
     * 拼团商品列表及总数
     */
    public static class EnrollsData {
        private List<EnrollsBean> enrollsBeen;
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
     * 团详情页返回的报名商品（list + realCount）
     */
    public static class EnrollsData2 {
        public List<EnrollsBean> list;
        public int realCount;
    }

    /**
     * 运营位广告（轮播图等）
     */
    public static class AdsBean extends BaseBean {
        private int sort;
        private int id;
        private int state;
        private long createTime;
        private long startTime;
        private long endTime;
        private String targetUrl;
        private String tag;
        private String imgUrl;
        private String title;
        private String creator;
        private String areaId;
        private String description;
        private String pid;
        private String cmpImgUrl;
        private String cmpTargetUrl;
        private String apsClickUrl;

        public void setSort(int sort) {
            this.sort = sort;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setState(int state) {
            this.state = state;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public void setStartTime(long startTime) {
            this.startTime = startTime;
        }

        public void setEndTime(long endTime) {
            this.endTime = endTime;
        }

        public String getTargetUrl() {
            return targetUrl;
        }

        public void setTargetUrl(String targetUrl) {
            this.targetUrl = targetUrl;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setCreator(String creator) {
            this.creator = creator;
        }

        public void setAreaId(String areaId) {
            this.areaId = areaId;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getPid() {
            return pid;
        }

        public void setPid(String pid) {
            this.pid = pid;
        }

        public String getCmpImgUrl() {
            return cmpImgUrl;
        }

        public void setCmpImgUrl(String cmpImgUrl) {
            this.cmpImgUrl = cmpImgUrl;
        }

        public String getCmpTargetUrl() {
            return cmpTargetUrl;
        }

        public void setCmpTargetUrl(String cmpTargetUrl) {
            this.cmpTargetUrl = cmpTargetUrl;
        }

        public String getApsClickUrl() {
            return apsClickUrl;
        }

        public void setApsClickUrl(String apsClickUrl) {
            this.apsClickUrl = apsClickUrl;
        }
    }

    /**
     * 一级类目
     */
    public static class CatesBean extends BaseBean {
        private int sort;
        private int status;
        private int cateId;
        private int promoteId;
        private int bandCateId;
        private long createTime;
        private String cateName;
        private String cateIconUrl;
        private String targetUrl;
        private boolean selected;

        public void setSort(int sort) {
            this.sort = sort;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getCateId() {
            return cateId;
        }

        public void setCateId(int cateId) {
            this.cateId = cateId;
        }

        public void setPromoteId(int promoteId) {
            this.promoteId = promoteId;
        }

        public int getBandCateId() {
            return bandCateId;
        }

        public void setBandCateId(int bandCateId) {
            this.bandCateId = bandCateId;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public String getCateName() {
            return cateName;
        }

        public void setCateName(String cateName) {
            this.cateName = cateName;
        }

        public String getCateIconUrl() {
            return cateIconUrl;
        }

        public void setCateIconUrl(String cateIconUrl) {
            this.cateIconUrl = cateIconUrl;
        }

        public String getTargetUrl() {
            return targetUrl;
        }

        public void setTargetUrl(String targetUrl) {
            this.targetUrl = targetUrl;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }

    /**
     * 一行两个商品
     */
    public static class DoubleEncrollBean extends BaseBean {
        public EnrollsBean encroll1;
        public EnrollsBean encroll2;
    }

    /**
     * 三级类目入口
     */
    public static class CategoriesBean extends BaseBean {
        private int id;
        private int sort;
        private long startTime;
        private long endTime;
        private String imgUrl;
        private String name;
        public boolean isClick;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setSort(int sort) {
            this.sort = sort;
        }

        public void setStartTime(long startTime) {
            this.startTime = startTime;
        }

        public void setEndTime(long endTime) {
            this.endTime = endTime;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * 功能区入口
     */
    public static class FuncAdsBean extends BaseBean {
        private int id;
        private int sort;
        private int state;
        private long createTime;
        private long startTime;
        private long endTime;
        private long modifyTime;
        private String areaId;
        private String creator;
        private String description;
        private String imgUrl;
        private String lastModifier;
        private String tag;
        private String targetUrl;
        private String title;

        public void setId(int id) {
            this.id = id;
        }

        public void setSort(int sort) {
            this.sort = sort;
        }

        public void setState(int state) {
            this.state = state;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public void setStartTime(long startTime) {
            this.startTime = startTime;
        }

        public void setEndTime(long endTime) {
            this.endTime = endTime;
        }

        public void setModifyTime(long modifyTime) {
            this.modifyTime = modifyTime;
        }

        public void setAreaId(String areaId) {
            this.areaId = areaId;
        }

        public void setCreator(String creator) {
            this.creator = creator;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public void setLastModifier(String lastModifier) {
            this.lastModifier = lastModifier;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public String getTargetUrl() {
            return targetUrl;
        }

        public void setTargetUrl(String targetUrl) {
            this.targetUrl = targetUrl;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    /**
     * 顶部 logo、99 专区等单个运营位
     */
    public static class TopLogoBean {
        private int id;
        private int sort;
        private int state;
        private long createTime;
        private long startTime;
        private long endTime;
        private long modifyTime;
        private String areaId;
        private String creator;
        private String description;
        private String imgUrl;
        private String lastModifier;
        private String tag;
        private String targetUrl;
        private String title;

        public void setId(int id) {
            this.id = id;
        }

        public void setSort(int sort) {
            this.sort = sort;
        }

        public void setState(int state) {
            this.state = state;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public void setStartTime(long startTime) {
            this.startTime = startTime;
        }

        public void setEndTime(long endTime) {
            this.endTime = endTime;
        }

        public void setModifyTime(long modifyTime) {
            this.modifyTime = modifyTime;
        }

        public void setAreaId(String areaId) {
            this.areaId = areaId;
        }

        public void setCreator(String creator) {
            this.creator = creator;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public void setLastModifier(String lastModifier) {
            this.lastModifier = lastModifier;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public String getTargetUrl() {
            return targetUrl;
        }

        public void setTargetUrl(String targetUrl) {
            this.targetUrl = targetUrl;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    /**
     * 每日爆款（日常推荐 + 推荐商品）
     */
    public static class DailyHotBean extends BaseBean {
        public List<EnrollsBean> daily;
        public List<HotGoodsBean.SugGoods.Skus> sugGoods;
    }

    /**
     * 首页推荐类目
     */
    public static class HomePageRecommendCates {
        public List<HomePageRecommendCatesItem> skus;
    }

    public static class HomePageRecommendCatesItem {
        public int categoryCode;
        public String categoryName;
        public String categoryPicture;
        public String categoryUrl;
    }

    /**
     * 首页标签
     */
    public static class homePageLabel {
        public String imgUrl;
        public String title;
    }

    /**
     * 88元任你选标签文案，data 为逗号分隔的各商品描述
     */
    public static class Labels88TransFree {
        public String data;
    }

    /**
     * 城市频道入口
     */
    public static class CityChannelRelBean {
        public String cityId;
        public String cityName;
        public String imgUrl;
        public String targetUrl;
    }
}
