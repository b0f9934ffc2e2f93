// Stand-in for the outside wallet app's account module: the logon callback; the callers override nothing.
package com.mivaro.mobile.epa.accountmodule.proxy;

public interface LogonCallback {
}
