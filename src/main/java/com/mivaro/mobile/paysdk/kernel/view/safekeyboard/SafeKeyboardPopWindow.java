package com.mivaro.mobile.paysdk.kernel.view.safekeyboard;

public class SafeKeyboardPopWindow {
}
