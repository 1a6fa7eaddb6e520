/*
 * Checks what reaches an open Dashboard over its STOMP socket. awaitSocket waits until the app
 * logs that the socket opened, then idles half a second. One test has another session file a
 * complaint through the API and waits for the admin's two badges. Another makes the first
 * reconnect fail and waits for the topic to be subscribed again. The last publishes a system
 * message from the control screen and checks that it appears once as a dialog.
 */
package com.example.ShamSwap.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.example.ShamSwap.Activities.AdminSystemControlActivity;
import com.example.ShamSwap.Activities.Dashboard;
import com.example.ShamSwap.R;
import com.example.ShamSwap.ShamSwap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;


/** B2 and B7: what reaches an open dashboard over STOMP. */
@RunWith(RobolectricTestRunner.class)
public class LiveUpdatesTest extends AccountTestBase {

    /** The dashboard's STOMP session is open (it logs so) and has had time to subscribe. */
    private static void awaitSocket() {
        // ShadowLog keeps every log call made during the test, so the open message is found even
        // if it was logged before this wait began.
        idleUntil("socket open", () -> ShadowLog.getLogsForTag("ShamSwapLOG").stream()
                .anyMatch(l -> "WS: Opened Successfully".equals(l.msg)));
        // The log only marks the open socket, and the pause gives the subscribe frames time to
        // reach the server.
        idleFor(500);
    }

    @Test
    public void aComplaintFromAnotherSessionUpdatesTheAdminsBadges() throws Exception {
        // The trader signs in only to obtain a token. The admin sign-in that follows makes the
        // admin's session the one the dashboard uses.
        String traderToken = signIn(TRADER, TRADER_PASSWORD).getAuthToken();
        signIn(ADMIN, ADMIN_PASSWORD);
        Dashboard d = openDashboard();
        TextView complaints = d.findViewById(R.id.tv_complaints_badge);
        TextView unread = d.findViewById(R.id.tv_notification_badge);
        awaitSocket();
        // Both badges start hidden, so their later showing can only come from the pushes.
        assertEquals(View.GONE, complaints.getVisibility());
        assertEquals(View.GONE, unread.getVisibility());

        // The complaint goes through the HTTP API under the trader's token, outside the app's
        // session. The first element is the status code.
        assertEquals("200", call("POST", "complaints/add", traderToken, "{\"requestId\":null,\"subject\":\"Late\",\"message\":\"Not paid\"}")[0]);

        // /topic/complaints -> complaints/countpending; the admins' "New Complaint" -> /user/queue/notifications
        idleUntil("complaints badge", () -> complaints.getVisibility() == View.VISIBLE);
        idleUntil("unread badge", () -> unread.getVisibility() == View.VISIBLE);
        assertEquals("1", complaints.getText().toString());
        assertEquals("1", unread.getText().toString());
    }

    @Test
    public void theDashboardSubscribesAgainWhenTheServerIsBackAfterAFailedRetry() throws Exception {
        signIn(USER, USER_PASSWORD);
        openDashboard();
        // The first wait proves the initial subscription, and the second proves it is renewed
        // after the failed reconnect.
        awaitSubscription("/topic/complaints");
        failFirstReconnect();
        awaitSubscription("/topic/complaints");
    }

    @Test
    public void aPublishedMessageIsShownOnceToTheOpenApp() throws Exception {
        signIn(ADMIN, ADMIN_PASSWORD);
        openDashboard();
        awaitSocket();
        AdminSystemControlActivity control = launch(AdminSystemControlActivity.class).get();
        EditText id = control.findViewById(R.id.et_message_id);
        control.findViewById(R.id.btn_publish_message).performClick();
        // An empty id is refused on the device with a Required error before any request is sent.
        assertEquals("Required", id.getError().toString());

        id.setText("99");
        control.findViewById(R.id.btn_publish_message).performClick();
        // Id 99 does get sent, and the refusal is awaited as the Action Failed toast.
        idleUntil("refused", () -> "Action Failed".equals(ShadowToast.getTextOfLatestToast()));

        id.setText("2");
        control.findViewById(R.id.btn_publish_message).performClick();
        idleUntil("published", () -> "Message Published to ALL Users".equals(ShadowToast.getTextOfLatestToast()));
        // The server records the published message's id as 2.
        assertEquals(2L, server.store.publicMessage.get("id").getAsLong());

        // /user/event/system -> SystemMessageHandler.checkSystemMessages -> a dialog on the screen in front
        idleUntil("message shown", () -> ShadowDialog.getLatestDialog() != null);
        Dialog shown = ShadowDialog.getLatestDialog();
        assertTrue(shown.isShowing());
        assertEquals("A new version of the app is ready. Please update.",
                ((TextView) shown.findViewById(android.R.id.message)).getText().toString());
        // The dialog is dismissed first, so a second showing would create a new latest dialog.
        shown.dismiss();

        // Asking the handler again must not show a message that was already shown, so the same
        // dialog object stays the latest one.
        ShamSwap.getInstance().getSystemMessageHandler().checkSystemMessages();
        idleFor(1000);
        assertSame("shown once only", shown, ShadowDialog.getLatestDialog());
    }
}
