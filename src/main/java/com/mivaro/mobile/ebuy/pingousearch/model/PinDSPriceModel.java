/*
 * Parses one product's price and tag data from JSON into public fields, using optString so that
 * absent keys become empty strings. The constructor also derives flags and builds listNewProNames,
 * an ordered list of tag entries of the form prefix_text. The prefix is one of the private type
 * constants, a promotion color, or "list". Callers get the tags in the order they are added. Tag
 * texts come from string resources read through getString, which goes through the application
 * object held by Module.
 */
package com.mivaro.mobile.ebuy.pingousearch.model;

import android.text.TextUtils;

import com.mivaro.mobile.ebuy.AppBootstrap;
import com.mivaro.mobile.ebuy.search.R;
import com.mivaro.mobile.module.Module;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * DS列表, 得到的每个商品价格数据
 * 
 */
public class PinDSPriceModel {
	public String prototypeStoreName;
	public String prototypeDistance;
	public String prototype;
	/** 商品拼接的名称字符串 */
	public List<String> listNewProNames;
	/** 商品编码 */
	public String cmmdtyCode;
	/** 拼购价 */
	public String pinPrice;
	/** 商品价格 */
	public String price;
	/** 苏宁售价 */
	public String snPrice;
	/** 原价 */
	public String singlePrice;
	/** pgnum */
	public String pgNum;
	/** vip 价格 */
	public String vipPrice;
	public String pricingMode;
	public String bizCode;
	/** 店铺名称 */
	public String vendorName;
	/** 收藏 */
	public String collection;
	/** 显示没有货 */
	public boolean noInventory = false;
	/** 显示购物车 */
	public boolean showShopCart = false;
	/** 状态 */
	public String invStatus;
	/** 补贴 0-否 1-是 */
	public String energySubsidy;
	/** 价格类型 */
	public String priceType;
	public String oversea;
	public String suningLogistics;
	/** 该商品距离门店距离 */
	public String distance;
	/** 该商品门店库存 */
	public String storeStock;
	public String storeStockName;
	public String visited;
	public String featureService;
	/** 政府价格 */
	public String govPrice;
	/** 换新风险标记 */
	public String replacementRisk;
	/** 起售数量 */
	public String minimumSale;
	/** 购物补贴金额 */
	public String shoppingAllowance;
	/** 预约 */
	public String book;
	/** 超级单品 */
	public String superPrice;
	/** 慈善 */
	public String publicWelfare;
	/** 优品 */
	public String excellentGoods;
	/** 免运费险 */
	public String freightInsurance;
	/** 促销标签 */
	public String promotionLable;
	/** 标签颜色 */
	public String promotionColor;

	public PinDSPriceModel(JSONObject json) {
		listNewProNames = new ArrayList<String>();
		cmmdtyCode = json.optString("cmmdtyCode");
		price = json.optString("price");
		singlePrice = json.optString("singlePrice");
		vipPrice = json.optString("vipPrice");
		pricingMode = json.optString("pricingMode");
		bizCode = json.optString("bizCode");
		vendorName = json.optString("vendorName");
		collection = json.optString("collection");
		invStatus = json.optString("invStatus");
		oversea = json.optString("oversea");
		suningLogistics = json.optString("suningLogistics");
		visited = json.optString("visited");
		featureService = json.optString("featureService");
		// 政府价
		govPrice = json.optString("govPrice");

		pgNum = json.optString("pgNum");

		// Only the exact string "1" turns the cart on; any other value leaves it false.
		if ("1".equals(json.optString("shoppingCart"))) {
			showShopCart = true;
		}

		// 附近距离
		distance = json.optString("distance");
		// 该商品附近门店库存
		storeStock = json.optString("storeStock");
		storeStockName = json.optString("storeStockName");

		// 原型机名称
		prototype = json.optString("prototype");
		// 关注门店名称
		prototypeStoreName = json.optString("prototypeStoreName");
		// 门店距离
		prototypeDistance = json.optString("prototypeDistance");

		// 拼购价
		pinPrice = json.optString("pinPrice");
		// 苏宁售价
		snPrice = json.optString("snPrice");

		// 补贴标签 0 否 1 是
		energySubsidy = json.optString("energySubsidy");

		// 价格类型
		priceType = json.optString("priceType");
		// 标签 无标签""
		promotionLable = json.optString("promotionLable");
		// 标签颜色
		promotionColor = json.optString("promotionColor");
		// 换新风险标记
		replacementRisk = json.optString("replacementRisk");
		minimumSale = json.optString("minimumSale");
		// 购物补贴
		shoppingAllowance = json.optString("shoppingAllowance");

		// 预约 1 是
		book = json.optString("book");

		// 预约类价格时库存状态置为 1
		if (isYuYue(priceType)) {
			// Reservation-type price codes force the stock status to 1 before the no-stock check,
			// so they never show as out of stock.
			invStatus = "1";
		}
		// Status 2 or 3 marks no stock; anything else, including empty, does not.
		if ("2".equals(invStatus) || "3".equals(invStatus)) {
			noInventory = true;
		}

		// 拼购
		if (!TextUtils.isEmpty(pinPrice)) {
			// A non-empty group price replaces price and adds the group tag first, so that tag
			// leads the list.
			price = pinPrice;
			listNewProNames.add(TYPE_PIN_BUY + "_"
					+ getString(R.string.act_search_pin_buy));
		}
		// 活动
		dealPriceType(promotionLable, json.optJSONArray("promotionList"));

		// 补贴
		if ("1".equals(energySubsidy)) {
			// Tags added after the promotion block follow in this fixed order: subsidy, renewal,
			// freight insurance, public welfare, excellent goods.
			listNewProNames.add(TYPE_JIANDING + "_"
					+ getString(R.string.act_search_energy));
		}
		// 换新
		if ("1".equals(replacementRisk)) {
			listNewProNames.add(TYPE_RENEW + "_"
					+ getString(R.string.act_search_exchange));
		}

		freightInsurance = json.optString("freightInsurance");
		// 免运费险 1表示为免费标识
		if ("1".equals(freightInsurance)) {
			listNewProNames.add(TYPE_YUNFEIXIAN + "_"
					+ getString(R.string.act_search_freight_insurance));
		}

		// 超级单品
		superPrice = json.optString("superPrice");
		// 慈善
		publicWelfare = json.optString("publicWelfare");
		// Unlike the neighbouring flags, any non-empty value adds this tag, not just "1".
		if (!TextUtils.isEmpty(publicWelfare)) {
			listNewProNames.add(TYPE_YUPIN + "_"
					+ getString(R.string.act_search_public_welfare));
		}
		// 优品 1-是或空-否
		excellentGoods = json.optString("excellentGoods");
		if ("1".equals(excellentGoods)) {
			listNewProNames.add(TYPE_RENZHENG + "_"
					+ getString(R.string.act_search_pulic_excellentGoods));
		}
	}

	/**
	 * Prefixes that go before the underscore in each tag entry.
	 */
	private static final String TYPE_JIANDING = "j";
	private static final String TYPE_RENEW = "h";
	private static final String TYPE_YUPIN = "yp";
	private static final String TYPE_RENZHENG = "rz";
	private static final String TYPE_YUNFEIXIAN = "yfx";
	
	/** 拼购 */
	private static final String TYPE_PIN_BUY = "p";
	/** 起售数量 */
	private static final String TYPE_QISHOU = "q";
	/** 购物补贴 */
	private static final String TYPE_SHOPPER_FEE = "bt";

	/**
	 * Builds the promotion part of the tag list. With both a label and an allowance, the allowance
	 * goes first when book is empty and after the label when book is set; label X, color c,
	 * allowance 5 and no book give bt_5 then c_X. Next comes the minimum-sale tag, then one list_
	 * entry for each non-empty simple text. It reads book, shoppingAllowance, promotionColor and
	 * minimumSale from fields, so the constructor must set them before calling.
	 */
	private void dealPriceType(String promotionLable, JSONArray pgList) {
		if (!TextUtils.isEmpty(promotionLable)) {
			if (TextUtils.isEmpty(book) && !TextUtils.isEmpty(shoppingAllowance)) {
				//购物补贴放在促销标签前面
				listNewProNames.add(TYPE_SHOPPER_FEE+"_"+shoppingAllowance);
				listNewProNames.add(promotionColor + "_" + promotionLable);
			}else if(!TextUtils.isEmpty(book) && !TextUtils.isEmpty(shoppingAllowance)){
				//购物补贴标签在促销标签后面
				listNewProNames.add(promotionColor + "_" + promotionLable);
				listNewProNames.add(TYPE_SHOPPER_FEE+"_"+shoppingAllowance);
			}else {
				listNewProNames.add(promotionColor + "_" + promotionLable);
			}
		}else if(!TextUtils.isEmpty(shoppingAllowance)){
			//促销标签不存在，只有购物补贴
			listNewProNames.add(TYPE_SHOPPER_FEE+"_"+shoppingAllowance);
		}
		if (!TextUtils.isEmpty(minimumSale)) {
			// A minimumSale of 2 gives q_2 followed by the unit string.
			listNewProNames.add(TYPE_QISHOU + "_" + minimumSale
					+ getString(R.string.act_qishou_num));
		}
		if (null != pgList && pgList.length() > 0) {
			int length = pgList.length();
			for (int i = 0; i < length; i++) {
				// Non-object entries and entries with an empty simple text are skipped.
				JSONObject object = pgList.optJSONObject(i);
				if (null != object) {
					String simple = object.optString("simple");
					if (!TextUtils.isEmpty(simple)) {
						listNewProNames.add("list_" + simple);
					}
				}
			}
		}
	}

	private boolean isYuYue(String str) {
		// str comes from optString, which yields an empty string for a missing key, so it is never
		// null here.
		return str.equals("7-1") || str.equals("7-2") || str.equals("7-3")
				|| str.equals("7-4") || str.equals("8-1") || str.equals("8-2")
				|| str.equals("8-3") || str.equals("8-4");
	}

	private String getString(int res) {
		AppBootstrap.getInstance();
		return Module.getApplication().getString(res);
	}
}
