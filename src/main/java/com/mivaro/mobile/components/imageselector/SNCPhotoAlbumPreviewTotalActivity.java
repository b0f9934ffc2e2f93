/*
 * Pages through the full album list held in the static sAlbumTotalData and lets the user toggle
 * photos into the selection previewData, which a bottom strip shows. The start values come from
 * the Intent or from saved state, and the screen finishes early when the album or selection is
 * missing. A toggle is rejected when the path is in list_path, when the file type is not a photo,
 * or when the selection is already at its limit. Accepted toggles renumber the selection from 1
 * and refresh the header, the strip and the confirm button. previewData is returned as the result,
 * with code 11 from confirm and code 10 from back or cancel.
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
import com.mivaro.mobile.components.utils.MediaUtils;
import com.mivaro.mobile.util.StringUtil;

import java.text.MessageFormat;
import java.util.ArrayList;

public class SNCPhotoAlbumPreviewTotalActivity extends SuningBaseActivity {
    private SNCSideViewPager photoViewPager;
    private ArrayList<SNCPhotoAlbumGridItemInfo> previewData;
    /**
     * Static, so the caller must fill it before starting this screen. It is read from saved state
     * when it is null on recreation, and it is cleared in onDestroy.
     */
    public static ArrayList<SNCPhotoAlbumGridItemInfo> sAlbumTotalData;
    private RelativeLayout topMenu, bottomMenu;
    private SNCPhotoAlbumPreviewTotalAdapter photoPreviewAdapter;
    private SNCPhotoAlbumTotalPreviewSwitchAdapter bottomPreviewAdapter;
    private ImageView imageSelect;
    private TextView ensure;
    private TextView numView;
    /**
     * Result code for confirm, kept separate from the code 10 that back() uses.
     */
    private final int BACK_TO_UPDATE = 11;
    /**
     * Chooses how processViewPagerScroll turns a selected item into a pager page.
     */
    private boolean isTotalPic = false;
    private int position = 0;
    private int MAX_SELECTED_MUNBER = 0;//当前最多可以选取图片的张数
    /**
     * Photo paths that toggling and canSelect refuse to select. It stays empty when the Intent has
     * no "pathlist".
     */
    private ArrayList<String> list_path = new ArrayList<>();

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
        // initBundle may call finish(), which does not stop execution, so this return keeps the
        // views from being built over missing data.
        if (isFinishing()) {
            return;
        }
        // The order matters here. initTopMenu creates imageSelect and numView, which
        // updateHeadSelect writes. The pager must exist before initBottomMenu reads its current
        // item.
        initTopMenu();
        initPhotoViewPager();
        initBottomMenu();
        updateHeadSelect(position);
        refreshEnsureContent();
        photoViewPager.setCurrentItem(position, false);
    }

    private void initBundle(Bundle savedInstanceState) {
        Intent startIntent = getIntent();
        // With an Intent present, savedInstanceState is read only to restore the album and the
        // selection.
        if (startIntent != null) {
            if (sAlbumTotalData == null && savedInstanceState != null) {
                sAlbumTotalData = savedInstanceState.getParcelableArrayList("curPhotoData");
            }
            // When saved state is present, the selection comes from it rather than from the
            // Intent, so changes made on this screen survive recreation.
            previewData = savedInstanceState != null ? savedInstanceState.getParcelableArrayList("previewData") : startIntent.getParcelableArrayListExtra("previewData");
            isTotalPic = startIntent.getBooleanExtra("isTotalPic", false);
            position = startIntent.getIntExtra("position", 0);
            MAX_SELECTED_MUNBER = startIntent.getIntExtra("picnum",0);
            if(startIntent.hasExtra("pathlist"))
                list_path =  startIntent.getStringArrayListExtra("pathlist");
        } else {
            if (null == savedInstanceState) {
                finish();
                return;
            }
            previewData = savedInstanceState.getParcelableArrayList("previewData");
            sAlbumTotalData = savedInstanceState.getParcelableArrayList("curPhotoData");
            isTotalPic = savedInstanceState.getBoolean("isTotalPic", false);
            position = savedInstanceState.getInt("position", 0);
            MAX_SELECTED_MUNBER = savedInstanceState.getInt("picnum",0);
            list_path = savedInstanceState.getStringArrayList("pathlist");
        }
        // An empty selection is allowed, but an empty album ends the screen.
        if (previewData == null || sAlbumTotalData == null
                || sAlbumTotalData.isEmpty()) {
            finish();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putParcelableArrayList("previewData", previewData);
        outState.putParcelableArrayList("curPhotoData", sAlbumTotalData);
        outState.putBoolean("isTotalPic", isTotalPic);
        outState.putInt("position", position);
        outState.putInt("picnum",MAX_SELECTED_MUNBER);
        // Stored as a Serializable and read back in initBundle with getStringArrayList.
        outState.putSerializable("pathlist",list_path);
    }

    private void initTopMenu() {
        findViewById(R.id.sn_c_photo_album_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });
        topMenu = (RelativeLayout) this
                .findViewById(R.id.sn_c_photo_album_preview_top_menu);
        ensure = (TextView) findViewById(R.id.sn_c_photo_album_ensure);
        ensure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent backIntent = new Intent();
                // With nothing selected, confirming returns the current page as the only
                // selection, numbered 1, if it can be selected.
                if (previewData.isEmpty()) {
                    // The pager index is a position in the full album, so it indexes
                    // sAlbumTotalData, not previewData.
                    SNCPhotoAlbumGridItemInfo item = sAlbumTotalData
                            .get(photoViewPager.getCurrentItem());
                    if (!canSelect(item)) {
                        return;
                    }
                    item.setSelected(true);
                    item.setNumber(1);
                    previewData.add(item);
                }
                backIntent.putExtra("previewData", previewData);
                setResult(BACK_TO_UPDATE, backIntent);
                finish();
            }
        });

        imageSelect = (ImageView) findViewById(R.id.img_select);
        numView = (TextView) findViewById(R.id.sn_c_photo_album_grid_item_number);
        imageSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int curPos = photoViewPager.getCurrentItem();
                // Requests the opposite of the icon's current selected state. processItemChecked
                // may still reject the change.
                processItemChecked(curPos, !imageSelect.isSelected());
            }
        });
    }

    @Override
    public void onBackPressed() {
        back();
    }

    private void back() {
        Intent intent = new Intent();
        intent.putExtra("previewData", previewData);
        // Back also returns previewData, including any toggles made here, but with code 10 instead
        // of 11.
        setResult(10, intent);
        finish();
    }

    private void refreshEnsureContent() {
        int size = previewData.size();
        // Fills the label with the selected count and the limit, for example 2 and 9.
        ensure.setText(getString(R.string.sn_c_btn_ok_num, size, MAX_SELECTED_MUNBER));
        ensure.setBackgroundResource(R.drawable.sn_c_rectangle_orange_background);
        ensure.setTextColor(getResources().getColor(R.color.white));
    }

    private void initPhotoViewPager() {
        photoViewPager = (SNCSideViewPager) findViewById(R.id.sn_c_photo_album_preview_view_pager);
        photoPreviewAdapter = new SNCPhotoAlbumPreviewTotalAdapter(this,
                sAlbumTotalData);
        photoViewPager.setAdapter(photoPreviewAdapter);
        photoViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageSelected(int position) {
                processBottomPagerScroll(position);
            }
        });
        photoViewPager.setOnSideListener(new SNCSideViewPager.onSideListener() {
            @Override
            public void onLeftSide() {
                SuningToaster.showMessage(SNCPhotoAlbumPreviewTotalActivity.this,
                        R.string.sn_c_photo_first);
            }

            @Override
            public void onRightSide() {
                SuningToaster.showMessage(
                        SNCPhotoAlbumPreviewTotalActivity.this,
                        R.string.sn_c_photo_last);
            }
        });
        photoPreviewAdapter.setPreviewClickListener(new SNCPhotoAlbumPreviewTotalAdapter.PreviewClickListener() {
            @Override
            public void onCheckedChanged(int position, boolean isChecked) {
            }

            @Override
            public void onClick(int position) {
                processMenuVisible();
            }
        });
    }

    private void processItemChecked(int selectedIndex, boolean isChecked) {
        // Guards against a page index beyond the album.
        if (sAlbumTotalData == null
                || (sAlbumTotalData.size() <= selectedIndex)) {
            return;
        }
        SNCPhotoAlbumGridItemInfo item = sAlbumTotalData.get(selectedIndex);

        if (isChecked) {
            // These checks apply only when selecting. Unselecting always goes through.
            if(!list_path.isEmpty() &&list_path.contains(item.getPhotoPath())){
                SuningToaster.showMessage(this, this.getResources().getString(R.string.sn_c_upload_re_pic));
                return;
            }

            String type = MediaUtils.getContentType(getFileFormat(item.getPhotoPath()));
            if(!"photo".equals(type)){
                displayToast(R.string.sn_c_please_select_photos);
                return;
            }
            // When the "picnum" extra is missing, the limit is 0 and every new selection is
            // rejected here.
            if (previewData.size() >= MAX_SELECTED_MUNBER) {//为最大张数就不允许继续选择
                SuningToaster.showMessage(this,
                        MessageFormat.format(
                                this.getResources().getString(R.string.sn_c_evaluate_upload_maxPic),
                                MAX_SELECTED_MUNBER));
                return;
            }
        }

        item.setSelected(isChecked);
        if (isChecked) {
            previewData.add(item);
        } else {
            previewData.remove(item);
        }
        // Renumbers the selection by list order. For example, with A=1, B=2 and C=3, unselecting B
        // leaves A=1 and C=2.
        for (int i = 0; i < previewData.size(); i++) {
            previewData.get(i).setNumber(i + 1);
        }
        photoPreviewAdapter.notifyDataSetChanged();
        bottomPreviewAdapter.notifyDataSetChanged();
        updateHeadSelect(selectedIndex);
        // Builds a new bottom adapter over the same previewData and reapplies the focus to the
        // current page.
        initBottomMenu();
        refreshEnsureContent();
    }

    private void updateHeadSelect(int position) {
        // Looks up the matching entry in previewData by photo path, so the number shown is the one
        // stored on the selected entry.
        SNCPhotoAlbumGridItemInfo item = sAlbumTotalData.get(position);
        for (SNCPhotoAlbumGridItemInfo selectedItem : previewData) {
            if (item.getPhotoPath().equals(selectedItem.getPhotoPath())) {
                item = selectedItem;
                break;
            }
        }
        imageSelect.setSelected(item.isSelected());
        numView.setVisibility(item.isSelected() ? View.VISIBLE : View.GONE);
        // A number of 0 is shown as empty text.
        numView.setText(item.getNumber() == 0 ? "" : String.valueOf(item.getNumber()));
    }

    /**判断能否选中
     */
    public boolean canSelect(SNCPhotoAlbumGridItemInfo item) {
        boolean canSelect = false;
        if(!list_path.isEmpty() &&list_path.contains(item.getPhotoPath()))
            SuningToaster.showMessage(this, this.getResources().getString(R.string.sn_c_upload_re_pic));
        else{
            String type = MediaUtils.getContentType(getFileFormat(item.getPhotoPath()));
            if(!"photo".equals(type))
                displayToast(R.string.sn_c_please_select_photos);
            else {
                if (previewData.size() >= MAX_SELECTED_MUNBER) {//为最大张数就不允许继续选择
                    SuningToaster.showMessage(this,
                            MessageFormat.format(
                                    this.getResources().getString(R.string.sn_c_evaluate_upload_maxPic),
                                    MAX_SELECTED_MUNBER));
                }else{
                    canSelect = true;
                }
            }
        }
        return canSelect;

    }

    private static String getFileFormat(String filename) {
        // Returns the text after the last dot, so "a/b.jpg" gives "jpg". A name with no dot gives
        // lastIndexOf -1, then substring(0), which is the whole name.
        return StringUtil.isEmpty(filename) ? "" : filename.substring(filename.lastIndexOf('.') + 1);
    }

    private void initBottomMenu() {
        bottomMenu = (RelativeLayout) findViewById(R.id.sn_c_photo_album_preview_bottom_menu);
        SNCImageSwitchLayout photoSwitchLayout = (SNCImageSwitchLayout) findViewById(R.id.sn_c_photo_album_preview_bottom_switch_layout);
        photoSwitchLayout.setOnItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The clicked view's Integer tag is used as an index into previewData.
                int position = (Integer) v.getTag();
                processViewPagerScroll(position);
            }
        });
        bottomPreviewAdapter = new SNCPhotoAlbumTotalPreviewSwitchAdapter(this,
                previewData);
        photoSwitchLayout.setAdapter(bottomPreviewAdapter);
        bottomPreviewAdapter.setFocusItem(sAlbumTotalData.get(
                photoViewPager.getCurrentItem()).getPhotoPath());
    }

    private void processViewPagerScroll(int selectedIndex) {
        // With isTotalPic, the page is the item's total number. Otherwise the page is its photo
        // number when its file number matches the first album item's, else page 0.
        SNCPhotoAlbumGridItemInfo item = previewData.get(selectedIndex);
        int number;
        if (isTotalPic) {
            number = item.getTotalNumber();
        } else {
            if (item.getFileNumber() == sAlbumTotalData.get(0).getFileNumber()) {
                number = item.getPhotoNumber();
            } else {
                number = 0;
            }
        }
        // Jumps without animation. Any onPageSelected that follows goes through
        // processBottomPagerScroll.
        photoViewPager.setCurrentItem(number, false);
    }

    /**
     * Keeps the header checkbox and the strip's focus in step with the page shown.
     */
    private void processBottomPagerScroll(int position) {
        updateHeadSelect(position);
        bottomPreviewAdapter.setFocusItem(sAlbumTotalData.get(position)
                .getPhotoPath());
    }

    /**
     * Flips both menus together and shows the adapter's checkbox only while the menus are visible.
     */
    private void processMenuVisible() {
        boolean isVisibile = topMenu.getVisibility() == View.VISIBLE;
        topMenu.setVisibility(isVisibile ? View.GONE : View.VISIBLE);
        bottomMenu.setVisibility(isVisibile ? View.GONE : View.VISIBLE);
        photoPreviewAdapter.setCheckBoxVisibile(isVisibile ? false : true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static album list, so each new launch must fill sAlbumTotalData again before
        // starting this screen.
        sAlbumTotalData = null;
    }
}
