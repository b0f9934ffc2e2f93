/*
 * Builds a header of recommended banks and attaches it to a bank ListView. The constructor
 * inflates the header container once. Each headViewShow call with a non-empty list clears the old
 * rows and adds one row per bank, showing the bank's icon, its name and, when both of its limits
 * are set and non-zero, a limit line. The header is then added back to the list.
 */
package com.mivaro.mobile.paysdk.pay.qpayfirst;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.mivaro.mobile.paysdk.kernel.utils.LogUtil;
import com.mivaro.mobile.paysdk.pay.R;
import com.mivaro.mobile.paysdk.pay.common.BaseActivity;
import com.mivaro.mobile.paysdk.pay.common.imagework.ImageNetListener;
import com.mivaro.mobile.paysdk.pay.common.imagework.ImageWorker;
import com.mivaro.mobile.paysdk.pay.common.utils.ResUtil;
import com.mivaro.mobile.paysdk.pay.common.utils.StringUtil;
import com.mivaro.mobile.paysdk.pay.qpayfirst.model.BankInfo;

import java.util.ArrayList;

/**
 * 首次快捷支付银行列表头部自定义view
 */

public class QPayFirstHeadView {
    private LayoutInflater inflater;
    private View headView;
    private LinearLayout recommondBankLayout;
    private BaseActivity activity;
    private ListView mBankListView;
    private ImageWorker imageWorker;
    /**
     * Format string with two arguments: the single limit and then the daily limit, both converted
     * from fen to yuan.
     */
    private String formatLimitStamp;

    public QPayFirstHeadView(BaseActivity activity, ListView bankListView) {
        super();
        this.activity = activity;
        this.inflater = LayoutInflater.from(activity);
        this.mBankListView = bankListView;
        imageWorker = new ImageWorker();
        formatLimitStamp = ResUtil.getString(R.string.paysdk2_str_limit_stamp);
        initHeadView();
    }

    public void initHeadView() {
        headView = inflater.inflate(R.layout.paysdk_fragment_bankrecommond_layout, null);
        recommondBankLayout = (LinearLayout) headView.findViewById(R.id.sdk_recommond_layout);
    }

    /**
     * 首次快捷支付银行列表
     */
    public void headViewShow(ArrayList<BankInfo> recommondBanks) {
        // A null or empty list leaves whatever header is already shown.
        if (recommondBanks != null && recommondBanks.size() > 0) {
            // Any existing header is removed and its rows cleared first, so repeated calls do not
            // duplicate bank rows.
            if (mBankListView.getHeaderViewsCount() > 0) {
                mBankListView.removeHeaderView(headView);
                recommondBankLayout.removeAllViews();
            }
            // The header is added back only when the list is left with no headers at all.
            if (mBankListView.getHeaderViewsCount() == 0) {
                addRecmoondBank(recommondBanks);
                mBankListView.addHeaderView(headView);
            }
        }
    }

    private void addRecmoondBank(ArrayList<BankInfo> recommondBanks) {
        // A fresh ImageWorker is created for each refresh of the rows.
        imageWorker = new ImageWorker();
        if (recommondBanks != null && recommondBanks.size() > 0) {
            for (int i = 0; i < recommondBanks.size(); i++) {
                addChildBank(i, recommondBanks.get(i), recommondBanks.size());
            }
        }
    }

    /**
     * 加入推荐银行的view到布局中
     */
    private void addChildBank(int i, final BankInfo mBank, int size) {
        View view = inflater.inflate(R.layout.paysdk_bank_list_item, null);
        ImageView bankIcon = (ImageView) view.findViewById(R.id.bank_icon);//银行图片
        TextView bankName = (TextView) view.findViewById(R.id.bank_name); //银行名称
        TextView sdk2BanklistRestrict = (TextView) view.findViewById(R.id.sdk2_banklist_restrict);// 限额信息
        View divider = view.findViewById(R.id.divider_line);
        // The last row hides its divider; with 3 banks, only the row at i = 2 loses it.
        if (i == size - 1) {
            divider.setVisibility(View.GONE);
        }
        // A failing icon load is only logged; the row is still added with its name and limits.
        try {
            ImageLoader.ImageListener bankIconListener = ImageNetListener.getImageListener(bankIcon, R.drawable.paysdk_bank_default);
            imageWorker.get(mBank.getBankIconUrl(), bankIconListener);
        } catch (Exception e) {
            LogUtil.error("bankIconUrl is wrong");
        }
        bankName.setTextColor(ResUtil.getColor(R.color.paysdk_color_little_gray));
        bankName.setText(mBank.getBankRescName());
        // INVISIBLE rather than GONE keeps the limit line's space, so rows stay the same height
        // whether or not limits are shown.
        sdk2BanklistRestrict.setVisibility(View.INVISIBLE);
        // Limits show only when both are non-empty and neither is "0"; a daily limit of "0" keeps
        // the line hidden even if the single limit is set.
        if (!TextUtils.isEmpty(mBank.getDayLimit()) && !TextUtils.isEmpty(mBank.getSingleLimit()) && !"0".equals(mBank.getDayLimit()) && !"0".equals(mBank.getSingleLimit())) {
            sdk2BanklistRestrict.setVisibility(View.VISIBLE);
            sdk2BanklistRestrict.setText(String.format(formatLimitStamp, StringUtil.fenToYuanForChannel(mBank.getSingleLimit()), StringUtil.fenToYuanForChannel(mBank.getDayLimit())));
        }
        recommondBankLayout.addView(view);
    }
}
