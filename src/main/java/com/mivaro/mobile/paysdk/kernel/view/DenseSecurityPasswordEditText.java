package com.mivaro.mobile.paysdk.kernel.view;

public class DenseSecurityPasswordEditText {
}
