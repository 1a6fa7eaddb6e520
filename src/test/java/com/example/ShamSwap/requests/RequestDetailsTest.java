/*
 * Drives the request-details screen as an admin and as the owning user against the test backend.
 * Each test seeds a request through addRequest with the user's token and opens it with the intent
 * from details(request); opening it as an admin locks it on the server. The process helper runs
 * the complete dialog, first checking that an empty field is refused. The tests then check status,
 * lock holder, balances and notifications in server.store, and that the server refuses an admin
 * without the lock and the owner.
 */
package com.example.ShamSwap.requests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.example.ShamSwap.Activities.RequestDetailsActivity;
import com.example.ShamSwap.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import backend.Store;

@RunWith(RobolectricTestRunner.class)
public class RequestDetailsTest extends RequestsTestBase {

    /**
     * The seeded request object; tests poll its fields directly because the backend updates this
     * same instance.
     */
    private Store.Request request;

    /** A request of the user: pays 50 USD (ShamCash), receives 49 USDT. The admin opens it. */
    private RequestDetailsActivity openAsAdmin() throws Exception {
        // Going by the balances checked on completion, 49 is received in type 2 and 50 is paid in
        // type 1.
        request = addRequest(token(USER, USER_PASSWORD), 49, 2, 50, 1);
        signIn(ADMIN, ADMIN_PASSWORD);
        return launch(RequestDetailsActivity.class, details(request)).get();
    }

    private static String text(RequestDetailsActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The complete dialog: the option's field left empty is refused, then the text is sent. */
    private static void process(RequestDetailsActivity a, int option, int field, String text) {
        a.findViewById(R.id.btn_complete).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(option).performClick();
        // The first confirm runs with the chosen option's field still empty, which must set an
        // error on it and keep the dialog open.
        dialog.findViewById(R.id.btnConfirm).performClick();
        assertNotNull(((EditText) dialog.findViewById(field)).getError());
        ((EditText) dialog.findViewById(field)).setText(text);
        dialog.findViewById(R.id.btnConfirm).performClick();
    }

    @Test
    public void theAdminLocksOnOpenAndCompletesWithATxid() throws Exception {
        RequestDetailsActivity a = openAsAdmin();
        // Opening as the admin locks the request: status 4, with lockedBy set to "1", the admin's
        // id.
        idleUntil("locked by the admin", () -> request.statusId == 4 && "1".equals(request.lockedBy));

        process(a, R.id.rbCompleted, R.id.etTransactionId, "0xpaidout");
        idleUntil("completed", () -> request.statusId == 1 && a.isFinishing());

        assertEquals("0xpaidout", request.transactionID);
        // Completion moves money: the 49 paid out leaves type 2 (4000 to 3951) and the 50 paid in
        // joins type 1 (5000 to 5050).
        assertEquals(4000 - 49, server.store.type(2).balance, 1e-9);
        assertEquals(5000 + 50, server.store.type(1).balance, 1e-9);
        assertTrue(server.store.notifications.stream().anyMatch(n -> n.userId.equals("2")
                && n.title.equals("Request Completed") && n.message.equals("Your request #1 has been completed successfully")));

        signIn(USER, USER_PASSWORD);
        // Reopened as the owner, the screen shows the closed state: status text, tx id and
        // closed-at row, with no complete button.
        RequestDetailsActivity mine = launch(RequestDetailsActivity.class, details(request)).get();
        assertEquals("Completed", text(mine, R.id.tv_detail_status));
        assertEquals("0xpaidout", text(mine, R.id.tv_detail_transaction_id));
        assertEquals(View.VISIBLE, mine.findViewById(R.id.layout_closed_at).getVisibility());
        assertEquals(View.GONE, mine.findViewById(R.id.btn_complete).getVisibility());
    }

    @Test
    public void aRejectionNeedsACauseAndMovesNoMoney() throws Exception {
        RequestDetailsActivity a = openAsAdmin();
        idleUntil("locked", () -> request.statusId == 4);
        process(a, R.id.rbRejected, R.id.etRejectionCause, "Wrong account");
        idleUntil("rejected", () -> request.statusId == 2 && a.isFinishing());

        assertEquals("Wrong account", request.rejectionCause);
        // A rejection leaves the type 2 balance at 4000.
        assertEquals(4000, server.store.type(2).balance, 1e-9);
        assertTrue(server.store.notifications.stream().anyMatch(n -> n.title.equals("Request Rejected")
                && n.message.equals("Your request #1 has been rejected. Reason: Wrong account")));
    }

    @Test
    public void onlyTheAdminHoldingTheLockMayProcess() throws Exception {
        Store.User other = new Store.User();
        other.id = "9";
        other.email = "admin2@shamswap.local";
        other.fullName = "Second Admin";
        other.roleId = "2";
        // A second admin with role "2" is put straight into the store so it can take the lock.
        server.store.users.put(other.id, other);
        request = addRequest(token(USER, USER_PASSWORD), 49, 2, 50, 1);
        // Built before the lock is taken, so the intent still carries the pending state while the
        // server already holds the request locked.
        android.content.Intent fromTheList = details(request); // the list still says Pending
        // Locks through the API as the second admin, so the signed-in admin then opens a request
        // someone else holds.
        call("PUT", "requests/lock/" + request.id, server.store.issueToken(other), null);

        signIn(ADMIN, ADMIN_PASSWORD);
        RequestDetailsActivity a = launch(RequestDetailsActivity.class, fromTheList).get();
        idleUntil("locked dialog", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog locked = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("This request is being processed by another admin!",
                ((TextView) locked.findViewById(android.R.id.message)).getText().toString());
        // Besides the dialog, the complete button is disabled.
        assertFalse(a.findViewById(R.id.btn_complete).isEnabled());

        String body = "{\"transactionID\":\"0x1\",\"statusId\":1,\"rejectionCause\":\"\"}";
        // An admin without the lock gets 409, and the owner gets 403 on both completing and
        // locking; the lock stays with "9".
        assertEquals("409", call("PUT", "requests/complete/" + request.id, token(ADMIN, ADMIN_PASSWORD), body)[0]);
        assertEquals("403", call("PUT", "requests/complete/" + request.id, token(USER, USER_PASSWORD), body)[0]);
        assertEquals("403", call("PUT", "requests/lock/" + request.id, token(USER, USER_PASSWORD), null)[0]);
        assertEquals("9", request.lockedBy);
    }

    @Test
    public void theOwnerSeesNoAdminControlsAndCanComplainAboutTheRequest() throws Exception {
        request = addRequest(token(USER, USER_PASSWORD), 49, 2, 50, 1);
        signIn(USER, USER_PASSWORD);
        RequestDetailsActivity a = launch(RequestDetailsActivity.class, details(request)).get();
        assertEquals(View.GONE, a.findViewById(R.id.btn_complete).getVisibility());
        // Status 0 is unchanged, so the owner's view took no lock.
        assertEquals(0, request.statusId); // a user's view takes no lock

        a.findViewById(R.id.btn_complain).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertEquals("Request ID : #1", ((TextView) sheet.findViewById(R.id.tvRequestRef)).getText().toString());
        sheet.findViewById(R.id.btnSubmitComplaint).performClick();
        // Submitting with an empty subject sets an error and stores nothing.
        assertNotNull(((EditText) sheet.findViewById(R.id.etSubject)).getError());
        ((EditText) sheet.findViewById(R.id.etSubject)).setText("Not received");
        ((EditText) sheet.findViewById(R.id.etMessage)).setText("The USDT has not arrived yet.");
        sheet.findViewById(R.id.btnSubmitComplaint).performClick();
        // Waiting for both the stored complaint and the closed sheet shows that the submission
        // went through and the sheet was dismissed.
        idleUntil("complaint stored", () -> !server.store.complaints.isEmpty() && !sheet.isShowing());
        assertEquals(Long.valueOf(request.id), server.store.complaints.get(0).requestId);
    }

    @Test
    public void liveStatusComesBackAfterAFailedReconnect() throws Exception {
        request = addRequest(token(USER, USER_PASSWORD), 49, 2, 50, 1);
        signIn(USER, USER_PASSWORD);
        RequestDetailsActivity a = launch(RequestDetailsActivity.class, details(request)).get();
        // The topic name carries the owner's user id, "2".
        awaitSubscription("/topic/requests-2");
        failFirstReconnect();
        awaitSubscription("/topic/requests-2");
        // The pushed statusName must replace the status text the screen shows.
        server.stomp.publish("/topic/requests-2", "{\"id\":" + request.id + ",\"statusId\":4,\"statusName\":\"Processing\"}");
        idleUntil("status pushed", () -> "Processing".equals(text(a, R.id.tv_detail_status)));
    }
}
