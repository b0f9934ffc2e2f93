/*
 * Draws a non-scrolling vertical track of logistics entries: a header row with the delivery
 * address and a copy action, one body row per LogisticModel, and a footer row. Adapter positions
 * run header at 0, entries at 1 to n and footer at n + 1, so every body lookup goes through
 * posToIndex. Callers push data through setList, setHeadAddress, setLogisticFoldNum and
 * setFooterVisibility. Each of these stores state in the outer view and asks the inner adapter to
 * rebind. When a fold count is set, only the first entries show until the footer is tapped, which
 * hides the footer and unfolds the rest.
 */
package com.mivaro.mobile.ebuy.transaction.order.logistics.custom.logistics;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.transaction.R;
import com.mivaro.mobile.ebuy.transaction.order.logistics.model.LogisticModel;
import com.mivaro.mobile.ebuy.transaction.order.myorder.utils.OrderCommUtils;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

import java.util.ArrayList;
import java.util.List;

/**
 * 物流信息，中间轨道
 */
public class LogisticsListView extends RecyclerView {

    /**
     * Maps a logistics node code (1 to 8) to its icon selector; during binding, any code outside
     * this map falls back to the plain point selector.
     */
    private final SparseArray<Integer> logisticCodeRes = new SparseArray<>();
    /**
     * Private copy of the entries: setList replaces its contents instead of keeping the caller's
     * list, so later changes to that list are not seen until setList is called again.
     */
    private final List<LogisticModel> list = new ArrayList<>();
    private LogisticsLineRecyclerAdapter adapter;
    private OnCopyListener onCopyListener;
    private String headAddress;
    /**
     * Read by the footer on every bind; the footer's own click handler also sets it to false, so a
     * later rebind keeps the footer hidden.
     */
    private boolean footerVisibility;

    /**
     * Once true, every entry is shown regardless of logisticFoldNum; nothing in this class sets it
     * back to false.
     */
    private boolean isUnfoldAll = false;
    /**
     * Number of entries shown while folded; 0 turns folding off, so all entries are visible.
     */
    private int logisticFoldNum = 0;

    public LogisticsListView(Context context) {
        super(context);
        init();
    }

    public LogisticsListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LogisticsListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        logisticCodeRes.put(1, R.drawable.ts_order_already_package_selector);
        logisticCodeRes.put(2, R.drawable.ts_order_in_transit_selector);
        logisticCodeRes.put(3, R.drawable.ts_order_dispatching_selector);
        logisticCodeRes.put(4, R.drawable.ts_order_have_signed_selector);
        logisticCodeRes.put(5, R.drawable.ts_order_already_rescheduled_selector);
        logisticCodeRes.put(6, R.drawable.ts_order_already_rejected_selector);
        logisticCodeRes.put(7, R.drawable.ts_order_be_delivery_selector);
        logisticCodeRes.put(8, R.drawable.ts_order_be_pending_selector);
        // Vertical scrolling is disabled and auto-measure is turned on, so the view's height
        // follows all of its rows instead of scrolling them itself; nested scrolling is switched
        // off below for the same reason.
        LinearLayoutManager manager = new LinearLayoutManager(getContext()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        manager.setAutoMeasureEnabled(true);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        setLayoutManager(manager);
        adapter = new LogisticsLineRecyclerAdapter();
        setAdapter(adapter);
        setNestedScrollingEnabled(false);
        setHasFixedSize(true);
        setFocusable(false);
    }

    /**
     * Null and empty input both leave the list empty, which leaves only the header and footer
     * rows.
     */
    public void setList(List<LogisticModel> list) {
        this.list.clear();
        if (null != list && !list.isEmpty()) {
            this.list.addAll(list);
        }
        if (null != adapter) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Only the header row at position 0 is rebound, since only that row shows the address and uses
     * the listener.
     */
    public void setHeadAddress(String headAddress, OnCopyListener onCopyListener) {
        this.headAddress = headAddress;
        this.onCopyListener = onCopyListener;
        if (null != adapter) {
            adapter.notifyItemChanged(0);
        }
    }

    public void setLogisticFoldNum(int logisticFoldNum) {
        this.logisticFoldNum = logisticFoldNum;
        if (null != adapter) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Rebinds the item at the last attached child's index; this reaches the footer when every row,
     * including hidden ones, is attached.
     */
    public void setFooterVisibility(boolean footerVisibility) {
        this.footerVisibility = footerVisibility;
        if (null != adapter) {
            adapter.notifyItemChanged(getChildCount() - 1);
        }
    }

    /**
     * Called from the footer click; a full rebind is needed because every body row's visibility
     * depends on isUnfoldAll.
     */
    private void unfoldAll() {
        isUnfoldAll = true;
        if (null != adapter) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * @description 物流信息列表适配器
     */
    class LogisticsLineRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * The ids only need to differ from each other; onCreateViewHolder treats any type other
         * than header and footer as a body row.
         */
        final private int TYPE_HEADER = 101;// 顶部
        final private int TYPE_BODY = 102;// 条目
        final private int TYPE_FOOTER = 103;// 底部

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            RecyclerView.ViewHolder holder;
            switch (viewType) {
                case TYPE_HEADER:
                    holder = new HeaderHolder(inflater.inflate(R.layout.item_ts_order_logistics_header, parent, false));
                    break;
                case TYPE_FOOTER:
                    holder = new FooterHolder(inflater.inflate(R.layout.item_ts_order_logistics_footer, parent, false));
                    break;
                default:
                    holder = new BodyHolder(inflater.inflate(R.layout.item_ts_order_logistics_list, parent, false));
                    break;
            }
            return holder;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {

            // Listeners are attached again on every bind and read headAddress and onCopyListener
            // from the outer view at click time, so values passed to setHeadAddress take effect. A
            // long click is consumed only when a listener is set.
            if (holder instanceof HeaderHolder) {
                ((HeaderHolder) holder).tvTsOrderLogisticsAddress.setText(headAddress);
                ((HeaderHolder) holder).tvTsOrderLogisticsAddress.setOnLongClickListener(new OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        if (null != onCopyListener) {
                            onCopyListener.toCopyAddress(headAddress);
                            return true;
                        }
                        return false;
                    }
                });
                ((HeaderHolder) holder).ivTsOrderLogisticsCopy.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (null != onCopyListener) {
                            onCopyListener.toCopyAddress(headAddress);
                        }
                    }
                });
            } else if (holder instanceof FooterHolder) {
                ((FooterHolder) holder).setVisibility(footerVisibility);
            } else if (holder instanceof BodyHolder) {
                // posToIndex turns the adapter position into a list index, so position 1 reads
                // entry 0.
                LogisticModel model = list.get(posToIndex(position));
                // For a non-null entry, the selected state is set to true or false and the status
                // line is hidden or shown explicitly, because a recycled holder keeps whatever
                // state it last showed.
                if (null != model) {
                    // 默认第一条选中
                    holder.itemView.setSelected(posToIndex(position) == 0);
                    // 物流节点
                    int resId = logisticCodeRes.get(model.getLogisticNodeCode(), R.drawable.ts_order_logistics_point_selector);
                    ((BodyHolder) holder).ivTsOrderLogisticsCircle.setImageResource(resId);
                    // 日期
                    ((BodyHolder) holder).tvTsOrderLogisticsDate.setText(model.getDate());
                    // 时间
                    ((BodyHolder) holder).tvTsOrderLogisticsTime.setText(model.getTime());
                    // 物流节点状态描述
                    if (TextUtils.isEmpty(model.getLogisticNodeContent())) {
                        ((BodyHolder) holder).tvTsOrderLogisticsStatus.setVisibility(View.GONE);
                    } else {
                        ((BodyHolder) holder).tvTsOrderLogisticsStatus.setText(model.getLogisticNodeContent());
                        ((BodyHolder) holder).tvTsOrderLogisticsStatus.setVisibility(View.VISIBLE);
                    }
                    // 物流描述信息
                    OrderCommUtils.setPhoneNumClick(getContext(), model.getContent(), ((BodyHolder) holder).tvTsOrderLogisticsDesc, R.color.ts_order_color_588ef7, "4", null);

                    // Chooses how the timeline line is drawn. Index 0 gives 1 even when it is also
                    // the last entry, so a single-entry list is drawn as first. The last body
                    // position gives 2, and all others keep 3. With three entries, positions 1, 2
                    // and 3 yield 1, 3 and 2.
                    int flag = 3;
                    //3 默认, 1 第一个, 2 最后一个
                    if (posToIndex(position) == 0) {
                        flag = 1;
                    } else if (isLastPositionForBody(position)) {
                        flag = 2;
                    }
                    ((BodyHolder) holder).setLineTopOrBottom(flag);
                    // Folded rows stay in the adapter but are collapsed to zero size by
                    // BodyHolder.setVisibility.
                    boolean visibility = checkVisibilityByPos(position);
                    ((BodyHolder) holder).setVisibility(visibility);
                }
            }
        }

        /**
         * True when unfolded, when folding is off (0), or when the entry's index is below the fold
         * count. With logisticFoldNum 2 and five entries, indices 0 and 1 show, and indices 2 to 4
         * stay hidden until the footer is tapped.
         */
        private boolean checkVisibilityByPos(int position) {
            return isUnfoldAll || logisticFoldNum == 0 || posToIndex(position) < logisticFoldNum;
        }

        /**
         * Body positions run from 1 to list.size(), so the last body position equals list.size().
         */
        private boolean isLastPositionForBody(int position) {
            return position == list.size();
        }

        /**
         * Position 0 (the header) is clamped to index 0 instead of becoming -1; body positions
         * always take the first branch.
         */
        private int posToIndex(int position) {
            return position > 0 ? position - 1 : 0;
        }

        @Override
        public int getItemCount() {
            // Always two more than the entry count, for the header and the footer, so an empty
            // list still shows both.
            return list.size() + 2;
        }

        @Override
        public int getItemViewType(int position) {
            if (position == 0) {
                return TYPE_HEADER;
            }
            // With three entries, position 0 is the header, 1 to 3 are body rows and 4 is the
            // footer; with no entries, position 1 is the footer.
            return position > list.size() ? TYPE_FOOTER : TYPE_BODY;
        }

        class FooterHolder extends RecyclerView.ViewHolder {
            FooterHolder(View itemView) {
                super(itemView);
                // Tapping the footer records a click statistic, clears footerVisibility through
                // the assignment inside the call, hides the footer, then unfolds every entry.
                itemView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        StatisticsTools.setClickEvent("775002006");
                        setVisibility(footerVisibility = false);
                        unfoldAll();
                    }
                });
            }

            /**
             * Besides switching to GONE, the params are zeroed so the row takes no space; showing
             * restores wrap-content height and full width. BodyHolder.setVisibility below follows
             * the same steps.
             */
            void setVisibility(boolean visibility) {
                LayoutParams layoutParams = (LayoutParams) itemView.getLayoutParams();
                if (visibility) {
                    layoutParams.height = LayoutParams.WRAP_CONTENT;
                    layoutParams.width = LayoutParams.MATCH_PARENT;
                    itemView.setVisibility(View.VISIBLE);
                } else {
                    itemView.setVisibility(View.GONE);
                    layoutParams.height = 0;
                    layoutParams.width = 0;
                }
                itemView.setLayoutParams(layoutParams);
            }
        }

        class BodyHolder extends RecyclerView.ViewHolder {
            final TextView tvTsOrderLogisticsDate;
            final TextView tvTsOrderLogisticsTime;
            final ImageView ivTsOrderLogisticsCircle;
            final TextView tvTsOrderLogisticsStatus;
            final TextView tvTsOrderLogisticsDesc;
            final View viewBottomLine;

            BodyHolder(View itemView) {
                super(itemView);
                tvTsOrderLogisticsDate = itemView.findViewById(R.id.tv_ts_order_logistics_date);
                tvTsOrderLogisticsTime = itemView.findViewById(R.id.tv_ts_order_logistics_time);
                ivTsOrderLogisticsCircle = itemView.findViewById(R.id.iv_ts_order_logistics_circle);
                tvTsOrderLogisticsStatus = itemView.findViewById(R.id.tv_ts_order_logistics_status);
                tvTsOrderLogisticsDesc = itemView.findViewById(R.id.tv_ts_order_logistics_desc);
                viewBottomLine = itemView.findViewById(R.id.view_bottom_line);
            }

            void setVisibility(boolean visibility) {
                LayoutParams layoutParams = (LayoutParams) itemView.getLayoutParams();
                if (visibility) {
                    layoutParams.height = LayoutParams.WRAP_CONTENT;
                    layoutParams.width = LayoutParams.MATCH_PARENT;
                    itemView.setVisibility(View.VISIBLE);
                } else {
                    itemView.setVisibility(View.GONE);
                    layoutParams.height = 0;
                    layoutParams.width = 0;
                }
                itemView.setLayoutParams(layoutParams);
            }

            /**
             * @param flag 3 默认, 1 第一个, 2 最后一个
             */
            void setLineTopOrBottom(int flag) {
                // The line's top margin and height mark the row's place in the track. The first
                // row starts the line below a top offset and fills the rest of the row. The last
                // row has no offset, and its height is capped at that same dimension. Middle rows
                // fill the full height.
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) viewBottomLine.getLayoutParams();
                if (flag == 1) {
                    layoutParams.topMargin = (int) getResources().getDimension(R.dimen.ios_public_space_24px);
                    layoutParams.height = LayoutParams.MATCH_PARENT;
                } else if (flag == 2) {
                    layoutParams.topMargin = (int) getResources().getDimension(R.dimen.android_public_space_0dp);
                    layoutParams.height = (int) getResources().getDimension(R.dimen.ios_public_space_24px);
                } else {
                    layoutParams.topMargin = (int) getResources().getDimension(R.dimen.android_public_space_0dp);
                    layoutParams.height = LayoutParams.MATCH_PARENT;
                }
                viewBottomLine.setLayoutParams(layoutParams);
            }
        }

        class HeaderHolder extends RecyclerView.ViewHolder {
            final TextView tvTsOrderLogisticsAddress;
            final ImageView ivTsOrderLogisticsCopy;

            HeaderHolder(View itemView) {
                super(itemView);
                tvTsOrderLogisticsAddress = itemView.findViewById(R.id.tv_ts_order_logistics_address);
                ivTsOrderLogisticsCopy = itemView.findViewById(R.id.iv_ts_order_logistics_copy);
            }
        }
    }

    /**
     * Implemented by the host to copy the address; called from both a long click on the address
     * and a tap on the copy icon, each time with the current headAddress.
     */
    public interface OnCopyListener {
        void toCopyAddress(String clipText);
    }
}
