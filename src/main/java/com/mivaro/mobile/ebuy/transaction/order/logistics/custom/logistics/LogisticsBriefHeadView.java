/*
 * Builds a logistics detail header from one inflated layout with four sections: courier, courier
 * evaluation, self-pickup code, and a package summary with a row of buttons. Each section's root
 * view is wrapped in a holder that extends the outer BViewHolder and caches its child views.
 * initView hides all four sections, and the public setters fill a section and decide whether it
 * shows. Phone views open PhoneCallAndCopyDialog, images load through Meteor, and star changes and
 * button taps reach the caller through OnRatingBarListener and OnRecyclerItemListener.
 */
package com.mivaro.mobile.ebuy.transaction.order.logistics.custom.logistics;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.mobile.commonview.shape.RoundImageView;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.ebuy.transaction.R;
import com.mivaro.mobile.ebuy.transaction.order.logistics.custom.PhoneCallAndCopyDialog;
import com.mivaro.mobile.ebuy.transaction.order.logistics.model.LogisticsPickupInfo;
import com.mivaro.mobile.ebuy.transaction.pay.model.CommBtnModel;
import com.mivaro.mobile.ebuy.transaction.order.myorder.utils.OrderCommUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 包裹头像部分
 */
public class LogisticsBriefHeadView extends LinearLayout {
    /**
     * Saved before initView runs in every constructor, because initView inflates with it.
     */
    private final Context mContext;
    /**
     * The four section holders are created once in initView and reused by every setter; there is
     * no way to rebuild them later.
     */
    private CourierBriefHolder courierBriefHolder;
    private CourierEvaluateHolder courierEvaluateHolder;
    private SelfLiftingBriefHolder selfLiftingBriefHolder;
    private LogisticsBriefHolder logisticsBriefHolder;

    public LogisticsBriefHeadView(Context context) {
        super(context);
        this.mContext = context;
        initView();
    }

    public LogisticsBriefHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        initView();
    }

    public LogisticsBriefHeadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        initView();
    }

    public LogisticsBriefHeadView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.mContext = context;
        initView();
    }

    private void initView() {
        // Inflating with this as root attaches the layout's views directly under this
        // LinearLayout, so findViewById on the returned view finds the section roots.
        View headView = LayoutInflater.from(mContext).inflate(R.layout.ts_order_logistics_details_brief_head, this);
        courierBriefHolder = new CourierBriefHolder(headView.findViewById(R.id.rl_ts_order_logistics_courier));
        courierEvaluateHolder = new CourierEvaluateHolder(headView.findViewById(R.id.rl_ts_order_logistics_evaluate));
        selfLiftingBriefHolder = new SelfLiftingBriefHolder(headView.findViewById(R.id.rl_ts_order_logistics_self_lifting));
        logisticsBriefHolder = new LogisticsBriefHolder(headView.findViewById(R.id.rl_ts_order_product));
        // All sections start hidden, so a section whose setter is never called stays invisible.
        setVisibility(courierBriefHolder, false);
        setVisibility(courierEvaluateHolder, false);
        setVisibility(selfLiftingBriefHolder, false);
        setVisibility(logisticsBriefHolder, false);
    }

    /**
     * 配送员信息
     *
     * @param phone       电话
     * @param name        姓名
     * @param describe    评分
     * @param headImgUrl  头像
     */
    public void setCourierBrief(final String phone, String name, int describe, String headImgUrl) {
        // The phone number decides the whole courier section: with no phone, name, rating and
        // avatar are ignored and the section is hidden.
        if (!TextUtils.isEmpty(phone)) {
            // The number is also stored as the phone view's tag, but the click listener below uses
            // the captured phone parameter.
            courierBriefHolder.tvTsOrderLogisticsPhone.setTag(phone);
            if (!TextUtils.isEmpty(name)) {
                courierBriefHolder.tvTsOrderLogisticsCourierName.setText(name);
            } else {
                // Writing an empty string clears a name left from an earlier call.
                courierBriefHolder.tvTsOrderLogisticsCourierName.setText("");
            }
            // The int is used as the star count, so 4 shows four full stars; this bar is disabled
            // in its holder and only displays.
            courierBriefHolder.rbTsOrderLogisticsRatingBar.setRating(describe);
            Meteor.with(getContext()).loadImage(headImgUrl, courierBriefHolder.rivTsOrderLogisticsCourierHead, R.drawable.ts_order_logistics_courier_icon);
            courierBriefHolder.tvTsOrderLogisticsPhone.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog gets the phone and the code "2"; the self-pickup phone uses "5"
                    // instead.
                    new PhoneCallAndCopyDialog(v.getContext(), phone, "2").show();
                }
            });
            setVisibility(courierBriefHolder, true);
        } else {
            setVisibility(courierBriefHolder, false);
        }
    }

    /**
     * 配送员点评信息
     *
     * @param evaluateContent 点评内容
     * @param name            名字
     * @param describe        评分
     * @param headImgUrl      头像
     */
    public void setCourierEvaluate(String evaluateContent, String name, int describe, String headImgUrl) {
        // Only whether evaluateContent is empty matters; its text is not put into any view here.
        boolean isEvaluate;
        if (!TextUtils.isEmpty(evaluateContent)) {
            isEvaluate = true;
        } else {
            isEvaluate = false;
        }
        // Visibility is set before the fields are filled, and when hidden the old name, rating and
        // avatar are left as they were.
        setVisibility(courierEvaluateHolder, isEvaluate);
        if (isEvaluate) {
            if (!TextUtils.isEmpty(name)) {
                courierEvaluateHolder.tvTsOrderLogisticsEvaluateName.setText(name);
            } else {
                courierEvaluateHolder.tvTsOrderLogisticsEvaluateName.setText("");
            }
            // setRating also fires a listener set through setOnRatingBarListener, since that
            // callback ignores fromUser.
            courierEvaluateHolder.rbTsOrderEvaluateRatingBar.setRating(describe);
            Meteor.with(getContext()).loadImage(headImgUrl, courierEvaluateHolder.rivTsOrderLogisticsEvaluateHead, R.drawable.ts_order_logistics_courier_icon);
        }
    }

    /**
     * 产品包裹的商品个数
     *
     * @param num 个数
     */
    public void setProductNum(int num) {
        // Every product setter except the phone and button setters shows the summary section, so
        // calling any of them is enough to reveal it.
        setVisibility(logisticsBriefHolder, true);
        // The count shows only for more than one item: 3 gives "3" followed by the count suffix
        // resource, while 1, 0 or a negative value hides the text.
        if (num > 1) {
            logisticsBriefHolder.tvTsOrderProduct.setVisibility(View.VISIBLE);
            logisticsBriefHolder.tvTsOrderProduct.setText(String.valueOf(num) + getContext().getString(R.string.fb_detail_select_product_count));
        } else {
            logisticsBriefHolder.tvTsOrderProduct.setVisibility(View.GONE);
        }
    }

    /**
     * 产品包裹商品图片
     *
     * @param url      图片
     * @param needCode 占位图
     * @param lis      点击事件
     */
    public void setProductImage(String url, int needCode, OnClickListener lis) {
        setVisibility(logisticsBriefHolder, true);
        // needCode is the drawable resource passed to Meteor as the third argument, the same slot
        // that holds the courier icon in the courier setters.
        Meteor.with(getContext()).loadImage(url, logisticsBriefHolder.rivTsOrderProduct, needCode);
        // A null listener clears any earlier click handler on the image.
        logisticsBriefHolder.rivTsOrderProduct.setOnClickListener(lis);
    }

    public void setProductStatusAndOrderId(String status, String order) {
        setVisibility(logisticsBriefHolder, true);
        // An empty status hides the status text, but the order id line is always written with the
        // order-number prefix.
        if (!TextUtils.isEmpty(status)) {
            logisticsBriefHolder.tvTsOrderLogisticsStatus.setVisibility(View.VISIBLE);
            logisticsBriefHolder.tvTsOrderLogisticsStatus.setText(status);
        } else {
            logisticsBriefHolder.tvTsOrderLogisticsStatus.setVisibility(View.GONE);
        }
        logisticsBriefHolder.tvTsOrderLogisticsOrderId.setText(getContext().getString(R.string.order_number_bianhao) + order);
    }

    /**
     * 物流最后一笔
     */
    public void setProductLogistics(String str, OnClickListener lis, OnLongClickListener longLis) {
        setVisibility(logisticsBriefHolder, true);
        if (!TextUtils.isEmpty(str)) {
            logisticsBriefHolder.tvTsOrderLogisticsTime.setVisibility(View.VISIBLE);
            logisticsBriefHolder.tvTsOrderLogisticsTime.setText(str);
        } else {
            logisticsBriefHolder.tvTsOrderLogisticsTime.setVisibility(View.GONE);
        }
        // The time view is marked selected only when both a click and a long-click listener are
        // supplied; either null leaves it unselected.
        logisticsBriefHolder.tvTsOrderLogisticsTime.setSelected(lis != null && longLis != null);
        // Both listeners are assigned even when null, which removes handlers from a previous call.
        logisticsBriefHolder.tvTsOrderLogisticsTime.setOnClickListener(lis);
        logisticsBriefHolder.tvTsOrderLogisticsTime.setOnLongClickListener(longLis);
    }

    /**
     * 产品包裹的物流电话信息
     *
     * @param str 电话
     */
    public void setProductLogisticsPhone(String str) {
        // This setter changes only the phone line's own visibility and never shows or hides the
        // summary section.
        if (!TextUtils.isEmpty(str)) {
            logisticsBriefHolder.tvTsOrderLogisticsCompany.setVisibility(View.VISIBLE);
            // The text passed on is the phone-label resource followed by the number, with the blue
            // color resource and the code "4".
            OrderCommUtils.setPhoneNumClick(getContext(), getContext().getString(R.string.system_phone_) + str, logisticsBriefHolder.tvTsOrderLogisticsCompany, R.color.ts_order_color_588ef7, "4", null);
        } else {
            logisticsBriefHolder.tvTsOrderLogisticsCompany.setVisibility(View.GONE);
        }
    }


    /**
     * 包裹自提码
     *
     * @param code 自提码
     */
    public void setSelfLifting(String code, final LogisticsPickupInfo info) {
        // An empty code hides the whole self-pickup section, including the contact, phone and
        // hours block.
        if (!TextUtils.isEmpty(code)) {
            setVisibility(selfLiftingBriefHolder, true);
            // Codes of exactly 8 characters go through ShowNumTextView.setNumText; every other
            // length uses plain setText.
            if (code.length() == 8) {
                selfLiftingBriefHolder.sntvTsOrderLogisticsSelfLiftingCode.setNumText(code);
            } else {
                selfLiftingBriefHolder.sntvTsOrderLogisticsSelfLiftingCode.setText(code);
            }
            // With no pickup info the section still shows the code, but the detail block under it
            // is hidden.
            if (info == null) {
                selfLiftingBriefHolder.rlTsOrderLogisticsSelfLiftingBrief.setVisibility(View.GONE);
            } else {
                selfLiftingBriefHolder.rlTsOrderLogisticsSelfLiftingBrief.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(info.getPickUpName())) {
                    selfLiftingBriefHolder.tvTsOrderLogisticsSelfLiftingContacts.setVisibility(View.VISIBLE);
                    selfLiftingBriefHolder.tvTsOrderLogisticsSelfLiftingContacts.setText(getContext().getString(R.string.pick_up_name_) + info.getPickUpName());
                } else {
                    selfLiftingBriefHolder.tvTsOrderLogisticsSelfLiftingContacts.setVisibility(View.GONE);
                }
                // Only visibility and the click handler are set for the phone view; its text is
                // not set here.
                if (!TextUtils.isEmpty(info.getPickUpPhone())) {
                    selfLiftingBriefHolder.tvTsOrderLogisticsSelfLiftingPhone.setVisibility(View.VISIBLE);
                    selfLiftingBriefHolder.tvTsOrderLogisticsSelfLiftingPhone.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The listener reads info.getPickUpPhone() at click time from the
                            // captured info object, not the value checked above.
                            new PhoneCallAndCopyDialog(getContext(), info.getPickUpPhone(), "5").show();
                        }
                    });
                } else {
                    selfLiftingBriefHolder.tvTsOrderLogisticsSelfLiftingPhone.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(info.getPickUpTime())) {
                    selfLiftingBriefHolder.tvTsOrderLogisticsSelfLiftingTime.setVisibility(View.VISIBLE);
                    // Each detail line is a label resource followed by the value, and empty values
                    // hide their line.
                    selfLiftingBriefHolder.tvTsOrderLogisticsSelfLiftingTime.setText(getContext().getString(R.string.office_hours_) + info.getPickUpTime());
                } else {
                    selfLiftingBriefHolder.tvTsOrderLogisticsSelfLiftingTime.setVisibility(View.GONE);
                }
            }
        } else {
            setVisibility(selfLiftingBriefHolder, false);
        }
    }

    public void setProductBtnList(List<CommBtnModel> btns, OnRecyclerItemListener listener) {
        // A null or empty list does not call setBtns, so buttons from an earlier call stay on
        // screen.
        if (btns != null && !btns.isEmpty()) {
            logisticsBriefHolder.setBtns(btns);
        }
        // adapter is null only if the summary root view was missing when its holder was built; the
        // null listener case keeps any listener set earlier.
        if (listener != null && logisticsBriefHolder.adapter != null) {
            logisticsBriefHolder.adapter.setOnRecyclerItemListener(listener);
        }
    }

    /**
     * 点评评分变化时回调所选星数
     */
    public void setOnRatingBarListener(final OnRatingBarListener onRatingBarListener) {
        // The callback fires on every rating change, including setRating calls in
        // setCourierEvaluate made after it is attached. The float is cast to int, so 3.5 becomes
        // 3.
        if (onRatingBarListener != null && courierEvaluateHolder != null
                && courierEvaluateHolder.rbTsOrderEvaluateRatingBar != null) {
            courierEvaluateHolder.rbTsOrderEvaluateRatingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
                @Override
                public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                    onRatingBarListener.toSelectStar((int) rating);
                }
            });
        }
    }

    /**
     * 是否需要隐藏整个条目
     *
     * @param holder   条目内容
     * @param isShow   是否显示
     */
    private void setVisibility(BViewHolder holder, boolean isShow) {
        // Holders built from a missing view keep a null itemView, so this check lets setVisibility
        // run safely on them.
        if (holder != null && holder.itemView != null) {
            holder.itemView.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 配送员
     */
    class CourierBriefHolder extends BViewHolder {
        RoundImageView rivTsOrderLogisticsCourierHead;
        TextView tvTsOrderLogisticsCourierName;
        RatingBar rbTsOrderLogisticsRatingBar;
        TextView tvTsOrderLogisticsPhone;

        /**
         * When convertView is null the lookups are skipped and every field stays null.
         */
        CourierBriefHolder(View convertView) {
            super(convertView);
            if (convertView != null) {
                rivTsOrderLogisticsCourierHead = (RoundImageView) itemView.findViewById(R.id.riv_ts_order_logistics_courier_head);
                // The radius is half of the 48px dimension, so a 48-pixel value gives 24.
                rivTsOrderLogisticsCourierHead.setRoundRadius(getContext().getResources().getDimension(R.dimen.ios_public_space_48px) * 0.5f);
                tvTsOrderLogisticsCourierName = (TextView) itemView.findViewById(R.id.tv_ts_order_logistics_courier_name);
                rbTsOrderLogisticsRatingBar = (RatingBar) itemView.findViewById(R.id.rb_ts_order_logistics_rating_bar);
                // Disabled so the courier's stars cannot be changed by touch; setCourierBrief sets
                // them.
                rbTsOrderLogisticsRatingBar.setEnabled(false);
                tvTsOrderLogisticsPhone = (TextView) itemView.findViewById(R.id.tv_ts_order_logistics_phone);
            }
        }
    }

    class CourierEvaluateHolder extends BViewHolder {
        RoundImageView rivTsOrderLogisticsEvaluateHead;
        TextView tvTsOrderLogisticsEvaluateName;
        RatingBar rbTsOrderEvaluateRatingBar;

        CourierEvaluateHolder(View convertView) {
            super(convertView);
            if (convertView != null) {
                rivTsOrderLogisticsEvaluateHead = (RoundImageView) itemView.findViewById(R.id.riv_ts_order_logistics_evaluate_head);
                // Half of the 120px dimension, so a 120-pixel value gives a radius of 60.
                rivTsOrderLogisticsEvaluateHead.setRoundRadius(getContext().getResources().getDimension(R.dimen.ios_public_space_120px) * 0.5f);
                tvTsOrderLogisticsEvaluateName = (TextView) itemView.findViewById(R.id.tv_ts_order_logistics_evaluate_name);
                rbTsOrderEvaluateRatingBar = (RatingBar) itemView.findViewById(R.id.rb_ts_order_evaluate_rating_bar);
                // Five stars and clickable, so the user can pick a rating that
                // setOnRatingBarListener reports.
                rbTsOrderEvaluateRatingBar.setNumStars(5);
                rbTsOrderEvaluateRatingBar.setClickable(true);
            }
        }
    }

    public interface OnRatingBarListener {
        void toSelectStar(int index);
    }

    class SelfLiftingBriefHolder extends BViewHolder {
        /**
         * ShowNumTextView is used for its setNumText call in setSelfLifting.
         */
        ShowNumTextView sntvTsOrderLogisticsSelfLiftingCode;
        TextView tvTsOrderLogisticsSelfLiftingContacts;
        TextView tvTsOrderLogisticsSelfLiftingTime;
        TextView tvTsOrderLogisticsSelfLiftingPhone;
        /**
         * The container for contact, phone and hours that setSelfLifting hides when no pickup info
         * is given.
         */
        RelativeLayout rlTsOrderLogisticsSelfLiftingBrief;

        SelfLiftingBriefHolder(View convertView) {
            super(convertView);
            if (convertView != null) {
                sntvTsOrderLogisticsSelfLiftingCode = (ShowNumTextView) itemView.findViewById(R.id.sntv_ts_order_logistics_self_lifting_code);
                tvTsOrderLogisticsSelfLiftingContacts = (TextView) itemView.findViewById(R.id.tv_ts_order_logistics_self_lifting_contacts);
                tvTsOrderLogisticsSelfLiftingTime = (TextView) itemView.findViewById(R.id.tv_ts_order_logistics_self_lifting_time);
                tvTsOrderLogisticsSelfLiftingPhone = (TextView) itemView.findViewById(R.id.tv_ts_order_logistics_self_lifting_phone);
                rlTsOrderLogisticsSelfLiftingBrief = (RelativeLayout) itemView.findViewById(R.id.rl_ts_order_logistics_self_lifting_brief);
            }
        }

    }

    public interface OnRecyclerItemListener {
        /**
         * position comes from getAdapterPosition, so it can be RecyclerView.NO_POSITION (-1) while
         * a layout update is pending.
         */
        void onItemClick(View v, int position);
    }

    class LogisticsBriefHolder extends BViewHolder {
        RoundImageView rivTsOrderProduct;
        TextView tvTsOrderProduct;
        TextView tvTsOrderLogisticsStatus;
        TextView tvTsOrderLogisticsTime;
        TextView tvTsOrderLogisticsOrderId;
        TextView tvTsOrderLogisticsCompany;
        RecyclerView rvTsOrderLogisticsBtns;
        /**
         * The adapter reads this list directly, so it must only change through setBtns, which
         * notifies the adapter after each change.
         */
        private final List<CommBtnModel> btns = new ArrayList<>();

        BtnListRecyclerAdapter adapter;

        LogisticsBriefHolder(View convertView) {
            super(convertView);
            if (convertView != null) {
                rivTsOrderProduct = (RoundImageView) itemView.findViewById(R.id.riv_ts_order_product);
                // A fixed 12px corner radius, unlike the halved avatar radii.
                rivTsOrderProduct.setRoundRadius(getContext().getResources().getDimension(R.dimen.ios_public_space_12px));
                tvTsOrderProduct = (TextView) itemView.findViewById(R.id.tv_ts_order_product);
                tvTsOrderLogisticsStatus = (TextView) itemView.findViewById(R.id.tv_ts_order_logistics_status);
                tvTsOrderLogisticsStatus.setSelected(false);
                tvTsOrderLogisticsTime = (TextView) itemView.findViewById(R.id.tv_ts_order_logistics_time);
                tvTsOrderLogisticsOrderId = (TextView) itemView.findViewById(R.id.tv_ts_order_logistics_order_id);
                tvTsOrderLogisticsCompany = (TextView) itemView.findViewById(R.id.tv_ts_order_logistics_company);
                rvTsOrderLogisticsBtns = (RecyclerView) itemView.findViewById(R.id.rv_ts_order_logistics_btns);
                LinearLayoutManager manager = new LinearLayoutManager(getContext());
                manager.setOrientation(LinearLayoutManager.HORIZONTAL);
                rvTsOrderLogisticsBtns.setLayoutManager(manager);
                rvTsOrderLogisticsBtns.setAdapter(adapter = new BtnListRecyclerAdapter());
                // The 6px dimension is truncated to an int pixel gap.
                final int offset = (int) (getContext().getResources().getDimension(R.dimen.ios_public_space_6px));
                rvTsOrderLogisticsBtns.addItemDecoration(new RecyclerView.ItemDecoration() {
                    @Override
                    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                        int position = parent.getChildViewHolder(view).getAdapterPosition();
                        // Every valid position is below the item count, so with 3 buttons
                        // positions 0 to 2 each get the gap on their right edge.
                        if (position < parent.getAdapter().getItemCount()) {
                            outRect.right = offset;
                        }
                    }
                });
            }
        }

        void setBtns(List<CommBtnModel> list) {
            // The list is cleared before copying, so each call replaces the old buttons rather
            // than adding to them.
            btns.clear();
            if (list != null && !list.isEmpty()) {
                btns.addAll(list);
            }
            adapter.notifyDataSetChanged();
        }

        /**
         * Its nested BViewHolder is a RecyclerView.ViewHolder and is not the outer BViewHolder
         * with the same name.
         */
        class BtnListRecyclerAdapter extends RecyclerView.Adapter<BtnListRecyclerAdapter.BViewHolder> {

            private OnRecyclerItemListener onRecyclerItemListener;

            /**
             * Stored on the adapter rather than on each holder, so holders created earlier also
             * use a listener set later.
             */
            void setOnRecyclerItemListener(OnRecyclerItemListener onRecyclerItemListener) {
                this.onRecyclerItemListener = onRecyclerItemListener;
            }

            @Override
            public BViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new BViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_ts_order_logistics_btn, parent, false));
            }

            @Override
            public void onBindViewHolder(BViewHolder holder, int position) {
                // Only each button's name is shown; nothing else in CommBtnModel is read here.
                holder.tv_ts_order_logistics_btn.setText(btns.get(position).getBtnName());
            }

            @Override
            public int getItemCount() {
                return btns.size();
            }

            class BViewHolder extends RecyclerView.ViewHolder {
                TextView tv_ts_order_logistics_btn;

                BViewHolder(View itemView) {
                    super(itemView);
                    tv_ts_order_logistics_btn = (TextView) itemView.findViewById(R.id.tv_ts_order_logistics_btn);
                    // The click handler is attached once when the holder is created and looks up
                    // the position at click time, so recycled holders report their current
                    // position.
                    itemView.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (onRecyclerItemListener != null) {
                                onRecyclerItemListener.onItemClick(v, getAdapterPosition());
                            }
                        }
                    });
                }

            }
        }
    }


    /**
     * The common base for the section holders; it only keeps the section's root view, which may be
     * null.
     */
    static class BViewHolder {
        final View itemView;

        BViewHolder(View convertView) {
            this.itemView = convertView;
        }
    }
}
