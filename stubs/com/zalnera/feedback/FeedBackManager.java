// Stands in for the video SDK's feedback uploader (sends player logs to the SDK maker's server); every upload fails as not available.
package com.zalnera.feedback;

import android.content.Context;

public class FeedBackManager {
    private static FeedBackManager instance;

    public static synchronized FeedBackManager getInstance(Context context) {
        if (instance == null) {
            instance = new FeedBackManager();
        }
        return instance;
    }

    public void uploadFeedBack(String account, String userName, String errorCode, String errorMsg,
            FeedBackListener listener) {
        if (listener != null) {
            listener.onFail("feedback upload not available");
        }
    }
}
