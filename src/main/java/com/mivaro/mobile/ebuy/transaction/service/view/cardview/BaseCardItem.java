package com.mivaro.mobile.ebuy.transaction.service.view.cardview;

import android.os.Parcelable;
import android.app.Fragment;

/**
 * One page of a CardViewPager; currentMode is the pager's display mode when the page was made.
 */
public abstract class BaseCardItem<T extends Parcelable> extends Fragment {
    protected int currentMode = CardViewPager.MODE_CARD;
}
