/*
 * Drives the review list of the review summary screen as one RecyclerView over a mixed items list
 * of label header rows, review rows and footer rows. Each row maps to a view type and each view
 * type to a holder. Content comes in through setDataList, convertReviews and addItems, and none of
 * these notify the RecyclerView; only setFaqList does. onBindViewHolder hands each holder the
 * shared state it needs: the label listener and expansion flag for the header, imageList with the
 * current label and page number for reviews, and cache for text reviews.
 */
package com.mivaro.mobile.ebuy.community.evaluate.cmtyreview.adapter;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mivaro.mobile.ebuy.community.R;
import com.mivaro.mobile.ebuy.community.evaluate.cmtyreview.activity.CmtyNewActivity;
import com.mivaro.mobile.ebuy.community.evaluate.cmtyreview.cache.ReviewStateCache;
import com.mivaro.mobile.ebuy.community.evaluate.cmtyreview.holder.CmtyImageHolder;
import com.mivaro.mobile.ebuy.community.evaluate.cmtyreview.holder.CmtyNoDataHolder;
import com.mivaro.mobile.ebuy.community.evaluate.cmtyreview.holder.CmtyReviewHolder;
import com.mivaro.mobile.ebuy.community.evaluate.cmtyreview.holder.CmtyTagHolder;
import com.mivaro.mobile.ebuy.community.evaluate.cmtyreview.holder.ItemViewType;
import com.mivaro.mobile.ebuy.community.evaluate.cmtyreview.holder.UnusedTitleHolder;
import com.mivaro.mobile.ebuy.community.evaluate.cmtyreview.holder.ViewTypeItem;
import com.mivaro.mobile.ebuy.community.evaluate.cmtyreview.listener.CmtyLabelClickListener;
import com.mivaro.mobile.ebuy.community.evaluate.cmtyreview.model.CmtyReview;
import com.mivaro.mobile.ebuy.community.evaluate.cmtyreview.model.FaqList;
import com.mivaro.mobile.ebuy.community.evaluate.cmtyreview.model.LabelItem;
import com.mivaro.mobile.ebuy.community.evaluate.cmtyreview.model.LabelSummary;
import com.mivaro.mobile.ebuy.community.evaluate.reviewnew.callback.ReviewMarker;
import com.mivaro.mobile.ebuy.community.evaluate.reviewnew.model.EvaluateExtra;
import com.mivaro.mobile.ebuy.community.evaluate.reviewnew.model.PraiseState;
import com.mivaro.mobile.ebuy.community.evaluate.reviewnew.model.ProductInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 评价聚合页的列表：标签头（1）、晒单图片卡片（2，两列）、文字评价（3）、当前标签无数据（4）、
 * 到底提示（5）、未使用标签标题（6）。行按加入的顺序显示。
 */
public class CmtyReviewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ReviewMarker {

    private final CmtyNewActivity activity;
    private final ProductInfo productInfo;
    /**
     * Rows in display order. Any object that viewTypeOf cannot read shows as the footer.
     */
    private final List<Object> items = new ArrayList<>();
    /**
     * Created and kept here, then handed to text review holders and to callers of getCache;
     * nothing in this class clears it.
     */
    private final ReviewStateCache cache = new ReviewStateCache();
    /** 当前列表全部评价的图片，按评价顺序；每条评价的 indexOffset 指向它第一张图 */
    private final ArrayList<EvaluateExtra> imageList = new ArrayList<>();
    /**
     * Label list for the header. When null, the header falls back to the labels carried by its own
     * row.
     */
    private ArrayList<LabelItem> labels;
    private List reviews;
    private CmtyLabelClickListener labelClickListener;
    private double reviewRatio;
    /**
     * Index into labels of the chosen label. An index past the end means no current label is
     * passed to review holders.
     */
    private int selectedIndex;
    /**
     * Page number passed to review holders with the current label; starts at 1.
     */
    private int pageNum = 1;
    private boolean clusterMode;
    private boolean hasCuId;
    private boolean clusterMenu;
    private boolean sunBurnMode;
    /**
     * Header expansion state, kept here so a rebound or recycled header shows the state the user
     * left it in.
     */
    private boolean expanded;
    private FaqList faqList;

    public CmtyReviewAdapter(CmtyNewActivity activity, ProductInfo productInfo) {
        this.activity = activity;
        this.productInfo = productInfo;
    }

    public ReviewStateCache getCache() {
        return cache;
    }

    /**
     * The same live map as getCache().getPraiseStates().
     */
    public Map<String, PraiseState> getPraiseMap() {
        return cache.getPraiseStates();
    }

    public void setLabelClickListener(CmtyLabelClickListener listener) {
        labelClickListener = listener;
    }

    public void setClusterMode(boolean clusterMode) {
        this.clusterMode = clusterMode;
    }

    public void setClusterState(boolean hasCuId, boolean clusterMenu) {
        this.hasCuId = hasCuId;
        this.clusterMenu = clusterMenu;
    }

    /**
     * 晒单标签下评价以图片卡片显示，其余标签以文字评价显示
     */
    public void setSunBurnMode(boolean sunBurnMode) {
        this.sunBurnMode = sunBurnMode;
    }

    /**
     * 请求评价列表时是否要求按文字评价显示
     */
    public boolean getFilterParam() {
        return !sunBurnMode;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    public void setReviewRatio(double reviewRatio) {
        this.reviewRatio = reviewRatio;
    }

    public void setDataList(ArrayList<LabelItem> labels) {
        // Stored without notifying; takes effect on the next bind.
        this.labels = labels;
    }

    /**
     * 已加载的全部评价；null 表示当前标签没有评价，列表只留标签头
     */
    public void setDataList(List reviews) {
        this.reviews = reviews;
        if (reviews == null) {
            // Walks back to front so removals do not shift the indexes still to be checked. Only
            // LabelSummary rows survive: for example [header, review, review, footer] becomes
            // [header]. The screen changes only after a notify call.
            for (int i = items.size() - 1; i >= 0; i--) {
                if (!(items.get(i) instanceof LabelSummary)) {
                    items.remove(i);
                }
            }
            // Image numbering starts over, to match the now empty review rows.
            imageList.clear();
        }
    }

    /**
     * “问大家”显示在当前列表第一条文字评价下
     */
    public void setFaqList(FaqList faqList) {
        this.faqList = faqList;
        // Only the first text review row (view type 3) gets the list. A row that was given an
        // earlier list keeps it.
        for (Object item : items) {
            if (item instanceof CmtyReview && ((CmtyReview) item).getViewType() == 3) {
                ((CmtyReview) item).setFaqList(faqList);
                break;
            }
        }
        notifyDataSetChanged();
    }

    /**
     * 为新一页评价编号图片位置；fresh 为首页时从头编号
     */
    public List<CmtyReview> convertReviews(List reviewList, boolean fresh, boolean filtered) {
        List<CmtyReview> result = new ArrayList<>();
        // On a first page the shared list restarts, so offsets count from 0.
        if (fresh) {
            imageList.clear();
        }
        for (Object o : reviewList) {
            // Every element must be a CmtyReview, or this cast throws.
            CmtyReview review = (CmtyReview) o;
            // Each review's offset is the number of entries before it. For example, reviews with
            // 3, 0 and 2 entries get offsets 0, 3 and 3, leaving 5 entries. With fresh false and 5
            // entries already present, the next review starts at 5.
            review.setIndexOffset(imageList.size());
            if (review.getEvaInfoList() != null) {
                imageList.addAll(review.getEvaInfoList());
            }
            result.add(review);
        }
        return result;
    }

    public void addItems(List newItems) {
        // A null list is ignored. Rows are appended after existing ones, with no notify call.
        if (newItems != null) {
            items.addAll(newItems);
        }
    }

    public void clearItems() {
        // Only rows are removed; imageList and labels stay as they are.
        items.clear();
    }

    /**
     * The type comes from either row interface. Any other object maps to 5, which
     * onCreateViewHolder turns into the footer.
     */
    private int viewTypeOf(Object item) {
        if (item instanceof ViewTypeItem) {
            return ((ViewTypeItem) item).getViewType();
        } else if (item instanceof ItemViewType) {
            return ((ItemViewType) item).getViewType();
        }
        return 5;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return viewTypeOf(items.get(position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case 1:
                return new CmtyTagHolder(inflater.inflate(R.layout.commodity_head_holder, parent, false), activity);
            case 2:
                return new CmtyImageHolder(inflater.inflate(R.layout.commodity_img_layout, parent, false), activity);
            case 3:
                return new CmtyReviewHolder(inflater.inflate(R.layout.commodity_data_layout, parent, false), activity);
            case 4:
                return new CmtyNoDataHolder(inflater.inflate(R.layout.commodity_no_data_layout, parent, false), activity);
            case 6:
                return new UnusedTitleHolder(parent, activity);
            // Type 5 and any unknown type get the footer. The anonymous subclass is needed because
            // RecyclerView.ViewHolder is abstract.
            default:
                return new RecyclerView.ViewHolder(inflater.inflate(R.layout.cmty_review_footer, parent, false)) {
                };
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Object item = items.get(position);
        ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
        // Only a staggered grid carries span settings; other layout managers skip this step.
        if (lp instanceof StaggeredGridLayoutManager.LayoutParams) {
            // 只有图片卡片分两列排，其余行占满一行
            ((StaggeredGridLayoutManager.LayoutParams) lp).setFullSpan(!(holder instanceof CmtyImageHolder));
        }
        // Null when labels are unset or selectedIndex is past the end; for example, 4 labels with
        // index 4 gives null.
        LabelItem currentLabel = labels != null && selectedIndex < labels.size() ? labels.get(selectedIndex) : null;
        if (holder instanceof CmtyTagHolder) {
            CmtyTagHolder tagHolder = (CmtyTagHolder) holder;
            tagHolder.setSelectListener(labelClickListener);
            tagHolder.setExpanded(expanded);
            // A new listener on each bind writes back into expanded, so the next bind of any
            // header restores that state.
            tagHolder.setExpandListener(new CmtyTagHolder.OnExpandListener() {
                @Override
                public void onExpandChanged(boolean isExpanded) {
                    expanded = isExpanded;
                }
            });
            // The first flag needs both hasCuId and clusterMenu; the second is the current cluster
            // mode.
            tagHolder.setCheckState(hasCuId && clusterMenu, clusterMode);
            // Falls back to the row's own labels only when labels is null, and that cast assumes
            // the header row is a LabelSummary.
            tagHolder.bindData(labels != null ? labels : ((LabelSummary) item).getLabel(), reviewRatio, selectedIndex);
            tagHolder.bindCheckBox(productInfo);
        } else if (holder instanceof CmtyImageHolder) {
            CmtyImageHolder imageHolder = (CmtyImageHolder) holder;
            imageHolder.setAdapter(this);
            imageHolder.setListParam(productInfo);
            imageHolder.setReviewTags(imageList);
            imageHolder.setEvaluation(currentLabel, pageNum);
            imageHolder.bindData(this, (CmtyReview) item, position);
        } else if (holder instanceof CmtyReviewHolder) {
            CmtyReviewHolder reviewHolder = (CmtyReviewHolder) holder;
            reviewHolder.setActionListener(this);
            reviewHolder.setProductInfo(productInfo);
            reviewHolder.setImageList(imageList);
            reviewHolder.setListParams(currentLabel, pageNum);
            // Text review holders also get cache, so praise and expansion state stays in the
            // adapter rather than in recycled holders.
            reviewHolder.bindData(cache, (CmtyReview) item, position);
        } else if (holder instanceof CmtyNoDataHolder) {
            ((CmtyNoDataHolder) holder).setNoDataType(((ItemViewType.LabelItemViewType) item).label);
        } else if (holder instanceof UnusedTitleHolder) {
            ((UnusedTitleHolder) holder).bind((LabelItem) item);
        }
    }
}
