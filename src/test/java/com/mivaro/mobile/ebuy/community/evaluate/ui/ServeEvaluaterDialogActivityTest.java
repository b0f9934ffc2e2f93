/*
 * Tests the courier rating dialog reached from the logistics detail screen. Once the package reply
 * is bound, courier stars appear; setting them starts the dialog for result. The dialog then asks
 * for the pending service order and builds one row for the courier. One test submits and checks
 * the JSON sent to the review endpoint and that the dialog finishes with RESULT_OK; the other gets
 * an error reply and checks that the message is shown as a toast and the dialog stays open.
 */
package com.mivaro.mobile.ebuy.community.evaluate.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.RatingBar;

import com.mivaro.mobile.ebuy.community.R;
import com.mivaro.mobile.ebuy.community.evaluate.EvaluateScreenTest;
import com.mivaro.mobile.ebuy.transaction.order.logistics.LogisticsDetailNewInfo2Activity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ServeEvaluaterDialogActivityTest extends EvaluateScreenTest {

    /**
     * Logistics reply for order O1001 with omsOrderId M1 and a package block; the star bar is
     * waited on after this reply is bound.
     */
    private static final String DELIVERED = "{\"retCode\":\"0\",\"orderId\":\"O1001\",\"omsOrderId\":\"M1\",\"vendorCode\":\"0070000001\","
            + "\"courierName\":\"王师傅\",\"courierPhone\":\"13800000000\",\"pkg\":{\"expNo\":\"SF9\",\"pkgStatusCode\":\"4\"}}";
    /**
     * One pending person, C1 of type 2, under service order P9, so the dialog builds exactly one
     * row.
     */
    private static final String COURIER = "{\"returnCode\":\"1\",\"allPenderorderId\":\"P9\",\"omsOrderId\":\"M1\","
            + "\"pendingStorePersons\":[{\"personId\":\"C1\",\"personName\":\"王师傅\",\"type\":\"2\",\"typeName\":\"快递员\"}]}";

    /**
     * The delivered package's courier stars open the dialog through the community router (300009),
     * which asks for the courier of the order; gives the logistics screen and the dialog.
     */
    private ServeEvaluaterDialogActivity rateFromLogistics(LogisticsDetailNewInfo2Activity[] logistics) throws Exception {
        // Both replies are registered first: building the logistics screen sends its request, and
        // building the dialog later sends the courier request.
        answer("queryPkgLogisticDetail.do", DELIVERED);
        answer("mobileService/getSinglePendServiceOrder.do", COURIER);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LogisticsDetailNewInfo2Activity.class)
                .putExtra("orderId", "O1001").putExtra("omsOrderId", "M1").putExtra("vendorCode", "0070000001")
                .putExtra("omsItemId", "MI1").putExtra("expNo", "SF9");
        // The one-slot array lets the helper hand back the logistics screen along with the dialog
        // it returns.
        logistics[0] = Robolectric.buildActivity(LogisticsDetailNewInfo2Activity.class, intent).setup().get();
        final RatingBar stars = (RatingBar) logistics[0].findViewById(com.mivaro.mobile.ebuy.transaction.R.id.rb_ts_order_evaluate_rating_bar);
        // The stars show only after the logistics reply is bound, so the test waits for isShown
        // before rating.
        idleUntil(() -> stars.isShown());
        // Setting 4 stars is what starts the dialog; no tap is needed.
        stars.setRating(4);

        ShadowActivity.IntentForResult started = Shadows.shadowOf(logistics[0]).getNextStartedActivityForResult();
        assertEquals(ServeEvaluaterDialogActivity.class.getName(), started.intent.getComponent().getClassName());
        // Building the dialog from the captured intent sends its courier request, which must name
        // omsOrderId M1 and type 2.
        final ServeEvaluaterDialogActivity dialog = Robolectric.buildActivity(ServeEvaluaterDialogActivity.class, started.intent).setup().get();
        String asked = awaitRequest("mobileService/getSinglePendServiceOrder.do");
        assertTrue(asked, asked.contains("omsOrderId=M1") && asked.contains("type=2"));
        // One child in ll_items, one per person in the reply.
        idleUntil(() -> ((LinearLayout) dialog.findViewById(R.id.ll_items)).getChildCount() == 1);
        return dialog;
    }

    @Test
    public void aDeliveredCouriersStarsAreSentFromTheDialog() throws Exception {
        answer("mobile/insertStorePersonReview.do", "{\"returnCode\":\"1\"}");
        LogisticsDetailNewInfo2Activity[] logistics = new LogisticsDetailNewInfo2Activity[1];
        ServeEvaluaterDialogActivity dialog = rateFromLogistics(logistics);
        RatingBar courier = (RatingBar) ((LinearLayout) dialog.findViewById(R.id.ll_items)).getChildAt(0).findViewById(R.id.eva_serve_ratingbar);
        // The 4 stars set on the logistics screen arrive already set in the dialog.
        assertEquals(4f, courier.getRating(), 0f);

        tap(dialog.findViewById(R.id.btn_serve_dialog_submit));
        String request = awaitRequest("mobile/insertStorePersonReview.do");
        // The request text has a space before its JSON body; the part after the first space is
        // parsed as an array whose first object is the courier's review. The 4 stars are sent as
        // the string "4".
        JSONObject review = new JSONArray(request.substring(request.indexOf(' ') + 1)).getJSONObject(0);
        assertEquals("P9", review.getString("allPenderorderId"));
        assertEquals("C1", review.getString("personId"));
        assertEquals("4", review.getString("qualityStar"));
        // The dialog finishes only after the success reply is handled, so the test idles until
        // isFinishing.
        idleUntil(dialog::isFinishing);
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(dialog).getResultCode());
    }

    @Test
    public void anErrorAnswerIsShownAndTheDialogStays() throws Exception {
        // For this endpoint returnCode "0" is the failure case, and its returnMsg is what the
        // toast must show.
        answer("mobile/insertStorePersonReview.do", "{\"returnCode\":\"0\",\"returnMsg\":\"已评价\"}");
        ServeEvaluaterDialogActivity dialog = rateFromLogistics(new LogisticsDetailNewInfo2Activity[1]);
        tap(dialog.findViewById(R.id.btn_serve_dialog_submit));
        awaitRequest("mobile/insertStorePersonReview.do");
        idleUntil(() -> "已评价".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertEquals("已评价", ShadowToast.getTextOfLatestToast());
        assertTrue(!dialog.isFinishing());
    }
}
