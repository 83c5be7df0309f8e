/*
 * Replacement for the bank's backend (stand-in server for tests and the start command): payment creation
 * and the payment overview. PaymentPrepare (the role's accounts to pay from), AccountToList (own accounts
 * and saved receivers, paged) and CreditorList (creditors of the type's country, all at once), both searchable,
 * PaymentCurrencyList, the thirteen Payment*Create requests (checked and stored, waiting for approval),
 * PaymentsForApproval, FuturePayments, PaymentFolderOverview, PaymentDetails and PaymentDelete, all from the
 * store. Signing is the bank's sign-in web service: here its pages are plain stand-ins that approve what
 * the posted JSON names (or create and approve a payment) and answer with the receipt link the app's web
 * bridge understands (dbmobilebank://redirectto?dbpage=receipt...), or with an alert link when refused.
 * A list path segment 40 or 200 is the page size; LastRowRepos is the index after the last row sent.
 */
package bankstub;

import static bankstub.BankServer.obj;
import static bankstub.BankServer.route;

import bankstub.BankServer.Fail;
import bankstub.BankServer.Reply;
import bankstub.BankServer.Req;
import bankstub.Store.Account;
import bankstub.Store.Payment;
import bankstub.Store.Receiver;
import bankstub.Store.Role;
import bankstub.Store.Session;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.net.URLEncoder;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.function.Predicate;

final class Payments {

    /** Create request path -> payment type id (the id the role's PaymentTypes give). */
    static final String[][] CREATE = { { "PaymentDKCreate", "DK01" }, { "PaymentDKFIKCreate", "DK02" }, { "PaymentFICreate", "FI01" },
            { "PaymentIECreate", "IE01" }, { "PaymentNOKidCreate", "NO01" }, { "PaymentNOMessageCreate", "NO02" },
            { "PaymentNOInternalCreate", "NO03" }, { "PaymentSEGireringCreate", "SE01" }, { "PaymentSECreate", "SE02" },
            { "PaymentUKInternalCreate", "UK01" }, { "PaymentUKFasterCreate", "UK02" }, { "PaymentPLCreate", "PL01" },
            { "PaymentPLInternalCreate", "PL02" } };
    /** Sign page of each type's "create and approve" (PaymentType.url) -> its create request. */
    static final String[][] CREATE_PAGES = { { "PaymentDKAccountTransferApprove", "PaymentDKCreate" }, { "PaymentDKFIKApprove", "PaymentDKFIKCreate" },
            { "PaymentFIAccountTransferApprove", "PaymentFICreate" }, { "PaymentIEAccountTransferApprove", "PaymentIECreate" },
            { "PaymentNOKidApprove", "PaymentNOKidCreate" }, { "PaymentNOMessageApprove", "PaymentNOMessageCreate" },
            { "PaymentNOInternalTransferApprove", "PaymentNOInternalCreate" }, { "PaymentSEGireringApprove", "PaymentSEGireringCreate" },
            { "PaymentSEAccountTransferApprove", "PaymentSECreate" }, { "PaymentUKInternalTransferApprove", "PaymentUKInternalCreate" },
            { "PaymentUKFasterPaymentApprove", "PaymentUKFasterCreate" }, { "PaymentPLAccountTransferApprove", "PaymentPLCreate" },
            { "PaymentPLInternalTransferApprove", "PaymentPLInternalCreate" } };
    /** Fields that may name the receiver's account, and the receiver's name, text or reference, in the order read. */
    static final String[] TO_FIELDS = { "AccountToField", "KID", "AccountToReference" };
    static final String[] NAME_FIELDS = { "BeneficiaryName", "NameAddressBeneficiary", "TransferOnBehalfName", "AccountToText" };
    static final String[] TEXT_FIELDS = { "BeneficiaryMessage", "AccountToMessage", "CreditorReference", "Reference", "KID", "AccountToText",
            "AccountToReference", "InpaymentFormPayerID" };
    static final String MOBILE = "/BHS/MobileTablet/";

    private Payments() {
    }

    static void register() {
        route("/BNS/PaymentPrepare/*", Payments::prepare);
        route("/BNS/AccountToList/*/*", Payments::accountTo);
        route("/BNS/CreditorList/*", Payments::creditors);
        route("/BNS/PaymentCurrencyList", Payments::currencies);
        for (String[] c : CREATE) route("/BNS/" + c[0], r -> create(r, c[0]));
        route("/BNS/PaymentsForApproval/*", r -> list(r, "EntityDetails", p -> p.folder == null && !p.approved));
        route("/BNS/FuturePayments/*", r -> list(r, "Payment", p -> p.folder == null && p.approved && p.date.isAfter(r.db.today)));
        route("/BNS/PaymentFolderOverview/*/*", r -> list(r, "Payment", p -> r.tail(2).equals(p.folder)));
        route("/BNS/PaymentDetails/*", Payments::details);
        route("/BNS/PaymentDelete/*/*", Payments::delete);
        route(MOBILE + "PaymentsApprove.aspx", r -> approvePage(r, "Payment", "PaymentKey"));
        route(MOBILE + "PaymentFolderApprove.aspx", r -> approvePage(r, "Folder", "FolderID"));
        route(MOBILE + "PaymentsInFolderApprove.aspx", r -> approvePage(r, "Payment", "PaymentKey"));
        for (String[] p : CREATE_PAGES) route(MOBILE + p[0] + ".aspx", r -> createAndApprovePage(r, p[1]));
    }

    // Lists to pick from -----------------------------------------------------------------------------

    static List<Account> accounts(Store db, Role ro) {
        List<Account> list = new ArrayList<>();
        for (Account a : db.accounts) {
            for (Store.AccountGroup g : db.groups) if (g.id.equals(a.group) && g.roles.contains(ro.id)) list.add(a);
        }
        return list;
    }

    /** The creditor folder of a payment type id: DK01 -> DA, UK02 -> UK, ... */
    static String country(String typeId) {
        String c = typeId.length() < 2 ? "" : typeId.substring(0, 2).toUpperCase(Locale.ROOT);
        return c.equals("DK") ? "DA" : c;
    }

    static Reply prepare(Req r) throws Fail {
        Role ro = Logon.role(Logon.loggedOn(r));
        List<JsonObject> from = new ArrayList<>();
        for (Account a : accounts(r.db, ro)) from.add(obj("ID", a.key, "Name", a.name, "Number", a.number, "Currency", a.currency));
        return Reply.json(obj("OutputData", obj("FromAccount", from)));
    }

    static Reply accountTo(Req r) throws Fail {
        Role ro = Logon.role(Logon.loggedOn(r));
        List<JsonObject> rows = new ArrayList<>();
        for (Account a : accounts(r.db, ro)) rows.add(obj("Name", a.name, "Number", a.number, "IBAN", a.iban, "Currency", a.currency, "ID", a.key));
        for (Receiver x : r.db.receivers) {
            if (x.kind.equals(country(r.tail(1)))) rows.add(obj("Name", x.name, "Number", x.number, "IBAN", x.iban, "Currency", x.currency, "ID", x.id));
        }
        return page(r, "Account", rows, Integer.parseInt(r.tail(2)), "Name", "Number", "IBAN");
    }

    static Reply creditors(Req r) throws Fail {
        Logon.loggedOn(r);
        List<JsonObject> rows = new ArrayList<>();
        for (Receiver x : r.db.creditors) {
            if (!x.kind.equals(country(r.tail(1)))) continue;
            rows.add(obj("CreditorName", x.name, "RecieverName", x.name, "CreditorNameID", x.id, "AccountNumber", x.number, "IBAN", x.iban,
                    "GireringType", x.giroType, "RegistrationNumber", x.registration));
        }
        return page(r, "Creditor", rows, rows.size(), "CreditorName", "AccountNumber", "IBAN"); // the app asks for no further page
    }

    /** One page of rows that match the search parameters (ALL / TEXT: SearchText in the given fields). */
    static Reply page(Req r, String name, List<JsonObject> rows, int size, String... fields) {
        String text = r.query.getOrDefault("SearchText", "").toLowerCase(Locale.ROOT);
        List<JsonObject> hits = new ArrayList<>();
        for (JsonObject o : rows) {
            boolean hit = text.isEmpty();
            for (String f : fields) hit |= Logon.str(o, f) != null && Logon.str(o, f).toLowerCase(Locale.ROOT).contains(text);
            if (hit) hits.add(o);
        }
        int start = Math.min(hits.size(), parseInt(r.query.get("LastRowRepos")));
        int end = Math.min(hits.size(), start + size);
        return Reply.json(obj("OutputData", obj(name, hits.subList(start, end), "MoreRows", end < hits.size(), "LastRowRepos", String.valueOf(end))));
    }

    static int parseInt(String s) {
        try {
            return s == null ? 0 : Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static Reply currencies(Req r) throws Fail {
        Logon.loggedOn(r);
        List<JsonObject> list = new ArrayList<>();
        r.db.currencies.forEach((id, text) -> list.add(obj("ID", id, "Text", text)));
        return Reply.json(obj("OutputData", obj("Currency", list)));
    }

    // Creating a payment -----------------------------------------------------------------------------

    static Reply create(Req r, String request) throws Fail {
        Session s = Logon.loggedOn(r);
        Payment p = newPayment(r.db, Logon.role(s), request, input(r.json()));
        r.db.payments.add(p);
        return Reply.json(obj("OutputData", obj("PaymentKey", p.id, "PaymentTimestamp", p.timestamp)));
    }

    static JsonObject input(JsonObject body) {
        JsonElement in = body.get("InputData");
        return in != null && in.isJsonObject() ? in.getAsJsonObject() : new JsonObject();
    }

    static String first(JsonObject in, String... keys) {
        for (String k : keys) {
            String v = Logon.str(in, k);
            if (v != null && !v.trim().isEmpty()) return v.trim();
        }
        return null;
    }

    /** Checks the form's fields as the bank does and builds the payment; a wrong field answers 400 904 with its text. */
    static Payment newPayment(Store db, Role ro, String request, JsonObject in) throws Fail {
        String typeId = null;
        for (String[] c : CREATE) if (c[0].equals(request)) typeId = c[1];
        boolean allowed = false;
        for (String[] t : ro.paymentTypes) allowed |= t[1].equals(typeId) && t.length < 3;
        if (!ro.canCreate || !allowed) throw refuse("You are not allowed to create this type of payment.");
        Account from = null;
        for (Account a : accounts(db, ro)) if (a.key.equals(Logon.str(in, "AccountFrom"))) from = a;
        if (from == null) throw refuse("Choose the account to pay from.");
        BigDecimal amount;
        try {
            amount = new BigDecimal(String.valueOf(Logon.str(in, "Amount")));
        } catch (NumberFormatException e) {
            amount = BigDecimal.ZERO;
        }
        if (amount.signum() <= 0) throw refuse("Enter an amount greater than zero.");
        LocalDate date;
        try {
            date = LocalDate.parse(String.valueOf(Logon.str(in, "TransactionDate")), Store.DATE);
        } catch (RuntimeException e) {
            throw refuse("Enter a valid payment date.");
        }
        if (date.isBefore(db.today)) throw refuse("The payment date cannot be in the past.");
        String to = first(in, TO_FIELDS);
        if (to == null && first(in, "InpaymentFormCreditorID") != null) {
            to = "+" + first(in, "InpaymentFormTypeCode") + "<" + first(in, "InpaymentFormCreditorID");
        }
        if (to == null) throw refuse("Enter the receiver's account.");
        for (Account a : accounts(db, ro)) if (to.equals(a.key)) to = a.number; // an own account, named by its key
        if (to.equals(from.number) || to.equals(from.iban)) throw refuse("The receiver's account must differ from the account you pay from.");
        String name = first(in, NAME_FIELDS);
        for (Receiver x : db.receivers) if (name == null && (to.equals(x.number) || to.equals(x.iban))) name = x.name;
        for (Receiver x : db.creditors) if (name == null && (to.equals(x.number) || to.endsWith("<" + x.number))) name = x.name;
        for (Account a : db.accounts) if (name == null && (to.equals(a.number) || to.equals(a.iban))) name = a.name;
        String currency = first(in, "Currency");
        if (currency == null) currency = request.equals("PaymentNOKidCreate") ? "NOK" : from.currency; // KID payments are in NOK
        if (!db.currencies.containsKey(currency)) throw refuse("The currency " + currency + " cannot be used.");
        String text = first(in, TEXT_FIELDS);
        int n = 1;
        for (Payment x : db.payments) if (x.id.startsWith("N")) n++;
        Payment p = new Payment("N" + n, "P", ro.id, typeId, name != null ? name : to, from.key, to,
                amount.setScale(2, java.math.RoundingMode.HALF_UP).toPlainString(), currency, date, text != null ? text : "", Store.GREEN);
        return p;
    }

    static Fail refuse(String text) {
        return new Fail(Reply.error(400, "904", text));
    }

    // The overview -------------------------------------------------------------------------------------

    static List<Payment> visible(Req r, Role ro, Predicate<Payment> which) {
        List<Payment> list = new ArrayList<>();
        for (Payment p : r.db.payments) if (p.role.equals(ro.id) && !p.deleted && which.test(p)) list.add(p);
        return list;
    }

    /** A list page: the role's payments that match, then the search (SearchType ALL / TEXT / AMOUNT / DATE). */
    static Reply list(Req r, String name, Predicate<Payment> which) throws Fail {
        Role ro = Logon.role(Logon.loggedOn(r));
        List<JsonObject> rows = new ArrayList<>();
        for (Payment p : visible(r, ro, which.and(p -> matches(r, p)))) rows.add(row(r.db, ro, p));
        int size = Integer.parseInt(r.tail(1));
        int start = Math.min(rows.size(), parseInt(r.query.get("LastRowRepos")));
        int end = Math.min(rows.size(), start + size);
        return Reply.json(obj("OutputData", obj(name, rows.subList(start, end), "MoreRows", end < rows.size(), "LastRowRepos", String.valueOf(end))));
    }

    static boolean matches(Req r, Payment p) {
        String type = r.query.getOrDefault("SearchType", "ALL");
        String from = r.query.getOrDefault("SearchFrom", ""), to = r.query.getOrDefault("SearchTo", "");
        if (type.equals("AMOUNT")) {
            BigDecimal lo = amount(from), hi = amount(to);
            return (lo == null || p.amount.compareTo(lo) >= 0) && (hi == null || p.amount.compareTo(hi) <= 0);
        }
        if (type.equals("DATE")) {
            LocalDate lo = date(from), hi = date(to);
            return (lo == null || !p.date.isBefore(lo)) && (hi == null || !p.date.isAfter(hi));
        }
        String text = r.query.getOrDefault("SearchText", "").toLowerCase(Locale.ROOT);
        return (p.name + "\n" + p.message + "\n" + p.to + "\n" + p.currency).toLowerCase(Locale.ROOT).contains(text);
    }

    static BigDecimal amount(String s) {
        String t = s.trim().replace(" ", "");
        if (t.lastIndexOf(',') > t.lastIndexOf('.')) t = t.replace(".", "").replace(',', '.');
        else t = t.replace(",", "");
        try {
            return t.isEmpty() ? null : new BigDecimal(t);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    static LocalDate date(String s) {
        for (String f : new String[] { "yyyy-MM-dd", "dd-MM-yyyy", "dd/MM/yyyy", "dd.MM.yyyy" }) {
            try {
                return LocalDate.parse(s.trim(), DateTimeFormatter.ofPattern(f));
            } catch (RuntimeException e) {
                // the next pattern
            }
        }
        return null;
    }

    static JsonObject row(Store db, Role ro, Payment p) {
        BigDecimal amount = p.amount;
        int count = p.count;
        if (p.type.equals("F")) {
            amount = BigDecimal.ZERO;
            count = 0;
            for (Payment c : db.payments) {
                if (p.id.equals(c.folder) && !c.deleted) {
                    amount = amount.add(c.amount);
                    count++;
                }
            }
        }
        return obj("Name", p.name, "Amount", amount, "PaymentCounter", count, "Type", p.type, "ID", p.id, "AmountDec", 2, "Info", p.message,
                "DispatchDate", p.date.format(Store.DATE), "Currency", p.currency, "Status", p.status,
                "CanApprove", ro.canApprove && p.canApprove && !p.approved);
    }

    static Payment find(Req r, Role ro, String id) throws Fail {
        for (Payment p : visible(r, ro, p -> true)) if (p.id.equals(id)) return p;
        throw new Fail(Reply.error(400, "904", "The payment no longer exists."));
    }

    static Reply details(Req r) throws Fail {
        Role ro = Logon.role(Logon.loggedOn(r));
        Payment p = find(r, ro, r.tail(1));
        String from = p.from;
        for (Account a : r.db.accounts) if (a.key.equals(p.from)) from = a.name + " " + a.number;
        List<JsonObject> rows = new ArrayList<>();
        String[][] lines = { { "Receiver", p.name }, { "To account", p.to }, { "From account", from },
                { "Amount", p.amount.toPlainString() + " " + p.currency }, { "Payment date", p.date.format(Store.DATE) }, { "Text", p.message },
                { "Status", p.approved ? "Approved" : "Awaiting approval" } };
        for (int i = 0; i < lines.length; i++) if (!lines[i][1].isEmpty()) rows.add(obj("Id", "L" + i, "Label", lines[i][0], "Value", lines[i][1]));
        return Reply.json(obj("OutputData", obj("CanApprove", ro.canApprove && p.canApprove && !p.approved, "CanDelete", ro.canCreate || ro.canApprove,
                "PaymentTimestamp", p.timestamp, "PaymentKey", p.id, "PaymentDetails", rows)));
    }

    /** PaymentDelete/{key}/{timestamp}: refused when the payment changed since the details were read. */
    static Reply delete(Req r) throws Fail {
        Role ro = Logon.role(Logon.loggedOn(r));
        Payment p = find(r, ro, r.tail(2));
        if (!(ro.canCreate || ro.canApprove)) throw refuse("You are not allowed to delete payments.");
        if (!p.timestamp.equals(r.tail(1))) throw refuse("The payment has been changed by another user. Please reload it.");
        p.deleted = true;
        for (Payment c : r.db.payments) if (p.id.equals(c.folder)) c.deleted = true;
        return Reply.json(new JsonObject());
    }

    // Sign pages ---------------------------------------------------------------------------------------

    /** Approves the payments ("Payment":[{"PaymentKey"}]) or folders ("Folder":[{"FolderID"}]) the posted JSON names. */
    static Reply approvePage(Req r, String array, String key) throws Fail {
        // Here approval needs only a logged-on role that may approve. No sign-in or signature step
        // is asked for, unlike the bank's sign-in web service, which does the signing itself.
        Role ro = Logon.role(Logon.loggedOn(r));
        JsonObject in = input(r.json());
        List<Payment> chosen = new ArrayList<>();
        JsonArray items = in.has(array) && in.get(array).isJsonArray() ? in.getAsJsonArray(array) : new JsonArray();
        for (JsonElement e : items) {
            String id = e.isJsonObject() ? Logon.str(e.getAsJsonObject(), key) : null;
            Payment p;
            try {
                p = find(r, ro, String.valueOf(id));
            } catch (Fail f) {
                return signReply(r, "Not approved", "The payment no longer exists.", null);
            }
            chosen.add(p);
        }
        String folder = Logon.str(in, "FolderID");
        if (chosen.isEmpty()) return signReply(r, "Not approved", "Nothing was chosen for approval.", null);
        if (!ro.canApprove) return signReply(r, "Not approved", "You are not allowed to approve payments.", null);
        for (Payment p : chosen) {
            if (p.approved || !p.canApprove) return signReply(r, "Not approved", p.name + " cannot be approved.", null);
            if (folder != null && !folder.equals(p.folder)) return signReply(r, "Not approved", p.name + " is not in this folder.", null);
        }
        int n = 0;
        for (Payment p : chosen) n += approve(r.db, p);
        if (folder != null) {
            boolean all = true;
            for (Payment c : r.db.payments) all &= !folder.equals(c.folder) || c.deleted || c.approved;
            for (Payment f : r.db.payments) if (all && f.id.equals(folder)) f.approved = true;
        }
        return signReply(r, "Payments approved", n == 1 ? "1 payment has been approved." : n + " payments have been approved.", "See the payment overview.");
    }

    /** Approves a payment, or a folder with the payments in it; returns how many payments that was. */
    static int approve(Store db, Payment p) {
        p.approved = true;
        p.timestamp = java.time.Instant.now().toString();
        if (!p.type.equals("F")) return 1;
        int n = 0;
        for (Payment c : db.payments) {
            if (p.id.equals(c.folder) && !c.deleted && !c.approved) {
                c.approved = true;
                n++;
            }
        }
        return n;
    }

    /** "Create and approve": the create request's checks, then the new payment is stored approved. */
    static Reply createAndApprovePage(Req r, String request) throws Fail {
        // This page also signs nothing. Once the create checks pass and the role may approve, the
        // payment is stored already approved.
        Role ro = Logon.role(Logon.loggedOn(r));
        Payment p;
        try {
            p = newPayment(r.db, ro, request, input(r.json()));
        } catch (Fail f) {
            return signReply(r, "Not created", text(f), null);
        }
        if (!ro.canApprove) return signReply(r, "Not approved", "You are not allowed to approve payments.", null);
        r.db.payments.add(p);
        approve(r.db, p);
        return signReply(r, "Payment approved", "The payment to " + p.name + " has been created and approved.", "See the payment overview.");
    }

    static String text(Fail f) {
        return JsonParser.parseString(f.reply.body).getAsJsonObject().getAsJsonObject("ServiceStatus").get("StatusText").getAsString();
    }

    /** The page: it opens the receipt link when done (subText set), else an error alert. */
    static Reply signReply(Req r, String title, String text, String subText) {
        String link = subText != null
                ? "dbmobilebank://redirectto?dbpage=receipt&title=" + enc(title) + "&text=" + enc(text) + "&subText=" + enc(subText)
                : "dbmobilebank://command?dbcommand=showalert&type=error&title=" + enc(title) + "&text=" + enc(text);
        return Reply.html(Logon.page(title, "<h1>" + Logon.esc(title) + "</h1><p>" + Logon.esc(text) + "</p>", "location.href='" + link + "'"));
    }

    static String enc(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8").replace("+", "%20");
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
