/*
 * Replacement for the bank's backend (stand-in server for tests and the start command): the hybrid web
 * screens and documents. Document/Text answers brand documents ({"InputData":{Brand,LanguageCode,DocId}})
 * and module documents ({"Input":{"ModuleInput":{ID,Application}}}) from the store. The pages talk to the
 * app through dbmobilebank: links (anchors, and location.href in onload): the developer test page lists the
 * store's web pages and documents; /BHS/Info/<id>.aspx shows a web page; the signature test page keeps the
 * posted data, asks for a step-up (/BHS/Security/StepUp.aspx, checked against the user's password) and
 * StepUpComplete.aspx signs it and sends the app to its receipt. Test hook: /stub/signatures lists the signatures.
 */
package bankstub;

import static bankstub.BankServer.obj;
import static bankstub.BankServer.route;
import static bankstub.Logon.esc;
import static bankstub.Logon.page;

import bankstub.BankServer.Reply;
import bankstub.BankServer.Req;
import bankstub.Store.Document;
import bankstub.Store.Session;
import bankstub.Store.Signature;
import bankstub.Store.WebPage;

import com.google.gson.JsonObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;

final class Hybrid {

    /** The page the About screen's full-screen hybrid test opens (on the bank's public web host). */
    static final String TEST_PAGE = "/da-dk/Mobile-Content/App-Business%20Online/TestHtml/Documents/testpage.htm";

    private Hybrid() {
    }

    static void register() {
        route("/BNS/Document/Text", Hybrid::document);
        route(TEST_PAGE, Hybrid::testPage);
        route("/BHS/Info/*", Hybrid::infoPage);
        route("/BHS/Security/SignatureTest.aspx", Hybrid::signatureTest);
        route("/BHS/Security/StepUp.aspx", Hybrid::stepUp);
        route("/BHS/Security/StepUpComplete.aspx", Hybrid::stepUpComplete);
        route("/stub/signatures", Hybrid::signatures);
    }

    static String enc(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    static String link(String href, String text) {
        return "<p><a href=\"" + esc(href) + "\">" + esc(text) + "</a></p>";
    }

    static String go(String href) {
        return "location.href='" + href.replace("'", "%27") + "'";
    }

    static String alert(String text) {
        return "dbmobilebank://command?dbcommand=showalert&type=error&text=" + enc(text);
    }

    static Document find(Store db, String brand, String id, String language) {
        for (Document d : db.documents) {
            if (d.brand.equals(brand) && d.id.equals(id) && (language == null || d.language.equalsIgnoreCase(language))) return d;
        }
        return null;
    }

    /** Brand document, or module document (brand REI) by ID; an unknown one answers 400 / 904. */
    static Reply document(Req r) {
        JsonObject body = r.json();
        Document d;
        if (body.has("InputData")) {
            JsonObject in = body.getAsJsonObject("InputData");
            d = find(r.db, Logon.str(in, "Brand"), Logon.str(in, "DocId"), Logon.str(in, "LanguageCode"));
        } else {
            JsonObject in = body.has("Input") ? body.getAsJsonObject("Input").getAsJsonObject("ModuleInput") : new JsonObject();
            d = find(r.db, String.valueOf(Logon.str(in, "Application")), Logon.str(in, "ID"), null);
        }
        if (d == null) return Reply.error(400, "904", "The document could not be found.");
        JsonObject module = obj("Header", d.header, "Section1", "<h1>" + esc(d.header) + "</h1><p>" + esc(d.text) + "</p>", "Section2", "",
                "Section3", "", "Section4", "", "Section5", "");
        return Reply.json(obj("Output", obj("StaticOutput", obj("ModuleOutput", module))));
    }

    static String pageUrl(WebPage p) {
        return BankServer.baseUrl() + "/BHS/Info/" + p.id + ".aspx";
    }

    /** Lists the store's web pages (opened as pages and as new tasks) and its brand documents. */
    static Reply testPage(Req r) {
        StringBuilder body = new StringBuilder("<h1>Hybrid test page</h1>");
        for (WebPage p : r.db.webPages) {
            String q = "?dbpage=genericview&url=" + enc(pageUrl(p)) + "&title=" + enc(p.title);
            body.append(link("dbmobilebank://navigateto" + q + "&backType=mainmenu", p.title));
            body.append(link("dbmobilebank://newtask" + q + "&backType=endtask", p.title + " (new task)"));
        }
        for (Document d : r.db.documents) {
            if (d.brand.equals("LB")) {
                body.append(link("dbmobilebank://navigateto?dbpage=document&documentId=" + enc(d.brand + "/" + d.id + "-" + d.language), d.header));
            }
        }
        return Reply.html(page("Hybrid test page", body.toString(), go("dbmobilebank://event?dbevent=pageready")));
    }

    /** A web page of the store, with a link back and links to the other pages (ending their task on back). */
    static Reply infoPage(Req r) {
        for (WebPage p : r.db.webPages) {
            if (r.tail(1).equals(p.id + ".aspx")) {
                StringBuilder body = new StringBuilder("<h1>" + esc(p.title) + "</h1><p>" + esc(p.text) + "</p>");
                for (WebPage other : r.db.webPages) {
                    if (other != p) {
                        body.append(link("dbmobilebank://navigateto?dbpage=genericview&url=" + enc(pageUrl(other)) + "&title=" + enc(other.title)
                                + "&backType=endtask", other.title));
                    }
                }
                body.append(link("dbmobilebank://command?dbcommand=back", "Back"));
                return Reply.html(page(p.title, body.toString(), go("dbmobilebank://event?dbevent=pageready")));
            }
        }
        return Reply.html(page("Not found", "", go("dbmobilebank://event?dbevent=pagefailed"))).status(404);
    }

    /** POST (raw JSON): keeps the data as the session's signing and asks for a step-up before it is signed. */
    static Reply signatureTest(Req r) throws BankServer.Fail {
        Session s = Logon.loggedOn(r);
        if (r.body.trim().isEmpty()) return Reply.html(page("Signature test", "<p>No data to sign.</p>", go(alert("No data to sign."))));
        s.signing = r.body.trim();
        s.steppedUp = false;
        return Reply.html(page("Signature test", "<h1>Sign</h1><pre>" + esc(s.signing) + "</pre>"
                + link("dbmobilebank://event?dbevent=startstepupflow&url=" + enc("/BHS/Security/StepUp.aspx"), "Sign"), ""));
    }

    /** GET: the form. POST (form field code = the user's password): steps the session up. */
    static Reply stepUp(Req r) throws BankServer.Fail {
        Session s = Logon.loggedOn(r);
        String form = "<form method='post' action='/BHS/Security/StepUp.aspx'><p><label>Code <input name='code' type='password'></label></p>"
                + "<p><button type='submit'>Confirm</button></p></form>";
        if (!r.post()) return Reply.html(page("Confirm", form, ""));
        if (!s.user.password.equals(r.form().get("code"))) {
            return Reply.html(page("Confirm", "<p>Wrong code.</p>" + form, go(alert("Wrong code. Please try again."))));
        }
        s.steppedUp = true;
        return Reply.html(page("Confirm", "<p>Confirmed.</p>", go("dbmobilebank://event?dbevent=stepupcomplete")));
    }

    static Reply signatures(Req r) {
        List<JsonObject> list = new ArrayList<>();
        for (Signature s : r.db.signatures) list.add(obj("user", s.user, "data", s.data));
        return Reply.json(BankServer.arr(list));
    }

    /** Signs the session's data once it has stepped up, then sends the app to the receipt. */
    static Reply stepUpComplete(Req r) throws BankServer.Fail {
        Session s = Logon.loggedOn(r);
        if (s.signing == null || !s.steppedUp) {
            return Reply.html(page("Signature test", "<p>Nothing to sign.</p>", go(alert("Nothing to sign."))));
        }
        Signature sig = new Signature(s.user.id, s.signing, LocalDateTime.now(Store.ZONE).withNano(0));
        r.db.signatures.add(sig);
        s.signing = null;
        s.steppedUp = false;
        String text = "Signature " + r.db.signatures.size() + " by " + s.user.name;
        return Reply.html(page("Signed", "<p>" + esc(text) + "</p>", go("dbmobilebank://redirectto?dbpage=receipt&title=" + enc("Signed") + "&text="
                + enc(text) + "&subText=" + enc(Store.TIME.format(sig.time)))));
    }
}
