/*
 * Robolectric tests that drive the admin currency-type screen against the backend that the base
 * class holds in `server`. Each test first calls open, which signs in as admin, launches the
 * activity, stores its RecyclerView in `list` and waits for the expected number of rows. The tests
 * then click rows, buttons and dialogs and check both what the rows show and the stored types in
 * server.store. Some tests also send HTTP requests with call or collect /topic/systemstatus events
 * with listen. The text helper reads `list`, so open must run before it.
 */
package com.example.ShamSwap.admin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.ShamSwap.Activities.AdminTypesActivity;
import com.example.ShamSwap.R;
import com.example.ShamSwap.utils.SessionManager;
import com.google.android.material.switchmaterial.SwitchMaterial;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdminTypesTest extends AdminTestBase {

    private RecyclerView list;

    /**
     * `types` is the row count to wait for, so a test that seeds extra or changed types beforehand
     * can still wait for a settled list. open also assigns `list`, which text and the row lookups
     * in the tests depend on.
     */
    private AdminTypesActivity open(int types) throws Exception {
        signIn(ADMIN, ADMIN_PASSWORD);
        AdminTypesActivity screen = launch(AdminTypesActivity.class).get();
        list = screen.findViewById(R.id.recyclerViewTypes);
        // The rows load asynchronously, so the test idles until count(list) equals `types` instead
        // of asserting right after launch.
        idleUntil(types + " types listed", () -> count(list) == types);
        return screen;
    }

    /**
     * Returns the text of the view with the given id inside the row at the zero-based `position`.
     */
    private String text(int position, int id) {
        return ((TextView) row(list, position).findViewById(id)).getText().toString();
    }

    @Test
    public void listShowsInactiveTypesAndOnlyAddedOnesCanBeDeleted() throws Exception {
        // Type 4 is switched off in the store before launch, so its row (index 3) must load with
        // the switch unchecked.
        server.store.type(4).active = 0;
        open(4);

        assertEquals("4   SYP", text(3, R.id.tvTypeName));
        assertFalse(((SwitchMaterial) row(list, 3).findViewById(R.id.switchActive)).isChecked());
        assertEquals(View.VISIBLE, row(list, 3).findViewById(R.id.btnDelete).getVisibility());
        // Only the last row offers deletion; the first three seeded types keep their delete button
        // GONE.
        for (int i = 0; i < 3; i++) assertEquals(View.GONE, row(list, i).findViewById(R.id.btnDelete).getVisibility());

        // Bypasses the UI and uses the admin's saved token directly; deleting type 2, which has no
        // delete button, must answer status 400 and leave the stored type named USDT.
        String[] answer = call("DELETE", "admin/deletetype/2", new SessionManager(list.getContext()).getAuthToken(), null);
        assertEquals("400", answer[0]);
        assertEquals("USDT", server.store.type(2).type);
    }

    @Test
    public void addingACurrencyNeedsANameAndStoresItInactive() throws Exception {
        AdminTypesActivity screen = open(4);
        screen.findViewById(R.id.fabAddType).performClick();
        // Robolectric's shadow returns the most recently shown AlertDialog, which is the add
        // dialog opened by the click above.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        EditText name = dialog.findViewById(R.id.etCurrencyName);

        // Submitting with an empty name puts the error "Required!" on the name field.
        dialog.findViewById(R.id.btnAdd).performClick();
        assertEquals("Required!", name.getError().toString());

        // The name is typed in lowercase, and the store later holds "TRY", so the value is
        // uppercased before it is saved.
        name.setText("try");
        ((EditText) dialog.findViewById(R.id.etInitialBalance)).setText("750");
        dialog.findViewById(R.id.btnAdd).performClick();
        // The four seeded types plus the new one give five rows, and the new type takes id 5 in
        // the store.
        idleUntil("new type listed", () -> count(list) == 5);

        assertEquals("Added Successfully", ShadowToast.getTextOfLatestToast());
        assertEquals("TRY", server.store.type(5).type);
        assertEquals(750, server.store.type(5).balance, 0);
        // A new type is stored inactive (active 0) even when it has a balance of 750.
        assertEquals(0, server.store.type(5).active);
    }

    @Test
    public void editedRateAndMarginAreStoredAndPublished() throws Exception {
        open(4);
        // The listener is attached before the edit so the event published on save is captured in
        // `events`.
        List<String> events = listen("/topic/systemstatus", new SessionManager(list.getContext()).getAuthToken());
        // Row index 2 is type 3, which is why the dialog title names EUR.
        row(list, 2).findViewById(R.id.btnEditRate).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Update rate: EUR", ((TextView) dialog.findViewById(R.id.tvTitle)).getText().toString());

        // an empty margin is refused and the dialog stays open
        ((EditText) dialog.findViewById(R.id.etProfitMargin)).setText("");
        dialog.findViewById(R.id.btnAdd).performClick();
        assertEquals("Invalid number", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());

        ((EditText) dialog.findViewById(R.id.etCurrencyName)).setText("1.12");
        ((EditText) dialog.findViewById(R.id.etProfitMargin)).setText("2.5");
        // In this dialog the rate goes into the field with id etCurrencyName: 1.12 as the rate and
        // 2.5 as the margin.
        dialog.findViewById(R.id.btnAdd).performClick();
        // The label changes only after the list reloads from the server, so this wait shows that
        // the save took effect.
        idleUntil("rate shown", () -> text(2, R.id.tvExchangeRate).equals("Rate: 1.12"));

        assertEquals("Profit: 2.5%", text(2, R.id.tvProfitMarginLabel));
        assertEquals(1.12, server.store.type(3).exchangeRate, 0);
        assertEquals(2.5, server.store.type(3).profitMargin, 0);
        // The event arrives on its own thread; its first message must name type 3 with the new
        // rate of 1.12.
        idleUntil("event published", () -> !events.isEmpty());
        JSONObject event = new JSONObject(events.get(0));
        assertEquals("RATE_UPDATED", event.getString("type"));
        assertEquals(3, event.getInt("typeID"));
        assertEquals(1.12, event.getDouble("exchangeRate"), 0);
    }

    @Test
    public void rateChangedByAnotherAdminShowsLive() throws Exception {
        open(4);
        String token = new SessionManager(list.getContext()).getAuthToken();
        // This is a one-element array because the lambda can change an element but cannot reassign
        // a captured local.
        int[] tries = {0};
        // the screen's STOMP subscription comes up on its own time: repeat the change until it is seen
        idleUntil("rate pushed to the list", () -> {
            // tries starts at 0, so the change is sent on the first poll and again on polls 100,
            // 200 and so on.
            if (tries[0]++ % 100 == 0) {
                try {
                    // This posts as another session would, with the same token; typeID 4 is the
                    // row at index 3.
                    call("POST", "admin/updatetyperate", token, "{\"typeID\":4,\"exchangeRate\":14500,\"profitMargin\":2}");
                } catch (Exception e) {
                    // A checked exception cannot leave the lambda, so it is rethrown as an
                    // AssertionError to fail the test.
                    throw new AssertionError(e);
                }
            }
            // The pushed rate of 14500 is shown with a decimal place, as "Rate: 14500.0".
            return text(3, R.id.tvExchangeRate).equals("Rate: 14500.0");
        });
    }

    @Test
    public void liveUpdatesComeBackAfterAFailedReconnect() throws Exception {
        open(4);
        // The first wait shows that the screen has subscribed; after failFirstReconnect, the
        // second wait requires it to subscribe again.
        awaitSubscription("/topic/systemstatus");
        failFirstReconnect();
        awaitSubscription("/topic/systemstatus");
    }

    @Test
    public void toggleAndDeleteReachTheServer() throws Exception {
        open(4);
        // Both the store change and the "Status Updated" toast arrive asynchronously, so each is
        // awaited separately.
        row(list, 3).findViewById(R.id.switchActive).performClick();
        idleUntil("type 4 turned off", () -> server.store.type(4).active == 0);
        idleUntil("toast", () -> "Status Updated".equals(ShadowToast.getTextOfLatestToast()));

        row(list, 3).findViewById(R.id.btnDelete).performClick();
        // Deletion asks for confirmation; the positive button confirms it.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idleUntil("type 4 gone from the list", () -> count(list) == 3);
        // Only type 4 is removed; type 3 is still stored.
        assertNull(server.store.type(4));
        assertTrue(server.store.type(3) != null);
    }
}
