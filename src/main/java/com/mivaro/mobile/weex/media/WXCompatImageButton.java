/*
 * ImageButton that swaps the platform's stock media pause and play drawables for this library's
 * own pause and play images, so callers that pass the framework ids get the custom look.
 */
package com.mivaro.mobile.weex.media;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;

import com.mivaro.mobile.weex.R;

public class WXCompatImageButton extends ImageButton {

    public WXCompatImageButton(Context context) {
        super(context);
    }

    public WXCompatImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WXCompatImageButton(Context context, AttributeSet attrs, int defStyle){
        super(context, attrs, defStyle);
    }

    @Override
    public void setImageResource(int resId) {
        if(resId == android.R.drawable.ic_media_pause){
            super.setImageResource(R.drawable.cpt_wx_ic_media_pause);
        }else if(resId == android.R.drawable.ic_media_play){
            super.setImageResource(R.drawable.cpt_wx_ic_media_play);
        }else{
            // Any other resource id, including this library's own media drawables, is passed
            // through unchanged.
            super.setImageResource(resId);
        }
    }
}
