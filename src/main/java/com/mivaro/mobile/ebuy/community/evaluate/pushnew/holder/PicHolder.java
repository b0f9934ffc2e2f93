/*
 * Binds one picture tile of the publish list. Reviewed pictures are loaded from a remote URL sized
 * for width 100, and the others are decoded from the local path and rotated upright. A tap on the
 * picture collects the shown, non-original paths of the whole list, finds where the tapped one
 * sits among them, and opens the image switcher activity with a scale-up transition. A tap on the
 * delete icon hands the item back to the owning item view for removal.
 */
package com.mivaro.mobile.ebuy.community.evaluate.pushnew.holder;

import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.mivaro.mobile.components.view.scaleround.RoundedImageView;
import com.mivaro.mobile.ebuy.community.R;
import com.mivaro.mobile.ebuy.community.evaluate.pushnew.activity.PublishMoreProEvaActivity;
import com.mivaro.mobile.ebuy.community.evaluate.pushnew.model.PicItem;
import com.mivaro.mobile.ebuy.community.evaluate.pushnew.view.MoreProEvaItemView;
import com.mivaro.mobile.ebuy.community.evaluate.ui.LocalImageSwitcherActivity;
import com.mivaro.mobile.ebuy.community.evaluate.util.BitmapUtil2;
import com.mivaro.mobile.ebuy.community.evaluate.util.EvaluateUtils;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.manager.screenadapt.ScreenAdapter;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

import java.util.ArrayList;
import java.util.List;

public class PicHolder extends BaseViewHolder {

    private RoundedImageView imageView;
    private ImageView deleteIcon;

    public PicHolder(ViewGroup root) {
        super(LayoutInflater.from(root.getContext()).inflate(R.layout.eva_publish_pic_more_item, root, false));
        imageView = (RoundedImageView) itemView.findViewById(R.id.imageShow);
        deleteIcon = (ImageView) itemView.findViewById(R.id.deleteIv);
    }

    /**
     * Listeners are replaced on every bind, so they always capture the current item, list and
     * view. The items list is read at click time, so changes made to it after binding are seen.
     */
    public void bindPic(final PublishMoreProEvaActivity act, final PicItem pitem, final List<PicItem> items, final MoreProEvaItemView view) {

        imageView.setCornerRadius((float) ScreenAdapter.getInstance(act).dpToPx(3.0));

        String path = pitem.getImagePath();

        // Only the exact status hasReviewed takes the remote path, so a null status is decoded
        // locally.
        if ("hasReviewed".equals(pitem.getStatus())) {
            Meteor.with(act).loadImage(EvaluateUtils.getShareOrderImageUrl(path, /*imageWidth*/100), imageView);
        } else {
            // 按图片的旋转角度校正后显示
            int degress = BitmapUtil2.readPictureDegree(path);

            Bitmap bitmap = BitmapUtil2.decodeSampledBitmap(path, 100, 100);

            if (degress != 0) {
                Bitmap rotatedBitmap = BitmapUtil2.rotateBitmap(degress, bitmap);
                imageView.setImageBitmap(rotatedBitmap);
            } else {
                imageView.setImageBitmap(bitmap);
            }
        }


        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsTools.setClickEvent("1221211");
                ArrayList<String> imgs = new ArrayList<>();
                int picPosition = 0;
                // picPosition is an index within the filtered list, not within items. For items A
                // (original), B (show) and C (show) and a tap on C, imgs becomes [B, C] and
                // picPosition is 1. If the tapped item is itself filtered out, picPosition stays
                // 0.
                for (int i = 0; i < items.size(); i++) {
                    PicItem imitm = items.get(i);
                    // 只浏览显示中的非原评价图片
                    if ("show".equals(imitm.getDisplayFlag())
                            && !"original".equals(imitm.getStatus())) {
                        // Identity comparison is used, so an equal but distinct PicItem would not
                        // be matched.
                        if (imitm == pitem) {
                            picPosition = imgs.size();
                        }
                        imgs.add(imitm.getImagePath());
                    }
                }

                // When no picture qualifies, the tap does nothing beyond recording the first click
                // event.
                if (!imgs.isEmpty()) {
                    StatisticsTools.setSPMClick("122", "7", "18", null, null);
                    Intent intent = new Intent();
                    intent.setClass(act, LocalImageSwitcherActivity.class);
                    intent.putExtra("urlList", imgs);
                    intent.putExtra("pictureNum", imgs.size());
                    intent.putExtra("picPosition", picPosition);
                    startWithScaleAnimation(act, imageView, intent);
                }


            }
        });

        deleteIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsTools.setClickEvent("1221211");
                StatisticsTools.setSPMClick("122", "7", "19", null, null);
                // Removal is delegated to the item view passed in at bind time, and this holder
                // changes no list itself.
                view.removePicItem(pitem);
            }
        });

    }

    private static void startWithScaleAnimation(PublishMoreProEvaActivity target, View sharedView, Intent intent) {
        int width = sharedView.getWidth();
        int height = sharedView.getHeight();
        // The scale-up starts from the centre of the tapped thumbnail with a zero starting size.
        // For a 200 by 200 view it grows from point 100,100.
        ActivityOptionsCompat options = ActivityOptionsCompat.makeScaleUpAnimation(sharedView, width / 2, height / 2, 0, 0);

        try {
            ActivityCompat.startActivity(target, intent, options.toBundle());
        } catch (IllegalArgumentException iae) {
            SuningLog.e(iae.getMessage());
            target.startActivity(intent);
            target.overridePendingTransition(R.anim.browser_enter_anim, 0);
        }


    }


}
