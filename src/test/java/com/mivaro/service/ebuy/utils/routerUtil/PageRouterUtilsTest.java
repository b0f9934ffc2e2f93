package com.mivaro.service.ebuy.utils.routerUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.mivaro.mobile.module.BaseModule;
import com.mivaro.mobile.module.ModuleBuilder;
import com.mivaro.mobile.module.ModuleManager;
import com.mivaro.mobile.pinbuy.module.WalletModule;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PageRouterUtilsTest {

    /** Registers the wallet module under its page router id, as the app's module manager does. */
    static class WalletModuleManager extends ModuleManager {
        WalletModuleManager(Application application) {
            super(application);
        }

        @Override
        protected void registerModule() {
            registerModule(BaseModule.PAGE_ROUTER_ID_WALLET, new WalletModule());
        }
    }

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        ModuleBuilder.create(new WalletModuleManager(app)).build().init();
        // a toast is not repeated within 2 s of the clock, which starts again in each test: an earlier test's goes
        com.mivaro.mobile.components.toast.SuningToaster.updateToastStrategy(null);
    }

    @Test
    public void walletPageCodeIsTakenByTheRouterTheWalletModuleRegistered() {
        PageRouterUtils.getInstance().route(0, "230001", "PAY1");
        assertNull(ShadowToast.getLatestToast());

        // a wallet code that no page answers tells the user
        PageRouterUtils.getInstance().route(0, 230002, "");
        assertEquals(app.getString(com.mivaro.mobile.R.string.barcode_activity_over), ShadowToast.getTextOfLatestToast());
    }
}
