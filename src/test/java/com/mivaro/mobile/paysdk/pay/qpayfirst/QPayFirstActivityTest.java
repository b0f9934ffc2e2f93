package com.mivaro.mobile.paysdk.pay.qpayfirst;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.mivaro.mobile.paysdk.pay.CashierApplication;
import com.mivaro.mobile.paysdk.pay.R;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.CashierResponseInfoBean;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.NoCardResponseInfoBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class QPayFirstActivityTest {

    @Test
    public void addingACardListsTheBanksAndOpensTheSignPageOfTheChosenOne() {
        CashierApplication.setmContext((Application) RuntimeEnvironment.getApplication());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QPayFirstActivity.class);
        intent.putExtra("cashierBean", JSON.parseObject("{\"orderInfo\":{\"payOrderId\":\"P100\"}}", CashierResponseInfoBean.class));
        intent.putExtra("noCardResponseInfoBean", JSON.parseObject(
                "{\"noCardIdInfo\":{\"neededAuth\":false},\"noCardBankInfo\":[{\"bankName\":\"Bank A\",\"rcsList\":[{\"supportCardName\":\"Debit\",\"status\":true,\"dealInfo\":[{\"dealName\":\"Deal\",\"dealURL\":\"https://deal.example/\"}]}]},{\"bankName\":\"Bank B\"}]}",
                NoCardResponseInfoBean.class));
        QPayFirstActivity activity = Robolectric.buildActivity(QPayFirstActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        QPayAddCardFragment addCard = (QPayAddCardFragment) activity.getSupportFragmentManager().findFragmentByTag("QPayAddCardFragment");
        ((Button) ((ViewGroup) addCard.getView()).getChildAt(1)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        QPayQuickAddCardFragment banks = (QPayQuickAddCardFragment) activity.getSupportFragmentManager().findFragmentByTag("QPayQuickAddCardFragment");
        ListView list = (ListView) banks.getView().findViewById(R.id.quickadd_cardlist);
        assertEquals(2, list.getAdapter().getCount());

        View row = list.getAdapter().getView(0, null, list);
        list.performItemClick(row, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("QPayQuickAddCardSignFragment"));
    }
}
