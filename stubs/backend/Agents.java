/*
 * Part of the backend stand-in (see BackendServer): the agent network. An agent adds downlines,
 * whose accounts name the agent's affiliate code as their sponsor; every completed purchase by a
 * downline pays the sponsor a commission into the wallet. Also the sales report over a date range,
 * computed from the stored transactions.
 */
package backend;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

class Agents {
    static final long COMMISSION = 100;
    private static final int PAGE = 10;
    private final BackendServer server;

    Agents(BackendServer server) {
        this.server = server;
    }

    void register() {
        Accounts accounts = server.accounts;
        server.route("/user/tambah-downline", r -> {
            Accounts.User agent = r.requireUser();
            if (agent.isAgent != 1) throw BackendServer.refuse("Hanya agen yang dapat menambah downline");
            if (accounts.byPhone(r.get("nohp")) != null) throw BackendServer.refuse("Nomor handphone sudah terdaftar");
            if (Accounts.local(r.get("nohp")).length() < 10) throw BackendServer.refuse("Nomor handphone tidak valid");
            String password = Long.toString(Math.abs(new java.security.SecureRandom().nextLong()), 36).substring(0, 8);
            Accounts.User downline = accounts.create(r.get("nama"), r.get("email"), password, code(agent));
            downline.phone = Accounts.local(r.get("nohp"));
            downline.phoneVerified = true;
            server.log("SMS to " + downline.phone + ": your password is " + password);
            return BackendServer.ok("Downline " + downline.name + " berhasil ditambahkan");
        });
        server.route("/profile/downline", r -> page(r, downlines(r.requireUser()).stream()
                .map(u -> (Map<String, Object>) Json.obj("name", u.name, "phone_number", u.phone, "profile_url", u.profileUrl)).toList()));
        server.route("/profile/afiliasi", r -> page(r, reversed(r.requireUser().commissions)));
        server.route("/transaksi/grafik", r -> {
            Accounts.User user = r.requireUser();
            String today = Transactions.time(System.currentTimeMillis()).substring(0, 10);
            long depositToday = 0, deposits = 0, salesToday = 0, sales = 0;
            Map<Integer, Long> perDay = new TreeMap<>();
            for (Transactions.Txn t : server.transactions.list) {
                String day = Transactions.time(t.created).substring(0, 10);
                if (t.user != user || t.statusId != Transactions.COMPLETED || day.compareTo(r.get("date_from")) < 0
                        || (!r.get("date_to").isEmpty() && day.compareTo(r.get("date_to")) > 0)) {
                    continue;
                }
                if (t.deposit) {
                    deposits += t.price;
                    if (day.equals(today)) depositToday += t.price;
                } else {
                    sales += t.total();
                    if (day.equals(today)) salesToday += t.total();
                    perDay.merge(Integer.parseInt(day.substring(8)), t.total(), Long::sum);
                }
            }
            List<Map<String, Object>> points = new ArrayList<>();
            perDay.forEach((day, total) -> points.add(Json.obj("day", day, "total", total)));
            return Json.obj("error", false, "deposit_hari_ini", String.valueOf(depositToday), "total_deposit", String.valueOf(deposits),
                    "transaksi_hari_ini", String.valueOf(salesToday), "total_transaksi", String.valueOf(sales), "transaksi", points);
        });
    }

    /** What a completed purchase pays its buyer's sponsor. */
    void purchased(Transactions.Txn t) {
        for (Accounts.User sponsor : server.accounts.users) {
            if (!t.user.sponsor.isEmpty() && code(sponsor).equalsIgnoreCase(t.user.sponsor)) {
                sponsor.move(COMMISSION, "Komisi transaksi #" + t.id + " dari " + t.user.name);
                sponsor.commissions.add(Json.obj("jumlah", String.valueOf(COMMISSION), "id_transaksi", t.id,
                        "note", "Komisi " + t.productDetail + " oleh " + t.user.name, "created_at", Transactions.time(System.currentTimeMillis())));
            }
        }
    }

    static String code(Accounts.User user) {
        return "AF" + user.id;
    }

    List<Accounts.User> downlines(Accounts.User agent) {
        return server.accounts.users.stream().filter(u -> code(agent).equalsIgnoreCase(u.sponsor)).toList();
    }

    private static List<Map<String, Object>> reversed(List<Map<String, Object>> list) {
        List<Map<String, Object>> copy = new ArrayList<>(list);
        java.util.Collections.reverse(copy);
        return copy;
    }

    private static Object page(BackendServer.Req r, List<Map<String, Object>> all) {
        int page = r.get("page").matches("[0-9]+") ? Math.max(1, Integer.parseInt(r.get("page"))) : 1;
        return Json.obj("error", false, "data", all.subList(Math.min(all.size(), (page - 1) * PAGE), Math.min(all.size(), page * PAGE)));
    }
}
