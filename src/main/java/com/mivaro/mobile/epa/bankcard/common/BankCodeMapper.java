/*
 * Translates a bank code string into a two-character type code and picks the supported-bank-list
 * text to show for it. Any code not listed in toBankTypeCode, including null, maps to "01"; for
 * example "131000000100" gives "04", and "999" gives "01".
 */
package com.mivaro.mobile.epa.bankcard.common;

import com.mivaro.mobile.epa.bankcard.R;
import com.mivaro.mobile.epa.kits.EpaKitsApplication;
import com.mivaro.mobile.epa.kits.utils.ResUtil;

public class BankCodeMapper {
    public static String toBankTypeCode(String bankCode) {
        return "131000000010".equals(bankCode) ? "01" :
                ("131000000100".equals(bankCode) ? "04" :
                        ("131000000030".equals(bankCode) ? "10" : ("131000000050".equals(bankCode) ? "02" : "01")));
    }

    /**
     * Only "131000000010" gets the plain support-list string; every other code, null included,
     * gets the alternative string resource.
     */
    public static String getSupportBankListText(String bankCode) {
        if ("131000000010".equals(bankCode)) {
            return ResUtil.getString(EpaKitsApplication.getInstance(), R.string.bc_bank_manager_support_banklist);
        } else {
            return ResUtil.getString(EpaKitsApplication.getInstance(), R.string.bc_bank_manager_support_banklist_waiji);
        }
    }
}
