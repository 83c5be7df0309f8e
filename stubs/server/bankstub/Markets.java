/*
 * Replacement for the bank's backend (stand-in server for tests and the start command): the market
 * backend's ("GMB") currency rates, market lists, papers and price graphs, computed from the store's
 * papers (daily closes and volumes, today's being the last), bonds and rates. Every call needs the
 * magicKey of a GMB session (Gmb.session). Currencies: in the markets whose calculator multiplies by
 * toRate / fromRate (FI, IE, UK) a rate is units per base currency, elsewhere base currency per unit.
 */
package bankstub;

import static bankstub.BankServer.obj;
import static bankstub.BankServer.route;

import bankstub.BankServer.Fail;
import bankstub.BankServer.Reply;
import bankstub.BankServer.Req;
import bankstub.Store.Bond;
import bankstub.Store.Market;
import bankstub.Store.Paper;

import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

final class Markets {

    /** The base currency of each market backend country (the app sends its region code). */
    static final Map<String, String> BASE = Map.of("DK", "DKK", "FI", "EUR", "IE", "EUR", "NO", "NOK", "SE", "SEK", "UK", "GBP");
    static final List<String> PER_BASE = Arrays.asList("FI", "IE", "UK");
    /** Trading days in each graph period, Day being today's session. */
    static final Map<String, Integer> PERIODS = Map.of("Month", 22, "Year", 261, "Years3", 3 * 261, "Years5", 5 * 261);

    private Markets() {
    }

    static void register() {
        route("/GMB/Currencies", Markets::currencies);
        route("/GMB/Markets", Markets::markets);
        route("/GMB/Markets/Commodities", Markets::commodities);
        route("/GMB/Markets/Governmentbonds", Markets::bonds);
        route("/GMB/Markets/Funds", r -> papers(r, p -> p.type.equals("Fund")));
        route("/GMB/Markets/*/Papers", Markets::marketPapers);
        route("/GMB/Papers", Markets::papers);
        route("/GMB/Papers/*/GraphData", Markets::graph);
    }

    static String country(Req r) throws Fail {
        String country = r.query.get("country");
        if (country == null || country.isEmpty()) throw new Fail(Reply.json(obj("MagicKey", "", "Status", obj("StatusCode", 8,
                "StatusText", "A parameter is missing.", "ParametersNotSentButExpected", "country"))));
        return country;
    }

    static Reply currencies(Req r) throws Fail {
        String key = Gmb.session(r).magicKey;
        String country = country(r), base = BASE.getOrDefault(country, "GBP");
        BigDecimal baseDkk = Accounts.dkk(r.db, base);
        Map<String, String> names = new LinkedHashMap<>();
        names.put("DKK", "Danish krone");
        names.putAll(r.db.rateNames);
        List<JsonObject> list = new ArrayList<>();
        for (Map.Entry<String, String> c : names.entrySet()) {
            BigDecimal dkk = Accounts.dkk(r.db, c.getKey());
            int decimals = c.getKey().equals("DKK") ? 4 : (int) r.db.rates.get(c.getKey())[1];
            BigDecimal rate = PER_BASE.contains(country) ? baseDkk.divide(dkk, decimals, RoundingMode.HALF_UP)
                    : dkk.divide(baseDkk, decimals, RoundingMode.HALF_UP);
            list.add(obj("Name", c.getValue(), "ShortName", c.getKey(), "Rate", rate.toPlainString(), "RateDecimals", decimals));
        }
        return Gmb.ok(key, obj("BaseCurrencyName", names.get(base), "BaseCurrencyShortName", base, "Currencies", list));
    }

    static Paper paper(Store db, String id) {
        for (Paper p : db.papers) if (p.id.equals(id)) return p;
        return null;
    }

    static BigDecimal dec(double v, int decimals) {
        return BigDecimal.valueOf(v).setScale(decimals, RoundingMode.HALF_UP);
    }

    static double percent(double now, double then) {
        return Math.round((now - then) / then * 10000) / 100.0;
    }

    static double[] range(double[] v, int from) {
        double lo = Double.MAX_VALUE, hi = -Double.MAX_VALUE;
        for (int i = from; i < v.length; i++) {
            lo = Math.min(lo, v[i]);
            hi = Math.max(hi, v[i]);
        }
        return new double[] { lo, hi };
    }

    static double[] weeks52(Paper p) {
        return range(p.closes, p.closes.length - 261);
    }

    /** A paper row (Paper in the app). */
    static JsonObject row(Paper p) {
        double[] w = weeks52(p);
        return obj("PaperId", p.id, "PaperName", p.name, "PaperPrice", dec(p.price(), p.decimals), "PaperPriceDecimals", p.decimals,
                "Currency", p.currency, "StockExchangeName", p.exchange, "PaperPriceChangeNominal", dec(p.change(), p.decimals),
                "PaperPriceChangePercent", percent(p.price(), p.closes[p.closes.length - 2]), "PaperDoesNotExist", false,
                "PaperIsFund", p.type.equals("Fund"), "PaperPriceUpdateInterval", 60, "Weeks52High", dec(w[1], p.decimals),
                "Weeks52HighDecimals", p.decimals, "Weeks52Low", dec(w[0], p.decimals), "Weeks52LowDecimals", p.decimals);
    }

    static Reply markets(Req r) throws Fail {
        String key = Gmb.session(r).magicKey;
        country(r);
        List<JsonObject> list = new ArrayList<>();
        for (Market m : r.db.markets) {
            Paper index = paper(r.db, m.paperId);
            boolean papers = false;
            for (Paper p : r.db.papers) papers |= p.market.equals(m.id) && !p.type.equals("Index") && !p.type.equals("Fund");
            double[] w = weeks52(index);
            list.add(obj("HasDetails", papers, "Icon", m.icon, "MarketId", m.id, "MarketName", m.name, "PaperId", m.paperId,
                    "TotalValue", dec(index.price(), 2), "TotalValueChangePercent", percent(index.price(), index.closes[index.closes.length - 2]),
                    "NominalValue", dec(index.change(), 2), "NominalValueDecimals", 2, "Weeks52High", dec(w[1], 2), "Weeks52HighDecimals", 2,
                    "Weeks52Low", dec(w[0], 2), "Weeks52LowDecimals", 2, "IsClosed", m.closed));
        }
        return Gmb.ok(key, obj("Markets", list, "ServerTime", Store.jsonDate(java.time.Instant.now()), "Sorted", false));
    }

    static Reply commodities(Req r) throws Fail {
        String key = Gmb.session(r).magicKey;
        country(r);
        List<JsonObject> list = new ArrayList<>();
        for (Paper p : r.db.papers) {
            if (!p.type.equals("Commodity")) continue;
            double[] w = weeks52(p);
            int n = p.closes.length;
            list.add(obj("Change", percent(p.price(), p.closes[n - 2]), "ChangeYear", percent(p.price(), p.closes[n - 261]), "Value",
                    dec(p.price(), p.decimals), "Weeks52Low", dec(w[0], p.decimals), "Weeks52High", dec(w[1], p.decimals), "Currency", p.currency,
                    "Icon", p.currency.toLowerCase(), "Name", p.name, "Unit", p.currency + "/" + p.unit, "PaperId", p.id,
                    "Weeks52LowDecimals", p.decimals, "Weeks52HighDecimals", p.decimals, "NoTrading", false));
        }
        return Gmb.ok(key, obj("Commodities", list, "Sorted", false));
    }

    /** One row per country (icon) with its bonds; Periodes lists the periods the rows cycle through, shortest first. */
    static Reply bonds(Req r) throws Fail {
        String key = Gmb.session(r).magicKey;
        country(r);
        Map<String, List<JsonObject>> byCountry = new LinkedHashMap<>();
        List<String> periods = new ArrayList<>();
        for (Bond b : r.db.bonds) {
            byCountry.computeIfAbsent(b.country, c -> new ArrayList<>()).add(obj("Change", b.change, "ChangeText",
                    (b.change >= 0 ? "+" : "") + b.change, "Interests", b.interest, "Name", b.name, "Period", b.period));
            if (!periods.contains(b.period)) periods.add(b.period);
        }
        periods.sort((a, b) -> Integer.parseInt(a.replaceAll("\\D", "")) - Integer.parseInt(b.replaceAll("\\D", "")));
        List<JsonObject> list = new ArrayList<>();
        byCountry.forEach((c, bonds) -> list.add(obj("Icon", c, "Bonds", bonds)));
        return Gmb.ok(key, obj("Governments", list, "Periodes", periods, "Sorted", false));
    }

    static Reply papers(Req r, java.util.function.Predicate<Paper> which) throws Fail {
        String key = Gmb.session(r).magicKey;
        country(r);
        List<JsonObject> list = new ArrayList<>();
        for (Paper p : r.db.papers) if (which.test(p)) list.add(row(p));
        return Gmb.ok(key, obj("Papers", list, "Sorted", false, "ServerTime", Store.jsonDate(java.time.Instant.now()), "TotalFound", list.size()));
    }

    /** The market's index, then the equities and bonds traded in it. */
    static Reply marketPapers(Req r) throws Fail {
        String id = r.tail(2);
        for (Market m : r.db.markets) {
            if (m.id.equals(id)) return papers(r, p -> p.id.equals(m.paperId) || p.market.equals(id) && (p.type.equals("Equity") || p.type.equals("Bond")));
        }
        Gmb.session(r);
        throw new Fail(Reply.json(obj("MagicKey", "", "Status", obj("StatusCode", 8, "StatusText", "The market does not exist.",
                "ParametersSentButNotUsed", id))));
    }

    /** Papers=ids: the details of each (instrument by PaperType); papers=ids: paper rows; neither: every paper. */
    static Reply papers(Req r) throws Fail {
        String details = r.query.get("Papers"), ids = r.query.get("papers");
        if (details == null) return papers(r, p -> ids == null || Arrays.asList(ids.split(",")).contains(p.id));
        String key = Gmb.session(r).magicKey;
        country(r);
        List<JsonObject> list = new ArrayList<>();
        for (String id : details.split(",")) {
            Paper p = paper(r.db, id.trim());
            if (p != null) list.add(details(p));
        }
        return Gmb.ok(key, obj("Papers", list));
    }

    /** An instrument: the order book around today's price, the quote figures, dividends for equities and funds. */
    static JsonObject details(Paper p) {
        int n = p.closes.length, d = p.decimals;
        double tick = Math.max(Math.pow(10, -d), Math.round(p.price() * 0.002 * Math.pow(10, d)) / Math.pow(10, d));
        Random depth = new Random(p.id.hashCode() + n);
        List<JsonObject> asks = new ArrayList<>(), bids = new ArrayList<>();
        for (int i = 1; i <= 5; i++) {
            asks.add(obj("Count", 100 * (1 + depth.nextInt(40)), "Value", dec(p.price() + i * tick, d), "ValueDecimals", d));
            bids.add(obj("Count", 100 * (1 + depth.nextInt(40)), "Value", dec(p.price() - i * tick, d), "ValueDecimals", d));
        }
        double[] w = weeks52(p), today = range(p.closes, n - 2);
        JsonObject add = obj("PaperType", p.type, "Country", p.market, "ISIN", isin(p), "LatestPrice", dec(p.price(), d), "LatestPriceDecimals", d,
                "LatestPriceTime", LocalDateTime.now(Store.ZONE).format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm")),
                "Volume", p.volumes[n - 1], "VolumeDecimals", 0, "Trades", p.volumes[n - 1] / 250, "Currency", p.currency,
                "StockExchange", p.exchange, "LatestAsk", dec(p.price() + tick, d), "LatestAskDecimals", d,
                "LatestBid", dec(p.price() - tick, d), "LatestBidDecimals", d, "TodaysHigh", dec(today[1], d), "TodaysHighDecimals", d,
                "TodaysLow", dec(today[0], d), "TodaysLowDecimals", d, "TodaysChangeNominal", dec(p.change(), d),
                "TodaysChangeNominalDecimals", d, "TodaysChangePercent", percent(p.price(), p.closes[n - 2]), "TodaysChangePercentDecimals", 2,
                "Weeks52High", dec(w[1], d), "Weeks52HighDecimals", d, "Weeks52Low", dec(w[0], d), "Weeks52LowDecimals", d,
                "Weeks52ChangeNominal", dec(p.price() - p.closes[n - 261], d), "Weeks52ChangeNominalDecimals", d,
                "Weeks52ChangePercent", percent(p.price(), p.closes[n - 261]), "Weeks52ChangePercentDecimals", 2);
        JsonObject o = obj("PaperId", p.id, "PaperName", p.name, "Ask", asks, "Bid", bids, "Additional", add, "IsOwner", false);
        if (p.type.equals("Equity") || p.type.equals("Fund")) {
            // A yearly dividend of 3 % of the close on the trading day each year back from today.
            List<JsonObject> dividends = new ArrayList<>();
            for (int y = 1; y <= 3; y++) {
                dividends.add(obj("Currency", p.currency, "Date", tradingDay(n - 1 - y * 261, n).format(Store.DATE),
                        "Value", dec(p.closes[n - 1 - y * 261] * 0.03, 2), "ValueDecimals", 2));
            }
            o.add("Dividends", BankServer.arr(dividends));
        }
        return o;
    }

    static String isin(Paper p) {
        String country = p.market.isEmpty() ? "XS" : p.market;
        return country + String.format("%010d", Math.abs((long) p.id.hashCode()) % 10_000_000_000L);
    }

    /** The date of close i of n: the last one is today, the others the trading days (Monday to Friday) before. */
    static LocalDate tradingDay(int i, int n) {
        LocalDate d = LocalDate.now(Store.ZONE);
        for (int back = n - 1 - i; back > 0; ) {
            d = d.minusDays(1);
            if (d.getDayOfWeek() != DayOfWeek.SATURDAY && d.getDayOfWeek() != DayOfWeek.SUNDAY) back--;
        }
        return d;
    }

    /**
     * time=Day: today's session from the last close (09:00) to today's price (17:00); Month, Year, Years3,
     * Years5: the daily closes of the period. Offsets count seconds from StartTime; labels mark the hours,
     * weeks, months or years and four price levels.
     */
    static Reply graph(Req r) throws Fail {
        String key = Gmb.session(r).magicKey;
        country(r);
        Paper p = paper(r.db, r.tail(2));
        String time = r.query.getOrDefault("time", "Year");
        if (p == null || !(time.equals("Day") || PERIODS.containsKey(time))) return Gmb.ok(key, obj("NoDataFound", true));
        int n = p.closes.length, count = time.equals("Day") ? 2 : PERIODS.get(time);
        LocalDateTime[] at = new LocalDateTime[count];
        double[] price = new double[count];
        long[] volume = new long[count];
        for (int i = 0; i < count; i++) {
            int c = n - count + i;
            price[i] = p.closes[c];
            volume[i] = time.equals("Day") ? p.volumes[c] / 2 : p.volumes[c];
            at[i] = time.equals("Day") ? LocalDate.now(Store.ZONE).atTime(9 + 8 * i, 0) : tradingDay(c, n).atTime(17, 0);
        }
        LocalDateTime start = at[0];
        List<JsonObject> values = new ArrayList<>(), xLabels = new ArrayList<>(), yLabels = new ArrayList<>();
        String lastLabel = null;
        DateTimeFormatter labelFormat = DateTimeFormatter.ofPattern(time.equals("Day") ? "HH:mm" : time.equals("Month") ? "dd/MM"
                : time.equals("Year") ? "MMM" : "yyyy", java.util.Locale.ENGLISH);
        for (int i = 0; i < count; i++) {
            long offset = java.time.Duration.between(start, at[i]).getSeconds();
            values.add(obj("OffsetSeconds", offset, "PaperPrice", price[i], "Volume", volume[i]));
            String label = at[i].format(labelFormat);
            boolean mark = time.equals("Month") ? at[i].getDayOfWeek() == DayOfWeek.MONDAY : !label.equals(lastLabel);
            if (mark && (time.equals("Day") || lastLabel != null || time.equals("Month"))) xLabels.add(obj("Text", label, "OffsetSeconds", offset));
            lastLabel = label;
        }
        double[] lohi = range(price, 0);
        for (int i = 0; i < 4; i++) {
            double level = lohi[0] + (lohi[1] - lohi[0]) * i / 3;
            yLabels.add(obj("Text", dec(level, p.decimals).toPlainString(), "PaperPrice", dec(level, p.decimals)));
        }
        java.time.Instant begin = start.atZone(Store.ZONE).toInstant(), end = at[count - 1].atZone(Store.ZONE).toInstant();
        return Gmb.ok(key, obj("NoDataFound", false, "StartTime", Store.jsonDate(begin), "EndTime", Store.jsonDate(end),
                "MaxOffsetSeconds", java.time.Duration.between(start, at[count - 1]).getSeconds(), "TopPaperPrice", lohi[1],
                "BottomPaperPrice", lohi[0], "Values", values, "XLabels", xLabels, "YLabels", yLabels));
    }
}
