/*
 * Drives the notifications screen against the test backend. Each test signs in, seeds or reads
 * server.store.notifications, launches NotificationsActivity and waits on idleUntil conditions
 * before checking rows, the unread dot, the empty state and the stored read flags. The unread
 * helper counts a user's stored notifications that are still unread, so read changes are checked
 * on the server and not only on screen. The second test swaps in its own NotificationAdapter to
 * check that a click stays tied to the clicked item, not to its row position, when the list shifts
 * before the server replies.
 */
package com.example.ShamSwap.notifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.ShamSwap.Activities.NotificationsActivity;
import com.example.ShamSwap.Adapters.NotificationAdapter;
import com.example.ShamSwap.BackendTestBase;
import com.example.ShamSwap.R;
import com.example.ShamSwap.Models.NotificationModel;
import com.example.ShamSwap.complaints.Complaints;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import backend.Store;

@RunWith(RobolectricTestRunner.class)
public class NotificationsTest extends BackendTestBase {

    /**
     * Counts across every stored notification, not only the ones shown, filtering on an exact
     * userId; after the first click in the test below it gives 1 for user "2".
     */
    private long unread(String userId) {
        return server.store.notifications.stream().filter(n -> n.userId.equals(userId) && !n.read).count();
    }

    @Test
    public void listShowsOwnNotificationsAndMarksThemRead() throws Exception {
        signIn(USER, USER_PASSWORD);
        server.store.notify("2", "Request Completed", "Your request #4 has been completed successfully", "MESSAGE");
        Store.Notification rejected = server.store.notify("2", "Withdrawal Rejected", "Your withdrawal request was rejected.", "REJECTED");
        // Seeded for user "3" so that a list count of 2 shows other users' rows are left out, and
        // so that read-all can be shown to leave it unread.
        server.store.notify("3", "New Complaint", "someone else's", "complaint");

        NotificationsActivity screen = launch(NotificationsActivity.class).get();
        RecyclerView list = screen.findViewById(R.id.recyclerNotifications);
        idleUntil("list shown", () -> list.getAdapter().getItemCount() == 2);
        // Rows are read with getChildAt below, which only returns attached child views, so the
        // layout pass has to run first.
        laidOut(list);

        // newest first, titles and bodies in the user's words
        View first = list.getChildAt(0);
        // The rejection was stored second yet shows first, and its stored title "Withdrawal
        // Rejected" is expected back with only the first word capitalised.
        assertEquals("Withdrawal rejected", ((TextView) first.findViewById(R.id.txtTitle)).getText().toString());
        View second = list.getChildAt(1);
        assertEquals("Request completed", ((TextView) second.findViewById(R.id.txtTitle)).getText().toString());
        assertEquals("Your request #4 has been completed successfully", ((TextView) second.findViewById(R.id.txtMessage)).getText().toString());
        assertEquals(View.VISIBLE, first.findViewById(R.id.viewUnreadDot).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.layoutEmptyState).getVisibility());

        first.performClick();
        // Polls the object that notify returned, so the check passes only once its read flag is
        // set in the store; the other user-2 notification stays unread, which gives 1.
        idleUntil("one marked read", () -> rejected.read);
        assertEquals(1, unread("2"));

        screen.findViewById(R.id.btnReadAll).performClick();
        idleUntil("all marked read", () -> unread("2") == 0);
        // Read-all covers only the signed-in user, so user 3's notification is still unread.
        assertEquals(1, unread("3"));
        laidOut(list);
        // After a fresh layout, the second row, which was read only through read-all, no longer
        // shows its unread dot.
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.viewUnreadDot).getVisibility());
    }

    @Test
    public void aRowDroppedBeforeTheServerAnswersLeavesTheClickedOneRead() throws Exception {
        signIn(USER, USER_PASSWORD);
        Store.Notification older = server.store.notify("2", "Deposit Success", "Received 5 USDT", "MESSAGE");
        Store.Notification newer = server.store.notify("2", "Request Completed", "Your request #4 has been completed successfully", "MESSAGE");
        NotificationsActivity screen = launch(NotificationsActivity.class).get();
        RecyclerView list = screen.findViewById(R.id.recyclerNotifications);
        idleUntil("list shown", () -> list.getAdapter().getItemCount() == 2);

        List<NotificationModel> shown = new ArrayList<>();
        // Builds the rows newest first, as the screen orders them, and all unread, so row 1 holds
        // the older notification.
        for (Store.Notification n : new Store.Notification[]{newer, older}) {
            shown.add(new NotificationModel(n.id, n.title, n.message, n.type, n.createdAt, false));
        }
        NotificationAdapter adapter = new NotificationAdapter(shown, screen);
        list.setAdapter(adapter);
        boolean[] answered = {false};
        // onChanged fires only for whole-list change notifications, so the flag marks the
        // adapter's refresh after the server's reply; the notifyItemRemoved call below goes to
        // onItemRangeRemoved and does not set it.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                answered[0] = true;
            }
        });
        row(list, 1).performClick();
        shown.remove(0); // the owner drops the first row before the server answers
        adapter.notifyItemRemoved(0);
        idleUntil("server answered", () -> answered[0]);
        // The click was for older, which is now at index 0 after the removal. The store shows only
        // that item read, newer untouched, and the model left in the list is read too.
        assertTrue(older.read);
        assertFalse(newer.read);
        assertTrue(shown.get(0).isRead());
    }

    @Test
    public void noNotificationsShowsTheEmptyState() throws Exception {
        // The trader has no seeded notifications, so the list comes back empty.
        signIn(TRADER, TRADER_PASSWORD);
        NotificationsActivity screen = launch(NotificationsActivity.class).get();
        View empty = screen.findViewById(R.id.layoutEmptyState);
        idleUntil("empty state", () -> empty.getVisibility() == View.VISIBLE);
        assertFalse(screen.findViewById(R.id.recyclerNotifications).isShown());
    }
}
