/*
 * Replacement for the bank's backend (stand-in server for tests and the start command): start and logon.
 * Configuration before logon, the key handshake (/GLA/CreateSession keeps the app's KEK, the logon page
 * issues the token, /BNS/CreateSession checks it), the plain stand-in logon page, the role list and the
 * JSON test logon, the configuration after logon (with or without the R01 role header; an app whose User-Agent
 * names a release older than the store's newest is refused there with the download link), log off, the terms
 * pages, data consent, push registration, the role-switch page and the information message pages.
 * Session policy: the NSSID cookie when it comes, else the latest open session whose KEK unwraps the A128KW
 * header, else the most recent session (one app on loopback).
 */
package bankstub;

import static bankstub.BankServer.obj;
import static bankstub.BankServer.route;

import bankstub.BankServer.Fail;
import bankstub.BankServer.Reply;
import bankstub.BankServer.Req;
import bankstub.Keys.Envelope;
import bankstub.Store.InfoMessage;
import bankstub.Store.Role;
import bankstub.Store.Session;
import bankstub.Store.User;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;

final class Logon {

    static final String LOGON_PAGE = "/pub/logon/logon.aspx";
    /** Market.termsUrl paths (host left out), by market code. */
    static final String[][] TERMS_PATHS = { { "GB", "/en-gb/BusinessOnline-content/app/Pages/terms-use-beb-app.aspx" },
            { "IE", "/en-ie/BusinessOnline-content/MobileBanking/Pages/TermsOfUseBusinessBank.aspx" },
            { "LO", "/EN-GB/CORPORATE-BANKING/TERMS-AND-CONDITIONS/Pages/Terms-and-conditions.aspx" } };
    static final String[] FUNCTIONALITY = { "AccountOverview", "PaymentOverview", "FrontPageMessage" };

    private Logon() {
    }

    static void register() {
        route("/BNA/ConfigurationElementsBeforeLogon", Logon::beforeLogon);
        route("/GLA/CreateSession", Logon::openSession);
        for (String product : new String[] { "BNS", "COS", "NSS" }) route("/" + product + "/CreateSession", Logon::createSession);
        route(LOGON_PAGE, Logon::logonPage);
        route("/BNS/RoleList", Logon::roleList);
        route("/BNS/ConfigurationElementsAfterLogon", Logon::afterLogon);
        route("/BNS/Security/TerminateSession", Logon::terminate);
        route("/BNS/ViewDataConsentService", Logon::consent);
        route("/BNS/InsertDataConsentService/**", Logon::consent);
        route("/BNS/Push/RegisterUser", Logon::pushRegister);
        route("/BHS/Security/BlankPage.aspx", r -> Reply.html(page("", "", "")));
        route("/BHS/MobileTablet/RoleSelection.aspx", Logon::roleSelectionPage);
        route("/pub/info/*", Logon::infoPage);
        for (String[] t : TERMS_PATHS) route(t[1], r -> terms(r, t[0]));
    }

    // Sessions, shared by every area ---------------------------------------------------------------

    static Session session(Req r) {
        Session byCookie = r.db.sessions.get(r.cookies.get("NSSID"));
        Envelope e = Envelope.parse(r.header("Authorization"));
        if (e != null) {
            if (byCookie != null && !byCookie.ended && Keys.unwrap(byCookie.kek, e.key) != null) return byCookie;
            Session found = null;
            for (Session s : r.db.sessions.values()) if (!s.ended && Keys.unwrap(s.kek, e.key) != null) found = s;
            if (found != null) return found;
        }
        return byCookie != null ? byCookie : r.db.latest;
    }

    /** The logged-on session of a BNS call; else the call answers 401 K21 (session timed out). */
    static Session loggedOn(Req r) throws Fail {
        Session s = session(r);
        if (s == null || !s.loggedOn || s.ended) throw new Fail(Reply.error(401, "K21", "Your session has timed out. Please log on again."));
        return s;
    }

    /** The role the session acts for: the chosen one, else the user's first. */
    static Role role(Session s) {
        return s.role != null ? s.role : s.user.roles.get(0);
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static boolean yes(String v) {
        return v != null && (v.equalsIgnoreCase("true") || v.equalsIgnoreCase("Y") || v.equalsIgnoreCase("J"));
    }

    // Before logon and the handshake ---------------------------------------------------------------

    static Reply beforeLogon(Req r) {
        JsonObject contact = new JsonObject();
        r.db.contactNumbers.forEach(contact::addProperty);
        return Reply.json(obj("OutputData", obj("AppDynamics", false, "ContactInformation", contact)));
    }

    /** RSA1_5 header, message "sig$ICR$<b64url KEK>": opens a session that keeps the KEK. */
    static Reply openSession(Req r) throws Fail {
        Envelope e = Envelope.parse(r.header("Authorization"));
        String kek = e == null || !e.alg.equals("RSA1_5") ? null : e.payload(e.contentKey(null), "ICR");
        byte[] key = kek == null ? null : Keys.unbase64url(kek);
        if (key == null || key.length != 16) throw new Fail(Reply.error(401, "K98", "The key exchange failed."));
        Session s = r.db.newSession();
        s.kek = key;
        return Reply.json(new JsonObject()).cookie(s.nssid);
    }

    /** A128KW header, message "sig$SSO$<base64 secret>": the secret of the logon page logs the session on. */
    static Reply createSession(Req r) throws Fail {
        Session s = session(r);
        Envelope e = Envelope.parse(r.header("Authorization"));
        byte[] cek = s == null || e == null || !e.alg.equals("A128KW") ? null : e.contentKey(s.kek);
        String secret = cek == null ? null : e.payload(cek, "SSO");
        if (secret == null || s.secret == null || s.ended || !Arrays.equals(Keys.unbase64(secret), s.secret)) {
            throw new Fail(Reply.error(401, "K98", "The session could not be created."));
        }
        s.loggedOn = true;
        return Reply.json(new JsonObject()).cookie(s.nssid);
    }

    /**
     * GET: the form. POST (form fields userId, password): checks the user against the store, gives the
     * session a new secret and answers with the page whose functions token(), wses() and waft() return
     * base64(AES/CBC/PKCS5(KEK, zero IV, secret)), the web session id and an anti-forgery value, and which
     * navigates to dbmobilebank://logincomplete?token=token&wses=wses&waft=waft. With Accept: application/json
     * (BankServer.webLogon) the same values come as JSON.
     */
    static Reply logonPage(Req r) throws Exception {
        boolean json = String.valueOf(r.header("Accept")).contains("application/json");
        if (!r.post()) return Reply.html(logonForm(""));
        Map<String, String> form = r.form();
        User u = r.db.userByLogin(form.getOrDefault("userId", "").trim());
        Session s = session(r);
        String error = u == null || !u.password.equals(form.get("password")) ? "Wrong user ID or password."
                : s == null || s.kek == null || s.ended ? "The logon has expired. Please start again." : null;
        if (error != null) return json ? Reply.error(401, "K30", error) : Reply.html(logonForm(error));
        s.user = u;
        s.role = null;
        s.loggedOn = false;
        s.secret = Keys.random(32);
        String token = Base64.getEncoder().encodeToString(Keys.aes(Cipher.ENCRYPT_MODE, s.kek, new byte[16], s.secret));
        String callback = "dbmobilebank://logincomplete?token=token&wses=wses&waft=waft";
        if (json) return Reply.json(obj("nssid", s.nssid, "token", token, "wses", s.nssid, "waft", s.waft, "callback", callback)).cookie(s.nssid);
        String script = "function token(){return '" + token + "';}function wses(){return '" + s.nssid + "';}function waft(){return '"
                + s.waft + "';}";
        return Reply.html(page("Logged on", "<script>" + script + "</script><p>Logged on as " + esc(u.name) + ".</p>",
                "location.href='" + callback + "'")).cookie(s.nssid);
    }

    static String logonForm(String error) {
        return page("Log on", "<form method='post' action='" + LOGON_PAGE + "'><p>" + esc(error) + "</p>"
                + "<p><label>User ID <input name='userId' onchange=\"ev('useridentered&userId='+encodeURIComponent(this.value))\"></label></p>"
                + "<p><label>Password <input name='password' type='password'></label></p>"
                + "<p><button type='submit'>Log on</button></p></form>", "ev('pageready&type=logon')");
    }

    // After logon --------------------------------------------------------------------------------

    /** GET: the user's roles. POST {"loginId","loginCode","key"}: the test logon of user ids 6666 / 8888. */
    static Reply roleList(Req r) throws Fail {
        if (r.post()) {
            JsonObject body = r.json();
            User u = r.db.userByLogin(String.valueOf(str(body, "loginId")));
            if (u == null || !u.testLoginId.equals(str(body, "loginId")) || !Store.TEST_LOGON_CODE.equals(str(body, "loginCode"))) {
                throw new Fail(Reply.error(401, "K30", "Wrong user ID or password."));
            }
            Session s = session(r);
            if (s == null || s.ended) s = r.db.newSession();
            s.user = u;
            s.role = null;
            s.loggedOn = true;
            return Reply.json(obj("OutputData", obj("DeviceId", "DEV-" + u.id, "DeviceType", "M", "challenge",
                    Keys.hex(Keys.random(8)), "SecSystem", "TEST"))).cookie(s.nssid);
        }
        Session s = loggedOn(r);
        List<JsonObject> roles = new ArrayList<>();
        for (Role ro : s.user.roles) {
            roles.add(obj("ID", ro.id, "Name", ro.name, "Number", ro.number, "Messages", r.db.unreadMessages(ro.id), "CanGetAccess", true));
        }
        return Reply.json(obj("OutputData", obj("Role", roles)));
    }

    /** With an A128KW header "sig$R01$$<roleId>" the session switches to that role first. */
    static Reply afterLogon(Req r) throws Fail {
        Session s = loggedOn(r);
        // The app's User-Agent: "<app>/<release> (...)". An older release than the store's newest gets the download link.
        Matcher agent = Pattern.compile("^\\S+/([0-9.]+) \\(").matcher(String.valueOf(r.header("User-Agent")));
        if (agent.find() && olderThan(agent.group(1), r.db.newestRelease)) {
            throw new Fail(Reply.json(obj("ServiceStatus", obj("StatusCode", "904", "StatusText",
                    "This version of the app is no longer supported. Download the newest version to log on."),
                    "OutputData", obj("AppLink", r.db.appLink))).status(400));
        }
        Envelope e = Envelope.parse(r.header("Authorization"));
        String roleId = e == null || !e.alg.equals("A128KW") ? null : e.payload(e.contentKey(s.kek), "R01");
        if (roleId != null) {
            Role chosen = r.db.role(s.user, roleId.startsWith("$") ? roleId.substring(1) : roleId);
            if (chosen == null) throw new Fail(Reply.error(400, "904", "You have no access to this agreement."));
            s.role = chosen;
        }
        Role ro = role(s);
        User u = s.user;
        List<JsonObject> functionality = new ArrayList<>(), types = new ArrayList<>(), info = new ArrayList<>();
        for (String f : FUNCTIONALITY) functionality.add(obj("Name", f, "Active", ro.functionality.contains(f)));
        for (String[] t : ro.paymentTypes) types.add(obj("Name", t[0], "ID", t[1], "Active", t.length < 3));
        for (InfoMessage m : r.db.infoMessages) {
            if (m.roles.contains(ro.id)) info.add(obj("ID", m.id, "Header", m.header, "Body", m.body, "URL", r.url("/pub/info/" + m.id)));
        }
        return Reply.json(obj("OutputData", obj("SecurityAgreement", "SA-" + ro.number, "UserID", u.id, "UserName", u.name,
                "CompanyName", ro.name, "AgreementAffiliation", ro.affiliation, "PushProviderUserId", "PP-" + u.id,
                "CanApprovePayments", ro.canApprove, "CanInputToAccount", ro.canInput, "CanAdministrate", ro.canAdmin,
                "CanCreatePayment", ro.canCreate, "CanReceiveNotifications", ro.canNotify, "CanViewAccounts", ro.canView,
                "CheckActionCentre", ro.checkActionCentre, "CheckNotifications", ro.checkNotifications, "AppDynamics", false,
                "DecimalSeparator", ro.decimalSeparator, "ThousandsSeparator", ro.thousandsSeparator, "DateFormatUser", ro.dateFormat,
                "DateFormatUserShortWithMonthName", ro.dateFormatShort, "SEPAComplianceIE", "0", "Functionality", functionality,
                "PaymentTypes", types, "InformationMessages", info)));
    }

    /** Compares dotted release numbers part by part (a missing part counts as 0). */
    static boolean olderThan(String release, String newest) {
        String[] a = release.split("\\."), b = newest.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length && !a[i].isEmpty() ? Integer.parseInt(a[i]) : 0, y = i < b.length && !b[i].isEmpty() ? Integer.parseInt(b[i]) : 0;
            if (x != y) return x < y;
        }
        return false;
    }

    static Reply terminate(Req r) {
        Session s = session(r);
        if (s != null) {
            s.ended = true;
            s.loggedOn = false;
        }
        return Reply.json(new JsonObject());
    }

    /** ViewDataConsentService, or InsertDataConsentService/<value> (N / NO / false refuse, anything else gives consent). */
    static Reply consent(Req r) throws Fail {
        Session s = loggedOn(r);
        User u = s.user;
        if (r.seg.get(2).equals("InsertDataConsentService")) {
            String v = r.seg.size() > 3 ? r.tail(1) : "";
            u.consent = v.equalsIgnoreCase("N") || v.equalsIgnoreCase("NO") || v.equalsIgnoreCase("false") ? "N" : "Y";
        }
        JsonObject record = u.consent == null ? obj("SQLCODE", "100", "CONSENT_TYPE", u.consentType)
                : obj("ENTITY_ID", u.id, "CHANNEL", "MOBILE", "ENTITY_TYPE", "USER", "CONSENT_TYPE", u.consentType, "CONSENT", u.consent);
        return Reply.json(obj("BN_VIEW_CON_OUT", obj("BN_VIEW_CON_OLI", record)));
    }

    /**
     * Body {"InputData":{"DeviceToken":..,"Register":true|false}} (Register defaults to true). The answer carries the
     * outcome twice: OutputData for the registration, Output.FixedOutput for the subscription change.
     */
    static Reply pushRegister(Req r) throws Fail {
        Session s = loggedOn(r);
        JsonObject body = r.json();
        JsonObject in = body.has("InputData") && body.get("InputData").isJsonObject() ? body.getAsJsonObject("InputData") : body;
        s.user.pushRegistered = str(in, "Register") == null || yes(str(in, "Register"));
        s.user.pushDevice = str(in, "DeviceToken");
        String text = s.user.pushRegistered ? "Registered" : "Unregistered";
        return Reply.json(obj("OutputData", obj("Registered", s.user.pushRegistered, "PushProviderUserId", "PP-" + s.user.id,
                "ReturnCode", "0", "ReturnText", text), "Output", obj("FixedOutput", obj("ReturnCode", "0", "ReturnText", text))));
    }

    // Web pages -----------------------------------------------------------------------------------

    /** The role-switch page: the raw JSON body {"InputData":{"UserID":roleId}} selects the role. */
    static Reply roleSelectionPage(Req r) throws Fail {
        Session s = loggedOn(r);
        JsonObject in = r.json().has("InputData") ? r.json().getAsJsonObject("InputData") : new JsonObject();
        Role ro = r.db.role(s.user, String.valueOf(str(in, "UserID")));
        if (ro == null) {
            return Reply.html(page("Role", "<p>Unknown role.</p>", "location.href='dbmobilebank://command?dbcommand=showalert&type=error&text="
                    + "Unknown%20role'"));
        }
        s.role = ro;
        return Reply.html(page("Role", "<p>" + esc(ro.name) + "</p>", "ev('pageready&type=roleselection')"));
    }

    static Reply infoPage(Req r) {
        for (InfoMessage m : r.db.infoMessages) {
            if (m.id.equals(r.tail(1))) return Reply.html(page(m.header, "<h1>" + esc(m.header) + "</h1><p>" + esc(m.body) + "</p>", ""));
        }
        return Reply.html(page("Not found", "", "")).status(404);
    }

    /** The app keeps what stands between <div class="boxcontent"> and </div></div>. */
    static Reply terms(Req r, String market) {
        String[] t = r.db.terms.get(market);
        return Reply.html("<html><head><title>" + esc(t[0]) + "</title></head><body><div class=\"box\"><div class=\"boxcontent\"><h1>"
                + esc(t[0]) + "</h1><p>" + esc(t[1]) + "</p></div></div></body></html>");
    }

    /** A page for the app's web view: pageAppears/pageDisappears are defined, ev() sends a dbmobilebank event. */
    static String page(String title, String body, String onload) {
        return "<!DOCTYPE html><html><head><meta name='viewport' content='width=device-width'><title>" + esc(title) + "</title>"
                + "<script>function ev(q){location.href='dbmobilebank://event?dbevent='+q;}function pageAppears(){}function pageDisappears(){}"
                + "</script></head><body onload=\"" + onload + "\">" + body + "</body></html>";
    }

    static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("'", "&#39;").replace("\"", "&quot;");
    }
}
