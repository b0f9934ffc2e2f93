package com.mivaro.mobile.paysdk.pay.pdp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.mivaro.mobile.paysdk.pay.CashierApplication;
import com.mivaro.mobile.paysdk.pay.ChooseManager;
import com.mivaro.mobile.paysdk.pay.R;
import com.mivaro.mobile.paysdk.pay.SNPay;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.openapi.gfapi.PayModesPDPSecResponseBean;
import com.mivaro.mobile.paysdk.pay.pdp.fragment.PayPdpSecChooseFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class PayPDPChooseActivityTest {

    @Test
    public void theRecommendedPayModesAreListedForChoosing() {
        CashierApplication.setmContext((Application) RuntimeEnvironment.getApplication());
        PayModesPDPSecResponseBean recommend = JSON.parseObject(
                "{\"payLabelDetails\":[{\"payLabelCode\":\"EPP_BALANCE\",\"defaultChecked\":\"1\"},{\"payLabelCode\":\"EPP_QUICKPAY\"}]}",
                PayModesPDPSecResponseBean.class);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ChooseManager.getInstance().showChoose(recommend, host, new ChooseManager.ChooseCallback() {
            @Override
            public void onChooseResult(SNPay.SDKResult result, Map<String, Object> resultMap) {
            }
        });
        Intent started = shadowOf(host).getNextStartedActivity();
        PayPDPChooseActivity activity = Robolectric.buildActivity(PayPDPChooseActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        Fragment shown = activity.getSupportFragmentManager().findFragmentByTag(PayPdpSecChooseFragment.class.getSimpleName());
        assertTrue(shown instanceof PayPdpSecChooseFragment);
        ListView list = (ListView) shown.getView().findViewById(R.id.sheet_pay_recommend_channel_listView);
        assertEquals(2, list.getAdapter().getCount());
        ChooseManager.getInstance().deactivate();
    }
}
