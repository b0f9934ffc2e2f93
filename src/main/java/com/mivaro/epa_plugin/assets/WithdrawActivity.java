/*
 * Withdrawal screen. It reads an optional cardId extra and adds a help icon that opens a help page
 * in CommonH5Activity. It then asks QuickpayWithdrawService for the bank-card list, with a loading
 * dialog showing. A "0000" response is parsed: an empty list shows the no-card fragment, and a
 * non-empty list adds a BankCardFragment tagged "WithdrawFragment" with the cardId and the cards.
 * Any other response shows its message and closes the screen. Request code 4 refetches the list,
 * and other activity results go to the "WithdrawFragment" fragment.
 */
package com.mivaro.epa_plugin.assets;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.mivaro.EPAPluginBaseActivity;
import com.mivaro.epa_plugin.R;
import com.mivaro.epa_plugin.assets.billdetail.BankCardFragment;
import com.mivaro.epa_plugin.assets.billdetail.NoBankCardFragment;
import com.mivaro.epa_plugin.assets.model.BankCardListParser;
import com.mivaro.epa_plugin.assets.payment.QuickpayWithdrawService;
import com.mivaro.epa_plugin.config.UrlConfig;
import com.mivaro.epa_plugin.net.ResponseCallback;
import com.mivaro.epa_plugin.net.model.ApiResponse;
import com.mivaro.epa_plugin.utils.ActivityStateUtil;
import com.mivaro.epa_plugin.utils.LogUtils2;
import com.mivaro.epa_plugin.utils.ToastHelper;
import com.mivaro.epa_plugin.utils.base_classes.h5.CommonH5Activity;
import com.mivaro.epa_plugin.utils.custom_view.LoadingManager2;

import org.json.JSONException;

public class WithdrawActivity extends EPAPluginBaseActivity {
  private QuickpayWithdrawService withdrawPresenter;
  /**
   * One Bundle is reused across refetches; cardId stays fixed, and the list entry is overwritten
   * each time.
   */
  private Bundle cardArgs;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_withdraw);

    setStatisticsPageName(getString(R.string.balance_withdraw_new));
    setStatisticsPageCode(getString(R.string.balance_withdraw_new));

    // May be null; it is stored as is.
    String cardId = getIntent().getStringExtra("cardId");
    cardArgs = new Bundle();
    cardArgs.putString("cardId", cardId);

    ImageView helpImg = (ImageView) findViewById(R.id.img_right);
    helpImg.setVisibility(View.VISIBLE);
    helpImg.setImageResource(R.drawable.question);
    helpImg.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        Intent intent = new Intent(activity, CommonH5Activity.class);
        intent.putExtra("url", UrlConfig.getInstance().fipinfoTxczHelpUrl());
        launchActivity(intent);
      }
    });

    loadBankCards();
  }

  private void loadBankCards() {
    // The service is created once and reused by every refetch. The callback is registered before
    // the first fetch so that fetch's response has a receiver.
    withdrawPresenter = new QuickpayWithdrawService();
    withdrawPresenter.setBankCardListCallback(new ResponseCallback<ApiResponse>() {
      @Override
      public void onResponse(ApiResponse apiResponse) {
        // Dismissed before the validity check so the loading dialog never outlives a closed
        // screen.
        LoadingManager2.getInstance().dismiss();

        if (ActivityStateUtil.isActivityInvalid(activity)) {
          return;
        }

        // Only "0000" counts as success; a null response closes the screen without a toast.
        if (apiResponse == null || !"0000".equals(apiResponse.getResponseCode())) {
          if (apiResponse != null && !TextUtils.isEmpty(apiResponse.getResponseMsg())) {
            ToastHelper.showToast(apiResponse.getResponseMsg());
          }
          finish();
        } else {
          // 解析返回银行卡列表
          BankCardListParser parseBankCardList = new BankCardListParser();
          // A null body skips parsing, and a JSONException is only logged. Either way, the size
          // check below decides which fragment to show from whatever the parser holds.
          try {
            if (apiResponse.getJsonData() != null) {
              parseBankCardList.parse(apiResponse.getJsonData().getJSONArray("bankCardInfoList"));
            }
          } catch (JSONException e) {
            LogUtils2.logErrorThrowable(e);
          }
          Fragment bankcardFragment = getFragmentManager().findFragmentByTag("WithdrawNotHaveCoincidentBankcardFragment");
          if (parseBankCardList.getBankCardList().size() == 0) { // 没有银行卡
            // On a refetch, the existing no-card fragment is shown again rather than added twice.
            if (bankcardFragment == null) {
              NoBankCardFragment fragment = new NoBankCardFragment();
              addFragment(fragment,
                      "WithdrawNotHaveCoincidentBankcardFragment", false, R.id.check_method);
            }else {
              getFragmentManager().beginTransaction().show(bankcardFragment).commitAllowingStateLoss();
            }
          } else { // 有银行卡
            BankCardFragment bankCardFragment = new BankCardFragment();
            // For example, cardId "A" and two cards give arguments holding both "cardId" and a
            // two-item "bankCardInfoList".
            cardArgs.putParcelableArrayList("bankCardInfoList", parseBankCardList.getBankCardList());
            bankCardFragment.setArguments(cardArgs);
            if (bankcardFragment != null) {
              // Removes the no-card fragment so it does not sit alongside the card list.
              getFragmentManager().beginTransaction().remove(bankcardFragment).commitAllowingStateLoss();
            }
            addFragment(bankCardFragment, "WithdrawFragment", false, R.id.check_method);
          }
        }
      }
    });

    fetchBankCards();
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // The list is refetched whatever the result code.
    if (requestCode == 4) { // 重新拉取银行卡列表
      fetchBankCards();
    } else if (getFragmentManager().findFragmentByTag("WithdrawFragment") != null) {
      // Passes all other results to the card-list fragment; if that fragment is absent, they are
      // dropped.
      getFragmentManager().findFragmentByTag("WithdrawFragment").onActivityResult(requestCode, resultCode, data);
    }
  }

  private void fetchBankCards() {
    LoadingManager2.getInstance().show(activity);
    withdrawPresenter.queryBankCardList();
  }

  @Override
  public void onPause() {
    super.onPause();
  }

  @Override
  public void onResume() {
    super.onResume();
  }
}
