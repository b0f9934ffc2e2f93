/*
 * Binds one review card: a cover image, description, avatar, nickname, an optional badge and a
 * like counter. bindData fills the views and then reads the adapter's praise map, keyed by review
 * id, which this holder and its network callbacks share across binds; when no loaded entry exists
 * it fetches the count through loadReplyCount. Tapping the cover builds paging parameters and
 * opens the image switcher through openSwitcher, and tapping the counter likes the review through
 * likeReview, after a login if needed. setEvaluation, setListParam and setReviewTags supply data
 * that openSwitcher reads, so they should be called before the cover can be tapped.
 */
package com.mivaro.mobile.ebuy.community.evaluate.cmtyreview.holder;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v7.widget.CardView;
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
import com.mivaro.mobile.ebuy.community.evaluate.cmtyreview.adapter.CmtyReviewAdapter;
import com.mivaro.mobile.ebuy.community.evaluate.cmtyreview.activity.CmtyNewActivity;
import com.mivaro.mobile.ebuy.community.evaluate.cmtyreview.activity.CmtySwitcherNewActivity;
import com.mivaro.mobile.ebuy.community.evaluate.cmtyreview.model.CmtyEvaListParam;
import com.mivaro.mobile.ebuy.community.evaluate.cmtyreview.model.CmtyReview;
import com.mivaro.mobile.ebuy.community.evaluate.cmtyreview.model.ImageSet;
import com.mivaro.mobile.ebuy.community.evaluate.cmtyreview.model.LabelItem;
import com.mivaro.mobile.ebuy.community.evaluate.reviewnew.callback.ReviewMarker;
import com.mivaro.mobile.ebuy.community.evaluate.reviewnew.model.EvaluateExtra;
import com.mivaro.mobile.ebuy.community.evaluate.reviewnew.model.PraiseResult;
import com.mivaro.mobile.ebuy.community.evaluate.reviewnew.model.PraiseState;
import com.mivaro.mobile.ebuy.community.evaluate.reviewnew.model.ProductInfo;
import com.mivaro.mobile.ebuy.community.evaluate.reviewnew.util.DimenUtil;
import com.mivaro.mobile.ebuy.community.evaluate.reviewnew.task.AddUsefulTask;
import com.mivaro.mobile.ebuy.community.evaluate.reviewnew.task.UsefulReplyCountTask;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.util.FastClickUtil;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;
import com.mivaro.service.ebuy.service.user.LoginListener;

import java.util.ArrayList;
import java.util.List;

public class CmtyImageHolder extends BaseReviewHolder {

    /**
     * Used for image loading, resources, login and the finishing checks in the network callbacks.
     */
    private CmtyNewActivity activity;
    public CardView cardView;
    public ImageView topImage;
    private TextView descText;
    private HomeRoundImageView photo;
    private TextView nickText;
    private TextView zanText;
    private ImageView videoIcon, essenceIcon;

    /**
     * Image URLs of the bound review; non-null after bindData, and tapping the cover opens nothing
     * while it is empty.
     */
    private ArrayList<String> imageUrls;
    private CmtyReviewAdapter evaluateAdapter;
    private ReviewMarker adapter;
    /**
     * The review currently bound; callbacks compare against it to tell whether the holder still
     * shows the review they started for.
     */
    private CmtyReview review;
    private int position;

    private ArrayList<EvaluateExtra> reviewTags;
    private ProductInfo listParam;

    /**
     * Supplied by setEvaluation; openSwitcher reads its search parameter and label count, so it
     * must be set before the cover is tapped.
     */
    private LabelItem evaluation;
    private int pageIndex;

    public CmtyImageHolder(View view, CmtyNewActivity selActity) {
        super(view);
        activity = selActity;
        initViews(view);
    }

    private void initViews(View convertView) {
        cardView = (CardView)convertView.findViewById(R.id.commodity_img_item);
        topImage = (ImageView) convertView.findViewById(R.id.commodity_img_top_roundimg);
        descText = (TextView) convertView.findViewById(R.id.commodity_img_desc_txt);
        photo = (HomeRoundImageView) convertView.findViewById(R.id.commodity_img_photo);
        nickText = (TextView) convertView.findViewById(R.id.commodity_img_nick);
        zanText = (TextView) convertView.findViewById(R.id.commodity_img_zan);
        videoIcon = (ImageView) convertView.findViewById(R.id.commodity_img_video_img);
        essenceIcon = (ImageView) convertView.findViewById(R.id.commodity_jx_jinghua);

        photo.setRoundRadius(30.0f);
    }

    /**
     * Starts intent with a scale-up animation that grows from a zero-size rect at the centre of
     * view; for a 300x200 view that point is (150, 100).
     */
    private static void startWithAnimation(SuningBaseActivity activity, View view, Intent intent) {
        ActivityOptionsCompat options;
        options = ActivityOptionsCompat.makeScaleUpAnimation(view, view.getWidth() / 2, view.getHeight() / 2, 0, 0);
        try {
            ActivityCompat.startActivity(activity, intent, options.toBundle());
        } catch (IllegalArgumentException e) {
            // fall back to a plain start with a custom enter animation
            activity.startActivity(intent);
            activity.overridePendingTransition(R.anim.browser_enter_anim, 0);
        }
    }

    /**
     * Fetches the like count for a review whose praise state is missing or not yet loaded, and
     * records it in the adapter's praise map. The entry goes into the map with requested set as
     * soon as the task starts, and the callback updates that same object when the reply arrives.
     * bindData passes a non-null state on this path.
     */
    private void loadReplyCount(final CmtyReview evaluation, final int listIndex, final PraiseState praiseState) {
        if (praiseState == null || !praiseState.isLoaded()) {
            UsefulReplyCountTask task = new UsefulReplyCountTask();
            task.initTask(listIndex, evaluation.getReviewId(),"apppjjh_yynum");
            task.setId(1004);
            task.setOnResultListener(new SuningNetTask.OnResultListener() {
                @Override
                public <T> void onResult(SuningNetTask<T> task, SuningNetResult netResult) {
                    // Replies that arrive once the activity is finishing are dropped without
                    // touching views or state.
                    if (activity.isFinishing()){ return; }
                    if (netResult != null && netResult.isSuccess()) {
                        PraiseResult data = (PraiseResult) netResult
                                .getData();
                        if (data == null){ return; }

                        // The holder may have been rebound to another review while the request
                        // ran; the text is written only if it still shows the same object, while
                        // the shared state is updated either way.
                        if (review == evaluation) {
                            zanText.setText(String.valueOf(data.usefulCount));
                        }
                        // The state is marked loaded and not praised; the loaded flag keeps later
                        // binds of the same review from fetching again.
                        praiseState.setCount(data.usefulCount);
                        praiseState.setRequested(true);
                        praiseState.setLoaded(true);
                        praiseState.setPraised(false);
                        // Stored under the id in the reply, while the failure branch and the entry
                        // made before the start use the local review id.
                        evaluateAdapter.getPraiseMap().put(data.commodityReviewId, praiseState);
                    } else {
                        // On failure requested is cleared and loaded stays false, so the next bind
                        // of this review fetches again.
                        praiseState.setRequested(false);
                        evaluateAdapter.getPraiseMap().put(evaluation.getReviewId(), praiseState);
                    }

                }
            });
            task.start();

            praiseState.setRequested(true);
            evaluateAdapter.getPraiseMap().put(evaluation.getReviewId(), praiseState);
        }
    }

    /**
     * Opens the image switcher only when the bound review has at least one image URL. pos is added
     * to the review's base position to form picPosition, plus its video offset when bValidIndex is
     * true; the cover tap passes 0 and false, so picPosition is just the base position.
     */
    private void openSwitcher(final CmtyReview evaluation, int pos, boolean bValidIndex, View view, int topThumbSize) {
        if (imageUrls != null && imageUrls.size() > 0) {
            Intent intent = new Intent();
            intent.setClass(activity, CmtySwitcherNewActivity.class);
            ImageSet switcherInfo = new ImageSet(evaluation, true, reviewTags);
            intent.putExtra("mImageSwitcherInfo", switcherInfo);
            List<CmtyReview> reviewList = new ArrayList<CmtyReview>();
            reviewList.add(evaluation);
            // For these three search parameters the switcher gets paging derived from the label
            // count at ten per page; any other search parameter gets one page starting at 1.
            if (TextUtils.equals(this.evaluation.getSearchParam(), "sunBurn") ||
                    TextUtils.equals(this.evaluation.getSearchParam(), "picFlag") ||
                    TextUtils.equals(this.evaluation.getSearchParam(), "smallVideo")) {
                // Page count rounds up: labelCnt 25 gives 25 / 10 + 1 = 3, 30 gives 30 / 10 + 0 =
                // 3, and 0 gives 0.
                int rem = this.evaluation.getLabelCnt() % 10;
                int tparam = 1;
                if (rem == 0) {
                    tparam = 0;
                }
                int totleSize = this.evaluation.getLabelCnt() / 10 + tparam;
                CmtyEvaListParam param = new CmtyEvaListParam(pageIndex, totleSize, listParam, this.evaluation, reviewList, activity.isClusterMenu());
                intent.putExtra("mEvaListRequestParam", param);
            } else {
                CmtyEvaListParam param = new CmtyEvaListParam(1, 1, listParam, this.evaluation, reviewList, activity.isClusterMenu());
                intent.putExtra("mEvaListRequestParam", param);
            }

            if (bValidIndex) {
                intent.putExtra("picPosition", evaluation.getBasePosition() + evaluation.getVideoOffset() + pos);
            } else {
                intent.putExtra("picPosition", evaluation.getBasePosition() + pos);
            }
            startWithAnimation(activity, view, intent);
        }
    }

    /**
     * Sends a like for reviewId only when its praise state is loaded; otherwise the tap does
     * nothing. On success the icon turns lit, the text shows the stored count plus one, and the
     * state is marked praised so later binds show the same count and icon.
     */
    private void likeReview(final String reviewId) {
        final PraiseState praiseState = evaluateAdapter.getPraiseMap().get(reviewId);
        if (praiseState != null && praiseState.isLoaded()) {

            AddUsefulTask task = new AddUsefulTask();
            task.initTask(reviewId, 0,"apppjjh_dz");
            task.setId(1003);
            task.setOnResultListener(new SuningNetTask.OnResultListener() {
                @Override
                public <T> void onResult(SuningNetTask<T> task, SuningNetResult netResult) {
                    if (activity.isFinishing() || netResult == null){ return; }
                    if (netResult != null && netResult.isSuccess()) {
                        Drawable zanLightDrawable = activity.getResources().getDrawable(R.drawable.commodity_zan_light);
                        zanText.setCompoundDrawablesWithIntrinsicBounds(zanLightDrawable, null, null, null);
                        zanText.setText(String.valueOf(praiseState.getCount() + 1));
                        praiseState.setPraised(true);
                        evaluateAdapter.getPraiseMap().put(reviewId, praiseState);
                    } else {
                        // Failures show the server's error message as a toast and leave the state
                        // unchanged.
                        ToastUtil2.showToast(netResult.getErrorMessage());
                    }
                }
            });
            task.execute();
        }
    }

    /**
     * Replaces whatever review an earlier bind left in this holder. The adapter's praise map is
     * read here and updated later by callbacks, so the adapter passed in must be the one that owns
     * that map.
     */
    public void bindData(CmtyReviewAdapter adapter, final CmtyReview evaluation, int position) {
        evaluateAdapter = adapter;
        review = evaluation;
        this.position = position;

        // Video reviews show only their cover; other reviews use picture URLs, then thumbnail
        // URLs, and keep this empty list when neither has entries.
        imageUrls = new ArrayList<>();
        if (review.isVideo()) {
            videoIcon.setVisibility(View.VISIBLE);
            imageUrls.add(review.getVideoCover());
        } else {
            videoIcon.setVisibility(View.GONE);
            if (review.getPicUrls() != null && review.getPicUrls().size() > 0) {
                imageUrls = review.getPicUrls();
            } else if (review.getThumbUrls() != null && review.getThumbUrls().size() > 0) {
                imageUrls = review.getThumbUrls();
            }
        }

        // A missing or empty first URL shows the default background instead.
        if (imageUrls != null && imageUrls.size() > 0 && !TextUtils.isEmpty(imageUrls.get(0))) {
            Meteor.with(activity).loadImage(imageUrls.get(0), topImage);
        } else {
            topImage.setImageResource(R.drawable.default_backgroud);
        }

        // An empty description, avatar or nickname leaves that view as it was.
        if (!TextUtils.isEmpty(review.getDesc())) {
            descText.setText(review.getDesc());
        }

        if (!TextUtils.isEmpty(review.getAvatarUrl())) {
            Meteor.with(activity).loadImage(review.getAvatarUrl(), photo);
        }

        if (!TextUtils.isEmpty(review.getNickName())) {
            nickText.setText(review.getNickName());
        }

        // The badge sits lower, at 226dp, when the review has more than five pictures, and at
        // 100dp otherwise.
        if ("500".equals(review.getLevelCode())) {
            essenceIcon.setVisibility(View.VISIBLE);
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) essenceIcon.getLayoutParams();
            if (review.getPicCount() > 5) {
                layoutParams.topMargin = DimenUtil.dpToPx(activity, 226.0f);
            } else {
                layoutParams.topMargin = DimenUtil.dpToPx(activity, 100.0f);
            }

            essenceIcon.setLayoutParams(layoutParams);
        } else {
            essenceIcon.setVisibility(View.GONE);
        }

        // A loaded state shows its stored count, plus one if praised, with the matching icon.
        // Without one the normal icon is shown, the count text waits for the fetch to reply, and a
        // new state is created if none is mapped.
        PraiseState praiseState = evaluateAdapter.getPraiseMap().get(review.getReviewId());
        if (praiseState != null && praiseState.isLoaded()) {
            Drawable selectDrawable;
            if (praiseState.isPraised()) {
                selectDrawable = activity.getResources().getDrawable(R.drawable.commodity_zan_light);
                zanText.setText(String.valueOf(praiseState.getCount() + 1));
            } else {
                selectDrawable = activity.getResources().getDrawable(R.drawable.commodity_zan_normal);
                zanText.setText(String.valueOf(praiseState.getCount()));
            }
            zanText.setCompoundDrawablesWithIntrinsicBounds(selectDrawable, null, null, null);
        } else {
            if (praiseState == null) {
                praiseState = new PraiseState();
            }
            Drawable zanNormalDrawable = activity.getResources().getDrawable(R.drawable.commodity_zan_normal);
            zanText.setCompoundDrawablesWithIntrinsicBounds(zanNormalDrawable, null, null, null);
            loadReplyCount(review, position, praiseState);
        }


        // The click handlers read the review field rather than the parameter, so they act on
        // whatever review the holder shows when tapped.
        topImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (review != null && review.isVideo()) {
                    CommunityStatistics.trackClickWithElement("122", "15", "14", "video", "videoid", review.getVideoId());
                } else {
                    StatisticsTools.setSPMClick("122", "15", "13", null, null);
                }

                openSwitcher(review, 0, false, v, 0);
            }
        });

        zanText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (review != null && !TextUtils.isEmpty(review.getReviewId())) {
                    StatisticsTools.setSPMClick("122", "15", "12", null, null);
                    // Logged-out users go to login first, and the like is tried once the login
                    // screen reports a login; only the logged-in path is throttled by isFastClick.
                    if (!activity.isLogin()) {
                        activity.gotoLogin(new LoginListener() {
                            @Override
                            public void onLoginResult(int resultCode) {
                                if (activity.isLogin()) {
                                    likeReview(review.getReviewId());
                                }
                            }
                        });
                    } else {
                        if (!FastClickUtil.isFastClick()) {
                            likeReview(review.getReviewId());
                        }
                    }
                }
            }
        });
    }

    /**
     * Stores the label entry and page index that openSwitcher passes into the switcher's paging
     * parameters.
     */
    public void setEvaluation(LabelItem evaluation, int pageIndex) {
        this.evaluation = evaluation;
        this.pageIndex = pageIndex;
    }

    public void setAdapter(ReviewMarker adapter) {
        this.adapter = adapter;
    }

    public void setListParam(ProductInfo listParam) {
        this.listParam = listParam;
    }

    public void setReviewTags(ArrayList<EvaluateExtra> reviewTags) {
        this.reviewTags = reviewTags;
    }
}
