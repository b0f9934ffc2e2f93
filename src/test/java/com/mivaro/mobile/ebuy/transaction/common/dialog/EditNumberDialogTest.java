/*
 * Checks how the quantity dialog clamps a typed number before handing it to OnEditNumListener. The
 * dialog is built with num 2, max 99, available 50 and start count 3, shown in a bare activity,
 * and its view is kept for the tests to type into and click. A value over the stock is cut down
 * and passed on. A value under the start count is not passed on: the field is first raised, and
 * only the next confirm hands it over.
 */
package com.mivaro.mobile.ebuy.transaction.common.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.mivaro.mobile.ebuy.transaction.R;
import com.mivaro.mobile.ebuy.transaction.common.TransactionApplication;
import com.mivaro.mobile.module.BaseModule;
import com.mivaro.mobile.module.ModuleManager;
import com.mivaro.mobile.module.NoModules;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class EditNumberDialogTest {

    /**
     * The last number given to the listener; stays null while a confirm is refused.
     */
    private String confirmed;
    private View content;

    @Before
    public void setUp() {
        NoModules.build();
        TransactionApplication.setTsModule(new BaseModule() {
            @Override
            protected void registerRouter(ModuleManager moduleManager) {
            }
        });
        // Must exist before show() so the dialog has a fragment manager to be added to.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        new EditNumberDialog.Builder().setNum("2").setMaxNum("99").setAvaliableNum("50").setStartCount("3")
                .setmmOnEditNumListener(new EditNumberDialog.OnEditNumListener() {
                    @Override
                    public void editNum(String num) {
                        confirmed = num;
                    }
                }).show(activity.getFragmentManager());
        // Commits the pending show and runs queued main-thread work so getView() below returns the
        // built view rather than null.
        activity.getFragmentManager().executePendingTransactions();
        ShadowLooper.idleMainLooper();
        // Found by the tag that getName() gives on a fresh instance, which must match the tag
        // show() used or the cast gets null.
        EditNumberDialog dialog = (EditNumberDialog) activity.getFragmentManager().findFragmentByTag(new EditNumberDialog().getName());
        content = dialog.getView();
    }

    private EditText number() {
        return (EditText) content.findViewById(R.id.cart1_edit_product_num);
    }

    @Test
    public void quantityAboveStockIsCutToTheStock() {
        number().setText("120");
        content.findViewById(R.id.cart1_edit_confirm).performClick();

        // 120 is above both max 99 and available 50; the listener gets 50.
        assertEquals("50", confirmed);
    }

    @Test
    public void quantityBelowTheStartCountIsRaisedBeforeItIsTaken() {
        number().setText("1");
        content.findViewById(R.id.cart1_edit_confirm).performClick();
        // A first confirm with 1, below start count 3, reaches no listener and rewrites the field
        // to "3".
        assertNull(confirmed);
        assertEquals("3", number().getText().toString());

        // The second confirm takes the raised value as it stands.
        content.findViewById(R.id.cart1_edit_confirm).performClick();
        assertEquals("3", confirmed);
    }
}
