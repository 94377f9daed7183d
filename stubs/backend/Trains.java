/*
 * Part of the backend stand-in (see BackendServer): the train timetable from the seed file, seats
 * left per train and date, and bookings that take seats. The app calls these with its own client
 * token (Remote Config API_TOKEN), not a user's key.
 */
package backend;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressWarnings("unchecked")
class Trains {
    private final BackendServer server;
    private final List<Map<String, Object>> timetable;
    private final String clientToken;
    /** Seats taken per train number and date. */
    private final Map<String, Integer> taken = new HashMap<>();
    private int bookings;

    Trains(BackendServer server, Map<String, Object> data) {
        this.server = server;
        timetable = (List<Map<String, Object>>) data.get("trains");
        clientToken = (String) data.get("client_token");
    }

    void register() {
        server.route("/kereta_api/cari", r -> {
            client(r);
            String date = date(r.get("tanggal"));
            List<Map<String, Object>> found = new ArrayList<>();
            for (Map<String, Object> t : timetable) {
                if (t.get("org").equals(r.get("asal")) && t.get("des").equals(r.get("tujuan"))) {
                    String dep = (String) t.get("dep"), arr = (String) t.get("arr");
                    String arrDate = arr.compareTo(dep) < 0 ? nextDay(date) : date;
                    found.add(Json.obj("TRANSPORTER_NO", t.get("no"), "CLASS", t.get("class"), "SUBCLASS", t.get("subclass"),
                            "TRANSPORTER_NAME", t.get("name"), "ADULT_FARE", String.valueOf(t.get("adult_fare")),
                            "INFANT_FARE", String.valueOf(t.get("infant_fare")), "ORG", t.get("org"), "DES", t.get("des"),
                            "DEP_DATETIME", shortDate(date) + " -" + dep, "ARV_DATETIME", shortDate(arrDate) + " -" + arr,
                            "AVB", String.valueOf(seatsLeft(t, date))));
                }
            }
            return Json.obj("error", false, "data", found);
        });
        server.route("/kereta/book", r -> {
            client(r);
            String date = date(r.get("tanggal"));
            Map<String, Object> train = null;
            for (Map<String, Object> t : timetable) {
                if (t.get("no").equals(r.get("number")) && t.get("org").equals(r.get("asal")) && t.get("des").equals(r.get("tujuan"))) train = t;
            }
            if (train == null) throw BackendServer.refuse("Jadwal kereta tidak ditemukan");
            int adults = r.get("jml_dewasa").matches("[0-9]+") ? Integer.parseInt(r.get("jml_dewasa")) : 0;
            if (adults < 1) throw BackendServer.refuse("Jumlah penumpang tidak valid");
            if (seatsLeft(train, date) < adults) throw BackendServer.refuse("Kursi tidak mencukupi");
            taken.merge(train.get("no") + "/" + date, adults, Integer::sum);
            String code = String.format("KA%06d", ++bookings);
            server.log("train booking " + code + ": " + train.get("name") + " " + train.get("no") + " " + date + ", " + adults
                    + " adult(s), contact " + r.get("contact_name") + " " + r.get("contact_phone"));
            return Json.obj("error", false, "message", "Pemesanan berhasil", "data", List.of(Json.obj("kode_booking", code,
                    "TRANSPORTER_NO", train.get("no"), "tanggal", date, "jml_dewasa", adults,
                    "total", adults * ((Number) train.get("adult_fare")).longValue())));
        });
    }

    private void client(BackendServer.Req r) {
        if (!clientToken.equals(r.key)) throw new BackendServer.Reply(401, Json.obj("error", true, "message", "Unauthorized"));
    }

    private int seatsLeft(Map<String, Object> train, String date) {
        return Math.max(0, ((Number) train.get("seats")).intValue() - taken.getOrDefault(train.get("no") + "/" + date, 0));
    }

    /** A date as yyyy-MM-dd, refused otherwise. */
    private static String date(String value) {
        if (!value.matches("\\d{4}-\\d{2}-\\d{2}")) throw BackendServer.refuse("Tanggal tidak valid");
        return value;
    }

    private static String nextDay(String date) {
        return java.time.LocalDate.parse(date).plusDays(1).toString();
    }

    /** yyyy-MM-dd as the timetable's yy/MM/dd. */
    private static String shortDate(String date) {
        return date.substring(2).replace('-', '/');
    }
}
