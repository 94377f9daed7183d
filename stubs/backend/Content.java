/*
 * Part of the backend stand-in (see BackendServer): the media items shown in the app, a tree read
 * from the seed file, and the support tickets users send.
 */
package backend;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@SuppressWarnings("unchecked")
class Content {
    private final BackendServer server;
    private final List<Map<String, Object>> media;
    private final List<Map<String, Object>> tickets = new ArrayList<>();

    Content(BackendServer server, Map<String, Object> data) {
        this.server = server;
        media = (List<Map<String, Object>>) data.get("media");
    }

    void register() {
        server.route("/media", r -> {
            List<Map<String, Object>> children = new ArrayList<>();
            for (Map<String, Object> item : media) {
                if (String.valueOf(item.get("parent_id")).equals(r.get("id").isEmpty() ? "0" : r.get("id"))) {
                    Map<String, Object> copy = Json.obj();
                    copy.putAll(item);
                    copy.put("has_child", media.stream().anyMatch(m -> m.get("parent_id").equals(item.get("id"))) ? 1 : 0);
                    children.add(copy);
                }
            }
            return children;
        });
        server.route("/profile/support", r -> {
            Accounts.User user = r.requireUser();
            if (r.get("subject").isEmpty()) throw BackendServer.refuse("Subjek tidak boleh kosong");
            if (r.get("body").isEmpty()) throw BackendServer.refuse("Pesan tidak boleh kosong");
            tickets.add(Json.obj("id", tickets.size() + 1, "user", user.id, "subject", r.get("subject"), "body", r.get("body")));
            server.log("support ticket " + tickets.size() + " from " + user.email + ": " + r.get("subject"));
            return BackendServer.ok("Pesan anda sudah kami terima, tiket #" + tickets.size());
        });
    }
}
