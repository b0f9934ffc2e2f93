/*
 * Shows one picture from a local file path in an inflated item layout with rounded corners. The
 * bitmap is decoded downsampled toward 100 by 100. When the file reports a nonzero rotation angle,
 * the bitmap is turned by that angle before display, so the thumbnail appears upright. bindImage
 * does this for each item and uses the hosting activity only to read screen density.
 */
package com.mivaro.mobile.ebuy.community.evaluate.pushnew.holder;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.mivaro.mobile.components.view.scaleround.RoundedImageView;
import com.mivaro.mobile.ebuy.community.R;
import com.mivaro.mobile.ebuy.community.evaluate.pushnew.activity.PublishMoreProEvaActivity;
import com.mivaro.mobile.ebuy.community.evaluate.pushnew.model.PicItem;
import com.mivaro.mobile.ebuy.community.evaluate.util.BitmapUtil2;
import com.mivaro.mobile.manager.screenadapt.ScreenAdapter;

public class ImageHolder extends BaseViewHolder {

    private RoundedImageView imageView;

    public ImageHolder(ViewGroup root) {
        super(LayoutInflater.from(root.getContext()).inflate(R.layout.eva_publish_pic_upload_more_item, root, false));
        imageView = (RoundedImageView) itemView.findViewById(R.id.imageShow);
    }

    public void bindImage(PublishMoreProEvaActivity act, PicItem pitem) {

        // A 3 dp corner radius is converted to pixels for the current screen on every bind.
        imageView.setCornerRadius((float) ScreenAdapter.getInstance(act).dpToPx(3.0));

        String path = pitem.getImagePath();

        // 按图片的旋转角度校正后显示
        int degress = BitmapUtil2.readPictureDegree(path);
        Bitmap bitmap = BitmapUtil2.decodeSampledBitmap(path, 100, 100);

        // Zero means no rotation is applied, and the decoded bitmap is shown directly.
        if (degress != 0) {
            Bitmap rotatedBitmap = BitmapUtil2.rotateBitmap(degress, bitmap);
            imageView.setImageBitmap(rotatedBitmap);
        } else {
            imageView.setImageBitmap(bitmap);
        }


    }



}
