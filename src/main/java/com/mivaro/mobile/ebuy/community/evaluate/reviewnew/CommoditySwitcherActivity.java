/*
 * Shows review images full screen in a pager and keeps the header and footer text in step with the
 * selected image. The intent supplies the image list, the start position and, optionally, a paging
 * request. Showing the last image loads the next page of reviews, and their images are appended to
 * the shared imageInfos list that the adapter also reads. A drag gesture closes the screen only
 * while the current photo is unzoomed, fading the background as it goes. Reporting goes through a
 * dialog, a login check if needed, and a network task, and both tasks report back through
 * onNetResult by task id.
 */
package com.mivaro.mobile.ebuy.community.evaluate.reviewnew;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.ebuy.community.R;
import com.mivaro.mobile.ebuy.community.evaluate.reviewnew.adapter.CommodityImagePagerAdapter;
import com.mivaro.mobile.ebuy.community.evaluate.reviewnew.model.EvaluateExtra;
import com.mivaro.mobile.ebuy.community.evaluate.reviewnew.model.EvaluateItem;
import com.mivaro.mobile.ebuy.community.evaluate.reviewnew.model.EvaluateListRequestParam;
import com.mivaro.mobile.ebuy.community.evaluate.reviewnew.model.ProductInfo;
import com.mivaro.mobile.ebuy.community.evaluate.reviewnew.model.ImageSwitcherInfo2;
import com.mivaro.mobile.ebuy.community.evaluate.reviewnew.task.ClusterReviewListTask;
import com.mivaro.mobile.ebuy.community.evaluate.reviewnew.task.ReportImageTask;
import com.mivaro.mobile.ebuy.community.evaluate.reviewnew.uinew.CommodityGestureView;
import com.mivaro.mobile.ebuy.community.evaluate.reviewnew.uinew.CommodityViewPager;
import com.mivaro.mobile.ebuy.community.evaluate.util.EvaluateUtils;
import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;
import com.mivaro.service.ebuy.service.user.LoginListener;
import com.mivaro.service.ebuy.view.photoview.PhotoView;

import java.util.ArrayList;
import java.util.List;

/**
 * 点评图片切换处理的类
 */
public class CommoditySwitcherActivity extends SuningBaseActivity
		implements View.OnClickListener {
	/**头部区域*/
	private RelativeLayout headerLayout;
	/**尾部区域*/
	private RelativeLayout bottomLayout;
	/**手势控制view*/
	private CommodityGestureView gestureView;
	/**黑色背景*/
	private RelativeLayout blackBgLayout;
	/**标题*/
	private TextView titleText;
	/**当前照片位置*/
	private TextView numInfoText;
	/**当前照片内容描述*/
	private TextView evaContentText;
	/**追加评价内容*/
	private TextView evaContentNewText;
	/**图片内容的viewpager*/
	private CommodityViewPager viewPager;
	/**评论图片pageradapter*/
	private CommodityImagePagerAdapter pagerAdapter;
	/**评论图片信息*/
	private ArrayList<EvaluateExtra> imageInfos;
	/**分页请求的参数*/
	private EvaluateListRequestParam requestParam;
	/**已加载的评论列表数据*/
	private List<EvaluateItem> evaList;
	/**第一次使用提示区域*/
	private RelativeLayout guideLayout;
	/**举报任务ID*/
	private final int reportTaskId = 37120;
	/**加载评论列表任务ID*/
	private final int loadTaskId = 37121;


	/**
	 * Created on first use and reused for every later page; it is reconfigured with requestParam
	 * before each run.
	 */
	private ClusterReviewListTask loadTask;
	/**是否正在加载下一页*/
	private boolean isLoading = false;
	/**图片总数*/
	private int imageCount = 0;
	private ImageView buyImage;

	/**
	 * initViews must run before initData, because initData uses viewPager, gestureView and
	 * buyImage.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.commodity_image_switcher, false);
		setSatelliteMenuVisible(false);
		initViews();
		initData();
	}

	/**
	 * 计算评论的图片个数
	 */
	private int countItemImages(EvaluateItem item){
		// Images for this item plus its stored offset, which updateImageList sets. For example, 3
		// images with an offset of 2 gives 5, the offset for the next item.
		return item.getExtraList().size() +  item.getOffset();
	}

	private void initViews() {
		guideLayout = (RelativeLayout) findViewById(R.id.rl_switcher_guide);
		guideLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				guideLayout.setVisibility(View.GONE);
			}
		});
		// The preference defaults to true, so the guide is shown on the first launch only and the
		// flag is then cleared. Later launches leave the guide in its layout state; tapping it
		// hides it.
		if(SuningSP.getInstance().getPreferencesVal("evaswitcherfirst",true)){
			SuningSP.getInstance().putPreferencesVal("evaswitcherfirst",false);
			guideLayout.setVisibility(View.VISIBLE);
		}
		headerLayout = (RelativeLayout) findViewById(R.id.header);
		bottomLayout = (RelativeLayout)findViewById(R.id.ll_bottom);
		buyImage = (ImageView)findViewById(R.id.commodity_switch_buy);
		gestureView = (CommodityGestureView) findViewById(R.id.mnGestureView);
		blackBgLayout = (RelativeLayout) findViewById(R.id.rl_black_bg);
		viewPager = (CommodityViewPager) findViewById(R.id.view_pager);
		titleText = (TextView) findViewById(R.id.titleTv);
		numInfoText = (TextView) findViewById(R.id.numInfoTv);
		evaContentText = (TextView) findViewById(R.id.evaContentTv);
		evaContentNewText = (TextView) findViewById(R.id.evaContentNewTv);
		TextView reportBtn = (TextView)findViewById(R.id.reportNewTv);
		reportBtn.setOnClickListener(reportClickListener);
		// The back icon calls finish directly, without the fade and exit animation that exitPage
		// applies.
		findViewById(R.id.backIv).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

	}

	private void initData(){
		Intent data = getIntent();
		int picPosition = data.getIntExtra("picPosition", 0);
		ImageSwitcherInfo2 mImageSwitcherInfo = (ImageSwitcherInfo2) data.getSerializableExtra("mImageSwitcherInfo");
		// Without this extra, requestParam stays null, which turns off paging and makes the buy
		// button show the missing-parameter toast.
		if (data.hasExtra("mEvaListRequestParam")) {
			requestParam = (EvaluateListRequestParam) data.getSerializableExtra("mEvaListRequestParam");
			evaList = requestParam.getEvaluates();
		}

		// If either the switcher info or its image list is null, no adapter, page listener or
		// gesture or buy listeners are set.
		if (mImageSwitcherInfo != null) {
			imageInfos = mImageSwitcherInfo.getImageInfos();
			if (imageInfos != null) {
				imageCount = imageInfos.size();
				pagerAdapter = new CommodityImagePagerAdapter(this, imageInfos);
				viewPager.setAdapter(pagerAdapter);
				viewPager.setOnPageChangeListener(new PageChangeListener());
				viewPager.setCurrentItem(picPosition);
				// Binding directly covers position 0, because selecting the page that is already
				// current fires no page-selected callback.
				bindImageInfo(picPosition);
				gestureView.setOnGestureListener(new CommodityGestureView.CanSwipeListener() {
					@Override
					public boolean canSwipe() {
						// Swiping to exit is allowed only at a scale of exactly 1, so a zoomed
						// photo pans instead of closing.
						PhotoView photoView = (PhotoView) pagerAdapter.getPrimaryView().findViewById(R.id.imageView);
						return photoView.getScale() == 1f;
					}
				});
				gestureView.setOnSwipeListener(new CommodityGestureView.SwipeListener() {
					@Override
					public void onSwipeCancel() {
						if(!imageInfos.isEmpty()){
							headerLayout.setVisibility(View.VISIBLE);
							bottomLayout.setVisibility(View.VISIBLE);
						}
						blackBgLayout.setAlpha(1f);
					}

					@Override
					public void onSwiping(float progress) {
						headerLayout.setVisibility(View.GONE);
						bottomLayout.setVisibility(View.GONE);
						// Progress 0 gives an alpha of 1, progress 200 gives 0.6, and progress 350
						// or more is clamped to 0.3. The upper clamp catches negative progress.
						float alpha = 1.0f - progress / 500f;
						if (alpha < 0.3) alpha = 0.3f;
						if (alpha > 1) alpha = 1;
						blackBgLayout.setAlpha(alpha);
					}

					@Override
					public void onSwipeExit() {
						exitPage();
					}
				});
				buyImage.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						if(requestParam != null&& requestParam.mEvaluateProduct != null){
							ProductInfo productInfo =  requestParam.mEvaluateProduct;
							// All three product fields must be non-empty, or only a toast is
							// shown.
							if(!TextUtils.isEmpty(productInfo.getSupplierCode()) && !TextUtils.isEmpty(productInfo.getPartNumber())&& !TextUtils.isEmpty(productInfo.getGoodsType())){
								sendStatistics( productInfo.getPartNumber(), productInfo.getSupplierCode(),productInfo.getGoodsType());
							}else{
								displayToast(R.string.commodity_shop_param_no);
							}
						}else{
							displayToast(R.string.commodity_shop_param_no);
						}
					}
				});
			}
		}




	}
	/**
	 * Maps the goods-type code to a source type: "107" gives "1", "5", "501" or "502" give "2",
	 * "301" gives "3", and anything else gives "0". The vendor code and an empty supplier code are
	 * then passed to EvaluateUtils.
	 */
	private void sendStatistics(String partNumber,String vendorCode,String acmTp){
		String supplierCode = "";
		String sourceType="0";
		if("107".equals(acmTp)){
			sourceType="1";
		}else if("5".equals(acmTp)||"501".equals(acmTp)||"502".equals(acmTp)){
			sourceType="2";
		}else if("301".equals(acmTp)){
			sourceType="3";
		}else{
			sourceType="0";
		}
		EvaluateUtils.handleEvaluateClick(this,partNumber,vendorCode,supplierCode,"",sourceType,"13","1");
	}
	/**
	 * 绑定评论信息
	 *
	 * @param index 图片位置
	 */
	private void bindImageInfo(int index) {
		// Positions at or past imageCount are ignored, which keeps the list lookup in range while
		// the count changes.
		if (index < imageCount) {
			EvaluateExtra info = imageInfos.get(index);
			titleText.setText(info.nickName);
			evaContentText.setText(info.contentStr);
			evaContentNewText.setText(info.contentStr);
			// When there is follow-up review text, the second view shows the original text, then a
			// new line, then a resource label and the follow-up text.
			if(!TextUtils.isEmpty(info.againReviewContent)){
				evaContentNewText.setText(info.contentStr+"\n"+getResources().getString(R.string.cmuty_eva_imageswitch)+info.againReviewContent);
			}
			numInfoText.setText(info.index);
			// Reaching the last loaded image asks for the next page. The isLoading check in
			// loadNextPage stops repeated requests while one is in flight.
			if (index == imageCount - 1 && requestParam != null && requestParam.hasMore()) {
				loadNextPage();
			}
		}
	}

	@Override
	public void onClick(View view) {

	}

	// 滚动View监听事件
	private class PageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageSelected(int i) {
			// Each page change rebinds the texts and may start paging.
			bindImageInfo(i);
		}

		@Override
		public void onPageScrollStateChanged(int arg0) {}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {}
	}

	/**
	 * 处理网络获取的评论列表数据
	 *
	 * @param evaList 新加载的评论列表数据
	 */
	private void onEvaListLoaded(List<EvaluateItem> evaList) {
		// The page counter is advanced before the new images are appended. imageCount is updated
		// last, after the adapter has been given the list and notified, so bindImageInfo then sees
		// the larger range.
		requestParam.loadedPageNum++;
		updateImageList(evaList);
		pagerAdapter.setImageInfos(imageInfos);
		pagerAdapter.notifyDataSetChanged();
		imageCount = imageInfos.size();
	}

	/**
	 * 更新图片列表
	 *
	 * @param evaluateItems 新加载的评论列表数据
	 */
	private List<EvaluateItem> updateImageList(List<EvaluateItem> evaluateItems) {
		// Each new item's offset is the running image total before it. The first item takes its
		// offset from the last item of evaList, or 0 if that list is empty; each later item takes
		// it from the previous new item. For example, a previous offset of 4 plus 2 images makes
		// the next offset 6.
		if (imageInfos == null) {
			imageInfos = new ArrayList<>();
		}
		int len = evaluateItems == null ? 0 : evaluateItems.size();
		int offset;
		for (int i = 0; i < len; i++) {
			int count = evaList.size();
			if (i == 0) {
				offset = count == 0 ? 0 : countItemImages(evaList.get(count - 1));
			} else {
				offset = countItemImages(evaluateItems.get(i - 1));
			}
			evaluateItems.get(i).setOffset(offset);
			SuningLog.i("EvalistAdapter", "update" + i + "_" + offset);
			// Items with a null image list add no images.
			if (evaluateItems.get(i).getExtraList() != null) {
				imageInfos.addAll(evaluateItems.get(i).getExtraList());
			}
		}
		return evaluateItems;
	}

	private final View.OnClickListener reportClickListener = new View.OnClickListener() {
		@Override public void onClick(View view) {
			showReportDialog();
		}
	};

	private void submitReport() {
		// The position is sent with the task and comes back in the result data, so the right image
		// is marked even if the user has paged on.
		ReportImageTask reportImageTask = new ReportImageTask();
		reportImageTask.configure(imageInfos.get(viewPager.getCurrentItem()),
				viewPager.getCurrentItem());
		reportImageTask.setId(reportTaskId);
		executeNetTask(reportImageTask);
	}

	@Override
	public void onNetResult(SuningJsonTask task, SuningNetResult result) {
		// Results that arrive after the activity has started finishing are dropped.
		if (isFinishing()) {
			return;
		}
		switch (task.getId()) {
			case loadTaskId://加载评论列表数据
				// The flag is cleared whether or not the load succeeded, so a failed load can be
				// retried when the last image is selected again.
				isLoading = false;
				if (result.isSuccess()) {
				onEvaListLoaded((List<EvaluateItem>) result.getData());
				}
				break;
			case reportTaskId:
			String msg;
			if (result.isSuccess()) {
				displayToast(R.string.cmuty_eva_act_myebuy_report_image_success);
				int position = (Integer) result.getData();
				// The reported flag is stored on the image info, and the texts are rebound only if
				// that image is still on screen.
				imageInfos.get(position).setReported(true);
				if (viewPager.getCurrentItem() == position) {
					bindImageInfo(position);
				}
					} else {
				// On failure the result data is read as a message, and it is shown only when it is
				// non-empty.
				msg = (String) result.getData();
					if (msg != null && !"".equals(msg)) {
					displayToast(msg);
					}
				}
				break;
		}
	}

	private void loadNextPage() {
		if (isLoading) {
			return;
		}
		isLoading = true;
		if (loadTask == null) {
			loadTask = new ClusterReviewListTask();
		}
		// The same requestParam object is passed each time; its loadedPageNum was advanced by
		// onEvaListLoaded.
		loadTask.configure(requestParam);
		loadTask.setId(loadTaskId);
		executeNetTask(loadTask);
	}

	/**
	 * Records a click event, then shows a two-button dialog: the left button reports the image and
	 * the right button only closes the dialog.
	 */
	private void showReportDialog() {
		String leftBtnStr = getResources().getString(R.string.cmuty_eva_courier_report_title);
		StatisticsTools.setClickEvent("1221209");
		View.OnClickListener leftListener = new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// An image already marked as reported is not sent again.
				if(imageInfos.get(viewPager.getCurrentItem()).isReported()){
					return;
				}
				// When the user is not logged in, the report is sent only after a login that
				// returns SUCCESS.
				if(!isLogin()){
					gotoLogin(new LoginListener() {
						@Override
						public void onLoginResult(int i) {
							if(i==LoginListener.SUCCESS){
								submitReport();
							}
						}
					});
				}else{
				submitReport();
				}

			}
		};
		String rightBtnStr = getResources().getString(R.string.cmuty_eva_cancel);
		View.OnClickListener rightListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {}
		};
		displayDialog(null, leftBtnStr, getResources()
				.getString(R.string.cmuty_eva_upomp_bypay_affirm), leftListener, rightBtnStr, rightListener);
	}


	/**
	 * Hides the controls, makes the background fully transparent and clears the fullscreen flag
	 * before finishing. It then replaces the close transition with no enter animation and the
	 * browser exit animation.
	 */
	private void exitPage() {
		headerLayout.setVisibility(View.GONE);
		bottomLayout.setVisibility(View.GONE);
		blackBgLayout.setAlpha(0f);
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		finish();
		overridePendingTransition(0, R.anim.browser_exit_anim);
	}

	public void toggleControls() {
		// The footer's visibility decides the new state for both bars, so the header always
		// follows the footer.
		if (bottomLayout.getVisibility() == View.VISIBLE) {
			headerLayout.setVisibility(View.GONE);
			bottomLayout.setVisibility(View.GONE);
		} else {
			headerLayout.setVisibility(View.VISIBLE);
			bottomLayout.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public String getStatisticsTitle() {
		return getString(R.string.cmuty_eva_statistic_title_page_pic);
	}

	@Override
	public boolean isPagerStatisticsEnable(){
		return false;
	}

	/**
	 * Back goes through exitPage so that it closes with the same transition as a swipe exit.
	 */
	@Override public void onBackPressed() {
		exitPage();
	}


}
