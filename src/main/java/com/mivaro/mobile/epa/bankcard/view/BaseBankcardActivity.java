/*
 * Base for this module's activities: it sets the shared bc_activity_base layout, manages fragments
 * in its layout_frament container and edits the title bar. onCreate fetches the FragmentManager
 * and registers the activity with ActivityRegistry, and onDestroy unregisters it, so the two stay
 * paired. Subclasses must call super.onCreate before any fragment or title method, because those
 * depend on the manager and on the views of the base layout. Every lifecycle callback is logged
 * under the concrete subclass name.
 */
package com.mivaro.mobile.epa.bankcard.view;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.mobile.epa.bankcard.R;
import com.mivaro.mobile.epa.bankcard.common.ActivityRegistry;
import com.mivaro.mobile.epa.kits.utils.LogUtils;

/**
 * 本模块Activity基类
 *
 */
public abstract class BaseBankcardActivity extends Activity {

    /**
     * getClass() returns the runtime subclass, so logs name the concrete activity and not this
     * base class.
     */
    private String className = getClass().getSimpleName();

    protected FragmentManager fragmentManager;

    /***
     * 隐藏标题右侧的按钮
     */
    public void hideRightButton() {

        // Assumes the base layout, set in onCreate, contains btn_right; the same holds for the
        // other title ids used below.
        Button btn = (Button)findViewById(R.id.btn_right);
        btn.setVisibility(View.GONE);
    }

    /***
     * 设置标题的标签
     *
     * @param txtId
     *            标题的资源ID。
     */
    public void setTitleRes(int txtId) {

        TextView title = (TextView)findViewById(R.id.title);
        title.setText(txtId);

    }

    /***
     * 显示标题右侧的按钮并设置文字与监听器
     */
    public void setRightButton(int txtId, View.OnClickListener listener) {

        Button btn = (Button)findViewById(R.id.btn_right);
        btn.setVisibility(View.VISIBLE);
        btn.setText(txtId);
        btn.setOnClickListener(listener);
    }


    /***
     * 设置标题左侧按钮的监听器
     *
     * @param backId
     *            按钮的背景ID。
     * @param listener
     *            按钮被点击的监听器
     * @param str
     *            按钮的标签的文字，设为null时表示没有标签文字。
     */
    public void setBackButton(int backId, View.OnClickListener listener, String str) {
        // The button is shown every time, and its text is set even when str is null.
        Button button = (Button)findViewById(R.id.btn_back);
        button.setVisibility(View.VISIBLE);

        button.setText(str);
        // With a non-zero id and text, the resource becomes the button background with no icon;
        // without text it becomes a left icon; an id of 0 removes any icon.
        if(backId != 0){
            if(!TextUtils.isEmpty(str)){
                button.setCompoundDrawables(null, null, null, null);
                button.setBackgroundResource(backId);
            }else{
                Drawable drawable= getResources().getDrawable(backId);
                // Bounds are required for setCompoundDrawables to draw the icon, so the drawable's
                // minimum size is used.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                button.setCompoundDrawables(drawable, null, null, null);
            }

        }else{
            button.setCompoundDrawables(null, null, null, null);
        }
        button.setOnClickListener(listener);
    }


    /**
     * 加载所需要的Fragment
     */
    public void addFragment(Fragment fragment) {
        // Despite its name, this calls replaceFragment, so any fragment already in the container
        // is removed and nothing goes on the back stack.
        replaceFragment(fragment, null, false);
    }

    public void addFragment(Fragment fragment, String fragId) {
        replaceFragment(fragment, fragId, false);
    }


    /**
     * This overload really adds, so earlier fragments stay stacked in the container under the new
     * one.
     */
    public void addFragment(Fragment fragment, String fragId, boolean isBackStack) {
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(R.id.layout_frament, fragment, fragId);
        if (isBackStack)
            fragmentTransaction.addToBackStack(null);
        // commitAllowingStateLoss lets the transaction go through even after the activity's state
        // was saved, at the cost that it may be lost if the activity is recreated.
        fragmentTransaction.commitAllowingStateLoss();
    }

    public void addFragment(Fragment fragment, boolean isBackStack) {
        addFragment(fragment, null, isBackStack);
    }


    /***
     * 设置标题的标签
     *
     * @param txt
     *            标题字符串
     */
    public void setTitleText(String txt) {

        TextView title = (TextView)findViewById(R.id.title);
        title.setText(txt);

    }

    /***
     * 显示标题右侧的按钮
     *
     */
    public void showRightButton() {

        Button btn = (Button)findViewById(R.id.btn_right);
        btn.setVisibility(View.VISIBLE);
    }

    /***
     * 显示标题右侧的帮助按钮
     *
     */
    public void setHelpIcon(int resId, View.OnClickListener listener) {

        // The right text button is hidden and blanked so that only the help image shows in that
        // spot.
        Button btn = (Button)findViewById(R.id.btn_right);
        btn.setVisibility(View.GONE);
        btn.setText("");
        ImageView imgView = (ImageView)findViewById(R.id.head_image_help);
        imgView.setVisibility(View.VISIBLE);
        imgView.setImageResource(resId);
        imgView.setOnClickListener(listener);

    }

    /**
     * 加载所需要的Fragment
     */
    public void replaceFragment(Fragment fragment, String fragId, boolean isBackStack) {
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // replace removes the fragments in layout_frament before adding this one; with
        // isBackStack, pressing back restores them.
        fragmentTransaction.replace(R.id.layout_frament, fragment, fragId);
        if (isBackStack)
            fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bc_activity_base);
        // Set here, so fragment methods called before onCreate would find it still null.
        fragmentManager = getFragmentManager();
        LogUtils.i("main", String.format("onCreate %s", className));
        // Paired with the unregister in onDestroy, so the registry holds only activities that have
        // not been destroyed.
        ActivityRegistry.register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtils.i("main", String.format("onDestroy %s", className));
        ActivityRegistry.unregister(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        LogUtils.i("main", String.format("onPause %s", className));
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        LogUtils.i("main", String.format("onRestart %s", className));
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtils.i("main", String.format("onResume %s", className));
    }

    @Override
    protected void onStart() {
        super.onStart();
        LogUtils.i("main", String.format("onStart %s", className));
    }

    @Override
    protected void onStop() {
        super.onStop();
        LogUtils.i("main", String.format("onStop %s", className));
    }
}
