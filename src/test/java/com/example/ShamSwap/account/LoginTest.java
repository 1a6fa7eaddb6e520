/*
 * Covers LoginActivity against the test backend. typeAndSubmit launches the screen, fills both
 * fields and clicks sign-in, and each test then checks the outcome. A correct sign-in stores the
 * token, ids, name and referral code and finishes the screen. A wrong password shows the server's
 * message and stores nothing, and an empty email is refused locally. A stored session skips
 * straight to the Dashboard, the forgot link opens the reset screen, and the base URL mode
 * switches Constatnts.IP between the two local addresses.
 */
package com.example.ShamSwap.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.example.ShamSwap.Activities.Dashboard;
import com.example.ShamSwap.Activities.ForgotPasswordActivity;
import com.example.ShamSwap.Activities.LoginActivity;
import com.example.ShamSwap.BackendTestBase;
import com.example.ShamSwap.R;
import com.example.ShamSwap.utils.Constatnts;
import com.example.ShamSwap.utils.SessionManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LoginTest extends BackendTestBase {

    private LoginActivity typeAndSubmit(String email, String password) {
        LoginActivity login = launch(LoginActivity.class).get();
        ((EditText) login.findViewById(R.id.emailEditText)).setText(email);
        ((EditText) login.findViewById(R.id.passwordEditText)).setText(password);
        login.findViewById(R.id.loginButton).performClick();
        return login;
    }

    @Test
    public void signInKeepsTheSessionAndOpensTheDashboard() {
        LoginActivity login = typeAndSubmit(USER, USER_PASSWORD);
        // The sign-in answer arrives asynchronously. getNextStartedActivity removes the intent it
        // returns, so the test does not read it again.
        idleUntil("dashboard started", () -> shadowOf(login).getNextStartedActivity() != null || login.isFinishing());

        SessionManager session = new SessionManager(RuntimeEnvironment.getApplication());
        assertNotNull(session.getAuthToken());
        assertEquals("2", session.getUserId());
        // The seeded plain user is id 2 with role 1.
        assertEquals("1", session.getRoleId());
        assertEquals("Rami Haddad", session.getFullName());
        assertEquals("RAMI22", session.getReferalCode());
        assertTrue(login.isFinishing());
    }

    @Test
    public void wrongPasswordShowsTheServerErrorAndKeepsNoSession() {
        LoginActivity login = typeAndSubmit(USER, "not-the-password");
        EditText password = login.findViewById(R.id.passwordEditText);
        // The error comes from the server's answer, so it is awaited.
        idleUntil("error shown", () -> password.getError() != null);

        assertEquals("Invalid email or password", password.getError().toString());
        assertNull(new SessionManager(RuntimeEnvironment.getApplication()).getAuthToken());
    }

    @Test
    public void emptyEmailIsRefusedBeforeAnyCall() {
        LoginActivity login = typeAndSubmit("", USER_PASSWORD);
        // There is no idling here: the empty email is caught before any request, and nothing gets
        // started.
        assertNotNull(((EditText) login.findViewById(R.id.emailEditText)).getError());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void aStoredSessionGoesStraightToTheDashboard() throws Exception {
        signIn(ADMIN, ADMIN_PASSWORD);
        // With a session already stored, creating the login screen starts the Dashboard at once.
        LoginActivity login = launch(LoginActivity.class).get();
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(Dashboard.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void forgotPasswordLinkOpensTheResetScreen() {
        LoginActivity login = launch(LoginActivity.class).get();
        login.findViewById(R.id.forgotPasswordTextView).performClick();
        assertEquals(ForgotPasswordActivity.class.getName(),
                shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theServerSettingModePicksTheBaseUrl() {
        SessionManager session = new SessionManager(RuntimeEnvironment.getApplication());
        assertEquals("http://127.0.0.1:" + server.port() + "/", Constatnts.IP);
        session.setBaseUrlMode(Constatnts.MODE_LOCAL);
        // The mode is stored first and updateIP then rebuilds IP from it. Switching back to main
        // at the end leaves IP as the other tests expect.
        Constatnts.updateIP(session.getBaseUrlMode());
        assertEquals("http://localhost:" + server.port() + "/", Constatnts.IP);
        session.setBaseUrlMode(Constatnts.MODE_MAIN);
        Constatnts.updateIP(session.getBaseUrlMode());
        assertEquals("http://127.0.0.1:" + server.port() + "/", Constatnts.IP);
    }
}
