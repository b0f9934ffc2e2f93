/*
 * Pay settings screen that fires three independent queries on every resume: the pay order list,
 * the copper switch status and the fingerprint status. Each query updates its own row when it
 * answers. The pay order result is also kept in fields, and the custom order row opens the order
 * editor with it only after a successful answer. The fingerprint row opens the guide only while
 * fingerprint pay is off.
 */
package com.mivaro.epa_plugin.account.paymanage;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.BaseFragment2;
import com.mivaro.epa_plugin.R;
import com.mivaro.epa_plugin.account.info.AccountInfo;
import com.mivaro.epa_plugin.account.loader.CopperPayService;
import com.mivaro.epa_plugin.account.loader.FingerprintPayStatusApi;
import com.mivaro.epa_plugin.assets.FingerPayGuideActivity;
import com.mivaro.epa_plugin.payorder.PayMethodBean;
import com.mivaro.epa_plugin.payorder.PayOrderManager;
import com.mivaro.epa_plugin.utils.ActivityStateUtil;
import com.mivaro.epa_plugin.utils.ToastHelper;
import com.mivaro.epa_plugin.utils.custom_view.LoadingManager2;

import java.util.ArrayList;

/**
 * 支付管理: 自定义支付顺序(当前首选方式)、小额免密、指纹支付的状态; 点击进入各自的设置
 */
public class PayManageFragment extends BaseFragment2 {

    private TextView defaultMethodText;
    private ImageView copperSwitch;
    private ImageView fingerprintSwitch;

    /**
     * Null until the first successful pay order query; until then openPayOrder does nothing.
     */
    private String orderStatus;
    /**
     * Replaced by the list from each successful query. It is passed as a Serializable extra, so
     * its PayMethodBean elements must be serializable.
     */
    private ArrayList<PayMethodBean> payOrders = new ArrayList<>();
    /**
     * "1" means fingerprint pay is on; any other value, including null before the query answers,
     * counts as off.
     */
    private String fingerprintOpen;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_paypwd_manage, container, false);
        defaultMethodText = (TextView) view.findViewById(R.id.tv_default_method);
        copperSwitch = (ImageView) view.findViewById(R.id.copper_switch);
        fingerprintSwitch = (ImageView) view.findViewById(R.id.fp_switch);
        view.findViewById(R.id.ll_custom_pay_order).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPayOrder();
            }
        });
        view.findViewById(R.id.fp_pay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When fingerprint pay is already on, the tap does nothing.
                if (!"1".equals(fingerprintOpen)) {
                    launchActivity(new Intent(getActivity(), FingerPayGuideActivity.class));
                }
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloaded on every resume, so the rows reflect changes made while this screen was away.
        loadStatus();
    }

    /**
     * True once the host activity is invalid or the fragment is detached. Every callback checks it
     * before touching views, because answers can arrive after the screen has gone.
     */
    private boolean gone() {
        return ActivityStateUtil.isActivityInvalid(getActivity()) || isDetached();
    }

    private void loadStatus() {
        // Only the pay order query drives the loading indicator, and it is dismissed before the
        // gone check so it never stays on screen.
        LoadingManager2.getInstance().show(getActivity());
        new PayOrderManager().queryPayOrder(new PayOrderManager.QueryCallback() {
            @Override
            public void onResult(String status, ArrayList<PayMethodBean> orders, String message) {
                LoadingManager2.getInstance().dismiss();
                if (gone()) {
                    return;
                }
                // A null status marks failure: the message is shown and the previous status and
                // list are kept.
                if (status == null) {
                    ToastHelper.showToast(message);
                    return;
                }
                orderStatus = status;
                payOrders = orders;
                // The first entry is shown as the current preferred method; an empty list clears
                // the text.
                defaultMethodText.setText(orders.isEmpty() ? "" : methodName(orders.get(0)));
            }
        });
        new CopperPayService().queryCopperPayStatus(new CopperPayService.StatusCallback() {
            @Override
            public void onResult(String status) {
                if (!gone()) {
                    // "1" shows the on image; anything else shows off.
                    copperSwitch.setImageResource("1".equals(status) ? R.drawable.on : R.drawable.off);
                }
            }
        });
        new FingerprintPayStatusApi().queryFingerprintPayStatus(new FingerprintPayStatusApi.Callback2() {
            @Override
            public void onResult(AccountInfo accountInfo) {
                if (!gone()) {
                    fingerprintOpen = accountInfo.isOpen;
                    fingerprintSwitch.setImageResource("1".equals(fingerprintOpen) ? R.drawable.on : R.drawable.off);
                }
            }
        });
    }

    private void openPayOrder() {
        if (TextUtils.isEmpty(orderStatus)) {
            return;
        }
        Intent intent = new Intent(getActivity(), PayOrderActivity.class);
        intent.putExtra("isAvailable", orderStatus);
        intent.putExtra("payOrderBeans", payOrders);
        // The editor's result comes back under PayManageActivity.requestCode.
        launchActivityForResult(intent, PayManageActivity.requestCode);
    }

    /**
     * For example, a DEBIT_QUICKPAYMENT bean with bank name X and tail 1234 shows "X(1234)",
     * EPP_BALANCE shows the balance label, and any other type shows its raw type string.
     */
    private String methodName(PayMethodBean bean) {
        String type = bean.getPayType();
        if ("EPP_BALANCE".equals(type)) {
            return "账户余额";
        } else if ("DEBIT_QUICKPAYMENT".equals(type) || "CREDIT_QUICKPAYMENT".equals(type)) {
            return bean.getBankName() + "(" + bean.getCardTailNo() + ")";
        }
        return type;
    }
}
