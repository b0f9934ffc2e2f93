package com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.view;

/**
 * The goods page's two panels, the goods and its details below; the details are OPEN once slid
 * up.
 */
public class SlideDetailsLayout {

    public enum Status {
        CLOSE, OPEN
    }

    public interface OnSlideDetailsListener {
        void onStatucChanged(Status status);
    }
}
