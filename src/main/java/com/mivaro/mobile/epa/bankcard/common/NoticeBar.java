/*
 * Shows a notice banner as one static Crouton that stays up until hidden, built from an inflated
 * layout that carries the response's notice text. showNotice hides and drops any earlier banner
 * before building a new one, and shows it only when the notice text is non-empty. The close button
 * hides the banner and then calls the static noticeListener. resumeNotice hides the kept banner
 * and shows it again only when visible is false. All state is static, so it is shared by every
 * activity that calls in.
 */
package com.mivaro.mobile.epa.bankcard.common;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.mivaro.mobile.epa.bankcard.R;
import com.mivaro.mobile.epa.bankcard.model.NoticeResponse;
import com.mivaro.mobile.epa.kits.view.MarqueeTextView;
import com.mivaro.mobile.epa.kits.view.crouton.Configuration;
import com.mivaro.mobile.epa.kits.view.crouton.Crouton;

/**
 * 通知条封装
 *
 */
public class NoticeBar {

    /**
     * Holds the banner from the last showNotice call; it is null before any call and after a call
     * whose notice text is empty.
     */
    private static Crouton crouton;
    // 常驻显示，直到手动关闭
    private static final Configuration croutonConfig = new Configuration.Builder().setDuration(Configuration.DURATION_INFINITE).build();
    private static String noticeText;
    public static OnNoticeClickListener noticeListener;

    public interface OnNoticeClickListener {
        public void onNoticeClick();
    }

    /**
     * resumeNotice re-shows the banner only while this is false and then resets it to true; it is
     * public and static, so any code can clear it.
     */
    public static boolean visible = true;

    public static void resumeNotice() {
        if (crouton != null) {
            // hide() runs even when visible is true, so in that case a shown banner is taken down
            // and not brought back.
            crouton.hide();
            if (!visible) {
                crouton.show();
                visible = true;
            }
        }
    }

    public static void showNotice(Activity activity, NoticeResponse response, View.OnClickListener listener) {
        if (crouton != null) {
            // The old reference is dropped before building, so an empty notice leaves crouton null
            // and later resumeNotice calls do nothing.
            crouton.hide();
            crouton = null;
        }
        noticeText = "";
        View notice = LayoutInflater.from(activity).inflate(R.layout.bc_view_notice, null);
        notice.setBackgroundColor(activity.getResources().getColor(R.color.bc_notice_backgrand));
        MarqueeTextView noticeView = (MarqueeTextView) notice.findViewById(R.id.textview_notice);
        noticeView.setTextColor(activity.getResources().getColor(R.color.bc_notice_text));
        Drawable drawableLeft = activity.getResources().getDrawable(R.drawable.bc_notice_loudspeaker);
        drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(), drawableLeft.getMinimumHeight());
        noticeView.setCompoundDrawables(drawableLeft, null, null, null);
        ImageView close = (ImageView) notice.findViewById(R.id.delete);
        close.setImageResource(R.drawable.bc_notice_close);

        if (!TextUtils.isEmpty(response.getNoticeInfo())) {
            noticeView.setText(response.getNoticeInfo());
            if (listener != null) {
                notice.setOnClickListener(listener);
            }
            // The banner is placed in the activity's R.id.layout_content view with the
            // infinite-duration config, so only hide() removes it.
            crouton = Crouton.make(activity, notice, R.id.layout_content, croutonConfig);
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The static noticeListener runs after hiding; it is separate from the click
                    // listener passed to showNotice, which handles taps on the banner body.
                    crouton.hide();
                    if (noticeListener != null) {
                        noticeListener.onNoticeClick();
                    }
                }
            });
            crouton.show();
        }
    }

    public static void setNoticeText(String text) {
        noticeText = text;
    }
}
