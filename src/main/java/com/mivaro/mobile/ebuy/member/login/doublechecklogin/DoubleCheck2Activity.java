/*
 * Confirmation screen that receives a trust ticket, a target URL and a provider type through
 * intent extras. The first button posts the ticket through TrustLoginTask, and this activity
 * receives the reply in onResult. The second button skips login and opens the target URL instead.
 * Every reply that is not cancelled ends by opening a URL and finishing, so the screen does not
 * stay open after an answer.
 */
package com.mivaro.mobile.ebuy.member.login.doublechecklogin;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.components.view.header.HeaderBuilder;
import com.mivaro.mobile.ebuy.member.MemberModule;
import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.ebuy.member.login.doublechecklogin.task.TrustLoginTask;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.service.ebuy.config.SuningUrl;

public class DoubleCheck2Activity extends SuningBaseActivity implements SuningNetTask.OnResultListener {

    /**
     * Read once in onCreate: ticket feeds TrustLoginTask, targetUrl is the destination on most
     * outcomes, and providerType is used only when building the binding URL.
     */
    private String ticket;
    private String targetUrl;
    private String providerType;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_double_check2, true);
        setSatelliteMenuVisible(false);
        Button buttonSure = (Button) findViewById(R.id.button_sure);
        Button buttonSure2 = (Button) findViewById(R.id.button_sure2);

        ticket = getIntent().getStringExtra("ticket");
        targetUrl = getIntent().getStringExtra("targetUrl");
        providerType = getIntent().getStringExtra("providerType");

        String sourceApp = getIntent().getStringExtra("sourceApp");
        // A missing or empty sourceApp falls back to a fixed label, so both formatted strings
        // below always get a value for their placeholder.
        sourceApp = TextUtils.isEmpty(sourceApp) ? "易付宝" : sourceApp;

        String useText = String.format(getResources().getString(R.string.login_double_check2_show), sourceApp);
        String sureText = String.format(getResources().getString(R.string.login_double_check2_ues_yfb), sourceApp);
        ((TextView) findViewById(R.id.tv_use)).setText(useText);
        ((Button) findViewById(R.id.button_sure)).setText(sureText);

        buttonSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startLogin();
            }
        });
        buttonSure2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens targetUrl without logging in. navigateTo ignores an empty URL, but the
                // activity finishes either way.
                navigateTo(targetUrl);
                finish();
            }
        });
    }

    @Override
    public String getStatisticsTitle() {
        return null;
    }

    private void startLogin(){
        // The activity is registered as the listener, so the outcome of this request arrives in
        // onResult.
        TrustLoginTask task = new TrustLoginTask(ticket,targetUrl);
        task.setLoadingType(1);
        task.setOnResultListener(this);
        task.execute();
    }

    @Override
    protected void onCreateHeader(HeaderBuilder headerBuilder) {
        super.onCreateHeader(headerBuilder);
        headerBuilder.setTitle("示例商城登录");
        headerBuilder.setHeaderBackgroundColor(getResources().getColor(R.color.white));
        headerBuilder.setBackActionListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
        // Replies from cancelled tasks are dropped entirely, including the finish() call.
        if(!task.isCanceled()){
            if (result != null && result.isSuccess()) {
                // Success tells the user service that a login happened before forwarding to
                // targetUrl.
                getUserService().afterLogin(false);
                navigateTo(targetUrl);
            } else if (result != null && result.getErrorCode() == -1) {
                navigateTo(targetUrl);
            } else if (result != null && result.getErrorCode() == -3) {
                // -3 is the not-bound reply, and its error message is sent as bindingTicket. Each
                // query value is Uri-encoded, so a targetUrl of a/b?x=1 goes out as a%2Fb%3Fx%3D1.
                navigateTo(SuningUrl.REG_SUNING_COM + "srs-web/thirdPartyLogOrReg.do?" + "bindingTicket=" + Uri.encode(result.getErrorMessage()) + "&providerType=" + Uri.encode(providerType) + "&agentType=wap&targetUrl=" + Uri.encode(targetUrl));
            } else {
                navigateTo(targetUrl);
            }
            finish();
        }
    }

    private void navigateTo(String url) {
        // Null or empty URLs are skipped silently rather than forwarded.
        if (!TextUtils.isEmpty(url)) {
            MemberModule.homeBtnForward(DoubleCheck2Activity.this, url);
        }
    }

}
