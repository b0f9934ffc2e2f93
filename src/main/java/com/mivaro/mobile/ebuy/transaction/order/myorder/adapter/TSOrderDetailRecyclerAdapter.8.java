package com.mivaro.mobile.ebuy.transaction.order.myorder.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.mivaro.mobile.commonview.shape.RoundImageView;
import com.mivaro.mobile.ebuy.transaction.R;
import com.mivaro.mobile.ebuy.transaction.common.model.CartRecommendModel;
import com.mivaro.mobile.ebuy.transaction.order.myorder.custom.CarriageAndInsuranceView;
import com.mivaro.mobile.ebuy.transaction.order.myorder.custom.LeasePhoneView;
import com.mivaro.mobile.ebuy.transaction.order.myorder.custom.MultistageListView;
import com.mivaro.mobile.ebuy.transaction.order.myorder.custom.OrderButton;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.CommBtnModel;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.VendorProductModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for the order detail screen. It extends the raw RecyclerView.Adapter, so binding code
 * receives a plain RecyclerView.ViewHolder and must cast it to the holder that matches the row's
 * view type. All holders are static nested classes, so they keep no reference to an adapter
 * instance.
 */
public class TSOrderDetailRecyclerAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    /**
     * 顶部订单状态
     */
    public static class OrderTopStatusViewHolder extends MyRecyclerViewHolder {
        /**
         * Each holder looks up its child views once here, so binding does not repeat findViewById
         * for every row. findViewById searches only below the given root, and a missing id gives
         * null. The root must therefore be inflated from a layout that has these ids, or the
         * fields stay null until the first bind uses them.
         */
        public OrderTopStatusViewHolder(View rootView) {
            super(rootView);
            textOrderStatus = (TextView) rootView.findViewById(R.id.text_order_status);
            textTopRightTip = (TextView) rootView.findViewById(R.id.text_top_right_tip);
        }

        public TextView textOrderStatus;
        public TextView textTopRightTip;
    }

    /**
     * 图文类容holder
     */
    public static class ImageContentViewHolder extends MyRecyclerViewHolder {
        /**
         * Every lookup is cast to a concrete widget type. If the layout uses a different widget
         * under the same id, the cast throws ClassCastException when the holder is built.
         */
        public ImageContentViewHolder(View itemView) {
            super(itemView);
            imageContentIcon = (ImageView) itemView.findViewById(R.id.image_content_icon);
            textImageCotentTitle = (TextView) itemView.findViewById(R.id.text_image_cotent_title);
            textImageCotent1 = (TextView) itemView.findViewById(R.id.text_image_cotent_1);
            textImageContentInstruction = (TextView) itemView.findViewById(R.id.text_image_content_instruction);
            textImageCotent2 = (TextView) itemView.findViewById(R.id.text_image_cotent_2);
            textImageCotent3 = (TextView) itemView.findViewById(R.id.text_image_cotent_3);
            textImageCotent4 = (TextView) itemView.findViewById(R.id.text_image_cotent_4);
            textImageCotent5 = (TextView) itemView.findViewById(R.id.text_image_cotent_5);
            textImageCotent6 = (TextView) itemView.findViewById(R.id.text_image_cotent_6);
            linearImageContentTotal = (LinearLayout) itemView.findViewById(R.id.linear_image_content_total);
        }

        public ImageView imageContentIcon;
        public TextView textImageCotentTitle;
        public TextView textImageCotent1;
        public TextView textImageContentInstruction;
        public TextView textImageCotent2;
        public TextView textImageCotent3;
        public TextView textImageCotent4;
        public TextView textImageCotent5;
        public TextView textImageCotent6;
        public LinearLayout linearImageContentTotal;
    }

    /**
     * 商品信息
     */
    public static class ProductDetailViewHolder extends MyRecyclerViewHolder {
        /**
         * This holder has the most lookups of any holder. A product row layout must carry all of
         * these ids, including the logistics, return-policy, review-gift and button areas.
         */
        public ProductDetailViewHolder(View itemView) {
            super(itemView);
            imageLogisticsIcon = (ImageView) itemView.findViewById(R.id.image_logistics_icon);
            textPackageNum = (TextView) itemView.findViewById(R.id.text_package_num);
            framelayoutLogistics = (FrameLayout) itemView.findViewById(R.id.framelayout_logistics);
            textLogisticsInfo = (TextView) itemView.findViewById(R.id.text_logistics_info);
            textLogisticsTime = (TextView) itemView.findViewById(R.id.text_logistics_time);
            imageLogisticsArrow = (ImageView) itemView.findViewById(R.id.image_logistics_arrow);
            relativeLogistics = (RelativeLayout) itemView.findViewById(R.id.relative_logistics);
            textInstallInfo = (TextView) itemView.findViewById(R.id.text_install_info);
            imageIcon = (RoundImageView) itemView.findViewById(R.id.image_icon);
            textProductTip = (TextView) itemView.findViewById(R.id.text_product_tip);
            textProductName = (TextView) itemView.findViewById(R.id.text_product_name);
            textProductColor = (TextView) itemView.findViewById(R.id.text_product_color);
            textProductSpec = (TextView) itemView.findViewById(R.id.text_product_spec);
            textThhXin = (TextView) itemView.findViewById(R.id.text_thh_xin);
            textTuihuoxianContent = (TextView) itemView.findViewById(R.id.text_tuihuoxian_content);
            linearTuihuoxian = (LinearLayout) itemView.findViewById(R.id.linear_tuihuoxian);
            framelayoutView = (FrameLayout) itemView.findViewById(R.id.framelayout_view);
            textProductServiceTip = (TextView) itemView.findViewById(R.id.text_product_service_tip);
            textProductPrice = (TextView) itemView.findViewById(R.id.text_product_price);
            textExpandAmount = (TextView) itemView.findViewById(R.id.text_expand_amount);
            textProductQty = (TextView) itemView.findViewById(R.id.text_product_qty);
            textGetProCode = (TextView) itemView.findViewById(R.id.text_get_pro_code);
            imageCarAdd = (ImageView) itemView.findViewById(R.id.image_car_add);
            relativeProduct = (RelativeLayout) itemView.findViewById(R.id.relative_product);
            textServerDataTime = (TextView) itemView.findViewById(R.id.text_server_data_time);
            imageReviewGiftIcon = (RoundImageView) itemView.findViewById(R.id.image_review_gift_icon);
            textReviewGiftName = (TextView) itemView.findViewById(R.id.text_review_gift_name);
            textReviewGiftPrice = (TextView) itemView.findViewById(R.id.text_review_gift_price);
            textReviewGiftQuantity = (TextView) itemView.findViewById(R.id.text_review_gift_quantity);
            btnReviewGiftLogistics = (Button) itemView.findViewById(R.id.btn_review_gift_logistics);
            linearReviewGift = (LinearLayout) itemView.findViewById(R.id.linear_review_gift);
            // The four buttons are added in id order, so list index 0 to 3 always matches btn_0 to
            // btn_3. Binding by index depends on this order.
            mBtnList.add((OrderButton) itemView.findViewById(R.id.btn_0));
            mBtnList.add((OrderButton) itemView.findViewById(R.id.btn_1));
            mBtnList.add((OrderButton) itemView.findViewById(R.id.btn_2));
            mBtnList.add((OrderButton) itemView.findViewById(R.id.btn_3));
            linearBtn = (LinearLayout) itemView.findViewById(R.id.linear_btn);
            linearCard = (LinearLayout) itemView.findViewById(R.id.linear_card);
            linearProductDetailTotal = (LinearLayout) itemView.findViewById(R.id.linear_product_detail_total);
        }

        public ImageView imageLogisticsIcon;
        public TextView textPackageNum;
        public FrameLayout framelayoutLogistics;
        public TextView textLogisticsInfo;
        public TextView textLogisticsTime;
        public ImageView imageLogisticsArrow;
        public RelativeLayout relativeLogistics;
        public TextView textInstallInfo;
        public RoundImageView imageIcon;
        public TextView textProductTip;
        public TextView textProductName;
        public TextView textProductColor;
        public TextView textProductSpec;
        public TextView textThhXin;
        public TextView textTuihuoxianContent;
        public LinearLayout linearTuihuoxian;
        public FrameLayout framelayoutView;
        public TextView textProductServiceTip;
        public TextView textProductPrice;
        public TextView textExpandAmount;
        public TextView textProductQty;
        public TextView textGetProCode;
        public ImageView imageCarAdd;
        public RelativeLayout relativeProduct;
        public TextView textServerDataTime;
        public RoundImageView imageReviewGiftIcon;
        public TextView textReviewGiftName;
        public TextView textReviewGiftPrice;
        public TextView textReviewGiftQuantity;
        public Button btnReviewGiftLogistics;
        public LinearLayout linearReviewGift;
        public LinearLayout linearBtn;
        public LinearLayout linearCard;
        public LinearLayout linearProductDetailTotal;

        /**
         * This initializer runs after super() and before the rest of the constructor body. That is
         * why the add calls above find a ready list. If the list were created later in the
         * constructor, those calls would throw NullPointerException. The field is private but
         * still reachable from the enclosing adapter, because Java lets an outer class access its
         * nested classes' private members.
         */
        private List<OrderButton> mBtnList = new ArrayList<>();
    }

    /**
     * 整行显示 查看更多
     */
    public static class ImageRowMoreViewHolder extends MyRecyclerViewHolder {
        /**
         * The left icon and right arrow are stored as plain View. Any widget type may sit under
         * those ids without breaking a cast.
         */
        public ImageRowMoreViewHolder(View rootView) {
            super(rootView);
            linearTotal = (LinearLayout) rootView.findViewById(R.id.linear_image_row_more);
            viewLeftIcon = rootView.findViewById(R.id.view_row_more_left_icon);
            textTopContent = (TextView) rootView.findViewById(R.id.text_image_row_more_top_content);
            textBottomContent = (TextView) rootView.findViewById(R.id.text_image_row_more_bottom_content);
            viewRightArrow = rootView.findViewById(R.id.view_row_more_right_arrow);
        }

        public LinearLayout linearTotal;
        public View viewLeftIcon;
        public TextView textTopContent;
        public TextView textBottomContent;
        public View viewRightArrow;
    }

    /**
     * shop 底部 运费保险等信息,多段式, 租赁电话
     */
    public static class ShopBottomViewHolder extends MyRecyclerViewHolder {
        public CarriageAndInsuranceView viewCarriageInsurance;
        public MultistageListView viewMultistage;
        public LeasePhoneView viewLease;
        public View viewShopBottom;
        public View rootView;

        /**
         * rootView keeps the inflated item view itself, so callers can reach the whole row without
         * going through the base holder.
         */
        public ShopBottomViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            // The three custom views are cast to their own classes, so the layout must declare
            // exactly these types under these ids.
            viewCarriageInsurance = (CarriageAndInsuranceView) itemView.findViewById(R.id.view_carriage_insurance);
            viewMultistage = (MultistageListView) itemView.findViewById(R.id.view_multistage);
            viewLease = (LeasePhoneView) itemView.findViewById(R.id.view_lease);
            viewShopBottom = itemView.findViewById(R.id.view_shop_bottom);
        }
    }

    /**
     * 发票holder
     */
    public static class SuperInvoiceViewHolder extends MyRecyclerViewHolder {
        /**
         * Only lookups happen here. No view state is set, so a recycled holder keeps whatever the
         * previous bind left. Binding must set every field it relies on.
         */
        public SuperInvoiceViewHolder(View rootView) {
            super(rootView);

            // The super-tip text and its separate view are looked up independently. Each can be
            // handled on its own during binding.
            textSuperTip = (TextView) rootView.findViewById(R.id.text_super_tip);
            viewSuper = rootView.findViewById(R.id.view_super);
            textInvoiceHead = (TextView) rootView.findViewById(R.id.text_invoice_head);
            textInvoiceType = (TextView) rootView.findViewById(R.id.text_invoice_type);
            textInvoiceProgress = (TextView) rootView.findViewById(R.id.text_invoice_progress);
            textInvoiceArrow = (TextView) rootView.findViewById(R.id.text_invoice_arrow);
            btnRight = (Button) rootView.findViewById(R.id.btn_right);
            viewBottom = rootView.findViewById(R.id.view_bottom);
            textInvoiceExtendDesc = (TextView) rootView.findViewById(R.id.text_invoice_extend_desc);
            viewInvoiceExtendDesc = rootView.findViewById(R.id.view_invoice_extend_desc);
        }

        public TextView textSuperTip;
        public View viewSuper;
        public TextView textInvoiceHead;
        public TextView textInvoiceType;
        public TextView textInvoiceProgress;
        public TextView textInvoiceArrow;
        public Button btnRight;
        public View viewBottom;
        public TextView textInvoiceExtendDesc;
        public View viewInvoiceExtendDesc;
    }

    /**
     * 支付方式和 商品金额 及价格阐述ViewHolder
     */
    public static class PayInfoViewHolder extends MyRecyclerViewHolder {
        /**
         * Most price lines here come as a tip TextView, a value TextView and an enclosing
         * LinearLayout row. Some lines have no tip view.
         */
        public PayInfoViewHolder(View rootView) {
            super(rootView);
            textPayType = (TextView) rootView.findViewById(R.id.text_pay_type);
            linearPayMethod = (LinearLayout) rootView.findViewById(R.id.linear_pay_method);
            // text_product_price is also used in the product row layout. Each lookup is scoped to
            // its own root, so the shared id does not mix the two.
            textProductPrice = (TextView) rootView.findViewById(R.id.text_product_price);
            linearProductPrice = (LinearLayout) rootView.findViewById(R.id.linear_product_price);
            textDiscountCouponTip = (TextView) rootView.findViewById(R.id.text_discount_coupon_tip);
            textDiscountCoupon = (TextView) rootView.findViewById(R.id.text_discount_coupon);
            linearDiscountCoupon = (LinearLayout) rootView.findViewById(R.id.linear_discount_coupon);
            textRedPkgTip = (TextView) rootView.findViewById(R.id.text_red_pkg_tip);
            textRedPkg = (TextView) rootView.findViewById(R.id.text_red_pkg);
            linearRedPkg = (LinearLayout) rootView.findViewById(R.id.linear_red_pkg);
            textJnbtPrice = (TextView) rootView.findViewById(R.id.text_jnbt_price);
            linearJnbtPrice = (LinearLayout) rootView.findViewById(R.id.linear_jnbt_price);
            textTaxPrice = (TextView) rootView.findViewById(R.id.text_tax_price);
            linearTaxPrice = (LinearLayout) rootView.findViewById(R.id.linear_tax_price);
            textCarriagePriceTip = (TextView) rootView.findViewById(R.id.text_carriage_price_tip);
            textCarriagePrice = (TextView) rootView.findViewById(R.id.text_carriage_price);
            linearCarriagePrice = (LinearLayout) rootView.findViewById(R.id.linear_carriage_price);
            textCarriageSeviceTip = (TextView) rootView.findViewById(R.id.text_carriage_sevice_tip);
            textCarriageSevicePrice = (TextView) rootView.findViewById(R.id.text_carriage_sevice_price);
            linearCarriageSevice = (LinearLayout) rootView.findViewById(R.id.linear_carriage_sevice);
            textInsuranceTip = (TextView) rootView.findViewById(R.id.text_insurance_tip);
            textInsurancePrice = (TextView) rootView.findViewById(R.id.text_insurance_price);
            linearInsurance = (LinearLayout) rootView.findViewById(R.id.linear_insurance);
            textBalancePriceTip = (TextView) rootView.findViewById(R.id.text_balance_price_tip);
            textOrderBalancePrice = (TextView) rootView.findViewById(R.id.text_order_balance_price);
            linearBalance = (LinearLayout) rootView.findViewById(R.id.linear_balance);
            textLeasePriceTip = (TextView) rootView.findViewById(R.id.text_lease_price_tip);
            textLeasePrice = (TextView) rootView.findViewById(R.id.text_lease_price);
            linearLease = (LinearLayout) rootView.findViewById(R.id.linear_lease);
            textActPrice = (TextView) rootView.findViewById(R.id.text_act_price);
            linearActPrice = (LinearLayout) rootView.findViewById(R.id.linear_act_price);
            linearPayInfo = (LinearLayout) rootView.findViewById(R.id.linear_pay_info);
            textOrderid = (TextView) rootView.findViewById(R.id.text_orderid);
            textOrderidCopy = (TextView) rootView.findViewById(R.id.text_orderid_copy);
            textOrderTime = (TextView) rootView.findViewById(R.id.text_order_time);
            linearOrderTime = (LinearLayout) rootView.findViewById(R.id.linear_order_time);
            textHopeTimeTip = (TextView) rootView.findViewById(R.id.text_hope_time_tip);
            textHopeReceiveTime = (TextView) rootView.findViewById(R.id.text_hope_receive_time);
            linearHopeTime = (LinearLayout) rootView.findViewById(R.id.linear_hope_time);
            textPunctualTip = (TextView) rootView.findViewById(R.id.text_punctual_tip);
        }

        public TextView textPayType;
        public LinearLayout linearPayMethod;
        public TextView textProductPrice;
        public LinearLayout linearProductPrice;
        public TextView textDiscountCouponTip;
        public TextView textDiscountCoupon;
        public LinearLayout linearDiscountCoupon;
        public TextView textRedPkgTip;
        public TextView textRedPkg;
        public LinearLayout linearRedPkg;
        public TextView textJnbtPrice;
        public LinearLayout linearJnbtPrice;
        public TextView textTaxPrice;
        public LinearLayout linearTaxPrice;
        public TextView textCarriagePriceTip;
        public TextView textCarriagePrice;
        public LinearLayout linearCarriagePrice;
        public TextView textCarriageSeviceTip;
        public TextView textCarriageSevicePrice;
        public LinearLayout linearCarriageSevice;
        public TextView textInsuranceTip;
        public TextView textInsurancePrice;
        public LinearLayout linearInsurance;
        public TextView textBalancePriceTip;
        public TextView textOrderBalancePrice;
        public LinearLayout linearBalance;
        public TextView textLeasePriceTip;
        public TextView textLeasePrice;
        public LinearLayout linearLease;
        public TextView textActPrice;
        public LinearLayout linearActPrice;
        public LinearLayout linearPayInfo;
        public TextView textOrderid;
        public TextView textOrderidCopy;
        public TextView textOrderTime;
        public LinearLayout linearOrderTime;
        public TextView textHopeTimeTip;
        public TextView textHopeReceiveTime;
        public LinearLayout linearHopeTime;
        public TextView textPunctualTip;
    }

    /**
     * 居中显示自提 信息
     */
    public static class CenterZitiViewHolder extends MyRecyclerViewHolder {
        /**
         * This holder has only two views: the self-pickup text and its container.
         */
        public CenterZitiViewHolder(View rootView) {
            super(rootView);
            textZitiContent = (TextView) rootView.findViewById(R.id.text_ziti_content);
            linearZiti = (LinearLayout) rootView.findViewById(R.id.linear_ziti);
        }

        public TextView textZitiContent;
        public LinearLayout linearZiti;
    }

    /**
     * Order logistics addr viewholder
     */
    public static class LogisticsAddrViewHolder extends MyRecyclerViewHolder {
        /**
         * One holder covers delivery info, contact and address, and the return/exchange entry. Its
         * layout must contain all three groups of ids.
         */
        public LogisticsAddrViewHolder(View itemView) {
            super(itemView);
            textDeliveryInfo = (TextView) itemView.findViewById(R.id.text_delivery_info);
            textDeliveryDate = (TextView) itemView.findViewById(R.id.text_delivery_date);
            linearLogisticsInfo = (LinearLayout) itemView.findViewById(R.id.linear_logistics_info);
            viewLogisticsInfo = itemView.findViewById(R.id.view_logistics_info);
            textContactName = (TextView) itemView.findViewById(R.id.text_contact_name);
            textContactTel = (TextView) itemView.findViewById(R.id.text_contact_tel);
            textReceviceAddress = (TextView) itemView.findViewById(R.id.text_recevice_address);
            linearAddr = (LinearLayout) itemView.findViewById(R.id.linear_addr);
            linearTuihuan = (LinearLayout) itemView.findViewById(R.id.linear_tuihuan);
            // Icon, arrow and bottom divider of the return/exchange entry are kept as plain View.
            // No widget type is assumed for them.
            viewTuihuanLeftIcon = itemView.findViewById(R.id.view_tuihuan_left_icon);
            textTuihuanTopContent = (TextView) itemView.findViewById(R.id.text_tuihuan_top_content);
            textTuihuanBottomContent = (TextView) itemView.findViewById(R.id.text_tuihuan_bottom_content);
            viewTuihuanRightArrow = itemView.findViewById(R.id.view_tuihuan_right_arrow);
            viewTuihuanBottom = itemView.findViewById(R.id.view_tuihuan_bottom);
        }

        public TextView textDeliveryInfo;
        public TextView textDeliveryDate;
        public LinearLayout linearLogisticsInfo;
        public View viewLogisticsInfo;
        public TextView textContactName;
        public TextView textContactTel;
        public TextView textReceviceAddress;
        public LinearLayout linearAddr;
        public LinearLayout linearTuihuan;
        public View viewTuihuanLeftIcon;
        public TextView textTuihuanTopContent;
        public TextView textTuihuanBottomContent;
        public View viewTuihuanRightArrow;
        public View viewTuihuanBottom;
    }

    /**
     * 用于显示优惠券返回信息
     */
    public static class BackCouponViewHolder extends MyRecyclerViewHolder {
        /**
         * The coupon-return row is a tip text, a view button and their RelativeLayout container.
         */
        public BackCouponViewHolder(View itemView) {
            super(itemView);
            textBackCouponTip = (TextView) itemView.findViewById(R.id.text_back_coupon_tip);
            btnCouponSee = (Button) itemView.findViewById(R.id.btn_coupon_see);
            relativeCouponBack = (RelativeLayout) itemView.findViewById(R.id.relative_coupon_back);
        }

        public TextView textBackCouponTip;
        public Button btnCouponSee;
        public RelativeLayout relativeCouponBack;
    }

    /**
     * Real name auth viewholder
     */
    public static class HwgViewHolder extends MyRecyclerViewHolder {
        /**
         * Holder for the real-name block. It shows the user name and ID card text, plus the icon
         * and the tip.
         */
        public HwgViewHolder(View rootView) {
            super(rootView);
            imageCerNameIcon = (ImageView) rootView.findViewById(R.id.image_cer_name_icon);
            textOrderUserName = (TextView) rootView.findViewById(R.id.text_order_user_name);
            textUserIdCard = (TextView) rootView.findViewById(R.id.text_user_id_card);
            relativeUserIdCard = (RelativeLayout) rootView.findViewById(R.id.relative_user_id_card);
            textHwgCerTip = (TextView) rootView.findViewById(R.id.text_hwg_cer_tip);
        }

        public ImageView imageCerNameIcon;
        public TextView textOrderUserName;
        public TextView textUserIdCard;
        public RelativeLayout relativeUserIdCard;
        public TextView textHwgCerTip;
    }

    /**
     * 商铺头部holder
     */
    public static class ShopTopViewHolder extends MyRecyclerViewHolder {
        /**
         * Shop header: icon, name, service text and the RelativeLayout that contains them.
         */
        public ShopTopViewHolder(View rootView) {
            super(rootView);
            imageShopIcon = (ImageView) rootView.findViewById(R.id.image_shop_icon);
            textShopName = (TextView) rootView.findViewById(R.id.text_shop_name);
            textShopService = (TextView) rootView.findViewById(R.id.text_shop_service);
            relativeShop = (RelativeLayout) rootView.findViewById(R.id.relative_shop);
        }

        public ImageView imageShopIcon;
        public TextView textShopName;
        public TextView textShopService;
        public RelativeLayout relativeShop;
    }

    /** 向购物车中添加商品 */
    private AddCarLisenter addCarLisenter ;

    /**
     * Only one add-to-cart listener is held. Each call replaces the previous one. Until this is
     * called the field stays null, so any use of it has to check for null first.
     */
    public void setAddCarLisenter(AddCarLisenter addCarLisenter) {
        this.addCarLisenter = addCarLisenter;
    }

    /**
     * 处理recycleView内的各种事件
     */
    public interface OnBtnLisener {
        /**
         * The operation string is passed along with the order code, vendor code and product model.
         * Receivers must tell actions apart by that string, because one method serves every
         * button. This interface is unrelated to View.OnClickListener.onClick(View), which the
         * adapter also implements.
         */
        void onClick(String operation, String orderCode, String vendorCode, VendorProductModel vendorProductModel);
    }
    /**
     * 处理右边的按钮事件
     */
    public interface RightBtnLisener {
        /**
         * This callback has only one abstract method, so it can be written as a lambda where the
         * language level allows. The int argument is passed through as given.
         */
        void onClick(CommBtnModel commBtnModel, int position);
    }


    /**
     * 加入购物车的点击事件
     */
    public interface AddCarLisenter {
        /** 加购 */
        void onClick(View view, VendorProductModel vendorProductModel);

        /**
         * This overload differs from the other by arity, three parameters against two, and by
         * having the model first. Calls are never ambiguous, even with a null argument. Because
         * the interface has two abstract methods, implementers must provide both, and a lambda
         * cannot be used.
         */
        void onClick(CartRecommendModel cartModel, View view, String cartType) ;


    }



}
