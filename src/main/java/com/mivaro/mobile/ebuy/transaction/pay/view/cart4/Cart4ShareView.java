/*
 * A LinearLayout, hidden at first, that lists share entries vertically in a RecyclerView set up
 * once in init. setList replaces the contents of the view's own list, stores the click listener,
 * sets visibility by whether the list is empty, and notifies the single adapter. The adapter reads
 * that shared list on every bind. Each row shows an icon loaded from the entry, a title, a content
 * line and a goto text. Taps on the goto text reach the stored listener with the row's layout
 * position.
 */
package com.mivaro.mobile.ebuy.transaction.pay.view.cart4;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.ebuy.transaction.R;
import com.mivaro.mobile.ebuy.transaction.pay.listener.OnRecyclerItemListener;
import com.mivaro.mobile.ebuy.transaction.pay.model.cart4.Cart4BonusModel;
import com.mivaro.mobile.ebuy.transaction.pay.util.ListUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述：收银台分享模块的布局
 */
public class Cart4ShareView extends LinearLayout {
    /**
     * The list the adapter reads. Only its contents change, never the reference, so the adapter
     * created in init stays bound to it.
     */
    private List<Cart4BonusModel> list = new ArrayList<>();
    private RecyclerView rvCart4Share;

    /**
     * Created once in init and reused; setList only notifies it.
     */
    private ShareRecyclerAdapter adapter;

    private OnRecyclerItemListener onRecyclerItemListener;

    public Cart4ShareView(Context context) {
        super(context);
        init();
    }

    public Cart4ShareView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public Cart4ShareView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.ts_order_pay_cart4_pay_share, this);
        rvCart4Share = (RecyclerView) findViewById(R.id.rv_cart4_share);

        // The list does not take part in nested scrolling, keeps a fixed size and takes no focus.
        rvCart4Share.setNestedScrollingEnabled(false);
        rvCart4Share.setHasFixedSize(true);
        rvCart4Share.setFocusable(false);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvCart4Share.setLayoutManager(layoutManager);
        adapter = new ShareRecyclerAdapter();
        rvCart4Share.setAdapter(adapter);

        // Starts hidden until setList receives entries.
        setVisibility(GONE);
    }

    /**
     * An empty or null input also clears the list and notifies the adapter, so the rows are
     * removed as well as hidden.
     */
    public void setList(List<Cart4BonusModel> modelList, OnRecyclerItemListener itemListener) {
        list.clear();
        onRecyclerItemListener = itemListener;
        if (ListUtil.isNotEmpty(modelList)) {
            setVisibility(VISIBLE);
            list.addAll(modelList);
        } else {
            setVisibility(GONE);
        }
        // adapter is assigned in init, which every constructor runs, so it is set by the time
        // setList can be called.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    class ShareRecyclerAdapter extends RecyclerView.Adapter<ShareRecyclerAdapter.BViewHolder> {

        class BViewHolder extends RecyclerView.ViewHolder {
            ImageView ivCart4ShareIcon;
            TextView tvCart4ShareTitle;
            TextView tvCart4ShareTips;
            TextView tvCart4ShareGoto;

            BViewHolder(View itemView) {
                super(itemView);
                this.ivCart4ShareIcon = (ImageView) itemView.findViewById(R.id.iv_cart4_share_icon);
                this.tvCart4ShareTitle = (TextView) itemView.findViewById(R.id.tv_cart4_share_title);
                this.tvCart4ShareTips = (TextView) itemView.findViewById(R.id.tv_cart4_share_tips);
                this.tvCart4ShareGoto = (TextView) itemView.findViewById(R.id.tv_cart4_share_goto);

                tvCart4ShareGoto.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onRecyclerItemListener != null) {
                            // The listener receives the goto view and the layout position, and
                            // must find the entry in its own data.
                            onRecyclerItemListener.onItemClick(v, getLayoutPosition());
                        }
                    }
                });
            }
        }

        @Override
        public BViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new BViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.ts_order_pay_item_share, parent, false));
        }

        @Override
        public void onBindViewHolder(BViewHolder holder, int position) {
            Cart4BonusModel model = list.get(position);
            // Loads the entry's icon into the row, passing default_background_big as the drawable
            // argument to loadImage.
            Meteor.with(getContext()).loadImage(model.getBonusIcon(), holder.ivCart4ShareIcon, R.drawable.default_background_big);
            holder.tvCart4ShareTitle.setText(model.getBonusName());
            holder.tvCart4ShareTips.setText(model.getBonusContent());
            holder.tvCart4ShareGoto.setText(model.getBonusLinkName());
        }

        @Override
        public int getItemCount() {
            return list.size();
        }
    }
}
