package com.mivaro.mobile.ebuy.community.evaluate.record.adapter;

import android.text.TextUtils;

import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.ebuy.community.evaluate.adapter.PhotoPreviewSwitchAdapter;
import com.mivaro.mobile.ebuy.community.evaluate.model.CommunityPhotoAlbumGridItemInfo;

import java.util.ArrayList;

/**
 * Thumbnails of the chosen pictures under the whole-album preview; the one showing in the pager is
 * framed.
 */
public class TotalThumbnailAdapter extends PhotoPreviewSwitchAdapter {

    private final ArrayList<CommunityPhotoAlbumGridItemInfo> photoList;

    public TotalThumbnailAdapter(SuningBaseActivity activity, ArrayList<CommunityPhotoAlbumGridItemInfo> photoList) {
        super(activity, photoList);
        this.photoList = photoList;
    }

    /**
     * Frames the thumbnail with this path; a path that is not chosen frames none.
     */
    public void setSelectedPath(String path) {
        int index = -1;
        for (int i = 0; i < photoList.size(); i++) {
            if (TextUtils.equals(path, photoList.get(i).getPhotoPath())) {
                index = i;
                break;
            }
        }
        showFocusAt(index);
    }
}
