/*
 * Binds rows for services awaiting review. Each row shows a service header (icon, name, type,
 * date, cloud diamond count and review button) followed by one sub-row per related commodity.
 * getView takes the holder from the row tag or builds a new one, then calls loadServeIcon,
 * bindServeInfo and bindCommodities on the item at that position. The review button starts the
 * service review screen for a result, keyed by the item's allPenderorderId.
 */
package com.mivaro.mobile.ebuy.community.evaluate.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.mobile.commonview.shape.RoundImageView;
import com.mivaro.mobile.ebuy.community.R;
import com.mivaro.mobile.ebuy.community.evaluate.model.WaitEvaServeCommodityInfo;
import com.mivaro.mobile.ebuy.community.evaluate.model.WaitEvaServeEvaInfo;
import com.mivaro.mobile.ebuy.community.evaluate.ui.ServeEvaluaterNewActivity;
import com.mivaro.mobile.ebuy.community.evaluate.ui.WaitEvaluateListNewActivity;
import com.mivaro.mobile.ebuy.community.evaluate.util.TextFormatUtils;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.manager.screenadapt.ScreenAdapter;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

import java.text.MessageFormat;
import java.util.List;

/**
 * 服务评价Adapter
 */
public class WaitEvaServeAdapter extends BaseAdapter {

    /**
     * The list activity inflates rows, resolves strings and receives the request-code 273 result.
     */
    private WaitEvaluateListNewActivity activity;
    private List<WaitEvaServeEvaInfo> items;
    private int count;

    public WaitEvaServeAdapter(WaitEvaluateListNewActivity myActivity) {
        activity = myActivity;
    }

    /**
     * Holds the row's views, found once in the constructor and kept on the row through setTag.
     */
    public static class WaitEvaServeViewHolder {
        private View rootView;
        private RoundImageView serveImage;
        private TextView serveTypeTv;
        private TextView serveNameTv;
        private TextView serveTimeTv;
        private TextView diamondTv;
        private TextView gotoEvaTv;
        private LinearLayout commodityContainer;
        private RelativeLayout serveLayout;

        public WaitEvaServeViewHolder(View view) {
            rootView = view;
            serveImage = (RoundImageView) rootView.findViewById(R.id.iv_waiteva_serveimg);
            serveTypeTv = (TextView) rootView.findViewById(R.id.tv_waitserve_type);
            serveNameTv = (TextView) rootView.findViewById(R.id.tv_waitserve_name);
            serveTimeTv = (TextView) rootView.findViewById(R.id.tv_waitserve_time);
            diamondTv = (TextView) rootView.findViewById(R.id.tv_waitserve_zuan);
            gotoEvaTv = (TextView) rootView.findViewById(R.id.tv_goto_evaserve);
            serveLayout = (RelativeLayout) rootView.findViewById(R.id.rl_waiteva_serve);
            commodityContainer = (LinearLayout) rootView.findViewById(R.id.layorder);
        }
    }

    /**
     * Every view written here is set in both branches of each check, and the click listener is
     * replaced, so a recycled row shows nothing from its previous item.
     */
    private void bindServeInfo(final WaitEvaServeEvaInfo info, WaitEvaServeViewHolder holder) {
        holder.serveNameTv.setText(info.getPersonInfoname());

        if (!TextUtils.isEmpty(info.getTypeName())) {
            holder.serveTypeTv.setText(info.getTypeName());
            holder.serveTypeTv.setVisibility(View.VISIBLE);
        } else {
            holder.serveTypeTv.setVisibility(View.GONE);
        }

        if (info.getCloudDiamondCnt() > 0) {
            holder.diamondTv.setVisibility(View.VISIBLE);
            holder.diamondTv.setText(MessageFormat.format(activity.getResources().getString(R.string.cmuty_eva_evaluate_cloud_diamond), info.getCloudDiamondCnt()));
        } else {
            holder.diamondTv.setVisibility(View.GONE);
        }

        // Shows only the text before the first space. The line is hidden when the date is empty or
        // starts with a space, because the first split piece is then empty.
        if (TextUtils.isEmpty(info.getServiceDate()) || TextUtils.isEmpty(info.getServiceDate().split(" ")[0])) {
            holder.serveTimeTv.setVisibility(View.GONE);
        } else {
            holder.serveTimeTv.setVisibility(View.VISIBLE);
            holder.serveTimeTv.setText(MessageFormat.format(activity.getResources().getString(R.string.cmuty_eva_serve_time), info.getServiceDate().split(" ")[0]));
        }

        // Types "4" and "10" get the store-specific button label, matching the store icon chosen
        // in loadServeIcon.
        if (TextUtils.equals("4", info.getType()) || TextUtils.equals("10", info.getType())) {
            holder.gotoEvaTv.setText(activity.getResources().getString(R.string.cmuty_eva_serve_goto_eva_mendian));
        } else {
            holder.gotoEvaTv.setText(activity.getResources().getString(R.string.cmuty_eva_serve_goto_eva));
        }

        // Records the click, then opens ServeEvaluaterNewActivity with this item's
        // allPenderorderId. Request code 273 sends the result to the hosting activity.
        holder.gotoEvaTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsTools.setSPMClick("122", "5", "1", null, null);
                Intent intent = new Intent(activity, ServeEvaluaterNewActivity.class);
                intent.putExtra("allPenderorderId", info.getAllPenderorderId());
                activity.startActivityForResult(intent, 273);
            }
        });
    }

    /**
     * Picks a default drawable by type ("4"/"10", "3", "2", or the generic background for anything
     * else) and rounds corners to 4dp. With a URL, Meteor receives both the URL and the default;
     * without one, the default is shown directly.
     */
    private void loadServeIcon(String type, String targetUrl, RoundImageView serveImage) {
        int defaultId = R.drawable.eva_default_backgroud;
        serveImage.setRoundRadius((float) ScreenAdapter.getInstance(activity).dpToPx(4));
        if (TextUtils.equals("4", type) || TextUtils.equals("10", type)) {
            defaultId = R.drawable.community_eva_icon_mendian;
        } else if (TextUtils.equals("3", type)) {
            defaultId = R.drawable.community_eva_icon_setter;
        } else if (TextUtils.equals("2", type)) {
            defaultId = R.drawable.community_eva_icon_kuaidi;
        }

        if (!TextUtils.isEmpty(targetUrl)) {
            Meteor.with(activity).loadImage(targetUrl, serveImage , defaultId);
        } else {
            serveImage.setImageResource(defaultId);
        }
    }

    /**
     * Rebuilds the commodity sub-rows on every bind, so views from the recycled row are removed
     * first. commodityInfo must be non-null; an empty list leaves the container empty.
     */
    private void bindCommodities(WaitEvaServeEvaInfo serveEvaInfo, WaitEvaServeViewHolder holder) {
        holder.commodityContainer.removeAllViews();
        int size = serveEvaInfo.commodityInfo.size();
        for (int i = 0; i < size; i++) {
            View view = LayoutInflater.from(activity).inflate(R.layout.item_eva_wait_serve_bottomview, holder.commodityContainer, false);
            ImageView dotImage = (ImageView) view.findViewById(R.id.iv_dot);
            TextView productNameTv = (TextView) view.findViewById(R.id.tv_waitserve_proname);
            TextView productPriceTv = (TextView) view.findViewById(R.id.tv_waitserve_proprice);
            WaitEvaServeCommodityInfo commodityInfo = serveEvaInfo.commodityInfo.get(i);
            productNameTv.setText(commodityInfo.getCommodityName());
            String priceStr = "";
            // Price text appears only for a non-zero amount, as "¥", the formatted price, " x "
            // and the amount; for example, amount 2 ends in " x 2". A zero amount leaves the line
            // blank.
            if (commodityInfo.getAmount() != 0) {
                priceStr = "¥" + TextFormatUtils.formatPriceWithSymbol(commodityInfo.getPrice(), 1.0f, 1.0f, true, false) + " x " + commodityInfo.getAmount();
            }
            productPriceTv.setText(priceStr);
            // A dot precedes every sub-row except the first, and only the last sub-row gets the
            // bottom background. A single commodity therefore shows no dot and takes the bottom
            // background.
            if (i > 0) {
                dotImage.setVisibility(View.VISIBLE);
            } else {
                dotImage.setVisibility(View.GONE);
            }

            if (i == size - 1) {
                view.setBackgroundResource(R.drawable.collect_pro_bottom_bg);
            }
            holder.commodityContainer.addView(view);
            holder.commodityContainer.invalidate();
        }
    }

    public void setItems(List<WaitEvaServeEvaInfo> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        // Stores the size in count as a side effect; a null or empty list gives zero rows.
        return (items == null || items.isEmpty()) ? 0 : (count = items.size());
    }

    @Override
    public Object getItem(int position) {
        // Returns the position, not the WaitEvaServeEvaInfo.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, final ViewGroup parent) {

        WaitEvaServeViewHolder holder;


        // New rows inflate the header layout and build a holder. Recycled rows reuse the holder
        // set as the tag at the end of their previous bind.
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_eva_wait_serve_head, parent, false);
            holder = new WaitEvaServeViewHolder(convertView);
        } else {
            holder = (WaitEvaServeViewHolder) convertView.getTag();
        }

        WaitEvaServeEvaInfo info = items.get(position);
        // The three binders touch separate views (image, header texts and button, commodity
        // container), so their order does not affect the result.
        loadServeIcon(info.getType(), info.getPersonInfourl(), holder.serveImage);
        bindServeInfo(info, holder);
        bindCommodities(info, holder);
        convertView.setTag(holder);
        return convertView;
    }
}
