/*
 * Builds an order detail from JSON holding two buttons and round-trips it through an Android
 * Parcel, as when it is handed to another screen. It then checks that the button list keeps its
 * order and fields. The first button sets all five fields and the second sets only three, so both
 * full and partial entries are covered.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder.model;

import static org.junit.Assert.assertEquals;

import android.os.Parcel;

import com.mivaro.mobile.ebuy.transaction.pay.model.CommBtnModel;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyOrderDetailNewTest {

    @Test
    public void orderButtonsSurviveBeingHandedToAnotherScreen() throws Exception {
        MyOrderDetailNew detail = new MyOrderDetailNew(new JSONObject("{\"orderBtnList\":["
                + "{\"btnType\":\"pay\",\"btnName\":\"去支付\",\"btnUrl\":\"u1\",\"daName\":\"d1\",\"colorType\":\"1\"},"
                + "{\"btnType\":\"cancel\",\"btnName\":\"取消订单\",\"btnUrl\":\"u2\"}]}"));

        Parcel parcel = Parcel.obtain();
        detail.writeToParcel(parcel, 0);
        // Rewinds the parcel so createFromParcel reads from the first written byte rather than
        // from the end of the data.
        parcel.setDataPosition(0);
        MyOrderDetailNew copy = MyOrderDetailNew.CREATOR.createFromParcel(parcel);
        // The copy has already been built, so the parcel can go back to the pool before the
        // assertions.
        parcel.recycle();

        assertEquals(2, copy.getOrderBtnList().size());
        CommBtnModel pay = copy.getOrderBtnList().get(0);
        assertEquals("pay", pay.getBtnType());
        assertEquals("u1", pay.getBtnUrl());
        assertEquals("d1", pay.getDaName());
        assertEquals("1", pay.getColorType());
        assertEquals("取消订单", copy.getOrderBtnList().get(1).getBtnName());
    }
}
