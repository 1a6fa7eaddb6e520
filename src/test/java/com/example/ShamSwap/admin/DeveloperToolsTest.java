/*
 * Robolectric tests of the admin developer-tools screen. open signs in as admin, launches the
 * activity and waits until the ShamCash account value appears, which shows that the settings have
 * loaded. Most tests press a card or button, fill in the dialog or sheet that opens, and then
 * check the screen text and server.store.settings. Where a listener was attached with listen on
 * /topic/systemstatus, they also check the published JSON event. Other tests cover the base-URL
 * switch held in SessionManager and Constatnts.IP, navigation to the other admin screens, and the
 * refusal of a plain user.
 */
package com.example.ShamSwap.admin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.example.ShamSwap.Activities.AdminSystemControlActivity;
import com.example.ShamSwap.Activities.AdminTypesActivity;
import com.example.ShamSwap.Activities.AdminUsersActivity;
import com.example.ShamSwap.Activities.DeveloperToolsActivity;
import com.example.ShamSwap.Activities.LoginActivity;
import com.example.ShamSwap.R;
import com.example.ShamSwap.utils.Constatnts;
import com.example.ShamSwap.utils.FirebaseConfigManager;
import com.example.ShamSwap.utils.SessionManager;
import com.google.android.material.textfield.TextInputLayout;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DeveloperToolsTest extends AdminTestBase {

    private DeveloperToolsActivity open() throws Exception {
        signIn(ADMIN, ADMIN_PASSWORD);
        DeveloperToolsActivity tools = launch(DeveloperToolsActivity.class).get();
        TextView account = tools.findViewById(R.id.txt_shamcash_account_val);
        // "SC-4455-6677" is the stored account value; waiting for it means the other fields have
        // loaded before the tests read them.
        idleUntil("settings shown", () -> account.getText().toString().equals("SC-4455-6677"));
        return tools;
    }

    /**
     * This helper is static because it takes the activity as a parameter instead of reading a
     * field.
     */
    private static String text(DeveloperToolsActivity tools, int id) {
        return ((TextView) tools.findViewById(id)).getText().toString();
    }

    @Test
    public void suspendingRequestsIsStoredShownAndPublished() throws Exception {
        DeveloperToolsActivity tools = open();
        // The listener is attached before the action so the published event is not missed.
        List<String> events = listen("/topic/systemstatus", new SessionManager(tools).getAuthToken());
        assertEquals("New requests are open", text(tools, R.id.txt_suspend_status));

        // One press suspends new requests: the status text, the store flag and the card title
        // ("Resume new requests") all change.
        tools.findViewById(R.id.btn_suspend_control).performClick();
        idleUntil("suspended shown", () -> text(tools, R.id.txt_suspend_status).equals("New requests are suspended"));

        assertTrue(server.store.settings.requestsSuspended);
        assertEquals("Resume new requests", text(tools, R.id.txt_suspend_title));
        idleUntil("event published", () -> !events.isEmpty());
        JSONObject event = new JSONObject(events.get(0));
        assertEquals("SYSTEM_SUSPENSION", event.getString("type"));
        // The event has type SYSTEM_SUSPENSION and suspended set to true.
        assertTrue(event.getBoolean("suspended"));
    }

    @Test
    public void etaPickedInTheSheetIsSavedAndPublished() throws Exception {
        DeveloperToolsActivity tools = open();
        List<String> events = listen("/topic/systemstatus", new SessionManager(tools).getAuthToken());
        // Before any change, the screen shows the eta_1h string.
        assertEquals(tools.getString(R.string.eta_1h), text(tools, R.id.txt_current_eta));

        tools.findViewById(R.id.btn_estimated_time).performClick();
        // The ETA picker is a plain Dialog sheet, so it is found with ShadowDialog rather than
        // ShadowAlertDialog.
        Dialog sheet = ShadowDialog.getLatestDialog();
        ViewGroup options = sheet.findViewById(R.id.eta_radio_group);
        assertEquals(6, options.getChildCount());
        // Clicking the card inside an option selects it; nothing is saved until btn_save_eta is
        // pressed.
        options.getChildAt(4).findViewById(R.id.card_option).performClick(); // "3d"
        sheet.findViewById(R.id.btn_save_eta).performClick();
        idleUntil("eta shown", () -> text(tools, R.id.txt_current_eta).equals(tools.getString(R.string.eta_3d)));

        // The store and the event keep the short code "3d", while the screen shows the localised
        // eta_3d string.
        assertEquals("3d", server.store.settings.estimatedTime);
        idleUntil("event published", () -> !events.isEmpty());
        assertEquals("3d", new JSONObject(events.get(0)).getString("etaValue"));
    }

    @Test
    public void shamCashAccountNeedsAValueAndReachesTheTopic() throws Exception {
        DeveloperToolsActivity tools = open();
        List<String> events = listen("/topic/systemstatus", new SessionManager(tools).getAuthToken());
        tools.findViewById(R.id.btn_shamcash_account).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        EditText input = dialog.findViewById(R.id.et_account_value);

        // Whitespace-only input counts as empty: the required error goes on the TextInputLayout
        // and the dialog stays open.
        input.setText("  ");
        dialog.findViewById(R.id.btn_update).performClick();
        assertEquals(tools.getString(R.string.required),
                ((TextInputLayout) dialog.findViewById(R.id.account_input_layout)).getError().toString());
        assertTrue(dialog.isShowing());

        input.setText("SC-1000-2000");
        dialog.findViewById(R.id.btn_update).performClick();
        idleUntil("account shown", () -> text(tools, R.id.txt_shamcash_account_val).equals("SC-1000-2000"));
        // The new account is stored and shown, and it is also published as a
        // SHAMCASH_ACCOUNT_UPDATED event with the value.
        assertEquals("SC-1000-2000", server.store.settings.shamCashAccount);
        idleUntil("event published", () -> !events.isEmpty());
        JSONObject event = new JSONObject(events.get(0));
        assertEquals("SHAMCASH_ACCOUNT_UPDATED", event.getString("type"));
        assertEquals("SC-1000-2000", event.getString("value"));
    }

    @Test
    public void initialCapitalIsWhatBalancesCountsProfitsFrom() throws Exception {
        DeveloperToolsActivity tools = open();
        tools.findViewById(R.id.btn_initial_capital).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.et_capital_value)).setText("12500");
        dialog.findViewById(R.id.btn_update_capital).performClick();
        // Capital is shown with two decimals and a USD suffix, so 12500 appears as "12500.00 USD".
        idleUntil("capital shown", () -> text(tools, R.id.txt_initial_capital_val).equals("12500.00 USD"));

        // The balances endpoint for id 1 reports `capital` as the value just set, which ties the
        // setting to the server's balance figures.
        JSONObject balances = new JSONObject(call("GET", "balances/1", new SessionManager(tools).getAuthToken(), null)[1]);
        assertEquals(12500, balances.getDouble("capital"), 0);
    }

    @Test
    public void serverToggleSwitchesTheBaseUrlBothWays() throws Exception {
        DeveloperToolsActivity tools = open();
        SessionManager session = new SessionManager(tools);

        // The first press switches to local mode: the session mode, Constatnts.IP and the label
        // ("Local server", a newline, then the URL) all take the local URL from
        // FirebaseConfigManager.
        tools.findViewById(R.id.btn_server_toggle).performClick();
        String local = FirebaseConfigManager.getString(FirebaseConfigManager.KEY_BASE_URL_LOCAL);
        assertEquals(Constatnts.MODE_LOCAL, session.getBaseUrlMode());
        assertEquals(local, Constatnts.IP);
        assertEquals("Local server\n" + local, text(tools, R.id.txt_server_mode));

        // A second press switches back to main mode and the main URL.
        tools.findViewById(R.id.btn_server_toggle).performClick();
        assertEquals(Constatnts.MODE_MAIN, session.getBaseUrlMode());
        assertEquals(FirebaseConfigManager.getString(FirebaseConfigManager.KEY_BASE_URL_MAIN), Constatnts.IP);
    }

    @Test
    public void cardsOpenTheOtherAdminScreens() throws Exception {
        DeveloperToolsActivity tools = open();
        // These are parallel arrays: card i must start screens[i]. getNextStartedActivity removes
        // each started intent, so each loop sees only its own.
        int[] cards = {R.id.types_control, R.id.system_control, R.id.btn_manage_users};
        Class<?>[] screens = {AdminTypesActivity.class, AdminSystemControlActivity.class, AdminUsersActivity.class};
        for (int i = 0; i < cards.length; i++) {
            tools.findViewById(cards[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(tools).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void aPlainUserIsSentToSignInAndCantChangeSettings() throws Exception {
        // signIn returns the session; the token is saved first because the screen clears it.
        SessionManager session = signIn(USER, USER_PASSWORD);
        String token = session.getAuthToken();
        DeveloperToolsActivity tools = launch(DeveloperToolsActivity.class).get();
        // For a non-admin user the activity finishes by itself, so the test waits on isFinishing.
        idleUntil("sent to sign in", tools::isFinishing);

        assertEquals(LoginActivity.class.getName(), shadowOf(tools).getNextStartedActivity().getComponent().getClassName());
        assertNull(session.getAuthToken());
        // The old token is still refused by the server with 403, and the suspension flag and
        // account setting are unchanged.
        assertEquals("403", call("POST", "admin/suspend", token, "{\"requestsSuspended\":true}")[0]);
        assertEquals(false, server.store.settings.requestsSuspended);
        assertNotNull(server.store.settings.shamCashAccount);
    }
}
