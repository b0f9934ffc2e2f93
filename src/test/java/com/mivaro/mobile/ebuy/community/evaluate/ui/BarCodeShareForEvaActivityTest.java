/*
 * Checks the review share card. Built from a title, link, star count and tag list, it shows the
 * rating, the label row and a generated code image. Its share button refuses to go on when the app
 * it needs is not installed. The module system is set up with the community module registered
 * before the screen is built.
 */
package com.mivaro.mobile.ebuy.community.evaluate.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;

import com.mivaro.mobile.ebuy.community.ModuleCommunity;
import com.mivaro.mobile.ebuy.community.R;
import com.mivaro.mobile.ebuy.community.evaluate.model.EvaluateTagItem;
import com.mivaro.mobile.ebuy.snsdk.database.DatabaseHelper;
import com.mivaro.mobile.module.ModuleBuilder;
import com.mivaro.mobile.module.ModuleManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class BarCodeShareForEvaActivityTest {

    /**
     * A minimal module manager for the test that registers only the community module, under key
     * 30.
     */
    static class AppModules extends ModuleManager {
        AppModules(Application application) {
            super(application);
        }

        @Override
        protected void registerModule() {
            registerModule(30, new ModuleCommunity());
        }
    }

    @Test
    public void shareCardShowsTheReviewAndItsCodeAndQqSharingNeedsQq() {
        Application app = RuntimeEnvironment.getApplication();
        // Initialises the modules with the database helper at version 1 before any screen is
        // built.
        ModuleBuilder.create(new AppModules(app)).setDatabaseHelper(DatabaseHelper.getInstance(app, 1)).build().init();
        ArrayList<EvaluateTagItem> labels = new ArrayList<EvaluateTagItem>();
        // One tag is enough to make the label row visible.
        labels.add(new EvaluateTagItem(1, "sturdy"));
        Intent intent = new Intent(app, BarCodeShareForEvaActivity.class)
                .putExtra("title", "kettle")
                .putExtra("url", "http://localhost/review/1")
                .putExtra("qualitystar", 4)
                .putExtra("label", labels);

        BarCodeShareForEvaActivity screen = Robolectric.buildActivity(BarCodeShareForEvaActivity.class, intent).setup().get();

        // The qualitystar extra of 4 sets the rating bar to 4.0.
        assertEquals(4f, ((RatingBar) screen.findViewById(R.id.share_ratingbar)).getRating(), 0f);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.labelLayout).getVisibility());
        // The code image must hold a bitmap made from the url extra.
        assertNotNull(((BitmapDrawable) ((ImageView) screen.findViewById(R.id.share_barcode)).getDrawable()).getBitmap());

        // Installs four unrelated packages, so the package manager has apps to list but none is
        // the one the share button needs.
        for (String other : new String[]{"com.example.mail", "com.example.maps", "com.example.notes", "com.example.music"}) {
            PackageInfo info = new PackageInfo();
            info.packageName = other;
            shadowOf(app.getPackageManager()).installPackage(info);
        }
        screen.findViewById(R.id.barcode_qq_shareBtn).performClick();
        // The missing-app toast shows, and the screen finishes instead of sharing.
        assertEquals(app.getString(R.string.cmuty_eva_app_share_no_qq), ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
    }
}
