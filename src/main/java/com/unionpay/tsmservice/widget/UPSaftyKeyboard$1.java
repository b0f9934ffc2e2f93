/*
 * Routes keyboard Handler messages to the show, hide and editor-change listeners, calling each
 * listener only if it is set.
 */
package com.unionpay.tsmservice.widget;

import android.os.Handler;
import android.os.Message;

final class UPSaftyKeyboard$1 implements Handler.Callback {
    final UPSaftyKeyboard keyboard;

    UPSaftyKeyboard$1(UPSaftyKeyboard upSaftyKeyboard) {
        this.keyboard = upSaftyKeyboard;
    }

    // Message codes: 0 = keyboard shown, 1 = keyboard hidden, 2 = active editor changed (arg1).
    @Override
    public final boolean handleMessage(Message message) {
        boolean handled = true;
        switch (message.what) {
            case 0:
                if (this.keyboard.onShowListener != null) {
                    this.keyboard.onShowListener.onShow();
                }
                break;
            case 1:
                if (this.keyboard.onHideListener != null) {
                    this.keyboard.onHideListener.onHide();
                }
                // Runs after the hide listener and regardless of whether one is registered.
                UPSaftyKeyboard.access$8500(this.keyboard);
                break;
            case 2:
                if (this.keyboard.onEditorChangeListener != null) {
                    // The editor index is stored only when a listener exists, so without one
                    // currentEditor keeps its previous value.
                    this.keyboard.currentEditor = message.arg1;
                    this.keyboard.onEditorChangeListener.onEditorChanged(this.keyboard.currentEditor);
                }
                break;
            default:
                // Returning false lets the Handler fall back to its own handleMessage for unknown
                // codes.
                handled = false;
                break;
        }
        return handled;
    }
}
