/*
 * Binds one store tag chip. The text shows the tag name, and the checked state picks one of two
 * text colour and background pairs.
 */
package com.mivaro.mobile.ebuy.community.collect.holder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.community.R;
import com.mivaro.mobile.ebuy.community.collect.model.StoreTagModel;

public class TagViewHolder extends RecyclerView.ViewHolder {
    private TextView typeText;
    /**
     * Used only to resolve colour resources in bind.
     */
    private Context context;

    public TagViewHolder(View itemView, Context context){
        super(itemView);
        typeText = (TextView) itemView.findViewById(R.id.tv_item_type);
        this.context = context;

    }

    /**
     * Both branches set the colour and the background, so a recycled chip never keeps the other
     * state's look.
     */
    public void bind(final StoreTagModel model){
        typeText.setText(model.getShopTagName());
        if(model.isChecked()){
            typeText.setTextColor(context.getResources().getColor(R.color.color_ff5500));
            typeText.setBackgroundResource(R.drawable.collect_pro_type_checked_bg);
        } else{
            typeText.setTextColor(context.getResources().getColor(R.color.color_222222));
            typeText.setBackgroundResource(R.drawable.collect_pro_type_uncheck_bg);
        }
    }
}
