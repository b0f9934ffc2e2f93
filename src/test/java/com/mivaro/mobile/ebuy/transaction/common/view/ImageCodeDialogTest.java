/*
 * Checks the image-code dialog from showing to confirming. Showing it sends one request for a code
 * image, carrying a generated uuid and the given scene id. A confirm with an empty field only
 * swaps the hint for the pic_code_no_null text. A confirm with text hands the trimmed code to the
 * listener together with that uuid and scene, then closes the dialog. The image request is
 * answered with 404; the input flow checked here still runs.
 */
package com.mivaro.mobile.ebuy.transaction.common.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.transaction.R;
import com.mivaro.service.ebuy.config.LocalServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class ImageCodeDialogTest {

    @Rule
    public final LocalServer local = new LocalServer();
    private final MockWebServer server = local.server;

    @Test
    public void codeIsCheckedBeforeItGoesToTheListenerWithTheImageUuid() throws Exception {
        // The image fetch fails with 404; the dialog must still take input after that.
        server.enqueue(new MockResponse().setResponseCode(404));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<String[]> codes = new ArrayList<String[]>();
        ImageCodeDialog dialog = new ImageCodeDialog(activity, new ImageCodeDialog.OnVfyCodeViewListener() {
            @Override
            public void OnCodeViewListener(String flag, String uuid, String picCode, String sceneId) {
                codes.add(new String[]{uuid, picCode, sceneId});
            }
        });
        dialog.showDialog("cart", "请输入图中字符");

        // Waits up to five seconds for the image request; null here would mean showDialog sent
        // nothing.
        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertNotNull(request);
        assertTrue(request.getPath(), request.getPath().startsWith("/vcs/vcs/imageCode.htm?uuid="));
        assertTrue(request.getPath(), request.getPath().endsWith("&sceneId=cart"));
        // Kept so the listener's uuid can be matched against the one the image was requested with.
        String uuid = request.getRequestUrl().queryParameter("uuid");

        TextView hint = (TextView) dialog.findViewById(R.id.tv_gd_code_table);
        assertEquals("请输入图中字符", hint.getText().toString());
        // Confirm with the field still empty.
        dialog.findViewById(R.id.btn_gd_cdialog_right).performClick();
        assertEquals(activity.getString(R.string.pic_code_no_null), hint.getText().toString());
        // The empty confirm reached no listener.
        assertTrue(codes.isEmpty());

        ((EditText) dialog.findViewById(R.id.et_gd_check_code_input)).setText(" x7k2 ");
        // " x7k2 " arrives as "x7k2", so spaces around the code are trimmed before it is passed
        // on.
        dialog.findViewById(R.id.btn_gd_cdialog_right).performClick();
        assertEquals(1, codes.size());
        assertEquals(uuid, codes.get(0)[0]);
        assertEquals("x7k2", codes.get(0)[1]);
        assertEquals("cart", codes.get(0)[2]);
        // A confirm that reaches the listener also dismisses the dialog.
        assertFalse(dialog.isShowing());
    }
}
