/*
 * Builds one product row for an order confirmation from a MyProductOrderDetail: icon, name, total
 * price, quantity and an optional tax line. The constructor stores the detail and supplier code
 * and then inflates and fills the row once; later changes to the detail are not shown. The icon
 * source is picked in priority order: an explicit image URL, then a fixed placeholder when the fs
 * flag is "1", then a URL built from product code and supplier code.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder.custom;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.ebuy.transaction.R;
import com.mivaro.mobile.ebuy.transaction.service.util.TSCommonUtil;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.MyProductOrderDetail;
import com.mivaro.mobile.ebuy.transaction.order.myorder.utils.OrderCommUtils;
import com.mivaro.service.ebuy.utils.ImageUrlBuilder;

public class MyOrderConfirmProductView extends LinearLayout {
    private Context mContext;
    private MyProductOrderDetail productDetail;

    private String supplierCode;

    public MyOrderConfirmProductView(Context context, AttributeSet attrs, MyProductOrderDetail detail, String supplierCode ) {
        super(context, attrs);
        mContext = context;
        productDetail = detail;
        // Stored before showProductView runs, since that method reads and may overwrite this
        // field.
        this.supplierCode = supplierCode;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE );
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(showProductView(inflater), params);
    }


    /**
     * Requires productDetail to be non-null. When the detail has no image URL, fs flag other than
     * "1" and no product code, no image is loaded and the icon keeps the layout's own content.
     */
    private View showProductView( LayoutInflater inflater  ) {
        View view = inflater.inflate(R.layout.layout_order_confirm_product_item,null);
        ViewHolder holder = new ViewHolder();
        holder.mViewProductIcon = (ImageView) view.findViewById(R.id.view_product_icon);
        holder.mViewProductName = (TextView) view.findViewById(R.id.view_product_name);
        holder.mViewProductQuantity = (TextView) view.findViewById(R.id.view_prodcut_quantity);
        holder.mViewProductPrice = (TextView) view.findViewById(R.id.view_prodcut_price);
        holder.mViewProductTax = (TextView)view.findViewById(R.id.view_prodcut_tax);

        if( !TextUtils.isEmpty(productDetail.getProductImgUrl()) ){
            Meteor.with(mContext).loadImage(productDetail.getProductImgUrl(), holder.mViewProductIcon, R.drawable.default_background_small);
        }else if("1".equals(productDetail.getFsFlag())){
            Meteor.with(mContext).loadImage("shouhou", holder.mViewProductIcon, R.drawable.order_center_shou_hou_icon);
        } else if( productDetail.getProductCode() != null  && !"".equals( productDetail.getProductCode()) ){
            if( TextUtils.isEmpty(supplierCode) ){
                // An empty supplier code is replaced by this fixed value, and the replacement is
                // written back to the field.
                supplierCode = "0000000000";
            }
            String supplierCodeTemp = supplierCode;
            // For item types "mptm" and "lyHwg" the product's own supplier code, when present,
            // wins over the one passed to the constructor.
            if (!TextUtils.isEmpty(productDetail.getSupplierCode())
                    && ("mptm".equals(productDetail.getItemType()) || "lyHwg".equals(productDetail.getItemType()))) {
                supplierCodeTemp = productDetail.getSupplierCode();
            }
            String imgUrl = "";
            // Requests a 160-pixel image in high-quality mode and 100 pixels otherwise.
            if(TSCommonUtil.isGetHighQuality()){
                imgUrl = ImageUrlBuilder.buildImgMoreURI(productDetail.getProductCode(), supplierCodeTemp, 1, 160);
            }else{
                imgUrl = ImageUrlBuilder.buildImgMoreURI(productDetail.getProductCode(), supplierCodeTemp, 1, 100);
            }
            Meteor.with(mContext).loadImage(imgUrl, holder.mViewProductIcon, R.drawable.default_background_small);
        }
        holder.mViewProductName.setText(productDetail.getProductName());
        holder.mViewProductPrice.setText(getContext().getString(R.string.act_cart2_rmb_prefix, OrderCommUtils.formatPrice2(productDetail.getTotalProduct())));
        // A quantity that parses to zero or less hides the text but keeps its space (INVISIBLE),
        // so the row layout does not shift.
        if( TSCommonUtil.parserInt(productDetail.getQuantityInIntValue()) > 0 ){
            holder.mViewProductQuantity.setVisibility(VISIBLE);
            holder.mViewProductQuantity.setText(getContext().getString(R.string.cart1_num_prefix_X_1, productDetail.getQuantityInIntValue()));
        }else{
            holder.mViewProductQuantity.setVisibility(INVISIBLE);
        }
        // With no tax amount the tax line is removed entirely (GONE).
        if (TextUtils.isEmpty(productDetail.getItemTaxAmount())){
            holder.mViewProductTax.setVisibility(GONE);
        }else{
            holder.mViewProductTax.setVisibility(VISIBLE);
            holder.mViewProductTax.setText(getContext().getString(R.string.confirm_order_tax_price, productDetail.getItemTaxAmount()));
        }
        return view;
    }

    /**
     * Used only inside showProductView to group the view lookups; it is not attached to the row as
     * a tag.
     */
    class ViewHolder {
        ImageView mViewProductIcon;
        TextView mViewProductName;
        TextView mViewProductQuantity;
        TextView mViewProductPrice;
        TextView mViewProductTax;
    }

}
