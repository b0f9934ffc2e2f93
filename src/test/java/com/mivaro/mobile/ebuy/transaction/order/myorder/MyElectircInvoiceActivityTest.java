/*
 * Builds two MyProductOrderDetail objects from JSON, passes them as a parcelable list extra and
 * checks that the invoice screen adds one child to layout_container per product. No server request
 * is awaited, so the rows must exist as soon as setup() returns.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.LinearLayout;

import com.mivaro.mobile.ebuy.transaction.R;
import com.mivaro.mobile.ebuy.transaction.TransactionScreenTest;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.MyProductOrderDetail;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class MyElectircInvoiceActivityTest extends TransactionScreenTest {

    @Test
    public void everyProductOfTheOrderGetsItsInvoiceRow() throws Exception {
        ArrayList<MyProductOrderDetail> products = new ArrayList<>();
        // Both products share invoiceCode 0320 and differ only in invoiceNumber, 001 and 002, so a
        // count of 2 shows that rows are not merged by invoice code.
        products.add(new MyProductOrderDetail(new JSONObject(
                "{\"productName\":\"电视\",\"invoiceCode\":\"0320\",\"invoiceNumber\":\"001\"}"), "", "10001"));
        products.add(new MyProductOrderDetail(new JSONObject(
                "{\"productName\":\"冰箱\",\"invoiceCode\":\"0320\",\"invoiceNumber\":\"002\"}"), "", "10001"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyElectircInvoiceActivity.class);
        intent.putParcelableArrayListExtra("productList", products);
        MyElectircInvoiceActivity activity = Robolectric.buildActivity(MyElectircInvoiceActivity.class, intent)
                .setup().get();

        assertEquals(2, ((LinearLayout) activity.findViewById(R.id.layout_container)).getChildCount());
    }
}
