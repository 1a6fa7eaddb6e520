package com.example.ShamSwap.account;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.example.ShamSwap.Activities.Dashboard;
import com.example.ShamSwap.BackendTestBase;
import com.example.ShamSwap.R;

/** What the account tests share: a dashboard with its balances shown. */
public abstract class AccountTestBase extends BackendTestBase {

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
