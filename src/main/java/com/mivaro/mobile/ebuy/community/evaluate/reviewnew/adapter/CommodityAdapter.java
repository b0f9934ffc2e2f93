/*
 * Feeds a staggered-grid RecyclerView of product reviews. Position 0 is a full-width label header,
 * and each later position maps to evaluateList index position − 1. Those rows are half-span image
 * cards or full-width text cards depending on hasImages, or a no-data row when there are no
 * reviews. The host pushes state through the setters (labels, filter flags, page index, selected
 * label position) before refreshing the list. appendEvaluates prepares each new page by stamping
 * running media offsets and gathering all attached media into mediaList, which every bound card
 * receives. Header expand changes are written back into expanded so a rebind keeps them.
 */
package com.mivaro.mobile.ebuy.community.evaluate.reviewnew.adapter;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.mivaro.mobile.ebuy.community.R;
import com.mivaro.mobile.ebuy.community.evaluate.reviewnew.CommodityNewActivity;
import com.mivaro.mobile.ebuy.community.evaluate.reviewnew.callback.ReviewCallback;
import com.mivaro.mobile.ebuy.community.evaluate.reviewnew.callback.ReviewMarker;
import com.mivaro.mobile.ebuy.community.evaluate.reviewnew.viewholder.CommodityEvaluateViewHolder;
import com.mivaro.mobile.ebuy.community.evaluate.reviewnew.viewholder.CommodityImageViewHolder;
import com.mivaro.mobile.ebuy.community.evaluate.reviewnew.viewholder.CommodityNoDataViewHolder;
import com.mivaro.mobile.ebuy.community.evaluate.reviewnew.viewholder.ReviewHeaderHolder;
import com.mivaro.mobile.ebuy.community.evaluate.reviewnew.model.EvaluateExtra;
import com.mivaro.mobile.ebuy.community.evaluate.reviewnew.model.EvaluateItem;
import com.mivaro.mobile.ebuy.community.evaluate.reviewnew.model.FaqInfo;
import com.mivaro.mobile.ebuy.community.evaluate.reviewnew.model.PraiseState;
import com.mivaro.mobile.ebuy.community.evaluate.reviewnew.model.ProductInfo;
import com.mivaro.mobile.ebuy.community.evaluate.reviewnew.model.ReviewLabel;
import com.mivaro.mobile.ebuy.community.evaluate.reviewnew.util.DimenUtil;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommodityAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements ReviewMarker {
    /**
     * Labels shown in the header; this.position indexes it to pick the active label handed to
     * cards and to the no-data row.
     */
    ArrayList<ReviewLabel> dataList;
    /**
     * Display width in pixels, read once in the constructor and applied to every full-span row so
     * it fills the screen.
     */
    int screenWidth;
    ReviewCallback listener;
    private CommodityNewActivity activity;
    private ProductInfo params;
    private double scale;
    /**
     * Index into dataList of the selected label, not an adapter position like the one passed to
     * onBindViewHolder.
     */
    private int position;
    private boolean expanded;
    private boolean hasImages;
    private boolean showTop;
    private boolean showBottom;
    /**
     * Reviews backing rows 1..n; setEvaluateList stores the caller's list itself, so the clear in
     * appendEvaluates empties that same list.
     */
    private List<EvaluateItem> evaluateList = new ArrayList<>();
    private boolean hasFooter = false;
    /**
     * Page number of the current load; the value 1 makes appendEvaluates reset the accumulated
     * media, reviews and cached positions and heights.
     */
    private int pageIndex;
    /**
     * Exposed through getters; inside this class these caches are only cleared, when page 1 is
     * appended, and nothing here writes entries.
     */
    private SparseArray<Integer> itemPositions = new SparseArray<>();
    private SparseArray<Integer> itemHeights = new SparseArray<>();
    private FaqInfo summary = new FaqInfo();
    private Map<String, PraiseState> tagMap = new HashMap<>();

    public CommodityAdapter(CommodityNewActivity activity, ProductInfo params) {

        this.activity = activity;
        this.params = params;
        WindowManager wm = (WindowManager) this.activity.getSystemService(this.activity.WINDOW_SERVICE);
        screenWidth = wm.getDefaultDisplay().getWidth();
    }

    /**
     * Where the next item's media starts: this item's start offset plus its extras count, with a
     * null extra list counting as zero. Example: offset 4 with 3 extras gives 7.
     */
    private int countItemSlots(EvaluateItem item) {
        return (item.getOffset() + (item.getExtraList() == null ? 0 : item.getExtraList().size()));
    }

    public SparseArray<Integer> getItemPositions() {
        return itemPositions;
    }

    public void setScale(double scale) {
        this.scale = scale;
    }

    /**
     * Media extras of every appended review, flattened in order so each item's offset indexes its
     * first entry; created on the first non-empty append, so it is null until then and holders
     * receive null.
     */
    private ArrayList<EvaluateExtra> mediaList;

    public void setPageIndex(int index) {
        this.pageIndex = index;
    }

    public void setListener(ReviewCallback listener) {
        this.listener = listener;
    }


    /**
     * Attaches the summary to the last review when fewer than 10 are loaded, otherwise to the
     * tenth (index 9). Example: 4 reviews puts it on index 3, 25 reviews on index 9. With no
     * reviews it only stores the field and skips the refresh.
     */
    public void updateSummary(FaqInfo summary) {
        this.summary = summary;
        if (evaluateList != null && evaluateList.size() >= 1) {
            if (evaluateList.size() < 10 && evaluateList.size() > 0) {
                evaluateList.get(evaluateList.size() - 1).setSummary(summary);
            } else {
                evaluateList.get(9).setSummary(summary);
            }
            notifyDataSetChanged();
        }
    }

    public void setDataList(ArrayList<ReviewLabel> dataList) {
        this.dataList = dataList;
    }

    public void setEvaluateList(List<EvaluateItem> evaluateList) {
        this.evaluateList = evaluateList;

    }

    public void setHasFooter(boolean hasFooter) {
        this.hasFooter = hasFooter;
    }

    public void setShowFlags(boolean showTop, boolean showBottom) {
        this.showTop = showTop;
        this.showBottom = showBottom;
    }

    public SparseArray<Integer> getItemHeights() {
        return itemHeights;
    }

    /**
     * For a non-empty page, sets each item's offset to where its media begins in mediaList and
     * appends its extras there. It returns the same list, or null for null or empty input. It
     * doesn't add the items to evaluateList, and the first item continues from the current last
     * review, so the caller must add them after this call. Example: last review offset 5 with 2
     * extras gives a first new offset of 7; if that item has 3 extras, the next gets 10.
     */
    public List<EvaluateItem> appendEvaluates(List<EvaluateItem> items) {
        if (items != null && items.size() != 0) {
            if (mediaList == null) {
                mediaList = new ArrayList<>();
            }

            // A first page is a fresh load, so old media, reviews and caches are dropped before
            // offsets are computed and the first item starts at 0.
            if (pageIndex == 1) {
                mediaList.clear();
                if (evaluateList != null) {
                    evaluateList.clear();
                }
                itemPositions.clear();
                itemHeights.clear();
            }
            int size = items == null ? 0 : items.size();

            for (int i = 0; i < size; ++i) {
                int previous = 0;
                if (i == 0) {
                    if (evaluateList != null) {
                        int count = evaluateList.size();
                        if (count == 0) {
                            previous = 0;
                        } else {
                            previous = countItemSlots(evaluateList.get(count - 1));
                        }
                    }
                } else {
                    // Later items in the page start where the previous new item's media ends.
                    previous = countItemSlots(items.get(i - 1));
                }
                items.get(i).setOffset(previous);
                SuningLog.i("EvaluateAdapterNew", "update" + i + "_" + previous);
                if (items.get(i).getExtraList() != null) {
                    mediaList.addAll(items.get(i).getExtraList());
                }
            }

        } else {
            items = null;
        }
        return items;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setExpanded(boolean expand) {
        this.expanded = expand;
    }

    public void setHasImages(boolean hasImages) {
        this.hasImages = hasImages;
    }

    public boolean isHasImages() {
        return this.hasImages;
    }

    public Map<String, PraiseState> getTagMap() {
        return tagMap;
    }

    /**
     * Labels alone give one header row; any reviews give reviews + 1, which already includes the
     * header; a footer adds one more. Example: 8 reviews plus footer gives 10. The footer position
     * gets a review type when reviews exist (binding then skips it as out of range), and the
     * no-data type when none do.
     */
    @Override
    public int getItemCount() {
        int count = 0;
        if (dataList != null && dataList.size() > 0) {
            count = 1;
        }
        if (evaluateList != null && evaluateList.size() > 0) {
            count = evaluateList.size() + 1;//这个+1是包含标签的比较特殊
        }
        if (hasFooter) {
            count++;
        }
        return count;
    }

    // 1 标签头部，2 带图片评价，3 无图片评价，4 无数据
    @Override
    public int getItemViewType(int position) {

        if (position == 0) {
            return 1;
        }
        if (evaluateList != null && evaluateList.size() > 0) {
            if (hasImages) {
                return 2;
            } else {
                return 3;
            }
        } else {
            return 4;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ReviewHeaderHolder) {
            ReviewHeaderHolder headHolder = (ReviewHeaderHolder) holder;
            // The callback is only replaced when one is set; layout params are forced to full span
            // and screen width before binding.
            if (listener != null) {
                headHolder.setCallback(listener);
            }
            StaggeredGridLayoutManager.LayoutParams lp =
                    (StaggeredGridLayoutManager.LayoutParams) headHolder.headHolderLayout.getLayoutParams();
            lp.setFullSpan(true);
            lp.width = screenWidth;

            headHolder.headHolderLayout.setLayoutParams(lp);
            headHolder.setExpanded(expanded);
            headHolder.setCheckState(showTop, showBottom);

            headHolder.bind(dataList, scale, this.position);
            headHolder.bindCheckBox(params);
            // Expansion toggled in the header is copied back into expanded, so the next bind
            // restores it.
            headHolder.setExpandListener(new ReviewHeaderHolder.ExpandListener() {
                @Override
                public void onExpandChanged(boolean op) {
                    expanded = op;
                }
            });
        } else if (holder instanceof CommodityImageViewHolder) {
            CommodityImageViewHolder imageHolder = (CommodityImageViewHolder) holder;
            // Skips the footer position, whose index falls past the list.
            if ((position - 1) < evaluateList.size()) {
                EvaluateItem item = evaluateList.get(position - 1);
                StaggeredGridLayoutManager.LayoutParams itemLp = (StaggeredGridLayoutManager.LayoutParams) imageHolder.itemCard.getLayoutParams();
                RelativeLayout.LayoutParams topLp = (RelativeLayout.LayoutParams) imageHolder.topImage.getLayoutParams();
                int itemType = item.getItemType();
                // The top spacer height and card height both come from DimenUtil per item type,
                // varying card sizes in the staggered grid.
                topLp.height = DimenUtil.getPaddingPx(itemType, activity);
                imageHolder.topImage.setLayoutParams(topLp);
                // Image cards take a single span so they flow into the grid columns.
                itemLp.setFullSpan(false);
                itemLp.height = DimenUtil.getBottomOffset(itemType, itemLp.height, activity);
                imageHolder.itemCard.setLayoutParams(itemLp);
                imageHolder.setListener(this);
                imageHolder.setFilter(params);
                imageHolder.setLabels(mediaList);
                // The active label is only passed when this.position is a valid dataList index.
                if (dataList != null && dataList.size() > 0 && this.position < dataList.size()) {
                    ReviewLabel label = dataList.get(this.position);
                    imageHolder.setTypeInfo(label, pageIndex);
                }
                // Holders receive the zero-based review index, not the adapter position.
                imageHolder.bindData(this, item, position - 1);
            }
        } else if (holder instanceof CommodityEvaluateViewHolder) {
            CommodityEvaluateViewHolder evaHolder = (CommodityEvaluateViewHolder) holder;
            // Same footer guard as the image branch; text cards span the full width instead.
            if ((position - 1) < evaluateList.size()) {
                StaggeredGridLayoutManager.LayoutParams lp =
                        (StaggeredGridLayoutManager.LayoutParams) evaHolder.allDataLayout.getLayoutParams();
                lp.setFullSpan(true);
                lp.width = screenWidth;
                evaHolder.allDataLayout.setLayoutParams(lp);
                evaHolder.setCallback(this);
                evaHolder.setProductInfo(params);
                evaHolder.setExtraList(mediaList);
                if (dataList != null && dataList.size() > 0 && this.position < dataList.size()) {
                    ReviewLabel label = dataList.get(this.position);
                    evaHolder.setFilter(label, pageIndex);
                }
                evaHolder.bind(this, evaluateList.get(position - 1), position - 1);
            }
        } else if (holder instanceof CommodityNoDataViewHolder) {
            CommodityNoDataViewHolder noDataHolder = (CommodityNoDataViewHolder) holder;
            StaggeredGridLayoutManager.LayoutParams lp =
                    (StaggeredGridLayoutManager.LayoutParams) noDataHolder.noDataLayout.getLayoutParams();
            lp.setFullSpan(true);
            lp.width = screenWidth;
            // Unlike the review branches, this reads dataList at this.position unguarded, so it
            // needs a non-null list and an in-range index.
            noDataHolder.bindData(dataList.get(this.position));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {


        RecyclerView.ViewHolder holder = null;
        if (viewType == 1) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.commodity_head_holder, parent, false);
            holder = new ReviewHeaderHolder(view, this.activity);
        } else if (viewType == 2) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.commodity_img_layout, parent, false);
            holder = new CommodityImageViewHolder(view, this.activity);

        } else if (viewType == 3) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.commodity_data_layout, parent, false);
            holder = new CommodityEvaluateViewHolder(view, this.activity);
        } else {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.commodity_no_data_layout, parent, false);
            holder = new CommodityNoDataViewHolder(view, this.activity);
        }
        return holder;
    }
}
