package com.mivaro.mobile.pinbuy.business.goodsdetail.fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.mivaro.mobile.a_2;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.pinbuy.business.R;
import com.mivaro.mobile.pinbuy.business.base.CommodityPullScrollView;
import com.mivaro.mobile.pinbuy.business.goodsdetail.activity.GoodsDetailActivity;
import com.mivaro.mobile.pinbuy.business.goodsdetail.adapter.FlowServiceAdapter;
import com.mivaro.mobile.pinbuy.business.goodsdetail.bean.BundleDataBean;
import com.mivaro.mobile.pinbuy.business.goodsdetail.bean.BundleInfos;
import com.mivaro.mobile.pinbuy.business.goodsdetail.bean.DataDetailBasicBean;
import com.mivaro.mobile.pinbuy.business.goodsdetail.bean.DataGroupBasicBean;
import com.mivaro.mobile.pinbuy.business.goodsdetail.bean.GoodsBasicInfoBean;
import com.mivaro.mobile.pinbuy.business.goodsdetail.bean.PinFourRecommendBean;
import com.mivaro.mobile.pinbuy.business.goodsdetail.event.EventUtils;
import com.mivaro.mobile.pinbuy.business.goodsdetail.mvp.presenter.GoodsCheckPresenter;
import com.mivaro.mobile.pinbuy.business.goodsdetail.mvp.presenter.GoodsDetailsPresenter;
import com.mivaro.mobile.pinbuy.business.goodsdetail.mvp.view.IGoodsCheckView;
import com.mivaro.mobile.pinbuy.business.goodsdetail.mvp.view.IGoodsDetailView;
import com.mivaro.mobile.pinbuy.business.goodsdetail.mvp.view.INowBuyView;
import com.mivaro.mobile.pinbuy.business.goodsdetail.mvp.view.ITokenView;
import com.mivaro.mobile.pinbuy.business.goodsdetail.task.PinPageRecommendTask;
import com.mivaro.mobile.pinbuy.business.goodsdetail.utils.GoodsDetailUtils;
import com.mivaro.mobile.pinbuy.business.goodsdetail.utils.commodityattr.ClusterPresenter_choose;
import com.mivaro.mobile.pinbuy.business.goodsdetail.utils.commodityattr.ShopDeialPresenterCallBack;
import com.mivaro.mobile.pinbuy.business.goodsdetail.view.Banner;
import com.mivaro.mobile.pinbuy.business.goodsdetail.view.CustomZTView;
import com.mivaro.mobile.pinbuy.business.goodsdetail.view.GoodsDetailWebView;
import com.mivaro.mobile.pinbuy.business.goodsdetail.view.SlideDetailsLayout;
import com.mivaro.mobile.pinbuy.business.groupdetail.view.HeaderImageView;
import com.mivaro.mobile.pinbuy.business.order.view.PinBuyCountDownTimerView;
import com.mivaro.service.ebuy.config.SuningUrl;
import java.util.ArrayList;
import java.util.List;

/**
 * Goods detail page for a pin-buy item; it receives presenter callbacks through the view
 * interfaces it implements and fills the header, price, service, group and recommendation areas.
 */
public class PageGoodsDetailFragment extends a_2 implements View.OnClickListener, CommodityPullScrollView.OnRefreshListener,
        IGoodsCheckView, IGoodsDetailView, INowBuyView,ITokenView,ShopDeialPresenterCallBack,
        Banner.OnBannerItemClickListener, CustomZTView.GotoBigImgListener, SlideDetailsLayout.OnSlideDetailsListener, SlideDetailsLayout.onSlideUpOrDownListener {

    private GoodsDetailActivity mActivity;
    private GoodsCheckPresenter goodsCheckPresenter;
    private GoodsDetailsPresenter goodsDetailsPresenter;
    private String itemName; // 商品名称
    private String itemNameCopy;
    private TextView mAddressLineView;

    private String goodsSize;
    private String showGroup;
    private String saleCatGroupid;//根据saleCatGroupid是否为空，来展示商品服务信息
    private String couponEndTime; // 活动结束时间
    private String shareWxSwitch;



    private LinearLayout ll_group;
    private LinearLayout ll_recommend;

    private String provinceCode;
    private int subFlag;
    private int actType;
    private boolean isActivityMode = false;

    private boolean isShowRevertPrice = false;
    private boolean isCorSu; // 标识是否为苏宁自营，自营时按saleCatGroupid决定是否显示服务模块

    private String productUrl;

    private List<String> actPic; // 商品活动图片
    private String actId;
    private String productCode; // 商品Code
    private String shopCode; // 店铺编码
    private String suppliderCode; // 供应商编码
    private String origin; // 商品来源

    // 商品分类Code
    private String categoryCode;
    private String brandId;
    private String cmmdtyHierrarchy;

    private String cityId; // 当前城市
    private int selectCount;

    private PinBuyCountDownTimerView countDownTimerView; // 倒计时

    private long time;

    /* 配送说明的adapter*/
    private FlowServiceAdapter mFlowServiceAdapter;

    private long startTime;//活动开始时间。
    private String clusterId;//商品种类id
    private long serverCurrentTime;
    private int minAmount;
    private int maxAmount;
    private String attentionMsg;
    private int totalBundleNum;
    private BundleDataBean bundleInfos;
    private List<BundleInfos> bundleInfosList = new ArrayList<BundleInfos>();
    private String mPromptMsg;
    private List<String> revertTimeList = new ArrayList<String>();
    private float pingouPrice;
    private DataDetailBasicBean detailBasicBean;
    private ClusterPresenter_choose clusterPresenter_choose;
    private DataGroupBasicBean strangeData;
    private GoodsBasicInfoBean.ShopDataInfo mShopDataInfo;

    private HeaderImageView cv_head;
    private TextView mChouJiangExplainTv;
    private View mDiscountLineView;
    private RelativeLayout mDiscountPackageLayout;
    private TextView mDiscountTotalNumTv;
    private TextView mGoodsServiceTv;
    private TextView mPlayStyleTv;
    private RelativeLayout mRecommendLayout;
    private RelativeLayout mWishGroupExplainLayout;
    private TextView tv_attribute;
    private TextView tv_bootom_price;
    TextView tv_goods_des;
    private TextView tv_newPrice;
    private TextView tv_play_rule_title;
    private TextView tv_remaining;
    private TextView tv_store_name;
    private TextView tv_style_select;
    private TextView tv_who;
    private TextView tv_yipin;
    private TextView tv_yipin_special;
    private GoodsDetailWebView wv_details;

    @Override
    public void addGoodsBasicInfo(GoodsBasicInfoBean goodsBasicInfoBean) {
        if (goodsBasicInfoBean == null) {
            return;
        }

        // 商品基础信息
        if (goodsBasicInfoBean.detail != null) {
            if (goodsBasicInfoBean.detail.data != null) {
                DataDetailBasicBean basicBean = goodsBasicInfoBean.detail.data;
                detailBasicBean = basicBean;
                productCode = basicBean.itemCode;

                actType = basicBean.actType;

                // This visibility is only provisional: when actRecord data is present, promptMsg
                // decides it again further down.
                if (actType == 7) {
                    mChouJiangExplainTv.setVisibility(View.VISIBLE);
                } else {
                    mChouJiangExplainTv.setVisibility(View.GONE);
                }

                // The flag is only ever set to true here, so a later bean with another actType
                // leaves it true.
                if (actType == 3 || actType == 6
                        || actType == 7) {
                    isActivityMode = true;
                }

                // 供货商来源
                origin = basicBean.origin;

                // 重置商品服务信息
                resetFlowServiceData();

                // 虚拟商品
                if (GoodsDetailUtils.getInstance().isVirtualGoods(origin)) {
                    // This relies on origin having just been taken from basicBean; virtual goods
                    // have no delivery address, so the address line is hidden.
                    mAddressLineView.setVisibility(View.GONE);
                } else {
                    mAddressLineView.setVisibility(View.VISIBLE);
                }

                // 供应商编码、店铺编码
                suppliderCode = basicBean.supplierCode;

                shopCode = basicBean.vendorCode;
                subFlag = basicBean.subFlag;

                // The URL is built from the bean's actId, not from the actId field that is sent
                // with the requests below.
                productUrl = SuningUrl.PIN_BUY_URL + "pgs/product/" + detailBasicBean.actId + ".html";

                totalBundleNum = detailBasicBean.totalBundleNum;//优惠包数量

                /* 收藏状态 */
                if (isLogin()) {
                    // The collect check needs both codes. If either is null, no request is made
                    // and the collect state is left as it was.
                    if (productCode != null && shopCode != null) {
                        checkGoodsCollect();
                    }
                } else {
                    setGoodsCollectNormal();
                    // A logged-out user always starts as not collected, and the event reports "0".
                    EventUtils.postParamesForGuanzhu(productCode, shopCode, "0", "", false, actType + "");
                }

                minAmount = basicBean.minAmount;
                maxAmount = basicBean.maxAmount;
                // The quantity chosen starts at the lower purchase limit.
                selectCount = minAmount;

                // 商品服务信息
                saleCatGroupid = basicBean.saleCatGroupid;
                couponEndTime = detailBasicBean.endTime;              
                
                // The revert price applies only to origin "6" whose end time differs from the
                // fixed literal. Nothing in this method sets the flag back to false.
                if ("6".equals(origin) && !"9999-12-31 23:59:59".equals(couponEndTime)) {
                    isShowRevertPrice = true;
                }

                // 品牌id 类目code 省份code 向后台传值
                brandId = basicBean.brandId;
                cmmdtyHierrarchy = basicBean.cmmdtyHierrarchy;
                categoryCode = basicBean.categoryCode;
                // The province comes from the location service rather than from the bean, so it
                // follows the user's location.
                provinceCode = mActivity.getLocationService().getProvinceB2CCode();
                goodsSize = basicBean.goodsSize;
                actPic = goodsBasicInfoBean.actPic;
                // String concatenation turns the switch value into text.
                shareWxSwitch = goodsBasicInfoBean.shareWxSwitch + "";

                // 优惠包信息
                bundleInfos = goodsBasicInfoBean.bundleInfos;
                // The package layout and its divider appear only for a non-empty list. Otherwise
                // bundleInfosList keeps whatever it held before.
                if (bundleInfos != null && bundleInfos.data != null && bundleInfos.data.size() > 0) {
                    mDiscountPackageLayout.setVisibility(View.VISIBLE);
                    mDiscountLineView.setVisibility(View.VISIBLE);
                    bundleInfosList = bundleInfos.data;

                    // The label shows totalBundleNum from the detail, which can differ from
                    // data.size().
                    mDiscountTotalNumTv.setText(String.format(mActivity.getString(R.string.pin_goods_discount_condition), totalBundleNum + ""));
                } else {
                    mDiscountPackageLayout.setVisibility(View.GONE);
                    mDiscountLineView.setVisibility(View.GONE);
                }

                // 商品种类id
                clusterId = basicBean.clusterId;

                // 倒计时
                serverCurrentTime = goodsBasicInfoBean.currentTimeMillis;
                if (!TextUtils.isEmpty(detailBasicBean.startTime)) {
                    startTime = time2Long(detailBasicBean.startTime);
                    // Both values are server-side times, so the device clock does not matter. For
                    // example, start 10000 and server 4000 give time 6000; once the start has
                    // passed, the result is negative.
                    time = startTime - serverCurrentTime;
                    if (countDownTimerView != null) {
                        // The countdown gets the absolute gap, so it always receives a
                        // non-negative duration. For example, server 12000 and start 10000 give
                        // 2000.
                        countDownTimerView.startCountDown(Math.abs(serverCurrentTime - startTime));
                    }

                    // 计时器
                    if (!TextUtils.isEmpty(detailBasicBean.endTime)) {
                        long endTime = time2Long(detailBasicBean.endTime);
                        // The end time list is built only when a start time exists as well.
                        revertTimeList = getTimeList(Math.abs(endTime - serverCurrentTime));
                    }
                }

                // 玩法介绍
                if (actType == 7) {
                    // Types 7, 6 and 3 share the play-introduction title, and every other type
                    // gets the group rule title. The wish group explanation is hidden in every
                    // branch.
                    mPlayStyleTv.setText(mActivity.getString(R.string.pin_goodsdetail_play_introduce_text2));
                    mWishGroupExplainLayout.setVisibility(View.GONE);
                    tv_play_rule_title.setText(mActivity.getString(R.string.goodsdetail_play_jieshao));
                } else if (actType == 6) {
                    mPlayStyleTv.setText(mActivity.getString(R.string.pin_play_introduce_text1));
                    tv_play_rule_title.setText(mActivity.getString(R.string.goodsdetail_play_jieshao));

                    mWishGroupExplainLayout.setVisibility(View.GONE);
                } else if (actType == 3) {
                    mPlayStyleTv.setText(mActivity.getString(R.string.pin_goodsdetail_play_introduce_text3));
                    tv_play_rule_title.setText(mActivity.getString(R.string.goodsdetail_play_jieshao));

                    mWishGroupExplainLayout.setVisibility(View.GONE);
                } else {
                    mPlayStyleTv.setText(mActivity.getString(R.string.pin_play_introduce_text));
                    mWishGroupExplainLayout.setVisibility(View.GONE);
                    tv_play_rule_title.setText(mActivity.getString(R.string.pin_goods_group_play_rule));
                }

                itemName = basicBean.itemName;
                itemNameCopy = itemName;

                // The 48-hour shipping label (type 3) is added for origin "2", origin "6" and
                // whatever isHWGProdForC accepts. For all other origins, a type-3 bean with empty
                // text is passed to removeItemData.
                if ("2".equals(origin) || GoodsDetailUtils.getInstance().isHWGProdForC(origin) || "6".equals(origin)) {
                    // 显示48小时发货
                    FlowServiceAdapter.FlowServiceBean flowServiceBean = new FlowServiceAdapter.FlowServiceBean(R.mipmap.goodsdetail_gou_icon,
                            mActivity.getString(R.string.goodsdetail_send_product_winthin_48hour));
                    flowServiceBean.setLabeltype(3);
                    mFlowServiceAdapter.addItemData(flowServiceBean);
                } else {
                    // 不显示48小时发货
                    FlowServiceAdapter.FlowServiceBean flowServiceBean = new FlowServiceAdapter.FlowServiceBean(R.mipmap.goodsdetail_gou_icon, "");
                    flowServiceBean.setLabeltype(3);
                    mFlowServiceAdapter.removeItemData(flowServiceBean);
                }

                // 商品描述
                String itemDesc = basicBean.itemDesc;
                String descs = "";
                if (!TextUtils.isEmpty(itemDesc)) {
                    // Segments are joined with two spaces, and a trailing pair is kept. "A-B"
                    // becomes "A  B  ", and "A-B-" gives the same result because split drops
                    // trailing empty parts. An empty description leaves the previous text on
                    // screen.
                    if (itemDesc.contains("-")) {
                        String[] strArray = itemDesc.split("-");
                        for (int i = 0; i < strArray.length; i++) {
                            descs += strArray[i] + "  ";
                        }
                        tv_goods_des.setText(descs);
                    } else {
                        tv_goods_des.setText(itemDesc);
                    }
                }

                bannerDatas(productCode);

                // 商品价格
                pingouPrice = basicBean.price;
                // The float price goes out as text, so 9.9f becomes "9.9".
                GoodsDetailUtils.getInstance().showPinGouPrice(mActivity, tv_newPrice, tv_bootom_price, pingouPrice + "", actType, false);

                // 苏宁网店传供应商编码，其他传店铺编码
                if (GoodsDetailUtils.getInstance().isSNOutlets(origin)) {
                    String custNo = "";
                    if (mActivity.getUserService() != null) {
                        custNo = mActivity.getUserService().getCustNum();
                    }

                    String deviceId = "";
                    if (mActivity.getDeviceInfoService() != null) {
                        deviceId = mActivity.getDeviceInfoService().deviceId;
                    }
                    goodsDetailsPresenter.requestGoodsDetail(productCode, suppliderCode, basicBean.categoryCode, basicBean.brandId,
                            pingouPrice + "", actId, subFlag + "", cityId, "ard", deviceId, custNo);
                } else {
                    String custNo = "";
                    if (mActivity.getUserService() != null) {
                        custNo = mActivity.getUserService().getCustNum();
                    }
                    String deviceId = "";
                    if (mActivity.getDeviceInfoService() != null) {
                        deviceId = mActivity.getDeviceInfoService().deviceId;
                    }

                    goodsDetailsPresenter.requestGoodsDetail(productCode, shopCode, basicBean.categoryCode, basicBean.brandId,
                            pingouPrice + "", actId, subFlag + "", cityId, "ard", deviceId, custNo);
                }

                /* 库存查询 */
                if (subFlag == 0) {
                    // subFlag 0 runs the general stock check with flag "0" and shows the minimum
                    // quantity as the current selection. subFlag 1 runs the subcode check with
                    // flag "1" and no clusterId. Any other value skips the stock check.
                    String str_activity_stroke = String.format(mActivity.getString(R.string.pin_multi_count_unit), minAmount + "");
                    if (!TextUtils.isEmpty(str_activity_stroke)) {
                        tv_style_select.setText(mActivity.getString(R.string.pin_goodsdetail_yixuan1));
                        tv_attribute.setText(str_activity_stroke);
                    }

                    String customerNo = "";
                    if (mActivity.getUserService() != null) {
                        customerNo = mActivity.getUserService().getCustNum();
                    }
                    goodsCheckPresenter.requestGeneralGoodsCheck(productCode, shopCode, mActivity.getLocationService().getCityPDCode(),
                            getDistrictCode(), actId, "0", null, origin, clusterId, customerNo, brandId, cmmdtyHierrarchy, categoryCode,
                            provinceCode, goodsSize);

                } else if (subFlag == 1) {
                    String customerNo = "";
                    if (mActivity.getUserService() != null) {
                        customerNo = mActivity.getUserService().getCustNum();
                    }
                    goodsCheckPresenter.requestSubcodeGoodsCheck(productCode, shopCode, mActivity.getLocationService().getCityPDCode(),
                            getDistrictCode(), actId, "1", null, origin, customerNo, brandId, cmmdtyHierrarchy, categoryCode, provinceCode, goodsSize);
                }
                // 成团人数
                setMemberNum(basicBean.memberNum + "");
                GoodsDetailUtils.getInstance().loadUrl(wv_details, GoodsDetailUtils.getInstance().getItemDetail(basicBean));

                // 测量图文详情
                int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                wv_details.measure(w, h);


                // 商家信息
                if (TextUtils.isEmpty(basicBean.vendorCode) || basicBean.vendorCode.equals("0000000000")) {
                    if (GoodsDetailUtils.getInstance().isSNOutlets(origin)) {
                        isCorSu = false;
                    } else {
                        isCorSu = true;
                    }
                    String who = String.format(mActivity.getString(R.string.goodsdetail_who), mActivity.getString(R.string.goodsdetail_suning));
                    tv_who.setText(who);
                    ll_recommend.setVisibility(View.GONE);
                } else {
                    ll_recommend.setVisibility(View.VISIBLE);
                    tv_store_name.setText(basicBean.vendorName);
                    Meteor.with(this).loadImage(GoodsDetailUtils.getInstance().getBrandUrl(basicBean.vendorCode), cv_head);
                    // Any real vendor code means not self-run, whatever the origin.
                    isCorSu = false;
                    String who = String.format(mActivity.getString(R.string.goodsdetail_who), basicBean.vendorName);
                    tv_who.setText(who);
                }

                EventUtils.postCShopInfoChangeEvent(basicBean.origin, basicBean.vendorCode);

                // 商品名称显示在主标题上
                displayProdTitle(itemName);

                // Self-run goods show the service entry only when saleCatGroupid is set; all other
                // goods always show it.
                if (isCorSu) {
                    if (TextUtils.isEmpty(saleCatGroupid)) {
                        mGoodsServiceTv.setVisibility(View.GONE);
                    } else {
                        mGoodsServiceTv.setVisibility(View.VISIBLE);
                    }
                } else {
                    mGoodsServiceTv.setVisibility(View.VISIBLE);
                }

                showGroup = basicBean.showGroup;
                if (goodsBasicInfoBean.groupNew != null) {
                    List<DataGroupBasicBean> groupData = goodsBasicInfoBean.groupNew.data;
                    if (groupData != null && groupData.size() > 0) {
                        // Only the first group is kept. An empty or null list clears it, and
                        // showStrangeGroup still receives that list.
                        strangeData = groupData.get(0);
                    } else {
                        strangeData = null;
                    }
                    showStrangeGroup(groupData);
                } else {
                    ll_group.setVisibility(View.GONE);
                    // Without group data, the group list is hidden and the event is posted with
                    // GONE.
                    EventUtils.postGroupListChangeEvent(showGroup, null, View.GONE, true);
                }

            }
        }

        // 商品动态信息
        if (goodsBasicInfoBean.actRecord != null && goodsBasicInfoBean.actRecord.data != null) {
            attentionMsg = goodsBasicInfoBean.actRecord.data.attentionMsg;
            if (clusterPresenter_choose != null) {
                clusterPresenter_choose.setAttentionMsg(attentionMsg);
            }

            String record = goodsBasicInfoBean.actRecord.data.record;
            // A null record becomes empty text, so the old count does not stay visible.
            if (record == null) {
                record = "";
            }
            tv_remaining.setText(record);

            if (actType == 6) {
                String assisNum = goodsBasicInfoBean.actRecord.data.assisNum; // 助力团已助力人数
                if (!TextUtils.isEmpty(assisNum)) {
                    String str_assisNum = String.format(mActivity.getString(R.string.pinbuy_help_list_24), assisNum);
                    tv_yipin.setText(str_assisNum);
                    tv_yipin_special.setText(str_assisNum);
                } else {
                    // A missing helper count is shown as "0", so both labels always get text for
                    // actType 6.
                    String str_assisNum = String.format(mActivity.getString(R.string.pinbuy_help_list_24), "0");
                    tv_yipin.setText(str_assisNum);
                    tv_yipin_special.setText(str_assisNum);
                }
            }

            // 抽奖说明
            mPromptMsg = goodsBasicInfoBean.actRecord.data.promptMsg;
            // promptMsg decides the lottery explanation no matter what actType set earlier.
            if (!TextUtils.isEmpty(mPromptMsg)) {
                mChouJiangExplainTv.setVisibility(View.VISIBLE);
                mChouJiangExplainTv.setText(mPromptMsg);
            } else {
                mChouJiangExplainTv.setVisibility(View.GONE);
            }
        }

        setDiscountPackage();
        mShopDataInfo = goodsBasicInfoBean.shopdataInfo;
        // This uses the fields, so when this bean carried no detail, the codes from an earlier
        // call are sent.
        getRecommendData(cityId, productCode, shopCode, detailBasicBean.categoryCode, origin);
    }

    /**
     * Requests the recommendation block. A missing user or device service gives empty strings. A
     * failed result or null data hides the layout; otherwise the cast result goes to
     * setRecommendData.
     */
    private void getRecommendData(String cityId, String productCode, String shopCode, String categoryCode, String origin) {
        String custNo = "";
        if (mActivity.getUserService() != null) {
            custNo = mActivity.getUserService().getCustNum();
        }

        String deviceId = "";
        if (mActivity.getDeviceInfoService() != null) {
            deviceId = mActivity.getDeviceInfoService().deviceId;
        }
        final PinPageRecommendTask recommendTask = new PinPageRecommendTask(custNo, deviceId, cityId, productCode, shopCode, categoryCode, origin);
        recommendTask.setOnResultListener(new SuningNetTask.OnResultListener() {
            @Override
            public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
                if (result != null && result.isSuccess()) {
                    PinFourRecommendBean pageRecommendBean = (PinFourRecommendBean) result.getData();
                    if (pageRecommendBean != null) {
                        setRecommendData(pageRecommendBean);
                    } else {
                        mRecommendLayout.setVisibility(View.GONE);
                    }
                } else {
                    mRecommendLayout.setVisibility(View.GONE);
                }
            }
        });

        recommendTask.execute();
    }

}
