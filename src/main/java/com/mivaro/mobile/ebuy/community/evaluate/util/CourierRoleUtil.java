/*
 * Keeps one process-wide flag: whoever opens a courier evaluation sets it, and it is read after
 * publishing. It is false until first set.
 */
package com.mivaro.mobile.ebuy.community.evaluate.util;

/**
 * 记着配送员评价是从哪里打开的：从待评价列表打开的，发表后回到列表；
 * 从配送员主页打开的，发表后回到配送员主页
 */
public class CourierRoleUtil {

    private static boolean fromWaitList;

    private CourierRoleUtil() {
    }

    public static void setFromWaitList(boolean fromList) {
        fromWaitList = fromList;
    }

    public static boolean shouldReturnToWaitList() {
        return fromWaitList;
    }
}
