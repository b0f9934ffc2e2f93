/*
 * Hosts one fragment of the login flow below a title bar with a back button. startContainer and
 * startContainerForResult put the fragment class name into the fragment extra beside the caller's
 * bundle, and onCreate instantiates that class with all extras as its arguments. Each instance
 * joins ActivityStack in onCreate and leaves it in onDestroy, and back from the only remaining
 * page cancels the login through LoginHelper. Subclasses pick the fragment by overriding
 * getFragmentName, and the hosted fragments set the title through setTitleText or setTitleRes.
 */
package com.mivaro.mobile.epa.authenticate.login.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.mivaro.mobile.epa.authenticate.login.R;
import com.mivaro.mobile.epa.authenticate.login.session.ActivityStack;
import com.mivaro.mobile.epa.authenticate.login.session.LoginHelper;

/**
 * 登录流程页面容器：标题栏和一个页面(fragment)，fragment类名由"fragment"传入
 */
public class ContainerActivity extends FragmentActivity {

    private TextView titleText;

    public static void startContainer(Context context, Class fragment, Bundle bundle) {
        Intent intent = new Intent(context, ContainerActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // Put after the bundle, so it overrides any fragment key the bundle carries.
        intent.putExtra("fragment", fragment.getName());
        // A non-activity context such as the application needs NEW_TASK to start an activity.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void startContainerForResult(Fragment from, Class fragment, Bundle bundle, int requestCode) {
        Intent intent = new Intent(from.getContext(), ContainerActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        intent.putExtra("fragment", fragment.getName());
        // Started from the fragment, so the result returns to that fragment's onActivityResult
        // with requestCode.
        from.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.authenticate_login_activity_container);
        // Registering here is what lets onBackPressed count the open flow pages.
        ActivityStack.addActivity(this);
        titleText = (TextView) findViewById(R.id.authenticate_login_title_tv);
        findViewById(R.id.authenticate_login_back_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Only on first creation; after recreation the fragment manager restores the existing
        // fragment, and adding another would stack a duplicate.
        if (savedInstanceState == null) {
            String fragment = getFragmentName();
            if (fragment != null) {
                // Fragment.instantiate needs a public no-argument constructor, and the intent
                // extras become the fragment's arguments.
                Fragment page = Fragment.instantiate(this, fragment, getIntent().getExtras());
                // commitNow runs the transaction at once, so the fragment exists before onCreate
                // returns.
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.authenticate_login_container, page).commitNow();
            }
        }
    }

    /**
     * 页面fragment类名
     */
    protected String getFragmentName() {
        return getIntent().getStringExtra("fragment");
    }

    @Override
    public void onBackPressed() {
        // the first page of the flow closing without a result cancels the login
        if (ActivityStack.getActivityCount() == 1) {
            LoginHelper.onCancel();
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        ActivityStack.removeActivity(this);
        super.onDestroy();
    }

    public void setTitleText(String title) {
        // titleText is assigned in onCreate, so calling this before then throws a
        // NullPointerException.
        titleText.setText(title);
    }

    public void setTitleRes(int titleRes) {
        titleText.setText(titleRes);
    }
}
