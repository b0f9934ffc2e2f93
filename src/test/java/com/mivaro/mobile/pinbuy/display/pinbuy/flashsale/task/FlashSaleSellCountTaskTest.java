/*
 * Feeds JSON straight into FlashSaleSellCountTask's response parser, with no network. A code of
 * "1" gives a success whose data maps each itemCode to its sold count, and a code of "0" gives a
 * failure.
 */
package com.mivaro.mobile.pinbuy.display.pinbuy.flashsale.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.pinbuy.display.pinbuy.flashsale.model.FlashSaleSellCountModel;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class FlashSaleSellCountTaskTest {

    @Test
    @SuppressWarnings("unchecked")
    public void soldCountsAreKeyedByItemCodeAndOtherCodesFail() throws Exception {
        FlashSaleSellCountTask task = new FlashSaleSellCountTask();
        SuningNetResult ok = task.onNetResponse(new JSONObject(
                "{\"code\":\"1\",\"data\":[{\"itemCode\":\"A1\",\"saledStore\":12},{\"itemCode\":\"B2\",\"saledStore\":0}]}"));
        assertTrue(ok.isSuccess());
        Map<String, FlashSaleSellCountModel> counts = (Map<String, FlashSaleSellCountModel>) ok.getData();
        // Both entries are kept, including B2 with saledStore 0, so a zero count is not dropped.
        assertEquals(2, counts.size());
        assertEquals(12, counts.get("A1").saledStore);
        assertEquals(0, counts.get("B2").saledStore);

        // Only the failure itself is checked here, not the message text.
        assertFalse(task.onNetResponse(new JSONObject("{\"code\":\"0\",\"msg\":\"busy\"}")).isSuccess());
    }
}
