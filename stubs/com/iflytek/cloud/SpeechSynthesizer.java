// Stand-in for the outside speech SDK: text to speech; there is no engine here, so set-up and every spoken text answer ERROR_ENGINE_NOT_AVAILABLE on the main thread.
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class SpeechSynthesizer {

    private final Handler handler = new Handler(Looper.getMainLooper());

    private SpeechSynthesizer() {
    }

    public static SpeechSynthesizer createSynthesizer(Context context, final InitListener listener) {
        SpeechSynthesizer synthesizer = new SpeechSynthesizer();
        if (listener != null) {
            synthesizer.handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onInit(ErrorCode.ERROR_ENGINE_NOT_AVAILABLE);
                }
            });
        }
        return synthesizer;
    }

    public int startSpeaking(String text, final SynthesizerListener listener) {
        if (listener != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onCompleted(new SpeechError(ErrorCode.ERROR_ENGINE_NOT_AVAILABLE));
                }
            });
        }
        return ErrorCode.ERROR_ENGINE_NOT_AVAILABLE;
    }

    public void stopSpeaking() {
        handler.removeCallbacksAndMessages(null);
    }

    public boolean destroy() {
        handler.removeCallbacksAndMessages(null);
        return true;
    }
}
