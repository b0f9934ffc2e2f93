/*
 * Checks that TransactionServiceImpl hands pay and device-id calls to the part registered for
 * TYPE_PAY, and that it keeps the cart total. Before registration, pay leaves the callback
 * untouched and the device id is empty; after it, both calls reach the part. The cart count parses
 * the last total given and reads text that is not a number, or null, as 0.
 */
package com.mivaro.service.ebuy.service.transaction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;

import com.mivaro.service.ebuy.service.transaction.modle.PayFrom;
import com.mivaro.service.ebuy.service.transaction.modle.PayInfo;
import com.mivaro.service.ebuy.service.transaction.modle.PayType;

import org.junit.Test;

public class TransactionServiceImplTest {

    /**
     * Test part that records the PayInfo it receives, reports success at once and returns a fixed
     * device id.
     */
    private static class PayPart extends TransactionServiceImpl {
        PayInfo paid;

        @Override
        public void pay(Activity activity, PayInfo payInfo, PayCallback callback) {
            paid = payInfo;
            callback.success();
        }

        @Override
        public String getDeviceIdWithSNPay() {
            return "device-7";
        }
    }

    @Test
    public void callsGoToThePartRegisteredForTheirType() {
        TransactionServiceImpl service = new TransactionServiceImpl();
        // A one-element array lets the anonymous callback record the outcome.
        final boolean[] succeeded = {false};
        TransactionService.PayCallback callback = new TransactionService.PayCallback() {
            @Override
            public boolean success() {
                succeeded[0] = true;
                return true;
            }
        };
        PayInfo payInfo = new PayInfo("9001", "12.50", PayFrom.ORDER, PayType.ALIPAY);
        service.pay(null, payInfo, callback);
        assertEquals(false, succeeded[0]);
        assertEquals("", service.getDeviceIdWithSNPay());

        PayPart part = new PayPart();
        service.register(TransactionService.TYPE_PAY, part);
        service.pay(null, payInfo, callback);
        // assertSame proves that the part received the caller's PayInfo object itself.
        assertSame(payInfo, part.paid);
        assertEquals(true, succeeded[0]);
        assertEquals("device-7", service.getDeviceIdWithSNPay());

    }

    @Test
    public void cartCountKeepsTheLastTotalAndReadsBadOnesAsZero() {
        TransactionServiceImpl service = new TransactionServiceImpl();
        service.updateProductTotalNum("12");
        assertEquals(12, service.getCartNum());
        service.updateProductTotalNum("abc");
        assertEquals(0, service.getCartNum());
        service.updateProductTotalNum(null);
        assertEquals(0, service.getCartNum());
    }
}
