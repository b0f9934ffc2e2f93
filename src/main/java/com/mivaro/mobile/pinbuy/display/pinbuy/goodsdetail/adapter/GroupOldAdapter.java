/*
 * Lists group-buy teams on the newer goods detail page, each row showing the avatar, nickname,
 * group number and a countdown to the team's end time. Rows sit in the adapter's own list, filled
 * from the constructor and replaced by setNewData. As in the other adapter, the server clock is
 * requested at construction and arrives through showCurrSysTime. Countdowns start only after that
 * and are measured against the monotonic clock. Tapping a row logs a position-based event and
 * opens GroupDetailActivity for that team.
 */
package com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.adapter;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.ebuy.snsdk.view.CircleImageView;
import com.mivaro.mobile.pinbuy.R;
import com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.activity.GoodsDetailActivity;
import com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.bean.DataGroupBasicBean;
import com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.mvp.presenter.SystemTimePresenter;
import com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.mvp.view.ISystemTimeView;
import com.mivaro.mobile.pinbuy.business.goodsdetail.view.PinBuyGoodsDetailCountDownTimerView;
import com.mivaro.mobile.pinbuy.display.pinbuy.groupdetail.activity.GroupDetailActivity;
import com.mivaro.mobile.pinbuy.business.utils.PinStatisticsUtil;
import com.mivaro.mobile.pinbuy.business.utils.SystemUtils;
import com.mivaro.mobile.pinbuy.business.utils.TextViewUtil;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 新拼购商品详情-商品团列表
 */

public class GroupOldAdapter extends RecyclerView.Adapter<GroupOldAdapter.MyViewHolder> implements
                                                                                           ISystemTimeView {
    GoodsDetailActivity mActivity;
    private LayoutInflater mInflater;
    private String imageurl;
    String groupid;
    /**
     * The adapter's own list: it copies the caller's entries, so only setNewData changes what is
     * shown.
     */
    List<DataGroupBasicBean> data = new ArrayList<>();
    private long endTime;
    /**
     * -1 until the server time arrives, and binds skip the countdown while it holds.
     */
    private long systime = -1;
    private long systimeElapsed;

    private SystemTimePresenter systemTimePresenter;

    public GroupOldAdapter(List<DataGroupBasicBean> list, GoodsDetailActivity mActivity) {
        // A null list leaves the adapter empty and does not throw.
        if (list != null) {
            data.addAll(list);
        }
        this.mActivity = mActivity;
        mInflater = LayoutInflater.from(mActivity);
        systemTimePresenter = new SystemTimePresenter(mActivity, this);
        systemTimePresenter.getCurrSysTime();
    }

    /**
     * Clears and refills the adapter's own list, then redraws every row.
     */
    public void setNewData(List<DataGroupBasicBean> data) {
        this.data.clear();
        this.data.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses one layout, whatever the list size.
        return new MyViewHolder(mInflater.inflate(R.layout.goodsdetail_group_old_item, parent,
                false));
    }

    @SuppressLint("SimpleDateFormat")
    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        // Captured at bind time and reused by the click listener below, instead of being read
        // again when the tap happens.
        final int adapterPosition = holder.getAdapterPosition();
        // Adds "http:" to logos that have no scheme; unlike GroupAdapter there is no empty check
        // before startsWith.
        if (!data.get(adapterPosition).memberLogo.startsWith("http:") && !data.get(adapterPosition).memberLogo.startsWith("https:")) {
            imageurl = "http:" + data.get(adapterPosition).memberLogo;
        } else {
            imageurl = data.get(adapterPosition).memberLogo;
        }
        Meteor.with(mActivity).loadImage(imageurl, holder.iv_head, R.mipmap.groupdetail_headerview);
        String num = String.format(mActivity.getString(R.string.goodsdetail_group_num),
                "" + data.get(adapterPosition).groupQuota);
        SpannableString style = TextViewUtil.getForegroundColorSpan(mActivity, num, 2, 3,
                mActivity.getResources()
                        .getColor(R.color.color_eb272a));
        holder.tv_num_group.setText(style);
        holder.tv_tel.setText(data.get(adapterPosition).memberNick);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long time = 0;
        try {
            time = format.parse(data.get(adapterPosition).endTime).getTime();
            endTime = time;
            if (systime != -1) {
                // Same estimate as GroupAdapter: end time minus (server time plus elapsed time
                // since it arrived), clamped at zero.
                time = endTime - (systime + SystemClock.elapsedRealtime() - systimeElapsed);
                if (time < 0L) {
                    time = 0L;
                }
                holder.tv_endtime.startCountDown(time);
            }
        } catch (Exception e) {
            // A bad or missing endTime leaves the row without a countdown; the error only goes to
            // the stack trace.
            e.printStackTrace();
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              // The event id is 871101017 plus the bound position, so row 0 logs "871101017" and
              // row 2 "871101019".
              String s=String.valueOf(871101017+adapterPosition);
                StatisticsTools.setClickEvent(s);
                PinStatisticsUtil.setSPMClickForNormal("872","20",s);

                // Uses the position captured at bind time, which stays valid only while the row
                // has not moved since it was bound.
                groupid = data.get(adapterPosition).groupId;
                Intent intent = new Intent(mActivity, GroupDetailActivity.class);
                intent.putExtra("groupId", groupid);
                intent.putExtra("shareFlag", "GoodsDetailActivity");
                intent.putExtra("key_groupdetail_sencondary_page_source", mActivity
                        .getString(R.string.pin_statistic_group_detail_2nd_from_submit));
                mActivity.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public void showCurrSysTime(Long systime) {
        // Unboxing throws if the presenter passes null.
        this.systime = systime;
        systimeElapsed = SystemClock.elapsedRealtime();
        // Rebinds all rows so each starts its countdown from the new server time.
        notifyItemRangeChanged(0, data.size());
    }

    /**
     * Holds the row views; the avatar border is set once when the holder is created.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        PinBuyGoodsDetailCountDownTimerView tv_endtime;
        CircleImageView iv_head;
        TextView tv_tel, tv_num_group;

        public MyViewHolder(View itemView) {
            super(itemView);
            tv_endtime = (PinBuyGoodsDetailCountDownTimerView) itemView.findViewById(R.id
                    .tv_end_time);
            iv_head = (CircleImageView) itemView.findViewById(R.id.iv_head);
            iv_head.setBorderColor(mActivity.getResources().getColor(R.color.color_dddddd));
            iv_head.setBorderWith(SystemUtils.px2dip(mActivity, 1.0F));
            tv_tel = (TextView) itemView.findViewById(R.id.tv_tel);
            tv_num_group = (TextView) itemView.findViewById(R.id.tv_num_group);
        }
    }
}
