/*
 * Follows one P2P order after openOrder from P2PTestBase has placed it. The buyer and the seller
 * take turns signing in and opening OrderDetailesActivity for order 1, and each step checks the
 * badges, amounts and the stored statusId. The tests expect status 0 on placement, 5 after the
 * payment proof, 1 after release and 2 after cancel. Live updates come over STOMP topics on the
 * test server, so tests wait for a subscription before another party changes the order, and the
 * last test checks that each screen drops its subscription when destroyed.
 */
package com.example.ShamSwap.p2p;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.ShamSwap.Activities.MyOrdersActivity;
import com.example.ShamSwap.Activities.OrderDetailesActivity;
import com.example.ShamSwap.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import backend.Store;

@RunWith(RobolectricTestRunner.class)
public class P2POrdersTest extends P2PTestBase {

    private OrderDetailesActivity details() {
        // Opens details for order 1 and waits for the header formatted with that id before
        // returning, so callers read views only after the order is shown.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderDetailesActivity.class).putExtra("order_id", 1);
        OrderDetailesActivity screen = launch(OrderDetailesActivity.class, intent).get();
        idleUntil("order shown", () -> text(screen, R.id.tv_header_title).equals(screen.getString(R.string.p2p_order_details_header, "1")));
        return screen;
    }

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void buyerPaysWithProofSellerReleasesAndBothSeeItCompleted() throws Exception {
        openOrder();
        Store.P2POrder order = server.store.orders.get(0);
        signIn(USER, USER_PASSWORD);
        OrderDetailesActivity buyer = details();
        assertEquals("بانتظار الدفع", text(buyer, R.id.tv_order_status_badge));
        assertEquals("SC-3003", text(buyer, R.id.tv_seller_account)); // the seller's account to pay to
        assertEquals("1,350,000.00 SYP", text(buyer, R.id.tv_fiat_amount_big));

        buyer.findViewById(R.id.btn_action_primary).performClick();
        Dialog proof = ShadowDialog.getLatestDialog();
        EditText txId = proof.findViewById(R.id.etTransactionId);
        proof.findViewById(R.id.btnSubmitProof).performClick(); // no proof typed: refused on the spot
        // The empty field gets an error and the stored order stays at status 0.
        assertNotNull(txId.getError());
        assertEquals(0, order.statusId);
        txId.setText("SC-TX-778");
        proof.findViewById(R.id.btnSubmitProof).performClick();
        idleUntil("paid shown", () -> text(buyer, R.id.tv_detail_user_txid).equals("SC-TX-778"));
        // The proof moves the stored order to 5, shown with the waiting-release badge.
        assertEquals(5, order.statusId);
        assertEquals(buyer.getString(R.string.p2p_status_waiting_release), text(buyer, R.id.tv_order_status_badge));
        // The buyer's screen is subscribed to its order topic before the seller releases, so the
        // later check on the buyer's badge depends on a live update.
        awaitSubscription("/topic/p2p-order-1");

        signIn(TRADER, TRADER_PASSWORD);
        OrderDetailesActivity seller = details();
        View release = seller.findViewById(R.id.btn_action_primary);
        assertEquals(seller.getString(R.string.p2p_btn_release_crypto), ((TextView) release).getText().toString());
        release.performClick();
        // Release asks for a second confirmation in a dialog before it is sent.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnConfirmFinalRelease).performClick();
        idleUntil("both see it completed", () -> text(seller, R.id.tv_order_status_badge).equals("مكتمل")
                && text(buyer, R.id.tv_order_status_badge).equals("مكتمل"));
        assertEquals(1, order.statusId);
        assertEquals(350.0, server.store.users.get(BUYER_ID).balanceUSDT, 0.001);
        assertEquals(View.VISIBLE, seller.findViewById(R.id.layout_time_closed).getVisibility());
    }

    @Test
    public void buyerCancelsAndTheAmountGoesBackToTheAd() throws Exception {
        openOrder();
        signIn(USER, USER_PASSWORD);
        OrderDetailesActivity buyer = details();
        // The secondary action cancels for the buyer: status becomes 2, the 100 goes back to the
        // ad for 500 again, and the primary action is hidden.
        buyer.findViewById(R.id.btn_action_secondary).performClick();
        idleUntil("cancelled shown", () -> text(buyer, R.id.tv_order_status_badge).equals("ملغي"));
        assertEquals("تم الإلغاء من قبل المشتري", text(buyer, R.id.tv_detail_rejection_reason));
        assertEquals(2, server.store.orders.get(0).statusId);
        assertEquals(500.0, server.store.ads.get(0).availableAmount, 0.001);
        assertEquals(View.GONE, buyer.findViewById(R.id.btn_action_primary).getVisibility());
    }

    @Test
    public void myOrdersListsTheOrderUpdatesLiveAndOpensIt() throws Exception {
        openOrder();
        signIn(USER, USER_PASSWORD);
        MyOrdersActivity screen = launch(MyOrdersActivity.class).get();
        RecyclerView rv = screen.findViewById(R.id.rvMyOrders);
        idleUntil("order listed", () -> count(rv) == 1);
        assertEquals("قيد الانتظار", ((TextView) row(rv, 0).findViewById(R.id.tvOrderStatus)).getText().toString());
        // The row shows the amount and its fiat total: 100.00 USDT at 13,500 gives 1,350,000.00
        // SYP.
        assertEquals("100.00 USDT -> 1,350,000.00 SYP", ((TextView) row(rv, 0).findViewById(R.id.tvOrderAmounts)).getText().toString());

        // Subscribed before the pay call, so the live update is not missed.
        awaitSubscription("/topic/p2p-order");
        api("POST", "p2p/order/pay?orderId=1&proof=SC-TX-1", BUYER_ID, null); // paid from another device
        idleUntil("status updated live", () -> count(rv) == 1
                && ((TextView) row(rv, 0).findViewById(R.id.tvOrderStatus)).getText().toString().equals("تم الدفع"));

        row(rv, 0).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(OrderDetailesActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("order_id", -1));
    }

    @Test
    public void leavingTheOrderScreensReleasesTheirSockets() throws Exception {
        openOrder();
        signIn(USER, USER_PASSWORD);
        ActivityController<MyOrdersActivity> list = launch(MyOrdersActivity.class);
        awaitSubscription("/topic/p2p-order");
        ActivityController<OrderDetailesActivity> details = launch(OrderDetailesActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OrderDetailesActivity.class).putExtra("order_id", 1));
        awaitSubscription("/topic/p2p-order-1");
        ActivityController<OrderDetailesActivity> noId = launch(OrderDetailesActivity.class); // finishes at once
        // Without an order_id the topic carries -1, which gives the double dash.
        awaitSubscription("/topic/p2p-order--1");

        // Each screen goes through pause, stop and destroy, and only then must all three topics
        // have lost their subscribers.
        list.pause().stop().destroy();
        details.pause().stop().destroy();
        noId.pause().stop().destroy();
        idleUntil("sockets closed", () -> !server.stomp.hasSubscriber("/topic/p2p-order")
                && !server.stomp.hasSubscriber("/topic/p2p-order-1") && !server.stomp.hasSubscriber("/topic/p2p-order--1"));
    }
}
