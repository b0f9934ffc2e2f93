/*
 * Tests the follow-up review screen. Opened with a review's id, text, time and order item id, it
 * shows the earlier text and sends the typed follow-up; on success it finishes with RESULT_OK and
 * the order item id. A blank entry is refused with a toast and no request, and an error reply
 * shows the server message while the screen stays open. The third test starts from the order list,
 * taps its follow-up button and follows the two lookups the list makes before it starts this
 * screen for a result.
 */
package com.mivaro.mobile.ebuy.community.evaluate.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.util.Base64;
import android.widget.EditText;
import android.widget.TextView;

import com.mivaro.mobile.bean.community.EvaluateInfo;
import com.mivaro.mobile.ebuy.community.R;
import com.mivaro.mobile.ebuy.community.evaluate.EvaluateScreenTest;
import com.mivaro.mobile.ebuy.transaction.common.TransactionApplication;
import com.mivaro.mobile.ebuy.transaction.order.myorder.OrderListNewActivity;
import com.mivaro.mobile.module.BaseModule;
import com.mivaro.mobile.module.ModuleManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.net.URLDecoder;

@RunWith(RobolectricTestRunner.class)
public class AdditionalEvaluateNewActivityTest extends EvaluateScreenTest {

    /**
     * As the reviewed list's "add review" button opens it.
     */
    private AdditionalEvaluateNewActivity open() {
        // productReviewId goes out as commodityReviewId, evaContent is shown on screen, and
        // omsOrderItemId comes back in the result intent.
        EvaluateInfo review = new EvaluateInfo();
        review.productReviewId = "R77";
        review.evaContent = "Works well";
        review.productReviewTime = "2024-05-03 09:00:00";
        review.omsOrderItemId = "MI1";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AdditionalEvaluateNewActivity.class)
                .putExtra("mEvaluateInfo", review).putExtra("isHasList", false);
        return Robolectric.buildActivity(AdditionalEvaluateNewActivity.class, intent).setup().get();
    }

    @Test
    public void aFollowUpReviewIsSentAndReturnsToTheCaller() throws Exception {
        answer("mobile/insertAgainReview.do", "{\"returnCode\":\"1\"}");
        final AdditionalEvaluateNewActivity screen = open();
        assertEquals("Works well", ((TextView) screen.findViewById(R.id.evaContentTextView)).getText().toString());

        ((EditText) screen.findViewById(R.id.evau_goods_text)).setText("用了一个月，依然很好");
        tap(screen.findViewById(R.id.tv_right_btn));
        String request = awaitRequest("mobile/insertAgainReview.do");
        assertTrue(request, request.contains("commodityReviewId=R77"));
        // 13 is the length of "againContent=", so the substring starts at the value and the split
        // ends it at the next parameter.
        String content = request.substring(request.indexOf("againContent=") + 13).split("&")[0];
        // the text goes out Base64-coded and URL-encoded (twice: once by the screen, once as a form value)
        String decoded = URLDecoder.decode(URLDecoder.decode(content, "UTF-8"), "UTF-8");
        // Undoing both URL decodings and the Base64 step must give back the exact typed text, so
        // the text's encoding and the Base64 flags must match what the screen uses.
        assertEquals("用了一个月，依然很好", new String(Base64.decode(decoded, Base64.NO_WRAP), "UTF-8"));

        // The screen finishes only after the reply is handled, hence the wait.
        idleUntil(screen::isFinishing);
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(screen).getResultCode());
        assertEquals("MI1", Shadows.shadowOf(screen).getResultIntent().getStringExtra("omsOrderItemId"));
    }

    @Test
    public void emptyTextIsRefusedAndAnErrorAnswerKeepsThePage() throws Exception {
        answer("mobile/insertAgainReview.do", "{\"returnCode\":\"0\",\"returnMsg\":\"too often\"}");
        final AdditionalEvaluateNewActivity screen = open();
        tap(screen.findViewById(R.id.tv_right_btn));
        // Blank text shows the usage-tip string and records no request.
        assertEquals(screen.getString(R.string.cmuty_eva_evalute_use_tips), ShadowToast.getTextOfLatestToast());
        assertNull(asked("mobile/insertAgainReview.do"));

        ((EditText) screen.findViewById(R.id.evau_goods_text)).setText("再来一次");
        tap(screen.findViewById(R.id.tv_right_btn));
        awaitRequest("mobile/insertAgainReview.do");
        // Waits for the reply's returnMsg toast; String.valueOf keeps the check from failing on
        // null before any toast is shown.
        idleUntil(() -> "too often".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertEquals("too often", ShadowToast.getTextOfLatestToast());
        // An error reply leaves the screen open.
        assertTrue(!screen.isFinishing());
    }

    @Test
    public void anOrdersFollowUpButtonFetchesTheReviewAndOpensTheFollowUpScreenWithIt() throws Exception {
        // Installs a module whose router registration does nothing, before the order list is
        // built.
        TransactionApplication.setTsModule(new BaseModule() {
            @Override
            protected void registerRouter(ModuleManager moduleManager) {
            }
        });
        // A single finished order with a vendor button of type 9, which the helper from the
        // sibling test finds and taps.
        answer("v2/order/queryOrderList.do", "{\"retCode\":\"0\",\"totalPage\":\"1\",\"orderList\":[{\"orderId\":\"O1001\","
                + "\"omsOrderId\":\"M1\",\"orderType\":\"0\",\"vendorList\":[{\"vendorCode\":\"0070000001\",\"transStatus\":\"已完成\","
                + "\"itemList\":[{\"partNumber\":\"000000000101\",\"productName\":\"电水壶\",\"qty\":\"1\"}],"
                + "\"vendorBtnList\":[{\"btnType\":\"9\",\"btnName\":\"追评\"}]}]}]}");
        answer("queryOrderReviewInfo.do", "{\"retCode\":\"0\",\"orderId\":\"O1001\",\"reviewList\":[{\"itemId\":\"I1\","
                + "\"orderItemId\":\"MI1\",\"reviewId\":\"R77\",\"productName\":\"电水壶\"}]}");
        // "-.htm" matches the review content path, which ends with the review id and "-.htm"; this
        // reply's content is what the follow-up screen shows later.
        answer("-.htm", "{\"returnCode\":\"1\",\"reviewInfo\":{\"content\":\"Works well\",\"publishTime\":\"2024-05-03 09:00:00\"}}");
        final OrderListNewActivity orders = Robolectric.buildActivity(OrderListNewActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OrderListNewActivity.class)).setup().get();
        idleUntil(() -> OrderEvaAndReviewActivityTest.button(orders) != null);
        tap(OrderEvaAndReviewActivityTest.button(orders));

        // The order review lookup is sent with queryType=1, and its reply supplies review id R77
        // for the content request.
        assertTrue(awaitRequest("queryOrderReviewInfo.do").contains("queryType=1"));
        assertTrue(awaitRequest("-.htm").contains("mobile/getReviewContent/R77-"));
        // The follow-up screen starts only after both replies, so the test waits for a
        // started-for-result intent.
        idleUntil(() -> Shadows.shadowOf(orders).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult followUp = Shadows.shadowOf(orders).getNextStartedActivityForResult();
        assertEquals(AdditionalEvaluateNewActivity.class.getName(), followUp.intent.getComponent().getClassName());
        // The order list starts the follow-up screen with request code 3.
        assertEquals(3, followUp.requestCode);
        AdditionalEvaluateNewActivity screen = Robolectric.buildActivity(AdditionalEvaluateNewActivity.class, followUp.intent).setup().get();
        // The intent from the order list carries the fetched review, so the new screen shows its
        // content.
        assertEquals("Works well", ((TextView) screen.findViewById(R.id.evaContentTextView)).getText().toString());
    }
}
