// Stands in for the native streaming SDK (resolves play addresses, opens and closes streams); every request fails with ERROR_NOT_AVAILABLE.
package com.zalnera.streamingsdk;

public class PPStreamingSDK {
    /** error handed to the callback: no streaming engine in this build */
    public static final long ERROR_NOT_AVAILABLE = -1;

    public interface Streaming_Callback {
        void invoke(long handle, long error, ResponseInfo response, Object userData);
    }

    public static class ResponseInfo {
        public String playUrl;
        public String playInfo;
        public String bipInfo;
    }

    public static class NextStreamingInfo {
        public int reasonType;
        public String param;
    }

    public static class CloseInfo {
        public int closeType;
        public String param;
    }

    public static class DecodeInfo {
        public String dst;
    }

    /**
     * No stream is opened: the callback hears ERROR_NOT_AVAILABLE with handle 0, and 0 is returned.
     */
    public static long openStreaming(String url, Streaming_Callback callback, Object userData) {
        if (callback != null) {
            callback.invoke(0, ERROR_NOT_AVAILABLE, null, userData);
        }
        return 0;
    }

    /**
     * Refused: returns ERROR_NOT_AVAILABLE and calls nothing back.
     */
    public static int getNextStreaming(long handle, NextStreamingInfo info, Streaming_Callback callback, Object userData) {
        return (int) ERROR_NOT_AVAILABLE;
    }

    public static void closeStreaming(long handle, CloseInfo info) {
    }

    /**
     * Nothing is decoded: info.dst stays null.
     */
    public static void decode(String encoded, DecodeInfo info) {
    }
}
