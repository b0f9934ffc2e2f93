/*
 * Fills a RecyclerView with rows whose view type comes from each bean's getType(): type 1 builds a
 * no-data header sized to the list's measured height, type 2 a followed-shop card, and type 3 a
 * footer. Shop cards send an exposure statistic on bind and open the shop home on tap. A long
 * press covers the card with a popup whose cancel button passes the row position to the listener
 * set through setOnItemAllRemoveListener; the adapter never removes rows itself. Card corner
 * shapes depend on the row position and on whether any type-3 footer is in the list, which
 * setItemBack checks through ifContaisBottom.
 */
package com.mivaro.mobile.pinbuy.business.mypingou.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.mobile.commonview.shape.RoundImageView;
import com.mivaro.mobile.ebuy.barcode.tracking.DensityUtil;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.pinbuy.R;
import com.mivaro.mobile.pinbuy.business.base.BaseActivity;
import com.mivaro.mobile.pinbuy.business.home.holder.SuperValueBottomHolder;
import com.mivaro.mobile.pinbuy.business.home.view.SuperValueItemBottomView;
import com.mivaro.mobile.pinbuy.business.mypingou.bean.DianPuItemBean;
import com.mivaro.mobile.pinbuy.business.mypingou.holder.DianpuCollectNodataTopItemHolder;
import com.mivaro.mobile.pinbuy.business.mypingou.onItemAllRemoveListener;
import com.mivaro.mobile.pinbuy.business.mypingou.view.DianpuNoDataTopItem;
import com.mivaro.mobile.pinbuy.business.mypingou.view.ScrollLinearLayoutManager;
import com.mivaro.mobile.pinbuy.business.utils.PinStatisticsUtil;
import com.mivaro.mobile.pinbuy.business.utils.ShowSysMgr;
import com.mivaro.mobile.pinbuy.business.utils.StringUtil;
import com.mivaro.mobile.pinbuy.business.utils.TextViewUtil;

import java.util.List;

public class DianPuAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<DianPuItemBean> mListData;
    private BaseActivity baseActivity;
    private ScrollLinearLayoutManager mLayoutManager;
    /**
     * The popup that is open or was last shown. Each long press replaces it, and delDianpuCollect
     * dismisses whatever it holds.
     */
    private PopupWindow pop;
    /**
     * Set in onAttachedToRecyclerView. onCreateViewHolder reads its height, so the adapter must be
     * attached before any holder is created.
     */
    private RecyclerView recyclerView;
    /**
     * A value of -1 means the height has not been read yet.
     */
    private int measuredHeight = -1;
    private onItemAllRemoveListener allRemoveListener;

    public void setmListData(List<DianPuItemBean> mListData) {
        this.mListData = mListData;
    }

    /**
     * The Activity is cast to BaseActivity, so passing any other Activity throws
     * ClassCastException here.
     */
    public DianPuAdapter(Activity baseActivity, ScrollLinearLayoutManager mLayoutManager) {
        this.baseActivity = (BaseActivity) baseActivity;
        this.mLayoutManager = mLayoutManager;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder itemView = null;

        // The height is read only on the first holder created and then kept. A 0 read before
        // layout would stay cached too, and later size changes of the list never reach new header
        // views.
        if (measuredHeight == -1) {
            measuredHeight = this.recyclerView.getMeasuredHeight();
        }
        SuningLog.e("measuredHeight=" + measuredHeight);
        // Types other than 1, 2 and 3 match no case and return null. This includes the 0 that
        // getItemViewType gives for a missing row.
        switch (viewType) {
            case 1:
                DianpuNoDataTopItem dianpuNoDataTopItem = new DianpuNoDataTopItem(baseActivity, measuredHeight);
                itemView = new DianpuCollectNodataTopItemHolder(dianpuNoDataTopItem);
                break;
            case 2:
                View view = LayoutInflater.from(baseActivity).inflate(R.layout.item_dianpu_collect, parent, false);
                itemView = new DianPuHolder(view);
                break;
            case 3:
                SuperValueItemBottomView superValueItemBottomView = new SuperValueItemBottomView(baseActivity);
                itemView = new SuperValueBottomHolder(superValueItemBottomView);
                break;
        }
        return itemView;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder == null) {
            return;
        }
        // Indexes mListData by the bind position. A null bean returns early and leaves the holder
        // with its previous content.
        int clickPosition = position;
        final DianPuItemBean bean = mListData.get(clickPosition);
        if (bean == null) {
            return;
        }
        // The holder's own type picks the cast, so it has to match the type the bean had when the
        // holder was created.
        int viewType = holder.getItemViewType();
        switch (viewType) {
            case 1:
                ((DianpuCollectNodataTopItemHolder) holder).bindView();
                break;
            case 2:
                setProductData((DianPuHolder) holder, clickPosition);
                break;
            case 3:
                ((SuperValueBottomHolder) holder).bindView();
                break;
        }
    }

    /**
     * Binds one shop card and reads every value from mListData at position. The listeners set here
     * capture this position and look up mListData again when they fire. Statistics use the 1-based
     * row, so row 0 is reported from 1.
     */
    private void setProductData(final DianPuHolder dianPuHolder, final int position) {

        //埋点
        PinStatisticsUtil.snpmExposure("AG11kEaaAa", "dp", "dp" + StringUtil.getFourNumber((position + 1), 3), "", mListData.get(position).shopId, "");
        //设置item背景样式
        setItemBack(dianPuHolder, position, mListData.size());

        // The radius is 7 dp converted to pixels for this device.
        dianPuHolder.iv_dianpu_item.setRoundRadius(DensityUtil.dip2px(baseActivity, 7.0F));
        //设置蒙灰效果
        dianPuHolder.iv_megnhui.getBackground().mutate().setAlpha(40);

        // With a logo URL, Meteor loads it into the image view and is given the default drawable
        // as well. With no URL, any image left by a recycled holder is cleared and the default
        // drawable is set as the background.
        if (!StringUtil.ifStringEmpty(mListData.get(position).logoUrl)) {
            Meteor.with(baseActivity)
                    .loadImage(mListData.get(position).logoUrl,
                            dianPuHolder.iv_dianpu_item, R.drawable.pin_default_backgroud);
        } else {
            dianPuHolder.iv_dianpu_item.setImageDrawable(null);
            dianPuHolder.iv_dianpu_item.setBackgroundResource(R.drawable.pin_default_backgroud);
        }

        StringUtil.setText(dianPuHolder.tv_dianpu_name, mListData.get(position).shopName);

        //评分设置
        if (mListData.get(position).shopScore != null && !StringUtil.ifStringEmpty(mListData.get(position).shopScore.shopStar)) {
            // The rating text is the rating label followed by shopStar. A null shopScore or an
            // empty shopStar shows the plain label instead.
            dianPuHolder.tv_dianpu_pingfen.setText(baseActivity.getResources().getString(R.string.pin_my_center_pingfen_des)
                    + mListData.get(position).shopScore.shopStar);
        } else {
            dianPuHolder.tv_dianpu_pingfen.setText(baseActivity.getResources().getString(R.string.pin_my_center_pingfen));
        }

        //店铺是否是新开
        if (!StringUtil.ifStringEmpty(mListData.get(position).isNew) && "1".equals(mListData.get(position).isNew)) {
            // Only an isNew of "1" shows the new-shop badge. GONE removes its space otherwise.
            dianPuHolder.iv_dianpu_img_type.setVisibility(View.VISIBLE);
        } else {
            dianPuHolder.iv_dianpu_img_type.setVisibility(View.GONE);
        }


        TextViewUtil.displayCollectNumber(baseActivity, dianPuHolder.tv_dianpu_guanzhu_num, mListData.get(position).shopCustCnt);
        //店铺标签
        if (!StringUtil.ifStringEmpty(mListData.get(position).labelType)) {
            dianPuHolder.tv_dianpu_type.setVisibility(View.VISIBLE);
            TextViewUtil.setDianPuCollectMark(baseActivity, dianPuHolder.tv_dianpu_type, mListData.get(position).labelType);
        } else {
            // INVISIBLE, unlike GONE for the badge, keeps the tag's space, so the row layout does
            // not shift.
            dianPuHolder.tv_dianpu_type.setVisibility(View.INVISIBLE);
        }

        // A tap sends a click statistic with the same 1-based row code as the exposure, then opens
        // the shop home for that row's shopId.
        dianPuHolder.rly_dianpu_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //埋点
                PinStatisticsUtil.setSPMClickForProdAndShopId("AG11kEaaAa", "dp", "dp" + StringUtil.getFourNumber((position + 1), 3), "shop", "", mListData.get(position).shopId);
                ShowSysMgr.toCShopHome(baseActivity, mListData.get(position).shopId);
            }
        });

        dianPuHolder.rly_dianpu_item.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // Any popup still open is dismissed before showPopuWindow overwrites pop, so no
                // earlier popup is left showing without a reference.
                if (pop != null && pop.isShowing()) {
                    pop.dismiss();
                }
                // These are the screen coordinates of the card's top-left corner, used to place
                // the popup over the card.
                int locations[] = new int[2];
                dianPuHolder.rly_dianpu_item.getLocationOnScreen(locations);
                showPopuWindow(view, locations, position);
                // Returning true consumes the long press, so the tap listener does not also fire.
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null or empty list counts as no rows.
        return null != mListData && mListData.size() > 0 ? mListData.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Returns 0 for a null list or an out-of-range position. onCreateViewHolder has no case
        // for 0.
        if (mListData != null && position < mListData.size()) {
            return mListData.get(position).getType();
        }
        return 0;
    }

    /**
     * Looks up the child views of item_dianpu_collect once, so each bind can set them without
     * searching the view tree.
     */
    public class DianPuHolder extends RecyclerView.ViewHolder {
        private Context mContext;
        private RoundImageView iv_dianpu_item;      //店铺图片
        private ImageView iv_dianpu_img_type;     //店铺图片新开标示
        private TextView tv_dianpu_name;          //店铺名称
        private TextView tv_dianpu_pingfen;        //店铺评分
        private TextView tv_dianpu_type;          //店铺分类1
        private TextView tv_dianpu_guanzhu_num;   //关注人数
        private View line_bottom;
        private RelativeLayout rly_dianpu_item;

        private TextView tv_collect_cancle;
        private ImageView iv_megnhui;

        public DianPuHolder(View view) {
            super(view);
            iv_dianpu_item = (RoundImageView) view.findViewById(R.id.iv_dianpu_item);
            iv_dianpu_img_type = (ImageView) view.findViewById(R.id.iv_dianpu_img_type);
            rly_dianpu_item = (RelativeLayout) view.findViewById(R.id.rly_dianpu_item);
            line_bottom = view.findViewById(R.id.line_bottom);
            tv_dianpu_name = (TextView) view.findViewById(R.id.tv_dianpu_name);
            tv_dianpu_pingfen = (TextView) view.findViewById(R.id.tv_dianpu_pingfen);
            tv_dianpu_guanzhu_num = (TextView) view.findViewById(R.id.tv_dianpu_guanzhu_num);
            tv_dianpu_type = (TextView) view.findViewById(R.id.tv_dianpu_type);
            iv_megnhui = (ImageView) view.findViewById(R.id.iv_megnhui);
            // mutate() gives this view its own drawable state, so alpha 40 (out of 255) does not
            // spread to other views that share the resource. setProductData sets it again on each
            // bind.
            iv_megnhui.getBackground().mutate().setAlpha(40);
        }
    }

    //popuwindow
    private void showPopuWindow(View view, int[] locations, final int position) {
        // A new PopupWindow is built on each call. It takes the long-pressed view's measured width
        // and height and is shown at that view's screen position, so it exactly covers the card.
        pop = new PopupWindow(baseActivity);
        View views = LayoutInflater.from(baseActivity).inflate(R.layout.collect_product_popo, null);
        RelativeLayout relatCancle = (RelativeLayout) views.findViewById(R.id.rly_product_cancle);
        TextView tvCancle = (TextView) views.findViewById(R.id.tv_collect_cancle);
        relatCancle.getBackground().mutate().setAlpha(80);
        int itemWidth = view.getMeasuredWidth();
        int itemHeight = view.getMeasuredHeight();
        pop.setWidth(itemWidth);
        pop.setHeight(itemHeight);
        // The transparent background, together with outside-touchable and focusable, lets a touch
        // outside the popup or the back key dismiss it while the card still shows through.
        pop.setBackgroundDrawable(new ColorDrawable(0x00000000));
        pop.setOutsideTouchable(true);
        pop.setFocusable(true);
        pop.setContentView(views);
        pop.showAtLocation(view, Gravity.TOP | Gravity.START, locations[0], locations[1]);

        // Cancel sends a statistic and hands the bind-time position to delDianpuCollect.
        tvCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PinStatisticsUtil.setSPMClickForNormal("gxgz", "qxgz", "qxgz004");
                delDianpuCollect(position);
            }
        });
    }

    public void setOnItemAllRemoveListener(onItemAllRemoveListener listener) {
        this.allRemoveListener = listener;
    }

    /**
     * Closes the popup, then forwards the position to the listener. The listener must have been
     * set through setOnItemAllRemoveListener. Changing the list and notifying the view are left to
     * the listener.
     */
    private void delDianpuCollect(int position) {
        pop.dismiss();
        allRemoveListener.onItemRemove(position);
    }

    //根据位置pos设置每条itembeijing
    private void setItemBack(DianPuHolder dianPuHolder, int pos, int size) {
        // The divider is reset to visible first, because a recycled holder may still carry
        // INVISIBLE from an earlier bind.
        dianPuHolder.line_bottom.setVisibility(View.VISIBLE);
        // When a footer is present, the last shop row is at size - 2 instead of size - 1. Row 0
        // gets the fully rounded card with no divider when it is the only shop row, that is, at
        // size 1, or at size 2 with a footer.
        if (pos == 0 && (size == 1 || (size == 2 && ifContaisBottom()))) {
            dianPuHolder.rly_dianpu_item.setBackgroundResource(R.drawable.shape_sncard_white_24);
            dianPuHolder.line_bottom.setVisibility(View.INVISIBLE);
        } else if (pos == 0 && size > 1) {
            dianPuHolder.rly_dianpu_item.setBackgroundResource(R.drawable.shape_sncard_white_24_top);
        } else {
            // Middle rows get the square shape and return early. For example, at size 4 with a
            // footer only row 1 qualifies, since 1 + 2 < 4 but 2 + 2 is not.
            if (ifContaisBottom()) {
                if (pos != 0 && (pos + 2) < size) {
                    dianPuHolder.rly_dianpu_item.setBackgroundResource(R.drawable.shape_sncard_white_24_zheng);
                    return;
                }
            } else if (pos != 0 && (pos + 1) < size) {
                dianPuHolder.rly_dianpu_item.setBackgroundResource(R.drawable.shape_sncard_white_24_zheng);
                return;
            }
            // The last shop row gets rounded bottom corners and hides its divider. At size 4 with
            // a footer that is row 2 (2 + 2 == 4); without a footer it is row 3.
            if (ifContaisBottom()) {
                if ((pos + 2) == size) {
                    dianPuHolder.rly_dianpu_item.setBackgroundResource(R.drawable.shape_sncard_white_24_bottom);
                    dianPuHolder.line_bottom.setVisibility(View.INVISIBLE);
                }
            } else if ((pos + 1) == size) {
                dianPuHolder.rly_dianpu_item.setBackgroundResource(R.drawable.shape_sncard_white_24_bottom);
                dianPuHolder.line_bottom.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Scans the whole list for any bean of type 3, skipping null beans; an empty list gives false.
     * setItemBack may call this up to three times per bind.
     */
    public boolean ifContaisBottom() {
        if (mListData.size() > 0) {
            for (int i = 0; i < mListData.size(); i++) {
                DianPuItemBean bean = mListData.get(i);
                if (bean != null && bean.getType() == 3) {
                    return true;
                }
            }
        }
        return false;
    }
}
