/*
 * Lets the user pick images from the system picker and uploads them. onCreate opens the picker,
 * and onActivityResult collects up to the allowed number of URIs. A background thread then reads
 * each URI into a UFile and sends them all in one uploadFile call. The response goes back as the
 * activity result on the UI thread before the activity finishes.
 */
package com.mivaro.mobile.ucwv.ui;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ProgressBar;

import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.ucwv.model.UFile;
import com.mivaro.mobile.ucwv.utils.UploadUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 从图库选图并上传：intent中"serverUrl"为上传地址，"pic_max_num_can_choose"为最多张数；
 * 上传后以RESULT_OK返回，"picsUrlOnServer"为服务端返回的内容(失败时为空)；未选图时RESULT_CANCELED
 */
public class PicFromFolders1Activity extends Activity {

    private static final String TAG = "PicFromFolders1Activity";

    private static final int REQUEST_PICK = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A bare spinner is the whole UI while the picker and the upload run.
        setContentView(new ProgressBar(this));
        // The picker opens only on first creation; after recreation the pending picker result
        // still arrives, so launching again would open a second picker.
        if (savedInstanceState == null) {
            Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
            pick.setType("image/*");
            // Multiple selection is requested only when more than one image is allowed; the
            // default limit is 1.
            pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, getMaxNum() > 1);
            startActivityForResult(pick, REQUEST_PICK);
        }
    }

    private int getMaxNum() {
        return getIntent().getIntExtra("pic_max_num_can_choose", 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PICK) {
            return;
        }
        final List<Uri> uris = new ArrayList<Uri>();
        if (resultCode == RESULT_OK && data != null) {
            ClipData clipData = data.getClipData();
            if (clipData != null) {
                // The cap applies here: with a limit of 3 and 5 images chosen, only the first 3
                // are kept.
                for (int i = 0; i < clipData.getItemCount() && uris.size() < getMaxNum(); i++) {
                    uris.add(clipData.getItemAt(i).getUri());
                }
            } else if (data.getData() != null) {
                uris.add(data.getData());
            }
        }
        // A cancelled pick, a null intent or no usable URI all end with RESULT_CANCELED and no
        // upload.
        if (uris.isEmpty()) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        final String serverUrl = getIntent().getStringExtra("serverUrl");
        // Reading content and uploading run off the main thread, where Android forbids network
        // access.
        new Thread() {
            @Override
            public void run() {
                String response = null;
                try {
                    List<UFile> files = new ArrayList<UFile>();
                    for (Uri uri : uris) {
                        UFile file = new UFile();
                        file.setFormName("images");
                        // For a URI ending in /media/42 the file name is 42.
                        file.setFileName(uri.getLastPathSegment());
                        file.setData(read(uri));
                        files.add(file);
                    }
                    response = UploadUtils.uploadFile(serverUrl, null, files);
                } catch (IOException e) {
                    SuningLog.e(TAG, e);
                }
                final String picsUrlOnServer = response == null ? "" : response;
                // setResult and finish are posted back to the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Intent result = new Intent();
                        result.putExtra("picsUrlOnServer", picsUrlOnServer);
                        setResult(RESULT_OK, result);
                        finish();
                    }
                });
            }
        }.start();
    }

    private byte[] read(Uri uri) throws IOException {
        InputStream in = getContentResolver().openInputStream(uri);
        // openInputStream can return null; turning that into an IOException sends it down the same
        // empty-result path.
        if (in == null) {
            throw new IOException("cannot open " + uri);
        }
        return UploadUtils.readAll(in);
    }
}
