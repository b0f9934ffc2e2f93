/*
 * List adapter that renders one row per Cart2Product for the cart error dialogs, showing the name,
 * quantity, image and an optional per-item reason. Reasons come from a map keyed by the product's
 * item number. The three-argument constructor passes null, so no reason lines appear. Rows are
 * recycled through a ViewHolder stored in each view's tag.
 */
package com.mivaro.mobile.ebuy.transaction.shopcart2.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.ebuy.transaction.R;
import com.mivaro.mobile.ebuy.transaction.service.util.TSCommonUtil;
import com.mivaro.mobile.ebuy.transaction.shopcart2.model.Cart2Product;

import java.util.List;
import java.util.Map;

class ErrorInfoAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mInflater;
    private List<Cart2Product> errorProducts;
    /**
     * Optional map from item number to message. When the map is null, or has no key for a row's
     * product, that row's reason line is hidden.
     */
    private Map<String, String> errorMessages;

    ErrorInfoAdapter(Context context, LayoutInflater inflater, List<Cart2Product> data) {
        this(context, inflater, data, null);
    }

    ErrorInfoAdapter(Context context, LayoutInflater inflater, List<Cart2Product> data, Map<String, String> messages) {
        mContext = context;
        mInflater = inflater;
        errorProducts = data;
        errorMessages = messages;
    }

    @Override
    public int getCount() {
        // Count and items come straight from the list given to the constructor, so that list must
        // not be null.
        return errorProducts.size();
    }

    @Override
    public Cart2Product getItem(int position) {
        return errorProducts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A row is inflated, and its child views cached in a ViewHolder, only when there is no
        // view to recycle. Recycled rows keep whatever the previous position set, so every field
        // below is reset on each bind; that is why the reason line is explicitly set to GONE in
        // the else branch.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.dialog_cart2_error_item, null, false);
            holder.ivCmmdty = (ImageView) convertView.findViewById(R.id.iv_error_item);
            holder.name = (TextView) convertView.findViewById(R.id.tv_error_item_name);
            holder.num = (TextView) convertView.findViewById(R.id.tv_error_item_quantity);
            holder.error = (TextView) convertView.findViewById(R.id.tv_error_item_reason);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Cart2Product product = getItem(position);
        holder.name.setText(product.getCmmdtyName());
        // The quantity is inserted into a formatted string resource as text; a quantity of 3 is
        // passed as "3".
        holder.num.setText(TSCommonUtil.getString(R.string.cart_quntity_flag, String.valueOf(product.getCmmdtyQty())));
        if (errorMessages != null && errorMessages.containsKey(product.getItemNo())) {
            holder.error.setVisibility(View.VISIBLE);
            holder.error.setText(errorMessages.get(product.getItemNo()));
        } else {
            holder.error.setVisibility(View.GONE);
        }
        // Service items always show a fixed icon. Other products load their image URL through
        // Meteor, with the extend drawable or the small default background passed as the resource,
        // depending on isExtend.
        if (product.isServeItem()) {
            holder.ivCmmdty.setImageResource(R.drawable.cart1_server_icon);
        } else {
            Meteor.with(mContext).loadImage(product.getImageUrl(), holder.ivCmmdty, product.isExtend() ? R.drawable
                    .image_cart2_extend : R.drawable
                    .default_background_small);
        }
        return convertView;
    }

    private class ViewHolder {
        ImageView ivCmmdty;
        TextView name;
        TextView num;
        TextView error;
    }
}
