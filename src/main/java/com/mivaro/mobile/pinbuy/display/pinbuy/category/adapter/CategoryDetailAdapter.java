/*
 * Shows a mixed category list in a RecyclerView, where the list can hold advertisement beans and
 * title beans alongside plain category entries. getItemViewType picks a row kind from each item's
 * class, onCreateViewHolder inflates the matching layout and holder, and onBindViewHolder casts
 * the item back to fill it. Advertisement taps open the target page through ShowSysMgr, while
 * category taps are passed to the caller's onItemClickListener by position.
 */
package com.mivaro.mobile.pinbuy.display.pinbuy.category.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.pinbuy.R;
import com.mivaro.mobile.pinbuy.display.pinbuy.category.model.PinCateAdvBean;
import com.mivaro.mobile.pinbuy.display.pinbuy.category.model.PinCateTitleBean;
import com.mivaro.mobile.pinbuy.business.home.bean.HomeBean;
import com.mivaro.mobile.pinbuy.display.pinbuy.utils.ShowSysMgr;

import java.util.List;

public class CategoryDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * These values are both the view types and what getType() on advertisement and title beans is
     * expected to return, so the casts in onBindViewHolder hold only when those beans report 0 and
     * 1.
     */
    public static final int TYPE_CATE_ADV = 0;
    public static final int TYPE_CATE_TITLE = 1;
    public static final int TYPE_CATE_BEAN = 2;
    /**
     * Called only for plain category rows, with the row position taken at bind time.
     */
    public interface onItemClickListener {
        void onItemClick(int position);
    }
    private List<HomeBean.CategoriesBean> mData;
    Activity mActivity;
    onItemClickListener listener;

    /**
     * Keeps the caller's list object itself rather than a copy, so any later change to it must be
     * followed by a notify call before the RecyclerView sees it.
     */
    public CategoryDetailAdapter(Activity activity, List<HomeBean.CategoriesBean> data, onItemClickListener mListener) {
        this.mActivity = activity;
        this.mData = data;
        this.listener = mListener;
    }

    @Override
    public int getItemViewType(int position) {
        // An advertisement bean gives its own type, a title bean gives its own, and every other
        // item falls back to TYPE_CATE_BEAN.
        Object item = mData.get(position);
        if(item instanceof PinCateAdvBean)
        {
            return ((PinCateAdvBean)item).getType();
        }
        else if(item instanceof PinCateTitleBean)
        {
            return ((PinCateTitleBean)item).getType();
        }
        return TYPE_CATE_BEAN;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // Any view type other than 0 or 1 uses the plain category layout, so an unexpected type
        // from a bean still gets a MyViewHolder.
        switch (viewType) {
            case TYPE_CATE_ADV:
            {
                View view = LayoutInflater.from(mActivity).inflate(R.layout.pin_category_item_adv, parent, false);
                holder = new CateAdvHolder(view);
                break;
            }
            case TYPE_CATE_TITLE:
            {
                View view = LayoutInflater.from(mActivity).inflate(R.layout.pin_category_item_title, parent, false);
                holder = new CateTitleHolder(view);
            }
            break;
            default:
            {
                View view = LayoutInflater.from(mActivity).inflate(R.layout.item_search_category_detail, parent, false);
                holder = new MyViewHolder(view);
            }
            break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The position is read from the holder and the view type is worked out again from that
        // item, so the cast below must match the holder that onCreateViewHolder built for the same
        // type.
        final int currPos = holder.getAdapterPosition();
        switch (getItemViewType(currPos)) {
            case TYPE_CATE_ADV:
            {
                final CateAdvHolder advHolder = (CateAdvHolder) holder;
                final PinCateAdvBean bean = (PinCateAdvBean) mData.get(currPos);
                //加载Adv
                if (bean.advBean.getImgUrl().startsWith("//")) {
                    Meteor.with(mActivity).loadImage(bean.advBean.getImgUrl().replace("//", "http://"),advHolder.imgAdv,R.drawable.pingou_default_backgroud);
                } else {
                    Meteor.with(mActivity).loadImage(bean.advBean.getImgUrl(),advHolder.imgAdv,R.drawable.pingou_default_backgroud);
                }

                //跳转Adv页面
                advHolder.imgAdv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (bean.advBean != null) {
                            if (!TextUtils.isEmpty(bean.advBean.getTargetUrl())) {
                                String targetUrl = bean.advBean.getTargetUrl();
                                if (targetUrl.startsWith("//")) {
                                    targetUrl = "http:" + targetUrl;
                                }
                                ShowSysMgr.toWebWithJudegePageRouter(mActivity, targetUrl);
                            }
                        }
                    }
                });
                break;
            }
            case TYPE_CATE_TITLE:
            {
                CateTitleHolder mHolder = (CateTitleHolder) holder;
                PinCateTitleBean bean = (PinCateTitleBean) mData.get(currPos);
                mHolder.txtCateTitle.setText(bean.cateName);
                break;
            }
            default:
            {
                final MyViewHolder myHolder = (MyViewHolder) holder;
                //已为分类列表数据
                final HomeBean.CategoriesBean bean = mData.get(currPos);

                Meteor.with(mActivity).loadImage(bean.getImgUrl(), myHolder.imageView);
                myHolder.textView.setText(bean.getName());

                // The click reports the position captured when this row was bound, not a value
                // looked up at tap time.
                myHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        listener.onItemClick(currPos);
                    }
                });
                break;
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no row is ever bound and getItemViewType never reads
        // from it.
        return mData != null ? mData.size(): 0 ;
    }

    /**
     * Holds the image and name views of the plain category layout, found once when the holder is
     * created.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView textView;

        public MyViewHolder(View view) {
            super(view);
            imageView = (ImageView) view.findViewById(R.id.category_detail_img);
            textView = (TextView) view.findViewById(R.id.category_detail_text);
        }
    }

    /**
     * Wraps the advertisement layout, whose single image view both shows the banner and takes the
     * tap.
     */
    protected class CateAdvHolder extends RecyclerView.ViewHolder {
        ImageView imgAdv;

        public CateAdvHolder(View layoutView) {
            super(layoutView);
            imgAdv = (ImageView) layoutView.findViewById(R.id.img_brand);
        }
    }

    /**
     * Wraps the section title layout; binding only sets the title text from the bean's cateName.
     */
    protected class CateTitleHolder extends RecyclerView.ViewHolder {
        ViewGroup layoutCateTitle;
        TextView txtCateTitle;

        public CateTitleHolder(View layoutView) {
            super(layoutView);
            layoutCateTitle = (ViewGroup) layoutView.findViewById(R.id.layout_cate_title);
            txtCateTitle = (TextView) layoutView.findViewById(R.id.category_title);
        }
    }

}
