/*
 * Restricts ticking in the all-photos preview: each tick is first checked by the hosting
 * CommunityPhotoAlbumPreviewTotalActivity through canSelectPhoto, and a refusal makes the base
 * adapter undo the tick.
 */
package com.mivaro.mobile.ebuy.community.evaluate.adapter;

import com.mivaro.mobile.ebuy.community.evaluate.model.CommunityPhotoAlbumGridItemInfo;
import com.mivaro.mobile.ebuy.community.evaluate.ui.CommunityPhotoAlbumPreviewTotalActivity;

import java.util.ArrayList;

/**
 * 相册全部图片的大图预览：勾选一张图片之前先由页面检查（已上传、非图片、超出张数）
 */
public class CommunityPhotoAlbumPreviewTotalAdapter extends CommunityPhotoAlbumPreviewAdapter {

    /**
     * Kept here with its concrete type because the base class keeps its own activity private and
     * typed only as SuningBaseActivity.
     */
    private final CommunityPhotoAlbumPreviewTotalActivity activity;

    public CommunityPhotoAlbumPreviewTotalAdapter(CommunityPhotoAlbumPreviewTotalActivity activity,
            ArrayList<CommunityPhotoAlbumGridItemInfo> photoList) {
        super(activity, photoList);
        this.activity = activity;
    }

    @Override
    protected boolean canSelect(int position) {
        return activity.canSelectPhoto(getPhoto(position));
    }
}
