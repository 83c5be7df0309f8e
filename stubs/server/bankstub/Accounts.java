/*
 * Replacement for the bank's backend (stand-in server for tests and the start command): accounts and
 * transactions, computed from the store. The role sees the account groups that list it; a list page holds
 * as many rows as the last path segment says (40, or 200 while searching) and resumes after the row that
 * LastRowRepos names. Balances back in time are the current balance less the booked transactions after
 * that day; future ones add the transactions dated after today. Totals in another currency convert at
 * the market backend's rates (DKK per unit).
 */
package bankstub;

import static bankstub.BankServer.obj;
import static bankstub.BankServer.route;

import bankstub.BankServer.Fail;
import bankstub.BankServer.Reply;
import bankstub.BankServer.Req;
import bankstub.Store.Account;
import bankstub.Store.AccountGroup;
import bankstub.Store.Role;
import bankstub.Store.Session;
import bankstub.Store.Txn;

import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;

final class Accounts {

    /** The currency of each market (AgreementAffiliation), in which the group graph sums the balances. */
    static final java.util.Map<String, String> MARKET_CURRENCY = java.util.Map.of("DK", "DKK", "FI", "EUR", "IE", "EUR", "NO", "NOK",
            "SE", "SEK", "GB", "GBP", "LO", "GBP", "PL", "PLN");

    private Accounts() {
    }

    static void register() {
        route("/BNS/AccountGroups", Accounts::groups);
        route("/BNS/AccountsInGroup/FBI/*", r -> accounts(r, null));
        route("/BNS/AccountsInGroupCCY/READ/*/*", r -> accounts(r, r.tail(2)));
        route("/BNS/AccountGroupBalanceSumGraph/READ/*/*/*", Accounts::groupGraph);
        route("/BNS/AccountBalanceGraph/*/*/*", Accounts::balanceGraph);
        route("/BNS/AccountBalanceProgress/*/*/*", Accounts::inOut);
        route("/BNS/AccountTransactionList/*/*", Accounts::transactions);
        route("/BNS/AccountTransactionDetails", r -> details(r, false));
        route("/BNS/AccountTransactionFutureDetails", r -> details(r, true));
    }

    static List<AccountGroup> groups(Store db, Role ro) {
        List<AccountGroup> list = new ArrayList<>();
        for (AccountGroup g : db.groups) if (ro.canView && g.roles.contains(ro.id)) list.add(g);
        return list;
    }

    static List<Account> accountsOf(Store db, String groupId) {
        List<Account> list = new ArrayList<>();
        for (Account a : db.accounts) if (a.group.equals(groupId)) list.add(a);
        return list;
    }

    static AccountGroup group(Req r, Role ro, String id) throws Fail {
        for (AccountGroup g : groups(r.db, ro)) if (g.id.equals(id)) return g;
        throw new Fail(Reply.error(400, "904", "The account group does not exist."));
    }

    /** The role's account with this key; a key of another role is refused like an unknown one. */
    static Account account(Req r, Role ro, String key) throws Fail {
        for (AccountGroup g : groups(r.db, ro)) for (Account a : accountsOf(r.db, g.id)) if (a.key.equals(key)) return a;
        throw new Fail(Reply.error(400, "904", "The account does not exist."));
    }

    /** DKK per unit of a currency, or null when the market backend has no rate for it. */
    static BigDecimal dkk(Store db, String currency) {
        if (currency.equals("DKK")) return BigDecimal.ONE;
        double[] rate = db.rates.get(currency);
        return rate == null ? null : BigDecimal.valueOf(rate[0]);
    }

    static BigDecimal convert(Store db, BigDecimal amount, String from, String to) {
        BigDecimal a = dkk(db, from), b = dkk(db, to);
        return a == null || b == null ? null : amount.multiply(a).divide(b, 2, RoundingMode.HALF_UP);
    }

    /** The balance at the end of a day: booked transactions after it are taken off, future ones up to it added. */
    static BigDecimal balanceOn(Store db, Account a, LocalDate day) {
        BigDecimal b = a.balance;
        for (Txn t : db.transactions) {
            if (!t.account.equals(a.key)) continue;
            if (t.date.isAfter(day) && !t.date.isAfter(db.today)) b = b.subtract(t.amount);
            if (!t.date.isAfter(day) && t.date.isAfter(db.today)) b = b.add(t.amount);
        }
        return b;
    }

    static LocalDate latestBooking(Store db, Account a) {
        LocalDate latest = null;
        for (Txn t : db.transactions) {
            if (t.account.equals(a.key) && !t.date.isAfter(db.today) && (latest == null || t.date.isAfter(latest))) latest = t.date;
        }
        return latest;
    }

    static BigDecimal amount(String s) {
        try {
            return new BigDecimal(s.trim().replace(" ", "").replace(',', '.'));
        } catch (RuntimeException e) {
            return null;
        }
    }

    static LocalDate date(String s) {
        try {
            return LocalDate.parse(s.trim(), Store.DATE);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /**
     * The search of the request (SearchType with SearchText, or SearchFrom/SearchTo): TEXT/ALL match the
     * texts, AMOUNT a range of the amount, DATE a range of the date; an empty bound is open.
     */
    static <T> Predicate<T> search(Req r, java.util.function.Function<T, String> text, java.util.function.Function<T, BigDecimal> amount,
            java.util.function.Function<T, LocalDate> date) {
        String type = r.query.get("SearchType");
        if (type == null) return x -> true;
        String from = r.query.getOrDefault("SearchFrom", ""), to = r.query.getOrDefault("SearchTo", "");
        switch (type) {
            case "AMOUNT": {
                BigDecimal lo = amount(from), hi = amount(to);
                return x -> {
                    BigDecimal v = amount.apply(x);
                    return v != null && (lo == null || v.compareTo(lo) >= 0) && (hi == null || v.compareTo(hi) <= 0);
                };
            }
            case "DATE": {
                LocalDate lo = date(from), hi = date(to);
                return x -> {
                    LocalDate v = date.apply(x);
                    return v != null && (lo == null || !v.isBefore(lo)) && (hi == null || !v.isAfter(hi));
                };
            }
            default: {
                String q = r.query.getOrDefault("SearchText", "").toLowerCase();
                return x -> text.apply(x).toLowerCase().contains(q);
            }
        }
    }

    /** One page: rows after the LastRowRepos row, as many as the last path segment allows. */
    static <T> List<T> page(Req r, List<T> rows, JsonObject out) {
        int size = Integer.parseInt(r.tail(1));
        int start = 0;
        String repos = r.query.get("LastRowRepos");
        if (repos != null && !repos.isEmpty()) start = Integer.parseInt(repos);
        int end = Math.min(rows.size(), start + size);
        out.addProperty("MoreRows", end < rows.size());
        out.addProperty("LastRowRepos", String.valueOf(end));
        return rows.subList(Math.min(start, end), end);
    }

    static Reply groups(Req r) throws Fail {
        Role ro = Logon.role(Logon.loggedOn(r));
        List<JsonObject> list = new ArrayList<>();
        for (AccountGroup g : groups(r.db, ro)) list.add(obj("Id", g.id, "Name", g.name, "NumberOfAccounts", accountsOf(r.db, g.id).size()));
        return Reply.json(obj("OutputData", obj("AccountGroup", list)));
    }

    /** AccountsInGroup (no totals) or AccountsInGroupCCY/READ/{ccy} (totals of the whole group in ccy). */
    static Reply accounts(Req r, String ccy) throws Fail {
        Role ro = Logon.role(Logon.loggedOn(r));
        Store db = r.db;
        List<Account> all = accountsOf(db, group(r, ro, r.query.get("AccountGroupID")).id), found = new ArrayList<>();
        Predicate<Account> match = search(r, a -> a.name + " " + a.number + " " + a.currency, a -> a.balance, a -> latestBooking(db, a));
        for (Account a : all) if (match.test(a)) found.add(a);
        JsonObject out = new JsonObject();
        List<JsonObject> rows = new ArrayList<>();
        for (Account a : page(r, found, out)) {
            LocalDate latest = latestBooking(db, a);
            rows.add(obj("Key", a.key, "Name", a.name, "Currency", a.currency, "Number", a.number, "IsGCP", false, "IsMCCPTop", false,
                    "IsMCCPMember", false, "IsSWIFT", !a.iban.startsWith("DK"), "LatestBookingDate", latest == null ? "" : latest.format(Store.DATE),
                    "Balance", a.balance, "BalanceDec", 2, "BalanceCCY", ccy == null ? null : convert(db, a.balance, a.currency, ccy),
                    "ValidInterest", a.interest.signum() > 0, "CreditInterest", a.interest));
        }
        out.add("Account", BankServer.arr(rows));
        if (ccy != null) totals(db, all, ccy, out);
        return Reply.json(obj("OutputData", out));
    }

    /** Credit, debit and net balance, limit and available amount of the accounts in ccy, with the disclaimers. */
    static void totals(Store db, List<Account> accounts, String ccy, JsonObject out) {
        out.addProperty("TotalCurrency", ccy);
        out.addProperty("TotalCurrencyDec", 2);
        BigDecimal credit = BigDecimal.ZERO, debit = BigDecimal.ZERO, limit = BigDecimal.ZERO;
        List<String> converted = new ArrayList<>();
        for (Account a : accounts) {
            BigDecimal b = convert(db, a.balance, a.currency, ccy), l = convert(db, a.limit, a.currency, ccy);
            if (b == null) {
                out.addProperty("ErrorMessage", "There is no exchange rate for " + (dkk(db, ccy) == null ? ccy : a.currency)
                        + ", so the totals cannot be shown.");
                return;
            }
            if (b.signum() >= 0) credit = credit.add(b);
            else debit = debit.add(b);
            limit = limit.add(l);
            if (!a.currency.equals(ccy) && !converted.contains(a.currency)) converted.add(a.currency);
        }
        BigDecimal net = credit.add(debit);
        out.addProperty("CreditBalance", credit);
        out.addProperty("DebitBalance", debit);
        out.addProperty("NetBalance", net);
        out.addProperty("ApprovedLimit", limit);
        out.addProperty("AvailableAmount", net.add(limit));
        if (!converted.isEmpty()) {
            out.addProperty("DisclaimerText", "The totals convert the balances in " + String.join(", ", converted) + " to " + ccy
                    + " at today's rates.");
        }
    }

    static String md5(String s) {
        try {
            java.security.MessageDigest md = java.security.MessageDigest.getInstance("MD5");
            md.update(new byte[3]);
            return Keys.hex(md.digest(s.getBytes(java.nio.charset.StandardCharsets.UTF_8)));
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    static List<LocalDate> days(Req r, int fromEnd) throws Fail {
        LocalDate from = date(r.tail(fromEnd)), to = date(r.tail(fromEnd - 1));
        if (from == null || to == null || to.isBefore(from)) throw new Fail(Reply.error(400, "904", "The period is not valid."));
        List<LocalDate> days = new ArrayList<>();
        for (LocalDate d = from; !d.isAfter(to); d = d.plusDays(1)) days.add(d);
        return days;
    }

    /** The group's net balance in the role's market currency for each day of the period. */
    static Reply groupGraph(Req r) throws Fail {
        Session s = Logon.loggedOn(r);
        Role ro = Logon.role(s);
        // The app sends the user id it keeps: the md5 hex of three zero bytes and UserID.
        if (!r.tail(3).equalsIgnoreCase(md5(s.user.id))) throw new Fail(Reply.error(400, "904", "The user does not match the session."));
        List<Account> accounts = accountsOf(r.db, group(r, ro, r.query.get("AccountGroupID")).id);
        String ccy = MARKET_CURRENCY.getOrDefault(ro.affiliation, "GBP");
        List<JsonObject> values = new ArrayList<>();
        for (LocalDate d : days(r, 2)) {
            BigDecimal sum = BigDecimal.ZERO;
            for (Account a : accounts) sum = sum.add(convert(r.db, balanceOn(r.db, a, d), a.currency, ccy));
            values.add(obj("Balance", sum, "Date", d.format(Store.DATE)));
        }
        JsonObject out = obj("Message1", "Balances in " + ccy, "Message2", accounts.size() + " accounts", "GroupValues", values, "BalanceDecimals", 2);
        totals(r.db, accounts, ccy, out);
        return Reply.json(obj("OutputData", out));
    }

    static Reply balanceGraph(Req r) throws Fail {
        Role ro = Logon.role(Logon.loggedOn(r));
        Account a = account(r, ro, r.tail(3));
        List<JsonObject> values = new ArrayList<>();
        for (LocalDate d : days(r, 2)) values.add(obj("Balance", balanceOn(r.db, a, d), "Date", d.format(Store.DATE)));
        JsonObject out = head(r.db, a);
        out.add("Values", BankServer.arr(values));
        return Reply.json(obj("OutputData", out));
    }

    /** Deposits and withdrawals (negative) per month of the period (per day when it is shorter than two months). */
    static Reply inOut(Req r) throws Fail {
        Role ro = Logon.role(Logon.loggedOn(r));
        Account a = account(r, ro, r.tail(3));
        List<LocalDate> days = days(r, 2);
        boolean monthly = days.size() > 62;
        List<JsonObject> values = new ArrayList<>();
        LocalDate start = null;
        BigDecimal in = BigDecimal.ZERO, out = BigDecimal.ZERO;
        for (LocalDate d : days) {
            if (start == null || !monthly || d.getDayOfMonth() == 1) {
                if (start != null) values.add(obj("Deposits", in, "Withdrawals", out, "IntervalStart", start.format(Store.DATE)));
                start = d;
                in = out = BigDecimal.ZERO;
            }
            for (Txn t : r.db.transactions) {
                if (!t.account.equals(a.key) || !t.date.equals(d)) continue;
                if (t.amount.signum() > 0) in = in.add(t.amount);
                else out = out.add(t.amount);
            }
        }
        values.add(obj("Deposits", in, "Withdrawals", out, "IntervalStart", start.format(Store.DATE)));
        JsonObject o = head(r.db, a);
        o.addProperty("Interval", monthly ? "MONTH" : "DAY");
        o.add("Values", BankServer.arr(values));
        return Reply.json(obj("OutputData", o));
    }

    static JsonObject head(Store db, Account a) {
        return obj("AvailableBalance", a.balance.add(a.limit), "Balance", a.balance, "Currency", a.currency, "Decimals", 2, "IsGCP", false,
                "ValidInterest", a.interest.signum() > 0, "CreditInterest", a.interest);
    }

    /** AccountTransactionList/{C|F}/{rows}: booked transactions newest first, or future ones soonest first. */
    static Reply transactions(Req r) throws Fail {
        Role ro = Logon.role(Logon.loggedOn(r));
        Store db = r.db;
        Account a = account(r, ro, r.query.get("AccountKey"));
        boolean future = r.tail(2).equals("F");
        List<Txn> found = new ArrayList<>();
        Predicate<Txn> match = search(r, t -> t.text, t -> t.amount, t -> t.date);
        for (Txn t : db.transactions) if (t.account.equals(a.key) && t.date.isAfter(db.today) == future && match.test(t)) found.add(t);
        Comparator<Txn> byDate = Comparator.comparing(t -> t.date);
        found.sort(future ? byDate : byDate.reversed());
        JsonObject out = obj("AccountName", a.name, "Balance", a.balance, "BalanceDec", 2, "AvailableBalance", a.balance.add(a.limit),
                "AvailableBalanceDec", 2);
        List<JsonObject> rows = new ArrayList<>();
        for (Txn t : page(r, found, out)) {
            rows.add(obj("PaymentKey", t.key, "Amount", t.amount, "AmountDec", 2, "Text", t.text, "Date", t.date.format(Store.DATE),
                    "Deletable", future, "Balance", balanceOn(db, a, t.date), "BalanceDec", 2, "Currency", a.currency, "Confmk", t.confidential ? "Y" : "N"));
        }
        out.add("Transaction", BankServer.arr(rows));
        return Reply.json(obj("OutputData", out));
    }

    /** The detail lines of a booked (or future) transaction of the role; confidential ones are refused. */
    static Reply details(Req r, boolean future) throws Fail {
        Role ro = Logon.role(Logon.loggedOn(r));
        String key = r.query.get("paykey");
        for (Txn t : r.db.transactions) {
            if (!t.key.equals(key) || t.date.isAfter(r.db.today) != future) continue;
            Account a = account(r, ro, t.account);
            if (t.confidential) throw new Fail(Reply.error(400, "904", "The transaction is confidential."));
            List<JsonObject> lines = new ArrayList<>();
            lines.add(line("ACC", "Account", a.name + " " + a.number));
            lines.add(line("DATE", future ? "Payment date" : "Booking date", t.date.format(Store.DATE)));
            lines.add(line("TEXT", "Text", t.text));
            lines.add(line("AMT", "Amount", t.amount.setScale(2, RoundingMode.HALF_UP) + " " + a.currency));
            lines.add(line("BAL", future ? "Expected balance" : "Balance after", balanceOn(r.db, a, t.date).setScale(2, RoundingMode.HALF_UP) + " " + a.currency));
            return Reply.json(obj("OutputData", obj("Headline", t.text, "TransactionDetails", lines)));
        }
        throw new Fail(Reply.error(400, "904", "The transaction does not exist."));
    }

    static JsonObject line(String id, String label, String value) {
        return obj("Id", id, "Label", label, "Value", value);
    }
}
