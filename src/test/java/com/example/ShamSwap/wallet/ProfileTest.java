/*
 * Tests the profile screen of the signed-in user: identity fields, referral profit figures, the
 * profit withdrawal dialog and the buttons that copy, show a QR code or open other screens.
 * openProfile writes a completed request of the invited trader straight into the store, signs the
 * user in and waits until the available profit reads 10.00, so each test starts from a fully
 * loaded screen. withdraw then opens, fills and confirms the withdrawal dialog and hands it back
 * for checks on errors and visibility.
 */
package com.example.ShamSwap.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.widget.EditText;
import android.widget.TextView;

import com.example.ShamSwap.Activities.P2PPaymentMethodsActivity;
import com.example.ShamSwap.Activities.ProfileActivity;
import com.example.ShamSwap.Activities.WalletManagementActivity;
import com.example.ShamSwap.Activities.WithdrawalActivity;
import com.example.ShamSwap.BackendTestBase;
import com.example.ShamSwap.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Store;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest extends BackendTestBase {

    /** The trader, invited by the user (RAMI22, in data.json), had 1050 USDT -> 1000 USD completed: a 50 USD fee, 10 USDT of it the user's. */
    static void giveUserReferralProfits(Store store) {
        // Written straight into the store, so the request is already completed without an admin
        // call; the 10.00 the profile waits for is one fifth of the 50 fee.
        Store.Request r = new Store.Request();
        r.id = 1;
        r.userId = "3";
        r.depositTypeID = 2;
        r.calculatedAmount = 1050;
        r.typeId = 1;
        r.amount = 1000;
        r.statusId = 1;
        r.statusName = "Completed";
        store.requests.add(r);
    }

    private ProfileActivity openProfile() throws Exception {
        // Must run before the launch so the first load of the profile already includes the profit.
        giveUserReferralProfits(server.store);
        signIn(USER, USER_PASSWORD);
        ProfileActivity profile = launch(ProfileActivity.class).get();
        TextView available = profile.findViewById(R.id.txtavailable);
        idleUntil("profits shown", () -> available.getText().toString().equals("10.00"));
        return profile;
    }

    private Dialog withdraw(ProfileActivity profile, String address, String amount) {
        profile.findViewById(R.id.btnWithdraw).performClick();
        // The latest dialog is the one just opened by the click, so nothing may open another
        // dialog between these two lines.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.etWithdrawAddress)).setText(address);
        ((EditText) dialog.findViewById(R.id.etWithdrawAmount)).setText(amount);
        dialog.findViewById(R.id.btnConfirmDialog).performClick();
        return dialog;
    }

    @Test
    public void profileShowsTheUserAndAProfitWithdrawalMovesAvailableToPending() throws Exception {
        ProfileActivity profile = openProfile();
        assertEquals("Rami Haddad", ((TextView) profile.findViewById(R.id.txtFullName)).getText().toString());
        assertEquals("2", ((TextView) profile.findViewById(R.id.txtUserId)).getText().toString());
        assertEquals("RAMI22", ((TextView) profile.findViewById(R.id.txtUserId2)).getText().toString());

        // Withdraws 4 of the 10 available profits.
        withdraw(profile, "0x2b3c4d5e6f708192a3b4c5d6e7f8091a2b3c4d5e", "4");
        TextView pending = profile.findViewById(R.id.txtpending);
        idleUntil("pending shown", () -> pending.getText().toString().equals("4.00"));

        // 10.00 available minus the 4 withdrawn leaves 6.00; the 4 moved to pending above.
        assertEquals("6.00", ((TextView) profile.findViewById(R.id.txtavailable)).getText().toString());
        assertEquals(1, server.store.withdraws.size());
        // The server stores the withdrawal as a pending USDT record of user 2 for the full amount.
        Store.Request w = server.store.withdraws.get(0);
        assertEquals("2", w.userId);
        assertEquals(4.0, w.amount, 0.001);
        assertEquals("USDT", w.typeName);
        assertEquals("Pending", w.statusName);
    }

    @Test
    public void emptyAmountAndAmountAboveTheAvailableProfitsAreRefused() throws Exception {
        ProfileActivity profile = openProfile();
        Dialog dialog = withdraw(profile, "0x2b3c4d5e6f708192a3b4c5d6e7f8091a2b3c4d5e", "");
        // An empty amount is refused with a field error on the spot, without any call.
        assertNotNull(((EditText) dialog.findViewById(R.id.etWithdrawAmount)).getError());

        ((EditText) dialog.findViewById(R.id.etWithdrawAmount)).setText("10.5");
        dialog.findViewById(R.id.btnConfirmDialog).performClick();
        // This refusal comes as a toast, so it is polled for rather than asserted at once.
        idleUntil("refusal shown", () -> "Insufficient available profits".equals(ShadowToast.getTextOfLatestToast()));
        // Neither refusal stores a withdrawal, and the dialog stays open for another try.
        assertTrue(server.store.withdraws.isEmpty());
        assertTrue(dialog.isShowing());
    }

    @Test
    public void copyQrAndEntriesToWalletPaymentMethodsAndWithdrawals() throws Exception {
        ProfileActivity profile = openProfile();
        profile.findViewById(R.id.btnCopyId).performClick();
        ClipboardManager clipboard = (ClipboardManager) profile.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copy button puts the user's id, 2, in the clipboard as the clip's first item.
        assertEquals("2", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        profile.findViewById(R.id.btnShowQr).performClick();
        Dialog qr = ShadowDialog.getLatestDialog();
        assertEquals("RAMI22", ((TextView) qr.findViewById(R.id.tvCode)).getText().toString());
        // A drawable in the image view shows that a QR image was produced for the referral code.
        assertNotNull(((android.widget.ImageView) qr.findViewById(R.id.qrImageView)).getDrawable());

        profile.findViewById(R.id.btnManageWallet).performClick();
        // getNextStartedActivity removes the intent it returns, so each check sees only the screen
        // started by the click just before it.
        assertEquals(WalletManagementActivity.class.getName(), shadowOf(profile).getNextStartedActivity().getComponent().getClassName());
        profile.findViewById(R.id.btnP2PPaymentMethods).performClick();
        assertEquals(P2PPaymentMethodsActivity.class.getName(), shadowOf(profile).getNextStartedActivity().getComponent().getClassName());
        profile.findViewById(R.id.btnWithdrawHistory).performClick();
        assertEquals(WithdrawalActivity.class.getName(), shadowOf(profile).getNextStartedActivity().getComponent().getClassName());
    }
}
