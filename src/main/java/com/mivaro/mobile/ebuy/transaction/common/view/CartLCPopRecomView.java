/*
 * Compound view for a recommended product row that inflates its own layout and offers "find
 * similar" and "dislike" icons. A click on either icon passes the model from setProductInfo to the
 * listener set by setRecomListener; with no listener the clicks do nothing. setLoginStatus shows
 * the dislike icon only when the context is a logged-in base activity.
 */
package com.mivaro.mobile.ebuy.transaction.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.ebuy.transaction.R;
import com.mivaro.mobile.ebuy.transaction.common.model.CartRecommendModel;

public class CartLCPopRecomView extends LinearLayout {

    public RelativeLayout relativeLayout;
    private CartRecommendModel recommendModel;
    private Context mContext;
    private ImageView ivFindSimilar;
    private ImageView ivDisLike;

    public CartLCPopRecomView(Context context) {
        super(context);
        init(context);
    }

    public CartLCPopRecomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CartLCPopRecomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.mContext = context;
        // Inflates with this view as parent, so the layout's views become its children and the
        // findViewById calls below can reach them.
        LayoutInflater.from(mContext).inflate(R.layout.ts_cart1_list_item_recom_lc_layout, this);
        relativeLayout = (RelativeLayout) findViewById(R.id.rl_cart_recomm_lc);
        ivFindSimilar = (ImageView) findViewById(R.id.iv_cart_find_similar);
        ivDisLike = (ImageView) findViewById(R.id.iv_cart_dislike);
        ivFindSimilar.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mSettleListener != null) {
                    // recommendModel stays null until setProductInfo is called, and the listener
                    // receives it as it is.
                    mSettleListener.onFindSimilar(recommendModel);
                }
            }
        });
        ivDisLike.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mSettleListener != null) {
                    mSettleListener.onDisLike(recommendModel);
                }
            }
        });
    }

    public void setProductInfo(CartRecommendModel productInfo) {
        this.recommendModel = productInfo;
    }

    public void setLoginStatus() {
        if (ivDisLike != null) {
            // The dislike icon is gone unless the context is the base activity and the user is
            // logged in; call this again to reflect a later login.
            ivDisLike.setVisibility(getActivity() != null && getActivity().isLogin() ? View.VISIBLE : View.GONE);
        }
    }

    private SuningBaseActivity getActivity() {
        // Only a view created with the activity itself as its context gets an activity; any other
        // context yields null.
        if (mContext instanceof SuningBaseActivity) {
            return (SuningBaseActivity) mContext;
        } else {
            return null;
        }
    }

    /**
     * 添加监听
     */
    public void setRecomListener(OnRecomListener listener) {
        mSettleListener = listener;
    }

    /**
     * Read by both click handlers only at click time, so it can be set at any point after init.
     */
    OnRecomListener mSettleListener;

    public interface OnRecomListener {
        public void onFindSimilar(CartRecommendModel recommendModel);

        public void onDisLike(CartRecommendModel recommendModel);

    }
}
