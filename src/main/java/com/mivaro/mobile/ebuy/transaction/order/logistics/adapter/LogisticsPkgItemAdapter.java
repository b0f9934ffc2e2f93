/*
 * Fills a list with one row per package box. Each row has a header line and, under it, a grid of
 * the box's items served by a nested LogisticsBoxItemAdapter. The header holds the box name, a
 * separator and the box's total product count. The vendor code and page flag given to the
 * constructor go unchanged to each nested adapter. The item count is fixed when the adapter is
 * built, from the list's size at that moment.
 */
package com.mivaro.mobile.ebuy.transaction.order.logistics.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mivaro.mobile.components.view.EbuyGridView;
import com.mivaro.mobile.ebuy.transaction.R;
import com.mivaro.mobile.ebuy.transaction.service.util.TSCommonUtil;
import com.mivaro.mobile.ebuy.transaction.order.logistics.model.LogisticsBoxDetailInfo;
import com.mivaro.mobile.ebuy.transaction.order.logistics.model.LogisticsPkgBoxInfo;

import java.util.List;

/**
 * 订单物流详情的包裹的数据的展示
 */
public class LogisticsPkgItemAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater layoutInflater;
    private String vendorCode;
    private List<LogisticsPkgBoxInfo> infoList;
    private int count;
    private String pageInfoTaskFlag;

    /**
     * infoList must be non-null, since its size is read here.
     */
    public LogisticsPkgItemAdapter(Context context, String vendorCode,
            List<LogisticsPkgBoxInfo> infoList, String pageInfoTaskFlag) {
        this.context = context;
        this.vendorCode = vendorCode;
        this.infoList = infoList;
        this.layoutInflater = LayoutInflater.from(context);
        // Read once, so items added to or removed from infoList later are not reflected by
        // getCount.
        this.count = this.infoList.size();
        this.pageInfoTaskFlag = pageInfoTaskFlag;
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public Object getItem(int position) {
        return infoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BoxViewHolder boxViewHolder = null;
        // A new row gets a BoxViewHolder stored in its tag. A reused row fetches that holder back
        // instead of looking up its views again.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.list_item_logistics_box, null);
            boxViewHolder = new BoxViewHolder(convertView);
            convertView.setTag(boxViewHolder);
        } else {
            boxViewHolder = (BoxViewHolder) convertView.getTag();
        }

        final LogisticsPkgBoxInfo boxInfo = (LogisticsPkgBoxInfo) this.getItem(position);

        if (boxInfo != null) {
            // The prefix (box name plus separator) is passed to TSCommonUtil.setTextColor together
            // with the grey colour and the full content, so that part of the header can be styled
            // apart from the count that follows.
            String prefix = boxInfo.getBoxName() + context.getString(R.string.rob_more_fuhao);
            String content = prefix + context.getString(R.string.act_white_space)
                    + boxInfo.getTotalProductNum() + context.getString(R.string.search_result_hint);
            TSCommonUtil.setTextColor(content, boxViewHolder.textProductNum, prefix,
                    ContextCompat.getColor(context, R.color.color_999999));

            // 判空
            List<LogisticsBoxDetailInfo> detailList = boxInfo.getItemList();
            // A fresh nested adapter is built on every bind, so the grid shows the box now bound
            // to this row.
            if (detailList != null && detailList.size() > 0) {
                LogisticsBoxItemAdapter boxItemAdapter = new LogisticsBoxItemAdapter(context,
                        vendorCode, boxInfo.getItemList(), pageInfoTaskFlag);
                boxViewHolder.myGridview.setAdapter(boxItemAdapter);
            } else {
                // Clearing the adapter keeps a recycled row from showing the previous box's items
                // when this box has none.
                boxViewHolder.myGridview.setAdapter(null);
            }

        }
        return convertView;
    }

    /**
     * Caches a row's header text and item grid, so getView does not search the view tree again on
     * reuse.
     */
    public static class BoxViewHolder {
        public TextView textProductNum;// 商品包括的商品数量
        public EbuyGridView myGridview;

        public BoxViewHolder(View convertView) {
            textProductNum = (TextView) convertView.findViewById(R.id.text_product_num);
            myGridview = (EbuyGridView) convertView.findViewById(R.id.my_gridview);
        }
    }


}
