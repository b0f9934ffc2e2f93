/*
 * Binds one row of a paged order list, where each row is a single product of an order and one
 * order spans several consecutive rows. getSPView recycles the row through a ViewHolder, then
 * showShopView fills it section by section. Position fields on the model (product index and count,
 * shop index and count) decide which rows show the shop header, pay tip, fold bar, price block and
 * action buttons. Merge-payment choices, fold state and deletions are kept in adapter fields or on
 * the models. Paging, merge changes and an emptied list are reported back through the
 * CustomMessage callback using codes 1, 2 and 3.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.commonview.shape.RoundImageView;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.ebuy.transaction.R;
import com.mivaro.mobile.ebuy.transaction.common.config.CartConstants;
import com.mivaro.mobile.ebuy.transaction.service.util.TSCommonUtil;
import com.mivaro.mobile.ebuy.transaction.order.logistics.LogisticsDetailNewInfo2Activity;
import com.mivaro.mobile.ebuy.transaction.order.myorder.TSOrderDetailActivity;
import com.mivaro.mobile.ebuy.transaction.order.myorder.TSOrderListActivity;
import com.mivaro.mobile.ebuy.transaction.order.myorder.adapter.subpageadapter.OrderMoreBtnsNewAdapter;
import com.mivaro.mobile.ebuy.transaction.order.myorder.adapter.subpageadapter.TSOrderListSubpageAdatper;
import com.mivaro.mobile.ebuy.transaction.order.myorder.custom.CarriageAndInsuranceView;
import com.mivaro.mobile.ebuy.transaction.order.myorder.custom.OrderButton;
import com.mivaro.mobile.ebuy.transaction.pay.model.CommBtnModel;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.HouseDecorateInfo;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.OrderHwgCerInfo;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.OrderYudingInfoModel;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.ReviewGiftModel;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.TSOrderProductModel;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.VendorFlagModel;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.VendorProductFlagModel;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.VendorProductLogisticInfoModel;
import com.mivaro.mobile.ebuy.transaction.order.myorder.utils.OrderCommUtils;
import com.mivaro.mobile.ebuy.transaction.service.util.TSStatisticTool;
import com.mivaro.mobile.module.BaseModule;
import com.mivaro.mobile.module.Module;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;
import com.mivaro.service.ebuy.utils.DimenUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of rows come from the superclass, which supplies getItem, mDataList, getLoadPageNum,
 * isCancelLoad and notifyDataSetChanged; this class only renders rows and reacts to clicks on
 * them.
 */
public class TSOrderListAdapter
        extends TSOrderListSubpageAdatper {
    private static final String TAG = TSOrderListAdapter.class.getSimpleName();
    /**
     * Stays 0 until setTotalPageNum is called, so hasMore only reports more data once the caller
     * has set a page count.
     */
    private int totalPageNum; // 总页数
    private Context mContext;
    private LayoutInflater layoutInflater;
    /**
     * Receives the codes 1 (load next page), 2 (merge selection changed) and 3 (every order
     * removed); when it is null, none of these events reach the host.
     */
    private CustomMessage customMessage; // 加载更多处理
    /**
     * Called by comBtnClick for every order button, the "more" popup entries and the per-row
     * delete control; when it is null, those clicks do nothing.
     */
    private TSOrderListActivity.OnItemBtnClick onItemBtnClick; // 按钮点击事件
    /**
     * Holds order ids, not row positions, so a selection survives paging and row recycling;
     * mergeClick keeps each id at most once.
     */
    private List<String> selectedMergeOrderIdList = new ArrayList<>(); // 选中的合并支付订单集合
    /**
     * -1 means nothing is selected; otherwise it is the merge type of the order that was clicked
     * last while at least one id stayed selected.
     */
    private int selectedType = -1; // 已选择的合并支付类型
    private boolean isShowCheck; // 是否展示可合并支付单选框
    /**
     * Used as both the visible slot count and the index of the "more" slot (MAX_BTN-1), so it must
     * never exceed the four buttons the ViewHolder collects into mBtnList.
     */
    private static int MAX_BTN = 4; // 按钮最多展示个数

    public TSOrderListAdapter(Context context) {
        super(context);
        this.mContext = context;
        // Cached once so that each new row in getSPView inflates without looking up the inflater
        // again.
        layoutInflater = LayoutInflater.from(context);
        totalPageNum = 0; // 默认0页
    }

    /**
     * Should be set from each page response; hasMore compares the next page number against it.
     */
    public void setTotalPageNum(int totalPageNum) {
        this.totalPageNum = totalPageNum;
    }

    /**
     * Ignores the page index and only asks the host to load, with code 1, so the host decides
     * which page to fetch; nothing is sent while loading is cancelled or no callback is set.
     */
    @Override
    public void loadPageData(int pageIndex) {
        // 加载分页数据
        if (!isCancelLoad() && customMessage != null) {
            customMessage.sendMessage(1);
        }
    }

    /**
     * Worked example: with totalPageNum 3, a next page of 3 gives true and a next page of 4 gives
     * false; with the default of 0, any next page of 1 or more gives false.
     */
    @Override
    public boolean hasMore() {
        int nextPage = getLoadPageNum(); // 加载下一页数据
        return nextPage<=totalPageNum; // 是否有更多数据
    }

    /**
     * Standard recycling: a new row is inflated and its holder stored as the tag only when
     * convertView is null; a reused row gets its holder back from the tag, so every show* method
     * must reset each view it may have changed before.
     */
    @Override
    public View getSPView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if(convertView==null){
            // Inflated with a null parent, so layout parameters on the item's root element are not
            // applied from a parent.
            convertView = layoutInflater.inflate(R.layout.ts_order_list_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }
        // A null model hides the row with GONE instead of throwing, so a gap in the data leaves an
        // empty slot rather than a crash.
        final TSOrderProductModel tsOrderProductModel = (TSOrderProductModel) getItem(position);
        if(null!=tsOrderProductModel){
            SuningLog.e("orderlist", "getSPView null != tsOrderProductModel position"+position);
            convertView.setVisibility(View.VISIBLE);
            // A fresh listener is attached on every bind so that a recycled row always opens the
            // detail page of the order it currently shows.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    enterOrderDetail(tsOrderProductModel);
                }
            });
            // Fills every section of the row; each section checks the product and shop indexes
            // itself, so rows of the same order render differently.
            showShopView(tsOrderProductModel, holder);
        }else {
            SuningLog.e("orderlist", "getSPView null position"+position);
            convertView.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Listeners are attached first and content second; every listener closes over this bind's
     * model, so a recycled row never acts on the order it showed before.
     */
    private void showShopView(final TSOrderProductModel tsOrderProductModel, final ViewHolder viewHolder) {
        // 入店按钮点击
        viewHolder.linearOrderShop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                enterShop(tsOrderProductModel);
            }
        });
        // 分享
        viewHolder.imageRed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(tsOrderProductModel!=null){
                    share(tsOrderProductModel);
                }
            }
        });
        // 合并支付单选框
        viewHolder.checkMegerPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mergeClick(viewHolder.checkMegerPay.isChecked(), tsOrderProductModel.getMergePayType(),
                        tsOrderProductModel.getOrderId());
            }
        });
        // 删除单个按钮点击事件
        viewHolder.viewDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                comBtnClick(new CommBtnModel(), tsOrderProductModel);
            }
        });
        // 一个订单是因为有多个商品，折叠展开点击
        viewHolder.linearFold.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(tsOrderProductModel.isFoldShow()){
                    tsOrderProductModel.setFoldShow(false);
                    setFoldPartShow(viewHolder, tsOrderProductModel);
                    StatisticsTools.setClickEvent("778011006");
                    StatisticsTools.setSPMClick("778",  "024", "778024006", null, null);
                }else {
                    tsOrderProductModel.setFoldShow(true);
                    setFoldAllShow(viewHolder);
                    StatisticsTools.setClickEvent("778011007");
                    StatisticsTools.setSPMClick("778",  "024", "778024007", null, null);
                }
                // Without this copy only the tapped row would carry the new fold state, and the
                // other rows of the same order would disagree about it.
                setShopFoldShow(tsOrderProductModel);
                notifyDataSetChanged();
            }
        });
        // 是否是合并订单
        showCheckMergeParams(tsOrderProductModel, viewHolder);
        // 店铺名称
        viewHolder.textShopName.setText(tsOrderProductModel.getVendorName());
        // 分享红包 showShareRedPkgFlag == "1" 且分享信息完整才显示
        if(null!=tsOrderProductModel.getRedPkgInfo()
                && "1".equals(tsOrderProductModel.getRedPkgInfo().getShowShareRedPkgFlag())
                && !TextUtils.isEmpty(tsOrderProductModel.getRedPkgInfo().getShareRedPkgTitle())
                && !TextUtils.isEmpty(tsOrderProductModel.getRedPkgInfo().getShareRedPkgIconUrl())
                && !TextUtils.isEmpty(tsOrderProductModel.getRedPkgInfo().getShareRedPkgContent())
                && !TextUtils.isEmpty(tsOrderProductModel.getRedPkgInfo().getShareRedPkgTargetUrl())){
            viewHolder.imageRed.setVisibility(View.VISIBLE);
            // 开启红包动画
            if (viewHolder.aniDraw == null) {
                viewHolder.imageRed.setBackgroundResource(R.drawable.order_list_red_icon);
                viewHolder.aniDraw = (AnimationDrawable) viewHolder.imageRed.getBackground();
            }
            // Starting an AnimationDrawable that is already running would restart it, so it is
            // started only when it is stopped.
            if (!viewHolder.aniDraw.isRunning() && viewHolder.imageRed.getVisibility() == View.VISIBLE) {
                viewHolder.aniDraw.start();
            }
        }else {
            viewHolder.imageRed.setVisibility(View.GONE);
            // Stops the cached animation when the icon is hidden, so a recycled row does not keep
            // animating out of sight.
            if (viewHolder.aniDraw != null && viewHolder.aniDraw.isRunning()) {
                viewHolder.aniDraw.stop();
            }
        }
        // 删除单个按钮
        if ("1".equals(tsOrderProductModel.getCanDeleteFlag())) {
            viewHolder.viewDelete.setVisibility(View.VISIBLE);
        } else {
            viewHolder.viewDelete.setVisibility(View.GONE);
        }
        // 订单状态
        if(!TextUtils.isEmpty(tsOrderProductModel.getJnbtStatus())){
            viewHolder.textShopOrderStatus.setText(tsOrderProductModel.getJnbtStatus());
        }else {
            viewHolder.textShopOrderStatus.setText(tsOrderProductModel.getTransStatus());
        }
        //transStatusColor字段 1:表示橙色 ;非1:表示黑色。
        if("1".equals(tsOrderProductModel.getTransStatusColor())){
            viewHolder.textShopOrderStatus.setTextColor(ContextCompat.getColor(mContext, R.color.color_ff5500));
        }else {
            viewHolder.textShopOrderStatus.setTextColor(ContextCompat.getColor(mContext, R.color.color_222222));
        }
        // orderType "1" always gets the store icon and no arrow; any other order type picks its
        // icon and arrow from vendorFlag when needShow is true, and otherwise from vendorType.
        if ("1".equals(tsOrderProductModel.getOrderType())) {
            viewHolder.textShopName.setCompoundDrawables(null, null, null, null);
            viewHolder.imageShopIcon.setImageResource(R.drawable.store_icon);
        } else {
            if (tsOrderProductModel.getVendorFlag() != null && tsOrderProductModel.getVendorFlag().needShow()) {
                if ("1".equals(tsOrderProductModel.getVendorFlag().getSxFlag())) {
                    // setCompoundDrawables uses the drawable's own bounds, so the 15dp by 15dp
                    // bounds must be set first or the arrow would not size correctly.
                    Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.public_icon_jump_page_right);
                    drawable.setBounds(0, 0, DimenUtils.dip2px(mContext, 15), DimenUtils.dip2px(mContext, 15));
                    viewHolder.textShopName.setCompoundDrawables(null, null, drawable, null);
                    viewHolder.imageShopIcon.setImageResource(R.drawable.icon_fresh_shop_log);
                } else if ("1".equals(tsOrderProductModel.getVendorFlag().getHwgFlag())) {
                    // For the overseas flag, this one vendor code gets the overseas icon without
                    // the right arrow; enterShop also skips the shop jump for this code.
                    if ("0000000000".equals(tsOrderProductModel.getVendorCode())) {
                        viewHolder.textShopName.setCompoundDrawables(null, null, null, null);
                    } else {
                        Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.public_icon_jump_page_right);
                        drawable.setBounds(0, 0, DimenUtils.dip2px(mContext, 15), DimenUtils.dip2px(mContext, 15));
                        viewHolder.textShopName.setCompoundDrawables(null, null, drawable, null);
                    }
                    viewHolder.imageShopIcon.setImageResource(R.drawable.icon_bg_over_sea_shop);
                } else {
                    Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.public_icon_jump_page_right);
                    drawable.setBounds(0, 0, DimenUtils.dip2px(mContext, 15), DimenUtils.dip2px(mContext, 15));
                    viewHolder.textShopName.setCompoundDrawables(null, null, drawable, null);
                    viewHolder.imageShopIcon.setImageResource(R.drawable.icon_cart_special_log);
                }
            } else {
                // vendorType 的值为1时显示入店箭头
                if ("1".equals(tsOrderProductModel.getVendorType())) {
                    Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.public_icon_jump_page_right);
                    drawable.setBounds(0, 0, DimenUtils.dip2px(mContext, 15), DimenUtils.dip2px(mContext, 15));
                    viewHolder.textShopName.setCompoundDrawables(null, null, drawable, null);
                    viewHolder.imageShopIcon.setImageResource(R.drawable.icon_bg_normal_cshop);
                } else {
                    viewHolder.textShopName.setCompoundDrawables(null, null, null, null);
                    viewHolder.imageShopIcon.setImageResource(R.drawable.icon_bg_suning_shop);
                }
            }
        }
        // Runs after the icon choice above, so a good-store flag replaces whichever shop icon was
        // set, while the arrow chosen above is kept.
        if (tsOrderProductModel.getVendorFlag() != null && "1".equals(tsOrderProductModel.getVendorFlag().getGoodStoreFlag())) {
            viewHolder.imageShopIcon.setImageResource(R.drawable.ts_order_good_shop);
        }

        // The shop header shows only on an order's first product row; the top spacer and the
        // rounded white header background are added only when that row also belongs to the first
        // shop. Example: product 0 of shop 0 gets both, product 0 of shop 1 gets a plain white
        // header, product 2 of any shop gets no header at all.
        if(tsOrderProductModel.getCurrentProductIndex()==0){ // 商品index
            viewHolder.linearOrderShop.setVisibility(View.VISIBLE);
            if(tsOrderProductModel.getCurrentShopIndex()==0){ // 店铺index
                viewHolder.viewTop.setVisibility(View.VISIBLE);
                viewHolder.linearOrderShop.setBackgroundResource(R.drawable.ts_order_left_right_raduis_24_solid_white);
            }else {
                viewHolder.viewTop.setVisibility(View.GONE);
                viewHolder.linearOrderShop.setBackgroundResource(R.color.white);
            }
        }else {
            viewHolder.viewTop.setVisibility(View.GONE);
            viewHolder.linearOrderShop.setVisibility(View.GONE);
        }
        // 待支付提示
        showTopStatusTip(tsOrderProductModel, viewHolder);
        // hwg证件信息，只有第一个商品显示
        showHwgCerView(tsOrderProductModel, viewHolder);
        // 商品信息
        showProductView(tsOrderProductModel, viewHolder);
        // 折叠，只在最后一个商品显示
        showFoldView(tsOrderProductModel, viewHolder);
        // 保险信息
        if(tsOrderProductModel.getProductTotalNum()-1 == tsOrderProductModel.getCurrentProductIndex()){
            viewHolder.carriageAndInsuranceView.updateView(tsOrderProductModel.getInsuranceInfoList(),"0");
        }else {
            viewHolder.carriageAndInsuranceView.setVisibility(View.GONE);
        }
        // 价格
        showPriceView(tsOrderProductModel, viewHolder);
        // 底部按钮
        showBottmBtn(tsOrderProductModel, viewHolder);
    }

    /**
     * 是否显示可以合并支付
     *
     * @param holder
     */
    public void showCheckMergeParams(TSOrderProductModel tsOrderProductModel, ViewHolder holder) {
        // The checkbox is visible only when the order's merge flag is "1", the row is the order's
        // first product and the host has turned on isShowCheck; in every other case it is hidden.
        if ("1".equals(tsOrderProductModel.getMergePayFlag())) {
            if(tsOrderProductModel.getCurrentProductIndex()==0){
                if(isShowCheck){
                    holder.checkMegerPay.setVisibility(View.VISIBLE);
                    // With nothing selected, every order whose merge type is not 0 can be ticked.
                    // Once something is selected, only orders whose merge type equals selectedType
                    // stay enabled; the rest are unticked and disabled, so a merge selection never
                    // mixes types.
                    if (selectedType == -1) {// 无合并支付订单
                        if(tsOrderProductModel.getMergePayType() == 0){ // 不可合并支付
                            holder.checkMegerPay.setChecked(false);
                            holder.checkMegerPay.setEnabled(false);
                        }else {
                            // The checked state is always read back from the id list, so recycled
                            // checkboxes show each order's own selection rather than a leftover
                            // one.
                            holder.checkMegerPay.setChecked(selectedMergeOrderIdList.contains(tsOrderProductModel.getOrderId()));
                            holder.checkMegerPay.setEnabled(true);
                        }
                    } else if(selectedType > 0){
                        if (selectedType == tsOrderProductModel.getMergePayType()) {// 已选的合并支付的类型和当前item type相同
                            holder.checkMegerPay.setChecked(selectedMergeOrderIdList.contains(tsOrderProductModel.getOrderId()));
                            holder.checkMegerPay.setEnabled(true);
                        } else {
                            holder.checkMegerPay.setEnabled(false);
                            holder.checkMegerPay.setChecked(false);
                        }
                    }
                }else {
                    holder.checkMegerPay.setVisibility(View.GONE);
                }
            }else {
                holder.checkMegerPay.setVisibility(View.GONE);
            }
        } else {
            holder.checkMegerPay.setVisibility(View.GONE);
        }
    }

    /**
     * Only the first product row can show a tip. The sources are checked in a fixed order:
     * instalment period info, phone-bill tip, store tip, on-time deadline, pay countdown, then
     * deposit-order status. The first one that matches wins, and the tip is hidden when none does.
     */
    private void showTopStatusTip(TSOrderProductModel tsOrderProductModel, ViewHolder viewHolder) {
        if(tsOrderProductModel.getCurrentProductIndex()==0){
            VendorFlagModel vendorFlagModel = tsOrderProductModel.getVendorFlag();
            if(tsOrderProductModel.getPeriodInfo() != null){ // 分期提示
                viewHolder.textPayTip.setVisibility(View.VISIBLE);
                viewHolder.textPayTip.setText(mContext.getString(R.string.please_pay_or_wait_cancel_,
                        tsOrderProductModel.getPeriodInfo().getCurPeriod(),
                        tsOrderProductModel.getPeriodInfo().getEndTime()));
            }else if(!TextUtils.isEmpty(tsOrderProductModel.getTelePayTip())){ // 话费提示
                viewHolder.textPayTip.setVisibility(View.VISIBLE);
                viewHolder.textPayTip.setText(tsOrderProductModel.getTelePayTip());

            }else if(!TextUtils.isEmpty(tsOrderProductModel.getStorePayTip())){ // 门店提示
                viewHolder.textPayTip.setVisibility(View.VISIBLE);
                viewHolder.textPayTip.setText(tsOrderProductModel.getStorePayTip());
            }else if(!TextUtils.isEmpty(tsOrderProductModel.getOnTimePayDeadline()) && null!=vendorFlagModel
                    && "1".equals(vendorFlagModel.getOnTimeFlag())){ // 准时达
                viewHolder.textPayTip.setVisibility(View.VISIBLE);
                TSCommonUtil.setTextColor(mContext.getString(R.string.order_ontime_arr,tsOrderProductModel.getOnTimePayDeadline()),
                        viewHolder.textPayTip,tsOrderProductModel.getOnTimePayDeadline(),
                        ContextCompat.getColor(mContext, R.color.color_ff6600));
            }else if(!TextUtils.isEmpty(tsOrderProductModel.getPayCountDownTime())){ // 待支付倒计时
                viewHolder.textPayTip.setVisibility(View.VISIBLE);
                // When a lock countdown is also present, a two-value string is used and both time
                // values are passed with the same orange color; otherwise only the pay countdown
                // is inserted and passed.
                if (!TextUtils.isEmpty(tsOrderProductModel.getLockCountDownTime())) {
                    TSCommonUtil.setTextColor(mContext.getString(R.string.order_to_pay_reserve_, tsOrderProductModel.getLockCountDownTime(), tsOrderProductModel.getPayCountDownTime()),
                            viewHolder.textPayTip, tsOrderProductModel.getLockCountDownTime(), ContextCompat.getColor(mContext, R.color.color_ff6600),tsOrderProductModel.getPayCountDownTime(),
                            ContextCompat.getColor(mContext, R.color.color_ff6600));
                } else {
                    TSCommonUtil.setTextColor(mContext.getString(R.string.order_to_pay_, tsOrderProductModel.getPayCountDownTime()),
                            viewHolder.textPayTip, tsOrderProductModel.getPayCountDownTime(), ContextCompat.getColor(mContext, R.color.color_ff6600));
                }
            } else if(tsOrderProductModel.getYudingInfo() !=null){
                OrderYudingInfoModel orderYudingInfoModel = tsOrderProductModel.getYudingInfo();
                if("1".equals(orderYudingInfoModel.getYudingStatus())){
                    viewHolder.textPayTip.setVisibility(View.VISIBLE);
                    TSCommonUtil.setTextColor(mContext.getString(R.string.yuding_status_1, orderYudingInfoModel.getDepositEndTime()),
                            viewHolder.textPayTip, orderYudingInfoModel.getDepositEndTime(), ContextCompat.getColor(mContext, R.color.color_ff6600));
                }else if("2".equals(orderYudingInfoModel.getYudingStatus())){
                    viewHolder.textPayTip.setVisibility(View.VISIBLE);
                    viewHolder.textPayTip.setText(mContext.getString(R.string.yuding_status_2));
                }else if("3".equals(orderYudingInfoModel.getYudingStatus())){
                    viewHolder.textPayTip.setVisibility(View.VISIBLE);
                    TSCommonUtil.setTextColor(mContext.getString(R.string.yuding_status_3, orderYudingInfoModel.getBalanceStartTime(), orderYudingInfoModel.getBalanceEndTime()),
                            viewHolder.textPayTip, orderYudingInfoModel.getBalanceStartTime(), ContextCompat.getColor(mContext, R.color.color_ff6600), orderYudingInfoModel.getBalanceEndTime(), ContextCompat.getColor(mContext, R.color.color_ff6600));
                }else if("4".equals(orderYudingInfoModel.getYudingStatus())){ // 待支付尾款
                    viewHolder.textPayTip.setVisibility(View.VISIBLE);
                    TSCommonUtil.setTextColor(mContext.getString(R.string.yuding_status_4, orderYudingInfoModel.getBalanceEndTime()),
                            viewHolder.textPayTip, orderYudingInfoModel.getBalanceEndTime(), ContextCompat.getColor(mContext, R.color.color_ff6600));
                }else if("5".equals(orderYudingInfoModel.getYudingStatus())){
                    viewHolder.textPayTip.setVisibility(View.VISIBLE);
                    TSCommonUtil.setTextColor(mContext.getString(R.string.yuding_status_5, orderYudingInfoModel.getBalanceEndTime()),
                            viewHolder.textPayTip, orderYudingInfoModel.getBalanceEndTime(), ContextCompat.getColor(mContext, R.color.color_ff6600));
                }else if("6".equals(orderYudingInfoModel.getYudingStatus())){
                    viewHolder.textPayTip.setVisibility(View.VISIBLE);
                    TSCommonUtil.setTextColor(mContext.getString(R.string.yuding_status_6, orderYudingInfoModel.getBalanceStartTime(), orderYudingInfoModel.getBalanceEndTime()),
                            viewHolder.textPayTip, orderYudingInfoModel.getBalanceStartTime(), ContextCompat.getColor(mContext, R.color.color_ff6600), orderYudingInfoModel.getBalanceEndTime(), ContextCompat.getColor(mContext, R.color.color_ff6600));
                }else {
                    viewHolder.textPayTip.setVisibility(View.GONE);
                }
            }else {
                viewHolder.textPayTip.setVisibility(View.GONE);
            }
        }else {
            viewHolder.textPayTip.setVisibility(View.GONE);
        }
    }

    /**
     * Only the first product row shows the overseas certificate tip. Its click listener is cleared
     * in every case that has no URL, so a recycled row never opens the link from another order.
     */
    private void showHwgCerView(TSOrderProductModel tsOrderProductModel, ViewHolder viewHolder) {
        if(tsOrderProductModel.getCurrentProductIndex()==0) {
            OrderHwgCerInfo orderHwgCerInfo = tsOrderProductModel.getHwgCertInfo();
            if(orderHwgCerInfo != null){
                viewHolder.textHwgCerTip.setVisibility(View.VISIBLE);
                viewHolder.textHwgCerTip.setText(orderHwgCerInfo.getCertContent());
                if(!TextUtils.isEmpty(orderHwgCerInfo.getCertInfoUrl())){
                    viewHolder.textHwgCerTip.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            StatisticsTools.setClickEvent("778026032");
                            StatisticsTools.setSPMClick("778",  "026", "778026032", null, null);
                            // Re-reads the certificate from the model at click time, which on this
                            // path is the same non-null object that was checked when the row was
                            // bound.
                            BaseModule.homeBtnForward(mContext, tsOrderProductModel.getHwgCertInfo().getCertInfoUrl());
                        }
                    });
                }else {
                    viewHolder.textHwgCerTip.setOnClickListener(null);
                }
            }else {
                viewHolder.textHwgCerTip.setOnClickListener(null);
                viewHolder.textHwgCerTip.setVisibility(View.GONE);
            }
        }else {
            viewHolder.textHwgCerTip.setOnClickListener(null);
            viewHolder.textHwgCerTip.setVisibility(View.GONE);
        }
    }

    // 设置商品信息
    private void showProductView(TSOrderProductModel tsOrderProductModel, ViewHolder viewHolder) {
        // 商品名称
        viewHolder.textProductName.setText(tsOrderProductModel.getProductName());
        // 商品图片
        viewHolder.imageProductIcon.setRoundRadius(DimenUtils.dip2px(mContext, 6));
        tsOrderProductModel.loadImage(mContext, viewHolder.imageProductIcon);
        // 物流信息
        showLogisticsView(tsOrderProductModel, viewHolder);
        // 商品标签
        showProdctTipView(tsOrderProductModel, viewHolder);
        // 商品规格
        showProductSpecView(tsOrderProductModel, viewHolder);
        // 商品服务按钮
        showProductBtnView(tsOrderProductModel, viewHolder);
        // 评论有礼模块
        showReviewGiftView(tsOrderProductModel, viewHolder);
    }

    /**
     * 物流
     * @param tsOrderProductModel
     * @param holder
     */
    private void showLogisticsView(final TSOrderProductModel tsOrderProductModel, final ViewHolder holder) {
        // The logistics block is hidden when there is no logistics info or its content is empty.
        // Otherwise the row shows the content, with the pick-up code appended after a localized
        // label when present.
        VendorProductLogisticInfoModel logisticInfoModel =  tsOrderProductModel.getLogisticInfo();
        if(logisticInfoModel==null || TextUtils.isEmpty(logisticInfoModel.getContent())){
            holder.relativeLogistics.setVisibility(View.GONE);
            holder.viewLogisticsLine.setVisibility(View.GONE);
        }else {
            // 物流信息
            holder.relativeLogistics.setVisibility(View.VISIBLE);
            holder.viewLogisticsLine.setVisibility(View.VISIBLE);
            final String content = logisticInfoModel.getContent();
            // Example: content "Out for delivery" with check code "8123" becomes the content
            // followed by the pick-code label and "8123"; with no check code, only the content is
            // used.
            final String mContent = !TextUtils.isEmpty(logisticInfoModel.getCheckCode()) ? content + mContext.getString(R.string.order_new_pick_code) + logisticInfoModel.getCheckCode() : content;
            // OrderCommUtils.setPhoneNumClick receives the orange color and a listener that opens
            // logistics, so taps on the text and taps on the whole block lead to the same page.
            OrderCommUtils.setPhoneNumClick(mContext,
                    mContent, holder.textLogisticsInfo, R.color.color_ff5500, "", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            jumpToLogistics(tsOrderProductModel);
                        }
                    });
            holder.textLogisticsTime.setText(logisticInfoModel.getTime());
            if(!TextUtils.isEmpty(logisticInfoModel.getIndex())){
                holder.textPackageNum.setText(logisticInfoModel.getIndex());
                holder.textPackageNum.setVisibility(View.VISIBLE);
            }else {
                // INVISIBLE rather than GONE keeps the package label's space, so the text around
                // it does not move between rows with and without a package index.
                holder.textPackageNum.setVisibility(View.INVISIBLE);
            }
            holder.relativeLogistics.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    jumpToLogistics(tsOrderProductModel);
                }
            });
        }
    }

    /**
     * 商品标签模块
     * @param tsOrderProductModel
     * @param holder
     */
    private void showProdctTipView(TSOrderProductModel tsOrderProductModel, ViewHolder holder) {
        // Only one product tag is shown, picked in this order: gift flag, then video-card status,
        // then energy-subsidy flag, then return status. Only the return status uses the grey
        // background.
        VendorProductFlagModel vendorProductFlagModel = tsOrderProductModel.getItemFlag();
        if (vendorProductFlagModel != null && "1".equals(vendorProductFlagModel.getGiftFlag())) {
            holder.textProductTip.setText(R.string.myebuy_promotion_zengpin);
            holder.textProductTip.setBackgroundResource(R.drawable.ts_order_left_right_bottom_raduis_12_solid_ff5500);
            holder.textProductTip.setVisibility(View.VISIBLE);
        } else if(!TextUtils.isEmpty(tsOrderProductModel.getPptvCardStatus())){ // PP影视
            holder.textProductTip.setText(tsOrderProductModel.getPptvCardStatus());
            holder.textProductTip.setBackgroundResource(R.drawable.ts_order_left_right_bottom_raduis_12_solid_ff5500);
            holder.textProductTip.setVisibility(View.VISIBLE);
        }else if(vendorProductFlagModel != null && "1".equals(vendorProductFlagModel.getJnbtFlag())){ // 节能补贴
            holder.textProductTip.setText(R.string.act_goods_detail_energy_title);
            holder.textProductTip.setBackgroundResource(R.drawable.ts_order_left_right_bottom_raduis_12_solid_ff5500);
            holder.textProductTip.setVisibility(View.VISIBLE);
        } else if (!TextUtils.isEmpty(tsOrderProductModel.getReturnStatus())) {
            holder.textProductTip.setText(tsOrderProductModel.getReturnStatus());
            holder.textProductTip.setBackgroundResource(R.drawable.ts_order_left_right_bottom_raduis_12_solid_99313131);
            holder.textProductTip.setVisibility(View.VISIBLE);
        } else {
            holder.textProductTip.setVisibility(View.GONE);
        }
    }

    /**
     * 设置商品规格
     * @param tsOrderProductModel
     * @param holder
     */
    private void showProductSpecView(TSOrderProductModel tsOrderProductModel, ViewHolder holder) {
        //商品规格
        if (!TextUtils.isEmpty(tsOrderProductModel.getCommodityColorCluster())) {
            holder.textProductColor.setVisibility(View.VISIBLE);
            holder.textProductColor.setText(tsOrderProductModel.getCommodityColorCluster());
        } else {
            holder.textProductColor.setVisibility(View.GONE);
        }

        VendorProductFlagModel vendorProductFlagModel = tsOrderProductModel.getItemFlag();
        // 退货险标题
        if(!TextUtils.isEmpty(tsOrderProductModel.getRefundChangeLabel())){
            holder.textThhXin.setVisibility(View.VISIBLE);
            holder.linearTuihuoxian.setVisibility(View.GONE);
            holder.textPproductSpec.setVisibility(View.GONE);
            holder.textThhXin.setText(tsOrderProductModel.getRefundChangeLabel());
        }else if(!TextUtils.isEmpty(tsOrderProductModel.getMedicalExpireDate())){ // 保质期
            holder.textPproductSpec.setVisibility(View.VISIBLE);
            holder.textThhXin.setVisibility(View.GONE);
            holder.linearTuihuoxian.setVisibility(View.GONE);
            holder.textPproductSpec.setText(tsOrderProductModel.getMedicalExpireDate());
        }else { // 退货险
            holder.textThhXin.setVisibility(View.GONE);
            holder.textPproductSpec.setVisibility(View.GONE);
            if (null!=vendorProductFlagModel && "1".equals(vendorProductFlagModel.getReturnInsuranceMainFlag())) {
                if (!TextUtils.isEmpty(tsOrderProductModel.getReturnInsuranceContent())) {
                    holder.linearTuihuoxian.setVisibility(View.VISIBLE);
                    holder.textTuihuoxian.setText(tsOrderProductModel.getReturnInsuranceContent());
                } else {
                    holder.linearTuihuoxian.setVisibility(View.GONE);
                }
            } else {
                holder.linearTuihuoxian.setVisibility(View.GONE);
            }
        }

        //服务标签
        showServiceLableView(holder, tsOrderProductModel);

        // 价格
        if(!TextUtils.isEmpty(tsOrderProductModel.getPrice())){
            SpannableString spannableString = TSCommonUtil.setPriceTextSize(mContext.getString(R.string.char_renminbi) + OrderCommUtils.formatPrice2(tsOrderProductModel.getPrice()), DimenUtils.sp2px(mContext, 15));
            holder.textProdcutPrice.setText(spannableString);
            holder.textProdcutPrice.setVisibility(View.VISIBLE);
        }else {
            holder.textProdcutPrice.setVisibility(View.GONE);
        }
        //拓展金
        if(!TextUtils.isEmpty(tsOrderProductModel.getExpandAmount())){
            holder.textExpandAmount.setText(mContext.getString(R.string.can_deduction, tsOrderProductModel.getExpandAmount()));
        }else {
            holder.textExpandAmount.setText("");
        }
        //数量
        holder.textProdcutQuantity.setText(mContext.getString(R.string.cart1_num_prefix_X_1, TSCommonUtil.formateNum(tsOrderProductModel.getQty())));
    }

    // 商品服务按钮
    private void showProductBtnView(TSOrderProductModel tsOrderProductModel, ViewHolder holder) {
        // The left-hand service button uses only the first entry of the item button list. A
        // non-empty second-pick text replaces the button entirely.
        List<CommBtnModel> productBtns = tsOrderProductModel.getItemBtnList();
        // 二次捡货
        if(!TextUtils.isEmpty(tsOrderProductModel.getPgItemContent())){ // 二次捡货(商品内容改为描述)
            holder.textPg.setVisibility(View.VISIBLE);
            holder.textPg.setText(tsOrderProductModel.getPgItemContent());
            holder.btnService.setVisibility(View.GONE);
        }else {
            holder.textPg.setVisibility(View.GONE);
            // 左下角商品信息
            if (null != productBtns && productBtns.size() > 0) {
                holder.btnService.setVisibility(View.VISIBLE);
                final CommBtnModel commBtnModel = productBtns.get(0);
                holder.btnService.setText(commBtnModel.getBtnName());
                setComBtnColor(commBtnModel.getColorType(), holder.btnService);
                // The button type is parsed once at bind time and captured by the listener. Type
                // 29 gets a left image and its own statistics, and logs a failure when its URL is
                // empty. Type 27 gets different statistics. Every type then forwards to the button
                // URL.
                final int type = TSCommonUtil.parserInt(commBtnModel.getBtnType());
                if(29==type){
                    holder.btnService.setLeftImage(R.drawable.ts_order_btn_hui);
                    holder.btnService.setLeftImageVisible(true);
                }else {
                    holder.btnService.setLeftImageVisible(false);
                }
                holder.btnService.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(29==type){
                            StatisticsTools.setClickEvent("778017001");
                            StatisticsTools.setSPMClick("778",  "017", "778017002", null, null);
                            if (TextUtils.isEmpty(commBtnModel.getBtnUrl())) {
                                TSStatisticTool.fail(mContext.getString(R.string.ts_order_delay_fix), "com.mivaro.mobile.ebuy.transaction.order.myorder.OrderListNewActivity", "", "ofs-ycbx-10047", mContext.getString(R.string.ts_order_sys_or_net_errors), null, TSStatisticTool.ModuleTypeEnum.ORDER);
                            }
                        }else if(27==type){
                            StatisticsTools.setClickEvent("778018001");
                            StatisticsTools.setSPMClick("778",  "018", "778018002", null, null);
                        }else {
                            StatisticsTools.setClickEvent("1220322");
                        }
                        BaseModule.homeBtnForward(mContext, commBtnModel.getBtnUrl());
                    }
                });
            } else {
                holder.btnService.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Joins the labels with two act_white_space strings between neighbors and none after the last.
     * Example: ["A","B","C"] becomes A, two spaces, B, two spaces, C. A null or empty list clears
     * the text.
     */
    private void showServiceLableView(final ViewHolder viewHolder,TSOrderProductModel tsOrderProductModel) {
        List<String> serviceLableList = tsOrderProductModel.getServiceLableList();
        //拼接serviceLableList标签
        if(null!=serviceLableList&&!serviceLableList.isEmpty()){
            StringBuilder builder = new StringBuilder();
            int lableLenght = serviceLableList.size();
            for (int i=0;i<lableLenght;i++)
            {
                builder.append(serviceLableList.get(i));
                if (i != lableLenght - 1) {
                    builder.append(mContext.getString(R.string.act_white_space)).append(mContext.getString(R.string.act_white_space));
                }
            }
            viewHolder.textProductService.setText(builder.toString());
        }else{
            viewHolder.textProductService.setText("");
        }
    }

    /**
     * The review-gift block shows only when the model carries review-gift info; each of its parts
     * hides or clears on its own missing value.
     */
    private void showReviewGiftView(final TSOrderProductModel tsOrderProductModel, final ViewHolder holder) {
        final ReviewGiftModel reviewGiftModel = tsOrderProductModel.getReviewGiftInfo();
        // 评论有礼模块
        if(reviewGiftModel !=null){
            holder.linearReviewGift.setVisibility(View.VISIBLE);
            holder.imageReviewGiftIcon.setRoundRadius(DimenUtils.dip2px(mContext, 6));
            holder.imageReviewGiftIcon.setImageResource(R.drawable.ts_order_review_gift);
            holder.textReviewGiftName.setText(reviewGiftModel.getEvaluationGiftName());

            // The builder starts empty on each bind and is used only for the currency sign plus
            // the formatted gift price.
            StringBuilder priceStr = new StringBuilder();
            if(!TextUtils.isEmpty(reviewGiftModel.getEvaluationGiftPrice())){
                SpannableString spannableString = TSCommonUtil.setPriceTextSize(priceStr.append(mContext.getString(R.string.char_renminbi))
                        .append(OrderCommUtils.formatPrice2(reviewGiftModel.getEvaluationGiftPrice())).toString(), DimenUtils.sp2px(mContext, 15));
                holder.textReviewGiftPrice.setText(spannableString);
                holder.textReviewGiftPrice.setVisibility(View.VISIBLE);
            }else {
                holder.textReviewGiftPrice.setVisibility(View.GONE);
            }

            if(!TextUtils.isEmpty(reviewGiftModel.getEvaluationGiftAmount())){
                holder.textReviewGitQuantity.setText(mContext.getString(R.string.cart1_num_prefix_X_1, TSCommonUtil.formateNum(reviewGiftModel.getEvaluationGiftAmount())));
            }else {
                holder.textReviewGitQuantity.setText("");
            }

            // The gift-logistics button opens the logistics detail screen with the order id,
            // vendor code, item id and a "review_gift" task flag, so that screen can tell this
            // entry point apart.
            if("1".equals(reviewGiftModel.getShowGiftLogisticFalg())){
                holder.btnReviewGitLogistics.setVisibility(View.VISIBLE);
                holder.btnReviewGitLogistics.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        intent.putExtra("orderId", tsOrderProductModel.getOrderId());
                        intent.putExtra("vendorCode", tsOrderProductModel.getVendorCode());
                        intent.putExtra("omsItemId", tsOrderProductModel.getOmsItemId());
                        intent.putExtra("pageInfoTaskFlag", "review_gift");
                        intent.setClass(mContext, LogisticsDetailNewInfo2Activity.class);
                        mContext.startActivity(intent);
                    }
                });
            }else {
                holder.btnReviewGitLogistics.setVisibility(View.GONE);
            }

        }else {
            holder.linearReviewGift.setVisibility(View.GONE);
        }
    }

    /**
     * The fold bar shows only on the last product row of an order that needs folding. When the
     * order is expanded it reads "collapse" with an up arrow; when folded it shows the
     * hidden-product count with a down arrow.
     */
    private void showFoldView(TSOrderProductModel tsOrderProductModel, ViewHolder viewHolder) {
        if(tsOrderProductModel.getProductTotalNum()-1 == tsOrderProductModel.getCurrentProductIndex() && tsOrderProductModel.isNeedShowFold()){
            SuningLog.e("orderlist", "showFoldView VISIBLE");
            viewHolder.linearFold.setVisibility(View.VISIBLE);
            viewHolder.viewFoldLine.setVisibility(View.VISIBLE);
            if(tsOrderProductModel.isFoldShow()){
                SuningLog.e("orderlist", "showFoldView setFoldAllShow");
                setFoldAllShow(viewHolder);
            }else {
                SuningLog.e("orderlist", "showFoldView setFoldPartShow");
                setFoldPartShow(viewHolder,tsOrderProductModel);
            }
        }else {
            SuningLog.e("orderlist", "showFoldView GONE");
            viewHolder.linearFold.setVisibility(View.GONE);
            viewHolder.viewFoldLine.setVisibility(View.GONE);
        }
    }

    /**
     * The 10dp by 5dp bounds must be set before setCompoundDrawables, which does not size the
     * drawable itself.
     */
    private void setFoldAllShow(ViewHolder viewHolder) {
        Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.ts_order_arrow_up_normal);
        drawable.setBounds(0, 0, DimenUtils.dip2px(mContext, 10), DimenUtils.dip2px(mContext, 5));
        viewHolder.textFoldTip.setCompoundDrawables(null,null,drawable,null);
        viewHolder.textFoldTip.setText(R.string.order_detail_close_expand);
    }

    private void setFoldPartShow(ViewHolder viewHolder, TSOrderProductModel tsOrderProductModel) {
        Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.ts_order_arrow_down_normal);
        drawable.setBounds(0, 0, DimenUtils.dip2px(mContext, 10), DimenUtils.dip2px(mContext, 5));
        // Formats the surplus-count string with getSurplusNum, so a folded order with two hidden
        // products shows that count, 2, in its label.
        viewHolder.textFoldTip.setText(String.format(mContext.getString(R.string.surplus_x_product), tsOrderProductModel.getSurplusNum()));
        viewHolder.textFoldTip.setCompoundDrawables(null,null,drawable,null);
    }

    /**
     * Copies the fold flag to every row whose order id and vendor code both match the tapped row.
     * Each row's getOrderId and getVendorCode must be non-null, because equals is called on them.
     */
    private void setShopFoldShow(TSOrderProductModel tsOrderProductModel) {
        for(int i=0;i<mDataList.size();i++){
            TSOrderProductModel item = mDataList.get(i);
            if(item.getOrderId().equals(tsOrderProductModel.getOrderId()) && item.getVendorCode().equals(tsOrderProductModel.getVendorCode())){
                item.setFoldShow(tsOrderProductModel.isFoldShow());
            }
        }
    }

    /**
     * Logs the click and then passes the order and item identifiers to
     * OrderCommUtils.jumpToNewLogistics. The last argument is true only when the vendor flag asks
     * for the new logistics page.
     */
    private void jumpToLogistics(TSOrderProductModel tsOrderProductModel) {
        StatisticsTools.setClickEvent("778005001");
        StatisticsTools.setSPMClick("778",  "005", "778005001", null, null);
        OrderCommUtils.jumpToNewLogistics(mContext, "1", tsOrderProductModel.getOrderType(), tsOrderProductModel.getOrderId(),
                tsOrderProductModel.getOmsOrderId(), tsOrderProductModel.getVendorCode(),
                tsOrderProductModel.getOmsItemId(), "", true,
                tsOrderProductModel.getVendorFlag() != null && "1".equals(tsOrderProductModel.getVendorFlag().getShowNewLogisticFlag()));
    }

    /**
     * The total block renders only on the last product row of the last shop. It shows one layout:
     * instalment when period info exists, then deposit, then lease when both lease amount and
     * lease term are set, otherwise the normal total. Every other row hides all four layouts.
     */
    private void showPriceView(TSOrderProductModel tsOrderProductModel, ViewHolder viewHolder) {
        if(tsOrderProductModel.getProductTotalNum()-1 == tsOrderProductModel.getCurrentProductIndex()
                && tsOrderProductModel.getCurrentShopIndex() == tsOrderProductModel.getShopTotalNum()-1){
            // The order total is formatted once with a 16sp value and reused by whichever layout
            // is shown.
            SpannableString spannableString = TSCommonUtil.setPriceTextSize(OrderCommUtils.formatPrice2(tsOrderProductModel.getOrderAmt()), DimenUtils.sp2px(mContext, 16));
            HouseDecorateInfo periodInfoModel = tsOrderProductModel.getPeriodInfo();
            if (periodInfoModel != null) {
                viewHolder.linearHouse.setVisibility(View.VISIBLE);
                viewHolder.linearLease.setVisibility(View.GONE);
                viewHolder.relativeReservePrice.setVisibility(View.GONE);
                viewHolder.linearNormalOrderPrice.setVisibility(View.GONE);
                viewHolder.textPeriodTip.setText(periodInfoModel.getCurPeriod()+mContext.getString(R.string.order_other_pay_should_pay));
                viewHolder.textPeriodPrice.setText(TSCommonUtil.setSmallNumTextSize(mContext.getString(R.string.rmb_label)+periodInfoModel.getCurPeriodAmount(), DimenUtils.sp2px(mContext, 13)));
                viewHolder.textPeriodTotal.setText(mContext.getString(R.string.total_payment)+ spannableString);
            } else {
                if(tsOrderProductModel.getYudingInfo() !=null){ // 定金单
                    viewHolder.relativeReservePrice.setVisibility(View.VISIBLE);
                    viewHolder.linearHouse.setVisibility(View.GONE);
                    viewHolder.linearLease.setVisibility(View.GONE);
                    viewHolder.linearNormalOrderPrice.setVisibility(View.GONE);
                    viewHolder.textReserveTotalPrice.setText(spannableString);
                    // A deposit order shows a second amount line: the balance for status "3" or
                    // "4" with a balance amount, or the deposit for status "1" with a deposit
                    // amount. The start line is hidden when blindnessFlag is "1". With no second
                    // line, the start line is right-aligned instead of left-aligned.
                    if (!TextUtils.isEmpty(tsOrderProductModel.getYudingInfo().getBalanceAmt()) && ("4".equals(tsOrderProductModel.getYudingInfo().getYudingStatus()) || "3".equals(tsOrderProductModel.getYudingInfo().getYudingStatus()))) {// 待支付尾款显示尾款信息
                        viewHolder.linearReserveEnd.setVisibility(View.VISIBLE);
                        SpannableString spannableString1 = TSCommonUtil.setPriceTextSize(OrderCommUtils.formatPrice2(tsOrderProductModel.getYudingInfo().getBalanceAmt()), DimenUtils.sp2px(mContext, 13));
                        viewHolder.textReserveEndTip.setText(R.string.act_myebuy_order_djt_should_pay_last);
                        viewHolder.textReserveEndPrice.setText(spannableString1);
                        viewHolder.linearReserveStart.setGravity(Gravity.LEFT);
                        if("1".equals(tsOrderProductModel.getBlindnessFlag())){
                            viewHolder.linearReserveStart.setVisibility(View.GONE);
                        }else {
                            viewHolder.linearReserveStart.setVisibility(View.VISIBLE);
                        }
                    } else if (!TextUtils.isEmpty(tsOrderProductModel.getYudingInfo().getDepositAmt()) && "1".equals(tsOrderProductModel.getYudingInfo().getYudingStatus())) {// 待支付定金
                        viewHolder.linearReserveEnd.setVisibility(View.VISIBLE);
                        SpannableString spannableString1 = TSCommonUtil.setPriceTextSize(OrderCommUtils.formatPrice2(tsOrderProductModel.getYudingInfo().getDepositAmt()), DimenUtils.sp2px(mContext, 13));
                        viewHolder.textReserveEndTip.setText(R.string.act_myebuy_order_djt_should_pay_first);
                        viewHolder.textReserveEndPrice.setText(spannableString1);
                        viewHolder.linearReserveStart.setGravity(Gravity.LEFT);
                        if("1".equals(tsOrderProductModel.getBlindnessFlag())){
                            viewHolder.linearReserveStart.setVisibility(View.GONE);
                        }else {
                            viewHolder.linearReserveStart.setVisibility(View.VISIBLE);
                        }
                    } else {
                        viewHolder.linearReserveStart.setGravity(Gravity.RIGHT);
                        viewHolder.linearReserveEnd.setVisibility(View.GONE);
                    }
                }else if(!TextUtils.isEmpty(tsOrderProductModel.getLeaseTermAmount()) && !TextUtils.isEmpty(tsOrderProductModel.getLeaseTerm())){
                    viewHolder.relativeReservePrice.setVisibility(View.GONE);
                    viewHolder.linearHouse.setVisibility(View.GONE);
                    viewHolder.linearNormalOrderPrice.setVisibility(View.GONE);
                    viewHolder.textReserveTotalPrice.setText(spannableString);
                    viewHolder.linearLease.setVisibility(View.VISIBLE);
                    viewHolder.textLeaseTip.setText(mContext.getString(R.string.gongfen_everypay_,tsOrderProductModel.getLeaseTerm()));
                    SpannableString spannableString1 = TSCommonUtil.setPriceTextSize(OrderCommUtils.formatPrice2(tsOrderProductModel.getLeaseTermAmount()), DimenUtils.sp2px(mContext, 13));
                    viewHolder.textLeasePrice.setText(spannableString1);
                } else { // 普通单
                    viewHolder.linearLease.setVisibility(View.GONE);
                    viewHolder.linearHouse.setVisibility(View.GONE);
                    viewHolder.relativeReservePrice.setVisibility(View.GONE);
                    viewHolder.linearNormalOrderPrice.setVisibility(View.VISIBLE);
                    viewHolder.textNormalTotalPrice.setText(spannableString);
                }
            }

            // The shipping charge is written into both the normal and the deposit delivery views,
            // whichever layout is showing, and both are hidden when the charge is empty.
            if(TextUtils.isEmpty(tsOrderProductModel.getShipChargeAmt())){ // 配送费
                viewHolder.textNormalPriceDelivery.setVisibility(View.GONE);
                viewHolder.textReservePriceDelivery.setVisibility(View.GONE);
            }else {
                viewHolder.textNormalPriceDelivery.setVisibility(View.VISIBLE);
                viewHolder.textReservePriceDelivery.setVisibility(View.VISIBLE);
                SpannableString spannableString1 = TSCommonUtil.setPriceTextSize(OrderCommUtils.formatPrice2(tsOrderProductModel.getShipChargeAmt()), DimenUtils.sp2px(mContext, 13));
                viewHolder.textNormalPriceDelivery.setText(mContext.getString(R.string.act_order_list_product_delivery_price,spannableString1));
                viewHolder.textReservePriceDelivery.setText(mContext.getString(R.string.act_order_list_product_delivery_price,spannableString1));
            }
        }else {
            viewHolder.relativeReservePrice.setVisibility(View.GONE);
            viewHolder.linearNormalOrderPrice.setVisibility(View.GONE);
            viewHolder.linearHouse.setVisibility(View.GONE);
            viewHolder.linearLease.setVisibility(View.GONE);
        }
    }

    // 底部按钮需要单独写，因为有可能要显示更多
    private void showBottmBtn(final TSOrderProductModel tsOrderProductModel, final ViewHolder viewHolder) {
        // Order-level buttons show only on an order's last product row and only when the vendor
        // button list is non-empty.
        List<CommBtnModel> tradesBtns = tsOrderProductModel.getVendorBtnList();
        if(null!=tradesBtns && tradesBtns.size()>0 && tsOrderProductModel.getProductTotalNum()-1 == tsOrderProductModel.getCurrentProductIndex()){
            viewHolder.linearBtn.setVisibility(View.VISIBLE);
            final int localSize = tradesBtns.size();
            // All four slots are first set to INVISIBLE so that a recycled row never keeps a
            // button from an earlier order; INVISIBLE keeps each slot's space in the row.
            for(int i=0;i<viewHolder.mBtnList.size();i++){
                viewHolder.mBtnList.get(i).setVisibility(View.INVISIBLE);
            }
            // Example: 3 buttons fill slots 0 to 2 and leave slot 3 invisible. 6 buttons fill
            // slots 0 to 2 with buttons 0 to 2, and slot 3 becomes a grey "more" button that opens
            // buttons 3 to 5.
            if(localSize <= MAX_BTN){
                for(int i=0;i<localSize;i++){
                    CommBtnModel commBtnModel = tradesBtns.get(i);
                    viewHolder.mBtnList.get(i).setText(commBtnModel.getBtnName());
                    viewHolder.mBtnList.get(i).setVisibility(View.VISIBLE);
                    setComBtnColor(commBtnModel.getColorType(), viewHolder.mBtnList.get(i));
                }
            }else {
                for(int i=0;i<MAX_BTN;i++){
                    viewHolder.mBtnList.get(i).setVisibility(View.VISIBLE);
                    if(i==MAX_BTN-1){
                        viewHolder.mBtnList.get(i).setText(R.string.order_list_more);
                        setComBtnColor("0", viewHolder.mBtnList.get(i));
                    }else {
                        CommBtnModel commBtnModel = tradesBtns.get(i);
                        viewHolder.mBtnList.get(i).setText(commBtnModel.getBtnName());
                        setComBtnColor(commBtnModel.getColorType(), viewHolder.mBtnList.get(i));
                    }
                }
            }
            for(int i=0;i<viewHolder.mBtnList.size();i++){
                // A slot past the list size gets a null model, which comBtnClick ignores, so
                // tapping an invisible slot does nothing.
                final CommBtnModel commBtnModel = i < localSize ? tradesBtns.get(i) : null;
                final int index = i;
                viewHolder.mBtnList.get(i).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // With more than MAX_BTN buttons, the last slot opens the popup instead of
                        // running its own model.
                        if (localSize <= MAX_BTN) {
                            comBtnClick(commBtnModel, tsOrderProductModel);
                        } else {
                            if (index == MAX_BTN - 1) {
                                showMoreBtns(tsOrderProductModel, viewHolder);
                            } else {
                                comBtnClick(commBtnModel, tsOrderProductModel);
                            }
                        }
                    }
                });
            }
        }else {
            viewHolder.linearBtn.setVisibility(View.GONE);
        }
        // Only the order's final product row in the last shop gets the white background with
        // rounded bottom corners; every other row gets a plain white background.
        if(tsOrderProductModel.getCurrentShopIndex() == tsOrderProductModel.getShopTotalNum()-1
                && tsOrderProductModel.getProductTotalNum()-1 == tsOrderProductModel.getCurrentProductIndex()){
            viewHolder.linearPriceTotal.setBackgroundResource(R.drawable.ts_order_left_right_bottom_raduis_24_solid_white);
        }else {
            viewHolder.linearPriceTotal.setBackgroundResource(R.color.white);
        }
    }

    /**
     * 设置按钮颜色
     * @param colorType
     * @param btnService
     */
    private void setComBtnColor(String colorType, Button btnService) {
        // Color type "0" gives a grey outline with grey text, "1" a filled gradient with white
        // text, and any other value, including null, an orange outline with orange text.
        if("0".equals(colorType)){
            btnService.setBackgroundResource(R.drawable.ts_order_radius_30_stroke_dddddd);
            btnService.setTextColor(ContextCompat.getColor(mContext, R.color.color_666666));
        }else if("1".equals(colorType)){
            btnService.setBackgroundResource(R.drawable.ts_order_radius_30_ff8f00_ff5500);
            btnService.setTextColor(ContextCompat.getColor(mContext, R.color.white));
        }else {
            btnService.setBackgroundResource(R.drawable.ts_order_radius_30_stroke_ff5500);
            btnService.setTextColor(ContextCompat.getColor(mContext, R.color.color_ff5500));
        }
    }

    // 更多按钮
    private void showMoreBtns(final TSOrderProductModel tsOrderProductModel, final ViewHolder holder) {
        final List<CommBtnModel> tradesBtns = tsOrderProductModel.getVendorBtnList();
        // Runs only when there are at least MAX_BTN buttons. The popup lists the buttons from
        // index MAX_BTN-1 onward, which are the ones the "more" slot replaced.
        if(tradesBtns.size()>=MAX_BTN){
            final PopupWindow pop = new PopupWindow(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            pop.setBackgroundDrawable(new BitmapDrawable(mContext.getResources(), BitmapFactory
                    .decodeResource(mContext.getResources(), R.drawable.translucent_background2)));
            // Outside-touchable together with focusable lets a tap outside or the back key dismiss
            // the popup, and the decoded background drawable is set alongside these two.
            pop.setOutsideTouchable(true);
            pop.setFocusable(true);
            View layout = LayoutInflater.from(mContext).inflate(
                    R.layout.layout_order_more_pop, null);
            ListView lvBtmBtns = (ListView) layout.findViewById(R.id.lv_btns);
            // subList returns a view over the model's button list, so the popup adapter reads
            // those same buttons rather than a copy.
            List<CommBtnModel> subList = tradesBtns.subList(MAX_BTN-1, tradesBtns.size());
            OrderMoreBtnsNewAdapter moreBtnsAdapter = new OrderMoreBtnsNewAdapter(
                    LayoutInflater.from(mContext), subList);
            moreBtnsAdapter
                    .setOrderBtnClickListener(new OrderMoreBtnsNewAdapter.OnOrderBtnClickListener() {

                        @Override
                        public void onOrderBtnClick(CommBtnModel btnModel) {
                            // Runs the chosen button through the same host callback as the row
                            // buttons, then closes the popup.
                            comBtnClick(btnModel, tsOrderProductModel);
                            pop.dismiss();
                        }
                    });
            lvBtmBtns.setAdapter(moreBtnsAdapter);
            // Measuring with UNSPECIFIED gives the content's natural size, which is needed before
            // showing so that the popup can be placed from its width and height.
            layout.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            int width = layout.getMeasuredWidth();
            int height = layout.getMeasuredHeight();
            pop.setContentView(layout);
            int[] location = new int[2];
            holder.mBtnList.get(MAX_BTN-1).getLocationOnScreen(location);
            // Centers the popup over the "more" button and sits it just above. Example: a button
            // at x=600 that is 200 wide, with a popup 300 wide and 180 tall at button y=1500,
            // gives x=550 and y=1320.
            pop.showAtLocation(holder.mBtnList.get(MAX_BTN-1), Gravity.NO_GRAVITY, location[0] + holder.mBtnList.get(MAX_BTN-1).getWidth()/2 - width/2, location[1] - height);
        }
    }

    /**
     * 点击事件
     *
     * @param btnModel
     * @param tsOrderProductModel
     */
    private void comBtnClick(CommBtnModel btnModel, TSOrderProductModel tsOrderProductModel) {
        // A click reaches the host only when a listener is set and the button model is non-null;
        // the empty model used for delete still counts as non-null.
        if (onItemBtnClick != null && btnModel != null) {
            onItemBtnClick.onClick(tsOrderProductModel,btnModel);
        }
    }

    /**
     * 合并支付点击
     * @param mChecked
     * @param type
     */
    private void mergeClick(boolean mChecked, int type, String orderId) {
        // Ticking adds the id only if it is absent, and unticking removes it only if present, so
        // duplicate taps leave the list unchanged.
        if (mChecked) {
            if (!selectedMergeOrderIdList.contains(orderId)) {
                selectedMergeOrderIdList.add(orderId);
            }
        } else {
            if (selectedMergeOrderIdList.contains(orderId)) {
                selectedMergeOrderIdList.remove(orderId);
            }
        }
        // selectedType takes the clicked order's type while any id stays selected and goes back to
        // -1 when the list empties. The rebind then re-enables every mergeable order.
        if(selectedMergeOrderIdList.size()>0){
            selectedType = type;
        }else {
            selectedType = -1;
        }
        //通知Activity去改变相应的Item
        if (null != selectedMergeOrderIdList && customMessage != null) {
            customMessage.sendMessage(2);
        }
    }

    /**
     * The merge checkboxes read this flag on their next bind, so the list must be refreshed after
     * it changes.
     */
    public void isShowCheck(boolean isShowCheck) {
        this.isShowCheck = isShowCheck;
    }

    /**
     * Returns the superclass's live list rather than a copy, so changes made through it affect the
     * rows directly.
     */
    public List<TSOrderProductModel> getOrderList() {
        return mDataList;
    }

    /**
     * Returns the live selection list; the host reads merge-payment order ids from it and any
     * change it makes alters what the checkboxes show on rebind.
     */
    public List<String> getMergePayOrderIds() {
        return selectedMergeOrderIdList;
    }

    /**
     * Matching rows are collected first and removed afterwards, since removing while iterating the
     * same list would throw. Every product row of the order goes. When the list ends up empty,
     * code 3 is sent. orderId must be non-null, because equals is called on it.
     */
    public void deleteOrder(String orderId) {
        List<TSOrderProductModel> deleteOrders = new ArrayList<>();
        for(TSOrderProductModel tempOrder:mDataList){
            if(orderId.equals(tempOrder.getOrderId())){
                deleteOrders.add(tempOrder);
            }
        }
        mDataList.removeAll(deleteOrders);
        notifyDataSetChanged();
        if(mDataList.size()<=0){
            if(customMessage != null){
                customMessage.sendMessage(3);
            }
        }
    }

    /**
     * 自定义Handler用来处理Activity里面ListView Item的所具有的一些效果
     * 1:加载分页数据 2:合并支付选择变化 3:订单已全部删除
     */
    public interface CustomMessage {
        /**
         * The host switches on caseAction; the codes used here are listed in the comment above.
         */
        void sendMessage(int caseAction);
    }

    public void setCustomMessage(CustomMessage customMessage) {
        this.customMessage = customMessage;
    }

    public void setOnItemBtnClick(TSOrderListActivity.OnItemBtnClick onItemBtnClick) {
        this.onItemBtnClick = onItemBtnClick;
    }

    /**
     * 进店
     *
     * @param tsOrderProductModel
     */
    private void enterShop(TSOrderProductModel tsOrderProductModel) {
        String vendorCode = tsOrderProductModel.getVendorCode();
        if (tsOrderProductModel.getVendorFlag() != null && "1".equals(tsOrderProductModel.getVendorFlag().getSxFlag())) {
            BaseModule.homeBtnForward(mContext, SuningUrl.C_M_SUNING_COM + "818shengxian.html");
            StatisticsTools.setClickEvent("778011009");
            StatisticsTools.setSPMClick("778",  "025", "778024009", null, null);
        } else if (tsOrderProductModel.getVendorFlag() != null && "1".equals(tsOrderProductModel.getVendorFlag().getMptmFlag())) {
            Bundle bundle = new Bundle();
            bundle.putString("adId", "1");
            Module.pageRouter(mContext, 0, "1186", bundle);
            StatisticsTools.setClickEvent("778011008");
            StatisticsTools.setSPMClick("778",  "024", "778024008", null, null);
        } else if ((tsOrderProductModel.getVendorFlag() == null ? "1".equals(tsOrderProductModel.getVendorType()) : !"1".equals(tsOrderProductModel.getVendorFlag().getSxFlag()))
                && !TextUtils.isEmpty(vendorCode) && !"0000000000".equals(vendorCode) && !"2".equals(tsOrderProductModel.getVendorType())) {
            // The overseas shop code opens a fixed H5 page instead of the in-app shop route; every
            // other code routes to page "1115" with the vendor code as adId.
            if (CartConstants.getSnOverSeaShopCode().equals(vendorCode)) { // 海外购店铺直接跳到h5
                BaseModule.homeBtnForward(mContext, "http://g.m.shop.example/HWG.html");
            } else {
                StatisticsTools.setClickEvent("1220311");
                StatisticsTools.setSPMClick("778",  "026", "778026014", null, null);
                Bundle bundle = new Bundle();
                bundle.putString("adId", vendorCode);
                Module.pageRouter(mContext, 0, "1115", bundle);
            }
        }
    }

    /**
     * Records the share-click statistics; the null checks that follow take no further action.
     */
    private void share(TSOrderProductModel mOrderInfo) {
        StatisticsTools.setClickEvent("778002001");
        StatisticsTools.setSPMClick("778",  "002", "778002001", null, null);
        if (null != mOrderInfo && null == mOrderInfo.getRedPkgInfo()){
        }
    }

    /**
     * Takes a button slot index instead of a model, using the same "more" rule as the row buttons;
     * each index must be within the vendor button list.
     */
    private void btnClick(int i, TSOrderProductModel tsOrderProductModel, ViewHolder holder) {
        SuningLog.e(TAG, "btnClick tag =" + i);

        if(tsOrderProductModel.getVendorBtnList().size()>MAX_BTN && i==MAX_BTN-1){
            showMoreBtns(tsOrderProductModel, holder);
        }else {
            comBtnClick(tsOrderProductModel.getVendorBtnList().get(i), tsOrderProductModel);
        }
    }

    /**
     * 跳转到订单详情
     *
     */
    private void enterOrderDetail(final TSOrderProductModel tsOrderProductModel) {
        StatisticsTools.setClickEvent("1220303");
        Intent intent = new Intent();
        intent.setClass(mContext, TSOrderDetailActivity.class);
        intent.putExtra("omsOrderId", tsOrderProductModel.getOmsOrderId());
        intent.putExtra("orderId", tsOrderProductModel.getOrderId());
        intent.putExtra("vendorCode", tsOrderProductModel.getVendorCode());
        ((SuningBaseActivity) mContext).startActivityForResult(intent, 10000);
    }

    /**
     * Returns null instead of throwing when the context is not the base activity.
     */
    private SuningBaseActivity getActivity() {
        return mContext instanceof SuningBaseActivity ? (SuningBaseActivity) mContext : null;
    }

    /**
     * Looks up each view once when a row is inflated, and is then reused through the row's tag;
     * aniDraw holds the red-packet animation per row.
     */
    public static class ViewHolder {
        public View viewTop;
        public LinearLayout linearOrderShop;
        public CheckBox checkMegerPay; // 支付checkbox
        public ImageView imageShopIcon; // 店铺icon
        public TextView textShopName; // 店铺名称
        public View imageRed; // 分享
        public View viewDelete; // 删除单个按钮
        public TextView textShopOrderStatus; // 订单状态
        public TextView textPayTip; // 支付信息
        public TextView textHwgCerTip; // hwg证件信息

        public RoundImageView imageProductIcon; // 商品icon
        public TextView textProductTip; // 商品标签
        public TextView textProductName; // 商品标题
        public TextView textProductColor; // 商品规格型号颜色
        public TextView textPproductSpec; // 商品规格
        public TextView textProductService; // 服务标签
        public TextView textThhXin; // 退货险标题
        public LinearLayout linearTuihuoxian; // 退货险
        public TextView textTuihuoxian; // 退货险内容
        public TextView textProdcutPrice; // 价格
        public TextView textExpandAmount; // 拓展金
        public TextView textProdcutQuantity; // 数量

        public LinearLayout linearFold; // 折叠
        public TextView textFoldTip; // 折叠文描
        public View viewFoldLine; // 折叠线

        public CarriageAndInsuranceView carriageAndInsuranceView; // 运费和保险
        public LinearLayout linearPriceTotal; // 总价

        public LinearLayout linearHouse;
        public TextView textPeriodTip; // 分期提示
        public TextView textPeriodPrice; // 本期金额
        public TextView textPeriodTotal; // 总价

        public RelativeLayout relativeReservePrice; // 定金信息容器
        public LinearLayout linearReserveStart; // 订单总价
        public LinearLayout linearReserveEnd; // 支付尾款
        public TextView textReserveEndTip; // 尾款标题
        public TextView textReserveTotalPrice; // 订单金额
        public TextView textReservePriceDelivery; // 配送费
        public TextView textReserveEndPrice; // 尾款金额

        public LinearLayout linearNormalOrderPrice; // 普通订单价格容器
        public TextView textNormalTotalPrice; // 订单总价
        public TextView textNormalPriceDelivery; // 普通订单配送费

        public LinearLayout linearLease;
        public TextView textLeaseTip;
        public TextView textLeasePrice;

        public LinearLayout linearBtn; // 底部按钮
        /**
         * Filled in the order btn_0 to btn_3, so list indexes match the slot indexes that
         * showBottmBtn and showMoreBtns use.
         */
        public List<Button> mBtnList = new ArrayList<>(); // btn

        public TextView textPackageNum; // 物流模块包裹信息
        public TextView textLogisticsInfo; // 物流信息
        public TextView textLogisticsTime; // 物流时间
        public View viewLogisticsLine; // 物流横线
        public ImageView imageLogisticsIcon; // 物流箭头
        public RelativeLayout relativeLogistics; // 物流模块

        public OrderButton btnService; // 商品服务按钮
        public TextView textPg; // 二次捡货描述

        public RoundImageView imageReviewGiftIcon; // 评论有礼图片
        public TextView textReviewGiftName;
        public TextView textReviewGiftPrice;
        public TextView textReviewGitQuantity;
        public Button btnReviewGitLogistics; // 查看物流

        public LinearLayout linearReviewGift;

        /**
         * Stays null until a row first shows the red-packet icon; after that it is reused on every
         * rebind of this holder.
         */
        public AnimationDrawable aniDraw;

        public ViewHolder(View convertView) {

            viewTop = convertView.findViewById(R.id.view_top);
            linearOrderShop = (LinearLayout) convertView.findViewById(R.id.linear_order_shop);
            checkMegerPay = (CheckBox) convertView.findViewById(R.id.chcek_meger_pay);
            imageShopIcon = (ImageView) convertView.findViewById(R.id.image_shop_icon);
            textShopName = (TextView) convertView.findViewById(R.id.text_shop_name);
            imageRed = convertView.findViewById(R.id.image_red);
            viewDelete = convertView.findViewById(R.id.view_delete);
            textShopOrderStatus = (TextView) convertView.findViewById(R.id.text_shop_order_status);
            textPayTip = (TextView) convertView.findViewById(R.id.text_pay_tip);
            textHwgCerTip = (TextView) convertView.findViewById(R.id.text_hwg_cer_tip);

            linearFold = (LinearLayout) convertView.findViewById(R.id.linear_fold);
            textFoldTip = (TextView) convertView.findViewById(R.id.text_fold_tip);
            viewFoldLine =  convertView.findViewById(R.id.view_fold_line);

            carriageAndInsuranceView = (CarriageAndInsuranceView) convertView.findViewById(R.id.view_carriage_insurance);

            linearPriceTotal = (LinearLayout) convertView.findViewById(R.id.linear_price_total);
            linearHouse = (LinearLayout) convertView.findViewById(R.id.linear_house);
            textPeriodTip = (TextView) convertView.findViewById(R.id.text_period_tip);
            textPeriodPrice = (TextView) convertView.findViewById(R.id.text_period_price);
            textPeriodTotal = (TextView) convertView.findViewById(R.id.text_period_total);

            relativeReservePrice = (RelativeLayout) convertView.findViewById(R.id.relative_reserve_price);
            linearReserveStart = (LinearLayout) convertView.findViewById(R.id.linear_reserve_start);
            linearReserveEnd = (LinearLayout) convertView.findViewById(R.id.linear_reserve_end);
            textReserveEndTip = (TextView) convertView.findViewById(R.id.text_reserve_end_tip);
            textReserveTotalPrice = (TextView) convertView.findViewById(R.id.text_reserve_total_price);
            textReservePriceDelivery = (TextView) convertView.findViewById(R.id.text_reserve_price_delivery);
            textReserveEndPrice = (TextView) convertView.findViewById(R.id.text_reserve_end_price);

            linearNormalOrderPrice = (LinearLayout) convertView.findViewById(R.id.linear_normal_order_price);
            textNormalTotalPrice = (TextView) convertView.findViewById(R.id.text_normal_total_price);
            textNormalPriceDelivery = (TextView) convertView.findViewById(R.id.text_normal_price_delivery);

            linearLease = (LinearLayout) convertView.findViewById(R.id.linear_lease);
            textLeaseTip = (TextView) convertView.findViewById(R.id.text_lease_tip);
            textLeasePrice = (TextView) convertView.findViewById(R.id.text_lease_price);

            linearBtn = (LinearLayout) convertView.findViewById(R.id.linear_btn);
            // The four buttons are added in a fixed order, because the last one, at index
            // MAX_BTN-1, is where the "more" button and its popup go.
            mBtnList.add((Button) convertView.findViewById(R.id.btn_0));
            mBtnList.add((Button) convertView.findViewById(R.id.btn_1));
            mBtnList.add((Button) convertView.findViewById(R.id.btn_2));
            mBtnList.add((Button) convertView.findViewById(R.id.btn_3));

            textPackageNum = (TextView) convertView.findViewById(R.id.text_package_num);
            textLogisticsInfo = (TextView) convertView.findViewById(R.id.text_logistics_info);
            textLogisticsTime = (TextView) convertView.findViewById(R.id.text_logistics_time);
            viewLogisticsLine = convertView.findViewById(R.id.view_logistics_line);
            imageLogisticsIcon = (ImageView) convertView.findViewById(R.id.image_logistics_icon);
            relativeLogistics = (RelativeLayout) convertView.findViewById(R.id.relative_logistics);

            imageProductIcon = (RoundImageView) convertView.findViewById(R.id.image_product_icon);
            textProductTip = (TextView) convertView.findViewById(R.id.text_product_tip);
            textProductName = (TextView) convertView.findViewById(R.id.text_product_name);
            textProductColor = (TextView) convertView.findViewById(R.id.text_product_color);
            textPproductSpec = (TextView) convertView.findViewById(R.id.text_product_spec);
            textProductService = (TextView) convertView.findViewById(R.id.text_product_service);
            textThhXin = (TextView) convertView.findViewById(R.id.text_thh_xin);
            linearTuihuoxian = (LinearLayout) convertView.findViewById(R.id.linear_tuihuoxian);
            textTuihuoxian = (TextView) convertView.findViewById(R.id.text_tuihuoxian_content);
            textProdcutPrice = (TextView) convertView.findViewById(R.id.text_prodcut_price);
            textExpandAmount = (TextView) convertView.findViewById(R.id.text_expand_amount);
            textProdcutQuantity = (TextView) convertView.findViewById(R.id.text_prodcut_quantity);
            btnService = (OrderButton) convertView.findViewById(R.id.btn_service);
            textPg = (TextView) convertView.findViewById(R.id.text_pg);

            imageReviewGiftIcon = (RoundImageView) convertView.findViewById(R.id.image_review_gift_icon);
            textReviewGiftName = (TextView) convertView.findViewById(R.id.text_review_gift_name);
            textReviewGiftPrice = (TextView) convertView.findViewById(R.id.text_review_gift_price);
            textReviewGitQuantity = (TextView) convertView.findViewById(R.id.text_review_gift_quantity);
            btnReviewGitLogistics = (Button) convertView.findViewById(R.id.btn_review_gift_logistics);

            linearReviewGift = (LinearLayout) convertView.findViewById(R.id.linear_review_gift);
        }

    }
}
