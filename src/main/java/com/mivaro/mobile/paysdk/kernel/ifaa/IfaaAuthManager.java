package com.mivaro.mobile.paysdk.kernel.ifaa;

public class IfaaAuthManager {
}
