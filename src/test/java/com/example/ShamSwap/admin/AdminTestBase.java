package com.example.ShamSwap.admin;

import com.example.ShamSwap.BackendTestBase;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import ua.naiksoftware.stomp.Stomp;
import ua.naiksoftware.stomp.StompClient;
import ua.naiksoftware.stomp.dto.StompHeader;

/** What the admin tests share: a STOMP listener. */
abstract class AdminTestBase extends BackendTestBase {

    /** Collects every message the backend publishes on the topic from now on. */
    protected List<String> listen(String topic, String token) {
        List<String> received = new CopyOnWriteArrayList<>();
        StompClient client = Stomp.over(Stomp.ConnectionProvider.OKHTTP,
                "ws://127.0.0.1:" + server.port() + "/ws-shamcash/websocket");
        client.topic(topic).subscribe(m -> received.add(m.getPayload()));
        client.connect(Collections.singletonList(new StompHeader("Authorization", "Bearer " + token)));
        idleUntil("STOMP connected", client::isConnected);
        return received;
    }
}
