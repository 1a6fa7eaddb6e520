// Backend replacement: admin settings, currency types and users (admin/...).
package backend;

final class AdminApi {
    private AdminApi() { }

    static void register(BackendServer server) {
    }
}
