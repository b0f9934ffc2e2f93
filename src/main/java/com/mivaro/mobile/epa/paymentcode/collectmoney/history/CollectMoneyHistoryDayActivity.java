/*
 * Shows today's collect-money summary and list. onCreate wires the back button and the list to one
 * adapter, then calls CollectMoneyQuery.queryHistoryDay with the current user's account number. On
 * success, if the activity is still alive, showHistory fills the date, total and count header and
 * adds one row per transfer. On failure, the returned message is shown as a toast.
 */
package com.mivaro.mobile.epa.paymentcode.collectmoney.history;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.mobile.epa.exchangerandomnum.ExchangeRmdNumUtil;
import com.mivaro.mobile.epa.kits.utils.ActivityLifeCycleUtil;
import com.mivaro.mobile.epa.kits.utils.AmountUtils;
import com.mivaro.mobile.epa.kits.utils.ToastUtil;
import com.mivaro.mobile.epa.paymentcode.R;
import com.mivaro.mobile.epa.paymentcode.collectmoney.api.CollectMoneyQuery;
import com.mivaro.mobile.epa.paymentcode.collectmoney.model.CollectMoneyHistoryDay;
import com.mivaro.mobile.epa.paymentcode.collectmoney.model.CollectMoneyHistoryDayItem;
import com.mivaro.mobile.epa.paymentcode.collectmoney.recyclerview.ItemViewHolder;
import com.mivaro.mobile.epa.paymentcode.collectmoney.recyclerview.PaymentRecyclerView;
import com.mivaro.mobile.epa.paymentcode.collectmoney.recyclerview.RecyclerAdapter;
import com.mivaro.mobile.epa.paymentcode.collectmoney.util.QueryCallback;
import com.mivaro.mobile.epa.paymentcode.util.PaymentImageLoader;

/**
 * 收款记录: 当日的收款笔数、金额和每一笔收款
 */
public class CollectMoneyHistoryDayActivity extends Activity {

    /**
     * Created with the activity so it can be set on the list before any data arrives; showHistory
     * adds rows to it later.
     */
    private RecyclerAdapter adapter = new RecyclerAdapter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_collect_history_day);
        ((TextView) findViewById(R.id.title)).setText(R.string.collect_money_pay_record);
        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((PaymentRecyclerView) findViewById(R.id.collect_money_history_day_recyclerView)).setAdapter(adapter);
        CollectMoneyQuery query = new CollectMoneyQuery();
        // Must come before queryHistoryDay, because send copies the account number into the
        // request at the moment it is built.
        query.setAccountNo(ExchangeRmdNumUtil.getUser().getAccountNo());
        query.queryHistoryDay(new QueryCallback<CollectMoneyHistoryDay>() {
            @Override
            public void onSuccess(CollectMoneyHistoryDay result) {
                // The reply arrives asynchronously, so the activity may already be destroyed;
                // views are only touched while it is alive.
                if (!ActivityLifeCycleUtil.isActivityDestory(CollectMoneyHistoryDayActivity.this)) {
                    showHistory(result);
                }
            }

            @Override
            public void onFail(String code, String msg) {
                ToastUtil.showMessage(msg);
            }
        });
    }

    /**
     * Amounts pass through AmountUtils.convertF2Y and get the 元 suffix; the transaction count gets
     * 笔.
     */
    private void showHistory(CollectMoneyHistoryDay history) {
        ((TextView) findViewById(R.id.collect_money_history_statistic_date)).setText(history.getDateTime());
        ((TextView) findViewById(R.id.collect_money_history_statistic_amount)).setText(AmountUtils.convertF2Y(history.getTotalAmount()) + "元");
        ((TextView) findViewById(R.id.collect_money_history_statistic_count)).setText(history.getTransNum() + "笔");
        // With no transfers list, the header still shows and no rows are added, which also keeps
        // addItemView from looping over a null list.
        if (history.getTransfers() != null) {
            adapter.addItemView(R.layout.activity_payment_collect_history_day_item, new RecyclerAdapter.ItemBinder<CollectMoneyHistoryDayItem>() {
                @Override
                public void bind(ItemViewHolder holder, CollectMoneyHistoryDayItem item) {
                    // Loads each payer's avatar into the row's image view, passing
                    // payment_head_portrait as the default drawable.
                    PaymentImageLoader.INSTANCE.loadImage(CollectMoneyHistoryDayActivity.this, item.getPayerHeadPortrait(),
                            (ImageView) holder.getView(R.id.collect_money_history_day_item_head), R.drawable.payment_head_portrait);
                    ((TextView) holder.getView(R.id.collect_money_history_day_item_name)).setText(item.getPayerUserName());
                    ((TextView) holder.getView(R.id.collect_money_history_day_item_date)).setText(item.getPayTime());
                    ((TextView) holder.getView(R.id.collect_money_history_day_item_amount)).setText(AmountUtils.convertF2Y(item.getAmount()) + "元");
                }
            }, history.getTransfers());
        }
    }
}
