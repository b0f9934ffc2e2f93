/*
 * Shows one saved bank card and, on Next, checks its card bin before moving to the next step. The
 * card comes from the shared BankCardListHolder list at the "position" argument. Next shows a
 * loading indicator and calls QuickPayManager.checkCardBin with quickPayCallback and
 * messageHandler. The callback dismisses the indicator and checks that the fragment is still
 * attached. It then either toasts the server message or wraps the returned JSON in a CardBinInfo
 * and adds ShortcutCardInfoFragment to R.id.frame, passing the same position. messageHandler sends
 * the user to login when it gets a message whose what is -1.
 */
package com.mivaro.epa_plugin.bankcardmanager;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.mivaro.BaseFragment2;
import com.mivaro.epa_plugin.R;
import com.mivaro.epa_plugin.auth.QuickPayManager;
import com.mivaro.epa_plugin.auth.bean.CardBinInfo;
import com.mivaro.epa_plugin.bankcardmanager.bean.bankcard.BankCardItem;
import com.mivaro.epa_plugin.net.RequestManager;
import com.mivaro.epa_plugin.net.ResponseCallback;
import com.mivaro.epa_plugin.net.model.ApiResponse;
import com.mivaro.epa_plugin.utils.ActivityStateUtil;
import com.mivaro.epa_plugin.utils.LogUtils2;
import com.mivaro.epa_plugin.utils.ToastHelper;
import com.mivaro.epa_plugin.utils.custom_view.CustomViewHelper;
import com.mivaro.epa_plugin.utils.custom_view.LoadingManager2;

import org.json.JSONObject;

public class QuickCardInfoFragment extends BaseFragment2 {
    public static final String TAG = QuickCardInfoFragment.class.getSimpleName();

    private QuickPayManager authService = QuickPayManager.getInstance();
    private ImageView bankIconView;
    private TextView bankNameView;
    private TextView bankTypeView;
    private TextView accountNameView;
    private TextView bankNoView;

    /**
     * Set by loadCardInfo and read by the Next click handler, so it must be loaded before that
     * button can be used.
     */
    private BankCardItem selectedCard;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View fragmentView = inflater.inflate(R.layout.fragment_activate_quickbard_info, container, false);
        initTitleBar(fragmentView);
        setStatisticsPageName(getString(R.string.statisticsdata0046));
        setStatisticsPageCode(getString(R.string.statisticsdata0046));
        // bindViews must run before loadCardInfo, because loadCardInfo writes into the view fields
        // and would hit null references otherwise.
        bindViews(fragmentView);
        loadCardInfo();
        return fragmentView;
    }

    private void loadCardInfo() {
        // Index into the shared card list; the same value is forwarded unchanged to the next
        // fragment so it reads the same card.
        int position = getArguments().getInt("position");
        selectedCard = BankCardListHolder.getInstance().getBankCardList().get(position);
        if (selectedCard != null) {
            bankNameView.setText(selectedCard.bankName);
            // Only a cardType of exactly "1" shows the debit label; any other value, including
            // null, shows the credit label.
            bankTypeView.setText("1".equals(selectedCard.cardType) ? getString(R.string.debit_card) : getString(R.string.credit_card));
            accountNameView.setText(selectedCard.accountName);
            bankNoView.setText(selectedCard.cardNo);

            // Volley loads the icon asynchronously; bank_default is shown while loading and also
            // if loading fails.
            RequestManager.getInstance().getImageLoader().get(selectedCard.bankIconUrl,
                    ImageLoader.getImageListener(bankIconView, R.drawable.bank_default, R.drawable.bank_default));
        }
    }

    private void bindViews(View fragmentView) {
        bankIconView = (ImageView) fragmentView.findViewById(R.id.image_bank_icon);
        bankNameView = (TextView) fragmentView.findViewById(R.id.textview_bank_name);
        bankTypeView = (TextView) fragmentView.findViewById(R.id.textview_bank_type);
        accountNameView = (TextView) fragmentView.findViewById(R.id.textview_account_name);
        bankNoView = (TextView) fragmentView.findViewById(R.id.textview_bank_no);

        fragmentView.findViewById(R.id.button_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomViewHelper.showMessage(getActivity(), R.string.sn090017);
                LoadingManager2.getInstance().show(getActivity());
                try {
                    // The same handler is handed to the request so it can post the -1 message
                    // handled below.
                    authService.checkCardBin(selectedCard.cardNo, "quickpay", quickPayCallback, messageHandler);
                } catch (Exception e) {
                    // A synchronous exception means quickPayCallback is not relied on, so the
                    // indicator is dismissed here, a busy toast is shown and the stack trace is
                    // logged under TAG.
                    LoadingManager2.getInstance().dismiss();
                    ToastHelper.showToast("系统繁忙，请稍后再试");
                    LogUtils2.logWarningTagged(TAG, android.util.Log.getStackTraceString(e));
                }
            }
        });
    }
    /**
     * 检测卡bin信息
     */
    private ResponseCallback<ApiResponse> quickPayCallback = new ResponseCallback<ApiResponse>() {
        @Override
        public void onResponse(ApiResponse response) {
            // Dismissed before the attachment check, so the indicator is cleared even when the
            // screen is already gone.
            LoadingManager2.getInstance().dismiss();
            if (ActivityStateUtil.isActivityInvalid(getActivity()) || isDetached()) {
                return;
            }
            // Any response code other than "0000" only shows the server's message and stays on
            // this screen.
            if (!"0000".equals(response.getResponseCode())) {
                ToastHelper.showToast(response.getResponseMsg());
            } else {
                JSONObject json = response.getJsonData();
                CardBinInfo bin = new CardBinInfo(json);
                ShortcutCardInfoFragment shortcutCardInfoFragment = new ShortcutCardInfoFragment();
                Bundle bundle = new Bundle();
                bundle.putSerializable("cardbin", bin);
                // Re-reads position from this fragment's own arguments rather than from
                // selectedCard.
                bundle.putInt("position", getArguments().getInt("position"));
                shortcutCardInfoFragment.setArguments(bundle);
                addFragment(shortcutCardInfoFragment, "", true, R.id.frame);
            }
        }
    };

    //消息通道
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only what == -1 is acted on; every other message is ignored.
            switch (msg.what) {
                case -1:
                    toLogin();
                    break;
            }
        }
    };
}
