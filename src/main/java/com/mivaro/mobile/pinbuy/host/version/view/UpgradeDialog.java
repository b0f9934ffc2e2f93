/*
 * Shows a non-cancelable upgrade prompt whose content is staged before the dialog is shown. The
 * setters only record the title, message, version title, button texts and listeners into
 * mDialogContext and plain fields. onCreate binds the views and makes the dialog non-cancelable,
 * and setDialogContext copies those values onto the views exactly once. Setters called after the
 * dialog is created therefore change only the stored values, not what is on screen. After layout,
 * a posted runnable resizes the message view based on how many lines it actually wraps to.
 */
package com.mivaro.mobile.pinbuy.host.version.view;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.snsdk.util.NetUtils;
import com.mivaro.mobile.pinbuy.R;

/**
 * 升级对话框
 */
public class UpgradeDialog extends AlertDialog {
    public final static String APK_MIME_TYPE = "application/vnd.android.package-archive";
    private TextView mTvUpgradeTitle;
    private TextView mTvUpgradeMsg;
    private TextView mNewVersion;

    private float mUpradeMsgTextSize;
    private DialogContext mDialogContext;
    private Button mUpdateCancelBtn;
    private ImageView mMessageShadowIV;
    private Button mUpgradeNormalBtn;
    private TextView mNetworkRemindTV;
    /**
     * Defaults to true, so the network reminder is visible unless
     * setNetWorkRemindVisibility(false) is called before the dialog is created.
     */
    private boolean isNetworkRemindVisible = true;
    private Context mContext;
    private View.OnClickListener mNorListener;

    /**
     * Posted to the message view rather than run directly, because TextView.getLineCount only
     * reports real wrapped lines once the view has been laid out.
     */
    private class JudgeLineCountRunnable implements Runnable {

        @Override
        public void run() {
            int upgradeMsgLineCount = mTvUpgradeMsg.getLineCount();
            // More than 5 lines are capped at 5 with a trailing ellipsis. Fewer than 4 lines get a
            // fixed three-line height. For example, with a 42px text size at density 3, 8dp
            // becomes 24px, so the height is 42*3 + 24*3 = 198px. Exactly 4 or 5 lines are left
            // untouched.
            if (upgradeMsgLineCount > 5) {
                mTvUpgradeMsg.setMaxLines(5);
                // TruncateAt.valueOf("END") resolves to the same constant as TruncateAt.END.
                mTvUpgradeMsg.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
            } else if (upgradeMsgLineCount < 4) {
                float newHeight = mUpradeMsgTextSize * 3 + dip2px(mContext, 8) * 3;
                mTvUpgradeMsg.setHeight((int) newHeight);
            }
        }
    }

    private View.OnClickListener mCancelListener;
    private String mCancelBtnText;
    private String mNormalBtnText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_upgrade);
        initView();
        setCancelable(false);//点击屏幕及点击返回键都不会取消
        setDialogContext();
    }

    private void initView() {
        mTvUpgradeTitle = (TextView) findViewById(R.id.tv_upgrade_title);
        mNewVersion = (TextView) findViewById(R.id.new_version);
        mTvUpgradeMsg = (TextView) findViewById(R.id.tv_upgrade_message);
        mUpdateCancelBtn = (Button) findViewById(R.id.update_cancel);
        mUpgradeNormalBtn = (Button) findViewById(R.id.upgrade_normal);
        mMessageShadowIV = (ImageView) findViewById(R.id.message_shadow);
        mUpgradeMessageSL = (ScrollView) findViewById(R.id.upgrade_message_sl);
        mNetworkRemindTV = (TextView) findViewById(R.id.network_remind);
        // Text size is in pixels; JudgeLineCountRunnable uses it later to compute the three-line
        // height.
        mUpradeMsgTextSize = mTvUpgradeMsg.getTextSize();
    }

    private void setDialogContext() {
        mTvUpgradeTitle.setText(mDialogContext.title);
        // The version title is only replaced when non-empty, otherwise the text from the layout
        // stays.
        if (!TextUtils.isEmpty(mDialogContext.vTitle)) {
            mNewVersion.setText(mDialogContext.vTitle);
        }
        mTvUpgradeMsg.setText(mDialogContext.message);
        // Without a cancel listener the cancel button is removed from the layout entirely. With a
        // listener, its text is replaced only when a non-empty label was given.
        if (mCancelListener != null) {
            mUpdateCancelBtn.setOnClickListener(mCancelListener);
            if (!TextUtils.isEmpty(mCancelBtnText)) {
                mUpdateCancelBtn.setText(mCancelBtnText);
            }
        } else {
            mUpdateCancelBtn.setVisibility(View.GONE);
        }
        // The normal button is never hidden; without a listener it keeps its layout text and has
        // no click handler set here.
        if (mNorListener != null) {
            mUpgradeNormalBtn.setOnClickListener(mNorListener);
            if (!TextUtils.isEmpty(mNormalBtnText)) {
                mUpgradeNormalBtn.setText(mNormalBtnText);
            }
        }
        // Visibility comes from the flag, while the wording depends only on whether the device is
        // currently on Wi-Fi.
        mNetworkRemindTV.setVisibility(isNetworkRemindVisible ? View.VISIBLE : View.GONE);
        //网络类型判断
        if(NetUtils.isWifi(mContext)){
            mNetworkRemindTV.setText(R.string.act_upgrade_remind_wifi_network);
        }else {
            mNetworkRemindTV.setText(R.string.act_upgrade_remind_mobile_network);
        }
        //控制描述列表显示
        mTvUpgradeMsg.post(new JudgeLineCountRunnable());
    }

    private ScrollView mUpgradeMessageSL;

    @Override
    public void setTitle(CharSequence title) {
        mDialogContext.title = title;
    }

    //设置升级内容
    @Override
    public void setMessage(CharSequence message) {
        mDialogContext.message = message;
        if (!TextUtils.isEmpty(message)) {
            // Concatenating with an empty string converts the CharSequence to a String so it can
            // be split.
            String msg = "" + message;
            // Rows are counted by carriage returns only: "a\rb\rc" gives 3, while "a\nb" gives 1.
            // An empty or null message leaves the previous count in place.
            String[] msgRows = msg.split("\\r");
            mDialogContext.upradeMsgRowCount = msgRows.length;
        }
    }

    public void setVTitle(CharSequence vTitle) {
        mDialogContext.vTitle = vTitle;
    }

    public void setCancelBtnListener(String text, View.OnClickListener listener) {
        mCancelBtnText = text;
        mCancelListener = listener;
    }

    public void setNorBtnListener(String text, View.OnClickListener listener) {
        this.mNorListener = listener;
        mNormalBtnText = text;
    }

    public static UpgradeDialog createUpgradeDialog(Context context) {
        return new UpgradeDialog(context);
    }

    /**
     * Each instance gets its own DialogContext here, so the setters can be called before show
     * without a null check.
     */
    public UpgradeDialog(Context context) {
        super(context);
        mContext = context;
        mDialogContext = new DialogContext();
    }

    public UpgradeDialog(Context context, int theme) {
        super(context, theme);
        mContext = context;
        mDialogContext = new DialogContext();
    }

    /**
     * Converts dp to pixels by multiplying by the screen density and adding 0.5 before truncation,
     * which rounds to nearest. For example, 8dp at density 2.75 gives 22.5, which truncates to 22.
     */
    public static int dip2px(Context context, float dpValue){
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public void setNetWorkRemindVisibility(boolean isVisible){
        this.isNetworkRemindVisible = isVisible;
    }

}
