/*
 * Keeps the label beside each rating bar up to date on both evaluation pages. The changed bar is
 * matched by identity against the page's bars, and its rating goes to that page's text helper
 * together with the matching TextView. The courier page has three bars and the setter page two; a
 * bar that matches none is ignored.
 */
package com.mivaro.mobile.ebuy.community.evaluate.ui;

import android.widget.RatingBar;

/**
 * 评分条变化时，旁边的文字跟着写出满意程度
 */
class RatingChangeListener implements RatingBar.OnRatingBarChangeListener {

    private final CourierEvaluteActivity courierActivity;
    private final SetterEvaluteActivity setterActivity;

    RatingChangeListener(CourierEvaluteActivity activity) {
        this.courierActivity = activity;
        this.setterActivity = null;
    }

    RatingChangeListener(SetterEvaluteActivity activity) {
        this.courierActivity = null;
        this.setterActivity = activity;
    }

    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        // fromUser is not checked, so ratings set from code update the labels too.
        if (courierActivity != null) {
            if (ratingBar == courierActivity.evaluateRatingBar) {
                courierActivity.setRatingText(rating, courierActivity.evaluateTxt);
            } else if (ratingBar == courierActivity.sellerRatingBar) {
                courierActivity.setRatingText(rating, courierActivity.sellerTxt);
            } else if (ratingBar == courierActivity.goodsConsistentBar) {
                courierActivity.setRatingText(rating, courierActivity.consistentTxt);
            }
        } else {
            if (ratingBar == setterActivity.speedRating) {
                setterActivity.showRatingLabel(rating, setterActivity.speedRatingText);
            } else if (ratingBar == setterActivity.serviceRating) {
                setterActivity.showRatingLabel(rating, setterActivity.serviceRatingText);
            }
        }
    }
}
