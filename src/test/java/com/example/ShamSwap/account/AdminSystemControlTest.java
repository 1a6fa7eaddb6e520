/*
 * Drives the admin control screen against the test backend. openControl launches it and waits
 * until it shows the server's version 6. Each test then clicks a button and checks both the screen
 * and the server's store. Raising the version to 7 makes a newly launched dashboard offer its
 * update dialog before the version is lowered again. A message id that is not a number is refused
 * on the device. A plain user's change is refused, and the stored version stays 6.
 */
package com.example.ShamSwap.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.widget.TextView;

import com.example.ShamSwap.Activities.AdminSystemControlActivity;
import com.example.ShamSwap.Activities.Dashboard;
import com.example.ShamSwap.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** H3: the app version the admin sets is what the dashboards' update check compares with. */
@RunWith(RobolectricTestRunner.class)
public class AdminSystemControlTest extends AccountTestBase {

    private AdminSystemControlActivity openControl() {
        AdminSystemControlActivity a = launch(AdminSystemControlActivity.class).get();
        // Waiting for this exact text ensures the screen's first load has answered before any
        // button is clicked.
        idleUntil("current version", () -> text(a, R.id.tv_current_result).equals("Current Version: 6"));
        return a;
    }

    @Test
    public void versionUpMakesTheDashboardOfferTheUpdate() throws Exception {
        signIn(ADMIN, ADMIN_PASSWORD);
        AdminSystemControlActivity a = openControl();
        a.findViewById(R.id.btn_version_up).performClick();
        idleUntil("new version", () -> text(a, R.id.tv_current_result).equals("New Version: 7.0"));
        // A delta of 0 demands exactly 7.0 in the store, matching the "7.0" the screen shows.
        assertEquals(7.0, server.store.settings.appVersion, 0);

        launch(Dashboard.class);
        idleUntil("update dialog", () -> ShadowDialog.getLatestDialog() != null);
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.btnUpdateNow));

        // Lowering the version again brings the stored value back to 6, shown as "6.0" once the
        // server answers.
        a.findViewById(R.id.btn_version_down).performClick();
        idleUntil("back to 6", () -> text(a, R.id.tv_current_result).equals("New Version: 6.0"));
    }

    @Test
    public void aMessageIdThatIsNotANumberIsRefused() throws Exception {
        signIn(ADMIN, ADMIN_PASSWORD);
        AdminSystemControlActivity a = openControl();
        ((TextView) a.findViewById(R.id.et_message_id)).setText("12a");
        a.findViewById(R.id.btn_publish_message).performClick();
        // The toast is read right after the click with no idling, so the refusal happens on the
        // device. The null publicMessage confirms that nothing was published.
        assertEquals("Invalid message id", ShadowToast.getTextOfLatestToast());
        assertNull(server.store.publicMessage);
    }

    @Test
    public void aPlainUserCannotChangeTheVersion() throws Exception {
        signIn(USER, USER_PASSWORD);
        AdminSystemControlActivity a = openControl();
        a.findViewById(R.id.btn_version_up).performClick();
        // idleUntil waits for the failure toast, and the store check then shows the version never
        // moved from 6.
        idleUntil("refused", () -> "Failed to update version".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(6.0, server.store.settings.appVersion, 0);
    }
}
