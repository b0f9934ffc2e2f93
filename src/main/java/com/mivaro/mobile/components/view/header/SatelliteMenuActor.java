/*
 * Carries an id, a title given either as a string resource or as text, an icon resource and a
 * click listener. onMenuClick forwards the clicked MenuItem to that listener and does nothing when
 * there is none.
 */
package com.mivaro.mobile.components.view.header;

/**
 * 标题栏"更多"菜单中的一项：编号、文字、图标和点击处理
 */
public class SatelliteMenuActor {

    private final int mId;
    private final int mTitleRes;
    private final int mIconRes;
    private final CharSequence mTitle;
    private final MenuClickListener mListener;

    public SatelliteMenuActor(int id, int titleRes, int iconRes, MenuClickListener listener) {
        mId = id;
        mTitleRes = titleRes;
        mIconRes = iconRes;
        // A null text title marks an entry that uses a title resource.
        mTitle = null;
        mListener = listener;
    }

    /**
     * 页面下发的菜单项：文字直接给出；菜单只显示本地图标，iconUrl不加载
     */
    public SatelliteMenuActor(int id, String title, String iconUrl, MenuClickListener listener) {
        mId = id;
        // Text entries have no title or icon resource, so both are 0.
        mTitleRes = 0;
        mIconRes = 0;
        mTitle = title;
        mListener = listener;
    }

    public int getId() {
        return mId;
    }

    public int getTitleRes() {
        return mTitleRes;
    }

    /**
     * 页面下发的文字，用资源时为null
     */
    public CharSequence getTitle() {
        return mTitle;
    }

    public int getIconRes() {
        return mIconRes;
    }

    public void onMenuClick(MenuItem item) {
        if (mListener != null) {
            mListener.onMenuClick(item);
        }
    }

    public interface MenuClickListener {
        void onMenuClick(MenuItem item);
    }
}
