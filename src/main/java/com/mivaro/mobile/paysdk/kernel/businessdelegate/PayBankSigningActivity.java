package com.mivaro.mobile.paysdk.kernel.businessdelegate;

public class PayBankSigningActivity {
}
