/*
 * Two-method callback that tab pages implement; TabItemLayout leaves both methods to its concrete
 * subclasses.
 */
package com.mivaro.mobile.ebuy.transaction.order.logistics.custom.tab;

/**
 * Tab UI
 */

public interface onPageChangedCallback {

    public void onPageLoad();

    public void onPageUnLoad();
}
