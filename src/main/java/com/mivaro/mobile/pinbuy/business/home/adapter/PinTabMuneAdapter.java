/*
 * Shows a grid menu of MenuItem entries, each with a name and an image loaded from its URL.
 * setData replaces the held entries with a copy of the given list, keeping the old entries when
 * the list is null. It always calls notifyDataSetChanged, so the grid redraws even after a null
 * argument.
 */
package com.mivaro.mobile.pinbuy.business.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.pinbuy.R;

import java.util.ArrayList;
import java.util.List;

public class PinTabMuneAdapter extends BaseAdapter {
    private List<MenuItem> cates = new ArrayList<>();
    private Context context;

    public PinTabMuneAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<MenuItem> cateList) {
        if (cateList != null) {
            cates.clear();
            cates.addAll(cateList);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return cates != null ? cates.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh row is inflated on every call and convertView is not used. Each call therefore
        // repeats both view lookups.
        View view = LayoutInflater.from(context).inflate(R.layout.tab_grid_menu_item, null);
        TextView title = (TextView) view.findViewById(R.id.title);
        ImageView img = (ImageView) view.findViewById(R.id.logo);
        title.setText(cates.get(position).name);
        // The default category icon is set before the URL load is started, so every new row begins
        // with that icon in place.
        img.setImageResource(R.drawable.pin_third_cate_def_icon);
        Meteor.with(context).loadImage(cates.get(position).getUrl(), img);
        return view;
    }

    /**
     * Plain name and URL pair. getView reads name directly as a field, which the shared package
     * allows.
     */
    public static class MenuItem {
        String name;
        String url;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
