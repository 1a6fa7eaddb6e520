/*
 * Drives the requests list screen against the test backend and checks how it follows the server's
 * state. Each test creates requests through the API as one or more users, signs one user in and
 * launches RequestsActivity. Loading and live updates arrive asynchronously, so every check on the
 * list polls with idleUntil instead of asserting at once. A request added after awaitSubscription
 * has returned must reach the screen through the live channel, which is how the insert and
 * status-change steps are tested.
 */
package com.example.ShamSwap.requests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.example.ShamSwap.Activities.RequestDetailsActivity;
import com.example.ShamSwap.Activities.RequestsActivity;
import com.example.ShamSwap.Models.SystemRequest;
import com.example.ShamSwap.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Store;

/**
 * Every test runs with a 400dp by 900dp screen configuration.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h900dp")
public class RequestsListTest extends RequestsTestBase {

    /**
     * Scrolls and settles first because findViewHolderForAdapterPosition gives null for a row that
     * is not laid out, and reading itemView from that null would throw a NullPointerException.
     */
    private static View row(RequestsActivity a, int position) {
        RecyclerView list = a.findViewById(R.id.recycler_view_requests);
        list.scrollToPosition(position);
        settle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /**
     * Counts adapter items rather than laid-out children, so rows scrolled off screen are
     * included.
     */
    private static int count(RequestsActivity a, int list) {
        return ((RecyclerView) a.findViewById(list)).getAdapter().getItemCount();
    }

    @Test
    public void aUserSeesOwnRequestsWithLiveInsertsAndStatusChanges() throws Exception {
        String user = token(USER, USER_PASSWORD);
        String admin = token(ADMIN, ADMIN_PASSWORD);
        // Amount 49 of type 2, paying 50 of type 1; the row shows the received amount with two
        // decimals, "$49.00".
        Store.Request mine = addRequest(user, 49, 2, 50, 1);
        addRequest(token(TRADER, TRADER_PASSWORD), 100, 1, 101, 2);
        signIn(USER, USER_PASSWORD);
        RequestsActivity a = launch(RequestsActivity.class).get();
        // One row out of two created requests shows that the other user's request is filtered out
        // for a non-admin.
        idleUntil("own request listed", () -> count(a, R.id.recycler_view_requests) == 1);
        assertEquals("$49.00", text(row(a, 0), R.id.tv_amount));
        assertEquals("Pending", text(row(a, 0), R.id.tv_status));
        idleUntil("pending summary", () -> count(a, R.id.rv_dynamic_pending) == 1);
        // The balance card stays hidden for a non-admin user; the admin test expects it visible.
        assertEquals(View.GONE, a.findViewById(R.id.card_balance).getVisibility());

        // Waits for the live subscription so the next insert cannot be sent before the screen
        // listens for it.
        awaitSubscription("/topic/requests-2");
        Store.Request second = addRequest(user, 20, 2, 21, 1);
        // The live insert goes on top, so from here the first request sits at position 1.
        idleUntil("new request on top", () -> count(a, R.id.recycler_view_requests) == 2);
        assertEquals("$20.00", text(row(a, 0), R.id.tv_amount));
        // statusId 2 with a cause is a rejection; the row prefixes the cause with "Reason for
        // rejection : ".
        call("PUT", "requests/complete/" + second.id, admin, "{\"transactionID\":\"\",\"statusId\":2,\"rejectionCause\":\"Wrong account\"}");
        idleUntil("rejected with its cause", () -> "Reason for rejection : Wrong account".equals(text(row(a, 0), R.id.tv_rejection)));

        // A lock with no body shows the request as Processing on the user's screen.
        call("PUT", "requests/lock/" + mine.id, admin, null);
        idleUntil("shown as processing", () -> "Processing".equals(text(row(a, 1), R.id.tv_status)));
        row(a, 1).performClick();
        // Tapping a locked row must start no activity.
        assertNull("a request being processed does not open", shadowOf(a).getNextStartedActivity());

        // statusId 1 with a transaction ID completes the request, after which a tap opens it.
        call("PUT", "requests/complete/" + mine.id, admin, "{\"transactionID\":\"0xpaid\",\"statusId\":1,\"rejectionCause\":\"\"}");
        idleUntil("shown as completed", () -> "Completed".equals(text(row(a, 1), R.id.tv_status)));
        row(a, 1).performClick();
        Intent opened = shadowOf(a).getNextStartedActivity();
        assertEquals(RequestDetailsActivity.class.getName(), opened.getComponent().getClassName());
        // The details screen gets the request as a parcelable SystemRequest whose id equals the
        // server's id.
        assertEquals(mine.id, ((SystemRequest) opened.getParcelableExtra(RequestDetailsActivity.EXTRA_REQUEST)).getId());
    }

    @Test
    public void theAdminSeesAllAndFiltersAndSorts() throws Exception {
        // The second request is rejected before the admin signs in, so its cause comes with the
        // first load rather than a live update.
        Store.Request first = addRequest(token(USER, USER_PASSWORD), 49, 2, 50, 1);
        Store.Request second = addRequest(token(TRADER, TRADER_PASSWORD), 100, 1, 101, 2);
        call("PUT", "requests/complete/" + second.id, token(ADMIN, ADMIN_PASSWORD),
                "{\"transactionID\":\"\",\"statusId\":2,\"rejectionCause\":\"Wrong account\"}");
        signIn(ADMIN, ADMIN_PASSWORD);
        RequestsActivity a = launch(RequestsActivity.class).get();
        idleUntil("all requests listed", () -> count(a, R.id.recycler_view_requests) == 2);
        assertEquals(View.VISIBLE, a.findViewById(R.id.card_balance).getVisibility());
        // The request added last is on top by default.
        assertEquals("Lina Khoury", text(row(a, 0), R.id.tv_name)); // newest first
        assertEquals("Reason for rejection : Wrong account", text(row(a, 0), R.id.tv_rejection));

        a.findViewById(R.id.btn_sort).performClick();
        // The sort button toggles the order and reports the new one in a toast.
        assertEquals("Oldest first", ShadowToast.getTextOfLatestToast());
        idleUntil("oldest first", () -> "Rami Haddad".equals(text(row(a, 0), R.id.tv_name)));

        // Only the first request is still pending, since the second was rejected.
        a.findViewById(R.id.chip_pending).performClick();
        idleUntil("only pending", () -> count(a, R.id.recycler_view_requests) == 1
                && text(row(a, 0), R.id.tv_amount).equals("$49.00"));
        a.findViewById(R.id.chip_completed).performClick();
        // No request is completed, so the completed chip shows the empty-state layout.
        idleUntil("nothing completed", () -> a.findViewById(R.id.layout_empty_state).getVisibility() == View.VISIBLE);
        // Sorting and filtering happen on the screen only; the server's list keeps its creation
        // order.
        assertEquals(first.id, server.store.requests.get(0).id);
    }

    @Test
    public void deletingARowRemovesTheRequest() throws Exception {
        addRequest(token(USER, USER_PASSWORD), 49, 2, 50, 1);
        signIn(USER, USER_PASSWORD);
        RequestsActivity a = launch(RequestsActivity.class).get();
        idleUntil("listed", () -> count(a, R.id.recycler_view_requests) == 1);

        // The delete icon is visible on the user's own pending request.
        assertEquals(View.VISIBLE, row(a, 0).findViewById(R.id.iv_delete).getVisibility());
        row(a, 0).findViewById(R.id.iv_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Waits for both the server's store and the screen to be empty, so the delete has reached
        // the server and the list has updated.
        idleUntil("deleted", () -> server.store.requests.isEmpty()
                && a.findViewById(R.id.layout_empty_state).getVisibility() == View.VISIBLE);
        assertTrue(count(a, R.id.recycler_view_requests) == 0);
    }

    @Test
    public void liveUpdatesComeBackAfterAFailedReconnectAndResumingStartsNoQueue() throws Exception {
        signIn(USER, USER_PASSWORD);
        ActivityController<RequestsActivity> c = launch(RequestsActivity.class);
        awaitSubscription("/topic/requests-2");
        // The first awaitSubscription makes sure a connection exists to break; the second waits
        // for the subscription to come back after the failed reconnect.
        failFirstReconnect();
        awaitSubscription("/topic/requests-2");
        // A row appearing after this post shows that inserts reach the list again once
        // reconnected.
        addRequest(token(USER, USER_PASSWORD), 49, 2, 50, 1);
        idleUntil("live insert", () -> count(c.get(), R.id.recycler_view_requests) == 1);

        // Each started Volley request queue runs its own dispatcher threads, so an unchanged count
        // after three pause and resume cycles means resuming started no new queue.
        long threads = volleyThreads();
        for (int i = 0; i < 3; i++) c.pause().resume();
        assertEquals(threads, volleyThreads());
    }
}
