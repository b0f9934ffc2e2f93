/*
 * A header view for an order list that shows a clickable banner image and a store panel with up to
 * three product thumbnails. Each constructor sets the jump flag to JUMP_TO_NONE and the show flag
 * to false, then inflates the layout through findView, which caches child views, hides the
 * optional parts and wires two click listeners. Callers feed state through setJumpUrlFlag,
 * setShowFlag, showAlwaysView and updateXiaodianView. The banner click reads the jump flag, link
 * URL and statistics names, and the panel click reads the stored OrderXiaodianModel.
 * showXiaodianView shows the header only when the show flag is set and a model is stored,
 * otherwise it calls hideView.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder.custom;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.mobile.commonview.shape.RoundImageView;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.ebuy.transaction.R;
import com.mivaro.mobile.ebuy.transaction.service.util.TSCommonUtil;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.OrderXiaodianDetailModel;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.OrderXiaodianModel;
import com.mivaro.mobile.module.BaseModule;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;
import com.mivaro.service.ebuy.utils.DimenUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class OrderListHeadView extends LinearLayout {
    /**
     * Values for setJumpUrlFlag; only JUMP_TO_WEB and JUMP_TO_ACTIVITY change the banner click,
     * and JUMP_TO_REAL_NAME behaves like any other non-activity value.
     */
    public static final int JUMP_TO_WEB = 1;
    public static final int JUMP_TO_ACTIVITY = 2;
    public static final int JUMP_TO_REAL_NAME = 3;
    private static final int JUMP_TO_NONE = -1;
    private ImageView imageView;
    private ImageView imageLionIcon;
    private String linkUrl;
    /**
     * Index-aligned with viewProductList: thumbnail i pairs with view i.
     */
    private List<RoundImageView> imageViewList = new ArrayList<>();
    private List<View> viewProductList = new ArrayList<>();
    private TextView textAlwaysReduceTip;
    private TextView textAlwaysChangouqingdan;
    private Context mContext;
    private int jumpUrlFlag;
    private boolean isShowFlag;
    private String pageName;
    private String moduleName;
    private String staticNewName;
    private RelativeLayout relativeXiaodian;
    /**
     * Index-aligned with viewXiaodianList; updateXiaodianView shows or hides slot i in both lists
     * together.
     */
    private List<ImageView> imageXiaodian = new ArrayList<>();
    private List<View> viewXiaodianList = new ArrayList<>();
    private RelativeLayout relativeHeadContent;
    private String pageNum;
    /**
     * Last model passed to updateXiaodianView. While it is null, the panel click ignores taps and
     * showXiaodianView hides the header.
     */
    private OrderXiaodianModel orderXiaodianModel;

    public OrderListHeadView(Context context) {
        super(context);
        mContext = context;
        jumpUrlFlag = JUMP_TO_NONE;
        isShowFlag = false;
        addView(findView());
    }

    public OrderListHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        jumpUrlFlag = JUMP_TO_NONE;
        isShowFlag = false;
        addView(findView());
    }

    public OrderListHeadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        jumpUrlFlag = JUMP_TO_NONE;
        isShowFlag = false;
        addView(findView());
    }

    /**
     * 初始化视图
     *
     * @return view对象
     */
    private View findView() {
        // Inflated without a root and attached by the constructors through addView.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_order_list_head, null);
        relativeHeadContent = (RelativeLayout) view.findViewById(R.id.relative_head_content);
        imageView = (ImageView) view.findViewById(R.id.image);
        imageLionIcon = (ImageView) view.findViewById(R.id.image_lion_icon);

        imageViewList.add((RoundImageView) view.findViewById(R.id.image_product_1));
        imageViewList.add((RoundImageView) view.findViewById(R.id.image_product_2));
        imageViewList.add((RoundImageView) view.findViewById(R.id.image_product_3));

        viewProductList.add(view.findViewById(R.id.view_product_1));
        viewProductList.add(view.findViewById(R.id.view_product_2));
        viewProductList.add(view.findViewById(R.id.view_product_3));

        textAlwaysReduceTip = (TextView) view.findViewById(R.id.text_always_reduce_tip);
        textAlwaysChangouqingdan = (TextView) view.findViewById(R.id.text_always_changouqingdan);

        relativeXiaodian = (RelativeLayout) view.findViewById(R.id.relative_xiaodian);
        imageXiaodian.add((ImageView) view.findViewById(R.id.image_xiaodian_1));
        imageXiaodian.add((ImageView) view.findViewById(R.id.image_xiaodian_2));
        imageXiaodian.add((ImageView) view.findViewById(R.id.image_xiaodian_3));

        viewXiaodianList.add(view.findViewById(R.id.view_xiaodian_1));
        viewXiaodianList.add(view.findViewById(R.id.view_xiaodian_2));
        viewXiaodianList.add(view.findViewById(R.id.view_xiaodian_3));

        // Optional parts start hidden. INVISIBLE keeps their space in the layout, while the store
        // panel is GONE and takes no space until updateXiaodianView shows it.
        imageLionIcon.setVisibility(View.INVISIBLE);
        textAlwaysReduceTip.setVisibility(View.INVISIBLE);
        textAlwaysChangouqingdan.setVisibility(View.INVISIBLE);
        relativeXiaodian.setVisibility(View.GONE);

        for (RoundImageView v : imageViewList) {
            v.setVisibility(View.INVISIBLE);
            // Corner radius is 6dp converted to pixels for the current screen density.
            v.setRoundRadius(DimenUtils.dip2px(mContext, 6));
        }
        for (View v : viewProductList) {
            v.setVisibility(View.INVISIBLE);
        }

        imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Banner click: JUMP_TO_ACTIVITY ignores the tap. JUMP_TO_WEB first records a
                // click event for pageNum and, when all three names from showAlwaysView are
                // non-empty, an SPM click. Every other flag skips statistics and goes straight to
                // forwarding.
                if (jumpUrlFlag != JUMP_TO_ACTIVITY) {
                    if (jumpUrlFlag == JUMP_TO_WEB){
                        StatisticsTools.setClickEvent(pageNum);
                        if (!TextUtils.isEmpty(pageName) && !TextUtils.isEmpty(moduleName) && !TextUtils.isEmpty(staticNewName)){
                            StatisticsTools.setSPMClick(pageName,moduleName,staticNewName, null,null);
                        }
                    }
                    // Forwarding happens only when linkUrl is non-empty; otherwise the tap only
                    // records statistics or does nothing.
                    if (!TextUtils.isEmpty(linkUrl)) {
                        BaseModule.homeBtnForward(mContext, linkUrl);
                    }
                }
            }
        });

        relativeXiaodian.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Panel click with a stored model: a fixed SPM click is always recorded first. For
                // example, an order count of "2" parses to 2 > 1 and opens the fixed landing URL,
                // while "1" falls through to the first list item.
                if (orderXiaodianModel!=null){
                    StatisticsTools.setSPMClick("778","026","778026041", null,null);
                    List<OrderXiaodianDetailModel> xiaodianList = orderXiaodianModel.getCmmdtyItemList();

                    if (TSCommonUtil.parserInt(orderXiaodianModel.getOrderCount()) > 1){
                        String snUrl = null;
                        try {
                            // The inner URL is URL-encoded and appended as the adId value so that
                            // its own ? and = characters survive inside the outer query string.
                            snUrl = "http://m.mivaro.com?adTypeCode=450001&adId=" + URLEncoder.encode("http://ns.mivaro.com/?snstoreTypeCode=220006", "UTF-8");
                        } catch (UnsupportedEncodingException e) {
                            SuningLog.d("OtherOrderInfo.OtherOrderType.SUNING_SHOP", "UnsupportedEncodingException e" + e.toString());
                        }finally {
                            // Forwarding happens only if encoding produced a URL; UTF-8 is a
                            // charset every Java platform must support, so the catch is not
                            // expected to run.
                            if (snUrl!=null) {
                                BaseModule.homeBtnForward(getContext(), snUrl);
                            }
                        }
                    }else if (xiaodianList!=null&&xiaodianList.size()>0){
                        OrderXiaodianDetailModel model = xiaodianList.get(0);
                        if (model!=null){
                            String snUrl = "http://m.mivaro.com?adTypeCode=450001&adId=";
                            try {
                                String orderId = model.getOrderId();
                                String orderType = model.getOrderType();
                                // snstoreId is the order id and order type joined by an
                                // underscore, e.g. 123 and 4 give 123_4, before the whole inner
                                // URL is encoded.
                                snUrl = "http://m.mivaro.com?adTypeCode=450001&adId=" + URLEncoder.encode("http://ns.mivaro.com/?snstoreTypeCode=220001&snstoreId=" + orderId + "_" + orderType, "UTF-8");
                            } catch (UnsupportedEncodingException e) {
                                SuningLog.d("setOnClickListener","UnsupportedEncodingException e" + e.toString());
                            }finally {
                                // The finally block forwards in every case, so if encoding had
                                // failed snUrl would still hold the prefix with an empty adId.
                                BaseModule.homeBtnForward(mContext, snUrl);
                            }
                        }
                    }
                }
            }
        });
        return view;
    }

    /**
     * 更新小店视图
     *
     * @param orderXiaodianModel 小店数据
     */
    public void updateXiaodianView(OrderXiaodianModel orderXiaodianModel) {
        // The panel is shown and the model stored before the list is checked, so an empty or null
        // list leaves the earlier thumbnails as they were.
        relativeXiaodian.setVisibility(View.VISIBLE);
        this.orderXiaodianModel = orderXiaodianModel;
        List<OrderXiaodianDetailModel> xiaodianList = orderXiaodianModel.getCmmdtyItemList();
        if (xiaodianList != null && xiaodianList.size() > 0) {
            int listSize = xiaodianList.size();
            // Walks the three slots: slot i shows and loads item i's image while i is below the
            // list size, otherwise it is hidden. With two items, slots 0 and 1 show and slot 2
            // hides; a fourth item is never shown.
            for (int i = 0; i < imageXiaodian.size(); i++) {
                ImageView imageView = imageXiaodian.get(i);
                if (i < listSize) {
                    imageView.setVisibility(View.VISIBLE);
                    viewXiaodianList.get(i).setVisibility(View.VISIBLE);
                    Meteor.with(mContext).loadImage(xiaodianList.get(i).getImageUrl(), imageView);
                } else {
                    imageView.setVisibility(View.INVISIBLE);
                    viewXiaodianList.get(i).setVisibility(View.INVISIBLE);
                }
            }

        }
    }

    /**
     * 设置点击跳转标记
     * @param jumpUrlFlag 1：网站
     */
    public void setJumpUrlFlag(int jumpUrlFlag) {
        // Read by the banner click listener at tap time, so a change applies to the next tap.
        this.jumpUrlFlag = jumpUrlFlag;
    }

    /**
     * 显示小店更多视图
     */
    public void showXiaodianView() {
        // Setting the panel, content and this view to VISIBLE also undoes an earlier hideView.
        if (isShowFlag && orderXiaodianModel!=null) {
            relativeXiaodian.setVisibility(View.VISIBLE);
            relativeHeadContent.setVisibility(View.VISIBLE);
            setVisibility(View.VISIBLE);
        }else {
            hideView();
        }
    }

    /**
     * 设置头视图点击埋点参数
     */
    public void showAlwaysView(String pageName, String moduleName, String staticNewName) {
        // Only stores the three SPM names used by the JUMP_TO_WEB banner click; it changes no
        // visibility.
        this.pageName = pageName;
        this.moduleName = moduleName;
        this.staticNewName = staticNewName;
    }

    /**
     * 隐藏头视图
     */
    public void hideView() {
        // Hides both this view and its content block; showXiaodianView is the shown path that
        // makes them visible again.
        setVisibility(View.GONE);
        relativeHeadContent.setVisibility(View.GONE);
    }

    public void setShowFlag(boolean showFlag) {
        isShowFlag = showFlag;
    }

    public int getJumpUrlFlag() {
        return jumpUrlFlag;
    }

    public OrderXiaodianModel getOrderXiaodianModel() {
        return orderXiaodianModel;
    }
}
