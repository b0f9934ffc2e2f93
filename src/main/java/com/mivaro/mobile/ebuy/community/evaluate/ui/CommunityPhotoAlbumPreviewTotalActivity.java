/*
 * Previews photos from the shared static currentPhotoList in a pager, while the thumbnail strip
 * below shows only the photos the user has chosen, held in selectedList. Choosing a photo on a
 * page must pass a check against a list of blocked paths, a media-type check based on the file
 * extension, and the picnum limit; the chosen photos are then renumbered and the strip is rebuilt.
 * A page change moves the strip focus by photo path, and a thumbnail tap moves the pager using
 * each item's stored numbers. Back and cancel return selectedList under "previewData" with result
 * code 10, and confirm returns it with 11 only when it is not empty.
 */
package com.mivaro.mobile.ebuy.community.evaluate.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.ebuy.community.R;
import com.mivaro.mobile.ebuy.community.collect.filter.ToastUtil2;
import com.mivaro.mobile.ebuy.community.evaluate.adapter.CommunityPhotoAlbumPreviewTotalAdapter;
import com.mivaro.mobile.ebuy.community.evaluate.adapter.PhotoPreviewFocusAdapter;
import com.mivaro.mobile.ebuy.community.evaluate.custom.ImgeSwitchLayout;
import com.mivaro.mobile.components.imageselector.SNCSideViewPager;
import com.mivaro.mobile.ebuy.community.evaluate.model.CommunityPhotoAlbumGridItemInfo;
import com.mivaro.mobile.ebuy.community.evaluate.util.MediaTypeResolver;
import com.mivaro.mobile.ebuy.community.evaluate.util.TextFormatUtils;

import java.text.MessageFormat;
import java.util.ArrayList;

public class CommunityPhotoAlbumPreviewTotalActivity extends SuningBaseActivity {
    //图片预览数据，可以移除的数据
    private ArrayList<CommunityPhotoAlbumGridItemInfo> selectedList;
    private final int selectResultCode = 11;
    /**
     * This is static, so it is shared across instances. It is read from saved state when it is
     * null on recreation, and it is cleared in onDestroy.
     */
    public static ArrayList<CommunityPhotoAlbumGridItemInfo> currentPhotoList;
    /**
     * When true, a thumbnail tap jumps to the item's total number instead of its photo number; see
     * selectPage.
     */
    private boolean isTotalPic = false;
    private PhotoPreviewFocusAdapter thumbAdapter;
    private CommunityPhotoAlbumPreviewTotalAdapter pagerAdapter;
    private SNCSideViewPager viewPager;
    private RelativeLayout topMenu;
    private RelativeLayout bottomMenu;
    private TextView ensureButton;
    private int position = 0;
    /**
     * Upper limit on chosen photos. It defaults to 0, and then every new choice hits the limit
     * because any list size is at least 0.
     */
    private int picnum = 0;
    /**
     * Paths that block a choice, with a toast shown on a match; the list stays empty unless the
     * intent or saved state supplies one.
     */
    private ArrayList<String> pathlist = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_community_photo_album_preview_layout);
        setSatelliteMenuVisible(false);
        initActivity(savedInstanceState);
    }

    @Override
    public void onBackPressed() {
        finishWithSelection();
    }

    private void finishWithSelection() {
        Intent intent = new Intent();
        intent.putExtra("previewData", selectedList);
        setResult(10, intent);
        finish();
    }


    private void initActivity(Bundle savedInstanceState) {
        readIntentData(savedInstanceState);
        if (isFinishing()) {
            return;
        }
        initClickListeners();
        setupViewPager();
        setupBottomMenu();
        refreshEnsureButton();
        // Runs after the strip is set up and without scroll animation, so the pager opens directly
        // on the requested page.
        viewPager.setCurrentItem(position, false);
    }

    private void readIntentData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent != null) {
            // The intent never carries the full photo list; it comes only from the static field
            // or, when that is null, from saved state.
            if (currentPhotoList == null && savedInstanceState != null) {
                currentPhotoList = savedInstanceState.getParcelableArrayList("curPhotoData");
            }
            // Saved state takes priority over the intent for the chosen list, so choices made
            // before recreation are kept; the other values are always reread from the intent.
            selectedList = savedInstanceState != null ? savedInstanceState.getParcelableArrayList("previewData") : intent.getParcelableArrayListExtra("previewData");
            isTotalPic = intent.getBooleanExtra("isTotalPic", false);
            position = intent.getIntExtra("position", 0);
            picnum = intent.getIntExtra("picnum", 0);
            if (intent.hasExtra("pathlist")) {
                pathlist = intent.getStringArrayListExtra("pathlist");
            }
        } else if (savedInstanceState != null) {
            selectedList = savedInstanceState.getParcelableArrayList("previewData");
            currentPhotoList = savedInstanceState.getParcelableArrayList("curPhotoData");
            isTotalPic = savedInstanceState.getBoolean("isTotalPic", false);
            position = savedInstanceState.getInt("position", 0);
            picnum = savedInstanceState.getInt("picnum", 0);
            pathlist = savedInstanceState.getStringArrayList("pathlist");
        } else {
            finish();
            return;
        }
        // selectedList may be empty but not null, while the pager needs at least one photo.
        if (selectedList == null
                || currentPhotoList == null
                || currentPhotoList.isEmpty()) {
            finish();
        }
    }

    private void initClickListeners() {
        findViewById(R.id.community_photo_album_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWithSelection();
            }
        });
        topMenu = (RelativeLayout) findViewById(R.id.community_photo_album_preview_top_menu);
        ensureButton = (TextView) findViewById(R.id.community_photo_album_ensure);
        ensureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike back or cancel, confirm needs at least one chosen photo.
                if (!selectedList.isEmpty()) {
                    Intent intent = new Intent();
                    intent.putExtra("previewData", selectedList);
                    setResult(selectResultCode, intent);
                    finish();
                } else {
                    ToastUtil2.showToast(R.string.cmuty_eva_community_photo_album_no);
                }
            }
        });
    }

    private void setupViewPager() {
        viewPager = (SNCSideViewPager) findViewById(R.id.community_photo_album_preview_view_pager);
        pagerAdapter = new CommunityPhotoAlbumPreviewTotalAdapter(this, currentPhotoList);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                highlightThumb(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        viewPager.setOnSideListener(new SNCSideViewPager.onSideListener() {
            @Override
            public void onLeftSide() {
                ToastUtil2.showToast(R.string.cmuty_eva_community_photo_first);
            }

            @Override
            public void onRightSide() {
                ToastUtil2.showToast(R.string.cmuty_eva_community_photo_last);
            }
        });
        pagerAdapter.setOnItemActionListener(new CommunityPhotoAlbumPreviewTotalAdapter.OnItemActionListener() {
            @Override
            public void onItemClick(int position) {
                toggleMenuVisibility();
            }

            @Override
            public void onItemSelected(int position, boolean isSelected) {
                // A rejected choice returns early inside updateSelection, and the refresh then
                // leaves the button as it was.
                updateSelection(position, isSelected);
                refreshEnsureButton();
            }
        });
    }

    private void setupBottomMenu() {
        bottomMenu = (RelativeLayout) findViewById(R.id.community_photo_album_preview_bottom_menu);
        ImgeSwitchLayout switchLayout = (ImgeSwitchLayout) findViewById(R.id.community_photo_album_preview_bottom_switch_layout);
        switchLayout.setOnItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int position = (Integer) view.getTag();
                selectPage(position);
            }
        });
        // A new adapter is built from selectedList on each call, so after a change the strip shows
        // the current choices in their new order.
        thumbAdapter = new PhotoPreviewFocusAdapter(this, selectedList);
        switchLayout.setAdapter(thumbAdapter);
        // Focus is matched by the path of the photo on the current page, not by index, because the
        // strip and the pager hold different lists.
        thumbAdapter.setFocusedPhoto(currentPhotoList.get(viewPager.getCurrentItem()).getPhotoPath());
    }

    /**
     * 点击中间图片 显示底部伤处图片视图
     *
     * @param position   被点击的图片位置
     * @param isSelected 是否选中
     */
    private void updateSelection(Integer position, boolean isSelected) {
        // A position past the end of the shared list is ignored. The checks run only when choosing
        // a photo, so unchoosing always goes through.
        if (currentPhotoList != null && currentPhotoList.size() > position) {
            CommunityPhotoAlbumGridItemInfo photoItem = currentPhotoList.get(position);
            if (isSelected) {
                if (!pathlist.isEmpty() && pathlist.contains(photoItem.getPhotoPath())) {
                    ToastUtil2.showToast(getResources().getString(R.string.cmuty_eva_upload_re_pic));
                    return;
                } else if (!"photo".equals(MediaTypeResolver.getMediaType(getFileExtension(photoItem.getPhotoPath())))) {
                    displayToast(R.string.cmuty_eva_please_select_photos);
                    return;
                } else if (selectedList.size() >= picnum) {
                    String toast = getResources().getString(R.string.cmuty_eva_evaluate_upload_maxPic);
                    ToastUtil2.showToast(MessageFormat.format(toast, picnum));
                    return;
                }
            }
            photoItem.setSelected(isSelected);
            if (isSelected) {
                selectedList.add(photoItem);
            } else {
                selectedList.remove(photoItem);
            }
            // Renumbers from 1 in list order, so removing B from [A, B, C] leaves A as 1 and C as
            // 2.
            for (int i = 0; i < selectedList.size(); i++) {
                selectedList.get(i).setNumber(i + 1);
            }
            // Recreates the strip adapter so it shows the new list and numbers.
            setupBottomMenu();
        }
    }

    /**
     * Runs the same three checks as updateSelection, in the same order and with the same toasts,
     * but only reports whether the photo may be chosen and changes nothing.
     */
    public boolean canSelectPhoto(CommunityPhotoAlbumGridItemInfo photoItem) {
        if (!pathlist.isEmpty() && pathlist.contains(photoItem.getPhotoPath())) {
            ToastUtil2.showToast(getResources().getString(R.string.cmuty_eva_upload_re_pic));
        } else if (!"photo".equals(MediaTypeResolver.getMediaType(getFileExtension(photoItem.getPhotoPath())))) {
            displayToast(R.string.cmuty_eva_please_select_photos);
        } else if (selectedList.size() >= picnum) {
            String toast = getResources().getString(R.string.cmuty_eva_evaluate_upload_maxPic);
            ToastUtil2.showToast(MessageFormat.format(toast, picnum));
        } else {
            return true;
        }
        return false;
    }

    private void highlightThumb(int position) {
        thumbAdapter.setFocusedPhoto(currentPhotoList.get(position).getPhotoPath());
    }

    private void selectPage(int position) {
        // The tag is an index into selectedList, not into the pager, so the item's stored numbers
        // give the target page. Outside the total view, an item whose file number differs from
        // that of the first page opens page 0.
        CommunityPhotoAlbumGridItemInfo item = selectedList.get(position);
        if (isTotalPic) {
            viewPager.setCurrentItem(item.getTotalNumber(), false);
        } else {
            if (item.getFileNumber() == currentPhotoList.get(0).getFileNumber()) {
                viewPager.setCurrentItem(item.getPhotoNumber(), false);
            } else {
                viewPager.setCurrentItem(0, false);
            }
        }
    }

    private void toggleMenuVisibility() {
        // Reads the top menu as the state of both menus, then flips both menus and passes the new
        // state to the adapter.
        boolean visible = topMenu.getVisibility() == View.VISIBLE;
        topMenu.setVisibility(visible ? View.GONE : View.VISIBLE);
        bottomMenu.setVisibility(visible ? View.GONE : View.VISIBLE);
        pagerAdapter.setMenuVisible(visible ? false : true);
    }

    private void refreshEnsureButton() {
        // Counts the chosen photos. With 2 chosen the button shows the OK text followed by the
        // formatted 2 on orange; with 0 it shows only the OK text on grey.
        int count = selectedList.size();
        String buttonText = (count == 0) ? getResources().getString(R.string.cmuty_eva_btn_ok) : getResources().getString(R.string.cmuty_eva_btn_ok) + String.format(getResources().getString(R.string.cmuty_eva_community_photo_album_number), String.valueOf(count));
        ensureButton.setText(buttonText);
        ensureButton.setBackgroundResource((count == 0) ? R.drawable.rectangle_grey_background : R.drawable.rectangle_orange_background);
        ensureButton.setTextColor((count == 0) ? getResources().getColor(R.color.color_e0e0e0) : getResources().getColor(R.color.white));
    }

    @Override
    public String getStatisticsTitle() {
        return null;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putParcelableArrayList("previewData", selectedList);
        // The shared list is saved as well, because onDestroy clears the static field and
        // recreation must restore it from here.
        outState.putParcelableArrayList("curPhotoData", currentPhotoList);
        outState.putBoolean("isTotalPic", isTotalPic);
        outState.putInt("position", position);
        outState.putInt("picnum", picnum);
        outState.putSerializable("pathlist", pathlist);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        currentPhotoList = null;
    }

    /**
     * Returns the text after the last dot, so "a/b.jpg" gives "jpg". A blank path gives "". A path
     * with no dot gives the whole path, since lastIndexOf returns -1 and substring(0) keeps
     * everything.
     */
    private static String getFileExtension(String filePath) {
        if (TextFormatUtils.isBlank(filePath)) {
            return "";
        }
        int index = filePath.lastIndexOf('.');
        return filePath.substring(index + 1);
    }
}
