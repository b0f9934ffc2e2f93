/*
 * Lets the user pick up to a set number of JPEG or PNG photos from device storage and returns
 * their paths to the caller. Once storage permission is granted, a background thread queries the
 * media store and groups the photos into an "all" album plus one album per parent directory. The
 * album lists are handed back to the UI thread, where a popup folder list and a photo grid show
 * them. Taps on the grid toggle items in a shared selection list that the preview screens can also
 * edit through activity results. The selection is returned as a list of path strings.
 */
package com.mivaro.mobile.ebuy.community.evaluate.ui;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.ebuy.community.R;
import com.mivaro.mobile.ebuy.community.collect.custom.ListViewMaxHeight;
import com.mivaro.mobile.ebuy.community.collect.custom.CollectPopupWindow;
import com.mivaro.mobile.ebuy.community.collect.filter.ToastUtil2;
import com.mivaro.mobile.ebuy.community.evaluate.adapter.PhotoGridAdapter;
import com.mivaro.mobile.ebuy.community.evaluate.adapter.PhotoFolderAdapter;
import com.mivaro.mobile.ebuy.community.evaluate.model.CommunityPhotoAlbumGridItemInfo;
import com.mivaro.mobile.ebuy.community.evaluate.model.CommunityPhotoAlbumInfo;
import com.mivaro.mobile.ebuy.community.evaluate.util.MediaTypeResolver;
import com.mivaro.mobile.ebuy.community.evaluate.util.TextFormatUtils;
import com.mivaro.mobile.ebuy.snsdk.permission.PermissionCallBack;
import com.mivaro.mobile.ebuy.snsdk.permission.PermissionRequest;
import com.mivaro.mobile.ebuy.snsdk.permission.PermissionResult;
import com.mivaro.mobile.ebuy.snsdk.permission.PermissionService;
import com.mivaro.mobile.ebuy.snsdk.permission.SunnyPermissionImpl;
import com.mivaro.mobile.ebuy.snsdk.permission.policy.UIRejectPolicy;
import com.mivaro.mobile.ebuy.snsdk.permission.ui.UIConfig;

import java.io.File;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommunityPhotoAlbumActivity extends SuningBaseActivity {
    /**
     * Confirm button; its label, colours and background follow the selection count in
     * updateEnsureView.
     */
    private TextView ensureText;
    /**
     * Title that shows the current album name and opens the folder popup; its right-hand arrow
     * icon flips between up and down as the popup opens and closes.
     */
    private TextView filelistText;
    private CollectPopupWindow filelistWindow;
    private PhotoFolderAdapter folderAdapter;
    private PhotoGridAdapter adapter;
    /**
     * Album headers; index 0 is the "all" album and each later index lines up with the same index
     * in imageinfoList.
     */
    private ArrayList<CommunityPhotoAlbumInfo>             fileinfoList;
    /**
     * Photo lists per album, aligned with fileinfoList. The folder lists hold the same item
     * objects as the "all" list, so selection state set through one album shows in every album.
     */
    private ArrayList<ArrayList<CommunityPhotoAlbumGridItemInfo>> imageinfoList;
    /**
     * Photos currently bound to the grid; grid positions index into this list.
     */
    private ArrayList<CommunityPhotoAlbumGridItemInfo>            currentListInfo;
    /**
     * Selected photos in the order they were picked; an item's selection number is its 1-based
     * place here.
     */
    private ArrayList<CommunityPhotoAlbumGridItemInfo>            showList;
    private TextView previewText;


    /**
     * Upper limit on the selection; replaced by the "picnum" intent extra when present.
     */
    private int         maxPicNum   = 5;
    private final  int pageSize    = 10;

    /**
     * Paths already chosen earlier, taken from the "pathlist" extra; toggleChecked refuses to
     * select these again.
     */
    private ArrayList<String> reFilePaths = new ArrayList<String>();//初始上传的图片
    private PermissionService permissionService;

    private final View.OnClickListener cancelListener    =
            new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            };

    /**
     * Returns the selected paths under "selected" with result code 4354 and closes; with nothing
     * selected it only shows a toast and stays open.
     */
    private final View.OnClickListener okListener =
            new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if(!getSelectedPaths().isEmpty()){
                        Intent mIntent = new Intent();
                        mIntent.putExtra("selected",getSelectedPaths());
                        setResult(4354, mIntent);
                        finish();
                    }else{
                        ToastUtil2.showToast(R.string.cmuty_eva_community_photo_album_no);
                    }

                }
            };

    private boolean isTotalPic = true;

    /**
     * Returns the text after the last dot. A name without a dot gives back the whole name, because
     * lastIndexOf returns -1 and substring(0) is used.
     */
    private static String getFileExtension(String fileName) {
        if (TextFormatUtils.isBlank(fileName))
            return "";
        else {
            int extensionPosition = fileName.lastIndexOf('.');
            return fileName.substring(extensionPosition + 1);
        }
    }


    /**
     * Switches the grid to the album at the given folder-list position. Position 0 is the "all"
     * album, so isTotalPic is true only there; the preview screen receives this flag.
     */
    private void selApic(int position) {
        isTotalPic = position == 0 ? true : false;
        currentListInfo = getFolderPhotos(position);
        dismissFolderPopupWindow();
        adapter.setData(currentListInfo);
        filelistText.setText(fileinfoList.get(position).getFolderName());
    }

    /**
     * An index past the loaded albums yields an empty list instead of throwing, for example when
     * the folder list is tapped before loading has finished.
     */
    private ArrayList<CommunityPhotoAlbumGridItemInfo> getFolderPhotos(int position) {
        return position < imageinfoList.size() ? imageinfoList.get(position)
                : new ArrayList<CommunityPhotoAlbumGridItemInfo>();
    }


    /**
     * Calls calculateNumber(checked) on every selected item whose number is at or after the given
     * item's number, including the item itself. This shifts the selection numbers after a change,
     * so it must run while the item is still in showList.
     */
    private void updateData(CommunityPhotoAlbumGridItemInfo item, boolean checked) {
        int size = showList.size();
        for (int i = 0; i < size; i++) {
            CommunityPhotoAlbumGridItemInfo r = showList.get(i);
            if (r.getNumber() >= item.getNumber()) {
                r.calculateNumber(checked);
            }
        }
    }

    /**
     * The order matters. The intent extras set the limit before anything else runs, and the views
     * must exist before updateEnsureView. The lists must be created before initUI hands them to
     * the adapters. Loading starts last, once the adapters are in place.
     */
    private void init() {
        getIntentData();
        findView();
        initData();
        initUI();
        updateEnsureView();
        getData();
    }

    /**
     * 是否选中
     *
     * @param position
     */
    private void toggleChecked(int position) {
        // The position comes from the grid, so it indexes currentListInfo, the list the grid is
        // showing.
        CommunityPhotoAlbumGridItemInfo item = currentListInfo.get(position);
        //判断上传图片列表
        if (!reFilePaths.isEmpty() && reFilePaths.contains(item.getPhotoPath())) {
            ToastUtil2.showToast(getResources().getString(R.string.cmuty_eva_upload_re_pic));
            return;
        }


        // The extension decides whether a path is a photo, so an item whose type is not "photo" is
        // rejected even though the query only asked for JPEG and PNG.
        String type = MediaTypeResolver.getMediaType(getFileExtension(item.getPhotoPath()));
        if (!"photo".equals(type)) {
            displayToast(R.string.cmuty_eva_please_select_photos);
            return;
        }

        // Deselecting renumbers the later picks before the item is removed. For picks A=1, B=2,
        // C=3, removing B calls calculateNumber on B and C.
        if (showList.contains(item)) {
            updateData(item, false);
            showList.remove(item);
            adapter.setItemSelected(position, false);
        } else {
            // A new pick gets number showList.size() after adding, so the first pick is 1 and the
            // fifth is 5 when the limit is 5. Past the limit, a formatted toast with the limit is
            // shown instead.
            if (showList.size() < maxPicNum) {
                showList.add(item);
                adapter.setItemSelectedWithNumber(position, true, showList.size());
            } else if(showList.size() >=maxPicNum){
                String s =MessageFormat.format(getResources().getString(R.string.cmuty_eva_evaluate_upload_maxPic), maxPicNum);
                ToastUtil2.showToast(s);
            }
        }
    }


    /**
     * The media query runs off the main thread. createImageList is posted after queryPic returns,
     * and queryPic posts its list updates from the same thread before that. So the lists are
     * filled on the UI thread before createImageList reads them.
     */
    private void getData() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                    queryPic();

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        createImageList();

                    }
                });
            }
        }).start();
    }

    private void queryPic() {
        // Only JPEG and PNG rows are fetched, newest modification first. Thus the first item, used
        // as the "all" cover, is the most recently modified photo.
        Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        ContentResolver contentResolver = getContentResolver();
        Cursor cursor = contentResolver.query(uri, null, MediaStore.Images.Media.MIME_TYPE + "=? or " + MediaStore.Images.Media.MIME_TYPE + "=?", new String[]{"image/jpeg", "image/png"}, MediaStore.Images.Media.DATE_MODIFIED + " DESC");
        // With no cursor or no usable rows the method returns early, the album lists stay empty,
        // and createImageList then leaves the grid unchanged.
        if (cursor == null) {
            return;
        }

        CommunityPhotoAlbumGridItemInfo item = null;
        ArrayList<CommunityPhotoAlbumGridItemInfo> queryList = new ArrayList<CommunityPhotoAlbumGridItemInfo>();

        while (cursor.moveToNext()) {
            String path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
            // Rows with an empty path or a file no longer on disk are left out of every album.
            if (TextUtils.isEmpty(path)) {
                continue;
            }
            File file = new File(path);
            if (!file.exists()) {
                continue;
            }
            item = new CommunityPhotoAlbumGridItemInfo();

            item.setPhotoPath(path);
            queryList.add(item);
        }

        cursor.close();

        if (queryList.isEmpty()) {
            return;
        }

        CommunityPhotoAlbumInfo all = new CommunityPhotoAlbumInfo();

        all.setImageShow(queryList.get(0).getPhotoPath());
        all.setFolderName(getResources().getString(R.string.cmuty_eva_community_photo_album_all));

        all.setImageNum(String.valueOf(queryList.size()));
        final ArrayList<CommunityPhotoAlbumInfo> folderList = new ArrayList<CommunityPhotoAlbumInfo>();
        final ArrayList<ArrayList<CommunityPhotoAlbumGridItemInfo>> folderImages = new ArrayList<ArrayList<CommunityPhotoAlbumGridItemInfo>>();
        folderList.add(0, all);
        folderImages.add(0, queryList);


        int size = queryList.size();

        List<String> nameList = new ArrayList<String>();
        Map<String, ArrayList<CommunityPhotoAlbumGridItemInfo>> fileMap = new HashMap<String, ArrayList<CommunityPhotoAlbumGridItemInfo>>();

        String parent = "";

        // Builds the per-directory albums and records where each item sits. totalNumber is the
        // index in the "all" list, fileNumber is the album index in imageinfoList, and photoNumber
        // is the index inside that album. For A in X, B in Y and C in X: A gets (1,0), B gets
        // (2,0), C gets (1,1), and imageinfoList becomes [[A,B,C],[A,C],[B]].
        for (int i = 0; i < size; i++) {
            item = queryList.get(i);
            item.setPhotoNumber(0);
            item.setTotalNumber(i);
            if (TextUtils.isEmpty(item.getPhotoPath())) {
                continue;
            }
            // A file that disappears between the two loops stays in the "all" list but joins no
            // folder album.
            File file = new File(item.getPhotoPath());
            if (!file.exists()) {
                continue;
            }
            parent = file.getParentFile().getName();
            if (!nameList.contains(parent)) {
                nameList.add(parent);
                // Read after the add, so the first new directory gets 1. This matches its index in
                // folderImages, where "all" holds 0.
                item.setFileNumber(nameList.size());

                ArrayList<CommunityPhotoAlbumGridItemInfo> list = new ArrayList<CommunityPhotoAlbumGridItemInfo>();
                list.add(item);
                fileMap.put(parent, list);
            } else {
                // Later photos of a known directory copy the album index from its first photo.
                // Their photoNumber is the album size before adding, which is their own index
                // within the album.
                item.setFileNumber(fileMap.get(parent).get(0).getFileNumber());
                item.setPhotoNumber(fileMap.get(parent).size());
                fileMap.get(parent).add(item);
            }
        }

        int count = nameList.size();

        // Directories are added in the order they were first met. Since the rows are sorted newest
        // first, albums are ordered by their newest photo, and each album cover is that newest
        // photo.
        for (int i = 0; i < count; i++) {
            parent = nameList.get(i);

            CommunityPhotoAlbumInfo imageInfo = new CommunityPhotoAlbumInfo();
            imageInfo.setFolderName(parent);
            imageInfo.setImageShow(fileMap.get(parent).get(0).getPhotoPath());
            imageInfo.setImageNum(String.valueOf(fileMap.get(parent).size()));
            folderList.add(imageInfo);
            // Inserted at i + 1 so it lines up with the folderList entry just appended after
            // "all".
            folderImages.add(i + 1, fileMap.get(parent));
        }

        // The shared lists are only changed on the UI thread, and they are filled in place because
        // the folder adapter holds the same fileinfoList object.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                fileinfoList.addAll(folderList);
                imageinfoList.addAll(folderImages);
            }
        });
    }


    /**
     * Shows the "all" album by default and refreshes the folder list, which already reads
     * fileinfoList.
     */
    private void createImageList() {
        if (!imageinfoList.isEmpty()) {
            folderAdapter.notifyDataSetChanged();
            currentListInfo = imageinfoList.get(0);
            adapter.setData(currentListInfo);

        }
    }


    private void getIntentData(){
        if(getIntent().hasExtra("picnum")){
            maxPicNum = getIntent().getIntExtra("picnum", 5);
        }else{
            maxPicNum = 5;
        }
        if(getIntent().hasExtra("pathlist")){
            // The earlier paths replace the default empty list whenever the extra is present.
            reFilePaths = getIntent().getStringArrayListExtra("pathlist");
        }
    }


    /**
     * These lists are created once and then shared with the adapters, so later loads add to them
     * rather than replacing them.
     */
    private void initData() {
        fileinfoList = new ArrayList<CommunityPhotoAlbumInfo>();
        imageinfoList = new ArrayList<ArrayList<CommunityPhotoAlbumGridItemInfo>>();
        currentListInfo = new ArrayList<CommunityPhotoAlbumGridItemInfo>();
        showList = new ArrayList<CommunityPhotoAlbumGridItemInfo>();
    }

    private void findView() {
        TextView cancelText = (TextView) findViewById(R.id.community_photo_album_cancel);
        filelistText = (TextView) findViewById(R.id.community_photo_album_title);
        ensureText = (TextView) findViewById(R.id.community_photo_album_ensure);


        cancelText.setOnClickListener(cancelListener);
        ensureText.setOnClickListener(okListener);

        // setBounds is needed because setCompoundDrawables draws with the drawable's own bounds.
        // The dismiss listener in initUI puts the down arrow back.
        filelistText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Drawable top = getResources().getDrawable(R.drawable.icon_community_arrow_up);
                top.setBounds(0, 0, top.getMinimumWidth(), top.getMinimumHeight());
                filelistText.setCompoundDrawables(null, null, top, null);
                showFolderPopupWindow();
            }
        });

        previewText = (TextView) findViewById(R.id.community_photo_album_preview);
        previewText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the preview of the current selection with request code 1; onActivityResult
                // receives the indices of the items removed there.
                Intent intent = new Intent(CommunityPhotoAlbumActivity.this, CommunityPhotoAlbumPreviewActivity.class);
                intent.putExtra("previewData",showList);

                startActivityForResult(intent,1);
            }
        });
    }

    private void initUI() {

        LayoutInflater inflater = LayoutInflater.from(getApplicationContext());
        View layout = inflater.inflate(R.layout.activity_community_photo_album_popup_window_layout, null);

        layout.findViewById(R.id.community_photo_album_file_layout).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismissFolderPopupWindow();
            }
        });

        ListViewMaxHeight listView = (ListViewMaxHeight) layout.findViewById(R.id.community_photo_album_file_listview);
        folderAdapter = new PhotoFolderAdapter(getApplicationContext(), fileinfoList);

        // Both a click and a selection on the folder list switch albums, so keyboard or trackball
        // selection also changes the grid.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                selApic(arg2);
            }
        });
        listView.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i,
                                       long l) {
                selApic(i);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        listView.setAdapter(folderAdapter);

        // The popup fills the screen. A tap on the outer layout closes it, and the transparent
        // background lets the popup react to outside touches and the back key.
        filelistWindow = new CollectPopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        filelistWindow.setContentView(layout);
        filelistWindow.setTouchable(true);
        filelistWindow.setFocusable(true);
        filelistWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        filelistWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                Drawable top = getResources().getDrawable(R.drawable.icon_community_arrow_down);
                top.setBounds(0, 0, top.getMinimumWidth(), top.getMinimumHeight());
                filelistText.setCompoundDrawables(null, null, top, null);
            }
        });
        GridView mGvAddPhoto = (GridView) this.findViewById(R.id.gdv_pre_showpic);
        mGvAddPhoto.setOnItemClickListener(new AdapterView.OnItemClickListener() {


            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Opens the full-album preview with request code 2. The selection, album flag,
                // tapped position, limit and earlier paths go in the intent.
                Intent intent = new Intent(CommunityPhotoAlbumActivity.this,CommunityPhotoAlbumPreviewTotalActivity.class);
                intent.putExtra("previewData",showList);
                // The current album is passed through a static field rather than the intent, so it
                // must be set before the preview starts.
                CommunityPhotoAlbumPreviewTotalActivity.currentPhotoList = currentListInfo;
                intent.putExtra("isTotalPic",isTotalPic);
                intent.putExtra("position",position);
                intent.putExtra("picnum",maxPicNum);
                intent.putExtra("pathlist",reFilePaths);
                startActivityForResult(intent,2);
            }
        });
        //照片适配器
        adapter = new PhotoGridAdapter(this, currentListInfo);
        // A check tap changes the selection first, then refreshes the confirm button and preview
        // text from the new count.
        adapter.setOnPhotoCheckListener(new PhotoGridAdapter.OnPhotoCheckListener(){


            @Override
            public void onPhotoCheck(int position) {
                toggleChecked(position);
                updateEnsureView();
            }
        });
        mGvAddPhoto.setAdapter(adapter);

    }

    /**
     * With nothing selected, the button shows only the plain label in grey and preview is
     * disabled. With three selected, the count format is filled with "3" and added to the label on
     * an orange background.
     */
    private void updateEnsureView() {
        int size = showList.size();
        String title = size==0? getResources().getString(R.string.cmuty_eva_btn_ok):getResources().getString(R.string.cmuty_eva_btn_ok)+ String.format(getResources().getString
                (R.string.cmuty_eva_community_photo_album_number),String.valueOf(size));
        ensureText.setText(title);
        ensureText.setBackgroundResource(size == 0 ? R.drawable.rectangle_grey_background : R.drawable.rectangle_orange_background);
        ensureText.setTextColor(size == 0 ? getResources().getColor(R.color.color_e0e0e0) : getResources().getColor(R.color.white));
        previewText.setTextColor(size == 0 ? getResources().getColor(R.color.color_dddddd) : getResources().getColor(R.color.color_666666));
        previewText.setEnabled(size == 0 ? false : true);
    }
    // 选择上传照片的路径
    private ArrayList<String> getSelectedPaths() {
        // Paths follow selection order, so the caller gets them in the order the user picked them.
        ArrayList<String> paths = new ArrayList<>();
        int size = showList.size();
        for (int i = 0; i < size; i++) {
            paths.add(showList.get(i).getPhotoPath());
        }
        return paths;
    }
    /**
     * The isShowing checks make show and dismiss safe to call repeatedly, for example dismiss from
     * selApic when the popup is already closed.
     */
    private void showFolderPopupWindow() {
        if (!filelistWindow.isShowing()) {

            filelistWindow.showAsDropDown(filelistText);
        }
    }

    private void dismissFolderPopupWindow() {
        if (filelistWindow.isShowing()) {
            filelistWindow.dismiss();
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_community_photo_album_layout, false);
        setSatelliteMenuVisible(false);
        // The screen stays empty until the permission callback calls init; nothing is loaded in
        // onCreate itself.
        requestStoragePermission(10012);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the system answer to the permission service, which then invokes the callback
        // registered in requestStoragePermission.
        getPermissionService().handleRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    private void requestStoragePermission(final int requestCode) {
        // Only request code 10012 has a rejection tip; any other code leaves it at 0.
        int errorTip = 0;
        switch (requestCode) {
            case 10012:
                errorTip = R.string.cmuty_eva_permission_error_storage;
                break;
        }
        getPermissionService().executePermissionRequest(new PermissionRequest(this)
                .permission("android.permission.WRITE_EXTERNAL_STORAGE")
                .requestCode(requestCode)
                .withRejectPolicy(new UIRejectPolicy())
                .withUIConfig(new UIConfig().setOutsideCancelable(false)
                        .withRejectExplainTip(errorTip)
                        .withRejectExplain(R.string.cmuty_eva_permission_storage_tip)
                        .withRejectExplainCompletely(R.string.cmuty_eva_permission_storage_errorresult))
                .callBack(new PermissionCallBack() {
                    @Override
                    public void onPermissionResult(PermissionResult result) {
                        // Only result code 10010 for the storage request starts the screen. Any
                        // other result leaves it uninitialised.
                        switch (result.resultCode) {
                            case 10010:
                                if (10012 == requestCode) {

                                    init();
                                }
                                break;
                        }
                    }
                }));
    }

    /**
     * Created lazily on first use, so the instance that sent the request also handles the result.
     */
    public PermissionService getPermissionService() {
        if (null == permissionService) {
            permissionService = new SunnyPermissionImpl();
        }
        return permissionService;
    }

    @Override
    public String getStatisticsTitle() {
        return getString(R.string.cmuty_eva_statistic_title_select_pic);
    }

    @Override
    public boolean isPagerStatisticsEnable() {
        return false;
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both preview screens must return data; with none, for example after a back press with no
        // result set, the selection is left as it was.
        if(data==null) return;
        switch (requestCode){
            case 1:
                // The list holds indices into showList for the items the user removed. If it has
                // more entries than the current selection, it is ignored.
                ArrayList<Integer> listNumber = data.getIntegerArrayListExtra("previewData");
                if(listNumber!=null){
                    int previewNumber =listNumber.size();
                    if(previewNumber>showList.size()) return;
                    ArrayList<CommunityPhotoAlbumGridItemInfo> tempList = new ArrayList<>();
                    for (int i =0;i<previewNumber;i++){
                        Integer num = listNumber.get(i);
                        int currentNum =num.intValue();
                        // Items are only collected here and removed afterwards, so the indices
                        // stay valid while the loop runs. Each one is renumbered while still in
                        // showList.
                        CommunityPhotoAlbumGridItemInfo info = showList.get(currentNum);
                        info.setSelected(false);
                        updateData(info, false);
                        tempList.add(info);

                    }
                    /**
                     * 根据关联关系删除
                     */
                    for(CommunityPhotoAlbumGridItemInfo itemInfo:tempList){
                        showList.remove(itemInfo);
                    }
                    /**
                     * 刷新主界面
                     */
                    updateEnsureView();
                    adapter.notifyDataSetChanged();
                    // Result code 11 from the preview means confirm: the remaining selection is
                    // returned just as the confirm button would return it.
                    if(resultCode==11){
                        Intent intent = new Intent();
                        intent.putExtra("selected",getSelectedPaths());
                        setResult(4354, intent);
                        finish();
                    }
                }


                break;
            case 2:
                // The full-album preview returns the whole selection, so the local selection is
                // cleared and rebuilt rather than merged.
                for(int i=0;i<showList.size();i++){
                    CommunityPhotoAlbumGridItemInfo info = showList.get(i);
                    info.setSelected(false);
                    info.setNumber(0);
                }
                showList.clear();

                // The returned items are copies, so each is mapped back to the local object
                // through its album and in-album indices. Its selected flag and number are copied
                // over, and the local object is added to showList in the returned order.
                ArrayList<CommunityPhotoAlbumGridItemInfo> listTotal = data.getParcelableArrayListExtra("previewData");

                //遍历页面存储选中列表
                int file_ListSize =   imageinfoList.size();
                for(int j =0;j<listTotal.size();j++){
                    CommunityPhotoAlbumGridItemInfo item = listTotal.get(j);
                    // Entries whose indices do not fit the loaded albums are skipped and drop out
                    // of the selection.
                    if(item.getFileNumber()<file_ListSize&&item.getPhotoNumber()<imageinfoList.get(item.getFileNumber()).size()){
                        imageinfoList.get(item.getFileNumber()).get(item.getPhotoNumber()).setSelected(item.isSelected());
                        imageinfoList.get(item.getFileNumber()).get(item.getPhotoNumber()).setNumber(item.getNumber());
                        showList.add(imageinfoList.get(item.getFileNumber()).get(item.getPhotoNumber()));
                    }
                }
                /**
                 * 刷新主界面
                 */
                updateEnsureView();
                adapter.notifyDataSetChanged();
                // As with the other preview, result code 11 returns the rebuilt selection to the
                // caller and closes this screen.
                if(resultCode==11){
                    Intent intent = new Intent();
                    intent.putExtra("selected",getSelectedPaths());
                    setResult(4354, intent);
                    finish();
                }
                break;
        }
    }
}
