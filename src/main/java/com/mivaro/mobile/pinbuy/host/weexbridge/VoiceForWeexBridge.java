/*
 * Wraps a speech recognizer for Weex pages. startListening begins one recognition session and
 * keeps the JSCallback, and the recognizer's listener calls back into this object. Partial results
 * are parsed from their JSON and appended to voiceInfo. Once the last one arrives, the whole text
 * is sent to JS as a map with "code" STATUS_FINISH and "result"; a recognizer error sends
 * STATUS_ERROR with its description instead. mVoiceModel and voiceInfo are replaced at each start,
 * parameters are applied on successful init and again before each start, and destory releases the
 * recognizer when the page is done.
 */
package com.mivaro.mobile.pinbuy.host.weexbridge;

import android.app.Activity;
import android.os.Bundle;

import com.iflytek.cloud.ErrorCode;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechConstant;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.pinbuy.host.webviewplugins.model.VoiceResultModel;
import com.taobao.weex.bridge.JSCallback;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class VoiceForWeexBridge {

    private static final String TAG = "VoiceForWeexBridge";

    /**
     * The recognizer writes the captured audio of every session to this one path, passed as the
     * audio save path in setParam.
     */
    private static final String PCM_FILE_PATH = "/sdcard/suning/audio/wavweexaudio.pcm";

    /**
     * Status codes kept in mVoiceModel.code. Only STATUS_ERROR and STATUS_FINISH are also sent to
     * JS as the "code" entry of a callback map; STATUS_START and STATUS_VOLUME_CHANGE stay in the
     * model.
     */
    private static final int STATUS_START = 0;

    private static final int STATUS_VOLUME_CHANGE = 1;

    private static final int STATUS_ERROR = -1;

    private static final int STATUS_FINISH = 2;

    private static final int STATUS_CANCEL = 3;

    /**
     * Created in the constructor, and created again in startListening only when it is null.
     */
    private SpeechRecognizer mSpeecher;

    private Activity mActivity;

    /**
     * Text of the current session. It grows with each partial result in onVoiceResult and is
     * replaced with an empty buffer at each startListening.
     */
    private StringBuffer voiceInfo = new StringBuffer();

    private InitListener mInitListener = new InitListener() {

        @Override
        public void onInit(int code) {
            // An init code other than ErrorCode.SUCCESS is only logged, and parameters are then
            // applied by startListening alone.
            if (code == ErrorCode.SUCCESS) {

                // speecher init success
                setParam();
                SuningLog.e(TAG, "speecher init success");
            } else {
                SuningLog.i(TAG, "init errod code = " + code);
            }
        }
    };

    /**
     * Set to a new model at each start. The listener callbacks check it for null, so events that
     * arrive before the first startListening change nothing.
     */
    private VoiceResultModel mVoiceModel  ;
    /**
     * Callback of the latest successful start. onError and the last result invoke it with a map
     * holding "code" and "result".
     */
    private JSCallback mCallBack ;

    private RecognizerListener recognizerListener = new RecognizerListener() {

        @Override
        public void onVolumeChanged(int i, byte[] bytes) {

            SuningLog.i(TAG, "当前音量 = " + i);

            if(mVoiceModel != null ){

                // Volume, begin and end events only update the model; nothing is sent to JS for
                // them.
                mVoiceModel.code = STATUS_VOLUME_CHANGE;

                mVoiceModel.volume = i;

            }

        }

        @Override
        public void onBeginOfSpeech() {

            SuningLog.e(TAG, "开始说话");

            if(mVoiceModel != null ){

                mVoiceModel.code = STATUS_START;
            }

        }

        @Override
        public void onError(SpeechError speechError) {

            SuningLog.e(TAG, "SpeechError = " + speechError.getErrorCode());

            if(mVoiceModel != null ){
                // The error reaches JS only after a session has started, since both mVoiceModel
                // and mCallBack must be set.
                mVoiceModel.code = STATUS_ERROR;
                mVoiceModel.error = speechError.getErrorDescription();

                if(mCallBack != null){

                    Map<String,Object> dic = new HashMap<>();
                    dic.put("code",STATUS_ERROR );
                    dic.put("result",mVoiceModel.error );

                    mCallBack.invoke(dic);
                    SuningLog.e(TAG, "onError " +speechError.getErrorDescription()) ;
                }

            }

        }

        @Override
        public void onEndOfSpeech() {

            SuningLog.e(TAG, "结束说话");

            if(mVoiceModel != null ){

                mVoiceModel.code = STATUS_FINISH;
            }

        }

        @Override
        public void onResult(RecognizerResult recognizerResult, boolean isLast) {

            // Partial and final results both go to onVoiceResult, which accumulates them; isLast
            // marks the final one.
            onVoiceResult(recognizerResult, isLast);

        }

        @Override
        public void onEvent(int i, int i1, int i2, Bundle bundle) {

        }
    };

    public VoiceForWeexBridge(Activity activity) {

        mActivity = activity;
        // The recognizer is built with mInitListener, which applies setParam once init reports
        // success.
        mSpeecher = SpeechRecognizer.createRecognizer(activity, mInitListener);
    }

    public void startListening(JSCallback callback) {

        try {
            // A fresh model and buffer for each session keep text from an earlier session out of
            // this result.
            mVoiceModel = new VoiceResultModel();

            voiceInfo = new StringBuffer();

            if(mSpeecher == null ){
                mSpeecher = SpeechRecognizer.createRecognizer(mActivity, mInitListener);
            }
            // Parameters are set again here, so a start does not depend on the init listener
            // having succeeded.
            setParam();
            mSpeecher.startListening(recognizerListener);
            // Stored only after mSpeecher.startListening returns. If the start throws, the
            // previous callback is not replaced.
            this.mCallBack = callback;
        }catch (Exception e){
            SuningLog.e(e.getMessage());
            // The failure goes straight to the passed callback, with the exception message as
            // "result", because mCallBack has not been updated.
            if(callback != null){
                Map<String,Object> dic = new HashMap<>();
                dic.put("code",STATUS_ERROR );
                dic.put("result",e.getMessage() );
                callback.invoke(dic);
            }
        }

    }

    public void stopListening() {

        try {
            // Ends recording for the session. Any exception, including one from a null recognizer,
            // is only logged.
            mSpeecher.stopListening();
        }catch (Exception e){
            SuningLog.e(e.getMessage());
        }



    }

    /**
     * 参数设置
     */
    private void setParam() {

        // Called from both the init listener and startListening; each call sets the same values,
        // so repeated calls leave the same configuration.
        mSpeecher.setParameter(SpeechConstant.LANGUAGE, "zh_cn");
        // 设置普通话
        mSpeecher.setParameter(SpeechConstant.ACCENT, "mandarin");

        // 设置语音前端点:静音超时时间，即用户多长时间不说话则当做超时处理，单位：毫秒
        mSpeecher.setParameter(SpeechConstant.VAD_BOS, "4000");
        // 设置语音后端点:后端点静音检测时间，即用户停止说话多长时间内即认为不再输入， 自动停止录音，单位：毫秒

        mSpeecher.setParameter(SpeechConstant.VAD_EOS, "1000");

        // 设置标点符号,设置为"0"返回结果无标点,设置为"1"返回结果有标点
        mSpeecher.setParameter(SpeechConstant.ASR_PTT, "0");
        // 设置音频保存路径，保存音频格式支持pcm、wav，设置路径为sd卡请注意WRITE_EXTERNAL_STORAGE权限

        mSpeecher.setParameter(SpeechConstant.ASR_AUDIO_PATH, PCM_FILE_PATH);

    }

    /**
     * Concatenates the first candidate word of each "ws" entry and ignores other candidates in
     * "cw". For example, {"ws":[{"cw":[{"w":"ab"}]},{"cw":[{"w":"cd"}]}]} gives "abcd".
     */
    public String parseIatResult(String json) {
        StringBuffer ret = new StringBuffer();
        try {
            JSONTokener tokener = new JSONTokener(json);
            JSONObject joResult = new JSONObject(tokener);

            JSONArray words = joResult.getJSONArray("ws");
            for (int i = 0; i < words.length(); i++) {

                // 转写结果词，默认使用第一个结果
                JSONArray items = words.getJSONObject(i).getJSONArray("cw");
                JSONObject obj = items.getJSONObject(0);
                ret.append(obj.getString("w"));

            }
        } catch (Exception e) {

            // A parse failure is only logged. The words appended before it are still returned,
            // which may be an empty string.
            SuningLog.e(this, e.getMessage());
        }
        return ret.toString();
    }

    private void onVoiceResult(RecognizerResult results, boolean isLast) {

        // Results that arrive while the activity is finishing are dropped, including the last one,
        // so JS then gets no finish callback.
        if(mActivity == null || mActivity.isFinishing() ){
            return;
        }

        if(results != null  ){
            SuningLog.e(TAG, "result != null" );
            String text = parseIatResult(results.getResultString());
            // Each partial result is appended in arrival order, so the finish payload is the text
            // of the whole session.
            voiceInfo.append(text);

            // Only the last result triggers the callback; earlier ones just grow voiceInfo.
            if(isLast && mCallBack != null){

                Map<String ,Object> dic = new HashMap<>();
                dic.put("code",STATUS_FINISH );
                dic.put("result",voiceInfo.toString() );

                mCallBack.invoke(dic) ;
                SuningLog.e(TAG, "onVoiceResult " +voiceInfo.toString()) ;

            }

        }else{
            SuningLog.e(TAG, "result = null" );
        }

    }

    public void destory() {

        // Stops, cancels and destroys the recognizer, in that order.
        if (mSpeecher != null) {
            mSpeecher.stopListening();
            mSpeecher.cancel();
            mSpeecher.destroy();
        }
    }


}
