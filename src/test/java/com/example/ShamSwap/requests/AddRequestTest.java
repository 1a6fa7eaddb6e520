/*
 * Drives the add-request screen under Robolectric against the test backend: currency spinners, the
 * computed output and fee, the confirm bottom sheet, system-status pushes over STOMP and the
 * signed request endpoint. The helpers chain in order. open() signs in and waits for the currency
 * types and ETA, exchange() picks currencies and an amount, preview() opens the sheet and finds it
 * by its "confirmSheet" tag, and confirm() taps Confirm twice with the tx id and address set in
 * between. Assertions then read the screen, the latest toast or server.store, whose suspension
 * flag some tests flip mid-flow.
 */
package com.example.ShamSwap.requests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.example.ShamSwap.Activities.AddRequestActivity;
import com.example.ShamSwap.Fragments.ConfirmBottomSheet;
import com.example.ShamSwap.R;
import com.example.ShamSwap.utils.SecurityUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import backend.Store;

@RunWith(RobolectricTestRunner.class)
public class AddRequestTest extends RequestsTestBase {

    /**
     * Waits for both the four currency types and a non-empty ETA, because the two load separately
     * and later assertions read either.
     */
    private AddRequestActivity open() throws Exception {
        signIn(USER, USER_PASSWORD);
        AddRequestActivity a = launch(AddRequestActivity.class).get();
        TextView eta = a.findViewById(R.id.tv_eta_value);
        idleUntil("types and system status", () -> ((Spinner) a.findViewById(R.id.spinnerFrom)).getCount() == 4
                && eta.getText().length() > 0);
        return a;
    }

    /** Picks the currencies by name (From first: it filters the To list), types the amount. */
    private void exchange(AddRequestActivity a, String from, String to, String amount) {
        select(a.findViewById(R.id.spinnerFrom), from);
        select(a.findViewById(R.id.spinnerTo), to);
        ((EditText) a.findViewById(R.id.inputAmount)).setText(amount);
    }

    private static void select(Spinner s, String name) {
        // Every matching position is selected in turn, so with duplicate names the last one wins.
        // settle() then lets the selection listener update dependent views such as the To list and
        // the output.
        for (int i = 0; i < s.getCount(); i++) if (s.getItemAtPosition(i).toString().equals(name)) s.setSelection(i);
        settle();
    }

    private ConfirmBottomSheet preview(AddRequestActivity a) {
        a.findViewById(R.id.btnPreview).performClick();
        settle();
        // Returns null if no sheet was shown, for example while preview is disabled.
        return (ConfirmBottomSheet) a.getSupportFragmentManager().findFragmentByTag("confirmSheet");
    }

    /** Receive flow: first tap shows the tx id and address fields, the second sends the request. */
    private void confirm(ConfirmBottomSheet sheet, String txid, String address) {
        View v = sheet.getView();
        // The first tap only reveals the tx id and address fields, so text set before it would go
        // to hidden fields.
        v.findViewById(R.id.btnConfirm).performClick();
        ((EditText) v.findViewById(R.id.input_txid)).setText(txid);
        ((EditText) v.findViewById(R.id.input_address)).setText(address);
        v.findViewById(R.id.btnConfirm).performClick();
    }

    @Test
    public void previewConfirmSendsASignedRequestTheServerStores() throws Exception {
        AddRequestActivity a = open();
        assertEquals("Transferred within about 1 hour", ((TextView) a.findViewById(R.id.tv_eta_value)).getText().toString());
        exchange(a, "USD", "USDT", "50");
        // 50 less a fee of 1 gives the 49.00 shown; the sheet then shows the account to pay into.
        assertEquals("49.00", ((TextView) a.findViewById(R.id.outputValue)).getText().toString());

        ConfirmBottomSheet sheet = preview(a);
        assertEquals("SC-4455-6677", ((TextView) sheet.getView().findViewById(R.id.txtAddress)).getText().toString());
        confirm(sheet, "SC-TX-1001", "0x5e6f708192a3b4c5d6e7f8091a2b3c4d5e6f7081");
        // The activity finishes after a successful send, so waiting for both the stored request
        // and isFinishing shows that the whole flow ended.
        idleUntil("request stored", () -> !server.store.requests.isEmpty() && a.isFinishing());

        Store.Request r = server.store.requests.get(0);
        assertEquals("2", r.userId);
        // amount is what the user receives (49 in the target currency) and calculatedAmount what
        // they pay (50 in the source), so typeName is the target and typeName2 the source.
        assertEquals(49.0, r.amount, 1e-9);
        assertEquals("USDT", r.typeName);
        assertEquals(50.0, r.calculatedAmount, 1e-9);
        assertEquals("USD", r.typeName2);
        assertEquals("Pending", r.statusName);
        assertEquals("SC-TX-1001", r.transactionIDSender);
        assertEquals("Request submitted", ShadowToast.getTextOfLatestToast());
        // Sending also creates a "New Request" notification for user "1", the admin in these
        // tests.
        assertTrue(server.store.notifications.stream().anyMatch(n -> n.userId.equals("1") && n.title.equals("New Request")));
    }

    @Test
    public void feeFollowsTheHigherMarginAndTooSmallAResultIsRefused() throws Exception {
        AddRequestActivity a = open();
        exchange(a, "EUR", "USD", "200"); // 216 USD less 1.5 %
        // 200 EUR converts to 216 USD, and 1.5% of that is 3.24, leaving 212.76; the fee label
        // shows the margin that was applied.
        assertEquals("212.76", ((TextView) a.findViewById(R.id.outputValue)).getText().toString());
        assertEquals("Service fee: 1.5%", ((TextView) a.findViewById(R.id.tv_service_fee)).getText().toString());

        exchange(a, "USD", "USDT", "1.5"); // the $1 minimum fee leaves 0.50
        assertEquals("0.50", ((TextView) a.findViewById(R.id.outputValue)).getText().toString());
        confirm(preview(a), "SC-TX-1002", "0x5e6f708192a3b4c5d6e7f8091a2b3c4d5e6f7081");
        settle();
        // 0.50 is under the minimum of 1, so the client refuses before any request reaches the
        // store.
        assertEquals("Enter an amount of at least 1 and an address", ShadowToast.getTextOfLatestToast());
        assertTrue(server.store.requests.isEmpty());
    }

    @Test
    public void payingFromTheWalletNeedsTheBalance() throws Exception {
        AddRequestActivity a = open();
        exchange(a, "USDT", "USD", "300");
        View sheet = preview(a).getView();
        // Paying from the wallet checks the balance on the first confirm tap. 300 exceeds the 250
        // available, so the shortfall line appears and the address card stays hidden.
        sheet.findViewById(R.id.btnConfirm).performClick();
        TextView shortfall = sheet.findViewById(R.id.balancenotenough);
        idleUntil("balance checked", () -> shortfall.getVisibility() == View.VISIBLE);
        assertEquals("Insufficient balance. Available: 250.0 USDT", shortfall.getText().toString());
        assertEquals(View.GONE, sheet.findViewById(R.id.addresscard).getVisibility());
    }

    @Test
    public void aSuspendedSystemDisablesPreviewAndTheServerRefusesRequests() throws Exception {
        // Set before launch, so the first status load already reports the suspension.
        server.store.settings.requestsSuspended = true;
        AddRequestActivity a = open();
        idleUntil("suspended shown", () -> a.findViewById(R.id.cardSystemSuspended).getVisibility() == View.VISIBLE);
        assertFalse(a.findViewById(R.id.btnPreview).isEnabled());

        // the administration lifts the suspension (developer tools publish it live), then suspends again
        // while the confirm sheet is open
        server.store.settings.requestsSuspended = false;
        // A message published before the screen subscribes would be lost, so the test waits for
        // the subscription first.
        awaitSubscription("/topic/systemstatus");
        server.stomp.publish("/topic/systemstatus", "{\"type\":\"SYSTEM_SUSPENSION\",\"suspended\":false}");
        idleUntil("preview enabled", () -> a.findViewById(R.id.btnPreview).isEnabled());
        exchange(a, "USD", "USDT", "50");
        ConfirmBottomSheet sheet = preview(a);
        // The server flag is set again without a push, so the open sheet still allows confirm and
        // only the server's refusal stops the request.
        server.store.settings.requestsSuspended = true;
        confirm(sheet, "SC-TX-1003", "0x5e6f708192a3b4c5d6e7f8091a2b3c4d5e6f7081");
        idleUntil("refusal shown", () -> "New requests are suspended by the administration.".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(server.store.requests.isEmpty());
    }

    @Test
    public void swappingAndLiveUpdatesKeepTheCurrenciesShown() throws Exception {
        AddRequestActivity a = open();
        Spinner from = a.findViewById(R.id.spinnerFrom), to = a.findViewById(R.id.spinnerTo);
        exchange(a, "EUR", "SYP", "10");
        // Swap exchanges the two selections.
        a.findViewById(R.id.btnSwap).performClick();
        settle();
        assertEquals("SYP", from.getSelectedItem().toString());
        assertEquals("EUR", to.getSelectedItem().toString());

        awaitSubscription("/topic/systemstatus");
        // An ETA update makes the screen reload its currency types. The reloaded adapter items are
        // new objects, so the identity check on position 0 detects the reload.
        server.stomp.publish("/topic/systemstatus", "{\"type\":\"ETA_UPDATED\",\"etaValue\":\"4h\"}");
        Object before = from.getItemAtPosition(0);
        idleUntil("types reloaded", () -> from.getItemAtPosition(0) != before);
        settle();
        // After the reload the earlier selections are restored by name instead of falling back to
        // position 0.
        assertEquals("SYP", from.getSelectedItem().toString());
        assertEquals("EUR", to.getSelectedItem().toString());

        // the source becomes the currency that was the target: the request is for the target now shown
        select(from, "EUR");
        ((EditText) a.findViewById(R.id.inputAmount)).setText("50");
        confirm(preview(a), "SC-TX-1005", "SC-5566");
        idleUntil("request stored", () -> !server.store.requests.isEmpty());
        // The stored typeName must match whatever the To spinner shows now that the source has
        // taken the old target.
        assertEquals(to.getSelectedItem().toString(), server.store.requests.get(0).typeName);
    }

    @Test
    public void theConfirmSheetOutlivesARotation() throws Exception {
        signIn(USER, USER_PASSWORD);
        ActivityController<AddRequestActivity> c = launch(AddRequestActivity.class);
        idleUntil("types", () -> ((Spinner) c.get().findViewById(R.id.spinnerFrom)).getCount() == 4);
        exchange(c.get(), "USD", "USDT", "50");
        preview(c.get());

        // recreate() rebuilds the activity as a rotation would. The sheet is then looked up again
        // in the new fragment manager and must still show the account and send.
        c.recreate();
        settle();
        ConfirmBottomSheet sheet = (ConfirmBottomSheet) c.get().getSupportFragmentManager().findFragmentByTag("confirmSheet");
        assertEquals("SC-4455-6677", ((TextView) sheet.getView().findViewById(R.id.txtAddress)).getText().toString());
        confirm(sheet, "SC-TX-1006", "0x5e6f708192a3b4c5d6e7f8091a2b3c4d5e6f7081");
        idleUntil("request stored", () -> !server.store.requests.isEmpty() && c.get().isFinishing());
        assertEquals(49.0, server.store.requests.get(0).amount, 1e-9);
    }

    @Test
    public void liveStatusComesBackAfterAFailedReconnectAndStopsWithTheScreen() throws Exception {
        signIn(USER, USER_PASSWORD);
        ActivityController<AddRequestActivity> c = launch(AddRequestActivity.class);
        awaitSubscription("/topic/systemstatus");
        // The first reconnect attempt fails, and the second awaitSubscription waits for the retry
        // to resubscribe before publishing.
        failFirstReconnect();
        awaitSubscription("/topic/systemstatus");
        server.stomp.publish("/topic/systemstatus", "{\"type\":\"SYSTEM_SUSPENSION\",\"suspended\":true}");
        idleUntil("suspended shown", () -> c.get().findViewById(R.id.cardSystemSuspended).getVisibility() == View.VISIBLE);

        // Destroying the activity must close the socket, leaving the topic with no subscriber.
        c.pause().stop().destroy();
        idleUntil("socket closed", () -> !server.stomp.hasSubscriber("/topic/systemstatus"));
    }

    @Test
    public void aWrongSignatureIsRefusedAndTheRightOneTaken() throws Exception {
        String token = token(USER, USER_PASSWORD);
        String body = new JSONObject().put("amount", 49.0).put("address", "0xabc").put("typeId", 2).put("userId", "2")
                .put("transactionIDSender", "SC-TX-1004").put("calculatedAmount", 50.0).put("depositTypeID", 1).toString();
        // The signed string joins userId, address, amount, calculatedAmount, transaction id and
        // timestamp in this order. The doubles append as "49.0" and "50.0", and the server must
        // recompute exactly this text from the body and headers.
        String raw = "2" + "0xabc" + 49.0 + 50.0 + "SC-TX-1004" + "1700000000000";

        String[] refused = call("POST", "requests/add", token, body,
                "X-Signature", SecurityUtils.generateSignature(raw + "0"), "X-Timestamp", "1700000000000");
        assertEquals("403", refused[0]);
        assertTrue(refused[1], refused[1].contains("Invalid Security Token - Access Denied"));
        assertTrue(server.store.requests.isEmpty());

        String[] taken = call("POST", "requests/add", token, body,
                "X-Signature", SecurityUtils.generateSignature(raw), "X-Timestamp", "1700000000000");
        // The response body is the assertion message, so a non-200 status reports the server's
        // reason.
        assertEquals(taken[1], "200", taken[0]);
        assertEquals(1, server.store.requests.size());
    }
}
