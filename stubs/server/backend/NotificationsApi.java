// Backend replacement: the notifications list and read marks (notifications/...).
package backend;

final class NotificationsApi {
    private NotificationsApi() { }

    static void register(BackendServer server) {
    }
}
