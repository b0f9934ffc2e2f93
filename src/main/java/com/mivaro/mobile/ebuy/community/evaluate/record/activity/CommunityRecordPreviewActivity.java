/*
 * Shows the photos passed in under "previewData" in a pager with a thumbnail strip, and lets the
 * user uncheck and recheck them before returning. onCreate runs initialize, which reads the
 * arguments, stops if the activity is finishing, then wires the buttons, the pager and the strip
 * in that order, since setupBottomList uses the pager. Selection is kept in two places that
 * onCheckClicked keeps in step: each item's selected flag and the list of unchecked positions.
 * Confirm and cancel both return that list under "previewData", with result code 11 for confirm
 * and 10 for cancel or back.
 */
package com.mivaro.mobile.ebuy.community.evaluate.record.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.ebuy.community.R;
import com.mivaro.mobile.ebuy.community.collect.filter.ToastUtil2;
import com.mivaro.mobile.ebuy.community.evaluate.custom.ImgeSwitchLayout;
import com.mivaro.mobile.ebuy.community.evaluate.custom.SideViewPager;
import com.mivaro.mobile.ebuy.community.evaluate.model.CommunityPhotoAlbumGridItemInfo;
import com.mivaro.mobile.ebuy.community.evaluate.record.adapter.CommunityRecordPreviewAdapter;
import com.mivaro.mobile.ebuy.community.evaluate.record.adapter.ThumbnailAdapter;

import java.util.ArrayList;

/**
 * <p>图片预览</p>
 */
public class CommunityRecordPreviewActivity extends SuningBaseActivity implements
        ViewPager.OnPageChangeListener {

    private ArrayList<CommunityPhotoAlbumGridItemInfo> previewItems;
    /**
     * Holds the positions the user has unchecked, not the checked ones: setItemSelected removes a
     * position when it is rechecked and adds it when unchecked, so the checked count is
     * previewItems.size() minus this size.
     */
    private ArrayList<Integer> selectedIndexes;
    private int currentIndex;
    /**
     * Result code for confirm; cancelAndReturn sends one less, 10, so the caller tells the two
     * outcomes apart by code alone.
     */
    private final int resultCode = 11;
    /**
     * Denominator shown on the ensure button, read from the "picnum" extra; nothing here limits
     * how many items can be checked against it.
     */
    private int totalCount = 0;

    private RelativeLayout topMenu;
    private ImageView checkBox;
    private TextView ensureButton;
    private RelativeLayout bottomMenu;
    private SideViewPager viewPager;
    private CommunityRecordPreviewAdapter previewAdapter;
    private ThumbnailAdapter bottomAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_community_record_preview_layout);
        setSatelliteMenuVisible(false);

        initialize(savedInstanceState);
    }

    private void setupClickListeners() {
        findViewById(R.id.community_photo_album_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cancelAndReturn();
            }
        });
        topMenu = (RelativeLayout) findViewById(R.id.community_photo_album_preview_top_menu);
        checkBox = (ImageView) findViewById(R.id.community_top_checkbox);
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onCheckClicked(currentIndex);
            }
        });
        ensureButton = (TextView) findViewById(R.id.community_photo_review_ensure);
        ensureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 没有选择时给出提示，有选择才能进入下一步
                if (previewItems.size() - selectedIndexes.size() == 0) {
                    ToastUtil2.showToast(R.string.cmuty_eva_community_photo_album_no);
                } else {
                    Intent intent = new Intent();
                    // The result carries the unchecked positions, not the items themselves.
                    intent.putExtra("previewData", selectedIndexes);
                    setResult(resultCode, intent);
                    finish();
                }
            }
        });
    }

    private void selectPage(int index) {
        // The thumbnail view's tag is the pager index; onPageSelected also refreshes the checkbox
        // once the pager moves.
        viewPager.setCurrentItem(index);
        bottomAdapter.setSelectedPosition(index);
    }

    private void initialize(Bundle savedInstanceState) {
        readArguments(savedInstanceState);
        // readArguments may call finish(); stopping here keeps the view setup from running on null
        // or empty data.
        if (isFinishing()) {
            return;
        }
        setupClickListeners();
        setupViewPager();
        setupBottomList();
        updateEnsureButton();
    }

    /**
     * 设置条目的选择状态
     */
    private void setItemSelected(Integer position, boolean isChecked) {
        // 设置到数据源当中
        CommunityPhotoAlbumGridItemInfo item = previewItems.get(position);
        if (isChecked) {
            // position is an Integer, so this calls List.remove(Object) and drops that value, not
            // the element at that index; the contains check below keeps a position from being
            // added twice.
            selectedIndexes.remove(position);
        } else {
            if (selectedIndexes.contains(position)) {
                return;
            }
            selectedIndexes.add(position);
        }
        item.setSelected(isChecked);
        // The thumbnail adapter gets the opposite flag, true when the item is now unchecked.
        bottomAdapter.setItemState(position, !isChecked);// 底部条目处理
    }

    private void cancelAndReturn() {
        Intent intent = new Intent();
        intent.putExtra("previewData", selectedIndexes);
        setResult(resultCode - 1, intent);
        finish();
    }

    private void highlightThumbnail(int position) {
        bottomAdapter.setSelectedPosition(position);
    }

    private void readArguments(Bundle savedInstanceState) {
        Intent intent = getIntent();
        // A fresh start reads the items from the intent and a restore reads them from the saved
        // state; with neither, the activity finishes.
        if (savedInstanceState == null && intent != null) {
            previewItems = intent.getParcelableArrayListExtra("previewData");
        } else if (savedInstanceState != null) {
            previewItems = savedInstanceState.getParcelableArrayList("previewData");
        } else {
            finish();
            return;
        }
        // Unchecked positions come back from the saved state, or start empty so every item counts
        // as checked.
        selectedIndexes = savedInstanceState != null ? savedInstanceState.getIntegerArrayList("uncheckedIndexes") : new ArrayList<Integer>();
        if (previewItems == null || previewItems.isEmpty()) {
            finish();
            return;
        }
        // totalCount and currentIndex are read from the intent even on restore; an index past the
        // end falls back to 0, e.g. index 7 with 5 items opens page 0.
        totalCount = intent.getIntExtra("picnum", 0);
        currentIndex = intent.getIntExtra("currentIndex", 0);
        if (currentIndex >= previewItems.size()) {
            currentIndex = 0;
        }
    }

    private void updateEnsureButton() {
        // Example: 6 items with 2 unchecked and totalCount 9 passes "4/9" into the format string;
        // a count of 0 switches to the grey background and text.
        int selectedCount = previewItems.size() - selectedIndexes.size();
        String buttonText = this.getResources().getString(R.string.cmuty_eva_btn_ok)
                + String.format(this.getResources().getString(R.string.cmuty_eva_community_photo_album_number), String.valueOf(selectedCount) + "/" + totalCount);
        ensureButton.setText(buttonText);
        ensureButton.setBackgroundResource(selectedCount == 0 ? R.drawable.community_shape_all_6_nomal_bg : R.drawable.community_shape_all_6_colorful_bg);
        ensureButton.setTextColor(selectedCount == 0 ? this.getResources().getColor(R.color.color_cccccc) : this.getResources().getColor(R.color.white));
    }

    private void updateCheckBox(int position) {
        if (previewItems.get(position).isSelected()) {
            checkBox.setImageResource(R.drawable.community_new_record_cb_checked);
        } else {
            checkBox.setImageResource(R.drawable.community_new_record_cb_unchecked);
        }
    }

    private void setupViewPager() {
        viewPager = (SideViewPager) findViewById(
                R.id.community_photo_album_preview_view_pager);

        previewAdapter = new CommunityRecordPreviewAdapter(this, previewItems);
        viewPager.setAdapter(previewAdapter);
        // A limit equal to the item count keeps every page built, so moving between pages does not
        // rebuild them.
        viewPager.setOffscreenPageLimit(previewItems.size());
        viewPager.addOnPageChangeListener(this);

        previewAdapter.setOnPreviewClickListener(new CommunityRecordPreviewAdapter.OnPreviewClickListener() {
            @Override
            public void onPreviewClick(int position) {
                toggleMenuVisibility();
            }
        });
    }

    private void toggleMenuVisibility() {
        boolean isVisible = topMenu.getVisibility() == View.VISIBLE;
        topMenu.setVisibility(isVisible ? View.GONE : View.VISIBLE);
        bottomMenu.setVisibility(isVisible ? View.GONE : View.VISIBLE);
    }

    private void onCheckClicked(int currentIndex) {
        // The flag is flipped first and the new value passed on; setItemSelected sets that same
        // value again while updating the unchecked list and the thumbnail, and the button is
        // refreshed last from that list.
        previewItems.get(currentIndex).setSelected(!previewItems
                .get(currentIndex).isSelected());
        updateCheckBox(currentIndex);
        setItemSelected(currentIndex, previewItems
                .get(currentIndex).isSelected());
        updateEnsureButton();
    }

    private void setupBottomList() {
        bottomMenu = (RelativeLayout) findViewById(R.id.community_photo_album_preview_bottom_menu);
        ImgeSwitchLayout mbottomSwitchLayout = (ImgeSwitchLayout) findViewById(R.id.community_photo_album_preview_bottom_switch_layout);
        mbottomSwitchLayout.setOnItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectPage((Integer) view.getTag());
            }
        });
        bottomAdapter = new ThumbnailAdapter(this, previewItems);
        mbottomSwitchLayout.setAdapter(bottomAdapter);
        bottomAdapter.setSelectedPosition(currentIndex);
        // ViewPager reports no page change when asked for the page it is already on, so for index
        // 0 onPageSelected is called by hand to set the checkbox and the highlight.
        viewPager.setCurrentItem(currentIndex);
        if (currentIndex == 0) {
            onPageSelected(currentIndex);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset,
                               int positionOffsetPixels) {
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The items and the unchecked positions are saved here; the pager keeps its current page in
        // the view state that super saves.
        super.onSaveInstanceState(outState);
        outState.putParcelableArrayList("previewData", previewItems);
        outState.putIntegerArrayList("uncheckedIndexes", selectedIndexes);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageSelected(int position) {
        currentIndex = position;
        highlightThumbnail(position);
        updateCheckBox(position);
    }

    @Override
    public void onBackPressed() {
        // Back acts like cancel, returning code 10 with the current unchecked positions.
        cancelAndReturn();
    }

    @Override
    public String getStatisticsTitle() {
        return null;
    }
}
