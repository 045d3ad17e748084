// Stand-in for the Tencent IM cloud and the Getui push server (neither can be had): carries chat messages between users and push messages to client ids, in the backend stand-in's store.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Iterator;
import java.util.Map;

import static stubserver.Store.str;

/**
 * Plain form requests to /relay/, the operation in "op"; the reply is {"ok":true,...} or
 * {"ok":false,"error":text}.
 * im.post (identifier, usersig, to, msg: the message as JSON) keeps the message for "to";
 * im.fetch (identifier, usersig) gives {"messages":[...]}, the ones kept for the user, once.
 * The usersig must be the one user.get_usersig gave the identifier.
 * push.register gives {"cid"}, a new client id; push.bind_alias (cid, alias) names its user;
 * push.fetch (cid) gives {"messages":[{title, content, payload}]}, the ones sent to it, once.
 * The server sends with push(cid, ...) or pushToAlias(userId, ...).
 */
public class Relay {
    private final Store store;

    Relay(Store store) {
        this.store = store;
    }

    JsonObject handle(Map<String, String> params) {
        JsonObject reply = new JsonObject();
        synchronized (store) {
            String op = params.get("op");
            if ("push.register".equals(op)) {
                JsonObject client = new JsonObject();
                client.addProperty("cid", "cid" + store.nextId("push_clients", "cid_no"));
                client.addProperty("cid_no", str(client, "cid").substring(3));
                store.insert("push_clients", client);
                reply.addProperty("cid", str(client, "cid"));
            } else if ("push.bind_alias".equals(op)) {
                JsonObject client = store.find("push_clients", "cid", params.get("cid"));
                if (client == null) {
                    return refused("unknown cid");
                }
                client.addProperty("alias", params.get("alias") == null ? "" : params.get("alias"));
            } else if ("push.fetch".equals(op)) {
                reply.add("messages", take("push_messages", "cid", params.get("cid")));
            } else if ("im.post".equals(op) || "im.fetch".equals(op)) {
                String user = params.get("identifier");
                // The usersig passes when it equals the md5 of the identifier, a colon and the
                // shared key, so here it never expires. Tencent IM instead checks an HMAC-SHA256
                // UserSig that carries its own expiry time.
                if (user == null || !Signature.md5(user + ":" + Signature.key()).equals(params.get("usersig"))) {
                    return refused("usersig does not match the identifier");
                }
                if ("im.fetch".equals(op)) {
                    reply.add("messages", take("im_messages", "to", user));
                } else {
                    JsonObject message = JsonParser.parseString(params.get("msg")).getAsJsonObject();
                    message.addProperty("to", params.get("to"));
                    message.addProperty("sender", user);
                    store.insert("im_messages", message);
                }
            } else {
                return refused("unknown op " + op);
            }
        }
        reply.addProperty("ok", true);
        return reply;
    }

    /** Keeps a message for the client id; its app fetches it on its next poll. */
    public void push(String cid, String title, String content, String payload) {
        synchronized (store) {
            JsonObject message = new JsonObject();
            message.addProperty("cid", cid);
            message.addProperty("title", title);
            message.addProperty("content", content);
            message.addProperty("payload", payload);
            store.insert("push_messages", message);
        }
    }

    /** Pushes to each client id bound to the user; false when there is none. */
    public boolean pushToAlias(String userId, String title, String content, String payload) {
        boolean sent = false;
        synchronized (store) {
            for (JsonObject client : store.where("push_clients", "alias", userId)) {
                push(str(client, "cid"), title, content, payload);
                sent = true;
            }
        }
        return sent;
    }

    private JsonArray take(String table, String key, String value) {
        JsonArray taken = new JsonArray();
        Iterator<JsonObject> rows = store.table(table).iterator();
        while (rows.hasNext()) {
            JsonObject row = rows.next();
            if (value != null && value.equals(str(row, key))) {
                taken.add(row);
                rows.remove();
            }
        }
        return taken;
    }

    private static JsonObject refused(String error) {
        JsonObject reply = new JsonObject();
        reply.addProperty("ok", false);
        reply.addProperty("error", error);
        return reply;
    }
}
