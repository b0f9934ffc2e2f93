/*
 * Turns one vendor's products in an order into list rows. Each row can show a logistics strip, a
 * product image chosen from item flags, a tip badge, a label or spec line, the price and quantity,
 * and at most one service button. getCount, isShowFold and getFoldShowNum share a fold threshold
 * read from the order: when it is positive and below the product count, the list can collapse to
 * that many rows. setShowDefault switches between collapsed and full and writes the opposite state
 * onto the vendor model. getView reuses rows through a tagged ViewHolder, so each branch sets
 * visibility and text on both sides. Logistics clicks and service-button clicks record statistics
 * before navigating.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.mobile.SuningBaseIntent;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.ebuy.transaction.R;
import com.mivaro.mobile.ebuy.transaction.service.util.TSCommonUtil;
import com.mivaro.mobile.ebuy.transaction.order.myorder.custom.OrderButton;
import com.mivaro.mobile.ebuy.transaction.pay.model.CommBtnModel;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.OrderNewInfoModel;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.VendorModel;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.VendorProductFlagModel;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.VendorProductLogisticInfoModel;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.VendorProductModel;
import com.mivaro.mobile.ebuy.transaction.order.myorder.utils.OrderCommUtils;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;
import com.mivaro.service.ebuy.utils.DimenUtils;

import java.util.List;

/**
 * 我的苏宁-店铺一级Adapter
 */
public class OrderShopProductAdapter extends BaseAdapter {
    /**
     * The vendor's item list, held as returned at construction; getCount and getItem call size()
     * and get() on it directly, so it must not be null.
     */
    private List<VendorProductModel> vendorProductModelList;
    private VendorModel vendorModel;
    private OrderNewInfoModel orderNewInfoModel;
    private LayoutInflater mLayoutInflater;
    private Context mContext;
    /**
     * True means collapsed: getCount then returns only the fold threshold when folding applies.
     */
    private boolean showDefault;
    private String vendorCode;
    /**
     * Raw fold threshold string from the order, parsed with TSCommonUtil.parserInt on every use
     * rather than once.
     */
    private String foldNum;

    /**
     * Reads the item list, vendor code and fold number once, so later reassignment of those fields
     * on the models is not seen here. Both models must be non-null because getters are called on
     * them immediately.
     */
    public OrderShopProductAdapter(Context context, VendorModel vendorModel, OrderNewInfoModel orderNewInfoModel) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
        this.vendorModel = vendorModel;
        vendorProductModelList = vendorModel.getItemList();
        this.orderNewInfoModel = orderNewInfoModel;
        vendorCode = vendorModel.getVendorCode();
        foldNum = this.orderNewInfoModel.getFoldNum();
    }

    /**
     * Stores the collapsed flag and writes its inverse to the vendor model, e.g.
     * setShowDefault(true) leaves foldShow false. The list re-reads getCount only after
     * notifyDataSetChanged, so callers must trigger that for the change to show.
     */
    public void setShowDefault(boolean showDefault) {
        this.showDefault = showDefault;
        vendorModel.setFoldShow(!showDefault);
    }

    public boolean isShowDefault() {
        return showDefault;
    }

    /**
     * Same condition getCount uses to decide whether folding applies. With 5 products, a fold
     * number of "2" gives true; "5" or "0" gives false because the threshold must be above zero
     * and below the size.
     */
    public boolean isShowFold() {
        int productSize = vendorProductModelList.size();
        int foldNumStr = TSCommonUtil.parserInt(foldNum);
        return foldNumStr > 0 && foldNumStr < productSize;
    }

    /**
     * Count of rows hidden when collapsed, e.g. 5 products and fold "2" gives "3". It does not
     * check isShowFold, so a fold of "0" returns the full size, "5".
     */
    public String getFoldShowNum() {
        return String.valueOf(vendorProductModelList.size() - TSCommonUtil.parserInt(foldNum));
    }

    @Override
    public int getCount() {
        int productSize = vendorProductModelList.size();
        int foldNumInt = TSCommonUtil.parserInt(foldNum);
        if (foldNumInt > 0 && foldNumInt < productSize) {
            if (showDefault) {
                return foldNumInt;
            } else {
                return productSize;
            }
        } else {
            return productSize;
        }
    }

    @Override
    public Object getItem(int position) {
        // Positions come from getCount, which never exceeds the list size, so this index stays in
        // range.
        return vendorProductModelList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids are not stable if the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (null == convertView) {
            // Inflating with a null parent means the row root's layout params from XML are not
            // applied against the list.
            convertView = mLayoutInflater.inflate(R.layout.list_item_order_shop_product, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The cast relies on the list holding only VendorProductModel items. A null item leaves
        // the recycled row unchanged.
        final VendorProductModel vendorProductModel = (VendorProductModel) getItem(position);
        if (null != vendorProductModel) {
            final VendorProductLogisticInfoModel vendorProductLogisticInfoModel = vendorProductModel.getLogisticInfo();
            // The logistics strip and its divider show only when logistics content is non-empty. A
            // non-empty check code is appended after the pick-code label string.
            if (null != vendorProductLogisticInfoModel && !TextUtils.isEmpty(vendorProductLogisticInfoModel.getContent())) {
                holder.relativeLogistics.setVisibility(View.VISIBLE);
                holder.viewLogisticsLine.setVisibility(View.VISIBLE);
                String contentStr = vendorProductLogisticInfoModel.getContent();
                if (!TextUtils.isEmpty(vendorProductLogisticInfoModel.getCheckCode())) {
                    contentStr = contentStr + mContext.getString(R.string.order_new_pick_code) + vendorProductLogisticInfoModel.getCheckCode();
                }
                holder.textLogisticsInfo.setText(contentStr);
                holder.textLogisticsTime.setText(vendorProductLogisticInfoModel.getTime());
                holder.textPackageNum.setText(vendorProductLogisticInfoModel.getIndex());
                // A non-empty package index switches to the multi-package car icon; otherwise the
                // single icon is used.
                if (!TextUtils.isEmpty(vendorProductLogisticInfoModel.getIndex())) {
                    holder.imageLogisticsIcon.setImageResource(R.drawable.logistics_car_icon);
                } else {
                    holder.imageLogisticsIcon.setImageResource(R.drawable.logistics_car_icon_one);
                }
                // Both the text and its container open the same logistics page. Listeners are
                // rebound on every bind so they capture the current row's product, not the one the
                // recycled view last showed.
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
            } else {
                holder.relativeLogistics.setVisibility(View.GONE);
                holder.viewLogisticsLine.setVisibility(View.GONE);
            }
            VendorProductFlagModel vendorProductFlagModel = vendorProductModel.getItemFlag();
            // Placeholder used while loading or on failure; order type "1" swaps in the store
            // product icon.
            int defaultResId = R.drawable.default_backgroud;
            if ("1".equals(orderNewInfoModel.getOrderType())) {
                defaultResId = R.drawable.order_center_store_product_icon;
            }
            // Image sources are tried in order, and the first match wins. An item with a flag
            // model and an image URL always uses that URL, so the coupon, service and
            // extended-warranty branches are reached only when the URL is empty. Every branch
            // except the last needs a non-null flag model. The mptm/LyHwg branch builds the URL
            // from the supplier code instead of the vendor code.
            if (null != vendorProductFlagModel && !TextUtils.isEmpty(vendorProductModel.getProductImgUrl())) {
                //商品图片
                Meteor.with(mContext).loadImage(vendorProductModel.getProductImgUrl(),
                        holder.imageProductIcon, defaultResId);
            } else if (null != vendorProductFlagModel && "1".equals(vendorProductFlagModel.getCouponFlag()) && !TextUtils.isEmpty(vendorProductModel.getCouponPictureUrl())) {
                //优惠券商品
                Meteor.with(mContext).loadImage(vendorProductModel.getCouponPictureUrl(),
                        holder.imageProductIcon, defaultResId);
            } else if (null != vendorProductFlagModel && "1".equals(vendorProductFlagModel.getFsFlag())) {
                //售后服务商品
                Meteor.with(mContext).loadImage("shouhou", holder.imageProductIcon,
                        R.drawable.order_center_shou_hou_icon);
            } else if (null != vendorProductFlagModel && "1".equals(vendorProductFlagModel.getYbFlag())) {
                //延保商品
                Meteor.with(mContext).loadImage("local", holder.imageProductIcon,
                        R.drawable.image_cart2_extend);
            } else if (null != vendorProductFlagModel && ("1".equals(vendorProductFlagModel.getMptmFlag()) || "1".equals(vendorProductFlagModel.getLyHwgFlag())) && !TextUtils.isEmpty(vendorProductModel.getSupplierCode())) {
                //mptm
                Meteor.with(mContext).loadImage(TSCommonUtil.getUrl(vendorProductModel.getSupplierCode(),
                        vendorProductModel.getPartNumber()), holder.imageProductIcon, defaultResId);
            } else {
                // Fallback for a null flag model or no matching flag: the URL is built from this
                // adapter's vendor code and the item's part number.
                Meteor.with(mContext).loadImage(TSCommonUtil.getUrl(vendorCode,
                        vendorProductModel.getPartNumber()), holder.imageProductIcon,
                        defaultResId);
            }

            // Tip badge priority: gift flag, then pptv card status text, then the Jnbt flag, then
            // return status; the first match wins. Only return status uses the grey background,
            // and with none of them the badge is hidden.
            if (null != vendorProductFlagModel && "1".equals(vendorProductFlagModel.getGiftFlag())) {
                //赠品文案
                holder.textProductTip.setText(R.string.myebuy_promotion_zengpin);
                holder.textProductTip.setBackgroundColor(ContextCompat.getColor(mContext,R.color.color_99f60));
                holder.textProductTip.setVisibility(View.VISIBLE);
            } else if (!TextUtils.isEmpty(vendorProductModel.getPptvCardStatus())) {
                //激活pptv卡 激活状态
                holder.textProductTip.setText(vendorProductModel.getPptvCardStatus());
                holder.textProductTip.setBackgroundColor(ContextCompat.getColor(mContext,R.color.color_99f60));
                holder.textProductTip.setVisibility(View.VISIBLE);
            } else if (null != vendorProductFlagModel && "1".equals(vendorProductFlagModel.getJnbtFlag())) {
                //节能补贴商品
                holder.textProductTip.setText(R.string.act_goods_detail_energy_title);
                holder.textProductTip.setBackgroundColor(ContextCompat.getColor(mContext,R.color.color_99f60));
                holder.textProductTip.setVisibility(View.VISIBLE);
            } else if (!TextUtils.isEmpty(vendorProductModel.getReturnStatus())) {
                //退货状态
                holder.textProductTip.setText(vendorProductModel.getReturnStatus());
                holder.textProductTip.setBackgroundColor(ContextCompat.getColor(mContext,R.color.color_99313131));
                holder.textProductTip.setVisibility(View.VISIBLE);
            } else {
                holder.textProductTip.setVisibility(View.GONE);
            }

            holder.textProductName.setText(vendorProductModel.getProductName());
            // Only one of three lines shows. A refund-change label wins and hides spec and
            // insurance. Otherwise a medical expiry date shows in the spec view. Otherwise the
            // insurance line appears only when its main flag is "1" and its content is non-empty.
            if (!TextUtils.isEmpty(vendorProductModel.getRefundChangeLabel())) {
                holder.textThhXin.setVisibility(View.VISIBLE);
                holder.linearTuihuoxian.setVisibility(View.GONE);
                holder.textPproductSpec.setVisibility(View.GONE);
                holder.textThhXin.setText(vendorProductModel.getRefundChangeLabel());
            } else if (!TextUtils.isEmpty(vendorProductModel.getMedicalExpireDate())) {
                holder.textPproductSpec.setVisibility(View.VISIBLE);
                holder.textThhXin.setVisibility(View.GONE);
                holder.linearTuihuoxian.setVisibility(View.GONE);
                holder.textPproductSpec.setText(vendorProductModel.getMedicalExpireDate());
            } else {
                holder.textThhXin.setVisibility(View.GONE);
                holder.textPproductSpec.setVisibility(View.GONE);
                if (vendorProductFlagModel != null && "1".equals(vendorProductFlagModel.getReturnInsuranceMainFlag()) && !TextUtils.isEmpty(vendorProductModel.getReturnInsuranceContent())) {
                    holder.linearTuihuoxian.setVisibility(View.VISIBLE);
                    holder.textTuihuoxian.setText(vendorProductModel.getReturnInsuranceContent());
                } else {
                    holder.linearTuihuoxian.setVisibility(View.GONE);
                }
            }

            // The price string is the currency symbol plus the formatted price. It is then passed
            // to setPriceTextSize with 15sp converted to pixels for this context.
            StringBuffer priceStr = new StringBuffer();
            priceStr.append(mContext.getString(R.string.char_renminbi)).append(TSCommonUtil.formatPrice2(vendorProductModel.getPrice()));
            SpannableString priceSpa = TSCommonUtil.setPriceTextSize(priceStr.toString(), DimenUtils.sp2px(mContext, 15));
            holder.textProdcutPrice.setText(priceSpa);
            // Set to an empty string when absent so a recycled row does not keep the previous
            // product's deduction text.
            if (!TextUtils.isEmpty(vendorProductModel.getExpandAmount())) {
                holder.textExpandAmount.setText(mContext.getString(R.string.can_deduction, vendorProductModel.getExpandAmount()));
            } else {
                holder.textExpandAmount.setText("");
            }
            // Quantity goes through TSCommonUtil.formateNum before filling the "x" prefix format
            // string.
            holder.textProdcutQuantity.setText(mContext.getString(R.string.cart1_num_prefix_X_1, TSCommonUtil.formateNum(vendorProductModel.getQty())));
            List<CommBtnModel> commBtnList = vendorProductModel.getItemBtnList();
            //有提示文案时只显示提示，不显示按钮
            if (!TextUtils.isEmpty(vendorProductModel.getPgItemContent())) {
                // Non-empty Pg content replaces the service button entirely, even when the item
                // has buttons.
                holder.textPg.setVisibility(View.VISIBLE);
                holder.textPg.setText(vendorProductModel.getPgItemContent());
                holder.btnService.setVisibility(View.GONE);
            } else {
                holder.textPg.setVisibility(View.GONE);
                // Only the first button in the list is shown; any others are ignored.
                if (null != commBtnList && commBtnList.size() > 0) {
                    holder.btnService.setVisibility(View.VISIBLE);
                    // Declared final so the click listener below captures this row's button model.
                    final CommBtnModel commBtnModel = commBtnList.get(0);
                    holder.btnService.setText(commBtnModel.getBtnName());
                    setComBtnColor(commBtnModel.getColorType(), holder.btnService);
                    // Parsed once and captured by the listener. Type 29 also gets the left image,
                    // and the left image is cleared otherwise so recycled rows do not keep it.
                    final int type = TSCommonUtil.parserInt(commBtnModel.getBtnType());
                    if (29 == type) {
                        holder.btnService.setLeftImage(R.drawable.ts_order_btn_hui);
                        holder.btnService.setLeftImageVisible(true);
                    } else {
                        holder.btnService.setLeftImageVisible(false);
                    }

                    holder.btnService.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Types 29 and 27 each record their own click and SPM events; every
                            // other type records one generic click event with no SPM call.
                            if (29 == type) {
                                StatisticsTools.setClickEvent("778017001");
                                StatisticsTools.setSPMClick("778", "017", "778017002", null, null);
                            } else if (27 == type) {
                                StatisticsTools.setClickEvent("778018001");
                                StatisticsTools.setSPMClick("778", "018", "778018002", null, null);
                            } else {
                                StatisticsTools.setClickEvent("1220322");
                            }
                            // Whatever the type, the click ends by opening the button's URL in a
                            // web view.
                            SuningBaseIntent intent = new SuningBaseIntent(mContext);
                            intent.toWebView(commBtnModel.getBtnUrl());
                        }
                    });
                } else {
                    holder.btnService.setVisibility(View.GONE);
                }

            }

        }
        return convertView;
    }

    /**
     * Color type "0" gives a grey background with dark text and "1" the pay background with white
     * text. Any other value, including null, falls to the orange background.
     */
    private void setComBtnColor(String colortype, Button btnCancel) {
        if ("0".equals(colortype)) {
            btnCancel.setBackgroundResource(R.drawable.pub_btn_grey_bg);
            btnCancel.setTextColor(ContextCompat.getColor(mContext, R.color.color_black_333333));
        } else if ("1".equals(colortype)) {
            btnCancel.setBackgroundResource(R.drawable.btn_pay_bg);
            btnCancel.setTextColor(ContextCompat.getColor(mContext, R.color.white));
        } else {
            btnCancel.setBackgroundResource(R.drawable.pub_btn_ff6600_bg);
            btnCancel.setTextColor(ContextCompat.getColor(mContext, R.color.search_color_four));
        }
    }

    /**
     * Records the click and SPM events, then opens the new logistics page. The order type and ids
     * come from the order, the vendor code is the one captured in the constructor, and the item id
     * comes from this product.
     */
    private void jumpToLogistics(VendorProductModel vendorProductModel) {
        StatisticsTools.setClickEvent("778005001");
        StatisticsTools.setSPMClick("778", "005", "778005001", null, null);
        OrderCommUtils.jumpToNewLogistics(mContext, "1", orderNewInfoModel.getOrderType(), orderNewInfoModel.getOrderId(),
                orderNewInfoModel.getOmsOrderId(), vendorCode, vendorProductModel.getOmsItemId(), "", false, true);
    }

    /**
     * Looks up each child view once per inflated row and is stored as the row's tag. Each cast
     * must match the view type declared in the row layout, or the lookup throws
     * ClassCastException.
     */
    class ViewHolder {
        public TextView textPackageNum;

        public TextView textLogisticsInfo;
        public TextView textLogisticsTime;
        public View viewLogisticsLine;
        public ImageView imageLogisticsIcon;
        public RelativeLayout relativeLogistics;
        public ImageView imageProductIcon;
        public TextView textProductTip;
        public TextView textProductName;
        public TextView textPproductSpec;
        public TextView textThhXin;
        public LinearLayout linearTuihuoxian;
        public TextView textTuihuoxian;
        public TextView textProdcutPrice;
        public TextView textExpandAmount;
        public TextView textProdcutQuantity;
        public OrderButton btnService;
        public TextView textPg;

        public ViewHolder(View convertView) {
            textPackageNum = (TextView) convertView.findViewById(R.id.text_package_num);
            textLogisticsInfo = (TextView) convertView.findViewById(R.id.text_logistics_info);
            textLogisticsTime = (TextView) convertView.findViewById(R.id.text_logistics_time);
            viewLogisticsLine = convertView.findViewById(R.id.view_logistics_line);
            imageLogisticsIcon = (ImageView) convertView.findViewById(R.id.image_logistics_icon);
            relativeLogistics = (RelativeLayout) convertView.findViewById(R.id.relative_logistics);
            imageProductIcon = (ImageView) convertView.findViewById(R.id.image_product_icon);
            textProductTip = (TextView) convertView.findViewById(R.id.text_product_tip);
            textProductName = (TextView) convertView.findViewById(R.id.text_product_name);
            textPproductSpec = (TextView) convertView.findViewById(R.id.text_product_spec);
            textThhXin = (TextView) convertView.findViewById(R.id.text_thh_xin);
            linearTuihuoxian = (LinearLayout) convertView.findViewById(R.id.linear_tuihuoxian);
            textTuihuoxian = (TextView) convertView.findViewById(R.id.text_tuihuoxian_content);
            textProdcutPrice = (TextView) convertView.findViewById(R.id.text_prodcut_price);
            textExpandAmount = (TextView) convertView.findViewById(R.id.text_expand_amount);
            textProdcutQuantity = (TextView) convertView.findViewById(R.id.text_prodcut_quantity);
            btnService = (OrderButton) convertView.findViewById(R.id.btn_service);
            textPg = (TextView) convertView.findViewById(R.id.text_pg);
        }
    }
}
