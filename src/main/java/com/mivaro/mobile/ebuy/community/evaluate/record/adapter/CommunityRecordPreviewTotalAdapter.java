/*
 * Pages like its parent, exposing a differently named tap callback that is adapted onto the
 * parent's listener.
 */
package com.mivaro.mobile.ebuy.community.evaluate.record.adapter;

import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.ebuy.community.evaluate.model.CommunityPhotoAlbumGridItemInfo;

import java.util.ArrayList;

/**
 * Pages of the whole-album preview; a tap on a picture is handed to the listener.
 */
public class CommunityRecordPreviewTotalAdapter extends CommunityRecordPreviewAdapter {

    public CommunityRecordPreviewTotalAdapter(SuningBaseActivity activity, ArrayList<CommunityPhotoAlbumGridItemInfo> photoList) {
        super(activity, photoList);
    }

    public void setOnTotalPreviewClickListener(final OnTotalPreviewClickListener listener) {
        // A null listener clears the parent's listener instead of being wrapped, so taps are then
        // ignored.
        setOnPreviewClickListener(listener == null ? null : new OnPreviewClickListener() {
            @Override
            public void onPreviewClick(int position) {
                listener.onTotalPreviewClick(position);
            }
        });
    }

    public interface OnTotalPreviewClickListener {
        void onTotalPreviewClick(int position);
    }
}
