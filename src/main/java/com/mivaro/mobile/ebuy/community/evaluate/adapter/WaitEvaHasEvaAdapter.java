/*
 * Binds a list of already-submitted reviews to list rows and routes each row's taps to other
 * screens and network requests. getView inflates or recycles a row through a ViewHolder, then, by
 * the row's type, either runs the commodity bind helpers or fills the service-only section. Each
 * bind helper resets visibility and listeners on the shared holder views, because a recycled row
 * still carries the previous item's state. Delete and remove both go through a confirm dialog and
 * a lazily created network task; on success the fragment's listener gets the row position and must
 * update the data given to setData. Video rows play a URL already stored on the item, or fetch one
 * first and store it for later taps.
 */
package com.mivaro.mobile.ebuy.community.evaluate.adapter;

import android.content.Intent;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.bean.community.EvaluateInfo;
import com.mivaro.mobile.commonview.CircleImageView;
import com.mivaro.mobile.components.media.view.VideoInfo;
import com.mivaro.mobile.components.view.BlockView;
import com.mivaro.mobile.components.view.scaleround.RoundedImageView;
import com.mivaro.mobile.ebuy.community.CommunityStatistics;
import com.mivaro.mobile.ebuy.community.R;
import com.mivaro.mobile.ebuy.community.evaluate.pushnew.adapter.EvaTagAdapter;
import com.mivaro.mobile.ebuy.community.collect.filter.ToastUtil2;
import com.mivaro.mobile.ebuy.community.evaluate.custom.ActionPopup;
import com.mivaro.mobile.ebuy.community.evaluate.custom.MyGridView;
import com.mivaro.mobile.ebuy.community.evaluate.custom.MyListView;
import com.mivaro.mobile.ebuy.community.evaluate.model.EvaluatePrepareInfo;
import com.mivaro.mobile.ebuy.community.evaluate.model.WaitEvaHasEvaCommodityInfo;
import com.mivaro.mobile.ebuy.community.evaluate.model.WaitEvaHasEvaInfo;
import com.mivaro.mobile.ebuy.community.evaluate.request.DeleteReviewFlagTask;
import com.mivaro.mobile.ebuy.community.evaluate.request.DeleteReviewRequest;
import com.mivaro.mobile.ebuy.community.evaluate.ui.AdditionalEvaluateNewActivity;
import com.mivaro.mobile.ebuy.community.evaluate.ui.GoodsEvaluateActivitys;
import com.mivaro.mobile.ebuy.community.evaluate.ui.HasReviewDetailActivity;
import com.mivaro.mobile.ebuy.community.evaluate.ui.evaluatetabs.HasEvaFragment;
import com.mivaro.mobile.ebuy.community.evaluate.util.EvaluateUtils;
import com.mivaro.mobile.util.FastClickUtil;
import com.mivaro.mobile.ebuy.community.evaluate.util.TextFormatUtils;
import com.mivaro.mobile.ebuy.communitygoods.model.EvaEachImageInfo;
import com.mivaro.mobile.ebuy.communitygoods.model.EvaPptvVideoInfo;
import com.mivaro.mobile.ebuy.communitygoods.model.ImageSwitcherInfo;
import com.mivaro.mobile.ebuy.communitygoods.task.EvaGetVideoUrlTask;
import com.mivaro.mobile.ebuy.communitygoods.ui.EvaImageSwitcherActivity;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.manager.screenadapt.ScreenAdapter;
import com.mivaro.mobile.media.SuningVerticalVideoActivity;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

import java.util.ArrayList;
import java.util.List;

/**
 * getCount reports 0 until setData supplies a non-empty list, so rows are only built once data
 * exists.
 */
public class WaitEvaHasEvaAdapter extends BaseAdapter {

    /**
     * Host activity: used to inflate rows, read resources, show dialogs and toasts, check the
     * network and start every screen this adapter opens.
     */
    private SuningBaseActivity activity;
    /**
     * Rows to show, held by reference exactly as given to setData; getView indexes it directly by
     * position, so it must still match the count last reported by getCount.
     */
    private List<WaitEvaHasEvaInfo> waitEvaList;

    /**
     * Handed to each service adapter built for service-only rows.
     */
    private String sourceTag;
    private String extraTag;
    private int listCount;
    /**
     * Created on the first confirmed delete and reused afterwards; each use sets a new review id
     * and a new result listener before sending.
     */
    private DeleteReviewFlagTask deleteTask;
    /**
     * Created on the first confirmed remove and reused the same way as deleteTask.
     */
    private DeleteReviewRequest removeTask;
    /**
     * The latest video URL lookup, kept so a new play tap can cancel it before starting another.
     */
    private EvaGetVideoUrlTask videoUrlTask;
    /**
     * Receives the row position when a delete or remove succeeds; it may be null, in which case a
     * success changes nothing here.
     */
    private HasEvaFragment.ItemRemoveListener itemListener;
    private String cloudDrillUrl;
    private String voucherRuleUrl;

        /**
         * Only stores the activity and listener; rows arrive later through setData.
         */
        public WaitEvaHasEvaAdapter(SuningBaseActivity activity, HasEvaFragment.ItemRemoveListener itemListener) {
        super();
        this.activity = activity;
        this.itemListener = itemListener;
    }

    public void setCloudDrillUrl(String cloudDrillUrl) {
        this.cloudDrillUrl = cloudDrillUrl;
    }

    public void setVoucherRuleUrl(String voucherRuleUrl) {
        this.voucherRuleUrl = voucherRuleUrl;
    }

    /**
     * Null-safe hand-off to the listener; the adapter never removes the row itself, so the
     * listener must change the data and refresh the list.
     */
    private void notifyCallback(int position) {
        if (itemListener != null) {
            itemListener.onItemRemove(position);
        }

    }

    /**
     * Builds the follow-up screen's input from the commodity review: content, publish time,
     * picture path, review id and order item id go into a new EvaluateInfo, along with a flag for
     * a launch from this list and the item's own upload permission.
     */
    private void openAdditionalEva(final WaitEvaHasEvaCommodityInfo info) {
        StatisticsTools.setSPMClick("122", "6", "7", null, null);
        EvaluateInfo mEvaluateInfo = new EvaluateInfo();
        mEvaluateInfo.evaContent = info.getContentStr();
        mEvaluateInfo.productReviewTime = info.getPublishTime();
        mEvaluateInfo.evaPicPath = info.getEvaPicPath();
        mEvaluateInfo.productReviewId = info.getCommodityReviewId();
        mEvaluateInfo.omsOrderItemId = info.getOmsOrderitemId();
        Intent intent = new Intent();
        intent.putExtra("mEvaluateInfo", mEvaluateInfo);
        intent.putExtra("isHasList", true);
        intent.putExtra("canUploadImg", info.canUploadImg);
        //跳转至追评页
        intent.setClass(activity, AdditionalEvaluateNewActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Shows a popup anchored to the row's more button; the popup is told whether the star count is
     * above 3, so 4 stars passes true and 3 passes false.
     */
    private void showActionPopup(final WaitEvaHasEvaCommodityInfo info, final int position, View anchor) {
        ActionPopup mActionPopup = new ActionPopup(activity, info.getQualityStar() > 3);
        mActionPopup.setOnEditClickListener(new ActionPopup.OnEditClickListener() {
            @Override
            public void onClick() {
                // The fast-click guard drops a rapid repeat tap, so a second confirm dialog is not
                // stacked over the first.
                if (!FastClickUtil.isFastClick()) {
                    StatisticsTools.setSPMClick("122", "6", "9", null, null);
                    confirmDelete(info.getCommodityReviewId(), position);
                }
            }
        });
        // This entry leads to confirmRemove and its request type, while the entry above leads to
        // confirmDelete.
        mActionPopup.setOnDeleteClickListener(new ActionPopup.OnDeleteClickListener() {

            @Override
            public void onClick() {
                if (!FastClickUtil.isFastClick()) {
                    StatisticsTools.setSPMClick("122", "6", "10", null, null);
                    confirmRemove(info.getCommodityReviewId(), position);
                }
            }
        });
        mActionPopup.show(activity, anchor);
    }

    /**
     * Falls back to five stars when the stored count is zero or negative, so 0 shows 5. The date
     * keeps only the text before the first space, so "A B" shows "A", and an empty value hides the
     * date view.
     */
    private void bindRating(final WaitEvaHasEvaCommodityInfo info, final WaitEvaHasEvaAdapter.ViewHolder holder) {
        if (info.getQualityStar() > 0) {
            holder.starRating.setRating(info.getQualityStar());
        } else {
            holder.starRating.setRating(5);
        }
        if (!TextUtils.isEmpty(info.getPublishTime())) {
            holder.publishTime.setVisibility(View.VISIBLE);
            holder.publishTime.setText(info.getPublishTime().split(" ")[0]);
        } else {
            holder.publishTime.setVisibility(View.GONE);
        }
    }

    /**
     * Both optional buttons are hidden first because rows are recycled, and a button left visible
     * by a previous item would stay. Modify shows only for audit state "12" or "14" with fewer
     * than 4 stars, so 3 stars in state "14" shows it, while 4 stars or state "15" do not. Add
     * shows only when the again flag is "0".
     */
    private void bindActions(final WaitEvaHasEvaCommodityInfo info, final WaitEvaHasEvaAdapter.ViewHolder holder, final int position) {
        holder.modifyButton.setVisibility(View.GONE);
        holder.addEvaButton.setVisibility(View.GONE);
        if (("12".equals(info.getAuditStat()) || "14".equals(info.getAuditStat())) && info.getQualityStar() < 4) {
            holder.modifyButton.setVisibility(View.VISIBLE);
        }
        if (TextUtils.equals("0", info.getAgainFlag())) {
            holder.addEvaButton.setVisibility(View.VISIBLE);
        }
        // Listeners are replaced on every bind, so they capture this row's info and position and
        // not those of the item the view last showed.
        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!FastClickUtil.isFastClick()) {
                    confirmDelete(info.getCommodityReviewId(), position);
                }
            }
        });
        holder.modifyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!FastClickUtil.isFastClick()) {
                    openModifyEva(info);
                }
            }
        });
        holder.addEvaButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!FastClickUtil.isFastClick()) {
                    openAdditionalEva(info);
                }
            }
        });
        // No fast-click guard here; the popup's entries apply their own guard before opening a
        // dialog.
        holder.popupButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showActionPopup(info, position, holder.popupButton);
            }
        });
    }

    /**
     * Reads the best tag from the commodity part, so it may run only when getCommodityInfos is
     * non-null, which getView checks first. The best icon shows only for tag "500", and the VIP
     * icon follows getUserIsVip.
     */
    private void bindUserInfo(final WaitEvaHasEvaInfo info, final WaitEvaHasEvaAdapter.ViewHolder holder) {
        if (TextUtils.equals("500", info.getCommodityInfos().getBestTag())) {
            holder.bestReviewIcon.setVisibility(View.VISIBLE);
        } else {
            holder.bestReviewIcon.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(info.getUserImgUrl())) {
            // Skipped for an empty URL, so the image loader is never asked to fetch an empty
            // address.
            Meteor.with(activity).loadImage(info.getUserImgUrl(), holder.userHead);
        }
        if (!TextUtils.isEmpty(info.getUserNickName())) {
            holder.userName.setText(info.getUserNickName());
        }

        if (info.getUserIsVip()) {
            holder.userVipIcon.setVisibility(View.VISIBLE);
        } else {
            holder.userVipIcon.setVisibility(View.GONE);
        }
    }

    /**
     * Opens the image viewer at the tapped index with a scale-up animation from the centre of the
     * tapped cell; a 200 by 120 cell starts the animation at 100, 60 inside that cell.
     */
    private void openImageSwitcher(final ImageSwitcherInfo imageSwitcherInfo, int picPosition, View view) {
        Intent intent = new Intent();
        intent.setClass(activity, EvaImageSwitcherActivity.class);
        intent.putExtra("mImageSwitcherInfo", imageSwitcherInfo);
        intent.putExtra("picPosition", picPosition);
        ActivityOptionsCompat option = ActivityOptionsCompat.makeScaleUpAnimation(view, view.getWidth() / 2, view.getHeight() / 2, 0, 0);
        try {
            ActivityCompat.startActivity(activity, intent, option.toBundle());
        } catch (IllegalArgumentException e) {
            SuningLog.e(e.getMessage());
            activity.startActivity(intent);
            activity.overridePendingTransition(R.anim.browser_enter_anim, 0);
        }
    }

    /**
     * Nothing is sent until the user confirms; the cancel button has no listener and only closes
     * the dialog.
     */
    private void confirmDelete(final String reviewId, final int position) {
        activity.displayDialog(
                activity.getResources().getString(R.string.cmuty_eva_comment_del_dlg_title),
                activity.getResources().getString(R.string.cmuty_eva_comment_del_dlg_msg),
                activity.getResources().getString(R.string.cmuty_eva_cancel),
                null,
                activity.getResources().getString(R.string.cmuty_eva_btn_ok),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // One task is reused across confirmations, so the id and listener are
                        // replaced each time before sending.
                        if (deleteTask == null)
                            deleteTask = new DeleteReviewFlagTask();
                        deleteTask.setReviewId(reviewId);
                        deleteTask.setOnResultListener(new SuningNetTask.OnResultListener() {
                            @Override
                            public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
                                // Results that arrive after the activity starts finishing are
                                // dropped, so no toast or removal touches a closing screen.
                                if (!activity.isFinishing()) {
                                    if (result.isSuccess()) {
                                        // Reports the position captured when this row was last
                                        // bound.
                                        notifyCallback(position);
                                    } else {
                                        // On failure the result data is read as the server's
                                        // message text; an empty message falls back to the generic
                                        // delete error string.
                                        String errorText = (String) result.getData();
                                        if (!TextUtils.isEmpty(errorText))
                                            ToastUtil2.showToast(errorText);
                                        else
                                            ToastUtil2.showToast(R.string.cmuty_eva_comment_del_error);
                                    }
                                }
                            }
                        });
                        deleteTask.sendRequest();
                    }
                });
    }

    /**
     * The detail screen is keyed only by the commodity review id.
     */
    private void openReviewDetail(WaitEvaHasEvaCommodityInfo info) {
        StatisticsTools.setSPMClick("122", "6", "2", null, null);
        Intent intent = new Intent(activity, HasReviewDetailActivity.class);
        intent.putExtra("ReviewId", info.getCommodityReviewId());
        activity.startActivity(intent);
    }

    /**
     * Tags are capped at two lines, and old children are removed before the new adapter is set,
     * because the block view is reused across rows. The width given to the block is the screen
     * width minus the scaled value of 44; with a 1080-pixel screen and a scaled result of 60, that
     * leaves 1020.
     */
    private void bindTags(final WaitEvaHasEvaCommodityInfo info, final WaitEvaHasEvaAdapter.ViewHolder holder) {
        if (info.getEvaluateTagItemList() != null && !info.getEvaluateTagItemList().isEmpty()) {
            holder.tagBlockView.setMaxLine(2);
            holder.tagBlockView.removeAllViews();
            EvaTagAdapter tagAdapter = new EvaTagAdapter(activity, info.getEvaluateTagItemList());
            holder.tagBlockView.setAdapterAndWidth(tagAdapter, activity.getScreenWidth() - (int) ScreenAdapter.getInstance(activity).scaleWidth(88.0 / 2));
            holder.tagBlockView.setVisibility(View.VISIBLE);
            holder.tagLayout.setVisibility(View.VISIBLE);
        } else {
            holder.tagBlockView.setVisibility(View.GONE);
            holder.tagLayout.setVisibility(View.GONE);
        }
    }

    /**
     * A non-null big-image list shows the grid with a thumbnail adapter built from the big and
     * small URL lists, and a null list hides it. A non-null but empty list still shows the grid.
     */
    private void bindImages(final WaitEvaHasEvaInfo waitEvaHasEvaInfo, final WaitEvaHasEvaAdapter.ViewHolder holder) {
        final WaitEvaHasEvaCommodityInfo info = waitEvaHasEvaInfo.getCommodityInfos();

        if (info.getImageUrlBig() != null) {
            holder.photoGrid.setVisibility(View.VISIBLE);
            holder.photoGrid.setAdapter(new HasEvaPicsAdapter(activity, R.layout.item_eva_haseva_pics, new ImageSwitcherInfo(info.getImageUrlBig(), info.getImageUrlSmall()), true));
            final ArrayList<EvaEachImageInfo> eachList = new ArrayList<>();
            // One entry per big image carries the reviewer, review id, stars, content, URL and a
            // page label, so three images get "1/3", "2/3" and "3/3".
            for (int i = 0; i < info.getImageUrlBig().size(); ++i) {
                //最后一个参数为当前页数，形如 "1/3"
                eachList.add(new EvaEachImageInfo(waitEvaHasEvaInfo.getUserNickName(),
                        info.getCommodityReviewId(), info.getQualityStar(),
                        info.getContentStr(), "", info.getImageUrlBig().get(i),
                        "", (i + 1) + "/" + info.getImageUrlBig().size()));
            }
            // Built once per bind and captured by the click listener, so the viewer always gets
            // the whole set plus the tapped index.
            final ImageSwitcherInfo getAllImageSwitcherInfo = new ImageSwitcherInfo(null, null, eachList);
            holder.photoGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position,
                                        long id) {
                    // With an empty list no viewer opens and no click is recorded.
                    if (info.getImageUrlBig().size() != 0) {
                        openImageSwitcher(getAllImageSwitcherInfo, position, view);
                        StatisticsTools.setSPMClick("122", "6", "3", null, null);
                    }
                }
            });
            // A touch on grid space with no cell opens the review detail and returns true to
            // consume the event, so empty grid space acts like the rest of the row.
            holder.photoGrid.setOnTouchInvalidPositionListener(new MyGridView.OnTouchInvalidPositionListener() {

                @Override
                public boolean onInvalidPosition(int motionEvent) {
                    openReviewDetail(info);
                    return true;
                }
            });
        } else {
            holder.photoGrid.setVisibility(View.GONE);
        }
    }

    /**
     * Follows the same flow as confirmDelete, but with its own dialog texts and the other request
     * type. Success also reports the position to the listener, and failure falls back to the same
     * generic error string.
     */
    private void confirmRemove(final String reviewId, final int position) {
        activity.displayDialog(
                activity.getResources().getString(R.string.cmuty_eva_comment_remove_dlg_title),
                activity.getResources().getString(R.string.cmuty_eva_comment_remove_dlg_msg),
                activity.getResources().getString(R.string.cmuty_eva_cancel),
                null,
                activity.getResources().getString(R.string.cmuty_eva_btn_ok),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Created lazily and reused; the id and listener are replaced on each
                        // confirmation.
                        if (removeTask == null)
                            removeTask = new DeleteReviewRequest();
                        removeTask.setReviewId(reviewId);
                        removeTask.setOnResultListener(new SuningNetTask.OnResultListener() {
                            @Override
                            public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
                                if (!activity.isFinishing()) {
                                    if (result.isSuccess()) {
                                        notifyCallback(position);
                                    } else {
                                        String errorText = (String) result.getData();
                                        if (!TextUtils.isEmpty(errorText))
                                            ToastUtil2.showToast(errorText);
                                        else
                                            ToastUtil2.showToast(R.string.cmuty_eva_comment_del_error);
                                    }
                                }
                            }
                        });
                        removeTask.sendRequest();
                    }
                });

    }

    /**
     * Maps the raw shop type to a code for the edit screen: "107" gives "1"; "5", "501" or "502"
     * give "2"; "301" gives "3"; anything else, null included, gives "0", since equals is called
     * on the literal. bindProduct repeats this mapping, so both must change together.
     */
    private void openModifyEva(final WaitEvaHasEvaCommodityInfo info) {
        StatisticsTools.setSPMClick("122", "6", "8", null, null);
        String shopType = "0";
        if ("107".equals(info.getShopType())) {
            shopType = "1";
        } else if ("5".equals(info.getShopType()) || "501".equals(info.getShopType()) || "502".equals(info.getShopType())) {
            shopType = "2";
        } else if ("301".equals(info.getShopType())) {
            shopType = "3";
        }
        // The prepare object carries the order, item, commodity, shop and image data with an empty
        // second field and 0 in the seventh slot, and is then tagged with the review id being
        // modified.
        EvaluatePrepareInfo modifyEvaluatePrepareInfo = new EvaluatePrepareInfo(info.getOrderId(), "",
                info.getOmsOrderId(), info.getOmsOrderitemId(), info.getCommodityCode(), info.getOrderType(),
                0, info.getShopId(), info.getCommodityName(), shopType, info.getProductImgUrl());
        modifyEvaluatePrepareInfo.setModifyCmmdtyReview(info.getCommodityReviewId());
        Intent intent = new Intent(activity, GoodsEvaluateActivitys.class);
        intent.putExtra("evaluatePrepareInfo", modifyEvaluatePrepareInfo);
        // The raw shop type is sent alongside the mapped code held in the prepare object.
        intent.putExtra("shopType", info.getShopType());
        activity.startActivity(intent);
    }

    /**
     * Empty content hides the text view instead of leaving a blank line.
     */
    private void bindContent(final WaitEvaHasEvaCommodityInfo info, final WaitEvaHasEvaAdapter.ViewHolder holder) {
        if (!TextUtils.isEmpty(info.getContentStr())) {
            holder.contentText.setText(info.getContentStr());
            holder.contentText.setVisibility(View.VISIBLE);
        } else {
            holder.contentText.setVisibility(View.GONE);
        }
    }

    /**
     * Fills the service-only header from the same user fields as bindUserInfo, without the
     * best-review icon, so it never reads commodity data.
     */
    private void bindServeUser(final WaitEvaHasEvaInfo info, final ViewHolder holder) {
        if (!TextUtils.isEmpty(info.getUserImgUrl())) {
            Meteor.with(activity).loadImage(info.getUserImgUrl(), holder.serveUserHead);
        }
        if (!TextUtils.isEmpty(info.getUserNickName())) {
            holder.serveUserName.setText(info.getUserNickName());
        }

        if (info.getUserIsVip()) {
            holder.serveUserVipIcon.setVisibility(View.VISIBLE);
        } else {
            holder.serveUserVipIcon.setVisibility(View.GONE);
        }
    }

    /**
     * Only items flagged as small video show the video block; the cover's corner radius is dpToPx
     * of 6.
     */
    private void bindVideo(final WaitEvaHasEvaCommodityInfo commodity, final WaitEvaHasEvaAdapter.ViewHolder holder) {
        if (commodity.isSmallVideoFlag()) {
            holder.videoLayout.setVisibility(View.VISIBLE);
            holder.videoImage.setCornerRadius((float) ScreenAdapter.getInstance(activity).dpToPx(3 * 2));
            // The cover loads from the screenshot URL, with a default drawable for the loader to
            // use.
            Meteor.with(activity).loadImage(commodity.getScreenShot(), holder.videoImage, R.drawable.video_default);
            holder.videoPlay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // With no network, only a toast is shown and no request starts.
                    if (activity.isNetworkAvailable()) {
                        CommunityStatistics.trackClickWithElement("122", "6", "3",
                                "video", "videoid", commodity.getChannelWebId());
                        // A URL already on the item plays at once; otherwise one is fetched first
                        // by channel web id.
                        if (!TextUtils.isEmpty(commodity.getPptv_video_url())) {
                            VideoInfo videoInfo = new VideoInfo(commodity.getPptv_video_url(), "", 0, true, false, false);
                            playVideo(activity, videoInfo, commodity.getScreenShot());
                        } else {
                            // Cancelling the earlier lookup keeps an older reply from starting
                            // playback after a newer tap.
                            if (videoUrlTask != null) videoUrlTask.cancel();
                            videoUrlTask = new EvaGetVideoUrlTask();
                            videoUrlTask.setParams(commodity.getChannelWebId());
                            videoUrlTask.setErrCode("review-wdyp-20058");
                            videoUrlTask.setActivityName("com.mivaro.mobile.ebuy.community.evaluate.ui.WaitEvaluateListNewActivity");
                            videoUrlTask.setModuleName("appwdyp_spbf");
                            videoUrlTask.setLoadingType(1);
                            videoUrlTask.setOnResultListener(new SuningNetTask.OnResultListener() {
                                @Override
                                public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
                                    if (!activity.isFinishing()) {
                                        // Success counts only when the data has the expected video
                                        // info type; a success carrying an empty URL shows the
                                        // generic video error.
                                        if (result.isSuccess() && result.getData() instanceof EvaPptvVideoInfo) {
                                            EvaPptvVideoInfo info = (EvaPptvVideoInfo) result.getData();
                                            if (!TextUtils.isEmpty(info.getUrl())) {
                                                // Storing the fetched URL on the item lets later
                                                // taps on this row play directly without another
                                                // request.
                                                commodity.setPptv_video_url(info.getUrl());
                                                VideoInfo videoInfo = new VideoInfo(info.getUrl(), "", 0, true, false, false);
                                                playVideo(activity, videoInfo, commodity.getScreenShot());
                                            } else {
                                                ToastUtil2.showToast(R.string.cmuty_eva_video_error);
                                            }
                                        } else {
                                            // Failures, and results with an unexpected data type,
                                            // show the result's error message, or the generic
                                            // video error string when that message is empty.
                                            String errorText = result.getErrorMessage();
                                            if (!TextUtils.isEmpty(errorText)) {
                                                ToastUtil2.showToast(errorText);
                                            } else {
                                                ToastUtil2.showToast(R.string.cmuty_eva_video_error);
                                            }
                                        }
                                    }
                                }
                            });
                            videoUrlTask.execute();
                        }
                    } else {
                        activity.displayToast(R.string.cmuty_eva_cannot_get_one_eva_content);
                    }
                }
            });
        } else {
            holder.videoLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The shop type mapping matches openModifyEva, so "501" gives "2". The product image and the
     * whole product layout both pass the same commodity, shop and order type to the evaluate
     * utilities, with the same statistic codes.
     */
    private void bindProduct(final WaitEvaHasEvaCommodityInfo info, final WaitEvaHasEvaAdapter.ViewHolder holder) {
        String shopType = "0";
        if ("107".equals(info.getShopType())) {
            shopType = "1";
        } else if ("5".equals(info.getShopType())
                || "501".equals(info.getShopType())
                || "502".equals(info.getShopType())) {
            shopType = "2";
        } else if ("301".equals(info.getShopType())) {
            shopType = "3";
        }
        EvaluateUtils.bindStoreImageAndClick(activity,
                holder.productImage, info.getCommodityCode(), info.getShopId(),
                "", shopType, info.getOrderType(), "6", "4", info.getProductImgUrl());
        // Copied to a final local so the anonymous listener can capture it.
        final String shopTypeFinal = shopType;

        holder.productLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                EvaluateUtils.handleEvaluateClick(activity, info.getCommodityCode(), info.getShopId(),
                        info.getOrderType(), "", shopTypeFinal, "6", "4");
            }
        });
        // 商品名称
        holder.productName.setText(info.getCommodityName());
        //商品价格及数量
        holder.productPrice.setText(TextFormatUtils.formatPriceWithCount(String.valueOf(info.getCommoditypayMoney()),
                1.0f, 0.75f, true, String.valueOf(info.getCommodityQuantity())));
    }

    /**
     * Reward text shows only when present. The status view is made visible first, because some
     * branches below hide it and the view is recycled.
     */
    private void bindStatus(final WaitEvaHasEvaCommodityInfo info, final WaitEvaHasEvaAdapter.ViewHolder holder) {
        if (!TextUtils.isEmpty(info.getRewardContent())) {
            holder.giftStatus.setVisibility(View.VISIBLE);
            holder.giftStatus.setText(info.getRewardContent());
        } else {
            holder.giftStatus.setVisibility(View.GONE);
        }
        holder.evaStatus.setVisibility(View.VISIBLE);
        String auditStat = info.getAuditStat();//审核节点状态
        String auditStatus = info.getAuditStatus();//审核结果状态
        // Again flag "1" selects the follow-up texts, and any other value selects the first-review
        // texts. Video reviews are keyed by audit status "0", "1" or "2" and hide the status
        // otherwise. Text reviews are keyed by audit state "12" or "14", then "15".
        if (TextUtils.equals("1", info.getAgainFlag())) {
            //追评
            if (info.isSmallVideoFlag()) {
                if (TextUtils.equals("0", auditStatus)) {
                    holder.evaStatus.setText(activity.getResources().getString(R.string.cmuty_eva_hasreviewlist_status_video_add1));
                } else if (TextUtils.equals("1", auditStatus)) {
                    holder.evaStatus.setText(activity.getResources().getString(R.string.cmuty_eva_hasreviewlist_status_video_add2));
                } else if (TextUtils.equals("2", auditStatus)) {
                    holder.evaStatus.setText(activity.getResources().getString(R.string.cmuty_eva_hasreviewlist_status_video_add3));
                } else {
                    holder.evaStatus.setVisibility(View.GONE);
                }
            } else {
                if ("12".equals(auditStat) || "14".equals(auditStat)) {
                    holder.evaStatus.setText(activity.getResources().getString(R.string.cmuty_eva_hasreviewlist_status_add1));
                } else if ("15".equals(auditStat)) {
                    holder.evaStatus.setText(activity.getResources().getString(R.string.cmuty_eva_hasreviewlist_status_add2));
                } else {
                    // A follow-up text review in any other audit state still shows a third text
                    // instead of hiding the status.
                    holder.evaStatus.setText(activity.getResources().getString(R.string.cmuty_eva_hasreviewlist_status_add3));
                }
            }
        } else {
            //评价
            if (info.isSmallVideoFlag()) {
                if (TextUtils.equals("0", auditStatus)) {
                    holder.evaStatus.setText(activity.getResources().getString(R.string.cmuty_eva_hasreviewlist_status_video1));
                } else if (TextUtils.equals("1", auditStatus)) {
                    holder.evaStatus.setText(activity.getResources().getString(R.string.cmuty_eva_hasreviewlist_status_video2));
                } else if (TextUtils.equals("2", auditStatus)) {
                    holder.evaStatus.setText(activity.getResources().getString(R.string.cmuty_eva_hasreviewlist_status_video3));
                } else {
                    holder.evaStatus.setVisibility(View.GONE);
                }
            } else {
                if ("12".equals(auditStat) || "14".equals(auditStat)) {
                    holder.evaStatus.setText(activity.getResources().getString(R.string.cmuty_eva_hasreviewlist_status1));
                } else if ("15".equals(auditStat)) {
                    holder.evaStatus.setText(activity.getResources().getString(R.string.cmuty_eva_hasreviewlist_status2));
                } else {
                    // A first text review in any other audit state shows no status.
                    holder.evaStatus.setVisibility(View.GONE);
                }
            }
        }
    }

    /*播放视频*/
    public void playVideo(SuningBaseActivity activity, VideoInfo videoInfo, String imgCoverUrl) {
        // Uses the activity argument, not the field, to open the vertical video screen with the
        // video info and the cover URL.
        Intent intent = new Intent(activity, SuningVerticalVideoActivity.class);
        intent.putExtra("video_info", videoInfo);
        intent.putExtra("imgCoverUrl", imgCoverUrl);
        activity.startActivity(intent);
    }

    /**
     * Should be set before service rows bind, since each bind reads it while building the service
     * adapter.
     */
    public void setSourceTag(String sourceTag) {
        this.sourceTag = sourceTag;
    }

    /**
     * Stores the caller's list without copying or notifying; a refresh after a change is up to the
     * caller.
     */
    public void setData(List<WaitEvaHasEvaInfo> DataList) {
        waitEvaList = DataList;
    }

    public void setExtraTag(String extraTag) {
        this.extraTag = extraTag;
    }

    /**
     * Null or empty data reports 0 rows; otherwise it reports the size, which is also kept in
     * listCount.
     */
    @Override
    public int getCount() {
        if (waitEvaList != null && !waitEvaList.isEmpty()) {
            listCount = waitEvaList.size();
            return listCount;
        } else {
            return 0;
        }
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the row object.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * A new row inflates the layout once and looks up every view into a holder; a recycled row
     * reuses the holder stored in its tag.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        WaitEvaHasEvaAdapter.ViewHolder holder;
        if (convertView == null) {
            holder = new WaitEvaHasEvaAdapter.ViewHolder();
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_eva_wait_haseva, parent, false);
            holder.llHasevaPro = (LinearLayout) convertView.findViewById(R.id.ll_haseva_pro);
            // 已评价内容显示
            holder.userHead = (CircleImageView) convertView.findViewById(R.id.riv_userhead);
            holder.userName = (TextView) convertView.findViewById(R.id.tv_username);
            holder.userVipIcon = (ImageView) convertView.findViewById(R.id.iv_user_vip);
            holder.starRating = (RatingBar) convertView.findViewById(R.id.rb_hasstar);
            holder.publishTime = (TextView) convertView.findViewById(R.id.tv_has_time);
            holder.tagBlockView = (BlockView) convertView.findViewById(R.id.bl_haseva_tags);
            holder.tagLayout = (RelativeLayout) convertView.findViewById(R.id.rl_blockview);
            holder.contentText = (TextView) convertView.findViewById(R.id.tv_haseva_content);
            holder.photoGrid = (MyGridView) convertView.findViewById(R.id.egv_haseva_photo);
            holder.videoLayout = (RelativeLayout) convertView.findViewById(R.id.video_layout);
            holder.videoImage = (RoundedImageView) convertView.findViewById(R.id.video_img);
            holder.videoPlay = (ImageView) convertView.findViewById(R.id.video_play);
            holder.productLayout = (RelativeLayout) convertView.findViewById(R.id.rl_haseva_product);
            holder.productImage = (ImageView) convertView.findViewById(R.id.iv_haseva_proimg);
            holder.productName = (TextView) convertView.findViewById(R.id.tv_haseva_proname);
            holder.productPrice = (TextView) convertView.findViewById(R.id.tv_haseva_proprice);
            holder.giftStatus = (TextView) convertView.findViewById(R.id.tv_haseva_giftstatus);
            holder.evaStatus = (TextView) convertView.findViewById(R.id.tv_haseva_evastatus);
            holder.addEvaButton = (TextView) convertView.findViewById(R.id.tv_gotoadd);
            holder.modifyButton = (TextView) convertView.findViewById(R.id.tv_gotomodify);
            holder.deleteButton = (TextView) convertView.findViewById(R.id.tv_del);
            holder.popupButton = (TextView) convertView.findViewById(R.id.tv_popwindow);
            holder.bestReviewIcon = (ImageView) convertView.findViewById(R.id.bestReivewIcon);
            holder.llServe = (LinearLayout) convertView.findViewById(R.id.ll_haseva_serve);
            holder.serveUserHead = (CircleImageView) convertView.findViewById(R.id.riv_serve_userhead);
            holder.serveUserName = (TextView) convertView.findViewById(R.id.tv_serve_username);
            holder.serveUserVipIcon = (ImageView) convertView.findViewById(R.id.iv_serve_user_vip);
            holder.serveNameLayout = (RelativeLayout) convertView.findViewById(R.id.rl_serve_hasname);
            holder.serveList = (MyListView) convertView.findViewById(R.id.mlv_serve);
        } else
            holder = (WaitEvaHasEvaAdapter.ViewHolder) convertView.getTag();
        // Type "1" is a commodity review with its own bind sequence, and type "2" is a
        // service-only review; each branch hides the other branch's section.
        WaitEvaHasEvaInfo commodityInfo = waitEvaList.get(position);
        if (TextUtils.equals("1", commodityInfo.getType())) {
            final WaitEvaHasEvaCommodityInfo info = commodityInfo.getCommodityInfos();
            holder.llServe.setVisibility(View.GONE);
            // A type "1" row without commodity data hides the product block and skips every bind
            // helper, several of which read commodity fields.
            if (info != null) {
                holder.llHasevaPro.setVisibility(View.VISIBLE);
                holder.llHasevaPro.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        openReviewDetail(info);
                    }
                });
                // Each helper sets its own views' visibility and listeners, so this order has no
                // dependency beyond the null check above.
                bindUserInfo(commodityInfo, holder);
                bindRating(info, holder);
                bindTags(info, holder);
                bindContent(info, holder);
                bindImages(commodityInfo, holder);
                bindVideo(info, holder);
                bindProduct(info, holder);
                bindStatus(info, holder);
                bindActions(info, holder, position);
            } else {
                holder.llHasevaPro.setVisibility(View.GONE);
            }
        } else if (TextUtils.equals("2", commodityInfo.getType())) {
            holder.llHasevaPro.setVisibility(View.GONE);
            //仅服务评价
            bindServeUser(commodityInfo, holder);
            // A new service adapter is built on every bind, and the section is hidden when there
            // are no service entries.
            if (commodityInfo.getServeInfos() != null && !commodityInfo.getServeInfos().isEmpty()) {
                holder.llServe.setVisibility(View.VISIBLE);
                HasEvaluateServeAdapter adapter = new HasEvaluateServeAdapter(activity, sourceTag);
                adapter.setServeInfoList(commodityInfo.getServeInfos());
                holder.serveList.setAdapter(adapter);
            } else {
                holder.llServe.setVisibility(View.GONE);
            }
        }

        // The tag is set on every call; for a recycled row it is the same holder it already held.
        convertView.setTag(holder);
        return convertView;
    }

    /**
     * Views for one row: the first group belongs to the commodity review section and the rest to
     * the service-only section; getView looks up all of them when a row is first inflated.
     */
    public static class ViewHolder {
        private LinearLayout llHasevaPro;
        private CircleImageView userHead;
        private TextView userName;
        private ImageView userVipIcon;
        private RatingBar starRating;
        private TextView publishTime;
        private BlockView tagBlockView;
        private RelativeLayout tagLayout;
        private TextView contentText;
        private MyGridView photoGrid;
        private RelativeLayout videoLayout;
        private RoundedImageView videoImage;
        private ImageView videoPlay;
        private RelativeLayout productLayout;
        private ImageView productImage;
        private TextView productName;
        private TextView productPrice;
        private TextView giftStatus;
        private TextView evaStatus;
        private TextView addEvaButton;
        private TextView modifyButton;
        private TextView deleteButton;
        private TextView popupButton;
        private ImageView bestReviewIcon;
        //仅服务评价
        private LinearLayout llServe;
        private CircleImageView serveUserHead;
        private TextView serveUserName;
        private ImageView serveUserVipIcon;
        private RelativeLayout serveNameLayout;
        private MyListView serveList;
    }
}
