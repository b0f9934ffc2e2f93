/*
 * Supplies the rows of a review list: each row shows the reviewer's avatar, rating, name, level
 * icon and date, a thumbnail grid, a review text that folds to a few lines, and a goods note. The
 * host hands over the review list with setReviews, feeds every page of reviews to appendImages so
 * that all their per-image infos pile up in one flat list, and calls clearStates to reset the
 * remembered fold states and that image list. getView reuses a cached view holder and runs the
 * four bind methods in turn. Fold state is kept per adapter position: a row that has not been
 * measured yet is laid out in full, measured just before drawing, and recorded as needing a toggle
 * or not. Tapping a thumbnail opens an image switcher with the shared image list and a picture
 * index, which counts the images of all earlier reviews, so the index only matches when
 * appendImages got the same reviews in the same order as reviewList.
 */
package com.mivaro.mobile.ebuy.community.evaluate.reviewcommodity.adapter;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.commonview.CircleImageView;
import com.mivaro.mobile.components.view.EbuyGridView;
import com.mivaro.mobile.ebuy.community.R;
import com.mivaro.mobile.ebuy.community.evaluate.reviewcommodity.activity.CommodityReviewActivity;
import com.mivaro.mobile.ebuy.community.evaluate.reviewcommodity.model.CommodityReview;
import com.mivaro.mobile.ebuy.communitygoods.model.EvaEachImageInfo;
import com.mivaro.mobile.ebuy.communitygoods.model.ImageSwitcherInfo;
import com.mivaro.mobile.ebuy.communitygoods.ui.EvaImageSwitcherActivity;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

import java.util.ArrayList;
import java.util.List;

public class CommodityReviewAdapter extends BaseAdapter {

    /**
     * Holds the caller's own list reference as given to setReviews; it stays null until then, and
     * getCount reports 0 while it is null or empty.
     */
    private List<CommodityReview> reviewList;
    private CommodityReviewActivity activity;
    private int itemCount;

    /**
     * Text that lays out in more than this many lines is clamped to it, and the toggle is shown.
     */
    private final int collapsedMaxLines = 4;// 折叠状态最大行
    /**
     * These codes are stored per position in expandStates; stateUnknown is also the default that a
     * lookup returns for a position with no entry, so a row enters measurement the first time it
     * is bound.
     */
    private final int stateUnknown = -1; //未知状态，还未测量
    private final int stateNoToggle = 1; //不需要折叠，因为行数不够
    private final int stateCollapsed = 2;//折叠状态
    private final int stateExpanded = 3;//展开状态

    /**
     * Keys are adapter positions, not review identities, so a state stays with a position until
     * clearStates runs.
     */
    private SparseArray<Integer> expandStates = new SparseArray<>();//记录折叠或展开状态的数组，用position记录
    private SparseArray<Integer> gridStates = new SparseArray<>();

    /**
     * Flat list of every appended review's images, in append order; it is null until the first
     * appendImages call and is handed whole to the image switcher.
     */
    private ArrayList<EvaEachImageInfo> imageInfos;

    public CommodityReviewAdapter(CommodityReviewActivity activity) {
        this.activity = activity;
    }

    /**
     * 获取vip标识
     */
    private Drawable getVipDrawable(String levelName) {
        // Matches the level name exactly and case-sensitively against five values; any other
        // value, including null or empty, yields null and so no end icon beside the name.
        Drawable draw = null;
        if (!TextUtils.isEmpty(levelName)) {
            if ("V0".equals(levelName)) {
                draw = activity.getResources().getDrawable(R.drawable.evaluate_v0);
            } else if ("V1".equals(levelName)) {
                draw = activity.getResources().getDrawable(R.drawable.evaluate_v1);
            } else if ("V2".equals(levelName)) {
                draw = activity.getResources().getDrawable(R.drawable.evaluate_v2);
            } else if ("V3".equals(levelName)) {
                draw = activity.getResources().getDrawable(R.drawable.evaluate_v3);
            } else if ("V4".equals(levelName)) {
                draw = activity.getResources().getDrawable(R.drawable.evaluate_v4);
            }
        }
        // Bounds must be set because setCompoundDrawables draws the drawable at its current
        // bounds, and without them the icon would not show.
        if (draw != null) {
            draw.setBounds(0, 0, draw.getIntrinsicWidth(), draw.getIntrinsicHeight());
        }
        return draw;
    }

    /**
     * 获取toggle图标
     *
     * @param mIsViewExpanded 是否展开，true 展开
     */
    private Drawable getToggleDrawable(boolean mIsViewExpanded) {
        Drawable draw = null;
        if (mIsViewExpanded) {
            draw = activity.getResources().getDrawable(R.drawable.eva_jx_text_narraw_up);
        } else {
            draw = activity.getResources().getDrawable(R.drawable.eva_jx_text_narraw_down);
        }
        if (draw != null) {
            draw.setBounds(0, 0, draw.getIntrinsicWidth(), draw.getIntrinsicHeight());
        }
        return draw;
    }

    /**
     * 设置toggle的文本内容
     */
    private void setToggleText(TextView contentExport, boolean mIsViewExpanded) {
        // Expanded rows show the collapse text with the up arrow; collapsed rows show the expand
        // text with the down arrow.
        contentExport.setText(mIsViewExpanded ? activity.getString(R.string.cmuty_eva_jx_export_up) : activity.getString(R.string.cmuty_eva_jx_export_dowm));
        contentExport.setCompoundDrawables(null, null, getToggleDrawable(mIsViewExpanded), null);
    }


    private static void startWithAnimation(SuningBaseActivity context, View clickedView, Intent intent) {
        // The scale-up starts from the centre of the clicked view at zero size; for a 200 by 100
        // thumbnail it grows out of point (100, 50).
        ActivityOptionsCompat opts =
                ActivityOptionsCompat.makeScaleUpAnimation(clickedView, clickedView.getWidth() / 2, clickedView.getHeight() / 2, 0, 0);
        try {
            ActivityCompat.startActivity(context, intent, opts.toBundle());
        } catch (IllegalArgumentException iea) {
            context.startActivity(intent);
            context.overridePendingTransition(R.anim.browser_enter_anim, 0);
        }
    }

    private void startImageSwitcher(final CommodityReview commodityReview, int itemPosition, boolean isShowing, View clickedView, int reviewPosition) {
        if (reviewList.size() == 0) {
            return;
        }
        StatisticsTools.setSPMClick("122", "11", "9", null, null);
        Intent intent = new Intent();
        intent.setClass(activity, EvaImageSwitcherActivity.class);
        // isShowing picks the review's follow-up URL lists over its main ones; the grid click in
        // bindPictures always passes false.
        intent.putExtra("mImageSwitcherInfo", new ImageSwitcherInfo(isShowing ? commodityReview.getAgainUrlBig() : commodityReview.getImageUrlBig()
                , isShowing ? commodityReview.getAgainUrlSmall() : commodityReview.getImageUrlSmall()
                , imageInfos));

        // 累加前面各条评价的图片数量作为偏移
        int again = 0;
        // Sums the image counts of every review before this one. With earlier reviews holding 3
        // and 2 images, reviewPosition 2 gives again = 5, and tapping the second thumbnail
        // (itemPosition 1) sends picPosition 6.
        for (int j = 1; j <= reviewPosition; j++) {
            CommodityReview t = reviewList.get(j - 1);
            List<EvaEachImageInfo> infos = t.getEachImageList();
            again += infos.size();
        }

        if (isShowing) {
            // On the follow-up path the review's getAgainMinPosition value is added as well,
            // before the tapped index.
            intent.putExtra("picPosition", again + commodityReview.getAgainMinPosition() + itemPosition);
        } else {
            intent.putExtra("picPosition", again + itemPosition);
        }
        startWithAnimation(activity, clickedView, intent);
    }

    private void bindUserInfo(CommodityReview review, final CommodityReviewAdapter.ReviewItemHolder holder) {
        if (!TextUtils.isEmpty(review.getImgUrl())) {
            Meteor.with(activity).loadImage(review.getImgUrl(), holder.headView);
        }

        // A score of zero or less hides the rating bar rather than showing empty stars.
        if (review.getScore() > 0) {
            holder.ratingBar.setVisibility(View.VISIBLE);
            holder.ratingBar.setRating(review.getScore());
        } else {
            holder.ratingBar.setVisibility(View.GONE);
        }

        // An empty or null nickname falls back to a placeholder string resource.
        String name = TextUtils.isEmpty(review.getNickName()) ? activity.getResources().getString(R.string.cmuty_eva_act_myebuy_evaluate_no_name) : review.getNickName();
        holder.userName.setText(name);
        holder.userName.setCompoundDrawables(null, null, getVipDrawable(review.getLevelName()), null);
        // The icon is shown only when the flag is exactly the string "true"; any other value hides
        // it.
        holder.vipIcon.setVisibility(TextUtils.equals("true", review.getIsVip()) ? View.VISIBLE : View.GONE);
        // Keeps only the first ten characters of the publish time string.
        holder.evaTime.setText(TextUtils.isEmpty(review.getPublishTime()) ? "" : review.getPublishTime().substring(0, 10));
    }

    private void bindPictures(final CommodityReview review, final ReviewItemHolder holder, final int position) {
        // The grid is shown only when the small-URL list exists and is non-empty; a fresh grid
        // adapter is built on each bind, so a reused row never keeps the previous review's images.
        if (review.getImageUrlSmall() != null && !review.getImageUrlSmall().isEmpty()) {
            holder.picGrid.setVisibility(View.VISIBLE);
            ImageGridAdapter adapter = new ImageGridAdapter(activity, R.layout.eva_pic_list_item, new ImageSwitcherInfo(review.getImageUrlBig(), review.getImageUrlSmall()), holder.picGrid);
            holder.picGrid.setAdapter(adapter);
            // The listener captures this row's position, which startImageSwitcher uses as
            // reviewPosition to work out the image offset.
            holder.picGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
                    startImageSwitcher(review, index, false, view, position);
                }
            });
        } else {
            holder.picGrid.setVisibility(View.GONE);
        }
    }

    private void bindGoodsNote(CommodityReview review, ReviewItemHolder holder) {
        // Setting an empty string for a missing note clears text left over from a reused row.
        holder.goodsNote.setText(TextUtils.isEmpty(review.getColorVersionSupplierName()) ? "" : review.getColorVersionSupplierName());
    }

    private void bindContent(CommodityReview review, final CommodityReviewAdapter.ReviewItemHolder holder, final int position) {
        Integer contentState = expandStates.get(position, stateUnknown);
        switch (contentState) {
            case stateUnknown:
                // The listener reads the real line count after layout but before the first draw,
                // removes itself so it runs only once, and returns true so that frame goes on to
                // draw.
                ViewTreeObserver vto = holder.contentText.getViewTreeObserver();
                vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        holder.contentText.getViewTreeObserver().removeOnPreDrawListener(this);
                        // For example, text that lays out in six lines is clamped to four and
                        // marked collapsed, while text of four lines or fewer gets no toggle.
                        if (holder.contentText.getLineCount() > collapsedMaxLines) {
                            holder.contentText.setMaxLines(collapsedMaxLines);
                            holder.contentExport.setVisibility(View.VISIBLE);
                            setToggleText(holder.contentExport, false);
                            expandStates.put(position, stateCollapsed);
                        } else {
                            holder.contentExport.setVisibility(View.GONE);
                            expandStates.put(position, stateNoToggle);
                        }
                        return true;
                    }
                });
                // Lifting the limit lets the full text lay out, so the measured line count is not
                // capped by a limit left on a reused view.
                holder.contentText.setMaxLines(Integer.MAX_VALUE);
                break;
            case stateNoToggle:
                holder.contentExport.setVisibility(View.GONE);
                break;
            case stateCollapsed:
                holder.contentText.setMaxLines(collapsedMaxLines);
                holder.contentExport.setVisibility(View.VISIBLE);
                setToggleText(holder.contentExport, false);
                break;
            case stateExpanded:
                holder.contentText.setMaxLines(Integer.MAX_VALUE);
                holder.contentExport.setVisibility(View.VISIBLE);
                setToggleText(holder.contentExport, true);
                break;
        }

        // The text is set after the listener is registered, so the measurement sees this review's
        // text; each "<br/>" becomes a space and the result is trimmed.
        holder.contentText.setText(TextUtils.isEmpty(review.getContent()) ? "" : review.getContent().replace("<br/>", " ").trim());
        holder.contentExport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The state is read at click time, so clicks on rows that are unknown or need no
                // toggle change nothing.
                Integer state = expandStates.get(position, stateUnknown);
                if (state == stateCollapsed) {
                    holder.contentText.setMaxLines(Integer.MAX_VALUE);
                    setToggleText(holder.contentExport, true);
                    expandStates.put(position, stateExpanded);
                } else if (state == stateExpanded) {
                    holder.contentText.setMaxLines(collapsedMaxLines);
                    setToggleText(holder.contentExport, false);
                    expandStates.put(position, stateCollapsed);
                }
            }
        });
    }

    /**
     * Clears the image list in place rather than dropping it, so appendImages keeps adding to the
     * same object.
     */
    public void clearStates() {
        expandStates.clear();
        gridStates.clear();
        if (imageInfos != null) {
            imageInfos.clear();
        }
    }

    /**
     * Creates the image list on first use, even for a null argument; reviews with a null image
     * list add nothing, and passing the same page twice adds its images twice.
     */
    public void appendImages(ArrayList<CommodityReview> list) {
        if (imageInfos == null) {
            imageInfos = new ArrayList<>();
        }

        // A null list counts as empty, so nothing is appended.
        int count = list == null ? 0 : list.size();
        for (int i = 0; i < count; i++) {
            if (list.get(i).getEachImageList() != null) {
                imageInfos.addAll(list.get(i).getEachImageList());
            }
        }
    }

    public void setReviews(List<CommodityReview> reviews) {
        this.reviewList = reviews;
    }

    @Override
    public int getCount() {
        // The count is read straight from the held list on each call, so changes made through the
        // caller's reference show up the next time the list asks for its count.
        int count = (reviewList == null || reviewList.isEmpty()) ? 0 : reviewList.size();
        if (count > 0) {
            itemCount = reviewList.size();
            return itemCount;
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ReviewItemHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_eva_jxlist_normal, parent, false);
            holder = new ReviewItemHolder(convertView);
        } else {
            // Reused views carry the holder set by an earlier bind.
            holder = (ReviewItemHolder) convertView.getTag();
        }

        // Positions index reviewList directly, so they must lie within its current size.
        final CommodityReview review = reviewList.get(position);

        bindUserInfo(review, holder);
        bindPictures(review, holder, position);
        bindContent(review, holder, position);
        bindGoodsNote(review, holder);

        // For a newly inflated row this is the first time the holder is attached, which the reuse
        // path above relies on.
        convertView.setTag(holder);
        return convertView;
    }

    /**
     * Caches the view lookups of one inflated row, so reusing a row skips the findViewById calls.
     */
    public static class ReviewItemHolder {
        // 头布局部分
        public View itemView;
        public CircleImageView headView;
        public TextView userName;
        public TextView evaTime;
        public ImageView vipIcon;
        public RatingBar ratingBar;
        public EbuyGridView picGrid;
        public TextView contentText;
        public TextView contentExport;
        // 追评部分
        public TextView addTime;
        public TextView addContentExport;
        public EbuyGridView addPicGrid;
        public TextView addContent;
        public LinearLayout addLayout;
        // 商品名称及卖家回复部分
        public TextView goodsNote;
        public TextView shopName;
        public TextView shopResponse;
        public LinearLayout responseLayout;

        public ReviewItemHolder(View itemView) {
            this.itemView = itemView;
            headView = (CircleImageView) itemView.findViewById(R.id.civ_jx_head);
            userName = (TextView) itemView.findViewById(R.id.tv_jx_username);
            evaTime = (TextView) itemView.findViewById(R.id.tv_jx_evatime);
            vipIcon = (ImageView) itemView.findViewById(R.id.iv_jx_vip);
            ratingBar = (RatingBar) itemView.findViewById(R.id.rbar_jx);
            picGrid = (EbuyGridView) itemView.findViewById(R.id.egv_jx_pics);
            contentText = (TextView) itemView.findViewById(R.id.tv_jx_content);
            contentExport = (TextView) itemView.findViewById(R.id.tv_jx_contentexport);

            addTime = (TextView) itemView.findViewById(R.id.tv_jx_addtime);
            addContent = (TextView) itemView.findViewById(R.id.tv_jx_addcontent);
            addContentExport = (TextView) itemView.findViewById(R.id.tv_jx_addcontentexport);
            addPicGrid = (EbuyGridView) itemView.findViewById(R.id.egv_jx_addpics);
            addLayout = (LinearLayout) itemView.findViewById(R.id.ll_jx_add);

            goodsNote = (TextView) itemView.findViewById(R.id.tv_jx_gg);
            shopName = (TextView) itemView.findViewById(R.id.tv_jx_shopname);
            shopResponse = (TextView) itemView.findViewById(R.id.tv_jx_shopresponse);
            responseLayout = (LinearLayout) itemView.findViewById(R.id.ll_jx_response);
        }
    }
}
