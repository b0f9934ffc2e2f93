/*
 * Binds a price-notice row, one that carries an expected price, on top of the shared
 * collected-goods row. Each bind shows the expected price in the subscribe text and hides the cart
 * icon, VIP price and status. For inventory status "3" it greys that text; otherwise the text
 * opens a popup for setting a new price, whose result is written back through the adapter.
 * Cancelling asks the data source to delete the price notice for the part number and shop, and the
 * row is removed once that succeeds.
 */
package com.mivaro.mobile.ebuy.community.collect.holder;

import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;

import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.ebuy.community.R;
import com.mivaro.mobile.ebuy.community.collect.adapter.MultipleItemAdapter;
import com.mivaro.mobile.ebuy.community.collect.custom.notify.CutPricePopup;
import com.mivaro.mobile.ebuy.community.collect.model.GoodsCollect;
import com.mivaro.mobile.ebuy.community.collect.ui.CollectActivity;
import com.mivaro.mobile.ebuy.community.evaluate.util.TextFormatUtils;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

import java.text.MessageFormat;

public class GoodsHolder extends CollectGoodsViewHolder {

    private CutPricePopup noticePopup;

    public GoodsHolder(ViewGroup parent, MultipleItemAdapter adapter) {
        super(parent, adapter);
    }

    @Override
    protected void onBindItem(final GoodsCollect item, final int position) {
        // TextFormatUtils formats the price with its currency symbol, and the MessageFormat
        // pattern places it into the notice text.
        subscribeView.setText(MessageFormat.format(getStringRes(R.string.cmuty_collect_good_notice_price), TextFormatUtils.formatPriceWithSymbol(item.getExpectedPrice(), 1.0F, 1.0F, true, false)));
        subscribeView.setVisibility(View.VISIBLE);
        shopCartIcon.setVisibility(View.GONE);
        statusText.setVisibility(View.GONE);
        vipPriceView.setVisibility(View.GONE);
        // INVISIBLE rather than GONE hides the depreciation area while keeping its space in the
        // layout.
        depreciateLayout.setVisibility(View.INVISIBLE);

        // Inventory status "3" shows the cmuty_eva_no_sales status, greys the text and clears the
        // listener, so a recycled row cannot open the price popup.
        if ("3".equals(item.getInventoryStatus())) {
            statusText.setVisibility(View.VISIBLE);
            statusText.setText(R.string.cmuty_eva_no_sales);
            subscribeView.setTextColor(ActivityCompat.getColor(itemView.getContext(), R.color.color_999999));
            subscribeView.setOnClickListener(null);
        } else {
            subscribeView.setTextColor(ActivityCompat.getColor(itemView.getContext(), R.color.color_666666));
            subscribeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    StatisticsTools.setClickEvent("18000025");
                    StatisticsTools.setSPMClick("WRY", "25", "001", null, null);
                    // The popup is built once per holder and reused; each show passes the item now
                    // being tapped.
                    if (noticePopup == null) {
                        noticePopup = new CutPricePopup((CollectActivity) itemView.getContext(),
                                item, new CutPricePopup.OnPriceSetListener() {
                            @Override
                            public void onPriceSet(String price) {
                                // getAdapterPosition returns -1 when the holder has no current
                                // position, for example while the list is laying out. In that case
                                // the position captured when the popup's listener was built is
                                // used instead.
                                int pos = getAdapterPosition() == -1 ? position : getAdapterPosition();
                                adapter.updateExpectedPrice(pos, price, 1, 1);
                                // Notifying the change rebinds the row so it reflects the updated
                                // price.
                                adapter.notifyItemChanged(pos);
                            }
                        });
                    }
                    noticePopup.show(item);
                }
            });
        }
    }

    @Override
    protected void cancelFavorite(int position, GoodsCollect item) {
        StatisticsTools.setClickEvent("18000027");
        StatisticsTools.setSPMClick("WRY", "27", "001", null, null);
        ((CollectActivity) itemView.getContext()).getDataSource()
                .deletePriceNotice(item.getPartnumber(), item.getShopId(), new SuningNetTask.OnResultListener() {
                    @Override
                    public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
                        // Results arriving after the activity starts finishing are ignored, so no
                        // toast or list change reaches a closing screen.
                        if (!((SuningBaseActivity) itemView.getContext()).isFinishing()) {
                            if (result.isSuccess()) {
                                // The item is looked up when the result arrives, because rows may
                                // have shifted and this holder may have been rebound since the
                                // request was sent.
                                adapter.removeItem(adapter.getItems().indexOf(item));
                                ((SuningBaseActivity) itemView.getContext()).displayToast(R.string.cmuty_collect_good_cancel_subscribe_success);
                            } else {
                                ((SuningBaseActivity) itemView.getContext()).displayToast(R.string.cmuty_collect_deldy_fail);
                            }
                        }
                    }
                });
    }
}
