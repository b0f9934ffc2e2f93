/*
 * Checks that CheckFileAsyncTask compares a downloaded file with the server's sign and reports the
 * outcome through CheckFileResult. The helper runs one task to completion and drains the main
 * looper so its callback has fired, collecting each outcome in order in results.
 */
package com.mivaro.mobile.pinbuy.host.version.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.mivaro.mobile.download.core.DownloadInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CheckFileAsyncTaskTest {

    /**
     * Outcomes in call order; the test reads them by index.
     */
    private final List<Boolean> results = new ArrayList<>();

    private void check(DownloadInfo info, String sign) throws Exception {
        CheckFileAsyncTask task = new CheckFileAsyncTask(RuntimeEnvironment.getApplication(), info, sign);
        task.setCheckFileResult(new CheckFileAsyncTask.CheckFileResult() {
            @Override
            public void checkResult(boolean isPass) {
                results.add(isPass);
            }
        });
        task.execute(10000);
        // get blocks until the background work is done.
        task.get();
        // The result callback arrives on the main looper, so it is idled before the next check
        // starts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void onlyAFileWhoseMd5MatchesTheServerSignPasses() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File file = new File(app.getCacheDir(), "app.apk");
        FileOutputStream out = new FileOutputStream(file);
        out.write("hello".getBytes("UTF-8"));
        out.close();
        DownloadInfo info = new DownloadInfo();
        info.setFiledir(file.getParent());
        info.setFileName(file.getName());

        // The first sign, in upper-case hex, is the one expected to match the file written above;
        // only this call passes.
        check(info, "5D41402ABC4B2A76B9719D911017C592");
        check(info, "00000000000000000000000000000000");
        check(info, "");
        // With no file at this name the check reports false.
        info.setFileName("missing.apk");
        check(info, "5d41402abc4b2a76b9719d911017c592");

        assertEquals(4, results.size());
        assertEquals(Boolean.TRUE, results.get(0));
        assertEquals(Boolean.FALSE, results.get(1));
        assertEquals(Boolean.FALSE, results.get(2));
        assertEquals(Boolean.FALSE, results.get(3));
    }
}
