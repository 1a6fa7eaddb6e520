// Backend replacement: exchange requests (requests/...).
package backend;

final class RequestsApi {
    private RequestsApi() { }

    static void register(BackendServer server) {
    }
}
