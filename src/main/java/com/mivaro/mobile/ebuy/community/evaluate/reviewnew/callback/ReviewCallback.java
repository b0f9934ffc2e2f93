/*
 * Lets the label header report an action on a label, with its index and two flags, and changes to
 * its expanded state.
 */
package com.mivaro.mobile.ebuy.community.evaluate.reviewnew.callback;

import com.mivaro.mobile.ebuy.community.evaluate.reviewnew.model.ReviewLabel;

public interface ReviewCallback {

	void onItemAction(ReviewLabel info, int index, boolean opt, boolean selected);

	void onExpandChanged(boolean expand);
}
