/*
 * Runs a hold-to-talk voice input screen: pressing the microphone inside voiceLayout starts a
 * speech recognizer, releasing stops it, and releasing over the delete icon cancels it. Recognizer
 * callbacks feed partial text into resultBuffer and a volume level. A 100 ms timer posts ticks to
 * a main-thread handler, which counts down the seconds label and scrolls a mirrored 20-bar
 * waveform driven by that volume. When the final result arrives, the joined text is put into the
 * launching intent and returned through setResult before the activity finishes. On the first
 * launch, tracked by a preference, a chain of guide animations plays first, and the recognizer and
 * touch listeners are set up only when the last animation ends.
 */
package com.mivaro.mobile.ebuy.community.evaluate.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.SpeechUtility;
import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.ebuy.community.ModuleCommunity;
import com.mivaro.mobile.ebuy.community.R;
import com.mivaro.mobile.ebuy.community.evaluate.util.ToastPrefUtils;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.manager.screenadapt.ScreenAdapter;
import com.mivaro.mobile.module.Module;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class VoiceUtilActivity extends SuningBaseActivity {

    /**
     * Twenty bar view ids, looked up in this order by findViewInstance, so waveViews index i is
     * the view with waveIds[i]; indices 0–9 form the left half and 10–19 the right half of the
     * waveform.
     */
    private final int[] waveIds = new int[]{R.id.voice_wave_1, R.id.voice_wave_2, R.id.voice_wave_3, R.id.voice_wave_4, R.id.voice_wave_5, R.id.voice_wave_6, R.id.voice_wave_7, R.id.voice_wave_8, R.id.voice_wave_9, R.id.voice_wave_10, R.id.voice_wave_11, R.id.voice_wave_12, R.id.voice_wave_13, R.id.voice_wave_14, R.id.voice_wave_15, R.id.voice_wave_16, R.id.voice_wave_17, R.id.voice_wave_18, R.id.voice_wave_19, R.id.voice_wave_20};

    private TextView cancelNoticeText;
    private TextView startNoticeText;
    private LinearLayout voiceBrandLayout;
    private TextView timeText;
    private ImageView voiceImage;
    private ImageView cancelImage;
    private ImageView dotLineImage;
    private List<ImageView> waveViews;

    /**
     * Built once when the class loads, from the external storage root; setRecognizerParams hands
     * it to the recognizer as the place to write captured audio.
     */
    private static final String TEMP_AUDIO_PATH = Environment.getExternalStorageDirectory().getPath() + "/suning/audio/voice_util_temp.pcm";

    /**
     * Ten bar heights in pixels, newest at index 0; each entry drives two mirrored bars, so ten
     * values cover all twenty views.
     */
    private final int[] waveHeights = new int[10];
    // the order is left, right, top, bottom
    private final int[] voiceBounds = new int[4];
    /**
     * Same left, right, top, bottom order as voiceBounds, filled by cacheButtonBounds from the
     * delete icon's position.
     */
    private final int[] cancelBounds = new int[4];

    /**
     * Only reacts to the quit icon; bindTouchListeners attaches it after the guide, or right away
     * when no guide is shown.
     */
    private final View.OnClickListener quitClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.quitIv) {
                finish();
            }
        }
    };

    /**
     * State is only changed through setVoiceState so the visible views stay in step with the
     * value; the move handler toggles between 1 and 2 only while recording.
     */
    private int voiceState = 0;  // 0:normal  1:start  2:cancel
    /**
     * Written by the recognizer's volume callback and read on each tick by shiftWaveHeights, so
     * the waveform shows the latest reported level and nothing older.
     */
    private int volume = 0;
    /**
     * Collects partial recognition text across onResult calls; cancelRecognition swaps in a fresh
     * buffer so cancelled speech is never returned.
     */
    private StringBuffer resultBuffer = new StringBuffer();

    /**
     * Created lazily by startCountdownTimer and set back to null after cancel, since a cancelled
     * Timer cannot be scheduled again.
     */
    private Timer timer;
    /**
     * Milliseconds left in the countdown, lowered by 100 on every tick in updateTimeText.
     */
    private int remainingTime;
    private SpeechRecognizer recognizer;
    /**
     * Stays false until the recognizer's init callback reports code 0; startRecognition refuses to
     * listen without it.
     */
    private boolean initialized = false;

    /**
     * Bound to the main looper because the timer's ticks run on a background thread and views may
     * only be changed on the UI thread; message 100 is the only tick the code sends.
     */
    private final Handler uiHandler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 100:
                    updateTimeText();
                    shiftWaveHeights();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Forwards each recognizer callback to a method of the activity; events are ignored and
     * begin-of-speech only logs.
     */
    private final RecognizerListener recognizerListener = new RecognizerListener() {

        @Override
        public void onVolumeChanged(int v, byte[] data) {
            volume = v;
        }

        @Override
        public void onResult(RecognizerResult results, boolean isLast) {
            appendRecognizedResult(results, isLast);
        }

        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
        }

        @Override
        public void onError(SpeechError error) {
            handleSpeechError(error);
        }

        @Override
        public void onEndOfSpeech() {
            onSpeechEnd();
        }

        @Override
        public void onBeginOfSpeech() {
            onSpeechBegin();
        }
    };

    /**
     * One listener serves four views and tells them apart by id; returning false for the two
     * images lets the gesture fall through to voiceLayout, which decides by hit-testing
     * coordinates.
     */
    @SuppressLint("ClickableViewAccessibility")
    private final View.OnTouchListener touchListener = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            int viewId = v.getId();
            // Only logs a click statistic on release; returning false leaves the event unconsumed
            // so voiceLayout receives the whole gesture.
            if (viewId == R.id.voiceIv) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    StatisticsTools.setSPMClick("122", "12", "1", null, null);
                }
                return false;
            } else if (viewId == R.id.cancleIv) {
                // 删除按钮
                return false;
            } else if (viewId == R.id.voiceLayout) {
                // A press starts recognition only inside the microphone's bounds, and only when
                // the network is up; a press elsewhere just logs.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (isInVoiceArea(event)) {
                        SuningLog.i("listener", "DOWN>>voiceImg——开始识别");
                        if (!isNetworkAvailable()) {
                            ToastPrefUtils.showToast(VoiceUtilActivity.this, R.string.cmuty_eva_act_myebuy_content_voice_no_network);
                        } else {
                            startRecognition();
                        }


                    } else if (isInCancelArea(event)) {
                        SuningLog.i("listener", "DOWN>>cancelIv");
                    } else {
                        SuningLog.i("listener", "DOWN");
                    }
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    StatisticsTools.setSPMClick("122", "12", "1", null, null);
                    if (isInVoiceArea(event)) {
                        // end
                        SuningLog.i("listener", "");
                        stopRecognition();
                    } else if (isInCancelArea(event)) {
                        // cancel
                        SuningLog.i("listener", "UP>>cancelIv——删除操作");
                        StatisticsTools.setClickEvent("");
                        cancelRecognition();
                    } else {
                        // end
                        SuningLog.i("listener", "");
                        stopRecognition();
                    }
                } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    SuningLog.i("listener", "ACTION_MOVE——voiceState:" + voiceState + "" + isInCancelArea(event));
                    if (voiceState == 1 && isInCancelArea(event)) {
                        setVoiceState(2);
                    } else if (voiceState == 2 && !isInCancelArea(event)) {
                        setVoiceState(1);
                    }
                } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                    SuningLog.i("listener", "ACTION_CANCEL——voiceState:" + voiceState);
                    stopRecognition();
                }
            } else if (viewId == R.id.wholeLayout) {
                finish();
            }
            // Consuming the event is what makes voiceLayout receive the later MOVE and UP events
            // after its DOWN.
            return true;
        }


    };

    /**
     * Stretches the window to full screen, puts views into the idle state, then either plays the
     * one-time guide or wires input right away.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_eva_voice_util);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        findViewInstance();
        setVoiceState(0);
        // The flag is cleared before the guide starts, so the guide plays at most once even if the
        // user leaves during the animation.
        if (ToastPrefUtils.getPreference("voiceutilactivityguide", true)) {
            ToastPrefUtils.setPreference("voiceutilactivityguide", false);
            findGuideViews();
        } else {
            bindTouchListeners();
        }
    }

    /**
     * Sets up the recognizer and every touch and click listener; no input reaches the recognizer
     * until this has run.
     */
    private void bindTouchListeners() {
        initRecognizer();
        findViewById(R.id.voiceLayout).setOnTouchListener(touchListener);
        findViewById(R.id.wholeLayout).setOnTouchListener(touchListener);
        findViewById(R.id.quitIv).setOnClickListener(quitClickListener);
        voiceImage.setOnTouchListener(touchListener);
        cancelImage.setOnTouchListener(touchListener);
    }

    /**
     * Updates visibility and icons for the new state; the value is stored even when it matches no
     * case, and in that case no view changes.
     */
    private void setVoiceState(int newState) {
        voiceState = newState;
        switch (voiceState) {
            // Idle shows only the start notice; recording hides it and shows the timer area,
            // delete icon, dotted line and cancel notice; cancel-armed looks like recording but
            // uses the highlighted microphone and delete images.
            case 0:
                // voiceutil_voice_2.png  voiceutil_delete_1.png
                startNoticeText.setVisibility(View.VISIBLE);
                voiceBrandLayout.setVisibility(View.INVISIBLE);
                voiceImage.setImageResource(R.drawable.voiceutil_voice_2);
                cancelImage.setImageResource(R.drawable.voiceutil_delete_1);
                cancelImage.setVisibility(View.INVISIBLE);
                dotLineImage.setVisibility(View.INVISIBLE);
                cancelNoticeText.setVisibility(View.INVISIBLE);
                break;
            case 1:
                // voiceutil_voice_2.png  voiceutil_delete_1.png
                startNoticeText.setVisibility(View.GONE);
                voiceBrandLayout.setVisibility(View.VISIBLE);
                voiceImage.setImageResource(R.drawable.voiceutil_voice_2);
                cancelImage.setImageResource(R.drawable.voiceutil_delete_1);
                cancelImage.setVisibility(View.VISIBLE);
                dotLineImage.setVisibility(View.VISIBLE);
                cancelNoticeText.setVisibility(View.VISIBLE);
                break;
            case 2:
                // voiceutil_voice_3.png  voiceutil_delete_2.png
                startNoticeText.setVisibility(View.GONE);
                voiceBrandLayout.setVisibility(View.VISIBLE);
                voiceImage.setImageResource(R.drawable.voiceutil_voice_3);
                cancelImage.setImageResource(R.drawable.voiceutil_delete_2);
                cancelImage.setVisibility(View.VISIBLE);
                dotLineImage.setVisibility(View.VISIBLE);
                cancelNoticeText.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * Recognizer callbacks may come from another thread, so appending and finishing are posted to
     * the UI thread, keeping resultBuffer and the activity's end on one thread. A null result is
     * skipped entirely, even when marked last.
     */
    private void appendRecognizedResult(final RecognizerResult result, final boolean isLast) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (null != result) {
                    String oneResult = parseResultJson(result.getResultString());
                    resultBuffer.append(oneResult);
                    // Only the last chunk ends the session, and it returns everything gathered so
                    // far, not just this chunk.
                    if (isLast) {
                        SuningLog.i("voiceUtilActivity", "ovVoiceResult:" + resultBuffer.toString());
                        returnVoiceResult(resultBuffer.toString());
                    }
                }
            }
        });
    }

    /**
     * Stops the countdown and picks a toast: no network wins over the general error message.
     */
    private void handleSpeechError(SpeechError error) {
        SuningLog.i("voiceUtilActivity", "onSpeechError:" + error.getErrorCode());
        stopCountdownTimer();
        if (!isNetworkAvailable()) {
            ToastPrefUtils.showToast(VoiceUtilActivity.this, R.string.cmuty_eva_act_myebuy_content_voice_no_network);
        } else {
            ToastPrefUtils.showToast(this, R.string.cmuty_eva_act_myebuy_content_voice_error);
        }
    }

    /**
     * Called when the recognizer detects the end of speech; it returns the screen to idle while
     * the final result may still arrive through onResult.
     */
    private void onSpeechEnd() {
        SuningLog.i("voiceUtilActivity", "onSpeechEnd");
        stopCountdownTimer();
        setVoiceState(0);
    }

    private void onSpeechBegin() {
        SuningLog.i("voiceUtilActivity", "onBeginSpeech");
    }

    /**
     * Reuses the intent that started the activity as the result carrier; callers must match the
     * custom result code and read the "voice_result_string" extra.
     */
    private void returnVoiceResult(String result) {
        SuningLog.i("voiceUtilActivity", "doVoiceInfo:" + result);
        Intent intent = getIntent();
        intent.putExtra("voice_result_string", result);
        setResult(32769, intent);
        finish();

    }

    /**
     * Bounds are read lazily on the first hit test because view positions exist only after layout;
     * a cached left edge of 0 makes every call read them again. Edges are exclusive, so a touch
     * exactly on a border counts as outside.
     */
    private boolean isInVoiceArea(MotionEvent event) {
        if (voiceBounds[0] == 0) {
            cacheButtonBounds();
        }
        return event.getX() > voiceBounds[0] &&
                event.getX() < voiceBounds[1] &&
                event.getY() > voiceBounds[2] &&
                event.getY() < voiceBounds[3];
    }

    /**
     * For each element of the outer array it takes the first entry of that element's inner array
     * and appends one string field. Any parse failure is logged, and the text gathered up to that
     * point is returned, which may be empty.
     */
    private String parseResultJson(String resultJson) {
        StringBuilder ret = new StringBuilder();
        try {
            JSONTokener tokener = new JSONTokener(resultJson);
            JSONObject joResult = new JSONObject(tokener);

            JSONArray words = joResult.getJSONArray("");
            for (int i = 0; i < words.length(); i++) {
                JSONObject wsItem = words.getJSONObject(i);
                JSONArray items = wsItem.getJSONArray("");
                JSONObject obj = items.getJSONObject(0);
                ret.append(obj.getString(""));
            }
        } catch (Exception e) {
            SuningLog.e(this,e);
        }
        return ret.toString();
    }

    /**
     * Creates the shared speech utility only when none exists yet, then a new recognizer whose
     * init result arrives later through the callback. Parameters are set right after creation,
     * before that callback has run.
     */
    private void initRecognizer() {
        if (SpeechUtility.getUtility() == null) {
            SpeechUtility.createUtility(this, "");
        }

        recognizer = SpeechRecognizer.createRecognizer(this, new InitListener() {
            @Override
            public void onInit(int code) {
                // Code 0 means success; any other code leaves initialized false and shows the
                // init-failure toast.
                if (code == 0) {
                    SuningLog.i("voiceUtilActivity", "" + code);
                    initialized = true;
                } else {
                    initialized = false;
                    SuningLog.i("voiceUtilActivity", "" + code);
                    ToastPrefUtils.showToast(VoiceUtilActivity.this, R.string.cmuty_eva_act_myebuy_content_voice_init_fail);
                }
            }
        });
        setRecognizerParams();
    }

    /**
     * Same lazy caching and exclusive edges as isInVoiceArea, tested against the delete icon's
     * bounds.
     */
    private boolean isInCancelArea(MotionEvent event) {
        if (cancelBounds[0] == 0) {
            cacheButtonBounds();
        }
        return event.getX() > cancelBounds[0] &&
                event.getX() < cancelBounds[1] &&
                event.getY() > cancelBounds[2] &&
                event.getY() < cancelBounds[3];
    }

    /**
     * Must run before setVoiceState and before any tick, since both use these fields without null
     * checks.
     */
    private void findViewInstance() {
        voiceImage = (ImageView) findViewById(R.id.voiceIv);
        cancelImage = (ImageView) findViewById(R.id.cancleIv);
        cancelNoticeText = (TextView) findViewById(R.id.cancelNoticeTv);
        startNoticeText = (TextView) findViewById(R.id.startNoticeTv);
        voiceBrandLayout = (LinearLayout) findViewById(R.id.voiceBrandLl);
        timeText = (TextView) findViewById(R.id.timeTv);
        dotLineImage = (ImageView) findViewById(R.id.dotLineIv);
        waveViews = new ArrayList<>(20);
        for (int i = 0; i < 20; i++) {
            ImageView imageView = (ImageView) findViewById(waveIds[i]);
            waveViews.add(imageView);
        }
    }

    /**
     * Shows whole seconds left. Starting at 60900 ms, the first ticks show 60, since 60900/1000 is
     * 60 in integer division; 59900 shows 59; below 10000 a leading space is added, so 9900 shows
     * " 9"; a negative value shows 60. The value is lowered only after it is displayed.
     */
    private void updateTimeText() {
        String timeToShow = remainingTime < 0?
                "60" + getResources().getString(R.string.cmuty_eva_app_time_second)
                : remainingTime < 10000?
                " " + (remainingTime / 1000) + getResources().getString(R.string.cmuty_eva_app_time_second)
                : remainingTime / 1000 + getResources().getString(R.string.cmuty_eva_app_time_second);
        timeText.setText(timeToShow);
        remainingTime -= 100;
    }

    /**
     * Shifts the history one slot toward the edges, dropping the oldest value at index 9, and puts
     * the newest height at index 0 as 6 pixels plus the volume; a volume of 12 gives an 18-pixel
     * bar.
     */
    private void shiftWaveHeights() {
        System.arraycopy(waveHeights, 0, waveHeights, 1, 9);
        waveHeights[0] = (int) (6 + 1.0 * volume);
        applyWaveLayout();
    }

    // from the center to the sides
    private void applyWaveLayout() {
        for (int i = 0; i < 10; i++) {
            LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, waveHeights[i]);
            ll.setMargins(0, 0, 6, 0);
            ll.gravity = Gravity.CENTER_VERTICAL;
            waveViews.get(i + 10).setLayoutParams(ll);
            waveViews.get(9 - i).setLayoutParams(ll);
        }

    }

    /**
     * Listening, countdown and recording state start together. Without a successful init it builds
     * a new recognizer, shows the failure toast and closes the screen.
     */
    private void startRecognition() {
        if (initialized) {
            SuningLog.i("listener", "");
            recognizer.startListening(recognizerListener);
            startCountdownTimer();
            setVoiceState(1);
        } else {
            SuningLog.i("listener", "");
            initRecognizer();
            ToastPrefUtils.showToast(this, R.string.cmuty_eva_act_myebuy_content_voice_init_fail);
            finish();
        }
    }

    /**
     * stopListening is called only during an active session; it ends capture while still letting
     * the recognizer send its final result, which returnVoiceResult then handles.
     */
    private void stopRecognition() {
        if (recognizer != null && recognizer.isListening()) {
            recognizer.stopListening();
        }
        setVoiceState(0);
        stopCountdownTimer();
    }

    /**
     * The buffer is replaced before cancel so text from this session cannot be returned by a later
     * one; nothing is cleared when no recognizer exists.
     */
    private void cancelRecognition() {
        if (recognizer != null) {
            resultBuffer = new StringBuffer();
            recognizer.cancel();
        }
        setVoiceState(0);
        stopCountdownTimer();
    }

    /**
     * A fresh TimerTask is made on each call because a task can be scheduled only once. The
     * countdown restarts at 60900 ms so the first tick, sent with no delay, shows 60, and entries
     * 0–8 of the waveform are reset to the 6-pixel baseline.
     */
    private void startCountdownTimer() {
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                uiHandler.sendEmptyMessage(100);
            }
        };
        if (timer == null) {
            timer = new Timer(true);
        }
        remainingTime = 60900;  // start from 60
        for (int i = 0; i < 9; i++) {
            waveHeights[i] = 6;
        }
        timer.schedule(timerTask, 0, 100);
    }

    /**
     * Stops the ticks and redraws the waveform at the baseline; calling it with no timer running
     * only redraws.
     */
    private void stopCountdownTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }

        for (int i = 0; i < 9; i++) {
            waveHeights[i] = 6;
        }
        applyWaveLayout();
    }

    /**
     * Language, accent, the path for the captured audio and the volume are set here, together with
     * three more recognizer settings.
     */
    private void setRecognizerParams() {
        recognizer.setParameter("language", "");
        recognizer.setParameter("accent", "mandarin");
        recognizer.setParameter("", "10000");
        recognizer.setParameter("", "10000");
        recognizer.setParameter("", "1");
        recognizer.setParameter("asr_audio_path", TEMP_AUDIO_PATH);
        recognizer.setParameter("volume", "20");
    }

    /**
     * Cancels any session before destroying the recognizer so it releases its resources.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (recognizer != null) {
            recognizer.cancel();
            recognizer.destroy();
        }
    }

    /**
     * View edges are relative to each view's parent, while touch coordinates are relative to
     * voiceLayout; the tests line up only when both images sit directly inside voiceLayout.
     */
    private void cacheButtonBounds() {
        voiceBounds[0] = voiceImage.getLeft();
        voiceBounds[1] = voiceImage.getRight();
        voiceBounds[2] = voiceImage.getTop();
        voiceBounds[3] = voiceImage.getBottom();
        cancelBounds[0] = cancelImage.getLeft();
        cancelBounds[1] = cancelImage.getRight();
        cancelBounds[2] = cancelImage.getTop();
        cancelBounds[3] = cancelImage.getBottom();
    }

    /**
     * Page title used by the statistics base class.
     */
    @Override
    public String getStatisticsTitle() {
        return getString(R.string.cmuty_eva_statistic_title_publish_voice);
    }

    @Override
    public boolean isPagerStatisticsEnable() {
        return false;
    }

    // 以下为引导页部分

    private RelativeLayout guideLayout;
    /**
     * Views used only by the first-launch guide, found in findGuideViews and hidden again when the
     * last guide animation ends.
     */
    private ImageView guideBall;
    private TextView guideStartNotice;
    private ImageView guideLion;
    private ImageView guideShade;

    /**
     * Entry point of the guide chain: ball bounce, lion growth, notice fade-in, lion shrink, lion
     * fade-out, then bindTouchListeners. Each step starts from the previous step's end callback.
     */
    private void findGuideViews() {
        guideBall = (ImageView) findViewById(R.id.guideBall);
        guideLayout = (RelativeLayout) findViewById(R.id.guideLayout);
        guideStartNotice = (TextView) findViewById(R.id.guideStartNoticeTv);
        guideLion = (ImageView) findViewById(R.id.guideLionIv);
        guideShade = (ImageView) findViewById(R.id.guideShadeIv);
        startGuideBallAnimation();
    }

    /**
     * Moves the ball vertically through five screen-scaled keyframes (255, 84, -90, 84, then 0)
     * over 2500 ms. travelDistance, the scaled 84, is also the height at which the shadow switches
     * image.
     */
    private void startGuideBallAnimation() {
        ModuleCommunity.getInstance();
        final float travelDistance = (float) ScreenAdapter.getInstance(Module.getApplication()).scaleWidth(84.0);
        float[] ballValues = new float[5];
        ModuleCommunity.getInstance();
        ballValues[0] = (float) ScreenAdapter.getInstance(Module.getApplication()).scaleWidth(255.0);
        ballValues[1] = travelDistance;
        ModuleCommunity.getInstance();
        ballValues[2] = (float) ScreenAdapter.getInstance(Module.getApplication()).scaleWidth(-90.0);
        ballValues[3] = travelDistance;
        ballValues[4] = 0;
        ObjectAnimator ballAni = ObjectAnimator.ofFloat(guideBall, "translationY", ballValues).setDuration(500 * 5);
        ballAni.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                guideBall.setImageResource(R.drawable.voiceutil_ani_ball1);
                guideBall.setVisibility(View.VISIBLE);
                guideLayout.setVisibility(View.VISIBLE);
                guideStartNotice.setVisibility(View.INVISIBLE);
                guideLion.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                guideBall.setImageResource(R.drawable.voiceutil_ani_ball2);
                startGuideLionAnimation();
            }
        });
        // Sizes the shadow in proportion to the ball's current offset. Above travelDistance it
        // uses the first image at offset/travelDistance times scaled 13 by 66, so at twice
        // travelDistance it is twice that size. Between 0 and travelDistance it uses the second
        // image with scaled 23 by 135. At exactly travelDistance, at 0 or below, it turns
        // transparent and keeps its last size.
        ballAni.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float currentValue = (float) animation.getAnimatedValue();
                ViewGroup.LayoutParams params = guideShade.getLayoutParams();
                if (currentValue > travelDistance) {
                    guideShade.setImageResource(R.drawable.voiceutil_ani_shade1);
                    ModuleCommunity.getInstance();
                    params.height = (int) (currentValue * (float) ScreenAdapter.getInstance(Module.getApplication()).scaleWidth(13.0) / travelDistance);
                    ModuleCommunity.getInstance();
                    params.width = (int) (currentValue * (float) ScreenAdapter.getInstance(Module.getApplication()).scaleWidth(66.0) / travelDistance);
                } else if (currentValue < travelDistance && currentValue > 0) {
                    guideShade.setImageResource(R.drawable.voiceutil_ani_shade2);
                    ModuleCommunity.getInstance();
                    params.height = (int) (currentValue * (float) ScreenAdapter.getInstance(Module.getApplication()).scaleWidth(23.0) / travelDistance);
                    ModuleCommunity.getInstance();
                    params.width = (int) (currentValue * (float) ScreenAdapter.getInstance(Module.getApplication()).scaleWidth(135.0) / travelDistance);
                } else {
                    guideShade.setImageResource(android.R.color.transparent);
                }
                guideShade.setLayoutParams(params);
            }
        });
        ballAni.start();
    }

    /**
     * Grows the lion over 800 ms from scaled 103 by 128 to 128 by 160; at t = 0.5 the height is
     * scaled 128 plus half of scaled 32.
     */
    private void startGuideLionAnimation() {
        ValueAnimator lionAni = ValueAnimator.ofFloat(0, 1).setDuration(800);
        lionAni.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float currentValue = (float) animation.getAnimatedValue();
                ViewGroup.LayoutParams params = guideLion.getLayoutParams();
                ModuleCommunity.getInstance();
                float heightGrowth = currentValue * (float) ScreenAdapter.getInstance(Module.getApplication()).scaleWidth(32.0);
                ModuleCommunity.getInstance();
                params.height = (int) (heightGrowth + (float) ScreenAdapter.getInstance(Module.getApplication()).scaleWidth(128.0));
                ModuleCommunity.getInstance();
                float widthGrowth = currentValue * (float) ScreenAdapter.getInstance(Module.getApplication()).scaleWidth(25.0);
                ModuleCommunity.getInstance();
                params.width = (int) (widthGrowth + (float) ScreenAdapter.getInstance(Module.getApplication()).scaleWidth(103.0));
                guideLion.setLayoutParams(params);
            }
        });
        lionAni.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                guideLion.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                startGuideTextAnimation();
            }
        });
        lionAni.start();
    }

    /**
     * Fades the start notice in over 800 ms; at the end the ball takes the idle microphone image,
     * matching the real button shown after the guide.
     */
    private void startGuideTextAnimation() {
        ValueAnimator textAni = ValueAnimator.ofFloat(0, 1).setDuration(800);
        textAni.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float currentValue = (float) animation.getAnimatedValue();
                guideStartNotice.setAlpha(currentValue);
            }
        });
        textAni.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                guideStartNotice.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                guideBall.setImageResource(R.drawable.voiceutil_voice_2);
                startGuideLionShrinkAnimation();
            }
        });
        textAni.start();
    }

    /**
     * Runs the grow step backwards, from t = 1 to 0, returning the lion to scaled 103 by 128 over
     * 800 ms.
     */
    private void startGuideLionShrinkAnimation() {
        ValueAnimator lionAni = ValueAnimator.ofFloat(1, 0).setDuration(800);
        lionAni.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float currentValue = (float) animation.getAnimatedValue();
                ViewGroup.LayoutParams params = guideLion.getLayoutParams();
                ModuleCommunity.getInstance();
                float heightGrowth = currentValue * (float) ScreenAdapter.getInstance(Module.getApplication()).scaleWidth(32.0);
                ModuleCommunity.getInstance();
                params.height = (int) (heightGrowth + (float) ScreenAdapter.getInstance(Module.getApplication()).scaleWidth(128.0));
                ModuleCommunity.getInstance();
                float widthGrowth = currentValue * (float) ScreenAdapter.getInstance(Module.getApplication()).scaleWidth(25.0);
                ModuleCommunity.getInstance();
                params.width = (int) (widthGrowth + (float) ScreenAdapter.getInstance(Module.getApplication()).scaleWidth(103.0));
                guideLion.setLayoutParams(params);
            }
        });
        lionAni.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                return;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                startGuideFadeOutAnimation();
            }
        });
        lionAni.start();
    }

    /**
     * Fades the lion out over 800 ms. Only when it ends is the guide hidden and input wired, so
     * touches during the guide reach no recognizer.
     */
    private void startGuideFadeOutAnimation() {
        ValueAnimator aniFadeOut = ValueAnimator.ofFloat(1, 0).setDuration(800);
        aniFadeOut.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float currentValue = (float) animation.getAnimatedValue();
                guideLion.setAlpha(currentValue);
            }
        });
        aniFadeOut.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                return;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                guideLion.setVisibility(View.INVISIBLE);
                guideLayout.setVisibility(View.GONE);
                bindTouchListeners();
            }
        });
        aniFadeOut.start();
    }


}
