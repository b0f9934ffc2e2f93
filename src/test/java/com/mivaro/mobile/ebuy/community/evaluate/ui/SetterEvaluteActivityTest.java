/*
 * Exercises the setter (installer) review screen and its success page under Robolectric. The
 * exercised path is: fetch the setter's info, fill in the form, publish the review, then move on
 * to the success page. Replies are registered with answer(...) before a screen is built, because
 * each screen sends its request during setup. Each test then waits for that request with
 * awaitRequest(...) before it checks the UI. The other tests cover the voice input, empty text, a
 * server error, and a failed info fetch.
 */
package com.mivaro.mobile.ebuy.community.evaluate.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.mivaro.mobile.components.view.BlockView;
import com.mivaro.mobile.ebuy.community.R;
import com.mivaro.mobile.ebuy.community.evaluate.EvaluateScreenTest;
import com.mivaro.mobile.ebuy.community.evaluate.model.SetterPrepareInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.net.URLDecoder;

@RunWith(RobolectricTestRunner.class)
public class SetterEvaluteActivityTest extends EvaluateScreenTest {

    /**
     * The request path the screen uses to load the setter's name, type and labels.
     */
    private static final String INFO = "mobile/getSetterInfo.do";
    /**
     * The request path hit by the submit button. Tests that expect a publish register its reply
     * before calling open().
     */
    private static final String PUBLISH = "mobile/publishSetterReview.do";

    /**
     * As the pending-review list's setter row opens it.
     */
    private SetterEvaluteActivity open() throws Exception {
        // The reply carries setterType "3" and two labels of type 1, with ids 22 and 23. The first
        // test expects exactly two label chips from it.
        answer(INFO, "{\"returnCode\":\"1\",\"setter\":{\"setterName\":\"Li\",\"setterType\":\"3\",\"labels\":["
                + "{\"labelType\":\"1\",\"labelId\":\"22\",\"labelName\":\"准时\"},"
                + "{\"labelType\":\"1\",\"labelId\":\"23\",\"labelName\":\"专业\"}]}}");
        // The orderId and setterId set here come back in the publish request; the first test
        // checks them.
        SetterPrepareInfo info = new SetterPrepareInfo();
        info.orderId = "O2";
        info.orderItemId = "I2";
        info.productCode = "P8";
        info.setterId = "S4";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SetterEvaluteActivity.class)
                .putExtra("SetterPagePrepareInfo", info);
        final SetterEvaluteActivity screen = Robolectric.buildActivity(SetterEvaluteActivity.class, intent).setup().get();
        awaitRequest(INFO);
        // The screen counts as ready once the setter's name is on screen. Checking the form
        // earlier could see it before the info reply has been applied.
        idleUntil(() -> "Li".contentEquals(((TextView) screen.findViewById(R.id.name)).getText()));
        return screen;
    }

    /**
     * A speed score of 5 and a service score of 2 are chosen so that both appear in the request as
     * distinct numbers. The low service score also drives the rating caption checked in the first
     * test.
     */
    private void rateAndWrite(SetterEvaluteActivity screen, String text) {
        ((RatingBar) screen.findViewById(R.id.speed_ratingbar)).setRating(5);
        ((RatingBar) screen.findViewById(R.id.service_ratingbar)).setRating(2);
        ((EditText) screen.findViewById(R.id.evau_goods_text)).setText(text);
    }

    @Test
    public void aRatedReviewWithALabelIsPublishedAndTheSuccessPageOpens() throws Exception {
        answer(PUBLISH, "{\"returnCode\":\"1\"}");
        final SetterEvaluteActivity screen = open();
        // Setter type "3" is shown with the setter_type_other text.
        assertEquals(screen.getString(R.string.setter_type_other), ((TextView) screen.findViewById(R.id.level_name)).getText().toString());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.yingLayout).getVisibility());
        BlockView labels = (BlockView) screen.findViewById(R.id.labelLayout);
        // One chip is built for each label in the info reply, so the two labels give two children.
        assertEquals(2, labels.getChildCount());

        tap(labels.getChildAt(0));
        assertTrue(labels.getChildAt(0).isSelected());
        rateAndWrite(screen, "安装很专业");
        // A service rating of 2 produces the eva_bad caption.
        assertEquals(screen.getString(R.string.eva_bad), ((TextView) screen.findViewById(R.id.tv_service_ratingbar_txt)).getText().toString());
        tap(screen.findViewById(R.id.submit));

        // The request is URL-decoded first, so that the Chinese content and label text can be
        // matched as plain substrings.
        String request = URLDecoder.decode(awaitRequest(PUBLISH), "UTF-8");
        assertTrue(request, request.contains("orderId=O2"));
        assertTrue(request, request.contains("setterId=S4"));
        assertTrue(request, request.contains("setterType=3"));
        assertTrue(request, request.contains("content=安装很专业"));
        assertTrue(request, request.contains("speedScore=5"));
        assertTrue(request, request.contains("serviceScore=2"));
        // Each chosen label is sent as labelType_labelId_labelName. Only the first chip was
        // tapped, so the value is "1_22_" followed by that label's name.
        assertTrue(request, request.contains("labels=1_22_准时"));

        // After a successful publish the form finishes itself and starts the success page, so the
        // started intent is read only once finishing is seen.
        idleUntil(() -> screen.isFinishing());
        Intent next = Shadows.shadowOf(screen).getNextStartedActivity();
        assertEquals(SetterEvaluateSuccessActivitys.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void theSuccessPageLeadsBackToTheSetterTab() throws Exception {
        // This reply carries no image data, and the test expects the gallery to stay hidden
        // because of that.
        answer("mobile/getSetterSuccessImage.do", "{\"returnCode\":\"1\"}");
        SetterEvaluateSuccessActivitys success = Robolectric.buildActivity(SetterEvaluateSuccessActivitys.class,
                new Intent(RuntimeEnvironment.getApplication(), SetterEvaluateSuccessActivitys.class)).setup().get();
        awaitRequest("mobile/getSetterSuccessImage.do");
        settle();
        assertEquals(View.GONE, success.findViewById(R.id.gallery_img).getVisibility());
        tap(success.findViewById(R.id.diamondNumTv));
        Intent next = Shadows.shadowOf(success).getNextStartedActivity();
        assertEquals(WaitEvaluateListActivity.class.getName(), next.getComponent().getClassName());
        // Index 2 selects the setter tab of the pending list; the WaitEvaluateListActivity tests
        // open that tab with open(2). The updateAgain flag asks that list to refresh.
        assertEquals(2, next.getIntExtra("startIndex", 0));
        assertTrue(next.getBooleanExtra("updateAgain", false));
    }

    @Test
    public void theVoiceIconOpensTheVoiceInputWhoseTextIsAddedToTheReview() throws Exception {
        // Both permissions are granted before the tap, because the test expects the voice icon to
        // start the voice input directly.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO);
        SetterEvaluteActivity screen = open();
        ((EditText) screen.findViewById(R.id.evau_goods_text)).setText("安装");
        tap(screen.findViewById(R.id.voiceIv));
        Intent voice = Shadows.shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(VoiceUtilActivity.class.getName(), voice.getComponent().getClassName());

        // what the voice input hands back once it has recognized speech
        Shadows.shadowOf(screen).receiveResult(voice, 32769, new Intent().putExtra("voice_result_string", "很专业"));
        // The recognized text is appended after what was already typed: "安装" plus "很专业" gives the
        // combined review text.
        assertEquals("安装很专业", ((EditText) screen.findViewById(R.id.evau_goods_text)).getText().toString());
    }

    @Test
    public void emptyTextIsNotSent() throws Exception {
        SetterEvaluteActivity screen = open();
        rateAndWrite(screen, "");
        tap(screen.findViewById(R.id.submit));
        settle();
        assertEquals(screen.getString(R.string.eva_content_empty), ShadowToast.getTextOfLatestToast());
        // asked returns null here, meaning no publish request went out, because the empty-text
        // check stops submission first.
        assertNull(asked(PUBLISH));
    }

    @Test
    public void anErrorAnswerKeepsTheFormAndShowsWhy() throws Exception {
        // returnCode "0" marks a failed publish, and the returnMsg text is what the screen shows.
        answer(PUBLISH, "{\"returnCode\":\"0\",\"returnMsg\":\"order closed\"}");
        SetterEvaluteActivity screen = open();
        rateAndWrite(screen, "安装很好");
        tap(screen.findViewById(R.id.submit));
        awaitRequest(PUBLISH);
        // The toast is posted after the reply arrives, so the test idles until it appears rather
        // than reading it straight away.
        idleUntil(() -> "order closed".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertEquals("order closed", ShadowToast.getTextOfLatestToast());
        // The form stays open, so the user keeps the ratings and text already entered.
        assertFalse(screen.isFinishing());
    }

    @Test
    public void withoutSetterInfoTheLabelsStayHidden() throws Exception {
        // A returnCode of "0" for the info request gives no setter data. Only orderId is set on
        // the prepare info here.
        answer(INFO, "{\"returnCode\":\"0\"}");
        SetterPrepareInfo info = new SetterPrepareInfo();
        info.orderId = "O2";
        final SetterEvaluteActivity screen = Robolectric.buildActivity(SetterEvaluteActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SetterEvaluteActivity.class)
                        .putExtra("SetterPagePrepareInfo", info)).setup().get();
        awaitRequest(INFO);
        settle();
        assertEquals(View.GONE, screen.findViewById(R.id.yingLayout).getVisibility());
    }
}
