/*
 * Address block for an order page that switches between three displays: a filled address with
 * name, phone and address text, a select prompt, and an add prompt. setPageFrom stores a page code
 * and at once sets the arrow and tip visibility for 4097 or 4098; setAddressDetail later reads the
 * stored code, so setPageFrom must run first for that display to change anything. updateInfo fills
 * the text fields whichever display is active.
 */
package com.mivaro.mobile.pinbuy.display.pinbuy.order.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.mobile.pinbuy.R;

public class PinBuyAddressView extends BaseLinearLayoutView {
    private LinearLayout mLlAddressTop;
    private View mVSpace;
    private TextView tvReceiver;
    private ImageView ivArrowRight;
    private TextView tvName;
    private TextView tvPhone;
    private TextView tvAddress;
    private TextView tvAddressTip;
    private TextView mTvSelect;
    private TextView mTvAdd;
    /**
     * Set only by setPageFrom and 0 until then; 0 or any code other than 4097 and 4098 makes
     * setAddressDetail do nothing.
     */
    private int mPageFrom;

    public PinBuyAddressView(Context context) {
        super(context);
        addView(View.inflate(context, R.layout.view_address, null));
        initView();
        // The constructors call initView, then setListener; they never call initData.
        setListener();
    }

    public PinBuyAddressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addView(View.inflate(context, R.layout.view_address, null));
        initView();
        setListener();
    }

    public PinBuyAddressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        addView(View.inflate(context, R.layout.view_address, null));
        initView();
        setListener();
    }

    public void setPageFrom(int page) {
        mPageFrom = page;
        // Any other code is still stored but leaves the arrow and tip as the layout defines them.
        switch (page) {
            case 4097:
                ivArrowRight.setVisibility(GONE);
                tvAddressTip.setVisibility(GONE);
                break;
            case 4098:
                ivArrowRight.setVisibility(VISIBLE);
                tvAddressTip.setVisibility(VISIBLE);
                break;
            default:
                break;
        }
    }

    @Override
    public void initView() {
        mLlAddressTop = (LinearLayout) findViewById(R.id.ll_address_top);
        mVSpace = findViewById(R.id.v_address_top_space);
        tvReceiver = (TextView) findViewById(R.id.tv_receiver);
        ivArrowRight = (ImageView) findViewById(R.id.iv_right);
        tvName = (TextView) findViewById(R.id.tv_name);
        tvPhone = (TextView) findViewById(R.id.tv_phone);
        tvAddress = (TextView) findViewById(R.id.tv_address);
        tvAddressTip = (TextView) findViewById(R.id.tv_address_tip);
        mTvSelect = (TextView) findViewById(R.id.tv_address_select);
        mTvAdd = (TextView) findViewById(R.id.tv_address_add);
    }

    /**
     * 设置箭头是否显示
     *
     * @param visibilityIv
     */
    public void setIvArrowRightVisibility(int visibilityIv) {
        ivArrowRight.setVisibility(visibilityIv);
    }

    /**
     * Both branches hide the spacer and the select and add prompts and show the top row and
     * address text; they differ only in the receiver label, shown for 4097, and the tip, shown for
     * 4098.
     */
    public void setAddressDetail() {
        if (4097 == mPageFrom) {
            mVSpace.setVisibility(GONE);
            tvReceiver.setVisibility(VISIBLE);
            mLlAddressTop.setVisibility(VISIBLE);
            tvAddressTip.setVisibility(GONE);
            tvAddress.setVisibility(VISIBLE);
            mTvSelect.setVisibility(GONE);
            mTvAdd.setVisibility(GONE);
        }
        if (4098 == mPageFrom) {
            mVSpace.setVisibility(GONE);
            tvReceiver.setVisibility(GONE);
            mLlAddressTop.setVisibility(VISIBLE);
            tvAddressTip.setVisibility(VISIBLE);
            tvAddress.setVisibility(VISIBLE);
            mTvSelect.setVisibility(GONE);
            mTvAdd.setVisibility(GONE);
        }
    }

    /**
     * Leaves only the select prompt visible among the address views; the receiver label, spacer
     * and arrow keep their current visibility.
     */
    public void setAddressSelect() {
        mLlAddressTop.setVisibility(GONE);
        tvAddressTip.setVisibility(GONE);
        tvAddress.setVisibility(GONE);
        mTvSelect.setVisibility(VISIBLE);
        mTvAdd.setVisibility(GONE);
    }

    /**
     * Same as setAddressSelect except that the add prompt is the one shown.
     */
    public void setAddressAdd() {
        mLlAddressTop.setVisibility(GONE);
        tvAddressTip.setVisibility(GONE);
        tvAddress.setVisibility(GONE);
        mTvSelect.setVisibility(GONE);
        mTvAdd.setVisibility(VISIBLE);
    }

    @Override
    protected void initData() {

    }

    public void updateInfo(String name, String phone, String address) {
        // Null or empty input becomes an empty string, so earlier text is cleared, not kept.
        tvName.setText(TextUtils.isEmpty(name) ? "" : name);
        tvPhone.setText(TextUtils.isEmpty(phone) ? "" : phone);
        tvAddress.setText(TextUtils.isEmpty(address) ? "" : address);
    }

    @Override
    public void setListener() {
    }
}
