/*
 * Placeholder panel that inflates its own layout with a description text and a reload button, and
 * hands reload taps to a listener the host sets. Every constructor stores the context before
 * calling initView, because initView inflates with it.
 */
package com.mivaro.mobile.ebuy.transaction.order.logistics.custom;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.transaction.R;

public class LogisticsEmptyView extends LinearLayout {

    private TextView textTipDesc;
    private ReloadLisener reloadLisener;

    private Context mContext;


    public interface ReloadLisener {
        void onClick();
    }

    public LogisticsEmptyView(Context context) {
        super(context);
        mContext = context;
        initView();
    }

    public LogisticsEmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
    }

    public LogisticsEmptyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
    }

    private void initView() {
        // The layout is inflated with no parent, so its own root size attributes are not applied;
        // the explicit MATCH_PARENT params in addView set the size instead.
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_logistics_empty, null);
        textTipDesc = (TextView) view.findViewById(R.id.text_tip_desc);
        TextView textReload = (TextView) view.findViewById(R.id.text_reload);
        textReload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps that arrive before setReloadLisener is called, or after it is given null,
                // are ignored.
                if (reloadLisener != null) {
                    reloadLisener.onClick();
                }
            }
        });
        addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
    }


    public void setErrorDescText(String errorDesc) {
        // Null or empty text leaves whatever description the layout already shows.
        if (!TextUtils.isEmpty(errorDesc)) {
            textTipDesc.setText(errorDesc);
        }
    }

    public void setReloadLisener(ReloadLisener reloadLisener) {
        this.reloadLisener = reloadLisener;
    }
}
