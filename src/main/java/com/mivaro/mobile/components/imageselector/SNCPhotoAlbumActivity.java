/*
 * Lets the user pick up to a set number of JPEG or PNG images from device storage and returns the
 * chosen file paths to the caller. The images are grouped into an all-photos album and one album
 * per parent folder name. Nothing is set up until a storage permission request reports back
 * through its callback. Only then does initData build the views, lists and adapters in a fixed
 * order and start a background MediaStore scan, whose results reach the album popup and photo grid
 * on the UI thread. selectedPicPaths holds the same item objects stored in the album lists, so
 * flags and order numbers set on one show in every album. Two preview screens send edited
 * selections back through onActivityResult, which folds them into those shared objects and may
 * finish with the result.
 */
package com.mivaro.mobile.components.imageselector;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.components.R;
import com.mivaro.mobile.components.toast.SuningToaster;
import com.mivaro.mobile.components.utils.MediaUtils;
import com.mivaro.mobile.ebuy.snsdk.permission.PermissionCallBack;
import com.mivaro.mobile.ebuy.snsdk.permission.PermissionRequest;
import com.mivaro.mobile.ebuy.snsdk.permission.PermissionResult;
import com.mivaro.mobile.ebuy.snsdk.permission.PermissionService;
import com.mivaro.mobile.ebuy.snsdk.permission.SunnyPermissionImpl;
import com.mivaro.mobile.ebuy.snsdk.permission.policy.UIRejectPolicy;
import com.mivaro.mobile.ebuy.snsdk.permission.ui.UIConfig;
import com.mivaro.mobile.util.StringUtil;

import java.io.File;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Passes itself to the grid adapter as the IIsMaxSelect hook, so the adapter can ask whether the
 * selection limit has been reached.
 */
public class SNCPhotoAlbumActivity extends SuningBaseActivity implements SNCPhotoAlbumAdapter.IIsMaxSelect {

    private TextView preview;
    private TextView ensure;
    private TextView title;
    private final int BACK_TO_PHOTO = 10;

    /**
     * Popup entries, one per album; index 0 is the all-photos entry and index i matches
     * allPhotoAlbumResources index i.
     */
    private ArrayList<SNCPhotoAlbumInfo> filePopList;
    /**
     * Photo lists per album, parallel to filePopList: index 0 holds every photo, and index n holds
     * the folder whose items carry fileNumber n.
     */
    private ArrayList<ArrayList<SNCPhotoAlbumGridItemInfo>> allPhotoAlbumResources;
    /**
     * The list shown in the grid; it is replaced whenever another album is chosen.
     */
    private ArrayList<SNCPhotoAlbumGridItemInfo> curPhotoAlbumResources;
    /**
     * Chosen items in the order they were picked; getPicPathsReturn keeps this order.
     */
    private ArrayList<SNCPhotoAlbumGridItemInfo> selectedPicPaths;
    private SNCImageSelectorPopupWindow filePathPopupWindow;
    private SNCPhotoAlbumAdapter photoAlbumAdapter;
    private SNCPhotoAlbumFilePopAdapter filePopAdapter;
    /**
     * Static, so every instance shares it; initBundleData overwrites it from each launching
     * intent.
     */
    static int MAX_SELECTED_MUNBER = 5;
    private static final int DEFAULTPICNUM = 5;
    private final static int REQUESTCODE_PREVIEW = 1;
    private final static int REQUESTCODE_PREVIEW_TOTAL = 2;
    /**
     * Result code given to setResult on confirm, in place of a standard result code; callers must
     * check for this value.
     */
    private static final int GALLERY_CONFIRM = 4354;
    private static final int REQUESTCODE_ONLY_STORAGE = 10012;
    private PermissionService mPermissionService;
    /**
     * Paths the caller already has, sent as "pathlist"; processPhotoSelected refuses to select
     * them again.
     */
    private ArrayList<String> list_path = new ArrayList<>();
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.sn_c_photo_album_layout, false);
        setSatelliteMenuVisible(false);
        // Views and lists stay null after onCreate; initData runs only from the permission
        // callback, so code reached before that must handle null fields, as isMaxSelect does.
        getStoreWritePermisson(REQUESTCODE_ONLY_STORAGE);
    }

    /**
     * Order matters: initList must run before the popup and grid adapters are built, because they
     * wrap filePopList and curPhotoAlbumResources by reference. refreshSelectedContent needs the
     * views from initView and the empty selection list.
     */
    private void initData() {
        initBundleData();
        initView();
        initList();
        initPhotoFilePopWindow();
        initPhotoAlbumAdapter();
        refreshSelectedContent();
        queryPhotoAlbumData();
    }
    private void queryPhotoAlbumData() {
        // The media query runs off the UI thread. Its results are added to filePopList and
        // allPhotoAlbumResources on the UI thread, and the adapters are told about them there.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // initAllPhoto queues its data-adding runnable before this one, and both are
                // posted to the UI thread in order. autoSelectPhotoAlbum therefore sees the loaded
                // lists.
                initAllPhoto();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        autoSelectPhotoAlbum();
                    }
                });
            }
        }).start();
    }

    /**
     * Builds the album structure off the UI thread in local lists and only publishes them in a
     * posted runnable. The field lists are therefore never changed from the background thread.
     */
    private void initAllPhoto() {
        Uri mImageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        ContentResolver mContentResolver = getContentResolver();
        // Only JPEG and PNG rows are read, newest modification first, so index 0 of the all-photos
        // list is the newest image.
        Cursor mCursor = mContentResolver.query(mImageUri, null,
                MediaStore.Images.Media.MIME_TYPE + "=? or "
                        + MediaStore.Images.Media.MIME_TYPE + "=?",
                new String[] { "image/jpeg", "image/png" },
                MediaStore.Images.Media.DATE_MODIFIED + " DESC");
        // A null cursor leaves every list empty, and the grid then shows nothing.
        if (mCursor != null) {
            //全部照片数据
            ArrayList<SNCPhotoAlbumGridItemInfo> allPhoeoPaths = new ArrayList<>();
            SNCPhotoAlbumGridItemInfo info;
            while (mCursor.moveToNext()) {
                String path = mCursor.getString(mCursor.getColumnIndex(MediaStore.Images.Media.DATA));
                // Rows with an empty path, or whose file no longer exists, are dropped before any
                // numbering.
                if (!TextUtils.isEmpty(path) && new File(path).exists()) {
                    info = new SNCPhotoAlbumGridItemInfo();
                    info.setPhotoPath(path);
                    allPhoeoPaths.add(info);
                }
            }
            mCursor.close();

            // When no image survives the filter, nothing is posted and the album lists stay empty.
            if (!allPhoeoPaths.isEmpty()) {
                final ArrayList<SNCPhotoAlbumInfo> popList = new ArrayList<>();
                final ArrayList<ArrayList<SNCPhotoAlbumGridItemInfo>> albumResources = new ArrayList<>();
                SNCPhotoAlbumInfo allAlbumInfo = new SNCPhotoAlbumInfo();
                // The all-photos album uses the newest image as its cover.
                allAlbumInfo.setImageShow(allPhoeoPaths.get(0).getPhotoPath());
                allAlbumInfo.setFolderName(getResources().getString(R.string.sn_c_photo_album_all));
                allAlbumInfo.setImageNum(allPhoeoPaths.size());
                popList.add(0, allAlbumInfo);
                albumResources.add(0, allPhoeoPaths);

                //文件夹对应图片
                SNCPhotoAlbumGridItemInfo photoInfo;
                int size = allPhoeoPaths.size();
                ArrayList<String> folders = new ArrayList<>();
                String fileName;
                Map<String, ArrayList<SNCPhotoAlbumGridItemInfo>> albumMap = new HashMap<>();
                for (int i = 0; i < size; i++) {
                    photoInfo = allPhoeoPaths.get(i);
                    // Each item records where it lives. totalNumber is its index in the all-photos
                    // list, fileNumber is its album index in allPhotoAlbumResources, and
                    // photoNumber is its index inside that album. onActivityResult later uses
                    // fileNumber and photoNumber to find the shared object again.
                    photoInfo.setPhotoNumber(0);
                    photoInfo.setTotalNumber(i);
                    if (!TextUtils.isEmpty(photoInfo.getPhotoPath())) {
                        File file = new File(photoInfo.getPhotoPath());
                        if (file.exists()) {
                            // Albums are keyed by the folder's own name only, so two folders with
                            // the same name in different places merge into one album.
                            fileName = file.getParentFile().getName();
                            if (!folders.contains(fileName)) {
                                folders.add(fileName);
                                // The first photo of a new folder gets fileNumber folders.size(),
                                // which is 1-based so that it equals the album's index after the
                                // all-photos entry at 0. For example, A in Camera, B in Shots and
                                // C in Camera give A (1,0), B (2,0) and C (1,1), with albums
                                // [A,B,C], [A,C], [B].
                                photoInfo.setFileNumber(folders.size());
                                ArrayList<SNCPhotoAlbumGridItemInfo> files = new ArrayList<>();
                                files.add(photoInfo);
                                albumMap.put(fileName, files);
                            } else {
                                // A later photo of a known folder copies that folder's fileNumber
                                // and takes the current album size as its photoNumber, which is
                                // its index once it is added.
                                photoInfo.setFileNumber(albumMap.get(fileName).get(0).getFileNumber());
                                photoInfo.setPhotoNumber(albumMap.get(fileName).size());
                                albumMap.get(fileName).add(photoInfo);
                            }
                        }
                    }
                }

                SNCPhotoAlbumInfo albumInfo;
                // Albums follow the order in which their folders first appear in the newest-first
                // list, so the folder holding the newest image comes first. Each album's cover is
                // its newest image.
                for (int ii = 0, length = folders.size(); ii < length; ii++) {
                    fileName = folders.get(ii);
                    albumInfo = new SNCPhotoAlbumInfo();
                    albumInfo.setFolderName(fileName);
                    albumInfo.setImageShow(albumMap.get(fileName).get(0).getPhotoPath());
                    albumInfo.setImageNum(albumMap.get(fileName).size());
                    popList.add(albumInfo);
                    // The album at folders index ii goes to ii + 1, after the all-photos list,
                    // which keeps it aligned with the fileNumber values set above.
                    albumResources.add(ii + 1, albumMap.get(fileName));
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        filePopList.addAll(popList);
                        allPhotoAlbumResources.addAll(albumResources);
                        filePopAdapter.notifyDataSetChanged();
                    }
                });

            }
        }
    }

    /**
     * Shows the all-photos album once data exists. The grid keeps its empty list when the scan
     * found nothing.
     */
    private void autoSelectPhotoAlbum() {
        if (!allPhotoAlbumResources.isEmpty()) {
            filePopAdapter.notifyDataSetChanged();
            curPhotoAlbumResources = allPhotoAlbumResources.get(0);
            photoAlbumAdapter.setData(curPhotoAlbumResources);
        }
    }

    private final View.OnClickListener lsnClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            finish();
        }
    };
    /**
     * Confirm returns the selected paths under "selected" and closes. With no selection it only
     * shows a toast and stays open.
     */
    private final View.OnClickListener rsnClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (!getPicPathsReturn().isEmpty()) {
                Intent intent = new Intent();
                intent.putExtra("selected", getPicPathsReturn());
                setResult(GALLERY_CONFIRM, intent);
                finish();
            } else {
                SuningToaster.showMessage(SNCPhotoAlbumActivity.this
                        , R.string.sn_c_photo_album_no);
            }
        }
    };

    /**
     * A missing "picnum" resets the shared limit to the default of 5, so a value left by an
     * earlier launch does not carry over.
     */
    private void initBundleData() {
        if(getIntent().hasExtra("picnum")){
            MAX_SELECTED_MUNBER = getIntent().getIntExtra("picnum", DEFAULTPICNUM);
        }else{
            MAX_SELECTED_MUNBER = DEFAULTPICNUM;
        }
        if (getIntent().hasExtra("pathlist")) {
            // Without this extra, list_path keeps its empty default list.
            list_path = getIntent().getStringArrayListExtra("pathlist");
        }
    }

    private void initList() {
        filePopList = new ArrayList<>();
        allPhotoAlbumResources = new ArrayList<>();
        curPhotoAlbumResources = new ArrayList<>();
        selectedPicPaths = new ArrayList<>();
    }

    private void initView() {
        TextView cancel = (TextView) findViewById(R.id.sn_c_photo_album_cancel);
        title = (TextView) findViewById(R.id.sn_c_photo_album_title);
        ensure = (TextView) findViewById(R.id.sn_c_photo_album_ensure);
        cancel.setOnClickListener(lsnClick);
        ensure.setOnClickListener(rsnClick);
        // Opening the popup turns the title arrow upward; the popup's dismiss listener turns it
        // back down.
        title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Drawable drawable = getResources().getDrawable(R.drawable.sn_c_arrow_up);
                int h = drawable.getMinimumHeight();
                drawable.setBounds(0, 0, drawable.getMinimumWidth()
                        , h);
                title.setCompoundDrawables(null, null, drawable, null);
                showPhotoFilePopWindow();
            }
        });
        preview = (TextView) findViewById(R.id.sn_c_photo_album_preview);
        preview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                processPhotoPreview();
            }
        });
    }

    /**
     * The preview screen gets the current selection and answers under REQUESTCODE_PREVIEW. The
     * preview button is disabled while the selection is empty, so this runs only with at least one
     * item.
     */
    private void processPhotoPreview() {
        Intent intent = new Intent(this, SNCPhotoAlbumPreviewActivity.class);
        intent.putExtra("previewData", selectedPicPaths);
        startActivityForResult(intent, REQUESTCODE_PREVIEW);
    }

    /**
     * Builds the album popup once; later data changes reach it through filePopAdapter, which wraps
     * filePopList.
     */
    private void initPhotoFilePopWindow() {
        View contentView = LayoutInflater.from(getApplicationContext()).inflate(
                R.layout.sn_c_photo_album_popup_window_layout, null);
        // Taps on the popup's outer layout dismiss it without changing the album.
        contentView.findViewById(R.id.sn_c_photo_album_file_layout).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dismissPhotoFilePopWindow();
                    }
                });
        SNCListViewWithMaxHeight popListView = (SNCListViewWithMaxHeight) contentView.findViewById(
                R.id.sn_c_photo_album_file_listview);
        filePopAdapter = new SNCPhotoAlbumFilePopAdapter(getApplicationContext(), filePopList);
        popListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                processFileItemSelected(position);
            }
        });
        // Keyboard or trackball selection switches albums in the same way a tap does.
        popListView.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                processFileItemSelected(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        popListView.setAdapter(filePopAdapter);
        filePathPopupWindow = new SNCImageSelectorPopupWindow(-1, -1);
        filePathPopupWindow.setContentView(contentView);
        filePathPopupWindow.setTouchable(true);
        filePathPopupWindow.setFocusable(true);
        filePathPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
        filePathPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                Drawable drawable = getResources().getDrawable(R.drawable.sn_c_arrow_down);
                int h = drawable.getMinimumHeight();
                drawable.setBounds(0, 0, drawable.getMinimumWidth()
                        , h);
                title.setCompoundDrawables(null, null, drawable, null);
            }
        });
    }

    /**
     * True while the all-photos album is shown; passed to the full preview screen.
     */
    private boolean isTotalPic = true;

    /**
     * Position 0 is the all-photos album. The title takes the album's folder name from the same
     * position in filePopList.
     */
    private void processFileItemSelected(int position) {
        isTotalPic = (position == 0);
        // Positions at or beyond the number of loaded albums give an empty list instead of
        // throwing.
        curPhotoAlbumResources = queryPhotoAlbumData(position);
        dismissPhotoFilePopWindow();
        photoAlbumAdapter.setData(curPhotoAlbumResources);
        title.setText(filePopList.get(position).getFolderName());
    }

    /**
     * Anchored below the top operation bar; a second call while it is open does nothing.
     */
    private void showPhotoFilePopWindow() {
        if (!filePathPopupWindow.isShowing()) {
            filePathPopupWindow.showAsDropDown(findViewById(R.id.sn_c_photo_album_top_operation));
        }
    }

    private void dismissPhotoFilePopWindow() {
        if (filePathPopupWindow.isShowing()) {
            filePathPopupWindow.dismiss();
        }
    }

    /**
     * Tapping a grid cell opens the full-screen preview at that position, while the adapter's
     * preview click toggles selection.
     */
    private void initPhotoAlbumAdapter() {
        GridView photoAlbumList = (GridView) findViewById(R.id.sn_c_gdv_pre_showpic);
        photoAlbumList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(SNCPhotoAlbumActivity.this, SNCPhotoAlbumPreviewTotalActivity.class);
                intent.putExtra("previewData", selectedPicPaths);
                // The current album goes through a static field, not the intent, so the preview
                // reads the same objects; only the selection and settings are put in the intent.
                SNCPhotoAlbumPreviewTotalActivity.sAlbumTotalData = curPhotoAlbumResources;
                intent.putExtra("isTotalPic", isTotalPic);
                intent.putExtra("position", position);
                intent.putExtra("picnum",MAX_SELECTED_MUNBER);
                intent.putExtra("pathlist", list_path);
                startActivityForResult(intent, REQUESTCODE_PREVIEW_TOTAL);
            }
        });
        // The adapter wraps the current list. autoSelectPhotoAlbum and processFileItemSelected
        // later hand it each new album through setData.
        photoAlbumAdapter = new SNCPhotoAlbumAdapter(this, curPhotoAlbumResources);
        photoAlbumAdapter.setPreviewClickListener(new SNCPhotoAlbumAdapter.PreviewClickListener() {
            @Override
            public void onClick(int position) {
                processPhotoSelected(position);
                refreshSelectedContent();
            }
        });
        photoAlbumAdapter.setIsMaxSelectListener(this);
        photoAlbumList.setAdapter(photoAlbumAdapter);
    }

    /**
     * The checks run in order: already-uploaded path, then file type by extension, then toggle. A
     * new pick is refused once the limit is reached.
     */
    private void processPhotoSelected(int position) {
        SNCPhotoAlbumGridItemInfo itemInfo = curPhotoAlbumResources.get(position);
        // Paths the caller already holds are rejected with a toast and never enter the selection.
        if (!list_path.isEmpty() && list_path.contains(itemInfo.getPhotoPath())) {
            SuningToaster.showMessage(SNCPhotoAlbumActivity.this, getResources().getString(R.string.sn_c_upload_re_pic));
            return;
        }
        // The type is judged only from the extension MediaUtils maps, not from the file's
        // contents.
        String type = MediaUtils.getContentType(getFileFormat(itemInfo.getPhotoPath()));
        if (!("photo".equals(type))) {
            displayToast(R.string.sn_c_please_select_photos);
            return;
        }
        // Renumbering runs while the item is still in the list, before removal, so the later picks
        // can be reordered around it.
        if (selectedPicPaths.contains(itemInfo)) {
            calculateSelectedNumber(itemInfo, false);
            selectedPicPaths.remove(itemInfo);
            photoAlbumAdapter.setSelected(position);
        } else {
            if (selectedPicPaths.size() >= MAX_SELECTED_MUNBER) {
                SuningToaster.showMessage(SNCPhotoAlbumActivity.this
                        , MessageFormat.format(getResources().getString(R.string.sn_c_evaluate_upload_maxPic), MAX_SELECTED_MUNBER));
                return;
            }
            selectedPicPaths.add(itemInfo);
            // The new item's order number is the selection size after adding. For example, adding
            // a third pick gives it number 3.
            photoAlbumAdapter.setSelected(position, true, selectedPicPaths.size());
        }
    }

    /**
     * Walks the whole selection and calls calculateNumber with the add flag on each item whose
     * number is not below itemInfo's. itemInfo's own number is read on every pass.
     */
    private void calculateSelectedNumber(SNCPhotoAlbumGridItemInfo itemInfo, boolean add) {
        int size = selectedPicPaths.size();
        SNCPhotoAlbumGridItemInfo info;
        for (int i = 0; i < size; i++) {
            info = selectedPicPaths.get(i);
            // 序号不小于当前项的重新计算序号
            if (info.getNumber() >= itemInfo.getNumber()) {
                info.calculateNumber(add);
            }
        }
    }

    /**
     * Returns the text after the last dot. "/a/b.JPG" gives "JPG", and a path with no dot comes
     * back whole, because lastIndexOf returns -1 and the substring starts at 0.
     */
    private static String getFileFormat(String path) {
        if (StringUtil.isEmpty(path)) {
            return "";
        }
        return path.substring(path.lastIndexOf('.') + 1);
    }

    /**
     * Called after every change to the selection. An empty selection shows grey, disabled
     * controls; any item turns confirm orange and enables preview.
     */
    private void refreshSelectedContent() {
        int size = selectedPicPaths.size();
        ensure.setText(getString(R.string.sn_c_btn_ok_num, size, MAX_SELECTED_MUNBER));

        ensure.setBackgroundResource(
                (size == 0) ? R.drawable.sn_c_rectangle_grey_background : R.drawable.sn_c_rectangle_orange_background);
        ensure.setTextColor((size == 0) ? getResources().getColor(R.color.sn_c_color_e0e0e0) : getResources().getColor(R.color.white));
        preview.setTextColor((size == 0) ? getResources().getColor(R.color.sn_c_color_dddddd) : getResources().getColor(R.color.sn_c_color_666666));
        preview.setEnabled((size != 0));
    }

    /**
     * Indices past the loaded albums give a new empty list, which covers a popup tap before data
     * arrives.
     */
    private ArrayList<SNCPhotoAlbumGridItemInfo> queryPhotoAlbumData(int type) {
        if (type < allPhotoAlbumResources.size()) {
            return allPhotoAlbumResources.get(type);
        }
        return new ArrayList<>();
    }

    @Override
    public String getStatisticsTitle() {
        return getString(R.string.sn_c_statistic_title_select_pic);
    }

    @Override
    public boolean isPagerStatisticsEnable() {
        return false;
    }

    /**
     * Passing the system result to the permission service lets it deliver the callback set in
     * getStoreWritePermisson.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        getPermissionService().handleRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    /**
     * Both preview screens send their items back under "previewData". Result code 11 from either
     * one also confirms and closes this screen.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A return without an intent, such as a plain back press, leaves the selection unchanged.
        if (data == null) {
            return;
        }
        switch (requestCode) {
            // Each returned item whose path matches a selected item is treated as removed from the
            // selection.
            case REQUESTCODE_PREVIEW:
                ArrayList<SNCPhotoAlbumGridItemInfo> previewData = data.getParcelableArrayListExtra("previewData");
                if (previewData != null) {
                    int size = previewData.size();
                    // A list longer than the current selection is ignored entirely.
                    if (size > selectedPicPaths.size()) {
                        return;
                    }
                    // Matches are collected first and removed afterwards, because removing from
                    // selectedPicPaths inside the for-each over it would throw
                    // ConcurrentModificationException.
                    ArrayList<SNCPhotoAlbumGridItemInfo> deleteData = new ArrayList<>();
                    SNCPhotoAlbumGridItemInfo info;
                    SNCPhotoAlbumGridItemInfo photo;
                    for (int i = 0; i < size; i++) {
                        photo = previewData.get(i);
                        for (SNCPhotoAlbumGridItemInfo previewPic : selectedPicPaths) {
                            if (previewPic.getPhotoPath().equals(photo.getPhotoPath())) {
                                previewPic.setSelected(false);
                                calculateSelectedNumber(previewPic, false);
                                deleteData.add(previewPic);
                            }
                        }
                    }

                    size = deleteData.size();
                    for (int i = 0; i < size; i++) {
                        info = deleteData.get(i);
                        selectedPicPaths.remove(info);
                    }

                    refreshSelectedContent();
                    photoAlbumAdapter.notifyDataSetChanged();
                        if (resultCode == 11) {
                            Intent intent = new Intent();
                            intent.putExtra("selected", getPicPathsReturn());
                            setResult(GALLERY_CONFIRM, intent);
                            finish();
                        }
                    }
                break;
            // The full preview returns the whole new selection, so the old one is cleared, flags
            // and numbers included, and rebuilt.
            case REQUESTCODE_PREVIEW_TOTAL:
                for (int i = 0; i < selectedPicPaths.size(); i++) {
                    SNCPhotoAlbumGridItemInfo itemInfo = selectedPicPaths.get(i);
                    itemInfo.setSelected(false);
                    itemInfo.setNumber(0);
                }
                selectedPicPaths.clear();
                previewData = data.getParcelableArrayListExtra("previewData");
                int size = allPhotoAlbumResources.size();
                int index;
                SNCPhotoAlbumGridItemInfo info;
                // Returned items are new objects made from the parcel, so each one is mapped back
                // to the shared object through fileNumber and photoNumber. For example, fileNumber
                // 1 and photoNumber 1 find C in the example above. Since that object is also in
                // the all-photos list, both albums show the change.
                for (int i = 0; i < previewData.size(); i++) {
                    info = previewData.get(i);
                    index = info.getFileNumber();
                    // Entries whose indices fall outside the current lists are skipped.
                    if (index < size && info.getPhotoNumber() < allPhotoAlbumResources.get(index).size()) {
                        allPhotoAlbumResources.get(index).get(info.getPhotoNumber()).setSelected(info.isSelected());
                        allPhotoAlbumResources.get(index).get(info.getPhotoNumber()).setNumber(info.getNumber());
                        selectedPicPaths.add(allPhotoAlbumResources.get(index).get(info.getPhotoNumber()));
                    }
                }
                refreshSelectedContent();
                photoAlbumAdapter.notifyDataSetChanged();
                if (resultCode == 11) {
                    Intent intent = new Intent();
                    intent.putExtra("selected", getPicPathsReturn());
                    setResult(GALLERY_CONFIRM, intent);
                    finish();
                }
                break;
        }
    }

    /**
     * Builds a new list of paths, so callers cannot change selectedPicPaths through it.
     */
    private ArrayList<String> getPicPathsReturn() {
        ArrayList<String> picPath = new ArrayList<>();
        int size = selectedPicPaths.size();
        for (int i = 0; i < size; i++) {
            picPath.add(selectedPicPaths.get(i).getPhotoPath());
        }
        return picPath;
    }

    /**
     * Only REQUESTCODE_ONLY_STORAGE has an error tip; any other code leaves it at 0. Taps outside
     * the explanation dialog do not cancel it.
     */
    private void getStoreWritePermisson(final int requestCode) {
        int erroTip = 0;
        switch (requestCode) {
            case REQUESTCODE_ONLY_STORAGE:
                erroTip = R.string.sn_c_permission_error_storage;
                break;
        }
        getPermissionService().executePermissionRequest(new PermissionRequest(this)
                .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .requestCode(requestCode)
                .withRejectPolicy(new UIRejectPolicy())
                .withUIConfig(new UIConfig().setOutsideCancelable(false)
                        .withRejectExplainTip(erroTip)
                        .withRejectExplain(R.string.sn_c_permission_storage_tip)
                        .withRejectExplainCompletely(R.string.sn_c_permission_storage_errorresult))
                .callBack(new PermissionCallBack() {
                    @Override
                    public void onPermissionResult(PermissionResult permissionResult) {
                        // Only result code 10010 for the storage request starts initData; any
                        // other result leaves the screen without data or listeners.
                        switch (permissionResult.resultCode) {
                            case 10010:
                                if ((REQUESTCODE_ONLY_STORAGE) == requestCode) {
                                    initData();
                                }
                                break;
                        }
                    }
                })
        );
    }

    /**
     * Created lazily on first use, so onRequestPermissionsResult and the request share one
     * instance.
     */
    public PermissionService getPermissionService() {
        if (mPermissionService == null) {
            mPermissionService = new SunnyPermissionImpl();
        }
        return mPermissionService;
    }

    /**
     * True only when the selection size equals the limit exactly; false before initData has
     * created the list.
     */
    @Override
    public boolean isMaxSelect() {
        return selectedPicPaths != null && (selectedPicPaths.size() == MAX_SELECTED_MUNBER);
    }
}
