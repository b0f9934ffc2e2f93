/*
 * Binds one review card in a RecyclerView grid and handles its taps. bindData picks a cover URL,
 * fills the text, avatar and badge views, and reads the praise state for the review from the
 * adapter's tag map, keyed by review id. If no count has loaded yet, UsefulReplyCountTask fetches
 * it and writes the shared PraiseState back to the map. Tapping the count submits a praise through
 * AddUsefulTask once the count has loaded, asking the user to log in first if needed. Tapping the
 * cover opens CommoditySwitcherNewActivity, which needs setTypeInfo called beforehand because
 * openImageSwitcher reads typeInfo without a null check.
 */
package com.mivaro.mobile.ebuy.community.evaluate.reviewnew.viewholder;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.components.view.HomeRoundImageView;
import com.mivaro.mobile.ebuy.community.CommunityStatistics;
import com.mivaro.mobile.ebuy.community.R;
import com.mivaro.mobile.ebuy.community.collect.filter.ToastUtil2;
import com.mivaro.mobile.ebuy.community.evaluate.reviewnew.CommodityNewActivity;
import com.mivaro.mobile.ebuy.community.evaluate.reviewnew.CommoditySwitcherNewActivity;
import com.mivaro.mobile.ebuy.community.evaluate.reviewnew.adapter.CommodityAdapter;
import com.mivaro.mobile.ebuy.community.evaluate.reviewnew.callback.ReviewMarker;
import com.mivaro.mobile.ebuy.community.evaluate.reviewnew.model.EvaluateExtra;
import com.mivaro.mobile.ebuy.community.evaluate.reviewnew.model.EvaluateItem;
import com.mivaro.mobile.ebuy.community.evaluate.reviewnew.model.EvaluateListRequestParam;
import com.mivaro.mobile.ebuy.community.evaluate.reviewnew.model.PraiseResult;
import com.mivaro.mobile.ebuy.community.evaluate.reviewnew.model.PraiseState;
import com.mivaro.mobile.ebuy.community.evaluate.reviewnew.model.ProductInfo;
import com.mivaro.mobile.ebuy.community.evaluate.reviewnew.model.ReviewLabel;
import com.mivaro.mobile.ebuy.community.evaluate.reviewnew.model.ImageSwitcherInfo2;
import com.mivaro.mobile.ebuy.community.evaluate.reviewnew.task.AddUsefulTask;
import com.mivaro.mobile.ebuy.community.evaluate.reviewnew.task.UsefulReplyCountTask;
import com.mivaro.mobile.ebuy.community.evaluate.reviewnew.util.DimenUtil;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.util.FastClickUtil;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;
import com.mivaro.service.ebuy.service.user.LoginListener;

import java.util.ArrayList;
import java.util.List;

public class CommodityImageViewHolder extends RecyclerView.ViewHolder {
    public CardView itemCard;
    public ImageView topImage;
    private TextView descText;
    private HomeRoundImageView photoImage;
    private TextView nickText;
    private TextView zanText;
    private ImageView videoImage;
    private ImageView essenceImage;
    private CommodityAdapter adapter;
    private CommodityNewActivity activity;
    private int position;
    /**
     * URLs shown for the current review. A video review holds only its video URL. Otherwise it
     * holds the pictures, then the thumbnails, or stays an empty list. It is rebuilt on every
     * bind, and openImageSwitcher opens nothing while it is empty.
     */
    private ArrayList<String> imageUrls;
    /**
     * Filter, typeInfo, labels and page are set from outside through the setters below and are
     * only read when building the switcher intent.
     */
    private ProductInfo filter;
    private EvaluateItem evaluation;
    private ReviewLabel typeInfo;
    private ArrayList<EvaluateExtra> labels;
    private int page;

    private ReviewMarker listener;

    public CommodityImageViewHolder(View itemView, CommodityNewActivity activity) {
        super(itemView);
        this.activity = activity;
        initViews(itemView);
    }

    private void initViews(View itemView) {
        itemCard = (CardView) itemView.findViewById(R.id.commodity_img_item);
        topImage = (ImageView) itemView.findViewById(R.id.commodity_img_top_roundimg);
        descText = (TextView) itemView.findViewById(R.id.commodity_img_desc_txt);
        photoImage = (HomeRoundImageView) itemView.findViewById(R.id.commodity_img_photo);
        nickText = (TextView) itemView.findViewById(R.id.commodity_img_nick);
        zanText = (TextView) itemView.findViewById(R.id.commodity_img_zan);
        videoImage = (ImageView) itemView.findViewById(R.id.commodity_img_video_img);
        essenceImage = (ImageView) itemView.findViewById(R.id.commodity_jx_jinghua);
        photoImage.setRoundRadius(30);
    }

    public void setListener(ReviewMarker listener) {
        this.listener = listener;
    }

    /**
     * Called for each bind of a possibly recycled view, so every view is set or reset here.
     * Otherwise a reused card would keep values from the review it showed before.
     */
    public void bindData(final CommodityAdapter adapter, EvaluateItem evaluation, int position) {
        this.adapter = adapter;
        this.evaluation = evaluation;
        this.position = position;

        imageUrls = new ArrayList<>();
        // The video URL itself is handed to Meteor as the cover. An empty video URL falls through
        // to the default background below.
        if (evaluation.isVideo()) {
            videoImage.setVisibility(View.VISIBLE);
            imageUrls.add(evaluation.getVideoUrl());
        } else {
            videoImage.setVisibility(View.GONE);
            if (evaluation.getPictures() != null && evaluation.getPictures().size() > 0) {
                imageUrls = evaluation.getPictures();
            } else if (evaluation.getThumbnails() != null && evaluation.getThumbnails().size() > 0) {
                imageUrls = evaluation.getThumbnails();
            }
        }
        if (imageUrls != null && imageUrls.size() > 0 && !TextUtils.isEmpty(imageUrls.get(0))) {
            Meteor.with(activity).loadImage(imageUrls.get(0), topImage);
        } else {
            topImage.setImageResource(R.drawable.default_backgroud);
        }
        if (!TextUtils.isEmpty(evaluation.getDesc())) {
            descText.setText(evaluation.getDesc());
        } else {
            // Empty text is written explicitly so a recycled card does not keep the previous
            // review's description; the nickname below is handled the same way.
            descText.setText("");
        }
        if (!TextUtils.isEmpty(evaluation.getHeadImage())) {
            Meteor.with(activity).loadImage(evaluation.getHeadImage(), photoImage);
        }
        if (!TextUtils.isEmpty(evaluation.getNickName())) {
            nickText.setText(evaluation.getNickName());
        } else {
            nickText.setText("");
        }

        // The badge is shown only for this label code. Its top margin is 226 dp when the text
        // length is above 5 and 100 dp otherwise, converted to pixels. The cast assumes the badge
        // sits inside a FrameLayout.
        if ("500".equals(evaluation.getLabelCode())) {
            essenceImage.setVisibility(View.VISIBLE);
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) essenceImage.getLayoutParams();
            if (evaluation.getTextLength() > 5) {
                layoutParams.topMargin = DimenUtil.dpToPx(activity, 226);
            } else {
                layoutParams.topMargin = DimenUtil.dpToPx(activity, 100);
            }
            essenceImage.setLayoutParams(layoutParams);
        } else {
            essenceImage.setVisibility(View.GONE);
        }

        // State is shared across binds through the adapter's map, so scrolling away and back
        // reuses a count that has already loaded. It is null the first time a review id is seen.
        PraiseState praiseState = adapter.getTagMap().get(evaluation.getId());
        // 点过赞或点击过了
        if (praiseState != null && praiseState.isLoaded()) {
            Drawable drawable;
            // The stored count stays the server value fetched before the tap, so a praised review
            // shows one more. For example, a fetched 7 followed by a praise displays 8 on every
            // later bind while the state keeps 7.
            if (praiseState.isPraised()) {
                drawable = activity.getResources().getDrawable(R.drawable.commodity_zan_light);
                zanText.setText(String.valueOf(praiseState.getCount() + 1));
            } else {
                drawable = activity.getResources().getDrawable(R.drawable.commodity_zan_normal);
                zanText.setText(String.valueOf(praiseState.getCount()));
            }
            zanText.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        } else {
            //没有点过赞,进行状态初始化
            if (praiseState == null) {
                praiseState = new PraiseState();
            }
            // The normal icon is set before the fetch finishes. The success callback in
            // loadPraiseState only replaces the text.
            Drawable drawable = activity.getResources().getDrawable(R.drawable.commodity_zan_normal);
            zanText.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            final PraiseState finalPraiseState = praiseState;
            loadPraiseState(evaluation, position, finalPraiseState);
        }

        topImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener reads the holder's current evaluation at click time, not the bind
                // argument, so it always acts on whatever review the view shows now.
                EvaluateItem current = CommodityImageViewHolder.this.evaluation;
                if (current != null && current.isVideo()) {
                    CommunityStatistics.trackClickWithElement("122", "15", "14", "video", "videoid", current.getVideoId());
                } else {
                    StatisticsTools.setSPMClick("122", "15", "13", null, null);
                }
                // Position 0 with no addition makes the switcher start at the item's own offset.
                openImageSwitcher(current, 0, false, v, 0);
            }
        });

        zanText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CommodityImageViewHolder.this.evaluation != null
                        && !TextUtils.isEmpty(CommodityImageViewHolder.this.evaluation.getId())) {
                    StatisticsTools.setSPMClick("122", "15", "12", null, null);
                    // When logged out, praise runs only from the login callback, and only if login
                    // really succeeded. The fast-click guard applies only to the already-logged-in
                    // path.
                    if (!activity.isLogin()) {
                        activity.gotoLogin(new LoginListener() {
                            @Override
                            public void onLoginResult(int result) {
                                if (activity.isLogin()) {
                                    togglePraise(CommodityImageViewHolder.this.evaluation.getId());
                                }
                            }
                        });
                    } else {
                        if (!FastClickUtil.isFastClick()) {
                            togglePraise(CommodityImageViewHolder.this.evaluation.getId());
                        }
                    }
                }
            }
        });

    }

    /**
     * Scales the new activity up from the centre of the tapped view, starting at zero size. If
     * ActivityCompat throws IllegalArgumentException, it falls back to a plain start with a custom
     * enter animation.
     */
    private static void startActivityWithAnim(SuningBaseActivity activity, View view, Intent intent) {
        ActivityOptionsCompat options = ActivityOptionsCompat.makeScaleUpAnimation(view, view.getWidth() / 2, view
                .getHeight() / 2, 0, 0);
        try {
            ActivityCompat.startActivity(activity, intent, options.toBundle());
        } catch (IllegalArgumentException e) {
            activity.startActivity(intent);
            activity.overridePendingTransition(R.anim.browser_enter_anim, 0);
        }
    }


    /**
     * Fetches the praise count at most once at a time per review. The state is marked requested
     * and stored in the map right after the task starts, so another bind of the same id skips the
     * request while it is in flight.
     */
    private void loadPraiseState(final EvaluateItem item, int position, final PraiseState state) {

        if (state == null || !state.isRequested()) { // 第一次获取
            UsefulReplyCountTask usefulReplyCountTask = new UsefulReplyCountTask();
            usefulReplyCountTask.initTask(position, item.getId(), "apppjjh_yynum");
            usefulReplyCountTask.setId(1004);
            usefulReplyCountTask.setOnResultListener(new SuningNetTask.OnResultListener() {
                public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
                    // Results that arrive after the activity has begun finishing are dropped so no
                    // views are touched.
                    if (activity.isFinishing()) {
                        return;
                    }

                    if (result != null && result.isSuccess()) {
                        PraiseResult prResult = (PraiseResult) result.getData();
                        if (prResult != null) {
                            // Compared by reference because the holder may have been rebound to
                            // another review while the request ran. The text then changes only if
                            // this view still shows the requested item. The state is stored either
                            // way.
                            if (CommodityImageViewHolder.this.evaluation == item) {
                                zanText.setText(String.valueOf(prResult.usefulCount));
                            }
                            state.setCount(prResult.usefulCount);
                            state.setRequested(true);
                            state.setLoaded(true);
                            state.setPraised(false);
                            // Stored under the id returned by the server, while the pre-request
                            // entry below used item.getId().
                            adapter.getTagMap().put(prResult.commodityReviewId, state);
                        }
                    } else {
                        //网络异常
                        state.setRequested(false);
                        adapter.getTagMap().put(item.getId(), state);
                    }
                }
            });
            usefulReplyCountTask.start();
            state.setRequested(true);
            adapter.getTagMap().put(item.getId(), state);
        }
    }

    /**
     * Builds the intent for the full-screen switcher. It passes the tapped review, the labels, and
     * a list request whose paging depends on the tab type.
     */
    private void openImageSwitcher(EvaluateItem item, int position, boolean hasAddition, View snapView, int tag) {

        if (imageUrls != null && imageUrls.size() > 0) {
            Intent intent = new Intent();
            intent.setClass(activity, CommoditySwitcherNewActivity.class);
            intent.putExtra("mImageSwitcherInfo", new ImageSwitcherInfo2(item, true, labels));

            List<EvaluateItem> evaItems = new ArrayList<EvaluateItem>();
            evaItems.add(item);
            // For these three tab types the switcher receives the current page and labelCnt
            // divided by 10 in integer division, so 57 gives 5. Every other type gets page 1 and
            // 1.
            if (TextUtils.equals(typeInfo.getType(), "sunBurn") || TextUtils.equals(typeInfo.getType(), "picFlag") || TextUtils.equals(typeInfo.getType(), "smallVideo")) {
                intent.putExtra("mEvaListRequestParam", new EvaluateListRequestParam(page, typeInfo.getLabelCnt() / 10, filter, typeInfo,
                        evaItems, activity.getClusterMenuEnabled()));
            } else {
                intent.putExtra("mEvaListRequestParam", new EvaluateListRequestParam(1, 1, filter, typeInfo,
                        evaItems, activity.getClusterMenuEnabled()));
            }
            if (hasAddition) {
                // With an addition the offset is added twice: offset 3 and position 2 give 8.
                // Without one the same values give 5.
                intent.putExtra("picPosition", item.getOffset() + item.getOffset() + position);
            } else {
                intent.putExtra("picPosition", item.getOffset() + position);
            }
            startActivityWithAnim(activity, snapView, intent);
        }
    }

    /**
     * Does nothing until the count has loaded, so a tap before the count arrives is ignored. On
     * success the icon turns highlighted, the text shows count plus one, and the state is marked
     * praised so later binds keep that look.
     */
    private void togglePraise(final String reviewId) {
        PraiseState state = adapter.getTagMap().get(reviewId);
        if (state != null && state.isLoaded()) {
            AddUsefulTask task = new AddUsefulTask();
            task.initTask(reviewId, 0, "apppjjh_dz");
            task.setId(1003);
            final PraiseState finalState = state;
            task.setOnResultListener(new SuningNetTask.OnResultListener() {
                @Override
                public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {

                    if (activity.isFinishing()) {
                        return;
                    }
                    if (result != null) {
                        if (result != null && result.isSuccess()) {
                            Drawable zanDrawable = activity.getResources().getDrawable(R.drawable.commodity_zan_light);
                            zanText.setCompoundDrawablesWithIntrinsicBounds(zanDrawable, null, null, null);
                            zanText.setText(String.valueOf(finalState.getCount() + 1));
                            finalState.setPraised(true);

                            adapter.getTagMap().put(reviewId, finalState);
                        } else {
                            // Failures show the server's error message, while a null result is
                            // ignored silently.
                            ToastUtil2.showToast(result.getErrorMessage());
                        }
                    }
                }
            });
            task.execute();
        }
    }

    public void setFilter(ProductInfo filter) {
        this.filter = filter;
    }

    /**
     * Page is kept with the type because openImageSwitcher forwards it for the paged tab types
     * only.
     */
    public void setTypeInfo(ReviewLabel info, int page) {
        this.typeInfo = info;
        this.page = page;
    }

    public void setLabels(ArrayList<EvaluateExtra> labels) {
        this.labels = labels;
    }
}
