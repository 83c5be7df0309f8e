/*
 * Replacement for the bank's backend (stand-in server for tests and the start command): the market/info
 * backend ("GMB", under /GMB/). Every answer carries MagicKey and a Status block. InitSession issues a
 * token; CreateSession takes notificationId = base64(RSA/PKCS1(token)), checks it against the issued
 * tokens and opens a session with a new magic key (at most 100 characters, so the client never swaps
 * characters) and a Settings block {SessionTimeout: seconds, TimeZone: "/Date(ms+hhmm)/"}. Later market
 * areas add their routes here and take the session from session(r).
 */
package bankstub;

import static bankstub.BankServer.obj;
import static bankstub.BankServer.route;

import bankstub.BankServer.Fail;
import bankstub.BankServer.Reply;
import bankstub.BankServer.Req;
import bankstub.Store.GmbSession;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.util.HashMap;
import java.util.Map;

final class Gmb {

    static final int SESSION_TIMEOUT_SECONDS = 1800;

    private Gmb() {
    }

    static void register() {
        route("/GMB/InitSession", Gmb::initSession);
        route("/GMB/CreateSession", Gmb::createSession);
    }

    static JsonObject status(int code, String text) {
        return obj("StatusCode", code, "StatusText", text, "ServerIp", "127.0.0.1");
    }

    /** A successful answer: the payload plus MagicKey and Status 0. */
    static Reply ok(String magicKey, JsonObject payload) {
        payload.addProperty("MagicKey", magicKey);
        payload.add("Status", status(0, "OK"));
        return Reply.json(payload);
    }

    /** The call's parameters: the query plus the fields of a JSON body. */
    static Map<String, String> params(Req r) {
        Map<String, String> p = new HashMap<>(r.query);
        r.json().entrySet().forEach(e -> p.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString()));
        return p;
    }

    /** The session named by the magicKey parameter; an unknown key answers status 6 without a MagicKey (the client resets). */
    static GmbSession session(Req r) throws Fail {
        GmbSession g = r.db.gmbSessions.get(r.query.get("magicKey"));
        if (g == null) throw new Fail(Reply.json(obj("Status", status(6, "The session is not valid."))));
        return g;
    }

    static Reply initSession(Req r) {
        String token = Keys.hex(Keys.random(16));
        r.db.gmbTokens.add(token);
        return Reply.json(obj("MagicKey", "", "Status", status(0, "OK"), "Token", token));
    }

    static Reply createSession(Req r) {
        Map<String, String> p = params(r);
        String token;
        try {
            token = new String(Keys.rsaDecrypt(Keys.unbase64(p.get("notificationId"))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            token = null;
        }
        if (token == null || !r.db.gmbTokens.remove(token)) return Reply.json(obj("Status", status(7, "The session token is not valid.")));
        GmbSession g = new GmbSession();
        g.deviceId = p.get("deviceId");
        g.country = p.get("country");
        g.language = p.get("language");
        r.db.gmbSessions.put(g.magicKey, g);
        return ok(g.magicKey, obj("Settings", obj("SessionTimeout", SESSION_TIMEOUT_SECONDS, "TimeZone", Store.jsonDate(Instant.now()))));
    }
}
