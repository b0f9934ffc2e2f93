package com.mivaro.mobile.ebuy.transaction.order.myorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.transaction.R;
import com.mivaro.mobile.ebuy.transaction.TransactionScreenTest;
import com.mivaro.mobile.ebuy.transaction.order.myorder.adapter.subpageadapter.PullUploadListViewOrder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyQuerySDMListAcitivityTest extends TransactionScreenTest {

    @Test
    public void billsOfTheChosenKindAreAskedFor() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyQuerySDMListAcitivity.class);
        intent.putExtra("queryCode", "02");
        user.setLoginState(true);
        Robolectric.buildActivity(MyQuerySDMListAcitivity.class, intent).setup();

        String request = awaitRequest("queryFeePayOrderList.do");
        assertTrue(request, request.contains("typeCode=02"));
    }

    @Test
    public void aBillWithAShortPayTimeIsListedWithIt() throws Exception {
        answer("queryFeePayOrderList.do", "{\"accountInfo\":[{\"orderNo\":\"8001\",\"companyName\":\"南京供电\","
                + "\"payAmount\":\"1250\",\"payTime\":\"2024-05\",\"statusName\":\"缴费成功\"}]}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyQuerySDMListAcitivity.class);
        intent.putExtra("queryCode", "02");
        user.setLoginState(true);
        MyQuerySDMListAcitivity screen = Robolectric.buildActivity(MyQuerySDMListAcitivity.class, intent).setup().get();

        final ListView list = ((PullUploadListViewOrder) screen.findViewById(R.id.querySdmList)).getListView();
        idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 1);
        TextView time = (TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.pay_time);
        assertEquals("2024-05", time.getText().toString());
    }
}
