/*
 * Robolectric test of the goods-detail version of the history screen, which shows local browse
 * history in a flat list rather than in day groups. It boots the community module the same way as
 * the grouped screen's test, leaves exactly one row in table_browse_history, and starts the
 * activity. The list must then hold two items: a HistoryInfo header flagged as text, whose name
 * comes from a string resource, followed by the stored goods row.
 */
package com.mivaro.mobile.ebuy.community.history.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.ListView;

import com.mivaro.mobile.ebuy.community.ModuleCommunity;
import com.mivaro.mobile.ebuy.community.R;
import com.mivaro.mobile.ebuy.history.HistoryInfo;
import com.mivaro.mobile.ebuy.snsdk.database.DatabaseHelper;
import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.module.ModuleBuilder;
import com.mivaro.mobile.module.ModuleManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BrowseHistoryForGoodsDetailActivityTest {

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
    public void localHistoryShowsUnderItsHeaderRow() {
        Application app = RuntimeEnvironment.getApplication();
        SuningSP.init(app);
        // Build and init happen in one chain, and no location service is registered before this
        // screen starts.
        ModuleBuilder.create(new AppModules(app)).setDatabaseHelper(DatabaseHelper.getInstance(app, 1)).build().init();
        SQLiteDatabase db = ModuleCommunity.getInstance().getDatabaseHelper().getWritableDatabase();
        db.execSQL("DELETE FROM table_browse_history");
        db.execSQL("INSERT INTO table_browse_history (tims, goodsCode, shopCode, goodsName) VALUES (?, ?, ?, ?)",
                new Object[]{"1600000000000", "100", "S1", "kettle"});

        BrowseHistoryForGoodsDetailActivity screen = Robolectric.buildActivity(BrowseHistoryForGoodsDetailActivity.class)
                .setup().get();

        ListView list = (ListView) screen.findViewById(R.id.lst_history_list);
        assertEquals(View.VISIBLE, list.getVisibility());
        // One stored row gives a count of two because the adapter puts a header entry ahead of the
        // goods.
        assertEquals(2, list.getAdapter().getCount());
        HistoryInfo header = (HistoryInfo) list.getAdapter().getItem(0);
        assertTrue(header.isText());
        // The expected text comes from app.getString, so the check holds whatever the resource's
        // text is.
        assertEquals(app.getString(R.string.cmuty_his_act_history_title_name), header.getTextName());
        assertEquals("kettle", ((HistoryInfo) list.getAdapter().getItem(1)).getGoodsName());
    }
}
