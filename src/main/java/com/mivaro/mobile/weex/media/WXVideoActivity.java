/*
 * Activity that inflates a layout holding a WXVideoView, starts playing a fixed URL as soon as it
 * is created, and releases the view when it is destroyed.
 */
package com.mivaro.mobile.weex.media;

import android.app.Activity;
import android.os.Bundle;

import com.mivaro.mobile.weex.R;

public class WXVideoActivity extends Activity {

    WXVideoView videoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wx_video);
        videoView = (WXVideoView) findViewById(R.id.video_view);
        videoView.playUrl("http://video.example:8080/myapp/weex_111.mp4");
    }

    @Override
    protected void onDestroy() {
        // The view is released before the superclass finishes its own teardown.
        videoView.destory();
        super.onDestroy();
    }
}
