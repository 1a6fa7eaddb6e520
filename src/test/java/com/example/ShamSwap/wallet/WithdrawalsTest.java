/*
 * Tests the withdrawals list and the admin's details screen for one withdrawal: completing it,
 * rejecting it, deleting it, and the user's own view. Withdrawals are put straight into the store
 * with pending, so no user step is needed to create them. adminOpensTheWithdrawal signs the admin
 * in, waits for the pending summary, taps the only row and launches the details screen from the
 * captured intent; complete then opens the completion dialog, picks an outcome, fills its field
 * and confirms. Status changes are checked both in the store and in the notification the user
 * gets.
 */
package com.example.ShamSwap.wallet;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.example.ShamSwap.Activities.ProfileActivity;
import com.example.ShamSwap.Activities.WithdrawDetailsActivity;
import com.example.ShamSwap.Activities.WithdrawalActivity;
import com.example.ShamSwap.BackendTestBase;
import com.example.ShamSwap.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import backend.Store;

@RunWith(RobolectricTestRunner.class)
public class WithdrawalsTest extends BackendTestBase {

    /**
     * Status fields are left unset here; the rejection test expects statusId to read 0 for such a
     * withdrawal. Also used for an exchange request in the delete test.
     */
    private static Store.Request pending(int id, String userId, String userName, double amount) {
        Store.Request w = new Store.Request();
        w.id = id;
        w.userId = userId;
        w.userName = userName;
        w.typeId = 2;
        w.typeName = "USDT";
        w.amount = amount;
        w.address = "0x2b3c4d5e6f708192a3b4c5d6e7f8091a2b3c4d5e";
        return w;
    }

    /**
     * Waits on laid-out children rather than adapter items, so getChildAt can be used on the
     * result; each poll idles the main looper 20 ms so layout passes can run.
     */
    private static RecyclerView shownList(WithdrawalActivity list, int rows) {
        RecyclerView rv = list.findViewById(R.id.recycler_view_requests);
        idleUntil(rows + " rows shown", () -> {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(20));
            return rv.getChildCount() == rows;
        });
        return rv;
    }

    /** The admin opens the withdrawals list and taps the only row. */
    private WithdrawDetailsActivity adminOpensTheWithdrawal() throws Exception {
        server.store.withdraws.add(pending(1, "2", "Rami Haddad", 4));
        signIn(ADMIN, ADMIN_PASSWORD);
        WithdrawalActivity list = launch(WithdrawalActivity.class).get();
        RecyclerView pills = list.findViewById(R.id.rv_dynamic_pending);
        idleUntil("pending summary", () -> pills.getAdapter().getItemCount() == 1);
        // Robolectric records the started activity instead of launching it, so the intent is taken
        // and launched by hand.
        shownList(list, 1).getChildAt(0).performClick();
        Intent details = shadowOf(list).getNextStartedActivity();
        return launch(WithdrawDetailsActivity.class, details).get();
    }

    private static Dialog complete(WithdrawDetailsActivity details, int radio, int field, String text) {
        details.findViewById(R.id.btn_complete).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The radio button picks the outcome, and field is the input that outcome needs:
        // transaction ID or rejection cause.
        dialog.findViewById(radio).performClick();
        ((EditText) dialog.findViewById(field)).setText(text);
        dialog.findViewById(R.id.btnConfirm).performClick();
        return dialog;
    }

    @Test
    public void adminPaysAUsersWithdrawalWhichThenCannotBeDeletedAndTheUsersFiguresFollow() throws Exception {
        // Gives the user 10 of referral profits, so the paid 4 can be checked on the profile at
        // the end.
        ProfileTest.giveUserReferralProfits(server.store);
        WithdrawDetailsActivity details = adminOpensTheWithdrawal();
        assertEquals("Rami Haddad", ((TextView) details.findViewById(R.id.tv_detail_name)).getText().toString());
        assertEquals("$4.00", ((TextView) details.findViewById(R.id.tv_detail_amount)).getText().toString());
        assertEquals("Pending", ((TextView) details.findViewById(R.id.tv_detail_status)).getText().toString());

        complete(details, R.id.rbCompleted, R.id.etTransactionId, "0xpayout1");
        // The details screen closes once the server accepts the outcome.
        idleUntil("screen closed", details::isFinishing);
        Store.Request w = server.store.withdraws.get(0);
        assertEquals("Completed", w.statusName);
        assertEquals("0xpayout1", w.transactionID);
        Store.Notification n = server.store.notifications.get(server.store.notifications.size() - 1);
        assertEquals("2", n.userId);
        assertEquals("Withdrawal Approved", n.title);
        assertEquals("Your profit withdrawal of 4.00 USDT has been processed.", n.message);

        // A new details screen from the same intent tries to delete the withdrawal that is now
        // paid.
        WithdrawDetailsActivity again = launch(WithdrawDetailsActivity.class, details.getIntent()).get();
        again.findViewById(R.id.btn_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntil("refusal shown", () -> "Only a pending withdrawal can be deleted".equals(ShadowToast.getTextOfLatestToast()));
        // The refusal leaves the screen open and the store still holds the withdrawal.
        assertFalse("a paid withdrawal stays", again.isFinishing());
        assertEquals(1, server.store.withdraws.size());

        // Switches the session to the user within the same test.
        signIn(USER, USER_PASSWORD);
        ProfileActivity profile = launch(ProfileActivity.class).get();
        TextView withdrawn = profile.findViewById(R.id.txtwithdrawn);
        idleUntil("withdrawn shown", () -> withdrawn.getText().toString().equals("4.00"));
        // With 4 paid out of 10, withdrawn reads 4.00 and available 6.00.
        assertEquals("6.00", ((TextView) profile.findViewById(R.id.txtavailable)).getText().toString());
    }

    @Test
    public void aRejectionNeedsACauseAndTellsTheUserWhy() throws Exception {
        WithdrawDetailsActivity details = adminOpensTheWithdrawal();
        Dialog dialog = complete(details, R.id.rbRejected, R.id.etRejectionCause, "");
        // An empty cause is refused with a field error and the withdrawal keeps status 0.
        assertEquals("Reason required", ((EditText) dialog.findViewById(R.id.etRejectionCause)).getError().toString());
        assertEquals(0, server.store.withdraws.get(0).statusId);

        ((EditText) dialog.findViewById(R.id.etRejectionCause)).setText("Address is not yours");
        dialog.findViewById(R.id.btnConfirm).performClick();
        idleUntil("screen closed", details::isFinishing);
        assertEquals("Rejected", server.store.withdraws.get(0).statusName);
        Store.Notification n = server.store.notifications.get(server.store.notifications.size() - 1);
        assertEquals("Withdrawal Rejected", n.title);
        // The user's notification repeats the cause after "Reason: ".
        assertEquals("Your withdrawal request was rejected. Reason: Address is not yours", n.message);
    }

    @Test
    public void deletingAWithdrawalRemovesItAndNoExchangeRequest() throws Exception {
        // An exchange request with the same id and user as the withdrawal; it must survive, so the
        // delete acts on withdrawals only.
        Store.Request exchange = pending(1, "2", "Rami Haddad", 9);
        server.store.requests.add(exchange);
        WithdrawDetailsActivity details = adminOpensTheWithdrawal();
        details.findViewById(R.id.btn_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntil("screen closed", details::isFinishing);
        assertTrue(server.store.withdraws.isEmpty());
        assertEquals(1, server.store.requests.size());
    }

    @Test
    public void aUserSeesOnlyOwnWithdrawalsAndNoPlatformBalance() throws Exception {
        // Two withdrawals of different users; only user 2's should be listed for the signed-in
        // user.
        server.store.withdraws.add(pending(1, "3", "Lina Khoury", 7));
        server.store.withdraws.add(pending(2, "2", "Rami Haddad", 3));
        signIn(USER, USER_PASSWORD);
        WithdrawalActivity list = launch(WithdrawalActivity.class).get();
        RecyclerView rv = shownList(list, 1);
        // The row's name text is checked with endsWith, since it may hold more than the name.
        assertTrue(((TextView) rv.getChildAt(0).findViewById(R.id.tv_name)).getText().toString().endsWith("Rami Haddad"));
        // The platform balance card stays hidden for a non-admin user.
        assertEquals(View.GONE, list.findViewById(R.id.card_balance).getVisibility());
    }
}
