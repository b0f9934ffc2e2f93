/*
 * Sets up the video SDK with the device channel id and a log folder under the external cache
 * directory, then initializes the video view and plays a fixed stream. The SDK must be initialized
 * before the view, and if init throws, onCreate returns without starting playback.
 */
package com.mivaro.mobile.ebuy.community.evaluate.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zalnera.sdk.PPTVSdkMgr;
import com.zalnera.videoplayer.PPTVView;
import com.mivaro.mobile.ebuy.community.ModuleCommunity;
import com.mivaro.mobile.ebuy.community.R;

import java.io.File;

public class PPTVVideoActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pptvtest);

        fallbackImage = new ImageView(this);
        fallbackImage.setScaleType(ImageView.ScaleType.FIT_XY);
        fallbackImage.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        fallbackImage.setImageResource(R.drawable.icon);
        fallbackImage.setVisibility(View.VISIBLE);
        pptvView = (PPTVView) findViewById(R.id.ppv);
        // Builds the channel string "tunnel=" followed by the device channel ID.
        String channel_info = String.format("%s=%s", "tunnel", ModuleCommunity.getInstance().getDeviceInfoService().channelID);

        try {
            // Creates the logs folder under the external cache directory when it is absent.
            final File logDir = new File(getExternalCacheDir().getAbsolutePath() + "/logs");
            if (!logDir.exists()) {
                logDir.mkdirs();
            }
            PPTVSdkMgr.getInstance().init(this, null, channel_info, null, logDir.getPath());
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        pptvView.initVideoView(this, null);
        pptvView.setBackgroundResource(R.drawable.icon);
        String.format("%s=%s", "encodeurl", "http://flv2.bn.netease.com/videolib3/1604/28/fVobI0704/SD/fVobI0704-mobile.mp4");
        try {
            // Playback errors are only printed, and the activity stays open.
            pptvView.playUrl(this, "http://flv2.bn.netease.com/videolib3/1604/28/fVobI0704/SD/fVobI0704-mobile.mp4",
                    "http://flv2.bn.netease.com/videolib3/1604/28/fVobI0704/SD/fVobI0704-mobile.mp4");
        } catch (Exception t) {
            t.printStackTrace();
        }
    }

    private PPTVView pptvView;
    private ImageView fallbackImage;
}
