/*
 * Holds one content item as public string fields plus nested user and display models, and turns
 * its contentType and contentTag codes into an integer view type through itemType for a waterfall
 * list. All codes are compared as strings, so no numeric parsing or overflow can occur.
 */
package com.mivaro.mobile.cshop.cshop.model.durianlist;

import android.text.TextUtils;

import com.mivaro.mobile.cshop.widget.PracticalRecyclerView.PayTypeInfo;

import java.io.Serializable;

public class DurianListData implements PayTypeInfo, Serializable {
	public String id;
	public String contentType;// 内容类型（结合contentTag联合取值）： 1 课程 2视频 虚拟商品和实物商品 17优惠券 16摇一摇 13经典语录 19推荐好文
	public String title;
	public String publishTime;
	public String userId;
	public String viewCnt;
	public String likeCnt;
	public DurianUserModel user;
	public DisplayModel display;
	public String contentTag;//(内容标签：1 免费课程 20视频课程 24线下课程 4实物商品 3虚拟商品 25虚拟商品 5券商品 6使用券) 当contentType为2的情况下有效
	public String thumbImageUrl;
	public String displayJson;
	public String smallImageUrl;
	public String displayJsonV2;
	public String commentCnt;

	/**
	 * item的类型，用于瀑布流
	 *             1.视频课程
	 *             2. 虚拟商品和实物商品
	 *             3.推荐文章
	 *             4.金句
	 *             5.线下课程
	 *             6.券商品
	 *             7.摇一摇
	 */
	@Override
	public int itemType() {
		// Stays 0 when contentType is null, empty or an unlisted code.
		int itemType = 0;
		if (!TextUtils.isEmpty(contentType) && "1".equals(contentType)) {
			// Example: contentType "1" with contentTag "24" gives 5; any other tag, including
			// null, gives 1.
			itemType = "24".equals(contentTag) ? 5 : 1;
		} else if (!TextUtils.isEmpty(contentType) && "2".equals(contentType)) {
			// Under contentType "2", a contentTag outside 3, 4, 25, 20 and 5 leaves itemType at 0.
			if ("3".equals(contentTag) || "4".equals(contentTag) || "25".equals(contentTag)) {
				itemType = 2;
			} else if ("20".equals(contentTag) || "5".equals(contentTag)) {
				// Tags 20 and 5 share view type 6 with contentType 17.
				itemType = 6;
			}
		} else if (!TextUtils.isEmpty(contentType) && "19".equals(contentType)) {
			itemType = 3;
		} else if (!TextUtils.isEmpty(contentType) && "13".equals(contentType)) {
			itemType = 4;
		} else if (!TextUtils.isEmpty(contentType) && "17".equals(contentType)) {
			itemType = 6;
		} else if (!TextUtils.isEmpty(contentType) && "16".equals(contentType)) {
			itemType = 7;
		} else {
			itemType = 0;
		}
		return itemType;
	}
}
