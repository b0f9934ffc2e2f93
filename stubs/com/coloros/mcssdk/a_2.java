// Stand-in for the outside vendor push SDK: the push manager (c() gives it, a(...) registers, f() resumes, e() pauses); there is no push service here, so registering answers a failure code on the main thread.
package com.coloros.mcssdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.coloros.mcssdk.d.b_2;

public class a_2 {

    public static final int CODE_NOT_AVAILABLE = -1;

    private static final a_2 INSTANCE = new a_2();

    private final Handler handler = new Handler(Looper.getMainLooper());

    public static a_2 c() {
        return INSTANCE;
    }

    public void a(Context context, String appKey, String appSecret, final b_2 callback) {
        if (callback == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onRegister(CODE_NOT_AVAILABLE, "push service is not available");
            }
        });
    }

    public void f() {
    }

    public void e() {
    }
}
