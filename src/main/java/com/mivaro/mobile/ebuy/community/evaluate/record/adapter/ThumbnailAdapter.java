package com.mivaro.mobile.ebuy.community.evaluate.record.adapter;

import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.ebuy.community.evaluate.adapter.PhotoPreviewSwitchAdapter;
import com.mivaro.mobile.ebuy.community.evaluate.model.CommunityPhotoAlbumGridItemInfo;

import java.util.ArrayList;

/**
 * Thumbnail strip under the record preview: a focus frame on the current page, a shade over the
 * unchecked pictures.
 */
public class ThumbnailAdapter extends PhotoPreviewSwitchAdapter {

    public ThumbnailAdapter(SuningBaseActivity activity, ArrayList<CommunityPhotoAlbumGridItemInfo> photoList) {
        super(activity, photoList);
    }

    public void setSelectedPosition(int position) {
        showFocusAt(position);
    }

    /**
     * @param unchecked true shades the thumbnail
     */
    public void setItemState(int position, boolean unchecked) {
        setShadowVisible(position, unchecked);
    }
}
