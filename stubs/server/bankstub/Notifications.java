/*
 * Replacement for the bank's backend (stand-in server for tests and the start command): the notification
 * inbox of the logged-on user and the news. The categories with their unread counts, the list (newest
 * first, optional Category, paged by LastRowRepos/Repos = index of the next row), the details of one
 * (which marks it read), read marks and deletes for chosen notifications (NotificationUpdateReadMark/
 * {READ|UNREAD|DELETE} and DeleteNotifications, body {"InputData":{"Notification":[{"MsgIdentifier":..}]}})
 * or for a whole category (NotificationUpdateAllReadMark). News: OverviewURL points at /pub/news, a page
 * that links the information messages of the role; each item's page links its picture, a PNG drawn here.
 */
package bankstub;

import static bankstub.BankServer.obj;
import static bankstub.BankServer.route;

import bankstub.BankServer.Fail;
import bankstub.BankServer.Reply;
import bankstub.BankServer.Req;
import bankstub.Store.InfoMessage;
import bankstub.Store.Notification;
import bankstub.Store.Role;
import bankstub.Store.Session;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import javax.imageio.ImageIO;

final class Notifications {

    private Notifications() {
    }

    static void register() {
        route("/BNS/ListNotificationTypes/*", Notifications::types);
        route("/BNS/GetNotificationList/*", Notifications::list);
        route("/BNS/GetNotificationDetails/*", Notifications::details);
        route("/BNS/NotificationUpdateAllReadMark", Notifications::markCategory);
        route("/BNS/NotificationUpdateReadMark/*", r -> mark(r, r.tail(1)));
        route("/BNS/DeleteNotifications", r -> mark(r, "DELETE"));
        route("/BNS/News", r -> {
            Logon.loggedOn(r);
            return Reply.json(obj("OutputData", obj("OverviewURL", r.url("/pub/news"))));
        });
        route("/pub/news", Notifications::newsPage);
        route("/pub/news/*", Notifications::newsItem);
        route("/pub/news/*/image.png", Notifications::newsImage);
    }

    static List<Notification> of(Req r, Session s, String category) {
        List<Notification> found = new ArrayList<>();
        for (Notification x : r.db.notifications) {
            if (x.user.equals(s.user.id) && !x.deleted && (category == null || x.type.equals(category))) found.add(x);
        }
        found.sort(Comparator.comparing((Notification x) -> x.time).reversed());
        return found;
    }

    static Reply types(Req r) throws Fail {
        Session s = Logon.loggedOn(r);
        List<JsonObject> types = new ArrayList<>();
        r.db.notificationTypes.forEach((id, name) -> {
            int unread = 0;
            for (Notification x : of(r, s, id)) if (!x.read) unread++;
            types.add(obj("Name", name, "Id", id, "Unread", unread));
        });
        return Reply.json(obj("OutputData", obj("Types", types)));
    }

    static Reply list(Req r) throws Fail {
        List<Notification> found = of(r, Logon.loggedOn(r), r.query.get("Category"));
        int size = Integer.parseInt(r.tail(1)), from = Integer.parseInt(r.query.getOrDefault("LastRowRepos", "0"));
        List<JsonObject> rows = new ArrayList<>();
        for (Notification x : found.subList(Math.min(from, found.size()), Math.min(from + size, found.size()))) {
            rows.add(obj("MsgIdentifier", x.id, "Subject", x.subject, "Type", r.db.notificationTypes.get(x.type), "ReadMark", x.read,
                    "Timestamp", Store.TIME.format(x.time)));
        }
        boolean more = from + size < found.size();
        return Reply.json(obj("OutputData", obj("MoreRows", more, "Repos", more ? String.valueOf(from + size) : "", "NotificationList", rows)));
    }

    static Notification find(Req r, Session s, String id) throws Fail {
        for (Notification x : of(r, s, null)) if (x.id.equals(id)) return x;
        throw Messages.refuse("The notification no longer exists.");
    }

    static Reply details(Req r) throws Fail {
        Notification x = find(r, Logon.loggedOn(r), r.tail(1));
        x.read = true;
        List<JsonObject> rows = new ArrayList<>();
        rows.add(obj("Key", "Category", "Value", r.db.notificationTypes.get(x.type)));
        rows.add(obj("Key", "Received", "Value", x.time.toLocalDate() + " " + x.time.toLocalTime()));
        return Reply.json(obj("OutputData", obj("DeepLink", x.deepLink, "DeepLinkType", x.deepLink.isEmpty() ? "" : "APP", "Subject", x.subject,
                "Message", x.message, "Deleted", x.deleted, "Details", rows)));
    }

    static void apply(Notification x, String action) throws Fail {
        switch (action) {
            case "READ": x.read = true; break;
            case "UNREAD": x.read = false; break;
            case "DELETE": x.deleted = true; break;
            default: throw Messages.refuse("Unknown action " + action + ".");
        }
    }

    /** The chosen notifications: every one must be the user's, or none is changed. */
    static Reply mark(Req r, String action) throws Fail {
        Session s = Logon.loggedOn(r);
        List<Notification> chosen = new ArrayList<>();
        for (JsonElement e : Messages.items(r.json(), "Notification")) chosen.add(find(r, s, Logon.str(e.getAsJsonObject(), "MsgIdentifier")));
        if (chosen.isEmpty()) throw Messages.refuse("Choose the notifications.");
        for (Notification x : chosen) apply(x, action);
        return Reply.json(new JsonObject());
    }

    static Reply markCategory(Req r) throws Fail {
        Session s = Logon.loggedOn(r);
        String action = String.valueOf(r.query.get("UpdateStatus"));
        if (!Arrays.asList("READ", "UNREAD", "DELETE").contains(action)) throw Messages.refuse("Unknown action " + action + ".");
        for (Notification x : of(r, s, r.query.get("Category"))) apply(x, action);
        return Reply.json(new JsonObject());
    }

    static List<InfoMessage> news(Req r) throws Fail {
        Role ro = Logon.role(Logon.loggedOn(r));
        List<InfoMessage> found = new ArrayList<>();
        for (InfoMessage m : r.db.infoMessages) if (m.roles.contains(ro.id)) found.add(m);
        return found;
    }

    static Reply newsPage(Req r) throws Fail {
        StringBuilder body = new StringBuilder("<h1>News</h1>");
        for (InfoMessage m : news(r)) body.append("<p><a href='").append(r.url("/pub/news/" + m.id)).append("'>").append(Logon.esc(m.header)).append("</a></p>");
        return Reply.html(Logon.page("News", body.toString(), ""));
    }

    static InfoMessage item(Req r, String id) throws Fail {
        for (InfoMessage m : news(r)) if (m.id.equals(id)) return m;
        throw new Fail(Reply.html(Logon.page("Not found", "<p>This news item is not available.</p>", "")).status(404));
    }

    static Reply newsItem(Req r) throws Fail {
        InfoMessage m = item(r, r.tail(1));
        String image = r.url("/pub/news/" + m.id + "/image.png");
        return Reply.html(Logon.page(m.header, "<h1>" + Logon.esc(m.header) + "</h1><p>" + Logon.esc(m.body) + "</p><a href='" + image
                + "'><img src='" + image + "' width='160'></a>", ""));
    }

    /** A 320x200 picture in one colour taken from the item's id. */
    static Reply newsImage(Req r) throws Exception {
        InfoMessage m = item(r, r.tail(2));
        // Unlike the bank's news picture, this one is drawn on each request as a flat fill. Its
        // hue is the low eight bits of the id's hash code divided by 255, so the same item always
        // gets the same colour.
        BufferedImage picture = new BufferedImage(320, 200, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((m.id.hashCode() & 0xff) / 255f, 0.5f, 0.7f);
        for (int y = 0; y < 200; y++) for (int x = 0; x < 320; x++) picture.setRGB(x, y, rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(picture, "png", out);
        Reply reply = new Reply();
        reply.type = "image/png";
        reply.bytes = out.toByteArray();
        return reply;
    }
}
