/*
 * Renders the cashier page's list of rewards as a RecyclerView inside a LinearLayout, which stays
 * hidden until setDataList receives a non-empty list. setDataList copies the models into a shared
 * list and stores the click listener. setRecyclerAdapter then picks a layout manager by item count
 * and attaches a fresh adapter. That adapter reads the same list and listener from the outer view:
 * the item count selects the item layout, item width and date format, while each model's bonus
 * type selects its icon and date text.
 */
package com.mivaro.mobile.ebuy.transaction.pay.view.cart4;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.transaction.R;
import com.mivaro.mobile.ebuy.transaction.service.util.TSCommonUtil;
import com.mivaro.mobile.ebuy.transaction.pay.listener.OnRecyclerItemListener;
import com.mivaro.mobile.ebuy.transaction.pay.model.OrderRedPkgModel;
import com.mivaro.mobile.ebuy.transaction.pay.util.ListUtil;
import com.mivaro.service.ebuy.utils.DimenUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述：收银台红包模块的布局
 */
public class Cart4RewardView extends LinearLayout {
    /**
     * Maps bonus type codes to icon drawables; filled in init before any binding reads it.
     */
    private final SparseArray<Integer> resArray = new SparseArray<>();
    private RecyclerView rvCart4Reward;
    private OnRecyclerItemListener onRecyclerItemListener;

    /**
     * Owned by this view: setDataList copies the caller's models into it, so later adds or removes
     * on the caller's list are not seen.
     */
    private List<OrderRedPkgModel> list = new ArrayList<>();

    public Cart4RewardView(Context context) {
        super(context);
        init();
    }

    public Cart4RewardView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public Cart4RewardView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public Cart4RewardView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        resArray.put(1, R.drawable.ts_order_pay_voucher_icon);
        resArray.put(2, R.drawable.ts_order_pay_diamond_icon);
        resArray.put(3, R.drawable.ts_order_pay_banking_icon);
        resArray.put(8, R.drawable.ts_order_pay_subsidy_icon);
        resArray.put(10, R.drawable.ts_order_pay_red_packet_icon);

        LayoutInflater.from(getContext()).inflate(R.layout.ts_order_pay_cart4_pay_reward, this);
        rvCart4Reward = (RecyclerView) findViewById(R.id.rv_cart4_reward);

        // Every item except the one at adapter position 0 gets a 9dp left offset, so gaps appear
        // only between items.
        final int left = DimenUtils.dip2px(getContext(), 9f);
        rvCart4Reward.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                if (parent.getChildAdapterPosition(view) > 0) {
                    outRect.left = left;
                }
            }
        });

        rvCart4Reward.setNestedScrollingEnabled(false);
        rvCart4Reward.setHasFixedSize(true);
        rvCart4Reward.setFocusable(false);

        setVisibility(GONE);
    }

    /**
     * The listener is replaced even for an empty list. An empty or null list only hides the view
     * and leaves any earlier adapter attached.
     */
    public void setDataList(List<OrderRedPkgModel> modelList, OnRecyclerItemListener itemListener) {
        list.clear();
        onRecyclerItemListener = itemListener;
        if (ListUtil.isNotEmpty(modelList)) {
            setVisibility(VISIBLE);
            list.addAll(modelList);
            setRecyclerAdapter();
        } else {
            setVisibility(GONE);
        }
    }

    /**
     * Called only after the list was found non-empty, so the grid span below is at least 1.
     */
    private void setRecyclerAdapter() {
        // More than three rewards scroll horizontally. Up to three share one grid row with a
        // column each; for example, two rewards give a span count of 2, so each takes half the
        // width.
        if (list.size() > 3) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            rvCart4Reward.setLayoutManager(layoutManager);
        } else {
            GridLayoutManager layoutManager = new GridLayoutManager(getContext(), list.size());
            rvCart4Reward.setLayoutManager(layoutManager);
        }
        rvCart4Reward.setAdapter(new RewardRecyclerAdapter());
    }

    /**
     * A new adapter is built on every non-empty setDataList; it holds no data of its own and reads
     * the outer list.
     */
    class RewardRecyclerAdapter extends RecyclerView.Adapter<RewardRecyclerAdapter.BViewHolder> {

        private final int TYPE_ONE = 1;
        private final int TYPE_MORE = 2;

        class BViewHolder extends RecyclerView.ViewHolder {
            ImageView ivCart4RewardIcon;
            TextView tvCart4RewardNum;
            TextView tvCart4RewardDate;
            TextView tvCart4RewardGoto;

            BViewHolder(View itemView) {
                super(itemView);
                this.ivCart4RewardIcon = (ImageView) itemView.findViewById(R.id.iv_cart4_reward_icon);
                this.tvCart4RewardNum = (TextView) itemView.findViewById(R.id.tv_cart4_reward_num);
                this.tvCart4RewardDate = (TextView) itemView.findViewById(R.id.tv_cart4_reward_date);
                this.tvCart4RewardGoto = (TextView) itemView.findViewById(R.id.tv_cart4_reward_goto);

                tvCart4RewardGoto.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener is looked up at click time and may be null if setDataList
                        // was given none; the position passed is the holder's current layout
                        // position.
                        if (onRecyclerItemListener != null) {
                            onRecyclerItemListener.onItemClick(v, getLayoutPosition());
                        }
                    }
                });
            }
        }

        @Override
        public BViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // A lone reward uses ts_order_pay_item_reward2; two or more use
            // ts_order_pay_item_reward.
            return new BViewHolder(LayoutInflater.from(getContext()).inflate(viewType == TYPE_MORE
                    ? R.layout.ts_order_pay_item_reward
                    : R.layout.ts_order_pay_item_reward2, parent, false));
        }

        @Override
        public void onBindViewHolder(BViewHolder holder, int position) {
            ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
            // Follows the same rule as the layout manager: a fixed width in the horizontal list,
            // and the full cell width in the grid.
            if (getItemCount() > 3) {
                layoutParams.width = (int) getResources().getDimension(R.dimen.ios_public_space_192px);
            } else {
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            }
            holder.itemView.setLayoutParams(layoutParams);

            OrderRedPkgModel model = list.get(position);
            // The parsed code drives both the icon lookup and the switch below.
            int bonusType = TSCommonUtil.parserInt(model.getBonusType());
            // A parsed type of 0, or a type without its own icon, falls back to the type-1 icon.
            holder.ivCart4RewardIcon.setBackgroundResource(resArray.get(bonusType == 0 ? 1 : bonusType, resArray.get(1)));
            holder.tvCart4RewardNum.setText(model.getBonusName());
            switch (bonusType) {
                case 1:
                case 3:
                case 8:
                    // Types 1, 3 and 8 show a date: a single reward shows its start and end time,
                    // while several show only the end time.
                    if (getItemViewType(position) == TYPE_ONE) {
                        holder.tvCart4RewardDate.setText(getContext().getString(R.string.ts_cart4_pay_reward_yxq, model.getStartTime(), model.getEndTime()));
                    } else {
                        holder.tvCart4RewardDate.setText(getContext().getString(R.string.ts_cart4_pay_reward_time, model.getEndTime()));
                    }
                    break;
                case 2:
                    // Type 2 picks between two fixed string resources by the same one-or-many
                    // rule.
                    holder.tvCart4RewardDate.setText(getItemViewType(position) == TYPE_ONE ? R.string.ts_cart4_pay_gwskdyxj : R.string.ts_cart4_pay_gwskdx);
                    break;
                case 10:
                    // Type 10 shows the model's rule text in place of a date.
                    holder.tvCart4RewardDate.setText(model.getBonusRule());
                    break;
                // Any other type leaves the date text as it is.
                default:
                    break;
            }

            holder.tvCart4RewardGoto.setText(model.getBonusLinkContent());
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        /**
         * The view type depends only on the total count, so all items share one layout: TYPE_ONE
         * for exactly one reward, TYPE_MORE otherwise.
         */
        @Override
        public int getItemViewType(int position) {
            return getItemCount() == 1 ? TYPE_ONE : TYPE_MORE;
        }
    }
}
