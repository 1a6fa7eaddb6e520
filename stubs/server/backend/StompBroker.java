// Backend replacement: a STOMP 1.2 broker over the WebSocket at ws-shamcash/websocket. A session is
// bound to the user of the Bearer token in its CONNECT frame, so /user/... destinations reach that
// user's sessions only.
package backend;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import ua.naiksoftware.stomp.dto.StompMessage;

public class StompBroker {
    private final class Session extends WebSocketListener {
        WebSocket socket;
        volatile String userId;
        final Map<String, String> subscriptions = new ConcurrentHashMap<>(); // id -> destination

        @Override
        public void onOpen(WebSocket webSocket, Response response) {
            socket = webSocket;
            sessions.add(this);
        }

        @Override
        public void onMessage(WebSocket webSocket, String text) {
            StompMessage frame = StompMessage.from(text);
            // No RECEIPT frame is ever sent, even when a frame carries a receipt header, unlike a
            // STOMP 1.2 broker, which must answer such a frame with a RECEIPT.
            switch (frame.getCommand()) {
                case "CONNECT":
                case "STOMP":
                    Store.User user;
                    synchronized (store) {
                        user = store.userForAuthorization(frame.findHeader("Authorization"));
                    }
                    if (user == null) {
                        webSocket.send(new StompMessage("ERROR", Map.of("message", "Access Denied"), "Access Denied").compile());
                        webSocket.close(1008, "Access Denied");
                        return;
                    }
                    userId = user.id;
                    webSocket.send(new StompMessage("CONNECTED", Map.of("version", "1.2", "heart-beat", "0,0"), null).compile());
                    break;
                case "SUBSCRIBE":
                    subscriptions.put(frame.findHeader("id"), frame.findHeader("destination"));
                    break;
                case "UNSUBSCRIBE":
                    subscriptions.remove(frame.findHeader("id"));
                    break;
                case "DISCONNECT":
                    webSocket.close(1000, "bye");
                    break;
                // SEND, ACK, NACK, BEGIN, COMMIT and ABORT frames land here and are ignored,
                // unlike a STOMP 1.2 broker, which routes a client's SEND to its destination; here
                // messages come only from publish and sendToUser.
                default:
                    break;
            }
        }

        @Override
        public void onClosing(WebSocket webSocket, int code, String reason) {
            sessions.remove(this);
            webSocket.close(code, reason);
        }

        @Override
        public void onFailure(WebSocket webSocket, Throwable t, Response response) {
            sessions.remove(this);
        }

        void deliver(String destination, String payload) {
            for (Map.Entry<String, String> s : subscriptions.entrySet()) {
                if (!destination.equals(s.getValue())) continue;
                Map<String, String> headers = new LinkedHashMap<>();
                headers.put("destination", destination);
                headers.put("subscription", s.getKey());
                headers.put("message-id", String.valueOf(messageIds.incrementAndGet()));
                headers.put("content-type", "application/json");
                socket.send(new StompMessage("MESSAGE", headers, payload).compile());
            }
        }
    }

    private final Store store;
    private final List<Session> sessions = new CopyOnWriteArrayList<>();
    private final AtomicLong messageIds = new AtomicLong();

    StompBroker(Store store) {
        this.store = store;
        store.stomp = this;
    }

    WebSocketListener newSession() {
        return new Session();
    }

    /** Sends the payload to every session subscribed to the topic. */
    public void publish(String destination, String payload) {
        for (Session s : sessions) if (s.userId != null) s.deliver(destination, payload);
    }

    /** Sends the payload to the user's sessions subscribed to the /user/... destination. */
    public void sendToUser(String userId, String destination, String payload) {
        for (Session s : sessions) if (userId.equals(s.userId)) s.deliver(destination, payload);
    }

    /** True once some session has subscribed to the destination. */
    public boolean hasSubscriber(String destination) {
        for (Session s : sessions) if (s.subscriptions.containsValue(destination)) return true;
        return false;
    }

    void closeAll() {
        for (Session s : sessions) if (s.socket != null) s.socket.close(1001, "server shutdown"); // cancel() fails on a server-side socket (it has no call)
        sessions.clear();
    }
}
