/*
 * Shows a payment bar code and QR code for the user's cards and drives the payment that follows a
 * scan. Three message loops posted through the inherited presenter run it: a one-minute code
 * refresh, a one-second order poll and a one-second result poll. Server replies arrive through the
 * callback methods and pick the next step by result code. The steps are: fetch a code, poll for an
 * order, show the amount dialog, ask for a password or SMS code if needed, poll for the result,
 * then open the result page. The code, orderNo, calculateModel and needRefresh fields hold the
 * state those steps share.
 */
package com.mivaro.mobile.epa.sncard.dialog;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.mobile.epa.exchangerandomnum.ExchangeRmdNumUtil;
import com.mivaro.mobile.epa.kits.utils.ToastUtil;
import com.mivaro.mobile.epa.kits.view.ProgressViewDialog;
import com.mivaro.mobile.epa.paypwdinputview.NormalPwdDialog;
import com.mivaro.mobile.epa.paypwdinputview.SimplePwdDialog;
import com.mivaro.mobile.epa.paypwdmanager.PayPwdManager;
import com.mivaro.mobile.epa.sncard.SNCardLauncher;
import com.mivaro.mobile.epa.sncard.R;
import com.mivaro.mobile.epa.sncard.activity.ContainerActivity;
import com.mivaro.mobile.epa.sncard.contract.CardContract;
import com.mivaro.mobile.epa.sncard.contract.CalculateContract;
import com.mivaro.mobile.epa.sncard.model.CardCalculateModel;
import com.mivaro.mobile.epa.sncard.model.CardUsableModel;
import com.mivaro.mobile.epa.sncard.model.PayOrderModel;
import com.mivaro.mobile.epa.sncard.model.ScanCardModel;
import com.mivaro.mobile.epa.sncard.request.CardCalculateRequester;
import com.mivaro.mobile.epa.sncard.request.CardPaymentApi;
import com.mivaro.mobile.epa.sncard.support.DialogManager;
import com.mivaro.mobile.epa.sncard.support.QrCodeEncoder;
import com.mivaro.mobile.epa.sncard.util.CardHelper;
import com.mivaro.mobile.epa.sncard.util.PayPwdHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页条码及二维码展示页面
 */
public class CardHomeFragment extends AbstractFragment implements CalculateContract.CardCallback, CardContract.CardPresenter {
    /**
     * 扫卡码数据
     */
    private String code;
    /**
     * 支付订单号
     */
    private String orderNo;
    /**
     * 支付金额计算结果实体类
     */
    private CardCalculateModel calculateModel;
    /**
     * 已选卡号列表
     */
    private List<String> selectedCardNoList;
    /**
     * 验证码弹窗提示信息
     */
    private String verifyErrorMsg;
    /**
     * 支付渠道
     */
    private String channel;
    /**
     * 业务处理接口
     */
    private CardContract.CardView2 cardPresenter;
    /**
     * 支付金额计算接口
     */
    private CalculateContract.PayPresenter payPresenter;
    /**
     * 弹窗辅助类
     */
    private DialogManager dialogHelper;
    /**
     * 扫卡码布局容器
     */
    private View codeLayout;
    /**
     * 错误信息视图
     */
    private View errorView;
    /**
     * 扫卡码-条码容器
     */
    private View barCodeLayout;
    /**
     * Pixel sizes of the bar code and QR bitmaps, set in initData from display metrics and passed
     * straight to QrCodeEncoder; they stay 0 if the fragment was not added when initData ran.
     */
    private int barCodeWidth;
    private int barCodeHeight;
    private int qrCodeSize;
    /**
     * 扫卡码-条码图片
     */
    private ImageView barCodeImage;
    /**
     * 扫卡码-部分卡号
     */
    private TextView barCodeContent;
    /**
     * 扫卡码-二维码图片
     */
    private ImageView qrCodeImage;
    /**
     * 扫卡码-刷新
     */
    private View refreshLayout;
    /**
     * Icon and label of the refresh control; updateRefreshState switches both together with the
     * control's clickability.
     */
    private ImageView refreshImage;
    private TextView refreshText;
    /**
     * 可用余额
     */
    private TextView amountText;
    /**
     * 支付密码弹窗
     */
    private DialogFragment passwordDialog;
    /**
     * 条码图片
     */
    private Bitmap barCodeBitmap;
    /**
     * 二维码图片
     */
    private Bitmap qrCodeBitmap;
    /**
     * 刷新定时循环标识
     */
    private final int msgRefreshCode = 1;
    /**
     * 一分钟更新一次条码
     */
    private final long codeRefreshIntervalMillis = 1000 * 60;
    /**
     * 定时循环-扫卡条码-获取订单号接口数据标识
     */
    private final int msgPollOrder = 2;
    /**
     * 定时循环-扫卡条码-获取订单号接口数据-间隔时间
     */
    private final long pollDelayMillis = 1000;
    /**
     * 定时循环-扫卡条码-查询支付结果接口数据标识
     */
    private final int msgPollResult = 3;
    /**
     * 定时循环-扫卡条码-查询支付结果接口数据-间隔时间
     */
    private final long resultDelayMillis = 1000;
    /**
     * 页面恢复时是否重新请求数据
     */
    private boolean needRefresh = true;
    /**
     * 是否显示支付密码弹窗
     */
    private boolean passwordShowing = false;

    @Override
    protected int getLayoutId() {
        return R.layout.sncard_fragment_home;
    }

    /**
     * Builds the presenters and dialog helper used by every later step, so this must run before
     * initData and onResume. The channel from the arguments, or "01" when there are none, is only
     * read when the pay result page is opened.
     */
    @Override
    protected void initViews() {
        super.initViews();
        selectedCardNoList = new ArrayList<>();
        cardPresenter = new CardPaymentApi(getActivity(), this);
        payPresenter = new CardCalculateRequester(this);
        dialogHelper = new DialogManager(this);
        if (getArguments() != null) {
            channel = getArguments().getString("channel");
        } else {
            channel = "01";
        }
    }

    @Override
    protected void initData() {
        super.initData();
        //保持屏亮
        CardHelper.setScreenBrightness(getActivity(), 0.8f);
        CardHelper.keepScreenOn(getActivity());
        //标题栏
        initTitleBar();
        // Views are looked up before sizing and listener setup below, which all dereference them.
        codeLayout = findView(R.id.sncard_home_code_layout);
        errorView = findView(R.id.sncard_home_error_view);
        barCodeLayout = findView(R.id.sncard_home_bar_code_layout);
        barCodeImage = findView(R.id.sncard_home_bar_code);
        barCodeContent = findView(R.id.sncard_home_bar_code_content);
        qrCodeImage = findView(R.id.sncard_home_qr_code);
        refreshLayout = findView(R.id.sncard_home_code_refresh_layout);
        refreshImage = findView(R.id.sncard_home_code_refresh_img);
        refreshText = findView(R.id.sncard_home_code_refresh_text);
        amountText = findView(R.id.sncard_home_amount);
        //计算条码二维码尺寸
        if (isAdded()) {
            //条码宽为屏幕宽的600/750;高为屏幕高的140/1334
            barCodeWidth = getResources().getDisplayMetrics().widthPixels * 600 / 750;
            // Multiplication happens before integer division, so on a 1080x1920 screen the bar
            // code is 1080*600/750 = 864 by 1920*140/1334 = 201 pixels, and the QR code is
            // 1080*364/750 = 524 pixels square.
            barCodeHeight = getResources().getDisplayMetrics().heightPixels * 140 / 1334;
            barCodeImage.setLayoutParams(new LinearLayout.LayoutParams(barCodeWidth, barCodeHeight));
            //二维码宽高为屏幕宽的364/750
            qrCodeSize = getResources().getDisplayMetrics().widthPixels * 364 / 750;
            qrCodeImage.setLayoutParams(new LinearLayout.LayoutParams(qrCodeSize, qrCodeSize));
        }
        refreshLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing both fields first means any poll message still queued copies a null
                // code into orderNo and skips its request until a new code has been delivered.
                code = null;
                orderNo = null;
                requestCode();
            }
        });
        barCodeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getString below needs an attached fragment, so a detached click does nothing.
                if (getActivity() == null || getResources() == null) {
                    return;
                }
                // The scan tip is shown first; only its button opens the enlarged code dialog,
                // with the bar code bitmap current at the time of that click.
                dialogHelper.showMessageDialog(null,
                        getString(R.string.sncard_home_code_scan_tip),
                        getString(R.string.sncard_btn_known),
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialogHelper.showCodeDialog(false, barCodeBitmap, code);
                            }
                        }, null);
            }
        });
        qrCodeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The QR image opens the same enlarged dialog as the bar code, but passes true and
                // the QR bitmap instead.
                dialogHelper.showCodeDialog(true, qrCodeBitmap, code);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // needRefresh is true on first start and after a pause with no payment dialog open: the
        // old code is dropped and loading starts again. Otherwise the flow is kept, and only the
        // result poll that onPause removed is restarted if its dialog is still up.
        if (needRefresh) {
            code = null;
            orderNo = null;
            ProgressViewDialog.getInstance().showProgressDialog(getActivity());
            cardPresenter.showLoading();
        } else if (dialogHelper.isPayResultShowing()) {
            // The result poll is sent with no delay, so the first status query happens as soon as
            // the page is visible again.
            presenter.sendEmptyMessage(msgPollResult);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // All three loops stop while paused; onResume restarts from showLoading when needRefresh
        // is true, or resumes the result poll while its dialog is still open.
        ProgressViewDialog.getInstance().dismissProgressDialog();
        //结果轮询
        presenter.removeMessages(msgPollResult);
        //订单轮询
        cancelOrderPolling();
        //刷新条码
        cancelCodeRefresh();
        //没有支付密码、支付、验证码、支付结果弹窗显示时,恢复页面需要重新请求
        needRefresh = !passwordShowing && !dialogHelper.isPayDialogShowing() && !dialogHelper.isVerifyCodeShowing() && !dialogHelper.isPayResultShowing();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Passing null removes every pending message, including delayed refresh and poll messages,
        // so none reaches onMessage after the fragment is destroyed.
        presenter.removeCallbacksAndMessages(null);
    }

    /**
     * 初始化标题栏
     */
    private void initTitleBar() {
        setTitleBarTitle(R.string.sncard_home_title);
        setTitleBarAction(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBack();
            }
        });
        // The menu button offers two actions: reopening the card home and opening the card list,
        // both through CardHelper.
        setTitleBarButton(R.drawable.sncard_title_more, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogHelper.showHomeMenu(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CardHelper.openCardHome(getActivity());
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CardHelper.openCardList(getActivity());
                    }
                });
            }
        });
    }

    /**
     * 显示错误信息页面
     */
    private void showErrorView() {
        // All three loops stop before the error view is shown, so no queued message replaces the
        // error with a code or dialog.
        cancelResultPolling();
        cancelOrderPolling();
        cancelCodeRefresh();
        codeLayout.setVisibility(View.GONE);
        errorView.setVisibility(View.VISIBLE);
        // Tapping the error view retries through requestCode, which restarts from the code refresh
        // message.
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestCode();
            }
        });
    }

    /**
     * 显示扫码界面
     */
    private void showCodeView() {
        codeLayout.setVisibility(View.VISIBLE);
        errorView.setVisibility(View.GONE);
    }

    /**
     * 刷新扫卡码数据
     *
     * @param data
     */
    private void refreshCode(String data) {
        // Both images are redrawn from the same data, then the refresh control is locked. The
        // enlarged code dialog, if any, is updated with the QR bitmap when isCodeShowing reports
        // true, otherwise with the bar code bitmap.
        renderBarCode(data);
        renderQrCode(data);
        //刷新
        updateRefreshState(true);
        //码弹窗
        dialogHelper.updateCode(dialogHelper.isCodeShowing() ? qrCodeBitmap : barCodeBitmap, code);
    }

    /**
     * 更新刷新状态
     *
     * @param refreshed
     */
    private void updateRefreshState(boolean refreshed) {
        // While refreshed is true the control cannot be tapped; the delayed message below turns it
        // back on after 5000 ms.
        if (refreshed) {
            refreshLayout.setClickable(false);
        } else {
            refreshLayout.setClickable(true);
        }
        refreshText.setText(refreshed ? R.string.sncard_home_code_refreshed : R.string.sncard_home_code_refresh);
        refreshImage.setImageResource(refreshed ? R.drawable.sncard_code_refreshed : R.drawable.sncard_code_refresh);
        //更新状态复原
        if (refreshed) {
            // The layout's view id doubles as the message what value; onMessage matches it and
            // calls updateRefreshState(false).
            presenter.sendEmptyMessageDelayed(R.id.sncard_home_code_refresh_layout, 5000);
        }
    }

    /**
     * 生成并渲染条码
     *
     * @param data
     */
    private void renderBarCode(String data) {
        // The old bitmap is kept in temp and recycled only after the new one is set on the
        // ImageView, so the view never draws a recycled bitmap. If encoding returns null, nothing
        // is shown or recycled.
        Bitmap temp = barCodeBitmap;
        barCodeBitmap = QrCodeEncoder.createCode128Bitmap(data, barCodeWidth, barCodeHeight);
        if (barCodeBitmap != null && isAdded()) {
            barCodeImage.setImageBitmap(barCodeBitmap);
            //部分可见卡号
            String content = data.substring(0, 4) + " ******";
            // Only the first four characters of the code are shown, masked after them; for
            // "8621103414363685663" the label reads "8621 ******".
            barCodeContent.setText(content);
            if (temp != barCodeBitmap) {
                recycleBitmap(temp);
            }
        }
    }

    /**
     * 生成并渲染二维码
     *
     * @param data
     */
    private void renderQrCode(String data) {
        Bitmap temp = qrCodeBitmap;
        qrCodeBitmap = QrCodeEncoder.createQrCodeBitmap(data, qrCodeSize, qrCodeSize);
        if (qrCodeBitmap != null && isAdded()) {
            qrCodeImage.setImageBitmap(qrCodeBitmap);
            if (temp != qrCodeBitmap) {
                recycleBitmap(temp);
            }
        }
    }

    /**
     * 回收旧的码图片
     *
     * @param bitmap
     */
    private void recycleBitmap(Bitmap bitmap) {
        // Null or already recycled bitmaps are ignored, so the first render, when there is no
        // previous bitmap, passes here harmlessly.
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }
        bitmap.recycle();
    }

    /**
     * 去选卡确认页
     */
    private void openConfirmPage() {
        // The order number and current calculation travel to ChooseCardFragment; request code
        // 10001 is matched again in onActivityResult.
        Bundle bundle = new Bundle();
        bundle.putString("orderNo", orderNo);
        bundle.putSerializable("cardCalculate", calculateModel);
        ContainerActivity.launch(getActivity(), ChooseCardFragment.class, bundle, 10001);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // onActivityResult runs before onResume, so setting needRefresh to false here stops
        // onResume from discarding the pending order and fetching a new code.
        if (Activity.RESULT_OK == resultCode && 10001 == requestCode) {
            //不执行普通页面初始化数据刷新请求
            needRefresh = false;
            //选卡页点击选卡
            if (data.getBooleanExtra("confirmClick", false)) {
                // A confirmed choice brings back a new calculation; a plain back reuses the stored
                // calculateModel. Both reopen the pay dialog with refresh set to true.
                CardCalculateModel calculateModel = (CardCalculateModel) data.getSerializableExtra("cardCalculate");
                showCalculateResult(calculateModel, true);
            } else {
                //选卡页点击返回
                showCalculateResult(calculateModel, true);
            }
        }
    }

    @Override
    public void onMessage(Message message) {
        super.onMessage(message);
        // Dispatches on message.what. The refresh message hands the current code to the presenter
        // and then clears it. The order poll copies code into orderNo. Both polls send a request
        // only when orderNo is non-null, so they go idle once code has been cleared.
        if (message.what == msgRefreshCode) {
            //刷新扫卡码
            cardPresenter.showToast(code);
            code = null;
        } else if (message.what == msgPollOrder) {
            // orderNo is taken from the current code on each order poll, so it follows whatever
            // code was last delivered by deductCards.
            orderNo = code;
            if (orderNo != null) {
                cardPresenter.showTip(orderNo);
            }
        } else if (message.what == msgPollResult) {
            if (orderNo != null) {
                cardPresenter.showNotice(orderNo);
            }
        } else if (message.what == R.id.sncard_home_code_refresh_layout) {
            updateRefreshState(false);
        }
    }

    /**
     * 请求扫卡码
     */
    private void requestCode() {
        //取消结果轮询
        cancelResultPolling();
        //取消订单轮询
        cancelOrderPolling();
        //停止自动刷新条码
        cancelCodeRefresh();
        //刷新条码
        presenter.sendEmptyMessage(msgRefreshCode);
    }

    /**
     * 停止自动刷新条码
     */
    private void cancelCodeRefresh() {
        presenter.removeMessages(msgRefreshCode);
    }

    /**
     * 开始轮询获取订单数据
     */
    private void startOrderPolling() {
        // Any pending order poll is removed first, so only one poll loop runs; the first request
        // is sent at once.
        cancelOrderPolling();
        presenter.sendEmptyMessage(msgPollOrder);
    }

    /**
     * 取消正在进行的订单轮询
     */
    private void cancelOrderPolling() {
        presenter.removeMessages(msgPollOrder);
    }

    /**
     * 开始轮询获取支付结果
     */
    private void startResultPolling() {
        //防止重复轮询
        presenter.removeMessages(msgPollResult);
        //开始轮询
        presenter.sendEmptyMessage(msgPollResult);
        // The result dialog shows the total allocated amount, so it is skipped when no calculation
        // is stored, even though the poll itself still starts.
        if (calculateModel != null) {
            dialogHelper.showPayResultDialog(calculateModel.getTotalAllocateAmount(), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Closing the result dialog stops the poll and starts again from a fresh code.
                    cancelResultPolling();
                    requestCode();
                }
            });
        }
    }

    /**
     * 取消正在进行的结果轮询
     */
    private void cancelResultPolling() {
        // Dismissing the result dialog here as well means every caller that stops the poll also
        // removes its dialog.
        presenter.removeMessages(msgPollResult);
        dialogHelper.dismissPayResultDialog();
    }

    /**
     * 查询可用卡信息接口返回
     */
    @Override
    public void queryCardInfo(CardUsableModel resultModel, String errorCode, String errorMsg) {
        // The count and balance strings are parsed as longs, and either one missing or below 1
        // shows the no-card state. For example, a count of "3" with a balance of "0" still counts
        // as no usable card. Only both at 1 or more leads on to requestCode.
        if (resultModel != null) {
            //可用卡片数为0弹窗提示
            if (resultModel.getUseableCount() == null || Long.valueOf(resultModel.getUseableCount()) < 1
                    || resultModel.getUseableBalance() == null || Long.valueOf(resultModel.getUseableBalance()) < 1) {
                showNoCardState();
            } else {
                requestCode();
            }
        } else if ("-2".equals(errorCode)) {
            //连接服务器失败弹窗
            ProgressViewDialog.getInstance().dismissProgressDialog();
            // For "-2" the code area is replaced by the error view, but its retry calls
            // showLoading again rather than requestCode, since no card check has succeeded yet.
            String errorText = "无法连接到服务器(-1009),请检查你的网络或者稍后再试";
            dialogHelper.showMessageDialog(null, errorText, null, null, null);
            codeLayout.setVisibility(View.GONE);
            errorView.setVisibility(View.VISIBLE);
            errorView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cardPresenter.showLoading();
                }
            });
        } else if ("5015".equals(errorCode)) {
            //后台提示重新登录
            if (CardHelper.callbackHandler != null) {
                // The login callback restarts through requestCode whatever boolean it receives,
                // while the no-card state below is shown at once without waiting for it.
                CardHelper.callbackHandler.onLoginRequired(new SNCardLauncher.BooleanCallback() {
                    @Override
                    public void onResult(boolean data) {
                        requestCode();
                    }
                });
            }
            showNoCardState();
        } else {
            showNoCardState();
        }
    }

    /**
     * 无可用卡状态
     */
    private void showNoCardState() {
        // A fixed placeholder string is rendered as the code, the balance reads ¥0.00 and the
        // buy-card prompt follows. The code field itself is not set, so taps on the images carry
        // the previous code value.
        showCodeView();
        //模拟条码，二维码
        refreshCode("8621103414363685663");
        amountText.setText(String.format("¥%s", "0.00"));
        //提示前往购买
        showBuyCardError(R.string.sncard_dialog_buy_card_amount_none);
    }

    /**
     * 获取扫卡码接口返回
     */
    @Override
    public void deductCards(ScanCardModel cardResult, String errorCode, String errorMsg) {
        // On success the new code is stored and rendered, the next automatic refresh is scheduled
        // 60000 ms ahead, and the order poll starts at once. On failure the error view stops every
        // loop; "5015" additionally triggers login, whose callback restarts with requestCode.
        ProgressViewDialog.getInstance().dismissProgressDialog();
        if (cardResult != null) {
            showCodeView();
            code = cardResult.getScanOrderNo();
            //刷新数据
            refreshCode(code);
            //渲染余额
            if (cardResult.getCardBalance() != null) {
                amountText.setText(String.format("¥%s", cardResult.getCardBalance()));
            }
            //一分钟自动刷新一次扫卡码
            presenter.sendEmptyMessageDelayed(msgRefreshCode, codeRefreshIntervalMillis);
            //开始轮询获取订单数据
            startOrderPolling();
        } else {
            //提示错误
            showErrorView();
            // The error view is already shown before the login check, so a missing callbackHandler
            // leaves the user on the error view with its retry.
            if ("5015".equals(errorCode)) {
                //后台提示重新登录
                if (CardHelper.callbackHandler != null) {
                    CardHelper.callbackHandler.onLoginRequired(new SNCardLauncher.BooleanCallback() {
                        @Override
                        public void onResult(boolean data) {
                            requestCode();
                        }
                    });
                }
            }
        }
    }

    /**
     * 订单轮询接口返回
     */
    @Override
    public void calculateCards(CardCalculateModel calculateResult, String errorCode, String errorMsg) {
        // "0000" ends the waiting phase: the code refresh and order poll stop, and the code dialog
        // closes before the amount dialog opens. "0001" means no order yet, so the poll is posted
        // again 1000 ms later. Any other code shows the error dialog, whose dismissal restarts the
        // flow.
        if ("0000".equals(errorCode)) {
            //停止自动刷新条码
            cancelCodeRefresh();
            //取消订单轮询
            cancelOrderPolling();
            //关闭条码弹窗
            dialogHelper.dismissCode();
            if (calculateResult != null) {
                //展示计算结果弹窗
                showCalculateResult(calculateResult, false);
            }
        } else if ("0001".equals(errorCode)) {
            //继续轮询
            presenter.sendEmptyMessageDelayed(msgPollOrder, pollDelayMillis);
        } else {
            //轮询结果失败弹窗提示
            showErrorDialog(errorCode, CardHelper.isBlank(errorMsg) ? getStringOrBusy(R.string.sncard_fail_poll_result) : errorMsg);
        }
    }

    /**
     * 提交支付接口返回
     */
    @Override
    public void requestCardList(String result, String errorMsg) {
        // "0000" closes the pay dialog and starts the result poll. "0002" opens the password
        // dialog and leaves the pay dialog up. "0003" swaps the pay dialog for the SMS code dialog
        // and keeps the message for reopening it later. Other codes close the pay dialog and show
        // an error.
        ProgressViewDialog.getInstance().dismissProgressDialog();
        //调用支付接口成功
        if ("0000".equals(result)) {
            //关闭支付弹窗
            dialogHelper.dismissPayDialog();
            //轮询支付结果
            startResultPolling();
        } else if ("0002".equals(result)) { //调起密码键盘
            showPasswordDialog();
        } else if ("0003".equals(result)) {
            //关闭支付弹窗
            dialogHelper.dismissPayDialog();
            //验证码弹窗
            verifyErrorMsg = errorMsg;
            showVerifyCodeDialog(verifyErrorMsg);
        } else {
            //关闭支付弹窗
            dialogHelper.dismissPayDialog();
            //提交支付失败弹窗提示
            showErrorDialog(result, CardHelper.isBlank(errorMsg) ? getStringOrBusy(R.string.sncard_fail_pay_submit) : errorMsg);
        }
    }

    /**
     * 金额计算接口返回
     */
    @Override
    public void onCardCalculated(CardCalculateModel allocateResult, String errorCode, String errorMsg, boolean isCalculate) {
        //取消订单轮询
        cancelOrderPolling();
        // The order poll always stops here. The code refresh and code dialog are kept only for
        // "0005", which posts another order poll 1000 ms later. The calculation is stored even
        // when null, which then suppresses the result dialog in startResultPolling.
        if (!"0005".equals(errorCode)) {
            //停止自动刷新条码
            cancelCodeRefresh();
            //关闭条码弹窗
            dialogHelper.dismissCode();
        }
        //保存订单计算结果
        calculateModel = allocateResult;
        //支付计算成功
        if ("0000".equals(errorCode)) {
            //轮询支付结果
            startResultPolling();
        } else if ("0002".equals(errorCode)) { //调起密码键盘
            showPasswordDialog();
        } else if ("0003".equals(errorCode)) {
            //验证码弹窗
            verifyErrorMsg = errorMsg;
            showVerifyCodeDialog(verifyErrorMsg);
        } else if ("0005".equals(errorCode)) {
            //继续轮询
            presenter.sendEmptyMessageDelayed(msgPollOrder, pollDelayMillis);
        } else {
            //提交支付失败弹窗提示
            showErrorDialog(errorCode, CardHelper.isBlank(errorMsg) ? getStringOrBusy(R.string.sncard_fail_pay_submit) : errorMsg);
        }
    }

    /**
     * 支付密码确认接口返回
     */
    @Override
    public void confirmCards(String errorCode, String errorMsg) {
        //调起支付成功
        if ("0000".equals(errorCode)) {
            //关闭支付弹窗
            dialogHelper.dismissPayDialog();
            //关闭支付密码弹窗
            closePasswordDialog();
            //轮询支付结果
            startResultPolling();
        } else if ("0003".equals(errorCode)) {
            //关闭支付弹窗
            dialogHelper.dismissPayDialog();
            //关闭支付密码弹窗
            closePasswordDialog();
            //验证码弹窗
            verifyErrorMsg = errorMsg;
            // verifyErrorMsg is kept so cancelCards and refreshCards can reopen the SMS code
            // dialog with the same message after their own prompts.
            showVerifyCodeDialog(verifyErrorMsg);
        } else if ("4001".equals(errorCode) || "4002".equals(errorCode) || "7404".equals(errorCode) || "7405".equals(errorCode)) {
            //密码弹窗不关闭
            clearPasswordInput();
            //底部提示
            ToastUtil.showMessage(getActivity(), errorMsg);
        } else {
            //关闭支付弹窗
            dialogHelper.dismissPayDialog();
            //关闭支付密码弹窗
            closePasswordDialog();
            //调起支付失败弹窗提示
            showErrorDialog(errorCode, CardHelper.isBlank(errorMsg) ? getStringOrBusy(R.string.sncard_fail_pay_confirm) : errorMsg);
        }
    }

    /**
     * 重新获取验证码接口返回
     */
    @Override
    public void cancelCards(String errorCode, String errorMsg) {
        // Success needs no action because the code dialog stays open. On failure, the message
        // dialog's button reopens the SMS code dialog with the stored message.
        if (!"0000".equals(errorCode)) {
            //重新获取验证码弹窗提示失败
            String errorText = CardHelper.isBlank(errorMsg) ? getStringOrBusy(R.string.sncard_fail_verify_code_get) : errorMsg;
            dialogHelper.showMessageDialog(null, errorText, null, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showVerifyCodeDialog(verifyErrorMsg);
                }
            }, null);
        }
    }

    /**
     * 验证码确认接口返回
     */
    @Override
    public void refreshCards(String errorCode, String errorMsg) {
        // "0000" closes the code dialog and polls the result. "0001" is a wrong code; "0002" means
        // too many attempts, and dismissing its notice restarts with requestCode. Other codes
        // close the dialog and show the error dialog, which also restarts on dismissal.
        ProgressViewDialog.getInstance().dismissProgressDialog();
        if ("0000".equals(errorCode)) {
            //关闭验证码弹窗
            dialogHelper.dismissVerifyCodeDialog();
            //轮询支付结果
            startResultPolling();
        } else if ("0001".equals(errorCode)) {
            //验证码错误
            if (getActivity() == null || getResources() == null) {
                return;
            }
            String errorText = getString(R.string.sncard_dialog_verify_code_error_msg);
            // The listener passed with the cancel label closes the code dialog and starts over
            // with a new code. The one passed with the retry label reopens the code dialog with
            // the stored message.
            dialogHelper.showConfirmDialog(null, errorText,
                    getString(R.string.sncard_btn_cancel),
                    getString(R.string.sncard_btn_try),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialogHelper.dismissVerifyCodeDialog();
                            requestCode();
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showVerifyCodeDialog(verifyErrorMsg);
                        }
                    });
        } else if ("0002".equals(errorCode)) {
            //提示验证码错误次数超限
            dialogHelper.dismissVerifyCodeDialog();
            // The SMS code dialog is closed before the attachment check, so a detached fragment
            // still loses the dialog but shows no notice.
            if (getActivity() == null || getResources() == null) {
                return;
            }
            dialogHelper.showMessageDialog(getString(R.string.sncard_dialog_verify_code_error_title),
                    getString(R.string.sncard_dialog_verify_code_error_limit),
                    getString(R.string.sncard_pub_confirm),
                    null, new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            requestCode();
                        }

                    });
        } else {
            // This branch covers every code other than "0000", "0001" and "0002".
            dialogHelper.dismissVerifyCodeDialog();
            //提交验证失败弹窗提示
            showErrorDialog(errorCode, CardHelper.isBlank(errorMsg) ? getStringOrBusy(R.string.sncard_fail_verify_code_confirm) : errorMsg);
        }
    }

    /**
     * 支付结果接口返回
     */
    @Override
    public void allocateCards(PayOrderModel resultModel, String errorCode, String errorMsg) {
        //支付成功
        if ("0000".equals(errorCode)) {
            // "0000" stops the poll and opens the result page with the channel chosen in
            // initViews. "0002" means the payment is still pending, so the poll is posted again
            // 1000 ms later. Any other code stops the poll and shows an error.
            cancelResultPolling();
            dialogHelper.dismissPayResultDialog();
            CardHelper.openPayResult(getActivity(), resultModel, channel);
        } else if ("0002".equals(errorCode)) {
            //继续轮询
            presenter.sendEmptyMessageDelayed(msgPollResult, resultDelayMillis);
        } else {
            // Stopping the poll before the error dialog keeps a queued result message from
            // arriving after it; dismissing the error dialog then restarts with requestCode.
            cancelResultPolling();
            dialogHelper.dismissPayResultDialog();
            showErrorDialog(errorCode, CardHelper.isBlank(errorMsg) ? getStringOrBusy(R.string.sncard_fail_pay_result) : errorMsg);
        }
    }

    /**
     * 错误提示弹窗
     *
     * @param errorCode
     * @param errorMsg
     */
    private void showErrorDialog(final String errorCode, String errorMsg) {
        // "-2" replaces the given message with a fixed network text. On dismissal, "5015" asks for
        // login and restarts only through its callback, so nothing restarts when callbackHandler
        // is null; every other code restarts at once with requestCode.
        String errorText = "-2".equals(errorCode) ? "无法连接到服务器(-1009),请检查你的网络或者稍后再试" : errorMsg;
        if (getActivity() == null || getResources() == null) {
            return;
        }
        dialogHelper.showMessageDialog(null, errorText, null, null, new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if ("5015".equals(errorCode)) {
                    //后台提示重新登录
                    if (CardHelper.callbackHandler != null) {
                        CardHelper.callbackHandler.onLoginRequired(new SNCardLauncher.BooleanCallback() {
                            @Override
                            public void onResult(boolean data) {
                                requestCode();
                            }
                        });
                    }
                } else {
                    //刷新条码
                    requestCode();
                }
            }
        });
    }

    /**
     * 弹窗提示前往购卡
     *
     * @param stringRes
     */
    private void showBuyCardError(int stringRes) {
        // The progress dialog is dismissed even when the fragment is detached and no prompt can be
        // shown.
        ProgressViewDialog.getInstance().dismissProgressDialog();
        if (getActivity() == null || getResources() == null) {
            return;
        }
        dialogHelper.showConfirmDialog(null,
                getString(stringRes),
                getString(R.string.sncard_dialog_buy_card_cancel),
                getString(R.string.sncard_dialog_buy_card_go),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The cancel action closes the whole activity, while the other action
                        // opens the card guide through CardHelper.
                        getActivity().finish();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CardHelper.openCardGuide(getActivity());
                    }
                });
    }

    /**
     * 清空支付密码弹窗的输入
     */
    private void clearPasswordInput() {
        // Used by confirmCards for codes 4001, 4002, 7404 and 7405, where the password dialog
        // stays open with its input emptied for another try; nothing happens when no dialog
        // exists.
        if (passwordDialog instanceof SimplePwdDialog) {
            ((SimplePwdDialog) passwordDialog).clearInput();
        } else if (passwordDialog instanceof NormalPwdDialog) {
            ((NormalPwdDialog) passwordDialog).clearInput();
        }
    }

    /**
     * 调起支付密码弹窗
     */
    private void showPasswordDialog() {
        // The dialog type is chosen once per showing: a simple-password status of "1" gives the
        // short-code dialog, any other value gives the full keyboard. closePasswordDialog clears
        // the field, so the next showing checks the status again.
        if (passwordDialog == null) {
            if ("1".equals(ExchangeRmdNumUtil.getUser().getSimplepwdStatus())) {
                passwordDialog = SimplePwdDialog.getInstance();
            } else {
                passwordDialog = NormalPwdDialog.getInstance();
            }
        }
        if (passwordDialog instanceof SimplePwdDialog) {
            ((SimplePwdDialog) passwordDialog).show(getActivity().getFragmentManager(), new SimplePwdDialog.SimpleCloseListener() {
                @Override
                public void onClose() {
                    closePasswordDialog();
                }
            }, new SimplePwdDialog.SimpleSubmitListener() {
                @Override
                public void onSubmit(String password) {
                    // The password is sent with the current orderNo; the third argument tells the
                    // presenter which dialog type produced it.
                    cardPresenter.updateAmount(orderNo, password, true);
                }
            }, new SimplePwdDialog.SimpleForgetPwdListener() {
                @Override
                public void onForgetPwd() {
                    goSetPayPassword();
                }
            });
        } else if (passwordDialog instanceof NormalPwdDialog) {
            ((NormalPwdDialog) passwordDialog).show(getActivity().getFragmentManager(), new NormalPwdDialog.NormalCloseListener() {
                @Override
                public void onClose() {
                    closePasswordDialog();
                }
            }, new NormalPwdDialog.NormalSubmitListener() {
                @Override
                public void onSubmit(String password) {
                    cardPresenter.updateAmount(orderNo, password, false);
                }
            }, new NormalPwdDialog.NormalForgetPwdListener() {
                @Override
                public void onForgetPwd() {
                    goSetPayPassword();
                }
            });
        }
        // onPause reads this flag to decide whether the next onResume should reload.
        passwordShowing = true;
    }

    /**
     * 关闭支付密码弹窗
     */
    private void closePasswordDialog() {
        if (passwordDialog != null) {
            // The dialog is dismissed allowing state loss, since this can run from network
            // callbacks after state has been saved; the field and flag are reset even when no
            // dialog exists.
            passwordDialog.dismissAllowingStateLoss();
            passwordDialog = null;
        }
        passwordShowing = false;
    }

    /**
     * 设置支付密码
     */
    private void goSetPayPassword() {
        // Opens the pay password setup with empty arguments and a listener that does nothing.
        PayPwdHelper.setPayPwd(getActivity(), "", "", new PayPwdManager.SetPayPwdListener() {});
    }

    @Override
    public void onBack() {
        // Back from the title bar closes the hosting activity rather than popping this fragment.
        getActivity().finish();
    }

    /**
     * 获取提示文案,页面不可用时返回系统繁忙,请稍后重试
     *
     * @param stringRes
     * @return
     */
    private String getStringOrBusy(int stringRes) {
        // Falls back to a fixed busy message when the fragment has no activity or resources, so
        // error dialogs still get text.
        return getActivity() != null && getResources() != null ? getString(stringRes) : "系统繁忙，请稍后重试";
    }

    /**
     * 选卡计算结果
     *
     * @param calculateResult
     * @param refresh
     */
    private void showCalculateResult(CardCalculateModel calculateResult, boolean refresh) {
        // A null result is ignored and leaves the stored model unchanged. The pay dialog's three
        // actions start over with a new code, open the card choice page, or submit payment with
        // the current code and selected cards.
        if (calculateResult != null) {
            calculateModel = calculateResult;
            selectedCardNoList = calculateResult.getSelectedCardNoList();
            //渲染弹窗
            dialogHelper.showPayDialog(calculateResult.getTotalAllocateAmount(), refresh, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    requestCode();
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openConfirmPage();
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The progress dialog shown here is dismissed by the callbacks that handle the
                    // reply, such as requestCardList.
                    ProgressViewDialog.getInstance().showProgressDialog(getActivity());
                    //提交支付
                    cardPresenter.showCardList(code, selectedCardNoList);
                }
            });
        }
    }

    /**
     * 验证码确认
     *
     * @param errorMsg
     */
    private void showVerifyCodeDialog(String errorMsg) {
        // The resend action asks the presenter with the scan code, while an entered code is
        // submitted with the order number; both read the fields at the moment of the click.
        dialogHelper.showVerifyCodeDialog(errorMsg, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //重新获取验证码
                cardPresenter.showError(code);
            }
        }, new DialogManager.InputCallback() {
            @Override
            public void onInput(String message) {
                //验证码确认
                cardPresenter.showMessage(orderNo, message);
            }
        });
    }
}
