/*
 * Lets the user pick local JPEG and PNG images, grouped by parent folder, up to a limit, and
 * returns their file paths to the hosting CommunityRecordActivity. Setup waits until the view
 * exists and the page is visible. It then builds the folder popup and photo grid and scans the
 * media store on a worker thread, copying the results into the adapter-backed lists on the UI
 * thread. Taps in the grid toggle items in selectedPhotos, which drives the confirm label and the
 * preview text. Two preview screens report changes through onActivityResult, and confirming sends
 * the selected paths back as the activity result.
 */
package com.mivaro.mobile.ebuy.community.evaluate.record.fragment;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.mobile.BaseFragment;
import com.mivaro.mobile.ebuy.community.CommunityStatistics;
import com.mivaro.mobile.ebuy.community.R;
import com.mivaro.mobile.ebuy.community.collect.custom.CollectPopupWindow;
import com.mivaro.mobile.ebuy.community.collect.custom.ListViewMaxHeight;
import com.mivaro.mobile.ebuy.community.collect.filter.ToastUtil2;
import com.mivaro.mobile.ebuy.community.evaluate.model.CommunityPhotoAlbumGridItemInfo;
import com.mivaro.mobile.ebuy.community.evaluate.model.CommunityPhotoAlbumInfo;
import com.mivaro.mobile.ebuy.community.evaluate.record.activity.CommunityRecordActivity;
import com.mivaro.mobile.ebuy.community.evaluate.record.activity.CommunityRecordPreviewActivity;
import com.mivaro.mobile.ebuy.community.evaluate.record.activity.CommunityRecordPreviewTotalActivity;
import com.mivaro.mobile.ebuy.community.evaluate.adapter.PhotoFolderAdapter;
import com.mivaro.mobile.ebuy.community.evaluate.adapter.PhotoGridAdapter;
import com.mivaro.mobile.ebuy.community.evaluate.util.MediaTypeResolver;
import com.mivaro.mobile.ebuy.community.evaluate.util.TextFormatUtils;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

import java.io.File;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * albumList and photoGroups are index-aligned: entry 0 is the all-photos album, and entry i > 0 is
 * the i-th folder in first-seen order, so one popup position picks both a label and its photos.
 */
public class CommunityRecordChoosePicFragment extends BaseFragment {
    private CommunityRecordActivity activity;
    private TextView titleView;
    private TextView resetView;
    private TextView ensureView;
    private TextView previewView;
    private RelativeLayout operationLayout;

    private ArrayList<CommunityPhotoAlbumInfo> albumList;
    private ArrayList<ArrayList<CommunityPhotoAlbumGridItemInfo>> photoGroups;
    /**
     * Filled by queryLocalPhotos on the worker thread and copied into albumList and photoGroups
     * only by onPhotosLoaded on the UI thread, so the worker thread writes only to these two
     * lists.
     */
    private final ArrayList<CommunityPhotoAlbumInfo> loadedAlbums = new ArrayList<>();
    private final ArrayList<ArrayList<CommunityPhotoAlbumGridItemInfo>> loadedGroups = new ArrayList<>();

    /**
     * Upper bound on the size of selectedPhotos. It is 5 unless the "picnum" argument overrides
     * it, and it is also shown in the confirm label and passed to both preview screens.
     */
    private int maxPicNum = 5;
    private final int maxSelectable = 10;

    private View rootView;
    /**
     * Paths from the "pathlist" argument; togglePhoto refuses to select any photo whose path is in
     * this list.
     */
    private ArrayList<String> uploadedPaths = new ArrayList<>();

    /**
     * Returns the text after the last character with code 46. When there is none, lastIndexOf
     * gives -1 and the whole path is returned; a blank path yields an empty string.
     */
    private static String getFileExtension(String filePath) {
        return TextFormatUtils.isBlank(filePath) ? "" : filePath.substring(filePath.lastIndexOf(46) + 1);
    }

    private final View.OnClickListener cancelListener = new View.OnClickListener() {
        public void onClick(View view) {
            activity.finishWithAnimation();
        }
    };

    private final View.OnClickListener confirmListener = new View.OnClickListener() {
        public void onClick(View view) {
            // The click statistic is recorded before any check, so a confirm with nothing selected
            // is counted too.
            CommunityStatistics.trackClickBasic("122", "17", "8", null, null);
            // With a selection, the paths go back under "selected" with result code 4354 and the
            // page closes; with nothing chosen, only a toast appears.
            if (!getSelectedPaths().isEmpty()) {
                Intent intent = new Intent();
                intent.putExtra("selected", getSelectedPaths());
                activity.setResult(4354, intent);
                activity.finishWithAnimation();
            } else {
                ToastUtil2.showToast(R.string.cmuty_eva_community_photo_album_no);
            }
        }
    };

    private final View.OnClickListener resetListener = new View.OnClickListener() {
        public void onClick(View view) {
            // Clears every item in every group. Each item object sits in both the all-photos group
            // and its folder group, so this resets it in both views.
            for (int aListParent = 0; aListParent < photoGroups.size(); aListParent++) {
                for (int aListSonItem = 0; aListSonItem < photoGroups.get(aListParent).size(); aListSonItem++) {
                    photoGroups.get(aListParent).get(aListSonItem).setSelected(false);
                }
            }

            // currentPhotos is cleared as well because, until loading finishes, it is a separate
            // list not held in photoGroups.
            for (int listItem = 0; listItem < currentPhotos.size(); listItem++) {
                CommunityPhotoAlbumGridItemInfo perItemInfo = currentPhotos.get(listItem);
                perItemInfo.setSelected(false);
            }

            // The list is emptied after the flags so that the grid redraw and the confirm label
            // both see zero selections.
            selectedPhotos.clear();
            photoAdapter.notifyDataSetChanged();
            updateConfirmButton();
        }
    };

    /**
     * The list the grid currently shows; after loading, it is the same object as one entry of
     * photoGroups.
     */
    private ArrayList<CommunityPhotoAlbumGridItemInfo> currentPhotos;
    /**
     * Selected items in pick order; its size feeds the confirm label and the number shown on each
     * newly selected cell.
     */
    private ArrayList<CommunityPhotoAlbumGridItemInfo> selectedPhotos;

    private CollectPopupWindow folderPopup;
    private PhotoFolderAdapter folderAdapter;
    private PhotoGridAdapter photoAdapter;

    /**
     * True while folder 0, the all-photos group, is shown; it is passed to the full preview as
     * "isTotalPic".
     */
    private boolean isAllPhotos = true;

    public CommunityRecordChoosePicFragment() {

    }

    /**
     * viewCreated, userVisible and initialized gate tryInit, so setup runs once, on whichever of
     * onViewCreated or setUserVisibleHint(true) arrives second.
     */
    private boolean viewCreated;
    private boolean userVisible;
    private boolean initialized;

    /**
     * Fetches the host activity once and registers a back-key listener on it; the null check keeps
     * repeat calls from registering a second listener.
     */
    private void bindActivity() {
        if (activity == null && getActivity() != null) {
            activity = (CommunityRecordActivity) getActivity();
            activity.addBackKeyListener(new CommunityRecordActivity.BackKeyListener() {
                @Override
                public void onBackKey() {
                    // Back presses are ignored while this page is not visible, so only a page on
                    // screen closes the activity.
                    if (!userVisible) {
                        return;
                    }
                    SuningLog.e("jdoe", "相册返回");
                    activity.finishWithAnimation();
                }
            });
        }
    }

    /**
     * Position 0 of the popup list is the all-photos album. The same index selects the photos, the
     * title text and the isAllPhotos flag, which relies on albumList and photoGroups staying
     * aligned.
     */
    private void onFolderSelected(int whichFolder) {
        isAllPhotos = (whichFolder == 0);
        currentPhotos = getPhotosOfFolder(whichFolder);
        dismissFolderPopup();
        photoAdapter.setData(currentPhotos);
        CommunityPhotoAlbumInfo selectedAlbum = albumList.get(whichFolder);
        titleView.setText(selectedAlbum.getFolderName());
    }

    /**
     * An out-of-range index yields a new empty list instead of throwing.
     */
    private ArrayList<CommunityPhotoAlbumGridItemInfo> getPhotosOfFolder(int whichFolder) {
        if (whichFolder < photoGroups.size()) {
            return photoGroups.get(whichFolder);
        }

        return new ArrayList<>();
    }

    /**
     * Without arguments the defaults stay in place: 5 pictures and an empty upload list.
     */
    private void readArguments() {
        if (getArguments() != null) {
            maxPicNum = getArguments().getInt("picnum", 5);
            uploadedPaths = getArguments().getStringArrayList("pathlist");
        }
    }

    private void initViews() {
        RelativeLayout leftButton = (RelativeLayout) rootView.findViewById(R.id.community_photo_album_cancel);
        titleView = (TextView) rootView.findViewById(R.id.community_photo_album_title);
        resetView = (TextView) rootView.findViewById(R.id.community_photo_album_reset);
        ensureView = (TextView) rootView.findViewById(R.id.community_photo_album_ensure);

        leftButton.setOnClickListener(cancelListener);
        ensureView.setOnClickListener(confirmListener);
        resetView.setOnClickListener(resetListener);
        titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows the up arrow while the popup is open. setBounds is needed because
                // setCompoundDrawables uses the drawable's bounds as given; the dismiss listener
                // swaps back to the down arrow.
                Drawable arrowUpDrawable = getResources().getDrawable(R.drawable.icon_community_arrow_up);
                int height_arrowUpDrawable = arrowUpDrawable.getMinimumHeight();
                int width_arrowUpDrawable = arrowUpDrawable.getMinimumWidth();
                arrowUpDrawable.setBounds(0, 0, width_arrowUpDrawable, height_arrowUpDrawable);
                titleView.setCompoundDrawables(null, null, arrowUpDrawable, null);

                showFolderPopup();
            }
        });

        previewView = (TextView) rootView.findViewById(R.id.community_photo_album_preview);
        // Opens the small preview of the current selection with request code 1.
        previewView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                openPreview();
            }
        });
        operationLayout = (RelativeLayout) rootView.findViewById(R.id.community_photo_album_top_operation);
    }

    /**
     * Checks run in this order: an already uploaded path, a non-photo media type, then deselect if
     * already chosen, refuse at the limit, else select. With maxPicNum 5 and five items chosen,
     * tapping a sixth photo only shows the limit toast containing 5, while tapping one of the five
     * removes it.
     */
    private void togglePhoto(int which) {
        CommunityPhotoAlbumGridItemInfo photo = currentPhotos.get(which);
        if (!uploadedPaths.isEmpty() && uploadedPaths.contains(photo.getPhotoPath())) {
            ToastUtil2.showToast(getResources().getString(R.string.cmuty_eva_upload_re_pic));
            return;
        }
        if (!"photo".equals(MediaTypeResolver.getMediaType(getFileExtension(photo.getPhotoPath())))) {
            displayToast(R.string.cmuty_eva_please_select_photos);
        } else if (selectedPhotos.contains(photo)) {
            // Renumbering runs before removal, so the photo itself, whose number equals its own,
            // goes through calculateNumber along with all later picks.
            updateSelectionNumbers(photo, false);
            selectedPhotos.remove(photo);
            photoAdapter.setItemSelected(which, false);
        } else if (selectedPhotos.size() >= maxPicNum) {
            ToastUtil2.showToast(MessageFormat.format(getResources().getString(R.string.cmuty_eva_evaluate_upload_maxPic), maxPicNum));
        } else {
            selectedPhotos.add(photo);
            // The new item's number is the selection size after adding, so the third pick shows 3.
            photoAdapter.setItemSelectedWithNumber(which, true, selectedPhotos.size());
        }
    }

    /**
     * The preview returns positions into selectedPhotos under "previewData", which case 1 of
     * onActivityResult handles.
     */
    private void openPreview() {
        Intent intent = new Intent(this.activity, CommunityRecordPreviewActivity.class);
        intent.putExtra("previewData", selectedPhotos);
        intent.putExtra("picnum", maxPicNum);
        startActivityForResult(intent, 1);

    }

    /**
     * Calls calculateNumber(toChecked) on each selected item whose number is at least the given
     * photo's number and leaves earlier picks untouched. For picks numbered 1, 2 and 3 and a photo
     * numbered 2, only items 2 and 3 are passed.
     */
    private void updateSelectionNumbers(CommunityPhotoAlbumGridItemInfo photo, boolean toChecked) {
        int size = selectedPhotos.size();
        for (int i = 0; i < size; i++) {
            CommunityPhotoAlbumGridItemInfo checked = selectedPhotos.get(i);
            if (checked.getNumber() >= photo.getNumber()) {
                checked.calculateNumber(toChecked);
            }
        }
    }

    /**
     * Anchors the folder list below the top operation bar; a second tap while it is open does
     * nothing.
     */
    private void showFolderPopup() {
        if (!folderPopup.isShowing()) {
            folderPopup.showAsDropDown(operationLayout);
        }
    }

    /**
     * updateConfirmButton passes count == 0, so the activity's bottom tab is visible only when no
     * photo is selected.
     */
    private void setConfirmEnabled(boolean enabled) {
        activity.setBottomTabVisible(enabled);
    }

    /**
     * Builds a fresh list of paths in pick order; the confirm button and both preview results use
     * it to fill the "selected" extra.
     */
    private ArrayList<String> getSelectedPaths() {
        ArrayList<String> paths = new ArrayList<>();
        for (int i = 0, size = selectedPhotos.size(); i < size; i++) {
            paths.add(selectedPhotos.get(i).getPhotoPath());
        }

        return paths;
    }

    /**
     * Binding the activity first gives initViews and the later popup setup a non-null activity.
     * Arguments are read before setup so that maxPicNum is set before the confirm label uses it.
     */
    private void initFragment() {
        bindActivity();
        viewCreated = true;

        readArguments();
        initViews();

        tryInit();
    }

    /**
     * The lists start empty. The adapters built next keep these instances, which is why
     * onPhotosLoaded fills albumList and photoGroups in place.
     */
    private void initData() {
        albumList = new ArrayList<>();
        photoGroups = new ArrayList<>();
        currentPhotos = new ArrayList<>();
        selectedPhotos = new ArrayList<>();
    }

    private void initPopupWindow() {
        View popView = LayoutInflater.from(activity.getApplicationContext()).inflate(R.layout.activity_community_record_popup_window_layout, null);
        // Tapping the popup's outer layout closes it, so the area around the folder list works as
        // a tap-outside zone.
        popView.findViewById(R.id.community_photo_album_file_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissFolderPopup();
            }
        });

        ListViewMaxHeight listView = (ListViewMaxHeight) popView.findViewById(R.id.community_photo_album_file_listview);
        // The adapter keeps albumList, so folders appear once onPhotosLoaded adds to that list and
        // notifies.
        folderAdapter = new PhotoFolderAdapter(activity.getApplicationContext(), albumList);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onFolderSelected(position);
            }
        });

        // Selecting a row by keys or focus goes to the same handler as a tap.
        listView.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                onFolderSelected(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        listView.setAdapter(folderAdapter);

        // Fills the screen with a transparent background, so the page behind stays visible around
        // the folder list.
        folderPopup = new CollectPopupWindow(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        folderPopup.setContentView(popView);
        folderPopup.setTouchable(true);
        folderPopup.setFocusable(true);
        folderPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        folderPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                Drawable arrowDowDrawable = getResources().getDrawable(R.drawable.icon_community_arrow_down);
                int height_arrowDowDrawable = arrowDowDrawable.getMinimumHeight();
                int width_arrowDowDrawable = arrowDowDrawable.getMinimumWidth();
                arrowDowDrawable.setBounds(0, 0, width_arrowDowDrawable, height_arrowDowDrawable);
                titleView.setCompoundDrawables(null, null, arrowDowDrawable, null);
            }
        });
    }

    /**
     * Checks isShowing first, so it can be called whether or not the popup is open.
     */
    private void dismissFolderPopup() {
        if (folderPopup.isShowing()) {
            folderPopup.dismiss();
        }
    }

    private void initGridView() {
        GridView gridView = (GridView) rootView.findViewById(R.id.gdv_pre_showpic);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Opening a grid cell starts the full preview with request code 2. The current
                // list goes over through a static field on the preview activity rather than the
                // intent; the selection, position, limit and uploaded paths travel as extras.
                Intent intent = new Intent(activity, CommunityRecordPreviewTotalActivity.class);
                intent.putExtra("previewData", selectedPhotos);
                CommunityRecordPreviewTotalActivity.currentPhotos = currentPhotos;
                intent.putExtra("isTotalPic", isAllPhotos);
                intent.putExtra("position", position);
                intent.putExtra("picnum", maxPicNum);
                intent.putExtra("pathlist", uploadedPaths);
                startActivityForResult(intent, 2);
            }
        });
        // Built on the initial empty currentPhotos; onPhotosLoaded and onFolderSelected swap in
        // real lists with setData.
        photoAdapter = new PhotoGridAdapter(activity, currentPhotos);
        photoAdapter.setOnPhotoCheckListener(new PhotoGridAdapter.OnPhotoCheckListener() {
            @Override
            public void onPhotoCheck(int position) {
                // The label is refreshed after every check tap, including refused ones.
                togglePhoto(position);
                updateConfirmButton();
            }
        });
        gridView.setAdapter(photoAdapter);
    }

    private void updateConfirmButton() {
        // isAdded guards the getResources calls, which need an attached fragment. At zero the
        // label is the OK text alone; at 2 of 5 it gets the formatted "2/5" appended.
        if (isAdded()) {
            int count = selectedPhotos.size();
            String text;
            if (count == 0) {
                text = getResources().getString(R.string.cmuty_eva_btn_ok);
            } else {
                text = getResources().getString(R.string.cmuty_eva_btn_ok)
                        + String.format(getResources().getString(R.string.cmuty_eva_community_photo_album_number), String.valueOf(count) + "/" + maxPicNum);
            }
            ensureView.setText(text);
            // The preview text is dimmed to the lighter color while nothing is selected.
            previewView.setTextColor(count == 0 ? getResources().getColor(R.color.color_dddddd) : getResources().getColor(R.color.color_666666));
            setConfirmEnabled(count == 0);
        }
    }

    private void loadPhotos() {
        // The query runs on a plain new thread so the UI thread is not blocked. The posted task
        // checks the activity again because it can start finishing between the post and the run.
        new Thread(new Runnable() {
            @Override
            public void run() {
                queryLocalPhotos();
                Activity hostActivity = getActivity();
                // The fragment may have been detached while the photos were loading
                if (hostActivity == null) {
                    return;
                }
                hostActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (getActivity() != null && !getActivity().isFinishing()) {
                            onPhotosLoaded();
                        }
                    }
                });
            }
        }).start();
    }

    @Override
    public String getPagerStatistics() {
        return null;
    }

    @Override
    public boolean isPagerStatisticsEnable() {
        return false;
    }

    /**
     * Lists JPEG and PNG images newest first, keeping only rows whose "_data" path is non-empty
     * and still exists on disk. It builds the all-photos album first, then one album per parent
     * folder in first-seen order.
     */
    private void queryLocalPhotos() {
        Uri photos = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        Cursor apkCursor = activity.getContentResolver().query(photos, null, "mime_type=? or mime_type=?",
                new String[]{"image/jpeg", "image/png"}, "date_modified DESC");
        if (apkCursor != null) {
            ArrayList<CommunityPhotoAlbumGridItemInfo> photoList = new ArrayList<>();
            while (apkCursor.moveToNext()) {
                String item = apkCursor.getString(apkCursor.getColumnIndex("_data"));
                if (!TextUtils.isEmpty(item) && new File(item).exists()) {
                    CommunityPhotoAlbumGridItemInfo mCamera = new CommunityPhotoAlbumGridItemInfo();
                    mCamera.setPhotoPath(item);
                    photoList.add(mCamera);
                }
            }
            apkCursor.close();

            if (!photoList.isEmpty()) {
                CommunityPhotoAlbumInfo folder = new CommunityPhotoAlbumInfo();
                folder.setImageShow(photoList.get(0).getPhotoPath());//一级目录展示
                folder.setFolderName(activity.getResources().getString(R.string.cmuty_eva_community_photo_album_all));
                folder.setImageNum(String.valueOf(photoList.size()));
                // The album and group for all photos go to index 0, with the newest photo as the
                // cover.
                loadedAlbums.add(0, folder);
                loadedGroups.add(0, photoList);

                int photoNum = photoList.size();

                List<String> folderList = new ArrayList<>();//二级目录
                Map<String, ArrayList<CommunityPhotoAlbumGridItemInfo>> folderMap = new HashMap<>();
                // Each item records three indexes: totalNumber is its place in the full list,
                // fileNumber its group index in photoGroups, and photoNumber its place within its
                // folder group. For A in X, B in Y and C in X, the groups become [A,B,C], [A,C]
                // and [B], and C gets fileNumber 1, photoNumber 1 and totalNumber 2.
                for (int photoIndex = 0; photoIndex < photoNum; photoIndex++) {
                    CommunityPhotoAlbumGridItemInfo photoInfo = photoList.get(photoIndex);
                    photoInfo.setPhotoNumber(0);
                    photoInfo.setTotalNumber(photoIndex);
                    if (TextUtils.isEmpty(photoInfo.getPhotoPath())) {
                        continue;
                    }
                    File file = new File(photoInfo.getPhotoPath());
                    if (!file.exists()) {
                        continue;
                    }
                    String foldName = new File(photoInfo.getPhotoPath()).getParentFile().getName();

                    if (!folderList.contains(foldName)) {
                        folderList.add(foldName);
                        // fileNumber is the folder list size after adding, so the first folder
                        // gets 1, matching its slot after the all-photos entry.
                        photoInfo.setFileNumber(folderList.size());
                        ArrayList<CommunityPhotoAlbumGridItemInfo> photoGroup = new ArrayList<>();
                        photoGroup.add(photoInfo);
                        folderMap.put(foldName, photoGroup);//同一类目录，比如“桌布”中的图片
                    } else {
                        photoInfo.setFileNumber(folderMap.get(foldName).get(0).getFileNumber());
                        photoInfo.setPhotoNumber(folderMap.get(foldName).size());
                        folderMap.get(foldName).add(photoInfo);
                    }
                }

                int size = folderList.size();
                for (int folderIndex = 0; folderIndex < size; folderIndex++) {
                    String name = folderList.get(folderIndex);

                    CommunityPhotoAlbumInfo folders2 = new CommunityPhotoAlbumInfo();
                    folders2.setFolderName(name);
                    folders2.setImageShow(folderMap.get(name).get(0).getPhotoPath());//二级目录展示
                    folders2.setImageNum(String.valueOf(folderMap.get(name).size()));

                    loadedAlbums.add(folders2);
                    // Inserting at folderIndex + 1 appends in order, since index 0 already holds
                    // the full list; this keeps the groups aligned with the albums added just
                    // before.
                    loadedGroups.add(folderIndex + 1, folderMap.get(name));
                }
            }
        }
    }

    /**
     * Runs on the UI thread. Copying into the lists the adapters already hold lets folderAdapter
     * show the albums after the notify, and the grid starts on the all-photos group. With no
     * photos nothing changes and the grid stays empty.
     */
    private void onPhotosLoaded() {
        albumList.addAll(loadedAlbums);
        photoGroups.addAll(loadedGroups);
        if (!photoGroups.isEmpty()) {
            folderAdapter.notifyDataSetChanged();
            currentPhotos = photoGroups.get(0);
            photoAdapter.setData(currentPhotos);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A return without data does nothing, so a preview closed without a result leaves the
        // selection as it was.
        if (data == null) {
            return;
        }
        switch (requestCode) {
            case 1:
                // Case 1 receives positions in selectedPhotos to drop; more positions than
                // selected items skips the whole update.
                ArrayList<Integer> previewData = data.getIntegerArrayListExtra("previewData");
                if (previewData != null) {
                    int size = previewData.size();
                    if (size > selectedPhotos.size()) {
                        break;
                    }
                    // Items are collected first and removed afterwards, so each position still
                    // points at the same item while the loop reads it.
                    ArrayList<CommunityPhotoAlbumGridItemInfo> removeList = new ArrayList<>();
                    for (int index = 0; index < size; index++) {
                        int position = previewData.get(index);
                        CommunityPhotoAlbumGridItemInfo photoInfo = selectedPhotos.get(position);
                        photoInfo.setSelected(false);
                        updateSelectionNumbers(photoInfo, false);
                        removeList.add(photoInfo);
                    }

                    for (CommunityPhotoAlbumGridItemInfo itemInfo : removeList) {
                        selectedPhotos.remove(itemInfo);
                    }
                    updateConfirmButton();
                    photoAdapter.notifyDataSetChanged();

                    // Result code 11 also confirms at once, returning the remaining paths just as
                    // the confirm button does.
                    if (resultCode == 11) {
                        Intent intent = new Intent();
                        intent.putExtra("selected", getSelectedPaths());
                        activity.setResult(4354, intent);
                        activity.finishWithAnimation();
                    }
                }
                break;
            case 2:
                //清理之前的预览选择图片(在大预览页做的选择)
                for (int preIndex = 0; preIndex < selectedPhotos.size(); preIndex++) {
                    CommunityPhotoAlbumGridItemInfo photoInfo = selectedPhotos.get(preIndex);
                    photoInfo.setSelected(false);
                    photoInfo.setNumber(0);
                }
                selectedPhotos.clear();

                // The full preview returns parcelled items, which are new objects. fileNumber and
                // photoNumber locate the matching local instance in photoGroups, and that instance
                // is marked and added; items whose indexes fall outside the groups are skipped.
                ArrayList<CommunityPhotoAlbumGridItemInfo> previewData2 = data.getParcelableArrayListExtra("previewData");
                int size = photoGroups.size();
                for (int index = 0; index < previewData2.size(); index++) {
                    CommunityPhotoAlbumGridItemInfo photoInfo = previewData2.get(index);
                    if (photoInfo.getFileNumber() < size && photoInfo.getPhotoNumber() < photoGroups.get(photoInfo.getFileNumber()).size()) {
                        photoGroups.get(photoInfo.getFileNumber()).get(photoInfo.getPhotoNumber()).setSelected(photoInfo.isSelected());
                        photoGroups.get(photoInfo.getFileNumber()).get(photoInfo.getPhotoNumber()).setNumber(photoInfo.getNumber());
                        selectedPhotos.add(photoGroups.get(photoInfo.getFileNumber()).get(photoInfo.getPhotoNumber()));
                    }
                }

                updateConfirmButton();
                photoAdapter.notifyDataSetChanged();

                // As in case 1, result code 11 closes the page with the rebuilt selection as the
                // result.
                if (resultCode == 11) {
                    Intent intent = new Intent();
                    intent.putExtra("selected", getSelectedPaths());
                    activity.setResult(4354, intent);
                    activity.finishWithAnimation();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_community_record_choosepic_layout, container, false);
        if (rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initFragment();
    }

    /**
     * Only on SDK levels from ICE_CREAM_SANDWICH_MR1 up does the hint change userVisible; becoming
     * visible binds the activity and may complete the one-time setup.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
            if (isVisibleToUser) {
                bindActivity();
                userVisible = true;
                tryInit();
            } else {
                userVisible = false;
            }
        }
    }

    /**
     * Order matters here: initData creates the lists the popup and grid adapters wrap, and
     * loadPhotos comes last because its UI callback uses both adapters.
     */
    private void tryInit() {
        if (viewCreated && userVisible && !initialized) {
            initialized = true;

            initData();
            initPopupWindow();
            initGridView();
            updateConfirmButton();
            loadPhotos();

        }
    }
}
