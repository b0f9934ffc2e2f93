/*
 * Builds one row per order package on the confirm-receipt screen. Each bind clears the row's
 * product container and adds one MyOrderConfirmProductView per product in the package. The bind
 * also wires the confirm button to the supplied listener, passing that row's package. A package
 * flagged "1" in its multi-package flag hides the button area.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.transaction.R;
import com.mivaro.mobile.ebuy.transaction.order.myorder.MyOrderComfirmReceptActivity;
import com.mivaro.mobile.ebuy.transaction.order.myorder.custom.MyOrderConfirmProductView;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.MyOrderPackage;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.MyProductOrderDetail;

import java.util.List;

/**
 * MyOrderConfirmReceptAdapter 确认收货适配器
 */
public class MyOrderConfirmReceptAdapter extends BaseAdapter {

    private Context mContext;
    private List<MyOrderPackage> packageList;
    /**
     * May be null; clicks on the confirm button are then ignored.
     */
    private MyOrderComfirmReceptActivity.OnConfirmClickLisener lisener;

    public MyOrderConfirmReceptAdapter(Context mContext, List<MyOrderPackage> packageList, MyOrderComfirmReceptActivity.OnConfirmClickLisener lisener) {
        this.mContext = mContext;
        this.packageList = packageList;
        this.lisener = lisener;
    }

    @Override
    public int getCount() {
        return packageList != null ? packageList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return packageList != null && packageList.size() > 0 ? packageList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell packages apart.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_order_confirm_recept_item, null);
            holder = new ViewHolder();
            holder.mLayoutProductContent = (LinearLayout) convertView.findViewById(R.id.layout_product_content);
            holder.linearBtn = (LinearLayout) convertView.findViewById(R.id.linear_btn);
            holder.mBtnConfirmRecept = (TextView) convertView.findViewById(R.id.btn_shop_confirm_accept);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // A recycled row still holds the previous package's product views; without this clear they
        // would pile up under the new ones.
        holder.mLayoutProductContent.removeAllViews();
        if (packageList != null) {
            final MyOrderPackage pack = packageList.get(position);
            if (pack != null) {
                // 拆单，操作统一放在整单中
                if ("1".equals(pack.getItemMultiPkgFlag())) {
                    holder.linearBtn.setVisibility(View.GONE);
                } else {
                    holder.linearBtn.setVisibility(View.VISIBLE);
                }
                List<MyProductOrderDetail> productList = pack.getProductList();
                // The product list is read without a null check, so each package must carry a
                // list. Each product view also gets the package's supplier code.
                for (int i = 0; i < productList.size(); i++) {
                    MyOrderConfirmProductView productView = new MyOrderConfirmProductView(mContext, null, productList.get(i), pack.getSupplierCode());
                    holder.mLayoutProductContent.addView(productView);
                }

                //确认收货
                holder.mBtnConfirmRecept.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (lisener != null) {
                            lisener.onClcik(pack);
                        }
                    }
                });
            }
        }


        return convertView;
    }

    /**
     * Lookups are done once per inflated row in getView and reused through the view tag.
     */
    class ViewHolder {
        TextView mBtnConfirmRecept;
        LinearLayout mLayoutProductContent;
        LinearLayout linearBtn;
    }
}
