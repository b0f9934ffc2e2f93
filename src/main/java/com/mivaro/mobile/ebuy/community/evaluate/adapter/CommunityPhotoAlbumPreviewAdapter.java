/*
 * Shows one selected photo per page in a ViewPager and lets the user untick it from there.
 * instantiateItem inflates a page, loads the photo at screen size, sends a tap to onItemClick and
 * sends check box changes to onItemSelected, and records the box in checkBoxes; destroyItem drops
 * it again. Because of that list, setMenuVisible can show or hide the boxes of every page that
 * currently exists, and pages built later read menuVisible so they match. Before a tick reaches
 * the listener, canSelect may refuse it; subclasses override that hook.
 */
package com.mivaro.mobile.ebuy.community.evaluate.adapter;

import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.ebuy.community.R;
import com.mivaro.mobile.ebuy.community.evaluate.model.CommunityPhotoAlbumGridItemInfo;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.ebuy.snsdk.meteor.options.LoadOptions;
import com.mivaro.service.ebuy.view.photoview.PhotoView;
import com.mivaro.service.ebuy.view.photoview.PhotoViewAttacher;

import java.util.ArrayList;

/**
 * 已选图片的大图预览：每页一张图，右上角的勾选框随菜单显示，取消勾选即把该图移出所选
 */
public class CommunityPhotoAlbumPreviewAdapter extends PagerAdapter {

    private final SuningBaseActivity activity;
    private final ArrayList<CommunityPhotoAlbumGridItemInfo> photoList;
    /**
     * Check boxes of the pages that are currently attached. instantiateItem and destroyItem keep
     * this list in step, so setMenuVisible reaches every live page.
     */
    private final ArrayList<CheckBox> checkBoxes = new ArrayList<CheckBox>();
    private OnItemActionListener actionListener;
    /**
     * instantiateItem reads this, so a page built after a toggle gets the same box visibility as
     * the pages already shown.
     */
    private boolean menuVisible = true;
    /**
     * True only while a refused tick is being undone, so the change listener ignores the
     * setChecked(false) call it triggers itself.
     */
    private boolean reverting;
    private int screenWidth;
    private int screenHeight;

    public CommunityPhotoAlbumPreviewAdapter(SuningBaseActivity activity, ArrayList<CommunityPhotoAlbumGridItemInfo> photoList) {
        this.activity = activity;
        this.photoList = photoList;
        // The screen size is read once here and used as the decode size for every page image.
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
    }

    public void setOnItemActionListener(OnItemActionListener listener) {
        this.actionListener = listener;
    }

    /**
     * 勾选框与顶部、底部菜单一起显示或隐藏
     */
    public void setMenuVisible(boolean visible) {
        menuVisible = visible;
        for (CheckBox checkBox : checkBoxes) {
            checkBox.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public int getCount() {
        return photoList == null ? 0 : photoList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as the key, so an identity comparison is
        // enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View view = LayoutInflater.from(activity).inflate(R.layout.community_photo_album_preview_item_layout, container, false);
        PhotoView photoView = (PhotoView) view.findViewById(R.id.community_photo_album_preview_photoview);
        CheckBox checkBox = (CheckBox) view.findViewById(R.id.community_photo_album_preview_check);
        CommunityPhotoAlbumGridItemInfo info = photoList.get(position);
        photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // An empty or null path shows the default background and starts no load.
        if (TextUtils.isEmpty(info.getPhotoPath())) {
            photoView.setImageResource(R.drawable.eva_default_backgroud);
        } else {
            Meteor.with(activity).loadImage(info.getPhotoPath(),
                    LoadOptions.with(photoView, screenWidth, screenHeight, R.drawable.eva_default_backgroud));
        }
        photoView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View v, float x, float y) {
                if (actionListener != null) {
                    actionListener.onItemClick(position);
                }
            }
        });
        // The saved state is set before the listener is attached, so restoring an existing tick
        // does not report a change.
        checkBox.setChecked(info.isSelected());
        checkBox.setVisibility(menuVisible ? View.VISIBLE : View.GONE);
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (reverting) {
                    return;
                }
                // A tick that canSelect refuses is undone at once and the listener is never told.
                // An untick is never refused.
                if (isChecked && !canSelect(position)) {
                    reverting = true;
                    buttonView.setChecked(false);
                    reverting = false;
                    return;
                }
                if (actionListener != null) {
                    actionListener.onItemSelected(position, isChecked);
                }
            }
        });
        // The box is stored both in the list and as the view's tag. destroyItem reads the tag to
        // find which box to remove from checkBoxes.
        checkBoxes.add(checkBox);
        view.setTag(checkBox);
        container.addView(view);
        return view;
    }

    /**
     * 勾选前的检查，默认都可勾选
     */
    protected boolean canSelect(int position) {
        return true;
    }

    /**
     * Gives subclasses the photo behind a position for their own canSelect checks.
     */
    protected CommunityPhotoAlbumGridItemInfo getPhoto(int position) {
        return photoList.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        checkBoxes.remove(((View) object).getTag());
        container.removeView((View) object);
    }

    /**
     * Both callbacks receive the page index in photoList. onItemSelected fires only for changes
     * that canSelect allowed.
     */
    public interface OnItemActionListener {
        void onItemClick(int position);

        void onItemSelected(int position, boolean isSelected);
    }
}
