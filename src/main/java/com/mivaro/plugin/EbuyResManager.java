/*
 * Maps a six-digit resource code to a resource id by choosing a lookup from the code's first two
 * digits and delegating to it; codes of other lengths or with an unknown prefix give -1.
 */
package com.mivaro.plugin;

import com.mivaro.plugin.res.ComResIdUtils;
import com.mivaro.plugin.res.IObtainResId;

/**
 * 资源类编码按前两位分类规则：<br>
 * 10——common资源部分<br>
 */
public class EbuyResManager {
    
    /** 资源前两位标识：common资源部分 */
    public static final int TYPE_RES_COMMON = 10;

    /**
     * 通过查id方式获取资源
     * @param code 资源id
     * @return 资源id
     */
    public static int getResId(int code) {
        int resId = -1;
        String codeStr = String.valueOf(code);
        if (codeStr.length() == 6) {
            String type = codeStr.substring(0, 2);
            // For example, 100005 gives the prefix "10", which selects the common lookup.
            int typeId = Integer.valueOf(type);
            IObtainResId mylook = null;
            switch (typeId) {
            case TYPE_RES_COMMON:
                mylook = new ComResIdUtils();
                break;

            default:
                break;
            }
            if (mylook != null) {
                resId = mylook.getResId(code);
            }
        }
        return resId;
    }

}
