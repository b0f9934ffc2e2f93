/*
 * A press-and-hold voice input panel that turns iFlytek dictation into text appended to a host
 * EditText. The host calls setup and then start. start resets the UI, creates the recognizer,
 * attaches the hold listener and slides the microphone button into place. cancelVoice stops
 * listening, plays the reverse animation and releases the recognizer. While a finger is held on
 * the touch area, a daemon Timer posts a message every 100 ms to a main-thread Handler, which
 * counts down the seconds and shifts volume samples through a mirrored 28-bar waveform. Recognizer
 * results are parsed from JSON, appended to the text and checked against a maximum length;
 * voiceState and expanded decide which of the back, clear and first-use layouts show.
 */
package com.mivaro.mobile.ebuy.community.evaluate.audio.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Vibrator;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.iflytek.cloud.ErrorCode;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechConstant;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.SpeechUtility;
import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.ebuy.community.R;
import com.mivaro.mobile.ebuy.community.evaluate.audio.callback.VoiceCallback;
import com.mivaro.mobile.ebuy.community.evaluate.util.ToastPrefUtils;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.manager.screenadapt.ScreenAdapter;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class CMTVoiceView extends RelativeLayout {

    //录音的状态值
    private interface VoiceState {
        /**
         * READY shows the idle grey button. PRESS is set only by startListening after the
         * recognizer has been started; it shows the wave bars and hides the back and clear
         * layouts.
         */
        int VOICE_STATE_READY = 0;
        int VOICE_STATE_PRESS = 1;
    }

    //handler消息类型
    private interface UpdateUi {
        /**
         * The timer task posts messages with this what value, and the handler acts only on this
         * value.
         */
        int UPDATE_VOICE = 100;
    }

    /**
     * Each constructor casts its context to this type, so the view must be created by that
     * activity. It supplies the network check, toasts, dialogs and runOnUiThread.
     */
    private SuningBaseActivity activity;
    private VoiceViewHolder views;
    //录音音波变化的最大值
    private int maxBandHeight = 6;
    /**
     * 根据数值加入声波的view
     */
    private final int[] bandIds = new int[]{
            R.id.voiceBand1, R.id.voiceBand2, R.id.voiceBand3, R.id.voiceBand4, R.id.voiceBand5,
            R.id.voiceBand6, R.id.voiceBand7, R.id.voiceBand8, R.id.voiceBand9, R.id.voiceBand10,
            R.id.voiceBand11, R.id.voiceBand12, R.id.voiceBand13, R.id.voiceBand14, R.id.voiceBand15,
            R.id.voiceBand16, R.id.voiceBand17, R.id.voiceBand18, R.id.voiceBand19, R.id.voiceBand20,
            R.id.voiceBand21, R.id.voiceBand22, R.id.voiceBand23, R.id.voiceBand24, R.id.voiceBand25,
            R.id.voiceBand26, R.id.voiceBand27, R.id.voiceBand28
    };
    /**
     * 音波view
     */
    private List<ImageView> bandViews;
    /**
     * 音波高度
     */
    private final int[] bandHeights = new int[14];
    //录音的状态
    private int voiceState = 0;
    //录音的回调函数
    private VoiceCallback voiceCallback;
    //录音音量大小
    private int volume = 0;
    //语音类
    private SpeechRecognizer speechRecognizer;
    //音频存放地址
    private static final String audioTempPath = Environment.getExternalStorageDirectory().getPath() + "/suning/audio/voice_util_temp.pcm";
    //外层滚动容器，按下时禁止其拦截触摸事件
    private ScrollView scrollView;
    //语音服务是否启动成功
    private boolean initialized = false;
    //声音倒计时
    private int countDownTime;
    //按钮倒计时
    private java.util.Timer timer;
    //震动
    private Vibrator vibrator;
    //动画时长
    private int animDuration = 800;
    //动画参数
    private int interpolatorFactor = 2;
    //透明度变化动画时长
    private int alphaDuration = 250;

    /**
     * Set only by setup. appendResult, checkLengthLimit, updateButtons and the clear dialog read
     * it, and start reaches updateButtons, so setup has to run before start.
     */
    private EditText editText;
    /**
     * Subtracted from window x positions before they are used as moveLayout's x property, so it
     * must match the window x of moveLayout's parent for the slide to line up.
     */
    private int offsetX;
    private int rightStartX;
    private int voiceStartX;
    /**
     * Becomes true only when the enter animation's final fade ends, and false when the exit slide
     * ends. The hold listener ignores touches and the clear button stays untouched while it is
     * false.
     */
    private boolean expanded;
    private ObjectAnimator moveXAnimator;
    private ObjectAnimator moveBackAnimator;
    private ObjectAnimator rotationAnimator;
    private ObjectAnimator alphaAnimator;
    /**
     * Replaced by each enter or exit call. The exit fade's end listener starts whatever set this
     * field holds at that moment.
     */
    private AnimatorSet animatorSet;

    /**
     * Compared against the trimmed text length. 500 is only the default until setup supplies the
     * host's limit.
     */
    private int maxTextLength = 500;

    /**
     * All three constructors inflate the layout and then convert the wave height cap to pixels, so
     * the bars are usable as soon as the view exists.
     */
    public CMTVoiceView(Context context) {
        super(context);
        activity = (SuningBaseActivity) context;
        initViews();
        initBandHeightLimit();
    }

    public CMTVoiceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        activity = (SuningBaseActivity) context;
        initViews();
        initBandHeightLimit();
    }

    public CMTVoiceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        activity = (SuningBaseActivity) context;
        initViews();
        initBandHeightLimit();
    }

    /**
     * Replaces the field's default of 6 with 15 dp in pixels. On a density-3 screen this gives 45,
     * while the resting bar height stays at the raw 6 px.
     */
    private void initBandHeightLimit() {
        maxBandHeight = (int) ScreenAdapter.getInstance(activity).dpToPx(15.0);
    }

    /**
     * Looks each child of the inflated layout up once, so the rest of the class works on fields
     * instead of repeated findViewById calls.
     */
    public static class VoiceViewHolder {
        public LinearLayout rightLayout;
        public LinearLayout moveLayout;
        public TextView iconText;
        public LinearLayout voiceIconLayout;
        public ImageView voiceIcon;
        public LinearLayout voiceLayout;
        public LinearLayout centerLayout;
        public RelativeLayout touchLayout;
        public LinearLayout backLayout;
        public LinearLayout clearLayout;
        public LinearLayout firstLayout;
        public TextView timeText;
        public LinearLayout brandLayout;

        public VoiceViewHolder(View view) {
            rightLayout = (LinearLayout) view.findViewById(R.id.rl_right);
            moveLayout = (LinearLayout) view.findViewById(R.id.rl_move);
            iconText = (TextView) view.findViewById(R.id.tv_voice_icon_text);
            voiceIconLayout = (LinearLayout) view.findViewById(R.id.rl_voice_icon);
            voiceIcon = (ImageView) view.findViewById(R.id.iv_voice);
            voiceLayout = (LinearLayout) view.findViewById(R.id.rl_voice);
            centerLayout = (LinearLayout) view.findViewById(R.id.rl_center);
            touchLayout = (RelativeLayout) view.findViewById(R.id.rl_voice_touch);
            backLayout = (LinearLayout) view.findViewById(R.id.rl_voice_back);
            clearLayout = (LinearLayout) view.findViewById(R.id.rl_voice_clear);
            firstLayout = (LinearLayout) view.findViewById(R.id.rl_voice_first);
            timeText = (TextView) view.findViewById(R.id.timeTv);
            brandLayout = (LinearLayout) view.findViewById(R.id.voiceBrandLl);
        }
    }

    /**
     * The layout is inflated into this view itself, so the holder and the band lookups search this
     * view's own children.
     */
    private void initViews() {
        LayoutInflater.from(activity).inflate(R.layout.cmt_voice_layout, this);
        this.views = new VoiceViewHolder(this);
        this.vibrator = (Vibrator) activity.getSystemService(activity.VIBRATOR_SERVICE);
        bandViews = new ArrayList<>();
        // Fills bandViews in the order of bandIds, one view per id. updateBandLayout relies on
        // this order by mirroring heights around indexes 13 and 14.
        for (int i = 0; i < 28; i++) {
            ImageView imageView = (ImageView) findViewById(bandIds[i]);
            bandViews.add(imageView);
        }
        views.rightLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismisses the soft keyboard before handing the tap to the host callback.
                hideKeyboard(view.getWindowToken());
                if (voiceCallback != null) {
                    voiceCallback.onVoiceClick();
                }
            }
        });
        views.backLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                StatisticsTools.setSPMClick("122", "12", "3", null, null);
                cancelVoice();
            }
        });
        views.clearLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsTools.setSPMClick("122", "12", "2", null, null);
                showClearDialog();
            }
        });
        views.firstLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The first-use prompt hides itself on the first tap and then acts like the
                // collapsed button.
                views.firstLayout.setVisibility(GONE);
                hideKeyboard(view.getWindowToken());
                if (voiceCallback != null) {
                    voiceCallback.onVoiceClick();
                }
            }
        });
    }

    /**
     * 出现动画
     */
    private void playEnterAnimation() {
        // Returns at once when already expanded. expanded only turns true after the whole sequence
        // ends, so a second call during the animation is not stopped here.
        if (expanded) {
            return;
        }
        // Positions are measured once and cached; a zero in either field counts as not yet
        // measured. This makes the measurement depend on the layout having been laid out by the
        // first call.
        if (0 == voiceStartX || 0 == rightStartX) {
            int[] xy1 = new int[2];
            int[] xy2 = new int[2];
            views.voiceLayout.getLocationInWindow(xy1);
            views.rightLayout.getLocationInWindow(xy2);
            // Example: voiceLayout at window x 300 with offsetX 20 becomes an x of 280 for
            // moveLayout.
            voiceStartX = xy1[0] - offsetX;
            rightStartX = xy2[0] - offsetX;
        }
        ObjectAnimator anim = new ObjectAnimator();
        float[] xx = {rightStartX, voiceStartX};
        moveXAnimator = ObjectAnimator.ofFloat(views.moveLayout, "x", xx);
        float[] aa = {360f, 0f};
        rotationAnimator = ObjectAnimator.ofFloat(views.moveLayout, "rotation", aa);
        float[] ff = {0.7f, 1.0f};
        alphaAnimator = ObjectAnimator.ofFloat(views.voiceIconLayout, "alpha", ff);
        alphaAnimator.setDuration(alphaDuration);
        // Runs second: it fades the icon layout in from 0.7 to 1.0 over 250 ms, after the slide
        // has finished.
        alphaAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                views.voiceIconLayout.setVisibility(VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Only after the fade do touches start recording and the back and clear buttons
                // appear.
                expanded = true;
                views.backLayout.setVisibility(VISIBLE);
                updateButtons();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        // The slide from the right position to the voice position and the 360-to-0 spin run
        // together for 800 ms with a deceleration factor of 2.
        animatorSet = new AnimatorSet();
        animatorSet.playTogether(moveXAnimator, rotationAnimator);
        animatorSet.setDuration(animDuration);
        animatorSet.setInterpolator(new DecelerateInterpolator(interpolatorFactor));
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Hides the real buttons so only the moving copy is visible during the slide.
                views.rightLayout.setVisibility(INVISIBLE);
                views.centerLayout.setVisibility(INVISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                views.centerLayout.setVisibility(VISIBLE);
                views.moveLayout.setVisibility(GONE);
                // Chains the fade to the end of the slide, so the two steps never overlap.
                alphaAnimator.start();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        // moveLayout is shown just for the animation and hidden again at its end.
        views.moveLayout.setVisibility(VISIBLE);
        animatorSet.start();
    }

    /**
     * 退出动画
     */
    private void playExitAnimation() {
        // Nothing to undo unless the enter sequence has completed.
        if (!expanded) {
            return;
        }
        if (0 == voiceStartX || 0 == rightStartX) {
            int[] xy1 = new int[2];
            int[] xy2 = new int[2];
            views.voiceLayout.getLocationInWindow(xy1);
            views.rightLayout.getLocationInWindow(xy2);
            voiceStartX = xy1[0] - offsetX;
            rightStartX = xy2[0] - offsetX;
        }
        ObjectAnimator moveXAnimator = new ObjectAnimator();
        // The reverse of the enter slide: it moves from the voice position back to the right
        // position, spinning from 0 to 360.
        float[] xx = {voiceStartX, rightStartX};
        moveBackAnimator = ObjectAnimator.ofFloat(views.moveLayout, "x", xx);
        float[] aa = {0f, 360f};
        rotationAnimator = ObjectAnimator.ofFloat(views.moveLayout, "rotation", aa);
        animatorSet = new AnimatorSet();
        animatorSet.playTogether(moveBackAnimator, rotationAnimator);
        animatorSet.setInterpolator(new DecelerateInterpolator(interpolatorFactor));
        animatorSet.setDuration(animDuration);
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                views.rightLayout.setVisibility(INVISIBLE);
                views.centerLayout.setVisibility(INVISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Collapsing is complete only here; touches are ignored again because expanded is
                // false.
                expanded = false;
                views.rightLayout.setVisibility(VISIBLE);
                views.moveLayout.setVisibility(GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        float[] ff = {1.0f, 0.7f};
        alphaAnimator = ObjectAnimator.ofFloat(views.voiceIconLayout, "alpha", ff);
        alphaAnimator.setDuration(alphaDuration);
        alphaAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // The back and clear buttons disappear as soon as the fade starts, so they cannot
                // be tapped while collapsing.
                views.backLayout.setVisibility(GONE);
                views.clearLayout.setVisibility(GONE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                views.voiceIconLayout.setVisibility(GONE);
                views.moveLayout.setVisibility(VISIBLE);
                // Starts the slide only after the fade, which is the enter order reversed.
                animatorSet.start();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        // The exit sequence begins with the fade; the slide is started from its end listener.
        alphaAnimator.start();
    }

    /**
     * 初始化语音服务并设置点击区域的监听.
     */
    private void initTouch() {
        // The recognizer is rebuilt on every start, which matters because cancelVoice destroys it.
        createRecognizer();
        views.touchLayout.setOnTouchListener(touchListener);
    }

    /**
     * 语音服务初始化
     */
    private void createRecognizer() {
        // 初始化SpeechUtility
        if (null == SpeechUtility.getUtility()) {
            // The utility is created only when none exists yet; later calls reuse the existing
            // one.
            SpeechUtility.createUtility(activity, SpeechConstant.APPID + "=YOUR_IFLYTEK_APP_ID");
        }
        // 创建语音识别听写控件
        speechRecognizer = SpeechRecognizer.createRecognizer(activity, new InitListener() {
            @Override
            public void onInit(int errCode) {
                // Initialisation reports back asynchronously through this listener, so initialized
                // may still be false for a touch that comes right after start.
                if (errCode == ErrorCode.SUCCESS) {
                    SuningLog.i("voiceUtilActivity", "初始化成功" + errCode);
                    initialized = true;
                } else {
                    initialized = false;
                    SuningLog.i("voiceUtilActivity", "初始化失败" + errCode);
                    // A failed init shows a toast, and each later press of the button retries
                    // through startListening.
                    ToastPrefUtils.showToast(activity, R.string.cmuty_eva_act_myebuy_content_voice_init_fail);
                }
            }
        });
        // Runs right after each recognizer is created, so a recreated recognizer gets the same
        // settings.
        configureRecognizer();
    }

    ///////////////////////////////////////声音识别////////////////////////////////////////////////////////////////////////////

    //语音讯飞听写UI监听
    private final RecognizerListener recognizerListener = new RecognizerListener() {
        @Override
        public void onVolumeChanged(int volume, byte[] bytes) {
            // Written from the recognizer's callbacks and read on the main thread by the 100 ms
            // tick, which only samples the latest value.
            CMTVoiceView.this.volume = volume;
        }

        //录音开始
        @Override
        public void onBeginOfSpeech() {
            onSpeechBegin();
        }

        //录音结束
        @Override
        public void onEndOfSpeech() {
            // The recognizer ending a session by itself lands here, as well as a normal stop.
            onSpeechEnd();
        }

        //录音出错
        @Override
        public void onError(SpeechError error) {
            // Errors stop the countdown but do not change voiceState.
            handleSpeechError(error);
        }

        @Override
        public void onEvent(int i, int i1, int i2, Bundle bundle) {
        }

        //返回结果
        @Override
        public void onResult(final RecognizerResult results, boolean isLast) {
            // isLast is passed on, but each partial result is appended as it arrives.
            appendResult(results, isLast);
        }
    };

    /**
     * 按住录音，抬起或取消时停止录音.
     */
    private final OnTouchListener touchListener = new OnTouchListener() {
        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            // The listener is attached only to the touch layout; this check keeps it inert on any
            // other view.
            if (view.getId() == R.id.rl_voice_touch) {
                // Returning false leaves the touch unconsumed until the enter animation has
                // finished.
                if (!expanded) {
                    return false;
                }
                // 在此方法里处理事件，当手指按上按钮时执行相关
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    //请求父类不要拦截子类事件
                    if (scrollView != null) {
                        // Stops the outer ScrollView from taking over the gesture as a scroll
                        // while the finger is held.
                        scrollView.requestDisallowInterceptTouchEvent(true);
                    }
                    StatisticsTools.setSPMClick("122", "12", "1", null, null);
                    // Without a network only a toast is shown, and the touch is still consumed.
                    if (!activity.isNetworkAvailable()) {
                        ToastPrefUtils.showToast(activity, R.string.cmuty_eva_act_myebuy_content_voice_no_network);
                    } else {
                        // The literal "text" is passed so the exemption for a lone "。" can never
                        // apply. A field that is already full shows the limit toast and returns
                        // without listening.
                        if (checkLengthLimit(false, "text")) {
                            return true;
                        }
                        startListening();
                    }
                } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    // Lifting the finger ends dictation and gives scrolling back to the
                    // ScrollView.
                    stopListening();
                    if (scrollView != null) {
                        scrollView.requestDisallowInterceptTouchEvent(false);
                    }
                } else if (motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
                    // A cancelled gesture, such as a parent taking the touch, is handled the same
                    // way as a lift.
                    SuningLog.i("voiceUtilActivity", "ACTION_CANCEL——voiceState:" + voiceState);
                    stopListening();
                    if (scrollView != null) {
                        scrollView.requestDisallowInterceptTouchEvent(false);
                    }
                }
            }
            // Every event on the touch layout is consumed, so DOWN is followed by UP or CANCEL
            // here.
            return true;
        }
    };

    private void onSpeechBegin() {
        SuningLog.i("voiceUtilActivity", "onBeginSpeech");
    }

    private void onSpeechEnd() {
        SuningLog.i("voiceUtilActivity", "onSpeechEnd  countDownTime:" + countDownTime);
        // countDownTime starts at 60900 and loses 100 per tick, so it reaches 1900 after 590
        // ticks. An end at or below that point counts as the time limit: a 200 ms vibration and a
        // timeout toast.
        if (countDownTime <= 1900) {
            vibrate(200);
            ToastPrefUtils.showToast(activity, R.string.cmuty_eva_act_myebuy_content_voice_timeout);
        }
        // Resets the bars and the button whether the end came from the limit or from a normal
        // stop.
        stopCountdown();
        setVoiceState(VoiceState.VOICE_STATE_READY);
    }

    /**
     * 拼接解析出的字符.
     * 最新的字符，添加到编辑框已有内容的末尾.
     */
    private void appendResult(final RecognizerResult result, boolean isLast) {
        // Result callbacks may arrive off the main thread, and the EditText must be changed on it.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                //解析识别结果，进行结果的拼接
                String ovVoiceResult = "";
                if (null != result) {
                    ovVoiceResult = parseRecognizedText(result.getResultString());
                    SuningLog.i("voiceUtilActivity", "ovVoiceResult:" + ovVoiceResult);
                    if (!TextUtils.isEmpty(ovVoiceResult)) {
                        // The existing text is trimmed before the new words are appended. Example:
                        // "好的 " plus "谢谢" becomes "好的谢谢".
                        editText.setText(editText.getText().toString().trim() + ovVoiceResult);
                        Editable view = editText.getText();
                        int count = view.toString().trim().length();
                        // Caps the cursor at the limit. With a 500 limit and 505 characters after
                        // appending, the cursor lands at 500.
                        if (count > maxTextLength) {
                            count = maxTextLength;
                        }
                        editText.setSelection(count);
                        // Vibrates and stops listening when the appended text reaches the limit,
                        // unless the new piece is only a "。".
                        checkLengthLimit(true, ovVoiceResult);
                    }
                }
            }
        });
    }

    //录音服务错误
    private void handleSpeechError(SpeechError error) {
        // Stops the timer and flattens the bars before telling the user what went wrong.
        SuningLog.i("voiceUtilActivity", "onSpeechError:" + error.getErrorCode());
        // 停止倒计时
        stopCountdown();
        // A missing network gets its own message; any other error gets the generic one.
        if (!activity.isNetworkAvailable()) {
            ToastPrefUtils.showToast(activity, R.string.cmuty_eva_act_myebuy_content_voice_no_network);
        } else {
            ToastPrefUtils.showToast(activity, R.string.cmuty_eva_act_myebuy_content_voice_error);
        }
    }

    /**
     * 页面变化.
     * 1、待机
     * 2、语音输入状态
     */
    private void setVoiceState(int state) {
        // Every state change goes through here so the button, text and bars always match
        // voiceState.
        voiceState = state;
        updateStateUi();
    }

    /**
     * 震动
     */
    private void vibrate(long timeMillSec) {
        // getSystemService may return null, so vibration is skipped rather than failing.
        if (null != vibrator) {
            vibrator.vibrate(timeMillSec);
        }
    }

    /***
     *  当前总的录入汉字大于设定的最大值时,输入文字退出当前录入
     * @param show 超出最大值时是否震动提示.
     * @return 是否拦截输入.
     */
    private boolean checkLengthLimit(boolean show, String ovVoiceResult) {
        // Counts the trimmed text. With a 500 limit, 500 or more characters blocks further input;
        // the toast text has the limit filled in by MessageFormat.
        String limitSum = editText.getText().toString().trim();
        int sum = limitSum.length();
        boolean typeLimit = false;
        // A result that is exactly "。" does not trigger the limit, so trailing punctuation at the
        // cap is not reported.
        if (sum >= maxTextLength && !TextUtils.equals("。", ovVoiceResult)) {
            //输入超出最大值
            ToastPrefUtils.showToastText(activity, MessageFormat.format(activity.getResources().getString(R.string.cmuty_eva_act_myebuy_content_voice_init_full), maxTextLength));
            //短振动
            if (show) {
                vibrate(200);
            }
            //停止语音服务
            stopListening();
            typeLimit = true;
        }
        return typeLimit;
    }

    //隐藏软键盘.
    private void hideKeyboard(IBinder token) {
        // A view that is not attached has no window token, so there is nothing to hide.
        if (token != null) {
            InputMethodManager im = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (im != null) {
                im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    // 开始听写时修改相关ui状态,(改变背景图片)调用此方法。
    // 修改Button的状态。用图片模拟抬起，按下状态。
    private void updateStateUi() {
        // READY and PRESS swap icon, background, label and text colour, and show or hide the wave
        // bars.
        switch (voiceState) {
            case VoiceState.VOICE_STATE_READY:
                //正常待机,刷新页面.
                views.voiceIcon.setImageResource(R.drawable.cmt_voice_icon);
                views.voiceIconLayout.setBackgroundResource(R.drawable.community_shape_voice_btn);
                views.iconText.setText(R.string.cmuty_voice_touch);
                views.iconText.setTextColor(ContextCompat.getColor(activity, R.color.color_666666));
                views.brandLayout.setVisibility(View.GONE);
                // The back button returns only once the panel is fully expanded, matching the
                // enter animation.
                if (expanded) {
                    views.backLayout.setVisibility(View.VISIBLE);
                }
                // Decides again whether the clear button shows, now that recording has stopped.
                updateButtons();
                break;
            case VoiceState.VOICE_STATE_PRESS:
                //录音状态
                views.voiceIcon.setImageResource(R.drawable.cmt_voice_white);
                views.voiceIconLayout.setBackgroundResource(R.drawable.community_shape_voice_btn_pressed);
                views.iconText.setText(R.string.cmuty_voice_touch_press);
                views.iconText.setTextColor(ContextCompat.getColor(activity, R.color.white));
                views.brandLayout.setVisibility(View.VISIBLE);
                // Back and clear are hidden while recording so they cannot be tapped
                // mid-dictation.
                views.backLayout.setVisibility(View.GONE);
                views.clearLayout.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    //停止听写并重置录音状态.
    private void stopListening() {
        // The recognizer is asked to stop only if it is listening; the UI reset and timer stop
        // below always run.
        if (null != speechRecognizer && speechRecognizer.isListening()) {
            speechRecognizer.stopListening();
        }
        setVoiceState(VoiceState.VOICE_STATE_READY);
        // 停止倒计时
        stopCountdown();
    }

    private void startListening() {
        // Listening starts only after a successful asynchronous init; otherwise the recognizer is
        // rebuilt and the user has to press again.
        if (initialized) {
            SuningLog.i("voiceUtilActivity", "TTTT>>AAA");
            //开始听写
            speechRecognizer.startListening(recognizerListener);
            //启动倒计时动画
            startCountdown();
            //变更页面UI的状态
            setVoiceState(VoiceState.VOICE_STATE_PRESS);
        } else {
            SuningLog.i("voiceUtilActivity", "TTTT>>BBB");
            //语音初始化失败，再次初始化
            createRecognizer();
            // This toast comes right after the rebuild is requested, before its own init result is
            // known.
            ToastPrefUtils.showToast(activity, R.string.cmuty_eva_act_myebuy_content_voice_init_fail);
        }
    }

    /**
     * 启动倒计时动画.
     */
    private void startCountdown() {
        // Runs on the Timer's background thread and only posts a message, leaving the UI work to
        // the main-thread handler.
        TimerTask task = new TimerTask() {
            public void run() {
                Message message = new Message();
                message.what = UpdateUi.UPDATE_VOICE;
                handler.sendMessage(message);
            }
        };
        // A new Timer is made whenever the field is null; stopCountdown nulls it because a
        // cancelled java.util.Timer cannot accept new tasks.
        if (timer == null) {
            timer = new java.util.Timer(true);
        }
        // Milliseconds remaining. The first tick fires at once and shows "60" before the value
        // drops to 60800.
        countDownTime = 60900;
        for (int i = 0; i < 13; i++) {
            bandHeights[i] = 6;
        }
        //每100毫秒刷新一次进度条前进的进度.
        timer.schedule(task, 0, 100);
    }

    /**
     * 停止倒计时动画
     */
    private void stopCountdown() {
        // Cancelling the Timer removes its pending ticks, so the handler gets no further
        // UPDATE_VOICE messages from it.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        // All 14 heights go back to 6 px, and the redraw below shows flat bars.
        for (int i = 0; i < 14; i++) {
            bandHeights[i] = 6;
        }
        updateBandLayout();
    }

    /**
     * 讯飞语音配置类.
     */
    private void configureRecognizer() {
        //设置中文
        speechRecognizer.setParameter(SpeechConstant.LANGUAGE, "zh_cn");
        //设置普通话
        speechRecognizer.setParameter(SpeechConstant.ACCENT, "mandarin");
        //前端点超时
        speechRecognizer.setParameter(SpeechConstant.VAD_BOS, "10000");

        //后端点超时
        speechRecognizer.setParameter(SpeechConstant.VAD_EOS, "10000");
        //获取标点符号
        speechRecognizer.setParameter(SpeechConstant.ASR_PTT, "1");
        //将录音保存到本地
        speechRecognizer.setParameter(SpeechConstant.ASR_AUDIO_PATH, audioTempPath);
        //设置音量
        speechRecognizer.setParameter(SpeechConstant.VOLUME, "20");
    }

    //录音消息的handle
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Each tick first updates the countdown label and then the wave bars, both on the main
            // thread.
            switch (msg.what) {
                case UpdateUi.UPDATE_VOICE:
                    //进度条与当前进度的处理.
                    updateCountdownText();
                    //音量处理.
                    updateVolumeBands();
                    break;
            }
        }
    };

    /**
     * 刷新倒计时文字.
     */
    private void updateCountdownText() {
        String text;
        // Examples: 60900 shows "60", 10000 shows "10", and 9900 shows " 9" with a leading space
        // to keep the width. Values below zero show "60".
        if (countDownTime < 0) {
            text = "60" + getResources().getString(R.string.cmuty_eva_app_time_second);
        } else if (countDownTime < 10000) {
            text = " " + countDownTime / 1000 + getResources().getString(R.string.cmuty_eva_app_time_second);
        } else {
            text = countDownTime / 1000 + getResources().getString(R.string.cmuty_eva_app_time_second);
        }
        views.timeText.setText(text);
        // One tick is 100 ms, matching the Timer period.
        countDownTime -= 100;
    }

    /**
     * 刷新音量.
     */
    private void updateVolumeBands() {
        // Shifts entries 0 to 12 into 1 to 13 and drops the oldest at index 13, so heights scroll
        // away from index 0.
        System.arraycopy(bandHeights, 0, bandHeights, 1, 13);
        SuningLog.e("voiceBand", "voiceVolume:" + volume);
        // Example: volume 2 gives 12 px. With a 45 px cap, volume 20 would give 66 and is clamped
        // to 45.
        int bh = ((3 * volume) + 6);
        if (bh >= maxBandHeight) {
            bh = maxBandHeight;
        }
        bandHeights[0] = bh;
        updateBandLayout();
    }

    /**
     * 刷新声波效果.
     */
    private void updateBandLayout() {
        // Each of the 14 heights sizes a mirrored pair. Index 0 sets views 14 and 13 at the
        // centre, and index 13 sets views 27 and 0 at the edges, so new samples appear in the
        // middle and move outward.
        for (int index = 0; index < 14; index++) {
            int bandHeight = bandHeights[index];
            // Bars are 2 dp wide with a raw pixel height; one params object is shared by both
            // views of the pair.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    (int) ScreenAdapter.getInstance(activity).dpToPx(2.0),
                    bandHeight);
            // A 4.5 dp right margin spaces the bars, and vertical centring makes them grow both up
            // and down.
            layoutParams.setMargins(0, 0, (int) ScreenAdapter.getInstance(activity).dpToPx(4.5), 0);
            layoutParams.gravity = Gravity.CENTER_VERTICAL;
            //中间以下屏幕变化。
            bandViews.get(index + 14).setLayoutParams(layoutParams);
            //中间以上屏幕变化。
            bandViews.get(13 - index).setLayoutParams(layoutParams);
        }
    }

    /**
     * 解析语音识别的自定义方法.
     */
    private String parseRecognizedText(String josn) {
        // Expects an object with a "ws" array whose items each hold a "cw" array, and takes the
        // first candidate's "w". For example, two ws items with w "你好" and "。" give "你好。".
        StringBuilder sb = new StringBuilder();
        try {
            JSONTokener tokener = new JSONTokener(josn);
            JSONObject joson = new JSONObject(tokener);
            JSONArray wsArray = joson.getJSONArray("ws");
            for (int i = 0, length = wsArray.length(); i < length; i++) {
                JSONObject wsItemObject = wsArray.getJSONObject(i);
                JSONArray cwArray = wsItemObject.getJSONArray("cw");
                // Only the first, top candidate of each word is used; any others are ignored.
                JSONObject cwObject = cwArray.getJSONObject(0);
                sb.append(cwObject.getString("w"));   //w为识别的单词
            }
        } catch (Exception e) {
            // Any parse failure is logged, and whatever text was collected before it is returned,
            // possibly an empty string, which appendResult then skips.
            SuningLog.e(this, e);
        }
        return sb.toString();
    }

    //start voice
    public void start() {
        //UI初始化
        setVoiceState(VoiceState.VOICE_STATE_READY);
        //初始化语音服务并设置触摸监听.
        initTouch();
        // The ready state and touch listener are set first, so the button is correct by the time
        // the enter animation ends.
        playEnterAnimation();
    }

    //语音相关准备，包括输入框、偏移量、回调和最大字数
    public void setup(EditText editText, int offsetX, VoiceCallback voiceCallback, int maxTextLength) {
        // Stores the host's field, position offset, callback and length limit; call it before
        // start.
        this.editText = editText;
        this.offsetX = offsetX;
        this.voiceCallback = voiceCallback;
        this.maxTextLength = maxTextLength;
    }

    //release所有语音占用的资源.
    public void releaseRecognizer() {
        // 退出时释放连接
        if (null != speechRecognizer) {
            // Cancels any session in progress before destroying the recognizer; start builds a new
            // one afterwards.
            speechRecognizer.cancel();
            speechRecognizer.destroy();
        }
    }

    public void cancelVoice() {
        // Stops dictation and resets the UI, then collapses the panel, then frees the recognizer.
        stopListening();
        playExitAnimation();
        releaseRecognizer();
    }

    private void showClearDialog() {
        // Asks for confirmation before wiping the text; only the listener passed last clears the
        // field.
        activity.displayDialog(null,
                getResources().getString(R.string.cmuty_voice_clear_dialog_title),
                getResources().getString(R.string.cmuty_eva_cancel),
                null,
                getResources().getString(R.string.cmuty_his_cp_lottery_delete),
                new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Clearing the text does not refresh the buttons here; the host calls
                        // updateButtons when the text changes.
                        editText.setText("");
                    }
                });
    }

    /**
     * 根据edittext里的值判断按钮的逻辑
     */
    public void updateButtons() {
        // Public so the host can call it on each text change. The first-use prompt goes away once
        // the trimmed text is non-empty.
        if (!TextUtils.isEmpty(editText.getText().toString().trim())
                && views.firstLayout.getVisibility() == View.VISIBLE) {
            views.firstLayout.setVisibility(GONE);
        }
        if (expanded) {
            // Clear is offered only when expanded, not recording, and there is trimmed text to
            // remove.
            if (!TextUtils.isEmpty(editText.getText().toString().trim())
                    && voiceState == VoiceState.VOICE_STATE_READY) {
                views.clearLayout.setVisibility(View.VISIBLE);
            } else {
                views.clearLayout.setVisibility(View.GONE);
            }
        }

    }

    public void setScrollView(ScrollView scrollView) {
        // Optional; when it is null, the hold listener skips the intercept requests.
        this.scrollView = scrollView;
    }

    public void setShoultFirst(boolean shoultFirst) {
        // Shows or hides the first-use prompt, which hides itself on its first tap.
        views.firstLayout.setVisibility(shoultFirst ? View.VISIBLE : View.GONE);
    }
}
