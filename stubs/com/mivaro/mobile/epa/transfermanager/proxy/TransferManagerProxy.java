// Stand-in for the outside wallet transfer module: the module is not in this app, so its entry opens nothing.
package com.mivaro.mobile.epa.transfermanager.proxy;

import android.app.Activity;
import android.os.Bundle;

public class TransferManagerProxy {

    public static void goTransferToBank(Activity activity, Bundle bundle) {
    }
}
