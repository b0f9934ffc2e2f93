/*
 * Shows the function entries (funcAds) of a PinCenterBean as a four-column grid in a RecyclerView
 * from the inflated function-area layout. The constructors inflate that layout and find the
 * RecyclerView, and setData must be called afterwards to fill it. Each setData call with usable
 * data creates a new grid layout manager and adapter and keeps a reference to the bean.
 */
package com.mivaro.mobile.pinbuy.business.mypingou.pincenter.pincenter.pincenteritem;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.mivaro.mobile.pinbuy.R;
import com.mivaro.mobile.pinbuy.business.base.BaseActivity;
import com.mivaro.mobile.pinbuy.business.mypingou.adapter.MyPinGouGongnengAdapter;
import com.mivaro.mobile.pinbuy.business.mypingou.pincenter.pincenter.pincenterbean.PinCenterBean;
import com.mivaro.mobile.pinbuy.business.mypingou.view.MyGridLayoutManager;

public class MyCenterFunctionItem extends RelativeLayout {
    private RecyclerView rcy_gongnengqu;
    private GridLayoutManager gridLayoutManager;
    private MyPinGouGongnengAdapter myPinGouGongnengAdapter;
    private PinCenterBean pinCenterBean;
    private BaseActivity baseActivity;
    public MyCenterFunctionItem(BaseActivity context) {
        super(context);
        this.baseActivity = context;
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        addView(inflate(baseActivity,R.layout.pin_my_gongnengqu_item,null),layoutParams);
        initView();
    }

    public MyCenterFunctionItem(BaseActivity context, AttributeSet attrs) {
        super(context, attrs);
        this.baseActivity = context;
        // Unlike the single-argument constructor, this one and the three-argument one size the
        // inflated layout to wrap its content in both width and height.
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        addView(inflate(baseActivity,R.layout.pin_my_gongnengqu_item,null),layoutParams);
        initView();
    }

    public MyCenterFunctionItem(BaseActivity context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.baseActivity = context;
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        addView(inflate(baseActivity,R.layout.pin_my_gongnengqu_item,null),layoutParams);
        initView();
    }

    private void initView() {
        rcy_gongnengqu = findViewById(R.id.rcy_gongnengqu);
    }

    public void setData(PinCenterBean pinCenterBean){
        // A null bean or a null funcAds list leaves the grid exactly as it was, including any
        // adapter from an earlier call.
        if(pinCenterBean!=null && pinCenterBean.funcAds!=null){
            this.pinCenterBean = pinCenterBean;
            gridLayoutManager = new MyGridLayoutManager(baseActivity,4);
            rcy_gongnengqu.setLayoutManager(gridLayoutManager);
            //设置最多显示16个
            if(this.pinCenterBean.funcAds.size()>16){
                // This replaces the bean's own funcAds with a subList view of the first 16
                // entries, so the caller's bean is changed too; for example 20 entries become 16,
                // filling four rows of four.
                this.pinCenterBean.funcAds = this.pinCenterBean.funcAds.subList(0,16);
            }
            // The adapter receives the possibly trimmed list, so it never sees more than 16
            // entries.
            myPinGouGongnengAdapter   = new MyPinGouGongnengAdapter(baseActivity,this.pinCenterBean.funcAds);
            rcy_gongnengqu.setAdapter(myPinGouGongnengAdapter);
        }
    }

}
