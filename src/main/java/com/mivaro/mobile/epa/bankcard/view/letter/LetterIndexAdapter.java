package com.mivaro.mobile.epa.bankcard.view.letter;

import android.widget.BaseAdapter;

/**
 * 带字母索引的列表适配器
 */
public abstract class LetterIndexAdapter extends BaseAdapter {

    /**
     * 点击字母时是否在列表中间显示所选字母
     */
    public abstract boolean isIndexEnabled();

    /**
     * 以该字母开头的第一项的位置，没有时返回-1
     */
    public abstract int getPositionForLetter(char firstChar);
}
