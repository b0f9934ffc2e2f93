package com.mivaro.mobile.ebuy.transaction.order.myorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.DialogFragment;
import android.content.Intent;
import android.widget.ListView;

import com.mivaro.mobile.components.dialog.CustomDialog;
import com.mivaro.mobile.ebuy.transaction.R;
import com.mivaro.mobile.ebuy.transaction.TransactionScreenTest;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.MyOrderPackage;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class MyOrderComfirmReceptActivityTest extends TransactionScreenTest {

    @Test
    public void packagesThatCannotBeConfirmedAreLeftOut() throws Exception {
        ArrayList<MyOrderPackage> packages = new ArrayList<>();
        packages.add(new MyOrderPackage(new JSONObject("{\"expressNo\":\"SF1\",\"isconfirmReceipt\":\"true\","
                + "\"itemList\":[{\"orderItemId\":\"11\",\"productName\":\"电视\"}]}"), "10001", "V01"));
        packages.add(new MyOrderPackage(new JSONObject("{\"expressNo\":\"SF2\",\"isconfirmReceipt\":\"false\","
                + "\"itemList\":[{\"orderItemId\":\"12\",\"productName\":\"冰箱\"}]}"), "10001", "V01"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyOrderComfirmReceptActivity.class);
        intent.putParcelableArrayListExtra("orderPack", packages);
        MyOrderComfirmReceptActivity activity = Robolectric.buildActivity(MyOrderComfirmReceptActivity.class, intent)
                .setup().get();

        ListView list = (ListView) activity.findViewById(R.id.view_order_confirm_recept);
        assertEquals(1, list.getAdapter().getCount());
    }

    @Test
    public void aFailedConfirmOfAllPackagesKeepsTheScreenOpen() throws Exception {
        answer("onlineOrder/confirmCShopOrder.do", "{\"result\":\"1\"}");
        ArrayList<MyOrderPackage> packages = new ArrayList<>();
        packages.add(new MyOrderPackage(new JSONObject("{\"expressNo\":\"SF1\",\"isconfirmReceipt\":\"true\","
                + "\"itemList\":[{\"orderItemId\":\"11\",\"productName\":\"电视\"}]}"), "10001", "V01"));
        packages.add(new MyOrderPackage(new JSONObject("{\"expressNo\":\"SF2\",\"isconfirmReceipt\":\"true\","
                + "\"itemList\":[{\"orderItemId\":\"12\",\"productName\":\"冰箱\"}]}"), "10001", "V01"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyOrderComfirmReceptActivity.class);
        intent.putParcelableArrayListExtra("orderPack", packages);
        MyOrderComfirmReceptActivity activity = Robolectric.buildActivity(MyOrderComfirmReceptActivity.class, intent)
                .setup().get();

        activity.findViewById(R.id.text_all_confirm_accept).performClick();
        final String tag = new CustomDialog().getName();
        idleUntil(() -> activity.getFragmentManager().findFragmentByTag(tag) != null);
        ((DialogFragment) activity.getFragmentManager().findFragmentByTag(tag)).getDialog()
                .findViewById(com.mivaro.mobile.R.id.right_btn).performClick();
        awaitRequest("onlineOrder/confirmCShopOrder.do");
        idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals(activity.getString(R.string.act_myebuy_order_confirm_recept_failure), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }
}
