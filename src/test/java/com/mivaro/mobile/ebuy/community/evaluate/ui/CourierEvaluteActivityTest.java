/*
 * Exercises the courier review screen through the shared base test's answer, awaitRequest,
 * idleUntil, tap, settle and asked helpers. Each test opens the screen for order O1 with a canned
 * courier answer, then rates three bars and types text before tapping submit. A successful publish
 * leads either to the courier main page or back to the pending-review list, depending on the
 * static wait-list flag. Blank text, a missing rating or an error answer each keep the screen
 * open, the first two without a request being sent.
 */
package com.mivaro.mobile.ebuy.community.evaluate.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.mivaro.mobile.bean.community.CourierPagePrepareInfo;
import com.mivaro.mobile.components.view.HorizontalListView;
import com.mivaro.mobile.ebuy.community.R;
import com.mivaro.mobile.ebuy.community.evaluate.EvaluateScreenTest;
import com.mivaro.mobile.ebuy.community.evaluate.util.CourierRoleUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.net.URLDecoder;

@RunWith(RobolectricTestRunner.class)
public class CourierEvaluteActivityTest extends EvaluateScreenTest {

    /**
     * Endpoint paths as the base test's answer and awaitRequest helpers match them.
     */
    private static final String INFO = "mobile/getcourier_Info.do";
    private static final String PUBLISH = "mobile/publishCourierReview.do";

    /**
     * As the courier page's "review" button opens it for an order.
     */
    private CourierEvaluteActivity open() throws Exception {
        // The info answer is queued before the screen is built, so it is ready when the screen
        // asks during setup; the name Wang is what the method waits on.
        answer(INFO, "{\"returnCode\":\"1\",\"courier\":{\"name\":\"Wang\",\"levelName\":\"gold\",\"level\":\"3\",\"courierLevel\":\"2\"}}");
        CourierPagePrepareInfo info = new CourierPagePrepareInfo("O1", "I1", false);
        info.courierId = "C9";
        info.deliveryNo = "D77";
        info.productCode = "P5";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CourierEvaluteActivity.class)
                .putExtra("CourierPagePrepareInfo", info);
        final CourierEvaluteActivity screen = Robolectric.buildActivity(CourierEvaluteActivity.class, intent).setup().get();
        // Waits for the info call, then idles until the name shows, so every test starts from a
        // filled-in courier header.
        awaitRequest(INFO);
        idleUntil(() -> "Wang".contentEquals(((TextView) screen.findViewById(R.id.name)).getText()));
        return screen;
    }

    /**
     * Sets overall 5, service 4 and consistency 3 stars, the values the published request must
     * carry.
     */
    private void rateAndWrite(CourierEvaluteActivity screen, String text) {
        ((RatingBar) screen.findViewById(R.id.evau_ratingbar)).setRating(5);
        ((RatingBar) screen.findViewById(R.id.seller_ratingbar)).setRating(4);
        ((RatingBar) screen.findViewById(R.id.goods_consistent_bar)).setRating(3);
        ((EditText) screen.findViewById(R.id.evau_goods_text)).setText(text);
    }

    @Test
    public void aRatedReviewWithAGiftIsPublishedAndTheCourierPageOpens() throws Exception {
        answer(PUBLISH, "{\"returnCode\":\"1\"}");
        // The static wait-list flag chooses where the screen goes after publishing; false leads to
        // the courier main page.
        CourierRoleUtil.setFromWaitList(false);
        CourierEvaluteActivity screen = open();
        assertEquals("gold", ((TextView) screen.findViewById(R.id.level_name)).getText().toString());

        rateAndWrite(screen, "送货很快 fast");
        assertEquals(screen.getString(R.string.eva_very_good), ((TextView) screen.findViewById(R.id.evau_txt)).getText().toString());
        // 9 counts "送货很快 fast" one character at a time: four Chinese characters, a space and four
        // letters, against a 500 limit.
        assertEquals("9/500", ((TextView) screen.findViewById(R.id.textNumTv)).getText().toString());
        HorizontalListView gifts = (HorizontalListView) screen.findViewById(R.id.gift_list);
        // Clicking position 2 of the gift list yields giftCode 3 in both the request and the next
        // intent.
        gifts.performItemClick(null, 2, 2);
        tap(screen.findViewById(R.id.submit));

        // The request is URL-decoded so the Chinese content and the space can be matched as typed.
        String request = URLDecoder.decode(awaitRequest(PUBLISH), "UTF-8");
        assertTrue(request, request.contains("orderId=O1"));
        assertTrue(request, request.contains("deliveryNo=D77"));
        assertTrue(request, request.contains("content=送货很快 fast"));
        assertTrue(request, request.contains("overallScore=5"));
        assertTrue(request, request.contains("serviceScore=4"));
        assertTrue(request, request.contains("consistentScore=3"));
        assertTrue(request, request.contains("giftCode=3"));

        // The screen finishes only after the success answer is handled, so the test waits for that
        // before reading the started activity.
        idleUntil(() -> screen.isFinishing());
        Intent next = Shadows.shadowOf(screen).getNextStartedActivity();
        assertEquals(CourierMainPageActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("isSubmit", false));
        assertEquals("3", next.getStringExtra("giftCode"));
    }

    @Test
    public void fromTheWaitListThePublishedReviewGoesBackToItsCourierTab() throws Exception {
        answer(PUBLISH, "{\"returnCode\":\"1\"}");
        // True routes back to the wait list; the flag is reset at the end because it is static and
        // would carry into later tests.
        CourierRoleUtil.setFromWaitList(true);
        CourierEvaluteActivity screen = open();
        rateAndWrite(screen, "很好");
        tap(screen.findViewById(R.id.submit));
        awaitRequest(PUBLISH);
        idleUntil(() -> screen.isFinishing());
        Intent next = Shadows.shadowOf(screen).getNextStartedActivity();
        assertEquals(WaitEvaluateListActivity.class.getName(), next.getComponent().getClassName());
        // startIndex 1 selects the courier tab of the pending-review list.
        assertEquals(1, next.getIntExtra("startIndex", 0));
        CourierRoleUtil.setFromWaitList(false);
    }

    @Test
    public void emptyTextIsNotSent() throws Exception {
        CourierEvaluteActivity screen = open();
        // Three spaces count as empty text, so the check looks past whitespace.
        rateAndWrite(screen, "   ");
        tap(screen.findViewById(R.id.submit));
        // settle lets pending work run, so a request, had one been sent, would be recorded before
        // asked is checked.
        settle();
        assertEquals(screen.getString(R.string.eva_content_empty), ShadowToast.getTextOfLatestToast());
        // asked gives null when no request was made to that path.
        assertNull(asked(PUBLISH));
    }

    @Test
    public void unratedReviewIsNotSent() throws Exception {
        CourierEvaluteActivity screen = open();
        ((EditText) screen.findViewById(R.id.evau_goods_text)).setText("很好");
        tap(screen.findViewById(R.id.submit));
        settle();
        // With text but all bars left at zero, the rate-first toast is shown.
        assertEquals(screen.getString(R.string.eva_rate_first), ShadowToast.getTextOfLatestToast());
        assertNull(asked(PUBLISH));
    }

    @Test
    public void anErrorAnswerKeepsTheFormAndShowsWhy() throws Exception {
        answer(PUBLISH, "{\"returnCode\":\"0\",\"returnMsg\":\"already reviewed\"}");
        CourierEvaluteActivity screen = open();
        rateAndWrite(screen, "很好");
        tap(screen.findViewById(R.id.submit));
        awaitRequest(PUBLISH);
        // The answer's returnMsg becomes the toast, and the typed text stays in the form.
        idleUntil(() -> "already reviewed".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertEquals("already reviewed", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        assertEquals("很好", ((EditText) screen.findViewById(R.id.evau_goods_text)).getText().toString());
    }
}
