/*
 * Shows a horizontal-style list of recommended goods on a goods detail screen and fills in their
 * prices and pictures afterwards. setData copies the items, refreshes, and starts one
 * ProdListInfoCombineTask for the same items. When that task succeeds, its maps are merged into
 * this adapter's maps and the list is refreshed again, so onBindViewHolder reads prices, pictures
 * and sub codes by key. Binding also sends exposure statistics chosen by type. A click sends click
 * statistics, fetches a product config, and then opens the chosen goods' detail page.
 */
package com.mivaro.mobile.pinbuy.business.goodsdetail.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mivaro.mobile.commonview.shape.RoundImageView;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.pinbuy.business.R;
import com.mivaro.mobile.pinbuy.display.pinbuy.common.bean.PriceDisplayHelpBean;
import com.mivaro.mobile.pinbuy.business.common.bean.WhiteBgPicFlagBean;
import com.mivaro.mobile.pinbuy.business.coupons.bean.PinHomeListCouponInfo;
import com.mivaro.mobile.pinbuy.business.flashsale.util.FlashSaleUtil;
import com.mivaro.mobile.pinbuy.business.goodsdetail.activity.GoodsDetailActivity;
import com.mivaro.mobile.pinbuy.business.goodsdetail.bean.PinFourRecommendBean;
import com.mivaro.mobile.pinbuy.business.goodsdetail.utils.GoodsDetailUtils;
import com.mivaro.mobile.pinbuy.business.groupdetail.bean.SubCodeBean;
import com.mivaro.mobile.pinbuy.display.pinbuy.home.bean.IndPriceBean;
import com.mivaro.mobile.pinbuy.business.home.bean.NormalPriceBean;
import com.mivaro.mobile.pinbuy.business.home.bean.PinCombineModel;
import com.mivaro.mobile.pinbuy.business.home.task.ProdListInfoCombineTask;
import com.mivaro.mobile.pinbuy.business.task.PinGouProductConfigTask;
import com.mivaro.mobile.pinbuy.business.utils.ImageUtil;
import com.mivaro.mobile.pinbuy.business.utils.PinStatisticsUtil;
import com.mivaro.mobile.pinbuy.business.utils.ShowSysMgr;
import com.mivaro.mobile.pinbuy.business.utils.TextViewUtil;
import com.mivaro.mobile.pinbuy.util.ProductCodeUtil;
import com.mivaro.service.ebuy.utils.DimenUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GoodsRecommendAdapter extends RecyclerView.Adapter<GoodsRecommendAdapter.MyViewHolder>
{

    private GoodsDetailActivity mActivity;
    /**
     * Items shown, in display order; setData replaces its contents rather than the list object.
     */
    private List<PinFourRecommendBean.FourSkusBean> mDatas       = new ArrayList<>();
    private Map<String, Integer>                     stockMap    = new HashMap<>();
    private HashMap<String, PinHomeListCouponInfo>   mCouponMap  = new HashMap<>();
    private LayoutInflater                           mInflater;
    private HashMap<String, IndPriceBean>            mIndPriceMap = new HashMap<>();
    /**
     * Filled only by the task result, keyed by TextViewUtil.createPriceMapKey; until the task
     * returns, lookups give null.
     */
    private Map<String, NormalPriceBean>             mPriceICPSMap;
    /**
     * Copied from model.icpsSwitch on each successful task result and passed to
     * displayNormalPrice.
     */
    private int                                      ipcsSwitch;
    private HashMap<String, Integer>                 mSoldNumMap  = new HashMap<>();
    /**
     * Passed to ImageUtil.loadPictureForList on every bind together with whitePic and actPic.
     */
    public WhiteBgPicFlagBean                        whiteBgPicFlag       = new WhiteBgPicFlagBean();

    /**
     * type picks the statistics ids used on exposure and click: 0, 1 and 2 each have their own
     * set, and any other value sends none.
     */
    public GoodsRecommendAdapter(GoodsDetailActivity activity, int type)
    {
        mSoldNumMap = new HashMap<>();
        mPriceICPSMap = new HashMap<>();
        mActivity = activity;
        mInflater = LayoutInflater.from(activity);
        this.type = type;
    }
    /**
     * 商品详情页推荐位数据绑定
     *
     * @param data
     */
    public void setData(List<PinFourRecommendBean.FourSkusBean> data)
    {
        // A null or empty list is ignored, so the old items stay shown and no new request is made.
        if (null != data && data.size() > 0)
        {
            mDatas.clear();
            mDatas.addAll(data);
            notifyDataSetChanged();
            // The refresh comes first so names and images appear at once; prices and pictures
            // arrive when the task result triggers the second refresh.
            requestRecProdDetails(mDatas);
        }
    }

    @Override public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        MyViewHolder holder = new MyViewHolder(mInflater.inflate(R.layout.pin_goods_recommend_item, parent, false));
        return holder;
    }

    @Override public void onBindViewHolder(final MyViewHolder holder, final int position)
    {
        if (mDatas != null)
        {
            // The holder's adapter position is used as the index into mDatas and as the offset for
            // the exposure ids.
            final int index = holder.getAdapterPosition();
            final PinFourRecommendBean.FourSkusBean fourSkusBean = mDatas.get(index);
            holder.iv_goods_img.setRoundRadius(DimenUtils.dip2px(mActivity,6f));
            // whitePic and actPic may still be empty on the first bind; they are filled by the
            // task result, and the next refresh rebinds with them.
            ImageUtil.loadPictureForList(mActivity, holder.iv_goods_img,
                whitePic, actPic,fourSkusBean.sugGoodsCode, fourSkusBean.vendorId,fourSkusBean.supplierCode,fourSkusBean.orign, whiteBgPicFlag);
            //商品名称
            if ("0000000000".equals(fourSkusBean.vendorId) || TextUtils.isEmpty(fourSkusBean.vendorId) || "3".equals(fourSkusBean.orign) || "4".equals(fourSkusBean.orign))
            {
                String title = fourSkusBean.sugGoodsName;
                int[] iconArr = {R.drawable.pin_remark_sn_self};
                // Titles of items whose vendorId is "0000000000" or empty, or whose orign is "3"
                // or "4", get the icon placed before them; all others are shown as plain text.
                TextViewUtil.setImageRemark(mActivity, holder.tv_goods_name, title, iconArr);
            }
            else
            {
                holder.tv_goods_name.setText(fourSkusBean.sugGoodsName);
            }
            //商品价格
            String key = ProductCodeUtil.productCode18(fourSkusBean.sugGoodsCode) + "_" + FlashSaleUtil.vendorCode10(fourSkusBean.vendorId);
            // The key joins the two util results with "_" and must match the keys the task puts
            // into mIndPriceMap; a missed key passes a null bean to the display method.
            if (GoodsDetailUtils.getInstance().isIndGoods(fourSkusBean.orign) || GoodsDetailUtils.getInstance().isVirtualGoods(fourSkusBean.orign))
            {
                IndPriceBean indPriceBean = mIndPriceMap.get(key);
                PriceDisplayHelpBean priceDisplayHelpBean = new PriceDisplayHelpBean();
                TextViewUtil.displayGoodsRecommendIndPrice(mActivity, priceDisplayHelpBean, indPriceBean, holder.tv_goods_price, fourSkusBean.activeId, fourSkusBean.vendorId, fourSkusBean.sugGoodsCode);
            }
            else
            {
                // The else branch reads mPriceICPSMap under a different key and passes pgPrice as
                // text along with ipcsSwitch.
                PriceDisplayHelpBean helpBean = new PriceDisplayHelpBean();
                NormalPriceBean normalPriceBean = mPriceICPSMap.get(TextViewUtil.createPriceMapKey(fourSkusBean.sugGoodsCode, fourSkusBean.vendorId));
                TextViewUtil.displayNormalPrice(mActivity, helpBean, normalPriceBean, holder.tv_goods_price, null, "",
                    fourSkusBean.activeId, fourSkusBean.vendorId, fourSkusBean.sugGoodsCode, fourSkusBean.pgPrice + "", ipcsSwitch);
            }
            //商品详情页推荐位神策数据
            final String vendorCode = GoodsDetailUtils.getInstance().isSNOutlets(fourSkusBean.orign) ? fourSkusBean.supplierCode : fourSkusBean.vendorId;
            // 神策数据-商品详情页推荐位曝光
            String PGSR_CURRENT_LAYERID = "1-" + (index + 1);
            // Worked ids: with type 0 and index 2 the exposure id is 8722101 + 2 = "8722103" and
            // the layer id is "1-3".
            if (type == 0)
            {
                PinStatisticsUtil.snpmExposure("872", "21", (8722101 + index) + "", fourSkusBean.sugGoodsCode, fourSkusBean.vendorId, "");
                PinStatisticsUtil.goodsRecExposure(PGSR_CURRENT_LAYERID, "pgitem", "recpgshhtj", fourSkusBean.vendorId, fourSkusBean.sugGoodsCode,fourSkusBean.handwork);
            }
            else if (type == 1)
            {
                PinStatisticsUtil.snpmExposure("872", "22", (8722201 + index) + "", fourSkusBean.sugGoodsCode, fourSkusBean.vendorId, "");
                PinStatisticsUtil.goodsRecExposure(PGSR_CURRENT_LAYERID, "pgitem", "recpgsrxph", fourSkusBean.vendorId, fourSkusBean.sugGoodsCode,fourSkusBean.handwork);
            }
            else if (type == 2)
            {
                PinStatisticsUtil.snpmExposure("872", "23", (8722301 + index) + "", fourSkusBean.sugGoodsCode, fourSkusBean.vendorId, "");
                PinStatisticsUtil.goodsRecExposure(PGSR_CURRENT_LAYERID, "pgitem", "recpgscnxh", fourSkusBean.vendorId, fourSkusBean.sugGoodsCode,fourSkusBean.handwork);
            }

            // A new listener is set on every bind, so it always captures the item currently bound
            // to this holder.
            holder.itemView.setOnClickListener(new View.OnClickListener()
            {
                @Override public void onClick(View v)
                {
                    if (type == 0)
                    {
                        // The click ids add the bind-time position parameter, not index; with type
                        // 1 and position 0 the id is "8722201".
                        PinStatisticsUtil.setSPMClickForProdAndShopId("872", "21", (8722101 + position) + "", "prd", fourSkusBean.sugGoodsCode, fourSkusBean.vendorId);
                    }
                    else if (type == 1)
                    {
                        PinStatisticsUtil.setSPMClickForProdAndShopId("872", "22", (8722201 + position) + "", "prd", fourSkusBean.sugGoodsCode, fourSkusBean.vendorId);
                    }
                    else if (type == 2)
                    {
                        PinStatisticsUtil.setSPMClickForProdAndShopId("872", "23", (8722301 + position) + "", "prd", fourSkusBean.sugGoodsCode, fourSkusBean.vendorId);
                    }

                    // actType must be empty or integer text; empty gives 0.
                    final int mActType = !TextUtils.isEmpty(fourSkusBean.actType) ? Integer.parseInt(fourSkusBean.actType) : 0;

                    // Navigation waits for the config task, and its activityPrefixStr is handed to
                    // the detail page; mSubCodeMap is passed as it stands at that moment.
                    new PinGouProductConfigTask(mActivity).getPgProductConfig(new PinGouProductConfigTask.IPgProductConfig()
                    {
                        @Override
                        public void onResult(String activityPrefixStr)
                        {
                            ShowSysMgr.startToGoodsDetailPage(mActivity, fourSkusBean.activeId, activityPrefixStr, fourSkusBean.sugGoodsCode,
                                    vendorCode, mSubCodeMap,mActivity.getString(R.string.pin_statistic_goods_detail),fourSkusBean.orign, mActType);
                        }
                    });
                }
            });
        }
    }

    @Override public int getItemCount()
    {
        return mDatas.size();
    }

    /**
     * Holds the picture, title and price views of one recommended item, looked up once when the
     * row is inflated.
     */
    class MyViewHolder extends RecyclerView.ViewHolder
    {
        com.mivaro.mobile.commonview.shape.RoundImageView       iv_goods_img;
        TextView                                                tv_goods_name;
        TextView tv_goods_price;

        public MyViewHolder(View itemView)
        {
            super(itemView);
            tv_goods_name = (TextView) itemView.findViewById(R.id.tv_recommend_title);
            iv_goods_img = (RoundImageView) itemView.findViewById(R.id.iv_recommend_pic);
            tv_goods_price = (TextView) itemView.findViewById(R.id.tv_recommend_price);
        }
    }

    /**
     * 异步商品详情的一些信息，进行获取
     */
    private void requestRecProdDetails(List<PinFourRecommendBean.FourSkusBean> fourSkusBeanList)
    {

        ProdListInfoCombineTask mTask = new ProdListInfoCombineTask();
        mTask.setPageName(getClass().getName());
        // The request carries the same items that were just shown and the city code from the
        // activity's location service.
        mTask.setRecommendModelParams(fourSkusBeanList, mActivity.getLocationService().getCityPDCode());
        mTask.setOnResultListener(new SuningNetTask.OnResultListener()
        {
            @Override
            public <T> void onResult(SuningNetTask<T> task, SuningNetResult result)
            {
                // A null or failed result leaves every map unchanged and causes no refresh.
                if (result == null || !result.isSuccess())
                {
                    return;
                }
                // The result data is cast to PinCombineModel, and each of its maps is merged only
                // when it is non-null.
                PinCombineModel model = (PinCombineModel) result.getData();
                if (model.mapSaleStore != null)
                {
                    // putAll keeps entries from earlier results and overwrites those with the same
                    // key, so the maps grow across repeated setData calls.
                    mSoldNumMap.putAll(model.mapSaleStore);
                }
                if (model.mapPriceICPS != null)
                {
                    mPriceICPSMap.putAll(model.mapPriceICPS);
                }
                if (model.mapIndPrice != null)
                {
                    mIndPriceMap.putAll(model.mapIndPrice);
                }
                if (null != model.mapSubCode)
                {
                    mSubCodeMap.putAll(model.mapSubCode);
                }
                if (null != model.mapStock)
                {
                    stockMap.putAll(model.mapStock);
                }
                if (null != model.actPic)
                {
                    actPic.putAll(model.actPic);
                }
                if (null != model.whitePic)
                {
                    whitePic.putAll(model.whitePic);
                }
                // Unlike the maps, the switch is replaced outright by each successful result.
                ipcsSwitch = model.icpsSwitch;
                // Rebinds every visible row so the new prices, pictures and sub codes are shown.
                notifyDataSetChanged();
            }
        });
        mTask.execute();
    }

    private HashMap<String, String> actPic = new HashMap<>();
    private HashMap<String, String> whitePic = new HashMap<>();
    /**
     * Set in the constructor; read on every bind and click to choose the statistics ids.
     */
    private int type =0;
    /**
     * Filled from model.mapSubCode and passed to the detail page on click.
     */
    private Map<String, SubCodeBean> mSubCodeMap = new HashMap<>();
}
