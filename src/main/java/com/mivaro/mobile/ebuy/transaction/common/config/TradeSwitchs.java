/*
 * Turns remote switch values into booleans for trade features, using the same SwitchManager lookup
 * as CartConstants. isAlipayOn combines the current user's member level with the level-specific
 * switches from CartConstants.
 */
package com.mivaro.mobile.ebuy.transaction.common.config;

import com.mivaro.mobile.ebuy.transaction.common.TransactionApplication;
import com.mivaro.service.ebuy.service.switchs.util.SwitchManager;
import com.mivaro.service.ebuy.service.user.UserService;
import com.mivaro.service.ebuy.service.user.model.UserInfo;

/**
 * apk的switch开关功能
 */
public class TradeSwitchs {

    /**
     * zsd 开关，默认开启
     */
    public static boolean isZSDOn() {
        // Because the default is "1", zsd is on when the key is unset. Only a stored value other
        // than "1" turns it off.
        return "1".equals(TradeSwitchs.getSwitchValue(ZSD_A, "1"));
    }

    private static final String ZSD_A = "zsd_a";

    public static boolean isFKYDOn() {
        // The default is "0", so unlike isZSDOn this is off unless the key holds exactly "1".
        return "1".equals(TradeSwitchs.getSwitchValue(CART2_FKYD, "0"));
    }

    private static final String CART2_FKYD = "cart2_fengkongyindao";

    private static String getSwitchValue(String key, String defValue) {
        return SwitchManager.getInstance(TransactionApplication.getApplication()).getSwitchValue(key, defValue);
    }

    /**
     * 按会员等级判断支付宝开关
     */
    public static boolean isAlipayOn() {
        // Returns false when the user service, the user info or a matching level is missing, so a
        // user who cannot be found never turns this on.
        UserService userService = TransactionApplication.getUserService();
        if (userService == null) {
            return false;
        }
        UserInfo userInfo = userService.getUserInfo();
        if (userInfo == null) {
            return false;
        }
        String custLevelNum = userInfo.custLevelNum;
        // Each level code is paired with one switch, and && short-circuits, so only the switch for
        // the user's own level is read. A null custLevelNum matches none, because the literal is
        // on the left. Example: "161000000110" calls only alipayV1().
        if ("161000000100".equals(custLevelNum) && CartConstants.alipayV0()) {
            return true;
        } else if ("161000000110".equals(custLevelNum) && CartConstants.alipayV1()) {
            return true;
        } else if ("161000000120".equals(custLevelNum) && CartConstants.alipayV2()) {
            return true;
        } else if ("161000000130".equals(custLevelNum) && CartConstants.alipayV3()) {
            return true;
        } else if ("161000000140".equals(custLevelNum) && CartConstants.alipayV4()) {
            return true;
        }
        return false;
    }

}
