/*
 * Reads the ID type of the current user from ExchangeRmdNumUtil and returns null when there is no
 * user; HintHelper.getHint accepts null.
 */
package com.mivaro.mobile.epa.riskcheckmanager.util;

import com.mivaro.mobile.epa.exchangerandomnum.ExchangeRmdNumUtil;
import com.mivaro.mobile.epa.exchangerandomnum.connector.ExchangeRmdNumInterface;

/**
 * 当前钱包用户的证件类型, 如身份证 131000000010
 */
public class CertTypeHelper {

    public static String getCertType() {
        ExchangeRmdNumInterface user = ExchangeRmdNumUtil.getUser();
        return user == null ? null : user.getIdType();
    }
}
