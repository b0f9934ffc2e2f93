/*
 * Shows the photos in the static currentPhotos list in a pager, with a strip of thumbnails for the
 * photos chosen so far, and lets the user add or drop photos up to a limit. It keeps the chosen
 * items themselves in selectedPhotos and returns that list under "previewData", with code 11 on
 * confirm and 10 on cancel or back. A new selection must pass canSelectPhoto: a path not already
 * uploaded, a photo media type and room under maxCount. Each toggle renumbers the chosen photos
 * and rebuilds the thumbnail strip through setupBottomList. A fresh start does not read
 * currentPhotos from the intent, so it must be filled before launch, and onDestroy clears it.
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
import com.mivaro.mobile.ebuy.community.evaluate.record.adapter.CommunityRecordPreviewTotalAdapter;
import com.mivaro.mobile.ebuy.community.evaluate.record.adapter.TotalThumbnailAdapter;
import com.mivaro.mobile.ebuy.community.evaluate.util.MediaTypeResolver;
import com.mivaro.mobile.ebuy.community.evaluate.util.TextFormatUtils;

import java.text.MessageFormat;
import java.util.ArrayList;

/**
 *
 * <p>Tips:图片预览</p>
 */
public class CommunityRecordPreviewTotalActivity extends SuningBaseActivity implements
        ViewPager.OnPageChangeListener {

    /**
     * Static and shared with whatever fills it before launch; readArguments replaces it only on
     * restore, and onDestroy sets it to null.
     */
    public static ArrayList<CommunityPhotoAlbumGridItemInfo> currentPhotos; // 当前照片
    /**
     * The chosen items in order; each one's place in this list gives the number it shows and its
     * index in the thumbnail strip.
     */
    private ArrayList<CommunityPhotoAlbumGridItemInfo> selectedPhotos;
    /**总view*/
    private boolean totalMode = false; // 默认为false,区分单点击元素、和 总览界面
    private int currentPosition;
    private final int resultCode = 11;
    /**
     * Selection limit from "picnum"; left at 0, the size check in canSelectPhoto refuses every new
     * selection.
     */
    private int maxCount = 0;
    /**
     * Paths from "pathlist"; a photo whose path is listed here cannot be selected. It stays an
     * empty list when the extra is absent.
     */
    private ArrayList<String> uploadedPaths = new ArrayList();

    private RelativeLayout topMenu;
    private ImageView checkBox;
    private TextView ensureButton;
    private RelativeLayout bottomMenu;
    private RelativeLayout bottomList;
    private SideViewPager viewPager;
    private CommunityRecordPreviewTotalAdapter previewAdapter;
    private TotalThumbnailAdapter bottomAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_community_record_preview_layout);
        setSatelliteMenuVisible(false);

        initialize(savedInstanceState);
    }

    private static String getFileExtension(String path) {
        // Returns the text after the last dot, e.g. "a/b.jpg" gives "jpg"; with no dot lastIndexOf
        // is -1, so the whole path comes back, and a blank path gives "".
        return TextFormatUtils.isBlank(path) ? "" : path.substring(path.lastIndexOf('.') + 1);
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
                onCheckClicked(currentPosition);
            }
        });
        ensureButton = (TextView) findViewById(R.id.community_photo_review_ensure);
        ensureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 没有选择时给出提示，有选择才能进入下一步
                if (selectedPhotos.isEmpty()) {
                    ToastUtil2.showToast(R.string.cmuty_eva_community_photo_album_no);
                    return;
                } else {
                    Intent intent = new Intent();
                    // Confirm returns the chosen items themselves, with code 11.
                    intent.putExtra("previewData", selectedPhotos);
                    setResult(resultCode, intent);
                    finish();
                }
            }
        });
    }

    private void scrollToPhoto(int position) {
        // position indexes selectedPhotos, not currentPhotos, so the page is taken from the photo:
        // its total number in total mode, otherwise its photo number only when its file number
        // matches the first shown photo's, and page 0 in every other case.
        CommunityPhotoAlbumGridItemInfo photo = selectedPhotos.get(position);
        int currentItem = 0;
        if (totalMode) {
            currentItem = photo.getTotalNumber();
        } else {
            if (photo.getFileNumber() == currentPhotos.get(0).getFileNumber()) {
                currentItem = photo.getPhotoNumber();
            }
        }
        viewPager.setCurrentItem(currentItem, false);
    }

    private void initialize(Bundle savedInstanceState) {
        readArguments(savedInstanceState);
        if (isFinishing()) {
            return;
        }
        setupClickListeners();
        setupViewPager();
        setupBottomList();
        updateEnsureButton();
        // Jumps to the start page without the slide animation, after setupBottomList has already
        // moved the pager there.
        viewPager.setCurrentItem(currentPosition, false);
    }

    /**
     * 设置条目的选择状态
     */
    private void setItemSelected(Integer currentPosition, boolean isChecked) {
        // 设置到数据源当中
        if (currentPhotos != null && currentPhotos.size() > currentPosition) {
            CommunityPhotoAlbumGridItemInfo item = currentPhotos.get(currentPosition);
            if (isChecked) {
                // These repeat canSelectPhoto's checks in the same order and with the same toasts;
                // any failure returns before the list changes.
                if (!uploadedPaths.isEmpty()) {
                    if (uploadedPaths.contains(item.getPhotoPath())) {
                        ToastUtil2.showToast(this.getResources().getString(R.string.cmuty_eva_upload_re_pic));
                        return;
                    }
                }
                String photoMediaType = MediaTypeResolver
                        .getMediaType(getFileExtension(item.getPhotoPath()));
                if (!"photo".equals(photoMediaType)) {
                    displayToast(R.string.cmuty_eva_please_select_photos);
                    return;
                }
                if (selectedPhotos.size() >= maxCount) {
                    ToastUtil2.showToast(MessageFormat.format(this.getResources()
                                    .getString(R.string.cmuty_eva_evaluate_upload_maxPic),
                            Integer.valueOf(maxCount)));
                    return;
                }
            }
            item.setSelected(isChecked);
            if (isChecked) {
                selectedPhotos.add(item);
            } else {
                selectedPhotos.remove(item);
            }
            // Renumbers from 1 after each change, e.g. removing B from A, B, C leaves A as 1 and C
            // as 2.
            for (int i = 0; i < selectedPhotos.size(); i++) {
                selectedPhotos.get(i).setNumber(i + 1);
            }
            // Rebuilds the thumbnail strip so it shows the new list and numbers.
            setupBottomList();
        }
    }

    private void cancelAndReturn() {
        Intent intent = new Intent();
        intent.putExtra("previewData", selectedPhotos);
        setResult(resultCode - 1, intent);
        finish();
    }

    /**
     * 根据当前展示的小图，选择对应的小图高亮
     *
     * @param position
     */
    private void highlightThumbnail(int position) {
        // Matches by path because the thumbnails list only the chosen photos, whose indexes differ
        // from the pager pages.
        bottomAdapter.setSelectedPath(currentPhotos.get(position).getPhotoPath());
    }

    private void readArguments(Bundle savedInstanceState) {
        Intent intent = getIntent();
        // A fresh start takes its settings from the intent and leaves currentPhotos as already
        // set; a restore takes everything, currentPhotos included, from the saved state.
        if (savedInstanceState == null && intent != null) {
            selectedPhotos = intent
                    .getParcelableArrayListExtra("previewData");
            totalMode = intent
                    .getBooleanExtra("isTotalPic", false);
            currentPosition = intent
                    .getIntExtra("position", 0);
            maxCount = intent
                    .getIntExtra("picnum", 0);
            if (intent.hasExtra("pathlist")) {
                uploadedPaths = intent
                        .getStringArrayListExtra("pathlist");
            }
        } else if (savedInstanceState != null) {
            selectedPhotos = savedInstanceState
                    .getParcelableArrayList("previewData");
            currentPhotos = savedInstanceState
                    .getParcelableArrayList("curPhotoData");
            totalMode = savedInstanceState
                    .getBoolean("isTotalPic", false);
            currentPosition = savedInstanceState
                    .getInt("position", 0);
            maxCount = savedInstanceState
                    .getInt("picnum", 0);
            uploadedPaths = savedInstanceState.getStringArrayList("pathlist");
        } else {
            finish();
            return;
        }
        // With no chosen list or no photo to page through, the activity finishes, and initialize
        // then stops on isFinishing.
        if (selectedPhotos == null || currentPhotos == null || currentPhotos.isEmpty()) {
            finish();
        }
    }

    /**
     * 底部宫格更新
     */
    private void updateEnsureButton() {
        // Example: 3 chosen with maxCount 9 shows "3/9"; at 0 the button turns grey and the
        // thumbnail strip is hidden.
        int selectedCount = selectedPhotos.size();
        String buttonText = this.getResources().getString(R.string.cmuty_eva_btn_ok)
                + String.format(this.getResources()
                        .getString(R.string.cmuty_eva_community_photo_album_number),
                String.valueOf(selectedCount) + "/" + maxCount);
        ensureButton.setText(buttonText);
        ensureButton.setBackgroundResource(selectedCount == 0 ? R.drawable.community_shape_all_6_nomal_bg : R.drawable.community_shape_all_6_colorful_bg);
        ensureButton.setTextColor(selectedCount == 0 ? this.getResources().getColor(R.color.color_cccccc) : this.getResources().getColor(R.color.white));
        bottomList.setVisibility(selectedCount == 0 ? View.GONE : View.VISIBLE);
    }

    /**
     * 上面的选择按钮，根据当前条目判断是否已经被选择
     *
     * @param position
     */
    private void updateCheckBox(int position) {
        if (currentPhotos.get(position).isSelected()) {
            checkBox.setImageResource(R.drawable.community_new_record_cb_checked);
        } else {
            checkBox.setImageResource(R.drawable.community_new_record_cb_unchecked);
        }
    }

    private void setupViewPager() {
        viewPager = (SideViewPager) findViewById(
                R.id.community_photo_album_preview_view_pager);

        previewAdapter = new CommunityRecordPreviewTotalAdapter(this, currentPhotos);
        viewPager.setAdapter(previewAdapter);
        viewPager.addOnPageChangeListener(this);
        viewPager.setOnSideListener(new SideViewPager.SideScrollListener() {
            @Override
            public void onFirstPage() {
                ToastUtil2.showToast(R.string.cmuty_eva_community_photo_first);
            }

            @Override
            public void onLastPage() {
                ToastUtil2.showToast(R.string.cmuty_eva_community_photo_last);
            }
        });

        previewAdapter.setOnTotalPreviewClickListener(new CommunityRecordPreviewTotalAdapter.OnTotalPreviewClickListener() {
            @Override
            public void onTotalPreviewClick(int position) {
                toggleMenuVisibility();
            }
        });
    }

    private void onCheckClicked(int currentPosition) {

        // Unchecking is always allowed; checking needs canSelectPhoto, which shows its own toast
        // on refusal. Only after that is the flag flipped and passed on, so the list, the checkbox
        // and the button change together.
        if (currentPhotos.get(currentPosition).isSelected()
                || canSelectPhoto(currentPhotos.get(currentPosition))) {

            currentPhotos.get(currentPosition).setSelected(
                    !currentPhotos.get(currentPosition).isSelected());
            updateCheckBox(currentPosition);
            setItemSelected(currentPosition, currentPhotos.get(currentPosition)
                    .isSelected());
            updateEnsureButton();

        }

    }

    private void setupBottomList() {
        // Runs at start and again after each toggle, each time finding the views and building a
        // new adapter over selectedPhotos.
        bottomMenu = (RelativeLayout) findViewById(R.id.community_photo_album_preview_bottom_menu);
        bottomList = (RelativeLayout) findViewById(R.id.rl_bottom_list);
        ImgeSwitchLayout mbottomSwitchLayout = (ImgeSwitchLayout) findViewById(R.id.community_photo_album_preview_bottom_switch_layout);

        mbottomSwitchLayout.setOnItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                scrollToPhoto((Integer) view.getTag());
            }
        });
        bottomAdapter = new TotalThumbnailAdapter(this, selectedPhotos);
        mbottomSwitchLayout.setAdapter(bottomAdapter);
        viewPager.setCurrentItem(currentPosition);
        // ViewPager reports no page change for the page it is already on, so for position 0
        // onPageSelected is called by hand to set the checkbox and the highlight.
        if (currentPosition == 0) {
            onPageSelected(currentPosition);
        }
        // The highlight uses the page the pager reports after the move above.
        bottomAdapter.setSelectedPath(currentPhotos.get(viewPager.getCurrentItem()).getPhotoPath());
    }

    private void toggleMenuVisibility() {
        boolean isVisible = topMenu.getVisibility() == View.VISIBLE;
        topMenu.setVisibility(isVisible ? View.GONE : View.VISIBLE);
        bottomMenu.setVisibility(isVisible ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset,
                               int positionOffsetPixels) {
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saves every value readArguments restores, including currentPhotos, since a restore reads
        // it from here rather than from the static field.
        outState.putParcelableArrayList("previewData", selectedPhotos);
        outState.putParcelableArrayList("curPhotoData", currentPhotos);
        outState.putBoolean("isTotalPic", totalMode);
        outState.putInt("position", currentPosition);
        outState.putInt("picnum", maxCount);
        outState.putSerializable("pathlist", uploadedPaths);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageSelected(int position) {
        currentPosition = position;
        highlightThumbnail(position);
        updateCheckBox(position);
    }

    @Override
    public void onBackPressed() {
        cancelAndReturn();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static list so it does not hold the photos after the activity is gone; the
        // next launch needs it filled again.
        currentPhotos = null;
    }

    /**
     * The checks run in order, and the first failure shows its toast and returns false: the path
     * is already uploaded, the extension does not resolve to "photo", or selectedPhotos is already
     * at maxCount, e.g. 9 chosen with a limit of 9.
     */
    public boolean canSelectPhoto(CommunityPhotoAlbumGridItemInfo item) {
        if (!uploadedPaths.isEmpty()) {
            if (uploadedPaths.contains(item.getPhotoPath())) {
                ToastUtil2.showToast(this.getResources().getString(R.string.cmuty_eva_upload_re_pic));
                return false;
            }
        }
        String photoMediaType = MediaTypeResolver.getMediaType(getFileExtension(item.getPhotoPath()));
        if (!"photo".equals(photoMediaType)) {
            displayToast(R.string.cmuty_eva_please_select_photos);
            return false;
        }
        if (selectedPhotos.size() >= maxCount) {
            ToastUtil2.showToast(MessageFormat.format(this.getResources()
                            .getString(R.string.cmuty_eva_evaluate_upload_maxPic),
                    Integer.valueOf(maxCount)));
            return false;
        }
        return true;
    }

    @Override
    public String getStatisticsTitle() {
        return null;
    }
}
