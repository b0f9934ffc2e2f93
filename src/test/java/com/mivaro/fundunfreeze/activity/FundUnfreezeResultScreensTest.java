/*
 * Checks that the fund-unfreeze end screens and the help center each report one LoginType to the
 * listener given to FundUnfreezeManager.init. Every screen is opened with an explicit intent and
 * set up. As the fail case shows, the report reaches the listener only when the controller
 * destroys the screen, not when the screen finishes.
 */
package com.mivaro.fundunfreeze.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.mivaro.fundunfreeze.FundUnfreezeManager;
import com.mivaro.fundunfreeze.R;
import com.mivaro.fundunfreeze.listener.FundUnfreezeListener;
import com.mivaro.fundunfreeze.model.LoginTypes;
import com.mivaro.mobile.epa.kits.common.Environment_Config;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FundUnfreezeResultScreensTest {

    private final List<LoginTypes.LoginType> results = new ArrayList<>();

    @Before
    public void setUp() {
        FundUnfreezeManager.init(RuntimeEnvironment.getApplication(), new FundUnfreezeListener() {
            @Override
            public void onResult(LoginTypes.LoginType type) {
                results.add(type);
            }
        });
    }

    /**
     * Builds the screen with an intent targeting its own class and runs it through setup.
     */
    private <T extends Activity> ActivityController<T> open(Class<T> screen) {
        return Robolectric.buildActivity(screen, new Intent(RuntimeEnvironment.getApplication(), screen)).setup();
    }

    @Test
    public void failScreenFinishReportsFailureWhenTheFlowCloses() {
        ActivityController<FundUnfreezeFailActivity> controller = open(FundUnfreezeFailActivity.class);
        // The finish button sets RESULT_OK and finishes, but FAILURE is reported only after
        // destroy, which is why results is still empty at this point.
        controller.get().findViewById(R.id.fail_finish_id).performClick();
        assertTrue(controller.get().isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(controller.get()).getResultCode());
        assertTrue(results.isEmpty());
        controller.pause().stop().destroy();
        assertEquals(LoginTypes.LoginType.FAILURE, results.get(0));
    }

    @Test
    public void successScreenReportsSuccess() {
        ActivityController<FundUnfreezeSuccessActivity> controller = open(FundUnfreezeSuccessActivity.class);
        controller.get().findViewById(R.id.success_finish_id).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(controller.get()).getResultCode());
        controller.pause().stop().destroy();
        assertEquals(LoginTypes.LoginType.SUCCESS, results.get(0));
    }

    @Test
    public void underReviewScreenReportsReview() {
        ActivityController<FundUnfreezeUnderReviewActivity> controller = open(FundUnfreezeUnderReviewActivity.class);
        // Back on the under-review screen finishes it; UNDER_REVIEW arrives once it is destroyed.
        controller.get().onBackPressed();
        assertTrue(controller.get().isFinishing());
        controller.pause().stop().destroy();
        assertEquals(LoginTypes.LoginType.UNDER_REVIEW, results.get(0));
    }

    @Test
    public void helpCenterOpensTheProductionHelpPageAndLeavingCancels() {
        // With the PRD network type, the help page loads the production help URL, and leaving the
        // screen reports CANCEL.
        Environment_Config.initNetWord(Environment_Config.NetType.PRD);
        ActivityController<FundUnfreezeHelpCenterActivity> controller = open(FundUnfreezeHelpCenterActivity.class);
        WebView webView = (WebView) controller.get().findViewById(R.id.fuf_help_wv_id);
        assertEquals("https://help.example/fipces/help/route.htm?chnCd=all&sndCatCd=yzm_qbwt",
                shadowOf(webView).getLastLoadedUrl());
        controller.pause().stop().destroy();
        assertEquals(LoginTypes.LoginType.CANCEL, results.get(0));
    }
}
