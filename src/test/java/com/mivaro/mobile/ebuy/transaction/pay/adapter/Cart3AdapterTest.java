package com.mivaro.mobile.ebuy.transaction.pay.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.widget.FrameLayout;

import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.ebuy.transaction.R;
import com.mivaro.mobile.ebuy.transaction.pay.model.Cart3PayInfo;
import com.mivaro.service.ebuy.service.transaction.modle.PayType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Cart3AdapterTest {

    @Test
    public void aPayTypeReplacedBelowTheFirstRowsOfTheCollapsedListIsReplacedInTheExpandedListToo() {
        SuningBaseActivity activity = Robolectric.buildActivity(SuningBaseActivity.class).setup().get();
        List<Cart3PayInfo> sn = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            sn.add(new Cart3PayInfo(PayType.EPAY_SDK, "10.00"));
        }
        Cart3PayInfo alipay = new Cart3PayInfo(PayType.ALIPAY, "10.00");
        Cart3PayInfo wx = new Cart3PayInfo(PayType.WXPAY, "10.00");
        List<Cart3PayInfo> list = new ArrayList<>(sn);
        list.addAll(Arrays.asList(alipay, wx));
        Cart3Adapter adapter = new Cart3Adapter(activity, list, null);
        adapter.setExpand(true, false, sn);

        // collapsed: three SN rows, then alipay and wx; wx (position 4) is replaced as the screen does
        Cart3PayInfo union = new Cart3PayInfo(PayType.UNIONPAY, "10.00");
        list.set(4, union);
        adapter.notify(union, 4, list);

        adapter.getView(2, null, new FrameLayout(activity)).findViewById(R.id.ll_indicator).performClick();
        assertEquals(6, adapter.getCount());
        assertSame(alipay, adapter.getItem(4));
        assertSame(union, adapter.getItem(5));
    }
}
