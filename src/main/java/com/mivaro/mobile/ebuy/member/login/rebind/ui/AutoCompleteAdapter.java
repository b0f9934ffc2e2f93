/*
 * A string adapter using the platform one-line dropdown layout, plus a static helper that builds
 * email suggestions from what the user has typed.
 */
package com.mivaro.mobile.ebuy.member.login.rebind.ui;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 邮箱输入联想：按“@”后已输入的部分补全常用邮箱后缀
 */
public class AutoCompleteAdapter extends ArrayAdapter<String> {

    public AutoCompleteAdapter(Context context, String[] items) {
        super(context, android.R.layout.simple_dropdown_item_1line, items);
    }

    /**
     * 以输入框中“@”前的部分拼接与“@”后已输入部分开头相符的后缀
     */
    public static String[] getMaillistForTextChangedListener(AutoCompleteTextView input, String[] domains) {
        String text = input.getText().toString();
        int atPos = text.indexOf("@");
        String name = atPos == -1 ? text : text.substring(0, atPos);
        String typed = atPos == -1 ? "" : text.substring(atPos + 1);
        List<String> list = new ArrayList<>();
        for (String domain : domains) {
            if (domain.startsWith(typed)) {
                list.add(name + "@" + domain);
            }
        }
        return list.toArray(new String[list.size()]);
    }
}
