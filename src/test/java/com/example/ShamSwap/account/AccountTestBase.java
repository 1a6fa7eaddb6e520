package com.example.ShamSwap.account;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.example.ShamSwap.Activities.Dashboard;
import com.example.ShamSwap.BackendTestBase;
import com.example.ShamSwap.R;
import com.google.firebase.provider.FirebaseInitProvider;

import org.junit.Before;
import org.robolectric.Robolectric;

/** What the account tests share: the Firebase start the host skips, and a dashboard with its balances shown. */
public abstract class AccountTestBase extends BackendTestBase {

    /** Android creates the manifest's FirebaseInitProvider before the app starts; Robolectric does not. */
    @Before
    public void startFirebase() {
        Robolectric.setupContentProvider(FirebaseInitProvider.class, "com.example.ShamSwap.firebaseinitprovider");
    }

    /** Opens the dashboard and waits until the balances (its first server answer) are shown. */
    protected Dashboard openDashboard() {
        Dashboard d = launch(Dashboard.class).get();
        idleUntil("balances shown", () -> text(d, R.id.tv_total_balance).startsWith("$"));
        return d;
    }

    protected static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static void idleFor(long ms) {
        long end = System.currentTimeMillis() + ms;
        idleUntil("time passed", () -> System.currentTimeMillis() >= end);
    }
}
