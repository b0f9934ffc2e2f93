/*
 * Base for kernel pages. onCreate registers the page with KernelSessionManager and onDestroy
 * unregisters it, so ending the session can finish the page. The layout with the title bar and
 * fragment container is installed lazily, on the first call to setHeadTitle or addFragment.
 */
package com.mivaro.mobile.paysdk.kernel.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.mivaro.mobile.paysdk.kernel.KernelSessionManager;
import com.mivaro.mobile.paysdk.kernel.R;

/**
 * 内核页面基类：页面属于内核会话，带标题栏和放置 Fragment 的容器
 */
public class BaseActivity extends FragmentActivity {

    private TextView headTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        KernelSessionManager.getInstance().add(this);
    }

    @Override
    protected void onDestroy() {
        KernelSessionManager.getInstance().remove(this);
        super.onDestroy();
    }

    /**
     * headTitle also marks that the frame is installed. A subclass that set its own content view
     * and then calls either method has its layout replaced by the frame.
     */
    private void ensureFrame() {
        if (headTitle == null) {
            setContentView(R.layout.pay_kernel_activity_base);
            headTitle = (TextView) findViewById(R.id.pay_kernel_head_title);
            findViewById(R.id.pay_kernel_head_back).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        }
    }

    public void setHeadTitle(int resId) {
        ensureFrame();
        headTitle.setText(resId);
    }

    public void addFragment(Fragment fragment, String tag) {
        ensureFrame();
        getSupportFragmentManager().beginTransaction()
                .add(R.id.pay_kernel_fragment_container, fragment, tag).commit();
    }
}
