// Stand-in for the STOMP client library ua.naiksoftware.stomp (not served): STOMP 1.2 over an
// OkHttp WebSocket, with RxJava 2 streams for the connection's lifecycle and each topic.
package ua.naiksoftware.stomp;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.ReplaySubject;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import ua.naiksoftware.stomp.dto.LifecycleEvent;
import ua.naiksoftware.stomp.dto.StompHeader;
import ua.naiksoftware.stomp.dto.StompMessage;

public class StompClient {
    private static final OkHttpClient HTTP = new OkHttpClient();

    private final String uri;
    // Replayed to each subscriber from the client's start: callers subscribe on another thread and
    // then call connect(), so their subscription can come after OPENED.
    private final ReplaySubject<LifecycleEvent> lifecycle = ReplaySubject.create();
    private final PublishSubject<StompMessage> messages = PublishSubject.create();
    private final Map<String, String> subscriptions = new ConcurrentHashMap<>(); // id -> destination
    private final AtomicInteger nextId = new AtomicInteger();
    private volatile WebSocket socket;
    private volatile boolean connected;

    StompClient(String uri) {
        this.uri = uri;
    }

    public void connect() {
        connect(Collections.emptyList());
    }

    public void connect(List<StompHeader> headers) {
        if (socket != null) return;
        Map<String, String> connectHeaders = new LinkedHashMap<>();
        connectHeaders.put("accept-version", "1.2");
        connectHeaders.put("heart-beat", "0,0");
        if (headers != null) {
            for (StompHeader h : headers) connectHeaders.put(h.getKey(), h.getValue());
        }
        okhttp3.Request request = new okhttp3.Request.Builder().url(uri).build();
        socket = HTTP.newWebSocket(request, new WebSocketListener() {
            @Override
            public void onOpen(WebSocket webSocket, Response response) {
                socket = webSocket;
                webSocket.send(new StompMessage("CONNECT", connectHeaders, null).compile());
            }

            @Override
            public void onMessage(WebSocket webSocket, String text) {
                StompMessage message = StompMessage.from(text);
                if ("CONNECTED".equals(message.getCommand())) {
                    connected = true;
                    for (Map.Entry<String, String> s : subscriptions.entrySet()) sendSubscribe(s.getValue(), s.getKey());
                    lifecycle.onNext(new LifecycleEvent(LifecycleEvent.Type.OPENED));
                } else if ("MESSAGE".equals(message.getCommand())) {
                    messages.onNext(message);
                } else if ("ERROR".equals(message.getCommand())) {
                    lifecycle.onNext(new LifecycleEvent(LifecycleEvent.Type.ERROR, new Exception(message.getPayload())));
                }
            }

            @Override
            public void onClosing(WebSocket webSocket, int code, String reason) {
                webSocket.close(code, reason);
            }

            @Override
            public void onClosed(WebSocket webSocket, int code, String reason) {
                closed();
            }

            @Override
            public void onFailure(WebSocket webSocket, Throwable t, Response response) {
                lifecycle.onNext(new LifecycleEvent(LifecycleEvent.Type.ERROR,
                        t instanceof Exception ? (Exception) t : new Exception(t)));
                closed();
            }
        });
    }

    private void closed() {
        boolean was = socket != null;
        connected = false;
        socket = null;
        if (was) lifecycle.onNext(new LifecycleEvent(LifecycleEvent.Type.CLOSED));
    }

    public Flowable<LifecycleEvent> lifecycle() {
        return lifecycle.toFlowable(BackpressureStrategy.BUFFER);
    }

    /**
     * Each subscriber gets a subscription of its own on the server; it listens before the SUBSCRIBE
     * frame goes out, so no message sent in answer to it is missed.
     */
    public Flowable<StompMessage> topic(String destination) {
        // Each subscriber to the returned stream sends its own SUBSCRIBE with a fresh numeric id
        // and keeps only frames whose subscription header carries that id. The library instead
        // keeps one shared stream per destination, which is subscribed once and matched on the
        // destination header.
        return Flowable.create(emitter -> {
            String id = String.valueOf(nextId.incrementAndGet());
            Disposable listening = messages.filter(m -> id.equals(m.findHeader("subscription"))).subscribe(emitter::onNext);
            subscriptions.put(id, destination);
            if (connected) sendSubscribe(destination, id);
            emitter.setCancellable(() -> {
                listening.dispose();
                unsubscribe(id);
            });
        }, BackpressureStrategy.BUFFER);
    }

    private void sendSubscribe(String destination, String id) {
        Map<String, String> h = new LinkedHashMap<>();
        h.put("id", id);
        h.put("destination", destination);
        send(new StompMessage("SUBSCRIBE", h, null));
    }

    private void unsubscribe(String id) {
        if (subscriptions.remove(id) != null && connected) {
            send(new StompMessage("UNSUBSCRIBE", Collections.singletonMap("id", id), null));
        }
    }

    private void send(StompMessage message) {
        WebSocket ws = socket;
        if (ws != null) ws.send(message.compile());
    }

    public boolean isConnected() {
        return connected;
    }

    public void disconnect() {
        WebSocket ws = socket;
        if (ws != null) {
            if (connected) send(new StompMessage("DISCONNECT", Collections.emptyMap(), null));
            ws.close(1000, "disconnect");
        }
    }
}
