/*
 * Lists the groups still waiting for members. Each row shows the leader's avatar and nick, the
 * remaining quota, and a countdown to the group's end time. One PinCountDownTimerUtils, started
 * from systime, drives every row's countdown through the shared mCallbacks list of timer views.
 * Each bind gives its view the server time and the group end time. A click sends statistics, opens
 * a QuickJoinGroupDialog for that group, and notifies the optional listener. startCountDown
 * replaces any running timer, and cancelCountDownTime stops it.
 */
package com.mivaro.mobile.pinbuy.business.goodsdetail.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.pinbuy.business.R;
import com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.bean.DataGroupBasicBean;
import com.mivaro.mobile.pinbuy.business.goodsdetail.department.QuickJoinGroupDialog;
import com.mivaro.mobile.pinbuy.business.goodsdetail.mvp.presenter.SystemTimePresenter;
import com.mivaro.mobile.ebuy.transaction.pay.view.HeaderImageView;
import com.mivaro.mobile.pinbuy.business.utils.ImageUtil;
import com.mivaro.mobile.pinbuy.business.utils.PinStatisticsUtil;
import com.mivaro.mobile.pinbuy.business.utils.SystemUtils;
import com.mivaro.mobile.pinbuy.business.utils.TextViewUtil;
import com.mivaro.mobile.pinbuy.business.view.countdown.PinCountDownCallback;
import com.mivaro.mobile.pinbuy.business.utils.PinCountDownTimerUtils;
import com.mivaro.mobile.pinbuy.business.mypingou.view.MyPinTimerView;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class WaitGroupAdapter extends RecyclerView.Adapter<WaitGroupAdapter.MyViewHolder>
{

    private List<DataGroupBasicBean>                data         = new ArrayList<>();
    private Context                                 mContext;
    private LayoutInflater                          mInflater;
    /**
     * Server time given to the constructor; -1 makes binds skip the countdown setup for their
     * rows.
     */
    private long                                    systime;
    private OnWaitGroupItemClickListener            mOnWaitGroupItemClickListener;

    private           PinCountDownTimerUtils    mCountDownTimer;
    /**
     * Timer views that receive every tick; a recycled holder's view stays registered and simply
     * gets the new group's times.
     */
    private final     List<PinCountDownCallback> mCallbacks     = new ArrayList<>();
    private           SystemTimePresenter       systemTimePresenter;

    public WaitGroupAdapter(Context context, List<DataGroupBasicBean> list, long time)
    {
        if (null != list)
        {
            data.addAll(list);
        }
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        systime = time;
    }

    @Override public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        MyViewHolder holder = new MyViewHolder(mInflater.inflate(R.layout.pin_strange_group_list_item, parent, false));
        return holder;
    }

    @SuppressLint("SimpleDateFormat") @Override public void onBindViewHolder(MyViewHolder holder, int position)
    {
        final int pos = holder.getAdapterPosition();
        final DataGroupBasicBean groupBean = data.get(pos);
        //头像
        ImageUtil.loadMemHeaderPic(mContext, holder.iv_head, groupBean.memberLogo);
        //拼团人数
        int groupQuota;
        // A negative quota is shown as 0.
        if (groupBean.groupQuota < 0)
        {
            groupQuota = 0;
        }
        else
        {
            groupQuota = groupBean.groupQuota;
        }
        String numStr = String.format(mContext.getString(R.string.goodsdetail_group_num), Integer.toString(groupQuota));
        // The colored span runs from 2 to 3 plus the quota's digit count; a quota of 12 colors
        // characters 2 to 5.
        SpannableString spannableString = TextViewUtil.getForegroundColorSpan(mContext, numStr, 2, 3 + Integer.toString(groupQuota).length(), mContext.getResources().getColor(R.color.color_eb272a));
        holder.tv_num_group.setText(spannableString);
        //团长信息
        holder.tv_tel.setText(groupBean.memberNick);
        try
        {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // endTime must match the pattern above; any parse exception is caught and logged, and
            // then this row's timer view is not updated.
            long groupEndTime = sdf.parse(groupBean.endTime).getTime();
            if (systime != -1)
            {
                holder.tv_endtime.setServerTime(systime);
                holder.tv_endtime.setGroupEndTime(groupEndTime);
                // The contains check keeps a rebound holder from being registered twice, which
                // would double its ticks.
                if (!mCallbacks.contains(holder.tv_endtime))
                {
                    mCallbacks.add(holder.tv_endtime);
                }
            }
        }
        catch (Exception e)
        {
            SuningLog.e("WaitGroupAdapter", e.getMessage());
        }
        // A bind starts the timer from systime only when none is running.
        if (mCountDownTimer == null)
        {
            startCountDown();
        }


        holder.itemView.setOnClickListener(new View.OnClickListener()
        {
            @Override public void onClick(View v)
            {
                // Event ids count up from the base by row: row 0 gives "871101613" and row 2 gives
                // "871101615".
                String eventId = String.valueOf(871101613 + pos);
                StatisticsTools.setClickEvent(eventId);
                PinStatisticsUtil.setSPMClickForNormal("872", "25", eventId);
                //快速参团弹窗
                QuickJoinGroupDialog quickJoinGroupDialog = new QuickJoinGroupDialog(mContext);
                quickJoinGroupDialog.setData(groupBean);
                // The dialog's join listener is set only when the context implements the dialog's
                // listener interface.
                if (mContext instanceof QuickJoinGroupDialog.OnQuickJoinGroupClickListener)
                {
                    quickJoinGroupDialog.setOnQJGClickListener((QuickJoinGroupDialog
                            .OnQuickJoinGroupClickListener) mContext);
                }
                // The dialog is shown only for an Activity that is not finishing; otherwise it is
                // built but never shown.
                if (mContext instanceof Activity && !((Activity) mContext).isFinishing())
                {
                    quickJoinGroupDialog.show();
                }
                // The external listener is called even when the dialog was not shown.
                if (null != mOnWaitGroupItemClickListener)
                {
                    mOnWaitGroupItemClickListener.onWaitGroupItemClick();
                }
            }
        });
    }

    @Override public int getItemCount()
    {
        return data.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder
    {
        HeaderImageView            iv_head;
        TextView                   tv_tel;
        TextView                   tv_num_group;
        MyPinTimerView   tv_endtime;

        public MyViewHolder(View itemView)
        {
            super(itemView);
            tv_endtime = (MyPinTimerView) itemView.findViewById(R.id.tv_end_time);
            iv_head = (HeaderImageView) itemView.findViewById(R.id.iv_head);
            // The holder reads resources from the outer adapter's mContext, so it can only be
            // created inside this adapter.
            iv_head.setBorderColor(mContext.getResources().getColor(R.color.color_dddddd));
            iv_head.setBorderWith(SystemUtils.px2dip(mContext, 1.0F));
            tv_tel = (TextView) itemView.findViewById(R.id.tv_tel);
            tv_num_group = (TextView) itemView.findViewById(R.id.tv_num_group);
        }
    }

    /**
     * 设置在拼团按钮点击事件
     *
     * @param listener
     */
    public void setOnWaitGroupItemClickListener(OnWaitGroupItemClickListener listener)
    {
        this.mOnWaitGroupItemClickListener = listener;
    }

    public interface OnWaitGroupItemClickListener
    {
        public void onWaitGroupItemClick();
    }

    /**
     * 开始一个新的倒计时
     */
    public void startCountDown()
    {
        // Any running timer is cancelled first, so at most one timer feeds mCallbacks.
        if (mCountDownTimer != null)
        {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
        // The timer is built from systime and 100L; each tick passes the same millisUntilFinished
        // to every registered view in list order.
        mCountDownTimer = new PinCountDownTimerUtils(systime, 100L)
        {
            @Override public void onTick(long millisUntilFinished)
            {

                for (int i = 0; i < mCallbacks.size(); i++)
                {
                    mCallbacks.get(i).onTick
                            (millisUntilFinished);
                }
            }

            // Nothing happens at finish; each view works out its own remaining time from the
            // values given at bind.
            @Override public void onFinish()
            {

            }
        }.start();
    }

    /**
     * 取消倒计时
     */
    public void cancelCountDownTime()
    {
        // The null check lets this be called repeatedly, and clearing the field lets the next bind
        // start a fresh timer.
        if (null != mCountDownTimer)
        {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
    }
}
