// Stand-in for the outside playback quality statistics SDK: no player engine feeds it here, so every counter reads "0".
package com.pptv.qos;

public class QosManager {

    private final Object owner;

    public QosManager(Object owner) {
        this.owner = owner;
    }

    public String getValue(int key) {
        return "0";
    }

    public void onReported() {
    }
}
