// Stand-in for the STOMP client library ua.naiksoftware.stomp (not served): makes a client for a
// STOMP-over-WebSocket endpoint, on OkHttp's WebSocket.
package ua.naiksoftware.stomp;

public class Stomp {
    public enum ConnectionProvider { OKHTTP }

    public static StompClient over(ConnectionProvider provider, String uri) {
        return new StompClient(uri);
    }
}
