/*
 * Exercises the Dashboard against the test backend. Each test signs in a seeded account with
 * signIn and usually waits in openDashboard for the balances. The admin test seeds one request,
 * withdrawal, complaint and notification, then checks the totals, the admin-only rows and four
 * badges. The user tests cover the hidden rows, sign-out, pull to refresh, a refused token,
 * switching to Arabic, the invite link, the complaint sheet and the update check.
 */
package com.example.ShamSwap.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.example.ShamSwap.Activities.Dashboard;
import com.example.ShamSwap.Activities.LoginActivity;
import com.example.ShamSwap.R;
import com.example.ShamSwap.utils.SessionManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Locale;

import backend.Store;

@RunWith(RobolectricTestRunner.class)
public class DashboardTest extends AccountTestBase {

    @After
    public void englishAgain() {
        // Locale.setDefault is JVM-wide, so a language switch made during one test could otherwise
        // carry over into the next test in the same process.
        Locale.setDefault(Locale.US);
    }

    @Test
    public void adminSeesBalancesProfitsAdminRowsAndBadges() throws Exception {
        // The additions happen while holding the store's monitor, so other code that synchronizes
        // on the store sees all four together.
        synchronized (server.store) {
            Store.Request request = new Store.Request();
            // The request, withdrawal and complaint come from user 2, the plain user, while the
            // notification goes to user 1, the admin who signs in below. Each admin badge should
            // therefore count exactly one.
            request.userId = "2";
            server.store.requests.add(request);
            Store.Request withdraw = new Store.Request();
            withdraw.userId = "2";
            server.store.withdraws.add(withdraw);
            Store.Complaint complaint = new Store.Complaint();
            complaint.userId = "2";
            server.store.complaints.add(complaint);
            server.store.notify("1", "New Request", "Your have new a new request for 10 USDT", "request");
        }
        signIn(ADMIN, ADMIN_PASSWORD);
        Dashboard d = openDashboard();
        // Profits may fill in after the balances, so openDashboard's wait does not cover them.
        idleUntil("profits shown", () -> text(d, R.id.profits).startsWith("Profits"));

        assertEquals("Welcome, Sham Admin", text(d, R.id.inverntext));
        // USD 5000 + USDT 4000 + EUR 1000 * 1.08 + SYP 13,000,000 / 13000
        assertEquals("$11080.00", text(d, R.id.tv_total_balance));
        // Profits are the total minus the capital: 11080.00 − 10000.00 = 1080.00.
        assertEquals("Profits: $1080.00 · Capital: $10000.00", text(d, R.id.profits));
        RecyclerView pills = d.findViewById(R.id.rv_dynamic_balances_dash);
        // There is one pill per currency held: USD, USDT, EUR and SYP, as in the sum above.
        assertEquals(4, pills.getAdapter().getItemCount());
        // getChildAt indexes the laid-out children, so this relies on the USD pill being attached
        // at position 0.
        assertEquals("USD", text(pills.getChildAt(0), R.id.tv_currency_name));
        assertEquals("5000.00", text(pills.getChildAt(0), R.id.tv_currency_amount));
        for (int id : new int[]{R.id.card_balance, R.id.btn_open_dev_tools, R.id.row_admin_withdrawals}) {
            assertEquals(View.VISIBLE, d.findViewById(id).getVisibility());
        }
        for (int id : new int[]{R.id.tv_notification_badge, R.id.tv_complaints_badge,
                R.id.tv_pending_requests_badge, R.id.tv_withdraw_badge}) {
            // Badges can become visible at different times, so each one is awaited before its
            // count of 1 is read. The enhanced-for variable is effectively final, which lets the
            // lambda capture it.
            idleUntil("badge shown", () -> d.findViewById(id).getVisibility() == View.VISIBLE);
            assertEquals("1", text(d, id));
        }
        // Waits until the server's record of user 1 holds version "6", which the dashboard reports
        // for the signed-in admin.
        idleUntil("activity synced", () -> "6".equals(server.store.users.get("1").appVersion));
    }

    @Test
    public void userSeesNoAdminRowsAndSignOutReturnsToLogin() throws Exception {
        signIn(USER, USER_PASSWORD);
        Dashboard d = openDashboard();
        assertEquals("$11080.00", text(d, R.id.tv_total_balance));
        // For a plain user the admin card, the tools, the withdrawal row and both admin badges
        // must be GONE, not merely INVISIBLE.
        for (int id : new int[]{R.id.card_balance, R.id.btn_open_dev_tools, R.id.row_admin_withdrawals,
                R.id.tv_complaints_badge, R.id.tv_pending_requests_badge}) {
            assertEquals(View.GONE, d.findViewById(id).getVisibility());
        }

        // btn6 signs out by starting the login screen, finishing the dashboard and clearing the
        // token, all before the click returns, so no idling is needed.
        d.findViewById(R.id.btn6).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(d).getNextStartedActivity().getComponent().getClassName());
        assertTrue(d.isFinishing());
        assertNull(new SessionManager(d).getAuthToken());
    }

    @Test
    public void aUsersPullToRefreshStopsTheSpinner() throws Exception {
        signIn(USER, USER_PASSWORD);
        Dashboard d = openDashboard();
        SwipeRefreshLayout swipe = d.findViewById(R.id.swipeRefreshLayout);
        // The refresh listener is a private field of SwipeRefreshLayout and is read by reflection,
        // because the pull gesture itself is not performed.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        swipe.setRefreshing(true); // as the pull gesture does before it calls the listener
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        // This passes only when the dashboard turns refreshing off after its reload.
        idleUntil("spinner stopped", () -> !swipe.isRefreshing());
    }

    @Test
    public void aTokenTheServerRefusesEndsTheSession() {
        // Stores a session whose token the server does not know, so the dashboard's first
        // authenticated call is refused.
        new SessionManager(RuntimeEnvironment.getApplication())
                .createLoginSession("expired-token", "2", "1", "Rami Haddad", "RAMI22");
        Dashboard d = launch(Dashboard.class).get();
        // The refusal arrives asynchronously, so the test waits for the dashboard to finish
        // instead of checking at once.
        idleUntil("sent to sign in", () -> d.isFinishing());

        assertEquals(LoginActivity.class.getName(), shadowOf(d).getNextStartedActivity().getComponent().getClassName());
        assertNull(new SessionManager(d).getAuthToken());
    }

    @Test
    public void arabicFromTheLanguageDialogShowsTheDashboardInArabic() throws Exception {
        signIn(USER, USER_PASSWORD);
        Dashboard d = openDashboard();
        d.findViewById(R.id.btnLanguage).performClick();
        // The latest dialog is the language dialog that the click just opened.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.rbArabic).performClick();
        dialog.findViewById(R.id.btnApply).performClick();

        // Applying the choice stores "ar" and starts a new Dashboard. Robolectric only records
        // that intent, so the test launches it itself.
        Intent restart = shadowOf(d).getNextStartedActivity();
        assertEquals(Dashboard.class.getName(), restart.getComponent().getClassName());
        assertEquals("ar", new SessionManager(d).getLanguage());
        Dashboard arabic = launch(Dashboard.class, restart).get();
        // The greeting and the sign-out label now come from the Arabic resources.
        assertEquals("أهلاً، Rami Haddad", text(arabic, R.id.inverntext));
        assertEquals("تسجيل الخروج", text(arabic, R.id.btn6));
    }

    @Test
    public void inviteSharesTheReferralLinkOrAsksToSignInAgain() throws Exception {
        SessionManager session = signIn(USER, USER_PASSWORD);
        Dashboard d = openDashboard();
        d.findViewById(R.id.btn5).performClick();

        // The expected link is the test server's base address plus /invite/ and the user's
        // referral code.
        String link = "http://127.0.0.1:" + server.port() + "/invite/RAMI22";
        ClipboardManager clipboard = (ClipboardManager) d.getSystemService(Context.CLIPBOARD_SERVICE);
        String copied = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
        // The copied text doubles as the failure message, so a mismatch shows what was actually
        // copied.
        assertTrue(copied, copied.contains(link) && copied.contains("Rami Haddad"));
        Intent chooser = shadowOf(d).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real share intent in EXTRA_INTENT, and its text must equal what
        // went to the clipboard.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(copied, share.getStringExtra(Intent.EXTRA_TEXT));

        // A referral code stored as the literal string "null" makes the invite button send the
        // user to sign in and clear the token.
        session.createLoginSession(session.getAuthToken(), "2", "1", "Rami Haddad", "null");
        d.findViewById(R.id.btn5).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(d).getNextStartedActivity().getComponent().getClassName());
        assertNull(session.getAuthToken());
    }

    @Test
    public void generalComplaintFromTheBottomSheetReachesTheServer() throws Exception {
        signIn(USER, USER_PASSWORD);
        Dashboard d = openDashboard();
        d.findViewById(R.id.complaints).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        EditText subject = sheet.findViewById(R.id.etSubject);
        sheet.findViewById(R.id.btnSubmitComplaint).performClick();
        // Submitting with an empty subject sets the field's error and closes nothing.
        assertEquals("Required", subject.getError().toString());

        subject.setText("Late transfer");
        ((EditText) sheet.findViewById(R.id.etMessage)).setText("My USD has not arrived yet.");
        sheet.findViewById(R.id.btnSubmitComplaint).performClick();
        // The sheet closes only after the complaint is accepted, so it is awaited.
        idleUntil("sheet closed", () -> !sheet.isShowing());

        assertEquals("Complaint received. We will review it shortly.", ShadowToast.getTextOfLatestToast());
        Store.Complaint stored = server.store.complaints.get(0);
        assertEquals("2", stored.userId);
        // A complaint sent from this sheet carries no request id.
        assertNull(stored.requestId);
        assertEquals("Late transfer", stored.subject);
    }

    @Test
    public void updateDialogOnlyWhenTheServerHasANewerVersion() throws Exception {
        signIn(USER, USER_PASSWORD);
        ActivityController<Dashboard> c = launch(Dashboard.class);
        idleUntil("balances shown", () -> text(c.get(), R.id.tv_total_balance).startsWith("$"));
        // A fixed 1.5 s pause gives the version check time to answer. At the same version no
        // dialog may appear.
        idleFor(1500);
        assertNull("no update offered at the same version", ShadowDialog.getLatestDialog());

        synchronized (server.store) {
            server.store.settings.appVersion = 7;
        }
        // Counts Volley dispatcher threads before the second check, to show the check does not
        // start a new request queue.
        long dispatchers = volleyThreads();
        // Pausing and resuming runs the update check again, now against version 7.
        c.pause().resume();
        idleUntil("update dialog", () -> ShadowDialog.getLatestDialog() != null);
        assertEquals("no request queue started per check", dispatchers, volleyThreads());
        Dialog update = ShadowDialog.getLatestDialog();
        assertNotNull(update.findViewById(R.id.btnUpdateNow));
        update.findViewById(R.id.btnUpdateNow).performClick();
        // The update button saves the download into the cache and starts an intent typed as an
        // Android package archive.
        Intent install = shadowOf(c.get()).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        File apk = new File(c.get().getCacheDir(), "updates/ShamSwap-update.apk");
        // The saved file must hold exactly the bytes the server returned for version 7.0.
        assertEquals("ShamSwap package, version 7.0", new String(Files.readAllBytes(apk.toPath()), StandardCharsets.UTF_8));
        assertTrue(!update.isShowing());
    }
}
