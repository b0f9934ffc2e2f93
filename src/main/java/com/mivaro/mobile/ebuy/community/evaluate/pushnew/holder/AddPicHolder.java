/*
 * Shows the add-picture tile in the multi-product review list, with a count label beside it. The
 * holder inflates its layout once. bindAddPic then makes a tap on the tile open the picture
 * selector on the given MoreProEvaItemView, and renders the current count against a fixed limit of
 * five.
 */
package com.mivaro.mobile.ebuy.community.evaluate.pushnew.holder;

import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.community.R;
import com.mivaro.mobile.ebuy.community.evaluate.pushnew.activity.PublishMoreProEvaActivity;
import com.mivaro.mobile.ebuy.community.evaluate.pushnew.view.MoreProEvaItemView;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

public class AddPicHolder extends BaseViewHolder {

    private RelativeLayout addPicLayout;
    private TextView countView;

    public AddPicHolder(ViewGroup root) {
        super(LayoutInflater.from(root.getContext()).inflate(R.layout.eva_publish_more_add_pic_item, root, false));

        addPicLayout = (RelativeLayout) itemView.findViewById(R.id.rl_eva_add_pic);
        countView = (TextView) itemView.findViewById(R.id.tv_add_count);
    }

    /**
     * size is the number shown before "/5"; act is used only to resolve the color resource.
     */
    public void bindAddPic(final PublishMoreProEvaActivity act, final MoreProEvaItemView view, int size) {

        addPicLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view2) {
                StatisticsTools.setClickEvent("1221211");
                view.showPicSelector(false);
            }
        });

        // Only the first character gets the colored span, e.g. size 3 gives "3/5" with just "3"
        // colored. The "/5" suffix guarantees the text is long enough for a span over index 0 to
        // 1.
        SpannableStringBuilder ss = new SpannableStringBuilder(size + "/5");
        ForegroundColorSpan whiteColorSpan = new ForegroundColorSpan(ContextCompat.getColor(act, R.color.color_222222));
        ss.setSpan(whiteColorSpan, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        countView.setText(ss);
    }

}
