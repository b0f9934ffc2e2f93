/*
 * Adapts the given photo list for a RecyclerView, holding the activity and fragment only to pass
 * them to each holder's bind call. The list is used as given, so changes to it need a notify call
 * on this adapter.
 */
package com.mivaro.mobile.ebuy.community.evaluate.record.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.mivaro.mobile.ebuy.community.evaluate.model.CommunityPhotoAlbumGridItemInfo;
import com.mivaro.mobile.ebuy.community.evaluate.record.activity.CommunityRecordActivity;
import com.mivaro.mobile.ebuy.community.evaluate.record.fragment.CommunityRecordVideoFragment;
import com.mivaro.mobile.ebuy.community.evaluate.record.holder.PhotoViewHolder;

import java.util.List;

/**
 * 拍照页底部已拍照片的横向列表
 */
public class PhotoGridAdapter extends RecyclerView.Adapter<PhotoViewHolder> {

    private final CommunityRecordActivity activity;
    private final CommunityRecordVideoFragment fragment;
    private final List<CommunityPhotoAlbumGridItemInfo> photos;

    public PhotoGridAdapter(CommunityRecordActivity activity, CommunityRecordVideoFragment fragment,
                            List<CommunityPhotoAlbumGridItemInfo> photos) {
        this.activity = activity;
        this.fragment = fragment;
        this.photos = photos;
    }

    @Override
    public PhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Holders are built from the parent alone; there is a single view type.
        return new PhotoViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(PhotoViewHolder holder, int position) {
        holder.bind(activity, photos.get(position), fragment);
    }

    @Override
    public int getItemCount() {
        // The list must be non-null, since its size is read directly.
        return photos.size();
    }
}
