/*
 * Subclasses the keyboard view only to record, in a process-wide flag, that at least one instance
 * has been built. Each constructor calls the parent first and then sets the flag, which
 * isInitialize reads.
 */
package com.mivaro.mobile.mpaas.safekeyboard;

import android.content.Context;
import android.util.AttributeSet;

import com.mivaro.mobile.epa.kits.safekeyboard.NewSafeKeyboard;

/**
 * 安全键盘：应用内绘制的键盘，按键直接写入绑定的输入框。进程内建好一个键盘后即为已初始化。
 */
public class SNSafeKeyboard extends NewSafeKeyboard {

    /**
     * Nothing sets this back to false, so it stays true for the rest of the process once any
     * constructor finishes; volatile makes the write visible to other threads.
     */
    private static volatile boolean sInitialized = false;

    public SNSafeKeyboard(Context context) {
        super(context);
        sInitialized = true;
    }

    public SNSafeKeyboard(Context context, AttributeSet attrs) {
        super(context, attrs);
        sInitialized = true;
    }

    public SNSafeKeyboard(Context context, int keyboardType) {
        super(context, keyboardType);
        sInitialized = true;
    }

    /**
     * @return 安全键盘是否已初始化
     */
    public static boolean isInitialize() {
        return sInitialized;
    }
}
