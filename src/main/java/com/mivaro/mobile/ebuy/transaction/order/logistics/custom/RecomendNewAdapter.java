/*
 * Binds recommended products to grid cells and reports statistics for them. The constructor maps
 * pageFrom to a page tag and a module tag, then logs one exposure per item right away; values
 * other than 0 to 4 and 6 leave both tags null, which turns off exposure and click reporting.
 * getView fills each cell, opens the product detail on a tap, and sends the add-cart icon either
 * to an AddCartListener supplied by the host or to addShopCart. addShopCart calls the cart service
 * and notifies AddResultListener on success.
 */
package com.mivaro.mobile.ebuy.transaction.order.logistics.custom;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.components.toast.SuningToaster;
import com.mivaro.mobile.ebuy.transaction.common.view.SquareImageView;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.ebuy.transaction.R;
import com.mivaro.mobile.ebuy.transaction.common.model.CartRecommendModel;
import com.mivaro.mobile.ebuy.transaction.service.util.TSCommonUtil;
import com.mivaro.mobile.ebuy.transaction.common.utils.TSStatisicUtil;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;
import com.mivaro.service.ebuy.service.transaction.TransactionService;
import com.mivaro.service.ebuy.service.transaction.modle.AddCartCallback;
import com.mivaro.service.ebuy.service.transaction.modle.ErrorInfo;

import java.util.List;

public class RecomendNewAdapter extends BaseAdapter {
    private List<CartRecommendModel> recommendModelList;
    private Context context;
    private LayoutInflater layoutInflater;
    /**
     * Only addShopCart calls this listener, so it never fires when addCartListener is set.
     */
    private RecommendNewView.AddResultListener addResultListener;
    private int pageFrom;
    private String pageName;
    private String modelName;
    private String modelNameNew;
    private String pageNameNew;
    /**
     * When non-null, this takes over add-cart clicks entirely, in place of the built-in add in
     * addShopCart.
     */
    private RecommendNewView.AddCartListener addCartListener;

    public RecomendNewAdapter(Context context, List<CartRecommendModel> recommendModelList, int pageFrom, RecommendNewView.AddResultListener listener, RecommendNewView.AddCartListener addCartListener) {
        this.context = context;
        this.recommendModelList = recommendModelList;
        layoutInflater = LayoutInflater.from(this.context);
        this.pageFrom = pageFrom;
        this.addResultListener = listener;
        this.addCartListener = addCartListener;

        // Cases 2, 3 and 4 share one page tag and differ only in module tag; 5 and any other value
        // leave pageName null.
        switch (pageFrom) {
            case 0:
                pageName = "ddxq";
                break;
            case 1:
                pageName = "wlxq";
                break;
            case 2:
                pageName = "mypage";
                break;
            case 3:
                pageName = "mypage";
                break;
            case 4:
                pageName = "mypage";
                break;
            case 6:
                pageName = "qrsh";
                break;
            default:
                break;
        }

        switch (pageFrom) {
            case 0:
                modelName = "recddxq";
                break;
            case 1:
                modelName = "recwlxq";
                break;
            case 2:
                modelName = "recddqbdd";
                break;
            case 3:
                modelName = "recdddzf";
                break;
            case 4:
                modelName = "recdddsh";
                break;
            case 6:
                modelName = "recqrshdzm";
                break;
            default:
                break;
        }

        // Exposure is logged for every item once, when the adapter is built, not as cells scroll
        // into view. i is passed as the position, matching the position later used for click
        // statistics. The list must be non-null here and in getCount.
        if (!TextUtils.isEmpty(modelName) && !TextUtils.isEmpty(pageName)) {
            for (int i = 0; i < recommendModelList.size(); i++) {
                TSStatisicUtil.statisicExposureSrc(pageName, modelName, i, recommendModelList.get(i));
            }
        }

    }

    @Override
    public int getCount() {
        return recommendModelList.size();
    }

    @Override
    public Object getItem(int position) {
        return recommendModelList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids follow list positions, not products, so they change if the list is reordered.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        RecommendViewHolder viewHolder = null;
        // A new cell is inflated once and its child views are cached in the tag; recycled cells
        // reuse the holder. Because of that, every field below must be set on each bind, or values
        // from the product shown before would remain.
        if (null == convertView) {
            // Inflating without a parent means layout attributes on the XML root are not applied.
            convertView = layoutInflater.inflate(R.layout.list_item_new_recommend, null);
            viewHolder = new RecommendViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (RecommendViewHolder) convertView.getTag();
        }
        final CartRecommendModel model = (CartRecommendModel)getItem(position);
        if (null != model) {
            Meteor.with(context).loadImage(model.getUrl(), viewHolder.imageProduct);
            viewHolder.textProductName.setText(model.sugGoodsName);
            model.setProductTypeTag(viewHolder.textFirstTip, context);
            if (!TextUtils.isEmpty(model.promotionInfo)) {
                viewHolder.textSecondTip.setText(model.promotionInfo);
                viewHolder.textSecondTip.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE rather than GONE keeps the row's space, so cells with and without a
                // promotion line keep the same layout.
                viewHolder.textSecondTip.setVisibility(View.INVISIBLE);
            }
            viewHolder.textNowPrice.setText(context.getString(R.string.act_cart2_rmb_prefix, model.price));
            if (!TextUtils.isEmpty(model.refPrice)) {
                viewHolder.textOldPrice.setText(context.getString(R.string.act_cart2_rmb_prefix, model.refPrice));
                // setFlags replaces all paint flags, which is why anti-aliasing is set again
                // together with the strike-through.
                viewHolder.textOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                viewHolder.textOldPrice.setVisibility(View.VISIBLE);
            } else {
                viewHolder.textOldPrice.setVisibility(View.INVISIBLE);
            }

            // For a salesVolume of "25" the text is "25" followed by the already-bought suffix; a
            // value that does not parse above zero hides the row.
            if (TSCommonUtil.parserInt(model.salesVolume) > 0) {
                viewHolder.textBuyNum.setText(model.salesVolume + context.getString(R.string.cart4_already_buy_num));
                viewHolder.textBuyNum.setVisibility(View.VISIBLE);
            } else {
                viewHolder.textBuyNum.setVisibility(View.INVISIBLE);
            }

            // Both click listeners are reassigned on each bind, so a recycled cell captures the
            // current position and model rather than those of the product it showed before.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!TextUtils.isEmpty(modelName) && !TextUtils.isEmpty(pageName)) {
                        TSStatisicUtil.statisicClickSrc(pageName, modelName, position, model, "p");
                    }
                    model.toNewGoodDetail(context);
                }
            });

            viewHolder.imageAddCart.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // click statistics event id per source page
                    String eventId ="";
                    // Same pageFrom mapping as in the constructor. An unmapped value leaves
                    // eventId empty, which addShopCart then skips; the empty id is still passed to
                    // a host listener.
                    switch (pageFrom) {

                        case 0:
                            eventId = "1220919";
                            break;
                        case 1:
                            eventId = "1221009";
                            break;
                        case 2:
                            eventId = "1220317";
                            break;
                        case 3:
                            eventId = "1220409";
                            break;
                        case 4:
                            eventId = "1220507";
                            break;
                        case 6:
                            eventId = "776015004";
                            break;
                        default:
                            break;
                    }
                    // On the host-listener path no toast is shown and AddResultListener is not
                    // called here.
                    if (addCartListener != null) {
                        addCartListener.onResult(v,model,eventId);
                    }else{
                        addShopCart(model,eventId);
                    }
                }
            });
        }
        return convertView;
    }

    private void addShopCart(CartRecommendModel model, String eventId) {
        if (!TextUtils.isEmpty(eventId)) {
            StatisticsTools.setClickEvent(eventId);
        }
        // context must be an instance of this activity type, or the cast throws; the cart service
        // is then looked up from it by name.
        SuningBaseActivity activity = ((SuningBaseActivity) context);
        TransactionService shoppingCartService = (TransactionService)activity.getService("shop_cart");
        // When no service is found under that name, the click does nothing beyond the statistics
        // event.
        if (shoppingCartService != null) {
            shoppingCartService.add(activity, model.getShopCode(), model.getProductCode(), new AddCartCallback() {
                @Override
                public boolean result(boolean commonLogicSucc, String responseString, ErrorInfo errorInfo) {
                    // Only a successful common result shows the toast and forwards the raw
                    // response string; any other outcome shows nothing. The callback returns false
                    // in every case.
                    if (commonLogicSucc) {
                        SuningToaster.showMessage(context, R.string.add_shopcart_success);
                        if (null != addResultListener) {
                            addResultListener.onResult(responseString);
                        }
                    }
                    return false;
                }
            });
        }
    }

    /**
     * Caches the eight child views looked up from one inflated cell, so getView does not search
     * the view tree on each bind.
     */
    public static class RecommendViewHolder {

        public SquareImageView imageProduct;
        public TextView textProductName;
        public TextView textFirstTip;
        public TextView textSecondTip;
        public TextView textNowPrice;
        public TextView textOldPrice;
        public TextView textBuyNum;
        public ImageView imageAddCart;

        public RecommendViewHolder(View view) {
            imageProduct = (SquareImageView) view.findViewById(R.id.image_product);
            textProductName = (TextView) view.findViewById(R.id.text_product_name);
            textFirstTip = (TextView) view.findViewById(R.id.text_first_tip);
            textSecondTip = (TextView) view.findViewById(R.id.text_second_tip);
            textNowPrice = (TextView) view.findViewById(R.id.text_now_price);
            textOldPrice = (TextView) view.findViewById(R.id.text_old_price);
            textBuyNum = (TextView) view.findViewById(R.id.text_buy_num);
            imageAddCart = (ImageView) view.findViewById(R.id.image_add_cart);
        }
    }
}
