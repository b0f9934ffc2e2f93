/*
 * Binds each tag's label name into the share tag layout through the hooks it overrides: the layout
 * id, a one-time view setup and an item binding step. The model is only read; nothing here changes
 * the tags.
 */
package com.mivaro.mobile.ebuy.community.evaluate.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.community.R;
import com.mivaro.mobile.ebuy.community.evaluate.model.EvaluateTagItem;

import java.util.List;

/**
 * Adapter for the share tag list. The holder is created in bindView and read back in bindItem.
 */
public class ShareTagAdapter extends BaseListAdapter<EvaluateTagItem> {

    public ShareTagAdapter(Context context, List<EvaluateTagItem> data) {
        super(context, data);
    }


    @Override
    protected int getItemLayoutId() {
        return R.layout.eva_eveluate_share_tag_layout;
    }

    @Override
    protected void bindView(View converView, int convertPosition) {
        // The holder is made only when the view has no tag yet, so a reused view keeps its first
        // holder.
        if (converView.getTag() == null) {
            ShareTagHolder viewHodler = new ShareTagHolder();
            viewHodler.labelView = (TextView) converView.findViewById(R.id.eveluate_toplable_item_tv);
            converView.setTag(viewHodler);
        }
    }

    @Override
    protected void bindItem(View converView, EvaluateTagItem item, int convertPosition) {
        ShareTagHolder shareTagHodler = (ShareTagHolder)converView.getTag();
        // A null item leaves whatever text the view showed before.
        if (null != item)
            shareTagHodler.labelView.setText(item.getLabelName());

    }

    private class ShareTagHolder {
        private TextView labelView;
    }
}
