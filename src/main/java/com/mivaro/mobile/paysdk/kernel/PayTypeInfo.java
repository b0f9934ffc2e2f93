package com.mivaro.mobile.paysdk.kernel;

public class PayTypeInfo {
}
