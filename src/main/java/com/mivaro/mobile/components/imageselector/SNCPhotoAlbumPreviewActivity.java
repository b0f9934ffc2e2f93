/*
 * Full-screen preview of already picked photos that lets the user drop photos from the selection.
 * The list comes from the launching Intent or from saved state and feeds both a swipeable pager
 * and a bottom strip of thumbnails. The two are kept in step: a page swipe moves the thumbnail
 * focus, and a thumbnail tap moves the pager. Deselecting the current photo removes it from the
 * list, records it as cancelled, renumbers the rest and rebuilds both views at the first photo.
 * Both exits return the cancelled photos to the caller, with result code 11 from the confirm
 * button and 10 from back.
 */
package com.mivaro.mobile.components.imageselector;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.components.R;
import com.mivaro.mobile.components.toast.SuningToaster;

import java.util.ArrayList;

/**
 * 大图浏览时的Activity
 *
 */
public class SNCPhotoAlbumPreviewActivity extends SuningBaseActivity {
    /**
     * Result code sent by the confirm button; back() sends 10, so the caller can tell the two
     * exits apart.
     */
    private final int BACK_TO_UPDATE = 11;

    private SNCSideViewPager photoViewPager;
    private SNCPhotoAlbumPreviewAdapter photoPreviewAdapter;
    private SNCImageSwitchLayout bottomPreviewLayout;
    private SNCPhotoAlbumPreviewSwitchAdapter bottomPreviewAdapter;
    private RelativeLayout bottomMenu, topMenu;
    /**
     * Photos deselected on this screen; both exits return this list rather than the remaining one.
     */
    private ArrayList<SNCPhotoAlbumGridItemInfo> cancelPreviewData;
    private TextView ensure;
    private ImageView imageSelect;
    private TextView numView;
    /**
     * Passed to both adapters; after each removal the pager and thumbnail strip are rebuilt from
     * it.
     */
    private ArrayList<SNCPhotoAlbumGridItemInfo> previewData;

    @Override
    public String getStatisticsTitle() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sn_c_photo_album_preview_layout);
        setSatelliteMenuVisible(false);
        init(savedInstanceState);
    }

    private void init(Bundle savedInstanceState) {
        initBundle(savedInstanceState);
        // initBundle may have called finish(). Stopping here matters because the setup below reads
        // previewData.get(0) and would fail on a missing or empty list.
        if (isFinishing()) {
            return;
        }
        initTopMenu();
        initPhotoViewPager();
        initBottomMenu();
        refreshEnsureContent();
    }

    /**
     * A recreated screen takes previewData, which may be shorter than the Intent's, and the items
     * deselected before from saved state; otherwise previewData comes from the Intent extra.
     */
    private void initBundle(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (savedInstanceState == null && intent != null) {
            previewData = intent.getParcelableArrayListExtra("previewData");
        } else if (savedInstanceState != null) {
            previewData = savedInstanceState.getParcelableArrayList("previewData");
        } else {
            finish();
            return;
        }
        // A fresh launch starts with no cancelled photos; only a recreated screen restores earlier
        // deselections.
        cancelPreviewData = savedInstanceState != null ? savedInstanceState.getParcelableArrayList("cancelPreviewData") : new ArrayList<>();
        if (previewData == null || previewData.isEmpty()) {
            finish();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saving both lists lets initBundle restore the shortened list and the deselections
        // instead of the Intent's original list.
        outState.putParcelableArrayList("previewData", previewData);
        outState.putParcelableArrayList("cancelPreviewData", cancelPreviewData);
    }

    private void initTopMenu() {
        findViewById(R.id.sn_c_photo_album_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });
        topMenu = (RelativeLayout) findViewById(R.id.sn_c_photo_album_preview_top_menu);
        ensure = (TextView) findViewById(R.id.sn_c_photo_album_ensure);
        ensure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty list shows a toast and keeps the screen open instead of returning a
                // result.
                if (previewData.size() == 0) {
                    SuningToaster.showMessage(SNCPhotoAlbumPreviewActivity.this, R.string.sn_c_photo_album_no);
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("previewData", cancelPreviewData);
                    setResult(BACK_TO_UPDATE, intent);
                    finish();

                }
            }
        });
        imageSelect = (ImageView) findViewById(R.id.img_select);
        numView = (TextView) findViewById(R.id.sn_c_photo_album_grid_item_number);
        imageSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = photoViewPager.getCurrentItem();
                // Only deselection is handled. Tapping the icon on an unselected photo does
                // nothing, so photos can be dropped here but not added back.
                if (imageSelect.isSelected()) {
                    processItemChecked(position, false);
                }

            }
        });
    }

    @Override
    public void onBackPressed() {
        back();
    }

    private void back() {
        Intent intent = new Intent();
        intent.putExtra("previewData", cancelPreviewData);
        // Returns the cancelled photos under code 10, the same payload as confirm but with a
        // different code.
        setResult(10, intent);
        finish();
    }

    private void refreshEnsureContent() {
        int selectedNumber = previewData.size();
        // The label shows the count against the album maximum, e.g. 3 photos with a maximum of 9
        // fill the format with 3 and 9. The grey style and colour mark a count of zero.
        ensure.setText(getString(R.string.sn_c_btn_ok_num, selectedNumber, SNCPhotoAlbumActivity.MAX_SELECTED_MUNBER));
        ensure.setBackgroundResource(selectedNumber == 0 ? R.drawable.sn_c_rectangle_grey_background : R.drawable.sn_c_rectangle_orange_background);
        ensure.setTextColor(selectedNumber == 0 ? getResources().getColor(R.color.sn_c_color_e0e0e0) : getResources().getColor(R.color.white));
    }

    private void initPhotoViewPager() {
        photoViewPager = (SNCSideViewPager) findViewById(R.id.sn_c_photo_album_preview_view_pager);
        photoPreviewAdapter = new SNCPhotoAlbumPreviewAdapter(this, previewData);
        photoViewPager.setAdapter(photoPreviewAdapter);
        // The limit equals the list size, so every page stays loaded; for example, 5 photos keep
        // all 5 pages alive.
        photoViewPager.setOffscreenPageLimit(previewData.size());
        photoViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // A swipe moves the thumbnail focus and refreshes the header tick and number for
                // the new page.
                processBottomPagerScroll(position);
                updateHeadSelect(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        photoPreviewAdapter.setPreviewClickListener(new SNCPhotoAlbumPreviewAdapter.PreviewClickListener() {
            @Override
            public void onCheckedChanged(int position, boolean isSelected) {

            }

            @Override
            public void onClick(int position) {
                processMenuVisible();
            }
        });
    }

    /**
     * With isChecked false, the photo at position is removed first. If it was already cancelled,
     * the method returns before any view refresh; otherwise it is appended to the cancelled list.
     * An emptied list leaves through back(). Otherwise the photos are renumbered from 1, e.g.
     * removing B from A, B, C gives A=1, C=2. Then both views are reset to the first photo.
     */
    private void processItemChecked(int position, boolean isChecked) {
        SNCPhotoAlbumGridItemInfo clickItem = previewData.get(position);
        if (!isChecked) {
            previewData.remove(position);
            if (cancelPreviewData.contains(clickItem)) {
                return;
            }
            cancelPreviewData.add(clickItem);
        }
        if (previewData.size() == 0) {
            back();
        } else {
            for (int i = 0; i < previewData.size(); i++) {
                previewData.get(i).setNumber(i + 1);
            }
            photoPreviewAdapter.notifyDataSetChanged();
            photoViewPager.setCurrentItem(0);
            bottomPreviewAdapter.removeAllFocusItem();
            // Setting the adapter again makes the strip redraw its thumbnails from the shortened
            // list.
            bottomPreviewLayout.setAdapter(bottomPreviewAdapter);
            bottomPreviewAdapter.setFocusItem(0);
            updateHeadSelect(0);
            refreshEnsureContent();
        }
    }

    private void initBottomMenu() {
        bottomMenu = (RelativeLayout) findViewById(R.id.sn_c_photo_album_preview_bottom_menu);
        bottomPreviewLayout = (SNCImageSwitchLayout) findViewById(R.id.sn_c_photo_album_preview_bottom_switch_layout);
        bottomPreviewLayout.setOnItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each thumbnail view carries its index as an Integer tag, which is used to move
                // the pager and the focus together.
                processViewPagerScroll((Integer) v.getTag());
            }
        });
        bottomPreviewAdapter = new SNCPhotoAlbumPreviewSwitchAdapter(this, previewData);
        bottomPreviewLayout.setAdapter(bottomPreviewAdapter);
        // Focusing the first thumbnail and header matches the pager's initial page 0.
        bottomPreviewAdapter.setFocusItem(0);
        updateHeadSelect(0);
    }

    private void processViewPagerScroll(int position) {
        photoViewPager.setCurrentItem(position);
        // Focus is set directly as well, so the strip follows even when the pager is already on
        // that page and reports no page change.
        bottomPreviewAdapter.setFocusItem(position);
    }

    private void processBottomPagerScroll(int position) {
        bottomPreviewAdapter.setFocusItem(position);
    }

    private void updateHeadSelect(int position) {
        SNCPhotoAlbumGridItemInfo clickItem = previewData.get(position);
        imageSelect.setSelected(clickItem.isSelected());
        numView.setVisibility(clickItem.isSelected() ? View.VISIBLE : View.GONE);
        // A number of 0 is shown as empty text rather than "0".
        numView.setText(clickItem.getNumber() == 0 ? "" : String.valueOf(clickItem.getNumber()));
    }

    private void processMenuVisible() {
        // Both menus follow the top menu's current state, so each tap on a photo hides or shows
        // them together.
        boolean topMenuShowing = topMenu.getVisibility() == View.VISIBLE;
        topMenu.setVisibility(topMenuShowing ? View.GONE : View.VISIBLE);
        bottomMenu.setVisibility(topMenuShowing ? View.GONE : View.VISIBLE);

    }
}
