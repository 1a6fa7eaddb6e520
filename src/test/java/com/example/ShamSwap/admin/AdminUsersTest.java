/*
 * Robolectric tests of the admin user-management screen against the backend that AdminTestBase
 * provides. open signs in as admin, launches the activity, keeps the screen and its user list in
 * fields and waits for three rows. text reads any view on the screen, and search fills in the
 * email box and presses search. The tests check the detail card and the block and unblock buttons,
 * the blocked flags in server.store.users, and direct login requests that show what blocking does.
 */
package com.example.ShamSwap.admin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.ShamSwap.Activities.AdminUsersActivity;
import com.example.ShamSwap.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AdminUsersTest extends AdminTestBase {

    /**
     * This is the JSON login body for the plain user, reused to try signing in while blocked and
     * again after unblocking.
     */
    private static final String USER_LOGIN = "{\"email\":\"" + USER + "\",\"password\":\"" + USER_PASSWORD + "\"}";

    private AdminUsersActivity screen;
    private RecyclerView list;

    private void open() throws Exception {
        signIn(ADMIN, ADMIN_PASSWORD);
        screen = launch(AdminUsersActivity.class).get();
        list = screen.findViewById(R.id.recycler_users);
        // The list loads asynchronously, so the tests wait for its three rows before acting.
        idleUntil("users listed", () -> count(list) == 3);
    }

    private String text(int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Sets the email and presses search; results arrive later, so callers wait on the detail card
     * or a toast.
     */
    private void search(String email) {
        ((EditText) screen.findViewById(R.id.et_search_email)).setText(email);
        screen.findViewById(R.id.btn_search).performClick();
    }

    @Test
    public void searchedUserIsBlockedCantSignInThenIsUnblocked() throws Exception {
        open();
        search(USER);
        // USER is shown as "Rami Haddad" and is stored under key "2", which the block checks below
        // read.
        idleUntil("user found", () -> text(R.id.tv_user_name).equals("Rami Haddad"));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.card_user_info).getVisibility());

        screen.findViewById(R.id.btn_block).performClick();
        idleUntil("unblock offered", () -> screen.findViewById(R.id.btn_unblock).getVisibility() == View.VISIBLE);
        // Blocking sets `blocked` on stored user "2" and swaps the buttons: unblock is shown and
        // block is GONE.
        assertTrue(server.store.users.get("2").blocked);
        assertEquals(View.GONE, screen.findViewById(R.id.btn_block).getVisibility());
        // The list reloads with this user's row (index 1) showing the blocked mark.
        idleUntil("blocked mark in the list", () ->
                row(list, 1).findViewById(R.id.img_status_blocked).getVisibility() == View.VISIBLE);

        // Login needs no token, so null is passed; while the user is blocked, the answer is 403
        // with a body containing the block notice.
        String[] login = call("POST", "auth/login", null, USER_LOGIN);
        assertEquals("403", login[0]);
        assertTrue(login[1].contains("Your account is blocked"));

        screen.findViewById(R.id.btn_unblock).performClick();
        idleUntil("block offered again", () -> screen.findViewById(R.id.btn_block).getVisibility() == View.VISIBLE);
        // After unblocking, the same credentials are accepted with status 200.
        assertEquals("200", call("POST", "auth/login", null, USER_LOGIN)[0]);
    }

    @Test
    public void tappedRowShowsTheUserWithItsBalancesAndState() throws Exception {
        // User "3" is blocked before launch, so its row loads with the mark and its details offer
        // unblock.
        server.store.users.get("3").blocked = true;
        open();
        View trader = row(list, 2);
        // The row lists one balance per line, USDT with two decimals and BNB with ten; a user who
        // has never been seen shows "Never".
        assertEquals("1000.00 USDT\n0.0200000000 BNB",
                ((TextView) trader.findViewById(R.id.tv_item_balance)).getText().toString());
        assertEquals("Never", ((TextView) trader.findViewById(R.id.tv_item_last_seen)).getText().toString());
        assertEquals(View.VISIBLE, trader.findViewById(R.id.img_status_blocked).getVisibility());

        // Tapping a row fills the detail card without any search.
        trader.performClick();
        assertEquals("Lina Khoury", text(R.id.tv_user_name));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.btn_unblock).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.btn_block).getVisibility());
    }

    @Test
    public void emptyOrUnknownEmailFindsNobody() throws Exception {
        open();
        // An empty email puts the required error on the field.
        search("");
        assertEquals(screen.getString(R.string.required),
                ((EditText) screen.findViewById(R.id.et_search_email)).getError().toString());

        // An unknown email produces the no_data_found toast and keeps the detail card GONE.
        search("nobody@shamswap.local");
        idleUntil("not found toast", () -> screen.getString(R.string.no_data_found).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, screen.findViewById(R.id.card_user_info).getVisibility());
    }
}
