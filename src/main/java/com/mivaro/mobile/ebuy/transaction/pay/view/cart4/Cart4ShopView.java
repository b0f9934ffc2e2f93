/*
 * A RelativeLayout, hidden at first, that shows a shop's logo, name, fan count and a follow
 * button, and lets the user open the shop or follow it. setData stores the model in mShopInfo and
 * wires two listeners. A tap on the whole view opens the shop. A tap on the follow text opens the
 * shop when the shop is already followed, and otherwise starts AddShopFavoriteTask. On success the
 * task sets the shared flag and the button label, so the next tap on the button opens the shop.
 * When the context is the host base activity, that activity supplies the loading view and the
 * toasts.
 */
package com.mivaro.mobile.ebuy.transaction.pay.view.cart4;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.transaction.R;
import com.mivaro.mobile.ebuy.transaction.pay.model.ShopInfoModel;
import com.mivaro.mobile.ebuy.transaction.pay.task.AddShopFavoriteTask;
import com.mivaro.mobile.module.BaseModule;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

/**
 * 功能描述：收银台店铺模块的布局
 */
public class Cart4ShopView extends RelativeLayout {

    /**
     * The last non-null model. Listeners read it at tap time, so they see the flag that
     * addShopFavorite updates.
     */
    private ShopInfoModel mShopInfo;

    ImageView ivTsOrderCart4ShopIcon;
    TextView tvTsOrderCart4ShopName;
    TextView tvTsOrderPayCart4Fans;
    TextView tvTsOrderPayCart4Follow;

    public Cart4ShopView(Context context) {
        super(context);
        init();
    }

    public Cart4ShopView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public Cart4ShopView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public Cart4ShopView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.ts_order_pay_view_cart4_shop, this);
        ivTsOrderCart4ShopIcon = (ImageView) findViewById(R.id.iv_ts_order_cart4_shop_icon);
        tvTsOrderCart4ShopName = (TextView) findViewById(R.id.tv_ts_order_cart4_shop_name);
        tvTsOrderPayCart4Fans = (TextView) findViewById(R.id.tv_ts_order_pay_cart4_fans);
        tvTsOrderPayCart4Follow = (TextView) findViewById(R.id.tv_ts_order_pay_cart4_follow);
        // Starts hidden until setData receives a model.
        setVisibility(GONE);
    }

    public void setData(ShopInfoModel shopInfo) {
        // A null model hides the view and removes the follow listener.
        if (shopInfo == null) {
            setVisibility(View.GONE);
            tvTsOrderPayCart4Follow.setOnClickListener(null);
        } else {
            setVisibility(View.VISIBLE);
            mShopInfo = shopInfo;
            Meteor.with(getContext()).loadImage(mShopInfo.getShopLogo(), ivTsOrderCart4ShopIcon, R.drawable.default_background_small);
            tvTsOrderCart4ShopName.setText(mShopInfo.getShopName());
            tvTsOrderPayCart4Fans.setText(getResources().getString(R.string.ts_cart4_pay_fss, mShopInfo.getFansNum()));
            // A favouriteFlag of "1" means followed and selects the followed label. Any other
            // value, including null, selects the not-followed label.
            tvTsOrderPayCart4Follow.setText(getContext().getString("1".equals(mShopInfo.getFavouriteFlag()) ? R.string.ts_order_pay_cart4_follow : R.string.ts_order_pay_cart4_not_follow));
            tvTsOrderPayCart4Follow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Checked at tap time against mShopInfo, so after a successful follow the same
                    // button opens the shop.
                    if ("1".equals(mShopInfo.getFavouriteFlag())) {
                        gotoShop(mShopInfo);
                    } else {
                        addShopFavorite(mShopInfo.getShopId());
                    }
                }
            });
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    gotoShop(mShopInfo);
                }
            });
        }
    }

    private void gotoShop(ShopInfoModel mShopInfo) {
        // Does nothing when the shop id is null or empty, so no statistics are logged either.
        if (!TextUtils.isEmpty(mShopInfo.getShopId())) {
            StatisticsTools.setSPMClick("777", "001", "777001008", null, null);
            StatisticsTools.setClickEvent("777001008");
            //进入店铺
            Bundle bundle = new Bundle();
            bundle.putString("adId", mShopInfo.getShopId());
            // Routes with the shop id under the key adId, using the application context rather
            // than this view's context.
            BaseModule.pageRouter(BaseModule.getApplication(), 0, 1115, bundle);
        }
    }

    private void addShopFavorite(String shopId) {
        StatisticsTools.setSPMClick("777", "051", "777051024", null, null);
        // Shows the loading view only when the context is the base activity. Otherwise the request
        // runs without one.
        if (getActivity() != null) {
            getActivity().showLoadingView();
        }
        AddShopFavoriteTask shopFavoriteTask = new AddShopFavoriteTask(shopId);
        shopFavoriteTask.setOnResultListener(new SuningNetTask.OnResultListener() {
            @Override
            public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
                // The result is dropped once the activity is missing or finishing, so neither the
                // flag nor the label changes then.
                if (getActivity() != null && !getActivity().isFinishing()) {
                    getActivity().hideLoadingView();
                    if (result.isSuccess()) {
                        // Marks the stored model as followed, so the button's next tap routes to
                        // the shop.
                        mShopInfo.setFavouriteFlag("1");
                        if (tvTsOrderPayCart4Follow != null) {
                            tvTsOrderPayCart4Follow.setText(R.string.ts_order_pay_cart4_follow);
                        }
                        getActivity().displayToast(result.getErrorMessage());
                    } else {
                        // On failure a toast appears only when the error message is non-empty.
                        if (!TextUtils.isEmpty(result.getErrorMessage())) {
                            getActivity().displayToast(result.getErrorMessage());
                        }
                    }
                }
            }
        });
        shopFavoriteTask.execute();
    }

    /**
     * Returns null when the view's context is not the base activity, e.g. a wrapped context. Every
     * caller here checks for null before use.
     */
    private SuningBaseActivity getActivity() {
        return getContext() instanceof SuningBaseActivity ? (SuningBaseActivity) getContext() : null;
    }
}
