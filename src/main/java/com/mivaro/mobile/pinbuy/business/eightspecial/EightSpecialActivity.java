/*
 * Hosts a screen with a horizontal tab strip above a ViewPager, and both are filled from one
 * home-floor response. onCreate wires a PresenterRequest to this activity as its view, builds the
 * widgets, and then either requests the data or shows the no-network view. The presenter later
 * calls resultSuccess or resultFailure with the task id. The tab strip and the pager stay in step
 * through mCurrentIndex: a tab click moves the pager, and a page change scrolls and highlights the
 * matching tab. The presenter is detached in onDestroy so that late results are dropped.
 */
package com.mivaro.mobile.pinbuy.business.eightspecial;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.mobile.pinbuy.business.R;
import com.mivaro.mobile.pinbuy.business.base.BaseActivity;
import com.mivaro.mobile.pinbuy.business.eightspecial.adapter.TabItemAdapter;
import com.mivaro.mobile.pinbuy.business.eightspecial.adapter.VPAdapter;
import com.mivaro.mobile.pinbuy.business.eightspecial.bean.MHomeBean;
import com.mivaro.mobile.pinbuy.business.eightspecial.utils.DimenUtils;
import com.mivaro.mobile.pinbuy.business.eightspecial.view.NoNetworkView;
import com.mivaro.service.ebuy.service.location.LocationService;

import java.util.List;

public class EightSpecialActivity extends BaseActivity implements View.OnClickListener, ViewRequest {
    private View mViewStatus;
    private TextView mPageHeadText;
    private ImageView mBackBtn;
    private RecyclerView mRvTab;
    private ViewPager mVp;

    /**
     * Index of the selected tab and page. Both listeners share it, and onPause reads it to find
     * the visible fragment.
     */
    private int mCurrentIndex = 0;
    public List<MHomeBean.CatesBean> mTabData;
    private MHomeBean mData;

    private NoNetworkView mErrorNonet;
    public TabItemAdapter mTabAdapter;
    private VPAdapter mVpAdapter;

    private PresenterRequest mPresenter;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        DimenUtils.transparencyBar(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_eight_special);
        // The presenter must be attached before the request below, because results reach this
        // activity only through the attached view.
        mPresenter = new PresenterRequest(this);
        mPresenter.attachView(this);
        initComponent();
        if (isNetworkAvailable()) {
            mErrorNonet.setVisibility(View.GONE);
            requestJXHomeData();
        } else {
            mErrorNonet.setVisibility(View.VISIBLE);
        }
    }

    private void initComponent() {
        mBackBtn = (ImageView) findViewById(R.id.back_btn);
        mBackBtn.setOnClickListener(this);
        mPageHeadText = (TextView) findViewById(R.id.page_head_text);
        mRvTab = (RecyclerView) findViewById(R.id.rv_tab);
        mVp = (ViewPager) findViewById(R.id.vp);
        mErrorNonet = (NoNetworkView) findViewById(R.id.error_nonet);
        mViewStatus = findViewById(R.id.view_status);
        //设置单独状态栏高度
        ViewGroup.LayoutParams layoutParams = mViewStatus.getLayoutParams();
        // Gives the spacer view the status-bar offset height taken from DimenUtils.
        layoutParams.height = DimenUtils.getStatusBarOffsetPx(this);
        mErrorNonet.setReSendTaskListener(new NoNetworkView.onReSendTaskListener() {
            @Override
            public void onReSendTask() {
                // Retries only while the error view is showing, so taps after a successful load
                // send no request.
                if (mErrorNonet.getVisibility() == View.VISIBLE) {
                    requestJXHomeData();
                }
            }
        });
        if (mTabAdapter == null) {
            mTabAdapter = new TabItemAdapter(this);
        }
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, OrientationHelper.HORIZONTAL, false);
        mRvTab.setLayoutManager(linearLayoutManager);
        mRvTab.setAdapter(mTabAdapter);

        if (mVpAdapter == null) {
            mVpAdapter = new VPAdapter(getFragmentManager(), this);
        }
        mTabAdapter.setTabItemClickListener(new TabItemAdapter.OnTabItemClickListener() {
            @Override
            public void OnClickItem(int position) {
                // The tab scrolls first, while mCurrentIndex still holds the old index.
                // setCurrentItem then fires onPageSelected with the same position, and there
                // setScrollToPosition returns early because the two indexes already match.
                setScrollToPosition(mCurrentIndex, position);
                mCurrentIndex = position;
                mVp.setCurrentItem(mCurrentIndex);
            }
        });
        mVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                setScrollToPosition(mCurrentIndex, position);
                mCurrentIndex = position;
                // Both tab clicks and swipes pass through here, so the adapter learns the new
                // index in either case.
                mVpAdapter.setCurrentIndex(mCurrentIndex);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        mVp.setAdapter(mVpAdapter);
    }

    /**
     * Does nothing when the target tab is already the selected one.
     */
    private void setScrollToPosition(int currentIndex, int position) {
        if(currentIndex == position)
            return;
        LinearLayoutManager layoutManager = (LinearLayoutManager) mRvTab.getLayoutManager();

        // 目标tab可见时平滑滚动使其居中，否则直接跳转
        if (layoutManager.findLastVisibleItemPosition() >= position && layoutManager.findFirstVisibleItemPosition() <= position) {
            mTabAdapter.setmCurrentIndex(position);
            final View child = layoutManager.findViewByPosition(position);
            final int right = child.getRight();
            final int left = child.getLeft();
            // Example: a tab spanning 300 to 500 px has its center at 400. In a strip 1080 px wide
            // the strip center is 540, so depart is 140, and scrolling by -140 moves the content
            // until the tab center lands at 540.
            int center = (left + right) / 2;
            int recyclerCenter = mRvTab.getWidth() / 2;
            int depart = recyclerCenter - center;
            mRvTab.smoothScrollBy(-depart, 0);
        } else {
            // An off-screen tab has no child view to measure, so the strip jumps straight to it
            // instead of centering it.
            mRvTab.scrollToPosition(position);
            mTabAdapter.setmCurrentIndex(position);
        }
    }

    @Override
    public boolean isPagerStatisticsEnable() {
        return false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Tells the fragment of the current page that it is hidden, when both the adapter and that
        // fragment exist.
        if(mVpAdapter != null && mVpAdapter.mFragmentArray != null && mVpAdapter.mFragmentArray.get(mCurrentIndex) != null) {
            mVpAdapter.mFragmentArray.get(mCurrentIndex).onHide();
        }
    }

    @Override
    public void requestJXHomeData() {
        // The city code falls back to an empty string when the location service or its address is
        // missing.
        LocationService locationService = getLocationService();
        String cityPDCode = "";
        String districtPDCode = "";
        if (locationService != null && locationService.getAddress() != null) {
            cityPDCode = locationService.getAddress().getCityPDCode();
            districtPDCode = locationService.getAddress().getDistrictPDCode();
        }

        if (mPresenter != null) {
            mPresenter.sendTabrequest(cityPDCode);
        }
    }

    @Override
    public void requestProductDetail(List<MHomeBean.EnrollsBean> enrollsVoList) {
    }

    @Override
    public void requestTabDetailList(String tabId) {
    }


    @Override
    public void resultSuccess(Object datas, int taskId) {
        // 首页楼层请求
        if (taskId == 553718033 && datas instanceof MHomeBean) {
            mErrorNonet.setVisibility(View.GONE);
            mData = (MHomeBean)datas;
            mTabData = mData.getCates();
            mTabAdapter.setData(mTabData);
            mVpAdapter.setData(mData, mTabData);
        }
    }

    @Override
    public void resultFailure(Object datas, int taskId) {
        // Only a home-floor failure shows the retry view; failures with other task ids are ignored
        // here.
        if (taskId == 553718033) {
            mErrorNonet.setVisibility(View.VISIBLE);
        }
    }


    @Override
    protected void onDestroy() {
        // Detaching clears the presenter's view reference, so a response that arrives after this
        // point is not delivered.
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.detachView();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back_btn) {
            onBackPressed();
        }
    }
}
