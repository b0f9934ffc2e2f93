/*
 * Drives the group-detail screen. Request methods hand parameters to two models, which run them
 * through one shared ViewTaskManager and return at once. Answers arrive later in the two
 * onNetResult overloads, which pick a branch by task id and pass parsed data to the group-detail
 * view or the goods-check view. Helpers build member avatar and member-row views in code, compose
 * share texts from group data and a price, open the large-image page through the page router, and
 * copy group data into a DataDetailBasicBean. Both constructors register this presenter as the
 * manager's listener, so every result routed back lands in this class.
 */
package com.mivaro.mobile.pinbuy.display.pinbuy.groupdetail.mvp.presenter;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonArrayTask;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.ebuy.snsdk.view.CircleImageView;
import com.mivaro.mobile.pinbuy.R;
import com.mivaro.mobile.pinbuy.display.pinbuy.base.BaseActivity;
import com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.bean.DataDetailBasicBean;
import com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.bean.GeneralGoodsCheck;
import com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.bean.IndPriceSeekingSource;
import com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.bean.SubcodeGoodsCheck;
import com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.mvp.model.GoodsCheckModelImpl;
import com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.mvp.model.IGoodsCheckModel;
import com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.mvp.view.IGoodsCheckView;
import com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.utils.GoodsDetailUtils;
import com.mivaro.mobile.pinbuy.display.pinbuy.groupdetail.bean.GroupDetailBean;
import com.mivaro.mobile.pinbuy.display.pinbuy.groupdetail.bean.PriceAndSubCodeBean;
import com.mivaro.mobile.pinbuy.display.pinbuy.groupdetail.bean.PriceBean;
import com.mivaro.mobile.pinbuy.display.pinbuy.groupdetail.bean.ProductBean;
import com.mivaro.mobile.pinbuy.display.pinbuy.groupdetail.bean.SubCodeBean;
import com.mivaro.mobile.pinbuy.display.pinbuy.groupdetail.mvp.model.IGroupDetailModel;
import com.mivaro.mobile.pinbuy.display.pinbuy.groupdetail.mvp.model.IGroupDetailModelImpl;
import com.mivaro.mobile.pinbuy.display.pinbuy.groupdetail.mvp.view.IGroupDetailView;
import com.mivaro.mobile.pinbuy.display.pinbuy.task.JsonArrayNetResultListener;
import com.mivaro.mobile.pinbuy.display.pinbuy.task.NetResultListener;
import com.mivaro.mobile.pinbuy.display.pinbuy.task.ViewTaskManager;
import com.mivaro.mobile.pinbuy.business.utils.SystemUtils;
import com.mivaro.mobile.pinbuy.display.pinbuy.utils.UrlUtil;
import com.mivaro.service.ebuy.service.location.LocationService;
import com.mivaro.service.ebuy.service.location.model.SNAddress;
import com.mivaro.service.ebuy.utils.ImageUrlBuilder;
import com.mivaro.service.ebuy.utils.routerUtil.PageRouterUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements both listener interfaces so that one ViewTaskManager can deliver single-object JSON
 * results to the first onNetResult and JSON-array results to the second.
 */
public class GroupDetailPresenter implements JsonArrayNetResultListener, NetResultListener {
    /**
     * 参团头像imageview宽度
     */
    private static final int GROUP_HEADER_WIDTH = 35;
    /**
     * 参团头像左边距
     */
    private static final int HEADERVIEW_LEFT_MARGIN = 15;
    /**
     * 参团人昵称左边距
     */
    private static final int MEMBER_LEFT_MARGIN = 45;
    /**
     * 参团人昵称字体大小
     */
    private static final float MEMBER_NAME_SIZE_SP = 14;
    /**
     * 参团时间字体大小
     */
    private static final float MEMBER_DATE_SIZE_SP = 13;

    /**
     * The hosting activity serves as the Android context for built views, string and color
     * resources, the location service read by requestGroupDetailData, and creation of the task
     * manager.
     */
    private BaseActivity mContext;
    /**
     * Package-private and shared by both models, so the group-detail requests and the goods-check
     * requests all report back through the same listeners set in the constructors.
     */
    ViewTaskManager mViewTaskManager;
    private IGroupDetailView mGroupDetailView;
    /**
     * 团详情数据model层
     */
    IGroupDetailModel mIGroupDetailModel;
    /**
     * 商品校验model层
     */
    private IGoodsCheckModel mIGoodsCheckModel;

    /**
     * Receives the results of the goods checks started by commodityCheck; only the three-argument
     * constructor assigns it, so it stays null when the two-argument constructor is used.
     */
    private IGoodsCheckView mGoodsCheckView;

    /**
     * Builds a presenter without a goods-check view; the models are created here, and the manager
     * is created from the activity before listeners are attached.
     */
    public GroupDetailPresenter(BaseActivity context, IGroupDetailView view) {
        this.mContext = context;
        mViewTaskManager = ViewTaskManager.newInstance(mContext);
        mGroupDetailView = view;
        mIGroupDetailModel = new IGroupDetailModelImpl();
        mIGoodsCheckModel = new GoodsCheckModelImpl();
        // Both listener kinds are attached so that object results and array results both reach
        // this presenter; without either call, that kind of response would have no handler here.
        mViewTaskManager.setResultListener(this);
        mViewTaskManager.setArrayResultListener(this);
    }

    /**
     * Same wiring as the two-argument constructor, plus the goods-check view that receives the
     * general and subcode check results.
     */
    public GroupDetailPresenter(BaseActivity context, IGroupDetailView groupDetailView, IGoodsCheckView goodsCheckView) {
        this.mContext = context;
        mViewTaskManager = ViewTaskManager.newInstance(mContext);
        mGroupDetailView = groupDetailView;
        mGoodsCheckView = goodsCheckView;
        mIGroupDetailModel = new IGroupDetailModelImpl();
        mIGoodsCheckModel = new GoodsCheckModelImpl();
        mViewTaskManager.setResultListener(this);
        mViewTaskManager.setArrayResultListener(this);
    }

    /**
     * 请求团详情数据
     */
    public void requestGroupDetailData(String groupId) {
        // Query parameters are collected in send order: group id first, then city code and
        // district code.
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        if (null != groupId) {
            nameValuePairs.add(new BasicNameValuePair("groupId", groupId));
        } else {
            // A null groupId is replaced by a fixed literal id, so a request is still sent rather
            // than skipped.
            nameValuePairs.add(new BasicNameValuePair("groupId", "b073cd31"));
        }
        // City and district codes are read from the activity's location service at call time, so
        // they reflect the location known when the request is made.
        nameValuePairs.add(new BasicNameValuePair("cityId", mContext.getLocationService().getCityPDCode()));
        nameValuePairs.add(new BasicNameValuePair("regionCode", mContext.getLocationService().getDistrictPDCode()));
        // The call returns immediately; the parsed result is delivered later through the listener
        // registered on mViewTaskManager.
        mIGroupDetailModel.getGroupDetail(mViewTaskManager, nameValuePairs);
    }

    /**
     * 请求当前系统时间
     */
    public void requestCurrentTime() {
        // If this request fails, the handler in onNetResult falls back to the device clock, so the
        // view always receives a time value.
        mIGroupDetailModel.getCurrSysTime(mViewTaskManager);
    }


    /**
     * 请求ICPS价格，无城市编码时先校正地址
     */
    public void requestICPSPrice(final LocationService locationService, final List<ProductBean> productBeens) {
        // With a known city code the price request goes out at once; otherwise it waits for an
        // asynchronous address correction, and productBeens is captured by the callback until
        // then.
        if (!TextUtils.isEmpty(locationService.getCityPDCode())) {
            mIGroupDetailModel.getICPSPrice(mViewTaskManager, locationService.getCityPDCode(), productBeens);
        } else {
            // Inside the callback a corrected city code is used when present; a null address or an
            // empty code falls back to the literal "025", so a request is sent in every case.
            locationService.correctAddress(locationService.getAddress(), new LocationService.QueryAddressCallback() {
                @Override
                public void onQueryResult(SNAddress address) {
                    if (address != null && !TextUtils.isEmpty(address.getCityPDCode())) {
                        mIGroupDetailModel.getICPSPrice(mViewTaskManager, address.getCityPDCode(), productBeens);
                    } else {
                        //默认城市编码
                        mIGroupDetailModel.getICPSPrice(mViewTaskManager, "025", productBeens);
                    }
                }
            });
        }

    }

    /**
     * 请求ICPS价格及子码信息，无城市编码时先校正地址
     */
    public void requestICPSPriceNew(final LocationService locationService, final List<ProductBean> productBeens) {
        // Mirrors requestICPSPrice, with the same city-code resolution and fallback, but asks the
        // model for prices and sub-code data together; the reply is unpacked in the
        // PriceAndSubCodeBean branch of onNetResult.
        if (!TextUtils.isEmpty(locationService.getCityPDCode())) {
            mIGroupDetailModel.getPriceAndSubCode(mViewTaskManager, locationService.getCityPDCode(), productBeens);
        } else {
            locationService.correctAddress(locationService.getAddress(), new LocationService.QueryAddressCallback() {
                @Override
                public void onQueryResult(SNAddress address) {
                    if (address != null && !TextUtils.isEmpty(address.getCityPDCode())) {
                        mIGroupDetailModel.getPriceAndSubCode(mViewTaskManager, address.getCityPDCode(), productBeens);
                    } else {
                        //默认城市编码
                        mIGroupDetailModel.getPriceAndSubCode(mViewTaskManager, "025", productBeens);
                    }
                }
            });
        }

    }

    /**
     * Picks the check by subFlag: 0 runs the general goods check with type "0", and 1 runs the
     * subcode check with type "1". Any other value sends nothing, so no result reaches
     * mGoodsCheckView.
     */
    public void commodityCheck(GroupDetailBean.GroupInfoBean.DataBean data, LocationService locationService, String payType) {
        int subFlag = data.getSubFlag(); // 0:普通商品  1:新版套装子商品
        if (subFlag == 0) { // 普通 (非套装) 商品
            mIGoodsCheckModel.addGeneralGoodsCheck(mViewTaskManager, data.getPartNumber(), data.getVendorCode(), locationService.getCityPDCode(), locationService.getDistrictPDCode(), data.getActId(), "0", null, payType);
        } else if (1 == subFlag) {//新套装商品
            mIGoodsCheckModel.addSubcodeGoodsCheck(mViewTaskManager, data.getPartNumber(), data.getVendorCode(), locationService.getCityPDCode(), locationService.getDistrictPDCode(), data.getActId(), "1", null, payType);
        }
    }

    public String getImageUrl(String url) {
        String headerPre = "http";
        String oldUrl = url.substring(0, 4);
        if (!headerPre.equals(oldUrl)) {
            url = "http:" + url;
        }
        return url;
    }

    /**
     * 动态生成参团人头像
     */
    public View createHeaderView(GroupDetailBean.GroupMemberBean.DataBeanX bean) {
        //加载参团头像View
        CircleImageView imageView = new CircleImageView(mContext);
        // Three outcomes: a null bean shows the attend icon as an empty slot, a bean without a
        // logo shows the default header image, and a bean with a logo loads it with that default
        // image as placeholder.
        if (null != bean) {
            if (!TextUtils.isEmpty(bean.getMemberLogo())) {
                //头像url不为空就去加载图片
                Meteor.with(mContext).loadImage(getImageUrl(bean.getMemberLogo()), imageView, R.mipmap.groupdetail_headerview);
            } else {
                imageView.setImageResource(R.mipmap.groupdetail_headerview);
            }
        } else {
            imageView.setImageResource(R.drawable.icon_goodsdetail_attend);
        }
        //加载参团头像View相关属性
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(SystemUtils.dip2px(mContext, GROUP_HEADER_WIDTH), SystemUtils.dip2px(mContext, GROUP_HEADER_WIDTH));
        // The avatar is a square of GROUP_HEADER_WIDTH dp per side, converted to pixels, with a
        // HEADERVIEW_LEFT_MARGIN dp left gap. The params are LinearLayout params, so the caller is
        // expected to add the view to a LinearLayout.
        params.leftMargin = SystemUtils.dip2px(mContext, HEADERVIEW_LEFT_MARGIN);
        imageView.setLayoutParams(params);
        return imageView;
    }

    /**
     * 动态生成已参团人数布局
     */
    public View createMemberView(GroupDetailBean.GroupMemberBean.DataBeanX bean) {
        //外层
        RelativeLayout layout = new RelativeLayout(mContext);
        //加载参团头像View
        CircleImageView imageView = new CircleImageView(mContext);
        //加载参团头像View相关属性
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(SystemUtils.dip2px(mContext, GROUP_HEADER_WIDTH), SystemUtils.dip2px(mContext, GROUP_HEADER_WIDTH));
        // The avatar is pinned left and centered vertically in the row. Unlike createHeaderView,
        // this method reads bean fields directly, so the bean must be non-null.
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        // The three children get ids 1, 2 and 3; none of the layout rules here refer to them,
        // because placement relies on parent alignment and margins.
        imageView.setId(1);
        if (!TextUtils.isEmpty(bean.getMemberLogo())) {
            Meteor.with(mContext).loadImage(getImageUrl(bean.getMemberLogo()), imageView, R.mipmap.groupdetail_headerview);
        } else {
            imageView.setImageResource(R.mipmap.groupdetail_headerview);
        }
        layout.addView(imageView, params);

        //参团人昵称
        TextView textView = new TextView(mContext);
        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params1.addRule(RelativeLayout.CENTER_VERTICAL);
        params1.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        // The nickname is shifted by margin instead of a RIGHT_OF rule: 45 dp clears the 35 dp
        // avatar and leaves a 10 dp gap.
        params1.leftMargin = SystemUtils.dip2px(mContext, MEMBER_LEFT_MARGIN);
        textView.setId(2);
        // The float overload of setTextSize uses sp units, so the 14 and 13 values scale with the
        // user's font setting.
        textView.setTextSize(MEMBER_NAME_SIZE_SP);
        textView.setTextColor(mContext.getResources().getColor(R.color.color_333333));
        textView.setText(bean.getMemberNick());
        layout.addView(textView, params1);

        //参团时间
        TextView textView1 = new TextView(mContext);
        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params2.addRule(RelativeLayout.CENTER_VERTICAL);
        // The join time is aligned to the parent's right edge, opposite the avatar and nickname on
        // the left.
        params2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        textView1.setId(3);
        textView1.setTextSize(MEMBER_DATE_SIZE_SP);
        textView1.setTextColor(mContext.getResources().getColor(R.color.color_999999));
        textView1.setText(bean.getCreateTime());
        layout.addView(textView1, params2);
        return layout;
    }

    /**
     * Builds the title, body, content and picture-title texts and hands them to activity.toShare.
     * The format strings are chosen by two switches: whether the goods are "ind" goods (price from
     * indPriceSeekingSource) and whether groupPeople is positive (the count appears in the text).
     * A null data does nothing.
     */
    public void toShowShare(BaseActivity activity, GroupDetailBean.GroupInfoBean.DataBean data, int groupPeople, String shopId, int marketingType, IndPriceSeekingSource indPriceSeekingSource) {
        if (null != data) {
            String itemName = data.getItemName();
            String shareUrl = UrlUtil.switchUrlPrefix(data.getTargetUrl());
            String headPicUrl = "";
            String minPrice = "";
            // A non-empty pgsPicUrl is used as the head image after prefix switching; otherwise a
            // URL is built from part number and vendor code with size 100, while the share image
            // below always uses size 600.
            if (data.getPgsPicUrl() != null && !data.getPgsPicUrl().isEmpty()) {
                //有图片地址
                headPicUrl = UrlUtil.switchUrlPrefix(data.getPgsPicUrl());
            } else {
                //无图片地址
                headPicUrl = ImageUrlBuilder.buildImgMoreURI(data.getPartNumber(), data.getVendorCode(), 1, 100);
            }

            String shareImageUrl = ImageUrlBuilder.buildImgMoreURI(data.getPartNumber(), data.getVendorCode(), 1, 600);

            // Names longer than 16 characters are cut for the picture title only: a 20-character
            // name becomes its first 16 characters plus "...", 19 in all. The other texts keep the
            // full name from data.getItemName().
            if (data.getItemName().length() > 16) {
                itemName = data.getItemName().substring(0, 16) + "...";
            }

            String shareTitle;
            String shareDesc;

            // An empty custom share title falls back to the group_share_txt resource; an empty
            // share description falls back to the item description.
            if (TextUtils.isEmpty(data.getShareGroupTitle())) {
                shareTitle = mContext.getString(R.string.group_share_txt);
            }else {
                shareTitle = data.getShareGroupTitle();
            }

            if (TextUtils.isEmpty(data.getShareDesc())) {
                shareDesc = data.getItemDesc();
            }else {
                shareDesc = data.getShareDesc();
            }

            // For "ind" goods the price comes from indPriceSeekingSource, and a range keeps only
            // its lower bound. When that source is null, minPrice stays "" and the string variants
            // ending in "1" are used in place of the priced ones.
            if (GoodsDetailUtils.getInstance().isIndGoods(data.getOrigin())) {
                if (null != indPriceSeekingSource) {
                    minPrice = achieveMinPrice(String.valueOf(indPriceSeekingSource.price));
                }
                // A positive groupPeople selects formats that include the count of people still
                // needed; zero or a negative value selects the no_quota formats, which take one
                // fewer argument.
                if (groupPeople > 0) {
                    String title;
                    String contentText;
                    String picTitle;
                    if (!TextUtils.isEmpty(minPrice)) {
                        title = String.format(mContext.getResources().getString(R.string.group_action_share_title),
                                "" + groupPeople, "" + minPrice, shareTitle, data.getItemName());
                        contentText = String.format(mContext.getResources().getString(R.string.group_action_share_special_title),
                                "" + groupPeople, "" + minPrice, data.getItemName());
                        picTitle = String.format(mContext.getResources().getString(R.string.group_action_share_picture_title),
                                "" + minPrice, shareTitle, itemName, "" + groupPeople);
                    } else {
                        title = String.format(mContext.getResources().getString(R.string.group_action_share_title1),
                                "" + groupPeople, "" + minPrice, shareTitle, data.getItemName());
                        contentText = String.format(mContext.getResources().getString(R.string.group_action_share_special_title1),
                                "" + groupPeople, "" + minPrice, data.getItemName());
                        picTitle = String.format(mContext.getResources().getString(R.string.group_action_share_picture_title1),
                                "" + minPrice, shareTitle, itemName, "" + groupPeople);
                    }

                    String otherText = String.format(mContext.getResources().getString(R.string.group_action_share_content),
                            "" + data.getMemberNum(), shareDesc);

                    // All four share calls have the same shape; only the four texts and the price
                    // argument differ. Here the price passed on is minPrice, which may be empty.
                    activity.toShare(mContext, title,otherText, contentText, picTitle, shareUrl, headPicUrl, shareImageUrl, -1, null, shareUrl,
                            data.getGroupId(), shopId, data.getOrigin(), minPrice, data.getItemName(), 4384, marketingType);
                } else {
                    String title;
                    String contentText;
                    String picTitle;
                    if (!TextUtils.isEmpty(minPrice)) {
                        title = String.format(mContext.getResources().getString(R.string.group_action_share_title_no_quota),
                                "" + minPrice, shareTitle, data.getItemName());
                        contentText = String.format(mContext.getResources().getString(R.string.group_action_share_special_title_no_quota),
                                "" + minPrice, data.getItemName());
                        picTitle = String.format(mContext.getResources().getString(R.string.group_action_share_picture_title_no_quota),
                                "" + minPrice, shareTitle, itemName);
                    } else {
                        title = String.format(mContext.getResources().getString(R.string.group_action_share_title_no_quota1),
                                "" + minPrice, shareTitle, data.getItemName());
                        contentText = String.format(mContext.getResources().getString(R.string.group_action_share_special_title_no_quota1),
                                "" + minPrice, data.getItemName());
                        picTitle = String.format(mContext.getResources().getString(R.string.group_action_share_picture_title_no_quota1),
                                "" + minPrice, shareTitle, itemName);
                    }

                    String otherText = String.format(mContext.getResources().getString(R.string.group_action_share_content),
                            "" + data.getMemberNum(), shareDesc);
                    activity.toShare(mContext, title,otherText, contentText, picTitle, shareUrl, headPicUrl, shareImageUrl, -1, null, shareUrl,
                            data.getGroupId(), shopId, data.getOrigin(), minPrice, data.getItemName(), 4384, marketingType);
                }
            } else {
                //分享的时候加入参团人数
                if (groupPeople > 0) {
                    // Non-"ind" goods use data.getPrice() for both the texts and the price
                    // argument, so there is no separate wording for an empty price.
                    String title = String.format(mContext.getResources().getString(R.string.group_action_share_title),
                            "" + groupPeople, "" + data.getPrice(), shareTitle, data.getItemName());
                    String otherText = String.format(mContext.getResources().getString(R.string.group_action_share_content),
                            "" + data.getMemberNum(), shareDesc);

                    String contentText = String.format(mContext.getResources().getString(R.string.group_action_share_special_title),
                            "" + groupPeople, "" + data.getPrice(), data.getItemName());
                    String picTitle = String.format(mContext.getResources().getString(R.string.group_action_share_picture_title),
                            "" + data.getPrice(), shareTitle, itemName, "" + groupPeople);
                    activity.toShare(mContext, title,otherText, contentText, picTitle, shareUrl, headPicUrl, shareImageUrl, -1, null, shareUrl,
                            data.getGroupId(), shopId, data.getOrigin(), data.getPrice() + "", data.getItemName(), 4384, marketingType);
                } else {
                    String title = String.format(mContext.getResources().getString(R.string.group_action_share_title_no_quota),
                            "" + data.getPrice(), shareTitle, data.getItemName());
                    String otherText = String.format(mContext.getResources().getString(R.string.group_action_share_content),
                            "" + data.getMemberNum(), shareDesc);

                    String contentText = String.format(mContext.getResources().getString(R.string.group_action_share_special_title_no_quota),
                            "" + data.getPrice(), data.getItemName());
                    String picTitle = String.format(mContext.getResources().getString(R.string.group_action_share_picture_title_no_quota),
                            "" + data.getPrice(), shareTitle, itemName);
                    activity.toShare(mContext, title,otherText, contentText, picTitle, shareUrl, headPicUrl, shareImageUrl, -1, null, shareUrl,
                            data.getGroupId(), shopId, data.getOrigin(), data.getPrice() + "", data.getItemName(), 4384, marketingType);
                }
            }
        }
    }

    /**
     * Bundles image count, start position and shop id for the large-image page. The product code
     * comes from exGoodsCode when non-empty, else from data; if both are absent, the key is left
     * out of the bundle.
     */
    public void toShowBigPic(GroupDetailBean.GroupInfoBean.DataBean data, int imgCount, int currentNum, String shopId, String exGoodsCode) {
        Bundle bundle = new Bundle();
        bundle.putInt("imageNum", imgCount);
        bundle.putInt("position", currentNum);
        bundle.putString("shopId", shopId);
        /** 优先使用传入的商品编码 */
        if (exGoodsCode != null && !exGoodsCode.isEmpty()) {
            bundle.putString("productCode", exGoodsCode);
        } else if (data != null) {
            bundle.putString("productCode", data.getPartNumber());
        }
        // The page is opened through the router with the literal page code "9007", carrying the
        // bundle built above.
        PageRouterUtils.getInstance().route(0, "9007", "", bundle);
    }

    /**
     * Copies the fields the goods-detail side reads. A null input still returns a fresh,
     * default-valued bean, so callers never receive null.
     */
    public DataDetailBasicBean wrappGoodDetailBean(GroupDetailBean.GroupInfoBean.DataBean data) {
        DataDetailBasicBean dataDetailBasicBean;
        if (null != data) {
            dataDetailBasicBean = new DataDetailBasicBean();
            dataDetailBasicBean.actId = data.getActId();
            dataDetailBasicBean.itemCode = data.getPartNumber();
            dataDetailBasicBean.vendorCode = data.getVendorCode();
            dataDetailBasicBean.price = data.getPrice();
            dataDetailBasicBean.itemName = data.getItemName();
            dataDetailBasicBean.minAmount = data.getMinAmount();
        } else {
            dataDetailBasicBean = new DataDetailBasicBean();
        }
        return dataDetailBasicBean;
    }


    @Override
    public void onNetResult(SuningJsonTask task, SuningNetResult result) {
        // Dispatches object results by task id; ids with no case here are ignored.
        switch (task.getId()) {
            case 1400:
                //获取团详情信息
                if (result.isSuccess() && result.getData() instanceof GroupDetailBean) {
                    GroupDetailBean bean = (GroupDetailBean) result.getData();
                    mGroupDetailView.showGroupDetail(bean);
                } else {
                    mGroupDetailView.showGroupDetail(null);
                }
                break;
            case 1401:
                //获取当前系统时间
                Long sysCurrentTime = System.currentTimeMillis();
                if (result.isSuccess()) {
                    sysCurrentTime = (Long) result.getData();
                }
                mGroupDetailView.showCurrSysTime(sysCurrentTime);
                break;
            // On success the view is told only when the payload is a GeneralGoodsCheck; a failure
            // passes null. The subcode case below follows the same pattern.
            case 1103:
                if (result.isSuccess()) {
                    if (result.getData() instanceof GeneralGoodsCheck) {
                        GeneralGoodsCheck data = (GeneralGoodsCheck) result.getData();
                        mGoodsCheckView.addGeneralGoodsCheck(data);
                    }
                } else {
                    mGoodsCheckView.addGeneralGoodsCheck(null);
                }
                break;
            case 1104:
                if (result.isSuccess()) {
                    if (result.getData() instanceof SubcodeGoodsCheck) {
                        SubcodeGoodsCheck data = (SubcodeGoodsCheck) result.getData();
                        mGoodsCheckView.addSubcodeGoodsCheck(data);
                    }
                } else {
                    mGoodsCheckView.addSubcodeGoodsCheck(null);
                }
                break;
            case 1404:
                // Price beans are keyed by commodity code and sub-code beans by product code, and
                // a later duplicate key overwrites an earlier one. On failure only
                // showSubCode(null) is called, and showICPSPrice is not invoked.
                if (null != result && result.isSuccess()) {
                    if (result.getData() instanceof PriceAndSubCodeBean) {
                        PriceAndSubCodeBean mPriceAndSubCodeBean = (PriceAndSubCodeBean) result.getData();
                        List<PriceBean> priceBeens = mPriceAndSubCodeBean.priceBeens;
                        Map<String, PriceBean> map = new HashMap<String, PriceBean>();
                        for (PriceBean bean : priceBeens) {
                            map.put(bean.getmCmmdtyCode(), bean);
                        }
                        mGroupDetailView.showICPSPrice(map);

                        List<SubCodeBean> subCodeBeens = mPriceAndSubCodeBean.subCodeBeens;
                        Map<String, SubCodeBean> subCodeMap = new HashMap<String, SubCodeBean>();

                        for (SubCodeBean bean : subCodeBeens) {
                            subCodeMap.put(bean.getProductCode(), bean);
                        }
                        mGroupDetailView.showSubCode(subCodeMap);

                    }

                } else {
                    mGroupDetailView.showSubCode(null);
                }
                break;
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onNetResult(SuningJsonArrayTask task, SuningNetResult result) {
        // Array results: 1402 yields a map from commodity code to price string for showDelPrice,
        // and 1403 a map from code to the whole PriceBean for showICPSPrice. Failures notify
        // neither.
        if (1402 == task.getId()) {
            if (result.isSuccess()) {
                List<PriceBean> data = (List<PriceBean>) result.getData();
                Map<String, String> map = new HashMap<String, String>();
                for (PriceBean bean : data) {
                    map.put(bean.getmCmmdtyCode(), bean.getmPrice());
                }
                mGroupDetailView.showDelPrice(map);
            }
        } else if (1403 == task.getId()) {
            if (result.isSuccess()) {
                List<PriceBean> data = (List<PriceBean>) result.getData();
                Map<String, PriceBean> map = new HashMap<String, PriceBean>();
                for (PriceBean bean : data) {
                    map.put(bean.getmCmmdtyCode(), bean);
                }
                mGroupDetailView.showICPSPrice(map);
            }
        }

    }

    /**
     * Keeps the text before the first "-" so a price range yields its lower bound: "59.9-79.9"
     * gives "59.9", "59.9" is returned as is, and a value starting with "-" gives "".
     */
    private String achieveMinPrice(String minPec) {
        if (minPec.contains("-")) {
            String[] split = minPec.split("-");
            return split[0];
        } else {
            return minPec;
        }
    }

}
