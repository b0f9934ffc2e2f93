/*
 * Contract to launch from a Context with a source id and tag, and to supply a Bundle.
 */
package com.mivaro.epa_plugin.home.launcher;

import android.content.Context;
import android.os.Bundle;

public interface HomeLauncher {
    void launch(Context context, String sourceId, String tag);
    Bundle getBundle();
}
