/*
 * Shows a full-width drop-down popup over an anchor view through one shared helper instance.
 * createPop() hands out that instance with a new anchor, the caller sets the content view and
 * listener, and show() builds the window on first use. The window is held statically, so every
 * caller shares it until hide() or recycleView() clears it.
 */
package com.mivaro.mobile.pinbuy.business.home.util;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

public class PopWinDownUtil {

    private View relayView;
    /**
     * Static and shared by every caller; while null, the next show() builds a new window from the
     * current contentView.
     */
    private static PopupWindow popupWindow;
    //要显示的界面
    private View contentView;

    private static PopWinDownUtil popWinDownUtil;

    private OnDismissLisener onDismissLisener;

    private PopWinDownUtil(View view){
        relayView = view;
    }

    public void setContentView(View contentview){
        contentView = contentview;
    }

    public View getContentView(){
        return contentView;
    }

    /**
     * Any open popup is dismissed first. The view argument becomes the anchor for the next show().
     */
    public static PopWinDownUtil createPop(View view){
        if(popupWindow!=null && popupWindow.isShowing()){
            popupWindow.dismiss();
        }
        // The helper is created once and then reused, so a content view and listener set earlier
        // stay in place.
        if(popWinDownUtil == null){
            popWinDownUtil = new PopWinDownUtil(view);
        }
        popWinDownUtil.relayView = view;
        return popWinDownUtil;
    }

    public void init(){
        // Passing true makes the popup focusable, so it takes key and touch input while open.
        popupWindow = new PopupWindow(contentView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, true);
        // 设置PopupWindow的背景
        ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
        // Replaces the MATCH_PARENT height with WRAP_CONTENT, while the width stays full.
        popupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(dw);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (onDismissLisener != null) {
                    onDismissLisener.onDismiss();
                }
            }
        });
    }

    public void show(){

        if(popupWindow==null){
            init();
        }
        if(relayView!=null){
           // The y offset is minus the anchor's height, so the popup's top lines up with the
           // anchor's top. For example, a 120px anchor gives an offset of -120.
           popupWindow.showAsDropDown(relayView, 0, -relayView.getHeight());
        }
    }

    public void hide(){
        if(popupWindow!=null && popupWindow.isShowing()){
            popupWindow.dismiss();
            // Clearing the window makes the next show() call init() again, which picks up the
            // current content view.
            popupWindow=null;
        }
    }

    public void recycleView(){
        relayView = null;
        popupWindow = null;
        // The next createPop() builds a fresh helper, so its content view and listener must be set
        // again.
        popWinDownUtil = null;
    }

    public void setOnDismissListener(OnDismissLisener lis) {
        this.onDismissLisener = lis;
    }


    public interface OnDismissLisener {
        public void onDismiss();
    }

    public boolean isShowing(){
        return popupWindow != null && popupWindow.isShowing();
    }
}
