/*
 * Checks that DatabaseHelper runs its listeners' create and upgrade callbacks on a real SQLite
 * file, and that rows written at one version can still be read after reopening at a higher one.
 * The first helper opens "test.db" at version 1, so a listener registered before the first
 * database call gets onCreate. A callback registered after the file is open gets onCreate as well.
 * A second helper at version 2 then opens the same file, which makes its listener see onUpgrade
 * from 1 to 2.
 */
package com.mivaro.mobile.ebuy.snsdk.database;

import static org.junit.Assert.assertEquals;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.support.ConnectionSource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DatabaseHelperTest {

    /** Like the modules' listeners: creates its table if it is missing. */
    private static class HistoryTable implements DatabaseListener {
        /**
         * Records each callback in order, so toString gives strings like "[upgrade 1->2, create]"
         * that the assertions compare whole.
         */
        final List<String> calls = new ArrayList<>();

        @Override
        public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
            calls.add("create");
            // IF NOT EXISTS makes a repeated onCreate harmless, for example the one onUpgrade
            // makes on a file where the table already exists.
            database.execSQL("CREATE TABLE IF NOT EXISTS scan_history (url TEXT PRIMARY KEY, tims INTEGER)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
            calls.add("upgrade " + oldVersion + "->" + newVersion);
            // Upgrade just re-runs create, so its log reads "upgrade", then "create", which is the
            // order asserted for the reopened helper.
            onCreate(database, connectionSource);
        }
    }

    @Test
    public void rowsSurviveReopeningAndLateListenersStillCreateTheirTables() {
        Context context = RuntimeEnvironment.getApplication();
        DatabaseHelper helper = new DatabaseHelper(context, "test.db", 1);
        HistoryTable early = new HistoryTable();
        helper.addListener(early);
        ContentValues values = new ContentValues();
        values.put("url", "https://m.example.test/p/1");
        values.put("tims", 42L);
        // The first getWritableDatabase opens the file and fires the early listener's onCreate;
        // the insert relies on the table that call made.
        helper.getWritableDatabase().insert("scan_history", null, values);
        assertEquals("[create]", early.calls.toString());

        HistoryTable late = new HistoryTable();
        helper.addDatabaseCallback(new DatabaseCallback() {
            @Override
            public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
                late.onCreate(database, connectionSource);
            }

            @Override
            public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
                late.onUpgrade(database, connectionSource, oldVersion, newVersion);
            }
        });
        // No database call comes between registering the callback and this check, so the helper
        // must run onCreate at registration on the already-open database.
        assertEquals("[create]", late.calls.toString());
        helper.close();

        // Same file name with version raised from 1 to 2, so this helper's listener gets onUpgrade
        // 1->2 rather than a fresh create.
        DatabaseHelper reopened = new DatabaseHelper(context, "test.db", 2);
        HistoryTable upgraded = new HistoryTable();
        reopened.addListener(upgraded);
        Cursor cursor = reopened.getReadableDatabase().rawQuery(
                "SELECT tims FROM scan_history WHERE url = ?", new String[]{"https://m.example.test/p/1"});
        cursor.moveToFirst();
        // The 42 inserted at version 1 is still read back after the upgrade.
        assertEquals(42L, cursor.getLong(0));
        cursor.close();
        assertEquals("[upgrade 1->2, create]", upgraded.calls.toString());
        reopened.close();
    }
}
