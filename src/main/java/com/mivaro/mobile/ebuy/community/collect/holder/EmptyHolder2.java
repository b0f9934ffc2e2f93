/*
 * Fills the placeholder row of the collection list according to the EmptyItem it is given. A load
 * failure or a missing network shows an image, a message and a refresh button that hands the tap
 * to the item's own listener. An empty result shows a no-data image, a message chosen by the
 * item's tab and a button that opens the home page, except on the "tab_find" tab, where the button
 * again defers to the item's listener.
 */
package com.mivaro.mobile.ebuy.community.collect.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.mobile.SuningBaseIntent;
import com.mivaro.mobile.ebuy.community.R;
import com.mivaro.mobile.ebuy.community.collect.model.MultipleItem;

public class EmptyHolder2 extends BaseHolder {

    public EmptyHolder2(ViewGroup parent) {
        // Inflates with attachToRoot false so the list, not this constructor, adds the row to the
        // parent.
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_collect_good_empty, parent, false));
    }

    @Override
    public void bind(MultipleItem item, int position) {
        // The cast requires the adapter to bind this holder only to EmptyItem rows; any other item
        // throws ClassCastException here.
        final MultipleItem.EmptyItem empty = (MultipleItem.EmptyItem) item;

        ImageView ivEmpty = (ImageView) itemView.findViewById(R.id.iv_collect_good_item_empty);
        TextView tvEmpty = (TextView) itemView.findViewById(R.id.tv_collect_good_item_empty);
        TextView btnEmpty = (TextView) itemView.findViewById(R.id.btn_collect_good_item_empty);

        // A type matching none of the three branches leaves every view as it was, so a recycled
        // row keeps what it last showed.
        if (empty.type == MultipleItem.EmptyItem.TYPE_FAILED) {
            ivEmpty.setImageResource(R.drawable.collect_task_falure);
            tvEmpty.setText(R.string.cmuty_collect_good_adapter_empty_falure);
            btnEmpty.setText(R.string.cmuty_collect_good_adapter_empty_refresh);
            btnEmpty.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A null listener makes the refresh button do nothing instead of throwing.
                    if (empty.onClickListener != null) {
                        empty.onClickListener.onClick(v);
                    }
                }
            });
        } else if (empty.type == MultipleItem.EmptyItem.TYPE_NO_NETWORK) {
            ivEmpty.setImageResource(R.drawable.collect_no_network);
            tvEmpty.setText(R.string.cmuty_collect_good_adapter_empty_no_network);
            btnEmpty.setText(R.string.cmuty_collect_good_adapter_empty_refresh);
            btnEmpty.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (empty.onClickListener != null) {
                        empty.onClickListener.onClick(v);
                    }
                }
            });
        } else if (empty.type == MultipleItem.EmptyItem.TYPE_NO_DATA) {
            // The home listener is set before the tab is checked because only the "tab_find"
            // branch below replaces it; every other tab keeps it.
            btnEmpty.setText(R.string.cmuty_collect_act_shake_shake_bc_stroll);
            btnEmpty.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SuningBaseIntent baseIntent = new SuningBaseIntent(itemView.getContext());
                    baseIntent.toHome();
                }
            });

            ivEmpty.setImageResource(R.drawable.collect_no_data);
            // The literals come first in each equals call, so a null tab matches nothing and falls
            // through to the last branch.
            if ("depreciate_notice".equals(empty.tab) || "arrival_notice".equals(empty.tab)) {
                tvEmpty.setText(R.string.cmuty_collect_good_adapter_subscribe_empty);
            } else if ("recommend".equals(empty.tab)) {
                tvEmpty.setText(R.string.cmuty_collect_good_recommend_empty);
            } else if ("all".equals(empty.tab)) {
                tvEmpty.setText(R.string.cmuty_collect_good_adapter_collect_empty);
            } else if ("price".equals(empty.tab)) {
                tvEmpty.setText(R.string.cmuty_collect_good_adapter_price_empty);
            } else if ("promotion".equals(empty.tab)) {
                tvEmpty.setText(R.string.cmuty_collect_good_adapter_price_empty);
            } else if ("shop_all".equals(empty.tab)){
                tvEmpty.setText(R.string.cmuty_collect_no_store);
            } else if ("tab_find".equals(empty.tab)) {
                tvEmpty.setText(R.string.cmuty_collect_no_find);
                btnEmpty.setText(R.string.cmuty_collect_go_find);
                btnEmpty.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (empty.onClickListener != null) {
                            empty.onClickListener.onClick(v);
                        }
                    }
                });
            } else {
                // Reached for any tab not named above, including null.
                tvEmpty.setText(R.string.cmuty_collect_no_new_store);
            }
        }
    }
}
