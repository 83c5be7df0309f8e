/*
 * Replacement for the bank's backend (stand-in server for tests and the start command): administration. The
 * element cases to approve (user changes BRGNR, account limit changes ACCNR) with their details and the tabs of a
 * user change (suffix U = the draft the change leaves, I = what is in force now), the users an administration
 * action may be taken on, the details of a delete and of a new-logon order, and the plain stand-in sign pages
 * (ActionCenterApprove, ActionUserBlockUnblockApprove, ActionUserDeleteApprove, ActionUserNewLogonApprove): the
 * app posts its raw JSON, the page shows what is to be approved with an Approve button, and the approval changes
 * the store and sends the app to its receipt (dbmobilebank://redirectto?dbpage=receipt) or, when refused, an
 * error alert. All of it only for a role that may administrate.
 */
package bankstub;

import static bankstub.BankServer.obj;
import static bankstub.BankServer.route;

import bankstub.BankServer.Fail;
import bankstub.BankServer.Reply;
import bankstub.BankServer.Req;
import bankstub.BankServer.Route;
import bankstub.Store.Account;
import bankstub.Store.AdminUser;
import bankstub.Store.Case;
import bankstub.Store.Role;
import bankstub.Store.Section;
import bankstub.Store.Session;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Administration {

    /** The most elements one signing may approve (RowSelectMax). */
    static final int MAX_SELECTION = 10;
    /** Path names of the user-change tabs, in section-code order "0".."8". */
    static final String[] TABS = { "BasicData", "Modules", "Administration", "Accounts", "ProductsAndServices", "Payments", "Currency",
            "Security", "TradeFinance" };
    static final String PAGES = "/BHS/MobileTablet/";

    private Administration() {
    }

    static void register() {
        route("/BNS/ActionCenterElementList/READ/*", Administration::elementList);
        route("/BNS/ActionCenterUserList/*", Administration::userList);
        route("/BNS/ActionUserDelete/*", Administration::userDetails);
        route("/BNS/ActionUserBlockUnblock/*/*", Administration::userDetails);
        route("/BNS/ActionUserNewLogonOrder/*", Administration::newLogonDetails);
        route("/BNS/ActionCenterACCNRShow", Administration::accountLimit);
        route("/BNS/ActionCenterUserChangeDetailsOverview", Administration::overview);
        for (int i = 0; i < TABS.length; i++) {
            String code = String.valueOf(i);
            route("/BNS/ActionCenterUserChangeDetails" + TABS[i] + "/*", r -> tab(r, code));
        }
        route(PAGES + "ActionCenterApprove.aspx", page("Approve changes", Administration::approveElements));
        route(PAGES + "ActionUserBlockUnblockApprove.aspx", page("Block or unblock user", Administration::blockUnblock));
        route(PAGES + "ActionUserDeleteApprove.aspx", page("Delete user", Administration::deleteUser));
        route(PAGES + "ActionUserNewLogonApprove.aspx", page("Order new logon", Administration::orderNewLogon));
    }

    /** The role of a logged-on session that may administrate; else 400 904. */
    static Role admin(Req r) throws Fail {
        Role ro = Logon.role(Logon.loggedOn(r));
        if (!ro.canAdmin) throw new Fail(Reply.error(400, "904", "You may not administrate this agreement."));
        return ro;
    }

    // Element cases -----------------------------------------------------------------------------

    static Reply elementList(Req r) throws Fail {
        Role ro = admin(r);
        List<JsonObject> elements = new ArrayList<>();
        for (Case c : r.db.cases) {
            if (c.kind.equals(r.tail(1)) && c.role.equals(ro.id) && !c.approved) {
                elements.add(obj("CombinedKey", c.key, "CaseSubjectText", c.subject, "CaseSubjectText2", c.subject2, "ApprovalStatus",
                        "Awaiting approval", "ChangeTypeText", c.changeType, "FirstUserText", c.firstUser, "FirstUserText2", ""));
            }
        }
        return Reply.json(obj("OutputData", obj("ActionRequired", !elements.isEmpty(), "RowSelectMax", MAX_SELECTION, "ActionElements", elements)));
    }

    /** The open case of the role named by the CombinedKey parameter; else 400 904. */
    static Case openCase(Req r, Role ro, String key) throws Fail {
        for (Case c : r.db.cases) if (c.key.equals(key) && c.role.equals(ro.id) && !c.approved) return c;
        throw new Fail(Reply.error(400, "904", "The change is no longer waiting for approval."));
    }

    static Reply accountLimit(Req r) throws Fail {
        Case c = openCase(r, admin(r), r.query.get("CombinedKey"));
        String currency = "";
        for (Account a : r.db.accounts) if (a.number.equals(c.subject2)) currency = a.currency;
        List<JsonObject> lines = new ArrayList<>();
        c.details.forEach((label, value) -> lines.add(obj("Label", label, "DraftValue", value)));
        return Reply.json(obj("OutputData", obj("AccountName", c.subject, "AccountNo", c.subject2, "CurrencyCode", currency, "CombinedKey", c.key,
                "ACCNRDetails", lines)));
    }

    /** The user change: its lines, and the tabs of the sections it changes followed by the summary tab. */
    static Reply overview(Req r) throws Fail {
        Case c = openCase(r, admin(r), r.query.get("CombinedKey"));
        List<JsonObject> lines = new ArrayList<>(), tabs = new ArrayList<>();
        lines.add(obj("Id", "1", "Label", "User", "Value", c.subject));
        lines.add(obj("Id", "2", "Label", "User number", "Value", c.subject2));
        lines.add(obj("Id", "3", "Label", "Change", "Value", c.changeType));
        lines.add(obj("Id", "4", "Label", "Entered by", "Value", c.firstUser));
        c.details.forEach((label, value) -> lines.add(obj("Id", "D" + lines.size(), "Label", label, "Value", value)));
        c.sections.forEach((code, s) -> {
            if (!s.active.equals(s.draft)) tabs.add(obj("Id", code, "Value", s.title));
        });
        if (!tabs.isEmpty()) tabs.add(obj("Id", "SECTIONS_CHANGED", "Value", "Summary"));
        return Reply.json(obj("OutputData", obj("CanViewActive", true, "CombinedKey", c.key, "IsDelete", c.deleteUser, "DetailLines1", lines,
                "DetailLines2", tabs)));
    }

    /** One tab of a user change, as the draft (U) or as in force (I); all rows in one page. */
    static Reply tab(Req r, String code) throws Fail {
        Case c = openCase(r, admin(r), r.query.get("CombinedKey"));
        String mode = r.tail(1);
        if (!mode.equals("U") && !mode.equals("I")) throw new Fail(Reply.error(400, "802", "Unknown view " + mode + "."));
        Section s = c.sections.get(code);
        List<Map<String, Object>> rows = s == null ? new ArrayList<>() : mode.equals("U") ? s.draft : s.active;
        JsonObject out = obj("MoreRows", false, "LastRowRepos", "");
        if (code.equals("8")) {
            List<Map<String, Object>> customers = new ArrayList<>(), mandates = new ArrayList<>();
            for (Map<String, Object> row : rows) (row.containsKey("CustomerName") ? customers : mandates).add(row);
            out.add("CustomerList", BankServer.arr(json(customers)));
            out.add("UserMandates", BankServer.arr(json(mandates)));
        } else {
            out.add("DetailLines", BankServer.arr(json(rows)));
        }
        return Reply.json(obj("OutputData", out));
    }

    static List<JsonObject> json(List<Map<String, Object>> rows) {
        List<JsonObject> out = new ArrayList<>();
        for (Map<String, Object> row : rows) {
            JsonObject o = new JsonObject();
            row.forEach((k, v) -> o.add(k, BankServer.val(v)));
            out.add(o);
        }
        return out;
    }

    // Users -------------------------------------------------------------------------------------

    /** NOTSELF: everyone but the user logged on; UNBLOCKED / BLOCKED: by state; nothing: all. Deleted users never. */
    static Reply userList(Req r) throws Fail {
        admin(r);
        Session s = Logon.loggedOn(r);
        String filter = r.tail(1);
        List<JsonObject> users = new ArrayList<>();
        for (AdminUser u : r.db.adminUsers) {
            boolean in = filter.equals("NOTSELF") ? !u.brgnr.equals(s.user.loginId) : filter.equals("UNBLOCKED") ? !u.blocked
                    : !filter.equals("BLOCKED") || u.blocked;
            if (in && !u.deleted) users.add(obj("Brgnr", u.brgnr, "UserName", u.name));
        }
        return Reply.json(obj("OutputData", obj("MoreRows", false, "LastRowRepos", "", "Users", users)));
    }

    static AdminUser user(Req r, String brgnr) throws Fail {
        for (AdminUser u : r.db.adminUsers) if (u.brgnr.equals(brgnr) && !u.deleted) return u;
        throw new Fail(Reply.error(400, "904", "The user " + brgnr + " does not exist."));
    }

    static List<JsonObject> userLines(AdminUser u) {
        List<JsonObject> lines = new ArrayList<>();
        lines.add(obj("Id", "1", "Label", "Name", "Value", u.name));
        lines.add(obj("Id", "2", "Label", "User number", "Value", u.brgnr));
        lines.add(obj("Id", "3", "Label", "Status", "Value", u.blocked ? "Blocked" : "Active"));
        return lines;
    }

    /** ActionUserDelete/{brgnr} or ActionUserBlockUnblock/{B|U}/{brgnr}: the user's lines and the key the approval sends back. */
    static Reply userDetails(Req r) throws Fail {
        admin(r);
        AdminUser u = user(r, r.tail(1));
        String op = r.seg.get(2).equals("ActionUserDelete") ? "USDEL" : r.tail(2).equals("B") ? "USBLK" : "USRBL";
        return Reply.json(obj("OutputData", obj("AdditionalData", op + ":" + u.brgnr, "DetailLines", userLines(u))));
    }

    /** What may be ordered: a PIN and an OTP device each once until the order is delivered. */
    static Reply newLogonDetails(Req r) throws Fail {
        admin(r);
        AdminUser u = user(r, r.tail(1));
        return Reply.json(obj("OutputData", obj("canPinOrder", !u.pinOrdered, "canOTPOrder", !u.otpOrdered, "AdditionalData", "USONL:" + u.brgnr,
                "DetailLines", userLines(u), "Product1", "PIN code", "PStatus1", u.pinOrdered ? "Ordered" : "Can be ordered", "Product2",
                "OTP device", "PStatus2", u.otpOrdered ? "Ordered" : "Can be ordered")));
    }

    // Sign pages --------------------------------------------------------------------------------

    /** A refusal of the approval, shown to the user. */
    static final class Refused extends Exception {
        Refused(String message) {
            super(message);
        }
    }

    /** Checks the input; when commit is set it also makes the change. Returns what is (to be) done. */
    interface Approval {
        String apply(Req r, Role ro, JsonObject in, boolean commit) throws Refused;
    }

    /**
     * The app's POST (raw JSON): the page shows what it is asked to approve and an Approve button, which posts
     * the same JSON back (form fields data, approve=1); that approval makes the change and leads to the receipt.
     */
    static Route page(String title, Approval approval) {
        return r -> {
            Role ro = admin(r);
            boolean commit = r.form().containsKey("approve");
            String raw = commit ? r.form().get("data") : r.body;
            JsonObject in = new JsonObject();
            try {
                JsonElement e = JsonParser.parseString(raw == null ? "" : raw);
                if (e.isJsonObject() && e.getAsJsonObject().get("InputData") instanceof JsonObject) in = e.getAsJsonObject().getAsJsonObject("InputData");
            } catch (RuntimeException ignored) {
                // no input: refused below
            }
            try {
                String text = approval.apply(r, ro, in, commit);
                if (commit) {
                    return Reply.html(Logon.page(title, "<p>" + Logon.esc(text) + "</p>", "location.href='dbmobilebank://redirectto?dbpage=receipt&title="
                            + enc(title) + "&text=" + enc(text) + "&subText='"));
                }
                return Reply.html(Logon.page(title, "<h1>" + Logon.esc(title) + "</h1><p>" + Logon.esc(text) + "</p><form method='post'>"
                        + "<input type='hidden' name='data' value='" + Logon.esc(raw) + "'><input type='hidden' name='approve' value='1'>"
                        + "<button type='submit'>Approve</button></form>", "ev('pageready&type=sign')"));
            } catch (Refused e) {
                return Reply.html(Logon.page(title, "<p>" + Logon.esc(e.getMessage()) + "</p>",
                        "location.href='dbmobilebank://command?dbcommand=showalert&type=error&title=" + enc(title) + "&text=" + enc(e.getMessage()) + "'"));
            }
        };
    }

    static String enc(String s) {
        return URLEncoder.encode(s, StandardCharsets.UTF_8).replace("+", "%20");
    }

    static AdminUser target(Req r, String brgnr) throws Refused {
        for (AdminUser u : r.db.adminUsers) if (u.brgnr.equals(brgnr) && !u.deleted) return u;
        throw new Refused("The user does not exist.");
    }

    /** The user an AdditionalData key "OP:brgnr" of the given operation names. */
    static AdminUser keyed(Req r, JsonObject in, String op) throws Refused {
        String key = String.valueOf(Logon.str(in, "additionalData"));
        if (!key.startsWith(op + ":")) throw new Refused("The request is not valid.");
        return target(r, key.substring(op.length() + 1));
    }

    /** {"Elements":[{"CombinedKey":..}]}: approves each open case; a user change puts its draft in force. */
    static String approveElements(Req r, Role ro, JsonObject in, boolean commit) throws Refused {
        Map<String, Case> chosen = new LinkedHashMap<>();
        JsonElement elements = in.get("Elements");
        if (elements != null && elements.isJsonArray()) {
            for (JsonElement e : elements.getAsJsonArray()) {
                String key = e.isJsonObject() ? Logon.str(e.getAsJsonObject(), "CombinedKey") : null;
                Case found = null;
                for (Case c : r.db.cases) if (c.key.equals(key) && c.role.equals(ro.id) && !c.approved) found = c;
                if (found == null) throw new Refused("A change is no longer waiting for approval.");
                chosen.put(key, found);
            }
        }
        if (chosen.isEmpty()) throw new Refused("No changes were chosen.");
        if (chosen.size() > MAX_SELECTION) throw new Refused("At most " + MAX_SELECTION + " changes can be approved at once.");
        List<String> names = new ArrayList<>();
        for (Case c : chosen.values()) {
            names.add(c.subject + " (" + c.changeType + ")");
            if (!commit) continue;
            c.approved = true;
            for (Section s : c.sections.values()) {
                s.active.clear();
                s.active.addAll(s.draft);
            }
            if (c.deleteUser) for (AdminUser u : r.db.adminUsers) if (u.name.equals(c.subject)) u.deleted = true;
        }
        return (commit ? "Approved: " : "To approve: ") + String.join(", ", names);
    }

    /** {"UserId":brgnr,"Mode":"B"|"U"}. */
    static String blockUnblock(Req r, Role ro, JsonObject in, boolean commit) throws Refused {
        AdminUser u = target(r, Logon.str(in, "UserId"));
        boolean block = "B".equals(Logon.str(in, "Mode"));
        if (!block && !"U".equals(Logon.str(in, "Mode"))) throw new Refused("The request is not valid.");
        if (u.blocked == block) throw new Refused(u.name + " is already " + (block ? "blocked." : "unblocked."));
        if (commit) u.blocked = block;
        return u.name + (commit ? " is " : " will be ") + (block ? "blocked." : "unblocked.");
    }

    /** {"additionalData":"USDEL:brgnr"}: nobody deletes himself. */
    static String deleteUser(Req r, Role ro, JsonObject in, boolean commit) throws Refused {
        AdminUser u = keyed(r, in, "USDEL");
        Session s = Logon.session(r);
        if (s != null && s.user != null && u.brgnr.equals(s.user.loginId)) throw new Refused("You cannot delete yourself.");
        if (commit) u.deleted = true;
        return u.name + (commit ? " is deleted." : " will be deleted.");
    }

    /** {"chkPINOrder":b,"chkOTPOrder":b,"additionalData":"USONL:brgnr"}: at least one, each orderable. */
    static String orderNewLogon(Req r, Role ro, JsonObject in, boolean commit) throws Refused {
        AdminUser u = keyed(r, in, "USONL");
        boolean pin = Logon.yes(Logon.str(in, "chkPINOrder")), otp = Logon.yes(Logon.str(in, "chkOTPOrder"));
        if (!pin && !otp) throw new Refused("Choose what to order.");
        if (pin && u.pinOrdered || otp && u.otpOrdered) throw new Refused("This has already been ordered for " + u.name + ".");
        if (commit) {
            u.pinOrdered |= pin;
            u.otpOrdered |= otp;
        }
        String what = pin && otp ? "PIN code and OTP device" : pin ? "PIN code" : "OTP device";
        return what + " for " + u.name + (commit ? " ordered." : " will be ordered.");
    }
}
