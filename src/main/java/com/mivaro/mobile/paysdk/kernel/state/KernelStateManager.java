package com.mivaro.mobile.paysdk.kernel.state;

public class KernelStateManager {
}
