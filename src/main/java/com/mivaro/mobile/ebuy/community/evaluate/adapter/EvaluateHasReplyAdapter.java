/*
 * Supplies list rows for the replies to an evaluation. setReplyItems swaps in a new list and asks
 * the list view to redraw, and getView then inflates or reuses a row and shows one reply item in
 * it. The reply text is a formatted author label followed by the reply content, with only the
 * label drawn dark and bold, and the reply time goes in a second text view. Each row keeps its two
 * text views in a holder stored as the view tag, so a recycled row skips the lookups.
 */
package com.mivaro.mobile.ebuy.community.evaluate.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.ebuy.community.ModuleCommunity;
import com.mivaro.mobile.ebuy.community.R;
import com.mivaro.mobile.ebuy.community.evaluate.model.EvaluateHasReplyItem;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

public class EvaluateHasReplyAdapter extends BaseAdapter {

    private final SuningBaseActivity activity;
    private List<EvaluateHasReplyItem> replyItems;

    public EvaluateHasReplyAdapter(SuningBaseActivity activity) {
        this.activity = activity;
        // Starting with an empty list lets getCount return 0 before any data arrives instead of
        // failing.
        this.replyItems = new ArrayList<>();
    }

    /**
     * Prefers the activity and falls back to the application held by Module, so inflation still
     * has a context when no activity was passed.
     */
    private Context getContext() {
        if (activity != null) {
            return activity;
        }
        ModuleCommunity.getInstance();
        return com.mivaro.mobile.module.Module.getApplication();
    }

    public EvaluateHasReplyItem getReplyItem(int position) {
        return replyItems.get(position);
    }

    public void setReplyItems(List<EvaluateHasReplyItem> replyItems) {
        // A null list is ignored: the current items stay and no redraw is requested.
        if (replyItems != null) {
            this.replyItems = replyItems;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return replyItems.size();
    }

    @Override
    public Object getItem(int position) {
        return getReplyItem(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ReplyViewHolder holder;
        if (convertView == null) {
            holder = new ReplyViewHolder();
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.eva_eva_has_reply_item, parent, false);
            holder.replyContentView = (TextView) convertView.findViewById(R.id.replycontent);
            holder.replyTimeView = (TextView) convertView.findViewById(R.id.replytime);
            convertView.setTag(holder);
        } else {
            holder = (ReplyViewHolder) convertView.getTag();
        }
        EvaluateHasReplyItem item = getReplyItem(position);
        if (item != null) {
            // The label length bounds both spans. With a 6-character label, characters 0 to 5 get
            // the color and bold, and the reply content after them keeps the default style.
            final String prefix = MessageFormat.format(activity.getResources().getString(R.string.cmuty_eva_has_reply_shopname), item.getReplyUserNickName());
            final String content = prefix + item.getReplyContent();
            SpannableStringBuilder style = new SpannableStringBuilder(content);
            style.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.color_333333)), 0, prefix.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            StyleSpan span = new StyleSpan(Typeface.BOLD);
            style.setSpan(span, 0, prefix.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            holder.replyContentView.setText(style);
            holder.replyTimeView.setText(item.getReplyTime());
        }
        return convertView;
    }


    class ReplyViewHolder {
        private TextView replyContentView;
        private TextView replyTimeView;
    }

}
