/*
 * Part of the backend stand-in (see BackendServer): bills (PPOB) and bill reminders. Each account
 * number of a bill type has one open bill, from the seed file; an inquiry fixes what is to be paid
 * (the bill plus the admin fee, or a typed amount for open-amount bills such as credit cards), and
 * paying the inquiry settles the bill, after which it is no longer owed. Reminders are kept per user.
 */
package backend;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@SuppressWarnings("unchecked")
class Bills {
    private static class Inquiry {
        final int id;
        final Accounts.User user;
        final Map<String, Object> bill;
        long pay;

        Inquiry(int id, Accounts.User user, Map<String, Object> bill) {
            this.id = id;
            this.user = user;
            this.bill = bill;
        }
    }

    private final BackendServer server;
    private final List<Map<String, Object>> bills;
    private final List<Inquiry> inquiries = new ArrayList<>();
    private final List<Map<String, Object>> reminders = new ArrayList<>();
    /** The last number given to a check and to a reminder; never reused, as both lists drop entries. */
    private int lastInquiry, lastReminder;

    Bills(BackendServer server, Map<String, Object> data) {
        this.server = server;
        bills = (List<Map<String, Object>>) data.get("bills");
    }

    void register() {
        server.route("/tagihan/cek-tagihan-mobile", r -> {
            Inquiry inquiry = inquire(r.requireUser(), r.get("nomor_rekening"), products(r.get("product_id"), r.get("product")));
            Map<String, Object> reply = reply(inquiry);
            reply.put("is_process", false);
            if (Boolean.TRUE.equals(inquiry.bill.get("open_amount"))) {
                reply.put("message", "Silahkan masukkan Jumlah Bayar");
                reply.put("data", Json.obj("tagihan_id", inquiry.id));
            }
            return reply;
        });
        server.route("/tagihan/cek", r -> reply(inquire(r.requireUser(), r.get("nomor_rekening"), products("", r.get("product")))));
        server.route("/tagihan/simpan", r -> {
            Inquiry inquiry = inquiry(r.requireUser(), r.get("tagihan_id"));
            long amount = r.get("jumlah_bayar").matches("[0-9]+") ? Long.parseLong(r.get("jumlah_bayar")) : 0;
            if (amount <= 0) throw BackendServer.refuse("Jumlah bayar tidak valid");
            if (amount > number(inquiry.bill, "jumlah_tagihan")) throw BackendServer.refuse("Jumlah bayar melebihi tagihan");
            inquiry.pay = amount;
            return BackendServer.ok("Jumlah bayar disimpan");
        });
        server.route("/transaksi/bayar", r -> {
            Inquiry inquiry = inquiry(r.requireUser(), r.get("transaction_id"));
            Transactions.Txn t = server.transactions.new Txn(inquiry.user);
            t.bill = true;
            t.product = server.catalogue.product(number(inquiry.bill, "product_id"));
            t.productDetail = t.product.get("product_name") + " " + inquiry.bill.get("periode");
            t.productDetailId = number(inquiry.bill, "product_id");
            t.number = (String) inquiry.bill.get("nomor");
            t.customerPhone = r.get("no_hp_pelanggan");
            t.price = inquiry.pay;
            t.note = inquiry.bill.get("nama") + ", periode " + inquiry.bill.get("periode");
            t.onCompleted = () -> {
                inquiry.bill.put("paid", true);
                inquiries.removeIf(i -> i.bill == inquiry.bill);
            };
            return server.transactions.pay(t, r.get("payment_method"), "Pembayaran " + t.productDetail + " " + t.number);
        });

        server.route("/tagihan/reminder", r -> {
            Accounts.User user = r.requireUser();
            List<Map<String, Object>> mine = new ArrayList<>();
            for (Map<String, Object> reminder : reminders) {
                if (reminder.get("user") == user) {
                    Map<String, Object> type = server.catalogue.product(number(reminder, "product_detail_id"));
                    Map<String, Object> group = server.catalogue.product(number(type, "parent_id"));
                    mine.add(Json.obj("id", reminder.get("id"), "product_detail_id", reminder.get("product_detail_id"),
                            "product_parent", type.get("product_name"), "product", group.get("product_name"),
                            "tanggal_reminder", reminder.get("tanggal_reminder"), "is_enable", reminder.get("is_enable"),
                            "note", "Setiap tanggal " + reminder.get("tanggal_reminder"), "nomor_rekening", reminder.get("nomor_rekening")));
                }
            }
            return Json.obj("error", false, "data", mine);
        });
        server.route("/tagihan/add-reminder", r -> {
            Map<String, Object> reminder = Json.obj("id", ++lastReminder, "user", r.requireUser(), "is_enable", 1);
            reminders.add(fill(reminder, r));
            return BackendServer.ok("Pengingat tagihan ditambahkan");
        });
        server.route("/tagihan/edit-reminder", r -> {
            fill(reminder(r), r);
            return BackendServer.ok("Pengingat tagihan disimpan");
        });
        server.route("/tagihan/status-reminder", r -> {
            reminder(r).put("is_enable", "1".equals(r.get("status")) ? 1 : 0);
            return BackendServer.ok("1".equals(r.get("status")) ? "Pengingat diaktifkan" : "Pengingat dinonaktifkan");
        });
        server.route("/tagihan/delete-reminder", r -> {
            reminders.remove(reminder(r));
            return BackendServer.ok("Pengingat tagihan dihapus");
        });
    }

    /** The bill types a request names: by id, or by code, where a bill group's code stands for its types. */
    private List<Long> products(String id, String code) {
        List<Long> found = new ArrayList<>();
        for (Map<String, Object> p : server.catalogue.products) {
            if (String.valueOf(p.get("product_id")).equals(id) || (id.isEmpty() && code.equals(p.get("code")))) {
                found.add(number(p, "product_id"));
                for (Map<String, Object> child : server.catalogue.products) {
                    if (number(child, "parent_id") == number(p, "product_id")) found.add(number(child, "product_id"));
                }
            }
        }
        return found;
    }

    /** A new inquiry for the open bill of this account number among these bill types. */
    private Inquiry inquire(Accounts.User user, String account, List<Long> productIds) {
        for (Map<String, Object> bill : bills) {
            if (bill.get("nomor").equals(account) && productIds.contains(number(bill, "product_id"))) {
                if (Boolean.TRUE.equals(bill.get("paid"))) {
                    throw new BackendServer.Reply(400, Json.obj("error", true, "message", "Tagihan " + account + " periode " + bill.get("periode") + " sudah lunas"));
                }
                Inquiry inquiry = new Inquiry(++lastInquiry, user, bill);
                inquiry.pay = number(bill, "jumlah_tagihan") + number(bill, "admin");
                inquiries.add(inquiry);
                return inquiry;
            }
        }
        throw new BackendServer.Reply(400, Json.obj("error", true, "message", "Nomor pelanggan " + account + " tidak ditemukan"));
    }

    private Map<String, Object> reply(Inquiry inquiry) {
        Map<String, Object> bill = inquiry.bill;
        Map<String, Object> type = server.catalogue.product(number(bill, "product_id"));
        String receipt = type.get("product_name") + "\nNo. Pelanggan : " + bill.get("nomor") + "\nNama : " + bill.get("nama")
                + "\nPeriode : " + bill.get("periode") + "\nTagihan : " + bill.get("jumlah_tagihan") + "\nAdmin : " + bill.get("admin");
        return Json.obj("error", false, "message", "Tagihan ditemukan", "struk_data", receipt, "data", Json.obj(
                "tagihan_id", inquiry.id, "jumlah_tagihan", bill.get("jumlah_tagihan"), "admin", bill.get("admin"),
                "jumlah_bayar", inquiry.pay, "nama", bill.get("nama"), "periode", bill.get("periode"),
                "no_pelanggan", bill.get("nomor"), "product_name", type.get("product_name")));
    }

    private Inquiry inquiry(Accounts.User user, String id) {
        for (Inquiry i : inquiries) {
            if (String.valueOf(i.id).equals(id) && i.user == user) return i;
        }
        throw BackendServer.refuse("Tagihan tidak ditemukan, silahkan cek tagihan kembali");
    }

    private Map<String, Object> reminder(BackendServer.Req r) {
        Accounts.User user = r.requireUser();
        for (Map<String, Object> reminder : reminders) {
            if (String.valueOf(reminder.get("id")).equals(r.get("id")) && reminder.get("user") == user) return reminder;
        }
        throw BackendServer.refuse("Pengingat tidak ditemukan");
    }

    private Map<String, Object> fill(Map<String, Object> reminder, BackendServer.Req r) {
        Map<String, Object> type = r.get("product_detail").matches("[0-9]+") ? server.catalogue.product(Long.parseLong(r.get("product_detail"))) : null;
        if (type == null || server.catalogue.product(number(type, "parent_id")) == null) throw BackendServer.refuse("Jenis tagihan tidak valid");
        if (r.get("nomor_rekening").isEmpty()) throw BackendServer.refuse("Nomor rekening tidak boleh kosong");
        int day = r.get("bulan").matches("[0-9]+") ? Integer.parseInt(r.get("bulan")) : 0;
        if (day < 1 || day > 31) throw BackendServer.refuse("Tanggal pengingat harus 1 sampai 31");
        reminder.put("product_detail_id", number(type, "product_id"));
        reminder.put("nomor_rekening", r.get("nomor_rekening"));
        reminder.put("tanggal_reminder", day);
        return reminder;
    }

    private static long number(Map<String, Object> map, String key) {
        return ((Number) map.get(key)).longValue();
    }
}
