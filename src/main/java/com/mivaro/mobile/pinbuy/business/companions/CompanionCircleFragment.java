/*
 * Shows a pull-to-refresh feed that interleaves companions' order messages with curated items,
 * under a header showing the companion count and links to the companion list and the rule dialog.
 * onShow checks the logged-in user's customer number. When it changed, or both lists are empty,
 * onShow resets all paging state and sends one aggregated home request. Every network task started
 * here reports to the single mResultListener, which branches on task id, adds the batch to
 * mListRealData or mListJX, and calls resortDataListWithInsertJX to rebuild the adapter list or
 * first fetch more curated items. Each new batch also goes through the presenter for extra product
 * data, which comes back in onProdListInfoResult and is pushed onto the adapter.
 */
package com.mivaro.mobile.pinbuy.business.companions;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.mivaro.mobile.commonview.pading.ILoadingLayout;
import com.mivaro.mobile.commonview.pading.IPullAction;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.pinbuy.R;
import com.mivaro.mobile.pinbuy.business.base.BaseActivity;
import com.mivaro.mobile.pinbuy.business.home.activity.SuningTabFragment;
import com.mivaro.mobile.pinbuy.business.companions.activity.CompanionRuleIntroDialog;
import com.mivaro.mobile.pinbuy.business.companions.activity.MyCompanionsActivity;
import com.mivaro.mobile.pinbuy.business.companions.adapter.CompanionHomeProdsAdapter;
import com.mivaro.mobile.pinbuy.business.companions.bean.CompanionCircleHomeBean;
import com.mivaro.mobile.pinbuy.business.companions.bean.FriendCircleJXBean;
import com.mivaro.mobile.pinbuy.business.companions.bean.FriendRealTimeDataBean;
import com.mivaro.mobile.pinbuy.business.companions.bean.FriendsCountBean;
import com.mivaro.mobile.pinbuy.business.companions.bean.IFriendCircleItem;
import com.mivaro.mobile.pinbuy.business.companions.task.CompanionCircleHomeTask;
import com.mivaro.mobile.pinbuy.business.companions.task.FriendCircleJXTask;
import com.mivaro.mobile.pinbuy.business.companions.task.FriendReadListTask;
import com.mivaro.mobile.pinbuy.business.companions.task.FriendUnreadListTask;
import com.mivaro.mobile.pinbuy.business.companions.task.FriendsCountTask;
import com.mivaro.mobile.pinbuy.business.home.bean.HomeBean;
import com.mivaro.mobile.pinbuy.business.home.bean.PinCombineModel;
import com.mivaro.mobile.pinbuy.business.home.mvp.presenter.ProdListInfoPresenter;
import com.mivaro.mobile.pinbuy.business.home.mvp.view.IProdListInfoView;
import com.mivaro.mobile.pinbuy.business.pinsearch.view.PinSearchFooterLoadingView;
import com.mivaro.mobile.pinbuy.business.pinsearch.view.PinSearchListView;
import com.mivaro.mobile.pinbuy.business.utils.PinStatisticsUtil;
import com.mivaro.mobile.pinbuy.util.StringUtil;
import com.mivaro.service.ebuy.service.statistics.StatisticsData;
import com.mivaro.service.ebuy.service.user.UserService;
import com.mivaro.service.ebuy.service.user.model.UserInfo;
import com.mivaro.service.ebuy.utils.DimenUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements IProdListInfoView so the presenter created in onCreateView can hand price, stock and
 * sales maps back to this fragment.
 */
public class CompanionCircleFragment extends SuningTabFragment implements IProdListInfoView {

    private static final String TAG = "CompanionCircleFragment";

    /**
     * Ids set on each task so the shared mResultListener can tell responses apart; each value
     * belongs to one request method below.
     */
    private static final int TASK_ID_COMPANION_HOME = 1000;
    private static final int TASK_ID_COMPANION_UNREAD_LIST = 1001;
    private static final int TASK_ID_COMPANION_READ_LIST = 1002;
    private static final int TASK_ID_COMPANION_JX_LIST = 1003;
    private static final int TASK_ID_FRIENDS_COUNT = 1004;

    //同伴圈未读和已读消息列表分别获取和展示
    private int curPageOfUnreadList = 1;
    /**
     * Read and curated page counters start at 0 because their request methods pre-increment, so
     * the first request asks for page 1; the unread counter starts at 1, so the first pull-down
     * asks for page 2.
     */
    private int curPageOfReadList = 0;
    private int curPageOfJXList = 0;
    /**
     * Size of the last read page and of the last curated page; 10 or more means another page may
     * exist and paging continues, while a smaller value ends paging for that list.
     */
    private int curPageCountOfRead = 10;
    private int curPageCountOfJX = 10;
    /**
     * Set only when the home response had no unread messages and the read list was requested
     * instead, so the read handler merges and scrolls to the top even if that page comes back
     * empty.
     */
    private boolean isFromHomeReq = false;

    /**
     * orderTime of the last message in mListRealData, updated on each merge, sent as the start
     * time of the next read-list page and reset to 0 in onShow.
     */
    private long mLastMsgTime;

    //同伴圈页面控件
    private PinSearchListView mPullRefreshList;
    private ListView mListView;
    private CompanionHomeProdsAdapter mAdapter;
    private BaseActivity mActivity;
    private ProdListInfoPresenter mProdListInfoPresenter;

    //规则介绍按钮
    private ImageView imgRuleIntro;

    //展示同伴好友信息的区域
    private TextView txtFriendsCount;
    private ViewGroup vgHasFriendsTip;
    private TextView txtNoFriendTip;
    private ImageView imgFriendIcon1;
    private ImageView imgFriendIcon2;
    private ImageView imgFriendIcon3;
    private ImageView imgToMyFriendsList;

    //获取到最新消息后，显示toast提示
    private Toast mToastHasNewMsg;

    /**
     * Customer number the lists were loaded for; compared in onShow to detect a user switch and
     * passed to every request.
     */
    private String custNum;
    /**
     * Curated items in arrival order, appended page by page.
     */
    private List<FriendCircleJXBean.DataBeanItem> mListJX = new ArrayList<>();
    /**
     * Companion messages; unread batches are prepended so the newest stay on top, read pages are
     * appended at the end.
     */
    private List<FriendRealTimeDataBean.RealTimeDataItem> mListRealData = new ArrayList<>();

    /**
     * One callback for every task started here; a null task or result is ignored, otherwise the
     * task id picks the branch.
     */
    private SuningNetTask.OnResultListener mResultListener = new SuningNetTask.OnResultListener() {
        @Override
        public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
            if (task == null || result == null) {
                return;
            }
            switch (task.getId()) {
                case TASK_ID_COMPANION_UNREAD_LIST:
                    //下拉刷新请求待阅读动态消息列表
                    if (result.isSuccess()) {
                        FriendRealTimeDataBean realTimeDataBean = (FriendRealTimeDataBean) result.getData();
                        if (realTimeDataBean != null && realTimeDataBean.data != null && realTimeDataBean.data.list != null && !realTimeDataBean.data.list.isEmpty()) {
                            // New unread items go to the front so they appear above messages
                            // already shown.
                            mListRealData.addAll(0, realTimeDataBean.data.list);
                            List<IFriendCircleItem> listToLoadImg = new ArrayList<>();
                            listToLoadImg.addAll(realTimeDataBean.data.list);
                            requestProdOtherInfos(listToLoadImg);

                            //显示未读动态消息的新消息数量toast
                            int newMsgFriendsCount = 0;
                            // Sums friendCount over the batch, e.g. items with counts 2 and 3
                            // produce a toast reporting 5.
                            for (int i = 0; i < realTimeDataBean.data.list.size(); i++) {
                                newMsgFriendsCount += realTimeDataBean.data.list.get(i).friendCount;
                            }
                            displayNewMsgNotice(newMsgFriendsCount);

                            resortDataListWithInsertJX();
                            mPullRefreshList.onPullRefreshCompleted();

                            // Leaves before the failure path below, which would otherwise roll the
                            // page counter back.
                            break;
                        }
                    }
                    // Failed or empty refresh: the page counter is rolled back so the next
                    // pull-down asks for the same page again.
                    curPageOfUnreadList--;
                    mPullRefreshList.onPullRefreshCompleted();
                    break;
                case TASK_ID_COMPANION_READ_LIST:
                    //上拉加载更多，请求已阅读动态消息列表
                    if (result.isSuccess()) {
                        FriendRealTimeDataBean readListBean = (FriendRealTimeDataBean) result.getData();
                        if (readListBean != null && readListBean.data != null && readListBean.data.list != null) {
                            // Stored before the emptiness check, so an empty page (size 0) also
                            // switches onLoad over to curated items.
                            curPageCountOfRead = readListBean.data.list.size();
                            if (!readListBean.data.list.isEmpty()) {
                                mListRealData.addAll(readListBean.data.list);
                                List<IFriendCircleItem> listToLoadImg = new ArrayList<>();
                                listToLoadImg.addAll(readListBean.data.list);
                                requestProdOtherInfos(listToLoadImg);

                                resortDataListWithInsertJX();

                                // A page with data settles any pending home fallback, so the flag
                                // is cleared here.
                                isFromHomeReq = false;
                                mPullRefreshList.onPullLoadCompleted();

                                break;
                            }
                        }
                    }

                    // Logs a busy-statistics failure with code N1008 only when the very first read
                    // page failed or was empty and nothing at all is loaded.
                    if (curPageOfReadList == 1 && mListJX.isEmpty() && mListRealData.isEmpty()) {
                        FriendReadListTask readListTask = (FriendReadListTask) task;
                        if (readListTask != null) {
                            PinStatisticsUtil.appBusyStatisticFail(mActivity, readListTask.getUrl(), "N1008", readListTask);
                        }
                    }
                    // Rolls the page back so a later load retries the same page.
                    curPageOfReadList--;
                    mPullRefreshList.onPullLoadCompleted();

                    //首页加载，执行
                    if (isFromHomeReq) {
                        // Home fallback whose read page brought nothing: the curated items from
                        // the home response are merged and shown, and the list jumps to the top.
                        isFromHomeReq = false;
                        resortDataListWithInsertJX();
                        mListView.setSelection(0);
                    }

                    break;
                case TASK_ID_COMPANION_JX_LIST:
                    //上拉加载更多，请求买同款精选晒单列表
                    if (result.isSuccess()) {
                        FriendCircleJXBean jxBean = (FriendCircleJXBean) result.getData();
                        if (jxBean != null && jxBean.data != null && jxBean.data.list != null) {
                            // An empty or short page leaves this below 10, which stops further
                            // curated requests and makes the next attempt show the no-more footer.
                            curPageCountOfJX = jxBean.data.list.size();
                            if (!jxBean.data.list.isEmpty()) {
                                mListJX.addAll(jxBean.data.list);
                                List<IFriendCircleItem> listToLoadImg = new ArrayList<>();
                                listToLoadImg.addAll(jxBean.data.list);
                                requestProdOtherInfos(listToLoadImg);

                                mPullRefreshList.onPullLoadCompleted();
                                resortDataListWithInsertJX();

                                break;
                            }
                        }
                    }
                    // Failure or empty page: the curated page counter is rolled back.
                    curPageOfJXList--;
                    mPullRefreshList.onPullLoadCompleted();
                    // curPageCountOfJX is zeroed around the merge so resortDataListWithInsertJX
                    // cannot immediately request curated items again and instead shows what is
                    // loaded; the real count is restored afterwards so a later load can retry.
                    int countOfJX = curPageCountOfJX;
                    curPageCountOfJX = 0;
                    resortDataListWithInsertJX();
                    curPageCountOfJX = countOfJX;
                    break;
                case TASK_ID_COMPANION_HOME:
                    // The loading view is hidden whether or not home data arrived.
                    hideLoadingView();
                    //进入页面，请求首页聚合接口
                    CompanionCircleHomeBean homeBean = (CompanionCircleHomeBean) result.getData();
                    if (homeBean != null) {
                        // The aggregated response carries the friend count, the first curated page
                        // and the unread messages, each handled like the matching single task.
                        FriendsCountBean friendsCountBean = homeBean.findPinFriendCount;
                        displayFriendsCount(friendsCountBean);

                        FriendCircleJXBean jxBean = homeBean.pinFriendJX;
                        if (jxBean != null && jxBean.data != null && jxBean.data.list != null) {
                            curPageCountOfJX = jxBean.data.list.size();
                            if (!jxBean.data.list.isEmpty()) {
                                mListJX.addAll(jxBean.data.list);
                                // Counts the home payload as curated page 1, so the next
                                // requestJXData asks for page 2.
                                curPageOfJXList++;

                                List<IFriendCircleItem> listToLoadImg = new ArrayList<>();
                                listToLoadImg.addAll(jxBean.data.list);
                                requestProdOtherInfos(listToLoadImg);
                            }
                        }

                        // Clears a no-more footer state left over from an earlier feed.
                        if (mPullRefreshList != null && mPullRefreshList.getFooterLoadingLayout() != null) {
                            ((PinSearchFooterLoadingView) mPullRefreshList.getFooterLoadingLayout()).resetNoMore();
                        }

                        FriendRealTimeDataBean realTimeDataBean = homeBean.pinFriendCurDataIsNotRead;
                        if (realTimeDataBean != null && realTimeDataBean.data != null && realTimeDataBean.data.list != null && !realTimeDataBean.data.list.isEmpty()) {
                            mListRealData.addAll(0, realTimeDataBean.data.list);
                            List<IFriendCircleItem> listToLoadImg = new ArrayList<>();
                            listToLoadImg.addAll(realTimeDataBean.data.list);
                            requestProdOtherInfos(listToLoadImg);

                            resortDataListWithInsertJX();
                            mListView.setSelection(0);
                        } else {
                            // No unread messages: roll back the unread page and load the first
                            // read page instead, flagged so the read handler merges and scrolls
                            // even if that page is empty.
                            curPageOfUnreadList--;
                            isFromHomeReq = true;
                            requestReadListData();
                        }
                    } else {
                        // No home data at all: only the unread counter is rolled back and nothing
                        // is merged.
                        curPageOfUnreadList--;
                    }
                    break;
                case TASK_ID_FRIENDS_COUNT:
                    // Refreshes the companion header; a failed result leaves it unchanged.
                    if (result.isSuccess()) {
                        FriendsCountBean friendsCountBean = (FriendsCountBean) result.getData();
                        displayFriendsCount(friendsCountBean);
                    }
                    break;
            }
        }
    };

    /**
     * 同伴列表进行JX数据和动态数据的合并展示，或者重新刷新获取数据并合并
     */
    private void resortDataListWithInsertJX() {
        //判断是否加载更多JX数据
        //实拍订单数据条数较少，且返回的精选数据一直有值
        //实拍订单数据条数较多(至少超过4条)，返回的精选数据很少，导致不满足插入JX数据的频率
        if (mListRealData.isEmpty() && mListJX.isEmpty()) {
            //数据都为空的时候，忽略
        } else if (((mListRealData.size() < 4 && mListJX.isEmpty())
                || (mListRealData.size() / 4) > mListJX.size())
                && curPageCountOfJX >= 10) {
            // Reached when messages outnumber curated items: fewer than 4 messages with no curated
            // items, or more than one block of 4 messages per curated item, e.g. 12 messages and 2
            // curated items give 12/4 = 3 > 2. Curated items are fetched only while the last
            // curated page was full, and their handler calls this method again to merge.
            requestJXData();
        } else {
            //合并两次请求的数据（实拍订单和精选数据），然后刷新界面
            //获取最新消息时间，用于上下拉加载界面之间拼接数据
            if (!mListRealData.isEmpty()) {
                // The last message is the oldest loaded, so its orderTime becomes the start time
                // of the next read-list page.
                mLastMsgTime = mListRealData.get(mListRealData.size() - 1).orderTime;
            }

            // The displayed list is rebuilt from scratch on every call, merging both lists in
            // full.
            List<IFriendCircleItem> mListMsg = new ArrayList<>();
            int k = 0;
            for (int j = 0; j < mListRealData.size(); j++) {
                // One curated item is placed before every fourth message after the first block,
                // while any remain; e.g. 9 messages and 3 curated items give R0-R3, J0, R4-R7, J1,
                // R8, and J2 is added by the tail step.
                if (j != 0 && j % 4 == 0) {
                    if (mListJX != null && !mListJX.isEmpty() && k < mListJX.size()) {
                        mListMsg.add(mListJX.get(k));
                        k++;
                    }
                }
                mListMsg.add(mListRealData.get(j));
            }

            // Curated items not used as separators follow all messages; with no messages the list
            // is just the curated items.
            if (!mListJX.isEmpty() && k < mListJX.size()) {
                mListMsg.addAll(mListJX.subList(k, mListJX.size()));
            }

            // Replaces the adapter content with the merged list.
            mAdapter.setData(mListMsg);
        }
    }

    /**
     * Maps each message or curated item to an EnrollsBean with activity, product, vendor, minimum
     * amount and origin, skipping any other item type, then asks the presenter for extra info on
     * just this batch for the current city; the reply arrives in onProdListInfoResult.
     */
    private void requestProdOtherInfos(List<IFriendCircleItem> list) {
        List<HomeBean.EnrollsBean> list2 = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            //转换为EnrollsBean，用于请求商品的其他信息
            if (list.get(i) instanceof FriendRealTimeDataBean.RealTimeDataItem) {
                FriendRealTimeDataBean.RealTimeDataItem dataBeanItem = (FriendRealTimeDataBean.RealTimeDataItem) list.get(i);
                HomeBean.EnrollsBean bean = new HomeBean.EnrollsBean();
                bean.setActId(dataBeanItem.actId);
                bean.setProductCode(dataBeanItem.productCode);
                bean.setVenderCode(dataBeanItem.venderCode);
                bean.setMinAmount(dataBeanItem.minAmount);
                bean.setOrigin(dataBeanItem.origin);
                list2.add(bean);
            } else if (list.get(i) instanceof FriendCircleJXBean.DataBeanItem) {
                FriendCircleJXBean.DataBeanItem dataBeanItem = (FriendCircleJXBean.DataBeanItem) list.get(i);
                HomeBean.EnrollsBean bean = new HomeBean.EnrollsBean();
                bean.setActId(dataBeanItem.actId);
                bean.setProductCode(dataBeanItem.productCode);
                bean.setVenderCode(dataBeanItem.venderCode);
                bean.setMinAmount(dataBeanItem.minAmount);
                bean.setOrigin(dataBeanItem.origin);
                list2.add(bean);
            }
        }
        mProdListInfoPresenter.requestProdListInfo(list2, getLocationService().getCityPDCode(), 0, null);
    }

    /**
     * 下拉刷新，请求未读动态消息数据和同伴个数
     */
    private IPullAction.OnRefreshListener mOnRefreshListener = new IPullAction.OnRefreshListener() {
        @Override
        public void onRefresh(Object tag) {
            // Offline: the refresh indicator closes at once and no page counter changes.
            if (!isNetworkAvailable()) {
                mPullRefreshList.onPullRefreshCompleted();
            } else {
                // Unread messages and the friend count are requested side by side, and each result
                // is handled on its own.
                requestUnreadListData();
                requestFriendsCount();
            }
        }
    };

    /**
     * 上拉加载更多，请求已读动态消息数据，起始时间为当前最后一条动态消息的时间
     * 动态消息默认一页请求10条，当请求的动态消息数据少于10条时，判定为已读完全部数据，
     * 开始请求买同款精选数据，以下数据都为买同款精选数据
     */
    private IPullAction.OnLoadListener mOnLoadListener = new IPullAction.OnLoadListener() {
        @Override
        public void onLoad(Object tag) {
            // A full last read page (10 or more) means more read messages may exist; otherwise
            // paging moves to curated items, which end with the no-more footer once a short page
            // arrives.
            if (curPageCountOfRead >= 10) {
                requestReadListData();
            } else {
                requestJXData();
            }
        }
    };

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.pin_img_companion_intro:
                    //显示同伴圈规则介绍
                    displayCompanionRuleIntro();
                    break;
                // All three header views open the same companion list screen and log the same
                // click event.
                case R.id.pin_layout_has_friends_tip:
                case R.id.pin_txt_no_friend_tip:
                case R.id.pin_img_to_friends_list:
                    //有头像展示的界面和无头像说明仅有一个点击入口进入我的同伴页面
                    PinStatisticsUtil.setSPMClickForNormal("wLD", "ZKUX2", "wLDZKUX2");
                    Intent intentToFriendsList = new Intent(getActivity(), MyCompanionsActivity.class);
                    startActivity(intentToFriendsList);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Assumes the host activity is a BaseActivity; it is the context for the presenter,
        // adapter, toast and dialog.
        mActivity = (BaseActivity) getActivity();
        mProdListInfoPresenter = new ProdListInfoPresenter(mActivity, this);
        // Inflated without a parent, so layout parameters on the root element are not applied from
        // a container.
        View rootView = inflater.inflate(R.layout.pin_companion_circle_frag, null);
        imgRuleIntro = (ImageView) rootView.findViewById(R.id.pin_img_companion_intro);
        txtFriendsCount = (TextView) rootView.findViewById(R.id.pin_txt_friends_count);
        vgHasFriendsTip = (ViewGroup) rootView.findViewById(R.id.pin_layout_has_friends_tip);
        txtNoFriendTip = (TextView) rootView.findViewById(R.id.pin_txt_no_friend_tip);
        imgFriendIcon1 = (ImageView) rootView.findViewById(R.id.pin_img_friend_icon_1);
        imgFriendIcon2 = (ImageView) rootView.findViewById(R.id.pin_img_friend_icon_2);
        imgFriendIcon3 = (ImageView) rootView.findViewById(R.id.pin_img_friend_icon_3);
        imgToMyFriendsList = (ImageView) rootView.findViewById(R.id.pin_img_to_friends_list);

        mPullRefreshList = (PinSearchListView) rootView.findViewById(R.id.lst_companion_home);
        // Pull-up loading is enabled so onLoad can page through read messages and then curated
        // items.
        mPullRefreshList.setPullLoadEnabled(true);
        mPullRefreshList.setOnRefreshListener(mOnRefreshListener);
        mPullRefreshList.setOnLoadListener(mOnLoadListener);

        mListView = mPullRefreshList.getContentView();
        // Transparent 5dp dividers act as spacing between cards, and the transparent selector
        // draws no tap highlight.
        mListView.setDivider(new ColorDrawable(Color.TRANSPARENT));
        mListView.setDividerHeight(DimenUtils.dip2px(mActivity, 5.0F));
        mListView.setFooterDividersEnabled(false);
        mListView.setVerticalScrollBarEnabled(false);
        mListView.setSelector(new ColorDrawable(Color.TRANSPARENT));

        mAdapter = new CompanionHomeProdsAdapter(mActivity, mPullRefreshList);
        mListView.setAdapter(mAdapter);

        imgRuleIntro.setOnClickListener(mOnClickListener);
        vgHasFriendsTip.setOnClickListener(mOnClickListener);
        txtNoFriendTip.setOnClickListener(mOnClickListener);
        imgToMyFriendsList.setOnClickListener(mOnClickListener);

        return rootView;
    }

    /**
     * Nothing extra happens here; data loading starts from onShow.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * 请求首页数据，生成数据列表
     */
    private void initData() {
        // The loading view stays until the home response arrives, where it is hidden in every
        // case.
        showLoadingView();
        requestHomeData();
    }

    /**
     * Request when it onShow
     */
    @Override
    public void onShow() {
        super.onShow();
        if (isPagerStatisticsEnable()) {
            pagerStatisticsOnResume();
        }
        SuningLog.i(TAG, "onShow");
        //判断用户是否更新，如果更新需要再次刷列表
        getUserService().queryUserInfo(false, new UserService.QueryUserInfoCallback() {
            @Override
            public void onQuerySuccess(UserInfo userInfo) {
                String custNum = "";
                if (userInfo != null) {
                    custNum = userInfo.custNum;
                }
                if (!TextUtils.isEmpty(custNum)) {
                    if (TextUtils.isEmpty(CompanionCircleFragment.this.custNum) || !CompanionCircleFragment.this.custNum.equals(custNum)
                            || (mListRealData.isEmpty() && mListJX.isEmpty())) {
                        // The adapter is cleared first so the previous user's items are not shown
                        // while new data loads.
                        mAdapter.clear();
                        mAdapter.notifyDataSetChanged();

                        CompanionCircleFragment.this.custNum = custNum;
                        mListJX.clear();
                        mListRealData.clear();
                        // All paging state returns to the same values as the field initializers
                        // before the home request is sent.
                        curPageOfUnreadList = 1;

                        //用于控制消息列表分页请求的参数
                        curPageOfReadList = 0;
                        curPageOfJXList = 0;
                        curPageCountOfRead = 10;
                        curPageCountOfJX = 10;
                        mLastMsgTime = 0;
                        // The footer is reset so a no-more state from the previous feed does not
                        // block loading.
                        mPullRefreshList.getFooterLoadingLayout().setState(ILoadingLayout.State.RESET);

                        initData();
                    }
                }
            }

            @Override
            public void onQueryFail(int errorCode, String msg) {

            }
        });
    }

    /**
     * 请求首页数据，
     */
    private void requestHomeData() {
        CompanionCircleHomeTask task = new CompanionCircleHomeTask();
        task.setParams(custNum);
        task.setId(TASK_ID_COMPANION_HOME);
        task.setOnResultListener(mResultListener);
        task.execute();
    }

    /**
     * 上拉加载更多，请求已读消息列表
     */
    private void requestReadListData() {
        // The page is incremented before sending and rolled back by the handler on failure or
        // empty data; the start time ties this page to the oldest message already loaded.
        curPageOfReadList++;
        FriendReadListTask task = new FriendReadListTask();
        task.setParams(curPageOfReadList, custNum, Long.toString(mLastMsgTime));
        task.setId(TASK_ID_COMPANION_READ_LIST);
        task.setOnResultListener(mResultListener);
        task.execute();
    }

    /**
     * 下拉刷新，请求亲友未读消息数据列表
     */
    private void requestUnreadListData() {
        // Same pre-increment and rollback scheme as the read list.
        curPageOfUnreadList++;
        FriendUnreadListTask task = new FriendUnreadListTask();
        task.setParams(curPageOfUnreadList, custNum);
        task.setId(TASK_ID_COMPANION_UNREAD_LIST);
        task.setOnResultListener(mResultListener);
        task.execute();
    }

    /**
     * 上拉加载更多，请求买同款精选数据列表
     */
    private void requestJXData() {
        // A last curated page shorter than 10 means the list is exhausted: the footer shows no
        // more data and the load spinner closes without any request.
        if (curPageCountOfJX < 10) {
            //精选数据没有更多了，加载View显示“没有更多数据啦”。
            mPullRefreshList.getFooterLoadingLayout().setState(ILoadingLayout.State.NO_MORE_DATA);
            mPullRefreshList.onPullLoadCompleted();
        } else {
            curPageOfJXList++;
            FriendCircleJXTask task = new FriendCircleJXTask();
            task.setParams(curPageOfJXList, custNum);
            task.setId(TASK_ID_COMPANION_JX_LIST);
            task.setOnResultListener(mResultListener);
            task.execute();
        }
    }

    /**
     * 请求我的同伴入口，同伴个数
     */
    private void requestFriendsCount() {
        FriendsCountTask task = new FriendsCountTask();
        task.setParams(custNum);
        task.setId(TASK_ID_FRIENDS_COUNT);
        task.setOnResultListener(mResultListener);
        task.execute();
    }

    @Override
    public void onProdListInfoResult(PinCombineModel combineModel) {
        // A null model is ignored; otherwise every map and the price switch go to the adapter and
        // the list is redrawn once.
        if (combineModel != null) {
            mAdapter.setICPSPriceData(combineModel.mapPriceICPS);
            mAdapter.setIndPriceMap(combineModel.mapIndPrice);
            mAdapter.setSubCodeMap(combineModel.mapSubCode);
            mAdapter.setStockMap(combineModel.mapStock);
            mAdapter.setSoldNumMap(combineModel.mapSaleStore);
            mAdapter.setActPicMap(combineModel.actPic);
            mAdapter.setIPCSPriceSwitch(combineModel.icpsSwitch);

            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 下拉刷新的时候，如果有新的自己的购买的商品被好友对应则表示这次拉新数据有新的数据出现，界面顶部提示新消息；
     *
     * @param newMsgFriendsCount 有多少个亲友是获取到最新消息的数量，该数量做提示用，不具有保持项
     */
    private void displayNewMsgNotice(int newMsgFriendsCount) {
        // Created once and reused, so repeated refreshes update one toast instead of stacking new
        // ones; it appears at the top, 100dp down.
        if (mToastHasNewMsg == null) {
            mToastHasNewMsg = new Toast(mActivity);
            View view = LayoutInflater.from(mActivity).inflate(R.layout.pin_companion_self_toast, null);

            mToastHasNewMsg.setGravity(Gravity.TOP, 0, DimenUtils.dip2px(mActivity, 100.0F));
            mToastHasNewMsg.setDuration(Toast.LENGTH_SHORT);
            mToastHasNewMsg.setView(view);
        }
        // The text view is looked up on each call, since only the count changes between shows.
        TextView txtToast = (TextView) mToastHasNewMsg.getView().findViewById(R.id.txt_self_toast);
        txtToast.setText(String.format(getString(R.string.pin_companion_toast_new_msg)
                , Integer.toString(newMsgFriendsCount)));
        mToastHasNewMsg.show();
    }

    /**
     * 更新头部我的同伴信息
     *
     * @param friendsCountBean 我的同伴信息
     */
    private void displayFriendsCount(FriendsCountBean friendsCountBean) {
        // A null bean leaves the header as it was.
        if (friendsCountBean != null) {
            int count = friendsCountBean.data;
            txtFriendsCount.setText(String.format(getString(R.string.pin_companion_friends_number)
                    , Integer.toString(count)));

            // One avatar per companion, up to three; e.g. count 2 shows icons 1 and 2 and hides 3,
            // while count 5 shows all three.
            if (count > 0) {
                imgFriendIcon1.setVisibility(View.VISIBLE);
                if (count == 1) {
                    //存在一个同伴
                    imgFriendIcon2.setVisibility(View.GONE);
                    imgFriendIcon3.setVisibility(View.GONE);
                } else if (count == 2) {
                    //存在两个同伴
                    imgFriendIcon2.setVisibility(View.VISIBLE);
                    imgFriendIcon3.setVisibility(View.GONE);
                } else {
                    //存在三个及以上同伴
                    imgFriendIcon2.setVisibility(View.VISIBLE);
                    imgFriendIcon3.setVisibility(View.VISIBLE);
                }
                vgHasFriendsTip.setVisibility(View.VISIBLE);
                txtNoFriendTip.setVisibility(View.GONE);
            } else {
                //不存在任何同伴
                vgHasFriendsTip.setVisibility(View.GONE);

                txtNoFriendTip.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 显示同伴圈规则介绍弹窗
     */
    private void displayCompanionRuleIntro() {
        // The dialog is built first but shown only while the activity exists and is not finishing.
        CompanionRuleIntroDialog dialog = new CompanionRuleIntroDialog(mActivity);
        if (mActivity != null && !mActivity.isFinishing()) {
            dialog.show();
        }
    }

    @Override
    public void onHide() {
        SuningLog.d(TAG, "onHide");
        // Pairs with the resume call in onShow, so page statistics pause while the tab is hidden.
        if (isPagerStatisticsEnable()) {
            pagerStatisticsOnPause();
        }
    }

    @Override
    public StatisticsData getPageStatisticsData() {
        SuningLog.e(TAG,"getPageStatisticsData");
        // Starts from the base page data and overrides layers 1, 3 and 4 with this page's resource
        // strings.
        StatisticsData mStatisticsData = super.getPageStatisticsData();
        mStatisticsData.setLayer1(StringUtil.getString(R.string.pin_statistic_layer1));
        mStatisticsData.setLayer3(StringUtil.getString(R.string.pin_statistic_layer3));
        mStatisticsData.setLayer4(StringUtil.getString(R.string.pin_statistics_companion_circle));
        return mStatisticsData;
    }
}
