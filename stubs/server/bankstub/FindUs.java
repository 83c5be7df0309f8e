/*
 * Replacement for the bank's backend (stand-in server for tests and the start command): the find-us
 * requests of the market backend (GMB): branches and ATMs from the store, inside map bounds
 * (Locations/Within), by text (Locations/Search) or nearest first (Locations/Nearby). Distances are
 * great-circle kilometres from the latitude/longitude sent; every list is sorted by distance and
 * paged by pageSize/pageNumber over branches and ATMs together.
 */
package bankstub;

import static bankstub.BankServer.arr;
import static bankstub.BankServer.obj;
import static bankstub.BankServer.route;

import bankstub.BankServer.Reply;
import bankstub.BankServer.Req;
import bankstub.Store.Location;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Predicate;

final class FindUs {

    private static final String[] DAYS = { "Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday", "Sunday" };

    private FindUs() {
    }

    static void register() {
        route("/GMB/Locations/Within", r -> answer(r, l -> within(Gmb.params(r), l)));
        route("/GMB/Locations/Search", r -> {
            String text = Gmb.params(r).getOrDefault("searchText", "").toLowerCase(Locale.ROOT).trim();
            return answer(r, l -> (l.name + " " + l.address + " " + l.zip + " " + l.city).toLowerCase(Locale.ROOT).contains(text));
        });
        route("/GMB/Locations/Nearby", r -> answer(r, l -> true));
    }

    private static boolean within(Map<String, String> p, Location l) {
        double top = num(p, "topLatitude"), bottom = num(p, "bottomLatitude");
        double left = num(p, "leftLongitude"), right = num(p, "rightLongitude");
        return l.lat <= Math.max(top, bottom) && l.lat >= Math.min(top, bottom) && l.lon >= Math.min(left, right) && l.lon <= Math.max(left, right);
    }

    private static Reply answer(Req r, Predicate<Location> match) throws BankServer.Fail {
        String magicKey = Gmb.session(r).magicKey;
        Map<String, String> p = Gmb.params(r);
        boolean branches = "true".equalsIgnoreCase(p.get("findBranch")), atms = "true".equalsIgnoreCase(p.get("findAtm"));
        double lat = num(p, "latitude"), lon = num(p, "longitude");
        List<Location> found = new ArrayList<>();
        for (Location l : r.db.locations) {
            if ((l.atm ? atms : branches) && match.test(l)) found.add(l);
        }
        found.sort(Comparator.comparingDouble(l -> km(lat, lon, l)));
        int size = (int) num(p, "pageSize"), page = (int) num(p, "pageNumber");
        List<Location> onPage = found.subList(Math.min(found.size(), page * size), Math.min(found.size(), (page + 1) * size));
        JsonArray branchList = new JsonArray(), atmList = new JsonArray();
        for (Location l : onPage) {
            JsonObject o = obj("Distance", BigDecimal.valueOf(km(lat, lon, l)).setScale(2, RoundingMode.HALF_UP), "Id", l.id, "Name", l.name,
                    "Address", l.address, "ZipCode", l.zip, "City", l.city, "Latitude", l.lat, "Longitude", l.lon);
            List<String> sameSpot = new ArrayList<>();
            for (Location other : r.db.locations) {
                if (other.atm != l.atm && other.lat == l.lat && other.lon == l.lon) sameSpot.add(other.id);
            }
            if (l.atm) {
                o.add("BranchesAtSameLocation", arr(sameSpot));
                for (String day : DAYS) o.addProperty("Open" + day, l.hours);
                atmList.add(o);
            } else {
                o.add("AtmsAtSameLocation", arr(sameSpot));
                o.addProperty("RegistrationNumber", l.registrationNumber);
                o.addProperty("Email", "");
                o.addProperty("Phone", l.phone);
                o.addProperty("CorpPhone", l.corpPhone);
                o.addProperty("Private", l.privateAdvisory);
                o.addProperty("Corporate", l.corporate);
                o.addProperty("NoCash", l.noCash);
                for (int d = 0; d < 5; d++) o.addProperty("Open" + DAYS[d], l.hours);
                branchList.add(o);
            }
        }
        return Gmb.ok(magicKey, obj("Branches", branchList, "Atms", atmList));
    }

    private static double num(Map<String, String> p, String key) {
        String v = p.get(key);
        return v == null || v.isEmpty() ? 0 : Double.parseDouble(v);
    }

    /** Great-circle distance in kilometres. */
    private static double km(double lat, double lon, Location l) {
        double dLat = Math.toRadians(l.lat - lat), dLon = Math.toRadians(l.lon - lon);
        double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat)) * Math.cos(Math.toRadians(l.lat)) * Math.pow(Math.sin(dLon / 2), 2);
        return 6371.0 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
