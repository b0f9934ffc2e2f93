/*
 * Checks the self-pick receiver editor. It opens prefilled with the receiver name and phone from
 * its intent extras. Save-and-use finishes the screen only once the name is not empty and the
 * phone has a full eleven digits. All three clicks act on the same activity in order, so any
 * earlier finish would break the later checks.
 */
package com.mivaro.mobile.ebuy.transaction.shopcart2.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.mivaro.mobile.ebuy.transaction.R;
import com.mivaro.mobile.module.NoModules;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UpdateReceiverInfoActivityTest {

    @Before
    public void setUp() {
        // Called before each test, ahead of building the activity.
        NoModules.build();
    }

    @Test
    public void receiverIsKeptOnlyWhenNameAndPhoneAreValid() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UpdateReceiverInfoActivity.class);
        intent.putExtra("cart2_self_pick_receiver_name", "王明");
        intent.putExtra("cart2_self_pick_receiver_phone", "13812345678");
        UpdateReceiverInfoActivity activity = Robolectric.buildActivity(UpdateReceiverInfoActivity.class, intent)
                .setup().get();
        EditText name = (EditText) activity.findViewById(R.id.et_cart2_uri_receiver_name);
        EditText phone = (EditText) activity.findViewById(R.id.et_cart2_uri_receiver_phone);
        assertEquals("王明", name.getText().toString());
        assertEquals("13812345678", phone.getText().toString());

        // An empty name must block saving, so the screen stays open.
        name.setText("");
        activity.findViewById(R.id.btn_cart2_uri_save_and_use).performClick();
        assertFalse(activity.isFinishing());

        name.setText("李华");
        // A six-digit phone is rejected even with a valid name.
        phone.setText("138123");
        activity.findViewById(R.id.btn_cart2_uri_save_and_use).performClick();
        assertFalse(activity.isFinishing());

        // An eleven-digit phone with a non-empty name is accepted, and the screen finishes.
        phone.setText("13900001111");
        activity.findViewById(R.id.btn_cart2_uri_save_and_use).performClick();
        assertTrue(activity.isFinishing());
    }
}
