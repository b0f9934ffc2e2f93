package com.mivaro.mobile.ebuy.transaction.order.logistics;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.mivaro.mobile.ebuy.transaction.TransactionScreenTest;
import com.mivaro.service.ebuy.service.base.event.UserEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LogisticsDetailNewInfo2ActivityTest extends TransactionScreenTest {

    @Test
    public void logisticsOfThePackageAreAskedFor() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LogisticsDetailNewInfo2Activity.class);
        intent.putExtra("orderId", "10001");
        intent.putExtra("omsOrderId", "OMS1");
        intent.putExtra("vendorCode", "V01");
        intent.putExtra("omsItemId", "OI7");
        intent.putExtra("expNo", "SF9");
        user.setLoginState(true);
        Robolectric.buildActivity(LogisticsDetailNewInfo2Activity.class, intent).setup();

        String request = awaitRequest("queryPkgLogisticDetail.do");
        assertTrue(request, request.contains("V01"));
    }

    @Test
    public void aCancelledLoginClosesThePage() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LogisticsDetailNewInfo2Activity.class);
        intent.putExtra("orderId", "10001");
        intent.putExtra("vendorCode", "V01");
        LogisticsDetailNewInfo2Activity screen = Robolectric.buildActivity(LogisticsDetailNewInfo2Activity.class, intent).setup().get();

        screen.onSuningEvent(new UserEvent(UserEvent.TYPE_LOGIN_CANCEL));
        assertTrue(screen.isFinishing());
    }
}
