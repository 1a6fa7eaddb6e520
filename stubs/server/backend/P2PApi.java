// Backend replacement: the P2P market: ads, orders, payment methods (p2p/...).
package backend;

final class P2PApi {
    private P2PApi() { }

    static void register(BackendServer server) {
    }
}
