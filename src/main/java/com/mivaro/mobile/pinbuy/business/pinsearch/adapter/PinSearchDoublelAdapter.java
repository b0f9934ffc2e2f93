/*
 * Feeds a RecyclerView with keyword search results, either as a big-picture grid or as a
 * single-column list, chosen once at construction. loadPageData fetches a fresh first page and
 * loadMore appends later pages. A failed or empty search instead fills the list with a no-result
 * header plus recommended products. After each page, follow-up requests fill shared lookup maps
 * (prices, stock, sold counts, coupons, pictures, activities); every bind passes these maps to the
 * holders, and each reply redraws the whole list. A server time, fetched when a search starts and
 * advanced by a one-second Handler tick, is passed to holders as currentTime.
 */
package com.mivaro.mobile.pinbuy.business.pinsearch.adapter;

import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.pinbuy.business.R;
import com.mivaro.mobile.pinbuy.business.coupons.bean.PinHomeListCouponInfo;
import com.mivaro.mobile.pinbuy.business.flashsale.model.FlashSaleBatchActivityModel;
import com.mivaro.mobile.pinbuy.business.flashsale.task.BatchActivityTask;
import com.mivaro.mobile.pinbuy.business.flashsale.util.FlashSaleUtil;
import com.mivaro.mobile.pinbuy.business.goodsdetail.utils.GoodsDetailUtils;
import com.mivaro.mobile.pinbuy.business.groupdetail.bean.SubCodeBean;
import com.mivaro.mobile.pinbuy.business.groupdetail.task.GetCurrentSysTimeTask;
import com.mivaro.mobile.pinbuy.display.pinbuy.home.bean.IndPriceBean;
import com.mivaro.mobile.pinbuy.business.home.bean.NormalPriceBean;
import com.mivaro.mobile.pinbuy.business.home.bean.PinCombineModel;
import com.mivaro.mobile.pinbuy.business.home.holder.SuperValueBottomHolder;
import com.mivaro.mobile.pinbuy.business.home.task.ProdListInfoCombineTask;
import com.mivaro.mobile.pinbuy.business.home.view.SuperValueItemBottomView;
import com.mivaro.mobile.pinbuy.business.pinsearch.PinSearchActivity;
import com.mivaro.mobile.pinbuy.business.pinsearch.holder.PinSearchDoubleHolder;
import com.mivaro.mobile.pinbuy.business.pinsearch.holder.PinSearchNoResultHolder;
import com.mivaro.mobile.pinbuy.business.pinsearch.holder.PinSearchRecommendHolder;
import com.mivaro.mobile.pinbuy.business.pinsearch.holder.PinSearchRecommendSingelHolder;
import com.mivaro.mobile.pinbuy.business.pinsearch.holder.PinSearchSingelHolder;
import com.mivaro.mobile.pinbuy.display.pinbuy.pinsearch.model.IPinSearchModel;
import com.mivaro.mobile.pinbuy.business.pinsearch.model.PinSearchItemModel;
import com.mivaro.mobile.pinbuy.display.pinbuy.pinsearch.model.PinSearchNoResultModel;
import com.mivaro.mobile.pinbuy.business.pinsearch.model.PinSearchRecModel;
import com.mivaro.mobile.pinbuy.business.pinsearch.model.PinSearchResultModel;
import com.mivaro.mobile.pinbuy.business.pinsearch.task.PinSearchRecommendTask;
import com.mivaro.mobile.pinbuy.business.pinsearch.task.PinSearchTask;
import com.mivaro.mobile.pinbuy.business.pinsearch.util.PinSearchUtil;
import com.mivaro.mobile.pinbuy.business.pinsearch.view.PinSearchDoubleItemView;
import com.mivaro.mobile.pinbuy.business.pinsearch.view.PinSearchNoResultItemView;
import com.mivaro.mobile.pinbuy.business.pinsearch.view.PinSearchRecommendSingleItemView;
import com.mivaro.mobile.pinbuy.business.pinsearch.view.PinSearchRecommendView;
import com.mivaro.mobile.pinbuy.business.pinsearch.view.PinSearchSingleItemView;
import com.mivaro.mobile.pinbuy.business.recommend.view.PinRecyclerView;
import com.mivaro.mobile.pinbuy.business.utils.PinStatisticsUtil;
import com.mivaro.mobile.pinbuy.util.ProductCodeUtil;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Item type codes, as set on the models here: 1 and 4 are goods (single-column and big-picture), 2
 * and 5 are recommended products, 3 is the no-result header and 6 is the end-of-list footer.
 */
public  class PinSearchDoublelAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Mixed list of goods, recommendations, header and footer; getType on each entry picks the
     * holder and the grid span.
     */
    private List<IPinSearchModel> mDataList;
    /**
     * Filled by putAll from ProdListInfoCombineTask replies and emptied by clear(), so entries
     * build up across pages of one search.
     */
    private Map<String, Integer> stockMap;
    private Map<String,NormalPriceBean> mPriceICPSMap;
    private PinSearchActivity mActivity;
    private PinRecyclerView mListView;
    public HashMap<String, String> whitePic;
    private Map<String, SubCodeBean> mSubCodeMap;
    private HashMap<String,Integer> mSoldNumMap;
    private HashMap<String,String> actPic;
    private HashMap<String,IndPriceBean> mIndPriceMap;
    /**
     * Filled only from BatchActivityTask replies and never cleared here.
     */
    private HashMap<String,FlashSaleBatchActivityModel> mActMap;
    private HashMap<String,PinHomeListCouponInfo> mCouponMap;
    private String categoryId;
    private String channelFrom;
    /**
     * Replaced wholesale by each successful combine reply.
     */
    private int icpsSwitch;
    private String isFromFind;
    private String isKw;
    /**
     * Keeps the constructor's origin, so the origin can be restored whenever a request's
     * originType is not "3".
     */
    private String serachOrigin;
    private String origin;
    /**
     * Number of goods in the last page loaded, counted before any footer is added; hasMore
     * compares it to 10.
     */
    private int curPageSize = 0;
    /**
     * Zero-based page index sent to the server. loadMore increments it before requesting and
     * decrements it on failure, and only resetLoadPage sets it back to 0.
     */
    private int curPageNum = 0;
    private String mKeyWord = "";
    private boolean isBigPic;
    private String yuan = "";
    /**
     * Server time, set by getCurrentTime and then advanced by 1000 per tick of the runnable.
     */
    private long currentTime;
    /**
     * A no-argument Handler binds to the Looper of the thread that constructs the adapter, so the
     * ticks run on that thread.
     */
    private Handler mHandler=new Handler();
    /**
     * Reposts itself before adding to currentTime, so it keeps ticking until removeHandler removes
     * it. Holders only see the new value when they are bound again.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            mHandler.postDelayed(this, 1000);
            //时间递增
            currentTime = currentTime + 1000;
        }
    };
    /**
     * The origin is stored twice: origin changes per request, while serachOrigin stays fixed as
     * the default.
     */
    public PinSearchDoublelAdapter(PinSearchActivity context, PinRecyclerView pinRecyclerView, String origin, boolean isBigPic) {
        mDataList = new ArrayList<>();
        stockMap = new HashMap<>();
        mPriceICPSMap = new HashMap<>();
        mIndPriceMap = new HashMap<>();
        mSubCodeMap = new HashMap<>();
        mSoldNumMap = new HashMap<>();
        actPic = new HashMap<>();
        mActMap = new HashMap<>();
        mCouponMap = new HashMap<>();
        whitePic = new HashMap<>();
        this.mActivity = context;
        this.origin = origin;
        this.serachOrigin = origin;
        yuan = context.getResources().getString(R.string.global_yuan);
        this.mListView = pinRecyclerView;
        this.isBigPic = isBigPic;
    }
    /**
     * These values are read by every later search request, so they should be set before
     * loadPageData is called.
     */
    public void setParams(String isFromFind, String categoryId,String channelFrom, String isKw) {
        this.categoryId = categoryId;
        this.channelFrom = channelFrom;
        this.isFromFind = isFromFind;
        this.isKw = isKw;
    }

    @Override
    public int getItemCount() {
        // A missing or empty list both give 0 rows.
        if (mDataList != null && mDataList.size() > 0) {
            return mDataList.size();
        } else {
            return 0;
        }
    }

    /**
     * Big-picture mode creates holders for types 3, 4, 5 and 6, and single-column mode for types
     * 1, 2, 3 and 6, matching the types the load methods stamp on models. Any other type leaves
     * holder null.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        if (isBigPic) {
            //大图
            switch (viewType) {
                case 3:
                    //无结果
                    PinSearchNoResultItemView noResultItem = new PinSearchNoResultItemView(mActivity);
                    holder = new PinSearchNoResultHolder(noResultItem);
                    break;
                case 4:
                    PinSearchDoubleItemView doubleItemView = new PinSearchDoubleItemView(mActivity);
                    holder=new PinSearchDoubleHolder(doubleItemView);
                    break;
                case 5:
                    PinSearchRecommendView itemRecommendView = new PinSearchRecommendView(mActivity);
                    holder = new PinSearchRecommendHolder(itemRecommendView);
                    break;
                case 6:
                    SuperValueItemBottomView itemSuperValueBottomView = new SuperValueItemBottomView(mActivity);
                    holder = new SuperValueBottomHolder(itemSuperValueBottomView);
                    break;
            }
            return holder;
        } else {
            switch (viewType) {
                case 1:
                    PinSearchSingleItemView singleItemView = new PinSearchSingleItemView(mActivity);
                    holder=new PinSearchSingelHolder(singleItemView);
                    break;
                case 2:
                    PinSearchRecommendSingleItemView itemsingleRecommendView = new PinSearchRecommendSingleItemView(mActivity);
                    holder = new PinSearchRecommendSingelHolder(itemsingleRecommendView);
                    break;
                case 3:
                    PinSearchNoResultItemView singleNoResultItem = new PinSearchNoResultItemView(mActivity);
                    holder = new PinSearchNoResultHolder(singleNoResultItem);
                    break;
                case 6:
                    SuperValueItemBottomView singleItemSuperValueBottomView = new SuperValueItemBottomView(mActivity);
                    holder = new SuperValueBottomHolder(singleItemSuperValueBottomView);
                    break;
            }
            return holder;
        }
    }
    /**
     * The cast for each case relies on getItemViewType having returned the model's own type. The
     * shared maps are passed as the live instances, and currentTime is the value at bind time.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder != null) {
            int viewType = holder.getItemViewType();
            if (isBigPic) {
                switch (viewType) {
                    case 3:
                        // 无商品、无推荐的情况
                        PinSearchNoResultHolder noResultHolder = ((PinSearchNoResultHolder) holder);
                        noResultHolder.bindView();
                        break;
                    case 4:
                        PinSearchDoubleHolder doubleHolder = (PinSearchDoubleHolder) holder;
                        doubleHolder.bindView((PinSearchItemModel) mDataList.get(position),position,mPriceICPSMap, mIndPriceMap, mSubCodeMap,
                                stockMap, mSoldNumMap,mCouponMap, actPic,whitePic, icpsSwitch, mActMap, currentTime, mKeyWord);
                        break;
                    case 5:
                        PinSearchRecommendHolder itemRecommendHolder = (PinSearchRecommendHolder) holder;
                        itemRecommendHolder.bindView((PinSearchRecModel.SearchProdBean)mDataList.get(position), position, mPriceICPSMap, mIndPriceMap, mSubCodeMap,
                                stockMap, mSoldNumMap,mCouponMap, actPic,whitePic, icpsSwitch, mActMap, currentTime, mKeyWord);
                        break;
                    case 6:
                        //底部已经到头推荐商品
                        SuperValueBottomHolder itemSuperValueBottomHolder = ((SuperValueBottomHolder) holder);
                        itemSuperValueBottomHolder.bindView();
                        break;
                }

            } else {
                switch (viewType) {
                    case 1:
                        PinSearchSingelHolder singleHolder = ((PinSearchSingelHolder) holder);
                        singleHolder.bindView((PinSearchItemModel) mDataList.get(position),position,mPriceICPSMap, mIndPriceMap, mSubCodeMap,
                                stockMap, mSoldNumMap,mCouponMap, actPic,whitePic, icpsSwitch, mActMap, currentTime, mKeyWord);
                        break;
                    case 2:
                        PinSearchRecommendSingelHolder recommendSingelHolder = (PinSearchRecommendSingelHolder) holder;
                        recommendSingelHolder.bindView((PinSearchRecModel.SearchProdBean)mDataList.get(position), position, mPriceICPSMap, mIndPriceMap, mSubCodeMap,
                                stockMap, mSoldNumMap,mCouponMap, actPic,whitePic, icpsSwitch, mActMap, currentTime, mKeyWord);
                        break;
                    case 3:
                        // 无商品、无推荐的情况
                        PinSearchNoResultHolder noResultSingelHolder = ((PinSearchNoResultHolder) holder);
                        noResultSingelHolder.bindView();
                        break;
                    case 6:
                        //底部已经到头推荐商品
                        SuperValueBottomHolder singleItemBottomHolder = ((SuperValueBottomHolder) holder);
                        singleItemBottomHolder.bindView();
                        break;

                }
            }

        }
    }

    @Override
    public int getItemViewType(int position) {
        // Positions past the end report -1, a type that neither mode's switch handles.
        if (mDataList == null || position >= mDataList.size()) {
            return -1;
        }
        return mDataList.get(position).getType();
    }

    /**
     * 搜索商品
     */
    public void loadPageData(final boolean refresh, final String keyword, final String typeSearch, String sort, String originType,String origin) {
        if (!refresh) {
            mActivity.showLoadingView();
        }
        mListView.setPullLoadEnabled(true);
        // Restarts the server-time clock for this search.
        getCurrentTime();
        final PinSearchTask pinSearchTask = new PinSearchTask();
        pinSearchTask.setPageName(mActivity.getClass().getName());
        // With originType "3", a non-empty origin argument replaces this.origin and an empty one
        // keeps the previous value. Any other originType restores the constructor's origin.
        if ("3".equals(originType)) {
            if (!TextUtils.isEmpty(origin)) {
                this.origin = origin;
            }
        } else {
            this.origin = serachOrigin;
        }
        pinSearchTask.setParams(mActivity.getLocationService().getCityPDCode(),
                mKeyWord, Integer.toString(curPageNum), this.origin, sort,categoryId,channelFrom);
        pinSearchTask.setOnResultListener(new SuningNetTask.OnResultListener() {
                                              @Override
                                              public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
                                                  if (result.isSuccess()) {
                                                      mActivity.showSearchResult();
                                                      PinSearchResultModel pinSearchResultModel = (PinSearchResultModel) result.getData();
                                                      List<IPinSearchModel> modelList = new ArrayList<IPinSearchModel>();
                                                      if (pinSearchResultModel.goods != null) {
                                                          for (int i = 0; i < pinSearchResultModel.goods.size(); i++) {
                                                              // Stamps each good with the goods type for the
                                                              // current layout, so onCreateViewHolder builds the
                                                              // matching holder.
                                                              if (isBigPic) {
                                                                  pinSearchResultModel.goods.get(i).setType(4);
                                                              } else {
                                                                  pinSearchResultModel.goods.get(i).setType(1);
                                                              }
                                                          }
                                                          modelList.addAll(pinSearchResultModel.goods);
                                                      }

                                                      //统计关键词搜索结果
                                                      if (!refresh) {
                                                          int goodsCount = pinSearchResultModel.goodsCount;
                                                          StatisticsTools.search(keyword, Integer.toString(goodsCount), typeSearch, "", "", "", "","");
                                                      }
                                                      // No goods, like a failed request below, falls back
                                                      // to the recommendation list, which clears the
                                                      // current list itself.
                                                      if (modelList.size() < 1) {
                                                          requestRecommendProds();
                                                          if (!refresh) {
                                                              //统计关键词搜索结果
                                                              mActivity.statisticsKeyWord(false, mKeyWord);
                                                          }
                                                      } else {
                                                          if (refresh) {
                                                              mListView.onPullRefreshCompleted();
                                                          } else {
                                                              mActivity.hideLoadingView();
                                                              mActivity.statisticsKeyWord(true, mKeyWord);
                                                          }
                                                          // Example: 10 goods gives hasMore true and no
                                                          // footer. 7 goods appends the type-6 footer and
                                                          // turns off pull-to-load.
                                                          curPageSize = modelList.size();
                                                          if (!hasMore()) {
                                                              modelList.add(new IPinSearchModel() {
                                                                  @Override
                                                                  public int getType() {
                                                                      return 6;
                                                                  }
                                                              });
                                                              mListView.onPullLoadCompleted();
                                                              mListView.setPullLoadEnabled(false);
                                                          }
                                                          // Clearing before searchExposure makes its reported
                                                          // positions start at 0, since they are offset by
                                                          // mDataList.size().
                                                          clear();
                                                          searchExposure(pinSearchResultModel.goods);
                                                          onLoadCompleted(true, modelList);
                                                          // The batch-activity lookup gets only the goods,
                                                          // while the detail lookup gets modelList, which may
                                                          // include the footer.
                                                          requestBatchAct(pinSearchResultModel.goods);
                                                          requestRecProdDetails(modelList);
                                                      }

                                                  } else {
                                                      requestRecommendProds();
                                                      if (!refresh) {
                                                          //统计关键词搜索结果
                                                          mActivity.statisticsKeyWord(false, mKeyWord);
                                                      }
                                                  }

                                              }
                                          }
        );
        pinSearchTask.execute();

    }

    /**
     * Does nothing beyond ending the pull-load state when the last page had fewer than 10 goods.
     */
    public void loadMore(String sort, String originType,String origin) {
        mListView.setPullLoadEnabled(true);
        if (!hasMore()) {
            mListView.onPullLoadCompleted();
            return;
        }
        // The page index moves forward before the request and is rolled back in the failure
        // branch, so a retry asks for the same page.
        curPageNum++;
        final PinSearchTask pinSearchTask = new PinSearchTask();
        pinSearchTask.setPageName(mActivity.getClass().getName());
        if ("3".equals(originType)) {
            if (!TextUtils.isEmpty(origin)) {
                this.origin = origin;
            }
        } else {
            this.origin = serachOrigin;
        }
        pinSearchTask.setParams(mActivity.getLocationService().getCityPDCode(),
                mKeyWord, Integer.toString(curPageNum), this.origin, sort,categoryId,channelFrom);
        pinSearchTask.setOnResultListener(new SuningNetTask.OnResultListener() {
                                              @Override
                                              public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
                                                  if (result.isSuccess()) {
                                                      PinSearchResultModel pinSearchResultModel = (PinSearchResultModel) result.getData();
                                                      List<IPinSearchModel> modelList = new ArrayList<IPinSearchModel>();
                                                      if (pinSearchResultModel.goods != null) {
                                                          //埋点
                                                          searchExposure(pinSearchResultModel.goods);
                                                          for (int i = 0; i < pinSearchResultModel.goods.size(); i++) {
                                                              if (isBigPic) {
                                                                  pinSearchResultModel.goods.get(i).setType(4);
                                                              } else {
                                                                  pinSearchResultModel.goods.get(i).setType(1);
                                                              }
                                                          }
                                                          modelList.addAll(pinSearchResultModel.goods);
                                                      }

                                                      // Counts goods only, so a short page (for example 4)
                                                      // appends the footer and stops further loading.
                                                      curPageSize = modelList.size();
                                                      if (!hasMore()) {
                                                          modelList.add(new IPinSearchModel() {
                                                              @Override
                                                              public int getType() {
                                                                  return 6;
                                                              }
                                                          });
                                                          mListView.onPullLoadCompleted();
                                                          mListView.setPullLoadEnabled(false);
                                                      }
                                                      if (modelList.size() > 0) {
                                                          onLoadCompleted(true, modelList);
                                                          if (pinSearchResultModel.goods != null) {
                                                              requestBatchAct(pinSearchResultModel.goods);
                                                          }
                                                          requestRecProdDetails(modelList);
                                                      }

                                                  } else {
                                                      curPageNum--;
                                                  }
                                                  // Runs on success and on failure, so the pull-load
                                                  // indicator always finishes.
                                                  mListView.onPullLoadCompleted();
                                              }
                                          }
        );
        pinSearchTask.execute();

    }

    /**
     * 猜你喜欢
     */
    private void requestRecommendProds() {
        mListView.setPullLoadEnabled(false);
        final PinSearchRecommendTask pinSearchRecommendTask = new PinSearchRecommendTask();
        pinSearchRecommendTask.setPageName(mActivity.getClass().getName());
        pinSearchRecommendTask.setOnResultListener(new SuningNetTask.OnResultListener() {
            @Override
            public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
                // Runs whether or not the request succeeded; on failure the list still shows the
                // no-result header alone.
                mActivity.showSearchResult();
                mActivity.hideLoadingView();
                List<IPinSearchModel> list = new ArrayList<IPinSearchModel>();
                if (result.isSuccess()) {
                    PinSearchRecModel recModel = (PinSearchRecModel) result.getData();
                    if (recModel.list != null && !recModel.list.isEmpty()) {
                        for (int i = 0; i < recModel.list.size(); i++) {
                            if (isBigPic) {
                                recModel.list.get(i).setType(5);
                            } else {
                                recModel.list.get(i).setType(2);
                            }
                            final PinSearchRecModel.SearchProdBean searchRecModel = recModel.list.get(i);
                            // Sends an exposure event for each recommended product as it is typed.
                            PinStatisticsUtil.setPinSortCustomEvent("fexposure", searchRecModel.actId, searchRecModel.venderCode, searchRecModel.productCode);
                        }
                        list.addAll(recModel.list);
                    }
                }
                PinSearchNoResultModel model = new PinSearchNoResultModel();
                model.setType(3);
                // The header goes at index 0, which is why the detail request below skips the
                // first entry.
                list.add(0, model);
                // Zero keeps hasMore false, so loadMore will not page through recommendations.
                curPageSize = 0;
                // Clears the previous results and lookup maps before the new list is appended.
                clear();
                onLoadCompleted(true, list);
                // 一个标题、其他是商品，且其中有商品才发起查询详情请求
                if (list.size() > 1) {
                    requestRecProdDetails(list.subList(1, list.size()));
                }
                mListView.onPullRefreshCompleted();
            }
        });
        pinSearchRecommendTask.execute();
    }

    /**
     * Builds one dash-joined activity id string from the goods, skipping goods without
     * extenalFileds, and requests their activities in a single call.
     */
    private void requestBatchAct(List<PinSearchItemModel> goods) {
        StringBuffer actIds = new StringBuffer();
        for (int i = 0; i < goods.size(); i++) {
            // Goods for which isIndGoods returns true send no activity id. The exposure event
            // below still fires for every item that has extenalFileds.
            if (goods.get(i).extenalFileds == null) {
                continue;
            }
            if (!GoodsDetailUtils.getInstance().isIndGoods(goods.get(i).extenalFileds.lpg_orign)) {
                actIds.append("-").append(PinSearchUtil.getActId(goods.get(i).extenalFileds.lpg_activeId, goods.get(i).extenalFileds.lpgId));
            }
            PinStatisticsUtil.setPinSortCustomEvent("fexposure", goods.get(i).extenalFileds.lpg_activeId, goods.get(i).vendor, goods.get(i).partnumber);
        }
        // Every id is prefixed with "-", so removing the first one gives, for ids A and B, "-A-B"
        // becoming "A-B".
        String actData = actIds.toString().replaceFirst("-", "");
        // No qualifying goods means no request is sent.
        if (TextUtils.isEmpty(actData)) {
            return;
        }
        BatchActivityTask batchActivityTask = new BatchActivityTask();
        batchActivityTask.setParams(actData);
        batchActivityTask.setOnResultListener(new SuningNetTask.OnResultListener() {
            @Override
            public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
                if (result != null && result.isSuccess()) {
                    HashMap<String, FlashSaleBatchActivityModel>  modelMap = (HashMap<String, FlashSaleBatchActivityModel>) result.getData();
                    if (modelMap != null) {
                        // Merges into the shared activity map, and the redraw passes it to every
                        // bound holder.
                        mActMap.putAll(modelMap);
                        notifyDataSetChanged();
                    }
                }
            }
        });
        batchActivityTask.execute();
    }

    /**
     * 数据列表查询完毕后，二次请求
     */
    private void requestRecProdDetails(final List<IPinSearchModel> list) {
        // 查询二次数据请求
        ProdListInfoCombineTask task = new ProdListInfoCombineTask();
        task.setPageName(mActivity.getClass().getName());
        task.setSearchModelParams(list, mActivity.getLocationService().getCityPDCode());
        task.setOnResultListener(new SuningNetTask.OnResultListener() {
            @Override
            public <T> void onResult(SuningNetTask<T> task1, SuningNetResult result) {
                if (result != null && result.isSuccess()) {
                    PinCombineModel pinCombineModel = (PinCombineModel) result.getData();
                    if (pinCombineModel.mapSaleStore != null) {
                        mSoldNumMap.putAll(pinCombineModel.mapSaleStore);
                    }
                    if (pinCombineModel.mapPriceICPS != null) {
                        mPriceICPSMap.putAll(pinCombineModel.mapPriceICPS);
                    }
                    if (pinCombineModel.mapIndPrice != null) {
                        mIndPriceMap.putAll(pinCombineModel.mapIndPrice);
                    }
                    if (pinCombineModel.mapSubCode != null) {
                        mSubCodeMap.putAll(pinCombineModel.mapSubCode);
                    }
                    if (pinCombineModel.mapStock != null) {
                        stockMap.putAll(pinCombineModel.mapStock);
                    }
                    if (pinCombineModel.actPic != null) {
                        actPic.putAll(pinCombineModel.actPic);
                    }
                    if (pinCombineModel.mapCoupons != null){
                        mCouponMap.putAll(pinCombineModel.mapCoupons );
                    }
                    if (pinCombineModel.whitePic != null){
                        whitePic.putAll(pinCombineModel.whitePic);
                    }
                    // Taken even when the reply lacks the maps, so the latest reply decides the
                    // switch passed to holders.
                    icpsSwitch = pinCombineModel.icpsSwitch;
                    // Redraws the whole list so already-bound rows pick up the new prices, stock
                    // and pictures.
                    notifyDataSetChanged();
                }
            }
        });
        task.execute();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        // Only a GridLayoutManager gets the span lookup; other layout managers are left as they
        // are.
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            GridLayoutManager gridLayoutManager = (GridLayoutManager) manager;
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    if (mDataList != null && mDataList.size() > position) {
                        // The no-result header (3) and the footer (6) take two spans, and every
                        // other row takes one, so in a two-column grid the header and footer fill
                        // a whole row.
                        return (mDataList.get(position).getType() == 3) ? 2 :
                                ((mDataList.get(position).getType() == 6) ? 2 : 1);
                    } else {
                        // Positions outside the list default to one span.
                        return 1;
                    }
                }
            });
        }
    }

    /**
     * Appends rather than replaces; callers that start a new list call clear() first.
     */
    private void onLoadCompleted(boolean isSuccess, List<IPinSearchModel> list) {
        if (isSuccess && list != null) {
            mDataList.addAll(list);
            notifyDataSetChanged();
        }
    }

    /**
     * A full page of 10 or more goods is taken to mean another page may exist.
     */
    public boolean hasMore() {
        return curPageSize >= 10;
    }

    /**
     * Resets only the page index; curPageSize and the list are left as they are.
     */
    public void resetLoadPage() {
        curPageNum = 0;
    }

    public void setKeyWord(String keyword) {
        this.mKeyWord = keyword;
    }

    /**
     * Does not notify the RecyclerView; callers follow it with onLoadCompleted, which does.
     */
    public void clear() {
        // whitePic and mActMap are not cleared here, so their entries remain across searches.
        mDataList.clear();
        mIndPriceMap.clear();
        mPriceICPSMap.clear();
        mSoldNumMap.clear();
        mSubCodeMap.clear();
        mCouponMap.clear();
        stockMap.clear();
        actPic.clear();
    }

    /**
     * On failure, currentTime and any running clock are left unchanged.
     */
    private void getCurrentTime() {
        GetCurrentSysTimeTask currentSysTimeTask = new GetCurrentSysTimeTask();
        currentSysTimeTask.setOnResultListener(new SuningNetTask.OnResultListener() {
            @Override
            public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
                if (result.isSuccess()) {
                    currentTime = (long) result.getData();
                    // Every successful time request restarts the runnable, dropping any pending post.
                    mHandler.removeCallbacks(runnable);
                    mHandler.postDelayed(runnable, 1000);
                }
            }
        });
        currentSysTimeTask.execute();
    }

    /**
     * Because the runnable reposts itself, the clock keeps running until this is called.
     */
    public void removeHandler(){
        mHandler.removeCallbacks(runnable);
    }

    /**
     * Reports one exposure event per good with its list position, keyword and a global flag: "1"
     * or "2" when the two origin checks match, otherwise "0". Goods without extenalFileds are
     * checked with an empty origin.
     */
    private void searchExposure(List<PinSearchItemModel> goods) {
        if (goods != null) {
            for (int i = 0; i < goods.size(); i++) {
                String lpg_orign = "";
                if(goods.get(i).extenalFileds != null){
                    lpg_orign = goods.get(i).extenalFileds.lpg_orign;
                }
                String global = "0";
                if (GoodsDetailUtils.getInstance().isHWGProdForSelf(lpg_orign)) {
                    global = "1";
                } else if (GoodsDetailUtils.getInstance().isHWGProdForC(lpg_orign)) {
                    global = "2";
                }
                // The position is mDataList.size() + i, so it is correct only when called before
                // the new goods are appended.
                PinStatisticsUtil.searchProdExposure("searchPage", mKeyWord, "1", global, mDataList.size() + i, ProductCodeUtil.productCode18(goods.get(i).partnumber), FlashSaleUtil.vendorCode10(goods.get(i).vendor));
            }
        }
    }

}
