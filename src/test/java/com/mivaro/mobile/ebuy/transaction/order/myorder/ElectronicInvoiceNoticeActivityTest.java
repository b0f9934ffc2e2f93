package com.mivaro.mobile.ebuy.transaction.order.myorder;

import static org.junit.Assert.assertEquals;

import com.mivaro.mobile.module.ModuleBuilder;
import com.mivaro.mobile.module.ModuleManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ElectronicInvoiceNoticeActivityTest {

    @Before
    public void setUp() {
        ModuleBuilder.create(new ModuleManager(RuntimeEnvironment.getApplication()) {
            @Override
            protected void registerModule() {
            }
        }).build();
    }

    @Test
    public void noticePageOpensUnderTheOrderStatistics() {
        ElectronicInvoiceNoticeActivity activity = Robolectric.buildActivity(ElectronicInvoiceNoticeActivity.class)
                .setup().get();

        assertEquals("电子发票", activity.getStatisticsTitle());
        assertEquals("电子发票", activity.getPageStatisticsData().getPageName());
    }
}
