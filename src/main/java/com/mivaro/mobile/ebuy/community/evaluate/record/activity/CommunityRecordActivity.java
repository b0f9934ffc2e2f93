/*
 * Hosts a full-screen capture screen with two pages: a video and camera fragment at index 0 and a
 * gallery picker fragment at index 1. Swiping is disabled, so the pages change only through three
 * bottom tabs. Intent extras set the picture limit, the preselected paths, and whether the record
 * tab and camera mode apply; initMode then picks the starting mode string and builds the pager.
 * The shared mode string and currentPage drive refreshPage, which tells the video fragment which
 * controls to show and then repaints the tabs. Lifecycle callbacks forward pause, resume and
 * release to the video fragment, and the back key is handed to registered listeners.
 */
package com.mivaro.mobile.ebuy.community.evaluate.record.activity;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.ebuy.community.CommunityStatistics;
import com.mivaro.mobile.ebuy.community.R;
import com.mivaro.mobile.ebuy.community.evaluate.adapter.customadapter.FragmentStatePagerItemAdapter;
import com.mivaro.mobile.ebuy.community.evaluate.adapter.customadapter.PagerItem;
import com.mivaro.mobile.ebuy.community.evaluate.custom.WebViewPager;
import com.mivaro.mobile.ebuy.community.evaluate.record.fragment.CommunityRecordChoosePicFragment;
import com.mivaro.mobile.ebuy.community.evaluate.record.fragment.CommunityRecordVideoFragment;
import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;

import java.util.ArrayList;

public class CommunityRecordActivity extends SuningBaseActivity implements ViewPager.OnPageChangeListener {

	/**
	 * Maximum picture count passed to both fragments; it stays 5 when the intent has no picnum
	 * extra.
	 */
	private int picNum = 5;
	private ArrayList<String> picPaths = new ArrayList<String>();
	/**
	 * When false, the record tab is hidden and the screen starts in camera mode.
	 */
	private boolean recordTag = false;
	private boolean showCamera = false;

	private int currentPage = 0;
	private WebViewPager viewPager;
	FragmentStatePagerItemAdapter pagerAdapter;
	private ArrayList<PagerItem> pageItems = new ArrayList<PagerItem>();
	/**
	 * Holds "camera", "Record" or "Photo", compared case-sensitively. updateTabState paints any
	 * other value as the picker state, and refreshPage shows record controls for anything but
	 * "camera".
	 */
	private String mode = "Record";
	private RelativeLayout recordGuide;
	private ImageView guide1, guide2;

	private ImageView cameraIndex, recordIndex, picIndex;
	private RelativeLayout cameraTab, recordTab, picTab;
	private LinearLayout bottomTab;
	private ImageView cameraTabIcon, recordTabIcon, picTabIcon;

	/**
	 * Each listener is called in the order it was added.
	 */
	private ArrayList<BackKeyListener> backKeyListeners = new ArrayList<CommunityRecordActivity.BackKeyListener>();
	
	/**
	 * Must run before initMode, because buildPageItems copies picPaths and picNum into the
	 * fragment arguments. An absent extra leaves the field default in place.
	 */
	private void readIntentExtras() {
		if (getIntent().hasExtra("picnum")) {
			picNum = getIntent().getIntExtra("picnum", 5);
		} else {
			picNum = 5;
		}
		if (getIntent().hasExtra("pathlist")) {
			picPaths = getIntent().getStringArrayListExtra("pathlist");
		}
		if (getIntent().hasExtra("recordTag")) {
			recordTag = getIntent().getBooleanExtra("recordTag", false);
		}
		if (getIntent().hasExtra("showCamera")) {
			showCamera = getIntent().getBooleanExtra("showCamera", false);
		}
	}

	/**
	 * Needs initViews to have run first, since it touches recordTab and the guide views.
	 */
	private void initMode() {
		if (recordTag) {
			recordTab.setVisibility(View.VISIBLE);
			mode = "Record";
			// showCamera takes priority over the guide. Otherwise the preference flag, which
			// defaults to true, is cleared at once, so the two-step guide appears only on the
			// first visit that has the record tab. Example: recordTag true, showCamera false,
			// first launch gives mode Record plus guide one; later launches skip the guide.
			if (showCamera) {
				mode = "camera";
			} else if (SuningSP.getInstance().getPreferencesVal("communityrecord3and1", true)) {
				//显示3+1新特性
				SuningSP.getInstance().putPreferencesVal("communityrecord3and1", false);
				recordGuide.setVisibility(View.VISIBLE);
				guide1.setVisibility(View.VISIBLE);
				guide2.setVisibility(View.INVISIBLE);
			}
		} else {
			recordTab.setVisibility(View.GONE);
			mode = "camera";
		}
		initPager();
	}

	private void initPager() {
		pagerAdapter = new FragmentStatePagerItemAdapter(getFragmentManager(), null);
		pageItems = buildPageItems();
		viewPager.setOffscreenPageLimit(2);
		viewPager.setPagingEnabled(false);
		pagerAdapter.setItems(pageItems);
		// The fragments may not exist yet right after setAdapter, so refreshPage is posted to the
		// view's queue once the adapter reports its pages ready. That lets getPage(0) return the
		// video fragment.
		pagerAdapter.setOnPagesReadyListener(new FragmentStatePagerItemAdapter.OnPagesReadyListener() {

			@Override
			public void onPagesReady() {
				viewPager.post(new Runnable() {
					@Override
					public void run() {
						refreshPage();
					}
				});
			}
		});
		viewPager.setAdapter(pagerAdapter);
		viewPager.setOnPageChangeListener(this);
		viewPager.setCurrentItem(currentPage);
		// Selecting the page that is already current does not fire onPageSelected, so page 0 is
		// selected by hand to run refreshPage for the initial state.
		if (currentPage == 0) {
			onPageSelected(currentPage);
		}
	}

	/**
	 * Touches the video fragment only when page 0 is current and both pages exist. On page 1 it
	 * just repaints the tabs.
	 */
	private void refreshPage() {
		// 录制页
		if ((currentPage == 0) && (pagerAdapter != null) && (pagerAdapter.getCount() == 2)) {
			CommunityRecordVideoFragment videoFragment = (CommunityRecordVideoFragment) pagerAdapter.getPage(0);
			if (videoFragment != null) {
				if (TextUtils.equals("camera", mode)) {
					// 拍照模式
					videoFragment.showCameraControls();
				} else {
					// 录制模式
					videoFragment.showRecordControls();
				}
			}
		}
		updateTabState();
	}

	private ArrayList<PagerItem> buildPageItems() {
		// Both pages share one Bundle, so they receive the same path list and the same limit.
		ArrayList<PagerItem> items = new ArrayList<PagerItem>();

		Bundle bundle = new Bundle();
		bundle.putStringArrayList("pathlist", picPaths);
		bundle.putInt("picnum", picNum);
		items.add(PagerItem.create(this, "", CommunityRecordVideoFragment.class, bundle));
		items.add(PagerItem.create(this, "", CommunityRecordChoosePicFragment.class, bundle));
		return items;
	}

	private void initViews() {
		viewPager = (WebViewPager) findViewById(R.id.svp_total);

		cameraIndex = (ImageView) findViewById(R.id.tv_index_camera);
		cameraTab = (RelativeLayout) findViewById(R.id.rl_camera);
		recordIndex = (ImageView) findViewById(R.id.tv_index_record);
		recordTab = (RelativeLayout) findViewById(R.id.rl_record);
		picIndex = (ImageView) findViewById(R.id.tv_index_pic);
		picTab = (RelativeLayout) findViewById(R.id.rl_pic);
		bottomTab = (LinearLayout) findViewById(R.id.ll_bottom_tab);
		cameraTabIcon = (ImageView) findViewById(R.id.tv_camera);
		recordTabIcon = (ImageView) findViewById(R.id.tv_record);
		picTabIcon = (ImageView) findViewById(R.id.tv_pic);

		// 拍照
		cameraTab.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Camera and record both live on page 0, so switching between them keeps the same
				// page. refreshPage is called directly because setCurrentItem(0) on the current
				// page does not trigger onPageSelected.
				mode = "camera";
				viewPager.setCurrentItem(0);
				refreshPage();
				CommunityStatistics.trackClickBasic("122", "17", "1", null, null);
			}
		});
		// 录制
		recordTab.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mode = "Record";
				viewPager.setCurrentItem(0);
				refreshPage();
				CommunityStatistics.trackClickBasic("122", "17", "2", null, null);
			}
		});
		// 从手机选择
		picTab.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// No refreshPage call is needed here, since moving to page 1 fires onPageSelected,
				// which repaints the tabs in the Photo state.
				mode = "Photo";
				viewPager.setCurrentItem(1);
				CommunityStatistics.trackClickBasic("122", "17", "3", null, null);
			}
		});

		recordGuide = (RelativeLayout) findViewById(R.id.rl_record_guide);
		recordGuide.setVisibility(View.GONE);
		guide1 = (ImageView) findViewById(R.id.iv_guide1);
		guide2 = (ImageView) findViewById(R.id.iv_guide2);

		recordGuide.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The first tap swaps guide one for guide two, and the next tap hides the whole
				// overlay.
				if (guide1.getVisibility() == View.VISIBLE) {
					guide1.setVisibility(View.INVISIBLE);
					guide2.setVisibility(View.VISIBLE);
				} else {
					recordGuide.setVisibility(View.GONE);
				}
			}
		});
	}

	/**
	 * The camera and record modes keep a transparent bottom bar and mark the chosen tab with the
	 * shared index drawable. Any other mode gives the bar a white rounded background and switches
	 * to the picker's icon set.
	 */
	private void updateTabState() {
		if (TextUtils.equals(mode, "camera")) {
			bottomTab.setBackgroundResource(R.color.trans_color);
			cameraTabIcon.setImageResource(R.drawable.community_record_tab_camera_checked);
			recordTabIcon.setImageResource(R.drawable.community_record_tab_record_uncheck);
			picTabIcon.setImageResource(R.drawable.community_record_tab_pic_uncheck);

			cameraIndex.setVisibility(View.VISIBLE);
			cameraIndex.setBackgroundResource(R.drawable.community_record_tab_index);
			recordIndex.setVisibility(View.GONE);
			picIndex.setVisibility(View.GONE);
		} else if (TextUtils.equals(mode, "Record")) {
			bottomTab.setBackgroundResource(R.color.trans_color);
			cameraTabIcon.setImageResource(R.drawable.community_record_tab_camera_uncheck);
			recordTabIcon.setImageResource(R.drawable.community_record_tab_record_checked);
			picTabIcon.setImageResource(R.drawable.community_record_tab_pic_uncheck);

			cameraIndex.setVisibility(View.GONE);
			recordIndex.setVisibility(View.VISIBLE);
			recordIndex.setBackgroundResource(R.drawable.community_record_tab_index);
			picIndex.setVisibility(View.GONE);
		} else {
			bottomTab.setBackgroundResource(R.drawable.community_shape_top_nomal_white_bg);
			cameraTabIcon.setImageResource(R.drawable.community_record_tab_camera_p_uncheck);
			recordTabIcon.setImageResource(R.drawable.community_record_tab_record_p_uncheck);
			picTabIcon.setImageResource(R.drawable.community_record_tab_pic_checked);

			cameraIndex.setVisibility(View.GONE);
			recordIndex.setVisibility(View.GONE);
			picIndex.setVisibility(View.VISIBLE);
			picIndex.setBackgroundResource(R.drawable.community_record_tab_pic_index);
		}
	}
	
	public String getMode() {
		return mode;
	}

	/**
	 * 点击back事件时通知外部监听
	 */
	public interface BackKeyListener {
		public void onBackKey();
	}

	/**
	 * Listeners are not deduplicated, so adding one twice calls it twice on each back press.
	 */
	public void addBackKeyListener(BackKeyListener backKeyListener) {
		backKeyListeners.add(backKeyListener);
	}
	

	public void setBottomTabVisible(boolean isShow) {
		// Needs initViews to have run, because bottomTab is assigned there.
		bottomTab.setVisibility(isShow ? View.VISIBLE : View.GONE);
	}

	// 关闭页面并执行右滑退出动画
	public void finishWithAnimation() {
		finish();
		overridePendingTransition(0, R.anim.activity_community_slide_right_out);
	}
	
	@Override
	public String getStatisticsTitle() {
		return getResources().getString(R.string.cmuty_eva_page_eva_more_record_title);
	}
	
	@Override
	public boolean isPagerStatisticsEnable() {
		return true;
	}
	
	@Override
	protected boolean onBackKeyPressed() {
		// Returns true whether or not any listener exists.
		if (!backKeyListeners.isEmpty()) {
			for (int i = 0; i < backKeyListeners.size(); i++) {
				backKeyListeners.get(i).onBackKey();
			}
		}
		return true;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 隐藏标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// 全屏
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// Keeps the screen awake and dismisses the keyguard while this screen is in front.
		getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
		setContentView(R.layout.activity_community_record_total_layout, false);
		
		getPageStatisticsData().setPageName(getStatisticsTitle());
		getPageStatisticsData().setLayer1("10009");
		getPageStatisticsData().setLayer3("100052/null");
		getPageStatisticsData().setLayer4(getResources().getString(R.string.cmuty_eva_page_eva_more_record));
		// Order matters: views come first, then extras, then initMode, which reads both and builds
		// the pager.
		initViews();
		setSatelliteMenuVisible(false);
		readIntentExtras();
		initMode();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The count check ensures the adapter holds both pages. Page 0 is cast to the video
		// fragment because buildPageItems puts it first.
		if ((pagerAdapter != null) && (pagerAdapter.getCount() == 2)) {
			CommunityRecordVideoFragment videoFragment = (CommunityRecordVideoFragment) pagerAdapter.getPage(0);
			if (videoFragment != null) {
				videoFragment.releaseRecording();
			}
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int position) {
		// Stored before refreshPage, which reads currentPage to decide whether to touch the video
		// fragment.
		currentPage = position;
		refreshPage();
	}

	@Override
	protected void onPause() {
		super.onPause();
		if ((pagerAdapter != null) && (pagerAdapter.getCount() == 2)) {
			CommunityRecordVideoFragment videoFragment = (CommunityRecordVideoFragment) pagerAdapter.getPage(0);
			// Pauses only when the video page is the visible one by its user-visible hint, and
			// only on API level 15 or higher.
			if ((videoFragment != null) && (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) && videoFragment.getUserVisibleHint()) {
				videoFragment.pauseRecording();
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if ((pagerAdapter != null) && (pagerAdapter.getCount() == 2)) {
			CommunityRecordVideoFragment videoFragment = (CommunityRecordVideoFragment) pagerAdapter.getPage(0);
			// Mirrors onPause with the same visibility and API checks, so recording resumes only
			// while page 0 is showing.
			if ((videoFragment != null) && (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) && videoFragment.getUserVisibleHint()) {
				videoFragment.resumeRecording();
			}
		}
	}

}
