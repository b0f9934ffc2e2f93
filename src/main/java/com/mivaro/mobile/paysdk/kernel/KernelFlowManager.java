package com.mivaro.mobile.paysdk.kernel;

public class KernelFlowManager {
}
