/*
 * Button that can draw a bitmap over its top-left corner at three quarters of the bitmap's size.
 * setLeftImage loads the bitmap and setLeftImageVisible turns drawing on, which only takes effect
 * when a bitmap is already loaded, so the calls must come in that order.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder.custom;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.Button;

@SuppressLint("AppCompatCustomView")
public class OrderButton extends Button {

    private Bitmap leftBitmap;
    private boolean leftImageShowFlag = false;

    public OrderButton(Context context) {
        super(context);
    }

    public OrderButton(Context context, AttributeSet attrs){
        super(context, attrs);
    }

    public OrderButton(Context context, AttributeSet attrs,int defStyle){
        super(context, attrs, defStyle);
    }


    /**
     * Decodes the drawable into a bitmap; it does not redraw the button, and a visibility flag set
     * earlier is not updated.
     */
    public void setLeftImage(int drawableId){
        leftBitmap = BitmapFactory.decodeResource(getResources(),drawableId);
    }

    /**
     * Without a bitmap the flag is forced to false, so calling this before setLeftImage has no
     * effect. It does not call invalidate, so the change appears on the next redraw.
     */
    public void setLeftImageVisible(boolean visible){
        if(leftBitmap != null){
            leftImageShowFlag = visible;
        }else{
            leftImageShowFlag = false;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The bitmap is drawn after the normal button content, so it sits on top of the background
        // and text.
        super.onDraw(canvas);
        if(leftImageShowFlag && leftBitmap != null) {
            Rect srcRect = null;
            // Integer math scales the bitmap, for example 40x40 becomes 30x30 and 41 pixels become
            // 30. A null source rectangle means the whole bitmap is drawn into this area at the
            // top-left corner.
            Rect destRect = new Rect(0,0,leftBitmap.getWidth()*3/4,leftBitmap.getHeight()*3/4);
            canvas.drawBitmap(leftBitmap,srcRect,destRect,null);
        }
    }

}
