package com.mivaro.mobile.components.view.header;

/**
 * 标题栏"更多"菜单中的一项：编号、文字、图标和点击处理
 */
public class SatelliteMenuActor {

    private final int mId;
    private final int mTitleRes;
    private final int mIconRes;
    private final MenuClickListener mListener;

    public SatelliteMenuActor(int id, int titleRes, int iconRes, MenuClickListener listener) {
        mId = id;
        mTitleRes = titleRes;
        mIconRes = iconRes;
        mListener = listener;
    }

    public int getId() {
        return mId;
    }

    public int getTitleRes() {
        return mTitleRes;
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
