package com.example.ShamSwap.p2p;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.example.ShamSwap.BackendTestBase;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

import backend.StompBroker;

/** Market set-up over the backend's own endpoints (as the seller and buyer would make it), and view helpers. */
abstract class P2PTestBase extends BackendTestBase {
    static final String BUYER_ID = "2";
    static final String SELLER_ID = "3";

    /** Calls the backend as the given user; returns the body (an error's too). */
    String api(String method, String path, String userId, String json) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + server.port() + "/" + path).openConnection();
        c.setRequestMethod(method);
        synchronized (server.store) {
            c.setRequestProperty("Authorization", "Bearer " + server.store.issueToken(server.store.users.get(userId)));
        }
        if (json != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = c.getOutputStream()) {
                out.write(json.getBytes(StandardCharsets.UTF_8));
            }
        }
        return new String((c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()).readAllBytes(), StandardCharsets.UTF_8);
    }

    /** A ShamCash method for the user (methodId 1); ids are given in order, from 1. */
    void addMethod(String userId, String account) throws Exception {
        api("POST", "p2p/payments/add-my-method", userId, "{\"userId\":\"" + userId + "\",\"methodId\":1,"
                + "\"customMethodName\":\"\",\"fullName\":\"Owner " + userId + "\",\"accountNumber\":\"" + account + "\"}");
    }

    /** The seller's (user 3, method 1) SELL ad of USDT for SYP at 13500, minimum 50. */
    String sellAd(int amount) throws Exception {
        return api("POST", "p2p/ads/create", SELLER_ID, "{\"makerId\":\"3\",\"assetTypeID\":2,\"fiatTypeID\":4,\"adTypeID\":1,"
                + "\"price\":13500,\"totalAmount\":" + amount + ",\"minLimit\":50,\"userPaymentDetailID\":1}");
    }

    /** Both users with a method, the seller's ad, and the buyer's order #1 of 100 USDT on it. */
    void openOrder() throws Exception {
        addMethod(SELLER_ID, "SC-3003");
        addMethod(BUYER_ID, "SC-2002");
        sellAd(500);
        api("POST", "p2p/order/place?userId=2&adId=1&amount=100&userPaymentId=2", BUYER_ID, null);
    }

    /** Row i of a list, laid out (the test host draws no frames by itself). */
    static View row(RecyclerView rv, int i) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        return rv.findViewHolderForAdapterPosition(i).itemView;
    }

    static int count(RecyclerView rv) {
        return rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount();
    }

    /** Waits until a STOMP session of the app has subscribed to the destination. */
    void awaitSubscription(String destination) {
        idleUntil("subscription to " + destination, () -> {
            try {
                Field sessions = StompBroker.class.getDeclaredField("sessions");
                sessions.setAccessible(true);
                for (Object s : (List<?>) sessions.get(server.stomp)) {
                    Field subs = s.getClass().getDeclaredField("subscriptions");
                    subs.setAccessible(true);
                    if (((Map<?, ?>) subs.get(s)).containsValue(destination)) return true;
                }
                return false;
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        });
    }
}
