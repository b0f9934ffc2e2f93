/*
 * Renders one level-2 category as a selectable tag. The constructor looks up the tag's text view
 * once, and bind sets the tag name and switches text color and background between a checked and an
 * unchecked style.
 */
package com.mivaro.mobile.ebuy.community.collect.holder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.community.R;
import com.mivaro.mobile.ebuy.community.collect.model.Level2Category;

/**
 * 分类标签
 */

public class CategoryTagHolder extends RecyclerView.ViewHolder{
    private TextView typeText;
    private Context context;


    public CategoryTagHolder(View itemView, Context context) {
        super(itemView);
        typeText = (TextView) itemView.findViewById(R.id.tv_item_type);
        this.context = context;
    }

    /**
     * Both branches set color and background, so a recycled holder never keeps the previous tag's
     * selection style. The context is used only to resolve color resources.
     */
    public void bind(Level2Category category) {
        typeText.setText(category.getProductTagName());
        if (category.isCheck()) {
            typeText.setTextColor(context.getResources().getColor(R.color.color_ff5500));
            typeText.setBackgroundResource(R.drawable.collect_pro_type_checked_bg);
        } else {
            typeText.setTextColor(context.getResources().getColor(R.color.color_222222));
            typeText.setBackgroundResource(R.drawable.collect_pro_type_uncheck_bg);
        }
    }
}
