/*
 * Shows a mixed category list in a RecyclerView, made of banner ads, section titles and category
 * tiles, and opens the next page when a user taps an item. The list is copied once in the
 * constructor, and each item's getType() picks the row layout and holder. onBindViewHolder casts
 * the item to the bean class that matches its type, fills the views and attaches a click handler.
 * Tiles go to either the third-level category page or the search page, and the search page also
 * receives the config given to setSearchConfig beforehand.
 */
package com.mivaro.mobile.pinbuy.business.category.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.pinbuy.R;
import com.mivaro.mobile.pinbuy.business.category.activity.CategoryThirdDetailActivity;
import com.mivaro.mobile.pinbuy.business.category.model.IPinCateItem;
import com.mivaro.mobile.pinbuy.business.category.model.PinCateAdvBean;
import com.mivaro.mobile.pinbuy.business.category.model.PinCateTitleBean;
import com.mivaro.mobile.pinbuy.business.category.model.PinThirdCateBean;
import com.mivaro.mobile.pinbuy.business.pinsearch.PinSearchActivity;
import com.mivaro.mobile.pinbuy.business.pinsearch.model.PinSearchConfigModel;
import com.mivaro.mobile.pinbuy.business.utils.ShowSysMgr;

import java.util.ArrayList;
import java.util.List;

/**
 * pin二级列表的适配器
 */
public class CategoryDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Intent extra keys that carry the tile's id and name to the third-level category page.
     */
    public static final String KEY_THIRD_CATEGORY_ID = "pin_third_category_id";
    public static final String KEY_THIRD_CATEGORY_TITLE = "pin_third_category_title";
    private Activity mActivity;
    /**
     * The three view-type values must match what getType() returns on the list items, since that
     * value both picks the layout and decides which bean class the row is cast to.
     */
    public static final int TYPE_CATE_ADV = 0;//品牌馆广告
    public static final int TYPE_CATE_TITLE = 1;//二级分类标题
    public static final int TYPE_CATE_BEAN = 2;//二级分类Item
    private PinSearchConfigModel mSearchConfig;
    /**
     * Owned copy of the items; the caller's list is never referenced after construction.
     */
    private List<IPinCateItem> mData = new ArrayList<>();
    public CategoryDetailAdapter(Activity activity, List<IPinCateItem> list) {
        mActivity = activity;
        // A null list leaves the adapter empty instead of failing.
        if (list != null) {
            mData.clear();
            mData.addAll(list);
        }
    }

    /**
     * Must be called before a user taps a flag-1 tile, otherwise the search page receives a null
     * config extra.
     */
    public void setSearchConfig(PinSearchConfigModel searchConfig) {
        mSearchConfig = searchConfig;
    }

    @Override
    public int getItemViewType(int position) {
        // The row type comes from the item itself, so any value other than 0, 1 or 2 gets a null
        // holder from onCreateViewHolder.
        return mData.get(position).getType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType) {
            case TYPE_CATE_ADV:
                View advView = LayoutInflater.from(mActivity).inflate(R.layout.pin_category_item_adv, parent, false);
                viewHolder = new CateAdvHolder(advView);
                break;
            case TYPE_CATE_TITLE:
                View catetitleView = LayoutInflater.from(mActivity).inflate(R.layout.pin_category_item_title, parent, false);
                viewHolder = new CateTitleHolder(catetitleView);
                break;
            case TYPE_CATE_BEAN:
                View view = LayoutInflater.from(mActivity).inflate(R.layout.item_search_category_detail, parent, false);
                viewHolder = new MyViewHolder(view);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Uses the holder's adapter position rather than the position argument, and this value is
        // captured by the click listeners below.
        final int pos = holder.getAdapterPosition();
        int type = getItemViewType(pos);
        switch (type) {
            case TYPE_CATE_ADV:
                CateAdvHolder advHolder = (CateAdvHolder) holder;
                final PinCateAdvBean cateAdvBean = (PinCateAdvBean) mData.get(pos);
                if (cateAdvBean.advBean.getImgUrl().startsWith("//")) {
                    Meteor.with(mActivity).loadImage(cateAdvBean.advBean.getImgUrl().replace("//", "http://"), advHolder.imgAdv, R.drawable.pingou_default_backgroud);
                } else {
                    Meteor.with(mActivity).loadImage(cateAdvBean.advBean.getImgUrl(), advHolder.imgAdv, R.drawable.pingou_default_backgroud);
                }
                        advHolder.imgAdv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Taps do nothing when there is no ad bean or its target URL is
                                // empty.
                                if (cateAdvBean.advBean != null && !TextUtils.isEmpty(cateAdvBean.advBean.getTargetUrl())) {
                                    String url = cateAdvBean.advBean.getTargetUrl();
                                    if (url.startsWith("//")) {
                                        url = "http:" + url;
                                    }
                                    ShowSysMgr.toWebWithJudegePageRouter(mActivity, url);
                                }
                            }
                        });
                break;
            case TYPE_CATE_TITLE:
                CateTitleHolder titleHolder = (CateTitleHolder) holder;
                PinCateTitleBean titleBean = (PinCateTitleBean) mData.get(pos);
                titleHolder.txtCateTitle.setText(titleBean.cateName);
                break;
            case TYPE_CATE_BEAN:
                final MyViewHolder detailHolder = (MyViewHolder) holder;
                final PinThirdCateBean.PinCateItemBean childBean = (PinThirdCateBean.PinCateItemBean) mData.get(pos);
                Meteor.with(mActivity).loadImage(childBean.imgUrl, detailHolder.imageView);
                detailHolder.textView.setText(childBean.name);
                detailHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reads the item again at tap time and checks its class, so a tap is
                        // ignored if a different kind of item now sits at that position.
                        if (mData.get(pos) instanceof PinThirdCateBean.PinCateItemBean){
                            final PinThirdCateBean.PinCateItemBean itemBean = (PinThirdCateBean.PinCateItemBean) mData.get(pos);
                            int thirdID = itemBean.id;
                            String title = itemBean.name;
                            // flag 0 opens the in-app third-level page, flag 1 opens a type-B
                            // search for the tile name, and any other flag makes the tap do
                            // nothing.
                            switch (itemBean.flag) {
                                case 0:
                                    //使用内部三级分类页
                                    Intent intent = new Intent(mActivity, CategoryThirdDetailActivity.class);
                                    intent.putExtra(KEY_THIRD_CATEGORY_ID, thirdID);
                                    intent.putExtra(KEY_THIRD_CATEGORY_TITLE, title);
                                    mActivity.startActivity(intent);
                                    break;
                                case 1:
                                    //跳转-搜索页
                                    Intent i = new Intent(mActivity, PinSearchActivity.class);

                                    //整个拼购的搜索配置
                                    i.putExtra("pin_search_config_model", mSearchConfig);
                                    //搜索类型B
                                    i.putExtra("pin_search_type_A_or_B", "B");
                                    //当前品类
                                    i.putExtra("pin_search_word", itemBean.name);
                                    mActivity.startActivity(i);
                                    break;
                                default:
                                    break;
                            }
                        }
                    }
                });
                break;
            default:
                break;
        }
    }

    @Override
    public int getItemCount() {
        // Guards against a null list, although the field is initialised and never reassigned here.
        return mData != null ? mData.size() : 0;
    }

    /**
     * Holder for ad rows; only the banner image is looked up.
     */
    protected class CateAdvHolder extends RecyclerView.ViewHolder {
        ImageView imgAdv;

        public CateAdvHolder(View view) {
            super(view);
            imgAdv = (ImageView) view.findViewById(R.id.img_brand);
        }
    }

    /**
     * Holder for title rows; the layout container is looked up but only the text view is filled
     * during binding.
     */
    protected class CateTitleHolder extends RecyclerView.ViewHolder {
        ViewGroup layoutCateTitle;
        TextView txtCateTitle;

        public CateTitleHolder(View view) {
            super(view);
            layoutCateTitle = (ViewGroup) view.findViewById(R.id.layout_cate_title);
            txtCateTitle = (TextView) view.findViewById(R.id.category_title);
        }
    }

    /**
     * Holder for category tiles: an icon and a name.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView textView;

        public MyViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.category_detail_img);
            textView = (TextView) itemView.findViewById(R.id.category_detail_text);
        }
    }
}
