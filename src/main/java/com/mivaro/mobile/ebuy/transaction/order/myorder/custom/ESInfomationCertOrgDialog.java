/*
 * Shows the issuing-organisation list for the lean-operations order info screen as a dialog
 * anchored to the bottom of the screen, filling its width. The caller supplies the items, a
 * selection listener and an optional cancel handler. onCreate builds the list and its adapter.
 * Each row tap reports the row's index to the listener, and the dialog does not dismiss itself on
 * a tap. The highlighted row comes from selectPosition, which updatePosition changes and then
 * redraws through the adapter.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder.custom;

import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.transaction.R;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.ESinfoOrderModel;

import java.util.List;

/**
 * 精益运营-发证机关
 */
public class ESInfomationCertOrgDialog extends Dialog {

    /**
     * The list the dialog was given, passed to the adapter as is. getCount and getView read it on
     * every redraw.
     */
    private List<ESinfoOrderModel.OrgItem> orgItemList;

    private ItemSelectListener itemSelectListener;

    private View.OnClickListener cancelListener;

    private Context mContext;

    /**
     * Index of the row drawn in the highlight colour. As an int field it starts at 0, so with
     * three items the first row is highlighted until updatePosition is called.
     */
    private int selectPosition;

    /**
     * Assigned only in onCreate, so anything that uses it needs the dialog to have been created
     * first.
     */
    private CertOrgAdapter adapter;

    /**
     * Changes the highlighted row and asks the list to redraw. It relies on onCreate having set
     * adapter, and it does not check the index against the list size.
     */
    public void updatePosition(int selectPosition) {
        this.selectPosition = selectPosition;
        adapter.notifyDataSetChanged();
    }

    public ESInfomationCertOrgDialog(Context context, ItemSelectListener itemSelectListener,
                                     List<ESinfoOrderModel.OrgItem> orgItemList, View.OnClickListener cancelListener) {
        super(context, R.style.dialog_float_up);
        this.mContext = context;
        this.orgItemList = orgItemList;
        this.itemSelectListener = itemSelectListener;
        this.cancelListener = cancelListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View certDialog = LayoutInflater.from(mContext).inflate(R.layout.es_info_cert_type_dialog, null, false);
        ListView certTypeListView = certDialog.findViewById(R.id.es_info_cert_type_list);
        Button cancelItem = certDialog.findViewById(R.id.btn_es_info_cert_list_cancel);
        // With no cancel handler the button gets no click action, but a touch outside still closes
        // the dialog.
        if (null != cancelListener) {
            cancelItem.setOnClickListener(cancelListener);
        }

        adapter = new CertOrgAdapter(orgItemList);
        certTypeListView.setAdapter(adapter);

        setContentView(certDialog);

        // Changes the window's attributes object in place so the dialog sits at the bottom, sized
        // to its content in height and to the full width.
        if (getWindow() != null) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.gravity = Gravity.BOTTOM;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        }
        setCanceledOnTouchOutside(true);
    }

    /**
     * Receives the index of the tapped row.
     */
    public interface ItemSelectListener {
        void setItemSelected(int position);
    }

    /**
     * Keeps the row's text view and the colours it had when first inflated, so a recycled row can
     * drop the highlight.
     */
    public class ViewHolder {
        private TextView certTypeItemView;

        private ColorStateList defaultTextColors;

        public ViewHolder(View itemView) {
            certTypeItemView = itemView.findViewById(R.id.es_info_cert_type_item);
            defaultTextColors = certTypeItemView.getTextColors();

        }
    }

    class CertOrgAdapter extends BaseAdapter {
        private List<ESinfoOrderModel.OrgItem> list;

        public CertOrgAdapter(List<ESinfoOrderModel.OrgItem> list) {
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Reuses a recycled row when one is offered, then sets its text, click action and colour
         * for the current position.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.es_info_item_text_view, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.certTypeItemView.setText(list.get(position).getOrgName());
            // A new listener is attached on each bind because a recycled row may now show a
            // different position.
            holder.certTypeItemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemSelectListener != null) {
                        itemSelectListener.setItemSelected(position);
                    }
                }
            });
            // Every branch sets a colour, so a recycled row that was highlighted goes back to its
            // default colours.
            if (selectPosition == position) {
                holder.certTypeItemView.setTextColor(ContextCompat.getColor(mContext, R.color.bg_esb));
            } else {
                holder.certTypeItemView.setTextColor(holder.defaultTextColors);
            }
            return convertView;
        }
    }

}
