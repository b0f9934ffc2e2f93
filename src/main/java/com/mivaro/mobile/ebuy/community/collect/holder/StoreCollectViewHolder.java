/*
 * Binds one collected shop row in the collect screen and handles its tap and long-press actions.
 * bind fills the logo, the name with an optional tag icon, the star score, the fan count and the
 * flag labels from a StoreModel. It then styles the row as the top, bottom, only or middle card of
 * its group, using the adapter's header start and end positions. A tap logs statistics and routes
 * to the shop page with the shop id. A long press opens a popup whose right button runs
 * cancelFavor, which calls the hosting CollectActivity's data source and, on success, removes the
 * shop from the adapter and updates the other tabs.
 */
package com.mivaro.mobile.ebuy.community.collect.holder;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.mobile.components.view.scaleround.RoundedImageView;
import com.mivaro.mobile.ebuy.community.ModuleCommunity;
import com.mivaro.mobile.ebuy.community.CommunityStatistics;
import com.mivaro.mobile.ebuy.community.R;
import com.mivaro.mobile.ebuy.community.collect.adapter.MultipleItemAdapter;
import com.mivaro.mobile.ebuy.community.collect.filter.CollectPopupWindow;
import com.mivaro.mobile.ebuy.community.collect.filter.FormatUtil;
import com.mivaro.mobile.ebuy.community.collect.model.MultipleItem;
import com.mivaro.mobile.ebuy.community.collect.model.StoreModel;
import com.mivaro.mobile.ebuy.community.collect.ui.CollectActivity;
import com.mivaro.mobile.ebuy.community.evaluate.util.TextFormatUtils;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.manager.screenadapt.ScreenAdapter;
import com.mivaro.mobile.module.Module;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

import java.text.MessageFormat;
import java.util.List;

public class StoreCollectViewHolder extends BaseHolder {
    private RelativeLayout listInfoLayout;
    private View bottomLine;
    private RoundedImageView storeImage;
    private TextView storeName;
    private TextView storeStar;
    private TextView storeFans;
    private TextView labelOne;
    private ImageView newTag;
    private TextView labelFour;
    private View topLine;
    /**
     * The view's context, cast once; the holder relies on a CollectActivity host for its data
     * source, toasts, tab handling and shop page.
     */
    private final CollectActivity activity;
    private final MultipleItemAdapter adapter;


    public StoreCollectViewHolder( ViewGroup viewGroup, MultipleItemAdapter adapter) {
        super(LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.community_collect_store_item, viewGroup, false));
        listInfoLayout = (RelativeLayout) itemView.findViewById(R.id.list_info);
        bottomLine = itemView.findViewById(R.id.view_bottom_line);
        topLine = itemView.findViewById(R.id.view_top);
        storeImage = (RoundedImageView) itemView.findViewById(R.id.rv_storeimg);
        storeName = (TextView) itemView.findViewById(R.id.storeName);
        storeStar = (TextView) itemView.findViewById(R.id.storestar);
        storeFans = (TextView) itemView.findViewById(R.id.storefan);
        labelOne = (TextView) itemView.findViewById(R.id.label_one);
        newTag = (ImageView) itemView.findViewById(R.id.iv_new_tag);
        labelFour = (TextView) itemView.findViewById(R.id.label_four);
        // Throws ClassCastException if the parent's context is not a CollectActivity.
        activity = ( CollectActivity) itemView.getContext();
        // Rounds the logo corners by 6dp, converted to pixels through the screen adapter.
        storeImage.setCornerRadius((float) ScreenAdapter.getInstance(activity).dpToPx(6d));

        this.adapter = adapter;
    }



    /**
     * Sends the shop id through the activity's data source with a network callback; the list and
     * the other tabs change only after a successful result, and a failed one only shows a toast.
     */
    private void cancelFavor(final StoreModel model) {
        activity.getDataSource().collectProduct(model.getShopId(), new SuningNetTask.OnResultListener() {
            @Override
            public <T> void onResult(SuningNetTask<T> suningNetTask, SuningNetResult suningNetResult) {
                // Results that arrive after the activity starts finishing are dropped, so no toast
                // or list change touches a closing screen.
                if (!activity.isFinishing()) {
                    if (suningNetResult.isSuccess()) {
                        // The shop is looked up when the result arrives, so its current place in
                        // the list is used even if this holder has been rebound since.
                        adapter.removeItem(adapter.getItems().indexOf(model));
                        activity.displayToast(R.string.cmuty_collect_favor_cancel_success);
                        // The adapter's tab key is passed to suspendOthers; only the shop_all tab
                        // also refreshes the shop page.
                        String tabKey = adapter.getTabKey();
                        activity.suspendOthers(tabKey);
                        if ("shop_all".equals(tabKey)) {
                            activity.getShopPage().refresh();
                        }
                    } else {
                        activity.displayToast(R.string.cmuty_collect_del_fail);
                    }
                }
            }
        });
    }

    /**
     * w and h are the list info layout's size at long-press time. The popup is anchored below
     * topLine, and only its right button gets a listener, which logs two statistics events before
     * cancelling.
     */
    private void showCancelPopup(final StoreModel model, int w, int h){
        CollectPopupWindow collectPopupWindow = new CollectPopupWindow(activity, -1, R.string.cmuty_collect_cancel,
                -1, -1, h, w);
        collectPopupWindow.setRightListener(new CollectPopupWindow.RightClickListener() {
            @Override
            public void onRightClick() {
                StatisticsTools.setClickEvent("6010109");
                StatisticsTools.setSPMClick("1Sp", "34", "001", null, null);
                cancelFavor(model);
            }
        });
        collectPopupWindow.showAsDropDown(topLine);
    }

    /**
     * Shortens a numeric count for display, e.g. "123456" gives 12 and (3456 / 1000) = 3, so
     * "12.3" followed by the ten-thousand unit string; the digit is truncated, not rounded, and
     * "9999" stays "9999". Null or empty input is returned unchanged.
     */
    private  String formatCount(String count) {
        if (!TextUtils.isEmpty(count)) {
            StringBuilder builder = new StringBuilder();
            try {
                int c = Integer.parseInt(count);
                // Negative counts are clamped to 0, so "-5" shows as "0".
                c = c < 0 ? 0 : c;
                if (c >= 10000) {
                    builder.append(c / 10000).append(".").append((c % 10000) / 1000).append(activity.getResources().getString(R.string.cmuty_collect_eva_wan));
                } else {
                    builder.append(c);
                }
            } catch (NumberFormatException e) {
                SuningLog.e(e.getMessage());
            }
            count = builder.toString();
        }
        return count;
    }

    @Override
    public void bind(MultipleItem item, int position) {
        // Throws ClassCastException unless the adapter only routes StoreModel items to this
        // holder.
        final StoreModel model = (StoreModel) item;
        Meteor.with(activity).loadImage(model.getLogoUrl(), storeImage, R.drawable.collect_no_img);
        // Shop type "1" takes precedence, and the isLable flag is checked only for other shop
        // types.
        if(!TextUtils.isEmpty(model.getShopType()) && "1".equals(model.getShopType())){//自营--1
            storeName.setText(TextFormatUtils.buildLinkText(activity,model.getShopName(), ModuleCommunity.getApplication().getString(R.string.cmuty_eva_cart1_rec_shop_name_tag), R.mipmap.community_collect_zy));
        }else {
            if (TextUtils.equals("Y", model.getIsLable())) {//精彩店铺
                storeName.setText(TextFormatUtils.buildLinkText(activity,model.getShopName(), ModuleCommunity.getApplication().getString(R.string.cmuty_collect_shop_goode), R.mipmap.community_collect_good_shop));
            } else {
                storeName.setText(model.getShopName());
            }
        }
        // A star score of 0 or below hides the star label instead of showing zero.
        if (model.getShopStar()>0) {
            storeStar.setVisibility(View.VISIBLE);
            storeStar.setText(MessageFormat.format(activity.getResources().getString(R.string.cmuty_collect_star_count), TextFormatUtils.formatDouble(model.getShopStar())));
        }else {
            storeStar.setVisibility(View.GONE);
        }
        // formatCount runs twice, once to decide visibility and once for the text; a null, empty
        // or non-numeric count hides the label.
        if (!TextUtils.isEmpty(formatCount(model.getShopCustCnt()))) {
            storeFans.setVisibility(View.VISIBLE);
            storeFans.setText(MessageFormat.format(activity.getResources().getString(R.string.cmuty_collect_fans_num), formatCount(model.getShopCustCnt())));
        }else {
            storeFans.setVisibility(View.GONE);
        }

        List<String> flags = model.getFlags();
        // Any non-empty flag list shows the same gift label; the flag values themselves are not
        // read.
        if (flags != null && !flags.isEmpty()) {

            labelOne.setText(R.string.cmuty_collect_gift);
            labelOne.setVisibility(View.VISIBLE);

        }else{
            labelOne.setVisibility(View.GONE);

        }
        if ("1".equals(model.getHasNew())) {
            newTag.setVisibility(View.VISIBLE);
        }else {
            newTag.setVisibility(View.GONE);
        }
        if ("1".equals(model.getHasActFlag())) {
            labelFour.setText(R.string.cmuty_collect_activity_tag);
            labelFour.setVisibility(View.VISIBLE);
        }else {
            labelFour.setVisibility(View.GONE);
        }
        // Listeners are replaced on every bind and capture the current model, so a recycled row
        // always acts on the shop it now shows.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsTools.setClickEvent("6010106");
                // getAdapterPosition is read at click time, so the logged 1-based position follows
                // the row's current place in the list.
                CommunityStatistics.trackClickWithElement("1Sp", "35", FormatUtil.formatFourDigits(getAdapterPosition() + 1), "shop", "shopid", model.getShopId());
                Bundle bundle = new Bundle();
                bundle.putString("adId", model.getShopId());
                Module.pageRouter(activity, 0, 1115, bundle);
            }
        });

        // Returning true consumes the long press, so the tap listener does not also fire.
        itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                showCancelPopup(model,listInfoLayout.getWidth(),listInfoLayout.getHeight());
                return true;
            }
        });

        // New params with 2dp side margins and no top margin are set on every bind, so a recycled
        // row does not keep the 9dp top gap from an earlier binding as a group start.
        RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams(listInfoLayout.getLayoutParams());
        params.setMargins((int)ScreenAdapter.getInstance(activity).dpToPx(2d),0,(int)ScreenAdapter.getInstance(activity).dpToPx(2d),0);
        listInfoLayout.setLayoutParams(params);

        // A group of one shop has start equal to end: it gets the single-card background, the 9dp
        // top gap and no divider.
        if( position == adapter.getHeaderStart() &&  position == adapter.getHeaderEnd()){
            listInfoLayout.setBackgroundResource( R.drawable.collect_pro_only_bg);
            params.setMargins((int)ScreenAdapter.getInstance(activity).dpToPx(2d),(int)ScreenAdapter.getInstance(activity).dpToPx(9d),(int)ScreenAdapter.getInstance(activity).dpToPx(2d),0);
            listInfoLayout.setLayoutParams(params);
            bottomLine.setVisibility(View.GONE);
        } else if( position == adapter.getHeaderEnd()){
            listInfoLayout.setBackgroundResource( R.drawable.collect_pro_bottom_bg);
            bottomLine.setVisibility(View.GONE);
        }else if( position == adapter.getHeaderStart()){
            listInfoLayout.setBackgroundResource(R.drawable.collect_pro_top_bg);
            params.setMargins((int)ScreenAdapter.getInstance(activity).dpToPx(2d),(int)ScreenAdapter.getInstance(activity).dpToPx(9d),(int)ScreenAdapter.getInstance(activity).dpToPx(2d),0);
            listInfoLayout.setLayoutParams(params);
            bottomLine.setVisibility(View.VISIBLE);
        } else {
            listInfoLayout.setBackgroundResource(R.color.white);
            bottomLine.setVisibility(View.VISIBLE);
        }
    }

}
