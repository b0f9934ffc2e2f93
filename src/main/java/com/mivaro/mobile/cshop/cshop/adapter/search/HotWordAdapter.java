/*
 * Shows a list of hot-word strings, one per row, and reports the tapped word to an optional
 * HotWordClickListener.
 */
package com.mivaro.mobile.cshop.cshop.adapter.search;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mivaro.mobile.cshop.R;

import java.util.List;

/**
 * 店内搜索热词
 */
public class HotWordAdapter extends RecyclerView.Adapter<HotWordAdapter.HotWordHolder> {

    public interface HotWordClickListener {
        void onHotWordClick(String hotWord);
    }

    private final Context context;
    private final List<String> hotWords;
    /**
     * May be set or changed after binding, because each click reads it when the click happens.
     */
    private HotWordClickListener listener;

    public HotWordAdapter(Context context, List<String> hotWords) {
        this.context = context;
        this.hotWords = hotWords;
    }

    public void setOnHotWordClickListener(HotWordClickListener listener) {
        this.listener = listener;
    }

    @Override
    public HotWordHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new HotWordHolder(LayoutInflater.from(context).inflate(R.layout.cshop_item_hot_word, parent, false));
    }

    @Override
    public void onBindViewHolder(HotWordHolder holder, int position) {
        // hotWords is read as given, so the caller must notify the adapter before changes to it
        // appear.
        final String hotWord = hotWords.get(position);
        holder.wordText.setText(hotWord);
        // Each bind installs a listener that captures this row's word, so recycled rows report the
        // word they now show.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onHotWordClick(hotWord);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null word list shows as empty.
        return hotWords == null ? 0 : hotWords.size();
    }

    /**
     * Caches the text view at creation, so binding does not search the row again.
     */
    static class HotWordHolder extends RecyclerView.ViewHolder {
        final TextView wordText;

        HotWordHolder(View itemView) {
            super(itemView);
            wordText = (TextView) itemView.findViewById(R.id.tv_hot_word);
        }
    }
}
