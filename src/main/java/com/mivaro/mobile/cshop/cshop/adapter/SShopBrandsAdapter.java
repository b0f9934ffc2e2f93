/*
 * Grid adapter over a shop's brand contracts. Each cell shows the brand picture, loaded from its
 * URL, and the brand name, and getItem returns the contract itself.
 */
package com.mivaro.mobile.cshop.cshop.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.mobile.cshop.R;
import com.mivaro.mobile.cshop.cshop.model.shopinfo.SBrands;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;

import java.util.List;

/**
 * 店铺全部品牌网格：品牌图标和名称
 */
public class SShopBrandsAdapter extends BaseAdapter {
    private final Context context;
    private final List<SBrands.SupplierContract> brands;

    public SShopBrandsAdapter(Context context, List<SBrands.SupplierContract> brands) {
        this.context = context;
        this.brands = brands;
    }

    @Override
    public int getCount() {
        // A null brand list shows as an empty grid.
        return brands == null ? 0 : brands.size();
    }

    @Override
    public SBrands.SupplierContract getItem(int position) {
        // This method has no null check. getView reaches it only with positions that getCount
        // allows.
        return brands.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.cshop_item_brand, parent, false);
        }
        SBrands.SupplierContract brand = getItem(position);
        // Both child views are looked up by id on every bind, because no holder is kept on the
        // row.
        Meteor.with(context).loadImage(brand.getBrandPic(), (ImageView) convertView.findViewById(R.id.iv_brand_pic));
        ((TextView) convertView.findViewById(R.id.tv_brand_name)).setText(brand.getBrandName());
        return convertView;
    }
}
