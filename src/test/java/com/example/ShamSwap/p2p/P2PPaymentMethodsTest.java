/*
 * Drives the payment-methods screen under Robolectric against the in-process test backend,
 * checking each change both in the list the screen shows and in server.store. The first test has
 * an empty save refused, then adds, edits and deletes a method. The second seeds a custom method
 * through the backend and checks that editing keeps its method id and name. Each step clicks a
 * view or dialog button, then polls with idleUntil until the asynchronous reload reaches the
 * RecyclerView before asserting.
 */
package com.example.ShamSwap.p2p;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.example.ShamSwap.Activities.P2PPaymentMethodsActivity;
import com.example.ShamSwap.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class P2PPaymentMethodsTest extends P2PTestBase {

    /**
     * Reads the TextView with the given id under v as a String; the cast fails if the id names
     * another view type.
     */
    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    @Test
    public void addEditAndDeleteAMethodEmptyFieldsRefused() throws Exception {
        signIn(USER, USER_PASSWORD);
        P2PPaymentMethodsActivity screen = launch(P2PPaymentMethodsActivity.class).get();
        SwipeRefreshLayout refresh = screen.findViewById(R.id.swipeRefreshLayout);
        RecyclerView rv = screen.findViewById(R.id.rvUserMethods);
        // The refresh indicator stays on while the first load runs, so waiting for it to stop
        // keeps the add dialog from opening over an unloaded list.
        idleUntil("methods loaded", () -> !refresh.isRefreshing());

        screen.findViewById(R.id.fabAddMethod).performClick();
        Dialog add = ShadowDialog.getLatestDialog();
        // The add dialog offers three global methods; the default selection is the one whose name
        // the saved row later shows.
        assertEquals(3, ((Spinner) add.findViewById(R.id.spinnerGlobalMethods)).getAdapter().getCount());
        // Saving with name and account empty must be refused on the client, with a toast and
        // nothing in the store.
        add.findViewById(R.id.btnSaveMethod).performClick();
        assertEquals(screen.getString(R.string.p2p_fill_fields), ShadowToast.getTextOfLatestToast());
        assertTrue(server.store.paymentMethods.isEmpty());

        ((EditText) add.findViewById(R.id.etFullName)).setText("Rami Haddad");
        ((EditText) add.findViewById(R.id.etAccountNumber)).setText("SC-1001");
        add.findViewById(R.id.btnSaveMethod).performClick();
        // Saving posts to the backend and the list reloads asynchronously, so idleUntil polls
        // until the single row appears.
        idleUntil("method listed", () -> count(rv) == 1);
        assertEquals("ShamCash", text(row(rv, 0), R.id.tvMethodName));
        assertEquals("SC-1001", text(row(rv, 0), R.id.tvAccountNumber));
        // The stored method belongs to the signed-in user, whose id is "2".
        assertEquals("2", server.store.paymentMethods.get(0).userId);

        // The edit dialog is prefilled from the row, so the account field must still hold the
        // saved value before it is changed.
        row(rv, 0).findViewById(R.id.btnEdit).performClick();
        Dialog edit = ShadowDialog.getLatestDialog();
        EditText account = edit.findViewById(R.id.etAccountNumber);
        assertEquals("SC-1001", account.getText().toString());
        account.setText("SC-2002");
        edit.findViewById(R.id.btnSaveMethod).performClick();
        idleUntil("edit listed", () -> text(row(rv, 0), R.id.tvAccountNumber).equals("SC-2002"));
        // Checking the store as well as the row shows that the edit updated the existing method
        // rather than adding a second one.
        assertEquals("SC-2002", server.store.paymentMethods.get(0).accountNumber);

        // Delete goes through a confirmation dialog, and only its confirm button removes the
        // method.
        row(rv, 0).findViewById(R.id.btnDelete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnConfirmDelete).performClick();
        idleUntil("method removed", () -> count(rv) == 0);
        assertEquals(screen.getString(R.string.p2p_deleted_success), ShadowToast.getTextOfLatestToast());
        assertTrue(server.store.paymentMethods.isEmpty());
    }

    @Test
    public void editingACustomMethodKeepsItUnderOthers() throws Exception {
        // Seeds a method with id 3 and a custom name through the backend before signing in, so the
        // screen lists it on launch.
        api("POST", "p2p/payments/add-my-method", BUYER_ID, "{\"userId\":\"2\",\"methodId\":3,"
                + "\"customMethodName\":\"Local wallet\",\"fullName\":\"Rami Haddad\",\"accountNumber\":\"LW-1\"}");
        signIn(USER, USER_PASSWORD);
        P2PPaymentMethodsActivity screen = launch(P2PPaymentMethodsActivity.class).get();
        RecyclerView rv = screen.findViewById(R.id.rvUserMethods);
        idleUntil("method listed", () -> count(rv) == 1);
        assertEquals("Local wallet", text(row(rv, 0), R.id.tvMethodName));

        row(rv, 0).findViewById(R.id.btnEdit).performClick();
        Dialog edit = ShadowDialog.getLatestDialog();
        // For method id 3 the edit dialog selects "Others" and refills the custom name field, so
        // saving resends both.
        assertEquals("Others", ((Spinner) edit.findViewById(R.id.spinnerGlobalMethods)).getSelectedItem());
        assertEquals("Local wallet", ((EditText) edit.findViewById(R.id.etCustomMethodName)).getText().toString());
        ((EditText) edit.findViewById(R.id.etAccountNumber)).setText("LW-2");
        edit.findViewById(R.id.btnSaveMethod).performClick();
        idleUntil("edit listed", () -> text(row(rv, 0), R.id.tvAccountNumber).equals("LW-2"));
        // After the edit the method id is still 3, and the row still shows the custom name rather
        // than the spinner label.
        assertEquals(3, server.store.paymentMethods.get(0).methodId);
        assertEquals("Local wallet", text(row(rv, 0), R.id.tvMethodName));
    }
}
