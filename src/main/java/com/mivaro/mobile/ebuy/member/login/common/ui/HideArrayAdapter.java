/*
 * An ArrayAdapter that masks phone numbers and email addresses whenever its items are read.
 * getItem passes each String item through getHide, which uses isLegalPhone to spot an eleven-digit
 * number starting with 1. Items of other types come back unchanged. The stored items themselves
 * are never altered; only the value getItem returns is masked.
 */
package com.mivaro.mobile.ebuy.member.login.common.ui;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ArrayAdapter;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HideArrayAdapter<T> extends ArrayAdapter<T> {

    public HideArrayAdapter(Context context, int textViewResourceId) {
        super(context, textViewResourceId);
    }


    public HideArrayAdapter(Context context, int resource, int textViewResourceId) {
        super(context, resource, textViewResourceId);
    }


    public HideArrayAdapter(Context context, int textViewResourceId, T[] objects) {
        super(context, textViewResourceId, objects);
    }


    public HideArrayAdapter(Context context, int resource, int textViewResourceId, T[] objects) {
        super(context, resource, textViewResourceId, objects);
    }


    public HideArrayAdapter(Context context, int textViewResourceId, List<T> objects) {
        super(context, textViewResourceId, objects);
    }


    public HideArrayAdapter(Context context, int resource, int textViewResourceId, List<T> objects) {
        super(context, resource, textViewResourceId, objects);
    }


    /**
     * Anything that reads items through getItem, including the row text the base adapter builds,
     * receives the masked form. If masking throws, the stored item is returned instead.
     */
    @Override
    public T getItem(int position) {
        try {
            if (super.getItem(position) instanceof String) {
                return (T) getHide((String) super.getItem(position));
            } else {
                return super.getItem(position);
            }
        } catch (Exception e) {
            return super.getItem(position);
        }
    }

    /**
     * Compiles the pattern on every call. Null or empty input is never treated as a phone number.
     */
    private boolean isLegalPhone(String phone) {
        Pattern p = Pattern.compile("^1\\d{10}$");
        if (!TextUtils.isEmpty(phone)) {
            Matcher m = p.matcher(phone);
            return m.matches();
        } else {
            return false;
        }
    }

    private String getHide(String orignalString) {
        if (TextUtils.isEmpty(orignalString)) {
            return "";
        }
        String returnStr = orignalString;
        try {
            if (isLegalPhone(orignalString)) {
                // Keeps the first three and the last two digits: "13812345678" becomes
                // "138******78".
                returnStr = orignalString.substring(0, 3) + "******" + orignalString.substring(9, 11);
            } else if (orignalString.contains("@")) {
                String beforeAt = orignalString.substring(0, orignalString.indexOf('@'));
                if (beforeAt.length() == 1) {
                    returnStr = "***" + orignalString;
                } else if (beforeAt.length() == 2) {
                    returnStr = beforeAt.substring(0, 1) + "***" + beforeAt.substring(1, 2) + orignalString.substring(orignalString.indexOf('@'), orignalString.length());
                } else if (beforeAt.length() > 0) {
                    returnStr = beforeAt.substring(0, 1) + "***" + beforeAt.substring(beforeAt.length() - 1, beforeAt.length()) + orignalString.substring(orignalString.indexOf('@'), orignalString.length());
                }
            } else {
                returnStr = orignalString;
            }
        } catch (Exception e) {
            returnStr = orignalString;
        }
        return returnStr;
    }

}
