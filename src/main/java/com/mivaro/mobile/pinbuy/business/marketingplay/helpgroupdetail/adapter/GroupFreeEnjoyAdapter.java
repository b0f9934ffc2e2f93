/*
 * Binds a mixed-row list for the wish-group page: a header image with rules text, a tab bar,
 * follow-on wish goods, wish group orders, a bottom row and an empty-order placeholder. The
 * activity supplies the rows, then merges price, stock, image and assist-count maps through the
 * setters; getView picks a holder by the row's HomeListItem type and fills it. The header row
 * stores the server time in goOnCurrentTime, and the goods rows read it later, so the header must
 * be bound before them. Each wish row fetches server time and drives the single
 * mCountDownTimerSession. The goods rows' countdown views tick only after startWishGoodsCountDown
 * runs, and cancelCountDownTime stops them.
 */
package com.mivaro.mobile.pinbuy.business.marketingplay.helpgroupdetail.adapter;

import android.Manifest;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.CountDownTimer;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.mobile.components.toast.SuningToaster;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.permission.PermissionResultModel;
import com.mivaro.mobile.permission.SNPermissionCallBack;
import com.mivaro.mobile.permission.SNPermissionHelper;
import com.mivaro.mobile.pinbuy.business.R;
import com.mivaro.mobile.pinbuy.display.pinbuy.common.bean.PriceDisplayHelpBean;
import com.mivaro.mobile.pinbuy.business.common.bean.WhiteBgPicFlagBean;
import com.mivaro.mobile.pinbuy.business.flashsale.util.FlashSaleUtil;
import com.mivaro.mobile.pinbuy.business.goodsdetail.utils.GoodsDetailUtils;
import com.mivaro.mobile.pinbuy.display.pinbuy.groupdetail.bean.GroupDetailBean;
import com.mivaro.mobile.pinbuy.business.groupdetail.bean.MyComparator;
import com.mivaro.mobile.pinbuy.business.groupdetail.task.GetCurrentSysTimeTask;
import com.mivaro.mobile.pinbuy.business.home.bean.HomeBean;
import com.mivaro.mobile.pinbuy.business.home.bean.HomeListItem;
import com.mivaro.mobile.pinbuy.display.pinbuy.home.bean.IndPriceBean;
import com.mivaro.mobile.pinbuy.business.home.bean.NormalPriceBean;
import com.mivaro.mobile.pinbuy.business.home.util.TextUtil;
import com.mivaro.mobile.pinbuy.business.marketingplay.helpgroupdetail.activity.GroupFreeEnjoyListActivity;
import com.mivaro.mobile.pinbuy.business.marketingplay.helpgroupdetail.bean.GetHelpImg;
import com.mivaro.mobile.pinbuy.business.marketingplay.helpgroupdetail.bean.HelpGroupTabBean;
import com.mivaro.mobile.pinbuy.business.marketingplay.helpgroupdetail.bean.QueryGroupStateBean;
import com.mivaro.mobile.pinbuy.business.marketingplay.helpgroupdetail.bean.WishOrderBean;
import com.mivaro.mobile.pinbuy.business.marketingplay.helpgroupdetail.task.GetGroupShareImgTask;
import com.mivaro.mobile.pinbuy.business.marketingplay.helpgroupdetail.task.QueryGroupStateTask;
import com.mivaro.mobile.pinbuy.display.pinbuy.marketingplay.helpgroupdetail.view.FullyLinearLayoutManager;
import com.mivaro.mobile.pinbuy.business.marketingplay.helpgroupdetail.view.GroupIntroDialog;
import com.mivaro.mobile.pinbuy.business.marketingplay.helpgroupdetail.view.HelpMemberDialog;
import com.mivaro.mobile.pinbuy.business.marketingplay.helpgroupdetail.view.PinBuyCountDownTimerViewByWish;
import com.mivaro.mobile.pinbuy.business.marketingplay.helpgroupdetail.view.PinRemindDialog;
import com.mivaro.mobile.pinbuy.business.utils.DateUtil;
import com.mivaro.mobile.pinbuy.business.utils.ImageUtil;
import com.mivaro.mobile.pinbuy.business.utils.PinStatisticsUtil;
import com.mivaro.mobile.pinbuy.business.utils.ShowSysMgr;
import com.mivaro.mobile.pinbuy.business.utils.TextViewUtil;
import com.mivaro.mobile.pinbuy.business.utils.PinCountDownTimerUtils;
import com.mivaro.mobile.share.util.ShareUtils;
import com.mivaro.mobile.pinbuy.util.ProductCodeUtil;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;
import com.mivaro.service.ebuy.service.switchs.util.SwitchManager;
import com.mivaro.service.ebuy.utils.DimenUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * View-holder adapter whose six row types match getViewTypeCount; view state lives in the holder
 * objects kept in each view's tag.
 */
public class GroupFreeEnjoyAdapter extends BaseAdapter {

	/**
	 * Row type codes returned by HomeListItem.getType(); they must stay within 0..5 because
	 * getViewTypeCount reports 6.
	 */
	public static final int BASE_TYPE_IMG = 0;
	public static final int BASE_TYPE_TAB = 1;
	public static final int BASE_TYPE_GOON = 2;
	public static final int BASE_TYPE_WISH = 3;
	public static final int BASE_TYPE_BOTTOM = 4;
	public static final int BASE_TYPE_NO_WISH_ORDER = 5;

	/**
	 * Tick interval in milliseconds for the wish-row countdown.
	 */
	private static final long ONE_SECOND = 1000;
	private static final String GROUP_FAILED = "-1";// 拼购失败
	private static final String GROUP_ONGOING = "0";// 拼购中
	private static final String GROUP_SUCCESS = "1";// 拼购成功
	private static final String WAIT_DELIVERY = "2";// 待发货

	private GroupFreeEnjoyListActivity mActivity;
	/**
	 * Private copy of the rows, so later changes to the caller's list do not reach the adapter
	 * until setData is called.
	 */
	private ArrayList<HomeBean.BaseBean> mList = new ArrayList<>();
	/**
	 * Currency prefix resolved once in the constructor and put before formatted prices.
	 */
	private String yuan = "";
	/**
	 * Position of the first follow-on goods row; click event ids are offset from it, so the first
	 * goods row reports the base id.
	 */
	private int mNodeIndex = 0;
	//  白底图标记
	public WhiteBgPicFlagBean whiteBgPicFlag = new WhiteBgPicFlagBean();
	/**
	 * Inventory count per activity id; a stored 0 marks the goods as sold out in wishGoodsData.
	 */
	private Map<String, Integer> stockMap = new HashMap<>();
	// 飞享：价格map
	private Map<String, NormalPriceBean> mPriceICPSMap = new HashMap<>();
	// 时尚和新秒价格map
	private HashMap<String, IndPriceBean> mIndPriceMap = new HashMap<>();
	// 描述历史人数map
	private Map<String, Integer> assitMap = new HashMap<>();
	// 主图map
	private HashMap<String, String> actPic = new HashMap<>();
	// 白底图map
	private HashMap<String, String> whitePic = new HashMap<>();

	//拼购顺延时间
	private PinCountDownTimerUtils mCountDownTimer;
	/**
	 * Server time parsed from the header row's third string; goods rows bound before the header
	 * row see 0 here.
	 */
	private long goOnCurrentTime;

	/**
	 * Copies the rows, finds the first follow-on goods row and creates the two member lists; a
	 * null list leaves the adapter empty.
	 */
	public GroupFreeEnjoyAdapter(GroupFreeEnjoyListActivity activity, List<HomeBean.BaseBean> list) {
		mActivity = activity;
		if (list != null) {
			mList.addAll(list);
		}
		// Scans for the first goods row; if there is none, mNodeIndex stays 0.
		for (int i = 0; i < mList.size(); i++) {
			if (getItemViewType(i) == BASE_TYPE_GOON) {
				mNodeIndex = i;
				break;
			}
		}
		yuan = mActivity.getResources().getString(R.string.global_yuan);
		// Both member lists must exist before any wish row binds, because getWishMember clears
		// them without a null check.
		mMemberBeanHelpList = new ArrayList<>();
		mMemberBeanList = new ArrayList<>();
	}

	    // 飞享拼购现价
	public void setICPSPriceData(Map<String, NormalPriceBean> datas) {
		// Merges into the existing map with putAll, so keys accumulate across calls and repeats
		// overwrite; a null or empty argument is ignored and cannot empty the map.
		if (datas != null && !datas.isEmpty()) {
			mPriceICPSMap.putAll(datas);
		}
	}

	 // 专区拼购商品展示图片
	public void setActPicData(HashMap<String, String> datas) {
		if (datas != null && !datas.isEmpty()) {
			actPic.putAll(datas);
		}
	}

	// 商品白底图
	public void setWhitePicData(HashMap<String, String> datas) {
		if (datas != null && !datas.isEmpty()) {
			whitePic.putAll(datas);
		}
	}

	/**
	 * Same merge rule as the price setter: entries keyed by activity id are added or replaced,
	 * never removed here.
	 */
	public void setStockMap(Map<String, Integer> stockMaps) {
		if (stockMaps != null && !stockMaps.isEmpty()) {
			stockMap.putAll(stockMaps);
		}
	}

	// 时尚和新秒的价格
	public void setIndPriceMap(HashMap<String, IndPriceBean> datas) {
		// Prices for ind and virtual goods, looked up with TextViewUtil.createPriceMapKey(body) in
		// wishGoodsData.
		if (datas != null && !datas.isEmpty()) {
			mIndPriceMap.putAll(datas);
		}
	}

	/**
	 * Passed unchanged to TextViewUtil.displayNormalPrice for normal goods.
	 */
	private int icpsSwitch;

	public void setIPCSPriceSwitch(int ipcsPriceSwitch) {
		this.icpsSwitch = ipcsPriceSwitch;
	}

	/**
	 * Empties rows, both price maps and stock, then redraws; image maps and assist counts are
	 * kept.
	 */
	public void clear() {
		mList.clear();
		mPriceICPSMap.clear();
		mIndPriceMap.clear();
		if (stockMap != null) {
			stockMap.clear();
		}
		notifyDataSetChanged();
	}

	/**
	 * Replaces all rows; unlike the constructor it needs a non-null list, since addAll(null)
	 * throws.
	 */
	public void setData(List<HomeBean.BaseBean> list) {
		mList.clear();
		mList.addAll(list);
		// mNodeIndex is updated only when a goods row exists, so with none it keeps its earlier
		// value.
		for (int i = 0; i < mList.size(); i++) {
			if (getItemViewType(i) == BASE_TYPE_GOON) {
				mNodeIndex = i;
				break;
			}
		}
		notifyDataSetChanged();
	}

	/**
	 * Only HomeListItem rows carry a type; any other row gets -1, which Android treats as a type
	 * to ignore, so such views are not recycled and both switches in getView skip them.
	 */
	@Override
	public int getItemViewType(int position) {
		return mList.get(position) instanceof HomeListItem ?
				((HomeListItem) mList.get(position)).getType() : -1;
	}

	/**
	 * Six codes, 0 through 5, one per BASE_TYPE constant.
	 */
	@Override
	public int getViewTypeCount() {
		return 6;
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
		return position;
	}

	/**
	 * Inflates and caches a holder on a fresh view, or reads it back from the tag on a recycled
	 * one, then binds the row; a view arrives here only from a row of the same type, so the tag
	 * cast matches.
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		HelpGroupTabBean mHelpGroupTabBean;
		ExplainBgHolder holder = null;
		TabHolder tabHolder = null;
		WishHolder wishHolder = null;
		GoOnHolder goOnHolder = null;
		BottomHolder bottomHolder = null;
		NoWishOrder noWishOrder = null;
		// Computed once and used by all three switches so inflation, tag lookup and binding agree.
		int type = getItemViewType(position);
		if (convertView == null) {
			switch (type) {
				case BASE_TYPE_IMG:
					holder = new ExplainBgHolder();
					convertView = LayoutInflater.from(mActivity).inflate(R.layout.pin_wish_group_explain_item,
							null);
					holder.mHelpPicAndExplainLayout = (RelativeLayout) convertView.findViewById(R.id.layout_pic_and_explain);
					holder.mHelpExplainLayout = (LinearLayout) convertView.findViewById(R.id.layout_help_explain);
					holder.mShareGroupBg = (ImageView) convertView.findViewById(R.id.free_group_enjoy_show_img);
					convertView.setTag(holder);
					break;
				case BASE_TYPE_TAB:
					tabHolder = new TabHolder();
					convertView = LayoutInflater.from(mActivity).inflate(R.layout.pin_wish_group_tab_item, null);
					tabHolder.layout_help_tab = (LinearLayout) convertView.findViewById(R.id.layout_help_tab);
					tabHolder.tv_go_on = (TextView) convertView.findViewById(R.id.tv_go_on);
					tabHolder.tv_go_on_line = (TextView) convertView.findViewById(R.id.tv_go_on_line);
					tabHolder.tv_help_order = (TextView) convertView.findViewById(R.id.tv_help_order);
					tabHolder.tv_help_order_line = (TextView) convertView.findViewById(R.id.tv_help_order_line);
					convertView.setTag(tabHolder);
					break;
				case BASE_TYPE_GOON:
					goOnHolder = new GoOnHolder();
					convertView = LayoutInflater.from(mActivity).inflate(R.layout.pin_wish_group_goon_item, null);
					goOnHolder.pin_layout_go_on_list = (LinearLayout) convertView.findViewById(R.id.pin_layout_go_on_list);
					goOnHolder.tv_start_end = (TextView) convertView.findViewById(R.id.tv_start_end);
					goOnHolder.pin_item_count_time = (PinBuyCountDownTimerViewByWish) convertView.findViewById(R.id.pin_item_count_time);
					goOnHolder.img_pin_home_cate = (ImageView) convertView.findViewById(R.id.img_pin_home_cate);
					goOnHolder.txt_pin_home_cate = (TextView) convertView.findViewById(R.id.txt_pin_home_cate);
					goOnHolder.text_pin_item_num = (TextView) convertView.findViewById(R.id.text_pin_item_num);
					goOnHolder.txt_pin_home_group_cond = (TextView) convertView.findViewById(R.id.txt_pin_home_group_cond);
					goOnHolder.txt_pin_home_origin_price = (TextView) convertView.findViewById(R.id.txt_pin_home_origin_price);
					goOnHolder.txt_pin_home_goods_num = (TextView) convertView.findViewById(R.id.txt_pin_home_goods_num);
					goOnHolder.img_pin_home_sold_out_left = (ImageView) convertView.findViewById(R.id.img_pin_home_sold_out_left);
					convertView.setTag(goOnHolder);
					break;
				case BASE_TYPE_WISH:
					wishHolder = new WishHolder();
					convertView = LayoutInflater.from(mActivity).inflate(R.layout.pin_wish_group_order_item, null);

					wishHolder.layout_wish_group_order = (LinearLayout) convertView.findViewById(R.id.layout_wish_group_order);
					wishHolder.mLlVendorTitle = (LinearLayout) convertView.findViewById(R.id.ll_group_vendor_title);
					wishHolder.mIvVendorPic = (ImageView) convertView.findViewById(R.id.iv_group_vendor_pic);
					wishHolder.mTvVendorName = (TextView) convertView.findViewById(R.id.tv_group_vendorname);
					wishHolder.mTopHeaderLayout = (LinearLayout) convertView.findViewById(R.id.ll_group_commodity_detail);
					wishHolder.mTopHaderImgTv = (ImageView) convertView.findViewById(R.id.iv_group_itempic1);
					wishHolder.mTopHeaderTitleTv = (TextView) convertView.findViewById(R.id.tv_group_itemname1);
					wishHolder.mTopHeaderNewPriceTv = (TextView) convertView.findViewById(R.id.tv_group_itemprice1);
					wishHolder.mTopHeaderOldPriceTv = (TextView) convertView.findViewById(R.id.tv_group_itemdelprice1);
					wishHolder.mSfIconLayoutHelp = (FrameLayout) convertView.findViewById(R.id.layout_sf_icon1);
					wishHolder.mFailureIconHelp = (ImageView) convertView.findViewById(R.id.iv_pingou_failure1);
					wishHolder.mSuccessIconHelp = (ImageView) convertView.findViewById(R.id.iv_pingou_success1);
					wishHolder.mLookOtherTv = (TextView) convertView.findViewById(R.id.tv_look_other1);
					wishHolder.mHelpRecyclerView = (RecyclerView) convertView.findViewById(R.id.recycler_help_view);

					wishHolder.mTvTipsHelp = (TextView) convertView.findViewById(R.id.tv_group_tips1);
					wishHolder.mTvHourHelp = (TextView) convertView.findViewById(R.id.tv_group_time_hour1);
					wishHolder.mTvMinuteHelp = (TextView) convertView.findViewById(R.id.tv_group_time_minute1);
					wishHolder.mTvSecondHelp = (TextView) convertView.findViewById(R.id.tv_group_time_second1);

					wishHolder.mFinishTvHelp = (TextView) convertView.findViewById(R.id.tv_finish1);
					wishHolder.mShareHelpLayout = (LinearLayout) convertView.findViewById(R.id.layout_help_share);
					wishHolder.mShareWechatLayout = (LinearLayout) convertView.findViewById(R.id.share_wechat_layout);
					wishHolder.mShareCircleLayout = (LinearLayout) convertView.findViewById(R.id.share_circle_layout);
					wishHolder.mJump2OrderTv = (TextView) convertView.findViewById(R.id.pin_wish_2_order);
					convertView.setTag(wishHolder);
					break;
				case BASE_TYPE_BOTTOM:
					bottomHolder = new BottomHolder();
					convertView = LayoutInflater.from(mActivity).inflate(R.layout.pin_wish_group_bottom, null);
					bottomHolder.pin_layout_bottom = (LinearLayout) convertView.findViewById(R.id.pin_layout_bottom);
					convertView.setTag(bottomHolder);
					break;
				case BASE_TYPE_NO_WISH_ORDER:
					noWishOrder = new NoWishOrder();
					convertView = LayoutInflater.from(mActivity).inflate(R.layout.pin_wish_group_no_order, null);
					noWishOrder.layout_wish_group_no_order = (RelativeLayout) convertView.findViewById(R.id.layout_wish_group_no_order);
					// Sizes the empty-state row to the list's height less 40dp, for example 1920
					// px minus 120 px at density 3 gives 1800 px. It runs only at inflation, so a
					// recycled view keeps its first height.
					int height = parent.getHeight() - DimenUtils.dip2px(mActivity,40);
					AbsListView.LayoutParams params = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
					//实现填充屏幕的效果
					noWishOrder.layout_wish_group_no_order.setLayoutParams(params);

					noWishOrder.tv_goto_home = (TextView) convertView.findViewById(R.id.tv_goto_home);
					noWishOrder.tv_no_order_to_order_list = (TextView) convertView.findViewById(R.id.tv_no_order_to_order_list);
					convertView.setTag(noWishOrder);
					break;
				default:
					break;
			}
		} else {
			switch (type) {
				case BASE_TYPE_IMG:
					holder = (ExplainBgHolder) convertView.getTag();
					break;
				case BASE_TYPE_TAB:
					tabHolder = (TabHolder) convertView.getTag();
					break;
				case BASE_TYPE_WISH:
					wishHolder = (WishHolder) convertView.getTag();
					break;
				case BASE_TYPE_GOON:
					goOnHolder = (GoOnHolder) convertView.getTag();
					break;
				case BASE_TYPE_BOTTOM:
					bottomHolder = (BottomHolder) convertView.getTag();
					break;
				case BASE_TYPE_NO_WISH_ORDER:
					noWishOrder = (NoWishOrder) convertView.getTag();
					break;
				default:
					break;
			}
		}
		// The bottom row has nothing to bind, so its case is absent and it falls to default.
		switch (type) {
			case BASE_TYPE_IMG:
				String assisRole = "";
				// For the header row the item list holds strings: index 0 is the rules text for
				// the dialog, index 1 the image URL and index 2 the server time.
				List<String> mList = ((HomeListItem) this.mList.get(position)).getList();
				// With fewer than three strings nothing is loaded, the time is left unchanged and
				// the rules dialog never opens.
				if (mList != null && mList.size() >= 3) {
					assisRole = mList.get(0);
					String showImg = mList.get(1);
					if (!TextUtils.isEmpty(showImg)) {
						Meteor.with(mActivity).loadImage(showImg, holder.mShareGroupBg);
					}
					// Must be a decimal long; Long.parseLong throws on anything else, including an
					// empty string.
					goOnCurrentTime = Long.parseLong(mList.get(2));
				}
				// Copied to a final local so the click listener can capture it.
				final String finalAssisRole = assisRole;
				holder.mHelpExplainLayout.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						StatisticsTools.setClickEvent("871108003");
						PinStatisticsUtil.setSPMClickForNormal("877", "108", "877108003");

						if (!TextUtils.isEmpty(finalAssisRole)) {
							GroupIntroDialog mDialog = new GroupIntroDialog(mActivity, finalAssisRole);
							mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
							mDialog.show();
						}
					}
				});
				break;
			case BASE_TYPE_TAB:
				// Recycled tab views get fresh list layout params each bind so the row wraps its
				// content at full width.
				AbsListView.LayoutParams tabParams = new AbsListView.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				tabHolder.layout_help_tab.setLayoutParams(tabParams);
				mHelpGroupTabBean = (HelpGroupTabBean) this.mList.get(position);
				setTab(tabHolder, mHelpGroupTabBean);
				break;
			case BASE_TYPE_WISH:
				setWishData(wishHolder, position);
				break;
			case BASE_TYPE_GOON:
				setGoOnData(goOnHolder, position);
				break;
			case BASE_TYPE_NO_WISH_ORDER: {
				setNoWishOrder(noWishOrder);
				break;
			}
			default:
				break;
		}
		return convertView;
	}

	/**
	 * Wires the two empty-state buttons: one reloads the wish goods through the activity, the
	 * other opens the user's own pin-buy orders.
	 */
	private void setNoWishOrder(NoWishOrder noWishOrder) {
		noWishOrder.tv_goto_home.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				StatisticsTools.setClickEvent("871108029");
				PinStatisticsUtil.setSPMClickForNormal("877", "108", "877108029");
				mActivity.requestWishGoods(false);
			}
		});

		noWishOrder.tv_no_order_to_order_list.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				StatisticsTools.setClickEvent("871108026");
				PinStatisticsUtil.setSPMClickForNormal("877", "108", "877108026");
				mActivity.toMyPinGou(mActivity);
			}
		});
	}

	/**
	 * For act type "6" pads the member list up to getMemberNum() with placeholders marked isAttend
	 * "0", for example 5 seats and 2 members adds 3; other act types return null. It reads
	 * mDetailBean and mMemberBeanHelpList, so getWishMember must run first.
	 */
	private List<GroupDetailBean.GroupMemberBean.DataBeanX> setMember() {
		List<GroupDetailBean.GroupMemberBean.DataBeanX> members = null;
		// 为未参团的名额补充占位成员
		if ("6".equals(mDetailBean.getActType())) {
			int memberCount = mDetailBean.getMemberNum();
			// getWishMember clears the list on each bind, so padding does not pile up across
			// rebinds.
			if (mMemberBeanHelpList.size() < memberCount) {
				int tepLength = memberCount - mMemberBeanHelpList.size();
				for (int i = 0; i < tepLength; i++) {
					GroupDetailBean.GroupMemberBean.DataBeanX bean = new GroupDetailBean.GroupMemberBean.DataBeanX();
					bean.isAttend = "0";
					mMemberBeanHelpList.add(bean);
				}
			}
			// Returns the shared field itself; addChildView copies it before handing it to the
			// member adapter.
			members = mMemberBeanHelpList;
		}
		return members;
	}

	/**
	 * Group info for the wish row bound most recently, set in setWishData and getWishMember.
	 */
	private GroupDetailBean.GroupInfoBean.DataBean mDetailBean;

	/**
	 * One countdown for the whole adapter; starting it again cancels the previous one, so only the
	 * latest wish row ticks.
	 */
	private CountDownTimer mCountDownTimerSession;
	/**
	 * Replaced on every wish bind, so it refers to the last row's member adapter.
	 */
	private HelpMemberAdapter helpMemberAdapter;
	/**
	 * Seats still open, copied from the group info in getWishMember and shown by showHelpTxt,
	 * which must run after it.
	 */
	private int mGroupQuota;

	/**
	 * Last share-image result, whose getGroupShareImg() is passed to ShareUtils.sharePhoto.
	 */
	private GetHelpImg groupShareImg;
	/**
	 * Filled from the latest QueryGroupStateTask result and read in the same callback to pick the
	 * tap outcome.
	 */
	private String groupId;
	private String groupState;
	private String payState;
	private String groupQuota;

	/**
	 * Overwritten by each successful group-state query; a null result takes the goods-page path
	 * instead.
	 */
	private QueryGroupStateBean queryGroupStateBean = new QueryGroupStateBean();

	/**
	 * Binds one wish order row: product image, title, price and struck-through group price, vendor
	 * bar, member list, status text, countdown and share buttons. It sets the shared mDetailBean,
	 * member lists and quota that later helpers read.
	 */
	private void setWishData(WishHolder holder, int position) {
		// 分享开关
		String wbSwitch =  SwitchManager.getInstance(mActivity).getSwitchValue("PgsShareSwitch", "1");
		// Switch value "0" shows the moments-share button; any other value, including the default
		// "1" used when the switch is absent, hides it.
		if ("0".equals(wbSwitch)) {
			holder.mShareCircleLayout.setVisibility(View.VISIBLE);
		} else {
			holder.mShareCircleLayout.setVisibility(View.GONE);
		}

		// Wish rows are WishOrderBean items; a null groupDetailBean binds nothing and leaves the
		// loading view as it was.
		WishOrderBean menber = (WishOrderBean) mList.get(position);
		final GroupDetailBean groupDetailBean = menber.groupDetailBean;
		final NormalPriceBean mPriceBean;
		if(groupDetailBean!=null){
			// mDetailBean is one field shared by every wish row. The share listeners below read it
			// when tapped, not when bound, so they see the most recently bound row.
			mDetailBean = groupDetailBean.getGroupInfo().getData();
			if(mDetailBean!=null){
				// Image choice between white-background and activity pictures is made by ImageUtil
				// from the two maps and whiteBgPicFlag.
				ImageUtil.loadPictureForList(mActivity, holder.mTopHaderImgTv, whitePic, actPic, mDetailBean.getPartNumber(),
						mDetailBean.getVendorCode(), mDetailBean.getSupplierCode(), mDetailBean.getOrigin(), whiteBgPicFlag);

				// Marker drawable placed before the item name by TextViewUtil.setImageRemark.
				int[] pins = {R.drawable.pin_remark_translate_free};
				TextViewUtil.setImageRemark(mActivity, holder. mTopHeaderTitleTv, mDetailBean.getItemName(), pins);
				// Formats the price to two decimals, for example "59.9" becomes the yuan prefix
				// plus "59.90"; Float.valueOf throws on non-numeric text.
				holder.mTopHeaderNewPriceTv.setText(mActivity.getResources()
						.getString(R.string.global_yuan)
						+ String.format("%.2f", Float.valueOf(mDetailBean.getPrice())));

				mPriceBean = null;
				NormalPriceBean mPriceBean1 = mPriceBean;
				if (!mPriceICPSMap.isEmpty()) {
					String partNumber = groupDetailBean.getGroupInfo().getData().getPartNumber();
					String vendorCode = groupDetailBean.getGroupInfo().getData().getVendorCode();
					// The price key is ProductCodeUtil.productCode18(partNumber), then "_", then the 10-form vendor code. If
					// the map has entries but none for this key, or pgPrice is empty, the
					// old-price text is cleared.
					mPriceBean1 = mPriceICPSMap.get(ProductCodeUtil.productCode18(partNumber) + "_" + FlashSaleUtil.vendorCode10(vendorCode));
					if (mPriceBean1 == null) {
						holder.mTopHeaderOldPriceTv.setText("");
					} else {
						if (!TextUtils.isEmpty(mPriceBean1.pgPrice)) {
							holder.mTopHeaderOldPriceTv.setPaintFlags(
									holder.mTopHeaderOldPriceTv.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
							holder.mTopHeaderOldPriceTv.setText(yuan + TextUtil.formatPrice(mPriceBean1.pgPrice));
						} else {
							holder.mTopHeaderOldPriceTv.setText("");
						}
					}
				} else {
					holder.mTopHeaderOldPriceTv.setText("");
				}
				// The vendor bar opens the shop home only when the vendor code is non-null at tap
				// time.
				holder.mLlVendorTitle.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						StatisticsTools.setClickEvent("871108025");
						PinStatisticsUtil.setSPMClickForNormal("877", "108", "877108025");

						if(groupDetailBean.getGroupInfo().getData().getVendorCode()!=null) {
							ShowSysMgr.toCShopHome(mActivity, groupDetailBean.getGroupInfo().getData().getVendorCode());
						}
					}
				});
				if ("0000000000".equals(mDetailBean.getVendorCode())) {//自营商品
					holder.mLlVendorTitle.setVisibility(View.GONE);
				} else {//第三方商品
					holder.mLlVendorTitle.setVisibility(View.VISIBLE);
					holder.mIvVendorPic.setImageResource(R.drawable.icon_order_cshop);
					holder.mTvVendorName.setText(mDetailBean.getVendorName());
				}
				// Order matters: getWishMember fills the lists and quota, addChildView pads and
				// shows them, showHelpTxt uses the quota, then the countdown starts.
				getWishMember(groupDetailBean);
				addChildView(holder);
				showHelpTxt(mDetailBean.getGroupStatus(), holder);
				getCurrentTime(holder);
				// Counts only real members, since mMemberBeanList is never padded.
				String finish = String.format(mActivity.getString(R.string.pinbuy_help_list_9), mMemberBeanList.size() + "");
				holder.mLookOtherTv.setText(finish);

				holder.mLookOtherTv.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						StatisticsTools.setClickEvent("871108030");
						PinStatisticsUtil.setSPMClickForNormal("877", "108", "877108030");
						if (mMemberBeanList != null
								&& mMemberBeanList.size() > 0) {
							HelpMemberDialog mDialog = new HelpMemberDialog(mActivity, mMemberBeanList);
							mDialog.show();
						}
					}
				});
				holder.mJump2OrderTv.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						StatisticsTools.setClickEvent("871108026");
						PinStatisticsUtil.setSPMClickForNormal("877", "108", "877108026");

						mActivity.toMyPinGou(mActivity);
					}
				});

				// The group price looked up at bind time, or null, is frozen here and sent with
				// the share request.
				final NormalPriceBean finalPriceBean = mPriceBean1;
				holder.mShareWechatLayout.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						StatisticsTools.setClickEvent("871108027");
						PinStatisticsUtil.setSPMClickForNormal("877", "108", "877108027");

						if (mDetailBean != null) {
							SNPermissionHelper snPermissionHelper = new SNPermissionHelper(mActivity);
							try {
								// Shares only after every requested permission comes back granted;
								// a null or empty result does nothing, and declining the dialog
								// shows a toast. Exceptions from the helper are swallowed.
								snPermissionHelper.startCheckPermission(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0x25, new SNPermissionCallBack() {
									@Override
									public void onPermissionResult(List<PermissionResultModel> permissionResultModelList) {
										// Share flag "1" is used for this button and "2" for the
										// moments button; both go to ShareUtils.sharePhoto.
										if (permissionResultModelList != null && !permissionResultModelList.isEmpty()) {
											boolean isAllPermission = true;
											for (int i = 0; i < permissionResultModelList.size(); i++) {
												isAllPermission = isAllPermission && permissionResultModelList.get(i).isGrant();
											}
											if (isAllPermission) {
												if(finalPriceBean != null){
													getHelpShareImg(finalPriceBean.pgPrice, "1");
												}else{
													getHelpShareImg("", "1");
												}

											}
										}
									}

									@Override
									public void onDialogAgreeResult(boolean isAgree) {
										if (!isAgree) {
											SuningToaster.showMessage(mActivity, mActivity.getResources()
													.getString(R.string.pin_goods_share_storage_permisstion));
										}
									}
								});
							} catch (Exception ignored) {

							}
						}
					}
				});
				holder.mShareCircleLayout.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						StatisticsTools.setClickEvent("871108028");
						PinStatisticsUtil.setSPMClickForNormal("877", "108", "877108028");

						if (mDetailBean != null) {
							SNPermissionHelper snPermissionHelper = new SNPermissionHelper(mActivity);
							try {
								snPermissionHelper.startCheckPermission(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0x25, new SNPermissionCallBack() {
									@Override
									public void onPermissionResult(List<PermissionResultModel> permissionResultModelList) {
										if (permissionResultModelList != null && !permissionResultModelList.isEmpty()) {
											boolean isAllPermission = true;
											for (int i = 0; i < permissionResultModelList.size(); i++) {
												isAllPermission = isAllPermission && permissionResultModelList.get(i).isGrant();
											}
											if (isAllPermission) {
												if(finalPriceBean != null){
													getHelpShareImg(finalPriceBean.pgPrice, "2");
												}else{
													getHelpShareImg("", "2");
												}
											}
										}
									}

									@Override
									public void onDialogAgreeResult(boolean isAgree) {
										if (!isAgree) {
											SuningToaster.showMessage(mActivity, mActivity.getResources()
													.getString(R.string.pin_goods_share_storage_permisstion));
										}
									}
								});
							} catch (Exception ignored) {

							}
						}
					}
				});
			}
			// Runs whenever the row had group detail, even when its data part was null.
			mActivity.hideLoadingView();
		}
	}

	/**
	 * Server time from the last GetCurrentSysTimeTask result.
	 */
	private long currentTime;
	/**
	 * Fetches server time asynchronously, then counts down to the group end time. mDetailBean is
	 * read when the result arrives, for example end 10:00:00 and server 09:58:30 give a 90000 ms
	 * countdown.
	 */
	private void getCurrentTime(final WishHolder holder) {
		GetCurrentSysTimeTask mGetSysTime = new GetCurrentSysTimeTask();
		mGetSysTime.setOnResultListener(new SuningNetTask.OnResultListener() {

			@Override
			public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
				if (result != null && result.isSuccess()) {
					currentTime = (Long) result.getData();
					// A past end time gives a negative value, and CountDownTimer then calls
					// onFinish at once, which shows zeros.
					long endTime = DateUtil.getMillisecond(mDetailBean.getEndTime()) - currentTime;
					startCountDownTime(endTime, holder);
				}
			}
		});
		mGetSysTime.execute();
	}

	/**
	 * Resets both member lists from the group data and sorts each with MyComparator; a null
	 * argument leaves everything as it was.
	 */
	private void getWishMember(GroupDetailBean wishOption) {
		if (wishOption != null) {
			mDetailBean = wishOption.getGroupInfo().getData();
			// Both lists are cleared before refilling so members from the previously bound row do
			// not remain.
			mMemberBeanHelpList.clear();
			mMemberBeanList.clear();
			mGroupQuota = mDetailBean.getGroupQuota();
			if (wishOption.getGroupMember().getData() != null) {
				mMemberBeanHelpList.addAll(wishOption.getGroupMember().getData());
				mMemberBeanList.addAll(wishOption.getGroupMember().getData());
			}
			// mMemberBeanHelpList is later padded for the list view, while mMemberBeanList stays
			// real-only for the count and dialog.
			if (mMemberBeanHelpList != null && mMemberBeanHelpList.size() > 0) {
				MyComparator myComparator = new MyComparator<>();
				Collections.sort(mMemberBeanHelpList, myComparator);
			}
			if (mMemberBeanList != null && mMemberBeanList.size() > 0) {
				MyComparator myComparator = new MyComparator<>();
				Collections.sort(mMemberBeanList, myComparator);
			}
		}
	}

	/**
	 * Requests the group share image for the current mDetailBean and hands it to ShareUtils with
	 * the button's flag.
	 */
	private void getHelpShareImg(String price, final String shareflag) {
		// Only act type "6" requests a share image. The loading view is shown until the
		// result arrives.
		if ("6".equals(
				mDetailBean.getActType())) {
			mActivity.showLoadingView();
			GetGroupShareImgTask mGetGroupShareImg = new GetGroupShareImgTask(mDetailBean.getGroupId(), price);
			if (mActivity != null) {
				mGetGroupShareImg.setPageName(mActivity.getClass().getName());
			}
			mGetGroupShareImg.setOnResultListener(new SuningNetTask.OnResultListener() {
				@Override
				public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
					// The loading view is hidden on every result, success or not.
					mActivity.hideLoadingView();
					if (result != null && result.isSuccess()) {
						groupShareImg = (GetHelpImg) result.getData();
						ShareUtils.sharePhoto(mActivity, groupShareImg.getGroupShareImg(), shareflag, null);
					}
				}
			});
			mGetGroupShareImg.execute();
		}
	}

	/**
	 * Sets icons, tips and countdown visibility from the status: "1" or "2" success, "-1" failure,
	 * "0" ongoing. Any other status changes nothing, so a recycled view keeps its previous state.
	 */
	private void showHelpTxt(String mGroupStatus, WishHolder holder) {
		if (GROUP_SUCCESS.equals(mGroupStatus) || WAIT_DELIVERY.equals(mGroupStatus)) {
			holder. mSfIconLayoutHelp.setVisibility(View.VISIBLE);
			holder.mFailureIconHelp.setVisibility(View.GONE);
			holder.mSuccessIconHelp.setVisibility(View.VISIBLE);
			holder.mTvTipsHelp.setText(mActivity.getString(R.string.pinbuy_help_list_10));
			holder.mTvTipsHelp.setTextColor(Color.parseColor("#333333"));
			holder.mTvHourHelp.setVisibility(View.GONE);
			holder.mTvMinuteHelp.setVisibility(View.GONE);
			holder.mTvSecondHelp.setVisibility(View.GONE);
			holder.mFinishTvHelp.setVisibility(View.GONE);
			holder.mShareHelpLayout.setVisibility(View.GONE);
		} else if (GROUP_FAILED.equals(mGroupStatus)) {
			holder.mSfIconLayoutHelp.setVisibility(View.VISIBLE);
			holder.mFailureIconHelp.setVisibility(View.VISIBLE);
			holder.mSuccessIconHelp.setVisibility(View.GONE);
			holder.mTvTipsHelp.setText(mActivity.getString(R.string.pinbuy_help_list_11));
			holder.mTvTipsHelp.setTextColor(Color.parseColor("#999999"));
			holder.mTvHourHelp.setVisibility(View.GONE);
			holder.mTvMinuteHelp.setVisibility(View.GONE);
			holder.mTvSecondHelp.setVisibility(View.GONE);
			holder.mFinishTvHelp.setVisibility(View.GONE);
			holder.mShareHelpLayout.setVisibility(View.GONE);
		} else if (GROUP_ONGOING.equals(mGroupStatus)) {
			// Ongoing groups show the countdown, the finish text and the share bar.
			holder.mTvHourHelp.setVisibility(View.VISIBLE);
			holder.mTvMinuteHelp.setVisibility(View.VISIBLE);
			holder.mTvSecondHelp.setVisibility(View.VISIBLE);
			holder.mFinishTvHelp.setVisibility(View.VISIBLE);
			holder.mTvSecondHelp.setTextColor(Color.parseColor("#ff5c54"));
			holder.mShareHelpLayout.setVisibility(View.VISIBLE);
			// The quota is inserted into the tips text and that part is colored.
			String tipsStr = String.format(mActivity.getResources().getString(R.string.group_tips1), mGroupQuota + "");
			// The highlight runs from character 3 over the quota's digits, for example quota 12
			// colors characters 3 and 4.
			int startIndex = 3;
			int endIndex = startIndex + (mGroupQuota + "").length();
			holder.mTvTipsHelp.setText(TextViewUtil.getForegroundColorSpan(mActivity, tipsStr, startIndex, endIndex, Color.parseColor("#ff5c54")));
			holder.mFinishTvHelp.setText(mActivity.getResources().getString(R.string.group_tips_1));
		}
	}

	/**
	 * Cancels any running wish countdown and starts a new one that redraws this holder each second
	 * and zeros it at the end.
	 */
	private void startCountDownTime(long mSecond, final WishHolder holder) {
		if (mCountDownTimerSession != null) {
			mCountDownTimerSession.cancel();
			mCountDownTimerSession = null;
		}
		// The holder captured here is the one current at bind time; if the view is recycled, ticks
		// keep writing to it.
		mCountDownTimerSession = new CountDownTimer(mSecond, ONE_SECOND) {

			@Override
			public void onTick(long millisUntilFinished) {
				setCountDownData(holder, millisUntilFinished);
			}

			@Override
			public void onFinish() {
				setCountDownData(holder, 0);
			}
		};
		mCountDownTimerSession.start();
	}

	/**
	 * DateUtil.getDateList returns seconds, minutes and hours at indices 0, 1 and 2; a null or
	 * empty list shows the zero placeholders.
	 */
	private void setCountDownData(WishHolder holder, long millisSecond) {
		List<String> dateList = DateUtil.getDateList(millisSecond);
		// Colons are added after hours and minutes only, giving a display like 01:05:09.
		if (dateList != null && !dateList.isEmpty()) {
			String second = dateList.get(0);
			String minute = dateList.get(1);
			String hour = dateList.get(2);
			holder.mTvSecondHelp.setText(second);
			holder.mTvMinuteHelp.setText(minute + ":");
			holder.mTvHourHelp.setText(hour + ":");
		} else {
			holder.mTvSecondHelp.setText(mActivity.getResources().getString(R.string.group_time_00));
			holder.mTvMinuteHelp.setText(mActivity.getResources().getString(R.string.group_time_00) + ":");
			holder.mTvHourHelp.setText(mActivity.getResources().getString(R.string.group_time_00) + ":");
		}
	}

	/**
	 * Highlights the active tab: dark text and a visible underline on one, grey text and an
	 * invisible underline on the other, so layout width stays the same.
	 */
	private void setTab(TabHolder holder, HelpGroupTabBean bean) {
		if (bean.isWishGoods) {
			holder.tv_go_on.setTextColor(mActivity.getResources().getColor(R.color.color_333333));
			holder.tv_go_on_line.setVisibility(View.VISIBLE);
			holder.tv_help_order.setTextColor(mActivity.getResources().getColor(R.color.color_818181));
			holder.tv_help_order_line.setVisibility(View.INVISIBLE);
		} else {
			holder.tv_go_on.setTextColor(mActivity.getResources().getColor(R.color.color_818181));
			holder.tv_go_on_line.setVisibility(View.INVISIBLE);
			holder.tv_help_order.setTextColor(mActivity.getResources().getColor(R.color.color_333333));
			holder.tv_help_order_line.setVisibility(View.VISIBLE);
		}
		// Tab taps go to the activity's shared listener, which tells the tabs apart by view.
		holder.tv_go_on.setOnClickListener(mActivity.mClickLsn);
		holder.tv_help_order.setOnClickListener(mActivity.mClickLsn);
	}

	/**
	 * Holder for the header row: image, rules area and its container.
	 */
	public class ExplainBgHolder {
		private RelativeLayout mHelpPicAndExplainLayout; // 图片和拼购说明布局
		private ImageView mShareGroupBg;
		private LinearLayout mHelpExplainLayout;
	}

	/**
	 * Holder for the two-tab row and its underline views.
	 */
	public class TabHolder {
		private LinearLayout layout_help_tab;
		private TextView tv_go_on;
		private TextView tv_go_on_line;
		private TextView tv_help_order;
		private TextView tv_help_order_line;
	}

	/**
	 * Holder for a wish order row; only the views filled in getView are used by the binders.
	 */
	public class WishHolder {
		private LinearLayout layout_wish_group_order;
		private LinearLayout mLlVendorTitle; //供应商
		private ImageView mIvVendorPic; //供应商图片
		private TextView mTvVendorName; //供应商
		private LinearLayout mTopHeaderLayout;
		private ImageView mTopHaderImgTv;
		private TextView mTopHeaderTitleTv;
		private TextView mTopHeaderNewPriceTv;
		private TextView mTopHeaderOldPriceTv;
		private FrameLayout mSfIconLayoutHelp;
		private ImageView mFailureIconHelp;
		private ImageView mSuccessIconHelp;
		private TextView mTvTipsHelp;
		private TextView mTvHourHelp;
		private TextView mTvMinuteHelp;
		private TextView mTvSecondHelp;
		private TextView mFinishTvHelp;

		private LinearLayout mShareHelpLayout;
		private LinearLayout mShareWechatLayout;
		private LinearLayout mShareCircleLayout;
		private TextView mJump2OrderTv;

		private RecyclerView mHelpRecyclerView;
		private HelpMemberAdapter helpMemberAdapter;
		private TextView mLookOtherTv;
		private GetHelpImg groupShareImg;
	}

	/**
	 * Holder for a follow-on goods row, including the countdown view that joins
	 * mBatchActCallbacks.
	 */
	public class GoOnHolder {
		private LinearLayout pin_layout_go_on_list;
		private TextView tv_start_end;
		private PinBuyCountDownTimerViewByWish pin_item_count_time;
		private ImageView img_pin_home_cate;
		private ImageView img_pin_home_sold_out_left;
		private TextView txt_pin_home_cate;
		private TextView text_pin_item_num;
		private TextView txt_pin_home_group_cond;
		private TextView txt_pin_home_origin_price;
		private TextView txt_pin_home_goods_num;
	}

	/**
	 * Holder for the bottom row, which is inflated but not bound.
	 */
	public class BottomHolder {
		private LinearLayout pin_layout_bottom;
	}

	/**
	 * Holder for the empty-order row and its two buttons.
	 */
	public class NoWishOrder {
		private RelativeLayout layout_wish_group_no_order;
		private TextView tv_goto_home;
		private TextView tv_no_order_to_order_list;
	}

	/**
	 * 集合拼购列表对象
	 */
	private List<GroupDetailBean.GroupMemberBean.DataBeanX> mMemberBeanHelpList;
	/**
	 * Real members only, sorted, used for the count label and the member dialog.
	 */
	private List<GroupDetailBean.GroupMemberBean.DataBeanX> mMemberBeanList;

	/**
	 * Assist counts per activity id, merged like the other setters and read in wishGoodsData.
	 */
	public void setAssitNum(Map<String, Integer> assitNums) {
		if (assitNums != null && !assitNums.isEmpty()) {
			assitMap.putAll(assitNums);
		}
	}

	/**
	 * Builds a fresh member adapter and vertical layout manager for the row's RecyclerView on each
	 * bind.
	 */
	private void addChildView(WishHolder holder) {
		List<GroupDetailBean.GroupMemberBean.DataBeanX> members = setMember();
		// Passes a copy, because the source list is cleared on the next wish bind; a null from
		// setMember, meaning another act type, passes null.
		helpMemberAdapter = new HelpMemberAdapter(mActivity, members == null ? null
				: new ArrayList<GroupDetailBean.GroupMemberBean.DataBeanX>(members));
		FullyLinearLayoutManager manager = new FullyLinearLayoutManager(mActivity);
		manager.setSmoothScrollbarEnabled(true);
		manager.setOrientation(LinearLayoutManager.VERTICAL);
		holder.mHelpRecyclerView.setLayoutManager(manager);
		holder.mHelpRecyclerView.setAdapter(helpMemberAdapter);
	}

	/**
	 * Checks the signed-in user's group state for this goods before opening it. No group id, a
	 * failed request or a null result opens the goods or sold-out page.
	 */
	private void queryGroupState(final String itemName, final boolean soldOutFlag, final HomeBean.EnrollsBean bean, final int position) {
		QueryGroupStateTask task = new QueryGroupStateTask(mActivity, itemName);
		task.setOnResultListener(new SuningNetTask.OnResultListener() {
			@Override
			public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
				if (result != null && result.isSuccess()) {
					queryGroupStateBean = (QueryGroupStateBean) result.getData();
					if (queryGroupStateBean != null) {
						groupId = queryGroupStateBean.getGroupId();
						groupState = queryGroupStateBean.getGroupState();
						payState = queryGroupStateBean.getPayState();
						groupQuota = queryGroupStateBean.getGroupQuota();
						String imageUrl = FlashSaleUtil.structNormalProdImage400(queryGroupStateBean.getProductCode(), queryGroupStateBean.getVenderCode());
						// An empty group id means the user has no group for this item, so the
						// normal jump is taken.
						if (TextUtils.isEmpty(groupId)) {
							jumpToGoods(soldOutFlag, bean);
						} else {
							// Pay state "0" shows a toast and sends the user to their pin-buy
							// orders instead of the goods.
							if ("0".equals(payState)) {
								SuningToaster.showMessage(mActivity, mActivity.getString(R.string.pin_err_wish_group_word));
								mActivity.toMyPinGou(mActivity);
							} else {
								// Group state "0" shows a reminder dialog with the product image
								// and open seats; any other state opens the goods.
								if ("0".equals(groupState)) {
									StatisticsTools.setClickEvent("871108024");
									PinStatisticsUtil.setSPMClickForNormal("877", "108", "877108024");
									PinRemindDialog mDialog = new PinRemindDialog(mActivity, imageUrl, groupQuota);
									mDialog.show();
								} else {
									jumpToGoods(soldOutFlag, bean);
								}
							}
						}
					} else {
						jumpToGoods(soldOutFlag, bean);
					}
				} else {
					jumpToGoods(soldOutFlag, bean);
				}
			}
		});
		task.execute();
	}

	/**
	 * Sold-out goods open the activity's sold-out page by activity id; others open the goods
	 * detail with the wish-group statistic label.
	 */
	private void jumpToGoods(boolean soldOutFlag, HomeBean.EnrollsBean bean) {
		if (soldOutFlag) {
			mActivity.toSoldOutPage(bean.getActId());
		} else {
			ShowSysMgr.startToPinGouGoodsDetail(mActivity, bean.getActId(),
					mActivity.getString(R.string.pin_statistic_wish_group_activity));
		}
	}

	/**
	 * Goods rows carry enroll beans, and only the first is shown; an empty list throws at get(0).
	 */
	private void setGoOnData(GoOnHolder holder, int position) {
		HomeListItem listItem = (HomeListItem) mList.get(position);
		List<HomeBean.EnrollsBean> datas = listItem.getList();
		HomeBean.EnrollsBean bean = datas.get(0);
		getCateCurrentTime(holder, bean);
		wishGoodsData(bean, position, holder.img_pin_home_cate, holder.img_pin_home_sold_out_left,
				holder.txt_pin_home_cate, holder.txt_pin_home_group_cond,
				holder.txt_pin_home_origin_price, holder.pin_layout_go_on_list , holder.text_pin_item_num, holder.txt_pin_home_goods_num);
	}

	/**
	 * Configures the row's countdown view with the header's server time and the activity window,
	 * then registers it for the shared ticks.
	 */
	private void getCateCurrentTime(GoOnHolder holder, HomeBean.EnrollsBean body) {
		long startTime = body.getActivityStartTime();
		long endTime = body.getActivityEndTime();

		holder.pin_item_count_time.setServerTime(goOnCurrentTime);
		holder.pin_item_count_time.setActivityServerTime(goOnCurrentTime);
		holder.pin_item_count_time.setActionStartTime(startTime);
		holder.pin_item_count_time.setActionEndTime(endTime);
		// Entries are never removed, so every bound countdown view stays registered while the
		// adapter lives.
		mBatchActCallbacks.add(holder.pin_item_count_time);
	}

	/**
	 * Receivers of the shared one-second tick from startWishGoodsCountDown.
	 */
	private final Set<CountDownCallback> mBatchActCallbacks = new HashSet<CountDownCallback>();
	public interface CountDownCallback {
		void onTick(long millisUntilFinished);
	}

	/**
	 * Stops the shared goods countdown; the per-row wish countdown in mCountDownTimerSession is
	 * not touched.
	 */
	public void cancelCountDownTime() {
		if (mCountDownTimer != null) {
			mCountDownTimer.cancel();
			mCountDownTimer = null;
		}
	}

	/**
	 * Restarts the shared countdown for the given duration; each tick fans out to all registered
	 * views, and finishing does nothing.
	 */
	public void startWishGoodsCountDown(long milliseconds) {
		if (mCountDownTimer != null) {
			mCountDownTimer.cancel();
			mCountDownTimer = null;
		}
		mCountDownTimer = new PinCountDownTimerUtils(milliseconds, 1000) {
			@Override
			public void onTick(long millisUntilFinished) {

				for (CountDownCallback callback : mBatchActCallbacks) {
					callback.onTick(millisUntilFinished);
				}
			}

			@Override
			public void onFinish() {

			}
		};
		mCountDownTimer.start();
	}

	/**
	 * Shows the starts-soon image before the window, the sold-out image after it, and hides the
	 * icon inside it. For example start 1000, end 5000 and time 3000 hide it; a time equal to
	 * start or end counts as inside.
	 */
	private void compareToTime(ImageView imageView, HomeBean.EnrollsBean body, long mCurrentTime) {
		long startTime = body.getActivityStartTime();
		long endTime = body.getActivityEndTime();

		imageView.setVisibility(View.VISIBLE);

		if (startTime > mCurrentTime) {
			imageView.setImageResource(R.drawable.pin_search_start_now);
		} else if (endTime < mCurrentTime) {
			imageView.setImageResource(R.drawable.pin_search_sold_out);
		} else {
			imageView.setVisibility(View.GONE);
		}
	}

	// 许愿顺延
	private void wishGoodsData(final HomeBean.EnrollsBean body, final int position, ImageView imgPinHomeCome, ImageView imgPinIcon, TextView txtPinHomeName,
	                           TextView txtPinHomePrice, TextView txtOldPrice, LinearLayout layoutPingouItem,
	                           TextView txtGroupMember, TextView txtAjk) {
		// Goods with getAdLanjie() set hide the whole item; otherwise it is bound.
		if (body.getAdLanjie() == null) {
			layoutPingouItem.setVisibility(View.VISIBLE);
			// Sizes the image to 260 by 260 scaled for a 720p base width.
			ImageUtil.init720pDimens(mActivity, imgPinHomeCome, 260, 260);

			ImageUtil.loadPictureForList(mActivity, imgPinHomeCome, whitePic, actPic,
					body.getProductCode(), body.getVenderCode(), body.getSupplierCode(),
					body.getOrigin(), body.whiteBgPicFlag);

			String txtName = body.getItemName();
			TextViewUtil.setListProdTitleRemark(mActivity, txtPinHomeName, txtName, body.getOrigin(), body.getVenderCode());
			txtAjk.setText(String.format(mActivity.getResources().getString(R.string.pinbuy_help_list_23), body.getMemberNum() + ""));
			txtOldPrice.setPaintFlags(txtOldPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
			imgPinIcon.setVisibility(View.GONE);
			boolean isSoldOut = false;
			String priceBeanStatus = null;
			// Ind and virtual goods use the ind price map and always show an assist count; other
			// goods use the normal price map and show one only when known.
			if (GoodsDetailUtils.getInstance().isIndGoods(body.getOrigin())
					|| GoodsDetailUtils.getInstance().isVirtualGoods(body.getOrigin())) {
				IndPriceBean indPriceBean = mIndPriceMap.get(TextViewUtil.createPriceMapKey(body));
				PriceDisplayHelpBean priceHelpBean = new PriceDisplayHelpBean();
				// The assist text passed here is later overwritten below with the count from
				// assitMap, or 0.
				TextViewUtil.displayIndPrice(mActivity, priceHelpBean, indPriceBean, txtPinHomePrice, txtOldPrice, txtGroupMember, "", String.format(mActivity.getResources().getString(R.string.pinbuy_help_list_24), body.getAssisNum() + ""), body.getActId(), body.getVenderCode(), body.getProductCode());
				// The old price is shown only when the ind price bean has a non-empty price.
				if (indPriceBean == null || TextUtils.isEmpty(indPriceBean.price)) {
					txtOldPrice.setVisibility(View.GONE);
				} else {
					txtOldPrice.setVisibility(View.VISIBLE);
				}
				if (!assitMap.isEmpty() && (assitMap.get(body.getActId()) != null)) {
					int assitNum = assitMap.get(body.getActId());
					txtGroupMember.setText(String.format(mActivity.getResources().getString(R.string.pinbuy_help_list_24), assitNum + ""));
				} else {
					txtGroupMember.setText(String.format(mActivity.getResources().getString(R.string.pinbuy_help_list_24), "0"));
				}
				// Sold-out and price status come back through priceHelpBean, which the display
				// helper fills.
				isSoldOut = priceHelpBean.isSoldOut;
				priceBeanStatus = priceHelpBean.priceBeanStatus;
				if (isSoldOut) {
					imgPinIcon.setVisibility(View.VISIBLE);
					imgPinIcon.setImageResource(R.drawable.icon_pin_nothing);
				} else {
					compareToTime(imgPinIcon, body, goOnCurrentTime);
				}

			} else {
				// Normal goods with no known assist count leave the text empty instead of showing
				// 0.
				if (!assitMap.isEmpty() && (assitMap.get(body.getActId()) != null)) {
					int assitNum = assitMap.get(body.getActId());
					txtGroupMember.setText(String.format(mActivity.getResources().getString(R.string.pinbuy_help_list_24), assitNum + ""));
				} else {
					txtGroupMember.setText("");
				}
				NormalPriceBean priceBean = mPriceICPSMap.get(TextViewUtil.createPriceMapKey(body));
				PriceDisplayHelpBean priceHelpBean = new PriceDisplayHelpBean();
				TextViewUtil.displayNormalPrice(mActivity, priceHelpBean, priceBean, txtPinHomePrice, txtOldPrice,
						"", body.getActId(), body.getVenderCode(), body.getProductCode(), String.valueOf(body.getPrice()), icpsSwitch);
				// Only the ind branch sets priceBeanStatus, so the stock statistic below fires
				// only for ind and virtual goods.
				isSoldOut = priceHelpBean.isSoldOut;
				if (isSoldOut) {
					imgPinIcon.setVisibility(View.VISIBLE);
					txtPinHomePrice.setBackgroundResource(R.drawable.pin_new_no_price_wish_group);
					txtOldPrice.setBackgroundResource(R.drawable.pin_old_no_price_wish_group);
				} else {
					// A normal goods item that is not sold out hides its old price.
					txtOldPrice.setVisibility(View.GONE);
				}
			}

			//库存状态设置
			if (stockMap != null) {
				// A stock count of exactly 0 forces sold out even when the price data said
				// otherwise; a missing count changes nothing.
				Integer inventoryNum = stockMap.get(body.getActId());
				if ((inventoryNum != null) && (inventoryNum == 0)) {
					isSoldOut = true;
					imgPinIcon.setVisibility(View.VISIBLE);
					txtPinHomePrice.setBackgroundResource(R.drawable.pin_new_no_price_wish_group);
					txtOldPrice.setBackgroundResource(R.drawable.pin_old_no_price_wish_group);
				}
				if (priceBeanStatus != null && inventoryNum != null && !"0000000000".equals(body.getVenderCode())) {
					PinStatisticsUtil.statisticStockReverse(body.getActId(), body.getVenderCode(), body.getProductCode(), priceBeanStatus, inventoryNum.toString());
				}
			}
			// Final background choice; it overrides any background set earlier in this method.
			if (isSoldOut) {
				txtPinHomePrice.setBackgroundResource(R.drawable.pin_new_no_price_wish_group);
				txtOldPrice.setBackgroundResource(R.drawable.pin_old_no_price_wish_group);
			} else {
				txtPinHomePrice.setBackgroundResource(R.drawable.pin_new_price_wish_group);
				txtOldPrice.setBackgroundResource(R.drawable.pin_old_price_wish_group);
			}

			// Frozen for the click listener, which may run after the row is rebound.
			final boolean finalIsSoldOut = isSoldOut;
			layoutPingouItem.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Event id is the base plus the row's distance from the first goods row, for
					// example position 5 with mNodeIndex 3 sends 871108006.
					StatisticsTools.setClickEvent(Integer.toString(871108004 + position - mNodeIndex));
					PinStatisticsUtil.setSPMClickForProd("877", "108", String.valueOf(877108004 + position - mNodeIndex), "872", body.getProductCode());
					// Signed-in users go through the group-state check; others jump straight to
					// the goods or sold-out page.
					if (mActivity.getUserService().isLogin()) {
						queryGroupState(body.getActId(), finalIsSoldOut, body, position);
					} else {
						jumpToGoods(finalIsSoldOut, body);
					}
				}
			});
			// Runs after all price text is set, so the size matches the final text.
			dealPriceTooLong(txtPinHomePrice);
		} else {
			layoutPingouItem.setVisibility(View.GONE);
		}
	}

	/**
	 * Shrinks long prices so they fit: text of 10 or more characters gets 13sp, shorter text 19sp.
	 */
	private void dealPriceTooLong(TextView txtPinHomePrice) {
		int length = txtPinHomePrice.getText().length();
		if (length >= 10) {
			txtPinHomePrice.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
		} else {
			txtPinHomePrice.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19);
		}
	}
}
