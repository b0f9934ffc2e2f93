/*
 * Binds order line items to list rows. Each row shows an item number, an image, one status tag,
 * the name, price and quantity, a pickup code, up to four action buttons, a link or
 * install-service line, and either a medical expiry date or return-insurance text. updateData
 * supplies the list and a fallback supplier code for image URLs. getCount shows only
 * DEFAULT_LIMET_MAX rows while showDefault is true, and setShowDefault switches that and redraws.
 * Button and link clicks go to one OnBtnLisener, except the overflow slot, which opens a popup of
 * the remaining actions, and the install row, which opens a link or a phone dialog; storeFlag,
 * fixed at construction, chooses between the store row and the regular row.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.ebuy.transaction.R;
import com.mivaro.mobile.ebuy.transaction.service.util.TSCommonUtil;
import com.mivaro.mobile.ebuy.transaction.order.logistics.custom.PhoneCallAndCopyDialog;
import com.mivaro.mobile.ebuy.transaction.order.myorder.adapter.subpageadapter.OrderMoreBtnsNewAdapter;
import com.mivaro.mobile.ebuy.transaction.pay.model.CommBtnModel;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.MyProductOrderDetailNew;
import com.mivaro.mobile.ebuy.transaction.order.myorder.utils.OrderCommUtils;
import com.mivaro.mobile.module.BaseModule;
import com.mivaro.service.ebuy.utils.DimenUtils;

import java.util.ArrayList;
import java.util.List;

public class ProductDetailAdapter extends BaseAdapter {
    /**
     * Number of rows shown while collapsed. It is static and not final, so changing it affects
     * every instance and also getOffsetCount.
     */
    public static int DEFAULT_LIMET_MAX = 2;
    /**
     * Number of button slots per row, matching the four buttons the ViewHolder looks up. When an
     * item has more actions, the last slot becomes the "more" button.
     */
    private final static int MAX_BTN = 4;
    private List<MyProductOrderDetailNew> productList;
    private LayoutInflater mLayoutInflater;
    /**
     * Starts as true, so lists longer than DEFAULT_LIMET_MAX are cut to that many rows until
     * setShowDefault(false) is called.
     */
    private boolean showDefault;
    private Context mContext;
    /**
     * Order-level supplier code from updateData, used for image URLs of items whose type is not
     * "mptm" or "lyHwg".
     */
    private String mSupplierCode;
    /**
     * Fixed at construction. When true, a row shows the item number, the store placeholder image
     * and the link line; otherwise it shows the install line.
     */
    private boolean storeFlag;
    private final String TAG = getClass().getSimpleName();

    public ProductDetailAdapter(Context mContext, boolean storeFlag) {
        this.mContext = mContext;
        this.mLayoutInflater = LayoutInflater.from(mContext);
        this.showDefault = true;
        this.storeFlag = storeFlag;
    }

    /**
     * Calls notifyDataSetChanged because getCount depends on this flag, so the list grows or
     * shrinks right away.
     */
    public void setShowDefault(boolean showDefault) {
        this.showDefault = showDefault;
        notifyDataSetChanged();
    }

    public boolean getShowDefault() {
        return showDefault;
    }

    /**
     * With the default limit of 2, a null or empty list gives 0 and a 1-item list gives 1. A
     * 5-item list gives 2 while collapsed and 5 when expanded.
     */
    @Override
    public int getCount() {
        int count = 0;
        if (productList != null && productList.size() > 0) {
            if (productList.size() < DEFAULT_LIMET_MAX) {
                count = productList.size();
            } else {
                if (showDefault) {
                    count = DEFAULT_LIMET_MAX;
                } else {
                    count = productList.size();
                }
            }
        }
        return count;
    }

    /**
     * Counts the items hidden by the collapsed view, for example 5 items give 3. The result is the
     * plain difference, so a 1-item list gives -1; a null or empty list gives 0.
     */
    public int getOffsetCount() {
        int count = 0;
        if (productList != null && productList.size() > 0) {
            count = productList.size() - DEFAULT_LIMET_MAX;
        }
        return count;
    }


    /**
     * Stores the list reference as given and does not call notifyDataSetChanged, so the caller
     * must refresh the view afterwards.
     */
    public void updateData(String code, List<MyProductOrderDetailNew> list) {
        this.productList = list;
        mSupplierCode = code;
    }


    /**
     * Returns null for a null or empty list; otherwise it indexes the list directly, so position
     * must be below the list size.
     */
    @Override
    public Object getItem(int position) {
        Object obj = null;
        if (productList != null && productList.size() > 0) {
            obj = productList.get(position);
        }
        return obj;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Rows are recycled. Each inflated view keeps its ViewHolder in its tag, so rebinding
        // skips findViewById, and every branch below must reset what an earlier item may have set.
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.list_item_product_detail, null);
            convertView.setTag(new ViewHolder(convertView));
        }
        final ViewHolder holder = (ViewHolder) convertView.getTag();
        final MyProductOrderDetailNew myProductOrderDetailNew = (MyProductOrderDetailNew) getItem(position);
        SuningLog.d(TAG, "myProductOrderDetailNew position =" + position);
        if (null != myProductOrderDetailNew) {
            SuningLog.d(TAG, "myProductOrderDetailNew null != myProductOrderDetailNew");
            // The item number shows only in store mode and only when the item has an id. The label
            // string goes to the helper both inside the text and on its own, together with a gray
            // color.
            if (!TextUtils.isEmpty(myProductOrderDetailNew.getOrderItemId()) && storeFlag) {
                holder.textItemId.setVisibility(View.VISIBLE);
                String orderItemId = mContext.getString(R.string.dan_number);
                TSCommonUtil.setTextColor(orderItemId + myProductOrderDetailNew.getOrderItemId(),
                        holder.textItemId, orderItemId, ContextCompat.getColor(mContext, R.color.color_gray_999999));
            } else {
                holder.textItemId.setVisibility(View.GONE);
            }
            String poductCode = myProductOrderDetailNew.getPartNumber();

            // Fallback image handed to the image loader; it differs between store mode and regular
            // mode.
            int defaultImageId = storeFlag ? R.drawable.order_center_store_product_icon : R.drawable.default_backgroud;

            // Extended-warranty items and items of type "6" load a bundled local image instead of
            // a URL, so no supplier code is needed.
            if (myProductOrderDetailNew.isExWarranty() || "6".equals(myProductOrderDetailNew.getItemType())) {
                Meteor.with(mContext).loadImage("local", holder.imageIcon, R.drawable.image_cart2_extend);
            } else {
                // Items of type "mptm" or "lyHwg" carry their own supplier code; every other item
                // uses the order-level code from updateData.
                String supplierCode = "mptm".equals(myProductOrderDetailNew.getItemType())
                        || "lyHwg".equals(myProductOrderDetailNew.getItemType()) ? myProductOrderDetailNew.getSupplierCode() : mSupplierCode;

                Meteor.with(mContext).loadImage(TSCommonUtil.getUrl(supplierCode, poductCode), holder.imageIcon, defaultImageId);
            }
            // Only one tag is shown, taken from the first branch that matches: type "6" or "13",
            // then card status, then return status, then the flag. For example, an item with both
            // a return status and the flag set shows the return status.
            if ("6".equals(myProductOrderDetailNew.getItemType()) || "13".equals(myProductOrderDetailNew.getItemType())) {
                holder.textProductTip.setVisibility(View.VISIBLE);
                holder.textProductTip.setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_99f60));
                holder.textProductTip.setText(R.string.myebuy_promotion_zengpin);
            } else if ("1".equals(myProductOrderDetailNew.getPptvCardFlag())
                    && !TextUtils.isEmpty(myProductOrderDetailNew.getPptvCardStatus())) {
                holder.textProductTip.setVisibility(View.VISIBLE);
                holder.textProductTip.setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_99f60));
                holder.textProductTip.setText(myProductOrderDetailNew.getPptvCardStatus());
            } else if (!TextUtils.isEmpty(myProductOrderDetailNew.getReturnStatus())) {
                holder.textProductTip.setVisibility(View.VISIBLE);
                holder.textProductTip.setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_99313131));
                holder.textProductTip.setText(myProductOrderDetailNew.getReturnStatus());

            } else if ("1".equals(myProductOrderDetailNew.getJnbtFlag())) {
                holder.textProductTip.setVisibility(View.VISIBLE);
                holder.textProductTip.setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_92b5));
                holder.textProductTip.setText(R.string.act_goods_detail_energy_title);
            } else {
                // INVISIBLE rather than GONE, so the tag's space stays in the layout.
                holder.textProductTip.setVisibility(View.INVISIBLE);
            }

            holder.textProductName.setText(myProductOrderDetailNew.getProductName());
            // Prefixes the currency character to the price formatted by formatPrice2. The 14sp
            // size is converted to pixels before it is passed to the helper.
            SpannableString spnnableStringPrice = TSCommonUtil.setPriceTextSize(
                    mContext.getString(R.string.char_renminbi) + OrderCommUtils.formatPrice2(myProductOrderDetailNew.getPrice()),
                    DimenUtils.sp2px(mContext, 14));
            holder.textProductPrice.setText(spnnableStringPrice);
            String num = TSCommonUtil.formateNum(myProductOrderDetailNew.getQty());
            holder.textProductQty.setText(mContext.getString(R.string.cart_quntity_flag, num));

            // The pickup-code line appears only when the item has a check code, shown after its
            // label.
            if (!TextUtils.isEmpty(myProductOrderDetailNew.getItemCheckCode())) {
                holder.textGetProCode.setText(mContext.getString(R.string.act_order_order_detail_pick_code) + myProductOrderDetailNew.getItemCheckCode());
                holder.textGetProCode.setVisibility(View.VISIBLE);
            } else {
                holder.textGetProCode.setVisibility(View.GONE);
            }

            if (myProductOrderDetailNew.getItemBtnList() != null && myProductOrderDetailNew.getItemBtnList().size() > 0) {
                holder.linearBtn.setVisibility(View.VISIBLE);
                final int localSize = myProductOrderDetailNew.getItemBtnList().size();
                // Every slot is hidden first, because a recycled holder may still show buttons
                // from a row that had more actions.
                for (int j = 0; j < holder.mBtnList.size(); j++) {
                    holder.mBtnList.get(j).setVisibility(View.INVISIBLE);
                }
                // Up to four actions fill the slots in order. With more, slots 0 to 2 show the
                // first three actions and slot 3 shows "more"; for example, 6 actions show actions
                // 0, 1 and 2 plus "more", and the popup lists actions 3, 4 and 5.
                if (localSize <= MAX_BTN) {
                    for (int j = 0; j < localSize; j++) {
                        CommBtnModel model = myProductOrderDetailNew.getItemBtnList().get(j);
                        holder.mBtnList.get(j).setText(model.getBtnName());
                        holder.mBtnList.get(j).setVisibility(View.VISIBLE);
                    }
                } else {
                    for (int j = 0; j < MAX_BTN; j++) {
                        holder.mBtnList.get(j).setVisibility(View.VISIBLE);
                        if (j == MAX_BTN - 1) {
                            holder.mBtnList.get(j).setText(R.string.order_list_more);
                        } else {
                            CommBtnModel model = myProductOrderDetailNew.getItemBtnList().get(j);
                            holder.mBtnList.get(j).setText(model.getBtnName());
                        }

                    }
                }
                // Listeners are set on all four slots on every bind. They capture this item, its
                // localSize and the slot index, so a recycled row never keeps the previous item's
                // handlers.
                for (int j = 0; j < holder.mBtnList.size(); j++) {
                    final int index = j;
                    holder.mBtnList.get(j).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            SuningLog.d(TAG, "onClick index = " + index);
                            // The click routing repeats the layout rule. Slot 3 opens the popup
                            // only when there are more than four actions; otherwise the action at
                            // the same index goes to the listener with a null paramKey.
                            if (localSize <= MAX_BTN) {
                                if (onBtnLisener != null) {
                                    onBtnLisener.onClick(myProductOrderDetailNew.getItemBtnList().get(index).getBtnUrl(), null,
                                            myProductOrderDetailNew.getItemBtnList().get(index).getBtnType(), myProductOrderDetailNew);
                                }
                            } else {
                                if (index == MAX_BTN - 1) {
                                    showMoreBtns(myProductOrderDetailNew, holder.mBtnList);
                                } else {
                                    if (onBtnLisener != null) {
                                        onBtnLisener.onClick(myProductOrderDetailNew.getItemBtnList().get(index).getBtnUrl(), null,
                                                myProductOrderDetailNew.getItemBtnList().get(index).getBtnType(), myProductOrderDetailNew);
                                    }
                                }
                            }
                        }
                    });
                }
            } else {
                holder.linearBtn.setVisibility(View.GONE);
            }
            // Store mode hides the install line and shows only the first item link. Tapping it
            // sends the link URL with the fixed paramKey "1220924" and a null type.
            if (storeFlag) {
                holder.textInstallInfo.setVisibility(View.GONE);
                if (myProductOrderDetailNew.getItemLinkList() != null && !myProductOrderDetailNew.getItemLinkList().isEmpty()) {
                    holder.textOtherLink.setVisibility(View.VISIBLE);
                    holder.textOtherLink.setText(myProductOrderDetailNew.getItemLinkList().get(0).getLinkName());
                    holder.textOtherLink.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (onBtnLisener != null) {
                                onBtnLisener.onClick(myProductOrderDetailNew.getItemLinkList().get(0).getLinkUrl(),
                                        "1220924", null, myProductOrderDetailNew);
                            }
                        }
                    });
                } else {
                    holder.textOtherLink.setVisibility(View.GONE);
                }
            } else {
                holder.textOtherLink.setVisibility(View.GONE);
                // The click listener is set before the visibility is decided. For install types
                // other than "1" and "2" the line is hidden, and installClick would do nothing
                // anyway.
                holder.textInstallInfo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        installClick(myProductOrderDetailNew);
                    }
                });
                // Type "1" shows the service text with a 15dp right-arrow icon. setBounds is
                // needed because setCompoundDrawables draws only with bounds already set.
                if ("1".equals(myProductOrderDetailNew.getInstallType())) {
                    holder.textInstallInfo.setVisibility(View.VISIBLE);
                    Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.public_icon_jump_page_right);
                    drawable.setBounds(0, 0, DimenUtils.dip2px(mContext, 15),
                            DimenUtils.dip2px(mContext, 15));
                    holder.textInstallInfo.setCompoundDrawables(null, null, drawable, null);
                    holder.textInstallInfo.setText(myProductOrderDetailNew.getSnContent());
                } else if ("2".equals(myProductOrderDetailNew.getInstallType())) {
                    holder.textInstallInfo.setVisibility(View.VISIBLE);
                    // The icon is cleared here because a recycled row may still have the type "1"
                    // arrow. Type "2" shows the factory name joined to the phone number.
                    holder.textInstallInfo.setCompoundDrawables(null, null, null, null);
                    holder.textInstallInfo.setText(myProductOrderDetailNew.getFactoryName()
                            + myProductOrderDetailNew.getFactoryPhone());
                } else {
                    holder.textInstallInfo.setVisibility(View.GONE);
                }
            }
            // Runs for every non-null item in both modes, so the spec line and the insurance row
            // are always reset on rebind.
            updateMedicalView(holder, myProductOrderDetailNew);
        }
        return convertView;
    }

    /**
     * Matches the install types shown in getView. Type "1" navigates to the service link, and type
     * "2" opens a dialog for the factory phone with an empty second argument.
     */
    private void installClick(MyProductOrderDetailNew mpodn) {
        if ("1".equals(mpodn.getInstallType())) {
            BaseModule.homeBtnForward(mContext, mpodn.getSnLink());
        } else if ("2".equals(mpodn.getInstallType())) {
            new PhoneCallAndCopyDialog(mContext, mpodn.getFactoryPhone(), "").show();
        }
    }

    /**
     * The medical date takes precedence. When the flag is "1" and a date exists, the spec line
     * shows it and the insurance row is hidden; otherwise the insurance row shows only when its
     * flag is "1" and its content is non-empty.
     */
    private void updateMedicalView(ViewHolder holder, MyProductOrderDetailNew mpodn) {
        if ("1".equals(mpodn.getMedicalFlag())
                && !TextUtils.isEmpty(mpodn.getMedicalExpireDate())) {
            holder.viewProductSpec.setVisibility(View.VISIBLE);
            holder.viewProductSpec.setText(mpodn.getMedicalExpireDate());
            // 退换险隐藏
            holder.linearTuihuoxian.setVisibility(View.GONE);
        } else {
            holder.viewProductSpec.setVisibility(View.GONE);
            if ("1".equals(mpodn.getReturnInsuranceMainFlag()) && !TextUtils.isEmpty(mpodn.getReturnInsuranceContent())) {
                holder.linearTuihuoxian.setVisibility(View.VISIBLE);
                holder.textTuihuoxian.setText(mpodn.getReturnInsuranceContent());
            } else {
                holder.linearTuihuoxian.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Caches a row's views. mBtnList holds exactly the four buttons btn_0 to btn_3 in slot order,
     * which the MAX_BTN indexing in getView and showMoreBtns relies on.
     */
    class ViewHolder {
        public TextView textItemId;
        public ImageView imageIcon;
        public TextView textProductTip;
        public TextView textProductName;
        public TextView textProductPrice;
        public TextView textProductQty;
        public TextView textGetProCode;
        public LinearLayout linearBtn;
        private List<Button> mBtnList = new ArrayList<>();
        public TextView textOtherLink;
        public TextView textInstallInfo;
        TextView viewProductSpec;
        LinearLayout linearTuihuoxian;
        TextView textTuihuoxian;

        public ViewHolder(View view) {
            textItemId = (TextView) view.findViewById(R.id.text_item_id);
            imageIcon = (ImageView) view.findViewById(R.id.image_icon);
            textProductTip = (TextView) view.findViewById(R.id.text_product_tip);
            textProductName = (TextView) view.findViewById(R.id.text_product_name);
            textProductPrice = (TextView) view.findViewById(R.id.text_product_price);
            textProductQty = (TextView) view.findViewById(R.id.text_product_qty);
            textGetProCode = (TextView) view.findViewById(R.id.text_get_pro_code);
            linearBtn = (LinearLayout) view.findViewById(R.id.linear_btn);
            textOtherLink = (TextView) view.findViewById(R.id.text_other_link);
            textInstallInfo = (TextView) view.findViewById(R.id.text_install_info);
            viewProductSpec = (TextView) view.findViewById(R.id.view_product_spec);
            linearTuihuoxian = (LinearLayout) view.findViewById(R.id.linear_tuihuoxian);
            textTuihuoxian = (TextView) view.findViewById(R.id.text_tuihuoxian_content);

            mBtnList.add((Button) view.findViewById(R.id.btn_0));
            mBtnList.add((Button) view.findViewById(R.id.btn_1));
            mBtnList.add((Button) view.findViewById(R.id.btn_2));
            mBtnList.add((Button) view.findViewById(R.id.btn_3));
        }
    }

    /**
     * Opens a popup listing the actions from index MAX_BTN - 1 onward, which the fourth slot
     * replaced with "more". The popup is focusable and touchable outside, with a translucent
     * background drawable, so taps outside it close it.
     */
    private void showMoreBtns(final MyProductOrderDetailNew myProductOrderDetailNew, final List<Button> list) {

        boolean outsideTouchable = true;
        boolean focusable = true;
        final PopupWindow pop = new PopupWindow(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        pop.setBackgroundDrawable(new BitmapDrawable(mContext.getResources(), BitmapFactory.decodeResource(mContext.getResources(), R.drawable.translucent_background2)));

        pop.setOutsideTouchable(outsideTouchable);
        pop.setFocusable(focusable);
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_order_more_pop, null);
        ListView listView = (ListView) view.findViewById(R.id.lv_btns);
        // subList is a view backed by the item's button list, not a copy. For example, 6 actions
        // give indices 3 to 5.
        List<CommBtnModel> moreBtns = myProductOrderDetailNew.getItemBtnList().subList(MAX_BTN - 1, myProductOrderDetailNew.getItemBtnList().size());
        OrderMoreBtnsNewAdapter adapter = new OrderMoreBtnsNewAdapter(LayoutInflater.from(mContext), moreBtns);
        // Picking an action forwards it with a null paramKey, as the inline buttons do, and then
        // dismisses the popup.
        adapter.setOrderBtnClickListener(new OrderMoreBtnsNewAdapter.OnOrderBtnClickListener() {
            @Override
            public void onOrderBtnClick(CommBtnModel model) {
                if (onBtnLisener != null) {
                    onBtnLisener.onClick(model.getBtnUrl(), null,
                            model.getBtnType(), myProductOrderDetailNew);
                }
                pop.dismiss();
            }
        });
        listView.setAdapter(adapter);
        // The content is measured before it is shown so its width and height are known for
        // positioning.
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int viewWidth = view.getMeasuredWidth();
        int viewHeight = view.getMeasuredHeight();
        pop.setContentView(view);
        //  popwindow弹在"更多"按钮的正上方
        int[] location = new int[2];
        // Example: a button at screen x=600 with width 120, a popup 200 wide and 300 high, and a
        // button top of y=1000 give x = 600 + 60 - 100 = 560 and y = 1000 - 300 = 700.
        list.get(MAX_BTN - 1).getLocationOnScreen(location);
        pop.showAtLocation(list.get(MAX_BTN - 1), Gravity.NO_GRAVITY, location[0]
                        + list.get(MAX_BTN - 1).getWidth() / 2 - viewWidth / 2,
                location[1] - viewHeight);
    }

    /**
     * The single receiver for all row actions. While it is null, button and link taps do nothing,
     * but the overflow popup and the install line still work.
     */
    private OnBtnLisener onBtnLisener;

    public void setOnBtnLisener(OnBtnLisener onBtnLisener) {
        this.onBtnLisener = onBtnLisener;
    }

    /**
     * url and type come from the tapped model. paramKey is null for buttons and "1220924" for the
     * store link, whose type is null.
     */
    public interface OnBtnLisener {
        void onClick(String url, String paramKey, String type, MyProductOrderDetailNew myProductOrderDetailNew);
    }


}
