/*
 * Tests the USDT withdrawal on the wallet management screen, which is confirmed with a six-digit
 * code the server mails to the user. openWallet signs in and waits for a balance of 250.00 and one
 * history entry, giving the later checks a known start. withdrawDialog fills and confirms the
 * amount dialog, requestOtp goes on until the code dialog appears, and mailedCode reads the code
 * from the store's mailbox, so the helpers are used in that order. Address and amount are checked
 * on the device before any code is requested; the code is checked on the device for length and by
 * the server for its value.
 */
package com.example.ShamSwap.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.ShamSwap.Activities.WalletManagementActivity;
import com.example.ShamSwap.BackendTestBase;
import com.example.ShamSwap.R;
import com.google.android.material.textfield.TextInputLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import backend.Store;

@RunWith(RobolectricTestRunner.class)
public class WalletTest extends BackendTestBase {
    /**
     * A 0x-prefixed address of 40 hex digits, which passes the address check, unlike the short one
     * in the last test.
     */
    private static final String TARGET = "0x9f8e7d6c5b4a39281706f5e4d3c2b1a098765432";

    private WalletManagementActivity openWallet() throws Exception {
        signIn(USER, USER_PASSWORD);
        WalletManagementActivity wallet = launch(WalletManagementActivity.class).get();
        TextView usdt = wallet.findViewById(R.id.txtTotalUsdtBalance);
        RecyclerView history = wallet.findViewById(R.id.rvWalletHistory);
        // Both figures are awaited so the later 150.00 and two-entry checks compare against a
        // loaded screen.
        idleUntil("balance and history shown", () -> usdt.getText().toString().equals("250.00")
                && history.getAdapter().getItemCount() == 1);
        return wallet;
    }

    /** Fills the withdraw dialog and confirms it; returns it. */
    private Dialog withdrawDialog(WalletManagementActivity wallet, String address, String amount) {
        wallet.findViewById(R.id.btnSweepUsdt).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_withdraw_address)).setText(address);
        ((EditText) dialog.findViewById(R.id.et_withdraw_amount)).setText(amount);
        dialog.findViewById(R.id.btn_confirm_withdraw).performClick();
        return dialog;
    }

    /** Asks for 100 USDT to TARGET; returns the code dialog. */
    private Dialog requestOtp(WalletManagementActivity wallet) {
        withdrawDialog(wallet, TARGET, "100");
        // The code dialog appears only after the server answers; until then the latest dialog is
        // the amount dialog, where this lookup gives null.
        idleUntil("code dialog", () -> ShadowDialog.getLatestDialog().findViewById(R.id.et_otp_code) != null);
        return ShadowDialog.getLatestDialog();
    }

    private String mailedCode() {
        // Takes the first run of six digits in the mail to the user; with no mail at all, matcher
        // gets null and throws a NullPointerException.
        Matcher code = Pattern.compile("\\d{6}").matcher(server.store.mailbox.get(USER));
        assertTrue(code.find());
        return code.group();
    }

    @Test
    public void withdrawalWithTheMailedCodeMovesBalanceAndHistory() throws Exception {
        WalletManagementActivity wallet = openWallet();
        assertEquals("0x2b3c4d5e6f708192a3b4c5d6e7f8091a2b3c4d5e",
                ((TextView) wallet.findViewById(R.id.txtWalletAddress)).getText().toString());
        // The BNB balance stays hidden on this screen.
        assertEquals(View.GONE, wallet.findViewById(R.id.txtBnbBalance).getVisibility());

        Dialog dialog = requestOtp(wallet);
        ((EditText) dialog.findViewById(R.id.et_otp_code)).setText(mailedCode());
        dialog.findViewById(R.id.btn_verify_final).performClick();

        TextView usdt = wallet.findViewById(R.id.txtTotalUsdtBalance);
        RecyclerView history = wallet.findViewById(R.id.rvWalletHistory);
        // 250 minus the 100 withdrawn leaves 150.00, and the withdrawal adds a second history
        // entry.
        idleUntil("new balance and history", () -> usdt.getText().toString().equals("150.00")
                && history.getAdapter().getItemCount() == 2);
        assertEquals(150.0, server.store.users.get("2").balanceUSDT, 0.001);
        Store.Notification n = server.store.notifications.get(server.store.notifications.size() - 1);
        assertEquals("2", n.userId);
        assertEquals("Withdrawal Success", n.title);
        // The notification repeats the amount with two decimals.
        assertEquals("Successfully withdrawn 100.00 USDT", n.message);
    }

    @Test
    public void aWrongCodeIsRefusedAndTheBalanceStays() throws Exception {
        WalletManagementActivity wallet = openWallet();
        Dialog dialog = requestOtp(wallet);
        EditText code = dialog.findViewById(R.id.et_otp_code);
        code.setText("12345");
        dialog.findViewById(R.id.btn_verify_final).performClick();
        // Five digits are refused on the device, before any call.
        assertEquals("Enter 6 digits", code.getError().toString());

        // Picks a six-digit code that always differs from the mailed one: 000000, or 111111 when
        // the mail holds 000000.
        code.setText(mailedCode().equals("000000") ? "111111" : "000000");
        // Clears the earlier error so the poll below waits for the server's refusal instead of
        // passing on the old message.
        code.setError(null);
        dialog.findViewById(R.id.btn_verify_final).performClick();
        idleUntil("refusal shown", () -> code.getError() != null);
        assertEquals("Invalid verification code", code.getError().toString());
        assertTrue(dialog.isShowing());
        assertEquals(250.0, server.store.users.get("2").balanceUSDT, 0.001);
    }

    @Test
    public void aBadAddressAndAnAmountAboveTheBalanceAreRefusedBeforeAnyCode() throws Exception {
        WalletManagementActivity wallet = openWallet();
        Dialog dialog = withdrawDialog(wallet, "0x1234", "10");
        // The address error is set on the TextInputLayout, not on the EditText as the amount
        // errors are.
        assertEquals("Invalid BEP20 Address", ((TextInputLayout) dialog.findViewById(R.id.address_input_layout)).getError().toString());

        ((EditText) dialog.findViewById(R.id.et_withdraw_address)).setText(TARGET);
        ((EditText) dialog.findViewById(R.id.et_withdraw_amount)).setText(".");
        dialog.findViewById(R.id.btn_confirm_withdraw).performClick();
        assertEquals("Enter a valid amount", ((EditText) dialog.findViewById(R.id.et_withdraw_amount)).getError().toString());

        ((EditText) dialog.findViewById(R.id.et_withdraw_amount)).setText("250.01");
        dialog.findViewById(R.id.btn_confirm_withdraw).performClick();
        assertEquals("Insufficient balance", ((EditText) dialog.findViewById(R.id.et_withdraw_amount)).getError().toString());
        // No mail shows that none of these refusals asked the server for a code.
        assertNull(server.store.mailbox.get(USER));
    }
}
