/*
 * Sits between the collection screen and its network requests: each public method builds or reuses
 * a request task, gives it a numeric id, and passes results to the caller's listener. Several
 * methods chain two or three requests inside one anonymous listener that tells the steps apart by
 * task id. Two examples are recommended product ids followed by the recommendation list, and
 * recommended shops followed by their favourite status. Some results are kept in a shared
 * SparseArray, and later calls answer from it with a null task. Promotion goods are split into
 * pages of twenty whose tag requests are merged back into one list, and one shared lifecycle
 * callback shows or hides the activity's loading view by each task's loading type.
 */
package com.mivaro.mobile.ebuy.community.collect.manager;

import android.text.TextUtils;
import android.util.SparseArray;

import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.ebuy.community.R;
import com.mivaro.mobile.ebuy.community.collect.filter.StatisticUtil;
import com.mivaro.mobile.ebuy.community.collect.model.GoodsCollect;
import com.mivaro.mobile.ebuy.community.collect.model.RecomendFavModel;
import com.mivaro.mobile.ebuy.community.collect.model.StoreCommentInfo;
import com.mivaro.mobile.ebuy.community.collect.request.CancelArrivalNoticeRequest;
import com.mivaro.mobile.ebuy.community.collect.request.CancelCollectRequest;
import com.mivaro.mobile.ebuy.community.collect.request.CancelCollectionTask;
import com.mivaro.mobile.ebuy.community.collect.request.CancelPriceNoticeRequest;
import com.mivaro.mobile.ebuy.community.collect.request.CustMobileRequest;
import com.mivaro.mobile.ebuy.community.collect.request.DeleteShopTask;
import com.mivaro.mobile.ebuy.community.collect.request.DepreciateSwitchRequest;
import com.mivaro.mobile.ebuy.community.collect.request.FindRecommendTask;
import com.mivaro.mobile.ebuy.community.collect.request.GoodsRecommendRequest;
import com.mivaro.mobile.ebuy.community.collect.request.MyCollectListRequest;
import com.mivaro.mobile.ebuy.community.collect.request.PriceNoticeTask;
import com.mivaro.mobile.ebuy.community.collect.request.ProductListTask;
import com.mivaro.mobile.ebuy.community.collect.request.ProductQuanRequest;
import com.mivaro.mobile.ebuy.community.collect.request.PromotionTagsRequest;
import com.mivaro.mobile.ebuy.community.collect.request.RecommendProductIdsTask;
import com.mivaro.mobile.ebuy.community.collect.request.ShopListTask;
import com.mivaro.mobile.ebuy.community.collect.request.ShopRecommendRequest;
import com.mivaro.mobile.ebuy.community.collect.request.ShopRecommendRequest2;
import com.mivaro.mobile.ebuy.community.collect.request.ShopStatusRequest;
import com.mivaro.mobile.ebuy.community.collect.request.ShopTagRequest;
import com.mivaro.mobile.ebuy.community.collect.request.TagTypeRequest;
import com.mivaro.mobile.ebuy.community.collect.request.UnarrivedGoodsRequest;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.module.Module;
import com.mivaro.service.ebuy.service.statistics.custom.CustomLogManager;
import com.mivaro.service.ebuy.service.user.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

// 收藏SNDataManager层，负责中转请求数据，并做缓存或其他数据块合成
public class CollectDataManager implements CollectApi {

	/**
	 * The host activity supplies user, location and device services, the loading view, and the
	 * isFinishing check that many listeners use to drop late results.
	 */
	private final SuningBaseActivity activity;
	/**
	 * Holds results for the life of this manager, keyed by request id (100004, 100011, 100013) or
	 * by the computed two-hour-tip key; entries are written only on a successful result, so a
	 * failed call is retried next time.
	 */
	private final SparseArray<Object> cache = new SparseArray<>();

	/**
	 * This and the three task fields below are created lazily on first use and then reused; each
	 * call replaces the task's parameters and listener, so results go to the listener set by the
	 * latest call.
	 */
	private FindRecommendTask browseTask;
	private MyCollectListRequest goodsPageTask;
	private ProductListTask promotionTask;
	private ShopListTask storeTagTask;

	public CollectDataManager(SuningBaseActivity act) {
		this.activity = act;
	}

	// 推荐商品数据
	private void requestRecommend(final int loadPageSize, final String pids, final SuningNetTask.OnResultListener listener) {
		// Fetches the recommendation list as request 100004 without a loading view; both callers
		// pass their own chaining listener, which recognises the id 100004. With no logged-in user
		// the customer number is sent as an empty string.
		GoodsRecommendRequest request = new GoodsRecommendRequest();

		request.setLifecycleCallbacks(lifecycleCallbacks);
		request.setId(100004);
		UserInfo userInfo = activity.getUserService().getUserInfo();
		String custNum = userInfo == null ? "" : userInfo.custNum;
		request.setRequestParams("11-32", activity.getLocationService().getCityPDCode(), activity.getDeviceInfoService().deviceId, custNum, pids, loadPageSize);
		request.setLoadingType(0);
		request.setOnResultListener(listener);
		request.setModuleName(StatisticUtil.getStringById(R.string.cmuty_collect_modulename_recommendpro));
		request.setActivityName("com.mivaro.mobile.ebuy.community.collect.ui.CollectActivity");
		request.execute();
	}

	// 根据返回结果标记店铺是否已收藏
	private void markFavorites(final SuningNetResult result, ArrayList<StoreCommentInfo> comments) {
		// The result data is read as a list of favourite models; a null or empty list leaves every
		// comment unmarked.
		@SuppressWarnings("unchecked")
		ArrayList<RecomendFavModel> favModels = (ArrayList<RecomendFavModel>) result.getData();
		if (favModels == null || favModels.isEmpty()) {
			return;
		}
		// Compares every comment with every favourite model by shop id, so the work grows as
		// comments times models. A match sets hasFav and then sets fav from whether isCollection
		// is exactly "1"; if several models share one shop id, the last one decides fav, and
		// comments without a match keep their earlier flags.
		for (int i=0;i<comments.size();++i) {
			for (int j=0;j<favModels.size();++j) {
				if (favModels.get(j).getShopId().equals(comments.get(i).shopId)) {
					comments.get(i).setHasFav(true);
					boolean isCollect = TextUtils.equals("1", favModels.get(j).getIsCollection());
					if (isCollect) {
						comments.get(i).setFav(true);
					} else {
						comments.get(i).setFav(false);
					}
				}
			}
		}
	}

	// 加载推荐店铺，再查询这些店铺的收藏状态
	private void loadStoreComments(final String recommendShopIds, final SuningNetTask.OnResultListener listener) {
		// First step of a chain: request 100011 loads the recommended shops, then the same
		// anonymous listener handles request 100014 for their favourite status, which is why it
		// branches on the task id.
		ShopRecommendRequest request = new ShopRecommendRequest();
		UserInfo userInfo = activity.getUserService().getUserInfo();
		String custNum = userInfo == null ? "" : userInfo.custNum;
		request.setRequestParams("1-33", Module.getLocationService().getCityPDCode(), Module.getDeviceInfoService().deviceId, custNum, recommendShopIds);
		request.setLoadingType(1);
		request.setId(100011);
		request.setOnResultListener(new SuningNetTask.OnResultListener() {
			@Override
			public <T> void onResult(SuningNetTask<T> task, final SuningNetResult result) {
				if (task.getId() == 100011) {
					if (result.isSuccess()) {
						final ArrayList<StoreCommentInfo> data = (ArrayList<StoreCommentInfo>) result.getData();
						// The shop list is cached as soon as the first request succeeds, before
						// favourite status is known, so requestCommentList can later answer from
						// it without either request.
						cache.put(100011, data);
						if (data != null && !data.isEmpty()) {
							// Builds a comma-separated id list with no trailing comma; shops with
							// ids 11, 12 and 13 give "11,12,13".
							StringBuilder shopIds = new StringBuilder();
							for (int i=0;i<data.size();++i) {
								// 每个tip设置在列表中的位置
								data.get(i).setPosition(i);

								shopIds.append(data.get(i).shopId);
								if (i != data.size() - 1) {
									shopIds.append(",");
								}
							}
							ShopStatusRequest shopFavReq = new ShopStatusRequest();
							shopFavReq.setId(100014);
							shopFavReq.setShopId(shopIds.toString());
							// The shop list travels as the request's tag so the 100014 branch can
							// mark its entries, and passing this keeps both steps in one listener.
							shopFavReq.setTag(data);
							shopFavReq.setOnResultListener(this);
							shopFavReq.setLoadingType(0);
							shopFavReq.execute();
						} else {
							// An empty or missing shop list ends the chain here and goes to the
							// caller as it arrived.
							listener.onResult(task, result);
						}
					} else {
						listener.onResult(task, result);
					}

				} else if (task.getId() == 100014){
					// 结果处理成功或者失败，均要返回到页面中
					@SuppressWarnings("unchecked")
					ArrayList<StoreCommentInfo> data = (ArrayList<StoreCommentInfo>) task.getTag();
					// A failed status request leaves the flags untouched, but the caller still
					// gets a successful result carrying the tagged shop list, so the page always
					// has data to show.
					if (result.isSuccess()) {
						markFavorites(result, data);
					}
					listener.onResult(task, new BasicNetResult(true, data));
				}
			}
		});
		request.execute();
	}

	@Override
	public void requestCollectSummary(final SuningNetTask.OnResultListener listener) {
		if (browseTask == null) {
			browseTask = new FindRecommendTask();
			browseTask.setId(100018);
			browseTask.setLifecycleCallbacks(lifecycleCallbacks);
		}
		UserInfo userInfo = activity.getUserService().getUserInfo();
		String custNum = userInfo == null ? "" : userInfo.custNum;
		// Parameters are set on every call, so city and customer number reflect the state at call
		// time even though task 100018 is reused; the wrapper below tolerates a null caller
		// listener.
		browseTask.setParams("9-93", Module.getLocationService().getCityPDCode(), Module.getDeviceInfoService().deviceId, custNum);
		browseTask.setLoadingType(0);
		browseTask.setOnResultListener(new SuningNetTask.OnResultListener() {
			@Override
			public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
				if (listener != null) {
					listener.onResult(task, result);
				}
			}
		});
		browseTask.start();
	}

	@Override
	public void loadGoodsPage(final int page, final int pageSize, final SuningNetTask.OnResultListener listener) {
		if (goodsPageTask == null) {
			goodsPageTask = new MyCollectListRequest();
			goodsPageTask.setId(100015);
			goodsPageTask.setLifecycleCallbacks(lifecycleCallbacks);
		}
		// Paging is applied to the reused request 100015 before each start, and results are
		// forwarded only when a listener was given.
		goodsPageTask.setPaging(page, pageSize);
		goodsPageTask.setLoadingType(0);
		goodsPageTask.setOnResultListener(new SuningNetTask.OnResultListener() {
			@Override
			public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
				if (listener != null) {
					listener.onResult(task, result);
				}
			}
		});
		goodsPageTask.start();
	}


	@Override
	public void requestArrivalNotice(final int startIndex, final SuningNetTask.OnResultListener listener) {
		// 商品-到货提醒
		UnarrivedGoodsRequest arrivalNoticeRequest = new UnarrivedGoodsRequest(activity, startIndex);
		arrivalNoticeRequest.setLifecycleCallbacks(lifecycleCallbacks);
		// Loading type 1 shows the loading view at start and hides it when the request finishes;
		// the caller's listener receives the raw result.
		arrivalNoticeRequest.setLoadingType(1);
		arrivalNoticeRequest.setId(100002);
		arrivalNoticeRequest.setOnResultListener(listener);
		arrivalNoticeRequest.setActivityName("com.mivaro.mobile.ebuy.community.collect.ui.CollectActivity");
		arrivalNoticeRequest.setModuleName(StatisticUtil.getStringById(R.string.cmuty_collect_modulename_arrivenotice));
		arrivalNoticeRequest.start();
	}

	@Override
	public void requestStoreTags(ShopListTask.ShopListParams params, final SuningNetTask.OnResultListener listener) {
		if (storeTagTask == null) {
			storeTagTask = new ShopListTask();
			storeTagTask.setId(100009);
			storeTagTask.setLifecycleCallbacks(lifecycleCallbacks);
			storeTagTask.setLoadingType(1);
		}
		storeTagTask.setParams(params);
		storeTagTask.setOnResultListener(new SuningNetTask.OnResultListener() {
			@Override
			public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
				// Results arriving after the activity started finishing are dropped; otherwise
				// each result is logged through CustomLogManager before it is forwarded.
				if (activity.isFinishing()) {
					return;
				}
				CustomLogManager.get(activity).collect(task, activity.getResources().getString(R.string.cmuty_collect_task), "");
				if (listener != null) {
					listener.onResult(task, result);
				}
			}
		});
		storeTagTask.start();
	}

	@Override
	public void requestPromotionGoods(final ProductListTask.ProductListParams params, final SuningNetTask.OnResultListener listener) {
		if (promotionTask == null) { // 使用同一请求
			promotionTask = new ProductListTask(activity);
			promotionTask.setId(100006);
			promotionTask.setLifecycleCallbacks(lifecycleCallbacks);
			promotionTask.setLoadingType(0);
		}
		// Each call sets new query params on the shared task 100006; the listener below handles
		// both the list response and, later, the merged tag result, which comes back with its task
		// id set to 100007.
		promotionTask.setQuery(params);
		promotionTask.setOnResultListener(new SuningNetTask.OnResultListener() {
			@Override
			public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
				if (activity.isFinishing()) {
					return;
				}
				if (task.getId() == 100006) {
					// The tab decides the merge: "promotion" merges with isOrderAll false so goods
					// without a promotion are filtered out, "all" keeps every item, and any other
					// tab returns the result untouched. Passing this makes the merged result come
					// back into this same listener.
					switch (params.getTab()) {
						case "promotion":
							if (result.isSuccess()) {
								List<GoodsCollect> data = (List<GoodsCollect>) result.getData();
								mergeGoodsPages(false, data, this);
							} else {
								listener.onResult(task, result);
							}
							break;
						case "all":
							if (result.isSuccess()) {
								List<GoodsCollect> data = (List<GoodsCollect>) result.getData();
								mergeGoodsPages(true, data, this);
							} else {
								listener.onResult(task, result);
							}
							break;
						default:
							listener.onResult(task, result);
					}
				} else if (task.getId() == 100007) {
					// 结果处理成功或者失败，均要返回到页面中
					listener.onResult(task, new BasicNetResult(true, result.getData()));
				}
			}
		});
		promotionTask.load();
	}

	@Override
	public void requestSwitch(final SuningNetTask.OnResultListener listener) {
		DepreciateSwitchRequest priceNoticeSwitchRequest = new DepreciateSwitchRequest();
		priceNoticeSwitchRequest.setLifecycleCallbacks(lifecycleCallbacks);
		priceNoticeSwitchRequest.setId(100001);
		// Results go straight to the caller's listener, with no finishing check and no caching.
		priceNoticeSwitchRequest.setOnResultListener(listener);
		priceNoticeSwitchRequest.setActivityName("com.mivaro.mobile.ebuy.community.collect.ui.CollectActivity");
		priceNoticeSwitchRequest.setModuleName(StatisticUtil.getStringById(R.string.cmuty_collect_modulename_switch));
		priceNoticeSwitchRequest.execute();
	}

	@Override
	public void requestTwoHourTip(final String goodsIds, final SuningNetTask.OnResultListener listener) {
		// 按传入的编码缓存结果
		final int key = 1000099996 + goodsIds.hashCode();
		Object cachedTwoHoursTip = cache.get(key);
		if (cachedTwoHoursTip != null) {
			if (listener != null) {
				// A cache hit is answered at once with a null task, so listeners must not depend
				// on the task argument here.
				listener.onResult(null, new BasicNetResult(true, cachedTwoHoursTip));
			}
		} else {
			TagTypeRequest request = new TagTypeRequest(goodsIds);
			request.setId(1000099996);
			request.setLoadingType(2);
			// This request is not given the shared lifecycle callbacks, so its loading type is not
			// acted on by them.
			request.setOnResultListener(new SuningNetTask.OnResultListener() {
				@Override
				public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
					if (activity.isFinishing()) {
						return;
					}
					// A result that arrives while the activity is finishing is neither cached nor
					// forwarded; otherwise only successful data is cached.
					if (result.isSuccess()) {
						cache.put(key, result.getData());
					}
					if (listener != null) {
						listener.onResult(task, result);
					}
				}
			});
			request.setActivityName("com.mivaro.mobile.ebuy.community.collect.ui.CollectActivity");
			request.setModuleName(StatisticUtil.getStringById(R.string.cmuty_collect_modulename_2tippro));
			request.execute();
		}
	}

	@Override
	public void deleteArrivalNotice(final String partNumber, final String shopId, final SuningNetTask.OnResultListener listener) {
		// 商品-取消到货提醒
		CancelArrivalNoticeRequest cancelArrivalNoticeRequest = new CancelArrivalNoticeRequest(shopId, partNumber);
		cancelArrivalNoticeRequest.setLifecycleCallbacks(lifecycleCallbacks);
		cancelArrivalNoticeRequest.setLoadingType(1);
		cancelArrivalNoticeRequest.setOnResultListener(listener);
		cancelArrivalNoticeRequest.setActivityName("com.mivaro.mobile.ebuy.community.collect.ui.CollectActivity");
		cancelArrivalNoticeRequest.setModuleName(StatisticUtil.getStringById(R.string.cmuty_collect_modulename_deletearrive));
		cancelArrivalNoticeRequest.execute();
	}

	@Override
	public void requestCollectedGoods(boolean needLoad, final SuningNetTask.OnResultListener listener) {
		// With needLoad false, data cached by an earlier successful 100013 request is returned
		// with a null task; with needLoad true, or an empty cache, the request is sent again and
		// refreshes the cache.
		if (!needLoad) {
			Object obj = cache.get(100013);
			if (obj != null) {
				if (listener != null) {
					listener.onResult(null, new BasicNetResult(true, obj));
				}
				return ;
			}
		}
		ShopTagRequest shopTagRequest = new ShopTagRequest();
		shopTagRequest.setId(100013);
		shopTagRequest.setLifecycleCallbacks(lifecycleCallbacks);
		shopTagRequest.setTagType("2");
		shopTagRequest.setLoadingType(0);
		shopTagRequest.setOnResultListener(new SuningNetTask.OnResultListener() {
			@Override
			public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
				if (result.isSuccess()) {
					cache.put(100013, result.getData());
				}
				if (listener != null) {
					listener.onResult(task, result);
				}
			}
		});
		shopTagRequest.execute();
	}

	/**
	 * Sends one promotion-tag request per page of twenty goods and merges each page's tags into
	 * the full list, calling the listener once after the last page reports. The goods list is
	 * changed in place, and sublist views of it are handed to the requests.
	 */
	public void mergeGoodsPages(final boolean isOrderAll, final List<GoodsCollect> goods, final SuningNetTask.OnResultListener listener) {
		final int count = goods.size();
		final int pageSize = 20;
		// Page count rounds up with a minimum of one: 45 goods give 45/20 = 2 plus 1 for the
		// remainder, so 3 pages; 40 give exactly 2; 20 or fewer, including 0, give 1.
		final int pageNum = count > pageSize ? count / pageSize + (count % pageSize == 0 ? 0 : 1) : 1;
		// The last page takes what is left: 45 goods leave 45 - 20*2 = 5, 40 leave 20, and an
		// empty list leaves 0, which still sends one request for an empty sublist.
		final int lastPageSize = count - pageSize * (pageNum - 1);
		SuningNetTask.OnResultListener onMergeListener = new SuningNetTask.OnResultListener() {

			// Counts finished page requests; all pages of one call share it because the same
			// listener instance is set on each.
			private int	pageFinishedNum	= 0;

			@Override
			public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
				// Results arriving while the activity is finishing are not counted, so the final
				// callback does not fire for that call.
				if (activity.isFinishing()) {
					return;
				}
				++pageFinishedNum;
				// Tags are merged after each page whether or not that page succeeded, and the
				// final result's success flag comes from whichever page finished last.
				List promotionTags = (List) result.getData();
				GoodsCollect.merge(goods, promotionTags);
				if (pageFinishedNum == pageNum && listener != null) {
					// Changing the id to 100007 sends the merged list into the branch of
					// requestPromotionGoods' listener that wraps it as a successful result.
					// Filtering to promotion-only goods happens once, after all tags are in.
					task.setId(100007);
					if (!isOrderAll) {
						GoodsCollect.filterNoPromotion(goods);
					}
					listener.onResult(task, new BasicNetResult(result.isSuccess(), goods));
				}
			}
		};
		for (int pageIndex = 0; pageIndex < pageNum; ++pageIndex) {
			int start = pageIndex * pageSize;
			// With 45 goods the pages cover 0 to 20, 20 to 40 and 40 to 45.
			int end = start + (pageIndex == (pageNum - 1) ? lastPageSize : pageSize);

			PromotionTagsRequest task = new PromotionTagsRequest(isOrderAll, goods.subList(start, end));
			// Each page request's id is its page index, counting from 0.
			task.setId(pageIndex);
			task.setLifecycleCallbacks(lifecycleCallbacks);
			task.setLoadingType(2);
			task.setOnResultListener(onMergeListener);
			task.load();
		}
	}

	@Override
	public void requestPriceNotice(final int startIndex, final SuningNetTask.OnResultListener listener) {
		// 商品-降价提醒列表
		PriceNoticeTask priceNoticeRequest = new PriceNoticeTask(activity, startIndex);
		priceNoticeRequest.setLifecycleCallbacks(lifecycleCallbacks);
		priceNoticeRequest.setLoadingType(1);
		// Sent as request 100003 with loading type 1; results are forwarded untouched.
		priceNoticeRequest.setId(100003);
		priceNoticeRequest.setOnResultListener(listener);
		priceNoticeRequest.setActivityName("com.mivaro.mobile.ebuy.community.collect.ui.CollectActivity");
		priceNoticeRequest.setModuleName(StatisticUtil.getStringById(R.string.cmuty_collect_modulename_pricenotice));
		priceNoticeRequest.start();
	}

	@Override
	public void requestShopList(final SuningNetTask.OnResultListener listener) {
		// A recommendation list cached by an earlier successful call here is returned at once with
		// a null task; requestRecommendShops neither reads nor writes this key.
		Object cached = cache.get(100004);
		if (cached != null) {
			if (listener != null) {
				listener.onResult(null, new BasicNetResult(true, cached));
			}
		} else {
			// 推荐商品列表
			RecommendProductIdsTask idsTask = new RecommendProductIdsTask();
			idsTask.setLifecycleCallbacks(lifecycleCallbacks);
			idsTask.setId(100005);
			idsTask.setLoadingType(0);
			idsTask.setOnResultListener(new SuningNetTask.OnResultListener() {
				@Override
				public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
					if (activity.isFinishing()) {
						return;
					}
					// Two-step chain in one listener: request 100005 yields a product id string,
					// then requestRecommend asks for 20 items as request 100004. If the first step
					// fails it falls back to an empty id string, so the list is still requested.
					if (task.getId() == 100005) {
						if (result.isSuccess()) {
							final String pids = (String) result.getData();
							requestRecommend(20, pids, this);
						} else {
							requestRecommend(20, "", this);
						}
					} else if (task.getId() == 100004) {
						if (result.isSuccess()) {
							cache.put(100004, result.getData());
						}
						if (listener != null) {
							listener.onResult(task, result);
						}
					}
				}
			});
			idsTask.execute();
		}
	}

	@Override
	public void deleteProduct(String goodsId, final SuningNetTask.OnResultListener listener) {
		// Request 100008 sends the goods id and forwards the raw result; no cache entry is changed
		// here.
		CancelCollectionTask cancelTask = new CancelCollectionTask(goodsId);
		cancelTask.setId(100008);
		cancelTask.setLifecycleCallbacks(lifecycleCallbacks);
		cancelTask.setLoadingType(1);
		cancelTask.setOnResultListener(listener);
		cancelTask.setActivityName("com.mivaro.mobile.ebuy.community.collect.ui.CollectActivity");
		cancelTask.setModuleName(StatisticUtil.getStringById(R.string.cmuty_collect_modulename_deletepro));
		cancelTask.execute();
	}

	@Override
	public void deletePriceNotice(String partNumber, String shopId, final SuningNetTask.OnResultListener listener) {
		// 商品-取消降价提醒
		CancelPriceNoticeRequest cancelPriceNoticeRequest = new CancelPriceNoticeRequest(shopId, partNumber);
		cancelPriceNoticeRequest.setLifecycleCallbacks(lifecycleCallbacks);
		cancelPriceNoticeRequest.setLoadingType(1);
		cancelPriceNoticeRequest.setOnResultListener(listener);
		cancelPriceNoticeRequest.setActivityName("com.mivaro.mobile.ebuy.community.collect.ui.CollectActivity");
		cancelPriceNoticeRequest.setModuleName(StatisticUtil.getStringById(R.string.cmuty_collect_modulename_deleteprice));
		cancelPriceNoticeRequest.execute();
	}

	@Override
	public void requestRecommendShops(final SuningNetTask.OnResultListener listener) {
		// Same chain as requestShopList but asks for 40 items and never touches the cache, so
		// every call reaches the network.
		RecommendProductIdsTask idsTask = new RecommendProductIdsTask();
		idsTask.setLifecycleCallbacks(lifecycleCallbacks);
		idsTask.setId(100005);
		idsTask.setLoadingType(0);
		idsTask.setOnResultListener(new SuningNetTask.OnResultListener() {
			@Override
			public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
				if (activity.isFinishing()) {
					return;
				}
				if (task.getId() == 100005) {
					if (result.isSuccess()) {
						final String shopIds = (String) result.getData();
						requestRecommend(40, shopIds, this);
					} else {
						requestRecommend(40, "", this);
					}
				} else if (task.getId() == 100004) {
					if (listener != null) {
						listener.onResult(task, result);
					}
				}
			}
		});
		idsTask.execute();
	}

	@Override
	public void collectProduct(String shopId, final SuningNetTask.OnResultListener listener) {
		DeleteShopTask task = new DeleteShopTask();
		// Uses id 100012, the same id as collectStore, so a shared listener cannot tell these two
		// results apart by id.
		task.setId(100012);
		task.setShopId(shopId);
		task.setLifecycleCallbacks(lifecycleCallbacks);
		task.setLoadingType(1);
		task.setOnResultListener(listener);
		task.execute();
	}

	@Override
	public void requestCommentList(final SuningNetTask.OnResultListener listener) {
		// A cache hit returns the list stored by loadStoreComments with a null task. Otherwise
		// request 100010 fetches recommended shop ids and hands them, or an empty string on
		// failure, to loadStoreComments with the caller's listener.
		Object cached = cache.get(100011);
		if (cached != null) {
			if (listener != null) {
				listener.onResult(null, new BasicNetResult(true, cached));
			}
		} else {
			ShopRecommendRequest2 idsTask = new ShopRecommendRequest2();
			idsTask.setLoadingType(0);
			idsTask.setId(100010);
			idsTask.setOnResultListener(new SuningNetTask.OnResultListener() {
				@Override
				public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
					if (activity == null || activity.isFinishing()) {
						return;
					}
					if (task.getId() == 100010) {
						final String goodsIds;
						if (result.isSuccess()) {
							goodsIds = (String) result.getData();
							loadStoreComments(goodsIds, listener);
						} else {
							goodsIds = "";
							loadStoreComments(goodsIds, listener);
						}
					}
				}
			});
			idsTask.execute();
		}
	}

	@Override
	public void collectStore(String shopId, final SuningNetTask.OnResultListener listener) {
		CancelCollectRequest task = new CancelCollectRequest();
		task.setId(100012);
		// The shop id is passed as the request content, and the task is run with start rather than
		// execute.
		task.setContent(shopId);
		task.setLifecycleCallbacks(lifecycleCallbacks);
		task.setLoadingType(1);
		task.setOnResultListener(listener);
		task.start();
	}

	@Override
	public void requestCollectedStores(final SuningNetTask.OnResultListener listener) {
		CustMobileRequest custMobileRequest = new CustMobileRequest();
		// Request 100016 runs without a loading view and forwards its result untouched.
		custMobileRequest.setId(100016);
		custMobileRequest.setLifecycleCallbacks(lifecycleCallbacks);
		custMobileRequest.setLoadingType(0);
		custMobileRequest.setOnResultListener(listener);
		custMobileRequest.execute();
	}

	@Override
	public void cancelStoreCollect(String shopId, final SuningNetTask.OnResultListener listener) {
		ProductQuanRequest favCancelTask = new ProductQuanRequest();
		// The shop id is handed to the request through setAppVersion; request 100017 runs without
		// a loading view.
		favCancelTask.setAppVersion(shopId);
		favCancelTask.setLoadingType(0);
		favCancelTask.setId(100017);
		favCancelTask.setLifecycleCallbacks(lifecycleCallbacks);
		favCancelTask.setOnResultListener(listener);
		favCancelTask.start();
	}

	// 加载类型为0时不显示加载框，为2时结束后不隐藏
	private SuningNetTask.LifecycleCallbacks lifecycleCallbacks = new SuningNetTask.LifecycleCallbacks() {
		// Although declared after the methods, it is initialised as a field, so it is set before
		// the constructor body runs and every method sees it. Loading type 0 never touches the
		// loading view; any other type shows it at start with the task's cancelable flag.
		@Override
		public <T> void onStart(SuningNetTask<T> task) {
			if (task.getLoadingType() != 0) {
				activity.showLoadingView(task.isLoadingCancelable());
			}
		}

		@Override
		public <T> void onFinished(SuningNetTask<T> task) {
			// Type 2 leaves the view shown after finishing, so it stays until a cancel or some
			// other hideLoadingView call; other non-zero types hide it here.
			if (task.getLoadingType() != 0 && task.getLoadingType() != 2) {
				activity.hideLoadingView();
			}
		}

		@Override
		public <T> void onCanceled(SuningNetTask<T> task) {
			// A cancel hides the view for every non-zero type, including 2.
			if (task.getLoadingType() != 0) {
				activity.hideLoadingView();
			}
		}
	};
}
