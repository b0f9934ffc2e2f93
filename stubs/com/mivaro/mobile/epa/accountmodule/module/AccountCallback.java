// Stand-in for the outside wallet app's account module: the account callback; the callers override nothing.
package com.mivaro.mobile.epa.accountmodule.module;

public interface AccountCallback {
}
