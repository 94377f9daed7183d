/*
 * Part of the backend stand-in (see BackendServer): each account's favourite numbers, one per
 * name, category and number.
 */
package backend;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class Favorites {
    private final BackendServer server;
    private final List<Map<String, Object>> list = new ArrayList<>();

    Favorites(BackendServer server) {
        this.server = server;
    }

    void register() {
        server.route("/favorite/add", r -> {
            Accounts.User user = r.requireUser();
            // the app sends the name with its category label appended, "Rumah (Pulsa)"
            if (r.get("nama").replaceAll("\\([^)]*\\)$", "").trim().isEmpty() || !r.get("nomor_hp").matches("[+]?[0-9]{4,20}")) {
                throw BackendServer.refuse("Nama dan nomor harus diisi");
            }
            if (r.get("kategori").isEmpty()) throw BackendServer.refuse("Pilih kategori favorit");
            Map<String, Object> found = find(user, r);
            if (found == null) {
                found = Json.obj("user", user.id, "nama", r.get("nama"), "kategori", r.get("kategori"), "nomor_hp", r.get("nomor_hp"));
                list.add(found);
            }
            found.put("product_id", r.get("product_id").isEmpty() ? 0 : Integer.parseInt(r.get("product_id")));
            return BackendServer.ok("Favorit disimpan");
        });
        server.route("/favorite/data", r -> {
            Accounts.User user = r.requireUser();
            List<Map<String, Object>> mine = new ArrayList<>();
            for (Map<String, Object> f : list) {
                if (f.get("user").equals(user.id)) {
                    mine.add(Json.obj("nama", f.get("nama"), "kategori", f.get("kategori"), "nomor_hp", f.get("nomor_hp"), "product_id", f.get("product_id")));
                }
            }
            return Json.obj("error", false, "data", mine);
        });
        server.route("/favorite/delete", r -> {
            Map<String, Object> found = find(r.requireUser(), r);
            if (found == null) throw BackendServer.refuse("Favorit tidak ditemukan");
            list.remove(found);
            return BackendServer.ok("Favorit dihapus");
        });
    }

    private Map<String, Object> find(Accounts.User user, BackendServer.Req r) {
        for (Map<String, Object> f : list) {
            if (f.get("user").equals(user.id) && f.get("nama").equals(r.get("nama")) && f.get("kategori").equals(r.get("kategori"))
                    && f.get("nomor_hp").equals(r.get("nomor_hp"))) {
                return f;
            }
        }
        return null;
    }
}
