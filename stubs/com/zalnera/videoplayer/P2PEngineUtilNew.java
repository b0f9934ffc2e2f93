// Stands in for the SDK's P2P engine control (closes the engine's local playlist connections); there is no engine, so nothing to close.
package com.zalnera.videoplayer;

public class P2PEngineUtilNew {
    public static void closeM3U8Connection(String serialNum) {
    }
}
