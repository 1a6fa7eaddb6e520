// Backend replacement: complaints (complaints/...).
package backend;

final class ComplaintsApi {
    private ComplaintsApi() { }

    static void register(BackendServer server) {
    }
}
