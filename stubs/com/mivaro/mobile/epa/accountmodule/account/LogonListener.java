// Stand-in for the outside wallet app's account module: the logon listener; the callers override nothing.
package com.mivaro.mobile.epa.accountmodule.account;

public interface LogonListener {
}
