/*
 * Binds a two-column list of new-user group-buy products, where each row is a HomeListItem whose
 * first element pairs a left product with an optional right one. Callers load rows through addList
 * and merge per-product lookup tables (ICPS and Ind prices, stock, sold counts, sub codes) through
 * the setters. The setters do not call notifyDataSetChanged, so new table data appears only when
 * rows are next drawn. getView reads the AdsLanjie passed to setBgUrl for the first-row banner, so
 * setBgUrl must run before the list renders. dealDoubleNode works out each cell's sold-out state
 * from prices and stock, styles the cell and wires its click.
 */
package com.mivaro.mobile.pinbuy.display.pinbuy.marketingplay.newpersondetail.adapter;

import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.mobile.manager.screenadapt.ScreenAdapter;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.pinbuy.R;
import com.mivaro.mobile.pinbuy.display.home.utils.SuningFunctionUtils;
import com.mivaro.mobile.pinbuy.display.pinbuy.base.BaseActivity;
import com.mivaro.mobile.pinbuy.display.pinbuy.common.bean.PriceDisplayHelpBean;
import com.mivaro.mobile.pinbuy.business.flashsale.util.FlashSaleUtil;
import com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.utils.GoodsDetailUtils;
import com.mivaro.mobile.pinbuy.display.pinbuy.groupdetail.bean.PriceBean;
import com.mivaro.mobile.pinbuy.display.pinbuy.groupdetail.bean.SubCodeBean;
import com.mivaro.mobile.pinbuy.business.home.bean.AdsLanjie;
import com.mivaro.mobile.pinbuy.business.home.bean.HomeBean;
import com.mivaro.mobile.pinbuy.business.home.bean.HomeListItem;
import com.mivaro.mobile.pinbuy.display.pinbuy.home.bean.IndPriceBean;
import com.mivaro.mobile.pinbuy.business.home.util.TextUtil;
import com.mivaro.mobile.pinbuy.display.pinbuy.marketingplay.newpersondetail.bean.GetNewGropTagsBean;
import com.mivaro.mobile.pinbuy.display.pinbuy.task.PinGouProductConfigTask;
import com.mivaro.mobile.pinbuy.business.utils.ImageUtil;
import com.mivaro.mobile.pinbuy.business.utils.PinStatisticsUtil;
import com.mivaro.mobile.pinbuy.display.pinbuy.utils.ShowSysMgr;
import com.mivaro.mobile.pinbuy.display.pinbuy.utils.StringUtil;
import com.mivaro.mobile.pinbuy.business.utils.TextViewUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewPersonEnjoyAdapter extends BaseAdapter{

    /**
     * Holds the caller's own list object, so addList and clear change the caller's list too.
     */
    private ArrayList<HomeBean.BaseBean> mList;
    BaseActivity mActivity;
    /**
     * Currency prefix read once from resources in the constructor and put in front of old prices.
     */
    private String yuan = "";
    /**
     * Offset subtracted from a row position before it becomes a product index; the shown code only
     * ever sets it to 0.
     */
    int mNodeIndex = 0;
    private GetNewGropTagsBean getNewGropTagsBean;
    /**
     * Lookup tables keyed by product code, except stockMap, which is keyed by activity id; most
     * setters merge into them with putAll, so a repeated key takes the newer value.
     */
    protected Map<String, String> mDelPriceMap = new HashMap<>();
    /**
     * setStockMap replaces this map with the caller's map, so clear() empties the caller's map as
     * well.
     */
    protected Map<String, Integer> stockMap = new HashMap<String, Integer>();
    protected Map<String, PriceBean> mPriceICPSMap = new HashMap<String, PriceBean>();
    protected Map<String, SubCodeBean> mSubCodeMap = new HashMap<>();
    protected HashMap<String, Integer> mSoldNumMap = new HashMap<String, Integer>();
    protected HashMap<String, IndPriceBean> mIndPriceMap = new HashMap<String, IndPriceBean>();

    /**
     * Source of the banner image loaded into the first row; it stays null until setBgUrl is
     * called.
     */
    private AdsLanjie ads = null;

    // 列表末尾只有左侧商品的双列节点
    public HomeBean.EnrollsBean orphanBean;
    /**
     * Set together with orphanBean by addList and cleared together with it.
     */
    public HomeBean.DoubleEncrollBean orphanDoubleBean;

    /**
     * The list is stored, not copied; the size check leaves mNodeIndex at 0 either way.
     */
    public NewPersonEnjoyAdapter(BaseActivity activity, ArrayList<HomeBean.BaseBean> mList, GetNewGropTagsBean getNewGropTagsBean){
        this.mActivity = activity;
        this.getNewGropTagsBean = getNewGropTagsBean;
        this.mList = mList;
        if (0 < mList.size())
            mNodeIndex = 0;
        yuan = mActivity.getResources().getString(R.string.global_yuan);
    }

    /**
     * Replaces the tag list that dealDoubleNode indexes by product index; the new tags show only
     * on rows drawn afterwards.
     */
    public void setNewGroupTxt(GetNewGropTagsBean getNewGropTagsBean) {
        this.getNewGropTagsBean = getNewGropTagsBean;
    }

    public void setPriceData(Map<String, String> delPriceMap) {
        mDelPriceMap.putAll(delPriceMap);
    }

    public void setICPSPriceData(Map<String, PriceBean> priceICPSData) {
        mPriceICPSMap.putAll(priceICPSData);
    }


    /**
     * A null or empty map is ignored, so earlier sub codes are kept.
     */
    public void setmSubCodeMap(Map<String, SubCodeBean> subCodeMap) {
        if(subCodeMap != null && !subCodeMap.isEmpty()){
            mSubCodeMap.putAll(subCodeMap);
        }
    }

    /**
     * Unlike the other setters, this swaps in the caller's map, and a null map turns off the stock
     * checks in dealDoubleNode.
     */
    public void setStockMap(Map<String, Integer> stockMap) {
        this.stockMap = stockMap;
    }

    public void setSoldNumMap(HashMap<String, Integer> soldNumMap) {
        mSoldNumMap.putAll(soldNumMap);
    }


    public void setIndPriceMap(HashMap<String, IndPriceBean> indPriceMap) {
        mIndPriceMap.putAll(indPriceMap);
    }

    /**
     * Empties the rows and most tables and redraws; mSubCodeMap and the orphan fields keep their
     * contents.
     */
    public void clear() {
        mList.clear();
        mDelPriceMap.clear();
        mPriceICPSMap.clear();
        mSoldNumMap.clear();
        mIndPriceMap.clear();
        if (stockMap != null)
            stockMap.clear();
        notifyDataSetChanged();
    }

    /**
     * Drops both orphan references together so they never point at different rows.
     */
    public void resetOrphanBean()
    {
        orphanBean = null;
        orphanDoubleBean = null;
    }

    /**
     * With isFirst true the rows are appended; with false the list, the delete-price table and the
     * orphan fields are reset first, so the call acts as a full replace.
     */
    public void addList(List<HomeBean.BaseBean> list, boolean isFirst) {
        if (!isFirst) {
            mList.clear();
            mDelPriceMap.clear();
            orphanBean = null;
            orphanDoubleBean = null;
        }
        mList.addAll(list);

        if (!isFirst && 0 < mList.size()) {
            mNodeIndex = 0;
        }

        // Checks only the last row: if its first element is a double node with no right product,
        // that left product is recorded as the orphan. For example, adding 5 products gives 3
        // rows, and the third has encroll2 null.
        if (!mList.isEmpty()
                && mList.get(mList.size() - 1) instanceof HomeListItem
                && ((HomeListItem) mList.get(mList.size() - 1)).getList() != null
                && ((HomeListItem) mList.get(mList.size() - 1)).getList().size() > 0
                && ((HomeListItem) mList.get(mList.size() - 1)).getList().get(0) instanceof HomeBean.DoubleEncrollBean)
        {
            HomeListItem v2fourHomeListItemBean = (HomeListItem) mList.get(mList.size() - 1);
            HomeBean.DoubleEncrollBean doubleBean = (HomeBean.DoubleEncrollBean)v2fourHomeListItemBean.getList().get(0);
            // If the last row is a full pair, any orphan from an earlier append is cleared; if the
            // last row is not a double node at all, the orphan fields are left as they were.
            if (doubleBean.encroll2 == null)
            {
                orphanBean = doubleBean.encroll1;
                orphanDoubleBean = doubleBean;
            }
            else
            {
                resetOrphanBean();
            }
        }

        notifyDataSetChanged();
    }


    @Override
    public int getItemViewType(int position) {
        // Non-HomeListItem rows report -1; getView still casts every row to HomeListItem.
        return mList.get(position) instanceof HomeListItem ? ((HomeListItem) mList.get(position)).getType() : -1;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable across addList replacements.
        return position;
    }

    /**
     * Every row must be a HomeListItem whose first list element is a DoubleEncrollBean with a
     * non-null encroll1, or the casts and field reads below fail.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        NewPersonEnjoyAdapter.ViewHolder holder;


        // Inflates and looks up child views once per new row; recycled rows reuse the holder
        // stored in the tag.
        if (convertView == null) {
            holder = new NewPersonEnjoyAdapter.ViewHolder();
            convertView = LayoutInflater.from(mActivity).inflate(R.layout.layout_new_person_two_item, null);
            // 背景图
            holder.mShareGroupBg = (ImageView) convertView.findViewById(R.id.free_group_enjoy_show_img);
            // 两个item整体的Layout
            holder.mTwoItemLayout = (LinearLayout) convertView.findViewById(R.id.layout_two_item);
            // 定义左侧item中的控件
            holder.mFreeGroupLeftImgIv = (ImageView) convertView.findViewById(R.id.img_pin_home_cate_left);
            // 左侧item的标题
            holder.mTitleLeft = (TextView) convertView.findViewById(R.id.txt_pin_home_cate_left);
            // 左侧item的新价格
            holder.mNewPriceLeftTv = (TextView) convertView.findViewById(R.id.txt_pin_home_group_cond_left);
            // 左侧item的旧价格
            holder.mOldPriceLeftTv = (TextView) convertView.findViewById(R.id.txt_pin_home_sold_num_left);
            holder.layoutLeft = (LinearLayout) convertView.findViewById(R.id.layout_left);
            // 左侧item的拼团人数
            holder.mHelpNumLeftTv = (TextView) convertView.findViewById(R.id.txt_pin_group_num_left);
            // 新人团标语或看看其他的
            holder.mPinLookOtherLeftTv = (TextView) convertView.findViewById(R.id.txt_pin_home_see_other_left);
            // 左侧item的"already over"
            holder.imgSoldoutLeft = (ImageView) convertView.findViewById(R.id.img_pin_home_sold_out_left);
            // 左侧item专区
            holder.mNewPersonEnjoyLeftIcon = (TextView) convertView.findViewById(R.id.iv_new_person_enjoy_left);
            // 广告图
            holder.imgAdLeft = (ImageView) convertView.findViewById(R.id.img_pin_home_double_node_ad_left);
            // 销量
            holder.mPinNumLeftTv = (TextView) convertView.findViewById(R.id.txt_pin_sold_num_left);
            //拼购价格布局
            holder.mPinNowLeftLayout = (LinearLayout) convertView.findViewById(R.id.layout_pin_home_price_left);




            // 定义右侧item中的控件
            holder.mFreeGroupRightImgIv = (ImageView) convertView.findViewById(R.id.img_pin_home_cate_right);
            // 右侧item的标题
            holder.mTitleRight = (TextView) convertView.findViewById(R.id.txt_pin_home_cate_right);
            // 右侧item的新价格
            holder.mNewPriceRightTv = (TextView) convertView.findViewById(R.id.txt_pin_home_group_cond_right);
            // 右侧item的旧价格
            holder.mOldPriceRightTv = (TextView) convertView.findViewById(R.id.txt_pin_home_sold_num_right);
            holder.layoutRight = (LinearLayout) convertView.findViewById(R.id.layout_right);
            // 右侧item的拼团人数
            holder.mHelpNumRightTv = (TextView) convertView.findViewById(R.id.txt_pin_group_num_right);
            // 新人团标语或看看其他的
            holder.mPinLookOtherRightTv = (TextView) convertView.findViewById(R.id.txt_pin_home_see_other_right);
            // 右侧item的"already over"
            holder.imgSoldoutRight = (ImageView) convertView.findViewById(R.id.img_pin_home_sold_out_right);
            // 右侧item专区
            holder.mNewPersonEnjoyRightIcon = (TextView) convertView.findViewById(R.id.iv_new_person_enjoy_right);
            // 广告图
            holder.imgAdRight = (ImageView) convertView.findViewById(R.id.img_pin_home_double_node_ad_right);
            // 销量
            holder.mPinNumRightTv = (TextView) convertView.findViewById(R.id.txt_pin_sold_num_right);
            //拼购价格布局
            holder.mPinNowRightLayout = (LinearLayout) convertView.findViewById(R.id.layout_pin_home_price_right);


            // Stores the holder so later calls with this convertView skip the findViewById
            // lookups.
            convertView.setTag(holder);

        } else {
            holder = (NewPersonEnjoyAdapter.ViewHolder) convertView.getTag();
        }
        // Both branches set the banner visibility and margins because a recycled view may come
        // from either kind of row.
        if(position == 0)
        {
            holder.mShareGroupBg.setVisibility(View.VISIBLE);
            // The negative top margin, scaled from -160, pulls the first pair of products up over
            // the banner image.
            setMargins(holder.mTwoItemLayout, (int) ScreenAdapter.getInstance(mActivity).scaleWidth(30.0), (int) ScreenAdapter.getInstance(mActivity).scaleWidth(-160.0),
                    (int) ScreenAdapter.getInstance(mActivity).scaleWidth(30.0), 0);
        }
        else
        {
            holder.mShareGroupBg.setVisibility(View.GONE);
            setMargins(holder.mTwoItemLayout, (int) ScreenAdapter.getInstance(mActivity).scaleWidth(30.0), 0,
                    (int) ScreenAdapter.getInstance(mActivity).scaleWidth(30.0), 0);
        }
        // Only the first element of each row's list is used.
        HomeListItem v2fourHomeListItemBean = (HomeListItem) mList.get(position);
        HomeBean.DoubleEncrollBean doubleBean = (HomeBean.DoubleEncrollBean)v2fourHomeListItemBean.getList().get(0);

        // 设置左侧item位置
        HomeBean.EnrollsBean homeBeanLeft = doubleBean.encroll1;
        // The banner URL is loaded for every row, though only row 0 shows the image view.
        Meteor.with(mActivity).loadImage(ads.getImgUrl(), holder.mShareGroupBg);
        // The product index is (position - mNodeIndex) * 2 for the left cell and that plus one for
        // the right; row 3 gives 6 and 7.
        dealDoubleNode(homeBeanLeft, (position - mNodeIndex) * 2, holder.mFreeGroupLeftImgIv, holder.imgSoldoutLeft,
                holder.mTitleLeft, holder.mNewPriceLeftTv, holder.mOldPriceLeftTv,
                holder.mHelpNumLeftTv, holder.mPinNumLeftTv,
                holder.mPinLookOtherLeftTv, holder.layoutLeft, holder.imgAdLeft, holder.mPinNowLeftLayout);

        // 设置右侧item位置
        final HomeBean.EnrollsBean homeBeanRight = doubleBean.encroll2;
        // A row with no right product hides that cell as INVISIBLE, not GONE, so the left cell
        // keeps its half width.
        if (homeBeanRight != null)
        {
            holder.layoutRight.setVisibility(View.VISIBLE);
            dealDoubleNode(homeBeanRight, (position - mNodeIndex) * 2 + 1, holder.mFreeGroupRightImgIv, holder.imgSoldoutRight,
                    holder.mTitleRight, holder.mNewPriceRightTv, holder.mOldPriceRightTv,
                    holder.mHelpNumRightTv, holder.mPinNumRightTv,
                    holder.mPinLookOtherRightTv, holder.layoutRight, holder.imgAdRight, holder.mPinNowRightLayout);
        }
        else
        {
            holder.layoutRight.setVisibility(View.INVISIBLE);
        }

        return convertView;
    }

    /**
     * Caches a row's child views; the left and right cells are kept as parallel field sets and
     * passed to dealDoubleNode one side at a time.
     */
    public class ViewHolder {
        // 左侧item的ImageView
        private ImageView mFreeGroupLeftImgIv;
        private ImageView mPinZeroLeftIv;
        // 左侧item的标题
        private TextView mTitleLeft;
        // 左侧item的新价格
        private TextView mNewPriceLeftTv;
        // 左侧item的旧价格
        private TextView mOldPriceLeftTv;
        // 左侧item的拼团人数
        private TextView mHelpNumLeftTv;
        // 新人团标语或看看其他的
        private TextView mPinLookOtherLeftTv;
        private TextView mQuatoLeftTv;
        private TextView mNewPersonEnjoyLeftIcon;
        // 抢光了
        private ImageView imgSoldoutLeft;
        // 广告图
        private ImageView imgAdLeft;
        // 销量
        private TextView mPinNumLeftTv;

        // 右侧item的ImageView
        private ImageView mFreeGroupRightImgIv;
        private ImageView mPinZeroRightIv;
        // 右侧item的标题
        private TextView mTitleRight;
        // 右侧item的新价格
        private TextView mNewPriceRightTv;
        // 右侧item的旧价格
        private TextView mOldPriceRightTv;
        // 右侧item的拼团人数
        private TextView mHelpNumRightTv;
        // 新人团标语或看看其他的
        private TextView mPinLookOtherRightTv;
        private TextView mQuatoRightTv;
        private TextView mNewPersonEnjoyRightIcon;
        // 抢光了
        private ImageView imgSoldoutRight;
        // 右侧的LinearLayout
        private LinearLayout layoutRight;
        // 左侧的LinearLayout
        private LinearLayout layoutLeft;
        // 广告图
        private ImageView imgAdRight;
        // 销量
        private TextView mPinNumRightTv;

        //两个item整体的Layout
        private LinearLayout mTwoItemLayout;

        private LinearLayout mPinNowLeftLayout;
        private LinearLayout mPinNowRightLayout;

        //背景图
        private ImageView mShareGroupBg;

    }

    /**
     * 设置view的margin
     */
    public static void setMargins(View v, int l, int t, int r, int b) {
        // Only views whose parent uses margin layout params are changed; for others the call does
        // nothing.
        if (v.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
            p.setMargins(l, t, r, b);
            // Editing the params in place does not trigger a new layout on its own, so one is
            // requested.
            v.requestLayout();
        }
    }

    /**
     * Must be called before the list is drawn, since getView reads the image URL from ads on every
     * row.
     */
    public void setBgUrl(AdsLanjie ads){
        this.ads = ads;
    }

    // 处理双列中单个商品的显示
    private void dealDoubleNode(HomeBean.EnrollsBean homeBean, final int position, ImageView freeGroupImgIv,
                                ImageView imgSoldOut, TextView mTitle, TextView mNewPriceTv, final TextView mOldPriceTv,
                                TextView mHelpNumTv, TextView mPinNumTv,
                                TextView mPinLookOtherTv, LinearLayout layout, ImageView imgAd, final LinearLayout mPinNowLayout) {
        // Visibility, colours and texts are all set again on each call because the views may come
        // from a recycled row.
        layout.setVisibility(View.VISIBLE);
        // 广告默认不显示
        imgAd.setVisibility(View.GONE);

        final HomeBean.EnrollsBean bean = homeBean;

        // 免费拼图片
        SuningFunctionUtils.init720pDimens(mActivity, freeGroupImgIv, 260, 260);
        // Builds a white-background URL and a normal URL; whiteBgPicFlag on the bean decides which
        // one loadPictureForList uses.
        String urlWhite = FlashSaleUtil.structWhiteBackgroudProdImage400(bean.getProductCode(), bean.getVenderCode());
        String urlNormal = FlashSaleUtil.structNormalProdImage400(bean.getProductCode(), bean.getVenderCode());
        ImageUtil.loadPictureForList(mActivity, freeGroupImgIv, urlWhite, urlNormal, bean.whiteBgPicFlag);
        // 免费拼名称
        String name = bean.getItemName();
        TextViewUtil.setListProdTitleRemark(mActivity, mTitle, name, bean.getOrigin(), bean.getVenderCode());

        // 原价加删除线
        mOldPriceTv.setPaintFlags(mOldPriceTv.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        // 价格
        // 商品是否售罄
        boolean isSoldOut = false;
        // Sold-out is reset here and can then be switched on by the Ind price helper, an ICPS
        // status of "2", a price at or above the old price, or zero stock.
        imgSoldOut.setVisibility(View.GONE);
        mPinLookOtherTv.setVisibility(View.VISIBLE);
        String icpsStatus = null;

        //判断是否是惠生活商品接口数据
        if (GoodsDetailUtils.getInstance().isIndGoods(bean.getOrigin())) {
            // Ind-origin products take their price, old price, member count, sold-out flag and
            // status from the helper bean that displayIndPrice fills in.
            IndPriceBean indPriceBean = mIndPriceMap.get(bean.getProductCode());
            PriceDisplayHelpBean helpBean = new PriceDisplayHelpBean();
            TextViewUtil.displayIndPrice(mActivity, helpBean, indPriceBean, mNewPriceTv, mOldPriceTv, mHelpNumTv,
                    yuan, mActivity.getString(R.string.pin_member_num), bean.getActId(), bean.getVenderCode(), bean.getProductCode());
            isSoldOut = helpBean.isSoldOut;
            icpsStatus = helpBean.priceBeanStatus;
        } else {
            // Other products show their own price and take the old price and status from the ICPS
            // table.
            TextViewUtil.showPriceForNormal(mActivity, mNewPriceTv, bean.getPrice());
            PriceBean priceBean = mPriceICPSMap.get(bean.getProductCode());
            if (priceBean != null) {
                icpsStatus = priceBean.status;
                // ICPS status "2" marks the product sold out, but the old-price check below still
                // runs.
                if ("2".equals(priceBean.status)) {
                    isSoldOut = true;
                    imgSoldOut.setVisibility(View.VISIBLE);
                    mPinLookOtherTv.setVisibility(View.VISIBLE);
                }
                if (!TextUtils.isEmpty(priceBean.getmPrice())) {
                    // A non-numeric mPrice string makes Float.valueOf throw NumberFormatException.
                    float mPrice = Float.valueOf(priceBean.getmPrice());
                    // The struck-through old price shows only when it is strictly higher; price
                    // 9.9 with mPrice "19.9" shows it, while 19.9 with "9.9", or equal values,
                    // count as sold out.
                    if (bean.getPrice() < mPrice)
                        mOldPriceTv.setText(yuan + TextUtil.formatPrice(priceBean.getmPrice()));
                    else {
                        isSoldOut = true;
                        mOldPriceTv.setText("");
                        imgSoldOut.setVisibility(View.VISIBLE);
                        mPinLookOtherTv.setVisibility(View.VISIBLE);
                        // The reversed-price statistic is skipped for this one vendor code; the
                        // stock statistic below skips the same code.
                        if (!"0000000000".equals(bean.getVenderCode())) {
                            //原价不高于拼购价时埋点
                            PinStatisticsUtil.statisticPriceReversed(bean.getActId(), bean.getVenderCode(), bean.getProductCode(), priceBean.getmPrice(), Double.toString(bean.getPrice()));
                        }
                    }
                } else {
                    mOldPriceTv.setText("");
                }
            } else {
                mOldPriceTv.setText("");
            }
            // For example, a member number of 3 shows as "3" followed by the pin_member_num
            // string.
            mHelpNumTv.setText(Integer.toString(bean.getMemberNum()) + mActivity.getString(R.string.pin_member_num));
        }




        //剩余库存，判断各埋点错误数据
        if (stockMap != null) {
            // Stock is looked up by activity id, not by product code like the other tables.
            Integer stock = stockMap.get(bean.getActId());
            // Only an exact stock of 0 forces sold-out; a missing entry leaves the earlier result
            // unchanged.
            if (stock != null && stock == 0) {
                isSoldOut = true;
                imgSoldOut.setVisibility(View.VISIBLE);
                mPinLookOtherTv.setVisibility(View.VISIBLE);
            }
            // Reports stock together with the price status whenever both are known, whether or not
            // they disagree.
            if (icpsStatus != null && stock != null &&
                    !"0000000000".equals(bean.getVenderCode())) {
                PinStatisticsUtil.statisticStockReverse(bean.getActId(), bean.getVenderCode(), bean.getProductCode(), icpsStatus, stock.toString());
            }
        }

        //销量
        Integer soldNum = mSoldNumMap.get(bean.getProductCode());
        // A product with no entry clears the field so a recycled view does not keep an old count.
        if (soldNum == null)
            mPinNumTv.setText("");
        else {
            String sold = soldNum.toString();
            // The raw count goes through convertSoldNumToTenThousand before it fills the
            // sold-count format string.
            String showSold = StringUtil.convertSoldNumToTenThousand(mActivity, sold);
            mPinNumTv.setText(String.format(mActivity.getString(R.string.pin_home_daily_rc_sold_num), showSold));
        }

        // Sold-out cells get a grey title and prices and a disabled pin button background;
        // available cells are set back to dark text so recycled views do not stay grey.
        if (isSoldOut)
        {
            mPinNowLayout.setBackgroundResource(R.drawable.bg_new_person_pin_now);
            mPinNowLayout.setEnabled(false);
            mTitle.setTextColor(Color.parseColor("#999999"));
            mNewPriceTv.setTextColor(Color.parseColor("#999999"));
            mOldPriceTv.setTextColor(Color.parseColor("#999999"));
        }
        else
        {
            mPinNowLayout.setBackgroundResource(R.drawable.bg_free_group_list);
            mPinNowLayout.setEnabled(true);
            mTitle.setTextColor(Color.parseColor("#333333"));
            mNewPriceTv.setTextColor(Color.parseColor("#333333"));
            mOldPriceTv.setTextColor(Color.parseColor("#333333"));
        }

        // Copied to a final local so the click listener keeps this cell's sold-out state.
        final boolean isOver = isSoldOut;
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The statistics id is 871105006 plus the product index; for index 6 it is
                // 871105012.
                PinStatisticsUtil.setSPMClickForProd("871", "105", Integer.toString(871105006 + position - mNodeIndex)
                        , "prd", bean.getProductCode());

                // Sold-out products open the sold-out page for the activity and skip the config
                // request.
                if (isOver) {
                    mActivity.toSoldOutPage(bean.getActId());
                    return;
                }

                // The detail page opens only after the product config comes back through the
                // callback, and it gets the shared sub-code table as it stands at that time.
                PinGouProductConfigTask pgProductConfigTask = new PinGouProductConfigTask(mActivity);
                pgProductConfigTask.getPgProductConfig(new PinGouProductConfigTask.IPgProductConfig() {
                    @Override
                    public void onResult(String config) {
                        ShowSysMgr.startToGoodsDetailPage(mActivity, bean.getActId(), config, bean.getProductCode(),
                                bean.getVenderCode(), mSubCodeMap, mActivity.getString(R.string.pin_statistic_main_activity), bean.getOrigin());
                    }
                });


            }
        });
        // Runs after the price text is set, since it sizes the view from that text's length.
        dealPriceTooLong(mNewPriceTv);

        //售罄时提示看看其他的，否则显示新人团标语
        if (isSoldOut)
        {
            // This tip replaces any new-user tag when the product is sold out.
            mPinLookOtherTv.setText("看看其他的");
        }
        else if (null != getNewGropTagsBean && getNewGropTagsBean.getList() != null
                && getNewGropTagsBean.getList().size() > position)
        {
            // The tag list is indexed by product index, not by row, so index 6 reads the seventh
            // tag; if the list is shorter, the text from the last binding stays.
            mPinLookOtherTv.setText(getNewGropTagsBean.getList().get(position).getNewGroupTag());
        }
    }

    /**
     * 价格太长就设置一种大小，短的设置另一种
     */
    private void dealPriceTooLong(TextView textView) {

        // Text of 10 or more characters, such as "12345.6789", is drawn at 13sp, and shorter text
        // at 19sp.
        if (textView.getText().length() >= 10)
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        else
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19);
    }
}
