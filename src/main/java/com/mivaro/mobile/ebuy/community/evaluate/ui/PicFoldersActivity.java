/*
 * Lists the device's image folders so the user can open one and pick pictures in it, and carries
 * the running selection between this screen and the per-folder gallery. onCreate asks for storage
 * write permission, and only a 10010 result for request 10012 lets initialize read the extras,
 * create the selection set and build the list. Tapping a folder opens the gallery for a result,
 * passing the current selection and limit. The gallery's reply either updates the header count or,
 * with code 4354, closes this screen as well, which is also what the confirm action does.
 */
package com.mivaro.mobile.ebuy.community.evaluate.ui;

import android.Manifest;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.components.view.header.HeaderBuilder;
import com.mivaro.mobile.ebuy.community.R;
import com.mivaro.mobile.ebuy.community.evaluate.util.BitmapUtil2;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.ebuy.snsdk.meteor.options.LoadOptions;
import com.mivaro.mobile.ebuy.snsdk.permission.PermissionCallBack;
import com.mivaro.mobile.ebuy.snsdk.permission.PermissionRequest;
import com.mivaro.mobile.ebuy.snsdk.permission.PermissionResult;
import com.mivaro.mobile.ebuy.snsdk.permission.PermissionService;
import com.mivaro.mobile.ebuy.snsdk.permission.SunnyPermissionImpl;
import com.mivaro.mobile.ebuy.snsdk.permission.policy.UIRejectPolicy;
import com.mivaro.mobile.ebuy.snsdk.permission.ui.UIConfig;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

/**
 * 图片文件夹列表
 */
public class PicFoldersActivity extends SuningBaseActivity implements AdapterView.OnItemClickListener {
    /**
     * Each map holds "imageShow" (the DATA column path), "folderName" and "imageNum", filled by
     * loadFolders and read by the adapter and the click handler.
     */
    private List<HashMap<String, String>> folders;
    /**
     * Null until initialize runs, then replaced wholesale by whatever set the gallery returns.
     */
    private HashSet<String> selectedPaths;
    private int maxPicsNum;
    private TextView confirmButton;
    private PermissionService permissionService;
    /**
     * Starts empty and is replaced by the caller's "pathlist" extra when present; it is forwarded
     * to the gallery only when non-empty.
     */
    private ArrayList<String> pathList = new ArrayList<String>();

    class FolderAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return folders.size();
        }

        @Override
        public Object getItem(int position) {
            return folders.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // This new holder is thrown away on recycled rows, where the holder tagged on the view
            // is used instead.
            ViewHolder holder = new ViewHolder();
            if (convertView == null) {
                convertView = LayoutInflater.from(PicFoldersActivity.this).inflate(R.layout.eva_publish_folder_list_item, parent, false);
                holder.imageView = (ImageView) convertView.findViewById(R.id.iv_image);
                holder.folderNameText = (TextView) convertView.findViewById(R.id.tv_folder_name);
                holder.imageCountText = (TextView) convertView.findViewById(R.id.tv_image_num);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
                // Resets a recycled row to the placeholder so the previous folder's thumbnail does
                // not linger while the new one loads.
                holder.imageView.setImageResource(R.drawable.default_small);
            }

            holder.folderNameText.setText(folders.get(position).get("folderName"));
            holder.imageCountText.setText(folders.get(position).get("imageNum"));
            // The thumbnail is the image path from the folder's cursor row, loaded at 100x100 with
            // default_small as the placeholder.
            Meteor.with(PicFoldersActivity.this).loadImage(folders.get(position).get("imageShow"), LoadOptions.with(holder.imageView, 100, 100, R.drawable.default_small));
            return convertView;
        }

        class ViewHolder {
            private ImageView imageView;
            private TextView folderNameText;
            private TextView imageCountText;
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, PicGalleryMultiSelectActivity.class);
        intent.putExtra("Buket", folders.get(position).get("folderName"));
        intent.putExtra("maxPicsNum", maxPicsNum);
        intent.putExtra("selectedPicPaths", selectedPaths);
        if (pathList != null && !pathList.isEmpty()) {
            intent.putStringArrayListExtra("pathlist", pathList);
        }
        // 4353 is the request code that onActivityResult matches.
        startActivityForResult(intent, 4353);
    }

    private void requestStoragePermission(final int requestCode) {
        // Only request code 10012 has an explanation tip; any other code leaves ruleTips at 0.
        int ruleTips = 0;
        switch (requestCode) {
            case 10012:
                ruleTips = R.string.cmuty_eva_permission_error_storage;
                break;
        }
        PermissionRequest permissionRequest = new PermissionRequest(this)
                .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE).requestCode(requestCode)
                .withRejectPolicy(new UIRejectPolicy()).withUIConfig(
                        new UIConfig().setOutsideCancelable(false)
                                .withRejectExplainTip(ruleTips)
                                .withRejectExplain(R.string.cmuty_eva_permission_storage_tip)
                                .withRejectExplainCompletely(R.string.cmuty_eva_permission_storage_errorresult))
                .callBack(new PermissionCallBack() {
                    public void onPermissionResult(PermissionResult result) {
                        // Every result other than 10010 is ignored, so the list is never built and
                        // the screen stays empty.
                        switch (result.resultCode) {
                            case 10010:
                                if (10012 == requestCode) {
                                    initialize();
                                }
                                break;
                            default:
                                break;
                        }
                    }
                });
        getPermissionService().executePermissionRequest(permissionRequest);
    }

    private void initialize() {
        readExtras();
        // The initial capacity is a sizing hint only, not a cap on selections; the limit itself
        // travels to the gallery as "maxPicsNum".
        selectedPaths = new HashSet<>(maxPicsNum);
        setupViews();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the system callback to the same permission service that issued the request, so it
        // can reach the callback set above.
        getPermissionService().handleRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    private void readExtras() {
        // Without a "picnum" extra the limit defaults to 5.
        if (getIntent().hasExtra("picnum")) {
            maxPicsNum = getIntent().getIntExtra("picnum", 5);
        } else {
            maxPicsNum = 5;
        }
        if (getIntent().hasExtra("pathlist")) {
            pathList = getIntent().getStringArrayListExtra("pathlist");
        }
    }

    private void setupViews() {
        // This needs selectedPaths to exist, since it calls size() on it, and needs confirmButton
        // set from onCreateHeader.
        refreshSelection();
        ListView listView = (ListView) findViewById(R.id.lv_folder);
        listView.setOnItemClickListener(this);
        // Folders must be loaded before the adapter is attached because getCount reads
        // folders.size(); a missing cursor still leaves an empty list, not null.
        loadFolders();
        FolderAdapter adapter = new FolderAdapter();
        listView.setAdapter(adapter);
    }

    private void refreshSelection() {
        final int selectedCount = selectedPaths.size();
        // With nothing selected the confirm action is disabled and greyed. The title gets the
        // selected count and the limit as its two format arguments, e.g. 2 and 5.
        if (selectedCount < 1) {
            confirmButton.setEnabled(false);
            confirmButton.setTextColor(ContextCompat.getColor(PicFoldersActivity.this,R.color.pub_color_eighteen));
        } else {
            confirmButton.setEnabled(true);
            confirmButton.setTextColor(ContextCompat.getColor(PicFoldersActivity.this,R.color.pub_color_fifteen));
        }
        String content = MessageFormat.format(getResources().getString(R.string.cmuty_eva_evaluate_upload_pic_title), selectedCount, maxPicsNum);
        setHeaderTitle(content);
    }

    private void loadFolders() {

        folders = new ArrayList<>();
        Cursor cursor = BitmapUtil2.queryImageFolders(this);
        // A null cursor is treated as no storage card: a toast is shown and the list stays empty.
        if (cursor == null) {
            displayToast(getResources().getString(R.string.cmuty_eva_evaluate_upload_pic_noSdCard));
            return;
        }
        if (!cursor.moveToFirst()) {
            cursor.close();
            return;
        }

        // Each cursor row is one folder, with its image total in the "count" column.
        for (int i = 0; i < cursor.getCount(); i++) {
            cursor.moveToPosition(i);
            String imageShow = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
            String folder = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_DISPLAY_NAME));
            String imageNum = cursor.getString(cursor.getColumnIndexOrThrow("count"));

            HashMap<String, String> map = new HashMap<>();
            map.put("imageShow", imageShow);
            map.put("folderName", folder);
            map.put("imageNum", imageNum);
            // A "Camera" row found after the first is moved to the head. Rows A, Camera, B give
            // [A], then [Camera, A], then [Camera, A, B]; at i == 0 it is already first.
            if ("Camera".equals(folder) && i != 0) {
                folders.add(0, map);
            } else {
                folders.add(map);
            }
        }
        cursor.close();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // RESULT_OK stores the gallery's selection and stays here. 4354 stores it and closes this
        // screen too. Any other result keeps the previous selection.
        if (requestCode == 4353) {
            if (resultCode == RESULT_OK) {
                selectedPaths = (HashSet<String>) data.getSerializableExtra("selected");
                refreshSelection();
            } else if (resultCode == 4354) {
                selectedPaths = (HashSet<String>) data.getSerializableExtra("selected");
                finishWithSelection();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.eva_publish_folderlist, true);
        setHeaderBackVisible(true);
        setSatelliteMenuVisible(false);
        // Nothing is shown until the permission callback calls initialize.
        requestStoragePermission(10012);
    }

    @Override
    protected void onCreateHeader(HeaderBuilder builder) {
        super.onCreateHeader(builder);
        // refreshSelection dereferences this field, so it must be set before initialize runs.
        confirmButton = builder.addTextAction(R.string.pub_confirm, confirmClickListener);
    }


    private final View.OnClickListener confirmClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Covers both a tap before initialize has created the set and an empty selection.
            if (selectedPaths == null || selectedPaths.isEmpty()) {
                return;
            }
            finishWithSelection();
        }
    };

    private void finishWithSelection() {
        // Reuses the launching intent, so the caller gets its own extras back plus "selected",
        // under the same 4354 code the gallery uses to signal completion.
        Intent data = getIntent();
        data.putExtra("selected", this.selectedPaths);
        setResult(4354, data);
        finish();
    }

    public PermissionService getPermissionService() {
        // Created lazily once so that the request and the forwarded permission results reach the
        // same instance.
        if (permissionService == null) {
            permissionService = new SunnyPermissionImpl();
        }
        return permissionService;
    }

    @Override
    public String getStatisticsTitle() {
        return getString(R.string.cmuty_eva_statistic_title_select_pic_list);
    }

    @Override
    public boolean isPagerStatisticsEnable() {
        return false;
    }

}
