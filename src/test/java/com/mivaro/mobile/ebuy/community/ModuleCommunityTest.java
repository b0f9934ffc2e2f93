/*
 * Checks that registering ModuleCommunity creates "table_browse_history" in the module's database.
 * Rows are inserted with raw SQL and read back through HistoryDao: found by goods and shop code,
 * listed newest first, given a formatted date, and deleted. AppModules is a named ModuleManager
 * that registers only the community module, under id 30.
 */
package com.mivaro.mobile.ebuy.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;

import com.mivaro.mobile.ebuy.history.HistoryDao;
import com.mivaro.mobile.ebuy.history.HistoryInfo;
import com.mivaro.mobile.ebuy.snsdk.database.DatabaseHelper;
import com.mivaro.mobile.module.ModuleBuilder;
import com.mivaro.mobile.module.ModuleManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class ModuleCommunityTest {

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
    public void browseHistoryTableComesWithTheModuleAndRowsAreFoundByGoodsAndShop() {
        Application app = RuntimeEnvironment.getApplication();
        ModuleBuilder.create(new AppModules(app)).setDatabaseHelper(DatabaseHelper.getInstance(app, 1)).build().init();

        // The insert goes through the module's own helper, so it reaches the same database that
        // HistoryDao reads.
        SQLiteDatabase db = ModuleCommunity.getInstance().getDatabaseHelper().getWritableDatabase();
        db.execSQL("INSERT INTO table_browse_history (tims, goodsCode, shopCode, goodsName) VALUES (?, ?, ?, ?)",
                new Object[]{"1700000000000", "100", "S1", "kettle"});
        // This row has a 14-digit stamp. Its first 13 digits, 1700090000000, are later than the
        // first row's 1700000000000, so it is expected first in the browse list.
        db.execSQL("INSERT INTO table_browse_history (tims, goodsCode, shopCode, goodsName) VALUES (?, ?, ?, ?)",
                new Object[]{"17000900000001", "100", "S2", "kettle of shop 2"});

        HistoryDao dao = new HistoryDao(ModuleCommunity.getInstance().getDatabaseHelper());
        // Both rows share goods code 100; only the shop code tells them apart.
        assertEquals("kettle of shop 2", dao.findHistory("100", "S2").getGoodsName());
        List<HistoryInfo> newestFirst = dao.getBrowseList();
        assertEquals("S2", newestFirst.get(0).getShopCode());
        // a 14-digit stamp is read as its first 13 digits, in milliseconds
        assertEquals(new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(1700090000000L)),
                newestFirst.get(0).getTime_date(app));

        // The delete matches on both codes, so the S1 row of the same goods survives.
        dao.deleteHistory("100", "S2");
        assertNull(dao.findHistory("100", "S2"));
        assertEquals("kettle", dao.findHistory("100", "S1").getGoodsName());
    }
}
