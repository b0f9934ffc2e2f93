/*
 * Shows one card page by passing the data and position stored in its arguments to the CardHandler
 * found there under "cards_handler", which builds the view.
 */
package com.mivaro.mobile.ebuy.transaction.service.view.cardview;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class CardItem<T extends Parcelable> extends BaseCardItem<T> {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        // The handler must already be in the arguments; it is not written by bindData.
        CardHandler<T> handler = arguments.getParcelable("cards_handler");
        T cardsData = arguments.getParcelable("cards_data");
        int position = arguments.getInt("cards_position", 0);
        if (handler == null) {
            throw new RuntimeException("please bind the handler !");
        }
        // currentMode is inherited from BaseCardItem and is passed on to the handler unchanged.
        return handler.onBind(cardsData, position, currentMode);
    }

    /**
     * Creates the arguments bundle if needed, so it can be called on a fresh fragment before it is
     * shown.
     */
    public void bindData(T cardsData, int position) {
        Bundle arguments = getArguments();
        if (arguments == null) {
            arguments = new Bundle();
            setArguments(arguments);
        }
        arguments.putParcelable("cards_data", cardsData);
        arguments.putInt("cards_position", position);
    }

}
