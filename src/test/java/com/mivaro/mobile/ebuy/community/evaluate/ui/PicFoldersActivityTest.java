/*
 * Tests the picture folder screen against a fake picture store provider installed under the
 * MediaStore authority. The provider holds three pictures in two folders and filters by folder
 * when a query selects on the bucket column. The first test checks the folder rows, their order
 * and counts, and the picker intent for the tapped folder. The second test goes from the invoice
 * pictures screen through its album choice to the folder screen, and checks that the picker then
 * allows one picture.
 */
package com.mivaro.mobile.ebuy.community.evaluate.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ListView;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.community.ModuleCommunity;
import com.mivaro.mobile.ebuy.community.R;
import com.mivaro.mobile.ebuy.snsdk.database.DatabaseHelper;
import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.permission.SNPermissionHelper;
import com.mivaro.mobile.ebuy.transaction.order.myorder.ESInfomationPicActivity;
import com.mivaro.mobile.module.ModuleBuilder;
import com.mivaro.mobile.module.ModuleManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class PicFoldersActivityTest {

    /** The phone's picture store: path and folder of each picture, newest first. */
    public static class Pictures extends ContentProvider {
        /**
         * Each row is a path followed by its folder name: two pictures in Screenshots and one in
         * Camera.
         */
        static final String[][] ROWS = {
                {"/sdcard/Pictures/Screenshots/s2.png", "Screenshots"},
                {"/sdcard/DCIM/Camera/c1.jpg", "Camera"},
                {"/sdcard/Pictures/Screenshots/s1.png", "Screenshots"},
        };

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // The cursor has the _ID, DATA and BUCKET_DISPLAY_NAME columns; a row's index in ROWS
            // serves as its _ID.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media._ID,
                    MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME});
            for (int i = 0; i < ROWS.length; i++) {
                // A selection that starts with the bucket column is taken as a folder filter on
                // selectionArgs[0]; any other selection, or none, returns all three rows.
                // Projection, sort order and the rest of the selection are ignored. For example, a
                // bucket selection with the argument Screenshots gives rows 0 and 2, in ROWS
                // order.
                boolean byBucket = selection != null && selection.startsWith(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
                if (!byBucket || ROWS[i][1].equals(selectionArgs[0])) {
                    cursor.addRow(new Object[]{i, ROWS[i][0], ROWS[i][1]});
                }
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Writes change nothing: insert gives null, and delete and update report zero rows.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        // Storage permission is granted and the fake provider is installed before each test, so
        // each screen's picture query reaches Pictures.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Robolectric.setupContentProvider(Pictures.class, MediaStore.AUTHORITY);
    }

    @Test
    public void foldersListCameraFirstWithTheirCountsAndOpenThePickerForTheTappedOne() {
        PicFoldersActivity screen = Robolectric.buildActivity(PicFoldersActivity.class).setup().get();

        ListView list = (ListView) screen.findViewById(R.id.lv_folder);
        // Three rows in two distinct folders give two folder entries.
        assertEquals(2, list.getAdapter().getCount());
        // Camera is expected at position 0 even though ROWS begins with a Screenshots picture.
        TextView cameraName = (TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.tv_folder_name);
        TextView shotsCount = (TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.tv_image_num);
        assertEquals("Camera", cameraName.getText().toString());
        // Screenshots counts 2, from rows 0 and 2.
        assertEquals("2", shotsCount.getText().toString());

        // Position 1 is Screenshots. The picker gets that folder name under "Buket" and a limit of
        // 5, because the folder screen was started with no extras.
        list.performItemClick(null, 1, 1);
        Intent picker = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(PicGalleryMultiSelectActivity.class.getName(), picker.getComponent().getClassName());
        assertEquals("Screenshots", picker.getStringExtra("Buket"));
        assertEquals(5, picker.getIntExtra("maxPicsNum", 0));
    }

    @Test
    public void anInvoicePicturesAlbumChoiceOpensTheFoldersThroughTheCommunityRouterForOnePicture() {
        Application app = RuntimeEnvironment.getApplication();
        // Read permission is granted as well for the invoice pictures flow.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // the user agreed to the album's permission tip before
        SuningSP.init(app);
        // The key ends in 30, the same number the community module is registered under below.
        SuningSP.getInstance().putPreferencesVal(SNPermissionHelper.KEY_SP_SHOW_BUS_DIALOG_PREFIX + 30, false);
        // The community module is registered under 30 so that the album choice can reach the
        // folder screen through its router.
        ModuleBuilder.create(new ModuleManager(app) {
            @Override
            protected void registerModule() {
                registerModule(30, new ModuleCommunity());
            }
        }).setDatabaseHelper(DatabaseHelper.getInstance(app, 1)).build().init();
        // Opens the invoice pictures screen for order 10001 with a picture count of 2.
        Intent pictures = new Intent(app, ESInfomationPicActivity.class).putExtra(ESInfomationPicActivity.ES_ORDER_ID, "10001")
                .putExtra(ESInfomationPicActivity.ES_CERT_PIC_NUM, 2);
        ESInfomationPicActivity caller = Robolectric.buildActivity(ESInfomationPicActivity.class, pictures).setup().get();
        caller.findViewById(com.mivaro.mobile.ebuy.transaction.R.id.layout_es_info_img_one).performClick();
        // The album choice is a button in the dialog that the image slot opens; idling the main
        // looper lets the routed start be recorded.
        ShadowDialog.getLatestDialog().findViewById(com.mivaro.mobile.ebuy.transaction.R.id.btn_picture_selectfrom_storage).performClick();
        ShadowLooper.idleMainLooper();

        ShadowActivity.IntentForResult folders = shadowOf(caller).getNextStartedActivityForResult();
        assertEquals(PicFoldersActivity.class.getName(), folders.intent.getComponent().getClassName());
        // The folder screen must be started for result with request code 243.
        assertEquals(243, folders.requestCode);
        PicFoldersActivity screen = Robolectric.buildActivity(PicFoldersActivity.class, folders.intent).setup().get();
        ListView list = (ListView) screen.findViewById(R.id.lv_folder);
        // Position 0 is Camera. Tapping it starts the picker with a limit of 1, against 5 when the
        // folder screen was started bare, so the routed intent changes the limit.
        list.performItemClick(null, 0, 0);
        assertEquals(1, shadowOf(screen).getNextStartedActivityForResult().intent.getIntExtra("maxPicsNum", 0));
    }
}
