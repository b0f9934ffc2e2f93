/*
 * Shows the advanced real-name status passed by the caller, picking the text and image from the
 * "authStatus" extra, with one button that closes the screen.
 */
package com.mivaro.epa_plugin.scan_code;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.EPAPluginBaseActivity;
import com.mivaro.epa_plugin.R;

public class ScanToAdvacedAuthActivity extends EPAPluginBaseActivity {

    //返回按钮
    private Button okButton;
    private ImageView authStatusImage;
    private TextView authStatusText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_guide_auth);

        setHeadTitle("扫码实名");
        setStatisticsPageName(getString(R.string.statisticsdata10059));
        setStatisticsPageName(getString(R.string.statisticsdata10059));

        okButton = (Button)findViewById(R.id.button_ok);
        authStatusImage = (ImageView)findViewById(R.id.image_auth_status);
        authStatusText = (TextView)findViewById(R.id.textview_auth_status);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // No result is set, so the caller sees the default cancelled result.
                activity.finish();
            }
        });

        // A missing "authStatus" keeps this true, so the under-review message is shown; an
        // authStatus of true selects the already-verified message instead.
        boolean needAdvacedAuth = true; // 需要高级实名
        Bundle bundle = getIntent().getExtras();
        if (bundle.containsKey("authStatus")) {
            needAdvacedAuth = !bundle.getBoolean("authStatus");
        }

        if (needAdvacedAuth) {
            // 需要高级实名
            authStatusText.setText("您的账户已经提交人工审核高级实名\n请耐心等待");
            authStatusImage.setImageResource(R.drawable.scan_guide_auth_2);
        } else {
            // 不需要高级实名
            authStatusText.setText("您的账户已经是高级实名账户");
            authStatusImage.setImageResource(R.drawable.scan_guide_auth_1);
        }


    }
}
