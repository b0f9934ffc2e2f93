/*
 * Holds the four page URLs used by the card module and fills them from
 * Environment_Config.mNetType. This happens only once, when the single instance is created on the
 * first getInstance call, so a later change of mNetType does not update the fields. The fields are
 * public and writable, so a write by any caller is seen by every user of the singleton.
 */
package com.mivaro.mobile.epa.sncard.support;

import com.mivaro.mobile.epa.kits.common.Environment_Config;

/**
 * 服务端地址管理
 * 
 */
public class EnvUrls {
	/**
	 * 我的卡页面地址
	 */
	public String myCardListUrl;
	/**
	 * help页面地址
	 */
	public String helpUrl;
	/**
	 * 首页地址
	 */
	public String homeUrl;
	/**
	 * 成功页面地址
	 */
	public String successUrl;

	/**
	 * The JVM initialises this holder class only on first access, which gives lazy, thread-safe
	 * creation without explicit locking.
	 */
	private static class InstanceHolder {
		private static EnvUrls INSTANCE = new EnvUrls();
	}

	private EnvUrls() {
		loadUrls();
	}

	public static EnvUrls getInstance() {
		return InstanceHolder.INSTANCE;
	}

	/*
	 * 加载网络地址
	 */
	private void loadUrls() {

		// PRE and PREJB share one set of addresses; any other unlisted environment falls to
		// default, which uses the same addresses as PRE.
		switch (Environment_Config.mNetType) {
			case PRD:
				myCardListUrl = "https://card.store.example/mycard/myCardList.htm";
				helpUrl = "https://help.store.example/fipces/help/route.htm?chnCd=all&sndCatCd=snkgm";
				homeUrl = "https://card.store.example/index.htm";
				// successUrl ends with an empty scanOrderNo query value, so an order number is
				// appended to it when used.
				successUrl = "https://pay.store.example/pay/card/success.htm?scanOrderNo=";
				break;
			case PRE:
			case PREJB:
				myCardListUrl = "https://card-pre.test.example/mycard/myCardList.htm";
				helpUrl = "https://help-pre.test.example/fipces/help/route.htm?chnCd=all&sndCatCd=snkgm";
				homeUrl = "https://card-pre.test.example";
				successUrl = "https://pay-pre.test.example/pay/card/success.htm?scanOrderNo=";
				break;
			case PREXG:
				myCardListUrl = "https://card-prexg.test.example/mycard/myCardList.htm";
				helpUrl = "https://help-prexg.test.example/fipces/help/route.htm?chnCd=snk&sndCatCd=snkgm";
				homeUrl = "https://card-prexg.test.example";
				successUrl = "https://pay-xgpre.test.example/pay/card/success.htm?scanOrderNo=";
				break;
			case SIT:
				myCardListUrl = "https://card-sit.test.example/mycard/myCardList.htm";
				helpUrl = "https://help-sit.test.example/fipces/help/route.htm?chnCd=all&sndCatCd=snkgm";
				homeUrl = "https://card-sit.test.example";
				successUrl = "https://pay-sit.test.example/pay/card/success.htm?scanOrderNo=";
				break;
			case SDB:
				myCardListUrl = "https://card-sdb.test.example";
				helpUrl = "https://help-sdb.test.example/fipces/help/route.htm?chnCd=all&sndCatCd=snkgm";
				successUrl = "https://pay-sdb.test.example/pay/card/success.htm?scanOrderNo=";
				break;
			default:
				myCardListUrl = "https://card-pre.test.example/mycard/myCardList.htm";
				helpUrl = "https://help-pre.test.example/fipces/help/route.htm?chnCd=all&sndCatCd=snkgm";
				homeUrl = "https://card-pre.test.example";
				successUrl = "https://pay-pre.test.example/pay/card/success.htm?scanOrderNo=";
				break;
		}

	}
}
