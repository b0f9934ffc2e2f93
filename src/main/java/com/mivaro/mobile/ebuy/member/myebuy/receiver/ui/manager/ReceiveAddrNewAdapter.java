/*
 * Binds each SNReceiver to a row showing name, phone, the joined address and a default toggle.
 * Taps on a row's parts go to an OnAddressActionListener as a view id plus the row position. The
 * adapter reads the list object passed in by its owner, so the owner must call
 * notifyDataSetChanged after each change in place. Rows are recycled through a ViewHolder stored
 * as the view tag.
 */
package com.mivaro.mobile.ebuy.member.myebuy.receiver.ui.manager;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.service.ebuy.service.user.model.SNReceiver;

import java.util.List;

/**
 * Holds no copy of the data; count and items come straight from the list given to the constructor.
 */
class ReceiveAddrNewAdapter extends BaseAdapter {

    private Context mContext;
    private List<SNReceiver> mReceivers;
    /**
     * When null, row taps do nothing.
     */
    private OnAddressActionListener mOnAdapterClickListener;

    public void setOnAdapterClickListener(OnAddressActionListener listener) {
        mOnAdapterClickListener = listener;
    }

    public ReceiveAddrNewAdapter(Context context, List<SNReceiver> list) {
        this.mReceivers = list;
        this.mContext = context;
    }

    @Override
    public int getCount() {
        return mReceivers.size();
    }

    @Override
    public SNReceiver getItem(int i) {
        return mReceivers.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids shift when an earlier row is removed.
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflates and looks up the child views only for a new row; recycled rows take the holder
        // back from the tag.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.list_item_address_new, null);
            holder = new ViewHolder();
            holder.mainLayout = (LinearLayout) convertView.findViewById(R.id.layout_address_main);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_address_name);
            holder.phoneView = (TextView) convertView.findViewById(R.id.tv_address_phone);
            holder.addressView = (TextView) convertView.findViewById(R.id.tv_address_address);
            holder.defaultView = (TextView) convertView.findViewById(R.id.myebuy_address_set_default);
            holder.editView = (TextView) convertView.findViewById(R.id.myebuy_address_edit);
            holder.deleteView = (TextView) convertView.findViewById(R.id.myebuy_address_delete);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        SNReceiver receiver = mReceivers.get(position);

        holder.nameView.setText(receiver.getReceiverName());
        holder.phoneView.setText(receiver.getReceiverPhone());

        // Joins province, city, district, town and street text with no separator between them.
        String address = receiver.getAddress().getProvinceName() + receiver.getAddress().getCityName() + receiver.getAddress().getDistrictName()
                + receiver.getAddress().getTownName() + receiver.getAddressContent();

        // Only the first space becomes a line break; for example "A B C" is shown as "A" above "B
        // C".
        if (address.contains(" ")) {
            address = address.replaceFirst(" ", "\n");
        }
        holder.addressView.setText(address);

        // preferFlag 100000000010 marks the default address and gets the selected icon.
        if ("100000000010".equals(receiver.getPreferFlag())) {
            holder.defaultView.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.drawable.myebuy_address_select_icon), null, null, null);
        } else {
            holder.defaultView.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.drawable.myebuy_address_unselect_icon), null, null, null);
        }

        // Self-pick addresses hide the default toggle, so they cannot be toggled from this list.
        if (receiver.isSelfPick()) {
            holder.defaultView.setVisibility(View.GONE);
        } else {
            holder.defaultView.setVisibility(View.VISIBLE);
        }

        // Listeners are rebuilt on every bind so that a recycled row reports its current position,
        // not the one it was first built for.
        holder.mainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnAdapterClickListener != null) {
                    // The main area reports its own id; the activity takes no action for it.
                    mOnAdapterClickListener.onItemButtonClick(R.id.layout_address_main, position);
                }
            }
        });

        holder.defaultView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnAdapterClickListener != null) {
                    mOnAdapterClickListener.onItemButtonClick(R.id.myebuy_address_set_default, position);
                }
            }
        });

        holder.editView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnAdapterClickListener != null) {
                    mOnAdapterClickListener.onItemButtonClick(R.id.myebuy_address_edit, position);
                }
            }
        });

        holder.deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnAdapterClickListener != null) {
                    mOnAdapterClickListener.onItemButtonClick(R.id.myebuy_address_delete, position);
                }
            }
        });

        return convertView;
    }

    /**
     * Caches the row's child views so that getView looks them up only once per inflated row.
     */
    private static class ViewHolder {
        //相关控件
        public TextView nameView;       //收货人
        public TextView phoneView;      //电话号码
        public TextView addressView;    //收货地址
        public LinearLayout mainLayout; //主布局
        public TextView defaultView;    //设为默认
        public TextView editView;       //编辑
        public TextView deleteView;     //删除
    }

    /**
     * Implemented by ReceiveAddrListNewActivity; viewId is one of the four row view ids passed by
     * the click listeners above.
     */
    public interface OnAddressActionListener {
        void onItemButtonClick(int viewId, int position);
    }
}
