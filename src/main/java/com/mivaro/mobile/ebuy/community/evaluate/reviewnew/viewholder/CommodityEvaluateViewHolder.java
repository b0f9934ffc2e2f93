/*
 * Binds one product review into a recycled list row: the reviewer header, star rating, pictures or
 * video cover, text, follow-up review, spec, shop reply, FAQ block and the useful-count (praise)
 * button. The adapter calls setProductInfo, setFilter and setExtraList, then bind for each
 * position. bind switches to a reduced layout when the item carries an install review. State that
 * must outlive recycling lives in the adapter: expand/collapse states keyed by position, and
 * praise states keyed by review id, so a rebound holder restores what the user last saw. Two
 * network tasks fetch the useful count and post a praise, and picture taps open a full-screen
 * image switcher activity.
 */
package com.mivaro.mobile.ebuy.community.evaluate.reviewnew.viewholder;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v7.widget.RecyclerView;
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
import com.mivaro.mobile.ebuy.community.evaluate.reviewnew.CommodityFAQContentView;
import com.mivaro.mobile.ebuy.community.evaluate.reviewnew.CommodityNewActivity;
import com.mivaro.mobile.ebuy.community.evaluate.reviewnew.CommoditySwitcherNewActivity;
import com.mivaro.mobile.ebuy.community.evaluate.reviewnew.callback.ReviewMarker;
import com.mivaro.mobile.ebuy.community.evaluate.reviewnew.adapter.CommodityAdapter;
import com.mivaro.mobile.ebuy.community.evaluate.reviewnew.adapter.PicGridAdapter;
import com.mivaro.mobile.ebuy.community.evaluate.reviewnew.model.EvaluateItem;
import com.mivaro.mobile.ebuy.community.evaluate.reviewnew.model.EvaluateListRequestParam;
import com.mivaro.mobile.ebuy.community.evaluate.reviewnew.model.PraiseState;
import com.mivaro.mobile.ebuy.community.evaluate.reviewnew.model.PraiseResult;
import com.mivaro.mobile.ebuy.community.evaluate.reviewnew.model.ProductInfo;
import com.mivaro.mobile.ebuy.community.evaluate.reviewnew.model.ReviewLabel;
import com.mivaro.mobile.ebuy.community.evaluate.reviewnew.model.ImageSwitcherInfo2;
import com.mivaro.mobile.ebuy.community.evaluate.reviewnew.model.FaqInfo;
import com.mivaro.mobile.ebuy.community.evaluate.reviewnew.model.FaqItem;
import com.mivaro.mobile.ebuy.community.evaluate.reviewnew.model.EvaluateExtra;
import com.mivaro.mobile.ebuy.community.evaluate.reviewnew.model.InstallReview;
import com.mivaro.mobile.ebuy.community.evaluate.reviewnew.task.AddUsefulTask;
import com.mivaro.mobile.ebuy.community.evaluate.reviewnew.task.UsefulReplyCountTask;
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
 * The holder is reused across positions, so most bind methods set each view they touch both ways
 * (shown and hidden) and replace their listeners. Without this, the previous item's state would
 * leak into the row.
 */
public class CommodityEvaluateViewHolder extends RecyclerView.ViewHolder {
    // Lines shown while a long text is collapsed, and the expand states stored per position in the adapter
    private final int collapsedLines = 4;
    /**
     * -1 is the default passed to the adapter's state lookups, so it means the text at that
     * position has not been measured yet. The other three values are written only after measuring
     * or by a tap on the expand toggle.
     */
    private final int unsetState = -1;
    private final int shortState = 1;
    private final int collapsedState = 2;
    private final int expandedState = 3;

    private View itemView;
    private CommodityNewActivity activity;

    public RelativeLayout allDataLayout;
    private RelativeLayout deleteLayout;
    private RelativeLayout specLayout;
    private CircleImageView headImage;
    private TextView nameText;
    private TextView timeText;
    private ImageView essenceIcon;
    private ImageView vipIcon;
    private RatingBar ratingBar;
    private EbuyGridView picGrid;
    private TextView contentText;
    private TextView contentExpandText;
    private TextView addTimeText;
    private TextView addContentText;
    private TextView addContentExpandText;
    private EbuyGridView addPicGrid;
    private LinearLayout addLayout;
    private TextView specText;
    private TextView praiseText;
    private TextView shopNameText;
    private TextView shopResponseText;
    private LinearLayout responseLayout;
    private LinearLayout faqLayout;
    private TextView faqArrowText;
    private LinearLayout faqContainer;

    /**
     * This is the item currently shown. Async callbacks compare against it to detect that the
     * holder was rebound to another review before a response arrived.
     */
    private EvaluateItem evaluate;
    private ProductInfo productInfo;
    /**
     * The adapter owns the per-position expand states and the per-review praise map. It is set on
     * each bind, so bind must run before any click handler or network callback reads it.
     */
    private CommodityAdapter adapterState;
    /**
     * openImageSwitcher dereferences this field, so setFilter must be called before a picture can
     * be tapped.
     */
    private ReviewLabel filter;
    private ArrayList<EvaluateExtra> extraList;
    /**
     * Rebuilt on every bindPictures call. It holds either the single video cover URL or the item's
     * picture list as returned by getPicList.
     */
    private ArrayList<String> picUrls;
    /**
     * The page number passed in with the filter. It is forwarded to the image switcher only for
     * the picture and video filters.
     */
    private int pageIndex;
    private int position;
    ReviewMarker callback;

    public CommodityEvaluateViewHolder(View itemView, CommodityNewActivity activity) {
        super(itemView);
        this.activity = activity;
        bindViews(itemView);
    }

    /**
     * Maps the level strings V0 to V4 to badge icons. Any other value, empty or null, gives null,
     * which clears the drawable on the right of the name. Bounds are set because
     * setCompoundDrawables draws with the drawable's own bounds, and a drawable with empty bounds
     * would not appear.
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
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        }
        return drawable;
    }

    /**
     * Returns the up arrow for expanded text and the down arrow for collapsed text. Bounds are set
     * for the same reason as in getLevelDrawable.
     */
    private Drawable getExpandArrowDrawable(boolean isExpand) {
        Drawable drawable;
        if (isExpand) {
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
     * Looks up each child view once per holder and installs the praise click handler. The handler
     * reads the evaluate field at click time, so it acts on the item bound last, not on the one
     * bound when the holder was created.
     */
    private void bindViews(View itemView) {
        this.itemView = itemView;
        allDataLayout = (RelativeLayout) itemView.findViewById(R.id.commodity_data_all);
        headImage = (CircleImageView) itemView.findViewById(R.id.civ_jx_head);
        nameText = (TextView) itemView.findViewById(R.id.tv_jx_username);
        timeText = (TextView) itemView.findViewById(R.id.tv_jx_evatime);
        essenceIcon = (ImageView) itemView.findViewById(R.id.iv_jx_jinghua);
        vipIcon = (ImageView) itemView.findViewById(R.id.iv_jx_vip);
        deleteLayout = (RelativeLayout) itemView.findViewById(R.id.rl_del);
        ratingBar = (RatingBar) itemView.findViewById(R.id.rbar_jx);
        picGrid = (EbuyGridView) itemView.findViewById(R.id.egv_jx_pics);
        contentText = (TextView) itemView.findViewById(R.id.tv_jx_content);
        contentExpandText = (TextView) itemView.findViewById(R.id.tv_jx_contentexport);
        addTimeText = (TextView) itemView.findViewById(R.id.tv_jx_addtime);
        addContentText = (TextView) itemView.findViewById(R.id.tv_jx_addcontent);
        addContentExpandText = (TextView) itemView.findViewById(R.id.tv_jx_addcontentexport);
        addPicGrid = (EbuyGridView) itemView.findViewById(R.id.egv_jx_addpics);
        addLayout = (LinearLayout) itemView.findViewById(R.id.ll_jx_add);
        specLayout = (RelativeLayout) itemView.findViewById(R.id.rl_gg);
        specText = (TextView) itemView.findViewById(R.id.tv_jx_gg);
        praiseText = (TextView) itemView.findViewById(R.id.commodity_img_zan);
        shopNameText = (TextView) itemView.findViewById(R.id.tv_jx_shopname);
        shopResponseText = (TextView) itemView.findViewById(R.id.tv_jx_shopresponse);
        responseLayout = (LinearLayout) itemView.findViewById(R.id.ll_jx_response);
        faqLayout = (LinearLayout) itemView.findViewById(R.id.ll_faq_layout);
        faqArrowText = (TextView) itemView.findViewById(R.id.tv_faq_arrow);
        faqContainer = (LinearLayout) itemView.findViewById(R.id.commodity_faq_item_parent_layout);
        praiseText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reviews without an id are ignored, since praise state is keyed by that id.
                if (evaluate != null && !TextUtils.isEmpty(evaluate.getCommodityReviewId())) {
                    StatisticsTools.setSPMClick("122", "15", "12", null, null);
                    // A logged-out user is sent to login. The praise runs only if the login
                    // callback finds the user actually logged in, so cancelling login does
                    // nothing.
                    if (!activity.isLogin()) {
                        activity.gotoLogin(new LoginListener() {
                            @Override
                            public void onLoginResult(int i) {
                                if (activity.isLogin()) {
                                    praise(evaluate.getCommodityReviewId());
                                }
                            }
                        });
                    } else if (!FastClickUtil.isFastDoubleClick()) {
                        // Rapid repeated taps are dropped by FastClickUtil before praise runs; the
                        // login path skips this check.
                        praise(evaluate.getCommodityReviewId());
                    }
                }
            }
        });
    }

    /**
     * Changes the toggle's label and arrow together so they always match. true shows the collapse
     * label with an up arrow.
     */
    private void setExpandText(TextView textView, boolean isExpand) {
        textView.setText(isExpand ? activity.getString(R.string.cmuty_eva_jx_export_up) :
                activity.getString(R.string.cmuty_eva_jx_export_dowm));
        textView.setCompoundDrawables(null, null, getExpandArrowDrawable(isExpand), null);
    }

    /**
     * Opens the activity with a scale-up animation from the centre of the tapped view and a zero
     * starting size; for example, a 200x100 cell starts from (100, 50). If the compat start throws
     * IllegalArgumentException, it falls back to a plain start with a custom enter animation.
     */
    private static void startActivityWithAnimation(SuningBaseActivity context, View fromView, Intent intent) {
        ActivityOptionsCompat optionsCompat = ActivityOptionsCompat.makeScaleUpAnimation(fromView, fromView.getWidth() / 2, fromView.getHeight() / 2, 0, 0);
        try {
            ActivityCompat.startActivity(context, intent, optionsCompat.toBundle());
        } catch (IllegalArgumentException e) {
            context.startActivity(intent);
            context.overridePendingTransition(R.anim.browser_enter_anim, 0);
        }
    }

    /**
     * Fills the header for a regular review. The rating bar is hidden when stars are zero or less,
     * and a missing nickname falls back to a placeholder string.
     */
    private void bindUserInfo(EvaluateItem evaluate) {
        if (!TextUtils.isEmpty(evaluate.getHeadPicUrl())) {
            Meteor.with(activity).loadImage(evaluate.getHeadPicUrl(), headImage);
        }
        if (evaluate.getQualityStar() > 0) {
            ratingBar.setVisibility(View.VISIBLE);
            ratingBar.setRating(evaluate.getQualityStar());
        } else {
            ratingBar.setVisibility(View.GONE);
        }
        nameText.setText(TextUtils.isEmpty(evaluate.getNickName()) ? activity.getResources().getString(R.string.cmuty_eva_act_myebuy_evaluate_no_name) : evaluate.getNickName());
        nameText.setCompoundDrawables(null, null, getLevelDrawable(evaluate.getLevel()), null);
        // The VIP badge appears only for the exact string "true"; any other value, including null,
        // hides it.
        vipIcon.setVisibility(TextUtils.equals("true", evaluate.getVipFlag()) ? View.VISIBLE : View.GONE);
        // Shows only the first 10 characters of the publish time; an empty or null time shows
        // nothing.
        timeText.setText(TextUtils.isEmpty(evaluate.getPublishTime()) ? "" : evaluate.getPublishTime().substring(0, 10));
        // The tip helper may be absent. When present, it wires up the delete area for this review.
        if (activity.getTipHelper() != null) {
            activity.getTipHelper().bindClickListener(evaluate, deleteLayout);
        }
    }

    /**
     * Chooses what the main picture grid shows. For a video review it holds the single cover URL
     * and preselects index 0. Otherwise it uses the item's picture list, and an empty list hides
     * the grid. The same URL list is passed as both the thumbnail list and the full list.
     */
    private void bindPictures(final EvaluateItem evaluate, final int position) {
        int selectPicIndex = -1;
        // A fresh empty list per bind, so a review with no pictures hides the grid instead of
        // showing the previous item's images.
        picUrls = new ArrayList<>();
        if (this.evaluate.isVideo()) {
            picGrid.setVisibility(View.VISIBLE);
            picUrls.add(this.evaluate.getVideoPicUrl());
            selectPicIndex = 0;
        } else {
            picGrid.setVisibility(View.GONE);
            if (this.evaluate.getPicList() != null && this.evaluate.getPicList().size() > 0) {
                picUrls = this.evaluate.getPicList();
            }
        }
        // Only an empty list hides the grid. The video branch always adds one entry, so a video
        // review always shows the grid.
        if (picUrls != null && picUrls.size() < 1) {
            picGrid.setVisibility(View.GONE);
        } else {
            picGrid.setVisibility(View.VISIBLE);
            picGrid.setAdapter(new PicGridAdapter(activity, R.layout.eva_pic_list_item,
                    new ImageSwitcherInfo2(picUrls, picUrls), picGrid, selectPicIndex));
            picGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    // i is the index of the tapped cell within the grid. The holder's position is
                    // passed along as the cell position.
                    openImageSwitcher(evaluate, i, false, view, position);

                    // Video taps are tracked together with the video id; picture taps send a plain
                    // click event.
                    if (CommodityEvaluateViewHolder.this.evaluate != null && CommodityEvaluateViewHolder.this.evaluate.isVideo()) {
                        CommunityStatistics.trackClickWithElement("122", "15", "14", "video", "videoid",
                                CommodityEvaluateViewHolder.this.evaluate.getVideoId());
                    } else {
                        StatisticsTools.setSPMClick("122", "15", "13", null, null);
                    }
                }
            });
        }
    }

    /**
     * Fetches the useful count for a review, but skips the request while an earlier one is still
     * outstanding. requested is set and stored right after start, so rebinding the same review
     * before the response arrives does not start a second task. A failed response clears
     * requested, so the next bind retries. bind always passes a non-null state.
     */
    private void loadPraiseStatus(final EvaluateItem evaluate, final int position, final PraiseState praiseState) {

        if (praiseState == null || !praiseState.isRequested()) {
            UsefulReplyCountTask task = new UsefulReplyCountTask();
            task.initTask(position, evaluate.getCommodityReviewId(), "apppjjh_yynum");
            task.setId(1004);
            task.setOnResultListener(new SuningNetTask.OnResultListener() {
                @Override
                public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
                    // Results arriving after the activity begins finishing are ignored, so no view
                    // of a closing screen is updated.
                    if (!activity.isFinishing()) {
                        if (result != null && result.isSuccess()) {
                            PraiseResult praiseResult = (PraiseResult) result.getData();
                            if (praiseResult != null) {
                                // The holder may now show a different review. The count is written
                                // to the text view only if the ids still match, while the shared
                                // state is updated in either case.
                                if (CommodityEvaluateViewHolder.this.evaluate != null && TextUtils.equals(evaluate.getCommodityReviewId(),
                                        CommodityEvaluateViewHolder.this.evaluate.getCommodityReviewId())) {
                                    praiseText.setText(String.valueOf(praiseResult.usefulCount));
                                }
                                // A freshly loaded count is treated as not yet praised by this
                                // user; praised becomes true only after a successful praise call.
                                praiseState.setCount(praiseResult.usefulCount);
                                praiseState.setRequested(true);
                                praiseState.setLoaded(true);
                                praiseState.setPraised(false);
                                // Stored under the review id returned in the response.
                                adapterState.getTagMap().put(praiseResult.commodityReviewId, praiseState);
                            }
                        } else {
                            praiseState.setRequested(false);
                            adapterState.getTagMap().put(evaluate.getCommodityReviewId(), praiseState);
                        }
                    }
                }
            });
            task.start();
            // Marked before any response arrives, so later binds see the request as in flight.
            praiseState.setRequested(true);
            adapterState.getTagMap().put(evaluate.getCommodityReviewId(), praiseState);
        }
    }

    /**
     * Launches the full-screen image switcher for one review. For the sunBurn, picFlag and
     * smallVideo filters it passes the current page and the label count divided by 10 with integer
     * division, so 47 gives 4. For other filters both values are 1. The starting picture index is
     * the item's offset plus the tapped index, plus getPicCount() for follow-up pictures: offset
     * 3, 5 main pictures and tapped follow-up picture 1 give 9.
     */
    private void openImageSwitcher(EvaluateItem evaluate, int position, boolean isAddPic, View view, int cellPos) {
        Intent intent = new Intent();
        intent.setClass(activity, CommoditySwitcherNewActivity.class);
        intent.putExtra("mImageSwitcherInfo", new ImageSwitcherInfo2(evaluate, true, extraList));
        List<EvaluateItem> evaluateItemList = new ArrayList<>();
        // Only this single review is passed as the item list.
        evaluateItemList.add(evaluate);
        if (TextUtils.equals(filter.getLabelType(), "sunBurn") || TextUtils.equals(filter.getLabelType(), "picFlag") || TextUtils.equals(filter.getLabelType(), "smallVideo")) {
            intent.putExtra("mEvaListRequestParam", new EvaluateListRequestParam(
                    pageIndex, filter.getLabelCnt() / 10, productInfo, filter, evaluateItemList, activity.getClusterMenuEnabled()));
        } else {
            intent.putExtra("mEvaListRequestParam", new EvaluateListRequestParam(1, 1,
                    productInfo, filter, evaluateItemList, activity.getClusterMenuEnabled()));
        }
        if (isAddPic) {
            intent.putExtra("picPosition", evaluate.getOffset() + evaluate.getPicCount() + position);
        } else {
            intent.putExtra("picPosition", evaluate.getOffset() + position);
        }
        startActivityWithAnimation(activity, view, intent);
    }

    /**
     * The spec row is always shown for regular reviews, with empty text when there is no spec;
     * only the summary layout hides it.
     */
    private void bindSpec(EvaluateItem evaluate) {
        specLayout.setVisibility(View.VISIBLE);
        specText.setText(TextUtils.isEmpty(evaluate.getSpecInfo()) ? "" : evaluate.getSpecInfo());
    }

    /**
     * Restores or measures the collapse state of the main text, keyed by adapter position. On
     * first bind the text is laid out with no line limit, and a one-shot pre-draw listener counts
     * its lines. More than 4 lines collapses the text to 4 and shows the toggle; otherwise the
     * toggle is hidden. Later binds apply the stored state without measuring again.
     */
    private void bindContent(EvaluateItem evaluate, final int position) {

        int stateNow = adapterState.getItemPositions().get(position, unsetState);
        if (stateNow == unsetState) {
            contentText.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    // Removed on its first call, so the measurement runs once per bind; returning
                    // true lets that frame draw.
                    contentText.getViewTreeObserver().removeOnPreDrawListener(this);
                    if (contentText.getLineCount() > collapsedLines) {
                        contentText.setMaxLines(collapsedLines);
                        contentExpandText.setVisibility(View.VISIBLE);
                        setExpandText(contentExpandText, false);
                        adapterState.getItemPositions().put(position, collapsedState);
                    } else {
                        contentExpandText.setVisibility(View.GONE);
                        adapterState.getItemPositions().put(position, shortState);
                    }
                    return true;
                }
            });
            // The limit is lifted before measuring so getLineCount reports the full text. For
            // example, it reports 6 lines instead of being capped at 4 by a limit left over from a
            // recycled row.
            contentText.setMaxLines(Integer.MAX_VALUE);
        } else {
            switch (stateNow) {
                case shortState:
                    contentExpandText.setVisibility(View.GONE);
                    break;
                case collapsedState:
                    contentText.setMaxLines(collapsedLines);
                    contentExpandText.setVisibility(View.VISIBLE);
                    setExpandText(contentExpandText, false);
                    break;
                case expandedState:
                    contentText.setMaxLines(Integer.MAX_VALUE);
                    contentExpandText.setVisibility(View.VISIBLE);
                    setExpandText(contentExpandText, true);
                    break;
            }
        }
        // Label code "500" gets text built by TextFormatUtils with an extra tag string and icon;
        // all other codes show plain text.
        if (TextUtils.equals("500", evaluate.getLabelCode())) {
            // <br/> tags become spaces and surrounding whitespace is trimmed; null or empty
            // content shows an empty string.
            String content = TextUtils.isEmpty(evaluate.getContent()) ? "" : evaluate.getContent().replace("<br/>", " ").trim();
            contentText.setText(TextFormatUtils.buildLinkText(activity, content,
                    ModuleCommunity.getApplication().getString(R.string.cmuty_eva_cart1_rec_shop_name_tag), R.drawable.community_eva_icon_besteva1));
        } else {
            contentText.setText(TextUtils.isEmpty(evaluate.getContent()) ? "" : evaluate.getContent().replace("<br/>", " ").trim());
        }
        // The toggle reads the stored state at tap time. Only collapsed and expanded flip; short
        // or unset states ignore the tap. The listener is replaced on every bind.
        contentExpandText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int current = adapterState.getItemPositions().get(position, unsetState);
                if (current == collapsedState) {
                    contentText.setMaxLines(Integer.MAX_VALUE);
                    setExpandText(contentExpandText, true);
                    adapterState.getItemPositions().put(position, expandedState);
                } else if (current == expandedState) {
                    contentText.setMaxLines(collapsedLines);
                    setExpandText(contentExpandText, false);
                    adapterState.getItemPositions().put(position, collapsedState);
                }
            }
        });
    }

    /**
     * Posts a praise for the review id, but only after its count has loaded, because the displayed
     * total is the loaded count plus one. On success it lights the icon and stores praised, so
     * later binds keep showing the count plus one. On failure the error message is shown as a
     * toast.
     */
    private void praise(final String comId) {
        final PraiseState praiseState = adapterState.getTagMap().get(comId);
        if (praiseState != null && praiseState.isLoaded()) {
            AddUsefulTask task = new AddUsefulTask();
            task.initTask(comId, 0, "apppjjh_dz");
            task.setId(1003);
            task.setOnResultListener(new SuningNetTask.OnResultListener() {
                @Override
                public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
                    // Uses the same finishing check as loadPraiseStatus.
                    if (!activity.isFinishing()) {
                        if (result != null && result.isSuccess()) {
                            Drawable drawable = activity.getResources().getDrawable(R.drawable.commodity_zan_light);
                            praiseText.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                            praiseText.setText(String.valueOf(praiseState.getCount() + 1));
                            praiseState.setPraised(true);
                            adapterState.getTagMap().put(comId, praiseState);
                        } else {
                            ToastUtil2.showToast(result.getErrorMessage());
                        }
                    }
                }
            });
            task.start();
        }
    }

    /**
     * Shows the shop reply only when both the reply content and the shop name exist. The title
     * string depends on whether the reviewer has a nickname, and it receives the shop name and
     * reply time as its first and second format arguments.
     */
    private void bindReply(EvaluateItem evaluate) {
        if (TextUtils.isEmpty(evaluate.getReplyContent()) || TextUtils.isEmpty(evaluate.getReplyShopName())) {
            responseLayout.setVisibility(View.GONE);
        } else {
            String time = MessageFormat.format(activity.getResources().getString(
                    TextUtils.isEmpty(evaluate.getNickName()) ? R.string.cmuty_eva_act_myebuy_evaluate_reply_title :
                            R.string.cmuty_eva_act_myebuy_evaluate_reply_title2), evaluate.getReplyShopName(), evaluate.getReplyTime());
            shopNameText.setText(time);
            String reply = evaluate.getReplyContent().replace("<br/>", " ");
            shopResponseText.setText(reply);
            responseLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The follow-up section needs both text and time. Otherwise it is hidden, and its content and
     * pictures are not rebound.
     */
    private void bindAddition(EvaluateItem evaluate, int position) {
        if (TextUtils.isEmpty(evaluate.getAddContent()) || TextUtils.isEmpty(evaluate.getAddTime())) {
            addLayout.setVisibility(View.GONE);
        } else {
            addLayout.setVisibility(View.VISIBLE);
            bindAddContent(evaluate, position);
            bindAddPictures(evaluate, position);
        }
    }

    /**
     * Shows the FAQ block when the item has at least one entry. The child views are rebuilt on
     * each bind, so a recycled row never keeps the previous item's questions. The heading shows
     * the total count from the FAQ info, which can differ from the number of views added.
     */
    private void bindFaq(EvaluateItem evaluate) {
        FaqInfo faqBean = evaluate.getFaqInfo();
        if (faqBean != null && !faqBean.getFaqList().isEmpty()) {
            int faqNum = faqBean.getFaqList().size();
            faqLayout.setVisibility(View.VISIBLE);
            faqArrowText.setText(MessageFormat.format(activity.getResources().
                    getString(R.string.cmuty_eva_commoditygoods_faq_totalnumber), faqBean.getTotalCount()));
            faqContainer.removeAllViews();
            for (int k = 0; k < faqNum; k++) {
                CommodityFAQContentView commodityFAQContentView = new CommodityFAQContentView(activity,
                        faqBean.getFaqList().get(k));
                faqContainer.addView(commodityFAQContentView);
            }
            faqLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (productInfo != null) {
                        // Builds the page URL from the base address plus product fields. Only the
                        // product name is URI-encoded; the other values are appended as they are.
                        // Nothing happens if setProductInfo has not been called.
                        StringBuffer sb = new StringBuffer(SuningUrl.M_SUNING_COM);
                        sb.append("?adTypeCode=1221&" + "productCode=" + productInfo.getProductCode() +
                                "&shopCode=" + productInfo.getShopCode() + "&productTitle=" +
                                Uri.encode(productInfo.getProductName()) + "&goodsType=" + productInfo.getGoodsType() + "&vendorCode=" +
                                productInfo.getSupplierCode() + "&productType=0");
                        BaseModule.homeBtnForward(activity, sb.toString());
                    }
                }
            });
        } else {
            faqLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Applies the same measure-once collapse logic as bindContent to the follow-up text. It uses
     * its own per-position store, getItemHeights, so the main and follow-up texts of one row
     * collapse independently.
     */
    private void bindAddContent(EvaluateItem evaluate, final int position) {
        String time = activity.getString(R.string.cmuty_eva_mao, evaluate.getAddTime());
        addTimeText.setText(time);
        final int state = adapterState.getItemHeights().get(position, unsetState);
        if (state == unsetState) {
            addContentText.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    addContentText.getViewTreeObserver().removeOnPreDrawListener(this);
                    if (addContentText.getLineCount() > collapsedLines) {
                        addContentText.setMaxLines(collapsedLines);
                        addContentExpandText.setVisibility(View.VISIBLE);
                        setExpandText(addContentExpandText, false);
                        adapterState.getItemHeights().put(position, collapsedState);
                    } else {
                        addContentExpandText.setVisibility(View.GONE);
                        adapterState.getItemHeights().put(position, shortState);
                    }
                    return true;
                }
            });
            // The limit is lifted before measuring so the line count covers the whole follow-up
            // text.
            addContentText.setMaxLines(Integer.MAX_VALUE);
        } else {
            switch (state) {
                case shortState:
                    addContentExpandText.setVisibility(View.GONE);
                    break;
                case collapsedState:
                    addContentText.setMaxLines(collapsedLines);
                    addContentExpandText.setVisibility(View.VISIBLE);
                    setExpandText(addContentExpandText, false);
                    break;
                case expandedState:
                    addContentText.setMaxLines(Integer.MAX_VALUE);
                    addContentExpandText.setVisibility(View.VISIBLE);
                    setExpandText(addContentExpandText, true);
                    break;
            }
        }
        // Set after the pre-draw listener is registered, so the pending measurement sees this
        // content rather than the previous item's.
        String content = TextUtils.isEmpty(evaluate.getAddContent()) ? "" : evaluate.getAddContent().replace("<br/>", " ").trim();
        addContentText.setText(content);
        // Only collapsed and expanded states toggle; the listener is replaced on every bind.
        addContentExpandText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int current = adapterState.getItemHeights().get(position, unsetState);
                if (current == collapsedState) {
                    addContentText.setMaxLines(Integer.MAX_VALUE);
                    setExpandText(addContentExpandText, true);
                    adapterState.getItemHeights().put(position, expandedState);
                } else if (current == expandedState) {
                    addContentText.setMaxLines(collapsedLines);
                    setExpandText(addContentExpandText, false);
                    adapterState.getItemHeights().put(position, collapsedState);
                }
            }
        });
    }

    /**
     * The follow-up grid uses the small URLs for thumbnails and the full URLs for the viewer, with
     * no preselected cell. Taps open the switcher with the follow-up flag set, so the start index
     * skips past the main pictures.
     */
    private void bindAddPictures(final EvaluateItem evaluate, final int position) {
        if (evaluate.getAddPicList() == null || evaluate.getAddPicList().isEmpty()) {
            addPicGrid.setVisibility(View.GONE);
        } else {
            addPicGrid.setVisibility(View.VISIBLE);
            addPicGrid.setAdapter(new PicGridAdapter(activity, R.layout.eva_pic_list_item,
                    new ImageSwitcherInfo2(evaluate.getAddSmallPicList(), evaluate.getAddPicList()), addPicGrid, -1));
            addPicGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    openImageSwitcher(evaluate, i, true, view, position);
                    StatisticsTools.setSPMClick("122", "15", "13", null, null);
                }
            });
        }
    }

    /**
     * Reduced layout for items that carry an install review. Every section except the header and
     * text is hidden, and the header fields come from the install review. The praise row is not
     * touched here.
     */
    private void bindSummary(EvaluateItem evaluation, final int position) {
        picGrid.setVisibility(View.GONE);
        addLayout.setVisibility(View.GONE);
        specLayout.setVisibility(View.GONE);
        responseLayout.setVisibility(View.GONE);
        faqLayout.setVisibility(View.GONE);
        if (evaluation.getInstallReview() != null) {
            InstallReview review = evaluation.getInstallReview();
            if (!TextUtils.isEmpty(review.getHeadPicUrl())) {
                Meteor.with(activity).loadImage(review.getHeadPicUrl(), headImage);
            }
            if (review.getQualityStar() > 0) {
                ratingBar.setVisibility(View.VISIBLE);
                ratingBar.setRating(review.getQualityStar());
            } else {
                ratingBar.setVisibility(View.GONE);
            }
            nameText.setText(TextUtils.isEmpty(review.getNickName()) ? activity.getResources().getString(R.string.cmuty_eva_act_myebuy_evaluate_no_name) : review.getNickName());
            nameText.setCompoundDrawables(null, null, getLevelDrawable(review.getLevel()), null);
            vipIcon.setVisibility(TextUtils.equals("true", review.getVipFlag()) ? View.VISIBLE : View.GONE);
            // Shows only the first 10 characters of the publish time, as in bindUserInfo.
            timeText.setText(TextUtils.isEmpty(review.getPublishTime()) ? "" : review.getPublishTime().substring(0, 10));

            bindSummaryContent(evaluation, position);
        }
    }

    /**
     * Shares the content view and the position-keyed store with bindContent, so a position keeps
     * its collapse state whichever layout binds it.
     */
    private void bindSummaryContent(EvaluateItem evaluation, final int position) {
        if (evaluation.getInstallReview() != null) {
            InstallReview review = evaluation.getInstallReview();
            int stateNow = adapterState.getItemPositions().get(position, unsetState);
            if (stateNow == unsetState) {
                contentText.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        contentText.getViewTreeObserver().removeOnPreDrawListener(this);
                        if (contentText.getLineCount() > collapsedLines) {
                            contentText.setMaxLines(collapsedLines);
                            contentExpandText.setVisibility(View.VISIBLE);
                            setExpandText(contentExpandText, false);
                            adapterState.getItemPositions().put(position, collapsedState);
                        } else {
                            contentExpandText.setVisibility(View.GONE);
                            adapterState.getItemPositions().put(position, shortState);
                        }
                        return true;
                    }
                });
                contentText.setMaxLines(Integer.MAX_VALUE);
            } else {
                switch (stateNow) {
                    case shortState:
                        contentExpandText.setVisibility(View.GONE);
                        break;
                    case collapsedState:
                        contentText.setMaxLines(collapsedLines);
                        contentExpandText.setVisibility(View.VISIBLE);
                        setExpandText(contentExpandText, false);
                        break;
                    case expandedState:
                        contentText.setMaxLines(Integer.MAX_VALUE);
                        contentExpandText.setVisibility(View.VISIBLE);
                        setExpandText(contentExpandText, true);
                        break;
                }
            }
            // The text is set after the listener is registered, so the pending measurement sees
            // this content.
            contentText.setText(TextUtils.isEmpty(review.getContent()) ? "" : review.getContent().replace("<br/>", " ").trim());
            contentExpandText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int current = adapterState.getItemPositions().get(position, unsetState);
                    if (current == collapsedState) {
                        contentText.setMaxLines(Integer.MAX_VALUE);
                        setExpandText(contentExpandText, true);
                        adapterState.getItemPositions().put(position, expandedState);
                    } else if (current == expandedState) {
                        contentText.setMaxLines(collapsedLines);
                        setExpandText(contentExpandText, false);
                        adapterState.getItemPositions().put(position, collapsedState);
                    }
                }
            });
        }
    }

    public void setCallback(ReviewMarker callback) {
        this.callback = callback;
    }

    /**
     * Entry point from the adapter. It records the adapter, item and position, then binds either
     * the install-review summary or the full review. For a full review, the praise row is restored
     * from the adapter's map once the count has loaded. Otherwise a neutral icon is shown and the
     * count is requested.
     */
    public void bind(CommodityAdapter adapter, EvaluateItem ev, int position) {
        adapterState = adapter;
        evaluate = ev;
        this.position = position;
        if (evaluate.getInstallReview() != null) {
            bindSummary(evaluate, position);
        } else {
            bindUserInfo(evaluate);
            bindPictures(evaluate, position);
            bindContent(evaluate, position);
            bindAddition(evaluate, position);
            bindSpec(evaluate);
            bindReply(evaluate);
            bindFaq(evaluate);
            PraiseState praiseState = adapterState.getTagMap().get(evaluate.getCommodityReviewId());
            if (praiseState != null && praiseState.isLoaded()) {
                Drawable drawable;
                if (praiseState.isPraised()) {
                    drawable = activity.getResources().getDrawable(R.drawable.commodity_zan_light);
                    // The loaded count excludes the user's own praise, so a praised review shows
                    // one more; for example, 12 becomes 13.
                    praiseText.setText(String.valueOf(praiseState.getCount() + 1));
                } else {
                    drawable = activity.getResources().getDrawable(R.drawable.commodity_zan_normal);
                    praiseText.setText(String.valueOf(praiseState.getCount()));
                }
                praiseText.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            } else {
                // The first bind for a review id creates a new state, which loadPraiseStatus
                // stores in the map when it starts the request.
                if (praiseState == null) {
                    praiseState = new PraiseState();
                }
                Drawable drawable = activity.getResources().getDrawable(R.drawable.commodity_zan_normal);
                praiseText.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                loadPraiseStatus(evaluate, position, praiseState);
            }
        }
    }

    public void setProductInfo(ProductInfo mProductInfo) {
        this.productInfo = mProductInfo;
    }

    /**
     * openImageSwitcher reads the filter and page, so call this before a picture can be tapped.
     */
    public void setFilter(ReviewLabel mFilter, int pageNum) {
        this.filter = mFilter;
        this.pageIndex = pageNum;
    }

    /**
     * Extra data that is passed to the image switcher along with the review.
     */
    public void setExtraList(ArrayList<EvaluateExtra> extraList) {
        this.extraList = extraList;
    }
}
