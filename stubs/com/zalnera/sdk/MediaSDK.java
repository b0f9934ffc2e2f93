// Stands in for the SDK's local media server (the P2P engine that serves streams on 127.0.0.1); it is never running.
package com.zalnera.sdk;

public class MediaSDK {
    /**
     * The local server's port for the protocol; -1, as no server runs.
     */
    public static short getPort(String protocol) {
        return -1;
    }
}
