/*
 * Shows the open groups for a goods detail page, one row per group, with the member's avatar,
 * nickname, a quota text and a countdown to the group's end time. The constructor copies the list
 * and asks the presenter for the current server time, which arrives later through showCurrSysTime.
 * Until then systime stays -1 and onBindViewHolder starts no countdown. Once it arrives, the time
 * is stored together with a monotonic timestamp, every row is rebound, and each countdown runs
 * from the estimated server time. Clicking a row sends click statistics and opens the group detail
 * screen for that row's group id.
 */
package com.mivaro.mobile.pinbuy.business.goodsdetail.adapter;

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
import com.mivaro.mobile.pinbuy.business.goodsdetail.activity.GoodsDetailActivity;
import com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.bean.DataGroupBasicBean;
import com.mivaro.mobile.pinbuy.business.goodsdetail.mvp.presenter.SystemTimePresenter;
import com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.mvp.view.ISystemTimeView;
import com.mivaro.mobile.pinbuy.business.goodsdetail.view.PinBuyGoodsDetailCountDownTimerView;
import com.mivaro.mobile.pinbuy.display.pinbuy.groupdetail.activity.GroupDetailActivity;
import com.mivaro.mobile.pinbuy.business.utils.PinStatisticsUtil;
import com.mivaro.mobile.pinbuy.business.utils.SystemUtils;
import com.mivaro.mobile.pinbuy.business.utils.TextViewUtil;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class GroupOldAdapter extends RecyclerView.Adapter<GroupOldAdapter.MyViewHolder> implements ISystemTimeView {

    /**
     * The adapter keeps its own list and only copies references into it, so changes to the
     * caller's list show up only after setNewData.
     */
    List<DataGroupBasicBean> data = new ArrayList<>();
    GoodsDetailActivity mActivity;
    private LayoutInflater mInflater;
    private long endTime;
    private SystemTimePresenter systemTimePresenter;
    /**
     * -1 means no server time has arrived yet, and onBindViewHolder checks for it before starting
     * any countdown.
     */
    private long systime = -1;
    /**
     * This is elapsedRealtime() at the moment systime arrived, so time passed since then can be
     * added without depending on the device's wall clock.
     */
    private long systimeElapsed;
    private String imageurl;

    /**
     * A null list leaves the adapter empty. The server time request is sent at once, so rows can
     * bind before it answers.
     */
    public GroupOldAdapter(List<DataGroupBasicBean> datas, GoodsDetailActivity Activity) {
        if(datas!=null)
            this.data.addAll(datas);
        this.mActivity = Activity;
        mInflater = LayoutInflater.from(mActivity);
        systemTimePresenter = new SystemTimePresenter(mActivity,this);
        systemTimePresenter.getCurrSysTime();
    }

    /**
     * Unlike the constructor there is no null check here, so a null list makes ArrayList.addAll
     * throw NullPointerException after the old rows are already cleared.
     */
    public void setNewData(List<DataGroupBasicBean> datas){
        this.data.clear();
        this.data.addAll(datas);
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(mInflater.inflate(R.layout.goodsdetail_group_old_item, parent, false));
    }

    @SuppressLint("SimpleDateFormat")

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        final int positio =  holder.getAdapterPosition();
        if(!data.get(positio).memberLogo.startsWith("http:") && !data.get(positio).memberLogo.startsWith("https:")){
            imageurl = "http:"+data.get(positio).memberLogo;
        }else{
            imageurl = data.get(positio).memberLogo;
        }
        Meteor.with(mActivity).loadImage(imageurl, holder.iv_head, R.mipmap.groupdetail_headerview);
        String s = String.format(mActivity.getString(R.string.goodsdetail_group_num),""+data.get(positio).groupQuota);
        SpannableString sp = TextViewUtil.getForegroundColorSpan(mActivity,
                s, 2, 3, mActivity.getResources().getColor(R.color.color_eb272a));
        holder.tv_num_group.setText(sp);
        holder.tv_tel.setText(data.get(positio).memberNick);
        try {
            // The end time is parsed in the device's default time zone. A parse failure is caught
            // below, and that row gets no countdown.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date start_date = simpleDateFormat.parse(data.get(positio).endTime);
            endTime = start_date.getTime();
            if(systime!=-1){
                // Remaining time is the end time minus the estimated server time now, which is
                // systime plus the ms elapsed since it arrived. For example, end 100000, systime
                // 40000 and 5000 ms elapsed leave 55000 ms. Past end times are clamped to 0.
                long endTimeLong =  endTime - (systime + SystemClock.elapsedRealtime() - systimeElapsed);
                if (endTimeLong < 0) {
                    endTimeLong = 0;
                }
                holder.tv_endtime.startCountDown(endTimeLong);//启动
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //统计
                String code = String.valueOf(871101017+positio);
                StatisticsTools.setClickEvent(code);
                PinStatisticsUtil.setSPMClickForNormal("872", "20", code);
                groupid = data.get(positio).groupId;
                Intent intent = new Intent(mActivity, GroupDetailActivity.class);
                intent.putExtra("groupId", groupid);
                intent.putExtra("shareFlag", "GoodsDetailActivity");
                intent.putExtra("key_groupdetail_sencondary_page_source",mActivity.getString(R.string.pin_statistic_group_detail_2nd_from_submit));
                mActivity.startActivity(intent);
            }
        });
    }
    String groupid ;
    @Override
    public int getItemCount() {
        return data.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        PinBuyGoodsDetailCountDownTimerView tv_endtime;
        CircleImageView iv_head;
        TextView tv_tel,tv_num_group;
        public MyViewHolder(View view) {
            super(view);
            tv_endtime = (PinBuyGoodsDetailCountDownTimerView) view.findViewById(R.id.tv_end_time);
            iv_head = (CircleImageView) view.findViewById(R.id.iv_head);
            iv_head.setBorderColor(mActivity.getResources().getColor(R.color.color_dddddd));
            iv_head.setBorderWith(SystemUtils.px2dip(mActivity,1));
            tv_tel = (TextView) view.findViewById(R.id.tv_tel);
            tv_num_group = (TextView) view.findViewById(R.id.tv_num_group);
        }
    }
    @Override
    public void showCurrSysTime(Long currTime) {
        systime = currTime;
        systimeElapsed = SystemClock.elapsedRealtime();
        notifyItemRangeChanged(0, data.size());
    }
}
