/*
 * Picture tile holder for the goods-evaluation grid, inflating eva_publish_pic_item with a
 * thumbnail and a delete icon. bind first fills the thumbnail, then attaches a preview listener
 * and a delete listener. The preview listener filters the shared picture list down to visible
 * paths and opens LocalImageSwitcherActivity with a scale-up animation. The delete listener hands
 * this holder's current adapter position to the activity's removePicAt. Both listeners look up the
 * position when clicked.
 */
package com.mivaro.mobile.ebuy.community.evaluate.adapter2;

import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.mivaro.mobile.ebuy.community.R;
import com.mivaro.mobile.ebuy.community.evaluate.model.EvaPicInfo;
import com.mivaro.mobile.ebuy.community.evaluate.ui.GoodsEvaluateActivitys;
import com.mivaro.mobile.ebuy.community.evaluate.ui.LocalImageSwitcherActivity;
import com.mivaro.mobile.ebuy.community.evaluate.util.BitmapUtil2;
import com.mivaro.mobile.ebuy.community.evaluate.util.EvaluateUtils;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

import java.util.ArrayList;
import java.util.List;

/**
 * 晒单图片item-Holder
 */

public class GoodsPicHolder extends EvaPicHolderBase {

    private ImageView image;
    private ImageView deleteView;

    public GoodsPicHolder(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.eva_publish_pic_item, parent, false));
        image = (ImageView) itemView.findViewById(R.id.imageShow);
        deleteView = (ImageView) itemView.findViewById(R.id.deleteIv);
    }

    /**
     * Scales the new activity up from the middle of cardView, so a 240x180 view gives a start
     * point of (120, 90). On IllegalArgumentException from the compat call, it logs the message,
     * starts the intent plainly and applies browser_enter_anim with no exit animation.
     */
    private static void startWithScaleAnimation(final GoodsEvaluateActivitys activitys,
                                                View cardView,
                                                Intent intent) {

        ActivityOptionsCompat activityOptions = ActivityOptionsCompat.makeScaleUpAnimation(cardView, // The View that the new activity is animating from
                cardView.getWidth() / 2, cardView.getHeight() / 2, // Position within the View where the animation starts
                0, 0); // Initial width and height of the new activity
        try {
            ActivityCompat.startActivity(activitys, intent, activityOptions.toBundle());
        } catch (IllegalArgumentException e) {
            SuningLog.e(e.getMessage());
            activitys.startActivity(intent);
            activitys.overridePendingTransition(R.anim.browser_enter_anim, 0);
        }
    }

    /**
     * The listeners hold activitys and pictures. pictures is scanned only on tap, so additions or
     * removals made after binding are reflected in the preview.
     */
    public void bind(final GoodsEvaluateActivitys activitys, final EvaPicInfo itemBean, final List<EvaPicInfo> pictures) {
        // 已评价的图片从网络加载，本地图片按旋转角度矫正显示
        String path = itemBean.getFile_path();
        if ("hasReviewed".equals(itemBean.getFile_key())) {
            Meteor.with(activitys).loadImage(EvaluateUtils.getShareOrderImageUrl(path, 100), image);
        } else {
            int degreee = BitmapUtil2.readPictureDegree(path);
            Bitmap bmd = BitmapUtil2.decodeSampledBitmap(path, 100, 100);
            // With degree 0, the decoded sample (requested at 100 by 100) is shown unchanged. A
            // degree such as 90 shows a copy rotated by that amount.
            if (degreee != 0) {
                Bitmap bitmap = BitmapUtil2.rotateBitmap(degreee, bmd);
                image.setImageBitmap(bitmap);
            } else {
                image.setImageBitmap(bmd);
            }
        }
        image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        StatisticsTools.setClickEvent("1221211");
                        ArrayList<String> mUrlList = new ArrayList<>();
                        for (int i = 0; i < pictures.size(); i++) {
                            EvaPicInfo bean = pictures.get(i);
                            // The nested checks amount to one condition: the state is "show" and
                            // the key is not "original". For [X shown, Y shown with key
                            // "original", Z shown], the list holds X and Z.
                            if ("show".equals(bean.getFile_state())) {
                                if (!"original".equals(bean.getFile_key())) {
                                    mUrlList.add(bean.getFile_path());
                                }
                            }
                        }
                        // An empty result skips both the SPM statistic and the launch.
                        if (!mUrlList.isEmpty()) {
                            StatisticsTools.setSPMClick("122", "7", "18", null, null);
                            Intent intent = new Intent();
                            intent.setClass(activitys, LocalImageSwitcherActivity.class);
                            intent.putExtra("urlList", mUrlList);
                            intent.putExtra("pictureNum", mUrlList.size());
                            intent.putExtra("picPosition", getAdapterPosition());
                            startWithScaleAnimation(activitys, GoodsPicHolder.this.image, intent);
                        }
                    }
                }

        );
        deleteView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                StatisticsTools.setClickEvent("1221211");
                StatisticsTools.setSPMClick("122", "7", "19", null, null);
                // getAdapterPosition is evaluated at click time, so after an earlier removal the
                // index passed reflects this item's shifted place in the adapter.
                activitys.removePicAt(getAdapterPosition());
            }
        });
    }
}
