/*
 * Checks EbuyResManager.getResId, which maps numeric codes to drawable ids from the res module.
 */
package com.mivaro.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.mivaro.plugin.res.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EbuyResManagerTest {

    @Test
    public void commonCodesResolveToTheirDrawablesAndOthersToMinusOne() {
        // Code 100010 maps to the 404 empty-state drawable, and the id must load as a real
        // drawable.
        int resId = EbuyResManager.getResId(100010);
        assertEquals(R.drawable.com_res_empty_404, resId);
        assertNotNull(RuntimeEnvironment.getApplication().getResources().getDrawable(resId));
        // Codes outside the known set give -1, whether they are near a known code, shorter or in
        // the same range.
        assertEquals(-1, EbuyResManager.getResId(110010));
        assertEquals(-1, EbuyResManager.getResId(10001));
        assertEquals(-1, EbuyResManager.getResId(100099));
    }
}
