/*
 * Binds a list of decoration codes into rows that each show a code name, the spaced code text, a
 * code image and a look that depends on the code status. setData supplies the list and the number
 * of unused codes. setShowDefault then decides whether getCount reports the whole list or caps it
 * at that unused number. Rows are recycled: each inflated view keeps a CodeViewHolder in its tag,
 * and getView reuses it.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.transaction.R;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.HouseDecorateCodeInfo;

import java.util.List;

public class HouseDecorateCodeAdapter extends BaseAdapter {

    private List<HouseDecorateCodeInfo> codeList;
    private Context context;
    private LayoutInflater layoutInflater;
    /**
     * Upper bound on the row count while showDefault is false; it is set together with the list in
     * setData.
     */
    private int codeUnusedQty;

    /**
     * Starts false, so a new adapter shows at most codeUnusedQty rows until a caller turns it on.
     */
    private boolean showDefault;

    public HouseDecorateCodeAdapter(Context context) {
        this.context = context;
        layoutInflater = LayoutInflater.from(this.context);
        showDefault = false;
    }

    /**
     * Only stores the values; the list view does not redraw until notifyDataSetChanged is called
     * on this adapter.
     */
    public void setData(List<HouseDecorateCodeInfo> list, int qty) {
        codeUnusedQty = qty;
        this.codeList = list;
    }

    public void setShowDefault(boolean showDefault) {
        this.showDefault = showDefault;
    }

    public boolean isShowDefault() {
        return this.showDefault;
    }

    @Override
    public int getCount() {
        int count = 0;
        if (null != codeList) {
            int qty = codeList.size();
            // The cap applies only when the list is longer than the unused count. With 5 codes and
            // qty 2, the count is 2 while showDefault is false and 5 once it is true. With 1 code
            // and qty 2, the count is 1 either way. A null list gives 0.
            if (!showDefault && qty > codeUnusedQty) {
                count = codeUnusedQty;
            } else {
                count = codeList.size();
            }
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        // Returns null only for a null or empty list; any other position is passed straight to
        // List.get.
        if (null != codeList && codeList.size() > 0) {
            return codeList.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CodeViewHolder holder = null;
        if (null == convertView) {
            // Inflated with a null parent, so the root layout params from the item layout are not
            // applied against the list.
            convertView = layoutInflater.inflate(R.layout.list_item_house_decorate_code, null);
            holder = new CodeViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (CodeViewHolder) convertView.getTag();
        }
        HouseDecorateCodeInfo info = (HouseDecorateCodeInfo) getItem(position);
        if (null != info) {
            holder.textCodeTip.setText(info.getCodeName());
            holder.textCode.setText(info.getCodeByKongge());
            holder.imageCode.setImageBitmap(info.getBitmap());
            // Status "1" draws orange code text, makes the overlay fully transparent and hides the
            // stamp image. Status "2" draws grey text under a 0.8 alpha overlay with the
            // order_code_used stamp. Any other value, including null, gets the same grey look with
            // the order_code_shixiao stamp. Every branch sets all three properties, so a recycled
            // row never keeps the previous code's styling.
            if ("1".equals(info.getCodeStatus())) {
                holder.textCode.setTextColor(ContextCompat.getColor(context, R.color.color_ff6600));
                holder.viewCode.setAlpha(0.0f);
                holder.imageCodeUsed.setVisibility(View.GONE);
            } else if ("2".equals(info.getCodeStatus())) {
                holder.textCode.setTextColor(ContextCompat.getColor(context, R.color.color_999999));
                holder.viewCode.setAlpha(0.8f);
                holder.imageCodeUsed.setVisibility(View.VISIBLE);
                holder.imageCodeUsed.setImageResource(R.drawable.order_code_used);
            } else {
                holder.textCode.setTextColor(ContextCompat.getColor(context, R.color.color_999999));
                holder.viewCode.setAlpha(0.8f);
                holder.imageCodeUsed.setVisibility(View.VISIBLE);
                holder.imageCodeUsed.setImageResource(R.drawable.order_code_shixiao);
            }
        }
        return convertView;
    }

    /**
     * Caches the five child views looked up once per inflated row.
     */
    public static class CodeViewHolder {
        public TextView textCodeTip;
        public TextView textCode;
        public ImageView imageCode;
        public ImageView imageCodeUsed;
        public View viewCode;

        public CodeViewHolder(View parent) {
            textCodeTip = (TextView) parent.findViewById(R.id.text_code_tip);
            textCode = (TextView) parent.findViewById(R.id.text_code);
            imageCode = (ImageView) parent.findViewById(R.id.image_code);
            imageCodeUsed = (ImageView) parent.findViewById(R.id.image_code_used);
            viewCode = parent.findViewById(R.id.view_code);
        }
    }

}
