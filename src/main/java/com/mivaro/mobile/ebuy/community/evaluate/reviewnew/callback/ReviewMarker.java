/*
 * Declares no members; CommodityAdapter implements it as a marker type.
 */
package com.mivaro.mobile.ebuy.community.evaluate.reviewnew.callback;

public interface ReviewMarker {
}
