/*
 * Adds the customer service fragment to a bare shop activity and checks that it builds a view but
 * returns null from getScrollableView.
 */
package com.mivaro.mobile.cshop.cshop.ui.homepage;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.mivaro.mobile.cshop.cshop.ui.CShopGoodsClassifyDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CustomerServiceFragmentTest {

    @Test
    public void showsItsEmptyPageInTheShop() {
        CShopGoodsClassifyDetailActivity activity = Robolectric.buildActivity(CShopGoodsClassifyDetailActivity.class)
                .setup().get();
        CustomerServiceFragment fragment = new CustomerServiceFragment();
        // commitNow makes the transaction run at once, so the fragment's view exists before the
        // assertions.
        activity.getFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        assertNotNull(fragment.getView());
        assertNull(fragment.getScrollableView());
    }
}
