package com.mivaro.accountunfreeze;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;

import com.mivaro.accountunfreeze.activity.AufAccountUnFreezeActivity;
import com.mivaro.accountunfreeze.activity.AufSubmitSuccessActivity;
import com.mivaro.accountunfreeze.adapter.UnfreezeImageAdapter;
import com.mivaro.accountunfreeze.model.UploadItem;
import com.mivaro.accountunfreeze.model.UserAccountInfo;
import com.mivaro.accountunfreeze.util.AccountUnFreezeManager;
import com.mivaro.accountunfreeze.util.ImagePickerHelper;
import com.mivaro.mobile.epa.NetworkKits.net.NetKitApplication;
import com.mivaro.mobile.epa.kits.common.Environment_Config;
import com.mivaro.mobile.paysdk.pay.PayTestHost;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class AccountUnFreezeProxyTest {

    private static final MockWebServer server = new MockWebServer();

    @BeforeClass
    public static void startServer() throws Exception {
        PayTestHost.start(server);
    }

    @AfterClass
    public static void stopServer() throws Exception {
        PayTestHost.stop(server);
    }

    private final List<AccountUnFreezeProxy.AccountUnFreezeResult> results = new ArrayList<>();
    private final List<String> messages = new ArrayList<>();

    @Before
    public void setUp() {
        Environment_Config.initNetWord(null);
        NetKitApplication.getInstance().setContext(RuntimeEnvironment.getApplication());
    }

    private static void waitFor(RecordedRequest[] holder, int count) throws Exception {
        for (int i = 0; i < count; i++) {
            holder[i] = server.takeRequest(5, TimeUnit.SECONDS);
        }
        for (int i = 0; i < 20; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private Intent start(String statusBody) throws Exception {
        server.enqueue(new MockResponse().setBody(statusBody));
        Application app = RuntimeEnvironment.getApplication();
        AccountUnFreezeProxy.startUnfreeze(null, AccountUnFreezeProxy.SourceType.SN_ANDROID, "1.0",
                new UserAccountInfo("tk", "user01", "", "", "", "dev"), app, null,
                new AccountUnFreezeProxy.UnfreezeCallback() {
                    @Override
                    public void onResult(AccountUnFreezeProxy.AccountUnFreezeResult result, boolean needTK, String errMsg) {
                        results.add(result);
                        messages.add(errMsg);
                    }
                }, "");
        RecordedRequest[] request = new RecordedRequest[1];
        waitFor(request, 1);
        assertTrue(request[0].getPath().startsWith("/ftis/unfreezeApp/unfreezeAppStatus.do?service=unfreezeAppStatus"));
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void frozenAccountOpensUploadScreenWithOneRowPerRiskCode() throws Exception {
        Intent intent = start("{\"responseCode\":\"0000\",\"status\":\"FROZEN\",\"userNo\":\"7001\",\"riskType\":[\"ACCOUNT_CHEAT\"]}");
        assertNotNull(intent);
        assertEquals(AufAccountUnFreezeActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("normal", intent.getStringExtra("tag"));

        server.enqueue(new MockResponse().setBody("{\"responseCode\":\"0000\",\"ids\":{\"id0\":\"a\",\"id1\":\"b\",\"id2\":\"c\",\"id3\":\"d\"}}"));
        server.enqueue(new MockResponse().setBody("{\"responseCode\":\"0000\",\"uploadFileUrl\":\"http://localhost/up\"}"));
        ActivityController<AufAccountUnFreezeActivity> controller = Robolectric.buildActivity(AufAccountUnFreezeActivity.class, intent).setup();
        RecordedRequest[] requests = new RecordedRequest[2];
        waitFor(requests, 2);
        AufAccountUnFreezeActivity activity = controller.get();
        ListView list = (ListView) activity.findViewById(R.id.image_list_view);
        assertEquals(4, list.getAdapter().getCount());
        Button submit = (Button) activity.findViewById(R.id.submit_btn);
        assertFalse(submit.isEnabled());
        assertTrue(submit.getText().toString().contains("4"));
        assertTrue(results.isEmpty());

        controller.pause().stop().destroy();
        assertEquals(AccountUnFreezeProxy.AccountUnFreezeResult.CANCEL, results.get(0));
    }

    @Test
    public void accountUnderReviewReportsAuditWithoutScreen() throws Exception {
        Intent intent = start("{\"responseCode\":\"0000\",\"status\":\"AUDIT\"}");
        assertNull(intent);
        assertEquals(AccountUnFreezeProxy.AccountUnFreezeResult.AUDIT, results.get(0));
    }

    @Test
    public void serverRefusalReportsFailWithItsMessage() throws Exception {
        Intent intent = start("{\"responseCode\":\"4001\",\"responseMsg\":\"busy\"}");
        assertNull(intent);
        assertEquals(AccountUnFreezeProxy.AccountUnFreezeResult.FAIL, results.get(0));
        assertEquals("busy", messages.get(0));
    }

    @Test
    public void statusAnswerWithoutResponseCodeReportsFail() throws Exception {
        Intent intent = start("{\"status\":\"FROZEN\"}");
        assertNull(intent);
        assertEquals(1, results.size());
        assertEquals(AccountUnFreezeProxy.AccountUnFreezeResult.FAIL, results.get(0));
    }

    @Test
    public void frozenAccountWithoutRiskTypeClosesTheUploadScreen() throws Exception {
        Intent intent = start("{\"responseCode\":\"0000\",\"status\":\"FROZEN\",\"userNo\":\"7001\",\"riskType\":[]}");
        assertNotNull(intent);
        assertEquals("normal", intent.getStringExtra("tag"));

        ActivityController<AufAccountUnFreezeActivity> controller = Robolectric.buildActivity(AufAccountUnFreezeActivity.class, intent).setup();
        assertTrue(controller.get().isFinishing());
        controller.pause().stop().destroy();
    }

    @Test
    public void successScreenClosesTheFlow() {
        AccountUnFreezeManager.init(null, AccountUnFreezeProxy.SourceType.SN_ANDROID, "", new AccountUnFreezeProxy.UnfreezeCallback() {
            @Override
            public void onResult(AccountUnFreezeProxy.AccountUnFreezeResult result, boolean needTK, String errMsg) {
                results.add(result);
            }
        });
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AufSubmitSuccessActivity.class);
        ActivityController<AufSubmitSuccessActivity> controller = Robolectric.buildActivity(AufSubmitSuccessActivity.class, intent).setup();
        controller.get().findViewById(R.id.unfreeze_ok_btn).performClick();
        assertTrue(controller.get().isFinishing());
        assertEquals(AufSubmitSuccessActivity.RESULT_FINISH, shadowOf(controller.get()).getResultCode());
        controller.pause().stop().destroy();
        assertEquals(1, results.size());
    }

    private static ListView listOfRows(Activity activity, List<UploadItem> items, final List<Integer> selected) {
        for (int i = 0; i < 8; i++) {
            UploadItem item = new UploadItem();
            item.setCode("SFZ0");
            items.add(item);
        }
        UnfreezeImageAdapter adapter = new UnfreezeImageAdapter(activity, items, false);
        adapter.setPhotoListener(new UnfreezeImageAdapter.PhotoListener() {
            @Override
            public void onPhotoClick(int position) {
            }

            @Override
            public void onPhotoSelected(int position, File file) {
                selected.add(position);
            }
        });
        ListView list = new ListView(activity);
        list.setAdapter(adapter);
        activity.setContentView(list, new ViewGroup.LayoutParams(300, 30));
        shadowOf(Looper.getMainLooper()).idle();
        return list;
    }

    private static void writeJpeg(OutputStream out) throws Exception {
        Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
    }

    @Test
    public void pictureGoesToItsRowInAScrolledList() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<UploadItem> items = new ArrayList<>();
        List<Integer> selected = new ArrayList<>();
        ListView list = listOfRows(activity, items, selected);
        list.setSelection(2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, list.getFirstVisiblePosition());

        File picture = new File(activity.getCacheDir(), "row2.jpg");
        writeJpeg(new FileOutputStream(picture));
        ((UnfreezeImageAdapter) list.getAdapter()).updatePhoto(list, 2, picture);

        assertEquals(picture, items.get(2).getFile());
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.modify_image_icon).getVisibility());
        assertEquals(1, selected.size());
        assertEquals(2, (int) selected.get(0));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void rowWithAPictureIsDrawnOnANewRowView() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<UploadItem> items = new ArrayList<>();
        ListView list = listOfRows(activity, items, new ArrayList<Integer>());
        File picture = new File(activity.getCacheDir(), "row0.jpg");
        writeJpeg(new FileOutputStream(picture));
        items.get(0).setFile(picture);

        View row = list.getAdapter().getView(0, null, list);
        assertNotNull(((ImageView) row.findViewById(R.id.id_view)).getDrawable());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void cameraWritesThePictureThroughTheAppsFileProvider() throws Exception {
        // FileProvider keeps each authority's folders from its first use; each test has folders of its own
        ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.example.camera";
        camera.activityInfo.name = "com.example.camera.Shoot";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        ImagePickerHelper helper = new ImagePickerHelper();
        helper.performCamera(activity);

        Intent shot = shadowOf(activity).getNextStartedActivityForResult().intent;
        Uri output = shot.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals(activity.getPackageName() + ".kits.fileprovider", output.getAuthority());
        assertTrue((shot.getFlags() & Intent.FLAG_GRANT_WRITE_URI_PERMISSION) != 0);
        writeJpeg(activity.getContentResolver().openOutputStream(output));

        List<UploadItem> items = new ArrayList<>();
        List<Integer> selected = new ArrayList<>();
        ListView list = listOfRows(activity, items, selected);
        helper.setup((UnfreezeImageAdapter) list.getAdapter(), list, 0, null);
        helper.onActivityResult(1, Activity.RESULT_OK, null, activity);
        assertNotNull(items.get(0).getFile());
        assertEquals(0, (int) selected.get(0));
    }
}
