/*
 * Shows a static introduction page for the collect-money code: a title bar with a back button, a
 * recycler list of one header and four feature rows, and a help link. onCreate fills introItems
 * first and then builds the list, because the item binder is registered together with that list.
 * Each row takes its icon, title and hint from resource ids held in an IntroItem. Page views are
 * reported on every resume, and the back and help clicks are each reported before they act.
 */
package com.mivaro.mobile.epa.paymentcode.collectmoney;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.mobile.epa.paymentcode.GlobalConfig;
import com.mivaro.mobile.epa.paymentcode.R;
import com.mivaro.mobile.epa.paymentcode.collectmoney.recyclerview.PaymentRecyclerView;
import com.mivaro.mobile.epa.paymentcode.collectmoney.recyclerview.ItemViewHolder;
import com.mivaro.mobile.epa.paymentcode.collectmoney.recyclerview.RecyclerAdapter;
import com.mivaro.mobile.epa.paymentcode.network.PaymentNetworkConfig;
import com.mivaro.mobile.epa.paymentcode.util.PaymentStatistics;

import java.util.ArrayList;
import java.util.List;

public class CollectMoneyCodeIntroductionActivity extends Activity {

    private List<IntroItem> introItems;
    private RecyclerAdapter recyclerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_collect_code_introduction);
        // initItems must run before initRecyclerView, because the list is handed to the adapter
        // when the item view is added; in the other order the adapter would receive null.
        initItems();
        initRecyclerView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every resume, so coming back from the help web page reports the page again.
        PaymentStatistics.INSTANCE.reportPageMessage(this, getString(R.string.payment_statistics_collect_info));
    }

    /**
     * The title bar is set up first, then the list: the header layout is added before the item
     * layout, so it sits above the four rows, and the help link is wired last.
     */
    private void initRecyclerView() {
        initTitleBar();
        PaymentRecyclerView recyclerView = (PaymentRecyclerView) findViewById(R.id.collect_money_code_introduction_recyclerView);

        recyclerAdapter = new RecyclerAdapter();
        recyclerView.setAdapter(recyclerAdapter);

        recyclerAdapter.addHeaderView(R.layout.activity_payment_collect_code_introduction_header);

        // The binder runs once per IntroItem and copies its three resource ids into the row's
        // icon, title and hint views, which are looked up by id through the holder.
        recyclerAdapter.addItemView(R.layout.activity_payment_collect_code_introduction_item, new RecyclerAdapter.ItemBinder<IntroItem>() {
            @Override
            public void bind(ItemViewHolder holder, IntroItem data) {
                ImageView iconView = (ImageView) holder.getView(R.id.collect_money_code_introduction_item_icon);
                TextView titleView = (TextView) holder.getView(R.id.collect_money_code_introduction_item_title);
                TextView hintView = (TextView) holder.getView(R.id.collect_money_code_introduction_item_hint);

                iconView.setImageResource(data.iconRes);
                titleView.setText(data.titleRes);
                hintView.setText(data.hintRes);
            }
        }, introItems);

        TextView helpView = (TextView) findViewById(R.id.collect_money_code_introduction_help);
        helpView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click is reported before openHelp, so it is counted even when no callback is
                // registered and nothing opens.
                PaymentStatistics.INSTANCE.reportElementClick("6VRH", "gatheringsm", "gatheringsmhelp");
                openHelp();
            }
        });
    }

    private void openHelp() {
        // The suffix is appended directly to the configured help base with no separator.
        String helpUrl = PaymentNetworkConfig.Companion.getInstance().getHelpUrl() + "skm";
        // With no callback registered in GlobalConfig, the help click only sends the statistics
        // report.
        if (GlobalConfig.INSTANCE.getCallBack() != null) {
            GlobalConfig.INSTANCE.getCallBack().gotoH5WebVIew(this, helpUrl, "");
        }
    }

    private void initTitleBar() {
        TextView titleText = (TextView) findViewById(R.id.title);
        titleText.setText(R.string.collect_money_introduction_title);
        View backBtn = findViewById(R.id.btn_back);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PaymentStatistics.INSTANCE.reportElementClick("6VRH", "gatheringsm", "gatheringsmback");
                finish();
            }
        });
    }

    private void initItems() {
        // The capacity of 4 matches the four entries, and the order of the add calls is the order
        // of the rows under the header.
        introItems = new ArrayList<>(4);
        introItems.add(new IntroItem(R.drawable.payment_collect_code_introduction_receive, R.string.collect_money_introduction_receive, R.string.collect_money_introduction_receive_hint));
        introItems.add(new IntroItem(R.drawable.payment_collect_code_introduction_notice, R.string.collect_money_introduction_notice, R.string.collect_money_introduction_notice_hint));
        introItems.add(new IntroItem(R.drawable.payment_collect_code_introduction_statistic, R.string.collect_money_introduction_statistic, R.string.collect_money_introduction_statistic_hint));
        introItems.add(new IntroItem(R.drawable.payment_collect_code_introduction_crash, R.string.collect_money_introduction_cash, R.string.collect_money_introduction_cash_hint));
    }

    /**
     * Holds three resource ids: a drawable for the icon and string ids for the title and hint.
     * Because it is an inner class, the binder reads the fields directly.
     */
    private class IntroItem {
        private int iconRes;
        private int titleRes;
        private int hintRes;

        public IntroItem(int iconRes, int title, int hint) {
            this.iconRes = iconRes;
            this.titleRes = title;
            this.hintRes = hint;
        }
    }

}
