/*
 * Drives the electronic invoice screen end to end. A canned queryEleInvoice.do reply lists one
 * invoice whose download link points back at the mock server. The test waits for the invoice
 * number and product to appear, taps the download text and accepts the CustomDialog that appears.
 * It then waits for the PDF to land in the external cache. permissionTip and find search the
 * fragment manager and the view tree, so the test needs no ids for the dialog or the download
 * button.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mivaro.mobile.components.dialog.CustomDialog;
import com.mivaro.mobile.ebuy.transaction.R;
import com.mivaro.mobile.ebuy.transaction.TransactionScreenTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class ElectircInvoiceNewActivityTest extends TransactionScreenTest {

    @Test
    public void electronicInvoicesOfTheOrderAreShownAndOneIsDownloaded() throws Exception {
        // downloadUrl is built from server.url so the download request comes back to the same mock
        // server, where the next answer supplies the file body.
        answer("queryEleInvoice.do", "{\"retCode\":\"0\",\"invoiceList\":[{\"invoiceStatus\":\"已开票\",\"invoiceItemList\":"
                + "[{\"productName\":\"电视\",\"invoiceCode\":\"044001\",\"invoiceNo\":\"778899\",\"invoiceContent\":\"明细\","
                + "\"downloadUrl\":\"" + server.url("/invoice/778899.pdf") + "\"}]}]}");
        answer("invoice/778899.pdf", "%PDF-1.4 invoice");
        // Write permission is granted up front, so the dialog clicked below is the app's
        // CustomDialog and no system permission request comes up.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ElectircInvoiceNewActivity.class);
        intent.putExtra("orderId", "10001");
        intent.putExtra("omsOrderId", "OMS1");
        intent.putExtra("vendorCode", "V01");
        final ElectircInvoiceNewActivity screen = Robolectric.buildActivity(ElectircInvoiceNewActivity.class, intent).setup().get();

        String request = awaitRequest("queryEleInvoice.do");
        assertTrue(request, request.contains("10001"));
        assertTrue(request, request.contains("V01"));
        idleUntil(new Condition() {
            @Override
            public boolean holds() {
                return shows(screen, "778899");
            }
        });
        assertTrue(shows(screen, "电视"));

        find(screen.getWindow().getDecorView(), screen.getString(R.string.elec_invoice_download)).performClick();
        idleUntil(new Condition() {
            @Override
            public boolean holds() {
                return permissionTip(screen) != null;
            }
        });
        CustomDialog tip = permissionTip(screen);
        tip.getDialog().findViewById(com.mivaro.mobile.components.R.id.right_btn).performClick();
        // The expected name joins invoiceNo and invoiceCode from the reply, 778899_044001.pdf,
        // under an elec folder of the external cache.
        final File pdf = new File(screen.getExternalCacheDir(), "elec/778899_044001.pdf");
        idleUntil(new Condition() {
            @Override
            public boolean holds() {
                // length() is 0 while the file does not exist, so this waits for the first written
                // bytes before the content is compared.
                return pdf.length() > 0;
            }
        });
        assertEquals("%PDF-1.4 invoice", new String(Files.readAllBytes(pdf.toPath()), "UTF-8"));
    }

    /**
     * Returns the first CustomDialog among the activity's framework fragments, or null while none
     * is attached, which is why idleUntil polls it.
     */
    private static CustomDialog permissionTip(Activity screen) {
        for (android.app.Fragment fragment : screen.getFragmentManager().getFragments()) {
            if (fragment instanceof CustomDialog) {
                return (CustomDialog) fragment;
            }
        }
        return null;
    }

    /**
     * Depth-first search for a TextView whose text equals the given string exactly; returns the
     * first match in child order, or null.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
