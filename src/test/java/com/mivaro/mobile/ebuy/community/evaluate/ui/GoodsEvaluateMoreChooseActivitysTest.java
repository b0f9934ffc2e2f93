/*
 * Drives the extra-tags choice screen with one tag of three options, the third already checked,
 * then taps a button in the first row and presses back. Choosing an option must clear the others
 * in the same tag. Back must finish the screen with result code 12 and put the edited tag list
 * under "more_tag".
 */
package com.mivaro.mobile.ebuy.community.evaluate.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;

import com.mivaro.mobile.ebuy.community.R;
import com.mivaro.mobile.ebuy.community.evaluate.model.EvaluateTagMoreItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class GoodsEvaluateMoreChooseActivitysTest {

    /**
     * Sets only the id and name on the new option.
     */
    private static EvaluateTagMoreItem.options option(int id, String name) {
        EvaluateTagMoreItem.options o = new EvaluateTagMoreItem.options();
        o.setOptionId(id);
        o.setOptionName(name);
        return o;
    }

    @Test
    public void tappedOptionIsCheckedAloneAndBackReturnsTheTags() {
        ArrayList<EvaluateTagMoreItem.options> options = new ArrayList<EvaluateTagMoreItem.options>();
        options.add(option(1, "small"));
        options.add(option(2, "fits"));
        options.add(option(3, "large"));
        // The third option starts checked, so the test can tell whether the tap clears it rather
        // than only setting the second option.
        options.get(2).setChecked(true);
        ArrayList<EvaluateTagMoreItem> tags = new ArrayList<EvaluateTagMoreItem>();
        tags.add(new EvaluateTagMoreItem(7, "size", options));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodsEvaluateMoreChooseActivitys.class)
                .putExtra("list_more_tag", tags);

        GoodsEvaluateMoreChooseActivitys screen = Robolectric.buildActivity(GoodsEvaluateMoreChooseActivitys.class, intent)
                .setup().get();
        ListView list = (ListView) screen.findViewById(R.id.lv_evaluate_more);
        // An exact 1080 by 1920 size and a layout pass make the ListView build its visible rows;
        // without them getChildAt(0) has no row to return.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // Runs pending main-looper work so that anything the list posted is done before the row is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        View row = list.getChildAt(0);
        row.findViewById(R.id.btn2).performClick();

        // Back is sent straight to onKeyDown, so the screen's own key handling builds and sets the
        // result.
        screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));

        ShadowActivity shadow = shadowOf(screen);
        assertTrue(screen.isFinishing());
        assertEquals(12, shadow.getResultCode());
        ArrayList<EvaluateTagMoreItem> back = (ArrayList<EvaluateTagMoreItem>) shadow.getResultIntent()
                .getSerializableExtra("more_tag");
        // Only the tapped option stays checked: index 1 is true, and index 0 and the pre-checked
        // index 2 are both false.
        assertFalse(back.get(0).getOptions().get(0).isChecked());
        assertTrue(back.get(0).getOptions().get(1).isChecked());
        assertFalse(back.get(0).getOptions().get(2).isChecked());
    }
}
