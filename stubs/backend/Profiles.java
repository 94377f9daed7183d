/*
 * Part of the backend stand-in (see BackendServer): changes to an account's profile, password and
 * phone number, its photo and its request to become an agent (ID card and selfie), with the
 * uploaded pictures kept and served under /files/.
 */
package backend;

import java.util.HashMap;
import java.util.Map;

class Profiles {
    private final BackendServer server;
    private final Map<String, byte[]> files = new HashMap<>();

    Profiles(BackendServer server) {
        this.server = server;
    }

    void register() {
        Accounts accounts = server.accounts;
        server.route("/user/change-password", r -> {
            Accounts.User user = r.requireUser();
            if (!user.checkPassword(r.get("pwd_lama"))) throw BackendServer.refuse("Password lama salah");
            if (r.get("pwd_baru").length() < 6) throw BackendServer.refuse("Password minimal 6 karakter");
            user.setPassword(r.get("pwd_baru"));
            return BackendServer.ok("Password berhasil diubah");
        });
        server.route("/user/kirim-verifikasi", r -> {
            Accounts.User user = r.requireUser();
            Accounts.User owner = accounts.byPhone(r.get("phone_number"));
            if (owner != null && owner != user) throw BackendServer.refuse("Nomor handphone sudah dipakai akun lain");
            if (owner == user) throw BackendServer.refuse("Nomor handphone sama dengan nomor anda sekarang");
            return accounts.sendCode(r.get("phone_number"), "SMS");
        });
        server.route("/user/update-nohp", r -> {
            Accounts.User user = r.requireUser();
            Accounts.User owner = accounts.byPhone(r.get("phone_number"));
            if (owner != null && owner != user) throw BackendServer.refuse("Nomor handphone sudah dipakai akun lain");
            accounts.checkCode(r.get("phone_number"), r.get("kode"), true);
            user.phone = Accounts.local(r.get("phone_number"));
            user.phoneVerified = true;
            return BackendServer.ok("Nomor handphone berhasil diubah");
        });
        server.route("/user/update-profile", r -> {
            Accounts.User user = r.requireUser();
            Accounts.User owner = accounts.byEmail(r.get("email"));
            if (r.get("nama").isEmpty()) throw BackendServer.refuse("Nama tidak boleh kosong");
            if (!r.get("email").matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw BackendServer.refuse("Email tidak valid");
            if (owner != null && owner != user) throw BackendServer.refuse("Email sudah dipakai akun lain");
            user.name = r.get("nama");
            user.email = r.get("email");
            user.birthDate = r.get("tgl_lahir");
            user.gender = "female".equals(r.get("jenis_kelamin")) ? "female" : "male";
            if (user.isAgent == 1) user.namaAgen = r.get("nama_agen");
            return BackendServer.ok("Profil berhasil diubah");
        });
        server.route("/profile/upload-profile", r -> {
            Accounts.User user = r.requireUser();
            byte[] img = r.files.get("img");
            if (img == null || img.length == 0) throw BackendServer.refuse("Foto belum dipilih");
            user.profileUrl = r.base + store("profile-" + user.id, img);
            return BackendServer.ok("Foto profil berhasil diubah");
        });
        server.route("/profile/upload-ktp", r -> {
            Accounts.User user = r.requireUser();
            if (user.isAgent == 1) throw BackendServer.refuse("Anda sudah menjadi Agen.");
            if (user.isUpload == 1) throw BackendServer.refuse("Permintaan anda sedang kami proses");
            byte[] img = r.files.get("img");
            if (img == null || img.length == 0) throw BackendServer.refuse("Foto KTP dan selfie belum ada");
            if (r.get("nama").isEmpty() || r.get("alamat").isEmpty()) throw BackendServer.refuse("Data KTP belum lengkap");
            String picture = store("ktp-" + user.id, img);
            user.isUpload = 1;
            server.log("agent request from " + user.email + ": " + r.get("nama") + ", " + r.get("alamat") + ", lahir " + r.get("tgl_lahir")
                    + ", ibu " + r.get("nama_ibu") + ", picture " + picture);
            return BackendServer.ok("Permintaan upgrade agen berhasil dikirim");
        });
        server.prefixRoute("/files/", r -> {
            byte[] file = files.get("/files/" + r.rest);
            if (file == null) throw new BackendServer.Reply(404, Json.obj("error", true, "message", "File tidak ditemukan"));
            return file;
        });
    }

    /** Keeps an uploaded picture; returns its path on this server. */
    private String store(String name, byte[] bytes) {
        String path = "/files/" + name + "-" + (files.size() + 1) + ".jpg";
        files.put(path, bytes);
        return path;
    }
}
