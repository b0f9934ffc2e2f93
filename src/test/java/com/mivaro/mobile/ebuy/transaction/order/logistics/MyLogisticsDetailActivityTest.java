package com.mivaro.mobile.ebuy.transaction.order.logistics;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.mivaro.mobile.ebuy.transaction.TransactionScreenTest;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.MyStoreOrderItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class MyLogisticsDetailActivityTest extends TransactionScreenTest {

    @Test
    public void logisticsOfTheFirstStoreItemAreAskedForAndShown() throws Exception {
        answer("queryLogisticDetailInfo.do", "{\"distributionServiceDetailInfoList\":[{\"expressNo\":\"EX123\","
                + "\"expressCompany\":\"快递公司甲\",\"dlAddress\":\"中山路8号\",\"deliveryItemList\":[{\"itemDate\":\"2024-01-02\",\"itemTime\":\"18:00\","
                + "\"itemText\":\"门店已发货\"}],\"prodList\":[{\"partNumber\":\"000000000101\"}]}]}");
        MyStoreOrderItem item = new MyStoreOrderItem();
        item.setOmsOrderId("OMS1");
        item.setOmsOrderItemId("OI7");
        item.setCommodityCode("000000000101");
        item.setSupplierCode("V01");
        ArrayList<MyStoreOrderItem> items = new ArrayList<>();
        items.add(item);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyLogisticsDetailActivity.class);
        intent.putParcelableArrayListExtra("storeOrder", items);
        user.setLoginState(true);
        final MyLogisticsDetailActivity screen = Robolectric.buildActivity(MyLogisticsDetailActivity.class, intent).setup().get();

        String request = awaitRequest("queryLogisticDetailInfo.do");
        assertTrue(request, request.contains("omsOrderId=OMS1"));
        assertTrue(request, request.contains("omsOrderItemId=OI7"));
        idleUntil(new Condition() {
            @Override
            public boolean holds() {
                return shows(screen, "门店已发货");
            }
        });
        assertTrue(shows(screen, "快递公司甲"));
        assertTrue(shows(screen, "EX123"));
    }

    @Test
    public void logisticsWithADeliveryManAreShownWithoutTheLoadingView() throws Exception {
        answer("queryLogisticDetailInfo.do", "{\"distributionServiceDetailInfoList\":[{\"expressNo\":\"EX123\","
                + "\"deliveryItemList\":[{\"itemDate\":\"2024-01-02\",\"itemTime\":\"18:00\",\"itemText\":\"快递员正在派送\","
                + "\"deliveryMan\":\"C88\"}],\"prodList\":[{\"partNumber\":\"000000000101\"}]}]}");
        answer("getcourierinfo.do", "{\"code\":\"0\"}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyLogisticsDetailActivity.class);
        intent.putExtra("orderId", "10001");
        intent.putExtra("orderItemId", "20001");
        intent.putExtra("productCode", "000000000101");
        user.setLoginState(true);
        final MyLogisticsDetailActivity screen = Robolectric.buildActivity(MyLogisticsDetailActivity.class, intent).setup().get();

        String request = awaitRequest("getcourierinfo.do");
        assertTrue(request, request.contains("courierId=C88"));
        idleUntil(new Condition() {
            @Override
            public boolean holds() {
                return shows(screen, "快递员正在派送");
            }
        });
        assertTrue(shows(screen, "快递员正在派送"));
        assertFalse(screen.isLoadingViewShowing());
    }
}
