/*
 * Shows a list of open groups as RecyclerView rows, each with a member avatar, quota text, a
 * countdown to the group's end time and a way to open GroupDetailActivity for that group. The
 * constructor asks SystemTimePresenter for the server time, which arrives later through
 * showCurrSysTime. That callback stores the time next to an elapsed-realtime anchor and rebinds
 * every row. Until it arrives, rows bind without starting their countdowns. The row layout depends
 * on list size: a list of exactly two uses the compact layout, and any other size uses the full
 * layout.
 */
package com.mivaro.mobile.pinbuy.business.goodsdetail.adapter;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.ebuy.snsdk.view.CircleImageView;
import com.mivaro.mobile.pinbuy.R;
import com.mivaro.mobile.pinbuy.business.goodsdetail.activity.GoodsDetailActivity;
import com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.bean.DataGroupBasicBean;
import com.mivaro.mobile.pinbuy.business.goodsdetail.mvp.presenter.NowBuytPresenter;
import com.mivaro.mobile.pinbuy.business.goodsdetail.mvp.presenter.SystemTimePresenter;
import com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.mvp.view.ISystemTimeView;
import com.mivaro.mobile.pinbuy.business.goodsdetail.view.PinBuyGoodsDetailCountDownTimerView;
import com.mivaro.mobile.pinbuy.display.pinbuy.groupdetail.activity.GroupDetailActivity;
import com.mivaro.mobile.pinbuy.business.utils.SystemUtils;
import com.mivaro.mobile.pinbuy.business.utils.TextViewUtil;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 团列表
 */
public class GroupAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ISystemTimeView {
    /**
     * Used to inflate views, read strings and resources, load images and start the detail screen.
     */
    GoodsDetailActivity mActivity;
    private LayoutInflater mInflater;
    /**
     * Held by reference from the constructor; getItemCount and getItemViewType read its current
     * size on each call.
     */
    List<DataGroupBasicBean> data;
    private String actId;
    /**
     * Overwritten on every click with the tapped row's groupId just before the Intent is built.
     */
    String groupid;
    /**
     * Scratch value, replaced on each bind with the normalized logo URL for that row.
     */
    private String imageurl;
    /**
     * Scratch value holding the parsed end time, in epoch millis, of the row bound last.
     */
    private long endTime;
    /**
     * -1 means the server time has not arrived yet, and binds skip starting the countdown while it
     * stays -1.
     */
    private long systime = -1;
    /**
     * Elapsed realtime at which systime was received.
     */
    private long sysTimeElapsed;
    private NowBuytPresenter nowBuytPresenter;
    //获取系统时间（与服务器）
    private SystemTimePresenter systemTimePresenter;

    /**
     * Starts the server-time request right away, so rows bound before the reply show no running
     * countdown until showCurrSysTime rebinds them.
     */
    public GroupAdapter(List<DataGroupBasicBean> data, GoodsDetailActivity act, String actId) {
        this.data = data;
        this.mActivity = act;
        this.actId = actId;
        mInflater = LayoutInflater.from(act);
        // Passes this adapter as the ISystemTimeView, so the presenter's result comes back to
        // showCurrSysTime.
        systemTimePresenter = new SystemTimePresenter(mActivity, GroupAdapter.this);
        systemTimePresenter.getCurrSysTime();

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        // viewType comes from getItemViewType; only the ITEM1 ordinal (0) gets the full layout,
        // and any other value gets the compact one.
        if (ITEM_TYPE.ITEM1.ordinal() == viewType) {
            return new MyViewHolder(mInflater.inflate(R.layout.goodsdetail_group_item, parent, false));
        } else {
            return new MyViewHolder2(mInflater.inflate(R.layout.goodsdetail_group2_item, parent, false));
        }

    }

    public enum ITEM_TYPE {
        ITEM1,
        ITEM2;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int pos) {
        // Uses the holder's current adapter position rather than the pos argument; both layouts
        // index data with it.
        final int position = holder.getAdapterPosition();
        if (holder instanceof MyViewHolder) {
            if (!TextUtils.isEmpty(data.get(position).memberLogo)) {
                if (!data.get(position).memberLogo.startsWith("http:") && !data.get(position).memberLogo.startsWith("https:")) {
                    imageurl = "http:" + data.get(position).memberLogo;
                } else {

                    imageurl = data.get(position).memberLogo;
                }
                Meteor.with(mActivity).loadImage(imageurl, ((MyViewHolder) holder).iv_head, R.mipmap.groupdetail_headerview);
            } else {
                ((MyViewHolder) holder).iv_head.setImageResource(R.mipmap.groupdetail_headerview);
            }

            // Fills the group-number string with groupQuota, then passes offsets 2 and 3 to
            // TextViewUtil to colour part of it with color_eb272a.
            String summaryInfo = String.format(mActivity.getString(R.string.goodsdetail_group_num), "" + data.get(position).groupQuota);
            SpannableString spannable1 = TextViewUtil.getForegroundColorSpan(mActivity, summaryInfo, 2, 3, mActivity.getResources().getColor(R.color.color_eb272a));
            ((MyViewHolder) holder).tv_num_group.setText(spannable1);
            ((MyViewHolder) holder).tv_tel.setText(data.get(position).memberNick);

            int userquato = data.get(holder.getAdapterPosition()).groupQuota;
            ((MyViewHolder) holder).mQuatoTv.setText(String.format(mActivity.getResources().getString(R.string.group_tips_6), "" + userquato));
            try {
                // endTime is parsed with the device's default time zone; a parse failure or null
                // string lands in the catch, which logs it and leaves this row's countdown
                // unstarted.
                final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date date = dateFormat.parse(data.get(position).endTime);
                endTime = date.getTime();
                if (systime != -1) {
                    // Estimates the current server time as the received server time plus the
                    // realtime elapsed since it arrived, which ignores changes to the device
                    // clock. Example: systime 1,000,000 received at elapsed 50,000; binding at
                    // elapsed 80,000 gives 1,030,000, so an endTime of 1,100,000 leaves 70,000 ms.
                    long leaveTime = endTime - (systime + SystemClock.elapsedRealtime() - sysTimeElapsed);
                    // Groups already past their end time count down from 0 rather than a negative
                    // value.
                    if (leaveTime < 0) {
                        leaveTime = 0;
                    }
                    ((MyViewHolder) holder).tv_endtime.startCountDown(leaveTime);
                }

            } catch (Exception e) {
                SuningLog.e(this, e);
            }
            // In the full layout both the whole row and its button open the same group detail.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The event code is "16200" joined with position+7 as text, so position 0
                    // gives "162007" and position 3 gives "1620010".
                    StatisticsTools.setClickEvent("16200" + (holder.getAdapterPosition() + 7));
                    // Reads the position at click time, so a row that has moved since binding
                    // still opens the right group.
                    groupid = data.get(holder.getAdapterPosition()).groupId;

                    Intent i = new Intent(mActivity, GroupDetailActivity.class);
                    // The detail screen receives the group id, this screen as shareFlag, and a
                    // statistics source string from resources.
                    i.putExtra("groupId", groupid);
                    i.putExtra("shareFlag", "GoodsDetailActivity");
                    i.putExtra("key_groupdetail_sencondary_page_source", mActivity.getString(R.string.pin_statistic_group_detail_2nd_from_submit));

                    mActivity.startActivity(i);

                }
            });
            ((MyViewHolder) holder).tv_goto_group.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    StatisticsTools.setClickEvent("16200" + (holder.getAdapterPosition() + 7));
                    groupid = data.get(holder.getAdapterPosition()).groupId;

                    Intent i = new Intent(mActivity, GroupDetailActivity.class);
                    i.putExtra("groupId", groupid);
                    i.putExtra("shareFlag", "GoodsDetailActivity");
                    i.putExtra("key_groupdetail_sencondary_page_source", mActivity.getString(R.string.pin_statistic_group_detail_2nd_from_submit));

                    mActivity.startActivity(i);
                }
            });

        } else if (holder instanceof MyViewHolder2) {
            // For the compact row the logo is loaded only when it is not empty.
            if (!TextUtils.isEmpty(data.get(position).memberLogo)) {
                if (!data.get(position).memberLogo.startsWith("http:") && !data.get(position).memberLogo.startsWith("https:")) {
                    imageurl = "http:" + data.get(position).memberLogo;
                } else {

                    imageurl = data.get(position).memberLogo;
                }
                Meteor.with(mActivity).loadImage(imageurl, ((MyViewHolder2) holder).iv_head, R.mipmap.groupdetail_headerview);
            } else {
                ((MyViewHolder2) holder).iv_head.setImageResource(R.mipmap.groupdetail_headerview);
            }
            String summaryInfo = String.format(mActivity.getString(R.string.goodsdetail_group_num), "" + data.get(position).groupQuota);
            try {
                final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date date = dateFormat.parse(data.get(position).endTime);
                endTime = date.getTime();
                // Same server-time estimate and clamp as the full layout.
                if (systime != -1) {
                long leaveTime = endTime - (systime + SystemClock.elapsedRealtime() - sysTimeElapsed);
                if (leaveTime < 0) {
                    leaveTime = 0;
                }
                    ((MyViewHolder2) holder).tv_endtime.startCountDown(leaveTime);
                }

            } catch (Exception e) {
                SuningLog.e(this, e);
            }
            int userquato = data.get(holder.getAdapterPosition()).groupQuota;
            ((MyViewHolder2) holder).mQuatoTv.setText(String.format(mActivity.getResources().getString(R.string.group_tips_6), "" + userquato));
            ((MyViewHolder2) holder).tv_goto_group.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    StatisticsTools.setClickEvent("16200" + (holder.getAdapterPosition() + 7));
                    groupid = data.get(holder.getAdapterPosition()).groupId;

                    Intent i = new Intent(mActivity, GroupDetailActivity.class);
                    i.putExtra("groupId", groupid);
                    i.putExtra("shareFlag", "GoodsDetailActivity");
                    i.putExtra("key_groupdetail_sencondary_page_source", mActivity.getString(R.string.pin_statistic_group_detail_2nd_from_submit));

                    mActivity.startActivity(i);
                }
            });
        }

    }

    @Override
    public int getItemViewType(int position) {
        // Size 1 gives ITEM1 (0) and size 2 gives ITEM2 (1). For a null list or any other size,
        // the base class returns 0, which also selects the full layout; three groups, for example,
        // all use the full layout.
        if (data != null) {
            if (data.size() == 1) {
                return GroupAdapter.ITEM_TYPE.ITEM1.ordinal();
            } else if (data.size() == 2) {
                return GroupAdapter.ITEM_TYPE.ITEM2.ordinal();
            }

        }
        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public void showCurrSysTime(Long currSysTime) {
        // Stores the server time together with the elapsed-realtime moment it was received; every
        // later countdown in onBindViewHolder is computed from these two values.
        systime = currSysTime;
        sysTimeElapsed = SystemClock.elapsedRealtime();
        // Rebinds all rows so each one now starts its countdown from the new server time.
        notifyItemRangeChanged(0, data.size());
    }

    /**
     * Holder for the full layout, which also shows the group-number and nickname texts.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        PinBuyGoodsDetailCountDownTimerView tv_endtime;
        CircleImageView iv_head;
        TextView tv_num_group, tv_tel;
        Button tv_goto_group;
        TextView mQuatoTv;

        public MyViewHolder(View itemView) {
            super(itemView);
            tv_endtime = (PinBuyGoodsDetailCountDownTimerView) itemView.findViewById(R.id.tv_end_time);
            iv_head = (CircleImageView) itemView.findViewById(R.id.iv_head);
            iv_head.setBorderColor(mActivity.getResources().getColor(R.color.color_dddddd));
            // Border width is computed by SystemUtils.px2dip from 1.0 with the activity's metrics.
            iv_head.setBorderWith(SystemUtils.px2dip(mActivity, 1.0F));
            tv_tel = (TextView) itemView.findViewById(R.id.tv_tel);
            tv_num_group = (TextView) itemView.findViewById(R.id.tv_num_group);
            tv_goto_group = (Button) itemView.findViewById(R.id.tv_goto_group);
            mQuatoTv = (TextView) itemView.findViewById(R.id.tv_quato);
        }
    }

    /**
     * Holder for the compact layout, which has no nickname or group-number views.
     */
    class MyViewHolder2 extends RecyclerView.ViewHolder {

        CircleImageView iv_head;
        Button tv_goto_group;
        PinBuyGoodsDetailCountDownTimerView tv_endtime;
        TextView mQuatoTv;

        public MyViewHolder2(View itemView) {
            super(itemView);
            tv_endtime = (PinBuyGoodsDetailCountDownTimerView) itemView.findViewById(R.id.tv_end_time);
            iv_head = (CircleImageView) itemView.findViewById(R.id.iv_head);
            iv_head.setBorderColor(mActivity.getResources().getColor(R.color.color_dddddd));
            iv_head.setBorderWith(SystemUtils.px2dip(mActivity, 1.0F));
            tv_goto_group = (Button) itemView.findViewById(R.id.tv_goto_group);
            mQuatoTv = (TextView) itemView.findViewById(R.id.tv_quato);
        }
    }
}
