/*
 * Runs the attribute picker dialog on a goods page: the shopper picks a colour tag, a version tag
 * and a quantity, then buys. The constructors only store the goods data. Setters such as min/max
 * amount, ind source, origin and single-buy must be called before showDialog, because initView and
 * initData read them. showDialog inflates the view once and rebuilds both tag rows from
 * subCodeDatalist on every call. Each tag select or cancel narrows the other row's available tags
 * through isinvStatus, updates msubCode, picture, name and price, and reports the result through
 * ShopDeialPresenterCallBack; the buy button checks the selection and hands the order to
 * INowBuyPresenter, logging in first if needed.
 */
package com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.utils.commodityattr;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.pinbuy.R;
import com.mivaro.mobile.components.toast.SuningToaster;
import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.activity.GoodsDetailActivity;
import com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.bean.DataDetailBasicBean;
import com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.bean.IndPriceSeekingSource;
import com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.bean.IndPriceSubListItem;
import com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.bean.SNSubcodeGoodsCheck;
import com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.bean.SubCodeCharactervalListBean;
import com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.bean.SubCodeInfosBean;
import com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.bean.SubcodeGoodsCheck;
import com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.bean.TagInfo;
import com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.mvp.presenter.INowBuyPresenter;
import com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.utils.GoodsDetailUtils;
import com.mivaro.mobile.pinbuy.display.pinbuy.groupdetail.activity.GroupDetailActivity;
import com.mivaro.mobile.pinbuy.display.pinbuy.view.PinMultiItemView;
import com.mivaro.service.ebuy.service.user.LoginListener;
import com.mivaro.service.ebuy.utils.ImageUrlBuilder;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Acts as the click listener for the dialog's own buttons and as the select/cancel listener for
 * both FlowTagLayout rows, so one instance owns all selection state shown in the dialog.
 */
public class CcommodityPresenter_choose implements View.OnClickListener, CcommodityPresenterInf, OnTagSelectListener {
    private static final String TAG = CcommodityPresenter_choose.class.getSimpleName();
    /**
     * When null, initData hides both attribute rows and onClick skips the selection checks;
     * otherwise its priceSeekingSources drive the stock test in isinvStatus.
     */
    private SubcodeGoodsCheck subCodeDatalist;//自营商品属性选择
    private DataDetailBasicBean mdetailBasic;//自营商品
    SuningBaseActivity mContext;
    CommoditySubsidiaryDialog commoditySubsidiaryDialog;
    private View contentView;
    private ImageView ivGoodsPricture;
    private FlowTagLayout colorFlowTagLayout, versionFlowTagLayout;
    private ProperyTagAdapter colorProperyTagAdapter, versionProperyTagAdapter;
    /**
     * Its logisticses list supplies the deliverable flag that isinvStatus checks when isZiYing is
     * true; null or empty skips that check.
     */
    private SNSubcodeGoodsCheck snSubcodeGoodsCheck;//苏宁供货商品属性选择
    private TextView ivProductName, tvProductPrice, tv_cluster_color_name, tv_cluster_version_name, tv_sure_buy, tv_line;
    private PinMultiItemView multiItemView;

    private ShopDeialPresenterCallBack shopDeialPresenterCallBack;
    /**
     * Recomputed in initData from mdetailBasic.vendorCode; when true, a sub code also needs a "Y"
     * deliverable flag to count as available.
     */
    private boolean isZiYing;
    /**
     * Colour tags built in initData; availability 0 leaves a tag pickable and 1 marks it
     * unavailable, as set by the screening methods.
     */
    private List<TagInfo> mColors;
    /**
     * Version tags; an empty list means the goods have a single attribute and the version row is
     * hidden.
     */
    private List<TagInfo> mVersion;
    /**
     * These bounds and hasSelectedCount are pushed into multiItemView only in initData, so setter
     * changes apply at the next showDialog.
     */
    private int mMinAmount = 1;
    private int mMaxAmount = 99;
    /**
     * Never set back to true, so only the first edit-end event this presenter ever receives is
     * swallowed.
     */
    boolean isFirstSet = true;
    /**
     * Sub code of the current selection; it changes as tags are picked and is read at click time
     * by buy, big picture and price lookup.
     */
    String msubCode;
    private String vendCode;
    private String groupId;
    /**
     * Either subCodeDatalist.subCodeInfos or, for ind goods with data, indSubCodeInfos; every
     * lookup by colour/version name searches its data list.
     */
    private SubCodeInfosBean subCodeInfos;
    /**
     * True only when a colour is chosen and there is no version row, which means that one tag
     * alone identifies the sub code.
     */
    private boolean isTag;
    private String selectColorName, selectVersionName;
    private String mAttentionMsg;
    private boolean isTCodeDisable;
    private RelativeLayout productItemLayout;
    private String selectedSubCodeActID; // 选中颜色或尺码的活动id
    private boolean needSubActID = false; // true: 需要取subCodeInfos.data中活动id
    /**
     * Shared by both rows during one initData run and cleared at its start, so each name yields
     * one tag per dialog build.
     */
    private Set<String> redundantlist = new HashSet<>();//去重商品属性的集合
    /**
     * Scratch list reused by screeningVersion and screeningColor to collect the names of in-stock
     * partners of the picked tag.
     */
    private List<String> listid = new ArrayList<>();
    //小批量单独使用的参数
    private boolean isSingBuy = false;
    private String origin;
    /**
     * Ind-goods price source: price is the base price, snPrice the single-buy price and subList
     * the per-sub-code prices and sale status.
     */
    private IndPriceSeekingSource mIndSource;
    INowBuyPresenter nowBuytPresenter;
    /**
     * Initial quantity shown in the count view; it is not updated when the shopper edits the
     * count.
     */
    private int hasSelectedCount;
    private List<String> actPic;
    /**
     * When non-empty, shown as the dialog's opening picture instead of the picture built from item
     * code and vendor code.
     */
    private String clusterUrl;
    private boolean isPreHotSaleGoods;


    /**
     * Only stores its arguments; origin is taken from data when data is non-null and can be
     * replaced later by setOrigin.
     */
    public CcommodityPresenter_choose(SuningBaseActivity mContext, INowBuyPresenter nowBuytPresenter, SubcodeGoodsCheck subCodeDatalist, DataDetailBasicBean data, SNSubcodeGoodsCheck snSubcodeGoodsCheck, String msubCode, String vendCode, String colorName, String versionName, int selectedCount, String groupId, ShopDeialPresenterCallBack shopDeialPresenterCallBack) {
        this.mContext = mContext;
        this.subCodeDatalist = subCodeDatalist;
        this.mdetailBasic = data;
        if (mdetailBasic != null)
            origin = mdetailBasic.origin;
        this.snSubcodeGoodsCheck = snSubcodeGoodsCheck;
        this.shopDeialPresenterCallBack = shopDeialPresenterCallBack;
        this.msubCode = msubCode;
        this.vendCode = vendCode;
        this.hasSelectedCount = selectedCount;
        this.selectColorName = colorName;
        this.selectVersionName = versionName;
        this.groupId = groupId;
        this.nowBuytPresenter = nowBuytPresenter;
    }

    /**
     * Same as the other constructor, plus actPic and a clusterUrl that replaces the default
     * opening picture in initData.
     */
    public CcommodityPresenter_choose(SuningBaseActivity mContext, INowBuyPresenter nowBuytPresenter, SubcodeGoodsCheck subCodeDatalist, DataDetailBasicBean data, SNSubcodeGoodsCheck snSubcodeGoodsCheck, String msubCode, String vendCode, List<String> actPic, String clusterUrl, String colorName, String versionName, int selectedCount, String groupId, ShopDeialPresenterCallBack shopDeialPresenterCallBack) {
        this(mContext, nowBuytPresenter, subCodeDatalist, data, snSubcodeGoodsCheck, msubCode, vendCode, colorName, versionName, selectedCount, groupId, shopDeialPresenterCallBack);
        this.actPic = actPic;
        this.clusterUrl = clusterUrl;
    }

    /**
     * Inflates the dialog body and wires listeners; it runs once per presenter, so values it reads
     * (isTCodeDisable, mAttentionMsg) must be set before the first showDialog.
     */
    private void initView() {
        contentView = LayoutInflater.from(mContext).inflate(R.layout.pingou_commodity_subsidiary_dialog_layout, null,
                false);
        productItemLayout = (RelativeLayout) contentView.findViewById(R.id.product_item_layout);
        colorFlowTagLayout = (FlowTagLayout) contentView.findViewById(R.id.tag_color);
        versionFlowTagLayout = (FlowTagLayout) contentView.findViewById(R.id.tag_version);
        ivGoodsPricture = (ImageView) contentView.findViewById(R.id.iv_goodsdetail_goods_pricture);
        tv_cluster_color_name = (TextView) contentView.findViewById(R.id.tv_cluster_color_name);
        tv_cluster_version_name = (TextView) contentView.findViewById(R.id.tv_cluster_version_name);
        tv_line = (TextView) contentView.findViewById(R.id.tv_line);
        ivProductName = (TextView) contentView.findViewById(R.id.iv_goodsdetail_product_name);
        tvProductPrice = (TextView) contentView.findViewById(R.id.tv_cluster_product_price);
        tv_sure_buy = (TextView) contentView.findViewById(R.id.tv_sure_buy);
        // A greyed buy button matches the early return in onClick, which ignores taps while the
        // T-code is disabled.
        if (isTCodeDisable) {
            tv_sure_buy.setBackgroundColor(mContext.getResources().getColor(R.color.color_cacaca));
        }
        contentView.findViewById(R.id.v_subsidiary_dialog_up).setOnClickListener(this);
        tv_sure_buy.setOnClickListener(this);
        ivGoodsPricture.setOnClickListener(this);
        // Consume touches so they don't reach the views behind the product header
        productItemLayout.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        multiItemView = (PinMultiItemView) contentView.findViewById(R.id.pin_multi_view);
        multiItemView.setPrefixTxtBlackSize20();
        // Read only here, so a later setAttentionMsg call has no effect on an already built
        // dialog.
        multiItemView.setAttentionMsg(mAttentionMsg);
        multiItemView.setOnEditEndListener(new PinMultiItemView.OnEditEndListener() {
            @Override
            public void onEditEnd(int count) {
                // The first onEditEnd is not forwarded; only later count edits reach
                // callBackOnCountChanged.
                if (!isFirstSet) {
                    callBackOnCountChanged(count);
                }
                isFirstSet = false;
            }
        });
    }

    /**
     * Reports a quantity change with the current names (null becomes ""), the shown product name,
     * msubCode and isTag, and always an empty activity id.
     */
    final void callBackOnCountChanged(int selectedCount) {
        shopDeialPresenterCallBack.resultDialogCallBack(TextUtils.isEmpty(selectColorName) ? "" : selectColorName, TextUtils.isEmpty(selectVersionName) ? "" : selectVersionName, ivProductName.getText().toString(), msubCode, isTag, selectedCount, "");
    }

    /**
     * The dialog and its view are created lazily on the first call and reused; initData runs every
     * time, so tag rows reflect the latest selected names.
     */
    public void showDialog() {
        if (commoditySubsidiaryDialog == null) {
            commoditySubsidiaryDialog = new CommoditySubsidiaryDialog(mContext);
            initView();
            commoditySubsidiaryDialog.setContentView(contentView);
        }
        initData();
        commoditySubsidiaryDialog.show();
    }

    /**
     * Fills the picture, name and price, builds colour/version tags from subCodeInfos, restores
     * any preselected names and pushes the quantity bounds into the count view.
     */
    private void initData() {
        redundantlist.clear();
        // Uses clusterUrl when set, otherwise a picture URL built from item code and vendor code
        // with the arguments 1 and 200.
        Meteor.with(mContext).loadImage(TextUtils.isEmpty(clusterUrl) ? ImageUrlBuilder.buildImgMoreURI(mdetailBasic.itemCode, vendCode, 1, 200) : clusterUrl, ivGoodsPricture);
        ivProductName.setText(mdetailBasic.itemName);
        // Ind goods show either the single-buy line price, the raw base price string, or the price
        // of msubCode when a sub code is already known.
        if (GoodsDetailUtils.getInstance().isIndGoods(origin)) {
            if (isSingBuy) {
                float price = GoodsDetailUtils.getInstance().ShowlinePrice(mIndSource.snPrice);
                tvProductPrice.setText(mContext.getString(R.string.global_yuan) + String.format("%.2f", price));
            } else {
                if (TextUtils.isEmpty(msubCode)) {
                    String price = mIndSource.price;
                    tvProductPrice.setText(mContext.getString(R.string.global_yuan) + price);
                } else {
                    setSubCodeProdPrice();
                }
            }
        } else {
            // Other goods show the detail price with two decimals, e.g. 49.9 becomes the currency
            // string followed by "49.90".
            tvProductPrice.setText(mContext.getString(R.string.global_yuan) + String.format("%.2f", mdetailBasic.price));
        }
        // An empty vendor code or this fixed code sets isZiYing, which tightens the availability
        // test.
        if (TextUtils.isEmpty(mdetailBasic.vendorCode) || "0000000000".equals(mdetailBasic.vendorCode)) {
            isZiYing = true;
        } else {
            isZiYing = false;
        }


        if (subCodeDatalist != null) {
            mColors = new ArrayList<>();
            mVersion = new ArrayList<>();
            // Start from the regular sub-code list; ind goods switch to indSubCodeInfos only when
            // it has data, and then take activity ids per sub code.
            subCodeInfos = subCodeDatalist.subCodeInfos;

            if (GoodsDetailUtils.getInstance().isIndGoods(origin)) {
                SubCodeInfosBean indSubCodeInfos = subCodeDatalist.indSubCodeInfos;
                if (indSubCodeInfos != null && indSubCodeInfos.data != null && !indSubCodeInfos.data.isEmpty()) {
                    subCodeInfos = indSubCodeInfos;
                    needSubActID = true;
                }

            }
            if (subCodeInfos != null && subCodeInfos.data != null && !subCodeInfos.data.isEmpty()) {
                // The first entry's characterList names the headings: one name heads the colour
                // row only, two names head colour and version.
                if (subCodeInfos.data.get(0).characterList.size() > 1) {
                    tv_cluster_color_name.setText(subCodeInfos.data.get(0).characterList.get(0).name);
                    tv_cluster_version_name.setText(subCodeInfos.data.get(0).characterList.get(1).name);
                } else {
                    tv_cluster_color_name.setText(subCodeInfos.data.get(0).characterList.get(0).name);
                }
                // Each name becomes one tag carrying the sub code of its first entry, e.g. entries
                // (Red,S),(Red,M),(Blue,S) give colours Red, Blue and versions S, M, with Red tied
                // to the (Red,S) sub code.
                for (int i = 0; i < subCodeInfos.data.size(); i++) {
                    List<SubCodeCharactervalListBean> list = subCodeInfos.data.get(i).charactervalList;
                    if (!redundantlist.contains(list.get(0).name)) {
                        mColors.add(new TagInfo(false, list.get(0).name, list.get(0).id, subCodeInfos.data.get(i).itemCode, subCodeInfos.data.get(i).itemName, subCodeInfos.data.get(i).subCode));
                        redundantlist.add(list.get(0).name);
                    }
                    // Any entry with a single value hides the version row, its heading and the
                    // divider.
                    if (list.size() > 1) {
                        if (!redundantlist.contains(list.get(1).name)) {
                            mVersion.add(new TagInfo(false, list.get(1).name, list.get(1).id, subCodeInfos.data.get(i).itemCode, subCodeInfos.data.get(i).itemName, subCodeInfos.data.get(i).subCode));
                            redundantlist.add(list.get(1).name);
                        }
                    } else {
                        tv_cluster_version_name.setVisibility(View.GONE);
                        versionFlowTagLayout.setVisibility(View.GONE);
                        tv_line.setVisibility(View.GONE);
                    }
                }
            }
            colorProperyTagAdapter = new ProperyTagAdapter(mContext);
            colorFlowTagLayout.setTagCheckedMode(1);
            colorFlowTagLayout.setAdapter(colorProperyTagAdapter);
            colorFlowTagLayout.setOnTagSelectListener(this);
            colorFlowTagLayout.setOnTagCancelSelectListener(this);
            colorProperyTagAdapter.onlyAddAll(mColors);
            // With versions, colour tags start all available and versions get screened on
            // selection; without versions, colours are screened once here against stock.
            if (mVersion.size() > 0) {
                versionProperyTagAdapter = new ProperyTagAdapter(mContext);
                versionFlowTagLayout.setTagCheckedMode(1);
                versionFlowTagLayout.setAdapter(versionProperyTagAdapter);
                versionFlowTagLayout.setOnTagSelectListener(this);
                versionFlowTagLayout.setOnTagCancelSelectListener(this);
                versionProperyTagAdapter.onlyAddAll(mVersion);
            } else {
                refColorEnable();
            }
            // Restores the names passed in by the caller so a reopened dialog shows the earlier
            // choice.
            if (!TextUtils.isEmpty(selectColorName) || !TextUtils.isEmpty(selectVersionName)) {
                restColorVersion(selectColorName, selectVersionName);
            }

        } else {
            // No attribute data: the whole selection area is hidden and buy proceeds with the
            // existing msubCode.
            colorFlowTagLayout.setVisibility(View.GONE);
            versionFlowTagLayout.setVisibility(View.GONE);
            tv_cluster_color_name.setVisibility(View.GONE);
            tv_cluster_version_name.setVisibility(View.GONE);
            tv_line.setVisibility(View.GONE);

        }
        // Applies the quantity bounds and initial count; isFirstSet keeps the resulting first edit
        // event from being reported.
        if (mdetailBasic != null) {
            multiItemView.setMiniCount(mMinAmount);
            multiItemView.setMaxCount(mMaxAmount);
            multiItemView.setSelectedCount(hasSelectedCount);
        }
    }

    /**
     * Marks each colour whose sub code fails isinvStatus as unavailable; used only when there is
     * no version row.
     */
    private void refColorEnable() {
        for (int i = 0; i < mColors.size(); i++) {
            if (!isinvStatus(mColors.get(i).getSubCode())) {
                mColors.get(i).setAvailable(1);
            }
        }
        colorProperyTagAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        // Handles the buy button, the close area and the picture.
        switch (v.getId()) {
            case R.id.tv_sure_buy:
                if (isTCodeDisable) {
                    return;
                }
                // Colour must be picked whenever attribute data exists, and version too when a
                // version row was built; the toast appends the row's heading to the prompt.
                if (subCodeDatalist != null) {
                    if (TextUtils.isEmpty(selectColorName)) {
                        SuningToaster.showMessage(mContext, mContext.getResources().getString(
                                R.string.goodsdetail_pleaseselect)
                                + tv_cluster_color_name.getText());
                        return;
                    }
                    if (versionProperyTagAdapter != null) {
                        if (TextUtils.isEmpty(selectVersionName)) {
                            SuningToaster.showMessage(mContext, mContext.getResources().getString(
                                    R.string.goodsdetail_pleaseselect)
                                    + tv_cluster_version_name.getText());
                            return;
                        }
                        if (TextUtils.isEmpty(selectColorName)
                                && TextUtils.isEmpty(selectVersionName)) {
                            SuningToaster.showMessage(mContext, mContext.getResources().getString(
                                    R.string.goodsdetail_pleaseselect)
                                    + tv_cluster_color_name.getText()
                                    + tv_cluster_version_name.getText());
                            return;
                        }
                    }

                }
                // Values are captured as finals so a login callback uses what was chosen at tap
                // time; msubCode is still read when the order call runs.
                final int selectedCount = multiItemView.getSelectedCount();
                final String groupIdTmp = !TextUtils.isEmpty(groupId) ? groupId : "";
                final String actId;
                // The per-sub-code activity id wins only for ind goods data that carried one and
                // after a full selection set it; otherwise the goods' own activity id is used.
                if (needSubActID && !TextUtils.isEmpty(selectedSubCodeActID))
                    actId = selectedSubCodeActID;
                else
                    actId = mdetailBasic.actId;
                // Single-buy ind goods go to singNowBuy without a group id; every other purchase
                // goes to nowBuyOrder with groupId or "".
                if (GoodsDetailUtils.getInstance().isIndGoods(origin) && isSingBuy) {
                    if (mContext.isLogin()) {
                        nowBuytPresenter.singNowBuy(actId, mContext.getLocationService().getCityPDCode(), msubCode, selectedCount);
                    } else {
                        // Not logged in: the order is sent only if login reports SUCCESS,
                        // otherwise nothing happens.
                        mContext.gotoLogin(new LoginListener() {
                            @Override
                            public void onLoginResult(int result) {
                                if (result == LoginListener.SUCCESS)
                                    nowBuytPresenter.singNowBuy(actId, mContext.getLocationService().getCityPDCode(), msubCode, selectedCount);
                            }
                        });
                    }
                } else {
                    // 立即购买
                    if (mContext.isLogin()) {
                        nowBuytPresenter.nowBuyOrder(actId, mContext.getLocationService().getCityPDCode(), msubCode, groupIdTmp, selectedCount);
                    } else {
                        mContext.gotoLogin(new LoginListener() {
                            @Override
                            public void onLoginResult(int result) {
                                if (result == LoginListener.SUCCESS)
                                    nowBuytPresenter.nowBuyOrder(actId, mContext.getLocationService().getCityPDCode(), msubCode, groupIdTmp, selectedCount);
                            }
                        });
                    }
                }
                break;
            case R.id.v_subsidiary_dialog_up:
                // The close area dismisses only a showing dialog.
                if (commoditySubsidiaryDialog.isShowing()) {
                    commoditySubsidiaryDialog.dismiss();
                }
                break;
            case R.id.iv_goodsdetail_goods_pricture:
                // The big-picture view depends on the hosting activity; other hosts ignore the
                // tap.
                if (mContext instanceof GoodsDetailActivity) {
                    GoodsDetailActivity goodsDetailActivity = (GoodsDetailActivity) mContext;
                    goodsDetailActivity.showDialogBigPic(msubCode);
                } else if (mContext instanceof GroupDetailActivity) {
                    GroupDetailActivity goodsDetailActivity = (GroupDetailActivity) mContext;
                    goodsDetailActivity.gotoBigPic(5, 0, vendCode, msubCode);
                }
                break;
            default:
                break;
        }
    }


    /**
     * Given a picked colour, marks as available (0) only versions that pair with it in an entry
     * whose sub code passes isinvStatus; every other version becomes 1.
     */
    private void screeningVersion(TagInfo tagInfo) {
        listid.clear();
        for (int i = 0; i < subCodeInfos.data.size(); i++) {
            String color = subCodeInfos.data.get(i).charactervalList.get(0).name;
            if (color != null && color.equals(tagInfo.getName())) {
                String versionId = "";
                if (subCodeInfos.data.get(i).charactervalList.size() > 1) {
                    versionId = subCodeInfos.data.get(i).charactervalList.get(1).name;
                }
                // Entries without a version value or failing stock never add to listid, so their
                // versions stay unavailable.
                boolean boolist = isinvStatus(subCodeInfos.data.get(i).subCode);
                if (boolist && !TextUtils.isEmpty(versionId)) {
                    listid.add(versionId);
                }
            }
        }

        for (int i = 0; i < mVersion.size(); i++) {
            if (listid.contains(mVersion.get(i).getName())) {
                mVersion.get(i).setAvailable(0);
            } else {
                mVersion.get(i).setAvailable(1);
            }
        }
        versionProperyTagAdapter.notifyDataSetChanged();
    }


    /**
     * Decides whether a sub code can be bought: the first price entry with that code must show
     * status "1" and a price above mdetailBasic.price; with isZiYing, the first matching logistics
     * entry's deliverable flag then decides.
     */
    private boolean isinvStatus(String subCode) {
        boolean isinvStatus = false;
        if (!GoodsDetailUtils.getInstance().isIndGoods(origin)) {
            for (int i = 0; i < subCodeDatalist.priceSeekingSources.size(); i++) {
                if (subCode.equals(subCodeDatalist.priceSeekingSources.get(i).partNumber)) {
                    // Example: status "1", promotionPrice "59.00", detail price 49.0 passes since
                    // 59 > 49; a promotionPrice of "49.00" fails because it is not above 49.
                    if (subCodeDatalist.priceSeekingSources.get(i).invStatus.equals("1") && !(Float.parseFloat(subCodeDatalist.priceSeekingSources.get(i).promotionPrice) <= mdetailBasic.price)) {
                        isinvStatus = true;
                        // A matching logistics entry overrides the result with its flag; if none
                        // matches, the stock result stands.
                        if (isZiYing) {
                            if (snSubcodeGoodsCheck != null && snSubcodeGoodsCheck.logisticses != null && snSubcodeGoodsCheck.logisticses.size() > 0) {
                                for (int j = 0; j < snSubcodeGoodsCheck.logisticses.size(); j++) {
                                    if (snSubcodeGoodsCheck.logisticses.get(j).goods.good.get(0).cmmdtyCode.equals(subCode)) {
                                        if (snSubcodeGoodsCheck.logisticses.get(j).deliverableFlag.equals("Y")) {
                                            isinvStatus = true;
                                        } else {
                                            isinvStatus = false;
                                        }
                                        break;
                                    }
                                }
                            }
                        }
                    }
                    // Returns on the first entry whose code matches; codes with no entry fall
                    // through to false.
                    return isinvStatus;
                }
            }
        } else {
            // Ind goods use mIndSource.subList instead, with saleStatus and snPrice in place of
            // invStatus and promotionPrice; a null list makes everything unavailable.
            if (mIndSource.subList == null)
                return isinvStatus;
            for (int i = 0; i < mIndSource.subList.size(); i++) {
                if (subCode.equals(mIndSource.subList.get(i).cmmdtyCode)) {
                    if (mIndSource.subList.get(i).saleStatus.equals("1") && !(Float.parseFloat(mIndSource.subList.get(i).snPrice) <= mdetailBasic.price)) {
                        isinvStatus = true;
                        if (isZiYing) {
                            if (snSubcodeGoodsCheck != null && snSubcodeGoodsCheck.logisticses != null && snSubcodeGoodsCheck.logisticses.size() > 0) {
                                for (int j = 0; j < snSubcodeGoodsCheck.logisticses.size(); j++) {
                                    if (snSubcodeGoodsCheck.logisticses.get(j).goods.good.get(0).cmmdtyCode.equals(subCode)) {
                                        if (snSubcodeGoodsCheck.logisticses.get(j).deliverableFlag.equals("Y")) {
                                            isinvStatus = true;
                                        } else {
                                            isinvStatus = false;
                                        }
                                        break;
                                    }
                                }
                            }
                        }
                    }
                    return isinvStatus;
                }
            }
        }
        return isinvStatus;
    }

    /**
     * Mirror of screeningVersion: given a picked version, only colours paired with it in an
     * in-stock entry stay available. It is reached only with a version row, so each entry is read
     * as having two values.
     */
    private void screeningColor(TagInfo tagInfo) {
        listid.clear();
        for (int i = 0; i < subCodeInfos.data.size(); i++) {
            if (subCodeInfos.data.get(i).charactervalList.get(1).name.equals(tagInfo.getName())) {
                String color = subCodeInfos.data.get(i).charactervalList.get(0).name;
                boolean boolist = isinvStatus(subCodeInfos.data.get(i).subCode);
                if (boolist) {
                    listid.add(color);
                }
            }
        }
        for (int i = 0; i < mColors.size(); i++) {
            if (listid.contains(mColors.get(i).getName())) {
                mColors.get(i).setAvailable(0);
            } else {
                mColors.get(i).setAvailable(1);
            }
        }
        colorProperyTagAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemSelect(FlowTagLayout parent, List<Integer> selectedList) {
        final int selectedIndex = selectedList.get(0);
        if (parent == colorFlowTagLayout) {
            colorProperyTagAdapter.getItem(selectedIndex).setSelect(true);
            selectColorName = colorProperyTagAdapter.getItem(selectedIndex).getName();
            // Versions are screened only when a version row exists; with no versions the colour
            // row was already screened in initData.
            if (versionProperyTagAdapter != null && versionProperyTagAdapter.getCount() > 0) {
                screeningVersion(colorProperyTagAdapter.getItem(selectedIndex));
            }
        } else if (parent == versionFlowTagLayout) {
            versionProperyTagAdapter.getItem(selectedIndex).setSelect(true);
            selectVersionName = versionProperyTagAdapter.getItem(selectedIndex).getName();
            screeningColor(versionProperyTagAdapter.getItem(selectedIndex));
        }
        // Runs after the name fields are updated, since it branches on which of the two names are
        // set.
        updateSelectGoodsInfo(selectedIndex);
    }

    @Override
    public void onItemCancelSelect(FlowTagLayout parent, List<Integer> selectedList) {
        if (parent == colorFlowTagLayout) {
            if (versionFlowTagLayout != null && versionFlowTagLayout.getSelectTag()) {
                colorFlowTagLayout.canelChildView();
                colorProperyTagAdapter.getItem(selectedList.get(0)).setSelect(false);
                cannelColorRefVersion();
                selectColorName = "";
            }
        } else if (parent == versionFlowTagLayout) {
            if (colorFlowTagLayout != null && colorFlowTagLayout.getSelectTag()) {
                versionFlowTagLayout.canelChildView();
                versionProperyTagAdapter.getItem(selectedList.get(0)).setSelect(false);
                cannelVersionRefColor();
                selectVersionName = "";
            }
        }
        // Runs in every case, even when the cancel above was not applied.
        updateCancelGoodsInfo(selectedList.get(0));
    }

    /**
     * Turns every unavailable version back to available, since with no colour picked no version is
     * ruled out.
     */
    public void cannelColorRefVersion() {
        for (int k = 0; k < mVersion.size(); k++) {
            if (mVersion.get(k).getAvailable() == 1) {
                mVersion.get(k).setAvailable(0);
            }
        }
        versionProperyTagAdapter.notifyDataSetChanged();
    }

    /**
     * Turns every unavailable colour back to available after the version is cleared.
     */
    public void cannelVersionRefColor() {
        for (int k = 0; k < mColors.size(); k++) {
            if (mColors.get(k).getAvailable() == 1) {
                mColors.get(k).setAvailable(0);
            }
        }
        colorProperyTagAdapter.notifyDataSetChanged();
    }

    /**
     * Works out the sub code for the current names and reports it; the three branches cover colour
     * only, version only, and both.
     */
    private void updateSelectGoodsInfo(int selectedIndex) {
        int selectedCount = multiItemView.getSelectedCount();
        // Colour set, version not: the colour tag's own sub code becomes msubCode and its picture
        // is shown.
        if (!TextUtils.isEmpty(selectColorName) && TextUtils.isEmpty(selectVersionName)) {
            msubCode = colorProperyTagAdapter.getItem(selectedIndex).getSubCode();
            Meteor.with(mContext).loadImage(ImageUrlBuilder.buildImgMoreURI(colorProperyTagAdapter.getItem(selectedIndex).getSubCode(), vendCode, 1, 200), ivGoodsPricture);
            // No version row means the colour fully identifies the goods, so name, price and
            // per-sub-code activity id are resolved now.
            if (mVersion.size() == 0) {
                isTag = true;
                String productName = mColors.get(selectedIndex).getItemName();
                ivProductName.setText(productName);
                setSubCodeProdPrice();
                SuningLog.e(TAG, "only color, no size");
                // The activity id comes from the first entry with this colour, and only when
                // needSubActID is set.
                for (int i = 0; i < subCodeInfos.data.size(); i++) {
                    if (selectColorName.equals(subCodeInfos.data.get(i).charactervalList.get(0).name)) {
                        if (needSubActID)
                            selectedSubCodeActID = subCodeInfos.data.get(i).actId;
                        break;
                    }
                }
                shopDeialPresenterCallBack.resultDialogCallBack(selectColorName, "", productName, mColors.get(selectedIndex).getSubCode(), isTag, selectedCount, selectedSubCodeActID);
            } else {
                // A version is still needed, so no name is reported and any earlier activity id is
                // dropped.
                isTag = false;
                selectedSubCodeActID = "";
                SuningLog.e(TAG, "only select color");
                shopDeialPresenterCallBack.resultDialogCallBack(selectColorName, "", "", colorProperyTagAdapter.getItem(selectedIndex).getSubCode(), isTag, selectedCount, selectedSubCodeActID);
            }
        } else if (TextUtils.isEmpty(selectColorName) && !TextUtils.isEmpty(selectVersionName)) {
            // Version only: the version tag's first sub code is shown, but the choice stays
            // incomplete.
            isTag = false;
            msubCode = versionProperyTagAdapter.getItem(selectedIndex).getSubCode();
            Meteor.with(mContext).loadImage(ImageUrlBuilder.buildImgMoreURI(versionProperyTagAdapter.getItem(selectedIndex).getSubCode(), vendCode, 1, 200), ivGoodsPricture);
            selectedSubCodeActID = "";
            SuningLog.e(TAG, "only select size");
            shopDeialPresenterCallBack.resultDialogCallBack("", selectVersionName, "", versionProperyTagAdapter.getItem(selectedIndex).getSubCode(), isTag, selectedCount, selectedSubCodeActID);
        } else {
            // Both set: finds the entry matching both names; if none matches, msubCode and the
            // shown name keep their previous values.
            for (int i = 0; i < subCodeInfos.data.size(); i++) {
                if (selectColorName.equals(subCodeInfos.data.get(i).charactervalList.get(0).name) && selectVersionName.equals(subCodeInfos.data.get(i).charactervalList.get(1).name)) {
                    msubCode = subCodeInfos.data.get(i).subCode;
                    if (needSubActID)
                        selectedSubCodeActID = subCodeInfos.data.get(i).actId;
                    Meteor.with(mContext).loadImage(ImageUrlBuilder.buildImgMoreURI(msubCode, vendCode, 1, 200), ivGoodsPricture);
                    ivProductName.setText(subCodeInfos.data.get(i).itemName);
                    setSubCodeProdPrice();
                }
            }
            isTag = false;
            SuningLog.e(TAG, "color and size all are selected");
            // Reports the name now shown, which the loop above set when a match was found.
            shopDeialPresenterCallBack.resultDialogCallBack(selectColorName, selectVersionName, ivProductName.getText().toString(), msubCode, isTag, selectedCount, selectedSubCodeActID);
        }

    }

    /**
     * Only with a version row: reports an incomplete selection with no sub code and puts back the
     * base name and, for non-single-buy ind goods, the base price.
     */
    private void updateCancelGoodsInfo(int selectedIndex) {
        if (mVersion.size() != 0) {
            int selectedCount = multiItemView.getSelectedCount();
            SuningLog.e(TAG, "color or size canceled");
            selectedSubCodeActID = "";
            shopDeialPresenterCallBack.resultDialogCallBack(selectColorName, selectVersionName, mdetailBasic.itemName, "", false, selectedCount, selectedSubCodeActID);
            ivProductName.setText(mdetailBasic.itemName);
            if (GoodsDetailUtils.getInstance().isIndGoods(origin) && !isSingBuy) {
                String price = mIndSource.price;
                tvProductPrice.setText(mContext.getString(R.string.global_yuan) + price);
            }
        }
    }


    /**
     * Replays stored names into the tags: colour first, which screens versions, then version,
     * which screens colours, then the full pair to set msubCode, name and price.
     */
    public void restColorVersion(String colorName, String versionName) {
        if (!TextUtils.isEmpty(colorName)) {
            for (int i = 0; i < mColors.size(); i++) {
                if (mColors.get(i).getName().equals(colorName)) {
                    mColors.get(i).setSelect(true);
                    Meteor.with(mContext).loadImage(ImageUrlBuilder.buildImgMoreURI(colorProperyTagAdapter.getItem(i).getSubCode(), vendCode, 1, 200), ivGoodsPricture);
                    if (versionProperyTagAdapter != null && versionProperyTagAdapter.getCount() > 0) {
                        screeningVersion(mColors.get(i));
                    } else {
                        ivProductName.setText(mColors.get(i).getItemName());
                    }
                    break;
                }
            }
            colorProperyTagAdapter.notifyDataSetChanged();
        }
        if (!TextUtils.isEmpty(versionName)) {

            for (int i = 0; i < mVersion.size(); i++) {
                // A stored version is restored only if it is still available after colour
                // screening.
                if (mVersion.get(i).getName().equals(versionName) && mVersion.get(i).getAvailable() == 0) {
                    mVersion.get(i).setSelect(true);
                    Meteor.with(mContext).loadImage(ImageUrlBuilder.buildImgMoreURI(versionProperyTagAdapter.getItem(i).getSubCode(), vendCode, 1, 200), ivGoodsPricture);
                    screeningColor(mVersion.get(i));
                    break;
                } else if (mVersion.get(i).getName().equals(versionName) && mVersion.get(i).getAvailable() == 1) {
                    // The stored version is unavailable for this colour, so its name is cleared
                    // and buy will ask for a version again.
                    selectVersionName = "";
                }
            }
            versionProperyTagAdapter.notifyDataSetChanged();
        }
        // Only a full pair resolves a sub code; the colour tag's picture set above is replaced by
        // the resolved one.
        if (!TextUtils.isEmpty(colorName) && !TextUtils.isEmpty(versionName)) {
            for (int i = 0; i < subCodeInfos.data.size(); i++) {
                if (colorName.equals(subCodeInfos.data.get(i).charactervalList.get(0).name) && versionName.equals(subCodeInfos.data.get(i).charactervalList.get(1).name)) {
                    msubCode = subCodeInfos.data.get(i).subCode;
                    Meteor.with(mContext).loadImage(ImageUrlBuilder.buildImgMoreURI(msubCode, vendCode, 1, 200), ivGoodsPricture);
                    ivProductName.setText(subCodeInfos.data.get(i).itemName);
                    setSubCodeProdPrice();
                }
            }
        }

    }

    /**
     * Applied at the next initData, so set before showDialog.
     */
    public void setmMinAmount(int mMinAmount) {
        this.mMinAmount = mMinAmount;
    }

    public void setmMaxAmount(int mMaxAmount) {
        this.mMaxAmount = mMaxAmount;
    }

    /**
     * Read only in initView, so it must be set before the first showDialog.
     */
    public void setAttentionMsg(String attentionMsg) {
        this.mAttentionMsg = attentionMsg;
    }

    /**
     * Read in initView (button colour) and onClick (blocks buying).
     */
    public void setTCodeDisable(boolean TCodeDisable) {
        isTCodeDisable = TCodeDisable;
    }

    /**
     * Switches ind goods to snPrice-based pricing and the singNowBuy order path.
     */
    public void setSingBuy(boolean singBuy) {
        isSingBuy = singBuy;
    }

    /**
     * Ind goods only: finds the subList item for msubCode and shows its price; non-ind goods or a
     * missing list leave the price untouched.
     */
    private void setSubCodeProdPrice() {
        if (!GoodsDetailUtils.getInstance().isIndGoods(origin) || mIndSource == null || mIndSource.subList == null)
            return;
        int size = mIndSource.subList.size();
        for (int i = 0; i < size; i++) {
            IndPriceSubListItem item = mIndSource.subList.get(i);
            if (msubCode != null && msubCode.equals(item.cmmdtyCode)) {
                if (isSingBuy) {
                    float price = GoodsDetailUtils.getInstance().ShowlinePrice(item.snPrice);
                    tvProductPrice.setText(mContext.getString(R.string.global_yuan) + String.format("%.2f", price));
                } else {
                    if (!TextUtils.isEmpty(item.price)) {
                        // E.g. item.price "12.5" parses to 12.5 and is shown as the currency
                        // string followed by "12.50"; an empty price leaves the old text.
                        double price = Float.parseFloat(item.price);
                        tvProductPrice.setText(mContext.getString(R.string.global_yuan) + String.format("%.2f", price));
                    }
                }


                return;
            }
        }
    }

    /**
     * Needed before showDialog for ind goods, since initData, isinvStatus and pricing read it.
     */
    public void setIndSource(IndPriceSeekingSource indSource) {
        this.mIndSource = indSource;
    }

    /**
     * Overrides the origin taken from the detail data; it decides whether the ind-goods paths run.
     */
    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public void setPreHotSaleGoods(boolean preHotSaleGoods) {
        this.isPreHotSaleGoods = preHotSaleGoods;
    }

    /**
     * False before the first showDialog, since the dialog is created lazily.
     */
    public boolean isShowDialog() {
        return commoditySubsidiaryDialog != null && commoditySubsidiaryDialog.isShowing();
    }
}
