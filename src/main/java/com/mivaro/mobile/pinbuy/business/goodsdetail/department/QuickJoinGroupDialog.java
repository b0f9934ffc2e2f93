/*
 * Shows a full-screen dialog for joining a group, built from a DataGroupBasicBean. The title
 * highlights the member's nickname, a line states the group quota, and a row of placeholder
 * avatars is added. A countdown runs on a timer view. The bean must be set through setData before
 * the dialog is first shown, because onCreate reads it once to fill the views and wire the
 * buttons. onCreate asks SystemTimePresenter for the server time; its reply arrives in
 * showCurrSysTime, which starts a repeating countdown that dismiss cancels. Confirm passes the
 * bean to the listener set through setOnQJGClickListener.
 */
package com.mivaro.mobile.pinbuy.business.goodsdetail.department;

import android.content.Context;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.pinbuy.business.R;
import com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.bean.DataGroupBasicBean;
import com.mivaro.mobile.pinbuy.business.goodsdetail.mvp.presenter.SystemTimePresenter;
import com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.mvp.view.ISystemTimeView;
import com.mivaro.mobile.pinbuy.business.goodsdetail.view.PinGoodsDetailBaseDialog;
import com.mivaro.mobile.ebuy.transaction.pay.view.HeaderImageView;
import com.mivaro.mobile.pinbuy.business.utils.PinStatisticsUtil;
import com.mivaro.mobile.pinbuy.business.utils.PinCountDownTimerUtils;
import com.mivaro.mobile.pinbuy.business.mypingou.view.MyPinTimerView;
import com.mivaro.service.ebuy.utils.DimenUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class QuickJoinGroupDialog extends PinGoodsDetailBaseDialog implements ISystemTimeView{

    private static final String TAG = QuickJoinGroupDialog.class.getSimpleName();
    private Context mContext;
    private ImageView imgClose;
    private TextView txtTitle;
    private TextView txtGroupMember;
    private MyPinTimerView timer;
    private LinearLayout layoutMembers;
    private HeaderImageView imgGroupHolder;
    private TextView txtConfirm;
    private DataGroupBasicBean mGruopBasicBean;
    private OnQuickJoinGroupClickListener mQJGClickListener;
    private PinCountDownTimerUtils mCountDownTimer;
    private SystemTimePresenter systemTimePresenter;

    public QuickJoinGroupDialog(Context context) {
        super(context, R.style.pin_dialog_style_no_anim);
        mContext = context;
        // The presenter reports back to this dialog, so the server-time reply lands in
        // showCurrSysTime.
        systemTimePresenter = new SystemTimePresenter(mContext,this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(mContext).inflate(R.layout.pin_dialog_quick_join_group, null, false);
        imgClose = view.findViewById(R.id.pin_img_close);
        txtTitle = view.findViewById(R.id.pin_txt_quick_join_group_title);
        txtGroupMember = view.findViewById(R.id.pin_txt_quick_join_group_member);
        timer = view.findViewById(R.id.pin_timer_quick_join_group);
        layoutMembers = view.findViewById(R.id.pin_layout_quick_join_group_members);
        imgGroupHolder = view.findViewById(R.id.pin_img_quick_join_group_leader);
        txtConfirm = view.findViewById(R.id.pin_txt_quick_join_group_confirm);
        // With no bean, no server time is requested and neither button gets a listener, so only
        // the empty layout is shown.
        if (mGruopBasicBean != null) {
            systemTimePresenter.getCurrSysTime();
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_ff5c54));
            String memberNick = "";
            if (TextUtils.isEmpty(mGruopBasicBean.memberNick)) {
                memberNick = mContext.getString(R.string.pin_quick_join_group_membernick_def);
            } else {
                memberNick = mGruopBasicBean.memberNick;
            }
            String title = String.format(mContext.getString(R.string.pin_quick_join_group_title), memberNick);
            Spannable spanTitle = SpannableString.valueOf(title);
            // The highlight starts at index 2, so it lines up only if the title format string puts
            // the nickname right after two leading characters; for a nickname "Ann" it colours
            // characters 2 to 5.
            spanTitle.setSpan(colorSpan, 2, 2 + memberNick.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            txtTitle.setText(spanTitle);

            // A negative quota is clamped to 0 before it is shown or used to count avatars.
            int groupMemberNum = mGruopBasicBean.groupQuota < 0 ? 0 : mGruopBasicBean.groupQuota;
            String groupMemberNumStr = Integer.toString(groupMemberNum);
            String strGroupMember = String.format(mContext.getString(R.string.pin_quick_join_group_member), groupMemberNumStr);
            Spannable spanGroupMember = SpannableString.valueOf(strGroupMember);
            // The colour runs from index 2 to one before the end, which assumes two characters
            // before the number and exactly one after it in the format string.
            spanGroupMember.setSpan(colorSpan, 2, strGroupMember.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            txtGroupMember.setText(spanGroupMember);

            boolean useImgMore = false;
            if (groupMemberNum > 4) {
                useImgMore = true;
            }

            // Avatar count: a quota of 0 still shows one placeholder, 1 to 4 show that many, and
            // above 4 shows four. With a quota of 7, three plain heads are added and the fourth is
            // the "more" icon.
            if (groupMemberNum == 0) {
                groupMemberNum = 1;
            } else if (useImgMore){
                groupMemberNum = 4;
            }
            // 加载凑团人图像
            Meteor.with(mContext).loadImage(mGruopBasicBean.memberLogo,imgGroupHolder, R.mipmap.groupdetail_headerview);
            for (int i = 0; i < groupMemberNum; i++) {
                ImageView imgGroupMember = new HeaderImageView(mContext);
                // Each placeholder is a 40dp square spaced 8dp from the one before it.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DimenUtils.dip2px(mContext, 40), DimenUtils.dip2px(mContext, 40));
                layoutParams.leftMargin = DimenUtils.dip2px(mContext, 8);
                imgGroupMember.setLayoutParams(layoutParams);
                imgGroupMember.setScaleType(ImageView.ScaleType.FIT_XY);
                if (i == 3 && useImgMore) {
                    imgGroupMember.setImageResource(R.drawable.pin_icon_more_header);
                } else {
                    imgGroupMember.setImageResource(R.drawable.icon_help_head);
                }
                layoutMembers.addView(imgGroupMember);
            }

            imgClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    // Close records its click after dismissing, while confirm records before
                    // notifying the listener.
                    PinStatisticsUtil.setSPMClickForNormal("872", "34", "163403");
                }
            });

            txtConfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PinStatisticsUtil.setSPMClickForNormal("872", "34", "163401");
                    if (mQJGClickListener != null) {
                        mQJGClickListener.onQuickJoinGroupClick(mGruopBasicBean);
                    }
                    dismiss();
                }
            });
        }
        setContentView(view);
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.gravity = Gravity.CENTER;
        }
        // Touches outside the dialog do not close it, so it closes through the close button, the
        // confirm button or a direct dismiss call.
        setCanceledOnTouchOutside(false);
    }

    /**
     * Only stores the bean; views built before this call do not update, so it must precede the
     * first show.
     */
    public void setData(DataGroupBasicBean groupBasicBean) {
        mGruopBasicBean = groupBasicBean;
    }

    /**
     * Cancelling here stops the countdown from ticking into a timer view that is no longer
     * visible.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
    }

    public interface OnQuickJoinGroupClickListener {
        void onQuickJoinGroupClick(DataGroupBasicBean dataGroupBasicBean);
    }

    @Override
    public void showCurrSysTime(Long currentSysTime) {
        // A server time that arrives after the dialog was closed starts no countdown.
        if (!isShowing()) {
            return;
        }
        // A second server-time reply replaces the running countdown instead of starting a parallel
        // one.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
        long mEndTime = 0L;
        try {
            SimpleDateFormat formatTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // endTime must match the pattern exactly; if it is malformed, the exception is logged
            // and the timer view gets no times, but the countdown below still starts.
            Date endDate = formatTime.parse(mGruopBasicBean.endTime);
            mEndTime = endDate.getTime();
            // A value of -1 leaves the timer view without server and end times.
            if (currentSysTime != -1) {
                timer.setServerTime(currentSysTime);
                timer.setGroupEndTime(mEndTime);
            }
        } catch (Exception e) {
            SuningLog.e(TAG, "time count down exception");
        }
        // The countdown is built from the server time and a 100 ms step. Each tick only forwards
        // the remaining time to the timer view, which works out what to display from the times it
        // was given. onFinish does nothing.
        mCountDownTimer = new PinCountDownTimerUtils(currentSysTime, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (timer != null) {
                    timer.onTick(millisUntilFinished);
                }
            }

            @Override
            public void onFinish() {

            }
        }.start();
    }

    /**
     * The listener may stay null; confirm checks for null and then just dismisses.
     */
    public void setOnQJGClickListener(OnQuickJoinGroupClickListener onQuickJoinGroupClickListener) {
        mQJGClickListener = onQuickJoinGroupClickListener;
    }

}
