/*
 * RecyclerView adapter that shows function entries, each with an image and a title. Every bind
 * reports an exposure event with a slot code taken from the position. A tap reports a click with
 * the same slot code and routes to the entry's target URL. setData refills the list given to the
 * constructor in place, so that list must be non-null and mutable.
 */
package com.mivaro.mobile.pinbuy.business.mypingou.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.pinbuy.R;
import com.mivaro.mobile.pinbuy.business.mypingou.bean.MyCenterFuncAdsBean;
import com.mivaro.mobile.pinbuy.business.utils.PinStatisticsUtil;
import com.mivaro.mobile.pinbuy.business.utils.ShowSysMgr;
import com.mivaro.mobile.pinbuy.business.utils.StringUtil;
import com.mivaro.mobile.pinbuy.display.pinbuy.utils.UrlUtil;

import java.util.List;

public class MyPinGouGongnengAdapter extends RecyclerView.Adapter<MyPinGouGongnengAdapter.GongnengquHolder> {

    /**
     * Context used both to load images and to route clicks to a target URL.
     */
    private Context mContext;
    /**
     * Backing list, shared by reference with the caller; setData changes its contents rather than
     * replacing it.
     */
    private List<MyCenterFuncAdsBean> funcAdsBeans;

    public MyPinGouGongnengAdapter(Context context,List<MyCenterFuncAdsBean> funcAdsBeans) {
        mContext = context;
        this.funcAdsBeans = funcAdsBeans;
    }
    /**
     * A null argument is ignored and keeps the old entries. The adapter is not notified here, so
     * the caller must trigger a refresh after this call.
     */
    public void setData(List<MyCenterFuncAdsBean> funcAdsBeans) {
        if (funcAdsBeans != null) {
            this.funcAdsBeans.clear();
            this.funcAdsBeans.addAll(funcAdsBeans);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    @Override
    public GongnengquHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view is not attached to the parent (false), so RecyclerView can lay it out with the
        // parent's layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.pin_center_function_item, parent, false);
        GongnengquHolder itemHolder = new GongnengquHolder(view);
        return itemHolder;
    }

    @Override
    public void onBindViewHolder(GongnengquHolder holder, final int position_data) {
        if (funcAdsBeans != null) {
            // Slot code is computed from the position offset by 4001, with 6 as the width
            // argument. Position 2 passes 4003. Both the exposure and the click report this one
            // value.
            final String kengwei = StringUtil.getFourNumber(position_data + 4001, 6);
            PinStatisticsUtil.snpmExposure("aG1PkQAaaa", "004", kengwei, "", "", "");
            String imgUrl = UrlUtil.getImageUrl(funcAdsBeans.get(position_data).imgUrl);
            Meteor.with(mContext).loadImage(imgUrl, holder.iv_pin_gongnengqu_item_img, R.mipmap.default_node_bg);
            holder.tv_pin_gongnengqu_item_des.setText(funcAdsBeans.get(position_data).title);
            // The listener is set again on each bind, so a recycled holder always opens the entry
            // it currently shows.
            holder.ll_fuc_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PinStatisticsUtil.setSPMClickForNormal("aG1PkQAaaa", "004", kengwei);
                    ShowSysMgr.toWebWithJudegePageRouter(mContext, funcAdsBeans.get(position_data).targetUrl);
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        // Returns 0 for both a null list and an empty list.
        return funcAdsBeans != null && funcAdsBeans.size() > 0?funcAdsBeans.size():0;
    }

    /**
     * Caches the three child views once per inflated row so binding avoids repeated lookups.
     */
    class GongnengquHolder extends RecyclerView.ViewHolder {
        LinearLayout ll_fuc_item;
        ImageView iv_pin_gongnengqu_item_img;
        TextView tv_pin_gongnengqu_item_des;

        public GongnengquHolder(View itemView) {
            super(itemView);
            ll_fuc_item = (LinearLayout) itemView.findViewById(R.id.ll_fuc_item);
            iv_pin_gongnengqu_item_img = (ImageView) itemView.findViewById(R.id.iv_pin_gongnengqu_item_img);
            tv_pin_gongnengqu_item_des = (TextView) itemView.findViewById(R.id.tv_pin_gongnengqu_item_des);

        }
    }
}
