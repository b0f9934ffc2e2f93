package com.mivaro.mobile.epa.paymentcode.collectmoney;

import static com.mivaro.mobile.epa.paymentcode.PaymentCodeServer.answer;
import static com.mivaro.mobile.epa.paymentcode.PaymentCodeServer.await;
import static com.mivaro.mobile.epa.paymentcode.PaymentCodeServer.count;
import static com.mivaro.mobile.epa.paymentcode.PaymentCodeServer.data;
import static com.mivaro.mobile.epa.paymentcode.PaymentCodeServer.request;
import static com.mivaro.mobile.epa.paymentcode.PaymentCodeServer.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.DataSetObserver;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.mivaro.mobile.epa.paymentcode.PaymentCodeServer;
import com.mivaro.mobile.epa.paymentcode.R;
import com.mivaro.mobile.epa.paymentcode.collectmoney.history.CollectMoneyHistoryDayActivity;
import com.mivaro.mobile.epa.paymentcode.collectmoney.util.AppPrefs;
import com.mivaro.mobile.epa.paymentcode.main.PaymentCodeMainActivity;
import com.mivaro.mobile.epa.paymentcode.view.PaymentCodePopupWindow;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CollectMoneyQrCodeActivityTest {

    private static final String LINK = "https://pay.example/collect/A100";

    private final List<ActivityController<?>> screens = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        PaymentCodeServer.start();
        AppPrefs.Companion.getInstance().setCollectValue("");
        answer("collectMoney/queryCollectLink.do", "{\"ResponseCode\":\"0000\",\"url\":\"" + LINK + "\"}");
    }

    @After
    public void closeScreens() {
        PaymentCodePopupWindow.Companion.getInstance().dismiss();
        for (ActivityController<?> screen : screens) {
            screen.pause().stop().destroy();
        }
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        screens.add(controller);
        return controller.get();
    }

    private CollectMoneyQrCodeActivity collectScreen() {
        return open(CollectMoneyQrCodeActivity.class, new Intent(RuntimeEnvironment.getApplication(), CollectMoneyQrCodeActivity.class));
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void theCollectCodeShowsTheServersLinkAndTheTwoPayersPaying() throws Exception {
        answer("collectMoney/queryPaying.do", "{\"responseCode\":\"0000\",\"version\":\"v1\",\"payings\":["
                + "{\"payerUserName\":\"李四\",\"payingNo\":\"P1\",\"amount\":\"1000\",\"status\":\"00\"},"
                + "{\"payerUserName\":\"王五\",\"payingNo\":\"P2\",\"amount\":\"250\",\"status\":\"20\"}]}");
        answer("payQrcode/queryPaymentSetting.do", "{\"responseCode\":\"0000\",\"state\":\"1\"}");
        ActivityController<PaymentCodeMainActivity> main = PaymentCodeServer.openPaymentCode("1001", (context, url, title) -> { });
        screens.add(main);
        main.get().findViewById(R.id.payment_code_title_collect).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Button open = ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals("开启", open.getText().toString());
        open.performClick();
        CollectMoneyQrCodeActivity collect = open(CollectMoneyQrCodeActivity.class, started(main.get(), CollectMoneyQrCodeActivity.class));

        assertEquals("A100", data(request("collectMoney/queryCollectLink.do")).getString("accountNo"));
        await(() -> LINK.equals(AppPrefs.Companion.getInstance().getCollectValue()));
        assertNotNull(((ImageView) collect.findViewById(R.id.payment_qrcode)).getDrawable());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("", data(request("collectMoney/queryPaying.do")).getString("version"));
        ListView payers = (ListView) collect.findViewById(R.id.collect_money_list);
        await(() -> payers.getAdapter().getCount() == 2);
        ListAdapter rows = payers.getAdapter();
        View first = rows.getView(0, null, payers);
        View second = rows.getView(1, null, payers);
        assertEquals("李四", text(first, R.id.name));
        assertEquals("支付中...", text(first, R.id.paystatus));
        assertEquals("王五", text(second, R.id.name));
        assertEquals("2.50元", text(second, R.id.paystatus));
        assertEquals(View.VISIBLE, collect.findViewById(R.id.paylist_layout).getVisibility());
    }

    private static String payings(String transferSuccs) {
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < 20; i++) {
            rows.append(i == 0 ? "" : ",").append("{\"payerUserName\":\"u\",\"payingNo\":\"P").append(i).append("\",\"amount\":\"100\",\"status\":\"00\"}");
        }
        return "{\"responseCode\":\"0000\",\"version\":\"v1\",\"payings\":[" + rows + "],\"transferSuccs\":[" + transferSuccs + "]}";
    }

    @Test
    public void aPaymentToARowShownAfterScrollingPlaysTheSuccessCard() throws Exception {
        answer("collectMoney/queryPaying.do", payings(""));
        CollectMoneyQrCodeActivity collect = collectScreen();
        ListView list = (ListView) collect.findViewById(R.id.collect_money_list);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        await(() -> list.getAdapter().getCount() == 20);
        list.setSelection(10);
        answer("collectMoney/queryPaying.do", payings("{\"payingNo\":\"P11\",\"amount\":\"100\"}"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        View success = collect.findViewById(R.id.success);
        await(() -> {
            shadowOf(Looper.getMainLooper()).runOneTask();
            return success.getVisibility() == View.VISIBLE;
        });
    }

    @Test
    public void aPaymentAnsweredToTwoPollsOfTheSameCursorIsShownOnce() throws Exception {
        answer("collectMoney/queryPaying.do", payings("{\"payingNo\":\"P1\",\"amount\":\"100\"}"));
        ListView list = (ListView) collectScreen().findViewById(R.id.collect_money_list);
        final int[] changes = {0};
        list.getAdapter().registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                changes[0]++;
            }
        });
        // the second poll goes before the first is answered
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        await(() -> count("collectMoney/queryPaying.do") == 2 && changes[0] >= 2);
        for (int i = 0; i < 25; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // one answer: the new list, then the payment
        assertEquals(2, changes[0]);
    }

    @Test
    public void aRefusedCollectLinkIsShown() throws Exception {
        answer("collectMoney/queryCollectLink.do", "{\"ResponseCode\":\"4001\",\"ResponseMsg\":\"收款码暂不可用\"}");
        CollectMoneyQrCodeActivity collect = collectScreen();
        await(() -> "收款码暂不可用".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(null, ((ImageView) collect.findViewById(R.id.payment_qrcode)).getDrawable());
    }

    @Test
    public void theRecordsShowTheDaysCollections() throws Exception {
        answer("collectMoney/queryHistoryDay.do", "{\"responseCode\":\"0000\",\"dateTime\":\"2026-06-01\",\"transNum\":2,"
                + "\"totalAmount\":1250,\"transfers\":[{\"payerUserName\":\"李四\",\"amount\":\"1000\",\"payTime\":\"10:01\"},"
                + "{\"payerUserName\":\"王五\",\"amount\":\"250\",\"payTime\":\"11:30\"}]}");
        CollectMoneyQrCodeActivity collect = collectScreen();
        collect.findViewById(R.id.collect_money_history_text).performClick();
        CollectMoneyHistoryDayActivity history = open(CollectMoneyHistoryDayActivity.class, started(collect, CollectMoneyHistoryDayActivity.class));
        RecyclerView list = (RecyclerView) history.findViewById(R.id.collect_money_history_day_recyclerView);
        await(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("12.50元", ((TextView) history.findViewById(R.id.collect_money_history_statistic_amount)).getText().toString());
        assertEquals("2笔", ((TextView) history.findViewById(R.id.collect_money_history_statistic_count)).getText().toString());
        RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(new FrameLayout(history), list.getAdapter().getItemViewType(1));
        list.getAdapter().bindViewHolder(row, 1);
        assertEquals("王五", text(row.itemView, R.id.collect_money_history_day_item_name));
        assertEquals("2.50元", text(row.itemView, R.id.collect_money_history_day_item_amount));
    }

    @Test
    public void refusedRecordsAreShown() throws Exception {
        answer("collectMoney/queryHistoryDay.do", "{\"responseCode\":\"4002\",\"responseMsg\":\"记录查询失败\"}");
        open(CollectMoneyHistoryDayActivity.class, new Intent(RuntimeEnvironment.getApplication(), CollectMoneyHistoryDayActivity.class));
        await(() -> "记录查询失败".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void theMoreMenuOfTheNextScreenIsMadeForIt() throws Exception {
        collectScreen().findViewById(R.id.more_btn).performClick();
        screens.remove(0).pause().stop().destroy();
        CollectMoneyQrCodeActivity collect = collectScreen();
        collect.findViewById(R.id.more_btn).performClick();
        assertSame(collect, PaymentCodePopupWindow.Companion.getInstance().getContentView().getContext());
    }

    @Test
    public void theInstructionsFromTheMoreMenuListTheFourFeatures() throws Exception {
        CollectMoneyQrCodeActivity collect = collectScreen();
        collect.findViewById(R.id.more_btn).performClick();
        PaymentCodePopupWindow.Companion.getInstance().getContentView().findViewById(R.id.second).performClick();
        CollectMoneyCodeIntroductionActivity intro = open(CollectMoneyCodeIntroductionActivity.class,
                started(collect, CollectMoneyCodeIntroductionActivity.class));
        RecyclerView list = (RecyclerView) intro.findViewById(R.id.collect_money_code_introduction_recyclerView);
        assertEquals(5, list.getAdapter().getItemCount());
        RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(new FrameLayout(intro), list.getAdapter().getItemViewType(1));
        list.getAdapter().bindViewHolder(row, 1);
        assertEquals("面对面收款", text(row.itemView, R.id.collect_money_code_introduction_item_title));
    }
}
