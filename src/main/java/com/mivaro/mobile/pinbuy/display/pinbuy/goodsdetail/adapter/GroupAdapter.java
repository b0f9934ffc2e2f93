/*
 * Shows a short list of open group-buy teams on the goods detail screen, each with the member's
 * avatar, slots still open and a live countdown to its end time. The layout depends on list size:
 * one team uses the wide item layout and two teams use the compact one. Construction asks
 * SystemTimePresenter for the server clock, which comes back through showCurrSysTime. Until then
 * rows bind without a countdown; afterwards every row is rebound and counts down from server time.
 * Tapping a row or its join button opens GroupDetailActivity for that team's groupId.
 */
package com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.adapter;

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
import com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.activity.GoodsDetailActivity;
import com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.bean.DataGroupBasicBean;
import com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.mvp.presenter.NowBuytPresenter;
import com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.mvp.presenter.SystemTimePresenter;
import com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.mvp.view.ISystemTimeView;
import com.mivaro.mobile.pinbuy.business.goodsdetail.view.PinBuyGoodsDetailCountDownTimerView;
import com.mivaro.mobile.pinbuy.display.pinbuy.groupdetail.activity.GroupDetailActivity;
import com.mivaro.mobile.pinbuy.business.utils.SystemUtils;
import com.mivaro.mobile.pinbuy.business.utils.TextViewUtil;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

import java.text.SimpleDateFormat;
import java.util.List;

/**
 * 团列表拼团中模块的拼团列表adpter
 */

public class GroupAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements
                                                                                ISystemTimeView {
    /**
     * The caller's list object is stored as-is, so the caller's later changes reach the screen
     * only after a notify call.
     */
    List<DataGroupBasicBean> data;
    GoodsDetailActivity mActivity;
    private LayoutInflater mInflater;
    /**
     * Scratch value rewritten on every bind and used only within that bind.
     */
    private String imageurl;
    private NowBuytPresenter nowBuytPresenter;
    /**
     * Set just before each tap starts GroupDetailActivity; no other code reads it.
     */
    String groupid;
    /**
     * Holds the end time of the row bound most recently and is read only right after being set, so
     * no other row relies on it.
     */
    private long endTime;
    /**
     * -1 means the server time has not arrived yet, and binding skips the countdown while it
     * holds.
     */
    private long systime = -1;
    /**
     * Elapsed realtime at which systime was received.
     */
    private long sysTimeElapsed;
    private String actId;
    private SystemTimePresenter systemTimePresenter;

    public GroupAdapter(List<DataGroupBasicBean> data, GoodsDetailActivity mActivity,
                        String actId) {
        this.data = data;
        this.mActivity = mActivity;
        this.actId = actId;
        mInflater = LayoutInflater.from(mActivity);
        systemTimePresenter = new SystemTimePresenter(mActivity, this);
        // Asked once per adapter; rows bound before the answer arrives get no countdown.
        systemTimePresenter.getCurrSysTime();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view type from getItemViewType picks the layout: ITEM1's ordinal gives the full row,
        // and any other value gives the compact ITEM2 row.
        return viewType == ITEM_TYPE.ITEM1.ordinal() ?
                new MyViewHolder(mInflater.inflate(R.layout.goodsdetail_group_item, parent,
                        false)) :
                new MyViewHolder2(mInflater.inflate(R.layout.goodsdetail_group2_item, parent,
                        false));
    }

    /**
     * Only the ordinals are used, as the int view types passed between getItemViewType and
     * onCreateViewHolder.
     */
    public enum ITEM_TYPE {
        ITEM1,
        ITEM2
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // Rows are read at the holder's current adapter position, not the position argument.
        int adapterposition = holder.getAdapterPosition();
        if (holder instanceof MyViewHolder) {
            if (!TextUtils.isEmpty(data.get(adapterposition).memberLogo)) {
                if (!data.get(adapterposition).memberLogo.startsWith("http:") && !data.get(adapterposition).memberLogo.startsWith("https:")) {
                    imageurl = "http:" + data.get(adapterposition).memberLogo;
                } else {
                    imageurl = data.get(adapterposition).memberLogo;
                }
                Meteor.with(mActivity)
                        .loadImage(imageurl, ((MyViewHolder) holder).iv_head,
                                R.mipmap.groupdetail_headerview);
            } else {
                ((MyViewHolder) holder).iv_head.setImageResource(R.mipmap.groupdetail_headerview);
            }

            String num = String.format(mActivity.getString(R.string.goodsdetail_group_num),
                    "" + data.get(adapterposition).groupQuota);
            // The fixed offsets 2 and 3 colour part of the formatted text, so they must match the
            // layout of the goodsdetail_group_num string.
            SpannableString style = TextViewUtil.getForegroundColorSpan(mActivity, num, 2, 3,
                    mActivity.getResources()
                            .getColor(R.color.color_eb272a));
            ((MyViewHolder) holder).tv_num_group.setText(style);
            ((MyViewHolder) holder).tv_tel.setText(data.get(adapterposition).memberNick);
            final int quato = data.get(holder.getAdapterPosition()).groupQuota;
            ((MyViewHolder) holder).mQuatoTv.setText(String.format(mActivity.getResources()
                    .getString(R.string.group_tips_6), "" + quato));
            // With no time zone set, the formatter reads endTime in the device's default zone.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            long time = 0;
            try {
                time = format.parse(data.get(adapterposition).endTime).getTime();
                endTime = time;
                if (systime != -1) {
                    // Remaining time is end time minus estimated server now. Server time 1,000,000
                    // ms received at elapsed 5,000, bound at elapsed 8,000: now ≈ 1,003,000; end
                    // 1,060,000 leaves 57,000 ms.
                    time = endTime - (systime + SystemClock.elapsedRealtime() - sysTimeElapsed);
                    // Teams already past their end time count down from zero instead of a negative
                    // value.
                    if (time < 0L) {
                        time = 0L;
                    }
                    ((MyViewHolder) holder).tv_endtime.startCountDown(time);
                }
            } catch (Exception e) {
                // A null or malformed endTime ends up here and the row shows no countdown.
                SuningLog.e(this, e);
            }

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                   // The event id is "16200" followed by 7 plus the position, so row 0 logs
                   // "162007" and row 1 "162008".
                   StatisticsTools.setClickEvent("16200" + (7+holder.getAdapterPosition()));

                    // The position is read again at click time, so the team opened matches the
                    // row's current place in the list.
                    groupid = data.get(holder.getAdapterPosition()).groupId;
                    Intent intent = new Intent(mActivity, GroupDetailActivity.class);
                    intent.putExtra("groupId", groupid);
                    intent.putExtra("shareFlag", "GoodsDetailActivity");
                    intent.putExtra("key_groupdetail_sencondary_page_source", mActivity
                            .getString(R.string.pin_statistic_group_detail_2nd_from_submit));
                    mActivity.startActivity(intent);
                }
            });

            ((MyViewHolder) holder).tv_goto_group.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same event id and same launch as tapping the whole row.
                    StatisticsTools.setClickEvent("16200" + (7+holder.getAdapterPosition()));

                    groupid = data.get(holder.getAdapterPosition()).groupId;
                    Intent intent = new Intent(mActivity, GroupDetailActivity.class);
                    intent.putExtra("groupId", groupid);
                    intent.putExtra("shareFlag", "GoodsDetailActivity");
                    intent.putExtra("key_groupdetail_sencondary_page_source", mActivity
                            .getString(R.string.pin_statistic_group_detail_2nd_from_submit));
                    mActivity.startActivity(intent);
                }
            });

        } else if (holder instanceof MyViewHolder2) {

            // The compact row has no nickname or group-number view, so only the avatar, quota and
            // countdown are bound.
            if (!TextUtils.isEmpty(data.get(adapterposition).memberLogo)) {
                if (!data.get(adapterposition).memberLogo.startsWith("http:") && !data.get(adapterposition).memberLogo.startsWith("https:")) {
                    imageurl = "http:" + data.get(adapterposition).memberLogo;
                } else {
                    imageurl = data.get(adapterposition).memberLogo;
                }
                Meteor.with(mActivity).loadImage(imageurl, ((MyViewHolder2) holder).iv_head,
                        R.mipmap.groupdetail_headerview);
            } else {
                ((MyViewHolder2) holder).iv_head.setImageResource(R.mipmap.groupdetail_headerview);
            }

            String num = String.format(mActivity.getString(R.string.goodsdetail_group_num),
                    "" + data.get(adapterposition).groupQuota);


            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            long time = 0;
            try {
                time = format.parse(data.get(adapterposition).endTime).getTime();
                endTime = time;
                if (systime != -1) {
                    time = endTime - (systime + SystemClock.elapsedRealtime() - sysTimeElapsed);
                    if (time < 0L) {
                        time = 0L;
                    }
                    ((MyViewHolder2) holder).tv_endtime.startCountDown(time);
                }
            } catch (Exception e) {
                SuningLog.e(this, e);
            }

            // Fills the quota view through the group_tips_6 format with groupQuota.
            final int quato = data.get(holder.getAdapterPosition()).groupQuota;
            ((MyViewHolder2) holder).mQuatoTv.setText(String.format(mActivity.getResources()
                    .getString(R.string.group_tips_6), "" + quato));
            ((MyViewHolder2) holder).tv_goto_group.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    StatisticsTools.setClickEvent("16200" + (7+holder.getAdapterPosition()));

                    groupid = data.get(holder.getAdapterPosition()).groupId;
                    Intent intent = new Intent(mActivity, GroupDetailActivity.class);
                    intent.putExtra("groupId", groupid);
                    intent.putExtra("shareFlag", "GoodsDetailActivity");
                    intent.putExtra("key_groupdetail_sencondary_page_source", mActivity
                            .getString(R.string.pin_statistic_group_detail_2nd_from_submit));
                    mActivity.startActivity(intent);
                }
            });


        }

    }


    /**
     * The type depends only on list size and never on position, so all rows in one list share a
     * layout.
     */
    @Override
    public int getItemViewType(int position) {
        if (data != null) {
            if (data.size() == 1) {
                return ITEM_TYPE.ITEM1.ordinal();
            } else if (data.size() == 2) {
                return ITEM_TYPE.ITEM2.ordinal();
            }
        }
        // The base adapter returns 0, ITEM1's ordinal, so empty lists and lists of three or more
        // use the full layout.
        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public void showCurrSysTime(Long systime) {
        // Unboxing throws if the presenter passes null.
        this.systime = systime;
        // Ties the server time to the monotonic clock at the moment it arrives.
        sysTimeElapsed = SystemClock.elapsedRealtime();
        // Rebinding every row starts the countdowns that were skipped while systime was still -1.
        notifyItemRangeChanged(0, data.size());
    }

    /**
     * Holds the views of the full single-team row; the avatar border colour and width are set once
     * per holder, not on every bind.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        PinBuyGoodsDetailCountDownTimerView tv_endtime;
        CircleImageView iv_head;
        TextView tv_tel, tv_num_group, mQuatoTv;
        Button tv_goto_group;

        public MyViewHolder(View itemView) {
            super(itemView);
            tv_endtime = (PinBuyGoodsDetailCountDownTimerView) itemView.findViewById(R.id
                    .tv_end_time);
            iv_head = (CircleImageView) itemView.findViewById(R.id.iv_head);
            iv_head.setBorderColor(mActivity.getResources().getColor(R.color.color_dddddd));
            iv_head.setBorderWith(SystemUtils.px2dip(mActivity, 1.0F));

            tv_tel = (TextView) itemView.findViewById(R.id.tv_tel);
            tv_num_group = (TextView) itemView.findViewById(R.id.tv_num_group);
            tv_goto_group = (Button) itemView.findViewById(R.id.tv_goto_group);
            mQuatoTv = (TextView) itemView.findViewById(R.id.tv_quato);
        }
    }


    /**
     * Same as MyViewHolder for the compact two-team row, without the nickname and group-number
     * views.
     */
    class MyViewHolder2 extends RecyclerView.ViewHolder {
        PinBuyGoodsDetailCountDownTimerView tv_endtime;
        CircleImageView iv_head;
        Button tv_goto_group;
        TextView mQuatoTv;

        public MyViewHolder2(View itemView) {
            super(itemView);
            tv_endtime = (PinBuyGoodsDetailCountDownTimerView) itemView.findViewById(R.id
                    .tv_end_time);

            iv_head = (CircleImageView) itemView.findViewById(R.id.iv_head);
            iv_head.setBorderColor(mActivity.getResources().getColor(R.color.color_dddddd));
            iv_head.setBorderWith(SystemUtils.px2dip(mActivity, 1.0F));
            tv_goto_group = (Button) itemView.findViewById(R.id.tv_goto_group);
            mQuatoTv = (TextView) itemView.findViewById(R.id.tv_quato);
        }
    }
}
