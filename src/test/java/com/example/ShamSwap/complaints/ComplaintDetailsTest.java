/*
 * Robolectric tests of the complaint details screen against the backend in BackendTestBase. open
 * builds the intent that a list row would send and launches it through a controller, which is kept
 * so a test can destroy the screen, and it keeps the timeline. reply types and sends a message,
 * then waits for the timeline to reach a given size. newestEntry reads the first laid-out entry,
 * and lastNotification finds the last stored notification for a user. The tests inspect the same
 * Store.Complaint object they seeded after each action, which shows that the server changes it in
 * place.
 */
package com.example.ShamSwap.complaints;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.ShamSwap.Activities.ComplaintDetailsActivity;
import com.example.ShamSwap.Activities.RequestDetailsActivity;
import com.example.ShamSwap.BackendTestBase;
import com.example.ShamSwap.Models.SystemRequest;
import com.example.ShamSwap.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import backend.BackendServer;
import backend.Store;

@RunWith(RobolectricTestRunner.class)
public class ComplaintDetailsTest extends BackendTestBase {
    /**
     * The controller is kept so a test can run pause, stop and destroy and then check that the
     * socket closed.
     */
    private ActivityController<ComplaintDetailsActivity> controller;
    private ComplaintDetailsActivity screen;
    private RecyclerView timeline;

    /** Opens the screen as a list row does: the complaint as Gson JSON in EXTRA_COMPLAINT_DATA. */
    private void open(Store.Complaint c) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ComplaintDetailsActivity.class);
        intent.putExtra(ComplaintDetailsActivity.EXTRA_COMPLAINT_DATA, BackendServer.GSON.toJson(c));
        controller = launch(ComplaintDetailsActivity.class, intent);
        screen = controller.get();
        // The timeline is looked up once here; the helpers and waits below all read it.
        timeline = screen.findViewById(R.id.rv_timeline);
    }

    private String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * laidOut runs first so the children exist; child 0 is the entry added most recently.
     */
    private String newestEntry(int id) {
        laidOut(timeline);
        return text(timeline.getChildAt(0), id);
    }

    /**
     * `entries` is the expected total, including the complaint's own opening entry: one opening
     * entry plus one reply gives 2.
     */
    private void reply(String message, int entries) {
        ((EditText) screen.findViewById(R.id.et_reply_message)).setText(message);
        screen.findViewById(R.id.btn_send_reply).performClick();
        idleUntil("reply on the timeline", () -> timeline.getAdapter().getItemCount() == entries);
    }

    /**
     * Goes through every notification and keeps the last one that matches, so the newest one for
     * userId wins; returns "title / message".
     */
    private String lastNotification(String userId) {
        Store.Notification last = null;
        for (Store.Notification n : server.store.notifications) if (n.userId.equals(userId)) last = n;
        return last.title + " / " + last.message;
    }

    @Test
    public void userSeesTheTimelineAndReplies() throws Exception {
        signIn(USER, USER_PASSWORD);
        // This is a complaint by user "2", created at 1000, with no request id, so the request
        // reference stays hidden.
        Store.Complaint c = Complaints.add(server, "2", "Late payout", "PENDING", 1_000, null);
        open(c);
        // With an empty history, the timeline starts with a single entry for the complaint itself.
        idleUntil("timeline shown", () -> timeline.getAdapter().getItemCount() == 1);
        assertEquals("Late payout", text(screen.getWindow().getDecorView(), R.id.tv_subject));
        assertEquals("Pending", text(screen.getWindow().getDecorView(), R.id.tv_status));
        // For a plain user, the reply box is visible and the resolve button is hidden.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.card_reply_input).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.btn_resolve).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.layout_request_ref).getVisibility());

        // a blank reply is never sent
        ((EditText) screen.findViewById(R.id.et_reply_message)).setText("   ");
        screen.findViewById(R.id.btn_send_reply).performClick();
        assertTrue(c.history.isEmpty());

        reply("Any news?", 2);
        // The user's own reply is prefixed "You : ". The history records updatedBy "2", the status
        // stays PENDING, and user "1" is notified.
        assertEquals("You : Any news?", newestEntry(R.id.tv_admin_note));
        assertEquals("2", c.history.get(0).updatedBy);
        assertEquals("PENDING", c.status);
        assertEquals("New Reply / User replied to complaint #1", lastNotification("1"));
    }

    @Test
    public void adminRepliesThenClosesWithAResponse() throws Exception {
        signIn(ADMIN, ADMIN_PASSWORD);
        Store.Complaint c = Complaints.add(server, "2", "Late payout", "PENDING", 1_000, 1L);
        open(c);
        idleUntil("timeline shown", () -> timeline.getAdapter().getItemCount() == 1);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.btn_resolve).getVisibility());

        // An admin reply moves the status to IN_PROGRESS, shown as "In progress", and notifies the
        // owner, user "2".
        reply("We are checking", 2);
        assertEquals("IN_PROGRESS", c.status);
        assertEquals("In progress", newestEntry(R.id.tv_status_name));
        assertEquals("New Reply / Support team replied to your complaint #1", lastNotification("2"));

        screen.findViewById(R.id.btn_resolve).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Submitting without a response sets "Response required" on the field and leaves the
        // dialog open.
        dialog.findViewById(R.id.btnSubmit).performClick();
        assertEquals("Response required", ((EditText) dialog.findViewById(R.id.etResponse)).getError().toString());
        assertTrue(dialog.isShowing());

        ((EditText) dialog.findViewById(R.id.etResponse)).setText("Paid again, sorry");
        // Choosing rbClosed and submitting stores CLOSED with the response and finishes the
        // screen.
        dialog.findViewById(R.id.rbClosed).performClick();
        dialog.findViewById(R.id.btnSubmit).performClick();
        idleUntil("screen closed", () -> screen.isFinishing());
        assertEquals("CLOSED", c.status);
        assertEquals("Paid again, sorry", c.adminResponse);
        assertEquals("Complaint Updated / Your complaint #1 status changed to: CLOSED", lastNotification("2"));
    }

    @Test
    public void resolvingKeepsTheTicketOpenToRepliesClosingHidesTheReplyBoxLive() throws Exception {
        signIn(USER, USER_PASSWORD);
        Store.Complaint c = Complaints.add(server, "2", "Late payout", "PENDING", 1_000, 1L);
        open(c);
        // The test waits for the subscription before changing the complaint elsewhere, so the
        // pushed update reaches the screen.
        awaitSubscription("/topic/complaints");

        // the user may not resolve; the admin resolves ("2") in another session and the open screen follows
        assertEquals("403", call("PUT", "complaints/resolve/1", token(USER, USER_PASSWORD), "{\"status\":\"2\",\"adminResponse\":\"x\"}")[0]);
        // Status "2" is shown as Resolved and status "3" below as Closed.
        assertEquals("200", call("PUT", "complaints/resolve/1", token(ADMIN, ADMIN_PASSWORD), "{\"status\":\"2\",\"adminResponse\":\"Refunded\"}")[0]);
        // A pushed update changes the status label and adds a timeline entry, taking it from 1 to
        // 2.
        idleUntil("resolution shown", () -> "Resolved".equals(text(screen.getWindow().getDecorView(), R.id.tv_status)) && timeline.getAdapter().getItemCount() == 2);
        assertEquals("Refunded", text(screen.getWindow().getDecorView(), R.id.tv_admin_response_text));
        // A resolved complaint still accepts replies, so the reply box stays visible.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.card_reply_input).getVisibility());

        // Closing hides the reply box live, and the server then refuses a reply with 400.
        assertEquals("200", call("PUT", "complaints/resolve/1", token(ADMIN, ADMIN_PASSWORD), "{\"status\":\"3\",\"adminResponse\":\"Done\"}")[0]);
        idleUntil("reply box gone", () -> screen.findViewById(R.id.card_reply_input).getVisibility() == View.GONE);
        assertEquals("Closed", text(screen.getWindow().getDecorView(), R.id.tv_status));
        assertEquals("400", call("POST", "complaints/reply/1", token(USER, USER_PASSWORD), "{\"message\":\"late\"}")[0]);

        // Destroying the activity must remove its /topic/complaints subscriber from the server.
        controller.pause().stop().destroy();
        idleUntil("socket closed with the screen", () -> !server.stomp.hasSubscriber("/topic/complaints"));
    }

    @Test
    public void liveUpdatesComeBackAfterAFailedReconnect() throws Exception {
        signIn(USER, USER_PASSWORD);
        open(Complaints.add(server, "2", "Late payout", "PENDING", 1_000, null));
        // The first wait shows the initial subscription; the second shows that it is made again
        // after the failed reconnect.
        awaitSubscription("/topic/complaints");
        failFirstReconnect();
        awaitSubscription("/topic/complaints");
    }

    @Test
    public void theRelatedRequestOpensItsDetails() throws Exception {
        // A request with id 1 owned by user "2" is stored so that the complaint's requestId of 1
        // points at it.
        Store.Request r = new Store.Request();
        r.id = 1;
        r.userId = "2";
        server.store.requests.add(r);
        signIn(USER, USER_PASSWORD);
        Store.Complaint c = Complaints.add(server, "2", "Wrong amount", "PENDING", 1_000, 1L);
        open(c);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.layout_request_ref).getVisibility());
        assertEquals("#1", text(screen.getWindow().getDecorView(), R.id.tv_request_ref_id));

        // a long press copies the id and opens nothing
        View ref = screen.findViewById(R.id.tv_request_ref_id);
        // This simulates a long press: down at time 0, the looper advanced one second, then up at
        // 1000 ms.
        ref.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        ref.dispatchTouchEvent(MotionEvent.obtain(0, 1_000, MotionEvent.ACTION_UP, 1, 1, 0));
        // The test idles for another second of wall time before checking the clipboard and
        // confirming that nothing was started.
        long settled = System.currentTimeMillis() + 1_000;
        idleUntil("a second", () -> System.currentTimeMillis() > settled);
        // The clipboard holds the bare id "1", without the "#" shown on screen.
        assertEquals("1", ((ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString());
        assertNull(shadowOf(screen).peekNextStartedActivity());

        // A plain click starts RequestDetailsActivity with the request as a SystemRequest extra;
        // the details screen itself does not finish.
        ref.performClick();
        idleUntil("request details started", () -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent started = shadowOf(screen).getNextStartedActivity();
        assertEquals(RequestDetailsActivity.class.getName(), started.getComponent().getClassName());
        SystemRequest sent = started.getParcelableExtra("com.example.USDT2ShamCash.EXTRA_REQUEST");
        assertEquals(1, sent.getId());
        assertFalse(screen.isFinishing());
    }
}
