/*
 * Renders a list of recommended products with name, type or promotion tag, price, sales count and
 * image, and wires two click targets per row: the row opens the product page and the cart icon
 * adds the product to the cart. Binds, clicks and cart failures also report statistics.
 * trackExposure and trackRecommendClick build underscore-joined values for StatisticsTools, while
 * CommunityStatistics receives key/value pairs. setRecommends swaps in a new list and refreshes.
 * exposedRecommends keeps the products already reported, so each product code is exposed through
 * StatisticsTools at most once per adapter.
 */
package com.mivaro.mobile.ebuy.community.evaluate.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.ebuy.community.CommunityStatistics;
import com.mivaro.mobile.ebuy.community.R;
import com.mivaro.mobile.ebuy.community.collect.filter.StatisticUtil;
import com.mivaro.mobile.ebuy.community.collect.filter.ToastUtil2;
import com.mivaro.mobile.ebuy.community.evaluate.model.Cart1EvaluteRecommand;
import com.mivaro.mobile.ebuy.community.evaluate.util.EvaluateUtils;
import com.mivaro.mobile.ebuy.community.evaluate.util.TextFormatUtils;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.ebuy.transaction.service.TSService;
import com.mivaro.mobile.ebuy.transaction.service.callback.AddCartCallback;
import com.mivaro.mobile.ebuy.transaction.service.model.ErrorInfo;
import com.mivaro.mobile.ebuy.transaction.service.model.ProductParam;
import com.mivaro.mobile.ebuy.transaction.service.model.TSInjectSource;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

import java.util.ArrayList;
import java.util.List;

public class RecommendAdapter2 extends BaseAdapter {

    private List<Cart1EvaluteRecommand> recommends;
    // 已曝光过的商品，避免重复统计
    private final ArrayList<Cart1EvaluteRecommand> exposedRecommends = new ArrayList<>();

    private final SuningBaseActivity activity;

    public RecommendAdapter2(SuningBaseActivity activity) {
        this.activity = activity;
        recommends = new ArrayList<>();
    }

    public Cart1EvaluteRecommand getRecommend(int position) {
        return recommends.get(position);
    }

    /**
     * 统计,列表曝光
     */
    private void trackExposure(int positon, Cart1EvaluteRecommand recommend) {
        // A linear scan by product code. Entries are never removed, not even by setRecommends, so
        // a product reported under one list is skipped in any later list.
        for (int i = 0; i < exposedRecommends.size(); i++) {
            if (recommend.getProductCode().equals(exposedRecommends.get(i).getProductCode())) {
                return;
            }
        }
        exposedRecommends.add(recommend);
        // For position 0, supplier S, product P and no handwork value, the result is
        // pjzx_reccgpjzx_1-1_S_P_none_none_none_none_none.
        StringBuilder expvalue = new StringBuilder();
        // 页面代码
        expvalue.append("pjzx");
        expvalue.append("_");
        expvalue.append("reccgpjzx");
        expvalue.append("_");
        // 位置值从1开始
        expvalue.append("1-").append(positon + 1);
        expvalue.append("_");
        expvalue.append(recommend.getSupplierCode());
        expvalue.append("_");
        expvalue.append(recommend.getProductCode());
        expvalue.append("_");
        // An empty or null handwork value is replaced by four underscore-joined none fields.
        expvalue.append(TextUtils.isEmpty(recommend.getHandwork()) ? "none_none_none_none" : recommend.getHandwork());
        expvalue.append("_");
        expvalue.append("none");
        // The event is sent only after the product is recorded, so a later bind of the same code
        // returns at the scan above.
        StatisticsTools.customEvent("exposure", "expvalue", expvalue.toString());

    }

    /**
     * 统计, 页面点击 p表示商品的点击，b表示加入购物车的点击
     */
    private void trackRecommendClick(int position, Cart1EvaluteRecommand recommend, String clickflag) {
        // For position 2, flag b, supplier S, product P and no handwork, this yields
        // pjzx_none_reccgpjzx_1-3_b_S_P_0_0_0_0; unlike the exposure value, the empty handwork
        // default here is four zeros.
        StringBuilder recvalue = new StringBuilder();
        String productCode = recommend.getProductCode();
        // 页面代码
        recvalue.append("pjzx");
        recvalue.append("_");
        recvalue.append("none");
        recvalue.append("_");
        recvalue.append("reccgpjzx");
        recvalue.append("_");
        // 位置值从1开始
        recvalue.append("1-").append(position + 1);
        recvalue.append("_");
        recvalue.append(clickflag);
        recvalue.append("_");
        recvalue.append(recommend.getSupplierCode());
        recvalue.append("_");
        recvalue.append(productCode);
        recvalue.append("_");
        recvalue.append(TextUtils.isEmpty(recommend.getHandwork()) ? "0_0_0_0" : recommend.getHandwork());

        StatisticsTools.customEvent("recommendation", "recvalue", recvalue.toString());
    }

    /**
     * 跳转商品详情页面
     */
    private void openProductDetail(Cart1EvaluteRecommand recommend) {
        EvaluateUtils.openEvaluateByType(activity, recommend.getProductCode(), recommend.getVendorId(), recommend.getShopCode(), recommend.getSupplierCode(), recommend.getProductType());
    }

    /**
     * 加入购物车
     */
    private void addToCart(String productCode, String shopCode, String price) {
        // Only the shop code and product code are filled in on the request; success or failure
        // comes back through result.
        ProductParam productParam = new ProductParam();
        productParam.shopCode = shopCode;
        productParam.cmmdtyCode = productCode;
        TSService.with(TSInjectSource.COMMUNITY).addCart(activity, productParam, new AddCartCallback() {
            @Override
            public boolean dispatchResult() {
                return false;
            }

            @Override
            public void result(boolean b, String code, ErrorInfo errorInfo) {
                // On success only a toast is shown; on failure the error is reported with a fixed
                // page, code and message resource before the failure toast.
                if (b) {
                    ToastUtil2.showToast(R.string.cmuty_eva_add_shopcart_success);
                } else {
                    StatisticUtil.reportFail("apppjzx_cgspjg",
                            "com.mivaro.mobile.ebuy.community.evaluate.ui.WaitEvaluateListNewActivity", null,
                            "review-cgsp-20002", R.string.cmuty_eva_err_addcart, null);
                    ToastUtil2.showToast(R.string.cmuty_eva_rush_addcart_failed);
                }
            }
        });

    }

    public void setRecommends(List<Cart1EvaluteRecommand> recommends) {
        // A null list is ignored, which keeps the current rows and skips the refresh.
        if (recommends != null) {
            this.recommends = recommends;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        if (recommends != null) {
            return recommends.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return getRecommend(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        RecommendHolder2 holder = null;
        // Child views are looked up once per inflated row and kept in the tag, so recycled rows
        // skip findViewById.
        if (convertView == null) {
            holder = new RecommendHolder2();
            convertView = LayoutInflater.from(activity).inflate(R.layout.eva_list_item_eva_changgou_recomand, null, false);
            holder.productImage = (ImageView) convertView.findViewById(R.id.recomand_product_img);
            holder.nameView = (TextView) convertView.findViewById(R.id.recomand_product_name);
            holder.priceView = (TextView) convertView.findViewById(R.id.recomand_product_price);
            holder.addCartView = (ImageView) convertView.findViewById(R.id.recomand_product_addCart);
            // 以下显示销量、划线价
            holder.refPriceView = (TextView) convertView.findViewById(R.id.tv_refprice);
            holder.salesView = (TextView) convertView.findViewById(R.id.tv_sales);
            holder.snTagView = (TextView) convertView.findViewById(R.id.tv_cart1_rec_sn_tag);
            holder.saleTagView = (TextView) convertView.findViewById(R.id.tv_cart1_rec_sale_tag);
            holder.alreadyPriceView = (TextView) convertView.findViewById(R.id.tv_already_price);
            convertView.setTag(holder);
        } else {
            holder = (RecommendHolder2) convertView.getTag();
        }
        final Cart1EvaluteRecommand recommend = getRecommend(position);

        holder.nameView.setText(recommend.getName());
        // Always hidden here, as are the reference price and saved-amount views below, so recycled
        // rows never show them.
        holder.snTagView.setVisibility(View.GONE);

        // 按商品类型显示标签
        if (TextUtils.equals("4", recommend.getProductType()) || TextUtils.equals("5", recommend.getProductType())) {
            // Types 4 and 5 share one icon and type 6 uses another, shown as a background with
            // empty text. Any other type falls back to the promotion text, or hides the tag when
            // there is none.
            holder.saleTagView.setText("");
            holder.saleTagView.setVisibility(View.VISIBLE);// 显示图标，没有文字
            holder.saleTagView.setBackgroundResource(R.drawable.community_icon_tag_hwgzy);
        } else if (TextUtils.equals("6", recommend.getProductType())) {
            holder.saleTagView.setText("");
            holder.saleTagView.setVisibility(View.VISIBLE);// 显示图标，没有文字
            holder.saleTagView.setBackgroundResource(R.drawable.community_icon_tag_hwg);
        } else {
            // 显示促销信息
            if (!TextUtils.isEmpty(recommend.getPromotionInfo())) {
                holder.saleTagView.setText(recommend.getPromotionInfo());
                holder.saleTagView.setVisibility(View.VISIBLE);
                holder.saleTagView.setBackgroundResource(R.drawable.eva_cart1_go_make_order_bg);
            } else {
                holder.saleTagView.setVisibility(View.GONE);
            }
        }

        // Without a price the text is cleared rather than left over from a recycled row.
        if (!TextUtils.isEmpty(recommend.getPrice())) {
            holder.priceView.setText(activity.getString(R.string.cmuty_eva_act_cart2_rmb_prefix, recommend.getPrice()));
        } else {
            holder.priceView.setText("");
        }
        // 划线价格
        holder.refPriceView.setVisibility(View.GONE);
        // 已省
        holder.alreadyPriceView.setVisibility(View.GONE);
        // 销量数量
        if (!TextUtils.isEmpty(recommend.getPurchasesNumber()) && TextFormatUtils.parseIntOrZero(recommend.getPurchasesNumber()) > 0) {
            // Sales show only for a non-empty count that parseIntOrZero turns into a positive
            // number, so "0" hides the row; the count inside the formatted string is highlighted
            // in opaque black.
            holder.salesView.setVisibility(View.VISIBLE);
            String goodsSales = activity.getString(R.string.cmuty_eva_act_cart_purchasesNumber, recommend.getPurchasesNumber());
            TextFormatUtils.highlightText(goodsSales, holder.salesView, recommend.getPurchasesNumber(),
                    0xFF000000);
        } else {
            holder.salesView.setVisibility(View.GONE);
        }

        Meteor.with(activity).loadImage(recommend.getUrl(), holder.productImage);//商品图片
        // Listeners are set on every bind so that a recycled row's handlers capture this position
        // and product instead of the previous ones.
        convertView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // 跳转商品详情
                openProductDetail(recommend);
                trackRecommendClick(position, recommend, "p");
                // Positions are sent 1-based after a 2- prefix for row clicks, while cart clicks
                // use a 3- prefix; an empty handwork value is sent as rec.
                CommunityStatistics.trackClickWithPairs("122", "2", "2-" + (position + 1), "prd", "prdid", recommend.getProductCode(),
                        "shopid", recommend.getShopCode(), "recvalue", TextUtils.isEmpty(recommend.getHandwork()) ? "rec" : recommend.getHandwork());
            }
        });

        holder.addCartView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CommunityStatistics.trackClickWithPairs("122", "2", "3-" + (position + 1), "addtocart", "prdid", recommend.getProductCode(),
                        "shopid", recommend.getShopCode(), "recvalue", TextUtils.isEmpty(recommend.getHandwork()) ? "rec" : recommend.getHandwork());
                // The cart click reports to CommunityStatistics before the request is issued and
                // to StatisticsTools after it.
                addToCart(recommend.getProductCode(), recommend.getShopCode(), recommend.getPrice());
                trackRecommendClick(position, recommend, "b");
            }
        });
        //埋点曝光
        trackExposure(position, recommend);
        // Unlike trackExposure above, this call has no local duplicate check and runs on every
        // bind, including rebinds of the same position while scrolling.
        CommunityStatistics.trackExposure("122", "2", "2-" + (position + 1), "prd", "prdid", recommend.getProductCode(), "shopid",
                recommend.getShopCode(), "recvalue", TextUtils.isEmpty(recommend.getHandwork()) ? "rec" : recommend.getHandwork());
        return convertView;
    }

    /**
     * Cached child views of one row, stored as the row's tag.
     */
    class RecommendHolder2 {
        private ImageView productImage;
        private TextView nameView;
        private TextView priceView;
        private TextView salesView;// 销量
        private TextView alreadyPriceView;// 已省
        private TextView refPriceView;
        private ImageView addCartView;
        private TextView snTagView;
        private TextView saleTagView;// 商品类型或促销标签
    }
}
