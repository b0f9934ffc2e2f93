/*
 * Shows a favorited item as an arrival-notice row and lets the user cancel that subscription.
 * Binding reuses the parent holder's views: it shows a grey subscription label and status text,
 * and hides the cart icon and VIP price. Cancelling records click statistics, then asks the
 * hosting collect activity's data source to delete the notice by part number and shop id. On
 * success the row leaves the shared adapter and a toast confirms; otherwise a failure toast shows.
 * The item view's context must be that collect activity, since the code casts it.
 */
package com.mivaro.mobile.ebuy.community.collect.holder;

import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;

import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.ebuy.community.R;
import com.mivaro.mobile.ebuy.community.collect.adapter.MultipleItemAdapter;
import com.mivaro.mobile.ebuy.community.collect.model.GoodsCollect;
import com.mivaro.mobile.ebuy.community.collect.ui.CollectActivity;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

public class ArrivalNoticeViewHolder extends CollectGoodsViewHolder {

    public ArrivalNoticeViewHolder(ViewGroup parent, MultipleItemAdapter adapter) {
        super(parent, adapter);
    }

    @Override
    protected void onBindItem(GoodsCollect item, int position) {
        subscribeView.setTextColor(ActivityCompat.getColor(itemView.getContext(), R.color.color_b7b7b7));
        subscribeView.setText(R.string.cmuty_collect_good_describe_arrival_notice);
        subscribeView.setVisibility(View.VISIBLE);
        shopCartIcon.setVisibility(View.GONE);
        statusText.setVisibility(View.VISIBLE);
        vipPriceView.setVisibility(View.GONE);
        // INVISIBLE rather than GONE hides the price-drop layout but keeps its space in the row.
        depreciateLayout.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void cancelFavorite(int position, final GoodsCollect item) {
        // Both statistics calls run before the request is sent, so they fire whether or not the
        // deletion succeeds.
        StatisticsTools.setClickEvent("18000027");
        StatisticsTools.setSPMClick("WRY", "27", "001", null, null);
        ((CollectActivity)itemView.getContext()).getDataSource().deleteArrivalNotice(item.getPartnumber(),
                item.getShopId(), new SuningNetTask.OnResultListener() {
            @Override
            public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
                // Ignore the result once the hosting activity is closing
                if (((SuningBaseActivity) itemView.getContext()).isFinishing()) {
                    return;
                }
                // On failure the row stays in the list; only a toast reports it.
                if (result.isSuccess()) {
                    // The item is looked up when the result arrives, not taken from the argument,
                    // since rows may have shifted and this holder may have been rebound while the
                    // request was pending.
                    adapter.removeItem(adapter.getItems().indexOf(item));
                    ((SuningBaseActivity) itemView.getContext()).displayToast(R.string.cmuty_collect_good_cancel_subscribe_success);
                } else {
                    ((SuningBaseActivity) itemView.getContext()).displayToast(R.string.cmuty_collect_deldy_fail);
                }
            }
        });
    }
}
