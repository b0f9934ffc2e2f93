/*
 * Opens the reviewed-item detail screen for review R77 and serves its detail request from a fixed
 * JSON reply. The success test checks that the content, the masked nickname, the product name, the
 * star rating, the follow-up text, the like count and the one reply reach their views. The error
 * test checks that the text views stay empty. Replies from this endpoint use returnCode "1" for
 * success and "0" for failure.
 */
package com.mivaro.mobile.ebuy.community.evaluate.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.community.R;
import com.mivaro.mobile.ebuy.community.evaluate.EvaluateScreenTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HasReviewDetailActivityTest extends EvaluateScreenTest {

    /**
     * As a row of the reviewed list opens it.
     */
    private HasReviewDetailActivity open() {
        // The review id is the only extra; the request path then carries it as "R77-".
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HasReviewDetailActivity.class)
                .putExtra("ReviewId", "R77");
        return Robolectric.buildActivity(HasReviewDetailActivity.class, intent).setup().get();
    }

    private String text(HasReviewDetailActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void theReviewItsFollowUpAndRepliesAreShown() throws Exception {
        // The reply is registered before open(), since setup sends the detail request.
        answer("mobile/getAPPReviewDetail/R77-.do", "{\"returnCode\":\"1\",\"commodityReviews\":{\"commodityReviewId\":\"R77\","
                + "\"commodityName\":\"Kettle\",\"content\":\"Boils fast\",\"qualityStar\":4,\"publishTime\":\"2024-05-03 09:00:00\","
                + "\"userNickName\":\"li***ng\",\"usefulCnt\":3,\"replyCnt\":1,\"againReviewContent\":\"Still good after a month\","
                + "\"againReviewTime\":\"2024-06-03 09:00:00\",\"commodityPayMoney\":99.0,\"commodityQuantity\":1,"
                + "\"replyList\":[{\"replyId\":\"P1\",\"commodityReviewId\":\"R77\",\"replyContent\":\"Thank you\",\"replyUserType\":\"2\","
                + "\"replyUserNickName\":\"shop\",\"replyTime\":\"2024-05-04 09:00:00\"}]}}");
        final HasReviewDetailActivity screen = open();
        awaitRequest("mobile/getAPPReviewDetail/R77-.do");
        // Non-empty content text is the sign that the reply has been bound, so the test waits for
        // it before reading any view.
        idleUntil(() -> text(screen, R.id.tv_hasevadetail_content).length() > 0);

        assertEquals("Boils fast", text(screen, R.id.tv_hasevadetail_content));
        assertEquals("li***ng", text(screen, R.id.tv_hasdetail_username));
        assertEquals("Kettle", text(screen, R.id.tv_hasevadetail_proname));
        // The zero tolerance means qualityStar 4 must reach the bar as exactly 4.0.
        assertEquals(4f, ((RatingBar) screen.findViewById(R.id.rb_hasdetail_hasstar)).getRating(), 0f);
        assertEquals("Still good after a month", text(screen, R.id.additional_content_tv));
        // The expected like text comes from the string resource with its {0} slot replaced by
        // usefulCnt 3, so the check follows whatever wording the resource has.
        assertEquals(screen.getString(R.string.cmuty_eva_has_zan_count).replace("{0}", "3"), text(screen, R.id.tv_zan));
        // An adapter count of 1 matches the single entry in replyList.
        assertEquals(1, ((ListView) screen.findViewById(R.id.lv_reply)).getAdapter().getCount());
    }

    @Test
    public void anErrorAnswerLeavesTheReviewEmpty() throws Exception {
        answer("mobile/getAPPReviewDetail/R77-.do", "{\"returnCode\":\"0\",\"returnMsg\":\"gone\"}");
        HasReviewDetailActivity screen = open();
        awaitRequest("mobile/getAPPReviewDetail/R77-.do");
        settle();
        // Once the main looper has settled, empty content and name show that the error reply bound
        // nothing.
        assertTrue(text(screen, R.id.tv_hasevadetail_content).isEmpty());
        assertTrue(text(screen, R.id.tv_hasdetail_username).isEmpty());
    }
}
