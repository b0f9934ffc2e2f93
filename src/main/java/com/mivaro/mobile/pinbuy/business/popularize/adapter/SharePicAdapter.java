/*
 * Adapter behind the share screen's list of product pictures, each drawn with a check box that
 * lets the user pick one of them. setPicUrls must be called with the items before the view asks
 * for rows. Each row loads its picture through Meteor and then saves the loaded bitmap to local
 * storage through PinShareImageHelper, writing the file path back into the item. Tapping a row's
 * check area changes which item is selected, redraws the list and sends the selected count to the
 * owning GoodsShareActivity. getSelectedPicItems then gives the checked items to the caller.
 */
package com.mivaro.mobile.pinbuy.business.popularize.adapter;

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
import com.mivaro.mobile.pinbuy.business.R;
import com.mivaro.mobile.pinbuy.business.popularize.activity.share.GoodsShareActivity;
import com.mivaro.mobile.pinbuy.business.popularize.utils.PinShareImageHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc 用于分享的商品图片adapter
 */
public class SharePicAdapter extends BaseAdapter {

    private static final String TAG = "SharePicAdapter";
    private GoodsShareActivity mContext;
    /**
     * Null until setPicUrls is called; getCount treats null as an empty list.
     */
    private List<PinSharePicItem> mPicItems;

    public SharePicAdapter(GoodsShareActivity context) {
        this.mContext = context;
    }

    /**
     * Keeps the caller's list object itself, so isChecked and fileInSDCard updates land in the
     * caller's items; it does not redraw the list on its own.
     */
    public void setPicUrls(List<PinSharePicItem> picItems) {
        this.mPicItems = picItems;
    }

    @Override
    public int getCount() {
        return mPicItems == null ? 0 : mPicItems.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {

        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.pin_tui_share_pic_item, null);
            holder.imgItemPic = (ImageView) convertView.findViewById(R.id.img_tui_share_item);
            holder.layoutChecker = (FrameLayout) convertView
                    .findViewById(R.id.layout_tui_share_item_checker);
            holder.imgChecker = (ImageView) convertView.findViewById(R.id.img_tui_share_item_checker);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }


        final PinSharePicItem item = mPicItems.get(i);

        // The URL tag lets the async load callback detect that a recycled view has been rebound to
        // another item before the load finished.
        holder.imgItemPic.setTag(item.picUrl);

        Meteor.with(mContext)
                .loadImage(item.picUrl,
                        holder.imgItemPic, R.drawable.pingou_default_backgroud,
                        new LoadListener() {
                            @Override
                            public void onLoadCompleted(View iv, ImageInfo info) {
                                // Ignores results for a view that now shows a different URL, so a
                                // late load cannot overwrite the wrong picture or file path.
                                if (iv.getTag() != null  && iv.getTag().toString().equals(item.picUrl)) {
                                    Bitmap bitMap = info.getBitmap();
                                    // On success fileInSDCard becomes the saved path, or an empty
                                    // string if saving failed; it is left unset until a load
                                    // completes.
                                    if(bitMap!=null){
                                        ((ImageView) iv).setImageBitmap(bitMap);

                                        //缓存文件为本地图片的路径
                                        item.fileInSDCard = PinShareImageHelper.getInstance().saveBitmapFile(bitMap, item.picUrl, false);
                                    }
                                }
                            }
                        }
                );

        // The checker icon is set on every bind because recycled views still carry the previous
        // item's state.
        if (item.isChecked) {
            holder.imgChecker.setImageResource(R.drawable.pin_tui_share_item_checked);
        } else {
            holder.imgChecker.setImageResource(R.drawable.pin_tui_share_item_uncheck);
        }

        // A new listener is set on every bind so it refers to the item now in this row.
        holder.layoutChecker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // After the loop at most one item is checked: the tapped one flips and all others
                // clear, so the count is 0 or 1. Example: with A checked, tapping B gives A false,
                // B true and count 1; tapping B again gives count 0.
                int selectedCount = 0;
                for (int i = 0; i < mPicItems.size(); i++) {
                    PinSharePicItem itemInfo = mPicItems.get(i);
                    if (itemInfo == item) {
                        itemInfo.isChecked = !itemInfo.isChecked;
                    } else {
                        itemInfo.isChecked = false;
                    }

                    if (itemInfo.isChecked) {
                        selectedCount++;
                    }
                }

                SharePicAdapter.this.notifyDataSetChanged();
                // The activity gets the count only after the list has been told to redraw.
                mContext.setSelectedCount(selectedCount);
            }
        });

        return convertView;
    }


        /**
         * Returns a new list, empty when no items are set or none is checked.
         */
        public List<PinSharePicItem> getSelectedPicItems(){
            List<PinSharePicItem> lstResult = new ArrayList<>();

            if(null==mPicItems || mPicItems.isEmpty()){
                return lstResult;
            }

            for(int i=0;i<mPicItems.size();i++ ) {
                if(mPicItems.get(i).isChecked){
                    lstResult.add(mPicItems.get(i));
                }
            }

            return lstResult;
        }

    private class ViewHolder {
        ImageView imgItemPic;
        FrameLayout layoutChecker;
        ImageView imgChecker;
    }

    /**
     * 推广中用于分享的图片对象
     */
    public static class PinSharePicItem {
        /** 图片地址 */
        public String picUrl;
        /** 所生成的图片在SD卡中所存放的文件地址 */
        public String fileInSDCard;
        /** 是否被选中 */
        public boolean isChecked;
    }
}
