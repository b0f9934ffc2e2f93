/*
 * Shows one picked photo as a rounded thumbnail in a list item and sends taps back to the owning
 * record fragment. The constructor inflates the item layout and looks up the image and delete
 * views once. bind loads the bitmap from the photo's path, turns it upright when needed, and wires
 * two listeners. Tapping the image opens a preview at the holder's current adapter position, and
 * tapping the delete area asks the fragment to remove that photo.
 */
package com.mivaro.mobile.ebuy.community.evaluate.record.holder;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.mivaro.mobile.components.view.scaleround.RoundedImageView;
import com.mivaro.mobile.ebuy.community.R;
import com.mivaro.mobile.ebuy.community.evaluate.model.CommunityPhotoAlbumGridItemInfo;
import com.mivaro.mobile.ebuy.community.evaluate.pushnew.holder.BaseViewHolder;
import com.mivaro.mobile.ebuy.community.evaluate.record.activity.CommunityRecordActivity;
import com.mivaro.mobile.ebuy.community.evaluate.record.fragment.CommunityRecordVideoFragment;
import com.mivaro.mobile.ebuy.community.evaluate.util.BitmapUtil2;
import com.mivaro.mobile.manager.screenadapt.ScreenAdapter;

public class PhotoViewHolder extends BaseViewHolder {

    private RoundedImageView photoImage;
    private RelativeLayout deleteView;

    public PhotoViewHolder(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.community_record_photo_item, parent, false));
        photoImage = (RoundedImageView) itemView.findViewById(R.id.imageShow);
        deleteView = (RelativeLayout) itemView.findViewById(R.id.deleteIv);
    }

    public void bind(final CommunityRecordActivity activity, final CommunityPhotoAlbumGridItemInfo photoInfo,
                     final CommunityRecordVideoFragment fragment) {

        // The corner radius is 3 dp converted to pixels, whatever the variable's name suggests.
        float dp15 = (float) ScreenAdapter.getInstance(activity).dpToPx(3.0);
        photoImage.setCornerRadius(dp15);
        //处理拍摄图片旋转
        String path = photoInfo.getPhotoPath();
        int torationDegree = BitmapUtil2.readPictureDegree(path);
        Bitmap mBitmap = BitmapUtil2.decodeBitmap(path, 100, 100);
        // A nonzero orientation read from the file turns the decoded bitmap by that many degrees
        // before display, so sideways shots show upright; with 0 the decoded bitmap is shown as
        // is.
        if (torationDegree != 0) {
            Bitmap bitmap = BitmapUtil2.rotateBitmap(torationDegree, mBitmap);
            photoImage.setImageBitmap(bitmap);
        } else {
            photoImage.setImageBitmap(mBitmap);
        }

        photoImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the tap happens, not at bind time, so it still points
                // at this item if earlier items were removed after binding.
                fragment.openPreview(PhotoViewHolder.this.getAdapterPosition());
            }
        });
        deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The photo object captured at bind time is passed, so removal identifies the
                // photo itself rather than a position.
                fragment.removePhoto(photoInfo);
            }
        });
    }
}
