package com.mivaro.mobile.ebuy.transaction.service.view.cardview;

import android.os.Parcelable;
import android.view.View;

/**
 * Makes the view of one card from its data; kept in the card's arguments, so it is Parcelable.
 */
public interface CardHandler<T> extends Parcelable {
    View onBind(T data, int position, int currentMode);
}
