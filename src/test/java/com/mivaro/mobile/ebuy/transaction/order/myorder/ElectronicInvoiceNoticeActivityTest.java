/*
 * Opens the electronic invoice notice page with no extras and checks that both its statistics
 * title and the page name in its statistics data are 电子发票.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder;

import static org.junit.Assert.assertEquals;

import com.mivaro.mobile.module.NoModules;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ElectronicInvoiceNoticeActivityTest {

    @Before
    public void setUp() {
        // Called for its effect only; the returned manager is not kept and no service is
        // registered on it here.
        NoModules.build();
    }

    @Test
    public void noticePageOpensUnderTheOrderStatistics() {
        ElectronicInvoiceNoticeActivity activity = Robolectric.buildActivity(ElectronicInvoiceNoticeActivity.class)
                .setup().get();

        assertEquals("电子发票", activity.getStatisticsTitle());
        assertEquals("电子发票", activity.getPageStatisticsData().getPageName());
    }
}
