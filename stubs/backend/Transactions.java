/*
 * Part of the backend stand-in (see BackendServer): purchases and their transactions. Paying from
 * the wallet (payment method 13) debits it at once and completes the purchase with a serial number
 * (a PLN token for electricity); every other method leaves the transaction waiting for a transfer
 * of the price plus a unique code to the method's account, until it is paid or cancelled. Payment
 * methods and PLN meter owners come from the seed file.
 */
package backend;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

@SuppressWarnings("unchecked")
class Transactions {
    static final int WALLET = 13;
    static final int PENDING = 1;
    static final int VALIDATING = 2;
    static final int COMPLETED = 4;
    static final int CANCELLED = 5;
    private static final int PAGE = 10;
    private static final long PAY_WITHIN_MS = 24L * 60 * 60 * 1000;
    private static final SecureRandom RANDOM = new SecureRandom();

    class Txn {
        final int id;
        final Accounts.User user;
        final long created = System.currentTimeMillis();
        Map<String, Object> product;
        String productDetail = "";
        long productDetailId;
        String number;
        String customerPhone = "";
        long price;
        long adminFee;
        int uniqueCode;
        Map<String, Object> payment;
        String status;
        int statusId;
        String token = "";
        String note = "";
        boolean bill;
        boolean deposit;
        /** What completing the purchase settles, such as the bill it pays. */
        Runnable onCompleted;

        Txn(Accounts.User user) {
            this.id = list.size() + 1;
            this.user = user;
        }

        long total() {
            return price + adminFee + uniqueCode;
        }

        void setStatus(int statusId) {
            this.statusId = statusId;
            this.status = statusId == PENDING ? "Belum Bayar" : statusId == VALIDATING ? "Validasi" : statusId == COMPLETED ? "Completed" : "Cancelled";
            if (statusId == COMPLETED && onCompleted != null) onCompleted.run();
        }

        Map<String, Object> json() {
            String[] at = time(created).split(" ");
            Map<String, Object> pay = new LinkedHashMap<>(payment);
            if ((int) payment.get("payment_id") >= 22 && (int) payment.get("payment_id") <= 30) {
                pay.put("rekening", payment.get("rekening") + user.phone.substring(1));
            } else if (payment.get("rekening").toString().isEmpty() && statusId == PENDING) {
                pay.put("rekening", String.format("%08d", id));
            }
            return Json.obj("trans_id", String.valueOf(id), "tanggal", at[0], "time", at[1], "harga", String.valueOf(total()),
                    "base_price", String.valueOf(price), "admin_fee", String.valueOf(adminFee), "kode_unik", String.valueOf(uniqueCode),
                    "product_id", product.get("product_id"), "is_tagihan", bill ? 1 : 0, "product", product.get("product"),
                    "product_name", product.get("product_name"), "product_detail", productDetail,
                    "product_detail_id", String.valueOf(productDetailId), "no_pelanggan", number, "no_hp_pelanggan", customerPhone,
                    "status", status, "status_id", statusId, "status_color", statusId == PENDING ? "#22313F" : statusId == VALIDATING ? "#5E738B" : statusId == COMPLETED ? "#1BA39C" : "#E7505A",
                    "token", token, "payment", payment.get("name"), "note", note,
                    "expired_date", time(created + PAY_WITHIN_MS), "image_url", product.get("img_url"), "pembayaran", pay);
        }
    }

    private final BackendServer server;
    final List<Map<String, Object>> payments;
    private final Map<String, Object> plnCustomers;
    final List<Txn> list = new ArrayList<>();

    Transactions(BackendServer server, Map<String, Object> data) {
        this.server = server;
        payments = (List<Map<String, Object>>) data.get("payments");
        plnCustomers = (Map<String, Object>) data.get("pln_customers");
    }

    void register() {
        server.route("/transaksi/payment", r -> Json.obj("error", false, "data", payments));
        server.route("/tagihan/cek-prabayar", r -> {
            r.requireUser();
            Object name = plnCustomers.get(r.get("nomor_rekening"));
            if (name == null) throw BackendServer.refuse("Nomor meter " + r.get("nomor_rekening") + " tidak ditemukan");
            return Json.obj("error", false, "message", "", "data", Json.obj("nama", name, "nomor_rekening", r.get("nomor_rekening")));
        });
        server.route("/transaksi/beli", this::buy);
        server.route("/transaksi/deposit", r -> {
            Accounts.User user = r.requireUser();
            long amount = r.get("nominal").matches("[0-9]+") ? Long.parseLong(r.get("nominal")) : 0;
            long minimum = user.isAgent == 1 ? 100000 : 20000;
            if (amount < minimum) throw BackendServer.refuse("Minimal deposit Rp " + minimum);
            if (r.get("payment_method").equals(String.valueOf(WALLET))) throw BackendServer.refuse("Pilih metode pembayaran deposit");
            Txn t = new Txn(user);
            t.deposit = true;
            t.product = Json.obj("product_id", 0, "parent_id", 0, "product", "Deposit", "product_name", "Deposit Saldo", "img_url", "");
            t.productDetail = "Deposit Rp " + amount;
            t.number = user.phone;
            t.customerPhone = user.phone;
            t.price = amount;
            return pay(t, r.get("payment_method"), t.productDetail);
        });
        server.prefixRoute("/transaksi/detail-mobile/", r -> Json.obj("error", false, "transaksi", own(r).json()));
        server.prefixRoute("/transaksi/batal/", r -> {
            Txn t = own(r);
            if (t.statusId != PENDING) throw BackendServer.refuse("Transaksi tidak dapat dibatalkan");
            t.setStatus(CANCELLED);
            return BackendServer.ok("Transaksi dibatalkan");
        });
        server.prefixRoute("/transaksi/confirm/", r -> {
            Txn t = own(r);
            if (t.statusId != PENDING) throw BackendServer.refuse("Transaksi ini tidak menunggu pembayaran");
            t.setStatus(VALIDATING);
            server.log("transaction " + t.id + ": transfer of " + t.total() + " to be checked");
            return BackendServer.ok("Konfirmasi pembayaran diterima, transaksi sedang divalidasi");
        });
        server.prefixRoute("/transaksi/struk/", r -> {
            Txn t = own(r);
            String[] at = time(t.created).split(" ");
            String receipt = "STRUK PEMBELIAN\n" + at[0] + " " + at[1] + "\nNo. Transaksi : " + String.format("%08d", t.id)
                    + "\nProduk : " + t.productDetail + "\nNomor : " + t.number + (t.note.isEmpty() ? "" : "\n" + t.note)
                    + "\nHarga : Rp " + t.total() + "\nStatus : " + t.status + "\nTERIMA KASIH";
            return Json.obj("error", false, "struk", receipt, "sn", t.token, "need_print_sn", !t.token.isEmpty());
        });
        server.route("/transaksi/history", r -> {
            Accounts.User user = r.requireUser();
            List<Map<String, Object>> found = new ArrayList<>();
            String search = r.get("cari").toLowerCase(Locale.ROOT);
            for (int i = list.size() - 1; i >= 0; i--) {
                Txn t = list.get(i);
                String day = time(t.created).substring(0, 10);
                if (t.user == user && (r.get("date_from").isEmpty() || day.compareTo(r.get("date_from")) >= 0)
                        && (r.get("date_to").isEmpty() || day.compareTo(r.get("date_to")) <= 0)
                        && (t.number + " " + t.productDetail + " " + t.product.get("product_name")).toLowerCase(Locale.ROOT).contains(search)) {
                    found.add(t.json());
                }
            }
            int page = r.get("page").matches("[0-9]+") ? Math.max(1, Integer.parseInt(r.get("page"))) : 1;
            return Json.obj("error", false, "data", found.subList(Math.min(found.size(), (page - 1) * PAGE), Math.min(found.size(), page * PAGE)));
        });
        server.route("/profile/nomor", r -> {
            Accounts.User user = r.requireUser();
            Map<String, Object> numbers = new LinkedHashMap<>();
            for (int i = list.size() - 1; i >= 0; i--) {
                Txn t = list.get(i);
                boolean inCategory = false;
                // the product itself or any category above it, as bill screens ask with the bills' group
                for (Map<String, Object> p = t.product; p != null && !inCategory; p = server.catalogue.product(((Number) p.get("parent_id")).longValue())) {
                    inCategory = String.valueOf(p.get("parent_id")).equals(r.get("parent_id"))
                            || String.valueOf(p.get("product_id")).equals(r.get("parent_id"));
                }
                if (t.user == user && String.valueOf(t.bill).equals(r.get("is_tagihan")) && inCategory) {
                    numbers.putIfAbsent(t.number, Json.obj("nomor", t.number, "product", t.product.get("product_name")));
                }
            }
            return Json.obj("error", false, "data", new ArrayList<>(numbers.values()));
        });
    }

    private Object buy(BackendServer.Req r) {
        Accounts.User user = r.requireUser();
        Map<String, Object> nominal = server.catalogue.nominal(Long.parseLong(r.get("product_detail")));
        if (nominal == null) throw BackendServer.refuse("Produk tidak ditemukan");
        if (((Number) nominal.get("is_gangguan")).intValue() == 1 || ((Number) nominal.get("is_active")).intValue() != 1) {
            throw BackendServer.refuse("Produk sedang gangguan, silahkan pilih nominal yang lain.");
        }
        if (!r.get("phone_number").matches("[+]?[0-9]{8,18}")) throw BackendServer.refuse("Nomor tujuan tidak valid");
        Txn t = new Txn(user);
        t.product = server.catalogue.product(((Number) nominal.get("product_id")).longValue());
        t.productDetail = (String) nominal.get("name");
        t.productDetailId = ((Number) nominal.get("product_detail_id")).longValue();
        t.number = r.get("phone_number");
        t.customerPhone = r.get("no_hp_pelanggan").isEmpty() ? user.phone : r.get("no_hp_pelanggan");
        t.price = ((Number) nominal.get(user.isAgent == 1 ? "base_price" : "price")).longValue();
        return pay(t, r.get("payment_method"), "Pembelian " + t.productDetail + " ke " + t.number);
    }

    /** Pays a new transaction by the chosen method and records it; answers with it. */
    Object pay(Txn t, String method, String note) {
        int paymentId = method.isEmpty() ? WALLET : Integer.parseInt(method);
        t.payment = payment(paymentId);
        if (paymentId == WALLET) {
            t.user.move(-t.total(), note);
            complete(t);
        } else {
            if (t.user.isAgent == 1 && !t.deposit) throw BackendServer.refuse("Agen hanya dapat membayar dengan saldo");
            if (paymentId >= 22 && paymentId <= 30 && t.price < 10000) throw BackendServer.refuse("Virtual account minimal Rp 10.000");
            if (paymentId < 22 || paymentId > 30) t.uniqueCode = 1 + RANDOM.nextInt(999);
            t.setStatus(PENDING);
        }
        list.add(t);
        server.log("transaction " + t.id + ": " + note + ", " + t.status);
        return Json.obj("error", false, "message", "Transaksi berhasil", "transaksi", t.json());
    }

    /** Completes a paid transaction: it gets its serial number and settles what it pays for. */
    void complete(Txn t) {
        if (t.deposit) t.user.move(t.price, "Deposit saldo #" + t.id);
        else if (t.token.isEmpty()) t.token = serial(t);
        t.setStatus(COMPLETED);
        if (!t.deposit) server.agents.purchased(t);
    }

    /** The money for a transaction waiting for payment has arrived. */
    void received(String transId) {
        for (Txn t : list) {
            if (String.valueOf(t.id).equals(transId) && (t.statusId == PENDING || t.statusId == VALIDATING)) {
                complete(t);
                server.log("transaction " + t.id + ": payment received, " + t.status);
                return;
            }
        }
        throw new IllegalArgumentException("no transaction " + transId + " waits for payment");
    }

    private Map<String, Object> payment(int paymentId) {
        for (Map<String, Object> p : payments) {
            if (((Number) p.get("payment_id")).intValue() == paymentId) {
                Map<String, Object> copy = new LinkedHashMap<>(p);
                copy.put("payment_id", paymentId);
                return copy;
            }
        }
        throw BackendServer.refuse("Metode pembayaran tidak dikenal");
    }

    /** The serial number of a completed purchase; for PLN a 20-digit token in groups of four. */
    private static String serial(Txn t) {
        StringBuilder digits = new StringBuilder();
        while (digits.length() < 20) digits.append(RANDOM.nextInt(10));
        if (!"pln".equals(t.product.get("product")) || t.bill) return digits.toString();
        return digits.toString().replaceAll("(\\d{4})(?=\\d)", "$1-");
    }

    /** The caller's transaction named after the route prefix. */
    private Txn own(BackendServer.Req r) {
        Accounts.User user = r.requireUser();
        for (Txn t : list) {
            if (String.valueOf(t.id).equals(r.rest) && t.user == user) return t;
        }
        throw BackendServer.refuse("Transaksi tidak ditemukan");
    }

    static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(millis));
    }
}
