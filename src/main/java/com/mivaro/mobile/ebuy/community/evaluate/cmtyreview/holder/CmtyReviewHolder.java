/*
 * Binds one review from a product's review list into a recycled list row: the header, the picture
 * or video grid, the body text with a four-line fold toggle, the follow-up text and pictures, the
 * spec line, the shop reply, the FAQ preview and a praise counter. bindData is the entry point and
 * must come after setListParams and setProductInfo, since taps on pictures and FAQ read the values
 * they store. Fold states are kept per list index and praise states per review id in a
 * ReviewStateCache shared by all rows, so a recycled row can restore them without measuring or
 * querying again. Reviews that carry an install review take a reduced path that shows only header
 * fields and content.
 */
package com.mivaro.mobile.ebuy.community.evaluate.cmtyreview.holder;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.commonview.CircleImageView;
import com.mivaro.mobile.components.view.EbuyGridView;
import com.mivaro.mobile.ebuy.community.CommunityStatistics;
import com.mivaro.mobile.ebuy.community.ModuleCommunity;
import com.mivaro.mobile.ebuy.community.R;
import com.mivaro.mobile.ebuy.community.collect.filter.ToastUtil2;
import com.mivaro.mobile.ebuy.community.evaluate.cmtyreview.activity.CmtyNewActivity;
import com.mivaro.mobile.ebuy.community.evaluate.cmtyreview.activity.CmtySwitcherNewActivity;
import com.mivaro.mobile.ebuy.community.evaluate.cmtyreview.cache.ReviewStateCache;
import com.mivaro.mobile.ebuy.community.evaluate.cmtyreview.model.ImageSet;
import com.mivaro.mobile.ebuy.community.evaluate.cmtyreview.model.CmtyReview;
import com.mivaro.mobile.ebuy.community.evaluate.cmtyreview.model.LabelItem;
import com.mivaro.mobile.ebuy.community.evaluate.cmtyreview.model.FaqList;
import com.mivaro.mobile.ebuy.community.evaluate.cmtyreview.model.CmtyEvaListParam;
import com.mivaro.mobile.ebuy.community.evaluate.reviewnew.adapter.PicGridAdapter;
import com.mivaro.mobile.ebuy.community.evaluate.reviewnew.callback.ReviewMarker;
import com.mivaro.mobile.ebuy.community.evaluate.reviewnew.model.EvaluateExtra;
import com.mivaro.mobile.ebuy.community.evaluate.reviewnew.model.InstallReview;
import com.mivaro.mobile.ebuy.community.evaluate.reviewnew.model.PraiseState;
import com.mivaro.mobile.ebuy.community.evaluate.reviewnew.model.PraiseResult;
import com.mivaro.mobile.ebuy.community.evaluate.reviewnew.model.ProductInfo;
import com.mivaro.mobile.ebuy.community.evaluate.reviewnew.model.ImageSwitcherInfo2;
import com.mivaro.mobile.ebuy.community.evaluate.reviewnew.task.UsefulReplyCountTask;
import com.mivaro.mobile.ebuy.community.evaluate.reviewnew.task.AddUsefulTask;
import com.mivaro.mobile.ebuy.community.evaluate.util.TextFormatUtils;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.module.BaseModule;
import com.mivaro.mobile.util.FastClickUtil;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;
import com.mivaro.service.ebuy.service.user.LoginListener;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 晒图评价item
 *
 */
public class CmtyReviewHolder extends BaseReviewHolder {
    private View itemView;
    public RelativeLayout dataLayout;
    private CircleImageView avatar;
    private TextView userName;
    private TextView evaTime;
    private ImageView essenceIcon;
    private ImageView vipIcon;
    private RelativeLayout deleteLayout;
    private RatingBar ratingBar;
    private EbuyGridView picGrid;
    private TextView contentText;
    private TextView expandText;  //展开 收起按钮
    private TextView addTime;  //追评日期
    private TextView addContentText;
    private TextView addExpandText;  //展开 收起按钮
    private EbuyGridView addPicGrid;
    private LinearLayout addLayout;
    private RelativeLayout ggLayout;
    private TextView ggText;
    private TextView zanText;
    private TextView shopNameText;
    private TextView shopResponseText;
    private LinearLayout responseLayout;
    private LinearLayout faqLayout;
    private TextView faqArrow;
    private LinearLayout faqContainer;
    ReviewMarker actionListener;
    private ProductInfo productInfo;
    private LabelItem listFilter;
    private int listPage;
    /**
     * The review currently bound to this row. Click handlers and network callbacks read this field
     * when they run, so a row recycled since then acts on its new review.
     */
    CmtyReview review;
    /**
     * Passed unchanged into the ImageSet extra when the picture viewer is opened.
     */
    private ArrayList<EvaluateExtra> reviewImages;

    private CmtyNewActivity activity;
    /**
     * Rebuilt on every bind by bindPictures; in the video case it holds only the video cover URL.
     */
    private ArrayList<String> imageList;
    private int position;
    /**
     * Shared cache supplied by bindData; must be set before any bind step, because each step reads
     * fold or praise state from it.
     */
    private ReviewStateCache stateCache;   //UI状态缓存

    //UI展开 收起状态
    private final int collapsedMaxLines = 4;
    /**
     * Marker returned by the cache when no state has been recorded for an index, meaning the text
     * has not been measured yet.
     */
    private final int stateUnset = -1;
    /**
     * Text fits in four lines, so the toggle stays hidden and clicks on it do nothing.
     */
    private final int stateCollapsed = 1;
    /**
     * Text is longer than four lines and is shown cut to four, with the toggle offering to open
     * it.
     */
    private final int stateExpanded = 2;
    /**
     * Text is longer than four lines and is shown in full, with the toggle offering to fold it.
     */
    private final int stateFullyExpanded = 3;


    /**
     * Child views are looked up once here and reused for every review later bound to this row.
     */
    public CmtyReviewHolder(View itemView, CmtyNewActivity activity) {
        super(itemView);
        this.activity = activity;
        bindViews(itemView);
    }

    /**
     * 绑定子View
     */
    private void bindViews(View view) {
        itemView = view;
        dataLayout = (RelativeLayout) itemView.findViewById(R.id.commodity_data_all);
        avatar = (CircleImageView) itemView.findViewById(R.id.civ_jx_head);
        userName = (TextView) itemView.findViewById(R.id.tv_jx_username);
        evaTime = (TextView) itemView.findViewById(R.id.tv_jx_evatime);
        essenceIcon = (ImageView) itemView.findViewById(R.id.iv_jx_jinghua);
        vipIcon = (ImageView) itemView.findViewById(R.id.iv_jx_vip);
        deleteLayout = (RelativeLayout) itemView.findViewById(R.id.rl_del);
        ratingBar = (RatingBar) itemView.findViewById(R.id.rbar_jx);
        picGrid = (EbuyGridView) itemView.findViewById(R.id.egv_jx_pics);
        contentText = (TextView) itemView.findViewById(R.id.tv_jx_content);
        expandText = (TextView) itemView.findViewById(R.id.tv_jx_contentexport);
        addTime = (TextView) itemView.findViewById(R.id.tv_jx_addtime);
        addContentText = (TextView) itemView.findViewById(R.id.tv_jx_addcontent);
        addExpandText = (TextView) itemView.findViewById(R.id.tv_jx_addcontentexport);
        addPicGrid = (EbuyGridView) itemView.findViewById(R.id.egv_jx_addpics);
        addLayout = (LinearLayout) itemView.findViewById(R.id.ll_jx_add);
        ggLayout = (RelativeLayout) itemView.findViewById(R.id.rl_gg);
        ggText = (TextView) itemView.findViewById(R.id.tv_jx_gg);
        zanText = (TextView) itemView.findViewById(R.id.commodity_img_zan);
        shopNameText = (TextView) itemView.findViewById(R.id.tv_jx_shopname);
        shopResponseText = (TextView) itemView.findViewById(R.id.tv_jx_shopresponse);
        responseLayout = (LinearLayout) itemView.findViewById(R.id.ll_jx_response);
        faqLayout = (LinearLayout) itemView.findViewById(R.id.ll_faq_layout);
        faqArrow = (TextView) itemView.findViewById(R.id.tv_faq_arrow);
        faqContainer = (LinearLayout) itemView.findViewById(R.id.commodity_faq_item_parent_layout);


        //晒图点赞点击事件处理
        zanText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the bound review at click time; with no review or an empty review id the
                // tap is ignored.
                if (review == null) {
                    return;
                }
                if (TextUtils.isEmpty(review.getReviewId())) {
                    return;
                }
                StatisticsTools.setSPMClick("122", "15", "12", null, null);
                // After a successful login the praise request is retried. It still does nothing
                // unless the praise count for this review has been loaded.
                if (!activity.isLogin()) {
                    activity.gotoLogin(new LoginListener() {
                        @Override
                        public void onLoginResult(int result) {
                            if (activity.isLogin()) {
                                requestPraise(review.getReviewId());
                            }
                        }
                    });
                } else {
                    // The fast-click check applies only when already logged in; the retry after
                    // login is not debounced.
                    if (!FastClickUtil.isFastClick()) {
                        requestPraise(review.getReviewId());
                    }
                }
            }
        });
    }


    /**
     * Maps user levels V0 to V4 to badge icons. Any other value, an empty one or null gives null,
     * and setting that clears the badge left by a previous binding.
     */
    private Drawable getLevelDrawable(String level) {
        Drawable drawable = null;
        if (!TextUtils.isEmpty(level)) {
            if ("V0".equals(level)) {
                drawable = activity.getResources().getDrawable(R.drawable.evaluate_v0);
            } else if ("V1".equals(level)) {
                drawable = activity.getResources().getDrawable(R.drawable.evaluate_v1);
            } else if ("V2".equals(level)) {
                drawable = activity.getResources().getDrawable(R.drawable.evaluate_v2);
            } else if ("V3".equals(level)) {
                drawable = activity.getResources().getDrawable(R.drawable.evaluate_v3);
            } else if ("V4".equals(level)) {
                drawable = activity.getResources().getDrawable(R.drawable.evaluate_v4);
            }
        }

        if (drawable != null) {
            // setCompoundDrawables draws using the drawable's own bounds, so they are set to the
            // intrinsic size here; without this the badge would not appear.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        }

        return drawable;
    }


    /**
     * Up arrow when the text is fully shown (the toggle will fold it), down arrow when it is cut.
     */
    private Drawable getExpandDrawable(boolean expand) {
        Drawable drawable;
        if (expand) {
            drawable = activity.getResources().getDrawable(R.drawable.eva_jx_text_narraw_up);
        } else {
            drawable = activity.getResources().getDrawable(R.drawable.eva_jx_text_narraw_down);
        }
        if (drawable != null) {
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        }
        return drawable;
    }

    /**
     * 设置展开/收起文案
     */
    private void setExpandText(TextView tv, boolean expand) {
        // Sets both the label and the arrow so the toggle always matches the state passed in.
        tv.setText(expand ? activity.getString(R.string.cmuty_eva_jx_export_up) : activity.getString(R.string.cmuty_eva_jx_export_dowm));
        tv.setCompoundDrawables(null, null, getExpandDrawable(expand), null);
    }

    private static void startTransitionActivity(SuningBaseActivity activity, View view, Intent toIntent) {
        // The new screen scales up from the center of the tapped cell, starting at zero size.
        ActivityOptionsCompat options = ActivityOptionsCompat.makeScaleUpAnimation(view, view.getWidth() / 2, view.getHeight() / 2, 0, 0);
        try {
            ActivityCompat.startActivity(activity, toIntent, options.toBundle());
        } catch (IllegalArgumentException ex) {
            // If the options are rejected with IllegalArgumentException, the screen opens normally
            // with a fixed enter animation instead.
            activity.startActivity(toIntent);
            activity.overridePendingTransition(R.anim.browser_enter_anim, 0);
        }
    }

    private void bindHeader(final CmtyReview review) {
        if (!TextUtils.isEmpty(review.getHeadImageUrl())) {
            Meteor.with(activity).loadImage(review.getHeadImageUrl(), avatar);
        }

        // A star value of zero or less hides the rating bar rather than showing empty stars.
        if (review.getStar() > 0) {
            ratingBar.setVisibility(View.VISIBLE);
            ratingBar.setRating(review.getStar());
        } else {
            ratingBar.setVisibility(View.GONE);
        }

        userName.setText(TextUtils.isEmpty(review.getNickName()) ? activity.getResources().getString(R.string.cmuty_eva_act_myebuy_evaluate_no_name) : review.getNickName());
        userName.setCompoundDrawables(null, null, getLevelDrawable(review.getUserLevel()), null);

        vipIcon.setVisibility(TextUtils.equals("true", review.getVipFlag()) ? View.VISIBLE : View.GONE);
        // Keeps the first ten characters of the publish time. Any non-empty value shorter than
        // that throws StringIndexOutOfBoundsException.
        evaTime.setText(TextUtils.isEmpty(review.getPublishTime()) ? "" : review.getPublishTime().substring(0, 10));

        // The presenter wires the delete area for this review; with no presenter the area keeps no
        // new listener.
        if (activity.getPresenter() != null) {
            activity.getPresenter().bindClickListener(review, deleteLayout);
        }
    }

    private void bindPictures(final CmtyReview item, final int index) {
        // Uses the bound review field, not the item parameter; bindData passes the same object as
        // both.
        imageList = new ArrayList<>();
        int picPosition = -1;
        // A video review shows one cell, its cover image, and passes cell 0 to the adapter as the
        // video position. Otherwise -1 marks no video.
        if (review.hasVideo()) {
            picGrid.setVisibility(View.VISIBLE);
            imageList.add(review.getVideoImageUrl());
            picPosition = 0;
        } else {
            picGrid.setVisibility(View.GONE);
            if (review.getPicList() != null && review.getPicList().size() > 0) {
                imageList = review.getPicList();
            }
        }
        // Empty means no video and no pictures; the list is never null here because it starts as a
        // new list and is replaced only by a non-empty one.
        if (imageList != null && imageList.size() < 1) {
            picGrid.setVisibility(View.GONE);
        } else {
            picGrid.setVisibility(View.VISIBLE);
            // The same URL list is passed as both arguments of ImageSwitcherInfo2, unlike the
            // follow-up grid, which passes separate big and small lists.
            picGrid.setAdapter(new PicGridAdapter(activity, R.layout.eva_pic_list_item, new ImageSwitcherInfo2(imageList, imageList), picGrid, picPosition));
            picGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Video taps and picture taps open the same viewer but are reported as
                    // different statistics events.
                    openImageSwitcher(item, position, false, view, index);
                    if (review != null && review.hasVideo()) {
                        CommunityStatistics.trackClickWithElement("122", "15", "14", "video", "videoid", review.getVideoId());
                    } else {
                        StatisticsTools.setSPMClick("122", "15", "13", null, null);
                    }
                }
            });
        }
    }

    /**
     * 点赞状态查询
     */
    private void requestPraiseState(final CmtyReview review, int position, final PraiseState praiseState) {
        // Skips the query when one is in flight or has already succeeded; bindData only reaches
        // here when the state is not yet loaded.
        if (praiseState != null && praiseState.isRequested()) {
            return;
        }
        final UsefulReplyCountTask task = new UsefulReplyCountTask();
        // The list index travels with the task; the result is matched back through the review id
        // returned in the response.
        task.initTask(position, review.getReviewId(), "apppjjh_yynum");
        task.setId(1004);
        task.setOnResultListener(new SuningNetTask.OnResultListener() {
            @Override
            public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
                // Results arriving after the screen has started finishing are dropped, so no views
                // of a closing activity are touched.
                if (activity.isFinishing()) {
                    return;
                }
                // On failure the requested flag is cleared so the next bind of this review queries
                // again.
                if (result == null || !result.isSuccess()) {
                    praiseState.setRequested(false);
                    stateCache.getPraiseStates().put(review.getReviewId(), praiseState);
                } else {
                    PraiseResult data = (PraiseResult) result.getData();
                    if (data != null) {
                        // Only updates the visible count if this row still shows the same review
                        // object. A recycled row keeps its new content, while the cache is updated
                        // either way.
                        if (CmtyReviewHolder.this.review == review) {
                            zanText.setText(String.valueOf(data.usefulCount));
                        }
                        praiseState.setCount(data.usefulCount);
                        praiseState.setRequested(true);
                        praiseState.setLoaded(true);  //请求完成
                        praiseState.setPraised(false);
                        // Stored under the id returned in the response, not under the requesting
                        // review's id; the two keys differ if the server returns another id.
                        stateCache.getPraiseStates().put(data.commodityReviewId, praiseState);
                    }
                }
            }
        });
        task.start();
        // Marks the query as in flight and caches the state right after starting it, so a later
        // bind of the same review stops at the check at the top.
        praiseState.setRequested(true);
        stateCache.getPraiseStates().put(review.getReviewId(), praiseState);
    }

    private void openImageSwitcher(CmtyReview review, int photoPosition, boolean isAddPictures, View transitView, int innerPosition) {
        Intent toIntent = new Intent();
        toIntent.setClass(activity, CmtySwitcherNewActivity.class);
        // The viewer receives the tapped review, the shared image list and the list context, so it
        // can page on from this review.
        toIntent.putExtra("mImageSwitcherInfo", new ImageSet(review, true, reviewImages));
        List<CmtyReview> reviews = new ArrayList<>();
        reviews.add(review);
        // Only the picture-only, video-only and the sunBurn filter let the viewer page through
        // further reviews. Any other filter gets a fixed page 1 of 1.
        if (TextUtils.equals(listFilter.getSearchParam(), "sunBurn") || TextUtils.equals(listFilter.getSearchParam(), "picFlag") || TextUtils.equals(listFilter.getSearchParam(), "smallVideo")) {
            // Page count is the label count divided by 10, rounded up. For example, 25 labeled
            // reviews give remainder 5 and 2 + 1 = 3 pages; 20 give 2 pages.
            int pageRemain = listFilter.getLabelCnt() % 10;
            int pageCount = (listFilter.getLabelCnt() / 10) + (pageRemain == 0 ? 0 : 1);
            toIntent.putExtra("mEvaListRequestParam", new CmtyEvaListParam(listPage, pageCount, productInfo, listFilter, reviews, activity.isClusterMenu()));
        } else {
            toIntent.putExtra("mEvaListRequestParam", new CmtyEvaListParam(1, 1, productInfo, listFilter, reviews, activity.isClusterMenu()));
        }
        // Follow-up pictures come after the review's own pictures in the viewer. With offset 6, 3
        // main pictures and the second follow-up cell tapped (position 1), the start index is 6 +
        // 3 + 1 = 10.
        if (isAddPictures) {
            toIntent.putExtra("picPosition", review.getPicOffset() + review.getPicCount() + photoPosition);
        } else {
            toIntent.putExtra("picPosition", review.getPicOffset() + photoPosition);
        }
        startTransitionActivity(activity, transitView, toIntent);
    }

    private void bindGgInfo(CmtyReview review) {
        // The spec row is always shown for normal reviews, with empty text when no spec is given.
        ggLayout.setVisibility(View.VISIBLE);
        ggText.setText(TextUtils.isEmpty(review.getSpecText()) ? "" : review.getSpecText());
    }

    private void bindContent(final CmtyReview item, final int index) {
        //动态设置展开文案
        int state = stateCache.getContentStates().get(index, stateUnset);
        if (state == stateUnset) {
            // Line count is known only after layout, so measuring waits for the next pre-draw
            // pass. By then the text set below is in place.
            contentText.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    // Removed first so the check runs once per bind and not on every redraw.
                    contentText.getViewTreeObserver().removeOnPreDrawListener(this);
                    // Only text of more than four lines gets the toggle. The state then becomes
                    // the four-line view, or no toggle for shorter text.
                    if (contentText.getLineCount() > collapsedMaxLines) {
                        contentText.setMaxLines(collapsedMaxLines);
                        expandText.setVisibility(View.VISIBLE);
                        setExpandText(expandText, false);
                        stateCache.getContentStates().put(index, stateExpanded);
                    } else {
                        expandText.setVisibility(View.GONE);
                        stateCache.getContentStates().put(index, stateCollapsed);
                    }
                    return true;
                }
            });
            // Lifts any limit left by a previous binding of this row, so the pre-draw count
            // reflects the full text rather than a cut version.
            contentText.setMaxLines(Integer.MAX_VALUE);
        } else {
            //已记录状态
            switch (state) {
                case stateCollapsed:
                    expandText.setVisibility(View.GONE);
                    break;
                case stateExpanded:
                    contentText.setMaxLines(collapsedMaxLines);
                    expandText.setVisibility(View.VISIBLE);
                    setExpandText(expandText, false);
                    break;
                case stateFullyExpanded:
                    contentText.setMaxLines(Integer.MAX_VALUE);
                    expandText.setVisibility(View.VISIBLE);
                    setExpandText(expandText, true);
                    break;
            }
        }

        // Review type 500 gets a tag label with an icon in front of the text. All types have <br/>
        // replaced by spaces and are trimmed.
        if (TextUtils.equals("500", item.getReviewType())) {
            contentText.setText(TextFormatUtils.buildLinkText(activity, TextUtils.isEmpty(item.getContent()) ? "" : item.getContent().replace("<br/>", " ").trim(),
                    ModuleCommunity.getApplication().getString(R.string.cmuty_eva_cart1_rec_shop_name_tag), R.drawable.community_eva_icon_besteva1));
        } else {
            contentText.setText(TextUtils.isEmpty(item.getContent()) ? "" : item.getContent().replace("<br/>", " ").trim());
        }

        // Each bind installs a new listener bound to the current index, replacing the one from the
        // previous review.
        expandText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // State is read from the cache at click time. Only the cut and fully shown states
                // toggle; unset or short text does nothing.
                int newState = stateCache.getContentStates().get(index, stateUnset);
                if (newState == stateExpanded) {
                    contentText.setMaxLines(Integer.MAX_VALUE);
                    setExpandText(expandText, true);
                    stateCache.getContentStates().put(index, stateFullyExpanded);
                } else if (newState == stateFullyExpanded) {
                    contentText.setMaxLines(collapsedMaxLines);
                    setExpandText(expandText, false);
                    stateCache.getContentStates().put(index, stateExpanded);
                }
            }
        });
    }

    private void requestPraise(String reviewId) {
        // A praise is sent only after the count has been loaded, because success shows the loaded
        // count plus one. Taps before that are ignored silently.
        PraiseState praiseState = stateCache.getPraiseStates().get(reviewId);
        if (praiseState == null || !praiseState.isLoaded()) {
            return;
        }
        AddUsefulTask task = new AddUsefulTask();
        // The review id and the code "apppjjh_dz" identify this request; the second argument is
        // fixed at 0.
        task.initTask(reviewId, 0, "apppjjh_dz");
        task.setId(1003);
        task.setOnResultListener(new SuningNetTask.OnResultListener() {
            @Override
            public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
                if (activity.isFinishing()) {
                    return;
                }
                // A failed result shows the server's error message, if any; a null result fails
                // with no message.
                if (result == null || !result.isSuccess()) {
                    if (result != null) {
                        ToastUtil2.showToast(result.getErrorMessage());
                    }
                } else {
                    Drawable drawable = activity.getResources().getDrawable(R.drawable.commodity_zan_light);
                    zanText.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                    // The shown count is the cached count plus one, e.g. a loaded count of 12
                    // shows 13. The cached count itself stays 12; bindData adds the one again when
                    // restoring.
                    zanText.setText(String.valueOf(praiseState.getCount() + 1));
                    praiseState.setPraised(true);
                    stateCache.getPraiseStates().put(reviewId, praiseState);
                }
            }
        });
        task.start();
    }

    private void bindReply(CmtyReview review) {
        // The reply block needs both reply text and shop name; if either is empty it is hidden.
        if (TextUtils.isEmpty(review.getReplyContent()) || TextUtils.isEmpty(review.getReplyShopName())) {
            responseLayout.setVisibility(View.GONE);
        } else {
            // The title template depends on whether the reviewer has a nickname; both templates
            // get the shop name and the reply time as arguments.
            String ggString = MessageFormat.format(activity.getResources().getString(TextUtils.isEmpty(review.getNickName()) ? R.string.cmuty_eva_act_myebuy_evaluate_reply_title : R.string.cmuty_eva_act_myebuy_evaluate_reply_title2), review.getReplyShopName(), review.getReplyTime());
            shopNameText.setText(ggString);
            shopResponseText.setText(review.getReplyContent().replace("<br/>", " "));
            responseLayout.setVisibility(View.VISIBLE);
        }
    }

    private void bindAddition(CmtyReview item, int index) {
        // Follow-up content and its date are both required; with either missing, the follow-up
        // block, including its pictures, stays hidden.
        if (TextUtils.isEmpty(item.getAddContent()) || TextUtils.isEmpty(item.getAddTime())) {
            addLayout.setVisibility(View.GONE);
        } else {
            addLayout.setVisibility(View.VISIBLE);
            bindAddContent(item, index);
            bindAddPictures(item, index);
        }
    }

    private void bindFaq(CmtyReview review) {
        FaqList faqList = review.getFaqList();
        // Assumes getFaqContents never returns null; an empty list hides the FAQ block.
        if (faqList == null || faqList.getFaqContents().isEmpty()) {
            faqLayout.setVisibility(View.GONE);
        } else {
            int size = faqList.getFaqContents().size();
            faqLayout.setVisibility(View.VISIBLE);
            faqArrow.setText(MessageFormat.format(activity.getResources().getString(R.string.cmuty_eva_commoditygoods_faq_totalnumber), faqList.getFaqNumber()));
            // Cleared first because the row is reused; otherwise FAQ items from earlier reviews
            // would pile up.
            faqContainer.removeAllViews();
            for (int i = 0; i < size; i++) {
                CmtyFAQContentView focus = new CmtyFAQContentView(activity, faqList.getFaqContents().get(i));
                faqContainer.addView(focus);
            }
            faqLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (productInfo != null) {
                        // Only the product name is URL-encoded; the other product fields are
                        // joined as they are. Nothing happens on a tap when no product info has
                        // been set.
                        String URL = SuningUrl.M_SUNING_COM + "?adTypeCode=1221" + "&productCode=" + productInfo.getProductCode() + "&shopCode=" + productInfo.getShopCode() + "&productTitle=" + Uri.encode(productInfo.getProductName()) + "&goodsType=" + productInfo.getGoodsType() + "&vendorCode=" + productInfo.getSupplierCode() + "&productType=" + 0;
                        BaseModule.homeBtnForward(activity, URL);
                    }
                }
            });
        }
    }

    private void bindAddContent(final CmtyReview item, final int index) {
        //追评日期
        addTime.setText(activity.getString(R.string.cmuty_eva_mao, item.getAddTime()));
        // Same measure-once fold logic as bindContent, but with its own cache map, so folding the
        // body and the follow-up are independent.
        int state = stateCache.getAddContentStates().get(index, stateUnset);
        if (state == stateUnset) {
            addContentText.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    addContentText.getViewTreeObserver().removeOnPreDrawListener(this);
                    if (addContentText.getLineCount() > collapsedMaxLines) {
                        addContentText.setMaxLines(collapsedMaxLines);
                        addExpandText.setVisibility(View.VISIBLE);
                        setExpandText(addExpandText, false);
                        stateCache.getAddContentStates().put(index, stateExpanded);
                    } else {
                        addExpandText.setVisibility(View.GONE);
                        stateCache.getAddContentStates().put(index, stateCollapsed);
                    }
                    return true;
                }
            });
            addContentText.setMaxLines(Integer.MAX_VALUE);
        } else {
            //已记录状态
            switch (state) {
                case stateCollapsed:
                    addExpandText.setVisibility(View.GONE);
                    break;
                case stateExpanded:
                    addContentText.setMaxLines(collapsedMaxLines);
                    addExpandText.setVisibility(View.VISIBLE);
                    setExpandText(addExpandText, false);
                    break;
                case stateFullyExpanded:
                    addContentText.setMaxLines(Integer.MAX_VALUE);
                    addExpandText.setVisibility(View.VISIBLE);
                    setExpandText(addExpandText, true);
                    break;
            }
        }

        // Set after the pre-draw listener is registered but before the pass runs, so measuring
        // sees this text.
        addContentText.setText(TextUtils.isEmpty(item.getAddContent()) ? "" : item.getAddContent().replace("<br/>", " ").trim());
        addExpandText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int newState = stateCache.getAddContentStates().get(index, stateUnset);
                if (newState == stateExpanded) {
                    addContentText.setMaxLines(Integer.MAX_VALUE);
                    setExpandText(addExpandText, true);
                    stateCache.getAddContentStates().put(index, stateFullyExpanded);
                } else if (newState == stateFullyExpanded) {
                    addContentText.setMaxLines(collapsedMaxLines);
                    setExpandText(addExpandText, false);
                    stateCache.getAddContentStates().put(index, stateExpanded);
                }
            }
        });
    }

    private void bindAddPictures(final CmtyReview item, final int index) {
        // A null or empty list of small pictures hides the follow-up grid; the big-picture list is
        // not checked.
        if (item.getAddPicList() == null || item.getAddPicList().isEmpty()) {
            addPicGrid.setVisibility(View.GONE);
        } else {
            addPicGrid.setVisibility(View.VISIBLE);
            // No follow-up picture is treated as video, hence -1.
            addPicGrid.setAdapter(new PicGridAdapter(activity, R.layout.eva_pic_list_item, new ImageSwitcherInfo2(item.getAddBigPicList(), item.getAddPicList()), addPicGrid, -1));
            addPicGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                    openImageSwitcher(item, position, true, view, index);
                    StatisticsTools.setSPMClick("122", "15", "13", null, null);
                }
            });
        }
    }

    private void bindSummary(CmtyReview item, int index) {
        // Hides sections that install reviews never use, so nothing from a previous binding shows
        // through on a recycled row.
        picGrid.setVisibility(View.GONE);
        addLayout.setVisibility(View.GONE);
        ggLayout.setVisibility(View.GONE);
        responseLayout.setVisibility(View.GONE);
        // Without an install review nothing else is bound, and header and content keep whatever
        // they showed before.
        if (item.getInstallReview() != null) {
            InstallReview installReview = item.getInstallReview();
            if (!TextUtils.isEmpty(installReview.getHeadPicUrl())) {
                Meteor.with(activity).loadImage(installReview.getHeadPicUrl(), avatar);
            }

            // A value of zero or less hides the bar; a positive value sets the rating without
            // changing visibility.
            if (installReview.getQualityStar() > 0) {
                ratingBar.setRating(installReview.getQualityStar());
            } else {
                ratingBar.setVisibility(View.GONE);
            }

            userName.setText(TextUtils.isEmpty(installReview.getNickName()) ? activity.getResources().getString(R.string.cmuty_eva_act_myebuy_evaluate_no_name) : installReview.getNickName());
            userName.setCompoundDrawables(null, null, getLevelDrawable(installReview.getLevel()), null);

            vipIcon.setVisibility(TextUtils.equals("true", installReview.getVipFlag()) ? View.VISIBLE : View.GONE);
            evaTime.setText(TextUtils.isEmpty(installReview.getPublishTime()) ? "" : installReview.getPublishTime().substring(0, 10));

            // The install review's text uses the same per-index fold cache as normal review
            // bodies.
            bindSummaryContent(item, index);
        }
    }

    private void bindSummaryContent(final CmtyReview item, final int index) {
        // Repeats the caller's check so the method stays safe if called on its own.
        if (item.getInstallReview() == null) {
            return;
        }
        final InstallReview installReview = item.getInstallReview();
        //动态设置展开文案
        int state = stateCache.getContentStates().get(index, stateUnset);
        // Same measure-once fold logic as bindContent, applied to the install review's content.
        if (state == stateUnset) {
            contentText.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    contentText.getViewTreeObserver().removeOnPreDrawListener(this);
                    if (contentText.getLineCount() > collapsedMaxLines) {
                        contentText.setMaxLines(collapsedMaxLines);
                        expandText.setVisibility(View.VISIBLE);
                        setExpandText(expandText, false);
                        stateCache.getContentStates().put(index, stateExpanded);
                    } else {
                        expandText.setVisibility(View.GONE);
                        stateCache.getContentStates().put(index, stateCollapsed);
                    }
                    return true;
                }
            });
            contentText.setMaxLines(Integer.MAX_VALUE);
        } else {
            //已记录状态
            switch (state) {
                case stateCollapsed:
                    expandText.setVisibility(View.GONE);
                    break;
                case stateExpanded:
                    contentText.setMaxLines(collapsedMaxLines);
                    expandText.setVisibility(View.VISIBLE);
                    setExpandText(expandText, false);
                    break;
                case stateFullyExpanded:
                    contentText.setMaxLines(Integer.MAX_VALUE);
                    expandText.setVisibility(View.VISIBLE);
                    setExpandText(expandText, true);
                    break;
            }
        }

        contentText.setText(TextUtils.isEmpty(installReview.getContent()) ? "" : installReview.getContent().replace("<br/>", " ").trim());
        expandText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int newState = stateCache.getContentStates().get(index, stateUnset);
                if (newState == stateExpanded) {
                    contentText.setMaxLines(Integer.MAX_VALUE);
                    setExpandText(expandText, true);
                    stateCache.getContentStates().put(index, stateFullyExpanded);
                } else if (newState == stateFullyExpanded) {
                    contentText.setMaxLines(collapsedMaxLines);
                    setExpandText(expandText, false);
                    stateCache.getContentStates().put(index, stateExpanded);
                }
            }
        });
    }

    /**
     * Entry point for each row. The cache and the current review are stored first, because the
     * bind steps and any later callbacks read them.
     */
    public void bindData(ReviewStateCache cache, CmtyReview review, int index) {
        stateCache = cache;
        this.review = review;
        position = index;

        // Normal reviews get every section; reviews with an install review get the reduced summary
        // path, which also hides the FAQ block.
        if (review.getInstallReview() == null) {
            bindHeader(this.review);
            bindPictures(this.review, index);
            bindContent(this.review, index);
            bindAddition(this.review, index);
            bindGgInfo(this.review);
            bindReply(this.review);
            bindFaq(this.review);

            // Praise state is looked up by review id, so it follows the review even if its list
            // position changes.
            PraiseState praiseState = cache.getPraiseStates().get(this.review.getReviewId());
            // Until a count is loaded, the plain icon is shown and a query starts, reusing any
            // cached state so an in-flight query is not repeated.
            if (praiseState == null || !praiseState.isLoaded()) {
                if (praiseState == null) {
                    praiseState = new PraiseState();
                }
                Drawable drawable = activity.getResources().getDrawable(R.drawable.commodity_zan_normal);
                zanText.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                requestPraiseState(this.review, index, praiseState);
            } else {
                //已查询过点赞状态
                Drawable drawable = null;
                // A praised state shows the loaded count plus one with the lit icon, matching what
                // requestPraise showed at the time of the tap.
                if (!praiseState.isPraised()) {
                    drawable = activity.getResources().getDrawable(R.drawable.commodity_zan_normal);
                    zanText.setText(String.valueOf(praiseState.getCount()));
                } else {
                    drawable = activity.getResources().getDrawable(R.drawable.commodity_zan_light);
                    zanText.setText(String.valueOf(praiseState.getCount() + 1));
                }

                zanText.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            }
        } else {
            bindSummary(this.review, position);
            faqLayout.setVisibility(View.GONE);
        }

        if (this.review.isFlagged()) {
        }
    }

    /**
     * Filter and page are read only when a picture is tapped, to build the viewer's paging range.
     */
    public void setListParams(LabelItem ff, int listPage) {
        this.listFilter = ff;
        this.listPage = listPage;
    }

    public void setActionListener(ReviewMarker actionListener) {
        this.actionListener = actionListener;
    }

    /**
     * Read when the picture viewer opens and when the FAQ block is tapped; without it FAQ taps do
     * nothing.
     */
    public void setProductInfo(ProductInfo productInfo) {
        this.productInfo = productInfo;
    }

    /**
     * Kept as given and passed to the picture viewer inside the ImageSet.
     */
    public void setImageList(ArrayList<EvaluateExtra> imageList) {
        this.reviewImages = imageList;
    }
}
