/*
 * Supplies the fragments behind the tab pager, taking each page's fragment from its TabInfo.
 * getItem fills that fragment's argument Bundle from the shop routing, the home result and its
 * body. instantiateItem swaps in the entry's fragment when that entry has its update flag set.
 * getItemPosition answers POSITION_NONE for every page.
 */
package com.mivaro.mobile.cshop.cshop.adapter.tabAdapter;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.mivaro.mobile.cshop.cshop.model.TabInfo;
import com.mivaro.mobile.cshop.cshop.model.home.HomeBody;
import com.mivaro.mobile.cshop.cshop.model.home.HomeResult;
import com.mivaro.mobile.cshop.cshop.model.home.HomeRouting;
import com.mivaro.service.ebuy.utils.FragmentPagerAdapter;

import java.util.ArrayList;

public class TabPagerAdapter extends FragmentPagerAdapter {

	private ArrayList<TabInfo> tabInfoList;
	private FragmentManager fragmentManager;

	public boolean isSShop;
	public HomeResult homeResult;
	public HomeRouting routing;
	private String htmlUrl;
	private String htmlType;
	private String weexUrl;
	private HomeBody homeBody;


	public TabPagerAdapter(Context context, FragmentManager fm,
						   ArrayList<TabInfo> tabInfoList, HomeRouting routing, boolean isSShop, HomeResult homeRouting) {
		super(fm);
		this.fragmentManager = fm;
		this.tabInfoList = tabInfoList;
		this.routing = routing;
		this.isSShop = isSShop;
		this.homeResult = homeRouting;
		// getBody is read once here, so a null homeRouting throws at construction, and getItem
		// keeps using this body afterwards.
		homeBody = homeRouting.getBody();

	}

	@Override
	public int getItemPosition(Object object) {
		// Returned for every page regardless of its fragment, so no page is reported as staying at
		// its position when the pager rechecks its pages.
		return POSITION_NONE;
	}

	@Override
	public int getCount() {
		return tabInfoList.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		Fragment fragment = (Fragment) super.instantiateItem(container,
				position);
		String fragmentTag = fragment.getTag();
		// When the update flag is set, the base class's fragment is removed and the entry's
		// current fragment is added under the same tag in the same container. Clearing the flag
		// afterwards makes the swap happen once. The modulo maps any position onto an entry, e.g.
		// position 7 with 5 tabs uses entry 2.
		if (tabInfoList.get(position % tabInfoList.size()).isUpdateFragment()) {
			FragmentTransaction transaction = fragmentManager.beginTransaction();
			transaction.remove(fragment);
			fragment = tabInfoList.get(position % tabInfoList.size())
					.getFragment();
			transaction.add(container.getId(), fragment, fragmentTag);
			transaction.attach(fragment);
			transaction.commit();
			tabInfoList.get(position % tabInfoList.size()).setUpdateFragment(
					false);
		}
		return fragment;
	}

	@Override
	public Fragment getItem(int position) {
		// Any exception while building the arguments, such as a null fragment or body, is printed
		// and skipped, and a fragment is still returned.
		try {
			Fragment fragment = tabInfoList.get(position).getFragment();
			Bundle bundle = new Bundle();
			htmlUrl = homeBody.getHtmlUrl();
			htmlType = homeBody.getHtmlType();
			weexUrl = homeBody.getWeexUrl();
			bundle.putString("htmlUrl", htmlUrl);
			bundle.putString("htmlType", htmlType);
			bundle.putString("weexUrl", weexUrl);
			bundle.putString("shopId", routing.getShopId());
			bundle.putString("shopType", homeResult.getShopType());
			bundle.putString("src", routing.getSrc());
			bundle.putString("pcode", routing.getPcode());
			bundle.putString("supplierCode", homeResult.getMdmSupplierCode());

			// shop_goods_type is sShop when isSShop is true and cShop otherwise.
			if (isSShop) {
				bundle.putString("shop_goods_type", "sShop");
			} else {
				bundle.putString("shop_goods_type", "cShop");
			}
			// homeKeyWord is put only when the keyword is non-empty, so readers find it absent
			// rather than empty.
			if (!TextUtils.isEmpty(homeBody.getKeyword())) {
				bundle.putString("homeKeyWord", homeBody.getKeyword());
			}
			fragment.setArguments(bundle);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return tabInfoList.get(position % tabInfoList.size()).getFragment();
	}
}
