package com.mivaro.mobile.ebuy.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.mivaro.mobile.ebuy.community.collect.ui.CollectActivity;
import com.mivaro.mobile.ebuy.community.collect.ui.StoreCollectedActivity;
import com.mivaro.mobile.ebuy.community.evaluate.cmtyreview.activity.CmtyNewActivity;
import com.mivaro.mobile.ebuy.community.evaluate.ui.GoodsEvaluateActivitys;
import com.mivaro.mobile.ebuy.community.evaluate.ui.HasReviewDetailActivity;
import com.mivaro.mobile.ebuy.community.evaluate.ui.ServeEvaluaterNewActivity;
import com.mivaro.mobile.ebuy.community.evaluate.ui.WaitEvaluateListNewActivity;
import com.mivaro.mobile.ebuy.snsdk.database.DatabaseHelper;
import com.mivaro.mobile.module.Module;
import com.mivaro.mobile.module.ModuleBuilder;
import com.mivaro.mobile.module.ModuleManager;
import com.mivaro.mobile.pinbuy.pageroute.DefaultPageRouter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class CommunityRouterTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        ModuleBuilder.create(new ModuleManager(app) {
            @Override
            protected void registerModule() {
                registerModule(30, new ModuleCommunity());
            }
        }).setDatabaseHelper(DatabaseHelper.getInstance(app, 1)).build().init();
    }

    private Intent route(String code, Bundle bundle) {
        Module.pageRouter(app, 0, code, bundle);
        return Shadows.shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void theCommunityModuleRoutesToTheReviewAndCollectionScreens() {
        assertEquals(WaitEvaluateListNewActivity.class.getName(), route("301036", null).getComponent().getClassName());

        Bundle goods = new Bundle();
        goods.putString("productCode", "P");
        assertEquals(CmtyNewActivity.class.getName(), route("301123", goods).getComponent().getClassName());

        Bundle review = new Bundle();
        review.putString("ReviewId", "R77");
        Intent detail = route("301138", review);
        assertEquals(HasReviewDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("R77", detail.getStringExtra("ReviewId"));

        Bundle service = new Bundle();
        service.putString("adId", "M1_2");
        Intent serve = route("300005", service);
        assertEquals(ServeEvaluaterNewActivity.class.getName(), serve.getComponent().getClassName());
        assertEquals("M1", serve.getStringExtra("omsOrderId"));
        assertEquals("2", serve.getStringExtra("type"));

        Bundle stores = new Bundle();
        stores.putString("adId", "store");
        Intent collect = route("300006", stores);
        assertEquals(CollectActivity.class.getName(), collect.getComponent().getClassName());
        assertEquals(1, collect.getIntExtra("startIndex", -1));
        assertEquals(StoreCollectedActivity.class.getName(), route("301158", new Bundle()).getComponent().getClassName());
    }

    @Test
    public void theDefaultPageRouterOpensTheReviewScreensWithTheValuesTheyRead() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // "evaluate order" opens the pending list at its service tab
        new DefaultPageRouter(activity).route(0, 1071, "");
        Intent services = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(WaitEvaluateListNewActivity.class.getName(), services.getComponent().getClassName());
        assertEquals(1, services.getIntExtra("startIndex", -1));

        new DefaultPageRouter(activity).route(0, 1105, "O1_I1_M1_MI1_P1_0_0_S1_Kettle");
        Intent publish = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(GoodsEvaluateActivitys.class.getName(), publish.getComponent().getClassName());
        assertEquals("MI1", publish.getStringExtra("omsOrderItemId"));
        assertEquals("S1", publish.getStringExtra("shopId"));

        new DefaultPageRouter(activity).route(0, 1138, "R77_2_1");
        Intent detail = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(HasReviewDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("R77", detail.getStringExtra("reviewId"));
        assertEquals("1", detail.getStringExtra("isPush"));
    }

    @Test
    public void theFollowUpReviewIsNotReportedOpenedFromAContextThatIsNoActivity() {
        Bundle review = new Bundle();
        review.putInt("requestCode", 7);
        assertFalse(new CommunityRouter().route(app, 0, 301125, review));
        assertNull(Shadows.shadowOf(app).getNextStartedActivity());
    }
}
