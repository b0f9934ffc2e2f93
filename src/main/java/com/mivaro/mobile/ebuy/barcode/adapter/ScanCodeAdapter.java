/*
 * Binds scan history records to rows of a list view. setList hands in the records that getCount,
 * getItem and getView read. getView reuses row views through a ViewHolder kept in each view's tag,
 * then fills in the title, the URL, a relative age and an icon. In edit mode it also shows a
 * checkbox on each row. Checkbox changes are stored on the record itself and reported to the
 * Handler given at construction, so selection state lives in the records rather than in the
 * adapter.
 */
package com.mivaro.mobile.ebuy.barcode.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.barcode.R;
import com.mivaro.mobile.ebuy.barcode.model.ScanCodeInfo;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.service.ebuy.utils.ImageUrlBuilder;

import java.util.List;

/**
 * Description: 扫描历史记录Adapter
 *
 */
public class ScanCodeAdapter extends BaseAdapter {
    public final static float ROUNDERCORNERRADIUS = 10f;
    /**
     * Width passed to ImageUrlBuilder when building the remote product image URL for rows that
     * have a product code.
     */
    public final static int BITMAPNORMALWIDTH = 160;// 图片显示宽度
    private Context mContext;
    private LayoutInflater mInflater;
    private List<ScanCodeInfo> mItems;
    /**
     * Receives a message with what 123 and a Boolean obj each time a row's checkbox changes state.
     */
    private Handler mHandler;
    /**
     * When true, getView makes each row's checkbox visible. setIsEdit only changes the flag, so
     * rows already on screen keep their old visibility until getView runs for them again.
     */
    private boolean isEdit = false;

    public ScanCodeAdapter(Context context, Handler handler) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        mHandler = handler;
    }

    public List<ScanCodeInfo> getList() {
        return mItems;
    }

    public void setList(List<ScanCodeInfo> items) {
        mItems = items;
    }

    /**
     * Empties the same list object passed to setList, so the caller's list is emptied too. A null
     * list is left alone.
     */
    public void clear() {
        if (mItems != null)
            mItems.clear();
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list view shows no rows before setList is called.
        return mItems != null ? mItems.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return mItems == null ? null : mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the ID, so IDs shift when records are removed or reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Child views are looked up only when a row is first inflated; recycled rows get the same
        // holder back from the tag set below.
        if (convertView == null) {
            holder = new ViewHolder();

            convertView = mInflater.inflate(R.layout.layout_barcode_scan_history_item, null);
            holder.title = (TextView) convertView
                    .findViewById(R.id.scan_history_item_title);
            holder.time = (TextView) convertView.findViewById(R.id.scan_history_time);
            holder.icon = (ImageView) convertView
                    .findViewById(R.id.scan_history_item_image);
            holder.feature = (TextView) convertView
                    .findViewById(R.id.scan_history_item_feature);
            holder.checkBox = (CheckBox) convertView
                    .findViewById(R.id.check_item_scan);

            // Clears any background on the icon so only the image set later in getView shows.
            holder.icon.setBackgroundResource(0);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final ScanCodeInfo info = (ScanCodeInfo) getItem(position);
        if (info != null) {
            // Ages are computed in whole seconds, matching the seconds-since-epoch string that is
            // stored as the record time.
            int currentTime = (int) (System.currentTimeMillis() / 1000);
            holder.title.setText(info.getScanName());
            holder.feature.setText(info.getScanURL());
            String scanProductCode = info.getScanProductCode();
            // A record without a time hides the time view and clears its text. INVISIBLE keeps the
            // view's space, and clearing the text removes stale text left on a recycled row.
            if (!TextUtils.isEmpty(info.getTime())) {
                int time = Integer.parseInt(info.getTime());
                holder.time.setText(getTimeFormat(currentTime - time));
                holder.time.setVisibility(View.VISIBLE);
            } else {
                holder.time.setText("");
                holder.time.setVisibility(View.INVISIBLE);
            }
            // Without a product code, the icon is a local drawable chosen by whether the URL
            // contains the brand keyword in any case. With a product code, the product image is
            // loaded remotely at BITMAPNORMALWIDTH.
            if (TextUtils.isEmpty(scanProductCode)) {
                if (info.getScanURL().toLowerCase().contains("suning")) {
                    holder.icon.setImageResource(R.drawable.suning_url);

                } else {
                    holder.icon.setImageResource(R.drawable.browser);
                }
            } else {
                String src = ImageUrlBuilder.buildImgURI(scanProductCode, 1, BITMAPNORMALWIDTH);
                Meteor.with(mContext).loadImage(src, holder.icon);
            }
            if (isEdit) {
                holder.checkBox.setVisibility(View.VISIBLE);
            } else {
                holder.checkBox.setVisibility(View.GONE);
            }
            // The listener is replaced before setChecked so that, on a recycled row, the callback
            // updates this row's record and not the record the view showed before.
            holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                @Override
                public void onCheckedChanged(CompoundButton buttonView,
                                             boolean isChecked) {
                    info.setIsselected(isChecked);
                    Message message = mHandler.obtainMessage();
                    message.obj = isChecked;
                    message.what = 123;
                    mHandler.sendMessage(message);
                }
            });
            holder.checkBox.setChecked(info.getIsselected());
        }
        return convertView;
    }

    static class ViewHolder {
        ImageView icon;
        TextView title;
        TextView feature;
        TextView time;
        CheckBox checkBox;
    }

    /**
     * Converts an age in seconds to the largest whole unit and appends that unit's string and the
     * suffix string. For example, 7200 gives minute 120, hour 2 and day 0, so the result is 2 plus
     * the hour and suffix strings. Anything under 60 returns the "now" string.
     */
    private String getTimeFormat(int cha) {
        int minute = cha / 60;
        int hour = minute / 60;
        int day = hour / 24;
        if (day > 0) {
            return day + mContext.getString(R.string.app_date_day) + mContext.getString(R.string.act_barcode_history_after);
        } else if (hour > 0) {
            return hour + mContext.getString(R.string.act_barcode_history_hour) + mContext.getString(R.string.act_barcode_history_after);
        } else if (minute > 0) {
            return minute + mContext.getString(R.string.act_barcode_history_minute) + mContext.getString(R.string.act_barcode_history_after);
        } else {
            return mContext.getString(R.string.act_barcode_history_now);
        }
    }

    public void setIsEdit(boolean isEdit) {
        this.isEdit = isEdit;
    }
}
