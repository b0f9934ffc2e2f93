/*
 * Mutable static String keys, each holding its own field name, e.g. PHONE is "PHONE".
 */
package com.mivaro.mobile.epa.authenticate.login.constants;

public class  AuthFields {
    public static String PHONE="PHONE";

    public static String NAME="NAME";
    public static String IDCARD="IDCARD";

    public static String NEED_IDCARD="NEED_IDCARD";

    public static String PAPER_TYPE="PAPER_TYPE";//证件类型
}
