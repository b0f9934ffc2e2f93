/*
 * Public-field model of a post's display content, with an image list and a product list each
 * paired with a count sent as a string.
 */
package com.mivaro.mobile.cshop.cshop.model.durianlist;

import java.io.Serializable;
import java.util.List;

/**
 * 动态的展示内容：图集图片与商品，以及各自的总数
 */
public class DisplayModel implements Serializable {
	public List<DisplayImage> image;
	public String imageCnt;
	public List<DisplayImage> product;
	public String productCnt;

	/**
	 * Products reuse this item type as well, so each image or product carries only a small image
	 * URL.
	 */
	public static class DisplayImage implements Serializable {
		public String smallImageUrl;
	}
}
