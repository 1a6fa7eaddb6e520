package com.example.ShamSwap.requests;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.example.ShamSwap.Activities.RequestDetailsActivity;
import com.example.ShamSwap.BackendTestBase;
import com.example.ShamSwap.Models.SystemRequest;
import com.google.gson.Gson;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import backend.BackendServer;
import backend.Store;

/** What the request tests share: calls made by another client, and the app's extras. */
abstract class RequestsTestBase extends BackendTestBase {

    /** A request of the token's user: pays calculatedAmount of depositTypeID, receives amount of typeId. */
    Store.Request addRequest(String token, double amount, int typeId, double calculatedAmount, int depositTypeID) throws Exception {
        JSONObject body = new JSONObject().put("amount", amount).put("typeId", typeId).put("calculatedAmount", calculatedAmount)
                .put("depositTypeID", depositTypeID).put("address", "SC-9001").put("transactionIDSender", "TX-" + System.nanoTime());
        call("POST", "requests/add", token, body.toString());
        return server.store.requests.get(server.store.requests.size() - 1);
    }

    /** The details screen's Intent, with the request as the list hands it over (Gson from the server's JSON). */
    Intent details(Store.Request r) {
        SystemRequest extra = new Gson().fromJson(BackendServer.GSON.toJson(r), SystemRequest.class);
        return new Intent(RuntimeEnvironment.getApplication(), RequestDetailsActivity.class)
                .putExtra(RequestDetailsActivity.EXTRA_REQUEST, extra);
    }

    /** Lets posted work and a layout pass run (spinner selections, fragments). */
    static void settle() {
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }
}
