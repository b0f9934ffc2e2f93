package com.mivaro.mobile.ebuy.transaction.order.myorder.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.a.a.b.a;
import com.mivaro.mobile.ebuy.transaction.R;
import com.mivaro.mobile.ebuy.transaction.common.utils.TSCommonUtil;
import com.mivaro.mobile.ebuy.transaction.order.logistics.custom.PhoneCallAndCopyDialog;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.InstallInfoModel;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.OrderDetailModel;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.OrderDetailPayInfoModel;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.VendorFlagModel;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.VendorProductFlagModel;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.VendorProductLogisticInfoModel;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.VendorProductModel;
import com.mivaro.mobile.ebuy.transaction.order.myorder.utils.OrderCommUtils;
import com.mivaro.mobile.module.BaseModule;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;
import com.mivaro.service.ebuy.utils.DimenUtils;
import java.util.List;

/**
 * 订单详情列表适配器
 */
public class TSOrderDetailRecyclerAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    private AddCarLisenter addCarLisenter;
    private OrderDetailModel orderDetailModel;
    private Context context;

    /**
     * 店铺头部
     */
    public static class ShopTopViewHolder extends MyRecyclerViewHolder {
        public ImageView imageShopIcon;
        public TextView textShopName;
        public TextView textShopService;
        public RelativeLayout relativeShop;

        public ShopTopViewHolder(View view) {
            super(view);
            imageShopIcon = (ImageView) view.findViewById(R.id.image_shop_icon);
            textShopName = (TextView) view.findViewById(R.id.text_shop_name);
            textShopService = (TextView) view.findViewById(R.id.text_shop_service);
            relativeShop = (RelativeLayout) view.findViewById(R.id.relative_shop);
        }
    }

    /**
     * 判断是否显示在线客服入口
     *
     */
    private void initCustomverServiceView(ShopTopViewHolder viewholder) {
        // The entry shows only when a.a(context) holds and the order type is "0". Every other case
        // sets GONE, so a recycled header never keeps an earlier VISIBLE state.
        if(a.a(context)&& "0".equals(orderDetailModel.getOrderType())) {
            viewholder.textShopService.setVisibility(View.VISIBLE);
            //0：自营 1:苏宁POP 2:第三方商户
            int resid = "1".equals(orderDetailModel.getVendorType())? R.drawable.ts_order_c_icon_service:R.drawable.ts_order_sn_icon_service;
            Drawable icon = ContextCompat.getDrawable(context, resid);
            // setCompoundDrawables draws nothing without bounds. The icon is a 20dp square, e.g.
            // 60px on each side at density 3.
            icon.setBounds(0, 0, DimenUtils.dip2px(context, 20), DimenUtils.dip2px(context, 20));
            viewholder.textShopService.setCompoundDrawables(icon, null, null, null);
            viewholder.textShopService.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    StatisticsTools.setSPMClick("776","039", "776039020",null,null);
                    // The model is read when the click happens, not when the view is bound. If it
                    // is null at that moment, the click only records the SPM event.
                    if(orderDetailModel != null) {
                        // A null or empty online service id becomes "", so chatInfo.w is never
                        // null.
                        String shopOnlineService = "";
                        if(!TextUtils.isEmpty(orderDetailModel.getOnlineServiceId()))
                            shopOnlineService = orderDetailModel.getOnlineServiceId();
                        com.mivaro.mobile.a.a.a.a chatInfo = new com.mivaro.mobile.a.a.a.a();
                        chatInfo.t = !"0000000000".equals(orderDetailModel.getVendorCode());
                        chatInfo.g = orderDetailModel.getVendorCode();
                        chatInfo.e = orderDetailModel.getVendorCode();
                        chatInfo.w = shopOnlineService;
                        chatInfo.u = a.b;
                        chatInfo.f = orderDetailModel.getOrderId();
                        chatInfo.c = orderDetailModel.getVendorName();
                        chatInfo.a = "";
                        chatInfo.d = orderDetailModel.getProductNameForCustom();
                        chatInfo.k = orderDetailModel.getProductCodeForCustom();
                        OrderDetailPayInfoModel payInfoModel = orderDetailModel.getPayInfo();
                        if(payInfoModel != null) {
                            // With no pay info, the order amount is left unset rather than filled
                            // with a default.
                            chatInfo.h = payInfoModel.getOrderAmt();
                        }
                        chatInfo.i = orderDetailModel.getSubmitTime();
                        chatInfo.j = orderDetailModel.getTransStatus();
                        //360汇购平台且非自营冻结 才显示立即投诉功能
                        VendorFlagModel vendorFlagModel = orderDetailModel.getVendorFlag();
                        // A missing vendor flag counts as sxFlag "0", so for vendor type "2" the
                        // complaint entry still shows. Only sxFlag "1" hides it.
                        String sxFlag = vendorFlagModel != null ? vendorFlagModel.getSxFlag() : "0";
                        chatInfo.v = "2".equals(orderDetailModel.getVendorType()) && !"1".equals(sxFlag);
                        chatInfo.n = "02";
                        chatInfo.m = getServiceBusiness();
                        chatInfo.o = orderDetailModel.getCityName();
                        chatInfo.p = orderDetailModel.getCmmdtyCtgry();
                        chatInfo.q = orderDetailModel.getDeliveryType();
                        chatInfo.r = orderDetailModel.getInstallType();

                        chatInfo.l = orderDetailModel.getProductImgUrl();
                        // The cast requires the adapter's context to be a SuningBaseActivity; any
                        // other Context throws ClassCastException on click.
                        a.a((SuningBaseActivity) context,chatInfo);
                    }
                }
            });
        }else {
            viewholder.textShopService.setVisibility(View.GONE);
        }
    }
    /**
     * Checks run in a fixed priority and the first match wins. For example, a shown vendor flag
     * with hwgFlag "1" returns "01" even when the vendor type is "0". A null model, or an order
     * that matches nothing, gives "10000".
     */
    private String getServiceBusiness(){
        if(orderDetailModel != null){
            VendorFlagModel vendorFlagModel = orderDetailModel.getVendorFlag();
            List<VendorProductModel> products = orderDetailModel.getItemList();
            //1-进口海购标赋值01,2-公司间需求赋值02
            if(vendorFlagModel != null && vendorFlagModel.needShow()){
                // hwgFlag beats mptmFlag, and neither gives "08". Once needShow() is true, none of
                // the later checks are reached.
                return ("1".equals(vendorFlagModel.getHwgFlag())) ? "01" : ("1".equals(vendorFlagModel.getMptmFlag())) ? "02" : "08";
            }
            if(!TextUtils.isEmpty(orderDetailModel.getFootballDetail())){//是足迹单
                return "04";
            }
            if("0".equals(orderDetailModel.getVendorType())) { //自营订单
                return "05";
            }

            if("1".equals(orderDetailModel.getVendorType())) {
                return "06";
            }

            if("2".equals(orderDetailModel.getVendorType())) { //360汇购订单
                return "07";
            }

            // Reached only when the vendor type is not "0", "1" or "2". Every item must have
            // pptvCardFlag "1" for "03". With 3 items of which 2 are flagged, countPPTV is 2, not
            // 3, so the result is "10000". An empty or null list also gives "10000".
            if(products != null && products.size() > 0){
                int size = products.size();
                int countPPTV = 0;
                for (VendorProductModel product : products){
                    if(product.getItemFlag()!= null && "1".equals(product.getItemFlag().getPptvCardFlag())){
                        countPPTV ++;
                    }
                }
                if(size == countPPTV){
                    return "03";
                }

            }
        }
        return "10000";
    }
    /**
     * 展示商品详情
     *
     * @param isLastOne
     * @param position
     * @param viewHolder
     */
    private void updateProductDetail(boolean isLastOne, int position, ProductDetailViewHolder viewHolder) {
        // Positions outside the item list hide the holder and return before get() is called, so a
        // stale index never throws an IndexOutOfBoundsException here.
        if (position < 0 || position >= orderDetailModel.getItemList().size()) {
            viewHolder.setVisibility(false);
            return;
        }
        // Visibility is restored before binding because a recycled holder may have been hidden by
        // an earlier out-of-range bind.
        viewHolder.setVisibility(true);
        final VendorProductModel vendorProductModel = orderDetailModel.getItemList().get(position);
        // A null entry returns after the holder is made visible, so none of the bind steps below
        // run for it.
        if (vendorProductModel == null)
            return;
        //前往商详
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                productListCick(vendorProductModel);
            }
        });
        //显示安装信息
        showInstallInfo(vendorProductModel, viewHolder);
        //显示物流信息
        showLogisticsInfo(vendorProductModel, viewHolder);
        //展示每个商品详情
        showProductInfo(vendorProductModel, viewHolder);
        //显示评价和赠品
        showReviewGiftView(vendorProductModel, viewHolder);
        //密码
        showCardPasswordView(vendorProductModel, viewHolder);
        //显示底部按钮
        showBottomButton(vendorProductModel, viewHolder);
        //最后一个商品使用底部圆角背景
        if (isLastOne) {
            // Only the last product row gets the rounded-bottom background; every other row is
            // reset to plain white so a recycled row does not keep the rounded corners.
            viewHolder.linearProductDetailTotal.setBackgroundResource(R.drawable.ts_order_left_right_bottom_raduis_24_solid_white);
        } else {
            viewHolder.linearProductDetailTotal.setBackgroundResource(R.color.white);
        }
    }
    /**
     * 商品点击事件
     */
    private void productListCick(VendorProductModel vendorProductModel){
        //统计 订单详情中商品图标点击
        StatisticsTools.setClickEvent("1220907");
        StatisticsTools.setSPMClick("776","027", "776027003",null,null);
        // item跳转
        VendorProductFlagModel itemFlag = vendorProductModel.getItemFlag();
        // Branch order is priority. The common jump flag wins over any URL, and couponNameUrl is
        // used only when commonNameUrl is empty and the coupon flag is "1".
        if (itemFlag != null && "1".equals(itemFlag.getCommonJumpFlag())) {//通用跳转入口，非默认商详，不跳转
            ((SuningBaseActivity) context).displayToast(R.string.this_product_unsupport_detail);
        } else if (!TextUtils.isEmpty(vendorProductModel.getCommonNameUrl())) {//通用h5跳转标识
            BaseModule.homeBtnForward(context, vendorProductModel.getCommonNameUrl());
        } else if (itemFlag != null && "1".equals(itemFlag.getCouponFlag())
                && !TextUtils.isEmpty(vendorProductModel.getCouponNameUrl())) {//全品券标识,优先降级为h5
            BaseModule.homeBtnForward(context, vendorProductModel.getCouponNameUrl());
        } else if (itemFlag != null && "1".equals(itemFlag.getPgThreeFlag())) {//第三方商品 不支持跳转
            ((SuningBaseActivity) context).displayToast(R.string.this_product_unsupport_detail);
        } else if (itemFlag != null) {
            // pg1 and pg2 items skip toGoodsDetail. The adId joins vendor code and part number,
            // e.g. vendor "A" and part "B" give "A_B".
            if ("1".equals(itemFlag.getPgOneFlag()) || "1".equals(itemFlag.getPgTwoFlag())) {
                // pg1,pg2标识 直接跳转母件商详
                Bundle parm = new Bundle();
                //adId格式为商家编码_商品编码
                parm.putString("adId", orderDetailModel.getVendorCode() + "_" + vendorProductModel.getPartNumber());
                com.mivaro.mobile.module.Module.pageRouter(context, 0, "1214", parm);
            } else if ("1".equals(itemFlag.getYbFlag())) {//延保商品 不支持调转
                ((SuningBaseActivity) context).displayToast(R.string.without_service_protection);
            } else if ("1".equals(itemFlag.getFsFlag()))  {//服务商品 不支持跳转
                ((SuningBaseActivity) context).displayToast(R.string.this_product_unsupport_detail);
            } else if ("1".equals(orderDetailModel.getOrderType())) {//定制品 不支持跳转
                ((SuningBaseActivity) context).displayToast(R.string.this_product_unsupport_detail);
            } else if ("1".equals(itemFlag.getCarServiceFlag())) {//便民服务 不支持跳转
                ((SuningBaseActivity) context).displayToast(R.string.without_service_hint);
            }else {
                //其它默认跳转商详
                toGoodsDetail(vendorProductModel);
            }
        } else {
            //默认跳转商详
            toGoodsDetail(vendorProductModel);
        }
    }

    /**
     * 跳转商详
     */
    private void toGoodsDetail(VendorProductModel vendorProductModel){
        //跳转商品详情
        VendorProductFlagModel itemFlag = vendorProductModel.getItemFlag();
        // productType rules: "1" when the item's mptmFlag is "1" and a supplier code exists, with
        // vendorCode set. "2" for orders with hwgFlag "1", with vendorCode set only for lyHwgFlag
        // items that have a supplier code. "0" otherwise.
        VendorFlagModel vendorFlag = orderDetailModel.getVendorFlag();
        Bundle parms = new Bundle();
        parms.putString("shopCode", orderDetailModel.getVendorCode());
        parms.putString("productCode", vendorProductModel.getPartNumber());
        //0 表示苏宁自营,1 表示POP商品
        if (itemFlag != null && "1".equals(itemFlag.getMptmFlag())
                && !TextUtils.isEmpty(vendorProductModel.getSupplierCode())) {
            parms.putString("vendorCode", vendorProductModel.getSupplierCode());
            parms.putString("productType", "1");
        } else if (vendorFlag != null && "1".equals(vendorFlag.getHwgFlag())) {//海外购商品
            //lyHwgFlag
            if (itemFlag != null && "1".equals(itemFlag.getLyHwgFlag()) && !TextUtils.isEmpty(vendorProductModel.getSupplierCode())) {
                parms.putString("vendorCode", vendorProductModel.getSupplierCode());
                parms.putString("productType", "2");
            } else {//非lyHwgFlag
                parms.putString("productType", "2");
            }
        } else {
            parms.putString("productType", "0");
        }
        //租赁产品,增加跳转
        if ("1".equals(orderDetailModel.getLeaseFlag())) {
            parms.putString("productType", "5");
        }
        com.mivaro.mobile.module.Module.pageRouter(context, 0, "252013", parms);
    }
    /**
     * 显示安装信息
     */
    private void showInstallInfo(final VendorProductModel vendorProductModel, ProductDetailViewHolder viewHolder) {
        final InstallInfoModel installInfoModel = vendorProductModel.getInstallInfo();
        // The click listener is attached whenever install info exists. installClick rechecks the
        // conditions, so type "2" with no factory phone does nothing on click even though the
        // factory name is shown.
        if (installInfoModel != null) {
            viewHolder.textInstallInfo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    installClick(installInfoModel);
                }
            });
            //安装类型：1 苏宁，2 第三方
            if ("1".equals(installInfoModel.getInstallType()) && !TextUtils.isEmpty(installInfoModel.getSnLink())) {
                //苏宁 显示跳转
                viewHolder.textInstallInfo.setVisibility(View.VISIBLE);
                Drawable icon = ContextCompat.getDrawable(context, R.drawable.ts_order_arrow_next);
                icon.setBounds(0, 0, DimenUtils.dip2px(context, 15), DimenUtils.dip2px(context, 15));
                viewHolder.textInstallInfo.setCompoundDrawables(null, null, icon, null);
                viewHolder.textInstallInfo.setText(installInfoModel.getSnContent());
            } else if ("2".equals(installInfoModel.getInstallType())) {//第三方
                //第三方 显示厂商名称
                viewHolder.textInstallInfo.setVisibility(View.VISIBLE);
                // Drawables are cleared so a recycled view does not keep the arrow from an earlier
                // type "1" binding.
                viewHolder.textInstallInfo.setCompoundDrawables(null, null, null, null);
                viewHolder.textInstallInfo.setText(installInfoModel.getFactoryName());
            } else {
                //其他 不显示
                viewHolder.textInstallInfo.setVisibility(View.GONE);
            }
        } else {
            viewHolder.textInstallInfo.setVisibility(View.GONE);
        }
    }

    /**
     * 安装信息点击事件
     */
    private void installClick(InstallInfoModel installInfoModel){
        if ("1".equals(installInfoModel.getInstallType()) && !TextUtils.isEmpty(installInfoModel.getSnLink())) {
            //苏宁 跳转h5 商品安装页面
            BaseModule.homeBtnForward(context, installInfoModel.getSnLink());

        } else if ("2".equals(installInfoModel.getInstallType()) && !TextUtils.isEmpty(installInfoModel.getFactoryPhone())) {
            //第三方 拨打电话
            new PhoneCallAndCopyDialog(context, installInfoModel.getFactoryPhone(), "").show();
        }
    }
    /**
     * 显示物流信息
     */
    private void showLogisticsInfo(final VendorProductModel vendorProductModel, ProductDetailViewHolder viewHolder) {
        VendorProductLogisticInfoModel logisticInfoModel = vendorProductModel.getLogisticInfo();
        if (logisticInfoModel != null && !TextUtils.isEmpty(logisticInfoModel.getContent())) {
            viewHolder.relativeLogistics.setVisibility(View.VISIBLE);
            String content = logisticInfoModel.getContent();
            if(!TextUtils.isEmpty(logisticInfoModel.getCheckCode())){
                // The pick-up code is appended before setPhoneNumClick receives the text, so that
                // call works on the full string including the code.
                content += context.getString(R.string.order_new_pick_code) + logisticInfoModel.getCheckCode();
            }
            OrderCommUtils.setPhoneNumClick(context, content, viewHolder.textLogisticsInfo,
                    R.color.color_ff5500, "", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            jumpToLogistics(vendorProductModel);
                        }
                    });
            viewHolder.textLogisticsTime.setText(logisticInfoModel.getTime());
            if (!TextUtils.isEmpty(logisticInfoModel.getIndex())) {
                viewHolder.textPackageNum.setText(logisticInfoModel.getIndex());
                viewHolder.textPackageNum.setVisibility(View.VISIBLE);
            } else {
                //只占位
                viewHolder.textPackageNum.setVisibility(View.INVISIBLE);
            }

            // Both the phone-number text handler and the whole row lead to jumpToLogistics.
            viewHolder.relativeLogistics.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    jumpToLogistics(vendorProductModel);
                }
            });
        } else {
            //物流为空
            viewHolder.relativeLogistics.setVisibility(View.GONE);
        }
    }

    /**
     * 商品点击跳转物流
     * @param vendorProductModel
     */
    private void jumpToLogistics(VendorProductModel vendorProductModel){
        StatisticsTools.setSPMClick("776", "038", "776038013",null,null);
        // The last argument is true only when a vendor flag exists and its showNewLogisticFlag is
        // "1".
        OrderCommUtils.jumpToNewLogistics(context, "1",orderDetailModel.getOrderType(),orderDetailModel.getOrderId(),
                orderDetailModel.getOmsOrderId(),orderDetailModel.getVendorCode(), vendorProductModel.getOmsItemId(),
                "", true,
                orderDetailModel.getVendorFlag()!= null && "1".equals(orderDetailModel.getVendorFlag().getShowNewLogisticFlag()));
    }

    /**
     * 显示商品信息
     */
    private void showProductInfo(final VendorProductModel vendorProductModel, final ProductDetailViewHolder viewHolder) {
        final VendorProductFlagModel itemFlag = vendorProductModel.getItemFlag();
        //商品图片
        viewHolder.imageIcon.setRoundRadius(DimenUtils.dip2px(context, 6));
        vendorProductModel.loadImage(context, viewHolder.imageIcon, orderDetailModel.getVendorCode(), orderDetailModel.getOrderType());
        //商品 提示
        if(itemFlag != null && "1".equals(itemFlag.getGiftFlag())) {//赠品
            viewHolder.textProductTip.setText(R.string.myebuy_promotion_zengpin);
            viewHolder.textProductTip.setBackgroundResource(R.drawable.ts_order_left_right_bottom_raduis_12_solid_ff5500);
            viewHolder.textProductTip.setVisibility(View.VISIBLE);
        }else if (itemFlag != null &&!TextUtils.isEmpty(vendorProductModel.getPptvCardStatus()) && "1".equals(itemFlag.getPptvCardFlag())){//pptv
            viewHolder.textProductTip.setVisibility(View.VISIBLE);
            viewHolder.textProductTip.setBackgroundResource(R.drawable.ts_order_left_right_bottom_raduis_12_solid_ff5500);
            viewHolder.textProductTip.setText(vendorProductModel.getPptvCardStatus());
        }else if(itemFlag != null && "1".equals(itemFlag.getJnbtFlag())) {//节能补贴
            viewHolder.textProductTip.setVisibility(View.VISIBLE);
            viewHolder.textProductTip.setBackgroundResource(R.drawable.ts_order_left_right_bottom_raduis_12_solid_ff5500);
            viewHolder.textProductTip.setText(R.string.act_goods_detail_energy_title);
        }else if(!TextUtils.isEmpty(vendorProductModel.getReturnStatus())) {//退款状态
            viewHolder.textProductTip.setVisibility(View.VISIBLE);
            viewHolder.textProductTip.setBackgroundResource(R.drawable.ts_order_left_right_bottom_raduis_12_solid_99313131);
            viewHolder.textProductTip.setText(vendorProductModel.getReturnStatus());
        } else {
            // INVISIBLE rather than GONE keeps the tip's space in the layout.
            viewHolder.textProductTip.setVisibility(View.INVISIBLE);//占位
        }
        //商品名称
        viewHolder.textProductName.setText(vendorProductModel.getProductName());
        //商品颜色
        if(!TextUtils.isEmpty(vendorProductModel.getCommodityColorCluster())){
            viewHolder.textProductColor.setVisibility(View.VISIBLE);
            viewHolder.textProductColor.setText(vendorProductModel.getCommodityColorCluster());
        }else{
            viewHolder.textProductColor.setVisibility(View.GONE);
        }
        //退换货标签
        if(!TextUtils.isEmpty(vendorProductModel.getRefundChangeLabel())){
            viewHolder.textThhXin.setVisibility(View.VISIBLE);
            viewHolder.linearTuihuoxian.setVisibility(View.GONE);
            viewHolder.textProductSpec.setVisibility(View.GONE);
            viewHolder.textThhXin.setText(vendorProductModel.getRefundChangeLabel());

        } else if(!TextUtils.isEmpty(vendorProductModel.getMedicalExpireDate())) {//商品有效期标识
            viewHolder.textThhXin.setVisibility(View.GONE);
            viewHolder.linearTuihuoxian.setVisibility(View.GONE);
            viewHolder.textProductSpec.setVisibility(View.VISIBLE);
            viewHolder.textProductSpec.setText(vendorProductModel.getMedicalExpireDate());
        } else {
            viewHolder.textProductSpec.setVisibility(View.GONE);
            viewHolder.textThhXin.setVisibility(View.GONE);
            //退货险服务标签
            if (itemFlag != null && "1".equals(itemFlag.getReturnInsuranceMainFlag())
                    && !TextUtils.isEmpty(vendorProductModel.getReturnInsuranceContent())) {
                viewHolder.linearTuihuoxian.setVisibility(View.VISIBLE);
                viewHolder.textTuihuoxianContent.setText(vendorProductModel.getReturnInsuranceContent());
            } else {
                viewHolder.linearTuihuoxian.setVisibility(View.GONE);
            }
        }
        //服务标签
        setServiceLable(viewHolder, vendorProductModel);
        // An empty price hides the view rather than showing a bare currency sign.
        if (!TextUtils.isEmpty(vendorProductModel.getPrice())) {
            SpannableString priceStr = TSCommonUtil.setPriceTextSize(context.getString(R.string.char_renminbi) + OrderCommUtils.formatPrice2(vendorProductModel.getPrice()), DimenUtils.sp2px(context, 15));
            viewHolder.textProductPrice.setText(priceStr);
            viewHolder.textProductPrice.setVisibility(View.VISIBLE);
        } else {
            viewHolder.textProductPrice.setVisibility(View.GONE);
        }
        //折换信息
        if (TextUtils.isEmpty(vendorProductModel.getExpandAmount())) {
            // Set to "" rather than hidden, so a recycled row does not keep an earlier amount.
            viewHolder.textExpandAmount.setText("");
        } else {
            viewHolder.textExpandAmount.setText(context.getString(R.string.can_deduction,
                    vendorProductModel.getExpandAmount()));
        }
        //商品数量
        viewHolder.textProductQty.setText(context.getString(R.string.cart1_num_prefix_X_1,TSCommonUtil.formateNum(vendorProductModel.getQty())));

        //订单取货码
        if(!TextUtils.isEmpty(vendorProductModel.getItemCheckCode())){//取货码
            viewHolder.textGetProCode.setText(context.getString(R.string.act_order_order_detail_pick_code) + vendorProductModel.getItemCheckCode());
            viewHolder.textGetProCode.setVisibility(View.VISIBLE);
            viewHolder.imageCarAdd.setVisibility(View.GONE);
        } else {
            viewHolder.textGetProCode.setVisibility(View.GONE);
            //是否支持加入购物车
            VendorProductFlagModel flagModel = vendorProductModel.getItemFlag();
            if (flagModel != null && "1".equals(flagModel.getCanAddCartFlag())) {
                //添加购物车按钮
                viewHolder.imageCarAdd.setVisibility(View.VISIBLE);
                viewHolder.imageCarAdd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // With no listener set, tapping the cart button does nothing.
                        if (addCarLisenter != null)
                            addCarLisenter.onClick(view, vendorProductModel);
                    }
                });
            } else {
                //隐藏
                viewHolder.imageCarAdd.setVisibility(View.GONE);
            }
        }

        setServiceDataTip(viewHolder, vendorProductModel);
    }
    /**
     * C店 服务标签
     */
    private void setServiceLable(ProductDetailViewHolder viewHolder, VendorProductModel vendorProductModel){
        List<String> serviceLableList = vendorProductModel.getServiceLableList();
        if(serviceLableList != null && !serviceLableList.isEmpty()){
            StringBuilder builder = new StringBuilder();

            // Two white-space strings go between labels and none after the last, e.g.
            // ["A","B","C"] gives A, space, space, B, space, space, C.
            for (int i = 0,size = serviceLableList.size(); i < size; i++) {
                builder.append(serviceLableList.get(i));
                if(i != size-1){
                    builder.append(context.getString(R.string.act_white_space));
                    builder.append(context.getString(R.string.act_white_space));
                }
            }
            viewHolder.textProductServiceTip.setText(builder.toString());
        }else {
            // Cleared on a null or empty list so a recycled row does not keep earlier labels.
            viewHolder.textProductServiceTip.setText("");
        }
    }
}
