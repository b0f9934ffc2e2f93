/*
 * Builds the header view of a center page and fills it from a PinCenterBean. Each constructor
 * inflates a fixed layout and caches its child views in initView. setData stores the last non-null
 * bean and passes it to setUserInfo, setGuanzhuYOUhuiData and setOrderNumberInfo, and it also
 * drives the carousel. Count strings are parsed with a fallback to 0, and setTextWindth caps them
 * at 999. onClick reads the stored bean for the URL-backed entries, so a tap before any data
 * arrives only records statistics or follows the fixed routes. Most taps also log a click through
 * PinStatisticsUtil.
 */
package com.mivaro.mobile.pinbuy.business.mypingou.pincenter.pincenter.pincenteritem;

import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.dl.ebuy.dynamicload.internal.DLIntent;
import com.mivaro.mobile.ebuy.barcode.tracking.DensityUtil;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.pinbuy.business.user.activity.UserInfoActivity;
import com.mivaro.mobile.pinbuy.business.user.activity.SettingActivity;
import com.mivaro.mobile.pinbuy.R;
import com.mivaro.mobile.pinbuy.business.base.BaseActivity;
import com.mivaro.mobile.ebuy.transaction.pay.view.HeaderImageView;
import com.mivaro.mobile.pinbuy.business.mypingou.bean.UserCenterInfoBean;
import com.mivaro.mobile.pinbuy.business.mypingou.pincenter.pincenter.pincenterbean.PinCenterBean;
import com.mivaro.mobile.pinbuy.business.mypingou.view.PinOneGoodSwitcher;
import com.mivaro.mobile.ebuy.member.myebuy.entrance.util.MyEbuyActions;
import com.mivaro.mobile.pinbuy.business.utils.Constants;
import com.mivaro.mobile.pinbuy.business.utils.PinStatisticsUtil;
import com.mivaro.mobile.pinbuy.business.utils.ShowSysMgr;
import com.mivaro.mobile.pinbuy.business.utils.StringUtil;
import com.mivaro.mobile.ucwv.ui.WebViewActivity;

/**
 * 拼购父列表，顶部view
 *
 */
public class MyCenterTopItem extends LinearLayout implements View.OnClickListener {
	/**
	 * Host activity, used as the Context for inflation, resources and image loading, and as the
	 * launcher of activities and plugins. All three constructors set it before initView runs,
	 * because initView already reads resources through it.
	 */
	private BaseActivity baseActivity;

	/**
	 * Tapping this area opens UserInfoActivity, the same screen the avatar opens, but unlike the
	 * avatar it logs no click statistic.
	 */
	private LinearLayout ll_userinfo;//用户信息区域
	//--------------------------------------------------待付款、待收货区域

	private TextView tv_num_daifu;
	/**
	 * Shown only when the parsed waitReceived count is above 0, and hidden otherwise in
	 * setOrderNumberInfo.
	 */
	private TextView tv_num_daishou;
	/**
	 * Unread dot that pairs with tv_item_xiaoxi_num: setUserInfo never makes both of them visible
	 * at once.
	 */
	private ImageView img_msg_mark;
	/**
	 * Opens SettingActivity when tapped.
	 */
	private ImageView iv_item_setting;
	//--------------------------------------------------- 消息标记

	private RelativeLayout rly_item_xiaoxi;
	/**
	 * Number badge for messages, filled through setTextWindth when messageType is 2.
	 */
	private TextView tv_item_xiaoxi_num;
	//---------------------------------------------------签到积分

	private LinearLayout rly_qiandao;
	/**
	 * Its text switches between two string resources depending on the isSign flag.
	 */
	private TextView tv_my_qiandao; //签到红包文字
	//----------------------------------------------------用户信息

	private HeaderImageView iv_user_touxiang; //头像
	/**
	 * Left unchanged when the incoming nickName is empty, so any earlier text stays.
	 */
	private TextView tv_my_username; //用户名
	private TextView tv_my_des; //个性签名
	//-----------------------------------------------------

	private LinearLayout ll_function_local;
	/**
	 * Number fields of the ll_function_local section. The three title fields below get entries 0,
	 * 1 and 2 of signCollectCashGift, in that order.
	 */
	private TextView tv_num_shoucang;
	private TextView tv_num_qiandaolijin;
	private TextView tv_num_youhuiquan;
	private TextView tv_name_guanzhu;
	private TextView tv_name_lijin;
	private TextView tv_name_youhui;
	//-----------------------------------------------------代付款、待收货、代晒单、全部订单区域

	private LinearLayout ll_daifukuan;
	/**
	 * Order shortcuts that open fixed routes from Constants, independent of the bean data.
	 */
	private LinearLayout ll_daishouhuo;
	private LinearLayout ll_daipingjia;
	private LinearLayout ll_order_all;
	private LinearLayout ll_tuikuan;
	//-----------------------------------------------------代团轮播

	private PinOneGoodSwitcher pv_daituan;


	//-----------------------------------------------------我的拼购三个按钮id
	private LinearLayout ll_mypin_shoucang;
	/**
	 * Together with ll_mypin_shoucang and ll_mypin_youhuiquan, these map to signCollectCashGift
	 * indexes 0, 1 and 2 for their target URLs.
	 */
	private LinearLayout ll_mypin_qiandao_lijin;
	private LinearLayout ll_mypin_youhuiquan;


	/**
	 * Last non-null bean passed to setData. It is null until the first call and is never cleared
	 * by a later null argument.
	 */
	private PinCenterBean pinCenterBeanData;

	/**
	 * Inflates with a null root and then adds the view with MATCH_PARENT width and WRAP_CONTENT
	 * height. With a null root the inflated view gets no layout params of its own. initView must
	 * come after addView, because findViewById searches this view's children.
	 */
	public MyCenterTopItem(BaseActivity baseActivity) {
		super(baseActivity);
		this.baseActivity = baseActivity;
		LayoutParams linearParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		View view = View.inflate(this.baseActivity, R.layout.pin_center_top_item, null);
		addView(view, linearParams);
		initView();
	}


	/**
	 * Same inflate, add and initView sequence as the single-argument constructor, with the
	 * attributes and default style passed to LinearLayout.
	 */
	public MyCenterTopItem(BaseActivity baseActivity, AttributeSet attrs, int defStyleAttr) {
		super(baseActivity, attrs, defStyleAttr);
		this.baseActivity = baseActivity;
		LayoutParams linearParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		View view = View.inflate(this.baseActivity, R.layout.pin_center_top_item, null);
		addView(view, linearParams);
		initView();
	}

	/**
	 * Same sequence again, with the attributes passed to LinearLayout.
	 */
	public MyCenterTopItem(BaseActivity baseActivity, AttributeSet attrs) {
		super(baseActivity, attrs);
		this.baseActivity = baseActivity;
		LayoutParams linearParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		View view = View.inflate(baseActivity, R.layout.pin_center_top_item, null);
		addView(view, linearParams);
		initView();
	}

	/**
	 * Looks up every child by id in the inflated layout and registers this view as the click
	 * listener. A missing id returns null, which fails at the first use, such as
	 * setOnClickListener.
	 */
	private void initView() {

		ll_userinfo = (LinearLayout) findViewById(R.id.ll_userinfo);
		tv_num_daifu = (TextView) findViewById(R.id.tv_num_daifu);
		tv_num_daishou = (TextView) findViewById(R.id.tv_num_daishou);
		img_msg_mark = (ImageView) findViewById(R.id.img_msg_mark);

		iv_item_setting = (ImageView) findViewById(R.id.iv_item_setting);
		iv_item_setting.setOnClickListener(this);

		rly_item_xiaoxi = (RelativeLayout) findViewById(R.id.rly_item_xiaoxi);
		rly_item_xiaoxi.setOnClickListener(this);
		tv_item_xiaoxi_num =  (TextView)findViewById(R.id.tv_item_xiaoxi_num);


		rly_qiandao = (LinearLayout)findViewById(R.id.rly_qiandao);
		tv_my_qiandao = (TextView) findViewById(R.id.tv_my_qiandao);

		iv_user_touxiang = (HeaderImageView)findViewById(R.id.iv_user_touxiang);
		// Gives the avatar a white border whose width comes from DensityUtil.dip2px for 1.0f.
		iv_user_touxiang.setBorderWith(DensityUtil.dip2px(baseActivity,1.0f));
		iv_user_touxiang.setBorderColor(baseActivity.getResources().getColor(R.color.white));

		tv_my_username = (TextView) findViewById(R.id.tv_my_username);
		tv_my_des = (TextView) findViewById(R.id.tv_my_des);

		ll_function_local = (LinearLayout)findViewById(R.id.ll_function_local);
		tv_num_shoucang = (TextView) findViewById(R.id.tv_num_shoucang);
		tv_num_qiandaolijin = (TextView) findViewById(R.id.tv_num_qiandaolijin);
		tv_num_youhuiquan = (TextView) findViewById(R.id.tv_num_youhuiquan);
		tv_name_guanzhu = (TextView) findViewById(R.id.tv_name_guanzhu);
		tv_name_lijin = (TextView) findViewById(R.id.tv_name_lijin);
		tv_name_youhui = (TextView) findViewById(R.id.tv_name_youhui);


		ll_daifukuan = (LinearLayout) findViewById(R.id.ll_daifukuan);
		ll_daishouhuo = (LinearLayout) findViewById(R.id.ll_daishouhuo);
		ll_daipingjia = (LinearLayout) findViewById(R.id.ll_daipingjia);
		ll_order_all = (LinearLayout) findViewById(R.id.ll_order_all);
		ll_tuikuan = (LinearLayout) findViewById(R.id.ll_tuikuan);
		//代团轮播
		pv_daituan = (PinOneGoodSwitcher) findViewById(R.id.pv_daituan);

		ll_mypin_shoucang = (LinearLayout) findViewById(R.id.ll_mypin_shoucang);
		ll_mypin_qiandao_lijin = (LinearLayout) findViewById(R.id.ll_mypin_qiandao_lijin);
		ll_mypin_youhuiquan = (LinearLayout) findViewById(R.id.ll_mypin_youhuiquan);

		rly_qiandao.setOnClickListener(this);
		ll_mypin_shoucang.setOnClickListener(this);
		ll_mypin_qiandao_lijin.setOnClickListener(this);
		ll_mypin_youhuiquan.setOnClickListener(this);
		ll_daifukuan.setOnClickListener(this);
		ll_daishouhuo.setOnClickListener(this);
		ll_daipingjia.setOnClickListener(this);
		ll_order_all.setOnClickListener(this);
		ll_tuikuan.setOnClickListener(this);
		iv_user_touxiang.setOnClickListener(this);
		ll_userinfo.setOnClickListener(this);

	}

	/**
	 * 用户图像和签名
	 */
	private void setUserInfo(UserCenterInfoBean userInfoBean){
		// Falls back to the tou_mormal drawable when the bean or its logo is empty, and also
		// passes it to Meteor for the remote load.
		if(null!=userInfoBean&&!StringUtil.ifStringEmpty(userInfoBean.memberLogo)){
			Meteor.with(baseActivity).loadImage(userInfoBean.memberLogo , iv_user_touxiang, R.drawable.tou_mormal) ;
		}else{
			iv_user_touxiang.setImageResource( R.drawable.tou_mormal);
		}

		// As with the avatar, a null bean or empty field leaves the current text in place rather
		// than clearing it.
		if(null!=userInfoBean&&!StringUtil.ifStringEmpty(userInfoBean.nickName)){
			tv_my_username.setText(userInfoBean.nickName);
		}

		if(null!=userInfoBean&&!StringUtil.ifStringEmpty(userInfoBean.personCenterTitle)){
			tv_my_des.setText(userInfoBean.personCenterTitle);
		}

		// messageType chooses the indicator. With 0 both are hidden, and with 1 only the dot
		// shows. With 2 the badge shows when messageNum parses above 0: "12" shows "12", while
		// "abc" parses to 0 and hides both. Any other type leaves visibility as it was.
		if (userInfoBean != null) {
			if (userInfoBean.messageType == 0) {
				tv_item_xiaoxi_num.setVisibility(View.GONE);
				img_msg_mark.setVisibility(View.GONE);
			} else if (userInfoBean.messageType == 1) {
				tv_item_xiaoxi_num.setVisibility(View.GONE);
				img_msg_mark.setVisibility(View.VISIBLE);
			} else if (userInfoBean.messageType == 2) {
				int messageNum = 0;
				try {
					messageNum = Integer.parseInt(userInfoBean.messageNum);
				} catch (NumberFormatException e) {

				}
				if (messageNum > 0) {
					tv_item_xiaoxi_num.setVisibility(View.VISIBLE);
					img_msg_mark.setVisibility(View.GONE);
					setTextWindth(tv_item_xiaoxi_num, messageNum + "");
				} else {
					tv_item_xiaoxi_num.setVisibility(View.GONE);
					img_msg_mark.setVisibility(View.GONE);
				}
			}
		}else{
			img_msg_mark.setVisibility(View.GONE);
			tv_item_xiaoxi_num.setVisibility(View.GONE);
		}
	}

	/**
	 * With a null bean nothing is stored or refreshed, except that the carousel is hidden. Each
	 * section refreshes only when its own part of the bean is present.
	 */
	public void setData(PinCenterBean bean) {
		if(bean!=null){
			pinCenterBeanData=bean;
		}
		//用户图片和标题
		if(bean != null && bean.userInfoBean!=null){
			setUserInfo(bean.userInfoBean);
		}

		//关注数，优惠券，签到礼金
		if(bean != null ){
			setGuanzhuYOUhuiData(bean);
		}

		//代付款，代收货数量设置
		if(bean != null  && bean.waitAndReciveOrder_count!=null){
			setOrderNumberInfo(bean);
		}
		//代团轮播
		if (bean != null && null != bean.pinTuanDataBeanItems && bean.pinTuanDataBeanItems.size() > 0) {
			pv_daituan.setVisibility(VISIBLE);
			pv_daituan.setData(bean.pinTuanDataBeanItems);
			pv_daituan.start();
		} else {
			pv_daituan.setVisibility(GONE);
		}
	}

	/**
	 * The caller has already checked that waitAndReciveOrder_count is non-null. When its data is
	 * null, both badges keep their previous visibility. A count shows only when it parses above 0,
	 * so "0", an empty string or non-numeric text hides it. The original string goes to
	 * setTextWindth, which parses it again for display.
	 */
	private void setOrderNumberInfo(PinCenterBean bean){
		//代收货数量
		if(bean.waitAndReciveOrder_count.data!=null){
			if(!TextUtils.isEmpty(bean.waitAndReciveOrder_count.data.waitReceived)
					&&parseCount(bean.waitAndReciveOrder_count.data.waitReceived)>0){
				tv_num_daishou.setVisibility(VISIBLE);
				//传文本
				setTextWindth(tv_num_daishou,bean.waitAndReciveOrder_count.data.waitReceived);
			}else{
				tv_num_daishou.setVisibility(GONE);
			}
			if(!TextUtils.isEmpty(bean.waitAndReciveOrder_count.data.waitPayCount)
					&&parseCount(bean.waitAndReciveOrder_count.data.waitPayCount)>0){
				tv_num_daifu.setVisibility(VISIBLE);
				setTextWindth(tv_num_daifu,bean.waitAndReciveOrder_count.data.waitPayCount);
			}else{
				tv_num_daifu.setVisibility(GONE);
			}
		}
	}

	/**
	 * 关注数，优惠券，签到礼金
	 */
	public void setGuanzhuYOUhuiData(PinCenterBean bean){

		// Public, so it checks the bean for null itself. The sign text changes only when
		// signGiftCounts.data exists. isSign must equal the literal "true", so null or "TRUE"
		// selects the not-signed text.
		if(bean!=null){
			//签到文字
			if(bean.signGiftCounts!=null&&bean.signGiftCounts.data!=null){
				if("true".equals(bean.signGiftCounts.data.isSign)){
					tv_my_qiandao.setText(baseActivity.getResources().getString(R.string.pin_yiqiandao));
				}else{
					tv_my_qiandao.setText(baseActivity.getResources().getString(R.string.pin_my_qiandao));
				}
			}

			// Requiring at least three entries keeps get(0), get(1) and get(2) in range. With
			// fewer entries the whole section is hidden. Each text is left unchanged when its
			// source is empty.
			if(bean!=null&&bean.signCollectCashGift!=null&&bean.signCollectCashGift.size()>=3){
				ll_function_local.setVisibility(VISIBLE);
				if(!StringUtil.ifStringEmpty(bean.collectNumbe)){//数量
					tv_num_shoucang.setText(bean.collectNumbe);
				}
				if(!StringUtil.ifStringEmpty(bean.signCollectCashGift.get(0).title)){
					tv_name_guanzhu.setText(bean.signCollectCashGift.get(0).title);
				}
				if(bean.signGiftCounts!=null&&bean.signGiftCounts.data!=null
						&&!TextUtils.isEmpty(bean.signGiftCounts.data.signGiftCount)){
					tv_num_qiandaolijin.setText(bean.signGiftCounts.data.signGiftCount);
				}
				if(!StringUtil.ifStringEmpty(bean.signCollectCashGift.get(1).title)){
					tv_name_lijin.setText(bean.signCollectCashGift.get(1).title);
				}
				if(bean.couponCounts!=null&&bean.couponCounts.data!=null
						&&!TextUtils.isEmpty(bean.couponCounts.data.discountCoupon)){
					tv_num_youhuiquan.setText(bean.couponCounts.data.discountCoupon);
				}
				if(!StringUtil.ifStringEmpty(bean.signCollectCashGift.get(2).title)){
					tv_name_youhui.setText(bean.signCollectCashGift.get(2).title);
				}
			}else{
				ll_function_local.setVisibility(GONE);
			}
		}


	}


	/**
	 * Returns 0 when the string is null or not an integer, because Integer.parseInt throws
	 * NumberFormatException in both cases. Negative numbers pass through, and callers treat them
	 * like 0 since they test for greater than 0.
	 */
	private static int parseCount(String s) {
		try {
			return Integer.parseInt(s);
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	//text 数字换算  大于999时显示 pin_number_more 文字
	public void setTextWindth(TextView textView, String span) {
		// A parse failure keeps 0, so the text becomes "0". Values above 999 show pin_number_more,
		// so "1000" shows that string while "999" shows "999". Because the displayed value is the
		// parsed int, "007" shows as "7".
		int spanInt = 0;
		try {
			spanInt = Integer.parseInt(span);
		} catch (NumberFormatException e) {

		}
		if (spanInt > 999) {
			textView.setText(getResources().getString(R.string.pin_number_more));
		} else {
			textView.setText(spanInt + "");
		}
	}

	/**
	 * Dispatches on the view id, and ids not listed do nothing. The sign-in and the three
	 * signCollectCashGift entries need a non-empty URL from pinCenterBeanData. The order entries
	 * route to fixed Constants values through ShowSysMgr.toWebWithJudegePageRouter.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.rly_qiandao: // 签到
				PinStatisticsUtil.setSPMClickForNormal("aG1PkQAaaa","001", "001001");
				// The statistic is logged before this check, so it is recorded even when no URL is
				// available.
				if(pinCenterBeanData!=null&&pinCenterBeanData.appSign!=null&&!StringUtil.ifStringEmpty(pinCenterBeanData.appSign.data)){
					ShowSysMgr.toWebWithJudegePageRouter(baseActivity,pinCenterBeanData.appSign.data);
				}
				break;
			case R.id.ll_mypin_shoucang: //收藏

				PinStatisticsUtil.setSPMClickForNormal("aG1PkQAaaa","002", "002001");
				// Index 0 matches the entry whose title fills tv_name_guanzhu in
				// setGuanzhuYOUhuiData.
				if(pinCenterBeanData!=null&&pinCenterBeanData.signCollectCashGift!=null&&!StringUtil.ifStringEmpty(pinCenterBeanData.signCollectCashGift.get(0).targetUrl)){
					ShowSysMgr.toWebWithJudegePageRouter(baseActivity,pinCenterBeanData.signCollectCashGift.get(0).targetUrl);
				}


				break;
			case R.id.ll_mypin_qiandao_lijin: //签到礼金
				// Index 1 matches the entry whose title fills tv_name_lijin. The statistic is
				// logged after the navigation attempt, and whether or not it happened.
				if(pinCenterBeanData!=null&&pinCenterBeanData.signCollectCashGift!=null&& pinCenterBeanData.signCollectCashGift.get(1)!=null&&!StringUtil.ifStringEmpty(pinCenterBeanData.signCollectCashGift.get(1).targetUrl)){
					ShowSysMgr.toWebWithJudegePageRouter(baseActivity,pinCenterBeanData.signCollectCashGift.get(1).targetUrl);
				}
				PinStatisticsUtil.setSPMClickForNormal("aG1PkQAaaa","002", "002002");
				break;
			case R.id.ll_mypin_youhuiquan: //优惠券
				// Index 2 matches the entry whose title fills tv_name_youhui.
				if(pinCenterBeanData!=null &&pinCenterBeanData.signCollectCashGift!=null&&pinCenterBeanData.signCollectCashGift.get(2)!=null&&!StringUtil.ifStringEmpty(pinCenterBeanData.signCollectCashGift.get(2).targetUrl)){
					ShowSysMgr.toWebWithJudegePageRouter(baseActivity,pinCenterBeanData.signCollectCashGift.get(2).targetUrl);
				}
				PinStatisticsUtil.setSPMClickForNormal("aG1PkQAaaa","002", "002003");
				break;
			case R.id.ll_daifukuan: //待付款

				ShowSysMgr.toWebWithJudegePageRouter(baseActivity,Constants.PIN_CENTER_ORDER_NOPAY);
				PinStatisticsUtil.setSPMClickForNormal("aG1PkQAaaa","003", "003001");
				break;
			case R.id.ll_daishouhuo: //待收货
				ShowSysMgr.toWebWithJudegePageRouter(baseActivity,Constants.PIN_CENTER_ORDER_DAISHOU_);

				PinStatisticsUtil.setSPMClickForNormal("aG1PkQAaaa","003", "003002");
				break;
			case R.id.ll_daipingjia: //代晒单
				ShowSysMgr.toWebWithJudegePageRouter(baseActivity,Constants.PIN_CENTER_ORDER_OVER);
				PinStatisticsUtil.setSPMClickForNormal("aG1PkQAaaa","003", "003003");
				break;
			case R.id.ll_order_all: //全部订单
				ShowSysMgr.toWebWithJudegePageRouter(baseActivity,Constants.PIN_CENTER_ORDER_ALL);
				PinStatisticsUtil.setSPMClickForNormal("aG1PkQAaaa","003", "003004");
				break;

			case R.id.ll_tuikuan: //退款
				PinStatisticsUtil.setSPMClickForNormal("aG1PkQAaaa","003", "003006");
				// Opens WebViewActivity directly and passes the returnGoodsWap URL under the extra
				// key "background", instead of going through ShowSysMgr.
				String returnWapUrl = MyEbuyActions.returnGoodsWap ;
				Intent intent = new Intent(baseActivity, WebViewActivity.class);
				intent.putExtra("background", returnWapUrl);
				baseActivity.startActivity(intent);
				break;

			case R.id.iv_item_setting: //设置
				PinStatisticsUtil.setSPMClickForNormal("aG1PkQAaaa","001", "001003");
				baseActivity.startActivity(new Intent(baseActivity, SettingActivity.class));

				break;

			case R.id.rly_item_xiaoxi: //消息
				PinStatisticsUtil.setSPMClickForNormal("aG1PkQAaaa","001", "001002");
				// Opens a separate module through DLIntent by naming its package and entry
				// activity class. The apk file name is given to baseActivity.launchPlugin, and the
				// launch is skipped when baseActivity is null.
				DLIntent intent1 = new DLIntent();
				intent1.setPluginPackage("com.mivaro.mobile.jalnolia"); // 模块的包名
				intent1.setPluginClass("com.mivaro.mobile.jalnolia.activity.NewsListActivity"); // 模块相应的入口Activity的class名字
				if (baseActivity != null) {
					baseActivity.launchPlugin(intent1, "libcom_suning_ebuy_jalnolia.apk");
				}
				break;

			case R.id.iv_user_touxiang: //头像
				PinStatisticsUtil.setSPMClickForNormal("aG1PkQAaaa","001", "001004");
				// Opens the same screen as ll_userinfo but also logs a statistic first.
				baseActivity.startActivity(new Intent(baseActivity, UserInfoActivity.class));
				break;

			case R.id.ll_userinfo: //头像所属的布局
				baseActivity.startActivity(new Intent(baseActivity, UserInfoActivity.class));
				break;

		}
	}
}
