/*
 * Builds the rows of an order-detail product list, one row per vendor product, each showing
 * install info, shipment status, product details and up to four action buttons. Callers pass the
 * product list and the shared order through updateData, which redraws the list. getView reuses or
 * inflates a row, caches its views in a ViewHolder, then fills it with four show steps in a fixed
 * order. Button taps and the "more" popup go to the OnBtnLisener callback, while install and
 * logistics taps open pages directly. The shared order supplies the order type, ids and vendor
 * code for every row and is read without a null check, so updateData must be called with a
 * non-null order before rows are drawn.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.mobile.SuningBaseIntent;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.ebuy.transaction.R;
import com.mivaro.mobile.ebuy.transaction.service.util.TSCommonUtil;
import com.mivaro.mobile.ebuy.transaction.order.logistics.custom.PhoneCallAndCopyDialog;
import com.mivaro.mobile.ebuy.transaction.order.myorder.adapter.subpageadapter.OrderMoreBtnsNewAdapter;
import com.mivaro.mobile.ebuy.transaction.order.myorder.custom.OrderButton;
import com.mivaro.mobile.ebuy.transaction.pay.model.CommBtnModel;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.InstallInfoModel;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.OrderDetailModel;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.VendorProductFlagModel;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.VendorProductLogisticInfoModel;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.VendorProductModel;
import com.mivaro.mobile.ebuy.transaction.order.myorder.utils.OrderCommUtils;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;
import com.mivaro.service.ebuy.utils.DimenUtils;

import java.util.ArrayList;
import java.util.List;

public class OrderDetailProductAdapter extends BaseAdapter {
    private final String TAG = getClass().getSimpleName();
    private Context mContext;
    /**
     * Rows to show; a null list is treated as empty by getCount and getItem.
     */
    private List<VendorProductModel> vendorProductModelList;
    private LayoutInflater mLayoutInflater;
    private OnBtnLisener onBtnLisener;
    /**
     * Order shared by every row: its type picks the image placeholder, its vendor code is the
     * fallback for image URLs, and its ids feed the logistics page.
     */
    private OrderDetailModel orderDetailModel;
    /**
     * Number of button slots in each row layout (btn_0 to btn_3); when a product has more buttons
     * than this, the last slot becomes a "more" entry.
     */
    private static final int MAX_BTN = 4;
    private AddCarLisenter addCarLisenter;

    public OrderDetailProductAdapter(Context ctx) {
        mContext = ctx;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    /**
     * Both values are taken as given and the list is redrawn at once, so the order must belong to
     * the same data as the product list.
     */
    public void updateData(List<VendorProductModel> vendorProductModelList, OrderDetailModel orderDetailModel) {
        this.vendorProductModelList = vendorProductModelList;
        this.orderDetailModel = orderDetailModel;
        notifyDataSetChanged();
    }

    public void setAddCarLisenter(AddCarLisenter addCarLisenter) {
        this.addCarLisenter = addCarLisenter;
    }

    @Override
    public int getCount() {
        return vendorProductModelList != null ? vendorProductModelList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Positions at or past the end return null instead of throwing, and getView then leaves
        // that row's content unchanged.
        return vendorProductModelList != null && vendorProductModelList.size() > position ? vendorProductModelList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflated with no parent, so the row's root layout params come from the list rather
            // than from the layout's own root.
            convertView = mLayoutInflater.inflate(R.layout.list_item_order_detail_product, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        VendorProductModel vendorProductModel = (VendorProductModel) getItem(position);
        if (vendorProductModel != null) {
            // Each show step sets the visibility of its own views in every branch, so a reused row
            // does not keep state from the product it showed before.
            showInstallInfo(vendorProductModel, holder);
            showLogisticsInfo(vendorProductModel, holder);
            showProductInfo(vendorProductModel, holder);
            showBottomButton(vendorProductModel, holder);
        }


        return convertView;
    }

    /**
     * Type "1" shows platform service text with a 15dp right arrow, type "2" shows the factory
     * name followed by its phone with no icon, and any other type or a missing model hides the
     * line.
     */
    private void showInstallInfo(VendorProductModel vendorProductModel, ViewHolder holder) {
        final InstallInfoModel installInfoModel = vendorProductModel.getInstallInfo();
        if (installInfoModel != null) {
            // The click listener is set before the type check, and installClick ignores any type
            // other than "1" or "2".
            holder.textInstallInfo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    installClick(installInfoModel);
                }
            });
            if ("1".equals(installInfoModel.getInstallType())) {//平台安装服务
                holder.textInstallInfo.setVisibility(View.VISIBLE);
                Drawable rightDrawable = ContextCompat.getDrawable(mContext, R.drawable.public_icon_jump_page_right);
                // setCompoundDrawables draws nothing unless bounds are set, so the arrow is sized
                // here to a 15dp square.
                rightDrawable.setBounds(0, 0, DimenUtils.dip2px(mContext, 15), DimenUtils.dip2px(mContext, 15));
                holder.textInstallInfo.setCompoundDrawables(null, null, rightDrawable, null);
                holder.textInstallInfo.setText(installInfoModel.getSnContent());
            } else if ("2".equals(installInfoModel.getInstallType())) {//第三方安装
                holder.textInstallInfo.setVisibility(View.VISIBLE);
                // Clears the arrow that a reused row may still carry from a type "1" product.
                holder.textInstallInfo.setCompoundDrawables(null, null, null, null);
                holder.textInstallInfo.setText(installInfoModel.getFactoryName() + installInfoModel.getFactoryPhone());
            } else {
                holder.textInstallInfo.setVisibility(View.GONE);
            }
        } else {
            holder.textInstallInfo.setVisibility(View.GONE);
        }
    }

    /**
     * Type "1" opens the service link in a web view, and type "2" opens a call-or-copy dialog for
     * the factory phone with an empty second argument.
     */
    private void installClick(InstallInfoModel installInfoModel) {
        if ("1".equals(installInfoModel.getInstallType())) {
            new SuningBaseIntent(mContext).toWebView(installInfoModel.getSnLink());
        } else if ("2".equals(installInfoModel.getInstallType())) {
            PhoneCallAndCopyDialog dialog = new PhoneCallAndCopyDialog(mContext, installInfoModel.getFactoryPhone(), "");
            dialog.show();
        }
    }

    private void showLogisticsInfo(final VendorProductModel vendorProductModel, ViewHolder holder) {
        VendorProductLogisticInfoModel logisticInfoModel = vendorProductModel.getLogisticInfo();
        // With no logistics model or empty status text, the whole shipment block is hidden and no
        // click listeners are set.
        if (logisticInfoModel == null || TextUtils.isEmpty(logisticInfoModel.getContent())) {
            holder.relativeLogistics.setVisibility(View.GONE);
            return;
        }
        holder.relativeLogistics.setVisibility(View.VISIBLE);
        String content = logisticInfoModel.getContent();
        if (!TextUtils.isEmpty(logisticInfoModel.getCheckCode())) {
            // Appends the pick-code label and code after the status text, for example status
            // "Arrived" and code "1234" give "Arrived" + label + "1234".
            content += mContext.getString(R.string.order_new_pick_code) + logisticInfoModel.getCheckCode();
        }
        holder.textLogisticsInfo.setText(content);
        holder.textLogisticsTime.setText(logisticInfoModel.getTime());
        holder.textPackageNum.setText(logisticInfoModel.getIndex());
        // An empty package index shows the single-package truck icon; any index text shows the
        // other icon.
        if (TextUtils.isEmpty(logisticInfoModel.getIndex())) {
            holder.imageLogisticsIcon.setImageResource(R.drawable.logistics_car_icon_one);
        } else {
            holder.imageLogisticsIcon.setImageResource(R.drawable.logistics_car_icon);
        }
        // Both the text and the whole block open the same logistics page for this product.
        holder.textLogisticsInfo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                jumpToLogistics(vendorProductModel);
            }
        });
        holder.relativeLogistics.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                jumpToLogistics(vendorProductModel);
            }
        });
    }

    private void jumpToLogistics(VendorProductModel vendorProductModel) {

        // Records the click with fixed statistics codes before leaving the screen.
        StatisticsTools.setSPMClick("776", "038", "776038013", null, null);
        // Opens the logistics page with the order's type, ids and vendor code plus this item's OMS
        // item id, so the page can select this product's shipment.
        OrderCommUtils.jumpToNewLogistics(mContext, "1", orderDetailModel.getOrderType(), orderDetailModel.getOrderId(),
                orderDetailModel.getOmsOrderId(), this.orderDetailModel.getVendorCode(), vendorProductModel.getOmsItemId(), "", false, true);

    }

    private void showProductInfo(VendorProductModel vendorProductModel, ViewHolder holder) {
        loadImage(vendorProductModel, holder.imageIcon);
        VendorProductFlagModel vendorProductFlagModel = vendorProductModel.getItemFlag();
        // Badge priority is gift, then media card status (needs both the flag and non-empty status
        // text), then energy subsidy, then return status on a darker background; the first match
        // wins.
        if (vendorProductModel.getItemFlag() != null && "1".equals(vendorProductModel.getItemFlag().getGiftFlag())) {//赠品
            holder.textProductTip.setText(R.string.myebuy_promotion_zengpin);
            holder.textProductTip.setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_99f60));
            holder.textProductTip.setVisibility(View.VISIBLE);
        } else if (vendorProductFlagModel != null && !TextUtils.isEmpty(vendorProductModel.getPptvCardStatus()) && "1".equals(vendorProductFlagModel.getPptvCardFlag())) {//pptvtag
            holder.textProductTip.setVisibility(View.VISIBLE);
            holder.textProductTip.setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_99f60));
            holder.textProductTip.setText(vendorProductModel.getPptvCardStatus());
        } else if (vendorProductFlagModel != null && "1".equals(vendorProductFlagModel.getJnbtFlag())) {//节能补贴
            holder.textProductTip.setVisibility(View.VISIBLE);
            holder.textProductTip.setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_99f60));
            holder.textProductTip.setText(R.string.act_goods_detail_energy_title);
        } else if (!TextUtils.isEmpty(vendorProductModel.getReturnStatus())) {
            holder.textProductTip.setVisibility(View.VISIBLE);
            holder.textProductTip.setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_99313131));
            holder.textProductTip.setText(vendorProductModel.getReturnStatus());
        } else {
            // INVISIBLE rather than GONE, so the row keeps the badge's space and its layout stays
            // the same when no badge applies.
            holder.textProductTip.setVisibility(View.INVISIBLE);
        }
        holder.textProductName.setText(vendorProductModel.getProductName());

        // The line under the name shows, in this priority, the refund-or-exchange label, then the
        // medical expiry date, then the return insurance box when its flag is "1" and its text is
        // present; otherwise all three stay hidden.
        if (!TextUtils.isEmpty(vendorProductModel.getRefundChangeLabel())) {
            holder.textThhXin.setVisibility(View.VISIBLE);
            holder.linearTuihuoxian.setVisibility(View.GONE);
            holder.textProductSpec.setVisibility(View.GONE);
            holder.textThhXin.setText(vendorProductModel.getRefundChangeLabel());
        } else if (!TextUtils.isEmpty(vendorProductModel.getMedicalExpireDate())) {//有效期
            holder.textThhXin.setVisibility(View.GONE);
            holder.linearTuihuoxian.setVisibility(View.GONE);
            holder.textProductSpec.setVisibility(View.VISIBLE);
            holder.textProductSpec.setText(vendorProductModel.getMedicalExpireDate());
        } else {
            holder.textProductSpec.setVisibility(View.GONE);
            holder.textThhXin.setVisibility(View.GONE);
            if (vendorProductFlagModel != null && "1".equals(vendorProductFlagModel.getReturnInsuranceMainFlag()) &&
                    !TextUtils.isEmpty(vendorProductModel.getReturnInsuranceContent())) {

                holder.linearTuihuoxian.setVisibility(View.VISIBLE);
                holder.textTuihuoxian.setText(vendorProductModel.getReturnInsuranceContent());
            } else {
                holder.linearTuihuoxian.setVisibility(View.GONE);
            }
        }

        // Builds the currency sign plus the formatted price and passes it with a 15sp size to
        // setPriceTextSize for styling.
        SpannableString price = TSCommonUtil.setPriceTextSize(
                new StringBuffer().append(mContext.getString(R.string.char_renminbi)).
                        append(TSCommonUtil.formatPrice2(vendorProductModel.getPrice())).toString(), DimenUtils.sp2px(mContext, 15));
        holder.textProductPrice.setText(price);
        if (!TextUtils.isEmpty(vendorProductModel.getExpandAmount())) {
            holder.textExpandAmount.setText(mContext.getString(R.string.can_deduction, vendorProductModel.getExpandAmount()));
        } else {
            // Cleared explicitly so a reused row does not show the previous product's deduction
            // text.
            holder.textExpandAmount.setText("");
        }
        // Quantity goes through formateNum and into a format string that places it after a
        // multiply sign.
        holder.textProductQty.setText(mContext.getString(R.string.cart1_num_prefix_X_1, TSCommonUtil.formateNum(vendorProductModel.getQty())));
        if (!TextUtils.isEmpty(vendorProductModel.getItemCheckCode())) {
            // Pick-code label and code are joined directly, and the line is hidden when the item
            // has no code.
            holder.textGetProCode.setText(mContext.getString(R.string.act_order_order_detail_pick_code) + vendorProductModel.getItemCheckCode());
            holder.textGetProCode.setVisibility(View.VISIBLE);
        } else {
            holder.textGetProCode.setVisibility(View.GONE);
        }
    }

    /**
     * Picks one image source by first match: the product image URL, then a coupon picture when the
     * coupon flag is "1", then a fixed service icon, then a fixed extension icon, then a URL built
     * from the supplier code, and finally a URL built from the order's vendor code.
     */
    private void loadImage(final VendorProductModel vendorProductModel, ImageView imageView) {
        final VendorProductFlagModel vendorProductFlagModel = vendorProductModel.getItemFlag();
        int defaultRes = R.drawable.default_backgroud;
        // Orders of type "1" use the store product icon as placeholder instead of the generic
        // background.
        if ("1".equals(orderDetailModel.getOrderType())) {
            defaultRes = R.drawable.order_center_store_product_icon;
        }
        if (vendorProductModel != null && !TextUtils.isEmpty(vendorProductModel.getProductImgUrl())) {
            Meteor.with(mContext)
                    .loadImage(vendorProductModel.getProductImgUrl(), imageView, defaultRes);
        } else if (vendorProductModel.getItemFlag() != null && "1".equals(vendorProductModel.getItemFlag().getCouponFlag()) &&
                !TextUtils.isEmpty(vendorProductModel.getCouponPictureUrl())) {
            Meteor.with(mContext)
                    .loadImage(vendorProductModel.getCouponPictureUrl(), imageView, defaultRes);
        } else if (vendorProductFlagModel != null && "1".equals(vendorProductFlagModel.getFsFlag())) {//服务卡券
            // A fixed key is passed instead of a URL together with the service-card icon, so this
            // icon is used for the image.
            Meteor.with(mContext)
                    .loadImage("shouhou", imageView, R.drawable.order_center_shou_hou_icon);
        } else if (vendorProductFlagModel != null && "1".equals(vendorProductFlagModel.getYbFlag())) {
            Meteor.with(mContext)
                    .loadImage("local", imageView, R.drawable.image_cart2_extend);
        } else if (vendorProductFlagModel != null && ("1".equals(vendorProductFlagModel.getMptmFlag()) || "1".equals(vendorProductFlagModel.getLyHwgFlag())) && !TextUtils.isEmpty(vendorProductModel.getSupplierCode())) {
            Meteor.with(mContext)
                    .loadImage(TSCommonUtil.getUrl(vendorProductModel.getSupplierCode(), vendorProductModel.getPartNumber()), imageView, defaultRes);
        } else {
            Meteor.with(mContext)
                    .loadImage(TSCommonUtil.getUrl(this.orderDetailModel.getVendorCode(), vendorProductModel.getPartNumber()), imageView, defaultRes);
        }
    }

    /**
     * Caches a row's views so getView skips findViewById on reuse; one holder lives in each row's
     * tag.
     */
    class ViewHolder {
        public ImageView imageLogisticsIcon;
        public TextView textPackageNum;
        public TextView textLogisticsInfo;
        public TextView textLogisticsTime;
        public RelativeLayout relativeLogistics;
        public TextView textInstallInfo;
        public ImageView imageIcon;
        public TextView textProductTip;
        public TextView textProductName;
        public TextView textProductSpec;
        public TextView textThhXin;
        public LinearLayout linearTuihuoxian;
        public TextView textTuihuoxian;
        public TextView textProductPrice;
        public TextView textExpandAmount;
        public TextView textProductQty;
        public TextView textGetProCode;
        public LinearLayout linearBtn;
        /**
         * The four slots in layout order, so slot i shows the product's button i.
         */
        private List<OrderButton> mBtnList = new ArrayList<>();


        public ViewHolder(View view) {
            imageLogisticsIcon = (ImageView) view.findViewById(R.id.image_logistics_icon);
            textPackageNum = (TextView) view.findViewById(R.id.text_package_num);
            textLogisticsInfo = (TextView) view.findViewById(R.id.text_logistics_info);
            textLogisticsTime = (TextView) view.findViewById(R.id.text_logistics_time);
            relativeLogistics = (RelativeLayout) view.findViewById(R.id.relative_logistics);
            textInstallInfo = (TextView) view.findViewById(R.id.text_install_info);
            imageIcon = (ImageView) view.findViewById(R.id.image_icon);
            textProductTip = (TextView) view.findViewById(R.id.text_product_tip);
            textProductName = (TextView) view.findViewById(R.id.text_product_name);
            textProductSpec = (TextView) view.findViewById(R.id.text_product_spec);
            textThhXin = (TextView) view.findViewById(R.id.text_thh_xin);
            linearTuihuoxian = (LinearLayout) view.findViewById(R.id.linear_tuihuoxian);
            textTuihuoxian = (TextView) view.findViewById(R.id.text_tuihuoxian_content);
            textProductPrice = (TextView) view.findViewById(R.id.text_product_price);
            textExpandAmount = (TextView) view.findViewById(R.id.text_expand_amount);
            textProductQty = (TextView) view.findViewById(R.id.text_product_qty);
            textGetProCode = (TextView) view.findViewById(R.id.text_get_pro_code);
            mBtnList.add((OrderButton) view.findViewById(R.id.btn_0));
            mBtnList.add((OrderButton) view.findViewById(R.id.btn_1));
            mBtnList.add((OrderButton) view.findViewById(R.id.btn_2));
            mBtnList.add((OrderButton) view.findViewById(R.id.btn_3));
            linearBtn = (LinearLayout) view.findViewById(R.id.linear_btn);
        }
    }

    /**
     * Receives a button's URL as route, its type, and the product; transId is an empty string from
     * the row buttons and null from the popup.
     */
    public interface OnBtnLisener {
        void onClick(String route, String transId, String btnType, VendorProductModel vendorProductModel);
    }

    public interface AddCarLisenter {
        void onClick(View view, VendorProductModel vendorProductModel);
    }

    /**
     * Example with six buttons: slots 0 to 2 show buttons 0 to 2, slot 3 shows "more", and the
     * popup lists buttons 3 to 5; with two buttons, slots 0 and 1 show them and slots 2 and 3 stay
     * invisible.
     */
    private void showBottomButton(final VendorProductModel vendorProductModel, final ViewHolder viewHolder) {
        if (vendorProductModel.getItemBtnList() == null || vendorProductModel.getItemBtnList().size() <= 0) {
            viewHolder.linearBtn.setVisibility(View.GONE);
            return;
        }
        viewHolder.linearBtn.setVisibility(View.VISIBLE);
        final int localSize = vendorProductModel.getItemBtnList().size();
        for (int i = 0; i < viewHolder.mBtnList.size(); i++) {
            // All slots start INVISIBLE so unused ones keep their width in the row and none keep a
            // label from a reused row.
            viewHolder.mBtnList.get(i).setVisibility(View.INVISIBLE);
        }
        if (localSize <= MAX_BTN) {
            for (int i = 0; i < localSize; i++) {
                CommBtnModel commBtnModel = vendorProductModel.getItemBtnList().get(i);
                viewHolder.mBtnList.get(i).setText(commBtnModel.getBtnName());
                viewHolder.mBtnList.get(i).setVisibility(View.VISIBLE);
                setDelayFix(commBtnModel, viewHolder, i);
            }
        } else {
            for (int i = 0; i < MAX_BTN; i++) {
                viewHolder.mBtnList.get(i).setVisibility(View.VISIBLE);
                if (i == MAX_BTN - 1) {
                    viewHolder.mBtnList.get(i).setText(R.string.order_list_more);
                    // The "more" slot clears the left icon a reused row may have set on it.
                    viewHolder.mBtnList.get(i).setLeftImageVisible(false);
                } else {
                    CommBtnModel commBtnModel = vendorProductModel.getItemBtnList().get(i);
                    viewHolder.mBtnList.get(i).setText(commBtnModel.getBtnName());
                    setDelayFix(commBtnModel, viewHolder, i);
                }
            }
        }
        // Listeners go on all four slots on every bind, replacing the ones from the product the
        // row showed before.
        for (int i = 0; i < viewHolder.mBtnList.size(); i++) {
            final int index = i;
            viewHolder.mBtnList.get(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SuningLog.d(TAG, "onClick index = " + index);
                    // localSize is captured at bind time, so with at most four buttons the slot
                    // index maps straight into the button list.
                    if (localSize <= MAX_BTN) {
                        if (onBtnLisener != null) {
                            onBtnLisener.onClick(vendorProductModel.getItemBtnList().get(index).getBtnUrl(), "", vendorProductModel.getItemBtnList().get(index).getBtnType(), vendorProductModel);
                        }
                    } else if (index == MAX_BTN - 1) {
                        showMoreBtns(vendorProductModel, viewHolder.mBtnList);
                    } else {
                        if (onBtnLisener != null) {
                            onBtnLisener.onClick(vendorProductModel.getItemBtnList().get(index).getBtnUrl(), "", vendorProductModel.getItemBtnList().get(index).getBtnType(), vendorProductModel);
                        }
                    }
                }
            });
        }
    }

    private void setDelayFix(CommBtnModel commBtnModel, ViewHolder viewHolder, int i) {
        // The type string is parsed as an int, and only type 29 shows the left icon on the slot;
        // every other type hides it, so a reused slot never keeps a stale icon.
        if (29 == TSCommonUtil.parserInt(commBtnModel.getBtnType())) {
            viewHolder.mBtnList.get(i).setLeftImage(R.drawable.ts_order_btn_hui);
            viewHolder.mBtnList.get(i).setLeftImageVisible(true);
        } else {
            viewHolder.mBtnList.get(i).setLeftImageVisible(false);
        }
    }

    /**
     * Shows the buttons that did not fit in a popup anchored above the "more" slot.
     */
    private void showMoreBtns(final VendorProductModel vendorProductModel, final List<OrderButton> mList) {

        // 第一步：构造一个PopupWindow
        final PopupWindow pop = new PopupWindow(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // 第二步：给弹窗设置背景，背景为透明遮罩（由点击窗外区域消失的作用）
        pop.setBackgroundDrawable(new BitmapDrawable(mContext.getResources(),
                BitmapFactory.decodeResource(mContext.getResources(),
                        R.drawable.translucent_background2)));
        // Outside touches together with the background set above let a tap outside the popup
        // dismiss it, and focus lets it take key events.
        pop.setOutsideTouchable(true);
        pop.setFocusable(true);
        // 第三步：加载布局
        View view = LayoutInflater.from(mContext).inflate(
                R.layout.layout_order_more_pop, null);
        ListView lv_btns = (ListView) view.findViewById(R.id.lv_btns);
        // Starts at index MAX_BTN - 1 because slots 0 to 2 already show buttons 0 to 2; the
        // sub-list is a view of the product's list, not a copy.
        List<CommBtnModel> groups = vendorProductModel.getItemBtnList().subList(MAX_BTN - 1, vendorProductModel.getItemBtnList().size());
        OrderMoreBtnsNewAdapter adapter = new OrderMoreBtnsNewAdapter(LayoutInflater.from(mContext), groups);
        adapter.setOrderBtnClickListener(new OrderMoreBtnsNewAdapter.OnOrderBtnClickListener() {

            @Override
            public void onOrderBtnClick(CommBtnModel model) {
                if (onBtnLisener != null) {
                    onBtnLisener.onClick(model.getBtnUrl(), null, model.getBtnType(), vendorProductModel);
                }
                // Dismissed after the callback, so each popup handles at most one choice.
                pop.dismiss();
            }
        });
        lv_btns.setAdapter(adapter);
        // Measured with unspecified size before showing, because the popup is wrap-content and has
        // no laid-out size yet.
        view.measure(0, 0);
        int popWidth = view.getMeasuredWidth();
        int popHeight = view.getMeasuredHeight();
        pop.setContentView(view);

        // 第四步：调整PopupWindow的显示位置
        int mLoc[] = new int[2];
        mList.get(MAX_BTN - 1).getLocationOnScreen(mLoc);
        // Centres the popup over the "more" slot with its bottom at the slot's top; for a slot at
        // x 600, width 200, and a popup 300 wide, x is 600 + 100 - 150 = 550 and y is the slot's
        // top minus the popup height.
        pop.showAtLocation(mList.get(MAX_BTN - 1), Gravity.NO_GRAVITY,
                mLoc[0] + mList.get(MAX_BTN - 1).getWidth() / 2 - popWidth / 2, mLoc[1] - popHeight);
    }

    /**
     * Without this listener, button taps only log, and popup choices only close the popup.
     */
    public void setOnBtnLisener(OnBtnLisener onBtnLisener) {
        this.onBtnLisener = onBtnLisener;
    }
}
