/*
 * Robolectric test that writes rows straight into the community module's browse-history table and
 * then checks how the history screen groups them in its expandable list. The setup order matters.
 * The static init on the application, then the module manager's build and init, must all run
 * before ModuleCommunity.getInstance() is asked for its database helper. A location service is
 * registered before the activity starts. The table is emptied first, so rows left by other tests
 * cannot change the group and child counts.
 */
package com.mivaro.mobile.ebuy.community.history.ui;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.community.ModuleCommunity;
import com.mivaro.mobile.ebuy.community.R;
import com.mivaro.mobile.ebuy.history.HistoryInfo;
import com.mivaro.mobile.ebuy.snsdk.database.DatabaseHelper;
import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.module.ModuleBuilder;
import com.mivaro.mobile.module.ModuleManager;
import com.mivaro.service.ebuy.service.location.LocationService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BrowseHistoryActivityTest {

    /**
     * Registers only ModuleCommunity, under key 30, so init brings up that single module and its
     * database helper.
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
    public void localHistoryIsGroupedByDay() {
        Application app = RuntimeEnvironment.getApplication();
        SuningSP.init(app);
        ModuleManager modules = ModuleBuilder.create(new AppModules(app))
                .setDatabaseHelper(DatabaseHelper.getInstance(app, 1)).build();
        modules.init();
        modules.registerServer("location", new LocationService());
        SQLiteDatabase db = ModuleCommunity.getInstance().getDatabaseHelper().getWritableDatabase();
        db.execSQL("DELETE FROM table_browse_history");
        // The two tims values differ by 100000 ms, which is 100 seconds, so both rows fall on the
        // same day and must form one group.
        db.execSQL("INSERT INTO table_browse_history (tims, goodsCode, shopCode, goodsName) VALUES (?, ?, ?, ?)",
                new Object[]{"1600000000000", "100", "S1", "kettle"});
        db.execSQL("INSERT INTO table_browse_history (tims, goodsCode, shopCode, goodsName) VALUES (?, ?, ?, ?)",
                new Object[]{"1600000100000", "101", "S1", "teapot"});

        BrowseHistoryActivity screen = Robolectric.buildActivity(BrowseHistoryActivity.class).setup().get();

        ExpandableListView list = (ExpandableListView) screen.findViewById(R.id.lst_history_list_expand);
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        assertEquals(1, adapter.getGroupCount());
        assertEquals(2, adapter.getChildrenCount(0));
        // Child 0 is teapot, the row with the larger tims, so within a day the adapter lists the
        // newest row first.
        assertEquals("teapot", ((HistoryInfo) adapter.getChild(0, 0)).getGoodsName());
        assertEquals("kettle", ((HistoryInfo) adapter.getChild(0, 1)).getGoodsName());
        // The group view is inflated with no convertView and the list as parent, the same way the
        // list would ask for a row, so the title text can be read.
        TextView title = (TextView) adapter.getGroupView(0, true, null, list).findViewById(R.id.tv_title_parent);
        assertEquals("09-13", title.getText().toString());
    }
}
