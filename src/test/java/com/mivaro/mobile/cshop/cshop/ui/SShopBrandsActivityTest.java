/*
 * Starts the brands screen for a self-operated shop from a parsed SBrands extra. It checks that
 * the title is built from the shop name, the first description string, the brand count and the
 * second, sales description string. It also checks that the grid shows one item per supplier
 * contract, in list order.
 */
package com.mivaro.mobile.cshop.cshop.ui;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import com.mivaro.mobile.cshop.R;
import com.mivaro.mobile.cshop.cshop.model.shopinfo.SBrands;
import com.mivaro.mobile.cshop.util.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SShopBrandsActivityTest {

    @Test
    public void selfShopListsItsBrandsOnSale() {
        SBrands brands = JsonParser.fromJson("{\"shopName\":\"Tea House\",\"supplierContractList\":["
                + "{\"brandName\":\"Leaf\"},{\"brandName\":\"Cup\"}]}", SBrands.class);
        // With "isSelf" set to true the title uses the sales description string; the brands object
        // travels as the "shop_info_brands" extra.
        Intent intent = new Intent().putExtra("isSelf", true).putExtra("shopId", "70001234")
                .putExtra("shop_info_brands", brands);
        SShopBrandsActivity activity = Robolectric.buildActivity(SShopBrandsActivity.class, intent).setup().get();

        TextView title = (TextView) activity.findViewById(R.id.tv_all_brands_title);
        assertEquals("Tea House" + activity.getString(R.string.cshop_shop_brands_desc_one) + "2"
                + activity.getString(R.string.cshop_shop_sales_brands_desc_two), title.getText().toString());
        GridView grid = (GridView) activity.findViewById(R.id.grid_brands);
        // Two contracts in the JSON give two grid items, and index 1 is the second one, "Cup".
        assertEquals(2, grid.getAdapter().getCount());
        assertEquals("Cup", ((SBrands.SupplierContract) grid.getAdapter().getItem(1)).getBrandName());
    }
}
