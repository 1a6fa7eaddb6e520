package com.example.ShamSwap.admin;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.example.ShamSwap.BackendTestBase;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import ua.naiksoftware.stomp.Stomp;
import ua.naiksoftware.stomp.StompClient;
import ua.naiksoftware.stomp.dto.StompHeader;

/** What the admin tests share: direct calls to the backend, a STOMP listener, a list's rows. */
abstract class AdminTestBase extends BackendTestBase {

    /** One HTTP call as another client would make it: {status, body}. */
    protected String[] call(String method, String path, String token, String json) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + server.port() + "/" + path).openConnection();
        c.setRequestMethod(method);
        if (token != null) c.setRequestProperty("Authorization", "Bearer " + token);
        if (json != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = c.getOutputStream()) {
                out.write(json.getBytes(StandardCharsets.UTF_8));
            }
        }
        int status = c.getResponseCode();
        try (InputStream in = status < 400 ? c.getInputStream() : c.getErrorStream()) {
            return new String[]{String.valueOf(status), new String(in.readAllBytes(), StandardCharsets.UTF_8)};
        }
    }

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

    /** The row view of an adapter position, after a layout pass. */
    protected static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    protected static int count(View list) {
        RecyclerView.Adapter<?> adapter = ((RecyclerView) list).getAdapter();
        return adapter == null ? 0 : adapter.getItemCount();
    }
}
