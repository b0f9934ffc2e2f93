/*
 * Resolves codes in the common range to drawable ids through a fixed switch, returning -1 for any
 * code not listed.
 */
package com.mivaro.plugin.res;

public class ComResIdUtils implements IObtainResId{

    @Override
    public int getResId(int code) {
        // -1 is the not-found value, and EbuyResManager.getResId passes it back unchanged.
        int resId = -1;
        // Cases are out of numeric order (100010 follows 100001, 100000 comes last), but each code
        // matches one case, so order doesn't change the result.
        switch (code) {
        case 100001:
            resId = R.drawable.com_res_empty_favorites;
            break;
        case 100010:
            resId = R.drawable.com_res_empty_404;
            break;
        case 100002:
            resId = R.drawable.com_res_empty_happy;
            break;
        case 100003:
            resId = R.drawable.com_res_empty_history;
            break;
        case 100004:
            resId = R.drawable.com_res_empty_information;
            break;
        case 100005:
            resId = R.drawable.com_res_empty_network;
            break;
        case 100006:
            resId = R.drawable.com_res_empty_order;
            break;
        case 100007:
            resId = R.drawable.com_res_empty_position;
            break;
        case 100008:
            resId = R.drawable.com_res_empty_search;
            break;
        case 100009:
            resId = R.drawable.com_res_empty_shoppingcart;
            break;
        case 100011:
            resId = R.drawable.com_res_empty_sensitivewords;
            break;
        case 100000:
            resId = R.drawable.com_res_empty_all;
            break;
        // Unlisted codes, such as 100012, keep -1.
        default:
            break;
        }
        
        return resId;
    }

}
