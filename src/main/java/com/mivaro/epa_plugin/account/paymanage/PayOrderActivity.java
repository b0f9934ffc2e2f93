/*
 * Lets the user switch custom payment order on or off and drag payment methods into a new order,
 * then commits the change when leaving the screen. The switch status and method list arrive as
 * intent extras, and a copy of the list is kept to detect reordering. On back, the initial and
 * current switch states decide whether to just finish, close custom order, submit the new order or
 * fall back to default behaviour. PayOrderManager's reply goes to PayOrderResultListener, which
 * may prompt for a password and resubmit. A successful update with the switch on posts a
 * PayOrderChangedEvent, and every finish reports RESULT_OK.
 */
package com.mivaro.epa_plugin.account.paymanage;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.EPAPluginBaseActivity;
import com.mivaro.mobile.epa.paypwdinputview.view.SecurityPasswordEditText;
import com.mivaro.epa_plugin.facepay.dialogs.PayPwdInputDialogFragment;
import com.mivaro.epa_plugin.facepay.dialogs.SimplePwdFragmentDialog;
import com.mivaro.epa_plugin.R;
import com.mivaro.epa_plugin.net.ResponseCallback;
import com.mivaro.epa_plugin.net.model.ApiResponse;
import com.mivaro.epa_plugin.payorder.PayMethodBean;
import com.mivaro.epa_plugin.payorder.PayOrderManager;
import com.mivaro.epa_plugin.utils.ActivityStateUtil;
import com.mivaro.epa_plugin.utils.LogUtils2;
import com.mivaro.epa_plugin.utils.ToastHelper;
import com.mivaro.epa_plugin.utils.custom_view.AlertDialogHelper;
import com.mivaro.epa_plugin.view.DragListView;
import com.mivaro.mobile.epa.NetworkKits.net.other.DeviceInfoUtil;
import com.mivaro.mobile.epa.exchangerandomnum.ExchangeRmdNumUtil;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class PayOrderActivity extends EPAPluginBaseActivity implements View.OnClickListener {

    private LinearLayout wholeParent; // 整体的父布局，用来监听高度变化
    /**
     * Ensures the list-height adjustment is scheduled only once, since the global layout listener
     * stays registered and fires on every layout pass.
     */
    private boolean layoutDone;
    private ImageView switchImage; // 开关
    private TextView hintText; // 开关提示语
    private LinearLayout orderParent; // 自定义支付顺序布局
    private DragListView orderList; // 自定义支付顺序的列表
    private LinearLayout declareLayout; // 声明布局
    /**
     * Holds 00 (on) or 01 (off). initialStatus keeps the value from the intent so onBackPressed
     * can compare it with the toggled value here.
     */
    private String switchStatus; // 开关状态
    private String initialStatus;
    private final String STATUS_ON = "00";
    private final String STATUS_OFF = "01";

    /**
     * The same list instance backs the adapter, and drags reorder it in place. originalOrders is a
     * shallow clone taken on entry, so it keeps the old order while sharing the same PayMethodBean
     * objects.
     */
    private ArrayList<PayMethodBean> payOrders; // 代表当前的支付顺序
    private ArrayList<PayMethodBean> originalOrders; // 原始支付顺序
    private PayMethodAdapter adapter;
    private PayOrderManager payOrderManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_order_setting);
        setStatisticsPageCode(getString(R.string.statisticsdata10079));
        setStatisticsPageName(getString(R.string.statisticsdata10079));
        setHeadTitle(getResources().getString(R.string.custom_sort_pay_method));
        initViews();
        // switchStatus was read from the intent in initViews, so the first render shows the
        // incoming state.
        updateSwitchView(switchStatus);
    }

    @Override
    public void finish() {
        // Every finish path reports RESULT_OK, including the cancel and error paths.
        setResult(RESULT_OK);
        super.finish();
    }

    private void initViews() {
        payOrderManager = new PayOrderManager();
        // The result callback is registered before any request can be sent from this screen.
        payOrderManager.setCallback(new PayOrderResultListener());
        wholeParent = (LinearLayout) findViewById(R.id.ll_whole_parent);
        switchImage = (ImageView) findViewById(R.id.face_free_switch);
        hintText = (TextView) findViewById(R.id.tv_pay_order_hint);
        orderParent = (LinearLayout) findViewById(R.id.ll_pay_order_parent);
        orderList = (DragListView) findViewById(R.id.pay_order_list);
        declareLayout = (LinearLayout) findViewById(R.id.ll_pay_order_declare);

        switchImage.setOnClickListener(this);
        orderList.setFocusableInTouchMode(true);
        orderList.setDropViewListener(dragListener);
        declareLayout.setOnClickListener(this);

        wholeParent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                if (!layoutDone) {
                    // Runs 300 ms after the first layout so that measured heights and on-screen
                    // positions are settled.
                    wholeParent.postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            Point outSize = new Point();
                            getWindowManager().getDefaultDisplay().getSize(outSize);
                            int[] locationListView = new int[2];
                            int[] locationDeclareLayout = new int[2];
                            orderList.getLocationOnScreen(locationListView);
                            declareLayout.getLocationOnScreen(locationDeclareLayout);
                            int declareHeight = declareLayout.getMeasuredHeight();
                            int size45 = DeviceInfoUtil.dip2px(PayOrderActivity.this, 45.0F);
                            int size55 = DeviceInfoUtil.dip2px(PayOrderActivity.this, 55.0F);
                            // When the declaration area is shorter than 45 dp, the list is sized
                            // to reach from its top down to 55 dp above the screen bottom. For
                            // example, a 1920 px screen, a list top at 400 px and 55 dp = 165 px
                            // at 3× density give a height of 1355 px.
                            if (declareHeight < size45) {
                                int listViewHeight = outSize.y - locationListView[1] - size55;
                                LinearLayout.LayoutParams orderListParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, listViewHeight);
                                orderList.setLayoutParams(orderListParam);
                            }
                        }
                    }, 300);
                    layoutDone = true;
                }
            }
        });

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            switchStatus = bundle.getString("isAvailable");
            initialStatus = new String(switchStatus);
            try {
                payOrders = (ArrayList<PayMethodBean>) bundle
                        .getSerializable("payOrderBeans");
                // A shallow clone, so later drags do not reorder originalOrders. A failed cast or
                // a missing list is only logged, which leaves the lists null.
                originalOrders = (ArrayList<PayMethodBean>) payOrders.clone();
            } catch (Exception e) {
                LogUtils2.logWarning("ArrayList<PayOrderBean> cast error");
            }
        }
        adapter = new PayMethodAdapter(PayOrderActivity.this, R.layout.item_paymethod, payOrders);
        orderList.setAdapter(adapter);
        // 输入安全键盘
        passwordInputListener = new SecurityPasswordEditText.SecurityEditCompleListener() {
            @Override
            public void onNumCompleted(String str) {
                if (!TextUtils.isEmpty(str)) {
                    payOrderManager.updatePayOrder(STATUS_OFF, str, payOrders, "0");
                    SimplePwdFragmentDialog.getInstance().dismissDialog();
                }
            }
        };
    }

    private SecurityPasswordEditText.SecurityEditCompleListener passwordInputListener;

    /**
     * 支付顺序拖动监听器
     */
    private DragListView.OnDropListener dragListener = new DragListView.OnDropListener() {

        @Override
        public void onDrop(int from, int to) {
            payOrders = movePayOrder(from, to);
            adapter.notifyDataSetChanged();
        }
    };

    /**
     * 支付顺序列表适配器
     */
    private class PayMethodAdapter extends ArrayAdapter<PayMethodBean> {
        private ArrayList<PayMethodBean> payOrders;
        private Context context;
        private int layoutRes;

        public PayMethodAdapter(Context context, int textViewResourceId, ArrayList<PayMethodBean> payOrders) {
            super(context, textViewResourceId, payOrders);
            this.context = context;
            this.layoutRes = textViewResourceId;
            this.payOrders = payOrders;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            PayMethodAdapter.ViewHolder holder;
            // Inflates and caches the two text views only for new rows; recycled rows reuse the
            // holder stored in the tag.
            if (convertView == null) {
                LayoutInflater inflater = LayoutInflater.from(context);
                convertView = inflater.inflate(layoutRes, null);
                holder = new PayMethodAdapter.ViewHolder();
                holder.nameText = (TextView) convertView.findViewById(R.id.text1);
                holder.detailText = (TextView) convertView.findViewById(R.id.text2);
                convertView.setTag(holder);
            } else {
                holder = (PayMethodAdapter.ViewHolder) convertView.getTag();
            }

            PayMethodBean payOrder = payOrders.get(position);
            // An empty pay type skips the text update, so a recycled row keeps the text it showed
            // before.
            if (!TextUtils.isEmpty(payOrder.getPayType())) {
                String name = "";
                String detail = "";
                String type = payOrder.getPayType();
                if ("EPP_BALANCE".equals(type)) {
                    name = "账户余额";
                } else if ("BOF_BALANCE".equals(type)) {
                    name = "零钱宝";
                } else if ("BOF_CREDITPAYMENT".equals(type)) {
                    name = "零钱贷";
                } else if ("EPP_CREDITPAYMENT".equals(type)) {
                    name = "任性付";
                } else if ("DEBIT_QUICKPAYMENT".equals(type)) {
                    name = payOrder.getBankName();
                    detail = "储蓄卡（" + payOrder.getCardTailNo() + "）";
                } else if ("CREDIT_QUICKPAYMENT".equals(type)) {
                    name = payOrder.getBankName();
                    detail = "信用卡（" + payOrder.getCardTailNo() + "）";
                } else if ("EPP_SCPAY".equals(type)) {
                    name = "一键付";
                }
                // All text goes into the first view and the second is cleared. For example, a
                // debit card with tail 1234 shows the bank name, a space, then 储蓄卡（1234）.
                String nameText = name + " " + detail;
                holder.nameText.setText(nameText);
                holder.detailText.setText("");
            }
            return convertView;
        }

        private class ViewHolder {
            private TextView nameText;
            private TextView detailText;
        }
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // The switch toggles only between 00 and 01; any other status is left as is. Nothing is
        // sent to the server until the user leaves the screen.
        if (viewId == R.id.face_free_switch) {
            if (STATUS_ON.equals(switchStatus)) {
                switchStatus = STATUS_OFF;
            } else if (STATUS_OFF.equals(switchStatus)) {
                switchStatus = STATUS_ON;
            }
            updateSwitchView(switchStatus);
        } else if (viewId == R.id.ll_pay_order_declare) {
            Bundle bundle = new Bundle();
            bundle.putString("title", getString(R.string.dialog_title_pay_order_declare));
            bundle.putInt("titleColor", getResources().getColor(R.color.color_353d44));
            bundle.putString("content", getString(R.string.dialog_content_pay_order_declare));
            bundle.putInt("contentColor", getResources().getColor(R.color.color_353d44));
            bundle.putString("leftBtnTxt", getString(R.string.dialog_btn_pay_order_declare));
            // Shows a one-button dialog with the declaration text; its left button only dismisses
            // it.
            AlertDialogHelper.show(getFragmentManager(), bundle, false);
            AlertDialogHelper.setLeftBtnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AlertDialogHelper.dismiss();
                }
            });
        }
    }

    @Override
    public void onBackPressed() {
        // Cases are checked in order. Off→off finishes without a request, and on→off closes custom
        // order. Otherwise hasOrderChanged decides whether to submit the current order with status
        // 00 and an empty password. With no change, the default back behaviour runs. Both status
        // fields must be non-null here.
        if (initialStatus.equals(STATUS_OFF) && switchStatus.equals(STATUS_OFF)) {
            finish();
        } else if (initialStatus.equals(STATUS_ON) && switchStatus.equals(STATUS_OFF)) {
            payOrderManager.closePayOrder();
        } else if (hasOrderChanged()) {
            payOrderManager.updatePayOrder(STATUS_ON, "", payOrders, "0");
        } else {
            super.onBackPressed();
        }
    }

    /**
     * 是否需要向服务器提交请求
     */
    private boolean hasOrderChanged() {
        // 初始开关状态为关闭，当前开关状态为开启
        if (initialStatus.equals(STATUS_OFF) && switchStatus.equals(STATUS_ON)) {
            // Turning the switch from off to on always counts as a change, even if the order was
            // not touched.
            return true;
        } else if (payOrders != null && originalOrders != null) {
            // Positions are compared with equals up to payOrders.size(); drags only move items, so
            // both lists keep the same length. For example, [A,B,C] dragged to [B,A,C] differs at
            // index 0 and returns true. If either list is null, false is returned.
            for (int i = 0; i < payOrders.size(); i++) {
                if (!payOrders.get(i).equals(originalOrders.get(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    private ArrayList<PayMethodBean> movePayOrder(int from, int to) {
        // 修改后的支付顺序
        ArrayList<PayMethodBean> curOrders = payOrders;
        // Mutates payOrders in place and returns the same list. The to index applies after
        // removal: from=0, to=2 on [A,B,C] removes A to get [B,C], then inserts at 2 to get
        // [B,C,A].
        PayMethodBean moveItem = curOrders.get(from);
        curOrders.remove(from);
        curOrders.add(to, moveItem);
        return curOrders;
    }

    /**
     * 根据开关值显示不同的界面
     */
    private void updateSwitchView(String status) {
        // On shows the order list; off hides it with INVISIBLE, so it keeps its layout space. Each
        // state sets its own hint and switch image, and any other value changes nothing.
        if (STATUS_ON.equals(status)) {
            hintText.setText(getString(R.string.text_when_order_list_on));
            orderParent.setVisibility(View.VISIBLE);
            switchImage.setImageResource(R.drawable.off);
        } else if (STATUS_OFF.equals(status)) {
            hintText.setText(getString(R.string.text_when_order_list_off));
            orderParent.setVisibility(View.INVISIBLE);
            switchImage.setImageResource(R.drawable.on);
        }
    }

    /**
     * 获取服务端返回的结果
     */
    private class PayOrderResultListener implements ResponseCallback<ApiResponse> {
        @Override
        public void onResponse(ApiResponse response) {
            // Drops replies that arrive after the activity is no longer valid, so no toast, dialog
            // or finish runs on a dead screen.
            if (ActivityStateUtil.isActivityInvalid(PayOrderActivity.this)) {
                return;
            }
            if ("0000".equals(response.getResponseCode())) {
                // The toast and the event depend on switchStatus when the reply arrives. The event
                // carries the payOrders list itself, not a copy.
                if (STATUS_ON.equals(switchStatus)) {
                    ToastHelper.showToast("更新支付顺序成功");
                    // 通知支付顺序已更新
                    EventBus.getDefault().post(new PayOrderChangedEvent(payOrders));
                } else if (STATUS_OFF.equals(switchStatus)) {
                    ToastHelper.showToast("自定义支付顺序已关闭");
                }
                finish();
            } else {
                // 7404 and 4001 offer a retry, through the password input dialog and the
                // simple-password dialog respectively. 7405 and 4002 offer only cancel, and 4002
                // also marks the user's simple password as locked. Each of these also offers
                // password recovery on the pay-management screen.
                if ("7404".equals(response.getResponseCode())) {
                    AlertDialogHelper.showConfirm(response.getResponseMsg(), "重试", "找回密码", verifyCodeListener, openPayManageListener, getFragmentManager());
                } else if ("7405".equals(response.getResponseCode())) {
                    AlertDialogHelper.showConfirm(response.getResponseMsg(), "取消", "找回密码", closeListener, openPayManageListener, getFragmentManager());
                } else if ("4001".equals(response.getResponseCode())) {
                    AlertDialogHelper.showConfirm(response.getResponseMsg(), "重试", "找回密码", verifyPasswordListener, openPayManageListener, getFragmentManager());
                } else if ("4002".equals(response.getResponseCode())) {
                    AlertDialogHelper.showConfirm(response.getResponseMsg(), "取消", "找回密码", closeListener, openPayManageListener, getFragmentManager());
                    ExchangeRmdNumUtil.getUser().setSimplepwdLock(true);
                } else {
                    // Other failures finish only when a message is present. With an empty message
                    // the screen stays open with no feedback.
                    if (!TextUtils.isEmpty(response.getResponseMsg())) {
                        ToastHelper.showToast(response.getResponseMsg());
                        finish();
                    }
                }
            }
        }
    }

    private View.OnClickListener openPayManageListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            AlertDialogHelper.dismiss();
            // Opens pay management on top of this screen without finishing it.
            openPayManage();
        }
    };

    private View.OnClickListener closeListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            AlertDialogHelper.dismiss();
            finish();
        }
    };

    private View.OnClickListener verifyPasswordListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            AlertDialogHelper.dismiss();
            showSimplePasswordDialog();
        }
    };

    private View.OnClickListener verifyCodeListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            AlertDialogHelper.dismiss();
            showCodeDialog();
        }
    };

    /**
     * 弹出密码输入框并提交
     */
    private void showCodeDialog() {
        // Confirm resubmits with status 00 and the typed password, then dismisses; cancel
        // dismisses and finishes. Both act on the shared dialog instance.
        View.OnClickListener confirmListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String tmp = PayPwdInputDialogFragment.getInstance().getPassword();
                payOrderManager.updatePayOrder(STATUS_ON, tmp, payOrders, "0");
                PayPwdInputDialogFragment.getInstance().dismissDialog();
            }
        };

        View.OnClickListener cancelListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PayPwdInputDialogFragment.getInstance().dismissDialog();
                finish();
            }
        };
        PayPwdInputDialogFragment.getInstance().show(getFragmentManager(), confirmListener, cancelListener);
    }

    private void showSimplePasswordDialog() {
        // The listeners are set on the dialog class before it is shown, so they are replaced on
        // every call. Closing the dialog also finishes this activity.
        SimplePwdFragmentDialog.setCompleteListener(passwordInputListener);
        SimplePwdFragmentDialog.setCloseListener(new SimplePwdFragmentDialog.CloseListener() {
            @Override
            public void onClose() {
                SimplePwdFragmentDialog.getInstance().dismissDialog();
                finish();
            }
        });
        SimplePwdFragmentDialog.getInstance().show(getFragmentManager());
    }

    /**
     * 打开支付管理界面
     */
    private void openPayManage() {
        // Started with plain startActivity, so no result from pay management comes back to this
        // screen.
        Intent intent = new Intent(PayOrderActivity.this, PayManageActivity.class);
        startActivity(intent);
    }
}
