/*
 * Walks the peer-to-peer market with two signed-in traders. The seller (TRADER) posts sell ads
 * through the create-ad sheet, and the buyer (USER) opens the buy side, picks an ad and confirms
 * an order in the order sheet. The helpers build on each other: market picks the tab, side and
 * fiat chip, sheet waits until the latest dialog's payment spinner is filled, and postSellAd
 * chains both into one ad submission. Each test checks the screen (rows, formatted prices, toasts,
 * the balance error) and server.store (ads, orders, balances, notifications), so each refusal is
 * shown to leave the store unchanged.
 */
package com.example.ShamSwap.p2p;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.ShamSwap.Activities.CreateP2PAd;
import com.example.ShamSwap.Activities.Dashboard;
import com.example.ShamSwap.Activities.MyOrdersActivity;
import com.example.ShamSwap.Activities.OrderDetailesActivity;
import com.example.ShamSwap.Activities.P2PMarketActivity;
import com.example.ShamSwap.R;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Store;

@RunWith(RobolectricTestRunner.class)
public class P2PMarketTest extends P2PTestBase {

    /** Opens the market on the USDT tab, the given toggle and the SYP chip. */
    private P2PMarketActivity market(int toggle) {
        P2PMarketActivity market = launch(P2PMarketActivity.class).get();
        TabLayout tabs = market.findViewById(R.id.tabLayoutCurrencies);
        // The tabs arrive after the screen starts, so selection waits until all 4 exist rather
        // than risk reaching for a missing tab.
        idleUntil("currency tabs", () -> tabs.getTabCount() == 4);
        tabs.getTabAt(1).select();
        market.findViewById(toggle).performClick();
        ChipGroup chips = market.findViewById(R.id.chipGroupFiat);
        // Clicks the first chip whose text is exactly SYP; if no chip matches, the fiat filter is
        // left as it was.
        for (int i = 0; i < chips.getChildCount(); i++) {
            if (((TextView) chips.getChildAt(i)).getText().toString().equals("SYP")) {
                chips.getChildAt(i).performClick();
                break;
            }
        }
        return market;
    }

    /** The sheet a click opened, once its payment-method spinner got the user's methods. */
    private Dialog sheet(int spinnerId) {
        // Takes whichever dialog opened last, so it has to be called right after the click that
        // opens the sheet.
        Dialog sheet = ShadowDialog.getLatestDialog();
        Spinner spinner = sheet.findViewById(spinnerId);
        // The spinner is filled after the sheet opens, so callers get the sheet only once it has
        // an adapter, before typing or submitting.
        idleUntil("payment methods in the sheet", () -> spinner.getAdapter() != null);
        return sheet;
    }

    private static void type(Dialog d, int id, String text) {
        ((EditText) d.findViewById(id)).setText(text);
    }

    /**
     * Price 13500 and minimum 50 are fixed, so only the amount varies; the sheet is returned so
     * callers can read its error view.
     */
    private Dialog postSellAd(String amount) {
        P2PMarketActivity market = market(R.id.btnToggleSell);
        market.findViewById(R.id.fabCreateAd).performClick();
        Dialog sheet = sheet(R.id.spinnerPaymentMethods);
        type(sheet, R.id.etPrice, "13500");
        type(sheet, R.id.etTotalAmount, amount);
        type(sheet, R.id.etMinLimit, "50");
        sheet.findViewById(R.id.btnSubmitAd).performClick();
        return sheet;
    }

    @Test
    public void sellerPostsAnAdAndABuyerOrdersFromIt() throws Exception {
        addMethod(SELLER_ID, "SC-3003");
        addMethod(BUYER_ID, "SC-2002");
        signIn(TRADER, TRADER_PASSWORD);
        postSellAd("500");
        idleUntil("ad stored", () -> server.store.ads.size() == 1);
        assertEquals(500.0, server.store.users.get(SELLER_ID).balanceUSDT, 0.001); // 500 of 1000 reserved

        signIn(USER, USER_PASSWORD);
        P2PMarketActivity market = market(R.id.btnToggleBuy);
        RecyclerView rv = market.findViewById(R.id.rvMarket);
        // The ad just posted is the only one stored, so a single row shows that the buy side, USDT
        // tab and SYP chip all select it.
        idleUntil("the seller's ad listed", () -> count(rv) == 1);
        View ad = row(rv, 0);
        assertEquals("Lina Khoury", ((TextView) ad.findViewById(R.id.tvUserName)).getText().toString());
        // The price 13500 is shown with grouping, two decimals and the fiat code.
        assertEquals("13,500.00 SYP", ((TextView) ad.findViewById(R.id.tvPrice)).getText().toString());
        assertEquals("ShamCash", ((TextView) ad.findViewById(R.id.tvPaymentMethod)).getText().toString());

        ad.findViewById(R.id.btnAction).performClick();
        Dialog order = sheet(R.id.spinnerUserPaymentMethods);
        type(order, R.id.etAmount, "100");
        // The total follows the typed amount: 100 × 13,500 = 1,350,000 SYP.
        assertEquals("1,350,000.00 SYP", ((TextView) order.findViewById(R.id.tvTotalFiat)).getText().toString());
        order.findViewById(R.id.btnConfirmOrder).performClick();

        Intent[] next = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so it is kept in next while
        // polling; a second call later would give null.
        idleUntil("order details opened", () -> (next[0] = shadowOf(market).getNextStartedActivity()) != null);
        assertEquals(OrderDetailesActivity.class.getName(), next[0].getComponent().getClassName());
        // The first order gets id 1 and status 0, its 100 USDT comes off the ad's 500, leaving
        // 400, and the first stored notification is the seller's new-order notice.
        assertEquals(1, next[0].getIntExtra("order_id", -1));
        Store.P2POrder placed = server.store.orders.get(0);
        assertEquals(BUYER_ID, placed.buyerId);
        assertEquals(SELLER_ID, placed.sellerId);
        assertEquals(0, placed.statusId);
        assertEquals(400.0, server.store.ads.get(0).availableAmount, 0.001);
        assertEquals("New P2P Order", server.store.notifications.get(0).title);
    }

    @Test
    public void anAdLargerThanTheBalanceAllowsIsRefused() throws Exception {
        addMethod(SELLER_ID, "SC-3003");
        signIn(TRADER, TRADER_PASSWORD);
        Dialog sheet = postSellAd("1000"); // needs 1010 with the 1% fee, the balance is 1000
        TextView error = sheet.findViewById(R.id.tvBalanceError);
        idleUntil("balance error", () -> error.getVisibility() == View.VISIBLE);
        // The error names the largest amount the balance covers: 1000 / 1.01 = 990.099…, shown as
        // 990.10.
        assertTrue(error.getText().toString(), error.getText().toString().contains("990.10 USDT"));
        assertTrue(server.store.ads.isEmpty());
        // the server holds to the same rule, counting what earlier ads reserved
        sellAd(600);
        // The 600 ad brings the balance down to 400, and 397 plus 1% is 400.97, which is above
        // 400, so the server refuses it and the ad count and balance stay the same.
        assertTrue(sellAd(397).contains("Insufficient available balance. You have pending requests consuming your USDT."));
        assertEquals(1, server.store.ads.size());
        assertEquals(400.0, server.store.users.get(SELLER_ID).balanceUSDT, 0.001);
    }

    @Test
    public void aSellAdIsCheckedAgainstTheBalanceOfItsAsset() throws Exception {
        // Adds a fifth asset as user 1 through the admin calls, gives it a rate and enables it;
        // the typeID 5 sent next is the id the test expects the new type to get.
        api("POST", "admin/addtype", "1", "{\"type\":\"BNB\"}");
        api("POST", "admin/updatetyperate", "1", "{\"typeID\":5,\"exchangeRate\":600,\"profitMargin\":1}");
        api("POST", "admin/toggletype", "1", "{\"typeID\":5}");
        addMethod(SELLER_ID, "SC-3003");
        signIn(TRADER, TRADER_PASSWORD);
        P2PMarketActivity market = launch(P2PMarketActivity.class).get();
        TabLayout tabs = market.findViewById(R.id.tabLayoutCurrencies);
        idleUntil("currency tabs", () -> tabs.getTabCount() == 5);
        tabs.getTabAt(4).select(); // BNB: the trader holds 0.02 of it and 1000 USDT
        market.findViewById(R.id.btnToggleSell).performClick();
        market.findViewById(R.id.fabCreateAd).performClick();
        Dialog sheet = sheet(R.id.spinnerPaymentMethods);
        type(sheet, R.id.etPrice, "8000000");
        type(sheet, R.id.etTotalAmount, "1");
        type(sheet, R.id.etMinLimit, "1");
        sheet.findViewById(R.id.btnSubmitAd).performClick();
        TextView error = sheet.findViewById(R.id.tvBalanceError);
        idleUntil("balance error", () -> error.getVisibility() == View.VISIBLE);
        // The error quotes the asset's own balance of 0.02, and the USDT balance stays at 1000, so
        // the check uses the chosen asset and nothing is reserved.
        assertTrue(error.getText().toString(), error.getText().toString().contains("0.02 BNB"));
        assertTrue(server.store.ads.isEmpty());
        assertEquals(1000.0, server.store.users.get(SELLER_ID).balanceUSDT, 0.001);
    }

    @Test
    public void ordersWithoutAPaymentMethodOrBelowTheMinimumAreRefused() throws Exception {
        addMethod(SELLER_ID, "SC-3003");
        // The ad is stored through the backend without the UI, and the buyer has no payment method
        // yet.
        sellAd(500);
        signIn(USER, USER_PASSWORD);
        P2PMarketActivity market = market(R.id.btnToggleBuy);
        RecyclerView rv = market.findViewById(R.id.rvMarket);
        idleUntil("the ad listed", () -> count(rv) == 1);

        row(rv, 0).findViewById(R.id.btnAction).performClick();
        Dialog order = sheet(R.id.spinnerUserPaymentMethods);
        type(order, R.id.etAmount, "100");
        order.findViewById(R.id.btnConfirmOrder).performClick();
        // The missing method is caught on the device and reported with a string resource.
        assertEquals(market.getString(R.string.p2p_error_select_payment), ShadowToast.getTextOfLatestToast());

        addMethod(BUYER_ID, "SC-2002");
        row(rv, 0).findViewById(R.id.btnAction).performClick();
        Dialog again = sheet(R.id.spinnerUserPaymentMethods);
        // 10 is under the ad's minimum of 50, and this time the refusal comes from the server,
        // whose message is shown unchanged.
        type(again, R.id.etAmount, "10");
        again.findViewById(R.id.btnConfirmOrder).performClick();
        idleUntil("server refusal shown", () -> "The amount is below the ad's minimum limit of 50.0".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(server.store.orders.isEmpty());
        // A refused order leaves the ad's 500 available untouched.
        assertEquals(500.0, server.store.ads.get(0).availableAmount, 0.001);
    }

    @Test
    public void aLoneDecimalPointAsAnAmountIsRefused() throws Exception {
        addMethod(SELLER_ID, "SC-3003");
        addMethod(BUYER_ID, "SC-2002");
        sellAd(500);
        signIn(USER, USER_PASSWORD);
        P2PMarketActivity market = market(R.id.btnToggleBuy);
        RecyclerView rv = market.findViewById(R.id.rvMarket);
        idleUntil("the ad listed", () -> count(rv) == 1);
        row(rv, 0).findViewById(R.id.btnAction).performClick();
        Dialog order = sheet(R.id.spinnerUserPaymentMethods);
        // A lone point is rejected in the buy sheet here and in the sell sheet below, with the
        // same toast.
        type(order, R.id.etAmount, ".");
        order.findViewById(R.id.btnConfirmOrder).performClick();
        assertEquals("القيمة غير صالحة", ShadowToast.getTextOfLatestToast());
        assertTrue(server.store.orders.isEmpty());

        signIn(TRADER, TRADER_PASSWORD);
        postSellAd(".");
        assertEquals("القيمة غير صالحة", ShadowToast.getTextOfLatestToast());
        // Only the ad from sellAd exists, because the sheet refused the second one.
        assertEquals(1, server.store.ads.size());
    }

    @Test
    public void anAdWithoutAPaymentMethodOrMinimumOrWithAnUnreadablePriceIsRefusedWithAMessage() throws Exception {
        signIn(USER, USER_PASSWORD);
        P2PMarketActivity market = market(R.id.btnToggleBuy);
        market.findViewById(R.id.fabCreateAd).performClick();
        Dialog sheet = sheet(R.id.spinnerPaymentMethods); // the user has no method yet
        type(sheet, R.id.etPrice, "13500");
        type(sheet, R.id.etTotalAmount, "100");
        type(sheet, R.id.etMinLimit, "50");
        sheet.findViewById(R.id.btnSubmitAd).performClick();
        assertEquals(market.getString(R.string.p2p_error_select_payment), ShadowToast.getTextOfLatestToast());

        addMethod(BUYER_ID, "SC-2002");
        market.findViewById(R.id.fabCreateAd).performClick();
        Dialog again = sheet(R.id.spinnerPaymentMethods);
        // Waits until the newly added method is the selected item, so the submit below is not
        // refused again for a missing method.
        idleUntil("the method in the sheet", () -> ((Spinner) again.findViewById(R.id.spinnerPaymentMethods)).getSelectedItem().toString().contains("SC-2002"));
        type(again, R.id.etPrice, "13500");
        type(again, R.id.etTotalAmount, "100");
        again.findViewById(R.id.btnSubmitAd).performClick(); // no minimum
        // An empty minimum gets the general fill-fields message rather than the invalid-value one.
        assertEquals(market.getString(R.string.error_fill_fields), ShadowToast.getTextOfLatestToast());
        type(again, R.id.etMinLimit, "50");
        type(again, R.id.etPrice, ".");
        again.findViewById(R.id.btnSubmitAd).performClick();
        assertEquals("القيمة غير صالحة", ShadowToast.getTextOfLatestToast());
        // Three refusals in a row stored nothing, and the same sheet goes through once the price
        // is readable again.
        assertTrue(server.store.ads.isEmpty());

        type(again, R.id.etPrice, "13500");
        again.findViewById(R.id.btnSubmitAd).performClick();
        idleUntil("ad stored", () -> server.store.ads.size() == 1);
    }

    @Test
    public void dashboardAndMarketControlsOpenTheP2PScreens() throws Exception {
        signIn(USER, USER_PASSWORD);
        Dashboard dashboard = launch(Dashboard.class).get();
        // The dashboard's first button opens the market.
        dashboard.findViewById(R.id.btn1).performClick();
        assertEquals(P2PMarketActivity.class.getName(), shadowOf(dashboard).getNextStartedActivity().getComponent().getClassName());

        P2PMarketActivity market = launch(P2PMarketActivity.class).get();
        View myOrders = null;
        // Finds the my-orders control by its text among the window's touchable views; if several
        // match, the last one is kept.
        for (View v : market.getWindow().getDecorView().getTouchables()) {
            if (v instanceof TextView && ((TextView) v).getText().toString().equals(market.getString(R.string.p2p_my_orders_title))) myOrders = v;
        }
        assertNotNull(myOrders);
        myOrders.performClick();
        assertEquals(MyOrdersActivity.class.getName(), shadowOf(market).getNextStartedActivity().getComponent().getClassName());
        // A long press on the create button, not a tap, opens the separate CreateP2PAd screen
        // instead of the sheet.
        market.findViewById(R.id.fabCreateAd).performLongClick();
        assertEquals(CreateP2PAd.class.getName(), shadowOf(market).getNextStartedActivity().getComponent().getClassName());

        CreateP2PAd create = launch(CreateP2PAd.class).get();
        assertEquals(create.getString(R.string.p2p_post_ad_button), ((TextView) create.findViewById(R.id.btnPostAd)).getText().toString());
    }
}
