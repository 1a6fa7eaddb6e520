// Backend replacement: custodial wallets and profit withdrawals (wallets/..., profitswithdraws/...).
package backend;

final class WalletApi {
    private WalletApi() { }

    static void register(BackendServer server) {
    }
}
