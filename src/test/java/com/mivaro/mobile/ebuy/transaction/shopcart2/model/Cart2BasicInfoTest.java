/*
 * Checks Cart2BasicInfo's parsing of cart amounts from JSON. It tests how the discount and total
 * tax are summed, and which values are replaced when coupon prices are applied.
 */
package com.mivaro.mobile.ebuy.transaction.shopcart2.model;

import static org.junit.Assert.assertEquals;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.BigDecimal;

@RunWith(RobolectricTestRunner.class)
public class Cart2BasicInfoTest {

    @Test
    public void discountAddsTheDeductionsAndCountsUnreadableAmountsAsNothing() throws Exception {
        // Worked example: discount = card 10 + coupon 5.5 + integral 0 (the text abc can't be read
        // as a number) + voucher 2 = 17.5.
        Cart2BasicInfo info = new Cart2BasicInfo(new JSONObject("{\"cart2No\":\"c1\",\"cardAmount\":\"10\","
                + "\"couponAmount\":\"5.5\",\"integralAmount\":\"abc\",\"voucherTotalAmount\":\"2\","
                + "\"energySubsidiesAmount\":\"100\",\"taxFare\":\"1.2\",\"discountTaxFare\":\"0.3\",\"payAmount\":\"88.80\"}"));

        // 节能补贴和税费不计入优惠
        assertEquals(17.5, info.getDiscount(), 0.0001);
        // Total tax is taxFare 1.2 plus discountTaxFare 0.3 = 1.5, returned as a string with two
        // decimals.
        assertEquals("1.50", info.allTax());
        assertEquals(new BigDecimal("88.80"), info.getPayAmount());
    }

    @Test
    public void usingACouponTakesTheNewPricesButKeepsTheFees() throws Exception {
        Cart2BasicInfo info = new Cart2BasicInfo(new JSONObject("{\"couponAmount\":\"0\",\"payAmount\":\"100\",\"transportFee\":\"8\"}"));
        Cart2BasicInfo priced = new Cart2BasicInfo(new JSONObject("{\"couponAmount\":\"20\",\"payAmount\":\"80\",\"transportFee\":\"0\"}"));

        // After the update the coupon amount and pay amount come from the priced info (20 and 80),
        // while the transport fee keeps its own 8 and does not take the priced 0.
        info.updateWhileUsedCoupon(priced);

        assertEquals(20, info.getCouponAmount(), 0.0001);
        assertEquals(new BigDecimal("80"), info.getPayAmount());
        assertEquals(8, info.getTransportFee(), 0.0001);
    }
}
