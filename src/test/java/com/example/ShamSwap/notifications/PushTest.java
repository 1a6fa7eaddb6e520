/*
 * Exercises MyFirebaseMessagingService by calling its callbacks directly. setUp grants the
 * notification permission, keeps the shadow NotificationManager, signs in as the user and creates
 * the service, and each test then feeds it a data-only RemoteMessage through push. Posted
 * notifications are read back through the shadow, and tapOf pulls the Intent saved in each content
 * PendingIntent to check which screen a tap opens and which extras it carries. Complaint and
 * request pushes look the item up on the test backend, so those tests seed server.store first;
 * when the lookup misses, the tap falls back to the notifications list.
 */
package com.example.ShamSwap.notifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.example.ShamSwap.Activities.ComplaintDetailsActivity;
import com.example.ShamSwap.Activities.NotificationsActivity;
import com.example.ShamSwap.Activities.OrderDetailesActivity;
import com.example.ShamSwap.Activities.RequestDetailsActivity;
import com.example.ShamSwap.Activities.WalletManagementActivity;
import com.example.ShamSwap.BackendTestBase;
import com.example.ShamSwap.Models.SystemRequest;
import com.example.ShamSwap.Notifications.MyFirebaseMessagingService;
import com.example.ShamSwap.complaints.Complaints;
import com.example.ShamSwap.utils.SessionManager;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.RemoteMessage;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.FutureTask;

import backend.Store;

@RunWith(RobolectricTestRunner.class)
public class PushTest extends BackendTestBase {
    /**
     * Built after signIn in setUp; the tests call onMessageReceived and onNewToken on it directly.
     */
    private MyFirebaseMessagingService service;
    private ShadowNotificationManager notifications;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Granted up front so that pushes can post; the permission test revokes it again.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        notifications = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
        signIn(USER, USER_PASSWORD);
        service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
    }

    /**
     * Takes alternating keys and values, so ("type", "complaint") becomes one data entry; an odd
     * count throws ArrayIndexOutOfBoundsException on the last key.
     */
    private void push(String... keyValues) throws InterruptedException {
        // Two pushes in the same millisecond would share a notification id, and posting again with
        // that id replaces the earlier notification, which would break the count of 3 below.
        Thread.sleep(2); // the service numbers its notifications by the millisecond
        RemoteMessage.Builder b = new RemoteMessage.Builder("x");
        for (int i = 0; i < keyValues.length; i += 2) b.addData(keyValues[i], keyValues[i + 1]);
        service.onMessageReceived(b.build());
    }

    private Intent tapOf(Notification n) {
        // Robolectric keeps the Intent that the PendingIntent was built from, which is what a tap
        // would launch.
        return shadowOf(n.contentIntent).getSavedIntent();
    }

    private Notification awaitOne() {
        // Expects exactly one posted notification, so a test that posts two would never meet the
        // condition.
        idleUntil("notification posted", () -> notifications.size() == 1);
        return notifications.getAllNotifications().get(0);
    }

    @Test
    public void firebaseIsInitialisedInTheApp() {
        assertNotNull(FirebaseMessaging.getInstance());
    }

    @Test
    public void complaintPushFetchesTheComplaintAndOpensItsDetails() throws Exception {
        // Stored with the id the push names and owned by user 2, the signed-in user, so the
        // service's lookup finds it.
        Store.Complaint c = new Store.Complaint();
        c.id = 1;
        c.userId = "2";
        c.subject = "Late payout";
        c.message = "Still waiting";
        c.status = "CLOSED";
        c.createdAt = "1700000000000";
        server.store.complaints.add(c);

        push("type", "complaint", "complaintId", "1", "title", "Complaint Updated",
                "body", "Your complaint #1 status changed to: CLOSED");
        Notification n = awaitOne();

        assertEquals("Complaint updated", n.extras.getString(Notification.EXTRA_TITLE));
        // The push says CLOSED in the body and the screen text says Closed, while the JSON handed
        // to the details screen keeps the raw CLOSED.
        assertEquals("Your complaint #1 status changed to: Closed", n.extras.getString(Notification.EXTRA_TEXT));
        Intent tap = tapOf(n);
        assertEquals(ComplaintDetailsActivity.class.getName(), tap.getComponent().getClassName());
        JSONObject data = new JSONObject(tap.getStringExtra(ComplaintDetailsActivity.EXTRA_COMPLAINT_DATA));
        assertEquals(1, data.getLong("id"));
        assertEquals("CLOSED", data.getString("status"));
    }

    @Test
    public void requestPushFetchesTheRequestAndOpensItsDetails() throws Exception {
        Store.Request r = new Store.Request();
        r.id = 7;
        r.userId = "2";
        r.amount = 40;
        r.statusName = "Completed";
        server.store.requests.add(r);

        push("type", "request", "requestId", "7", "title", "Request Completed",
                "body", "Your request #7 has been completed successfully");
        Notification n = awaitOne();

        assertEquals("Request completed", n.extras.getString(Notification.EXTRA_TITLE));
        Intent tap = tapOf(n);
        assertEquals(RequestDetailsActivity.class.getName(), tap.getComponent().getClassName());
        // The request arrives as a Parcelable under a fixed extra key and carries id 7 from the
        // fetched record.
        SystemRequest sent = tap.getParcelableExtra("com.example.USDT2ShamCash.EXTRA_REQUEST");
        assertEquals(7, sent.getId());
    }

    @Test
    public void orderPushOpensTheOrder() throws Exception {
        // Nothing is seeded: the order screen opens straight from the orderId in the data, passed
        // as the int extra order_id.
        push("type", "p2p_order", "orderId", "4", "title", "Payment Confirmed", "body", "The buyer has paid");
        Intent tap = tapOf(awaitOne());
        assertEquals(OrderDetailesActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals(4, tap.getIntExtra("order_id", -1));
    }

    @Test
    public void otherTypesOpenTheScreenTheirTypeNamesAtOnce() throws Exception {
        // These three types need no lookup. A deposit opens the wallet screen, while withdraw and
        // an unknown type open the notifications list, and the deposit title is rewritten to
        // Deposit received.
        push("type", "deposit_success", "title", "Deposit Success", "body", "Received 25 USDT");
        push("type", "withdraw", "title", "Withdrawal Rejected", "body", "Your withdrawal request was rejected.");
        push("type", "other", "title", "Hello", "body", "Welcome");
        List<Notification> all = notifications.getAllNotifications();
        assertEquals(3, all.size());
        assertEquals(WalletManagementActivity.class.getName(), tapOf(find(all, "Deposit received")).getComponent().getClassName());
        assertEquals(NotificationsActivity.class.getName(), tapOf(find(all, "Withdrawal rejected")).getComponent().getClassName());
        assertEquals(NotificationsActivity.class.getName(), tapOf(find(all, "Hello")).getComponent().getClassName());
    }

    private static Notification find(List<Notification> all, String title) {
        // Matches on the title as posted, after the service rewrote it, so callers pass the
        // display title.
        for (Notification n : all) if (title.equals(n.extras.getString(Notification.EXTRA_TITLE))) return n;
        throw new AssertionError("no notification titled " + title);
    }

    @Test
    public void aComplaintThatCannotBeFetchedFallsBackToTheNotificationsList() throws Exception {
        // No complaint 99 is stored, so the fetch fails and the tap opens the list without any
        // complaint data.
        push("type", "complaint", "complaintId", "99", "title", "New Reply",
                "body", "Support team replied to your complaint #99");
        Notification n = awaitOne();
        assertEquals("New reply", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(NotificationsActivity.class.getName(), tapOf(n).getComponent().getClassName());
        assertEquals(null, tapOf(n).getStringExtra(ComplaintDetailsActivity.EXTRA_COMPLAINT_DATA));
    }

    @Test
    public void withoutThePermissionNothingIsPostedAndTheUserIsAsked() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.POST_NOTIFICATIONS);
        // on the messaging worker thread, as the host delivers it (a thread without a Looper)
        FutureTask<Void> delivery = new FutureTask<>(() -> {
            push("type", "withdraw", "title", "Withdrawal Approved", "body", "x");
            return null;
        });
        new Thread(delivery).start();
        // get blocks until the worker ends and rethrows, inside an ExecutionException, anything
        // push threw, so a crash off the main thread fails the test.
        delivery.get();
        // The request to the user shows up as a toast, checked after the worker has finished, and
        // nothing reaches the notification manager.
        idleUntil("user asked", () -> "Allow notifications to see updates".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, notifications.size());
    }

    @Test
    public void aNewTokenIsKeptAndUploaded() {
        // The token is in the session store at once, while the upload to user 2's record goes
        // through the backend and is waited for separately.
        service.onNewToken("device-token-1");
        assertEquals("device-token-1", new SessionManager(RuntimeEnvironment.getApplication()).getFcmToken());
        idleUntil("token uploaded", () -> "device-token-1".equals(server.store.users.get("2").fcmToken));
    }
}
