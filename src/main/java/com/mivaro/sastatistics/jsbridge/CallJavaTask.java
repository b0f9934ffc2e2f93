/*
 * Runnable that passes one prompt message to JsCallDecoder.callJava on whatever thread runs it;
 * client is stored but not read here.
 */
package com.mivaro.sastatistics.jsbridge;

// H5的sdk通过JS交互和手机原生sdk交互
final class CallJavaTask implements Runnable {
    final String param;
    final JsBridgeChromeClient client;


    CallJavaTask(final JsBridgeChromeClient client, final String param) {
        this.client = client;
        this.param = param;
    }

    @Override
    public void run() {
        JsCallDecoder.callJava(this.param);
    }
}
