// Stands in for the SDK's reader of the streaming engine's play information (a format of the native engine); it reads nothing and gives null.
package com.zalnera.videoplayer.handler;

import android.content.Context;

import com.zalnera.videoplayer.bean.BoxPlay2;

public class BoxPlayHandler2 {
    public BoxPlayHandler2(Context context) {
    }

    public BoxPlay2 parseXMLforStreamSDK(String playInfo) {
        return null;
    }
}
