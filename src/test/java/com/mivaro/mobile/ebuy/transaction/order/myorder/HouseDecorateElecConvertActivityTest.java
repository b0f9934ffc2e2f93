/*
 * Checks that the e-certificate screen for order 10001 of vendor V01 sends queryECertificate.do
 * with both ids and then renders the canned reply's product name, shop name and expiry line.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.mivaro.mobile.ebuy.transaction.TransactionScreenTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HouseDecorateElecConvertActivityTest extends TransactionScreenTest {

    @Test
    public void certificatesOfTheOrderAreAskedForAndShown() throws Exception {
        // One item with one unused code; its productName, vendorName and expireTime are the values
        // the assertions below look for.
        answer("queryECertificate.do", "{\"retCode\":\"0\",\"vendorName\":\"好装修店\",\"itemList\":[{\"partNumber\":\"000000000123\","
                + "\"productName\":\"全屋装修券\",\"price\":\"199.00\",\"qty\":\"1\",\"expireTime\":\"2024-12-31\",\"codeUnusedQty\":\"1\","
                + "\"codeList\":[{\"codeStatus\":\"0\",\"codeName\":\"券码\",\"code\":\"CODE-5566\"}]}]}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HouseDecorateElecConvertActivity.class);
        intent.putExtra("orderId", "10001");
        intent.putExtra("vendorCode", "V01");
        final HouseDecorateElecConvertActivity screen = Robolectric.buildActivity(HouseDecorateElecConvertActivity.class, intent).setup().get();

        String request = awaitRequest("queryECertificate.do");
        assertTrue(request, request.contains("10001"));
        assertTrue(request, request.contains("V01"));
        // The product name is waited for first because the reply is bound asynchronously. Once it
        // shows, the shop name and the 有效期至 prefix joined to expireTime are checked without
        // further waiting.
        idleUntil(() -> shows(screen, "全屋装修券"));
        assertTrue(shows(screen, "好装修店"));
        assertTrue(shows(screen, "有效期至2024-12-31"));
    }
}
