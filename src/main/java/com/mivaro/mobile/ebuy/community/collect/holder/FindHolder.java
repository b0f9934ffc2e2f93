/*
 * Shows one saved article in the collection list and handles taps on it. Each bind fills the
 * image, title, optional author and a formatted review count. It then installs a tap that records
 * statistics and routes to the article, and a long press that opens a cancel popup. That popup's
 * confirm button asks the activity's data source to drop the article and, on success, removes it
 * from the shared adapter. The row's background, top margin and divider depend on where its
 * position falls against the adapter's header start and header end, so those bounds must be
 * current before rows bind.
 */
package com.mivaro.mobile.ebuy.community.collect.holder;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.mobile.components.view.scaleround.RoundedImageView;
import com.mivaro.mobile.ebuy.community.CommunityStatistics;
import com.mivaro.mobile.ebuy.community.R;
import com.mivaro.mobile.ebuy.community.collect.adapter.MultipleItemAdapter;
import com.mivaro.mobile.ebuy.community.collect.filter.CollectPopupWindow;
import com.mivaro.mobile.ebuy.community.collect.filter.FormatUtil;
import com.mivaro.mobile.ebuy.community.collect.filter.PageRouter;
import com.mivaro.mobile.ebuy.community.collect.model.FindModel;
import com.mivaro.mobile.ebuy.community.collect.model.MultipleItem;
import com.mivaro.mobile.ebuy.community.collect.ui.CollectActivity;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.manager.screenadapt.ScreenAdapter;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

import java.text.MessageFormat;

public class FindHolder extends BaseHolder {
    /**
     * The hosting activity, taken from the item view's context; it supplies resources, the data
     * source, toasts and the finishing check.
     */
    private final CollectActivity activity;
    private RelativeLayout listInfo;
    private View bottomLine;
    private View topView;
    private RoundedImageView picView;
    private ImageView videoIcon;
    private TextView titleView;
    private TextView authorView;
    private TextView reviewView;
    private final MultipleItemAdapter adapter;

    public FindHolder(ViewGroup parent,MultipleItemAdapter adapter) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.community_collect_find_item, parent, false));
        listInfo = (RelativeLayout) itemView.findViewById(R.id.list_info);
        bottomLine = itemView.findViewById(R.id.view_bottom_line);
        topView = itemView.findViewById(R.id.view_top);
        picView = (RoundedImageView) itemView.findViewById(R.id.iv_find_pic);
        videoIcon = (ImageView) itemView.findViewById(R.id.iv_find_video);
        titleView = (TextView) itemView.findViewById(R.id.tv_find_title);
        authorView = (TextView) itemView.findViewById(R.id.tv_find_author);
        reviewView = (TextView) itemView.findViewById(R.id.tv_find_review);
        // The cast requires the list to be inflated in a CollectActivity; any other context throws
        // here.
        activity = (CollectActivity) itemView.getContext();
        picView.setCornerRadius((float) ScreenAdapter.getInstance(activity).dpToPx(6.0));
        this.adapter = adapter;
    }

    /**
     * Turns a count string into display text. Empty or null gives "0", negatives clamp to 0, and
     * values below 10000 print as they are. Larger ones print the ten-thousands with one truncated
     * decimal and the cmuty_collect_eva_wan suffix: 12345 gives 1, then 12345 % 10000 / 1000 = 2,
     * so "1.2" plus the suffix. Text that is not an int is logged and yields an empty string,
     * because nothing was appended.
     */
    private String formatCount(String count) {
        if (TextUtils.isEmpty(count)) {
            return "0";
        }

        StringBuilder builder = new StringBuilder();
        try {
            int iCount = Integer.parseInt(count);
            if (iCount < 0) {
                iCount = 0;
            }

            if (iCount >= 10000) {
                builder.append(iCount / 10000).append(".").append(iCount % 10000 / 1000).append(activity.getResources().getString(R.string.cmuty_collect_eva_wan));
            } else {
                builder.append(iCount);
            }
        } catch (NumberFormatException e) {
            SuningLog.e(e.getMessage());
        }
        return builder.toString();
    }

    /**
     * Opens the cancel popup under the top view, passing it the row's measured width and height
     * from the long press.
     */
    private void showCancelMenu(final FindModel model, int width, int height) {
        StatisticsTools.setClickEvent("18000032");
        StatisticsTools.setSPMClick("ScN5", "32", "001", null, null);
        CollectPopupWindow popupWindow = new CollectPopupWindow(activity, -1, R.string.cmuty_collect_cancel, -1, -1, height, width);
        popupWindow.setRightListener(new CollectPopupWindow.RightClickListener() {

            @Override
            public void onRightClick() {
                activity.getDataSource().collectStore(model.getFindId(), new SuningNetTask.OnResultListener() {
                    @Override
                    public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
                        // Results arriving after the activity starts finishing are dropped, so no
                        // toast or list change happens on a closing screen.
                        if (!activity.isFinishing()) {
                            if (result.isSuccess()) {
                                // The article is looked up when the result arrives, because rows
                                // may have moved and this holder may have been rebound since the
                                // long press.
                                adapter.removeItem(adapter.getItems().indexOf(model));
                                activity.displayToast(R.string.cmuty_collect_favor_cancel_success);
                            } else {
                                activity.displayToast(R.string.cmuty_collect_del_fail);
                            }
                        }
                    }
                });
            }
        });
        popupWindow.showAsDropDown(topView);
    }

    @Override
    public void bind(MultipleItem item, final int position) {
        final FindModel model = (FindModel) item;
        Meteor.with(activity).loadImage(model.getFindImgUrl(), picView, R.drawable.eva_default_backgroud);
        // The video marker is set visible or gone on every bind, so a recycled row never keeps a
        // marker from an earlier article.
        videoIcon.setVisibility(model.getFindType() == 12 || model.getFindType() == 13 ? View.VISIBLE : View.GONE);
        titleView.setText(model.getFindTitle());

        if (TextUtils.isEmpty(model.getFindAuthor())) {
            authorView.setVisibility(View.GONE);
        } else {
            authorView.setText(model.getFindAuthor());
            authorView.setVisibility(View.VISIBLE);
        }

        // The formatted count fills the placeholder in the cmuty_collect_find_num pattern through
        // MessageFormat.
        reviewView.setText(MessageFormat.format(activity.getResources().getString(R.string.cmuty_collect_find_num), formatCount(model.getFindCount())));

        formatCount(model.getFindCount());

        // Listeners are replaced on each bind so they capture the model now shown in this row.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsTools.setClickEvent("18000031");
                // Tracking uses the live adapter position plus one, so the first row reports 1
                // even if rows moved since the bind.
                CommunityStatistics.trackClickWithElement("ScN5",
                        "31", FormatUtil.formatFourDigits(getAdapterPosition() + 1),
                        "article", "contentid", model.getFindId());
                PageRouter.routeByType(activity, model.getFindId(), "8", activity.getString(R.string.cmuty_collect_find_sourcename), model.getFindType(), model.getFindTag());
            }
        });

        itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning true consumes the long press, so the tap listener does not also fire.
                showCancelMenu(model, listInfo.getWidth(), listInfo.getHeight());
                return true;
            }
        });

        {
            // The params are copied from the current ones and their margins zeroed first, because
            // a recycled row may still carry the 9dp top margin from an earlier start position;
            // only the branches below that need that margin set it again.
            final RelativeLayout.LayoutParams params = new  RelativeLayout.LayoutParams(listInfo.getLayoutParams());
            params.setMargins((int)ScreenAdapter.getInstance(activity).dpToPx(0.0),(int)ScreenAdapter.getInstance(activity).dpToPx(0.0),(int)ScreenAdapter.getInstance(activity).dpToPx(0.0),0);
            listInfo.setLayoutParams(params);
            // A position that is both header start and header end means the section has one row.
            // That row gets the single-row background and a 9dp top margin, with no divider. The
            // end row drops the divider, the start row gets the top background and margin, and
            // middle rows are plain white with the divider.
            if (position == adapter.getHeaderStart() && position == adapter.getHeaderEnd()) {
                listInfo.setBackgroundResource(R.drawable.collect_pro_only_bg);
                params.setMargins((int)ScreenAdapter.getInstance(activity).dpToPx(0.0),(int)ScreenAdapter.getInstance(activity).dpToPx(9.0),(int)ScreenAdapter.getInstance(activity).dpToPx(0.0),0);
                listInfo.setLayoutParams(params);
                bottomLine.setVisibility(View.GONE);
            } else if(position == adapter.getHeaderEnd()) {
                listInfo.setBackgroundResource(R.drawable.collect_pro_bottom_bg);
                bottomLine.setVisibility(View.GONE);
            } else if(position == adapter.getHeaderStart()) {
                listInfo.setBackgroundResource(R.drawable.collect_pro_top_bg);
                params.setMargins((int)ScreenAdapter.getInstance(activity).dpToPx(0.0),(int)ScreenAdapter.getInstance(activity).dpToPx(9.0),(int)ScreenAdapter.getInstance(activity).dpToPx(0.0),0);
                listInfo.setLayoutParams(params);
                bottomLine.setVisibility(View.VISIBLE);
            } else {
                listInfo.setBackgroundResource(R.color.white);
                bottomLine.setVisibility(View.VISIBLE);
            }
        }

    }
}
