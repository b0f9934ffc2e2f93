// Stand-in for the outside wallet advanced real-name module: the results its entry reports.
package com.mivaro.mobile.epa.advancedauth.ui;

public interface IAdvancedAuth {

    enum AuthResult {
        SUCCESS, ABORT, FAILURE, NEEDLOGON
    }
}
