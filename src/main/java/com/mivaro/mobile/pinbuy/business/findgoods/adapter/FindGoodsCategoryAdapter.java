/*
 * Drives a vertical list of category tabs where one tab can be selected and the tabs around it
 * change look. setData wraps the caller's categories between an empty header bean and an empty
 * footer bean, so getItemViewType can tell position 0 and the last position apart from real
 * categories. A tap on a category calls setSelectedPosition, which records the index, logs a click
 * statistic, tells the listener and redraws all rows. onBindViewHolder then colors the selected
 * tab and gives every other row, padding rows included, a background chosen by its distance from
 * the selection.
 */
package com.mivaro.mobile.pinbuy.business.findgoods.adapter;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.mobile.commonview.shape.RoundImageView;
import com.mivaro.mobile.pinbuy.business.R;
import com.mivaro.mobile.pinbuy.business.base.BaseActivity;
import com.mivaro.mobile.pinbuy.business.findgoods.bean.CategoryInfoBean;
import com.mivaro.mobile.pinbuy.business.utils.PinStatisticsUtil;
import com.mivaro.service.ebuy.utils.DimenUtils;

import java.util.ArrayList;
import java.util.List;

public class FindGoodsCategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String TAG = FindGoodsCategoryAdapter.class.getSimpleName();
    /**
     * getItemViewType returns HEADER for position 0, FOOTER for the last position and DIR for
     * every position between.
     */
    private static final int VIEW_TYPE_HEADER = 1;
    private static final int VIEW_TYPE_DIR = 2;
    private static final int VIEW_TYPE_FOOTER = 3;

    private BaseActivity mActivity;
    /**
     * Holds the categories plus the two padding beans. It stays null until the first non-empty
     * setData, and getItemCount reports zero rows while it is null.
     */
    private List<CategoryInfoBean> mDatas;
    /**
     * Index into mDatas of the selected tab, or -1 while nothing is selected. setSelectedPosition
     * only stores values from 1 to mDatas.size() - 2.
     */
    private int selectedPosition = -1;
    private OnItemSelectedListener onItemSelectedListener;

    public FindGoodsCategoryAdapter(BaseActivity activity) {
        mActivity = activity;
    }

    /**
     * A null or empty list returns early and keeps whatever was shown before. Otherwise the list
     * becomes header bean, categories, footer bean; for example three categories give five rows,
     * with indices 0 and 4 as padding. selectedPosition is not reset here, so an earlier index
     * carries over to the new data.
     */
    public void setData(List<CategoryInfoBean> lists) {
        if (lists == null || lists.isEmpty()) {
            return;
        }
        if (mDatas == null) {
            mDatas = new ArrayList<>();
        }
        mDatas.clear();
        mDatas.add(new CategoryInfoBean());
        mDatas.addAll(lists);
        mDatas.add(new CategoryInfoBean());
        this.notifyDataSetChanged();
    }


    public void setSelectedPosition(int pos) {
        // Only real category indices pass, so neither padding row can be selected. mDatas must
        // already be set, because its size is read without a null check. The listener is called
        // without a check, so it must be set before this method is called directly.
        if (pos > 0 && pos < mDatas.size() - 1) {
            // The statistic id is 883001000 plus the index; for example, selecting index 2 logs
            // 883001002.
            PinStatisticsUtil.setSPMClickForProd("883","883001",String.valueOf(883001000+pos),"prd","");
            selectedPosition = pos;
            CategoryInfoBean categoryInfoBean = mDatas.get(selectedPosition);
            onItemSelectedListener.onItemSelected(categoryInfoBean, pos);
            // Redraws every row, because the selected row and its neighbors, padding rows
            // included, all change background.
            this.notifyDataSetChanged();
        }
    }

    public OnItemSelectedListener getOnItemSelectedListener() {
        return onItemSelectedListener;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener onItemSelectedListener) {
        this.onItemSelectedListener = onItemSelectedListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        if (viewType == VIEW_TYPE_DIR) {
            // Inflated without a parent, so the root layout params from the XML are not applied.
            View view = mActivity.getLayoutInflater().inflate(R.layout.pin_find_goods_category, null);
            holder = new FindCategory(view);
        } else if (viewType == VIEW_TYPE_HEADER) {
            // Header and footer share one layout and one holder class; only their position tells
            // them apart.
            View view = mActivity.getLayoutInflater().inflate(R.layout.pin_find_goods_category_item_header_or_footer, null);
            holder = new FindHeaderOrFooterHolder(view);
        } else if (viewType == VIEW_TYPE_FOOTER) {
            View view = mActivity.getLayoutInflater().inflate(R.layout.pin_find_goods_category_item_header_or_footer, null);
            holder = new FindHeaderOrFooterHolder(view);
        }
        // Stays null for any other type, but getItemViewType only ever returns the three types
        // handled above.
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final int pos = holder.getAdapterPosition();
        if (mDatas != null) {
            CategoryInfoBean categoryInfoBean = mDatas.get(pos);
            if (holder instanceof FindCategory) {
                FindCategory findCategory = (FindCategory) holder;
                if (categoryInfoBean != null) {
                    // A tap only selects when a listener is set, which matters because
                    // setSelectedPosition calls the listener without a check. The index captured
                    // at bind time stays current because every data or selection change rebinds
                    // all rows through notifyDataSetChanged.
                    findCategory.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (onItemSelectedListener != null) {
                                setSelectedPosition(pos);
                            }
                        }
                    });
                    findCategory.mCategoryTv.setText(categoryInfoBean.getDirName());
                }
            }

            // Before any selection the rows keep the default styling from their layouts. The
            // branches below restyle rows only once an index has been chosen.
            if (selectedPosition != -1) {
                if (selectedPosition == pos) {
                    if (holder instanceof FindCategory) {
                        FindCategory findCategory = (FindCategory) holder;
                        findCategory.mCategoryLayout.setBackgroundResource(R.drawable.pin_good_find_category_tab_bg_3);
                        String colorText = null;
                        if (categoryInfoBean != null) {
                            colorText = categoryInfoBean.getColor();
                        }
                        // Colors may arrive without a leading '#'; for example "ff0000" becomes
                        // "#ff0000" before parsing. Any value that parseColor rejects falls
                        // through to the catch below.
                        if (!TextUtils.isEmpty(colorText) && !colorText.contains("#")) {
                            colorText = "#" + colorText;
                        }
                        try {
                            int color = Color.parseColor(colorText);
                            findCategory.mCategoryTv.setTextColor(color);
                            //设置tab矩形的颜色
                            Bitmap bm = Bitmap.createBitmap(DimenUtils.dip2px(mActivity, 4), DimenUtils.dip2px(mActivity, 10), Bitmap.Config.ARGB_8888);
                            bm.eraseColor(Color.parseColor(colorText));
                            findCategory.mCategoryTabIv.setImageBitmap(bm);
                        } catch (Exception e) {
                            // On a parse failure only the text color falls back to the
                            // color_ff3d33 resource; the marker image is left as it was.
                            findCategory.mCategoryTv.setTextColor(mActivity.getResources().getColor(R.color.color_ff3d33));
                        }

                        findCategory.mCategoryTabIv.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (holder instanceof FindCategory) {
                        FindCategory findCategory = (FindCategory) holder;

                        findCategory.mCategoryTv.setTextColor(mActivity.getResources().getColor(R.color.color_222222));
                        findCategory.mCategoryTabIv.setVisibility(View.INVISIBLE);

                        // The row just below the selection gets bg_2, the row just above gets
                        // bg_1, and all others get bg_4. With index 1 selected in five rows, the
                        // header at 0 gets bg_1, index 2 gets bg_2, and indices 3 and 4 get bg_4.
                        if (selectedPosition < pos) {
                            if (pos - selectedPosition == 1) {
                                findCategory.mCategoryLayout.setBackgroundResource(R.drawable.pin_good_find_category_tab_bg_2);
                            } else {
                                findCategory.mCategoryLayout.setBackgroundResource(R.drawable.pin_good_find_category_tab_bg_4);
                            }
                        } else {
                            if (selectedPosition - pos == 1) {
                                findCategory.mCategoryLayout.setBackgroundResource(R.drawable.pin_good_find_category_tab_bg_1);
                            } else {
                                findCategory.mCategoryLayout.setBackgroundResource(R.drawable.pin_good_find_category_tab_bg_4);
                            }
                        }

                    } else if (holder instanceof FindHeaderOrFooterHolder) {
                        // Padding rows follow the same distance rule, so a header or footer next
                        // to the selected tab gets bg_1 or bg_2 just as a category row would.
                        final FindHeaderOrFooterHolder findCategory = (FindHeaderOrFooterHolder) holder;

                        if (selectedPosition < pos) {
                            if (pos - selectedPosition == 1) {
                                findCategory.textView.setBackgroundResource(R.drawable.pin_good_find_category_tab_bg_2);
                            } else {
                                findCategory.textView.setBackgroundResource(R.drawable.pin_good_find_category_tab_bg_4);
                            }
                        } else {
                            if (selectedPosition - pos == 1) {
                                findCategory.textView.setBackgroundResource(R.drawable.pin_good_find_category_tab_bg_1);
                            } else {
                                findCategory.textView.setBackgroundResource(R.drawable.pin_good_find_category_tab_bg_4);
                            }

                        }

                    }

                }
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return VIEW_TYPE_HEADER;
        } else if (position == mDatas.size() - 1) {
            return VIEW_TYPE_FOOTER;
        } else {
            return VIEW_TYPE_DIR;
        }
    }

    @Override
    public int getItemCount() {
        // The count includes the padding rows, so n categories give n + 2 rows.
        return mDatas == null || mDatas.isEmpty() ? 0 : mDatas.size();
    }


    public interface OnItemSelectedListener {
        void onItemSelected(CategoryInfoBean item, int pos);
    }

    /**
     * 左侧分类栏目item
     */
    public class FindCategory extends RecyclerView.ViewHolder {
        RelativeLayout mCategoryLayout;
        TextView mCategoryTv;
        RoundImageView mCategoryTabIv;

        public FindCategory(View itemView) {
            super(itemView);
            mCategoryLayout = (RelativeLayout) itemView.findViewById(R.id.layout_tab_category);
            mCategoryTv = (TextView) itemView.findViewById(R.id.tv_category);
            mCategoryTabIv = (RoundImageView) itemView.findViewById(R.id.iv_category_tab);
            // Sets the marker's corner radius to 2dp, converted to pixels through the enclosing
            // adapter's activity.
            mCategoryTabIv.setRoundRadius(DimenUtils.dip2px(mActivity, 2));
        }
    }

    /**
     * 左侧分类栏目头部或尾部 补充item
     */
    public class FindHeaderOrFooterHolder extends RecyclerView.ViewHolder {
        TextView textView;

        public FindHeaderOrFooterHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.header_or_footer);
        }
    }
}
