package com.mivaro.mobile.ebuy.community.evaluate.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.mivaro.mobile.bean.community.CourierInfo;
import com.mivaro.mobile.bean.community.CourierPagePrepareInfo;
import com.mivaro.mobile.ebuy.community.R;
import com.mivaro.mobile.ebuy.community.evaluate.EvaluateScreenTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class CourierMainPageActivityTest extends EvaluateScreenTest {

    private static final String INFO = "mobile/getcourier_Info.do";
    private static final String LIST = "mobile/getCourierReviewList.do";

    private CourierMainPageActivity open(boolean submitted, CourierInfo passed) {
        CourierPagePrepareInfo info = new CourierPagePrepareInfo("O1", "I1", false);
        info.courierId = "C9";
        info.courierCode = "CC9";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CourierMainPageActivity.class)
                .putExtra("CourierPagePrepareInfo", info).putExtra("isSubmit", submitted);
        if (passed != null) {
            intent.putExtra("courierInfo", passed);
        }
        return Robolectric.buildActivity(CourierMainPageActivity.class, intent).setup().get();
    }

    @Test
    public void afterAReviewThePageShowsTheCourierAndHisTwoReviews() throws Exception {
        answer(INFO, "{\"returnCode\":\"1\",\"courier\":{\"name\":\"Wang\",\"phone\":\"13800000000\",\"level\":\"2\","
                + "\"levelName\":\"silver\",\"serviceNum\":\"25\",\"sendNum\":\"300\",\"meterNum\":\"12\","
                + "\"labels\":[{\"labelName\":\"fast\",\"useCount\":\"4\"},{\"labelName\":\"late\",\"useCount\":\"0\"}]}}");
        answer("mobile/getCourierReviewCount.do", "{\"returnCode\":\"1\",\"totalCount\":2}");
        answer(LIST, "{\"returnCode\":\"1\",\"reviewList\":["
                + "{\"reviewId\":\"r1\",\"nickName\":\"amy\",\"score\":5,\"content\":\"on time\"},"
                + "{\"reviewId\":\"r2\",\"nickName\":\"bob\",\"score\":4,\"content\":\"polite\"}]}");
        answer("mobile/getCourierRecentReviews.do", "{\"returnCode\":\"1\",\"reviews\":["
                + "{\"nickName\":\"here\",\"latitude\":31.2,\"longitude\":121.4},"
                + "{\"nickName\":\"amy\",\"content\":\"on time\",\"latitude\":31.3,\"longitude\":121.5},"
                + "{\"nickName\":\"bob\",\"content\":\"polite\",\"latitude\":31.1,\"longitude\":121.3}]}");
        final CourierMainPageActivity screen = open(true, null);
        assertTrue(awaitRequest(LIST).contains("currentPage=1"));
        final ListView reviews = (ListView) screen.findViewById(R.id.evaListView);
        idleUntil(() -> "Wang".contentEquals(((TextView) screen.findViewById(R.id.name)).getText())
                && reviews.getVisibility() == View.VISIBLE
                && reviews.getAdapter().getCount() == 4
                && ((ListView) screen.findViewById(R.id.headerLv)).getAdapter() != null);

        assertEquals("13800000000", ((TextView) screen.findViewById(R.id.phone)).getText().toString());
        assertEquals("为我服务25次", ((TextView) screen.findViewById(R.id.service_num)).getText().toString());
        assertEquals("2条评价", ((TextView) screen.findViewById(R.id.reviewNumTv)).getText().toString());
        // the list header (labels) and loading footer around the two reviews
        assertEquals("amy", ((TextView) reviews.getAdapter().getView(1, null, reviews).findViewById(R.id.tv_nick)).getText().toString());
        assertEquals("polite", ((TextView) reviews.getAdapter().getView(2, null, reviews).findViewById(R.id.tv_content)).getText().toString());
        // the first recent review marks the courier, the other two go under the map
        assertEquals(2, ((ListView) screen.findViewById(R.id.headerLv)).getAdapter().getCount());
        assertEquals(View.GONE, screen.findViewById(R.id.goToEvaBtn).getVisibility());

        // back after a review leads to the pending-review list's courier tab
        screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        Intent next = Shadows.shadowOf(screen).getNextStartedActivity();
        assertEquals(WaitEvaluateListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("startIndex", 0));
    }

    @Test
    public void whenTheCourierCannotBeFetchedThePassedCourierIsShown() throws Exception {
        answer(INFO, "{\"returnCode\":\"0\"}");
        answer("mobile/getCourierReviewStatus.do", "{\"returnCode\":\"1\",\"evaluateState\":0}");
        CourierInfo passed = new CourierInfo();
        passed.name = "Zhao";
        passed.serviceNum = "1";
        passed.sendNum = "2";
        passed.meterNum = "3";
        final CourierMainPageActivity screen = open(false, passed);
        awaitRequest(INFO);
        awaitRequest("mobile/getCourierReviewStatus.do");
        idleUntil(() -> "Zhao".contentEquals(((TextView) screen.findViewById(R.id.name)).getText()));
        assertEquals("Zhao", ((TextView) screen.findViewById(R.id.name)).getText().toString());
        assertEquals(View.GONE, screen.findViewById(R.id.phone).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.goToEvaBtn).getVisibility());
    }

    @Test
    public void openedWithoutItsCourierThePageCloses() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CourierMainPageActivity.class);
        CourierMainPageActivity screen = Robolectric.buildActivity(CourierMainPageActivity.class, intent).setup().get();
        assertTrue(screen.isFinishing());
    }
}
