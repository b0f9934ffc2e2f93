/*
 * Builds a module manager that holds only TransactionModule, registered under 27. A
 * TransactionServiceImpl is registered as "shop_cart" before ModuleBuilder initializes everything
 * with a test database. Afterwards the test checks that initialization put cart2, pay and coupon
 * services into that implementation's service map and created two tables. The map is read by
 * reflection on the field name mServices, so renaming that field breaks this test.
 */
package com.mivaro.mobile.ebuy.transaction.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.Cursor;

import com.mivaro.mobile.ebuy.snsdk.database.DatabaseHelper;
import com.mivaro.mobile.ebuy.transaction.coupon.CouponService;
import com.mivaro.mobile.ebuy.transaction.pay.PayService;
import com.mivaro.mobile.ebuy.transaction.shopcart2.Cart2Service;
import com.mivaro.mobile.module.ModuleBuilder;
import com.mivaro.mobile.module.ModuleManager;
import com.mivaro.service.ebuy.service.transaction.TransactionService;
import com.mivaro.service.ebuy.service.transaction.TransactionServiceImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class TransactionModuleTest {

    @Test
    public void moduleRegistersCartCouponAndPayServicesAndCreatesItsTables() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TransactionServiceImpl shopCart = new TransactionServiceImpl();
        ModuleManager modules = new ModuleManager(app) {
            @Override
            protected void registerModule() {
                // The only module in this manager, so whatever appears in the service map or
                // database came from it.
                registerModule(27, new TransactionModule());
            }
        };
        // Registered before init() so it is already present while the module initializes.
        modules.registerServer("shop_cart", shopCart);
        // The empty braces make an anonymous subclass; the database file is named for this test
        // and uses version 1.
        DatabaseHelper helper = new DatabaseHelper(app, "transaction-module-test.db", 1) {
        };
        ModuleBuilder.create(modules).setDatabaseHelper(helper).build().init();

        // setAccessible lets the test read the field regardless of its declared access.
        Field field = TransactionServiceImpl.class.getDeclaredField("mServices");
        field.setAccessible(true);
        Map<?, ?> services = (Map<?, ?>) field.get(shopCart);
        assertTrue(services.get(TransactionService.TYPE_CART2) instanceof Cart2Service);
        assertTrue(services.get(TransactionService.TYPE_PAY) instanceof PayService);
        assertTrue(services.get(TransactionService.TYPE_COUPON) instanceof CouponService);

        // Counts matching rows in sqlite_master; a count of 2 means both named tables exist.
        Cursor tables = helper.getReadableDatabase().rawQuery(
                "SELECT name FROM sqlite_master WHERE type = 'table' AND name IN (?, ?)",
                new String[]{"table_sale_source", "table_search_record"});
        assertEquals(2, tables.getCount());
        // Cursor and helper are closed so the test leaves no open database behind.
        tables.close();
        helper.close();
    }
}
