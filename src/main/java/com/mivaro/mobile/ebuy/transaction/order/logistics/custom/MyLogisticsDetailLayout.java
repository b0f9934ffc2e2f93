/*
 * Builds one logistics tab page for an order. On construction it takes the first delivery entry of
 * the detail model, binds the inflated layout's views into a ViewHolder, decides which header
 * panels show, and fills the tracking ListView through a MyDeliveryInfoAdapter. The delivery entry
 * on screen is shared state: updateDeliveryList later swaps it for the entry whose products match
 * a part number, and the map launcher reads it for its latest tracking line. Click handlers copy
 * the delivery number, open an evaluation web page or start the map screen. A recommendation view
 * is the list footer and reports its results through RecommendChangeListener.
 */
package com.mivaro.mobile.ebuy.transaction.order.logistics.custom;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.ebuy.transaction.R;
import com.mivaro.mobile.ebuy.transaction.service.util.TSCommonUtil;
import com.mivaro.mobile.ebuy.transaction.order.logistics.MyLogisticsDetailMapActivity;
import com.mivaro.mobile.ebuy.transaction.order.logistics.adapter.MyDeliveryInfoAdapter;
import com.mivaro.mobile.ebuy.transaction.order.logistics.custom.tab.TabItemLayout;
import com.mivaro.mobile.ebuy.transaction.order.logistics.model.CourierInfoReturnModel;
import com.mivaro.mobile.ebuy.transaction.order.logistics.model.MyDeliveryDetailModel;
import com.mivaro.mobile.ebuy.transaction.order.logistics.model.MyDeliveryInfoModel;
import com.mivaro.mobile.ebuy.transaction.order.logistics.model.MyDeliveryInstallModel;
import com.mivaro.mobile.ebuy.transaction.order.logistics.model.MyDeliveryProductModel;
import com.mivaro.mobile.ebuy.transaction.order.logistics.model.MyLogisticsDetailModel;
import com.mivaro.mobile.module.BaseModule;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.List;

public class MyLogisticsDetailLayout extends TabItemLayout {
    /**
     * Must be a SuningBaseActivity, because toasts are shown by casting this context to that
     * class.
     */
    private Context mContext;
    private MyLogisticsDetailModel mLogisticsDetail;
    private String mOrderId;
    private String mOrderItemId;
    private String mOmsOrderId;
    private String mOmsOrderItemId;
    private CourierInfoReturnModel mCourierInfo;
    private MyDeliveryInfoAdapter mAdapter;
    /**
     * Delivery entry currently shown. It starts as the model's first entry and is replaced by
     * updateDeliveryList, which may set it to null when no product matches.
     */
    private MyDeliveryDetailModel mDeliveryData;
    private RecommendNewView recommendView;
    private RecommendChangeListener recommendChangeListener;
    private ViewHolder holder;
    /**
     * Used only as an extra for the map screen; null until setDeliveryMan is called.
     */
    private MyDeliveryInfoModel deliveryMan;
    /**
     * When true, the constructor sets no adapter and the evaluation entry is hidden.
     */
    private boolean isCShop;
    /**
     * When true, the delivery company panel is hidden and the hint is shown on non-x86 devices.
     */
    private boolean showMapBtn;

    /**
     * param and param2 are stored as the order id and order item id. The model must be non-null,
     * since getmList is called on it directly.
     */
    public MyLogisticsDetailLayout(Context context, MyLogisticsDetailModel model,
                                   String param, String param2, String omsOrderId, String omsOrderItemId, CourierInfoReturnModel courierInfoReturnModel, boolean isCShop, boolean showMapBtn) {
        super(context);
        mContext = context;
        mLogisticsDetail = model;
        mOrderId = param;
        mOrderItemId = param2;
        mOmsOrderId = omsOrderId;
        mOmsOrderItemId = omsOrderItemId;
        SuningLog.d("logistics map", "omsorderid MyLogisticsDetailLayout = " + omsOrderId);
        mCourierInfo = courierInfoReturnModel;
        this.isCShop = isCShop;
        this.showMapBtn = showMapBtn;
        View view = LayoutInflater.from(mContext).inflate(
                R.layout.activity_logistics_detail, null);
        holder = new ViewHolder();
        // 推荐布局
        recommendView = new RecommendNewView(mContext,null);

        // With a null or empty list nothing is added to this layout, the holder's views stay
        // unbound and showLogisticsDetail does not run.
        if (mLogisticsDetail.getmList() != null && mLogisticsDetail.getmList().size() > 0) {
            // 获取第一件商品物流信息，包括物流公司、配送单号、配送地址、配送信息列表
            mDeliveryData = mLogisticsDetail.getmList().get(0);

            // initDeliveryInfo runs before showLogisticsDetail, so the list's header and footer
            // are added before its adapter; older ListView versions require that order.
            initDeliveryInfo((FrameLayout) view);
            addView(view);
            showLogisticsDetail();
        }
    }

    private void showLogisticsDetail() {
        // For a C-shop order the list gets no adapter here; it is filled only when
        // updateDeliveryList is called.
        if (isCShop) {
        } else {
            // An empty or missing tracking list shows the empty-detail toast instead of setting an
            // adapter.
            if (mDeliveryData.getmDeliveryInfoList() != null
                    && mDeliveryData.getmDeliveryInfoList().size() > 0) {
                mAdapter = new MyDeliveryInfoAdapter(mContext, mDeliveryData.getmDeliveryInfoList(),
                        mOrderId, mOmsOrderId, mCourierInfo);
                holder.mCshopListView.setAdapter(mAdapter);
            } else {
                ((SuningBaseActivity) mContext).displayToast(R.string.logistic_detail_empty);
            }
        }
    }

    /**
     * Views looked up once in initDeliveryInfo and reused by the update and copy methods; one
     * instance belongs to each layout.
     */
    class ViewHolder {
        TextView viewDeliveryNumber;
        TextView textIdCopy;
        TextView viewDeliveryAddress;
        TextView viewDeliveryMap;
        TextView viewSNLogisticsEva;
        TextView viewSNLogisticsHint;
        ListView mCshopListView;
        LinearLayout layoutInstallInfo;
        RelativeLayout LayoutDeliveryInfo;
        TextView viewDeliveryCompany;
    }

    /**
     * Switches the page to the delivery entry matching pPartNumber. It rebuilds the company panel
     * and the tracking adapter, or shows the empty toast when no entry matches or the matched
     * entry has no tracking lines.
     */
    public void updateDeliveryList(final String pPartNumber) {
        // mDeliveryData is overwritten even with null, so after a failed lookup the map intent
        // leaves out "lastdetail".
        mAdapter = null;
        mDeliveryData = getCShopDeliveryInfoWithProductCode(pPartNumber);
        if (mDeliveryData != null && mDeliveryData.getmDeliveryInfoList()!= null
                && mDeliveryData.getmDeliveryInfoList().size() > 0) {

            // The panel is hidden only when company, number and address are all empty; if any one
            // is present it shows, with blanks for the rest. initDeliveryInfo instead requires all
            // three to be non-empty.
            if (TextUtils.isEmpty(mDeliveryData.getExpressCompany()) && TextUtils.isEmpty(mDeliveryData.getExpressNo()) && TextUtils.isEmpty(mDeliveryData.getDlAddress())) {
                holder.LayoutDeliveryInfo.setVisibility(View.GONE);
            } else {
                holder.LayoutDeliveryInfo.setVisibility(View.VISIBLE);
                // 设置配置公司、单号、地址
                holder.viewDeliveryCompany.setText(mDeliveryData.getExpressCompany());
                holder.viewDeliveryNumber.setText(mDeliveryData.getExpressNo());
                holder.viewDeliveryAddress.setText(mDeliveryData.getDlAddress());
                // Each call replaces the previous listener. It reads mDeliveryData when the click
                // happens, so it copies the entry shown at that moment.
                holder.viewDeliveryNumber.setOnLongClickListener(new OnLongClickListener() {

                    @SuppressWarnings("deprecation")
                    @Override
                    public boolean onLongClick(View v) {
                        // Returning false leaves the long click unconsumed when there is no number
                        // to copy.
                        if (mDeliveryData == null || TextUtils.isEmpty(mDeliveryData.getExpressNo()))
                            return false;
                        // 获取剪贴板管理器：
                        ClipboardManager cm = (ClipboardManager) mContext
                                .getSystemService(Context.CLIPBOARD_SERVICE);
                        // 创建普通字符型ClipData
                        ClipData mClipData = ClipData.newPlainText(null,
                                mDeliveryData.getExpressNo());
                        // 将ClipData内容放到系统剪贴板里。
                        cm.setPrimaryClip(mClipData);
                        ((SuningBaseActivity) mContext).displayToast(mContext.getResources()
                                .getString(R.string.order_logistics_copy_success));
                        return true;
                    }
                });
            }

            // 配置配送详情列表
            mAdapter = new MyDeliveryInfoAdapter(mContext,mDeliveryData.getmDeliveryInfoList(),mOrderId,mOmsOrderId,mCourierInfo);
            holder.mCshopListView.setAdapter(mAdapter);
        } else {
            ((SuningBaseActivity) mContext).displayToast(R.string.logistic_detail_empty);
        }
    }

    /**
     * Returns the first delivery entry that has a product whose part number contains pPartNumber
     * or is contained in it. It returns null for an empty pPartNumber, a null model or list, or no
     * match.
     */
    private MyDeliveryDetailModel getCShopDeliveryInfoWithProductCode(String pPartNumber) {
        if (mLogisticsDetail != null && mLogisticsDetail.getmList() != null) {
            if (!TextUtils.isEmpty(pPartNumber)) {
                List<MyDeliveryDetailModel> modelList = mLogisticsDetail.getmList();
                int length1 = modelList.size();
                for (int i = 0; i < length1; i++) {
                    MyDeliveryDetailModel model = modelList.get(i);
                    List<MyDeliveryProductModel> productList = model.getmProductList();
                    int length = productList.size();
                    for (int j = 0; j < length; j++) {
                        // The match runs in both directions. For example pPartNumber
                        // "000000000123" matches a product "123", because the longer string
                        // contains the shorter.
                        if (productList.get(j).getPartNumber().contains(pPartNumber)
                                || pPartNumber
                                .contains(productList.get(j).getPartNumber())) {
                            return model;
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Nothing happens on page load or unload; the content is built once in the constructor.
     */
    @Override
    public void onPageLoad() {

    }

    @Override
    public void onPageUnLoad() {

    }

    /**
     * Binds the holder's views, wires the click handlers, adds the header spacer and
     * recommendation footer, then sets panel visibility. Later steps override earlier ones: the
     * install list hides the delivery panel, and showMapBtn hides it again.
     */
    private void initDeliveryInfo(FrameLayout view) {

        holder.mCshopListView = (ListView) view.findViewById(R.id.list_logistics_detail_cshop);
        holder.LayoutDeliveryInfo = (RelativeLayout) view
                .findViewById(R.id.logistics_detail_company_info_layout);
        holder.layoutInstallInfo = (LinearLayout) view.findViewById(R.id.layout_install_info);
        // 获取配送公司、单号、地址控件
        holder.viewDeliveryCompany = (TextView) view.findViewById(R.id.company_delivery_name);
        holder.viewDeliveryNumber = (TextView) view.findViewById(R.id.number_delivery_name);
        holder.textIdCopy = (TextView) view.findViewById(R.id.text_id_copy);
        holder.viewDeliveryAddress = (TextView) view.findViewById(R.id.address_delivery_name);
        // 进入地图控件
        holder.viewDeliveryMap = (TextView) view.findViewById(R.id.view_logistics_detail_map);
        //获取中转仓，派送员提示内容
        holder.viewSNLogisticsHint = (TextView) view.findViewById(R.id.view_suning_logistics_hint);
        // 物流服务评价
        holder.viewSNLogisticsEva = (TextView) view.findViewById(R.id.view_logistics_detail_tousu);

        holder.viewSNLogisticsEva.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                logisticsEvaluate();
            }
        });

        holder.viewDeliveryMap.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                enterLogisticsMap();
            }
        });
        holder.textIdCopy.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                copyOrderId();
            }
        });
        // 列表顶部留白
        View headerView = new View(mContext, null);
        // A white spacer row as the list header; its height comes from a dimension resource.
        headerView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) getResources().getDimension(R.dimen.pub_margin_or_padding_space_twelev)));
        headerView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
        holder.mCshopListView.addHeaderView(headerView);
        //添加推荐view
        holder.mCshopListView.addFooterView(recommendView);
        // The delivery panel shows only when company, number and address are all non-empty; this
        // branch also hides the install and evaluation views.
        if (mDeliveryData != null && !TextUtils.isEmpty(mDeliveryData.getExpressCompany())
                && !TextUtils.isEmpty(mDeliveryData.getExpressNo())
                && !TextUtils.isEmpty(mDeliveryData.getDlAddress())) {
            holder.layoutInstallInfo.setVisibility(View.GONE);
            holder.viewSNLogisticsEva.setVisibility(View.GONE);
            holder.LayoutDeliveryInfo.setVisibility(View.VISIBLE);
            // 配送信息
            // 设置配置公司、单号、地址
            holder.viewDeliveryCompany.setText(mDeliveryData.getExpressCompany());
            holder.viewDeliveryNumber.setText(mDeliveryData.getExpressNo());
            holder.viewDeliveryAddress.setText(mDeliveryData.getDlAddress());
        } else {
            holder.LayoutDeliveryInfo.setVisibility(View.GONE);
        }
        // One install-info view is added per install record, and a non-empty install list takes
        // the place of the delivery panel.
        if (mLogisticsDetail.getmInstallList() != null
                && mLogisticsDetail.getmInstallList().size() > 0) {
            holder.LayoutDeliveryInfo.setVisibility(View.GONE);
            holder.layoutInstallInfo.setVisibility(View.VISIBLE);
            // 安装信息
            List<MyDeliveryInstallModel> modelList = mLogisticsDetail.getmInstallList();
            int length = modelList.size();
            for (int i = 0; i < length; i++) {
                ViewLogisticsInstallInfo infoView = new ViewLogisticsInstallInfo(mContext,
                        modelList.get(i), null);
                holder.layoutInstallInfo.addView(infoView);
            }
        } else {
            holder.layoutInstallInfo.setVisibility(View.GONE);
        }

        // On x86 devices the hint keeps whatever visibility the layout gave it.
        if (showMapBtn) {
            holder.LayoutDeliveryInfo.setVisibility(View.GONE);
            //非X86系统上显示中转仓、派送员提示
            if (!TSCommonUtil.checkIfCPUx86()) {
                holder.viewSNLogisticsHint.setVisibility(View.VISIBLE);
            }
        } else {
            holder.viewSNLogisticsHint.setVisibility(View.GONE);
            // Trace: showMapBtn false and the delivery panel shown at the first check, so the
            // method returns here. The evaluation entry then stays GONE from that first branch,
            // and the isCShop step below is skipped.
            if (holder.LayoutDeliveryInfo.getVisibility() == View.VISIBLE)
                return;
            holder.LayoutDeliveryInfo.setVisibility(View.GONE);
        }

        if (isCShop) {
            holder.viewSNLogisticsEva.setVisibility(View.GONE);
        } else {
            // INVISIBLE instead of GONE keeps the hint's space, so the evaluation entry keeps its
            // position.
            if (holder.viewSNLogisticsHint.getVisibility() == View.GONE) {
                holder.viewSNLogisticsHint.setVisibility(View.INVISIBLE);
            }
            holder.viewSNLogisticsEva.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 物流服务评价
     */
    private void logisticsEvaluate() {
        // The target URL is built from the fixed service base plus the OMS order item id as a
        // query parameter.
        BaseModule.homeBtnForward(mContext,SuningUrl.ASSSS_SUNING_COM + "assss-web/wap/complaints/"
                + "goInputComplaints_1.do?omsOrderItemId=" + mOmsOrderItemId);
    }

    /**
     * Passes the part numbers to the footer view and forwards each of its add results as a change
     * notification, if a listener is set.
     */
    public void updateRecommend(List<String> partNumberList) {

        recommendView.setParams(1,partNumberList);
        recommendView.setAddResultListener(new RecommendNewView.AddResultListener() {
            @Override
            public void onResult(String result) {
                if(recommendChangeListener!=null) {
                    recommendChangeListener.onChange();
                }
            }
        });
    }

    public void setRecommendChangeListener(RecommendChangeListener recommendChangeListener) {
        this.recommendChangeListener = recommendChangeListener;
    }

    public interface RecommendChangeListener{
        void onChange();
    }

    /**
     * Extra keys must match what the map activity reads. "lastdetail" takes the first tracking
     * entry and is omitted when there is no current delivery or its list is empty. deliveryMan is
     * null until setDeliveryMan is called.
     */
    private void enterLogisticsMap() {
        Intent intent = new Intent();
        intent.setClass(mContext, MyLogisticsDetailMapActivity.class);
        intent.putExtra("orderid", mOrderId);
        intent.putExtra("omsorderid",mOmsOrderId);
        intent.putExtra("omsorderItemId",mOmsOrderItemId);
        intent.putExtra("orderitemid", mOrderItemId);
        intent.putExtra("deliveryman",deliveryMan);
        intent.putExtra("courierinfo",mCourierInfo);
        // mDeliveryData follows the latest updateDeliveryList selection, so "lastdetail" comes
        // from the entry shown at that point.
        if (mDeliveryData != null && mDeliveryData.getmDeliveryInfoList() != null
                && mDeliveryData.getmDeliveryInfoList().size() > 0) {
            intent.putExtra("lastdetail",mDeliveryData.getmDeliveryInfoList().get(0).getItemText());
        }
        mContext.startActivity(intent);
    }

    /**
     * Copies whatever the delivery number view shows, even empty text, unlike the long-click
     * handler, which skips an empty number.
     */
    private void copyOrderId(){
        // 获取剪贴板管理器：
        ClipboardManager cm = (ClipboardManager) mContext
                .getSystemService(Context.CLIPBOARD_SERVICE);
        // 创建普通字符型ClipData
        ClipData mClipData = ClipData.newPlainText(null,
                holder.viewDeliveryNumber.getText());
        // 将ClipData内容放到系统剪贴板里。
        cm.setPrimaryClip(mClipData);
        ((SuningBaseActivity) mContext).displayToast(getResources()
                .getString(R.string.order_logistics_copy_success));
    }

    /**
     * Only stored; it is read when the map screen is launched.
     */
    public void setDeliveryMan(MyDeliveryInfoModel deliveryman) {
        deliveryMan = deliveryman;
    }

    /**
     * The map entry shows only when visible is true and the CPU is not x86; every other case hides
     * it.
     */
    public void setMapBtnVisible(boolean visible) {
        //X86系统上不显示物流地图
        if (visible && !TSCommonUtil.checkIfCPUx86()) {
            holder.viewDeliveryMap.setVisibility(View.VISIBLE);
        } else {
            holder.viewDeliveryMap.setVisibility(View.GONE);
        }
    }
}
