/*
 * Picture tile holder inflated from eva_publish_pic_upload_item in the goods-evaluation grid. bind
 * reads the rotation degree of the picture's local file, decodes the file at a requested 100 by
 * 100 and shows it, rotated first when the degree is non-zero. It sets no click listeners.
 */
package com.mivaro.mobile.ebuy.community.evaluate.adapter2;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.mivaro.mobile.ebuy.community.R;
import com.mivaro.mobile.ebuy.community.evaluate.model.EvaPicInfo;
import com.mivaro.mobile.ebuy.community.evaluate.ui.GoodsEvaluateActivitys;
import com.mivaro.mobile.ebuy.community.evaluate.util.BitmapUtil2;

/**
 * 晒单图片item-Holder
 */

public class GoodsUploadPicHolder extends EvaPicHolderBase {

    private ImageView image;

    public GoodsUploadPicHolder(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.eva_publish_pic_upload_item, parent, false));
        image = (ImageView) itemView.findViewById(R.id.imageShow);
    }

    public void bind(GoodsEvaluateActivitys activity, EvaPicInfo evaPicInfo) {
        // 按图片旋转角度矫正显示
        int degreee = BitmapUtil2.readPictureDegree(evaPicInfo.getFile_path());
        // Both branches decode the same sample; only a non-zero degree, such as 180, adds a
        // rotation step before display.
        if (degreee != 0) {
            Bitmap bitmap = BitmapUtil2.decodeSampledBitmap(evaPicInfo.getFile_path(),100, 100);
            Bitmap bmd = BitmapUtil2.rotateBitmap(degreee, bitmap);
            image.setImageBitmap(bmd);
        } else {
            Bitmap bmd = BitmapUtil2.decodeSampledBitmap(evaPicInfo.getFile_path(),100, 100);
            image.setImageBitmap(bmd);
        }
    }
}
