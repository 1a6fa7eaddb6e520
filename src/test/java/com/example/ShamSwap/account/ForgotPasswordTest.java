/*
 * Walks through the two-step password reset. An unknown address gets a failure toast. A known one
 * switches to step 2, and the code is read back from the mail the server stored. A short code and
 * then a short password are each refused on the device, and the stored password stays unchanged.
 * The right pair shows the success dialog, after which the server accepts only the new password.
 */
package com.example.ShamSwap.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.example.ShamSwap.Activities.ForgotPasswordActivity;
import com.example.ShamSwap.BackendTestBase;
import com.example.ShamSwap.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


@RunWith(RobolectricTestRunner.class)
public class ForgotPasswordTest extends BackendTestBase {

    @Test
    public void aMailedCodeSetsANewPasswordAndTheOldOneStopsWorking() throws Exception {
        ForgotPasswordActivity a = launch(ForgotPasswordActivity.class).get();
        EditText email = a.findViewById(R.id.resetEmailEditText);
        email.setText("nobody@shamswap.local");
        a.findViewById(R.id.sendCodeButton).performClick();
        idleUntil("refused", () -> "Failed to send code. Check email.".equals(ShadowToast.getTextOfLatestToast()));

        email.setText(USER);
        a.findViewById(R.id.sendCodeButton).performClick();
        idleUntil("step 2", () -> a.findViewById(R.id.step2Container).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, a.findViewById(R.id.step1Container).getVisibility());
        assertEquals("A verification code has been sent to " + USER,
                ((android.widget.TextView) a.findViewById(R.id.subtitleText)).getText().toString());
        String mail = server.store.mailbox.get(USER);
        // The code is taken as the last six characters of the mail, so this relies on the mail
        // ending with it.
        String code = mail.substring(mail.length() - 6);

        EditText codeEt = a.findViewById(R.id.codeEditText);
        EditText passEt = a.findViewById(R.id.newPasswordEditText);
        codeEt.setText("123");
        passEt.setText("Fresh@2027");
        a.findViewById(R.id.resetPasswordButton).performClick();
        // The error is read right after the click with no idling, so the three-digit code is
        // refused locally.
        assertEquals("Invalid code", codeEt.getError().toString());
        codeEt.setText(code);
        passEt.setText("short");
        a.findViewById(R.id.resetPasswordButton).performClick();
        assertEquals(a.getString(R.string.pass_8_chars), passEt.getError().toString());
        // Neither refusal reached the server, so the stored password is unchanged.
        assertEquals("User@2026", server.store.userByEmail(USER).password);

        passEt.setText("Fresh@2027");
        a.findViewById(R.id.resetPasswordButton).performClick();
        idleUntil("success dialog", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog);

        // post and call go straight to the server's API, and call's first element is the HTTP
        // status, so 401 shows that the old password no longer works.
        assertTrue(post("auth/login", "{\"email\":\"" + USER + "\",\"password\":\"Fresh@2027\"}").contains("token"));
        assertEquals("401", call("POST", "auth/login", null, "{\"email\":\"" + USER + "\",\"password\":\"User@2026\"}")[0]);
    }
}
