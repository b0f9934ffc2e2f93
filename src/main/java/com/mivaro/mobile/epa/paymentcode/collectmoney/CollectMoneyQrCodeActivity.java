/*
 * Shows a screen for collecting money by QR code. A QrCodeFragment draws the code, and the
 * activity polls CollectMoneyQuery once a second, from onResume until onPause, for paying records
 * and completed transfers. Each answer carries a version that becomes the cursor of the next
 * query. A non-empty paying list replaces the shown list, and each completed transfer whose
 * payingNo is already listed is marked paid, optionally spoken aloud, shown in the success panel
 * and animated into its row. A hidden save card mirrors the fragment's code, logo, amount and
 * reason so it can be captured as an image.
 */
package com.mivaro.mobile.epa.paymentcode.collectmoney;

import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SynthesizerListener;
import com.mivaro.mobile.epa.exchangerandomnum.ExchangeRmdNumUtil;
import com.mivaro.mobile.epa.kits.utils.AmountUtils;
import com.mivaro.mobile.epa.kits.utils.BitmapUtil;
import com.mivaro.mobile.epa.kits.utils.FunctionUtil;
import com.mivaro.mobile.epa.kits.utils.LogUtils;
import com.mivaro.mobile.epa.kits.utils.ToastUtil;
import com.mivaro.mobile.epa.paymentcode.R;
import com.mivaro.mobile.epa.paymentcode.util.PaymentImageLoader;
import com.mivaro.mobile.epa.paymentcode.util.PaymentStatistics;
import com.mivaro.mobile.epa.paymentcode.collectmoney.api.CollectMoneyQuery;
import com.mivaro.mobile.epa.paymentcode.collectmoney.adapter.CollectMoneyListAdapter;
import com.mivaro.mobile.epa.paymentcode.collectmoney.util.AppPrefs;
import com.mivaro.mobile.epa.paymentcode.collectmoney.util.QueryCallback;
import com.mivaro.mobile.epa.paymentcode.collectmoney.util.ViewCapture;
import com.mivaro.mobile.epa.paymentcode.collectmoney.history.CollectMoneyHistoryDayActivity;
import com.mivaro.mobile.epa.paymentcode.collectmoney.model.CollectMoneyPaying;
import com.mivaro.mobile.epa.paymentcode.collectmoney.model.CollectMoneyPayingResult;
import com.mivaro.mobile.epa.paymentcode.collectmoney.widgets.PaymentDialog;
import com.mivaro.mobile.epa.paymentcode.collectmoney.widgets.ResultDialog;
import com.mivaro.mobile.epa.paymentcode.view.PaymentCodePopupWindow;

import java.util.ArrayList;
import java.util.List;

/**
 * 收款码界面
 */
public class CollectMoneyQrCodeActivity extends Activity {

    /**
     * Delay in milliseconds before each poll, both after onResume and between polls.
     */
    private final int pollInterval = 1000;    // 轮询间隔时间
    /**
     * Posts pollRunnable. It is built with the activity, so it runs polls on the activity's
     * thread, which the view updates in the poll callback rely on.
     */
    private Handler handler = new Handler();

    /**
     * The rows the adapter shows. Every change to it is followed by notifyDataSetChanged.
     */
    private List<CollectMoneyPaying> records = new ArrayList<>();
    /**
     * Sent with each query. After an answer is accepted, it holds that answer's version, so the
     * server can tell what was already reported.
     */
    private String cursor = "";

    private SpeechSynthesizer speechSynthesizer;
    /**
     * Set only when the synthesizer's init listener reports status 0. Until then no arrival is
     * spoken.
     */
    private boolean speechReady = false;
    /**
     * Whether arrivals are spoken. Loaded from the "collect_money_is_remind" preference (default
     * true) and written back whenever the more menu toggles it.
     */
    private boolean remindEnabled = true;
    private int listLimit = 50;

    private ListView recordList;
    private LinearLayout successLayout;
    private ImageView headImg;
    private TextView nameText;
    private TextView amountText;
    private TextView reasonText;

    private TextView titleText;
    private PaymentCodePopupWindow popup;

    private CollectMoneyQuery queryApi;
    private CollectMoneyListAdapter listAdapter;

    private View mainLayout;
    private QrCodeFragment qrFragment;

    private View saveLayout;
    private ImageView saveQrImg;
    private ImageView saveHeadImg;
    private TextView amountText1;
    private TextView nameText1;
    private TextView phoneText;
    private TextView reasonText1;

    private TextView historyText;
    private LinearLayout payListLayout;
    private View backBtn;
    private TextView moreBtn;
    private ResultDialog resultDialog;
    private PaymentDialog progressDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the screen on and, through setBrightness, raises brightness to 0.8 so the code
        // stays scannable while shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_payment_collect_money);
        initData();
        initViews();
        // Must run before initQrFragment, whose listener writes the code, logo, amount and reason
        // into the save-card views found here.
        initSaveCard();
        setBrightness();
        initQrFragment();
        // Creation finishes asynchronously. initListener flips speechReady once the engine is
        // usable.
        speechSynthesizer = SpeechSynthesizer.createSynthesizer(this, initListener);
    }

    private void initData() {
        remindEnabled = AppPrefs.Companion.getInstance().getBoolean("collect_money_is_remind", true);
        queryApi = new CollectMoneyQuery();
        // Binds the query to the current user's account number, so polling only reports that
        // account's payments.
        queryApi.setAccountNo(ExchangeRmdNumUtil.getUser().getAccountNo());
    }

    private void initViews() {
        backBtn = findViewById(R.id.back_btn);
        moreBtn = (TextView) findViewById(R.id.more_btn);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        moreBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PaymentStatistics.INSTANCE.reportElementClick("aC94X", "gathering", "gatheringmore");
                // The third item's label reads the stored preference while its handler flips
                // remindEnabled. These stay in step because the handler writes the new value back
                // to the same key.
                popup = PaymentCodePopupWindow.Companion.showWithMessages(
                        CollectMoneyQrCodeActivity.this,
                        v,
                        getString(R.string.collect_money_pay_record),
                        getString(R.string.collect_money_pay_instruction),
                        AppPrefs.Companion.getInstance().getBoolean("collect_money_is_remind", true) ?
                                getString(R.string.collect_money_pay_remind_close) :
                                getString(R.string.collect_money_pay_remind_open),
                        "取消",
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                PaymentStatistics.INSTANCE.reportElementClick("aC94X", "gatheringmore", "gatheringmorebill");
                                openHistory();
                            }
                        },
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                PaymentStatistics.INSTANCE.reportElementClick("aC94X", "gatheringmore", "gatheringmoreshuoming");
                                Intent intent = new Intent(CollectMoneyQrCodeActivity.this, CollectMoneyCodeIntroductionActivity.class);
                                startActivity(intent);
                            }
                        },
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // One ResultDialog is created lazily and shared with saveQrCode,
                                // which also reuses it.
                                if (resultDialog == null) {
                                    resultDialog = new ResultDialog();
                                }
                                // The message reports the state being switched to. If reminders
                                // are on now, they are being turned off.
                                if (remindEnabled) {
                                    PaymentStatistics.INSTANCE.reportElementClick("aC94X", "gatheringmore", "gatheringmore1");
                                    resultDialog.setContent(R.drawable.payment_collect_money_pay_success, "关闭成功");
                                } else {
                                    PaymentStatistics.INSTANCE.reportElementClick("aC94X", "gatheringmore", "gatheringmore0");
                                    resultDialog.setContent(R.drawable.payment_collect_money_pay_success, "打开成功");
                                }
                                resultDialog.show(getFragmentManager(), "");
                                // Flips the flag after the dialog is shown and persists it, so the
                                // next menu label and later arrivals follow the new setting.
                                remindEnabled = !remindEnabled;
                                AppPrefs.Companion.getInstance().put("collect_money_is_remind", Boolean.valueOf(remindEnabled));
                            }
                        },
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                PaymentStatistics.INSTANCE.reportElementClick("aC94X", "gatheringmore", "gatheringmoreclose");
                            }
                        },
                        false);
            }
        });

        titleText = (TextView) findViewById(R.id.title);
        payListLayout = (LinearLayout) findViewById(R.id.paylist_layout);

        recordList = (ListView) findViewById(R.id.collect_money_list);
        successLayout = (LinearLayout) findViewById(R.id.success);
        // INVISIBLE rather than GONE keeps its place in the layout. playSuccessAnimation shows it
        // only for the length of one animation.
        successLayout.setVisibility(View.INVISIBLE);

        nameText = (TextView) findViewById(R.id.collect_money_name_text);
        amountText = (TextView) findViewById(R.id.collect_money_amount_text);
        reasonText = (TextView) findViewById(R.id.collect_money_reason_text);
        headImg = (ImageView) findViewById(R.id.collect_money_head_img);
        saveHeadImg = (ImageView) findViewById(R.id.collect_money_save_qrcode_head_img);
        String headIconURL = ExchangeRmdNumUtil.getUser().getUserIconURL();
        // Until a payment arrives, the detail panel shows the user's own icon. showRecordDetail
        // later replaces it with the payer's.
        PaymentImageLoader.INSTANCE.loadImage(this, headIconURL, headImg, R.drawable.payment_head_portrait);

        listAdapter = new CollectMoneyListAdapter(this);
        listAdapter.setList(records);
        recordList.setAdapter(listAdapter);
        titleText.setText("收款");

        mainLayout = findViewById(R.id.payment_main_layout);

        // 查看收款记录
        historyText = (TextView) findViewById(R.id.collect_money_history_text);
        historyText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PaymentStatistics.INSTANCE.reportElementClick("aC94X", "gathering", "gatheringjilu");
                openHistory();
            }
        });
    }

    private void initSaveCard() {
        saveLayout = findViewById(R.id.collect_money_save_layout);
        nameText1 = (TextView) findViewById(R.id.collect_money_save_name_text);
        saveQrImg = (ImageView) findViewById(R.id.collect_money_save_qrcode_img);
        phoneText = (TextView) findViewById(R.id.collect_money_save_phone_text);
        amountText1 = (TextView) findViewById(R.id.collect_money_save_amount_text);
        reasonText1 = (TextView) findViewById(R.id.collect_money_save_reason_text);
        // The save-card code is square, with a side of 364/750 of the screen height in pixels. For
        // example, 1920 px gives 1920*364/750 = 931 after integer division.
        int layoutWidth = getResources().getDisplayMetrics().heightPixels * 364 / 750;
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(layoutWidth, layoutWidth);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        saveQrImg.setLayoutParams(layoutParams);

        // Name and phone are formatted once. Only amount, reason and images change later, through
        // the fragment listener.
        nameText1.setText(FunctionUtil.getFormatUserName(ExchangeRmdNumUtil.getUser().getUserName()));
        phoneText.setText(FunctionUtil.getFormatPhoneNumber(ExchangeRmdNumUtil.getUser().getBindMobile()));
    }

    private void initQrFragment() {
        FragmentManager fragmentManager = getFragmentManager();
        qrFragment = new QrCodeFragment();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(R.id.payment_main_layout, qrFragment, QrCodeFragment.class.getSimpleName());
        // The state-loss-tolerant commit lets the fragment be added even if state has already been
        // saved. The listener is set right after, before the fragment can report a code.
        transaction.commitAllowingStateLoss();
        qrFragment.setOnQrCodeListener(new QrCodeFragment.OnQrCodeListener() {
            @Override
            public void onQrCodeCreated(Bitmap codeBitmap, Bitmap logoBitmap) {
                saveQrImg.setImageBitmap(codeBitmap);
                saveHeadImg.setImageBitmap(logoBitmap);
            }

            @Override
            public void onAmountReasonChanged(String strAmount, String strReason) {
                // An empty amount hides the save card's amount, and INVISIBLE keeps its space.
                // Otherwise it shows as "¥ " plus the amount with two decimals.
                if (!TextUtils.isEmpty(strAmount)) {
                    amountText1.setVisibility(View.VISIBLE);
                    amountText1.setText("¥ " + FunctionUtil.showMoneyWithTwoDecimal(strAmount));
                } else {
                    amountText1.setVisibility(View.INVISIBLE);
                }
                // An empty reason leaves whatever reason text was set before.
                if (!TextUtils.isEmpty(strReason)) {
                    reasonText1.setText(strReason);
                }
            }

            @Override
            public boolean onSaveQrCode() {
                // The fragment receives true only when a bitmap was captured and handed to the
                // saver.
                return saveQrCode();
            }
        });
    }

    private void setBrightness() {
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.screenBrightness = 0.8f;
        getWindow().setAttributes(layoutParams);
    }

    private void openHistory() {
        startActivity(new Intent(this, CollectMoneyHistoryDayActivity.class));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Polling runs only while the activity is in the foreground. The first query goes out one
        // interval after resume.
        startPolling();
        PaymentStatistics.INSTANCE.reportPageMessage(this, getString(R.string.payment_statistics_collect));
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Removes the pending poll so no query runs in the background. onResume posts a new one.
        stopPolling();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes any pending poll before the synthesizer is destroyed, so no poll can reach it
        // afterwards.
        handler.removeCallbacks(pollRunnable);
        pollRunnable = null;
        if (speechSynthesizer != null) {
            speechSynthesizer.stopSpeaking();
            speechSynthesizer.destroy();
        }
        if (popup != null) {
            popup.dismiss();
        }
    }

    /**
     * A query built here has no account number set. Normally initData has already built one, so
     * this branch does not run.
     */
    private void startPolling() {
        if (queryApi == null) {
            queryApi = new CollectMoneyQuery();
        }
        handler.postDelayed(pollRunnable, pollInterval);
    }

    private void stopPolling() {
        if (pollRunnable != null) {
            handler.removeCallbacks(pollRunnable);
        }
    }

    Runnable pollRunnable = new Runnable() {
        @Override
        public void run() {
            LogUtils.d("收钱码结果轮询中...");
            // Remembers which cursor this request used, so its answer can be compared with the
            // cursor in force when it arrives.
            final String sentCursor = cursor;
            queryApi.query(cursor, new QueryCallback<CollectMoneyPayingResult>() {
                @Override
                public void onSuccess(CollectMoneyPayingResult result) {
                    // A slow answer to a cursor that another answer has already moved on repeats
                    // what that answer reported, so it is dropped.
                    if (!TextUtils.equals(sentCursor, cursor)) {
                        return;
                    }
                    // Accepting the answer moves the cursor to its version. From then on, any
                    // still-pending answer to the old cursor fails the check above.
                    cursor = result.getVersion();
                    // A null or empty paying list leaves the shown list as it was. A non-empty one
                    // replaces it whole.
                    if (result.getPayings() != null && result.getPayings().size() > 0) {
                        records.clear();
                        records.addAll(result.getPayings());
                        listAdapter.notifyDataSetChanged();

                        // The list section stays hidden until the first non-empty paying list
                        // arrives, and then stays visible.
                        if (payListLayout.getVisibility() != View.VISIBLE && records.size() > 0) {
                            payListLayout.setVisibility(View.VISIBLE);
                        }
                    }
                    // Completed transfers are matched against the list just refreshed above. A
                    // transfer whose payingNo is not in that list gets no update, sound or
                    // animation.
                    if (result.getTransferSuccs() != null && result.getTransferSuccs().size() > 0) {
                        CollectMoneyPaying record;
                        for (int i = 0; i < result.getTransferSuccs().size(); i++) {
                            record = result.getTransferSuccs().get(i);
                            handleRecord(record, true);
                        }
                    }
                }

                @Override
                public void onFail(String code, String msg) {

                }
            });
            // The next poll is scheduled as soon as this request is sent, not when it answers. A
            // slow answer can therefore overlap later polls, which is why onSuccess compares
            // cursors.
            startPolling();
        }
    };

    /**
     * With shouldAnimate, the stored row is updated in place to status "20" with the new pay time,
     * and that stored row, not the incoming one, feeds speech, detail and animation. Without it,
     * the incoming record replaces the row. A record not in the list is ignored.
     */
    private void handleRecord(CollectMoneyPaying record, boolean shouldAnimate) {
        int index = indexOfRecord(record);
        if (index >= 0) {
            if (shouldAnimate) {
                records.get(index).setStatus("20");
                records.get(index).setPayTime(record.getPayTime());
                record = records.get(index);
            } else {
                records.set(index, record);
            }
            listAdapter.notifyDataSetChanged();
            if (shouldAnimate) {
                if (speechReady && remindEnabled) {
                    // Speaks only when the engine finished initialising and reminders are on. The
                    // amount is converted by convertF2Y and followed by "元".
                    speechSynthesizer.startSpeaking("示例支付到账" + AmountUtils.convertF2Y(record.getAmount()) + "元", speakListener);
                }
                showRecordDetail(record);
                // Animation is posted for later, because the row view exists only after the list
                // lays out the change notified above.
                animateRowAt(index);
            }
        }
    }

    private void showRecordDetail(CollectMoneyPaying record) {
        PaymentImageLoader.INSTANCE.loadImage(this, record.getPayerHeadPortrait(), headImg, R.drawable.payment_head_portrait);
        nameText.setText(record.getPayerUserName());
        amountText.setText(AmountUtils.convertF2Y(record.getAmount()) + "元");
    }

    /**
     * Linear scan comparing payingNo. Returns the first match, or -1 when the list is empty or
     * nothing matches.
     */
    private int indexOfRecord(CollectMoneyPaying record) {
        int index = -1;
        for (int i = 0; i < records.size(); ++i) {
            if (records.get(i).getPayingNo().equals(record.getPayingNo())) {
                index = i;
                break;
            }
        }
        return index;
    }

    /**
     * getChildAt counts the children currently laid out from the first visible row, so this
     * re-posts itself every 50 ms while the adapter change waits to be laid out. A row that is off
     * screen once laid out is not animated.
     */
    private void animateRowAt(final int index) {
        recordList.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Converts the adapter position to a child index. For example, position 7 with
                // first visible row 5 is child 2.
                int child = index - recordList.getFirstVisiblePosition();
                if (recordList.getChildAt(child) != null) {
                    View targetView = recordList.getChildAt(child).findViewById(R.id.paystatus);
                    playSuccessAnimation(targetView);
                } else if (recordList.isLayoutRequested()) {
                    // 没找到,再次找
                    animateRowAt(index);
                }
            }
        }, 50);
    }

    private InitListener initListener = new InitListener() {
        @Override
        public void onInit(int status) {
            // Any non-zero status leaves speechReady false, so arrivals stay silent for the life
            // of the activity.
            if (status == 0) {
                speechReady = true;
            }
        }
    };

    private SynthesizerListener speakListener = new SynthesizerListener() {
        @Override
        public void onSpeakBegin() {
            LogUtils.d("开始播放");
        }

        @Override
        public void onSpeakPaused() {
            LogUtils.d("暂停播放");
        }

        @Override
        public void onSpeakResumed() {
            LogUtils.d("继续播放");
        }

        @Override
        public void onBufferProgress(int i, int i1, int i2, String s) {
        }

        @Override
        public void onSpeakProgress(int i, int i1, int i2) {
        }

        @Override
        public void onCompleted(SpeechError speechError) {
            // Only failures are surfaced to the user, as a toast with the engine's description.
            if (speechError == null) {
                LogUtils.d("播放完成");
            } else if (speechError != null) {
                showToast(speechError.getPlainDescription(true));
            }
        }

        @Override
        public void onEvent(int i, int i1, int i2, Bundle bundle) {
        }
    };

    private void playSuccessAnimation(View targetView) {
        // Brings the panel to the front so it draws over the list and the fragment during the
        // animation.
        successLayout.bringToFront();
        successLayout.setVisibility(View.VISIBLE);

        int[] successLocation = new int[2];
        successLayout.getLocationOnScreen(successLocation);

        int[] targetLocation = new int[2];
        targetView.getLocationOnScreen(targetLocation);

        // Timeline: the panel waits one second, then scales to 40% about its centre over 400 ms.
        // From 1400 ms to 2000 ms it moves toward the target row, shrinks to nothing and fades to
        // 10% opacity.
        AnimationSet animationSet = new AnimationSet(true);

        ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 0.4f, 1.0f,
                0.4f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setStartOffset(1000);
        scaleAnimation.setDuration(400);
        animationSet.addAnimation(scaleAnimation);
        scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // The main layout with the code is hidden while the first scale runs and shown
                // again when that scale ends.
                mainLayout.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mainLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        // Centres in screen coordinates. The translation is the distance from the panel's centre
        // to the status view's centre.
        int startX = successLocation[0] + successLayout.getWidth() / 2;
        int startY = successLocation[1] + successLayout.getHeight() / 2;
        int endX = targetLocation[0] + targetView.getWidth() / 2;
        int endY = targetLocation[1] + targetView.getHeight() / 2;
        TranslateAnimation translateAnimation = new TranslateAnimation(0, endX - startX, 0, endY - startY);
        translateAnimation.setStartOffset(1400);
        translateAnimation.setDuration(600);
        animationSet.addAnimation(translateAnimation);

        // Pivots are fractions of the panel's own size, placing the shrink pivot at the target's
        // centre. For example, width 200 and dx 300 give (300+100)/200 = 2.0, a point beyond the
        // panel's right edge.
        float pivotX = (endX - startX + successLayout.getWidth() / 2) * 1.0f / successLayout.getWidth();
        float pivotY = (endY - startY + successLayout.getHeight() / 2) * 1.0f / successLayout.getHeight();
        ScaleAnimation shrinkAnimation = new ScaleAnimation(1.0f, 0.0f, 1.0f, 0.0f, Animation.RELATIVE_TO_SELF, pivotX, Animation.RELATIVE_TO_SELF, pivotY);
        shrinkAnimation.setStartOffset(1400);
        shrinkAnimation.setDuration(600);
        animationSet.addAnimation(shrinkAnimation);
        shrinkAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The panel returns to INVISIBLE after the shrink, ready for the next arrival.
                successLayout.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.1f);
        alphaAnimation.setStartOffset(1400);
        alphaAnimation.setDuration(600);
        animationSet.addAnimation(alphaAnimation);

        successLayout.startAnimation(animationSet);
    }

    private void showToast(String msg) {
        ToastUtil.showMessage(msg);
    }

    private boolean saveQrCode() {
        // Captures the hidden save card, which the fragment listener keeps in step with the shown
        // code.
        Bitmap saveBitmap = ViewCapture.createBitmap(saveLayout, 0, 0, false);
        if (resultDialog == null) {
            resultDialog = new ResultDialog();
        }
        // A null capture shows a failure dialog and returns false without writing anything.
        if (saveBitmap == null) {
            resultDialog.setContent(R.drawable.payment_collect_money_pay_success, "保存失败");
            resultDialog.show(getFragmentManager(), "");
            return false;
        } else {
            // Appending the current time in milliseconds gives each save its own file name.
            String fileName = "示例支付收款码_" + System.currentTimeMillis();
            BitmapUtil.saveBitmapToSdcard(CollectMoneyQrCodeActivity.this, fileName, saveBitmap);
            if (progressDialog != null) {
                progressDialog.dismissAllowingStateLoss();
            }
            resultDialog.setContent(R.drawable.payment_collect_money_pay_success, "保存成功");
            resultDialog.show(getFragmentManager(), "");
            return true;
        }
    }
}
