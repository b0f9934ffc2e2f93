/*
 * Binds a list of recommended products to list rows, each showing an image, a name and a price,
 * and reports analytics as rows are shown and tapped. setRecommendList replaces the list as a
 * whole, and every row lookup goes through getRecommendAt, so getView, its click handler and the
 * tracking helpers all read the current list. Each bind sends two exposure events. Each tap sends
 * two click events and then opens the product's evaluation page through EvaluateUtils.
 */
package com.mivaro.mobile.ebuy.community.evaluate.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.ebuy.community.CommunityStatistics;
import com.mivaro.mobile.ebuy.community.ModuleCommunity;
import com.mivaro.mobile.ebuy.community.R;
import com.mivaro.mobile.ebuy.community.evaluate.model.Cart1EvaluteRecommand;
import com.mivaro.mobile.ebuy.community.evaluate.util.EvaluateUtils;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.module.Module;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

import java.util.ArrayList;
import java.util.List;

public class CommentRecommendAdapter extends BaseAdapter {

    /**
     * Never null: it starts empty and setRecommendList only swaps in non-null lists, so getCount
     * can call size() directly.
     */
    private List<Cart1EvaluteRecommand> recommendList;
    private final  SuningBaseActivity activity;

    public CommentRecommendAdapter(SuningBaseActivity activity) {
        this.activity = activity;
        recommendList = new ArrayList<>();
    }

    // Falls back to the application context when no activity is attached
    private Context getContext() {
        if (activity != null) {
            return activity;
        }
        ModuleCommunity.getInstance();
        return Module.getApplication();
    }

    /**
     * Builds an underscore-joined label from the 1-based row number and the product's supplier
     * code, product code and handwork value, logs it and sends it as a recommendation event. For
     * row 0 with supplier S, code C and handwork H the label is beeval_none_recbeeval_1-1_p_S_C_H.
     * A null field appears as the text null.
     */
    private void trackClick(int i,Cart1EvaluteRecommand category) {
        String cmmdtyCode = category.getProductCode();
        StringBuilder evtLabel=new StringBuilder();
        evtLabel.append("beeval");
        evtLabel.append("_");
        evtLabel.append("none");
        evtLabel.append("_");
        evtLabel.append("recbeeval");
        evtLabel.append("_");
        evtLabel.append("1-");
        evtLabel.append(i+1);
        evtLabel.append("_");
        evtLabel.append("p");
        evtLabel.append("_");
        evtLabel.append(category.getSupplierCode());
        evtLabel.append("_");
        evtLabel.append(cmmdtyCode);
        evtLabel.append("_");
        evtLabel.append(category.getHandwork());
        SuningLog.e(this, evtLabel.toString());
        StatisticsTools.customEvent("recommendation", "recvalue",evtLabel.toString());
    }

    private void openProductDetail(Cart1EvaluteRecommand category) {
        EvaluateUtils.openEvaluateByType(activity, category.getProductCode(),
                category.getVendorId(), category.getShopCode(), category.getSupplierCode(),category.getProductType());
    }

    /**
     * Works like trackClick but builds a shorter label and sends an exposure event: row 0 with S,
     * C and H gives beeval_recbeeval_1-1_S_C_H.
     */
    private void trackExposure(int i,Cart1EvaluteRecommand category) {
        String cmmdtyCode = category.getProductCode();
        StringBuilder evtLabel=new StringBuilder();
        evtLabel.append("beeval");
        evtLabel.append("_");
        evtLabel.append("recbeeval");
        evtLabel.append("_");
        evtLabel.append("1-");
        evtLabel.append(i+1);
        evtLabel.append("_"+category.getSupplierCode());
        evtLabel.append("_"+cmmdtyCode);
        evtLabel.append("_"+category.getHandwork());
        SuningLog.e(this, evtLabel.toString());
        StatisticsTools.customEvent("exposure", "expvalue",evtLabel.toString());
    }

    public Cart1EvaluteRecommand getRecommendAt(int position) {
        return recommendList.get(position);
    }

    /**
     * A null list is ignored and the old rows stay. Otherwise the caller's list itself is kept, so
     * later changes to it show only after another notify.
     */
    public void setRecommendList(List<Cart1EvaluteRecommand> list) {
        if (list != null) {
            recommendList = list;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return recommendList.size();
    }

    @Override
    public Object getItem(int i) {
        return getRecommendAt(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        final CommentRecommendViewHolder holder;
        // Inflating with the parent but attachToRoot false gives the row the parent's layout
        // params without adding it. The holder is stored as the tag so recycled rows skip the
        // findViewById calls.
        if (view == null) {
            holder = new CommentRecommendViewHolder();
            view = LayoutInflater.from(getContext()).inflate(R.layout
                    .eva_list_item_comment_recomand, viewGroup, false);
            holder.productImage = (ImageView) view.findViewById(R.id.recomand_product_img);
            holder.nameView = (TextView) view.findViewById(R.id.recomand_product_name);
            holder.priceView = (TextView) view.findViewById(R.id.recomand_product_price);
            view.setTag(holder);
        } else {
            holder = (CommentRecommendViewHolder) view.getTag();
        }
        final Cart1EvaluteRecommand recommand = getRecommendAt(i);
        holder.nameView.setText(recommand.getName());
        // With no activity the price is left blank; otherwise the price-flag string is put before
        // the raw price text.
        holder.priceView.setText(activity == null ? "" : activity.getString(R.string.cmuty_eva_price_flag) + recommand.getPrice());
        Meteor.with(activity).loadImage(recommand.getUrl(), holder.productImage);
        // Runs on every bind of row i, so a row scrolled back into view reports its exposure
        // again.
        trackExposure(i, recommand);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The handler reads the list again at click time rather than using recommand, so
                // it acts on whatever the list holds when the row is tapped. An empty handwork
                // value is sent as rec.
                CommunityStatistics.trackClickWithPairs("122", "3", "1-" + (i + 1), "prd",
                        "prdid", getRecommendAt(i).getProductCode(), "shopid", getRecommendAt(i).getShopCode(),
                        "recvalue", TextUtils.isEmpty(getRecommendAt(i).getHandwork())?"rec":getRecommendAt(i).getHandwork());
                trackClick(i, getRecommendAt(i));
                openProductDetail(getRecommendAt(i));
            }
        });
        CommunityStatistics.trackExposure("122","3","1-"+(i+1),"prd",
                "prdid", getRecommendAt(i).getProductCode(), "shopid", getRecommendAt(i).getShopCode(),
                "recvalue", TextUtils.isEmpty(getRecommendAt(i).getHandwork())?"rec":getRecommendAt(i).getHandwork());
        return view;
    }

    class CommentRecommendViewHolder {
        private ImageView productImage;
        private TextView nameView;
        private TextView priceView;
    }

}
