/*
 * Replacement for the bank's backend (stand-in server for tests and the start command): the About screen's
 * and consent's requests. LanguageSelection ({"InputData":{"Language":code}}) stores the logged-on user's
 * language; /pub/privacy/privacy.aspx shows the privacy policy document of the store. Test hook: /stub/user/<login id>
 * reads a user's settings (language, data consent, push registration).
 */
package bankstub;

import static bankstub.BankServer.obj;
import static bankstub.BankServer.route;
import static bankstub.Logon.esc;
import static bankstub.Logon.page;

import bankstub.BankServer.Fail;
import bankstub.BankServer.Reply;
import bankstub.BankServer.Req;
import bankstub.Store.Document;
import bankstub.Store.Session;
import bankstub.Store.User;

import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.List;

final class About {

    /** The languages the app offers (AppConfig.Language codes). */
    static final List<String> LANGUAGES = Arrays.asList("da", "en", "fi", "no", "sv");

    private About() {
    }

    static void register() {
        route("/BNS/LanguageSelection", About::language);
        route("/pub/privacy/privacy.aspx", About::privacy);
        route("/stub/user/*", About::user);
    }

    /** An unknown language answers 400 / 904. */
    static Reply language(Req r) throws Fail {
        Session s = Logon.loggedOn(r);
        JsonObject body = r.json();
        String code = body.has("InputData") ? Logon.str(body.getAsJsonObject("InputData"), "Language") : null;
        if (code == null || !LANGUAGES.contains(code.toLowerCase())) return Reply.error(400, "904", "The language is not offered.");
        s.user.language = code.toLowerCase();
        return Reply.json(new JsonObject());
    }

    static Reply user(Req r) {
        User u = r.db.userByLogin(r.tail(1));
        return u == null ? Reply.error(404, "404", "No such user") : Reply.json(obj("language", u.language, "consent", u.consent, "pushRegistered", u.pushRegistered,
                "pushDevice", u.pushDevice));
    }

    static Reply privacy(Req r) {
        Document d = Hybrid.find(r.db, "PUB", "privacy", null);
        return Reply.html(page(d.header, "<h1>" + esc(d.header) + "</h1><p>" + esc(d.text) + "</p>", ""));
    }
}
