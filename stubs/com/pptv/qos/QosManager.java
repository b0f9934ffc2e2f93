// Stands in for the player SDK's QoS collector (buffer and drag figures measured by the native player); with no player nothing is measured.
package com.pptv.qos;

import com.zalnera.videoplayer.PPTVVideoViewManager;

public class QosManager {
    public QosManager(PPTVVideoViewManager manager) {
    }

    /**
     * The measured figure for the key; null, as nothing is measured.
     */
    public String getValue(int key) {
        return null;
    }

    public void onReported() {
    }
}
