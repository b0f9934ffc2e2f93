/*
 * Drives a paged product search result list: it loads pages through one shared SearchResultTask,
 * decides what kind of row sits at each position, and inflates and fills the matching view
 * holders. Positions are laid out as an optional tip row first, then product or ad rows, then an
 * optional footer. Price and stock data arrive separately through setPriceModels, keyed by each
 * product's priceKey, and product rows show prices and status icons only once that map holds an
 * entry. Binding a product or ad row sends an exposure event, and tapping it opens the item and
 * sends a click event. Callers must call setSearchParams before loadPage or any binding, and
 * setTotalCount before paging can report more pages.
 */
package com.mivaro.mobile.ebuy.pingousearch.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.AppBootstrap;
import com.mivaro.mobile.ebuy.pingousearch.viewholder.BaseViewHolder;
import com.mivaro.mobile.ebuy.pingousearch.viewholder.BigProductViewHolder;
import com.mivaro.mobile.ebuy.pingousearch.viewholder.BigSelloutViewHolder;
import com.mivaro.mobile.ebuy.pingousearch.viewholder.LoadMoreViewHolder;
import com.mivaro.mobile.ebuy.pingousearch.viewholder.SmallProductViewHolder;
import com.mivaro.mobile.ebuy.pingousearch.viewholder.SmallSearchTipViewHolder;
import com.mivaro.mobile.ebuy.pingousearch.viewholder.SmallSelloutViewHolder;
import com.mivaro.mobile.ebuy.pingousearch.custom.FlowLayout;
import com.mivaro.mobile.ebuy.pingousearch.model.PinAdModel;
import com.mivaro.mobile.ebuy.pingousearch.model.PinDSPriceModel;
import com.mivaro.mobile.ebuy.pingousearch.model.PinSearchParam;
import com.mivaro.mobile.ebuy.pingousearch.model.PinSearchProductModel;
import com.mivaro.mobile.ebuy.pingousearch.model.PinSearchResultModel;
import com.mivaro.mobile.ebuy.pingousearch.request.SearchResultTask;
import com.mivaro.mobile.ebuy.pingousearch.ui.PinSearchResultActivity;
import com.mivaro.mobile.ebuy.pingousearch.util.NumberCompare;
import com.mivaro.mobile.ebuy.pingousearch.util.PinAdUtils;
import com.mivaro.mobile.ebuy.pingousearch.util.PinImageUtils;
import com.mivaro.mobile.ebuy.pingousearch.util.PinPriceFlagUtils;
import com.mivaro.mobile.ebuy.pingousearch.util.ResourceUtils;
import com.mivaro.mobile.ebuy.pingousearch.util.SearchStatistics;
import com.mivaro.mobile.ebuy.pingousearch.util.SearchUtils;
import com.mivaro.mobile.ebuy.search.R;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Adapter over PinSearchProductModel rows whose layout depends on viewMode, the optional tip row
 * and the footer; the search settings, result and price map stored here are shared by counting,
 * category choice and binding.
 */
public class ProductListAdapter extends BaseListAdapter<PinSearchProductModel> {
    /**
     * Screen used to start a tip search, load images, size square images and read tracking
     * strings; only the tip click checks it for null.
     */
    private PinSearchResultActivity activity;
    /**
     * One task instance is reconfigured and executed again on every loadPage call rather than
     * created per page.
     */
    public SearchResultTask searchTask;
    /**
     * Read only by shouldShowTip; reset sets it to null, which removes the tip row.
     */
    private PinSearchResultModel searchResult;
    /**
     * Row layout mode: resolveItemType tests 0 and 1 for ads and returns this value itself as the
     * category of non-ad rows.
     */
    private int viewMode = 0;
    /**
     * Price and stock data looked up by each product's priceKey; setPriceModels replaces the
     * reference, and reset clears it in place.
     */
    private Map<String ,PinDSPriceModel> priceModelMap = new HashMap<>();
    /**
     * These three flags are sent with every page request and also decide, in shouldShowTip,
     * whether the tip row appears.
     */
    private boolean hasFilter = false;
    private boolean hasSort = false;
    private boolean isDefaultSort = true;
    /**
     * Used for inflating layouts and reading colors and strings during binding.
     */
    private Context context;

    /**
     * Stores the collaborators and creates the reusable search task; search parameters stay null
     * until setSearchParams is called.
     */
    public ProductListAdapter(Context context, SuningNetTask.OnResultListener listener, PinSearchResultActivity activity){
        this.context = context;
        this.activity = activity;
        this.listener = listener;
        searchTask = new SearchResultTask();
    }

    /**
     * Receives the results of every page request; it is passed to the task on each loadPage call.
     */
    private SuningNetTask.OnResultListener listener;

    /**
     * Sets the task id, loading type 0 and listener, then passes the last stored search parameters
     * with the requested page index and executes. Because the task object is shared, the
     * parameters of a call replace those of the previous one.
     */
    @Override
    public void loadPage(int pageIndex){
        searchTask.setId(3145752);
        searchTask.setLoadingType(0);
        searchTask.setOnResultListener(listener);
        searchTask.setSearchParams(searchParam,pageIndex, sortType, hasFilter, hasSort, isDefaultSort);
        searchTask.execute();
    }

    /**
     * Number of pages of ten results each; stays 0 until setTotalCount is called.
     */
    private int pageCount;
    /**
     * Ceiling division by a page size of ten: 25 gives 2 + 1 = 3, 30 gives exactly 3, and 0 gives
     * 0.
     */
    public void setTotalCount(int totalCount){
        pageCount = totalCount % 10 == 0 ? totalCount / 10 : totalCount / 10 + 1;
    }

    public int getPageCount(){
        return pageCount;
    }


    /**
     * Compares the pages loaded so far with pageCount; with pageCount 0 this is false for any
     * non-negative loaded count.
     */
    @Override
    public boolean hasNextPage(){
        return getLoadedPageCount() < pageCount;
    }

    /**
     * The tip row needs all of these: a result marked isAnalysised with a non-empty product list,
     * a non-default sort, an active filter and no explicit sort. Any one failing, or a null
     * result, hides it.
     */
    @Override
    public boolean shouldShowTip(){
        return searchResult != null && searchResult.isAnalysised
                && searchResult.productList != null && !searchResult.productList.isEmpty()
                && !isDefaultSort && hasFilter && !hasSort;
    }

    private PinSearchParam searchParam;
    private String sortType;
    /**
     * Stores what loadPage sends and what the click and exposure events read; searchParam must be
     * non-null before ad rows bind, because their handlers read its fields directly.
     */
    public void setSearchParams(PinSearchParam searchParam, String sortType, boolean hasFilter, boolean hasSort, boolean isDefaultSort){
        this.searchParam = searchParam;
        this.sortType = sortType;
        this.hasFilter = hasFilter;
        this.hasSort = hasSort;
        this.isDefaultSort = isDefaultSort;
    }




    /**
     * Counts data rows plus one for the footer and one for the tip row. With a null data list the
     * count is 0 even if a footer or tip would apply.
     */
    @Override
    public int getItemCount() {
        int size = 0;

        if(dataList != null){
            size = dataList.size();
            if(hasFooter()){
                size += 1;
            }
            if(shouldShowTip()){
                size += 1;
            }
        }
        return size;
    }

    /**
     * Example with 5 products, a tip and a footer: getItemCount is 7, position 0 gives 4, position
     * 6 gives 3, and positions 1 to 5 fall through to resolveItemType. The tip test runs first, so
     * with a single row position 0 is the tip.
     */
    @Override
    public int getViewCategory(int position) {

        if(position == 0 && shouldShowTip()){
            return 4;// 返回联想词
        }else if(position == (getItemCount() - 1) && hasFooter()){
            return 3;// 返回footer
        }else{
            return resolveItemType(position);
        }
    }

    /**
     * Ad goods become 5 in viewMode 0 and 6 in viewMode 1; any other row, a null item, or an ad in
     * another mode returns viewMode itself.
     */
    private int resolveItemType(int position){
        PinSearchProductModel productModel = getItem(position);

        if(productModel != null ){
            if("ad".equals(productModel.goodsType)
                    && viewMode == 0){
                return 5;// 返回小图ad
            }else if("ad".equals(productModel.goodsType)
                    && viewMode == 1){
                return 6;//返回大图ad
            }
        }

        return viewMode;
    }

    /**
     * Each create method inflates with a null root, so the root layout_ attributes of the layout
     * are not turned into layout params at this point.
     */
    @Override
    public BaseViewHolder createFootHolder(ViewGroup parent, int viewType){
        View view = LayoutInflater.from(context).inflate(R.layout.layout_pin_search_foot_load_more, null);
        return new LoadMoreViewHolder(viewType, view);
    }

    /**
     * Small product rows use the sellout holder; small ad rows below use SmallProductViewHolder
     * instead.
     */
    @Override
    public BaseViewHolder createSmallItemHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_pin_search_small_item, null);
        return new SmallSelloutViewHolder(viewType, view);
    }

    /**
     * Big product rows use BigSelloutViewHolder; big ad rows use BigProductViewHolder.
     */
    @Override
    public BaseViewHolder createBigItemHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_pin_search_big_item, null);
        return new BigSelloutViewHolder(viewType, view);
    }

    @Override
    public BaseViewHolder createTipHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_pin_word_tip, null);
        return new SmallSearchTipViewHolder(viewType, view);
    }

    @Override
    public BaseViewHolder createAdSmallHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_pin_search_ad_small_item, null);
        return new SmallProductViewHolder(viewType, view);
    }

    @Override
    public BaseViewHolder createAdBigHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_pin_search_ad_big_item, null);
        return new BigProductViewHolder(viewType, view);
    }

    /**
     * Each bind hook only forwards to the matching private binder below, which casts the holder to
     * the type its create method made.
     */
    @Override
    public void bindFootHolder(BaseViewHolder holder, int position) {
        bindFoot(holder, position);
    }


    @Override
    public void bindSmallItem(BaseViewHolder holder, int position) {
        bindSmall(holder, position);
    }

    @Override
    public void bindBigItem(BaseViewHolder holder, int position) {
        bindBig(holder, position);
    }

    @Override
    public void bindTipHolder(BaseViewHolder holder, int position) {
        bindTip(holder, position);
    }

    @Override
    public void bindAdSmallItem(BaseViewHolder holder, int position) {
        bindAdSmall(holder, position);
    }

    @Override
    public void bindAdBigItem(BaseViewHolder holder, int position) {
        bindAdBig(holder, position);
    }

    /**
     * Fills the tip row: a two-part message whose second part is wrapped in a colored font tag and
     * rendered through Html.fromHtml, with the extra function text hidden.
     */
    private void bindTip(BaseViewHolder viewHolder, int position){
        SmallSearchTipViewHolder holder = (SmallSearchTipViewHolder)viewHolder;
        holder.tipLayout.setVisibility(View.VISIBLE);
        StringBuffer sb = new StringBuffer();
        sb.append(ResourceUtils.getStringById(R.string.act_search_jianzhi_tip1))
                .append("<font color='#ff5c54'>").append(ResourceUtils.getStringById(R.string.act_search_jianzhi_tip2)).append("</font>");
        holder.tipText.setText(Html.fromHtml(sb.toString()));
        holder.funText.setVisibility(View.GONE);
        // A tap starts the tip search on the screen, and does nothing if no screen was given.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(activity != null){
                    activity.tipSearch();
                }
            }
        });
    }

    /**
     * Chooses one of three footer states. No network shows only the error text; loadState 101
     * shows only the loading layout; 103 shows only the tip layout. Any other state leaves the
     * visibilities the recycled holder already had.
     */
    private void bindFoot(BaseViewHolder viewHolder, int position){
        LoadMoreViewHolder holder = (LoadMoreViewHolder)viewHolder;
        if (!SearchUtils.isNetworkAvailable()) {// 网络不可用
            holder.loadMoreLayout.setVisibility(View.GONE);
            holder.footTipLayout.setVisibility(View.GONE);
            holder.loadErrorText.setVisibility(View.VISIBLE);
        } else if (loadState == 101) {

            holder.footTipLayout.setVisibility(View.GONE);
            holder.loadMoreLayout.setVisibility(View.VISIBLE);
            holder.loadErrorText.setVisibility(View.GONE);
        } else if (loadState == 103) {
            holder.footTipLayout.setVisibility(View.VISIBLE);
            holder.loadMoreLayout.setVisibility(View.GONE);
            holder.loadErrorText.setVisibility(View.GONE);
        }
    }

    @SuppressLint("SetTextI18n")
    private void bindAdSmall(BaseViewHolder viewHolder, final int position){
        SmallProductViewHolder holder = (SmallProductViewHolder)viewHolder;
        final PinSearchProductModel productModel = getItem(position);
        // Rows without ad data return before any view is touched, so a recycled holder keeps what
        // it showed before.
        if(productModel == null || productModel.mAdGoodsModel == null){
            return;
        }

        final PinAdModel.AdGoodsModel ad = productModel.mAdGoodsModel;

        loadImage(ad.adSrc, holder.productImage);
        holder.productName.setText(ad.title);

        // When both ad prices are empty, the name is greyed, the no-sale text is shown and both
        // price views are hidden.
        if (TextUtils.isEmpty(ad.price) && TextUtils.isEmpty(ad.snPrice)) {//判断苏宁价和原价都为空
            holder.productName.setTextColor(context.getResources().getColor(R.color.color_999999));
            holder.noSaleText.setVisibility(View.VISIBLE);
            holder.price.setVisibility(View.GONE);
            holder.singlePrice.setVisibility(View.GONE);
        } else {
            holder.noSaleText.setVisibility(View.GONE);
            // Ads are always priced as on sale, so the sale price takes the highlight color.
            bindPrice(holder.price, holder.singlePrice, ad.price, ad.snPrice, true);
        }
        bindAdTags(holder.tagLayout, ad);
        // 添加拼购人数
        String mumStr = !TextUtils.isEmpty(ad.memberNum) ? String.format(context.getResources().getString(R.string.pin_people_mum), ad.memberNum) : String.format(context.getResources().getString(R.string.pin_people_mum), "2");
        String pinNum = !TextUtils.isEmpty(ad.sales) ? String.format(context.getResources().getString(R.string.pin_product_num), ad.sales) : "";

        holder.productNum.setText(mumStr + pinNum );
        // A tap opens the ad page, requests the ad's click URL and sends a click event.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The target URL joins the ad's bizCode and cmmdtyCode with an underscore.
                String url = "http://m.shop.example?adTypeCode=1214&adId=" + ad.bizCode + "_" + ad.cmmdtyCode;
                AppBootstrap.homeBtnForward(AppBootstrap.getApplication(), url);
                SearchUtils.sendRequest(ad.apsClickUrl);
                // A non-null keyword marks a search page and sends the keyword; otherwise the list
                // page variant sends the category mCi. The field names and values are
                // "$@$"-separated lists matched by position, and the element id uses the data
                // position without the tip row.
                if(searchParam.mKeyWord != null){
                    SearchStatistics.sendCustomEvent("comclick"
                            ,"pageid$@$modid$@$eleid$@$eletp$@$prdid$@$shopid$@$searchvalue$@$salestatus$@$text$@$targeturl"
                            ,"lpgpdsearchPage$@$pro$@$pro"+getDataPosition(position) + "$@$prd$@$" + ad.cmmdtyCode + "$@$" + ad.bizCode +"$@$"+ searchParam.mKeyWord + "$@$1$@$"+activity.getString(R.string.spm_search_hot_prd)+"$@$" + ad.apsClickUrl);

                }else{
                    SearchStatistics.sendCustomEvent("comclick"
                            ,"pageid$@$modid$@$eleid$@$eletp$@$prdid$@$shopid$@$cateid$@$salestatus$@$text$@$targeturl"
                            ,"lpgpdlistPage$@$pro$@$pro"+getDataPosition(position) + "$@$prd$@$" + ad.cmmdtyCode + "$@$" + ad.bizCode +"$@$"+ searchParam.mCi + "$@$1$@$"+activity.getString(R.string.spm_search_hot_prd)+"$@$" + ad.apsClickUrl);
                }
            }
        });


        //埋点曝光
        if(searchParam.mKeyWord != null){
            // Exposure uses the same fields and page choice as the click event, and it is sent
            // each time the row binds, so it repeats whenever the row is bound again.
            SearchStatistics.sendCustomEvent("exposure"
                    ,"pageid$@$modid$@$eleid$@$eletp$@$prdid$@$shopid$@$searchvalue$@$salestatus$@$text$@$targeturl","" +
                            "lpgpdsearchPage$@$pro$@$pro"+getDataPosition(position) + "$@$prd$@$" + ad.cmmdtyCode + "$@$" + ad.bizCode +"$@$"+ searchParam.mKeyWord + "$@$1$@$"+activity.getString(R.string.spm_search_hot_prd)+"$@$" + ad.apsClickUrl);

        }else{
            SearchStatistics.sendCustomEvent("exposure"
                    ,"pageid$@$modid$@$eleid$@$eletp$@$prdid$@$shopid$@$cateid$@$salestatus$@$text$@$targeturl"
                    ,"lpgpdlistPage$@$pro$@$pro"+getDataPosition(position) + "$@$prd$@$" + ad.cmmdtyCode + "$@$" + ad.bizCode +"$@$"+ searchParam.mCi + "$@$1$@$"+activity.getString(R.string.spm_search_hot_prd)+"$@$" + ad.apsClickUrl);
        }


    }

    @SuppressLint("SetTextI18n")
    private void bindAdBig(BaseViewHolder viewHolder, final int position){
        BigProductViewHolder holder = (BigProductViewHolder)viewHolder;
        final PinSearchProductModel productModel = getItem(position);
        // The image is sized square before the null check, so it is sized even when the row then
        // returns early.
        SearchUtils.setSquareSize(holder.productImage, activity);

        if(productModel == null || productModel.mAdGoodsModel == null){
            return;
        }

        final PinAdModel.AdGoodsModel ad = productModel.mAdGoodsModel;
        loadImage(ad.adSrc, holder.productImage);
        holder.productName.setText(ad.title);

        if (TextUtils.isEmpty(ad.price) && TextUtils.isEmpty(ad.snPrice)) {//判断苏宁价和原价都为空
            holder.productName.setTextColor(context.getResources().getColor(R.color.color_999999));
            holder.noSaleText.setVisibility(View.VISIBLE);
            holder.price.setVisibility(View.GONE);
            holder.singlePrice.setVisibility(View.GONE);
        } else {
            holder.noSaleText.setVisibility(View.GONE);
            bindPrice(holder.price, holder.singlePrice, ad.price, ad.snPrice, true);
        }
        bindAdTags(holder.tagLayout, ad);
        // 添加拼购人数
        String mumStr = !TextUtils.isEmpty(ad.memberNum) ? String.format(context.getResources().getString(R.string.pin_people_mum), ad.memberNum) : String.format(context.getResources().getString(R.string.pin_people_mum), "2");
        String pinNum = !TextUtils.isEmpty(ad.sales) ? String.format(context.getResources().getString(R.string.pin_product_num), ad.sales) : "";

        holder.productNum.setText(mumStr + pinNum );

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = "http://m.shop.example?adTypeCode=1214&adId=" + ad.bizCode + "_" + ad.cmmdtyCode;
                AppBootstrap.homeBtnForward(AppBootstrap.getApplication(), url);
                SearchUtils.sendRequest(ad.apsClickUrl);
                if(searchParam.mKeyWord != null){
                    SearchStatistics.sendCustomEvent("comclick"
                            ,"pageid$@$modid$@$eleid$@$eletp$@$prdid$@$shopid$@$searchvalue$@$salestatus$@$text$@$targeturl"
                            ,"lpgpdsearchPage$@$pro$@$pro"+getDataPosition(position) + "$@$prd$@$" + ad.cmmdtyCode + "$@$" + ad.bizCode +"$@$"+ searchParam.mKeyWord + "$@$1$@$"+activity.getString(R.string.spm_search_hot_prd)+"$@$" + ad.apsClickUrl);

                }else{
                    SearchStatistics.sendCustomEvent("comclick"
                            ,"pageid$@$modid$@$eleid$@$eletp$@$prdid$@$shopid$@$cateid$@$salestatus$@$text$@$targeturl"
                            ,"lpgpdlistPage$@$pro$@$pro"+getDataPosition(position) + "$@$prd$@$" + ad.cmmdtyCode + "$@$" + ad.bizCode +"$@$"+ searchParam.mCi + "$@$1$@$"+activity.getString(R.string.spm_search_hot_prd)+"$@$" + ad.apsClickUrl);
                }
            }
        });

        //埋点曝光
        if(searchParam.mKeyWord != null){
            SearchStatistics.sendCustomEvent("exposure"
                    ,"pageid$@$modid$@$eleid$@$eletp$@$prdid$@$shopid$@$searchvalue$@$salestatus$@$text$@$targeturl"
                    ,"lpgpdsearchPage$@$pro$@$pro"+getDataPosition(position) + "$@$prd$@$" + ad.cmmdtyCode + "$@$" + ad.bizCode +"$@$"+ searchParam.mKeyWord + "$@$1$@$"+activity.getString(R.string.spm_search_hot_prd)+"$@$" + ad.apsClickUrl);

        }else{
            SearchStatistics.sendCustomEvent("exposure"
                    ,"pageid$@$modid$@$eleid$@$eletp$@$prdid$@$shopid$@$cateid$@$salestatus$@$text$@$targeturl"
                    ,"lpgpdlistPage$@$pro$@$pro"+getDataPosition(position) + "$@$prd$@$" + ad.cmmdtyCode + "$@$" + ad.bizCode +"$@$"+ searchParam.mCi + "$@$1$@$"+activity.getString(R.string.spm_search_hot_prd)+"$@$" + ad.apsClickUrl);
        }

    }

    /**
     * Fills a small product row: image, title, stock and start icons, prices, tags and group-buy
     * count, then sets the click handler. Everything that depends on price appears only once
     * priceModelMap has an entry for this product's priceKey.
     */
    @SuppressLint("SetTextI18n")
    private void bindSmall(BaseViewHolder viewHolder, final int position){
        SmallSelloutViewHolder holder = (SmallSelloutViewHolder)viewHolder;
        final PinSearchProductModel productModel = getItem(position);
        if(productModel == null){
            return;
        }
        // 加载图片
        if (!TextUtils.isEmpty(productModel.dynamicImg)) {
            // A dynamic image gets the size suffix and a fixed webp suffix appended to its base
            // URL; otherwise the URL is built from partnumber and vendor.
            String imageSize = PinImageUtils.getImageSizeSuffix(false, false);
            loadImage(productModel.dynamicImg + "_" + imageSize + "_4e_85Q.webp", holder.productImage);
        } else {
            loadImage(PinImageUtils.buildImageUrl(productModel.partnumber, productModel.vendor, 1, 400, ""), holder.productImage);
        }
        // 商品标题
        if (!TextUtils.isEmpty(productModel.activeName)) {
            // activeName is preferred as the title; catentDesc is used when it is empty.
            holder.productName.setText(productModel.activeName);
        }else{
            holder.productName.setText(productModel.catentDesc);
        }
        // Without price data the else branch below hides prices, tags and the status icon, so a
        // recycled holder shows nothing stale there.
        if(priceModelMap != null && priceModelMap.get(productModel.priceKey) != null){
            boolean onSale = false; // 售罄标记
            PinDSPriceModel pinDSPriceModel = priceModelMap.get(productModel.priceKey);
            // Only invStatus "1" counts as on sale; any other value, including null, takes the
            // sellout path.
            if("1".equals(pinDSPriceModel.invStatus)){
                onSale = true;
                holder.productName.setTextColor(context.getResources().getColor(R.color.color_222222));
                // otherIcon
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                // The current time is formatted with seconds, but compareTime parses only up to
                // minutes, so the comparison works at minute precision.
                String current = sdf.format(new Date(System.currentTimeMillis()));
                // Result 1 means the start time is still ahead, which shows the start icon; 2, 3
                // and the parse-failure result 0 all hide the icon.
                int turnCompare = compareTime(productModel.lpg_startTime, current);
                if(turnCompare == 1){// 即将上线
                    holder.selloutImage.setVisibility(View.VISIBLE);
                    holder.selloutImage.setImageResource(R.drawable.pin_start_icon);
                }else{
                    holder.selloutImage.setVisibility(View.GONE);
                }
            }else{
                // The sellout icon and grey name are set here, and onSale false later greys both
                // prices in bindPrice.
                onSale = false;
                // 此商品被卖没了
                holder.selloutImage.setVisibility(View.VISIBLE);
                holder.selloutImage.setImageResource(R.drawable.pin_search_sellout);
                holder.productName.setTextColor(context.getResources().getColor(R.color.color_999999));
            }
            //其他情况
            if(TextUtils.isEmpty(pinDSPriceModel.pinPrice) || TextUtils.isEmpty(pinDSPriceModel.snPrice)){
                // With exactly one price present, bindPrice shows that one; the sale price view
                // gets empty text when only the single price exists.
                if(TextUtils.isEmpty(pinDSPriceModel.pinPrice) && TextUtils.isEmpty(pinDSPriceModel.snPrice)){// 两个价格都为空
                    holder.productName.setTextColor(context.getResources().getColor(R.color.color_999999));
                    holder.tagLayout.setVisibility(View.VISIBLE);
                    holder.price.setVisibility(View.GONE);
                    holder.singlePrice.setVisibility(View.GONE);
                }else{
                    // bindProductTags below makes tagLayout visible again, so the visibility set
                    // in these branches lasts only until that call.
                    holder.tagLayout.setVisibility(View.GONE);
                    bindPrice(holder.price, holder.singlePrice, pinDSPriceModel.pinPrice, pinDSPriceModel.snPrice, onSale);
                }
            }else{
                // Each price must be digits once dots are removed; the short-circuit || reaches
                // Double.parseDouble only after both checks pass. Failing either check, or
                // NumberCompare.isAtLeast(pinPrice, snPrice) holding, takes the sellout display.
                if(!TextUtils.isDigitsOnly(pinDSPriceModel.pinPrice.replace(".","")) || !TextUtils.isDigitsOnly(pinDSPriceModel.snPrice.replace(".",""))
                        || NumberCompare.isAtLeast(Double.parseDouble(pinDSPriceModel.pinPrice), Double.parseDouble(pinDSPriceModel.snPrice))){
                    // This branch shows the sellout icon and hides both prices even when invStatus
                    // was "1".
                    holder.selloutImage.setVisibility(View.VISIBLE);
                    holder.selloutImage.setImageResource(R.drawable.pin_search_sellout);
                    holder.productName.setTextColor(context.getResources().getColor(R.color.color_999999));
                    holder.tagLayout.setVisibility(View.GONE);
                    holder.productName.setTextColor(context.getResources().getColor(R.color.color_999999));
                    holder.tagLayout.setVisibility(View.VISIBLE);
                    holder.price.setVisibility(View.GONE);
                    holder.singlePrice.setVisibility(View.GONE);
                }else{
                    // Both prices are numeric and isAtLeast does not hold, so both prices are
                    // shown.
                    holder.tagLayout.setVisibility(View.GONE);
                    bindPrice(holder.price, holder.singlePrice, pinDSPriceModel.pinPrice, pinDSPriceModel.snPrice, onSale);
                }
            }
            // tags
            bindProductTags(holder.tagLayout, productModel);
            // 添加拼购人数
            String mumStr = !TextUtils.isEmpty(pinDSPriceModel.pgNum) ? String.format(context.getResources().getString(R.string.pin_people_mum), pinDSPriceModel.pgNum) : String.format(context.getResources().getString(R.string.pin_people_mum), "2");
            // pgNum falls back to "2", and the sales count is appended only when present; the
            // result goes into noSaleText.
            String pinNum = !TextUtils.isEmpty(productModel.lpgSaleCount) ? String.format(context.getResources().getString(R.string.pin_product_num), productModel.lpgSaleCount) : "";
            holder.noSaleText.setText(mumStr + pinNum);

            // The exposure event carries the product, its price model and the position without the
            // tip row, and it is sent on every bind.
            SearchStatistics.sendExposure(productModel, pinDSPriceModel, searchParam, "pro", "pro" + getDataPosition(position) ,"prd", context.getResources().getString(R.string.search_spm_pro_pro) + getDataPosition(position));
        }else{
            // No price data yet: hide price, tags and status icon, leaving image and title.
            holder.price.setVisibility(View.GONE);
            holder.singlePrice.setVisibility(View.GONE);
            holder.tagLayout.setVisibility(View.GONE);
            holder.selloutImage.setVisibility(View.GONE);
        }
        // The tap handler reads priceModelMap when tapped, so price data that arrives after
        // binding is still used in the click event.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opening the product does not depend on price data; only the click event needs a
                // price model entry.
                PinAdUtils.openProductAd(productModel);

                if(priceModelMap != null && priceModelMap.get(productModel.priceKey) != null) {
                    PinDSPriceModel priceModel = priceModelMap.get(productModel.priceKey);
                    // Here an empty keyword also counts as a list page, unlike the ad handlers,
                    // which test only for null.
                    if(! TextUtils.isEmpty(searchParam.mKeyWord)){
                        SearchStatistics.sendComClick11(context.getResources().getString(R.string.search_spm_pro_pro) + getDataPosition(position), "lpgpdsearchPage", "pro",
                                "pro" + getDataPosition(position), productModel.partnumber, productModel.vendor, null, priceModel.invStatus, null,
                                searchParam.mKeyWord,"prd");
                    }else{
                        SearchStatistics.sendComClick11(context.getResources().getString(R.string.search_spm_pro_pro)+getDataPosition(position), "lpgpdlistPage", "pro",
                                "pro" + getDataPosition(position), productModel.partnumber, productModel.vendor, null, priceModel.invStatus,null,
                                searchParam.mCi, "prd");
                    }
                }
            }
        });
    }

    /**
     * Same flow as bindSmall on the big holder, with the image forced square after the null check.
     */
    @SuppressLint("SetTextI18n")
    private void bindBig(BaseViewHolder viewHolder, final int position){
        BigSelloutViewHolder holder = (BigSelloutViewHolder)viewHolder;
        final PinSearchProductModel productModel = getItem(position);
        if(productModel == null){
            return;
        }
        // Square sizing happens only for rows with a model, after the early return.
        SearchUtils.setSquareSize(holder.productImage, activity);
        // 加载图片
        if (!TextUtils.isEmpty(productModel.dynamicImg)) {
            String imageSize = PinImageUtils.getImageSizeSuffix(false, false);
            loadImage(productModel.dynamicImg + "_" + imageSize + "_4e_85Q.webp", holder.productImage);
        } else {
            loadImage(PinImageUtils.buildImageUrl(productModel.partnumber, productModel.vendor, 1, 400, ""), holder.productImage);
        }
        // 商品标题
        if (!TextUtils.isEmpty(productModel.activeName)) {
            holder.productName.setText(productModel.activeName);
        }else{
            holder.productName.setText(productModel.catentDesc);
        }

        // Price and stock handling, including the icon rules, matches bindSmall step for step.
        if(priceModelMap != null && priceModelMap.get(productModel.priceKey) != null){
            boolean onSale = false; // 售罄标记
            PinDSPriceModel pinDSPriceModel = priceModelMap.get(productModel.priceKey);
            if("1".equals(pinDSPriceModel.invStatus)){
                onSale = true;
                holder.productName.setTextColor(context.getResources().getColor(R.color.color_222222));
                // otherIcon
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                String current = sdf.format(new Date(System.currentTimeMillis()));
                int turnCompare = compareTime(productModel.lpg_startTime, current);
                if(turnCompare == 1){// 即将上线
                    holder.selloutImage.setVisibility(View.VISIBLE);
                    holder.selloutImage.setImageResource(R.drawable.pin_start_icon);
                }else{
                    holder.selloutImage.setVisibility(View.GONE);
                }
            }else{
                onSale = false;
                // 此商品被卖没了
                holder.selloutImage.setVisibility(View.VISIBLE);
                holder.selloutImage.setImageResource(R.drawable.pin_search_sellout);
                holder.productName.setTextColor(context.getResources().getColor(R.color.color_999999));
            }
            //其他情况
            if(TextUtils.isEmpty(pinDSPriceModel.pinPrice) || TextUtils.isEmpty(pinDSPriceModel.snPrice)){
                if(TextUtils.isEmpty(pinDSPriceModel.pinPrice) && TextUtils.isEmpty(pinDSPriceModel.snPrice)){// 两个价格都为空
                    holder.productName.setTextColor(context.getResources().getColor(R.color.color_999999));
                    holder.tagLayout.setVisibility(View.VISIBLE);
                    holder.price.setVisibility(View.GONE);
                    holder.singlePrice.setVisibility(View.GONE);
                }else{
                    holder.tagLayout.setVisibility(View.GONE);
                    bindPrice(holder.price, holder.singlePrice, pinDSPriceModel.pinPrice, pinDSPriceModel.snPrice, onSale);
                }
            }else{
                if(!TextUtils.isDigitsOnly(pinDSPriceModel.pinPrice.replace(".","")) || !TextUtils.isDigitsOnly(pinDSPriceModel.snPrice.replace(".",""))
                        || NumberCompare.isAtLeast(Double.parseDouble(pinDSPriceModel.pinPrice), Double.parseDouble(pinDSPriceModel.snPrice))){
                    holder.selloutImage.setVisibility(View.VISIBLE);
                    holder.selloutImage.setImageResource(R.drawable.pin_search_sellout);
                    holder.productName.setTextColor(context.getResources().getColor(R.color.color_999999));
                    holder.tagLayout.setVisibility(View.GONE);
                    holder.productName.setTextColor(context.getResources().getColor(R.color.color_999999));
                    holder.tagLayout.setVisibility(View.VISIBLE);
                    holder.price.setVisibility(View.GONE);
                    holder.singlePrice.setVisibility(View.GONE);
                }else{
                    holder.tagLayout.setVisibility(View.GONE);
                    bindPrice(holder.price, holder.singlePrice, pinDSPriceModel.pinPrice, pinDSPriceModel.snPrice, onSale);
                }
            }
            // tags
            bindProductTags(holder.tagLayout, productModel);
            // 添加拼购人数
            String mumStr = !TextUtils.isEmpty(pinDSPriceModel.pgNum) ? String.format(context.getResources().getString(R.string.pin_people_mum), pinDSPriceModel.pgNum) : String.format(context.getResources().getString(R.string.pin_people_mum), "2");
            String pinNum = !TextUtils.isEmpty(productModel.lpgSaleCount) ? String.format(context.getResources().getString(R.string.pin_product_num), productModel.lpgSaleCount) : "";
            holder.noSaleText.setText(mumStr + pinNum);
            SearchStatistics.sendExposure(productModel, pinDSPriceModel, searchParam, "pro", "pro" + getDataPosition(position) ,"prd", context.getResources().getString(R.string.search_spm_pro_pro) + getDataPosition(position));
        }else{
            holder.price.setVisibility(View.GONE);
            holder.singlePrice.setVisibility(View.GONE);
            holder.tagLayout.setVisibility(View.GONE);
            holder.selloutImage.setVisibility(View.GONE);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PinAdUtils.openProductAd(productModel);

                if(priceModelMap != null && priceModelMap.get(productModel.priceKey) != null) {
                    PinDSPriceModel priceModel = priceModelMap.get(productModel.priceKey);
                    if(! TextUtils.isEmpty(searchParam.mKeyWord)){
                        SearchStatistics.sendComClick11(context.getResources().getString(R.string.search_spm_pro_pro) + getDataPosition(position), "lpgpdsearchPage", "pro",
                                "pro" + getDataPosition(position), productModel.partnumber, productModel.vendor, null, priceModel.invStatus, null,
                                searchParam.mKeyWord,"prd");
                    }else{
                        SearchStatistics.sendComClick11(context.getResources().getString(R.string.search_spm_pro_pro)+getDataPosition(position), "lpgpdlistPage", "pro",
                                "pro" + getDataPosition(position), productModel.partnumber, productModel.vendor, null, priceModel.invStatus,null,
                                searchParam.mCi, "prd");
                    }
                }
            }
        });
    }

    /**
     * Builds the tag list from the product's comma-separated origin codes and always ends it with
     * "by", so the layout always gets at least one tag.
     */
    public void bindProductTags(FlowLayout layout, PinSearchProductModel productModel){
        List<String> tags = new ArrayList<>();
        if(!TextUtils.isEmpty(productModel.lpg_orign)){
            // Splitting "2,5" gives two codes; an empty string is ruled out by the check above.
            String[] orgins = productModel.lpg_orign.split(",");
            // The label is computed twice, once to test it and once to add it, giving the same
            // result both times.
            if(!TextUtils.isEmpty(getOriginLabel(orgins))){
                tags.add(getOriginLabel(orgins));
            }
        }
        // Added for every product, whatever its origin codes.
        tags.add("by");
        layout.setVisibility(View.VISIBLE);
        // A new FlowTagAdapter replaces the previous one on every bind.
        FlowTagAdapter adapter = new FlowTagAdapter(context, tags);
        layout.setAdapter(adapter);
    }

    /**
     * Same tag rules as bindProductTags, reading the ad's orign field.
     */
    public void bindAdTags(FlowLayout layout, PinAdModel.AdGoodsModel ad){
        List<String> tags = new ArrayList<>();
        if(!TextUtils.isEmpty(ad.orign)){
            String[] orgins = ad.orign.split(",");
            if(!TextUtils.isEmpty(getOriginLabel(orgins))){
                tags.add(getOriginLabel(orgins));
            }
        }
        tags.add("by");
        layout.setVisibility(View.VISIBLE);
        FlowTagAdapter adapter = new FlowTagAdapter(context, tags);
        layout.setAdapter(adapter);
    }

    /**
     * Scans codes left to right and returns the label of the first code that matches any set, so
     * order matters. Example: "2,5,1" skips "2", hits "5" and returns "hwg", never looking at "1".
     * With no match, or no codes, it returns an empty string, which callers drop.
     */
    private String getOriginLabel(String[] origins){
        String flag = "";
        for(String origin : origins){
            // Any of these seven codes gives "zy".
            if("1".equals(origin) || "3".equals(origin)
                    || "4".equals(origin) || "7".equals(origin) || "8".equals(origin)
                    || "10".equals(origin) || "11".equals(origin)) {
                flag = "zy";
                break;
            }else if("9".equals(origin)){
                // Code "9" gives "zyhwg"; code "5" below gives "hwg".
                flag = "zyhwg";
                break;
            }else if("5".equals(origin)){
                flag = "hwg";
                break;
            }
            // Codes that match nothing are skipped and the scan moves on.
            continue;
        }
        return flag;
    }

    /**
     * 提示行显示时首行占满整行，双列列表顶部用较小的间隔
     */
    public boolean useCompactPadding() {
        // Tied directly to shouldShowTip, so it changes whenever the tip conditions change.
        return shouldShowTip();
    }

    /**
     * No refresh is triggered here; the tip row and item count change on the next notify.
     */
    public void setSearchResult(PinSearchResultModel searchResult) {
        this.searchResult = searchResult;
    }

    /**
     * Changing the mode changes the category of every row, so the whole list is refreshed.
     */
    public void setViewMode(int viewMode) {
        this.viewMode = viewMode;
        notifyDataSetChanged();
    }

    /**
     * Updates the mode without a refresh; the caller must notify the adapter itself.
     */
    public void setViewModeQuietly(int viewMode){
        this.viewMode = viewMode;
    }

    /**
     * Empty or null URLs get the default background directly; others load through Meteor, passing
     * the same drawable.
     */
    private void loadImage(String url, ImageView view) {
        if (!TextUtils.isEmpty(url)) {
            Meteor.with(activity).loadImage(url, view, R.drawable.search_default_background);
        } else {
            view.setImageResource(R.drawable.search_default_background);
        }
    }

    /**
     * The base state is reset first, then the price map and result are dropped before the refresh,
     * so the refresh no longer counts the tip row. The load state is cleared after the refresh.
     */
    @Override
    public void reset(){
        super.reset();
        if(priceModelMap != null){
            priceModelMap.clear();
        }
        searchResult = null;
        notifyDataSetChanged();
        clearLoadState();
    }

    /**
     * Stores the caller's map itself and rebinds every row so prices and icons appear; a null map
     * is allowed, because each use checks for null.
     */
    public void setPriceModels(Map<String ,PinDSPriceModel> priceModels){
        priceModelMap = priceModels;
        notifyDataSetChanged();
    }

    /**
     * price1 goes into the large sale price view and price2 into the small struck-through view.
     * Both are made visible first, and the second is hidden again when price2 is empty.
     */
    private void bindPrice(TextView salePrice,
                               TextView orginPrice, String price1, String price2, boolean onSale) {
        salePrice.setVisibility(View.VISIBLE);
        orginPrice.setVisibility(View.VISIBLE);
        // setFlags replaces all paint flags with strike-through and anti-alias rather than adding
        // to the existing ones.
        orginPrice.getPaint().setFlags(
                Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        // Off-sale rows grey both prices; on-sale rows highlight only the sale price.
        if (onSale) {
            salePrice.setTextColor(Color.parseColor("#FF5D54"));
            orginPrice.setTextColor(Color.parseColor("#999999"));
        } else {
            salePrice.setTextColor(Color.parseColor("#999999"));
            orginPrice.setTextColor(Color.parseColor("#999999"));
        }
        // Sizes are set on every bind, so recycled views never keep other sizes.
        salePrice.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        orginPrice.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);

        // A digits-and-dots price such as "19.9" goes through buildPriceFlag; any other text is
        // shown as given.
        if (!TextUtils.isEmpty(price1)) {
            try {
                if (TextUtils.isDigitsOnly(price1.replace(".", ""))) {
                    salePrice.setText(PinPriceFlagUtils.buildPriceFlag(price1));
                } else {
                    salePrice.setText(price1);
                }
            } catch (Exception e) {
                // Any exception while formatting leaves the sale price blank instead of
                // propagating.
                salePrice.setText("");
            }
        } else {
            salePrice.setText("");
        }
        // The original price is always formatted through buildPriceFlag, without the digits check
        // used for price1.
        if (!TextUtils.isEmpty(price2)) {
            orginPrice.setText(context.getResources().getString(R.string.pin_slign_price) + PinPriceFlagUtils.buildPriceFlag(price2));
        } else {
            orginPrice.setVisibility(View.GONE);
        }
    }

    /**
     * Compares a start time with the current time at minute precision and returns 1 when the
     * current time is earlier, 2 when both fall in the same minute and 3 when it is later.
     * Example: start "… 10:30" and now "… 10:29:59", which parses as 10:29, gives 1.
     */
    public int compareTime(String userBirthday, String sysCurrentTime) {
        // DateFormat.parse(String) reads from the start and ignores trailing text, so a seconds
        // field is dropped rather than rejected.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        int turnDateToInt = 0;
        Date bir = null;
        Date sys = null;
        try {
            // A null start time raises NullPointerException here, which the catch below absorbs.
            bir = format.parse(userBirthday);
            sys = format.parse(sysCurrentTime);
            // The three branches cover every case of two long values, so a successful parse always
            // yields 1, 2 or 3.
            if (sys.getTime() < bir.getTime()) {
                // "即将上线 ";// 日期小于
                turnDateToInt = 1;
            } else if (sys.getTime() == bir.getTime()) {
                // "正在拼";// 日期相等
                turnDateToInt = 2;
            } else if (sys.getTime() > bir.getTime()) {
                // 已经下线// 日期大
                turnDateToInt = 3;
            }
        } catch (ParseException | NullPointerException e) {
            // Parse errors and null input are only logged, leaving the result at 0.
            e.printStackTrace();
        }
        // 0 means neither time could be compared; callers treat it like any result other than 1.
        return turnDateToInt;
    }

    /**
     * Maps an adapter position to a data position for tracking by removing the tip row: with the
     * tip shown, position 3 becomes 2; without it, positions are unchanged.
     */
    private int getDataPosition(int position){
        return shouldShowTip() ? position - 1 : position;
    }

}
