/*
 * Shows a full-screen pager of the photos passed in under "previewData", with a thumbnail strip
 * below, and lets the user take photos out of the set and put them back. The pager and the strip
 * stay in step: a page change moves the strip focus, and a thumbnail tap moves the pager. Tapping
 * a page toggles both menus, while a page's select toggle updates the list of removed positions,
 * the thumbnail shadow and the confirm button. Each exit returns that removed-position list under
 * "previewData", with result code 10 from back or cancel and 11 from confirm.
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
import com.mivaro.mobile.ebuy.community.evaluate.adapter.CommunityPhotoAlbumPreviewAdapter;
import com.mivaro.mobile.ebuy.community.evaluate.adapter.PhotoPreviewSwitchAdapter;
import com.mivaro.mobile.ebuy.community.evaluate.custom.ImgeSwitchLayout;
import com.mivaro.mobile.components.imageselector.SNCSideViewPager;
import com.mivaro.mobile.ebuy.community.evaluate.model.CommunityPhotoAlbumGridItemInfo;

import java.util.ArrayList;

/**
 * 图片预览
 */
public class CommunityPhotoAlbumPreviewActivity extends SuningBaseActivity {
    //图片预览数据，可以移除的数据
    private ArrayList<CommunityPhotoAlbumGridItemInfo> photoList;
    //移除后生成的数据
    private ArrayList<Integer> selectedList;
    /**
     * Result code sent by the confirm button; back and cancel send 10 instead, so the caller can
     * tell a confirmed exit from a dismissed one.
     */
    private final int selectResultCode = 11;
    private PhotoPreviewSwitchAdapter thumbAdapter;
    private CommunityPhotoAlbumPreviewAdapter pagerAdapter;
    private SNCSideViewPager viewPager;
    private RelativeLayout topMenu;
    private RelativeLayout bottomMenu;
    private TextView ensureButton;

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
        // Back and cancel also return the removed positions, so the caller receives them even
        // without a confirm.
        intent.putExtra("previewData", selectedList);
        setResult(10, intent);
        finish();
    }

    private void initActivity(Bundle savedInstanceState) {
        readIntentData(savedInstanceState);
        // readIntentData may already have called finish(); returning here keeps the setup steps
        // below from reading a null or empty photo list.
        if (isFinishing()) {
            return;
        }
        initClickListeners();
        setupViewPager();
        setupBottomMenu();
        refreshEnsureButton();
    }

    /**
     * The saved bundle gives the photo list only when getIntent() returns null. A missing or empty
     * photo list closes the screen.
     */
    private void readIntentData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent != null) {
            photoList = intent.getParcelableArrayListExtra("previewData");
        } else if (savedInstanceState != null) {
            photoList = savedInstanceState.getParcelableArrayList("previewData");
        } else {
            finish();
            return;
        }
        // Holds positions into photoList of photos the user has removed, not the photos still
        // chosen. It starts empty, or as saved when the screen is recreated.
        selectedList = savedInstanceState != null ? savedInstanceState.getIntegerArrayList("removedData") : new ArrayList<Integer>();
        if (photoList == null || photoList.isEmpty()) {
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
                // Refuses to confirm when every photo has been removed, for example 4 photos with
                // 4 removed positions gives 0, and shows a toast instead of returning a result.
                if (photoList.size() - selectedList.size() == 0) {
                    ToastUtil2.showToast(R.string.cmuty_eva_community_photo_album_no);
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("previewData", selectedList);
                    setResult(selectResultCode, intent);
                    finish();
                }
            }
        });
    }

    private void setupViewPager() {
        viewPager = (SNCSideViewPager) findViewById(R.id.community_photo_album_preview_view_pager);
        pagerAdapter = new CommunityPhotoAlbumPreviewAdapter(this, photoList);
        viewPager.setAdapter(pagerAdapter);
        // Keeps the pages for all photos alive instead of letting the pager drop and rebuild the
        // ones far from the current page.
        viewPager.setOffscreenPageLimit(photoList.size());
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the thumbnail focus on the same photo as the page now shown.
                highlightThumb(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        pagerAdapter.setOnItemActionListener(new CommunityPhotoAlbumPreviewAdapter.OnItemActionListener() {
            @Override
            public void onItemClick(int position) {
                toggleMenuVisibility();
            }

            @Override
            public void onItemSelected(int position, boolean isSelected) {
                updateSelection(position, isSelected);
                // The button's label and colours depend on how many photos remain, so they are
                // redone after each change.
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
                // Each thumbnail view carries its photo index as its tag, and the cast expects
                // that tag to be an Integer.
                int position = (Integer) view.getTag();
                selectPage(position);
            }
        });
        thumbAdapter = new PhotoPreviewSwitchAdapter(this, photoList);
        switchLayout.setAdapter(thumbAdapter);
        // The pager starts on its first page, so the focus starts on thumbnail 0.
        thumbAdapter.showFocusAt(0);
    }

    /**
     * When alreadySelected is true, the photo is put back: its position leaves the removed list
     * and its thumbnail shadow is hidden. When it is false, the removal is recorded once, skipping
     * a position already listed, and the shadow is shown. Because position is an Integer, remove
     * uses the remove(Object) overload and drops the value, not the element at that index; a
     * removed list [3, 0] with position 0 leaves [3].
     */
    private void updateSelection(Integer position, boolean alreadySelected) {
        CommunityPhotoAlbumGridItemInfo info = photoList.get(position);
        if (alreadySelected) {
            selectedList.remove(position);
        } else {
            if (selectedList.contains(position)) {
                return;
            }
            selectedList.add(position);
        }
        info.setSelected(alreadySelected);
        thumbAdapter.setShadowVisible(position, !alreadySelected);
    }

    private void highlightThumb(int position) {
        thumbAdapter.showFocusAt(position);
    }

    private void selectPage(int position) {
        viewPager.setCurrentItem(position);
        thumbAdapter.showFocusAt(position);
    }

    /**
     * Reads the top menu as the state of both menus, then flips both menus and passes the new
     * state to the adapter.
     */
    private void toggleMenuVisibility() {
        boolean visible = topMenu.getVisibility() == View.VISIBLE;
        topMenu.setVisibility(visible ? View.GONE : View.VISIBLE);
        bottomMenu.setVisibility(visible ? View.GONE : View.VISIBLE);
        pagerAdapter.setMenuVisible(visible ? false : true);
    }

    private void refreshEnsureButton() {
        // Counts the photos still kept. With 6 photos and 2 removed the count is 4, so the button
        // shows the OK text followed by the formatted number 4 on orange; at 0 it shows only the
        // OK text on grey.
        int count = photoList.size() - selectedList.size();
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
        // These keys match the ones readIntentData reads, so removals made before the screen is
        // recreated are kept.
        outState.putParcelableArrayList("previewData", photoList);
        outState.putIntegerArrayList("removedData", selectedList);
    }
}
