// Stand-in for the outside wheel picker library: a date picker (built by b_2.a, answering through b_2.b) shown as a dialog holding an android DatePicker.
package com.bigkoo.pickerview_new;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;

import java.util.Calendar;
import java.util.Date;

public class b_2 {

    public interface b {
        void onTimeSelect(Date date, View v);
    }

    public static class a {
        private final Context context;
        private final b listener;
        private boolean[] type = new boolean[]{true, true, true, false, false, false};
        private boolean cyclic;
        private int layoutRes;
        private com.bigkoo.pickerview_new.b.a customListener;

        public a(Context context, b listener) {
            this.context = context;
            this.listener = listener;
        }

        public a a(boolean[] type) {
            this.type = type;
            return this;
        }

        public a a(boolean cyclic) {
            this.cyclic = cyclic;
            return this;
        }

        public a a(int layoutRes, com.bigkoo.pickerview_new.b.a customListener) {
            this.layoutRes = layoutRes;
            this.customListener = customListener;
            return this;
        }

        public b_2 a() {
            return new b_2(this);
        }
    }

    private final b listener;
    private final Dialog dialog;
    private final DatePicker datePicker;

    private b_2(a builder) {
        listener = builder.listener;
        Context context = builder.context;
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        if (builder.layoutRes != 0) {
            View custom = LayoutInflater.from(context).inflate(builder.layoutRes, content, false);
            content.addView(custom);
            if (builder.customListener != null) {
                builder.customListener.customLayout(custom);
            }
        }
        datePicker = new DatePicker(context);
        datePicker.setCalendarViewShown(false);
        content.addView(datePicker);
        if (builder.layoutRes != 0) {
            dialog = new Dialog(context);
            dialog.setContentView(content);
        } else {
            android.app.AlertDialog alertDialog = new android.app.AlertDialog.Builder(context).setView(content)
                    .setNegativeButton(android.R.string.cancel, null)
                    .create();
            alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, context.getString(android.R.string.ok),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface d, int which) {
                            b_2.this.a();
                        }
                    });
            dialog = alertDialog;
        }
    }

    public void a(boolean withAnimation) {
        dialog.show();
    }

    /**
     * Hands the date on the picker to the listener.
     */
    public void a() {
        if (listener != null) {
            Calendar calendar = Calendar.getInstance();
            calendar.clear();
            calendar.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
            listener.onTimeSelect(calendar.getTime(), datePicker);
        }
    }

    public void g() {
        dialog.dismiss();
    }
}
