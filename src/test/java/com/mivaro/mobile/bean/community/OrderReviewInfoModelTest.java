/*
 * Checks that an order review model built from JSON keeps its order fields and each of its review
 * items after a trip through an Intent's parcel, the way the model reaches another page. It also
 * checks that JSON with no review list still gives an empty list.
 */
package com.mivaro.mobile.bean.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Parcel;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OrderReviewInfoModelTest {

    @Test
    public void everyItemOfTheOrderReachesTheMultiItemPageThroughTheIntent() throws Exception {
        // The two review items carry different sets of fields: the first has a review id, the
        // second a product name and quantity. The asserts below can therefore tell the items apart
        // after the copy.
        OrderReviewInfoModel model = new OrderReviewInfoModel(new JSONObject("{\"orderId\":\"9001\",\"orderCode\":\"77\","
                + "\"orderTime\":\"2026-12-01\",\"reviewList\":[{\"orderItemId\":\"1\",\"itemId\":\"a\",\"reviewId\":\"r1\"},"
                + "{\"orderItemId\":\"2\",\"productName\":\"kettle\",\"quantity\":\"3\"}]}"));
        Intent intent = new Intent().putExtra("orderReviewInfoModel", model);
        Parcel parcel = Parcel.obtain();
        // Writing the whole Intent to a Parcel and building a new one from it runs the model's own
        // parcel writing and reading. Reading the extra straight from the first Intent would only
        // return the same object.
        intent.writeToParcel(parcel, 0);
        // The position is rewound to the start; without it, createFromParcel would begin reading
        // at the end of what was just written.
        parcel.setDataPosition(0);
        Intent received = Intent.CREATOR.createFromParcel(parcel);
        // The extras are unpacked later with this class loader, which lets getParcelableExtra find
        // OrderReviewInfoModel.
        received.setExtrasClassLoader(OrderReviewInfoModel.class.getClassLoader());

        OrderReviewInfoModel copy = received.getParcelableExtra("orderReviewInfoModel");
        assertEquals("9001", copy.getOrderId());
        assertEquals("77", copy.getOrderCode());
        assertEquals(2, copy.getReviewList().size());
        assertEquals("r1", copy.getReviewList().get(0).getReviewId());
        assertEquals("kettle", copy.getReviewList().get(1).getProductName());
        assertEquals("3", copy.getReviewList().get(1).getQuantity());

        // The JSON has no reviewList key at all, so this asserts the list comes back empty rather
        // than null.
        assertTrue(new OrderReviewInfoModel(new JSONObject("{\"orderId\":\"1\"}")).getReviewList().isEmpty());
    }
}
