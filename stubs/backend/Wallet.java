/*
 * Part of the backend stand-in (see BackendServer): the wallet's mutation history, transfers
 * between accounts, one-time voucher codes (from the seed file) and each account's top-up virtual
 * accounts.
 */
package backend;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@SuppressWarnings("unchecked")
class Wallet {
    private static final int PAGE = 10;
    private final BackendServer server;
    private final Map<String, Object> vouchers;

    Wallet(BackendServer server, Map<String, Object> data) {
        this.server = server;
        vouchers = (Map<String, Object>) data.get("vouchers");
    }

    void register() {
        server.route("/profile/riwayat-wallet", r -> {
            Accounts.User user = r.requireUser();
            List<Map<String, Object>> found = new ArrayList<>();
            for (int i = user.ledger.size() - 1; i >= 0; i--) {
                Map<String, Object> entry = user.ledger.get(i);
                String day = ((String) entry.get("created_date")).substring(0, 10);
                if ((r.get("date_from").isEmpty() || day.compareTo(r.get("date_from")) >= 0)
                        && (r.get("date_to").isEmpty() || day.compareTo(r.get("date_to")) <= 0)) {
                    found.add(entry);
                }
            }
            int page = r.get("page").matches("[0-9]+") ? Math.max(1, Integer.parseInt(r.get("page"))) : 1;
            return Json.obj("error", false, "data", found.subList(Math.min(found.size(), (page - 1) * PAGE), Math.min(found.size(), page * PAGE)));
        });
        server.route("/transaksi/cek-transfer", r -> {
            Accounts.User to = recipient(r);
            return Json.obj("error", false, "message", "", "user", Json.obj("phone_number", to.phone, "name", to.name));
        });
        server.route("/transaksi/transfer-saldo", r -> {
            Accounts.User from = r.requireUser();
            Accounts.User to = recipient(r);
            long amount = Long.parseLong(r.get("nominal"));
            from.move(-amount, "Transfer saldo ke " + to.phone + " (" + to.name + ")");
            to.move(amount, "Transfer saldo dari " + from.phone + " (" + from.name + ")");
            server.log("transfer of " + amount + " from " + from.phone + " to " + to.phone);
            return BackendServer.ok("Transfer saldo Rp " + amount + " ke " + to.name + " berhasil");
        });
        server.route("/transaksi/redeem-voucher", r -> {
            Accounts.User user = r.requireUser();
            String code = r.get("kode_voucher").toUpperCase();
            Object value = vouchers.get(code);
            if (value == null) throw BackendServer.refuse("Kode voucher tidak valid");
            if (server.accounts.users.stream().anyMatch(u -> u.redeemed.contains(code))) {
                throw BackendServer.refuse("Kode voucher sudah digunakan");
            }
            user.redeemed.add(code);
            user.move(((Number) value).longValue(), "Redeem voucher " + code);
            return Json.obj("error", false, "message", "Voucher " + code + " senilai Rp " + value + " berhasil ditukar", "user", user.profile());
        });
        server.route("/nicepay/list-va-topup", r -> {
            Accounts.User user = r.requireUser();
            List<Map<String, Object>> accounts = new ArrayList<>();
            for (Map<String, Object> p : server.transactions.payments) {
                int id = ((Number) p.get("payment_id")).intValue();
                if (id >= 22 && id <= 30) {
                    accounts.add(Json.obj("payment_id", id, "nama_bank", p.get("bank"), "kode_bank", p.get("rekening"),
                            "image_url", p.get("image_url"), "admin", "0", "virtual_account", p.get("rekening") + user.phone.substring(1)));
                }
            }
            return Json.obj("error", false, "data_va", accounts);
        });
    }

    /** The account a transfer goes to, once the amount and the balance have been checked. */
    private Accounts.User recipient(BackendServer.Req r) {
        Accounts.User from = r.requireUser();
        Accounts.User to = server.accounts.byPhone(r.get("no_hp"));
        long amount = r.get("nominal").matches("[0-9]+") ? Long.parseLong(r.get("nominal")) : 0;
        if (to == null) throw BackendServer.refuse("Nomor " + r.get("no_hp") + " tidak terdaftar");
        if (to == from) throw BackendServer.refuse("Tidak dapat transfer ke nomor sendiri");
        if (amount <= 0) throw BackendServer.refuse("Nominal transfer tidak valid");
        if (from.wallet < amount) throw BackendServer.refuse("Saldo anda tidak mencukupi");
        return to;
    }
}
