/*
 * Lets the user pick images, up to a limit, from one media-store folder and returns the chosen
 * paths to the caller. Nothing is built until the storage write permission callback reports result
 * code 10010. Then the intent extras are read and the folder's images are queried, newest first,
 * into pictures. A grid adapter is then bound to that list and to the shared selectedPaths set.
 * Taps in the grid toggle paths in that set and refresh the header count. The back and confirm
 * buttons both finish with the set in the "selected" extra, and differ only in result code.
 */
package com.mivaro.mobile.ebuy.community.evaluate.ui;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.components.view.header.HeaderBuilder;
import com.mivaro.mobile.ebuy.community.R;
import com.mivaro.mobile.ebuy.community.collect.filter.ToastUtil2;
import com.mivaro.mobile.ebuy.community.evaluate.adapter.SelectPictureAdapter;
import com.mivaro.mobile.ebuy.community.evaluate.util.MediaTypeResolver;
import com.mivaro.mobile.ebuy.community.evaluate.util.TextFormatUtils;
import com.mivaro.mobile.ebuy.snsdk.permission.PermissionCallBack;
import com.mivaro.mobile.ebuy.snsdk.permission.PermissionRequest;
import com.mivaro.mobile.ebuy.snsdk.permission.PermissionResult;
import com.mivaro.mobile.ebuy.snsdk.permission.PermissionService;
import com.mivaro.mobile.ebuy.snsdk.permission.SunnyPermissionImpl;
import com.mivaro.mobile.ebuy.snsdk.permission.policy.UIRejectPolicy;
import com.mivaro.mobile.ebuy.snsdk.permission.ui.UIConfig;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * 多张图片选择器
 */
public class PicGalleryMultiSelectActivity extends SuningBaseActivity implements AdapterView.OnItemClickListener {
    /**
     * 图片文件夹名
     */
    private String bucketName;
    /**
     * 图片列表适配器
     */
    private SelectPictureAdapter adapter;

    /**
     * Image file paths in grid order, filled from the query cursor before the adapter is created;
     * created in readIntentExtras only if still null, so it is non-null once the page is built.
     */
    private List<String> pictures;
    /**
     * Upper bound on selectedPaths.size(), read from the "maxPicsNum" extra, with a default of 5.
     */
    private int maxCount;
    /**
     * Set of chosen paths that is handed to the adapter and returned to the caller; it is seeded
     * from the "selectedPicPaths" extra so earlier choices show as selected, and is otherwise
     * empty.
     */
    private HashSet<String> selectedPaths;
    /**
     * Assigned in onCreateHeader, so it must exist before refreshHeader runs.
     */
    private TextView confirmButton;
    private PermissionService permissionService;
    /**
     * 返回监听
     */
    private final View.OnClickListener backListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Back returns RESULT_OK with the current set, so selections made before pressing back
            // are still handed back.
            Intent data = new Intent();
            data.putExtra("selected", selectedPaths);
            setResult(RESULT_OK, data);
            finish();
        }
    };
    /**
     * 确认按钮监听
     */
    private final View.OnClickListener confirmListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Confirm returns result code 0x1102 instead of RESULT_OK, so the caller can tell a
            // confirm from a back press while getting the same "selected" extra.
            Intent intent = new Intent();
            intent.putExtra("selected", selectedPaths);
            PicGalleryMultiSelectActivity.this.setResult(0x1102, intent);
            PicGalleryMultiSelectActivity.this.finish();
        }
    };

    /**
     * Paths that were already uploaded; starts empty and is replaced by the "pathlist" extra when
     * present, and tapping one of them only shows a toast.
     */
    private ArrayList<String> uploadedPaths = new ArrayList<String>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.eva_publish_pic_grid, true);
        setSatelliteMenuVisible(false);
        setHeaderBackClickListener(backListener);
        setHeaderBackVisible(true);
        // The page is initialized only from the permission callback, so until the grant arrives
        // the grid has no adapter and the header shows no count.
        requestStoragePermission(10012);
    }

    @Override
    protected void onCreateHeader(HeaderBuilder builder) {
        super.onCreateHeader(builder);
        // The text action is kept so refreshHeader can enable, disable and recolor it.
        confirmButton = builder.addTextAction(R.string.pub_confirm, confirmListener);
    }

    /**
     * Returns the text after the last dot, e.g. "/a/b.jpg" gives "jpg"; with no dot lastIndexOf
     * gives -1, so the whole string comes back; blank input gives "".
     */
    private static String getFileExtension(String filename) {
        if (TextFormatUtils.isBlank(filename)) {
            return "";
        } else {
            int dot = filename.lastIndexOf('.');
            return filename.substring(dot + 1);
        }
    }

    @Override
    public String getStatisticsTitle() {
        return getString(R.string.cmuty_eva_statistic_title_select_pic);
    }
    @Override
    public boolean isPagerStatisticsEnable() {
        return false;
    }
    /**
     * Builds a request for external storage write; only request code 10012 maps to a reject tip
     * message, and any other code leaves the tip id at 0.
     */
    private void requestStoragePermission(int requestCode) {
        int messageId = 0;
        switch (requestCode) {
            case 10012:
                messageId = R.string.cmuty_eva_permission_error_storage;
                break;
        }
        getPermissionService().executePermissionRequest(
                new PermissionRequest(this)
                        .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .requestCode(requestCode)
                        .withRejectPolicy(new UIRejectPolicy())
                        .withUIConfig(new UIConfig()
                                .setOutsideCancelable(false)
                                .withRejectExplainTip(messageId)
                                .withRejectExplain(R.string.cmuty_eva_permission_storage_tip)
                                .withRejectExplainCompletely(R.string.cmuty_eva_permission_storage_errorresult))
                        .callBack(new PermissionCallBack() {
                            @Override
                            public void onPermissionResult(PermissionResult result) {
                                // Only result code 10010 for request 10012 builds the page; every
                                // other result is ignored here, and rejection is left to the
                                // UIRejectPolicy.
                                switch (result.resultCode) {
                                    case 10010:
                                        if (10012 == requestCode) {//存储写权限
                                            initPage();
                                        }
                                        break;
                                    default:
                                        break;
                                }
                            }
                        }));
    }

    /**
     * Extras must be read first, because initView hands pictures and selectedPaths to the adapter
     * and refreshHeader reads selectedPaths.size().
     */
    private void initPage() {
        readIntentExtras();
        initView();
    }

    /**
     * 加载图片
     *
     * @param bucketId
     */
    private void loadBucketImages(String bucketId) {
        // Appends each returned row's path to pictures and remembers the folder part of the last
        // non-empty path; the cursor is closed here on both the empty and the filled path.
        Cursor cursor = queryImages(bucketId);
        String bucketPath = null;

        if (cursor == null || !cursor.moveToFirst()) {
            if (cursor != null) {
                cursor.close();
            }
            return;
        }

        for (int i = 0; i < cursor.getCount(); i++) {
            cursor.moveToPosition(i);
            String imagePath = cursor.getString(cursor
                    .getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
            pictures.add(imagePath);
            if (!TextUtils.isEmpty(imagePath)) {
                bucketPath = imagePath.substring(0, imagePath.lastIndexOf("/"));
            }
        }
        cursor.close();

        // The folder path replaces bucketName only when no bucket id was given or bucketName
        // already equals "Camera"; otherwise the method ends after filling pictures.
        if (bucketId != null && !"Camera".equals(bucketName)) {
            return;
        }

        if (bucketPath != null) {
            bucketName = bucketPath;
        }
    }

    /**
     * 查询对应的图片
     *
     * @param selectedBucketName
     * @return
     */
    private Cursor queryImages(String selectedBucketName) {
        ContentResolver contentResolver = getContentResolver();

        // With no bucket name the filter matches file paths containing "Camera"; with a name it
        // matches the bucket display name exactly. Results are newest-modified first, and the
        // caller owns the returned cursor, which may be null, and must close it.
        String condition = null;
        String[] params = null;
        if (selectedBucketName == null) {
            condition = MediaStore.Images.Media.DATA + " LIKE ?";
            params = new String[]{"%Camera%"};
        } else {
            condition = MediaStore.Images.Media.BUCKET_DISPLAY_NAME + " = ?";
            params = new String[]{selectedBucketName};
        }

        String[] projection = new String[]{MediaStore.Images.Media._ID,
                MediaStore.Images.Media.DATA};
        Cursor cursor = contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                projection, condition, params, MediaStore.Images.Media.DATE_MODIFIED + " DESC");

        // 第一次查不到数据就改用DCIM再查一次
        if (selectedBucketName == null && (cursor == null || cursor.getCount() == 0)) {
            // The empty first cursor is closed before it is replaced. This retry only happens in
            // the no-name case and reuses the same LIKE condition.
            if (cursor != null) {
                cursor.close();
            }
            params = new String[]{"%DCIM%"};
            cursor = contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    projection, condition, params, MediaStore.Images.Media.DATE_MODIFIED + " DESC");
        }
        return cursor;
    }

    /**
     * 初始化内容
     */
    private void initView() {
        refreshHeader();

        GridView gridView = (GridView) findViewById(R.id.gdv_pre_showpic);
        gridView.setOnItemClickListener(this);
        // The adapter gets the same selectedPaths instance that onItemClick changes, so
        // notifyDataSetChanged redraws the checks.
        adapter = new SelectPictureAdapter(this, pictures, selectedPaths);
        gridView.setAdapter(adapter);
    }

    /**
     * 参数初始化
     */
    @SuppressWarnings("unchecked")
    private void readIntentExtras() {
        maxCount = getIntent().getIntExtra("maxPicsNum", 5);
        // A missing extra yields null, which falls back to an empty set below.
        selectedPaths = (HashSet<String>) getIntent().getSerializableExtra("selectedPicPaths");
        if (selectedPaths == null) {
            selectedPaths = new HashSet<String>();
        }
        // This local variable shadows the bucketName field, so the field is not set from the extra
        // here.
        String bucketName = getIntent().getStringExtra("Buket");

        if (pictures == null) {
            pictures = new ArrayList<String>();
        }

        // Images are loaded only when the "Buket" extra is present; without it pictures stays
        // empty and the grid shows nothing.
        if (bucketName != null) {
            loadBucketImages(bucketName);
        }

        if (getIntent().hasExtra("pathlist")) {
            uploadedPaths = getIntent().getStringArrayListExtra("pathlist");
        }
    }

    /**
     * 初始化标题栏
     */
    private void refreshHeader() {
        int number = selectedPaths.size();

        // With nothing selected the confirm action is disabled and greyed, so confirm can only be
        // pressed with at least one path chosen.
        if (number < 1) {
            confirmButton.setEnabled(false);
            confirmButton.setTextColor(ContextCompat.getColor(this, R.color.pub_color_eighteen));
        } else {
            confirmButton.setEnabled(true);
            confirmButton.setTextColor(ContextCompat.getColor(this, R.color.pub_color_fifteen));
        }

        // The title resource is formatted with the selected count and maxCount, e.g. 2 and 5 after
        // picking two images with a limit of five.
        setHeaderTitle(MessageFormat.format(getResources().getString(R.string.cmuty_eva_evaluate_upload_pic_title), number, maxCount));
    }

    /* (non-Javadoc)
     * @see android.widget.AdapterView.OnItemClickListener#onItemClick(android.widget.AdapterView, android.view.View, int, long)
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Checks run in this order: an uploaded path is refused without changes; a selected path
        // is removed even at the limit; then the limit is checked; then only files whose extension
        // resolves to "photo" are added. For example, with maxCount 5 and five selected, tapping a
        // sixth image shows the limit toast, while tapping a selected one frees a slot.
        String filePath = (String) adapter.getItem(position);
        if (!uploadedPaths.isEmpty() && uploadedPaths.contains(filePath)) {
            ToastUtil2.showToast(getResources().getString(R.string.cmuty_eva_upload_re_pic));
        } else {
            if (selectedPaths.contains(filePath)) {
                selectedPaths.remove(filePath);
            } else {
                if (selectedPaths.size() >= maxCount) {
                    ToastUtil2.showToast(MessageFormat.format(getResources().getString(R.string.cmuty_eva_evaluate_upload_maxPic), maxCount));
                } else {
                    if ("photo".equals(MediaTypeResolver.getMediaType(getFileExtension(filePath)))) {
                        selectedPaths.add(filePath);
                    } else {
                        displayToast(R.string.cmuty_eva_please_select_photos);
                    }
                }
            }
            // Every branch except the uploaded one ends by redrawing the grid and the header
            // count, including the rejected-add cases.
            adapter.notifyDataSetChanged();
            refreshHeader();
        }
    }

    /**
     * Created once and reused, so the request and the later onRequestPermissionsResult reach the
     * same instance.
     */
    public PermissionService getPermissionService() {
        if (permissionService == null) {
            permissionService = new SunnyPermissionImpl();
        }
        return permissionService;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding the system result lets the permission service deliver the callback that calls
        // initPage.
        getPermissionService().handleRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }
}
