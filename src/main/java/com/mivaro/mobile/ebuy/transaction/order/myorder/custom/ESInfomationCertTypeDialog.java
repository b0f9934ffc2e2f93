/*
 * Shows the certificate-type list for the lean-operations order info screen as a dialog anchored
 * to the bottom of the screen, filling its width. It is built from the items, a selection
 * listener, an optional cancel handler and the index of the row to highlight. onCreate inflates
 * the layout and attaches a local adapter that draws one text row per item. Tapping a row passes
 * its index to the listener, and the dialog does not close itself. The highlight index is set only
 * by the constructor, so the highlighted row stays fixed while the dialog lives.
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
 * 精益运营-证件类型
 */
public class ESInfomationCertTypeDialog extends Dialog {

    /**
     * The list the dialog was given, handed unchanged to the adapter.
     */
    private List<ESinfoOrderModel.CertInfo> certInfoList;

    private ItemSelectListener itemSelectListener;

    private View.OnClickListener cancelListener;

    private Context mContext;

    /**
     * Fixed at construction. If it is -1 or past the end, no row is highlighted.
     */
    private int selectPosition;

    public ESInfomationCertTypeDialog(Context context, ItemSelectListener itemSelectListener,
                                      List<ESinfoOrderModel.CertInfo> certInfoList, View.OnClickListener cancelListener,
                                      int selectPosition) {
        super(context, R.style.dialog_float_up);
        this.mContext = context;
        this.certInfoList = certInfoList;
        this.itemSelectListener = itemSelectListener;
        this.cancelListener = cancelListener;
        this.selectPosition = selectPosition;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View certDialog = LayoutInflater.from(mContext).inflate(R.layout.es_info_cert_type_dialog, null, false);
        ListView certTypeListView = certDialog.findViewById(R.id.es_info_cert_type_list);
        Button cancelItem = certDialog.findViewById(R.id.btn_es_info_cert_list_cancel);
        // Without a cancel handler the button does nothing on its own, but a touch outside still
        // closes the dialog.
        if (null != cancelListener) {
            cancelItem.setOnClickListener(cancelListener);
        }

        // The adapter is kept only in this local, so nothing outside onCreate can ask it to
        // redraw.
        CertTypeAdapter adapter = new CertTypeAdapter(certInfoList);
        certTypeListView.setAdapter(adapter);

        setContentView(certDialog);

        // Edits the window's attributes object in place so the dialog sits at the bottom, with
        // full width and content height.
        if (getWindow() != null) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.gravity = Gravity.BOTTOM;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        }
        setCanceledOnTouchOutside(true);
    }

    public interface ItemSelectListener {
        void setItemSelected(int position);
    }

    /**
     * Saves the text view's original colours when a row is first inflated, so highlighted rows can
     * be reset once they are reused.
     */
    public class ViewHolder {
        private TextView certTypeItemView;

        private ColorStateList defaultTextColors;

        public ViewHolder(View itemView) {
            certTypeItemView = itemView.findViewById(R.id.es_info_cert_type_item);
            defaultTextColors = certTypeItemView.getTextColors();

        }
    }

    class CertTypeAdapter extends BaseAdapter {
        private List<ESinfoOrderModel.CertInfo> list;

        public CertTypeAdapter(List<ESinfoOrderModel.CertInfo> list) {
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
         * Recycles convertView when possible, then binds the certificate name, a click action and
         * the colour for this position.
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

            holder.certTypeItemView.setText(list.get(position).getCertName());
            // A new listener is set on each bind because recycled rows change position. For
            // example, a row first shown at index 2 may later report 5.
            holder.certTypeItemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemSelectListener != null) {
                        itemSelectListener.setItemSelected(position);
                    }
                }
            });
            // Every branch sets a colour, so a reused row that was highlighted before goes back to
            // its defaults.
            if (selectPosition == position) {
                holder.certTypeItemView.setTextColor(ContextCompat.getColor(mContext, R.color.bg_esb));
            } else {
                holder.certTypeItemView.setTextColor(holder.defaultTextColors);
            }
            return convertView;
        }
    }

}
