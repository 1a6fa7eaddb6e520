package com.example.ShamSwap.p2p;

import com.example.ShamSwap.BackendTestBase;

/** Market set-up over the backend's own endpoints (as the seller and buyer would make it), and view helpers. */
abstract class P2PTestBase extends BackendTestBase {
    static final String BUYER_ID = "2";
    static final String SELLER_ID = "3";

    /** Calls the backend as the given user; returns the body (an error's too). */
    String api(String method, String path, String userId, String json) throws Exception {
        String token;
        synchronized (server.store) {
            token = server.store.issueToken(server.store.users.get(userId));
        }
        return call(method, path, token, json)[1];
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
}
