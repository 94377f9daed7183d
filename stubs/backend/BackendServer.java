/*
 * Stand-in for the app's backend (a web service that cannot be had): a small HTTP server on this
 * machine's loopback interface that keeps its state in memory and does the work of the endpoints the
 * app calls (accounts, verification codes, catalogue, wallet, transactions ...). The app reaches it
 * through the Remote Config setting URL_API. Verification codes that the real service would send by
 * SMS or WhatsApp are written to the server's log instead.
 *
 * Start by hand: mvn -B compile exec:java -Dexec.mainClass=backend.BackendServer
 *                -Dexec.classpathScope=compile [-Dexec.args=PORT]   (default port 8080)
 */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

public class BackendServer {
    /** An error reply: HTTP status and body. */
    static class Reply extends RuntimeException {
        final int status;
        final Object body;

        Reply(int status, Object body) {
            super(String.valueOf(body));
            this.status = status;
            this.body = body;
        }
    }

    /** One request: its path, the part after a prefix route, its parameters, files and caller. */
    class Req {
        final String path;
        final String rest;
        final Map<String, String> params;
        final Map<String, byte[]> files;
        final String key;
        /** This server's address as the caller reached it, for the links it hands out. */
        final String base;

        Req(String path, String rest, Map<String, String> params, Map<String, byte[]> files, String key, String host) {
            this.path = path;
            this.rest = rest;
            this.params = params;
            this.files = files;
            this.key = key;
            this.base = "http://" + host;
        }

        String get(String name) {
            String v = params.get(name);
            return v == null ? "" : v.trim();
        }

        /** The signed-in caller from the X-Api-Key header, or null. */
        Accounts.User user() {
            return accounts.byKey(key);
        }

        /** The signed-in caller; without a valid key the call is refused as Unauthorized. */
        Accounts.User requireUser() {
            Accounts.User user = user();
            if (user == null) {
                throw new Reply(401, Json.obj("error", Json.obj("message", "Unauthorized"), "message", "Unauthorized"));
            }
            return user;
        }
    }

    final Accounts accounts;
    final Catalogue catalogue;
    final Transactions transactions;
    final Agents agents = new Agents(this);
    private final Map<String, Function<Req, Object>> routes = new HashMap<>();
    private final Map<String, Function<Req, Object>> prefixRoutes = new HashMap<>();
    private final List<String> log = Collections.synchronizedList(new ArrayList<>());
    private HttpServer http;

    @SuppressWarnings("unchecked")
    public BackendServer(Path seed) throws IOException {
        Map<String, Object> data = (Map<String, Object>) Json.read(Files.readString(seed));
        catalogue = new Catalogue(data);
        accounts = new Accounts(this);
        transactions = new Transactions(this, data);
        accounts.register();
        catalogue.register(this);
        transactions.register();
        new Favorites(this).register();
        new Bills(this, data).register();
        new Wallet(this, data).register();
        new Profiles(this).register();
        agents.register();
        new Content(this, data).register();
        new Trains(this, data).register();
    }

    /** An account, as an operator would set one up (its phone, if any, verified); returns its API key. */
    public synchronized String createAccount(String name, String email, String phone, String password) {
        Accounts.User user = accounts.new User(name, email);
        user.setPassword(password);
        user.phone = Accounts.local(phone);
        user.phoneVerified = !user.phone.isEmpty();
        accounts.users.add(user);
        return user.key;
    }

    /** An operator credits an account's wallet (a confirmed payment, a refund). */
    public synchronized void credit(String email, long amount) {
        accounts.byEmail(email).move(amount, "Saldo ditambahkan oleh admin");
    }

    /** An operator ends an account's sessions: its next profile load tells the app to log out. */
    public synchronized void forceLogout(String email) {
        accounts.byEmail(email).forceLogout = true;
    }

    /** The bank reports that the transfer for a transaction waiting for payment has arrived. */
    public synchronized void receivePayment(String transId) {
        transactions.received(transId);
    }

    /** An operator approves an account's request to become an agent. */
    public synchronized void approveAgent(String email) {
        Accounts.User user = accounts.byEmail(email);
        user.isAgent = 1;
        user.isUpload = 0;
    }

    /** An operator publishes a new version of the app, which /user/app-version then answers. */
    public synchronized void publishAppVersion(int version) {
        accounts.appVersion = version;
    }

    void route(String path, Function<Req, Object> handler) {
        routes.put(path, handler);
    }

    /** A route whose path continues with an id, e.g. /product/detail/{id}. */
    void prefixRoute(String prefix, Function<Req, Object> handler) {
        prefixRoutes.put(prefix, handler);
    }

    void log(String line) {
        log.add(line);
        System.out.println("[backend] " + line);
    }

    /** Everything the server has logged, verification codes included. */
    public List<String> log() {
        synchronized (log) {
            return new ArrayList<>(log);
        }
    }

    /** A success reply with a message, to which callers add their payload. */
    static Map<String, Object> ok(String message) {
        return Json.obj("error", false, "message", message);
    }

    /** A refusal: the app shows its message. */
    static Reply refuse(String message) {
        return new Reply(200, Json.obj("error", true, "message", message));
    }

    /** Starts listening on the loopback interface; port 0 takes a free port. */
    public synchronized int start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.start();
        return http.getAddress().getPort();
    }

    public synchronized void stop() {
        if (http != null) http.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        Object body;
        try {
            String path = exchange.getRequestURI().getPath();
            Map<String, String> params = new HashMap<>();
            Map<String, byte[]> files = new HashMap<>();
            parseQuery(exchange.getRequestURI().getRawQuery(), params);
            byte[] raw = readAll(exchange.getRequestBody());
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("multipart/form-data")) {
                parseMultipart(raw, type.substring(type.indexOf("boundary=") + 9), params, files);
            } else {
                parseQuery(new String(raw, StandardCharsets.UTF_8), params);
            }
            Function<Req, Object> handler = routes.get(path);
            String rest = "";
            if (handler == null) {
                for (Map.Entry<String, Function<Req, Object>> e : prefixRoutes.entrySet()) {
                    if (path.startsWith(e.getKey())) {
                        handler = e.getValue();
                        rest = path.substring(e.getKey().length());
                    }
                }
            }
            if (handler == null) throw new Reply(404, Json.obj("error", true, "message", "Not found: " + path));
            Req req = new Req(path, rest, params, files, exchange.getRequestHeaders().getFirst("X-Api-Key"),
                    exchange.getRequestHeaders().getFirst("Host"));
            synchronized (this) {
                body = handler.apply(req);
            }
        } catch (Reply r) {
            status = r.status;
            body = r.body;
        } catch (RuntimeException e) {
            e.printStackTrace();
            status = 500;
            body = Json.obj("error", true, "message", "Server error: " + e);
        }
        byte[] out = body instanceof byte[] ? (byte[]) body : Json.write(body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", body instanceof byte[] ? "image/jpeg" : "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }

    private static void parseQuery(String query, Map<String, String> into) {
        if (query == null || query.isEmpty()) return;
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            into.put(k, v);
        }
    }

    /** Reads the parts of a multipart/form-data body: fields into params, uploads into files. */
    private static void parseMultipart(byte[] body, String boundary, Map<String, String> params, Map<String, byte[]> files) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        String delimiter = "--" + boundary.replace("\"", "");
        for (String part : text.split(java.util.regex.Pattern.quote(delimiter))) {
            int headerEnd = part.indexOf("\r\n\r\n");
            if (headerEnd < 0) continue;
            String headers = part.substring(0, headerEnd);
            String content = part.substring(headerEnd + 4);
            if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
            if (!name.find()) continue;
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            if (headers.contains("filename=")) {
                files.put(name.group(1), bytes);
            } else {
                params.put(name.group(1), new String(bytes, StandardCharsets.UTF_8));
            }
        }
    }

    public static void main(String[] args) throws Exception {
        BackendServer server = new BackendServer(Path.of("stubs/backend/seed.json"));
        int port = server.start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("[backend] listening on http://localhost:" + port);
    }
}
