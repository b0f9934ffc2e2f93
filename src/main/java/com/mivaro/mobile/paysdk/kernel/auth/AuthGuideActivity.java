package com.mivaro.mobile.paysdk.kernel.auth;

public class AuthGuideActivity {
}
