/*
 * Shows a full-screen image overlay on top of the activity's content frame, loaded from the
 * "dmUrl" string extra. Both onCreate and onNewIntent lead to showPreview, which reads whatever
 * intent getIntent() currently returns. The dmLayout field remembers the overlay that is currently
 * attached, so that a later call can remove it before adding a new one.
 */
package com.mivaro.mobile.pinbuy.host.dm;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.pinbuy.R;

/**
 * DM页面预览Activity
 */

public class DMPreviewActivity extends SuningBaseActivity{

    private FrameLayout dmLayout;

    @Override
    public String getStatisticsTitle() {
        return "";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showPreview();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // showPreview reads getIntent(), so the new intent must be stored first. Without this, a
        // re-delivered intent would show the launch intent's URL again.
        setIntent(intent);
        showPreview();
    }

    private void showPreview() {
        Intent intent = getIntent();
        String dmUrl = intent.getStringExtra("dmUrl");
        // A missing or empty URL changes nothing, and any overlay already shown stays in place.
        if(!TextUtils.isEmpty(dmUrl)){
            FrameLayout decorLayout = (FrameLayout) findViewById(android.R.id.content);
            if (dmLayout != null) {
                decorLayout.removeView(dmLayout);
            }
            // Inflated with no parent, so the layout params come only from the addView call below.
            dmLayout = (FrameLayout) LayoutInflater.from(this).inflate(R.layout.dm_layout, null);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            ImageView dmImage = (ImageView) dmLayout.findViewById(R.id.big_dm_view);
            // The image is loaded into big_dm_view before the layer is attached.
            Meteor.with(this)
                    .loadImage(dmUrl, dmImage);
            // Each call replaces any earlier preview layer over the content, so dmLayout
            // always refers to the one shown.
            decorLayout.addView(dmLayout, params);
        }
    }
}
