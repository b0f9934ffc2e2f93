/*
 * Shows up to three products on a holder card, with captions from a comma-separated label string.
 * It fetches picture and price info for those products through the presenter. Each response is
 * merged into lookup maps and triggers a redraw of the last bound holder, so prices and images
 * fill in after the first draw. Tapping the card logs click statistics and opens
 * SuperValueActivity.
 */
package com.mivaro.mobile.pinbuy.business.home.server;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.mivaro.mobile.commonview.shape.RoundImageView;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.pinbuy.R;
import com.mivaro.mobile.pinbuy.business.base.BaseActivity;
import com.mivaro.mobile.pinbuy.business.goodsdetail.utils.GoodsDetailUtils;
import com.mivaro.mobile.pinbuy.business.home.activity.SuperValueActivity;
import com.mivaro.mobile.pinbuy.business.home.adapter.HomeAdapter;
import com.mivaro.mobile.pinbuy.business.home.bean.HomeBean;
import com.mivaro.mobile.pinbuy.display.pinbuy.home.bean.IndPriceBean;
import com.mivaro.mobile.pinbuy.business.home.bean.NormalPriceBean;
import com.mivaro.mobile.pinbuy.business.home.bean.PinCombineModel;
import com.mivaro.mobile.pinbuy.business.home.mvp.presenter.ProdListInfoPresenter;
import com.mivaro.mobile.pinbuy.business.home.mvp.view.IProdListInfoView;
import com.mivaro.mobile.pinbuy.business.utils.ImageUtil;
import com.mivaro.mobile.pinbuy.business.utils.PinStatisticsUtil;
import com.mivaro.mobile.pinbuy.business.utils.TextViewUtil;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;
import com.mivaro.service.ebuy.utils.DimenUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 首页--每日9块9和lable 88元任你选工具
 */
public class PinHome88TransFreeUtil implements IProdListInfoView {
    private BaseActivity mActivity;
    private HomeAdapter.ViewHolder88TransFree mHolder;
    /**
     * setData appends rather than replaces, so without clear a second call stacks products, and
     * only the first three are shown.
     */
    private List<HomeBean.EnrollsBean> mProdList = new ArrayList<>();
    private HomeBean.Labels88TransFree mLabelsData;// lable 88元任你选数据
    private ProdListInfoPresenter mProdListInfoPresenter;
    /**
     * Picture maps are handed to ImageUtil on each image load; all four lookup maps are merged
     * with putAll, so a newer value for a key replaces the older one.
     */
    private HashMap<String, String> actPic = new HashMap<>();
    private HashMap<String, String> whitePic = new HashMap<>();// 是否显示白底图
    private HashMap<String, IndPriceBean> mIndPriceMap = new HashMap<>();
    private Map<String, NormalPriceBean> mPriceICPSMap = new HashMap<>();
    /**
     * 1 selects the ICPS pgPrice for normal goods; any other value uses the product's own price.
     * Overwritten by every result.
     */
    private int icpsSwitch;

    public PinHome88TransFreeUtil(BaseActivity activity) {
        mActivity = activity;
        mProdListInfoPresenter = new ProdListInfoPresenter(activity, this);
    }

    public void setData(List<HomeBean.EnrollsBean> prodList, HomeBean.Labels88TransFree labelsData) {
        if (null != prodList) {
            mProdList.addAll(prodList);
            // Without a location service the request goes out with an empty city code.
            String cityCode = mActivity.getLocationService() != null ? mActivity.getLocationService().getCityPDCode() : "";
            mProdListInfoPresenter.requestProdListInfo(prodList, cityCode, 0, null);
        }
        mLabelsData = labelsData;
    }

    public void show88TransFreeData(HomeAdapter.ViewHolder88TransFree holder) {
        mHolder = holder;
        // With no holder yet, nothing is drawn, but the null holder is stored; the redraw after
        // each result then also does nothing until a holder is bound.
        if (mHolder != null && mProdList != null && !mProdList.isEmpty()) {
            String[] descArray = null;
            if (mLabelsData != null && mLabelsData.data != null) {
                // "a,b" gives captions a and b, and the third product gets "". String.split drops
                // trailing empty parts, so "a,," has length 1.
                descArray = mLabelsData.data.split(",");
            }
            // 第一个商品
            HomeBean.EnrollsBean prodBean1 = mProdList.get(0);
            String desc1 = descArray != null && descArray.length > 0 ? descArray[0] : "";
            displayProdData(mActivity, mHolder.img88TransFree1, mHolder.txt88TransFreeDesc1, mHolder.txt88TransFreePrice1, prodBean1, desc1);
            if (mProdList.size() > 1) {
                // 第二个商品
                HomeBean.EnrollsBean prodBean2 = mProdList.get(1);
                String desc2 = descArray != null && descArray.length > 1 ? descArray[1] : "";
                displayProdData(mActivity, mHolder.img88TransFree2, mHolder.txt88TransFreeDesc2, mHolder.txt88TransFreePrice2, prodBean2, desc2);
            }
            if (mProdList.size() > 2) {
                // 第三个商品
                HomeBean.EnrollsBean prodBean3 = mProdList.get(2);
                String desc3 = descArray != null && descArray.length > 2 ? descArray[2] : "";
                displayProdData(mActivity, mHolder.img88TransFree3, mHolder.txt88TransFreeDesc3, mHolder.txt88TransFreePrice3, prodBean3, desc3);
            }

            // Re-set on every redraw, replacing the previous listener.
            mHolder.layoutRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // 统计
                    StatisticsTools.setClickEvent("168801");
                    PinStatisticsUtil.setSPMClickForNormal("16", "051", "165101");
                    Intent intent = new Intent(mActivity, SuperValueActivity.class);
                    mActivity.startActivity(intent);
                }
            });
        }
    }

    private void displayProdData(BaseActivity activity, RoundImageView imageView, TextView descView, TextView priceView, HomeBean.EnrollsBean bean, String descStr) {
        String vendorCode = bean.getVenderCode();
        // 商品图片
        imageView.setRoundRadius(DimenUtils.dip2px(mActivity, 6.0F));
        ImageUtil.loadPictureForList(activity, imageView, whitePic, actPic,
                bean.getProductCode(), vendorCode, bean.getSupplierCode(), bean.getOrigin(), bean.whiteBgPicFlag);
        // 商品描述
        descView.setText(descStr);
        // 商品价格
        if (GoodsDetailUtils.getInstance().isIndGoods(bean.getOrigin())) {
            IndPriceBean indBean = mIndPriceMap.get(TextViewUtil.createPriceMapKey(bean));
            if (indBean != null && !TextUtils.isEmpty(indBean.price)) {
                float price = 0;
                try {
                    price = Float.valueOf(indBean.price);
                } catch (NumberFormatException e) {
                    SuningLog.e(this, e);
                }
                TextViewUtil.splitZeroDoublePrice(activity, priceView, price);
            } else {
                // Without an ind price entry, the no-goods text is shown instead of a price.
                priceView.setText(R.string.pin_goodsdetail_no_goods);
            }
        } else {
            NormalPriceBean bean2 = mPriceICPSMap.get(TextViewUtil.createPriceMapKey(bean));
            if (bean2 != null) {
                if (icpsSwitch == 1) {
                    String goodsPrice = bean2.pgPrice;
                    // An empty pgPrice leaves whatever text the price view already had.
                    if (!TextUtils.isEmpty(goodsPrice)) {
                        float price = 0;
                        try {
                            price = Float.valueOf(goodsPrice);
                        } catch (NumberFormatException e) {
                            priceView.setText("");
                        }
                        TextViewUtil.splitZeroDoublePrice(activity, priceView, price);
                    }
                } else {
                    TextViewUtil.splitZeroDoublePrice(activity, priceView, bean.getPrice());
                }
            } else {
                // With no ICPS entry for the product, its own price is shown.
                TextViewUtil.splitZeroDoublePrice(activity, priceView, bean.getPrice());
            }
        }
    }


    @Override
    public void onProdListInfoResult(PinCombineModel model) {
        // Null results are ignored, and empty maps are not merged; icpsSwitch is still taken from
        // every non-null result.
        if (model != null) {
            if (model.actPic != null && !model.actPic.isEmpty()) {
                actPic.putAll(model.actPic);
            }
            if (model.mapIndPrice != null && !model.mapIndPrice.isEmpty()) {
                mIndPriceMap.putAll(model.mapIndPrice);
            }
            if (model.mapPriceICPS != null && !model.mapPriceICPS.isEmpty()) {
                mPriceICPSMap.putAll(model.mapPriceICPS);
            }
            if (model.whitePic != null && !model.whitePic.isEmpty()) {
                whitePic.putAll(model.whitePic);
            }
            icpsSwitch = model.icpsSwitch;
            // Redraws with the holder from the last show88TransFreeData call.
            show88TransFreeData(mHolder);
        }
    }

    /**
     * Only the product list, activity and white-background pictures and ind prices are emptied.
     * ICPS prices and icpsSwitch keep their values until overwritten.
     */
    public void clear() {
        mProdList.clear();
        actPic.clear();
        whitePic.clear();
        mIndPriceMap.clear();
    }


    public boolean hasSetData() {
        // True once setData has added products, until clear.
        return mProdList != null && mProdList.size() > 0;
    }
}
