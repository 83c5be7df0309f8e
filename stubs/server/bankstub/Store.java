/*
 * Replacement for the bank's backend (stand-in server for tests and the start command): the in-memory
 * store, seeded with a small data set (one customer company with a user who holds two roles, and a second
 * user with one role; accounts in two groups, transactions, receivers, creditors, currencies, payments,
 * action-center cases and users, secure messages, notifications, info messages, terms, and the market
 * data: markets, commodities, bonds, funds, papers with price history, currency rates, branches and ATMs)
 * plus the sessions. Requests read and change it; BankServer.reset() seeds it again.
 * Dates go out as yyyy-MM-dd (date_simple_server_format) and yyyy-MM-dd'T'HH:mm:ss (date_server_format);
 * the market backend writes /Date(ms+hhmm)/.
 */
package bankstub;

import java.math.BigDecimal;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

final class Store {

    static final ZoneId ZONE = ZoneId.of("Europe/Copenhagen");
    static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");
    /** The code the test logon (user ids 6666 / 8888) sends with its user id. */
    static final String TEST_LOGON_CODE = "454545";

    /** /Date(ms+hhmm)/ in the server's zone, as the market backend writes dates. */
    static String jsonDate(Instant t) {
        String offset = ZONE.getRules().getOffset(t).getId().replace("Z", "+00:00").replace(":", "");
        return "/Date(" + t.toEpochMilli() + offset + ")/";
    }

    final LocalDate today = LocalDate.now(ZONE);
    /** The newest release of the app and its download link: an older release is refused at logon with the link. */
    String newestRelease = "1.0.0";
    final String appLink = "https://play.google.com/store/apps/details?id=com.lorbelio.business.mobile";

    // Sessions ------------------------------------------------------------------------------------

    /** A BNS session: opened by /GLA/CreateSession with the app's KEK, logged on by /BNS/CreateSession. */
    static final class Session {
        final String nssid = Keys.hex(Keys.random(16));
        final String waft = Keys.hex(Keys.random(8));
        byte[] kek, secret;
        User user;
        Role role;
        boolean loggedOn, ended;
        String signing; // data posted to the signature test page, signed once the session has stepped up (Hybrid)
        boolean steppedUp;
    }

    /** A market-backend session, keyed by its magic key. */
    static final class GmbSession {
        final String magicKey = Keys.hex(Keys.random(20));
        final Instant created = Instant.now();
        String deviceId, country, language;
    }

    final Map<String, Session> sessions = new LinkedHashMap<>();
    Session latest;
    final List<String> gmbTokens = new ArrayList<>();
    final Map<String, GmbSession> gmbSessions = new LinkedHashMap<>();

    Session newSession() {
        Session s = new Session();
        sessions.put(s.nssid, s);
        latest = s;
        return s;
    }

    // Customer, users and roles ----------------------------------------------------------------------

    /** A role = one agreement the user may act for, with its rights and settings (ConfigurationElementsAfterLogon). */
    static final class Role {
        final String id, name, number, affiliation;
        boolean canApprove, canInput, canAdmin, canCreate, canNotify, canView, checkActionCentre, checkNotifications;
        final List<String> functionality = new ArrayList<>();
        final List<String[]> paymentTypes = new ArrayList<>(); // {Name, ID}
        String decimalSeparator = ",", thousandsSeparator = ".", dateFormat = "dd-MM-yyyy", dateFormatShort = "d. MMM yyyy";

        Role(String id, String name, String number, String affiliation) {
            this.id = id;
            this.name = name;
            this.number = number;
            this.affiliation = affiliation;
        }
    }

    static final class User {
        final String id, loginId, testLoginId, password, name, company;
        final List<Role> roles = new ArrayList<>();
        String consent; // null = no record, "Y" or "N"
        String consentType = "GDPR", language = "EN";
        boolean pushRegistered;
        String pushDevice;

        User(String id, String loginId, String testLoginId, String password, String name, String company) {
            this.id = id;
            this.loginId = loginId;
            this.testLoginId = testLoginId;
            this.password = password;
            this.name = name;
            this.company = company;
        }
    }

    final List<User> users = new ArrayList<>();
    /** Phone numbers shown before logon, by kind and country (ConfigurationElementsBeforeLogon). */
    final Map<String, String> contactNumbers = new LinkedHashMap<>();
    /** Terms of use by market code: {title, text}. */
    final Map<String, String[]> terms = new LinkedHashMap<>();

    int unreadMessages(String roleId) {
        int n = 0;
        for (Message m : messages) if (m.role.equals(roleId) && m.box.equals("INBOX") && !m.read && !m.deleted) n++;
        return n;
    }

    int unreadNotifications(String userId) {
        int n = 0;
        for (Notification x : notifications) if (x.user.equals(userId) && !x.read && !x.deleted) n++;
        return n;
    }

    User userByLogin(String loginId) {
        for (User u : users) if (u.loginId.equals(loginId) || u.testLoginId.equals(loginId)) return u;
        return null;
    }

    Role role(User u, String roleId) {
        for (Role r : u.roles) if (r.id.equals(roleId)) return r;
        return null;
    }

    // Accounts and transactions ------------------------------------------------------------------------

    static final class AccountGroup {
        final String id, name;
        final List<String> roles;

        AccountGroup(String id, String name, String... roles) {
            this.id = id;
            this.name = name;
            this.roles = Arrays.asList(roles);
        }
    }

    static final class Account {
        final String key, name, number, iban, currency, group;
        BigDecimal balance, limit, interest;

        Account(String key, String group, String name, String number, String iban, String currency, String balance, String limit, String interest) {
            this.key = key;
            this.group = group;
            this.name = name;
            this.number = number;
            this.iban = iban;
            this.currency = currency;
            this.balance = new BigDecimal(balance);
            this.limit = new BigDecimal(limit);
            this.interest = new BigDecimal(interest);
        }
    }

    /** A booked (date up to today) or future (date after today) transaction. */
    static final class Txn {
        final String key, account, text;
        final BigDecimal amount;
        final LocalDate date;
        final boolean confidential;

        Txn(String key, String account, LocalDate date, String text, String amount, boolean confidential) {
            this.key = key;
            this.account = account;
            this.date = date;
            this.text = text;
            this.amount = new BigDecimal(amount);
            this.confidential = confidential;
        }
    }

    final List<AccountGroup> groups = new ArrayList<>();
    final List<Account> accounts = new ArrayList<>();
    final List<Txn> transactions = new ArrayList<>();

    // Payments -----------------------------------------------------------------------------------------

    /** A saved receiver account (AccountToList) or a creditor (CreditorList, kind = country folder). */
    static final class Receiver {
        final String id, name, number, iban, currency, kind, giroType, registration;

        Receiver(String id, String kind, String name, String number, String iban, String currency, String giroType, String registration) {
            this.id = id;
            this.kind = kind;
            this.name = name;
            this.number = number;
            this.iban = iban;
            this.currency = currency;
            this.giroType = giroType;
            this.registration = registration;
        }
    }

    static final String GREEN = "GreenCheckmark     1", YELLOW = "YellowNotice       2", RED = "RedNotice          3";

    /** A payment (type P), a folder of payments (F) or a batch (B), for approval or future. */
    static final class Payment {
        final String id, type, role, name, currency, from, to, message, paymentType;
        final BigDecimal amount;
        LocalDate date;
        String status, folder, timestamp = Instant.now().toString();
        int count = 1;
        boolean canApprove = true, approved, deleted;

        Payment(String id, String type, String role, String paymentType, String name, String from, String to, String amount,
                String currency, LocalDate date, String message, String status) {
            this.id = id;
            this.type = type;
            this.role = role;
            this.paymentType = paymentType;
            this.name = name;
            this.from = from;
            this.to = to;
            this.amount = new BigDecimal(amount);
            this.currency = currency;
            this.date = date;
            this.message = message;
            this.status = status;
        }
    }

    final List<Receiver> receivers = new ArrayList<>();
    final List<Receiver> creditors = new ArrayList<>();
    final Map<String, String> currencies = new LinkedHashMap<>(); // payment currencies: ID -> Text
    final List<Payment> payments = new ArrayList<>();

    // Action center --------------------------------------------------------------------------------------

    /** A case waiting for approval: a user change (BRGNR) or an account limit change (ACCNR). */
    static final class Case {
        final String key, kind, role, subject, subject2, changeType, firstUser;
        boolean approved, deleteUser;
        final Map<String, String> details = new LinkedHashMap<>();
        /** A user change's tabs by section code ("0".."8"). */
        final Map<String, Section> sections = new LinkedHashMap<>();

        Case(String key, String kind, String role, String subject, String subject2, String changeType, String firstUser) {
            this.key = key;
            this.kind = kind;
            this.role = role;
            this.subject = subject;
            this.subject2 = subject2;
            this.changeType = changeType;
            this.firstUser = firstUser;
        }
    }

    /**
     * One tab of a user change: its rows as they are (active) and as the change leaves them (draft). A row holds
     * the fields the app reads for that tab (trade finance: customer rows and mandate rows).
     */
    static final class Section {
        final String title;
        final List<Map<String, Object>> active = new ArrayList<>(), draft = new ArrayList<>();

        Section(String title) {
            this.title = title;
        }
    }

    static Map<String, Object> row(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    /** A user of the company's agreement, as administration lists it. */
    static final class AdminUser {
        final String brgnr, name;
        boolean blocked, deleted, pinOrdered, otpOrdered;

        AdminUser(String brgnr, String name, boolean blocked) {
            this.brgnr = brgnr;
            this.name = name;
            this.blocked = blocked;
        }
    }

    final List<Case> cases = new ArrayList<>();
    final List<AdminUser> adminUsers = new ArrayList<>();

    // Messages and notifications -------------------------------------------------------------------------

    static final class Message {
        final String id, role, box, subject, sender, text;
        final LocalDateTime time;
        boolean read, deleted;
        String history = ""; // the text of the message this one replies to
        final List<String[]> attachments = new ArrayList<>(); // {Id, MimeType, Name, base64 content}

        Message(String id, String role, String box, String subject, String sender, String text, LocalDateTime time, boolean read) {
            this.id = id;
            this.role = role;
            this.box = box;
            this.subject = subject;
            this.sender = sender;
            this.text = text;
            this.time = time;
            this.read = read;
        }
    }

    static final class Notification {
        final String id, user, type, subject, message, deepLink;
        final LocalDateTime time;
        boolean read, deleted;

        Notification(String id, String user, String type, String subject, String message, String deepLink, LocalDateTime time) {
            this.id = id;
            this.user = user;
            this.type = type;
            this.subject = subject;
            this.message = message;
            this.deepLink = deepLink;
            this.time = time;
        }
    }

    /** An information message shown at logon to the listed roles. */
    static final class InfoMessage {
        final String id, header, body;
        final List<String> roles;

        InfoMessage(String id, String header, String body, String... roles) {
            this.id = id;
            this.header = header;
            this.body = body;
            this.roles = Arrays.asList(roles);
        }
    }

    final List<Message> messages = new ArrayList<>();
    /** Uploaded files by file group, kept until a message takes the group: {Id, MimeType, Name, base64 content}. */
    final Map<String, List<String[]>> fileGroups = new LinkedHashMap<>();
    final Map<String, String> messageSubjects = new LinkedHashMap<>();
    final List<Notification> notifications = new ArrayList<>();
    final Map<String, String> notificationTypes = new LinkedHashMap<>(); // Id -> Name
    final List<InfoMessage> infoMessages = new ArrayList<>();

    // Hybrid web pages and documents ---------------------------------------------------------------

    /** A bank web page shown in the hybrid browser: /BHS/Info/<id>.aspx. */
    static final class WebPage {
        final String id, title, text;

        WebPage(String id, String title, String text) {
            this.id = id;
            this.title = title;
            this.text = text;
        }
    }

    /** A document (Document/Text): by brand, id and language; module documents have the brand "REI". */
    static final class Document {
        final String brand, id, language, header, text;

        Document(String brand, String id, String language, String header, String text) {
            this.brand = brand;
            this.id = id;
            this.language = language;
            this.header = header;
            this.text = text;
        }
    }

    /** A signature given on the signature test page after a step-up: who, the posted data and when. */
    static final class Signature {
        final String user, data;
        final LocalDateTime time;

        Signature(String user, String data, LocalDateTime time) {
            this.user = user;
            this.data = data;
            this.time = time;
        }
    }

    final List<WebPage> webPages = new ArrayList<>();
    final List<Document> documents = new ArrayList<>();
    final List<Signature> signatures = new ArrayList<>();

    // Market backend data ---------------------------------------------------------------------------------

    /** A paper (equity, bond, fund, index, commodity) with its daily closes and volumes, the last ones being today's. */
    static final class Paper {
        final String id, name, currency, exchange, type, market, unit;
        final int decimals;
        final double[] closes;
        final int[] volumes;

        Paper(String id, String name, String type, String market, String exchange, String currency, String unit, double price, int decimals) {
            this.id = id;
            this.name = name;
            this.type = type;
            this.market = market;
            this.exchange = exchange;
            this.currency = currency;
            this.unit = unit;
            this.decimals = decimals;
            closes = new double[5 * 261];
            Random rnd = new Random(id.hashCode());
            double p = price;
            for (int i = closes.length - 1; i >= 0; i--) {
                closes[i] = Math.round(p * 100) / 100.0;
                p = p / (1 + (rnd.nextGaussian() * 0.012 + 0.0002));
            }
            volumes = new int[closes.length];
            for (int i = 0; i < volumes.length; i++) volumes[i] = 20000 + rnd.nextInt(180000);
        }

        double price() { return closes[closes.length - 1]; }
        double change() { return price() - closes[closes.length - 2]; }
    }

    /** A market: an index paper shown in the market list. */
    static final class Market {
        final String id, name, icon, paperId;
        final boolean closed;

        Market(String id, String name, String icon, String paperId, boolean closed) {
            this.id = id;
            this.name = name;
            this.icon = icon;
            this.paperId = paperId;
            this.closed = closed;
        }
    }

    /** A government bond: country (icon), name, period, interest and its change. */
    static final class Bond {
        final String country, name, period;
        final double interest, change;

        Bond(String country, String name, String period, double interest, double change) {
            this.country = country;
            this.name = name;
            this.period = period;
            this.interest = interest;
            this.change = change;
        }
    }

    /** A branch or an ATM. */
    static final class Location {
        final String id, name, address, zip, city, phone, hours;
        final double lat, lon;
        final boolean atm, corporate, noCash;
        /** Branches only: private advisory, the corporate desk's phone and the bank's registration number. */
        boolean privateAdvisory;
        String corpPhone = "", registrationNumber = "";

        Location(String id, boolean atm, String name, String address, String zip, String city, double lat, double lon, String phone,
                String hours, boolean corporate, boolean noCash) {
            this.id = id;
            this.atm = atm;
            this.name = name;
            this.address = address;
            this.zip = zip;
            this.city = city;
            this.lat = lat;
            this.lon = lon;
            this.phone = phone;
            this.hours = hours;
            this.corporate = corporate;
            this.noCash = noCash;
        }
    }

    final List<Paper> papers = new ArrayList<>();
    final List<Market> markets = new ArrayList<>();
    final List<Bond> bonds = new ArrayList<>();
    final Map<String, double[]> rates = new LinkedHashMap<>(); // code -> {DKK per unit, decimals}
    final Map<String, String> rateNames = new LinkedHashMap<>();
    final List<Location> locations = new ArrayList<>();
    /** Identity-document scans uploaded during onboarding: the upload's name (e.g. DKID0101801234) and its JPEG. */
    final Map<String, byte[]> identityScans = new LinkedHashMap<>();

    // Seed -----------------------------------------------------------------------------------------------

    /** The tabs of the seeded user change: each section's rows before and after the change. */
    private static void seedUserChange(Case c) {
        String[] titles = { "Basic data", "Modules", "Administration", "Accounts", "Products and services", "Payments", "Currency",
                "Security entitlements", "Trade finance" };
        for (int i = 0; i < titles.length; i++) c.sections.put(String.valueOf(i), new Section(titles[i]));
        for (int d = 0; d < 2; d++) {
            List<List<Map<String, Object>>> t = new ArrayList<>();
            for (Section s : c.sections.values()) t.add(d == 0 ? s.active : s.draft);
            t.get(0).addAll(Arrays.asList(row("Id", "1", "Label", "Name", "Value", "Lars Berg"),
                    row("Id", "2", "Label", "E-mail", "Value", d == 0 ? "lb@nordic-trading.example" : "lars.berg@nordic-trading.example"),
                    row("Id", "3", "Label", "Language", "Value", d == 0 ? "Danish" : "English")));
            t.get(1).add(row("Id", "1", "Label", "Account overview", "Value", "Yes"));
            t.get(1).add(row("Id", "2", "Label", "Payments", "Value", d == 0 ? "No" : "Yes"));
            t.get(2).add(row("Id", "1", "Label", "User administration", "Value", d == 0 ? "No" : "Yes"));
            t.get(3).add(row("AccountName", "Main account", "AccountNumber", "4471-0012345678", "Mandate", "Alone", "Enquire", 1, "Create", d + 1));
            t.get(3).add(row("AccountName", "Salary account", "AccountNumber", "4471-0012345679", "Mandate", "Jointly", "Enquire", 1, "Create", 2));
            t.get(4).add(row("Customer", "Nordic Trading ApS", "Subject", "Cards", "Mandate", "Alone", "Enquire", 1, "Create", 2 - d));
            t.get(5).add(row("Section", "PM", "Label", "Approve payments", "Value", d == 0 ? "No" : "Alone"));
            t.get(5).add(row("Section", "UL", "Label", "Payment limit", "Value", d == 0 ? "0.00" : "100000.00"));
            t.get(6).add(row("Customer", "Nordic Trading ApS", "Subject", "FX spot", "AccessLevel", d == 0 ? "Enquire" : "Trade", "Enquire", 1, "Trade", 2 - d));
            t.get(7).add(row("AccountType", "Custody account", "Subject", "Equities", "Enquire", 1, "Trade", 2 - d));
            t.get(8).add(row("CustomerName", "Nordic Trading ApS", "CustomerNo", "4471-2210", "Guarantee", 1, "ImpCollection", 2 - d,
                    "ExpCollection", 2, "ImpDocCredit", 1, "ExpDocCredit", 2));
            t.get(8).add(row("Id", "1", "Label", "Mandate", "Value", d == 0 ? "Enquire" : "Approve"));
        }
    }

    Store() {
        String[] countries = { "DK", "EN", "LO", "FI", "NO", "SE", "IE", "PL" };
        String[] prefixes = { "+45 70 10 20 3", "+44 20 7410 100", "+44 20 7410 200", "+358 9 8765 10", "+47 22 48 50 0", "+46 8 614 90 0",
                "+353 1 890 10 2", "+48 22 520 10 3" };
        for (int i = 0; i < countries.length; i++) {
            contactNumbers.put("NewCustomerPhoneNumber_" + countries[i], prefixes[i] + "0");
            contactNumbers.put("SupportPhoneNumber_" + countries[i], prefixes[i] + "1");
            contactNumbers.put("CardSupportPhoneNumber_" + countries[i], prefixes[i] + "2");
            contactNumbers.put("ProductSupportPhoneNumber_" + countries[i], prefixes[i] + "3");
        }
        terms.put("GB", new String[] { "Terms of use for the business app", "By using the app you accept that payments you approve are binding for the company." });
        terms.put("IE", new String[] { "Terms of use - Business Banking", "The app gives access to the agreements of your company in Ireland." });
        terms.put("LO", new String[] { "Terms and conditions", "Corporate banking through the app follows the terms of your corporate agreement." });

        Role dk = new Role("R1", "Nordic Trading ApS", "4471-2210", "DK");
        dk.canApprove = dk.canInput = dk.canAdmin = dk.canCreate = dk.canNotify = dk.canView = dk.checkActionCentre = dk.checkNotifications = true;
        dk.functionality.addAll(Arrays.asList("AccountOverview", "PaymentOverview", "FrontPageMessage"));
        dk.paymentTypes.add(new String[] { "CreatePayment_DK_AccTransfer", "DK01" });
        dk.paymentTypes.add(new String[] { "CreatePayment_DK_FIK", "DK02" });
        for (String t : new String[] { "FI:FI01", "IE:IE01", "NO_KID:NO01", "NO_Message:NO02", "NO_Internal:NO03", "SE_Girering:SE01",
                "SE_AccTransfer:SE02", "UK_Internal:UK01", "UK_Faster:UK02", "PL_AccTransfer:PL01", "PL_Internal:PL02" }) {
            dk.paymentTypes.add(new String[] { "CreatePayment_" + t.substring(0, t.indexOf(':')), t.substring(t.indexOf(':') + 1) });
        }
        Role gb = new Role("R2", "Nordic Trading Ltd", "6022-8841", "GB");
        gb.canView = gb.canCreate = gb.canInput = gb.canNotify = gb.checkNotifications = true;
        gb.functionality.add("AccountOverview");
        gb.paymentTypes.add(new String[] { "CreatePayment_UK_Internal", "UK01" });
        gb.paymentTypes.add(new String[] { "CreatePayment_UK_Faster", "UK02" });
        gb.paymentTypes.add(new String[] { "CreatePayment_IE", "IE01", "inactive" }); // a third element: not active for the role
        gb.decimalSeparator = ".";
        gb.thousandsSeparator = ",";
        gb.dateFormat = "dd/MM/yyyy";
        gb.dateFormatShort = "d MMM yyyy";
        Role view = new Role("R3", "Nordic Trading ApS", "4471-2210", "DK");
        view.canView = true;
        view.functionality.add("AccountOverview");
        User anna = new User("AJ100001", "100001", "6666", "1234", "Anna Jensen", "Nordic Trading ApS");
        anna.roles.addAll(Arrays.asList(dk, gb));
        User bo = new User("BH200002", "200002", "8888", "1234", "Bo Hansen", "Nordic Trading ApS");
        bo.roles.add(view);
        users.addAll(Arrays.asList(anna, bo));

        groups.add(new AccountGroup("G1", "Operating accounts", "R1", "R3"));
        groups.add(new AccountGroup("G2", "Currency accounts", "R1", "R2", "R3"));
        accounts.add(new Account("A1", "G1", "Main account", "4471-0012345678", "DK5044710012345678", "DKK", "245310.75", "100000", "0.50"));
        accounts.add(new Account("A2", "G1", "Salary account", "4471-0012345679", "DK2344710012345679", "DKK", "-12890.00", "50000", "0.00"));
        accounts.add(new Account("A3", "G2", "Euro account", "4471-0098765432", "DK9144710098765432", "EUR", "18450.20", "0", "0.10"));
        accounts.add(new Account("A4", "G2", "Sterling account", "6022-0043218765", "GB29NWBK60161331926819", "GBP", "9320.00", "0", "0.00"));
        String[][] txns = { { "A1", "-20", "Office rent", "-18500.00" }, { "A1", "-12", "Invoice 10422 Hansen Tools", "42150.00" },
                { "A1", "-6", "Card purchase Office supplies", "-1289.50" }, { "A1", "-1", "Transfer to salary account", "-25000.00" },
                { "A1", "5", "Lease payment car", "-4200.00" }, { "A1", "14", "VAT settlement", "-31200.00" },
                { "A2", "-1", "Transfer from main account", "25000.00" }, { "A2", "-1", "Salaries", "-37890.00" },
                { "A3", "-9", "Invoice 2211 Schmidt GmbH", "7300.00" }, { "A3", "10", "Supplier payment Lyon", "-2450.00" },
                { "A4", "-3", "Invoice 88 Harris Ltd", "2900.00" } };
        for (int i = 0; i < txns.length; i++) {
            transactions.add(new Txn("T" + (i + 1), txns[i][0], today.plusDays(Integer.parseInt(txns[i][1])), txns[i][2], txns[i][3], i == 7));
        }
        // Half a year of older card purchases and customer payments on the main account (more than one page).
        for (int i = 0; i < 45; i++) {
            transactions.add(new Txn("T" + (transactions.size() + 1), "A1", today.minusDays(24 + i * 4), i % 5 == 0 ? "Customer payment" : "Card purchase",
                    i % 5 == 0 ? (9000 + i * 150) + ".00" : "-" + (240 + i * 13) + ".50", false));
        }

        receivers.add(new Receiver("RC1", "DA", "Hansen Tools A/S", "1551-3300112233", "DK1215513300112233", "DKK", "", "1551"));
        receivers.add(new Receiver("RC2", "DA", "Office Lease ApS", "2000-6270889911", "DK6620006270889911", "DKK", "", "2000"));
        for (int i = 1; i <= 42; i++) {
            receivers.add(new Receiver("RS" + i, "DA", String.format("Supplier %02d ApS", i), String.format("3100-%010d", 4400 + i), "", "DKK", "", "3100"));
        }
        receivers.add(new Receiver("RC3", "UK", "Harris Ltd", "40-47-84 70872490", "GB33BUKB20201555555555", "GBP", "", "404784"));
        creditors.add(new Receiver("CR1", "DA", "Energy Supply A/S", "85001234", "", "DKK", "71", "85001234"));
        creditors.add(new Receiver("CR2", "DA", "City Water", "85009876", "", "DKK", "71", "85009876"));
        creditors.add(new Receiver("CR3", "SE", "Elbolaget AB", "5050-1055", "", "SEK", "BG", ""));
        creditors.add(new Receiver("CR50", "NO", "Oslo Energi AS", "1503-4412345", "", "NOK", "", ""));
        creditors.add(new Receiver("CR51", "UK", "Harris Ltd", "70872490", "GB33BUKB20201555555555", "GBP", "", "404784"));
        creditors.add(new Receiver("CR52", "PL", "Warsaw Supplies Sp. z o.o.", "61109010140000071219812874", "PL61109010140000071219812874", "PLN", "", ""));
        creditors.add(new Receiver("CR53", "FI", "Helsinki Logistics Oy", "FI2112345600000785", "FI2112345600000785", "EUR", "", ""));
        creditors.add(new Receiver("CR54", "IE", "Dublin Office Ltd", "93115212345678", "", "EUR", "", "")); // sort code + account (SEPAComplianceIE 0)
        for (String c : new String[] { "DKK:Danish krone", "EUR:Euro", "GBP:Pound sterling", "NOK:Norwegian krone", "SEK:Swedish krona", "USD:US dollar", "PLN:Polish zloty" }) {
            currencies.put(c.substring(0, 3), c.substring(4));
        }

        payments.add(new Payment("P1", "P", "R1", "DK01", "Hansen Tools A/S", "A1", "1551-3300112233", "12500.00", "DKK", today.plusDays(1), "Invoice 10431", GREEN));
        payments.add(new Payment("P2", "P", "R1", "DK02", "Energy Supply A/S", "A1", "+71<85001234", "3180.40", "DKK", today.plusDays(3), "FIK 71", YELLOW));
        Payment folder = new Payment("F1", "F", "R1", "DK01", "Salaries", "A2", "", "37890.00", "DKK", today.plusDays(2), "Monthly salaries", GREEN);
        folder.count = 2;
        payments.add(folder);
        Payment s1 = new Payment("P3", "P", "R1", "DK01", "Salary J. Madsen", "A2", "2000-6270881100", "19400.00", "DKK", today.plusDays(2), "Salary", GREEN);
        Payment s2 = new Payment("P4", "P", "R1", "DK01", "Salary L. Berg", "A2", "2000-6270881200", "18490.00", "DKK", today.plusDays(2), "Salary", GREEN);
        s1.folder = s2.folder = "F1";
        payments.addAll(Arrays.asList(s1, s2));
        Payment future = new Payment("P5", "P", "R1", "DK01", "Office Lease ApS", "A1", "2000-6270889911", "18500.00", "DKK", today.plusDays(10), "Rent", GREEN);
        future.approved = true;
        future.canApprove = false;
        payments.add(future);
        for (int i = 1; i <= 44; i++) {
            Payment f = new Payment("P" + (100 + i), "P", "R1", "DK01", String.format("Supplier %02d ApS", i), "A1", String.valueOf(85010000 + i),
                    String.valueOf(1000 + 25 * i) + ".00", "DKK", today.plusDays(10 + i), "Invoice " + (5000 + i), GREEN);
            f.approved = true;
            payments.add(f);
        }
        payments.add(new Payment("P6", "P", "R2", "UK02", "Harris Ltd", "A4", "40-47-84 70872490", "1200.00", "GBP", today.plusDays(4), "Invoice 91", RED));

        Case uc = new Case("BRGNR-1", "BRGNR", "R1", "Lars Berg", "User 300003", "Changed rights", "Anna Jensen");
        uc.details.put("Payments", "Create and approve");
        uc.details.put("Accounts", "Enquire on all accounts");
        seedUserChange(uc);
        cases.add(uc);
        Case del = new Case("BRGNR-2", "BRGNR", "R1", "Mette Holm", "User 300004", "Delete user", "Anna Jensen");
        del.deleteUser = true;
        cases.add(del);
        Case ac = new Case("ACCNR-1", "ACCNR", "R1", "Main account", "4471-0012345678", "Changed limit", "Anna Jensen");
        ac.details.put("Daily limit", "250000.00");
        cases.add(ac);
        adminUsers.add(new AdminUser("300003", "Lars Berg", false));
        adminUsers.add(new AdminUser("300004", "Mette Holm", true));
        adminUsers.add(new AdminUser("200002", "Bo Hansen", false));

        LocalDateTime now = LocalDateTime.now(ZONE).withNano(0);
        messages.add(new Message("M1", "R1", "INBOX", "Your new payment limits", "Business Support", "Your daily payment limit has been raised.", now.minusDays(2), false));
        messages.add(new Message("M2", "R1", "INBOX", "Statement of account", "Business Support", "Your statement is attached.", now.minusDays(9), true));
        messages.get(1).attachments.add(new String[] { "AT1", "text/plain", "statement.txt", "U3RhdGVtZW50IG9mIGFjY291bnQgNDQ3MS0wMDEyMzQ1Njc4Cg==" });
        messages.add(new Message("M3", "R1", "SENT", "Question about FX rates", "Anna Jensen", "Can we get a better rate on EUR?", now.minusDays(5), true));
        messages.add(new Message("M4", "R2", "INBOX", "Welcome", "Business Support", "Welcome to the business app.", now.minusDays(1), false));
        for (int i = 1; i <= 40; i++) {
            messages.add(new Message("M" + (100 + i), "R1", "INBOX", "Weekly balance report " + i, "Business Support", "Your balance report for week "
                    + i + ".", now.minusWeeks(i + 1), true));
        }
        for (String s : new String[] { "S1:Payments", "S2:Accounts", "S3:Cards", "S4:Other" }) messageSubjects.put(s.substring(0, 2), s.substring(3));
        notificationTypes.put("BAL", "Balance");
        notificationTypes.put("PAY", "Payments");
        notificationTypes.put("SEC", "Security");
        notifications.add(new Notification("N1", "AJ100001", "BAL", "Low balance", "The balance of Salary account is below 0.", "", now.minusHours(5)));
        notifications.add(new Notification("N2", "AJ100001", "PAY", "Payment for approval", "A payment is waiting for your approval.", "dbmobilebank://navigateto?dbpage=paymentoverview", now.minusDays(1)));
        notifications.add(new Notification("N3", "AJ100001", "SEC", "New device", "You logged on from a new device.", "", now.minusDays(4)));
        notifications.get(2).read = true;
        infoMessages.add(new InfoMessage("IM1", "New payment limits", "From next month the daily payment limit for new users is 100,000.", "R1", "R3"));
        webPages.add(new WebPage("products", "Products for your business", "Cash management, trade finance and currency services for companies."));
        webPages.add(new WebPage("fees", "Prices and fees", "A domestic transfer costs 0.00 DKK and a foreign transfer 50.00 DKK."));
        documents.add(new Document("LB", "AppBNInfo10", "EN", "Security advice", "Never give your password or codes to anyone, not even the bank."));
        documents.add(new Document("LB", "AppBNErrorL24", "EN", "Your user is not active", "Your new user must be activated before you log on."));
        documents.add(new Document("REI", "IdenHelp1", "EN", "Identification", "Have your passport or driving licence ready."));
        documents.add(new Document("PUB", "privacy", "EN", "Privacy policy", "We process your personal data to provide our services and to meet the law."));

        papers.add(new Paper("IDX-C25", "C25 Index", "Index", "DK", "Copenhagen", "DKK", "", 1765.32, 2));
        papers.add(new Paper("IDX-OMXS30", "OMXS30 Index", "Index", "SE", "Stockholm", "SEK", "", 2480.15, 2));
        papers.add(new Paper("IDX-FTSE", "FTSE 100 Index", "Index", "GB", "London", "GBP", "", 8112.60, 2));
        papers.add(new Paper("EQ-NOVO", "Nordic Pharma B", "Equity", "DK", "Copenhagen", "DKK", "", 712.40, 2));
        papers.add(new Paper("EQ-SHIP", "Baltic Shipping A", "Equity", "DK", "Copenhagen", "DKK", "", 11840.00, 0));
        papers.add(new Paper("BD-DGB34", "Danish Government 2.25% 2034", "Bond", "DK", "Copenhagen", "DKK", "", 101.35, 2));
        papers.add(new Paper("EQ-VOLT", "Volt Energy", "Equity", "SE", "Stockholm", "SEK", "", 238.90, 2));
        papers.add(new Paper("FD-GLOB", "Global Equity Fund", "Fund", "DK", "Copenhagen", "DKK", "", 154.22, 2));
        papers.add(new Paper("FD-BOND", "Nordic Bond Fund", "Fund", "DK", "Copenhagen", "DKK", "", 98.71, 2));
        papers.add(new Paper("CM-GOLD", "Gold", "Commodity", "", "London", "USD", "oz", 2335.50, 2));
        papers.add(new Paper("CM-BRENT", "Brent Oil", "Commodity", "", "London", "USD", "bbl", 82.14, 2));
        markets.add(new Market("DK", "Denmark", "dk", "IDX-C25", false));
        markets.add(new Market("SE", "Sweden", "se", "IDX-OMXS30", false));
        markets.add(new Market("GB", "United Kingdom", "gb", "IDX-FTSE", true));
        bonds.add(new Bond("dk", "Danish government 2 years", "2Y", 2.41, -0.03));
        bonds.add(new Bond("dk", "Danish government 10 years", "10Y", 2.67, 0.02));
        bonds.add(new Bond("de", "German government 10 years", "10Y", 2.48, 0.01));
        bonds.add(new Bond("de", "German government 2 years", "2Y", 2.23, -0.02));
        String[][] fx = { { "EUR", "Euro", "7.4590", "4" }, { "USD", "US dollar", "6.8725", "4" }, { "GBP", "Pound sterling", "8.7140", "4" },
                { "SEK", "Swedish krona", "0.6490", "4" }, { "NOK", "Norwegian krone", "0.6405", "4" }, { "JPY", "Japanese yen", "0.0452", "4" } };
        for (String[] r : fx) {
            rates.put(r[0], new double[] { Double.parseDouble(r[2]), Integer.parseInt(r[3]) });
            rateNames.put(r[0], r[1]);
        }
        String week = "08:00-17:00";
        locations.add(new Location("B1", false, "Copenhagen City", "Holmens Kanal 2", "1060", "Copenhagen K", 55.6780, 12.5800, "+45 70 10 20 00", week, true, false));
        locations.add(new Location("B2", false, "Aarhus C", "Store Torv 4", "8000", "Aarhus C", 56.1566, 10.2108, "+45 70 10 20 01", week, false, true));
        locations.add(new Location("T1", true, "ATM Nyhavn", "Nyhavn 12", "1051", "Copenhagen K", 55.6798, 12.5905, "", "00:00-24:00", false, false));
        locations.add(new Location("T2", true, "ATM Holmens Kanal", "Holmens Kanal 2", "1060", "Copenhagen K", 55.6780, 12.5800, "", "00:00-24:00", false, false));
        locations.add(new Location("B3", false, "Christianshavn", "Torvegade 47", "1400", "Copenhagen K", 55.6745, 12.5910, "+45 70 10 20 02", week, false, false));
        locations.get(0).privateAdvisory = locations.get(1).privateAdvisory = locations.get(4).privateAdvisory = true;
        locations.get(0).corpPhone = "+45 70 10 20 50";
        locations.get(0).registrationNumber = "4471";
        locations.get(4).registrationNumber = "4473";
    }
}
