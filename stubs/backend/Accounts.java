/*
 * Part of the backend stand-in (see BackendServer): accounts, their API keys, passwords (salted
 * SHA-256), phone numbers and the verification codes sent to them (logged instead of sent), the
 * sign-in tokens handed to the sign-in service, and the profile.
 */
package backend;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressWarnings("unchecked")
class Accounts {
    private static final long CODE_LIFETIME_MS = 5 * 60 * 1000;
    private static final SecureRandom RANDOM = new SecureRandom();

    class User {
        final int id;
        String name;
        String email;
        String phone = "";
        boolean phoneVerified;
        boolean forceLogout;
        String salt;
        String passwordHash;
        String key;
        String sponsor = "";
        String pushToken = "";
        String deviceId = "";
        String namaAgen = "";
        String gender = "male";
        String birthDate = "";
        String profileUrl = "";
        int isAgent;
        int isUpload;
        int poin;
        long wallet;
        /** Wallet movements, oldest first: jumlah (negative = debit), note, balances, date. */
        final List<Map<String, Object>> ledger = new ArrayList<>();
        /** Commissions earned on downlines' purchases, oldest first. */
        final List<Map<String, Object>> commissions = new ArrayList<>();
        /** Voucher codes this account has redeemed. */
        final List<String> redeemed = new ArrayList<>();

        User(String name, String email) {
            this.id = users.size() + 1;
            this.name = name;
            this.email = email;
            this.key = newKey();
        }

        /** Moves money in (amount > 0) or out of the wallet, refusing to go below zero. */
        void move(long amount, String note) {
            if (wallet + amount < 0) throw BackendServer.refuse("Saldo anda tidak mencukupi");
            ledger.add(Json.obj("jumlah", amount, "note", note, "created_date", Transactions.time(System.currentTimeMillis()),
                    "saldo_sebelumnya", wallet, "sisa_saldo", wallet + amount));
            wallet += amount;
        }

        void setPassword(String password) {
            salt = Long.toHexString(RANDOM.nextLong());
            passwordHash = hash(salt, password);
        }

        boolean checkPassword(String password) {
            return passwordHash != null && passwordHash.equals(hash(salt, password));
        }

        /** The sign-in service's custom token for this account. */
        String customToken() {
            Map<String, Object> claims = Json.obj("uid", "user:" + id, "email", email, "name", name);
            if (phoneVerified) claims.put("phone_number", international(phone));
            return token(claims);
        }

        Map<String, Object> profile() {
            return Json.obj("user_id", id, "name", name, "email", email, "phone_number", phone, "role", isAgent == 1 ? "agent" : "member",
                    "poin", poin, "wallet", String.valueOf(wallet), "kode_affiliasi", Agents.code(this),
                    "total_affiliasi", String.valueOf(server.agents.downlines(this).size()),
                    "total_pendapatan", String.valueOf(commissions.size() * Agents.COMMISSION), "profile_url", profileUrl, "is_agent", isAgent, "nama_agen", namaAgen,
                    "jenis_kelamin", gender, "tgl_lahir", birthDate, "is_upload", isUpload, "key", key,
                    "need_verify", phone.isEmpty() || phoneVerified ? 0 : 1, "force_logout", forceLogout ? 1 : 0, "mobile_info", new ArrayList<>());
        }
    }

    /** A verification code sent to a phone number. */
    private static class Code {
        final String code;
        final long expires;

        Code(String code, long expires) {
            this.code = code;
            this.expires = expires;
        }
    }

    private final BackendServer server;
    final List<User> users = new ArrayList<>();
    int appVersion = 1;
    private final Map<String, Code> codes = new HashMap<>();

    Accounts(BackendServer server) {
        this.server = server;
    }

    void register() {
        server.route("/home/login", this::login);
        server.route("/user/profile", this::socialLogin);
        server.route("/home/fbaccess-token", this::tokenLogin);
        server.route("/user/register-user", r -> {
            User user = r.user() != null ? r.user() : byEmail(r.get("email"));
            if (user == null) throw BackendServer.refuse("Akun tidak ditemukan");
            user.pushToken = r.get("token");
            user.deviceId = r.get("device_id");
            return BackendServer.ok("Perangkat terdaftar");
        });
        server.route("/home/kirim-wa", r -> sendCode(r.get("phone_number"), "WhatsApp"));
        server.route("/user/resend-code", r -> sendCode(r.get("phone"), "SMS"));
        server.route("/user/kirim-kode-verifikasi", r -> {
            if (byPhone(r.get("phone_number")) == null) throw BackendServer.refuse("Nomor handphone tidak terdaftar");
            return sendCode(r.get("phone_number"), "SMS");
        });
        server.route("/user/verify-phone", this::verifyPhone);
        server.route("/track/send-code", r -> {
            server.log("code typed for " + r.get("phone") + ": " + r.get("code"));
            return BackendServer.ok("");
        });
        server.route("/user/register-phone", this::registerPhone);
        server.route("/home/register-accwithtoken", this::registerWithToken);
        server.route("/user/register-acc", r -> withAccount(BackendServer.ok("Akun berhasil dibuat"),
                create(r.get("name"), r.get("email"), r.get("password"), r.get("sponsor"))));
        server.route("/user/verify-code", r -> {
            checkCode(r.get("no_hp"), r.get("kode"), false);
            return BackendServer.ok("Kode verifikasi benar");
        });
        server.route("/user/ubah-password", r -> {
            User user = byPhone(r.get("no_hp"));
            if (user == null) throw BackendServer.refuse("Nomor handphone tidak terdaftar");
            if (r.get("password").length() < 6) throw BackendServer.refuse("Password minimal 6 karakter");
            if (!r.get("password").equals(r.get("password_confirm"))) throw BackendServer.refuse("Konfirmasi password tidak sama");
            checkCode(r.get("no_hp"), r.get("kode"), true);
            user.setPassword(r.get("password"));
            return BackendServer.ok("Password berhasil diubah");
        });
        server.route("/profile/index", r -> Json.obj("error", false, "data", r.requireUser().profile()));
        server.route("/user/refresh", r -> {
            User user = r.requireUser();
            user.key = newKey();
            return Json.obj("error", false, "api_key", user.key);
        });
        server.route("/user/app-version", r -> Json.obj("error", false, "value", String.valueOf(appVersion)));
        server.route("/user/send-location", r -> {
            server.log("location of " + r.get("email") + ": " + r.get("latitude") + "," + r.get("longitude"));
            return BackendServer.ok("");
        });
        server.route("/user/logout", r -> {
            User user = byEmail(r.get("email"));
            if (user == null) throw BackendServer.refuse("Akun tidak ditemukan");
            user.key = newKey();
            user.pushToken = "";
            user.forceLogout = false;
            return BackendServer.ok("Berhasil keluar");
        });
    }

    private Object login(BackendServer.Req r) {
        String username = r.get("username");
        User user = username.contains("@") ? byEmail(username) : byPhone(username);
        if (user == null || !user.checkPassword(r.get("password"))) {
            return Json.obj("error", true, "message", "Username atau password salah", "data", Json.obj("is_verified", 1), "need_verify", 0);
        }
        if (user.phone.isEmpty() || !user.phoneVerified) {
            return Json.obj("error", true, "message", "Nomor handphone belum diverifikasi",
                    "data", Json.obj("is_verified", user.phone.isEmpty() ? 0 : 1), "need_verify", 1);
        }
        user.deviceId = r.get("device_id");
        return withAccount(BackendServer.ok("Login berhasil"), user);
    }

    /** Sign-in through the sign-in service: a Google ID token or the service's own ID token. */
    private Object socialLogin(BackendServer.Req r) {
        Map<String, Object> claims = claims(r.get("uid"));
        if (claims == null) throw BackendServer.refuse("Token tidak valid");
        User user = null;
        if (claims.get("phone_number") != null) user = byPhone((String) claims.get("phone_number"));
        if (user == null && claims.get("email") != null) user = byEmail((String) claims.get("email"));
        if (user == null) throw BackendServer.refuse("Akun belum terdaftar");
        Map<String, Object> reply = withAccount(BackendServer.ok("Login berhasil"), user);
        ((Map<String, Object>) reply.get("data")).put("is_verified", user.phoneVerified ? 1 : 0);
        return reply;
    }

    /** Sign-in with a verified phone's token: the account holding that phone, else a call to register. */
    private Object tokenLogin(BackendServer.Req r) {
        Map<String, Object> claims = claims(r.get("token"));
        if (claims == null || claims.get("phone_number") == null) {
            return Json.obj("error", true, "message", "Token tidak valid", "needregister", false);
        }
        User user = byPhone((String) claims.get("phone_number"));
        if (user == null) return Json.obj("error", true, "message", "Akun belum terdaftar", "needregister", true);
        user.pushToken = r.get("fbtoken");
        user.deviceId = r.get("device_id");
        return withAccount(BackendServer.ok("Login berhasil"), user);
    }

    Object sendCode(String phoneNumber, String channel) {
        String phone = local(phoneNumber);
        if (phone.length() < 10) throw BackendServer.refuse("Nomor handphone tidak valid");
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        codes.put(phone, new Code(code, System.currentTimeMillis() + CODE_LIFETIME_MS));
        server.log(channel + " verification code for " + phone + ": " + code);
        return BackendServer.ok("Kode verifikasi telah dikirim melalui " + channel);
    }

    void checkCode(String phoneNumber, String typed, boolean consume) {
        String phone = local(phoneNumber);
        Code code = codes.get(phone);
        if (code == null) throw BackendServer.refuse("Kode verifikasi belum dikirim");
        if (System.currentTimeMillis() > code.expires) {
            codes.remove(phone);
            throw BackendServer.refuse("Kode verifikasi sudah kedaluwarsa, silahkan kirim ulang");
        }
        if (!code.code.equals(typed.trim())) throw BackendServer.refuse("Kode verifikasi salah");
        if (consume) codes.remove(phone);
    }

    private Object verifyPhone(BackendServer.Req r) {
        String phone = local(r.get("phone"));
        checkCode(phone, r.get("code"), true);
        User owner = byPhone(phone);
        User user = !r.get("email").isEmpty() ? byEmail(r.get("email")) : owner;
        if (user != null && owner != null && owner != user) throw BackendServer.refuse("Nomor handphone sudah dipakai akun lain");
        if (user == null) {
            return Json.obj("error", false, "message", "Nomor handphone terverifikasi",
                    "token", token(Json.obj("uid", "phone:" + international(phone), "phone_number", international(phone))));
        }
        user.phone = phone;
        user.phoneVerified = true;
        return withAccount(BackendServer.ok("Nomor handphone terverifikasi"), user);
    }

    private Object registerPhone(BackendServer.Req r) {
        String phone = local(r.get("phone"));
        if (phone.length() < 10) throw BackendServer.refuse("Nomor handphone tidak valid");
        User owner = byPhone(phone);
        if (!r.get("token").isEmpty()) {
            // a new account's phone, verified by the sign-in service
            Map<String, Object> claims = claims(r.get("token"));
            if (claims == null || !phone.equals(local(String.valueOf(claims.get("phone_number"))))) {
                throw BackendServer.refuse("Nomor handphone belum diverifikasi");
            }
            if (owner != null) throw BackendServer.refuse("Nomor handphone sudah terdaftar");
            return BackendServer.ok("Silahkan lengkapi data akun");
        }
        User user = r.user() != null ? r.user() : byEmail(r.get("email"));
        if (user == null) throw BackendServer.refuse("Akun tidak ditemukan");
        if (owner != null && owner != user) throw BackendServer.refuse("Nomor handphone sudah dipakai akun lain");
        user.phone = phone;
        user.phoneVerified = false;
        return sendCode(phone, "SMS");
    }

    private Object registerWithToken(BackendServer.Req r) {
        Map<String, Object> claims = claims(r.get("token"));
        String phone = local(r.get("phone_number"));
        if (claims == null || !phone.equals(local(String.valueOf(claims.get("phone_number"))))) {
            return Json.obj("error", true, "message", "Nomor handphone belum diverifikasi", "needregister", false);
        }
        if (byPhone(phone) != null) return Json.obj("error", true, "message", "Nomor handphone sudah terdaftar", "needregister", false);
        User user;
        try {
            user = create(r.get("name"), r.get("email"), r.get("password"), r.get("sponsor"));
        } catch (BackendServer.Reply refused) {
            ((Map<String, Object>) refused.body).put("needregister", false);
            throw refused;
        }
        user.phone = phone;
        user.phoneVerified = true;
        user.deviceId = r.get("device_id");
        return withAccount(BackendServer.ok("Pendaftaran berhasil"), user);
    }

    User create(String name, String email, String password, String sponsor) {
        if (name.isEmpty()) throw BackendServer.refuse("Nama harus diisi");
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw BackendServer.refuse("Email tidak valid");
        if (byEmail(email) != null) throw BackendServer.refuse("Email sudah terdaftar");
        if (password.length() < 6) throw BackendServer.refuse("Password minimal 6 karakter");
        User user = new User(name, email);
        user.setPassword(password);
        user.sponsor = sponsor;
        users.add(user);
        server.log("account " + user.id + " created for " + email);
        return user;
    }

    /** Adds the account (data, key, sign-in token) to a reply. */
    private Map<String, Object> withAccount(Map<String, Object> reply, User user) {
        reply.put("data", Json.obj("name", user.name, "email", user.email, "is_verified", user.phoneVerified ? 1 : 0));
        reply.put("key", user.key);
        reply.put("token", user.customToken());
        return reply;
    }

    User byKey(String key) {
        if (key == null || key.isEmpty()) return null;
        for (User u : users) if (key.equals(u.key)) return u;
        return null;
    }

    User byEmail(String email) {
        for (User u : users) if (u.email.equalsIgnoreCase(email.trim())) return u;
        return null;
    }

    User byPhone(String phone) {
        String local = local(phone);
        for (User u : users) if (!u.phone.isEmpty() && u.phone.equals(local)) return u;
        return null;
    }

    /** A phone number in the local form 08..., from +628..., 628..., 08... or 8... */
    static String local(String phone) {
        String digits = phone == null ? "" : phone.replaceAll("[^0-9]", "");
        if (digits.startsWith("62")) digits = digits.substring(2);
        if (digits.startsWith("8")) digits = "0" + digits;
        return digits;
    }

    static String international(String phone) {
        return "+62" + local(phone).substring(1);
    }

    private static String newKey() {
        byte[] bytes = new byte[24];
        RANDOM.nextBytes(bytes);
        return Base64.getUrlEncoder().withoutPadding().encodeToString(bytes);
    }

    private static String hash(String salt, String password) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest((salt + ":" + password).getBytes(StandardCharsets.UTF_8));
            return Base64.getEncoder().encodeToString(digest);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** An unsigned JWT with these claims, the form the sign-in service's tokens take. */
    static String token(Map<String, Object> claims) {
        Base64.Encoder b64 = Base64.getUrlEncoder().withoutPadding();
        return b64.encodeToString("{\"alg\":\"none\",\"typ\":\"JWT\"}".getBytes(StandardCharsets.UTF_8)) + "."
                + b64.encodeToString(Json.write(claims).getBytes(StandardCharsets.UTF_8)) + ".";
    }

    /** The claims of a token, or null when it is not one. */
    static Map<String, Object> claims(String token) {
        try {
            String[] parts = token.split("\\.");
            // Only the payload segment is decoded. The header and signature are not read, and no
            // expiry or issuer is checked, so any token with decodable JSON claims is accepted,
            // whereas a real Google ID token is verified against its signature and expiry before
            // its claims are trusted.
            return (Map<String, Object>) Json.read(new String(Base64.getUrlDecoder().decode(parts[1]), StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            return null;
        }
    }
}
