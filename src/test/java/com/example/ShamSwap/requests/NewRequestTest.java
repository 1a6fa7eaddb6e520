/*
 * Drives the new-request screen, where a deposit in one currency is paid out in another, through
 * the test backend. typed() signs in, picks the option and amount until the deposit address loads,
 * and checks the QR code and the summary text. typeAndOk() then taps Ok and fills the address in
 * the dialog that follows. The tests check the stored request, a refusal toast or the hidden Ok
 * button.
 */
package com.example.ShamSwap.requests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.example.ShamSwap.Activities.NewRequestActivity;
import com.example.ShamSwap.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Store;

@RunWith(RobolectricTestRunner.class)
public class NewRequestTest extends RequestsTestBase {

    private static final String WALLET = "0x2b3c4d5e6f708192a3b4c5d6e7f8091a2b3c4d5e";

    /** Tether -> ShamCash: the user deposits USDT to the own wallet address shown as QR, the amount less the fee is paid out. */
    private NewRequestActivity typed() throws Exception {
        signIn(USER, USER_PASSWORD);
        NewRequestActivity a = launch(NewRequestActivity.class).get();
        TextView address = a.findViewById(R.id.txtCopy);
        // The option click and the amount are repeated on every poll because the option's data
        // load asynchronously; polling ends once the label shows WALLET.
        idleUntil("deposit address shown", () -> {
            a.findViewById(R.id.option23).performClick();
            ((EditText) a.findViewById(R.id.amountInput1)).setText("50");
            return WALLET.equals(address.getText().toString());
        });
        assertEquals(View.VISIBLE, a.findViewById(R.id.qrCodeImageView).getVisibility());
        // 50 deposited less a fee of 1 gives the 49.0 quoted.
        assertEquals("You will Receive the amount of 49.0 USD  After complete a deposit of 50 USDT to the address below, click ok.",
                ((TextView) a.findViewById(R.id.text21)).getText().toString());
        return a;
    }

    /** Types 50 and confirms; a null account leaves the address field as the dialog shows it. */
    private AlertDialog typeAndOk(String shamCashAccount) throws Exception {
        typed().findViewById(R.id.btnOk).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The test has no id for the dialog's fields, so the address field is found by walking the
        // dialog's view tree.
        if (shamCashAccount != null) addressField(dialog.getWindow().getDecorView()).setText(shamCashAccount);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        return dialog;
    }

    /** The dialog's first field (the address; the transaction id field follows it). */
    private static EditText addressField(View v) {
        // Depth-first: returns the first EditText in child order, or null when the subtree has
        // none.
        if (v instanceof EditText) return (EditText) v;
        if (!(v instanceof ViewGroup)) return null;
        for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            EditText found = addressField(((ViewGroup) v).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void aDepositOfTetherBecomesAShamCashPayoutRequest() throws Exception {
        typeAndOk("SC-7788");
        idleUntil("request stored", () -> !server.store.requests.isEmpty());
        Store.Request r = server.store.requests.get(0);
        // amount is the 49 paid out and calculatedAmount the 50 deposited, and the typed account
        // is stored as the address.
        assertEquals(49.0, r.amount, 1e-9);
        assertEquals("USD", r.typeName);
        assertEquals(50.0, r.calculatedAmount, 1e-9);
        assertEquals("USDT", r.typeName2);
        assertEquals("SC-7788", r.address);
        idleUntil("done shown", () -> "Done".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void anUntouchedAddressIsRefused() throws Exception {
        // With no address typed the dialog still submits, and the client must refuse with a toast
        // and send nothing.
        typeAndOk(null);
        settle();
        assertEquals("Please enter amount and address", ShadowToast.getTextOfLatestToast());
        assertTrue(server.store.requests.isEmpty());
    }

    @Test
    public void anAmountTheFeeTakesWholeHidesOk() throws Exception {
        NewRequestActivity a = typed();
        ((EditText) a.findViewById(R.id.amountInput1)).setText("0.5");
        assertEquals(View.GONE, a.findViewById(R.id.btnOk).getVisibility());
    }
}
