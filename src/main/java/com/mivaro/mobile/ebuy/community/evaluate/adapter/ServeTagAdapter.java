/*
 * Shows service tags as labels that toggle on tap. A tap flips the checked flag on the
 * EvaluateTagItem in the list passed in and restyles the tapped label at once. getView restyles
 * from the same flag on each bind, so recycled views match the model. Callers read the choices
 * from the flags in the list they supplied, which the adapter shares by reference.
 */
package com.mivaro.mobile.ebuy.community.evaluate.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.community.R;
import com.mivaro.mobile.ebuy.community.evaluate.model.EvaluateTagItem;

import java.util.ArrayList;

public class ServeTagAdapter extends BaseAdapter {
    private final Context context;
    private final ArrayList<EvaluateTagItem> tagList;

    public ServeTagAdapter(Context app, ArrayList<EvaluateTagItem> servetagList) {
        context = app;
        tagList = servetagList;
    }

    /**
     * A checked tag gets the selected background with white text; an unchecked one gets the
     * unselected background with the 666666 text color.
     */
    private void applySelectedStyle(boolean checked, TextView label) {
        if (checked) {
            label.setBackgroundResource(R.drawable.community_serve_tag_selected_bg);
            label.setTextColor(ContextCompat.getColor(context, R.color.white));
        } else {
            label.setBackgroundResource(R.drawable.community_serve_tag_unselect_bg);
            label.setTextColor(ContextCompat.getColor(context, R.color.color_666666));
        }
    }

    @Override
    public int getCount() {
        return null == tagList ? 0 : tagList.size();
    }

    @Override
    public Object getItem(int position) {
        return null == tagList ? null : tagList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parentView) {
        ServeTagHolder serveTagHolder;
        if (null == convertView) {
            serveTagHolder = new ServeTagHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_eva_servedialog_tag, parentView, false);
            serveTagHolder.labelView = (TextView) convertView.findViewById(R.id.eveluate_toplable_item_tv);
            convertView.setTag(serveTagHolder);
        } else {
            serveTagHolder = (ServeTagHolder) convertView.getTag();
        }
        serveTagHolder.labelView.setText(tagList.get(position).getLabelName());
        applySelectedStyle(tagList.get(position).getIsChecked(), serveTagHolder.labelView);
        // Replaced on every bind so the handler toggles the item at the position the recycled view
        // now shows.
        serveTagHolder.labelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View labelView) {
                tagList.get(position).changeIsChecked();
                applySelectedStyle(tagList.get(position).getIsChecked(), (TextView) labelView);
            }
        });
        return convertView;
    }


    static class ServeTagHolder {
        private TextView labelView;
    }
}
