/*
 * Backs a list of shareable pictures held as PinSharePicItem entries that the owning
 * GoodsShareActivity supplies through setPicUrls. Each getView call binds a row, starts an image
 * load for the item's URL and, once that load completes for a row still showing the same URL,
 * displays the bitmap and saves it through PinShareImageHelper, keeping the returned path on the
 * item. Tapping a row's checker flips the item's isChecked flag, redraws the list and reports the
 * new checked total back to the activity. getSelectedPicItems later collects the checked items in
 * list order.
 */
package com.mivaro.mobile.pinbuy.display.pinbuy.popularize.adapter;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.ebuy.snsdk.meteor.source.ImageInfo;
import com.mivaro.mobile.ebuy.snsdk.meteor.source.LoadListener;
import com.mivaro.mobile.pinbuy.R;
import com.mivaro.mobile.pinbuy.display.pinbuy.popularize.activity.share.GoodsShareActivity;
import com.mivaro.mobile.pinbuy.display.pinbuy.popularize.utils.PinShareImageHelper;

import java.util.ArrayList;
import java.util.List;

public class SharePicAdapter extends BaseAdapter {

    /**
     * The activity serves both as the Context for inflating rows and loading images and as the
     * receiver of the selection count.
     */
    GoodsShareActivity mContext;
    /**
     * Holds the reference passed to setPicUrls, so later changes the caller makes to that list are
     * seen here; while it is null, getCount returns 0 and no rows are drawn.
     */
    List<PinSharePicItem> mPicItems;
    private static final String TAG = "SharePicAdapter";

    public SharePicAdapter(GoodsShareActivity context){
        this.mContext = context;
    }

    /**
     * Only swaps the list; notifyDataSetChanged is not called here.
     */
    public void setPicUrls(List<PinSharePicItem>  items) {
        mPicItems = items;
    }

    @Override
    public int getCount() {
        return mPicItems == null ? 0 : mPicItems.size();
    }

    @Override
    public Object getItem(int position) {
        // getItem and getItemId return fixed values; rows read their data straight from mPicItems
        // by position.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A new row is inflated once and its three child views are cached in a ViewHolder stored
        // as the row's tag, so recycled rows skip findViewById.
        if(convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.pin_tui_share_pic_item, null);
            viewHolder.imgItemPic = (ImageView) convertView.findViewById(R.id.img_tui_share_item);
            viewHolder.layoutChecker = (FrameLayout)convertView.findViewById(R.id.layout_tui_share_item_checker);
            viewHolder.imgChecker = (ImageView) convertView.findViewById(R.id.img_tui_share_item_checker);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder)convertView.getTag();
        }

        final PinSharePicItem item = mPicItems.get(position);
        // tag the view with its url so a recycled view ignores stale loads
        viewHolder.imgItemPic.setTag(item.picUrl);
        LoadListener listener = new LoadListener() {
            @Override
            public void onLoadCompleted(View loadedView, ImageInfo imgInfo) {
                // If the row was rebound to another item before the load finished, its tag holds
                // the other URL and this result is dropped.
                if (loadedView.getTag() != null && loadedView.getTag().toString().equals(item.picUrl)){
                    Bitmap bitmap = imgInfo.getBitmap();
                    if (bitmap != null){
                        ((ImageView)loadedView).setImageBitmap(bitmap);
                        // Passing false for overwriting keeps an existing file for the same name
                        // and returns its path; an empty string comes back when the name is
                        // rejected or writing fails.
                        item.fileInSDCard = PinShareImageHelper.getInstance().saveBitmapFile(bitmap, item.picUrl , false);
                    }
                }
            }
        };
        Meteor.with(mContext).loadImage(item.picUrl, viewHolder.imgItemPic, R.drawable.pingou_default_backgroud,listener);
        // The checker icon is reset on every bind because a recycled row still shows the previous
        // item's state.
        if(item.isChecked) {
            viewHolder.imgChecker.setImageResource(R.drawable.pin_tui_share_item_checked);
        } else {
            viewHolder.imgChecker.setImageResource(R.drawable.pin_tui_share_item_uncheck);
        }
        // A fresh listener replaces the one from the row's previous item, so a tap always toggles
        // the item now shown.
        viewHolder.layoutChecker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                item.isChecked = !item.isChecked;
                notifyDataSetChanged();
                // Recounts every item instead of adjusting by one; for example, three items with
                // two checked report 2.
                int count = 0;
                for (int i = 0; i < mPicItems.size(); i++) {
                    if(mPicItems.get(i).isChecked) {
                        count += 1;
                    }
                }
                mContext.setSelectedCount(count);
            }
        });
        return convertView;
    }

    /** 被选中图片
     */
    public List<PinSharePicItem> getSelectedPicItems(){
        List<PinSharePicItem> items = new ArrayList<PinSharePicItem>();
        // Returns an empty list, never null, when nothing has been set.
        if(mPicItems == null || mPicItems.isEmpty()) {
            return items;
        }

        for (int i = 0; i < mPicItems.size(); i++) {
            if(mPicItems.get(i).isChecked) {
                items.add(mPicItems.get(i));
            }
        }
        return items;
    }

    public static class PinSharePicItem {
        public String picUrl;
        public boolean isChecked;
        /**
         * Stays null until a load completes for this item and the save runs.
         */
        public String fileInSDCard;
    }

    private class ViewHolder {
        ImageView imgItemPic;
        FrameLayout layoutChecker;
        ImageView imgChecker;
    }
}
